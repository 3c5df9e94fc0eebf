/*
 * Opens each Metrics tile of DashBoardHome through the intent a grid tap produces and checks the
 * figures each screen shows. setUp logs in as U1 and stores beat 3 with retailers 5 and 6. Each
 * test then adds its own invoices, dashboard row or order before opening a screen, because the
 * screens read the database when they are set up. The helpers read a table cell, format rupees as
 * the screens print them, and store an invoice dated a given number of days back.
 */
package com.wipro.store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.wipro.store.dao.OrderDao;
import com.wipro.store.database.SfaDatabaseHelper;
import com.wipro.store.entity.OrderEntryEntity;
import com.wipro.store.jacksonEntities.InvoiceHeader;
import com.wipro.store.jacksonEntities.Market;
import com.wipro.store.jacksonEntities.SalesmanDashboard;
import com.wipro.store.reports.BalanceByRetailer;
import com.wipro.store.reports.BalanceByWeek;
import com.wipro.store.utilites.DateUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

/** The Metrics tiles of DashBoardHome, each opened as the grid opens it, on data the test stores. */
@RunWith(RobolectricTestRunner.class)
public class MetricsTest {

    /**
     * Set anew before each test, and used by invoice() and the tests to store their rows.
     */
    private SfaDatabaseHelper helper;

    @Before
    public void setUp() throws Exception {
        // The later rows use srpcde U1, the same code as the logged-in salesman.
        helper = ScreenTests.loggedIn();
        helper.getMarketDao().create(ScreenTests.feed(new Market(),
                "{\"distcode\":\"D1\",\"srpcde\":\"U1\",\"id\":\"3\",\"mktcde\":\"M3\",\"mktnm\":\"North Beat\"}"));
        ScreenTests.retailer(helper, "{\"rtrid\":5,\"rtrcode\":\"R5\",\"rtrname\":\"Store Five\",\"mktid\":3,\"srpcde\":\"U1\"}");
        ScreenTests.retailer(helper, "{\"rtrid\":6,\"rtrcode\":\"R6\",\"rtrname\":\"Store Six\",\"mktid\":3,\"srpcde\":\"U1\"}");
    }

    /** Taps a tile of the Metrics grid and opens the screen it starts. */
    private static <T extends Activity> T openTile(int position, Class<T> screen) {
        // Builds the tile's screen from the intent the grid tap started, because Robolectric only
        // records that intent.
        return Robolectric.buildActivity(screen, ScreenTests.tap(DashBoardHome.class, position, screen))
                .setup().get();
    }

    private static String cell(TableRow row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Formats with the en-IN currency format and drops the last three characters, the decimal
     * separator and two fraction digits, so 250.5 becomes "₹250.50" and then "₹250".
     */
    private static String rupees(double amount) {
        String text = NumberFormat.getCurrencyInstance(new Locale("en", "IN")).format(amount);
        return text.substring(0, text.length() - 3);
    }

    /**
     * The id and invoice number come from daysAgo, so two invoices in one test need different
     * daysAgo values.
     */
    private void invoice(String store, int daysAgo, double balance) throws Exception {
        String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                .format(new Date(System.currentTimeMillis() - daysAgo * 86400000L));
        helper.getInvoiceHeaderDao().create(ScreenTests.feed(new InvoiceHeader(), "{\"id\":\"" + daysAgo
                + "\",\"salinvno\":\"I" + daysAgo + "\",\"srpcde\":\"U1\",\"rtrid\":\"" + store + "\",\"salinvdte\":\"" + date
                + "\",\"balanceamount\":" + balance + "}"));
    }

    @Test
    public void creditBalanceIsShownByAgeThenByRetailer() throws Exception {
        // Dated 3 days ago, this invoice falls in the first bucket; 20 days falls in 2 to 4 weeks;
        // 60 days, more than 56, falls in 8 plus.
        invoice("5", 3, 100);
        invoice("6", 20, 250.5);
        invoice("5", 60, 40);

        BalanceByWeek weeks = openTile(5, BalanceByWeek.class);
        TableLayout table = weeks.findViewById(R.id.bestRetailerTable);
        // No invoice is 4 to 8 weeks old, so that bucket shows a count of 0 and a zero amount.
        String[][] expected = {{"Last 2 Week", "1", rupees(100)}, {"From 2 to 4 Week", "1", rupees(250.5)},
                {"From 4 to 8 Week", "0", rupees(0)}, {"From 8 plus Week", "1", rupees(40)}};
        for (int i = 0; i < 4; i++) {
            // The rows checked start at child index 2, and expected[i] lines up with child 2 + i.
            TableRow row = (TableRow) table.getChildAt(2 + i);
            assertEquals(expected[i][0], cell(row, R.id.retialer));
            assertEquals(expected[i][1], cell(row, R.id.value));
            assertEquals(expected[i][2], cell(row, R.id.quantity));
        }

        // The next button starts the per-retailer view, which is built from the captured intent.
        weeks.findViewById(R.id.nextButton).performClick();
        BalanceByRetailer retailers = Robolectric.buildActivity(BalanceByRetailer.class,
                shadowOf(weeks).getNextStartedActivity()).setup().get();
        table = retailers.findViewById(R.id.bestRetailerTable);
        // Store Six, with the larger balance of 250.5, is expected first.
        TableRow first = (TableRow) table.getChildAt(2), second = (TableRow) table.getChildAt(3);
        assertEquals("Store Six", cell(first, R.id.retialer));
        assertEquals(rupees(250.5), cell(first, R.id.quantity));
        assertEquals("Store Five", cell(second, R.id.retialer));
        // Store Five has two invoices, 100 and 40, so it shows a count of 2 and a total of 140.
        assertEquals("2", cell(second, R.id.value));
        assertEquals(rupees(140), cell(second, R.id.quantity));
    }

    @Test
    public void performanceDashboardShowsTheChosenRoutesFigures() throws Exception {
        // This row is tied to market 3, the only beat stored, so the route spinner selects it.
        helper.getSalesmanDashboardDao().create(ScreenTests.feed(new SalesmanDashboard(),
                "{\"Distcode\":\"D1\",\"srpCode\":\"U1\",\"marketId\":3,\"marketCode\":\"M3\",\"unbilledOutlets\":4,"
                        + "\"salesPerProdCall\":250.5,\"linesPerBill\":3.5,\"newOutletEnrolled\":2}"));

        SalesmanDashBoard dashboard = openTile(0, SalesmanDashBoard.class);
        TableLayout table = dashboard.findViewById(R.id.dashBoardTable);
        // The table fills only after setup, so the test waits for rows before it reads them.
        ScreenTests.waitUntil(() -> table.getChildCount() > 0);

        Spinner routes = dashboard.findViewById(R.id.routeSelector);
        // The selected spinner view carries the market id as its tag.
        assertEquals("3", routes.getSelectedView().getTag());
        // The feed fields appear under these labels: salesPerProdCall as Value Per Bill and
        // linesPerBill as MTD LPC.
        String[][] expected = {{"Unbilled Outlets", "4"}, {"Value Per Bill", "250.5"}, {"MTD LPC", "3.5"},
                {"New Outlets Enrolled", "2"}};
        for (int i = 0; i < 4; i++) {
            // The rows checked start at child index 1, after child 0.
            TableRow row = (TableRow) table.getChildAt(1 + i);
            assertEquals(expected[i][0], cell(row, R.id.label));
            assertEquals(expected[i][1], cell(row, R.id.value));
        }
    }

    @Test
    public void daySummaryCountsTodaysOrdersAndListsThemByRetailer() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // One order for retailer 5 dated today, so only one of the beat's two retailers has an
        // order.
        ContentValues header = new ContentValues();
        header.put("Store_id", "5");
        header.put("Order_Date", DateUtils.getOrderDate(context));
        header.put("UserCode", "U1");
        header.put("uploadFlag", "N");
        header.put("OrderTotal", 52.5);
        ContentValues retailer = new ContentValues();
        retailer.put("urccode", "URC5");
        retailer.put("phoneNumber", "9876543210");
        OrderDao orders = new OrderDao(context);
        // insertOrder returns the new order number, which links the detail lines to this header.
        long orderNumber = orders.insertOrder(header, "H", retailer);
        orders.insertOrderDetails(Arrays.asList(line("101", "4", "42.0"), line("102", "1", "10.5")), orderNumber);

        BriefDaySummary summary = openTile(1, BriefDaySummary.class);
        TableLayout table = summary.findViewById(R.id.tableLayout1);
        assertEquals("Productive Index", cell((TableRow) table.getChildAt(1), R.id.label));
        // "1/2" means one of the two retailers in the beat has an order today.
        assertEquals("1/2", cell((TableRow) table.getChildAt(1), R.id.value));
        assertEquals("Number Of Lines", cell((TableRow) table.getChildAt(5), R.id.label));
        // The order has two lines, the two entries given to insertOrderDetails.
        assertEquals("2", cell((TableRow) table.getChildAt(5), R.id.value));

        summary.findViewById(R.id.briefSummaryNextButton).performClick();
        assertEquals(DaySummaryTab.class.getName(),
                shadowOf(summary).getNextStartedActivity().getComponent().getClassName());
        // DaySummaryTab shows OrderTab as its first tab (Robolectric's TabHost does not start tab
        // activities, so the tab is started here with the intent DaySummaryTab gives it)
        OrderTab orderTab = Robolectric.buildActivity(OrderTab.class,
                new Intent().setClass(context, OrderTab.class)).setup().get();
        TableRow row = (TableRow) ((TableLayout) orderTab.findViewById(R.id.tab3_table)).getChildAt(0);
        assertEquals("Store Five", cell(row, R.id.txtViewCell1));
        // "2.00" matches the order's two lines and not its 52.5 total.
        assertEquals("2.00", cell(row, R.id.txtViewCell3));
    }

    /**
     * Puts the quantity in productName and the line total in quantity; the saved quantity is read
     * back through getProductName elsewhere in these tests.
     */
    private static OrderEntryEntity line(String productId, String quantity, String lineTotal) {
        OrderEntryEntity line = new OrderEntryEntity();
        line.setEntryId(productId);
        line.setBatchNumber("C" + productId);
        line.setProductName(quantity);
        line.setQuantity(lineTotal);
        return line;
    }
}

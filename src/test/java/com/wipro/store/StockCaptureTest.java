/*
 * Checks the stock screens of a retailer visit. StockCapture saves quantities and out-of-stock
 * marks pending upload, shows the total in its summary, and remembers the last captured stock,
 * which a new capture the same day shows again. StockEntry refuses an empty entry, stores two
 * lines, and filters its table by brand. Each test seeds data with Visit.data and opens the
 * retailer, while a system property set before each test and cleared after makes spinners select
 * as on a device.
 */
package com.wipro.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import com.wipro.store.database.SfaDatabaseHelper;
import com.wipro.store.entity.StoreInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StockCaptureTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void deviceSpinners() {
        // Spinners report a selection after layout with the selected view, as on a device, instead
        // of Robolectric's immediate callback without a view.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @After
    public void robolectricSpinners() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    /**
     * The product rows are added after setup, so open waits until the table holds both of them.
     */
    private StockCapture open(StoreInfo storeInfo) throws Exception {
        StockCapture capture = Robolectric.buildActivity(StockCapture.class,
                new Intent(context, StockCapture.class).putExtra("STORE_INFO", storeInfo)).setup().get();
        final TableLayout products = capture.findViewById(R.id.stock_entrymain_table);
        Visit.waitFor(() -> products.getChildCount() == 2);
        return capture;
    }

    /** The row of the product whose name starts with name. */
    private static View row(StockCapture capture, String name) {
        TableLayout products = capture.findViewById(R.id.stock_entrymain_table);
        for (int i = 0; i < products.getChildCount(); i++) {
            View row = products.getChildAt(i);
            if (((TextView) row.findViewById(R.id.stock_labelProduct)).getText().toString().startsWith(name)) {
                return row;
            }
        }
        throw new AssertionError(name);
    }

    @Test
    public void aCaptureOfTwoProductsIsSavedPendingUploadAndTakenUpAgainTheSameDay() throws Exception {
        SfaDatabaseHelper helper = Visit.data();
        StoreInfo storeInfo = Visit.openRetailer("Anand General Store");
        final StockCapture capture = open(storeInfo);
        ((EditText) row(capture, "Tea").findViewById(R.id.stock_Qty)).setText("12");
        // Marking Coffee out of stock gives its detail line quantity 0.
        row(capture, "Coffee").findViewById(R.id.outofStock).performClick();
        capture.findViewById(R.id.stock_add_btn).performClick();
        // peekNextStartedActivity waits without taking the intent, so getNextStartedActivity can
        // still read it.
        Visit.waitFor(() -> shadowOf(capture).peekNextStartedActivity() != null);

        Intent toSummary = shadowOf(capture).getNextStartedActivity();
        assertEquals(StockCaptureSummary.class.getName(), toSummary.getComponent().getClassName());
        // The CALLER extra must be 1; 0 is the default returned when it is absent.
        assertEquals(1, toSummary.getIntExtra("CALLER", 0));
        StockCaptureSummary summary = Robolectric.buildActivity(StockCaptureSummary.class, toSummary).setup().get();
        // Tea's 12 units give 1197.00, which is 99.75 a unit, and Coffee at 0 adds nothing.
        assertEquals("Total Stock Value : 1197.00", ((TextView) summary.findViewById(R.id.textTotalValue)).getText().toString());
        summary.findViewById(R.id.orderSubmitButton).performClick();
        // Stock capture is not mandatory for this retailer, so the visit goes back to its home.
        assertEquals(RetailerHomePage.class.getName(), shadowOf(summary).getNextStartedActivity().getComponent().getClassName());

        SQLiteDatabase db = helper.getReadableDatabase();
        // One pending header, holding the store id, user, retailer code, market code and total.
        Cursor header = db.rawQuery("select Order_Number, Store_id, UserCode, rtrcde, mktcde, OrderTotal"
                + " from StockCaptureHeader where uploadFlag = 'N'", null);
        assertEquals(1, header.getCount());
        header.moveToFirst();
        assertEquals("1001 SR01 R1001 MKT01 1197.0", header.getString(1) + " " + header.getString(2) + " "
                + header.getString(3) + " " + header.getString(4) + " " + header.getDouble(5));
        // Detail lines are found through the header's order number and ordered by product id, so
        // Tea (501) comes first.
        Cursor details = db.rawQuery("select ProductId, Order_Qty, Line_Total, urcCode from StockCaptureDetail"
                + " where uploadFlag = 'N' and Order_Number = ? order by ProductId", new String[]{header.getString(0)});
        assertEquals(2, details.getCount());
        details.moveToFirst();
        assertEquals("501 12 1197.0 URC1001", details.getString(0) + " " + details.getString(1) + " "
                + details.getDouble(2) + " " + details.getString(3));
        details.moveToNext();
        // Coffee (502) is stored with quantity 0.
        assertEquals("502 0", details.getString(0) + " " + details.getString(1));
        // LastCapturedStock keeps 12 for Tea at this retailer.
        Cursor last = db.rawQuery("select stock from LastCapturedStock where urccode = 'URC1001' and prdid = 501", null);
        last.moveToFirst();
        assertEquals(12, last.getInt(0));

        // A second capture for the same store prefills Tea with the 12 just saved.
        StockCapture again = open(storeInfo);
        assertEquals("12", ((EditText) row(again, "Tea").findViewById(R.id.stock_Qty)).getText().toString());
    }

    @Test
    public void aStockEntryOfTwoProductsIsStoredPendingUploadAndAnEmptyOneGoesNoFurther() throws Exception {
        SfaDatabaseHelper helper = Visit.data();
        ActivityController<StockEntry> controller = Robolectric.buildActivity(StockEntry.class, new Intent(context, StockEntry.class)
                .putExtra("STORE_INFO", Visit.openRetailer("Anand General Store"))).setup();
        final StockEntry entry = controller.get();
        // Adding before any category is picked finds no products, so only the toast appears and
        // nothing is started.
        entry.findViewById(R.id.stock_add_btn).performClick();
        assertEquals("There are no products added to the Order", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(entry).getNextStartedActivity());

        ((Spinner) entry.findViewById(R.id.stock_spcial)).setSelection(0);
        final TableLayout products = entry.findViewById(R.id.stock_entrymain_table);
        Visit.waitFor(() -> products.getChildCount() == 2);
        // Quantities 4 and 5 go into the two rows.
        for (int i = 0; i < 2; i++) {
            ((EditText) products.getChildAt(i).findViewById(R.id.stock_Qty)).setText(String.valueOf(i + 4));
        }
        entry.findViewById(R.id.stock_add_btn).performClick();
        Intent toSummary = shadowOf(entry).getNextStartedActivity();
        assertEquals(StockEntrySummary.class.getName(), toSummary.getComponent().getClassName());
        StockEntrySummary summary = Robolectric.buildActivity(StockEntrySummary.class, toSummary).setup().get();
        summary.findViewById(R.id.submitButton).performClick();

        assertEquals(RetailerHomePage.class.getName(), shadowOf(summary).getNextStartedActivity().getComponent().getClassName());
        // Joins pending headers with their pending details, ordered by quantity, so the row with 4
        // comes first.
        Cursor stock = helper.getReadableDatabase().rawQuery("select H.rtrid, D.prdId, D.StockQty from StockHeader H, StockDetail D"
                + " where D.StockNumber = H.StockNumber and H.uploadFlag = 'N' and D.uploadFlag = 'N' order by D.StockQty", null);
        assertEquals(2, stock.getCount());
        stock.moveToFirst();
        assertEquals("1001 4", stock.getString(0) + " " + stock.getString(2));

        // Back on the entry screen, the first brand picked filters the table.
        controller.pause().stop().restart().resume();
        ((Spinner) entry.findViewById(R.id.stock_subcatgspinner)).setSelection(1);
        Visit.waitFor(() -> products.getChildCount() == 1);
    }
}

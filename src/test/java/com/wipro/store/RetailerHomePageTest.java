/*
 * Checks the tile grid of RetailerHomePage for a seeded retailer with one pending PO order saved
 * for today. Each checked tile must start its screen and pass on the same STORE_INFO. Tile 1
 * instead shows a dialog listing pending POs. The test ticks the first PO and confirms, and
 * OrderSummary must then receive the order number, its two lines and caller code 2. savePendingPo
 * and line build that order through OrderDao in the form order entry uses.
 */
package com.wipro.store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.wipro.store.dao.OrderDao;
import com.wipro.store.entity.OrderEntryEntity;
import com.wipro.store.entity.StoreInfo;
import com.wipro.store.utilites.DateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class RetailerHomePageTest {

    @Test
    public void theTilesOpenTheirScreensAndAPendingPoReopensInTheSummary() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Visit.data();
        StoreInfo storeInfo = Visit.openRetailer("Anand General Store");
        // Saved before the page opens, so the PO dialog can list it.
        long orderNumber = savePendingPo(context, "PO7");
        RetailerHomePage home = Robolectric.buildActivity(RetailerHomePage.class,
                new Intent(context, RetailerHomePage.class).putExtra("STORE_INFO", storeInfo)).setup().get();
        GridView grid = home.findViewById(R.id.homegrid);
        // The grid has ten tiles; the loop checks the nine positions in screens.
        assertEquals(10, grid.getAdapter().getCount());

        // A null entry skips that position: tile 1 opens the PO dialog checked below, and tile 4
        // is not checked here.
        Class<?>[] screens = {RetailerHome.class, null, StockCapture.class, CollectionsPage.class, null, ReturnsOrderEntry.class,
                FillRateReportActivity.class, QuestionnaireList.class, RetailerPaymentStatus.class};
        for (int position = 0; position < screens.length; position++) {
            if (screens[position] != null) {
                grid.performItemClick(null, position, position);
                Intent next = shadowOf(home).getNextStartedActivity();
                assertEquals(screens[position].getName(), next.getComponent().getClassName());
                // Every tile passes on the StoreInfo of retailer 1001.
                assertEquals("1001", ((StoreInfo) next.getParcelableExtra("STORE_INFO")).getStoreCode());
            }
        }

        grid.performItemClick(null, 1, 1);
        // Runs the queued main-thread work so the PO dialog is shown before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The dialog's content view is the RecyclerView of pending POs.
        RecyclerView poList = (RecyclerView) shadowOf(dialog).getView();
        // The list is measured and laid out by hand so its first row exists and can be clicked.
        poList.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        poList.layout(0, 0, 480, 800);
        poList.getChildAt(0).findViewById(R.id.check_box).performClick();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Intent summary = shadowOf(home).getNextStartedActivity();
        assertEquals(OrderSummary.class.getName(), summary.getComponent().getClassName());
        // The order number travels as a string extra.
        assertEquals(String.valueOf(orderNumber), summary.getStringExtra("ORDER_NUMBER"));
        ArrayList<OrderEntryEntity> lines = summary.getParcelableArrayListExtra("ORDER_ENTRY_LIST");
        // Both saved lines reach the summary.
        assertEquals(2, lines.size());
        // CALLER 2 is the value the summary receives when it is reopened from a PO.
        assertEquals(2, summary.getIntExtra("CALLER", 0));
    }

    /** A pending order of retailer 1001 for today with PO number po, as order entry saves it. */
    private static long savePendingPo(Context context, String po) {
        // Passing "H" and the retailer values to insertOrder mirrors the call OrderCaptureTest
        // makes through order entry.
        OrderDao dao = new OrderDao(context);
        ContentValues header = new ContentValues();
        header.put("Store_id", "1001");
        header.put("Order_Date", DateUtils.getOrderDate(context));
        header.put("UserCode", "SR01");
        header.put("uploadFlag", "N");
        header.put("poNumber", po);
        ContentValues retailer = new ContentValues();
        retailer.put("urccode", "URC1001");
        retailer.put("phoneNumber", "9800000001");
        long orderNumber = dao.insertOrder(header, "H", retailer);
        dao.insertOrderDetails(Arrays.asList(line("501", "P501", "3"), line("502", "P502", "2")), orderNumber);
        return orderNumber;
    }

    /**
     * The quantity goes into productName, as OrderCaptureTest reads it back, and the other fields
     * get fixed values.
     */
    private static OrderEntryEntity line(String productId, String productCode, String quantity) {
        OrderEntryEntity line = new OrderEntryEntity();
        line.setEntryId(productId);
        line.setBatchNumber(productCode);
        line.setProductCode("1");
        line.setProductName(quantity);
        line.setQuantity("10");
        return line;
    }
}

/*
 * Checks, on a Robolectric host, that the fill rate report groups a retailer's downloaded line
 * rows into one order row and sums them. The test stores two line rows of one order through the
 * database helper's DAO, then opens FillRateReportActivity for the retailer from
 * Visit.openRetailer. It reads the first list row's figures and taps that row. It then opens the
 * details screen from the intent the tap started and counts its lines. The two private helpers lay
 * out a RecyclerView so it has child views and read a TextView's text.
 */
package com.wipro.store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wipro.store.database.SfaDatabaseHelper;
import com.wipro.store.jacksonEntities.FillRateReport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 18: the fill rate report of the retailer's downloaded rows, and the details of a tapped order.
 */
@RunWith(RobolectricTestRunner.class)
public class FillRateReportTest {

    @Test
    public void theReportListsTheOrdersAndATappedRowOpensItsLines() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SfaDatabaseHelper helper = Visit.data();
        // Both rows share this order-level JSON prefix, so they belong to the same order SO9 and
        // differ only in product and amounts.
        String order = "{\"distCode\":\"DIST01\",\"srpCode\":\"SR01\",\"invoiceNumber\":\"INV9\",\"orderNumber\":\"SO9\",\"urcode\":\"URC1001\","
                + "\"orderDate\":\"2024-03-05\",\"invoiceDate\":\"2024-03-06\",";
        // Visit.parse fills the entity from the JSON, and the DAO stores it as if it had been
        // downloaded.
        helper.getFillRateReportDao().create(Visit.parse(new FillRateReport(), order
                + "\"productId\":\"501\",\"quantity\":3,\"orderedQuantity\":4,\"lineLevelInvoiceAmount\":299.25,\"lineLevelOrderAmount\":399.00}"));
        helper.getFillRateReportDao().create(Visit.parse(new FillRateReport(), order
                + "\"productId\":\"502\",\"quantity\":2,\"orderedQuantity\":2,\"lineLevelInvoiceAmount\":294.00,\"lineLevelOrderAmount\":294.00}"));

        // STORE_INFO picks the retailer whose report is shown; its URC code matches the urcode of
        // the stored rows.
        FillRateReportActivity report = Robolectric.buildActivity(FillRateReportActivity.class, new Intent(context, FillRateReportActivity.class)
                .putExtra("STORE_INFO", Visit.openRetailer("Anand General Store"))).setup().get();
        // Without the forced measure and layout the RecyclerView has no child views, and
        // getChildAt(0) would be null.
        View row = layout(report.findViewById(R.id.recycler_view)).getChildAt(0);
        // The expected text sums the two lines: order value 399.00 + 294.00 = 693.00, ordered
        // quantity 4 + 2 = 6, invoice value 299.25 + 294.00 = 593.25, invoiced quantity 3 + 2 = 5,
        // and the order date is shown as day-month-two-digit-year.
        assertEquals("05-03-24|693.00|6|593.25|5", text(row, R.id.date) + "|" + text(row, R.id.order_value) + "|"
                + text(row, R.id.order_lines) + "|" + text(row, R.id.invoice_value) + "|" + text(row, R.id.invoice_lines));
        row.performClick();

        // The tap only records the started intent under Robolectric, so the details screen is
        // built by hand from that intent.
        Intent details = shadowOf(report).getNextStartedActivity();
        assertEquals("SO9", details.getStringExtra("orderNumber"));
        FillRateReportDetailsActivity lines = Robolectric.buildActivity(FillRateReportDetailsActivity.class, details).setup().get();
        RecyclerView list = layout(lines.findViewById(R.id.recycler_view));
        // Each of the order's two stored line rows is listed.
        assertEquals(2, list.getAdapter().getItemCount());
    }

    /**
     * Forces an exact 480 by 800 measure and layout so the adapter binds rows that tests can read.
     */
    private static RecyclerView layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}

/*
 * Drives the returns entry screen for a retailer from the Visit data set through to its summary
 * and submit, then reads the stored return back from the database. It first checks that pressing
 * add with nothing entered only shows a toast and starts no screen. It then fills both product
 * rows the table loads, picks a reason on each, and confirms that the summary's submit leads back
 * to the retailer home with two detail lines still marked for upload. The before and after methods
 * switch Robolectric's real spinner selection on for each test and off again.
 */
package com.wipro.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.ToggleButton;

import com.wipro.store.database.SfaDatabaseHelper;
import com.wipro.store.jacksonEntities.ReasonCodes;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReturnsOrderEntryTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void deviceSpinners() {
        // Spinners report a selection after layout with the selected view, as on a device, instead
        // of Robolectric's immediate callback without a view.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @After
    public void robolectricSpinners() {
        // System properties are JVM-wide, so clearing it here keeps the device-style spinner
        // behaviour from reaching other test classes run in the same JVM.
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    @Test
    public void aReturnOfTwoProductsWithAReasonIsSavedPendingUpload() throws Exception {
        SfaDatabaseHelper helper = Visit.data();
        // Reason id 5 is flagged for sales returns; selecting position 1 in each row's spinner
        // below is expected to map to this code, as the asserted ReasonCodeId of 5 on both lines
        // shows.
        helper.getReasonCodesDao().create(Visit.parse(new ReasonCodes(),
                "{\"id\":5,\"reasoncode\":\"DMG\",\"description\":\"Damaged\",\"salesreturn\":1}"));
        // The retailer passed under STORE_INFO is the one whose id, 1001, ends up on the return
        // header.
        final ReturnsOrderEntry entry = Robolectric.buildActivity(ReturnsOrderEntry.class, new Intent(context, ReturnsOrderEntry.class)
                .putExtra("STORE_INFO", Visit.openRetailer("Anand General Store"))).setup().get();
        entry.findViewById(R.id.returns_add_btn).performClick();
        assertEquals("There are no products added to the Order", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(entry).getNextStartedActivity());

        final TableLayout products = entry.findViewById(R.id.returns_entrymain_table);
        // The product rows are not yet in the table right after setup, so the test waits until
        // both exist before reading them.
        Visit.waitFor(() -> products.getChildCount() == 2);
        for (int i = 0; i < 2; i++) {
            View row = products.getChildAt(i);
            // Rows are tagged with their product code: 501 gets quantity 2 and the saleable toggle
            // on, 502 gets quantity 1 and the toggle off, which shows up as stock type 2 versus 1
            // in the stored lines.
            boolean tea = "501".equals(row.getTag());
            ((EditText) row.findViewById(R.id.orderQty)).setText(tea ? "2" : "1");
            ((ToggleButton) row.findViewById(R.id.buttonSaleable)).setChecked(tea);
            ((Spinner) row.findViewById(R.id.spinnerReasonCodes)).setSelection(1);
        }
        // Idling lets the spinners deliver their selection callbacks before the second add, so
        // each row has its reason when the order is built.
        shadowOf(Looper.getMainLooper()).idle();
        entry.findViewById(R.id.returns_add_btn).performClick();

        Intent toSummary = shadowOf(entry).getNextStartedActivity();
        assertEquals(ReturnsOrderSummary.class.getName(), toSummary.getComponent().getClassName());
        ReturnsOrderSummary summary = Robolectric.buildActivity(ReturnsOrderSummary.class, toSummary).setup().get();
        summary.findViewById(R.id.submit_btn_res).performClick();

        assertEquals(RetailerHomePage.class.getName(), shadowOf(summary).getNextStartedActivity().getComponent().getClassName());
        // Joins headers to details on order number and keeps only rows whose uploadFlag is still N
        // on both sides; ordering by product code puts 501 first.
        Cursor lines = helper.getReadableDatabase().rawQuery("select D.Product_Code, D.Order_Qty, D.Line_total, D.ReasonCodeId,"
                + " D.Usr_Stk_Typ, H.store_id from ReturnOrderHeader H, ReturnOrderDetail D where D.Order_Number = H.Order_Number"
                + " and H.uploadFlag = 'N' and D.uploadFlag = 'N' order by D.Product_Code", null);
        assertEquals(2, lines.getCount());
        lines.moveToFirst();
        // Worked numbers: 2 units of 501 give a line total of 199.5 and 1 unit of 502 gives 147.0;
        // both carry reason 5, and only the first line's check includes the header's store id
        // 1001.
        assertEquals("501 2 199.5 5 2 1001", lines.getString(0) + " " + lines.getString(1) + " " + lines.getDouble(2)
                + " " + lines.getString(3) + " " + lines.getString(4) + " " + lines.getString(5));
        lines.moveToNext();
        assertEquals("502 1 147.0 5 1", lines.getString(0) + " " + lines.getString(1) + " " + lines.getDouble(2)
                + " " + lines.getString(3) + " " + lines.getString(4));
    }
}

/*
 * Drives OrderCapture for a seeded retailer: it types quantities for the two listed products and
 * presses next. The first test answers the location dialog, follows the order through OrderSummary
 * and checks that it is saved pending upload. The second test stores a mandatory must-order rule
 * that the typed quantities do not meet. It checks that the screen stops with a dialog and saves
 * nothing. Both tests use enterOrder, which waits for the product table and matches rows by
 * product label.
 */
package com.wipro.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TextView;

import com.wipro.store.dao.OrderDao;
import com.wipro.store.database.SfaDatabaseHelper;
import com.wipro.store.entity.OrderEntryEntity;
import com.wipro.store.jacksonEntities.MustOrder;
import com.wipro.store.utilites.DateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class OrderCaptureTest {

    /**
     * Both tests and enterOrder use the application context to build intents and OrderDao
     * instances.
     */
    private Context context = RuntimeEnvironment.getApplication();

    /**
     * Each row's quantity depends on whether its label starts with Tea, so the row order of the
     * two products does not matter.
     */
    private OrderCapture enterOrder(String teaQuantity, String coffeeQuantity) throws Exception {
        Intent intent = new Intent(context, OrderCapture.class)
                .putExtra("STORE_INFO", Visit.openRetailer("Anand General Store"));
        OrderCapture capture = Robolectric.buildActivity(OrderCapture.class, intent).setup().get();
        final TableLayout products = capture.findViewById(R.id.orderCaptureTable);
        // The product rows appear after setup, so the test waits for exactly two before typing.
        Visit.waitFor(() -> products.getChildCount() == 2);
        for (int i = 0; i < 2; i++) {
            String name = ((TextView) products.getChildAt(i).findViewById(R.id.labelProduct)).getText().toString();
            ((EditText) products.getChildAt(i).findViewById(R.id.editTextQty))
                    .setText(name.startsWith("Tea") ? teaQuantity : coffeeQuantity);
        }
        capture.findViewById(R.id.nextButton).performClick();
        return capture;
    }

    @Test
    public void anOrderOfTwoProductsIsSavedPendingUploadThroughItsSummary() throws Exception {
        // Seeds the retailer and products; the returned helper is not needed here.
        Visit.data();
        final OrderCapture capture = enterOrder("3", "2");
        // No position arrives under the test host, so the order goes on without one.
        Visit.waitFor(() -> Visit.dialogShown("Location"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The move to the summary happens after the dialog closes, so the test waits for a started
        // intent.
        Visit.waitFor(() -> shadowOf(capture).peekNextStartedActivity() != null);

        Intent toSummary = shadowOf(capture).getNextStartedActivity();
        assertEquals(OrderSummary.class.getName(), toSummary.getComponent().getClassName());
        OrderSummary summary = Robolectric.buildActivity(OrderSummary.class, toSummary).setup().get();
        // Submitting saves the order and returns to the retailer home page.
        summary.findViewById(R.id.orderSubmitButton).performClick();

        assertEquals(RetailerHomePage.class.getName(), shadowOf(summary).getNextStartedActivity().getComponent().getClassName());
        // Retailer 1001 is the seeded Anand General Store; only today's pending lines are read.
        ArrayList<OrderEntryEntity> saved = new OrderDao(context).getPendingOrders("1001", DateUtils.getOrderDate(context));
        assertEquals(2, saved.size());
        for (OrderEntryEntity line : saved) {
            // getProductName holds the saved quantity; P501 is expected to carry the tea quantity
            // 3 and the other product 2.
            assertEquals(line.getBatchNumber().equals("P501") ? "3" : "2", line.getProductName());
        }
        // Both lines belong to one order header.
        assertEquals(1L, new OrderDao(context).countPendingOrders());
    }

    @Test
    public void anUnmetMustOrderBlocksTheOrderWithItsDialog() throws Exception {
        SfaDatabaseHelper helper = Visit.data();
        // The rule needs at least 5 of P502, the product that receives 2 here, and the category
        // codes are expected to match the retailer's.
        MustOrder mustOrder = new MustOrder();
        mustOrder.setProductCode("P502");
        mustOrder.setMinQuantity(5);
        mustOrder.setMandatory(true);
        mustOrder.setRtrCtgCode1("GRO");
        mustOrder.setRtrCtgCode2("RG");
        mustOrder.setRtrCtgCode3("UR");
        helper.getMustOrderDao().create(mustOrder);

        OrderCapture capture = enterOrder("3", "2");
        Visit.waitFor(() -> Visit.dialogShown("Must Order not met"));

        // The blocked order neither navigates nor writes a header.
        assertNull(shadowOf(capture).getNextStartedActivity());
        assertEquals(0L, new OrderDao(context).countOrders());
    }
}

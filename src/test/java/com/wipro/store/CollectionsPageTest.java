/*
 * Drives the collections flow under Robolectric. Two pending invoices are seeded for one retailer,
 * a collection amount is entered on the collections page and split between the cash and cheque
 * tabs of the payment screen, and the receipt rows written pending upload are checked. A second
 * test checks that an amount above the total due is refused. A third checks that the two
 * payment-status web pages load URLs built from the stored agency code and from the retailer's
 * code. The nested shadows let the payment screen's tab activity host real child activities, which
 * tab switches create, resume and pause, with their state held in the LocalActivityManager's
 * shadow.
 */
package com.wipro.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.Window;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.wipro.store.database.SfaDatabaseHelper;
import com.wipro.store.jacksonEntities.Bank;
import com.wipro.store.jacksonEntities.BankBranch;
import com.wipro.store.jacksonEntities.InvoiceHeader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowViewGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * Registers the four nested shadows in place of Robolectric's defaults for TabActivity, TabHost,
 * TabSpec and LocalActivityManager, for every test in this class, including the payment-status
 * test that uses no tabs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {CollectionsPageTest.DeviceTabActivity.class, CollectionsPageTest.DeviceTabHost.class,
        CollectionsPageTest.DeviceTabSpec.class, CollectionsPageTest.DeviceLocalActivityManager.class})
public class CollectionsPageTest {

    // Application context used to build the intents that open each screen.
    private final Context context = RuntimeEnvironment.getApplication();
    // Set by open(), so tests can add rows and query what the screens wrote; the payment-status
    // test does not assign it.
    private SfaDatabaseHelper helper;

    @Before
    public void deviceSpinners() {
        // Spinners report a selection after layout with the selected view, as on a device, instead
        // of Robolectric's immediate callback without a view.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @After
    public void robolectricSpinners() {
        // Clearing the property stops the device-like spinner behaviour from carrying over into
        // other test classes run in the same JVM.
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    /** Collections of Anand General Store, which has two pending invoices with 200 and 100 due. */
    private CollectionsPage open() throws Exception {
        // The invoices are created before the activity is built, so the page finds them when it is
        // set up.
        helper = Visit.data();
        // SI24-0001 has 300 in total, 100 paid and 200 still due. Adding SI24-0002's 100 gives 300
        // due for the retailer, the bound that 300.01 crosses in the refusal test. Both invoices
        // share retailer id 1001 and user SR01.
        helper.getInvoiceHeaderDao().create(Visit.parse(new InvoiceHeader(), "{\"id\":\"1\",\"salinvno\":\"SI24-0001\",\"srpcde\":\"SR01\","
                + "\"rtrid\":\"1001\",\"salinvdte\":\"2024-01-02\",\"totalinvoiceamount\":300,\"paidamount\":100,\"balanceamount\":200}"));
        helper.getInvoiceHeaderDao().create(Visit.parse(new InvoiceHeader(), "{\"id\":\"2\",\"salinvno\":\"SI24-0002\",\"srpcde\":\"SR01\","
                + "\"rtrid\":\"1001\",\"salinvdte\":\"2024-01-09\",\"totalinvoiceamount\":100,\"paidamount\":0,\"balanceamount\":100}"));
        // setup() runs create, start and resume, so the returned page is ready for clicks.
        return Robolectric.buildActivity(CollectionsPage.class, new Intent(context, CollectionsPage.class)
                .putExtra("STORE_INFO", Visit.openRetailer("Anand General Store"))).setup().get();
    }

    // Fills in the amount, ticks every invoice and presses next. Returns the intent that was
    // started, or null when the page refused and started nothing.
    private static Intent next(CollectionsPage page, String amount) {
        ((EditText) page.findViewById(R.id.collection_paidamt)).setText(amount);
        TableLayout invoices = page.findViewById(R.id.collectionmain_table);
        // Starts at 1 because row 0 is treated as the header. In each later row, child 3 is the
        // check box that selects the invoice.
        for (int i = 1; i < invoices.getChildCount(); i++) {
            ((CheckBox) ((TableRow) invoices.getChildAt(i)).getChildAt(3)).setChecked(true);
        }
        page.findViewById(R.id.collection_nextbtn_res).performClick();
        // getNextStartedActivity removes the intent it returns, so a second call would see null.
        return shadowOf(page).getNextStartedActivity();
    }

    @Test
    public void aCollectionPartCashPartChequeIsSavedForEachInvoicePendingUpload() throws Exception {
        CollectionsPage page = open();
        // The bank and branch are added after the page opens but before the payment screen is
        // built, so the cheque tab's spinners can list them.
        helper.getBankDao().create(Visit.parse(new Bank(), "{\"id\":\"3\",\"bnkname\":\"State Bank\",\"srpcde\":\"SR01\"}"));
        // Branch id 31 is the value the receipt's BnkBrId column must hold later.
        helper.getBankBranchDao().create(Visit.parse(new BankBranch(), "{\"id\":\"31\",\"bnkid\":\"3\",\"bnkbrname\":\"MG Road\",\"srpcde\":\"SR01\"}"));
        // 250 is within the 300 due, so the collections page moves on to CollectionPayment.
        Intent toPayment = next(page, "250");
        assertEquals(CollectionPayment.class.getName(), toPayment.getComponent().getClassName());
        // Building from the intent the collections page started carries the same collection into
        // the payment screen.
        CollectionPayment payment = Robolectric.buildActivity(CollectionPayment.class, toPayment).setup().get();

        // "Cash" is the tab id. getActivity is answered by DeviceLocalActivityManager, which holds
        // the activity started for that tab.
        Cash cash = (Cash) payment.getLocalActivityManager().getActivity("Cash");
        ((EditText) cash.findViewById(R.id.cash)).setText("150");
        // Showing tab 1 makes the framework TabHost call the shadow's startActivity for the cheque
        // tab, which pauses Cash. Until then "Cheque Details" has no entry in the map.
        payment.getTabHost().setCurrentTab(1);
        ChequeDetails cheque = (ChequeDetails) payment.getLocalActivityManager().getActivity("Cheque Details");
        ((Spinner) cheque.findViewById(R.id.spinner_bank)).setSelection(1);
        // Picking bank 1 loads its branches after layout. The branch spinner must reach two
        // entries, position 0 plus the single seeded branch, before position 1 can be selected.
        Visit.waitFor(() -> ((Spinner) cheque.findViewById(R.id.spinner_branch)).getCount() == 2);
        ((Spinner) cheque.findViewById(R.id.spinner_branch)).setSelection(1);
        ((EditText) cheque.findViewById(R.id.chequeno)).setText("CHQ77");
        ((EditText) cheque.findViewById(R.id.chequeamt)).setText("100");
        // A cheque without its date is not taken, though 150 in cash and 100 by cheque make the 250.
        shadowOf(Looper.getMainLooper()).idle();
        // The toast, and the absence of any started activity, show that submit stopped at the
        // field check.
        payment.findViewById(R.id.collectionpayment_submit_btn_res).performClick();
        assertEquals("Please enter all the fields", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf((Activity) payment).getNextStartedActivity());
        ((EditText) cash.findViewById(R.id.cash)).setText("100");
        // pickDate opens a DatePickerDialog. Setting a date and pressing OK fills in the cheque
        // date that the receipt later stores.
        cheque.findViewById(R.id.pickDate).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(2024, 0, 20);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the dialog's OK click posted on the main looper before the next submit.
        shadowOf(Looper.getMainLooper()).idle();

        // 100 in cash and 100 by cheque do not make the 250 collected.
        payment.findViewById(R.id.collectionpayment_submit_btn_res).performClick();
        // 100 cash plus 100 cheque makes 200 against 250 collected.
        assertEquals("Cash/Cheque subtotal does not match Collection Amount", ShadowToast.getTextOfLatestToast());
        // No activity is started on the mismatch, so the screen stays open for correction.
        assertNull(shadowOf((Activity) payment).getNextStartedActivity());

        // Back on the cash tab with only "." typed so far.
        ((EditText) cash.findViewById(R.id.cash)).setText(".");
        // Returning to tab 0 resumes the cash activity and pauses the cheque one through the
        // shadow. The "." typed just before is what the cash field holds at that moment, and 150
        // replaces it afterwards.
        payment.getTabHost().setCurrentTab(0);
        ((EditText) cash.findViewById(R.id.cash)).setText("150");
        // 150 cash plus 100 cheque now equals 250, so submit passes both checks and returns to the
        // retailer's home.
        payment.findViewById(R.id.collectionpayment_submit_btn_res).performClick();

        assertEquals(RetailerHomePage.class.getName(), shadowOf((Activity) payment).getNextStartedActivity().getComponent().getClassName());
        // Receipt rows still pending upload (UploadFlag 'N'), one for each ticked invoice, ordered
        // by invoice number.
        Cursor receipts = helper.getReadableDatabase().rawQuery("select SalInvNo, SalInvAmt, InvRcpAmt, CashAmt, ChequeAmt, InvInsNo,"
                + " InvInsDate, BnkBrId, UserCode from Receiptinvoice where UploadFlag = 'N' order by SalInvNo", null);
        assertEquals(2, receipts.getCount());
        receipts.moveToFirst();
        // The first invoice's row records invoice amount 300 and 250 received, split 150 cash and
        // 100 cheque, with the cheque number, the picked date, branch 31 and the user code.
        assertEquals("SI24-0001 300 250 150 100 CHQ77 2024-01-20 31 SR01", receipts.getString(0) + " " + receipts.getString(1)
                + " " + receipts.getString(2) + " " + receipts.getString(3) + " " + receipts.getString(4) + " " + receipts.getString(5)
                + " " + receipts.getString(6) + " " + receipts.getString(7) + " " + receipts.getString(8));
        receipts.moveToNext();
        // The second ticked invoice gets its own receipt row too.
        assertEquals("SI24-0002", receipts.getString(0));
    }

    @Test
    public void aCollectionAboveTheDueAmountIsRefused() throws Exception {
        CollectionsPage page = open();

        // 300.01 is 0.01 above the 200 + 100 due, so next() starts nothing and returns null.
        assertNull(next(page, "300.01"));
        assertEquals("Collection Amount can not be greater than Due Amount", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void thePaymentStatusPagesOpenForTheUserAndTheRetailer() throws Exception {
        // Only seeds the data here; this test does not keep the helper.
        Visit.data();
        // The user's status URL must end with this agency code as its query value.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("agencyCode", "AG7").commit();
        PaymentStatus user = Robolectric.buildActivity(PaymentStatus.class).setup().get();
        RetailerPaymentStatus retailer = Robolectric.buildActivity(RetailerPaymentStatus.class, new Intent(context, RetailerPaymentStatus.class)
                .putExtra("STORE_INFO", Visit.openRetailer("Anand General Store"))).setup().get();

        // Only the end of each URL is compared. URC1001 is the code of the retailer opened through
        // the store info.
        assertTrue(shadowOf((WebView) user.findViewById(R.id.webView)).getLastLoadedUrl().endsWith("salesRepCompensation?salesRepCode=AG7"));
        assertTrue(shadowOf((WebView) retailer.findViewById(R.id.webView)).getLastLoadedUrl().endsWith("retailerCompensation?retailerCode=URC1001"));
    }

    /**
     * The host's part for the payment tabs. Robolectric's own shadows give a TabActivity a detached
     * TabHost that only lists its tabs, and its framework cannot launch activities inside another;
     * with these the framework's TabActivity and TabHost run, and each tab's activity is started
     * by Robolectric, resumed when its tab is shown and paused when left, as on a device.
     */
    @Implements(TabActivity.class)
    public static class DeviceTabActivity extends ShadowActivity {
    }

    // With no overrides on ShadowViewGroup, the framework's own TabHost code runs.
    @Implements(TabHost.class)
    public static class DeviceTabHost extends ShadowViewGroup {
    }

    // Empty shadow, so TabSpec's framework methods run unchanged.
    @Implements(TabHost.TabSpec.class)
    public static class DeviceTabSpec {
    }

    // Replaces the manager's own launching of embedded activities with Robolectric controllers.
    @Implements(LocalActivityManager.class)
    public static class DeviceLocalActivityManager {
        /**
         * Controllers keyed by tab id. Each is built once and kept for the rest of the test.
         */
        private final Map<String, ActivityController<? extends Activity>> activities = new HashMap<>();
        /**
         * The controller that is currently resumed; null until the first tab is started.
         */
        private ActivityController<? extends Activity> resumed;

        @Implementation
        protected Window startActivity(String id, Intent intent) {
            // A repeated id reuses the stored controller, so returning to a tab keeps its activity
            // and what was typed in it.
            ActivityController<? extends Activity> activity = activities.get(id);
            if (activity == null) {
                try {
                    // Only create and start run here. Resuming is left to the switch below, so
                    // that only one tab is resumed at a time.
                    activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                            .asSubclass(Activity.class), intent).create().start();
                } catch (ClassNotFoundException e) {
                    // An unknown class name surfaces as IllegalArgumentException wrapping the
                    // lookup failure.
                    throw new IllegalArgumentException(e);
                }
                activities.put(id, activity);
            }
            // Starting the tab that is already resumed changes nothing. Otherwise the previous tab
            // is paused before the new one resumes, matching the order on a device.
            if (resumed != activity) {
                if (resumed != null) {
                    resumed.pause();
                }
                resumed = activity.resume();
            }
            // The framework TabHost shows this window's content as the tab's view.
            return activity.get().getWindow();
        }

        @Implementation
        protected Activity getActivity(String id) {
            // Throws NullPointerException for an id never started, such as "Cheque Details" before
            // tab 1 is shown.
            return activities.get(id).get();
        }

        @Implementation
        protected Activity getCurrentActivity() {
            // null before any tab has been started.
            return resumed == null ? null : resumed.get();
        }
    }
}

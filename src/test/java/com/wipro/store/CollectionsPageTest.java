package com.wipro.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.wipro.store.database.SfaDatabaseHelper;
import com.wipro.store.jacksonEntities.Bank;
import com.wipro.store.jacksonEntities.BankBranch;
import com.wipro.store.jacksonEntities.InvoiceHeader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CollectionsPageTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private SfaDatabaseHelper helper;

    /** Collections of Anand General Store, which has two pending invoices with 200 and 100 due. */
    private CollectionsPage open() throws Exception {
        helper = Visit.data();
        helper.getInvoiceHeaderDao().create(Visit.parse(new InvoiceHeader(), "{\"id\":\"1\",\"salinvno\":\"SI24-0001\",\"srpcde\":\"SR01\","
                + "\"rtrid\":\"1001\",\"salinvdte\":\"2024-01-02\",\"totalinvoiceamount\":300,\"paidamount\":100,\"balanceamount\":200}"));
        helper.getInvoiceHeaderDao().create(Visit.parse(new InvoiceHeader(), "{\"id\":\"2\",\"salinvno\":\"SI24-0002\",\"srpcde\":\"SR01\","
                + "\"rtrid\":\"1001\",\"salinvdte\":\"2024-01-09\",\"totalinvoiceamount\":100,\"paidamount\":0,\"balanceamount\":100}"));
        return Robolectric.buildActivity(CollectionsPage.class, new Intent(context, CollectionsPage.class)
                .putExtra("STORE_INFO", Visit.openRetailer("Anand General Store"))).setup().get();
    }

    private static Intent next(CollectionsPage page, String amount) {
        ((EditText) page.findViewById(R.id.collection_paidamt)).setText(amount);
        TableLayout invoices = page.findViewById(R.id.collectionmain_table);
        for (int i = 1; i < invoices.getChildCount(); i++) {
            ((CheckBox) ((TableRow) invoices.getChildAt(i)).getChildAt(3)).setChecked(true);
        }
        page.findViewById(R.id.collection_nextbtn_res).performClick();
        return shadowOf(page).getNextStartedActivity();
    }

    @Test
    public void aCollectionPartCashPartChequeIsSavedForEachInvoicePendingUpload() throws Exception {
        CollectionsPage page = open();
        helper.getBankDao().create(Visit.parse(new Bank(), "{\"id\":\"3\",\"bnkname\":\"State Bank\",\"srpcde\":\"SR01\"}"));
        helper.getBankBranchDao().create(Visit.parse(new BankBranch(), "{\"id\":\"31\",\"bnkid\":\"3\",\"bnkbrname\":\"MG Road\",\"srpcde\":\"SR01\"}"));
        Intent toPayment = next(page, "250");
        assertEquals(CollectionPayment.class.getName(), toPayment.getComponent().getClassName());
        CollectionPayment payment = Robolectric.buildActivity(CollectionPayment.class, toPayment).setup().get();

        Cash cash = (Cash) payment.getLocalActivityManager().getActivity("Cash");
        ((EditText) cash.findViewById(R.id.cash)).setText("100");
        payment.getTabHost().setCurrentTab(1);
        ChequeDetails cheque = (ChequeDetails) payment.getLocalActivityManager().getActivity("Cheque Details");
        ((Spinner) cheque.findViewById(R.id.spinner_bank)).setSelection(1);
        Visit.waitFor(() -> ((Spinner) cheque.findViewById(R.id.spinner_branch)).getCount() == 2);
        ((Spinner) cheque.findViewById(R.id.spinner_branch)).setSelection(1);
        ((EditText) cheque.findViewById(R.id.chequeno)).setText("CHQ77");
        ((EditText) cheque.findViewById(R.id.chequeamt)).setText("100");
        cheque.findViewById(R.id.pickDate).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(2024, 0, 20);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Visit.waitFor(() -> true);

        // 100 in cash and 100 by cheque do not make the 250 collected.
        payment.findViewById(R.id.collectionpayment_submit_btn_res).performClick();
        assertEquals("Cash/Cheque subtotal does not match Collection Amount", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(payment).getNextStartedActivity());

        payment.getTabHost().setCurrentTab(0);
        ((EditText) cash.findViewById(R.id.cash)).setText("150");
        payment.findViewById(R.id.collectionpayment_submit_btn_res).performClick();

        assertEquals(RetailerHomePage.class.getName(), shadowOf(payment).getNextStartedActivity().getComponent().getClassName());
        Cursor receipts = helper.getReadableDatabase().rawQuery("select SalInvNo, SalInvAmt, InvRcpAmt, CashAmt, ChequeAmt, InvInsNo,"
                + " InvInsDate, BnkBrId, UserCode from Receiptinvoice where UploadFlag = 'N' order by SalInvNo", null);
        assertEquals(2, receipts.getCount());
        receipts.moveToFirst();
        assertEquals("SI24-0001 300.0 250.0 150.0 100.0 CHQ77 2024-01-20 31 SR01", receipts.getString(0) + " " + receipts.getString(1)
                + " " + receipts.getString(2) + " " + receipts.getString(3) + " " + receipts.getString(4) + " " + receipts.getString(5)
                + " " + receipts.getString(6) + " " + receipts.getString(7) + " " + receipts.getString(8));
        receipts.moveToNext();
        assertEquals("SI24-0002", receipts.getString(0));
    }

    @Test
    public void aCollectionAboveTheDueAmountIsRefused() throws Exception {
        CollectionsPage page = open();

        assertNull(next(page, "300.01"));
        assertEquals("Collection Amount can not be greater than Due Amount", ShadowToast.getTextOfLatestToast());
    }
}

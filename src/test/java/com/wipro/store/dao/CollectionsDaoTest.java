/*
 * Tests that CollectionsDao.insertReceipts writes a Receiptinvoice row per collection entry,
 * combining the Receipt's fields with the stored invoice and bank branch. It stores a branch and
 * an invoice, fills a Receipt, inserts, then reads back twenty columns and compares each in order.
 */
package com.wipro.store.dao;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.Cursor;

import com.wipro.store.database.SfaDatabaseHelper;
import com.wipro.store.entity.CollectionsEntity;
import com.wipro.store.entity.Receipt;
import com.wipro.store.jacksonEntities.BankBranch;
import com.wipro.store.jacksonEntities.InvoiceHeader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class CollectionsDaoTest {

    @Test
    public void storesTheReceiptCollectionPaymentFillsInForEachInvoice() {
        Context context = RuntimeEnvironment.getApplication();
        SfaDatabaseHelper.clearInstance();
        SfaDatabaseHelper helper = SfaDatabaseHelper.getInstance(context);
        // The receipt holds no 31, so the expected BnkBrId of 31 can only come from this branch
        // row of bank 3.
        BankBranch branch = new BankBranch();
        branch.setBank_id("3");
        branch.setBankBranch_id("31");
        branch.setUserCode("U1");
        helper.getBankBranchDao().create(branch);
        // Invoice INV1 supplies SalInvAmt 250, matched through the collection's title INV1. The
        // collection's category supplies SalInvDate 2024-01-02.
        InvoiceHeader invoice = new InvoiceHeader();
        invoice.setInvoice_id("1");
        invoice.setInvoice_Number("INV1");
        invoice.setStore_id("5");
        invoice.setUserCode("U1");
        invoice.setInvoice_Amt(250);
        helper.getInvoiceHeaderDao().create(invoice);
        CollectionsEntity collection = new CollectionsEntity();
        collection.setTitle("INV1");
        collection.setCategory("2024-01-02");
        ArrayList<CollectionsEntity> collections = new ArrayList<CollectionsEntity>();
        collections.add(collection);

        // The calls CollectionPayment makes, in its order.
        Receipt receipt = new Receipt();
        // Setter-to-column mapping, by position in the expected array: reference goes to UserCode,
        // steps to InvRcpNo 12, serial to InvRcpDate, and amount to InvRcpAmt. Alias goes to
        // InvRcpMode, category to InvInsNo, code and kind to InvInsDate and InvDepDate, and tag to
        // InvInsSta. Min and max go to CashAmt and ChequeAmt, hint to UploadFlag, rate and cap to
        // latitude and longitude, mode to remarks, and state to upinvrcpno.
        receipt.setReference("U1");
        receipt.setSteps(12);
        receipt.setSerial("2024-01-05");
        receipt.setAmount(150.0);
        receipt.setAlias("0");
        receipt.setCategory("CHQ77");
        receipt.setCode("2024-01-04 00:00:00.000");
        receipt.setKind("2024-01-04 00:00:00.000");
        receipt.setTag("1");
        receipt.setMinAmount(50.0);
        receipt.setMaxAmount(100.0);
        receipt.setFootnote("");
        receipt.setHint("N");
        receipt.setRate(12.97);
        receipt.setCap(77.59);
        receipt.setExpiry(new Date());
        receipt.setMode("paid at the counter");
        receipt.setState("U120240105123012");
        receipt.setIndex(3);
        new CollectionsDao(context).insertReceipts(collections, receipt, "5");

        Cursor row = helper.getReadableDatabase().rawQuery("select UserCode, InvRcpNo, InvRcpDate, InvRcpAmt,"
                + " SalInvNo, SalInvDate, SalInvAmt, InvRcpMode, BnkBrId, InvInsNo, InvInsDate, InvDepDate,"
                + " InvInsSta, CashAmt, ChequeAmt, UploadFlag, latitude, longitude, remarks, upinvrcpno"
                + " from Receiptinvoice", null);
        // One collection entry gives exactly one row.
        assertEquals(1, row.getCount());
        row.moveToFirst();
        Object[] expected = {"U1", 12, "2024-01-05", 150.0, "INV1", "2024-01-02", 250.0, "0", 31, "CHQ77",
                "2024-01-04 00:00:00.000", "2024-01-04 00:00:00.000", "1", 50.0, 100.0, "N", 12.97, 77.59,
                "paid at the counter", "U120240105123012"};
        // Strings are compared as text. Numbers are compared as doubles within 0.001, so integer
        // columns such as 12 and 31 and decimals such as 12.97 are checked alike. The column name
        // labels any failure.
        for (int i = 0; i < expected.length; i++) {
            if (expected[i] instanceof String) {
                assertEquals(row.getColumnName(i), expected[i], row.getString(i));
            } else {
                assertEquals(row.getColumnName(i), ((Number) expected[i]).doubleValue(), row.getDouble(i), 0.001);
            }
        }
    }
}

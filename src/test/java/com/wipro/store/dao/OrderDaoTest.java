/*
 * Tests that an order saved through Feeds.order reads back from OrderDao.getPendingOrders with
 * product details joined in, and survives parceling. It also checks that the order number is
 * recorded in preferences and in the verified-retailer table. setUp commits user U1, resets the
 * shared helper and stores products 101 (Soap) and 102 (Oil).
 */
package com.wipro.store.dao;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.Cursor;
import android.os.Parcel;
import android.preference.PreferenceManager;

import com.wipro.store.database.SfaDatabaseHelper;
import com.wipro.store.entity.OrderEntryEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class OrderDaoTest {

    /**
     * Set fresh in setUp before each test.
     */
    private Context context;
    private SfaDatabaseHelper helper;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("UserCode", "U1").commit();
        SfaDatabaseHelper.clearInstance();
        helper = SfaDatabaseHelper.getInstance(context);
        // Product 101's subcategory 7, name Soap and subgroup MS1 come back on its pending line as
        // reason, notes and uom.
        Feeds.product(helper, "{\"prdid\":\"101\",\"prdcode\":\"C1\",\"prdname\":\"Soap\",\"prdbatid\":1,"
                + "\"subcatgcode\":7,\"sellingpricewthtax\":10.5,\"matSubgroupCode\":\"MS1\"}");
        Feeds.product(helper, "{\"prdid\":\"102\",\"prdcode\":\"C2\",\"prdname\":\"Oil\",\"prdbatid\":1,"
                + "\"subcatgcode\":8,\"sellingpricewthtax\":20,\"matSubgroupCode\":\"MS2\"}");
    }

    @Test
    public void storesOrderWithLinesAndReadsThePendingOrderBack() {
        // Feeds.order saves store 5 on 2024-01-05 with quantities 4 and 2.
        long orderNumber = Feeds.order(context, Arrays.asList(
                Feeds.line("101", "C1", "4"), Feeds.line("102", "C2", "2")));

        // Store and date match the header Feeds.order wrote, so both lines are found.
        ArrayList<OrderEntryEntity> pending = new OrderDao(context).getPendingOrders("5", "2024-01-05");

        assertEquals(2, pending.size());
        // The list travels to the summary screen as ORDER_ENTRY_LIST.
        Parcel parcel = Parcel.obtain();
        parcel.writeTypedList(pending);
        // Rewinding to position 0 is needed before reading; otherwise reading starts after the
        // written data.
        parcel.setDataPosition(0);
        ArrayList<OrderEntryEntity> received = parcel.createTypedArrayList(OrderEntryEntity.CREATOR);
        // The test does not rely on the lines' order: it picks the line whose entry id is 101.
        OrderEntryEntity soap = received.get(0).getEntryId().equals("101") ? received.get(0) : received.get(1);
        assertEquals(String.valueOf(orderNumber), soap.getOrderNumber());
        assertEquals("5", soap.getStoreCode());
        // Feeds.line keeps the quantity in the product-name field, so "4" comes back here.
        assertEquals("4", soap.getProductName());
        assertEquals("C1", soap.getBatchNumber());
        assertEquals("7", soap.getReason());
        assertEquals("Soap", soap.getNotes());
        assertEquals("MS1", soap.getUom());
        // The expected number joins the store id, the header type "H" and the returned order
        // number; store 5 with order 1 gives "5H1".
        assertEquals("5H" + orderNumber,
                PreferenceManager.getDefaultSharedPreferences(context).getString("OrderNumber", ""));
        Cursor verified = helper.getReadableDatabase().rawQuery(
                "select rtrcode, rtrphoneno, orderNumber from VerifiedRetailerCodeAndNumber", null);
        verified.moveToFirst();
        assertEquals("URC5", verified.getString(0));
        assertEquals("9876543210", verified.getString(1));
        assertEquals("5H" + orderNumber, verified.getString(2));
    }
}

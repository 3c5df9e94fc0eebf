/*
 * Tests the database helper on its own: the file it opens for the distributor and user in the
 * preferences, the tables it creates, a Jackson-parsed invoice stored and read back through its
 * DAO, and an upgrade from version 1 to 2 run over one pending order.
 */
package com.wipro.store.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.mapbox.mapboxsdk.f;
import com.wipro.store.jacksonEntities.InvoiceHeader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SfaDatabaseHelperTest {

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("DistCode", "D/01").putString("UserCode", "U7").commit();
        // getInstance after this builds a helper from the preferences just written rather than
        // reusing one from an earlier test.
        SfaDatabaseHelper.clearInstance();
    }

    @Test
    public void opensTheDistributorAndUsersFileAndCreatesItsTables() {
        SQLiteDatabase db = SfaDatabaseHelper.getInstance(context).getWritableDatabase();

        // DistCode D/01 and UserCode U7 appear in the name as d_01_u7, lowercased with the slash
        // turned into an underscore, before _sfa.db.
        assertTrue(db.getPath().endsWith("d_01_u7_sfa.db"));
        // Table names are compared in lower case, so the count is 5 whatever case the helper gives
        // them.
        Cursor tables = db.rawQuery("select count(*) from sqlite_master where type = 'table' and lower(name) in "
                + "('products', 'focus', 'surveyquestionoption', 'orderheader', 'invoiceheader')", null);
        tables.moveToFirst();
        assertEquals(5, tables.getInt(0));
        tables.close();
    }

    @Test
    public void storesARecordParsedFromTheFeedAndReadsItBack() throws Exception {
        JsonParser parser = new JsonFactory().createParser("[{\"id\":\"7\",\"salinvno\":\"INV1\","
                + "\"srpcde\":\"U7\",\"rtrid\":\"5\",\"salinvdte\":\"2024-03-05\","
                + "\"totalinvoiceamount\":120.5,\"balanceamount\":20.25,\"MarketId\":3}]");
        // Moves onto the opening array token, where parse begins reading.
        parser.nextToken();
        InvoiceHeader invoice = new InvoiceHeader();
        invoice.parse(parser);
        SfaDatabaseHelper helper = SfaDatabaseHelper.getInstance(context);
        helper.getInvoiceHeaderDao().create(invoice);

        List<InvoiceHeader> stored = helper.getInvoiceHeaderDao().queryForAll();

        assertEquals(1, stored.size());
        assertEquals("INV1", stored.get(0).getInvoice_Number());
        assertEquals(f.parseFeedDate("2024-03-05"), stored.get(0).getInvoice_Date());
        // A delta of 0.0 means 20.25 must come back exactly.
        assertEquals(20.25, stored.get(0).getBalance_Amt(), 0.0);
        assertEquals(3, stored.get(0).getMarketId());
    }

    @Test
    public void anUpgradeKeepsEachPendingOrderLineOnItsOrder() {
        SfaDatabaseHelper helper = SfaDatabaseHelper.getInstance(context);
        SQLiteDatabase db = helper.getWritableDatabase();
        // Retailer 5, market 3 and product 101 match the ids used by the order header and line
        // that follow.
        db.execSQL("insert into Retailers (rtrid, mktid, rtrcode) values (5, 3, 'R5')");
        db.execSQL("insert into Market (MarketId, MarketCode) values (3, 'M3')");
        db.execSQL("insert into Products (PrdId, prdbatid, priceId) values (101, 1, 9)");
        db.execSQL("insert into OrderHeader (Order_Number, Store_id, MarketId, uploadFlag) values (7, 5, 3, 'N')");
        db.execSQL("insert into OrderDetail (order_number, ProductId, PrdBatId, order_qty, uploadFlag) values (7, 101, 1, 4, 'N')");

        // Called directly with the helper's connection source, on the same database that holds the
        // order.
        helper.onUpgrade(db, helper.getConnectionSource(), 1, 2);

        // Exactly one line must still join its header by order number after the upgrade.
        Cursor lines = db.rawQuery("select d.order_qty from OrderHeader h, OrderDetail d where d.order_number = h.Order_Number", null);
        assertEquals(1, lines.getCount());
        lines.close();
    }
}

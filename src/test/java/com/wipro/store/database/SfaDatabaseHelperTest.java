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

/**
 * Robolectric supplies the Android environment, so the helper opens an SQLite file and reads
 * shared preferences on the JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class SfaDatabaseHelperTest {

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("DistCode", "D/01").putString("UserCode", "U7").commit();
        // The instance is cleared after the codes are written. The next getInstance then builds a
        // helper from these codes rather than reusing one from an earlier test.
        SfaDatabaseHelper.clearInstance();
    }

    @Test
    public void opensTheDistributorAndUsersFileAndCreatesItsTables() {
        SQLiteDatabase db = SfaDatabaseHelper.getInstance(context).getWritableDatabase();

        // The codes "D/01" and "U7" give the file name d_01_u7_sfa.db: lower case, the slash
        // turned into an underscore, and the parts joined by underscores.
        assertTrue(db.getPath().endsWith("d_01_u7_sfa.db"));
        // lower(name) makes the check independent of how each table name is cased. The expected 5
        // is the number of names in the list.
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
        // This moves onto the array's start token, which is the position InvoiceHeader.parse is
        // handed here.
        parser.nextToken();
        InvoiceHeader invoice = new InvoiceHeader();
        invoice.parse(parser);
        SfaDatabaseHelper helper = SfaDatabaseHelper.getInstance(context);
        helper.getInvoiceHeaderDao().create(invoice);

        List<InvoiceHeader> stored = helper.getInvoiceHeaderDao().queryForAll();

        assertEquals(1, stored.size());
        assertEquals("INV1", stored.get(0).getInvoice_Number());
        // The date is compared with what parseFeedDate returns for the same feed text, not with a
        // fixed value.
        assertEquals(f.parseFeedDate("2024-03-05"), stored.get(0).getInvoice_Date());
        // 20.25 is exact in binary, so a delta of 0.0 can be used.
        assertEquals(20.25, stored.get(0).getBalance_Amt(), 0.0);
        assertEquals(3, stored.get(0).getMarketId());
    }
}

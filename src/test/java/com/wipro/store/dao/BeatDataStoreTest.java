/*
 * Tests BeatDataStore against a new database. One test loads a market's profiles and checks how
 * retailer, must-order, outlet-label and store-time rows map onto Profile's fields. The other
 * reads a beat compliance row and saves it back. Each test resets the shared helper and stores its
 * rows before building the store.
 */
package com.wipro.store.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;

import com.wipro.store.database.SfaDatabaseHelper;
import com.wipro.store.entity.Profile;
import com.wipro.store.jacksonEntities.BrandMustOrder;
import com.wipro.store.jacksonEntities.OutletColorAndTextList;
import com.wipro.store.jacksonEntities.StoreInTime;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BeatDataStoreTest {

    @Test
    @SuppressWarnings("unchecked")
    public void loadsTheRetailerProfilesOfTheBeatWithTheirFlags() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SfaDatabaseHelper.clearInstance();
        SfaDatabaseHelper helper = SfaDatabaseHelper.getInstance(context);
        Feeds.retailer(helper, "{\"rtrid\":5,\"rtrcode\":\"R5\",\"rtrname\":\"Store Five\",\"rtradd1\":\"main road\","
                + "\"rtrphoneno\":\"9876543210\",\"ctgcode\":\"GRO\",\"ctgname\":\"Grocery\",\"rtrCtg2Code\":\"RG\","
                + "\"rtrCtg3Code\":\"UR\",\"mktid\":3,\"billedret\":1,\"retailersequence\":1,\"srpcde\":\"U1\","
                + "\"urccode\":\"URC5\",\"latitude\":\"12.9\",\"longitude\":\"77.5\"}");
        Feeds.retailer(helper, "{\"rtrid\":6,\"rtrcode\":\"R6\",\"rtrname\":\"Store Six\",\"ctgcode\":\"PHA\","
                + "\"rtrCtg2Code\":\"RG\",\"rtrCtg3Code\":\"UR\",\"mktid\":3,\"retailersequence\":2,\"srpcde\":\"U1\","
                + "\"urccode\":\"URC6\",\"latitude\":\"null\",\"longitude\":\"null\"}");
        // Retailer 7 differs only by market, which checks that loading filters on mktid.
        Feeds.retailer(helper, "{\"rtrid\":7,\"rtrname\":\"Other Beat\",\"ctgcode\":\"GRO\",\"mktid\":4,"
                + "\"srpcde\":\"U1\",\"urccode\":\"URC7\"}");
        // Retailer 5 matches all three category codes GRO, RG and UR; retailer 6 differs in the
        // first, PHA.
        BrandMustOrder mustOrder = new BrandMustOrder();
        mustOrder.setCategoryCode("7");
        mustOrder.setRtrCtgCode1("GRO");
        mustOrder.setRtrCtgCode2("RG");
        mustOrder.setRtrCtgCode3("UR");
        helper.getBrandMustOrderDao().create(mustOrder);
        // The outlet label and the store-in time are keyed by URC5 only, so only profile five gets
        // region, token, session and batch size.
        OutletColorAndTextList outletText = new OutletColorAndTextList();
        outletText.setUrccode("URC5");
        outletText.setTextLabel("Gold");
        outletText.setTextColor("FF0000");
        outletText.setBgColor("00FF00");
        helper.getOutletColorAndTextListDao().create(outletText);
        StoreInTime storeInTime = new StoreInTime();
        storeInTime.setUrccode("URC5");
        storeInTime.setTimeInSec(300);
        storeInTime.setCompleted(false);
        helper.getStoreInTimeDao().create(storeInTime);

        BeatDataStore store = new BeatDataStore(context);
        store.setMarketId("3");
        List<Profile> profiles = (List<Profile>) store.loadInBackground();

        assertEquals(2, profiles.size());
        Profile five = profiles.get(0);
        // The expected mapping for profile five: hint is the retailer id, footer the phone number,
        // locale the market id, checksum the urccode, nonce and status text the category code and
        // name, and channel and theme the latitude and longitude.
        assertEquals("5", five.hint);
        assertEquals("Store Five", five.label);
        assertEquals("9876543210", five.footer);
        assertEquals("3", five.getLocale());
        assertEquals(1, five.getSequence());
        assertEquals("URC5", five.getChecksum());
        assertEquals("GRO", five.getNonce());
        assertEquals("Grocery", five.getStatusText());
        assertEquals("12.9", five.getChannel());
        assertEquals("77.5", five.getTheme());
        assertTrue(five.isEnabled());
        assertEquals("Gold", five.getRegion());
        assertEquals("FF0000", five.getToken());
        assertEquals("00FF00", five.getSession());
        assertEquals(Integer.valueOf(300), five.getBatchSize());
        Profile six = profiles.get(1);
        assertEquals("Store Six", six.label);
        assertFalse(six.isEnabled());
        assertEquals(0, six.getSequence());
    }

    @Test
    public void savingTheVisitKeepsItsLocationFlag() {
        Context context = RuntimeEnvironment.getApplication();
        SfaDatabaseHelper.clearInstance();
        SfaDatabaseHelper helper = SfaDatabaseHelper.getInstance(context);
        ContentValues visit = new ContentValues();
        visit.put("Storeid", "5");
        visit.put("UserCode", "U1");
        visit.put("MarketId", "3");
        visit.put("Visited", 1);
        visit.put("SalesReturn", 0);
        visit.put("locationCaptured", 1);
        helper.getWritableDatabase().insert("BeatCompliance", null, visit);

        BeatDataStore store = new BeatDataStore(context);
        store.saveBeatCompliance(store.getBeatCompliance("5", "3"), "U1");

        // stringForQuery returns the first column of the first row as a string and throws if there
        // is no row.
        assertEquals("1", DatabaseUtils.stringForQuery(helper.getReadableDatabase(),
                "select locationCaptured from BeatCompliance where Storeid = '5'", null));
    }
}

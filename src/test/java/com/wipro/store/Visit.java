/*
 * Builds a Robolectric database for one sales user's visit and drives the outlet screen and
 * background waits. Each record is parsed from feed-style JSON into its entity by parse() and
 * stored through the helper's DAOs, the same path retailer() takes. data() commits user code SR01
 * and resets the shared helper before storing anything, so each call starts from a new database.
 * openRetailer() relies on data() having stored market 1's retailers. waitFor() advances the main
 * looper while it polls, so results posted there are delivered.
 */
package com.wipro.store;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.wipro.store.dao.BeatDataStore;
import com.wipro.store.database.SfaDatabaseHelper;
import com.wipro.store.entity.Profile;
import com.wipro.store.entity.StoreInfo;
import com.wipro.store.jacksonEntities.Market;
import com.wipro.store.jacksonEntities.Product;
import com.wipro.store.jacksonEntities.Retailer;
import com.wipro.store.jacksonEntities.SFAEntity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Data of a store visit put in as the download handlers store their feed records (user SR01, beats
 * 1 and 2, three retailers, two products), and the waits for the screens' background work.
 */
final class Visit {

    /**
     * Static helpers only; the class is never instantiated.
     */
    private Visit() {
    }

    /**
     * Returns a helper over a new database holding markets 1 and 2, retailers R1001 and R1002 in
     * market 1 and R1003 in market 2, and products P501 and P502, all under user SR01.
     */
    static SfaDatabaseHelper data() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so the user code is in preferences before the helper and
        // its DAOs are built.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("UserCode", "SR01").commit();
        // Resetting the shared helper before getInstance keeps this call from reusing an instance,
        // and its rows, left by an earlier test.
        SfaDatabaseHelper.clearInstance();
        SfaDatabaseHelper helper = SfaDatabaseHelper.getInstance(context);
        // Market ids are strings here, while retailers refer to them by the numeric mktid 1 or 2.
        helper.getMarketDao().create(parse(new Market(), "{\"srpcde\":\"SR01\",\"id\":\"1\",\"mktcde\":\"MKT01\",\"mktnm\":\"Station Road\"}"));
        helper.getMarketDao().create(parse(new Market(), "{\"srpcde\":\"SR01\",\"id\":\"2\",\"mktcde\":\"MKT02\",\"mktnm\":\"Lake View\"}"));
        retailer(helper, "{\"rtrid\":1001,\"rtrcode\":\"R1001\",\"rtrname\":\"Anand General Store\",\"ctgcode\":\"GRO\","
                + "\"rtrphoneno\":\"9800000001\",\"mktid\":1,\"srpcde\":\"SR01\",\"retailersequence\":1,"
                + "\"urccode\":\"URC1001\",\"latitude\":\"12.9716\",\"longitude\":\"77.5946\",\"approvalStatus\":1}");
        // Unlike R1001, this retailer has no latitude or longitude, a five-digit phone number, and
        // second and third category codes.
        retailer(helper, "{\"rtrid\":1002,\"rtrcode\":\"R1002\",\"rtrname\":\"Bharat Provisions\",\"ctgcode\":\"GRO\",\"rtrCtg2Code\":\"RG\","
                + "\"rtrCtg3Code\":\"UR\",\"rtrphoneno\":\"98000\",\"mktid\":1,\"srpcde\":\"SR01\",\"retailersequence\":2,"
                + "\"urccode\":\"URC1002\",\"approvalStatus\":1}");
        // R1003 is in market 2, so openRetailer(), which loads only market 1, cannot reach it.
        retailer(helper, "{\"rtrid\":1003,\"rtrcode\":\"R1003\",\"rtrname\":\"City Chemist\",\"ctgcode\":\"CHM\",\"rtrphoneno\":\"9800000003\","
                + "\"mktid\":2,\"srpcde\":\"SR01\",\"retailersequence\":1,\"urccode\":\"URC1003\",\"approvalStatus\":1}");
        // Both products share brand BR1 and subgroup MS1 and differ in subcategory (11 Tea, 12
        // Coffee) and price (99.75, 147.0).
        helper.getProductDao().create(parse(new Product(), "{\"prdid\":\"501\",\"prdcode\":\"P501\",\"prdname\":\"Tea Gold 250g\",\"prdbatid\":1,"
                + "\"subcatgcode\":11,\"subcatg\":\"Tea\",\"sellingpricewthtax\":99.75,\"brandCode\":\"BR1\",\"matSubgroupCode\":\"MS1\"}"));
        helper.getProductDao().create(parse(new Product(), "{\"prdid\":\"502\",\"prdcode\":\"P502\",\"prdname\":\"Coffee Classic 100g\",\"prdbatid\":1,"
                + "\"subcatgcode\":12,\"subcatg\":\"Coffee\",\"sellingpricewthtax\":147.0,\"brandCode\":\"BR1\",\"matSubgroupCode\":\"MS1\"}"));
        return helper;
    }

    /**
     * nextToken() moves the parser onto the opening START_OBJECT before entity.parse reads from
     * it. Returning the same entity lets a call be nested inside a DAO create. Malformed JSON
     * surfaces as the thrown exception.
     */
    static <T extends SFAEntity> T parse(T entity, String json) throws Exception {
        JsonParser parser = new JsonFactory().createParser(json);
        parser.nextToken();
        entity.parse(parser);
        return entity;
    }

    /** A retailer of the feed with the beat compliance row RetailersWSHandler adds for it. */
    static void retailer(SfaDatabaseHelper helper, String json) throws Exception {
        // The beat compliance row is taken from the parsed retailer, so it can only be created
        // after parsing, and both rows land in the same database.
        Retailer retailer = parse(new Retailer(), json);
        helper.getRetailerDao().create(retailer);
        helper.getBeatComplianceDao().create(retailer.getBeatCompliance());
    }

    /** The STORE_INFO that OutletPage hands on when a retailer of beat 1 is tapped. */
    @SuppressWarnings("unchecked")
    static StoreInfo openRetailer(String name) {
        // setup() takes the activity through create, start and resume, so the page is a live
        // context for the store.
        ActivityController<OutletPage> controller = Robolectric.buildActivity(OutletPage.class).setup();
        OutletPage page = controller.get();
        BeatDataStore store = new BeatDataStore(page);
        // Only market 1 is loaded. A name outside it selects nothing, getNextStartedActivity
        // returns null, and the return line throws NullPointerException.
        store.setMarketId("1");
        // loadInBackground runs synchronously on the test thread rather than through a loader.
        for (Profile profile : (List<Profile>) store.loadInBackground()) {
            if (profile.label.equals(name)) {
                page.onOutletSelected(profile);
            }
        }
        // The started intent is read before the activity is paused, stopped and destroyed.
        Intent next = shadowOf(page).getNextStartedActivity();
        controller.pause().stop().destroy();
        return next.getParcelableExtra("STORE_INFO");
    }

    /** True once the latest alert dialog shown carries this title. */
    static boolean dialogShown(String title) {
        // The latest dialog is null until one is shown. String.valueOf turns the CharSequence
        // title into a String for equals. Only the latest dialog is checked, so an earlier dialog
        // with this title followed by another gives false.
        return ShadowAlertDialog.getLatestAlertDialog() != null
                && title.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
    }

    /**
     * Checks the condition before each wait, so a condition already true returns at once.
     * Otherwise it sleeps 10 ms of real time for background threads, then advances the paused main
     * looper by 20 ms so posted callbacks run. This repeats up to 500 times, about 5 s of
     * sleeping, and the final assert fails the test if the condition never held.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(done.getAsBoolean());
    }
}

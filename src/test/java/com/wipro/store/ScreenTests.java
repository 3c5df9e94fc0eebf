package com.wipro.store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.GridView;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.wipro.store.database.SfaDatabaseHelper;
import com.wipro.store.jacksonEntities.Retailer;
import com.wipro.store.jacksonEntities.SFAEntity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.IOException;
import java.util.function.BooleanSupplier;

/**
 * What the screen tests start from: the state a login and a download sync leave (user code in the
 * preferences, feed records stored through the helper's DAOs), and the host's part of running the
 * screens' background work.
 */
public final class ScreenTests {

    private ScreenTests() {
    }

    /** A new database, the user U1 of distributor D1 logged in, AsyncTasks run as they are started. */
    public static SfaDatabaseHelper loggedIn() {
        Context context = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("UserCode", "U1").putString("DistCode", "D1").commit();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        SfaDatabaseHelper.clearInstance();
        return SfaDatabaseHelper.getInstance(context);
    }

    /** A feed record parsed by its entity, as the download handlers do. */
    public static <T extends SFAEntity> T feed(T entity, String json) throws IOException {
        JsonParser parser = new JsonFactory().createParser(json);
        parser.nextToken();
        entity.parse(parser);
        return entity;
    }

    /** A retailer of the feed with the beat compliance row RetailersWSHandler adds for it. */
    public static void retailer(SfaDatabaseHelper helper, String json) throws IOException {
        Retailer retailer = feed(new Retailer(), json);
        helper.getRetailerDao().create(retailer);
        helper.getBeatComplianceDao().create(retailer.getBeatCompliance());
    }

    /** Taps a tile of a grid screen and returns the intent it starts, checked against the screen. */
    public static Intent tap(Class<? extends Activity> gridScreen, int position, Class<?> screen) {
        Activity home = Robolectric.buildActivity(gridScreen).setup().get();
        GridView grid = home.findViewById(R.id.homegrid);
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Taps a tile of the home grid (HomePage) and returns the intent it starts. */
    public static Intent fromHome(int position, Class<?> screen) {
        return tap(HomePage.class, position, screen);
    }

    /** Runs the main looper until the condition holds (loaders work on their own threads). */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}

package com.wipro.store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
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

import java.io.File;
import java.io.FileNotFoundException;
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
        // The screens read these two codes as the logged-in distributor and user.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("UserCode", "U1").putString("DistCode", "D1").commit();
        // Each AsyncTask's background part then runs on the thread that executes it, so the task
        // has finished by the next line and no worker thread needs waiting for.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The helper is a single shared instance. Clearing it first makes each call open a helper
        // for this test's application, not one kept from an earlier test.
        SfaDatabaseHelper.clearInstance();
        return SfaDatabaseHelper.getInstance(context);
    }

    /** A feed record parsed by its entity, as the download handlers do. */
    public static <T extends SFAEntity> T feed(T entity, String json) throws IOException {
        JsonParser parser = new JsonFactory().createParser(json);
        // entity.parse starts from the current token, so the parser is first moved onto the
        // record's opening brace.
        parser.nextToken();
        entity.parse(parser);
        return entity;
    }

    /** A retailer of the feed with the beat compliance row RetailersWSHandler adds for it. */
    public static void retailer(SfaDatabaseHelper helper, String json) throws IOException {
        Retailer retailer = feed(new Retailer(), json);
        helper.getRetailerDao().create(retailer);
        // The beat compliance row comes from the retailer. Storing only the retailer would leave
        // it with no compliance row.
        helper.getBeatComplianceDao().create(retailer.getBeatCompliance());
    }

    /** Taps a tile of a grid screen and returns the intent it starts, checked against the screen. */
    public static Intent tap(Class<? extends Activity> gridScreen, int position, Class<?> screen) {
        Activity home = Robolectric.buildActivity(gridScreen).setup().get();
        GridView grid = home.findViewById(R.id.homegrid);
        // The view for the tile is built from the adapter with no view to reuse, and the position
        // doubles as the item id.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        Intent intent = shadowOf(home).getNextStartedActivity();
        // If the tap starts nothing, intent is null and the test fails here.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Taps a tile of the home grid (HomePage) and returns the intent it starts. */
    public static Intent fromHome(int position, Class<?> screen) {
        return tap(HomePage.class, position, screen);
    }

    /** Runs the main looper until the condition holds (loaders work on their own threads). */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // This makes at most 500 rounds of 10 ms, about 5 seconds. If the condition never holds it
        // returns without failing, and the caller's own assertions report it.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Main-thread work posted by the last background step still runs after the condition turns
        // true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The host's part: the device's media index (MediaStore, registered with
     * Robolectric.setupContentProvider(MediaIndex.class, "media")). It lists its rows to the screens'
     * queries with their own selection and keeps each row's picture in a file named by its id.
     */
    public static class MediaIndex extends ContentProvider {
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // The database is in memory and lives only as long as the provider.
            db = SQLiteDatabase.create(null);
            db.execSQL("create table files (_id integer primary key, _data text, title text, _display_name text,"
                    + " _size integer, mime_type text, relative_path text)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            String kind = uri.getPathSegments().get(1).replaceFirst("^images$", "image");
            String where = kind.equals("file") ? selection
                    : "mime_type like '" + kind + "/%'" + (selection == null ? "" : " and " + selection);
            return db.query("files", projection, where, args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The returned uri ends in the new row's id, which names the picture's file.
            return ContentUris.withAppendedId(uri, db.insert("files", null, values));
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // The picture of row 7 is cacheDir/media7. Opening an id with no file written throws
            // FileNotFoundException.
            return ParcelFileDescriptor.open(new File(getContext().getCacheDir(), "media" + ContentUris.parseId(uri)),
                    ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Rows are never changed or removed; both calls report 0 rows.
            return 0;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }
    }
}

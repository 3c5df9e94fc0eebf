/*
 * Drives the sync screen's tiles against the stub server and plays Android's part by hand. Started
 * SyncService intents are run through handleIntent, a screen's result is handed back with
 * receiveResult, and a battery broadcast is delivered straight to the receiver the screen
 * registered. Tile 0 downloads the tables and then moves to the day-start photo. Tile 1 uploads
 * and closes the day, asking for reasons for unvisited retailers first, and its long press opens
 * forced upload. Tile 2 queues multimedia files with the download manager. Every test that starts
 * the server stops it in finally, so the fixed port is free for the next test.
 */
package com.wipro.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DownloadManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.wipro.store.database.SfaDatabaseHelper;
import com.wipro.store.helper.AppPreferences;
import com.wipro.store.helper.USBActivity;
import com.wipro.store.io.sync.SyncService;
import com.wipro.store.jacksonEntities.ReasonCodes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SyncChoicesTest {

    /** Taps a tile of a sync grid screen. */
    private static void tap(Activity screen, int tile) {
        GridView grid = (GridView) screen.findViewById(R.id.syncgrid);
        // A fresh tile view from the adapter is passed, so the click works even when the grid has
        // not laid out its children.
        grid.performItemClick(grid.getAdapter().getView(tile, null, grid), tile, tile);
    }

    /** The host's part: runs the SyncService the screen started, whose action is checked. */
    private static void runStartedSync(String action) {
        // The screen only records a service start here; the sync itself runs when handleIntent is
        // called, and the looper is idled afterwards so results posted back to the main thread,
        // such as the summary text, reach the screen.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(action, started.getStringExtra("SYNC_ACTION"));
        Robolectric.buildIntentService(SyncService.class, started).create().handleIntent();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void dayStartDownloadsTheTablesThenAsksForThePhoto() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StubServer server = Stub.start();
        try {
            // What the login attempt stores: the codes, the token and the user row.
            Stub.logIn();
            // A new SyncChoices after the login, so its tiles act for the logged-in user.
            SyncChoices sync = Robolectric.buildActivity(SyncChoices.class).setup().get();
            tap(sync, 0);
            runStartedSync("DOWNLOAD");

            assertEquals("Downloaded Successfully", ((TextView) sync.findViewById(R.id.syncSummaryText)).getText().toString());
            SfaDatabaseHelper helper = SfaDatabaseHelper.getInstance(app);
            assertTrue(helper.getRetailerDao().countOf() > 0);
            assertTrue(helper.getProductDao().countOf() > 0);
            // After a successful download the screen goes on to the day-start photo capture.
            assertEquals(DayStartCaptureImage.class.getName(),
                    shadowOf(sync).getNextStartedActivity().getComponent().getClassName());
        } finally {
            server.stop();
        }
    }

    @Test
    public void longPressOnUploadOpensForcedUploadWhoseOrdersTileUploadsWithTheActivityLog() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("DistCode", "DIST01").putString("UserCode", "SR01").commit();
        // The codes are written directly instead of logging in, and clearInstance drops any helper
        // kept from an earlier test so a new one is opened.
        SfaDatabaseHelper.clearInstance();
        StubServer server = Stub.start();
        try {
            SyncChoices sync = Robolectric.buildActivity(SyncChoices.class).setup().get();
            GridView grid = (GridView) sync.findViewById(R.id.syncgrid);
            // Long press on tile 1, the upload tile, opens forced upload instead of starting the
            // normal upload.
            grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getAdapter().getView(1, null, grid), 1, 1);
            ForceSyncChoices force = Robolectric.buildActivity(ForceSyncChoices.class,
                    shadowOf(sync).getNextStartedActivity()).setup().get();
            tap(force, 0);
            runStartedSync("FORCEUPLOADORDERS");

            assertEquals("Uploaded Successfully", ((TextView) force.findViewById(R.id.syncSummaryText)).getText().toString());
            // The stub server keeps upload bodies by path; the first activity-log upload must
            // carry transaction type 4 for the forced order upload.
            assertTrue(server.uploads("/upload/dailyActivityLog").get(0).contains("\"transactiontype\":\"4\""));
        } finally {
            server.stop();
        }
    }

    /** Upload closes the day: reasons for the beat's unvisited retailer first, then DAYCLOSE. */
    @Test
    public void uploadAsksTheReasonForTheUnvisitedRetailerThenClosesTheDay() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("DistCode", "DIST01").commit();
        SfaDatabaseHelper helper = Visit.data();
        // The day is marked started, so the later check that DAYCLOSE turned the flag off is
        // meaningful.
        AppPreferences.setDayStarted(true, app);
        helper.getReasonCodesDao().create(ScreenTests.feed(new ReasonCodes(),
                "{\"id\":4,\"reasoncode\":\"SC\",\"description\":\"Shop closed\",\"nonbilled\":1}"));
        // Anand General Store ordered (as OrderCapture marks it), City Chemist's beat visited.
        helper.getWritableDatabase().execSQL("update BeatCompliance set Visited = 1, Ordered = 1 where Storeid <> 1002");
        StubServer server = Stub.start();
        try {
            SyncChoices sync = Robolectric.buildActivity(SyncChoices.class).setup().get();
            // Store 1002 is neither visited nor ordered, so Upload opens the reason screen first
            // instead of starting a sync.
            tap(sync, 1);
            Intent toReasons = shadowOf(sync).getNextStartedActivity();
            SalesManSetReasonAll reasons = Robolectric.buildActivity(SalesManSetReasonAll.class, toReasons).setup().get();
            ListView list = reasons.getListView();
            // Only the one unvisited store is listed.
            Visit.waitFor(() -> list.getCount() == 1);
            assertEquals("Bharat Provisions", list.getItemAtPosition(0));
            reasons.findViewById(R.id.reasonOkButton02).performClick();
            assertEquals("Please Select Reason", ShadowToast.getTextOfLatestToast());
            shadowOf(list).performItemClick(0);
            ((Spinner) reasons.findViewById(R.id.reasonSelector)).setSelection(1);
            Visit.waitFor(() -> reasons.reasonId != 0);
            reasons.findViewById(R.id.reasonOkButton02).performClick();
            Visit.waitFor(reasons::isFinishing);
            // The reason screen's result is handed to the sync screen by hand; receiving code 9 is
            // what leads it to start DAYCLOSE.
            shadowOf(sync).receiveResult(toReasons, 9, null);

            runStartedSync("DAYCLOSE");
            assertTrue(((TextView) sync.findViewById(R.id.syncSummaryText)).getText().toString().startsWith("Uploaded Successfully"));
            // Reason 4, chosen above, travels as reasoncode 4 in the beat-compliance upload, and
            // the activity log carries transaction type 2 for the day close.
            assertTrue(server.uploads("/upload/beatCompliance").get(0).contains("\"reasoncode\":\"4\""));
            assertTrue(server.uploads("/upload/dailyActivityLog").get(0).contains("\"transactiontype\":\"2\""));
            // The day-started flag is keyed by distributor and user code, here DIST01 and SR01.
            // The default of true means a missing key would fail the check as well.
            assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("DIST01SR01DAY_STARTED", true));

            // Every retailer visited or given a reason: Upload closes the day at once.
            tap(sync, 1);
            // This second request is only checked, not run again.
            assertEquals("DAYCLOSE", shadowOf(app).getNextStartedService().getStringExtra("SYNC_ACTION"));
            assertNull(shadowOf(sync).getNextStartedActivity());
        } finally {
            server.stop();
        }
    }

    /** Multimedia queues the files that ArtifactsUrl lists with the host's download manager. */
    @Test
    public void multimediaQueuesTheListedFilesForDownload() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StubServer server = Stub.start();
        try {
            Stub.logIn();
            // One artifact row is inserted, so exactly one download request is expected, named by
            // its fileName column.
            SfaDatabaseHelper.getInstance(app).getWritableDatabase().execSQL("insert into ArtifactsUrl (url, fileName) values (?, ?)",
                    new Object[] {"https://127.0.0.1:8443/files/welcome.txt", "welcome.txt"});
            SyncChoices sync = Robolectric.buildActivity(SyncChoices.class).setup().get();
            tap(sync, 2);
            runStartedSync("DOWNLOADARTIFACTS");

            assertEquals("Multimedia Downloaded Successfully", ((TextView) sync.findViewById(R.id.syncSummaryText)).getText().toString());
            ShadowDownloadManager downloads = shadowOf(app.getSystemService(DownloadManager.class));
            // The shadow download manager records the queued requests, so the count and the
            // destination are read from it rather than from a downloaded file.
            assertEquals(1, downloads.getRequestCount());
            // Into the Downloads folder's wipro_artifacts, which Home -> Multimedia lists.
            assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "wipro_artifacts/welcome.txt"),
                    new File(shadowOf(downloads.getRequest(0)).getDestination().getPath()));
        } finally {
            server.stop();
        }
    }

    @Test
    public void aUsbConnectionWhileOnSyncOpensTheUsbScreenThatOffersTethering() {
        Application app = RuntimeEnvironment.getApplication();
        SyncChoices sync = Robolectric.buildActivity(SyncChoices.class).setup().get();
        // A battery-changed intent reporting a battery present and power plugged in over USB.
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_PRESENT, true)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_USB);
        // The host's part: Android hands the broadcast to the receiver the screen registered, with
        // the screen as its context.
        for (ShadowApplication.Wrapper registered : shadowOf(app).getRegisteredReceivers()) {
            // Only receivers registered for battery changes are called, each with the sync screen
            // as context, so the USB screen is started from the sync screen.
            if (registered.intentFilter.hasAction(Intent.ACTION_BATTERY_CHANGED)) {
                registered.broadcastReceiver.onReceive(sync, battery);
            }
        }
        USBActivity usb = Robolectric.buildActivity(USBActivity.class, shadowOf(sync).getNextStartedActivity()).setup().get();
        // USBActivity shows its dialog when it is created; its positive button must open the
        // system's tethering settings.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("USB connection detected", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("com.android.settings.TetherSettings",
                shadowOf(usb).getNextStartedActivity().getComponent().getClassName());
    }
}

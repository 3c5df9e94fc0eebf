package com.wipro.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.GridView;
import android.widget.TextView;

import com.wipro.store.database.SfaDatabaseHelper;
import com.wipro.store.helper.USBActivity;
import com.wipro.store.io.sync.SyncService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SyncChoicesTest {

    @Test
    public void dayStartDownloadsTheTablesThenAsksForThePhoto() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StubServer server = Stub.start();
        try {
            // What the login attempt stores: the codes, the token and the user row.
            Stub.logIn();
            SyncChoices sync = Robolectric.buildActivity(SyncChoices.class).setup().get();
            GridView grid = (GridView) sync.findViewById(R.id.syncgrid);
            grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);

            // The host's part: run the service the screen started.
            Intent started = shadowOf(app).getNextStartedService();
            assertEquals("DOWNLOAD", started.getStringExtra("SYNC_ACTION"));
            Robolectric.buildIntentService(SyncService.class, started).create().handleIntent();
            shadowOf(Looper.getMainLooper()).idle();

            assertEquals("Downloaded Successfully", ((TextView) sync.findViewById(R.id.syncSummaryText)).getText().toString());
            SfaDatabaseHelper helper = SfaDatabaseHelper.getInstance(app);
            assertTrue(helper.getRetailerDao().countOf() > 0);
            assertTrue(helper.getProductDao().countOf() > 0);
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
        SfaDatabaseHelper.clearInstance();
        StubServer server = Stub.start();
        try {
            SyncChoices sync = Robolectric.buildActivity(SyncChoices.class).setup().get();
            GridView grid = (GridView) sync.findViewById(R.id.syncgrid);
            grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getAdapter().getView(1, null, grid), 1, 1);
            ForceSyncChoices force = Robolectric.buildActivity(ForceSyncChoices.class,
                    shadowOf(sync).getNextStartedActivity()).setup().get();
            GridView tiles = (GridView) force.findViewById(R.id.syncgrid);
            tiles.performItemClick(tiles.getAdapter().getView(0, null, tiles), 0, 0);

            Intent started = shadowOf(app).getNextStartedService();
            assertEquals("FORCEUPLOADORDERS", started.getStringExtra("SYNC_ACTION"));
            Robolectric.buildIntentService(SyncService.class, started).create().handleIntent();
            shadowOf(Looper.getMainLooper()).idle();

            assertEquals("Uploaded Successfully", ((TextView) force.findViewById(R.id.syncSummaryText)).getText().toString());
            assertTrue(server.uploads("/upload/dailyActivityLog").get(0).contains("\"transactiontype\":\"4\""));
        } finally {
            server.stop();
        }
    }

    @Test
    public void aUsbConnectionWhileOnSyncOpensTheUsbScreenThatOffersTethering() {
        Application app = RuntimeEnvironment.getApplication();
        SyncChoices sync = Robolectric.buildActivity(SyncChoices.class).setup().get();
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_PRESENT, true)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_USB);
        // The host's part: Android hands the broadcast to the receiver the screen registered, with
        // the screen as its context.
        for (ShadowApplication.Wrapper registered : shadowOf(app).getRegisteredReceivers()) {
            if (registered.intentFilter.hasAction(Intent.ACTION_BATTERY_CHANGED)) {
                registered.broadcastReceiver.onReceive(sync, battery);
            }
        }
        USBActivity usb = Robolectric.buildActivity(USBActivity.class, shadowOf(sync).getNextStartedActivity()).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("USB connection detected", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("com.android.settings.TetherSettings",
                shadowOf(usb).getNextStartedActivity().getComponent().getClassName());
    }
}

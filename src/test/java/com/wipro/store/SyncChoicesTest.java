package com.wipro.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import com.wipro.store.database.SfaDatabaseHelper;
import com.wipro.store.io.sync.SyncService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
}

/*
 * Tests the RetailerSequencing screen under Robolectric. The first test seeds a market and three
 * retailers in sequence 1 to 3 after ScreenTests.loggedIn(). It drags the third row onto the first
 * with synthetic touch events and saves. It then checks the new seqNum order, the N upload flags
 * and the move to HomePage. Finally it checks the bodies that an UPLOAD through SyncService sends
 * to a StubServer. The second test checks that with no routes the progress bar is gone and the
 * list is empty.
 */
package com.wipro.store.sequencing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.ResultReceiver;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.wipro.store.HomePage;
import com.wipro.store.R;
import com.wipro.store.ScreenTests;
import com.wipro.store.Stub;
import com.wipro.store.database.SfaDatabaseHelper;
import com.wipro.store.entity.Slot;
import com.wipro.store.io.sync.SyncService;
import com.wipro.store.jacksonEntities.Market;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class RetailerSequencingTest {

    @Test
    public void aRetailerDraggedToTheTopIsSavedFirstAndPendingUpload() throws Exception {
        // The returned helper is used both to seed rows and to query them after the save.
        SfaDatabaseHelper helper = ScreenTests.loggedIn();
        helper.getMarketDao().create(ScreenTests.feed(new Market(),
                "{\"distcode\":\"D1\",\"srpcde\":\"U1\",\"id\":\"3\",\"mktcde\":\"M3\",\"mktnm\":\"North Beat\"}"));
        String[] names = {"Store Five", "Store Six", "Store Seven"};
        for (int i = 0; i < 3; i++) {
            // For i = 0..2 this gives rtrid 5, 6, 7 in market 3 with retailersequence 1, 2, 3, so
            // Store Seven starts last.
            ScreenTests.retailer(helper, "{\"rtrid\":" + (5 + i) + ",\"rtrcode\":\"R" + (5 + i) + "\",\"rtrname\":\""
                    + names[i] + "\",\"mktid\":3,\"srpcde\":\"U1\",\"retailersequence\":" + (i + 1) + "}");
        }

        RetailerSequencing screen = Robolectric.buildActivity(RetailerSequencing.class).setup().get();
        ListView list = screen.getListView();
        // The rows appear only after loading, so the test waits until all three children exist
        // before measuring them.
        ScreenTests.waitUntil(() -> list.getChildCount() == 3);
        assertEquals("Store Seven", ((Slot) list.getItemAtPosition(2)).getFirst());

        // drag the third row by its left edge onto the first
        float x = list.getWidth() / 8f;
        View third = list.getChildAt(2), first = list.getChildAt(0);
        // Presses at the vertical centre of the third row, then moves to and releases 2 px below
        // the first row's top.
        touch(list, MotionEvent.ACTION_DOWN, x, third.getTop() + third.getHeight() / 2f);
        touch(list, MotionEvent.ACTION_MOVE, x, first.getTop() + 2);
        touch(list, MotionEvent.ACTION_UP, x, first.getTop() + 2);
        screen.findViewById(R.id.add_btn).performClick();
        // Waits for the save to start the next activity before reading the database.
        ScreenTests.waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);

        Cursor rows = helper.getReadableDatabase().rawQuery(
                "select rtrname, seqNum, UploadFlag from Retailers order by seqNum", null);
        // After the drag the expected order by seqNum is Seven, Five, Six, each pending upload
        // with flag N.
        for (String name : new String[] {"Store Seven", "Store Five", "Store Six"}) {
            rows.moveToNext();
            assertEquals(name, rows.getString(0));
            assertEquals("N", rows.getString(2));
        }
        assertEquals(HomePage.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // The upload sends the new sequence, and the same rows as edited retailers.
        StubServer server = Stub.start();
        try {
            Intent upload = new Intent(screen, SyncService.class).putExtra("SYNC_ACTION", "UPLOAD")
                    .putExtra("com.wipro.store.io.sync.STATUS_RECEIVER", new ResultReceiver(null));
            Robolectric.buildIntentService(SyncService.class, upload).create().handleIntent();
            String sequence = server.uploads("/upload/retailersequence").get(0);
            // R7 in market M3 must be sent with seqNum "1", its new place at the top.
            assertTrue(sequence, sequence.contains("\"rtrcode\":\"R7\",\"mktcode\":\"M3\",\"seqNum\":\"1\""));
            // All three resequenced rows are expected as edited retailers.
            assertEquals(3, server.uploads("/upload/editRetailer").size());
        } finally {
            server.stop();
        }
    }

    @Test
    public void withoutRoutesNoRetailersLoad() {
        ScreenTests.loggedIn();
        RetailerSequencing screen = Robolectric.buildActivity(RetailerSequencing.class).setup().get();
        assertEquals(View.GONE, screen.findViewById(R.id.progressBarStoreList).getVisibility());
        assertEquals(0, screen.getListView().getCount());
    }

    private static void touch(ListView list, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same instant, and meta state 0 means no modifier keys.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        list.dispatchTouchEvent(event);
        // Returns the event to the shared pool once the list has handled it.
        event.recycle();
    }
}

/*
 * Robolectric test of the day-start photo. Distributor and user codes are stored, location is
 * granted and the test camera is installed. The screen then receives a thumbnail, Save is clicked,
 * and the test waits for the screen to finish. It checks result code 1, today's date as the sync
 * date, and a DayStartInfo row with today as beat date and upload flag N.
 */
package com.wipro.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.wipro.store.database.SfaDatabaseHelper;
import com.wipro.store.helper.AppPreferences;
import com.wipro.store.utilites.DateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DayStartCaptureImageTest {

    @Test
    public void photoSavedStoresTheDayStartAndTodaysDate() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the codes exist before the activity reads them.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("DistCode", "DIST01").putString("UserCode", "SR01").commit();
        // The host's part: location granted and a camera app that returns a picture.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Camera.install();

        DayStartCaptureImage activity = Robolectric.buildActivity(DayStartCaptureImage.class).setup().get();
        // From API 30 the screen asks for no output file and keeps the returned thumbnail.
        Intent picture = new Intent().putExtra("data", Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888));
        // The screen asked for the camera when it started; this answers that pending request with
        // the thumbnail.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, picture);
        activity.findViewById(R.id.save_photo).performClick();
        // The test idles the main looper every 100 ms so posted callbacks run. It gives up after
        // 20 seconds and lets the assertions report the failure.
        long end = System.currentTimeMillis() + 20000;
        while (!activity.isFinishing() && System.currentTimeMillis() < end) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(1, shadowOf(activity).getResultCode());
        assertEquals(DateUtils.getToday(), AppPreferences.getSyncDate(app));
        Cursor row = SfaDatabaseHelper.getInstance(app).getReadableDatabase()
                .rawQuery("select beatDate, UploadFlag, selfieLink from DayStartInfo", null);
        assertTrue(row.moveToFirst());
        // beatDate is stored in the same yyyy-MM-dd form that getToday returns.
        assertEquals(DateUtils.getToday(), row.getString(0));
        assertEquals("N", row.getString(1));
        row.close();
    }
}

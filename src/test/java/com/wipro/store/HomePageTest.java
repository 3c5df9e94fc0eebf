/*
 * Checks HomePage as a login leaves it. Once a day start is recorded, each grid tile opens its
 * target, and a stock refresh service starts. With no day start, the beat tile prompts for one.
 * Back with pending orders warns but still logs out. A denied permission is asked for again only
 * once a rationale may be shown. setUp stores the distributor and user codes, drops the cached
 * database helper and builds the page; a test that changes preferences rebuilds it.
 */
package com.wipro.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.GridView;

import com.wipro.store.database.SfaDatabaseHelper;
import com.wipro.store.docs.AndroidTabLayoutActivity;
import com.wipro.store.sequencing.RetailerSequencing;
import com.wipro.store.utilites.DateUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** HomePage as the login leaves it: the codes stored, no download done yet. */
@RunWith(RobolectricTestRunner.class)
public class HomePageTest {

    /**
     * Rebuilt by tests whose preferences must be in place before the page is set up.
     */
    private HomePage home;

    @Before
    public void setUp() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("DistCode", "DIST01").putString("UserCode", "SR01").commit();
        // Drops the shared helper, so the page gets a new one instead of one cached by an earlier
        // test.
        SfaDatabaseHelper.clearInstance();
        // setup() runs through resume, so the startup permission request is already recorded when
        // a test starts.
        home = Robolectric.buildActivity(HomePage.class).setup().get();
    }

    /**
     * Builds the tile's view from the adapter and clicks it, passing the position as both position
     * and id.
     */
    private void tap(int position) {
        GridView grid = (GridView) home.findViewById(R.id.homegrid);
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    @Test
    public void afterDayStartEveryTileOpensItsScreenAndRefreshStockRunsTheService() {
        // What a day start of today stores (DayStartCaptureImage).
        PreferenceManager.getDefaultSharedPreferences(home).edit().putString("DIST01SR01SYNC_DATE", DateUtils.getToday()).commit();
        // Rebuilt so that the new page is created with today's sync date already stored.
        home = Robolectric.buildActivity(HomePage.class).setup().get();
        shadowOf(home).clearNextStartedActivities(); // StartupChecker's permission request
        // Position 5 has no activity to check. The loop asserts only the others, and the single
        // service started is checked after the loop.
        Class<?>[] screens = {OutletPage.class, SyncChoices.class, NewStoreEntry.class, DashBoardHome.class, RetailerSequencing.class,
                null, BulletinBoard.class, PaymentStatus.class, AndroidTabLayoutActivity.class, SurveyHome.class, DynamicTabsHome.class};
        for (int i = 0; i < screens.length; i++) {
            tap(i);
            if (screens[i] != null) {
                assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
            }
        }
        // The service intent carries UPDATEPRODUCTSTOCK as its sync action.
        assertEquals("UPDATEPRODUCTSTOCK", shadowOf(home).getNextStartedService().getStringExtra("SYNC_ACTION"));
    }

    @Test
    public void logoutWithPendingOrdersWarnsThenLogsOutClearingTheScreens() {
        // An order whose uploadFlag is 'N' counts as pending, which makes back press show the
        // upload warning.
        SfaDatabaseHelper.getInstance(home).getWritableDatabase()
                .execSQL("insert into OrderHeader (Store_id, uploadFlag) values ('1001', 'N')");
        home.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Upload Pending Orders ?", shadowOf(dialog).getTitle().toString());
        // The negative button declines the upload, yet logout still proceeds, as the intent below
        // shows.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent login = shadowOf(home).getNextStartedActivity();
        assertEquals(MobileStoreActivity.class.getName(), login.getComponent().getClassName());
        // The flags must be exactly NEW_TASK and CLEAR_TOP, which clears the screens above the
        // login.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, login.getFlags());
    }

    @Test
    public void beatsAskForDayStartFirstAndItsOkOpensSync() {
        // With no sync date stored for today, tile 0 shows the day-start prompt instead of opening
        // the beats.
        tap(0);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Please do Day-Start to continue with new day.", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SyncChoices.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aDeniedPermissionIsAskedAgainOnlyWhileTheUserMayStillBeAsked() {
        // The request made at startup. assertSame and assertNotSame compare against this object to
        // tell whether a new request was made.
        ShadowActivity.PermissionsRequest atStart = shadowOf(home).getLastRequestedPermission(); // StartupChecker's
        String[] asked = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CALL_PHONE,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        int[] locationDenied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED,
                PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED};
        // With location denied and no rationale to show, nothing is requested, so the last request
        // is still the startup one.
        home.onRequestPermissionsResult(200, asked, locationDenied);
        assertSame(atStart, shadowOf(home).getLastRequestedPermission());

        // Once the package manager says a rationale may be shown, the same result leads to a new
        // request.
        shadowOf(home.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true);
        home.onRequestPermissionsResult(200, asked, locationDenied);
        assertNotSame(atStart, shadowOf(home).getLastRequestedPermission());
    }
}

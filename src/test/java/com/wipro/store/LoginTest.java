/*
 * Exercises the login screen and the screens reached from it. Covers input validation, online
 * login against a local stub server, an offline check against the stored user, the first-login
 * mobile number dialog, changing the password, settings for the sync interval and for mailing the
 * database, and the self-install screen's pending upload. Tests that need the server start it and
 * stop it in finally, so a failed assertion does not leave it running. Results are read from
 * toasts, stored preferences, started intents and services, and the stub server's tables and
 * uploads.
 */
package com.wipro.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.mapbox.mapboxsdk.f;
import com.wipro.store.database.SfaDatabaseHelper;
import com.wipro.store.helper.AppPreferences;
import com.wipro.store.io.sync.AuthTokenUserResponseHandler;
import com.wipro.store.io.sync.SelfInstallActivity;
import com.wipro.store.io.sync.Settings;
import com.wipro.store.io.sync.SyncService;
import com.wipro.store.jacksonEntities.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.HashMap;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Test
    public void emptyPasswordIsRefused() {
        // typeLogin fills in distributor, user and password and submits. The empty password gets
        // the inputs-required message.
        MobileStoreActivity activity = Stub.typeLogin("DIST01", "SR01", "");
        assertEquals(activity.getString(R.string.loginInputsRequired), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void userIdWithSpecialCharacterIsRefused() {
        // The '#' in the user id is refused with the alphanumeric message.
        MobileStoreActivity activity = Stub.typeLogin("DIST01", "SR#01", "Pass@123");
        assertEquals(activity.getString(R.string.loginIdIsAlphaNumeric), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginAgainstServerStoresTokenAndUserThenEndsInExpiry() throws Exception {
        StubServer server = Stub.start();
        try {
            // The server accepts the credentials but reports an expired license. The token type
            // and user code are still stored, as the assertions below show.
            MobileStoreActivity activity = Stub.logIn();

            assertEquals("Login Failed : User License has Expired", ShadowToast.getTextOfLatestToast());
            assertEquals("Bearer", AppPreferences.getTokenType(activity));
            assertEquals("SR01", AppPreferences.getUserCode(activity));
            // Reads the stored user for these credentials. Its token must match the stored auth
            // token, and its password must not be kept as typed.
            User user = new AuthTokenUserResponseHandler(activity).verifyUser("SR01", "Pass@123");
            String token = AppPreferences.getAuthToken(activity);
            assertFalse(token.isEmpty());
            assertEquals(token, user.getToken());
            assertEquals("Ravi Kumar", user.getUserName());
            assertNotEquals("Pass@123", user.getPassword());
        } finally {
            server.stop();
        }
    }

    @Test
    public void withoutNetworkTheStoredUserIsCheckedOffline() throws Exception {
        StubServer server = Stub.start();
        // A first online login stores the user. Stopping the server and removing the active
        // network force the logins that follow to be checked offline.
        Stub.logIn();
        server.stop();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        // The wrong password fails the offline check. The right one reaches the same expiry as
        // online, with the user id typed in lower case.
        assertEquals("Login Failed : Login Failed", offlineLogin("wrong1"));
        assertEquals("Login Failed : User License has Expired", offlineLogin("Pass@123"));
    }

    /**
     * Resets toasts so an earlier one is not read, then waits up to 600 × 100 ms = 60 s. Idling
     * the main looper runs results posted from other threads. Returns null if no toast appears.
     */
    private static String offlineLogin(String password) throws InterruptedException {
        ShadowToast.reset();
        Stub.typeLogin("DIST01", "sr01", password);
        for (int i = 0; i < 600 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void firstLoginAsksForATenDigitMobileNumberAndKeepsIt() {
        MobileStoreActivity activity = Stub.typeLogin("DIST01", "SR01", "Pass@123");
        // Idling lets the mobile number dialog show after the login.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        EditText mobile = dialog.findViewById(R.id.editTextMobile);
        // Five digits are refused and the dialog stays open. Ten digits are accepted: the dialog
        // closes and the number is kept under "mobile".
        mobile.setText("98000");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("Mobile no should be 10 digits", ShadowToast.getTextOfLatestToast());
        mobile.setText("9800000000");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("9800000000", PreferenceManager.getDefaultSharedPreferences(activity).getString("mobile", ""));
    }

    @Test
    public void changePasswordFromTheMenuRefusesAMismatchThenChangesItOnTheServer() throws Exception {
        StubServer server = Stub.start();
        try {
            MobileStoreActivity login = Robolectric.buildActivity(MobileStoreActivity.class).setup().get();
            // DistCode is stored after the build but before the menu click, for the screens opened
            // from there.
            PreferenceManager.getDefaultSharedPreferences(login).edit().putString("DistCode", "DIST01").commit();
            shadowOf(login).clickMenuItem(R.id.changePassword);
            ChangePasswordActivity screen = Robolectric.buildActivity(ChangePasswordActivity.class,
                    shadowOf(login).getNextStartedActivity()).setup().get();
            ((EditText) screen.findViewById(R.id.userid)).setText("SR01");
            ((EditText) screen.findViewById(R.id.oldpass)).setText("Pass@123");
            ((EditText) screen.findViewById(R.id.newpass)).setText("New@456");
            ((EditText) screen.findViewById(R.id.confpass)).setText("New@465");
            screen.findViewById(R.id.changePassword_button).performClick();
            assertEquals("Password doesn't match. Please try again.", ShadowToast.getTextOfLatestToast());

            ((EditText) screen.findViewById(R.id.confpass)).setText("New@456");
            screen.findViewById(R.id.changePassword_button).performClick();
            // The screen finishes only after the change is answered, so the wait ends before the
            // toast and the server row are read.
            Visit.waitFor(screen::isFinishing);
            assertEquals("Your password has been changed sucessfully. Please login with new password",
                    ShadowToast.getTextOfLatestToast());
            // The server's user row must hold f.passwordHash of the new password.
            assertEquals(f.passwordHash("New@456"), server.table("user").get(0).get("_passhash"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void settingsFromTheMenuStoreTheSyncIntervalAndMailTheDatabaseToSupport() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // These codes make up the database file name mailed later, in lower case:
        // dist01_sr01_sfa.db.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("DistCode", "DIST01").putString("UserCode", "SR01").commit();
        MobileStoreActivity login = Robolectric.buildActivity(MobileStoreActivity.class).setup().get();
        shadowOf(login).clickMenuItem(R.id.preferenceItem);
        Intent open = shadowOf(login).getNextStartedActivity();
        Settings settings = Robolectric.buildActivity(Settings.class, open).setup().get();
        ((EditText) settings.findViewById(R.id.sync_interval)).setText("30");
        // Stores the interval under SYNC_INT and schedules a repeating alarm of 30 × 60000 =
        // 1,800,000 ms.
        settings.findViewById(R.id.sync_interval_button).performClick();
        assertEquals("30", PreferenceManager.getDefaultSharedPreferences(app).getString("SYNC_INT", ""));
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(30 * 60000L, alarm.getIntervalMs());
        // Firing the alarm and idling starts the sync service with the UPLOAD action.
        alarms.fireAlarm(alarm);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("UPLOAD", shadowOf(app).getNextStartedService().getStringExtra("SYNC_ACTION"));

        // The host's part: a mail app that takes an attachment; FileProvider's roots of this test's storage.
        ComponentName mail = new ComponentName("com.example.mail", "com.example.mail.Compose");
        // An ACTION_SEND filter in the default category for any MIME type, so the send finds an
        // activity to resolve to.
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("*/*");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(mail);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(mail, filter);
        // Empties FileProvider's static cache, so its roots are read for this test's storage
        // instead of reused from another test.
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
        // A new Settings is built once the package manager knows the mail activity.
        settings = Robolectric.buildActivity(Settings.class, open).setup().get();
        shadowOf(settings).clickMenuItem(R.id.maildb);
        Visit.waitFor(settings::isFinishing);
        assertEquals("DB sent to support", ShadowToast.getTextOfLatestToast());
        // The started intent wraps the send intent in EXTRA_INTENT.
        Intent sent = shadowOf(settings).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        // The stream is the provider's content URI for the copy under the external files root.
        assertEquals("content://com.wipro.store.provider/external_app_files/dist01_sr01_sfa.db",
                String.valueOf(sent.getParcelableExtra(Intent.EXTRA_STREAM)));
        // The copied database must exist and be non-empty.
        assertTrue(new File(app.getExternalFilesDir(null), "dist01_sr01_sfa.db").length() > 0);
    }

    @Test
    public void selfInstallShowsTheRunningVersionAndUploadsWhatIsPending() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("DistCode", "DIST01").putString("UserCode", "SR01").commit();
        // Drops the cached helper, so the screen opens the database for the codes just stored.
        SfaDatabaseHelper.clearInstance();
        StubServer server = Stub.start();
        try {
            // LoginTask opens it when the server reports an update (behind the expiry check).
            SelfInstallActivity screen = Robolectric.buildActivity(SelfInstallActivity.class).setup().get();
            assertEquals("You are running an older version (V 1.0). Please upgrade the new version from Google Play Store",
                    ((TextView) screen.findViewById(R.id.tvInstallVersion)).getText().toString());
            // The screen starts an UPLOAD sync. The test runs that service directly with
            // handleIntent rather than waiting for it.
            Intent upload = shadowOf(app).getNextStartedService();
            assertEquals("UPLOAD", upload.getStringExtra("SYNC_ACTION"));
            Robolectric.buildIntentService(SyncService.class, upload).create().handleIntent();
            shadowOf(Looper.getMainLooper()).idle();
            // Exactly one day-summary upload reaches the server, and the dialog shown meanwhile is
            // closed.
            assertEquals(1, server.uploads("/upload/daySummary").size());
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            server.stop();
        }
    }
}

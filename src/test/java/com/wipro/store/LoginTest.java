package com.wipro.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;

import com.wipro.store.helper.AppPreferences;
import com.wipro.store.io.sync.AuthTokenUserResponseHandler;
import com.wipro.store.jacksonEntities.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private MobileStoreActivity login(String dist, String user, String password) {
        MobileStoreActivity activity = Robolectric.buildActivity(MobileStoreActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.distcode_res)).setText(dist);
        ((EditText) activity.findViewById(R.id.userentry_res)).setText(user);
        ((EditText) activity.findViewById(R.id.pwdentry_res)).setText(password);
        activity.findViewById(R.id.login_button).performClick();
        return activity;
    }

    @Test
    public void emptyPasswordIsRefused() {
        MobileStoreActivity activity = login("DIST01", "SR01", "");
        assertEquals(activity.getString(R.string.loginInputsRequired), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void userIdWithSpecialCharacterIsRefused() {
        MobileStoreActivity activity = login("DIST01", "SR#01", "Pass@123");
        assertEquals(activity.getString(R.string.loginIdIsAlphaNumeric), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginAgainstServerStoresTokenAndUserThenEndsInExpiry() throws Exception {
        StubServer server = Stub.start();
        try {
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("mobile", "9800000000").commit();
            MobileStoreActivity activity = login("DIST01", "sr01", "Pass@123");
            long end = System.currentTimeMillis() + 60000;
            while (ShadowToast.getTextOfLatestToast() == null && System.currentTimeMillis() < end) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
            }

            assertEquals("Login Failed : User License has Expired", ShadowToast.getTextOfLatestToast());
            assertEquals("Bearer", AppPreferences.getTokenType(activity));
            assertEquals("SR01", AppPreferences.getUserCode(activity));
            User user = new AuthTokenUserResponseHandler(activity).verifyUser("SR01", "Pass@123");
            String token = AppPreferences.getAuthToken(activity);
            assertFalse(token.isEmpty());
            assertEquals(token, user.getToken());
            assertEquals("Ravi Kumar", user.getUserName());
        } finally {
            server.stop();
        }
    }
}

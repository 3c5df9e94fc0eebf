package com.wipro.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.wipro.store.helper.AppPreferences;
import com.wipro.store.io.sync.AuthTokenUserResponseHandler;
import com.wipro.store.jacksonEntities.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Test
    public void emptyPasswordIsRefused() {
        MobileStoreActivity activity = Stub.typeLogin("DIST01", "SR01", "");
        assertEquals(activity.getString(R.string.loginInputsRequired), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void userIdWithSpecialCharacterIsRefused() {
        MobileStoreActivity activity = Stub.typeLogin("DIST01", "SR#01", "Pass@123");
        assertEquals(activity.getString(R.string.loginIdIsAlphaNumeric), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginAgainstServerStoresTokenAndUserThenEndsInExpiry() throws Exception {
        StubServer server = Stub.start();
        try {
            MobileStoreActivity activity = Stub.logIn();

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

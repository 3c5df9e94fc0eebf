package com.wipro.store;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.widget.EditText;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import stubserver.StubServer;

/**
 * The stub server on the port the app's resources name, with stubs/data, and the login screen as
 * a user fills it. The server's certificate is put in the JVM's trust store, as the company's sits
 * in a device's system store (PLAN.md).
 */
public final class Stub {

    private Stub() {
    }

    public static StubServer start() throws Exception {
        // The JVM builds its default SSL context once, so these properties must be set before the
        // first TLS connection.
        System.setProperty("javax.net.ssl.trustStore", new File("stubs/server.p12").getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStorePassword", "stubpass");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        // The port must be the one the app's resources name, or the app never reaches the server.
        return StubServer.start(new File("stubs/data"), 8443);
    }

    /** Launches the login screen, types the three fields and presses login. */
    static MobileStoreActivity typeLogin(String dist, String user, String password) {
        MobileStoreActivity activity = Robolectric.buildActivity(MobileStoreActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.distcode_res)).setText(dist);
        ((EditText) activity.findViewById(R.id.userentry_res)).setText(user);
        ((EditText) activity.findViewById(R.id.pwdentry_res)).setText(password);
        activity.findViewById(R.id.login_button).performClick();
        return activity;
    }

    /**
     * A login of the stub's user against the running server, up to the message it ends in. The
     * device id (the host's part) and the mobile number of the first login's dialog are in place.
     */
    static MobileStoreActivity logIn() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // A fixed device id means the login always sends the same one.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5e1f00d0c0ffee01");
        // With a mobile number already stored, the first login's dialog has no number to ask for.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("mobile", "9800000000").commit();
        // The host keeps no network time here (Robolectric's clock is not the real one), so the
        // login's clock check is skipped, as the code allows when the reference time can't be read.
        ShadowSystemClock.setNetworkTimeAvailable(false);
        MobileStoreActivity activity = typeLogin("DIST01", "sr01", "Pass@123");
        // This waits up to 60 seconds of real time for the login's first toast, and returns even
        // if none appears.
        long end = System.currentTimeMillis() + 60000;
        while (ShadowToast.getTextOfLatestToast() == null && System.currentTimeMillis() < end) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }
}

package com.wipro.store;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.wipro.store.helper.AppPreferences;

/**
 * Info screen of the login menu: the app version, the server it talks to and the codes and mobile
 * number stored on this device.
 */
public class ApplicationInfo extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selfinstall);
        ((TextView) findViewById(R.id.pageTitle)).setText("Application Info");
        // Stays empty if the package lookup fails, so the screen shows "Version " with nothing
        // after it.
        String version = "";
        try {
            // The lookup is of the app's own package, but the checked exception must still be
            // caught.
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ((TextView) findViewById(R.id.tvInstallVersion)).setText("Version " + version
                + "\nServer " + AppPreferences.getDefaultIp(this) + ":" + AppPreferences.getDefaultPort(this)
                + "\nDistributor " + AppPreferences.getDistCode(this)
                + "\nUser " + AppPreferences.getUserCode(this)
                + "\nMobile " + AppPreferences.getMobile(this));
    }
}

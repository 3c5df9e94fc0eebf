package com.wipro.store.utilites;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * Checks at HomePage's start that the permissions the app works with are granted, and asks for
 * them with request code 200, which HomePage.onRequestPermissionsResult handles.
 */
public class StartupChecker {
    private static final String[] PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CALL_PHONE,
            Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private Activity activity;

    public StartupChecker(Activity activity) {
        this.activity = activity;
    }

    public boolean isReady() {
        // Before Android 6 (M) permissions are granted at install, so nothing needs checking.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            return true;
        for (String permission : PERMISSIONS) {
            // All four must be granted; any one missing makes the app not ready.
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED)
                return false;
        }
        return true;
    }

    public void prepare() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            activity.requestPermissions(PERMISSIONS, 200);
    }
}

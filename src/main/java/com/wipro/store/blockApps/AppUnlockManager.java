/*
 * Tracks packages that are temporarily allowed after passing an app-lock check, each grant lapsing
 * ten minutes after its latest pass. A receiver registered in the constructor handles the pass
 * broadcast. It replaces any pending expiry for the package, posts a new one on the handler and
 * records the package as current. The expiry runnable drops the package from the table, and
 * checkAllowedPackage consults the table and a fixed always-allow list.
 */
package com.wipro.store.blockApps;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;

import java.util.Hashtable;
import java.util.List;

public class AppUnlockManager implements AppBlockPolicy {
    private ActivityManager activityManager;
    private String currentPackage;
    private Context context;
    private Handler handler;
    /**
     * Keys are the packages currently allowed. The stored runnable lets a repeat pass cancel the
     * earlier timer.
     */
    private Hashtable<String, Runnable> pendingExpiries = new Hashtable<>();

    private class ExpiryRunnable implements Runnable {
        private String packageName;

        public ExpiryRunnable(String packageName) {
            this.packageName = packageName;
        }

        @Override
        public void run() {
            AppUnlockManager.this.pendingExpiries.remove(this.packageName);
        }
    }

    public AppUnlockManager(Context context) {
        this.context = context;
        // new Handler() binds to the looper of the thread running the constructor, so that thread
        // needs one, and expiries run on it.
        this.handler = new Handler();
        this.activityManager = (ActivityManager) this.context.getSystemService("activity");
        List<ActivityManager.RunningTaskInfo> tasks = this.activityManager.getRunningTasks(1);
        if (tasks.size() >= 1) {
            tasks.get(0).topActivity.getPackageName();
        }
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String packageName = intent.getStringExtra("com.gueei.applocker.extra.package.name");
                // Cancelling the old runnable first restarts the window. A pass at minute 0 and
                // another at minute 8 expire at minute 18, not 10.
                if (AppUnlockManager.this.pendingExpiries.containsKey(packageName)) {
                    AppUnlockManager.this.handler.removeCallbacks((Runnable) AppUnlockManager.this.pendingExpiries.get(packageName));
                }
                Runnable expiry = new ExpiryRunnable(packageName);
                AppUnlockManager.this.pendingExpiries.put(packageName, expiry);
                // Allow the package temporarily for ten minutes
                AppUnlockManager.this.handler.postDelayed(expiry, 600000);
                String list = "temp allowed: ";
                for (String s : AppUnlockManager.this.pendingExpiries.keySet()) {
                    list = list + s + ", ";
                }
                AppUnlockManager.this.currentPackage = packageName;
            }
        };
        IntentFilter filter = new IntentFilter("com.gueei.applocker.applicationpassedtest");
        // From API 33 a receiver for a non-system broadcast must declare its export state.
        // RECEIVER_NOT_EXPORTED limits it to broadcasts sent from this app.
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    public void checkAllowedPackage(String packageName, String mainActivity) {
        synchronized (this) {
            String[] alwaysAllow = new String[]{"com.android.browser", "com.android.vending", "de.androidpit.app", "com.android.chrome", "com.android.camera"};
            // The always-allow list is scanned only for packages with no pending grant.
            if (!this.pendingExpiries.containsKey(packageName)) {
                for (String allow : alwaysAllow) {
                    if (allow.equals(packageName)) {
                        return;
                    }
                }
            }
        }
    }
}

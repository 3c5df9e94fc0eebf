/*
 * Drives periodic background upload: schedule sets a repeating wake-up alarm aimed at this
 * receiver. Each alarm broadcast records a GPS-tagged activity log entry and starts SyncService
 * with the UPLOAD action.
 */
package com.wipro.store.io.sync;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.ResultReceiver;
import android.os.SystemClock;
import android.preference.PreferenceManager;

import com.wipro.store.dao.ActivityLogDao;
import com.wipro.store.jacksonEntities.ActivityLog;
import com.wipro.store.utilites.GPSTracker;

public class SyncBroadcastReceiver extends BroadcastReceiver {
    // Repeats the upload every SYNC_INT minutes (saved in Settings; 15 until saved).
    public static void schedule(Context context) {
        String minutes = PreferenceManager.getDefaultSharedPreferences(context).getString("SYNC_INT", "");
        // Minutes become milliseconds, so a saved 30 gives 1,800,000. Non-numeric text throws
        // NumberFormatException.
        long interval = (minutes.isEmpty() ? 15 : Long.parseLong(minutes)) * 60000L;
        // Request code 0 and an identical intent give the same PendingIntent on each call, so
        // rescheduling replaces the earlier alarm. The first firing comes one interval from now.
        PendingIntent operation = PendingIntent.getBroadcast(context, 0, new Intent(context, SyncBroadcastReceiver.class),
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime() + interval, interval, operation);
    }
    public static void logActivity(int transactionType, Context context) {
        ActivityLog activityLog = new ActivityLog();
        activityLog.setTransactionType(transactionType);
        GPSTracker gpsTracker = new GPSTracker(context);
        activityLog.setLatitude(gpsTracker.getLatitude());
        activityLog.setLongitude(gpsTracker.getLongitude());
        new ActivityLogDao(context).insertActivityLog(activityLog);
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        // This ResultReceiver overrides nothing, so any results the service sends to it are
        // discarded.
        ResultReceiver resultReceiver = new ResultReceiver(new Handler());
        // Every broadcast is logged with transaction type 32 before the service starts.
        this.logActivity(32, context);
        Intent mIntent = new Intent(
                Intent.ACTION_SYNC, null, context,
                SyncService.class);

        mIntent.putExtra("SYNC_ACTION", "UPLOAD");
        mIntent.putExtra("com.wipro.store.io.sync.STATUS_RECEIVER", resultReceiver);
        context.startService(mIntent);
    }
}

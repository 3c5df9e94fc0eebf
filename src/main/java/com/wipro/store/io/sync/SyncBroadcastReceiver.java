package com.wipro.store.io.sync;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.ResultReceiver;

import com.wipro.store.dao.ActivityLogDao;
import com.wipro.store.jacksonEntities.ActivityLog;
import com.wipro.store.utilites.GPSTracker;

public class SyncBroadcastReceiver extends BroadcastReceiver {
    protected void logActivity(int transactionType, Context context) {
        ActivityLog activityLog = new ActivityLog();
        activityLog.setTransactionType(transactionType);
        GPSTracker gpsTracker = new GPSTracker(context);
        activityLog.setLatitude(gpsTracker.getLatitude());
        activityLog.setLongitude(gpsTracker.getLongitude());
        new ActivityLogDao(context).insertActivityLog(activityLog);
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        ResultReceiver resultReceiver = new ResultReceiver(new Handler());
        this.logActivity(32, context);
        Intent mIntent = new Intent(
                Intent.ACTION_SYNC, null, context,
                SyncService.class);

        mIntent.putExtra("SYNC_ACTION", "UPLOAD");
        mIntent.putExtra("com.wipro.store.io.sync.STATUS_RECEIVER", resultReceiver);
        context.startService(mIntent);
    }
}

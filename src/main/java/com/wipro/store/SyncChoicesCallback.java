package com.wipro.store;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

/**
 * SyncChoices' receiver of SyncService results: 1 progress, 2 failure, 3 finished, 4 connected
 * after switching the sync mode (the action was not run and is sent again), 5 no connection.
 */
class SyncChoicesCallback extends ResultReceiver {
    final SyncChoices syncChoices;

    SyncChoicesCallback(SyncChoices syncChoices) {
        // A Handler made without a looper binds to the constructing thread's looper. SyncChoices
        // builds this in onCreate, so results arrive on the UI thread, where the views can be
        // touched.
        super(new Handler());
        this.syncChoices = syncChoices;
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        String message = resultData.getString(Intent.EXTRA_TEXT);
        String summary = resultData.getString("SYNC_STATUS");
        String action = resultData.getString("SYNC_ACTION");
        // The status line is added only when it is present and non-empty.
        if (summary != null && !summary.isEmpty())
            message = message + "\n" + summary;
        // Result codes outside 1 to 5 are ignored.
        switch (resultCode) {
            case 1:
                syncChoices.pd.setMessage(message);
                break;
            case 2:
                syncChoices.pd.dismiss();
                syncChoices.summaryText.setText(message);
                // A failed upload offers to send all orders again.
                if ("DAYCLOSE".equals(action)) {
                    new AlertDialog.Builder(syncChoices)
                            .setTitle("Upload Failed")
                            .setMessage("Reset the orders and upload all of them again?")
                            .setCancelable(false)
                            .setPositiveButton("Upload", new SyncChoicesClickListener(this))
                            .setNegativeButton("Cancel", new SyncChoicesNoOpListener(this))
                            .show();
                }
                break;
            case 3:
                syncChoices.pd.dismiss();
                syncChoices.summaryText.setText(message);
                // Day start goes on with the photo and location once the download is through.
                if ("DOWNLOAD".equals(action))
                    syncChoices.startActivityForResult(new Intent(syncChoices, DayStartCaptureImage.class), 1);
                break;
            case 4:
                // The spinner stays up, and startSync shows it again with the same action.
                syncChoices.startSync(action);
                break;
            case 5:
                syncChoices.pd.dismiss();
                syncChoices.summaryText.setText(message);
                break;
        }
    }
}

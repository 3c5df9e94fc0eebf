/*
 * Runs sync requests on the IntentService worker thread, one intent at a time. It first checks the
 * server connection. If that check fails and a local address and port are saved, it switches
 * SYNC_MODE and retries; after any failed first check it returns without uploading. Only after an
 * OK check does the UPLOADBEATCOMPLIANCE action upload orders, with the outcome text written into
 * a result bundle.
 */
package com.wipro.store.io.sync;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.wipro.store.R;
import com.wipro.store.helper.WebServiceClient;
import com.wipro.store.io.sync.handler.AutoUploadOrderWSHandler;
import com.wipro.store.dao.RecordCounter;

public class SyncServiceBackground extends IntentService {

    public SyncServiceBackground() {
        // The name labels the worker thread.
        super("SyncServiceBackground");

    }

    private String uploadStatus;


    public void onCreate() {
        super.onCreate();

        new RecordCounter(this);

    }

    @Override
    protected void onHandleIntent(Intent intent) {

        String action = intent.getStringExtra("SYNC_ACTION");
        Bundle resultData = new Bundle();
        resultData.putString("SYNC_ACTION", action);
        try {
            String status;
            WebServiceClient client = new WebServiceClient(SyncServiceBackground.this);

            status = client.checkConnection();
            System.out.println("connection testing 110");

            if (!"OK".equals(status)) {
                final SharedPreferences preferences = PreferenceManager
                        .getDefaultSharedPreferences(this);

                // The fallback needs both the local address and the port preference to be
                // non-empty.
                if (!preferences.getString("localipaddress", "").equalsIgnoreCase("") && !preferences.getString("localportnumber", "").equalsIgnoreCase("")) {
                    final String[] syncValues = getApplicationContext().getResources().getStringArray(R.array.SYNC_MODE);

                    // Stores the second SYNC_MODE array entry before the retry and leaves it set
                    // whatever the retry returns.
                    preferences.edit().putString("SYNC_MODE", syncValues[1]).commit();

                    String retryStatus = client.checkConnection();
                    if ("OK".equals(retryStatus)){

                        resultData.putString(Intent.EXTRA_TEXT, retryStatus);
                        // An OK retry still ends the method here, so no upload runs for this
                        // intent.
                        return;
                    }else{
                        System.out.println("connection failed");
                    }


                }


                resultData.putString(Intent.EXTRA_TEXT, status);

                return;
            }


            if ("UPLOADBEATCOMPLIANCE".equals(action)) {
                uploadStatus = "Uploading...\n";

                boolean success = new AutoUploadOrderWSHandler(getApplicationContext())
                        .uploadOrders();

                uploadStatus = uploadStatus + "Orders...Done\n";

                // This progress text is overwritten at once by the success or failure message
                // below.
                resultData.putString(Intent.EXTRA_TEXT, uploadStatus);

                if (success) {
                    resultData.putString(Intent.EXTRA_TEXT, "Uploaded Successfully");
                } else {
                    resultData.putString(Intent.EXTRA_TEXT, "Check Internet Connection. Sync Again OR Contact Support");
                }
            }
        } catch (Exception e) {
            // Any exception is printed and dropped, so the service moves on to the next queued
            // intent.
            e.printStackTrace();
        }

    }


}

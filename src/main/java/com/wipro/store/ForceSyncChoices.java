/*
 * Offers four forced uploads from a grid; each one logs an activity record, shows a blocking
 * spinner and starts SyncService with a SYNC_ACTION string and the shared statusReceiver. That
 * receiver is built in onCreate and reacts to the service's result codes. It updates or closes the
 * spinner, shows summaries, writes the first SYNC_MODE entry back to preferences, or offers a
 * retry with the same action. Every upload method reads pd and statusReceiver, so uploads can only
 * run after onCreate has set both. onActivityResult handles a separate day-close path that either
 * starts a DAYCLOSE sync or reopens the reason screen.
 */
package com.wipro.store;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.wipro.store.adapter.HomeGridAdapter;
import com.wipro.store.dao.ActivityLogDao;
import com.wipro.store.dao.RecordCounter;
import com.wipro.store.helper.AppPreferences;
import com.wipro.store.io.sync.SyncFlags;
import com.wipro.store.io.sync.SyncService;
import com.wipro.store.jacksonEntities.ActivityLog;
import com.wipro.store.utilites.DateUtils;
import com.wipro.store.utilites.GPSTracker;

public class ForceSyncChoices extends Activity {
    /**
     * Built with no Looper argument while the activity is being created on the main thread, so the
     * receiver's callbacks run there and may touch dialogs and TextViews.
     */
    private Handler handler = new Handler();
    ProgressDialog pd;
    Context context;
    private TextView summaryText;
    private TextView lastDayText;
    private ResultReceiver statusReceiver;
    /**
     * Holds the SYNC_ACTION from the latest result-code-4 bundle so the Sync button can resend
     * that action; a later code 4 overwrites it.
     */
    String pendingSyncAction;
    /**
     * Grid position picks the upload: 0 orders, 1 collections, 2 store, 3 returns; any other
     * position is only logged. These positions assume the cell order of the adapter built in
     * onCreate.
     */
    private AdapterView.OnItemClickListener gridItemListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                long id) {
            switch (position) {
                case 0:
                    uploadOrders();
                    break;
                case 1:
                    uploadCollections();
                    break;
                case 2:
                    uploadStore();
                    break;
                case 3:
                    uploadReturns();
                    break;
                default:
                    Log.d("FORCE UPLOAD", "Default");
            }
        }
    };

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.syncgrid);
        context = this;
        summaryText = (TextView) findViewById(R.id.syncSummaryText);
        GridView gridview = (GridView) findViewById(R.id.syncgrid);
        // Uses the HomeGridAdapter constructor with an empty-string second argument, unlike the
        // one-argument form HomePage uses, and the positions in gridItemListener depend on the
        // cells it produces.
        gridview.setAdapter(new HomeGridAdapter(this,""));
        gridview.setOnItemClickListener(gridItemListener);
        pd = new ProgressDialog(this);
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Not cancelable, so the spinner stays until the receiver dismisses it for result codes 2
        // to 5; code 1 never closes it.
        pd.setCancelable(false);

        ((TextView) findViewById(R.id.pageTitle)).setText("FORCE UPLOAD");
        lastDayText = ((TextView) findViewById(R.id.lastDay));
        // Must follow the lastDayText lookup above, because refreshLastDay writes to that view.
        refreshLastDay();

        statusReceiver = new ResultReceiver(handler){
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {

                // Either key may be missing from the bundle, and getString then returns null;
                // summary is checked for null and emptiness before any dialog uses it.
                String messageForUser = resultData
                        .getString(Intent.EXTRA_TEXT);
                String summary = resultData
                        .getString("SYNC_STATUS");
                // result codes sent by SyncService
                switch(resultCode){
                    // Code 1 is a progress step: only the spinner text changes and the spinner
                    // stays up.
                    case 1:
                        pd.setMessage(messageForUser);
                        break;
                    // Code 2 shows a connection hint, closes the spinner and writes the first
                    // SYNC_MODE array entry. When a summary came with it, that summary is shown in
                    // a plain alert.
                    case 2:
                        summaryText.setText("Please check internet settings and try again.");
                        pd.dismiss();
                        String[] syncModes = getApplicationContext().getResources().getStringArray(R.array.SYNC_MODE);
                        // commit writes synchronously, so the reset mode is stored before the
                        // summary alert appears.
                        PreferenceManager.getDefaultSharedPreferences(context)
                                .edit().putString(
                                "SYNC_MODE",
                                syncModes[0])
                                .commit();

                        if(summary!=null && !summary.isEmpty()) {
                            AlertDialog.Builder summaryBuilder = new AlertDialog.Builder(ForceSyncChoices.this);
                            summaryBuilder.setTitle("Upload Summary");
                            summaryBuilder
                                    .setMessage(summary)
                                    .setCancelable(false)
                                    .setPositiveButton("Ok",new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog,int id) {
                                        }
                                    });
                            summaryBuilder.create().show();
                        }
                        break;
                    // Code 3 shows the service's message, closes the spinner and re-reads the
                    // stored sync date for the last-day line. It then resets SYNC_MODE the same
                    // way as code 2 and shows any summary in the custom upload dialog.
                    case 3:
                        summaryText.setText(messageForUser);
                        pd.dismiss();
                        refreshLastDay();
                        // Setting default sync mode
                        String[] syncAchedModes = getApplicationContext().getResources().getStringArray(R.array.SYNC_MODE);
                        PreferenceManager.getDefaultSharedPreferences(context)
                                .edit().putString(
                                "SYNC_MODE",
                                syncAchedModes[0])
                                .commit();

                        if( summary != null && !summary.isEmpty() ) {

                            // Declared final so the OK button's listener can dismiss it; an empty
                            // or null summary skips the dialog entirely.
                            final Dialog prdpop = new Dialog(ForceSyncChoices.this);
                            prdpop.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            prdpop.setContentView(R.layout.upload_infodialog);
                            TextView title = (TextView) prdpop.findViewById(R.id.dialogTitle);
                            title.setText("Upload Summary"); //custom title

                            //show summary
                            TextView textView = (TextView) prdpop.findViewById(R.id.prdnametext);
                            textView.setText(summary);

                            //ok button
                            Button okbtn = (Button) prdpop.findViewById(R.id.buttonOK);
                            okbtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    prdpop.dismiss();
                                }
                            });
                            prdpop.show();
                        }
                        break;
                    // Code 4 offers a retry. Sync resends the stored action to SyncService with
                    // the same statusReceiver, so that run's result codes come back through this
                    // switch again. Exit resets SYNC_MODE and closes the screen.
                    case 4:
                        AlertDialog.Builder alertDialogBuilder =
                                new AlertDialog.Builder(context);
                        pendingSyncAction = resultData
                                .getString("SYNC_ACTION");
                        pd.dismiss();
                        alertDialogBuilder.setTitle("Unable to connect");
                        alertDialogBuilder
                                .setMessage("Cannot connect to Central Server. Synch with local server instead?")
                                .setCancelable(false)
                                .setPositiveButton("Sync",new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,int id) {
                                        // Reads the field when the button is pressed, so it
                                        // resends whatever action the most recent code-4 result
                                        // stored.
                                        String pendingAction = pendingSyncAction;
                                        Intent syncIntent = new Intent(
                                                Intent.ACTION_SYNC, null, context,
                                                SyncService.class);
                                        syncIntent.putExtra("SYNC_ACTION", pendingAction);
                                        syncIntent.putExtra("com.wipro.store.io.sync.STATUS_RECEIVER", statusReceiver);
                                        startService(syncIntent);
                                    }
                                })
                                .setNegativeButton("Exit",new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,int id) {
                                        // Setting default sync mode
                                        String[] syncSynchModes = getApplicationContext().getResources().getStringArray(R.array.SYNC_MODE);
                                        PreferenceManager.getDefaultSharedPreferences(context)
                                                .edit().putString(
                                                "SYNC_MODE",
                                                syncSynchModes[0])
                                                .commit();
                                        ForceSyncChoices.this.finish();
                                    }
                                });
                        alertDialogBuilder.create().show();
                        break;
                    // Code 5 offers no retry: its only button resets SYNC_MODE and closes the
                    // screen.
                    case 5:
                        // This is the builder variable declared under case 4; cases of one switch
                        // share a scope, so it is reassigned here rather than redeclared.
                        alertDialogBuilder = new AlertDialog.Builder(context);
                        pd.dismiss();
                        alertDialogBuilder.setTitle("Unable to connect");
                        alertDialogBuilder
                                .setMessage("Cannot Sync, Server not reachable, Check Internet Connection")
                                .setCancelable(false)
                                .setPositiveButton("Ok",new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,int id) {
                                        // Setting default sync mode
                                        String[] syncSynchModes = getApplicationContext().getResources().getStringArray(R.array.SYNC_MODE);
                                        PreferenceManager.getDefaultSharedPreferences(context)
                                                .edit().putString(
                                                "SYNC_MODE",
                                                syncSynchModes[0])
                                                .commit();
                                        ForceSyncChoices.this.finish();
                                    }
                                });
                        alertDialogBuilder.create().show();
                        break;
                }

            }
        };
        // The warning appears only when both the network check and AppPreferences.syncFlag are
        // false. When syncFlag is true, the screen stays open without the check passing. The
        // dialog's only button closes the activity.
        if(!com.mapbox.mapboxsdk.f.isNetworkAvailable(context) && !AppPreferences.syncFlag) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
            alertDialogBuilder.setTitle("No Network Connection");
            alertDialogBuilder
                    .setMessage("Please turn on Mobile Internet or Wi-Fi.")
                    .setCancelable(false)
                    .setPositiveButton("Ok",new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,int id) {
                            ForceSyncChoices.this.finish();
                        }
                    });
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent Intent)
    {
        // Only a result whose request code and result code are both 9 is handled; anything else is
        // ignored.
        if(requestCode==9 &&  resultCode == 9)
        {
            String userCode = PreferenceManager.getDefaultSharedPreferences(this).getString("UserCode", "");
            RecordCounter counter = new RecordCounter(this);

            // hasRecords gets a one-element array holding the stored UserCode, or an empty string
            // if none is stored. When it returns false the day-close sync starts. When it returns
            // true, SalesManSetReasonAll is reopened with request 9, so this method runs again on
            // each result until hasRecords becomes false or the result code is not 9.
            if(!counter.hasRecords(new String[]{userCode})) {
                logTransaction(2);
                pd.setMessage("Uploading Data...");
                pd.show();
                Intent syncIntent = new Intent(
                        "android.intent.action.SYNC", null, this,
                        SyncService.class);
                syncIntent.putExtra("SYNC_ACTION", "DAYCLOSE");
                syncIntent.putExtra("com.wipro.store.io.sync.STATUS_RECEIVER", statusReceiver);

                //Reset all sync check flags to false
                for (int i=0;i<SyncFlags.handlerCompleted.length;i++){
                    SyncFlags.handlerCompleted[i] = false;
                }
                startService(syncIntent);
            } else {
                startActivityForResult(new Intent(this, SalesManSetReasonAll.class), 9);
            }

        }

    }
    /**
     * The four upload methods take the same steps and differ only in the SYNC_ACTION string; each
     * logs transaction type 4 before showing the spinner.
     */
    protected void uploadCollections() {
        logTransaction(4);
        pd.setMessage("Uploading Data...");
        pd.show();
        Intent syncIntent = new Intent(Intent.ACTION_SYNC, null,
                ForceSyncChoices.this, SyncService.class);
        syncIntent
                .putExtra("SYNC_ACTION",
                        "FORCEUPLOADCOLLECTIONS");
        syncIntent.putExtra("com.wipro.store.io.sync.STATUS_RECEIVER",
                statusReceiver);
        this.startService(syncIntent);
    }


    /**
     * Writes one ActivityLog row with the given type and the coordinates read from a GPSTracker
     * built new for this call.
     */
    protected void logTransaction(int actCode) {
        ActivityLog log = new ActivityLog();
        log.setTransactionType(actCode);
        GPSTracker tracker = new GPSTracker(getApplicationContext());
        log.setLatitude(tracker.getLatitude());
        log.setLongitude(tracker.getLongitude());
        new ActivityLogDao(getApplicationContext()).insertActivityLog(log);
    }

    /**
     * Same sequence as uploadCollections, with the FORCEUPLOADSTORE action.
     */
    protected void uploadStore() {
        logTransaction(4);
        pd.setMessage("Uploading Data...");
        pd.show();
        Intent syncIntent = new Intent(Intent.ACTION_SYNC, null,
                ForceSyncChoices.this, SyncService.class);
        syncIntent
                .putExtra("SYNC_ACTION",
                        "FORCEUPLOADSTORE");
        syncIntent.putExtra("com.wipro.store.io.sync.STATUS_RECEIVER",
                statusReceiver);
        this.startService(syncIntent);

    }

    /**
     * Same sequence as uploadCollections, with the FORCEUPLOADORDERS action.
     */
    protected void uploadOrders() {
        logTransaction(4);
        pd.setMessage("Uploading Data...");
        pd.show();
        Intent syncIntent = new Intent(Intent.ACTION_SYNC, null,
                ForceSyncChoices.this, SyncService.class);
        syncIntent
                .putExtra("SYNC_ACTION",
                        "FORCEUPLOADORDERS");
        syncIntent.putExtra("com.wipro.store.io.sync.STATUS_RECEIVER",
                statusReceiver);
        this.startService(syncIntent);
    }

    /**
     * Same sequence as uploadCollections, with the FORCEUPLOADRETURNS action.
     */
    protected void uploadReturns() {
        logTransaction(4);
        pd.setMessage("Uploading Data...");
        pd.show();
        Intent syncIntent = new Intent(Intent.ACTION_SYNC, null,
                ForceSyncChoices.this, SyncService.class);
        syncIntent
        .putExtra("SYNC_ACTION",
                "FORCEUPLOADRETURNS");
        syncIntent.putExtra("com.wipro.store.io.sync.STATUS_RECEIVER",
                statusReceiver);
        this.startService(syncIntent);
    }

    /**
     * An empty stored date leaves the label text unchanged, but the colour is still set. It turns
     * white only when the stored date equals DateUtils.getToday() and red otherwise, so a date
     * stored yesterday shows in red.
     */
    void refreshLastDay()
    {
        String day = AppPreferences.getSyncDate(context);
        if(!day.equals(""))
            lastDayText.setText("Last Day-Start: "+day);
        if(day.equals(DateUtils.getToday()))
            lastDayText.setTextColor(Color.WHITE);
        else
            lastDayText.setTextColor(Color.RED);

    }
}

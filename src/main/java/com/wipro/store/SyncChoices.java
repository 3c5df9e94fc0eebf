package com.wipro.store;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.wipro.store.adapter.HomeGridAdapter;
import com.wipro.store.dao.RecordCounter;
import com.wipro.store.helper.AppPreferences;
import com.wipro.store.helper.USBConnectedReceiver;
import com.wipro.store.io.sync.SyncBroadcastReceiver;
import com.wipro.store.io.sync.SyncFlags;
import com.wipro.store.io.sync.SyncService;
import com.wipro.store.utilites.DateUtils;

import java.util.Arrays;

/**
 * Sync hub opened from the home grid, HomePage's day-start dialogs and logout. Day Start downloads
 * the master data (SyncService DOWNLOAD) and then takes the day-start photo and location, Upload
 * sends the pending transactions and closes the day (DAYCLOSE) and Multimedia downloads the artifacts
 * (DOWNLOADARTIFACTS). Progress and outcome come back through a SyncChoicesCallback.
 */
public class SyncChoices extends Activity {
    /**
     * Shown as a non-cancellable spinner by startSync. Only SyncChoicesCallback dismisses it, on
     * results 2, 3 and 5.
     */
    ProgressDialog pd;
    TextView summaryText;
    private TextView lastDayText;
    private SyncChoicesCallback statusReceiver;
    private USBConnectedReceiver usbReceiver = new USBConnectedReceiver();

    private AdapterView.OnItemClickListener gridItemListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Positions follow the day-start grid of HomeGridAdapter(Context, int).
            switch (position) {
                case 0:
                    startSync("DOWNLOAD");
                    break;
                case 1:
                    // Upload closes the day: the check SalesManSetReasonAll's return makes.
                    onActivityResult(9, 9, null);
                    break;
                case 2:
                    startSync("DOWNLOADARTIFACTS");
                    break;
                default:
                    break;
            }
        }
    };

    // A long press on Upload opens the forced upload per category.
    private AdapterView.OnItemLongClickListener gridLongClickListener = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            // Only the Upload cell reacts; other cells leave the long press unconsumed.
            if (position != 1)
                return false;
            startActivity(new Intent(SyncChoices.this, ForceSyncChoices.class));
            return true;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.syncgrid);
        summaryText = (TextView) findViewById(R.id.syncSummaryText);
        GridView gridview = (GridView) findViewById(R.id.syncgrid);
        gridview.setAdapter(new HomeGridAdapter(this, 0));
        gridview.setOnItemClickListener(gridItemListener);
        gridview.setOnItemLongClickListener(gridLongClickListener);
        pd = new ProgressDialog(this);
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // The back key cannot close the spinner, so it stays up until the callback reports 2, 3 or
        // 5.
        pd.setCancelable(false);

        ((TextView) findViewById(R.id.pageTitle)).setText("SYNC");
        lastDayText = (TextView) findViewById(R.id.lastDay);
        refreshLastDay();
        statusReceiver = new SyncChoicesCallback(this);
        // A USB connection while syncing offers the USB tethering sync (USBActivity).
        registerReceiver(usbReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    @Override
    protected void onDestroy() {
        // Pairs with the single registration in onCreate.
        unregisterReceiver(usbReceiver);
        super.onDestroy();
    }

    void startSync(String action) {
        // This is a prefix test: DOWNLOAD and DOWNLOADARTIFACTS show the download text, while
        // DAYCLOSE and FORCEUPLOAD show the upload text.
        pd.setMessage(action.startsWith("DOWNLOAD") ? "Downloading Data..." : "Uploading Data...");
        pd.show();
        Intent syncIntent = new Intent(Intent.ACTION_SYNC, null, this, SyncService.class);
        syncIntent.putExtra("SYNC_ACTION", action);
        // The receiver travels as a parcelable extra. SyncService reports through it, and each
        // result reaches SyncChoicesCallback.onReceiveResult.
        syncIntent.putExtra("com.wipro.store.io.sync.STATUS_RECEIVER", statusReceiver);
        startService(syncIntent);
    }

    /**
     * Sends every order, collection, new retailer and return again, whatever its upload flag
     * (SyncService FORCEUPLOAD).
     */
    static void resetOrdersAndUpload(SyncChoices syncChoices) {
        syncChoices.startSync("FORCEUPLOAD");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // DayStartCaptureImage returns 1 once the photo and location are stored.
        if (requestCode == 1 && resultCode == 1) {
            summaryText.setText("Day Started");
            refreshLastDay();
        }
        // Retailers of the day left without a visit or a reason get one first (SalesManSetReasonAll
        // returns 9); then the day-close entry is logged and the day closed with DAYCLOSE.
        if (requestCode == 9 && resultCode == 9) {
            // This is an empty string when no user code is stored, and the query then binds that
            // empty code.
            String userCode = PreferenceManager.getDefaultSharedPreferences(this).getString("UserCode", "");
            if (new RecordCounter(this).hasRecords(new String[]{userCode})) {
                // Reopens the reason screen with request 9 again, so the day close only goes ahead
                // once no open retailer is left. Any other result code from that screen ends the
                // flow here.
                startActivityForResult(new Intent(this, SalesManSetReasonAll.class), 9);
                return;
            }
            SyncBroadcastReceiver.logActivity(2, getApplicationContext());
            // Clears every completion flag so that the next DOWNLOAD runs all handlers again.
            Arrays.fill(SyncFlags.handlerCompleted, false);
            startSync("DAYCLOSE");
        }
    }

    void refreshLastDay() {
        String day = AppPreferences.getSyncDate(this);
        if (!day.equals(""))
            lastDayText.setText("Last Day-Start: " + day);
        // The text is red unless the stored day start equals DateUtils.getToday(), even when the
        // label text above was left unset.
        lastDayText.setTextColor(day.equals(DateUtils.getToday()) ? Color.WHITE : Color.RED);
    }
}

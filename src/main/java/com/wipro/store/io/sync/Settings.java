/*
 * Lets the user set the sync interval in minutes and offers a menu action that mails the local
 * database to support. Saving stores the text under SYNC_INT, reschedules the repeating sync alarm
 * through SyncBroadcastReceiver and closes the screen. The mail action runs SendDbTask, which
 * shows a spinner, sends through DatabaseSender off the main thread, reports the outcome in a
 * toast and finishes the activity. The task reaches the activity only through attach, which must
 * happen before execute.
 */
package com.wipro.store.io.sync;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.wipro.store.R;
import com.wipro.store.support.DatabaseSender;

public class Settings extends Activity {


    private Button syncIntervalButton;
    private EditText syncIntervalInput;
    private SharedPreferences prefs;
    /**
     * Kept between menu selections, so a task that has not reported success is reused instead of
     * replaced.
     */
    private SendDbTask syncTask;


    /**
     * Static, so it holds no hidden reference to Settings; its activity field is the only link and
     * stays null until attach.
     */
    private static class SendDbTask extends AsyncTask<String, Integer, Void> {

        private Activity activity;
        private boolean sent;
        private ProgressDialog progressDialog;

        public SendDbTask() {
            super();
            sent = false;
        }

        protected void onPreExecute() {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Sending DB to support");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
        }
        protected void onPostExecute(Void v) {
            // The failure path dismisses the spinner and asks the user to retry; either way the
            // activity is finished afterwards.
            if (sent) {
                Toast.makeText(activity, "DB sent to support", Toast.LENGTH_LONG).show();
            } else {
                super.onPostExecute(v);
                progressDialog.dismiss();
                Toast.makeText(activity, "DB can't be send now. Try again later.", Toast.LENGTH_LONG).show();
            }
            activity.finish();
        }
        protected void onProgressUpdate(Integer...values) {
        }
        protected Void doInBackground(String...params) {
            // Runs on the background thread; onPostExecute reads the result later on the main
            // thread.
            sent = DatabaseSender.sendDatabase(activity);
            return null;
        }
        void detach() {
            activity = null;
        }
        void attach(Activity activity) {
            this.activity = activity;
        }
        boolean isSent() {
            return sent;
        }
    }




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings);
        syncIntervalButton = (Button) findViewById(R.id.sync_interval_button);
        syncIntervalInput = (EditText) findViewById(R.id.sync_interval);
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Shows 15 until a value has been saved.
        syncIntervalInput.setText(prefs.getString("SYNC_INT", "15"));
        ((TextView) findViewById(R.id.pageTitle)).setText("Settings");
        syncIntervalButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // commit writes the value before schedule reads SYNC_INT back. An empty value
                // falls back to 15 minutes there, while non-numeric text makes Long.parseLong
                // throw.
                prefs.edit().putString("SYNC_INT", syncIntervalInput.getText().toString()).commit();
                SyncBroadcastReceiver.schedule(getApplicationContext());
                finish();
            }
        });

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.settingsmenu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case R.id.maildb:
                boolean fresh = false;
                // A new task is made when none exists or the previous one reported sent; otherwise
                // the existing task is re-attached to this activity before execute.
                if (syncTask == null) {
                    fresh = true;
                } else if (syncTask.isSent()) {
                    syncTask.detach();
                    syncTask = null;
                    fresh = true;
                }
                if (fresh) {
                    syncTask = new SendDbTask();
                }
                syncTask.attach(this);
                syncTask.execute();
            // maildb falls through to here; every item is reported as handled.
            default:
                break;
        }
        return true;
    }

}

/*
 * Guides the user to turn on USB tethering and then waits for a tethered PC to appear, recording
 * the result in AppPreferences. onCreate shows a dialog whose Settings button opens the system
 * tethering screen, and when the user comes back, onRestart runs startConnectTask. The task polls
 * the kernel ARP table through findTetherHostIp in the background and shows progress in a dialog.
 * When it finishes it sets the sync flag or reloads the sync mode, shows a toast and closes the
 * activity; it reaches the activity only through attach and detach.
 */
package com.wipro.store.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.wipro.store.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

/*
 * Using Usb tethering
 */
public class USBActivity extends Activity {

  private UsbConnectTask connectTask;
  protected String exitReason;

 /**
  * Reads /proc/net/arp and returns the last listed address containing 192.168.42, or an empty
  * string when none matches or reading fails. If the file is empty it reopens it every second
  * until a line appears, so the call can block for as long as the table stays empty.
  */
 public static String findTetherHostIp() {
    String tetherHostIp = "";
    try {
      BufferedReader reader = new BufferedReader(new FileReader(new File(
        "/proc/net/arp")));
      String line = reader.readLine();
      while (line == null) {
        reader.close();
        try {
          Thread.sleep(1000);
        } catch (InterruptedException e) {
          e.printStackTrace();
        }
        reader = new BufferedReader(new FileReader(new File("/proc/net/arp")));
        line = reader.readLine();
      }
      do {
        String[] splitted = line.split("[ ]+");
        // Skips the header row, whose first column is the word IP; matches needs the whole token
        // to equal IP.
        if (!splitted[0].matches("IP")) {

          String host = splitted[0];
          // When several rows match, each overwrites the previous one, so the last matching row
          // wins.
          if (host.contains("192.168.42")) {
            tetherHostIp = host;
          }
        }
        line = reader.readLine();
      } while (line != null);
    } catch (FileNotFoundException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return tetherHostIp;
  }

  private void openTetheringSettings() {

    final Intent intent = new Intent();
    intent.setClassName("com.android.settings",
     "com.android.settings.TetherSettings");
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    // The result is not read here; coming back from settings triggers onRestart, which starts the
    // connection attempt.
    startActivityForResult(intent, 2);

  }

  void startConnectTask() {
    boolean newTask = true;
    // A task that already connected is dropped and replaced, while one still polling is kept and
    // re-attached to this activity, so a restart does not start a second poll.
    if (connectTask != null )
    {
      if (connectTask.isConnected()) {
        connectTask.detach();
        connectTask = null;
      }
      else 
        newTask = false;
    }
      
    if (newTask) {
      connectTask = new UsbConnectTask();
    }
    connectTask.attach(this);
    // AsyncTask.execute throws IllegalStateException if that same task was already started, so a
    // reused unconnected task is only attached, not started again.
    if (newTask) {
      connectTask.execute();
    }
  }

  void showConnectionDialog() {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setTitle("USB connection detected");
    builder.setMessage("You need USB Tethring mode for USB sync. "
      + "Please turn on USB Tethring in settings.")
     .setCancelable(false)
     .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int id) {
        openTetheringSettings();
        dialog.dismiss();
      }
     })
     .setNegativeButton("Exit", new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int id) {
         exitReason = "Exit";
          dialog.dismiss();
          USBActivity.this.finish();
      }
     });
    AlertDialog alert = builder.create();
    alert.show();
  }

  /**
   * Static, so it holds no hidden reference to the activity; the activity field is set by attach
   * and cleared by detach.
   */
  static class UsbConnectTask extends AsyncTask<String, Integer, Void> {

    private String ipAddress;
    private boolean connected = false;
    private ProgressDialog progressDialog;
    private Activity activity;

    void detach() {
      activity = null;
    }

    void attach(Activity activity) {
      this.activity = activity;

    }

    boolean isConnected() {
      return connected;
    }

    @Override
    protected void onPreExecute() {
      progressDialog = new ProgressDialog(activity);
      progressDialog.setCancelable(false);
      progressDialog.setMessage("Trying to connect to PC via USB");
      progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
      progressDialog.setProgress(0);
      progressDialog.setMax(100);
      progressDialog.show();
    }

    @Override
    protected Void doInBackground(String... arg0) {
      // Poll the ARP table up to 20 times for the tethered host
      ipAddress = findTetherHostIp();
      int retries = 20;
      // Example: the first retry sets progress 0 and the twentieth sets 95; each waits 555 ms, so
      // about 11 seconds of sleep pass before giving up, plus the time of the ARP reads.
      while (retries > 0 && ipAddress.equals("")) {
        try {
          Thread.sleep(555);
          ipAddress = findTetherHostIp();
          progressDialog.setProgress(5 * (20 - retries));
        } catch (InterruptedException e) {
          e.printStackTrace();
        }
        retries--;
      }
      // connected is later read by startConnectTask and onPostExecute to choose between replacing
      // the task and reporting success.
      connected = !ipAddress.equals("");
      return null;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
    }

    @Override
    protected void onPostExecute(Void result) {
      if (connected) {
        progressDialog.setProgress(100);
         // Sets the shared AppPreferences.syncFlag on success; the failure branch calls
         // AppPreferences.loadSyncMode instead.
         AppPreferences.syncFlag = true;
        if (!ipAddress.equals(""))
           ;
         super.onPostExecute(result);
        progressDialog.dismiss();
        // Duration 1 is Toast.LENGTH_LONG.
        Toast.makeText(
                activity,
           "USB connected, you can sync with USB now  "
             + ipAddress, 1).show();
      } else {
        progressDialog.setProgress(0);

        AppPreferences.loadSyncMode(activity);
        super.onPostExecute(result);
        progressDialog.dismiss();
        Toast.makeText(
                activity,
          "USB cann't be connected, Try again or use Wifi/GPRS",
           1).show();
      }
         // Runs for both outcomes, so one connection attempt always closes this screen, using
         // whichever activity was last attached.
         activity.finish();
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.selfinstall);

    TextView tv = (TextView) findViewById(R.id.pageTitle);
    tv.setText("USB Connection");

    showConnectionDialog();
  }

  /**
   * onRestart runs when the activity returns to the foreground after being stopped, such as coming
   * back from the tethering settings, and not on first launch.
   */
  @Override
  protected void onRestart() {
    super.onRestart();
    startConnectTask();
  }

}

/*
 * Reacts to battery status broadcasts: when the device reports being plugged into USB it opens
 * USBActivity once, and for any other state it clears its remembered state and reloads the sync
 * mode through AppPreferences.
 */
package com.wipro.store.helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

public class USBConnectedReceiver extends BroadcastReceiver {

  private Context appContext;
  String lastState = "";

  @Override
  public void onReceive(Context context, Intent intent) {
    appContext = context;
    boolean present = intent.getBooleanExtra(
      BatteryManager.EXTRA_PRESENT, false);
    int plugged = intent.getIntExtra(
      BatteryManager.EXTRA_PLUGGED, -1);
    if (present) {
      String connectedDevice = "Unknown";
      // Plug value 1 is BatteryManager.BATTERY_PLUGGED_AC and 2 is BATTERY_PLUGGED_USB; wireless
      // and other values count as Unknown.
      switch (plugged) {
        case 1:
          connectedDevice = "AC";
          break;
        case 2:
          connectedDevice = "USB";
          break;
        default:
          connectedDevice = "Unknown";
          break;
      }
      // lastState is kept on this receiver instance, so repeated USB broadcasts open the activity
      // only once while the same instance receives them; AC or Unknown never match here because
      // lastState is only ever USB or empty.
      if (lastState.equals(connectedDevice))
        return;
      if (connectedDevice.equals("USB")) {
        lastState = "USB";
        final Intent in = new Intent(appContext, USBActivity.class);
        appContext.startActivity(in);
        return;
      }
    }
    lastState = "";
    AppPreferences.loadSyncMode(appContext);
  }
}

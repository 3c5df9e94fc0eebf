/*
 * Home screen: a grid whose cells carry a target class as their view tag, with the outlet screen
 * gated by day-start rules. onCreate and the grid listener both compare the stored sync date with
 * today and use OrderDao's order counts. They send the user to SyncChoices through either a
 * day-start dialog or a pending-orders dialog. A ProductStock cell instead starts a stock refresh
 * through SyncService and shows the returned text in a dialog. onCreate also shows a stored
 * message, runs StartupChecker, and the back key goes to a LogoutClickListener.
 */
package com.wipro.store;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.wipro.store.adapter.HomeGridAdapter;
import com.wipro.store.dao.OrderDao;
import com.wipro.store.helper.AppPreferences;
import com.wipro.store.io.sync.SyncBroadcastReceiver;
import com.wipro.store.io.sync.SyncService;
import com.wipro.store.jacksonEntities.ProductStock;
import com.wipro.store.ui.LogoutClickListener;
import com.wipro.store.utilites.DateUtils;
import com.wipro.store.utilites.StartupChecker;

import java.util.ArrayList;
import java.util.List;

public class HomePage extends Activity {
    /**
     * Title of the stored-message alert that onCreate shows.
     */
    String message = "Message";
    public HomePage() {
        super();
    }
    List<Class> classes = new ArrayList<Class>();
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> gridView, View view,
                                int pos, long id) {

            // A cell whose tag is null does nothing when tapped.
            Class selectedItem = (Class) view.getTag();
            if (selectedItem != null) {
                String dayStartDate = AppPreferences.getSyncDate(getApplicationContext());
                OrderDao dao = new OrderDao(getApplicationContext());
                long totalOrders = dao.countOrders();

                // First rule: with no stored sync date and no orders at all, the outlet screen is
                // replaced by the day-start dialog.
                if((selectedItem == OutletPage.class) &&
                        (dayStartDate.equals("") && totalOrders==0)) {
                        showDayStartDialog();
                        return;
                    }
                // Second rule applies only when a date is stored and some orders are not from
                // today. Example: with 10 orders of which 4 are from today, 6 remain and the rule
                // applies. A stored date other than today then leads to the pending-orders dialog
                // if any orders are pending, or the day-start dialog if none are. With 10 orders
                // all from today, the difference is 0 and the screen opens. With no stored date
                // but some orders, both rules are passed.
                if((selectedItem == OutletPage.class) &&
                        (!dayStartDate.equals("")&& totalOrders!=0 && totalOrders - dao.countOrdersToday()!=0)) {
                    String today = DateUtils.getToday();
                    if(dayStartDate.equals(today)==false) {
                        // Check for any pending orders
                        long pendingOrders = dao.countPendingOrders();
                        if(pendingOrders!=0) {
                            showPendingOrdersDialog();
                            return;
                        }
                        showDayStartDialog();
                        return;
                    }
                }

                // ProductStock is an entity class used as a tag, so it is not started as an
                // activity; it triggers an UPDATEPRODUCTSTOCK sync instead.
                if(selectedItem == ProductStock.class)
                {

                    // A new receiver is made on each tap. resultCode is not checked, so every
                    // result the service sends opens a Stock Refresh dialog with that bundle's
                    // EXTRA_TEXT.
                    ResultReceiver statusReceiver = new ResultReceiver(
                            new Handler()) {
                        @Override
                        protected void onReceiveResult(int resultCode,
                                                       Bundle resultData) {

                            String summary = resultData
                                    .getString(Intent.EXTRA_TEXT);

                            final Dialog prdpop = new Dialog(HomePage.this);
                            prdpop.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            prdpop.setContentView(R.layout.upload_infodialog);
                            TextView title = (TextView)prdpop.findViewById(R.id.dialogTitle);
                            title.setText("Stock Refresh"); //custom title

                            //show summary
                            TextView textView = (TextView)prdpop.findViewById(R.id.prdnametext);
                            textView.setText(summary);

                            //ok button
                            Button okbtn = (Button)prdpop.findViewById(R.id.buttonOK);
                            okbtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    prdpop.dismiss();
                                }
                            });

                            prdpop.show();
                        }
                    };

                    Intent syncIntent = new Intent(
                            Intent.ACTION_SYNC, null, HomePage.this,
                            SyncService.class);
                    syncIntent.putExtra("SYNC_ACTION",
                            "UPDATEPRODUCTSTOCK");
                    syncIntent
                            .putExtra("com.wipro.store.io.sync.STATUS_RECEIVER", statusReceiver);
                    startService(syncIntent);

                }else {
                    // Every other tagged class is started as an activity with storeBulletine set
                    // to false.
                    Intent i = new Intent();
                    i.setClass(HomePage.this, selectedItem);
                    i.putExtra("storeBulletine", false);
                    startActivity(i);
                }
            }

        }
    };

    private View.OnClickListener backPressListener = new LogoutClickListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home);

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);

        // The alert is built from the stored "message" value, which defaults to empty, and is
        // shown on every onCreate, even when that value is empty.
        String msg = preferences.getString("message", "");
        AlertDialog.Builder builder1;

       builder1 = new AlertDialog.Builder(this,R.style.AppCompatAlertDialogStyle);
        builder1.setTitle(message);
        builder1.setMessage(msg).setCancelable(false).setPositiveButton("OK", new CancelDialogListener(this));

        AlertDialog alertDialog = builder1.create();
        alertDialog.show();

        StartupChecker checker = new StartupChecker(this);

        // prepare runs only when isReady reports false.
        if(!checker.isReady())
            checker.prepare();
        SyncBroadcastReceiver.schedule(getApplicationContext());




        GridView gridview = (GridView) findViewById(R.id.homegrid);
        gridview.setGravity(Gravity.CENTER);
        gridview.setAdapter(new HomeGridAdapter(this));
        gridview.setOnItemClickListener(itemClickListener);
        //Redirect to day start when day start is missing or outdated

        String dayStartDate = AppPreferences.getSyncDate(getApplicationContext());

        OrderDao dao = new OrderDao(getApplicationContext());
        long   totalOrders = dao.countOrders();

        // Same gating as the grid listener, but without the today's-orders test. Example: with a
        // stored date from yesterday and 3 orders, the pending-orders dialog shows if any are
        // pending, otherwise the day-start dialog. A date equal to today shows nothing.
        if((dayStartDate.equals("") && totalOrders==0)) {
            showDayStartDialog();
            return;
        }
        if((!dayStartDate.equals("")&& totalOrders!=0)) {
            String today = DateUtils.getToday();
            if(dayStartDate.equals(today)==false) {
                // Check for any pending orders
                long pendingOrdrs = dao.countPendingOrders();
                if(pendingOrdrs!=0) {
                    showPendingOrdersDialog();
                    return;
                }
                showDayStartDialog();
            }
        }

    }

    /**
     * Both buttons of this non-cancelable dialog dismiss it; OK also opens SyncChoices, while Exit
     * does nothing further and leaves the home screen open.
     */
    private void showDayStartDialog()
    {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                HomePage.this);
        alertDialogBuilder.setTitle("Day Start");
        alertDialogBuilder
                .setMessage("Please do Day-Start to continue with new day.")
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Intent i = new Intent();
                        i.setClass(HomePage.this, SyncChoices.class);
                        startActivity(i);


                    }
                })
                .setNegativeButton("Exit", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                    }
                });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }
    /**
     * Like the day-start dialog, OK opens SyncChoices and Exit only closes the dialog, but the
     * text asks the user to upload pending work first.
     */
    private void showPendingOrdersDialog()
    {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                HomePage.this);
        alertDialogBuilder.setTitle("Upload Pending Orders");
        alertDialogBuilder
                .setMessage("Please use Upload option to submit pending transactions and then proceed with Day-Start")
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Intent i = new Intent();
                        i.setClass(HomePage.this, SyncChoices.class);
                        startActivity(i);

                    }
                })
                .setNegativeButton("Exit", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                    }
                });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    @Override
    public void onBackPressed()
    {
        // Passes a null view, so the listener's onClick receives no view to work with.
        backPressListener.onClick(null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Only request code 200 is handled; other codes do nothing.
        switch (requestCode) {
            case 200:
                if (grantResults.length > 0) {

                    // The four results are read by position in the grant array, for indices 0 to
                    // 3.
                    boolean locationaccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean writeaccepted = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                    boolean cameraaccepted = grantResults[2] == PackageManager.PERMISSION_GRANTED;
                    boolean readaccepted = grantResults[3] == PackageManager.PERMISSION_GRANTED;
                    // Becomes true when at least one denied permission may still be asked for
                    // again, meaning shouldShowRequestPermissionRationale returned true for it.
                    boolean mayAskAgain = false;
                    for (int i = 0; i < permissions.length; i++) {
                        mayAskAgain |= grantResults[i] != PackageManager.PERMISSION_GRANTED
                                && shouldShowRequestPermissionRationale(permissions[i]);
                    }
                    if (!locationaccepted || !writeaccepted || !cameraaccepted || !readaccepted) {
                        // Asks again when one of the four is denied but not barred from asking;
                        // runtime requests exist only from API 23.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && mayAskAgain) {
                            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CALL_PHONE,
                                            Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    200);
                        }
                    }
                }
        }
    }

    @Override
    protected void onResume() {
        // Adds nothing beyond the base class; the day-start gating runs only in onCreate and on
        // grid taps, not on resume.
        super.onResume();
    }
}

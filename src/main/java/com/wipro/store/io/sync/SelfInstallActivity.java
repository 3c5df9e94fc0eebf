/*
 * Shows an update-required screen that reports the installed version of this app's package family.
 * When f.isNetworkAvailable returns true, it starts an upload through SyncService while a spinner
 * tracks it. A ResultReceiver bound to the activity's Handler carries progress, completion and
 * failure codes back, so the dialog and status text are updated on the thread that created the
 * activity. findVersionByLabel and getCurrentVersionLabel each scan the installed-package list on
 * their own, and onCreate calls both before it builds the dialog.
 */
package com.wipro.store.io.sync;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.mapbox.mapboxsdk.f;
import com.wipro.store.R;

import java.util.ArrayList;
import java.util.List;

public class SelfInstallActivity extends Activity {

    public String targetAppName;
    ProgressDialog progressDialog;
    TextView installVersionView;
    private Handler uiHandler;


    /**
     * The no-argument Handler binds to the looper of the constructing thread, normally the main
     * thread, so onReceiveResult may touch views.
     */
    public SelfInstallActivity() {
        this.uiHandler = new Handler();
    }
    /**
     * Builds a label/version list of every installed package with a non-null versionName, then
     * returns the version of the first entry whose label equals labelName exactly. For example, a
     * package labelled as targetAppName with version 2.1 yields 2.1, and no match yields an empty
     * string.
     */
    public String findVersionByLabel(String labelName){

        ArrayList<InstalledApp> installed = new ArrayList<InstalledApp>();
        PackageManager packageManager=SelfInstallActivity.this.getPackageManager();
        List<PackageInfo> packs = packageManager.getInstalledPackages(0);

        for (int i = 0; i < packs.size(); i++) {
            PackageInfo pInfo = packs.get(i);
            if(pInfo.versionName!=null)
            {
                InstalledApp app=new InstalledApp();
                app.label=pInfo.applicationInfo.loadLabel(getPackageManager()).toString();
                app.version=pInfo.versionName;
                installed.add(app);

            }
        }
        for (int i = 0, size=installed.size(); i < size; i++) {
            System.out.println("Insatlled version "+installed.get(i).label.toString());
            if(installed.get(i).label.toString().equals(labelName.toString())){
                return installed.get(i).version.toString();
            }

        }

        return "";
    }
    @Override
    public void onCreate(final Bundle state) {
        super.onCreate(state);
        setContentView(R.layout.selfinstall);
        ((TextView) this.findViewById(R.id.pageTitle)).setText("Update Available");


        String versionTarget;

        targetAppName="wipro-sfa";
        PreferenceManager.getDefaultSharedPreferences(this);
        String location = "http://"
                + this.getString(R.string.WEB_SERVICE_DEFAULT_IP)
                + ":"
                + this.getString(R.string.WEB_SERVICE_DEFAULT_PORT)
                + "/sfaweb-1.1.015/files/appFile";


        installVersionView=(TextView)findViewById(R.id.tvInstallVersion);


        versionTarget=findVersionByLabel(targetAppName.toString());


        // If no package name matches in getCurrentVersionLabel it returns null, and string
        // concatenation shows that as (null).
        installVersionView.setText("You are running an older version (" + getCurrentVersionLabel() + "). Please upgrade the new version from Google Play Store");


        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Not cancelable, so the spinner stays until result code 2 or 3 dismisses it.
        progressDialog.setCancelable(false);

        if (f.isNetworkAvailable(getApplicationContext())) {


            final ResultReceiver resultReceiver = new ResultReceiver(uiHandler) {


                // Code 1 replaces the spinner message, 3 dismisses it, and 2 dismisses it and
                // shows the failure text; other codes are ignored. A failure with no EXTRA_TEXT
                // reads "Unexpected Failure, Please retry." followed by nothing.
                @Override
                protected void onReceiveResult(int resultCode, Bundle resultData) {
                    String message = resultData.getString(Intent.EXTRA_TEXT);
                    switch (resultCode) {
                        case 1:
                            // progress update
                            progressDialog.setMessage(message);

                            break;
                        case 3:
                            progressDialog.dismiss();

                            break;
                        case 2:
                            progressDialog.dismiss();

                            if (message == null) {
                                message = "";
                            }

                            message = "Unexpected Failure, Please retry. " + message;

                            installVersionView.setText(message);
                            break;

                    }

                }
            };
            // The dialog is shown before the service starts, so early progress updates land on a
            // visible dialog.
            progressDialog.setMessage("Uploading Data...");
            progressDialog.show();

            final Intent mIntent = new Intent(
                    Intent.ACTION_SYNC, null, SelfInstallActivity.this,
                    SyncService.class);

            mIntent.putExtra("SYNC_ACTION", "UPLOAD");
            // Uses the same action value and receiver key that SyncBroadcastReceiver uses when it
            // starts the service.
            mIntent.putExtra("com.wipro.store.io.sync.STATUS_RECEIVER", resultReceiver);
            SelfInstallActivity.this.startService(mIntent);


        }


    }


    class InstalledApp{
        private String label="";
        private String version ="";

    }
    /**
     * Scans every installed package with a versionName and keeps the last one whose package name
     * contains the app's own package prefix, prefixed with V, so version 3.4 gives V 3.4. When
     * several match, list order decides; with none it returns null.
     */
    String getCurrentVersionLabel() {
        String installedVersion=null;
        List<PackageInfo> packs = getPackageManager().getInstalledPackages(0);

        for (int i = 0; i < packs.size(); i++) {
            PackageInfo pInfo = packs.get(i);
            if(pInfo.versionName!=null)
            {
                if(pInfo.applicationInfo.packageName.contains("com.wipro.store")){

                    installedVersion="V "+pInfo.versionName;
                }
            }
        }

     return installedVersion;
    }


}

/*
 * Shows a compensation report for the current agency in an embedded web view, using the agency
 * code saved in app preferences as the salesRepCode query value. If no network is found, a toast
 * is shown instead of loading the page.
 */
package com.wipro.store;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.wipro.store.helper.AppPreferences;

public class PaymentStatus extends Activity {
    private WebView webView;
    String paymentUrl;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.payment_status_view);
        String agencyCode = AppPreferences.getAgencyCode(getApplicationContext());
        Log.e("agency",agencyCode+"");
        webView = (WebView) findViewById(R.id.webView);
        paymentUrl="http://reports.example:4567/mviews/pulseDirect/salesRepCompensation?salesRepCode="
                + agencyCode;
        TextView storeNameTitleText = (TextView) findViewById(R.id.pageTitle);
        storeNameTitleText.setText("Payment Status");
        // JavaScript is turned on before loadUrl so the report page's scripts run when it loads.
        webView.getSettings().setJavaScriptEnabled(true);
        // Online counts as an active network that is connected or connecting; failing that, a
        // connected Wi-Fi network. A null ConnectivityManager leaves this false, so the toast path
        // runs.
        boolean isPresent = false;
        ConnectivityManager manager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager != null) {
            NetworkInfo info = manager.getActiveNetworkInfo();
            if (info != null && info.isConnectedOrConnecting()) {
                isPresent = true;
            } else {
                info = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                isPresent = info != null && info.isConnected();
            }
        }
        if(isPresent){
            webView.loadUrl(paymentUrl);
        }else{
            Toast.makeText(this, "Please connect to internet", Toast.LENGTH_LONG).show();
        }
    }
}

/*
 * Shows the sales rep incentive page in a WebView. It builds the page address from the stored user
 * code and auth token as query parameters and enables JavaScript. The page loads only when a
 * network connection is found; otherwise a toast asks the user to connect.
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

import com.support.util.json.JsonSupport;

import com.wipro.store.helper.AppPreferences;

public class SalesRepIncentive extends Activity {

	private WebView webView;
	String url;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.payment_status_view);

		String agency = AppPreferences.getUserCode(getApplicationContext());
		String accessToken = AppPreferences.getAuthToken(getApplicationContext());

		Log.e("agency",""+agency);

		webView=(WebView) findViewById(R.id.webView);

		url = JsonSupport.concat("http://uat.sales-portal.example:4567/mviews/pulse/salesRepIncentive?salesRepCode=", agency,
				"&accessToken=", accessToken);
		TextView pageTitleText = (TextView) findViewById(R.id.pageTitle);
		pageTitleText.setText("Sales Rep Incentive");

		webView.getSettings().setJavaScriptEnabled(true);
		ConnectivityManager conMgr = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
		boolean internetConnectivity = false;
		if (conMgr != null) {
				NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
				// An active network that is connected or connecting is enough; otherwise the Wi-Fi
				// network is checked and must be fully connected.
				if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
					internetConnectivity = true;
				} else {
					NetworkInfo wifi = conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
					internetConnectivity = (wifi == null) ? false : wifi.isConnected();
		        }
		} else {
			// Without a ConnectivityManager, wifi is null, so internetConnectivity ends up false
			// and the page is not loaded.
			NetworkInfo wifi = null;
			internetConnectivity = (wifi == null) ? false : wifi.isConnected();
		}

		if (internetConnectivity) {
			webView.loadUrl(url);
		} else {
			Toast.makeText(SalesRepIncentive.this, "Please connect to internet", Toast.LENGTH_LONG).show();
		}
	}
}

/*
 * Shows one server-built tab page in a WebView. onCreate takes the tab name from the launching
 * intent and the user code and auth token from AppPreferences, then URL-encodes all three into a
 * query string. The page loads only when a network is connected, and JavaScript is enabled for it.
 */
package com.wipro.store;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.wipro.store.helper.AppPreferences;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * This class is used to display the dynamic WebPage
 */
public class DynamicTabLayout extends Activity {
	private WebView webView;
	/**
	 * Full request URL, assigned in onCreate.
	 */
	String url;

	/**
	 * Method used to Initializing the Given WebPage
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.payment_status_view);
		Intent intent=getIntent();
		String tabName=intent.getStringExtra("tabName");
		String agency = AppPreferences.getUserCode(getApplicationContext());
		String token = AppPreferences.getAuthToken(getApplicationContext());
		Log.e("agency" , ""+agency);
		webView = (WebView) findViewById(R.id.webView);
		// Each value passes through encodeParam, so spaces or an ampersand in a tab name cannot
		// break the query string. A null value is sent as the text "null".
		url = "http://app-server.example:4567/mviews/pulse/dynamicTabs?salesRepCode="+encodeParam(agency)+"&accessToken="+encodeParam(token)+"&tabName="+encodeParam(tabName);
		final TextView titleView = (TextView) findViewById(R.id.pageTitle);
		titleView.setText("Dynamic Tab");
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		ConnectivityManager connectivityManager =
	            (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
	    NetworkInfo info = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
    	// The active network counts even while it is still connecting; the Wi-Fi check below
    	// accepts only a fully connected network.
    	boolean isConnected = info != null && info.isConnectedOrConnecting();
    	if (!isConnected && connectivityManager != null) {
		     // no usable active network: fall back to the Wi-Fi network state
		     info = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		     isConnected = info == null ? false : info.isConnected();
		}
    	// When offline, the page is not loaded and only the toast appears; nothing here retries
    	// later.
    	if(isConnected){
			webView.loadUrl(url);
		}else{
			Toast.makeText(this, "Please connect to internet", Toast.LENGTH_LONG).show();
		}
	}

	private static String encodeParam(String value) {
		// String.valueOf turns null into "null" before encoding, and URLEncoder writes spaces as
		// "+".
		String text = String.valueOf(value);
		try {
			return URLEncoder.encode(text, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return text;
		}
	}

}

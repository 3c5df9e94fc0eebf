/*
 * Builds a grid of survey links read from the SurveyLinks table in position order, each with the
 * same reports icon. Tapping a cell appends the user code to that row's link as a salesRepCode
 * query parameter. When the row's encryption flag is nonzero, the code is Base64 encoded first.
 * The URL opens in a browser only if the device reports a network connection. The parallel arrays
 * filled in onCreate share one index per row, which is the grid position the click handler uses.
 */
package com.wipro.store;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.Display;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.wipro.store.adapter.HomeGridAdapter;
import com.wipro.store.database.SfaDatabaseHelper;
import com.wipro.store.helper.AppPreferences;

import java.io.UnsupportedEncodingException;

public class SurveyHome extends Activity {
	private Class[] classes;
	private Integer[] encryptionFlags;
	private Integer[] icons;
	private String[] links;
	/**
	 * Set when the display is at least 400 wide and 600 high, so 480 by 800 counts as large and
	 * 360 by 640 does not.
	 */
	private boolean isLargeScreen = false;
	private Class[] targets;
	private String[] titles;
	private SfaDatabaseHelper databaseHelper; 
	TextView pageTitleView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dashboard_home);
		
		databaseHelper = SfaDatabaseHelper.getInstance(this);
		
		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		int width = display.getWidth(); 
		int height = display.getHeight();

		if(width >= 400 && height >= 600){
			isLargeScreen = true;
		}
		
		SQLiteDatabase sfaDatabase = databaseHelper.getReadableDatabase();
		
		// Columns 1 to 3 are read below; position (column 0) is only used for ordering.
		Cursor dbCursor = sfaDatabase.rawQuery("select position, surveyName, surveyLink, encryptionRequired from SurveyLinks order by position asc",null);
		
		int noOfRows = dbCursor.getCount();
		
		// Every array is sized to the row count, so index i is both the cursor row and the grid
		// position.
		targets = new Class[noOfRows];
		titles = new String[noOfRows];
		icons = new Integer[noOfRows];
		links = new String[noOfRows];
		classes = new Class[noOfRows];
		encryptionFlags = new Integer[noOfRows];
		
		int i = 0;
		
		while(dbCursor.moveToNext()){
			
			// targets and classes hold null for every row, so clicks are handled only by
			// gridClickListener.
			targets[i] = null;
			titles[i] = dbCursor.getString(1);
			icons[i] = R.drawable.reports;
			links[i] = dbCursor.getString(2);
			encryptionFlags[i] = dbCursor.getInt(3);
			classes[i] = null;
			i++;
		}	
		
		GridView grid = (GridView) findViewById(R.id.homegrid);
		HomeGridAdapter adapter = new HomeGridAdapter(this, titles, icons, classes);
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(gridClickListener);
		
		pageTitleView = ((TextView) findViewById(R.id.pageTitle));
		pageTitleView.setText("Survey");
	}

	private AdapterView.OnItemClickListener gridClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position,long id) {
			String userCode = "";
			// A flag of 0 sends the plain user code; any other value sends the encoded form.
			if (encryptionFlags[position] == 0) {
				userCode = AppPreferences.getUserCode(getApplicationContext());
			} else {
				try {
					userCode = AppPreferences.getUserCode(getApplicationContext());
					// Base64.NO_WRAP avoids line breaks, and the result is URL encoded for the
					// query string.
					userCode = Uri.encode(Base64.encodeToString(userCode.getBytes("UTF-8"), Base64.NO_WRAP));

				} catch (UnsupportedEncodingException e) {
					// If UTF-8 were unsupported, userCode keeps the plain code read just before
					// the failing call.
					e.printStackTrace();
				}
			}

			// The parameter is appended with "?", so a stored link is expected to carry no query
			// string of its own.
			String loadUrl = links[position] + "?salesRepCode=" + userCode;
			
			ConnectivityManager cm = (ConnectivityManager)getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

			boolean result = false;

			if (cm != null) {
				NetworkInfo info = cm.getActiveNetworkInfo();
				// An active network that is connected or still connecting counts as online.
				if (info != null && info.isConnectedOrConnecting()) {
					result = true;
				} else {
					// no active network, fall back to the Wi-Fi state
					info = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
					result = info == null ? false : info.isConnected();
				}
			}
			
			if (result) {
				
				Uri uriUrl = Uri.parse(loadUrl);
				
				Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
				// ACTION_VIEW hands the URL to whatever app handles it, usually a browser.
				startActivity(launchBrowser);
			} else {
				Toast.makeText(getApplicationContext(),"Please turn on your internet.", Toast.LENGTH_SHORT).show();
			}
		}
	};
}

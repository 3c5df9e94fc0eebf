/*
 * Builds a grid of dynamic tabs from the local DynamicTabs table and opens DynamicTabLayout for
 * the tapped one. onCreate reads distinct position and tabName pairs, ordered by position, into
 * parallel arrays sized by the row count. Names, icons and classes go to HomeGridAdapter. The
 * click listener maps the grid position back to tabNames and passes that name in the intent.
 */
package com.wipro.store;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.wipro.store.adapter.HomeGridAdapter;
import com.wipro.store.database.SfaDatabaseHelper;

public class DynamicTabsHome extends Activity {
	/**
	 * Parallel to tabNames; every entry is set to null.
	 */
	private Class[] activities;
	private boolean isLargeScreen = false;
	private String[] tabNames;
	private Integer[] icons;
	TextView titleView;
	private SfaDatabaseHelper dbHelper;
	private Class[] tabClasses;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dashboard_home);
		dbHelper = SfaDatabaseHelper.getInstance(DynamicTabsHome.this);
		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		int width = display.getWidth();
		int height = display.getHeight();
		// Screens at least 400 by 600 pixels set isLargeScreen; for example, 480x800 does and
		// 320x480 does not.
		if (width >= 400 && height >= 600) {
			isLargeScreen = true;
		}
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// distinct applies to the position and name pair, so one tabName stored at two positions
		// yields two grid items.
		Cursor cursor = db.rawQuery("select distinct position, tabName from DynamicTabs order by position asc",null);
		int cursorCount = cursor.getCount();
		activities = new Class[cursorCount];
		tabNames = new String[cursorCount];
		icons = new Integer[cursorCount];
		String[] dynamicTabNames = new String[cursorCount];
		tabClasses = new Class[cursorCount];
		int i = 0;
		// i indexes all four arrays in step; every tab gets the reports icon and a null class.
		while(cursor.moveToNext()){
			activities[i] = null;
			tabNames[i] = cursor.getString(1);
			icons[i] = R.drawable.reports;
			tabClasses[i] = null;
			i = i +1;
		}
		
		GridView gv = (GridView) findViewById(R.id.homegrid);
		gv.setAdapter(new HomeGridAdapter(DynamicTabsHome.this, tabNames, icons, tabClasses));
		gv.setOnItemClickListener(itemClickListener);
		titleView = (TextView) findViewById(R.id.pageTitle);
		titleView.setText("Survey");
	}

	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View v, int position,long id) {
			Intent intent=new Intent();
			intent.setClass(DynamicTabsHome.this, DynamicTabLayout.class);
			// The grid position equals the array index because the adapter received tabNames in
			// cursor order. The "" prefix turns a null name into "null".
			intent.putExtra("tabName", ""+tabNames[position]);
			startActivity(intent);
		}
	};
}

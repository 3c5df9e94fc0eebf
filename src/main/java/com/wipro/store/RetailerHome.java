/*
 * Shows three report tabs for one store, each hosting DashBoard with a DASHBOARD_NAME of 1, 2 or 3
 * and the STORE_INFO extra passed through. onCreate reads the store from the intent, puts its city
 * in the header, adds the tabs through addTab, hides the strip and dividers, then styles the first
 * tab as selected. The tab change listener restyles all three indicators by matching the tab id
 * against the tab labels.
 */
package com.wipro.store;

import android.annotation.SuppressLint;
import android.app.TabActivity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.wipro.store.entity.StoreInfo;

public class RetailerHome extends TabActivity {

	private TabHost tabHost;
	StoreInfo storeInfo;

	/**
	 * Inflates a custom indicator view for the label. The label is also the tab's tag, which
	 * onTabChanged compares against.
	 */
	private void addTab(String tabText, Intent intent) {
			
		View tabView = android.view.LayoutInflater.from(tabHost.getContext())
				.inflate(R.layout.tabelement, null);
		TextView tabsTextView = (TextView) tabView.findViewById(R.id.tabsText);

		tabsTextView.setText(tabText);
		TabHost.TabSpec spec = tabHost.newTabSpec(tabText).setIndicator(tabView)
				.setContent(intent);
		tabHost.addTab(spec);
		
	}

	/**
	 * Selected and unselected styles differ only in background and text colour; both keep the text
	 * left-aligned and vertically centred.
	 */
	private void styleSelectedTab(View view) {
		view.setBackgroundResource(R.drawable.tabs);
		TextView tabsTextView = (TextView) view.findViewById(R.id.tabsText);		
		tabsTextView.setTextColor(Color.BLACK);
		tabsTextView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		
	
	}
	
	private void styleUnselectedTab(View view) {
		view.setBackgroundResource(R.drawable.tabbackground);
		TextView tabsTextView = (TextView) view.findViewById(R.id.tabsText);		
		tabsTextView.setTextColor(Color.WHITE);
		tabsTextView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
	}

	@SuppressLint("NewApi") @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.storenametab);
		
			
	// STORE_INFO is required; its city fills the header and the same object is passed on to every
	// tab.
	storeInfo = (StoreInfo) getIntent().getParcelableExtra(
				"STORE_INFO");
	String storeCode=	storeInfo.getStoreCode();
			
		TextView pageTitleTextView = (TextView) findViewById(R.id.pageTitle);
		pageTitleTextView.setText("Reports");

		TextView storeNameText = (TextView) findViewById(R.id.storenametextstore);
		storeNameText.setText(storeInfo.getCity());

		Resources res = getResources();

		tabHost = getTabHost(); // The activity TabHost
		Intent intent; // Reusable Intent for each tab

		// Create an Intent to launch an Activity for the tab (to be reused)
		intent = new Intent().setClass(this, DashBoard.class);
		intent.putExtra("DASHBOARD_NAME", 1);
		intent.putExtra("STORE_INFO", storeInfo);
		
		TextView returnCodeText = new TextView(this);
		
		addTab("Store Summary", intent);
		
		
		intent = new Intent().setClass(this, DashBoard.class);
		intent.putExtra("DASHBOARD_NAME", 2);
		intent.putExtra("STORE_INFO", storeInfo);
		
		returnCodeText = new TextView(this);
		
		addTab("Order Summary", intent);		
		
		intent = new Intent().setClass(this, DashBoard.class);
		intent.putExtra("DASHBOARD_NAME", 3);
		intent.putExtra("STORE_INFO", storeInfo);
		
		returnCodeText = new TextView(this);
		
		addTab("Typical Orders", intent);

		tabHost.getTabWidget().setStripEnabled(false);
		tabHost.getTabWidget().setDividerDrawable(null);
		// SDK is the API level as a string and is parsed before the comparison; setShowDividers is
		// only called on Honeycomb or later.
		String build=android.os.Build.VERSION.SDK;
		if(Integer.parseInt(build) >= android.os.Build.VERSION_CODES.HONEYCOMB){
			tabHost.getTabWidget().setShowDividers(TabWidget.SHOW_DIVIDER_NONE);
		}
		
		tabHost.setCurrentTab(0);
		// Children 0 to 2 match the tabs in the order addTab was called; they get ids 0 to 2 and
		// the initial styles for a first-tab selection.
		tabHost.getTabWidget().getChildAt(0).setId(0);
		styleSelectedTab(tabHost.getTabWidget().getChildAt(0));
	
		tabHost.getTabWidget().getChildAt(1).setId(1);
		styleUnselectedTab(tabHost.getTabWidget().getChildAt(1));
		tabHost.getTabWidget().getChildAt(2).setId(2);
		styleUnselectedTab(tabHost.getTabWidget().getChildAt(2));
	
		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			public void onTabChanged(String tabId) {
				// The comparison ignores case. The first two branches fall through to unstyle the
				// third tab; any other id is treated as the third tab, which returns early so it
				// stays selected.
				if(tabId.equalsIgnoreCase("Store Summary")){
					styleSelectedTab(tabHost.getTabWidget().getChildAt(0));
					styleUnselectedTab(tabHost.getTabWidget().getChildAt(1));
				}
				else if(tabId.equalsIgnoreCase("Order Summary")){
					styleUnselectedTab(tabHost.getTabWidget().getChildAt(0));
					styleSelectedTab(tabHost.getTabWidget().getChildAt(1));
				}
				else {
					styleUnselectedTab(tabHost.getTabWidget().getChildAt(0));
					styleUnselectedTab(tabHost.getTabWidget().getChildAt(1));
					styleSelectedTab(tabHost.getTabWidget().getChildAt(2));
					return;
				}
				
				
				styleUnselectedTab(tabHost.getTabWidget().getChildAt(2));
				
				
			}
		});

	

	}
	
	
	
	
}

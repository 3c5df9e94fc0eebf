/*
 * Hosts three tabs (Order, SKU, Brand) beneath a market spinner and a store spinner, and keeps the
 * chosen market and store in shared singletons. onCreate loads markets from DaySummaryTabDb and
 * fills the market spinner. Picking a market writes its token into UserSession, reloads that
 * market's stores and rebuilds the store spinner. Picking a store writes its id into AppConfig.
 * Both selections end with reselectTab, and onDestroy clears the AppConfig store fields again.
 */
package com.wipro.store;

import android.annotation.SuppressLint;
import android.app.TabActivity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.SQLException;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.wipro.store.dao.DaySummaryTabDb;
import com.wipro.store.entity.AppConfig;
import com.wipro.store.entity.TokenPair;
import com.wipro.store.entity.UserSession;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class DaySummaryTab extends TabActivity {
	private TabHost tabHost;
	/**
	 * Display text of the last chosen market and store, taken from the spinner items in the
	 * selection listeners.
	 */
	private String selectedMarketName,selectedStoreName;
	private Spinner marketSpinner,storeSpinner;
	/**
	 * Markets from DaySummaryTabDb; item i here matches item i of storeNames and of the market
	 * spinner, so the market listener can look up the id by position. It stays empty if the
	 * database read fails.
	 */
	private ArrayList<TokenPair> storeList=new ArrayList<TokenPair>();
	/**
	 * Market names built from each TokenPair's getRefreshToken, in storeList order.
	 */
	private ArrayList<String> storeNames=new ArrayList<String>();

	/**
	 * Method for adding tabs to tabwidget
	 * @param labelId
	 * @param intent
	 */
	private void addTab(String labelId, Intent intent) {
		View tabIndicator = LayoutInflater.from(tabHost.getContext()).inflate(R.layout.tabelement, null);
		// styleActiveTab and styleInactiveTab later recolour this tabsText view.
		TextView text = (TextView) tabIndicator.findViewById(R.id.tabsText);		
		text.setText(labelId);
		// The label also serves as the tab tag, which onTabChanged receives as tabId.
		TabHost.TabSpec tabSpec = tabHost.newTabSpec(labelId).setIndicator(tabIndicator).setContent(intent);
		tabHost.addTab(tabSpec);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Undoes the store selection that the store spinner listener wrote into the AppConfig
		// instance returned by getInstance.
		AppConfig appConfig = AppConfig.getInstance();
		appConfig.timeoutSeconds=0;
		appConfig.serverUrl=null;
	}
	 /**
	  * Marks a tab indicator as selected with the tabs background and black text; styleInactiveTab
	  * is the counterpart with white text.
	  */
	 private void styleActiveTab(View view) {
	        view.setBackgroundResource(R.drawable.tabs);
	        TextView text = (TextView) view.findViewById(R.id.tabsText);
	        text.setTextColor(Color.BLACK);
	        text.setGravity(19);
	    }

	    private void styleInactiveTab(View view) {
	        view.setBackgroundResource(R.drawable.tabbackground);
	        TextView text = (TextView) view.findViewById(R.id.tabsText);
	        text.setTextColor(Color.WHITE);
	        text.setGravity(19);
	    }
	    // refreshes the current tab by switching away from it and back.
    public void reselectTab() {
        int index = tabHost.getCurrentTab();
        // Picks a different tab to visit first: 0 goes to 1, while 1 and 2 go to 0. Any other
        // index returns without switching.
        switch (index) {
            case 0:
                tabHost.setCurrentTab(1);
                break;
            case 1:
                tabHost.setCurrentTab(0);
                break;
            case 2:
                tabHost.setCurrentTab(0);
                break;
            default:
                return;
        }
        // Switching back to the saved index shows the original tab again; for example, index 2
        // goes 2 to 0 to 2.
        tabHost.setCurrentTab(index);
    }
    /**
     * Method to set data to Market Spinner
     */
	public void setupMarketSpinner(final ArrayList<String> marketList ) {
		marketSpinner = (Spinner) findViewById(R.id.spinner_routeid2);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,R.layout.spinnertextitem, marketList);
		adapter.setDropDownViewResource(R.layout.spinnertextitem);
		marketSpinner.setPrompt("Select Market");
		marketSpinner.setAdapter(adapter);
		marketSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				ArrayList<ContentValues> stores=new ArrayList<ContentValues>();
				selectedMarketName = parent.getItemAtPosition(position).toString();
				System.out.println("pos"+position);
				UserSession userSession=UserSession.getInstance();
				// The spinner was filled from storeNames in storeList order, so the same position
				// selects the TokenPair. Its getAccessToken value is the market id that is stored
				// as the session token.
				String selectecMarket=storeList.get(position).getAccessToken();
				userSession.setToken(selectecMarket);
				String marketName=selectedMarketName;
				DaySummaryTabDb daySummaryDb=new DaySummaryTabDb(DaySummaryTab.this);
				// "All" loads every store by passing null to getStores and sets retryCount 0. Any
				// other id filters stores by that market and sets retryCount 1.
				if("All".equals(selectecMarket)){
					System.out.println("MarketName");
					userSession.retryCount=0;
					stores=daySummaryDb.getStores(null);
				}else{
					userSession.retryCount=1;
					stores=daySummaryDb.getStores(selectecMarket);
				}
				// Rebuilding replaces the store spinner's list and listener, so each market change
				// starts a fresh store selection.
				setupStoreSpinner(stores);
				reselectTab();
				System.out.println("selected store id-"+selectecMarket);
			}
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
	}
	/**
	 * Method to set data to Store Spinner
	 */
	public void setupStoreSpinner(final ArrayList<ContentValues> storeList ) {
		ArrayList<String> stores=new ArrayList<String>();
		
		final int storesSize=storeList.size();
		// Builds display names from each row's name value, keeping row i and spinner item i in
		// step, which the listener below relies on.
		for(int i=0;i<storesSize;i++){
			ContentValues values=storeList.get(i);
			
			stores.add(values.getAsString("name"));
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,R.layout.spinnertextitem, stores);
		adapter.setDropDownViewResource(R.layout.spinnertextitem);
		adapter.notifyDataSetChanged();
		// storeSpinner must already be assigned; onCreate finds it before setupMarketSpinner is
		// called.
		storeSpinner.setAdapter(adapter);
		storeSpinner.setPrompt("Select Store");
		storeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				selectedStoreName = parent.getItemAtPosition(position).toString();
				System.out.println("pos"+position);
				AppConfig appConfig = AppConfig.getInstance();				
				// The final storeList parameter shadows the field, so this reads the ContentValues
				// rows passed in, not the market list.
				ContentValues values=storeList.get(position);
				String selectedStoreId=values.getAsString("id");
				String storeName=selectedStoreName;
				// The store id goes into serverUrl. "All" sets timeoutSeconds to 0 and any other
				// id sets 1, the same 0/1 pattern the market listener uses for retryCount.
				appConfig.serverUrl=selectedStoreId;
				if("All".equals(selectedStoreId)){
					System.out.println("storeId");
					appConfig.timeoutSeconds=0;
				}else{
					appConfig.timeoutSeconds=1;
				}
				reselectTab();
			}
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
	}
	
	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dailysummarytab);
		final TextView titleView = (TextView) findViewById(R.id.pageTitle);
		titleView.setText("Day Summary");
		// Must be found before setupMarketSpinner, whose listener calls setupStoreSpinner on it.
		storeSpinner = (Spinner)findViewById(R.id.spinner_storeid);
		final Calendar c = Calendar.getInstance();
		SimpleDateFormat dateformat = new SimpleDateFormat("dd-MM-yyyy");
		String date = dateformat.format(c.getTime());
		System.out.println("date:"+date);
		DaySummaryTabDb db=new DaySummaryTabDb(this);
		// On SQLException the toast is shown and storeList stays the empty list it started as, so
		// the market spinner gets no items.
		try{
			storeList=db.getMarkets();
		}catch (SQLException e) {
			Toast.makeText(getApplicationContext(), "Problem reading database",	Toast.LENGTH_SHORT).show();
		}
		int size=storeList.size();
		for (int i = 0; i < size; i++) {
			storeNames.add(storeList.get(i).getRefreshToken());
		}
		setupMarketSpinner(storeNames);
		getResources();
		tabHost = getTabHost();
		//order
				Intent orderIntent = new Intent().setClass(this, OrderTab.class);
				TextView tvOrder = new TextView(this);
				String labelOrder = "Order";
				addTab(labelOrder, orderIntent);
				//sku
				Intent skuIntent = new Intent().setClass(this, SkuTab.class);
				TextView tvSku = new TextView(this);
				String labelSku = "SKU";
				addTab(labelSku, skuIntent);
				// collection
				Intent brandIntent = new Intent().setClass(this, CollectionTab.class);
				TextView tvBrand = new TextView(this);
				String labelBrand = "Brand";
				addTab(labelBrand, brandIntent);
		
		        tabHost.getTabWidget().setStripEnabled(false);
		        tabHost.getTabWidget().setDividerDrawable(null);
		// setShowDividers exists from API level 11, so older devices skip this call; passing 0
		// sets no divider flags.
		if (Integer.parseInt(Build.VERSION.SDK) >= 11) {
			tabHost.getTabWidget().setShowDividers(0);
		}
		// Tab 0 starts selected, so it gets the active style and tabs 1 and 2 get the inactive
		// one. onTabChanged keeps the styles in step afterwards.
		tabHost.setCurrentTab(0);
		tabHost.getTabWidget().getChildAt(0).setId(0);
    	styleActiveTab(tabHost.getTabWidget().getChildAt(0));
    	
    	tabHost.getTabWidget().getChildAt(1).setId(1);
    	styleInactiveTab(tabHost.getTabWidget().getChildAt(1));
    	
    	tabHost.getTabWidget().getChildAt(2).setId(2);
    	styleInactiveTab(tabHost.getTabWidget().getChildAt(2));
		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {
				// tabId is the label from addTab, compared ignoring case, so "Sku" matches "SKU".
				// Any other tag, here "Brand", makes tab 2 active and returns early, while the
				// first two branches fall through to mark tab 2 inactive.
				if(tabId.equalsIgnoreCase("Order")){
					styleActiveTab(getTabWidget().getChildAt(0));
					styleInactiveTab(getTabWidget().getChildAt(1));
				}else{
					if(tabId.equalsIgnoreCase("Sku")){
						styleInactiveTab(getTabWidget().getChildAt(0));
						styleActiveTab(getTabWidget().getChildAt(1));
					}else{	
							styleInactiveTab(getTabWidget().getChildAt(0));
							styleInactiveTab(getTabWidget().getChildAt(1));
							styleActiveTab(getTabWidget().getChildAt(2));
							return;
					}
				}
				styleInactiveTab(getTabWidget().getChildAt(2));
			}

		});
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		System.out.println("Main resume");

	}

	@Override
	protected void onStart() {
		super.onStart();
		System.out.println("Main start");
	}
}

/*
 * Hosts a Cash tab and a Cheque Details tab and, on submit, turns the amounts those tabs left in
 * the shared OrderSummary into a Receipt saved with the incoming collections. onCreate reads the
 * store, the collection amount and the collection list from the intent, builds and styles the
 * tabs, and wires the submit and remarks buttons. Submit flips tabs so the visible tab copies its
 * fields, checks that subtotal plus total equals the collection amount, fills the receipt and, for
 * cheque data, requires the cheque fields. A successful insert also records beat compliance and
 * returns to RetailerHomePage, with the submitting flag blocking repeat taps meanwhile.
 */
package com.wipro.store;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.Toast;

import com.wipro.store.dao.BeatDataStore;
import com.wipro.store.dao.CollectionsDao;
import com.wipro.store.database.SfaDatabaseHelper;
import com.wipro.store.entity.CollectionsEntity;
import com.wipro.store.entity.OrderSummary;
import com.wipro.store.entity.ProductDetails;
import com.wipro.store.entity.Receipt;
import com.wipro.store.entity.StoreInfo;
import com.wipro.store.utilites.DateUtils;
import com.wipro.store.utilites.GPSTracker;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class CollectionPayment extends TabActivity {
	private TabHost tabHost;
	private StoreInfo storeInfo;
	
	public String storeCode;
	public String retailerCode;
	public String collectionAmount;
	
	/**
	 * Bank id read from OrderSummary's voucher at submit and parsed as an int when not null.
	 */
	private String bankId;
	
	private OrderSummary cheque;
	
	private ArrayList<CollectionsEntity> collections = new ArrayList<CollectionsEntity>();

	private Receipt receipt = new Receipt();
	
	private CollectionsDao database;
	String remarks = "";
	private EditText remarksEditText;
	/**
	 * True while a submit is in progress. Each path that stays on this screen resets it, while a
	 * successful save leaves it set so later taps are ignored.
	 */
	private boolean submitting;
	
	/**
	 * Uses the label as both the tab tag and its text; onTabChanged matches these tags, so
	 * renaming a tab means changing both places.
	 */
	private void addTab(String labelId, Intent intent) {
		// Inflate a tabelement.xml for the layout for a tab
		LayoutInflater inflater = LayoutInflater.from(tabHost.getContext());
		View tabIndicator = inflater.inflate(R.layout.tabelement, null);
		TextView title = (TextView) tabIndicator.findViewById(R.id.tabsText);
		title.setText(labelId);
		TabHost.TabSpec spec = tabHost.newTabSpec(labelId).setIndicator(tabIndicator).setContent(intent);
		tabHost.addTab(spec);
	}
	
	
	
	/**
	 * Styles the currently selected tab
	 */
	private void styleSelectedTab(View tab) {
		tab.setBackgroundResource(R.drawable.tabs);
		TextView titleNew = (TextView) tab.findViewById(R.id.tabsText);
		titleNew.setTextColor(Color.BLACK);
		titleNew.setGravity(Gravity.LEFT| Gravity.CENTER_VERTICAL);
	}
	
	
	
	/**
	 * Styles a tab which isn't currently selected
	 */
	private void styleUnselectedTab(View tab) {
		tab.setBackgroundResource(R.drawable.tabbackground);
		TextView title = (TextView) tab.findViewById(R.id.tabsText);
		title.setTextColor(Color.WHITE);
		title.setGravity(Gravity.LEFT| Gravity.CENTER_VERTICAL);
	}
	
	
	/**
	 * Returns one past the largest InvRcpNo in Receiptinvoice: a maximum of 41 gives 42. An empty
	 * table, whose MAX is NULL and read as 0, or any non-positive maximum gives 1.
	 */
	protected int nextReceiptNo() {
		SQLiteDatabase readableDatabase = SfaDatabaseHelper.getSharedInstance(this).getReadableDatabase();
		String query = "Select MAX(InvRcpNo) from Receiptinvoice";
		Cursor dsQuery = readableDatabase.rawQuery(query, null);
		if (dsQuery != null && dsQuery.moveToFirst()) {
			int receiptNo = dsQuery.getInt(0);
			if (receiptNo > 0) {
				return receiptNo + 1;
			}
		}
		
		return 1;
	}
	
	private View.OnClickListener submitListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			
			if (!submitting) {
				submitting = true;
				// Switching tabs away and back pauses and resumes the visible tab, so its onResume
				// copies the latest field text into OrderSummary before that text is read below.
				refreshTabs();
				
				OrderSummary cash = cheque;
				cheque = OrderSummary.getInstance();			//it will return a object of orderSummary.
				
				int itemCount = cheque.getItemCount();
				double minAmount = 0;
				double maxAmount = 0;
				String voucher = "";
				String trackingCode = "";
				boolean noChequeDate = false;
				String paymentMethod = null;
				String shippingMethod = null;
				
				// Only these item counts carry amounts. Any other count leaves both parts at 0, so
				// only a zero collection amount can pass the check.
				if (itemCount == 1 || itemCount == 2) {
					bankId = cheque.getVoucher();
					voucher = cheque.getNote();
					trackingCode = cheque.getTrackingCode();
					
					// A missing cheque date is flagged for the later check and replaced with a
					// fixed default timestamp, so the receipt still gets a value.
					if (trackingCode == null || trackingCode.isEmpty()) {
						noChequeDate = true;
						trackingCode = "1900-01-01 00:00:00.000";			
					}
					
					// Subtotal and total are the two parts that must add up to the collected
					// amount; both are also stored separately on the receipt.
					minAmount = cheque.getSubtotal().doubleValue();
					maxAmount = cheque.getTotal().doubleValue();
					paymentMethod = cheque.getPaymentMethod();
					shippingMethod = cheque.getShippingMethod();
				}
				
				double total = minAmount + maxAmount;		//add both minAmount and maxAmount and store in local variable.
				
				// collectionAmount comes from the intent extra and must parse as a decimal. The
				// parts are compared as decimals, so they must sum to the collected amount.
				if (new BigDecimal(collectionAmount).compareTo(BigDecimal.valueOf(minAmount).add(BigDecimal.valueOf(maxAmount))) != 0)  {
					// Reached when the sum differs. compareTo ignores scale, so "500" against
					// parts 200.0 and 300.0 passes, while 500.01 stops here and re-enables submit.
					submitting = false;
					Toast.makeText(getApplicationContext(), "Cash/Cheque subtotal does not match Collection Amount", Toast.LENGTH_SHORT).show();
				} else {
					
					receipt.setReference(retailerCode);					//Store the retailerCode into a receiptCode.
					// The receipt number is also the tail of the state key built below.
					Integer steps = nextReceiptNo();
					receipt.setSteps(steps);							//setting InvRctNo.
					// Serial is the order date held by BeatDataStore, not the current time.
					String serial = new BeatDataStore(CollectionPayment.this).getOrderDate();
					receipt.setSerial(serial);

					receipt.setAmount(total);
					receipt.setAlias("0");

					receipt.setCategory((voucher.isEmpty()) ? "NA" : voucher);
					receipt.setCode(trackingCode);
					receipt.setKind(trackingCode);
					receipt.setTag("1");
					receipt.setMinAmount(minAmount);
					receipt.setMaxAmount(maxAmount);
					receipt.setFootnote("");
					receipt.setHint("N");

					// The coordinates are whatever GPSTracker reports at the moment of submit.
					GPSTracker gps = new GPSTracker(getApplicationContext());
					
					receipt.setRate(gps.getLatitude());
					receipt.setCap(gps.getLongitude());
					Date currentDate = new Date();

					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MMM-dd HH:mm:ss.SSS");
					String currentDate1 = sdf.format(currentDate).toString();
									
					receipt.setExpiry(currentDate);
					receipt.setMode(remarks);
					
					// The state key joins the retailer code, the current time converted by
					// DateUtils.toKey, and the receipt number, so two receipts for one retailer
					// differ in time and number.
					String myDate1 = DateUtils.toKey(currentDate1);
					
					receipt.setState(retailerCode+myDate1+steps);			
					
					// Flag 1 means save. For cheque data, the save is stopped with a toast by an
					// empty cheque number, no picked date, a zero cheque amount, or a spinner text
					// equal to "Bank" or "Branch".
					int flag = 1;
					if (itemCount == 2) {
						if (voucher.isEmpty() && trackingCode.isEmpty() && maxAmount == 0) {
							flag = 0;
						} else if (voucher.isEmpty() || noChequeDate || maxAmount == 0 || shippingMethod.equals("Bank") || paymentMethod.equals("Branch")) {
							flag = 0;
							submitting = false;
							Toast.makeText(getApplicationContext(), "Please enter all the fields", Toast.LENGTH_SHORT).show();
						}
					}
					
					if (flag == 1) {
						// When present, bankId must hold digits, since Integer.parseInt rejects
						// anything else.
						if (bankId!= null) {
							receipt.setIndex(Integer.parseInt(bankId));
						}	

						try {

							// If the insert fails, a toast is shown and the screen stays open.
							database.insertReceipts(collections, receipt, storeCode);
							
						} catch (SQLException e) {
							Toast.makeText(getApplicationContext(), "Problem reading database", Toast.LENGTH_SHORT).show();
							submitting = false;
							return;
						}
						
						// Runs only after a successful insert, so a failed insert records no beat
						// compliance.
						saveCollectionRecord();
						Intent intent = new Intent();
						intent.setClass(CollectionPayment.this, RetailerHomePage.class);
						// CLEAR_TOP returns to an existing RetailerHomePage and drops the screens
						// above it; the original STORE_INFO extra is passed on unchanged.
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.putExtra("STORE_INFO", (Parcelable) getIntent().getParcelableExtra("STORE_INFO"));
						
						startActivity(intent);	
					} else {
						submitting = false;
					}
				}
				
			}
		}
	};
	
	private View.OnClickListener remarksListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// A fresh EditText is created for each dialog and prefilled with the saved remarks, so
			// Cancel discards edits and keeps the earlier text.
			remarksEditText = new EditText(CollectionPayment.this);

			remarksEditText.setHeight(80);
			remarksEditText.setHint("Enter Remarks");
			if (remarks != null && !remarks.equalsIgnoreCase("")) {
				remarksEditText.setText(remarks);
			}

			new AlertDialog.Builder(CollectionPayment.this).setTitle("Order Remarks").setView(remarksEditText).
			setPositiveButton("  Ok  ", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					// Stored remarks become the receipt's mode at the next submit.
					remarks = remarksEditText.getText().toString();
					dialog.cancel();
				}
			}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					dialog.dismiss();
				}
			}).show();
		}
	};
	
	
	
	
	/**
	 * Loads the beat compliance record for this store and region, sets fixed pack, size and
	 * quantity values, and saves it under the retailer code.
	 */
	protected void saveCollectionRecord() {
		BeatDataStore dbHelper = new BeatDataStore(getApplicationContext());
		ProductDetails product = dbHelper.getBeatCompliance(storeCode, storeInfo.getRegion());
		product.setPack(1);
		product.setSize("Z");
		product.setStockQuantity(1);
		dbHelper.saveBeatCompliance(product, retailerCode);
	}

	
	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.collectionpayment);
		
		// STORE_INFO must be present, because the store and retailer codes below are read from it.
		storeInfo = (StoreInfo) getIntent().getParcelableExtra("STORE_INFO");
		
		storeCode = storeInfo.getCity();
		String countryCode = storeInfo.getCountry();
		submitting = false;
		
		
		// Overwrites the city value assigned above, so storeCode ends up holding the store code.
		storeCode = storeInfo.getStoreCode();
		retailerCode = storeInfo.getPostalCode();
		
		
		TextView pageTitle = (TextView)findViewById(R.id.pageTitle);
		pageTitle.setText("Collection Payment");
		
		Bundle b = getIntent().getExtras();
		// The amount is kept as a string and parsed only at submit; the field shows it read-only.
		collectionAmount = b.getString("collectionamt");
		
		EditText paidAmount = ((EditText)findViewById(R.id.collectionpayment_paidamt));
		paidAmount.setText(collectionAmount);
		paidAmount.setEnabled(false);
		
		// The collections passed in are inserted together with the receipt at submit.
		collections = b.getParcelableArrayList("parse");
		
		database = new CollectionsDao(this);
		
		Resources res = getResources();
		tabHost = getTabHost(); // The activity TabHost
		
		Intent intent = new Intent().setClass(this, Cash.class);
		TextView indicatorId = new TextView(this);
		addTab("Cash", intent);
		
		intent = new Intent().setClass(this, ChequeDetails.class);
		indicatorId = new TextView(this);
		addTab("Cheque Details", intent);
		
		// Tab 0 (Cash) starts selected; its styling is applied by hand below because the
		// tab-change listener fires only on later changes.
		tabHost.setCurrentTab(0);
		
		
		//To remove tabs lines
		tabHost.getTabWidget().setStripEnabled(false);
		tabHost.getTabWidget().setDividerDrawable(null);
		
			//for android version 3.0 and above
			int currentapiVersion = Integer.parseInt(android.os.Build.VERSION.SDK);
			// Build.VERSION.SDK is the API level as a string, and setShowDividers needs Honeycomb
			// or later.
			if (currentapiVersion >= android.os.Build.VERSION_CODES.HONEYCOMB){
				tabHost.getTabWidget().setShowDividers(TabWidget.SHOW_DIVIDER_NONE);
			}		
	
		styleSelectedTab(tabHost.getTabWidget().getChildAt(0));
		styleUnselectedTab(tabHost.getTabWidget().getChildAt(1));
		
		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String tab) {
				
				//This method is used to set Selected Tab Bars and Tab Background when selected Tab is changed
				
				if(tab.equalsIgnoreCase("Cash")) {
					styleSelectedTab(getTabWidget().getChildAt(0));
					styleUnselectedTab(getTabWidget().getChildAt(1));
				} else if (tab.equalsIgnoreCase("Cheque Details")) {
					styleUnselectedTab(getTabWidget().getChildAt(0));
					styleSelectedTab(getTabWidget().getChildAt(1));
				}
			}
		});
		
		Button submitButton = (Button) findViewById(R.id.collectionpayment_submit_btn_res);
		submitButton.setOnClickListener(submitListener);
		
		Button remarksButton = (Button) findViewById(R.id.remarksButton);
		remarksButton.setOnClickListener(remarksListener);
	}

	// switches away from the current tab and back again
	public void refreshTabs() {
		// With the two tabs added in onCreate, tab 0 goes to 1 and back and tab 1 goes to 0 and
		// back. Any index past 2 returns without switching, so no refresh happens.
		int currentTab = tabHost.getCurrentTab();
		switch (currentTab) {
			case 0: tabHost.setCurrentTab(1); break;
			case 1:	tabHost.setCurrentTab(0); break;
			case 2: tabHost.setCurrentTab(0); break;
			default: return;
			
		}
		
		tabHost.setCurrentTab(currentTab);
	}
	
}

/*
 * Shows the stock entries passed in through the launching Intent as a table and lets the user add
 * items, enter remarks, or submit. Submitting an empty list offers to cancel the stock. If a stock
 * number was passed in, submitting updates that stock's header and replaces its detail rows.
 * Otherwise it inserts a new header and its details. A new submission or a cancel also saves the
 * store's beat compliance record, and each success returns to the retailer home page with the same
 * STORE_INFO extra. The stockEntries list is shared by the table, the quantity callback, the
 * submit paths and the round trip back to StockEntry.
 */
package com.wipro.store;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.wipro.store.dao.BeatDataStore;
import com.wipro.store.dao.StockDao;
import com.wipro.store.entity.ProductDetails;
import com.wipro.store.entity.StockEntryEntity;
import com.wipro.store.entity.StoreInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Implements QuantityListener so ModifyOrderFragment can report an edited quantity back, together
 * with the list position it was opened for.
 */
public class StockEntrySummary extends FragmentActivity implements ModifyOrderFragment.QuantityListener {
	private EditText remarksInput;
	private TextView totalItemsView;
	private ArrayList<StockEntryEntity> stockEntries;
	/**
	 * Starts empty and is only changed by the remarks dialog's Ok button; saveNewStock always
	 * writes it, while updateStock writes it only when non-empty so the stored remarks are
	 * otherwise left as they are.
	 */
	String remarks = "";
	/**
	 * Null or empty means a new stock; otherwise it is the existing header's id, which updateStock
	 * parses as a long.
	 */
	private String stockNumber;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.stocksummary);
		((TextView)findViewById(R.id.pageTitle)).setText("Stock Summary");
		
		// The same list object is later handed back to StockEntry by openStockEntry, so edits made
		// here travel with it.
		stockEntries = getIntent().getParcelableArrayListExtra("STOCK_ENTRY_LIST");
		stockNumber = getIntent().getStringExtra("STOCK_NUMBER");
		if(stockEntries != null){
			TableLayout tblSummary = (TableLayout) findViewById(R.id.stockSummary);
			for(StockEntryEntity entity:stockEntries){
				TableRow tr=(TableRow)getLayoutInflater().inflate(R.layout.tablerow_stocksummary, null);
				tr.setBackgroundResource(R.drawable.separator);
				String labelString = entity.getProductName();
				TextView t1 = (TextView) tr.findViewById(R.id.label1);
				// Names of 20 or more characters are cut to their first 20, so a 25-character name
				// shows 20 characters and a 12-character name is shown whole.
				if(labelString.length() >= 20){
					labelString = labelString.substring(0, 20);
				}
				t1.setText(labelString);

				t1 = (TextView) tr.findViewById(R.id.label2);
				t1.setText(entity.getQuantity());
				tblSummary.addView(tr);
			}
		}
		
		totalItemsView = (TextView)findViewById(R.id.textTotalItems);
		// The total is the number of entries in the list, not the sum of their quantities.
		totalItemsView.setText("Total Items : " + stockEntries.size());
		Button btnSubmit = (Button) findViewById(R.id.submitButton);
		btnSubmit.setOnClickListener(submitClickListener);

		Button btnAdd = (Button) findViewById(R.id.addButton);
		btnAdd.setOnClickListener(addClickListener);

		Button btnRemarks = (Button) findViewById(R.id.remarksButton);
		btnRemarks.setOnClickListener(remarksClickListener);
	}

	/**
	 * Opens ModifyOrderFragment for the tapped row, passing the product name and the row position;
	 * the fragment answers through applyQuantity with that same position.
	 */
	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			Bundle bundle = new Bundle();
			bundle.putString("PRD_NAME",stockEntries.get(position).getProductName());
			bundle.putInt("POSITION", position);
			ModifyOrderFragment quantitySelector = new ModifyOrderFragment();
			quantitySelector.setArguments(bundle);
			quantitySelector.show(getSupportFragmentManager(),"StockEntrySummary");
		}
	};
	
	@Override
	public void applyQuantity(String qty,int itemPosition) {
		// A quantity of exactly "0" removes the entry, which shifts every later entry down one
		// position; any other string replaces the entry's quantity.
		StockEntryEntity temp=stockEntries.get(itemPosition);
		if("0".equals(qty)){
			stockEntries.remove(itemPosition);
		}else{
			temp.setQuantity(qty);
		}
		totalItemsView.setText("Total Items : " + stockEntries.size());
	}
	
	private View.OnClickListener submitClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// An empty list can only be cancelled, never saved, so this branch never reaches
			// updateStock or saveNewStock.
			if(stockEntries.size() <= 0){
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(StockEntrySummary.this);

				alertDialog.setMessage("All the items are deleted, Cancel the stock ?")
						.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								// stock cancel, delete stock entry
								if(stockNumber != null){
									// Only a stock that was saved before has a stock number to
									// delete; a never-saved stock just records the cancel below.
									new StockDao(getApplicationContext()).deleteStock(stockNumber);
								}
								SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
								StoreInfo storeInfo = getIntent().getParcelableExtra("STORE_INFO");

								BeatDataStore beatModel = new BeatDataStore(getApplicationContext());
								ProductDetails beatCompliance = beatModel.getBeatCompliance(storeInfo.getStoreCode(), storeInfo.getRegion());
								
								// These are the same values saveNewStock writes except that
								// categoryId is 0 here and 1 there.
								beatCompliance.setPack(1);
								beatCompliance.setSize("Z");
								beatCompliance.setCategoryId(0);
								
								beatModel.saveBeatCompliance(beatCompliance, sharedPrefs.getString("UserCode", ""));
								openHomePage();
							}
						});
				alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int id) {
					}
				});

				AlertDialog alert = alertDialog.create();
				alert.show();
			}else{
				// A non-empty stock number selects the update path; null or "" creates a new
				// header.
				if(stockNumber != null && !stockNumber.isEmpty()){
					updateStock();
				}else{
					saveNewStock();
				}
			}
		}
	};
	
	private View.OnClickListener addClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			openStockEntry();
		}
	};

	private View.OnClickListener remarksClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// A new EditText is built every time the dialog opens, pre-filled with the last
			// remarks accepted with Ok.
			remarksInput = new EditText(StockEntrySummary.this);
			remarksInput.setHeight(80);
			remarksInput.setHint("Enter Remarks");

			if (remarks != null && !remarks.equalsIgnoreCase("")) {
				remarksInput.setText(remarks);
			}
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(StockEntrySummary.this);
			alertDialog.setTitle("Order Remarks")
						.setView(remarksInput)
						.setPositiveButton("  Ok  ",	new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,	int id) {
								// Only Ok stores the text; Cancel discards whatever was typed.
								remarks = remarksInput.getText().toString();
								dialog.cancel();
							}
						})
						.setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
			AlertDialog alert = alertDialog.create();
			alert.show();
		}
	};

	private void saveNewStock() {
		Log.d("StockEntrySummary", "Creating new stock entry ");
		SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		StoreInfo storeInfo = getIntent().getParcelableExtra("STORE_INFO");

		BeatDataStore beatModel = new BeatDataStore(getApplicationContext());
		ProductDetails beatCompliance = beatModel.getBeatCompliance(storeInfo.getStoreCode(), storeInfo.getRegion());
		
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
		
		// The header's StockEntryDate is taken from the beat compliance's getSku value, while Time
		// is the current device time in year, month, day, underscore, hour, minute, second form.
		String stockDate = beatCompliance.getSku();
		String time = dateFormat.format(new Date());
		ContentValues cv = new ContentValues();

		cv.put("UserCode", sharedPrefs.getString("UserCode", ""));	
		cv.put("rtrid", storeInfo.getStoreCode());
		cv.put("StockEntryDate", stockDate);
		cv.put("uploadFlag", "N");
		cv.put("Time", time);
		cv.put("MarketId", storeInfo.getRegion());
		cv.put("remarks", remarks);
		
		StockDao stockDao = new StockDao(getApplicationContext());
		// insertHeader returns the new header id; detail rows are linked to that id and are only
		// inserted when it is greater than 0.
		long insert = stockDao.insertHeader(cv);
		
		// Stays -1 when the header insert fails, which leads to the failure toast below.
		long status = -1;
		if(insert > 0){
			status = stockDao.insertDetails(stockEntries, insert);
		}
		
		// A status of 0 or more counts as success; beat compliance is saved only after both header
		// and details succeed.
		if (status >= 0) {
			beatCompliance.setPack(1);
			beatCompliance.setSize("Z");
			beatCompliance.setCategoryId(1);
			
			beatModel.saveBeatCompliance(beatCompliance, sharedPrefs.getString("UserCode", ""));
			openHomePage();
		} else {
			Toast.makeText(getApplicationContext(),"stock Submit Failed Unexpectedly! Retry or Contact App Support",Toast.LENGTH_LONG).show();
		}
	}

	private void openHomePage() {
		Intent intent=new Intent();
		intent.setClass(this, RetailerHomePage.class);
		// FLAG_ACTIVITY_CLEAR_TOP finishes the activities above an existing RetailerHomePage in
		// the task, so the entry and summary screens are closed rather than left on the back
		// stack.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("STORE_INFO", (Parcelable) this.getIntent().getParcelableExtra("STORE_INFO"));
		startActivity(intent);
	}
	
	private void openStockEntry() {
		Intent intent=new Intent();
		intent.setClass(this, StockEntry.class);
		intent.putExtra("STORE_INFO", (Parcelable) this.getIntent().getParcelableExtra("STORE_INFO"));
		// Sends the current list and stock number back so StockEntry continues with the entries as
		// edited here.
		intent.putParcelableArrayListExtra("STOCK_ENTRY_LIST", stockEntries);
		intent.putExtra("STOCK_NUMBER", stockNumber);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	private void updateStock(){
		Log.d("StockEntrySummary", "Updating Todays stock for " + stockNumber);
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
		String time = dateFormat.format(new Date());
		ContentValues cv = new ContentValues();
		cv.put("Time", time);
		if (remarks != null && !remarks.isEmpty()) {
			cv.put("remarks", remarks);
		}
		
		StockDao stockDao = new StockDao(getApplicationContext());
		long insert = stockDao.updateHeader(cv, stockNumber);
		
		// If the header update affects no rows, status is set to -1, so the check below shows the
		// error toast.
		long status = insert;
		if(insert > 0){
			// Old detail rows are deleted and the whole current list is inserted again under the
			// same stock number, so removed items disappear and edited quantities replace the old
			// ones; a stock number that is not numeric throws NumberFormatException.
			stockDao.deleteDetails(stockNumber);
			status = stockDao.insertDetails(stockEntries, Long.parseLong(stockNumber));
		} else {
			status = -1;
		}
		
		if(status >= 0){
			openHomePage();
		} else {
			Toast.makeText(getApplicationContext(),"stock Update Failed Unexpectedly! Retry or Contact App Support",Toast.LENGTH_LONG).show();
		}
	}
	
	@Override
	public void onBackPressed() {
		// A CALLER extra of 1 makes Back reopen StockEntry with the current list and stock number;
		// any other value, or a missing extra (default 0), uses the default Back behaviour.
		if(getIntent().getIntExtra("CALLER", 0) == 1){
			openStockEntry();
		}else{
			super.onBackPressed();
		}
	}
}

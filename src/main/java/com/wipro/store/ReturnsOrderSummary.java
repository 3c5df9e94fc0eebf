/*
 * Shows the return lines handed in through the intent as a table and lets the user add more lines,
 * enter remarks and submit the return. The list, the return number and the store info all arrive
 * as intent extras. The same list and number are passed back to the entry screen, and the store
 * info is forwarded to the home screen. Submitting takes one of three paths: an empty list offers
 * to cancel the return, a known return number updates the stored return, and otherwise a new
 * header and its lines are inserted. The submitInProgress flag blocks repeated taps until a path
 * fails or the user declines.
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
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.support.util.json.JsonSupport;

import com.wipro.store.dao.BeatDataStore;
import com.wipro.store.dao.ReturnOrderDao;
import com.wipro.store.entity.ProductDetails;
import com.wipro.store.entity.ReturnOrderEntity;
import com.wipro.store.entity.StoreInfo;
import com.wipro.store.utilites.DateUtils;
import com.wipro.store.utilites.GPSTracker;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class ReturnsOrderSummary extends FragmentActivity implements
		ModifyOrderFragment.QuantityListener {

	private TextView totalItemsLabel;
	private TableLayout entryTable;
	/**
	 * Lines shown in the table; applyQuantity edits or removes entries by position, and
	 * openReturnEntry hands the list back to the entry screen.
	 */
	private ArrayList<ReturnOrderEntity> returnEntries;
	/**
	 * Null or empty means the return has not been saved yet; otherwise it names the stored return
	 * and must parse as a long in updateReturnStock.
	 */
	private String returnNumber;
	private DecimalFormat numberFormat = new DecimalFormat("#.##");
	private EditText remarksInput;
	/**
	 * Set on the first submit tap and cleared only on failure or when the user answers No, so a
	 * second tap during a save does nothing.
	 */
	private boolean submitInProgress;
	/**
	 * Starts empty and is filled from the remarks dialog; it is written into the header on insert
	 * and, when non-empty, on update.
	 */
	String remarks="";					

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.returnordersummary);

		TextView pageTitleText = (TextView) findViewById(R.id.pageTitle);
		pageTitleText.setText("Sales Return");

		// Callers must supply this extra, because onStart iterates the list directly.
		returnEntries = getIntent().getParcelableArrayListExtra(
				"RETURN_ENTRY_LIST");
		returnNumber = getIntent().getStringExtra("RETURN_NUMBER");
		entryTable = (TableLayout) this
				.findViewById(R.id.retorderentrymain_table);

		Button orderentry = (Button) this.findViewById(R.id.submit_btn_res);
		orderentry.setOnClickListener(submitClickListener);

		this.submitInProgress = false;

		Button addEntryButton = (Button) this.findViewById(R.id.add_btn_res);
		addEntryButton.setOnClickListener(addClickListener);
		
		Button remarksButton = (Button)this.findViewById(R.id.remarksButton);
		remarksButton.setOnClickListener(remarksClickListener);
	}

	@Override
	protected void onStart() {
		super.onStart();

		// onStart runs every time the screen becomes visible again, so the table is cleared and
		// rebuilt from returnEntries; without this, rows would be duplicated.
		entryTable.removeAllViews();
		LayoutInflater inflater = this.getLayoutInflater();
		TableRow headerrow = (TableRow) inflater.inflate(R.layout.tableheader_returnsummary, null);
		entryTable.addView(headerrow);

		for (ReturnOrderEntity entry : this.returnEntries) {
			TableRow row = (TableRow) inflater.inflate(R.layout.tablerow_returnsummary, null);
			row.setBackgroundResource(R.drawable.separator);

			TextView label = (TextView) row.findViewById(R.id.labelProduct);
			// Text longer than 25 characters is cut to its first 25, so a 30-character value shows
			// only characters 0 to 24.
			label.setText(entry.getRefundStatus().length()<25?entry.getRefundStatus():entry.getRefundStatus().substring(0, 25));

			label = (TextView) row.findViewById(R.id.labelRate);
			String rate = entry.getCarrier();

			// Only values that contain a decimal point go through twoDecimals; a value such as
			// "12" is shown unchanged.
			if(rate.contains(".")){
				rate=com.mapbox.mapboxsdk.f.twoDecimals(rate);
			}
			label.setText(rate);

			label = (TextView) row.findViewById(R.id.labelLineTotal);
			String total = entry.getRefundCode();

			if(total.contains(".")){
				total=com.mapbox.mapboxsdk.f.twoDecimals(total);
			}

			label.setText(total);

			label = (TextView) row.findViewById(R.id.orderQty);
			label.setText(entry.getReasonText());

			// Each row is tagged with its return line id so that a row view can be matched to its
			// entry.
			row.setTag(entry.getReturnLineId());
			this.entryTable.addView(row);
		}

	}

	private View.OnClickListener remarksClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// A new EditText is built on each tap and pre-filled with the saved remarks, so the
			// dialog reopens with the last accepted text.
			remarksInput = new EditText(ReturnsOrderSummary.this);
			remarksInput.setHeight(80);
			remarksInput.setHint("Enter Remarks");
			if(remarks!=null && !remarks.equalsIgnoreCase(""))
				remarksInput.setText(remarks);
			AlertDialog alertDialog = new AlertDialog.Builder(
					ReturnsOrderSummary.this)
							.setTitle("Order Remarks")
							.setView(remarksInput)
							.setPositiveButton("  Ok  ",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog, int which) {
											// Only Ok copies the text into remarks; Cancel leaves
											// the earlier value as it was.
											remarks = remarksInput.getText().toString();
											dialog.cancel();
										}

									})
					.setNegativeButton("Cancel",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}

							}).show();
		}
	
	};	

	private View.OnClickListener submitClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {

			if (submitInProgress) {
				return;
			}
			submitInProgress = true;

			// An empty list means every line was deleted. On Yes the screen is left, so the flag
			// stays set; on No it is cleared so the user can submit again.
			if (returnEntries.size() <= 0) {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						ReturnsOrderSummary.this);
				builder.setMessage("All the items are deleted, Cancel the stock ?")
						.setPositiveButton("Yes",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) {
										// With no return number nothing was stored yet, so only
										// the beat compliance record is reset.
										if(returnNumber!=null){
											new ReturnOrderDao(ReturnsOrderSummary.this.getApplicationContext()).deleteOrder(returnNumber);
										}
										
										SharedPreferences sharedPref = PreferenceManager
												.getDefaultSharedPreferences(ReturnsOrderSummary.this
														.getApplicationContext());
										StoreInfo storeInfo = ReturnsOrderSummary.this
												.getIntent().getParcelableExtra("STORE_INFO");
										BeatDataStore beatStore = new BeatDataStore(
												getApplicationContext());
										ProductDetails beatStoreDate = beatStore
												.getBeatCompliance(
														storeInfo.getStoreCode(),
														storeInfo.getRegion());
										// The cancel path saves pack 1 with lead time 0, while a
										// successful insert below also sets size "Z" and lead time
										// 1.
										beatStoreDate.setPack(1);
										beatStoreDate.setLeadTimeDays(0);
										
										beatStore.saveBeatCompliance(beatStoreDate,
												sharedPref.getString("UserCode", ""));
										openHomePage();
									}
								});

				builder.setNegativeButton("No",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								submitInProgress = false;
							}
						});
				AlertDialog alert = builder.create();
				alert.show();
				return;
			}

			// A known return number selects the update path instead of inserting a new header.
			if (returnNumber!=null && !returnNumber.isEmpty()) {

				updateReturnStock();
				return;
			}

			SharedPreferences sharedPref = PreferenceManager
					.getDefaultSharedPreferences(ReturnsOrderSummary.this
							.getApplicationContext());
			StoreInfo storeInfo = (StoreInfo) ReturnsOrderSummary.this
					.getIntent().getParcelableExtra("STORE_INFO");
			BeatDataStore beatStore = new BeatDataStore(
					getApplicationContext());
			ProductDetails beatStoreDate = beatStore
					.getBeatCompliance(
							storeInfo.getStoreCode(),
							storeInfo.getRegion());
			
			// The same timestamp string fills the header's timestamp column and, through
			// DateUtils.toKey, the key passed to insertHeader.
			String timeStamp = JsonSupport.formatNow(
					new SimpleDateFormat("yyyy-MMM-dd HH:mm:ss.SSS"));
			// Preparing Order Header
			ContentValues header = new ContentValues();
			
			header.put("UserCode",sharedPref.getString("UserCode", ""));			
			header.put("store_id",storeInfo.getStoreCode());
			// The order date column is filled from the beat compliance record's getSku value.
			header.put("order_Date", beatStoreDate.getSku());
			header.put("uploadFlag", "N");
			header.put("MarketId", storeInfo.getRegion());
			
			GPSTracker gps;
	        gps = new GPSTracker(getApplicationContext());
			header.put("latitude", gps.getLatitude());
			header.put("longitude", gps.getLongitude());
			header.put("timestamp", timeStamp);
			header.put("remarks", remarks);
			
			ReturnOrderDao returnOrdDao = new ReturnOrderDao(
					ReturnsOrderSummary.this.getApplicationContext());
			long headerReturnValue = returnOrdDao.insertHeader(header,
					DateUtils.toKey(timeStamp), storeInfo.getStoreCode());

			// Starts at -1 so that a header insert returning 0 or less skips the detail insert and
			// lands in the failure branch.
			long detailsReturnValue = -1;

			if (headerReturnValue > 0) {
				detailsReturnValue = returnOrdDao.insertDetails(
						returnEntries, headerReturnValue);
			}

			// Zero or more counts as success; the flag stays set because the screen moves on to
			// the home page.
			if (detailsReturnValue >= 0) {
				beatStoreDate.setSize("Z");
				beatStoreDate.setPack(1);
				beatStoreDate.setLeadTimeDays(1);
				
				beatStore.saveBeatCompliance(beatStoreDate,
						sharedPref.getString("UserCode", ""));
				
				openHomePage();				
			} else {
				Toast.makeText(
						getApplicationContext(),
						"stock Submit Failed Unexpectedly! Retry or Contact App Support",
						Toast.LENGTH_LONG).show();
				// Clearing the flag lets the user retry after the toast.
				submitInProgress = false;
			}
		}

	};

	private View.OnClickListener addClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			openReturnEntry();
		}
	};

	/**
	 * FLAG_ACTIVITY_CLEAR_TOP brings an existing home screen to the front and closes the screens
	 * above it; the store info is passed along unchanged.
	 */
	private void openHomePage() {
		Intent intent = new Intent();
		intent.setClass(this, RetailerHomePage.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		intent.putExtra("STORE_INFO",
				(Parcelable) this.getIntent().getParcelableExtra(
						"STORE_INFO"));

		startActivity(intent);
	}

	/**
	 * Sends the current list and return number so the entry screen continues the same return
	 * rather than starting a new one.
	 */
	private void openReturnEntry() {
		Intent intent = new Intent();
		intent.setClass(this, ReturnsOrderEntry.class);

		intent.putExtra("STORE_INFO",
				(Parcelable) this.getIntent().getParcelableExtra(
						"STORE_INFO"));
		intent.putParcelableArrayListExtra("RETURN_ENTRY_LIST",
				returnEntries);
		intent.putExtra("RETURN_NUMBER",
				returnNumber);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	/**
	 * Only the timestamp, and the remarks when non-empty, are written, so blank remarks keep the
	 * stored value. After a successful header update, every stored line is deleted and the current
	 * list is inserted under the return number parsed as a long. A header update returning 0 or
	 * less is forced to -1 and shows the failure toast.
	 */
	private void updateReturnStock() {

		String timeStamp = JsonSupport.formatNow(
				new SimpleDateFormat("yyyy-MMM-dd HH:mm:ss.SSS"));
		ContentValues header = new ContentValues();

		
		header.put("timestamp", timeStamp);
		if (remarks != null && !remarks.isEmpty()) {
			header.put("remarks", remarks);
		}
		
		ReturnOrderDao returnOrdDao = new ReturnOrderDao(
				ReturnsOrderSummary.this.getApplicationContext());
		long returnValue = returnOrdDao.updateHeader(header, returnNumber);

		if (returnValue > 0) {
			// deleting the previously added Order and Inserting it again
			returnOrdDao.deleteDetails(returnNumber);

			returnValue = returnOrdDao.insertDetails(returnEntries,
					Long.parseLong(returnNumber));
		} else {
			returnValue = -1;
		}

		if (returnValue >= 0) {

			openHomePage();
		} else {
			Toast.makeText(
					getApplicationContext(),
					"stock Update Failed Unexpectedly! Retry or Contact App Support",
					Toast.LENGTH_LONG).show();
			submitInProgress = false;
		}
	}

	/**
	 * An amount of exactly "0" removes the entry, which shifts every later index down by one; any
	 * other string, such as "00", is stored through setReasonText. The table is not redrawn here;
	 * it is rebuilt on the next onStart.
	 */
	@Override
	public void applyQuantity(String amount, int selectedIndex) {

		ReturnOrderEntity orderEntity = returnEntries.get(selectedIndex);
		if ("0".equals(amount)) {
			returnEntries.remove(selectedIndex);
		} else {
			orderEntity.setReasonText(amount);
		}
		if (totalItemsLabel != null) {
			totalItemsLabel.setText(JsonSupport.newBuilder("Total Items : ").append(returnEntries.size()).toString());
		}
	}

	@Override
	public void onBackPressed() {
		// When the CALLER extra is 1, Back returns to the entry screen with the current list
		// instead of simply closing this screen.
		if (getIntent().getIntExtra("CALLER", 0) == 1) {
			openReturnEntry();
		} else {
			super.onBackPressed();
		}
	}

}

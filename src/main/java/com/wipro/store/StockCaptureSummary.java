/*
 * Shows a summary of stock-capture entries passed in by intent, lets the user add remarks, and on
 * submit writes the entries to the local database. onCreate reads the store info, entry list and
 * optional order number from the intent, sorts the entries, sums a total and builds one table row
 * per entry. The submit listener does one of three things: it offers to cancel when the list is
 * empty, inserts a new header and details when no order number was given, or updates the existing
 * header and replaces its details. After a successful save it records each entry in
 * LastCapturedStock and moves to another screen. The submitting flag is shared by the submit
 * listener, its dialog and onResume to block repeat submissions.
 */
package com.wipro.store;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.wipro.store.dao.BeatDataStore;
import com.wipro.store.dao.DashboardDao;
import com.wipro.store.dao.OrderDao;
import com.wipro.store.database.SfaDatabaseHelper;
import com.wipro.store.entity.ProductDetails;
import com.wipro.store.entity.StockCaptureEntity;
import com.wipro.store.entity.StoreInfo;
import com.wipro.store.helper.AppPreferences;
import com.wipro.store.utilites.DateUtils;
import com.wipro.store.utilites.GPSTracker;
import com.wipro.store.utilites.StockEntryComparator;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

public class StockCaptureSummary extends FragmentActivity implements Marker {
	private SfaDatabaseHelper dbHelper;
	/**
	 * Entries received under ORDER_ENTRY_LIST and sorted in onCreate; they are written as detail
	 * rows on submit and handed back to StockCapture by openStockCapture.
	 */
	private ArrayList<StockCaptureEntity> orderEntries;
	/**
	 * Starts at zero, is accumulated once in onCreate, and is stored as a double in the header's
	 * OrderTotal column on both insert and update.
	 */
	private BigDecimal orderTotal = BigDecimal.ZERO;
	private TextView totalItemsView;
	private TextView totalValueView;
	Boolean submitting;
	/**
	 * Set false in onCreate and read only when a submit tap is ignored, where true shows a toast.
	 */
	Boolean duplicatePhoneFound;
	private EditText remarksEditText;
	/**
	 * Starts empty and is replaced only by the Ok button of the remarks dialog; the same value
	 * goes into the header and every detail row.
	 */
	String remarks = "";
	/**
	 * Null or empty selects the new-capture path on submit; otherwise it names an existing header
	 * and is parsed as a long for the detail rows.
	 */
	private String orderNumber;
	private String mobileNumber;
	private String poNumber;
	private String deliveryDate;
	StoreInfo storeInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dbHelper = SfaDatabaseHelper.getInstance(this);
		setContentView(R.layout.stock_capture_summary);
		// The store info extra must be present, since it is dereferenced on the next lines and
		// throughout submit.
		storeInfo = getIntent().getParcelableExtra("STORE_INFO");
		TextView tvstname = (TextView) findViewById(R.id.storenametextstore);
		tvstname.setText(storeInfo.getStoreName());
		orderEntries = getIntent().getParcelableArrayListExtra(
				"ORDER_ENTRY_LIST");
		// Sorting here fixes the order of both the table rows and the detail rows saved later.
		Collections.sort(orderEntries, new StockEntryComparator());
		orderNumber = getIntent().getStringExtra("ORDER_NUMBER");
		// poNumber and deliveryDate stay null when absent; they are only forwarded to other
		// screens.
		if (getIntent().getStringExtra("poNumber") != null)
			poNumber = getIntent().getStringExtra("poNumber");
		if (getIntent().getStringExtra("deliveryDate") != null)
			deliveryDate = getIntent().getStringExtra("deliveryDate");
		submitting = false;
		duplicatePhoneFound = false;

		// Calculate Order Total
		for (StockCaptureEntity entity : orderEntries) {
			orderTotal = orderTotal.add(new BigDecimal(entity.getStockCode()));
		}

		TextView pageTitle = (TextView) findViewById(R.id.pageTitle);
		pageTitle.setText("Stock Summary");

		DashboardDao dashboardDao = new DashboardDao(this);
		if (orderEntries != null) {
			TableLayout stkt = (TableLayout) findViewById(R.id.stockSummary);
			for (StockCaptureEntity entity : orderEntries) {
				TableRow tr = (TableRow) getLayoutInflater().inflate(
						R.layout.tablerow_stockcapturesummary, null);
				// Setting color to the row based on the comparison of stock
				if ((entity.getStockIncrease() > 0)) {
					tr.setBackgroundColor(getResources().getColor(
							R.color.newblue));
				} else if ((entity.getStockDecrease()) > 0) {
					tr.setBackgroundColor(getResources().getColor(R.color.red));
				}

				tr.setBackgroundResource(R.drawable.separator);

				// Each row shows the lot number in label1 and the counted-by value in label3.
				String lotNumber = entity.getLotNumber();

				((TextView) tr.findViewById(R.id.label1)).setText(lotNumber);
				((TextView) tr.findViewById(R.id.label3)).setText(entity.getCountedBy());
				stkt.addView(tr);

			}
		}

		totalItemsView = (TextView) findViewById(R.id.textTotalItems);
		totalItemsView.setText("Total Items : " + orderEntries.size());
		totalValueView = (TextView) findViewById(R.id.textTotalValue);
		String total = orderTotal.toPlainString();
		// Only totals that contain a decimal point go through this call; whole-number totals are
		// shown as they are.
		if (total.contains("."))
			total = com.mapbox.mapboxsdk.f.twoDecimals((total));
		totalValueView.setText("Total Stock Value : " + total);

		Button submitButton = (Button) findViewById(R.id.orderSubmitButton);
		submitButton.setOnClickListener(submitListener);
		Button backButton = (Button) findViewById(R.id.backButton);
		backButton.setOnClickListener(backListener);
		Button buttonRemarks = (Button) findViewById(R.id.remarksButton);
		buttonRemarks.setOnClickListener(remarksListener);
		
		new DashboardDao(this).getRetailerAverages(
				storeInfo.getStoreCode(), storeInfo.getPostalCode());

		String loguserid = storeInfo.getOpeningHours();

		// The mobile number is read from the store's timezone field; only null produces a visible
		// result, a toast.
		mobileNumber = storeInfo.getTimezone();

		if (mobileNumber == null) {
			Toast.makeText(getApplicationContext(),
					"Mobile Number is Null", Toast.LENGTH_LONG).show();
		} else if (mobileNumber.length() > 0) {
		} else {
		}
	}

	private View.OnClickListener submitListener = new View.OnClickListener() {

		public void onClick(View v) {
			// Prevent multiple successive clicks
			if (submitting == false) {
				// The flag is set before any work, so repeat taps are ignored until onResume
				// clears it. The cancel dialog's "No" button and a failed save also clear it, so
				// submit can be tapped again.
				submitting = true;

				// With no entries left, nothing is saved; the user is asked whether to cancel
				// instead.
				if (orderEntries.size() <= 0) {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							StockCaptureSummary.this);
					builder.setMessage(
							"All the items are deleted, Cancel the Order ?")
							.setPositiveButton("Yes",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											// Yes deletes the existing capture when an order
											// number is known, then saves beat compliance with
											// pack 1, size "Z" and category 0 under the UserCode
											// preference and returns home. submitting stays true
											// until onResume clears it.
											if (orderNumber != null) {
												OrderDao dao = new OrderDao(
														getApplicationContext());
												dao.deleteStockCapture(orderNumber);
											}
											SharedPreferences preferences = PreferenceManager
													.getDefaultSharedPreferences(getApplicationContext());
											StoreInfo retailerObj = getIntent()
													.getParcelableExtra(
															"STORE_INFO");
											BeatDataStore dao = new BeatDataStore(
													getApplicationContext());
											ProductDetails beatCompliance = dao.getBeatCompliance(
													retailerObj.getStoreCode(),
													retailerObj.getRegion());
											beatCompliance.setPack(1);
											beatCompliance.setSize("Z");
											beatCompliance.setCategoryId(0);
											dao.saveBeatCompliance(
													beatCompliance,
													preferences
															.getString(
																	"UserCode",
																	""));
											// convert
											// beatcompliance
											// and save 1 and
											// "Z"
											openRetailerHomePage();
										}
									});
					builder.setNegativeButton("No",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									// Declining re-enables submit, because nothing was saved.
									submitting = false;
								}
							});
					AlertDialog alert = builder.create();
					alert.show();

				} else {

					// New capture: a header row is inserted first, and its returned id links the
					// detail rows.
					if (orderNumber == null || orderNumber.isEmpty()) {
						BeatDataStore dao = new BeatDataStore(getApplicationContext());
						ProductDetails beatCompliance = dao.getBeatCompliance(
								storeInfo.getStoreCode(),
								storeInfo.getRegion());
						// One timestamp, with the month as an abbreviated name, fills Time and
						// timestamp and is converted by DateUtils.toKey for the header insert and
						// the detail rows.
						String timestamp = new SimpleDateFormat(
								"yyyy-MMM-dd HH:mm:ss.SSS").format(new Date());
						ContentValues orderHeader = new ContentValues();
						// Header columns are filled from StoreInfo fields as they stand, for
						// example UserCode from the postal code, rtrcde from the store name and
						// intime from the address.
						orderHeader.put("UserCode", storeInfo.getPostalCode());
						orderHeader.put("Store_id", storeInfo.getStoreCode());
						orderHeader.put("Order_Date", beatCompliance.getSku());
						orderHeader.put("OrderTotal", orderTotal.doubleValue());
						orderHeader.put("uploadFlag", "N");
						orderHeader.put("Time", timestamp);
						orderHeader.put("MarketId", storeInfo.getRegion());

						GPSTracker gpsTrackerObj = new GPSTracker(getApplicationContext());

						orderHeader.put("timestamp", timestamp);
						orderHeader.put("remarks", remarks);
						orderHeader.put("mktcde", new BeatDataStore(getApplicationContext()).getMarketCode(storeInfo.getRegion()));
						orderHeader.put("rtrcde", storeInfo.getStoreName());
						String timestamp1 = DateUtils
								.toKey((timestamp));
						String storetimestamp1 = storeInfo.getAddress();
						orderHeader.put("intime", storetimestamp1);

						OrderDao orderDao = new OrderDao(
								getApplicationContext());

						// A positive return is used as the header id for the details; zero or a
						// negative value leaves detailCount at -1, so the failure toast is shown.
						long count = orderDao.insertStockCapture(orderHeader,
								timestamp1);

						long detailCount = -1;
						if (count > 0)
							detailCount = orderDao.insertStockCaptureDetails(
									orderEntries, count, remarks,
									DateUtils.toKey(timestamp),
									storeInfo.getOpeningHours());

						// On success, compliance is saved with category 1, unlike the 0 used when
						// cancelling, and is keyed by the postal code.
						if (detailCount >= 0) {
							beatCompliance.setPack(1);
							beatCompliance.setSize("Z");
							beatCompliance.setCategoryId(1);
							dao.saveBeatCompliance(beatCompliance,
									storeInfo.getPostalCode());
							// Each entry's counted-by value is parsed as the quantity and its
							// barcode as the product id; a non-numeric value makes
							// Integer.parseInt throw.
							for (StockCaptureEntity entity : orderEntries) {
								saveLastCapturedStock(
										Integer.parseInt(entity.getCountedBy()),
										storeInfo.getOpeningHours(),
										Integer.parseInt(entity.getBarcode()));
							}

							// When the user came from the stock menu, the app goes home and clears
							// that flag; otherwise a store radius of 1 opens order capture and any
							// other value goes home.
							if (AppPreferences
									.isFromStockMenu(getApplicationContext())) {
								openRetailerHomePage();
								AppPreferences
										.setFromStockMenu(
												false,
												getApplicationContext());
							} else {
								if (storeInfo.getRadius() == 1)
									openOrderCapture();
								else
									openRetailerHomePage();
							}
						} else {
							Toast.makeText(
									getApplicationContext(),
									"Stock Submit Failed Unexpectedly! Retry or Contact App Support",
									Toast.LENGTH_LONG).show();
							submitting = false;
						}
					} else {
						// Existing capture: only OrderTotal and Time are rewritten in the header.
						String timestamp = new SimpleDateFormat(
								"yyyy-MMM-dd HH:mm:ss.SSS").format(new Date());
						ContentValues orderHeader = new ContentValues();
						orderHeader.put("OrderTotal",
								orderTotal.doubleValue());
						orderHeader.put("Time",
								timestamp);
						OrderDao orderDao = new OrderDao(
								getApplicationContext());
						long detailCount = orderDao
								.updateStockCaptureHeader(orderHeader,
										orderNumber);
						// Old details are deleted only when the header update touched a row. If no
						// row matched, detailCount is set to -1, so the check below shows the
						// failure toast.
						if (detailCount > 0) {
							// Old details are deleted before the current list is inserted, so
							// entries removed on the previous screen do not remain.
							orderDao.deleteStockCaptureDetails(orderNumber);
							detailCount = orderDao.insertStockCaptureDetails(
									orderEntries,
									Long.parseLong(orderNumber), remarks,
									DateUtils.toKey(timestamp),
									storeInfo.getOpeningHours());
						} else {
							detailCount = -1;
						}
						if (detailCount >= 0) {

							// After an update, the last-captured stock and navigation follow the
							// same rules as for a new capture, without saving beat compliance.
							for (StockCaptureEntity entity : orderEntries) {
								saveLastCapturedStock(
										Integer.parseInt(entity.getCountedBy()),
										storeInfo.getOpeningHours(),
										Integer.parseInt(entity.getBarcode()));
							}

							if (AppPreferences
									.isFromStockMenu(getApplicationContext())) {
								openRetailerHomePage();
								AppPreferences
										.setFromStockMenu(
												false,
												getApplicationContext());
							} else {
								if (storeInfo.getRadius() == 1) {
									openOrderCapture();
								} else
									openRetailerHomePage();
							}
						} else {
							Toast.makeText(
									getApplicationContext(),
									"Order Update Failed Unexpectedly! Retry or Contact App Support",
									Toast.LENGTH_LONG).show();
							submitting = false;
						}
					}
				}
			} else {
				// A tap while submitting is true is ignored, apart from the optional
				// duplicate-phone toast.
				if (duplicatePhoneFound)
					Toast.makeText(
							getApplicationContext(),
							"Duplicate phone number found, please correct retailers number.",
							Toast.LENGTH_LONG).show();
				// Otherwise, do nothing
			}
		}
	};

	private View.OnClickListener backListener = new View.OnClickListener() {

		public void onClick(View v) {
			// Returns to StockCapture with the current entries, order number and PO number, so
			// editing continues where it left off.
			openStockCapture();
		}
	};

	private View.OnClickListener remarksListener = new View.OnClickListener() {

		public void onClick(View v) {

			// A new field is built on each tap and prefilled with saved remarks; Ok stores its
			// text, and Cancel leaves the previous remarks unchanged.
			remarksEditText = new EditText(StockCaptureSummary.this);
			remarksEditText.setHeight(80);

			remarksEditText.setHint("Enter Remarks");

			if (remarks != null && (!remarks.equalsIgnoreCase(""))) {
				remarksEditText.setText(remarks);
			}

			new AlertDialog.Builder(StockCaptureSummary.this)
					.setTitle("Order Remarks")
					.setView(remarksEditText)
					.setPositiveButton("  Ok  ",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									remarks = remarksEditText.getText()
											.toString();
									dialog.cancel();
								}
							})
					.setNegativeButton("Cancel",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							}).show();
		}
	};

	/**
	 * FLAG_ACTIVITY_CLEAR_TOP reuses an existing OrderCapture in the back stack, which receives
	 * the PO number, delivery date and the original store info.
	 */
	private void openOrderCapture() {
		StoreInfo retailerObj = getIntent().getParcelableExtra("STORE_INFO");

		Intent intent = new Intent();
		intent.setClass(this, OrderCapture.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("poNumber", poNumber);
		intent.putExtra("deliveryDate", deliveryDate);
		intent.putExtra("STORE_INFO",
				(Parcelable) getIntent().getParcelableExtra("STORE_INFO"));
		startActivity(intent);
	}

	/**
	 * Goes to the retailer home page with the original store info, clearing activities above it in
	 * the back stack.
	 */
	private void openRetailerHomePage() {
		StoreInfo retailerObj = getIntent().getParcelableExtra("STORE_INFO");
		Intent intent = new Intent();

		intent.setClass(this, RetailerHomePage.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("STORE_INFO",
				(Parcelable) getIntent().getParcelableExtra("STORE_INFO"));
		startActivity(intent);
	}

	private void openStockCapture() {
		Intent intent = new Intent();
		intent.setClass(this, StockCapture.class);
		intent.putExtra("STORE_INFO",
				(Parcelable) getIntent().getParcelableExtra("STORE_INFO"));
		intent.putParcelableArrayListExtra("ORDER_ENTRY_LIST", orderEntries);
		intent.putExtra("ORDER_NUMBER", orderNumber);
		intent.putExtra("poNumber", poNumber);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	/**
	 * Updates or inserts the LastCapturedStock row for one user and product. An existing row
	 * matched by urccode and prdid gets its stock overwritten; otherwise a new row also stores
	 * urccode, srpcde and distcode from preferences. For example, quantity 5 for product 12
	 * updates stock to 5 when that pair exists, or else inserts a new row.
	 */
	public void saveLastCapturedStock(int quantity, String loginUserId,
			int productId) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("stock", quantity);
		values.put("prdid", productId);
		Cursor cursor = db
				.rawQuery(
						"Select * from LastCapturedStock where urccode = ? and prdid= ?",
						new String[] { loginUserId, String.valueOf(productId) });
		if (cursor != null && cursor.moveToNext()) {
			String whereClause = " urccode = ? and prdid = ?";
			String[] whereArgs = new String[] { loginUserId,
					String.valueOf(productId) };
			db.update("LastCapturedStock", values, whereClause, whereArgs);
		} else {
			values.put("urccode", loginUserId);
			values.put("srpcde", AppPreferences.getUserCode(this));
			values.put("distcode", AppPreferences.getDistCode(this));
			db.insert("LastCapturedStock", null, values);
		}
		if (cursor != null)
			cursor.close();

	}

	@Override
	public void onBackPressed() {
		// A CALLER extra of 1 sends Back to StockCapture with the current entries; any other
		// value, including a missing extra, uses the default back behaviour.
		int caller = getIntent().getIntExtra("CALLER", 0);
		if (caller == 1) {
			openStockCapture();

		} else
			super.onBackPressed();
		return;
	}

	@Override
	protected void onResume() {
		// Coming back to this screen re-enables submit, including after a cancel that navigated
		// away.
		submitting = false;
		super.onResume();
	}

}

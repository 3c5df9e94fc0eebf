/*
 * Lets the user give one reason code to many unvisited stores at once. LoadStoresTask loads the
 * user's stores in the background, then fills the store list and the reason spinner and wires
 * their listeners. Ok requires a spinner position other than 0, then SaveReasonTask writes
 * reasonId for every checked store and finishes with result 9. Cancel finishes with result 1. List
 * positions and storeValues indices must stay aligned, because checked positions are mapped
 * straight onto storeValues.
 */
package com.wipro.store;

import android.app.ListActivity;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.wipro.store.adapter.ReasonCodeAdapter;
import com.wipro.store.dao.BeatDataStore;
import com.wipro.store.dao.ReasonCodeStore;
import com.wipro.store.database.SfaDatabaseHelper;
import com.wipro.store.entity.ReasonCodes;

import java.util.ArrayList;

public class SalesManSetReasonAll extends ListActivity {

	ReasonCodes[] reasonCodes;
	ProgressBar progressBar;
	Button okButton;
	SfaDatabaseHelper dbHelper;
	/**
	 * Read at save time and passed unchanged to updateReasonIds; it stays 0 unless something else
	 * assigns it.
	 */
	int reasonId = 0;
	Spinner reasonSpinner;
	/**
	 * Parallel to the list: index i holds the Storeid and MarketId of the store name shown at
	 * position i.
	 */
	ArrayList<ContentValues> storeValues = new ArrayList<ContentValues>();	

	// Number of stores currently checked in the list
	int getCheckedCount() {
		SparseBooleanArray isSelected = getListView()
				.getCheckedItemPositions();
		int checkedCount = 0;
		// Positions missing from the sparse array read as false, so they count as unchecked.
		for (int index = 0, len = getListView().getCount(); index < len; index++) {
			if (isSelected.get(index)) {
				checkedCount++;
			}
		}
		return checkedCount;
	}

	private ArrayList<ContentValues> getCheckedStores() {
		ArrayList<ContentValues> values = new ArrayList<ContentValues>();
		SparseBooleanArray isSelected = getListView()
				.getCheckedItemPositions();

		for (int index = 0, len = getListView().getCount(); index < len; index++) {
			if (!isSelected.get(index)) continue;

			// This depends on list positions matching storeValues indices, which holds because
			// both are filled from the same cursor rows in the same order.
			values.add(storeValues.get(index));
		}
		return values;
	}

	private void saveReasons(String userCode, int reasonId, ArrayList<ContentValues> storeValues) {
		new BeatDataStore(this).updateReasonIds(userCode, reasonId, storeValues);
	}

	class LoadStoresTask extends AsyncTask {
		final SalesManSetReasonAll outer = SalesManSetReasonAll.this;

		@Override
		protected Object doInBackground(Object[] params) {
			ArrayList<String> storeNames = new ArrayList<String>();
		
			SharedPreferences sharedPref = PreferenceManager
					.getDefaultSharedPreferences(SalesManSetReasonAll.this);
			String userCode = sharedPref.getString("UserCode", "");
			dbHelper = new SfaDatabaseHelper(SalesManSetReasonAll.this);
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			// Picks stores of this user that match a beat compliance row on both store id and
			// market, and that still have reason id 0 and have not been visited.
			String queryString = "select rt.rtrid , rt.rtrname, rt.mktid from retailers rt, beatcompliance bc where rt.rtrid = bc.storeid and rt.mktid = bc.MarketId and bc.reasonid = 0 and bc.Visited = 0 and rt.UserCode = ?;";
			
			Cursor cursor = db.rawQuery(queryString, new String[] { userCode });

			if (cursor.moveToFirst()) {
				do {

					ContentValues contentValues = new ContentValues();
					storeNames.add(cursor.getString(1));
					contentValues.put("Storeid", cursor.getString(0));
					contentValues.put("MarketId", cursor.getString(2));
					// Rows are appended to the activity's storeValues from the background thread
					// before the list adapter exists.
					storeValues.add(contentValues);
				} while (cursor.moveToNext());
			}
			db.close();
			return storeNames;
		}

		@Override
		protected void onPostExecute(Object result) {
			ArrayList<String> storeNames = (ArrayList<String>) result;
			
			String[] storeNamesArray = storeNames.toArray(new String[storeNames
					.size()]);
			ReasonCodeStore reasonCodeStore = new ReasonCodeStore(
					SalesManSetReasonAll.this);
			reasonCodes = reasonCodeStore
					.getReasonCodes(8);
			reasonSpinner = (Spinner) findViewById(R.id.reasonSelector);
			reasonSpinner.setPrompt("Select Reasons");
			ReasonCodeAdapter adaptor = new ReasonCodeAdapter(
					SalesManSetReasonAll.this, 0, reasonCodes);
			reasonSpinner.setAdapter(adaptor);
			reasonSpinner
					.setOnItemSelectedListener(new SalesManReasonSelectListener(
							this));
			
		
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(
					SalesManSetReasonAll.this,
					R.layout.multiple_choice_list_item, storeNamesArray);
			// The names are added in cursor order, so each position lines up with storeValues.
			getListView().setAdapter(adapter);		
			
			SelectAllCheckListener selectAllCheckListener = new SelectAllCheckListener(
					this);
			ListItemClickListener listItemClickListener = new ListItemClickListener(
					this);
			CheckBox chkAll = (CheckBox) SalesManSetReasonAll.this
					.findViewById(R.id.chkAll);
			chkAll.setOnClickListener(selectAllCheckListener);
			getListView().setOnItemClickListener(listItemClickListener);
		}
	}

	/**
	 * Collects the checked stores and saves the reason off the UI thread, then returns result 9
	 * and closes.
	 */
	class SaveReasonTask extends AsyncTask {

		@Override
		protected Object doInBackground(Object[] params) {
			
			SharedPreferences sharedPref = PreferenceManager
					.getDefaultSharedPreferences(SalesManSetReasonAll.this);
			String userCode = sharedPref.getString("UserCode", "");
			ArrayList<ContentValues> selectedStores = new ArrayList<ContentValues>();
			selectedStores = getCheckedStores();
			saveReasons(userCode, reasonId, selectedStores);

			return "";
		}

		@Override
		protected void onPostExecute(Object result) {
			
			setResult(9);
			finish();
		}
	}

	View.OnClickListener okClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			// Position 0 counts as no choice. A spinner that is still null, because loading has
			// not finished, is treated the same way, so Ok shows the prompt.
			int selectedPosition = reasonSpinner == null ? 0 : reasonSpinner.getSelectedItemPosition();
			if (selectedPosition == 0) {
				Toast.makeText(SalesManSetReasonAll.this,
						"Please Select Reason", Toast.LENGTH_SHORT).show();
				return;
			} else {
				// The progress bar replaces the list while the save runs, because the screen
				// closes when it ends.
				progressBar.setVisibility(View.VISIBLE);
				getListView().setVisibility(View.INVISIBLE);
			}

			new SaveReasonTask().execute("");

		}
	};

	View.OnClickListener cancelClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			
			setResult(1);
			finish();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.salesmansetreasonlayout);
		TextView pageTitleText = (TextView) findViewById(R.id.pageTitle);
		pageTitleText.setText("Set Reasons");

		progressBar = (ProgressBar) findViewById(R.id.progressbar);
		okButton = (Button) this.findViewById(R.id.reasonOkButton02);
		Button cancelButton = (Button) this
				.findViewById(R.id.reasonCancelButton02);

		okButton.setOnClickListener(okClickListener);
		cancelButton.setOnClickListener(cancelClickListener);

		// Loading starts at once, so the spinner and list stay empty until LoadStoresTask reaches
		// onPostExecute.
		new LoadStoresTask().execute("");
	}

}

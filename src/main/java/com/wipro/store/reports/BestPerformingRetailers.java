/*
 * Lists retailers with one sales value each, choosing a top or a bottom ranking from the "type"
 * intent extra. onCreate stores that extra in reportType, sets the page title and starts the load
 * task. The background step calls getTopRetailersBySales for "L3M" in any letter case and
 * getBottomRetailersBySales otherwise, and showRetailers draws the result. The title, the
 * value-column heading and the query all use the same "L3M" check, so they always agree.
 */
package com.wipro.store.reports;

import android.app.Activity;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.wipro.store.R;
import com.wipro.store.dao.DashboardStore;

import java.util.ArrayList;

public class BestPerformingRetailers extends Activity {

	/**
	 * Set from the intent in onCreate before the task starts, so the background thread reads the
	 * final value.
	 */
	private String reportType = "";

	public void showRetailers(ArrayList<ContentValues> bestRetailers) {
		TableLayout table = (TableLayout) findViewById(R.id.bestRetailerTable);
		table.removeAllViews();
		TableRow mainHeader = (TableRow) getLayoutInflater().inflate(
				R.layout.tableheader_bestretailers, null);
		TextView column = (TextView) mainHeader
				.findViewById(R.id.retialer);
		column.setText("Retailers");
		column.setVisibility(View.VISIBLE);
		column = (TextView) mainHeader.findViewById(R.id.value);
		column.setText(reportType.equalsIgnoreCase("L3M") ? "L3Q value"
				: "L3PC value");
		column.setGravity(Gravity.CENTER_HORIZONTAL);
		table.addView(mainHeader);
		TableRow mainHeader1 = new TableRow(this);
		mainHeader1.setPadding(4, 4, 4, 4);
		table.addView(mainHeader1);

		for (int i = 0; i < bestRetailers.size(); i++) {
			ContentValues r = bestRetailers.get(i);
			TableRow row = (TableRow) getLayoutInflater().inflate(
					R.layout.tablerow_bestretailers, null);
			row.setBackgroundResource(R.drawable.separator);
			column = (TextView) row.findViewById(R.id.retialer);
            int length = r.getAsString("rtrName").length();
            String retName = r.getAsString("rtrName");
            // rtrName must be non-null. Names longer than 20 characters are cut to their first 19,
            // while a 20-character name is shown whole.
            if(length>20)
            	retName = retName.substring(0, 19);
			column.setText(retName);
			column = (TextView) row.findViewById(R.id.value);
			// The value string is parsed as a double and cast to int, which drops any fraction
			// toward zero: "1234.99" shows as 1234.
			column.setText(""
					+ (int) Double.parseDouble(r.getAsString("value")));
			column.setGravity(Gravity.CENTER_HORIZONTAL);
			table.addView(row);
		}

		TableRow footerRow = new TableRow(this);
		footerRow.setPadding(4, 4, 4, 4);
		table.addView(footerRow);
		// Empties the caller's list once its rows are drawn.
		bestRetailers.clear();

	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.salesmandashboardreports);

		TextView pageTitle = (TextView) findViewById(R.id.pageTitle);
		// The caller must supply the "type" extra; without it getStringExtra returns null and the
		// equalsIgnoreCase call below throws.
		reportType = getIntent().getStringExtra("type");
		pageTitle.setText(reportType.equalsIgnoreCase("L3M") ? "Retailers L3Q Avg"
				: "Retailers L3PC");

		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(this);
		String uid = sp.getString("UserCode", "");
		BestPerformingRetailersLoadTask loadTask = new BestPerformingRetailersLoadTask();
		loadTask.execute(new String[][] { { uid } });

	}

	protected class BestPerformingRetailersLoadTask extends AsyncTask {

		@Override
		protected Object doInBackground(Object... params) {
			String[][] paramValues = (String[][]) params;
			DashboardStore store = new DashboardStore(BestPerformingRetailers.this);
			String[] values = new String[1];
			values[0] = paramValues[0][0];
			return reportType.equalsIgnoreCase("L3M") ? store
					.getTopRetailersBySales(values) : store
					.getBottomRetailersBySales(values);
		}

		@Override
		protected void onPostExecute(Object result) {
			ArrayList<ContentValues> l = (ArrayList<ContentValues>) result;
			showRetailers(l);
		}

	}
}

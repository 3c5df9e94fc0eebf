/*
 * Lists, for the signed-in user, each retailer with its bill count and outstanding amount.
 * onCreate reads the stored user code and runs BalanceByRetailerLoadTask. Its background step
 * fetches rows from DashboardStore.getOutstandingByRetailer. onPostExecute hands that list to
 * showRetailerBalances, which rebuilds the table from scratch: a spacer, a header, one row per
 * retailer and a footer spacer.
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

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

public class BalanceByRetailer extends Activity {

	/**
	 * Formats a numeric string as an en-IN currency amount, then cuts off the last three
	 * characters, which for a currency with two fraction digits are the decimal separator and
	 * those digits. A non-numeric value makes Double.parseDouble throw NumberFormatException.
	 */
	String formatCurrency(String value) {

		String fmt = NumberFormat.getCurrencyInstance(
				new Locale("en", "IN")).format(
				Double.parseDouble(value)).toString();
		// drop the last three characters of the formatted amount
		fmt = fmt.substring(0, fmt.length() - 3);
		return fmt;
	}

	public void showRetailerBalances(
			ArrayList<ContentValues> bestRetailers) {
		TableLayout table = (TableLayout) findViewById(R.id.bestRetailerTable);
		// Clearing first means a repeated call replaces the table instead of appending a second
		// copy below the first.
		table.removeAllViews();
		TableRow mainHeader = new TableRow(this);
		mainHeader.setPadding(4, 4, 4, 4);
		table.addView(mainHeader);
		mainHeader = (TableRow) getLayoutInflater().inflate(
				R.layout.tableheader_bestretailers, null);
		TextView column = (TextView) mainHeader
				.findViewById(R.id.retialer);
		column.setText("Retailer");
		column.setVisibility(View.VISIBLE);
		column = (TextView) mainHeader.findViewById(R.id.value);
		column.setText("Bills");
		column.setGravity(Gravity.CENTER_HORIZONTAL);
		column = (TextView) mainHeader.findViewById(R.id.quantity);
		column.setText("Due Amt");
		column.setGravity(Gravity.CENTER_HORIZONTAL);
		table.addView(mainHeader);

		for (int i = 0; i < bestRetailers.size(); i++) {
			ContentValues r = bestRetailers.get(i);
			TableRow row = (TableRow) getLayoutInflater().inflate(
					R.layout.tablerow_bestretailers, null);
			row.setBackgroundResource(R.drawable.separator);
			column = (TextView) row.findViewById(R.id.retialer);
            // rtrName must be non-null. Names longer than 20 characters are cut to their first 19,
            // so a 25-character name shows 19 characters, while a 20-character name is shown
            // whole.
            int length = r.getAsString("rtrName").length();
            String retName = r.getAsString("rtrName");
            if(length>20)
            	retName = retName.substring(0, 19);
			column.setText(retName);
			column = (TextView) row.findViewById(R.id.value);
			column.setText(r.getAsString("invCount"));
			column.setGravity(Gravity.CENTER_HORIZONTAL);
			column = (TextView) row.findViewById(R.id.quantity);
			column.setText(formatCurrency(r.getAsString("balance")));
			column.setGravity(Gravity.CENTER_HORIZONTAL);
			table.addView(row);
		}

		TableRow footerRow = new TableRow(this);
		footerRow.setPadding(4, 4, 4, 4);
		table.addView(footerRow);
		// Empties the caller's list once its rows are drawn, so the list passed in from
		// onPostExecute holds nothing afterwards.
		bestRetailers.clear();

	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.salesmandashboardreports);

		TextView pageTitle = (TextView) findViewById(R.id.pageTitle);
		pageTitle.setText("Retailer-wise Collection");

		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(this);
		String uid = sp.getString("UserCode", "");
		BalanceByRetailerLoadTask loadTask = new BalanceByRetailerLoadTask();
		loadTask.execute(new String[][] { { uid } });

	}

	protected class BalanceByRetailerLoadTask extends AsyncTask {

		@Override
		protected Object doInBackground(Object... params) {
			String[][] paramValues = (String[][]) params;
			DashboardStore store = new DashboardStore(BalanceByRetailer.this);
			String[] values = new String[1];
			values[0] = paramValues[0][0];
			return store.getOutstandingByRetailer(values);
		}

		@Override
		protected void onPostExecute(Object result) {
			ArrayList<ContentValues> l = (ArrayList<ContentValues>) result;
			showRetailerBalances(l);
		}

	}
}

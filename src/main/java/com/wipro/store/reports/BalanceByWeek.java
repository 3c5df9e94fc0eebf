/*
 * Shows invoice counts and due balances grouped into age bands, with a Next button that opens the
 * per-retailer breakdown in BalanceByRetailer. onCreate starts BalanceByWeekLoadTask with the
 * stored user code. Its background step calls DashboardStore.getInvoiceDueAging, and onPostExecute
 * passes the rows to showWeeklyBalances, which rebuilds the table. Band labels come from each
 * row's position in the list, not from its data.
 */
package com.wipro.store.reports;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.wipro.store.R;
import com.wipro.store.dao.DashboardStore;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

public class BalanceByWeek extends Activity {

	/**
	 * Maps a null to "0" so that formatCurrency, which parses its argument as a double, still gets
	 * a number when dueAmt is missing; the row then shows a formatted zero.
	 */
	String titleNull(String s) {
		if (s == null)
			return "0";
		return s;
	}

	public void showWeeklyBalances(ArrayList<ContentValues> bestRetailers) {
		TableLayout table = (TableLayout) findViewById(R.id.bestRetailerTable);
		table.removeAllViews();
		TableRow mainHeader = new TableRow(this);
		mainHeader.setPadding(4, 4, 4, 4);
		table.addView(mainHeader);
		mainHeader = (TableRow) getLayoutInflater().inflate(
				R.layout.tableheader_bestretailers, null);
		TextView column = (TextView) mainHeader.findViewById(R.id.retialer);
		// The first header column holds only spaces, because the row labels under it are generated
		// from position rather than read from a column.
		column.setText("          ");
		column.setVisibility(View.VISIBLE);
		column = (TextView) mainHeader.findViewById(R.id.value);
		column.setText("Invoices");
		column.setGravity(Gravity.CENTER_HORIZONTAL);
		column = (TextView) mainHeader.findViewById(R.id.quantity);
		column.setText("Balance");
		column.setGravity(Gravity.CENTER_HORIZONTAL);
		table.addView(mainHeader);

		for (int i = 0; i < bestRetailers.size(); i++) {
			ContentValues r = bestRetailers.get(i);
			TableRow row = (TableRow) getLayoutInflater().inflate(
					R.layout.tablerow_bestretailers, null);
			row.setBackgroundResource(R.drawable.separator);
			column = (TextView) row.findViewById(R.id.retialer);
			// Row 0 is "Last 2 Week", row 1 is "From 2 to 4 Week" and row 2 is "From 4 to 8 Week";
			// row 3 and every later row get "From 8 plus Week".
			String weekName = i == 0 ? "Last 2 Week"
					: "From "
							+ (i == 1 ? "2" : (i == 2 ? "4" : "8"))
							+ (i == 0 ? " to 2" : (i == 1 ? " to 4" : (i == 2 ? " to 8"
									: " plus"))) + " Week";
			column.setText(weekName);
			column = (TextView) row.findViewById(R.id.value);
			column.setText(r.getAsString("invCount"));
			column.setGravity(Gravity.CENTER_HORIZONTAL);
			column = (TextView) row.findViewById(R.id.quantity);
			column.setText(formatCurrency(titleNull(r.getAsString("dueAmt"))));
			column.setGravity(Gravity.CENTER_HORIZONTAL);
			table.addView(row);
		}

		TableRow footerRow = new TableRow(this);
		footerRow.setPadding(4, 4, 4, 4);
		table.addView(footerRow);
		// Empties the list passed in once its rows are drawn.
		bestRetailers.clear();

	}

	/**
	 * Formats as en-IN currency text, then removes the last three characters, which drops the two
	 * fraction digits and their separator; a non-numeric value throws NumberFormatException.
	 */
	String formatCurrency(String value) {

		String fmt = NumberFormat.getCurrencyInstance(
				new Locale("en", "IN")).format(
				Double.parseDouble(value)).toString();
		// drop the last three characters of the formatted amount
		fmt = fmt.substring(0, fmt.length() - 3);
		return fmt;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.salesmandashboardreports);

		TextView pageTitle = (TextView) findViewById(R.id.pageTitle);
		pageTitle.setText("Collection Summary");

		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(this);
		String uid = sp.getString("UserCode", "");
		BalanceByWeekLoadTask loadTask = new BalanceByWeekLoadTask();
		loadTask.execute(new String[][] { { uid } });
		Button nextButton = (Button) findViewById(R.id.nextButton);
		nextButton.setVisibility(View.VISIBLE);
		// Next opens BalanceByRetailer on top of this screen; this activity is not finished, so
		// Back returns to it.
		nextButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent analyse = new Intent(BalanceByWeek.this,
						BalanceByRetailer.class);
				startActivity(analyse);
			}
		});

	}

	protected class BalanceByWeekLoadTask extends AsyncTask {

		@Override
		protected Object doInBackground(Object... params) {
			String[][] paramValues = (String[][]) params;
			DashboardStore store = new DashboardStore(BalanceByWeek.this);
			String[] values = new String[1];
			values[0] = paramValues[0][0];
			return store.getInvoiceDueAging(values);
		}

		@Override
		protected void onPostExecute(Object result) {
			ArrayList<ContentValues> l = (ArrayList<ContentValues>) result;
			showWeeklyBalances(l);
		}

	}
}

/*
 * Shows a table of retailers and their sales loss. onCreate sets the layout and title, then starts
 * SalesLossLoadTask, which queries DashboardStore off the UI thread. The resulting row list is
 * handed to populateTable on the UI thread. populateTable rebuilds the table as a header, a padded
 * spacer row, one inflated row per retailer and a closing spacer.
 */
package com.wipro.store.reports;

import android.app.Activity;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.wipro.store.R;
import com.wipro.store.dao.DashboardStore;

import java.util.ArrayList;

public class SalesLossReport extends Activity{
	
	
	public void populateTable(ArrayList<ContentValues> salesLossList){
		TableLayout table;
		LayoutInflater inflater;
		TableRow row;
		TableRow whiteSpaceRow;
		TextView textView;
		table = (TableLayout) findViewById(R.id.salesLossTable);
		// Clearing first means a second call replaces the table contents instead of appending
		// under the old rows.
		table.removeAllViews();
		
		inflater = getLayoutInflater();
		row = (TableRow) inflater.inflate(R.layout.tableheader_sales_loss, null);
		textView = (TextView) row.findViewById(R.id.retialer);
		textView.setText("Retailers");
		textView.setVisibility(View.VISIBLE);
		textView = (TextView) row.findViewById(R.id.salesLoss);
		textView.setText("Sales Loss");
		textView.setVisibility(View.VISIBLE);
		table.addView(row);
		whiteSpaceRow = new TableRow(this);
		whiteSpaceRow.setPadding(4, 4, 4, 4);
		table.addView(whiteSpaceRow);
		String retailerName;
		int cnt = salesLossList.size();
		for(int i=0; i<cnt ; i++){
			ContentValues top5StoreMapDB = salesLossList.get(i);
			row =  (TableRow)inflater.inflate(R.layout.tablerow_salesloss, null);
			row.setBackgroundResource(R.drawable.separator);
			
			//Populate the Values
			textView = (TextView) row.findViewById(R.id.retialer);
			retailerName = top5StoreMapDB.getAsString("rtrName");
			// Names longer than 20 characters are cut to their first 19: a 25-character name shows
			// 19 characters, while a name of exactly 20 is shown whole.
			if(retailerName.length()>20){
				retailerName = retailerName.substring(0, 19); 
			}
			textView.setText(retailerName);
			
			textView = (TextView) row.findViewById(R.id.salesLossAmount);
			// The StringBuilder turns the value into display text; a value missing from the row
			// appends as the text "null".
			textView.setText(new StringBuilder()
						.append(top5StoreMapDB.getAsString("salesLoss")).toString());
			textView.setGravity(Gravity.CENTER_HORIZONTAL);
			table.addView(row);
			
		}
		row = new TableRow(this);
		row.setPadding(4, 4, 4, 4);
		table.addView(row);
		// The caller's list is emptied after use, so it must not be read again once this returns.
		salesLossList.clear();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sales_loss_report);
		
		String todaySales=getIntent().getStringExtra("type");
		TextView textView  = (TextView) findViewById(R.id.pageTitle);
		textView.setText("Sales Loss Report");
		
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		String userCode = prefs.getString("UserCode","");
		new SalesLossLoadTask().execute(new String[][] { { userCode }});
		
		
	}
	protected class SalesLossLoadTask extends AsyncTask{

		@Override
		protected Object doInBackground(Object... params) {
			String[][] args=(String[][])params;
			DashboardStore dashboardStore = new DashboardStore(SalesLossReport.this);
			return dashboardStore.getTopSalesLoss();
		}
		@Override
		protected void onPostExecute(Object result) {
			// Runs on the UI thread, which populateTable needs because it touches views.
			ArrayList<ContentValues> salesLossList = (ArrayList<ContentValues>)result;
			populateTable(salesLossList);
		}
		
	}
	

}

/*
 * Shows brand performance for the signed-in sales rep as two side-by-side tables. One holds brand
 * names and the other holds last-year and this-year quantity, value and a third pair of figures.
 * onCreate reads the user code from default preferences and passes it to BrandPerformanceLoadTask,
 * whose background query result is rendered on the UI thread. Each brand adds one row to each
 * table in the same pass, so row i of both tables describes the same brand.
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
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.wipro.store.R;
import com.wipro.store.dao.DashboardStore;

import java.util.ArrayList;

public class SalesRepBrandWisePerformanceReport extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.brand_wise_report);
		TextView textView  = (TextView) findViewById(R.id.pageTitle);
		textView.setText("QTD Brand Wise Performance");
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		String userCode = prefs.getString("UserCode","");
		// The code is wrapped as a one-row String[][] so doInBackground can read it back as
		// args[0][0]; if no code was saved it is the empty string.
		new BrandPerformanceLoadTask().execute(new String[][] { { userCode }});
	}
	protected class BrandPerformanceLoadTask extends AsyncTask{
		@Override
		protected Object doInBackground(Object... params) {
			
			String[][] args=(String[][])params;
			DashboardStore dashboardStore = new DashboardStore(SalesRepBrandWisePerformanceReport.this);
			return dashboardStore.getSalesRepBrandPerformance(new String[]{args[0][0]});
		}
		
		@Override
		protected void onPostExecute(Object result) {
			ArrayList<ContentValues> brands = (ArrayList<ContentValues>)result;
			TableLayout brandNames = (TableLayout) findViewById(R.id.brandName);
			// Padded empty rows open both tables, and matching ones close them, so the two columns
			// keep the same vertical offset.
			TableRow row = new TableRow(SalesRepBrandWisePerformanceReport.this);
			row.setPadding(4, 4, 4, 4);
			brandNames.addView(row);
			TableLayout brandDetails = (TableLayout) findViewById(R.id.brandDetails);
			row = new TableRow(SalesRepBrandWisePerformanceReport.this);
			row.setPadding(4, 4, 4, 4);
			brandDetails.addView(row);
			TextView txtView ;
			LayoutInflater inflater;
			int cnt = brands.size();
			for(int i=0; i<cnt; i++){
				ContentValues brand = brands.get(i);
				// Each iteration inflates fresh rows, since a view can be added to only one
				// parent.
				inflater = getLayoutInflater();
				row =  (TableRow)inflater.inflate(R.layout.typical_order_dash_board_tablerow_product, null);
				row.setBackgroundResource(R.drawable.separator);
				txtView = (TextView) row.findViewById(R.id.txtViewCell1);
				txtView.setText(brand.getAsString("brand"));
				brandNames.addView(row);
				 // row is reused for the details row; the name row has already been added, so this
				 // reassignment does not affect it.
				 row =  (TableRow)inflater.inflate(R.layout.brand_dash_board_tablerow, null);
				row.setBackgroundResource(R.drawable.separator);
			   
			    txtView = (TextView) row.findViewById(R.id.lyQty);
				txtView.setText(brand.getAsString("lyQty"));
				txtView.setGravity(Gravity.CENTER_HORIZONTAL);
				
				
				txtView = (TextView) row.findViewById(R.id.tyQty);
				txtView.setText(brand.getAsString("tyQty"));
				txtView.setGravity(Gravity.CENTER_HORIZONTAL);
				
				txtView = (TextView) row.findViewById(R.id.lyValue);
				txtView.setText(brand.getAsString("lyValue"));
				txtView.setGravity(Gravity.CENTER_HORIZONTAL);
				
				txtView = (TextView) row.findViewById(R.id.tyValue);
				txtView.setText(brand.getAsString("tyValue"));
				txtView.setGravity(Gravity.CENTER_HORIZONTAL);
				
				txtView = (TextView) row.findViewById(R.id.lyEco);
				txtView.setText(brand.getAsString("lyEco"));
				txtView.setGravity(Gravity.CENTER_HORIZONTAL);
				
				txtView = (TextView) row.findViewById(R.id.tyEco);
				txtView.setText(brand.getAsString("tyEco"));
				
				brandDetails.addView(row);
			}
			row = new TableRow(SalesRepBrandWisePerformanceReport.this);
			row.setPadding(4, 4, 4, 4);
			brandNames.addView(row);
			row = new TableRow(SalesRepBrandWisePerformanceReport.this);
			row.setPadding(4, 4, 4, 4);
			brandDetails.addView(row);
		}
	}
}

/*
 * Shows a target-versus-achievement table for the signed-in sales rep. onCreate reads the user
 * code from default preferences and starts TargetLoadTask. Its background step runs two
 * DashboardStore queries and returns the per-rep one. onPostExecute turns that list into one
 * inflated row per record with current and last figures, placed between two padded spacer rows.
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
import java.util.List;

public class TargetReport extends Activity{
	
	/**
	 * Assigned on the background thread in doInBackground; the table drawn in onPostExecute comes
	 * only from the returned list.
	 */
	List<ContentValues> targetRows ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.target_report);
		TextView textView  = (TextView) findViewById(R.id.pageTitle);
		textView.setText("Target-Achievement");
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		String userCode = prefs.getString("UserCode","");
		new TargetLoadTask().execute(new String[][] { { userCode }});
		
	}
	protected class TargetLoadTask extends AsyncTask{
		@Override
		protected Object doInBackground(Object... params) {
			String[][] args=(String[][])params;
			DashboardStore dashboardStore = new DashboardStore(TargetReport.this);
			targetRows=dashboardStore.getTargetAchievement();
			// args[0][0] is the user code from preferences, or the empty string when none was
			// saved.
			return dashboardStore.getTargetAchievementBySalesRep(new String[]{args[0][0]});
		}
		
		@Override
		protected void onPostExecute(Object result) {
			ArrayList<ContentValues> salesRepTargetRows=(ArrayList<ContentValues>)result;
			TableLayout targetTable=(TableLayout) findViewById(R.id.targetDetails);
			// A padded empty row opens the table as a spacer before the data rows.
			TableRow alphaRow = new TableRow(TargetReport.this);
			alphaRow.setPadding(4, 4, 4, 4);
			targetTable.addView(alphaRow);
			TableRow row;
			TextView txtView;
			LayoutInflater inflater;
			ContentValues salesRepTgtRow;
			int count=salesRepTargetRows.size();
			for(int i=0;i<count;i++){
				salesRepTgtRow=salesRepTargetRows.get(i);
				// Fresh rows are inflated on each pass because a view can belong to only one
				// parent.
				inflater = getLayoutInflater();
				row =  (TableRow)inflater.inflate(R.layout.target_achv_table_row, null);
				row.setBackgroundResource(R.drawable.separator);
				
				txtView = (TextView) row.findViewById(R.id.currPCTgtVal);
				// Each record supplies four strings; a key missing from the record leaves that
				// cell with no text.
				txtView.setText(salesRepTgtRow.getAsString("currentPCTgt"));
				txtView.setGravity(Gravity.CENTER_HORIZONTAL);
				
				txtView = (TextView) row.findViewById(R.id.currPCTgtAchv);
				txtView.setText(salesRepTgtRow.getAsString("currentPCAchv"));
				txtView.setGravity(Gravity.CENTER_HORIZONTAL);
				
				
				txtView = (TextView) row.findViewById(R.id.lastPCTgtVal);
				txtView.setText(salesRepTgtRow.getAsString("lastPCTgt"));
				txtView.setGravity(Gravity.CENTER_HORIZONTAL);
				
				txtView = (TextView) row.findViewById(R.id.lastPCTgtAchv);
				txtView.setText(salesRepTgtRow.getAsString("lastPCAchv"));
				
				targetTable.addView(row);
			
				
			}
			alphaRow = new TableRow(TargetReport.this);
			alphaRow.setPadding(4, 4, 4, 4);
			alphaRow = new TableRow(TargetReport.this);
			alphaRow.setPadding(4, 4, 4, 4);
			// A padded empty row closes the table, matching the one at the top.
			targetTable.addView(alphaRow);

		}
	}
}

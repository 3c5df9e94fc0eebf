/*
 * Shows the user's attendance history as table rows and one attendance count as a summary value.
 * onCreate reads the stored user code and starts AttendanceLoadTask. Its background step asks
 * DashboardStore for both the count and the history. onPostExecute, back on the UI thread,
 * inflates one row per history entry and writes the count into the summary view. The count travels
 * through the attendanceCount field, not through the task result.
 */
package com.wipro.store.reports;

import android.app.Activity;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.wipro.store.R;
import com.wipro.store.dao.DashboardStore;

import java.util.ArrayList;

public class AttendanceReport extends Activity {
	/**
	 * Written in doInBackground and read in onPostExecute; AsyncTask makes the background write
	 * visible to onPostExecute, so it stays 0 only until the task finishes.
	 */
	int attendanceCount = 0;
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.attendance_report);

		TextView pageTitle = (TextView) findViewById(R.id.pageTitle);
		pageTitle.setText("Incentive");

		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(this);
		String uid = sp.getString("UserCode", "");
		AttendanceLoadTask loadTask = new AttendanceLoadTask();
		// The user code is passed as the single cell of a String[][]; when no code is stored, an
		// empty string is sent.
		loadTask.execute(new String[][] { { uid } });

	}

	protected class AttendanceLoadTask extends AsyncTask {

		@Override
		protected Object doInBackground(Object... params) {
			String[][] paramValues = (String[][]) params;
			DashboardStore store = new DashboardStore(AttendanceReport.this);
			String[] values = new String[1];
			values[0] = paramValues[0][0];
			attendanceCount = store.getAttendanceCount();
			return store.getAttendanceHistory();
		}

		@Override
		protected void onPostExecute(Object result) {
			ArrayList<ContentValues> l = (ArrayList<ContentValues>) result;
			AttendanceReport table = AttendanceReport.this;
			TableLayout tl = (TableLayout) table.findViewById(R.id.attendance);
			TableRow row = new TableRow(table);

			row.setPadding(4, 4, 4, 4);
			tl.addView(row);
			// Each ContentValues entry must carry date, totalOrders and totalHours; an empty list
			// leaves only the padded spacer row added above.
			for (int i = 0, length = l.size(); i < length; i++) {
				ContentValues item = l.get(i);
				row = (TableRow) table.getLayoutInflater().inflate(
						R.layout.attendance_table_row, null);
				row.setBackgroundResource(R.drawable.separator);
				TextView date = (TextView) row.findViewById(R.id.date);
				date.setText(item.getAsString("date"));
				TextView ordersCount = (TextView) row
						.findViewById(R.id.totalOrders);
				ordersCount.setText(item.getAsString("totalOrders"));
				TextView value = (TextView) row.findViewById(R.id.totalHours);
				value.setText(item.getAsString("totalHours"));
				tl.addView(row);
			}

			TableLayout summaryTable = (TableLayout) table.findViewById(R.id.summary);
			row = new TableRow(table);

			row.setPadding(4, 4, 4, 4);

			TextView txt = (TextView) table.findViewById(R.id.summaryValue);
			// A count of zero or below shows the text message instead of a number, so 0 gives "No
			// Attendance achieved" and 3 gives "3".
			String attendance = attendanceCount > 0 ? "" + attendanceCount
					: "No Attendance achieved";
			txt.setText("" + attendance);
			summaryTable.addView(row);

			// add footer
			row = new TableRow(table);
			row.setPadding(4, 4, 4, 4);

			row = new TableRow(table);
			row.setPadding(4, 4, 4, 4);
			tl.addView(row);

		}

	}
}

/*
 * Shows a performance dashboard for the logged-in salesman on one selected route. onCreate starts
 * a loader whose MarketLoader result fills the route spinner. Picking a route reads the salesman
 * code from preferences, asks DashboardDao for a label-to-value map, and showDashboard rebuilds
 * the table. The header text printed by showDashboard comes from fields that onResume reloads from
 * the local SQLite database each time the activity comes to the foreground.
 */
package com.wipro.store;

import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.wipro.store.adapter.ContentValuesAdapter;
import com.wipro.store.dao.DashboardDao;
import com.wipro.store.dao.MarketLoader;
import com.wipro.store.database.SfaDatabaseHelper;
import com.wipro.store.helper.AppPreferences;
import com.wipro.store.reports.BalanceByWeek;
import com.wipro.store.reports.BestPerformingRetailers;
import com.wipro.store.reports.CategoryLevelReportChart;
import com.wipro.store.utilites.DateUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SalesmanDashBoard extends FragmentActivity implements
		LoaderManager.LoaderCallbacks<ContentValues[]> {

	/**
	 * Created in onCreate and used by the route listener and showDashboard, for both the value map
	 * and the label list.
	 */
	private DashboardDao dashboardData;

	/**
	 * Filled in onResume from the first row of the user table; they stay empty strings if that
	 * table has no row.
	 */
	String distributorCode = "",distributorName ="",salesRepName="",salesRepCode="";
	/**
	 * Rebuilt on every onResume; each market name is followed by a comma, so markets A and B give
	 * "A,B,".
	 */
	String marketNames = "";
	/**
	 * Set only in onResume, and only when a user row exists.
	 */
	String date;
	private Spinner routeSelector;

	private SfaDatabaseHelper databaseHelper;
	private SQLiteDatabase database;
	Cursor userCursor,marketCursor;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.salesmandashboard);

		TextView text = (TextView) this.findViewById(R.id.pageTitle);
		text.setText("Performance Dashboard");

		// start loading the routes for the route selector
		getSupportLoaderManager().initLoader(12, null, this).forceLoad();
		dashboardData = new DashboardDao(this);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.salesmandashboard, menu);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		Intent i = null;
		// Items 2 and 3 open the same retailer report, told apart by the "type" extra (L3M or
		// MTD). Any other item returns before startActivity, so the intent is always set when it
		// is used.
		switch (item.getItemId()) {
		case R.id.item1:
			i = new Intent();
			i.setClass(this, CategoryLevelReportChart.class);
			i.putExtra("storeLevel", "false");
			break;
		case R.id.item2:
			i = new Intent();
			i.setClass(this, BestPerformingRetailers.class);
			i.putExtra("type", "L3M");
			break;
		case R.id.item3:
			i = new Intent();
			i.setClass(this, BestPerformingRetailers.class);
			i.putExtra("type", "MTD");
			break;
		case R.id.item4:
			i = new Intent();
			i.setClass(this, BalanceByWeek.class);
			break;
		default:
			return true;
		}

		startActivity(i);

		return true;

	}

	@Override
	public Loader<ContentValues[]> onCreateLoader(int id, Bundle agrs) {
		return new MarketLoader(this, id);
	}

	@Override
	public void onLoadFinished(Loader<ContentValues[]> loader, ContentValues[] obj) {
		// Each delivered array replaces the spinner's adapter and listener.
		populateRouteSpinner(obj);
	}

	@Override
	public void onLoaderReset(Loader<ContentValues[]> arg0) {

	}

	public void populateRouteSpinner(ContentValues[] obj) {
		// The listener reads the market code from each row view's tag, so the adapter's views must
		// carry a tag.
		routeSelector = (Spinner) findViewById(R.id.routeSelector);
		routeSelector.setAdapter(new ContentValuesAdapter(
				getApplicationContext(), 0, obj));
		routeSelector.setPrompt("Select Route");
		routeSelector.setOnItemSelectedListener(new RouteSelectionListener());
	}

	private final class RouteSelectionListener implements
			OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			View v = (View) view;
			// toString is called on the tag, so a view without a tag fails here.
			String marketCode = v.getTag().toString();
			SharedPreferences settings = PreferenceManager
					.getDefaultSharedPreferences(SalesmanDashBoard.this);
			// Missing key gives an empty code; the selection order (market code, then salesman
			// code) is what the DAO call receives.
			String salesmanCode = settings.getString("UserCode", "");
			String[] selection = new String[] { marketCode, salesmanCode };
			HashMap<String, String> values = new HashMap<String, String>();
			values = dashboardData.getSalesmanDashboardMap(selection);
			showDashboard(values);

		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}
	}

	/**
	 * Refreshes the header from the fields set in onResume. It then clears the table and rebuilds
	 * it, so repeated route selections replace rows rather than stacking them. Blank padded rows
	 * frame the data at top and bottom.
	 */
	public void showDashboard(HashMap<String, String> values) {

		TextView distributor = (TextView) findViewById(R.id.distributorName);
		distributor.setText("Distributor : " + distributorCode + " "
				+ distributorName);

		TextView dateSelected = (TextView) findViewById(R.id.date);
		dateSelected.setText("Date : " + date);

		TextView salesRep = (TextView) findViewById(R.id.salesRep);
		salesRep.setText("SalesRep : " + salesRepCode + " " + salesRepName);

		TextView agency = (TextView) findViewById(R.id.agency);
		TextView beat = (TextView) findViewById(R.id.beat);
		beat.setText("Beat : " + marketNames);

		agency.setText("Agency : " + AppPreferences.getAgencyCode(this) + " "
				+ PreferenceManager.getDefaultSharedPreferences(this).getString("agencyName", ""));

		TableLayout table = (TableLayout) findViewById(R.id.dashBoardTable);

		table.removeAllViews();

		TableRow row = new TableRow(this);
		row.setPadding(4, 4, 4, 4);
		table.addView(row);

		String[] labels = getResources().getStringArray(
				R.array.SALESMAN_DASHBOARD_LABELS);
		List<String> salesmandashboardLabels = new ArrayList<String>();
		salesmandashboardLabels = dashboardData.getSalesmanDashboardLabels();

		// One row per DAO label; each value is looked up by the label text itself, e.g. label
		// "Sales" shows map.get("Sales"), and a label absent from the map shows empty text.
		for (int i = 0; i < salesmandashboardLabels.size(); i++) {

			TableRow dataRow = (TableRow) (getLayoutInflater().inflate(
					R.layout.tablerow_dashboard, null));
			dataRow.setBackgroundResource(R.drawable.separator);

			TextView key = (TextView) dataRow.findViewById(R.id.label);
			TextView value = (TextView) dataRow.findViewById(R.id.value);

			key.setText(salesmandashboardLabels.get(i));
			value.setText(values.get(salesmandashboardLabels.get(i)));

			table.addView(dataRow);
		}

		TableRow row1 = new TableRow(this);
		row1.setPadding(4, 4, 4, 4);
		table.addView(row1);

	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// Runs after onCreate and on every return to the foreground, so the header fields reflect
		// the current database contents.
		databaseHelper = SfaDatabaseHelper.getInstance(this);
		database = databaseHelper.getReadableDatabase();

		userCursor = database.rawQuery(
				"Select userCode, userName, DistCode, distributorName from user", new String[] {} );

		
		// A fresh cursor starts before the first row, so moveToNext reads only the first user row.
		if (userCursor != null && userCursor.moveToNext()) {
			salesRepCode = userCursor.getString(0);
			salesRepName = userCursor.getString(1);
			distributorCode = userCursor.getString(2);
			distributorName = userCursor.getString(3);
			
			date = DateUtils.getToday();

		}
		
		marketCursor = database.rawQuery("select marketName from Market", new String[]{});

		// Reset so names do not accumulate across repeated resumes.
		marketNames = "";
		while (marketCursor != null && marketCursor.moveToNext()) {
			marketNames +=  marketCursor.getString(0) + ",";

		}
		

	}

}

/*
 * Builds one of three read-only report tables for a store, chosen by the DASHBOARD_NAME int extra:
 * 1 shows retailer label and value pairs, 2 lists orders, 3 shows product performance. Each case
 * queries DashboardDao with the store from the STORE_INFO extra and the sales executive code
 * stored under UserCode in the default shared preferences. Rows are inflated per cursor or list
 * entry and added to table layouts. Any other value, including the -1 used when the extra is
 * absent, sets no content view.
 */
package com.wipro.store;

import android.app.Activity;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.wipro.store.dao.DashboardDao;
import com.wipro.store.database.SfaDatabaseHelper;
import com.wipro.store.entity.StoreInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DashBoard extends Activity {
	StoreInfo storeInfo;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SfaDatabaseHelper.getInstance(this);
		storeInfo = getIntent().getParcelableExtra("STORE_INFO");
		// -1 is the default when the extra is missing and matches no case.
		int dashboard_name = getIntent().getIntExtra("DASHBOARD_NAME", -1);

		// get user code
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
		// An empty string is used when no user code has been saved.
		String salesExecCode = settings.getString("UserCode", "");
		DashboardDao dashboardDao = new DashboardDao(this);
		// The queries take different keys: product performance uses store code plus executive
		// code, orders use store name plus executive code, and the retailer view uses store name
		// only.
		String params[] = { storeInfo.getStoreCode(), salesExecCode };
		String customers[] = { storeInfo.getStoreName(), salesExecCode };
		String customersForRetailerDaashBoard[] = {storeInfo.getStoreName()};
		boolean data_exists = false;
		Cursor dashBoardCurosr;

		switch (dashboard_name) {
		// order dashboard
		case 2:
			dashBoardCurosr = dashboardDao
					.getOrderDashboardCursor(customers);
			// data_exists only decides whether padded spacer rows frame the data rows.
			if (dashBoardCurosr.getCount() > 0)
				data_exists = true;

			ScrollView scroll = new ScrollView(this);

			TableLayout dashBoardTable = new TableLayout(this);
			TableRow dashBoardTableHeaderRow = (TableRow) this.getLayoutInflater().inflate(R.layout.tableheader_orderdashborad, null);
			dashBoardTable.addView(dashBoardTableHeaderRow);

			
			if (data_exists) {
				TableRow tableDataSpaceRow = new TableRow(this);
				tableDataSpaceRow.setPadding(4, 4, 4, 4);
				dashBoardTable.addView(tableDataSpaceRow);
			}
			
			while (dashBoardCurosr.moveToNext()) {
				TableRow dashBoardTableBodyRow;
				dashBoardTableBodyRow = (TableRow) this.getLayoutInflater().inflate(R.layout.tablerow_orderdashboard, null);
				dashBoardTableBodyRow.setBackgroundResource(R.drawable.separator);
				TextView bodyCell = (TextView) dashBoardTableBodyRow.findViewById(R.id.txtViewCell1);
				String date = null;
				// The first ten characters are read as yyyy-MM-dd and rewritten as dd-MM-yyyy; any
				// exception, including text shorter than ten characters, is only printed and date
				// stays null.
				try {
					SimpleDateFormat sdfSource = new SimpleDateFormat("yyyy-MM-dd");
					Date d = sdfSource.parse(dashBoardCurosr.getString(0).substring(0, 10)); 
					SimpleDateFormat sdfDestination = new SimpleDateFormat("dd-MM-yyyy");
					date = sdfDestination.format(d);
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				bodyCell.setText(date);
				bodyCell = (TextView) dashBoardTableBodyRow.findViewById(R.id.txtViewCell2);
				String amountStr = dashBoardCurosr.getString(1);

				// Amounts without a decimal point are shown exactly as stored.
				if(amountStr.contains("."))	amountStr = com.mapbox.mapboxsdk.f.twoDecimals(amountStr);

				bodyCell.setText(amountStr);
				bodyCell = (TextView) dashBoardTableBodyRow.findViewById(R.id.txtViewCell3);
				bodyCell.setText(dashBoardCurosr.getString(2));
				dashBoardTable.addView(dashBoardTableBodyRow);
			}

			if (data_exists) {
				TableRow tableDataSpaceRow = new TableRow(this);
				tableDataSpaceRow.setPadding(4, 4, 4, 4);
				dashBoardTable.addView(tableDataSpaceRow);
			}

			scroll.addView(dashBoardTable);
			setContentView(scroll);
			break;
		// product performance dashboard
		case 3:
			dashBoardCurosr = dashboardDao
					.getProductPerformanceCursor(params);
			if (dashBoardCurosr.getCount() > 0)
				data_exists = true;

			// This layout holds two tables, productName and productDetails; each cursor row adds
			// one row to each, so the two stay aligned row for row.
			this.setContentView(R.layout.typical_order_dash_board);
			TableLayout dashBoardTableProd = (TableLayout) this
					.findViewById(R.id.productName);

			if (data_exists) {
				TableRow tableDataSpaceRow = new TableRow(this);
				tableDataSpaceRow.setPadding(4, 4, 4, 4);
				dashBoardTableProd.addView(tableDataSpaceRow);
			}

			TableLayout dashBoardTable3 = (TableLayout) this
					.findViewById(R.id.productDetails);
			
			if (data_exists) {
				TableRow tableDataSpaceRow = new TableRow(this);
				tableDataSpaceRow.setPadding(4, 4, 4, 4);
				dashBoardTable3.addView(tableDataSpaceRow);
			}
			
			

			while (dashBoardCurosr.moveToNext()) {

				TableRow dashBoardTableProdRow = null;
				dashBoardTableProdRow = (TableRow) this.getLayoutInflater()
						.inflate(
								R.layout.typical_order_dash_board_tablerow_product,
								null);
				dashBoardTableProdRow
						.setBackgroundResource(R.drawable.separator);

				// Column 5 is the product name; columns 1 to 4 fill detail cells 2 to 5 in that
				// order.
				String prodName = dashBoardCurosr.getString(5);

				TextView bodyCell = (TextView) dashBoardTableProdRow
						.findViewById(R.id.txtViewCell1);
				bodyCell.setText(prodName);

				dashBoardTableProd.addView(dashBoardTableProdRow);

				TableRow dashBoardTableBodyRow = null;
				dashBoardTableBodyRow = (TableRow) this.getLayoutInflater()
						.inflate(R.layout.typical_order_dash_board_tablerow,
								null);
				dashBoardTableBodyRow
						.setBackgroundResource(R.drawable.separator);

				bodyCell = (TextView) dashBoardTableBodyRow
						.findViewById(R.id.txtViewCell2);
				bodyCell.setText(dashBoardCurosr.getString(1));
				bodyCell = (TextView) dashBoardTableBodyRow
						.findViewById(R.id.txtViewCell3);

				String qty = dashBoardCurosr.getString(2);

				if(qty.contains("."))	qty = com.mapbox.mapboxsdk.f.twoDecimals(qty);

				bodyCell.setText(qty);


				bodyCell = (TextView) dashBoardTableBodyRow
						.findViewById(R.id.txtViewCell4);
				bodyCell.setText(dashBoardCurosr.getString(3));

				bodyCell = (TextView) dashBoardTableBodyRow
						.findViewById(R.id.txtViewCell5);


				String amt = dashBoardCurosr.getString(4);

				if(amt.contains("."))	amt = com.mapbox.mapboxsdk.f.twoDecimals(amt);

				bodyCell.setText(amt);
				dashBoardTable3.addView(dashBoardTableBodyRow);
			}

			// Closing spacers go into both tables so their row counts stay equal.
			if (data_exists) {
				TableRow tableDataSpaceRow = new TableRow(this);
				tableDataSpaceRow.setPadding(4, 4, 4, 4);
				dashBoardTableProd.addView(tableDataSpaceRow);

				tableDataSpaceRow = new TableRow(this);
				tableDataSpaceRow.setPadding(4, 4, 4, 4);
				dashBoardTable3.addView(tableDataSpaceRow);
			}
			break;
			
		// retailer dashboard
		case 1:

			Map<String, String> dashBoardMap = new HashMap<String, String>();
			// Values are keyed by label text; the empty map created above is replaced straight
			// away.
			dashBoardMap = dashboardDao.getRetailerDashboardMap(customersForRetailerDaashBoard);
			ScrollView sv = new ScrollView(this);
			TableLayout tb = new TableLayout(this);
			
			TableRow topSpacer = new TableRow(this);
			topSpacer.setPadding(4,4,4,4);
			tb.addView(topSpacer);
			
			String[] arrayLabels = this.getResources().getStringArray(R.array.RETAILER_DASHBOARD_LABELS);
			int labelSize = arrayLabels.length;
			DashboardDao retailerDashboardLabel = new DashboardDao(DashBoard.this);
			List<String> labelList = new ArrayList<String>();
			// The rows shown are exactly the labels in this list, in its order.
			labelList = retailerDashboardLabel.getRetailerDashboardLabels(customersForRetailerDaashBoard);
			TableRow retailerDashboardTableBodyRow = null;
			TextView labelRow = null;
			TextView valueRow = null;
			Double totalSalesKasuCollected = 0.0;
			Double totalSalesKasuVisit = 0.0;
			Double totalSalesKasuInitiate = 0.0;
			Double outStandingBalance = 0.0;
			
			for(int i=0; i<labelList.size(); i++){
				
				retailerDashboardTableBodyRow = (TableRow) this.getLayoutInflater().inflate(R.layout.tablerow_dashboard, null);
				retailerDashboardTableBodyRow.setBackgroundResource(R.drawable.separator);
				
				labelRow = (TextView) retailerDashboardTableBodyRow.findViewById(R.id.label);
				valueRow = (TextView) retailerDashboardTableBodyRow.findViewById(R.id.value);
				labelRow.setText( labelList.get(i) );
				
				// The value is looked up by the label text, so a label with no map entry gets
				// null.
				valueRow.setText( dashBoardMap.get(labelList.get(i)) );
			
				
				tb.addView(retailerDashboardTableBodyRow);
			}
			
			TableRow bottomSpacer = new TableRow(this);
			bottomSpacer.setPadding(4,4,4,4);
			tb.addView(bottomSpacer);
			sv.addView(tb);
			setContentView(sv);
			break;
		default:
			break;
		}
	}

}

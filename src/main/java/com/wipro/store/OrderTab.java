/*
 * Shows a table of order rows for the day summary and rebuilds it each time the activity resumes.
 * onResume reads the token and retry count from UserSession and the timeout and server URL from
 * AppConfig. It picks the arguments for DaySummaryTabDb.getOrderDetails from these values and
 * hands the result to showOrders, which inflates one table row per record.
 */
package com.wipro.store;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.wipro.store.dao.DaySummaryTabDb;
import com.wipro.store.entity.AppConfig;
import com.wipro.store.entity.ContactDetails;
import com.wipro.store.entity.UserSession;

import java.util.ArrayList;

public class OrderTab extends Activity {

	public OrderTab() {

	}

	private UserSession daySummary;
	private AppConfig userSession;
	private ArrayList<ContactDetails> orderRows = new ArrayList<>();
	TableLayout itemTable;

	@Override
	protected void onResume() {
		super.onResume();

		int TIMEOUT;
		int retry;

		// The layout is replaced on each resume, so itemTable is cleared and then looked up again
		// in the new layout.
		setContentView(R.layout.daysummary_ordertab);
		daySummary = UserSession.getInstance();
		String token = daySummary.getToken();
		int retryCount = daySummary.retryCount;
		userSession = AppConfig.getInstance();
		TIMEOUT = userSession.timeoutSeconds;
		retry = retryCount;

		String serverUrl;

		serverUrl = userSession.serverUrl;
		ArrayList<ContactDetails> observableList = null;
		DaySummaryTabDb tab3 = new DaySummaryTabDb(OrderTab.this);
		// Timeout 0 with retry 0 queries ("0", "0"), timeout 0 with any other retry queries ("0",
		// token), and any non-zero timeout queries (serverUrl, "0") whatever the retry. For
		// example, timeout 0 and retry 3 query with ("0", token).
		if (TIMEOUT == 0 && retry == 0) {
			orderRows.clear();
			observableList = tab3.getOrderDetails("0", "0");
		} else if (TIMEOUT == 0 && retry != 0) {
			orderRows.clear();
			observableList = tab3.getOrderDetails("0", "" + token);
		} else {
			orderRows.clear();
			observableList = tab3.getOrderDetails("" + serverUrl, "0");
		}
		orderRows = observableList;
		if (itemTable != null) {
			itemTable.removeAllViews();
		}
		itemTable = (TableLayout) findViewById(R.id.tab3_table);
		showOrders(orderRows);
	}

	/**
	 * Row ids start at 100 and rise by one per record, and each row's tag is its phone value. The
	 * is_uploaded marker is hidden when region equals Y, ignoring case. Mobile and country values
	 * containing a dot pass through f.twoDecimals before display.
	 */
	public void showOrders (ArrayList<ContactDetails> i) {
		Integer index = 0;
		for (int p = 0; p < i.size(); p++) {
			ContactDetails ord = i.get(p);
			TableRow row = (TableRow) getLayoutInflater().inflate(
					R.layout.tablerow_daysummaryordertabs, null);
			row.setBackgroundResource(R.drawable.separator);
			row.setId(index + 100);
			row.setTag(ord.getPhone());
			View view = row.findViewById(R.id.is_uploaded);
			if (ord.getRegion().equalsIgnoreCase("Y")) {
				view.setVisibility(View.INVISIBLE);
			}

			((TextView) row.findViewById(R.id.txtViewCell1)).setText(ord
					.getPhone());

			TextView tValue = (TextView) row.findViewById(R.id.txtViewCell2);

			String skuCode = ord.getMobile();
			if (skuCode.contains(".")) {
				skuCode = com.mapbox.mapboxsdk.f.twoDecimals(skuCode);
			}
			tValue.setText(skuCode);
			tValue = (TextView) row.findViewById(R.id.txtViewCell3);

			skuCode = ord.getCountry();
			if (skuCode.contains(".")) {
				skuCode = com.mapbox.mapboxsdk.f.twoDecimals(skuCode);
			}
			tValue.setText(skuCode);

			itemTable.addView(row);
			index++;
		}
	}


	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.daysummary_ordertab);
		userSession = AppConfig.getInstance();
	}

	@Override
	protected void onStart() {
		super.onStart();
		System.out.println("On start Tab 3");
		setContentView(R.layout.daysummary_ordertab);
	}

}

/*
 * Shows day-summary product rows from DaySummaryTabDb as a three-column table. onCreate loads with
 * both arguments "0". onStart and onResume each call setContentView again, which replaces the view
 * hierarchy. The table therefore has to be looked up again, and the visible rows are the ones
 * onResume loads. Its query arguments come from the AppConfig and UserSession singletons.
 */
package com.wipro.store;

import android.app.Activity;
import android.database.SQLException;
import android.os.Bundle;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.mapbox.mapboxsdk.f;
import com.wipro.store.dao.DaySummaryTabDb;
import com.wipro.store.entity.AppConfig;
import com.wipro.store.entity.ContactDetails;
import com.wipro.store.entity.UserSession;

import java.util.ArrayList;

public class SkuTab extends Activity {

	/**
	 * Starts non-empty-safe: if the first query throws, this empty list stays and the table
	 * renders with no rows.
	 */
	private ArrayList<ContactDetails> skuList = new ArrayList<ContactDetails>();
    private AppConfig selectionState;
    private UserSession sessionInfo;
    
	TableLayout table; 
    
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.daysummary_skutab);

		
		selectionState = AppConfig.getInstance();
		String url = selectionState.serverUrl;
		
		
		System.out.println("tab3:"+url);
		
		DaySummaryTabDb details = new DaySummaryTabDb(this);

		try {
			// On SQLException only a toast is shown and skuList keeps its previous contents.
			skuList = details.getProductDetails("0", "0");

		} catch (SQLException e) {
			Toast.makeText(getApplicationContext(), "Problem reading database", Toast.LENGTH_SHORT).show();
		}

		table = (TableLayout) findViewById(R.id.tab3_table);
		populateTable(skuList);

	}

	@Override
	protected void onResume() {
		super.onResume();


		setContentView(R.layout.daysummary_skutab);
		
		
		sessionInfo = UserSession.getInstance();
		String domainUsername = sessionInfo.getToken();
		int count = sessionInfo.retryCount;

		selectionState = AppConfig.getInstance();
		String url = selectionState.serverUrl;
		int domain = selectionState.timeoutSeconds;
	
		
		DaySummaryTabDb details = new DaySummaryTabDb(this);

	
		// Chooses the query arguments: timeout 0 with retry count 0 gives ("0","0"), and timeout 0
		// with a non-zero retry count gives ("0", token). Any non-zero timeout, e.g. 30, gives
		// (serverUrl, "0") whatever the retry count.
		if (domain == 0 && count == 0) {
			skuList.clear();

			skuList = details.getProductDetails("0", "0");
		} else if (domain == 0 && count != 0) {
			skuList.clear();
			skuList = details.getProductDetails("0", ""+ domainUsername);
		} else {
			skuList.clear();

			skuList = details.getProductDetails("" + url, "0");
		}

		
		
		
		// Clears rows from the table found earlier, which belongs to the hierarchy replaced above.
		if(table != null){
			table.removeAllViews();	
		}
		

		// Looked up again because setContentView in this method created a new table.
		table = (TableLayout) findViewById(R.id.tab3_table);
		populateTable(skuList);
	}

	public void populateTable(ArrayList<ContactDetails> listSKUs) {

		// Each item index gets a row id in the 100 range and cell ids in the 300, 200 and 400
		// ranges. For example, the third item (index 2) gets row 102 and cells 302, 202 and 402.
		Integer id = 0;
		
		for (int i = 0; i < listSKUs.size(); i++) {
			ContactDetails c = listSKUs.get(i);
			TableRow row1 = (TableRow) (getLayoutInflater().inflate(R.layout.tablerow_daysummaryskutabs, null));
			row1.setBackgroundResource(R.drawable.separator);
			row1.setId(100+id);
			
			TextView cell1 = (TextView) row1.findViewById(R.id.txtViewCell1);
			cell1.setText(c.getFirstName());
			cell1.setId(300+id);

			
			TextView cell2 = (TextView) row1.findViewById(R.id.txtViewCell2);
			cell2.setText(c.getEmail());
			cell2.setId(200+id);
			
			
			TextView cell3 = (TextView) row1.findViewById(R.id.txtViewCell3);
			String str_val=c.getLastName();
			// Values containing a dot go through f.twoDecimals before they are shown; a null last name
			// throws here.
			if (str_val.contains(".")) {
				str_val = f.twoDecimals(str_val);
			}
			cell3.setText(str_val);
			cell3.setId(400+id);

			table.addView(row1);
			id = id+1;

		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		System.out.println("On pause Tab 3");
	}

	@Override
	protected void onStart() {
		super.onStart();

		System.out.println("On start Tab 3");
		
		// Lifecycle order is onCreate, onStart, onResume, so this discards the rows filled in
		// onCreate; onResume then fills the fresh table.
		setContentView(R.layout.daysummary_skutab);

	}

}

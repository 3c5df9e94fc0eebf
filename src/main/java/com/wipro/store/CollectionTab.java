/*
 * Day summary collection tab: on every resume it reloads the layout, picks query arguments from
 * AppConfig and UserSession, loads rows from DaySummaryTabDb and fills a table with one inflated
 * row per result. A zero timeoutSeconds selects "0" or the session token depending on retryCount;
 * otherwise serverUrl is used.
 */
package com.wipro.store;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.wipro.store.dao.DaySummaryTabDb;
import com.wipro.store.entity.AppConfig;
import com.wipro.store.entity.ContactDetails;
import com.wipro.store.entity.UserSession;

import java.util.ArrayList;

public class CollectionTab extends Activity {

	private UserSession summary;
	private AppConfig filter;
	private ArrayList<ContactDetails> rows = new ArrayList<ContactDetails>();
	
	TableLayout table;

	@Override
	protected void onResume() {
		super.onResume();

		setContentView(R.layout.daysummary_collectiontab);

		summary = UserSession.getInstance();
		String status = summary.getToken();
		int toolbut = summary.retryCount;

		filter = AppConfig.getInstance();
		String spinner1 = filter.serverUrl;
		int spinner2 = filter.timeoutSeconds;

		// Three cases: timeout and retry both 0 query ("0", "0"); timeout 0 with a nonzero retry
		// count queries ("0", token); any nonzero timeout queries (serverUrl, "0") whatever the
		// retry count.
		if ((spinner2 == 0) && (toolbut == 0)) {
			
			DaySummaryTabDb dsd = new DaySummaryTabDb(CollectionTab.this);
			rows.clear();
			rows = dsd.getSubcategoryDetails("0", "0");
		} else if ((spinner2 == 0) && (toolbut != 0)) {
			
			DaySummaryTabDb dsd = new DaySummaryTabDb(CollectionTab.this);
			rows.clear();
			rows = dsd.getSubcategoryDetails("0", status);
		} else {
			
			DaySummaryTabDb dsd = new DaySummaryTabDb(CollectionTab.this);
			rows.clear();
			rows = dsd.getSubcategoryDetails(spinner1, "0");
		}

		// setContentView above has already built a fresh layout, so this clears the table kept
		// from the previous pass before the new table is looked up.
		if (table != null) {
			table.removeAllViews();
		}
		table = (TableLayout) findViewById(R.id.tab3_table);
		populateRows(rows);
	}

	public void populateRows(ArrayList<ContactDetails> values) {
		Integer max = 0;
		
		for (int i = 0; i < values.size(); i++) {
			ContactDetails mappings = values.get(i);

			TableRow row = (TableRow) getLayoutInflater().inflate(R.layout.tablerow_daysummarycollectiontabs, null);
			
			row.setBackgroundResource(R.drawable.separator);
			// Ids are offset per column by the row index: the fourth row (max 3) gets row id 103
			// and cell ids 303, 203, 403 and 503.
			row.setId(100 + max);

			TextView txtViewCell1 = (TextView) row.findViewById(R.id.txtViewCell1);
			txtViewCell1.setText(mappings.getDistrict());
			// Logs each district value at verbose level under the tag "Brand".
			Log.v("Brand", mappings.getDistrict());
			txtViewCell1.setId(300 + max);

			TextView txtViewCell2 = (TextView) row.findViewById(R.id.txtViewCell2);
			String indexType = mappings.getCity();
			// Values containing "." are passed through f.twoDecimals before display; all others are shown as
			// they are.
			if(indexType.contains(".") ){
				String convert = com.mapbox.mapboxsdk.f.twoDecimals(indexType);
				txtViewCell2.setText(convert);
			}else
			{
				txtViewCell2.setText(indexType);
			}txtViewCell2.setId(200 + max);
			

			TextView txtViewCell3 = (TextView) row.findViewById(R.id.txtViewCell3);
			String geneologyId = mappings.getStreet();
			// Same rule as the second cell: only values containing "." are passed through
			// f.twoDecimals.
			if(geneologyId.contains(".") ){
				 String convert = com.mapbox.mapboxsdk.f.twoDecimals(geneologyId);
				 txtViewCell3.setText(convert);
			}else
			{
				txtViewCell3.setText(geneologyId);
			}txtViewCell3.setId(400 + max);
			
			
			TextView txtViewCell4 = (TextView) row.findViewById(R.id.txtViewCell4);
			txtViewCell4.setText(mappings.getPostalCode());
			txtViewCell4.setId(500 + max);
			
			table.addView(row);
			max++;
		}	
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.daysummary_collectiontab);
	}

	@Override
	protected void onStart() {
		super.onStart();
		System.out.println("On start Tab 3");
		// onResume sets the same layout again, so the table is filled only there.
		setContentView(R.layout.daysummary_collectiontab);
	}
}

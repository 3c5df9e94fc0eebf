/*
 * Loads scheme descriptions for the store given by the STORE_ID extra on a background thread and
 * shows them in a StoreSchemeList fragment placed in the schemesList container. The AsyncTask
 * reads them from RetailerOrderRules in doInBackground. It then hands the list to onPostExecute,
 * which runs on the main thread and performs the fragment transaction.
 */
package com.wipro.store;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.wipro.store.dao.RetailerOrderRules;

import java.util.ArrayList;

public class StoreScheme extends FragmentActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.schemelistview);
		((TextView)findViewById(R.id.pageTitle)).setText("Schemes");
		SchemesLoadTask loadSchemes = new SchemesLoadTask();
		// The "" argument is not read by doInBackground.
		loadSchemes.execute("");
	}

	private class SchemesLoadTask extends AsyncTask {
		@Override
		protected Object doInBackground(Object... taskdata) {
			ArrayList<String> schemeList = new ArrayList<String>();
			String storeId = getIntent().getStringExtra("STORE_ID");
			SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(StoreScheme.this);
			String userCode = sharedPrefs.getString("UserCode", "");
			
			RetailerOrderRules model = new RetailerOrderRules(StoreScheme.this);
			// The store id is passed as a one-element argument array.
			schemeList = model.getSchemeDescriptions(new String[] { storeId });
			
			return schemeList;
		}

		@Override
		protected void onPostExecute(Object schemeData) {
			ArrayList<String> list = (ArrayList<String>) schemeData;
			StoreSchemeList fragList = new StoreSchemeList();
			// The names must be set before the transaction commits, because StoreSchemeList builds
			// its adapter in onCreate from the list it holds at that time.
			fragList.setSchemeNames(list);

			// Replaces any fragment in the schemesList container and commits the transaction.
			FragmentTransaction ft = StoreScheme.this.getSupportFragmentManager().beginTransaction();
			
			ft.replace(R.id.schemesList, fragList, "StoreScheme");
			ft.commit();
		}
	}
}

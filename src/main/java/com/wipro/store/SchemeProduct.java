/*
 * Lists the products that belong to one scheme, whose code arrives in the "comScheme" intent
 * extra. ProductLoadTask runs the RetailerOrderRules query off the main thread. On completion it
 * hands the names to a StoreSchemeProductList fragment that it places in the list container.
 */
package com.wipro.store;

import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.wipro.store.dao.RetailerOrderRules;
import com.wipro.store.database.SfaDatabaseHelper;

import java.util.ArrayList;

public class SchemeProduct extends FragmentActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The returned helper is not kept; the call is made only for whatever set-up getInstance
		// performs.
		SfaDatabaseHelper.getInstance(this);

		setContentView(R.layout.schemesproductlistview);

		TextView text = (TextView) this.findViewById(R.id.pageTitle);
		text.setText("Scheme Products");

		TextView product = (TextView) findViewById(R.id.twoViewText122);
		product.setText("Product Name");

		TextView price = (TextView) findViewById(R.id.twoViewText222);
		price.setText("Price");

		// The "" argument is ignored; doInBackground reads the scheme code from the intent
		// instead.
		new ProductLoadTask().execute("");

	}

	private class ProductLoadTask extends AsyncTask<String, Void, ArrayList> {
		@Override
		protected ArrayList doInBackground(String ... params) {
			// A missing extra puts null into the selection array passed to the query.
			String schemeCode = getIntent().getStringExtra("comScheme");
			String[] schemeVal = new String[] { schemeCode };

			ArrayList myProducts = new RetailerOrderRules(
					SchemeProduct.this).getSchemeProductNames(schemeVal);

			return myProducts;
		}

		@Override
		protected void onPostExecute(ArrayList result) {

			StoreSchemeProductList tcFragment = new StoreSchemeProductList();
			// The names are given to the fragment before it is attached by the transaction below.
			tcFragment.setProductNames(result);

			// Each load replaces any fragment in the container under the tag "SchemeProduct".
			FragmentTransaction tran = getSupportFragmentManager().beginTransaction();
			tran.replace(
					R.id.schemeList22, tcFragment, "SchemeProduct");
			tran.commit();

		}

	}

}

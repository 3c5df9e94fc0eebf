/*
 * List fragment that shows product names through ColoredSchemeAdapter; setProductNames must be
 * called before onCreate, which builds the adapter from whatever list is held then, otherwise an
 * empty list is shown.
 */
package com.wipro.store;

import android.os.Bundle;

import androidx.fragment.app.ListFragment;

import com.wipro.store.adapter.ColoredSchemeAdapter;

import java.util.ArrayList;

public class StoreSchemeProductList extends ListFragment {
	private ArrayList<String> productNames = new ArrayList<String>();

	public void setProductNames(ArrayList<String> pNames){
		productNames = pNames;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ColoredSchemeAdapter adapter = new ColoredSchemeAdapter(this.getActivity(),R.layout.schemeproductlistitem, productNames);
		this.setListAdapter(adapter);
	}
}

/*
 * List fragment that shows scheme names through SchemeTwoLineAdapter and opens SchemeProduct for
 * the tapped scheme. setSchemeNames has to be called before onCreate, because onCreate builds the
 * adapter from the list held then.
 */
package com.wipro.store;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.ListFragment;

import com.wipro.store.adapter.SchemeTwoLineAdapter;

import java.util.ArrayList;

public class StoreSchemeList extends ListFragment {
	private ArrayList<String> schemeNames = new ArrayList<String>();
	
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		// The scheme name comes from the row view's tag, not from schemeNames by position.
		String name = (String) v.getTag();
		Intent intent = new Intent(this.getActivity(), SchemeProduct.class);
		intent.putExtra("comScheme", name);
		startActivity(intent);
	}
	public void setSchemeNames(ArrayList<String> sNames){
		// Keeps the caller's list; a call made after onCreate does not change the adapter already
		// built.
		schemeNames = sNames;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SchemeTwoLineAdapter adapter = new SchemeTwoLineAdapter(this.getActivity(),R.layout.schemelistitem, schemeNames);
		this.setListAdapter(adapter);

	}
}

/*
 * Lists bulletin messages in a ListView through a support loader. onCreate sets the layout and
 * starts loader 91, and onCreateLoader builds a MessageLoader for it. onLoadFinished hands the
 * resulting cursor to loadMessages, which attaches a new BulletinAdapter each time a load
 * finishes.
 */
package com.wipro.store;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.cursoradapter.widget.CursorAdapter;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.wipro.store.cursors.MessageLoader;
import com.wipro.store.entity.StoreInfo;

public class BulletinBoard  extends FragmentActivity implements LoaderManager.LoaderCallbacks {

	StoreInfo storeInfo;
	/**
	 * Id 91 loads messages with no store filter and id 92 passes the store code from storeInfo;
	 * any other id returns null.
	 */
	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle bundle) {
		Loader loader = null;
		MessageLoader feseLoader;
		switch(id){
		
		case 91:
			loader = new MessageLoader(this);
			break;
	
		case 92:
			// storeInfo is read here, so it must be set before loader 92 is started.
			String storeCode = storeInfo.getStoreCode();
			feseLoader = new MessageLoader(this, storeCode);
			loader=feseLoader;
			break;
			
		}
		return loader;
	}

	@Override
	public void onLoaderReset(Loader arg0) {
		
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onLoadFinished(Loader loader,Object arg1) {
		Cursor cursor=(Cursor)arg1;
		loadMessages(cursor);
		
	}
	
	public void loadMessages(Cursor cursor){
		ListView taskList=(ListView) findViewById(R.id.bulletinList);
		taskList.setAdapter(new BulletinAdapter(this, cursor));
		taskList.setVisibility(View.VISIBLE);
	}
	/**
	 * Each row shows only column 1 of the cursor row, in messageDescId.
	 */
	public class BulletinAdapter extends CursorAdapter{

		public BulletinAdapter(Context context, Cursor cursor) {
			super(context, cursor);
		}

		@Override
		public void bindView(View view, Context context, Cursor cursor) {
			TextView messageDescView=(TextView)view.findViewById(R.id.messageDescId);
			messageDescView.setText(cursor.getString(1));
		
		}

		@Override
		public View newView(Context context, Cursor cursor, ViewGroup viewGroup) {
			View listItemView = LayoutInflater.from(context).inflate(
					R.layout.bulletinitemlayout, viewGroup, false);
			// Binds right after inflating; CursorAdapter also calls bindView for a new view, so
			// the same text is set twice.
			bindView(listItemView, context, cursor);
			return listItemView;

		}
		
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bulletinlistview);
		final TextView pageTitle = (TextView) findViewById(R.id.pageTitle);
		pageTitle.setText("Message Box");
		getSupportLoaderManager().initLoader(91, null,this);
	}
}

/*
 * Reads markets from the local database on a loader's background thread and turns each row into a
 * two-key ContentValues. The query type given to the constructor picks the query: 8 reads the
 * Market rows for the user code saved in default shared preferences, and 12 reads the markets
 * listed in SalesmanDashBoard for that user. loadMarkets builds the same shape from every Market
 * row with no filter.
 */
package com.wipro.store.dao;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.preference.PreferenceManager;

import androidx.loader.content.AsyncTaskLoader;

import com.wipro.store.database.SfaDatabaseHelper;

/**
 * Loads market rows as ContentValues arrays with the market id under "ID" and the name under
 * "VAL", as the route spinners read them.
 */
public class MarketLoader extends AsyncTaskLoader<ContentValues[]> {

	private final Context context;
	private final SfaDatabaseHelper dbHelper;
    /**
     * Chooses the query in loadInBackground; any value other than 8 or 12 leaves the cursor null,
     * so the loader delivers null.
     */
    private final int queryType;
	public MarketLoader(Context context, int i) {
		super(context);
		this.context = context;
        this.queryType = i;
		dbHelper = SfaDatabaseHelper.getInstance(context);		
	}
	
	/**
	 * Runs on the calling thread rather than through the loader and applies no user filter. Gives
	 * null only if the query returns no cursor; an empty table gives an empty array.
	 */
	public ContentValues[] loadMarkets() {
        final String[] projection = new String[] { "MarketId" , "MarketName" };
        Cursor cursor = dbHelper.getReadableDatabase().query ( "Market", projection , null , null , null , null , null );
        ContentValues[] values = null;
        if ( cursor != null ) {
            values = new ContentValues[cursor.getCount()];
            ContentValues cv = null;
            // The array is sized from getCount, so index i stays in range while moveToNext visits
            // each row once.
            for ( int i = 0 ; cursor.moveToNext() ; i++ ) {
                cv = new ContentValues();
                cv.put ( "VAL" , cursor.getString(1) );
                cv.put ( "ID", cursor.getString( 0 ) );
                values[ i ] = cv;
            }
        }
        return values;
    }

	@Override
	public ContentValues[] loadInBackground() {
        SharedPreferences pre = PreferenceManager.getDefaultSharedPreferences( context );
        // An unset user code falls back to the empty string, which then matches only rows whose
        // UserCode is empty.
        final String userCode = pre.getString( "UserCode" , "" );
        Cursor cursor = null;
        switch (queryType) {
            case 8 :
                final String[] projection = new String[] { "MarketId" , "MarketName" };
                final String[] selectionArgs = new String[] { userCode };
                cursor = dbHelper.getReadableDatabase().query ( "Market", projection , " UserCode = ? " , selectionArgs , null , null , null );
                break;
            case 12 :
                // the row with rmid "999" is sorted first, the rest by market name
                String query = "Select sdb.rmid, m.MarketName from SalesmanDashBoard sdb, Market m " +
                        "where sdb.rmid = m.MarketId and sdb.UserCode = ? order by case when sdb.Rmid = ? then 0 else m.marketName end asc ";
                // The second argument binds the Rmid compared in the sort clause.
                cursor = dbHelper.getReadableDatabase().rawQuery(query, new String[] { userCode , "999" });
                break;
        }
        ContentValues[] values = null;
        if ( cursor != null ) {
            values = new ContentValues[cursor.getCount()];
            ContentValues cv = null;
            for ( int i = 0 ; cursor.moveToNext() ; i++ ) {
                cv = new ContentValues();
                cv.put ( "VAL" , cursor.getString(1) );
                cv.put ( "ID", cursor.getString( 0 ) );
                values[ i ] = cv;
            }
        }
        return values;
	}
}

/*
 * Counts down the store-in time for the retailer home page. Each tick hands the remaining
 * milliseconds to the page for redrawing. On finish, the store's sort order and saved time left
 * drop to zero and its StoreInTime row is marked completed.
 */
package com.wipro.store;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.CountDownTimer;

import com.wipro.store.database.SfaDatabaseHelper;
import com.wipro.store.helper.AppPreferences;

class StoreInTimeCountDownTimer extends CountDownTimer {
	final RetailerHomePage homePage;

	StoreInTimeCountDownTimer(RetailerHomePage retailerhomepage, long l, long l1) {
		super(l, l1);
		this.homePage = retailerhomepage;
	}

	public void onFinish() {
		homePage.storeInfo.setSortOrder(0);
		AppPreferences.setTimeLeft(homePage, 0);
		SfaDatabaseHelper sfadatabasehelper = SfaDatabaseHelper.getInstance(homePage.getApplicationContext());
		ContentValues contentvalues = new ContentValues();
		contentvalues.put("completed", Boolean.valueOf(true));
		SQLiteDatabase sqlitedatabase = sfadatabasehelper.getWritableDatabase();
		sqlitedatabase.beginTransaction();
		// A row matches when its urccode equals the store's getOpeningHours value; update returns
		// the matched-row count, so a count of zero still commits the transaction.
		long l = sqlitedatabase.update("StoreInTime", contentvalues, " urccode = ? ", new String[] { homePage.storeInfo.getOpeningHours() });
		if (l >= 0L)
			sqlitedatabase.setTransactionSuccessful();
		sqlitedatabase.endTransaction();
	}

	public void onTick(long l) {
		homePage.storeInTimeLeftMillis = l;
		homePage.refreshStoreInTime();
	}
}

/*
 * Writes one ActivityLog row per call. It copies distCode, srpCode, transactionType and the
 * coordinates from the entity, adds DateUtils.getTimestamp() and UploadFlag "N", and inserts the
 * row inside its own transaction.
 */
package com.wipro.store.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.wipro.store.database.SfaDatabaseHelper;
import com.wipro.store.jacksonEntities.ActivityLog;
import com.wipro.store.utilites.DateUtils;

/**
 * 
 * It saves activity log entries with time and location.
 * 
 */
public class ActivityLogDao extends BaseDao {
	private SfaDatabaseHelper logDbHelper;

	public ActivityLogDao(Context context) {
		super(context);
		logDbHelper = SfaDatabaseHelper.getInstance(context);
	}

	public long insertActivityLog(ActivityLog activity) { 

		ContentValues records = new ContentValues();

		records.put("distCode", activity.getDistCode());
		records.put("srpCode", activity.getSrpCode());
		records.put("transactionType", activity.getTransactionType());
		records.put("UploadFlag", "N");

		records.put("TimeStamp", DateUtils.getTimestamp());
		records.put("longitude", activity.getLongitude());
		records.put("latitude", activity.getLatitude());
		SQLiteDatabase db = logDbHelper.getWritableDatabase();
		db.beginTransaction();
		// insert gives the new row id, or -1 if the row was rejected. That value is returned
		// unchanged, and the transaction is committed in both cases.
		long operation = db.insert("ActivityLog", null, records);
		db.setTransactionSuccessful();
		db.endTransaction();
		return operation;
	}
}

package com.wipro.store.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.wipro.store.database.SfaDatabaseHelper;

import java.util.List;

/**
 * Base dao: It performs basic database operations like Insert , clear, etc. The dao classes extend it
 * for the common operations.
 */
public abstract class BaseDao {
	protected SfaDatabaseHelper dbHelper;
	protected Context context;
	public BaseDao() {
	}

	public BaseDao(Context context) {
		super();

		dbHelper = SfaDatabaseHelper.getInstance(context);
		this.context = context;
	}

	/**
	 * 
	 * @param tablename : name of the table
	 * @return number of deleted rows
	 * 
	 * It deletes all the current rows of the table.
	 */
	public int clearTable(String tablename) {
		// The delete runs in a transaction that commits when the row count is zero or more; a
		// failed delete throws rather than returning a negative count.
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		database.beginTransaction();
		try {
			int rows = database.delete(tablename, null, null);
			if (rows >= 0)
				database.setTransactionSuccessful();
			return rows;
		} finally {
			database.endTransaction();
		}
	}

	/**
	 * 
	 * @param tablename
	 * @param contentValues provide the values for the insert in ContentValues object
	 * @return 0 on success, else minus the number of failed inserts
	 * 
	 * This method capable of inserting multi rows. Insert operation is under transaction. If no insert
	 * fails, the transaction is committed, else discarded.
	 *  
	 */
	public int insertRows(String tablename, List<ContentValues> contentValues) {

		SQLiteDatabase database = dbHelper.getWritableDatabase();
		database.beginTransaction();
		int errors = 0;
		for (ContentValues values : contentValues) {
			// insert returns -1 on failure, so errors counts down and ends up as minus the number
			// of failed rows, for example -2 after two failed inserts.
			if (database.insert(tablename, null, values) < 0)
				errors--;
		}
		// One failed insert rolls back every row of the batch, including the ones that succeeded.
		if (errors >= 0)
			database.setTransactionSuccessful();
		database.endTransaction();

		return errors;
	}
}

package com.wipro.store.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;

/**
 * Row counts of the app's tables, used by the sync handlers before and after a download. It also
 * tallies how many counters were made since the last reset(): SyncService resets it before a
 * download and reads getCount() after the User handler, whose execute() only makes a counter.
 */
public class RecordCounter extends BaseDao {

	/**
	 * This is static, so it is shared by every instance in the process and any counter built
	 * anywhere raises it.
	 */
	private static int created;

	public RecordCounter(Context context) {
		super(context);
		created++;
	}

	public void reset() {
		// Resets the shared tally, not just this instance's.
		created = 0;
	}

	public int getCount() {
		return created;
	}

	/**
	 * @return number of rows in the table
	 */
	public int count(String tablename) {
		// queryNumEntries returns a long, which is narrowed to int here.
		return (int) DatabaseUtils.queryNumEntries(dbHelper.getReadableDatabase(), tablename);
	}

	/**
	 * @return number of deleted rows
	 */
	public int deleteRecords(String tablename) {
		return clearTable(tablename);
	}

	/**
	 * True while the user has unvisited beat retailers with no reason set (the list that
	 * SalesManSetReasonAll shows). The argument holds the user code.
	 */
	public boolean hasRecords(String[] userCode) {
		// count(*) always yields one row. The array's single value binds to the ? placeholder.
		Cursor cursor = dbHelper.getReadableDatabase().rawQuery("select count(*) from retailers rt, beatcompliance bc where rt.rtrid = bc.storeid and rt.mktid = bc.MarketId and bc.reasonid = 0 and bc.Visited = 0 and rt.UserCode = ?", userCode);
		try {
			// The finally block closes the cursor even when reading it throws.
			return cursor.moveToFirst() && cursor.getInt(0) > 0;
		} finally {
			cursor.close();
		}
	}
}

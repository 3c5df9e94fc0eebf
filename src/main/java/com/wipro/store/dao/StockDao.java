/*
 * Writes stock records to SQLite: one StockHeader row per StockNumber and StockDetail rows holding
 * a product and quantity for it. Header inserts and updates each run in their own transaction,
 * committed only when a row is affected. Detail rows are built here and passed to the inherited
 * insertRows, and the deletes wrap one or both tables in a single transaction.
 */
package com.wipro.store.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.wipro.store.entity.StockEntryEntity;

import java.util.ArrayList;
import java.util.List;

public class StockDao extends BaseDao {

    public StockDao(Context context) {
        super(context);
    }

    public int updateHeader(ContentValues values, String stockNumber) {
        SQLiteDatabase ptDb = dbHelper.getWritableDatabase();
        ptDb.beginTransaction();
        // update returns the count of matched rows; with no match the transaction ends without
        // being committed, and 0 is returned.
        int rowCount = ptDb.update("StockHeader", values, " StockNumber = ?", new String[] { stockNumber });
        if (rowCount > 0) {
            ptDb.setTransactionSuccessful();
        }
        ptDb.endTransaction();
        return rowCount;
    }

    public long insertHeader(ContentValues values) {
        SQLiteDatabase ptDb = dbHelper.getWritableDatabase();
        ptDb.beginTransaction();
        // insert returns the new row ID, or -1 on failure, so only a positive ID commits and the
        // caller receives -1 otherwise.
        long stockId = ptDb.insert("StockHeader", null, values);
        if (stockId > 0) {
            ptDb.setTransactionSuccessful();
        }
        ptDb.endTransaction();
        return stockId;
    }

    public long insertDetails(List<StockEntryEntity> entries, Long stockNumber) {
        List<ContentValues> allContentValues = new ArrayList<ContentValues>(entries.size());
        for (StockEntryEntity entry : entries) {
            ContentValues values = new ContentValues();
            // Every row gets the same StockNumber and an uploadFlag of N, with product and
            // quantity taken from its entry.
            values.put("StockNumber", stockNumber);
            values.put("prdId", entry.getProductId());
            values.put("StockQty", entry.getStockQty());
            values.put("uploadFlag", "N");
            allContentValues.add(values);
        }
        return super.insertRows("StockDetail", allContentValues);
    }

    public void deleteStock(String stockNumber) {
        SQLiteDatabase ptDb = dbHelper.getWritableDatabase();
        ptDb.beginTransaction();
        // Details are removed before the header, and both deletes commit together in one
        // transaction.
        ptDb.delete("StockDetail", " StockNumber = ?", new String[] { stockNumber });
        ptDb.delete("StockHeader", " StockNumber = ?", new String[] { stockNumber });
        ptDb.setTransactionSuccessful();
        ptDb.endTransaction();
    }

    public void deleteDetails(String stockNumber) {
        SQLiteDatabase ptDb = dbHelper.getWritableDatabase();
        ptDb.beginTransaction();
        ptDb.delete("StockDetail", " StockNumber = ?", new String[] { stockNumber });
        ptDb.setTransactionSuccessful();
        ptDb.endTransaction();
    }

}

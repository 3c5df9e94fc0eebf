/*
 * Stores and reads order and stock-capture headers and their lines in the local SQLite database,
 * using dbHelper and context from BaseDao. Inserting a header returns its row id, which callers
 * then pass to the detail inserts as the Order_Number of every line. The header also gets an
 * ordkeyno made of Store_id, the hidden order number and the row id, and the same key is saved in
 * the default shared preferences under OrderNumber. The pending readers take the newest header
 * that is not yet uploaded (uploadFlag 'N') for a store, a date and the UserCode preference. They
 * map the joined columns back into entity setters that mirror the insert methods. Deletes remove
 * lines before headers inside one transaction.
 */
package com.wipro.store.dao;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.preference.PreferenceManager;

import com.wipro.store.entity.OrderEntryEntity;
import com.wipro.store.entity.StockCaptureEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Class to be used to perform data operation from {@link OrderEntryEntity} and
 * related entities.
 */
public class OrderDao extends BaseDao {

	public OrderDao(Context context) {
		super(context);
	}

	/**
	 * The header insert, its key update and the VerifiedRetailerCodeAndNumber row are committed
	 * together only if the update changes a row. Otherwise endTransaction rolls the insert back,
	 * yet the row id from insert is still returned. retailerDetails is changed as well: it gets
	 * the new orderNumber.
	 */
	public long insertOrder(ContentValues values, String hiddenOrderNumber,
			ContentValues retailerDetails) {
		long rowId = -1;
		SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
		sqLiteDatabase.beginTransaction();
		try {
		rowId = sqLiteDatabase.insert("OrderHeader", null, values);
		// insert returns -1 on failure, so nothing else runs and -1 is returned.
		if (rowId > 0) {
			ContentValues orderUpdate = new ContentValues(1);
			// For example Store_id "S12", hidden number "A7" and row id 35 give ordkeyno
			// "S12A735".
			orderUpdate.put("ordkeyno", values.getAsString("Store_id") + hiddenOrderNumber.toString() + rowId);
			
			orderUpdate.put("poNumber",
					values.getAsString("poNumber"));
			orderUpdate.put("poDate",
					values.getAsString("poDate"));
			int updateResult = sqLiteDatabase.update("OrderHeader",
					orderUpdate, " Order_Number = ?", new String[] { rowId
							+ "" });

			if (updateResult > 0) {
				
				// The built key is put into the caller's retailerDetails, and the verified-number
				// insert below reads it back from there.
				retailerDetails.put("orderNumber",
						orderUpdate.getAsString("ordkeyno"));
				
				// commit writes the preference at once, before the database transaction is
				// committed.
				PreferenceManager.getDefaultSharedPreferences(context).edit()
						.putString("OrderNumber", values.getAsString("Store_id") + hiddenOrderNumber + rowId).commit();
				
			
				SQLiteDatabase db;

				// Mobile number falls back to the phone number when not given
				String mobileno = "";

				try {

					// The mobile number is read from the key "cancelled". If reading throws,
					// mobileno stays the empty string and the phone-number fallback below is
					// skipped.
					mobileno = retailerDetails.getAsString("cancelled");
				} catch (Exception e) {
				}

				String urcCode = retailerDetails.getAsString("urccode");

				if (mobileno == null)
					mobileno = retailerDetails.getAsString("phoneNumber");

				String insert = null;
				String orderNumber = retailerDetails.getAsString("orderNumber");

				db = dbHelper.getWritableDatabase();
				db.beginTransaction();
				// If this insert throws, the exception leaves the outer try before
				// setTransactionSuccessful, so the header insert is not committed either.
				try {
					// uploadFlag 'N' marks the row as not uploaded yet.
					insert = "Insert Into VerifiedRetailerCodeAndNumber (rtrcode,rtrphoneno,uploadFlag, orderNumber)"
							+ " Values(?,?,'N',?)";
					db.execSQL(insert, new Object[] { urcCode, mobileno, orderNumber });
					((SQLiteDatabase) db).setTransactionSuccessful();
				} finally {
					((SQLiteDatabase) db).endTransaction();
				}

				sqLiteDatabase.setTransactionSuccessful();
			}
		}
		} finally {
			sqLiteDatabase.endTransaction();
		}
		return rowId;
	}

	/**
	 * Works like insertOrder for StockCaptureHeader, without the PO fields or the verified-number
	 * row. The OrderNumber preference is written before the update, so it is kept even when the
	 * update changes no row and the insert is rolled back.
	 */
	public long insertStockCapture(ContentValues values,
			String hiddenOrderNumber) {
		long rowId = -1;
		SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
		sqLiteDatabase.beginTransaction();
		rowId = sqLiteDatabase.insert("StockCaptureHeader", null, values);
		if (rowId > 0) {
			ContentValues orderUpdate = new ContentValues(1);
			orderUpdate.put("ordkeyno", values.getAsString("Store_id") + hiddenOrderNumber.toString() + rowId);
			PreferenceManager.getDefaultSharedPreferences(context).edit()
					.putString("OrderNumber", values.getAsString("Store_id") + hiddenOrderNumber + rowId).commit();
			int updateResult = sqLiteDatabase.update("StockCaptureHeader",
					orderUpdate, " Order_Number = ?", new String[] { rowId
							+ "" });
			if (updateResult > 0) {
				sqLiteDatabase.setTransactionSuccessful();
			}
		}
		sqLiteDatabase.endTransaction();
		return rowId;
	}

	/**
	 * Line numbers start at 1 and follow the list order. All rows go to BaseDao.insertRows in one
	 * call, and its result is returned as it is.
	 */
	public long insertOrderDetails(List<OrderEntryEntity> orders,
			Long orderNumber) {
		long result = -1;
		int lineNumber = 1;
		List<ContentValues> insertValues = new ArrayList<ContentValues>(
				orders.size());
		for (OrderEntryEntity order : orders) {
			ContentValues values = new ContentValues();
			values.put("Order_Number", orderNumber);
			values.put("Line_Num", lineNumber++);
			// The entry keeps its values under the names RetailerOrderRules reads: the quantity
			// in productName, the product code in batchNumber (see getPendingOrders).
			values.put("ProductId", order.getEntryId());
			values.put("Product_Code", order.getBatchNumber());
			values.put("Order_Qty", order.getProductName());
			// Each column here is read back in getPendingOrders into the setter whose getter fills
			// it (Line_Total to setQuantity, PrdBatId to setProductCode, PriceId to setUnitPrice),
			// so changing one side means changing the other.
			values.put("Line_Total", order.getQuantity());
			values.put("PrdBatId", order.getProductCode());
			values.put("PriceId", order.getUnitPrice());
			values.put("uploadFlag", "N");
			insertValues.add(values);
		}
		result = super.insertRows("OrderDetail", insertValues);
		return result;
	}

	/**
	 * Line numbers start at 1 in list order. giftRemarks, urcCode and the hidden order number are
	 * the same on every line of the capture.
	 */
	public long insertStockCaptureDetails(List<StockCaptureEntity> stockCapture,
			Long orderNumber, String giftRemarks, String hiddenOrderNumber,
			String urcCode) {
		long result = -1;
		int lineNumber = 1;
		List<ContentValues> insertValues = new ArrayList<ContentValues>(
				stockCapture.size());
		for (StockCaptureEntity stock : stockCapture) {
			ContentValues values = new ContentValues();
			values.put("Order_Number", orderNumber);
			values.put("Line_Num", lineNumber++);
			// Read under the names RetailerOrderRules uses: the quantity in countedBy, the product
			// code in status (see getPendingStockCaptures).
			values.put("ProductId", stock.getBarcode());
			values.put("Product_Code", stock.getStatus());
			values.put("Order_Qty", stock.getCountedBy());
			values.put("Line_Total", stock.getStockCode());
			values.put("PrdBatId", stock.getBinCode());
			values.put("PriceId", stock.getProductName());
			// The RtrId comes from the entity's reference, which getPendingStockCaptures fills
			// from the header's Store_id.
			values.put("RtrId", stock.getReference());

			// For example reference "88" and hidden number "A7" give stockkeyno "88A7".
			values.put("stockkeyno", stock.getReference() + hiddenOrderNumber.toString());

			values.put("remarks", giftRemarks);

			values.put("urcCode", urcCode);
			values.put("uploadFlag", "N");
			insertValues.add(values);
		}
		result = super.insertRows("StockCaptureDetail", insertValues);
		return result;
	}

	/**
	 * Returns the number of rows changed. The change is committed only when at least one header
	 * matched; with zero rows, 0 is returned and nothing is kept.
	 */
	public int updateOrderHeader(ContentValues values, String orderNumber) {
		int result = -1;
		SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
		sqLiteDatabase.beginTransaction();
		result = sqLiteDatabase.update("OrderHeader", values,
				" Order_Number = ?", new String[] { orderNumber });
		if (result > 0) {
			sqLiteDatabase.setTransactionSuccessful();
		}
		sqLiteDatabase.endTransaction();
		return result;
	}

	/**
	 * Same rule as updateOrderHeader, applied to StockCaptureHeader.
	 */
	public int updateStockCaptureHeader(ContentValues values, String orderNumber) {
		int result = -1;
		SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
		sqLiteDatabase.beginTransaction();
		result = sqLiteDatabase.update("StockCaptureHeader", values,
				" Order_Number = ?", new String[] { orderNumber });
		if (result > 0) {
			sqLiteDatabase.setTransactionSuccessful();
		}
		sqLiteDatabase.endTransaction();
		return result;
	}

	/**
	 * Counts every header, uploaded or not.
	 */
	public long countOrders() {

		SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();

		String sql = "SELECT COUNT(*) FROM OrderHeader oh";
		SQLiteStatement statement = sqLiteDatabase.compileStatement(sql);
		long count = statement.simpleQueryForLong();

		return count;
	}

	public long countPendingOrders() {

		SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();

		// Only headers with uploadFlag 'N' are counted.
		String sql = "SELECT COUNT(*) FROM OrderHeader oh where oh.uploadFlag = 'N'";
		SQLiteStatement statement = sqLiteDatabase.compileStatement(sql);
		long count = statement.simpleQueryForLong();

		return count;
	}

	public long countOrdersToday() {
		// MMM is the month name abbreviated in the default locale, so this only matches when Time
		// was written with the same pattern and locale. The trailing % in the query lets any time
		// of day follow the date.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MMM-dd");
		String todayDate = sdf.format(new Date());

		SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();

		String sql = "SELECT COUNT(*) FROM OrderHeader oh where oh.Time like '"
				+ todayDate + "%'";
		SQLiteStatement statement = sqLiteDatabase.compileStatement(sql);
		long count = statement.simpleQueryForLong();

		return count;
	}

	public ArrayList<OrderEntryEntity> getPendingOrders(String storeId,
			String orderDate) {
		ArrayList<OrderEntryEntity> orderEntities = null;
		SQLiteDatabase sqLiteDatabase = dbHelper.getReadableDatabase();
		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		String userCode = sharedPreferences.getString("UserCode", "");
		// MAX picks the most recently inserted header among the pending ones for this store, date
		// and user, so older pending orders for the same day are not returned.
		String subquery = "select MAX(OHH.Order_Number) from OrderHeader OHH where OHH.Store_id = ?"
				+ "  and OHH.Order_Date = ?"
				+ " and OHH.UserCode = ? and OHH.uploadFlag = 'N'";
		// The join with Products needs both PrdId and prdbatid to match, so a line whose product
		// and batch are not in Products is dropped. The outer filters repeat the subquery's
		// conditions.
		String query = "Select distinct OH.Order_Number, OH.Store_id, OD.Line_Num, OD.ProductId,  OD.Order_Qty, OD.Line_Total, P.prdname, P.sellingpricewthtax, OD.product_code, OD.PrdBatId, P.subcatgcode, P.matSubgroupCode"
				+ " from OrderHeader OH, OrderDetail OD, Products P"
				+ " where OH.Order_Number = OD.Order_Number and "
				+ " OH.Order_Number = ( " + subquery + " )"
				+ " and  OD.ProductId = P.PrdId and OD.PrdBatId = P.prdbatid and OH.Store_id = ? "
				+ " and OH.Order_Date = ? and OH.UserCode = ? and OH.uploadFlag = 'N' ";

		// The store, date and user are bound twice, first for the subquery and then for the outer
		// query, which gives six arguments in that order.
		Cursor cursor = sqLiteDatabase.rawQuery(query, new String[] { storeId,
				orderDate, userCode, storeId, orderDate, userCode });
		if (cursor != null) {
			int size = cursor.getCount();
			// No pending order gives an empty list; null is returned only when no cursor comes
			// back.
			orderEntities = new ArrayList<OrderEntryEntity>(size);
			while (cursor.moveToNext()) {
				OrderEntryEntity entity = new OrderEntryEntity();
				entity.setOrderNumber(cursor.getString(0));
				entity.setStoreCode(cursor.getString(1)); // Store_id
				entity.setLineStatus(cursor.getString(2)); // Line_Num
				entity.setEntryId(cursor.getString(3)); // ProductId
				entity.setProductName(cursor.getString(4)); // Order_Qty
				entity.setQuantity(cursor.getString(5)); // Line_Total
				entity.setNotes(cursor.getString(6)); // prdname
				entity.setUnitPrice(cursor.getString(7)); // sellingpricewthtax, stored as PriceId
				entity.setBatchNumber(cursor.getString(8)); // product_code
				entity.setProductCode(cursor.getString(9)); // PrdBatId
				entity.setReason(cursor.getString(10)); // subcatgcode
				entity.setUom(cursor.getString(11)); // matSubgroupCode
				orderEntities.add(entity);
			}
			cursor.close();
		}
		return orderEntities;
	}

	public ArrayList<OrderEntryEntity> getOrderByPoNumber(String storeId,
			String orderDate, String poNumber) {
		ArrayList<OrderEntryEntity> orderEntities = null;
		SQLiteDatabase sqLiteDatabase = dbHelper.getReadableDatabase();
		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		String userCode = sharedPreferences.getString("UserCode", "");
		// The header is chosen by its PO number instead of by MAX. If several pending headers
		// share that number, SQLite uses the first row the subquery returns.
		String subquery = "select OHH.Order_Number from OrderHeader OHH where OHH.Store_id = ?"
				+ "  and OHH.Order_Date = ?"
				+ " and OHH.UserCode = ? and OHH.poNumber = ? and OHH.uploadFlag = 'N'";
		String query = "Select distinct OH.Order_Number, OH.Store_id, OD.Line_Num, OD.ProductId,  OD.Order_Qty, OD.Line_Total, P.prdname, P.sellingpricewthtax, OD.product_code, OD.PrdBatId, P.subcatgcode, P.matSubgroupCode"
				+ " from OrderHeader OH, OrderDetail OD, Products P"
				+ " where OH.Order_Number = OD.Order_Number and "
				+ " OH.Order_Number = ( " + subquery + " )"
				+ " and  OD.ProductId = P.PrdId and OD.PrdBatId = P.prdbatid and OH.Store_id = ? "
				+ " and OH.Order_Date = ? and OH.UserCode = ? and OH.uploadFlag = 'N' ";

		Cursor cursor = sqLiteDatabase.rawQuery(query, new String[] { storeId,
				orderDate, userCode, String.valueOf(poNumber), storeId,
				orderDate, userCode });
		if (cursor != null) {
			int size = cursor.getCount();
			orderEntities = new ArrayList<OrderEntryEntity>(size);
			while (cursor.moveToNext()) {

				OrderEntryEntity entity = new OrderEntryEntity();
				entity.setOrderNumber(cursor.getString(0));
				entity.setStoreCode(cursor.getString(1)); // Store_id
				entity.setLineStatus(cursor.getString(2)); // Line_Num
				entity.setEntryId(cursor.getString(3)); // ProductId
				entity.setProductName(cursor.getString(4)); // Order_Qty
				entity.setQuantity(cursor.getString(5)); // Line_Total
				entity.setNotes(cursor.getString(6)); // prdname
				entity.setUnitPrice(cursor.getString(7)); // sellingpricewthtax, stored as PriceId
				entity.setBatchNumber(cursor.getString(8)); // product_code
				entity.setProductCode(cursor.getString(9)); // PrdBatId
				entity.setReason(cursor.getString(10)); // subcatgcode
				entity.setUom(cursor.getString(11)); // matSubgroupCode
				orderEntities.add(entity);
			}
			cursor.close();
		}
		return orderEntities;
	}

	/**
	 * The lines are deleted before the header, and both deletes are committed together.
	 */
	public void deleteOrder(String orderNumber) {

		SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
		sqLiteDatabase.beginTransaction();

		sqLiteDatabase.delete("OrderDetail", " Order_Number = ?",
				new String[] { orderNumber });

		sqLiteDatabase.delete("OrderHeader", " Order_Number = ?",
				new String[] { orderNumber });

		sqLiteDatabase.setTransactionSuccessful();
		sqLiteDatabase.endTransaction();

	}
	
	/**
	 * Only the lines are removed; the header row with this Order_Number stays.
	 */
	public void deleteOrderDetails(String orderNumber) {

		SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
		sqLiteDatabase.beginTransaction();

		sqLiteDatabase.delete("OrderDetail", " Order_Number = ?",
				new String[] { orderNumber });

		sqLiteDatabase.setTransactionSuccessful();
		sqLiteDatabase.endTransaction();

	}

	public void deleteStockCapture(String orderNumber) {

		SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
		sqLiteDatabase.beginTransaction();

		sqLiteDatabase.delete("StockCaptureDetail", " Order_Number = ?",
				new String[] { orderNumber });

		sqLiteDatabase.delete("StockCaptureHeader", " Order_Number = ?",
				new String[] { orderNumber });

		sqLiteDatabase.setTransactionSuccessful();
		sqLiteDatabase.endTransaction();

	}
	
	/**
	 * Only the lines are removed; the StockCaptureHeader row stays.
	 */
	public void deleteStockCaptureDetails(String orderNumber) {

		SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
		sqLiteDatabase.beginTransaction();

		sqLiteDatabase.delete("StockCaptureDetail", " Order_Number = ?",
				new String[] { orderNumber });

		sqLiteDatabase.setTransactionSuccessful();
		sqLiteDatabase.endTransaction();

	}

	
	
	
	public ArrayList<StockCaptureEntity> getPendingStockCaptures(
			String storeId, String orderDate) {
		ArrayList<StockCaptureEntity> stockCaptureEntities = null;
		SQLiteDatabase sqLiteDatabase = dbHelper.getReadableDatabase();
		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		String userCode = sharedPreferences.getString("UserCode", "");
		// Same selection as getPendingOrders: the newest pending header for the store, date and
		// user, read from the stock-capture tables.
		String subquery = "select MAX(OHH.Order_Number) from StockCaptureHeader OHH where OHH.Store_id = ?"
				+ "  and OHH.Order_Date = ?"
				+ " and OHH.UserCode = ? and OHH.uploadFlag = 'N'";
		// The last column is the product's DistStock, where getPendingOrders reads
		// matSubgroupCode.
		String query = "Select distinct OH.Order_Number, OH.Store_id, OD.Line_Num, OD.ProductId,  OD.Order_Qty, OD.Line_Total, P.prdname, P.sellingpricewthtax, OD.product_code, OD.PrdBatId, P.subcatgcode, P.DistStock"
				+ " from StockCaptureHeader OH, StockCaptureDetail OD, Products P"
				+ " where OH.Order_Number = OD.Order_Number and "
				+ " OH.Order_Number = ( "
				+ subquery
				+ " )"
				+ " and  OD.ProductId = P.PrdId and OD.PrdBatId = P.prdbatid and OH.Store_id = ? "
				+ " and OH.Order_Date = ? and OH.UserCode = ? and OH.uploadFlag = 'N' ";
		Cursor cursor = sqLiteDatabase.rawQuery(query, new String[] { storeId,
				orderDate, userCode, storeId, orderDate, userCode });
		if (cursor != null) {
			int size = cursor.getCount();
			stockCaptureEntities = new ArrayList<StockCaptureEntity>(size);
			try {
			while (cursor.moveToNext()) {
				StockCaptureEntity entity = new StockCaptureEntity();
				entity.setNotes(cursor.getString(0)); // Order_Number
				entity.setReference(cursor.getString(1)); // Store_id, the RtrId
				entity.setUnitOfMeasure(cursor.getString(2)); // Line_Num
				entity.setBarcode(cursor.getString(3)); // ProductId
				entity.setCountedBy(cursor.getString(4)); // Order_Qty
				entity.setStockCode(cursor.getString(5)); // Line_Total, the stock value
				entity.setLotNumber(cursor.getString(6)); // prdname, the row label
				entity.setProductName(cursor.getString(7)); // sellingpricewthtax, stored as PriceId
				entity.setStatus(cursor.getString(8)); // product_code
				entity.setBinCode(cursor.getString(9)); // PrdBatId
				entity.setSerialNumber(cursor.getString(10)); // subcatgcode
				// A null or non-numeric DistStock makes parseInt throw NumberFormatException. The
				// finally block still closes the cursor in that case.
				entity.setMinimumLevel(Integer.parseInt(cursor.getString(11)));
				stockCaptureEntities.add(entity);
			}
			} finally {
				cursor.close();
			}
		}
		return stockCaptureEntities;
	}

}

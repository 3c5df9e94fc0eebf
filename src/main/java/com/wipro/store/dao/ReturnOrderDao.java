/*
 * Writes and reads return orders in the ReturnOrderHeader and ReturnOrderDetail tables through the
 * database helper from BaseDao. A header is inserted first, and its new order number then keys the
 * detail rows written by insertDetails and read back by getReturnOrders. Header writes run in
 * their own transactions and commit only when a row was affected, while both deletes always
 * commit.
 */
package com.wipro.store.dao;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;

import com.wipro.store.entity.ReturnOrderEntity;

import java.util.ArrayList;
import java.util.List;

public class ReturnOrderDao extends BaseDao {

    public ReturnOrderDao(Context context){
		super(context);
	}

	/**
	 * Returns the number of header rows changed; zero means no header has that order number and
	 * nothing is committed.
	 */
	public int updateHeader(ContentValues contentValues, String orderNumber)
	{
		SQLiteDatabase myDb = dbHelper.getWritableDatabase();
		myDb.beginTransaction();
		final int i = myDb.update("ReturnOrderHeader", contentValues, " Order_Number = ?", new String[]{orderNumber});
		if(i > 0)
		{
			myDb.setTransactionSuccessful();
		}
		myDb.endTransaction();	
		return  i;
	}

	public long insertHeader(ContentValues contentValues, String empId, String headerTag)
	{
		SQLiteDatabase myDb = dbHelper.getWritableDatabase();
		myDb.beginTransaction();
		// insert returns -1 on failure, so the serial number step runs only for a real row id.
		final long orderNo =  myDb.insert("ReturnOrderHeader", null, contentValues);
		if(orderNo > 0){
		  // serial number is built from the tag, the employee id and the new order number
		  ContentValues cv = new ContentValues(1);
		  cv.put("srno", headerTag + empId.toString() + orderNo);
		  // The new row is found by comparing Order_Number with the returned row id. For tag "R",
		  // employee id "E7" and row id 15 the serial is "RE715". If this update changes no row,
		  // the transaction ends without being marked successful and the insert is rolled back
		  // with it.
		  if(myDb.update("ReturnOrderHeader",cv," Order_Number = ?",new String[] { "" + orderNo }) > 0){
			  myDb.setTransactionSuccessful();
			}
	    }		
		myDb.endTransaction();
		return orderNo;			
	}

	/**
	 * Builds one ContentValues per entity, each carrying the same order number and uploadFlag "N",
	 * and passes the list to insertRows in BaseDao for the write.
	 */
	public long insertDetails(List<ReturnOrderEntity> returnOrders, Long orderNumber) {
        List<ContentValues> list = new ArrayList<ContentValues>(returnOrders.size());
        for(ReturnOrderEntity returnOrder : returnOrders) {
            ContentValues cv = new ContentValues();
            cv.put("Order_Number", orderNumber);
            cv.put("Product_Code", returnOrder.getComments());
            cv.put("Order_Qty", returnOrder.getReasonText());
            cv.put("uploadFlag", "N");
            cv.put("Line_total", returnOrder.getRefundCode());
            cv.put("ReasonCodeId", returnOrder.getQuantity());
            cv.put("priceId", returnOrder.getCarrier());
            // Approved entities are stored as "2" and others as "1"; getReturnOrders reads 2 back
            // as approved.
            cv.put("Usr_Stk_Typ", returnOrder.isApproved() ? "2" : "1");
            list.add(cv);
        }
        return super.insertRows("ReturnOrderDetail", list);
    }

	public ArrayList<ReturnOrderEntity> getReturnOrders(String custId, String date)
	{
		ArrayList<ReturnOrderEntity> returnOrders = null;
		SharedPreferences pre = PreferenceManager.getDefaultSharedPreferences(context);
		String usrcode=pre.getString("UserCode", "");

        SQLiteDatabase sqlDb = dbHelper.getReadableDatabase();
        // The products subquery groups by prdid so each product contributes one name and price
        // row, which keeps a detail line from repeating once per product row. Results are limited
        // to the given store, the saved user code and an exact match on the order date string.
        String query = "Select  rh.order_number, rh.store_id, rd.product_code, rd.order_qty, " +
                "p.prdname, P.sellingpricewthtax, rd.Line_Total, rd.usr_stk_typ " +
                "from  returnorderHeader rh,  returnorderDetail rd join " +
                "(select prdid, prdname, sellingpricewthtax from products group by prdid ) as P " +
                "on rd.Product_code = P.PrdId and rh.order_Number = rd.order_Number and " +
                " rd.Product_code = P.PrdId and  rh.store_id = ? and rh.UserCode = ? and rh.order_Date = ? ";
        Cursor cursor = sqlDb.rawQuery(query, new String[]{custId, usrcode, date});
        if(cursor != null){
            // A cursor with no rows gives an empty list; null is returned only when no cursor
            // comes back.
            returnOrders = new ArrayList<ReturnOrderEntity>(cursor.getCount());
	    	while(cursor.moveToNext())
	    	{
	    		ReturnOrderEntity returnOrder = new ReturnOrderEntity();
	    		returnOrder.setReturnNumber(cursor.getString(0));
	    		returnOrder.setCustomerName(cursor.getString(1));
	    		returnOrder.setComments(cursor.getString(2));
	    		returnOrder.setReasonText(cursor.getString(3));
	    		returnOrder.setRefundStatus(cursor.getString(4));
	    		returnOrder.setCarrier(cursor.getString(5));
	    		returnOrder.setRefundCode(cursor.getString(6));
	    		int approved = cursor.getInt(7);
	    		// Any value other than 2 marks the line unapproved.
	    		if(approved == 2)
	    		{
	    			returnOrder.setApproved(true);	
	    		}else
	    		{
	    			returnOrder.setApproved(false);	
	    		}	    		
	    		returnOrders.add(returnOrder);
	    	}
	    	cursor.close();
    	 }
		return returnOrders;
	}
    
    public void deleteOrder(String orderNumber)
    {
        SQLiteDatabase myDb = dbHelper.getWritableDatabase();
        myDb.beginTransaction();
        // Details are removed before their header inside one transaction, so both deletes commit
        // together; the transaction is marked successful even when no row matched.
        myDb.delete("ReturnOrderDetail", " Order_Number = ?", new String[]{orderNumber});
        myDb.delete("ReturnOrderHeader", " Order_Number = ?", new String[]{orderNumber});
    	myDb.setTransactionSuccessful();
    	myDb.endTransaction();
    }
    
    public void deleteDetails(String orderNumber)
    {
        SQLiteDatabase myDb = dbHelper.getWritableDatabase();
        myDb.beginTransaction();
        // Only the detail lines are removed; the header row stays under its order number.
        myDb.delete("ReturnOrderDetail", " Order_Number = ?", new String[]{orderNumber});
    	myDb.setTransactionSuccessful();
    	myDb.endTransaction();
    }
}

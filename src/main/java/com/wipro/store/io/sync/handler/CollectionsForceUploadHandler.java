/*
 * Sends the current user's receipt-invoice rows to the server and flags them as uploaded, and can
 * also load receipt invoices from a JSON feed into the local table. The constructor caches
 * DistCode and UserCode from the default shared preferences. uploadAllReceipts reads every
 * Receiptinvoice row for that user and turns each one into JSON with cursorToJson. It posts them
 * as one batch with a key and, on success, sets UploadFlag to Y inside a single transaction.
 * sendRequest is the download path: it parses a JSON array into entities and inserts them in one
 * ORMLite batch.
 */
package com.wipro.store.io.sync.handler;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import com.wipro.store.io.sync.ServiceResponseHandler;
import com.wipro.store.jacksonEntities.Receiptinvoice;
import com.wipro.store.jacksonEntities.SFAEntity;
import com.wipro.store.dao.RecordCounter;
import com.wipro.store.database.SfaDatabaseHelper;
import com.wipro.store.helper.WebServiceClient;
import com.wipro.store.utilites.DateUtils;

import java.io.IOException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CollectionsForceUploadHandler extends ServiceResponseHandler{
	private String distCode="";
	private String userCode="";
	/**
	 * Looked up lazily on the first sendRequest call and reused on later calls.
	 */
	private RuntimeExceptionDao<Receiptinvoice, Integer> receiptDao;
	@Override
	public int sendRequest(final String url) throws IOException {
		if (receiptDao == null) {
			receiptDao = SfaDatabaseHelper.getSharedInstance(this.context)
					.getReceiptinvoiceDao();
		}
		int count=0;
		// The response is streamed with Jackson rather than loaded whole. The loop stops at the
		// END_ARRAY token, and Receiptinvoice.parse reads each element.
		JsonParser jp=new JsonFactory().createParser(new URL(url));
		final List<Receiptinvoice> entities=new ArrayList<Receiptinvoice>();
		
		while(jp.nextToken()!=JsonToken.END_ARRAY)
		{
			SFAEntity sfaEntity=new Receiptinvoice();
			sfaEntity.parse(jp);
			entities.add((Receiptinvoice) sfaEntity);
			count++;
		}
		// All parsed receipts are inserted through one callBatchTasks call, so the creates run as
		// a single batch. The returned count is the number parsed: an array of three objects
		// returns 3.
		receiptDao.callBatchTasks(new Callable<Void>() {

			@Override
			public Void call() throws Exception {
				for (Receiptinvoice receipt : entities) {
					receiptDao.create(receipt);
				}
				return null;
			}

		});
		
		return count;
	}
	/**
	 * DistCode and UserCode are read once, and a missing preference becomes an empty string that
	 * then goes into every payload and into the key. url is the relative path later passed to
	 * postEntity.
	 */
	public CollectionsForceUploadHandler(Context context) {
		this.context = context;
		handlerName = CollectionsForceUploadHandler.class.getName();
		this.url = "/upload/receiptInvoice";
		SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(context);
		distCode=settings.getString("DistCode", "");
		userCode=settings.getString("UserCode", "");
	}

	@Override
	
	protected int execute() {
		RecordCounter counter;
		counter = new RecordCounter(context);		
		
		return 0;
	}
	/**
	 * Maps one cursor row to the server's field names by column position, so the indexes must
	 * follow the SELECT order in uploadAllReceipts. For example, 0 is UserCode (sent as srpcde), 3
	 * is InvrcpAmt and 20 is upinvrcpno. A JSONException is printed and the partly filled object
	 * is still returned.
	 */
	protected JSONObject cursorToJson(Object cursorToRead){
		Cursor cursor = (Cursor) cursorToRead;
		JSONObject jsonObject=new JSONObject();
		try {
			jsonObject.put("distcode", distCode);
			jsonObject.put("srpcde", cursor.getString(0));
			// invrcpno is filled from upinvrcpno at index 20, not from InvRcpNo at index 1. The
			// server therefore receives the same value that is later used to flag the row.
			jsonObject.put("invrcpno", cursor.getString(20));  
			jsonObject.put("invrcpdate", cursor.getString(2));
			jsonObject.put("invrcpamt", cursor.getDouble(3));
			jsonObject.put("salinvno", cursor.getString(4));
			jsonObject.put("salinvdate", cursor.getString(5));
			jsonObject.put("salinvamt", cursor.getDouble(6));
			jsonObject.put("invrcpmode", cursor.getString(7));
			jsonObject.put("bnkbrid", cursor.getInt(8));
			jsonObject.put("invinsno", cursor.getString(9));
			jsonObject.put("invinsdate", cursor.getString(10));
			jsonObject.put("invdepdate", cursor.getString(11));
			jsonObject.put("invinssta", cursor.getString(12));
			jsonObject.put("cashamt", cursor.getDouble(13));
			jsonObject.put("chequeamt", cursor.getDouble(14));
			jsonObject.put("uploadflag", cursor.getString(15));
			jsonObject.put("latitude", cursor.getString(16));
			jsonObject.put("longitude", cursor.getString(17));
			jsonObject.put("timestamp", cursor.getString(18));
			jsonObject.put("remarks", cursor.getString(19));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return jsonObject;
	}
	public boolean uploadAllReceipts() {
		// MMM writes the month as an abbreviated name in the default locale, so the text handed to
		// DateUtils.toKey depends on the device locale.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MMM-dd HH:mm:ss.SSS");
    	SQLiteDatabase sqliteDatabase = null;
		sqliteDatabase = SfaDatabaseHelper.getInstance(context).getWritableDatabase();
		Cursor cur= sqliteDatabase.rawQuery("Select  UserCode, InvRcpNo , InvRcpDate , InvrcpAmt  , SalInvNo  , SalInvDate  , SalInvAmt  , InvRcpMode  , BnkBrId  , InvInsNo  , InvInsDate " +
				", InvDepDate  , InvInsSta  , CashAmt  , ChequeAmt , UploadFlag, latitude, longitude, timestamp, remarks, upinvrcpno  from Receiptinvoice where UserCode = ?",
				new String[]{userCode});
		WebServiceClient sfaWSClient = new WebServiceClient(context, this);
		JSONObject jsonObject = new JSONObject();
		JSONArray jsonArray =new JSONArray();
		List<String> upinvrcpnoList=new ArrayList<String>();
		// With no matching rows, nothing is posted or updated and the method only reports the
		// inherited failure state.
		if (cur.getCount() > 0){
			while(cur.moveToNext()){
				// Ids are collected in cursor order alongside the JSON, so exactly the rows that
				// were sent can be flagged after the post.
				upinvrcpnoList.add(cur.getString(20));
				jsonArray.put(cursorToJson(cur));
			}
    	java.util.Date date = new java.util.Date();
    	// The key is distCode, then userCode, then the toKey result. For example, D1 and U7 give
    	// D1U7 followed by the converted time.
    	String key=distCode.toString()+userCode.toString()+DateUtils.toKey(sdf.format(date));
		try {
			jsonObject.put("collections", jsonArray);
			jsonObject.put("key", key);
			StringEntity stringEntity = new StringEntity(jsonObject.toString());
			stringEntity.setContentType("application/json");
			// Any exception while building or posting the entity is printed, not rethrown, so
			// success is judged only by isFailed().
			sfaWSClient.postEntity(this.url, stringEntity);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(!isFailed()){
			// All flag updates share one transaction, so either every sent row becomes Y or none
			// does.
			sqliteDatabase.beginTransaction();			
			boolean updated = false;
			// rows are marked uploaded only when the response value matches the sent key
			if(key.equalsIgnoreCase(requestUrl)) {
				updated=true;
				for (String upinvrcpno : upinvrcpnoList){
					ContentValues values = new ContentValues(1);
					values.put("UploadFlag", "Y");
			     //any condition or selection criteria is determined and specified as string
			     int i=sqliteDatabase.update("Receiptinvoice", values, "upinvrcpno = ? ", new String[]{upinvrcpno});	
			     // An upinvrcpno that matches no row clears updated. The transaction is then ended
			     // without being marked successful, and every update in it is rolled back.
			     if(i <=0){
			    	 updated=false;
			     }
				}
				if (updated) {
					sqliteDatabase.setTransactionSuccessful();
				}
	        }
			// Ending without setTransactionSuccessful, which includes the case where the key does
			// not match, discards all the updates.
			sqliteDatabase.endTransaction();
		}
	}
		// True when the inherited failure flag is unset, whether or not any rows were actually
		// flagged.
		return !isFailed();
	}
}

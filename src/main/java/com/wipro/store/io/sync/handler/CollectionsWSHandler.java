/*
 * Uploads the current user's not-yet-uploaded receipt invoices and marks them as sent, and can
 * also fill the receipt table from a JSON feed. The constructor caches DistCode and UserCode from
 * the default preferences. uploadPendingReceipts selects rows with UploadFlag N, converts each one
 * with cursorToJson and posts them together with a generated key. If the post succeeds, it sets
 * UploadFlag to Y for every sent row in one transaction. sendRequest parses a downloaded JSON
 * array into Receiptinvoice objects and inserts them in one ORMLite batch.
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

public class CollectionsWSHandler extends ServiceResponseHandler {
	private String distCode="";
	private String userCode="";
	/**
	 * Fetched on the first sendRequest call only, then reused.
	 */
	private RuntimeExceptionDao<Receiptinvoice, Integer> receiptDao;
	@Override
	public int sendRequest(final String url) throws IOException {
		if (receiptDao == null) {
			receiptDao = SfaDatabaseHelper.getSharedInstance(this.context)
					.getReceiptinvoiceDao();
		}
		int count=0;
		// Tokens are pulled one at a time from the URL stream until the END_ARRAY token. Each
		// element is read by Receiptinvoice.parse and counted.
		JsonParser jp=new JsonFactory().createParser(new URL(url));
		final List<Receiptinvoice> entities=new ArrayList<Receiptinvoice>();
		
		while(jp.nextToken()!=JsonToken.END_ARRAY)
		{
			SFAEntity sfaEntity=new Receiptinvoice();
			sfaEntity.parse(jp);
			entities.add((Receiptinvoice) sfaEntity);
			count++;
		}
		// One callBatchTasks call runs every create as a single batch. count equals the elements
		// parsed, so a four-element array returns 4.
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
	 * A missing DistCode or UserCode preference becomes an empty string. That empty value then
	 * filters the query and forms part of the upload key.
	 */
	public CollectionsWSHandler(Context context) {
		this.context = context;
		handlerName = CollectionsWSHandler.class.getName();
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
	 * Reads columns by position, so the indexes must match the SELECT order in
	 * uploadPendingReceipts. For example, index 0 is UserCode (sent as srpcde) and index 15 is
	 * UploadFlag. A JSONException is printed and the partial object is returned.
	 */
	protected JSONObject cursorToJson(Object cursorToRead){
		Cursor cursor = (Cursor) cursorToRead;
		JSONObject jsonObject=new JSONObject();
		try {
			jsonObject.put("distcode", distCode);
			jsonObject.put("srpcde", cursor.getString(0));
			// invrcpno is taken from upinvrcpno at index 20, the same value used to flag the row
			// after upload. InvRcpNo at index 1 is not sent.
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
	public boolean uploadPendingReceipts() {
		
		// MMM produces a locale-dependent month name, so the string given to DateUtils.toKey
		// varies with the device locale.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MMM-dd HH:mm:ss.SSS");
    	
    	SQLiteDatabase sqliteDatabase = null;
		sqliteDatabase = SfaDatabaseHelper.getInstance(context).getWritableDatabase();
		// Only rows still flagged N for this user are selected, so rows set to Y after an earlier
		// successful upload are not resent.
		Cursor cur= sqliteDatabase.rawQuery("Select  UserCode, InvRcpNo , InvRcpDate , InvrcpAmt  , SalInvNo  , SalInvDate  , SalInvAmt  , InvRcpMode  , BnkBrId  , InvInsNo  , InvInsDate " +
				", InvDepDate  , InvInsSta  , CashAmt  , ChequeAmt , UploadFlag, latitude, longitude, timestamp, remarks, upinvrcpno  from Receiptinvoice  where UploadFlag   =  ?"+  " and UserCode = ?", new String[]{"N", userCode});
		WebServiceClient sfaWSClient = new WebServiceClient(context, this);
		JSONObject jsonObject = new JSONObject();
		JSONArray jsonArray =new JSONArray();
		List<String> upinvrcpnoList=new ArrayList<String>();
		// When no pending rows exist, nothing is posted and only the inherited failure flag
		// decides the return value.
		if (cur.getCount() > 0){
			while(cur.moveToNext()){
				// The upinvrcpno of each sent row is kept so the same rows can be flagged
				// afterwards.
				upinvrcpnoList.add(cur.getString(20));
				jsonArray.put(cursorToJson(cur));			
			}
    	java.util.Date date = new java.util.Date();
    	// The key is distCode plus userCode plus the toKey result. For example, D1 and U7 give
    	// D1U7 followed by the converted time.
    	String key=distCode.toString()+userCode.toString()+DateUtils.toKey(sdf.format(date));
		try {
			jsonObject.put("collections", jsonArray);
			jsonObject.put("key", key);
			StringEntity stringEntity = new StringEntity(jsonObject.toString());
			stringEntity.setContentType("application/json");
			// Exceptions while building or posting are printed and swallowed, so the code below
			// relies only on isFailed().
			sfaWSClient.postEntity(this.url, stringEntity);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(!isFailed()){
			// Grouping every flag update in one transaction means a partial failure leaves all
			// rows at N for the next attempt.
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
			     // A zero-row update clears updated, so setTransactionSuccessful is skipped and
			     // endTransaction rolls back every update.
			     if(i <=0){
			    	 updated=false;
			     }
				}
				if (updated) {
					sqliteDatabase.setTransactionSuccessful();
				}
	        }
			sqliteDatabase.endTransaction();
		}
	}
		// True whenever the inherited failure flag is unset, even if the flags were rolled back.
		return !isFailed();
	}
}

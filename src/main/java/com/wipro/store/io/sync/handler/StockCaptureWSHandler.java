/*
 * Moves retailer stock capture rows in both directions. sendRequest streams a JSON array from the
 * given URL with Jackson, lets each StockCaptureDetail parse its own entry and inserts them all in
 * one batch. uploadPending collects local rows flagged N and posts them, with a generated key, as
 * one JSON body through WebServiceClient. On success it flips those rows to Y inside a
 * transaction. buildJson turns one cursor row into an entry of that body, and execute always
 * reports 0.
 */
package com.wipro.store.io.sync.handler;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;
import android.util.Log;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import com.wipro.store.dao.RecordCounter;
import com.wipro.store.database.SfaDatabaseHelper;
import com.wipro.store.helper.WebServiceClient;
import com.wipro.store.io.sync.ServiceResponseHandler;
import com.wipro.store.jacksonEntities.SFAEntity;
import com.wipro.store.jacksonEntities.StockCaptureDetail;
import com.wipro.store.utilites.DateUtils;

import java.io.IOException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StockCaptureWSHandler extends ServiceResponseHandler{
	SharedPreferences prefs;
	/**
	 * Read once at construction and used only in the upload key; buildJson rereads both codes from
	 * preferences for each row.
	 */
	private Object distCode;
	private Object userCode;
	/**
	 * Fetched lazily on the first sendRequest call.
	 */
	private RuntimeExceptionDao<StockCaptureDetail, String> detailDao;
	
	
	
	public StockCaptureWSHandler(Context context) {
		this.context = context;
		this.handlerName = StockCaptureWSHandler.class.getName();
		this.baseUrl = "/upload/retailerStockCapture";
		this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
		this.distCode = prefs.getString("DistCode", "");
		this.userCode = prefs.getString("UserCode", "");
	}

	@Override
	protected int execute() {
		RecordCounter counter = new RecordCounter(context);
		return 0;
	}



	@Override
	public int sendRequest(String uri) throws IOException {
		if (detailDao == null) {
			detailDao = SfaDatabaseHelper.getSharedInstance(context).getStockCaptureDetailDao();
		}

		JsonFactory f = new JsonFactory();
		URL url = new URL(uri);
		int count = 0;
		// The parser reads straight from the URL stream, so the response is never held as one
		// string.
		JsonParser parser = f.createParser(url);
		List<SFAEntity> records = new ArrayList<SFAEntity>();
		// Reads entities until the closing bracket of the top-level array; a stream that ends
		// without one stops the loop at its end.
		JsonToken token;
		while ((token = parser.nextToken()) != JsonToken.END_ARRAY && token != null){
			SFAEntity column = new StockCaptureDetail();
			column.parse(parser);
			records.add(column);
			count++;
		}

		// Inserts start only after parsing ends. create adds a new row for each entity, and the
		// returned count is the number of entities parsed.
		detailDao.callBatchTasks(new Callable<Void>(){
			@Override
			public Void call() {
				for(SFAEntity record:records){
					detailDao.create((StockCaptureDetail)record);      	
				} 
				return null;
			}

		});
		return count;
	}
	
	
	public boolean uploadPending() {
		SfaDatabaseHelper databaseHelper = SfaDatabaseHelper.getInstance(context);
		SQLiteDatabase readabledb = databaseHelper.getReadableDatabase();
		// The column order fixes the indexes used by buildJson and idList: 0 is RtrId, 2
		// Order_Qty, 3 UploadFlag, 4 remarks, 7 stockKeyNo, 8 urcCode and 9 id.
		Cursor cursor = readabledb.rawQuery("Select "
						+ " RtrId, ProductId, Order_Qty, UploadFlag, remarks, order_number , Line_Num, stockKeyNo,"
						+ " urcCode,id from StockCaptureDetail where UploadFlag = ?",
				new String[] { "N" });
		WebServiceClient serviceClient = new WebServiceClient(context, this);
		JSONObject jobj = new JSONObject();
		JSONArray jarray = new JSONArray();
		ArrayList<String> idList = new ArrayList<String>();

		// With no pending rows nothing is posted, and the result depends only on isFailed.
		if (cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				idList.add(cursor.getString(9));
				JSONObject json = buildJson(cursor);
				jarray.put(json);
				Log.e(handlerName, json.toString());
			}
			StringEntity entity = null;
			
			SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MMM-dd HH:mm:ss.SSS");
			// The key joins both codes with DateUtils.toKey applied to the current time in this
			// format, so each upload sends a fresh key.
			String key = "" + distCode.toString() + userCode.toString() + DateUtils.toKey(dateFormatter.format(new Date()));
			try {
				jobj.put("stocks", jarray);
				jobj.put("key", key);
				entity = new StringEntity(jobj.toString());
				entity.setContentType("application/json");
				// A failure to build or post the body is only printed; the outcome is then read
				// from isFailed.
				serviceClient.postEntity(baseUrl, entity);
			} catch (Exception e) {	e.printStackTrace(); }

			boolean result = isFailed();
			if (!result) {
				SQLiteDatabase writablecb = databaseHelper.getWritableDatabase();
				// Every pending id is updated inside one transaction, so the flags change together
				// or not at all.
				writablecb.beginTransaction();
				// rows are marked as uploaded only when the returned key matches the sent one
				if (key.equalsIgnoreCase(requestUrl)) {
					boolean transaction = true;
					Iterator iterator = idList.iterator();
					while (iterator.hasNext()) {
						String id = (String) iterator.next();
						ContentValues value = new ContentValues(1);
						value.put("UploadFlag", "Y");
						int update = writablecb.update("StockCaptureDetail",
								value, "id = ? ",
								new String[] { id });
						// An id that matches no row leaves the transaction unmarked, so every flag
						// set in this pass is discarded.
						if (update <= 0) {
							transaction = false;
						}
					}

					if (transaction) {
						writablecb.setTransactionSuccessful();
					}
				}
				// If the transaction was not marked successful, including when the keys differ,
				// endTransaction rolls back. The rows then stay N for the next upload.
				writablecb.endTransaction();
			}
		}

		return !isFailed();
	}
	
	/**
	 * The argument must be a Cursor positioned on a row of the uploadPending query.
	 */
	protected JSONObject buildJson(Object payment) {
		Cursor cursor = (Cursor) payment;
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
		String sdistributorCode = settings.getString("DistCode", "");
		String sSalesManCode = settings.getString("UserCode", "");
		JSONObject json = new JSONObject();
		try {
			json.put("distcode", sdistributorCode);
			json.put("srpcde", sSalesManCode);
			json.put("rtrid", cursor.getString(0));
			json.put("prdid", cursor.getString(1));
			json.put("stock", cursor.getInt(2));
			json.put("uploadflag", cursor.getString(3));
			// A null or empty remark is sent as the literal text remarks.
			if(cursor.getString(4) != null && !cursor.getString(4).equals("") ){
				json.put("remarks", cursor.getString(4));
			}else{
				json.put("remarks", "remarks");
			}
			json.put("stockkeyno", cursor.getString(7));
			json.put("urccode", cursor.getString(8));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

}

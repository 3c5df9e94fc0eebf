/*
 * Uploads the current user's return orders to the server and marks their headers as uploaded once
 * the upload is accepted; it can also download return-order detail records into the local store.
 * uploadPendingReturnOrders reads ReturnOrderHeader rows for the stored UserCode whatever their
 * upload flag, so it sends them again. It builds one JSON object per header, nests its lines under
 * "details", wraps the batch with a key and posts it in a single request. sendRequest streams a
 * JSON array from a URL into ReturnOrderDetail entities and inserts them as one batch.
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

import com.wipro.store.dao.RecordCounter;
import com.wipro.store.database.SfaDatabaseHelper;
import com.wipro.store.helper.WebServiceClient;
import com.wipro.store.io.sync.ServiceResponseHandler;
import com.wipro.store.jacksonEntities.ReturnOrderDetail;
import com.wipro.store.jacksonEntities.SFAEntity;
import com.wipro.store.utilites.DateUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReturnOrderForceUploadHandler extends ServiceResponseHandler{
	private RuntimeExceptionDao<ReturnOrderDetail,Integer> detailStore;
	/**
	 * Read once in the constructor and kept as Object. The upload key is built from these cached
	 * values, while the JSON fields reread preferences, so a code changed after construction
	 * reaches the fields but not the key.
	 */
	private Object distCode, userCode; 
	SharedPreferences prefs;
	public ReturnOrderForceUploadHandler(Context context){
		this.context= context;
		this.handlerName = ReturnOrderForceUploadHandler.class.getName();
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		this.distCode = prefs.getString("DistCode", "");
		this.userCode = prefs.getString("UserCode","");
	}
	@Override
	public int sendRequest(String url) throws IOException {
		// Fetched on first use and then reused by later calls.
		if(detailStore==null)
			detailStore = SfaDatabaseHelper.getSharedInstance(context).getReturnOrderDetailDao();
		JsonFactory f = new JsonFactory();
		URL url1 = new URL(url);
		JsonParser jp = f.createParser(url1);
		int recordCount = 0;
		final List<ReturnOrderDetail> entities = new ArrayList<ReturnOrderDetail>();
		// Each pass hands the parser to a new ReturnOrderDetail, whose parse moves it forward. The
		// loop ends at END_ARRAY, so recordCount equals the number of entities collected.
		while (jp.nextToken() != JsonToken.END_ARRAY) {
			SFAEntity entity = new ReturnOrderDetail();
			entity.parse(jp);
			entities.add((ReturnOrderDetail) entity);
			recordCount++;
		}
		// Everything is parsed into memory first, then inserted inside callBatchTasks so the
		// creates run as one ORMLite batch.
		detailStore.callBatchTasks(new Callable<Void>() {
			@Override
			public Void call() {
				for(ReturnOrderDetail entity : entities){
					detailStore.create(entity);
				}
				return null;
			}
		});
		return recordCount;
	}
	@Override
	protected int execute() {
		RecordCounter recordCounter = new RecordCounter(context);
		// Returns 0 and deletes nothing here, so detail rows from earlier downloads are kept.
		return 0;
	}
	public boolean uploadPendingReturnOrders() {
		SQLiteDatabase database = SfaDatabaseHelper.getInstance(context).getReadableDatabase();
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		WebServiceClient serviceClient = new WebServiceClient(context,this);
		 // The inner join with Retailers means a header whose store_id has no matching rtrid is
		 // never sent. Because there is no uploadFlag condition, headers already set to Y are sent
		 // again. Column order fixes the indexes below: 1 Store_id, 2 rtrcode, 3 mktid, 4
		 // order_date, 5 remarks, 7 srno.
		 Cursor dealerCursor = database.rawQuery("Select oh.Order_Number, oh.Store_id, sl.rtrcode , sl.mktid, oh.order_date, oh.remarks, oh.timestamp, oh.srno from ReturnOrderHeader oh, Retailers sl where oh.store_id = sl.rtrid and oh.userCode = ?", new String[] {prefs.getString("UserCode", "")});
		 // Collects the srno of every header put in the payload; these are the rows later flagged
		 // Y.
		 List<String> losNumbers = new ArrayList<String>();
		JSONArray returnOrdersArray = new JSONArray();
		 // The post and the flag update both sit inside this block. With no matching headers,
		 // nothing is sent, no row changes, and the method only returns !isFailed().
		 if(dealerCursor.getCount() > 0){
			 while (dealerCursor.moveToNext()){
				 losNumbers.add(dealerCursor.getString(7));
				 	SharedPreferences headerPrefs = PreferenceManager.getDefaultSharedPreferences(context);
					SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
					String timeStamp = sdf.format(new Date());
					JSONObject jObj = new JSONObject();
					try {
						jObj.put("distcode", headerPrefs.getString("DistCode",""));
						jObj.put("mktid", dealerCursor.getInt(3));
						jObj.put("orddt", dealerCursor.getString(4));
						jObj.put("srno", dealerCursor.getString(7));
						jObj.put("remarks", "test sales-return from Mobile client");
						jObj.put("rtrcde", dealerCursor.getString(2));
						jObj.put("rtrid", dealerCursor.getString(1));
						jObj.put("srpcde", headerPrefs.getString("UserCode",""));
						jObj.put("srpid", headerPrefs.getString("UserId",""));
						jObj.put("uploadflag", "N");
						jObj.put("salesinvoicenum", "2");
						jObj.put("invoicetype", 0);
						jObj.put("returnMode", "0");
						jObj.put("remarks", dealerCursor.getString(5));
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// Products is inner-joined, so a line whose product_code has no Products row
					// is left out. Indexes: 0 order_number, 1 PrdId, 2 prdBatId, 3 priceId, 4
					// order_qty, 5 Line_Num, 6 ReasonCodeId, 7 usr_stk_typ, 9 srno.
					Cursor cursor = database.rawQuery("Select od.order_number, P.PrdId, P.prdBatId, P.priceId, od.order_qty, od.Line_Num, od.ReasonCodeId, od.usr_stk_typ, oh.timestamp, oh.srno from ReturnOrderdetail od, ReturnOrderHeader oh, Products P where  P.PrdId = od.product_code and oh.Order_number = od.Order_number and od.Order_number = "+dealerCursor.getInt(0), null);
					JSONObject advSettleDetailJObject = new JSONObject();
					JSONArray detailArray = new JSONArray();
					
					while(cursor != null && cursor.moveToNext()){
						 
						 SharedPreferences prefs1 = PreferenceManager.getDefaultSharedPreferences(context);
							SimpleDateFormat sdf1 = new SimpleDateFormat("yyyyMMddHHmmss");
							String timeStamp1 = sdf1.format(new Date());
							JSONObject jObj1 = new JSONObject();
							try {
								jObj1.put("distcode", prefs1.getString("DistCode",""));
								jObj1.put("srpcde", prefs1.getString("UserCode",""));
								jObj1.put("srno", cursor.getString(9));
								jObj1.put("sino", cursor.getString(0)+cursor.getString(5));
								jObj1.put("prdid", cursor.getString(1));
								jObj1.put("prdbatid", cursor.getString(2));
								jObj1.put("srqty", cursor.getString(4));
								jObj1.put("priceid", cursor.getString(3));
								jObj1.put("usrstktyp", cursor.getString(7));
								jObj1.put("reasonid", cursor.getString(6));
								jObj1.put("uploadflag", "N");
								jObj1.put("salesinvoicenum", "2");
							} catch (JSONException e) {
								e.printStackTrace();
							}
							detailArray.put(jObj1);
					 }
					if(cursor != null)
						cursor.close();
					try {
						// A header without detail lines is still sent, with an empty details
						// array.
						jObj.put("details", detailArray);
						returnOrdersArray.put(jObj);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					
			 }
		 SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MMM-dd HH:mm:ss.SSS");
		 String timeStamp2 = sdf2.format(new Date());
		 String distCode = this.distCode.toString();
		 String userCode = this.userCode.toString();
		 // Combines the cached codes with the current time, formatted as above and passed through
		 // DateUtils.toKey. The key travels with the batch and is later compared with requestUrl.
		 String key = distCode+userCode+DateUtils.toKey(timeStamp2);
		 try {
			 
				JSONObject orderJObj = new JSONObject();
				orderJObj.put("returnorders", returnOrdersArray);
				orderJObj.put("key", key);
				StringEntity entity;
				try {
					entity = new StringEntity(orderJObj.toString());
					System.out.println(entity);
					entity.setContentType("application/json");
					try {
						// Exceptions here are printed and swallowed; success is judged afterwards
						// only through isFailed().
						serviceClient.postEntity("/upload/returnOrder", entity);
					} catch (CertificateException e) {
						e.printStackTrace();
					}
						catch (NoSuchAlgorithmException e) {
						e.printStackTrace();
					}
						catch (KeyStoreException e) {
						e.printStackTrace();
					}
						catch (KeyManagementException e) {
						e.printStackTrace();
					}
						catch (IOException e) {
						e.printStackTrace();
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		 
		
		 if(!isFailed()){
			 SQLiteDatabase sfaDB = SfaDatabaseHelper.getInstance(context).getWritableDatabase();
			 ContentValues values = new ContentValues(1);
			 values.put("uploadFlag", "Y");
			 // Flags change only when requestUrl equals the key, ignoring case; otherwise the rows
			 // stay as they were.
			 if(key.equalsIgnoreCase(requestUrl)){
				 sfaDB.beginTransaction();
				 boolean transactionSuccessful = true;
				 for(String losnum : losNumbers){
					 if(sfaDB.update("ReturnOrderHeader",values, "srno = ? ", new String[] {losnum})<=0){
						 transactionSuccessful = false;
					 }
				 }
				 // The update is all-or-nothing. With three srnos where the second matches no row,
				 // setTransactionSuccessful is skipped and endTransaction rolls back all three
				 // updates.
				 if(transactionSuccessful){
					 sfaDB.setTransactionSuccessful();
				 }
				 sfaDB.endTransaction();
			}
		 }
		 }
		return !isFailed();
	}
	
	
}

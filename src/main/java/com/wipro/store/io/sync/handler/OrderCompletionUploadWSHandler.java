/*
 * Uploads outlets flagged as completed but not yet uploaded, then marks them uploaded locally.
 * uploadCompletedOutlets reads the matching OutletStatus rows and turns each into a JSON object
 * holding its urccode. It posts them with a key built from the saved distributor and user codes
 * plus the current time. It then updates the flags in one transaction, but only when the post did
 * not fail and the handler's requestUrl equals that key. execute does no counting and returns 0.
 */
package com.wipro.store.io.sync.handler;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;

import com.wipro.store.database.SfaDatabaseHelper;
import com.wipro.store.helper.WebServiceClient;
import com.wipro.store.io.sync.ServiceResponseHandler;
import com.wipro.store.utilites.DateUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderCompletionUploadWSHandler extends ServiceResponseHandler {
	
	SharedPreferences prefs; 
	/**
	 * Read once from preferences in the constructor; both default to an empty string when unset.
	 */
	private Object distCode;
	private Object userCode;

	public OrderCompletionUploadWSHandler(Context context) {
		
		this.context = context;
		this.handlerName = OrderCompletionUploadWSHandler.class.getName();
		this.url = "/upload/targetOutletStatus";
		
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		
		distCode = prefs.getString("DistCode", "");
		userCode = prefs.getString("UserCode", "");
	}

	@Override
	protected int execute() {
		return 0;
	}

	/**
	 * Expects a cursor on a row of the OutletStatus query below, whose column 1 is urccode; a JSON
	 * error is printed and the object is returned without the field.
	 */
	protected JSONObject outletToJson(Object obj) {
		Cursor c = (Cursor) obj;
		
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences((Context) this.context);
		JSONObject outletJSON = new JSONObject();
		try { 
			outletJSON.put("urccode", c.getString(1));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return outletJSON;
	}


	public boolean uploadCompletedOutlets() {
		
		SQLiteDatabase dBreadable = SfaDatabaseHelper.getInstance(context).getReadableDatabase();
		// Only rows with uploadFlag 'N' and greenColorFlag '1' are picked, with the columns id,
		// urccode, uploadFlag and greenColorFlag in that order.
		Cursor c = dBreadable.rawQuery("Select  id,urccode,uploadFlag,greenColorFlag" +
					"  from OutletStatus where uploadFlag = 'N' and greenColorFlag = '1'",null);
		
		WebServiceClient webClient = new WebServiceClient(context, this);
		
		int rowCount = c.getCount();
		// With no matching rows nothing is posted, and the result depends only on the handler's
		// failure state.
		if (c.getCount() > 0) {
			List<Integer> completedOutlets = new ArrayList<>();

			JSONObject orderObj = new JSONObject();
			JSONArray outlets = new JSONArray();
			while (c.moveToNext()) {
				// Column 0 is the row id, kept so that exactly these rows can be flagged after the
				// upload.
				completedOutlets.add(c.getInt(0));
				
				outlets.put(outletToJson(c));
			}
		
			SimpleDateFormat sdf = new SimpleDateFormat(
					"yyyy-MMM-dd HH:mm:ss.SSS");
			// The key is the distributor and user codes followed by DateUtils.toKey of the current
			// time formatted to milliseconds.
			String key = distCode.toString() + userCode.toString()
					+ DateUtils.toKey(sdf.format(new Date()));
			try {
				orderObj.put("targetOutlets", outlets);
				orderObj.put("key", key);
				StringEntity ent = new StringEntity(orderObj.toString());
				ent.setContentType("application/json");
				webClient.postEntity(this.url, ent);
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (!this.isFailed()) 
			{
				ContentValues values = new ContentValues(1);
				values.put("UploadFlag", "Y");
				boolean allTrue = true;
				SQLiteDatabase dBwritable = SfaDatabaseHelper.getInstance(context).getWritableDatabase(); 
				// Rows are flagged only when requestUrl matches the generated key, ignoring case.
				if(key.equalsIgnoreCase(this.requestUrl))
				{
				dBwritable.beginTransaction();
				for (Integer customerId : completedOutlets) 
				{
					int id = dBwritable.update("OutletStatus", values, "id = ? ",
							new String[] { String.valueOf(customerId) });
					if (id <= 0)
						allTrue = false;
				}

				// If any update touched no row, the transaction ends without being marked
				// successful, so every flag change in it is rolled back.
				if (allTrue) {
					dBwritable.setTransactionSuccessful();
				}
				dBwritable.endTransaction();
			}
			}
		}
			
		// Returns true unless the handler is marked failed.
		boolean success = true;
		if(this.isFailed())
			success = false;
		return success;
		
	}
	

}

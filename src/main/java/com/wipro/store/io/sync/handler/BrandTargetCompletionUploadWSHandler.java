/*
 * Uploads the brand targets that are completed but not yet uploaded, then marks them as uploaded.
 * uploadCompletedTargets reads the matching BrandTargetOutlet rows, turns each row into JSON with
 * cursorToJson, and wraps the list together with a key. The key is built from the distributor
 * code, the user code and the current time, and the payload is posted through WebServiceClient.
 * Rows are flagged "Y" only when the post is not reported as failed and the inherited requestUrl
 * matches the key.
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

public class BrandTargetCompletionUploadWSHandler extends ServiceResponseHandler {
	/**
	 * Default shared preferences; the distributor and user codes used in the upload key are read
	 * from here.
	 */
	SharedPreferences prefs;
	
	/**
	 * Instantiates a new brand target completion upload handler.
	 * 
	 * @param context
	 *            Context for this Activity
	 */
	public BrandTargetCompletionUploadWSHandler(Context context) {

		this.context = context;
		// Unlike the download handlers, this one uses the fully qualified class name as its
		// handler name.
		this.handlerName = BrandTargetCompletionUploadWSHandler.class.getName();
		this.url = "/upload/brandWiseTargetStatus";
		this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
		distCode = prefs.getString("DistCode", "");
		userCode = prefs.getString("UserCode", "");

	}
/**
 * These fields are declared after the constructor, but their null initializers run before the
 * constructor body, so the values read from preferences are kept.
 */
private Object distCode = null;
private Object userCode = null;
	/* (non-Javadoc)
	 * @see com.wipro.store.io.sync.ServiceResponseHandler#execute()
	 */
	@Override
	protected int execute() {
		// This handler has no local table to count, so it always reports 0.
		return 0;
	}
	/**
	 * Converts the current brand target record to JSON format.
	 * 
	 * @param logCursor
	 *            a pointer to the target record retrieved from the database
	 * @return JSONObject corresponding to the target record
	 */
	protected JSONObject cursorToJson(Object logCursor) {
		// Column indexes follow the SELECT order in uploadCompletedTargets: 1 is urccode and 2 is
		// brandCode. The id in column 0 is not sent.
		Cursor targetCursor = (Cursor) logCursor;
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		JSONObject json = new JSONObject();

		try {
			json.put("urccode", targetCursor.getString(1));
			json.put("brandCode", targetCursor.getString(2));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	public boolean uploadCompletedTargets() {
		SQLiteDatabase dbTarget = SfaDatabaseHelper.getInstance(context)
				.getReadableDatabase();
		// Selects rows with uploadFlag 'N' and completed = 1; BrandTargetOutletWSHandler stores
		// rows in exactly that state when the server reports a completed order.
		Cursor cur_targets = dbTarget
				.rawQuery(
						"Select  id, urccode,brandCode,brandAlias, completed, uploadFlag  from BrandTargetOutlet where uploadFlag = 'N' and completed = 1",
						null);

		WebServiceClient client = new WebServiceClient(context, this);
		cur_targets.getCount();
		
		// When no row matches, nothing is posted and the method returns the current isFailed
		// state.
		if (cur_targets.getCount() > 0) {
			List<Integer> ids = new ArrayList<Integer>();
			JSONObject object = new JSONObject();
			JSONArray status = new JSONArray();
			
			// ids and status are filled in the same cursor order, so the ids that get updated
			// later match the JSON entries that were sent.
			while (cur_targets.moveToNext()) {
				ids.add(cur_targets.getInt(0));
				status.put(cursorToJson(cur_targets));
			}
			final SimpleDateFormat sdf = new SimpleDateFormat(
					"yyyy-MMM-dd HH:mm:ss.SSS");
			// The key joins the distributor code, the user code and the DateUtils.toKey form of
			// the current time formatted as "yyyy-MMM-dd HH:mm:ss.SSS".
			String key = distCode.toString() + userCode.toString()
					+ DateUtils.toKey(sdf.format(new Date()));

			try {
				object.put("status", status);
				object.put("key", key);
				
			
				StringEntity entity = new StringEntity(object.toString());

				entity.setContentType("application/json");

				// Any exception while building or posting the payload is only printed; whether
				// rows are flagged depends on the isFailed check below.
				client.postEntity(url, entity);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (!isFailed()) {
				ContentValues values = new ContentValues(1);
				values.put("uploadFlag", "Y");
				SQLiteDatabase database = SfaDatabaseHelper.getInstance(context)
						.getWritableDatabase();
				// Rows are flagged only when the inherited requestUrl equals the key sent in this
				// payload, ignoring case.
				if (key.equalsIgnoreCase(requestUrl)) {
					database.beginTransaction();
					// If any id updates no row, setTransactionSuccessful is skipped and
					// endTransaction rolls back every update made in this pass, so the rows stay
					// at 'N'.
					boolean success = true;
					for (Integer id : ids) {
						int updatedRows = database.update("BrandTargetOutlet",
								values, "id = ? ",
								new String[] { String.valueOf(id) });
						if (updatedRows <= 0) {
							success = false;
						}
					}
					// Commit the transaction
					if (success) {
						database.setTransactionSuccessful();
					}
					database.endTransaction();
				}
			}
		}
		// Returns true when the upload is not marked as failed, including the case where no row
		// needed uploading.
		return !isFailed();
	}

}

/*
 * Uploads pending day-start check-ins: each DayStartInfo row with UploadFlag N becomes a JSON
 * object with location fields and an optional Base64 JPEG selfie, and the batch is posted with a
 * request key. After a successful post whose key matches requestUrl, the rows are flagged Y in one
 * transaction. sendRequest reads a remote JSON array through BeatCompliance.parse and counts its
 * elements.
 */
package com.wipro.store.io.sync.handler;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Log;

import com.j256.ormlite.dao.RuntimeExceptionDao;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.wipro.store.dao.RecordCounter;
import com.wipro.store.database.SfaDatabaseHelper;
import com.wipro.store.helper.WebServiceClient;
import com.wipro.store.io.sync.ServiceResponseHandler;
import com.wipro.store.jacksonEntities.BeatCompliance;
import com.wipro.store.jacksonEntities.DayStartInfo;
import com.wipro.store.utilites.DateUtils;

import java.io.ByteArrayOutputStream;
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

public class DayStartInfoWSHandler extends ServiceResponseHandler {

	SharedPreferences preferences;
	/**
	 * Distributor and rep codes captured at construction for the request key; buildDayStartJson
	 * rereads them from preferences.
	 */
	private Object distCode;
	private Object salesRepCode;




	private RuntimeExceptionDao<DayStartInfo, Long> dayStartStore;

	/**
	 * Reads elements from the stream at url until the closing bracket of the array, each through
	 * BeatCompliance.parse, and returns the element count; the DAO is obtained on the first call.
	 */
	@Override
	public int sendRequest(String url) throws IOException
	{
		
		if(dayStartStore ==null)
			dayStartStore = SfaDatabaseHelper.getSharedInstance(context).getDayStartInfoDao();
		int count =0;
		JsonParser parser = new JsonFactory().createParser(new URL(url));
		final List<BeatCompliance> entities = new ArrayList<BeatCompliance>();
		while (parser.nextToken() != JsonToken.END_ARRAY) {
		
			final BeatCompliance entity = new BeatCompliance();
			entity.parse(parser);
			entities.add(entity);
			count++;
			
		}
		dayStartStore.callBatchTasks(new Callable<Void>() {
            @Override
			public Void call() {
            	for (BeatCompliance entity : entities) {
            		
				}

				return null;
			}

		});
		

		return count;
		
		
	}

	/**
	 * Sets the upload path and handler name; context is assigned here because encodeImage and the
	 * upload use it.
	 */
	public DayStartInfoWSHandler(Context ctx) {
		new ArrayList<String>();
		preferences = PreferenceManager.getDefaultSharedPreferences(ctx);
		distCode = preferences.getString("DistCode", "");
		salesRepCode = preferences.getString("UserCode", "");
		this.context = ctx;
		handlerName = DayStartInfoWSHandler.class.getName();
		url = "/upload/dayStartInfo";
		PreferenceManager.getDefaultSharedPreferences(context).getString("UserCode", "");

	}

	/**
	 * On Android 11 and later the stored value is treated as a MediaStore image id, so a
	 * non-numeric value makes Long.parseLong throw, and an IOException while loading yields null.
	 * Older versions treat it as a file path and return null when it cannot be decoded.
	 */
	private String encodeImage(String imageURI) {


		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
			Uri contentUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Long.parseLong(imageURI));
			try {
				Bitmap bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), contentUri);
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				// The full-size bitmap is compressed at JPEG quality 100 before Base64 encoding.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
				byte[] b = baos.toByteArray();
				imageURI = org.apache.commons.codec.binary.Base64.encodeBase64String(b);
				return imageURI;
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else{
			Bitmap bmapforuplod = BitmapFactory.decodeFile(imageURI);
			if (bmapforuplod == null)
				return null;

			// Scales to a width of 512 keeping the aspect ratio
			final int maxSize = 512;
			double height = bmapforuplod.getHeight();
			double width = bmapforuplod.getWidth();
			// Height follows width: a 1024x768 photo becomes 512x384, and a narrower one is scaled
			// up to 512 wide.
			Bitmap out = Bitmap.createScaledBitmap(bmapforuplod, maxSize,(int) (maxSize / width * height), true);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			out.compress(Bitmap.CompressFormat.JPEG, 100, baos);
			byte[] b = baos.toByteArray();
			imageURI = org.apache.commons.codec.binary.Base64.encodeBase64String(b);
			return imageURI;

		}

		return  null;
	}


	@Override
	protected int execute() {
		RecordCounter recordCounter = new RecordCounter(context);
		return 0;
	}


	/**
	 * Returns true when nothing was pending or the post did not fail; an empty result skips the
	 * post.
	 */
	public boolean uploadDayStarts()
	{
		SfaDatabaseHelper dbHelper = SfaDatabaseHelper.getInstance(context);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// Column order matters: buildDayStartJson reads by index, and id is column 14.
		Cursor cursorForDayStart = db
				.rawQuery( "Select "
								+ " beatDate, latitude, longitude, dayStartDateTime, "
								+ "selfieLink, address , locale,  thoroughFare, subThouroughFare, area , adminArea, postalCode, country, premises, id " +
								"from DayStartInfo where UploadFlag = ?",

						new String[]{
								"N"});

		WebServiceClient webServiceClient = new WebServiceClient(context, DayStartInfoWSHandler.this);
		JSONObject myAssetJSOn = new JSONObject();
		JSONArray myAssetActionsJSONArray = new JSONArray();
		List idList = new ArrayList();
		if (cursorForDayStart.getCount() > 0){
			while (cursorForDayStart.moveToNext()) {

				// Ids are collected in cursor order so the same rows can be flagged after the
				// post.
				idList.add(cursorForDayStart.getInt(14));
				JSONObject jObjectForAction = buildDayStartJson(cursorForDayStart);
				myAssetActionsJSONArray.put(jObjectForAction);
				Log.e(handlerName, jObjectForAction.toString());
			}

			SimpleDateFormat simpleDateFormatForRandomizer = new SimpleDateFormat("yyyy-MMM-dd HH:mm:ss.SSS");
			String keyValueForRequest = distCode.toString() + salesRepCode.toString()
					+ DateUtils.toKey(simpleDateFormatForRandomizer.format(new Date()));

			try {
				myAssetJSOn.put("dayStart", myAssetActionsJSONArray);
				myAssetJSOn.put("key", keyValueForRequest);

				Log.e(handlerName, myAssetJSOn.toString());
				StringEntity postingString = new StringEntity(myAssetJSOn.toString());
				postingString.setContentType("application/json");
				webServiceClient.postEntity(url, postingString);

			} catch (Exception e) {
				e.printStackTrace();
			}

			if (!isFailed()) {
				db = SfaDatabaseHelper.getInstance(context).getWritableDatabase();
				db.beginTransaction();

				// requestUrl is inherited handler state; rows are flagged only when it equals this
				// request's key, ignoring case.
				if(keyValueForRequest.equalsIgnoreCase(requestUrl))
				{
					ContentValues values;
					boolean result = true;
					int affectedRows = 1;
					// Every id must update at least one row; if any update touches none, the
					// transaction is not marked successful and endTransaction rolls back all the
					// flags.
					for (int idval : (List<Integer>) idList) {
						values = new ContentValues(1);
						values.put("UploadFlag", "Y");
						affectedRows = db.update("DayStartInfo", values,
								"id = ? ", new String[] { String.valueOf(idval) });
						if (affectedRows > 0) {
						} else
							result = false;
					}

					if (result) {
						db.setTransactionSuccessful();
					}
				}

				db.endTransaction();
			}
		}

		cursorForDayStart.close();
		return isFailed() ? false : true;
	}

	/**
	 * Builds one object from the cursor's current row; dayStartTime is the device's current time
	 * at build, while dayStart is the stored dayStartDateTime column.
	 */
	protected JSONObject buildDayStartJson(Object cursorForAsset) {
		Cursor dayStartCursor = (Cursor) cursorForAsset;
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		String distCode = preferences.getString("DistCode", "");
		String salesRepCode = preferences.getString("UserCode", "");
		SimpleDateFormat simpleDateFormatForRandomizer = new SimpleDateFormat("yyyyMMdd");
		String currentDate = simpleDateFormatForRandomizer.format(new Date());
		String dayStartTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date());
		JSONObject actionDetailObject = new JSONObject();
		try {
			actionDetailObject.put("dayStart", dayStartCursor.getString(3));
			actionDetailObject.put("dayStartTime", dayStartTime);
			actionDetailObject.put("distCode", distCode);
			actionDetailObject.put("salesRepCode", salesRepCode);
			actionDetailObject.put("latitude", dayStartCursor.getString(1));
			actionDetailObject.put("longitude", dayStartCursor.getString(2));
			actionDetailObject.put("address", dayStartCursor.getString(5));
			actionDetailObject.put("locale", dayStartCursor.getString(6));
			actionDetailObject.put("thoroughFare", dayStartCursor.getString(7));
			actionDetailObject.put("subThouroughFare", dayStartCursor.getString(8));
			actionDetailObject.put("area", dayStartCursor.getString(9));
			actionDetailObject.put("adminArea", dayStartCursor.getString(10));
			actionDetailObject.put("postalCode", dayStartCursor.getString(11));
			actionDetailObject.put("country", dayStartCursor.getString(12));
			actionDetailObject.put("premises", dayStartCursor.getString(13));
			// A null selfie link sends an empty string; encodeImage can still return null for a
			// set link.
			if (dayStartCursor.getString(4) != null)
				actionDetailObject.put("dayStartImage", encodeImage(dayStartCursor.getString(4)));
			else
				actionDetailObject.put("dayStartImage", "");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return actionDetailObject;
	}

}

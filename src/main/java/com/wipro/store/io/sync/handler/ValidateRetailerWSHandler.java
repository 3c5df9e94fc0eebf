/*
 * Moves retailer validation data between the device and the server in both directions.
 * uploadRetailers reads the ValidateRetailer rows whose UploadFlag is "N", builds JSON for each
 * through buildRetailerJson and posts them with a time-based key through WebServiceClient. It
 * marks them "Y" in one transaction when the request has not failed and requestUrl equals that
 * key. sendRequest streams ValidateRetailer entities from the given URL with Jackson and inserts
 * them in a batch. execute always returns 0.
 */
package com.wipro.store.io.sync.handler;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.preference.PreferenceManager;

import com.j256.ormlite.dao.RuntimeExceptionDao;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.wipro.store.database.SfaDatabaseHelper;
import com.wipro.store.helper.WebServiceClient;
import com.wipro.store.io.sync.ServiceResponseHandler;
import com.wipro.store.jacksonEntities.SFAEntity;
import com.wipro.store.jacksonEntities.ValidateRetailer;
import com.wipro.store.utilites.DateUtils;

import org.apache.commons.codec.binary.Base64;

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

public class ValidateRetailerWSHandler extends ServiceResponseHandler {

	/**
	 * Read once in the constructor and used only to build the upload key, so a later change to the
	 * preferences is not seen by this instance.
	 */
	private Object distCode;
	private Object userCode;
	SharedPreferences preferences;
	private RuntimeExceptionDao<ValidateRetailer, String> dataStore;

	public ValidateRetailerWSHandler(Context context) {
		this.context = context;
		// The fully qualified class name serves as the handler name.
		this.handlerName = ValidateRetailerWSHandler.class.getName();
		this.url = "/upload/retailerApproval";
		preferences = PreferenceManager.getDefaultSharedPreferences(this.context);
		distCode = preferences.getString( "DistCode", "");
		userCode = preferences.getString("UserCode", "");
	}


	public boolean uploadRetailers() {
		// buildRetailerJson reads columns by index, so it depends on this select order: 0
		// distCode, 1 retailerCode, 2 retailerImage, 3 status, 4 timestamp, 6 Otp, 7 OtpResponse,
		// 8 otpNumber, and 9 the joined Retailers urccode. Changing the select list means changing
		// those indexes.
		Cursor onNewRetailersCursor = SfaDatabaseHelper.getInstance(this.context).getReadableDatabase().rawQuery(
				"Select  v.distCode, v.retailerCode, v.retailerImage, v.status,v.timestamp, v.uploadFlag,v.Otp,v.OtpResponse,v.otpNumber,r.urccode  from ValidateRetailer v  left join Retailers r on r.otpNumber = v.otpnumber where v.UploadFlag = ?" ,
				new String[] { "N" });
		WebServiceClient client = new WebServiceClient(context, this);
		onNewRetailersCursor.getCount();
		// With no pending rows nothing is posted, and the method returns the handler's current
		// failed state.
		if (onNewRetailersCursor.getCount() > 0) {
			List<String> pendingSaleCodes = new ArrayList();
			JSONObject jsonToSend = new JSONObject();
			JSONArray jsArray = new JSONArray();
			while (onNewRetailersCursor.moveToNext()) {
				// The raw retailerCode, possibly null, is kept for marking the row later, even
				// when the JSON sent urccode instead.
				pendingSaleCodes.add(onNewRetailersCursor.getString(1));
				jsArray.put(buildRetailerJson(onNewRetailersCursor));
			}
			SimpleDateFormat sd = new SimpleDateFormat("yyyy-MMM-dd HH:mm:ss.SSS");
			String s = sd.format(new Date());
			// The key joins the distributor code, the user code and DateUtils.toKey of the current
			// time, formatted with a three-letter month name and milliseconds.
			String key = distCode.toString() + userCode.toString() + DateUtils.toKey(s);
			try {
				jsonToSend.put("retailerApproval", jsArray);
				jsonToSend.put("key", key);
				StringEntity entity = new StringEntity(jsonToSend.toString());
				entity.setContentType("application/json");
				client.postEntity(url, entity);
			}catch (Exception e) {
				e.printStackTrace();
			}
			if (!isFailed()) {
				ContentValues inUploadableNewRetailerDataContentValue = new ContentValues(1);
				inUploadableNewRetailerDataContentValue.put("UploadFlag", "Y");
				SQLiteDatabase db = SfaDatabaseHelper.getInstance(this.context).getWritableDatabase();
				// Rows are marked only when requestUrl equals the key, ignoring case; otherwise
				// they stay "N" and are picked up by the next upload.
				if (String.valueOf(key).equalsIgnoreCase(this.requestUrl)) {
					db.beginTransaction();
					boolean result = true;
					// A null code, or an update that touches no row, clears result. The
					// transaction then ends without success, and every update in it is rolled
					// back: one null code among five means none of the five are marked "Y".
					for (String code : pendingSaleCodes) {
						if (code == null) {
							result = false;
							continue;
						}
						int rowsAffected = db.update("ValidateRetailer", inUploadableNewRetailerDataContentValue, "retailerCode = ? ", new String[] { code });
						if (rowsAffected <= 0) {
							result = false;
						}
					}
					if (result) {
						db.setTransactionSuccessful();
					}
					db.endTransaction();
				}
			}
		}

		// Reflects whether the upload failed, not whether the rows were marked.
		return !isFailed();
	}

	/**
	 * cursorData must be a Cursor positioned on a row of the uploadRetailers query, or the cast
	 * throws.
	 */
	protected JSONObject buildRetailerJson(Object cursorData) {
		Cursor cursor = (Cursor) cursorData;
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this.context);
		String userCode = "";
		String distCode = "";
		distCode = preferences.getString( "DistCode", "");
		userCode = preferences.getString("UserCode", "");
		JSONObject wrapperJson = new JSONObject();
		try {
			wrapperJson.put("distCode", cursor.getString(0));
			// When the ValidateRetailer row has no retailerCode, the urccode from the joined
			// Retailers row is sent instead.
			wrapperJson.put("retailerCode", cursor.getString(1)!=null?cursor.getString(1):cursor.getString(9));
			String encodedImage = "";
			if(cursor.getString(2) != null){
				// scale the image to a width of 512 pixels, keeping its aspect ratio
				Bitmap bm = BitmapFactory.decodeFile(cursor.getString(2));
				if (bm != null) {
				double height = bm.getHeight();
				double width = bm.getWidth();
				// For example, a 1024x768 image gives a ratio of 0.5 and a height of 384, while a
				// 256x100 image gives a ratio of 2 and is enlarged to 512x200.
				double ratio = 512 / width;
				int targetHeight = (int) (ratio * height);
				Bitmap scaledImage = Bitmap.createScaledBitmap(bm, 512, targetHeight, true);
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				scaledImage.compress(Bitmap.CompressFormat.JPEG, 100, baos);
				byte[] jpegEncodedImageByteArray = baos.toByteArray();
				// Sent as a Base64 JPEG at quality 100; the value stays empty when there is no
				// path or the file can't be decoded.
				encodedImage = Base64.encodeBase64String(jpegEncodedImageByteArray);
				}
			}
			wrapperJson.put("retailerImage", encodedImage);
			wrapperJson.put("status", cursor.getString(3));
			wrapperJson.put("timestamp", cursor.getString(4));
			wrapperJson.put("otp", cursor.getString(6));
			wrapperJson.put("otpResponse", cursor.getString(7));
			wrapperJson.put("otpNumber", cursor.getString(8));
			// A null otpNumber leaves approvalStatus unset.
			if(cursor.getString(8) != null && cursor.getString(8).length() > 1){
			wrapperJson.put("approvalStatus", "1");
			}
			// Uses the local userCode, read again from the same UserCode preference as the field.
			wrapperJson.put("srpCde", userCode);
		} catch (JSONException e) {
			// After a JSONException the partly filled object is still returned.
			e.printStackTrace();
		}
		return wrapperJson;
	}

	@Override
	protected int execute() {
		return 0;
	}

	/**
	 * Unlike the gzip handlers, the parser reads the URL's stream directly, and an IOException
	 * from it propagates to the caller.
	 */
	@Override
	public int sendRequest(String fullUrl) throws IOException {
		if (this.dataStore == null) {
			this.dataStore = SfaDatabaseHelper.getSharedInstance(context)
					.getValidateRetailerDao();
		}
		int counter = 0;
		URL u = new URL(fullUrl);
		JsonFactory jsonfactory = new JsonFactory();
		JsonParser jsonParser = jsonfactory.createParser(u);
		List entities = new ArrayList();
		JsonToken token;
		// Each pass advances one token and hands the parser to ValidateRetailer.parse. The loop
		// ends at END_ARRAY or at the end of input; the opening START_ARRAY token also starts a
		// pass.
		while ((token = jsonParser.nextToken()) != JsonToken.END_ARRAY && token != null) {
			SFAEntity validateRetailer = new ValidateRetailer();
			validateRetailer.parse(jsonParser);
			entities.add(validateRetailer);
			counter = counter + 1;
		}
		// Each entity is inserted with create within one batch, and counter is returned only after
		// the batch completes.
		dataStore.callBatchTasks(new Callable() {
			@Override
			public Object call() {
				for (ValidateRetailer validateRetailer : (List<ValidateRetailer>) entities) {
					dataStore.create(validateRetailer);
				}
				return null;
			}
		});
		return counter;
	}

}

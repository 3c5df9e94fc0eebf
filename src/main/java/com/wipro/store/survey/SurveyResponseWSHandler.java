/*
 * Uploads locally stored survey answers whose upload flag is still 'N'. uploadPendingResponses
 * walks the responder ids, then each of their survey ids, then one row per retailer code and
 * question. For each it builds a JSON body through buildResponseJson, attaches that question's
 * answers, posts it through WebServiceClient and, when no failure is recorded, marks the
 * question's rows 'Y'. Image answers are sent as a Base64 JPEG from encodeImage. sendRequest and
 * execute do no work of their own: the first returns the stored status code and the second returns
 * 0.
 */
package com.wipro.store.survey;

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

import com.wipro.store.database.SfaDatabaseHelper;
import com.wipro.store.helper.WebServiceClient;
import com.wipro.store.io.sync.ServiceResponseHandler;
import com.wipro.store.utilites.DateUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SurveyResponseWSHandler extends ServiceResponseHandler {

	public SurveyResponseWSHandler(Context ctx) {
		this.context = ctx;
		this.handlerName = SurveyResponseWSHandler.class.getName();
	}

	@Override
	public int sendRequest(String baseUrl) {
		return this.statusCode;
	}

	/**
	 * Reads cursor column 4 as the responder code and column 2 as the completion time, so the
	 * cursor must follow the column order of the grouped query in uploadPendingResponses; the
	 * recording user comes from the UserCode preference and is empty if that is unset.
	 */
	protected JSONObject buildResponseJson(Object object) {
		Cursor bean = (Cursor) object;
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this.context);
		sharedPref.getString("DistCode", "");
		String SRCode = sharedPref.getString("UserCode", "");

		JSONObject result = new JSONObject();
		try {
			result.put("responderCode", bean.getString(4));
			result.put("recordedByCode", SRCode);
			result.put("completedOn", bean.getString(2));
			result.put("extendedKey", DateUtils.getExtendedKey());
			// Every upload is sent as not validated.
			result.put("validatedBySO", "N");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	protected int execute() {
		return 0;
	}

	public boolean uploadPendingResponses() {
		SQLiteDatabase db = SfaDatabaseHelper.getInstance(this.context).getReadableDatabase();
		String id = null;

		// Picks only ids that still have at least one row not yet uploaded.
		Cursor idCursor = db.rawQuery(
				"select distinct id from surveyresponse where uploadflag = 'N'", null);
		if (idCursor.getCount() > 0) {
			while (idCursor.moveToNext()) {
				id = idCursor.getString(0);
				// This survey-id query does not filter on the upload flag; the grouped data query
				// below does.
				Cursor surveyIdCursor = db.rawQuery(" select distinct (surveyid)  from surveyresponse where id = ? ", new String[] { id });
				if (surveyIdCursor != null) {
					while (surveyIdCursor.moveToNext()) {
						// Joins responses to retailers on rtrid = id and groups by retailer code
						// and question, giving one row per question with its latest timestamp; the
						// columns are rtrCode, questionId, timestamp, questionType, urccode.
						Cursor data = db.rawQuery(
								"Select rt.rtrCode, r.questionId, max(r.timestamp), r.questionType, rt.urccode  from surveyresponse r, retailers rt "
										+ " where r.UploadFlag = 'N' and rt.rtrid = r.id and r.id = ? and r.surveyid = ? group by rt.rtrCode, r.questionId ",
								new String[]{id, surveyIdCursor.getString(0)});
						WebServiceClient inter = new WebServiceClient(this.context, this);
						while (data.moveToNext()) {
							// A retailer without a urccode is skipped and its rows stay pending,
							// because that code becomes the responderCode.
							if ((data.getString(4) != null) && (!data.getString(4).isEmpty())) {
								JSONObject result = buildResponseJson(data);
								String questionId = data.getString(1);
								JSONArray answerArray = new JSONArray();
								Cursor answers = db.rawQuery("select questionType, response from surveyresponse " + "  where id = ? and questionId = ?", new String[] { id, questionId });
								// One object collects every row of this question, so a later row's
								// text or image replaces an earlier value stored under the same
								// key.
								JSONObject reasonObj = new JSONObject();
								boolean imageMissing = false;
								while (answers.moveToNext()) {
									try {
										reasonObj.put("questionId", questionId);
										// For image questions the stored response is a path or
										// media id, and the encoded picture is sent instead.
										// A picture that cannot be read keeps the question
										// pending instead of sending it without its image.
										if (answers.getString(0).equalsIgnoreCase("IMAGE")) {
											String imageData = encodeImage(answers.getString(1));
											// Once any image of the question cannot be read,
											// imageMissing stays true.
											imageMissing |= imageData == null;
											reasonObj.put("imageData", imageData);
										} else
											reasonObj.put("text", answers.getString(1));
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}
								answers.close();
								answerArray.put(reasonObj);
								try {
									result.put("answers", answerArray);
									Log.e("Survey Post ", "" + result.toString());
									StringEntity entity = new StringEntity(result.toString());
									Log.e("Survey", result.toString());
									entity.setContentType("application/json");
									Log.e("Survey Post", "" + entity.toString());
									if (imageMissing)
										setFailed(true);
									else
										inter.postSurveyResponses(surveyIdCursor.getString(0), entity);
								} catch (Exception e) {
									e.printStackTrace();
								}
								// On success the rows of this question are flagged as uploaded.
								if (!isFailed()) {
									ContentValues values = new ContentValues(1);
									values.put("UploadFlag", "Y");

									boolean convertedFlag = false;

									SQLiteDatabase sfaDb = SfaDatabaseHelper.getInstance(this.context).getWritableDatabase();
									sfaDb.beginTransaction();
									// The transaction is committed only when at least one row was
									// updated; otherwise endTransaction rolls it back.
									if (sfaDb.update("SurveyResponse", values, " id = ? and surveyId = ? and questionId = ? ", new String[] { id, surveyIdCursor.getString(0), questionId }) > 0)
										convertedFlag = true;
									if (convertedFlag)
										sfaDb.setTransactionSuccessful();
									sfaDb.endTransaction();
								}
							}
						}
						data.close();
					}
				}
				if (surveyIdCursor != null) {
					surveyIdCursor.close();
				}
			}
		}
		idCursor.close();
		// Returns false if any question was held back or if the failure flag was already set
		// before the run.
		return !isFailed();
	}

	/**
	 * On Android R and newer the stored value is a MediaStore image id, parsed with
	 * Long.parseLong, and the full-size bitmap is encoded at JPEG quality 100. On older versions
	 * it is a file path, and the picture is scaled to 512 pixels wide, keeping its aspect ratio,
	 * at quality 90. Returns null when the bitmap cannot be loaded or, on R and newer, when
	 * reading it throws IOException.
	 */
	private String encodeImage(String imagePath) {
		Bitmap bitmap;
		String base64String = "";

		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.R){

			Uri contentUri= ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					Long.parseLong(imagePath));

			try {
				 bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), contentUri);
				if (bitmap == null)
					return null;

				ByteArrayOutputStream stream = new ByteArrayOutputStream();
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
				byte[] byte_arr = stream.toByteArray();
				base64String = org.apache.commons.codec.binary.Base64.encodeBase64String(byte_arr);
				return base64String;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}else {
			 bitmap = BitmapFactory.decodeFile(imagePath);
			if (bitmap == null)
				return null;

			int height = bitmap.getHeight();
			int width = bitmap.getWidth();
			int newWidth = 512;
			// For example, a 2048x1536 photo gives 512 / 2048 * 1536 = 384 pixels high; the double
			// division keeps the ratio from truncating to zero.
			int newHeight = (int) (newWidth / (double) width * height);
			Bitmap resized = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			resized.compress(Bitmap.CompressFormat.JPEG, 90, stream);
			byte[] byte_arr = stream.toByteArray();
			base64String = org.apache.commons.codec.binary.Base64.encodeBase64String(byte_arr);
			return base64String;
		}
		return null;
	}
}

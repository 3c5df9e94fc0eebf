/*
 * Moves market-intel answers in both directions. sendRequest reads an answer array from a URL and
 * batch-inserts it as MarketIntelAnswers rows. uploadPendingAnswers collects rows still flagged N
 * and turns each into JSON with convertCursorToJson. It posts them together with a key through
 * WebServiceClient, then marks those rows Y in one transaction, but only after a successful post
 * whose requestUrl matches the key. The constructor captures the distributor and user codes used
 * for that key.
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

import com.wipro.store.helper.WebServiceClient;
import com.wipro.store.io.sync.ServiceResponseHandler;
import com.wipro.store.jacksonEntities.MarketIntelAnswers;
import com.wipro.store.dao.RecordCounter;
import com.wipro.store.database.SfaDatabaseHelper;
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

public class MarketIntelResponseWSHandler extends ServiceResponseHandler {
	/**
	 * Read once in the constructor and used only to build the upload key; convertCursorToJson
	 * rereads the preferences instead.
	 */
	private Object userCode;
	private Object distCode;
	SharedPreferences prefs;
	private RuntimeExceptionDao<MarketIntelAnswers, Integer> answerStore;

	@Override
	public int sendRequest(String endpoint) throws IOException {
		if (answerStore == null)
			answerStore = SfaDatabaseHelper.getSharedInstance(context)
					.getMarketIntelAnswersDao();

		int answersCount = 0;
		JsonFactory jsonFactory = new JsonFactory();
		// The parser reads the endpoint through java.net.URL directly, with no HttpConnector
		// setup.
		JsonParser p = jsonFactory.createParser(new URL(endpoint));
		final List<MarketIntelAnswers> answers = new ArrayList<MarketIntelAnswers>();

		// Each token before END_ARRAY begins one answer, which parses its own fields from p.
		while (p.nextToken() != JsonToken.END_ARRAY) {
			MarketIntelAnswers answer = new MarketIntelAnswers();
			answer.parse(p);
			answers.add(answer);
			++answersCount;
		}

		// now insert in one data transaction
		answerStore.callBatchTasks(new Callable<Object>() {
			@Override
			public Object call() {
				for (MarketIntelAnswers customer : answers) {
					answerStore.create(customer);
				}
				return null;
			}
		});

		// Counts answers parsed, not rows the batch actually created.
		return answersCount;
	}

	public MarketIntelResponseWSHandler(Context context) {
		this.context = context;
		this.handlerName = MarketIntelResponseWSHandler.class.getName();
		this.url = "/figo/marketIntelResponse";
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		distCode = prefs.getString("DistCode", "");
		userCode = prefs.getString("UserCode", "");
	}

	@Override
	protected int execute() {
		RecordCounter rc = new RecordCounter(context);
		// Reports zero regardless of what the answers table holds.
		return 0;
	}

	/**
	 * Column positions are fixed: 1 retailer, 2 question set, 3 question, 4 answer, 9 timestamp.
	 * The query in uploadPendingAnswers names its columns in this order.
	 */
	protected JSONObject convertCursorToJson(Object ob) {
		Cursor c = (Cursor) ob;
		JSONObject jsonObj = new JSONObject();
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		String userCode = prefs.getString("UserCode", "");
		String distCode = prefs.getString("DistCode", "");
		try {
			// The user and distributor codes come from preferences at call time, so each answer
			// carries the current values.
			jsonObj.put("srpcde", userCode);
			jsonObj.put("distcode", distCode);
				jsonObj.put("rtrid", c.getString(1));
				jsonObj.put("qsetid", c.getString(2));
				jsonObj.put("qid", c.getString(3));
				jsonObj.put("answer", c.getString(4));
			// uploadflag, latitude and longitude are fixed values here, not read from the row.
			jsonObj.put("uploadflag", "N");
			jsonObj.put("latitude", "0.0");
			jsonObj.put("longitude", "0.0");
			jsonObj.put("timestamp", c.getString(9));

		} catch (JSONException e) {
		}
		// If a put throws, the object is returned holding only the keys added before it.
		return jsonObj;
	}

	public boolean uploadPendingAnswers() {
		SQLiteDatabase db = SfaDatabaseHelper.getInstance(context)
				.getReadableDatabase();
		// Only rows still flagged N are read, and this column order is what convertCursorToJson's
		// fixed positions depend on.
		Cursor c = db.query("MarketIntelAnswers", new String[] { "AnswerId", "RetailerId", "QuestionSetId", "QuestionId", "Answer",
				"MarketId", "UploadFlag", "latitude", "longitude", "timestamp" }, " UploadFlag = ? ",
				new String[] { "N" }, null, null, null);
		WebServiceClient client = new WebServiceClient(context, this);

		// With no pending rows nothing is posted, and the result is just !isFailed().
		if (c.getCount() > 0) {
			List<String> answerIds = new ArrayList<String>();
			JSONObject o = new JSONObject();
			JSONArray answers = new JSONArray();

			while (c.moveToNext()) {
				// AnswerId at column 0 is kept so the same rows can be flagged once the post
				// succeeds.
				answerIds.add(c.getString(0));
				answers.put(convertCursorToJson(c));
			}
			SimpleDateFormat sdf = new SimpleDateFormat(
					"yyyy-MMM-dd HH:mm:ss.SSS");

			// The key joins the distributor code, the user code and DateUtils.toKey of the current
			// time, and is sent inside the posted body.
			String key = distCode.toString() + userCode.toString()
					+ DateUtils.toKey(sdf.format(new Date()));
			try {
				o.put("responses", answers);
				o.put("key", key);
				final StringEntity entity = new StringEntity(o.toString());
				entity.setContentType("application/json");
				// Any failure building or posting the body is printed, and the method goes on to
				// the isFailed check.
				client.postEntity(url, entity);
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (!isFailed()) {
				db = SfaDatabaseHelper.getInstance(context)
						.getWritableDatabase();
				ContentValues values = new ContentValues();
				values.put("UploadFlag", "Y");

				// Rows are marked only when the inherited requestUrl equals the sent key, ignoring
				// case.
				if (key.equalsIgnoreCase(requestUrl)) {
					db.beginTransaction();

					// The transaction commits only if every update changed at least one row. If
					// any AnswerId matches nothing, endTransaction rolls all the updates back, and
					// those rows stay N for the next upload.
					boolean success = true;
					for (String id : answerIds) {
						int i = db.update("MarketIntelAnswers", values,
								" AnswerId = ?", new String[] { id });
						if (i <= 0)
							success = false;
					}

					if (success) {
						db.setTransactionSuccessful();
					}

					db.endTransaction();
				}
			}

		}
		return !isFailed();
	}
}

/*
 * Downloads the target and achievement figures for the distributor and user saved in the default
 * preferences and stores them in the local TargetAchievement table. The constructor turns the
 * saved DistCode and UserCode into the baseUrl path segment. sendRequest opens the given full URL,
 * gunzips and parses a JSON array, maps each element to a TargetAchievement and inserts all of
 * them in one ORMLite batch. execute reports how many rows the local table holds.
 */
package com.wipro.store.io.sync.handler;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.j256.ormlite.dao.RuntimeExceptionDao;

import com.fasterxml.jackson.core.JsonFactory;
import com.wipro.store.dao.RecordCounter;
import com.wipro.store.database.SfaDatabaseHelper;
import com.wipro.store.io.sync.ServiceResponseHandler;
import com.wipro.store.jacksonEntities.TargetAchievement;
import com.wipro.store.utilites.HttpConnector;

import java.io.InputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.zip.GZIPInputStream;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class TargetAchievementWSHandler extends ServiceResponseHandler {
	/**
	 * Fetched from the shared database helper on the first sendRequest and reused after that.
	 */
	private RuntimeExceptionDao<TargetAchievement, Long> dataStore;

	public TargetAchievementWSHandler(Context context) {
		this.context = context;
		this.handlerName = "Target";
		this.url = "/get/targetAchievement";
		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		String distCode = sharedPreferences.getString("DistCode", "");
		// Slashes would add path segments, so they become dashes; a DistCode of "D/01" gives
		// "D-01".
		if (distCode.contains("/")) {
			distCode = distCode.replace("/", "-");
		}
		String userCode = sharedPreferences.getString("UserCode", "");
		// Stops at the first whitespace character of any kind, but only plain spaces are replaced
		// below, so a tab sets the flag and stays in the code.
		int i = 0;
		boolean whitespace = false;
		while (i < userCode.length() && whitespace == false) {
			if (Character.isWhitespace(userCode.charAt(i)))
				whitespace = true;
			i++;
		}
		// spaces in the user code are URL-encoded for the path
		if (whitespace) {
			userCode = userCode.replace(" ", "%20");
		}
		// With DistCode "D/01" and UserCode "JOHN SMITH" this yields "/D-01/JOHN%20SMITH"; with
		// both preferences missing it yields "//".
		baseUrl = "/" + distCode + "/" + userCode;

	}

	@Override
	protected int execute() {

		// The count comes from the local table through RecordCounter, not from the server.
		int recordCount = new RecordCounter(context)
				.count("TargetAchievement");
		return recordCount;
	}

	@Override
	public int sendRequest(String fullUrl) {
		if (this.dataStore == null) {
			this.dataStore = SfaDatabaseHelper.getSharedInstance(context)
					.getTargetAchievementDao();
		}
		int counter = 0;
		try {
			JsonFactory jsonfactory = new JsonFactory();

			InputStream is = null;

			try {
				HttpURLConnection urlConnection = new HttpConnector(context)
						.openConnection(fullUrl);

				is = urlConnection.getInputStream();

			} catch (CertificateException e2) {
				e2.printStackTrace();
			} catch (KeyStoreException e2) {
				e2.printStackTrace();
			} catch (NoSuchAlgorithmException e2) {
				e2.printStackTrace();
			} catch (KeyManagementException e2) {
				e2.printStackTrace();
			}

			// The body must be gzip data, or reading the gzip header throws. If opening the
			// connection threw above, is is still null and this constructor throws. Either way the
			// outer catch returns 0.
			GZIPInputStream gis = new GZIPInputStream(is);

			StringBuilder sb = new StringBuilder();
			int bit;
			// Each byte is appended as one char, with no character-set decoding.
			while ((bit = gis.read()) != -1) {
				sb.append((char) (bit));
			}

			String jsonText = sb.toString();
			JSONTokener tokener = new JSONTokener(jsonText);
			// The top-level value must be an array; any other value makes the cast throw, and the
			// method returns 0.
			JSONArray jsonArray = (JSONArray) tokener.nextValue();
			List arr = new ArrayList();
			int len = jsonArray.length();

			for (int i = 0; i < jsonArray.length(); i++) {
				// An element that lacks any of the five keys, or has a non-numeric figure, throws
				// here and is skipped without being counted, so counter equals the number of
				// entities queued for insert.
				try {
					JSONObject targetAchievementJSONObject = jsonArray
							.getJSONObject(i);
					TargetAchievement target = new TargetAchievement();
					target.setSalesRepCode(targetAchievementJSONObject
							.getString("SrpCode"));
					target.setCurrentPCMonthlyTargetValue(new BigDecimal(
							targetAchievementJSONObject.getDouble("CurpcmonTgtVal")));
					target.setCurrentPCMonthlyTargetAchievement(new BigDecimal(
							targetAchievementJSONObject.getDouble("CurpcmonTgtAch")));
					target.setLastPCMonthlyTargetAchievement(new BigDecimal(
							targetAchievementJSONObject
									.getDouble("LastpcmonTgtAch")));
					target.setLastPCMonthlyTargetValue(new BigDecimal(
							targetAchievementJSONObject
									.getDouble("LastpcmonTgtVal")));
					arr.add(target);
					counter = counter + 1;
				} catch (Exception ae) {

				}
			}
			final List entities = arr;
			// All creates run as one batch; create inserts new rows rather than updating existing
			// ones.
			dataStore.callBatchTasks(new Callable() {
				@Override
				public Object call() {
					for (TargetAchievement targ : (List<TargetAchievement>) entities) {
						dataStore.create(targ);
					}
					return null;
				}
			});
		} catch (Exception ae) {
			ae.printStackTrace();
			// A failure anywhere, including in the batch insert, reports 0 even when entries were
			// parsed.
			counter = 0;
		}
		return counter;
	}

}

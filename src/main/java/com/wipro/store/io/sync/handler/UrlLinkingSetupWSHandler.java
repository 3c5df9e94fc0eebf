/*
 * Downloads the URL linking setup records for the saved distributor and user and stores them in
 * the local UrlLinkingSetup table. The constructor builds baseUrl from the DistCode and UserCode
 * preferences. sendRequest opens the given full URL, gunzips the body and decodes it as UTF-8,
 * maps each element of the JSON array to a UrlLinkingSetup, and writes them all in one batch with
 * createOrUpdate. execute returns the local row count.
 */
package com.wipro.store.io.sync.handler;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.j256.ormlite.dao.RuntimeExceptionDao;

import com.wipro.store.dao.RecordCounter;
import com.wipro.store.database.SfaDatabaseHelper;
import com.wipro.store.io.sync.ServiceResponseHandler;
import com.wipro.store.jacksonEntities.UrlLinkingSetup;
import com.wipro.store.utilites.HttpConnector;

import java.io.InputStream;
import java.io.InputStreamReader;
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

public class UrlLinkingSetupWSHandler extends ServiceResponseHandler {
	/**
	 * Obtained on the first sendRequest and kept for later calls.
	 */
	private RuntimeExceptionDao<UrlLinkingSetup, Long> dataStore;

	public UrlLinkingSetupWSHandler(Context context) {
		this.context = context;
		this.handlerName = "UrlLinkingSetup";
		this.url = "/get/urlBotLinkingSetup";
		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(this.context);
		String distCode = sharedPreferences.getString("DistCode", "");
		// Slashes become dashes so the code stays a single path segment.
		if (distCode.contains("/")) {
			distCode = distCode.replace("/", "-");
		}
		String userCode = sharedPreferences.getString("UserCode", "");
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
		// For example, DistCode "A/B" and UserCode "X Y" give "/A-B/X%20Y".
		baseUrl = "/" + distCode + "/" + userCode;

	}

	@Override
	protected int execute() {

		// Counts rows already stored locally, not records on the server.
		int recordCount = new RecordCounter(context)
				.count("UrlLinkingSetup");
		return recordCount;
	}

	@Override
	public int sendRequest(String fullUrl) {
		if (this.dataStore == null) {
			this.dataStore = SfaDatabaseHelper.getSharedInstance(context)
					.getUrlLinkingSetupDao();
		}
		InputStream is = null;
		int counter = 0;
		try {

			try {
				HttpURLConnection urlConnection = new HttpConnector(this.context)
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
			StringBuilder sb = new StringBuilder();
			GZIPInputStream gis = new GZIPInputStream(is);
			// Decoding through a UTF-8 reader turns multi-byte characters into single chars before
			// they are appended.
			InputStreamReader reader = new InputStreamReader(gis, "UTF-8");
			int bit;
			while ((bit = reader.read()) != -1) {
				sb.append((char) (bit));
			}
			String h = sb.toString();
			int g = gis.read();
			h += g;
			JSONTokener tokener = new JSONTokener(sb.toString());
			// A top-level value that is not an array fails the cast, and the method returns 0.
			JSONArray jsonArray = (JSONArray) tokener.nextValue();

			List setupList = new ArrayList();

			for (int i = 0; i < jsonArray.length(); i++) {
				// An element that lacks any of the five keys, or whose mandatory value is not an
				// int, throws here and is skipped without being counted.
				try {
					UrlLinkingSetup urlSetup = new UrlLinkingSetup();
					JSONObject urlJSONObject = jsonArray.getJSONObject(i);
					urlSetup.setRtrCtgCode1(urlJSONObject
							.getString("rtrCtgCodes1"));
					urlSetup.setRtrCtgCode2(urlJSONObject
							.getString("rtrCtgCodes2"));
					urlSetup.setRtrCtgCode3(urlJSONObject
							.getString("rtrCtgCodes3"));
					urlSetup.setMandatory(urlJSONObject.getInt("mandatory"));
					urlSetup.setUrl(urlJSONObject.getString("url"));
					setupList.add(urlSetup);
					counter = counter + 1;
				} catch (Exception ae) {

				}
			}
			final List setups = setupList;
			dataStore.callBatchTasks(new Callable() {

				@Override
				public Object call() {
					for (UrlLinkingSetup setup : (List<UrlLinkingSetup>) setups) {
						// createOrUpdate updates the row whose id matches the entity and inserts a
						// new row otherwise.
						dataStore.createOrUpdate(setup);
					}
					return null;
				}
			});

			// Returns the number of parsed entries once the batch has finished; a failure in the
			// download, the parse or the batch reaches the catch below and returns 0.
			return counter;

		} catch (Exception ae) {
			ae.printStackTrace();
			counter = 0;
		}
		return counter;
	}

}

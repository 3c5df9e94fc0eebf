/*
 * Refreshes the locally stored user record from the server's user data for the saved distributor
 * and user. The constructor builds baseUrl from the DistCode and UserCode preferences. sendRequest
 * downloads a gzip-compressed UTF-8 JSON array and loads the first User row from the local table.
 * It then overwrites that row's distributor, user and secondDayStart fields with each array
 * element in turn, saving after each one. execute always reports 0.
 */
package com.wipro.store.io.sync.handler;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.j256.ormlite.dao.RuntimeExceptionDao;

import com.fasterxml.jackson.core.JsonFactory;
import com.wipro.store.dao.RecordCounter;
import com.wipro.store.database.SfaDatabaseHelper;
import com.wipro.store.io.sync.ServiceResponseHandler;
import com.wipro.store.jacksonEntities.User;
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
import java.util.zip.GZIPInputStream;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class UserWSHandler extends ServiceResponseHandler {
	/**
	 * Keyed by String; obtained on the first sendRequest and reused.
	 */
	private RuntimeExceptionDao<User, String> dataStore;

	public UserWSHandler(Context context) {
		this.context = context;
		this.handlerName = "User";
		this.url = "/get/user";
		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		String distCode = sharedPreferences.getString("DistCode", "");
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
		baseUrl = "/" + distCode + "/" + userCode;

	}

	@Override
	protected int execute() {

		// The counter is created but never asked for a count, so this handler reports 0 whatever
		// the table holds.
		new RecordCounter(context);
		return 0;
	}

	@Override
	public int sendRequest(String fullUrl) {
		if (this.dataStore == null) {
			this.dataStore = SfaDatabaseHelper.getSharedInstance(
					this.context).getUserDao();
		}
		int counter = 0;
		try {

			int len = 0;
			JsonFactory jsonfactory = new JsonFactory();

			InputStream is = null;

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
			GZIPInputStream gis = new GZIPInputStream(is);
			InputStreamReader reader = new InputStreamReader(gis, "UTF-8");

			StringBuilder sb = new StringBuilder();
			int bit;
			while ((bit = reader.read()) != -1) {
				sb.append((char) (bit));
			}
			String jsonText = sb.toString();
			JSONTokener tokener = new JSONTokener(jsonText);
			// A top-level value that is not an array fails the cast; the silent outer catch then
			// returns the count so far, which is 0.
			JSONArray jsonArray = (JSONArray) tokener.nextValue();
			final List usersList = new ArrayList();

			len = jsonArray.length();
			// the stored user record is updated in place with each entry
			User user = dataStore.queryBuilder().queryForFirst();
				// Declared outside the loop, so an element without secondDayStart keeps the
				// previous element's value. If the entries give 2 and then nothing, the second
				// save also stores 2. Before any value has been read, it is 0.
				int secondDayStart=0;
				// Every element updates the same row, so after the loop the row holds the last
				// element that was applied in full. With three valid elements the row is saved
				// three times and 3 is returned.
				for (int i = 0; i < jsonArray.length(); i++) {
				// If the table has no user row, user is null and each element throws at its first
				// setter. Every element is then skipped, and the method returns 0.
				try {
					JSONObject userJSONObject = jsonArray.getJSONObject(i);
						user.setDistCode(userJSONObject.getString("distCode"));
						user.setDistributorName(userJSONObject
							.getString("distributorName"));
					user.setUserCode(userJSONObject.getString("srpCode"));
					user.setUserName(userJSONObject.getString("srpName"));
					try {
						 secondDayStart = userJSONObject.getInt("secondDayStart");
					} catch (Exception ex) {
						// Only logs; the missing value does not skip the element.
						Log.e("singleRoute", "" + secondDayStart);
					}
					user.setSecondDayStart(secondDayStart);
					dataStore.update(user);
					counter = counter + 1;
				} catch (Exception ae) {

				}
			}
		} catch (Exception ae) {

		}
		// The number of successful saves; errors before the loop leave it at 0.
		return counter;
	}

}

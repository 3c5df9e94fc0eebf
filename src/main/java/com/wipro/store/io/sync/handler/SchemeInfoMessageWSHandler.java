/*
 * Downloads gzip-compressed scheme information messages for the distributor, parses each array
 * element into a SchemeInfoMessages and inserts them in one DAO batch. sendRequest builds its own
 * https address from string resources and the distributor code, so the base path the constructor
 * builds from preferences is not part of that request. The whole download runs inside a catch-all
 * that prints the error, and execute reports a count through RecordCounter.
 */
package com.wipro.store.io.sync.handler;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import com.wipro.store.R;
import com.wipro.store.dao.RecordCounter;
import com.wipro.store.database.SfaDatabaseHelper;
import com.wipro.store.io.sync.ServiceResponseHandler;
import com.wipro.store.jacksonEntities.SFAEntity;
import com.wipro.store.jacksonEntities.SchemeInfoMessages;
import com.wipro.store.utilites.HttpConnector;

import java.io.EOFException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.zip.GZIPInputStream;

public class SchemeInfoMessageWSHandler extends ServiceResponseHandler {

	/**
	 * Keyed by Long; fetched from the shared database helper on the first sendRequest and kept
	 * afterwards.
	 */
	private RuntimeExceptionDao<SchemeInfoMessages, Long> schemeInfoMessageDao;

	@Override
	public int sendRequest(final String url) {
		if (schemeInfoMessageDao == null) {
			schemeInfoMessageDao = SfaDatabaseHelper.getSharedInstance(context)
					.getSchemeInfoMessagesDao();
		}
		int recordCount = 0;
		InputStream inputStream = null;

		JsonFactory jf = new JsonFactory();
		try {
			SharedPreferences sharedPreferences = PreferenceManager
					.getDefaultSharedPreferences(context);
			String distCode = sharedPreferences.getString("DistCode", "");
			// Host and port come from string resources, and the distributor code is appended raw
			// as the query value; here "D/01" stays "D/01", unlike the dashed form in baseUrl.
			String WebService = "https://" + context.getString(R.string.WEB_SERVICE_DEFAULT_IP) + ":" + context.getString(R.string.WEB_SERVICE_DEFAULT_PORT)
					+ "/sfaweb-1.1.015/download/schemeMessages?distcode="
					+ distCode;
			Log.e("Scheme Messages", "" + WebService);
			try {
				inputStream = new HttpConnector(context).openConnection(WebService)
						.getInputStream();
			} catch (CertificateException e1) {
				e1.printStackTrace();
			} catch (KeyStoreException e1) {
				e1.printStackTrace();
			} catch (NoSuchAlgorithmException e1) {
				e1.printStackTrace();
			} catch (KeyManagementException e1) {
				e1.printStackTrace();
			}
			// GZIPInputStream reads the gzip header when constructed, so a plain body or a null
			// stream left by a printed security exception fails here and is caught below.
			final JsonParser jp = jf.createParser(new GZIPInputStream(inputStream));

			final List<SFAEntity> sfaEntities = new ArrayList<SFAEntity>();

			JsonToken token;
			while ((token = jp.nextToken()) != JsonToken.END_ARRAY) {
				// A null token means the input ended before the array closed; the EOFException
				// goes to the outer catch, so nothing is stored.
				if (token == null) {
					throw new EOFException("Scheme messages ended before the array closed");
				}
				SchemeInfoMessages messages = new SchemeInfoMessages();
				messages.parse(jp);
				sfaEntities.add(messages);
				recordCount++;
			}

			// Rows are written only after the whole array has been read, in one callBatchTasks
			// call.
			schemeInfoMessageDao.callBatchTasks(new Callable<Void>() {
				@Override
				public Void call() {
					for (SFAEntity entity : sfaEntities) {
						schemeInfoMessageDao.create((SchemeInfoMessages) entity);
					}
					return null;
				}
			});
		} catch (Exception e) {
			// The method still returns recordCount as it stood, so after a failure part way
			// through the array it gives the number parsed before the error, although no rows were
			// stored.
			e.printStackTrace();
		}
		return recordCount;
	}

	public SchemeInfoMessageWSHandler(Context context) {
		this.context = context;
		super.handlerName = "Scheme Info Message";
		super.url = "/get/products";
		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(this.context);
		String distCode = sharedPreferences.getString("DistCode", "");
		if (distCode.contains("/")) {
			// This dashed distributor code goes only into baseUrl; sendRequest reads the raw
			// preference again for its query string.
			distCode = distCode.replace("/", "-");
		}
		String userCode = sharedPreferences.getString("UserCode", "");

		// check if user code contains space or not
		boolean isSpacePresent = false;
		for (int i = 0; i < userCode.length(); i++) {
			if (!isSpacePresent) {
				if (Character.isWhitespace(userCode.charAt(i))) {
					isSpacePresent = true;
				}
			} else {
				break;
			}
		}
		// Any whitespace sets the flag but only spaces are replaced: "AB 12" becomes "AB%2012".
		if (isSpacePresent)
			userCode = userCode.replace(" ", "%20");

		baseUrl = "/" + distCode + "/" + userCode;
		System.out.print(baseUrl);
	}

	@Override
	protected int execute() {
		// Counts under the name "schemeInfoMessages" through RecordCounter, apart from
		// sendRequest's result.
		return (new RecordCounter(context).count("schemeInfoMessages"));
	}

}

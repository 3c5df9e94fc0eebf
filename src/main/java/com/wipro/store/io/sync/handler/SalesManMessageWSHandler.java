/*
 * Downloads salesman messages as a JSON array, turns each element into a SalesManMessage and
 * stores them all in one DAO batch, returning how many were parsed. The constructor must run
 * first: it sets the context, the handler name, the request path and a distributor/user base path
 * read from default shared preferences. sendRequest then gets the DAO lazily, opens the connection
 * through HttpConnector, parses, and inserts. execute reports a total through RecordCounter.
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

import com.wipro.store.dao.RecordCounter;
import com.wipro.store.database.SfaDatabaseHelper;
import com.wipro.store.io.sync.ServiceResponseHandler;
import com.wipro.store.jacksonEntities.SFAEntity;
import com.wipro.store.jacksonEntities.SalesManMessage;
import com.wipro.store.utilites.HttpConnector;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class SalesManMessageWSHandler extends ServiceResponseHandler {
	/**
	 * Fetched from the shared database helper on the first sendRequest and reused by later calls
	 * on the same handler.
	 */
	private RuntimeExceptionDao<SalesManMessage, Integer> salesManMessageDao;

	@Override
	public int sendRequest(final String url) throws IOException {
		Log.e("URL",url);
		if (salesManMessageDao == null) {
			salesManMessageDao = SfaDatabaseHelper.getSharedInstance(context).getSalesManMessageDao();
		}
			
		InputStream inputStream = null;
		int recordCount = 0;
		JsonFactory jf = new JsonFactory();
		try {
			inputStream = new HttpConnector(context).openConnection(url)
					.getInputStream();
		} catch (CertificateException e1) {
			throw new IOException(e1);
		} catch (KeyStoreException e1) {
			throw new IOException(e1);
		} catch (NoSuchAlgorithmException e1) {
			throw new IOException(e1);
		} catch (KeyManagementException e1) {
			throw new IOException(e1);
		}
		// A certificate or key error above has already thrown, so the parser gets the response stream.
		JsonParser jp = jf.createParser(inputStream);

		final List<SFAEntity> sfaEntities = new ArrayList<SFAEntity>();
		JsonToken token;
		// A null token is what Jackson returns when the input ends, so a body cut off before the
		// closing bracket ends the loop instead of repeating.
		while ((token = jp.nextToken()) != JsonToken.END_ARRAY && token != null) {
			SalesManMessage message = new SalesManMessage();
			message.parse(jp);
			sfaEntities.add(message);
			recordCount++;
		}
		// Rows are only collected during parsing and inserted here afterwards, so an exception
		// thrown while parsing leaves the table untouched.
		salesManMessageDao.callBatchTasks(new Callable<Void>() {
			@Override
			public Void call() {
				for (SFAEntity entity : sfaEntities) {
					salesManMessageDao.create((SalesManMessage) entity);
				}
				return null;
			}
		});
		return recordCount;
	}

	public SalesManMessageWSHandler(Context context) {
		this.context = context;
		super.handlerName = "SalesManMessage";
		super.url = "/get/salesManMessage";
		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		String distCode = sharedPreferences.getString("DistCode", "");
		// A slash would add an extra path segment to baseUrl, so it becomes a dash; "D/01" becomes
		// "D-01".
		if (distCode.contains("/")) {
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
		// Any whitespace sets the flag, but only plain spaces are encoded; with user code "AB 12",
		// baseUrl becomes "/D-01/AB%2012". With empty preferences both codes are empty and baseUrl
		// is "//".
		if (isSpacePresent) {
			userCode = userCode.replace(" ", "%20");
		}
		baseUrl = "/" + distCode + "/" + userCode;
		System.out.print(baseUrl);
		
	}

	@Override
	protected int execute() {
		// Returns RecordCounter's count for the name "SalesManMessage", apart from the value
		// sendRequest returned.
		return (new RecordCounter(context).count("SalesManMessage"));
	}
}

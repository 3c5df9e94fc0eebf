/*
 * Fetches market-intel questions as a JSON array over HTTPS and stores each one as a
 * MarketIntelQuestion row in a single batch, returning how many were parsed. sendRequest binds the
 * DAO lazily, streams the response through HttpConnector into a Jackson parser, and lets each
 * entity consume its own fields. The constructor sets the endpoint and a base path from the stored
 * distributor and user codes, and execute counts the local table.
 */
package com.wipro.store.io.sync.handler;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.support.util.json.JsonSupport;
import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import com.wipro.store.io.sync.ServiceResponseHandler;
import com.wipro.store.jacksonEntities.MarketIntelQuestion;
import com.wipro.store.dao.RecordCounter;
import com.wipro.store.database.SfaDatabaseHelper;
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

import javax.net.ssl.HttpsURLConnection;

public class MarketIntelQnWSHandler extends ServiceResponseHandler {

	/**
	 * Created on the first sendRequest from the shared database helper and kept for later calls.
	 */
	private RuntimeExceptionDao<MarketIntelQuestion, Integer> questionStore;

	@Override
	public int sendRequest(String url) throws IOException {
		if (questionStore == null)
			questionStore = SfaDatabaseHelper.getSharedInstance(context)
					.getMarketIntelQuestionDao();

		// Incremented once per parsed entity, so it ends equal to entities.size().
		int count = 0;

		JsonFactory jsonFactory = new JsonFactory();
		InputStream in=null;
		try {

			HttpConnector connector = new HttpConnector(context);
			HttpsURLConnection connection = connector.openConnection(url);
			in = connection.getInputStream();

		} catch (CertificateException e) {
			e.printStackTrace();
		} catch (KeyStoreException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (KeyManagementException e) {
			e.printStackTrace();
		}

		JsonParser p = JsonSupport.createParser(in, jsonFactory);

		final List<MarketIntelQuestion> entities = new ArrayList<MarketIntelQuestion>();

		// Stops on END_ARRAY, or when the stream ends early and no more tokens are returned.
		JsonToken token;
		while ((token = p.nextToken()) != JsonToken.END_ARRAY && token != null) {
			MarketIntelQuestion entity = new MarketIntelQuestion();
			entity.parse(p);
			entities.add(entity);
			++count;
		}

		// now insert in one data transaction
		questionStore.callBatchTasks(new Callable<Object>() {
			@Override
			public Object call() {
				// All creates run inside callBatchTasks. A failing create surfaces as a
				// RuntimeException from the DAO, so sendRequest exits without returning a count.
				for (MarketIntelQuestion customer : entities) {
					questionStore.create(customer);
				}
				return null;
			}
		});

		return count;
	}

	public MarketIntelQnWSHandler(Context context) {
		this.context = context;
		this.handlerName = "Survey Forms";

		this.url = "/download/mktintlhd";

		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		String distCode = prefs.getString("DistCode", "");

		// Turns slashes into hyphens so the distributor code stays one URL segment, e.g. "AB/12"
		// becomes "AB-12".
		if (distCode.contains("/"))
			distCode = distCode.replace("/", "-");
		String userCode = prefs.getString("UserCode", "");
		// Set once any character of the user code is whitespace; the scan stops at the first hit.
		boolean isWhiteSpace = false;
		// if user code having whitespace
		for (int i = 0; i < userCode.length() && !isWhiteSpace; i++) {
			if (Character.isWhitespace(userCode.charAt(i))) {
				isWhiteSpace = true;
			}
		}

		// Only spaces become %20: "SR 01" gives a base of "/AB-12/SR%2001".
		this.baseUrl = "/" + distCode + "/"
				+ (isWhiteSpace ? userCode.replace(" ", "%20") : userCode);
	}

	@Override
	protected int execute() {
		// Reports the number of MarketIntelQuestion rows as counted by RecordCounter.
		return new RecordCounter(context).count("MarketIntelQuestion");
	}

}

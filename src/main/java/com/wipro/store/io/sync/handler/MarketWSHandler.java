/*
 * Downloads markets as a JSON array over HTTPS and stores each as a Market row in one batch,
 * returning how many were parsed. sendRequest binds the DAO lazily, opens the stream via
 * HttpConnector, and hands the shared parser to each entity to read its fields. The constructor
 * fixes the endpoint and a base path from the stored distributor and user codes, and execute
 * counts the local Market table.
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
import com.wipro.store.jacksonEntities.Market;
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

public class MarketWSHandler extends ServiceResponseHandler {

	/**
	 * Looked up from the shared database helper on the first sendRequest and reused afterwards.
	 */
	private RuntimeExceptionDao<Market, Integer> marketStore;


	@Override
	public int sendRequest(String url) throws IOException {
		if (marketStore == null)
			marketStore = SfaDatabaseHelper.getSharedInstance(context)
					.getMarketDao();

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

		final List<Market> entities = new ArrayList<Market>();

		while (true) {
			JsonToken t = p.nextToken();
			// Stops at the array's closing bracket or at end of input (null); any other token
			// starts a new Market.
			if (t == JsonToken.END_ARRAY || t == null) {
				break;
			}
			Market entity = new Market();
			entity.parse(p);
			entities.add(entity);
			++count;
		}

		// now insert in one data transaction
		marketStore.callBatchTasks(new Callable<Object>() {
			@Override
			public Object call() {
				// All creates run inside one callBatchTasks call so the list is written together;
				// the returned count comes from parsing, not from these inserts.
				for (Market customer : entities) {
					marketStore.create(customer);
				}
				return null;
			}
		});

		return count;
	}

	public MarketWSHandler(Context context) {
		this.context = context;
		this.handlerName = "Beats";

		this.url = "/get/market";

		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		String distCode = prefs.getString("DistCode", "");

		// A slash becomes a hyphen so the code stays one path segment: "AB/12" gives "AB-12".
		if (distCode.contains("/"))
			distCode = distCode.replace("/", "-");
		String userCode = prefs.getString("UserCode", "");
		boolean isWhiteSpace = false;
		// if user code having whitespace
		for (int i = 0; i < userCode.length() && !isWhiteSpace; i++) {
			if (Character.isWhitespace(userCode.charAt(i))) {
				isWhiteSpace = true;
			}
		}

		// Only spaces are encoded: user "SR 01" gives "/AB-12/SR%2001".
		this.baseUrl = "/" + distCode + "/"
				+ (isWhiteSpace ? userCode.replace(" ", "%20") : userCode);
	}

	@Override
	protected int execute() {
		// Reports the number of Market rows as counted by RecordCounter.
		return new RecordCounter(context).count("Market");
	}
}

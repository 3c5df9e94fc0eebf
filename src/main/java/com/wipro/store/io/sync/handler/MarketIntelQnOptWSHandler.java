/*
 * Downloads market-intel question options as a JSON array over HTTPS and saves each one as a
 * MarketIntelQuestionOption row. sendRequest gets the DAO from the shared database helper on first
 * use and opens the stream through HttpConnector. Each entity then reads its own fields from the
 * shared parser. The whole list is written in one batch, and sendRequest returns how many items
 * were parsed. The constructor fixes the endpoint path and a base path built from the stored
 * distributor and user codes, and execute reports the local row count.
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
import com.wipro.store.jacksonEntities.MarketIntelQuestionOption;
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

public class MarketIntelQnOptWSHandler extends ServiceResponseHandler {

	/**
	 * Null until the first sendRequest, then reused for every later call on this handler.
	 */
	private RuntimeExceptionDao<MarketIntelQuestionOption, Integer> optionStore;


	@Override
	public int sendRequest(String url) throws IOException {
		if (optionStore == null)
			optionStore = SfaDatabaseHelper.getSharedInstance(context)
					.getMarketIntelQuestionOptionDao();

		int count = 0;
		InputStream in=null;
		JsonFactory jsonFactory = new JsonFactory();
		try {

			HttpConnector connector = new HttpConnector(context);
			HttpsURLConnection connection = connector.openConnection(url);
			in = connection.getInputStream();

		} catch (CertificateException e) {
			// Each of the four security failures from setting up the connection is wrapped in an
			// IOException. Callers therefore handle only one checked type, and parsing never
			// starts.
			throw new IOException(e);
		} catch (KeyStoreException e) {
			throw new IOException(e);
		} catch (NoSuchAlgorithmException e) {
			throw new IOException(e);
		} catch (KeyManagementException e) {
			throw new IOException(e);
		}


		// The caught security exceptions are rethrown as an IOException, so in is never null
		// here.
		JsonParser p = JsonSupport.createParser(in, jsonFactory);

		final List<MarketIntelQuestionOption> entities = new ArrayList<MarketIntelQuestionOption>();

		JsonToken token;
		// Each token other than END_ARRAY starts a new entity; a null token means the input ended
		// without a closing bracket.
		while ((token = p.nextToken()) != JsonToken.END_ARRAY && token != null) {
			MarketIntelQuestionOption entity = new MarketIntelQuestionOption();
			entity.parse(p);
			entities.add(entity);
			// count always equals entities.size(), so the result is the number of items parsed,
			// not rows confirmed by the database.
			++count;
		}

		// now insert in one data transaction
		optionStore.callBatchTasks(new Callable<Object>() {
			@Override
			public Object call() {
				for (MarketIntelQuestionOption customer : entities) {
					optionStore.create(customer);
				}
				return null;
			}
		});

		return count;
	}

	public MarketIntelQnOptWSHandler(Context context) {
		this.context = context;
		this.handlerName = "Survey Forms";

		this.url = "/get/mktintldt";

		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		String distCode = prefs.getString("DistCode", "");

		// A slash would split the code into two path segments, so it becomes a hyphen: "AB/12"
		// gives "AB-12".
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

		// Only spaces are encoded. User "SR 01" with distributor "AB-12" gives "/AB-12/SR%2001";
		// with neither preference set the result is "//".
		this.baseUrl = "/" + distCode + "/"
				+ (isWhiteSpace ? userCode.replace(" ", "%20") : userCode);
	}

	@Override
	protected int execute() {
		return new RecordCounter(context)
				.count("MarketIntelQuestionOption");
	}
}

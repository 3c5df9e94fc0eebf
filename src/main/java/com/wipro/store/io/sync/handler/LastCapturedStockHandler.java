/*
 * Streams the last captured retailer product stock for the current distributor and user into the
 * LastCapturedStock table. sendRequest opens the stream through HttpConnector and hands it to a
 * Jackson parser, letting each LastCapturedStock entity parse its own fields. It inserts all
 * parsed entities in one ORMLite batch and returns how many were parsed. The DAO is fetched once
 * from the shared database helper, and execute reports through RecordCounter.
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

import com.wipro.store.database.SfaDatabaseHelper;
import com.wipro.store.dao.RecordCounter;
import com.wipro.store.io.sync.ServiceResponseHandler;
import com.wipro.store.jacksonEntities.LastCapturedStock;
import com.wipro.store.jacksonEntities.SFAEntity;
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

public class LastCapturedStockHandler extends ServiceResponseHandler {

	private RuntimeExceptionDao<LastCapturedStock, String> dao;

	public LastCapturedStockHandler(Context context) {
		this.context = context;
		handlerName = "LastCapturedStock";
		url = "/get/retailerProductStock";
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		// Worked example: DistCode "D/01" with UserCode "Ann Lee" yields baseUrl
		// "/D-01/Ann%20Lee".
		String DistCode = prefs.getString("DistCode", "");
		if (DistCode.contains("/"))
			DistCode = DistCode.replace("/", "-");
		// Slashes in the distributor code are replaced; spaces in the user code are percent-encoded.
		baseUrl = new StringBuilder().append("/").append(DistCode).append("/")
				.append(prefs.getString("UserCode", "").replace(" ", "%20")).toString();
	}

	@Override
	public int sendRequest(String requestUrl) throws IOException {
		int count = 0;

		if (dao == null) {
			SfaDatabaseHelper dbHelper = SfaDatabaseHelper
					.getSharedInstance(context);

			dao = dbHelper.getLastCapturedStockDao();
		}

		JsonFactory jfactory = new JsonFactory();

		InputStream in = null;
		try {
			HttpConnector connector = new HttpConnector(context);
			in = connector.openConnection(requestUrl).getInputStream();
		} catch (CertificateException e1) {
			e1.printStackTrace();
		} catch (KeyStoreException e1) {
			e1.printStackTrace();
		} catch (NoSuchAlgorithmException e1) {
			e1.printStackTrace();
		} catch (KeyManagementException e1) {
			e1.printStackTrace();
		}

		final JsonParser jParser = JsonSupport.createParser(in,
				jfactory);
		final List<LastCapturedStock> items = new ArrayList<LastCapturedStock>();
		JsonToken token;
		// The null check comes first, so the end of input stops the loop before the END_ARRAY
		// comparison. Every other token starts a new entity whose parse reads onward from the
		// parser.
		while ((token = jParser.nextToken()) != null && token != JsonToken.END_ARRAY) {
			SFAEntity sfaEntity = new LastCapturedStock();
			sfaEntity.parse(jParser);
			items.add((LastCapturedStock) sfaEntity);
			// The count equals the number of entities parsed, and it is returned only if the batch
			// below succeeds; a parse or write failure throws instead.
			count++;
		}

		// create inserts each entity without merging by id, all inside one callBatchTasks call
		// made after the whole stream is parsed.
		dao.callBatchTasks(new Callable<Void>() {

			@Override
			public Void call() {
				for (LastCapturedStock i : items) {
					dao.create(i);
				}
				return null;
			}

		});

		return count;
	}

	@Override
	protected int execute() {
		// Counts through RecordCounter under "LastCapturedStock", separately from the parsed count
		// that sendRequest returns.
		return new RecordCounter(context).count("LastCapturedStock");
	}

}

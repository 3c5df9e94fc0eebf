/*
 * Streams the fill-rate report for the current distributor and user into the FillRateReport table.
 * sendRequest feeds the connection stream straight to a Jackson parser and lets each
 * FillRateReport entity parse its own fields. It then inserts all of them in one ORMLite batch.
 * Connection setup errors, parse failures and write failures all reach the caller as exceptions
 * instead of a zero count.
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
import com.wipro.store.jacksonEntities.FillRateReport;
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

public class FillRateReportWSHandler extends ServiceResponseHandler {

	private RuntimeExceptionDao<FillRateReport, String> dao;

	public FillRateReportWSHandler(Context context) {
		this.context = context;
		handlerName = "FillRate";
		url = "/get/fillRate";
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		String DistCode = prefs.getString("DistCode", "");
		if (DistCode.contains("/"))
			DistCode = DistCode.replace("/", "-");
		// Worked example: DistCode "D/01" and UserCode "Ann Lee" give "/D-01/Ann%20Lee".
		baseUrl = new StringBuilder().append("/").append(DistCode).append("/")
				.append(prefs.getString("UserCode", "").replace(" ", "%20")).toString();
	}

	@Override
	public int sendRequest(String requestUrl) throws IOException {
		int count = 0;
		if (dao == null) {
			SfaDatabaseHelper dbHelper = SfaDatabaseHelper
					.getSharedInstance(context);

			dao = dbHelper.getFillRateReportDao();
		}

		JsonFactory jfactory = new JsonFactory();

		InputStream in = null;
		try {
			HttpConnector connector = new HttpConnector(context);
			in = connector.openConnection(requestUrl).getInputStream();
		} catch (CertificateException e1) {
			throw new IOException(e1);
		} catch (KeyStoreException e1) {
			throw new IOException(e1);
		} catch (NoSuchAlgorithmException e1) {
			throw new IOException(e1);
		} catch (KeyManagementException e1) {
			throw new IOException(e1);
		}

		final JsonParser jParser = JsonSupport.createParser(in, jfactory);
		final List<FillRateReport> items = new ArrayList<FillRateReport>();
		JsonToken token;
		// Every token other than END_ARRAY starts a new entity whose parse reads onward from the
		// parser. A null token means the input has ended, and it also stops the loop, since
		// nextToken keeps returning null from then on.
		while ((token = jParser.nextToken()) != JsonToken.END_ARRAY && token != null) {
			SFAEntity sfaEntity = new FillRateReport();
			sfaEntity.parse(jParser);
			items.add((FillRateReport) sfaEntity);
			count++;
		}

		// Rows are inserted with create rather than createOrUpdate, so an existing id is not
		// merged, and a failing insert throws out of sendRequest.
		dao.callBatchTasks(new Callable<Void>() {

			@Override
			public Void call() {
				for (FillRateReport i : items) {
					dao.create(i);
				}
				return null;
			}

		});

		return count;
	}

	@Override
	protected int execute() {
		return new RecordCounter(context).count("FillRateReport");
	}

}

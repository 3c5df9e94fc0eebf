/*
 * Downloads a salesman's quarterly dashboard rows as a plain (not gzip) JSON array, parses each
 * into a SalesmanDashboard and stores them in one DAO batch. The constructor sets the handler
 * name, request path and a base path built from distributor and user codes in default preferences.
 * sendRequest gets the DAO lazily, reads and parses the response, then inserts, returning the
 * parsed count; execute asks RecordCounter for a count.
 */
package com.wipro.store.io.sync.handler;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import com.wipro.store.dao.RecordCounter;
import com.wipro.store.database.SfaDatabaseHelper;
import com.wipro.store.io.sync.ServiceResponseHandler;
import com.wipro.store.jacksonEntities.SFAEntity;
import com.wipro.store.jacksonEntities.SalesmanDashboard;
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

public class SalesRepDashBoardWSHandler extends ServiceResponseHandler {
	/**
	 * Loaded from the shared database helper on the first sendRequest and cached on this handler
	 * afterwards.
	 */
	private RuntimeExceptionDao<SalesmanDashboard, Integer> dashboardDao;

	@Override
	public int sendRequest(final String url) throws IOException {
		if (dashboardDao == null) {
			dashboardDao = SfaDatabaseHelper.getSharedInstance(context)
					.getSalesmanDashboardDao();
		}
		InputStream inputStream = null;
		int recordCount = 0;
		JsonFactory jf = new JsonFactory();
		// Security setup exceptions are only printed and not rethrown; IOException from the
		// connection or parser reaches the caller through the throws clause, as do runtime
		// exceptions from parse or the DAO.
		try {
			inputStream = new HttpConnector(context).openConnection(url)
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
		JsonParser jp = jf.createParser(inputStream);

		final List<SFAEntity> sfaEntities = new ArrayList<SFAEntity>();
		// Each dashboard parse must consume one full array element; the loop ends at the closing
		// bracket of the array or at the end of the input.
		JsonToken token;
		while ((token = jp.nextToken()) != JsonToken.END_ARRAY && token != null) {
			SalesmanDashboard dashboard = new SalesmanDashboard();
			dashboard.parse(jp);
			sfaEntities.add(dashboard);
			recordCount++;
		}
		// Inserts start only after parsing finishes, all inside one callBatchTasks call, so a
		// parse failure stores none of the rows.
		dashboardDao.callBatchTasks(new Callable<Void>() {
			@Override
			public Void call() {
				for (SFAEntity entity : sfaEntities) {
					dashboardDao.create((SalesmanDashboard) entity);
				}
				return null;
			}
		});
		return recordCount;
	}

	public SalesRepDashBoardWSHandler(Context context) {
		this.context = context;
		// Uses the same handlerName as SalesRepProdCatQtdPerformanceWSHandler, so the two can't be
		// told apart by this name.
		super.handlerName = "Reporting Data";
		super.url = "/get/salesRepQuarterlyDashboard";
		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		String distCode = sharedPreferences.getString("DistCode", "");
		// Replaces slashes so the code stays one path segment: "D/01" becomes "D-01".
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
		// Any whitespace sets the flag, but only spaces are encoded: "AB 12" becomes "AB%2012", so
		// baseUrl is "/D-01/AB%2012".
		if (isSpacePresent)
			userCode = userCode.replace(" ", "%20");

		baseUrl = "/" + distCode + "/" + userCode;
	}

	@Override
	protected int execute() {
		// Passes the lowercase name "salesmandashboard"; the result is RecordCounter's, apart from
		// sendRequest's return value.
		return (new RecordCounter(context).count("salesmandashboard"));
	}
}

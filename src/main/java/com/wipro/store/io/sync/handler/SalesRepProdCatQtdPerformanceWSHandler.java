/*
 * Downloads quarter-to-date product-category performance rows for a salesman as a plain JSON
 * array, parses each into a SalesRepProductCatgQtdPerformance and inserts them in one DAO batch.
 * The constructor fills the handler name, request path and a distributor/user base path from
 * default preferences. sendRequest gets the DAO lazily, opens the connection, parses, then stores,
 * returning how many elements it read; execute gives RecordCounter's count.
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
import com.wipro.store.jacksonEntities.SalesRepProductCatgQtdPerformance;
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

public class SalesRepProdCatQtdPerformanceWSHandler extends
		ServiceResponseHandler {
	/**
	 * Keyed by Long; taken from the shared database helper on the first sendRequest and kept for
	 * later calls.
	 */
	private RuntimeExceptionDao<SalesRepProductCatgQtdPerformance, Long> productCatgQtdPerformanceDao;

	@Override
	public int sendRequest(final String url) throws IOException {
		if (productCatgQtdPerformanceDao == null) {
			productCatgQtdPerformanceDao = SfaDatabaseHelper.getSharedInstance(
					context).getSalesRepProductCatgQtdPerformanceDao();
		}
		InputStream inputStream = null;
		int recordCount = 0;
		JsonFactory jf = new JsonFactory();
		try {
			// Only the four security setup exceptions are caught and printed; an IOException from
			// opening the stream or reading JSON propagates to the caller through the throws
			// clause.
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
		// The loop relies on each parse call leaving the parser after its element; END_ARRAY of
		// the top-level array or the end of the input ends it.
		JsonToken token;
		while ((token = jp.nextToken()) != JsonToken.END_ARRAY && token != null) {
			SalesRepProductCatgQtdPerformance performance = new SalesRepProductCatgQtdPerformance();
			performance.parse(jp);
			sfaEntities.add(performance);
			recordCount++;
		}
		// Rows are inserted only once the loop has finished, all inside one callBatchTasks call,
		// so an exception while parsing stores nothing.
		productCatgQtdPerformanceDao.callBatchTasks(new Callable<Void>() {
			@Override
			public Void call() {
				for (SFAEntity entity : sfaEntities) {
					productCatgQtdPerformanceDao
							.create((SalesRepProductCatgQtdPerformance) entity);
				}
				return null;
			}
		});
		return recordCount;
	}

	public SalesRepProdCatQtdPerformanceWSHandler(Context context) {
		this.context = context;
		// The same handlerName as SalesRepDashBoardWSHandler, so code that goes by this name sees
		// the two as one.
		super.handlerName = "Reporting Data";
		super.url = "/get/salesRepProductCatgQtdPerformance";
		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		String distCode = sharedPreferences.getString("DistCode", "");
		// A slash becomes a dash so the distributor code stays one path segment, e.g. "D/01"
		// becomes "D-01".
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
				// The flag is raised by any whitespace, yet only spaces are replaced; "AB 12"
				// turns into "AB%2012" and baseUrl into "/D-01/AB%2012".
				if (isSpacePresent)
					userCode = userCode.replace(" ", "%20");
				
		baseUrl = "/" + distCode + "/" + userCode;
	}

	@Override
	protected int execute() {
		// Asks RecordCounter to count under "SalesRepProductCatgQtdPerformance"; the result
		// doesn't depend on sendRequest's return value.
		return (new RecordCounter(context)
				.count("SalesRepProductCatgQtdPerformance"));
	}

}

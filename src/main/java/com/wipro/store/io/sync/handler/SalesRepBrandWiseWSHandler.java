/*
 * Downloads gzip-compressed brand-wise sales performance rows as a JSON array, parses each into a
 * SalesRepBrandWisePerformance and inserts them in one DAO batch. The constructor fills the
 * handler name, request path and a base path of distributor and user codes taken from default
 * preferences. sendRequest gets the DAO lazily, opens the connection, decompresses, parses and
 * stores, and execute reports a count through RecordCounter.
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
import com.wipro.store.jacksonEntities.SalesRepBrandWisePerformance;
import com.wipro.store.utilites.HttpConnector;

import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.zip.GZIPInputStream;

public class SalesRepBrandWiseWSHandler extends ServiceResponseHandler {
	/**
	 * Keyed by Long; obtained from the shared database helper on the first sendRequest and kept
	 * for later calls.
	 */
	private RuntimeExceptionDao<SalesRepBrandWisePerformance, Long> brandWisePerformanceDao;

	@Override
	public int sendRequest(final String url) {
		if (brandWisePerformanceDao == null) {
			brandWisePerformanceDao = SfaDatabaseHelper.getSharedInstance(
					context).getSalesRepBrandWisePerformanceDao();
		}
		int recordCount = 0;
		// Every exception, including parse and database errors, is logged by the outer catch,
		// and the caller then sees a count of zero.
		try {
			InputStream inputStream = null;

			JsonFactory jf = new JsonFactory();
			try {
				// Security setup failures are only printed here and leave inputStream null; the
				// GZIPInputStream constructor then throws, and the outer catch returns zero.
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
			// The body has to be gzip data: GZIPInputStream reads the gzip header when
			// constructed, so a plain JSON body fails here and the method returns zero.
			final JsonParser jp = jf
					.createParser(new GZIPInputStream(inputStream));

			final List<SFAEntity> sfaEntities = new ArrayList<SFAEntity>();

			// Stops at the end of the top-level array. The count goes up per parsed row; a
			// failure part way through resets it to zero, as nothing is stored.
			while (jp.nextToken() != JsonToken.END_ARRAY) {
				SalesRepBrandWisePerformance performance = new SalesRepBrandWisePerformance();
				performance.parse(jp);
				sfaEntities.add(performance);
				recordCount++;
			}

			// All inserts run inside one callBatchTasks call, and only after the whole array has
			// been parsed.
			brandWisePerformanceDao.callBatchTasks(new Callable<Void>() {
				@Override
				public Void call() {
					for (SFAEntity entity : sfaEntities) {
						brandWisePerformanceDao
								.create((SalesRepBrandWisePerformance) entity);
					}
					return null;
				}
			});
		} catch (Exception e) {
			Log.e(handlerName, "Brand-wise performance download failed", e);
			recordCount = 0;
		}
		return recordCount;
	}

	public SalesRepBrandWiseWSHandler(Context context) {
		this.context = context;
		super.handlerName = "SalesBrandwise";
		super.url = "/get/salesRepBrandWisePerformance";
		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(this.context);
		String distCode = sharedPreferences.getString("DistCode", "");
		// Keeps the distributor code a single path segment, for example "D/01" becomes "D-01".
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
		// Any whitespace sets the flag, but only spaces are replaced; "AB 12" gives baseUrl
		// "/D-01/AB%2012".
		if (isSpacePresent)
			userCode = userCode.replace(" ", "%20");

		baseUrl = "/" + distCode + "/" + userCode;
	}

	@Override
	protected int execute() {
		// Returns RecordCounter's count for the name "SalesRepBrandWisePerformance", apart from
		// sendRequest's result.
		return (new RecordCounter(context)
				.count("SalesRepBrandWisePerformance"));
	}
}

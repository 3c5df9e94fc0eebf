/*
 * Downloads scheme detail records as a plain JSON array, parses each into a SchemeDetails and
 * inserts them all in one DAO batch. The constructor sets the handler name, request path and a
 * base path of distributor and user codes from default preferences. sendRequest gets the DAO
 * lazily, parses the whole response before writing, and returns the parsed count; execute returns
 * RecordCounter's count.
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
import com.wipro.store.jacksonEntities.SchemeDetails;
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

public class SchemeDetailsWSHandler extends ServiceResponseHandler {
	/**
	 * Keyed by String; fetched from the shared database helper on the first sendRequest and reused
	 * afterwards.
	 */
	private RuntimeExceptionDao<SchemeDetails, String> schemeDetailsDao;

	@Override
	public int sendRequest(final String url) throws IOException {
		if (schemeDetailsDao == null) {
			schemeDetailsDao = SfaDatabaseHelper.getSharedInstance(context)
					.getSchemeDetailsDao();
		}
		InputStream inputStream = null;
		int recordCount = 0;
		JsonFactory jf = new JsonFactory();
		try {
			// Security setup exceptions are printed and not rethrown; I/O errors from the
			// connection or parser propagate through the throws clause.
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
		// Reads one SchemeDetails per array element until the closing bracket of the array or the end of input.
		while (jp.nextToken() != JsonToken.END_ARRAY && jp.getCurrentToken() != null) {
			SchemeDetails details = new SchemeDetails();
			details.parse(jp);
			sfaEntities.add(details);
			recordCount++;
		}
		// Inserts begin only after the loop ends, in a single callBatchTasks call; a failure while
		// parsing leaves the table unchanged.
		schemeDetailsDao.callBatchTasks(new Callable<Void>() {
			@Override
			public Void call() {
				for (SFAEntity entity : sfaEntities) {
					schemeDetailsDao.create((SchemeDetails) entity);
				}
				return null;
			}
		});
		
		return recordCount;
	}

	public SchemeDetailsWSHandler(Context context) {
		this.context = context;
		// The same handlerName as SchemeWSHandler, so this name alone can't tell the two handlers
		// apart.
		super.handlerName = "SchemeProducts";
		super.url = "/get/schemedetails";
		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		String distCode = sharedPreferences.getString("DistCode", "");
		// Turns slashes into dashes so the code stays one segment of baseUrl: "D/01" becomes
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
		// Any whitespace sets the flag but only spaces are encoded, so "AB 12" yields baseUrl
		// "/D-01/AB%2012".
		if(isSpacePresent)userCode=userCode.replace(" ","%20");
		
		baseUrl = "/" + distCode + "/" + userCode;
	}

	@Override
	protected int execute() {
		// Returns RecordCounter's count for "SchemeDetails", apart from what sendRequest returned.
		return (new RecordCounter(context).count("SchemeDetails"));
	}
	}

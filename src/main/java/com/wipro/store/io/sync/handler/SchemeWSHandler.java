/*
 * Downloads scheme records as a plain JSON array, parses each into a Scheme and inserts them all
 * in one DAO batch, returning how many were parsed. The constructor must run first to set the
 * context, handler name, request path and a distributor/user base path read from default
 * preferences. sendRequest gets the DAO lazily, opens the connection, parses, then stores; execute
 * asks RecordCounter for a count.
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
import com.wipro.store.jacksonEntities.Scheme;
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

public class SchemeWSHandler extends ServiceResponseHandler {
	/**
	 * Keyed by String; fetched from the shared database helper on the first sendRequest and reused
	 * after that.
	 */
	private RuntimeExceptionDao<Scheme, String> schemeDao;

	@Override
	public int sendRequest(final String url) throws IOException {
		if (schemeDao == null) {
			schemeDao = SfaDatabaseHelper.getSharedInstance(context)
					.getSchemeDao();
		}
		InputStream inputStream = null;
		int recordCount = 0;
		JsonFactory jf = new JsonFactory();
		try {
			// Security setup exceptions are printed only; I/O errors from the connection or the
			// parser reach the caller through the throws clause.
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
		JsonToken token;
		while ((token = jp.nextToken()) != JsonToken.END_ARRAY && token != null) {
			Scheme scheme = new Scheme();
			scheme.parse(jp);
			sfaEntities.add(scheme);
			recordCount++;
		}
		// Inserts run only after parsing completes, inside one callBatchTasks call, so a parse
		// exception stores nothing.
		schemeDao.callBatchTasks(new Callable<Void>() {
			@Override
			public Void call() {
				for (SFAEntity entity : sfaEntities) {
					schemeDao.create((Scheme) entity);
				}
				return null;
			}
		});
		return recordCount;
	}

	public SchemeWSHandler(Context context) {
		this.context = context;
		// The same handlerName as SchemeDetailsWSHandler.
		super.handlerName = "SchemeProducts";
		super.url = "/get/scheme";
		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		String distCode = sharedPreferences.getString("DistCode", "");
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
		// Any whitespace sets the flag but only spaces become "%20"; "AB 12" with distributor
		// "D/01" gives baseUrl "/D-01/AB%2012".
		if(isSpacePresent)userCode=userCode.replace(" ","%20");
		
		baseUrl = "/" + distCode + "/" + userCode;
	}

	@Override
	protected int execute() {
		return (new RecordCounter(context).count("Scheme"));
	}

}

/*
 * Downloads bank records for the current distributor and user into the local Bank table. The
 * constructor turns the stored DistCode and UserCode into baseUrl. sendRequest reads the response
 * of the given URL via HttpConnector, parses it as a JSON array of Bank records and inserts them
 * in one ORMLite batch, while execute returns the Bank table's record count.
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
import com.wipro.store.jacksonEntities.Bank;
import com.wipro.store.jacksonEntities.SFAEntity;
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

public class BankWSHandler extends ServiceResponseHandler {

	private RuntimeExceptionDao<Bank, Integer> dao;

	/**
	 * Slashes in DistCode become dashes, as in "D/01" to "D-01"; spaces in UserCode become "%20",
	 * as in "AB C" to "AB%20C"; JsonSupport.concat joins both behind slashes.
	 */
	public BankWSHandler(Context context) {

		this.context = context;
		handlerName = "Pending Collections";
		url = "/get/bank";
		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(context);
		String distCode = pref.getString("DistCode", "");
		if (distCode.contains("/"))
			distCode = distCode.replace("/", "-");
		String userCode = pref.getString("UserCode", "");
		boolean containWhiteSpaceFlag = false;
	
		// The check ends as soon as one whitespace character is found.
		for (int index = 0; index < userCode.length() && !containWhiteSpaceFlag; index++) {
			if (Character.isWhitespace(userCode.charAt(index)))
				containWhiteSpaceFlag = true;
		}
		
		userCode = containWhiteSpaceFlag ? userCode.replace(" ", "%20")
				: userCode;

		baseUrl = JsonSupport.concat("/", distCode, "/", userCode);
	}

	@Override
	protected int execute() {
		// Returns what RecordCounter counts for the Bank table.
		return new RecordCounter(context).count("Bank");
	}

	@Override
	public int sendRequest(String requestUrl) throws IOException {

		if (dao == null) {
			// DAO is taken from the shared helper only on the first call.
			dao = SfaDatabaseHelper.getSharedInstance(context).getBankDao();
		}

		int count = 0;

		JsonParser p;

		InputStream is = null;

		// Connection setup errors other than IOException are passed on as an IOException.
		try {

			HttpConnector connector = new HttpConnector(context);

			is = connector.openConnection(requestUrl).getInputStream();

		} catch (CertificateException e) {

			throw new IOException(e);
		} catch (KeyStoreException e) {

			throw new IOException(e);
		} catch (NoSuchAlgorithmException e) {

			throw new IOException(e);
		} catch (KeyManagementException e) {

			throw new IOException(e);
		}

		JsonFactory jsonFactory = new JsonFactory();

		p = JsonSupport.createParser(is, jsonFactory);

		final List<SFAEntity> entities = new ArrayList<>();
		JsonToken token;
		// Stops at the closing bracket of the array or when the input ends (null token); each new
		// Bank consumes one record's tokens.
		while ((token = p.nextToken()) != JsonToken.END_ARRAY && token != null) {

			final SFAEntity entity = new Bank();
			entity.parse(p);
			entities.add(entity);
			count++;

		}

		// Inserts happen in one batch, and only after the whole array has been parsed.
		dao.callBatchTasks(new Callable() {
			@Override
			public Object call() {
				for (SFAEntity entity : entities) {
					dao.create((Bank) entity);
				}
				return null;
			}

		});

		// Returns the number of parsed records, e.g. 4 for an array of four banks.
		return count;

	}

}

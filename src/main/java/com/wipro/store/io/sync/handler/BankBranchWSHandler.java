/*
 * Downloads bank branch records for the current distributor and user and stores them in the local
 * BankBranch table. The constructor builds baseUrl from the stored DistCode and UserCode.
 * sendRequest opens the given URL through HttpConnector, parses a JSON array of BankBranch records
 * with Jackson and inserts them in one ORMLite batch, and execute reports the table's record
 * count.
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
import com.wipro.store.jacksonEntities.BankBranch;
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

public class BankBranchWSHandler extends ServiceResponseHandler {

	private RuntimeExceptionDao<BankBranch, Integer> dao;

	/**
	 * DistCode "D/01" becomes "D-01", so it stays one path segment, and a UserCode such as "AB C"
	 * becomes "AB%20C"; JsonSupport.concat then joins both behind slashes.
	 */
	public BankBranchWSHandler(Context context) {

		this.context = context;
		handlerName = "Pending Collections";
		url = "/get/bankbr";
		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(context);
		String distCode = pref.getString("DistCode", "");
		if (distCode.contains("/"))
			distCode = distCode.replace("/", "-");
		String userCode = pref.getString("UserCode", "");
		boolean containWhiteSpaceFlag = false;
	
		// The scan stops at the first whitespace character, since one is enough to trigger the
		// replacement.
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
		// Reports the number RecordCounter gives for the BankBranch table.
		return new RecordCounter(context).count("BankBranch");
	}

	@Override
	public int sendRequest(String requestUrl) throws IOException {

		// DAO is fetched from the shared database helper on first use and kept for later calls.
		if (dao == null) {
			dao = SfaDatabaseHelper.getSharedInstance(context)
					.getBankBranchDao();
		}

		int count = 0;

		JsonParser jsonParser;

		InputStream is = null;

		// Certificate and key errors are passed on as an IOException.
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

		jsonParser = JsonSupport.createParser(is, jsonFactory);

		final List<SFAEntity> entities = new ArrayList<>();
		JsonToken token;
		// Loop ends at the array's closing token or at end of input, where nextToken returns null.
		// Each pass hands the parser to a new BankBranch that reads one record.
		while ((token = jsonParser.nextToken()) != JsonToken.END_ARRAY && token != null) {

			final SFAEntity entity = new BankBranch();
			entity.parse(jsonParser);
			entities.add(entity);
			count++;

		}

		// All parsed branches are inserted inside one ORMLite batch call after parsing finishes,
		// so a parse error leaves the table untouched.
		dao.callBatchTasks(new Callable() {
			@Override
			public Object call() {
				for (SFAEntity entity : entities) {
					dao.create((BankBranch) entity);
				}
				return null;
			}

		});

		// Count equals the number of records parsed, not rows confirmed by the insert.
		return count;

	}

}

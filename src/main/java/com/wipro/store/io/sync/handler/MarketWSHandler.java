package com.wipro.store.io.sync.handler;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import b.a.a.a.JsonSupport;
import b.c.a.a.JsonFactory;
import b.c.a.a.JsonParser;
import b.c.a.a.JsonToken;
import b.f.a.b.l;

import com.wipro.store.io.sync.ServiceResponseHandler;
import com.wipro.store.jacksonEntities.Market;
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

/**
 * Downloads beat (market) records and stores them locally.
 */
public class MarketWSHandler extends ServiceResponseHandler {

	private l<Market, Integer> marketStore;


	@Override
	public int sendRequest(String url) throws IOException {
		if (marketStore == null)
			marketStore = SfaDatabaseHelper.getSharedInstance(context)
					.getMarketDao();

		int count = 0;
		JsonFactory jsonFactory = new JsonFactory();
		InputStream in=null;
		try {

			HttpConnector connector = new HttpConnector(context);
			HttpsURLConnection connection = connector.openConnection(url);
			in = connection.getInputStream();

		} catch (CertificateException e) {
			e.printStackTrace();
		} catch (KeyStoreException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (KeyManagementException e) {
			e.printStackTrace();
		}

		JsonParser p = JsonSupport.a(in, jsonFactory);

		final List<Market> entities = new ArrayList<Market>();

		// Stops at END_ARRAY or at end of input (null token), so a truncated response does not
		// loop forever.
		while (true) {
			JsonToken t = p.t();
			if (t == JsonToken.END_ARRAY || t == null) {
				break;
			}
			Market entity = new Market();
			entity.parse(p);
			entities.add(entity);
			++count;
		}

		// now insert in one data transaction
		marketStore.a(new Callable<Object>() {
			@Override
			public Object call() {
				for (Market customer : entities) {
					marketStore.a(customer);
				}
				return null;
			}
		});

		return count;
	}

	public MarketWSHandler(Context context) {
		this.context = context;
		this.handlerName = "Beats";

		this.url = "/get/market";

		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		String distCode = prefs.getString("DistCode", "");

		// A slash in the distributor code is replaced with a dash so the URL keeps two path
		// segments.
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

		// Spaces in the user code are sent as %20, e.g. "/AB-12/JOHN%20DOE".
		this.baseUrl = "/" + distCode + "/"
				+ (isWhiteSpace ? userCode.replace(" ", "%20") : userCode);
	}

	@Override
	protected int execute() {
		return new RecordCounter(context).getRecordCount("Market");
	}
}

/*
 * Downloads the quarterly order-product dashboard for the distributor and user codes saved in
 * preferences and inserts it into the local database. The constructor builds the per-user path
 * segment. sendRequest opens the connection, parses the JSON array into entities and inserts them
 * in one ORMLite batch. execute returns RecordCounter's count for OrderProductDashBoard.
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
import com.wipro.store.jacksonEntities.OrderProductDashboard;
import com.wipro.store.utilites.HttpConnector;

import com.support.util.json.JsonSupport;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class OrderProductDashBoardWSHandler extends ServiceResponseHandler {

	/**
	 * Obtained from the shared database helper on the first sendRequest call and reused
	 * afterwards.
	 */
	private RuntimeExceptionDao<OrderProductDashboard, Integer> dashboardStore;
	
	public OrderProductDashBoardWSHandler(Context context) {
		this.context = context;
		this.handlerName = "Reporting Data";
		this.url = "/get/quarterlyOrderProductDashboard";
		
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);		
		String distributorCode = prefs.getString("DistCode", "");
		// Slashes become hyphens, so a distributor code of "AB/12" turns into "AB-12".
		if(distributorCode.contains("/"))
		{
			distributorCode = distributorCode.replace("/", "-");
		}
		String userCode = prefs.getString("UserCode", "");
		
		boolean containsSpace = false;
		// The loop stops at the first whitespace character; only plain spaces are then encoded, so
		// "S 01" is passed on as "S%2001".
		for (int k = 0; (k < userCode.length()) && !containsSpace; k++) 
		{
			containsSpace = Character.isWhitespace(userCode.charAt(k));
		}
		this.baseUrl = JsonSupport.concat("/",
                distributorCode,
                "/",
                containsSpace ? userCode.replace(" ", "%20") : userCode
                ); 
	}

	@Override
	protected int execute() {
		RecordCounter counter = new RecordCounter(context);
		return counter.count("OrderProductDashBoard");
	}
	@Override
	public int sendRequest(String urlString) throws IOException {
		if(dashboardStore == null) {
			dashboardStore = SfaDatabaseHelper.getSharedInstance(context).getOrderProductDashboardDao();
		}
		int recordCount = 0;
		InputStream stream = null;
		JsonFactory jsonFactory = new JsonFactory();
		// The four key and certificate errors from connection setup are rethrown wrapped in
		// IOException, matching the method's throws clause.
		try {
			HttpConnector connector = new HttpConnector(this.context);
			HttpURLConnection connection = connector.openConnection(urlString);
			stream = connection.getInputStream();
		} catch (CertificateException e) {
			throw new IOException(e);
		} catch (KeyStoreException e) {
			throw new IOException(e);
		} catch (NoSuchAlgorithmException e) {
			throw new IOException(e);
		} catch (KeyManagementException e) {
			throw new IOException(e);
		}
	    // A certificate or key error is rethrown as an IOException, so the stream is never null here.
	    JsonParser jp = JsonSupport.createParser(stream, jsonFactory);
		final List<OrderProductDashboard> entities = new ArrayList<OrderProductDashboard>();
		JsonToken token;
		// The loop ends on the closing bracket or on a null token, which Jackson returns at end of
		// input; every other token starts one entity that parse reads on from.
		while ((token = jp.nextToken()) != JsonToken.END_ARRAY && token != null) {
			OrderProductDashboard e = new OrderProductDashboard();
			e.parse(jp);
			entities.add(e);
			recordCount++;
		}
		
		// Inserts run only after the full response has parsed, so a parse exception leaves the
		// table unchanged by this call.
		dashboardStore.callBatchTasks(new Callable<Object>() {

			@Override
			public Object call() {
				for(OrderProductDashboard dashboard : entities) {
					dashboardStore.create(dashboard);
				}
				return null;
			}
			
		});
		
		// Returns how many entities were parsed and handed to create.
		return recordCount;
	}
}

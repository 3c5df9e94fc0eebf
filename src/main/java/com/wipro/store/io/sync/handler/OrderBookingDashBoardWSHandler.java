/*
 * Downloads order-booking dashboard records for the distributor and user codes saved in
 * preferences and stores them in the local database. The constructor builds the per-user path
 * segment. sendRequest opens the connection, parses the JSON array one entity at a time, then
 * inserts every parsed entity in one batch. execute returns RecordCounter's count for the
 * orderbookingdashboard table.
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
import com.wipro.store.jacksonEntities.OrderBookingDashboard;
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

public class OrderBookingDashBoardWSHandler extends ServiceResponseHandler {

	/**
	 * Looked up from the shared database helper on the first sendRequest call and kept for later
	 * calls.
	 */
	private RuntimeExceptionDao<OrderBookingDashboard, Integer> dashboardStore;
	
	public OrderBookingDashBoardWSHandler(Context context) {
		this.context = context;
		this.handlerName = "Reporting Data";
		this.url = "/get/orderdashbrd";
		
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);		
		String distributorCode = prefs.getString("DistCode", "");
		// Slashes in the distributor code are turned into hyphens so the code stays one path
		// segment; "AB/12" becomes "AB-12".
		if(distributorCode.contains("/"))
		{
			distributorCode = distributorCode.replace("/", "-");
		}
		String userCode = prefs.getString("UserCode", "");
		
		boolean containsSpace = false;
		// The loop stops at the first whitespace character; only plain spaces are then replaced
		// with %20, so "S 01" becomes "S%2001".
		for (int k = 0; (k < userCode.length()) && !containsSpace; k++) 
		{	
			containsSpace = Character.isWhitespace(userCode.charAt(k));
		}
		// The parts passed are "/", the distributor code, "/" and the user code, which for the
		// examples above gives "/", "AB-12", "/", "S%2001".
		this.baseUrl = JsonSupport.concat("/",
                distributorCode,
                "/",
                containsSpace ? userCode.replace(" ", "%20") : userCode
        										);
	}

	@Override
	protected int execute() {
		RecordCounter counter = new RecordCounter(context);
		return counter.count("orderbookingdashboard");
	}
	@Override
	public int sendRequest(String urlString) throws IOException {
		if(dashboardStore == null) {
			dashboardStore = SfaDatabaseHelper.getSharedInstance(context).getOrderBookingDashboardDao();
		}
		int recordCount = 0;
		InputStream stream = null;
		JsonFactory jsonFactory = new JsonFactory();
		// Each of the four security-setup exceptions from HttpConnector is wrapped in an
		// IOException, so callers only deal with the one checked type this method declares.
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
		// If opening the connection failed with a certificate or key error, an IOException has
		// already been thrown, so the stream is open here.
		JsonParser jp = JsonSupport.createParser(stream, jsonFactory);
		final List<OrderBookingDashboard> entities = new ArrayList<OrderBookingDashboard>();
		// Each token read before the closing bracket starts one entity, which parse reads on from
		// the parser; recordCount tracks how many were read.
		while (jp.nextToken() != JsonToken.END_ARRAY) {
			OrderBookingDashboard e = new OrderBookingDashboard();
			e.parse(jp);
			entities.add(e);
			recordCount++;
		}
		
		// Inserts start only after the whole response has parsed, so a parse exception leaves the
		// table untouched by this call.
		dashboardStore.callBatchTasks(new Callable<Object>() {

			@Override
			public Object call() {
				for(OrderBookingDashboard dashboard : entities) {
					dashboardStore.create(dashboard);
				}
				return null;
			}
			
		});
		
		// Returns the number of parsed entities, the same number handed to create.
		return recordCount;
	}
}

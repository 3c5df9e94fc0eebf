/*
 * Downloads sales-rep product-category QTD performance records for the stored distributor and user
 * and saves them locally. The constructor builds a URL path from the two codes. execute empties
 * the target table through RecordCounter. sendRequest opens the connection, parses the JSON array
 * and inserts all records in one batch.
 */
package com.wipro.store.io.sync.handler;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.support.util.json.JsonSupport;

import com.wipro.store.dao.RecordCounter;
import com.wipro.store.database.SfaDatabaseHelper;
import com.wipro.store.io.sync.ServiceResponseHandler;
import com.wipro.store.jacksonEntities.SFAEntity;
import com.wipro.store.jacksonEntities.SalesRepProductCatgQtdPerformance;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class SRProductCtgPerformanceWSHandler extends ServiceResponseHandler{
	private RuntimeExceptionDao<SalesRepProductCatgQtdPerformance,Long> performanceStore;
	public SRProductCtgPerformanceWSHandler(){
		Context context = this.context;
		this.handlerName = "Retailers";
		this.url = "/get/retailerProductCategoryQtd";
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		String distCode = prefs.getString("DistCode", "");
		String userCode = prefs.getString("UserCode","");
		boolean containsSpace = false;  
		// Slashes in the distributor code become hyphens, and spaces in a user code containing
		// whitespace become %20, so both work as path segments. DistCode "D/01" and UserCode "SR
		// 12" give baseUrl "/D-01/SR%2012".
		if(distCode.contains("/"))
			distCode = distCode.replace("/", "-");
		for(int i = 0 ; i < userCode.length() && containsSpace == false ; i++){  
		    if(Character.isWhitespace(userCode.charAt(i))){ 
		    	containsSpace = true;  
		        }   
		    }
		if(containsSpace)
			userCode = userCode.replace(" ", "%20");
		this.baseUrl = "/"+distCode+"/"+userCode;
	}
	@Override
	public int sendRequest(String url) throws IOException {
		if(performanceStore==null)
			performanceStore = SfaDatabaseHelper.getSharedInstance(context).getSalesRepProductCatgQtdPerformanceDao();
		JsonFactory f = new JsonFactory();
		URL webServiceUrl = new URL(url);
		URLConnection connection = webServiceUrl.openConnection();
		// Timeouts are in milliseconds, taken from the inherited retryDelay and maxRetries times
		// 1000. A retryDelay of 5 gives a 5000 ms connect timeout.
		connection.setConnectTimeout(retryDelay*1000);
		connection.setReadTimeout(maxRetries*1000);
		connection.setRequestProperty("Accept-Encoding", "gzip, deflate");
		InputStream inputStream = connection.getInputStream();
		JsonParser jp = JsonSupport.createParser(inputStream, f);
		int recordCount = 0;
		final List<SalesRepProductCatgQtdPerformance> entities = new ArrayList<SalesRepProductCatgQtdPerformance>();
		// Each pass lets a new entity consume tokens through parse until END_ARRAY. All records
		// stay in memory until the batch insert below.
		while (jp.nextToken() != JsonToken.END_ARRAY) {
			SFAEntity entity = new SalesRepProductCatgQtdPerformance();
			entity.parse(jp);
			entities.add((SalesRepProductCatgQtdPerformance) entity);
			recordCount++;
		}

		performanceStore.callBatchTasks(new Callable<Void>() {
			@Override
			public Void call() {
				for(SalesRepProductCatgQtdPerformance entity : entities){
					performanceStore.create(entity);
				}
				return null;
			}
		});
		return recordCount;
	}
	@Override
	protected int execute() {
		RecordCounter recordCounter = new RecordCounter(context);
		// Clears the SalesRepProductCatgQtdPerformance table, the table this handler writes to.
		return recordCounter.deleteRecords("SalesRepProductCatgQtdPerformance");
	}
	
}

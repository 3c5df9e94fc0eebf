/*
 * Downloads gzip-compressed order-to-take targets per material subgroup and outlet, and saves them
 * into the local table. The constructor builds the per-user path segment from preferences.
 * sendRequest reads the whole decompressed body into a string and parses it as a JSON array with
 * org.json. It then maps each object to an entity and writes all entities in one batch with
 * createOrUpdate. execute returns RecordCounter's count for OrderToTakeByMatSubgroup.
 */
package com.wipro.store.io.sync.handler;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.j256.ormlite.dao.RuntimeExceptionDao;

import com.wipro.store.dao.RecordCounter;
import com.wipro.store.database.SfaDatabaseHelper;
import com.wipro.store.io.sync.ServiceResponseHandler;
import com.wipro.store.jacksonEntities.OrderToTakeByMatSubgroup;
import com.wipro.store.utilites.HttpConnector;

import com.support.util.json.JsonSupport;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.zip.GZIPInputStream;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class OrderToTakeMatSubGroupWSHandler extends ServiceResponseHandler {

	/**
	 * Taken from the shared database helper on the first sendRequest call and reused; its ids are
	 * Long.
	 */
	private RuntimeExceptionDao<OrderToTakeByMatSubgroup, Long> subgroupStore;
	
	public OrderToTakeMatSubGroupWSHandler(Context context) {
		this.context = context;
		this.handlerName = "OrderToTake";
		this.url = "/get/orderToTakeMatSubGroup";
		
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this.context);
		
		String distributorCode = prefs.getString("DistCode", "");
		// Slashes become hyphens, so "AB/12" gives "AB-12".
		if(distributorCode.contains("/"))
		{
			distributorCode = distributorCode.replace("/", "-");
		}
		String userCode = prefs.getString("UserCode", "");
		
		boolean containsSpace = false;
		// The loop stops at the first whitespace character; only plain spaces are then encoded, so
		// "S 01" becomes "S%2001".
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
	public int sendRequest(String urlString){
		if(subgroupStore == null)
		{
			subgroupStore = SfaDatabaseHelper.getSharedInstance(context).getOrderToTakeByMatSubgroupDao();			
		}
		InputStream stream = null;
		GZIPInputStream gzipis = null;
		HttpConnector connector = null;
		int recordCount = 0;
		try
		{
			HttpURLConnection connection = null;
			// Security-setup errors are printed here rather than rethrown, and the method carries
			// on with whatever stream was obtained.
			try {
				connector = new HttpConnector(this.context);
				connection = connector.openConnection(urlString);
				stream = connection.getInputStream();
			} catch (CertificateException e) {
				e.printStackTrace();
			} catch (KeyStoreException e) {
				e.printStackTrace();
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			} catch (KeyManagementException e) {
				e.printStackTrace();
			}				
			int count = 0;
			DecimalFormat df = new DecimalFormat("#");
			StringBuilder sb = new StringBuilder();
			gzipis = new GZIPInputStream(stream);
			// Decompressed bytes are appended one at a time as chars, so each byte maps to one
			// char without charset decoding.
			while ((count = gzipis.read()) != -1) {
				sb.append((char) count);
			}

			String output = sb.toString();
			gzipis.read();
			JSONTokener jsonTokener = new JSONTokener(output);
			// The body must be a top-level JSON array; any other value makes the cast fail, and
			// the outer catch then ends the method.
			JSONArray orderToTakeArray = (JSONArray) jsonTokener.nextValue();
			final List<OrderToTakeByMatSubgroup> orderToTakeList = new ArrayList<OrderToTakeByMatSubgroup>();
			OrderToTakeByMatSubgroup temp= null;
			for(int line = 0; line < orderToTakeArray.length();line++){
				try
				{
				temp = new OrderToTakeByMatSubgroup();
				JSONObject jsonObject = orderToTakeArray.getJSONObject(line);
				temp.setMatSubgroup(jsonObject.getString("matSubGroupCode"));
				temp.setUrcCode(jsonObject.getString("urccode"));
				temp.setIncentiveAmount(jsonObject.getInt("incentiveAmount"));
				temp.setTotalLinesToTake(3);
				temp.setTotalLinesQuantity(jsonObject.getInt("targetQuantity"));
				// The "#" pattern rounds the target value to a whole number, which is parsed back,
				// so 1234.6 is stored as 1235.0.
				temp.setTotalLinesValue(Double.parseDouble(df.format(jsonObject.getDouble("targetValue"))));
				orderToTakeList.add(temp);
				// recordCount grows only for objects whose fields all read; an object with an
				// absent or wrongly typed field is skipped by the empty catch.
				recordCount++;
				}
				catch (Exception e) {
				}
			}
			
			// All entities are written in one batch after the whole array has been mapped.
			subgroupStore.callBatchTasks(new Callable<Object>() {

				@Override
				public Object call() {
					for(OrderToTakeByMatSubgroup subgroup : orderToTakeList) 
					{
						// This handler stores with createOrUpdate, while the others here use
						// create.
						subgroupStore.createOrUpdate(subgroup);
					}
					return null;
				}
				
			});
			
			return recordCount;
		}
		catch(Exception e)
		{
			
		}
		finally
		{
			// Both streams are closed whether the method returns normally or an exception was
			// caught; errors on close are ignored.
			if (gzipis != null) {
				try {
					gzipis.close();
				} catch (IOException e) {
				}
			}
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException e) {
				}
			}
		}
		// Reached only after an exception; it returns however many objects were mapped before the
		// failure.
		return recordCount;
	}
	@Override
	protected int execute() {
		RecordCounter counter = new RecordCounter(context);
		return counter.count("OrderToTakeByMatSubgroup");
	}
}

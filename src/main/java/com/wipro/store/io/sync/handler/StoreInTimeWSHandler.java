/*
 * Downloads store in-time entries for the current distributor and user and saves them locally. The
 * constructor builds the request path from the DistCode and UserCode preferences. sendRequest
 * gunzips the response, parses a JSON array into StoreInTime objects and writes them in one batch,
 * then releases the streams and connection in its finally block. execute returns the RecordCounter
 * count of StoreInTime rows.
 */
package com.wipro.store.io.sync.handler;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.j256.ormlite.dao.RuntimeExceptionDao;

import com.wipro.store.dao.RecordCounter;
import com.wipro.store.database.SfaDatabaseHelper;
import com.wipro.store.io.sync.ServiceResponseHandler;
import com.wipro.store.jacksonEntities.StoreInTime;
import com.wipro.store.utilites.HttpConnector;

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
import java.util.zip.GZIPInputStream;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class StoreInTimeWSHandler extends ServiceResponseHandler{

	 /**
	  * Fetched from the shared database helper on the first sendRequest call and reused after
	  * that.
	  */
	 private RuntimeExceptionDao<StoreInTime, Long> timeDao;
		public StoreInTimeWSHandler(Context context){
			super();
			this.context = context;
			this.handlerName ="StoreInTime";
			this.baseUrl = "/get/storeInTime";
			SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this.context);
			String sdistributorCode = settings.getString("DistCode", "");
			// Slashes become dashes so the code stays one path segment, as in D/01 to D-01.
			if(sdistributorCode.contains("/")){
				sdistributorCode = sdistributorCode.replace("/", "-");

			}
			String sSalesManCode = settings.getString("UserCode", "");
			boolean containSpace = false;
			// Stops at the first whitespace character; only plain spaces are then replaced, so S 1
			// becomes S%201.
			for (int i = 0; i < sSalesManCode.length(); i++) {
				if(containSpace){
					break;
				}
				containSpace = Character.isWhitespace(sSalesManCode.charAt(i));
				
			}
			if(containSpace){
				sSalesManCode = sSalesManCode.replace(" ","%20");
			}

			this.url = "/"+sdistributorCode+"/"+sSalesManCode;

			
		}
		@Override
		protected int execute() {
			RecordCounter counter = new RecordCounter(context);
			return counter.count("StoreInTime");	}
		@Override
		public int sendRequest(String url) {
			if (timeDao == null) {
				SfaDatabaseHelper databaseHelper = SfaDatabaseHelper.getSharedInstance(context); 
				timeDao = databaseHelper.getStoreInTimeDao();
			}

			InputStream inputStream = null;
			InputStream gzipStream = null;
			HttpURLConnection connection = null;
			int insertedDataCount = 0;
			try {
				// Security errors are only printed and leave inputStream null, so creating the
				// GZIPInputStream throws and the method ends with nothing written.
				try{
					HttpConnector connector = new HttpConnector(context);
					connection = connector.openConnection(url);
					inputStream = connection.getInputStream();
				} catch (CertificateException e) {
					e.printStackTrace();
				} catch (KeyStoreException e) {
					e.printStackTrace();
				} catch (NoSuchAlgorithmException e) {
					e.printStackTrace();
				} catch (KeyManagementException e) {
					e.printStackTrace();
				}

				StringBuilder builder = new StringBuilder();
				gzipStream = new GZIPInputStream(inputStream);
				// Each decompressed byte becomes one char, with no charset decoding.
				for(int i; (i = gzipStream.read()) != -1; ) {
					builder.append((char) i);
				}
				String responsePart = ""+gzipStream.read();
				JSONTokener tokener = new JSONTokener(builder.toString());
				JSONArray jarray = (JSONArray) tokener.nextValue();
				List<StoreInTime> storeInTimeList = new ArrayList<StoreInTime>();
				// An entry missing timeInSec or urccode, or with a non-integer timeInSec, is
				// skipped and not counted.
				for(int i = 0, jlen = jarray.length(); i < jlen; i++){
					try{
						StoreInTime inTime = new StoreInTime();
						JSONObject jsonobj = (JSONObject) jarray.getJSONObject(i);
						
						inTime.setTimeInSec(jsonobj.getInt("timeInSec"));
						inTime.setUrccode(jsonobj.getString("urccode"));
						// Each downloaded row is stored as not completed.
						inTime.setCompleted(false);

						storeInTimeList.add(inTime);	
						insertedDataCount++;
					}catch(Exception e){}
				}
				// createOrUpdate updates a row whose id already exists and inserts it otherwise,
				// all in one batch.
				timeDao.callBatchTasks(new Callable<Void>(){
					@Override
					public Void call() {
						for(StoreInTime inTime : storeInTimeList){
							timeDao.createOrUpdate(inTime);
						}
						return null;
					}
				});

			} catch (Exception e) {

			} finally {
				// Each close error is ignored so the remaining stream and the connection are still
				// released.
				if (gzipStream != null) {
					try { gzipStream.close(); } catch (IOException e) {}
				}
				if (inputStream != null) {
					try { inputStream.close(); } catch (IOException e) {}
				}
				if (connection != null) {
					connection.disconnect();
				}
			}
			// Exceptions in the main block are swallowed, so this is the count reached so far. It
			// is 0 if the download or array parsing fails, and the full parsed count if only the
			// batch write fails.
			return insertedDataCount;
		}

}

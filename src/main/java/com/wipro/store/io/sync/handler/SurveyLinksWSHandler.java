/*
 * Downloads survey links for the current distributor and user and stores them locally. The
 * constructor builds the request path from the DistCode and UserCode preferences. sendRequest
 * gunzips the response into bytes, decodes them once as UTF-8, maps each object of the JSON array
 * to a SurveyLinks and writes the list in one batch. Its finally block then closes both streams
 * and disconnects. execute returns the RecordCounter count of SurveyLinks rows.
 */
package com.wipro.store.io.sync.handler;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.j256.ormlite.dao.RuntimeExceptionDao;

import com.wipro.store.dao.RecordCounter;
import com.wipro.store.database.SfaDatabaseHelper;
import com.wipro.store.io.sync.ServiceResponseHandler;
import com.wipro.store.jacksonEntities.SurveyLinks;
import com.wipro.store.utilites.HttpConnector;

import java.io.ByteArrayOutputStream;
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

public class SurveyLinksWSHandler extends  ServiceResponseHandler{

	 /**
	  * Fetched from the shared database helper on the first sendRequest call and reused after
	  * that.
	  */
	 private RuntimeExceptionDao<SurveyLinks, Long> linksDao;
		public SurveyLinksWSHandler(Context context){
			super();
			this.context = context;
			this.handlerName ="SurveyLinks";
			this.baseUrl = "/get/surveyLinks";
			SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this.context);
			String sdistributorCode = settings.getString("DistCode", "");
			// Slashes become dashes so the code stays one path segment, for example D/01 to D-01.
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
			return counter.count("SurveyLinks");	}
		@Override
		public int sendRequest(String url) {
			if (linksDao == null) {
				SfaDatabaseHelper databaseHelper = SfaDatabaseHelper.getSharedInstance(context);
				linksDao = databaseHelper.getSurveyLinksDao();
			}

			InputStream inputStream = null;
			InputStream gzipStream = null;
			HttpURLConnection connection = null;
			int insertedDataCount = 0;
			try {
				// Security errors are only printed and leave inputStream null, so the gzip step
				// throws and nothing is written.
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
				// The response bytes are collected and decoded as UTF-8.
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				for(int i; (i = gzipStream.read()) != -1; ) {
					bytes.write(i);
				}
				// Decoding all bytes at once keeps multi-byte characters whole even when they span
				// several reads.
				builder.append(bytes.toString("UTF-8"));
				String responsePart = ""+gzipStream.read();
				JSONTokener tokener = new JSONTokener(builder.toString());
				// A top-level value that is not an array throws ClassCastException, which the
				// outer catch swallows.
				JSONArray jarray = (JSONArray) tokener.nextValue();
				List<SurveyLinks> linksList = new ArrayList<SurveyLinks>();
				for(int i = 0, jlen = jarray.length(); i < jlen; i++) {
					// An entry that lacks surveyLink, surveyName, position or encryptionRequired,
					// or has a non-integer number, is skipped and not counted.
					try {
						SurveyLinks columnValue = new SurveyLinks();
						JSONObject jsonobj = (JSONObject) jarray.getJSONObject(i);
					
						columnValue.setSurveyLink(jsonobj.getString("surveyLink"));
						columnValue.setSurveyName(jsonobj.getString("surveyName"));
						columnValue.setPosition(jsonobj.getInt("position"));
						columnValue.setEncryptionRequired(jsonobj.getInt("encryptionRequired"));

						linksList.add(columnValue);
						insertedDataCount++;
					} catch (Exception e) {

					}
				}
				// createOrUpdate updates a link whose id already exists and inserts it otherwise,
				// inside one batch.
				linksDao.callBatchTasks(new Callable<Void>(){
					@Override
					public Void call() {
						for(SurveyLinks link: linksList){
							linksDao.createOrUpdate(link);
						}
						return null;
					}
				});

			} catch (Exception e) {
			} finally {
				// Close errors are ignored so the other stream and the connection are still
				// released.
				try {
					if (gzipStream != null) {
						gzipStream.close();
					}
				} catch (IOException e) {
				}
				try {
					if (inputStream != null) {
						inputStream.close();
					}
				} catch (IOException e) {
				}
				if (connection != null) {
					connection.disconnect();
				}
			}
			// Exceptions in the main block are swallowed, so this is 0 if the download or parse
			// fails, and the parsed count otherwise, even when the batch write fails.
			return insertedDataCount;
		}

}

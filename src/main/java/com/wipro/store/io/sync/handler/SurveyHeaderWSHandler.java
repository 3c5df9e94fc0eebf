/*
 * Downloads survey questions for the current distributor and user and stores them locally. The
 * constructor builds the request path from the DistCode and UserCode preferences. sendRequest
 * gunzips the response, decodes it as UTF-8, parses a JSON array into Survey objects and writes
 * them in one batch. Its finally block closes both streams and disconnects. execute returns the
 * RecordCounter count of Survey rows.
 */
package com.wipro.store.io.sync.handler;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.j256.ormlite.dao.RuntimeExceptionDao;

import com.wipro.store.dao.RecordCounter;
import com.wipro.store.database.SfaDatabaseHelper;
import com.wipro.store.io.sync.ServiceResponseHandler;
import com.wipro.store.jacksonEntities.Survey;
import com.wipro.store.utilites.HttpConnector;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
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

public class SurveyHeaderWSHandler extends ServiceResponseHandler {

	/**
	 * Fetched from the shared database helper on the first sendRequest call and reused after that.
	 */
	private RuntimeExceptionDao<Survey, Long> surveyDao;

	public SurveyHeaderWSHandler(Context context){
		super();
		this.context = context;
		this.handlerName ="Survey";
		this.baseUrl = "/get/surveyDetails";
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this.context);
		String sdistributorCode = settings.getString("DistCode", "");
		// Slashes become dashes so the code stays one path segment, for example D/01 to D-01.
		if(sdistributorCode.contains("/")){
			sdistributorCode = sdistributorCode.replace("/", "-");
		}
		String sSalesManCode = settings.getString("UserCode", "");
		boolean containSpace = false;
		// Stops at the first whitespace character; only plain spaces are then replaced, so S 1
		// becomes S%201 and the path is /D-01/S%201.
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
		return counter.count("Survey");		
	}

	@Override
	public int sendRequest(String url) {
		if (surveyDao == null) {
			SfaDatabaseHelper databaseHelper = SfaDatabaseHelper.getSharedInstance(context);
			surveyDao = databaseHelper.getSurveyDao();
		}

		InputStream inputStream = null;
		InputStream gzipStream = null;
		HttpURLConnection connection = null;
		int insertedDataCount = 0;
		try {
			// Security errors are only printed and leave inputStream null, so the gzip step throws
			// and nothing is written.
			try{
				HttpConnector connector = new HttpConnector(context);
				connection = connector.openConnection(url);
				inputStream = connection.getInputStream();	
			}catch (CertificateException e) {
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
			// The response must be gzip encoded; it is decoded as UTF-8 text.
			Reader reader = new InputStreamReader(gzipStream, "UTF-8");
			// The reader returns decoded UTF-16 chars, so the cast keeps multi-byte characters
			// intact.
			for(int i; (i = reader.read()) != -1; ) {
				builder.append((char) i);
			}
			String responsePart = ""+gzipStream.read();
			JSONTokener tokener = new JSONTokener(builder.toString());
			// A top-level value that is not an array throws ClassCastException, which the outer
			// catch swallows.
			JSONArray jarray = (JSONArray) tokener.nextValue();
			List<Survey> surveys = new ArrayList<Survey>();
			for(int i = 0, jlen = jarray.length(); i < jlen; i++) {
				// An entry that lacks any of the six keys, or has a non-integer sequenceNo, is
				// skipped and not counted.
				try {
					Survey columnValue = new Survey();
					JSONObject jsonobj = (JSONObject) jarray.getJSONObject(i);
					columnValue.setSequenceNo(jsonobj.getInt("sequenceNo"));
					columnValue.setSurveyName(jsonobj.getString("surveyName"));
					columnValue.setQuestion(jsonobj.getString("question"));
					columnValue.setSurveyType(jsonobj.getString("surveyType"));
					columnValue.setSurveyCode(jsonobj.getString("surveyCode"));
					columnValue.setChoices(jsonobj.getString("choices"));
					surveys.add(columnValue);
					insertedDataCount++;
				} catch (Exception e) {}
			}
			// createOrUpdate updates a survey whose id already exists and inserts it otherwise,
			// inside one batch.
			surveyDao.callBatchTasks(new Callable<Void>(){
				@Override
				public Void call() {
					for(com.wipro.store.jacksonEntities.Survey survey : surveys)
					{
						surveyDao.createOrUpdate(survey);
					}
					return null;
				}
			});
		} catch (Exception e) {
		} finally {
			// Close errors are ignored so the second stream and the connection are still released.
			try {
				if (gzipStream != null) gzipStream.close();
			} catch (IOException e) {}
			try {
				if (inputStream != null) inputStream.close();
			} catch (IOException e) {}
			if (connection != null) connection.disconnect();
		}
		// Exceptions in the main block are swallowed, so this is 0 if the download or parse fails,
		// and the parsed count otherwise, even when the batch write fails.
		return insertedDataCount;
	}

}

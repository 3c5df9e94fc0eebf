/*
 * Downloads survey type details for the current sales rep and inserts them locally. The
 * constructor sets a fixed base path and a salesRepCode query built from the UserCode preference.
 * sendRequest gunzips the response, decodes it as UTF-8, maps every object of the JSON array to a
 * SurveyTypeDetails and inserts the list in one batch. Failures reach the caller as IOException,
 * and both execute and sendRequest return 0.
 */
package com.wipro.store.io.sync.handler;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.fasterxml.jackson.core.JsonFactory;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import com.wipro.store.dao.RecordCounter;
import com.wipro.store.database.SfaDatabaseHelper;
import com.wipro.store.io.sync.ServiceResponseHandler;
import com.wipro.store.jacksonEntities.SurveyTypeDetails;
import com.wipro.store.utilites.HttpConnector;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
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
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class SurveyTypeWSHandler extends ServiceResponseHandler {

	public SurveyTypeWSHandler(Context context) {
		super();
		this.context = context;
		this.handlerName ="Survey";
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this.context);
		String sdistributorCode = settings.getString("DistCode", "");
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

		this.baseUrl = "/mapi/surveys";
		// For UserCode S 1 this yields ?salesRepCode=S%201. An empty UserCode leaves the parameter
		// with no value.
		this.url = "?salesRepCode="+sSalesManCode;
	}

	/**
	 * Fetched from the shared database helper on the first sendRequest call and reused after that.
	 */
	private RuntimeExceptionDao<SurveyTypeDetails, Long> typeDao;

	@Override
	protected int execute() {
		return 0;
	}

	@Override
	public int sendRequest(String uri) throws IOException {
		Log.e("URL", uri);
		if (typeDao == null) {
			SfaDatabaseHelper databaseHelper = SfaDatabaseHelper.getSharedInstance(context);
			typeDao = databaseHelper.getSurveyTypeDetailsDao();
		}

		Log.e("survey URL", ""+uri);
		JsonFactory f = new JsonFactory();
		InputStream inputStream = null;
		// Each security setup error is wrapped in an IOException, so callers handle one exception
		// type for connection failures.
		try {
			HttpConnector connector = new HttpConnector(context);
			HttpURLConnection connection = connector.openConnection(uri);
			inputStream = connection.getInputStream();
			inputStream =  new GZIPInputStream(inputStream);
		} catch (CertificateException e) {
			throw new IOException(e);
		} catch (KeyStoreException e) {
			throw new IOException(e);
		} catch (NoSuchAlgorithmException e) {
			throw new IOException(e);
		} catch (KeyManagementException e) {
			throw new IOException(e);
		}

		// A security exception is rethrown as an IOException, so inputStream is set here.
		Log.e("Response", inputStream.toString()+"");

		StringBuilder builder = new StringBuilder();

		// The reader decodes UTF-8 into chars, so the cast below keeps multi-byte characters
		// intact.
		InputStreamReader reader = new InputStreamReader(inputStream, "UTF-8");
		for(int i; (i = reader.read()) != -1; )
			builder.append((char) i);
		String responsePart = ""+inputStream.read();
		Log.e("Survey", responsePart+"");
		JSONTokener tokener = null;
		JSONArray jarray;
		try {
			tokener = new JSONTokener(builder.toString());
			// A top-level value that is not an array throws an unchecked ClassCastException that
			// is not caught here.
			jarray = (JSONArray) tokener.nextValue();
			final List<SurveyTypeDetails> detailList = new ArrayList<SurveyTypeDetails>();
			// There is no per-entry catch. One entry with a missing key or wrong type throws
			// JSONException, which becomes an IOException before anything is inserted. isMandatory
			// must be a boolean or the text true or false.
			for(int i = 0; i < jarray.length(); i++){
				JSONObject object = (JSONObject) jarray.get(i);
				SurveyTypeDetails enti = new SurveyTypeDetails();
				enti.setActive(object.getString("active"));
				enti.setStartDate(object.getString("startDate"));
				enti.setEndDate(object.getString("endDate"));
				enti.setSurveyType(object.getString("surveyType"));
				enti.setSurveyName(object.getString("surveyName"));
				enti.setTitle(object.getString("title"));
				enti.setId(object.getLong("id"));
				enti.setMandatory(object.getBoolean("isMandatory"));
				detailList.add(enti);
			}
			if(detailList.size()>0){
				RecordCounter counter = new RecordCounter(context);
				counter.count("SurveyTypeDetails");
			}
			// create inserts each entry as a new row; nothing is updated by id.
			typeDao.callBatchTasks(new Callable<Void>() {
				@Override
				public Void call() {
					for(SurveyTypeDetails des : detailList){
						typeDao.create(des);
					}
					return null;
				}
			});


		} catch (JSONException e) {
			throw new IOException(e);
		}
		// The result is 0 whatever number of entries was stored.
		return 0;
	}

}

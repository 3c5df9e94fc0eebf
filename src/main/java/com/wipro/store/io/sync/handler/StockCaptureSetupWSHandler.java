/*
 * Downloads the stock capture setup list for the current distributor and user and stores it in the
 * local database. The constructor builds the request path from the DistCode and UserCode
 * preferences. sendRequest gunzips the whole response into a string, parses it as a JSON array,
 * maps each object to a StockCaptureSetup and writes the list in one ORMLite batch. execute
 * reports the RecordCounter count of StockCaptureSetup rows.
 */
package com.wipro.store.io.sync.handler;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.j256.ormlite.dao.RuntimeExceptionDao;

import com.wipro.store.dao.RecordCounter;
import com.wipro.store.database.SfaDatabaseHelper;
import com.wipro.store.io.sync.ServiceResponseHandler;
import com.wipro.store.jacksonEntities.StockCaptureSetup;
import com.wipro.store.utilites.HttpConnector;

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

public class StockCaptureSetupWSHandler extends ServiceResponseHandler {

	/**
	 * Fetched from the shared database helper on the first sendRequest call and reused after that.
	 */
	private RuntimeExceptionDao<StockCaptureSetup, Long> setupDao;

	public StockCaptureSetupWSHandler(Context context){
		super();
		this.context = context;
		this.handlerName ="StockCaptureSetup";
		this.baseUrl = "/get/stockCaptureSetup";
		// The path is built once here, so a later change to DistCode or UserCode takes effect only
		// in a new handler.
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this.context);
		String sdistributorCode = settings.getString("DistCode", "");
		// Slashes become dashes so the code stays one path segment; for example D/01 becomes D-01.
		if(sdistributorCode.contains("/")){
			sdistributorCode = sdistributorCode.replace("/", "-");
		}
		String sSalesManCode = settings.getString("UserCode", "");
		boolean containSpace = false;
		// The loop stops at the first whitespace character, and only plain spaces are then
		// rewritten. A user code of S 1 becomes S%201, giving the path /D-01/S%201.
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
		return counter.count("StockCaptureSetup");		
	}

	@Override
	public int sendRequest(String url) {
		if (setupDao == null) {
			SfaDatabaseHelper databaseHelper = SfaDatabaseHelper.getSharedInstance(context); 
			setupDao = databaseHelper.getStockCaptureSetupDao();
		}

		InputStream inputStream = null;
		int insertedDataCount = 0;
		try {
			// Security setup errors are only printed, and inputStream stays null. The
			// GZIPInputStream constructor then throws, and the outer catch turns that into a zero
			// result.
			try{
				HttpConnector connector = new HttpConnector(context);
				HttpURLConnection connection = connector.openConnection(url);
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
			// The body must be gzip encoded. Each decompressed byte becomes one char, with no
			// charset decoding.
			InputStream gzipStream = new GZIPInputStream(inputStream);
			for(int i; (i = gzipStream.read()) != -1; ) {
				builder.append((char) i);
			}
			String responsePart = ""+gzipStream.read();
			JSONTokener tokener = new JSONTokener(builder.toString());
			// A top-level value that is not a JSON array throws ClassCastException, which the
			// outer catch handles.
			JSONArray jarray = (JSONArray) tokener.nextValue();
			List<StockCaptureSetup> stockCaptureSetupList = new ArrayList<StockCaptureSetup>();
			for(int i = 0, jlen = jarray.length(); i < jlen; i++) {
				// An object that lacks one of the four keys, or has a non-integer mandatory value,
				// is skipped and not counted.
				try {
					StockCaptureSetup setup = new StockCaptureSetup();
					JSONObject jsonobj = (JSONObject) jarray.getJSONObject(i);
					
					setup.setRtrCtgCode1(jsonobj.getString("rtrCtgCodes1"));
					setup.setRtrCtgCode2(jsonobj.getString("rtrCtgCodes2"));
					setup.setRtrCtgCode3(jsonobj.getString("rtrCtgCodes3"));
					setup.setMandatory(jsonobj.getInt("mandatory"));

					stockCaptureSetupList.add(setup);

					// The return value counts the rows parsed; it is reset to zero if the sync
					// fails.
					insertedDataCount++;
				}catch (Exception e) {}
			}
			
			// Rows are written only after all parsing ends. createOrUpdate updates a row whose id
			// already exists and inserts it otherwise.
			setupDao.callBatchTasks(new Callable<Void>(){
				@Override
				public Void call() {
					for(StockCaptureSetup setup : stockCaptureSetupList){
						setupDao.createOrUpdate(setup);
					}
					return null;
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
			insertedDataCount = 0;
		}
		return insertedDataCount;
	}

}

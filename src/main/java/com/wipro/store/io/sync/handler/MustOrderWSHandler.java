/*
 * Downloads must-order rules as a gzip-compressed JSON array over HTTPS and stores them as
 * MustOrder rows. sendRequest decompresses and decodes the whole body into a string, parses it
 * with org.json, maps each object field by field, and writes every mapped rule in one batch with
 * createOrUpdate. Connection, JSON and runtime failures all leave as IOException. The constructor
 * sets the endpoint and a base path from the stored distributor and user codes, and execute counts
 * the local table.
 */
package com.wipro.store.io.sync.handler;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.j256.ormlite.dao.RuntimeExceptionDao;

import com.wipro.store.io.sync.ServiceResponseHandler;
import com.wipro.store.jacksonEntities.MustOrder;
import com.wipro.store.dao.RecordCounter;
import com.wipro.store.database.SfaDatabaseHelper;
import com.wipro.store.utilites.HttpConnector;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class MustOrderWSHandler extends ServiceResponseHandler{
	/**
	 * Bound to the shared helper's MustOrder DAO on the first sendRequest.
	 */
	private RuntimeExceptionDao<MustOrder, Long> mustOrderStore;

	@Override
	public int sendRequest(String url) throws IOException {

		if(mustOrderStore == null)
			mustOrderStore = SfaDatabaseHelper.getSharedInstance(context).getMustOrderDao();
		int count =0;
		InputStream in =null;
		try {

			try {
				HttpConnector connector = new HttpConnector(context);
				HttpsURLConnection connection = connector.openConnection(url);
			 	in = connection.getInputStream();

			} catch (CertificateException e) {
				// Security failures from opening the connection become IOExceptions before any
				// decompression starts.
				throw new IOException(e);
			} catch (KeyStoreException e) {
				throw new IOException(e);
			} catch (NoSuchAlgorithmException e) {
				throw new IOException(e);
			} catch (KeyManagementException e) {
				throw new IOException(e);
			}


				// The response must be gzip-compressed; a plain body throws an IOException.
				GZIPInputStream gzipis = new GZIPInputStream(in);
			InputStreamReader reader = new InputStreamReader(gzipis, "UTF-8");
			StringBuilder responseStrBuilder = new StringBuilder();
			while (true) {
				int byte1 = reader.read();
				if (byte1 == -1) {
					break;
				}
				// The body is decoded as UTF-8, so multi-byte characters are kept whole.
				responseStrBuilder.append((char)byte1);
			}
			int byte2 = gzipis.read();
			String js = responseStrBuilder.toString();
			JSONTokener tokener = new JSONTokener(js);
			// If the top-level value is not an array, the cast throws ClassCastException, which
			// the outer catch turns into an IOException.
			JSONArray jsonObj = (JSONArray) tokener.nextValue();
			final List<MustOrder> orders = new ArrayList<MustOrder>();

			for(int j = 0 ; j < jsonObj.length();j++) {
				// Each object is mapped on its own, and one missing a key or holding the wrong
				// type is skipped while the rest still load. With five objects and one lacking
				// "setupName", count is 4.
				try {
					MustOrder mo = new MustOrder();
					JSONObject jobj = jsonObj.getJSONObject(j);
					mo.setMinQuantity(jobj.getInt("qty"));
					mo.setProductCode(jobj.getString("productCode"));
					mo.setRtrCtgCode1(jobj.getString("rtrCtgCode1"));
					mo.setRtrCtgCode2(jobj.getString("rtrCtgCode2"));
					mo.setRtrCtgCode3(jobj.getString("rtrCtgCode3"));
					// Only 1 means mandatory; 0, 2 or any other integer gives false.
					mo.setMandatory(jobj.getInt("mandatory")==1?true:false);
					mo.setSetupName(jobj.getString("setupName"));
					orders.add(mo);
					count++;
				} catch(Exception ex) {
					//ignore
				}

			}

			// All rules are written through one batch call using the store's createOrUpdate.
			mustOrderStore.callBatchTasks(new Callable<Object>(){

				@Override
				public Object call() {
					for (MustOrder mustOrder : orders) {
						mustOrderStore.createOrUpdate(mustOrder);
					}
					return null;
				}});
		} catch (JSONException | RuntimeException ex) {
			// JSON errors and runtime failures, including those from the batch write, all reach
			// the caller as IOException.
			throw new IOException(ex);
		}
		return  count;
	}

	public MustOrderWSHandler(Context context) {
		this.context = context;
		this.handlerName = "MustOrder";

		url = "/get/mustOrder";

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		String distCode = prefs.getString("DistCode","");

		// A slash becomes a hyphen so the code stays one path segment: "AB/12" gives "AB-12".
		if(distCode.contains("/"))
			distCode = distCode.replace("/", "-");
		String userCode = prefs.getString( "UserCode", "");
		boolean isWhiteSpace = false;
		//if user code having whitespace
		for(int i=0; i<userCode.length() && !isWhiteSpace; i++){
			if(Character.isWhitespace(userCode.charAt(i))){
				isWhiteSpace = true;
			}
		}

		// Only spaces are encoded: user "SR 01" with distributor "AB-12" gives "/AB-12/SR%2001".
		baseUrl = "/" + distCode + "/" + (isWhiteSpace?userCode.replace(" ", "%20"):userCode);
	}

	@Override
	protected int execute() {
		RecordCounter rc = new RecordCounter(context);
		// Reports the number of MustOrder rows as counted by RecordCounter.
		return rc.count("MustOrder");
	}
}

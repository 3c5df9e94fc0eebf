/*
 * Downloads brand must-order rules and stores them as BrandMustOrder rows. The constructor builds
 * the path suffix from the distributor and user codes in shared preferences. sendRequest unzips
 * the gzip response, reads it byte by byte into a string and parses it as a JSON array. Each entry
 * that parses is mapped and collected. The collected rows are written with createOrUpdate in one
 * DAO batch, and the number of parsed entries is returned, or 0 if the process fails outside the
 * per-entry parsing.
 */
package com.wipro.store.io.sync.handler;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.j256.ormlite.dao.RuntimeExceptionDao;

import com.wipro.store.dao.RecordCounter;
import com.wipro.store.database.SfaDatabaseHelper;
import com.wipro.store.io.sync.ServiceResponseHandler;
import com.wipro.store.jacksonEntities.BrandMustOrder;
import com.wipro.store.utilites.HttpConnector;

import java.io.InputStream;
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

/**
 * The Class BrandWiseMustOrderWSHandler.
 *
 */
public class BrandWiseMustOrderWSHandler extends ServiceResponseHandler {

	/**
	 * Fetched from the shared SfaDatabaseHelper the first time sendRequest runs.
	 */
	private RuntimeExceptionDao<BrandMustOrder, Long> mustOrderDao;
	/**
	 * Instantiates a new must order ws handler.
	 *
	 * @param context
	 *            Context for this Activity
	 */
	public BrandWiseMustOrderWSHandler(Context context) {

		// The handler name, path and baseUrl set here are read by the inherited sync code.
		this.context = context;
		this.handlerName = "BrandMustOrder";
		this.url = "/get/mustOrderBrand";
		SharedPreferences sharedpreferences = PreferenceManager
				.getDefaultSharedPreferences(this.context);
		String distCode = sharedpreferences.getString("DistCode", "");
		// Converts slashes to dashes so the code occupies a single path segment; "AB/12" becomes
		// "AB-12".
		if (distCode.contains("/")) {
			distCode = distCode.replace("/", "-");
		}

		String userCode = sharedpreferences.getString("UserCode", "");
		// string contains spaces
		boolean containsSpace = false;
		// Exits at the first whitespace character found; spaces are then encoded as "%20".
		for (int i = 0; i < userCode.length() && containsSpace == false; i++) {
			if (Character.isWhitespace(userCode.charAt(i))) {
				containsSpace = true;
			}
		}
		if (containsSpace) {
			userCode = userCode.replace(" ", "%20");
		}

		baseUrl = "/" + distCode + "/" + userCode;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.wipro.store.io.sync.ServiceResponseHandler#execute()
	 */
	@Override
	protected int execute() {
		// Reports how many rows the BrandMustOrder table holds.
		RecordCounter counter = new RecordCounter(context);
		return counter.count("BrandMustOrder");
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int sendRequest(String url) {
		if(mustOrderDao == null){
			mustOrderDao = SfaDatabaseHelper.getSharedInstance(context).getBrandMustOrderDao();
		}
		InputStream is = null;
		// Rows are gathered here during parsing and written only after the loop ends.
		final List<BrandMustOrder> orders = new ArrayList<BrandMustOrder>();

		int count = 0;
		try {
			// If one of the caught security exceptions occurs, is remains null, GZIPInputStream
			// throws, and the result is 0.
			try {
				HttpConnector conn = new HttpConnector(context);
				is = conn.openConnection(url).getInputStream();
			} catch (CertificateException e1) {
				e1.printStackTrace();
			} catch (KeyStoreException e1) {
				e1.printStackTrace();
			} catch (NoSuchAlgorithmException e1) {
				e1.printStackTrace();
			} catch (KeyManagementException e1) {
				e1.printStackTrace();
			}

			InputStream ungzippedResponse;
			ungzippedResponse = new GZIPInputStream(is);
			StringBuilder sb = new StringBuilder();
			int t = 0;
	        // Each raw byte becomes one char without UTF-8 decoding, so multi-byte characters do
	        // not survive intact.
	        while ((t = ungzippedResponse.read()) != -1)
	            sb.append((char) t);  
	        String temp = "" + ungzippedResponse.read();
			JSONTokener tokener=new JSONTokener(sb.toString());
			// Requires a JSON array at the top level; an object fails the cast and the method
			// returns 0.
			JSONArray jSONarray = (JSONArray) tokener.nextValue();
			JSONObject jb = null;
			for (int i = 0; i < jSONarray.length(); i++) {
				// An entry with any missing or mistyped key is skipped without affecting the
				// others.
				try {
					BrandMustOrder order = new BrandMustOrder();
				jb = jSONarray.getJSONObject(i);
				// The server's "qty" becomes the minimum quantity, and its "brandCode" is stored
				// as the category code.
				order.setMinQuantity(jb.getInt("qty"));
				order.setCategoryCode(jb.getString("brandCode"));
				order.setRtrCtgCode1(jb.getString("rtrCtgCode1"));
				order.setRtrCtgCode2(jb.getString("rtrCtgCode2"));
				order.setRtrCtgCode3(jb.getString("rtrCtgCode3"));
				order.setSetupName(jb.getString("setupName"));
				order.setMandatory(jb.getInt("mandatory"));
				order.setQuarterlyMandatory(jb.getInt("quarterlyMandatory"));
				orders.add(order);
				count++;
				} catch(Exception ex) {
					
				}
				
			}
			// Writes every collected order through createOrUpdate in one ORMLite batch.
			mustOrderDao.callBatchTasks(new Callable<Void>() {

	            @Override
	            public Void call() {
	                for (BrandMustOrder order : orders) {
	                	mustOrderDao.createOrUpdate(order);
	                }

	                return null;
	            }
	       });
			// Returns only the entries that parsed; for 10 entries where 2 lack "setupName", 8 is
			// returned.
			return count;
		} catch (Exception ex) {
			ex.printStackTrace();
			// Any exception outside the per-entry parsing gives 0.
			count = 0;
		}
		return count;
	}
}

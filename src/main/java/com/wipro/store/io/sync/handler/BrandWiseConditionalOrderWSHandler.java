/*
 * Downloads conditional order rules per brand and stores them as BrandConditionalOrder rows. The
 * constructor builds a path suffix from the distributor and user codes in shared preferences.
 * sendRequest unzips the gzip response and reads its bytes into a string. It expects a JSON object
 * whose "data" array holds the rules, each with a nested "mustOrder" object. Valid entries are
 * collected first and then inserted in one DAO batch. The method returns how many entries parsed,
 * or 0 if the download, unzip, parse or write fails.
 */
package com.wipro.store.io.sync.handler;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.j256.ormlite.dao.RuntimeExceptionDao;

import com.wipro.store.dao.RecordCounter;
import com.wipro.store.database.SfaDatabaseHelper;
import com.wipro.store.io.sync.ServiceResponseHandler;
import com.wipro.store.jacksonEntities.BrandConditionalOrder;
import com.wipro.store.jacksonEntities.SalesRepBrandWisePerformance;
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
 * The Class BrandWiseConditionalOrderWSHandler.
 *
 */
public class BrandWiseConditionalOrderWSHandler extends ServiceResponseHandler {

	/**
	 * Filled from the shared SfaDatabaseHelper on first use in sendRequest.
	 */
	private RuntimeExceptionDao<BrandConditionalOrder, Long> conditionalOrderDao;
	/**
	 * Looked up together with conditionalOrderDao when sendRequest first runs.
	 */
	private RuntimeExceptionDao<SalesRepBrandWisePerformance, Long> performanceDao;

	/**
	 * Instantiates a new conditional order ws handler.
	 *
	 * @param context
	 *            Context for this Activity
	 */
	public BrandWiseConditionalOrderWSHandler(Context context) {

		// Sets the handler name, path and baseUrl that the inherited sync code uses.
		this.context = context;
		this.handlerName = "Conditional Brand Order";
		this.url = "/get/conditionalOrderBrand";
		SharedPreferences sharedpreferences = PreferenceManager
				.getDefaultSharedPreferences(this.context);
		String distCode = sharedpreferences.getString("DistCode", "");
		// A slash in the distributor code is replaced by a dash, so the code stays one path
		// segment: "AB/12" becomes "AB-12".
		if (distCode.contains("/")) {
			distCode = distCode.replace("/", "-");
		}

		String userCode = sharedpreferences.getString("UserCode", "");
		// string contains spaces
		boolean containsSpace = false;
		// Stops at the first whitespace character; only plain spaces are then rewritten as "%20".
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
		// Reports the number of rows in the BrandConditionalOrder table.
		RecordCounter counter = new RecordCounter(context);
		return counter.count("BrandConditionalOrder");
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int sendRequest(String url) {
		if(conditionalOrderDao == null){
			conditionalOrderDao = SfaDatabaseHelper.getSharedInstance(context).getBrandConditionalOrderDao();
		}
		if(performanceDao == null){
			performanceDao = SfaDatabaseHelper.getSharedInstance(context).getSalesRepBrandWisePerformanceDao();
		}
		InputStream is = null;
		final List<BrandConditionalOrder> orders = new ArrayList<BrandConditionalOrder>();

		// Holds the top-level response object; the entries are read from its "data" array.
		JSONObject json_raw = null;

		int count = 0;
		try {
			// A security exception here is printed and leaves is null, which makes the
			// GZIPInputStream constructor throw; the outer catch then returns 0.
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

			int t = 0;
			InputStream ungzippedResponse;
			ungzippedResponse = new GZIPInputStream(is);
			StringBuilder sb = new StringBuilder();
			// Raw bytes are appended one per char with no charset decoding, so only single-byte
			// characters come through unchanged.
			while ((t = ungzippedResponse.read()) != -1) {
				sb.append((char) t);
			}
			JSONTokener tokener = new JSONTokener(sb.toString());
			// Unlike the array-based handlers, the top level here must be a JSON object; an array
			// fails this cast and the method returns 0.
			json_raw = (JSONObject) tokener.nextValue();
			JSONArray jSONarray = json_raw.getJSONArray("data");
			jSONarray.length();
			for (int i = 0; i < jSONarray.length(); i++) {
				try {
					JSONObject jb = jSONarray.getJSONObject(i);
					// Quantities and the child category come from the nested "mustOrder" object,
					// while the parent and retailer categories come from the outer entry.
					JSONObject jb2 = jb.getJSONObject("mustOrder");
					BrandConditionalOrder order = new BrandConditionalOrder();
					order.setChildQuantity(jb2.getInt("childQty"));
					order.setParentQuantity(jb2.getInt("parentQty"));
					// Note the key spelling "parentCategorycode", with a lowercase c, which
					// differs from "childCategoryCode" in the nested object.
					order.setParentCategoryCode(jb.getString("parentCategorycode"));
					order.setRetailerCategory(jb.getString("retailerCtgCode"));
					order.setChildCategoryCode(jb2.getString("childCategoryCode"));
					orders.add(order);
					count++;
				} catch (Exception ex) {
				}
			}

			// All inserts run in one ORMLite batch, after every entry has been parsed.
			conditionalOrderDao.callBatchTasks(new Callable<Void>() {

				@Override
				public Void call() {
					for (BrandConditionalOrder order : orders) {
						// This loop writes through create() on each order, while the other handlers
						// call createOrUpdate() inside their callables.
						conditionalOrderDao.create(order);
					}

					return null;
				}
			});

			// Returns the number of entries that parsed; entries that threw inside the loop are
			// skipped and not counted.
			return count;
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure outside the per-entry parsing gives 0.
			count = 0;
		}
		return count;
	}
}

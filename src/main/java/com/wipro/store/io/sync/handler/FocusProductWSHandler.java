/*
 * Marks the products named by the server's focus list as focus products in the local Product
 * table. sendRequest logs the request URL and downloads a GZIP-compressed JSON array of
 * productCode entries. For each code it updates every Product whose prdcode matches, setting its
 * focus flag. The updates run one at a time as each entry is read, with no batch, and execute
 * returns 0.
 */
package com.wipro.store.io.sync.handler;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.Where;

import com.wipro.store.database.SfaDatabaseHelper;
import com.wipro.store.io.sync.ServiceResponseHandler;
import com.wipro.store.jacksonEntities.Product;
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
import java.util.zip.GZIPInputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class FocusProductWSHandler extends ServiceResponseHandler {
	private RuntimeExceptionDao<Product, Integer> dao;

	public FocusProductWSHandler(Context context) {
		this.context = context;
		handlerName = "FocusProducts";
		url = "/get/focusProduct";
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		String DistCode = prefs.getString("DistCode", "");
		if (DistCode.contains("/"))
			DistCode = DistCode.replace("/", "-");
		String UserCode = prefs.getString("UserCode", "");
		boolean hasWhiteSpace = false;
		for (int i = 0; i < UserCode.length(); i++) {
			if (Character.isWhitespace(UserCode.charAt(i))) {
				hasWhiteSpace = true;
				break;
			}
		}
		// spaces in the user code are encoded for the URL path
		baseUrl = new StringBuilder().append("/").append(DistCode).append("/")
				.append(hasWhiteSpace ? UserCode.replace(" ", "%20") : UserCode)
				.toString();
	}

	@Override
	public int sendRequest(String requestUrl) throws IOException {
		// Logs the request URL at error level under the tag "Focus Product".
		Log.e("Focus Product", requestUrl + "");
		if (dao == null) {
			SfaDatabaseHelper dbHelper = SfaDatabaseHelper
					.getSharedInstance(context);

			dao = dbHelper.getProductDao();
		}

		int count = 0;

		InputStream in = null;
		try {
			HttpConnector connector = new HttpConnector(context);
			in = connector.openConnection(requestUrl).getInputStream();
		} catch (CertificateException e1) {
			e1.printStackTrace();
		} catch (KeyStoreException e1) {
			e1.printStackTrace();
		} catch (NoSuchAlgorithmException e1) {
			e1.printStackTrace();
		} catch (KeyManagementException e1) {
			e1.printStackTrace();
		}

		// Only JSONException is caught around parsing; an IOException while reading the compressed
		// stream goes to the caller, as the throws clause allows.
		try {
			StringBuilder response = new StringBuilder();
			GZIPInputStream gis = new GZIPInputStream(in);
			InputStreamReader reader = new InputStreamReader(gis, "UTF-8");

			int i;
			while ((i = reader.read()) != -1) {
				response.append((char) i);
			}
			String gresponse = "" + gis.read();

			// A malformed body makes nextValue throw JSONException, which is caught at the end
			// while count is still 0.
			JSONTokener jsonTokener = new JSONTokener(response.toString());
			JSONArray jsonArray = (JSONArray) jsonTokener.nextValue();
			final List<Product> items = new ArrayList<Product>();
			for (int j = 0; j < jsonArray.length(); j++) {
				try {
					JSONObject rObj = jsonArray.getJSONObject(j);
					String prodCode = rObj.getString("productCode");

					// Runs one query on the prdcode column per entry, so N codes cost N queries
					// plus one update per matching row.
					Where<Product, Integer> qb = dao.queryBuilder().where();
					qb.eq("prdcode", prodCode);
					for (Product product : qb.query()) {
						product.setFocusProduct(1);
						items.add(product);
						dao.update(product);
						// The count is per updated product, not per entry: one code matching two
						// rows adds 2, and a code with no match adds nothing.
						count++;
					}
				} catch (Exception e) {
					// entries that fail to parse or update are skipped
				}
			}
		} catch (JSONException e) {
			// an unparsable response returns the count reached so far
		}
		return count;
	}

	@Override
	protected int execute() {
		// Returns 0 whatever is stored, instead of counting through RecordCounter as the other
		// handlers do.
		return 0;
	}

}

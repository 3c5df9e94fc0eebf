/*
 * Downloads the focus brand codes for the current distributor and user, flags every product of
 * each brand as a focus product, and stores the brand codes. For each array entry, sendRequest
 * first updates the matching Product rows one by one and then collects the FocusBrand. The brands
 * are inserted together in one batch only after the whole array is processed. Both DAOs come from
 * the shared database helper and are fetched once.
 */
package com.wipro.store.io.sync.handler;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.j256.ormlite.dao.RuntimeExceptionDao;

import com.wipro.store.database.SfaDatabaseHelper;
import com.wipro.store.dao.RecordCounter;
import com.wipro.store.io.sync.ServiceResponseHandler;
import com.wipro.store.jacksonEntities.FocusBrand;
import com.wipro.store.jacksonEntities.Product;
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

public class FocusBrandWSHandler extends ServiceResponseHandler {

	/**
	 * Brands are written in one batch at the end, while products are updated row by row during
	 * parsing.
	 */
	private RuntimeExceptionDao<FocusBrand, String> brandDao;
	private RuntimeExceptionDao<Product, Integer> productDao;

	public FocusBrandWSHandler(Context context) {
		this.context = context;
		handlerName = "FocusProducts";
		url = "/get/focusBrand";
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

	@SuppressWarnings("resource")
	@Override
	public int sendRequest(String requestUrl) {
		int count = 0;
		if (productDao == null) {
			SfaDatabaseHelper dbHelper = SfaDatabaseHelper
					.getSharedInstance(context);

			productDao = dbHelper.getProductDao();
		}
		if (brandDao == null) {
			SfaDatabaseHelper dbHelper = SfaDatabaseHelper
					.getSharedInstance(context);

			brandDao = dbHelper.getFocusBrandDao();
		}

		InputStream in = null;
		try {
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
			StringBuilder response = new StringBuilder();
			GZIPInputStream gis = new GZIPInputStream(in);

			// Reads the decompressed bytes directly rather than through a Reader, so each byte
			// value from 0 to 255 becomes one char with no charset decoding.
			int i;
			while ((i = gis.read()) != -1) {
				response.append((char) i);
			}
			String gresponse = "" + gis.read();

			JSONTokener jsonTokener = new JSONTokener(response.toString());
			JSONArray jsonArray = (JSONArray) jsonTokener.nextValue();
			final List<FocusBrand> items = new ArrayList<FocusBrand>();
			for (int j = 0; j < jsonArray.length(); j++) {
				// Unlike the product update below, these calls are not guarded. A missing
				// brandCode ends the whole loop in the outer catch with 0, and product updates
				// already made for earlier brands remain, because they are not part of the batch.
				JSONObject rObj = jsonArray.getJSONObject(j);
				FocusBrand item = new FocusBrand();
				item.setBrandCode(rObj.getString("brandCode"));

				// mark every product of this brand as a focus product
				try {
					// Matches Product rows whose brandCode column equals the code. A brand with no
					// products still yields a FocusBrand row, and a failed product query or write
					// is printed while the brand is kept.
					for (Product entity : productDao.queryForEq("brandCode",
							item.getBrandCode())) {
						entity.setFocusBrand(1);
						entity.setFocusBrandCode(item.getBrandCode());
						productDao.createOrUpdate(entity);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				items.add(item);
				// The count is one per brand entry, not per product updated: a brand that matches
				// five products adds 1.
				count++;
			}

			// Brands are inserted with create, so existing rows are not merged by id. If the batch
			// fails, the outer catch returns 0 even though products were already flagged.
			brandDao.callBatchTasks(new Callable<Void>() {

				@Override
				public Void call() {
					for (FocusBrand i : items) {
						brandDao.create(i);
					}
					return null;
				}

			});

		} catch (Exception e) {
			// a failed download, parse or insert returns no brands written
			e.printStackTrace();
			count = 0;
		}
		return count;
	}

	@Override
	protected int execute() {
		// Counts under "FocusBrand", while the handlerName is "FocusProducts".
		return new RecordCounter(context).count("FocusBrand");
	}

}

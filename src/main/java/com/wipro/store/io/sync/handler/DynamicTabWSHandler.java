/*
 * Downloads the dynamic tab layout for the current user and stores it in the DynamicTabs table.
 * The constructor builds a single-segment path from the saved user code. sendRequest fetches the
 * GZIP-compressed JSON array, maps each object's position, names and codes onto a DynamicTabs
 * entity, and upserts them all in one ORMLite batch. The DAO is looked up from the shared database
 * helper on first use and kept for later calls.
 */
package com.wipro.store.io.sync.handler;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.j256.ormlite.dao.RuntimeExceptionDao;

import com.wipro.store.database.SfaDatabaseHelper;
import com.wipro.store.dao.RecordCounter;
import com.wipro.store.io.sync.ServiceResponseHandler;
import com.wipro.store.jacksonEntities.DynamicTabs;
import com.wipro.store.utilites.HttpConnector;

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

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class DynamicTabWSHandler extends ServiceResponseHandler {

	private RuntimeExceptionDao<DynamicTabs, Long> dao;

	public DynamicTabWSHandler(Context context) {
		this.context = context;
		handlerName = "DynamicTab";
		url = "/get-dist/dynamicTabs";
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);

		String UserCode = prefs.getString("UserCode", "");
		// Slashes become dashes so the code stays a single path segment: "A/7" gives baseUrl
		// "/A-7".
		if (UserCode.contains("/"))
			UserCode = UserCode.replace("/", "-");

		baseUrl = new StringBuilder().append("/").append(UserCode).toString();
	}

	/**
	 * Returns how many array entries parsed. Any exception after the connection attempt, including
	 * a non-array body or a failed batch write, resets the count to 0.
	 */
	@SuppressWarnings("resource")
	@Override
	public int sendRequest(String requestUrl) {
		int count = 0;
		if (dao == null) {
			SfaDatabaseHelper dbHelper = SfaDatabaseHelper
					.getSharedInstance(context);
			dao = dbHelper.getDynamicTabsDao();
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
			// The response is GZIP-compressed; the decompressed bytes are decoded as UTF-8, one
			// char at a time.
			GZIPInputStream gis = new GZIPInputStream(in);
			InputStreamReader reader = new InputStreamReader(gis, "UTF-8");

			int i;
			while ((i = reader.read()) != -1) {
				response.append((char) i);
			}
			String gresponse = "" + gis.read();

			JSONTokener jsonTokener = new JSONTokener(response.toString());
			// Casts the first JSON value in the body; an object or a scalar throws
			// ClassCastException, which the outer catch handles.
			JSONArray jsonArray = (JSONArray) jsonTokener.nextValue();
			final List<DynamicTabs> items = new ArrayList<DynamicTabs>();
			for (int j = 0; j < jsonArray.length(); j++) {
				// All five keys are required. getInt also accepts a numeric string, and a missing
				// or non-numeric value drops only that one entry.
				try {
					DynamicTabs item = new DynamicTabs();
					JSONObject rObj = null;
					rObj = jsonArray.getJSONObject(j);
					item.setPosition(rObj.getInt("position"));
					item.setSalesRepName(rObj.getString("salesRepName"));
					item.setTabName(rObj.getString("tabName"));
					item.setCompanyCode(rObj.getString("companyCode"));
					item.setSalesRepCode(rObj.getString("salesRepCode"));

					items.add(item);
					count++;
				} catch (Exception e) {
					// entries that fail to parse are skipped
				}
			}

			// Writes run only after the whole array is parsed, and createOrUpdate updates any row
			// whose id already exists instead of inserting a duplicate.
			dao.callBatchTasks(new Callable<Void>() {

				@Override
				public Void call() {
					for (DynamicTabs i : items) {
						dao.createOrUpdate(i);
					}
					return null;
				}

			});

		} catch (Exception e) {
			// a failed download, parse or insert returns no tabs written
			e.printStackTrace();
			count = 0;
		}

		// The count is the number of entries that parsed and were written.
		return count;
	}

	@Override
	protected int execute() {
		// Passes "DynamicTabs" to RecordCounter, which differs from the handlerName "DynamicTab".
		return new RecordCounter(context).count("DynamicTabs");
	}

}

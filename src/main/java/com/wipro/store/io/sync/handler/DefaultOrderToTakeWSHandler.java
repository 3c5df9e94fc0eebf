/*
 * Downloads the default order targets for the current distributor and user and stores them
 * locally. The constructor builds the per-user path from saved preferences. sendRequest then
 * fetches the GZIP-compressed JSON array, maps each object onto a DefaultOrderToTake, and writes
 * them all in one ORMLite batch with createOrUpdate. The DAO is looked up once from the shared
 * database helper and kept in the field for later calls. execute asks RecordCounter for a count
 * under the DefaultOrderToTake name.
 */
package com.wipro.store.io.sync.handler;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.j256.ormlite.dao.RuntimeExceptionDao;

import com.wipro.store.database.SfaDatabaseHelper;
import com.wipro.store.dao.RecordCounter;
import com.wipro.store.io.sync.ServiceResponseHandler;
import com.wipro.store.jacksonEntities.DefaultOrderToTake;
import com.wipro.store.utilites.HttpConnector;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.zip.GZIPInputStream;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class DefaultOrderToTakeWSHandler extends ServiceResponseHandler {

	/**
	 * Fetched lazily on the first sendRequest and reused on later calls; rows are keyed by Long.
	 */
	private RuntimeExceptionDao<DefaultOrderToTake, Long> dao;

	public DefaultOrderToTakeWSHandler(Context context) {
		this.context = context;
		handlerName = "DefaultOrderToTake";
		url = "/get/defaultOrderToTake";
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		// A slash in the distributor code would add an extra path segment, so each one becomes a
		// dash: "D/01" turns into "D-01".
		String DistCode = prefs.getString("DistCode", "");
		if (DistCode.contains("/"))
			DistCode = DistCode.replace("/", "-");
		// Worked example: DistCode "D/01" and UserCode "Ann Lee" give baseUrl "/D-01/Ann%20Lee",
		// while two empty preferences give "//".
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
		if (dao == null) {
			SfaDatabaseHelper dbHelper = SfaDatabaseHelper
					.getSharedInstance(context);
			dao = dbHelper.getDefaultOrderToTakeDao();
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
			// Pattern "#" has no fraction digits, so targetValue is rounded to a whole number with
			// DecimalFormat's default half-even rounding and parsed back: 1234.56 becomes 1235.0
			// and 2.5 becomes 2.0.
			DecimalFormat formRs = new DecimalFormat("#");
			StringBuilder response = new StringBuilder();
			GZIPInputStream gis = new GZIPInputStream(in);
			InputStreamReader reader = new InputStreamReader(gis, "UTF-8");

			int i;
			// The response is GZIP-compressed; the decompressed bytes are decoded as UTF-8, one
			// char at a time.
			while ((i = reader.read()) != -1) {
				response.append((char) i);
			}
			String gresponse = "" + gis.read();

			JSONTokener jsonTokener = new JSONTokener(response.toString());
			// The body must be a top-level array; an object here fails the cast, lands in the
			// outer catch, and the method returns 0.
			JSONArray jsonArray = (JSONArray) jsonTokener.nextValue();
			final List<DefaultOrderToTake> items = new ArrayList<DefaultOrderToTake>();
			for (int j = 0; j < jsonArray.length(); j++) {
				// getString and getInt throw when a key is missing or cannot be converted, so such
				// an entry never reaches add and count++. With three entries, one of them lacking
				// lineTarget, the method returns 2.
				try {
					DefaultOrderToTake item = new DefaultOrderToTake();
					JSONObject rObj = null;
					rObj = jsonArray.getJSONObject(j);

					item.setMatSubgroup(rObj.getString("matSubGroupCode"));
					item.setType(rObj.getString("Type"));
					item.setIncentiveAmount(rObj.getInt("incentiveAmount"));
					item.setTotalLinesToTake(rObj.getInt("lineTarget"));
					item.setTotalLinesQuantity(rObj.getInt("targetQuantity"));
					item.setTotalLinesValue(Double.parseDouble(formRs
							.format(rObj.getDouble("targetValue"))));

					items.add(item);
					count++;
				} catch (Exception e) {
					// entries that fail to parse are skipped
				}
			}

			// Writing starts only after the whole array is parsed. createOrUpdate updates a row
			// whose id already exists instead of adding a second one. An empty array writes
			// nothing and returns 0.
			dao.callBatchTasks(new Callable<Void>() {

				@Override
				public Void call() {
					for (DefaultOrderToTake i : items) {
						dao.createOrUpdate(i);
					}
					return null;
				}

			});

		} catch (Exception e) {
			// a failed download, parse or insert returns no entries written
			e.printStackTrace();
			count = 0;
		}

		return count;
	}

	@Override
	protected int execute() {
		// Goes through RecordCounter under "DefaultOrderToTake"; this value is separate from the
		// count that sendRequest returns.
		return new RecordCounter(context).count("DefaultOrderToTake");
	}

}

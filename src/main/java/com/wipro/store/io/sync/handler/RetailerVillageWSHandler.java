/*
 * Downloads village records for the distributor and user in preferences and keeps them in the
 * local RetailerVillage table. The constructor builds baseUrl from both codes. sendRequest opens
 * the URL through HttpConnector, reads the whole gzip body into a string and parses it with
 * org.json. It maps each array element to a RetailerVillage and writes them in one batch with
 * createOrUpdate. Any JSON or runtime error reaches the caller as an IOException, and execute
 * reports how many village rows are stored.
 */
package com.wipro.store.io.sync.handler;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.support.util.json.JsonSupport;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import com.wipro.store.dao.RecordCounter;
import com.wipro.store.database.SfaDatabaseHelper;
import com.wipro.store.io.sync.ServiceResponseHandler;
import com.wipro.store.jacksonEntities.RetailerVillage;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Download the RetailerVillage data from server and store in local database
 *
 */
public class RetailerVillageWSHandler extends ServiceResponseHandler {

	private RuntimeExceptionDao<RetailerVillage, Long> villageDao;

	@Override
	public int sendRequest(String url) throws IOException {
		// Fetched on first use and kept on the instance.
		if (villageDao == null) {
			villageDao = SfaDatabaseHelper.getSharedInstance(this.context)
					.getRetailerVillageDao();
		}
		int count = 0;
		try {
		    // A connection or stream error is thrown as an IOException.
		    InputStream is = null;
		    try {
                HttpConnector connector = new HttpConnector(this.context);
                is = connector.openConnection(url).getInputStream();
            } catch (CertificateException e) {
                throw new IOException(e);
            } catch (KeyStoreException e) {
                throw new IOException(e);
            } catch (NoSuchAlgorithmException e) {
                throw new IOException(e);
            } catch (KeyManagementException e) {
                throw new IOException(e);
            }

			StringBuilder jsonString = new StringBuilder();
			String line = "";
			int cnt = 0;
			GZIPInputStream str1;
			// The response is read as gzip and decoded as UTF-8, one char at a time.
			str1 = new GZIPInputStream(is);
			InputStreamReader reader = new InputStreamReader(str1, "UTF-8");
			// The whole decoded body is held in memory before parsing starts.
			while((cnt=reader.read())!=-1)
			{
				jsonString.append((char)cnt);
			}
			String ts="";
			line=ts+str1.read();
			JSONTokener tokener = new JSONTokener(jsonString.toString());
			// The cast assumes the top-level value is an array; any other value is thrown as an
			// IOException.
			JSONArray jsonArray = (JSONArray) tokener.nextValue();

			final List<RetailerVillage> villages = new ArrayList<RetailerVillage>();

			count = 0;
			for (int i = 0; i < jsonArray.length(); i++) {
				// A record missing any of the three keys, or an element that is not an object, is
				// skipped without notice and not counted.
				try {
					RetailerVillage village = new RetailerVillage();
					JSONObject output = jsonArray.getJSONObject(i);
					// The JSON names urcode, ZONE and Name map to the urccode, district and
					// village fields.
					village.setUrccode(output.getString("urcode"));
					village.setDistrict(output.getString("ZONE"));
					village.setVillage(output.getString("Name"));
					villages.add(village);
					count++;
				} catch (Exception e) {
				}
			}

			// createOrUpdate updates a row whose id is already stored and inserts otherwise, so
			// such a record replaces that row instead of adding a new one.
			villageDao.callBatchTasks(new Callable() {
				public Object call() {
					for (RetailerVillage village : villages) {
						villageDao.createOrUpdate(village);
					}
					return null;
				}
			});

		} catch (JSONException | RuntimeException e) {
			throw new IOException(e);
		}

		// count is the number of parsed villages.
		return count;
	}

	public RetailerVillageWSHandler(Context context) {
		this.context = context;
		this.handlerName = "Village Data";
		this.url = "/get/villageData";

		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this.context);

		String	distCode = pref.getString("DistCode", "");
		// A slash would split the path segment, so it becomes a dash: "AB/12" turns into "AB-12".
		if (distCode.contains("/")) {
			distCode = distCode.replace("/", "-");
		}

		String userCode = pref.getString("UserCode","");

		boolean hasSpace = false;

		// The scan stops at the first whitespace character found.
		for (int i = 0; i < userCode.length(); i++) {
			if (hasSpace) {
				break;
			}
			if (Character.isWhitespace(userCode.charAt(i))) {
				hasSpace = true;
			}
		}

		if (hasSpace) {
			// Only spaces are encoded, so "SR 01" becomes "SR%2001".
			userCode = userCode.replace(" ", "%20");
		}

		String localurl= "/";
		// baseUrl is "/", the distributor code, "/" and the user code, joined by
		// JsonSupport.concat.
		this. baseUrl = JsonSupport.concat(localurl, distCode, "/", userCode);
	}

	@Override
	protected int execute() {
		// Counts rows of the RetailerVillage table.
		RecordCounter dao = new RecordCounter(this.context);
		return dao.count("RetailerVillage");
	}
}

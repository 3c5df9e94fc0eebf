/*
 * Downloads beat-level targets for the distributor and user stored in shared preferences, and
 * saves them to the local database. The constructor builds a path suffix from those two codes.
 * sendRequest opens the connection, unzips the gzip body, decodes it as text, and parses it as one
 * JSON array. It turns each well-formed entry into a BeatLevelTarget and writes the whole list in
 * a single DAO batch. The return value is the number of entries parsed, or 0 if any step outside
 * the per-entry parsing throws.
 */
package com.wipro.store.io.sync.handler;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.fasterxml.jackson.core.JsonFactory;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import com.wipro.store.dao.RecordCounter;
import com.wipro.store.database.SfaDatabaseHelper;
import com.wipro.store.io.sync.ServiceResponseHandler;
import com.wipro.store.jacksonEntities.BeatLevelTarget;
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

/**
 * The Class BeatLevelTargetWSHandler.
 *
 */
public class BeatLevelTargetWSHandler extends ServiceResponseHandler {

	/**
	 * Fetched from the shared SfaDatabaseHelper on the first sendRequest call and reused after
	 * that.
	 */
	private RuntimeExceptionDao<BeatLevelTarget, Long> targetDao;
	/**
	 * Instantiates a new beat level target ws handler.
	 *
	 * @param context
	 *            Context for this Activity
	 */
	public BeatLevelTargetWSHandler(Context context) {

		// The handler name, request path and baseUrl are set here so that the inherited sync code
		// can read them before any request is made.
		this.context = context;
		this.handlerName = "BeatLevelTarget";
		this.url = "/get/beatLevelTarget";
		SharedPreferences sharedpreferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		String distCode = sharedpreferences.getString("DistCode", "");
		// A slash in the distributor code would add an extra path segment, so it is turned into a
		// dash; "AB/12" becomes "AB-12".
		if (distCode.contains("/")) {
			distCode = distCode.replace("/", "-");
		}

		String userCode = sharedpreferences.getString("UserCode", "");
		// string contains spaces
		boolean containsSpace = false;
		// The scan stops at the first whitespace character, because finding one is enough to
		// decide whether spaces need encoding.
		for (int i = 0; i < userCode.length() && containsSpace == false; i++) {
			if (Character.isWhitespace(userCode.charAt(i))) {
				containsSpace = true;
			}
		}
		if (containsSpace) {
			userCode = userCode.replace(" ", "%20");
		}

		// For distributor "AB/12" and user "JOHN DOE", baseUrl becomes "/AB-12/JOHN%20DOE".
		baseUrl = "/" + distCode + "/" + userCode;

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.wipro.store.io.sync.ServiceResponseHandler#execute()
	 */
	@Override
	protected int execute() {
		// Reports how many rows the BeatLevelTarget table holds, as counted by RecordCounter.
		RecordCounter counter = new RecordCounter(context);
		return counter.count("BeatLevelTarget");
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int sendRequest(String url)  {
		// The DAO is looked up lazily here rather than in the constructor.
		if(targetDao == null){
			targetDao = SfaDatabaseHelper.getSharedInstance(context).getBeatLevelTargetDao();
		}
		// Entries are first collected in memory, so no row is written until the whole array has
		// been parsed.
		final List<BeatLevelTarget> targets = new ArrayList<BeatLevelTarget>();

		int count = 0;
		try {
			InputStream is = null;
			// If one of the four security exceptions below is thrown, it is only printed and is
			// stays null; the GZIPInputStream constructor then throws, and the outer catch returns
			// 0.
			try {
				JsonFactory f = new JsonFactory();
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
			int s =0;
			// The body must be gzip data; a response in any other format makes this constructor
			// throw, and the method returns 0 with nothing saved.
			ungzippedResponse = new GZIPInputStream(is);
			InputStreamReader reader = new InputStreamReader(ungzippedResponse, "UTF-8");
			StringBuilder sb = new StringBuilder();
			// The body is decoded as UTF-8, so multi-byte characters are kept whole.
			while ((s = reader.read()) != -1){
				sb.append((char) s);

			}
			JSONTokener tokener=new JSONTokener(sb.toString());
			// The cast requires the top level to be a JSON array; an object here throws
			// ClassCastException, which the outer catch turns into 0.
			JSONArray jSONarray = (JSONArray) tokener.nextValue();
			for (int i = 0; i < jSONarray.length(); i++) {

				// An entry that lacks any of these keys, or holds a value of the wrong type, makes
				// a getter throw; that entry is skipped and not counted, while the rest are still
				// saved.
				try {
					JSONObject jb = jSONarray.getJSONObject(i);
					BeatLevelTarget target = new BeatLevelTarget();

					// The id comes from the server, so createOrUpdate below overwrites an existing
					// row with the same id instead of adding a duplicate.
					target.setId(jb.getLong("id"));
					target.setDistCode(jb.getString("distCode"));
					target.setBeatCode(jb.getString("beatCode"));
					target.setSalesRepCode(jb.getString("salesRepCode"));
					target.setIsrType(jb.getString("isrType"));
					target.setIncentiveAmount1(jb
							.getDouble("incentiveAmount1"));
					target.setIncentiveAmount2(jb
							.getDouble("incentiveAmount2"));
					target.setIncentiveAmount3(jb
							.getDouble("incentiveAmount3"));
					target.setIncentiveAmount4(jb
							.getDouble("incentiveAmount4"));
					target.setValue1(jb.getDouble("value1"));
					target.setValue2(jb.getDouble("value2"));
					target.setValue3(jb.getDouble("value3"));
					target.setValue4(jb.getDouble("value4"));
					target.setPc1(jb.getInt("pc1"));
					target.setPc2(jb.getInt("pc2"));
					target.setTls1(jb.getInt("tls1"));
					target.setTls2(jb.getInt("tls2"));
					target.setWorkingHour1(jb.getInt("workingHour1"));
					target.setWorkingHour2(jb.getInt("workingHour2"));
					target.setRemarks(jb.getString("remarks"));
					targets.add(target);
					count++;
				} catch (Exception ex) {
				}
			}
	        // All createOrUpdate calls run inside one ORMLite batch, so the DAO handles them as a
	        // group rather than committing each row separately.
	        targetDao.callBatchTasks(new Callable<Void>() {

	            @Override
	            public Void call() {
	                for (BeatLevelTarget tar : targets) {
	                	targetDao.createOrUpdate(tar);
	                }

	                return null;
	            }
	       });

            // This is the number of entries that parsed: for an array of 5 where one entry has no
            // "remarks", 4 rows are written and 4 is returned.
            return count;
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure during download, unzipping, parsing or the batch write gives a result of
			// 0.
			count = 0;
		}
		
		return count;
	}
}

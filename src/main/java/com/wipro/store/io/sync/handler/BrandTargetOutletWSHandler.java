/*
 * Downloads brand-wise targets per outlet for the user and distributor stored in shared
 * preferences. Each entry is stored as a BrandTargetOutlet marked for upload. The constructor
 * builds the path suffix from the two codes. sendRequest unzips the gzip response, decodes it as
 * UTF-8 and parses one JSON array. It maps each valid entry, then writes all of them in one DAO
 * batch. The "completed" and "uploadFlag" values set here are the ones
 * BrandTargetCompletionUploadWSHandler later queries when it sends completed targets back.
 */
package com.wipro.store.io.sync.handler;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.j256.ormlite.dao.RuntimeExceptionDao;

import com.wipro.store.dao.RecordCounter;
import com.wipro.store.database.SfaDatabaseHelper;
import com.wipro.store.io.sync.ServiceResponseHandler;
import com.wipro.store.jacksonEntities.BrandTargetOutlet;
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
 * The Class BrandTargetOutletWSHandler. 
 */
public class BrandTargetOutletWSHandler extends ServiceResponseHandler {

	/**
	 * Looked up from the shared SfaDatabaseHelper the first time sendRequest runs.
	 */
	private RuntimeExceptionDao<BrandTargetOutlet, Long> targetDao;
	/**
	 * Instantiates a new target handler.
	 * 
	 * @param context
	 *            Context for this Activity
	 */
	public BrandTargetOutletWSHandler(Context context) {

		// These values are set before any request, so that the inherited sync code can read the
		// handler name, path and baseUrl.
		this.context = context;
		this.handlerName = "BrandTargetOutlet";
		this.url = "/get/brandWiseTargetOutlet";
		SharedPreferences sharedpreferences = PreferenceManager
				.getDefaultSharedPreferences(this.context);
		String distCode = sharedpreferences.getString("DistCode", "");
		// Slashes would split the distributor code into separate path segments, so "AB/12" is sent
		// as "AB-12".
		if (distCode.contains("/")) {
			distCode = distCode.replace("/", "-");
		}

		String userCode = sharedpreferences.getString("UserCode", "");
		// string contains spaces
		boolean containsSpace = false;
		// The loop ends as soon as one whitespace character is found.
		for (int i = 0; i < userCode.length() && containsSpace == false; i++) {
			if (Character.isWhitespace(userCode.charAt(i))) {
				containsSpace = true;
			}
		}
		if (containsSpace) {
			userCode = userCode.replace(" ", "%20");
		}

		// A user code "JOHN DOE" yields a suffix such as "/AB-12/JOHN%20DOE".
		baseUrl = "/" + distCode + "/" + userCode;
	}

	@Override
	protected int execute() {
		// Returns the row count of the BrandTargetOutlet table as given by RecordCounter.
		RecordCounter counter = new RecordCounter(context);
		return counter.count("BrandTargetOutlet");
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int sendRequest(String url) {
		if(targetDao == null){
			targetDao = SfaDatabaseHelper.getSharedInstance(context).getBrandTargetOutletDao();
		}
		InputStream is = null;
		// Parsed outlets are held here until the array has been fully read, and are then written
		// in one batch.
		final List<BrandTargetOutlet> outlets = new ArrayList<BrandTargetOutlet>();
		int count = 0;

		try {
			// A security exception while connecting is printed and leaves is null, so the
			// GZIPInputStream below throws and the method returns 0.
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
	        StringBuilder sb = new StringBuilder();
			InputStream ungzippedResponse = null;
			int t = 0;
			// The response must be gzip-compressed; any other body throws here and ends with a
			// return of 0.
			ungzippedResponse = new GZIPInputStream(is);
			InputStreamReader reader = new InputStreamReader(ungzippedResponse, "UTF-8");
	        // The reader decodes UTF-8, so each char appended here is a decoded character rather
	        // than a raw byte.
	        while ((t = reader.read()) != -1)
	            sb.append((char) t);  
	        String temp = "" + ungzippedResponse.read();
			JSONTokener tokener=new JSONTokener(sb.toString());
			// The top level must be a JSON array; anything else fails the cast and gives 0.
			JSONArray jSONarray = (JSONArray) tokener.nextValue();
			JSONObject jb = null;

			
			for (int i = 0; i < jSONarray.length(); i++) {
					// An entry with a missing or mistyped key is dropped silently and does not add
					// to the count.
					try {
					BrandTargetOutlet targetOutlet = new BrandTargetOutlet();
					jb = jSONarray.getJSONObject(i);
					targetOutlet.setBrandAlias(jb.getString("brandAlias"));
					targetOutlet.setBrandCode(jb.getString("brandCode"));
					targetOutlet.setTarget(jb.getInt("target"));
					targetOutlet.setUrccode(jb.getString("urccode"));
					// The server's boolean is stored as an integer flag: true becomes 1 and false
					// becomes 0.
					boolean orderCompletionStatus = jb.getBoolean("orderCompletionStatus");
					int completedFlag = orderCompletionStatus == true ? 1 : 0;
					targetOutlet.setCompleted(completedFlag);
					// Every downloaded row starts as not uploaded, so completed rows qualify for
					// the upload query in BrandTargetCompletionUploadWSHandler.
					targetOutlet.setUploadFlag("N");
					outlets.add(targetOutlet);
					count++;
					} catch(Exception ex) {

					}
			
			}
			// Writes all parsed outlets through createOrUpdate within a single ORMLite batch.
			targetDao.callBatchTasks(new Callable<Void>() {

	            @Override
	            public Void call() {
	                for (BrandTargetOutlet outlet : outlets) {
	                	targetDao.createOrUpdate(outlet);
	                }

	                return null;
	            }
	       });
	       // Returns the count of entries that parsed; entries that were skipped are not included.
	       return count;

		} catch (Exception ex) {
			ex.printStackTrace();
			// Any failure outside the per-entry parsing resets the result to 0.
			count = 0;
		}
		return count;
	}
}

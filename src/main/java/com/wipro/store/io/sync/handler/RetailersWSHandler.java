/*
 * Downloads the retailers for the distributor and user in preferences, together with the
 * beat-compliance record each retailer carries, and stores both locally. sendRequest opens the URL
 * through HttpConnector, streams the JSON array with Jackson and parses one Retailer per element.
 * It resets each retailer's OTP flag and pulls out its BeatCompliance into a parallel list. The
 * retailers are then inserted in one batch and the beat-compliance records in a second. The
 * constructor builds baseUrl from the two codes, and execute reports the retailer row count.
 */
package com.wipro.store.io.sync.handler;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.support.util.json.JsonSupport;
import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import com.wipro.store.dao.RecordCounter;
import com.wipro.store.database.SfaDatabaseHelper;
import com.wipro.store.io.sync.ServiceResponseHandler;
import com.wipro.store.jacksonEntities.BeatCompliance;
import com.wipro.store.jacksonEntities.Retailer;
import com.wipro.store.utilites.HttpConnector;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Download the Retailer data from server and store in local database
 * 
 */
public class RetailersWSHandler extends ServiceResponseHandler {

	private RuntimeExceptionDao<Retailer, Integer> retailerDao;
    private RuntimeExceptionDao<BeatCompliance, Integer> beatComplianceDao;

    @Override
	public int sendRequest(String url) throws IOException {

		// Both DAOs are looked up on first use and kept for later calls.
		if (retailerDao == null) {
			retailerDao = SfaDatabaseHelper.getSharedInstance(this.context)
					.getRetailerDao();
		}

        if (beatComplianceDao == null) {
            beatComplianceDao = SfaDatabaseHelper.getSharedInstance(this.context)
                    .getBeatComplianceDao();
        }

		int cnt = 0;
		JsonFactory jfactory = new JsonFactory();
		InputStream is = null;
        // Key and certificate setup errors reach the caller as an IOException, so the parser never
        // gets a null stream.
        try {
            HttpConnector connector = new HttpConnector(context);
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
        JsonParser jParser = JsonSupport.createParser(is, jfactory);

		final List<Retailer> retailers = new ArrayList<Retailer>();
        final List<BeatCompliance> beatComplianceList = new ArrayList<BeatCompliance>();
		JsonToken token;
		// The loop ends at the array's closing bracket or at end of input; an empty array gives a
		// count of 0.
		while((token = jParser.nextToken()) != JsonToken.END_ARRAY && token != null) {

			Retailer retailer = new Retailer();
			retailer.parse(jParser);
			// Set after parse, so every stored retailer starts with "0" whatever the response
			// held.
			retailer.setOtpFlag("0");

            BeatCompliance beatCompliance = retailer.getBeatCompliance();

            retailers.add(retailer);
            // Both lists grow together, one entry per retailer, in response order.
            beatComplianceList.add(beatCompliance);

			++cnt;
		}

		// Retailers are written in their own batch before the beat-compliance batch starts, so an
		// exception in the second batch leaves the retailer rows in place.
		retailerDao
				.callBatchTasks(new Callable() {
					public Object call() {
						for (Retailer retailer : retailers) {
							retailerDao.create(retailer);
						}
						return null;
					}
				});

        beatComplianceDao
                .callBatchTasks(new Callable() {
                    public Object call() {
                        for (BeatCompliance beatCompliance : beatComplianceList) {
                            beatComplianceDao.create(beatCompliance);
                        }
                        return null;
                    }
                });

		// The number of retailers parsed, not counting beat-compliance rows.
		return cnt;
	}

	public RetailersWSHandler(Context context) {
		this.context = context;
		this.handlerName = "Retailers";
		this.url = "/get/retailers";

		String baseUrl = "/";
		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(context);
		String distCode = pref.getString("DistCode", "");
		// A slash would split the path segment, so "AB/12" becomes "AB-12".
		if (distCode.contains("/")) {
			distCode = distCode.replace("/", "-");
		}

		String userCode = pref.getString("UserCode", "");

		// hasSpace turns true at the first whitespace character, and the scan then stops.
		boolean hasSpace = false;

		for (int i = 0; i < userCode.length(); i++) {
			if (hasSpace) {
				break;
			}
			if (Character.isWhitespace(userCode.charAt(i))) {
				hasSpace = true;
			}
		}

		// Only space characters are replaced: "SR 01" becomes "SR%2001".
		if (hasSpace) {
			userCode = userCode.replace(" ", "%20");
		}

		// The parts joined are "/", the distributor code, "/" and the user code.
		baseUrl = JsonSupport.concat(baseUrl, distCode, "/", userCode);

		this.baseUrl = baseUrl;
	}

	@Override
	protected int execute() {
        RecordCounter dao = new RecordCounter(this.context);
		dao.count("BeatCompliance");

		// The returned value is the row count of the Retailers table.
		return dao.count("Retailers");
	}
}

/*
 * Fetches reason codes for the distributor and user held in the default preferences and inserts
 * them into the local ReasonCodes table. sendRequest opens the connection through HttpConnector
 * and parses the gzip-compressed JSON array element by element with Jackson. It collects the
 * ReasonCodes entities and writes them in one ORMLite batch. execute reports the table's current
 * row count.
 */
package com.wipro.store.io.sync.handler;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import com.wipro.store.io.sync.ServiceResponseHandler;
import com.wipro.store.jacksonEntities.ReasonCodes;
import com.wipro.store.jacksonEntities.SFAEntity;
import com.wipro.store.dao.RecordCounter;
import com.wipro.store.database.SfaDatabaseHelper;
import com.wipro.store.utilites.HttpConnector;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.zip.GZIPInputStream;

public class ReasonCodeWSHandler extends ServiceResponseHandler {

    public ReasonCodeWSHandler(Context context) {
        this.context = context;
        this.handlerName = "Reporting Data";
        this.url = "/get/reasoncodes";
        SharedPreferences preferences = PreferenceManager
                .getDefaultSharedPreferences(context);
        // An empty string comes back when DistCode is unset, which gives a suffix starting with
        // "//".
        String distCode = preferences.getString("DistCode", "");
        if (distCode.contains("/")) {
            distCode = distCode.replace("/", "-");
        }
        int i = 0;
        String userCode = preferences.getString("UserCode", "");
        // The flag is set at the first whitespace character and ends the scan; only spaces are
        // then replaced by "%20".
        for (int j = 0; (j < userCode.length()) && (i == 0); j++) {
            if (Character.isWhitespace(userCode.charAt(j))) {
                i = 1;
            }
        }
        if (i != 0)
            userCode = userCode.replace(" ", "%20");
        this.baseUrl = ("/" + distCode + "/" + userCode);
    }

    /**
     * Obtained from the shared database helper on the first sendRequest and reused afterwards.
     */
    private RuntimeExceptionDao<ReasonCodes, Integer> reasonCodesDao;

    @Override
    protected int execute() {
        RecordCounter recordCounter = new RecordCounter(context);
        int i = recordCounter.count("ReasonCodes");
        return i;
    }

    @Override
    public int sendRequest(String url) throws IOException {
        if (reasonCodesDao == null)
            reasonCodesDao = SfaDatabaseHelper.getSharedInstance(context)
                    .getReasonCodesDao();
        InputStream in = null;
        int i = 0;
        JsonFactory jfactory = new JsonFactory();
        try {
            HttpConnector httpConnector = new HttpConnector(context);
            HttpURLConnection conn = httpConnector.openConnection(url);
            in = conn.getInputStream();
        } catch (CertificateException e) {
            // Each SSL setup failure is wrapped in an IOException, so sendRequest declares a
            // single checked exception.
            throw new IOException(e);
        } catch (KeyStoreException e) {
            throw new IOException(e);
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        } catch (KeyManagementException e) {
            throw new IOException(e);
        }
        JsonParser p = jfactory.createParser(new GZIPInputStream(in));
        final List<ReasonCodes> items = new ArrayList<>();
        JsonToken token;
        // The loop ends on END_ARRAY or on a null token at end of input; each pass builds one
        // ReasonCodes entity from the parser.
        while ((token = p.nextToken()) != JsonToken.END_ARRAY && token != null) {
            SFAEntity entity = new ReasonCodes();
            entity.parse(p);
            items.add((ReasonCodes) entity);
            i++;
        }

        // All parsed codes are inserted in one batch call after the whole array has been read.
        reasonCodesDao.callBatchTasks(new Callable<Object>() {
            @Override
            public Object call() {

                for (ReasonCodes item : items) {
                    // create inserts only, so codes already in the table are not updated by this
                    // call.
                    reasonCodesDao.create(item);
                }
                return null;
            }
        });
        // Returns the number of reason codes parsed from the response.
        return i;
    }

}

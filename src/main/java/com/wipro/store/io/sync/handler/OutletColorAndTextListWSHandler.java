/*
 * Downloads the retailer attribute list for the distributor and user stored in the default
 * preferences and keeps it locally. Each entry carries a code, a text colour, a text label and a
 * background colour. The constructor builds the path suffix from those preferences. sendRequest
 * fetches the gzip-compressed JSON array over a connection from HttpConnector, decodes it to text,
 * maps each object to an entity and writes all of them in one ORMLite batch. execute reports how
 * many rows the OutletColorAndTextList table holds.
 */
package com.wipro.store.io.sync.handler;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.j256.ormlite.dao.RuntimeExceptionDao;

import com.wipro.store.io.sync.ServiceResponseHandler;
import com.wipro.store.jacksonEntities.OutletColorAndTextList;
import com.wipro.store.dao.RecordCounter;
import com.wipro.store.database.SfaDatabaseHelper;
import com.wipro.store.utilites.HttpConnector;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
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

public class OutletColorAndTextListWSHandler extends ServiceResponseHandler {
    public OutletColorAndTextListWSHandler(Context context) {
        this.context = context;
        this.handlerName = "OutletColorAndTextList";
        this.url = "/get/retailerAttributes";
        // The suffix is "/<DistCode>/<UserCode>", both read from the default shared preferences
        // and empty when unset; DistCode "D/01" and UserCode "AB C" give "/D-01/AB%20C".
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this.context);
        String distCode = preferences.getString("DistCode", "");
        if (distCode.contains("/"))
            distCode = distCode.replace("/", "-");
        int i = 0;
        String userCode = preferences.getString("UserCode", "");
        // The loop only sets a flag at the first whitespace character of any kind; the replace
        // below then encodes spaces alone, so any other whitespace stays as it is.
        for (int j = 0; (j < userCode.length()) && (i == 0); j++)
            if (Character.isWhitespace(userCode.charAt(j)))
                i = 1;
        if (i != 0)
            userCode = userCode.replace(" ", "%20");
        this.baseUrl = "/" + distCode + "/" + userCode;
    }

    /**
     * Fetched from the shared database helper on the first sendRequest and reused by later calls
     * on the same handler.
     */
    private RuntimeExceptionDao<OutletColorAndTextList, Long> outletColorAndTextDao;

    @Override
    protected int execute() {
        return new RecordCounter(this.context).count("OutletColorAndTextList");
    }

    @Override
    public int sendRequest(String urlStr) {
        if (outletColorAndTextDao == null)
            outletColorAndTextDao = SfaDatabaseHelper.getSharedInstance(this.context).getOutletColorAndTextListDao();
        InputStream in = null;
        int i = 0;
        try {
            HttpURLConnection conn;
            try {
                HttpConnector httpConnector = new HttpConnector(context);
                conn = httpConnector.openConnection(urlStr);
                in = conn.getInputStream();
            } catch (CertificateException e2) {
                e2.printStackTrace();
            } catch (KeyStoreException e2) {
                e2.printStackTrace();
            } catch (NoSuchAlgorithmException e2) {
                e2.printStackTrace();
            } catch (KeyManagementException e2) {
                e2.printStackTrace();
            }
            StringBuilder sb = new StringBuilder();
            int c;
            // The body must be gzip data; otherwise this stream throws and the outer catch turns
            // the call into a result of 0.
            InputStream is = new GZIPInputStream(in);
            InputStreamReader reader = new InputStreamReader(is, "UTF-8");
            while ((c = reader.read()) != -1) {
                // The body is decoded as UTF-8, so multi-byte characters in text labels stay
                // whole.
                sb.append((char) c);
            }
            String retCode = "" + is.read();
            // The top-level JSON value must be an array; an object or any other value fails the
            // cast and ends in the outer catch.
            JSONArray jArray = (JSONArray) new JSONTokener(sb.toString())
                    .nextValue();
            final List<OutletColorAndTextList> items = new ArrayList<>();
            JSONObject json;
            for (int j = 0; j < jArray.length(); j++) {
                try {
                    OutletColorAndTextList uomCodes = new OutletColorAndTextList();
                    json = jArray.getJSONObject(j);
                    uomCodes.setUrccode(json.getString("urccode"));
                    uomCodes.setTextColor(json.getString("textColor"));
                    uomCodes.setTextLabel(json.getString("text"));
                    uomCodes.setBgColor(json.getString("bgColor"));
                    items.add(uomCodes);
                    // i counts only entries that had all four fields, so it can be lower than the
                    // array length.
                    i++;
                } catch (Exception e) {
                    // entries with missing fields are skipped
                    continue;
                }
            }
            // All rows go in through one batch call; createOrUpdate replaces a stored row with the
            // same id instead of adding a second one.
            outletColorAndTextDao.callBatchTasks(new Callable<Object>() {
                @Override
                public Object call() {
                    for (OutletColorAndTextList item : items) {
                        outletColorAndTextDao.createOrUpdate(item);
                    }
                    return null;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
        // Any failure, including a failed batch insert, is printed and returns 0 rather than the
        // number of entries parsed.
        return i;
    }
}

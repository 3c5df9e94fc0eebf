/*
 * Downloads the retailer approval setup and upserts it into the local RetailerApprovalSetup table.
 * Each entry carries three retailer category codes and a mandatory flag. sendRequest reads the
 * whole gzip-compressed body into a string, parses it with org.json, maps each object to an entity
 * and writes all entities in one batch; any failure on the way makes it return 0. The constructor
 * builds the "/<distributor>/<user>" path suffix from the default preferences, and execute reports
 * the table's row count.
 */
package com.wipro.store.io.sync.handler;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.j256.ormlite.dao.RuntimeExceptionDao;

import com.wipro.store.io.sync.ServiceResponseHandler;
import com.wipro.store.jacksonEntities.RetailerApprovalSetup;
import com.wipro.store.dao.RecordCounter;
import com.wipro.store.database.SfaDatabaseHelper;
import com.wipro.store.utilites.HttpConnector;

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

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class RetailerApprovalSetupWSHandler extends ServiceResponseHandler {
    public RetailerApprovalSetupWSHandler(Context context) {
        this.context = context;
        this.handlerName = "RetailerApprovalSetup";
        this.url = "/get/retailerApprovalSetup";
        // DistCode and UserCode are read from the default preferences; "D/01" and "AB C" give the
        // suffix "/D-01/AB%20C".
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this.context);
        String distCode = preferences.getString("DistCode", "");
        if (distCode.contains("/"))
            distCode = distCode.replace("/", "-");
        int i = 0;
        String userCode = preferences.getString("UserCode", "");
        for (int j = 0; (j < userCode.length()) && (i == 0); j++)
            if (Character.isWhitespace(userCode.charAt(j)))
                i = 1;
        if (i != 0)
            userCode = userCode.replace(" ", "%20");
        this.baseUrl = "/" + distCode + "/" + userCode;
    }

    /**
     * Fetched lazily on the first sendRequest and kept for later calls.
     */
    private RuntimeExceptionDao<RetailerApprovalSetup, Long> retailerApprovalSetupDao;

    @Override
    protected int execute() {
        return new RecordCounter(this.context).count("RetailerApprovalSetup");
    }

    @Override
    public int sendRequest(String urlStr) {
        if (retailerApprovalSetupDao == null)
            retailerApprovalSetupDao = SfaDatabaseHelper.getSharedInstance(this.context).getRetailerApprovalSetupDao();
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
            // The body must be gzip data; a body without a gzip header throws here and the outer
            // catch returns 0.
            InputStream is = new GZIPInputStream(in);
            // Each decompressed byte is appended as one char with no charset decoding, so every
            // byte of a multi-byte character becomes its own char.
            while ((c = is.read()) != -1) {
                sb.append((char) c);
            }
            String str = "" + is.read();
            // The top-level value must be a JSON array; anything else fails the cast and is
            // handled by the outer catch.
            JSONArray jArray = (JSONArray) new JSONTokener(sb.toString())
                    .nextValue();
            final List<RetailerApprovalSetup> items = new ArrayList<>();
            JSONObject json;
            for (int j = 0; j < jArray.length(); j++) {
                try {
                    RetailerApprovalSetup uomCodes = new RetailerApprovalSetup();
                    json = jArray.getJSONObject(j);
                    // The JSON keys end in "s" ("rtrCtgCodes1"), while the setter names do not; a
                    // key spelled any other way is treated as missing.
                    uomCodes.setRtrCtgCode1(json.getString("rtrCtgCodes1"));
                    uomCodes.setRtrCtgCode2(json.getString("rtrCtgCodes2"));
                    uomCodes.setRtrCtgCode3(json.getString("rtrCtgCodes3"));
                    // "mandatory" is read as an int; a value org.json cannot turn into an int
                    // drops the entry just like a missing one.
                    uomCodes.setMandatory(json.getInt("mandatory"));
                    items.add(uomCodes);
                    // i counts only the entries that were kept, so it can be lower than the array
                    // length.
                    i++;
                } catch (Exception e) {
                    // entries with missing fields are skipped
                    continue;
                }
            }
            // All entries are written in one batch; createOrUpdate replaces a stored row with the
            // same id instead of adding another.
            retailerApprovalSetupDao.callBatchTasks(new Callable<Object>() {
                @Override
                public Object call() {
                    for (RetailerApprovalSetup item : items) {
                        retailerApprovalSetupDao.createOrUpdate(item);
                    }
                    return null;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            i = 0;
        }
        // Any exception during download, parsing or storing is logged and 0 is returned.
        return i;
    }
}

/*
 * Downloads attendance criteria for the current distributor and user and stores them through the
 * AttendanceCriteria DAO. The constructor builds a per-user base path from shared preferences,
 * escaping spaces in the user code. sendRequest reads a gzip response fully into a string, parses
 * it as a JSON array, maps each object's integer fields onto an AttendanceCriteria and inserts the
 * results in one batch. Any failure outside a single element makes it log and return 0. execute
 * counts the stored rows.
 */
package com.wipro.store.io.sync.handler;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.fasterxml.jackson.core.JsonFactory;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import com.wipro.store.io.sync.ServiceResponseHandler;
import com.wipro.store.jacksonEntities.AttendanceCriteria;
import com.wipro.store.dao.RecordCounter;
import com.wipro.store.database.SfaDatabaseHelper;
import com.wipro.store.utilites.HttpConnector;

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

public class AttendanceCriteriaWSHandler extends ServiceResponseHandler {
    private RuntimeExceptionDao<AttendanceCriteria, Long> entityStore;


    public AttendanceCriteriaWSHandler(Context context) {
        super();
        this.context = context;
        this.handlerName = "Attendance Criteria";
        this.url = "/get/attendanceCriteria";

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this.context);

        String distCode = preferences.getString("DistCode", "");
        // A slash in the distributor code is turned into a dash so it stays one path segment.
        if (distCode.contains("/")) {
            distCode = distCode.replace("/", "-");
        }

        boolean isS = false;

        String userCode = preferences.getString("UserCode", "");
        // The scan stops at the first whitespace character found.
        for (int i = 0; i < userCode.length() && isS==false; i++) {
            if (Character.isWhitespace(userCode.charAt(i))) {
                isS = true;
            }
        }

        if (isS) {
            // Only the space character is replaced: "U 7" becomes "U%207", giving a base path such
            // as "/AB-12/U%207".
            userCode = userCode.replace(" ", "%20");
        }

        this.baseUrl = "/"  + distCode + "/" + userCode ;
    }

    @Override
    public int sendRequest(String url)  {
        if (this.entityStore == null) {
            // The DAO is fetched on the first call and reused.
            this.entityStore = SfaDatabaseHelper.getSharedInstance(this.context).getAttendanceCriteriaDao();
        }
         int count = 0;

    try{
        JsonFactory factory = new JsonFactory();
        java.io.InputStream streamCsv = null;
        HttpConnector httpConnector = new HttpConnector(context);
        try {
            // The response is read as a gzip-compressed stream
            streamCsv = httpConnector.openConnection(url).getInputStream();
        } catch (CertificateException certExcp) {
            certExcp.printStackTrace();
        } catch (KeyStoreException keyStrExcp) {
            keyStrExcp.printStackTrace();
        } catch (NoSuchAlgorithmException nsaexcp) {
            nsaexcp.printStackTrace();
        } catch (KeyManagementException kmexcp) {
            kmexcp.printStackTrace();
        }
        // If a security exception was caught above, streamCsv is still null and this constructor
        // throws, which the outer catch turns into a 0 result.
        GZIPInputStream gzi = new GZIPInputStream(streamCsv);

        final List<AttendanceCriteria> entities;
        StringBuilder out = new StringBuilder();
        int b;
        // Each decompressed byte is appended as one char, so the text is built byte by byte until
        // end of stream.
        while ((b = gzi.read()) != -1) {
            out.append((char) b);
        }

        JSONTokener tokener = new JSONTokener(out.toString());
        // A top-level value that is not an array fails this cast and ends in the outer catch.
        JSONArray array = (JSONArray) tokener.nextValue();

        entities = new ArrayList<AttendanceCriteria>();
        for (int i = 0; i < array.length(); i++) {
            try {
                JSONObject object = array.getJSONObject(i);
                AttendanceCriteria att = new AttendanceCriteria();
                // The JSON keys differ from some setter names: noOfOrders fills minimumOrder.
                att.setWorkHours(object.getInt("workHours"));
                att.setMinimumOrder(object.getInt("noOfOrders"));
                att.setNonTls(object.getInt("nonTls"));
                att.setTls(object.getInt("tls"));
                att.setNoOfStockCapture(object.getInt("noOfStockCapture"));
                entities.add(att);
                // count grows only for objects whose five integer fields all read without error.
                count++;
            }
            catch (Exception ex){
            }
        }

        // All mapped rows are inserted together in one callBatchTasks call.
        entityStore.callBatchTasks(new Callable<Void>() {
            @Override
            public Void call() {
                for (AttendanceCriteria entity : entities) {
                    entityStore.create(entity);
                }
                return null;
            }
        });

    }catch(Exception ex){
        Log.e("AttendanceCriteriaWSHandler", "Attendance criteria sync failed", ex);
        // Resetting here also discards the count of elements parsed before a failure in the batch
        // insert.
        count = 0;
    }
    // This is the number of elements parsed and stored, or 0 if the sync threw.
    return count;

    }

    @Override
    protected int execute() {
        RecordCounter recordCounter = new RecordCounter(context);
        // Counts the stored AttendanceCriteria records via RecordCounter.
        return recordCounter.count("AttendanceCriteria");
    }
}

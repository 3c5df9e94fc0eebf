/*
 * Downloads a gzip-compressed JSON array of order validation rules for the current distributor and
 * user, maps each element to an OrderValidation, and stores the list in one database batch. The
 * constructor builds baseUrl from stored preferences in the same way as OrderToTakeWSHandler.
 * sendRequest returns the number of elements it stored, and execute returns a count from
 * RecordCounter. Any exception inside sendRequest resets the returned count to zero.
 */
package com.wipro.store.io.sync.handler;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.j256.ormlite.dao.RuntimeExceptionDao;

import com.wipro.store.dao.RecordCounter;
import com.wipro.store.database.SfaDatabaseHelper;
import com.wipro.store.io.sync.ServiceResponseHandler;
import com.wipro.store.jacksonEntities.OrderValidation;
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

public class OrderValidationWSHandler extends ServiceResponseHandler {
    /**
     * Fetched on the first sendRequest call and reused by every later call on this instance.
     */
    private RuntimeExceptionDao<OrderValidation, Long> validationDao;
    @Override
    public int sendRequest(final String fullUrl) {
        if (validationDao == null) {
            validationDao = SfaDatabaseHelper.getSharedInstance(context).getOrderValidationDao();
        }

        InputStream inputStream = null;
        int numberOfRecords = 0;
        StringBuilder buffer = null;
        InputStream in = null;
        try {
            try {
                // A security exception here is only printed and leaves inputStream null. The
                // GZIPInputStream built next then throws, and the method returns 0 from the catch.
                inputStream=  new HttpConnector(context).openConnection(fullUrl).getInputStream();
            } catch (CertificateException e) {
                e.printStackTrace();
            } catch (KeyStoreException e) {
                e.printStackTrace();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (KeyManagementException e) {
                e.printStackTrace();
            }
            buffer = new StringBuilder();
            in = new GZIPInputStream(inputStream );
            InputStreamReader reader = new InputStreamReader(in, "UTF-8");
            int c = -1;
            while(true){
                // The reader returns -1 at the end of the decoded text, which ends the loop.
                c = reader.read();
                if(c == -1){
                    break;
                }else{
                    // The body is decoded as UTF-8, so multi-byte characters are kept whole.
                    buffer.append((char)c);
                }
            }
            // One more read past the end of the stream; the value is not used
            String trailing = "" + in.read();
        JSONTokener tokener = new JSONTokener(buffer.toString());
        // Any top-level value other than an array fails this cast and ends in the catch with a
        // result of 0.
        JSONArray array = (JSONArray) tokener.nextValue();
        final List<OrderValidation> validations = new ArrayList<>();

        for (int i=0; i <array.length(); i++) {
            // An element that lacks any of the three category keys or "mandatory", or whose
            // mandatory value cannot be read as an int, is skipped and not counted. Later elements
            // are still read.
            try {
                OrderValidation validation = new OrderValidation();
                JSONObject object = array.getJSONObject(i);
                validation.setRtrCtgCode1(object.getString("rtrCtgCodes1"));
                validation.setRtrCtgCode2(object.getString("rtrCtgCodes2"));
                validation.setRtrCtgCode3(object.getString("rtrCtgCodes3"));
                validation.setMandatory(object.getInt("mandatory"));
                validations.add(validation);
                numberOfRecords += 1;
            } catch (Exception e) {
            }
        }
        // All rows are written in one batch, and createOrUpdate updates rows whose id already
        // exists. If the batch throws, the catch discards the parsed count.
        validationDao.callBatchTasks(new Callable<Object>() {
            @Override
            public Object call() {
                for (OrderValidation validation : validations) {
                    validationDao.createOrUpdate(validation);
                }
                return null;
            }
        });
        // The count is returned only after the batch finishes.
        return numberOfRecords;
    } catch (Exception e) {
        e.printStackTrace();
        // The caller therefore sees 0 for any failure, including one that happens after elements
        // were parsed.
        numberOfRecords = 0;
    }
    return numberOfRecords;
}

public OrderValidationWSHandler(Context context) {
    this.context = context;
    handlerName = "OrderValidation";
    url = "/get/orderValidation";
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
    String distCode = prefs.getString("DistCode", "");
    // A slash would add a path segment, so "D/01" becomes "D-01".
    if (distCode.contains("/")) {
        distCode = distCode.replace("/", "-");
    }
    String userCode = prefs.getString("UserCode", "");
    boolean isValidUserCode = false;
    // The loop stops at the first whitespace character, but only plain spaces are encoded
    // afterwards; "AB 12" becomes "AB%2012".
    for (int i = 0; i < userCode.length() && isValidUserCode == false; i++) {
        if (Character.isWhitespace(userCode.charAt(i)))
            isValidUserCode = true;
    }
    if (isValidUserCode) {
        userCode = userCode.replace(" ", "%20");
    }
    // With the examples above, this gives "/D-01/AB%2012".
    baseUrl = "/" + distCode + "/" + userCode;
}

@Override
protected int execute() {
    return new RecordCounter(context).count("OrderValidation");
}
}

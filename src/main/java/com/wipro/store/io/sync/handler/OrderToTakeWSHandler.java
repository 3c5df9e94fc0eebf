/*
 * Downloads a gzip-compressed JSON array of order-to-take targets for the current distributor and
 * user, turns each element into an OrderToTake, and writes the whole list to the local database in
 * one batch. The constructor builds baseUrl from stored preferences. sendRequest takes a full URL
 * and returns how many elements it parsed. execute returns a count from RecordCounter for the same
 * table name. The DAO is fetched on the first sendRequest call and reused by later calls on the
 * same instance.
 */
package com.wipro.store.io.sync.handler;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.j256.ormlite.dao.RuntimeExceptionDao;

import com.wipro.store.dao.RecordCounter;
import com.wipro.store.database.SfaDatabaseHelper;
import com.wipro.store.io.sync.ServiceResponseHandler;
import com.wipro.store.jacksonEntities.OrderToTake;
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
import java.util.zip.GZIPInputStream;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class OrderToTakeWSHandler extends ServiceResponseHandler {
    /**
     * Set on the first sendRequest call and kept for every later call on this instance.
     */
    private RuntimeExceptionDao<OrderToTake, Long> takeDao;

    @Override
    public int sendRequest(String fullUrl) {
        if (takeDao == null) {
            takeDao = SfaDatabaseHelper.getSharedInstance(context).getOrderToTakeDao();
        }
        InputStream inputStream = null;
        StringBuilder buffer = null;
        InputStream in = null;
        int numberOfRecords = 0;
        try {
            try {
                // Any of the four security exceptions below is only printed and leaves inputStream
                // null. Wrapping a null stream in GZIPInputStream then throws, and the outer catch
                // ends the call with the count still at zero.
                inputStream = new HttpConnector(context).openConnection(fullUrl).getInputStream();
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
            in = new GZIPInputStream(inputStream);

            int c = -1;
            while (true) {
                // Bytes are read one at a time and cast straight to char, so each byte becomes one
                // char and a multi-byte UTF-8 character arrives as several separate chars.
                c = in.read();
                if (c == -1) {
                    break;
                } else {
                    buffer.append((char) c);
                }
            }

            // One more read past the end of the stream; the value is not used
            String trailing = "" + in.read();

            JSONTokener tokener = new JSONTokener(buffer.toString());
            // The body must be a JSON array. Any other top-level value fails this cast, and the
            // outer catch returns zero because no element has been counted yet.
            JSONArray array = (JSONArray) tokener.nextValue();
            final List<OrderToTake> takes = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                // An element that lacks one of the four keys, or whose incentiveAmount or
                // lineTarget cannot be read as an int, is skipped and not counted. The rest of the
                // array is still processed.
                try {
                    OrderToTake take = new OrderToTake();
                    JSONObject object = array.getJSONObject(i);
                    take.setProductCode(object.getString("prdCode"));
                    take.setUrcCode(object.getString("urccode"));
                    take.setIncentiveAmount(object.getInt("incentiveAmount"));
                    take.setTotalLinesToTake(object.getInt("lineTarget"));
                    takes.add(take);
                    numberOfRecords += 1;
                } catch (Exception e) {
                }
            }
            // All parsed rows are written inside one ORMLite batch, and createOrUpdate updates a
            // row whose id already exists. If the batch throws, the outer catch swallows the
            // exception and the method still returns the number of parsed elements.
            takeDao.callBatchTasks(new Callable<Object>() {
                @Override
                public Object call() {
                    for (OrderToTake take : takes) {
                        takeDao.createOrUpdate(take);
                    }
                    return null;
                }
            });
        } catch (Exception e) {
        } finally {
            // Closing the GZIP wrapper also closes the connection stream beneath it, so the raw
            // stream is closed directly only when the wrapper was never created.
            try {
                if (in != null) {
                    in.close();
                } else if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
            }
        }
        // This counts parsed elements, not rows confirmed as written.
        return numberOfRecords;
    }

    public OrderToTakeWSHandler(Context context) {
        this.context = context;
        handlerName = "OrderToTake";
        url = "/get/orderToTake";
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        String distCode = prefs.getString("DistCode", "");
        // A slash would add an extra path segment, so it becomes a hyphen: "D/01" becomes "D-01".
        if (distCode.contains("/")) {
            distCode = distCode.replace("/", "-");
        }
        String userCode = prefs.getString("UserCode", "");
        boolean isValidUserCode = false;
        // The loop stops at the first whitespace character, but only plain spaces are encoded
        // afterwards, so "AB 12" becomes "AB%2012" and baseUrl becomes "/D-01/AB%2012".
        for (int i = 0; i < userCode.length() && isValidUserCode == false; i++) {
            if (Character.isWhitespace(userCode.charAt(i)))
                isValidUserCode = true;
        }
        if (isValidUserCode) {
            userCode = userCode.replace(" ", "%20");
        }
        baseUrl = "/" + distCode + "/" + userCode;
    }

    @Override
    protected int execute() {
        return new RecordCounter(context).count("OrderToTake");
    }
}

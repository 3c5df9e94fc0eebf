/*
 * Downloads a gzip-compressed JSON array of retailer categories and stores each one with
 * createOrUpdate in a single ORMLite batch. The constructor builds baseUrl from the DistCode and
 * UserCode preferences. sendRequest opens the connection with HttpConnector, inflates and decodes
 * the body, and parses it with org.json. It returns how many elements yielded a category, or 0 if
 * anything fails after the connection step. execute reports the table's row count through
 * RecordCounter.
 */
package com.wipro.store.io.sync.handler;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.j256.ormlite.dao.RuntimeExceptionDao;

import com.wipro.store.dao.RecordCounter;
import com.wipro.store.database.SfaDatabaseHelper;
import com.wipro.store.io.sync.ServiceResponseHandler;
import com.wipro.store.jacksonEntities.NewRetailerCategory;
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
import org.json.JSONTokener;

public class NewRetailerCatgBanWSHandler extends ServiceResponseHandler {

    /**
     * Fetched lazily on the first sendRequest call from the shared database helper, then reused by
     * later calls and by the batch callable.
     */
    private RuntimeExceptionDao<NewRetailerCategory, Long> categoryDao;

    @Override
    public int sendRequest(String requestBody) {
        if (categoryDao == null) {
            categoryDao = SfaDatabaseHelper.getSharedInstance(context)
                    .getNewRetailerCategoryDao();
        }
        int i = 0;
        try {
            InputStream is = null;
            // A CertificateException, KeyStoreException, NoSuchAlgorithmException or
            // KeyManagementException from opening the connection is printed, and the method
            // carries on with is still null.
            try {
                is = new HttpConnector(context).openConnection(requestBody)
                        .getInputStream();
            } catch (CertificateException e) {
                e.printStackTrace();
            } catch (KeyStoreException e) {
                e.printStackTrace();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (KeyManagementException e) {
                e.printStackTrace();
            }
            // The decompressed bytes are decoded as UTF-8, one char at a time.
            final StringBuilder content = new StringBuilder();
            // The body must be gzip data; if the constructor or the read loop throws, the outer
            // catch returns 0.
            InputStream gzipStream = new GZIPInputStream(is);
            InputStreamReader reader = new InputStreamReader(gzipStream, "UTF-8");
            int ch;
            while ((ch = reader.read()) != -1) {
                content.append((char) ch);
            }
            String responseLength = "" + gzipStream.read();
            JSONTokener tokener = new JSONTokener(content.toString());
            // The whole body must be a single top-level JSON array; any other value fails this
            // cast, and the outer catch returns 0.
            JSONArray result = (JSONArray) tokener.nextValue();

            final List<NewRetailerCategory> categories = new ArrayList<>();
            int length = result.length();
            int count = 0;
            while (count < length) {
                try {
                    final NewRetailerCategory category = new NewRetailerCategory();
                    // An element without a category field throws here, and the empty catch skips
                    // it without counting it. With three elements where the second lacks the
                    // field, two categories are stored and 2 is returned.
                    category.setCategory(result.getJSONObject(count)
                            .getString("category"));
                    categories.add(category);
                    i++;
                } catch (Exception e) {
                }
                count++;
            }


            // Categories are written only after the whole array has been walked, so a failure
            // earlier in the method stores nothing.
            categoryDao.callBatchTasks(new Callable<Object>() {
                @Override
                public Object call() throws Exception {
                    for (NewRetailerCategory category : categories) {
                        categoryDao.createOrUpdate(category);
                    }
                    return null;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
        // Counts the parsed elements, not the rows the batch changed.
        return i;
    }

    /**
     * Missing preferences become empty strings, so baseUrl can be as short as "/" + "/".
     */
    public NewRetailerCatgBanWSHandler(Context ctx) {
        super();
        context = ctx;
        handlerName = "New Retailer Catg";
        url = "/get/newRetailerCategory";

        final SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(context);

        Object distCode = prefs.getString("DistCode", "");
        String distCodeStr = distCode.toString();
        // Each slash is replaced by "-" so the dist code stays one path segment: "AB/12" becomes
        // "AB-12".
        if (distCodeStr.contains("/")) {
            distCode = distCodeStr.replace("/", "-");
        }

        Object userCode = prefs.getString("UserCode", "");
        boolean found = false;
        String userCodeStr = userCode.toString();
        // The scan tests for any whitespace character, but only plain spaces are then replaced,
        // each by "%20". With the dist code above, "SR 01" becomes "SR%2001" and baseUrl becomes
        // "/AB-12/SR%2001".
        for (int i = 0; i < userCodeStr.length(); i++) {
            if (Character.isWhitespace(userCodeStr.charAt(i))) {
                found = true;
                break;
            }
        }
        if (found) {
            userCode = userCodeStr.replace(" ", "%20");
        }

        String baseDbPath = distCode + "/" + userCode;

        baseUrl = "/".concat(baseDbPath);

    }


    @Override
    protected int execute() {
        // Reports the count RecordCounter gives for the NewRetailerCategory name.
        RecordCounter rocCounter = new RecordCounter(context);
        int count = rocCounter.count("NewRetailerCategory");
        return count;
    }

}

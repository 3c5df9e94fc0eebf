/*
 * Downloads the product list for the distributor and user in the default preferences and inserts
 * it into the local Products table. The constructor builds the "/<distributor>/<user>" suffix,
 * encoding spaces in the user code. sendRequest connects through HttpConnector, parses the
 * gzip-compressed JSON array with a streaming Jackson parser, collects every Product and inserts
 * them in one batch. execute reports how many rows Products holds.
 */
package com.wipro.store.io.sync.handler;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import com.wipro.store.io.sync.ServiceResponseHandler;
import com.wipro.store.jacksonEntities.Product;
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

public class ProductsWSHandler extends ServiceResponseHandler {

    public ProductsWSHandler(Context context) {
        this.context = context;
        this.handlerName = "Products";
        this.url = "/get/products";
        SharedPreferences preferences = PreferenceManager
                .getDefaultSharedPreferences(context);
        String distCode = preferences.getString("DistCode", "");
        if (distCode.contains("/")) {
            distCode = distCode.replace("/", "-");
        }
        int i = 0;
        String userCode = preferences.getString("UserCode", "");
        // Scanning stops at the first whitespace character, and only then does the replace run; it
        // encodes spaces, so "AB C" becomes "AB%20C".
        for (int j = 0; (j < userCode.length()) && (i == 0); j++)
            if (Character.isWhitespace(userCode.charAt(j)))
                i = 1;
        if (i != 0)
            userCode = userCode.replace(" ", "%20");
        this.baseUrl = ("/" + distCode + "/" + userCode);
        System.out.print(this.baseUrl);
    }

    /**
     * Looked up from the shared database helper on first use and kept for later requests.
     */
    private RuntimeExceptionDao<Product, Integer> productDao;

    @Override
    public int sendRequest(String url) throws IOException {
        // The full request URL is written to the log at error level on every call.
        Log.e("URL", url);
        if (productDao == null)
            productDao = SfaDatabaseHelper.getSharedInstance(this.context)
                    .getProductDao();
        InputStream in = null;
        int i = 0;
        JsonFactory jfactory = new JsonFactory();
        try {
            HttpConnector httpConnector = new HttpConnector(context);
            HttpURLConnection conn = httpConnector.openConnection(url);
            in = conn.getInputStream();
        } catch (CertificateException e) {
            // SSL setup failures while opening the connection become IOException, with the
            // original exception as the cause.
            throw new IOException(e);
        } catch (KeyStoreException e) {
            throw new IOException(e);
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        } catch (KeyManagementException e) {
            throw new IOException(e);
        }
        // The response is read as gzip; a body without a gzip header fails at this point.
        JsonParser p = jfactory.createParser(new GZIPInputStream(in));
        final List<Product> items = new ArrayList<>();
        // Each element becomes a new Product held in memory until the closing array token, so no
        // row is written before the whole array is read.
        while (p.nextToken() != JsonToken.END_ARRAY) {
            SFAEntity entity = new Product();
            entity.parse(p);
            items.add((Product)entity);
            i++;
        }

        productDao.callBatchTasks(new Callable<Object>() {
            @Override
            public Object call() {
                for (Product item : items) {
                    // create inserts each product as a new row; the list is not merged with rows
                    // already in Products.
                    productDao.create(item);
                }
                return null;
            }
        });
        // Returns the number of products parsed, which is also the number handed to the batch.
        return i;
    }

    @Override
    protected int execute() {
        RecordCounter recordCounter = new RecordCounter(this.context);
        int i = recordCounter.count("Products");
        return i;
    }
}

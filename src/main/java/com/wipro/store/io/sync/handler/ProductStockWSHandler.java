/*
 * Updates the distributor stock figure of products already stored locally, using a downloaded
 * stock list. sendRequest parses the gzip-compressed JSON array of stock entries with Jackson.
 * Inside one SQLite transaction it sets the DistStock column of the Products rows whose five key
 * columns match each entry. The transaction is committed or rolled back as a whole. execute always
 * reports 0, and the constructor builds the "/<distributor>/<user>" suffix from the default
 * preferences.
 */
package com.wipro.store.io.sync.handler;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import com.wipro.store.io.sync.ServiceResponseHandler;
import com.wipro.store.jacksonEntities.Product;
import com.wipro.store.jacksonEntities.ProductStock;
import com.wipro.store.database.SfaDatabaseHelper;
import com.wipro.store.utilites.HttpConnector;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.zip.GZIPInputStream;

public class ProductStockWSHandler extends ServiceResponseHandler {
    public ProductStockWSHandler(Context context) {
        this.context = context;
        this.handlerName = "ProductsStock";
        this.url = "/get/productstock";
        SharedPreferences preferences = PreferenceManager
                .getDefaultSharedPreferences(context);
        String distCode = preferences.getString("DistCode", "");
        if (distCode.contains("/"))
            distCode = distCode.replace("/", "-");
        // Here the user code goes into the path as stored, with no space encoding.
        String stockUser = preferences.getString("UserCode", "");
        this.baseUrl = ("/" + distCode + "/" + stockUser);
        System.out.print(this.baseUrl);
    }

    private RuntimeExceptionDao<Product, Integer> productDao;
    @Override
    protected int execute() {
        return 0;
    }


    @Override
    public int sendRequest(String url) throws IOException {
        if (productDao == null)
            productDao = SfaDatabaseHelper.getSharedInstance(this.context)
                    .getProductDao();
        // Every update below runs on this one database handle within a single transaction.
        final SQLiteDatabase rdb = SfaDatabaseHelper.getInstance(context)
                .getReadableDatabase();
        JsonFactory jfactory = new JsonFactory();
        InputStream in = null;
        try {
            HttpConnector httpConnector = new HttpConnector(context);
            HttpURLConnection conn = httpConnector.openConnection(url);
            in = conn.getInputStream();
        } catch (CertificateException e) {
            // Connection setup failures are rethrown as IOException before any transaction is
            // opened.
            throw new IOException(e);
        } catch (KeyStoreException e) {
            throw new IOException(e);
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        } catch (KeyManagementException e) {
            throw new IOException(e);
        }
        JsonParser p = jfactory.createParser(new GZIPInputStream(in));
        // The transaction starts only after the connection and parser are ready, so a connection
        // failure leaves no transaction open.
        rdb.beginTransaction();
        // lowered for every failed update; the transaction is committed while it stays non-negative
        int i = 1;
        ProductStock productStock;
        int j;
        int k = 0;
        try {
        while (p.nextToken() != JsonToken.END_ARRAY) {
            productStock = new ProductStock();
            productStock.parse(p);
            // Only the DistStock column is written; all other product columns keep their stored
            // values.
            ContentValues values = new ContentValues(1);
            values.put("DistStock", Integer.valueOf(productStock.getDistStock()));
            // A row is found by product id, code, batch id, subcategory code and category code,
            // each bound as a string. j is the number of rows changed, so an entry that matches no
            // row gives 0 and changes nothing.
            j = rdb.update("Products", values, "prdid = ? and prdcode = ? and  prdbatid = ? and subcatgcode = ? and catgcode = ? ", new String[]{productStock
                    .getPrdid(), productStock.getPrdcode(), new StringBuilder()
                    .append(productStock.getPrdbatid()).toString(), new StringBuilder().append(productStock.getSubcatgcode()).toString(), new StringBuilder().append(productStock.getCatgcode()).toString()});
            if (j < 0)
                i--;
            k++;
        }
        // Starting from 1, one failed update leaves i at 0 and the batch still commits. A second
        // failure brings it to -1, and endTransaction then rolls back every update in the
        // response.
        if (i >= 0)
            rdb.setTransactionSuccessful();
        } finally {
            // The transaction is ended here even if an exception is thrown in the loop.
            rdb.endTransaction();
        }
        // k is the number of stock entries read, not rows changed: three entries, one of which
        // matches no product, still return 3.
        return k;
    }
}

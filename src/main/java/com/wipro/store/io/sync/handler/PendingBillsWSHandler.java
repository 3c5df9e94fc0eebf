/*
 * Downloads the pending bills, as invoice headers, for the distributor and user held in the
 * default preferences and inserts them locally. The constructor builds the "/<distributor>/<user>"
 * path suffix. sendRequest opens the connection through HttpConnector and parses the
 * gzip-compressed JSON array with a streaming Jackson parser. It collects every InvoiceHeader and
 * writes them all in a single batch once the closing array token is reached. execute reports the
 * row count of the InvoiceHeader table.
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
import com.wipro.store.jacksonEntities.InvoiceHeader;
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

public class PendingBillsWSHandler extends ServiceResponseHandler {

    public PendingBillsWSHandler(Context context) {
        this.context = context;
        this.handlerName = "Pending Collections";
        this.url = "/get/pendbills";
        SharedPreferences preferences = PreferenceManager
                .getDefaultSharedPreferences(context);
        String distCode = preferences.getString("DistCode", "");
        // A "/" inside the distributor code would add an extra path segment, so each one becomes
        // "-"; "D/01" is sent as "D-01".
        if (distCode.contains("/"))
            distCode = distCode.replace("/", "-");
        int i = 0;
        String userCode = preferences.getString("UserCode", "");
        for (int j = 0; (j < userCode.length()) && (i == 0); j++)
            if (Character.isWhitespace(userCode.charAt(j)))
                i = 1;
        if (i != 0)
            userCode = userCode.replace(" ", "%20");
        this.baseUrl = ("/" + distCode + "/" + userCode);
    }

    /**
     * Obtained lazily on the first sendRequest call and kept for later ones.
     */
    private RuntimeExceptionDao<InvoiceHeader, Integer> invoiceHeaderDao;

    @Override
    protected int execute() {
        RecordCounter recordCounter = new RecordCounter(this.context);
        int i = recordCounter.count("InvoiceHeader");
        return i;
    }

    @Override
    public int sendRequest(String url) throws IOException {
        int i;
        i = 0;
        if (invoiceHeaderDao == null)
            this.invoiceHeaderDao = SfaDatabaseHelper.getSharedInstance(
                    this.context).getInvoiceHeaderDao();
        InputStream in = null;
        JsonFactory jsonFactory = new JsonFactory();
        try {
            HttpConnector httpConnector = new HttpConnector(context);
            HttpURLConnection conn = httpConnector.openConnection(url);
            in = conn.getInputStream();
        } catch (CertificateException e) {
            // Certificate, key store, algorithm and key management failures while opening the
            // connection are rethrown as IOException, so callers deal with a single checked type.
            throw new IOException(e);
        } catch (KeyStoreException e) {
            throw new IOException(e);
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        } catch (KeyManagementException e) {
            throw new IOException(e);
        }
        JsonParser parser = jsonFactory.createParser(new GZIPInputStream(in));
        final List<InvoiceHeader> items = new ArrayList<>();
        // The loop runs until END_ARRAY; nothing is handed to the database before that token is
        // seen, so a failure part-way through the body stores none of the bills.
        do {
            SFAEntity entity;
            if (parser.nextToken() == JsonToken.END_ARRAY) {
                invoiceHeaderDao.callBatchTasks(new Callable<Object>() {
                    @Override
                    public Object call() {
                        for (InvoiceHeader item : items)
                            invoiceHeaderDao.create(item);
                        return null;
                    }
                });
                // The returned count equals the number of headers parsed, so a body with 4 bills
                // returns 4.
                return i;
            }
            entity = new InvoiceHeader();
            entity.parse(parser);
            items.add((InvoiceHeader) entity);
            i++;
        } while (true);
    }
}

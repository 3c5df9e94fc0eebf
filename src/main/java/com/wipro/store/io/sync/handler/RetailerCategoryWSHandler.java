/*
 * Downloads RTLCTG records over an HttpConnector connection and inserts them into their local
 * table. The constructor sets handlerName, the url path and a baseUrl built from the DistCode
 * preference. sendRequest opens the given URL and turns the connector's security exceptions into
 * IOExceptions. It then parses a JSON array into RTLCTG entities and writes them all in one
 * ORMLite batch. execute returns the row count RecordCounter gives for the RTLCTG table.
 */
package com.wipro.store.io.sync.handler;

import android.content.Context;
import android.preference.PreferenceManager;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import com.support.util.json.JsonSupport;
import com.wipro.store.io.sync.ServiceResponseHandler;
import com.wipro.store.jacksonEntities.RTLCTG;
import com.wipro.store.jacksonEntities.SFAEntity;
import com.wipro.store.dao.RecordCounter;
import com.wipro.store.database.SfaDatabaseHelper;
import com.wipro.store.utilites.HttpConnector;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

public class RetailerCategoryWSHandler extends ServiceResponseHandler
{
    private RuntimeExceptionDao<RTLCTG, Integer> repository;

    @Override
    public int sendRequest(String s) throws IOException {
        // The DAO is looked up lazily from the shared database helper and reused on later calls.
        if (this.repository == null) {
            this.repository = SfaDatabaseHelper.getSharedInstance(this.context).getRtlctgDao();
        }
        int count = 0;
        final JsonFactory jsonFactory = new JsonFactory();
        InputStream inputStream = null;
        // Only the four security exceptions are caught; an IOException from opening the connection
        // or reading the stream reaches the caller unchanged.
        try {
            // If opening the connection fails with a certificate or key error, the error is passed
            // to the caller as an IOException.
            inputStream = new HttpConnector(this.context).openConnection(s).getInputStream();
        }
        catch (CertificateException e) {
            throw new IOException(e);
        }
        catch (KeyStoreException e) {
            throw new IOException(e);
        }
        catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
        catch (KeyManagementException e) {
            throw new IOException(e);
        }
        // A failed connection has already thrown, so the parser always gets the response stream.
        final JsonParser parser = JsonSupport.createParser(inputStream, jsonFactory);
        final List<SFAEntity> list = new ArrayList<SFAEntity>();
        JsonToken token;
        // Each token that is neither END_ARRAY nor end of input starts one RTLCTG whose parse
        // method consumes its fields, so count is the number of parsed entities.
        while ((token = parser.nextToken()) != JsonToken.END_ARRAY && token != null) {
            final SFAEntity sfaEntity = new RTLCTG();
            sfaEntity.parse(parser);
            list.add(sfaEntity);
            ++count;
        }
        // Inserts start only after the whole response is parsed, so a parse failure writes
        // nothing; callBatchTasks runs the creates with auto-commit off.
        this.repository.callBatchTasks(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                final Iterator iterator = list.iterator();
                while (iterator.hasNext()) {
                    RetailerCategoryWSHandler.this.repository.create((RTLCTG)iterator.next());
                }
                return null;
            }
        });
        return count;
    }

    public RetailerCategoryWSHandler(final Context context) {
        this.context = context;
        // "Retailers" is the same handlerName the category-level and schemes handlers use.
        this.handlerName = "Retailers";
        url = "/get-dist/rtlctg";
        String s = PreferenceManager.getDefaultSharedPreferences(context).getString("DistCode", "");
        // Slashes in DistCode become hyphens so the code stays one path segment, for example
        // "AB/12" becomes "AB-12".
        if (s.contains("/")) {
            s = s.replace("/", "-");
        }
        this.baseUrl = JsonSupport.concat("/", s);
    }

    @Override
    protected int execute() {
        return new RecordCounter(this.context).count("RTLCTG");
    }
}

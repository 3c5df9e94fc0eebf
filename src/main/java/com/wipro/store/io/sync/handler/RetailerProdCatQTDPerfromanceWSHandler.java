/*
 * Downloads retailer product-category QTD performance records for the current DistCode and
 * UserCode and inserts them locally. The constructor builds a two-segment baseUrl from those
 * preferences and sets the url path. sendRequest opens the given URL through HttpConnector and
 * parses a JSON array into RetailerProdCatQTDPerformance entities. It inserts them in one ORMLite
 * batch and returns the number parsed. execute reports the count RecordCounter gives for the
 * RetailerProdCatQTDPerformance table.
 */
package com.wipro.store.io.sync.handler;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import com.support.util.json.JsonSupport;
import com.wipro.store.io.sync.ServiceResponseHandler;
import com.wipro.store.jacksonEntities.RetailerProdCatQTDPerformance;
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

public class RetailerProdCatQTDPerfromanceWSHandler extends ServiceResponseHandler
{
    /**
     * The DAO uses Long ids, unlike the Integer ids of the other download handlers.
     */
    private RuntimeExceptionDao<RetailerProdCatQTDPerformance, Long> repository;

    @Override
    public int sendRequest(String s) throws IOException
    {
        // Fetched on first use from the shared database helper and reused afterwards.
        if (this.repository == null) {
            this.repository = SfaDatabaseHelper.getSharedInstance(this.context).getRetailerProdCatQtdPerformanceDao();
        }
        int count = 0;
        final JsonFactory jsonFactory = new JsonFactory();
        InputStream inputStream = null;
        try {
            // Certificate and key errors are rethrown as an IOException, not handed on as a null stream.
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
        final JsonParser parser = JsonSupport.createParser(inputStream, jsonFactory);
        final List<SFAEntity> list = new ArrayList<SFAEntity>();
        JsonToken token;
        // The loop ends on END_ARRAY or end of input; each other token begins one entity that its
        // parse method reads from the same parser.
        while ((token = parser.nextToken()) != JsonToken.END_ARRAY && token != null) {
            final SFAEntity sfaEntity = new RetailerProdCatQTDPerformance();
            sfaEntity.parse(parser);
            list.add(sfaEntity);
            ++count;
        }
        // The whole response is parsed before any insert, so a parse error writes nothing;
        // callBatchTasks runs the creates with auto-commit off.
        this.repository.callBatchTasks(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                final Iterator iterator = list.iterator();
                while (iterator.hasNext()) {
                    RetailerProdCatQTDPerfromanceWSHandler.this.repository.create((RetailerProdCatQTDPerformance)iterator.next());
                }
                return null;
            }
        });
        return count;
    }

    public RetailerProdCatQTDPerfromanceWSHandler(final Context context) {
        this.context = context;
        // The label "Reporting Data" is shared with the dashboard handler.
        this.handlerName = "Reporting Data";
        url = "/get/retailerProductCatgQtdPerformance";
        final SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String s = defaultSharedPreferences.getString("DistCode", "");
        // Slashes become hyphens so the code stays a single path segment, for example "AB/12"
        // becomes "AB-12".
        if (s.contains("/")) {
            s = s.replace("/", "-");
        }
        final String userCode = defaultSharedPreferences.getString("UserCode", "");
        // The scan stops on the pass after the first whitespace character; tabs and newlines set
        // the flag too, but only spaces are encoded, so "SR 01" becomes "SR%2001".
        boolean hasWhitespace = false;
        for (int i = 0; i < userCode.length(); ++i) {
            if (hasWhitespace) {
                break;
            }
            if (Character.isWhitespace(userCode.charAt(i))) {
                hasWhitespace = true;
            }
        }
        // Spaces in the user code are encoded for the URL path
        this.baseUrl = JsonSupport.concat("/", s, "/", hasWhitespace ? userCode.replace(" ", "%20") : userCode);
    }

    @Override
    protected int execute() {
        return new RecordCounter(this.context).count("RetailerProdCatQTDPerformance");
    }
}

/*
 * Downloads retailer dashboard records for the current DistCode and UserCode and inserts them into
 * the local table. The constructor reads both preferences once and builds a baseUrl with two path
 * segments. sendRequest opens the given URL through HttpConnector and parses a JSON array into
 * RetailerDashboard entities. It stores every parsed entity in one ORMLite batch and returns how
 * many were parsed. execute reports the count RecordCounter gives for the retailerdashboard table.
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
import com.wipro.store.jacksonEntities.RetailerDashboard;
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

public class RetailerDashBoardWSHandler extends ServiceResponseHandler
{
    private RuntimeExceptionDao<RetailerDashboard,Integer> repository;

    @Override
    public int sendRequest(String s) throws IOException
    {
        // The DAO is created on first use from the shared database helper and kept for later
        // requests.
        if (this.repository == null) {
            this.repository = SfaDatabaseHelper.getSharedInstance(this.context).getRetailerDashboardDao();
        }
        int count = 0;
        final JsonFactory jsonFactory = new JsonFactory();
        InputStream inputStream = null;
        try {
            // Certificate and key errors are passed to the caller as an IOException, so the parser
            // never receives a null stream.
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
        // Entities are collected until the closing array token or the end of the input.
        JsonToken token;
        // count grows once per entity, so the return value is the number parsed; the insert
        // results are not counted.
        while ((token = parser.nextToken()) != JsonToken.END_ARRAY && token != null) {
            final SFAEntity sfaEntity = new RetailerDashboard();
            sfaEntity.parse(parser);
            list.add(sfaEntity);
            ++count;
        }
        // Parsing finishes before any row is written, so a parse error leaves the table unchanged;
        // callBatchTasks runs all creates with auto-commit off.
        this.repository.callBatchTasks(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                final Iterator iterator = list.iterator();
                while (iterator.hasNext()) {
                    RetailerDashBoardWSHandler.this.repository.create((RetailerDashboard)iterator.next());
                }
                return null;
            }
        });
        return count;
    }

    public RetailerDashBoardWSHandler(final Context context) {
        this.context = context;
        // This handler is labelled "Reporting Data" rather than "Retailers", and its path comes
        // from url while the preference codes go into baseUrl.
        this.handlerName = "Reporting Data";
        url = "/get/retailerQtdDashboard";
        final SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String s = defaultSharedPreferences.getString("DistCode", "");
        // A slash in DistCode would split the path, so "AB/12" is sent as "AB-12".
        if (s.contains("/")) {
            s = s.replace("/", "-");
        }
        final String userCode = defaultSharedPreferences.getString("UserCode", "");
        // The scan stops on the pass after the first whitespace character; Character.isWhitespace
        // also matches tabs and newlines, but only space characters are replaced below, so "SR 01"
        // gives the segment "SR%2001" while a tab stays as it is.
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
        // The table name is passed in lower case, unlike the entity class name.
        return new RecordCounter(this.context).count("retailerdashboard");
    }
}

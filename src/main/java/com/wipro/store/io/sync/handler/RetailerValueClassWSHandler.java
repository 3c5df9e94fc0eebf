/*
 * Downloads retailer value-class records for the distributor stored in preferences and stores them
 * as RTLLVLCLS rows. The constructor fixes the handler's url and a baseUrl built from the
 * distributor code. sendRequest opens the given URL through HttpConnector, streams the JSON with
 * Jackson, lets each RTLLVLCLS parse itself, and inserts all of them in one batch. execute reports
 * how many RTLLVLCLS rows the local table holds.
 */
package com.wipro.store.io.sync.handler;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.support.util.json.JsonSupport;
import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import com.wipro.store.dao.RecordCounter;
import com.wipro.store.database.SfaDatabaseHelper;
import com.wipro.store.io.sync.ServiceResponseHandler;
import com.wipro.store.jacksonEntities.RTLLVLCLS;
import com.wipro.store.jacksonEntities.SFAEntity;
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

public class RetailerValueClassWSHandler extends ServiceResponseHandler {

    private RuntimeExceptionDao<RTLLVLCLS, Integer> valueClassDao;

    @Override
    public int sendRequest(String url) throws IOException {

        // Looked up once and reused by later calls on this instance.
        if (valueClassDao == null) {
            valueClassDao = SfaDatabaseHelper.getSharedInstance(this.context).getRtllvlclsDao();
        }

        int cnt = 0;
        JsonFactory jfactory = new JsonFactory();
        InputStream is = null;
        // Certificate and key setup errors are passed to the caller as an IOException, so the
        // parser below never receives a null stream.
        try {
            HttpConnector connector = new HttpConnector(context);
            is = connector.openConnection(url).getInputStream();
        } catch (CertificateException e) {
            throw new IOException(e);
        } catch (KeyStoreException e) {
            throw new IOException(e);
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        } catch (KeyManagementException e) {
            throw new IOException(e);
        }

        // JsonSupport builds the parser over the raw response stream.
        JsonParser parser = JsonSupport.createParser(is, jfactory);

        final List<RTLLVLCLS> details = new ArrayList<RTLLVLCLS>();

        JsonToken token;
        // Each pass starts one record. The loop ends at the array's closing bracket or at end of
        // input, so an empty array gives a count of 0 and no inserts.
        while ((token = parser.nextToken()) != JsonToken.END_ARRAY && token != null) {
            SFAEntity entity = new RTLLVLCLS();
            entity.parse(parser);

            details.add((RTLLVLCLS) entity);
            ++cnt;
        }

        // All records are created inside one batch call; a failing create leaves the method as an
        // unchecked exception rather than an IOException.
        valueClassDao.callBatchTasks(new Callable() {
            public Object call() {
                for (RTLLVLCLS detail : details) {
                    valueClassDao.create(detail);
                }
                return null;
            }
        });

        return cnt;
    }

    public RetailerValueClassWSHandler(Context context) {
        this.context = context;
        this.handlerName = "Retailers";
        String url = "/get-dist/rtlval";
        this.url = url;

        String baseUrl = "/";
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        String distCode = pref.getString("DistCode", "");
        // A slash in the code would split the path segment, so it is swapped for a dash: "AB/12"
        // becomes "AB-12".
        if (distCode.contains("/")) {
            distCode = distCode.replace("/", "-");
        }

        // baseUrl is the leading "/" joined with the cleaned distributor code by
        // JsonSupport.concat.
        baseUrl = JsonSupport.concat(baseUrl, distCode);

        this.baseUrl = baseUrl;
    }

    @Override
    protected int execute() {
        // Counts rows of the RTLLVLCLS table.
        RecordCounter dao = new RecordCounter(this.context);
        return dao.count("RTLLVLCLS");
    }
}

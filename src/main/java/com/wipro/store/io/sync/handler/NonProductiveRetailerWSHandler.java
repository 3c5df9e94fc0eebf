/*
 * Downloads beat-compliance records from a URL and inserts each as a BeatCompliance row.
 * sendRequest takes a full URL, parses entities with Jackson until the closing array token, and
 * writes them in one ORMLite batch. It returns how many it parsed. The constructor sets the
 * handler name and endpoint path, and execute reports zero.
 */
package com.wipro.store.io.sync.handler;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import com.wipro.store.dao.RecordCounter;
import com.wipro.store.database.SfaDatabaseHelper;
import com.wipro.store.io.sync.ServiceResponseHandler;
import com.wipro.store.jacksonEntities.BeatCompliance;
import com.wipro.store.jacksonEntities.SFAEntity;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class NonProductiveRetailerWSHandler extends ServiceResponseHandler {
    /**
     * Fetched lazily on the first sendRequest call and reused afterwards.
     */
    private RuntimeExceptionDao<BeatCompliance,Integer> beatComplianceDao;

    @Override
    public int sendRequest(String requestBody) throws IOException {
        int i = 0;
        if (beatComplianceDao == null) {
            beatComplianceDao = SfaDatabaseHelper.getSharedInstance(context)
                    .getBeatComplianceDao();
        }
        JsonFactory jsonF = new JsonFactory();
        URL url = new URL(requestBody);
        // requestBody is used as a full URL, and Jackson streams the JSON straight from it.
        JsonParser jp = jsonF.createParser(url);

        final List<SFAEntity> entities = new ArrayList<SFAEntity>();
        // Stops only on END_ARRAY; each parse call consumes one BeatCompliance object.
        while (jp.nextToken() != JsonToken.END_ARRAY) {
            SFAEntity entity = new BeatCompliance();
            entity.parse(jp);
            entities.add(entity);
            i++;
        }
        // Records are inserted with create only after parsing finishes, so a parse exception
        // writes nothing.
        beatComplianceDao.callBatchTasks(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                for (SFAEntity sfaEntity:entities) {
                    beatComplianceDao.create((BeatCompliance)sfaEntity);
                }
                return null;
            }
        });
        // Returns how many records were parsed, not how many rows the batch wrote.
        return i;
    }

    public NonProductiveRetailerWSHandler(Context ctx) {
        super();
        context = ctx;
        handlerName = NonProductiveRetailerWSHandler.class.getName();
        url = "/figo/nonProductiveRetailers";

        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.getString("DistCode", "");
        prefs.getString("UserCode", "");
    }

    @Override
    protected int execute() {
        RecordCounter rocCounter = new RecordCounter(context);
        // Always reports zero; the RecordCounter is never queried.
        int count = 0;
        return count;
    }
}

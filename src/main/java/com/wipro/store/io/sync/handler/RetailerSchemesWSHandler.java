/*
 * Downloads retailer scheme records for the current DistCode and UserCode and inserts them into
 * the local table. The constructor builds the baseUrl from both preferences and sets the url path.
 * sendRequest parses a JSON array read directly from the given URL into RetailerSchemes entities
 * and inserts them in one ORMLite batch. execute reports the RetailerSchemes row count from
 * RecordCounter.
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
import com.wipro.store.jacksonEntities.RetailerSchemes;
import com.wipro.store.jacksonEntities.SFAEntity;
import com.wipro.store.dao.RecordCounter;
import com.wipro.store.database.SfaDatabaseHelper;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

public class RetailerSchemesWSHandler extends ServiceResponseHandler
{
    private RuntimeExceptionDao<RetailerSchemes, Integer> repository;

    @Override
    public int sendRequest(String s) throws IOException
    {
        // The DAO is fetched lazily from the shared database helper.
        if (this.repository == null) {
            this.repository = SfaDatabaseHelper.getSharedInstance(this.context).getRetailerSchemesDao();
        }
        int count = 0;
        final JsonParser parser = new JsonFactory().createParser(new URL(s));
        final List<SFAEntity> list = new ArrayList<SFAEntity>();
        JsonToken token;
        // Every token other than END_ARRAY or end of input starts one RetailerSchemes that reads
        // its own fields; count is the number parsed.
        while ((token = parser.nextToken()) != JsonToken.END_ARRAY && token != null) {
            final SFAEntity sfaEntity = new RetailerSchemes();
            sfaEntity.parse(parser);
            list.add(sfaEntity);
            ++count;
        }
        // All entities are parsed before the batch, so a parse error inserts nothing;
        // callBatchTasks runs the creates with auto-commit off.
        this.repository.callBatchTasks(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                final Iterator iterator = list.iterator();
                while (iterator.hasNext()) {
                    RetailerSchemesWSHandler.this.repository.create((RetailerSchemes)iterator.next());
                }
                return null;
            }
        });
        return count;
    }

    public RetailerSchemesWSHandler(final Context context) {
        this.context = context;
        this.handlerName = "Retailers";
        url = "/get/schemes";
        final SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String s = defaultSharedPreferences.getString("DistCode", "");
        // "AB/12" becomes "AB-12", keeping the code one path segment.
        if (s.contains("/")) {
            s = s.replace("/", "-");
        }
        // Spaces in the user code are encoded for the URL path, as in the other handlers.
        this.baseUrl = JsonSupport.newBuilder("/", s, "/").append(defaultSharedPreferences.getString("UserCode", "").replace(" ", "%20")).toString();
    }

    @Override
    protected int execute() {
        // The count comes from RecordCounter for the RetailerSchemes table.
        return new RecordCounter(this.context).count("RetailerSchemes");
    }
}

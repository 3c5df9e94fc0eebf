/*
 * Downloads RTLCTGLEVEL records and inserts them into their local table. The constructor fixes
 * handlerName, the url path and a baseUrl built from the DistCode preference. sendRequest later
 * receives a complete URL string, parses a JSON array read straight from it and stores the parsed
 * entities in one ORMLite batch. execute reports the table's row count through RecordCounter.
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
import com.wipro.store.jacksonEntities.RTLCTGLEVEL;
import com.wipro.store.jacksonEntities.SFAEntity;
import com.wipro.store.dao.RecordCounter;
import com.wipro.store.database.SfaDatabaseHelper;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

public class RetailerCategoryLevelWSHandler extends ServiceResponseHandler
{
    private RuntimeExceptionDao<RTLCTGLEVEL, Integer> repository;

    @Override
    public int sendRequest(String s) throws IOException
    {
        // The DAO is fetched on first use from the shared database helper, which needs the context
        // the constructor stores.
        if (this.repository == null) {
            this.repository = SfaDatabaseHelper.getSharedInstance(this.context).getRtlctgLevelDao();
        }
        int count = 0;
        final JsonParser parser = new JsonFactory().createParser(new URL(s));
        final List<SFAEntity> list = new ArrayList<SFAEntity>();
        JsonToken token;
        // Each token other than END_ARRAY or end of input starts a new RTLCTGLEVEL whose parse
        // method reads on from the same parser, so count is the number of entities parsed, not the
        // number of rows inserted.
        while ((token = parser.nextToken()) != JsonToken.END_ARRAY && token != null) {
            final SFAEntity sfaEntity = new RTLCTGLEVEL();
            sfaEntity.parse(parser);
            list.add(sfaEntity);
            ++count;
        }
        // All entities are parsed before the batch starts, so a parse error throws before any
        // insert; callBatchTasks runs the creates with auto-commit turned off.
        this.repository.callBatchTasks(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                final Iterator iterator = list.iterator();
                while (iterator.hasNext()) {
                    RetailerCategoryLevelWSHandler.this.repository.create((RTLCTGLEVEL)iterator.next());
                }
                return null;
            }
        });
        return count;
    }

    public RetailerCategoryLevelWSHandler(final Context context) {
        this.context = context;
        this.handlerName = "Retailers";
        url = "/get-dist/rtlctglvl";
        // A slash in DistCode becomes a hyphen so the code stays one path segment, for example
        // "AB/12" becomes "AB-12".
        String s = PreferenceManager.getDefaultSharedPreferences(context).getString("DistCode", "");
        if (s.contains("/")) {
            s = s.replace("/", "-");
        }
        this.baseUrl = JsonSupport.concat("/", s);
    }

    @Override
    protected int execute() {
        return new RecordCounter(this.context).count("RTLCTGLEVEL");
    }
}

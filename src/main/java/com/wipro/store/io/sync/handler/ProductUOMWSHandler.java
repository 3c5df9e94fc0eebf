/*
 * Downloads product unit-of-measure records for the distributor and user in the default
 * preferences and inserts them into the local ProductUOM table. sendRequest opens a plain
 * URLConnection rather than going through HttpConnector. It unpacks the gzip body, parses each
 * array element with Jackson and inserts the collected records in one batch. execute reports the
 * table's row count.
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
import com.wipro.store.jacksonEntities.ProductUOM;
import com.wipro.store.jacksonEntities.SFAEntity;
import com.wipro.store.dao.RecordCounter;
import com.wipro.store.database.SfaDatabaseHelper;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.zip.GZIPInputStream;

public class ProductUOMWSHandler extends ServiceResponseHandler {
    public ProductUOMWSHandler(Context context) {
        this.context = context;
        this.handlerName = "Products";
        this.url = "/download/productuom";
        SharedPreferences preferences = PreferenceManager
                .getDefaultSharedPreferences(context);
        String distCode = preferences.getString("DistCode", "");
        if (distCode.contains("/"))
            distCode = distCode.replace("/", "-");
        String userCode = preferences.getString("UserCode", "");
        // The user code is used as stored, so a code with a space goes into the path unchanged.
        this.baseUrl = ("/" + distCode + "/" + userCode);
    }

    private RuntimeExceptionDao<ProductUOM, String> productUomDao;

    @Override
    protected int execute() {
        RecordCounter recordCounter = new RecordCounter(this.context);
        int i = recordCounter.count("ProductUOM");
        return i;
    }


    @Override
    public int sendRequest(String url) throws IOException {
        if (productUomDao == null)
            productUomDao = SfaDatabaseHelper.getSharedInstance(this.context).getProductUomDao();
        InputStream in = null;
        int i = 0;
        JsonFactory jfactory = new JsonFactory();
        URL u = new URL(url);

        // No custom connection setup is applied here; the connection is whatever type
        // URL.openConnection returns for the URL's scheme.
        URLConnection conn = u.openConnection();
        // the compressed body is unpacked below
        conn.setRequestProperty("Accept-Encoding", "gzip, deflate");
        in = conn.getInputStream();

        // GZIPInputStream reads the gzip header when it is built, so a body sent deflated or
        // uncompressed fails here with an IOException that leaves the method.
        JsonParser p = jfactory.createParser(new GZIPInputStream(in));
        final List<ProductUOM> items = new ArrayList<>();
        JsonToken token;
        // A null token means the input has ended, so a body cut off before its closing bracket
        // still ends the loop.
        while ((token = p.nextToken()) != JsonToken.END_ARRAY && token != null) {
            SFAEntity entity = new ProductUOM();
            entity.parse(p);
            items.add((ProductUOM) entity);
            i++;
        }
        productUomDao.callBatchTasks(new Callable<Object>() {
            @Override
            public Object call() {
                for (ProductUOM item : items) {
                    // create inserts every record as a new row; nothing here clears or merges with
                    // rows already stored.
                    productUomDao.create(item);
                }
                return null;
            }
        });
        return i;
    }

}

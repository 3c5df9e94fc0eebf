/*
 * Uploads pending retailer locations and can also download RetailerLocation records into the local
 * table. The constructor captures DistCode and UserCode for the request key and keeps the shared
 * preferences. uploadLocations reads every row with UploadFlag 'N', posts them all in one JSON
 * body together with a key, and then flags them as uploaded by timestamp inside a single
 * transaction. sendRequest parses a JSON array from a URL into RetailerLocation entities and
 * inserts them in one ORMLite batch.
 */
package com.wipro.store.io.sync.handler;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import com.wipro.store.io.sync.ServiceResponseHandler;
import com.wipro.store.jacksonEntities.RetailerLocation;
import com.wipro.store.jacksonEntities.SFAEntity;
import com.wipro.store.database.SfaDatabaseHelper;
import com.wipro.store.helper.WebServiceClient;

import java.io.IOException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RetailerLocationWSHandler extends ServiceResponseHandler
{
    /**
     * distCode and userCode hold the preference strings as read at construction, without the slash
     * replacement other handlers apply, and are used only to build the upload key.
     */
    private Object distCode;
    SharedPreferences preferences;
    private Object userCode;
    /**
     * RetailerLocation rows are keyed by String, unlike the Integer keys of the other handlers'
     * DAOs.
     */
    private RuntimeExceptionDao<RetailerLocation, String> repository;

    @Override
    public int sendRequest(String s) throws IOException {
        // The DAO is fetched lazily from the shared database helper on the first download.
        if (this.repository == null) {
            this.repository = SfaDatabaseHelper.getSharedInstance(this.context).getRetailerLocationDao();
        }
        int count = 0;
        final JsonParser parser = new JsonFactory().createParser(new URL(s));
        final List<SFAEntity> list = new ArrayList<SFAEntity>();
        // Each token read before END_ARRAY starts one RetailerLocation whose parse method consumes
        // its fields; count is the number parsed.
        while (parser.nextToken() != JsonToken.END_ARRAY) {
            final SFAEntity retailerLocation = new RetailerLocation();
            retailerLocation.parse(parser);
            list.add(retailerLocation);
            ++count;
        }
        // Every entity is parsed before the batch runs, so a parse error inserts nothing;
        // callBatchTasks runs the creates with auto-commit off.
        this.repository.callBatchTasks(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                final Iterator iterator = list.iterator();
                while (iterator.hasNext()) {
                    RetailerLocationWSHandler.this.repository.create((RetailerLocation)iterator.next());
                }
                return null;
            }
        });
        return count;
    }

    public RetailerLocationWSHandler(final Context context) {
        this.context = context;
        this.handlerName = RetailerLocationWSHandler.class.getName();
        // url is both the download path and the upload endpoint used by uploadLocations.
        url = "/upload/retailerlocation";
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
        this.distCode = this.preferences.getString("DistCode", "");
        this.userCode = this.preferences.getString("UserCode", "");
    }

    @Override
    protected int execute() {
        return 0;
    }

    /**
     * Expects a cursor on a row of the uploadLocations query; distcode and srpcode come from the
     * preferences, read again on every call, rather than from columns 0 and 1, and column 6
     * (uploadFlag) is skipped.
     */
    protected JSONObject toJson(Object o) {
        Cursor cursor = (Cursor)o;
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.context);
        String distCode = defaultSharedPreferences.getString("DistCode", "");
        String srpCode = defaultSharedPreferences.getString("UserCode", "");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("distcode", distCode);
            jsonObject.put("srpcode", srpCode);
            // Latitude and longitude are read as doubles and sent as strings, for example 12.5
            // becomes "12.5".
            jsonObject.put("latitude", "" + cursor.getDouble(2));
            jsonObject.put("longitude", "" + cursor.getDouble(3));
            jsonObject.put("timestamp", cursor.getString(4));
            jsonObject.put("rtrcode", cursor.getString(5));
            jsonObject.put("locale", cursor.getString(7));
            jsonObject.put("thoroughFare", cursor.getString(8));
            jsonObject.put("subThouroughFare", cursor.getString(9));
            jsonObject.put("area", cursor.getString(10));
            jsonObject.put("adminArea", cursor.getString(11));
            jsonObject.put("postalCode", cursor.getString(12));
            jsonObject.put("country", cursor.getString(13));
            jsonObject.put("premises", cursor.getString(14));
            jsonObject.put("otpVerified", cursor.getString(15));
            jsonObject.put("urCode",cursor.getString(16));
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public boolean uploadLocations() {
        final Cursor cursor = SfaDatabaseHelper.getInstance(this.context).getReadableDatabase().rawQuery("Select  distCode, srpCode, latitude, longitude, timestamp, rtrCode, uploadFlag,locale," +
                "thoroughFare,subThouroughFare,area,adminArea,postalCode,country,premises, otpVerified, urccode  from RetailerLocation where UploadFlag = ?", new String[] { "N" });
        final WebServiceClient webServiceClient = new WebServiceClient(this.context, this);
        cursor.getCount();
        // With no pending rows nothing is posted and the result reflects only the current failure
        // state.
        if (cursor.getCount() > 0) {
            final List<String> list = new ArrayList<String>();
            final JSONObject jsonObject = new JSONObject();
            final JSONArray jsonArray = new JSONArray();
            // Timestamps are kept in row order so the same rows can be flagged after the post.
            while (cursor.moveToNext()) {
                list.add(cursor.getString(4));
                jsonArray.put(this.toJson(cursor));
            }
            // The pattern has millisecond precision, so keys built at different moments differ in
            // the DateUtils.toKey part.
            final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MMM-dd HH:mm:ss.SSS");
            // The key is distCode followed by userCode followed by the DateUtils.toKey result,
            // using the values captured in the constructor.
            final String key = this.distCode.toString() + this.userCode.toString() + com.wipro.store.utilites.DateUtils.toKey(simpleDateFormat.format(new Date()));
            try {
                jsonObject.put("locations", jsonArray);
                jsonObject.put("key", key);
                final StringEntity entity = new StringEntity(jsonObject.toString());
                entity.setContentType("application/json");
                webServiceClient.postEntity(url, entity);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            // The upload counts as done only if the post left no failure and the key check below
            // also passes.
            if (!this.isFailed()) {
                final ContentValues contentValues = new ContentValues(1);
                contentValues.put("UploadFlag", "Y");
                final SQLiteDatabase writableDatabase = SfaDatabaseHelper.getInstance(this.context).getWritableDatabase();
                // Rows are flagged as uploaded only when the sent key matches
                if (key.equalsIgnoreCase(this.requestUrl)) {
                    writableDatabase.beginTransaction();
                    // One update per collected timestamp; if any matches no row the whole
                    // transaction is rolled back and every row stays pending.
                    boolean allUpdated = true;
                    for (final String timestamp : list) {
                        // Matching is by timestamp alone, so every pending row sharing a timestamp
                        // is flagged by the same update.
                        if (writableDatabase.update("RetailerLocation", contentValues, "timestamp = ? ", new String[] { timestamp }) <= 0) {
                            allUpdated = false;
                        }
                    }
                    if (allUpdated) {
                        writableDatabase.setTransactionSuccessful();
                    }
                    writableDatabase.endTransaction();
                }
            }
        }
        // Returns true even when the key check skipped the flagging, as long as no failure was
        // recorded.
        return !this.isFailed();
    }
}

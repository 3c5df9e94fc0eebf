/*
 * Posts every locally stored new retailer to the upload endpoint and marks the posted rows as
 * uploaded. uploadAllRetailers reads all NewRetailer rows and turns each into JSON through
 * cursorToRetailerJson. It posts them with a key built from the codes read in the constructor.
 * Only when the base class reports no failure and its requestUrl matches that key does it set
 * UploadFlag to "Y" in a single transaction. sendRequest goes the other way: it streams
 * NewRetailer objects from a URL with Jackson and inserts them in one batch.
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

import com.wipro.store.dao.RecordCounter;
import com.wipro.store.database.SfaDatabaseHelper;
import com.wipro.store.io.sync.ServiceResponseHandler;
import com.wipro.store.jacksonEntities.NewRetailer;
import com.wipro.store.jacksonEntities.SFAEntity;
import com.wipro.store.utilites.DateUtils;
import com.wipro.store.helper.WebServiceClient;

import java.io.IOException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewRetailerForceUploadHandler extends ServiceResponseHandler {
    /**
     * Fetched lazily on the first sendRequest call and reused afterwards.
     */
    private RuntimeExceptionDao<NewRetailer, Integer> forceRetailerDao;
    SharedPreferences prefs;
    /**
     * Read once at construction and used only for the upload key; cursorToRetailerJson reads the
     * preferences again on each call.
     */
    private Object distCode;
    private Object userCode;

    @Override
    public int sendRequest(String requestBody) throws IOException {
        if (forceRetailerDao == null) {
            forceRetailerDao = SfaDatabaseHelper.getSharedInstance(context).getNewRetailerDao();
        }
        int i = 0;
        JsonFactory jsonF = new JsonFactory();
        // requestBody is used as a full URL, and Jackson streams the JSON straight from it.
        URL url = new URL(requestBody);
        JsonParser jp = jsonF.createParser(url);
        final List<SFAEntity> entities = new ArrayList<SFAEntity>();
        // Reads entities until the parser reaches the end of the top-level array or the end of
        // input; each parse call consumes one NewRetailer object.
        JsonToken token;
        while ((token = jp.nextToken()) != null && token != JsonToken.END_ARRAY) {
            SFAEntity entity = new NewRetailer();
            entity.parse(jp);
            entities.add(entity);
            i++;
        }
        // Rows are inserted with create only after parsing finishes, so an exception while parsing
        // means nothing is written.
        forceRetailerDao.callBatchTasks(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                for (SFAEntity sfaEntity : entities) {
                    forceRetailerDao.create((NewRetailer) sfaEntity);
                }
                return null;
            }
        });

        // Returns how many entities were parsed.
        return i;
    }

    public NewRetailerForceUploadHandler(Context ctx) {
        super();
        context = ctx;
        handlerName = NewRetailerForceUploadHandler.class.getName();
        url = "/upload/newRetailer";
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        distCode = prefs.getString("DistCode", "");
        userCode = prefs.getString("UserCode", "");
    }

    @Override
    protected int execute() {
        RecordCounter rocCounter = new RecordCounter(context);
        // Always reports zero; the RecordCounter is never queried.
        int count = 0;
        return count;
    }

    /**
     * Expects a cursor on a row of the query in uploadAllRetailers and reads columns by index.
     * Index 14 (uprtrcode) is sent as rtrcode, so RtrCode at index 0 is not sent. Column 10 is
     * ignored and a fixed "N" is sent in its place. A JSONException is printed, and the partly
     * filled object is returned.
     */
    protected JSONObject cursorToRetailerJson(Object cursorRec) {
        Cursor cursor = (Cursor) cursorRec;
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

        String distCode = prefs.getString("DistCode", "");
        String userCode = prefs.getString("UserCode", "");

        JSONObject retailer = new JSONObject();
        try {
            retailer.put("distcode", distCode);
            retailer.put("srpcde", userCode);
            retailer.put("rtrcode", cursor.getString(14));
            retailer.put("retailername", cursor.getString(1));
            retailer.put("ctglevelid", cursor.getInt(2));
            retailer.put("ctgmainid", cursor.getInt(3));
            retailer.put("rtrclassid", cursor.getInt(4));
            retailer.put("rtradd1", cursor.getString(5));
            retailer.put("rtradd2", cursor.getString(6));
            retailer.put("rtradd3", "NA");
            retailer.put("rtrphoneno", cursor.getString(7));
            retailer.put("creditavailable", cursor.getDouble(8));
            retailer.put("rtrtinno", cursor.getString(9));
            retailer.put("uploadflag", "N");
            retailer.put("latitude", cursor.getString(11));
            retailer.put("longitude", cursor.getString(12));
            retailer.put("timestamp", cursor.getString(13));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return retailer;
    }

    public boolean uploadAllRetailers() {
        String where = "";
        String tableName = "NewRetailer";
        JSONObject entityJson;
        Cursor cursor;

        // The where string is empty, so every NewRetailer row is read whatever its UploadFlag.
        final SQLiteDatabase db = SfaDatabaseHelper.getInstance(context).getReadableDatabase();
        cursor = db.rawQuery("Select " + " RtrCode, RetailerName, CtgLevelId, CtgMainID, RtrClassId, RtrAdd1 , RtrAdd2" +
                ",  RtrPhoneNo, CreditAvailable, RtrTINNo , UploadFlag, latitude, longitude, timestamp, uprtrcode " +
                " from " + tableName + where, null);

        WebServiceClient wsClient = new WebServiceClient(context, this);
        JSONObject jsonRequest = new JSONObject();
        JSONArray jsonRetailer = new JSONArray();
        List<String> pendingIds = new ArrayList<String>();
        // With no rows nothing is posted, and the result reflects only the failure state the base
        // class already holds.
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                String uprtrcode = cursor.getString(14);
                pendingIds.add(uprtrcode);
                entityJson = cursorToRetailerJson(cursor);
                jsonRetailer.put(entityJson);
            }

            SimpleDateFormat sdfEntity = new SimpleDateFormat(
                    "yyyy-MMM-dd HH:mm:ss.SSS");
            // The key joins the dist code, the user code and DateUtils.toKey of the current time
            // in this pattern. After the post it is compared with requestUrl.
            String key = distCode.toString() + userCode.toString()
                    + DateUtils.toKey(sdfEntity.format(new Date()));
            try {
                jsonRequest.put("retailers", jsonRetailer);
                jsonRequest.put("key", key);
                StringEntity testEntity = new StringEntity(jsonRequest.toString());
                testEntity.setContentType("application/json");
                wsClient.postEntity(url, testEntity);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (!isFailed()) {
                final SQLiteDatabase dbTransact = SfaDatabaseHelper.getInstance(context).getWritableDatabase();
                boolean isUpdated = true;
                dbTransact.beginTransaction();
                // Rows are marked only when requestUrl equals the key, ignoring case; otherwise
                // the transaction opens and ends with no updates.
                if (key.equalsIgnoreCase(requestUrl)) {
                    for (String uprtrcode : pendingIds) {
                        ContentValues values = new ContentValues(1);
                        values.put("UploadFlag", "Y");
                        int count = dbTransact.update(tableName, values, "uprtrcode = ? ", new String[]{uprtrcode});
                        // A single uprtrcode that matches no row stops the transaction from being
                        // marked successful. With pending ids A, B and C where B is gone, none of
                        // the three ends up as "Y".
                        if (count <= 0) {
                            isUpdated = false;
                        }
                    }
                    if (isUpdated) {
                        dbTransact.setTransactionSuccessful();
                    }
                }
                // endTransaction commits only if setTransactionSuccessful was called; otherwise
                // every update inside it is rolled back.
                dbTransact.endTransaction();
            }

        }

        // Returns true unless the base class records a failure.
        return !isFailed();
    }
}

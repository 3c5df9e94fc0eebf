/*
 * Uploads new retailers whose UploadFlag is "N", including their address parts, and sets the flag
 * to "Y" after a matched response. uploadPendingRetailers queries the pending rows, converts each
 * with cursorToRetailerFullJson and posts them all under a key built from the preference codes
 * read in the constructor. It updates the flags in one transaction only when isFailed() is false
 * and requestUrl equals that key. sendRequest streams NewRetailer objects from a URL with Jackson
 * and inserts them in one batch.
 */
package com.wipro.store.io.sync.handler;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;
import android.util.Log;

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

public class NewRetailerWSHandler extends ServiceResponseHandler {
    /**
     * Fetched lazily on the first sendRequest call and reused afterwards.
     */
    private RuntimeExceptionDao<NewRetailer, Integer> retailerDao;
    SharedPreferences retailerPrefs;
    /**
     * Read once at construction and used only for the upload key.
     */
    private Object retailerDistCode;
    private Object retailerUserCode;

    @Override
    public int sendRequest(String requestBody) throws IOException {
        if (retailerDao == null) {
            retailerDao = SfaDatabaseHelper.getSharedInstance(context).getNewRetailerDao();
        }
        int i = 0;
        JsonFactory jsonF = new JsonFactory();
        URL url = new URL(requestBody);
        JsonParser jp = jsonF.createParser(url);
        final List<SFAEntity> entities = new ArrayList<SFAEntity>();
        // Stops only on END_ARRAY; each parse call consumes one NewRetailer object.
        while (jp.nextToken() != JsonToken.END_ARRAY) {
            SFAEntity entity = new NewRetailer();
            entity.parse(jp);
            entities.add(entity);
            i++;
        }
        // Inserts happen only after parsing completes, so a parse exception writes nothing.
        retailerDao.callBatchTasks(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                for (SFAEntity sfaEntity : entities) {
                    retailerDao.create((NewRetailer) sfaEntity);
                }
                return null;
            }
        });

        // Returns how many entities were parsed.
        return i;
    }

    public NewRetailerWSHandler(Context ctx) {
        super();
        context = ctx;
        handlerName = NewRetailerWSHandler.class.getName();
        url = "/upload/newRetailer";
        retailerPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        retailerDistCode = retailerPrefs.getString("DistCode", "");
        retailerUserCode = retailerPrefs.getString("UserCode", "");
    }

    @Override
    protected int execute() {
        RecordCounter rocCounter = new RecordCounter(context);
        // Always reports zero; the RecordCounter is never queried.
        int count = 0;
        return count;
    }

    /**
     * Reads columns by index from the query in uploadPendingRetailers. Index 14 (uprtrcode)
     * becomes rtrcode, and indexes 16 to 24 carry the address parts. RtrCode at 0 and
     * retailerImage at 15 are not sent. A JSONException is printed, and the partly filled object
     * is returned.
     */
    protected JSONObject cursorToRetailerFullJson(Object cursorRec) {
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
            // Sent from the row itself; under the query's filter it is always "N".
            retailer.put("uploadflag", cursor.getString(10));
            retailer.put("latitude", cursor.getString(11));
            retailer.put("longitude", cursor.getString(12));
            retailer.put("timestamp", cursor.getString(13));
            retailer.put("locale", cursor.getString(16));
            retailer.put("thoroughFare", cursor.getString(17));
            retailer.put("subThouroughFare", cursor.getString(18));
            retailer.put("area", cursor.getString(19));
            retailer.put("adminArea", cursor.getString(20));
            retailer.put("postalCode", cursor.getString(21));
            retailer.put("country", cursor.getString(22));
            retailer.put("premises", cursor.getString(23));
            retailer.put("address", cursor.getString(24));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return retailer;
    }

    public boolean uploadPendingRetailers() {
        String tableName = "NewRetailer";
        JSONObject entityJson;
        Cursor cursor;

        final SQLiteDatabase db = SfaDatabaseHelper.getInstance(context).getReadableDatabase();
        // Only rows with UploadFlag "N" are read, so the "Y" written below is what keeps a row
        // from being sent again.
        cursor = db.rawQuery("Select " + " RtrCode, RetailerName, CtgLevelId, CtgMainID, RtrClassId, RtrAdd1 , RtrAdd2" +
                ",  RtrPhoneNo, CreditAvailable, RtrTINNo , UploadFlag, latitude, longitude, timestamp, uprtrcode," +
                "retailerImage, locale,thoroughFare,subThouroughFare,area,adminArea,postalCode,country,premises,address" +
                " from " +
                tableName + " where UploadFlag = ?", new String[]{"N"});

        WebServiceClient wsClient = new WebServiceClient(context, this);
        JSONObject jsonRequest = new JSONObject();
        JSONArray jsonRetailer = new JSONArray();
        List<String> pendingIds = new ArrayList<String>();
        // With no pending rows nothing is posted, and the result reflects only the failure state
        // the base class already holds.
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                String uprtrcode = cursor.getString(14);
                pendingIds.add(uprtrcode);
                entityJson = cursorToRetailerFullJson(cursor);
                jsonRetailer.put(entityJson);
                // Each retailer's JSON is written to the log at error level.
                Log.e(handlerName, entityJson.toString());
            }

            SimpleDateFormat sdfEntity = new SimpleDateFormat(
                    "yyyy-MMM-dd HH:mm:ss.SSS");
            // The key joins the codes read at construction with DateUtils.toKey of the current
            // time. After the post it is compared with requestUrl.
            String key = retailerDistCode.toString() + retailerUserCode.toString()
                    + DateUtils.toKey(sdfEntity.format(new Date()));
            try {
                jsonRequest.put("retailers", jsonRetailer);
                jsonRequest.put("key", key);
                Log.e("new Retailer", "" + jsonRequest.toString());
                StringEntity testEntity = new StringEntity(jsonRequest.toString());
                Log.e("new Retailer", "" + testEntity.toString());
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
                // the transaction ends with no updates.
                if (key.equalsIgnoreCase(requestUrl)) {
                    for (String uprtrcode : pendingIds) {
                        ContentValues values = new ContentValues(1);
                        values.put("UploadFlag", "Y");
                        int count = dbTransact.update(tableName, values, "uprtrcode = ? ", new String[]{uprtrcode});
                        // One id with no matching row stops the commit. With pending ids A, B and
                        // C where B is gone, all three stay "N" and are sent again.
                        if (count <= 0) {
                            isUpdated = false;
                        }
                    }
                    if (isUpdated) {
                        dbTransact.setTransactionSuccessful();
                    }
                }
                // Commits only if setTransactionSuccessful was called; otherwise every update
                // above is rolled back.
                dbTransact.endTransaction();
            }
        }

        // Returns true unless the base class records a failure.
        return !isFailed();
    }
}

/*
 * Uploads and downloads daily activity-log entries. sendRequest streams a JSON array from a URL
 * into ActivityLog entities and inserts them in one batch. uploadPendingActivities reads every
 * activitylog row whose UploadFlag is "N" and turns each into a JSON object through
 * buildUploadJson. It posts them together under a key made from the distributor code, the user
 * code and the current time. Only if the handler is not marked failed and the inherited requestUrl
 * equals that key are the posted rows flagged "Y" inside one transaction.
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

import com.wipro.store.helper.WebServiceClient;
import com.wipro.store.io.sync.ServiceResponseHandler;
import com.wipro.store.jacksonEntities.ActivityLog;
import com.wipro.store.jacksonEntities.SFAEntity;
import com.wipro.store.dao.RecordCounter;
import com.wipro.store.database.SfaDatabaseHelper;
import com.wipro.store.utilites.DateUtils;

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

public class ActivityLogWSHandler extends ServiceResponseHandler {
    /**
     * Read once in the constructor and used only to build the upload key; buildUploadJson rereads
     * the preferences for every row, so the two can disagree if the codes change after
     * construction.
     */
    private Object userCode;
    private Object distCode;
    SharedPreferences preferences;

    private RuntimeExceptionDao<ActivityLog, String> entityStore;


    public ActivityLogWSHandler(Context context) {
        super();
        this.context = context;
        this.handlerName = ActivityLogWSHandler.class.getName();
        this.url = "/upload/dailyActivityLog";
        preferences = PreferenceManager.getDefaultSharedPreferences(this.context);
        distCode = preferences.getString("DistCode", "");
        userCode = preferences.getString("UserCode", "");
    }

    @Override
    public int sendRequest(String url) throws IOException {
        // The DAO is fetched on the first call and reused by later calls on the same handler.
        if (this.entityStore == null) {
            this.entityStore = SfaDatabaseHelper.getSharedInstance(this.context).getActivityLogDao();
        }

        JsonFactory factory = new JsonFactory();
        JsonParser parser = factory.createParser(new URL(url));

        int count = 0;
        final List<ActivityLog> entities = new ArrayList<ActivityLog>();

        try {
            // Each token other than END_ARRAY is handed to a fresh ActivityLog, whose parse reads
            // from the shared parser; a parse exception leaves the loop before anything is stored.
            while (parser.nextToken() != JsonToken.END_ARRAY) {
                SFAEntity entity = new ActivityLog();
                entity.parse(parser);
                entities.add((ActivityLog)entity);
                count++;
            }
        } finally {
            // Closing in finally releases the URL stream even when parsing throws.
            parser.close();
        }

        // All parsed rows are inserted inside one callBatchTasks call, after parsing has finished.
        entityStore.callBatchTasks(new Callable<Void>() {
            @Override
            public Void call() {
                for (ActivityLog entity : entities) {
                    entityStore.create(entity);
                }
                return null;
            }
        });

        return count;
    }

    @Override
    protected int execute() {
        RecordCounter recordCounter = new RecordCounter(context);
        return 0;
    }

    protected JSONObject buildUploadJson(Object dataToUpload) {
        // The cursor must already be positioned on a row of the query in uploadPendingActivities,
        // since values are read by column index.
        Cursor cursor = (Cursor)dataToUpload;


        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this.context);
        String distCode = preferences.getString("DistCode", "");
        String userCode = preferences.getString("UserCode", "");
        java.text.DateFormat df = new SimpleDateFormat("yyyyMMdd");
        String dateToday = df.format(new Date());


        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("distcode",distCode);
            jsonObject.put("srpcode",userCode);
            // Indexes follow the select list: 2 transactionType, 3 latitude, 4 longitude, 5
            // timestamp; the stored distCode and srpCode columns 0 and 1 are not read, and the
            // preference values are sent instead.
            jsonObject.put("transactiontype",cursor.getString(2));
            jsonObject.put("latitude",cursor.getString(3));
            jsonObject.put("longitude",cursor.getString(4));
            jsonObject.put("timestamp",cursor.getString(5));
        } catch (JSONException e) {
            // On a JSONException the object is returned with only the keys put before the failure.
            e.printStackTrace();
        }

        return jsonObject;

    }

    public boolean uploadPendingActivities() {
        boolean result = true;
        SfaDatabaseHelper sfaDatabaseHelper = SfaDatabaseHelper.getInstance(context);
        SQLiteDatabase db = sfaDatabaseHelper.getReadableDatabase();

        String qry = "Select  distCode, srpCode, transactionType, latitude, longitude, timestamp, uploadFlag  from activitylog where UploadFlag = ?";
        // "N" selects rows not yet marked uploaded.
        Cursor cursor = db.rawQuery(qry, new String[]{"N"});
        WebServiceClient webServiceClient = new WebServiceClient(this.context, this);
        // With no pending rows nothing is posted and the result depends only on the current failed
        // state.
        if (cursor.getCount() > 0) {
            List<String> list = new ArrayList<String>();
            JSONObject jsonObject = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            while (cursor.moveToNext()) {
                // Timestamps are kept so the same rows can be found again when marking them
                // uploaded.
                list.add(cursor.getString(5));
                jsonArray.put(buildUploadJson(cursor));
            }
            java.text.DateFormat dateFormat = new SimpleDateFormat("yyyy-MMM-dd HH:mm:ss.SSS");
            String dateToday = dateFormat.format(new Date());
            // Example: codes "D1" and "U1" give "D1U1" followed by DateUtils.toKey of the
            // formatted current time.
            String uploadUrl = distCode.toString() + userCode.toString() + DateUtils.toKey(dateToday);


            Log.e("", " here 1 ");
            try {
                jsonObject.put("dailyactivities", jsonArray);
                jsonObject.put("key",uploadUrl);
                StringEntity entity = new StringEntity(jsonObject.toString());
                entity.setContentType("application/json");
                Log.e("", " here 2 ");
                // The client was built with this handler, and the later isFailed and requestUrl
                // checks read state on this handler.
                webServiceClient.postEntity("/upload/dailyActivityLog", entity);
            } catch (Exception e) {
                Log.e("", " here 3 ");
                e.printStackTrace();
            }

            Log.e("", " here 4 ");
            if (!isFailed()) {

                Log.e("", " here 5 ");
                ContentValues values = new ContentValues(1);
                values.put("UploadFlag", "Y");
                db = SfaDatabaseHelper.getInstance(context).getWritableDatabase();
                // Rows are marked only when the inherited requestUrl matches the key sent in this
                // request.
                if(uploadUrl.equalsIgnoreCase(requestUrl)) {
                    db.beginTransaction();
                    boolean status = true;

                    for (String transactionTime : list) {
                        // Rows are matched by timestamp alone, so every row sharing a posted
                        // timestamp is set to "Y"; an update touching no row clears status.
                        if (db.update("activitylog", values, "timestamp = ? ", new String[]{transactionTime}) <= 0) {
                            status = false;
                        }
                    }
                    // Without setTransactionSuccessful, endTransaction rolls back every update, so
                    // all rows keep "N" if any timestamp matched nothing.
                    if (status)
                        db.setTransactionSuccessful();


                    db.endTransaction();
                }

            }
        }
        cursor.close();
        // The result reflects the failed state after the post, whether or not any rows were
        // marked.
        result = !isFailed();
        return result;
    }
}

/*
 * Gathers retailers whose UploadFlag is "N", together with their market code, and posts them as
 * one JSON request to "/upload/retailersequence". upload() drives the whole path: it queries the
 * database, turns each row into a record through buildJsonRecord, wraps the array with a key, and
 * hands it to WebServiceClient with this handler as the callback target. sendRequest and execute
 * do no work here. The answer of upload comes from the base class's isFailed state.
 */
package com.wipro.store.io.sync.handler;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;

import com.wipro.store.database.SfaDatabaseHelper;
import com.wipro.store.helper.WebServiceClient;
import com.wipro.store.io.sync.ServiceResponseHandler;
import com.wipro.store.utilites.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RetailerSequenceWSHandler extends ServiceResponseHandler {

    SharedPreferences prefs;

    /**
     * Read once in the constructor and used only for the request key; buildJsonRecord reads the
     * preferences again on each call.
     */
    private Object distCode, userCode;

    public RetailerSequenceWSHandler(Context context) {
        this.context = context;
        this.handlerName = RetailerSequenceWSHandler.class.getName();
        this.url = "/upload/retailersequence";

        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        distCode = prefs.getString("DistCode", "");
        userCode = prefs.getString("UserCode", "");
    }

    /**
     * Expects a Cursor positioned on a row of the query in upload(). Column 0 is rtrCode, 1
     * seqNum, 2 MarketCode and 3 uploadFlag, so reordering that select list changes which value
     * lands under each JSON name.
     */
    protected JSONObject buildJsonRecord(Object cursor1) {

        Cursor cursor = (Cursor) cursor1;

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

        String distCode = prefs.getString("DistCode", "");
        String userCode = prefs.getString("UserCode", "");

        JSONObject jsonObject = new JSONObject();

        // A JSONException is printed, and the partly filled object is still returned and added to
        // the array.
        try {
            jsonObject.put("distcode", distCode);
            jsonObject.put("srpcde", userCode);

            jsonObject.put("rtrcode", cursor.getString(0));
            jsonObject.put("mktcode", cursor.getString(2));
            jsonObject.put("seqNum", cursor.getString(1));
            jsonObject.put("uploadflag", cursor.getString(3));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    /**
     * Sends nothing; it only reports the status code held by the base class.
     */
    @Override
    public int sendRequest(String dummy) {
        return statusCode;
    }

    // Uploads the sequence of retailers not yet uploaded; the edit upload that follows flags them.
    public boolean upload() {

        SfaDatabaseHelper dbHelper = SfaDatabaseHelper.getInstance(context);
        SQLiteDatabase database = dbHelper.getReadableDatabase();

        String[] args = {"N"};
        // The join drops any retailer whose mktid has no matching market row.
        String query = "Select rt.rtrCode, rt.seqNum, mk.MarketCode, rt.uploadFlag from Retailers rt, market mk where rt.UploadFlag = ? and mk.MarketId = rt.mktid ";
        Cursor cursor = database.rawQuery(query, args);

        WebServiceClient request = new WebServiceClient(context, this);
        cursor.getCount();
        if (cursor.getCount() > 0) {

            JSONObject requestObject = new JSONObject();
            JSONArray jsonRecords = new JSONArray();

            while (cursor.moveToNext()) {
                jsonRecords.put(buildJsonRecord(cursor));
            }

            SimpleDateFormat format = new SimpleDateFormat("yyyy-MMM-dd HH:mm:ss.SSS");
            // The key is the distributor code, then the user code, then DateUtils.toKey applied to
            // the current time formatted with the pattern above.
            final String requestUrl = distCode.toString() + userCode.toString()
                    + DateUtils.toKey(format.format(new Date()));

            try {
                requestObject.put("retailersequence", jsonRecords);
                requestObject.put("key", requestUrl);

                StringEntity entity = new StringEntity(requestObject.toString());
                entity.setContentType("application/json");
                request.postEntity(url, entity);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // When no rows match, nothing is posted and the result still comes from isFailed().
        return this.isFailed() ? false : true;
    }

    @Override
    protected int execute() {
        return 0;
    }

}

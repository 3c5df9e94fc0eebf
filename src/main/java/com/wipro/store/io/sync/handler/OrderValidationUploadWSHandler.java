/*
 * Uploads retailer verification rows whose UploadFlag is still 'N' and marks them 'Y' once the
 * post succeeds. uploadPending reads the pending rows and turns each one into JSON with buildJson.
 * It then posts them together with a key built from the distributor code, the user code and the
 * current time. Before changing any flag it checks the base class's isFailed() and requestUrl.
 * Both codes are read from preferences once, in the constructor.
 */
package com.wipro.store.io.sync.handler;

import android.content.ContentValues;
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
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderValidationUploadWSHandler extends ServiceResponseHandler {

    SharedPreferences preferences;
    /**
     * These hold the DistCode and UserCode strings as they were at construction, so this instance
     * never sees later changes to the preferences.
     */
    private Object distCode;
    private Object userCode;


    public OrderValidationUploadWSHandler(Context context) {
        this.context = context;
        handlerName = OrderValidationUploadWSHandler.class.getName();
        url = "/upload/orderValidationAppData";
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        distCode = preferences.getString("DistCode", "");
        userCode = preferences.getString("UserCode", "");
    }

    @Override
    protected int execute() {
        // Always returns zero; the upload itself runs through uploadPending.
        return 0;
    }

    /**
     * Expects a Cursor positioned on a row of the uploadPending query, whose columns are rtrcode,
     * rtrphoneno and orderNumber in that order. If a JSONException occurs, the object is returned
     * partly filled.
     */
    protected JSONObject buildJson(Object object) {
        Cursor cursor = (Cursor) object;
        PreferenceManager.getDefaultSharedPreferences(context);
        JSONObject json = new JSONObject();
        try {
            json.put("orderNumber",cursor.getString(2));
            json.put("urccode", cursor.getString(0));
            json.put("phoneNumber", cursor.getString(1));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public boolean uploadPending(){
        SfaDatabaseHelper sfaDatabaseHelper = SfaDatabaseHelper.getInstance(context);
        SQLiteDatabase database = sfaDatabaseHelper.getReadableDatabase();
        // Only rows whose UploadFlag is exactly "N" are picked up; rows holding any other value
        // are never sent.
        Cursor cursor = database.rawQuery("Select  rtrcode,rtrphoneno,orderNumber  from VerifiedRetailerCodeAndNumber where UploadFlag = ?", new String[]{"N"});
        WebServiceClient client = new WebServiceClient(context, this);
        cursor.getCount();
        if (cursor.getCount() > 0) {
            List<String> orderNumbers = new ArrayList<>();
            JSONObject json = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            while (cursor.moveToNext()) {
                // The order numbers are collected in query order so that the same rows can be
                // flagged after a successful post.
                orderNumbers.add(cursor.getString(2));
                jsonArray.put(buildJson(cursor));
            }

            SimpleDateFormat requestLogDateFormat = new SimpleDateFormat("yyyy-MMM-dd HH:mm:ss.SSS");
            String date = requestLogDateFormat.format(new Date());
            // The key joins the distributor code, the user code and DateUtils.toKey of the
            // millisecond timestamp, with no separators between them.
            String key = distCode.toString()+userCode.toString()+DateUtils.toKey(date);

            try {
                json.put("data",jsonArray);
                json.put("key", key);
                StringEntity params = new StringEntity(json.toString());
                params.setContentType("application/json");
                client.postEntity(url, params);
            } catch (Exception e) {
                e.printStackTrace();
            }


            if (!isFailed()) {
                //Update order upload status in the database for the uploaded orders
                ContentValues contentValues = new ContentValues(1);
                contentValues.put("UploadFlag", "Y");
                SQLiteDatabase db = SfaDatabaseHelper.getInstance(context).getWritableDatabase();
                // Flags change only when the key equals requestUrl, ignoring case. Otherwise the
                // rows stay 'N' and are sent again on a later call.
                if (key.equalsIgnoreCase(requestUrl)) {
                    db.beginTransaction();

                    boolean updated = true;
                    // Every order number must match at least one row. If any update touches none,
                    // the transaction ends without being marked successful and SQLite rolls back
                    // all the flag changes.
                    for (String orderNumber : orderNumbers) {
                        int rowsAffected = db.update("VerifiedRetailerCodeAndNumber", contentValues, "orderNumber = ? ",
                                new String[]{orderNumber});
                        if (rowsAffected <= 0) {
                            updated = false;
                        }
                    }
                   if (updated) {
                        db.setTransactionSuccessful();
                   }
                   db.endTransaction();
                }

            }
        }
        cursor.close();
        // This is also true when nothing was pending, provided isFailed() reports no failure.
        return !isFailed();
    }
}

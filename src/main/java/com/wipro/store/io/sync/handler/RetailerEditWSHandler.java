/*
 * Uploads locally edited retailers whose uploadFlag is 'N' and marks each one as uploaded after a
 * successful post. uploadEdits copies DistCode and UserCode into fields first, because toJson
 * reads them. It then walks the pending retailers, looks up each one's MarketCode and posts a
 * single-retailer JSON payload through a WebServiceClient built with this handler. After every
 * post, the inherited isFailed state decides whether that retailer's UploadFlag is set to 'Y'
 * inside its own transaction. execute always returns 0.
 */
package com.wipro.store.io.sync.handler;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;
import android.util.Log;

import com.wipro.store.io.sync.ServiceResponseHandler;
import com.wipro.store.database.SfaDatabaseHelper;
import com.wipro.store.helper.WebServiceClient;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RetailerEditWSHandler extends ServiceResponseHandler
{
    /**
     * marketCode is replaced for every retailer, and distCode and srpCode are refreshed from the
     * preferences at the start of each upload; all three start as empty strings, so toJson called
     * earlier sends empty values.
     */
    String marketCode;
    String srpCode;
    String distCode;

    public RetailerEditWSHandler(Context context) {
        this.marketCode = "";
        this.srpCode = "";
        this.distCode = "";
        this.context = context;
        this.handlerName = RetailerEditWSHandler.class.getName();
    }

    @Override
    protected int execute() {
        return 0;
    }

    /**
     * The argument must be a Cursor placed on a row of the uploadEdits query, whose column order
     * fixes the indexes below; column 0 (rtrid), 6 (mktid) and 7 (CtgMainId) are not sent.
     */
    protected JSONObject toJson(Object o) {
        Cursor cursor = (Cursor)o;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("retailerCode",cursor.getString(1));
            jsonObject.put("retailerName",cursor.getString(2));
            jsonObject.put("rtradd1",cursor.getString(3));
            jsonObject.put("rtrphoneno",cursor.getString(4));
            jsonObject.put("rtrTinNo" , cursor.getString(5));
            jsonObject.put("marketCode",this.marketCode);
            jsonObject.put("distCode",this.distCode);
            jsonObject.put("srpCode",this.srpCode);
            jsonObject.put("urccode",cursor.getString(8));
        }
        catch (JSONException e) {
            // On a JSONException the object built so far is still returned, so the payload can
            // lack the later keys.
            e.printStackTrace();
        }
        return jsonObject;
    }

    public boolean uploadEdits() {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.context);
        this.distCode = defaultSharedPreferences.getString("DistCode", "");
        this.srpCode = defaultSharedPreferences.getString("UserCode", "");
        SQLiteDatabase readableDatabase = SfaDatabaseHelper.getInstance(this.context).getReadableDatabase();
        WebServiceClient webServiceClient = new WebServiceClient(this.context, this);
        long count = 0L;
        boolean updated = false;
        try {
            // The left join keeps retailers whose ctgcode matches no rtlctg row, with CtgMainId
            // null.
            Cursor cursor = readableDatabase.rawQuery("select r.rtrid, r.rtrcode, r.rtrname, r.rtradd1, r.rtrphoneno , r.tinNo, r.mktid, ctg.CtgMainId , r.urccode from retailers r left join rtlctg ctg on r.ctgcode=ctg.CtgCode where r.uploadFlag ='N'", (String[])null);
            while (cursor != null && cursor.moveToNext()) {
                // count and updated are reset for each retailer so one retailer's result never
                // commits another's update.
                count = 0L;
                updated = false;
                final JSONObject jsonObject = new JSONObject();
                final JSONArray jsonArray = new JSONArray();
                // Reset before the lookup so a retailer with no matching market does not send the
                // previous retailer's code.
                this.marketCode = "";
                Cursor marketCursor = readableDatabase.rawQuery("select MarketCode from Market where MarketId = ?", new String[] { cursor.getString(6) });
                // If several markets match, the last one wins. If none match, marketCode is left
                // empty.
                while (marketCursor != null && marketCursor.moveToNext()) {
                    this.marketCode = marketCursor.getString(0);
                }
                if (marketCursor != null) {
                    marketCursor.close();
                }
                // Each request carries a one-element "data" array, so every pending retailer is a
                // separate post.
                jsonArray.put(this.toJson(cursor));
                final String retailerCode = cursor.getString(1);
                final String retailerId = cursor.getString(0);
                try {
                    jsonObject.put("data", jsonArray);
                    final StringEntity entity = new StringEntity(jsonObject.toString());
                    Log.e("____====____", "" + jsonObject.toString());
                    entity.setContentType("application/json");
                    webServiceClient.postEntity("/upload/editRetailer", entity);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
                // The WebServiceClient was given this handler, and its failure state is read after
                // each post to decide whether the row is flagged.
                if (!this.isFailed()) {
                    final SQLiteDatabase writableDatabase = SfaDatabaseHelper.getInstance(this.context).getWritableDatabase();
                    writableDatabase.beginTransaction();
                    final ContentValues contentValues = new ContentValues(1);
                    contentValues.put("UploadFlag", "Y");
                    // The update is keyed on rtrid from column 0 and commits only if at least one
                    // row changed; otherwise endTransaction rolls it back and the retailer stays
                    // pending.
                    count = writableDatabase.update("retailers", contentValues, "rtrId = ? ", new String[] { retailerId });
                    if (count > 0L) {
                        updated = true;
                    }
                    if (updated) {
                        writableDatabase.setTransactionSuccessful();
                    }
                    writableDatabase.endTransaction();
                }
            }
            // Any exception raised in this block is swallowed by the empty catch, so the result
            // depends only on isFailed.
            if (cursor != null) {
                cursor.close();
            }
        }
        catch (Exception e) {}

        return !this.isFailed();
    }
}

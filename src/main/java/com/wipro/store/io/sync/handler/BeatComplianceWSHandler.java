/*
 * Uploads beat compliance rows waiting with UploadFlag 'Z' and marks them sent, and can also
 * download BeatCompliance records into the local table. uploadBeats queries the pending rows
 * joined with retailer and market codes and turns each into JSON with toBeatJson, which also
 * records the row's Storeid in storeIds. The batch is posted with a generated key to the url set
 * in the constructor. When the post did not fail and requestUrl equals the key, each collected
 * store id is set to 'Y' in one transaction. sendRequest parses a JSON array into BeatCompliance
 * entities and batch-inserts them.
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
import com.wipro.store.jacksonEntities.BeatCompliance;
import com.wipro.store.jacksonEntities.SFAEntity;
import com.wipro.store.dao.RecordCounter;
import com.wipro.store.database.SfaDatabaseHelper;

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

public class BeatComplianceWSHandler extends ServiceResponseHandler{

    SharedPreferences preferences;

    private Object userCode;

    private Object distCode;

    /**
     * Filled by toBeatJson with one entry per mapped row and read by uploadBeats to pick the rows
     * to flag.
     */
    public List<String> storeIds = new ArrayList<String>();

    private RuntimeExceptionDao<BeatCompliance, Integer> dao;
    @Override
    protected int execute() {

        RecordCounter recordCounter = new RecordCounter(context);


        return 0;
    }

    /**
     * Preferences are read through the parameter before the context field is set. The url field
     * set here is the path uploadBeats posts to.
     */
    public BeatComplianceWSHandler(Context context) {

       preferences = PreferenceManager.getDefaultSharedPreferences(context);
        distCode = preferences.getString("DistCode", "");
        userCode = preferences.getString("UserCode", "");

        this.context = context;
        handlerName = BeatComplianceWSHandler.class.getName();
        url = "/upload/beatCompliance";
    }

    /**
     * The local URL variable shadows the inherited url field inside this method. Entities are
     * parsed until END_ARRAY, then inserted in one batch, and the parsed count is returned.
     */
    @Override
    public int sendRequest(final String requestUrl) throws IOException {


        if (dao == null) {
            dao = SfaDatabaseHelper.getSharedInstance(context)
                    .getBeatComplianceDao();
        }

        int count = 0;


        JsonFactory f = new JsonFactory();
        JsonParser jsonParser;
        URL url = new URL(requestUrl);
        jsonParser = f.createParser(url);

        final List<SFAEntity> entities = new ArrayList<SFAEntity>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY){

            final SFAEntity entity = new BeatCompliance();
            entity.parse(jsonParser);
            entities.add(entity);
            count++;

        }


        dao.callBatchTasks(new Callable() {
            @Override
            public Object call() {
                for (SFAEntity entity : entities) {
                    dao.create((BeatCompliance) entity);
                }
                return null;
            }

        });


        return count;
    }

    /**
     * Casts its argument to a Cursor positioned on a row of the uploadBeats query; indexes follow
     * that select list. Local distCode and userCode shadow the fields and are reread from
     * preferences on each call.
     */
    protected JSONObject toBeatJson(Object object) {
        Cursor beatCursor = (Cursor) object;

        SharedPreferences preferences = PreferenceManager

                .getDefaultSharedPreferences(context);

        String distCode = preferences.getString("DistCode", "");
        String userCode = preferences.getString("UserCode", "");


        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        String currentDate = sdf.format(new Date());

        JSONObject json = new JSONObject();

        try {
            json.put("srpcode", beatCursor.getString(0));

            json.put("distcode", distCode);
            json.put("beatdate", beatCursor.getString(1));
            json.put("storecode", beatCursor.getString(2));
            // Storeid (column 15) is not sent; it is only collected so the same rows can be
            // flagged later.
            storeIds.add(beatCursor.getString(15));
            json.put("marketcode", beatCursor.getString(3));
            json.put("isvisited", beatCursor.getString(4));
            json.put("isordered", beatCursor.getString(5));
            json.put("isstockentered", beatCursor.getString(6));
            json.put("salesreturn", beatCursor.getString(7));
            json.put("collection", beatCursor.getString(8));
            json.put("reasoncode", beatCursor.getString(9));
            json.put("uploadflag", beatCursor.getString(10));
            // Coordinates are read as doubles and sent as strings, so 12.5 becomes "12.5".
            json.put("longitude", beatCursor.getDouble(11)+"");
            json.put("latitude", beatCursor.getDouble(12) + "");
            json.put("storeintime", beatCursor.getString(13));
            json.put("storeouttime", beatCursor.getString(14));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json;
    }


    public boolean uploadBeats() {

        SQLiteDatabase database = SfaDatabaseHelper.getInstance(context)
                .getReadableDatabase();

        WebServiceClient client = new WebServiceClient(context, this);

        String sql = "Select  bc.UserCode, bc.BeatDate, rt.rtrcode, mk.MarketCode , bc.Visited,  bc.Ordered, bc.StockEntered, bc.SalesReturn, bc.Collection, bc.ReasonId, bc.UploadFlag, bc.longitude, bc.latitude, bc.store_intime, bc.store_outtime, bc.Storeid from beatcompliance bc, Retailers rt, market mk  where mk.MarketId = bc.MarketId and bc.Storeid = rt.rtrid and bc.UploadFlag = ?";


        // 'Z' selects rows waiting for upload; rows without a matching Retailers or market entry
        // are dropped by the inner join.
        String selectionArgs[] = new String[]{"Z"};

        Cursor storeCursor = database.rawQuery(sql, selectionArgs);

        JSONObject beatRequest = new JSONObject();

        JSONArray beats = new JSONArray();
        if (storeCursor.getCount() > 0) {
            while (storeCursor.moveToNext()) {

                beats.put(toBeatJson(storeCursor));

            }
            SimpleDateFormat sdff = new SimpleDateFormat(
                    "yyyy-MMM-dd HH:mm:ss.SSS");
            String key = "";

            // Key is distCode, userCode and DateUtils.toKey of the current time; flagging happens
            // only if requestUrl later equals it.
            key += distCode.toString() + userCode.toString() + com.wipro.store.utilites.DateUtils.toKey(sdff.format(new Date()));


            try {
                beatRequest.put("beats", beats);
                beatRequest.put("key", key);

                StringEntity se = new StringEntity(beatRequest.toString());

                Log.e("", beatRequest.toString());

                se.setContentType("application/json");
                client.postEntity(url, se);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if(!isFailed()){
                if (key.equalsIgnoreCase(this.requestUrl)) {
                    ContentValues values = new ContentValues(1);
                    values.put("UploadFlag", "Y");

                    int upCount = 0;
                    // A writable database is taken for the flag updates.
                    database = SfaDatabaseHelper.getInstance(context)
                            .getWritableDatabase();
                    database.beginTransaction();
                    boolean success = true;
                    // Each update matches Storeid alone, so every BeatCompliance row of a listed
                    // store becomes 'Y'. If any store id updates no row, the transaction is not
                    // marked successful and endTransaction rolls all updates back.
                    for(String responses: storeIds){
                        upCount = database.update(
                                "BeatCompliance", values,
                                "Storeid = ? ", new String[]{responses});
                        if (upCount > 0) {
                            continue;
                        }else {
                            success = false;
                        }
                    }
                    if(success){
                        database.setTransactionSuccessful();
                    }
                    database.endTransaction();
                }
            }
        }


        return !isFailed();
    }
}

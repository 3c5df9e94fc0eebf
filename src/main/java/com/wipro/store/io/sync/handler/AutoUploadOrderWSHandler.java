/*
 * Uploads locally saved orders that are older than a configured number of minutes and, once the
 * server call ends without failure and the key matches, marks them as uploaded. uploadOrders reads
 * pending OrderHeader rows and turns each into JSON with toOrderJson. It attaches that order's
 * detail lines built by toDetailJson and posts the whole batch with a generated key through a
 * WebServiceClient that gets this handler as its callback. Afterwards it checks the inherited
 * isFailed state and the inherited requestUrl field against that key, then sets uploadFlag to 'Y'
 * in one transaction. sendRequest parses a JSON array of OrderHeader records from a URL and
 * batch-inserts them.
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
import com.wipro.store.jacksonEntities.OrderHeader;
import com.wipro.store.jacksonEntities.SFAEntity;
import com.wipro.store.dao.RecordCounter;
import com.wipro.store.database.SfaDatabaseHelper;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AutoUploadOrderWSHandler extends ServiceResponseHandler {

    /**
     * Default shared preferences, read in the constructor; uploadOrders also reads UserCode from
     * it to bind the header query.
     */
    SharedPreferences preferences;

    /**
     * UserCode captured once at construction; it goes into each detail row and into the upload
     * key.
     */
    private Object userCode;

    /**
     * DistCode captured once at construction; it goes into every header and detail row and starts
     * the upload key.
     */
    private Object distCode;

    private RuntimeExceptionDao<OrderHeader, Integer> orderDao;

    /**
     * Order number of the header row uploadOrders is handling, set before that order's detail
     * query is built.
     */
    private int currentOrderNumber;
    @Override
    protected int execute() {

        RecordCounter recordCounter = new RecordCounter(context);


        return 0;
    }

    /**
     * If DistCode or UserCode are not stored, both fields hold empty strings, so the JSON fields
     * and the key prefix are empty too.
     */
    public AutoUploadOrderWSHandler(Context context) {
        this.context = context;
        handlerName = AutoUploadOrderWSHandler.class.getName();
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        distCode = preferences.getString("DistCode", "");
        userCode = preferences.getString("UserCode", "");

    }


    /**
     * Maps one row of the detail query in uploadOrders by column position (0 order_number through
     * 7 Product_Code), so that select list and these indexes must change together. A JSONException
     * is only printed, and the partly filled object is still returned.
     */
    private JSONObject toDetailJson(Cursor orderCursor) {
        SharedPreferences preferences = PreferenceManager
                .getDefaultSharedPreferences(context);

        JSONObject json = new JSONObject();

        try {
            json.put("distcode", distCode);
            json.put("srpcde", userCode);
            json.put("ordkeyno", orderCursor.getString(6));
            json.put("ordtlkeyno", orderCursor.getString(0) +"0"+orderCursor.getString(5));
            json.put("prdid", orderCursor.getString(1));
            json.put("prdbatid", orderCursor.getString(2));
            json.put("ordqty", orderCursor.getString(4));
            json.put("priceid", orderCursor.getString(3));
            json.put("prdCode", orderCursor.getString(7));
            // Each detail row and each header are sent with uploadflag "N"; the local flag is
            // changed only after a matching response.
            json.put("uploadflag", "N");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json;


    }

    /**
     * Maps one header row by position against the select list of the first query in uploadOrders
     * (0 Order_Number through 22 premises). srpcde and srpid are read from preferences on each
     * call, not from the cached fields, and mktid is sent as an int while the other columns go as
     * strings.
     */
    private JSONObject toOrderJson(Cursor orderCursor) {

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        JSONObject json = new JSONObject();

        try {
            json.put("distcode", distCode);
            json.put("mktid", orderCursor.getInt(3));
            json.put("orddt", orderCursor.getString(4));
            json.put("ordkeyno", orderCursor.getString(11));
            json.put("remarks", orderCursor.getString(8));
            json.put("rtrcde", orderCursor.getString(2));
            json.put("rtrid", orderCursor.getString(1));
            json.put("srpcde", preferences.getString("UserCode", ""));
            json.put("srpid", preferences.getString("UserId", ""));
            json.put("uploadflag", "N");
            json.put("latitude", orderCursor.getString(5));
            json.put("longitude", orderCursor.getString(6));
            json.put("timestamp", orderCursor.getString(7));
            json.put("mktcde", orderCursor.getString(9));
            json.put("intime", orderCursor.getString(10));
            json.put("poNumber",orderCursor.getString(12));
            // The poDate column is joined with a midnight time part, " 00:00:00.000", to form a
            // full timestamp string.
            json.put("poDate",orderCursor.getString(13)+" 00:00:00.000");
            json.put("address", orderCursor.getString(14));
            json.put("locale", orderCursor.getString(15));
            json.put("thoroughFare",orderCursor.getString(16));
            json.put("subThouroughFare",orderCursor.getString(17));
            json.put("area",orderCursor.getString(18));
            json.put("adminArea",orderCursor.getString(19));
            json.put("postalCode",orderCursor.getString(20));
            json.put("country", orderCursor.getString(21));
            json.put("premises", orderCursor.getString(22));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json;

    }


    /**
     * Returns the negation of isFailed. With no qualifying headers nothing is posted, and the
     * result is whatever isFailed already reports. Headers are flagged only when the post did not
     * fail and requestUrl equals the key that was sent.
     */
    public boolean uploadOrders() {

        SQLiteDatabase database = SfaDatabaseHelper.getInstance(context)
                .getReadableDatabase();
        WebServiceClient client = new WebServiceClient(context, this);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String currentDate = sdf.format(new Date());
        Log.e("Auto Upload", "");
        try {
            // Selects headers not yet marked 'Y' for this user whose age in minutes exceeds the
            // "autoUpload" preference; julianday difference times 1440 converts days to minutes,
            // so 0.5 days gives 720. oh.time is kept as yyyy-MMM-dd HH:mm:ss.SSS (see
            // OrderDao.countOrdersToday), so its month name is turned into a number first.
            String sql1 = "Select oh.Order_Number, oh.Store_id, oh.rtrcde , oh.MarketId, oh.order_date, oh.latitude, oh.longitude, "
                    + "oh.timestamp, oh.remarks, oh.mktcde, oh.intime, oh.ordkeyno, oh.poNumber, oh.poDate,address, locale,thoroughFare,subThouroughFare,area,adminArea,postalCode,country,premises from OrderHeader oh where oh.uploadFlag != 'Y' "
                    + "and oh.UserCode = ? "
                    + "and (julianday(datetime('now', 'localtime')) - julianday(substr(oh.time, 1, 5) || substr('0' || ((instr('JanFebMarAprMayJunJulAugSepOctNovDec', substr(oh.time, 6, 3)) + 2) / 3), -2) || substr(oh.time, 9))) * 1440 > "
                    + PreferenceManager.getDefaultSharedPreferences(context)
                    .getInt("autoUpload", 0);
            // UserCode is bound as a parameter, while the minute threshold is concatenated into
            // the SQL; with the default of 0, every unflagged header whose age is above zero
            // minutes qualifies.
            Cursor orderCursor = database.rawQuery(sql1,
                    new String[]{preferences.getString("UserCode", "")});

            JSONArray orders = new JSONArray();

            List<String> ordkeys = new ArrayList<String>();

            JSONArray details;
            if (orderCursor.getCount() > 0) {
                // A separate detail query runs for each header, so one post carries every
                // qualifying order with its lines nested under "details".
                while (orderCursor.moveToNext()) {
                    SimpleDateFormat simpleDate = new SimpleDateFormat("ddMMyyHHmm");
                    String date = simpleDate.format(new Date());

                    JSONObject orderJson = toOrderJson(orderCursor);
                    currentOrderNumber = orderCursor.getInt(0);
                    // The ordkeyno of each sent header is kept, so exactly these rows can be
                    // flagged after a matching response.
                    ordkeys.add(orderCursor.getString(11));

                    Log.e(handlerName, orderJson.toString());

                    // The order number is concatenated as an int read from the cursor; the join to
                    // OrderHeader only adds ordkeyno to each detail row.
                    String sql = "Select distinct od.order_number, od.ProductId, od.prdBatId, od.PriceId, od.order_qty, od.Line_Num, "
                            + " oh.ordkeyno, od.Product_Code from orderdetail od, OrderHeader oh where od.Order_number =  oh.Order_number and od.Order_number = "
                            + currentOrderNumber;

                    Cursor dcursor = database.rawQuery(sql, null);

                    details = new JSONArray();
                    while (dcursor != null && dcursor.moveToNext()) {
                        details.put(toDetailJson(dcursor));
                    }
                    // Each detail cursor is closed before the next header is read, so only one is
                    // open at a time.
                    if (dcursor != null) dcursor.close();

                    try {
                        orderJson.put("details", details);
                        orders.put(orderJson);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                String key = "";

                SimpleDateFormat sdff = new SimpleDateFormat(
                        "yyyy-MMM-dd HH:mm:ss.SSS");


                // Key is distCode, then userCode, then DateUtils.toKey applied to the current time
                // in the yyyy-MMM-dd HH:mm:ss.SSS pattern; rows are flagged only if requestUrl
                // later equals this string.
                key += distCode.toString() + userCode.toString() + com.wipro.store.utilites.DateUtils.toKey(sdff.format(new Date()));


                JSONObject orderRequest = new JSONObject();

                try {
                    orderRequest.put("orders", orders);
                    orderRequest.put("key", key);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The StringEntity constructor is what can throw the UnsupportedEncodingException
                // caught by the outer try.
                StringEntity se = new StringEntity(orderRequest.toString());

                Log.e("", "Order json " + orderRequest.toString());

                se.setContentType("application/json");

                try {
                    // Connection, certificate and key errors are only printed here; the outcome is
                    // judged afterwards through isFailed.
                    client.postEntity("/upload/order", se);
                } catch (CertificateException e) {
                    e.printStackTrace();
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                } catch (KeyStoreException e) {
                    e.printStackTrace();
                } catch (KeyManagementException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                if(!isFailed()){

                    // Ties flagging to this request: requestUrl must equal the generated key,
                    // ignoring case, or no row is changed.
                    if(key.equalsIgnoreCase(this.requestUrl)){

                        // All flag updates share one transaction. If any ordkeyno updates no row,
                        // success stays false and setTransactionSuccessful is skipped.
                        // endTransaction then rolls every update back, so none of the headers is
                        // flagged.
                        database.beginTransaction();
                        boolean success = true;

                        for (String generatedResponses: ordkeys)
                        {
                            ContentValues values = new ContentValues(1);
                            values.put("uploadFlag", "Y");

                            String whereClause = "ordkeyno = ? ";

                            int updateCount = database.update(
                                    "OrderHeader", values,
                                    whereClause, new String[]{generatedResponses});

                            if(updateCount > 0){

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

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return !isFailed();
    }

    /**
     * Streams a JSON array from requestUrl and lets each new OrderHeader read its own tokens
     * through parse. The ORMLite DAO is fetched on first use. Returns how many records were
     * parsed: an array of three records gives 3.
     */
    @Override
    public int sendRequest(final String requestUrl) throws IOException
    {
        if(orderDao == null){

            orderDao = SfaDatabaseHelper.getSharedInstance(context).getOrderHeaderDao();
        }

        int count = 0;

        JsonFactory f = new JsonFactory();
        JsonParser jsonParser;
        URL url = new URL(requestUrl);
        jsonParser = f.createParser(url);
        final List<SFAEntity> entities = new ArrayList<SFAEntity>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY){

            final SFAEntity entity = new OrderHeader();
            entity.parse(jsonParser);
            entities.add(entity);
            count++;

        }

        // callBatchTasks runs all the inserts as a single ORMLite batch rather than one separate
        // write per row.
        orderDao.callBatchTasks(new Callable() {
            @Override
            public Object call(){
                for (SFAEntity entity : entities) {
                    orderDao.create((OrderHeader) entity);
                }
                return null;
            }

        });

        return count;

    }
}

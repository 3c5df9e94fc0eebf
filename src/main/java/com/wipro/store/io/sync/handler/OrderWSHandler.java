/*
 * Moves orders in both directions between the device database and the server. sendRequest streams
 * a JSON array of order headers from a URL through a Jackson parser and inserts all the headers in
 * one batch. uploadOrders reads the current user's local headers not yet flagged 'Y', attaches
 * each header's detail lines, and posts everything to "/upload/order" with a time-based key. It
 * flags the sent headers as uploaded only when the post did not fail and the key matches
 * requestUrl. The two JSON builders read cursor columns by position, so they depend on the exact
 * column order of the upload queries.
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
import com.wipro.store.helper.WebServiceClient;
import com.wipro.store.io.sync.ServiceResponseHandler;
import com.wipro.store.jacksonEntities.OrderHeader;
import com.wipro.store.jacksonEntities.SFAEntity;
import com.wipro.store.utilites.DateUtils;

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

public class OrderWSHandler extends ServiceResponseHandler {

    /**
     * Fetched on the first sendRequest call and reused by later calls on this instance.
     */
    private RuntimeExceptionDao<OrderHeader, Integer> headerDao;
    /**
     * Holds the order number of the last header read by uploadOrders and is used to query that
     * header's detail rows. It keeps its value after the call returns.
     */
    private int lastOrderId;

    @Override
    public int sendRequest(final String fullUrl) throws IOException {
        if (headerDao == null) {
            headerDao = SfaDatabaseHelper.getSharedInstance(context).getOrderHeaderDao();
        }

        int numberOfRecords = 0;
        final JsonFactory jsonFactory = new JsonFactory();
        // The parser reads directly from the URL stream, so the body is parsed token by token
        // rather than first collected into a string.
        final JsonParser jsonParser = jsonFactory.createParser(new URL(fullUrl));
        final List<OrderHeader> headers = new ArrayList<>();
        // Each pass advances one token and hands the parser to OrderHeader.parse, and counts one
        // header per pass. The loop ends only when nextToken returns END_ARRAY.
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
            SFAEntity entity = new OrderHeader();
            entity.parse(jsonParser);
            headers.add((OrderHeader) entity);
            numberOfRecords += 1;
        }
        // create inserts every header as a new row inside one batch, whereas the other download
        // handlers use createOrUpdate. An exception from the batch leaves sendRequest.
        headerDao.callBatchTasks(new Callable<Object>() {
            @Override
            public Object call() {
                for (OrderHeader header : headers) {
                    headerDao.create(header);
                }
                return null;
            }
        });
        return numberOfRecords;
    }

    /**
     * The constructor sets neither url nor baseUrl; uploadOrders passes its upload path literally.
     */
    public OrderWSHandler(Context context) {
        this.context = context;
        handlerName = OrderWSHandler.class.getName();
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        distCode = preferences.getString("DistCode", "");
        userCode = preferences.getString("UserCode", "");
    }

    SharedPreferences preferences;
    private Object distCode;
    private Object userCode;

    /**
     * Expects a row of the detail query in uploadOrders, with columns order_number, ProductId,
     * prdBatId, PriceId, order_qty, Line_Num, ordkeyno and Product_Code at positions 0 to 7.
     * distcode and srpcde come from the values read at construction.
     */
    private JSONObject buildDetailJson(Cursor cursor) {
        PreferenceManager.getDefaultSharedPreferences(context);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("distcode", distCode);
            jsonObject.put("srpcde", userCode);
            jsonObject.put("ordkeyno", cursor.getString(6));
            jsonObject.put("ordtlkeyno", cursor.getString(0) + "0" + cursor.getString(5));
            jsonObject.put("prdid", cursor.getString(1));
            jsonObject.put("prdbatid", cursor.getString(2));
            jsonObject.put("ordqty", cursor.getString(4));
            jsonObject.put("priceid", cursor.getString(3));
            jsonObject.put("prdCode", cursor.getString(7));
            jsonObject.put("uploadflag", "N");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Expects a row of the header query in uploadOrders, where position 11 is ordkeyno and
     * positions 14 to 22 are the address parts. srpcde and srpid are read from preferences at call
     * time, but distcode uses the value read at construction.
     */
    private JSONObject buildHeaderJson(Cursor cursor) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        JSONObject json = new JSONObject();
        try {
            json.put("distcode", distCode);
            json.put("mktid", cursor.getInt(3));
            json.put("orddt", cursor.getString(4));
            json.put("ordkeyno", cursor.getString(11));
            json.put("remarks", cursor.getString(8));
            json.put("rtrcde", cursor.getString(2));
            json.put("rtrid", cursor.getString(1));
            json.put("srpcde", preferences.getString("UserCode",""));
            json.put("srpid", preferences.getString("UserId",""));
            json.put("uploadflag", "N");
            // The doubles are sent as strings, so a latitude of 12.5 becomes "12.5".
            json.put("latitude", cursor.getDouble(5) + "");
            json.put("longitude", cursor.getDouble(6) +"");
            json.put("timestamp", cursor.getString(7));
            json.put("mktcde", cursor.getString(9));
            json.put("intime", cursor.getString(10));
            json.put("poNumber", cursor.getString(12));
            // A midnight time is appended to the stored PO date to form a full timestamp.
            json.put("poDate", cursor.getString(13) + " 00:00:00.000");
            json.put("address", cursor.getString(14));
            json.put("locale", cursor.getString(15));
            json.put("thoroughFare", cursor.getString(16));
            json.put("subThouroughFare", cursor.getString(17));
            json.put("area", cursor.getString(18));
            json.put("adminArea", cursor.getString(19));
            json.put("postalCode", cursor.getString(20));
            json.put("country", cursor.getString(21));
            json.put("premises", cursor.getString(22));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }


    @Override
    protected int execute() {
        RecordCounter counter = new RecordCounter(context);
        // Always returns zero.
        return 0;
    }

    public boolean uploadOrders() {
        SfaDatabaseHelper sfaDatabaseHelper = SfaDatabaseHelper.getInstance(context);
        // This same handle runs both the reads and the final flag updates.
        SQLiteDatabase database = sfaDatabaseHelper.getReadableDatabase();
        WebServiceClient client = new WebServiceClient(context, this);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String date = dateFormat.format(new Date());
        try {
            //Order Header for upload
            Cursor headerCursor = database.rawQuery("Select oh.Order_Number, oh.Store_id, oh.rtrcde , oh.MarketId, oh.order_date, oh.latitude, oh.longitude, oh.timestamp, oh.remarks, oh.mktcde, oh.intime, oh.ordkeyno, oh.poNumber, oh.poDate," +
                    "address, locale,thoroughFare,subThouroughFare,area,adminArea,postalCode,country,premises from OrderHeader oh where oh.uploadFlag != 'Y' " +
                    "and oh.UserCode = ?", new String[]{preferences.getString("UserCode","")});


            JSONArray jsonArray = new JSONArray();
            List<String> pendingStores = new ArrayList<String>();
            // When no header is pending, nothing is posted and the method only returns
            // !isFailed().
            if (headerCursor.getCount() > 0) {
                while (headerCursor.moveToNext()) {
                    //Order details for upload
                    SimpleDateFormat sdf = new SimpleDateFormat("ddMMyyHHmm");
                    String currentTimeStamp = sdf.format(new Date());
                    JSONObject json = buildHeaderJson(headerCursor);
                    lastOrderId = headerCursor.getInt(0);
                    // The ordkeyno, not the order number, is what the flag update later matches
                    // on.
                    pendingStores.add(headerCursor.getString(11));
                    Log.e(handlerName, json.toString());
                    // The order number is concatenated into the SQL. The join with OrderHeader
                    // supplies ordkeyno for each line, and distinct drops repeated rows.
                    Cursor detailCursor = database.rawQuery("Select distinct od.order_number, od.ProductId, od.prdBatId, od.PriceId, od.order_qty" +
                            ", od.Line_Num,  oh.ordkeyno, od.Product_Code from orderdetail od, OrderHeader oh where " +
                            "od.Order_number =  oh.Order_number and od.Order_number = " + lastOrderId, null);
                    JSONArray detailArray = new JSONArray();
                    // Each detail cursor is closed once its rows have been read.
                    while ((detailCursor != null) && (detailCursor.moveToNext())) {
                        detailArray.put(buildDetailJson(detailCursor));
                    }
                    if (detailCursor != null) {
                        detailCursor.close();
                    }
                    try {
                        // A header with no detail rows is still sent, with an empty details array.
                        json.put("details", detailArray);
                        jsonArray.put(json);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                SimpleDateFormat requestLogDateFormat = new SimpleDateFormat("yyyy-MMM-dd HH:mm:ss.SSS");
                date = requestLogDateFormat.format(new Date());
                // The key joins the distributor code, the user code and DateUtils.toKey of the
                // millisecond timestamp, with no separators.
                String key = distCode.toString()+userCode.toString()+DateUtils.toKey(date);

                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("orders", jsonArray);
                    jsonObject.put("key",  key);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // If this constructor throws UnsupportedEncodingException, the outer catch skips
                // both the post and the flag update.
                StringEntity params = new StringEntity(jsonObject.toString());
                Log.e("","Order json " + jsonObject.toString());
                params.setContentType("application/json");
                // Post failures are only printed; isFailed() decides below whether any flag
                // changes.
                try {
                    client.postEntity("/upload/order", params);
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

                if (!isFailed()) {
                    //Update order upload status in the database for the uploaded orders
                    if (key.equalsIgnoreCase(requestUrl)) {
                        database.beginTransaction();
                        boolean updated = true;
                        for (String pendingOrderCode : pendingStores) {
                            ContentValues contentValues = new ContentValues(1);
                            contentValues.put("uploadFlag", "Y");
                            // Every pending ordkeyno must update at least one header. If any
                            // updates none, the transaction is not marked successful and all the
                            // flag changes roll back.
                            int affected = database.update("OrderHeader", contentValues, "ordkeyno = ? ",
                                    new String[]{pendingOrderCode});
                            if (affected <=0) {
                                updated = false;
                            }
                        }

                        if (updated) {
                            database.setTransactionSuccessful();
                        }
                        database.endTransaction();
                    }
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The result depends only on isFailed(), not on whether the flags were actually updated.
        return !isFailed();
    }
}

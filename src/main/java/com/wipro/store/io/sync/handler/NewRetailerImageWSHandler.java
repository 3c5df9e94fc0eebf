/*
 * Uploads retailer photos for rows whose imageUploadFlag is "N" and sets that flag to "Y" for the
 * rows it sent. uploadRetailerImages queries those rows and builds one JSON object per row through
 * cursorToImageJson, which calls encodeImageBase64. It posts them all with a key built from the
 * preference codes read in the constructor. The flags are updated in one transaction, only when
 * isFailed() is false and requestUrl matches the key. sendRequest is separate: it streams
 * NewRetailer objects from a URL and inserts them in one batch.
 */
package com.wipro.store.io.sync.handler;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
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

import java.io.ByteArrayOutputStream;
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

public class NewRetailerImageWSHandler extends ServiceResponseHandler {
    /**
     * Fetched lazily on the first sendRequest call and reused afterwards.
     */
    private RuntimeExceptionDao<NewRetailer,Integer> imageRetailerDao;
    SharedPreferences imagePrefs;
    /**
     * Read once at construction and used only for the upload key; cursorToImageJson reads the
     * preferences again per row.
     */
    private Object imageDistCode;
    private Object imageUserCode;

    @Override
    public int sendRequest(String requestBody) throws IOException {
        int i = 0;
        if (imageRetailerDao == null) {
            imageRetailerDao = SfaDatabaseHelper.getSharedInstance(context)
                    .getNewRetailerDao();
        }
        JsonFactory jsonF = new JsonFactory();
        URL url = new URL(requestBody);
        JsonParser jp = jsonF.createParser(url);
        final List<SFAEntity> entities = new ArrayList<SFAEntity>();
        // This loop stops only on END_ARRAY; each parse call consumes one NewRetailer object, and
        // all of them are inserted together afterwards.
        while (jp.nextToken() != JsonToken.END_ARRAY) {
            SFAEntity entity = new NewRetailer();
            entity.parse(jp);
            entities.add(entity);
            i++;
        }
        // Inserts happen only after parsing completes, so a parse exception leaves the table
        // untouched.
        imageRetailerDao.callBatchTasks(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                for (SFAEntity sfaEntity:entities) {
                    imageRetailerDao.create((NewRetailer)sfaEntity);
                }
                return null;
            }
        });

        // Returns how many entities were parsed.
        return i;
    }

    public NewRetailerImageWSHandler(Context ctx) {
        super();
        context = ctx;
        handlerName = NewRetailerImageWSHandler.class.getName();
        url = "/upload/newRetailerImage";
        imagePrefs = PreferenceManager.getDefaultSharedPreferences(context);
        imageDistCode = imagePrefs.getString("DistCode", "");
        imageUserCode = imagePrefs.getString("UserCode", "");
    }

    /**
     * Returns a JPEG at quality 85, passed through org.apache.commons.codec.binary.Base64.encodeBase64String, or null if the image cannot be
     * read.
     */
    private String encodeImageBase64(String uri) {
        // Every branch below either overwrites this value or returns null.
        String convertedImage = "";
        // On API level R and above, the stored value must parse as a long; otherwise
        // Long.parseLong throws a NumberFormatException, which this method does not catch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // the stored value is a MediaStore image id here
            Uri contentUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Long.parseLong(uri));
            try {
                Bitmap bm = MediaStore.Images.Media.getBitmap(context.getContentResolver(), contentUri);
                final int COMPRESSION_QUALITY = 85;
                ByteArrayOutputStream byteArrayBitmapStream = new ByteArrayOutputStream();
                // On this branch the full-size bitmap is compressed without scaling, unlike the
                // older branch.
                bm.compress(Bitmap.CompressFormat.JPEG, COMPRESSION_QUALITY,
                        byteArrayBitmapStream);
                byte[] profileImageBytes = byteArrayBitmapStream.toByteArray();
                convertedImage = org.apache.commons.codec.binary.Base64.encodeBase64String(profileImageBytes);
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        } else {
            // On older versions the value is a file path; decodeFile returns null for a missing
            // file, which is reported as null.
            Bitmap bm = BitmapFactory.decodeFile(uri);
            if (bm == null) {
                return null;
            }
            // Example: a 2048 by 1536 image becomes 512 by (int)(512.0 / 2048 * 1536) = 384.
            final int BIG_SIZE = 512;
            // scale to a width of 512 keeping the aspect ratio
            Bitmap resizedBmp = Bitmap.createScaledBitmap(bm, BIG_SIZE,
                    (int) (BIG_SIZE * 1.0 / bm.getWidth() * bm.getHeight()),
                    true);
            final int COMPRESSION_QUALITY = 85;
            ByteArrayOutputStream byteArrayBitmapStream = new ByteArrayOutputStream();
            resizedBmp.compress(Bitmap.CompressFormat.JPEG, COMPRESSION_QUALITY,
                    byteArrayBitmapStream);
            byte[] profileImageBytes = byteArrayBitmapStream.toByteArray();
            convertedImage = org.apache.commons.codec.binary.Base64.encodeBase64String(profileImageBytes);
        }
        return convertedImage;
    }

    @Override
    protected int execute() {
        RecordCounter rocCounter = new RecordCounter(context);
        int count = 0;
        // Always reports zero; the RecordCounter is never queried.
        return count;
    }

    /**
     * Reads index 14 (uprtrcode) as rtrcode and index 15 (retailerImage) as the image source; a
     * null image column sends an empty string. When encodeImageBase64 returns null, org.json's put
     * removes the key, so the object has no newRetailerImage field.
     */
    protected JSONObject cursorToImageJson(Object cursorRec) {
        Cursor cursor = (Cursor) cursorRec;
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String distCode = prefs.getString("DistCode", "");
        String userCode = prefs.getString("UserCode", "");

        JSONObject retailerImage = new JSONObject();
        try {
            retailerImage.put("distcode", distCode);
            retailerImage.put("srpcde", userCode);
            retailerImage.put("rtrcode", cursor.getString(14));
            if (cursor.getString(15) != null) {
                retailerImage.put("newRetailerImage", encodeImageBase64(cursor.getString(15)));
            } else {
                retailerImage.put("newRetailerImage", "");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return retailerImage;
    }


    public boolean uploadRetailerImages() {
        // Only rows whose imageUploadFlag is "N" are selected, bound through the argument array.
        String where = " where imageUploadFlag = ?";
        String tableName = "NewRetailer";
        JSONObject imageJson;
        Cursor cursor;
        String imageUploadFlag = "N";
        SQLiteDatabase db = SfaDatabaseHelper.getInstance(context).getReadableDatabase();
        cursor = db.rawQuery("Select " + " RtrCode, RetailerName, CtgLevelId, CtgMainID," +
                        " RtrClassId, RtrAdd1 , RtrAdd2,  RtrPhoneNo, CreditAvailable, RtrTINNo , UploadFlag, latitude," +
                        " longitude, timestamp, uprtrcode,retailerImage, locale,thoroughFare," +
                        "subThouroughFare,area,adminArea,postalCode,country,premises,address" +
                        " from " +
                        tableName + where, new String[]{imageUploadFlag});

        WebServiceClient wsClient = new WebServiceClient(context, this);
        JSONObject jsonRequest = new JSONObject();
        JSONArray jsonRetailers = new JSONArray();
        List<String> pendingIds = new ArrayList<String>();
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                String uprtrcode = cursor.getString(14);
                imageJson = cursorToImageJson(cursor);
                // A row whose image could not be encoded lacks the field. It is still posted but
                // is not added to pendingIds, so it stays at "N" and is sent again next time. A
                // row with a null image column carries an empty string and is marked.
                if (imageJson.has("newRetailerImage")) {
                    pendingIds.add(uprtrcode);
                }
                jsonRetailers.put(imageJson);
                // Each object, including its Base64 image, is written to the log at error level.
                Log.e(handlerName, imageJson.toString());
            }

            SimpleDateFormat sdfEntity = new SimpleDateFormat(
                    "yyyy-MMM-dd HH:mm:ss.SSS");
            // The key joins the codes read at construction with DateUtils.toKey of the current
            // time. After the post it is compared with requestUrl.
            String key = imageDistCode.toString() + imageUserCode.toString()
                    + DateUtils.toKey(sdfEntity.format(new Date()));
            try {
                jsonRequest.put("retailers", jsonRetailers);
                jsonRequest.put("key", key);
                Log.e("new Retailer", "" + jsonRequest.toString());
                StringEntity testEntity = new StringEntity(jsonRequest.toString());
                Log.e("new Retailer", "" + testEntity.toString());
                testEntity.setContentType("application/json");
                wsClient.postEntity(url, testEntity);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if(!isFailed()) {
                final SQLiteDatabase dbTransact = SfaDatabaseHelper.getInstance(context).getWritableDatabase();
                boolean isUpdated = true;
                dbTransact.beginTransaction();
                // Flags change only when requestUrl equals the key, ignoring case; otherwise the
                // transaction ends with no updates.
                if (key.equalsIgnoreCase(requestUrl)) {
                    for (String uprtrcode: pendingIds) {
                        ContentValues values = new ContentValues(1);
                        values.put("imageUploadFlag", "Y");
                        int count = dbTransact.update(tableName, values, "uprtrcode = ? ", new String[]{uprtrcode});
                        // Any pending id that matches no row keeps the whole transaction from
                        // committing, so no image flag changes in that run.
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

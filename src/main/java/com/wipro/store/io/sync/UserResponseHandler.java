/*
 * Downloads user records as JSON and stores them through an ORMLite DAO that both sync methods
 * fetch lazily from the shared database helper. syncUsers posts a URL-encoded form over HTTPS with
 * an Authorization header and reads the whole reply. For each array element it fills a User,
 * derives account flags from its status bits, passes it to setResult and saves the batch,
 * returning how many elements were read. sendRequest does the same from a plain URL read, taking
 * the password hash from the address. Failures inside syncUsers escape unchecked through
 * sneakyThrow.
 */
package com.wipro.store.io.sync;

import android.content.Context;
import android.util.Log;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import com.wipro.store.database.SfaDatabaseHelper;
import com.wipro.store.helper.AppPreferences;
import com.wipro.store.jacksonEntities.User;
import com.wipro.store.utilites.HttpConnector;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class UserResponseHandler extends ServiceResponseHandler {

    /**
     * Null until the first sync call, then reused for every later query and save.
     */
    private RuntimeExceptionDao<User, String> userDao;

    public UserResponseHandler(Context context) {
        this.context = context;
    }

    @Override
    protected int execute() {
        return 0;
    }



    public int syncUsers(String address,String imei,String passwordhash,String versionApp,String versionFile,String mobileno) {
        if (this.userDao == null) {
            this.userDao = SfaDatabaseHelper.getSharedInstance(this.context).getUserDao();
        }

        int records = 0;

        HttpURLConnection connection = null;
        try {

                    SSLContext sc = new HttpConnector(context).createSslContext();
                // When createSslContext returns null, no request is made and the method returns 0.
                if(sc!=null){

                    // The cast needs an https address; any other connection type throws
                    // ClassCastException, which is rethrown below.
                    HttpsURLConnection urlConnection = (HttpsURLConnection) new URL(address).openConnection();
                    urlConnection.setSSLSocketFactory(sc.getSocketFactory());

                    connection = urlConnection;
                    connection.setRequestMethod("POST");


                    // Both the connect and the read wait at most 15 seconds.
                    connection.setReadTimeout(15000);
                    connection.setConnectTimeout(15000);


                    connection.setDoInput(true);
                    connection.setDoOutput(true);


                    // The header value is the stored token type, a space, then the token.
                    connection.setRequestProperty("Authorization", AppPreferences.getTokenType(context) + " " + AppPreferences.getAuthToken(context));


                    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                    nameValuePairs.add(new BasicNameValuePair("passhash", passwordhash));
                    nameValuePairs.add(new BasicNameValuePair("versionApp", versionApp));
                    nameValuePairs.add(new BasicNameValuePair("imei", imei));
                    nameValuePairs.add(new BasicNameValuePair("versionFile", versionFile));
                    nameValuePairs.add(new BasicNameValuePair("mobile", mobileno));
                    // the parameters carry the password hash, so only their count is logged
                    Log.e("Name Value", nameValuePairs.size() + "");
                    OutputStream os = urlConnection.getOutputStream();
                    BufferedWriter writer = new BufferedWriter(
                            new OutputStreamWriter(os, "UTF-8"));
                    StringBuilder resultVal = new StringBuilder();
                    boolean first = true;

                    // Encodes the pairs as name=value joined by &, with each side URL-encoded in
                    // UTF-8. For example, passhash ab and versionApp 1.0 start the body as
                    // passhash=ab&versionApp=1.0.
                    for (NameValuePair pair : nameValuePairs) {
                        if (first) first = false;
                        else resultVal.append("&");


                        resultVal.append(URLEncoder.encode(pair.getName(), "UTF-8"));
                        resultVal.append("=");
                        resultVal.append(URLEncoder.encode(pair.getValue(), "UTF-8"));
                    }

                    // Only the body length is logged, in line with the count-only log above.
                    Log.e("Result", "" + resultVal.length());
                    writer.write(resultVal.toString());
                    writer.flush();
                    writer.close();


                    os.close();

                    InputStream inputstream = null;

                    // Replies with 200 or 302 are read; any other code leaves the stream null and
                    // throws an IOException that carries the code.
                    if (200 == urlConnection.getResponseCode()) {
                        Log.e("", "--------- login Response is 200 OK ");
                        inputstream = urlConnection.getInputStream();
                    }
                    if (302 == urlConnection.getResponseCode()) {
                        Log.e("", "--------- login Response is 200 OK ");
                        inputstream = urlConnection.getInputStream();
                    }

                    if (inputstream == null) {
                        throw new IOException("Unexpected response code " + urlConnection.getResponseCode());
                    }

                    // readLine drops line breaks, so the JSON is joined into one line; the reader
                    // uses the platform default charset.
                    BufferedReader buffer = new BufferedReader(new InputStreamReader(inputstream));
                    StringBuffer temp = new StringBuffer();
                    String temp2;

                    while ((temp2 = buffer.readLine()) != null) {
                        temp.append(temp2);
                    }

                    buffer.close();

                    JsonFactory f = new JsonFactory();
                    Log.e("UserResponseHandler", "------ " + temp.toString());
                    JsonParser parser = f.createParser(temp.toString());

                    final List<User> users = new ArrayList<User>();
                    // The loop ends only at an END_ARRAY token, and each pass hands the parser to
                    // User.parse.
                    while (parser.nextToken() != JsonToken.END_ARRAY) {
                        // Each element starts from the first stored User row rather than a new
                        // object. On an empty table queryForFirst returns null and user.parse
                        // throws NullPointerException.
                        User user = (User) this.userDao.queryBuilder().queryForFirst();
                        user.parse(parser);
                        user.setPasswordHash(passwordhash);


                        // Status is a bit set: 0x01 and 0x02 set the fixed expiry date, 0x04 marks
                        // data wipe-out, 0x10 a password change and 0x20 a file download. Status
                        // 37 (0x25) sets the expiry, wipe-out and file-download flags. Bit 0x08 is
                        // not read, and these flags are only ever set, never cleared here.
                        int status = user.getStatus();
                        //expDate
                        int mask = 0x01;
                        int bit = status & mask;

                        // The two checks cover both values of bit 0x01, so every record gets the
                        // expiry date.
                        if(bit !=1){
                            user.setExpdate("2025-01-01");
                        }

                        if (bit == 1){
                            user.setExpdate("2025-01-01");
                        }

                        mask = 0x02;
                        bit = status & mask;

                        if(bit ==2){
                            user.setExpdate("2025-01-01");
                        }

                        //wipeout data status
                        mask = 0x04;
                        bit = status & mask;

                        if(bit ==4){
                            user.setWipeOutData(true);
                        }


                        //change password
                        mask = 0x10;
                        bit = status & mask;

                        if(bit ==16){
                            user.setChangePassword(true);
                        }

                        mask = 0x20;
                        bit = status & mask;

                        if(bit ==32){
                            user.setFileDownload(true);
                        }


                        setResult(user);
                        users.add(user);
                        records++;
                    }

                    // All saves run in one DAO batch. A failure there is printed and swallowed,
                    // and the return value still counts every parsed element.
                    try {
                        this.userDao.callBatchTasks(new Callable<Void>() {
                            public Void call() {
                                for (User user : users) {
                                    UserResponseHandler.this.userDao.createOrUpdate(user);
                                }
                                return null;
                            }
                        });
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                }

        } catch (Throwable thrown) {
            // Any throwable, checked or not, leaves unchanged, so an IOException reaches callers
            // although the method declares none.
            throw sneakyThrow(thrown);
        }
        return records;
    }



    /**
     * Takes the password hash as the text after the last slash, so .../users/abc123 yields abc123,
     * then parses JSON read straight from the URL without the custom SSL context or the
     * Authorization header. Unlike syncUsers, it builds a fresh User per element and does not
     * check bit 0x20.
     */
    @Deprecated
    @Override
    public int sendRequest(final String address) throws IOException {
        final String passwordhash = address.substring(address
                .lastIndexOf("/") + 1);
        if (this.userDao == null) {
            this.userDao = SfaDatabaseHelper.getSharedInstance(this.context)
                    .getUserDao();
        }
        JsonFactory f = new JsonFactory();
        JsonParser parser = f.createParser(new URL(address));
        int records = 0;

        final List<User> users = new ArrayList<User>();
        while (parser.nextToken() != JsonToken.END_ARRAY) {
            User user = new User();
            user.parse(parser);
            user.setPasswordHash(passwordhash);


            int status = user.getStatus();
            //expDate
            int mask = 0x01;
            int bit = status & mask;

            if(bit !=1){
                user.setExpdate("2025-01-01");
            }

            if (bit == 1){
                user.setExpdate("2025-01-01");
            }

            mask = 0x02;
            bit = status & mask;

            if(bit ==2){
                user.setExpdate("2025-01-01");
            }

            //wipeout data status
            mask = 0x04;
            bit = status & mask;

            if(bit ==4){
                user.setWipeOutData(true);
            }


            //change password
            mask = 0x10;
            bit = status & mask;

            if(bit ==16){
                user.setChangePassword(true);
            }


            setResult(user);
            users.add(user);
            records++;
        }
        try {
            this.userDao.callBatchTasks(new Callable<Void>() {
                public Void call() {
                    for (User user : users) {
                        UserResponseHandler.this.userDao.createOrUpdate(user);
                    }
                    return null;
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return records;
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call, so no throws clause is needed, and the
        // erased cast lets the original throwable pass through. The RuntimeException return type
        // only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}

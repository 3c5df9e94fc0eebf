/*
 * Logs a user in against a remote endpoint and keeps the result in the local user table.
 * loginAndStore posts the combined distributor and user code with the password as JSON, reads
 * access_token and token_type from the reply, updates the stored row for that user code or builds
 * a new one, and writes it through the DAO in a batch. verifyUser then checks a password offline
 * against that row, and countUsers reports how many rows exist. Each public method calls initDao
 * first, which fetches the shared DAO once and reuses it.
 */
package com.wipro.store.io.sync;

import android.content.Context;
import android.util.Log;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.mapbox.mapboxsdk.f;

import com.wipro.store.database.SfaDatabaseHelper;
import com.wipro.store.jacksonEntities.User;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class AuthTokenUserResponseHandler extends ServiceResponseHandler {

    /**
     * Stays null until initDao runs, so every public method calls initDao before touching it.
     */
    private RuntimeExceptionDao<User, String> userDao;

    public AuthTokenUserResponseHandler(Context context) {
        this.context = context;
    }

    private void initDao() {
        // The null check means the DAO is looked up once per handler and reused by later calls.
        if (this.userDao == null) {
            this.userDao = SfaDatabaseHelper.getSharedInstance(this.context).getUserDao();
        }
    }

    @Override
    protected int execute() {
        // Does no work and returns 0; logins go through loginAndStore instead.
        return 0;
    }


    /**
     * Returns 1 on success. A failure in the request, reply parsing or DAO lookup is rethrown
     * unchecked through sneakyThrow, while a failure in the batch write is only printed.
     */
    public int loginAndStore(String url, String distCode, String userCode, String password, String imei, String appVersion) {
        initDao();

        HttpResponse response = null;

        Log.e("", "I am here " + distCode);


        BasicHttpParams my_httpParams = new BasicHttpParams();
        // Connecting and waiting for data each give up after 15000 ms, that is 15 seconds.
        HttpConnectionParams.setConnectionTimeout(my_httpParams, 15000);
        HttpConnectionParams.setSoTimeout(my_httpParams, 15000);

        HttpClient httpclient = new DefaultHttpClient(my_httpParams);
        HttpPost httppost = new HttpPost(url);


        httppost.setHeader("imei", imei);
        httppost.setHeader("appversion", appVersion);
        httppost.setHeader("Content-Type", "application/json");


        // For example, distributor "D01" and user "U7" give the user name "D01:U7".
        String username = distCode + ":" + userCode;


        JSONObject authKey = new JSONObject();
        try {
            authKey.put("username", username);
            authKey.put("password", password);
        } catch (Exception e) {
        }

        StringEntity params = null;
        try {

            params = new StringEntity(authKey.toString());


            // the request body carries the password, so only the user name is logged
            Log.e("", "------ " + username);

            httppost.setEntity(params);


            response = httpclient.execute(httppost);
            Log.e("", "---status line--- " + response.getStatusLine());
            String string = EntityUtils.toString(response.getEntity());

            // the response carries the access token, so only its length is logged
            Log.e(handlerName, "---string --- " + string.length());

            final List<User> users = new ArrayList<User>();


            JSONObject jsnobject = new JSONObject(string);

            User user = null;
                // The row is keyed by userCode alone, so the distributor code is only recorded
                // when the row is first created.
                user=userDao.queryForId(userCode);

                if (user ==null) {
                user = new User();
                user.setDistCode(distCode);
                user.setUserCode(userCode);
                // getString throws if access_token is missing, which reaches the outer catch and
                // aborts before anything is saved.
                user.setToken(jsnobject.getString("access_token"));
                    user.setToken_type(jsnobject.getString("token_type"));


                    user.setPassword(f.passwordHash(password));

                    Log.v("AuthTokenUserResponse", "access token received");


            }else{


                    // An existing row keeps its distCode; only the token, token type and stored
                    // password value change.
                    user.setToken(jsnobject.getString("access_token"));
                    user.setToken_type(jsnobject.getString("token_type"));
                    user.setPassword(f.passwordHash(password));
                }




            JSONArray m_jArry = (JSONArray) jsnobject.get("roles");
            Log.e("", "token Srp " + (user.getToken() != null));


            users.add(user);

            // setResult runs before the write, so the result is set even if the batch write then
            // fails.
            setResult(user);

            try {
                // callBatchTasks runs the loop as one batch; createOrUpdate inserts a new row or
                // replaces the row with the same id.
                userDao.callBatchTasks(new Callable<Object>() {

                    public Object call() {
                        for (User user : users) {
                            Log.e("", "fetching ");
                            userDao.createOrUpdate(user);
                        }
                        return null;
                    }
                });

            } catch (Exception ex) {
                ex.printStackTrace();


            }


            return 1;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }


    }


    public User verifyUser(String userCode, String password) throws NoSuchAlgorithmException {
        initDao();


        User user=userDao.queryForId(userCode);
            Log.e("", "fetching ");
            // Returns the row only when f.passwordHash of the entered password equals the value
            // stored at login; an unknown user code or a mismatch gives null.
            if(user != null && f.passwordHash(password).equals(user.getPassword())){

                return user;
            }


        return null;
    }

    public long countUsers(){
        initDao();
        // countOf counts every row in the user table.
        return  userDao.countOf();
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original Throwable is thrown unchanged;
        // the RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }


}

package com.wipro.store.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.wipro.store.R;
import com.wipro.store.io.sync.AuthTokenUserResponseHandler;
import com.wipro.store.io.sync.ServiceResponseHandler;
import com.wipro.store.io.sync.UserResponseHandler;
import com.wipro.store.jacksonEntities.ResponseEntity;
import com.wipro.store.utilites.HttpConnector;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.apache.http.HttpEntity;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.util.EntityUtils;

public class WebServiceClient {

    private static String baseUrl;
    private Context context;
    /**
     * Receives results and failure state; it is null after the one-argument constructor until
     * setSyncHandler is called.
     */
    private ServiceResponseHandler syncHandler;

    // Downloads in pages of 1000 records until a page comes back short.
    public void pullPages(boolean success) throws IOException {
        // A handler must be set first, since it both sends each page and holds the result.
        if (syncHandler == null) {
            throw new IllegalStateException("Entity Handler not initialized");
        }
        int pageNo = 0;
        int count;
        do {
            // Page n asks for 1000 records from offset n*1000: page 0 gives '?offset=0&max=1000'
            // and page 2 gives '?offset=2000&max=1000'.
            String extraSuffix = "?offset=" + (pageNo * 1000) + "&max=1000";
            Log.e("extraSuffix1", "" + extraSuffix);
            String origSuffix = syncHandler.getUrl();
            // When the handler's path already has a query string, the '?' becomes '&' so the
            // paging parameters join it: '/items?type=a' gets '&offset=0&max=1000'.
            if (origSuffix.indexOf("?") > -1) {
                extraSuffix = extraSuffix.replace("?", "&");
            }
            Log.e("extraSuffix2", "" + extraSuffix);
            // The full address is the static baseUrl, then the handler's own base URL, then its
            // path and the paging suffix.
            String url = syncHandler.getBaseUrl() + syncHandler.getUrl() + extraSuffix;
            url = baseUrl + url;
            // Reset for each page so that a FileNotFoundException, which is caught and ignored,
            // leaves 0 and ends the loop instead of repeating the previous count.
            count = 0;
            try {
                count = syncHandler.sendRequest(url);
            } catch (FileNotFoundException ex) {
            }
            // Only an empty first page, and only when success is true, marks the handler failed.
            // An empty later page just ends paging, as when the total is an exact multiple of
            // 1000: 2000 records give pages of 1000, 1000 and 0.
            if (count == 0 && pageNo == 0 && success) {
                syncHandler.setFailed(true);
            }
            // Paging continues only while a page returns exactly 1000 records, so 2500 records
            // take three requests returning 1000, 1000 and 500.
            pageNo++;
        } while (count == 1000);
    }


    public WebServiceClient(Context mActivity) {
        this.context = mActivity;
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String ipaddressStr = null;
        String portNumberStr = null;

        ipaddressStr = context.getString(R.string.WEB_SERVICE_DEFAULT_IP);
        portNumberStr = context.getString(R.string.WEB_SERVICE_DEFAULT_PORT);
        // Host and port come from resources, not from the stored settings, and this assignment
        // replaces baseUrl for every instance.
        baseUrl = "https://"+ipaddressStr+":"+portNumberStr + context.getString(R.string.WEB_SERVICE_CTX);
    }

    public WebServiceClient(Context context, ServiceResponseHandler syncHandler) {
        // Runs the one-argument constructor first, so baseUrl is set before the handler is stored.
        this(context);
        this.syncHandler = syncHandler;
    }

    public int sendAuthRequest(String path, String params, String userCode, String password, String device, String subscribeType) {
        // The handler must be an AuthTokenUserResponseHandler. Otherwise the cast throws
        // ClassCastException, which is caught along with any other exception, so a failure of any
        // kind returns 0 and only success passes on the handler's own result.
        try {
            return (((AuthTokenUserResponseHandler) syncHandler).loginAndStore(path, params, userCode, password, device, subscribeType));
        } catch (Exception e) {
           e.printStackTrace();
        }
        return (0);
    }

    public String checkConnection() {
        SSLContext sslContext = null;
        try {
            // A failure of any listed kind while building the SSL context leaves it null, and the
            // method then returns the connection message without making a request.
            sslContext =   new HttpConnector(context).createSslContext();
        } catch (CertificateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }
        if (sslContext != null) {
            HttpsURLConnection conn = null;
            try {
                // Probes the root of baseUrl with 5-second connect and read timeouts, much shorter
                // than the 95 seconds the posts use.
                URL urlForConnection = new URL(baseUrl+"/");
                conn = (HttpsURLConnection) urlForConnection.openConnection();
                conn.setSSLSocketFactory(sslContext.getSocketFactory());
                conn.setRequestProperty("Accept-Encoding", "gzip, deflate");
                conn.setReadTimeout(5000); //milliseconds
                conn.setConnectTimeout(5000); // milliseconds
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }


            try {
                // getResponseCode is what actually sends the request. Only 200 gives 'OK'. Another
                // code, or a null connection after a bad URL, falls through to the connection
                // message; an IOException returns that message at once, and an
                // IllegalArgumentException returns the network-configuration message.
                if (conn!=null && conn.getResponseCode() == 200) {
                    return "OK";
                }
            } catch (ClientProtocolException e1) {
                e1.printStackTrace();
            } catch (IOException e) {
                return "Check Internet Connection. Sync Again OR Contact Support";
            } catch (IllegalArgumentException ill) {
                ill.printStackTrace();
                return " Please Verify the network configuration";
            }

        }
        return "Check Internet Connection. Sync Again OR Contact Support";
    }

    /**
     * Same probe as checkConnection, but against the caller's full URL instead of baseUrl, and
     * with the same return strings.
     */
    public String checkUrlConnection(String urlToverify )   {
        SSLContext sslContext=null;
        try {
            sslContext =   new HttpConnector(context).createSslContext();
        } catch (CertificateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }

        if (sslContext != null) {
            HttpsURLConnection conn = null;
            try {
                // A malformed address is caught and leaves conn null, so the result is the
                // connection message.
                URL urlForConnection = new URL(urlToverify);
                conn = (HttpsURLConnection) urlForConnection.openConnection();
                conn.setSSLSocketFactory(sslContext.getSocketFactory());
                conn.setRequestProperty("Accept-Encoding", "gzip, deflate");
                conn.setReadTimeout(5000); //milliseconds
                conn.setConnectTimeout(5000); // milliseconds

            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            try {
                if (conn!=null && conn.getResponseCode() == 200) { return "OK"; }
            } catch (ClientProtocolException e1) {
                e1.printStackTrace();
            } catch (IOException ioException) {
                return "Check Internet Connection. Sync Again OR Contact Support";
            } catch (IllegalArgumentException ill) {
                ill.printStackTrace();
                return " Please Verify the network configuration";
            }

        }
        return "Check Internet Connection. Sync Again OR Contact Support";
    }

    public void setSyncHandler(ServiceResponseHandler syncHandler) {
        // Replaces the handler for all later calls on this instance; pullPages and both posts read
        // it when they run.
        this.syncHandler = syncHandler;
    }

    /**
     * The error flag is raised first and cleared only when a 200 reply parses to status
     * "uploadedsuccessfully", so every other path leaves the upload marked failed. Count and keys
     * are stored from any 200 reply that parses. Exceptions are rethrown through sneakyThrow.
     */
    public void postEntity(String extraSuffix, HttpEntity httpEntity) throws CertificateException, NoSuchAlgorithmException,
            KeyStoreException, KeyManagementException, IOException {
        try {
            syncHandler.setFailed(true);
            String jsonBody = EntityUtils.toString(httpEntity);
             int status;
            // Errors from reading the body, building the SSL context or forming the URL happen
            // before the inner try, so the outer catch rethrows them unchanged. Network errors
            // inside the inner try are instead turned into a failed flag and a message.
            SSLContext sslContext= new HttpConnector(context).createSslContext();

            // The caller's suffix goes straight after baseUrl, so it supplies everything after the
            // context path, e.g. '/orders'.
            URL urlForConnection = new URL(baseUrl + extraSuffix);
            if (httpEntity != null) {
                try {
                    HttpsURLConnection conn = (HttpsURLConnection) urlForConnection.openConnection();
                    conn.setSSLSocketFactory(sslContext.getSocketFactory());
                    conn.setRequestMethod("POST");
                    conn.setReadTimeout(95000);
                    conn.setConnectTimeout(95000);
                    conn.setDoInput(true);
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                    conn.setRequestProperty("Accept", "application/gzip");
                    // The header is the stored token type, a space and the token, e.g. 'Bearer
                    // abc'; both values are read from AppPreferences on each post.
                    conn.setRequestProperty("Authorization", AppPreferences.getTokenType(context) + " " + AppPreferences.getAuthToken(context));
                    OutputStream os = conn.getOutputStream();
                    BufferedWriter writer = new BufferedWriter(
                            new OutputStreamWriter(os, "UTF-8"));
                    writer.write(jsonBody);
                    Log.e("Writer", writer.toString() + "");
                    writer.flush();
                    writer.close();
                    os.close();
                    InputStream is = null;

                    // On a failed request getInputStream throws, and the IOException is passed on
                    // to the exception handlers, which set the error message.
                    try {
                        is = conn.getInputStream();
                        Log.e("Input Stream++++", "try" + is);
                        Log.e("Input Stream++++", conn.getErrorStream() + "");
                    } catch (IOException e) {
                        Log.e("Input Stream++++", conn.getErrorStream() + "");
                        throw e;
                    } catch (Exception e) {
                        Log.e("Input Stream++++", conn.getErrorStream() + "");
                    }

                    // The whole reply is read into one string before the status is checked; line
                    // breaks are dropped.
                    BufferedReader in = new BufferedReader(
                            new InputStreamReader(is));
                    String inputLine;
                    StringBuffer response = new StringBuffer();
                    while ((inputLine = in.readLine()) != null) {
                        response.append(inputLine);
                    }
                    in.close();

                    // The status is read after the body. Because getInputStream succeeded, only
                    // codes below 400 reach this check, and of those only 200 is parsed.
                    status = conn.getResponseCode();
                    Log.e("status", status + "");
                    Log.e("WebServiceClient", "Status " + status);
                    if (status == 200) {
                        String thisText = response.toString();
                        if (thisText != null) {
                            Log.e("", thisText);
                            ResponseEntity responseEntity = new ResponseEntity();
                            responseEntity.myPraser(thisText);
                            syncHandler.setStatusCode(responseEntity.getCount());
                            syncHandler.setRequestUrl(responseEntity.getKeys());

                            if (responseEntity.getStatus().equalsIgnoreCase("uploadedsuccessfully")) {
                                syncHandler.setFailed(false);
                                return;
                            }

                        } else {
                            syncHandler.setFailed(true);
                        }
                    }
                    syncHandler.setFailed(true);
                    return;

                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                    syncHandler.setFailed(true);
                    syncHandler.setErrorMessage(e.getLocalizedMessage() + " Connection Drop, Pleasse try again");
                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                    syncHandler.setFailed(true);
                    syncHandler.setErrorMessage(e.getLocalizedMessage() + " Connection Drop, Pleasse try again");
                } catch (IOException e) {
                    e.printStackTrace();
                    syncHandler.setFailed(true);
                    syncHandler.setErrorMessage(e.getLocalizedMessage() + " Connection Drop, Pleasse try again");
                }

            }

        } catch (Throwable thrown) {
            // Anything reaching here, checked or not, is rethrown as the same object; the method's
            // throws clause lists the checked types it can carry.
            throw sneakyThrow(thrown);
        }
    }

    public int sendUserRequest(String path, String params, String userCode, String password, String device, String subscribeType) {
        // Like sendAuthRequest, but the handler must be a UserResponseHandler; any exception, a
        // wrong handler type included, returns 0.
        try {
            return (((UserResponseHandler) syncHandler).syncUsers(path, params, userCode, password, device, subscribeType));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (0);

    }
    public void postSurveyResponses(String id, HttpEntity httpEntity) {
        try {
            syncHandler.setFailed(true);
            int status;
            SSLContext sslContext;
            String ipaddressStr = context.getString(R.string.WEB_SERVICE_DEFAULT_IP);
            String portNumberStr = context.getString(R.string.WEB_SERVICE_DEFAULT_PORT);
            // This local baseUrl hides the static field, so surveys always go to the resource host
            // and port on a fixed path; id '42' gives an address ending in
            // '/surveys/42/responses'.
            String baseUrl = "https://" + ipaddressStr + ":" + portNumberStr + "/sfaweb-1.1.015/mapi/surveys/" + id + "/responses";

            String jsonBody = EntityUtils.toString(httpEntity);
            Log.e("survey Post", "" + baseUrl);
            sslContext = new HttpConnector(context).createSslContext();
            URL urlForConnection = new URL(baseUrl);
            if (httpEntity != null) {
                try {
                    HttpsURLConnection conn = (HttpsURLConnection) urlForConnection.openConnection();
                    conn.setSSLSocketFactory(sslContext.getSocketFactory());
                    conn.setRequestMethod("POST");
                    conn.setReadTimeout(95000);
                    conn.setConnectTimeout(95000);
                    conn.setDoInput(true);
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                    conn.setRequestProperty("Accept", "application/gzip");
                    conn.setRequestProperty("Authorization", AppPreferences.getTokenType(context) + " " + AppPreferences.getAuthToken(context));
                    OutputStream os = conn.getOutputStream();
                    BufferedWriter writer = new BufferedWriter(
                            new OutputStreamWriter(os, "UTF-8"));
                    writer.write(jsonBody);
                    Log.e("Writer", writer.toString() + "");
                    writer.flush();
                    writer.close();
                    os.close();
                    InputStream is = null;

                    try {
                        is = conn.getInputStream();
                        Log.e("Input Stream++++", "try" + is);
                        Log.e("Input Stream++++", conn.getErrorStream() + "");
                    } catch (Exception e) {
                        Log.e("Input Stream++++", conn.getErrorStream() + "");
                        is = conn.getErrorStream();
                    }

                    // getErrorStream can return null, for example when the server sent no body, so
                    // reading is skipped then.
                    if (is != null) {
                        BufferedReader in = new BufferedReader(
                                new InputStreamReader(is));
                        String inputLine;
                        StringBuffer response = new StringBuffer();
                        while ((inputLine = in.readLine()) != null) {
                            response.append(inputLine);
                        }
                        in.close();
                    }

                    status = conn.getResponseCode();
                    Log.e("status", status + "");
                    Log.e("WebServiceClient", "Status " + status);
                    // 200 and 201 clear the failed flag, and 404 and 500 set it. Any other code
                    // leaves the flag as it was set at the start, so a 302 or 403 still counts as
                    // failed.
                    switch (status) {

                        case 200:
                            syncHandler.setFailed(false);
                            break;
                        case 201:
                            syncHandler.setFailed(false);
                            break;
                        case 404:
                            syncHandler.setFailed(true);
                            break;
                        case 500:
                            syncHandler.setFailed(true);
                            break;
                    }
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                    syncHandler.setFailed(true);
                    syncHandler.setErrorMessage(e.getLocalizedMessage() + " Connection Drop, Pleasse try again");
                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                    syncHandler.setFailed(true);
                    syncHandler.setErrorMessage(e.getLocalizedMessage() + " Connection Drop, Pleasse try again");
                } catch (IOException e) {
                    e.printStackTrace();
                    syncHandler.setFailed(true);
                    syncHandler.setErrorMessage(e.getLocalizedMessage() + " Connection Drop, Pleasse try again");
                }

            }

        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any exception, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so nothing is checked and the original throwable propagates
        // with its type and stack intact. Callers write 'throw sneakyThrow(...)' so the compiler
        // sees the branch end, though no value is ever returned.
        throw (T) thrown;
    }
}

/*
 * Downloads attendance records for the current distributor and user and stores them through the
 * Attendance DAO. The constructor builds a per-user base path from shared preferences, turning
 * slashes in the distributor code into dashes and spaces in the user code into "%20". sendRequest
 * decompresses the gzip response into a string and parses a JSON array. Each object becomes an
 * Attendance with date, total hours, total orders and an achieved flag, and the results are
 * inserted in one batch. execute counts the stored rows.
 */
package com.wipro.store.io.sync.handler;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.fasterxml.jackson.core.JsonFactory;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import com.wipro.store.io.sync.ServiceResponseHandler;
import com.wipro.store.jacksonEntities.Attendance;
import com.wipro.store.dao.RecordCounter;
import com.wipro.store.database.SfaDatabaseHelper;
import com.wipro.store.utilites.HttpConnector;

import java.math.BigDecimal;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.zip.GZIPInputStream;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class AttendanceWSHandler extends ServiceResponseHandler {
    private RuntimeExceptionDao<Attendance, Long> entityStore;


    public AttendanceWSHandler(Context context) {
        super();
        this.context = context;
        this.handlerName = "Attendance";
        this.url = "/get/attendance";

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this.context);

        String distCode = preferences.getString("DistCode", "");
        // "AB/12" becomes "AB-12", so the code stays one path segment.
        if (distCode.contains("/")) {
            distCode = distCode.replace("/", "-");
        }

        boolean isS = false;

        String userCode = preferences.getString("UserCode", "");
        // The loop ends as soon as one whitespace character is seen.
        for (int i = 0; i < userCode.length() && isS==false; i++) {
            if (Character.isWhitespace(userCode.charAt(i))) {
                isS = true;
            }
        }

        if (isS) {
            // Only spaces are encoded: "U 7" becomes "U%207".
            userCode = userCode.replace(" ", "%20");
        }

        this.baseUrl = "/"  + distCode + "/" + userCode ;
    }

    @Override
    public int sendRequest(String url)  {
        if (this.entityStore == null) {
            // The DAO is looked up once per handler and kept.
            this.entityStore = SfaDatabaseHelper.getSharedInstance(this.context).getAttendanceDao();
        }
        int count = 0;
        try {
                JsonFactory factory = new JsonFactory();
                java.io.InputStream streamCsv = null;
                HttpConnector httpConnector = new HttpConnector(context);
                try {
                    // The response is read as a gzip-compressed stream
                    streamCsv = httpConnector.openConnection(url).getInputStream();
                } catch (CertificateException certExcp) {
                    certExcp.printStackTrace();
                } catch (KeyStoreException keyStrExcp) {
                    keyStrExcp.printStackTrace();
                } catch (NoSuchAlgorithmException nsaexcp) {
                    nsaexcp.printStackTrace();
                } catch (KeyManagementException kmexcp) {
                    kmexcp.printStackTrace();
                }
                // When one of the security exceptions above was caught, streamCsv is null and this
                // line throws, so the method returns 0 through the outer catch.
                GZIPInputStream gzi = new GZIPInputStream(streamCsv);

                final List<Attendance> entities;
                StringBuilder out = new StringBuilder();
                int b;
                // Bytes are read one at a time and each is appended as a single char until read
                // returns -1.
                while ((b = gzi.read()) != -1) {
                    out.append((char) b);
                }


                JSONTokener tokener = new JSONTokener(out.toString());
                // The cast requires the whole response to be a JSON array; any other value fails
                // into the outer catch.
                JSONArray array = (JSONArray) tokener.nextValue();

                entities = new ArrayList<Attendance>();
                for (int i = 0; i < array.length(); i++) {
                    try {
                        JSONObject object = array.getJSONObject(i);
                        Attendance att = new Attendance();
                        att.setDate(object.getString("Date"));
                        // BigDecimal.valueOf uses the double's shortest decimal string, so TotHrs
                        // 7.5 is stored as 7.5 rather than its exact binary expansion.
                        att.setTotalHours(BigDecimal.valueOf(object.getDouble("TotHrs")));
                        att.setTotalOrders((object.getInt("TotOrd")));
                        // An element missing any of these four keys, or holding a wrong type, is
                        // logged and skipped, and is not counted.
                        att.setAttendanceAchieved(object.getBoolean("AttendanceAchieved"));
                        entities.add(att);
                        count++;
                    } catch (Exception ex) {
                        Log.e("ExceptionAttendance", ex.toString());
                    }
                }

                // The kept elements are inserted in one batch only after the whole array has been
                // mapped.
                entityStore.callBatchTasks(new Callable<Void>() {
                    @Override
                    public Void call() {
                        for (Attendance entity : entities) {
                            entityStore.create(entity);
                        }
                        return null;
                    }
                });

            }
            catch(Exception ec) {
                Log.e("ExceptionAttendance", "Attendance download or store failed", ec);
                // A failure in the insert batch also resets the count, even though elements were
                // parsed.
                count = 0;
            }
        // The count of parsed elements is returned, or 0 if any step threw.
        return count;

    }

    @Override
    protected int execute() {
        RecordCounter recordCounter = new RecordCounter(context);
        // Counts stored Attendance records through RecordCounter, independent of how many the last
        // download parsed.
        return recordCounter.count("Attendance");
    }
}

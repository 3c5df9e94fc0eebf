/*
 * Keeps the app's settings and session values in the default SharedPreferences of whatever Context
 * is passed, so every method here reads or writes one shared store. Each setter opens an editor,
 * puts one key and calls commit(). Some keys are built per user: the day-started flag, the sync
 * date and the database file name combine the stored DistCode, with any '/' turned into '_', and
 * UserCode. Those two must therefore be stored before such keys are used. Default host and port
 * come from string resources rather than the store, and two static fields hold sync state for the
 * whole process.
 */
package com.wipro.store.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;

import com.wipro.store.R;

public class AppPreferences {
    /**
     * Process-wide copy of the stored SYNC_MODE value; it stays empty until loadSyncMode runs,
     * which overwrites it on every call.
     */
    public static String syncMode = "";

    public static String getAgencyCode(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("agencyCode", "");
    }

    public static void setTimeLeft(Context context, int counterTime) {
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(context).edit();
        edit.putInt("timeLeft", counterTime);
        // commit() writes synchronously before returning, so a getter called right after sees the
        // new value; every setter here follows the same open-put-commit order.
        edit.commit();
    }

    public static void setOtp(Context context, String otp) {
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(context).edit();
        edit.putString("otp", otp);
        edit.commit();
    }

    public static void setFromStockMenu(boolean isFromStockMenu, Context context) {
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(context).edit();
        edit.putBoolean("isFromStockMenu", isFromStockMenu);
        edit.commit();
    }

    public static boolean isAtLeastMarshmallow() {
        // API level 23 is Android 6.0, Marshmallow; the result is true for that level and any
        // later one.
        return Build.VERSION.SDK_INT >= 23;
    }

    /**
     * Static, so there is one value for the whole process; loadSyncMode sets it back to false.
     */
    public static boolean syncFlag = false;

    public static String getAgencyName(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("agencyName", "");
    }

    public static void setUserRole(Context context, int role) {
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(context).edit();
        edit.putInt("userRole", role);
        edit.commit();
    }

    public static void setOtpResponse(Context context, String otp) {
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(context).edit();
        edit.putString("otpResponse", otp);
        edit.commit();
    }

    public static void setNewPo(boolean isNewPo, Context context) {
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(context).edit();
        edit.putBoolean("isNewPo", isNewPo);
        edit.commit();
    }

    public static String getDbFileName(Context context) {
        // replaceAll runs on the whole joined name, so a slash in either code becomes '_' and the
        // name stays one path segment. Example: DistCode 'D/01' and UserCode 'U7' give
        // 'D/01_U7_sfa.db', then 'D_01_U7_sfa.db'.
        return (getDistCode(context) + "_" + getUserCode(context) + "_sfa.db").replaceAll("/", "_");
    }

    public static void setAuthToken(Context context, String userAuthToken) {
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(context).edit();
        edit.putString("authToken", userAuthToken);
        edit.commit();

    }

    public static void setDayStarted(boolean isDayStarted, Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        // The key joins DistCode with slashes replaced, UserCode and 'DAY_STARTED' with no
        // separator, so each distributor and user pair keeps its own flag: 'D/01' and 'U7' give
        // 'D_01U7DAY_STARTED'. getSyncDate and markSyncFailed build their key the same way, ending
        // in 'SYNC_DATE'.
        edit.putBoolean(sharedPreferences.getString("DistCode", "").replaceAll("/", "_")
                + sharedPreferences.getString("UserCode", "") + "DAY_STARTED", isDayStarted);
        edit.commit();
    }

    public static String getDistCode(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("DistCode", "");
    }

    public static void setTokenType(Context context, String userAuthType) {
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(context).edit();
        edit.putString("tokenType", userAuthType);
        edit.commit();
    }

    public static String getFirstDownload(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        // Unlike the other per-user keys, this one is only UserCode plus 'FIRST_DOWNLOAD', without
        // DistCode; the result is '' when nothing was stored under it.
        return pref.getString(pref.getString("UserCode", "")
                + "FIRST_DOWNLOAD", "");
    }

    public static void setUserCode(Context context, String userCode) {
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(context).edit();
        edit.putString("UserCode", userCode);
        edit.commit();
    }

    public static String getDefaultIp(Context context) {
        // Comes from a string resource, so it can't change at runtime; WebServiceClient builds its
        // base URL from the same resource.
        return context.getString(R.string.WEB_SERVICE_DEFAULT_IP);
    }

    public static boolean isFromStockMenu(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("isFromStockMenu", false);
    }

    public static String getSyncDate(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        // Reads the slot that markSyncFailed writes, e.g. key 'D_01U7SYNC_DATE'. The result is ''
        // before any sync is recorded and 'LAST_SYNC_FAILED' after a failed one.
        return pref.getString(pref.getString("DistCode", "").replaceAll("/", "_")
                + pref.getString("UserCode", "") + "SYNC_DATE", "");
    }

    public static String getMobile(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("mobile", "");
    }

    public static String getOtp(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("otp", "");
    }

    public static String getOtpMessage(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("otpMessage", "");
    }

    public static String getOtpResponseText(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("otpResponse", "");
    }

    public static String getOrderNumber(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("OrderNumber", "");
    }

    public static String getDefaultPort(Context context) {
        // Also a string resource and paired with getDefaultIp when the server address is built.
        return context.getString(R.string.WEB_SERVICE_DEFAULT_PORT);
    }

    public static String getRetailerApprovalApi(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("retailerApprovalApi", "");
    }

    public static String getRetailerApprovalMessage(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("retailerApprovalMessage", "");
    }

    public static int getRetailerImage(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("retailerImage", 0);
    }

    public static Integer getTimeLeft(Context context) {
        // The int from getInt is boxed to Integer; it is 0 when no time was saved.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("timeLeft", 0);
    }

    public static String getAuthToken(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("authToken", "");
    }

    public static String getTokenType(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("tokenType", "");
    }

    public static String getUserCode(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("UserCode", "");
    }

    public static int getUserRole(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("userRole", 0);
    }

    /**
     * Resets syncFlag to false and refreshes syncMode from storage. It then picks the address and
     * port keys by mode: the local pair when the mode matches the second SYNC_MODE entry, and the
     * plain pair otherwise.
     */
    public static void loadSyncMode(Context context) {
        syncFlag = false;
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        syncMode = sharedPreferences.getString("SYNC_MODE", "");
        String ipaddressStr = null;
        String portNumberStr;

        final String[] syncValues = context.getResources().getStringArray(R.array.SYNC_MODE);
        // The match ignores case, and the resource array needs at least two entries, or indexing
        // [1] throws ArrayIndexOutOfBoundsException.
        if (syncMode.equalsIgnoreCase(syncValues[1])) {
            ipaddressStr = sharedPreferences.getString("localipaddress", "");
            portNumberStr = sharedPreferences.getString("localportnumber", "");
        } else {
            ipaddressStr = sharedPreferences.getString("ipaddress", "");
            portNumberStr = sharedPreferences.getString("portnumber", "");
        }
    }

    public static void markSyncFailed(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        // Writes the literal 'LAST_SYNC_FAILED' into the per-user SYNC_DATE slot and replaces any
        // stored date there, so the slot holds either a date or this marker.
        edit.putString(sharedPreferences.getString("DistCode", "").replaceAll("/", "_")
                + sharedPreferences.getString("UserCode", "") + "SYNC_DATE",
                "LAST_SYNC_FAILED");
        edit.commit();
    }
}

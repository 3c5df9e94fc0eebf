package com.mapbox.mapboxsdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The app's own static helpers (not Mapbox): date text of the feeds, network state.
 */
public class f {

    /**
     * Date forms the feeds send, longest first. A 'T' between date and time is read as a space.
     */
    private static final String[] FEED_DATE_FORMATS = {
            "yyyy-MM-dd HH:mm:ss.SSS", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"};

    /**
     * True when the device has a connected network.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // getSystemService can return null and getActiveNetworkInfo is null when no network is
        // active; both cases report no network instead of throwing.
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    /**
     * Parses a feed's date text, e.g. "2024-03-05" or "2024-03-05 14:30:00", in local time.
     * Returns null for null, "null" or text in no known form.
     */
    public static Date parseFeedDate(String text) {
        if (text == null) {
            return null;
        }
        // Trimming and turning 'T' into a space let "2024-03-05T14:30:00" match the space form.
        // The text "null" matches no form, so it ends at the final return.
        String value = text.trim().replace('T', ' ');
        for (String format : FEED_DATE_FORMATS) {
            // A new parser for each try, since a SimpleDateFormat keeps parse state and must not
            // be shared between threads.
            SimpleDateFormat parser = new SimpleDateFormat(format, Locale.ENGLISH);
            // Non-lenient parsing rejects "2024-13-40" instead of rolling it over into the next
            // year.
            parser.setLenient(false);
            ParsePosition position = new ParsePosition(0);
            Date date = parser.parse(value, position);
            // The whole text must be read. "yyyy-MM-dd" reads only 10 of the 19 characters of
            // "2024-03-05 14:30:00", so trailing text is never dropped silently; "2024-03-05
            // 14:30" matches no form and gives null.
            if (date != null && position.getIndex() == value.length()) {
                return date;
            }
        }
        return null;
    }

    /**
     * Decimal text of an amount or quantity with two decimals, e.g. "12.5" gives "12.50".
     */
    public static String twoDecimals(String number) {
        // Null or non-numeric text throws. HALF_UP turns "2.345" into "2.35" and "2.344" into
        // "2.34", and toPlainString writes "1E+3" as "1000.00" with no exponent.
        return new java.math.BigDecimal(number).setScale(2, java.math.RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * Same as parseFeedDate, as a java.sql.Date.
     */
    public static java.sql.Date parseFeedSqlDate(String text) {
        Date date = parseFeedDate(text);
        // The milliseconds carry over unchanged, and null stays null.
        return date == null ? null : new java.sql.Date(date.getTime());
    }

    /**
     * The password hash the server keeps: SHA-256 of the UTF-8 text, as lowercase hex.
     */
    public static String passwordHash(String password) throws NoSuchAlgorithmException {
        // A fixed UTF-8 keeps the hash the same on every device whatever its default charset; a
        // null password throws.
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            // %02x keeps leading zeros (0x0a gives "0a") and prints a negative byte unsigned (-1
            // gives "ff"), so the result is always 64 characters.
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    /**
     * True for a login id of letters and digits only; false for an empty id.
     */
    public static boolean isAlphanumeric(String id) {
        // matches needs the whole id to fit, and '+' needs at least one character. Only ASCII
        // letters count, so "é" gives false; null throws.
        return id.matches("[A-Za-z0-9]+");
    }

    /**
     * The device's id, sent as imei with the login.
     */
    public static String deviceId(Context context) {
        return android.provider.Settings.Secure.getString(context.getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID);
    }

    /**
     * True when the app may read the precise location.
     */
    public static boolean hasLocationPermission(Context context) {
        // Only the fine permission counts; an app granted coarse location alone gets false.
        return context.checkCallingOrSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION)
                == android.content.pm.PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The reference time in milliseconds, the network time that the device keeps, to check the
     * device's clock against; an IOException when the device has none.
     */
    public static long a() throws java.io.IOException {
        try {
            // DateTimeException is wrapped so callers handle a single IOException for "no network
            // time".
            return android.os.SystemClock.currentNetworkTimeClock().millis();
        } catch (java.time.DateTimeException e) {
            throw new java.io.IOException("no network time", e);
        }
    }
}

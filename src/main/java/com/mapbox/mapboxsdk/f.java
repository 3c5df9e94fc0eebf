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
    public static boolean a(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    /**
     * Parses a feed's date text, e.g. "2024-03-05" or "2024-03-05 14:30:00", in local time.
     * Returns null for null, "null" or text in no known form.
     */
    public static Date d(String text) {
        if (text == null) {
            return null;
        }
        String value = text.trim().replace('T', ' ');
        for (String format : FEED_DATE_FORMATS) {
            SimpleDateFormat parser = new SimpleDateFormat(format, Locale.ENGLISH);
            parser.setLenient(false);
            ParsePosition position = new ParsePosition(0);
            Date date = parser.parse(value, position);
            if (date != null && position.getIndex() == value.length()) {
                return date;
            }
        }
        return null;
    }

    /**
     * Same as d, as a java.sql.Date.
     */
    public static java.sql.Date e(String text) {
        Date date = d(text);
        return date == null ? null : new java.sql.Date(date.getTime());
    }

    /**
     * The password hash the server keeps: SHA-256 of the UTF-8 text, as lowercase hex.
     */
    public static String a(String password) throws NoSuchAlgorithmException {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}

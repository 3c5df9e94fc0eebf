package com.support.util.json;

import android.content.Context;
import android.preference.PreferenceManager;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Small static helpers shared by the sync handlers and screens: a JSON parser over a stream, string
 * joining, default preference writes and the current time as text.
 */
public class JsonSupport {

    /**
     * Static helpers only; no instances.
     */
    private JsonSupport() {
    }

    public static JsonParser createParser(InputStream in, JsonFactory factory) throws IOException {
        // The factory detects the stream's encoding from its first bytes.
        return factory.createParser(in);
    }

    // Joins the parts as they are, with no separator: ("/", "D1", "/", "U7") gives "/D1/U7".
    public static String concat(String... parts) {
        return newBuilder(parts).toString();
    }

    public static StringBuilder newBuilder(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            // A null part is appended as the text "null": ("a", null) gives "anull".
            builder.append(part);
        }
        return builder;
    }

    public static void putPreference(Context context, String key, String value) {
        // apply() writes in the background and returns at once; a read right after it already sees
        // the new value.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }

    public static void putPreference(Context context, String key, int value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, value).apply();
    }

    public static String formatNow(SimpleDateFormat format) {
        // Uses the given format's own time zone and locale.
        return format.format(new Date());
    }
}

package com.wipro.store.utilites;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.UUID;

/**
 * Static date helpers.
 */
public class DateUtils {

    /** The route last selected on the outlet page, kept while the page is away. */
    public static int savedRouteIndex;

    /**
     * Today at 00:00:00.000 local time, so every call on the same day gives an equal date.
     */
    public static Date getCurrentDate() {
        Calendar calendar = Calendar.getInstance();
        // HOUR_OF_DAY, not HOUR, so an afternoon call also lands on midnight.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * Today as yyyy-MM-dd, the form of the stored day-start (sync) date.
     */
    public static String getToday() {
        // Uses the device's default time zone.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /**
     * Today's midnight in the text form ORMLite stores a Date column in, which is how OrderHeader
     * keeps Order_Date.
     */
    public static String getOrderDate(Context context) {
        // S counts milliseconds padded to six digits, so midnight gives e.g. 2024-03-05
        // 00:00:00.000000.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSSSS").format(getCurrentDate());
    }

    /**
     * Parses a record timestamp written as yyyy-MMM-dd HH:mm:ss.SSS; null for null or other text.
     */
    public static Date parseDateTime(String timestamp) {
        if (timestamp == null) {
            return null;
        }
        try {
            return new SimpleDateFormat("yyyy-MMM-dd HH:mm:ss.SSS").parse(timestamp);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Parses a date written by Date.toString(), e.g. "Tue Mar 05 14:30:00 IST 2024"; null for other
     * text.
     */
    public static Date parseDate(String text) {
        try {
            // Locale.US so day and month names parse whatever the device language.
            return new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", java.util.Locale.US).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * The current time in the text form ORMLite stores a Date column in, as a row's timestamp.
     */
    public static String getTimestamp() {
        // At 14:30:00.123 this gives 14:30:00.000123, since S pads the milliseconds to six digits.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSSSS").format(new Date());
    }

    /**
     * The time part of an upload key: the timestamp text with only its letters and digits, e.g.
     * "2024-Mar-05 14:30:00.123" gives "2024Mar05143000123".
     */
    public static String toKey(String timestamp) {
        // Only ASCII letters and digits are kept.
        return timestamp.replaceAll("[^A-Za-z0-9]", "");
    }

    /**
     * A key of its own for each survey response sent.
     */
    public static String getExtendedKey() {
        // Random, so each response gets a different key.
        return UUID.randomUUID().toString();
    }
}

package com.umeng.comm.core.utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * This class contains static utility methods to format date, time.
 */
public class TimeFormatUtils {

    // Milliseconds per second
    public static final long SECOND_MILLIS = 1000;

    // Milliseconds per minute
    public static final long MINUTE_MILLIS = 60 * SECOND_MILLIS;

    // Milliseconds per hour
    public static final long HOUR_MILLIS = 60 * MINUTE_MILLIS;

    // Milliseconds per day
    public static final long DAY_MILLIS = 24 * HOUR_MILLIS;

    /**
     * Used as an approximate year length when turning a year difference into days, so leap years
     * are not counted.
     */
    public static final int DAYS_PER_YEAR = 365;

    public static final String JUST_NOW = "刚刚";

    public static final String MINUTES_AGO = "分钟前";

    public static final String HOURS_AGO = "小时前";

    public static final String YESTERDAY_PREFIX = "昨天 ";

    public static final String DAY_BEFORE_YESTERDAY_PREFIX = "前天 ";

    public static final String YEARS_AGO = "年前";

    /**
     * Date format
     */
    @SuppressLint("SimpleDateFormat")
    public static SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Same fields as DATE_FORMAT with no space between date and time, e.g. "2015-03-0812:30:00";
     * used only as a fallback parser.
     */
    public static SimpleDateFormat COMPACT_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-ddHH:mm:ss");

    /**
     * Transforms the input date string into a time relative to now. Returns the
     * input unchanged if it is empty or cannot be parsed.
     */
    public static String formatDateString(String date) {
        // Empty or null input skips parsing and is returned unchanged.
        if (!TextUtils.isEmpty(date)) {
            try {
                Date d = DATE_FORMAT.parse(date);
                // Tries the spaced format first; on any exception the compact format is tried
                // instead.
                date = formatRelative(d);
            } catch (Exception e) {
                // try compact format
                Date d = parseCompact(date);
                // If both formats fail, the original string is returned as it came in.
                if (d != null) {
                    date = formatRelative(d);
                }
            }
        }
        return date;
    }

    /**
     * Returns null instead of throwing when the string does not match the compact pattern.
     */
    private static Date parseCompact(String date) {
        Date d = null;
        try {
            d = COMPACT_DATE_FORMAT.parse(date);
        } catch (ParseException e1 ) {
        }
        return d;
    }

    /**
     * Parses a date string to milliseconds, or 0 if it cannot be parsed.
     */
    public static long parseToMillis(String date) {
        // Empty input and input matching neither pattern both fall through to 0.
        if (!TextUtils.isEmpty(date)) {
            try {
                Date d = DATE_FORMAT.parse(date);
                return d.getTime();
            } catch (ParseException e) {
                // try compact format
                Date d = parseCompact(date);
                if (d != null) {
                    return d.getTime();
                }
            }
        }
        return 0;
    }

    /**
     * Transforms a Date into a string relative to now.
     */
    public static String formatRelative(Date refTime) {
        String result = "";
        // Today or yesterday or before yesterday.
        int dayDiff = dayDifference(refTime);
        long diff = elapsedSince(refTime);
        // Same calendar day: shows minutes or hours ago. A future time gives a negative diff and
        // shows as just now.
        if (dayDiff == 0) {
            result = formatElapsed(diff);
        } else if (dayDiff == 1) {
            result = YESTERDAY_PREFIX + formatTimeOfDay(refTime);
        } else if (dayDiff == 2) {
            result = DAY_BEFORE_YESTERDAY_PREFIX + formatTimeOfDay(refTime);
        } else {
            result = formatDateOfYear(refTime);
        }
        return result;
    }

    /**
     * Positive when refTime is in the past, negative when it lies in the future.
     */
    private static long elapsedSince(Date refTime) {
        final long now = System.currentTimeMillis();
        final long refMillis = refTime.getTime();
        final long diff = now - refMillis;
        return diff;
    }

    private static String formatElapsed(long diff) {
        String result;
        if (diff < MINUTE_MILLIS) {
            result = JUST_NOW;
        } else if (diff <= HOUR_MILLIS) {  // 1-hour
            result = (diff / MINUTE_MILLIS) + MINUTES_AGO;
        } else {
            result = (diff / HOUR_MILLIS) + HOURS_AGO;
        }
        return result;
    }

    /**
     * @param refTime Calculate refTime is today or yesterday or before yesteday or
     *                even longer.
     * @return the number of days between today and refTime
     */
    private static int dayDifference(Date refTime) {
        Calendar referenceClendar = Calendar.getInstance();
        int referenceDay = referenceClendar.get(Calendar.DAY_OF_YEAR);
        int referenceYear = referenceClendar.get(Calendar.YEAR);

        referenceClendar.setTime(refTime);
        int centerDay = referenceClendar.get(Calendar.DAY_OF_YEAR);
        int centerYear = referenceClendar.get(Calendar.YEAR);

        // Example: today is day 5 of one year, refTime is day 360 of the year before: 5 - 360 +
        // 365 = 10 days.
        int dayDiff = referenceDay - centerDay + (referenceYear - centerYear) * DAYS_PER_YEAR;
        return dayDiff;
    }

    private static String formatTimeOfDay(Date date) {
        // A new formatter on each call, so the shared static formats are not touched.
        SimpleDateFormat sdf = (SimpleDateFormat)SimpleDateFormat.getInstance();
        sdf.applyPattern("HH:mm");
        return sdf.format(date);
    }

    private static String formatDateOfYear(Date date) {
        String result;
        SimpleDateFormat sdf = (SimpleDateFormat)SimpleDateFormat.getInstance();
        int dayDiff = dayDifference(date);
        String pattern;
        // A year or more back shows whole years then month-day, e.g. dayDiff 400 gives "1" plus
        // the years suffix plus "MM-dd"; younger dates show month-day and time.
        if (dayDiff >= DAYS_PER_YEAR) {
            pattern = "MM-dd";
            result = dayDiff / DAYS_PER_YEAR + YEARS_AGO;
        } else {
            pattern = "MM-dd HH:mm";
            result = "";
        }
        sdf.applyPattern(pattern);
        return result + sdf.format(date);
    }
}

package com.bravora.commonutils.utils;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date formatting and arithmetic. Server times (message, login and cloud end times) are in
 * seconds; time bar times are in milliseconds.
 */
public class DateUtil {

    private static final long SECONDS_OF_DAY = 24 * 60 * 60;

    /**
     * Today as yyyy-MM-dd.
     */
    public static String currentTimeYmd() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    /**
     * The date of a time in seconds with its weekday, e.g. "2020-05-04 Monday", in the language
     * of the context.
     */
    public static String getDateWeek(Context context, long timeSeconds) {
        Locale locale = context.getResources().getConfiguration().locale;
        return new SimpleDateFormat("yyyy-MM-dd EEEE", locale).format(new Date(timeSeconds * 1000));
    }

    /**
     * The clock time (HH:mm) of a time in seconds.
     */
    public static String getTime(long timeSeconds) {
        return new SimpleDateFormat("HH:mm", Locale.US).format(new Date(timeSeconds * 1000));
    }

    /**
     * Whether two times in milliseconds fall on the same day in the given time zone.
     */
    public static boolean isTheSameDay(long time1, long time2, String timeZone) {
        TimeZone zone = TimeZone.getTimeZone(timeZone);
        Calendar c1 = Calendar.getInstance(zone);
        c1.setTimeInMillis(time1);
        Calendar c2 = Calendar.getInstance(zone);
        c2.setTimeInMillis(time2);
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * The hours part of a duration in seconds.
     */
    public static int parseHour(int seconds) {
        return seconds / 3600;
    }

    /**
     * The minutes part (0-59) of a duration in seconds.
     */
    public static int parseMinute(int seconds) {
        return seconds % 3600 / 60;
    }

    /**
     * The seconds part (0-59) of a duration in seconds.
     */
    public static int parseSecond(int seconds) {
        return seconds % 60;
    }

    /**
     * Whole days left from now until an end time in seconds; negative once it has passed.
     */
    public static int remainDay(long endTimeSeconds) {
        long now = System.currentTimeMillis() / 1000;
        return (int) Math.floor((endTimeSeconds - now) / (double) SECONDS_OF_DAY);
    }

    /**
     * Seconds of a service left: from now, or from its start when it has not started yet, until
     * its end (times in seconds); negative once it has ended.
     */
    private static long remainSeconds(long startTimeSeconds, long endTimeSeconds) {
        long now = System.currentTimeMillis() / 1000;
        return endTimeSeconds - Math.max(now, startTimeSeconds);
    }

    /**
     * Whole days left of a service running from a start to an end time in seconds; negative once
     * it has ended.
     */
    public static int remainDay(long startTimeSeconds, long endTimeSeconds) {
        return (int) Math.floor(remainSeconds(startTimeSeconds, endTimeSeconds) / (double) SECONDS_OF_DAY);
    }

    /**
     * The hours (0-23) left beyond the whole days of remainDay(start, end); 0 once it has ended.
     */
    public static int remainHour(long startTimeSeconds, long endTimeSeconds) {
        long left = remainSeconds(startTimeSeconds, endTimeSeconds);
        return left <= 0 ? 0 : (int) (left % SECONDS_OF_DAY / 3600);
    }
}

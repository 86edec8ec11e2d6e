package com.bravora.commonutils.utils.protocol;

import com.bravora.commonutils.utils.JAGson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Daylight saving time rules as the device takes them, and the times they give.
 * <p>
 * A rule is the JSON of RemoteInfo.DaylightSavingTimeClass:
 * {"Enabled":true,"Country":"Germany","Offset":60,"Week":[{"Type":"start",...},{"Type":"end",...}]}
 * where each Week entry names a moment as "Weekday of the Week-th week of Month at Hour:Minute":
 * Month 1-12, Week 1-4 or 5 for the last one, Weekday 0 (Sunday) - 6 (Saturday). Offset is in
 * minutes.
 */
public class DaylightSavingTimeUtil {

    public static final int COUNTRY_GERMANY = 101;
    public static final int COUNTRY_NETHERLANDS = 102;
    public static final int COUNTRY_POLAND = 103;
    public static final int COUNTRY_IRAN = 104;
    public static final int COUNTRY_ISRAEL = 105;
    /** Shown to the user as Brazil: the southern rule that runs over the new year. */
    public static final int COUNTRY_GREENLAND = 106;
    public static final int COUNTRY_WASHINGTON = 107;
    public static final int COUNTRY_CANBERRA = 108;

    /** Week value meaning the last such weekday of the month. */
    public static final int LAST_WEEK = 5;

    private static final int SUNDAY = 0;
    private static final int FRIDAY = 5;

    private DaylightSavingTimeUtil() {
    }

    /**
     * The rule JSON of a country code, with the moments of the given year (some rules fall on a
     * fixed date, whose week and weekday change from year to year). An unknown code gives the
     * Greenland rule.
     */
    public static String getString(int countryCode, int year) {
        JsonObject dst = new JsonObject();
        dst.addProperty("Enabled", true);
        dst.addProperty("Offset", 60);
        JsonArray week = new JsonArray();
        switch (countryCode) {
            case COUNTRY_GERMANY:
            case COUNTRY_NETHERLANDS:
            case COUNTRY_POLAND:
                // EU: last Sunday of March 02:00 to last Sunday of October 03:00.
                dst.addProperty("Country", countryName(countryCode));
                week.add(rule("start", 3, LAST_WEEK, SUNDAY, 2, 0));
                week.add(rule("end", 10, LAST_WEEK, SUNDAY, 3, 0));
                break;
            case COUNTRY_IRAN:
                // 22 March 00:00 to 22 September 00:00.
                dst.addProperty("Country", countryName(countryCode));
                week.add(ruleOnDate("start", year, 3, 22, 0, 0));
                week.add(ruleOnDate("end", year, 9, 22, 0, 0));
                break;
            case COUNTRY_ISRAEL: {
                // The Friday before the last Sunday of March 02:00 to the last Sunday of October
                // 02:00.
                dst.addProperty("Country", countryName(countryCode));
                int lastSunday = dayOf(year, 3, LAST_WEEK, SUNDAY);
                week.add(ruleOnDate("start", year, 3, lastSunday - 2, 2, 0));
                week.add(rule("end", 10, LAST_WEEK, SUNDAY, 2, 0));
                break;
            }
            case COUNTRY_WASHINGTON:
                // Second Sunday of March 02:00 to first Sunday of November 02:00.
                dst.addProperty("Country", countryName(countryCode));
                week.add(rule("start", 3, 2, SUNDAY, 2, 0));
                week.add(rule("end", 11, 1, SUNDAY, 2, 0));
                break;
            case COUNTRY_CANBERRA:
                // First Sunday of October 02:00 to first Sunday of April 03:00 (next year).
                dst.addProperty("Country", countryName(countryCode));
                week.add(rule("start", 10, 1, SUNDAY, 2, 0));
                week.add(rule("end", 4, 1, SUNDAY, 3, 0));
                break;
            case COUNTRY_GREENLAND:
            default:
                // First Sunday of November 00:00 to third Sunday of February 00:00 (next year).
                dst.addProperty("Country", countryName(COUNTRY_GREENLAND));
                week.add(rule("start", 11, 1, SUNDAY, 0, 0));
                week.add(rule("end", 2, 3, SUNDAY, 0, 0));
                break;
        }
        dst.add("Week", week);
        return JAGson.getInstance().toJson(dst);
    }

    /**
     * The moment of a rule in the phone's time zone, in milliseconds.
     *
     * @param year 0 or less for the current year
     */
    public static long getTimeFromDaylight(int year, int month, int week, int weekday, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        if (year <= 0) {
            year = calendar.get(Calendar.YEAR);
        }
        return toCalendar(calendar, year, month, week, weekday, hour, minute).getTimeInMillis();
    }

    /**
     * The moment of a rule as wall-clock time counted in UTC, in seconds: compare it with the
     * current UTC seconds plus the device's time zone offset.
     */
    public static int getTimeFromDaylightByInteger(int year, int month, int week, int weekday, int hour, int minute) {
        Calendar calendar = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        if (year <= 0) {
            year = calendar.get(Calendar.YEAR);
        }
        return (int) (toCalendar(calendar, year, month, week, weekday, hour, minute).getTimeInMillis() / 1000L);
    }

    private static Calendar toCalendar(Calendar calendar, int year, int month, int week, int weekday, int hour, int minute) {
        calendar.clear();
        calendar.set(year, month - 1, dayOf(year, month, week, weekday), hour, minute, 0);
        return calendar;
    }

    /**
     * Day of month of the week-th given weekday (week 5 or a week past the month's end: the last).
     */
    static int dayOf(int year, int month, int week, int weekday) {
        Calendar calendar = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        calendar.clear();
        calendar.set(year, month - 1, 1);
        int daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        int firstWeekday = calendar.get(Calendar.DAY_OF_WEEK) - 1; // 0 = Sunday
        int first = 1 + ((weekday - firstWeekday) % 7 + 7) % 7;
        int day = first + (Math.max(week, 1) - 1) * 7;
        while (day > daysInMonth) {
            day -= 7;
        }
        return day;
    }

    private static JsonObject rule(String type, int month, int week, int weekday, int hour, int minute) {
        JsonObject rule = new JsonObject();
        rule.addProperty("Type", type);
        rule.addProperty("Month", month);
        rule.addProperty("Week", week);
        rule.addProperty("Weekday", weekday);
        rule.addProperty("Hour", hour);
        rule.addProperty("Minute", minute);
        return rule;
    }

    /**
     * A rule on a fixed date of the year, as week and weekday: the last such weekday of the month
     * becomes week 5.
     */
    private static JsonObject ruleOnDate(String type, int year, int month, int day, int hour, int minute) {
        Calendar calendar = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        calendar.clear();
        calendar.set(year, month - 1, day);
        int daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        int weekday = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        int week = day + 7 > daysInMonth ? LAST_WEEK : (day - 1) / 7 + 1;
        return rule(type, month, week, weekday, hour, minute);
    }

    private static String countryName(int countryCode) {
        switch (countryCode) {
            case COUNTRY_GERMANY:
                return "Germany";
            case COUNTRY_NETHERLANDS:
                return "Netherlands";
            case COUNTRY_POLAND:
                return "Poland";
            case COUNTRY_IRAN:
                return "Iran";
            case COUNTRY_ISRAEL:
                return "Israel";
            case COUNTRY_WASHINGTON:
                return "Washington";
            case COUNTRY_CANBERRA:
                return "Canberra";
            case COUNTRY_GREENLAND:
            default:
                return "Greenland";
        }
    }
}

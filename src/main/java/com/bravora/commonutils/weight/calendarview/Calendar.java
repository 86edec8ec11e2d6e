package com.bravora.commonutils.weight.calendarview;

import java.io.Serializable;

/**
 * One day of the calendar view: year, month (1-12) and day of month, and whether it carries a
 * mark (a "scheme", e.g. a day with recordings).
 */
public class Calendar implements Serializable {

    private final int mYear;
    private final int mMonth;
    private final int mDay;
    private boolean mScheme;

    public Calendar(int year, int month, int day) {
        mYear = year;
        mMonth = month;
        mDay = day;
    }

    public int getYear() {
        return mYear;
    }

    public int getMonth() {
        return mMonth;
    }

    public int getDay() {
        return mDay;
    }

    public boolean hasScheme() {
        return mScheme;
    }

    void setScheme(boolean scheme) {
        mScheme = scheme;
    }

    /**
     * The start of this day in the device's time zone, in milliseconds.
     */
    public long getTimeInMillis() {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.clear();
        calendar.set(mYear, mMonth - 1, mDay);
        return calendar.getTimeInMillis();
    }

    /**
     * A sortable key, yyyyMMdd as a number.
     */
    int key() {
        return mYear * 10000 + mMonth * 100 + mDay;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Calendar && ((Calendar) o).key() == key();
    }

    @Override
    public int hashCode() {
        return key();
    }

    @Override
    public String toString() {
        return String.format(java.util.Locale.US, "%04d-%02d-%02d", mYear, mMonth, mDay);
    }
}

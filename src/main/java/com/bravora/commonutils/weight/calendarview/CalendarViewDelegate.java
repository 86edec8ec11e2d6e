package com.bravora.commonutils.weight.calendarview;

import android.content.Context;
import android.graphics.Color;

/**
 * The settings a CalendarView shares with its parts (the week bar, the month grid): colours,
 * sizes, the first day of the week (1 Sunday, 2 Monday, 7 Saturday) and the range of days that may
 * be picked.
 */
public class CalendarViewDelegate {

    private final int mWeekTextSize;
    private final int mCalendarPadding;
    private int mWeekTextColor = 0xFF999999;
    private int mWeekBackground = Color.WHITE;
    private int mWeekStart = 1;
    private int mDayTextColor = 0xFF333333;
    private int mOtherTextColor = 0xFFCCCCCC;
    private int mSelectedColor = 0xFF4D8EFF;
    private int mSchemeColor = 0xFFFF8A00;
    private Calendar mMinDay;
    private Calendar mMaxDay;

    CalendarViewDelegate(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        mWeekTextSize = (int) (12 * density);
        mCalendarPadding = (int) (8 * density);
    }

    public int getWeekTextSize() {
        return mWeekTextSize;
    }

    public int getWeekTextColor() {
        return mWeekTextColor;
    }

    public int getWeekBackground() {
        return mWeekBackground;
    }

    public int getCalendarPadding() {
        return mCalendarPadding;
    }

    public int getWeekStart() {
        return mWeekStart;
    }

    void setWeekStart(int weekStart) {
        mWeekStart = weekStart;
    }

    int getDayTextColor() {
        return mDayTextColor;
    }

    int getOtherTextColor() {
        return mOtherTextColor;
    }

    int getSelectedColor() {
        return mSelectedColor;
    }

    int getSchemeColor() {
        return mSchemeColor;
    }

    void setRange(Calendar minDay, Calendar maxDay) {
        mMinDay = minDay;
        mMaxDay = maxDay;
    }

    /**
     * Whether the day lies inside the range set (no bound when unset).
     */
    boolean isInRange(Calendar day) {
        return (mMinDay == null || day.key() >= mMinDay.key()) && (mMaxDay == null || day.key() <= mMaxDay.key());
    }
}

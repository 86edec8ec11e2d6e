package com.bravora.commonutils.weight.calendarview;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The row of weekday names above the month grid. Subclasses may bring their own seven TextViews
 * (and their own names); when none are there, setup adds seven plain ones.
 */
public class WeekBar extends LinearLayout {

    private static final String[] NAMES = {"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};

    public WeekBar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    /**
     * Takes the delegate's sizes and colours; called once by the CalendarView.
     */
    protected void setup(CalendarViewDelegate delegate) {
        if (getChildCount() == 0) {
            for (int i = 0; i < 7; i++) {
                TextView textView = new TextView(getContext());
                textView.setGravity(Gravity.CENTER);
                addView(textView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
            }
        }
        setTextSize(delegate.getWeekTextSize());
        setTextColor(delegate.getWeekTextColor());
        setBackgroundColor(delegate.getWeekBackground());
        setPadding(delegate.getCalendarPadding(), 0, delegate.getCalendarPadding(), 0);
        onWeekStartChange(delegate.getWeekStart());
    }

    /**
     * Relabels the columns for a week starting on weekStart (1 Sunday, 2 Monday, 7 Saturday).
     */
    protected void onWeekStartChange(int weekStart) {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setText(getWeekString(i, weekStart));
        }
    }

    protected void setTextColor(int color) {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(color);
        }
    }

    /**
     * size in pixels.
     */
    protected void setTextSize(int size) {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }

    protected String getWeekString(int position, int weekStart) {
        int first = weekStart == 2 ? 1 : weekStart == 7 ? 6 : 0;
        return NAMES[(first + position) % 7];
    }
}

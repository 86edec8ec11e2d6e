package com.bravora.modulemain.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.bravora.commonutils.weight.calendarview.Calendar;
import com.bravora.commonutils.weight.calendarview.CalendarView;
import com.dalvafen.bussiness.device.event.EventProperty;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

/**
 * Month calendar for picking the day of the event playback. The day of the time given through
 * setCurrentTime (or the argument "key_time_selected", device-local seconds read as GMT) is
 * selected; days of the last twelve months up to today may be picked, and the days that have
 * recordings (loadRecordSchedule) carry a dot.
 */
public class DatePickerDialog extends DialogFragment {

    public static final String KEY_TIME_SELECTED = "key_time_selected";

    private CalendarView mCalendarView;
    private CalendarView.OnCalendarSelectListener mOnCalendarSelectListener;
    private int mCurrentTime = -1;
    private final Set<Calendar> mSchemeDays = new HashSet<>();

    public void setOnCalendarSelectListener(CalendarView.OnCalendarSelectListener listener) {
        mOnCalendarSelectListener = listener;
        if (mCalendarView != null) {
            mCalendarView.setOnCalendarSelectListener(listener);
        }
    }

    /**
     * The time (seconds) whose day is selected when the dialog shows.
     */
    public void setCurrentTime(int second) {
        mCurrentTime = second;
        if (mCalendarView != null) {
            selectTime(second);
        }
    }

    /**
     * Marks the days on which these recordings start; null clears the marks.
     */
    public void loadRecordSchedule(List<EventProperty> records) {
        mSchemeDays.clear();
        if (records != null) {
            for (EventProperty record : records) {
                if (record != null) {
                    mSchemeDays.add(toCalendar(record.getStartTime()));
                }
            }
        }
        if (mCalendarView != null) {
            mCalendarView.setSchemeDate(mSchemeDays);
        }
    }

    public boolean isShowing() {
        return getDialog() != null && getDialog().isShowing();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        mCalendarView = new CalendarView(inflater.getContext());
        mCalendarView.setBackgroundColor(Color.WHITE);
        int padding = (int) (8 * inflater.getContext().getResources().getDisplayMetrics().density);
        mCalendarView.setPadding(padding, padding, padding, padding);
        mCalendarView.setOnCalendarSelectListener(mOnCalendarSelectListener);

        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar yearAgo = java.util.Calendar.getInstance();
        yearAgo.add(java.util.Calendar.MONTH, -11);
        yearAgo.set(java.util.Calendar.DAY_OF_MONTH, 1);
        mCalendarView.setRange(
                new Calendar(yearAgo.get(java.util.Calendar.YEAR), yearAgo.get(java.util.Calendar.MONTH) + 1, 1),
                new Calendar(today.get(java.util.Calendar.YEAR), today.get(java.util.Calendar.MONTH) + 1,
                        today.get(java.util.Calendar.DAY_OF_MONTH)));
        mCalendarView.setSchemeDate(mSchemeDays);

        int time = mCurrentTime;
        Bundle arguments = getArguments();
        if (time < 0 && arguments != null) {
            time = arguments.getInt(KEY_TIME_SELECTED, -1);
        }
        if (time < 0) {
            long now = System.currentTimeMillis();
            time = (int) ((now + TimeZone.getDefault().getOffset(now)) / 1000);
        }
        selectTime(time);
        return mCalendarView;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() == null || getDialog().getWindow() == null) {
            return;
        }
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.9f);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mCalendarView = null;
    }

    private void selectTime(int second) {
        Calendar day = toCalendar(second);
        // scrollToCalendar reports the day with isClick false, which callers ignore.
        mCalendarView.scrollToCalendar(day.getYear(), day.getMonth(), day.getDay());
    }

    private static Calendar toCalendar(int second) {
        java.util.Calendar calendar = java.util.Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        calendar.setTimeInMillis(second * 1000L);
        return new Calendar(calendar.get(java.util.Calendar.YEAR), calendar.get(java.util.Calendar.MONTH) + 1,
                calendar.get(java.util.Calendar.DAY_OF_MONTH));
    }
}

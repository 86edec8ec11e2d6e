/*
 * Keeps the shown month (mYear, mMonth), the selected day and the set of marked days, and draws
 * the grid from them in an inner view. dayAt computes each cell's day on demand from the shown
 * month and the delegate's week start, both for drawing and for turning a tap into a day, so
 * changing the month only needs a redraw. Taps go through onDayClicked, which checks the range,
 * updates the selection, switches month for a neighbouring month's day and notifies the listener.
 * The arrows and scrollToCalendar change the month through showMonth.
 */
package com.bravora.commonutils.weight.calendarview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * A month calendar: a title with the month and arrows to the previous and next month, the week
 * bar, and a grid of six weeks. Tapping a day inside the range selects it and reports it with
 * isClick true; a day outside the range is reported to onCalendarOutOfRange and not selected.
 * Days given as schemes (e.g. days with recordings) carry a dot.
 */
public class CalendarView extends LinearLayout {

    /**
     * Supplies the colours, padding, week start and allowed range that this view reads; the week
     * bar is given the same delegate.
     */
    private final CalendarViewDelegate mDelegate;
    private final TextView mTitleTv;
    private final MonthView mMonthView;
    private WeekBar mWeekBar;

    private int mYear;
    private int mMonth;
    private Calendar mSelected;
    /**
     * Lookups use Calendar's equals, which compares year, month and day only, so any Calendar with
     * the same date marks the cell.
     */
    private final Set<Calendar> mSchemes = new HashSet<>();

    private OnCalendarSelectListener mListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mDelegate = new CalendarViewDelegate(context);
        float density = getResources().getDisplayMetrics().density;

        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER_VERTICAL);
        TextView prev = arrow(context, "\u2039", -1);
        TextView next = arrow(context, "\u203A", 1);
        mTitleTv = new TextView(context);
        mTitleTv.setGravity(Gravity.CENTER);
        mTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mTitleTv.setTextColor(mDelegate.getDayTextColor());
        header.addView(prev, new LayoutParams((int) (48 * density), (int) (44 * density)));
        header.addView(mTitleTv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        header.addView(next, new LayoutParams((int) (48 * density), (int) (44 * density)));
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        setWeekBar(new WeekBar(context));

        mMonthView = new MonthView(context);
        // Six rows of 44 dp each, which is enough for any month in a seven-column grid.
        addView(mMonthView, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (6 * 44 * density)));

        // The view starts on today's month with today selected; no listener is set yet, so nothing
        // is reported.
        java.util.Calendar today = java.util.Calendar.getInstance();
        mSelected = new Calendar(today.get(java.util.Calendar.YEAR), today.get(java.util.Calendar.MONTH) + 1,
                today.get(java.util.Calendar.DAY_OF_MONTH));
        showMonth(mSelected.getYear(), mSelected.getMonth());
    }

    private TextView arrow(Context context, String text, final int step) {
        TextView arrow = new TextView(context);
        arrow.setText(text);
        arrow.setGravity(Gravity.CENTER);
        arrow.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        arrow.setTextColor(mDelegate.getDayTextColor());
        arrow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int month = mMonth + step;
                // Month arithmetic on 1..12. Going back from January gives month 0, so the year
                // becomes mYear + 11 / 12 - 1 = mYear - 1 and the month becomes (11 % 12) + 1 =
                // 12. Going forward from December gives month 13, which yields mYear + 1 and month
                // 1.
                showMonth(mYear + (month - 1 + 12) / 12 - 1, (month - 1 + 12) % 12 + 1);
            }
        });
        return arrow;
    }

    /**
     * Replaces the week bar, e.g. with one that has its own weekday names.
     */
    public void setWeekBar(WeekBar weekBar) {
        if (mWeekBar != null) {
            // The old bar is removed first so a replacement does not leave two bars in the layout.
            removeView(mWeekBar);
        }
        mWeekBar = weekBar;
        mWeekBar.setup(mDelegate);
        float density = getResources().getDisplayMetrics().density;
        // Index 1 places the bar right after the header and before the month grid. This holds both
        // in the constructor, before the grid has been added, and on later replacements.
        addView(mWeekBar, 1, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (32 * density)));
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        mListener = listener;
    }

    /**
     * Days that may be picked, both ends included; null leaves that end open.
     */
    public void setRange(Calendar minDay, Calendar maxDay) {
        mDelegate.setRange(minDay, maxDay);
        mMonthView.invalidate();
    }

    /**
     * Marks these days with a dot, replacing earlier marks.
     */
    public void setSchemeDate(Set<Calendar> days) {
        mSchemes.clear();
        if (days != null) {
            mSchemes.addAll(days);
        }
        mMonthView.invalidate();
    }

    public Calendar getSelectedCalendar() {
        return mSelected;
    }

    /**
     * Selects the day and shows its month, without reporting it as a click.
     */
    public void scrollToCalendar(int year, int month, int day) {
        // The listener hears of this selection with isClick false.
        mSelected = new Calendar(year, month, day);
        showMonth(year, month);
        if (mListener != null) {
            mListener.onCalendarSelect(mSelected, false);
        }
    }

    private void showMonth(int year, int month) {
        mYear = year;
        mMonth = month;
        mTitleTv.setText(String.format(Locale.getDefault(), "%04d-%02d", year, month));
        mMonthView.invalidate();
    }

    /**
     * The day in grid cell index (0..41) of the shown month, with neighbouring months' days
     * filling the first and last row.
     */
    private Calendar dayAt(int index) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        // clear() drops the current time-of-day fields so only the date set below counts.
        c.clear();
        c.set(mYear, mMonth - 1, 1);
        int firstDow = c.get(java.util.Calendar.DAY_OF_WEEK);
        // offset is the number of cells before the 1st. For example, if the 1st falls on a
        // Wednesday (DAY_OF_WEEK 4) and getWeekStart returns Sunday (1), offset is 3, so cell 0 is
        // three days before the 1st and cell 3 is the 1st itself.
        int offset = (firstDow - mDelegate.getWeekStart() + 7) % 7;
        // add rolls over month and year ends, which fills the leading and trailing cells with days
        // from the neighbouring months.
        c.add(java.util.Calendar.DAY_OF_MONTH, index - offset);
        return new Calendar(c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH) + 1,
                c.get(java.util.Calendar.DAY_OF_MONTH));
    }

    private void onDayClicked(Calendar day) {
        if (!mDelegate.isInRange(day)) {
            if (mListener != null) {
                mListener.onCalendarOutOfRange(day);
            }
            return;
        }
        mSelected = day;
        // Tapping a neighbouring month's day in the first or last row switches the display to that
        // month; otherwise only the grid is redrawn.
        if (day.getYear() != mYear || day.getMonth() != mMonth) {
            showMonth(day.getYear(), day.getMonth());
        } else {
            mMonthView.invalidate();
        }
        if (mListener != null) {
            mListener.onCalendarSelect(day, true);
        }
    }

    private class MonthView extends View {

        private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint mShapePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        MonthView(Context context) {
            super(context);
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                    context.getResources().getDisplayMetrics()));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int pad = mDelegate.getCalendarPadding();
            // The delegate's padding applies only to the left and right; the six rows share the
            // full height.
            float cellW = (getWidth() - 2f * pad) / 7f;
            float cellH = getHeight() / 6f;
            for (int i = 0; i < 42; i++) {
                Calendar day = dayAt(i);
                float cx = pad + cellW * (i % 7) + cellW / 2f;
                float cy = cellH * (i / 7) + cellH / 2f;
                boolean inMonth = day.getMonth() == mMonth;
                boolean selected = day.equals(mSelected);
                if (selected) {
                    mShapePaint.setColor(mDelegate.getSelectedColor());
                    canvas.drawCircle(cx, cy, Math.min(cellW, cellH) * 0.4f, mShapePaint);
                }
                // The selected day is drawn white on its circle; days of other months and days
                // outside the range take the other-text colour.
                int color = selected ? 0xFFFFFFFF : inMonth && mDelegate.isInRange(day)
                        ? mDelegate.getDayTextColor() : mDelegate.getOtherTextColor();
                mTextPaint.setColor(color);
                // Subtracting half of ascent plus descent puts the text's vertical middle on cy,
                // because ascent is negative.
                canvas.drawText(String.valueOf(day.getDay()), cx,
                        cy - (mTextPaint.ascent() + mTextPaint.descent()) / 2f, mTextPaint);
                if (mSchemes.contains(day)) {
                    // The scheme dot sits below the number and turns white on the selected day so
                    // it shows against the selection circle.
                    mShapePaint.setColor(selected ? 0xFFFFFFFF : mDelegate.getSchemeColor());
                    canvas.drawCircle(cx, cy + cellH * 0.28f, cellH * 0.05f, mShapePaint);
                }
            }
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                int pad = mDelegate.getCalendarPadding();
                float cellW = (getWidth() - 2f * pad) / 7f;
                float cellH = getHeight() / 6f;
                // Finds the cell from the touch position. For example, with cellW 40 and pad 10, x
                // = 95 gives col (95 - 10) / 40 = 2, the third column.
                int col = (int) ((event.getX() - pad) / cellW);
                int row = (int) (event.getY() / cellH);
                if (col >= 0 && col < 7 && row >= 0 && row < 6) {
                    onDayClicked(dayAt(row * 7 + col));
                }
            }
            // Every event is consumed, because a view that declines ACTION_DOWN never receives the
            // ACTION_UP that selects a day.
            return true;
        }
    }

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }
}

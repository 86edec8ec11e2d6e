/*
 * Calendar week-header bar that fills its child text views with localized weekday names and draws
 * a thin divider under them. The constructor builds the seven names in Sunday-first order. The
 * calendar then calls setup for colors, text size and padding, and onWeekStartChange to relabel
 * the cells through getWeekString. Inflation, styling and relabeling run only when the runtime
 * class is exactly this one, so a subclass must do its own.
 */
package com.bravora.modulemain.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.bravora.commonutils.utils.DisplayUtil;
import com.bravora.commonutils.weight.calendarview.CalendarViewDelegate;
import com.bravora.commonutils.weight.calendarview.WeekBar;
import com.bravora.modulemain.R;
import com.bravora.modulesrc.SrcStringManager;

import java.util.ArrayList;
import java.util.List;

public class PlayWeekBarView extends WeekBar {

    private CalendarViewDelegate mDelegate;
    private Paint mPaint;

    /**
     * Weekday names run from index 0 for Sunday to 6 for Saturday, and getWeekString rotates into
     * this list.
     */
    List<String> listWeeks;

    public PlayWeekBarView(Context context) {
        super(context);
        // Inflation of the seven cells is skipped for subclasses, which supply their own children.
        if ("com.bravora.modulemain.widget.PlayWeekBarView".equals(getClass().getName())) {
            LayoutInflater.from(context).inflate(R.layout.cv_week_bar, this, true);
        }

        listWeeks = new ArrayList<>();
        listWeeks.add(context.getResources().getString(SrcStringManager.SRC_Sunday));
        listWeeks.add(context.getResources().getString(SrcStringManager.SRC_Monday));
        listWeeks.add(context.getResources().getString(SrcStringManager.SRC_Tuesday));
        listWeeks.add(context.getResources().getString(SrcStringManager.SRC_Wednesday));
        listWeeks.add(context.getResources().getString(SrcStringManager.SRC_Thursday));
        listWeeks.add(context.getResources().getString(SrcStringManager.SRC_Friday));
        listWeeks.add(context.getResources().getString(SrcStringManager.SRC_Saturday));

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        mPaint.setColor(getResources().getColor(R.color.src_line_c9));
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onWeekStartChange(int weekStart) {
        if (!"com.bravora.modulemain.widget.PlayWeekBarView".equalsIgnoreCase(getClass().getName())) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            // Every child is cast to TextView, so the inflated layout must hold only text views.
            TextView textView = (TextView) getChildAt(i);
            textView.setText(getWeekString(i, weekStart));
        }

    }

    @Override
    protected void setTextColor(int color) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView textView = (TextView) getChildAt(i);
            textView.setTextColor(color);
        }
    }

    // weekStart: 1 = week starts on Sunday, 2 = on Monday, otherwise on Saturday
    @Override
    protected String getWeekString(int position, int weekStart) {
        if (listWeeks == null) return "";
        // Example: with weekStart 2, position 0 gives index 1 (Monday) and position 6 wraps to 0
        // (Sunday); with any other value, position 0 gives index 6 (Saturday) and position 3 gives
        // index 2 (Tuesday).
        if (weekStart == 1) {
            return listWeeks.get(position);
        } else if (weekStart == 2) {
            return listWeeks.get(position == 6 ? 0 : position + 1);
        } else {
            return listWeeks.get(position == 0 ? 6 : position - 1);
        }
    }

    @Override
    protected void setup(CalendarViewDelegate delegate) {
        // The delegate is kept even for subclasses, which return before any of the styling below.
        mDelegate = delegate;
        if (!"com.bravora.modulemain.widget.PlayWeekBarView".equalsIgnoreCase(getClass().getName())) {
            return;
        }
        setTextSize(delegate.getWeekTextSize());
        setTextColor(delegate.getWeekTextColor());

        setBackgroundColor(delegate.getWeekBackground());
        setPadding(delegate.getCalendarPadding(), 0, delegate.getCalendarPadding(), 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mPaint == null || getMeasuredHeight() <= 0 || getMeasuredWidth() <= 0) {
            return;
        }

        // Draws a line across the bottom edge, inset 15dp at both ends, from half a dp above the
        // bottom on the left to the bottom on the right.
        float strokeWidth = DisplayUtil.dip2px(getContext(), 0.5f);
        float padding = DisplayUtil.dip2px(getContext(), 15);
        canvas.drawLine(padding, getMeasuredHeight() - strokeWidth, getMeasuredWidth() - padding, getMeasuredHeight(), mPaint);
    }
}

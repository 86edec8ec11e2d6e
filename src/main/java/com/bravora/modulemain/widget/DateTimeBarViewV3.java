package com.bravora.modulemain.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.SparseIntArray;

import com.bravora.commonutils.pojo.TimeBarInfo;
import com.bravora.commonutils.weight.DateTimeBarViewForSecond;
import com.dalvafen.bussiness.device.event.EventProperty;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * The event time bar of the playback screens. It is the seconds time bar of commonutils, driven in
 * whole seconds (device-local seconds, drawn as GMT like the base bar), with the recordings of a
 * day drawn as blocks coloured by event type. Moving the bar onto another day than the marked one
 * reports the new time through OnTimeChangedListener, so the screen can search that day.
 */
public class DateTimeBarViewV3 extends DateTimeBarViewForSecond {

    private static final int DEFAULT_BLOCK_COLOR = Color.parseColor("#FF3A8FE8");

    private final SparseIntArray mBlockColors = new SparseIntArray();
    private OnTimeChangedListener mOnTimeChangedListener;
    private OnTimeBarMoveListener mOnTimeBarMoveListener;
    /**
     * The day (as yyyyMMdd) whose recordings are shown; -1 before the first mark.
     */
    private int mMarkedDate = -1;

    public DateTimeBarViewV3(Context context) {
        super(context);
        init();
    }

    public DateTimeBarViewV3(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DateTimeBarViewV3(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        super.setOnTimeBarMoveListener(new DateTimeBarViewForSecond.OnTimeBarMoveListener() {
            @Override
            public void onTimeBarMove(long currentTime) {
                int second = (int) (currentTime / 1000);
                if (mOnTimeBarMoveListener != null) {
                    mOnTimeBarMoveListener.onTimeBarMove(second);
                }
                checkDateChanged(second);
            }

            @Override
            public void onTimeBarMoveStop() {
                if (mOnTimeBarMoveListener != null) {
                    mOnTimeBarMoveListener.onTimeBarMoveStop();
                }
            }

            @Override
            public void onTimeBarScale(int newProgress, boolean isFromUser) {
                if (mOnTimeBarMoveListener != null) {
                    mOnTimeBarMoveListener.onTimeBarScale(newProgress, isFromUser);
                }
            }
        });
    }

    private void checkDateChanged(int second) {
        int date = toDate(second);
        if (mMarkedDate != -1 && date != mMarkedDate && mOnTimeChangedListener != null) {
            mOnTimeChangedListener.onDateChanged(second);
        }
    }

    private static int toDate(int second) {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        calendar.setTimeInMillis(second * 1000L);
        return calendar.get(Calendar.YEAR) * 10000 + (calendar.get(Calendar.MONTH) + 1) * 100
                + calendar.get(Calendar.DAY_OF_MONTH);
    }

    public void setCurrentTime(int second) {
        setCurrentTime(second * 1000L);
    }

    public int getCurrentTimeInSecond() {
        return (int) (getCurrentTime() / 1000);
    }

    /**
     * Takes the day under the bar's current time as the day whose recordings are shown.
     */
    public void markCurrentDate() {
        mMarkedDate = toDate(getCurrentTimeInSecond());
    }

    /**
     * Colour of the blocks of one event type.
     */
    public void putBlockColor(int type, int color) {
        mBlockColors.put(type, color);
    }

    /**
     * Replaces the blocks with these recordings, one colour per event type.
     */
    public void setBlock(List<EventProperty> events) {
        clearBlock();
        if (events == null || events.isEmpty()) {
            return;
        }
        Map<Integer, List<TimeBarInfo>> byType = new LinkedHashMap<>();
        for (EventProperty event : events) {
            if (event == null) {
                continue;
            }
            List<TimeBarInfo> list = byType.get(event.getType());
            if (list == null) {
                list = new ArrayList<>();
                byType.put(event.getType(), list);
            }
            TimeBarInfo info = new TimeBarInfo();
            info.setStartTime(event.getStartTime() * 1000L);
            info.setEndTime(event.getEndTime() * 1000L);
            list.add(info);
        }
        for (Map.Entry<Integer, List<TimeBarInfo>> entry : byType.entrySet()) {
            addBlock(mBlockColors.get(entry.getKey(), DEFAULT_BLOCK_COLOR), entry.getValue());
        }
    }

    public void setOnTimeChangedListener(OnTimeChangedListener listener) {
        mOnTimeChangedListener = listener;
    }

    public void setOnTimeBarMoveListener(OnTimeBarMoveListener listener) {
        mOnTimeBarMoveListener = listener;
    }

    public interface OnTimeChangedListener {
        /**
         * The bar was moved onto another day than the marked one; second is the new time.
         */
        void onDateChanged(int second);
    }

    public interface OnTimeBarMoveListener {
        void onTimeBarMove(int second);

        void onTimeBarScale(int progress, boolean fromUser);

        void onTimeBarMoveStop();
    }
}

/*
 * Shows one month as a seven-column grid of day cells and reports a tapped day to a shared
 * listener. updateDay stores the year and month, then builds the cells on a background thread. The
 * cells run from the Sunday before the 1st, through every day of the month, up to the day before
 * the next Sunday. The built list is posted to the main thread and installed only if no newer
 * build began meanwhile. A cell's selection comes from the time given to setClickDay and its
 * record dot from updateDateRecordList, so both must be called before updateDay to affect a build.
 */
package com.bradelor.moduleperson.dialog.date;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradelor.moduleperson.R;
import com.bradelor.moduleperson.R2;
import com.bravora.commonutils.weight.JARecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DateFragment extends Fragment implements DatePickerRecyclerAdapter.OnDayItemClickListener {

    private static final String TAG = "DateFragment";

    @BindView(R2.id.ja_recycler_view)
    JARecyclerView mRecyclerView;

    private DatePickerRecyclerAdapter mRecyclerAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    private List<DateDayInfo> mData;
    private View mRootView;
    private long mClickTime = 0L;
    /**
     * Set by updateDay even when no build can run yet, so initData can build later from them; both
     * stay 0 until then.
     */
    private int mCurrentYear, mCurrentMonth;
    /**
     * Points at the cell currently shown as selected in mData, so a tap can clear it in place.
     */
    private DateDayInfo mTmpDayInfo = null;
    private List<String> mDateRecordList;
    private boolean isAlreadyLayout;

    private static int[] WEEKS = new int[]{Calendar.SUNDAY, Calendar.MONDAY, Calendar.TUESDAY, Calendar.WEDNESDAY,
            Calendar.THURSDAY, Calendar.FRIDAY, Calendar.SATURDAY};


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // ButterKnife.bind must run before initData, because initData uses mRecyclerView at once.
        mRootView = inflater.inflate(R.layout.person_fragment_date_picker, null);
        ButterKnife.bind(this, mRootView);

        // 首次布局，数据加载完成后需在主线程刷新
        isAlreadyLayout = true;
        initData();
        return mRootView;
    }




    private void initData() {
        mRecyclerAdapter = new DatePickerRecyclerAdapter(getContext());
        mRecyclerAdapter.setOnDayItemClickListener(this);
        mRecyclerAdapter.setSelectedColor(getResources().getColor(R.color.src_blue_2));
        mLayoutManager = new DateGridLayoutManger(getContext(), 7);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mRecyclerAdapter);

        Log.d(TAG, "initData: " + mRecyclerAdapter.getData());
        // A just-created adapter holds no list, so this starts a build for any year and month
        // stored earlier; with none stored, the year is 0 and the year < 1970 check returns.
        if (mRecyclerAdapter.getData() == null) {
            updateDay(mCurrentYear, mCurrentMonth);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.d(TAG, "setUserVisibleHint: ------>" + isVisibleToUser + "\t");
    }

    public void setClickDay(long time) {
        mClickTime = time;
    }

    public void notifyData() {
        if (mRecyclerAdapter != null)
            mRecyclerAdapter.notifyDataSetChanged();
    }

    public void updateDateRecordList(List<String> dateRecordList) {
        if (mDateRecordList == null) {
            mDateRecordList = new ArrayList<>();
        }
        mDateRecordList.clear();
        mDateRecordList.addAll(dateRecordList);
    }

    private int mBuildGeneration;

    /**
     * month is passed straight to Calendar.MONTH, which counts from 0 for January.
     */
    public void updateDay(final int year, final int month) {
        Log.d(TAG, "updateDay: ---->" + year + "\t" + month);
        mCurrentYear = year;
        mCurrentMonth = month;
        if (year < 1970) return;
        // Before onCreateView there is no adapter, so only the year and month are kept for
        // initData.
        if (mRecyclerAdapter != null) {
            // Days are built on a background thread into a list and calendar of its own; only the
            // newest build is handed to the main thread.
            final int generation = ++mBuildGeneration;
            // Colours are resolved here, before the thread starts, so the worker only handles
            // plain ints.
            final int otherMonthColor = getResources().getColor(R.color.src_text_c3);
            final int currentMonthColor = getResources().getColor(R.color.src_text_c1);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // getInstance keeps the current time of day, so every cell's time carries that
                    // same hour and minute.
                    final Calendar calendar = Calendar.getInstance();
                    calendar.set(Calendar.YEAR, year);
                    calendar.set(Calendar.MONTH, month);
                    calendar.set(Calendar.DAY_OF_MONTH, 1);
                    Log.d(TAG, "updateDay: --->" + calendar.getTimeInMillis() + "\t" + year + "\t" + month + "\t" + calendar.getActualMaximum(Calendar.DAY_OF_MONTH) + "\t" + calendar.get(Calendar.DAY_OF_WEEK));
                    final List<DateDayInfo> data = new ArrayList<>();
                    long startTime = calendar.getTimeInMillis();
                    long _current = System.currentTimeMillis();
                    long now = startTime;
                    int currentDay = calendar.get(Calendar.DAY_OF_WEEK);

                    // 处理当月第一天之前需要显示的天
                    for (int i = currentDay - 1; i >= WEEKS[0]; i--) {
                        // Steps back a fixed 24 hours per cell.
                        now -= 86400000;
                        DateDayInfo dateViewInfo = new DateDayInfo();
                        dateViewInfo.setTime(now);
                        calendar.setTime(new Date(now));
                        dateViewInfo.setTitle(calendar.get(Calendar.DAY_OF_MONTH) + "");
                        dateViewInfo.setTitleColor(otherMonthColor);
                        dateViewInfo.setBackgroundId(-1);
                        handleToday(calendar.getTimeInMillis(), dateViewInfo);
                        data.add(0, dateViewInfo); //倒序遍历，逐个插入到最前面
                    }

                    // 处理当前月数据
                    now = startTime;
                    calendar.setTime(new Date(now));
                    int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                    for (int i = 1; i <= maxDay; i++) {
                        // Setting only the day field keeps the year, month and time of day from
                        // startTime.
                        calendar.set(Calendar.DAY_OF_MONTH, i);
                        now = calendar.getTimeInMillis();
                        DateDayInfo dateViewInfo = new DateDayInfo();
                        dateViewInfo.setTime(now);
                        dateViewInfo.setTitle(i + "");
                        dateViewInfo.setTitleColor(currentMonthColor);
                        handleToday(calendar.getTimeInMillis(), dateViewInfo);
                        data.add(dateViewInfo);
                    }

                    // 处理当月最后一天之后到周末的天
                    for (int i=data.size(); i<7*6; i++) {
                        now += 86400000;
                        calendar.setTime(new Date(now));
                        // Calendar.SUNDAY is 1, so the trailing run stops before the next Sunday.
                        if (calendar.get(Calendar.DAY_OF_WEEK) == 1) break;
                        DateDayInfo dateViewInfo = new DateDayInfo();
                        dateViewInfo.setTitle(calendar.get(Calendar.DAY_OF_MONTH) + "");
                        dateViewInfo.setTime(calendar.getTimeInMillis());
                        dateViewInfo.setTitleColor(otherMonthColor);
                        dateViewInfo.setBackgroundId(-1);
                        handleToday(calendar.getTimeInMillis(), dateViewInfo);
                        data.add(dateViewInfo);
                    }

                    // The list is handed to the main thread, which installs it and refreshes the
                    // grid; a build overtaken by a newer one is dropped.
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (generation != mBuildGeneration) return;
                            mData = data;
                            // If no cell is selected, mTmpDayInfo keeps whatever it held before.
                            for (DateDayInfo dayInfo : data) {
                                if (dayInfo.isSelected()) {
                                    mTmpDayInfo = dayInfo;
                                }
                            }
                            // setData does not notify by itself, hence the explicit
                            // notifyDataSetChanged after it.
                            mRecyclerAdapter.setData(data);
                            isAlreadyLayout = false;
                            mRecyclerAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }).start();

        }
    }

    /**
     * Sets the record dot and selection state for one cell; the last selected cell becomes
     * mTmpDayInfo once the build is installed on the main thread.
     */
    private void handleToday(long currentTime, DateDayInfo dateViewInfo) {
        // 处理是否有内容
        handleRecordDay(dateViewInfo);

        // Days are compared as local yyyyMMdd strings, so any times on the same calendar day
        // match. A background id of -1 marks no drawable; the adapter reads the id only for
        // selected cells.
        if (isSameDay(mClickTime, currentTime)) {
            dateViewInfo.setBackgroundId(R.drawable.person_shape_date_picker_dayinfo);
            dateViewInfo.setSelected(true);
        } else {
            dateViewInfo.setBackgroundId(-1);
            dateViewInfo.setSelected(false);
        }
    }

    /**
     * hasDate ends true if any record equals the cell's yyyyMMdd string, and false if the list has
     * entries but none match. If the list is empty, hasDate is not set. If updateDateRecordList
     * was never called, the exception is caught and hasDate is not set either.
     */
    private void handleRecordDay(DateDayInfo dateViewInfo) {
        //处理当前日期是否有记录
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");

        try {
            for (String record : mDateRecordList) {
                if (record.equals(sdf.format(dateViewInfo.getTime()))) {
                    dateViewInfo.setHasDate(true);
                    break;
                } else {
                    dateViewInfo.setHasDate(false);
                }
            }
        } catch (Exception e) {
        }

    }

    private boolean isSameDay(long clickTime, long currentTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        String clickTimeStr = sdf.format(clickTime);
        String timeStr = sdf.format(currentTime);
        return clickTimeStr.equals(timeStr);
    }

    /**
     * Moves the selection in place: it clears the previous cell if it is still in mData, marks the
     * tapped cell, redraws only those two positions, then forwards the day to the listener held by
     * OnMonthClickInstance. mClickTime is not changed, so a later rebuild still selects by the
     * time from setClickDay.
     */
    @Override
    public void onDayItemClick(View v, DateDayInfo dayInfo, int position) {
        if (mTmpDayInfo != null) {
            int tmpPosition = mData.indexOf(mTmpDayInfo);
            if (tmpPosition >= 0) {
                mData.get(tmpPosition).setSelected(false);
                mRecyclerAdapter.notifyItemChanged(tmpPosition);
            }
        }
        mTmpDayInfo = dayInfo;
        mData.get(position).setSelected(true);
        mData.get(position).setBackgroundId(R.drawable.person_shape_date_picker_dayinfo);
        mRecyclerAdapter.notifyItemChanged(position);
        OnMonthClickInstance.getInstance().getOnMonthClickListener().onMonthClick(dayInfo);
    }

    /**
     * Swallows IndexOutOfBoundsException during layout, which can occur while mData is replaced.
     */
    private class DateGridLayoutManger extends GridLayoutManager {

        public DateGridLayoutManger(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
        }

        /**
         * The constructor used by initData, with 7 spans, one per weekday.
         */
        public DateGridLayoutManger(Context context, int spanCount) {
            super(context, spanCount);
        }

        public DateGridLayoutManger(Context context, int spanCount, int orientation, boolean reverseLayout) {
            super(context, spanCount, orientation, reverseLayout);
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {

            try {
                super.onLayoutChildren(recycler, state);
            } catch (IndexOutOfBoundsException e) {

            }

        }
    }

}

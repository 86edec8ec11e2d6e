/*
 * Shows one month as a seven-column grid of day cells and reports taps on days of that month.
 * updateDay stores the requested year and month and, once the view exists, starts a background
 * task that builds the cell list. The list holds the trailing days of the previous month, every
 * day of the month, then days of the next month up to the end of the last week. The highlight
 * comes from the time given to setClickDay and the record dots from the list given to
 * updateDateRecordList, and both are read only while a list is being built. Taps arrive from the
 * adapter, move the highlight and are passed on to the shared month-click listener.
 */
package com.bravora.modulemain.dialog.date;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravora.commonutils.pojo.TimeBarInfo;
import com.bravora.commonutils.utils.DateUtil;
import com.bravora.commonutils.weight.JARecyclerView;
import com.bravora.modulemain.R;
import com.bravora.modulemain.R2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class DateFragment extends Fragment implements DatePickerRecyclerAdapter.OnDayItemClickListener {

    private static final String TAG = "DateFragment";

    @BindView(R2.id.ja_recycler_view)
    JARecyclerView mRecyclerView;

    private DatePickerRecyclerAdapter mRecyclerAdapter;

    private Context mContext;

    /**
     * Only one build runs at a time; a new updateDay call or onDestroyView cancels the previous
     * one.
     */
    private DateAsyncTask mTask;

    /**
     * Month last asked for, kept so a request made before the view existed can be replayed in
     * onViewCreated; -1 means none yet. The month uses Calendar numbering, 0 for January.
     */
    private int mCurrentYear = -1,  mCurrentMonth = -1;

    /**
     * Time in milliseconds of the day to highlight, compared by GMT day; 0 until setClickDay is
     * called.
     */
    private long mClickTime = 0;

    /**
     * Day cell currently highlighted, kept so the next tap can unselect it.
     */
    private DateDayInfo mTmpDayInfo = null;

    private static int[] WEEKS = new int[] { Calendar.SUNDAY, Calendar.MONDAY, Calendar.TUESDAY, Calendar.WEDNESDAY,
            Calendar.THURSDAY, Calendar.FRIDAY, Calendar.SATURDAY };

    /**
     * Set in onViewCreated; until then updateDay only records the month.
     */
    private boolean mCreated;


    /**
     * Read from the "INDEX" argument, -1 when there is none.
     */
    private int mIndex = -1;

    /**
     * The fragment's own copy of the record list; a day gets a dot when some record starts on the
     * same GMT day.
     */
    private List<TimeBarInfo> mDateRecordList;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        mContext = inflater.getContext();

        View view = inflater.inflate(R.layout.main_fragment_date_picker, container, false);

        ButterKnife.bind(this, view);

        // initData must run first, because initView hands mRecyclerAdapter to the list and that
        // field is null before.
        initData();
        initView();

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mCreated = true;

        // Replays a month requested before the view was created, e.g. updateDay(2020, 0) called
        // right after the fragment was built.
        if (mCurrentYear != -1 && mCurrentMonth != -1) {

            updateDay(mCurrentYear, mCurrentMonth);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mTask != null) {
            // A cancelled AsyncTask stops its loops at the next isCancelled check and does not
            // deliver its result to onPostExecute.
            mTask.cancel(true);
            mTask = null;
        }

    }

    private void initView() {

        // Seven columns, one per weekday, with Sunday first because the leading days are counted
        // from Sunday.
        GridLayoutManager manager = new GridLayoutManager(mContext, 7);

        mRecyclerView.setLayoutManager(manager);

        mRecyclerView.setAdapter(mRecyclerAdapter);
    }

    private void initData() {

        mRecyclerAdapter = new DatePickerRecyclerAdapter(mContext);

        mRecyclerAdapter.setOnDayItemClickListener(this);

        mRecyclerAdapter.setSelectedColor(mContext.getResources().getColor(R.color.src_blue_2));

        if (getArguments() != null) {
            mIndex = getArguments().getInt("INDEX", -1);
        }

    }

    /**
     * Only stored; the highlight changes when the next month list is built.
     */
    public void setClickDay(long time) {
        mClickTime = time;
    }

    public void notifyData() {
        if (mRecyclerAdapter != null) {
            mRecyclerAdapter.notifyDataSetChanged();
        }

    }

    /**
     * The list must not be null. Its entries are copied, so later changes to the caller's list are
     * not seen, and the dots change only on the next build.
     */
    public void updateDateRecordList(List<TimeBarInfo> list) {

        if (mDateRecordList == null) {

            mDateRecordList = new ArrayList<>();
        }

        mDateRecordList.clear();
        mDateRecordList.addAll(list);

    }

    public void updateDay(int year, int month) {
        mCurrentYear = year;
        mCurrentMonth = month;

        if (!mCreated) {
            return;
        }

        // Drops a build for an older month so its result cannot overwrite the newer one.
        if (mTask != null) {
            mTask.cancel(true);
            mTask = null;
        }

        mTask = new DateAsyncTask();
        mTask.execute(mCurrentYear, mCurrentMonth);
    }

    private class DateAsyncTask extends AsyncTask<Integer, Void, List<DateDayInfo>> {

        private DateDayInfo mSelectedDay = null;

        @Override
        protected List<DateDayInfo> doInBackground(Integer... integers) {

            List<DateDayInfo> list = new ArrayList<>();

            if (integers.length != 2) {
                return list;
            }

            long now, firstDayOfMonth;

            int requestYear = integers[0];
            int requestMonth = integers[1];

            // Years before 1970 give an empty grid.
            if (requestYear < 1970) {

                return list;
            }


            // All day arithmetic is done in GMT to match the GMT day comparisons, so adding
            // 86400000 ms always lands on the next calendar day with no daylight-saving shift.
            Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
            calendar.set(Calendar.YEAR, requestYear);
            calendar.set(Calendar.MONTH, requestMonth);
            // 这句比较重要，天数设置不正确可能就会跳月份了比如12月31日，在设置月份时就会变为1月1日
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            firstDayOfMonth = calendar.getTimeInMillis();

            // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so this is the number of
            // earlier weekdays in the first week.
            int a0Size = calendar.get(Calendar.DAY_OF_WEEK) - 1;

            // 类似礼拜日则没有上个月剩余的天数显示出来
            now = firstDayOfMonth;
            // The test runs before the decrement, so the loop runs a0Size times. A month starting
            // on Wednesday (DAY_OF_WEEK 4) adds the previous Sunday, Monday and Tuesday. Each day
            // is inserted at index 0 while stepping back one day, which leaves them in ascending
            // order.
            while ((a0Size--) >= Calendar.SUNDAY && (!isCancelled())) {
                now -= 86400000L;
                DateDayInfo dayInfo = new DateDayInfo();
                dayInfo.setTime(now);
                calendar.setTime(new Date(now));

                dayInfo.setTitle("" + calendar.get(Calendar.DAY_OF_MONTH));
                dayInfo.setTitleColor(getResources().getColor(R.color.src_text_c3));
                dayInfo.setBackgroundId(-1);

                // Days outside the month cannot be tapped, and the adapter ignores clicks on them.
                dayInfo.setClickable(false);

                list.add(0, dayInfo);
            }

            // Resets the calendar, which the loop above moved into the previous month.
            calendar.setTime(new Date(firstDayOfMonth));

            // Length of the month, e.g. 29 for February 2020.
            int monthLength = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

            // 添加当前月份天数
            for (int i = 1; i <= monthLength && (!isCancelled()); i++) {
                calendar.set(Calendar.DAY_OF_MONTH, i);

                DateDayInfo dayInfo = new DateDayInfo();
                dayInfo.setTime(calendar.getTimeInMillis());
                dayInfo.setTitle("" + i);
                dayInfo.setTitleColor(getResources().getColor(R.color.src_text_c1));

                // 先预设好一个状态默认背景
                handleToday(calendar.getTimeInMillis(), dayInfo);
                // Remembers the highlighted day so onPostExecute can make it the one the next tap
                // clears.
                if (DateUtil.isTheSameDay(mClickTime, dayInfo.getTime(), "GMT")) {
                    mSelectedDay = dayInfo;
                }
                list.add(dayInfo);
            }

            // Last day of the month; the next loop counts forward from it.
            now = calendar.getTimeInMillis();

            // 添加下月份天数
            int monthAllSize = list.size();
            // Fills only the rest of the last week, stopping at the next Sunday or at 42 cells,
            // which is six full weeks. A month ending on Thursday gets Friday and Saturday; a
            // month ending on Saturday gets none.
            while(monthAllSize < 42 && (!isCancelled())) {

                now += 86400000L;
                calendar.setTime(new Date(now));
                if (Calendar.SUNDAY == calendar.get(Calendar.DAY_OF_WEEK)) {
                    break;
                }

                DateDayInfo dayInfo = new DateDayInfo();
                dayInfo.setTitle("" + calendar.get(Calendar.DAY_OF_MONTH));
                dayInfo.setTime(calendar.getTimeInMillis());
                dayInfo.setTitleColor(getResources().getColor(R.color.src_text_c3));
                dayInfo.setBackgroundId(-1);
                dayInfo.setClickable(false);

                list.add(dayInfo);

                monthAllSize++;
            }

            return list;
        }

        @Override
        protected void onPostExecute(List<DateDayInfo> dateDayInfos) {
            super.onPostExecute(dateDayInfos);

            mTask = null;

            if (isCancelled()) {
                return;
            }

            // Replaced only when the highlighted day falls in this month; otherwise the previous
            // reference stays.
            if (mSelectedDay != null) {
                mTmpDayInfo = mSelectedDay; // 方便清理上一个状态
            }

            if (mRecyclerAdapter != null) {
                mRecyclerAdapter.setDataAndNotify(dateDayInfos);
            }

        }
    }

    /**
     * Sets the record dot first. The cell is then marked selected with the highlight drawable if
     * it falls on the same GMT day as mClickTime; otherwise its selection and background are
     * cleared.
     */
    private void handleToday(long time, DateDayInfo dayInfo) {
        handleRecordDay(dayInfo);
        if (DateUtil.isTheSameDay(mClickTime, time, "GMT")) {

            dayInfo.setBackgroundId(R.drawable.main_shape_date_picker_dayinfo);
            dayInfo.setSelected(true);

        } else {
            dayInfo.setBackgroundId(-1);
            dayInfo.setSelected(false);
        }
    }

    private void handleRecordDay(DateDayInfo dayInfo) {

        // With no records, the hasDate flag is left as the new cell has it.
        if (mDateRecordList == null || mDateRecordList.isEmpty()) {
            return;
        }

        try {
            // Stops at the first record on the same day, and each non-matching record before it
            // sets the flag to false, so the result is true only when some record matches. An
            // exception while reading the records leaves the flag as it was last set.
            for (TimeBarInfo dateInfo : mDateRecordList) {
                if (DateUtil.isTheSameDay(dateInfo.getStartTime(), dayInfo.getTime(), "GMT")) {
                    dayInfo.setHasDate(true);
                    break;
                } else {
                    dayInfo.setHasDate(false);
                }
            }
        } catch (Exception ignored) {

        }


    }

    @Override
    public void onDayItemClick(View itemView, DateDayInfo dayInfo, int position) {

        // This is the same list the adapter draws, so changing its items changes what is shown
        // after notifyItemChanged.
        List<DateDayInfo> list = mRecyclerAdapter.getData();

        if (list == null) {
            list = new ArrayList<>();
        }

        if (mTmpDayInfo != null) {
            // indexOf finds the previous highlight only while it is still in the current list;
            // after a month change it may be gone, and then nothing is cleared.
            int index = list.indexOf(mTmpDayInfo);
            if (index >= 0) {
                list.get(index).setSelected(false);
                mRecyclerAdapter.notifyItemChanged(index);
            }
        }

        mTmpDayInfo = dayInfo;

        list.get(position).setSelected(true);
        list.get(position).setBackgroundId(R.drawable.main_shape_date_picker_dayinfo);

        mRecyclerAdapter.notifyItemChanged(position);

        // Passes the tapped day to the shared listener, which must already be set on the shared
        // instance.
        OnMonthClickInstance.getInstance().getOnMonthClickListener().onMonthClick(dayInfo);

    }

}

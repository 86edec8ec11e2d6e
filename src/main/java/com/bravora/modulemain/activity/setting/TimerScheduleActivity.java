/*
 * Lets the user pick, day by day, the hours in which a device records on a timer. The schedule is
 * shown as seven 24-bit hour masks, one per day tab with Sunday first, edited the same way as the
 * push and PIR schedules (tap, drag, select all, copy to other days). The device keeps the timed
 * recording schedule as a list of time windows ("Weekday", "BeginTime", "EndTime"); initData turns
 * that list into hour masks, and on leaving the masks are turned back into windows and written to
 * the restored settings session with setRecordSchedule, only when something changed. The screen
 * that opened the settings commits that session.
 */
package com.bravora.modulemain.activity.setting;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chenenyu.router.annotation.Route;
import com.google.gson.reflect.TypeToken;
import com.bravora.commonutils.dialog.BottomListDialog;
import com.bravora.commonutils.pojo.RemoteInfo;
import com.bravora.commonutils.utils.JAGson;
import com.bravora.modulemain.R;
import com.bravora.modulemain.R2;
import com.bravora.modulemain.adapter.HourIndicateRecyclerAdapter;
import com.bravora.modulemain.base.BaseSettingActivity;
import com.bravora.modulemain.decoration.PIRScheduleDecoration;
import com.bravora.modulemain.helper.log.SettingLogger;
import com.bravora.modulemain.widget.DragRecyclerView;
import com.bravora.modulesrc.SrcStringManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 定时录像计划界面
 */
@Route("com.bravora.modulemain.activity.setting.TimerScheduleActivity")
public class TimerScheduleActivity extends BaseSettingActivity implements HourIndicateRecyclerAdapter.OnHourItemChangeListener, View.OnClickListener, TabLayout.OnTabSelectedListener, BottomListDialog.SelectedListener {

    private static final String TAG = "TimerScheduleActivity";

    private static final String TAG_COPY_WEEK = "CopyWeek";

    private static final int DAY_COUNT = 7;
    private static final int COLUMN_COUNT = 6;
    // all 24 hour bits set
    private static final int ALL_HOURS_VALUE = 0xFFFFFF;

    /**
     * Tab labels, Sunday first, so a tab's position is the day's index in mSchedule and the day
     * number written in a window's Weekday.
     */
    private static final int[] WEEK_LIST = {SrcStringManager.SRC_Sunday, SrcStringManager.SRC_Monday, SrcStringManager.SRC_Tuesday,
            SrcStringManager.SRC_Wednesday, SrcStringManager.SRC_Thursday, SrcStringManager.SRC_Friday, SrcStringManager.SRC_Saturday};

    private static final int[] DAY_ID_LIST = {SrcStringManager.SRC_person_alarm_selct_time_sun, SrcStringManager.SRC_person_alarm_selct_time_monday,
            SrcStringManager.SRC_person_alarm_selct_time_tuesday, SrcStringManager.SRC_person_alarm_selct_time_wed,
            SrcStringManager.SRC_person_alarm_selct_time_thur, SrcStringManager.SRC_person_alarm_selct_time_fri,
            SrcStringManager.SRC_person_alarm_selct_time_sat};

    @BindView(R2.id.common_title_tv)
    TextView mCommonTitleTv;
    @BindView(R2.id.prompt1_tv)
    TextView mPrompt1Tv;
    @BindView(R2.id.prompt3_tv)
    TextView mPrompt3Tv;
    @BindView(R2.id.schedule_cv)
    CardView mScheduleCv;
    @BindView(R2.id.hour_indicate_rv)
    DragRecyclerView mHourRecyclerView;
    @BindView(R2.id.hour_indicate_left_tv)
    TextView mHourIndicateLeftTv;
    @BindView(R2.id.hour_indicate_right_tv)
    TextView mHourIndicateRightTv;
    @BindView(R2.id.day_tab_tl)
    TabLayout mDayTabTl;

    private HourIndicateRecyclerAdapter mHourAdapter;
    private BottomListDialog mListDialog;

    /**
     * Seven hour masks, Sunday first, edited in place by every edit path.
     */
    private List<Integer> mSchedule;
    /**
     * The masks as read, to tell on leaving whether anything has to be written.
     */
    private List<Integer> mOriginSchedule;
    /**
     * Day index of each row of the copy dialog; the selected day is left out of the rows.
     */
    private List<Integer> mCopyDays;
    private boolean mIsAllSelectHour;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity_setting_timer_schedule);
        ButterKnife.bind(this);
        initData();
        initView();
        initEvent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mListDialog = null;
        if (mCopyDays != null) {
            mCopyDays.clear();
            mCopyDays = null;
        }
    }

    private void initData() {
        mSetSession = mDeviceOption.restoreSession();
        mSettingLogger = SettingLogger.restoreFromMemory();

        mSchedule = readSchedule();
        mOriginSchedule = new ArrayList<>(mSchedule);

        mHourAdapter = new HourIndicateRecyclerAdapter(this);
        mHourAdapter.setHourItemChangeListener(this);
        mHourAdapter.setData(mSchedule.get(0));
    }

    private void initView() {
        mCommonTitleTv.setText(SrcStringManager.SRC_video_schedule);
        mPrompt1Tv.setText(SrcStringManager.SRC_deviceSetting_Alarm_Settings_select_time_period);
        mPrompt3Tv.setText(SrcStringManager.SRC_devicesetting_alarm_time_translate);

        mHourRecyclerView.setLayoutManager(new GridLayoutManager(this, COLUMN_COUNT));
        mHourRecyclerView.addItemDecoration(new PIRScheduleDecoration(this, COLUMN_COUNT));
        mHourRecyclerView.setHasFixedSize(true);
        // The adapter needs the grid's width, known only after layout.
        mHourRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                mHourAdapter.setParentWidth(mHourRecyclerView.getWidth());
                mHourRecyclerView.setAdapter(mHourAdapter);
            }
        });

        updateSelectState(mSchedule.get(0) == ALL_HOURS_VALUE);
        mHourIndicateRightTv.setText(getSourceString(SrcStringManager.SRC_devicesetting_alarm_copy));

        mDayTabTl.setSelectedTabIndicatorColor(getResources().getColor(R.color.src_c1));
        for (int i = 0; i < WEEK_LIST.length; i++) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            TextView textView = new TextView(this);
            textView.setTextColor(getResources().getColor(i == 0 ? R.color.src_c1 : R.color.src_text_c2));
            textView.setText(WEEK_LIST[i]);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.src_font_14));
            textView.setGravity(Gravity.CENTER);
            textView.setLayoutParams(params);

            TabLayout.Tab tab = mDayTabTl.newTab();
            tab.setCustomView(textView);
            mDayTabTl.addTab(tab);
        }
    }

    private void initEvent() {
        mHourRecyclerView.setOnDragChangeListener(new DragRecyclerView.OnDragChangeListener() {
            @Override
            public boolean getItemValue(int position) {
                return mHourAdapter.getItemVal(position);
            }

            @Override
            public void updateItemValue(int position, boolean selected, boolean isFinished) {
                mHourAdapter.changeItemTo(position, selected);
                if (isFinished) {
                    mSchedule.set(mDayTabTl.getSelectedTabPosition(), mHourAdapter.toIntegerValue());
                    updateSelectState(mHourAdapter.isAllChecked());
                    mHourAdapter.notifyDataSetChanged();
                }
            }
        });
        mHourIndicateLeftTv.setOnClickListener(this);
        mHourIndicateRightTv.setOnClickListener(this);
        // Added after the tabs, so the first tab's automatic selection is not reported.
        mDayTabTl.addOnTabSelectedListener(this);
    }

    /**
     * The device's windows as hour masks: the pending value of the restored session first, then
     * the value got from the device. A device that reports no windows but a TimerSchedule list of
     * masks for this channel gives that list. Otherwise every hour is off.
     */
    private List<Integer> readSchedule() {
        List<Integer> schedule = windowsToMasks(mDeviceOption.getTimeRecordSchedule(false));
        if (schedule == null) {
            List<Integer> timer = mDeviceOption.getTimerSchedule(true, mCurrentChannel);
            if (timer != null && timer.size() >= DAY_COUNT) {
                schedule = new ArrayList<>();
                for (int i = 0; i < DAY_COUNT; i++) {
                    schedule.add(timer.get(i) & ALL_HOURS_VALUE);
                }
            }
        }
        if (schedule == null) {
            schedule = new ArrayList<>();
            for (int i = 0; i < DAY_COUNT; i++) {
                schedule.add(0);
            }
        }
        return schedule;
    }

    /**
     * Turns the windows JSON into seven hour masks; null when there is no readable list. A window
     * sets each hour it touches: "08:00:00" to "17:30:59" sets hours 8 to 17, and an end on the
     * hour ("09:00:00") leaves that hour out. A window whose end is before its begin runs over
     * midnight within the same day entry. A window that cannot be read is skipped.
     */
    static List<Integer> windowsToMasks(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        List<RemoteInfo.RecordScheduleClass> windows;
        try {
            windows = JAGson.getInstance().fromJson(json, new TypeToken<List<RemoteInfo.RecordScheduleClass>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        if (windows == null) {
            return null;
        }
        int[] masks = new int[DAY_COUNT];
        for (RemoteInfo.RecordScheduleClass window : windows) {
            try {
                int[] begin = parseTime(window.getBeginTime());
                int[] end = parseTime(window.getEndTime());
                int beginHour = Math.min(begin[0], 23);
                int endHour = end[0];
                if (end[1] == 0 && end[2] == 0 && endHour != beginHour) {
                    endHour = endHour == 0 ? 23 : endHour - 1;
                }
                endHour = Math.max(0, Math.min(endHour, 23));
                int hours = 0;
                if (beginHour <= endHour) {
                    hours = rangeMask(beginHour, endHour);
                } else {
                    hours = rangeMask(beginHour, 23) | rangeMask(0, endHour);
                }
                for (String day : window.getWeekday().split(",")) {
                    int d = Integer.parseInt(day.trim());
                    if (d >= 0 && d < DAY_COUNT) {
                        masks[d] |= hours;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        List<Integer> list = new ArrayList<>();
        for (int mask : masks) {
            list.add(mask);
        }
        return list;
    }

    /**
     * The inverse of windowsToMasks: each run of set hours becomes one window from its first hour
     * at :00:00 to its last hour at :59:59, and days with the same run share one window. For
     * example, Sunday and Saturday with hours 8 to 17 give Weekday "0,6", BeginTime "08:00:00",
     * EndTime "17:59:59".
     */
    static String masksToWindows(List<Integer> masks) {
        Map<String, List<Integer>> runs = new LinkedHashMap<>();
        for (int day = 0; day < masks.size() && day < DAY_COUNT; day++) {
            int mask = masks.get(day);
            int hour = 0;
            while (hour < 24) {
                if ((mask & (1 << hour)) == 0) {
                    hour++;
                    continue;
                }
                int first = hour;
                while (hour < 24 && (mask & (1 << hour)) != 0) {
                    hour++;
                }
                String key = String.format(Locale.US, "%02d:00:00-%02d:59:59", first, hour - 1);
                List<Integer> days = runs.get(key);
                if (days == null) {
                    days = new ArrayList<>();
                    runs.put(key, days);
                }
                days.add(day);
            }
        }
        List<RemoteInfo.RecordScheduleClass> windows = new ArrayList<>();
        for (Map.Entry<String, List<Integer>> run : runs.entrySet()) {
            String[] times = run.getKey().split("-");
            RemoteInfo.RecordScheduleClass window = new RemoteInfo.RecordScheduleClass();
            window.setWeekday(TextUtils.join(",", run.getValue()));
            window.setBeginTime(times[0]);
            window.setEndTime(times[1]);
            windows.add(window);
        }
        return JAGson.getInstance().toJson(windows);
    }

    /**
     * "HH:mm" or "HH:mm:ss" as {hour, minute, second}.
     */
    private static int[] parseTime(String time) {
        String[] parts = time.trim().split(":");
        int[] value = new int[3];
        for (int i = 0; i < parts.length && i < 3; i++) {
            value[i] = Integer.parseInt(parts[i].trim());
        }
        return value;
    }

    private static int rangeMask(int from, int to) {
        int mask = 0;
        for (int i = from; i <= to; i++) {
            mask |= 1 << i;
        }
        return mask;
    }

    @Override
    public boolean onHourItemChanged(boolean isChecked, int hour) {
        if (hour < 0 || hour > 23) {
            return false;
        }
        int day = mDayTabTl.getSelectedTabPosition();
        int schedule = mSchedule.get(day);
        mSchedule.set(day, isChecked ? schedule | (1 << hour) : schedule & ~(1 << hour) & ALL_HOURS_VALUE);
        updateSelectState(mSchedule.get(day) == ALL_HOURS_VALUE);
        return true;
    }

    private void updateSelectState(boolean isAllChecked) {
        mIsAllSelectHour = isAllChecked;
        mHourIndicateLeftTv.setText(getSourceString(isAllChecked ? SrcStringManager.SRC_cancel : SrcStringManager.SRC_selectAll));
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        TextView textView = (TextView) tab.getCustomView();
        if (textView != null) {
            textView.setTextColor(getResources().getColor(R.color.src_c1));
        }
        int schedule = mSchedule.get(tab.getPosition());
        mHourAdapter.setData(schedule);
        updateSelectState(schedule == ALL_HOURS_VALUE);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        TextView textView = (TextView) tab.getCustomView();
        if (textView != null) {
            textView.setTextColor(getResources().getColor(R.color.src_text_c2));
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.hour_indicate_left_tv) {
            boolean select = !mIsAllSelectHour;
            updateSelectState(select);
            for (int i = 0; i < mHourAdapter.getData().size(); i++) {
                mHourAdapter.changeItemTo(i, select);
            }
            mSchedule.set(mDayTabTl.getSelectedTabPosition(), select ? ALL_HOURS_VALUE : 0);
            mHourAdapter.notifyDataSetChanged();
        } else if (v.getId() == R.id.hour_indicate_right_tv) {
            if (mListDialog == null) {
                mListDialog = new BottomListDialog();
                mListDialog.setSelectedListener(this);
            }
            if (mCopyDays == null) {
                mCopyDays = new ArrayList<>();
            } else {
                mCopyDays.clear();
            }
            List<BottomListDialog.ItemInfo> items = new ArrayList<>();
            for (int i = 0; i < DAY_COUNT; i++) {
                if (i != mDayTabTl.getSelectedTabPosition()) {
                    mCopyDays.add(i);
                    BottomListDialog.ItemInfo item = new BottomListDialog.ItemInfo();
                    item.setText(getSourceString(DAY_ID_LIST[i]));
                    item.setSelected(false);
                    items.add(item);
                }
            }
            mListDialog.setHeadTitle(getSourceString(SrcStringManager.SRC_devicesetting_alarm_Select_copy_date));
            mListDialog.addItems(items, 1);
            mListDialog.show(getSupportFragmentManager(), TAG_COPY_WEEK);
        }
    }

    @Override
    public void onSelected(String tag, List<Integer> indexList) {
        if (!TAG_COPY_WEEK.equals(tag) || indexList == null || mCopyDays == null) {
            return;
        }
        int schedule = mSchedule.get(mDayTabTl.getSelectedTabPosition());
        for (Integer index : indexList) {
            if (index != null && index >= 0 && index < mCopyDays.size()) {
                mSchedule.set(mCopyDays.get(index), schedule);
            }
        }
    }

    @OnClick(R2.id.common_title_back_fl)
    void onBackClicked(View backView) {
        setCallbackResult();
        finish();
    }

    @Override
    public void onBackPressed() {
        setCallbackResult();
        super.onBackPressed();
    }

    /**
     * Writes the windows to the session and logs the change only when some day differs from what
     * was read.
     */
    private void setCallbackResult() {
        if (!mOriginSchedule.equals(mSchedule)) {
            mSetSession.setRecordSchedule(masksToWindows(mSchedule));
            mSettingLogger.operateTimeRecordSchedule();
            mOriginSchedule = new ArrayList<>(mSchedule);
        }
        setResult(RESULT_OK);
    }
}

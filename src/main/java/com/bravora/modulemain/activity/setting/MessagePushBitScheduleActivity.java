/*
 * Lets the user edit a per-day push schedule for one device and saves it back to the device
 * options as JSON on leaving. Each of seven integers holds one bit per hour, bit 0 for hour 0
 * through bit 23 for hour 23. initData loads the device and its schedule list, initView builds the
 * hour grid and seven day tabs, and initEvent wires the drag, click and tab listeners, in that
 * order. The selected tab position indexes mSchedule. Every edit path writes into that shared
 * list: a tap on one hour, a drag, select all, or copy to other days. The hour adapter only ever
 * shows the selected day.
 */
package com.bravora.modulemain.activity.setting;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.text.TextUtilsCompat;
import android.support.v4.view.ViewCompat;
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
import com.talrebex.zosicloud.R;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.dialog.BottomListDialog;
import com.bravora.commonutils.utils.JAGson;
import com.bravora.modulemain.adapter.HourIndicateRecyclerAdapter;
import com.bravora.modulemain.base.BaseActivity;
import com.bravora.modulemain.decoration.PIRScheduleDecoration;
import com.bravora.modulemain.widget.DragRecyclerView;
import com.bravora.modulesrc.SrcStringManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 信息推送位任务界面
 */
@Route("com.bravora.modulemain.activity.setting.MessagePushBitScheduleActivity")
public class MessagePushBitScheduleActivity extends BaseActivity implements HourIndicateRecyclerAdapter.OnHourItemChangeListener, View.OnClickListener, TabLayout.OnTabSelectedListener, BottomListDialog.SelectedListener {

    public static final String BUNDLE_REMOTE_INFO = "remote_info";

    private static final String TAG = "MessagePushBitScheduleActivity";

    @BindView(R.id.prompt1_tv) TextView mPrompt1Tv;
    @BindView(R.id.hour_indicate_rv) DragRecyclerView mHourIndicateRv;
    @BindView(R.id.hour_indicate_left_tv) TextView mHourIndicateLeftTv;
    @BindView(R.id.hour_indicate_right_tv) TextView mHourIndicateRightTv;

    @BindView(R.id.day_tab_tl) TabLayout mDayTabTl;
    @BindView(R.id.prompt2_tv) TextView mPrompt2Tv;

    private HourIndicateRecyclerAdapter mHourAdapter;

    /**
     * Mirrors whether every hour of the selected day is on, and decides whether the left button
     * selects all or clears all. It stays in step with that button's label only through
     * updateSelectState.
     */
    private boolean mIsAllSelectHour;
    /**
     * One schedule value per day, indexed by tab position 0 (Sunday) to 6 (Saturday), so it must
     * hold at least seven entries. It is the list that setResult writes back.
     */
    private List<Integer> mSchedule;
    private DeviceWrapper mDeviceWrapper;

    /**
     * Tab labels, Sunday first, so a tab's position matches its index into mSchedule and
     * mDayIdList.
     */
    private final static int[] WEEK_LIST = {
            SrcStringManager.SRC_Sunday, SrcStringManager.SRC_Monday, SrcStringManager.SRC_Tuesday,
            SrcStringManager.SRC_Wednesday, SrcStringManager.SRC_Thursday, SrcStringManager.SRC_Friday,
            SrcStringManager.SRC_Saturday
    };

    private static final String TAG_COPY_WEEK = "CopyWeek";
    //复制到
    private BottomListDialog mListDialog;

    /**
     * Day names for the copy dialog rows, in the same Sunday-first order as WEEK_LIST, so
     * mDayIdList[i] names day i.
     */
    private static int[] mDayIdList = {
            SrcStringManager.SRC_person_alarm_selct_time_sun, SrcStringManager.SRC_person_alarm_selct_time_monday, SrcStringManager.SRC_person_alarm_selct_time_tuesday,
            SrcStringManager.SRC_person_alarm_selct_time_wed, SrcStringManager.SRC_person_alarm_selct_time_thur, SrcStringManager.SRC_person_alarm_selct_time_fri,
            SrcStringManager.SRC_person_alarm_selct_time_sat
    };

    /**
     * Maps each row of the copy dialog to a day index. It is rebuilt every time the dialog opens,
     * because the row list skips the day currently selected.
     */
    private List<Integer> mCopyDays;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.bravora.modulemain.R.layout.main_activity_setting_message_push_bit_schedule);
        // Views must be bound before initView and initEvent touch them.
        ButterKnife.bind(this);
        // initData runs first because initView reads mSchedule and attaches the adapter that
        // initData creates.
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

    private void initEvent() {
        // Drag selection: the view reads and sets item values as the finger moves. Only when the
        // drag ends is the whole grid folded back into the selected day's schedule, so mSchedule
        // is not rewritten for every cell passed.
        mHourIndicateRv.setOnDragChangeListener(new DragRecyclerView.OnDragChangeListener() {
            @Override
            public boolean getItemValue(int position) {
                return mHourAdapter.getItemVal(position);
            }

            @Override
            public void updateItemValue(int position, boolean selected, boolean isFinished) {
                mHourAdapter.changeItemTo(position, selected);
                if (isFinished) {
                    int day = mDayTabTl.getSelectedTabPosition();
                    int scheduleValue = mHourAdapter.toIntegerValue();
                    mSchedule.set(day, scheduleValue);

                    updateSelectState(mHourAdapter.isAllChecked());
                    mHourAdapter.notifyDataSetChanged();
                }
            }
        });
        mHourIndicateLeftTv.setOnClickListener(this);
        mHourIndicateRightTv.setOnClickListener(this);
        // Registered after initView has added the tabs, so the automatic selection of the first
        // tab never reaches onTabSelected. initView and initData set up Sunday's colour and data
        // by hand instead.
        mDayTabTl.addOnTabSelectedListener(this);
    }

    private void initData() {
        String rUid = getIntent().getStringExtra("uid_key");
        mDeviceWrapper = DeviceListManager.getDefault().findDevice(rUid);

        mSchedule = mDeviceWrapper.getDevice().getOptions().getPushSchedule(true);

        mHourAdapter = new HourIndicateRecyclerAdapter(this);
        mHourAdapter.setHourItemChangeListener(this);
        // The grid starts on Sunday, matching the first tab that initView adds.
        mHourAdapter.setData(mSchedule.get(0));
    }

    private void initView() {
        // In right-to-left locales the back button is turned half a circle so it points the other
        // way.
        if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == ViewCompat.LAYOUT_DIRECTION_RTL) {
            //如果是RTL
            try {
                //对返回按钮方向进行旋转
                findViewById(com.bravora.modulemain.R.id.common_title_back_fl).setRotation(180f);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        setBaseTitle(getSourceString(SrcStringManager.SRC_devicesetting_alarm_time_set));
        mPrompt1Tv.setText(SrcStringManager.SRC_deviceSetting_Alarm_Settings_select_time_period);
        mPrompt2Tv.setText(SrcStringManager.SRC_devicesetting_alarm_time_translate);

        // Six columns, so the 24 hours lay out as four rows.
        mHourIndicateRv.setLayoutManager(new GridLayoutManager(MessagePushBitScheduleActivity.this, 6));
        mHourIndicateRv.addItemDecoration(new PIRScheduleDecoration(this, 6));
        mHourIndicateRv.setHasFixedSize(true);
        // The list's width is only known after layout, so the adapter receives it and is attached
        // in a posted task rather than here.
        mHourIndicateRv.post(new Runnable() {
            @Override
            public void run() {
                int parentWidth = mHourIndicateRv.getWidth();
                mHourAdapter.setParentWidth(parentWidth);
                mHourIndicateRv.setAdapter(mHourAdapter);
            }
        });

        // 0xFFFFFF has bits 0 to 23 set, meaning all 24 hours of Sunday are on.
        updateSelectState(mSchedule.get(0) == 0xFFFFFF);
        mHourIndicateRightTv.setText(getSourceString(SrcStringManager.SRC_devicesetting_alarm_copy));

        mDayTabTl.setSelectedTabIndicatorColor(getResources().getColor(com.bravora.modulemain.R.color.src_c1));
        for (int i = 0; i < WEEK_LIST.length; i++) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            TextView textView = new TextView(this);
            // Only the first tab starts highlighted; onTabSelected and onTabUnselected keep the
            // colours in step after that.
            textView.setTextColor(getResources().getColor(i == 0 ? com.bravora.modulemain.R.color.src_c1 : com.bravora.modulemain.R.color.src_text_c2));
            textView.setText(WEEK_LIST[i]);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(com.bravora.modulemain.R.dimen.src_font_14));
            textView.setGravity(Gravity.CENTER);
            textView.setLayoutParams(params);

            TabLayout.Tab tab = mDayTabTl.newTab();
            tab.setCustomView(textView);
            mDayTabTl.addTab(tab);
        }
    }

    /**
     * Single tap on an hour changes just that bit of the selected day. For example, turning on
     * hour 5 for Monday ORs 0x20 into mSchedule[1]. An hour outside 0..23 makes getNewPIRValue
     * return -1, which is stored as is.
     */
    @Override
    public boolean onHourItemChanged(boolean isChecked, int hour) {
        int day = mDayTabTl.getSelectedTabPosition();
        int schedule = mSchedule.get(day);
        int newVal = getNewPIRValue(schedule, isChecked, hour);
        mSchedule.set(day, newVal);
        updateSelectState(newVal == 0xFFFFFF);
        return true;
    }

    /**
     * Keeps the flag and the left button label together: the label reads cancel when all hours are
     * on and select all otherwise.
     */
    private void updateSelectState(boolean isAllChecked) {
        mIsAllSelectHour = isAllChecked;
        mHourIndicateLeftTv.setText(getSourceString(isAllChecked ? SrcStringManager.SRC_cancel : SrcStringManager.SRC_selectAll));
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        TextView textView = (TextView) tab.getCustomView();
        if (textView != null) {
            textView.setTextColor(getResources().getColor(com.bravora.modulemain.R.color.src_c1));
        }
        // Loads the newly selected day into the shared adapter. Edits are already written into
        // mSchedule as they happen, so nothing has to be saved from the previous day first.
        int schedule = mSchedule.get(tab.getPosition());
        mHourAdapter.setData(schedule);
        updateSelectState(schedule == 0xFFFFFF);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        TextView textView = (TextView) tab.getCustomView();
        if (textView != null) {
            textView.setTextColor(getResources().getColor(com.bravora.modulemain.R.color.src_text_c2));
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onClick(View v) {
        // The left button toggles the whole day. It sets every grid item and the stored value
        // together, 0xFFFFFF for all hours or 0 for none, then redraws once.
        if (v.getId() == com.bravora.modulemain.R.id.hour_indicate_left_tv) {
            int day = mDayTabTl.getSelectedTabPosition();
            if (!mIsAllSelectHour) {
                updateSelectState(true);

                for (int i = 0; i < mHourAdapter.getData().size(); i++) {
                    mHourAdapter.changeItemTo(i, true);
                }
                mSchedule.set(day, 0xFFFFFF);
            } else {
                updateSelectState(false);
                for (int i = 0; i < mHourAdapter.getData().size(); i++) {
                    mHourAdapter.changeItemTo(i, false);
                }
                mSchedule.set(day, 0x0);
            }
            mHourAdapter.notifyDataSetChanged();
        } else if (v.getId() == com.bravora.modulemain.R.id.hour_indicate_right_tv) {
            // The dialog object is reused across openings; only its items and mCopyDays are
            // rebuilt.
            if (mListDialog == null) {
                mListDialog = new BottomListDialog();
                mListDialog.setSelectedListener(this);
            }

            if (mCopyDays == null) {
                mCopyDays = new ArrayList<>();
            } else {
                mCopyDays.clear();
            }

            List<BottomListDialog.ItemInfo> itemInfoList = new ArrayList<>();
            for (int i = 0; i < 7; i++) {
                BottomListDialog.ItemInfo itemInfo = new BottomListDialog.ItemInfo();
                // The selected day is left out, so row numbers and day numbers differ after it;
                // mCopyDays records which day each row stands for.
                if (i != mDayTabTl.getSelectedTabPosition()) {
                    mCopyDays.add(i);
                    itemInfo.setText(getSourceString(mDayIdList[i]));
                    itemInfo.setSelected(false);
                    itemInfoList.add(itemInfo);
                }

            }
            mListDialog.setHeadTitle(getSourceString(SrcStringManager.SRC_devicesetting_alarm_Select_copy_date));
            mListDialog.addItems(itemInfoList, 1);
            mListDialog.show(getSupportFragmentManager(), TAG_COPY_WEEK);
        }
    }

    /**
     * Copies the selected day's value onto each chosen day by looking up the row index in
     * mCopyDays. Example: with Tuesday (2) selected, mCopyDays is [0, 1, 3, 4, 5, 6], so rows 2
     * and 4 copy to Wednesday (3) and Friday (5). The grid is not redrawn, since the shown day
     * does not change.
     */
    @Override
    public void onSelected(String tag, List<Integer> indexList) {
        if (TextUtils.isEmpty(tag) || indexList == null) {
            return;
        }
        // An index outside mCopyDays or mSchedule throws here and is only printed. Copies already
        // made before it stay in place.
        try {
            if (TAG_COPY_WEEK.equals(tag)) {
                if (mCopyDays != null && !mCopyDays.isEmpty()) {
                    int day = mDayTabTl.getSelectedTabPosition();
                    int schedule = mSchedule.get(day);
                    for (Integer index : indexList) {
                        Integer copyDay = mCopyDays.get(index);
                        mSchedule.set(copyDay, schedule);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The title bar back button saves through setResult, which also finishes the activity.
     */
    @OnClick(R.id.common_title_back_fl)
    void onBackClicked(View backView) {
        setResult();
    }

    @Override
    public void onBackPressed() {
        setResult();
        super.onBackPressed();
    }

    /**
     * Stores the whole list, edited or not, as a JSON string on the options session, then finishes
     * with RESULT_OK.
     */
    private void setResult() {
        mDeviceWrapper.getDevice().getOptions().restoreSession().setPushSchedule(JAGson.getInstance().toJson(mSchedule));
        setResult(RESULT_OK);
        finish();
    }

    /**
     * 处理hourchange事件,生成新的schedule值
     *
     * @param schedule schedule原值
     * @param isPIR    是否置1为true
     * @param hour     小时
     * @return 处理结果
     */
    private int getNewPIRValue(int schedule, boolean isPIR, int hour) {
        // The hour must be 0 to 23 because the schedule uses 24 bits; anything else returns -1
        // instead of a schedule.
        if (hour < 0 || hour > 23) {
            return -1;
        }
        int newVal;
        if (isPIR) {
            // Setting a bit: for example, schedule 0x000003 with hour 4 gives 0x000013.
            newVal = schedule | (1 << hour);
        } else {
            // Clearing builds a 24-bit mask with every bit set except the hour's. The bit added at
            // step i ends up at position 23 - i after the remaining shifts, so skipping i = 23 -
            // hour leaves just that hour's bit zero. For hour 2 the flag is 0xFFFFFB, and 0x000007
            // & flag gives 0x000003.
            int flag = 0;
            for (int i = 0; i < 24; i++) {
                flag <<= 1;
                if (i != 23 - hour) {
                    flag |= 1;
                }
            }
            // The mask has only 24 bits, so this also clears any bits above 23 in schedule.
            newVal = schedule & flag;
        }

        return newVal;
    }
}

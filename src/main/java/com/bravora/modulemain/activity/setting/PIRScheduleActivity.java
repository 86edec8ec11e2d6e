/*
 * Lets the user edit a device's PIR alarm settings: an on/off switch, push and sensitivity
 * options, record and delay durations, and a weekly hour schedule. The schedule is a list of seven
 * ints, one per weekday tab with Sunday first, and each int is a 24-bit hour mask. The hour grid,
 * day tabs, select-all button and copy button all read and write the selected tab's entry.
 * initData must run before initView, because handleReceivedData sets the support flags that
 * initView reads. Most changes go to mSetSession at once, but the schedule is only compared and
 * written in setCallbackResult when the user leaves. Opened by a gateway's channel settings with
 * the channel's remote info (no session is kept for a channel), the switch, week, push and
 * sensitivity are that remote info's, edited in it and handed back when the user leaves.
 */
package com.bravora.modulemain.activity.setting;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.text.TextUtilsCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chenenyu.router.annotation.Route;
import com.bravora.commonutils.dialog.AlertDialog;
import com.bravora.commonutils.dialog.BottomListDialog;
import com.bravora.commonutils.dialog.ListDialogFragment;
import com.bravora.commonutils.dialog.LoadingDialog;
import com.bravora.commonutils.pojo.RemoteInfo;
import com.bravora.commonutils.utils.JAGson;
import com.bravora.commonutils.weight.SwitchButton;
import com.bravora.modulemain.R;
import com.bravora.modulemain.R2;
import com.bravora.modulemain.adapter.DayIndicateRecyclerAdapter;
import com.bravora.modulemain.adapter.HourIndicateRecyclerAdapter;
import com.bravora.modulemain.base.BaseSettingActivity;
import com.bravora.modulemain.decoration.PIRScheduleDecoration;
import com.bravora.modulemain.helper.log.SettingLogger;
import com.bravora.modulemain.utils.SettingUtil;
import com.bravora.modulemain.widget.DragRecyclerView;
import com.bravora.modulesrc.SrcStringManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Screen registered with the router under its own class name. It listens to the hour adapter, the
 * day adapter, the tab bar and all three dialog types, so the callbacks below all feed the shared
 * mPIRSchedule and mSetSession.
 */
@Route(value = "com.bravora.modulemain.activity.setting.PIRScheduleActivity")
public class PIRScheduleActivity extends BaseSettingActivity implements HourIndicateRecyclerAdapter.OnHourItemChangeListener, DayIndicateRecyclerAdapter.OnDayItemClickListener, ListDialogFragment.OnItemDialogFragmentListener, View.OnClickListener, TabLayout.OnTabSelectedListener, BottomListDialog.SelectedListener {

    private static final String TAG = "PIRScheduleActivity";

    /**
     * Fragment tags for the bottom list dialog. onSelected switches on the tag it gets back to
     * tell the delay, record-time and copy-day pickers apart, since all three reuse one
     * BottomListDialog instance.
     */
    private static final String TAG_DELAY_TIME = "DelayTime";

    private static final String TAG_RECORD_TIME = "RecordTime";

    private static final String TAG_COPY_WEEK = "CopyWeek";

    /**
     * Fragment tag for the sensitivity ListDialogFragment.
     */
    private static final String TAG_MOTION_LEVEL = "MotionSensitivity";

    public static final String BUNDLE_PIR_INFO = "pir_info";
    public static final String BUNDLE_PUSH_ENABLE = "push_enable";

    /**
     * Tab labels, Sunday first. A tab's position is also the index of its day in mPIRSchedule and
     * in mDayIdList.
     */
    private static final int[] WEEK_LIST = {SrcStringManager.SRC_Sunday, SrcStringManager.SRC_Monday, SrcStringManager.SRC_Tuesday,
            SrcStringManager.SRC_Wednesday, SrcStringManager.SRC_Thursday, SrcStringManager.SRC_Friday, SrcStringManager.SRC_Saturday};

    /**
     * Sensitivity keys in display order. Each key is shown through
     * SettingUtil.getMotionSensitivity, and the raw key is what goes to the session and the
     * logger.
     */
    private static final String[] LEVEL_LIST = {
            "highest",
            "high",
            "normal",
            "low",
            "lowest"
    };

    /**
     * Columns of the hour grid, shared by the GridLayoutManager and the decoration so the spacing
     * matches the layout.
     */
    private static final int COLUMN_COUNT = 6;

    /**
     * Progress of handleReceivedData: STEP_UPDATE is set just before the first load, and both
     * handled steps fall back to STEP_NONE.
     */
    private static final int STEP_NONE = 0;
    private static final int STEP_UPDATE = 1;
    private static final int STEP_SAVE = 2;

    // all 24 hour bits set
    private static final int ALL_HOURS_VALUE = 0xFFFFFF;

    /**
     * Day names for the copy dialog, in the same Sunday-first order as WEEK_LIST, so index i names
     * the same day in both.
     */
    private static int[] mDayIdList = {SrcStringManager.SRC_person_alarm_selct_time_sun, SrcStringManager.SRC_person_alarm_selct_time_monday,
            SrcStringManager.SRC_person_alarm_selct_time_tuesday, SrcStringManager.SRC_person_alarm_selct_time_wed,
            SrcStringManager.SRC_person_alarm_selct_time_thur, SrcStringManager.SRC_person_alarm_selct_time_fri,
            SrcStringManager.SRC_person_alarm_selct_time_sat};

    @BindView(R2.id.device_activity_connect_wifi)
    SwitchButton switchButton;

    @BindView(R2.id.common_title_tv)
    TextView mCommonTitleTv;

    @BindView(R2.id.device_activity_preconnect_device)
    RelativeLayout mArmingRl;

    @BindView(R2.id.hour_indicate_left_tv)
    TextView mHourDicateLeftTv;

    @BindView(R2.id.hour_indicate_right_tv)
    TextView mHourDicateRightTv;

    @BindView(R2.id.main_item_home_title_layout)
    TabLayout mDayTabTl;

    @BindView(R2.id.prompt_1_tv)
    TextView mPrompt1Tv;

    @BindView(R2.id.prompt_2_tv)
    TextView mPrompt2Tv;

    @BindView(R2.id.prompt_3_tv)
    TextView mPrompt3Tv;

    @BindView(R2.id.prompt_4_tv)
    TextView mPrompt4Tv;

    @BindView(R2.id.main_device_setting_pir_alarm_push_rl)
    RelativeLayout mPushRl;

    @BindView(R2.id.main_device_setting_pir_sensitivity_rl)
    RelativeLayout mLevelRl;

    @BindView(R2.id.main_device_setting_pir_sensitivity_tv)
    TextView mLevelTv;

    @BindView(R2.id.main_device_setting_pir_record_time_rl)
    RelativeLayout mRecordTimeRl;

    @BindView(R2.id.main_device_setting_pir_record_time_tv)
    TextView mRecordTimeTv;

    @BindView(R2.id.main_device_setting_pir_record_delay_rl)
    RelativeLayout mRecordDelayRl;

    @BindView(R2.id.main_device_setting_pir_record_delay_tv)
    TextView mRecordDelayTv;

    @BindView(R2.id.main_device_setting_pir_alarm_push_cb)
    SwitchButton mPushCb;

    @BindView(R2.id.common_card_view)
    CardView mScheduleCv;

    @BindView(R2.id.main_activity_preview_nvr_edit_group_list_rv)
    DragRecyclerView mHourRecyclerView;

    @BindView(R2.id.preview_player_landscape_quality_tv)
    LinearLayout anhongLayout;

    @BindView(R2.id.main_device_setting_pir_scv)
    ScrollView mContentSv;

    /**
     * Registered in initData and unregistered in onDestroy.
     */
    private SystemBroadcastReceiver mSystemBroadcastReceiver;

    private HourIndicateRecyclerAdapter mHourAdapter;

    private int recordTime = -1;
    private int recordDelay = -1;

    /**
     * Maps a row of the copy dialog to a day index. It holds every day except the selected one, in
     * order, so row n is not always day n.
     */
    private List<Integer> mCopyDays;

    /**
     * True when the current day has all 24 hours set; decides whether the left button selects or
     * clears everything.
     */
    private boolean isAllSelectHour;

    /**
     * These start as true but are overwritten in handleReceivedData, by whether the device reports
     * a value, before initView reads them.
     */
    private boolean isSupportRecordTime = true;
    private boolean isSupportPIRDelay = true;

    /**
     * Holds one of the STEP_ constants.
     */
    private int mStep;
    private AlertDialog mExitDialog;
    private LoadingDialog mLoadingDialog;
    private ListDialogFragment mDialogFragment;

    /**
     * Seven hour masks from the device, edited in place. It is null when the device has no
     * schedule; then every edit path leaves it alone and setCallbackResult writes nothing.
     */
    private List<Integer> mPIRSchedule = null;
    private boolean isOperate;

    /**
     * A gateway channel's remote info handed in by its settings screen, its alarm setting, and
     * that one's PIR setting, whose schedule list becomes mPIRSchedule; all null on the session path.
     */
    private RemoteInfo mRemoteInfo;
    private RemoteInfo.AlarmSettingClass mAlarmSetting;
    private RemoteInfo.PIRSettingClass mPIRSetting;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity_setting_pir_schedule);
        ButterKnife.bind(this);
        // initData must come first: it loads the device values and sets the support flags that
        // initView uses to hide rows.
        initData();
        initView();
        initEvent();
    }

    private BottomListDialog mListDialog;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in initData.
        if (mSystemBroadcastReceiver != null) {
            unregisterReceiver(mSystemBroadcastReceiver);
        }
        mListDialog = null;
        mDialogFragment = null;

        if (mCopyDays != null) {
            mCopyDays.clear();
            mCopyDays = null;
        }
    }

    private void initData() {
        // Takes back the session and the logger; every change made on this screen is recorded in
        // both.
        mSetSession = mDeviceOption.restoreSession();

        mSettingLogger = SettingLogger.restoreFromMemory();

        mRemoteInfo = (RemoteInfo) getIntent().getSerializableExtra(GateWayChannelSettingActivity.BUNDLE_REMOTE_INFO);
        if (mRemoteInfo != null) {
            mAlarmSetting = mRemoteInfo.getIPCam().getAlarmSetting();
            mPIRSetting = mAlarmSetting.getPIRSetting();
        }

        mSystemBroadcastReceiver = new SystemBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(mSystemBroadcastReceiver, filter);

        mHourAdapter = new HourIndicateRecyclerAdapter(this);
        mHourAdapter.setHourItemChangeListener(this);

        // The loading dialog is shown and then dismissed in the same call chain, because
        // handleReceivedData reads the cached device values synchronously under STEP_UPDATE.
        mLoadingDialog = new LoadingDialog(this);
        mLoadingDialog.show();
        mStep = STEP_UPDATE;
        handleReceivedData();
    }

    private void initView() {
        // Touch NVR devices always show the schedule and have no arming switch row. Other devices
        // take the enabled state from mDeviceOption, and a null answer counts as disabled.
        boolean isPIREnable = false;
        if(mDeviceWrapper.isTouchNVR()){
            mArmingRl.setVisibility(View.GONE);
            isPIREnable = true;
        }else if (mPIRSetting != null) {
            isPIREnable = mPIRSetting.isEnabled();
        }else{
            Boolean isEnable = mDeviceOption.isPIREnabled(true);
            if(isEnable != null){
                isPIREnable = isEnable;
            }
        }
        switchButton.setChecked(isPIREnable);
        anhongLayout.setVisibility(isPIREnable ? View.VISIBLE : View.GONE);
        // In right-to-left locales the three arrow icons are turned around. Any exception from the
        // lookups is printed and ignored.
        if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == ViewCompat.LAYOUT_DIRECTION_RTL) {
            try {
                findViewById(R.id.next_iv).setRotation(180);
                findViewById(R.id.next_iv_2).setRotation(180);
                findViewById(R.id.next_iv_3).setRotation(180);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mCommonTitleTv.setText(SrcStringManager.SRC_deviceSetting_Alarm_Settings);
        mPrompt1Tv.setText(SrcStringManager.SRC_deviceSetting_Alarm_Settings_select_time_period);
        mPrompt2Tv.setText(SrcStringManager.SRC_deviceSetting_Alarm_Settings_time);
        mPrompt3Tv.setText(SrcStringManager.SRC_devicesetting_alarm_time_translate);
        mPrompt4Tv.setText(SrcStringManager.SRC_devicesetting_alarm_set_video_delay);
        if (!isSupportRecordTime) {
            mRecordTimeRl.setVisibility(View.GONE);
        }
        if (!isSupportPIRDelay) {
            mRecordDelayRl.setVisibility(View.GONE);
        }

        // With no device option, the arming row and the schedule are hidden, and the grid, labels
        // and tabs are never set up.
        if (mDeviceOption == null) {
            mArmingRl.setVisibility(View.GONE);
            anhongLayout.setVisibility(View.GONE);
            return;
        }

        // When PIR is off, the option rows are hidden even if handleReceivedData made them
        // visible; the switch listener shows them again.
        if (!switchButton.isChecked()) {
            mPushRl.setVisibility(View.GONE);
            mLevelRl.setVisibility(View.GONE);
            mRecordTimeRl.setVisibility(View.GONE);
            if (isSupportPIRDelay) {
                mRecordDelayRl.setVisibility(View.GONE);
            }
        }
        mHourRecyclerView.setLayoutManager(new GridLayoutManager(this, COLUMN_COUNT));

        mHourRecyclerView.addItemDecoration(new PIRScheduleDecoration(this, COLUMN_COUNT));
        mHourRecyclerView.setHasFixedSize(true);

        // The adapter needs the grid's measured width, which is only known after layout, so it is
        // attached in a posted task. Until then the grid shows no items.
        mHourRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                final int parentWidth = mHourRecyclerView.getWidth();
                mHourAdapter.setParentWidth(parentWidth);
                mHourRecyclerView.setAdapter(mHourAdapter);
            }
        });

        // Keeps any label that updateSelectState already set in handleReceivedData, such as the
        // cancel text for a fully selected first day.
        if (TextUtils.isEmpty(mHourDicateLeftTv.getText())) {
            mHourDicateLeftTv.setText(getSourceString(SrcStringManager.SRC_selectAll));
        }

        mHourDicateRightTv.setText(getSourceString(SrcStringManager.SRC_devicesetting_alarm_copy));

        // Tab 0 starts in the selected colour because it is selected when it is first added;
        // onTabSelected and onTabUnselected swap the colours after that.
        mDayTabTl.setSelectedTabIndicatorColor(getResources().getColor(R.color.src_c1));
        for (int i = 0; i < WEEK_LIST.length; i++) {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER;
            TextView tv = new TextView(this);
            tv.setTextColor(getResources().getColor(i == 0 ? R.color.src_c1 : R.color.src_text_c2));
            tv.setText(WEEK_LIST[i]);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.src_font_14));
            tv.setGravity(Gravity.CENTER);
            tv.setLayoutParams(lp);
            TabLayout.Tab tab = mDayTabTl.newTab();
            tab.setCustomView(tv);
            mDayTabTl.addTab(tab);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initEvent() {
        // Turning PIR on shows the push row only if the device reports a push state, and the level
        // row only if it reports a non-empty level, matching handleReceivedData.
        switchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton switchButton, boolean check) {
                if (check) {
                    enablePIR(true);
                    anhongLayout.setVisibility(View.VISIBLE);

                    if(pushEnabled() != null){
                        mPushRl.setVisibility(View.VISIBLE);
                    }

                    if(!TextUtils.isEmpty(motionLevel())){
                        mLevelRl.setVisibility(View.VISIBLE);
                    }

                    if (isSupportRecordTime) {
                        mRecordTimeRl.setVisibility(View.VISIBLE);
                    }
                    if (isSupportPIRDelay) {
                        mRecordDelayRl.setVisibility(View.VISIBLE);
                    }
                } else {
                    enablePIR(false);
                    mPushRl.setVisibility(View.GONE);
                    mLevelRl.setVisibility(View.GONE);
                    anhongLayout.setVisibility(View.GONE);
                    if (isSupportRecordTime) {
                        mRecordTimeRl.setVisibility(View.GONE);
                    }
                    if (isSupportPIRDelay) {
                        mRecordDelayRl.setVisibility(View.GONE);
                    }
                }
                // A change is logged only when the new state differs from the value held by
                // mDeviceOption, so switching back to the stored state logs nothing.
                if (mPIRSetting == null && !Boolean.valueOf(check).equals(mDeviceOption.isPIREnabled(false))) {
                    mSettingLogger.modifyPIRSchedule();
                }
            }
        });

        // getItemValue lets the drag view read an hour's current state. updateItemValue changes
        // hours as the finger moves; when the drag ends, it rebuilds the whole day's mask from the
        // adapter and stores it under the selected tab.
        mHourRecyclerView.setOnDragChangeListener(new DragRecyclerView.OnDragChangeListener() {

            @Override
            public boolean getItemValue(int position) {
                return mHourAdapter.getItemVal(position);
            }

            @Override
            public void updateItemValue(int position, boolean checked, boolean isFinishDrag) {

                mHourAdapter.changeItemTo(position, checked);
                if (isFinishDrag) {
                    int tabPosition = mDayTabTl.getSelectedTabPosition();
                    int pirValue = mHourAdapter.toIntegerValue();
                    if (mPIRSchedule != null) {
                        mPIRSchedule.set(tabPosition, pirValue);
                    }

                    // Refreshes the left label; for example, a drag that fills the last unset hour
                    // turns it to cancel.
                    updateSelectState(mHourAdapter.isAllChecked());
                    mHourAdapter.notifyDataSetChanged();
                }
            }
        });

        mHourDicateLeftTv.setOnClickListener(this);
        mHourDicateRightTv.setOnClickListener(this);

        mDayTabTl.addOnTabSelectedListener(this);

        // On touch down, the scroll view is told not to intercept, so a drag across the grid
        // selects hours instead of scrolling the page. The block is lifted on up, cancel or
        // outside. Returning false lets the grid still handle the event.
        mHourRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        mContentSv.requestDisallowInterceptTouchEvent(true);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_OUTSIDE:
                        mContentSv.requestDisallowInterceptTouchEvent(false);
                        break;
                }
                return false;
            }
        });

        // Push changes go straight to the session and the logger.
        mPushCb.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton switchButton, boolean check) {
                if (mPIRSetting != null) {
                    mAlarmSetting.setMessagePushEnabled(check);
                    return;
                }
                mSetSession.enableMotionPush(check);
                mSettingLogger.enableMotionPush(check);
            }
        });
    }

    /**
     * Runs once from initData with STEP_UPDATE: it fills the labels from cached device values,
     * sets the support flags and shows Sunday's hours. STEP_SAVE and STEP_NONE change no views.
     */
    private void handleReceivedData() {
        switch (mStep) {
            case STEP_UPDATE:
                mLoadingDialog.dismiss();
                // A gateway's channel offers no record or delay time here.
                Integer pirPushTime = mPIRSetting == null ? mDeviceOption.getPIRPushTime(true) : null;
                Integer pirDelayTime = mPIRSetting == null ? mDeviceOption.getPIRDelayTime(true) : null;
                String pirPushTimeTmp = null;
                String pirDelayTimeTmp = null;

                // Durations are formatted with the localized plural pattern. If formatting throws,
                // both labels fall back to the bare number text.
                try {
                    if (pirPushTime != null) {
                        pirPushTimeTmp = String.format(getSourceString(SrcStringManager.SRC_plural), pirPushTime);
                    }

                    if (pirDelayTime != null) {
                        pirDelayTimeTmp = String.format(getSourceString(SrcStringManager.SRC_plural), pirDelayTime);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    pirPushTimeTmp = "" + pirPushTime;
                    pirDelayTimeTmp = "" + pirDelayTime;
                }

                // Record-time support follows the formatted text, while delay support follows the
                // raw value from the device.
                isSupportRecordTime = pirPushTimeTmp != null;
                if (isSupportRecordTime) {
                    mRecordTimeTv.setText(pirPushTimeTmp);
                }
                isSupportPIRDelay = pirDelayTime != null;
                if (isSupportPIRDelay) {
                    mRecordDelayTv.setText(pirDelayTimeTmp);
                }

                mPIRSchedule = mPIRSetting == null ? mDeviceOption.getPIRSchedule(true) : mPIRSetting.getSchedule();

                // Day 0 is shown because the first tab, Sunday, is selected on open; a value of
                // 0xFFFFFF switches the left label to cancel.
                if (mPIRSchedule != null) {
                    int dayVal = mPIRSchedule.get(0);
                    mHourAdapter.setData(dayVal);
                    updateSelectState(dayVal == ALL_HOURS_VALUE);
                }

                if (pushEnabled() != null) {
                    mPushRl.setVisibility(View.VISIBLE);
                    mPushCb.setChecked(pushEnabled());
                }

                String motionLevel = motionLevel();
                if(!TextUtils.isEmpty(motionLevel)){
                    mLevelRl.setVisibility(View.VISIBLE);
                    mLevelTv.setText(SettingUtil.getMotionSensitivity(this, motionLevel));
                }

                mStep = STEP_NONE;
                break;
            case STEP_SAVE:
                mStep = STEP_NONE;
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Both back paths call setCallbackResult before the activity finishes, so the schedule
        // reaches the session and RESULT_OK is set in time.
        setCallbackResult();
        super.onBackPressed();
    }


    @OnClick(R2.id.main_title_back)
    void onBackClicked() {
        setCallbackResult();
        finish();
    }

    @OnClick(R2.id.main_device_setting_pir_record_time_rl)
    void onRecordTimeClicked() {
        showSelectDialog();
    }

    @OnClick(R2.id.main_device_setting_pir_record_delay_rl)
    void onRecordDelayClicked() {
        showSelectDelayDialog();
    }

    @Override
    public void onItemDialogFragment(View v, ListDialogFragment.ItemInfo itemInfo, int position) {
        // Sensitivity pick: the chosen key is marked in the dialog, shown in the label, stored in
        // the session and logged.
        String tag = itemInfo.getItemKey();
        mDialogFragment.setSelectItem(tag);
        mDialogFragment.dismiss();
        mLevelTv.setText(SettingUtil.getMotionSensitivity(this, tag));
        if (mPIRSetting != null) {
            mAlarmSetting.getMotionDetection().setSensitivityLevel(tag);
            return;
        }
        mSetSession.setMotionLevel(tag);
        mSettingLogger.setMotionSensitivity(tag);
    }

    @Override
    public boolean onHourItemChanged(boolean checked, int hour) {
        // Single-hour taps from the adapter set or clear bit hour of the selected day's mask
        // through getNewPIRValue; for example, checking hour 3 on a day valued 0x000001 gives
        // 0x000009. Without a schedule, it returns false and changes nothing.
        if (mPIRSchedule != null) {
            isOperate = true;
            int tabPosition = mDayTabTl.getSelectedTabPosition();
            int dayVal = mPIRSchedule.get(tabPosition);
            int newVal = getNewPIRValue(dayVal, checked, hour);
            mPIRSchedule.set(tabPosition, newVal);
            updateSelectState(newVal == ALL_HOURS_VALUE);
            return true;
        }

        return false;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Loads the chosen day's mask into the grid and syncs the left label; the tab position
        // equals the day index.
        TextView tv = (TextView) tab.getCustomView();
        if (tv != null) {
            tv.setTextColor(getResources().getColor(R.color.src_c1));
        }
        if (mPIRSchedule != null) {
            isOperate = true;
            int dayVal = mPIRSchedule.get(tab.getPosition());
            mHourAdapter.setData(dayVal);
            updateSelectState(dayVal == ALL_HOURS_VALUE);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        TextView tv = (TextView) tab.getCustomView();
        if (tv != null) {
            tv.setTextColor(getResources().getColor(R.color.src_text_c2));
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public boolean onNavigateUpFromChild(Activity child) {
        return super.onNavigateUpFromChild(child);
    }

    @Override
    public void onDayItemClicked(int position) {
        // Same as a tab change, but the day index comes from the day adapter.
        if (mPIRSchedule != null) {
            isOperate = true;
            int dayVal = mPIRSchedule.get(position);
            mHourAdapter.setData(dayVal);
            updateSelectState(dayVal == ALL_HOURS_VALUE);
        }
    }

    private void updateSelectState(boolean isAllSelect) {
        // Stores the flag that onClick reads, and shows cancel when everything is selected or
        // select all otherwise.
        isAllSelectHour = isAllSelect;
        mHourDicateLeftTv.setText(getSourceString(isAllSelect ? SrcStringManager.SRC_cancel : SrcStringManager.SRC_selectAll));
    }

    private void showSelectDialog() {
        // Offers 10, 20 and 30 (i = 1..3). A row is marked selected when its text equals the
        // current label, and onSelected maps row n back to (n + 1) * 10.
        if (mListDialog == null) {
            mListDialog = new BottomListDialog();
            mListDialog.setSelectedListener(this);
        }

        List<BottomListDialog.ItemInfo> data = new ArrayList<>();

        for (int i = 1; i < 4; i++) {
            try {
                BottomListDialog.ItemInfo itemInfo = new BottomListDialog.ItemInfo();
                String text = String.format(getSourceString(SrcStringManager.SRC_plural), i * 10);
                itemInfo.setText(text);
                itemInfo.setSelected(text.equals(mRecordTimeTv.getText().toString()));
                data.add(itemInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        mListDialog.setHeadTitle(getSourceString(SrcStringManager.SRC_devicesetting_select_alarm_time_length));
        mListDialog.addItems(data, 0);
        mListDialog.show(getSupportFragmentManager(), TAG_RECORD_TIME);
    }

    private void showSelectDelayDialog() {
        // Offers 0 to 40 in steps of 10; onSelected maps row n to n * 10, so row 3 gives 30. The
        // mark follows the delay held by mDeviceOption, and a row that throws while being built is
        // printed and left out.
        if (mListDialog == null) {
            mListDialog = new BottomListDialog();
            mListDialog.setSelectedListener(this);
        }

        List<BottomListDialog.ItemInfo> data = new ArrayList<>();

        for (int i = 0; i < 5; i++) {
            try {
                BottomListDialog.ItemInfo itemInfo = new BottomListDialog.ItemInfo();
                String text = String.format(getSourceString(SrcStringManager.SRC_plural), i * 10);
                itemInfo.setText(text);
                itemInfo.setSelected(mDeviceOption.getPIRDelayTime(true) == i * 10);
                data.add(itemInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        mListDialog.addItems(data, 0);
        mListDialog.setHeadTitle(getSourceString(SrcStringManager.SRC_devicesetting_alarm_set_video_delay_duration));
        mListDialog.show(getSupportFragmentManager(), TAG_DELAY_TIME);
    }

    private void handleMotionSensitivity(){
        // Opens only when the device reports a level. The reused dialog is cleared and rebuilt
        // from LEVEL_LIST each time so it never holds duplicate rows, and the device's current
        // level is preselected.
        String tag = motionLevel();
        if(TextUtils.isEmpty(tag)){
            return;
        }

        if (mDialogFragment == null) {
            mDialogFragment = new ListDialogFragment();
            mDialogFragment.setOnItemClickListener(this);
        }

        mDialogFragment.clearAdapter();
        for (String level : LEVEL_LIST) {
            mDialogFragment.addContentItem(SettingUtil.getMotionSensitivity(this, level), level);
        }

        mDialogFragment.setSelectItem(tag);

        mDialogFragment.show(getSupportFragmentManager(), TAG_MOTION_LEVEL);
    }

    @Override
    public void onClick(View v) {
        // The left button toggles between select all and clear for the selected day, updating
        // every adapter item and writing 0xFFFFFF or 0 into that day's entry.
        if (v.getId() == R.id.hour_indicate_left_tv) {
            int tabPosition = mDayTabTl.getSelectedTabPosition();

            if (!isAllSelectHour) {
                updateSelectState(true);
                for (int i = 0; i < mHourAdapter.getData().size(); i++) {
                    mHourAdapter.changeItemTo(i, true);
                }
                if (mPIRSchedule != null) {
                    mPIRSchedule.set(tabPosition, ALL_HOURS_VALUE);
                }
            } else {
                updateSelectState(false);
                for (int i = 0; i < mHourAdapter.getData().size(); i++) {
                    mHourAdapter.changeItemTo(i, false);
                }
                if (mPIRSchedule != null) {
                    mPIRSchedule.set(tabPosition, 0);
                }
            }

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

            List<BottomListDialog.ItemInfo> data = new ArrayList<>();
            for (int i = 0; i < 7; i++) {
                BottomListDialog.ItemInfo info = new BottomListDialog.ItemInfo();
                if (i != mDayTabTl.getSelectedTabPosition()) {
                    mCopyDays.add(i);
                    info.setText(getSourceString(mDayIdList[i]));
                    info.setSelected(false);
                    data.add(info);
                }
            }

            mListDialog.setHeadTitle(getSourceString(SrcStringManager.SRC_devicesetting_alarm_Select_copy_date));
            mListDialog.addItems(data, 1);
            mListDialog.show(getSupportFragmentManager(), TAG_COPY_WEEK);
        }
    }

    @OnClick(R2.id.main_device_setting_pir_sensitivity_rl)
    public void onLevelClicked() {
        handleMotionSensitivity();
    }

    @Override
    public void onSelected(String tag, List<Integer> indexes) {
        // An empty indexes list throws on get(0); the outer catch prints the exception and nothing
        // changes.
        if (TextUtils.isEmpty(tag) || indexes == null) {
            return;
        }
        try {
            switch (tag) {
                case TAG_DELAY_TIME:
                    isOperate = true;
                    // Row n is n * 10, matching the 0..40 delay list.
                    int selectedTime = indexes.get(0) * 10;
                    mSetSession.setPIRDelayTime(selectedTime);
                    mSettingLogger.setPIRRecordDelayTime(selectedTime);
                    mRecordDelayTv.setText(String.format(getSourceString(SrcStringManager.SRC_plural), selectedTime));
                    recordDelay = selectedTime;
                    break;
                case TAG_RECORD_TIME:
                    isOperate = true;
                    // Rows start at 10, so row n is (n + 1) * 10; for example, row 2 gives 30.
                    int selectedRecordTime = (indexes.get(0) + 1) * 10;
                    try {
                        String text = String.format(getSourceString(SrcStringManager.SRC_plural), selectedRecordTime);
                        mRecordTimeTv.setText(text);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    recordTime = selectedRecordTime;
                    mSetSession.setPIRMediaPushTime(selectedRecordTime);
                    mSettingLogger.setPIRRecordDuration(selectedRecordTime);
                    break;
                case TAG_COPY_WEEK:
                    // Copies the selected day's mask to every chosen day, turning each dialog row
                    // back into a day through mCopyDays.
                    if (mCopyDays == null || mCopyDays.isEmpty()) {
                        return;
                    }
                    if (mPIRSchedule != null) {
                        int tabPos = mDayTabTl.getSelectedTabPosition();
                        int dayVal = mPIRSchedule.get(tabPos);
                        for (Integer temp : indexes) {
                            int day = mCopyDays.get(temp);
                            mPIRSchedule.set(day, dayVal);
                        }
                    }
                    break;
                default:
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards connectivity changes to handleNetworkReceiver on API 21 and above; other actions
     * are ignored.
     */
    private class SystemBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                handleNetworkReceiver(PIRScheduleActivity.this);
            }
        }
    }

    private void setCallbackResult() {
        // A gateway's channel gets back its edited PIR setting and remote info, and -1 for the
        // record delay and duration this screen does not offer it.
        if (mPIRSetting != null) {
            setResult(RESULT_OK, new Intent().putExtra(BUNDLE_PIR_INFO, mPIRSetting)
                    .putExtra(GateWayChannelSettingActivity.BUNDLE_REMOTE_INFO, mRemoteInfo)
                    .putExtra("PIRRecordDelay", recordDelay).putExtra("PIRRecordDur", recordTime));
            return;
        }
        // Serializes the edited schedule to JSON. It writes it to the session and logs it only
        // when it differs from mDeviceOption's schedule or the device has none; RESULT_OK is set
        // either way.
        if (mPIRSchedule != null) {
            String rawVal = JAGson.getInstance().toJson(mPIRSchedule);
            List<Integer> curVal = mDeviceOption.getPIRSchedule(true);
            if(curVal != null){
                if(!JAGson.getInstance().toJson(curVal).equals(rawVal)){
                    mSetSession.setPIRSchedule(rawVal);
                    mSettingLogger.modifyPIRSchedule();
                }
            }else{
                mSetSession.setPIRSchedule(rawVal);
                mSettingLogger.modifyPIRSchedule();
            }
        }

        setResult(RESULT_OK);
    }

    /**
     * The PIR switch turned: a gateway channel's PIR setting, else the session.
     */
    private void enablePIR(boolean enable) {
        if (mPIRSetting != null) {
            mPIRSetting.setEnabled(enable);
        } else {
            mSetSession.enablePIR(enable);
        }
    }

    /**
     * The push state shown: the session's, or a gateway channel's alarm push when its settings
     * screen handed push_enable (else null, no push row).
     */
    private Boolean pushEnabled() {
        if (mPIRSetting == null) {
            return mDeviceOption.isPushEnabled(true);
        }
        return getIntent().getBooleanExtra(BUNDLE_PUSH_ENABLE, false)
                ? (Boolean) mAlarmSetting.isMessagePushEnabled() : null;
    }

    /**
     * The sensitivity shown: the session's, or a gateway channel's motion detection level.
     */
    private String motionLevel() {
        return mPIRSetting == null ? mDeviceOption.getMotionLevel(true)
                : mAlarmSetting.getMotionDetection().getSensitivityLevel();
    }

    private int getNewPIRValue(int curValue, boolean isAdd, int index) {
        // Returns curValue with bit index set when isAdd, or with bit index cleared otherwise; any
        // index outside 0..23 gives -1.
        int newVal = -1;
        if (index >= 0 && index <= 23) {
            if (isAdd) {
                newVal = curValue | (1 << index);
            } else {
                int base = 0;
                // Builds a 24-bit mask of ones with only bit index clear. Iteration i ends at bit
                // 23 - i, so skipping i = 23 - index leaves bit index at zero. For example, index
                // 0 gives 0xFFFFFE, and a day of 0x000003 becomes 0x000002. Bits above 23 in
                // curValue are cleared too.
                for (int i = 0; i < 24; i++) {
                    base = base << 1;
                    if (i != 23 - index) {
                        base |= 1;
                    }
                }
                newVal = curValue & base;
            }
        }

        return newVal;
    }
}

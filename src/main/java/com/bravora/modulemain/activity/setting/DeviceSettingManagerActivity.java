/*
 * Shows one of seven device-setting lists in a single screen, chosen by the integer passed under
 * BUNDLE_ACT_TYPE, and turns row taps and switch toggles into setting changes. onCreate must run
 * initBase, then initView, then updateUI, because the title and every later branch read typeAct.
 * updateUI reads current values from the inherited mDeviceOption, builds SettingItemInfo rows and
 * hands them to SettingItemRecyclerAdapter. The click and checkbox callbacks write new values into
 * mSetSession, record them in mSettingLogger, and either edit the adapter rows in place, open a
 * ListDialogFragment picker, or route to child screens, including nested instances of this same
 * activity.
 */
package com.bravora.modulemain.activity.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.dalvafen.device.dev.PasswordSetupType;
import com.dalvafen.http.manager.ThumbManager;
import com.dalvafen.http.pojo.device.ThumbInfo;
import com.bravora.commonutils.cache.HabitCache;
import com.bravora.commonutils.dialog.AlertDialog;
import com.bravora.commonutils.dialog.ListDialogFragment;
import com.bravora.commonutils.odm.JAODMConfigInfo;
import com.bravora.commonutils.odm.JAODMManager;
import com.bravora.commonutils.weight.JARecyclerView;
import com.bravora.modulemain.R;
import com.bravora.modulemain.adapter.SettingItemRecyclerAdapter;
import com.bravora.modulemain.base.BaseSettingActivity;
import com.bravora.modulemain.decoration.SettingItemDecoration;
import com.bravora.modulemain.helper.log.SettingLogger;
import com.bravora.modulemain.pojo.SettingItemInfo;
import com.bravora.modulemain.utils.SettingUtil;
import com.bravora.modulesrc.SrcStringManager;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 描              述：修改设备参数：
 * 布局见：main_activity_setting_manager_layout.xml
 * </p>
 */


@Route("com.bravora.modulemain.activity.setting.DeviceSettingManagerActivity")
public class DeviceSettingManagerActivity extends BaseSettingActivity
        implements SettingItemRecyclerAdapter.OnCheckBoxChangeListener, SettingItemRecyclerAdapter.OnItemClickListener {

    /**
     * Intent extra keys: BUNDLE_ACT_TYPE is read in initBase, and nested launches of this activity
     * pass it together with "uid_key".
     */
    public static final String BUNDLE_ACT_TYPE = "act_type";
    public static final String BUNDLE_DEVICE_INFO = "device_info";
    public static final String BUNDLE_REMOTE_JSON = "remote_json";

    /**
     * Values for typeAct. Each one selects a branch in setTitle, updateUI, onItemClick and
     * onCheckBoxChange, so a new screen type needs a case in all four.
     */
    public static final int TYPE_ACT_PROMPT_TONE = 1;          //提示音管理
    public static final int TYPE_ACT_ADVANCED_MANAGER = 2;     //高级设置（这个页面包括很多子项）
    public static final int TYPE_ACT_SAVING_TIME = 3;          //夏令时
    public static final int TYPE_ACT_TIME_RECORD = 4;          //定时录影
    public static final int TYPE_ACT_VIDEO_MANAGER = 5;        //视频管理
    public static final int TYPE_ACT_VIDEO_REVERSE = 6;        //屏幕反转
    public static final int TYPE_PTZ_CRUISE = 7;               //云台巡航

    private static final String TAG = "DeviceSettingManager";

    /**
     * Request codes for child screens. Only REQUEST_CODE_TIMEZONE has handling in
     * onActivityResult; for the others, the result only reaches super.
     */
    private static final int REQUEST_CODE_TIMEZONE = 10;
    private static final int REQUEST_CODE_SAVING_TIME = 11;
    private static final int REQUEST_CODE_TIME_RECODE = 12;
    private static final int REQUEST_CODE_VIDEO_SETTING = 13;
    private static final int REQUEST_CODE_COORDINATE = 14;
    private static final int REQUEST_CODE_PRIVACY_MASK = 15;

    /**
     * Set once in initBase from the intent and never changed afterwards, so one activity instance
     * always shows the same kind of list.
     */
    private int typeAct;         //区分当前页面是哪个一级页面点击进入的

    /**
     * Taken from the ODM "videoSetting" entry. When it is false, the timed-record screen adds its
     * own switch row and a divider above the schedule row.
     */
    protected boolean mVideoSettingEnable;

    /**
     * Message codes for mHandler. They turn the pull-to-refresh spinner on or off, standing in for
     * a loading indicator.
     */
    private static final int WHAT_REFRESH_OFF = 0;
    private static final int WHAT_REFRESH_ON = 1;

    /**
     * A single picker dialog shared by all handleXxx methods. Each one clears its items and
     * replaces the listener before showing it, so only the last listener set is active.
     */
    private ListDialogFragment mDialogFragment;
    private AlertDialog mCheckAlertDialog;

    /**
     * mData is filled by updateUI and passed to the adapter. Later edits in the callbacks go
     * through mAdapter.getData().
     */
    private SettingItemRecyclerAdapter mAdapter;
    private List<SettingItemInfo> mData;

    @BindView(R.id.rv_setting_item)
    JARecyclerView mRecyclerView;

    @BindView(R.id.refresh_setting_item)
    SwipeRefreshLayout mRefreshLayout;

    /**
     * Rows kept as fields so the dialog and result callbacks can change their content text and
     * refresh them by looking up their position with indexOf.
     */
    private SettingItemInfo mTimeZoneItemInfo;
    private SettingItemInfo mDSTManagerItemInfo;
    private SettingItemInfo mDateFormatInfo;          //日期格式
    private SettingItemInfo mTimeRecordManagerItemInfo;
    private SettingItemInfo ptzCruiseTipsItemInfo;
    private SettingItemInfo quanjingCruiseItemInfo;
    private SettingItemInfo forPointCruiseItemInfo;
    private SettingItemInfo mVideoManagerItemInfo;
    private SettingItemInfo mClarityItemInfo;
    private SettingItemInfo mIRCutFilterItemInfo;
    private SettingItemInfo mImageStyleItemInfo;
    private SettingItemInfo mDeviceInformationItemInfo;
    private SettingItemInfo mVideoRateItemInfo;
    private SettingItemInfo mSavingTimeSwitchItemInfo;
    private SettingItemInfo mMotionSensitivityInfo;

    /**
     * Row lists built in updateUI and kept so that turning the matching switch back on can append
     * the same rows again without rebuilding the screen.
     */
    private List<SettingItemInfo> mLanguageItemList;  //提示音语言
    private List<SettingItemInfo> mDSTCountryItemList;//夏令时
    private List<SettingItemInfo> mMotionItemItemList;
    private List<SettingItemInfo> mMotionItemList;



    /**
     * This Handler is created with the no-argument constructor during construction, so it is bound
     * to the thread that builds the activity. Messages run after the current UI work finishes, in
     * the order they were sent: ON from initView, then OFF from updateUI.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case WHAT_REFRESH_OFF:
                    mRefreshLayout.setRefreshing(false);
                    break;
                case WHAT_REFRESH_ON:
                    mRefreshLayout.setRefreshing(true);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The call order matters. initBase sets typeAct and the session that initView and updateUI
     * depend on, and updateUI needs mAdapter from initView.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity_setting_manager_layout);
        ButterKnife.bind(this);
        initBase();
        initView();

        updateUI();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();


    }

    /**
     * Restores the shared setting session and logger, and reads the screen type and the
     * video-setting flag.
     */
    private void initBase() {
        // getExtras().get returns an Object, and casting it to int unboxes it. A missing extra
        // therefore throws a NullPointerException before the screen is built.
        typeAct = (int) getIntent().getExtras().get(BUNDLE_ACT_TYPE);
        mSetSession = mDeviceOption.restoreSession();
        mSettingLogger = SettingLogger.restoreFromMemory();
        mData = new ArrayList<>();

        // Stops at the first entry whose type is "videoSetting". If there is no such entry,
        // mVideoSettingEnable keeps its default of false.
        for (JAODMConfigInfo.SettingsBean setting : mODMManager.getJaodmConfigInfo().getSettings()) {
            if ("videoSetting".equals(setting.getType())) {
                mVideoSettingEnable = setting.isEnable();
                break;
            }
        }
    }

    /**
     * setTitle runs first because it only needs typeAct. The decoration's padding callback reads
     * mData at the adapter position, so the rows decide their own spacing through
     * setEnablePadding.
     */
    private void initView() {
        setTitle();
        mDialogFragment = new ListDialogFragment();
        mAdapter = new SettingItemRecyclerAdapter(this);

        mAdapter.setOnCheckBoxChangeListener(this);
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Every row gets a divider. Padding is switched per row through isEnablePadding.
        mRecyclerView.addItemDecoration(new SettingItemDecoration(this, new SettingItemDecoration.OnPaddingListener() {
            @Override
            public boolean enablePadding(int pos) {
                return mData.get(pos).isEnablePadding();
            }

            @Override
            public boolean enableDivider(int pos) {
                return true;
            }
        }));

        // Swiping is disabled, so the refresh layout works only as a spinner driven by mHandler.
        mRefreshLayout.setEnabled(false);
        mHandler.sendEmptyMessage(WHAT_REFRESH_ON);
    }

    /**
     * Clears mData and rebuilds it for the current typeAct from values read with the true
     * argument. At the end it passes the list to the adapter and hides the spinner. Any exception
     * is caught and printed, which leaves the spinner on.
     */
    private void updateUI() {
        try {
            mData.clear();
            switch (typeAct) {
                // Row order here is switch row at 0, header at 1, then one row per language. The
                // selection loops depend on that layout.
                case TYPE_ACT_PROMPT_TONE:
                    boolean enable = mDeviceOption.isPromptEnabled(true);
                    SettingItemInfo promptToneItem = SettingItemRecyclerAdapter.addItem(3,
                            getSourceString(SrcStringManager.SRC_devicesetting_device_alert_tone),
                            SettingUtil.getSwitchState(this, enable), "");
                    promptToneItem.setCheckBoxEnable(enable);
                    promptToneItem.setEnablePadding(true);
                    mData.add(promptToneItem);

                    // Index 0 of this list is the header row. The language rows follow it, and
                    // each is keyed by its language code so a tap can send the key to the session.
                    mLanguageItemList = new ArrayList<>();
                    SettingItemInfo appItem = SettingItemRecyclerAdapter.addItem(0,
                            getSourceString(SrcStringManager.SRC_select_the_language_content),
                            getSourceString(SrcStringManager.SRC_select_the_language_content), "");
                    mLanguageItemList.add(appItem);

                    List<String> languages = mDeviceOption.getPromptLanguages();
                    // When the device reports no language list, two rows keyed "chinese" and
                    // "english" are used instead.
                    if (languages != null) {
                        for (String language : languages) {
                            SettingItemInfo languageItem = SettingItemRecyclerAdapter.addItem(2,
                                    SettingUtil.getLanguageValue(DeviceSettingManagerActivity.this, language), "");
                            languageItem.setKey(language);
                            languageItem.setNextIcon(false);

                            mLanguageItemList.add(languageItem);
                        }
                    } else {
                        SettingItemInfo languageItem = SettingItemRecyclerAdapter.addItem(2,
                                SettingUtil.getLanguageValue(DeviceSettingManagerActivity.this, "chinese"), "");
                        languageItem.setKey("chinese");
                        languageItem.setNextIcon(false);

                        SettingItemInfo languageItem1 = SettingItemRecyclerAdapter.addItem(2,
                                SettingUtil.getLanguageValue(DeviceSettingManagerActivity.this, "english"), "");
                        languageItem1.setKey("english");
                        languageItem1.setNextIcon(false);

                        mLanguageItemList.add(languageItem);
                        mLanguageItemList.add(languageItem1);
                    }

                    // Language rows appear only while the tone switch is on. With it off, the
                    // screen shows just the switch.
                    if (enable) {
                        for (SettingItemInfo item : mLanguageItemList) {
                            mData.add(item);
                        }

                        // Positions 0 and 1 are the switch and the header, so only positions 2 and
                        // above get a check mark. For example, with languages [chinese, english]
                        // and current "english", position 3 is checked and position 2 is cleared.
                        for (int i = 0; i < mData.size(); i++) {
                            if (i >= 2) {
                                String curLanguage = mDeviceOption.getPromptLanguage(true);
                                if (curLanguage == null) {
                                    break;
                                }
                                boolean isSame = curLanguage.equals(mData.get(i).getKey());
                                mData.get(i).setSuccessIcon(isSame);
                            }
                        }
                    }

                    break;
                // Builds the advanced list. Each optional row is added only when the device
                // reports the matching value, and onItemClick tells rows apart by comparing titles
                // with these same localized strings.
                case TYPE_ACT_ADVANCED_MANAGER:
                    mDeviceInformationItemInfo = SettingItemRecyclerAdapter.addItem(2,
                            getSourceString(SrcStringManager.SRC_device_information), "");
                    mData.add(mDeviceInformationItemInfo);

                    // The offset is shown as text by handleTimeStr. For example, 800 appears as
                    // "GMT +8:00".
                    int timezone = mDeviceOption.getTimezone(true);
                    mTimeZoneItemInfo = SettingItemRecyclerAdapter.addItem(2,
                            getSourceString(SrcStringManager.SRC_setting_select_time),
                            handleTimeStr(timezone), getSourceString(SrcStringManager.SRC_setting_time_zone));
                    mTimeZoneItemInfo.setEnablePadding(true);
                    mData.add(mTimeZoneItemInfo);
                    //夏令时数据为空，则不显示
                    if (!TextUtils.isEmpty(mDeviceOption.getDaylightSavingCountry(true))) {
                        boolean openSavingTime = mDeviceOption.isDaylightSavingTimeEnabled(true);
                        mDSTManagerItemInfo = SettingItemRecyclerAdapter.addItem(2,
                                getSourceString(SrcStringManager.SRC_devSetting_daylightTime), SettingUtil.getSwitchState(this, openSavingTime));
                        mDSTManagerItemInfo.setEnablePadding(true);
                        mData.add(mDSTManagerItemInfo);
                    }

                    // getOSDFormat is called twice: once to test for null and once to turn the
                    // value into display text.
                    if (mDeviceOption.getOSDFormat(true) != null) {
                        mDateFormatInfo = SettingItemRecyclerAdapter.addItem(2,
                                getSourceString(SrcStringManager.SRC_deviceSetting_dateFormatter), SettingUtil.getOSDDateFormat(this, mDeviceOption.getOSDFormat(true)), "");
                        mDateFormatInfo.setEnablePadding(true);
                        mData.add(mDateFormatInfo);
                    }

                    // The single video-settings row opens a nested TYPE_ACT_VIDEO_MANAGER screen.
                    // It is shown if any one of definition, IR-cut mode or image style is present.
                    if (mDeviceOption.getImageDefinition(true) != null || mDeviceOption.getIRCutMode(true) != null || mDeviceOption.getImageStyle(true) != null) {
                        mVideoManagerItemInfo = SettingItemRecyclerAdapter.addItem(2,
                                getSourceString(SrcStringManager.SRC_devicesetting_Video_image_settings), "", getSourceString(SrcStringManager.SRC_devicesetting_set_csc));
                        mVideoManagerItemInfo.setEnablePadding(true);
                        mData.add(mVideoManagerItemInfo);
                    }

                    // A null frequency hides the row. Otherwise it shows, for example, "50HZ", and
                    // handleVideoRate later updates the same row.
                    Integer curRate = mDeviceOption.getPowerLineFrequency(true);
                    if (curRate != null) {
                        mVideoRateItemInfo = SettingItemRecyclerAdapter.addItem(2, getSourceString(SrcStringManager.SRC_devSetting_acquisition), curRate + "HZ");
                        mData.add(mVideoRateItemInfo);
                    }

                    // The correction row is shown only for a mode that
                    // AdjustCoordinateActivity.checkMode accepts, and is then confirmed by the
                    // thumbnail request below.
                    String fixMode = mDeviceOption.getFixMode(true);
                    if (fixMode != null && AdjustCoordinateActivity.checkMode(fixMode)) {

                        final SettingItemInfo  adjust = SettingItemRecyclerAdapter.addItem(2,
                                getSourceString(SrcStringManager.SRC_devicesetting_Video_center_correction), "");
                        mData.add(adjust);
                        // The row is added first and taken away later if the thumbnail for channel
                        // 0 turns out to be missing or to have zero width or height.
                        ThumbManager.getInstance().getThumb(mDevice.getConnectKey(), 0, new ThumbManager.OnThumbCallback() {
                            @Override
                            public void onThumb(final ThumbInfo thumb) {
                                // The removal is posted with runOnUiThread, so the change to the
                                // adapter list and the redraw happen on the UI thread whatever
                                // thread calls onThumb.
                                if (thumb == null || thumb.getSourceWidth() == 0 || thumb.getSourceHeight() == 0) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            mAdapter.getData().remove(adjust);
                                            mAdapter.notifyDataSetChanged();
                                        }
                                    });

                                }
                            }
                        });

                    }

                    // The privacy-mask row opens PrivacyMaskActivity. It appears only when the
                    // device reports cover areas.
                    if (mDeviceOption.getVideoCoverAreas(true) != null){
                        SettingItemInfo privacyMask = SettingItemRecyclerAdapter.addItem(2,
                                getSourceString(SrcStringManager.SRC_devicesetting_privacy_set), "");
                        mData.add(privacyMask);
                    }

                    //密码配置方式为强制随机时，不显示用户名和密码项
                    if (mODMManager.getJaAddDeviceKinds().getPasswordConfigWay() != PasswordSetupType.FORCE_RANDOM.ordinal()) {

                        // The same divider object is added again after the password row, so it
                        // appears twice in the list when the credential rows are shown.
                        SettingItemInfo diver = SettingItemRecyclerAdapter.addItem(6, "", "");
                        mData.add(diver);

                        // 现在包含monopoly标志位的设备，都不能显示修改密码项
                        if (TextUtils.isEmpty(mDeviceWrapper.getInfo().getMonopoly()) || !mDeviceWrapper.getInfo().getMonopoly().equals("1")) {

                            // The user-name row always shows "admin" as its content. Its first
                            // argument is false, unlike the other rows.
                            SettingItemInfo userName = SettingItemRecyclerAdapter.addItem(false, 2, getSourceString(SrcStringManager.SRC_addDevice_user_name), "admin");
                            userName.setEnablePadding(true);
                            mData.add(userName);

                            SettingItemInfo pasItem = SettingItemRecyclerAdapter.addItem(2, getSourceString(SrcStringManager.SRC_password), "");
                            mData.add(pasItem);

                            mData.add(diver);
                        }
                    }


                    // The Wi-Fi row depends on a capability check, not on a stored value.
                    if (mDeviceOption.isSupportSetWifi()){

                        SettingItemInfo setEquWifi = SettingItemRecyclerAdapter.addItem(2,
                                getSourceString(SrcStringManager.SRC_deviceSetting_Equipment_WIFI), "", getSourceString(SrcStringManager.SRC_deviceSetting_Change_WIFI));
                        setEquWifi.setEnablePadding(true);
                        mData.add(setEquWifi);
                    }


                    break;

                // Same layout as the prompt-tone screen: switch at 0, header at 1, then eight
                // fixed country rows keyed by the strings passed to setKey.
                case TYPE_ACT_SAVING_TIME:
                    enable = mDeviceOption.isDaylightSavingTimeEnabled(true);
                    mSavingTimeSwitchItemInfo = SettingItemRecyclerAdapter.addItem(3,
                            getSourceString(SrcStringManager.SRC_devSetting_daylightTime), "");
                    mSavingTimeSwitchItemInfo.setCheckBoxEnable(enable);
                    mData.add(mSavingTimeSwitchItemInfo);

                    // Index 0 is the header and indexes 1 to 8 are the countries. Turning the
                    // switch on in onCheckBoxChange appends this whole list after the switch.
                    mDSTCountryItemList = new ArrayList<>();

                    SettingItemInfo DSTCountryItemInfo = SettingItemRecyclerAdapter.addItem(0,
                            getSourceString(SrcStringManager.SRC_devicesetting_Choose_daylight_saving_time), "");
                    mDSTCountryItemList.add(DSTCountryItemInfo);

                    SettingItemInfo item1 = SettingItemRecyclerAdapter.addItem(2,
                            SettingUtil.getDaylightSavingTimeCountry(this, "Germany"), "");
                    item1.setNextIcon(false);
                    item1.setKey("Germany");
                    mDSTCountryItemList.add(item1);

                    SettingItemInfo item2 = SettingItemRecyclerAdapter.addItem(2,
                            SettingUtil.getDaylightSavingTimeCountry(this, "Netherlands"), "");
                    item2.setNextIcon(false);
                    item2.setKey("Netherlands");
                    mDSTCountryItemList.add(item2);

                    SettingItemInfo item3 = SettingItemRecyclerAdapter.addItem(2,
                            SettingUtil.getDaylightSavingTimeCountry(this, "Poland"), "", "");
                    item3.setNextIcon(false);
                    item3.setKey("Poland");
                    mDSTCountryItemList.add(item3);

                    SettingItemInfo item4 = SettingItemRecyclerAdapter.addItem(2,
                            SettingUtil.getDaylightSavingTimeCountry(this, "Iran"), "");
                    item4.setNextIcon(false);
                    item4.setKey("Iran");
                    mDSTCountryItemList.add(item4);

                    SettingItemInfo item5 = SettingItemRecyclerAdapter.addItem(2,
                            SettingUtil.getDaylightSavingTimeCountry(this, "Israel"), "");
                    item5.setNextIcon(false);
                    item5.setKey("Israel");
                    mDSTCountryItemList.add(item5);

                    SettingItemInfo item6 = SettingItemRecyclerAdapter.addItem(2,
                            SettingUtil.getDaylightSavingTimeCountry(this, "Greenland"), "");
                    item6.setNextIcon(false);
                    item6.setKey("Greenland");
                    mDSTCountryItemList.add(item6);

                    SettingItemInfo item7 = SettingItemRecyclerAdapter.addItem(2,
                            SettingUtil.getDaylightSavingTimeCountry(this, "Washington"), "");
                    item7.setNextIcon(false);
                    item7.setKey("Washington");
                    mDSTCountryItemList.add(item7);

                    SettingItemInfo item8 = SettingItemRecyclerAdapter.addItem(2,
                            SettingUtil.getDaylightSavingTimeCountry(this, "Canberra"), "");
                    item8.setNextIcon(false);
                    item8.setKey("Canberra");
                    mDSTCountryItemList.add(item8);
                    // While daylight saving is enabled, the row whose key equals the device's
                    // country is checked. The key "default" matches none of the rows, so it is
                    // handled below.
                    if (enable) {
                        String country = mDeviceOption.getDaylightSavingCountry(true);
                        for (SettingItemInfo item : mDSTCountryItemList) {
                            mData.add(item);
                        }

                        // Only positions 2 and above are compared, which skips the switch and the
                        // header.
                        for (int i = 0; i < mData.size(); i++) {
                            if (i >= 2) {
                                boolean isSame = country.equals(mData.get(i).getKey());
                                mData.get(i).setSuccessIcon(isSame);
                            }
                        }

                        // For "default", position 2 is checked. That position is the first country
                        // row (Germany) in the order built above.
                        if (country.equals("default")) {
                            mData.get(2).setSuccessIcon(true);
                        }
                    }
                    break;
                // The schedule row always appears. The switch row depends on the video-setting
                // flag and on the device reporting a timed-record state.
                case TYPE_ACT_TIME_RECORD:
                    // A null timed-record state hides the switch but still adds the divider.
                    if (!mVideoSettingEnable) {
                        Boolean isTimeRecordEnable = mDeviceOption.isTimeRecordEnabled(true);
                        //定时录像开关
                        if (isTimeRecordEnable != null) {
                            SettingItemInfo timeRecordItem = SettingItemRecyclerAdapter.addItem(3,
                                    getSourceString(SrcStringManager.SRC_devSetting_timeVideo), "");
                            timeRecordItem.setCheckBoxEnable(isTimeRecordEnable);
                            timeRecordItem.setEnablePadding(true);
                            mData.add(timeRecordItem);
                        }

                        SettingItemInfo diver = SettingItemRecyclerAdapter.addItem(6, "", "");
                        mData.add(diver);
                    }

                    SettingItemInfo recordHandleItem = SettingItemRecyclerAdapter.addItem(2, getSourceString(SrcStringManager.SRC_video_schedule), "");
                    recordHandleItem.setEnablePadding(true);
                    mData.add(recordHandleItem);
                    break;
                // Each of the three rows is shown only if the device reports that value. The
                // dialogs in handleDefinition, handleMode and handleImgStyle update these same
                // rows.
                case TYPE_ACT_VIDEO_MANAGER:
                    String Definition = mDeviceOption.getImageDefinition(true);
                    if (Definition != null) {
                        mClarityItemInfo = SettingItemRecyclerAdapter.addItem(2,
                                getSourceString(SrcStringManager.SRC_clarity), SettingUtil.getDefinitionLongValue(this, Definition), getSourceString(SrcStringManager.SRC_clarity_content));
                        mClarityItemInfo.setEnablePadding(true);
                        mData.add(mClarityItemInfo);
                    }

                    String Mode = mDeviceOption.getIRCutMode(true);
                    if (Mode != null) {
                        mIRCutFilterItemInfo = SettingItemRecyclerAdapter.addItem(2,
                                getSourceString(SrcStringManager.SRC_mode), SettingUtil.getIRCutFilterValue(this, Mode), getSourceString(SrcStringManager.SRC_set_video_color));
                        // When "auto" is the only supported mode there is nothing to choose from,
                        // so the arrow is hidden, and onItemClick does not open the mode dialog
                        // for a row without an arrow.
                        List<String> irCutModes = mDeviceOption.getIRCutModes();
                        if (irCutModes != null && irCutModes.size() == 1 && "auto".equals(irCutModes.get(0))) {
                            mIRCutFilterItemInfo.setNextIcon(false);
                        }
                        mIRCutFilterItemInfo.setEnablePadding(true);
                        mData.add(mIRCutFilterItemInfo);
                    }

                    String Style = mDeviceOption.getImageStyle(true);
                    if (Style != null) {
                        mImageStyleItemInfo = SettingItemRecyclerAdapter.addItem(2,
                                getSourceString(SrcStringManager.SRC_image_style), SettingUtil.getImageStyleValue(this, Style), getSourceString(SrcStringManager.SRC_set_video_color_style));
                        mImageStyleItemInfo.setEnablePadding(true);
                        mData.add(mImageStyleItemInfo);
                    }
                    break;
                // A header row followed by one switch for vertical flip and one for mirror, each
                // present only when the device reports that value.
                case TYPE_ACT_VIDEO_REVERSE:
                    SettingItemInfo inversionTitle = SettingItemRecyclerAdapter.addItem(0,
                            getSourceString(SrcStringManager.SRC_devicesetting_selcet_type), "");
                    mData.add(inversionTitle);
                    Boolean isVideoFlip = mDeviceOption.isVideoFlipEnabled(true);
                    if (isVideoFlip != null) {
                        SettingItemInfo VideoFlipItem = SettingItemRecyclerAdapter.addItem(3,
                                getSourceString(SrcStringManager.SRC_devicesetting_reversal_up_down), "");
                        VideoFlipItem.setCheckBoxEnable(isVideoFlip);
                        mData.add(VideoFlipItem);
                    }
                    Boolean isVideoMirror = mDeviceOption.isVideoMirrorEnabled(true);
                    if (isVideoMirror != null) {
                        SettingItemInfo VideoMirrorItem = SettingItemRecyclerAdapter.addItem(3,
                                getSourceString(SrcStringManager.SRC_devicesetting_reversal_left_right), "");
                        VideoMirrorItem.setCheckBoxEnable(isVideoMirror);
                        mData.add(VideoMirrorItem);
                    }
                    break;
                // The cruise switch is on whenever the channel's current cruise mode is anything
                // but "none". The switch row's key is "none" so that turning it off can set that
                // mode back.
                case TYPE_PTZ_CRUISE:
                    // Calls equals on the cruise mode right away, so a null mode throws and ends
                    // in the catch block.
                    String PTZCruiseMode = mDevice.getCamera(mCurrentChannel).getPTZ().getPTZCruiseMode();
                    boolean flag = !PTZCruiseMode.equals("none");
                    SettingItemInfo ptzCruiseItemInfo = SettingItemRecyclerAdapter.addItem(3,
                            getSourceString(SrcStringManager.SRC_devicesetting_timing_cruise), SettingUtil.getSwitchState(this, flag), "");
                    ptzCruiseItemInfo.setKey("none");
                    ptzCruiseItemInfo.setCheckBoxEnable(flag);
                    ptzCruiseItemInfo.setEnablePadding(true);
                    // These rows go straight into the adapter at fixed positions 0 to 3, not into
                    // mData. Marks are then found with getItemForKey.
                    mAdapter.addItem(ptzCruiseItemInfo, 0);


                    ptzCruiseTipsItemInfo = SettingItemRecyclerAdapter.addItem(0,
                            getSourceString(SrcStringManager.SRC_devicesetting_select_cruise_mode), getSourceString(SrcStringManager.SRC_devicesetting_select_cruise_mode), "");

                    quanjingCruiseItemInfo = SettingItemRecyclerAdapter.addItem(2,
                            getSourceString(SrcStringManager.SRC_devicesetting_Panoramic_cruise), "",
                            getSourceString(SrcStringManager.SRC_devicesetting_Camera_horizontal_360_shot));
                    quanjingCruiseItemInfo.setKey(PTZ_CURISEMODE_ALLROUND);
                    quanjingCruiseItemInfo.setNextIcon(false);

                    forPointCruiseItemInfo = SettingItemRecyclerAdapter.addItem(2,
                            getSourceString(SrcStringManager.SRC_devicesetting_fixed_point), "",
                            getSourceString(SrcStringManager.SRC_devicesetting_preset_position));
                    forPointCruiseItemInfo.setKey(PTZ_CURISEMODE_PRESET);
                    forPointCruiseItemInfo.setNextIcon(false);

                    // The tip and the two mode rows are inserted only while cruising is on,
                    // matching what onCheckBoxChange adds and removes.
                    if (flag) {
                        mAdapter.addItem(ptzCruiseTipsItemInfo, 1);
                        mAdapter.addItem(quanjingCruiseItemInfo, 2);
                        mAdapter.addItem(forPointCruiseItemInfo, 3);

                        for (int i = 0; i < mData.size(); i++) {
                            if (i >= 2) {
                                mData.get(i).setSuccessIcon(false);
                            }
                        }

                        // The row that matches the current mode is checked and the other is
                        // cleared. The mode is also written back to the channel's PTZ object.
                        if (PTZCruiseMode.equals(PTZ_CURISEMODE_ALLROUND)) {
                            if (mAdapter.getItemForKey(PTZ_CURISEMODE_ALLROUND) != null) {
                                mAdapter.getItemForKey(PTZ_CURISEMODE_ALLROUND).setSuccessIcon(true);
                                mDevice.getCamera(mCurrentChannel).getPTZ().setPTZCruiseMode(PTZ_CURISEMODE_ALLROUND);
                            }
                            if (mAdapter.getItemForKey(PTZ_CURISEMODE_PRESET) != null) {
                                mAdapter.getItemForKey(PTZ_CURISEMODE_PRESET).setSuccessIcon(false);
                            }
                        }

                        if (PTZCruiseMode.equals(PTZ_CURISEMODE_PRESET)) {
                            if (mAdapter.getItemForKey(PTZ_CURISEMODE_PRESET) != null) {
                                mAdapter.getItemForKey(PTZ_CURISEMODE_PRESET).setSuccessIcon(true);
                                mDevice.getCamera(mCurrentChannel).getPTZ().setPTZCruiseMode(PTZ_CURISEMODE_PRESET);
                            }
                            if (mAdapter.getItemForKey(PTZ_CURISEMODE_ALLROUND) != null) {
                                mAdapter.getItemForKey(PTZ_CURISEMODE_ALLROUND).setSuccessIcon(false);
                            }

                        }
                    }

                    break;
                default:
                    break;
            }
            // This one call hands all rows built above to the adapter. The spinner is then hidden
            // through the handler.
            mAdapter.setItemData(mData);
            mHandler.sendEmptyMessage(WHAT_REFRESH_OFF);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cruise-mode keys. They are used both as row keys and as the values passed to
     * setPTZCruiseMode.
     */
    private static final String PTZ_CURISEMODE_ALLROUND = "all_round";  //全景巡航
    private static final String PTZ_CURISEMODE_PRESET = "preset";       //预设点巡航


    /**
     * Handles a tap on a row. The result depends on typeAct: move the check mark to the tapped
     * row, open a child screen or picker, or start a PTZ cruise.
     */
    @Override
    public void onItemClick(View view, SettingItemInfo item, int position) {
        switch (typeAct) {
            // Only the tapped position gets the check mark, and its key goes to both the session
            // and the logger. Every other row is cleared, then the whole list is redrawn.
            case TYPE_ACT_PROMPT_TONE:
                for (int i = 0; i < mAdapter.getData().size(); i++) {
                    SettingItemInfo itemInfo = mAdapter.getData().get(i);
                    if (i == position) {
                        itemInfo.setSuccessIcon(true);
                        mSetSession.setPromptSoundLanguage(itemInfo.getKey());
                        mSettingLogger.setPromptLanguage(itemInfo.getKey());
                    } else {
                        itemInfo.setSuccessIcon(false);
                    }
                }
                mAdapter.notifyDataSetChanged();
                break;
            // Rows are told apart by title text, so these strings must match the titles given in
            // updateUI. A title that matches none of the branches does nothing.
            case TYPE_ACT_ADVANCED_MANAGER:
                // Child screens get the device's Eseeid as "uid_key". Only some are started with a
                // request code.
                if (item.getTitle().equals(getSourceString(SrcStringManager.SRC_device_information))) {
                    Router.build("com.bravora.modulemain.activity.setting.DeviceInfoActivity")
                            .with("uid_key", mDeviceWrapper.getInfo().getEseeid())
                            .go(this);

                } else if (item.getTitle().equals(getSourceString(SrcStringManager.SRC_setting_select_time))) {
                    Router.build("com.bravora.modulemain.activity.setting.TimeZoneActivity")
                            .requestCode(REQUEST_CODE_TIMEZONE)
                            .go(this);

                } else if (item.getTitle().equals(getSourceString(SrcStringManager.SRC_devSetting_daylightTime))) {
                    // Opens this same activity in daylight-saving mode. That nested screen sets
                    // RESULT_OK when it closes, but only the time-zone result is read here.
                    Bundle bundle = new Bundle();
                    bundle.putInt(BUNDLE_ACT_TYPE, TYPE_ACT_SAVING_TIME);
                    bundle.putString("uid_key", mDeviceWrapper.getInfo().getEseeid());
                    Router.build("com.bravora.modulemain.activity.setting.DeviceSettingManagerActivity")
                            .with(bundle)
                            .requestCode(REQUEST_CODE_SAVING_TIME)
                            .go(this);

                } else if (item.getTitle().equals(getSourceString(SrcStringManager.SRC_deviceSetting_dateFormatter))) {
                    handleDateFormat();

                } else if (item.getTitle().equals(getSourceString(SrcStringManager.SRC_devicesetting_Time_recording_management))) {
                    Bundle bundle = new Bundle();
                    bundle.putInt(BUNDLE_ACT_TYPE, TYPE_ACT_TIME_RECORD);
                    bundle.putString("uid_key", mDeviceWrapper.getInfo().getEseeid());
                    Router.build("com.bravora.modulemain.activity.setting.DeviceSettingManagerActivity")
                            .with(bundle)
                            .requestCode(REQUEST_CODE_TIME_RECODE)
                            .go(this);
                } else if (item.getTitle().equals(getSourceString(SrcStringManager.SRC_devicesetting_Video_image_settings))) {
                    Bundle bundle = new Bundle();
                    bundle.putInt(BUNDLE_ACT_TYPE, TYPE_ACT_VIDEO_MANAGER);
                    bundle.putString("uid_key", mDeviceWrapper.getInfo().getEseeid());
                    Router.build("com.bravora.modulemain.activity.setting.DeviceSettingManagerActivity")
                            .with(bundle)
                            .requestCode(REQUEST_CODE_VIDEO_SETTING)
                            .go(this);

                } else if (item.getTitle().equals(getSourceString(SrcStringManager.SRC_devSetting_acquisition))) {
                    handleVideoRate();

                } else if (item.getTitle().equals(getSourceString(SrcStringManager.SRC_password))) {
                    Router.build("com.bravora.modulemain.activity.setting.DeviceModifyPasswordActivity")
                            .with("uid_key", mDeviceWrapper.getInfo().getEseeid())
                            .go(this);

                } else if (item.getTitle().equals(getSourceString(SrcStringManager.SRC_deviceSetting_Equipment_WIFI))) {
                    Router.build("com.bravora.modulemain.activity.setting.DeviceWifiInfoActivity")
                            .with("uid_key", mDeviceWrapper.getInfo().getEseeid())
                            .go(this);

                } else if (item.getTitle().equals(getSourceString(SrcStringManager.SRC_devicesetting_Video_center_correction))) {
                    Router.build("com.bravora.modulemain.activity.setting.AdjustCoordinateActivity")
                            .requestCode(REQUEST_CODE_COORDINATE)
                            .with("uid_key", mDeviceWrapper.getInfo().getEseeid())
                            .go(this);

                } else if (item.getTitle().equals(getSourceString(SrcStringManager.SRC_devicesetting_privacy_set))) {
                    Router.build("com.bravora.modulemain.activity.setting.PrivacyMaskActivity")
                            .with("uid_key", mDeviceWrapper.getInfo().getEseeid())
                            .requestCode(REQUEST_CODE_PRIVACY_MASK)
                            .go(this);

                }
                break;
            // The tapped row is checked, and its key is turned into a string by
            // SettingUtil.getDSTJson before it goes to the session.
            case TYPE_ACT_SAVING_TIME:
                for (int i = 0; i < mAdapter.getData().size(); i++) {
                    if (i == position) {
                        mAdapter.getData().get(i).setSuccessIcon(true);
                        // This reads the key at the tapped position, so it relies on taps reaching
                        // only the country rows at positions 2 and above.
                        String country = SettingUtil.getDSTJson(mAdapter.getData().get(position).getKey());
                        mSetSession.setDaylightSavingTime(country);
                    } else {
                        mAdapter.getData().get(i).setSuccessIcon(false);
                    }
                }
                mAdapter.notifyDataSetChanged();

                // The logger records the new country only when it differs from the value read with
                // the false argument, so tapping the current country logs nothing.
                String configCountry = mDeviceOption.getDaylightSavingCountry(false);
                String item1 = mAdapter.getData().get(position).getKey();

                if (!item1.equals(configCountry)) {
                    mSettingLogger.setDayLightTimeCountry(item1);
                }

                break;
            // Every tap on the timed-record screen opens the schedule screen, even a tap on the
            // switch row.
            case TYPE_ACT_TIME_RECORD:
                Router.build("com.bravora.modulemain.activity.setting.RecordScheduleActivity")
                        .with("uid_key", mDeviceWrapper.getInfo().getEseeid())
                        .go(this);
                break;
            // Each row opens its own picker dialog. The mode row opens one only while its arrow is
            // shown.
            case TYPE_ACT_VIDEO_MANAGER:
                if (item.getTitle().equals(getSourceString(SrcStringManager.SRC_clarity))) {
                    handleDefinition();

                } else if (item.getTitle().equals(getSourceString(SrcStringManager.SRC_mode))) {
                    if (item.isNextIcon()) {
                        handleMode();
                    }

                } else if (item.getTitle().equals(getSourceString(SrcStringManager.SRC_image_style))) {
                    handleImgStyle();

                }
                break;
            case TYPE_ACT_VIDEO_REVERSE:

                break;
            // Titles are compared through toString(), so rows with any CharSequence title still
            // match the localized strings.
            case TYPE_PTZ_CRUISE:
                // Starts a panoramic cruise, checks the tapped row and saves its key as the
                // channel's cruise mode. The preset row loses its mark.
                if (item.getTitle().toString().equals(getSourceString(SrcStringManager.SRC_devicesetting_Panoramic_cruise))) {
                    //全景巡航
                    mDevice.getCamera(mCurrentChannel).getPTZ().cruise();
                    item.setSuccessIcon(true);
                    mDevice.getCamera(mCurrentChannel).getPTZ().setPTZCruiseMode(item.getKey());

                    if (mAdapter.getItemForKey(PTZ_CURISEMODE_PRESET) != null) {
                        mAdapter.getItemForKey(PTZ_CURISEMODE_PRESET).setSuccessIcon(false);
                    }

                } else if (item.getTitle().toString().equals(getSourceString(SrcStringManager.SRC_devicesetting_fixed_point))) {
                    //预设点巡航

                    if (mCheckAlertDialog == null) {
                        // The notice dialog is built only on the first preset tap and reused after
                        // that. Its confirm button is hidden, so it can only be dismissed.
                        mCheckAlertDialog = new AlertDialog(this);

                        mCheckAlertDialog.show();

                        mCheckAlertDialog.titleTv.setText(SrcStringManager.SRC_cloud_tips_cozy);
                        mCheckAlertDialog.titleTv.setVisibility(View.VISIBLE);

                        mCheckAlertDialog.contentTv.setText(SrcStringManager.SRC_devicesetting_need_set_preset);
                        mCheckAlertDialog.cancelBtn.setText(SrcStringManager.SRC_newbie_guide_text_1);
                        mCheckAlertDialog.cancelBtn.setTextColor(getResources().getColor(R.color.src_c1));
                        mCheckAlertDialog.confirmBtn.setVisibility(View.GONE);
                        mCheckAlertDialog.line.setVisibility(View.VISIBLE);
                        mCheckAlertDialog.dividerLine.setVisibility(View.GONE);
                    }
                    // The notice appears on every preset tap, and the preset cruise is started
                    // right after it without waiting.
                    mCheckAlertDialog.show();

                    // The panoramic mark is cleared before the preset row is checked, so at most
                    // one mode row shows the mark.
                    if (mAdapter.getItemForKey(PTZ_CURISEMODE_ALLROUND) != null) {
                        mAdapter.getItemForKey(PTZ_CURISEMODE_ALLROUND).setSuccessIcon(false);
                    }
                    mDevice.getCamera(mCurrentChannel).getPTZ().cruiseByPosition();
                    item.setSuccessIcon(true);
                    mDevice.getCamera(mCurrentChannel).getPTZ().setPTZCruiseMode(item.getKey());

                }

                // The mark changes above are made on shared row objects, so one redraw shows them
                // all.
                mAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Reacts to a switch toggle. The new state is read from the item, and the branch depends on
     * typeAct and, inside each branch, on the row title.
     */
    @Override
    public void onCheckBoxChange(View view, SettingItemInfo item, final int pos) {
        Log.d(TAG, "onCheckBoxChange: ----->" + item.getTitle() + "--" + item.isCheckBoxEnable());
        boolean enable = item.isCheckBoxEnable();
        switch (typeAct) {
            // Turning the tone on sends the change to session and logger, re-appends the saved
            // language rows and marks the current language. Turning it off trims the list back to
            // the switch row.
            case TYPE_ACT_PROMPT_TONE:
                if (item.getTitle().equals(getSourceString(SrcStringManager.SRC_devicesetting_device_alert_tone))) {
                    mSetSession.enablePromptSound(enable);
                    mSettingLogger.enablePromptSound(enable);
                    if (enable) {
                        for (SettingItemInfo info : mLanguageItemList) {
                            mAdapter.getData().add(info);
                        }
                        // Positions 0 and 1 are the switch and the header, so marks start at 2, as
                        // in updateUI.
                        for (int i = 0; i < mAdapter.getData().size(); i++) {
                            if (i >= 2) {
                                String curLanguage = mDeviceOption.getPromptLanguage(true);
                                if (curLanguage == null) {
                                    break;
                                }
                                boolean isSame = curLanguage.equals(mAdapter.getData().get(i).getKey());
                                mAdapter.getData().get(i).setSuccessIcon(isSame);
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                    } else {
                        // Removes the last row while more than one remains. The i-- keeps i at 0,
                        // and the loop ends once the size reaches 1. For example, 4 rows give
                        // three removals, leaving only the switch at position 0.
                        for (int i = 0; i < mAdapter.getData().size(); i++) {
                            if (mAdapter.getData().size() > 1) {
                                mAdapter.removeItem(mAdapter.getData().size() - 1);
                                i--;
                            }
                        }
                    }
                }
                break;
            // Turning daylight saving on also pushes the device's current country to the session
            // again, so the session keeps a country along with the enable flag.
            case TYPE_ACT_SAVING_TIME:
                if (item.getTitle().equals(getSourceString(SrcStringManager.SRC_devSetting_daylightTime))) {
                    mSetSession.enableDaylightSavingTime(enable);
                    mSettingLogger.enableDayLightTime(enable);
                    if (enable) {
                        // A null country throws in the equals calls below. Unlike updateUI, that
                        // exception is not caught here.
                        String curCountry = mDeviceOption.getDaylightSavingCountry(true);
                        for (SettingItemInfo info : mDSTCountryItemList) {
                            mAdapter.getData().add(info);
                        }
                        // Along with setting the mark, the matching country's getDSTJson string is
                        // written to the session.
                        for (int i = 0; i < mAdapter.getData().size(); i++) {
                            if (i >= 2) {
                                boolean isSame = curCountry.equals(mAdapter.getData().get(i).getKey());
                                mAdapter.getData().get(i).setSuccessIcon(isSame);
                                if (isSame) {
                                    String country = SettingUtil.getDSTJson(curCountry);
                                    mSetSession.setDaylightSavingTime(country);
                                }
                            }
                        }

                        // "default" matches no country key, so position 2 (the first country) is
                        // checked, and the session gets the string built from "default".
                        if (curCountry.equals("default")) {
                            mAdapter.getData().get(2).setSuccessIcon(true);

                            String country = SettingUtil.getDSTJson(curCountry);
                            mSetSession.setDaylightSavingTime(country);
                        }

                        mAdapter.notifyDataSetChanged();
                    } else {

                        // Same trimming as for prompt tones: the last row is removed until only
                        // the switch is left.
                        for (int i = 0; i < mAdapter.getData().size(); i++) {
                            if (mAdapter.getData().size() > 1) {
                                mAdapter.removeItem(mAdapter.getData().size() - 1);
                                i--;
                            }
                        }
                    }
                }
                break;
            // Only the switch row changes anything. Session and logger both get the new
            // timed-record state.
            case TYPE_ACT_TIME_RECORD:
                if (item.getTitle().equals(getSourceString(SrcStringManager.SRC_devSetting_timeVideo))) {
                    mSetSession.enableTimeRecord(enable);
                    mSettingLogger.enableTimeRecord(enable);
                }
                break;
            // Flip and mirror are set on their own in the session. Neither is logged.
            case TYPE_ACT_VIDEO_REVERSE:
                if (item.getTitle().equals(getSourceString(SrcStringManager.SRC_devicesetting_reversal_up_down))) {
                    mSetSession.enableVideoFlip(enable);
                } else if (item.getTitle().equals(getSourceString(SrcStringManager.SRC_devicesetting_reversal_left_right))) {
                    mSetSession.enableVideoMirror(enable);
                }
                break;
            // Turning cruise on adds the tip row and the two mode rows, then picks a mode. Turning
            // it off trims back to the switch, sets the mode to that row's key and stops the PTZ.
            case TYPE_PTZ_CRUISE:
                if (item.getTitle().equals(getSourceString(SrcStringManager.SRC_devicesetting_timing_cruise))) {
                    if (enable) {

                        // The mode is read before the rows are added and is used below to decide
                        // which row to check.
                        String PTZCruiseMode = mDevice.getCamera(mCurrentChannel).getPTZ().getPTZCruiseMode();

                        // The three rows are appended after the switch, in the same order updateUI
                        // inserts them at positions 1 to 3.
                        mAdapter.getData().add(ptzCruiseTipsItemInfo);
                        mAdapter.getData().add(quanjingCruiseItemInfo);
                        mAdapter.getData().add(forPointCruiseItemInfo);
                        // Every mark from position 2 is cleared first, so exactly one mode row
                        // ends up checked below.
                        for (int i = 0; i < mAdapter.getData().size(); i++) {
                            if (i >= 2) {
                                mAdapter.getData().get(i).setSuccessIcon(false);
                            }
                        }
                        // If the channel already has a preset or panoramic mode, that row is only
                        // checked and the mode is written back. No cruise command is sent in these
                        // two branches.
                        if (PTZCruiseMode.equals(PTZ_CURISEMODE_PRESET)) {
                            //预设点巡航
                            mDevice.getCamera(mCurrentChannel).getPTZ().setPTZCruiseMode(PTZCruiseMode);
                            mAdapter.getItemForKey(PTZ_CURISEMODE_PRESET).setSuccessIcon(true);
                        } else if (PTZCruiseMode.equals(PTZ_CURISEMODE_ALLROUND)) {
                            //全景巡航
                            mDevice.getCamera(mCurrentChannel).getPTZ().setPTZCruiseMode(PTZCruiseMode);
                            mAdapter.getItemForKey(PTZ_CURISEMODE_ALLROUND).setSuccessIcon(true);
                        }else {

                            // Otherwise the mode saved in HabitCache is used if it is neither
                            // empty nor "none". Preset calls cruiseByPosition; any other saved
                            // value is treated as panoramic and calls cruise.
                            String ptzCruiseMode = HabitCache.getPTZCruiseMode();
                            if (ptzCruiseMode != null && !ptzCruiseMode.equals("") && !ptzCruiseMode.equals("none")){
                                mDevice.getCamera(mCurrentChannel).getPTZ().setPTZCruiseMode(ptzCruiseMode);
                                if (ptzCruiseMode.equals(PTZ_CURISEMODE_PRESET)){
                                    mAdapter.getItemForKey(PTZ_CURISEMODE_PRESET).setSuccessIcon(true);
                                    mDevice.getCamera(mCurrentChannel).getPTZ().cruiseByPosition();
                                }else {                 //全景巡航
                                    mDevice.getCamera(mCurrentChannel).getPTZ().cruise();
                                    mAdapter.getItemForKey(PTZ_CURISEMODE_ALLROUND).setSuccessIcon(true);
                                }
                            }else {
                                //没有云台巡航默认模式，打开开关的时候直接巡航
                                mAdapter.getItemForKey(PTZ_CURISEMODE_ALLROUND).setSuccessIcon(true);
                                // With no usable saved mode, panoramic is chosen: its key becomes
                                // the cruise mode and cruising starts.
                                mDevice.getCamera(mCurrentChannel).getPTZ().setPTZCruiseMode(mAdapter.getItemForKey(PTZ_CURISEMODE_ALLROUND).getKey());
                                mDevice.getCamera(mCurrentChannel).getPTZ().cruise();
                            }
                        }

                        mAdapter.notifyDataSetChanged();
                    } else {
                        // When only one row is left, the else branch sets the cruise mode to that
                        // row's key. That key is "none" when the remaining row is the switch built
                        // in updateUI.
                        for (int i = 0; i < mAdapter.getData().size(); i++) {
                            if (mAdapter.getData().size() > 1) {
                                mAdapter.removeItem(mAdapter.getData().size() - 1);
                                i--;
                            }else {
                                mDevice.getCamera(mCurrentChannel).getPTZ().setPTZCruiseMode(mAdapter.getData().get(i).getKey());
                            }
                        }

                        // stop() runs after the rows are trimmed, whatever mode was active before.
                        mDevice.getCamera(mCurrentChannel).getPTZ().stop();
                    }

                }
                break;
            default:
                break;
        }
    }


    /**
     * Both ways of leaving the screen set RESULT_OK, so a parent that started this screen with a
     * request code always gets OK back.
     */
    @OnClick(R.id.iv_setting_manager_back)
    void onClickBack(View v) {
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onBackPressed() {
        setResult(Activity.RESULT_OK);
        super.onBackPressed();
    }

    /**
     * Only a time-zone result with result code 10 is handled. Any other request or result is
     * ignored here apart from the call to super.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_TIMEZONE && resultCode == 10) {
            // The picker returns a TimeZoneActivity.TimeZoneInfo under "result_info". Its offset
            // goes to the session, and its content text goes to the logger and to the row.
            TimeZoneActivity.TimeZoneInfo info = (TimeZoneActivity.TimeZoneInfo) data.getExtras().getSerializable("result_info");
            mSetSession.setTimezone(info.getOffsetTime());
            mSettingLogger.timezone(info.getContent());
            mTimeZoneItemInfo.setContent(info.getContent());
            // Only the time-zone row is redrawn, found by object identity in the adapter list.
            mAdapter.notifyItemChanged(mAdapter.getData().indexOf(mTimeZoneItemInfo));
        }
    }


    //视频采集频率
    private void handleVideoRate() {
        // Each item's label is what the user sees and its key is what the session gets. Both
        // options are fixed, so the device's own range is not checked.
        mDialogFragment.clearAdapter();
        mDialogFragment.addContentItem("50HZ", "50");
        mDialogFragment.addContentItem("60HZ", "60");
        // The current frequency is turned into a string so it can be compared with the keys "50"
        // and "60".
        mDialogFragment.setSelectItem(mDeviceOption.getPowerLineFrequency(true) + "");
        mDialogFragment.setOnItemClickListener(new ListDialogFragment.OnItemDialogFragmentListener() {
            @Override
            public void onItemDialogFragment(View view, ListDialogFragment.ItemInfo item, int position) {
                String key = item.getItemKey();
                // Integer.valueOf turns the key back into a number for the session. The row's text
                // becomes the key plus "HZ", for example "60HZ". This step is not logged.
                mSetSession.setPowerLineFrequency(Integer.valueOf(key));
                mVideoRateItemInfo.setContent(key + "HZ");
                mAdapter.notifyItemChanged(mAdapter.getData().indexOf(mVideoRateItemInfo));
            }
        });
        // The same fragment and tag are used by every picker in this screen.
        mDialogFragment.show(getSupportFragmentManager(), TAG);
    }

    //日期格式
    private void handleDateFormat() {
        // The keys are the format codes sent to the session. The labels come from
        // SettingUtil.getOSDDateFormat, which also builds the row's text.
        mDialogFragment.clearAdapter();
        mDialogFragment.addContentItem(SettingUtil.getOSDDateFormat(this, "YYYYMMDD"), "YYYYMMDD");
        mDialogFragment.addContentItem(SettingUtil.getOSDDateFormat(this, "MMDDYYYY"), "MMDDYYYY");
        mDialogFragment.addContentItem(SettingUtil.getOSDDateFormat(this, "DDMMYYYY"), "DDMMYYYY");
        // Preselects the device's current format by its key.
        mDialogFragment.setSelectItem(mDeviceOption.getOSDFormat(true));
        mDialogFragment.setOnItemClickListener(new ListDialogFragment.OnItemDialogFragmentListener() {
            @Override
            public void onItemDialogFragment(View view, ListDialogFragment.ItemInfo item, int position) {
                String key = item.getItemKey();
                mSetSession.setOSDFormat(key);
                mSettingLogger.setDateFormat(key);
                // The row's text is rebuilt from the picked key so it matches the label the dialog
                // showed.
                mDateFormatInfo.setContent(SettingUtil.getOSDDateFormat(DeviceSettingManagerActivity.this, key));
                mAdapter.notifyItemChanged(mAdapter.getData().indexOf(mDateFormatInfo));
            }
        });
        mDialogFragment.show(getSupportFragmentManager(), TAG);
    }

    /**
     * Offers four fixed definition keys. The picked key goes to the session and the logger, and
     * the clarity row shows its long label.
     */
    private void handleDefinition() {
        mDialogFragment.clearAdapter();
        mDialogFragment.addContentItem(SettingUtil.getDefinitionLongValue(this, "auto"), "auto");
        mDialogFragment.addContentItem(SettingUtil.getDefinitionLongValue(this, "fluency"), "fluency");
        mDialogFragment.addContentItem(SettingUtil.getDefinitionLongValue(this, "HD"), "HD");
        mDialogFragment.addContentItem(SettingUtil.getDefinitionLongValue(this, "BD"), "BD");
        // Preselects the device's current definition. A value outside the four keys just means no
        // row starts selected.
        mDialogFragment.setSelectItem(mDeviceOption.getImageDefinition(true));
        mDialogFragment.setOnItemClickListener(new ListDialogFragment.OnItemDialogFragmentListener() {
            @Override
            public void onItemDialogFragment(View view, ListDialogFragment.ItemInfo item, int position) {
                String key = item.getItemKey();
                mSetSession.setDefinition(key);
                mSettingLogger.setVideoDefinition(key);
                mClarityItemInfo.setContent(SettingUtil.getDefinitionLongValue(DeviceSettingManagerActivity.this, key));
                mAdapter.notifyItemChanged(mAdapter.getData().indexOf(mClarityItemInfo));
            }
        });
        mDialogFragment.show(getSupportFragmentManager(), TAG);
    }

    /**
     * Builds the mode options from two things: whether the ODM config supports full-colour mode,
     * and which family the current mode belongs to. For example, with full colour and current
     * "light" the options are ir, light and smart (smart if supportSmart).
     */
    private void handleMode() {
        mDialogFragment.clearAdapter();
        String mode = mDeviceOption.getIRCutMode(true);
        // Reads the static JAODMManager instance, not the inherited mODMManager. Calls equals on
        // mode, so a null mode throws.
        if (JAODMManager.mJAODMManager.getJaGeneral().isSupportFullColorMode()) {
            if (mode.equals("ir")
                    || mode.equals("light")
                    || mode.equals("smart")) {
                mDialogFragment.addContentItem(SettingUtil.getIRCutFilterValue(this, "ir"), "ir");
                mDialogFragment.addContentItem(SettingUtil.getIRCutFilterValue(this, "light"), "light");
                if (supportSmart()) {
                    mDialogFragment.addContentItem(SettingUtil.getIRCutFilterValue(this, "smart"), "smart");
                }
            } else {
                mDialogFragment.addContentItem(SettingUtil.getIRCutFilterValue(this, "auto"), "auto");
                mDialogFragment.addContentItem(SettingUtil.getIRCutFilterValue(this, "daylight"), "daylight");
                mDialogFragment.addContentItem(SettingUtil.getIRCutFilterValue(this, "night"), "night");
            }
        } else {
            if (mode.equals("ir")
                    || mode.equals("smart")) {
                mDialogFragment.addContentItem(SettingUtil.getIRCutFilterValue(this, "ir"), "ir");
                if (supportSmart()) {
                    mDialogFragment.addContentItem(SettingUtil.getIRCutFilterValue(this, "smart"), "smart");
                }
            } else {
                mDialogFragment.addContentItem(SettingUtil.getIRCutFilterValue(this, "auto"), "auto");
                mDialogFragment.addContentItem(SettingUtil.getIRCutFilterValue(this, "daylight"), "daylight");
                mDialogFragment.addContentItem(SettingUtil.getIRCutFilterValue(this, "night"), "night");
            }
        }

        // Preselects the current mode. The row's text is updated before the session and logger
        // calls.
        mDialogFragment.setSelectItem(mode);
        mDialogFragment.setOnItemClickListener(new ListDialogFragment.OnItemDialogFragmentListener() {
            @Override
            public void onItemDialogFragment(View view, ListDialogFragment.ItemInfo item, int position) {
                String key = item.getItemKey();
                // The row text is updated first, then the session and the logger.
                mIRCutFilterItemInfo.setContent(SettingUtil.getIRCutFilterValue(DeviceSettingManagerActivity.this, key));
                mSetSession.setIRCutMode(key);
                mSettingLogger.mode(key);
                mAdapter.notifyItemChanged(mAdapter.getData().indexOf(mIRCutFilterItemInfo));
            }
        });
        mDialogFragment.show(getSupportFragmentManager(), TAG);
    }

    /**
     * Three fixed style keys. The picked key goes to the session and the logger, and the row shows
     * the matching label from SettingUtil.getImageStyleValue.
     */
    private void handleImgStyle() {
        mDialogFragment.clearAdapter();
        mDialogFragment.addContentItem(SettingUtil.getImageStyleValue(this, "standard"), "standard");
        mDialogFragment.addContentItem(SettingUtil.getImageStyleValue(this, "bright"), "bright");
        mDialogFragment.addContentItem(SettingUtil.getImageStyleValue(this, "gorgeous"), "gorgeous");
        mDialogFragment.setSelectItem(mDeviceOption.getImageStyle(true));
        mDialogFragment.setOnItemClickListener(new ListDialogFragment.OnItemDialogFragmentListener() {
            @Override
            public void onItemDialogFragment(View view, ListDialogFragment.ItemInfo item, int position) {
                String key = item.getItemKey();
                mSetSession.setImageStyle(key);
                mSettingLogger.imageStyle(key);
                mImageStyleItemInfo.setContent(SettingUtil.getImageStyleValue(DeviceSettingManagerActivity.this, key));
                mAdapter.notifyItemChanged(mAdapter.getData().indexOf(mImageStyleItemInfo));
            }
        });
        mDialogFragment.show(getSupportFragmentManager(), TAG);
    }

    /**
     * Each screen type gets its own title string. A type with no case sets no title.
     */
    private void setTitle() {
        int resourceId = 0;
        switch (typeAct) {
            case TYPE_ACT_PROMPT_TONE:
                resourceId = SrcStringManager.SRC_prompt_sounds;
                break;
            case TYPE_ACT_ADVANCED_MANAGER:
                resourceId = SrcStringManager.SRC_devicesetting_advanced_settings;
                break;
            case TYPE_ACT_SAVING_TIME:
                resourceId = SrcStringManager.SRC_devSetting_daylightTime;
                break;
            case TYPE_ACT_TIME_RECORD:
                resourceId = SrcStringManager.SRC_devicesetting_Time_recording_management;
                break;
            case TYPE_ACT_VIDEO_MANAGER:
                resourceId = SrcStringManager.SRC_devicesetting_Video_image_settings;
                break;
            case TYPE_ACT_VIDEO_REVERSE:
                resourceId = SrcStringManager.SRC_devicesetting_screen_inversion;
                break;
            case TYPE_PTZ_CRUISE:
                // The cruise screen sets its title right here. resourceId stays 0, so the check
                // below does not set the title a second time.
                setBaseTitle(getSourceString(SrcStringManager.SRC_devicesetting_timing_cruise));

                break;
            default:
                break;
        }
        // 0 means no case matched, and in that case the base title is left as it is.
        if (resourceId != 0) {
            setBaseTitle(getSourceString(resourceId));
        }
    }

    /**
     * Reads the offset as hours followed by two minute digits, puts a colon before the last two
     * digits and adds a sign prefix. For example, 800 gives "8:00" and then "GMT +8:00", and -530
     * gives "-5:30" and then "GMT -5:30". The minus already in the number is the sign, so
     * negatives get only "GMT ".
     */
    private String handleTimeStr(int timeOffset) {
        String gmtText = "";
        if (timeOffset == 0) {
            gmtText = "GMT +0:00";
        } else {
            String s = String.valueOf(timeOffset);
            // Splits the decimal string before its last two characters, so the minute part is
            // always exactly two digits.
            s = s.substring(0, s.length() - 2) + ":" + s.substring(s.length() - 2);
            if (timeOffset > 0) {
                gmtText = "GMT +" + s;
            } else {
                gmtText = "GMT " + s;
            }
        }
        return gmtText;
    }

    /**
     * Defaults to true when there is no option object or the device lists no IR-cut modes.
     * Otherwise smart is offered only if the reported list contains "smart".
     */
    private boolean supportSmart() {
        if (mDeviceOption == null) {
            return true;
        }

        if (mDeviceOption.getIRCutModes() == null || mDeviceOption.getIRCutModes().isEmpty()) {
            return true;
        }

        return mDeviceOption.getIRCutModes().contains("smart");
    }

}

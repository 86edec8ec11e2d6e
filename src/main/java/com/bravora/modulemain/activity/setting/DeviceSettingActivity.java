/*
 * Shows a device's settings as a collapsible, grouped list, lets the user queue changes, and
 * writes them to the device in one save. onCreate builds the views and a shared set session, and
 * connects to the device if needed. Once connected, a get session fetches the options; its result
 * feeds updateUI, which rebuilds the groups and hands a flattened list to the adapter on the main
 * thread. Row taps and checkbox changes either record a change in mSetSession and the log
 * collector, or open another screen whose result comes back through onActivityResult. Save commits
 * mSetSession, and its listener broadcasts the changed options and finishes; onDestroy uploads the
 * log, discards the session and drops the connection.
 */
package com.bravora.modulemain.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chenenyu.router.Router;
import com.dalvafen.bussiness.device.base.MonitorDevice;
import com.dalvafen.bussiness.device.dispatcher.DeviceEventCallback;
import com.dalvafen.bussiness.device.option.GetOptionSession;
import com.dalvafen.bussiness.device.option.OptionSessionCallback;
import com.dalvafen.bussiness.device.option.Options;
import com.dalvafen.bussiness.utils.DeviceTool;
import com.dalvafen.device.dev.PasswordSetupType;
import com.dalvafen.http.api.OpenAPIManager;
import com.bravora.commonutils.dialog.AlertDialog;
import com.bravora.commonutils.dialog.CommonTipDialog;
import com.bravora.commonutils.dialog.LoadingDialog;
import com.bravora.commonutils.odm.JAODMConfigInfo;
import com.bravora.commonutils.weight.JAIconToast;
import com.bravora.commonutils.weight.JARecyclerView;
import com.bravora.commonutils.weight.JAToast;
import com.bravora.modulemain.R;
import com.bravora.modulemain.adapter.SettingItemRecyclerAdapter;
import com.bravora.modulemain.base.BaseSettingActivity;
import com.bravora.modulemain.decoration.SettingItemDecoration;
import com.bravora.modulemain.dialog.SelfCheckDialog;
import com.bravora.modulemain.helper.ModelUploadHelper;
import com.bravora.modulemain.helper.log.SettingLogCollector;
import com.bravora.modulemain.helper.log.SettingLogger;
import com.bravora.modulemain.pojo.SettingItemInfo;
import com.bravora.modulemain.utils.SettingUtil;
import com.bravora.modulesrc.SrcStringManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Abstract base that receives the list's refresh, row-click and checkbox callbacks; subclasses add
 * rows through handleListData and may replace the protected handlers for reset, channel logging
 * and reboot.
 */
public abstract class DeviceSettingActivity extends BaseSettingActivity
        implements SwipeRefreshLayout.OnRefreshListener,
        SettingItemRecyclerAdapter.OnItemClickListener,
        SettingItemRecyclerAdapter.OnCheckBoxChangeListener {

    /**
     * Intent extra keys; in this class only BUNDLE_ACT_TYPE is used, as the screen type passed to
     * the daylight-saving screen.
     */
    public static final String BUNDLE_FROM_VIDEO_DISPLAY = "from_video_display";
    public static final String BUNDLE_ACT_TYPE = "act_type";
    public static final String BUNDLE_DEVICE_INFO = "device_info";
    public static final String BUNDLE_REMOTE_JSON = "remote_json";

    /**
     * Request codes for child screens; onActivityResult here acts only on REQUEST_CODE_TIMEZONE
     * and REQUEST_CODE_SAVING_TIME, and every other code reaches the default branch and does
     * nothing.
     */
    protected static final int REQUEST_CODE_TIMEZONE = 10;
    protected static final int REQUEST_CODE_SAVING_TIME = 11;
    protected static final int REQUEST_CODE_TFCARD_FORMAT = 12;
    protected static final int REQUEST_CODE_FIRMWARE_UPDATE_FORMAT = 13;
    protected static final int REQUEST_CODE_ALERT_VOICE_TYPE = 14;
    protected static final int REQUEST_CODE_VIDEO_SETTING = 15;
    protected static final int REQUEST_CODE_COORDINATE = 16;
    protected static final int REQUEST_CODE_PROMPT_TONE = 17;
    protected static final int REQUEST_CODE_PRIVACY_MASK = 18;
    protected static final int REQUEST_CODE_VIDEO_REVERSE = 19;
    protected static final int REQUEST_CODE_TIME_RECODE = 20;
    protected static final int REQUEST_CODE_TIME_VOLUME = 21;
    protected static final int REQUEST_CODE_ALERT_MOTION_TYPE = 22;
    protected static final int REQUEST_CODE_ALARM_SETTING = 23;
    protected static final int REQUEST_CODE_WORK_MODE = 24;
    protected static final int REQUEST_PTZ_CRUISE = 25;

    /**
     * Values for mSettingSetup; the numbering does not follow declaration order, since TIMESYNC is
     * 3 and HOMEMODE is 4.
     */
    protected static final int SETTING_SETUP_NORMAL = 0;
    protected static final int SETTING_SETUP_SAVE = 1;
    protected static final int SETTING_SETUP_UPGRADE = 2;

    /**
     * Read from the ODM settings entry of type videoSetting in initData; stays false when no such
     * entry exists.
     */
    protected boolean mVideoSettingEnable;

    protected static final int SETTING_SETUP_HOMEMODE = 4;

    protected static final int SETTING_SETUP_TIMESYNC = 3;

    protected final String TAG = "DeviceSettingActivity";

    @BindView(R.id.main_setting_recycler_view)
    JARecyclerView mJARecyclerView;

    @BindView(R.id.main_setting_swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Current activity state, one of the SETTING_SETUP_* values. TIMESYNC blocks the timezone,
     * sync and password taps; SAVE makes back either finish or refuse; the posted step in updateUI
     * sets it back to NORMAL.
     */
    protected int mSettingSetup;

    //ALERT
    @BindView(R.id.main_setting_alert_ll)
    LinearLayout mAlertLl;

    @BindView(R.id.main_setting_alert_tv)
    TextView mAlertTitleTv;

    //RESET
    @BindView(R.id.main_preference_reset_tv)
    TextView mRestTv;

    @BindView(R.id.main_setting_top_bar_save_fl)
    FrameLayout mSaveFl;

    @BindView(R.id.main_setting_top_bar_save_tv)
    TextView mSaveTv;

    //data
    protected List<List<SettingItemInfo>> mTypeData;
    /**
     * Per-group row lists. Element 0 of each is always its header row, added first in updateUI,
     * and mTypeData holds the lists in display order: device info, basic, time, advanced,
     * password.
     */
    protected List<SettingItemInfo> mDeviceInfoData;
    protected List<SettingItemInfo> mBasicSettingData;
    protected List<SettingItemInfo> mAdvancedSettingData;
    protected List<SettingItemInfo> mPasswordSettingData;
    protected List<SettingItemInfo> mTimeSettingData;

    /**
     * Rows kept as fields so onActivityResult and the sync flow can change their content and call
     * notifyItemChanged at their current adapter index.
     */
    protected SettingItemInfo mDSTManagerItemInfo;

    protected SettingItemInfo mTimeZoneItemInfo;
    protected SettingItemInfo mTimeSyncItemInfo;
    protected SettingItemInfo deviceVersion;
    protected SettingItemInfo ptzCruisingItemInfo;

    /**
     * Scratch holder used only inside handleTitleClick; it is set back to null before that method
     * returns true.
     */
    protected List<SettingItemInfo> mClickGroupData;

    /**
     * Header rows; their isExpand flag decides whether the flattening step in updateUI adds the
     * whole group or only the header.
     */
    protected SettingItemInfo mDeviceInfoTitle;
    protected SettingItemInfo mBasicSettingTitle;
    protected SettingItemInfo mAdvancedSettingTitle;
    protected SettingItemInfo mPasswordSettingTitle;
    protected SettingItemInfo mTimeSettingTitle;

    protected SettingItemRecyclerAdapter mAdapter;

    /**
     * Main-thread handler created in initData. UI updates from session callbacks are posted
     * through it, and onDestroy empties its queue so pending finish or dialog runnables do not run
     * after destruction.
     */
    protected Handler mHandler;

    /**
     * Serialises updateUI, so two rebuilds cannot clear and refill the shared group lists at the
     * same time.
     */
    private final Object mLock = new Object();

    protected boolean isHasNewUpgrade = false;
    protected SelfCheckDialog selfCheckDialog;

    protected int mCurrentIndex = 0;
    /**
     * Set when motion or PIR settings were touched; after a successful save, the listener pushes
     * each flagged value and broadcasts OPTION_TYPE 4.
     */
    protected boolean mOperateMotionDetect;
    protected boolean mOperatePIRSetting;
    /**
     * Becomes true on the first updateUI(true) and is never reset in this class; it gates save,
     * reboot, log upload, connection callbacks and any further fetch.
     */
    protected boolean mIsOptionGot = false;

    /**
     * Flattened list handed to the adapter; it is cleared inside the lock but refilled later on
     * the main thread by the posted runnable.
     */
    private List<SettingItemInfo> mData = new ArrayList<>();
    /**
     * Change log: entries are kept in memory on resume, dropped when the user leaves without
     * saving or the save fails, and uploaded from onDestroy.
     */
    protected final SettingLogCollector mSettingLogger = new SettingLogger();
    private CommonTipDialog mSettingDialog;
    private CommonTipDialog mRebootDialog;
    protected LoadingDialog mLoadingDialog;
    private AlertDialog mTimeSuccessDialog;
    private AlertDialog mTimeSyncDialog;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity_setting_single_layout);
        ButterKnife.bind(this);

        // initView creates the adapter, group lists and headers that the fetch path started in
        // initData fills, so initView must run first.
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // mSetSession is created in initData during onCreate, so it exists by the first resume;
        // this runs again on every return from a child screen.
        mSetSession.save();
        mSettingLogger.saveInMemory();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_TIMEZONE:
                // The timezone screen reports success with result code 10 rather than RESULT_OK;
                // the offset goes into the set session, and the readable label goes to the log and
                // the row.
                if (resultCode == 10) {
                    TimeZoneActivity.TimeZoneInfo tzInfo = (TimeZoneActivity.TimeZoneInfo) data.getExtras().getSerializable("result_info");
                    mSetSession.setTimezone(tzInfo.getOffsetTime());
                    mSettingLogger.timezone(tzInfo.getContent());
                    mTimeZoneItemInfo.setContent(tzInfo.getContent());
                    mAdapter.notifyItemChanged(mAdapter.getData().indexOf(mTimeZoneItemInfo));
                }
                break;
            case REQUEST_CODE_SAVING_TIME:
                if (resultCode == RESULT_OK) {
                    // The row text is rebuilt from isDaylightSavingTimeEnabled(true) as a
                    // switch-state string.
                    mDSTManagerItemInfo.setContent(SettingUtil.getSwitchState(this,
                        mDeviceOption.isDaylightSavingTimeEnabled(true)));
                    mAdapter.notifyItemChanged(mAdapter.getData().indexOf(mDSTManagerItemInfo));
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The log is uploaded before discardFromMemory clears it; recordLogAndUpload returns early
        // if options were never fetched.
        recordLogAndUpload();
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
        if (mSettingLoadingDialog != null) {
            mSettingLoadingDialog.dismiss();
        }
        if (mTimeSuccessDialog != null) {
            mTimeSuccessDialog.dismiss();
        }
        // Drops queued runnables such as the delayed finish and the sync result handlers.
        mHandler.removeCallbacksAndMessages(null);
        mDevice.unregisterEventCallback(mDeviceEventCallback);
        // Unsaved changes are discarded before the session is closed.
        mSetSession.discard();
        mSetSession.close();
        mSettingLogger.discardFromMemory();
        // disconnect keeps the link for pre-connected devices and for the launch sources it
        // exempts.
        disconnect();
        if (mVideoServiceDialog != null) {
            if (mVideoServiceDialog.isShowing())
                mVideoServiceDialog.dismiss();
            mVideoServiceDialog = null;
        }
        mVideoService = null;
    }

    /**
     * Builds the static part of the screen: the title and save button, a refresh layout used only
     * as a progress indicator (swipe disabled, onRefresh empty), the adapter with its decoration,
     * and the five empty group lists with their headers.
     */
    protected void initView() {
        setBaseTitle(getSourceString(SrcStringManager.SRC_device_setting));
        mSaveFl.setVisibility(View.VISIBLE);
        mSaveTv.setText(getSourceString(SrcStringManager.SRC_me_photo_album_save));

        mSwipeRefreshLayout.setColorSchemeColors(themeColorId);
        mSwipeRefreshLayout.setEnabled(false);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        mAdapter = new SettingItemRecyclerAdapter(this);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnCheckBoxChangeListener(this);
        // Catches IndexOutOfBoundsException thrown during layout and only prints it;
        // handleTitleClick edits the adapter's list in place.
        mJARecyclerView.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
        });
        // Padding and dividers come from the row at each position; when the lookup throws, the row
        // gets no padding but keeps its divider.
        mJARecyclerView.addItemDecoration(new SettingItemDecoration(this, new SettingItemDecoration.OnPaddingListener() {
            @Override
            public boolean enablePadding(int position) {
                try {
                    return mAdapter.getData().get(position).isEnablePadding();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }

            @Override
            public boolean enableDivider(int position) {
                try {
                    return mAdapter.getData().get(position).isEnableDivider();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        }));
        mJARecyclerView.setAdapter(mAdapter);

        mDeviceInfoData = new ArrayList<>();
        mBasicSettingData = new ArrayList<>();
        mTimeSettingData = new ArrayList<>();
        mAdvancedSettingData = new ArrayList<>();
        mPasswordSettingData = new ArrayList<>();

        mDeviceInfoTitle = new SettingItemInfo();
        mBasicSettingTitle = new SettingItemInfo();
        mTimeSettingTitle = new SettingItemInfo();
        mAdvancedSettingTitle = new SettingItemInfo();
        mPasswordSettingTitle = new SettingItemInfo();

        // Item type 8 is used for every group header. Only device info and basic settings start
        // expanded, so the time, advanced and password groups show just their header until tapped.
        mDeviceInfoTitle.setTitle(getSourceString(SrcStringManager.SRC_device_information));
        mDeviceInfoTitle.setExpand(true);
        mDeviceInfoTitle.setItemType(8);

        mBasicSettingTitle.setTitle(getSourceString(SrcStringManager.SRC_devicesetting_basic_settings));
        mBasicSettingTitle.setExpand(true);
        mBasicSettingTitle.setItemType(8);

        mTimeSettingTitle.setTitle(getSourceString(SrcStringManager.SRC_devicesetting_time_set));
        mTimeSettingTitle.setItemType(8);

        mAdvancedSettingTitle.setTitle(getSourceString(SrcStringManager.SRC_devicesetting_advanced_settings));
        mAdvancedSettingTitle.setItemType(8);

        mPasswordSettingTitle.setTitle(getSourceString(SrcStringManager.SRC_setting_password_module));
        mPasswordSettingTitle.setItemType(8);

        // Both dialogs are created up front so that save, reboot and sync code can show or dismiss
        // them directly.
        mLoadingDialog = new LoadingDialog(this);
        mSettingLoadingDialog = new LoadingDialog(this);
        mTypeData = new ArrayList<>();
    }

    /**
     * Must run after initView; mHandler is created first because showRefreshing posts through it.
     */
    private void initData() {
        mHandler = new Handler(Looper.getMainLooper());
        showRefreshing(true);

        mSettingSetup = SETTING_SETUP_NORMAL;
        // Stops at the first entry of type videoSetting, whose enable flag becomes
        // mVideoSettingEnable.
        for (JAODMConfigInfo.SettingsBean info : mODMManager.getJaodmConfigInfo().getSettings()) {
            if ("videoSetting".equals(info.getType())) {
                mVideoSettingEnable = info.isEnable();
                break;
            }
        }

        selfCheckDialog = new SelfCheckDialog(this);

        mDevice.registerEventCallback(mDeviceEventCallback);
        // The shared set session collects every queued change until onClickSave commits it; it
        // uses the device password and has a 20,000 ms timeout.
        mSetSession = mDeviceOption.newSetSession().usePassword().setTimeout(20 * 1000)
            .addListener(new OptionSessionCallback() {
                @Override
                public void onSessionListener(MonitorDevice device, int result, int what, int arg1) {
                    if (isFinishing()) {
                        return;
                    }

                    // Results 0 and 4 both end the screen on the main thread. Result 0 pushes
                    // changed values into the cached options, broadcasts them and shows success.
                    // Result 4 drops unsaved log entries and shows the save-failed toast. Any
                    // other result keeps the screen open and goes to handleSessionErrorResult.
                    if (result == 0 || result == 4) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (result == 0) {
                                    if (isUseVideoService) {
                                        // OPTION_TYPE 2 is broadcast only when the video service
                                        // switch was changed; it pushes mVideoService's checkbox
                                        // state into the options.
                                        mDeviceOption.updateFeatureEnabled(mVideoService.isCheckBoxEnable());
                                        Intent intent = new Intent("DEVICE_OPTION_CHANGED");
                                        intent.putExtra("OPTION_TYPE", 2);
                                        LocalBroadcastManager.getInstance(DeviceSettingActivity.this).sendBroadcast(intent);
                                    }

                                    if (mOperatePIRSetting) {
                                        // Only a non-null value from isPIREnabled(true) is pushed
                                        // and broadcast; null leaves the options and listeners
                                        // untouched.
                                        Boolean enable = mDeviceOption.isPIREnabled(true);
                                        if (enable != null) {
                                            mDeviceOption.updatePIREnabled(enable, mCurrentChannel);
                                            Intent intent = new Intent("DEVICE_OPTION_CHANGED");
                                            intent.putExtra("OPTION_TYPE", 4);
                                            LocalBroadcastManager.getInstance(DeviceSettingActivity.this).sendBroadcast(intent);
                                        }
                                    }

                                    if (mOperateMotionDetect) {
                                        Boolean enable = mDeviceOption.isMotionEnabled(true);
                                        if (enable != null) {
                                            mDeviceOption.updateMotionEnabled(enable);
                                            Intent intent = new Intent("DEVICE_OPTION_CHANGED");
                                            intent.putExtra("OPTION_TYPE", 4);
                                            LocalBroadcastManager.getInstance(DeviceSettingActivity.this).sendBroadcast(intent);
                                        }
                                    }

                                    // Timezone and OSD changes are compared and broadcast in one
                                    // step, as OPTION_TYPE 5.
                                    notifyIfTimeSetChange();
                                    JAToast.show(DeviceSettingActivity.this, getSourceString(SrcStringManager.SRC_save_success));
                                } else {
                                    mSettingLogger.clearLogNotSave();
                                    JAToast.show(DeviceSettingActivity.this, getSourceString(SrcStringManager.SRC_setting_save_failed));
                                }

                                finish();
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mSettingLoadingDialog.dismiss();
                            }
                        });
                        handleSessionErrorResult(result, what);
                    }
                }
            });
        // The state of channel 0 picks the path. If connected, options are fetched now. If
        // connecting, the fetch waits for onConnectChanged. On auth failure, the wrong-password
        // toast is shown and nothing is fetched. Otherwise a connect starts, and the connection
        // callback triggers the fetch.
        if (mDevice.isConnected(0)) {
            getOptionData();
        } else if (mDevice.isConnecting(0)) {
            // 连接中则等待连接状态回调
        } else if (mDevice.isAuthFailed(0)) {
            mSettingFailTipToast.setImageText(getSourceString(SrcStringManager.SRC_devicelist_wrong_user_name_password));
            mSettingFailTipToast.show();
        } else {
            mDevice.connect(0);
        }
    }

    /**
     * Compares each value returned with false against the one returned with true, and calls the
     * update method only when both exist and differ. A single broadcast with OPTION_TYPE 5 and the
     * device UID covers both kinds of change.
     */
    private void notifyIfTimeSetChange() {
        boolean changed = false;
        Integer oldValue = mDeviceOption.getTimezone(false);
        if (oldValue != null) {
            Integer newValue = mDeviceOption.getTimezone(true);
            if (newValue != null && !oldValue.equals(newValue)) {
                mDeviceOption.updateTimezone(newValue);
                changed = true;
            }
        }

        String oldFormat = mDeviceOption.getOSDFormat(false);
        if (!TextUtils.isEmpty(oldFormat)) {
            String newFormat = mDeviceOption.getOSDFormat(true);
            if (!TextUtils.isEmpty(newFormat) && !oldFormat.equals(newFormat)) {
                int currentType;
                // Maps the OSD format string to a type: MMDDYYYY gives 1, DDMMYYYY gives 2, and
                // anything else, e.g. YYYYMMDD, gives 0.
                switch (newFormat) {
                    case "MMDDYYYY":
                        currentType = 1;
                        break;
                    case "DDMMYYYY":
                        currentType = 2;
                        break;
                    default:
                        currentType = 0;
                        break;
                }
                mDeviceOption.updateOSDFormat(currentType);
                changed = true;
            }
        }

        if (changed) {
            Intent intent = new Intent("DEVICE_OPTION_CHANGED");
            intent.putExtra("OPTION_TYPE", 5);
            intent.putExtra("uid_key", mDeviceWrapper.getUID());
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }
    }

    /**
     * Empty because swiping is disabled in initView; the layout only shows progress.
     */
    @Override
    public void onRefresh() {
    }

    @Override
    public void onBackPressed() {
        // The system back key goes through the same checks as the top-bar back icon.
        onClickBack(null);
    }

    /**
     * The checks run in order. While saving, a visible alert bar lets the user leave at once;
     * otherwise saving blocks leaving with a toast. When idle, pending changes open the
     * save-or-drop dialog, and no changes means the log is dropped and the screen finishes.
     */
    @OnClick(R.id.main_setting_top_bar_back_iv)
    void onClickBack(View v) {
        //1 alertLl是否显示
        if (mAlertLl.getVisibility() == View.VISIBLE
            && mSettingSetup == SETTING_SETUP_SAVE) {
            finish();
            return;
        }

        //2 如果正在setting就提示用户不能退出
        if (mSettingSetup == SETTING_SETUP_SAVE) {
            Toast.makeText(this, getSourceString(SrcStringManager.SRC_saving), Toast.LENGTH_SHORT).show();
            return;
        }
        if (ptzCruisingItemInfo != null) {
        }

        //3 如果用户修改了就提示用户有修改,如果没有修改完成退出当前activity
        if (mSetSession.hasSomethingChanged()) {
            showSettingDialog();
        } else {
            mSettingLogger.clearLogNotSave();
            finish();
        }
    }

    @OnClick(R.id.main_setting_top_bar_save_fl)
    void onClickSave(View v) {
        // Does nothing until the first updateUI(true); both the top-bar button and the save
        // dialog's confirm button arrive here.
        if (!mIsOptionGot) return;
        mSettingLoadingDialog.show();
        setDeviceData();
    }

    @OnClick(R.id.main_preference_reset_tv)
    void onClickReset(View view) {
        handleReset();
    }

    /**
     * The dialog and its listener are built on first use and only shown again afterwards. Confirm
     * saves; cancel drops unsaved log entries and finishes after 300 ms via mHandler.
     */
    private void showSettingDialog() {
        if (mSettingDialog == null) {
            mSettingDialog = new CommonTipDialog(this);
            mSettingDialog.show();
            mSettingDialog.mContentTv.setText(getSourceString(SrcStringManager.SRC_setting_tips_save));
            mSettingDialog.mConfirmBtn.setText(getSourceString(SrcStringManager.SRC_me_photo_album_save));
            mSettingDialog.mCancelBtn.setText(getSourceString(SrcStringManager.SRC_cloud_error_tips_drop));
            mSettingDialog.setContentMargins(-1, 40, -1, 46);
            mSettingDialog.setClickListener(new CommonTipDialog.ClickListener() {
                @Override
                public void confirm(View v) {
                    onClickSave(v);
                }

                @Override
                public void cancel(View v) {
                    mSettingLogger.clearLogNotSave();
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 300);
                }

                @Override
                public void dismiss(boolean isJustDismiss) {

                }
            });
        } else {
            mSettingDialog.show();
        }
    }

    /**
     * @param isShow 控制SwipeRefreshLayout的刷新状态
     */
    private void showRefreshing(final boolean isShow) {
        // Posts to mHandler, so it can be called from session callback threads, but only after
        // initData has created the handler.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(isShow);
            }
        });
    }

    private void uploadModel() {
        // Skips IP/DDNS devices and devices missing an eseeid or a model string; the model is read
        // with channel -1, as in the rows built by updateUI.
        if (mDeviceWrapper == null || mDeviceOption == null || mDeviceWrapper.isIPDDNSDev()) return;
        String eseeId = mDeviceWrapper.getInfo().getEseeid();
        String model = mDeviceOption.getChannelModel(-1);
        if (!TextUtils.isEmpty(eseeId) && !TextUtils.isEmpty(model) && !mDeviceWrapper.isIPDDNSDev()) {
            ModelUploadHelper.getInstance(getApplicationContext()).uploadDeviceModel(eseeId, model);
        }
    }

    protected final void handleSessionErrorResult(int result, int what) {
        // Results 3 and 4 stop the refresh indicator and show the setup-timeout toast; result 2
        // stops it and shows the wrong user name or password toast.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (result == 3 || result == 4) {
                    //退出加载状态
                    mSwipeRefreshLayout.setRefreshing(false);
                    mSettingFailTipToast.setImageText(getSourceString(SrcStringManager.SRC_deviceSetting_setupTimeout));
                    mSettingFailTipToast.show();
                } else if (result == 2) {
                    //退出加载状态
                    mSwipeRefreshLayout.setRefreshing(false);
                    JAToast.show(getApplicationContext(), getSourceString(SrcStringManager.SRC_devicelist_wrong_user_name_password));
                }
                //其他错误状态不处理
            }
        });
    }

    /**
     * Listener for the get session. On result 0 it saves the device info and, for the first
     * success only, builds the list and uploads the model; a later success only saves the info.
     */
    protected final OptionSessionCallback mGettingCallback = new OptionSessionCallback() {
        @Override
        public void onSessionListener(MonitorDevice device, int result, int what, int arg1) {
            if (isFinishing()) return;
            if (result == 0) {
                mDeviceWrapper.saveDeviceInfo(OpenAPIManager.getInstance().isLocalMode());
                if (!mIsOptionGot) {
                    handleRemoteInfo();
                    uploadModel();
                }
            } else {
                handleSessionErrorResult(result, what);
            }
        }
    };

    /**
     * Builds a get session that closes after it finishes. Common parts are requested for every
     * device; a single-channel device adds alarm, channel status, capability and PTZ parts, while
     * a multi-channel device adds wireless, channel manager, cloud, feature and prompt-sound
     * parts. The result comes back through mGettingCallback.
     */
    protected void getOptionData() {
        if (isFinishing() || mIsOptionGot) {
            // 当前页面已经获取到远程信息，不需要再次获取；
            return;
        }

        GetOptionSession option = mDeviceOption.newGetSession()
                .usePassword().closeAfterFinish()
                .appendDeviceInfo()
                .appendModeSetting()
                .appendChannelInfo()
                .appendTFCardManager(true)
                .appendLTE()
                .addListener(mGettingCallback);
        if (mDeviceWrapper.getChannelCount() == 1) {
            //单通道
            option.appendAlarmSetting().appendSystemOperation(false)
                    .appendChannelStatus()
                    .appendCapabilitySet()
                    .appendPtzManager()
                    .commit();
        } else {
            //多通道
            option.appendChannelInfo()//获取通道信息
                    .appendSystemOperation(false, true)
                    .appendWirelessManager()
                    .appendChannelManager()
                    .appendOSSCloudSetting()
                    .appendFeature()
                    .appendPromptSounds()
                    .commit();
        }
    }

    private void disconnect() {
        // Pre-connected devices keep their connection. Callers passing from 10 or 17 also keep it,
        // and a missing extra reads as -1, which disconnects.
        if (mDeviceWrapper.isPreConnect()) return;

        int from = getIntent().getIntExtra("from", -1);
        if (from == 10 || from == 17) {
            // 保持设备的session
        } else {
            mDeviceWrapper.getDevice().disconnect();
        }
    }

    /**
     * Rebuilds every group from the cached options under mLock, then posts the flattening to the
     * main thread. With clearAll true it marks options as fetched first, which also stops later
     * fetches and connection callbacks. Any exception is printed and followed by a call to
     * getOptionData.
     */
    protected void updateUI(boolean clearAll) {
        synchronized (mLock) {
            if (clearAll) {
                mIsOptionGot = true;
            }
            try {
                mData.clear();
                mTypeData.clear();
                mDeviceInfoData.clear();
                mBasicSettingData.clear();
                mTimeSettingData.clear();
                mAdvancedSettingData.clear();
                mPasswordSettingData.clear();

                mDeviceInfoData.add(mDeviceInfoTitle);
                mBasicSettingData.add(mBasicSettingTitle);
                mTimeSettingData.add(mTimeSettingTitle);
                mAdvancedSettingData.add(mAdvancedSettingTitle);
                mPasswordSettingData.add(mPasswordSettingTitle);

                // The order of these adds is the display order of the groups.
                mTypeData.add(mDeviceInfoData);
                mTypeData.add(mBasicSettingData);
                mTypeData.add(mTimeSettingData);

                mTypeData.add(mAdvancedSettingData);
                mTypeData.add(mPasswordSettingData);

                //设备ID
                String deviceId = mDeviceOption.getDeviceId();
                // An empty id is kept as is; a non-empty one is passed through
                // DeviceTool.getEseeIdFromSSID.
                deviceId = TextUtils.isEmpty(deviceId) ? deviceId : DeviceTool.getEseeIdFromSSID(deviceId);
                SettingItemInfo deviceIdInfo = SettingItemRecyclerAdapter.addItem
                        (false, 2,
                                getSourceString(SrcStringManager.SRC_device_id), deviceId);
                deviceIdInfo.setEnablePadding(true);
                mDeviceInfoData.add(deviceIdInfo);
                //设备型号
                SettingItemInfo typeInfo = SettingItemRecyclerAdapter.addItem
                        (2,
                                getSourceString(SrcStringManager.SRC_addDevice_setting_type), mDeviceOption.getChannelModel(-1));
                typeInfo.setEnablePadding(false);
                typeInfo.setNextIcon(false);
                mDeviceInfoData.add(typeInfo);
                //版本号
                SettingItemInfo versionInfo = SettingItemRecyclerAdapter.addItem
                        (2,
                                getSourceString(SrcStringManager.SRC_device_setting_version),
                                mDeviceOption.getChannelFWVersion(-1));
                versionInfo.setEnablePadding(true);
                versionInfo.setNextIcon(false);
                mDeviceInfoData.add(versionInfo);

                String serialID = mDeviceWrapper.getSerialID();
                // Battery and signal rows appear only for serial IDs starting with JAB whose
                // battery status is not none in any letter case. The level row also needs a value
                // from 0 to 100: 57 shows as 57%, while -1 adds no level row but still adds the
                // signal row.
                if (!TextUtils.isEmpty(serialID) &&
                        serialID.startsWith("JAB")
                        && !mDeviceOption.getChannelBatteryStatus(mCurrentChannel).toLowerCase().equals("none")) {
                    int mElectricity = mDeviceOption.getChannelBattery(mCurrentChannel);
                    if (mElectricity >= 0 && mElectricity <= 100) {
                        //设备电量
                        SettingItemInfo electricityInfoTitle = SettingItemRecyclerAdapter.addItem(2, getSourceString(SrcStringManager.SRC_electricity), String.valueOf(mElectricity + "%"));
                        electricityInfoTitle.setEnablePadding(true);
                        electricityInfoTitle.setNextIcon(false);
                        mDeviceInfoData.add(electricityInfoTitle);
                    }
                    //设备信号
                    SettingItemInfo signalInfoTitle = SettingItemRecyclerAdapter.addItem(2, getSourceString(SrcStringManager.SRC_signal),
                            SettingUtil.getDeviceSignal(this, mDeviceOption.getChannelSignal(mCurrentChannel)));
                    signalInfoTitle.setEnablePadding(true);
                    signalInfoTitle.setNextIcon(false);
                    mDeviceInfoData.add(signalInfoTitle);
                }
                //同步时间
                mTimeSyncItemInfo = SettingItemRecyclerAdapter.addItem(5
                        , getSourceString(SrcStringManager.SRC_synchronous_time), "", getSourceString(SrcStringManager.SRC_synchronous_device_phone));
                mTimeSyncItemInfo.setEnablePadding(true);

                mTimeSettingData.add(mTimeSyncItemInfo);
                //时区
                Integer timezone = mDeviceOption.getTimezone(false);
                // A null timezone leaves the timezone row out, and mTimeZoneItemInfo then keeps
                // whatever it held before.
                if (timezone != null) {
                    mTimeZoneItemInfo = SettingItemRecyclerAdapter.addItem
                            (2,
                                    getSourceString(SrcStringManager.SRC_setting_select_time),
                                    handleTimeStr(timezone),
                                    getSourceString(SrcStringManager.SRC_setting_time_zone));
                    mTimeZoneItemInfo.setEnablePadding(true);
                    mTimeSettingData.add(mTimeZoneItemInfo);
                }
                String country = mDeviceOption.getDaylightSavingCountry(false);
                if (!TextUtils.isEmpty(country)) {
                    Boolean enable = mDeviceOption.isDaylightSavingTimeEnabled(false);
                    // The DST row needs a non-empty country; a null enable flag is shown as off.
                    if (enable == null) enable = false;
                    mDSTManagerItemInfo = SettingItemRecyclerAdapter.addItem
                            (2,
                                    getSourceString(SrcStringManager.SRC_devSetting_daylightTime),
                                    SettingUtil.getSwitchState(this, enable));
                    mDSTManagerItemInfo.setEnablePadding(true);
                    mTimeSettingData.add(mDSTManagerItemInfo);
                }
                // Shared devices, and ODM configs whose password setup is FORCE_RANDOM, get no
                // user and password rows. Their header is renamed to network settings, and the
                // group is dropped below unless handleListData adds to it.
                if (!mDeviceWrapper.isFromShare() && mODMManager.getJaAddDeviceKinds().getPasswordConfigWay() !=
                    PasswordSetupType.FORCE_RANDOM.ordinal()) {
                    //用户名
                    boolean addViewFlag = false;
                    // Lv devices, OneNet devices and devices whose monopoly value is "1" also skip
                    // the user and password rows.
                    if (mDeviceWrapper.isLvDevice()) {
                        addViewFlag = true;
                    } else if (mDeviceWrapper.isOneNetDevice()) {
                        addViewFlag = true;
                    } else if (mDeviceWrapper.getInfo() != null) {
                        String monopoly = mDeviceWrapper.getInfo().getMonopoly();
                        if (!TextUtils.isEmpty(monopoly) && "1".equals(monopoly)) {
                            addViewFlag = true;
                        }
                    }

                    if (!addViewFlag) {
                        SettingItemInfo userNameItemInfo = SettingItemRecyclerAdapter.addItem
                                (false, 2,
                                        getSourceString(SrcStringManager.SRC_addDevice_user_name), "admin");
                        userNameItemInfo.setEnablePadding(true);
                        mPasswordSettingData.add(userNameItemInfo);
                        //密码
                        SettingItemInfo pwdItemInfo = SettingItemRecyclerAdapter.addItem
                                (2,
                                        getSourceString(SrcStringManager.SRC_password), "");
                        mPasswordSettingData.add(pwdItemInfo);
                    }
                } else {
                    mPasswordSettingTitle.setTitle(getSourceString(SrcStringManager.SRC_devicesetting_network_set));
                }
                // Subclass hook; it runs after the base rows exist and before empty groups are
                // pruned, so it can append to any group list.
                handleListData();
                // Advanced and password groups holding only their header are emptied, so the
                // flattening step skips them; the device info, basic and time groups are always
                // shown.
                if (mPasswordSettingData.size() == 1) {
                    mPasswordSettingData.clear();
                }
                if (mAdvancedSettingData.size() == 1) {
                    mAdvancedSettingData.clear();
                }

                // On the main thread, an expanded group contributes its header and rows, and a
                // collapsed one only its header. For example, with device info (header plus 3
                // rows) expanded and time (header plus 2 rows) collapsed, mData gets 4 entries
                // from the first and 1 from the second.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        showRefreshing(false);
                        //在这里添加条目
                        for (int i = 0; i < mTypeData.size(); i++) {
                            List<SettingItemInfo> tempData = mTypeData.get(i);
                            if (tempData.size() > 0) {
                                if (tempData.get(0).isExpand()) {
                                    mData.addAll(tempData);
                                } else {
                                    mData.add(tempData.get(0));
                                }
                            }
                        }
                        //更新列表
                        mAdapter.setItemData(mData);
                        updateRecyclerView();
                        // Setting NORMAL here ends any state that was set before the rebuild.
                        mSettingSetup = SETTING_SETUP_NORMAL;
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                if (clearAll) {
                    mIsOptionGot = false;
                }
                getOptionData();
            }
        }
    }

    /**
     * Hook called only for the first successful fetch; the base version rebuilds the list and
     * marks options as fetched.
     */
    protected void handleRemoteInfo() {
        updateUI(true);
    }

    protected void setDeviceData() {
        // A commit return of -5008 finishes the screen at once. Any other return keeps the loading
        // dialog up, and the session listener finishes the screen on result 0 or 4.
        if (mSetSession.commit() == -5008) {
            finish();
        } else {
            mSettingLoadingDialog.show();
        }
    }

    protected void updateRecyclerView() {
        // Shows the restart text once when the device supports reboot; later calls see it visible
        // and skip.
        if (mDeviceOption.isSupportReboot() && mRestTv.getVisibility() != View.VISIBLE) {
            mRestTv.setVisibility(View.VISIBLE);
            mRestTv.setTextColor(getResources().getColor(R.color.src_c1));
            mRestTv.setText(SrcStringManager.SRC_devicesetting_restart_camera);
        }
    }

    /**
     * Empty in this class; called from updateUI under mLock, before pruning, so subclasses can add
     * rows.
     */
    protected void handleListData(){

    }
    /**
     * Finds the group whose header is the same object as the clicked row; with no match it returns
     * false and onItemClick handles the row. Expanding inserts the rows right after the header,
     * collapsing removes them, and then the header's flag is flipped. Example: header at position
     * 4 with 3 rows. If expanded, the rows are removed and notifyItemRangeRemoved(5, 3) is sent.
     * If collapsed, the rows go in at 5, 6 and 7, the whole list refreshes, and it scrolls to 7
     * when the last visible position is below 7.
     */
    protected boolean handleTitleClick(SettingItemInfo itemInfo, int position) {
        for (int i = 0; i < mTypeData.size(); i++) {
            if (mTypeData.get(i) == null || mTypeData.get(i).size() == 0) {
                continue;
            }
            if (mTypeData.get(i).get(0) == itemInfo) {
                mClickGroupData = mTypeData.get(i);
                break;
            }
        }

        if (mClickGroupData != null) {
            // The loop reads the header's flag before it is flipped below, so all rows of one
            // click are either removed or inserted.
            for (int i = 1; i < mClickGroupData.size(); i++) {
                if (mClickGroupData.get(0).isExpand()) {
                    mAdapter.getData().remove(mClickGroupData.get(i));
                } else {
                    // When the header is the last row, rows are appended in order instead of
                    // inserted at position plus i.
                    if (position == mAdapter.getData().size() - 1) {
                        mAdapter.getData().add(mClickGroupData.get(i));
                    } else {
                        mAdapter.getData().add(position + i, mClickGroupData.get(i));
                    }
                }
            }
            if (mClickGroupData.get(0).isExpand()) {
                mClickGroupData.get(0).setExpand(!mClickGroupData.get(0).isExpand());
                mAdapter.notifyItemRangeRemoved(position + 1, mClickGroupData.size() - 1);
            } else {
                mClickGroupData.get(0).setExpand(!mClickGroupData.get(0).isExpand());
                mAdapter.notifyDataSetChanged();
                RecyclerView.LayoutManager layoutManager = mJARecyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    //判断是否展开项最后一个item(不需要滚动动画)
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    int lastItem = linearLayoutManager.findLastVisibleItemPosition();
                    //判断lastitem的位置
                    if (lastItem < position + mClickGroupData.size() - 1) {
                        mJARecyclerView.smoothScrollToPosition(position + mClickGroupData.size() - 1);
                    }
                }
            }
            mClickGroupData = null;
            return true;
        }
        return false;
    }
    /**
     * Puts a colon before the last two decimal digits and adds a sign prefix: 800 gives GMT +8:00,
     * -530 gives GMT -5:30, and 0 is returned directly as GMT +0:00.
     */
    private String handleTimeStr(int timeZone) {
        if (timeZone == 0) {
            return "GMT +0:00";
        }

        String timeZoneStr = String.valueOf(timeZone);
        timeZoneStr = timeZoneStr.substring(0, timeZoneStr.length() - 2) + ":" + timeZoneStr.substring(timeZoneStr.length() - 2);

        if (timeZone > 0) {
            timeZoneStr = "GMT +" + timeZoneStr;
        } else {
            timeZoneStr = "GMT " + timeZoneStr;
        }
        return timeZoneStr;
    }

    /**
     * In this class the reset button only reboots, with the restart prompt; subclasses can
     * override it.
     */
    protected void handleReset() {
        handleRebootDevice(getSourceString(SrcStringManager.SRC_devicesetting_restart_camera_prompt));
    }
    /**
     * A channel screen logs mCurrentChannel and that channel's firmware, otherwise the firmware of
     * channel -1 is logged; the device UID is then added and the log uploaded.
     */
    protected final void recordLogAndUpload() {
        if (!mIsOptionGot) return;

        if (isOnChannelSetting()) {
            mSettingLogger.channel(mCurrentChannel);
            mSettingLogger.firmwareVersion(mDeviceOption.getChannelFWVersion(mCurrentChannel));
        } else {
            mSettingLogger.firmwareVersion(mDeviceOption.getChannelFWVersion(-1));
        }
        mSettingLogger.id(mDeviceWrapper.getUID());

        mSettingLogger.upload(this, 0);
    }
    @Override
    public void onItemClick(View view, SettingItemInfo itemInfo, int position) {
        // 如果点击的是组头，则处理逻辑后直接返回；
        if (handleTitleClick(itemInfo, position)) {
            return;
        }
        if (itemInfo.getTitle().equals(getSourceString(SrcStringManager.SRC_synchronous_time))) {
            handleTimeSync();
        } else if (itemInfo.getTitle().equals(getSourceString(SrcStringManager.SRC_setting_select_time))) {
            handleSelectTimezone();
        } else if (itemInfo.getTitle().equals(getSourceString(SrcStringManager.SRC_devSetting_daylightTime))) {
            handleDayLightTime();
        } else if(itemInfo.getTitle().equals(getSourceString(SrcStringManager.SRC_password))){
            handlePassword();
        }
    }

    @Override
    public void onCheckBoxChange(View view, SettingItemInfo itemInfo, int position) {
        // The new checkbox state is read from itemInfo. Voice goes straight into the session and
        // the log; video service goes through handleVideoService, which may ask for confirmation
        // first.
        boolean check = itemInfo.isCheckBoxEnable();
        if (itemInfo.getTitle().equals(getSourceString(SrcStringManager.SRC_deviceSettings_voice))) {
            mSetSession.enableAudio(check);
            mSettingLogger.enableAudio(check);
        } else if (itemInfo.getTitle().equals(getSourceString(SrcStringManager.SRC_devicesetting_video_service))) {
            handleVideoService(check);
        }
    }
    /**
     * Overriding this to return true makes recordLogAndUpload log mCurrentChannel and that
     * channel's firmware.
     */
    protected boolean isOnChannelSetting() {
        return false;
    }
    protected void handleSelectTimezone() {
        // Blocked while a time sync runs; the chosen zone comes back under REQUEST_CODE_TIMEZONE.
        if (mSettingSetup == SETTING_SETUP_TIMESYNC) {
            JAToast.show(this, getSourceString(SrcStringManager.SRC_devicesetting_time_synchronization));
            return;
        }
        Router.build("com.bravora.modulemain.activity.setting.TimeZoneActivity")
            .requestCode(REQUEST_CODE_TIMEZONE).go(this);
    }
    /**
     * Confirm starts a separate set session that syncs the device clock to the phone time in whole
     * seconds (e.g. 12,345 ms becomes 12), with a 20,000 ms timeout. The sync row animates, and
     * mSettingSetup stays TIMESYNC until the callback.
     */
    protected void handleTimeSync() {
        if (mSettingSetup == SETTING_SETUP_TIMESYNC) {
            JAToast.show(this, getSourceString(SrcStringManager.SRC_devicesetting_time_synchronization));
            return;
        }

        // The dialog is reused, but its click listener is replaced on each call.
        if (mTimeSyncDialog == null) {
            mTimeSyncDialog = new AlertDialog(this);
        }
        mTimeSyncDialog.show();
        mTimeSyncDialog.contentTv.setText(getSourceString(SrcStringManager.SRC_synchronous_device_phone));
        mTimeSyncDialog.cancelBtn.setText(getSourceString(SrcStringManager.SRC_cancel));
        mTimeSyncDialog.confirmBtn.setText(getSourceString(SrcStringManager.SRC_confirm));
        mTimeSyncDialog.setOnAlertDialogClickListener(new AlertDialog.OnAlertDialogClickListener() {
                @Override
                public void onAlertDialogClick(View v) {
                    if (v.getId() == com.bravora.commonutils.R.id.dialog_confirm_btn) {
                        mTimeSyncItemInfo.setEnableAnimation(true);
                        mAdapter.notifyItemChanged(mAdapter.getData().indexOf(mTimeSyncItemInfo));
                        mSettingSetup = SETTING_SETUP_TIMESYNC;

                        Options options = mDeviceOption;
                        options.newSetSession().usePassword().closeAfterFinish()
                            .synchronisedTime((int) (System.currentTimeMillis() / 1000)).setTimeout(20 * 1000)
                            .addListener(new OptionSessionCallback() {
                            @Override
                            public void onSessionListener(MonitorDevice device, int result, int what, int arg1) {
                                // The state is reset before the finishing check, so taps are
                                // unblocked even if the screen is closing.
                                mSettingSetup = SETTING_SETUP_NORMAL;
                                if (isFinishing()) return;

                                //立即同步时间请求成功
                                if (result == 0) {
                                    // On success the sync is logged; after 2,000 ms the success
                                    // dialog appears and the row animation stops.
                                    mSettingLogger.syncTime();
                                    mHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (mTimeSuccessDialog == null) {
                                                mTimeSuccessDialog = new AlertDialog(DeviceSettingActivity.this);
                                            }
                                            mTimeSuccessDialog.show();
                                            mTimeSuccessDialog.contentTv.setText(getSourceString(SrcStringManager.SRC_synchronous_time_success));
                                            mTimeSuccessDialog.cancelBtn.setVisibility(View.GONE);
                                            mTimeSuccessDialog.confirmBtn.setText(getSourceString(SrcStringManager.SRC_confirm));
                                            mTimeSyncItemInfo.setEnableAnimation(false);
                                            mAdapter.notifyItemChanged(mAdapter.getData().indexOf(mTimeSyncItemInfo));
                                        }
                                    }, 2000);
                                } else if (result == 4) {
                                    //交互超时
                                    mHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            mTimeSyncItemInfo.setEnableAnimation(false);
                                            mAdapter.notifyDataSetChanged();
                                            mSettingSetup = SETTING_SETUP_NORMAL;
                                            mSettingFailTipToast.setImageText(getSourceString(SrcStringManager.SRC_deviceSetting_setupTimeout));
                                            mSettingFailTipToast.show();
                                        }
                                    }, 500);
                                    // The loading dialog is dismissed right away, while the toast
                                    // and the end of the animation follow after 500 ms.
                                    mSettingLoadingDialog.dismiss();
                                } else {
                                    // Any other result shows the setup-failed toast and stops the
                                    // animation.
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            mSettingFailTipToast.setImageText(getSourceString(SrcStringManager.SRC_deviceSetting_setupFail));
                                            mSettingFailTipToast.show();
                                            mTimeSyncItemInfo.setEnableAnimation(false);
                                            mAdapter.notifyDataSetChanged();
                                        }
                                    });
                                }
                            }
                        }).commit();
                    }
                }
            }
        );
    }

    protected void handleDayLightTime() {
        // Opens the daylight-saving screen with the device eseeid and act type 3; its RESULT_OK
        // comes back under REQUEST_CODE_SAVING_TIME and refreshes the DST row.
        Router.build("com.bravora.modulemain.activity.setting.DeviceSettingManagerActivity")
                .with("uid_key", mDeviceWrapper.getInfo().getEseeid())
                .with(BUNDLE_ACT_TYPE, 3)
                .requestCode(REQUEST_CODE_SAVING_TIME)
                .go(this);
    }

    /**
     * Confirmation dialog for turning the video service off; onDestroy dismisses it if it is
     * showing and clears the field.
     */
    private CommonTipDialog mVideoServiceDialog;
    /**
     * Row whose checkbox state is pushed after a successful save and restored when the user
     * cancels the off dialog; cancel tolerates null.
     */
    protected SettingItemInfo mVideoService;
    /**
     * Set when live and playback features were queued in mSetSession, so that the save listener
     * broadcasts OPTION_TYPE 2.
     */
    protected boolean isUseVideoService = false;
    /**
     * Turning the service on queues both features at once. Turning it off asks for confirmation
     * only when live or playback reads as enabled via the true getters; when both are off or null,
     * nothing is queued.
     */
    private void handleVideoService(boolean isCheck) {
        if (!isCheck) {
            Boolean liveFeatureEnabled = mDeviceOption.isLiveFeatureEnabled(true);
            Boolean playbackFeatureEnabled = mDeviceOption.isPlaybackFeatureEnabled(true);
            if (liveFeatureEnabled != null && liveFeatureEnabled
                    || (playbackFeatureEnabled != null && playbackFeatureEnabled)) {
                //提示用户可能会丢失云存数据
                showCloseVideoServiceDialog();
            }
        } else {
            mSetSession.enableLiveFeature(true);
            mSetSession.enablePlaybackFeature(true);
            isUseVideoService = true;
        }
    }
    private void showCloseVideoServiceDialog() {
        // Skipped once the activity is destroyed. Confirm queues both features off; cancel, and
        // any dismiss that is not a plain one, puts the checkbox back on.
        if (isDestroyed()) {
            return;
        }
        if (mVideoServiceDialog == null) {
            mVideoServiceDialog = new CommonTipDialog(this);
            mVideoServiceDialog.setClickListener(new CommonTipDialog.ClickListener() {
                @Override
                public void confirm(View v) {
                    mSetSession.enableLiveFeature(false);
                    mSetSession.enablePlaybackFeature(false);
                    isUseVideoService = true;
                }

                @Override
                public void cancel(View v) {
                    if (mVideoService != null && mAdapter != null) {
                        mVideoService.setCheckBoxEnable(true);
                        mAdapter.notifyItemChanged(mAdapter.getData().indexOf(mVideoService));
                    }
                }

                @Override
                public void dismiss(boolean isJustDismiss) {
                    if (!isJustDismiss) cancel(null);
                }
            });
        }
        mVideoServiceDialog.show();
        mVideoServiceDialog.mContentTv.setText(SrcStringManager.SRC_devicesetting_video_service_prompt);
    }
    private void handlePassword(){
        // Blocked during a time sync; opens the password screen for the device eseeid without a
        // request code, so no result comes back here.
        if (mSettingSetup == SETTING_SETUP_TIMESYNC) {
            JAToast.show(this, getSourceString(SrcStringManager.SRC_devicesetting_time_synchronization));
            return;
        }

        Router.build("com.bravora.modulemain.activity.setting.DeviceModifyPasswordActivity")
                .with("uid_key", mDeviceWrapper.getInfo().getEseeid())
                .go(this);
    }
    protected void handleRebootDevice(String message) {
        // Works only after options are fetched. The dialog is reused, but its listener is set
        // again on each call. Confirm sends a reboot through a separate set session; when arg1 is
        // 0 or result is 4, the loading dialog is dismissed and the main screen opens with from 2
        // and action 1.
        if (!mIsOptionGot) return;
        if (mRebootDialog == null) {
            mRebootDialog = new CommonTipDialog(this);
        }
        mRebootDialog.show();
        mRebootDialog.mContentTv.setText(message);
        mRebootDialog.mCancelBtn.setText(getSourceString(SrcStringManager.SRC_cancel));
        mRebootDialog.mConfirmBtn.setText(getSourceString(SrcStringManager.SRC_confirm));
        mRebootDialog.mConfirmBtn.setTextColor(getResources().getColor(R.color.src_blue));
        mRebootDialog.setContentMargins(-1, 41, -1, 49);
        mRebootDialog.setClickListener(new CommonTipDialog.ClickListener() {
            @Override
            public void confirm(View v) {
                mRebootDialog.dismiss();
                mSettingLoadingDialog.show();

                final Options options = mDeviceOption;
                options.newSetSession().closeAfterFinish().usePassword()
                        .reboot()
                        .addListener(new OptionSessionCallback() {
                            @Override
                            public void onSessionListener(MonitorDevice device, int result, int what, int arg1) {
                                if (isFinishing()) return;
                                if (arg1 == 0 || result == 4) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            mSettingLoadingDialog.dismiss();
                                            Router.build("com.bravora.modulemain.activity.MainActivity")
                                                    .with("from", 2)
                                                    .with("action", 1)
                                                    .go(DeviceSettingActivity.this);
                                        }
                                    });
                                }
                            }
                        }).commit();
            }

            @Override
            public void cancel(View v) {

            }

            @Override
            public void dismiss(boolean isJustDismiss) {

            }
        });
    }
    /**
     * Registered in initData and unregistered in onDestroy; connection changes are ignored once
     * options are fetched or the screen is finishing.
     */
    private final DeviceEventCallback mDeviceEventCallback = new DeviceEventCallback() {
        public @Override
        int onRegisterParamGet() {
            return 9;
        }

        public @Override
        void onConnectChanged(MonitorDevice device, final int state, int extra) {
            if (isFinishing() || mIsOptionGot) return;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // State 0 shows the alert bar only for pre-connected devices; 2 stops the
                    // progress indicator with a toast unless pre-connected; 10 shows the
                    // wrong-password toast; 6 hides the bar and fetches options; other states are
                    // ignored.
                    switch (state) {
                        case 0:
                            if (mDeviceWrapper.isPreConnect()) {
                                //  预连接状态下，登录成功后显示提示
                                mAlertLl.setVisibility(View.VISIBLE);
                                mJARecyclerView.scrollToPosition(0);
                            }
                            break;
                        case 2:
                            //超时
                            if (!mDeviceWrapper.isPreConnect()) {
                                mSwipeRefreshLayout.setRefreshing(false);
                                JAToast.show(DeviceSettingActivity.this, getSourceString(SrcStringManager.SRC_play_error_tips_1));
                            }
                            break;
                        case 10:
                            if (mSettingFailTipToast == null) {
                                return;
                            }
                            mSettingFailTipToast.setImageText(getSourceString(SrcStringManager.SRC_devicelist_wrong_user_name_password));
                            mSettingFailTipToast.show();
                            break;
                        case 6: {
                            mAlertLl.setVisibility(View.GONE);
                            getOptionData();
                            break;
                        }
                        default:
                            break;
                    }
                }
            });
        }

        public @Override
        void onPTZSelfCheckBack(String deviceUid, int checkType, int ret) {
            // Acts only while the self-check dialog is showing; 500 ms later it closes the dialog
            // and shows the calibration toast.
            if (selfCheckDialog != null && selfCheckDialog.isShowing()) {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        selfCheckDialog.dismiss();
                        JAIconToast.show(DeviceSettingActivity.this, R.mipmap.yt_success_icon, SrcStringManager.SRC_devicesetting_camera_calibration);
                    }
                }, 500);
            }
        }
    };
}

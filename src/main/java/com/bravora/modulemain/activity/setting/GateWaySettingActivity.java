/*
 * Builds a settings screen for a gateway or NVR device from the JSON the device returns, lets the
 * user change values here or in child screens, and sends the whole edited object back on save.
 * onCreate either requests the data at once or first opens a connection. Replies arrive through a
 * local broadcast, and updateUI parses them into mRemoteInfo and the row list mData. Taps,
 * checkboxes, the language dialog and onActivityResult all change mRemoteInfo in place, and
 * isSettingChange compares it with the first parsed snapshot to decide whether leaving needs a
 * prompt. A save pairs a loading dialog with a 20 second timer and a state flag; a confirming
 * reply uploads usage logs on a worker thread before the screen closes.
 */
package com.bravora.modulemain.activity.setting;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.jagles.connect.JAConnector;
import com.app.jagles.helper.remote.RemoteHelper;
import com.app.jagles.video.GLVideoConnect;
import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.dialog.AlertDialog;
import com.bravora.commonutils.dialog.AlertToast;
import com.bravora.commonutils.dialog.ListDialogFragment;
import com.bravora.commonutils.dialog.LoadingDialog;
import com.bravora.commonutils.helper.ApplicationHelper;
import com.bravora.commonutils.pojo.DeviceInfo;
import com.bravora.commonutils.pojo.RemoteInfo;
import com.bravora.commonutils.thread.ThreadManager;
import com.bravora.commonutils.utils.JAGson;
import com.bravora.commonutils.weight.JARecyclerView;
import com.bravora.commonutils.weight.JAToast;
import com.bravora.modulemain.R;
import com.bravora.modulemain.R2;
import com.bravora.modulemain.adapter.SettingItemRecyclerAdapter;
import com.bravora.modulemain.base.BaseDisplayActivity;
import com.bravora.modulemain.base.BaseSettingActivity;
import com.bravora.modulemain.decoration.SettingItemDecoration;
import com.bravora.modulemain.pojo.SettingItemInfo;
import com.bravora.modulemain.utils.SettingUtil;
import com.bravora.modulesrc.SrcStringManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route("com.bravora.modulemain.activity.setting.GateWaySettingActivity")
@Deprecated
public class GateWaySettingActivity extends BaseSettingActivity implements SwipeRefreshLayout.OnRefreshListener, SettingItemRecyclerAdapter.OnItemClickListener, SettingItemRecyclerAdapter.OnCheckBoxChangeListener {
    private static final String TAG = "GateWaySetting";

    /**
     * Extra key under which the caller must put the DeviceInfo, since onCreate reads the result
     * without a null check. The same key text is used when handing the device to the advanced
     * settings screen.
     */
    public static final String BUNDLE_DEVICE_INFO = "gate_way_device";
    /**
     * Save state kept in mSettingSetup: NORMAL when idle, SAVE from a save tap until the next
     * device reply, the timer running out or the loading dialog closing.
     */
    private static final int SETTING_SETUP_NORMAL = 0;
    private static final int SETTING_SETUP_SAVE = 1;
    /**
     * What codes for mHandler. They share its number space with WHAT_SWI_HIDE and WHAT_SWI_SHOW (0
     * and 1), so a new code must avoid 0 to 3.
     */
    private static final int RESET_NICK_NAME_FAILURE = 2;
    private static final int NICK_NAME_IS_EXIST = 3;
    /**
     * Request codes for child screens. onActivityResult tells the results apart only by these
     * values together with RESULT_OK.
     */
    private static final int REQUEST_CODE_TFCARD_FORMAT = 11;
    private static final int REQUEST_CODE_FIRMWARE_UPDATE_FORMAT = 12;
    private static final int REQUEST_CODE_ALERT_VOICE_TYPE = 13;
    private static final int REQUEST_CODE_ALERT_MOTION_TYPE = 14;
    private static final int REQUEST_CODE_ADVANCED_SETTING = 15;
    private static final int REQUEST_CODE_TIME_VOLUME = 18;

    /**
     * Handler codes that stop or start the refresh spinner, which this screen uses only as a
     * loading indicator.
     */
    private static final int WHAT_SWI_HIDE = 0;
    private static final int WHAT_SWI_SHOW = 1;
    private boolean isDateSaving;

    @BindView(R2.id.main_setting_gw_recycler)
    JARecyclerView mRecyclerView;

    @BindView(R2.id.main_setting_gw_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R2.id.main_home_nav_right_function_fl)
    FrameLayout mSaveFl;
    @BindView(R2.id.main_home_nav_right_function_iv)
    ImageView mSaveIv;
    @BindView(R2.id.main_setting_gw_rest_tv)
    TextView mRestTv;
    @BindView(R2.id.alert_ll)
    LinearLayout mAlertLl;
    private ListDialogFragment mDialogFragment;
    private DeviceInfo mDeviceInfo;
    private String mDeviceConnectKey;
    private GateWayDeviceReceive mReceive;
    private SystemBroadcastReceiver mSystemBroadcastReceiver;
    private UserCache mUserCache;
    private RemoteInfo mRemoteInfo;
    /**
     * Snapshot parsed from the first accepted reply. isSettingChange serializes it and mRemoteInfo
     * to JSON and compares the two texts.
     */
    private RemoteInfo mOriginalRemoteInfo;
    private SettingItemRecyclerAdapter mAdapter;
    private SettingDownTimer mSettingTimer;
    private List<SettingItemInfo> mData;
    private AlertDialog mDeleteDialog;
    private AlertDialog mPwdDialog;
    private AlertDialog mSettingDialog;
    private LoadingDialog mLoadingDialog;
    private String mCurrentNickName;
    private String mDevicePwd;
    private String mChoosedTimezone;
    private int mSettingSetup;
    private List<String> mTypeOption;

    /**
     * Stays true until the first reply that passes the filters in updateUI, so the snapshot is
     * taken once per screen.
     */
    private boolean isFirst = true;
    /**
     * Channel index sent with every get and set request. Nothing here changes it from 0.
     */
    private int mCurrentIndex = 0;
    private SettingItemInfo mLanguageInfo;
    private SettingItemInfo mAlarmDoorInfo;
    private SettingItemInfo mAlarmVoiceInfo;
    private boolean isModifyPwd = false;
    /**
     * Running total of time syncs reported by the advanced settings screen. It is logged with a
     * confirmed save or, if still nonzero, when the screen is destroyed.
     */
    private int mSyncTimeCount = 0;
    /**
     * Cleared when a child screen that edits the device opens, and set again in onResume. While it
     * is false, replies do not rebuild the list or replace mRemoteInfo.
     */
    private boolean isResponseUpdateUI = true;
    /**
     * These three flags come from child screen results and are read only when the usage log is
     * built.
     */
    private boolean isSelectedTimeZone = false;
    private boolean isUseFormatTFCard = false;
    private boolean isUseFirmwareUpgrade = false;
    private boolean isStartConnect = false;
    /**
     * Raw text of the last accepted reply. The alarm tone screens receive it unparsed, next to the
     * re-serialized mRemoteInfo.
     */
    private String remoteSourceJson = "";

    private Map<String, Object> logDataMap;

    /**
     * Created as a field on the main thread, so its messages and posted runnables run there.
     * updateUI and the timer use it to touch views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case WHAT_SWI_HIDE:
                    mRefreshLayout.setRefreshing(false);
                    break;
                case WHAT_SWI_SHOW:
                    mRefreshLayout.setRefreshing(true);
                    break;
                // Both name failure codes show the same save-failed toast; only the log line
                // differs.
                case RESET_NICK_NAME_FAILURE:
                    Log.i(TAG, "handleMessage: ------>RESET_NICK_NAME_FAILURE");
                    AlertToast.makeText(GateWaySettingActivity.this, getSourceString(SrcStringManager.SRC_setting_save_failed), Toast.LENGTH_SHORT).show();
                    break;
                case NICK_NAME_IS_EXIST:
                    Log.i(TAG, "handleMessage: ------>NICK_NAME_IS_EXIST");
                    AlertToast.makeText(GateWaySettingActivity.this, getSourceString(SrcStringManager.SRC_setting_save_failed), Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity_setting_gate_way_layout);
        ButterKnife.bind(this);
        setBaseTitle(getSourceString(SrcStringManager.SRC_device_setting));
        // initData must run before initView, because the dialog listeners and the item decoration
        // read mSettingTimer and mData.
        initData();
        initView();
        mDeleteDialog = new AlertDialog(this);
        // The spinner shows before any request. It is hidden when a reply builds the list, when
        // getData reports an error, or when a connection attempt fails.
        mHandler.sendEmptyMessage(WHAT_SWI_SHOW);
        // Decides whether an open connection can be reused. Devices that need no pre-connect are
        // queried at once; otherwise the activity just below this one in the task is checked.
        List<Activity> mCurrentTask = ApplicationHelper.getInstance().getCurrentTask();
        if (!mDeviceInfo.isNeedPreConnect()) {
            getData();
        } else {
            try {
                // Example: with three activities in the task, size minus 2 is 1, the activity that
                // opened this screen. If it is a BaseDisplayActivity, data is requested directly.
                // With only this activity, the index is -1, get throws, and the catch opens a new
                // connection.
                Activity activity = mCurrentTask.get(mCurrentTask.size() - 2);
                if (activity instanceof BaseDisplayActivity) {
                    getData();
                } else {
                    startConnect();
                }
            } catch (Exception e) {
                startConnect();
            }
        }


    }

    @OnClick(R2.id.main_setting_gw_rest_tv)
    public void resetDevice() {
        // Needs a parsed reply, because the confirm action writes into mRemoteInfo.
        if (mRemoteInfo == null) {
            return;
        }
        mDeleteDialog.show();
        mDeleteDialog.contentTv.setText(SrcStringManager.SRC_devicesetting_restart_camera_prompt);
        mDeleteDialog.cancelBtn.setText(getSourceString(SrcStringManager.SRC_cancel));
        mDeleteDialog.confirmBtn.setText(getSourceString(SrcStringManager.SRC_confirm));
        mDeleteDialog.confirmBtn.setTextColor(getResources().getColor(R.color.src_c1));
        mDeleteDialog.confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mRemoteInfo.getIPCam().getSystemOperation().setReboot(true);
                setDeviceSettings();
                finish();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-enables reply handling after returning from a child screen that turned it off in
        // onItemClick.
        isResponseUpdateUI = true;
    }


    @Override
    protected void onDestroy() {
        // Logs time syncs not yet uploaded by a save. handleUploadLog zeroes the count, so syncs
        // are not logged twice.
        recordSyncTimeAndUpload();

        // Dialogs are dismissed here so their windows are not left attached to a finished
        // activity.
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }

        if (mSettingLoadingDialog != null) {
            mSettingLoadingDialog.dismiss();
        }

        // Both receivers are registered in initData, and each must be unregistered with the same
        // manager it was registered with.
        if (mReceive != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceive);
        }

        if (mSystemBroadcastReceiver != null) {
            unregisterReceiver(mSystemBroadcastReceiver);
        }

        // The dismiss listener checks this field for null, so it still works if it runs after the
        // timer is dropped.
        mSettingTimer = null;

        // Closes only a connection this screen opened in startConnect. A connection reused from
        // the display screen is left open.
        if (isStartConnect) {
            disconnect();
        }

        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The system back key goes through the same change check as the toolbar back icon.
        onClickBack(null);
    }

    private void initData() {
        mUserCache = UserCache.getInstance();
        mReceive = new GateWayDeviceReceive();
        IntentFilter filter = new IntentFilter();
        // Local broadcasts carry device replies, connection state, channel deletions and channel
        // renames. The connectivity action is listed here too; real system network changes reach
        // the second receiver registered below.
        filter.addAction("ja_result_remote_data");
        filter.addAction("ja_result_connect");
        filter.addAction("delete_channel");
        filter.addAction("action_update_list");
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceive, filter);

        mSystemBroadcastReceiver = new SystemBroadcastReceiver();
        IntentFilter systemFilter = new IntentFilter();
        systemFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

        registerReceiver(mSystemBroadcastReceiver, systemFilter);

        // getExtras() is used directly, so the launching intent must carry extras. The null check
        // only guards the connect key; onCreate still reads mDeviceInfo afterwards.
        mDeviceInfo = (DeviceInfo) getIntent().getExtras().getSerializable(BUNDLE_DEVICE_INFO);
        if (mDeviceInfo != null) {
            mDeviceConnectKey = mDeviceInfo.getDeviceConnectKey();
        }
        mData = new ArrayList<>();

        // Starts a fresh log record for this settings session.
        ApplicationHelper.getLogEventListener().resetLogData();

        // 20 * 1000 ms with 1000 ms ticks gives a save 20 seconds to get a confirming reply before
        // the timeout toast. Ticks do nothing; only onFinish acts.
        mSettingTimer = new SettingDownTimer(20 * 1000, 1000);
        mSettingSetup = SETTING_SETUP_NORMAL;

        mDialogFragment = new ListDialogFragment();
    }

    private void initView() {
        mRefreshLayout.setColorSchemeColors(themeColorId);
        mSaveFl.setVisibility(View.VISIBLE);
        mSaveIv.setVisibility(View.VISIBLE);
        mSaveIv.setImageResource(R.mipmap.icon_setting_right);
        mRefreshLayout.setOnRefreshListener(this);
        // Swiping is disabled and onRefresh is empty, so the spinner is only set from code.
        mRefreshLayout.setEnabled(false);
        mAdapter = new SettingItemRecyclerAdapter(GateWaySettingActivity.this);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnCheckBoxChangeListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Padding for each row comes from the matching mData entry. A position outside mData, for
        // example while the list is rebuilt, falls back to no padding through the catch.
        mRecyclerView.addItemDecoration(new SettingItemDecoration(this, new SettingItemDecoration.OnPaddingListener() {
            @Override
            public boolean enablePadding(int position) {
                try {
                    return mData.get(position).isEnablePadding();
                } catch (Exception e) {
                    return false;
                }
            }

            @Override
            public boolean enableDivider(int position) {
                return true;
            }
        }));
        mRecyclerView.setAdapter(mAdapter);
        mLoadingDialog = new LoadingDialog(this);
        mSettingLoadingDialog = new LoadingDialog(this);
        // These listeners tie the 20 second timer to the save dialog. Showing the dialog starts
        // the timer; any dismissal cancels it and returns the state to NORMAL, whether the timer,
        // a reply or something else closed the dialog.
        mSettingLoadingDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                mSettingTimer.start();
            }
        });
        mSettingLoadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mSettingTimer != null) {
                    mSettingTimer.cancel();
                }
                mSettingSetup = SETTING_SETUP_NORMAL;
            }
        });
    }

    private void getData() {
        // Sends a get request for the current index with the device's stored user and password.
        // The callback acts only when its second int is nonzero: it stops the spinner and shows
        // the timeout toast on the UI thread. The rows themselves are built in updateUI, which the
        // remote-data broadcast feeds.
        RemoteHelper.getGWDeviceInfo(mDeviceConnectKey, mCurrentIndex, "", mDeviceInfo.getDeviceUser(), mDeviceInfo.getDevicePwd(), new GLVideoConnect.OnCommandResultListener() {
            @Override
            public void onCommandResult(int i, int i1, int i2, String s) {
                if (i1 != 0) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mRefreshLayout.setRefreshing(false);
                            mSettingFailTipToast.setImageText(getSourceString(SrcStringManager.SRC_deviceSetting_setupTimeout));
                            mSettingFailTipToast.show();
                        }
                    });

                }
            }
        });
    }

    private void startConnect() {
        // Set first so onDestroy knows to disconnect. Device types other than Gateway and NVR
        // leave the flag set but open no connection.
        isStartConnect = true;
        switch (mDeviceInfo.getBaseDeviceType()) {
            case Gateway:
            case NVR:
                JAConnector.connectDevice(mDeviceConnectKey, mDeviceConnectKey, mDeviceInfo.getVerify(), 0, 0);
                break;
        }
    }

    private void disconnect() {
        Log.i(TAG, "disconnect: -----");
        switch (mDeviceInfo.getBaseDeviceType()) {
            case Gateway:
            case NVR: {
                JAConnector.disconnectDevice(mDeviceConnectKey, 0);
                break;
            }
        }
    }

    /**
     * Swiping is disabled in initView, so the user cannot trigger this.
     */
    @Override
    public void onRefresh() {

    }

    /**
     * Parses one device reply into mRemoteInfo and rebuilds the rows. The screen stays unchanged
     * for empty text, a device with no cameras, replies without "Version", and replies mentioning
     * "ChannelStatus".
     */
    private void updateUI(String data) {
        if (TextUtils.isEmpty(data)) {
            return;
        }
        Log.i(TAG, "updateUi: ------------>" + data);

        if (mDeviceInfo.getCameraList() == null || mDeviceInfo.getCameraList().size() <= 0) {
            return;
        }
        // Only an accepted reply ends the SAVE state and triggers the log upload, the success
        // toast and finish; after a rejected one the timer's onFinish closes the dialog.
        if (mSettingSetup == SETTING_SETUP_SAVE) {
            if (hasOptionState(data)) {
                mSettingSetup = SETTING_SETUP_NORMAL;
                handleUploadLog();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JAToast.show(GateWaySettingActivity.this, getSourceString(SrcStringManager.SRC_save_success));
                        finish();
                    }
                });
            }
        }

        // Credential failures are reported but do not return here; the "Version" check below still
        // applies to the same text.
        if (data.contains("Authorization failed")) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mRefreshLayout.isRefreshing()) {
                        mRefreshLayout.setRefreshing(false);
                    }

                    JAToast.show(getApplicationContext(), getSourceString(SrcStringManager.SRC_devicelist_wrong_user_name_password));
                }
            });
        }

        if (!data.contains("Version")) {
            return;
        }
        // An exception anywhere in parsing or row building lands in the catch, which requests the
        // data again.
        try {
            if (data.contains("\"ChannelStatus\"")) {
                return;
            }
            // mRemoteInfo is replaced on every accepted reply, which drops unsaved local edits.
            // isResponseUpdateUI blocks this while child screens are open.
            mRemoteInfo = JAGson.getInstance().fromJson(data, RemoteInfo.class);
            if (isFirst) {
                mOriginalRemoteInfo = JAGson.getInstance().fromJson(data, RemoteInfo.class);
                isFirst = false;
            }
            // The list is rebuilt from scratch in display order. Several optional rows appear only
            // when their key is present in the raw text, not merely when the parsed field is
            // non-null.
            mData.clear();
            mTypeOption = mRemoteInfo.getIPCam().getPromptSounds() != null ? mRemoteInfo.getIPCam().getPromptSounds().getTypeOption() : null;
            remoteSourceJson = data;

            SettingItemInfo infoItem = SettingItemRecyclerAdapter.addItem(2,
                    getSourceString(SrcStringManager.SRC_device_information), "");
            infoItem.setEnablePadding(true);
            mData.add(infoItem);

            if (data.contains("\"AudioEnabled\"")) {
                SettingItemInfo itemInfo_audio = SettingItemRecyclerAdapter.addItem(3, getSourceString(SrcStringManager.SRC_deviceSettings_voice), "");
                itemInfo_audio.setEnablePadding(true);
                itemInfo_audio.setCheckBoxEnable(mRemoteInfo.getIPCam().getModeSetting().isAudioEnabled());
                mData.add(itemInfo_audio);
            }

            if (mRemoteInfo.getIPCam().getPromptSounds() != null && mTypeOption != null) {
                mLanguageInfo = SettingItemRecyclerAdapter.addItem(2, getSourceString(SrcStringManager.SRC_prompt_sounds_text), SettingUtil.getLanguageValue(this, mRemoteInfo.getIPCam().getPromptSounds().getType()), getSourceString(SrcStringManager.SRC_select_the_language_content));
                mLanguageInfo.setEnablePadding(true);
                mData.add(mLanguageInfo);
            }

            // The volume row needs the AudioVolume key plus at least one of the two volume keys.
            if (data.contains("AudioVolume") && (data.contains("\"AudioInputVolume\"") || data.contains("\"AudioOutputVolume\""))) {
                SettingItemInfo settingItemInfo = SettingItemRecyclerAdapter.addItem(2,
                        getSourceString(SrcStringManager.SRC_devicesetting_device_volume), "", getSourceString(SrcStringManager.SRC_devicesetting_device_volume_prompt));

                settingItemInfo.setEnablePadding(true);
                mData.add(settingItemInfo);

            }

            if(mRemoteInfo.getIPCam()!=null
                    &&mRemoteInfo.getIPCam().getPromptSounds()!=null
                    &&(data.contains("DoorbellRingCustom") || data.contains("DoorbellRingEnabled"))) {
                // The row shows an open or closed label from the parsed flag. A doorbell screen
                // result later updates the same row object through mAlarmDoorInfo.
                boolean doorbellRingEnabled = mRemoteInfo.getIPCam().getPromptSounds().isDoorbellRingEnabled();
                String ensuredDoorbellRingEnable = getSourceString(SrcStringManager.SRC_play_close);
                if (doorbellRingEnabled) {
                    ensuredDoorbellRingEnable = getSourceString(SrcStringManager.SRC_play_open);
                }
                mAlarmDoorInfo = SettingItemRecyclerAdapter.addItem(2,
                        getSourceString(SrcStringManager.SRC_deviceSetting_Alarm_doorbell_tone), ensuredDoorbellRingEnable);
                mAlarmDoorInfo.setEnablePadding(true);
                mData.add(mAlarmDoorInfo);
            }

            if (data.contains("MotionWarningTone") && mRemoteInfo.getIPCam() != null && mRemoteInfo.getIPCam().getPromptSounds() != null) {
                boolean motionWarningTone = mRemoteInfo.getIPCam().getPromptSounds().getMotionWarningTone();
                String ensuredMotionWarningTone = getSourceString(SrcStringManager.SRC_play_close);
                if (motionWarningTone) {
                    ensuredMotionWarningTone = getSourceString(SrcStringManager.SRC_play_open);
                }
                mAlarmVoiceInfo = SettingItemRecyclerAdapter.addItem(2, getSourceString(SrcStringManager.SRC_devSetting_motion_tips), ensuredMotionWarningTone);
                mAlarmVoiceInfo.setEnablePadding(true);
                mData.add(mAlarmVoiceInfo);
            }
            SettingItemInfo itemInfo_device_storage = SettingItemRecyclerAdapter.addItem(2, getSourceString(SrcStringManager.SRC_devSettings_deviceStorage), "");
            mData.add(itemInfo_device_storage);

            SettingItemInfo itemInfo_upgrade = SettingItemRecyclerAdapter.addItem(2, getSourceString(SrcStringManager.SRC_devSettings_deviceUpdate), "");
            mData.add(itemInfo_upgrade);

            // This margin item object is added again after the channel rows, so mData holds it
            // twice.
            SettingItemInfo itemInfo_margin = SettingItemRecyclerAdapter.addItem(6, "", "");
            mData.add(itemInfo_margin);

            SettingItemInfo itemInfo_normal = SettingItemRecyclerAdapter.addItem(2, getSourceString(SrcStringManager.SRC_devicesetting_advanced_settings), "");
            mData.add(itemInfo_normal);


            SettingItemInfo cameraChannel = SettingItemRecyclerAdapter.addItem(0, getSourceString(SrcStringManager.SRC_channel_choose), "");
            mData.add(cameraChannel);
            // Channel rows appear only when there is more than one channel. Example: maxChannel 4
            // adds four rows named after the first four cameras, each carrying the channel number
            // from ChannelInfo at the same index. A disabled channel gets the unchecked status. If
            // either list has fewer entries than maxChannel, get throws and the catch requests the
            // data again.
            if (mRemoteInfo.getIPCam().getChannelInfo() != null && mRemoteInfo.getIPCam().getChannelInfo().size() > 1) {
                int maxChannel = mRemoteInfo.getIPCam().getChannelManager().getMaxChannel();
                for (int i = 0; i < maxChannel; i++) {
                    SettingItemInfo itemInfo = SettingItemRecyclerAdapter.addItem(2, mDeviceInfo.getCameraList().get(i).getName(), "");
                    itemInfo.setEnablePadding(true);
                    itemInfo.setChannel(mRemoteInfo.getIPCam().getChannelInfo().get(i).getChannel());
                    if (!mRemoteInfo.getIPCam().getChannelInfo().get(i).isEnabled()) {
                        itemInfo.setUnCheckStatus(true);
                    }
                    mData.add(itemInfo);
                }
            }
            mData.add(itemInfo_margin);

            // The reboot text appears only when the reply mentions Reboot, and nothing here hides
            // it for later replies.
            if (data.contains("Reboot")) {
                mRestTv.setVisibility(View.VISIBLE);
                mRestTv.setText(getSourceString(SrcStringManager.SRC_devicesetting_reboot_device));
            }

            // The list is handed to the adapter through the main-thread handler, after every row
            // has been added to mData.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mRefreshLayout.setRefreshing(false);
                    mAdapter.setItemData(mData);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(WHAT_SWI_HIDE);
        }
    }


    @OnClick(R2.id.main_home_nav_right_function_fl)
    void onClickSave(View v) {
        if (mRemoteInfo == null || mRemoteInfo.getIPCam() == null) {
            return;
        }
        mSettingLoadingDialog.show();
        mSettingSetup = SETTING_SETUP_SAVE;
        setDeviceSettings();
    }


    private void recordSyncTimeAndUpload() {
        // Nothing is logged without parsed device info or with zero syncs.
        if (mRemoteInfo == null || mSyncTimeCount == 0) {
            return;
        }

        // Runs on a worker thread. recordBaseLogData adds the device ID and firmware, the sync
        // count is added, and the map is uploaded and dropped.
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                recordBaseLogData();
                logDataMap.put("TimeSync", mSyncTimeCount);
                ApplicationHelper.getLogEventListener().addData("DeviceSettings", logDataMap);
                ApplicationHelper.getLogEventListener().uploadData();
                logDataMap.clear();
                logDataMap = null;
            }
        });
    }

    /**
     * After a confirmed save, builds the operation entries and uploads them only if at least one
     * was recorded. The map and sync count are reset either way, so onDestroy will not log the
     * same syncs again.
     */
    private void handleUploadLog() {
        final boolean hasData = recordOperateLog();
        mSyncTimeCount = 0;
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (hasData) {
                    recordBaseLogData();
                    ApplicationHelper.getLogEventListener().addData("DeviceSettings", logDataMap);
                    ApplicationHelper.getLogEventListener().uploadData();
                }

                if (logDataMap != null) {
                    logDataMap.clear();
                }
                logDataMap = null;
                mSyncTimeCount = 0;
            }
        });
    }

    /**
     * Creates the map if needed and adds one entry per recorded action. Example: a formatted card
     * plus two syncs give TFCardFormat 1 and TimeSync 2 and return true. With no actions, nothing
     * is added and false is returned.
     */
    private boolean recordOperateLog() {
        if (logDataMap == null) {
            logDataMap = new HashMap<>();
        }

        boolean hasData = false;

        if (isSelectedTimeZone) {
            logDataMap.put("Timezone", mChoosedTimezone);
            hasData = true;
        }
        if (isUseFormatTFCard) {
            logDataMap.put("TFCardFormat", 1);
            hasData = true;
        }

        if (isUseFirmwareUpgrade) {
            logDataMap.put("FirmwareUpdate", 1);
            hasData = true;
        }

        if (mSyncTimeCount != 0) {
            logDataMap.put("TimeSync", mSyncTimeCount);
            hasData = true;
        }

        return hasData;
    }

    /**
     * Always adds DeviceID, and adds DeviceFirmware only when the version text is non-empty. It
     * reads mRemoteInfo without a check; both callers reach it only after a reply has been parsed.
     */
    private void recordBaseLogData() {
        if (mDeviceInfo == null) {
            return;
        }

        if (logDataMap == null) {
            logDataMap = new HashMap<>();
        }

        String deviceVersion = null;
        String deviceId = mDeviceInfo.getDeviceEseeId();

        RemoteInfo.IPCamClass mIPCamClass = mRemoteInfo.getIPCam();
        if(mIPCamClass != null) {
            RemoteInfo.DeviceInfoClass mCurrentDeviceInfo = mIPCamClass.getDeviceInfo();
            if(mCurrentDeviceInfo != null) {
                deviceVersion = mCurrentDeviceInfo.getFWVersion();
            }
        }

        logDataMap.put("DeviceID", deviceId);
        if (!TextUtils.isEmpty(deviceVersion)) {
            logDataMap.put("DeviceFirmware", deviceVersion);
        }
    }

    @Override
    public void onItemClick(View v, SettingItemInfo item, int position) {
        if (item.getTitle().equals(getSourceString(SrcStringManager.SRC_device_information))) {
            Bundle bundle = new Bundle();
            bundle.putString("_remote_info", JAGson.getInstance().toJson(mRemoteInfo));
            bundle.putSerializable("_device_info", mDeviceInfo);
            Router.build("com.bravora.modulemain.activity.setting.DeviceInfoActivity").with(bundle).go(this);
        } else if (item.getTitle().equals(getSourceString(SrcStringManager.SRC_devSettings_deviceStorage))) {
            isResponseUpdateUI = false;
            Bundle bundle = new Bundle();
            bundle.putSerializable("device_info", mDeviceInfo);
            Router.build("com.bravora.modulemain.activity.setting.TFCardSettingActivity")
                    .requestCode(REQUEST_CODE_TFCARD_FORMAT)
                    .with(bundle)
                    .go(this);
        } else if (item.getTitle().equals(getSourceString(SrcStringManager.SRC_devSettings_deviceUpdate))) {
            isResponseUpdateUI = false;
            Bundle bundle = new Bundle();
            bundle.putSerializable("device_info", mDeviceInfo);
            Router.build("com.bravora.modulemain.activity.setting.GateWayFirmwareUpgradeActivity")
                    .requestCode(REQUEST_CODE_FIRMWARE_UPDATE_FORMAT)
                    .with(bundle)
                    .go(this);
        } else if (item.getTitle().equals(getSourceString(SrcStringManager.SRC_prompt_sounds_text))) {
            handleLanguage();
        } else if (item.getTitle().equals(getSourceString(SrcStringManager.SRC_deviceSetting_Alarm_doorbell_tone))) {
            isResponseUpdateUI = false;
            Bundle bundle = new Bundle();
            bundle.putSerializable("device_info", mDeviceInfo);
            bundle.putString("remote_json", JAGson.getInstance().toJson(mRemoteInfo));
            bundle.putString("remote_source_json", remoteSourceJson);
            // Both alarm tone rows open the same screen; they are told apart by f_type and by
            // request code.
            bundle.putInt("f_type", 105);
            Router.build("com.bravora.modulemain.activity.setting.AlarmVoiceCustomActivity")
                    .requestCode(REQUEST_CODE_ALERT_VOICE_TYPE)
                    .with(bundle)
                    .go(this);
        } else if (item.getTitle().equals(getSourceString(SrcStringManager.SRC_devSetting_motion_tips))) {
            isResponseUpdateUI = false;
            Bundle bundle = new Bundle();
            bundle.putSerializable("device_info", mDeviceInfo);
            bundle.putString("remote_json", JAGson.getInstance().toJson(mRemoteInfo));
            bundle.putString("remote_source_json", remoteSourceJson);
            bundle.putInt("f_type", 5);
            Router.build("com.bravora.modulemain.activity.setting.AlarmVoiceCustomActivity")
                    .requestCode(REQUEST_CODE_ALERT_MOTION_TYPE)
                    .with(bundle)
                    .go(this);
        } else if (item.getTitle().equals(getSourceString(SrcStringManager.SRC_devicesetting_advanced_settings))) {
            isResponseUpdateUI = false;
            Bundle bundle = new Bundle();
            bundle.putSerializable("gate_way_device", mDeviceInfo);
            bundle.putString("remote_json", JAGson.getInstance().toJson(mRemoteInfo));
            Router.build("com.bravora.modulemain.activity.setting.GatewayAdvancedSetting")
                    .with(bundle)
                    .requestCode(REQUEST_CODE_ADVANCED_SETTING)
                    .go(this);
        }else if (item.getTitle().equals(getSourceString(SrcStringManager.SRC_devicesetting_device_volume))) {
            Bundle bundle = new Bundle();
            // This screen gets the object itself as a serializable extra, not JSON text. The
            // chosen volumes come back as ints in onActivityResult.
            bundle.putSerializable("remote_info", mRemoteInfo);
            Router.build("com.bravora.modulemain.activity.setting.AudioVolumeActivity")
                    .with(bundle)
                    .requestCode(REQUEST_CODE_TIME_VOLUME)
                    .go(this);
        }

        // Runs after the fixed-title checks on every tap. Among the first maxChannel cameras, each
        // whose name equals the tapped title starts the channel screen with that row's channel
        // number.
        if (mRemoteInfo.getIPCam().getChannelInfo() != null && mRemoteInfo.getIPCam().getChannelInfo().size() > 1) {
            int maxChannel = mRemoteInfo.getIPCam().getChannelManager().getMaxChannel();
            for (int i = 0; i < maxChannel; i++) {
                if (item.getTitle().equals(mDeviceInfo.getCameraList().get(i).getName())) {
                    isResponseUpdateUI = false;
                    Bundle bundle = new Bundle();
                    bundle.putInt("device_channel", item.getChannel());
                    bundle.putSerializable("device_info", mDeviceInfo);
                    Router.build("com.bravora.modulemain.activity.setting.GateWayChannelSettingActivity").with(bundle).go(this);
                }
            }
        }


    }

    @Override
    public void onCheckBoxChange(View v, SettingItemInfo item, int position) {
        // Only the voice switch is wired. It changes mRemoteInfo locally, and nothing is sent
        // until save.
        if (item.getTitle().equals(getSourceString(SrcStringManager.SRC_deviceSettings_voice))) {
            mRemoteInfo.getIPCam().getModeSetting().setAudioEnabled(item.isCheckBoxEnable());
        }
    }

    private void handleLanguage() {
        // Fills the dialog from the device's type options or, if the reply had none, from two
        // fallback keys. The current type is preselected. A pick writes the key into mRemoteInfo
        // and refreshes only the prompt sound row.
        mDialogFragment.clearAdapter();

        if (mTypeOption != null) {
            for (String option : mTypeOption) {
                mDialogFragment.addContentItem(SettingUtil.getLanguageValue(this, option), option);
            }
        } else {
            mDialogFragment.addContentItem(SettingUtil.getLanguageValue(this, "chinese"), "chinese");
            mDialogFragment.addContentItem(SettingUtil.getLanguageValue(this, "english"), "english");
        }
        mDialogFragment.setSelectItem(mRemoteInfo.getIPCam().getPromptSounds().getType());
        mDialogFragment.setOnItemClickListener(new ListDialogFragment.OnItemDialogFragmentListener() {
            @Override
            public void onItemDialogFragment(View v, ListDialogFragment.ItemInfo item, int pos) {
                String key = item.getItemKey();
                mRemoteInfo.getIPCam().getPromptSounds().setType(key);
                mLanguageInfo.setContent(SettingUtil.getLanguageValue(GateWaySettingActivity.this, key));
                GateWaySettingActivity.this.mAdapter.notifyItemChanged(mAdapter.getData().indexOf(mLanguageInfo));
            }
        });

        mDialogFragment.show(getSupportFragmentManager(), TAG);
    }

    private void setDeviceSettings() {
        // Sends the whole edited object as a set command. The time sync clock fields and the
        // IR-cut property are cleared first so they are not sent back, and they stay cleared in
        // mRemoteInfo after the call.
        mRemoteInfo.setMethod("set");
        RemoteInfo.SystemOperationClass mCurrentSO = mRemoteInfo.getIPCam().getSystemOperation();
        if (mCurrentSO.getTimeSync() != null) {
            mRemoteInfo.getIPCam().getSystemOperation().getTimeSync().setLocalTime(null);
            mRemoteInfo.getIPCam().getSystemOperation().getTimeSync().setUTCTime(null);
        }

        if (mRemoteInfo.getIPCam().getModeSetting() != null
                && mRemoteInfo.getIPCam().getModeSetting().getIRCutFilterModeProperty() != null) {
            mRemoteInfo.getIPCam().getModeSetting().setIRCutFilterModeProperty(null);
        }

        // This send has no result listener. Success shows only as a later remote-data broadcast
        // that updateUI handles.
        String json = JAGson.getInstance().toJson(mRemoteInfo);
        Log.i(TAG, "setDeviceSettings: ------>"+json);
        RemoteHelper.setGWDeviceInfo(mDeviceConnectKey, mCurrentIndex, json);
        mRemoteInfo.getIPCam().setSystemOperation(mCurrentSO);
    }

    private class SettingDownTimer extends CountDownTimer {

        public SettingDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            // Does nothing if a reply already ended the save. Otherwise it closes the dialog,
            // whose dismiss listener resets the state, and shows the timeout toast half a second
            // later.
            if (mSettingSetup == SETTING_SETUP_NORMAL) {
                return;
            }
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mSettingFailTipToast.setImageText(getSourceString(SrcStringManager.SRC_deviceSetting_setupTimeout));
                    mSettingFailTipToast.show();
                }
            }, 500);
            mSettingLoadingDialog.dismiss();
        }
    }

    /**
     * Replies and connection results are filtered by the device's connect key. Channel deletions,
     * renames and network changes apply regardless of key.
     */
    private class GateWayDeviceReceive extends BroadcastReceiver {
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onReceive(Context context, Intent intent) {

            Bundle mBundle = intent.getExtras();
            if (mBundle == null) {
                return;
            }

            if (intent.getAction().equals("ja_result_remote_data")) {
                String connectKey = mBundle.getString("ja_key_remote_device");
                // Replies are dropped while a child screen is open; see isResponseUpdateUI.
                if (!TextUtils.isEmpty(connectKey) && mDeviceConnectKey.equals(connectKey)) {
                    if (isResponseUpdateUI) {
                        String message = mBundle.getString("ja_key_remote_message");
                        updateUI(message);
                    }
                }

            } else if (intent.getAction().equals("ja_result_connect")) {
                String message = mBundle.getString("ja_key_connect_message");
                // For connect results the message holds the connect key. State 0 shows the alert
                // bar for devices that need no pre-connect. State 2 stops the spinner with an
                // error toast for devices that do. State 6 hides the bar and, for pre-connect
                // devices, requests the data.
                if (!TextUtils.isEmpty(message) && mDeviceConnectKey.equals(message)) {
                    int state = mBundle.getInt("ja_key_connect_state");
                    switch (state) {
                        case 0:
                            if (!mDeviceInfo.isNeedPreConnect()) {
                                mAlertLl.setVisibility(View.VISIBLE);
                                mRecyclerView.scrollToPosition(0);
                            }
                            break;
                        case 2:
                            if (mDeviceInfo.isNeedPreConnect()) {
                                mRefreshLayout.setRefreshing(false);
                                JAToast.show(GateWaySettingActivity.this, getSourceString((SrcStringManager.SRC_play_error_tips_1)));
                            }
                            break;
                        case 6:
                            mAlertLl.setVisibility(View.GONE);
                            if (mDeviceInfo.isNeedPreConnect()) {
                                getData();
                            }
                            break;
                    }
                }
            } else if (intent.getAction().equals("delete_channel")) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getData();
                        mHandler.sendEmptyMessage(WHAT_SWI_SHOW);
                    }
                });


            } else if (intent.getAction().equals("action_update_list")) {
                final String name = mBundle.getString("update_device_name");
                final int channel = mBundle.getInt("update_channel");
                // Renames the cached camera at the channel index before reloading, because channel
                // rows take their titles from the camera list. A missing channel extra reads as 0.
                mDeviceInfo.getCameraList().get(channel).setName(name);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.d(TAG, "run: ----->" + name + "\t" + channel);
                        getData();
                        mHandler.sendEmptyMessage(WHAT_SWI_SHOW);
                    }
                });
            }else if(intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)){
                handleNetworkReceiver(GateWaySettingActivity.this);
            }
        }
    }

    /**
     * Receives real system connectivity changes, since it is registered with the activity rather
     * than the local manager.
     */
    private class SystemBroadcastReceiver extends BroadcastReceiver {
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                handleNetworkReceiver(GateWaySettingActivity.this);
            }
        }
    }


    @OnClick(R2.id.main_home_nav_back_iv)
    void onClickBack(View view) {
        // Leaves directly when nothing changed and asks for confirmation otherwise. Neither path
        // saves anything.
        if (isSettingChange()) {
            showSettingDialog();
        } else {
            finish();
        }
    }

    private boolean isSettingChange() {
        // An exception while serializing counts as a change, so the prompt is shown instead of
        // leaving silently.
        try {
            String sOr = JAGson.getInstance().toJson(mOriginalRemoteInfo);
            String sCo = JAGson.getInstance().toJson(mRemoteInfo);
            Log.i(TAG, "isSettingChange: -----> " + sOr+"\n"+sCo);
            if (sOr.contentEquals(sCo)) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    private void showSettingDialog() {
        // The dialog is built once and reused. Only confirm closes the screen; cancel keeps it
        // open with the edits intact.
        if (mSettingDialog == null) {
            mSettingDialog = new AlertDialog(this);
            mSettingDialog.show();
            mSettingDialog.contentTv.setText(getSourceString(SrcStringManager.SRC_setting_tips));
            mSettingDialog.confirmBtn.setText(getSourceString(SrcStringManager.SRC_confirm));
            mSettingDialog.cancelBtn.setText(getSourceString(SrcStringManager.SRC_cancel));
            mSettingDialog.setOnAlertDialogClickListener(new AlertDialog.OnAlertDialogClickListener() {
                @Override
                public void onAlertDialogClick(View v) {
                    if (v.getId() == R.id.dialog_confirm_btn) {
                        finish();
                    }
                }
            });
        } else {
            mSettingDialog.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Card format and firmware upgrade results only set log flags; nothing is merged into
        // mRemoteInfo.
        if (requestCode == REQUEST_CODE_TFCARD_FORMAT && resultCode == RESULT_OK) {
            isUseFormatTFCard = true;
        } else if (requestCode == REQUEST_CODE_FIRMWARE_UPDATE_FORMAT && resultCode == RESULT_OK) {
            isUseFirmwareUpgrade = true;
        } else if (requestCode == REQUEST_CODE_ALERT_VOICE_TYPE && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                boolean isEnable = bundle.getBoolean("intent_alarm_enable");
                boolean isCustom = bundle.getBoolean("intent_alarm_custom");
                // Writes the doorbell choice into the object and updates the row's label in place.
                mRemoteInfo.getIPCam().getPromptSounds().setDoorbellRingEnabled(isEnable);
                mRemoteInfo.getIPCam().getPromptSounds().setDoorbellRingCustom(isCustom);

                String ensuredDoorbellRingEnable = getSourceString(SrcStringManager.SRC_play_close);
                if (isEnable) {
                    ensuredDoorbellRingEnable = getSourceString(SrcStringManager.SRC_play_open);
                }
                mAlarmDoorInfo.setContent(ensuredDoorbellRingEnable);
                mAdapter.notifyItemChanged(mAdapter.getData().indexOf(mAlarmDoorInfo));
            }

        } else if (requestCode == REQUEST_CODE_ALERT_MOTION_TYPE && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                boolean isEnable = bundle.getBoolean("intent_alarm_enable");
                boolean isCustom = bundle.getBoolean("intent_alarm_custom");
                mRemoteInfo.getIPCam().getPromptSounds().setMotionWarningTone(isEnable);
                // The custom flag becomes the "custom" or "default" warning tone type.
                mRemoteInfo.getIPCam().getPromptSounds().setWarningToneType(isCustom ? "custom" : "default");

                String ensuredMotionEnable = getSourceString(SrcStringManager.SRC_play_close);
                if (isEnable) {
                    ensuredMotionEnable = getSourceString(SrcStringManager.SRC_play_open);
                }

                mAlarmVoiceInfo.setContent(ensuredMotionEnable);
                mAdapter.notifyItemChanged(mAdapter.getData().indexOf(mAlarmVoiceInfo));
            }
        } else if (requestCode == REQUEST_CODE_ADVANCED_SETTING && resultCode == RESULT_OK) {
            // The timezone flag stays true once set. Sync counts add up across visits: returns of
            // 1 and then 2 leave 3.
            if (!isSelectedTimeZone) {
                isSelectedTimeZone = data.getExtras().getBoolean("log_timezone", false);
            }
            mChoosedTimezone = data.getExtras().getString("timezone");
            mSyncTimeCount += data.getExtras().getInt("log_sync_time", 0);
            try {
                String json = data.getExtras().getString("remote_json");
                // The advanced screen returns the whole object as JSON, which replaces
                // mRemoteInfo. If parsing throws, the previous object is kept.
                mRemoteInfo = JAGson.getInstance().fromJson(json, RemoteInfo.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == REQUEST_CODE_TIME_VOLUME && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                // -1 marks a missing value, and only non-negative values are written. So 0 is
                // applied, but a missing extra leaves the volume unchanged.
                int input_value = bundle.getInt("input_value", -1);
                int output_value = bundle.getInt("output_value", -1);
                if (input_value >= 0) {
                    mRemoteInfo.getIPCam().getModeSetting().getAudioVolume().setAudioInputVolume(input_value);
                }
                if (output_value >= 0) {
                    mRemoteInfo.getIPCam().getModeSetting().getAudioVolume().setAudioOutputVolume(output_value);
                }
            }
        }

    }

    /**
     * Finds the daylight time row in the adapter list and, if its label differs from the current
     * flag, updates it. It then notifies that position and also updates the mData item at the same
     * index when that item's title matches.
     */
    private void updateDaylightTimeStatus() {
        if (mAdapter == null || mData == null) {
            return;
        }

        List<SettingItemInfo> itemList = mAdapter.getData();
        if (itemList == null) {
            return;
        }

        int index = -1;
        for (int i = 0; i < itemList.size(); i++) {
            SettingItemInfo item = itemList.get(i);
            if (getSourceString(SrcStringManager.SRC_devSetting_daylightTime).equals(item.getTitle())) {
                String newValue = SettingUtil.getSwitchState(this, mRemoteInfo.getIPCam().getSystemOperation().getDaylightSavingTime().isEnabled());
                if (newValue.equals(item.getContent())) {
                    break;
                }
                item.setContent(newValue);
                index = i;
                break;
            }

        }

        if (index != -1) {
            mAdapter.notifyItemChanged(index);
            SettingItemInfo item = mData.get(index);
            if (getSourceString(SrcStringManager.SRC_devSetting_daylightTime).equals(item.getTitle())) {
                item.setContent(SettingUtil.getSwitchState(this, mRemoteInfo.getIPCam().getSystemOperation().getDaylightSavingTime().isEnabled()));
            }
        }
    }


}

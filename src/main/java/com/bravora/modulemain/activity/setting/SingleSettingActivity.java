/*
 * Shows and edits the remote configuration of one camera. It requests the device's settings, turns
 * the reply into a list of setting rows, keeps the user's edits in mRemoteInfo and sends the whole
 * configuration back on save. RemoteHelper calls never return data directly: each answer arrives
 * as a local broadcast that DeviceDataReceiver passes to updateUI. mSettingSetup records which
 * request is still outstanding, so a save, time-sync, upgrade or home-mode reply can be told apart
 * from settings data. Settings load in two passes whose replies mergeDeviceInfo combines before
 * parsing, sub-screens return edited JSON through onActivityResult, and usage flags feed a log
 * that is uploaded after a confirmed change or on destroy.
 */
package com.bravora.modulemain.activity.setting;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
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
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.base.BaseInfo;
import com.bravora.commonutils.dialog.AlertDialog;
import com.bravora.commonutils.dialog.CommonTipDialog;
import com.bravora.commonutils.dialog.ListDialogFragment;
import com.bravora.commonutils.dialog.LoadingDialog;
import com.bravora.commonutils.helper.ApplicationHelper;
import com.bravora.commonutils.odm.JAODMManager;
import com.bravora.commonutils.pojo.DeviceInfo;
import com.bravora.commonutils.pojo.RemoteInfo;
import com.bravora.commonutils.thread.ThreadManager;
import com.bravora.commonutils.utils.JAGson;
import com.bravora.commonutils.weight.JARecyclerView;
import com.bravora.commonutils.weight.JAToast;
import com.bravora.modulemain.R;
import com.bravora.modulemain.adapter.SettingItemRecyclerAdapter;
import com.bravora.modulemain.base.BaseDisplayActivity;
import com.bravora.modulemain.base.BaseSettingActivity;
import com.bravora.modulemain.decoration.SettingItemDecoration;
import com.bravora.modulemain.pojo.SettingItemInfo;
import com.bravora.modulemain.utils.SettingUtil;
import com.bravora.modulesrc.SrcStringManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Registered with the router under its own class name, and other screens open it by that string.
 * The caller must put a serializable DeviceInfo under INTENT_DEVICE_INFO, because initBase reads
 * it without any null check.
 */
@Route(value = "com.bravora.modulemain.activity.setting.SingleSettingActivity")
@Deprecated
public class SingleSettingActivity extends BaseSettingActivity implements SwipeRefreshLayout.OnRefreshListener,
        SettingItemRecyclerAdapter.OnItemClickListener, SettingItemRecyclerAdapter.OnCheckBoxChangeListener {

    private static final String TAG = "SingleSettingActivity";
    /**
     * Extra key for the DeviceInfo. initBase reads it from the intent, and the same key passes the
     * device on to the record-schedule and storage screens.
     */
    public static final String INTENT_DEVICE_INFO = "device_info";

    /**
     * Values of mSettingSetup. updateUI reads this value to decide what a device reply answers.
     * The timeout, the loading dialog's dismiss listener and each handled reply set it back to
     * SETTING_SETUP_NORMAL.
     */
    private static final int SETTING_SETUP_NORMAL     = 0x00; //没有设置操作
    private static final int SETTING_SETUP_SAVE       = 0x01; //保存操作
    private static final int SETTING_SETUP_UPGRADE    = 0x02; //固件升级操作
    private static final int SETTING_SETUP_TIMESYNC   = 0x03; //时间同步操作
    private static final int SETTING_SETUP_HOMEMODE   = 0x04; //待机模式设置操作

    /**
     * Message codes for mHandler. A WHAT_CHECK_VERSION message carries a Boolean in obj: true
     * opens the upgrade prompt, and false shows the latest-version toast.
     */
    private static final int WHAT_SWI_SHOW = 0;
    private static final int WHAT_SWI_HIDE = 1;
    private static final int WHAT_CHECK_VERSION  = 2;  //在线版本检查

    /**
     * Request codes that onActivityResult uses to route each sub-screen's result. Only a RESULT_OK
     * result is acted on, so a cancelled sub-screen leaves mRemoteInfo and the usage flags as they
     * were.
     */
    private static final int REQUEST_CODE_TIMEZONE = 0x000A;
    private static final int REQUEST_CODE_TFCARD_FORMAT = 0x000B;
    private static final int REQUEST_CODE_TIME_RECORD = 0x000C;
    private static final int REQUEST_CODE_ALERT_VOICE_TYPE = 0x000D;
    private static final int REQUEST_CODE_DEVICE_SETTING_MANAGER = 0x000E;
    private static final int REQUEST_CODE_PROMPT_TONE = 0x000F;
    private static final int REQUEST_CODE_VIDEO_REVERSE = 0x0010;
    private static final int REQUEST_CODE_TIME_RECODE = 0x0011;
    private static final int REQUEST_CODE_TIME_VOLUME = 0x0012;


    private static final Map<String, Integer> MAP_TYPE_LANGUAGE = new HashMap<String, Integer>();

    /**
     * Save button container and icon. initData makes both visible and sets the icon image.
     */
    @BindView(R.id.common_title_right2_fl)
    FrameLayout mSaveFl;
    @BindView(R.id.common_title_right_iv)
    ImageView mSaveIv;
    @BindView(2131494980)
    JARecyclerView mJARecyclerView;
    @BindView(2131495236)
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Alert banner. The receiver shows it on connection state 0 for devices that need no
     * pre-connect, and hides it on state 6.
     */
    @BindView(R.id.alert_ll)
    LinearLayout mAlertLl;
    /**
     * Restart button. updateUI shows it only when the merged settings reply mentions Reboot, and a
     * click leads to resetDevice.
     */
    @BindView(2131495020)
    TextView mRestTv;

    /**
     * One list dialog reused for the home-mode choice. handleHomeMode clears its items and
     * replaces its listener before each showing.
     */
    private ListDialogFragment mDialogFragment;
    /**
     * Shown while the firmware check started from the upgrade row runs. showUpgradeDialog
     * dismisses it whatever the result.
     */
    private LoadingDialog mLoadingDialog;

    /**
     * Created in onCreate and reused by every call to resetDevice. The other AlertDialogs below
     * are created lazily on first use.
     */
    private AlertDialog mDeleteDialog;

    private AlertDialog mTimeSyncDialog;
    private AlertDialog mTimeSuccessDialog;
    private AlertDialog mUpgradeDialog;
    private AlertDialog mSettingDialog;//设置设备均未修改保存dialog

    /**
     * Rows rebuilt from scratch on every merged settings reply and handed to the adapter on the
     * main thread. The padding decoration also reads it by position.
     */
    private List<SettingItemInfo> mData = new ArrayList<>();
    /**
     * Connect key taken from DeviceInfo. It addresses every RemoteHelper call and is used to match
     * incoming broadcasts to this device.
     */
    private String mConnectKey = "";
    /**
     * Never reassigned here, so every get and set call goes to channel 0.
     */
    private int mCurrentChannel = 0;
    /**
     * Each isUse flag is raised when the user changes the matching setting. recordOperateLog logs
     * that setting's current value only when its flag is set. The flags are never cleared, so a
     * value that was changed once is logged with every later upload from this screen.
     */
    private boolean isUseAudioSwitch = false;
    private boolean isUseAudioPromptSwitch = false;
    private boolean isUseAudioPromptLanguage = false;
    private boolean isUseVideoService = false;
    private boolean isUseDefinition = false;
    private boolean isUseMode = false;
    private boolean isUseImageStyle = false;
    private boolean isUseTimeZone = false;
    private boolean isUseMotionDetectAlarmSwitch = false;
    private boolean isUseMotionDetectRecordSwitch = false;
    private boolean isUseMotionDetectSensitivity = false;
    private boolean isUseTimeRecordSwitch = false;
    private boolean isUseConvenientSetting = false;

    private boolean isUseRecordDate = false;
    private boolean isUseFirmwareUpdate = false;
    private boolean isUseFormatTFCard = false;

    private boolean isUseDateFormat = false;
    private boolean isUseDayLightTimeSwitch = false;
    private boolean isUseDayLightTime = false;
    private boolean isUseImageAcquisition = false;
    /**
     * Counts successful time syncs. recordLogAndUpload sets it back to 0 after a combined upload,
     * and onDestroy uploads it alone if it is still nonzero.
     */
    private int mSyncTimeCount = 0;

    /**
     * Stays true until the first settings parse, so mOriginalRemoteInfo is captured once, from the
     * initial load only.
     */
    private boolean isFirst;
    /**
     * Cleared before opening sub-screens that talk to the device themselves, since their replies
     * come on the same broadcast. Those replies are then ignored here instead of being handled as
     * this screen's. onResume sets it back to true.
     */
    private boolean isResponseUpdateUI = true;
    /**
     * Baseline that isSettingChange serialises and compares with mRemoteInfo to decide whether
     * leaving needs a confirmation.
     */
    private RemoteInfo mOriginalRemoteInfo;
    /**
     * Working copy of the device configuration. Checkbox handlers change it in place, and
     * sub-screen results replace it with a newly parsed object. It is null until the merged reply
     * has been parsed, which resetDevice, setDeviceDate and the log methods check before acting.
     */
    private RemoteInfo mRemoteInfo;
    private SettingItemRecyclerAdapter mAdapter;
    /**
     * Set by a silent firmware check that found an update. handleUpgrade then shows the upgrade
     * prompt without checking online again.
     */
    private boolean isHasNewUpgrade = false;//是否已检测到新版本

    /**
     * First and second settings replies. The first triggers the sub-device query, and the pair is
     * merged by mergeDeviceInfo.
     */
    private String mFirstDeviceInfo;
    private String mSecondDeviceInfo;
    private boolean isRetryGetData = false;

    /**
     * The device request whose reply is still awaited, one of the SETTING_SETUP values. Only one
     * can be tracked at a time, so save, reset-sensitive rows and sub-screens refuse to start
     * while a time sync is pending.
     */
    private int mSettingSetup;
    /**
     * Twenty-second guard for outstanding requests. onDestroy sets it to null, and the dialog
     * listeners check for that.
     */
    private SettingsTimeOut mSettingsTimeOut;

    /**
     * Rows kept by reference, so later results can change their content and find their adapter
     * position with indexOf.
     */
    private SettingItemInfo mTimeSyncItemInfo; //时间同步item
    private SettingItemInfo mPromptInfo; //提示音item
    private SettingItemInfo mVideoService; //视频服务item
    private SettingItemInfo mHomeModeInfo;

    private SettingItemInfo mFirmwareInfo; //固件升级item
    private SettingItemInfo mTimeRecordManagerItemInfo; //定时录像管理item

    /**
     * Device taken from the intent in initBase. Its credentials and verify value choose the login
     * for every request.
     */
    private DeviceInfo mDeviceInfo;
    private DeviceDataReceiver mReceiver;
    /**
     * True only after startConnect, so onDestroy closes only a connection this screen opened
     * itself.
     */
    private boolean isStartConnect = false;
    private List<String> mTypeOption;
    private String remoteSourceJson = "";
    /**
     * Latest raw reply containing Version, stored after updateUI has processed it. setDeviceDate
     * parses its fisheye section and searches its text for key names to trim the outgoing JSON.
     * The motion settings screen also receives it.
     */
    private String mDeviceInfoJson; //设备原始基础信息
    /**
     * Created lazily by recordBaseLogData and recordOperateLog and filled on ThreadManager
     * threads. It is cleared and set to null after each upload path.
     */
    private Map<String, Object> logDataMap;
    /**
     * Set only when the volume screen returns OK. Until then setDeviceDate strips AudioVolume from
     * the request.
     */
    private boolean mSetVolume = false;
    /**
     * Confirmation shown before video service is switched off. It is created once and dismissed
     * and released in onDestroy.
     */
    private CommonTipDialog mVideoServiceDialog;

    /**
     * 重置设备，显示提示弹窗
     */
    @OnClick(2131495020)
    public void resetDevice() {
        // Nothing can be reset before the settings have loaded, because the reboot flag lives
        // inside mRemoteInfo.
        if(mRemoteInfo == null){
            return;
        }

        mDeleteDialog.show();
        mDeleteDialog.contentTv.setText(SrcStringManager.SRC_devicesetting_restart_camera_prompt);
        mDeleteDialog.cancelBtn.setText(getSourceString(SrcStringManager.SRC_cancel));
        mDeleteDialog.confirmBtn.setText(getSourceString(SrcStringManager.SRC_confirm));
        mDeleteDialog.confirmBtn.setTextColor(getResources().getColor(R.color.src_c1));
        mDeleteDialog.confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reboot is requested by setting the flag and sending the full configuration
                // through setDeviceDate. The screen then closes without tracking the reply, so no
                // save state or loading dialog is involved.
                mRemoteInfo.getIPCam().getSystemOperation().setReboot(true);
                setDeviceDate();
                finish();
            }
        });
    }

    /**
     * Rows are matched by their localized title, so a row whose text differs from the string
     * resource never matches. The checkbox state is copied into mRemoteInfo at once, but nothing
     * reaches the device until the user saves.
     */
    @Override
    public void onCheckBoxChange(View v, SettingItemInfo itemInfo, int pos) {
        Log.d(TAG, "onCheckBoxChange: ----->" + itemInfo.getTitle() + "--" + itemInfo.isCheckBoxEnable());
        boolean boxEnable = itemInfo.isCheckBoxEnable();
        if (itemInfo.getTitle().equals(getSourceString(SrcStringManager.SRC_deviceSettings_voice))) {
            this.mRemoteInfo.getIPCam().getModeSetting().setAudioEnabled(boxEnable);
            this.isUseAudioSwitch = true;
        } else if (itemInfo.getTitle().equals(getSourceString(SrcStringManager.SRC_prompt_sounds))) {
            this.mRemoteInfo.getIPCam().getPromptSounds().setEnabled(boxEnable);
            this.isUseAudioPromptSwitch = true;
        } else if (itemInfo.getTitle().equals(getSourceString(SrcStringManager.SRC_devicesetting_video_service))) {
            // Switching video service off first asks for confirmation: confirm clears both Live
            // and Record, while cancel or dismissal re-checks the row. Switching it on sets both
            // at once, so one checkbox controls the two fields together.
            if (!boxEnable) {
                showCloseVideoServiceDialog();
            } else {
                this.mRemoteInfo.getIPCam().getFeature().setLive(boxEnable);
                this.mRemoteInfo.getIPCam().getFeature().setRecord(boxEnable);
                this.isUseVideoService = true;
            }
        }
    }

    @Override
    public void onRefresh() {

    }

    /**
     * Twenty-second guard. It starts when mSettingLoadingDialog shows or a time sync begins, and
     * it is cancelled when that dialog is dismissed. If it runs out while a request is still
     * recorded in mSettingSetup, the user sees a timeout message.
     */
    private class SettingsTimeOut extends CountDownTimer {

        public SettingsTimeOut(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            Log.i(TAG, "onTick: ------->" + millisUntilFinished);
        }

        @Override
        public void onFinish() {
            // A countdown that ends after the state was already reset, or while the activity is
            // finishing, does nothing.
            if (SingleSettingActivity.this.isFinishing() || mSettingSetup == SETTING_SETUP_NORMAL) {
                return;
            }

            // A time sync has no loading dialog, so its row animation and state are stopped here.
            // For the other states, the dismiss below clears mSettingSetup through the dialog's
            // dismiss listener.
            if (mSettingSetup == SETTING_SETUP_TIMESYNC) {
                mTimeSyncItemInfo.setEnableAnimation(false);
                mAdapter.notifyDataSetChanged();
                mSettingSetup = SETTING_SETUP_NORMAL;
            }
            // The timeout toast is delayed by 500 ms, while the loading dialog is dismissed right
            // away.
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
     * Main-thread handler. It receives the swipe-refresh and version-check messages, and it runs
     * the delayed or posted UI work from updateUI and the timeout.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case WHAT_SWI_SHOW:
                    mSwipeRefreshLayout.setRefreshing(true);
                    break;
                case WHAT_SWI_HIDE:
                    mSwipeRefreshLayout.setRefreshing(false);
                    break;
                case WHAT_CHECK_VERSION:
                    showUpgradeDialog((Boolean) msg.obj);
                    break;
            }
        }
    };

    /**
     * Passed to the get-info calls. Only a nonzero result is acted on: the refresh spinner stops
     * and the timeout toast appears on the UI thread. On success the settings themselves arrive
     * later through DeviceDataReceiver.
     */
    final GLVideoConnect.OnCommandResultListener mCommandListener = new GLVideoConnect.OnCommandResultListener() {
        @Override
        public void onCommandResult(int type, int result, int extra, String msg) {
            if(result != 0){
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mSwipeRefreshLayout.setRefreshing(false);
                        mSettingFailTipToast.setImageText(getSourceString(SrcStringManager.SRC_deviceSetting_setupTimeout));
                        mSettingFailTipToast.show();
                    }
                });
            }

        }
    };

    /**
     * Order matters here. initBase must load mDeviceInfo and register the receiver before initData
     * and before any request is sent, so replies sent to the main thread find the receiver in
     * place.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.bravora.modulemain.R.layout.main_activity_setting_single_layout);
        ButterKnife.bind(this);

        // Created before the other dialogs, so resetDevice can show it as soon as the settings
        // have loaded.
        mDeleteDialog = new AlertDialog(this);

        initBase();

        initData();

        initDefaultData();

        // Used only to inspect the activity directly below this one in the task.
        List<Activity> taskList = ApplicationHelper.getInstance().getCurrentTask();

        // The spinner stays on until the merged settings are applied or a failure path stops it.
        mHandler.sendEmptyMessage(WHAT_SWI_SHOW);
        // Devices that need no pre-connect are queried at once. Otherwise, if the screen below is
        // a BaseDisplayActivity the settings are requested directly. From anywhere else a
        // connection is opened first, and getData runs when the receiver sees connection state 6.
        if(!mDeviceInfo.isNeedPreConnect()){
            getData();
        }else {
            try {
                if(!(taskList.get(taskList.size()-2) instanceof BaseDisplayActivity)){
                    startConnect();
                }else {
                    getData();
                }
            }catch (Exception e){
                // With only one activity in the task the index is 1 - 2 = -1 and get throws. This
                // or any other failure falls back to opening a connection.
                startConnect();
            }

        }


    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set again here because opening certain sub-screens cleared it, so replies are handled
        // once this screen is in front again.
        isResponseUpdateUI = true;
    }

    /**
     * Teardown uploads any pending time-sync count first, dismisses the dialogs, and unregisters
     * the receiver. It closes the connection only when startConnect opened it here.
     */
    @Override
    protected void onDestroy() {
        //销毁事件日志
        recordSyncTimeAndUpload();
        mLoadingDialog.dismiss();
        mSettingLoadingDialog.dismiss();

        if (mTimeSuccessDialog != null) {
            mTimeSuccessDialog.dismiss();
        }

        if(mReceiver != null){
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
        }

        if(isStartConnect){
            disconnect();
        }

        mSettingsTimeOut = null;
        super.onDestroy();
        if (mVideoServiceDialog != null) {
            if (mVideoServiceDialog.isShowing()) {
                mVideoServiceDialog.dismiss();
            }
            mVideoServiceDialog = null;
        }
    }

    /**
     * Reads the device from the intent extras. A missing bundle or extra throws here or on the
     * next line, because neither is checked.
     */
    private void initBase(){
        mDeviceInfo = (DeviceInfo) getIntent().getExtras().getSerializable(INTENT_DEVICE_INFO);
        mConnectKey = mDeviceInfo.getDeviceConnectKey();

        mReceiver = new DeviceDataReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // Only the connect and remote-data actions are registered, and through
        // LocalBroadcastManager. Only broadcasts sent inside the app reach DeviceDataReceiver, and
        // they run on the main thread.
        intentFilter.addAction("ja_result_connect");
        intentFilter.addAction("ja_result_remote_data");
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, intentFilter);
        Log.i(TAG, "initBase: ------>");

        setBaseTitle(getSourceString(SrcStringManager.SRC_device_setting));

        // 20 000 ms in total with 1 000 ms ticks. The ticks only log, and all the work happens in
        // onFinish.
        mSettingsTimeOut = new SettingsTimeOut(20 * 1000, 1000);
        mSettingSetup = SETTING_SETUP_NORMAL;
    }

    private void initData() {

        mSwipeRefreshLayout.setColorSchemeColors(themeColorId);
        // Pull-to-refresh is switched off. The spinner is driven only through mHandler messages
        // and direct setRefreshing calls.
        mSwipeRefreshLayout.setEnabled(false);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mAdapter = new SettingItemRecyclerAdapter(this);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnCheckBoxChangeListener(this);

        mJARecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Row padding comes from mData by position. A position outside the list is logged and gets
        // no padding. Every row gets a divider.
        mJARecyclerView.addItemDecoration(new SettingItemDecoration(this, new SettingItemDecoration.OnPaddingListener() {
            @Override
            public boolean enablePadding(int pos) {
                try {
                    SettingItemInfo itemInfo = mData.get(pos);
                    return itemInfo.isEnablePadding();
                }catch (Exception e){
                    e.printStackTrace();
                }

                return false;
            }

            @Override
            public boolean enableDivider(int pos) {
                return true;
            }
        }));
        mJARecyclerView.setAdapter(mAdapter);

        mDialogFragment = new ListDialogFragment();

        // mSettingLoadingDialog also tracks requests. Showing it starts the timeout, and
        // dismissing it, from any path, cancels the timeout and resets mSettingSetup to NORMAL.
        mLoadingDialog = new LoadingDialog(this);
        mSettingLoadingDialog = new LoadingDialog(this);
        mSettingLoadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mSettingsTimeOut != null) {
                    mSettingsTimeOut.cancel();
                }
                mSettingSetup = SETTING_SETUP_NORMAL;
            }
        });
        mSettingLoadingDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (mSettingsTimeOut != null) {
                    mSettingsTimeOut.start();
                }
            }
        });

        mSaveFl.setVisibility(View.VISIBLE);
        mSaveIv.setVisibility(View.VISIBLE);

        mSaveIv.setImageResource(R.mipmap.icon_setting_right);

        // The shared log buffer is reset when the screen starts, so this screen's uploads begin
        // empty.
        ApplicationHelper.getLogEventListener().resetLogData();
    }

    private void initDefaultData(){
        // Arms the one-time capture of mOriginalRemoteInfo on the first parsed settings.
        isFirst = true;
    }

    /**
     * 获取远程配置
     */
    private void getData(){

        // With no stored verify value, or only the bare "admin:", the request uses user admin with
        // an empty password. Otherwise the device's own user and password are sent. The reply
        // arrives later as a broadcast, and only failures come back through mCommandListener.
        if(TextUtils.isEmpty(mDeviceInfo.getVerify())
                || "admin:".equals(mDeviceInfo.getVerify())){
            RemoteHelper.getDeviceInfo(mConnectKey, mCurrentChannel, "", "admin", "", mCommandListener);
        }else {
            RemoteHelper.getDeviceInfo(mConnectKey, mCurrentChannel, "", mDeviceInfo.getDeviceUser(), mDeviceInfo.getDevicePwd(), mCommandListener);
        }

    }

    private void startConnect(){
        // Marks that this screen owns the connection, so onDestroy will close it.
        isStartConnect = true;

        // Only Single devices are connected: the connect key is passed as both identifiers, with
        // the stored verify value. Other base device types make no call.
        switch (mDeviceInfo.getBaseDeviceType()){
            case Single:
                Log.d(TAG, "startConnect: ----->" + mDeviceInfo.getDeviceConnectKey());
                JAConnector.connectDevice(mDeviceInfo.getDeviceConnectKey(), mDeviceInfo.getDeviceConnectKey(), mDeviceInfo.getVerify(), 0, 0);
                break;
        }
    }

    private void disconnect(){
        // Mirrors startConnect: only Single devices are disconnected, on channel 0.
        switch (mDeviceInfo.getBaseDeviceType()){
            case Single:
                Log.d(TAG, "disconnect: ----->");
                JAConnector.disconnectDevice(mDeviceInfo.getDeviceConnectKey(), 0);
                break;
        }
    }

    /**
     * 保存操作监听
     *
     * @param v
     */
    @OnClick(R.id.common_title_right2_fl)
    void onClickSave(View v) {
        // Saving is refused while a time sync is pending, because both would share mSettingSetup.
        // When the settings have not loaded, setDeviceDate returns false and no loading dialog
        // appears.
        if (mSettingSetup == SETTING_SETUP_TIMESYNC) {
            JAToast.show(SingleSettingActivity.this, getSourceString(SrcStringManager.SRC_devicesetting_time_synchronization));
            return ;
        }
        // The receiver runs on the main thread, so the reply cannot be handled before the SAVE
        // state is set here, even though the request has already been sent.
        if(setDeviceDate()){
            mSettingSetup = SETTING_SETUP_SAVE;
            mSettingLoadingDialog.show();
        }
    }

    /**
     * Called from onDestroy. If at least one sync succeeded and was not uploaded yet, it uploads a
     * record holding only the device fields and the sync count, on a ThreadManager thread, then
     * drops the map.
     */
    private void recordSyncTimeAndUpload(){
        if (mRemoteInfo != null && mSyncTimeCount != 0) {
            ThreadManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    synchronized (SingleSettingActivity.this) {
                        if (mSyncTimeCount == 0) {
                            return;
                        }
                        ApplicationHelper.getLogEventListener().resetLogData();
                        recordBaseLogData();
                        logDataMap.put("TimeSync", mSyncTimeCount);
                        ApplicationHelper.getLogEventListener().addData("DeviceSettings", logDataMap);
                        ApplicationHelper.getLogEventListener().uploadData();
                        logDataMap.clear();
                        logDataMap = null;
                        mSyncTimeCount = 0;
                    }
                }
            });
        }
    }

    /**
     * Runs on a background thread after a confirmed save, upgrade or home-mode change. If any flag
     * or count produced data, the buffered log is uploaded, otherwise it is reset. Either way the
     * map is dropped and the sync count is set to 0, so onDestroy does not upload the same syncs
     * again.
     */
    private void recordLogAndUpload() {
        ThreadManager threadManager = ThreadManager.getInstance();
        threadManager.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (SingleSettingActivity.this) {
                    if (mRemoteInfo != null) {
                        if (updateLogData()) {
                            ApplicationHelper.getLogEventListener().uploadData();
                        } else {
                            ApplicationHelper.getLogEventListener().resetLogData();
                        }

                        if (logDataMap != null) {
                            logDataMap.clear();
                        }
                        logDataMap = null;
                        mSyncTimeCount = 0;
                    }
                }
            }
        });
    }

    /**
     * Adds the device fields and changed settings to the log listener under DeviceSettings, and
     * returns whether any change was recorded. With no loaded settings it adds nothing and returns
     * false.
     */
    private boolean updateLogData() {
        boolean useData = false;

        if (mRemoteInfo != null) {
            recordBaseLogData();
            useData = recordOperateLog();
            ApplicationHelper.getLogEventListener().addData("DeviceSettings", logDataMap);
        }

        return useData;
    }

    /**
     * 将当前配置下发到设备
     */
    private boolean setDeviceDate() {
        // Returns false only when the settings have not loaded. Otherwise the configuration is
        // always sent and true is returned. A failure in the JSON trimming below only means a less
        // trimmed request is sent.
        if(mRemoteInfo == null){
            return false;
        }

        // The working object itself becomes the set request, so mRemoteInfo keeps method "set"
        // afterwards. ConvenientSetting is blanked in that object before serialising, so a later
        // comparison in isSettingChange also sees the blank.
        mRemoteInfo.setMethod("set");
        mRemoteInfo.getIPCam().getModeSetting().setConvenientSetting("");

        // Credentials are copied from the local DeviceInfo only when the device reply carried no
        // verify value and the device has credentials beyond the bare "admin:".
        if (TextUtils.isEmpty(mRemoteInfo.getAuthorization().getVerify())
                && !TextUtils.isEmpty(mDeviceInfo.getVerify()) && !"admin:" .equals(mDeviceInfo.getVerify())) {
            mRemoteInfo.getAuthorization().setVerify("");
            mRemoteInfo.getAuthorization().setPassword(mDeviceInfo.getDevicePwd());
            mRemoteInfo.getAuthorization().setUsername(mDeviceInfo.getDeviceUser());
        }

        if(mRemoteInfo.getIPCam() != null && mRemoteInfo.getIPCam().getSystemOperation() != null
            && mRemoteInfo.getIPCam().getSystemOperation().getTimeSync() != null){
            int currentTime = (int) (System.currentTimeMillis() / 1000l);
            mRemoteInfo.getIPCam().getSystemOperation().getTimeSync().setUTCTime(currentTime + "");
            mRemoteInfo.getIPCam().getSystemOperation().getTimeSync().setLocalTime(currentTime + "");
        }
        String remoteJson = "";

        // Fisheye handling has three cases. With no FixMode the section is dropped from the
        // object. With FixParam present, the JSON rewrite below decides. With FixMode but no
        // FixParam the section is also dropped.
        if (mRemoteInfo.getIPCam().getFisheyeSetting() != null) {
            if (mRemoteInfo.getIPCam().getFisheyeSetting().getFixMode() == null) {
                mRemoteInfo.getIPCam().setFisheyeSetting(null);
            } else if (mRemoteInfo.getIPCam().getFisheyeSetting().getFixParam() != null) {
                try {
                    // The original raw reply is parsed again so both fisheye sections can be
                    // compared as Gson JSON text. When they are equal, the section is removed from
                    // the request, so unchanged calibration is not sent back.
                    RemoteInfo tmpRemoteInfo = JAGson.getInstance().fromJson(mDeviceInfoJson, RemoteInfo.class);
                    boolean enableSetFisheyeSetting = !JAGson.getInstance().toJson(tmpRemoteInfo.getIPCam().getFisheyeSetting()).equals(JAGson.getInstance().toJson(mRemoteInfo.getIPCam().getFisheyeSetting()));
                    String jarr = JAGson.getInstance().toJson(mRemoteInfo);
                    JSONObject jMainRoot = new JSONObject(jarr);
                    JSONObject jIPCam = jMainRoot.optJSONObject("IPCam");
                    JSONObject jFisheyeSetting = jIPCam.optJSONObject("FisheyeSetting");
                    JSONArray jFixParam = jFisheyeSetting.optJSONArray("FixParam");
                    if (enableSetFisheyeSetting) {
                        // Each calibration value is cast to int, which truncates toward zero. For
                        // example, a Radius of 512.9 is sent as 512, and an AngleX of -3.6 is sent
                        // as -3.
                        for (int i = 0; i < jFixParam.length(); i++) {
                            JSONObject jObj = jFixParam.optJSONObject(i);
                            jObj.put("CenterCoordinateX", (int) jObj.optDouble("CenterCoordinateX"));
                            jObj.put("CenterCoordinateY", (int) jObj.optDouble("CenterCoordinateY"));
                            jObj.put("Radius", (int) jObj.optDouble("Radius"));
                            jObj.put("AngleX", (int) jObj.optDouble("AngleX"));
                            jObj.put("AngleY", (int) jObj.optDouble("AngleY"));
                            jObj.put("AngleZ", (int) jObj.optDouble("AngleZ"));
                            jFixParam.put(i, jObj);
                        }
                        jFisheyeSetting.put("FixParam", jFixParam);
                        jIPCam.put("FisheyeSetting", jFisheyeSetting);
                    } else {
                        jIPCam.remove("FisheyeSetting");
                    }
                    jMainRoot.put("IPCam", jIPCam);
                    remoteJson = jMainRoot.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                mRemoteInfo.getIPCam().setFisheyeSetting(null);
            }
            if (remoteJson.length() == 0) {
                remoteJson = JAGson.getInstance().toJson(mRemoteInfo);
            }
        } else {
            remoteJson = JAGson.getInstance().toJson(mRemoteInfo);
        }

        // These checks use plain substring search in the raw reply, so a key name found anywhere
        // in that text counts as reported. A failure anywhere in this block keeps remoteJson as
        // built above.
        if (!TextUtils.isEmpty(mDeviceInfoJson)) {
            try {
                JSONObject jMainRoot = new JSONObject(remoteJson);
                JSONObject jIPCam = jMainRoot.optJSONObject("IPCam");
                JSONObject jAlarmSetting = jIPCam.optJSONObject("AlarmSetting");
                JSONObject jMotionDetection = jAlarmSetting.optJSONObject("MotionDetection");
                JSONObject jPromptSounds = jIPCam.optJSONObject("PromptSounds");
                JSONObject jTfcardManager = jIPCam.optJSONObject("TfcardManager");
                JSONObject jModeSetting = jIPCam.optJSONObject("ModeSetting");
                // If AlarmSetting is absent, reading MotionDetection from it throws, and the catch
                // keeps the earlier remoteJson, so none of the trimming in this block applies.
                // MotionRecord is sent only if the raw reply contains that name.
                if(jMotionDetection != null){
                    if(!mDeviceInfoJson.contains("MotionRecord")){
                        jMotionDetection.remove("MotionRecord");
                    }

                    jAlarmSetting.put("MotionDetection", jMotionDetection);
                    jIPCam.put("AlarmSetting", jAlarmSetting);
                }
                if(jPromptSounds != null) {
                    // DoorbellRingCustom and DoorbellRingEnabled are each kept only when the raw
                    // reply contains that name.
                    if(!mDeviceInfoJson.contains("DoorbellRingCustom")){
                        jPromptSounds.remove("DoorbellRingCustom");
                    }
                    if(!mDeviceInfoJson.contains("DoorbellRingEnabled")){
                        jPromptSounds.remove("DoorbellRingEnabled");
                    }
                    jIPCam.put("PromptSounds", jPromptSounds);
                }
                if(jModeSetting != null) {
                    // IRCutFilterModeProperty is removed when the raw reply does contain it.
                    // AudioVolume is kept only after the volume screen returned a result.
                    if(mDeviceInfoJson.contains("IRCutFilterModeProperty")){
                        jModeSetting.remove("IRCutFilterModeProperty");
                    }
                    if(!mSetVolume){
                        jModeSetting.remove("AudioVolume");
                    }
                    jIPCam.put("ModeSetting", jModeSetting);
                }

                // The TF-card record schedule, the IPCam DeviceInfo block and the top-level
                // CapabilitySet are always removed from the request.
                if(jTfcardManager != null){
                    jTfcardManager.remove("TFcard_recordSchedule");
                    jIPCam.put("TfcardManager", jTfcardManager);
                }

                jIPCam.remove("DeviceInfo");
                jMainRoot.remove("CapabilitySet");

                jMainRoot.put("IPCam", jIPCam);
                remoteJson = jMainRoot.toString();
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        Log.i(TAG, "onDataResult: ----->json = " + remoteJson);
        // The reply comes back through DeviceDataReceiver. The caller sets mSettingSetup
        // afterwards to tell updateUI how to read that reply.
        RemoteHelper.setDeviceInfo(mConnectKey, mCurrentChannel, remoteJson);

        return true;
    }

    /**
     * Handles every remote-data reply for this device on the main thread. Any outstanding request
     * state is resolved first: each branch resets mSettingSetup to NORMAL before inspecting the
     * reply, so at most one branch runs for each reply. After that, a reply containing Version is
     * treated as settings data and drives the two-pass load.
     */
    private void updateUI(String jsonStr) {
        Log.d(TAG, "updateUI: ---->" + jsonStr);
        if(TextUtils.isEmpty(jsonStr)){
            return;
        }

        if (mSettingSetup == SETTING_SETUP_TIMESYNC) {
            mSettingSetup = SETTING_SETUP_NORMAL;
            // Success is judged by hasOptionState. A successful sync is counted, and after a 2 s
            // delay a confirmation appears and the row animation stops. A finishing activity skips
            // that UI.
            if (hasOptionState(jsonStr)) {
                mSyncTimeCount++;
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinishing()) {

                            if (mTimeSuccessDialog == null) {
                                mTimeSuccessDialog = new AlertDialog(SingleSettingActivity.this);
                            }
                            mTimeSuccessDialog.show();
                            mTimeSuccessDialog.contentTv.setText(getSourceString(SrcStringManager.SRC_synchronous_time_success));
                            mTimeSuccessDialog.cancelBtn.setVisibility(View.GONE);
                            mTimeSuccessDialog.confirmBtn.setText(getSourceString(SrcStringManager.SRC_confirm));
                            mTimeSyncItemInfo.setEnableAnimation(false);
                            mAdapter.notifyItemChanged(mAdapter.getData().indexOf(mTimeSyncItemInfo));
                        }
                    }
                }, 2000);
            } else if (jsonStr.contains("\"option\" :\"Authorization failed\"")) {
                // This only matches the exact spacing of the option field. The general
                // Authorization failed check further down also catches the reply and shows the
                // wrong-credentials toast.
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
        //版本升级提示
        if (mSettingSetup == SETTING_SETUP_UPGRADE) {
            // Upgrade and home-mode success both upload the usage log and close the screen. A
            // reply without success only resets the state.
            mSettingSetup = SETTING_SETUP_NORMAL;
            if (hasOptionState(jsonStr)) {
                recordLogAndUpload();

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                });
            }
        }

        if (mSettingSetup == SETTING_SETUP_HOMEMODE) {
            mSettingSetup = SETTING_SETUP_NORMAL;
            if (hasOptionState(jsonStr)) {
                recordLogAndUpload();

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                });
            }
        }

        if (mSettingSetup == SETTING_SETUP_SAVE) {
            mSettingSetup = SETTING_SETUP_NORMAL;
            // Save success broadcasts a request to refresh remote info, with a null connect key.
            // When the video service row exists, it also broadcasts that row's state, 1 for on and
            // -1 for off, keyed by mConnectKey. Then it toasts and closes.
            if (hasOptionState(jsonStr)) {
                recordLogAndUpload();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Bundle bundle = new Bundle();
                        bundle.putString("JA_KEY_CONNECT_KEY", null);
                        Intent intent = new Intent();
                        intent.putExtras(bundle);
                        intent.setAction("get_device_remote_info");
                        LocalBroadcastManager.getInstance(SingleSettingActivity.this).sendBroadcast(intent);

                        if(mVideoService != null) {
                            //通知视频刷新
                            Bundle serviceBundle = new Bundle();
                            serviceBundle.putString("ja_key_connect_message", mConnectKey);
                            serviceBundle.putInt("ja_key_video_service_state", mVideoService.isCheckBoxEnable() ? 1 : -1);
                            Intent serviceIntent = new Intent("ja_key_video_service");
                            serviceIntent.putExtras(serviceBundle);
                            LocalBroadcastManager.getInstance(SingleSettingActivity.this).sendBroadcast(serviceIntent);
                        }

                        JAToast.show(SingleSettingActivity.this, getSourceString(SrcStringManager.SRC_save_success));
                        finish();
                    }
                });
            }
        }
        // Any reply mentioning Authorization failed stops the spinner and reports a wrong user
        // name or password, whatever state was outstanding.
        if(jsonStr.contains("Authorization failed")){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(mSwipeRefreshLayout.isRefreshing()){
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                    JAToast.show(getApplicationContext(), getSourceString(SrcStringManager.SRC_devicelist_wrong_user_name_password));
                }
            });
        }

        // The first Version reply is stored, and the sub-device query is sent with the same
        // credential rule as getData. The second reply is merged with the first and parsed.
        // mFirstDeviceInfo is never cleared, so every later Version reply is merged with that same
        // first reply and rebuilds the whole list.
        if (jsonStr.contains("Version")) {
            try {
                if(mFirstDeviceInfo == null){
                    mFirstDeviceInfo = jsonStr;

                    if(TextUtils.isEmpty(mDeviceInfo.getVerify())
                            || "admin:".equals(mDeviceInfo.getVerify())){
                        RemoteHelper.getSubDeviceInfo(mConnectKey, mCurrentChannel, "", "admin", "", mCommandListener);
                    }else {
                        RemoteHelper.getSubDeviceInfo(mConnectKey, mCurrentChannel, "", mDeviceInfo.getDeviceUser(), mDeviceInfo.getDevicePwd(), mCommandListener);
                    }


                    return ;
                }

                mSecondDeviceInfo = jsonStr;
                jsonStr = mergeDeviceInfo();

                // A null parse returns at once and leaves the current rows and spinner as they
                // are.
                mRemoteInfo = JAGson.getInstance().fromJson(jsonStr, RemoteInfo.class);
                if(mRemoteInfo == null){
                    return ;
                }
                // Only the first parse becomes the baseline, a separate copy parsed from the same
                // reply as mRemoteInfo.
                if (isFirst) {
                    mOriginalRemoteInfo = JAGson.getInstance().fromJson(jsonStr, RemoteInfo.class);
                    isFirst = false;
                }

                // Throws if PromptSounds is missing. The catch below then logs and, the first
                // time, calls getData, which sends the settings query again.
                mTypeOption = mRemoteInfo.getIPCam().getPromptSounds().getTypeOption();

                // Rows are built in display order. Optional rows appear only when their keys occur
                // in the merged JSON text, tested as substrings with quotes where shown. The
                // volume row, for example, needs AudioVolume plus a quoted input or output volume
                // key.
                mData.clear();

                SettingItemInfo itemInfo = SettingItemRecyclerAdapter.addItem(3, getSourceString(SrcStringManager.SRC_deviceSettings_voice), "");
                itemInfo.setEnablePadding(true);
                itemInfo.setCheckBoxEnable(mRemoteInfo.getIPCam().getModeSetting().isAudioEnabled());

                mData.add(itemInfo);
                mPromptInfo = SettingItemRecyclerAdapter.addItem(2,
                        getSourceString(SrcStringManager.SRC_prompt_sounds), SettingUtil.getSwitchState(this,
                                mRemoteInfo.getIPCam().getPromptSounds().isEnabled()), getSourceString(SrcStringManager.SRC_prompt_sounds_content));
                mPromptInfo.setEnablePadding(true);
                mData.add(mPromptInfo);

                if(jsonStr.contains("AudioVolume") && (jsonStr.contains("\"AudioInputVolume\"") || jsonStr.contains("\"AudioOutputVolume\""))){
                    SettingItemInfo mAudioVolume = SettingItemRecyclerAdapter.addItem(2, getSourceString(SrcStringManager.SRC_devicesetting_device_volume), "", getSourceString(SrcStringManager.SRC_devicesetting_device_volume_prompt));
                    mAudioVolume.setEnablePadding(true);
                    mData.add(mAudioVolume);
                }

                SettingItemInfo itemManagerInfo = SettingItemRecyclerAdapter.addItem(2, getSourceString(SrcStringManager.SRC_devicesetting_Motion_detection_management), "");
                itemManagerInfo.setEnablePadding(true);
                mData.add(itemManagerInfo);

                if(jsonStr.contains("\"TimeRecordEnabled\"")) {
                    mTimeRecordManagerItemInfo = SettingItemRecyclerAdapter.addItem(2, getSourceString(SrcStringManager.SRC_devicesetting_Time_recording_management), SettingUtil.getSwitchState(this, mRemoteInfo.getIPCam().getTfcardManager().isTimeRecordEnabled()),
                            getSourceString(SrcStringManager.SRC_devicesetting_Set_recording_schedule));
                    mTimeRecordManagerItemInfo.setEnablePadding(true);
                    mData.add(mTimeRecordManagerItemInfo);
                }

                mTimeSyncItemInfo = SettingItemRecyclerAdapter.addItem(5,
                        getSourceString(SrcStringManager.SRC_synchronous_time), "", getSourceString(SrcStringManager.SRC_synchronous_device_phone));
                mTimeSyncItemInfo.setEnablePadding(true);
                mData.add(mTimeSyncItemInfo);

                //待机模式
                if (JAODMManager.mJAODMManager.getJaGeneral().isSupportHomeSet() && mRemoteInfo.getIPCam().getModeSetting().getConvenientSetting() != null) {
                    // Home mode is offered only when the app configuration supports it and the
                    // device reported a ConvenientSetting value.
                    mHomeModeInfo = SettingItemRecyclerAdapter.addItem(2, getSourceString(SrcStringManager.SRC_deviceSetting_mode_select), SettingUtil.getHomeMode(this, mRemoteInfo.getIPCam().getModeSetting().getConvenientSetting()));
                    mHomeModeInfo.setEnablePadding(true);
                    mData.add(mHomeModeInfo);
                }

                mFirmwareInfo = SettingItemRecyclerAdapter.addItem(2,
                        getSourceString(SrcStringManager.SRC_devSettings_deviceUpdate), "");
                mFirmwareInfo.setEnablePadding(true);
                mData.add(mFirmwareInfo);

                SettingItemInfo tfCardInfo = SettingItemRecyclerAdapter.addItem(2, getSourceString(SrcStringManager.SRC_devSettings_deviceStorage), "");
                tfCardInfo.setEnablePadding(true);
                mData.add(tfCardInfo);

                // The video service row needs Feature, Live and Record in the reply and a parsed
                // Feature. It is checked when either Live or Record is on, so one enabled service
                // is enough.
                if(jsonStr.contains("\"Feature\"") && jsonStr.contains("\"Live\"") && jsonStr.contains("\"Record\"") && mRemoteInfo.getIPCam().getFeature() != null) {
                    mVideoService = SettingItemRecyclerAdapter.addItem(3, getSourceString(SrcStringManager.SRC_devicesetting_video_service), "");
                    mVideoService.setEnablePadding(true);
                    boolean enableVertical = mRemoteInfo.getIPCam().getFeature().isLive() || mRemoteInfo.getIPCam().getFeature().isRecord();
                    mVideoService.setCheckBoxEnable(enableVertical);
                    mData.add(mVideoService);
                }

                if (jsonStr.contains("\"flipEnabled\"") || jsonStr.contains("\"mirrorEnabled\"")) {
                    //画面翻转/镜像
                    SettingItemInfo invertInfo = SettingItemRecyclerAdapter.addItem(2, getSourceString(SrcStringManager.SRC_devicesetting_screen_inversion), "");
                    mData.add(invertInfo);
                }

                SettingItemInfo separatorInfo = SettingItemRecyclerAdapter.addItem(6, "", "");
                mData.add(separatorInfo);

                SettingItemInfo advancedSettingInfo = SettingItemRecyclerAdapter.addItem(2, getSourceString(SrcStringManager.SRC_devicesetting_advanced_settings), "");
                mData.add(advancedSettingInfo);

                // The restart button is shown only when the reply mentions Reboot. It is never
                // hidden again on later reloads.
                if (jsonStr.contains("Reboot")) {
                    mRestTv.setVisibility(View.VISIBLE);
                    mRestTv.setText(getSourceString(SrcStringManager.SRC_devicesetting_restart_camera));
                }

                // The list, state and timer updates are posted to the main thread. Applying the
                // list resets any outstanding state and cancels the timeout, then a silent
                // firmware check marks the upgrade row if an update exists.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mSwipeRefreshLayout.setRefreshing(false);
                        mAdapter.setItemData(mData);

                        mSettingSetup = SETTING_SETUP_NORMAL;
                        if (mSettingsTimeOut != null) {
                            mSettingsTimeOut.cancel();
                        }
                        checkFirmwareVersion(true);
                    }
                });

            } catch (Exception e) {
                // Any failure while parsing or building rows logs the error and sends the settings
                // query again once. A later failure stops the spinner and shows the failure toast.
                e.printStackTrace();
                if (!isRetryGetData) {
                    isRetryGetData = true;
                    getData();
                } else {
                    mHandler.sendEmptyMessage(WHAT_SWI_HIDE);
                    mSettingFailTipToast.setImageText(getSourceString(SrcStringManager.SRC_deviceSetting_setupFail));
                    mSettingFailTipToast.show();
                }
            }

        }

    }

    /**
     * Copies eight IPCam sections from the second reply into the first, but only where the first
     * lacks them, so the first reply wins on any conflict. For example, if the first has
     * AlarmSetting and the second has both AlarmSetting and TfcardManager, the result keeps the
     * first AlarmSetting and gains TfcardManager. On a parse error the first reply is returned
     * unchanged.
     */
    private String mergeDeviceInfo(){
        String mergeJson = mFirstDeviceInfo;
        try {
            JSONObject jRootOne = new JSONObject(mFirstDeviceInfo);
            JSONObject jIPCamOne = jRootOne.getJSONObject("IPCam");

            JSONObject jRootTwo = new JSONObject(mSecondDeviceInfo);
            JSONObject jIPCamTwo = jRootTwo.getJSONObject("IPCam");

            if(!jIPCamOne.has("FisheyeSetting") && jIPCamTwo.has("FisheyeSetting")){
                jIPCamOne.put("FisheyeSetting", jIPCamTwo.get("FisheyeSetting"));
            }

            if(!jIPCamOne.has("AlarmSetting") && jIPCamTwo.has("AlarmSetting")){
                jIPCamOne.put("AlarmSetting", jIPCamTwo.get("AlarmSetting"));
            }

            if(!jIPCamOne.has("RecordManager") && jIPCamTwo.has("RecordManager")){
                jIPCamOne.put("RecordManager", jIPCamTwo.get("RecordManager"));
            }

            if(!jIPCamOne.has("powerLineFrequencyMode") && jIPCamTwo.has("powerLineFrequencyMode")){
                jIPCamOne.put("powerLineFrequencyMode", jIPCamTwo.get("powerLineFrequencyMode"));
            }

            if(!jIPCamOne.has("TfcardManager") && jIPCamTwo.has("TfcardManager")){
                jIPCamOne.put("TfcardManager", jIPCamTwo.get("TfcardManager"));
            }

            if(!jIPCamOne.has("WirelessManager") && jIPCamTwo.has("WirelessManager")){
                jIPCamOne.put("WirelessManager", jIPCamTwo.get("WirelessManager"));
            }

            if(!jIPCamOne.has("videoManager") && jIPCamTwo.has("videoManager")){
                jIPCamOne.put("videoManager", jIPCamTwo.get("videoManager"));
            }

            if(!jIPCamOne.has("devCoverSetting") && jIPCamTwo.has("devCoverSetting")){
                jIPCamOne.put("devCoverSetting", jIPCamTwo.get("devCoverSetting"));
            }

            jRootOne.put("IPCam", jIPCamOne);
            mergeJson = jRootOne.toString();
            Log.d(TAG, "mergeDeviceInfo----->" + mergeJson);
        }catch (Exception e){
            e.printStackTrace();
        }
        return mergeJson;
    }

    /**
     * Always puts DeviceID once settings have loaded. DeviceFirmware is added only when a
     * non-empty firmware version is known.
     */
    private void recordBaseLogData() {
        if (mRemoteInfo != null && mDeviceInfo != null) {
            if (logDataMap == null) {
                logDataMap = new HashMap<String, Object>();
            }

            String deviceId = mDeviceInfo.getDeviceEseeId();
            String fwVersion = null;

            RemoteInfo.IPCamClass ipCamClass = mRemoteInfo.getIPCam();
            if (ipCamClass != null) {
                RemoteInfo.DeviceInfoClass deviceInfoClass = ipCamClass.getDeviceInfo();
                if (deviceInfoClass != null) {
                    fwVersion = deviceInfoClass.getFWVersion();
                }
            }


            logDataMap.put("DeviceID", deviceId);
            if(!TextUtils.isEmpty(fwVersion)){
                logDataMap.put("DeviceFirmware", fwVersion);
            }
        }
    }

    /**
     * Relies on mRemoteInfo being set, which both callers check first. Each raised flag whose
     * section exists adds one entry, and a missing section silently skips its flags. The result is
     * true when anything was added, including the action flags and a nonzero sync count.
     */
    private boolean recordOperateLog() {
        if (logDataMap == null) {
            logDataMap = new HashMap<String, Object>();
        }
        boolean useRemoteInfo = false;
        RemoteInfo.IPCamClass ipCamClass = mRemoteInfo.getIPCam();
        if (ipCamClass != null) {
            RemoteInfo.ModeSettingClass modeSettingClass = ipCamClass.getModeSetting();
            if (modeSettingClass != null) {
                if (isUseAudioSwitch) {
                    int enabled = modeSettingClass.isAudioEnabled() ? 1 : 0;
                    logDataMap.put("AudioEnable", enabled);
                    useRemoteInfo = true;
                }

                if (isUseDefinition) {
                    String definition = modeSettingClass.getDefinition();
                    logDataMap.put("VideoDefinition", definition);
                    useRemoteInfo = true;
                }

                if (isUseImageStyle) {
                    String imageStyle = modeSettingClass.getImageStyle();
                    logDataMap.put("ImageStyle", imageStyle);
                    useRemoteInfo = true;
                }

                if (isUseConvenientSetting) {
                    String conStyle = modeSettingClass.getConvenientSetting();
                    logDataMap.put("Convenient", conStyle);
                    useRemoteInfo = true;
                }

                if (isUseMode) {
                    String Mode = modeSettingClass.getIRCutFilterMode();
                    logDataMap.put("Mode", Mode);
                    useRemoteInfo = true;
                }
            }

            RemoteInfo.PromptSoundsClass promptSoundsClass = ipCamClass.getPromptSounds();
            if (promptSoundsClass != null) {
                if (isUseAudioPromptSwitch) {
                    int enabled = promptSoundsClass.isEnabled() ? 1 : 0;
                    logDataMap.put("PromptEnable", enabled);
                    useRemoteInfo = true;
                }

                if (isUseAudioPromptLanguage) {
                    String type = promptSoundsClass.getType();
                    logDataMap.put("PromptLanguage", type);
                    useRemoteInfo = true;
                }
            }

            RemoteInfo.AlarmSettingClass alarmSettingClass = ipCamClass.getAlarmSetting();
            if (alarmSettingClass != null) {
                if (isUseMotionDetectAlarmSwitch) {
                    int enabled = alarmSettingClass.isMessagePushEnabled() ? 1 : 0;
                    logDataMap.put("MotionPushEnable", enabled);
                    useRemoteInfo = true;
                }

                RemoteInfo.MotionDetectionClass motionDetectionClass = alarmSettingClass.getMotionDetection();
                if (motionDetectionClass != null) {
                    if (isUseMotionDetectRecordSwitch) {
                        int enabled = motionDetectionClass.isEnabled() ? 1 : 0;
                        logDataMap.put("MotionRecordEnable", enabled);
                        useRemoteInfo = true;
                    }

                    if (isUseMotionDetectSensitivity) {
                        String level = motionDetectionClass.getSensitivityLevel();
                        logDataMap.put("MotionSensitivity", level);
                        useRemoteInfo = true;
                    }
                }
            }

            RemoteInfo.SystemOperationClass systemOperationClass = ipCamClass.getSystemOperation();

            RemoteInfo.TfcardManagerClass tfcardManagerClass = ipCamClass.getTfcardManager();
            if (tfcardManagerClass != null) {
                if (isUseTimeRecordSwitch) {
                    int enabled = tfcardManagerClass.isTimeRecordEnabled() ? 1 : 0;
                    logDataMap.put("TimeRecordEnable", enabled);
                    useRemoteInfo = true;
                }

                if (isUseDayLightTimeSwitch) {
                    boolean enabled = tfcardManagerClass.isTimeRecordEnabled();
                    logDataMap.put("DayLightTime", enabled);

                    if (isUseDayLightTime && enabled && systemOperationClass != null) {
                        RemoteInfo.DaylightSavingTimeClass daylightSavingTimeClass = systemOperationClass.getDaylightSavingTime();
                        if (daylightSavingTimeClass != null) {
                            String country = daylightSavingTimeClass.getCountry();
                            logDataMap.put("DayLightTimeCountry", country);

                        }
                    }
                    useRemoteInfo = true;
                }
            }

            if (systemOperationClass != null) {
                if (isUseDateFormat) {
                    String dateFormat = systemOperationClass.getDateFormat();
                    logDataMap.put("DateFormat", dateFormat);
                    useRemoteInfo = true;
                }
            }

            RemoteInfo.FeatureBean feature = ipCamClass.getFeature();
            if (feature != null && isUseVideoService) {
                boolean enable = feature.isLive() || feature.isRecord();
                logDataMap.put("Feature", enable ? 1 : 0);
                useRemoteInfo = true;
            }

        }

        // Action flags are logged as the value 1, whatever the configuration contains.
        if (isUseFirmwareUpdate) {
            logDataMap.put("FirmwareUpdate", 1);
            useRemoteInfo = true;
        }

        if (isUseFormatTFCard) {
            logDataMap.put("TFCardFormat", 1);
            useRemoteInfo = true;
        }

        if (isUseRecordDate) {
            logDataMap.put("TFCardSchedule", 1);
            useRemoteInfo = true;
        }

        if (mSyncTimeCount != 0) {
            logDataMap.put("TimeSync", mSyncTimeCount);
            useRemoteInfo = true;
        }

        return useRemoteInfo;
    }

    /**
     * Back is blocked while a save is pending. Otherwise unsaved edits bring up a confirmation
     * before the screen closes.
     */
    @OnClick(2131493225)
    void onClickBack(View v) {
        if (mSettingSetup == SETTING_SETUP_SAVE) {
            Toast.makeText(this, getSourceString(SrcStringManager.SRC_saving), Toast.LENGTH_SHORT).show();
            return;
        }

        if (isSettingChange()) {
            showSettingDialog();
            return;
        }

        finish();
    }

    @Override
    public void onBackPressed() {
        // The hardware back key goes through the same checks as the toolbar back button.
        onClickBack(null);
    }

    /**
     * Compares the Gson JSON of the baseline and the working copy as strings. A serialising
     * failure counts as a change, so the user is asked rather than having edits dropped silently.
     */
    private boolean isSettingChange() {
        try {
            String oldJson = JAGson.getInstance().toJson(mOriginalRemoteInfo);
            String newJson = JAGson.getInstance().toJson(mRemoteInfo);
            Log.i(TAG, "isSettingChange: -----> " + oldJson + "\n" + newJson);
            if (oldJson.contentEquals(newJson)) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }

    /**
     * 设备设置返回dialog  当设备设置界面数据改变但是没有进行保存的时候点击返回 弹出该dialog
     */
    private void showSettingDialog() {
        // Created and wired once, then shown again on later back presses with the same text and
        // listener.
        if(mSettingDialog == null){
            mSettingDialog = new AlertDialog(this);
            mSettingDialog.show();
            mSettingDialog.contentTv.setText(getSourceString(SrcStringManager.SRC_setting_tips));
            mSettingDialog.confirmBtn.setText(getSourceString(SrcStringManager.SRC_confirm));
            mSettingDialog.cancelBtn.setText(getSourceString(SrcStringManager.SRC_cancel));

            mSettingDialog.setOnAlertDialogClickListener(new AlertDialog.OnAlertDialogClickListener() {
                @Override
                public void onAlertDialogClick(View v) {
                    // Only the confirm button finishes the screen.
                    if(v.getId() == R.id.dialog_confirm_btn){
                        finish();
                    }
                }
            });
        }else {
            mSettingDialog.show();
        }
    }

    /**
     * Rows are dispatched by localized title. Sub-screens that change the device themselves are
     * opened with isResponseUpdateUI cleared. The DeviceSettingManager screens get the current
     * configuration as remote_json with a different act_type for each row, and return an edited
     * copy through onActivityResult.
     */
    @Override
    public void onItemClick(View v, SettingItemInfo itemInfo, int pos) {

        if (itemInfo.getTitle().equals(getSourceString(SrcStringManager.SRC_synchronous_time))) {
            handleTimeSync();
        } else if (itemInfo.getTitle().equals(getSourceString(SrcStringManager.SRC_setting_select_time))) {
            // Each branch that opens a device-facing screen is refused while a time sync is
            // pending, using the same toast as the save button.
            if (mSettingSetup == SETTING_SETUP_TIMESYNC) {
                JAToast.show(this, getSourceString(SrcStringManager.SRC_devicesetting_time_synchronization));
                return ;
            }
            Router.build("com.bravora.modulemain.activity.setting.TimeZoneActivity")
                    .requestCode(REQUEST_CODE_TIMEZONE)
                    .go(this);

        } else if (itemInfo.getTitle().equals(getSourceString(SrcStringManager.SRC_video_schedule))) {
            if (mSettingSetup == SETTING_SETUP_TIMESYNC) {
                JAToast.show(this, getSourceString(SrcStringManager.SRC_devicesetting_time_synchronization));
                return ;
            }
            isResponseUpdateUI = false;
            Router.build("com.bravora.modulemain.activity.setting.RecordScheduleActivity")
                    .requestCode(REQUEST_CODE_TIME_RECORD)
                    .with(INTENT_DEVICE_INFO, mDeviceInfo)
                    .go(this);
        } else if (itemInfo.getTitle().equals(getSourceString(SrcStringManager.SRC_device_information))) {
            if (mSettingSetup == SETTING_SETUP_TIMESYNC) {
                JAToast.show(this, getSourceString(SrcStringManager.SRC_devicesetting_time_synchronization));
                return ;
            }
            Bundle bundle = new Bundle();
            bundle.putString("_remote_info", JAGson.getInstance().toJson(mRemoteInfo));
            Router.build("com.bravora.modulemain.activity.setting.DeviceInfoActivity")
                    .with(bundle)
                    .go(this);
        } else if (itemInfo.getTitle().equals(getSourceString(SrcStringManager.SRC_me_help))) {
            Router.build("com.bradelor.moduleperson.activity.help.UsingHelpActivity02")
                    .go(this);
        } else if (itemInfo.getTitle().equals(getSourceString(SrcStringManager.SRC_devSettings_deviceStorage))) {
            if (mSettingSetup == SETTING_SETUP_TIMESYNC) {
                JAToast.show(this, getSourceString(SrcStringManager.SRC_devicesetting_time_synchronization));
                return ;
            }
            isResponseUpdateUI = false;
            Bundle bundle = new Bundle();
            bundle.putSerializable(SingleSettingActivity.INTENT_DEVICE_INFO, mDeviceInfo);
            Router.build("com.bravora.modulemain.activity.setting.TFCardSettingActivity")
                    .requestCode(REQUEST_CODE_TFCARD_FORMAT)
                    .with(bundle)
                    .go(this);
        } else if (itemInfo.getTitle().equals(getSourceString(SrcStringManager.SRC_devSettings_deviceUpdate))) {
            handleUpgrade();
        } else if (itemInfo.getTitle().equals(getSourceString(SrcStringManager.SRC_password))) {
            if (mSettingSetup == SETTING_SETUP_TIMESYNC) {
                JAToast.show(this, getSourceString(SrcStringManager.SRC_devicesetting_time_synchronization));
                return ;
            }
            isResponseUpdateUI = false;
            Bundle bundle = new Bundle();
            bundle.putSerializable("bundle_device_info", mDeviceInfo);
            bundle.putString("bundle_remote_verify", mRemoteInfo.getAuthorization().getVerify());
            Router.build("com.bravora.modulemain.activity.setting.DeviceModifyPasswordActivity")
                    .with(bundle)
                    .go(this);
        } else if (itemInfo.getTitle().equals(getSourceString(SrcStringManager.SRC_deviceSetting_mode_select))) {
            handleHomeMode();
        } else if (itemInfo.getTitle().equals(getSourceString(SrcStringManager.SRC_deviceSetting_AP_password))) {
            if (mSettingSetup == SETTING_SETUP_TIMESYNC) {
                JAToast.show(this, getSourceString(SrcStringManager.SRC_devicesetting_time_synchronization));
                return ;
            }
            isResponseUpdateUI = false;
            Bundle bundle = new Bundle();
            bundle.putSerializable("bundle_device_info", mDeviceInfo);
            Router.build("com.bravora.modulemain.activity.setting.DeviceAPInfoActivity")
                    .with(bundle)
                    .go(this);
        } else if (itemInfo.getTitle().equals(getSourceString(SrcStringManager.SRC_deviceSetting_Equipment_WIFI))) {
            if (mSettingSetup == SETTING_SETUP_TIMESYNC) {
                JAToast.show(this, getSourceString(SrcStringManager.SRC_devicesetting_time_synchronization));
                return ;
            }
            isResponseUpdateUI = false;
            Bundle bundle = new Bundle();
            bundle.putSerializable("device_info", mDeviceInfo);
            bundle.putString("device_id", mRemoteInfo.getIPCam().getDeviceInfo().getID());
            Router.build("com.bravora.modulemain.activity.setting.DeviceWifiInfoActivity")
                    .with(bundle)
                    .go(this);
            updateLogData();
        } else if (itemInfo.getTitle().equals(getSourceString(SrcStringManager.SRC_devicesetting_advanced_settings))) {
            Bundle bundle = new Bundle();
            bundle.putInt("act_type", 2);
            bundle.putString("remote_json", JAGson.getInstance().toJson(mRemoteInfo));
            bundle.putSerializable("device_info", mDeviceInfo);
            Router.build("com.bravora.modulemain.activity.setting.DeviceSettingManagerActivity")
                    .requestCode(REQUEST_CODE_DEVICE_SETTING_MANAGER)
                    .with(bundle)
                    .go(this);
        } else if (itemInfo.getTitle().equals(getSourceString(SrcStringManager.SRC_prompt_sounds))) {
            Bundle bundle = new Bundle();
            bundle.putInt("act_type", 1);
            bundle.putString("remote_json", JAGson.getInstance().toJson(mRemoteInfo));
            bundle.putSerializable("device_info", mDeviceInfo);
            Router.build("com.bravora.modulemain.activity.setting.DeviceSettingManagerActivity")
                    .requestCode(REQUEST_CODE_PROMPT_TONE)
                    .with(bundle)
                    .go(this);
        } else if(itemInfo.getTitle().equals(getSourceString(SrcStringManager.SRC_devicesetting_Motion_detection_management))){
            Bundle bundle = new Bundle();
            bundle.putSerializable("device_info", mDeviceInfo);
            bundle.putString("remote_json", JAGson.getInstance().toJson(mRemoteInfo));
            bundle.putString("remote_source_json", mDeviceInfoJson);
            Router.build("com.bravora.modulemain.activity.setting.DeviceMotionSettingManagerActivity")
                    .requestCode(REQUEST_CODE_ALERT_VOICE_TYPE)
                    .with(bundle)
                    .go(this);
        } else if(itemInfo.getTitle().equals(getSourceString(SrcStringManager.SRC_devicesetting_screen_inversion))){
            Bundle bundle = new Bundle();
            bundle.putInt("act_type", 6);
            bundle.putString("remote_json", JAGson.getInstance().toJson(mRemoteInfo));
            bundle.putSerializable("device_info", mDeviceInfo);
            Router.build("com.bravora.modulemain.activity.setting.DeviceSettingManagerActivity")
                    .requestCode(REQUEST_CODE_VIDEO_REVERSE)
                    .with(bundle)
                    .go(this);
        } else if(itemInfo.getTitle().equals(getSourceString(SrcStringManager.SRC_devicesetting_Time_recording_management))){
            Bundle bundle = new Bundle();
            bundle.putInt("act_type", 4);
            bundle.putSerializable("device_info", mDeviceInfo);
            bundle.putString("remote_json", JAGson.getInstance().toJson(mRemoteInfo));
            Router.build("com.bravora.modulemain.activity.setting.DeviceSettingManagerActivity")
                    .with(bundle)
                    .requestCode(REQUEST_CODE_TIME_RECODE)
                    .go(this);
        } else if(itemInfo.getTitle().equals(getSourceString(SrcStringManager.SRC_devicesetting_device_volume))){
            Bundle bundle = new Bundle();
            // The volume screen gets the RemoteInfo object itself and returns only the new levels,
            // which onActivityResult writes into mRemoteInfo.
            bundle.putSerializable("remote_info",mRemoteInfo);
            Router.build("com.bravora.modulemain.activity.setting.AudioVolumeActivity")
                    .with(bundle)
                    .requestCode(REQUEST_CODE_TIME_VOLUME)
                    .go(this);
        }
    }

    /**
     * Time sync is its own request, separate from save. After confirmation it animates the row,
     * sets TIMESYNC, and starts the timeout without a loading dialog. It sends the phone's epoch
     * seconds with the local credentials on channel 0, and updateUI or the timeout later stops the
     * animation.
     */
    private void handleTimeSync() {
        if (mSettingSetup == SETTING_SETUP_TIMESYNC) {
            JAToast.show(this, getSourceString(SrcStringManager.SRC_devicesetting_time_synchronization));
            return ;
        }
        if (mTimeSyncDialog == null) {
            mTimeSyncDialog = new AlertDialog(this);
        }
        mTimeSyncDialog.show();
        mTimeSyncDialog.contentTv.setText(getSourceString(SrcStringManager.SRC_synchronous_device_phone));
        mTimeSyncDialog.cancelBtn.setText(getSourceString(SrcStringManager.SRC_cancel));
        mTimeSyncDialog.confirmBtn.setText(getSourceString(SrcStringManager.SRC_confirm));

        // The listener is replaced on every call, because the dialog is reused.
        mTimeSyncDialog.setOnAlertDialogClickListener(new AlertDialog.OnAlertDialogClickListener() {
            @Override
            public void onAlertDialogClick(View v) {
                if (v.getId() == com.bravora.commonutils.R.id.dialog_confirm_btn) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mTimeSyncItemInfo.setEnableAnimation(true);
                            mAdapter.notifyItemChanged(mAdapter.getData().indexOf(mTimeSyncItemInfo));
                        }
                    });

                    mSettingSetup = SETTING_SETUP_TIMESYNC;
                    if (mSettingsTimeOut != null) {
                        mSettingsTimeOut.start();
                    }
                    RemoteHelper.setDeviceTimeSynchronous(mConnectKey, 0, "", (System.currentTimeMillis() / 1000) + "", mDeviceInfo.getDeviceUser(), mDeviceInfo.getDevicePwd());
                }
            }
        });
    }

    /**
     * Returns the stored TimeZone divided by 100 using integer division, so 800 gives 8 and -530
     * gives -5. It returns 0 when the settings or the TimeSync block are missing.
     */
    public int getDeviceTimeZone() {
        if (mRemoteInfo == null || mRemoteInfo.getIPCam().getSystemOperation() == null || mRemoteInfo.getIPCam().getSystemOperation().getTimeSync() == null) {
            return 0;
        }
        return mRemoteInfo.getIPCam().getSystemOperation().getTimeSync().getTimeZone() / 100;
    }

    /**
     * Uses the cached result of the silent check when that check already found an update.
     * Otherwise it checks online and shows the result. showUpgradeDialog dismisses the loading
     * dialog in either case.
     */
    private void handleUpgrade() {
        if (mSettingSetup == SETTING_SETUP_TIMESYNC) {
            JAToast.show(this, getSourceString(SrcStringManager.SRC_devicesetting_time_synchronization));
            return ;
        }
        mLoadingDialog.show();
        if (isHasNewUpgrade) {
            showUpgradeDialog(true);
        } else {
            checkFirmwareVersion(false);
        }
    }

    //待机模式选择

    private void handleHomeMode() {
        // Offers the inside and outside modes with the current one preselected. Choosing one
        // updates mRemoteInfo and the row at once, then sends a separate home-mode request with
        // the TimeSync time zone. That request is tracked as HOMEMODE under the loading dialog and
        // its timeout.
        mDialogFragment.clearAdapter();
        mDialogFragment.addContentItem(SettingUtil.getHomeMode(this, "inside"), "inside");
        mDialogFragment.addContentItem(SettingUtil.getHomeMode(this, "outside"), "outside");
        mDialogFragment.setSelectItem(mRemoteInfo.getIPCam().getModeSetting().getConvenientSetting());

        mDialogFragment.setOnItemClickListener(new ListDialogFragment.OnItemDialogFragmentListener() {
            @Override
            public void onItemDialogFragment(View view, ListDialogFragment.ItemInfo itemInfo, int pos) {
                // The time-sync guard runs when a mode is picked, not when the list opens.
                if(mSettingSetup == SETTING_SETUP_TIMESYNC){
                    JAToast.show(SingleSettingActivity.this, getSourceString(SrcStringManager.SRC_devicesetting_time_synchronization));
                    return ;
                }
                String tempConvenientSetting = itemInfo.getItemKey();
                mRemoteInfo.getIPCam().getModeSetting().setConvenientSetting(tempConvenientSetting);
                mHomeModeInfo.setContent(SettingUtil.getHomeMode(SingleSettingActivity.this, tempConvenientSetting));
                mAdapter.notifyItemChanged(mAdapter.getData().indexOf(mHomeModeInfo));

                RemoteHelper.setDeviceHomeMode(mConnectKey, mCurrentChannel, tempConvenientSetting, mRemoteInfo.getIPCam().getSystemOperation().getTimeSync().getTimeZone() + "",
                        "", mDeviceInfo.getDeviceUser(), mDeviceInfo.getDevicePwd());
                mSettingSetup = SETTING_SETUP_HOMEMODE;
                mSettingLoadingDialog.show();

                isUseConvenientSetting = true;
            }
        });

        mDialogFragment.show(getSupportFragmentManager(), TAG);

    }


    /**
     * Runs on the main thread with the check result. Confirming sends the upgrade command stamped
     * with the current epoch seconds, marks UPGRADE and shows the loading dialog, so the
     * twenty-second timeout applies to the reply.
     */
    private void showUpgradeDialog(boolean needUpgrade) {
        mLoadingDialog.dismiss();
        if (needUpgrade) {
            if (mUpgradeDialog == null) {
                mUpgradeDialog = new AlertDialog(this);
            }
            mUpgradeDialog.show();
            mUpgradeDialog.contentTv.setText(getSourceString(SrcStringManager.SRC_devSetting_deviceUpdate_tips_1));
            ((AlertDialog) mUpgradeDialog).cancelBtn.setText(getSourceString(SrcStringManager.SRC_me_temporary));
            ((AlertDialog) mUpgradeDialog).confirmBtn.setText(getSourceString(SrcStringManager.SRC_confirm));
            ((AlertDialog) mUpgradeDialog).confirmBtn.setTextColor(getResources().getColor(R.color.src_c1));
            mUpgradeDialog.setOnAlertDialogClickListener(new AlertDialog.OnAlertDialogClickListener() {
                @Override
                public void onAlertDialogClick(View v) {
                    if (v.getId() == R.id.dialog_confirm_btn) {
                        mSettingSetup = SETTING_SETUP_UPGRADE;
                        Toast.makeText(SingleSettingActivity.this, getSourceString(SrcStringManager.SRC_devSetting_deviceUpdate_tips_2), Toast.LENGTH_LONG).show();
                        RemoteHelper.setDeviceFirmwareUpgrade(mConnectKey, mCurrentChannel, "", mDeviceInfo.getDeviceUser(), mDeviceInfo.getDevicePwd(), (int) (System.currentTimeMillis() / 1000));
                        mSettingLoadingDialog.show();
                        isUseFirmwareUpdate = true;
                    }
                }
            });
        } else {
            Toast.makeText(this, getSourceString(SrcStringManager.SRC_me_version_latest), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * A silent check, run after loading, reports only a found update. A visible check always ends
     * in a WHAT_CHECK_VERSION message. With no firmware version, a visible check reports the
     * latest version at once, and with no device info it reports nothing.
     */
    private void checkFirmwareVersion(boolean isSilent) {
        if (mRemoteInfo == null || mRemoteInfo.getIPCam() == null || mRemoteInfo.getIPCam().getDeviceInfo() == null) {
            return;
        }
        final String fwMagic = mRemoteInfo.getIPCam().getDeviceInfo().getFWMagic();
        final String version = mRemoteInfo.getIPCam().getDeviceInfo().getFWVersion();
        String oemId = mRemoteInfo.getIPCam().getDeviceInfo().getOEMNumber();
        final String deviceId = mRemoteInfo.getIPCam().getDeviceInfo().getID();

        if (version != null) {
            Log.i(TAG, "checkDeviceUpdate: ------->version=" + version + ", fwMagic=" + fwMagic);
            checkFirmware(version, oemId, deviceId, fwMagic, isSilent);
        } else {
            if (isSilent) {
                return;
            }
            Message msg = new Message();
            msg.obj = false;
            msg.what = WHAT_CHECK_VERSION;
            mHandler.sendMessage(msg);
        }
    }

    /**
     * An update counts as found when the call returns code 1 and the response text contains http.
     * A silent check then sets isHasNewUpgrade and the red dot on the upgrade row on the UI
     * thread. A visible check sends true for an update and false for no update or a failed call.
     * Results that arrive after the activity starts finishing are dropped.
     */
    private void checkFirmware(String version, String oemId, String uuid, String fwMagic, final boolean isSilent) {
        OpenAPIManager.getInstance().getDeviceController().checkFirmware(this, version, oemId, uuid, fwMagic, BaseInfo.class, new JAResultListener<Integer, BaseInfo>() {
            @Override
            public void onResultBack(Integer resultCode, BaseInfo baseInfo, IOException e) {
                if (isFinishing()) {
                    return;
                }
                Message msg = new Message();
                msg.obj = false;
                msg.what = WHAT_CHECK_VERSION;
                if (resultCode == 1) {
                    String json = baseInfo != null ? baseInfo.toString() : "";
                    if (json.contains("http")) {
                        if (isSilent) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    isHasNewUpgrade = true;
                                    mFirmwareInfo.setRedIcon(true);
                                    mAdapter.notifyItemChanged(mAdapter.getData().indexOf(mFirmwareInfo));
                                }
                            });

                            return ;
                        } else {
                            msg.obj = true;
                        }
                    }
                    if (isSilent) {
                        return;
                    }
                    mHandler.sendMessage(msg);

                } else {
                    if (isSilent) {
                        return;
                    }
                    mHandler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * Sub-screen results either raise a usage flag or replace mRemoteInfo with the returned JSON,
     * and a parse failure keeps the previous object. The JSON branches read the Intent extras
     * without a null check.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_TFCARD_FORMAT && resultCode == RESULT_OK) {
            isUseFormatTFCard = true;
        } else if (requestCode == REQUEST_CODE_TIME_RECORD && resultCode == RESULT_OK) {
            isUseRecordDate = true;
        } else if(requestCode == REQUEST_CODE_ALERT_VOICE_TYPE && resultCode == RESULT_OK){
            // The motion screen returns its JSON under result_info, and the other settings screens
            // use remote_json.
            String jasonStr = data.getExtras().getString("result_info");
            try {
                mRemoteInfo = JAGson.getInstance().fromJson(jasonStr, RemoteInfo.class);
            }catch (Exception e){
                e.printStackTrace();
            }
        } else if(requestCode == REQUEST_CODE_PROMPT_TONE && resultCode == RESULT_OK){
            String jasonStr = data.getExtras().getString("remote_json");
            try {
                mRemoteInfo = JAGson.getInstance().fromJson(jasonStr, RemoteInfo.class);
                mPromptInfo.setContent(SettingUtil.getSwitchState(this, mRemoteInfo.getIPCam().getPromptSounds().isEnabled()));
                mAdapter.notifyItemChanged(mAdapter.getData().indexOf(mPromptInfo));
            }catch (Exception e){
                e.printStackTrace();
            }
        } else if(requestCode == REQUEST_CODE_DEVICE_SETTING_MANAGER && resultCode == RESULT_OK){
            String jasonStr = data.getExtras().getString("remote_json");
            try {
                mRemoteInfo = JAGson.getInstance().fromJson(jasonStr, RemoteInfo.class);
            }catch (Exception e){
                e.printStackTrace();
            }
        } else if(requestCode == REQUEST_CODE_VIDEO_REVERSE && resultCode == RESULT_OK){
            String jasonStr = data.getExtras().getString("remote_json");
            try {
                mRemoteInfo = JAGson.getInstance().fromJson(jasonStr, RemoteInfo.class);
            }catch (Exception e){
                e.printStackTrace();
            }
        } else if(requestCode == REQUEST_CODE_TIME_RECODE && resultCode == RESULT_OK){
            String jasonStr = data.getExtras().getString("remote_json");
            try {
                mRemoteInfo = JAGson.getInstance().fromJson(jasonStr, RemoteInfo.class);
                // The row is found by title in the adapter's list before its content is refreshed.
                // If nothing matches, the list is left untouched.
                if(mTimeRecordManagerItemInfo != null && mAdapter != null){
                    List<SettingItemInfo> settingItemInfoList = mAdapter.getData();
                    int position = -1;
                    for(int i = 0; i < settingItemInfoList.size(); i++){
                        if(settingItemInfoList.get(i).getTitle().equals(mTimeRecordManagerItemInfo.getTitle())){
                            mTimeRecordManagerItemInfo.setContent(SettingUtil.getSwitchState(this, mRemoteInfo.getIPCam().getTfcardManager().isTimeRecordEnabled()));
                            position = i;
                            break;
                        }
                    }
                    if(position != -1) {
                        mAdapter.notifyItemChanged(position);
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        } else if(requestCode == REQUEST_CODE_TIME_VOLUME && resultCode == RESULT_OK){
            // Marks the volume as changed, so setDeviceDate keeps AudioVolume. -1 is the default
            // for a missing level, so only levels of 0 or more are applied. For example, input 60
            // with no output key changes only the input volume.
            mSetVolume = true;
            Bundle bundle = data.getExtras();
            if(bundle != null){
                int audioInputVolume = bundle.getInt("input_value",-1);
                int audioOutputVolume = bundle.getInt("output_value",-1);
                if(audioInputVolume >= 0) {
                    mRemoteInfo.getIPCam().getModeSetting().getAudioVolume().setAudioInputVolume(audioInputVolume);
                }
                if(audioOutputVolume >= 0) {
                    mRemoteInfo.getIPCam().getModeSetting().getAudioVolume().setAudioOutputVolume(audioOutputVolume);
                }
            }
        }
    }

    /**
     * The last two digits become minutes, so 800 gives "GMT +8:00", 530 gives "GMT +5:30", and
     * -800 gives "GMT -8:00", where the minus sign comes from String.valueOf.
     */
    private String handleTimeStr(int timeVar) {
        if (timeVar == 0) {
            return "GMT +0:00";
        }
        String str = String.valueOf(timeVar);
        str = str.substring(0, str.length() - 2) + ":" + str.substring(str.length() - 2);
        return timeVar > 0 ? "GMT +" + str : "GMT " + str;
    }

    /**
     * The dialog is created once. Confirm switches Live and Record off in mRemoteInfo and flags
     * the change. Cancel, or a dismissal without confirm, re-checks the video service row, so the
     * list matches the unchanged configuration.
     */
    private void showCloseVideoServiceDialog() {
        if (isDestroyed()) {
            return;
        }

        if (mVideoServiceDialog == null) {
            mVideoServiceDialog = new CommonTipDialog(this);
            mVideoServiceDialog.setClickListener(new CommonTipDialog.ClickListener() {
                @Override
                public void confirm(View v) {
                    mRemoteInfo.getIPCam().getFeature().setLive(false);
                    mRemoteInfo.getIPCam().getFeature().setRecord(false);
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
                public void dismiss(boolean isConfirmClick) {
                    if (!isConfirmClick) {
                        cancel(null);
                    }
                }
            });
        }
        mVideoServiceDialog.show();
        mVideoServiceDialog.mContentTv.setText(SrcStringManager.SRC_devicesetting_video_service_prompt);
    }

    /**
     * Registered in initBase for the connect and remote-data actions. LocalBroadcastManager
     * delivers these on the main thread.
     */
    private class DeviceDataReceiver extends BroadcastReceiver{

        @RequiresApi(api = 21)
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            if(intent.getAction().equals("ja_result_remote_data")){
                String deviceId = bundle.getString("ja_key_remote_device");
                // A reply matches when its device id equals the connect key or is a substring of
                // it.
                if(!TextUtils.isEmpty(deviceId) && (mConnectKey.equals(deviceId) || mConnectKey.contains(deviceId))) {
                    String jsonStr = bundle.getString("ja_key_remote_message");
                    // While isResponseUpdateUI is false, a reply is ignored completely, including
                    // for mDeviceInfoJson.
                    if(isResponseUpdateUI) {
                        updateUI(jsonStr);
                        // Stored after updateUI, so mDeviceInfoJson holds the reply that was just
                        // processed, not the previous one.
                        if (jsonStr.contains("Version")) {
                            mDeviceInfoJson = jsonStr;
                        }
                    }
                }
            }else if(intent.getAction().equals("ja_result_connect")){
                String connectKey = bundle.getString("ja_key_connect_message");
                // Connection events need an exact connect-key match.
                if(TextUtils.isEmpty(connectKey) || !mConnectKey.equals(connectKey)){
                    return ;
                }
                int connectState = bundle.getInt("ja_key_connect_state");
                switch (connectState){
                    // Connection state 0 shows the alert banner only for devices that were queried
                    // directly. State 2 stops the spinner with an error toast only for pre-connect
                    // devices. State 6 hides the banner and, for pre-connect devices, sends the
                    // settings query that startConnect held back.
                    case 0:
                        if(!mDeviceInfo.isNeedPreConnect()) {
                            mAlertLl.setVisibility(View.VISIBLE);
                            mJARecyclerView.scrollToPosition(0);
                        }
                        break;
                    case 2:
                        if(mDeviceInfo.isNeedPreConnect()) {
                            mSwipeRefreshLayout.setRefreshing(false);
                            JAToast.show(SingleSettingActivity.this, getSourceString(SrcStringManager.SRC_play_error_tips_1));
                        }
                        break;
                    case 6:
                        mAlertLl.setVisibility(View.GONE);
                        if(mDeviceInfo.isNeedPreConnect()){
                            getData();
                        }

                        break;
                }
            }else if(intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE")){
                handleNetworkReceiver(SingleSettingActivity.this);
            }

        }
    }

}

/*
 * Shows and edits the settings of one camera channel behind a gateway. The channel's configuration
 * arrives as JSON in local broadcasts, and updateUI turns the keys it finds into setting rows.
 * User edits go into a RemoteInfo object, and the whole object is written back as one "set"
 * request. Control runs from onCreate (connect or fetch), through GateWayChannelReceiver, into
 * updateUI, which both renders rows and settles any pending save, upgrade, delete or signal test.
 * mSettingSetup records which operation awaits a reply, and SettingTimer clears it after 60
 * seconds. A save first renames the channel through the cloud API when the name changed, then
 * sends the settings, and uploads an operation log on success.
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
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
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
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.dialog.AlertDialog;
import com.bravora.commonutils.dialog.AlertToast;
import com.bravora.commonutils.dialog.CommonTipDialog;
import com.bravora.commonutils.dialog.ListDialogFragment;
import com.bravora.commonutils.dialog.LoadingDialog;
import com.bravora.commonutils.helper.ApplicationHelper;
import com.bravora.commonutils.pojo.CameraInfo;
import com.bravora.commonutils.pojo.DeviceInfo;
import com.bravora.commonutils.pojo.RemoteInfo;
import com.bravora.commonutils.thread.ThreadManager;
import com.bravora.commonutils.utils.JAGson;
import com.bravora.commonutils.weight.JAToast;
import com.bravora.modulemain.R;
import com.bravora.modulemain.R2;
import com.bravora.modulemain.adapter.SettingItemRecyclerAdapter;
import com.bravora.modulemain.base.BaseDisplayActivity;
import com.bravora.modulemain.base.BaseSettingActivity;
import com.bravora.modulemain.decoration.SettingItemDecoration;
import com.bravora.modulemain.dialog.DeviceSignalSettingDialog;
import com.bravora.modulemain.pojo.SettingItemInfo;
import com.bravora.modulemain.utils.SettingUtil;
import com.bravora.modulesrc.SrcStringManager;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the adapter's row-click and checkbox listeners, the refresh listener and the signal
 * dialog's button listener, so this activity handles every user action on the screen itself.
 */
@Route("com.bravora.modulemain.activity.setting.GateWayChannelSettingActivity")
public class GateWayChannelSettingActivity extends BaseSettingActivity implements SettingItemRecyclerAdapter.OnItemClickListener,
        SwipeRefreshLayout.OnRefreshListener, SettingItemRecyclerAdapter.OnCheckBoxChangeListener, DeviceSignalSettingDialog.DialogBtnListener {

    private static final String TAG = "GWChannelSetting";
    /**
     * Bundle keys shared with the screens this activity opens (PIR schedule, channel info, work
     * mode, audio volume) and with the screen that starts it.
     */
    public static final String BUNDLE_DEVICE_CHANNEL = "device_channel";
    public static final String BUNDLE_DEVICE_INFO = "device_info";
    public static final String BUNDLE_CHANNEL_NAME = "channel_name";
    /**
     * Device-side WorkMode values: LOW_POWER_WORK_MODE picks the low-power label when rows are
     * built, and both are written back from the work mode screen's result.
     */
    public static final String NORMAL_WORK_MODE = "normalMode";
    public static final String LOW_POWER_WORK_MODE = "lowPowerMode";
    public static final String BUNDLE_REMOTE_INFO = "remote_info";

    /**
     * Broadcast sent after a successful delete; the extra under KEY_ACTION_DELETE_CHANNEL carries
     * the channel index, not the connection index.
     */
    public static final String ACTION_DELETE_CHANNEL = "delete_channel";
    public static final String KEY_ACTION_DELETE_CHANNEL = "key_delete_channel";

    private static final int RESET_CHANNEL_NAME_FAILURE = 3;
    private static final int RESET_CHANNEL_NAME_SUCCESS = 2;
    /**
     * Request codes that onActivityResult uses to tell apart the results of the audio volume,
     * channel info, PIR schedule and work mode screens.
     */
    private static final int REQUEST_CODE_TIME_VOLUME = 18;
    public static final int REQUEST_CODE_DEVICE_INFO = 999;
    public static final int REQUEST_CODE_ALARM_SETTING = 10;
    public static final int REQUEST_CODE_WORK_MODE = 1000;

    @BindView(R2.id.common_title_right_fl)
    FrameLayout mTitleRightFl;
    @BindView(R2.id.common_title_right_iv)
    ImageView mSaveIv;
    @BindView(R2.id.common_title_right2_fl)
    FrameLayout mSaveFl;
    @BindView(R2.id.alert_ll)
    LinearLayout mAlertLl;                              //连接失败显示layout
    @BindView(R2.id.delete_channel_tv)
    TextView mDeleteTv;
    @BindView(R2.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R2.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    private SettingItemRecyclerAdapter mAdapter;
    private List<SettingItemInfo> mData;
    private DeviceInfo mDeviceInfo;
    private CameraInfo mCameraInfo;
    private RemoteInfo mRemoteInfo;
    /**
     * Parsed separately from the same first reply, so edits to mRemoteInfo never touch it;
     * isSettingChange compares the two as JSON, and setChannelSetting reads its ModeSetting.
     */
    private RemoteInfo mOriginalRemoteInfo;             //第一次获取到的远端数据
    private String mDeviceConnectKey;
    /**
     * Connection index passed to every JAConnector and RemoteHelper call; initData sets it to the
     * channel number for pre-connect devices and 0 otherwise, and onCreate may reset it to 0.
     */
    private int mCurrentIndex = 0;                      //当前连接的索引 默认直连为0
    private AlertDialog mDeleteDialog;                  //删除dialog
    private ListDialogFragment mListDialog;
    private LoadingDialog mLoadingDialog;
    private DeviceSignalSettingDialog mSignalDialog;

    private SettingItemInfo mUpgradeItemInfo;
    private SettingItemInfo mWorkModeInfo;
    private SettingItemInfo mChannelNameInfo;
    private SettingItemInfo mIRCutFilterItemInfo;
    private SettingItemInfo mMotionSensitivityInfo;
    private SettingItemInfo mVideoService;

    private CommonTipDialog mVideoServiceDialog;

    /**
     * Name to save; it starts as the camera name and is replaced by the channel info screen's
     * result, and onClickSave renames only when it differs from mCameraInfo's name.
     */
    private String mChannelName; //当前修改的通道名
    private int mCurrentChannel; //当前的通道

    /**
     * Set only by startConnect, so onDestroy disconnects only a connection this screen opened and
     * leaves one owned by the previous screen alone.
     */
    private boolean isStartConnect = false; //控制销毁的时候只有网关需要断开连接

    private GateWayChannelReceiver mReceiver;           //接收广播
    private UserCache mUserCache;                       //用户信息
    private DecimalFormat mDecimalFormat; //格式话网络带宽
    /**
     * Holds one SETTING_SETUP_* value naming the single operation waiting for a device reply;
     * updateUI, SettingTimer and the loading dialog's dismiss listener all reset it to
     * SETTING_SETUP_NORMAL.
     */
    private int mSettingSetup;
    private boolean isDateSaving;

    private static final int SETTING_SETUP_NORMAL = 0;
    private static final int SETTING_SETUP_SAVE = 1;
    private static final int SETTING_SETUP_UPGRADE = 2;
    private static final int SETTING_SETUP_DELETE = 3;
    private static final int SETTING_SETUP_SIGNAL = 4;

    /**
     * Message codes for mHandler; WHAT_CHECK_VERSION carries a Boolean in obj that says whether a
     * firmware update exists.
     */
    private static final int WHAT_REF_HIDE = 0; //隐藏刷新条
    private static final int WHAT_REF_SHOW = 1; //显示刷新条
    private static final int WHAT_CHECK_VERSION = 4; //检查版本

    /**
     * Substring looked for in a channel's device type before the work mode row is offered.
     */
    public static final String BATTERY = "BATTERY";

    /**
     * Record mode values: the record checkbox writes MOTION when checked and NONE when cleared,
     * and a row whose mode equals NONE is drawn unchecked.
     */
    public static final String MOTION = "motion";
    public static final String NONE = "none";


    /**
     * Set when the user changes the matching setting; recordOperateLog reads these flags to decide
     * which fields go into the uploaded settings log.
     */
    private boolean isOperateMotionDetectSwitch; //是否进行运动检测
    private boolean isOperateRecordSwitch;       //是否进行录制
    private boolean isOperatePushSwitch;
    private boolean isOperateUpgrade;
    private boolean isOperatePIRSetting;
    private boolean isOperateVideoService;
    /**
     * PIR record duration and delay returned by the PIR schedule screen; -1 means the screen sent
     * no value and the field is left out of the log.
     */
    private int recordTime;
    private int recordDelay;
    private Map<String, Object> logDataMap;

    /**
     * Becomes true once a reply carries the PIR keys and is never cleared here; it hides the
     * separate push and sensitivity rows and keeps PIRSetting in the saved payload.
     */
    private boolean mIsAddPirItem;
    private AlertDialog mExitDialog;
    private SettingTimer mSettingTimer;
    /**
     * True once a reply contains the MessagePushEnabled key; it is passed to the PIR screen and
     * gates copying the push flag back from that screen's result.
     */
    private boolean mPushEnable;
    /**
     * Set when setChannelSetting has to fill in an all-zero schedule; it suppresses the PIR state
     * broadcast after a successful save.
     */
    private boolean mPirSchedulesEmpty;

    /**
     * Created with the no-argument constructor, so it runs on the looper of the thread that builds
     * the activity; background callbacks such as the firmware check post here to touch views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case WHAT_REF_HIDE:
                    mRefreshLayout.setRefreshing(false);
                    break;
                case WHAT_REF_SHOW:
                    mRefreshLayout.setRefreshing(true);
                    break;
                case WHAT_CHECK_VERSION:
                    // The firmware callback sets obj to true only when the server reply mentions
                    // an http address; a missing version or a failed request sends false.
                    boolean isUpdate = (boolean) msg.obj;
                    if (isUpdate) { //需要更新
                        showDialog();
                    } else {
                        Toast.makeText(GateWayChannelSettingActivity.this,
                                getSourceString(SrcStringManager.SRC_me_version_latest), Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };

    /**
     * Updated in onResume and onPause; updateUI drops every device reply that arrives while this
     * is true.
     */
    private boolean isPause;

    private boolean isUpgrade;
    private AlertDialog mUpgradeDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ADJUST_PAN pans the window instead of resizing it when the keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.main_activity_setting_gate_way_channel_layout);
        ButterKnife.bind(this);
        // initData must run first: it creates mData, which the item decoration in initView reads,
        // and it sets mDeviceInfo, which the branch below tests.
        initData();
        initView();
        // The refresh spinner stays on until the first configuration reply is rendered or the
        // request fails.
        mHandler.sendEmptyMessage(WHAT_REF_SHOW); //显示刷新条
        List<Activity> tasks = ApplicationHelper.getInstance().getCurrentTask();
        if (!mDeviceInfo.isNeedPreConnect()) {  //不需要预连接则直接获取数据
            getData();
        } else {
            try {
                // The second-to-last task entry is the screen that opened this one; with fewer
                // than two entries this throws, and the catch below connects instead.
                Activity activity = tasks.get(tasks.size() - 2);
                // The previous screen already holds the gateway connection, so data is requested
                // at once without connecting again.
                if (activity instanceof BaseDisplayActivity || activity instanceof GatewaySettingActivityV2) {  //前一个activity是 BaseDisplayActivity 或 GatewaySettingActivityV2 时不再连接 直接获取数据
                    Log.d(TAG, "onCreate: ----->getData!!!!!!!");
                    // Both checks reset the connection index to 0, so on this path data is
                    // requested on index 0 rather than the channel index set in initData.
                    if (activity instanceof GatewaySettingActivityV2) {
                        mCurrentIndex = 0;
                    }
                    if (mDeviceInfo.isNeedPreConnect()) {
                        mCurrentIndex = 0;
                    }
                    getData();
                } else {
                    startConnect();
                }
            } catch (Exception e) {
                // Any failure to find the previous screen, such as a task list shorter than two,
                // falls back to opening a connection here.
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
        isPause = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPause = true;
    }

    @Override
    protected void onDestroy() {
        // Unregistered first so no reply reaches updateUI while the activity is being torn down.
        if (mReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
        }
        Log.d(TAG, "onDestroy: ---->" + isStartConnect);
        if (isStartConnect) {
            disconnect();
        }
        super.onDestroy();
        // A dialog still showing after its activity is destroyed would leak its window, so it is
        // closed and the reference is dropped.
        if (mVideoServiceDialog != null) {
            if (mVideoServiceDialog.isShowing()) {
                mVideoServiceDialog.dismiss();
            }
            mVideoServiceDialog = null;
        }
    }

    @Override
    public void onBackPressed() {       //点击手机自带回退按钮
        // Routes the system back key through the same unsaved-change check as the title bar back
        // button.
        onClickBack(null);
    }

    private void startConnect() {
        isStartConnect = true;
        // Only gateway devices are connected here; isStartConnect is set even for other types, in
        // which case nothing is opened.
        switch (mDeviceInfo.getBaseDeviceType()) {
            case Gateway:
                JAConnector.connectDevice(mDeviceConnectKey, mDeviceConnectKey, mDeviceInfo.getVerify(), mCurrentIndex, mCurrentChannel);
                break;
        }
    }

    /**
     * Closes the connection on the same key and index that startConnect used.
     */
    private void disconnect() {
        Log.i(TAG, "disconnect: -----");
        switch (mDeviceInfo.getBaseDeviceType()) {
            case Gateway:
                JAConnector.disconnectDevice(mDeviceConnectKey, mCurrentIndex);
                break;
        }
    }

    /**
     * Registers the receiver before any request goes out, so the first reply is not missed, then
     * loads the device and channel from the launch extras.
     */
    private void initData() {
        mReceiver = new GateWayChannelReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("ja_result_connect");
        filter.addAction("ja_result_remote_data");
        filter.addAction("action_update_list");
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, filter);
        Bundle bundle = getIntent().getExtras();
        // The launch extras must hold a DeviceInfo, and the channel must be a valid index into its
        // camera list; otherwise the lines below throw.
        mDeviceInfo = (DeviceInfo) bundle.getSerializable(BUNDLE_DEVICE_INFO);
        mCurrentChannel = bundle.getInt(BUNDLE_DEVICE_CHANNEL, 0);

        // Pre-connect devices use the channel number as the connection index; others use 0.
        if (mDeviceInfo.isNeedPreConnect()) {
            mCurrentIndex = mCurrentChannel;
        } else {
            mCurrentIndex = 0;
        }

        Log.i(TAG, "initData: ------_>" + mChannelNameInfo);
        mCameraInfo = mDeviceInfo.getCameraList().get(mCurrentChannel);
        mChannelName = mCameraInfo.getName();
        mDeviceConnectKey = mDeviceInfo.getDeviceConnectKey();
        setBaseTitle(mCameraInfo.getName());
        mData = new ArrayList<>();
        mUserCache = UserCache.getInstance();
        // Formats bandwidth with one decimal place, for example 2560 bytes per second becomes
        // "2.5" in checkSingle.
        mDecimalFormat = new DecimalFormat("0.0");
    }

    private void initView() {
        mSaveFl.setVisibility(View.VISIBLE);
        mSaveIv.setVisibility(View.VISIBLE);
        mSaveIv.setImageResource(R.mipmap.icon_setting_right);
        mDeleteTv.setText(getSourceString(SrcStringManager.SRC_delete));
        mRefreshLayout.setOnRefreshListener(this);
        // Pull-to-refresh is disabled; the spinner is driven only in code, which is why onRefresh
        // does nothing.
        mRefreshLayout.setEnabled(false);
        mAdapter = new SettingItemRecyclerAdapter(this);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnCheckBoxChangeListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The decoration looks up rows in mData by position, so mData must stay the same list that
        // setItemData gave to the adapter.
        mRecyclerView.addItemDecoration(new SettingItemDecoration(GateWayChannelSettingActivity.this,
                new SettingItemDecoration.OnPaddingListener() {
                    @Override
                    public boolean enablePadding(int i) {
                        return mData.get(i).isEnablePadding();
                    }

                    @Override
                    public boolean enableDivider(int i) {
                        return true;
                    }
                }));
        mRecyclerView.setAdapter(mAdapter);
        mDeleteDialog = new AlertDialog(this);
        mListDialog = new ListDialogFragment();
        mLoadingDialog = new LoadingDialog(this);
        // The 60-second limit for any pending device operation; the one-second ticks are ignored.
        mSettingTimer = new SettingTimer(60 * 1000, 1000);
        mSettingLoadingDialog = new LoadingDialog(this);
        // Every save, upgrade or delete shows this dialog, so showing it is what starts the
        // timeout.
        mSettingLoadingDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                mSettingTimer.start();
            }
        });
        // Any dismissal ends the pending operation: it stops the timer and resets mSettingSetup,
        // so later replies are treated as plain data.
        mSettingLoadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (mSettingTimer != null) {
                    mSettingTimer.cancel();
                }
                mSettingSetup = SETTING_SETUP_NORMAL;
            }
        });
    }


    /**
     * 更新ui的方法
     *
     * @param message
     */
    private void updateUI(String message) {
        // Replies that arrive while the screen is paused are dropped without parsing, including
        // replies to a pending operation.
        if (isPause) {
            return;
        }

        Log.i(TAG, "updateUI: --------->" + message);

        if (TextUtils.isEmpty(message)) {
            return;
        }

        //忽略1.0.3版本的远端数据
        if (message.contains("1.0.3")) {
            // Only a top-level Version field equal to "1.0.3" causes the reply to be ignored; a
            // parse failure or any other version falls through to normal handling.
            try {
                JSONObject obj = new JSONObject(message);
                String version = obj.getString("Version");
                if (!TextUtils.isEmpty(version) && version.equals("1.0.3")) {
                    return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Signal test reply: a message for which hasOptionState returns true is skipped and the
        // test keeps waiting; otherwise the timer stops and checkSingle shows the result.
        if (mSettingSetup == SETTING_SETUP_SIGNAL || message.contains("TestChannel")) {
            if (hasOptionState(message)) {
                return;
            }
            mSettingSetup = SETTING_SETUP_NORMAL;
            mSettingTimer.cancel();
            checkSingle(message);
            return;
        }

        // The pending upgrade is cleared only by a reply passing hasOptionState, which also marks
        // the upgrade in the log flags, closes the loading dialog and leaves the screen.
        if (mSettingSetup == SETTING_SETUP_UPGRADE) {
            if(hasOptionState(message))
            {
                mSettingSetup = SETTING_SETUP_NORMAL;
               isOperateUpgrade = true;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mSettingLoadingDialog.dismiss();
                        finish();
                    }
                });
            }
        }

        // Save reply: on success the settings log is uploaded in the background, the PIR state is
        // broadcast if needed, a success toast is shown and the screen closes.
        if (mSettingSetup == SETTING_SETUP_SAVE) {
            if (hasOptionState(message)) {
                mSettingSetup = SETTING_SETUP_NORMAL;
                recordLogAndUpload();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The PIR state broadcast goes out only when a PIR row exists and the
                        // schedule was not filled with zeros by setChannelSetting.
                        if (mIsAddPirItem && !mPirSchedulesEmpty) {
                            Intent intent = new Intent("ja_key_pir");
                            intent.putExtra("ja_key_connect_message", mDeviceConnectKey);
                            intent.putExtra("ja_key_pir_index", mCurrentChannel);
                            intent.putExtra("ja_key_pir_state",
                                    mRemoteInfo.getIPCam().getAlarmSetting().getPIRSetting().isEnabled());
                            LocalBroadcastManager.getInstance(GateWayChannelSettingActivity.this).sendBroadcast(intent);
                        }
                        mSettingLoadingDialog.dismiss();
                        AlertToast.makeText(GateWayChannelSettingActivity.this,
                                getSourceString(SrcStringManager.SRC_save_success), Toast.LENGTH_SHORT).show(); //保存成功
                        finish();
                    }
                });
            }
        }


        // Delete reply: on success other screens are told which channel was removed through
        // ACTION_DELETE_CHANNEL before this screen closes.
        if (mSettingSetup == SETTING_SETUP_DELETE) {
            if(hasOptionState(message))
            {
                mSettingSetup = SETTING_SETUP_NORMAL;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mSettingLoadingDialog.dismiss();
                        AlertToast.makeText(GateWayChannelSettingActivity.this, getSourceString(SrcStringManager.SRC_devSetting_delete_channelDevice_success), Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent();
                        intent.setAction(ACTION_DELETE_CHANNEL);
                        intent.putExtra(KEY_ACTION_DELETE_CHANNEL, mCurrentChannel);
                        LocalBroadcastManager.getInstance(GateWayChannelSettingActivity.this).sendBroadcast(intent);
                        finish();
                    }
                });
            }

        }


        // Checked in every state and without returning, so a reply carrying this text is still
        // parsed below if it also contains "1.0.0".
        if (message.contains("Authorization failed")) { //认证失败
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
        // Rows are built only for replies containing "1.0.0"; the list is rebuilt from scratch
        // each time, in a fixed order, from the keys present in the raw JSON.
        if (message.contains("1.0.0")) {  //0版本协议
            try {
                // Each such reply replaces mRemoteInfo and so discards unsaved edits;
                // mOriginalRemoteInfo is taken only from the first reply.
                mRemoteInfo = JAGson.getInstance().fromJson(message, RemoteInfo.class);
                if (isFirst) {
                    mOriginalRemoteInfo = JAGson.getInstance().fromJson(message, RemoteInfo.class);
                    isFirst = false;
                }
                mData.clear();
                // 设备信息
                mChannelNameInfo = SettingItemRecyclerAdapter.addItem(2,
                        getSourceString(SrcStringManager.SRC_device_information),
                        "");
                mData.add(mChannelNameInfo);

                // The volume row needs the AudioVolume section and at least one of the quoted
                // input or output keys.
                if (message.contains("AudioVolume")
                        && (message.contains("\"AudioInputVolume\"") || message.contains("\"AudioOutputVolume\""))) {
                    SettingItemInfo item = SettingItemRecyclerAdapter.addItem(2,
                            getSourceString(SrcStringManager.SRC_devicesetting_device_volume),
                            "",
                            getSourceString(SrcStringManager.SRC_devicesetting_device_volume_prompt));
                    item.setEnablePadding(true);
                    mData.add(item);
                }

                // Battery and signal rows appear only when the channel's device type, upper-cased,
                // contains "BATTERY_" and its battery status is not "none".
                if (mRemoteInfo.getIPCam().getChannelInfo().get(mCurrentChannel).getDeviceType().toUpperCase().contains("BATTERY_")
                        && !mRemoteInfo.getIPCam().getChannelStatus().get(mCurrentChannel).getBatteryStatus().toLowerCase().equals("none")) { //name:(*)项属于电池摄像机设备才存在
                    int battery = mRemoteInfo.getIPCam().getChannelStatus().get(mCurrentChannel).getBattery();
                    // Only a charge within 0 to 100 is shown, for example 85 becomes "85%"; a
                    // value out of that range hides the battery row but keeps the signal row.
                    if (battery >= 0 && battery <= 100) {
                        SettingItemInfo batteryInfo = SettingItemRecyclerAdapter.addItem(2,
                                getSourceString(SrcStringManager.SRC_electricity), battery + "%"); //电量
                        batteryInfo.setEnablePadding(true);
                        batteryInfo.setNextIcon(false);
                        mData.add(batteryInfo);
                    }

                    SettingItemInfo signalInfo = SettingItemRecyclerAdapter.addItem(2,
                            getSourceString(SrcStringManager.SRC_signal),
                            "" + SettingUtil.getDeviceSignal(GateWayChannelSettingActivity.this, mRemoteInfo.getIPCam().getChannelStatus().get(mCurrentChannel).getSignal())); //信号
                    signalInfo.setEnablePadding(true);
                    signalInfo.setNextIcon(false);
                    mData.add(signalInfo);
                }

                // Offers the signal test row when the device reports wireless check support;
                // tapping it opens the signal dialog.
                if (mRemoteInfo.getIPCam().getWirelessCheck().isSupport()) {
                    SettingItemInfo checkSignal = mAdapter.addItem(2,
                            getSourceString(SrcStringManager.SRC_devicesetting_Device_signal_detection), "");
                    mData.add(checkSignal);
                }

                // Records where the push row would go, at this point in the order; the row itself
                // is inserted later, and only when there is no PIR row.
                int pushIndex = -1;

                if (message.contains("\"MessagePushEnabled\"")) {
                    pushIndex = mData.size();
                    mPushEnable = true;
                }

                // 鸣笛
                if (message.contains("\"MotionWarningTone\"")) {   //说明找到了这个name 则添加这个item
                    boolean mCheckBoxEnable = mRemoteInfo.getIPCam().getAlarmSetting().getMotionDetection().isMotionWarningTone();
                    SettingItemInfo info = SettingItemRecyclerAdapter.addItem(3, getSourceString(SrcStringManager.SRC_devSetting_motion_tips), ""); //打开 关闭
                    info.setCheckBoxEnable(mCheckBoxEnable);
                    info.setEnablePadding(true);
                    mData.add(info);
                }

                // 灵敏度
                int sensitivityIndex = -1;
                if (message.contains("\"SensitivityLevel\"")) {
                    sensitivityIndex = mData.size();
                    if (pushIndex != -1) { //灵敏度索引 + 1
                        ++sensitivityIndex;
                    }
                }
                //录制
                if (!TextUtils.isEmpty(mRemoteInfo.getIPCam().getRecordManager().getMode())  ) { //只要name:(录制)有就显示录制模式
                    SettingItemInfo info = SettingItemRecyclerAdapter.addItem(3, getSourceString(SrcStringManager.SRC_record), "");
                    info.setEnablePadding(true);
                    info.setCheckBoxEnable(true);

                    if (NONE.equals(mRemoteInfo.getIPCam().getRecordManager().getMode())) { //录制的开关和录制的方式统一起来
                        info.setCheckBoxEnable(false);
                    } else {
                        info.setCheckBoxEnable(true);
                    }
                    mData.add(info);

                }



                // The update row gets a red mark when the channel is not the latest; handleUpgrade
                // then opens the upgrade dialog without asking the server.
                if (message.contains("\"IsLastest\"")) {
                    mUpgradeItemInfo = SettingItemRecyclerAdapter.addItem(2,
                            getSourceString(SrcStringManager.SRC_devSettings_deviceUpdate), "");
                    if (!mRemoteInfo.getIPCam().getChannelStatus().get(mCurrentChannel).isLastest()) {
                        mUpgradeItemInfo.setRedIcon(true);
                    }
                    mData.add(mUpgradeItemInfo);
                }

                // The work mode row is offered only for channels whose device type contains
                // BATTERY and that report a non-empty mode; mWorkModeInfo stays null otherwise.
                if (message.contains("\"WorkMode\"")) {
                    List<RemoteInfo.ChannelInfoClass> list = mRemoteInfo.getIPCam().getChannelInfo();
                    if (list != null && list.size() > mCurrentChannel){
                        RemoteInfo.ChannelInfoClass channelInfoClass = list.get(mCurrentChannel);
                        if (channelInfoClass != null){
                            String deviceType = channelInfoClass.getDeviceType();
                            if (!TextUtils.isEmpty(deviceType) && deviceType.contains(BATTERY)) {
                                String workMode = mRemoteInfo.getIPCam().getWorkMode().getMode();
                                if (!TextUtils.isEmpty(workMode)) {
                                    String workModeStr = LOW_POWER_WORK_MODE.equals(workMode) ? getSourceString(SrcStringManager.SRC_devicesetting_battery_low_power) : getSourceString(SrcStringManager.SRC_devicesetting_power_mode);
                                    mWorkModeInfo = SettingItemRecyclerAdapter.addItem(2,
                                            getSourceString(SrcStringManager.SRC_devicesetting_operate_mode),
                                            workModeStr);
                                    mData.add(mWorkModeInfo);
                                }
                            }
                        }
                    }
                }

                // The day and night row appears if either the key is present or the parsed field
                // is set; when the only option offered is "auto" the row loses its arrow and
                // handleMode ignores taps.
                if (message.contains("\"IRCutFilterMode\"")  //如果含有红外日夜模式则添加item
                        || mRemoteInfo.getIPCam().getModeSetting().getIRCutFilterMode() != null) {
                    mIRCutFilterItemInfo = SettingItemRecyclerAdapter.addItem(2,
                            getSourceString(SrcStringManager.SRC_mode),
                            SettingUtil.getIRCutFilterValue(GateWayChannelSettingActivity.this, mRemoteInfo.getIPCam().getModeSetting().getIRCutFilterMode()),
                            getSourceString(SrcStringManager.SRC_set_video_color)
                    );
                    mIRCutFilterItemInfo.setEnablePadding(true);

                    if (message.contains("\"IRCutFilterModeProperty\"") || mRemoteInfo.getIPCam().getModeSetting().getIRCutFilterModeProperty() != null) {
                        List<String> list = mRemoteInfo.getIPCam().getModeSetting().getIRCutFilterModeProperty().getOpt();
                        if (list != null && list.size() == 1 && "auto".equals(list.get(0))) {
                            mIRCutFilterItemInfo.setNextIcon(false);
                        }
                    }
                    mData.add(mIRCutFilterItemInfo);
                }


                // The alarm row needs PIRSetting and MediaPushTime plus either Schedule or
                // DelayTime; with it, push and sensitivity are edited on the PIR screen instead.
                if (message.contains("PIRSetting") &&
                        message.contains("MediaPushTime") &&
                        (message.contains("Schedule") ||
                                message.contains("DelayTime"))) {
                    SettingItemInfo info = SettingItemRecyclerAdapter.addItem(2,
                            getSourceString(SrcStringManager.SRC_deviceSetting_Alarm_Settings), ""); //说明有PIRSetting 则添加(*)条目
                    mData.add(info);
                    mIsAddPirItem = true;
                }


                // Without the PIR screen, push and sensitivity get their own rows, inserted at the
                // indexes saved above; each insertion shifts the rows after it down by one.
                if (!mIsAddPirItem) {
                    if (mPushEnable && pushIndex != -1) { //PIR没有出现时候的移动侦测
                        SettingItemInfo pushInfo = mAdapter.addItem(3,
                                getSourceString(SrcStringManager.SRC_push), "");
                        pushInfo.setEnablePadding(true);
                        pushInfo.setCheckBoxEnable(mRemoteInfo.getIPCam().getAlarmSetting().isMessagePushEnabled());
                        mData.add(pushIndex, pushInfo);
                    }

                    if (sensitivityIndex != -1) {
                        String sensitivity = mRemoteInfo.getIPCam().getAlarmSetting().getMotionDetection().getSensitivityLevel();
                        mMotionSensitivityInfo = SettingItemRecyclerAdapter.addItem(2,
                                getSourceString(SrcStringManager.SRC_alarmMessage_msgType_sensitivity), SettingUtil.getMotionSensitivity(GateWayChannelSettingActivity.this, sensitivity));
                        mMotionSensitivityInfo.setEnablePadding(true);
                        mData.add(sensitivityIndex, mMotionSensitivityInfo);
                    }
                }

                //video service
                if(message.contains("\"Feature\"") &&
                        message.contains("\"Live\"") &&
                        message.contains("\"Record\"") && mRemoteInfo.getIPCam().getFeature() != null){
                    mVideoService = SettingItemRecyclerAdapter.addItem(3,
                            getSourceString(SrcStringManager.SRC_devicesetting_video_service),
                            "");
                    mVideoService.setEnablePadding(true);
                    boolean checkBoxEnable = mRemoteInfo.getIPCam().getFeature().isLive() || mRemoteInfo.getIPCam().getFeature().isRecord();
                    mVideoService.setCheckBoxEnable(checkBoxEnable);
                    mData.add(mVideoService);
                }

                // The finished list goes to the adapter through mHandler, on the handler's thread,
                // and the spinner stops there too.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mRefreshLayout.setRefreshing(false);
                        mAdapter.setItemData(mData);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                mHandler.sendEmptyMessage(WHAT_REF_HIDE);
            }


        }
    }

    /**
     * Makes only the first rendered reply become mOriginalRemoteInfo.
     */
    private boolean isFirst = true;


    /**
     * Times out the pending operation: when it finishes with an operation still pending, it shows
     * a timeout toast and closes the loading dialog.
     */
    private class SettingTimer extends CountDownTimer {

        /**
         * @param millisInFuture    倒计时总时长(毫秒)
         * @param countDownInterval 每次 tick 的间隔(毫秒)
         */
        public SettingTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l) {

        }

        @Override
        public void onFinish() {
            // The operation already finished or was cancelled, so there is nothing to time out.
            if (mSettingSetup == SETTING_SETUP_NORMAL) {
                return;
            }
            // A signal test that times out switches the dialog to its results layout with a
            // failure message and a test-again button.
            if (mSettingSetup == SETTING_SETUP_SIGNAL && mSignalDialog != null) {
                mSignalDialog.titleTv.setText(getSourceString(SrcStringManager.SRC_devicesetting_Device_signal_Test_results));
                mSignalDialog.dialogBottomBtn.setText(getSourceString(SrcStringManager.SRC_devicesetting_Device_signal_test_again));
                mSignalDialog.dialogTitleLine.setVisibility(View.INVISIBLE);
                mSignalDialog.dialogContentLl.setVisibility(View.INVISIBLE);
                mSignalDialog.dialogTitleLine.setVisibility(View.VISIBLE);
                mSignalDialog.dialogMiddleTv.setVisibility(View.VISIBLE);
                mSignalDialog.dialogMiddleTv.setText(SrcStringManager.SRC_devicesetting_Device_signal_Test_results_failed);
            }
            // The timeout toast is posted 500 ms later, after the loading dialog below has been
            // dismissed.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mSettingFailTipToast.setImageText(getSourceString(SrcStringManager.SRC_deviceSetting_setupTimeout));
                    mSettingFailTipToast.show();
                }
            }, 500);
            mSettingSetup = SETTING_SETUP_NORMAL;
            mSettingLoadingDialog.dismiss();
        }
    }

    @OnClick(R2.id.common_title_right2_fl)
    void onClickSave(View view) {
        // Nothing can be saved before the first configuration reply has been parsed.
        if (mRemoteInfo == null || mRemoteInfo.getIPCam() == null ||
                mRemoteInfo.getIPCam().getChannelInfo() == null) {
            return;
        }
        mSettingLoadingDialog.show();
        mSettingSetup = SETTING_SETUP_SAVE;
        // If the name is unchanged the settings are sent at once; otherwise resetChannelName
        // renames through the cloud API and sends the settings only after that succeeds.
        if (mCameraInfo.getName().equals(mChannelName)) { //通道名没有修改
            setChannelSetting();
        } else {
            resetChannelName(mChannelName);
        }

    }

    /**
     * 点击返回
     */
    @OnClick(R2.id.common_title_back_fl)
    void onClickBack(View view) {
        // Leaving with unsaved edits asks for confirmation first; without edits the screen closes
        // at once.
        if (isSettingChange()) {
            showExitDialog();
        } else {
            finish();
        }
    }

    /**
     * 点击删除通道按钮
     */
    @OnClick(R2.id.delete_channel_tv)
    void onClickDeleteChannel(View view) {
        // Deleting is offered only after the configuration has loaded.
        if (mRemoteInfo == null) {
            return;
        }
        mDeleteDialog.show();
        // The prompt shows the channel as 1-based, so channel 0 appears as 1.
        mDeleteDialog.contentTv.setText(getSourceString(SrcStringManager.SRC_devSetting_delete_channelDevcive) + (mCurrentChannel + 1));
        mDeleteDialog.cancelBtn.setText(getSourceString(SrcStringManager.SRC_cancel));
        mDeleteDialog.confirmBtn.setText(getSourceString(SrcStringManager.SRC_delete));
        mDeleteDialog.confirmBtn.setTextColor(getResources().getColor(R.color.src_c11));
        mDeleteDialog.confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The loading dialog starts the timeout before the delete request goes out, and
                // deleteChannel then marks the delete as pending.
                mDeleteDialog.dismiss();
                mSettingLoadingDialog.show();
                deleteChannel();
            }
        });
    }

    /**
     * Reports unsaved edits by comparing the JSON of the edited and the original configuration,
     * then by checking the edited name on the device information row.
     */
    private boolean isSettingChange() {
        try {
            String beginJson = JAGson.getInstance().toJson(mOriginalRemoteInfo);
            String afterJson = JAGson.getInstance().toJson(mRemoteInfo);
            Log.i(TAG, "isSettingChange: -----> " + beginJson + "\n" + afterJson);
            if (!beginJson.contentEquals(afterJson)) {
                return true;
            }
        } catch (Exception e) {
            // A serialization failure does not count as a change, and the check goes on to the
            // name.
            e.printStackTrace();
        }
        if (mChannelName != null && !mChannelName.equals(mCameraInfo.getName())) {
            return true;
        }
        if (mChannelNameInfo != null) {
            String editName = mChannelNameInfo.getEditContent();
            if (editName != null && !editName.equals(mCameraInfo.getName())) { //修改名字了
                return true;
            }
        }
        return false;
    }


    /**
     * 调用通道设置接口
     */
    private void setChannelSetting() {
        // A "set" needs the ChannelManager operation the device sent in its reply; without it
        // nothing is sent and the loading dialog waits for the timer.
        if (mRemoteInfo == null ||
                mRemoteInfo.getIPCam() == null ||
                mRemoteInfo.getIPCam().getChannelManager() == null ||
                mRemoteInfo.getIPCam().getChannelManager().getOperation() == null) {
            return;
        }
        // The live model itself becomes the request: method "set", operation "SetChannel" and the
        // channel list as text, for example channel 2 becomes "2".
        mRemoteInfo.setMethod("set"); //method:set
        mRemoteInfo.getIPCam().getChannelManager().setOperation("SetChannel"); //operation:SetChannel
        mRemoteInfo.getIPCam().getChannelManager().setChannelList(mCurrentChannel + ""); //ChannelList:1 设置channel的参数
        // Without a PIR row the PIR section is cleared before serializing; with one, a missing
        // schedule is replaced by seven zeros, one per weekday, which the PIR side reads as no
        // schedule.
        if(!mIsAddPirItem){
            mRemoteInfo.getIPCam().getAlarmSetting().setPIRSetting(null);
        }else {
            //如果没有排程 需要和PIR那边约定 如果都为0 则代表没有排程
            if(mRemoteInfo.getIPCam().getAlarmSetting().getPIRSetting().getSchedule() == null){
                mPirSchedulesEmpty = true;
                List<Integer> list = new ArrayList<>();
                for (int i = 0; i < 7; i++) {
                    list.add(0);
                }
                mRemoteInfo.getIPCam().getAlarmSetting().getPIRSetting().setSchedule(list);
            }
        }
        //自定义视频服务
        if(mVideoService == null){
            mRemoteInfo.getIPCam().setFeature(null);
        }
        if(mWorkModeInfo == null){
            mRemoteInfo.getIPCam().setWorkMode(null);
        }
        String json = JAGson.getInstance().toJson(mRemoteInfo);
        // When the first reply carried IRCutFilterModeProperty, that key is removed from
        // ModeSetting in the outgoing JSON; a JSON failure sends the payload unchanged.
        if (mOriginalRemoteInfo.getIPCam().getModeSetting() != null
                && mOriginalRemoteInfo.getIPCam().getModeSetting().getIRCutFilterModeProperty() != null) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                JSONObject jsonObject1 = jsonObject.optJSONObject("IPCam");
                if (jsonObject1 != null) {
                    JSONObject jsonObject2 = jsonObject1.optJSONObject("ModeSetting");
                    if (jsonObject2 != null) {
                        jsonObject2.remove("IRCutFilterModeProperty");
                        jsonObject1.put("ModeSetting", jsonObject2);
                        jsonObject.put("IPCam", jsonObject1);
                        json = jsonObject.toString();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Log.i(TAG, "setChannelSetting: ------->" + json);
        // The answer comes back as a remote-data broadcast and is handled in updateUI's save
        // branch.
        RemoteHelper.setGWDeviceInfo(mDeviceConnectKey, mCurrentIndex, json);
    }


    /**
     * 删除通道
     */
    private void deleteChannel() {
        // Asks the gateway to remove this channel; the result arrives through updateUI, which the
        // DELETE state set just after the call routes to the delete branch.
        RemoteHelper.setDeleteGWChannel(mDeviceInfo.getDeviceConnectKey(),
                mCurrentIndex,
                "",
                mDeviceInfo.getDeviceUser(),
                mDeviceInfo.getDevicePwd(),
                mCurrentChannel);
        mSettingSetup = SETTING_SETUP_DELETE;
    }


    /**
     * Requests the channel configuration; the listener reports only whether the command was sent,
     * while the data arrives later as a remote-data broadcast.
     */
    private void getData() {
        RemoteHelper.getChannelInfo(mDeviceInfo.getDeviceConnectKey(),
                mCurrentIndex,
                "",
                mDeviceInfo.getDeviceUser(),
                mDeviceInfo.getDevicePwd(),
                mCurrentChannel,
                new GLVideoConnect.OnCommandResultListener() {
                    @Override
                    public void onCommandResult(int sessionId, int result, int errorCode, String error) {
                        // A nonzero result means the request failed, so the spinner stops and the
                        // timeout toast is shown.
                        if (result != 0) {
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


    /**
     * 修改通道名
     */
    private void resetChannelName(final String channelName) {
        // Renames the camera on the cloud account: code 1 saves the name locally and sends the
        // settings, -2 and -1 show save-failed or network errors, and any other code leaves the
        // loading dialog to the timer.
        OpenAPIManager.getInstance().getDeviceController().modifyCamera(mUserCache.getAccessToken(),
                mCameraInfo.getCamera_id(), channelName, mCameraInfo.getRemark(), BaseInfo.class,
                new JAResultListener<Integer, BaseInfo>() {
                    @Override
                    public void onResultBack(Integer code, BaseInfo data, IOException e) {
                        if (code == 1) {
                            // Updating the cached camera name makes later isSettingChange and save
                            // checks treat the new name as unchanged.
                            mCameraInfo.setName(channelName);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Intent intent = new Intent();
                                    intent.setAction("action_update_list");
                                    intent.putExtra("update_device_name", channelName);
                                    intent.putExtra("update_channel", mCurrentChannel);
                                    // Tells the device list the new name for this channel before
                                    // the channel settings are sent.
                                    LocalBroadcastManager.getInstance(GateWayChannelSettingActivity.this).sendBroadcast(intent);
                                    setChannelSetting();
                                }
                            });
                        } else if (code == -2) {
                            String errorDescription = "";
                            if (data != null) {
                                errorDescription = data.getError_description();
                            }
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mSettingLoadingDialog.dismiss();
                                    AlertToast.makeText(GateWayChannelSettingActivity.this, (getSourceString(SrcStringManager.SRC_setting_save_failed)), Toast.LENGTH_SHORT).show();
                                }
                            });
                        } else if (code == -1) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mSettingLoadingDialog.dismiss();
                                    AlertToast.makeText(GateWayChannelSettingActivity.this, (getSourceString(SrcStringManager.SRC_network_anomalies)), Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                });
    }


    @Override
    public void onItemClick(View itemView, SettingItemInfo info, int position) {
        // Rows are matched by their localized titles, so these strings must be the same ones used
        // when the rows were built in updateUI.
        if (info.getTitle().equals(getSourceString(SrcStringManager.SRC_alarmMessage_msgType_sensitivity))) {
            handleMotionSensitivity();
        } else if (info.getTitle().equals(getSourceString(SrcStringManager.SRC_devSettings_deviceUpdate))) {
            handleUpgrade();
        } else if ((info.getTitle().equals(getSourceString(SrcStringManager.SRC_deviceSetting_Alarm_Settings)))) {
            // The PIR screen gets the full configuration and push flag, and the gateway's uid the
            // settings base looks the device up by; under BUNDLE_DEVICE_CHANNEL it receives the
            // connection index, not the channel number.
            Router.build("com.bravora.modulemain.activity.setting.PIRScheduleActivity")
                    .with("uid_key", getIntent().getStringExtra("uid_key"))
                    .with(BUNDLE_DEVICE_INFO, mDeviceInfo)
                    .with(BUNDLE_DEVICE_CHANNEL, mCurrentIndex)
                    .with(BUNDLE_REMOTE_INFO, mRemoteInfo)
                    .with("push_enable",mPushEnable)
                    .requestCode(REQUEST_CODE_ALARM_SETTING)
                    .go(this);
        } else if ((info.getTitle().equals(getSourceString(SrcStringManager.SRC_devicesetting_Device_signal_detection)))) {
            showSignalDetectionDialog();
        } else if (info.getTitle().equals(getSourceString(SrcStringManager.SRC_mode))) {
            handleMode();
        } else if (info.getTitle().equals(getSourceString(SrcStringManager.SRC_device_information))) {
            Bundle bundle = new Bundle();
            bundle.putSerializable(BUNDLE_DEVICE_INFO, mDeviceInfo);
            bundle.putInt(BUNDLE_DEVICE_CHANNEL, mCurrentChannel);
            bundle.putSerializable(BUNDLE_REMOTE_INFO, mRemoteInfo);
            Router.build("com.bravora.modulemain.activity.setting.GatewayChannelInfoActivity")
                    .with(bundle)
                    .requestCode(REQUEST_CODE_DEVICE_INFO)
                    .go(this);
        }  else if(info.getTitle().equals(getSourceString(SrcStringManager.SRC_devicesetting_operate_mode))){
            Bundle bundle = new Bundle();
            // The work mode row exists only when mWorkModeInfo was set, and its label turns into 1
            // for low power and 0 otherwise.
            bundle.putInt("work_mode", getWorkMode(mWorkModeInfo.getContent().toString()));
            Router.build("com.bravora.modulemain.activity.setting.WorkModeActivity")
                    .with(bundle)
                    .requestCode(REQUEST_CODE_WORK_MODE)
                    .go(this);
        } else if(info.getTitle().equals(getSourceString(SrcStringManager.SRC_devicesetting_device_volume))){
            Bundle bundle = new Bundle();
            bundle.putSerializable(BUNDLE_REMOTE_INFO, mRemoteInfo);
            Router.build("com.bravora.modulemain.activity.setting.AudioVolumeActivity")
                    .with(bundle)
                    .requestCode(REQUEST_CODE_TIME_VOLUME)
                    .go(this);
        }
    }

    /**
     * Returns 1 only when the label equals the low-power string; any other label, including the
     * normal mode label, gives 0.
     */
    private int getWorkMode(String str){

        return getSourceString(SrcStringManager.SRC_devicesetting_battery_low_power).equals(str) ? 1 : 0;
    }


    /**
     * 检测固件更新
     */
    private void checkFirmwareUpdate() {
        // Needs the loaded channel info; the firmware magic, version, ODM number and serial of the
        // current channel go to the server check.
        if (mRemoteInfo == null ||
                mRemoteInfo.getIPCam() == null ||
                mRemoteInfo.getIPCam().getChannelInfo() == null) {
            return;
        }
        String magic = mRemoteInfo.getIPCam().getChannelInfo().get(mCurrentChannel).getFWMagic();
        String version = mRemoteInfo.getIPCam().getChannelInfo().get(mCurrentChannel).getVersion(); //当前设备的固件版本
        String odmNumber = mRemoteInfo.getIPCam().getChannelInfo().get(mCurrentChannel).getOdmNum();
        String serial = mRemoteInfo.getIPCam().getChannelInfo().get(mCurrentChannel).getSerialNum();
        // With no firmware version there is nothing to compare, so the handler is told there is no
        // update and the up-to-date toast appears.
        if (TextUtils.isEmpty(version)) {
            Message message = new Message();
            message.obj = false;
            message.what = WHAT_CHECK_VERSION;
            mHandler.sendMessage(message);
            return;
        }
        Log.i(TAG, "checkDeviceUpdate: ------->version=" + version + ", fwMagic=" + magic);
        OpenAPIManager.getInstance().getDeviceController().checkFirmware(this, version, odmNumber, serial, magic, BaseInfo.class,
                new JAResultListener<Integer, BaseInfo>() {
                    @Override
                    public void onResultBack(Integer code, BaseInfo data, IOException e) {
                        Message message = new Message();
                        message.obj = false;
                        message.what = WHAT_CHECK_VERSION;
                        // Code 1 with an http address in the reply counts as an available update
                        // and opens the upgrade dialog; every other outcome shows the up-to-date
                        // toast.
                        if (code == 1) {
                            String str = data != null ? data.toString() : "";
                            if (str.contains("http")) {
                                message.obj = true;
                            }
                            mHandler.sendMessage(message);
                        } else {
                            mHandler.sendMessage(message);
                        }
                    }
                });
    }


    private void showExitDialog() {
        // The dialog is built and shown once here, and its confirm button closes the screen
        // without saving; later calls only show it again if it is hidden.
        if (mExitDialog == null) {
            mExitDialog = new AlertDialog(GateWayChannelSettingActivity.this);
            mExitDialog.show();
            mExitDialog.contentTv.setText(SrcStringManager.SRC_setting_tips);
            mExitDialog.confirmBtn.setText(SrcStringManager.SRC_confirm);
            mExitDialog.cancelBtn.setText(SrcStringManager.SRC_cancel);
            mExitDialog.setOnAlertDialogClickListener(new AlertDialog.OnAlertDialogClickListener() {
                @Override
                public void onAlertDialogClick(View v) {
                    if (v.getId() == AlertDialog.POSITIVE_ID) {
                        finish();
                    }
                }
            });
        }
        if (!mExitDialog.isShowing()) {
            mExitDialog.show();
        }
    }


    private void handleRecordMode() {

    }


    /**
     * 红外日夜模式
     */
    private void handleMode() {
        if (mRemoteInfo == null || mRemoteInfo.getIPCam() == null || mRemoteInfo.getIPCam().getModeSetting() == null) {
            return;
        }
        // A row without the arrow (only "auto" offered) cannot be changed.
        if (!mIRCutFilterItemInfo.isNextIcon()) {
            return;
        }
        mListDialog.clearAdapter();
        String mode = mRemoteInfo.getIPCam().getModeSetting().getIRCutFilterMode();
        // The choice list follows the family of the current mode: ir, light and smart, or else
        // auto, daylight and night.
        if (mode.equals("ir")
                || mode.equals("light")
                || mode.equals("smart")) { //如果是这三种模式之一则用这三种模式
            mListDialog.addContentItem(SettingUtil.getIRCutFilterValue(GateWayChannelSettingActivity.this, "ir"), "ir");
            mListDialog.addContentItem(SettingUtil.getIRCutFilterValue(GateWayChannelSettingActivity.this, "light"), "light");
            mListDialog.addContentItem(SettingUtil.getIRCutFilterValue(GateWayChannelSettingActivity.this, "smart"), "smart");
        } else {
            mListDialog.addContentItem(SettingUtil.getIRCutFilterValue(GateWayChannelSettingActivity.this, "auto"), "auto");
            mListDialog.addContentItem(SettingUtil.getIRCutFilterValue(GateWayChannelSettingActivity.this, "daylight"), "daylight");
            mListDialog.addContentItem(SettingUtil.getIRCutFilterValue(GateWayChannelSettingActivity.this, "night"), "night");
        }
        mListDialog.setSelectItem(mode);
        mListDialog.setOnItemClickListener(new ListDialogFragment.OnItemDialogFragmentListener() {
            @Override
            public void onItemDialogFragment(View v, ListDialogFragment.ItemInfo info, int position) {
                // A choice changes only the row and the model; the device gets it on the next
                // save.
                String irCutFilter = info.getItemKey();
                mIRCutFilterItemInfo.setContent(SettingUtil.getIRCutFilterValue(GateWayChannelSettingActivity.this, irCutFilter));
                mRemoteInfo.getIPCam().getModeSetting().setIRCutFilterMode(irCutFilter);
                mAdapter.notifyItemChanged(mAdapter.getData().indexOf(mIRCutFilterItemInfo));
            }
        });
        mListDialog.show(getSupportFragmentManager(), TAG);
    }


    /**
     * 移动侦测灵敏度
     */
    private void handleMotionSensitivity() {
        if (mRemoteInfo == null || mRemoteInfo.getIPCam() == null || mRemoteInfo.getIPCam().getAlarmSetting() == null
                || mRemoteInfo.getIPCam().getAlarmSetting().getMotionDetection() == null) {
            return;
        }
        mListDialog.clearAdapter();
        mListDialog.addContentItem(SettingUtil.getMotionSensitivity(GateWayChannelSettingActivity.this,
                "highest"), "highest");
        mListDialog.addContentItem(SettingUtil.getMotionSensitivity(GateWayChannelSettingActivity.this,
                "high"), "high");
        mListDialog.addContentItem(SettingUtil.getMotionSensitivity(GateWayChannelSettingActivity.this,
                "normal"), "normal");
        mListDialog.addContentItem(SettingUtil.getMotionSensitivity(GateWayChannelSettingActivity.this,
                "low"), "low");
        mListDialog.addContentItem(SettingUtil.getMotionSensitivity(GateWayChannelSettingActivity.this,
                "lowest"), "lowest");
        // The current level is preselected; a choice updates the row and model and flags the
        // change for the settings log.
        String mode = mRemoteInfo.getIPCam().getAlarmSetting().getMotionDetection().getSensitivityLevel(); //获取当前灵敏度资料
        mListDialog.setSelectItem(mode);
        mListDialog.setOnItemClickListener(new ListDialogFragment.OnItemDialogFragmentListener() {
            @Override
            public void onItemDialogFragment(View v, ListDialogFragment.ItemInfo info, int position) {
                String sensitivity = info.getItemKey();
                mMotionSensitivityInfo.setContent(SettingUtil.getMotionSensitivity(GateWayChannelSettingActivity.this, sensitivity));
                mRemoteInfo.getIPCam().getAlarmSetting().getMotionDetection().setSensitivityLevel(sensitivity);
                mAdapter.notifyItemChanged(mAdapter.getData().indexOf(mMotionSensitivityInfo));
                isOperateMotionDetectSwitch = true;
            }
        });
        mListDialog.show(getSupportFragmentManager(), TAG);
    }


    private void handleUpgrade() {
        // A red mark already means the channel is outdated, so the upgrade dialog opens without
        // asking the server.
        if (mUpgradeItemInfo.isRedIcon()) {
            showDialog();
        } else {
            checkFirmwareUpdate();
        }
    }

    /**
     * The dialog object is reused and its labels and listener are set on every show; confirming
     * sends the upgrade command and marks it pending.
     */
    private void showDialog() {
        if (mUpgradeDialog == null) {
            mUpgradeDialog = new AlertDialog(GateWayChannelSettingActivity.this);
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
                    Toast.makeText(GateWayChannelSettingActivity.this,
                            getSourceString(SrcStringManager.SRC_devSetting_deviceUpdate_tips_2),
                            Toast.LENGTH_LONG).show();
                    RemoteHelper.setChannelUpgrade(mDeviceInfo.getDeviceConnectKey(),
                            mCurrentIndex,
                            mCurrentChannel,
                            "",
                            mDeviceInfo.getDeviceUser(),
                            mDeviceInfo.getDevicePwd());
                    mSettingSetup = SETTING_SETUP_UPGRADE;
                    // Showing the loading dialog starts the 60-second timer that guards the
                    // upgrade reply.
                    mSettingLoadingDialog.show();
                }
            }
        });
    }


    /**
     * One dialog instance is kept, with this activity as its button listener, so its views stay
     * reachable from checkSingle and the timer.
     */
    private void showSignalDetectionDialog() {
        if (mSignalDialog == null) {
            mSignalDialog = new DeviceSignalSettingDialog();
            mSignalDialog.setOnClickBtnListener(this);
        }
        mSignalDialog.show(getSupportFragmentManager(), "");
    }

    @Override
    public void onClickBtn(View view) {
        // The bottom button (re)starts a test: the dialog switches to its testing text, and a tap
        // while a test is pending changes only the text.
        if (view.getId() == R.id.dialog_bottom_tv) {
            mSignalDialog.titleTv.setText("");
            mSignalDialog.dialogMiddleTv.setVisibility(View.VISIBLE);
            mSignalDialog.dialogTitleLine.setVisibility(View.INVISIBLE);
            mSignalDialog.dialogContentLl.setVisibility(View.INVISIBLE);
            mSignalDialog.dialogMiddleTv.setText(getSourceString(SrcStringManager.SRC_devicesetting_Device_signal_Being_tested));
            mSignalDialog.dialogBottomBtn.setText(getSourceString(SrcStringManager.SRC_devicesetting_Device_signal_checking));
            if (mSettingSetup == SETTING_SETUP_SIGNAL) {
                return;
            }
            mSettingSetup = SETTING_SETUP_SIGNAL;
            //开始测试
            RemoteHelper.getGWChannelWirelessCheck(mDeviceInfo.getDeviceConnectKey(), mCurrentIndex, mCurrentChannel, "", mDeviceInfo.getDeviceUser(), mDeviceInfo.getDevicePwd());
            // Unlike other operations, no loading dialog is shown here, so the timer is started
            // directly to time out the test.
            mSettingTimer.start();
        } else {
            // Any other button cancels the test, so a later reply is no longer routed as a signal
            // result unless it mentions TestChannel.
            mSettingSetup = SETTING_SETUP_NORMAL;
            mSettingTimer.cancel();
        }
    }


    /**
     * Parses signal and throughput from the reply. Bandwidth shows as the absolute throughput
     * divided by 1024, for example -3072 becomes "3.0KB/s", and a signal below 30 adds the advice
     * text.
     */
    private void checkSingle(String message) {
        try {
            RemoteInfo remoteInfo = JAGson.getInstance().fromJson(message, RemoteInfo.class);
            int signal = remoteInfo.getIPCam().getWirelessCheck().getSignal();
            int through = remoteInfo.getIPCam().getWirelessCheck().getThroughput();
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mSignalDialog.titleTv.setText(getSourceString(SrcStringManager.SRC_devicesetting_Device_signal_Test_results));
                    mSignalDialog.dialogMiddleTv.setVisibility(View.INVISIBLE);
                    mSignalDialog.dialogBottomBtn.setText(getSourceString(SrcStringManager.SRC_devicesetting_Device_signal_test_again));
                    mSignalDialog.dialogTitleLine.setVisibility(View.VISIBLE);
                    mSignalDialog.dialogContentLl.setVisibility(View.VISIBLE);
                    mSignalDialog.dialogFirstTv.setText(getSourceString(SrcStringManager.SRC_devicesetting_Device_signal_level) + "\t\t" + SettingUtil.getDeviceSignal(GateWayChannelSettingActivity.this, signal));
                    mSignalDialog.dialogSecondTv.setText(getSourceString(SrcStringManager.SRC_devicesetting_Device_signal_Network_bandwidth) + "\t\t" + mDecimalFormat.format(Math.abs(through) / 1024f) + "KB/s");
                    if (signal < 30) {
                        mSignalDialog.dialogThirdTv.setText(getSourceString(SrcStringManager.SRC_devicesetting_Device_signal_Change));
                    } else {
                        mSignalDialog.dialogThirdTv.setText("");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mSignalDialog.dismiss();
                    JAToast.show(GateWayChannelSettingActivity.this, getSourceString(SrcStringManager.SRC_deviceSetting_setupFail));
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // PIR screen result: its PIRSetting replaces ours, and push and sensitivity are copied
            // from its returned configuration (rm, read as oldClass) into ours (newClass), each
            // flagged for the log only when it differs.
            if (requestCode == REQUEST_CODE_ALARM_SETTING) {
                isOperatePIRSetting = true;
                if (data != null) {
                     recordDelay = data.getIntExtra("PIRRecordDelay", -1);
                     recordTime = data.getIntExtra("PIRRecordDur",-1);
                    RemoteInfo.PIRSettingClass pirSettingClass = (RemoteInfo.PIRSettingClass) data.getSerializableExtra("pir_info");
                    mRemoteInfo.getIPCam().getAlarmSetting().setPIRSetting(pirSettingClass);
                    RemoteInfo rm = (RemoteInfo) data.getSerializableExtra("remote_info"); //获取PIR界面的值 针对移动侦测改变的地方做变化
                    RemoteInfo.AlarmSettingClass newClass = mRemoteInfo.getIPCam().getAlarmSetting();
                    RemoteInfo.AlarmSettingClass oldClass = rm.getIPCam().getAlarmSetting();
                    if (mPushEnable){
                        if (newClass.isMessagePushEnabled() != oldClass.isMessagePushEnabled()){
                            newClass.setMessagePushEnabled(oldClass.isMessagePushEnabled());
                            isOperatePushSwitch = true;
                        }
                    }
                    // Sensitivity is copied only when our current level is not empty.
                    String oldSensity = newClass.getMotionDetection().getSensitivityLevel();
                    if (!TextUtils.isEmpty(oldSensity)
                            && !oldSensity.equals(oldClass.getMotionDetection().getSensitivityLevel())){
                        newClass.getMotionDetection().setSensitivityLevel(oldClass.getMotionDetection().getSensitivityLevel());
                        isOperateMotionDetectSwitch = true;
                    }

                }
            }else if (requestCode == REQUEST_CODE_DEVICE_INFO){
                if(data != null){
                    // The new channel name is only stored here; onClickSave renames the channel on
                    // the next save.
                    mChannelName = data.getStringExtra(BUNDLE_CHANNEL_NAME);
                }
            }else if(requestCode == REQUEST_CODE_WORK_MODE){
                if(data != null){
                    // Mode 0 means normal and anything else means low power; for example a result
                    // of 1 keeps the low-power default.
                    String setMode = GateWayChannelSettingActivity.LOW_POWER_WORK_MODE; //设置默认初始模式为省电模式，避免未设置操作模式
                    int mode = data.getIntExtra("work_mode",0);
                    if(mode == 0){
                        setMode = GateWayChannelSettingActivity.NORMAL_WORK_MODE;
                        mWorkModeInfo.setContent(getSourceString(SrcStringManager.SRC_devicesetting_power_mode));
                    }else {
                        mWorkModeInfo.setContent(getSourceString(SrcStringManager.SRC_devicesetting_battery_low_power));
                    }
                    int position = mAdapter.getData().indexOf(mWorkModeInfo);
                    // The device information row always sits at position 0, so a found work mode
                    // row is never at 0 and a missing one gives -1, skipping the refresh.
                    if(position > 0){
                        mAdapter.notifyItemChanged(position);
                    }
                    mRemoteInfo.getIPCam().getWorkMode().setMode(setMode);
                }
            }  else if(requestCode == REQUEST_CODE_TIME_VOLUME){
                if (resultCode == RESULT_OK) {
                    Bundle extras = data.getExtras();
                    if(extras != null){
                        // A value of -1 means the volume screen sent nothing for that direction,
                        // and only values of 0 or more are applied.
                        int input = extras.getInt("input_value",-1);
                        int output = extras.getInt("output_value",-1);
                        if(input >= 0){
                            mRemoteInfo.getIPCam().getModeSetting().getAudioVolume().setAudioInputVolume(input);
                        }
                        if(output >= 0){
                            mRemoteInfo.getIPCam().getModeSetting().getAudioVolume().setAudioOutputVolume(output);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onCheckBoxChange(View itemView, SettingItemInfo info, int position) {
        Log.i(TAG, "onCheckBoxChange: ------>" + info.isCheckBoxEnable() + "----pos=" + position + "----->title=" + info.getTitle());
        // The adapter has already stored the new checkbox state in info, so it is read as the
        // requested value.
        boolean isCheck = info.isCheckBoxEnable();
        if (info.getTitle().equals(getSourceString(SrcStringManager.SRC_push))) {
            mRemoteInfo.getIPCam().getAlarmSetting().setMessagePushEnabled(isCheck);
            isOperatePushSwitch = true;
        } else if (info.getTitle().equals(getSourceString(SrcStringManager.SRC_record))) {
            String pattern = isCheck ? MOTION : NONE;
            mRemoteInfo.getIPCam().getRecordManager().setMode(pattern);
            isOperateRecordSwitch = true;
        } else if (info.getTitle().equals(getSourceString(SrcStringManager.SRC_devSetting_motion_tips))){
            mRemoteInfo.getIPCam().getAlarmSetting().getMotionDetection().setMotionWarningTone(isCheck);
        } else if(info.getTitle().equals(getSourceString(SrcStringManager.SRC_devicesetting_video_service))){
            // Turning video service on enables both live and record; turning it off needs the
            // confirmation dialog, and only when either one is currently on.
            if(isCheck){
                mRemoteInfo.getIPCam().getFeature().setLive(isCheck);
                mRemoteInfo.getIPCam().getFeature().setRecord(isCheck);
                isOperateVideoService = true;
            } else {
                if(mRemoteInfo.getIPCam().getFeature().isLive() || mRemoteInfo.getIPCam().getFeature().isRecord()){
                    showCloseVideoServiceDialog();
                }
            }
        }
    }

    /**
     * Adds the device ID, the channel and, when known, the device and channel firmware versions to
     * the pending log map.
     */
    private void recordBaseLogData(){
        if (mRemoteInfo != null && mDeviceInfo != null){
            if (logDataMap == null){
                logDataMap = new HashMap<>();
            }
            String deviceId = mDeviceInfo.getDeviceEseeId();
            RemoteInfo.IPCamClass ipcam = mRemoteInfo.getIPCam();
            String deviceVersion = null;
            String deviceCameraVersion = null;
            if (ipcam != null){
                RemoteInfo.DeviceInfoClass deviceInfoClass = ipcam.getDeviceInfo();
                if (deviceInfoClass != null){
                    deviceVersion = deviceInfoClass.getFWVersion();
                }
                List<RemoteInfo.ChannelInfoClass> channelInfoClasses = ipcam.getChannelInfo();
                if (channelInfoClasses != null && !channelInfoClasses.isEmpty()){
                    RemoteInfo.ChannelInfoClass channelInfoClass = channelInfoClasses.get(mCurrentChannel);
                    if (channelInfoClass != null){
                        deviceCameraVersion = channelInfoClass.getVersion();
                    }
                }
            }
            logDataMap.put("DeviceID", deviceId);
            logDataMap.put("CameraChannel", mCurrentChannel);
            if (!TextUtils.isEmpty(deviceVersion)){
                logDataMap.put("DeviceFirmware", deviceVersion);
            }
            if (!TextUtils.isEmpty(deviceCameraVersion)){
                logDataMap.put("DeviceCameraFirmware", deviceCameraVersion);
            }
        }
    }

    /**
     * Adds one field for each flagged operation and returns true if any was added, so that
     * recordLogAndUpload uploads only when something changed.
     */
    private boolean recordOperateLog(){
        if (logDataMap == null){
            logDataMap = new HashMap<>();
        }
        boolean isLog = false;
        if (isOperateUpgrade){
            logDataMap.put("FirmwareUpdate", 1);
            isLog = true;
        }
        RemoteInfo.IPCamClass ipcam = mRemoteInfo.getIPCam();
        if (ipcam != null){
            //移动侦测推送
            RemoteInfo.AlarmSettingClass alarmSettingClass = ipcam.getAlarmSetting();
            if (alarmSettingClass != null){
                if (isOperatePushSwitch){
                    int state = alarmSettingClass.isMessagePushEnabled() ? 1 : 0;
                    logDataMap.put("MotionPushEnable", state);
                    isLog = true;
                }
                if (isOperateMotionDetectSwitch){
                    RemoteInfo.MotionDetectionClass motionDetectionClass = alarmSettingClass.getMotionDetection();
                    if (motionDetectionClass != null){
                        String sensity = motionDetectionClass.getSensitivityLevel();
                        if (!TextUtils.isEmpty(sensity)){
                            logDataMap.put("MotionSensitivity", sensity);
                            isLog = true;
                        }
                    }
                }
            }
            //定时录制
            if (isOperateRecordSwitch){
                RemoteInfo.RecordManagerClass recordManagerClass = ipcam.getRecordManager();
                if (recordManagerClass != null){
                    String mode = recordManagerClass.getMode();
                    if (!TextUtils.isEmpty(mode)){
                        // The log stores whether recording is on: any mode other than NONE counts
                        // as true.
                        boolean isRecord = !NONE.equals(mode);
                        logDataMap.put("TimeRecordEnable", isRecord);
                        isLog = true;
                    }
                }
            }

            if (isOperateVideoService){
                RemoteInfo.FeatureBean featureBean = ipcam.getFeature();
                if (featureBean != null){
                    int feature = (featureBean.isLive() || featureBean.isRecord()) ? 1: 0;
                    logDataMap.put("Feature", feature);
                    isLog = true;
                }
            }

        }

        if (isOperatePIRSetting){
            logDataMap.put("PIRSchedule", 1);
            if (recordTime != -1){
                logDataMap.put("PIRRecordDur",recordTime);
            }
            if (recordDelay != -1){
                logDataMap.put("PIRRecordDelay",recordDelay);
            }
            isLog = true;
        }
        return isLog;
    }

    /**
     * Runs off the UI thread; device data is added only to a non-empty log, and the map is cleared
     * and dropped so the next save starts a fresh log.
     */
    private void recordLogAndUpload(){
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (recordOperateLog()){
                    recordBaseLogData();
                    ApplicationHelper.getLogEventListener().addData("DeviceSettings", logDataMap);
                    ApplicationHelper.getLogEventListener().uploadData();
                }
                if (logDataMap != null) {
                    logDataMap.clear();
                }
                logDataMap = null;
            }
        });
    }

    private void showCloseVideoServiceDialog(){
        // Showing a dialog for a destroyed activity would fail, so the request is ignored.
        if (isDestroyed()){
            return;
        }
        if (mVideoServiceDialog == null){
            mVideoServiceDialog = new CommonTipDialog(GateWayChannelSettingActivity.this);
            mVideoServiceDialog.setClickListener(new CommonTipDialog.ClickListener() {
                @Override
                public void confirm(View view) {
                    // Confirming turns off both live and record in the model; the device gets it
                    // on the next save.
                    mRemoteInfo.getIPCam().getFeature().setLive(false);
                    mRemoteInfo.getIPCam().getFeature().setRecord(false);
                    isOperateVideoService = true;
                }

                @Override
                public void cancel(View view) {
                    if (mVideoService == null || mAdapter == null){
                        return;
                    }
                    // Cancelling puts the checkbox back to checked, because the adapter already
                    // cleared it when the user tapped.
                    mVideoService.setCheckBoxEnable(true);
                    mAdapter.notifyItemChanged(mAdapter.getData().indexOf(mVideoService));
                }

                @Override
                public void dismiss(boolean isConfirmed) {
                    // Closing the dialog any way other than confirm counts as cancel, so the
                    // checkbox never stays off without the model changing.
                    if (!isConfirmed){
                        cancel(null);
                    }
                }
            });
        }
        mVideoServiceDialog.show();
        mVideoServiceDialog.mContentTv.setText(SrcStringManager.SRC_devicesetting_video_service_prompt);
    }

    @Override
    public void onRefresh() {

    }


    /**
     * Connects the shared broadcasts to this screen, passing on only messages whose connect key
     * matches this device.
     */
    class GateWayChannelReceiver extends BroadcastReceiver {

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle b = intent.getExtras();
            if (intent.getAction().equals("ja_result_remote_data")) {
                String connectMessage = b.getString("ja_key_remote_device");
                if (TextUtils.isEmpty(connectMessage) ||
                        !mDeviceInfo.getDeviceConnectKey().equals(connectMessage)) {
                    return;
                }
                String message = b.getString("ja_key_remote_message");
                // Remote data for this device goes to updateUI, which both renders the
                // configuration and settles pending operations.
                updateUI(message);
            } else if (intent.getAction().equals("ja_result_connect")) {
                String connectMessage = b.getString("ja_key_connect_message");
                if (TextUtils.isEmpty(connectMessage) ||
                        !mDeviceInfo.getDeviceConnectKey().equals(connectMessage)) {
                    return;
                }
                int result = b.getInt("ja_key_connect_state");
                Log.d(TAG, "onReceive: ------->" + mDeviceInfo.isNeedPreConnect() + "\t" + result);
                switch (result) {
                    // State 0 is a failed connection: pre-connect devices ignore it, others show
                    // the failure panel scrolled to the top.
                    case 0: //连接失败
                        if (mDeviceInfo.isNeedPreConnect()) {  //连接类型是预连接不用管
                        } else {
                            mAlertLl.setVisibility(View.VISIBLE); //显示弹窗
                            mRecyclerView.scrollToPosition(0);
                        }
                        break;
                    case 2:
                        // State 2 on a pre-connect device stops the spinner and shows the play
                        // error toast.
                        if (mDeviceInfo.isNeedPreConnect()) {
                            mRefreshLayout.setRefreshing(false);
                            JAToast.show(GateWayChannelSettingActivity.this, getSourceString(SrcStringManager.SRC_play_error_tips_1));
                        }
                        break;
                    // State 6 is a successful connection; data is requested only when this screen
                    // opened the connection, since otherwise onCreate already asked.
                    case 6:  //连接成功
                        mAlertLl.setVisibility(View.GONE); //关闭弹窗
                        if (isStartConnect) {
                            getData();
                        }
                        break;
                }
            } else if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                handleNetworkReceiver(GateWayChannelSettingActivity.this);
            }
        }
    }
}

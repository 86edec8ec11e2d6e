/*
 * Sends a router SSID and password to one camera so that it joins a new Wi-Fi network, after
 * filling a pick list with the networks it can see. Startup asks the device for its station info
 * over a device session; if that yields nothing, it falls back to multicast discovery and then to
 * a device-side or phone-side Wi-Fi scan, chosen by the reported firmware version. The field mStep
 * tells which background multicast loop should keep running, and each loop stops as soon as mStep
 * moves on. On submit the credentials go out either through a device session or by repeated
 * multicast, and handleComplete then either finishes at once or starts a chain of tasks. That
 * chain (third-party params, LinkVisual bind, add to server, delete temporary device) advances
 * through onTaskChanged and always ends in backToMain.
 */
package com.bravora.modulemain.activity.setting;

import android.animation.Animator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.talrebex.zosicloud.R;
import com.dalvafen.bussiness.device.base.MonitorDevice;
import com.dalvafen.bussiness.device.option.OptionSessionCallback;
import com.dalvafen.bussiness.utils.DeviceTool;
import com.dalvafen.device.dev.DeviceSetupTag;
import com.dalvafen.device.listener.OnTaskChangedListener;
import com.dalvafen.device.pojo.APHotShotInfo;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.dalvafen.device.pojo.MultiCastResponseInfo;
import com.dalvafen.device.pojo.WifiListInfo;
import com.dalvafen.device.receiver.wifi.MulticastHelper;
import com.dalvafen.device.receiver.wifi.WifiConnectReceive;
import com.dalvafen.device.receiver.wifi.WifiEventReceiver;
import com.dalvafen.device.task.base.BaseTask;
import com.dalvafen.device.task.db.TaskDeleteTempDevice;
import com.dalvafen.device.task.dev.TaskBindLinkVisual;
import com.dalvafen.device.task.dev.TaskGetThirdParams;
import com.dalvafen.device.task.http.TaskAddDevice2Server;
import com.dalvafen.device.utils.DeviceHelper;
import com.dalvafen.device.utils.LogcatUtil;
import com.dalvafen.http.api.VRCamOpenApi;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.decoration.CommonItemDecoration;
import com.bravora.commonutils.dialog.AlertToast;
import com.bravora.commonutils.dialog.LoadingDialog;
import com.bravora.commonutils.dialog.ShowTipCommonDialog;
import com.bravora.commonutils.helper.ApplicationHelper;
import com.bravora.commonutils.pojo.DeviceInfo;
import com.bravora.commonutils.pojo.RemoteInfo;
import com.bravora.commonutils.thread.ThreadManager;
import com.bravora.commonutils.utils.AnimatorUtil;
import com.bravora.commonutils.utils.JAGson;
import com.bravora.commonutils.utils.RegularUtil;
import com.bravora.commonutils.utils.ShowWiFiTipUtil;
import com.bravora.commonutils.utils.encryption.EncryptionUtil;
import com.bravora.commonutils.utils.protocol.DeviceProtocolUtil;
import com.bravora.commonutils.weight.JARecyclerView;
import com.bravora.commonutils.weight.JAToast;
import com.bravora.modulemain.R2;
import com.bravora.modulemain.adapter.ConfigWifiListAdapter;
import com.bravora.modulemain.base.BaseSettingActivity;
import com.bravora.modulemain.helper.log.SettingLogger;
import com.bravora.modulesrc.SrcStringManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备配网使用的界面
 */
@Route("com.bravora.modulemain.activity.setting.DeviceWifiInfoActivityV2")
public class DeviceWifiInfoActivityV2 extends BaseSettingActivity implements MulticastHelper.OnMultiCastCallbackListener, ConfigWifiListAdapter.ItemClickListener, OnTaskChangedListener {
    private static final String TAG = "DeviceWifiInfoActivity";
    private static final String ERROR_MSG = "操作失败";
    /**
     * Values for mStep. The discovery loop runs only while mStep is SCAN_DEVICE and the
     * device-list loop only while it is GET_WIFI_LIST_FORM_DEVICE, so assigning any other value
     * ends that loop on its next pass.
     */
    private static final int SCAN_DEVICE = 1;
    private static final int GET_WIFI_LIST_FORM_DEVICE = 2;
    private static final int PARSE_WIFI_LIST = 3;
    private static final int GET_WIFI_LIST_FORM_PHONE = 4;
    /**
     * Request ids written into outgoing multicast messages; onMultiCastCallback reads the id back
     * from each reply to decide which step the reply belongs to.
     */
    private static final int REQUEST_SEARCH_DEVICE = 134489421;
    private static final int REQUEST_SEND_WIFI = 134489351;
    private static final int REQUEST_DEVICE_LOCAL_WIFI = 1473433684;
    /**
     * A device-reported current SSID equal to this value is never shown in the "currently
     * connected" line.
     */
    private static final String BUG_SSID = "123456";
    @BindView(R2.id.main_dc_ssid_list_rv)
    JARecyclerView mSsidListRv;
    @BindView(R2.id.main_dc_refresh_iv)
    ImageView mRefreshIv;
    @BindView(R2.id.main_dc_ssid_tv)
    TextView mInputSsidTv;
    @BindView(R2.id.main_dc_ssid_edt)
    EditText mSSIDEdt;
    @BindView(R2.id.main_dc_pwd_edt)
    EditText mPasswordEdt;
    @BindView(R2.id.main_dc_show_pwd_iv)
    ImageView mEyeIv;
    @BindView(R2.id.main_dc_current_wifi_tv)
    TextView mCurrentWifiTv;
    @BindView(R2.id.main_dc_5g_tip_tv)
    TextView mTipsNot5gTv;
    /**
     * Its alpha is 0.5 while the SSID field is empty and 1.0 otherwise; submission itself is bound
     * to the main_trans_top_right_tv view in onClickNext.
     */
    @BindView(R2.id.main_dc_connect)
    Button mConnectDeviceBtn;

    /**
     * Hidden until a list load finds a non-empty device SSID that is not BUG_SSID.
     */
    @BindView(R2.id.main_dc_no5g_line_ll)
    LinearLayout mCurrentWifiLl;

    /**
     * SSID of the phone's own connection, read once in initData from
     * WifiManager.getConnectionInfo.
     */
    private String mCurrentWifiSSID;
    /**
     * Seeded in initData with the device connect key and UID, and replaced by the DeviceSetupInfo
     * objects that the setup tasks return in onTaskChanged.
     */
    private DeviceSetupInfo mSetupInfo;
    /**
     * When true, onClickNext marks the outgoing network as "WPA", which turns on the 20-character
     * password cap in errorFormatPwd.
     */
    private boolean mCurrentWifiEncrypt;
    /**
     * True from initData until onDestroy; multicast callbacks return early and the
     * sendWifiToDevice loop exits once it is false.
     */
    private boolean mIsRunning;
    private ConfigWifiListAdapter mAdapter;
    private MulticastHelper mHelper;
    private DeviceInfo mDeviceInfo;
    /**
     * Kept in sync with the SSID field by MyEditTextWatcher; onClickNext does nothing while it is
     * false.
     */
    private boolean mIsEnable;
    /**
     * Set once the user taps the manual-input label, so later list loads no longer bring the label
     * back or reset the hint.
     */
    private boolean mClickedInput;
    /**
     * Makes handleComplete run its body only once, even when it is reached from both the multicast
     * reply and the P2P send and retry.
     */
    private boolean mCompleted;
    /**
     * Set after the first P2P send; it blocks a second submit, lets the 3-second retry fire, and
     * stops DeviceRemoteWifiReceiver from rebuilding the list for devices at 0.4 or above.
     */
    private boolean mIsSendingData;
    public static final String BUNDLE_DEVICE_INFO = "device_info";

    /* SSID 和密码数据 */
    private String mDeviceCurrentSSID;
    private String mPwdStr;
    /* 设备版本 */
    private float mCurrentDeviceVersion = 0.1f;
    private WifiListInfo mWifiListInfo;

    /**
     * Created lazily by initWifiReceive, only on the phone-scan fallback path.
     */
    private WifiScanResult mScanResult;
    private WifiManager mWifiManager;
    private WifiEventReceiver mWifiReceiver;

    private ShowTipCommonDialog showTipDialog;
    /**
     * The four tasks are created on first use, reused afterwards, and released in onDestroy.
     */
    private BaseTask mThirdParamTask;
    private BaseTask mBindLinkVisualTask;
    private BaseTask mAddDevice2ServerTask;
    private BaseTask mDeleteTempDeviceTask;
    private MyEditTextWatcher mSSIDTextWatcher;
    /**
     * Built fresh on every submit in onClickNext, so it is null before the first submit.
     */
    private DeviceLocalWifiInfo mWifiInfo;
    /**
     * -1 matches no step constant, so no multicast loop runs before discovery starts.
     */
    private int mStep = -1;

    /* 动画 */
    private Animator mSpinAnimator;
    private boolean mLoadingWifiList;
    private LoadingDialog mLoadingDialog;
    /**
     * Posts the single P2P retry; onDestroy removes its callbacks before nulling it, so a pending
     * retry never runs after destroy.
     */
    private Handler mHandler = new Handler();
    private int mCurrentIndex = 0;

    /**
     * Receives the result of the station-info session from getWifiListFormProtocol. A result of 0
     * triggers updateWifiList; anything else, or a callback arriving after finish, is ignored.
     */
    protected final OptionSessionCallback mGetWifiListCallback = new OptionSessionCallback() {
        @Override
        public void onSessionListener(MonitorDevice device, int result, int param1, int param2) {
            if (isFinishing()) {
                return;
            }
            if (result == 0) {
                updateWifiList();
            }
        }
    };

    /**
     * ButterKnife.bind must come before initData, because initData attaches the watcher to
     * mSSIDEdt and runs it once, which reads both edit texts and the button. initView must also
     * run before the session request, because the list callback ends mSpinAnimator and fills
     * mAdapter.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity_setting_device_wifi_list_v2);

        ButterKnife.bind(this);
        bindFinish();

        initData();
        initView();
        getWifiListFormProtocol();
    }

    @Override
    protected void onDestroy() {
        // Setting mHelper to null also ends the discovery and device-list threads, which test
        // mHelper != null on every pass.
        if (mHelper != null) {
            mHelper.release();
            mHelper = null;
        }
        if (mWifiReceiver != null) {
            mWifiReceiver.setListener(null);
            LocalBroadcastManager.getInstance(this)
                    .unregisterReceiver(mWifiReceiver);
        }
        if (mThirdParamTask != null) {
            mThirdParamTask.release();
            mThirdParamTask = null;
        }
        if (mBindLinkVisualTask != null) {
            mBindLinkVisualTask.release();
            mBindLinkVisualTask = null;
        }
        if (mAddDevice2ServerTask != null) {
            mAddDevice2ServerTask.release();
            mAddDevice2ServerTask = null;
        }
        if (mDeleteTempDeviceTask != null) {
            mDeleteTempDeviceTask.release();
            mDeleteTempDeviceTask = null;
        }
        // With mIsRunning false, the multicast send loop exits and any late multicast callbacks
        // are ignored.
        mIsRunning = false;
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
        super.onDestroy();
    }

    /**
     * Runs before initView, so views are bound here but not yet configured.
     */
    private void initData() {
        mCurrentWifiSSID = null;
        mHelper = new MulticastHelper(getApplicationContext());
        mWifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo connectionInfo = mWifiManager.getConnectionInfo();
        if (connectionInfo != null) {
            mCurrentWifiSSID = connectionInfo.getSSID();
        }
        mSetupInfo = new DeviceSetupInfo();
        // The connect key becomes the device id that multicast replies are matched against in
        // handleMulticastData.
        mSetupInfo.setDeviceId(mDeviceWrapper.getDevice().getConnectKey());
        mSetupInfo.setEseeId(mDeviceWrapper.getUID());

        mIsRunning = true;
        mSSIDTextWatcher = new MyEditTextWatcher();
        // The watcher ignores its argument and reads the fields directly, so calling it with null
        // sets the starting enabled state: disabled, because the SSID field is still empty.
        mSSIDTextWatcher.afterTextChanged(null);
        mSSIDEdt.addTextChangedListener(mSSIDTextWatcher);
        mLoadingWifiList = true;

        // mSettingLogger is not declared in this class; it is inherited and restored here, then
        // used by each P2P send.
        mSettingLogger = SettingLogger.restoreFromMemory();
    }

    private void initView() {
        setBaseTitle(getSourceString(SrcStringManager.SRC_adddevice_configure_network));

        // The refresh icon turns 0 to 359 degrees over 1200 ms. The spin started below stands for
        // "list loading" until one of the list builders or the scan-failure path ends it.
        mSpinAnimator = AnimatorUtil.getRotateTransactionAni(0f, 359f, 1200, mRefreshIv);
        mInputSsidTv.setText(SrcStringManager.SRC_addevice_input);
        mSSIDEdt.setHint(SrcStringManager.SRC_adddevice_search_wifi);
        mSpinAnimator.start();
        mPasswordEdt.setHint(SrcStringManager.SRC_adddevice_input_wifi_password);
        mPasswordEdt.setTransformationMethod(PasswordTransformationMethod.getInstance());


        mRefreshIv.setImageResource(R.mipmap.wifi_refresh_icon);
        mEyeIv.setImageResource(R.mipmap.close_eyes_icon);

        mTipsNot5gTv.setText(SrcStringManager.SRC_addevice_tip_5G);
        mConnectDeviceBtn.setText(SrcStringManager.SRC_me_photo_album_save);

        mAdapter = new ConfigWifiListAdapter(this);
        mAdapter.setItemClickListener(this);
        mSsidListRv.setLayoutManager(new LinearLayoutManager(this));
        mSsidListRv.setHasFixedSize(true);
        // Draws dividers using the line colour, divider height and default padding resources.
        mSsidListRv.addItemDecoration(new CommonItemDecoration(this,
                getResources().getColor(R.color.src_line_c9),
                getResources().getDimensionPixelSize(R.dimen.common_utils_default_divider_height),
                getResources().getDimensionPixelSize(R.dimen.common_utils_default_padding), 0));
        mSsidListRv.setAdapter(mAdapter);
    }

    /**
     * Copies the chosen SSID into the input and puts the cursor at its end, then moves focus to
     * the password field and opens the keyboard. Items with a null SSID are ignored, and header
     * items do not move the adapter's selection mark.
     */
    @Override
    public void clickedItem(int position, APHotShotInfo item, boolean fromHeader) {
        String ssid = item.getSsid();
        if (null != ssid) {
            //设置给输入框
            mSSIDEdt.setText(ssid);
            mSSIDEdt.setSelection(ssid.length());
            //设置给列表标记
            if (!fromHeader) {
                mAdapter.setCurrentSSID(ssid);
                mAdapter.notifyDataSetChanged();
            }
            InputMethodManager systemService = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (null != systemService) {
                mPasswordEdt.requestFocus();
                systemService.showSoftInput(mPasswordEdt, 0);
            }
        }
    }

    /**
     * Any task timeout abandons the whole flow with a generic failure and returns false.
     */
    @Override
    public boolean onTaskTimeout(DeviceSetupTag tag, Object param, long timeoutCount) {
        backToMain("操作失败");
        return false;
    }

    @Override
    public void onTaskChanged(DeviceSetupTag tag, Object param, boolean ok) {
        // Each tag is one step of the chain started by execThirdParamTask; a step that succeeds
        // starts the next, and any failure leaves through backToMain.
        switch (tag) {
            case THIRD_DEVICE_PARAMS:
                if (param instanceof Integer) {
                    int result = (Integer) param;
                    // Of the Integer results only -32 aborts; any other Integer is ignored and the
                    // task keeps its own course.
                    if (result == -32) {
                        backToMain("操作失败");
                    }
                } else if (param instanceof DeviceSetupInfo) {
                    mSetupInfo = (DeviceSetupInfo) param;
                    // The bind step runs only when third-device info is present and its channel is
                    // "2"; any other value ends with the generic failure.
                    if (mSetupInfo.getThirdDeviceInfo() != null && mSetupInfo.getThirdDeviceInfo().getThirdChannel().equals("2")) {
                        execBindLinkVisualTask();
                    } else {
                        backToMain("操作失败");
                    }
                }
                break;

            case LINKVISUAL_BIND: {
                if (param instanceof Integer) {
                    int result = (Integer) param;
                    // -39 and -38 show specific messages; -36 to -33 show the generic failure;
                    // other codes fall to default and are ignored.
                    switch (result) {
                        case -39:
                            backToMain(getSourceString(SrcStringManager.SRC_device_monopolized_other));
                            break;
                        case -38:
                            backToMain(getSourceString(SrcStringManager.SRC_adddevice_linkvisual_device));
                            break;
                        case -36:
                        case -35:
                        case -34:
                        case -33:
                            backToMain("操作失败");
                            break;
                        default:
                            break;
                    }
                } else if (param instanceof DeviceSetupInfo) {
                    mSetupInfo = (DeviceSetupInfo) param;
                    // A temporary device is registered on the server and its temporary record
                    // deleted; for any other device the list entry is removed and success is shown
                    // at once.
                    if (mDeviceWrapper.isTemporaryDev()) {
                        execTAddDevice2ServerTask(mDeviceWrapper);
                    } else {
                        DeviceListManager.getDefault().removeDevice(mSetupInfo.getEseeId());
                        backToMain(getSourceString(SrcStringManager.SRC_deviceSetting_Change_WIFI_modified_success));
                    }
                }
                break;
            }
            case ADD_TO_SERVER: {
                // A null param counts as success for the server step and moves on to deleting the
                // temporary device; any non-null param is a failure.
                if (param == null) {
                    execDeleteTempDeviceTask();
                } else {
                    backToMain("操作失败");
                }
                break;
            }
            case DELETE_TEMP_DEVICE: {
                // Whatever the delete step reports, the flow removes the list entry and reports
                // success.
                DeviceListManager.getDefault().removeDevice(mSetupInfo.getEseeId());
                backToMain(getSourceString(SrcStringManager.SRC_deviceSetting_Change_WIFI_modified_success));
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onTaskError(DeviceSetupTag tag, Object error) {
        backToMain("操作失败");
    }

    /**
     * Starts the chain, passing mSetupInfo and 60000L as its first argument where the other tasks
     * pass 0.
     */
    private void execThirdParamTask() {
        if (mThirdParamTask == null) {
            mThirdParamTask = new TaskGetThirdParams(this, DeviceSetupTag.THIRD_DEVICE_PARAMS, 0);
            mThirdParamTask.setCallback(this);
        }
        // A task that is already running is not started again, so a repeated call does not run it
        // twice.
        if (!mThirdParamTask.isRunning()) {
            mThirdParamTask.exec(60000L, mSetupInfo, 1);
        }
    }

    private void execBindLinkVisualTask() {
        if (mBindLinkVisualTask == null) {
            mBindLinkVisualTask = new TaskBindLinkVisual(this, DeviceSetupTag.LINKVISUAL_BIND, 0);
            mBindLinkVisualTask.setCallback(this);
        }
        if (!mBindLinkVisualTask.isRunning()) {
            mBindLinkVisualTask.exec(0, mSetupInfo, true);
        }
    }

    /**
     * Before the task runs, the server-side details from the wrapper (user, password, nickname,
     * type, channel count, device id) are copied into mSetupInfo, which is then sent together with
     * the cached access token.
     */
    private void execTAddDevice2ServerTask(DeviceWrapper deviceWrapper) {
        if (mAddDevice2ServerTask == null) {
            mAddDevice2ServerTask = new TaskAddDevice2Server(this, DeviceSetupTag.ADD_TO_SERVER, 0);
            mAddDevice2ServerTask.setCallback(this);
        }

        if (!mAddDevice2ServerTask.isRunning()) {
            mSetupInfo.setEseeId(deviceWrapper.getUID());
            com.dalvafen.http.pojo.device.DeviceInfo deviceInfo = deviceWrapper.getInfo();
            mSetupInfo.setDeviceUser(deviceInfo.getDevice_user());
            mSetupInfo.setDevicePassword(deviceInfo.getDevice_password());
            mSetupInfo.setDeviceNick(deviceInfo.getNickname());
            mSetupInfo.setDeviceType(deviceInfo.getDevicetype());
            mSetupInfo.setChannelCount(deviceInfo.getChannel_count());
            mSetupInfo.setlDeviceId(deviceInfo.getDevice_id());
            /* 执行添加到服务器任务 */
            mAddDevice2ServerTask.exec(0, UserCache.getInstance().getAccessToken(), mSetupInfo);
        }
    }

    /**
     * Deletes the temporary device by the server device id from the wrapper.
     */
    private void execDeleteTempDeviceTask() {
        if (mDeleteTempDeviceTask == null) {
            mDeleteTempDeviceTask = new TaskDeleteTempDevice(this, DeviceSetupTag.DELETE_TEMP_DEVICE, 0);
            mDeleteTempDeviceTask.setCallback(this);
        }

        if (!mDeleteTempDeviceTask.isRunning()) {
            mDeleteTempDeviceTask.exec(0,mDeviceWrapper.getInfo().getDevice_id());
            Log.d("aaaaa", "execDeleteTempDeviceTask: deviceID"+ mDeviceWrapper.getInfo().getDevice_id());
        }
    }

    /**
     * A running spin means a list request is still in flight, so the tap is ignored. Otherwise the
     * spin restarts and the station-info session is requested again.
     */
    @OnClick(R2.id.main_dc_refresh_iv)
    void onClickRefresh() {
        if (mSpinAnimator != null) {
            if (mSpinAnimator.isRunning()) {
                return;
            }
            mSpinAnimator.start();
        }

        getWifiListFormProtocol();
    }

    /**
     * Turns the phone's Wi-Fi on when it is off, and gives up with a toast if the enable call
     * returns false, because discovery goes out over the Wi-Fi multicast.
     */
    private void scanDevice() {
        if (!mWifiManager.isWifiEnabled()) {
            if (!mWifiManager.setWifiEnabled(true)) {
                JAToast.show(this, "获取Wi-Fi权限失败");
                return;
            }
        }

        sendDiscoverProtocol();
    }

    /**
     * Registers the receive listener only once. It builds the discovery message with command 100
     * and REQUEST_SEARCH_DEVICE, and sets mStep before the thread starts so that the loop
     * condition holds on its first check.
     */
    private void sendDiscoverProtocol() {
        if (!mHelper.isReceiverRegistered()) {
            mHelper.registerReceiveListener(this, false, true);
        }

        String msg = DeviceProtocolUtil
                .getString(100, REQUEST_SEARCH_DEVICE);

        LogcatUtil.d(TAG, "sendDiscoverProtocol--------->" + msg);

        mStep = SCAN_DEVICE;
        //每隔3秒发送一次
        startSendDiscoverProtocol(msg, 3000);
    }

    /**
     * Posts the same message at each interval until mStep leaves SCAN_DEVICE, mHelper becomes
     * null, or the thread is interrupted. With 3000 ms, posts go out at 0, 3 and 6 s; after the
     * sleep that ends near 9 s timeCount is 2, so the LAN hint is shown once and never again,
     * because the counter only grows.
     */
    private void startSendDiscoverProtocol(final String defaultMsg, final long timeInterval) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                int timeCount = 0;
                while (mStep == SCAN_DEVICE && mHelper != null) {
                    mHelper.postData(defaultMsg, MulticastHelper.DEFAULT_PORT);
                    Log.i(TAG, "=============>发送协议.......");
                    try {
                        Thread.sleep(timeInterval);
                        if (timeCount == 2){
                            JAToast.show(DeviceWifiInfoActivityV2.this, SrcStringManager.SRC_device_connect_LAN);
                        }
                        timeCount += 1;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        break;
                    }
                }

            }
        }).start();
    }

    /**
     * Routes each multicast reply by its request id. Returns true for a Wi-Fi acknowledgement or
     * when the screen has stopped, returns the result of the step handlers, and returns false for
     * ignored or unparseable messages.
     */
    @Override
    public boolean onMultiCastCallback(String received) {
        if (!mIsRunning) {
            return true;
        }
        Log.i(TAG, "onMultiCastCallback: ---------->组播回调回调回调" + received);
        try {
            int requestID;
            JSONObject result = null;
            // Text that contains "fromApp" takes its id from "requestID", and the app's own echoed
            // messages (fromApp true) are dropped. Other replies take "id" and "result", so only
            // those can carry a Wi-Fi list; for the first kind, result stays null and
            // parseWifiList returns false.
            if (received.contains("fromApp")) {
                JSONObject object = new JSONObject(received);
                boolean fromApp = object.optBoolean("fromApp");
                if (fromApp) {
                    return false;
                }
                requestID = object.optInt("requestID");
            } else {
                JSONObject object = new JSONObject(received);
                requestID = object.optInt("id");
                result = object
                        .optJSONObject("result");
            }


            /* 接收配网成功的消息 */
            if (requestID == REQUEST_SEND_WIFI) {
                /* 配网成功 */
                synchronized (this) {
                    if (mIsRunning) {
                        LogcatUtil.d(TAG, "OnMultiCastCallBack: --> 设备已接收wifi密码");
                        handleComplete();
                    }
                }
                return true;
            } else if (requestID == REQUEST_SEARCH_DEVICE && mStep == SCAN_DEVICE) {
                return handleMulticastData(received, JAGson.getInstance().fromJson(received, MultiCastResponseInfo.class));
            } else if (requestID == REQUEST_DEVICE_LOCAL_WIFI && mStep == GET_WIFI_LIST_FORM_DEVICE) {
                LogcatUtil.d(TAG, "=============>搜索到WiFi列表");
                return parseWifiList(result);
            }
        } catch (Exception e) {
            Log.i(TAG, "onMultiCastCallback:==========>" + e.toString());
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Acts only on a device reply to the search that matches our device id; replies from other
     * devices return false. The reported version picks the list source: "0.5" parses to 0.5 >=
     * 0.4, so the device is asked for its list; "0.3" falls back to the phone scan. A non-numeric
     * version throws and is caught in onMultiCastCallback. Either branch changes mStep, which ends
     * the discovery loop. Always returns false.
     */
    private boolean handleMulticastData(String received, MultiCastResponseInfo multiCastResponse) {
        if (multiCastResponse != null && !multiCastResponse.isFromApp() && multiCastResponse.getRequestID() == REQUEST_SEARCH_DEVICE && mSetupInfo != null) {
            if (!multiCastResponse.getDeviceID().equals(mSetupInfo.getDeviceId())) {
                return false;
            }

            synchronized (this) {
                if (mIsRunning) {
                    DeviceHelper.handleMulticastData(multiCastResponse, mSetupInfo);
                    Log.d(TAG, "========>搜索到该设备");
                    mCurrentDeviceVersion = Float.valueOf(multiCastResponse.getVersion());
                    if (mCurrentDeviceVersion >= 0.4f) {
                        Log.i(TAG, "handleMulticastData: ---------> 设备回复WIFI列表");
                        getWifiListFormDevice();
                    } else {
                        Log.i(TAG, "handleMulticastData: ---------> 获取手机WIFI列表");
                        getPhoneWifiListForDevice();
                    }
                }
            }
        }
        return false;
    }

    /**
     * Both objects are made lazily and the receiver is registered once with LocalBroadcastManager
     * for scan-result broadcasts; onDestroy unregisters it.
     */
    private void initWifiReceive() {
        if (mScanResult == null) {
            mScanResult = new WifiScanResult(this);
        }
        if (mWifiReceiver == null) {
            mWifiReceiver = new WifiEventReceiver();
            mWifiReceiver.setListener(mScanResult);
            IntentFilter filter = new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
            LocalBroadcastManager.getInstance(this)
                    .registerReceiver(mWifiReceiver, filter);
        }
    }

    /**
     * 获取手机的WiFi列表
     */
    private void getPhoneWifiListForDevice() {
        // Setting the step stops both the discovery and device-list loops. The fresh WifiListInfo
        // supplies the BSSIDs that onWifiScan leaves out.
        initWifiReceive();
        mStep = GET_WIFI_LIST_FORM_PHONE;
        mWifiListInfo = new WifiListInfo();
        mScanResult.startScan();
    }

    /**
     * Sets the step first, then posts command 107 with the device id every second until a list is
     * parsed or the step changes. An interruption is only logged and does not end the loop.
     */
    private void getWifiListFormDevice() {
        mStep = GET_WIFI_LIST_FORM_DEVICE;

        final String msg = DeviceProtocolUtil.getString(107,
                mSetupInfo.getDeviceId(), REQUEST_DEVICE_LOCAL_WIFI);

        LogcatUtil.d(TAG, "===========>搜索WIFI协议: " + msg);

        new Thread(new Runnable() {
            @Override
            public void run() {
                while (mStep == GET_WIFI_LIST_FORM_DEVICE && mHelper != null) {
                    mHelper.postData(msg, MulticastHelper.DEFAULT_PORT);
                    LogcatUtil.d(TAG, "===========> 获取wifi列表中...");
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    /**
     * Opens a password-authenticated get session that closes when finished, asks for the wireless
     * station data, and reports to mGetWifiListCallback.
     */
    private void getWifiListFormProtocol() {
        mDeviceOption.newGetSession()
                .usePassword()
                .closeAfterFinish()
                .addListener(mGetWifiListCallback)
                .appendWirelessStation()
                .commit();
    }

    /**
     * A non-null device SSID means the device gave station info over the session. The version is
     * then forced to 0.4, so submit uses P2P, and SSIDs are sent Base64-encoded. needScan set to
     * false skips the multicast fallback; any exception, even after some fields were set, falls
     * back to scanDevice.
     */
    private void updateWifiList() {
        try {
            boolean needScan = true;
            if (mDeviceOption.getWirelessSSID() != null) {
                mCurrentDeviceVersion = 0.4f;
                mSetupInfo.setSSIDNeedEncrypt(true);
                // The device SSID may arrive either Base64-encoded or plain; only text that
                // matches the Base64 pattern is decoded.
                if (isBase64(mDeviceOption.getWirelessSSID())) {
                    mDeviceCurrentSSID = EncryptionUtil.decodeBase64(mDeviceOption.getWirelessSSID());
                } else {
                    mDeviceCurrentSSID = mDeviceOption.getWirelessSSID();
                }

                needScan = false;

                Log.d(TAG, "updateWifiList: " + mDeviceOption.getWirelessAPs());
                List<RemoteInfo.APsClass> aPs = JSONArray.parseArray(mDeviceOption.getWirelessAPs(), RemoteInfo.APsClass.class);
                List<DeviceLocalWifiInfo> tmpList = new ArrayList<>();
                for (int i = 0; i < aPs.size(); i++) {
                    // Entries whose SSID decodes to null are dropped, and an encrypted flag is
                    // stored as "WPA" for the list item.
                    String ssid = EncryptionUtil.decodeBase64(aPs.get(i).getSsid());
                    boolean ifEncrypt = aPs.get(i).isEncrypt();
                    if (ssid != null) {
                        DeviceLocalWifiInfo info = new DeviceLocalWifiInfo();
                        info.setSsid(ssid);
                        if (ifEncrypt) {
                            info.setEncrypt("WPA");
                        }
                        tmpList.add(info);
                    }
                }
                // Adapter and view changes must run on the main thread, because this can run on a
                // session callback thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mSpinAnimator.end();
                        mLoadingWifiList = false;
                        if (mAdapter != null) {
                            mAdapter.setAPList(tmpList);
                            mAdapter.notifyDataSetChanged();
                        }

                        /* 刷新输入框提示 */
                        if (!mClickedInput) {
                            mInputSsidTv.setVisibility(View.VISIBLE);
                            mSSIDEdt.setHint(SrcStringManager.SRC_addevice_select_router_WiFi);
                        }
                        // The "connected to" line appears only for a non-empty SSID other than
                        // BUG_SSID.
                        if (mDeviceCurrentSSID != null && !"".equals(mDeviceCurrentSSID) && !BUG_SSID.equals(mDeviceCurrentSSID)) {
                            mCurrentWifiLl.setVisibility(View.VISIBLE);
                            mCurrentWifiTv.setText(getSourceString(SrcStringManager.SRC_device_wifi_connect) + mDeviceCurrentSSID);
                        }
                    }
                });
            }
            if (needScan) {
                //使用手机WIFI列表, 兼容老固件
                scanDevice();
            }
        } catch (Exception e) {
            e.printStackTrace();
            //使用手机WIFI列表, 兼容老固件
            scanDevice();
        }
    }

    /**
     * Builds the list from a device multicast reply. Returns true and sets mStep to
     * PARSE_WIFI_LIST (which ends the 1-second request loop) only when "APs" holds at least one
     * entry. A missing or empty array switches to the phone scan. A missing rssi, bssid or encrypt
     * key throws, is caught, and returns false without changing mStep, so the device keeps being
     * asked.
     */
    private boolean parseWifiList(JSONObject result) {
        if (result == null) {
            return false;
        }
        try {
            org.json.JSONArray apsArray;
            if ((apsArray = result.optJSONArray("APs")) != null && apsArray.length() > 0) {

                List<DeviceLocalWifiInfo> tmpList = new ArrayList<>();
                for (int i = 0; i < apsArray.length(); i++) {

                    String ssid = EncryptionUtil.decodeBase64(apsArray.getJSONObject(i).getString("ssid"));
                    if (ssid != null) {
                        // SSIDs starting with "IPC" or "NOIP" are skipped, so they never appear as
                        // choices.
                        if (ssid.startsWith("IPC") || ssid.startsWith("NOIP")) {
                            continue;
                        }

                        int rssi = apsArray.getJSONObject(i).getInt("rssi");
                        String bssid = apsArray.getJSONObject(i).getString("bssid");
                        String encrypt = apsArray.getJSONObject(i).getString("encrypt");

                        //加入到列表中
                        DeviceLocalWifiInfo info = new DeviceLocalWifiInfo();
                        info.setSsid(ssid);
                        info.setRssi(rssi);
                        info.setEncrypt(encrypt);

                        tmpList.add(info);

                        if (!TextUtils.isEmpty(mCurrentWifiSSID) && mCurrentWifiSSID.equals(ssid)) {
                            String tmpEncrypt = mCurrentWifiSSID;
                        }
                    }
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mSpinAnimator.end();
                        mLoadingWifiList = false;
                        if (mAdapter != null) {
                            mAdapter.setAPList(tmpList);
                            mAdapter.notifyDataSetChanged();
                        }
                        /* 刷新输入框提示 */
                        if (!mClickedInput) {
                            mInputSsidTv.setVisibility(View.VISIBLE);
                            mSSIDEdt.setHint(SrcStringManager.SRC_addevice_select_router_WiFi);
                        }
                        if (mDeviceCurrentSSID != null && !"".equals(mDeviceCurrentSSID) && !BUG_SSID.equals(mDeviceCurrentSSID)) {
                            mCurrentWifiLl.setVisibility(View.VISIBLE);
                            mCurrentWifiTv.setText(getSourceString(SrcStringManager.SRC_device_wifi_connect) + mDeviceCurrentSSID);
                        }
                    }
                });

                mStep = PARSE_WIFI_LIST;

                return true;
            } else {
                //使用手机WIFI列表, 兼容老固件
                getPhoneWifiListForDevice();
                return false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Receives scan-complete events through WifiEventReceiver and builds the list from the phone's
     * own scan, used when the device cannot report networks itself.
     */
    private class WifiScanResult extends WifiConnectReceive {

        public WifiScanResult(Context context) {
            super(context);
        }

        @Override
        public void onWifiScan(Intent intent) {
            WifiManager wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
            List<ScanResult> results = null;

            try {
                // getScanResults can throw SecurityException when location permission is missing;
                // the results then stay null and the branch below reports a permission failure and
                // stops the spinner.
                results = wifiManager.getScanResults();
            } catch (SecurityException e) {
            }

            if (results == null) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mSpinAnimator.end();
                        mLoadingWifiList = false;
                        JAToast.show(DeviceWifiInfoActivityV2.this, "获取Wi-Fi权限失败");
                    }
                });
                return;
            }

            List<ScanResult> appList = mWifiListInfo.getUserWifiList();
            List<DeviceLocalWifiInfo> tmpList = new ArrayList<>();

            boolean isSameWifi;
            for (ScanResult src : results) {
                //对列表进行筛选
                if (TextUtils.isEmpty(src.SSID)) {
                    continue;
                }
                Log.d(TAG, "onWifiScan: SSID = " + src.SSID);

                // Drops networks that DeviceTool.isEseeDevice accepts and any network at 5000 MHz
                // or above: a 2437 MHz channel is kept, and 5180 MHz is dropped.
                if (DeviceTool.isEseeDevice(src.SSID)
                        || src.frequency >= 5000) {
                    continue;
                }

                isSameWifi = false;
                // A network whose BSSID is in the user Wi-Fi list of mWifiListInfo is left out as
                // well.
                for (ScanResult dst : appList) {
                    if (dst.BSSID.equals(src.BSSID)) {
                        isSameWifi = true;
                        break;
                    }
                }
                if (isSameWifi) {
                    continue;
                }
                DeviceLocalWifiInfo info = new DeviceLocalWifiInfo();
                info.setSsid(src.SSID);
                // The raw scan capabilities text is stored as the item's encryption value.
                info.setEncrypt(src.capabilities);
                tmpList.add(info);
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mSpinAnimator.end();
                    mLoadingWifiList = false;
                    if (mAdapter != null) {
                        mAdapter.setAPList(tmpList);
                        mAdapter.notifyDataSetChanged();
                    }
                    /* 刷新输入框提示 */
                    if (!mClickedInput) {
                        mInputSsidTv.setVisibility(View.VISIBLE);
                        mSSIDEdt.setHint(SrcStringManager.SRC_addevice_select_router_WiFi);
                    }
                    if (mDeviceCurrentSSID != null && !"".equals(mDeviceCurrentSSID) && !BUG_SSID.equals(mDeviceCurrentSSID)) {
                        mCurrentWifiLl.setVisibility(View.VISIBLE);
                        mCurrentWifiTv.setText(getSourceString(SrcStringManager.SRC_device_wifi_connect) + mDeviceCurrentSSID);
                    }
                }
            });
        }
    }

    /**
     * Switches to typing an SSID by hand: hides the label, changes the hint, focuses the field
     * with the cursor at the end, and sets mClickedInput so list loads no longer undo this.
     */
    @OnClick(R2.id.main_dc_ssid_tv)
    void onClickInput() {
        mInputSsidTv.setVisibility(View.INVISIBLE);
        mSSIDEdt.setSelection(mSSIDEdt.getText().length());
        mSSIDEdt.setHint(SrcStringManager.SRC_addevice_input_router_WiFi);
        InputMethodManager systemService = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (null != systemService) {
            mSSIDEdt.requestFocus();
            systemService.showSoftInput(mSSIDEdt, 0);
        }

        mClickedInput = true;
    }

    /**
     * Toggles between masked and plain password by comparing against the shared
     * HideReturnsTransformationMethod instance, swaps the eye icon, and keeps the cursor at the
     * end after the switch.
     */
    @OnClick(R2.id.main_dc_show_pwd_iv)
    public void onEyeClicked() {
        if (mPasswordEdt.getTransformationMethod() == HideReturnsTransformationMethod.getInstance()) {
            mPasswordEdt.setTransformationMethod(PasswordTransformationMethod.getInstance());
            mEyeIv.setImageResource(R.mipmap.close_eyes_icon);
        } else {
            mPasswordEdt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            mEyeIv.setImageResource(R.mipmap.show_icon);
        }
        mPasswordEdt.setSelection(mPasswordEdt.getText().length());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Uses the SSID as typed, while the watcher enables the button only for a non-blank trimmed
     * SSID. The password must be 8 to 128 characters: 7 characters opens the tip dialog, and 8
     * continues to errorFormatPwd. An empty password therefore always opens the dialog. A version
     * of 0.4 or above sends by P2P session; anything lower sends by multicast.
     */
    @OnClick(R2.id.main_trans_top_right_tv)
    void onClickNext(View view) {
        if (!mIsEnable){
            return;
        }

        // Hides the keyboard only when some view has focus and a window token.
        if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            InputMethodManager systemService = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (null != systemService) {
                systemService.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }

        String ssid = mSSIDEdt.getText().toString();

        if (TextUtils.isEmpty(ssid)) {
            JAToast.show(this, getSourceString(SrcStringManager.SRC_addDevice_WIFI_name_input));
            return;
        }
        mWifiInfo = new DeviceLocalWifiInfo();
        // Carries the SSID-encoding flag and the version decided during list loading, so the send
        // method matches how the list was obtained.
        mWifiInfo.setEncryptFlag(mSetupInfo.isSSIDNeedEncrypt());
        mWifiInfo.setDeviceId(mSetupInfo.getDeviceId());
        mWifiInfo.setSsid(ssid);
        mWifiInfo.setVersion(mCurrentDeviceVersion);

        if (mCurrentWifiEncrypt) {
            mWifiInfo.setEncrypt("WPA");
        }

        mPwdStr = mPasswordEdt.getText().toString();

        if (mPwdStr.length() < 8 || mPwdStr.length() > 128) {
            ShowTipDialog();
        } else {
            if(errorFormatPwd(mPwdStr)){
                return;
            }

            if (mLoadingDialog == null) {
                mLoadingDialog = new LoadingDialog(this);
            }

            mLoadingDialog.show();

            if (mWifiInfo.getVersion() >= 0.4f) {
                sendWifiToDeviceByP2P();
            } else {
                sendWifiToDevice();
            }
        }

    }

    /**
     * Parses a remote-data message in the same way as the session path, but only when it contains
     * "wifiStationCanSet" and that capability is true. Any failure is only logged here, with no
     * fallback scan; it is called from DeviceRemoteWifiReceiver.
     */
    private void updateWifiList(String message) {
        if (message == null) {
            return;
        }

        try {
            Log.i(TAG, "updateWifiList: ------->" + message);
            boolean needScan = true;
            if (message.contains("\"wifiStationCanSet\"")) {
                RemoteInfo remoteInfo = JAGson.getInstance().fromJson(message, RemoteInfo.class);
                if (remoteInfo.getCapabilitySet().isWifiStationCanSet()) {
                    mCurrentDeviceVersion = 0.4f;
                    mSetupInfo.setSSIDNeedEncrypt(true);
                    if (isBase64(remoteInfo.getIPCam().getWirelessStation().getSsid())) {
                        mDeviceCurrentSSID = EncryptionUtil.decodeBase64(remoteInfo.getIPCam().getWirelessStation().getSsid());
                    } else {
                        mDeviceCurrentSSID = remoteInfo.getIPCam().getWirelessStation().getSsid();
                    }
                    needScan = false;
                    // The list and each entry are read through the same getter chain; SSIDs that
                    // decode to null are dropped, and encrypted entries become "WPA".
                    List<RemoteInfo.APsClass> aPs = remoteInfo.getIPCam().getWirelessStation().getAPs();
                    List<DeviceLocalWifiInfo> tmpList = new ArrayList<>();
                    for (int i = 0; i < aPs.size(); i++) {
                        String ssid = EncryptionUtil.decodeBase64((remoteInfo.getIPCam().getWirelessStation().getAPs().get(i)).getSsid());
                        boolean ifEncrypt = remoteInfo.getIPCam().getWirelessStation().getAPs().get(i).isEncrypt();
                        if (ssid != null) {
                            DeviceLocalWifiInfo info = new DeviceLocalWifiInfo();
                            info.setSsid(ssid);
                            if (ifEncrypt) {
                                info.setEncrypt("WPA");
                            }
                            tmpList.add(info);
                        }
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mSpinAnimator.end();
                            mLoadingWifiList = false;
                            if (mAdapter != null) {
                                mAdapter.setAPList(tmpList);
                                mAdapter.notifyDataSetChanged();
                            }

                            /* 刷新输入框提示 */
                            if (!mClickedInput) {
                                mInputSsidTv.setVisibility(View.VISIBLE);
                                mSSIDEdt.setHint(SrcStringManager.SRC_addevice_select_router_WiFi);
                            }

                            if (mDeviceCurrentSSID != null && !"".equals(mDeviceCurrentSSID) && !BUG_SSID.equals(mDeviceCurrentSSID)) {
                                mCurrentWifiLl.setVisibility(View.VISIBLE);
                                mCurrentWifiTv.setText(getSourceString(SrcStringManager.SRC_device_wifi_connect) + mDeviceCurrentSSID);
                            }
                        }
                    });
                }
            }
            if (needScan) {
                //使用手机WIFI列表, 兼容老固件
                scanDevice();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /* P2P模式设置WiFi */
    private void sendWifiToDeviceByP2P() {
        if (mIsSendingData) {
            return;
        }
        final String wifiSSID = EncryptionUtil.encodeBase64(mWifiInfo.getSsid());
        final String wifiPWD = EncryptionUtil.encodeBase64(mPwdStr);

        mSettingLogger.changeWifi();
        mDeviceOption.newSetSession()
                .usePassword()
                .closeAfterFinish()
                .modifyWifi(wifiSSID, wifiPWD, isNeedAddByLv() ? VRCamOpenApi.REAL_APP_BUNDLE : "")
                .commit();
        handleComplete();
        // Set after the first send so that the delayed retry sees it and a second submit returns
        // early.
        mIsSendingData = true;

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mIsSendingData) {
                    mSettingLogger.changeWifi();
                    mDeviceOption.newSetSession()
                            .usePassword()
                            .closeAfterFinish()
                            .modifyWifi(wifiSSID, wifiPWD, isNeedAddByLv() ? VRCamOpenApi.REAL_APP_BUNDLE : "")
                            .commit();
                    handleComplete();
                }
            }
        }, 3000);
    }

    /**
     * 通过组播配网
     */
    private void sendWifiToDevice() {
        if (!mHelper.isReceiverRegistered()) {
            mHelper.registerReceiveListener(this, false, true);
        }
        String ssidAfter;
        if (mWifiInfo.isEncryptFlag()) {
            ssidAfter = EncryptionUtil.encodeBase64(mWifiInfo.getSsid());
        } else {
            ssidAfter = mWifiInfo.getSsid();
        }
        /* Base64 编码密码 */
        String pwdAfter = EncryptionUtil.encodeBase64(mPwdStr);

        final String msg = DeviceProtocolUtil.getString(101, REQUEST_SEND_WIFI,
                mWifiInfo.getDeviceId(), ssidAfter, pwdAfter, VRCamOpenApi.REAL_APP_BUNDLE);

        LogcatUtil.d(TAG, "sendWifiInfoToDevice: --> msg sent");

        new Thread(new Runnable() {
            @Override
            public void run() {
                while (mIsRunning) {
                    // Reads mHelper once into a local, so a null set by onDestroy between the
                    // check and postData cannot be used.
                    MulticastHelper helper = mHelper;
                    if (helper == null) {
                        break;
                    }
                    helper.postData(msg, MulticastHelper.DEFAULT_PORT);
                    LogcatUtil.d(TAG, "------>配置协议发送中.....");
                    try {
                        Thread.sleep(3000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        break;
                    }
                }
            }
        })
                .start();
    }


    /**
     * Returns true to block the submit. When the network is marked WPA, more than 20 characters is
     * refused (21 shows a toast). When an encryption value exists without "WPA", mPwdStr is
     * cleared so an empty password is sent, though the Chinese-character check below still tests
     * the text that was typed. With no encryption value, only the Chinese-character rule applies.
     */
    private boolean errorFormatPwd(String pwdStr) {
        if (mWifiInfo != null && mWifiInfo.getEncrypt() != null) {
            if (mWifiInfo.getEncrypt().contains("WPA")) {
                if (pwdStr.length() > 20) {
                    JAToast.show(this, getSourceString(SrcStringManager.SRC_password_tips_length));
                    return true;
                }
            } else {
                mPwdStr = "";
            }
        }
        /* 不能包含中文 */
        if (RegularUtil.isContainChinese(pwdStr)) {
            AlertToast.makeText(this, getSourceString(SrcStringManager.SRC_cannot_contain_chinese), Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }

    /**
     * Runs its body once: it records the Wi-Fi-change event, then starts the LinkVisual task chain
     * for qualifying devices or reports success directly.
     */
    private void handleComplete() {
        if (mCompleted) {
            return;
        }
        mCompleted = true;
        recordChangeWifiAndUpload();
        if (isNeedAddByLv()) {
            execThirdParamTask();
        } else {
            backToMain(getSourceString(SrcStringManager.SRC_deviceSetting_Change_WIFI_modified_success));
        }
    }

    /**
     * True only for a device that is not yet LinkVisual but has LinkVisual capability in either
     * the wrapper or the device options; a device that already is LinkVisual always gets false.
     */
    private boolean isNeedAddByLv() {
        return !mDeviceWrapper.isLvDevice()
                && (mDeviceWrapper.isHasLvCapabilities()
                || mDevice.getOptions().isSupportLv());
    }

    /**
     * Every exit path ends here, on the main thread: it closes the loading dialog, shows the
     * message, returns to the main activity with FLAG_ACTIVITY_CLEAR_TOP, and broadcasts
     * "DEVICE_WIFI_CHANGED" locally.
     */
    private void backToMain(final String info) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mLoadingDialog.dismiss();
                JAToast.show(DeviceWifiInfoActivityV2.this, info);
                Router.build("com.bravora.modulemain.activity.MainActivity")
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .go(DeviceWifiInfoActivityV2.this);
                LocalBroadcastManager.getInstance(DeviceWifiInfoActivityV2.this)
                        .sendBroadcast(new Intent("DEVICE_WIFI_CHANGED"));
            }
        });
    }

    /**
     * Runs on a ThreadManager pool thread, so the UI thread does not wait: it adds {"ChangeWiFi":
     * 1} under "DeviceSettings" and then asks the listener to upload.
     */
    private void recordChangeWifiAndUpload() {
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                HashMap<String, Object> eventMap = new HashMap<>();
                eventMap.put("ChangeWiFi", 1);
                ApplicationHelper.getLogEventListener().addData("DeviceSettings", eventMap);
                ApplicationHelper.getLogEventListener().uploadData();
            }
        });
    }

    /**
     * Only afterTextChanged does work. It decides enablement from the trimmed SSID alone, so "  "
     * leaves the button disabled at alpha 0.5.
     */
    private class MyEditTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String ssid = mSSIDEdt.getText().toString().trim();
            String pwd = mPasswordEdt.getText().toString();

            if (TextUtils.isEmpty(ssid) || ssid.length() <= 0) {
                mIsEnable = false;
                mConnectDeviceBtn.setAlpha(0.5f);
            } else {
                mIsEnable = true;
                mConnectDeviceBtn.setAlpha(1.0f);
            }
        }
    }


    /**
     * Requires groups of four characters from the Base64 alphabet, with the last group allowing
     * "=" or "==" padding, so the length must be a multiple of 4. "YWJj" and "YWI=" match, while
     * "abc" (3 characters) and "ab=c" (padding in the middle) do not. Empty or null text returns
     * false.
     */
    private static boolean isBase64(String str1) {
        if (TextUtils.isEmpty(str1)) {
            return false;
        } else {
            String str = "^([A-Za-z0-9+/]{4})*([A-Za-z0-9+/]{4}|[A-Za-z0-9+/]{3}=|[A-Za-z0-9+/]{2}==)$";
            return Pattern.matches(str, str1);
        }
    }

    /**
     * One type serves both as a list item in the adapter and as the outgoing request in
     * onClickNext, where deviceId and version pick the send path.
     */
    public static class DeviceLocalWifiInfo extends APHotShotInfo {
        //用于Adpter
        private String deviceId;
        //用于上层逻辑判断
        private float version;

        public String getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public float getVersion() {
            return version;
        }

        public void setVersion(float version) {
            this.version = version;
        }
    }

    /**
     * Handles "ja_result_remote_data" broadcasts for this device. The ids match when equal or when
     * the connect key contains the received id, for example key "ABC123-x" and id "ABC123". The
     * first test short-circuits, so mWifiInfo is read only after a send has set mIsSendingData.
     * Rebuilding is skipped only while a P2P send (version 0.4 or above) is in progress.
     */
    public class DeviceRemoteWifiReceiver extends BroadcastReceiver {
        @Override
        @RequiresApi(api = 21)
        public void onReceive(Context context, Intent intent) {
            if ("ja_result_remote_data".equals(intent.getAction())) {
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    String devId = bundle.getString("ja_key_remote_device");
                    String devUUid = mDeviceInfo.getDeviceConnectKey();
                    if (!TextUtils.isEmpty(devId) && !TextUtils.isEmpty(devUUid)) {
                        if (devUUid.equals(devId) || devUUid.contains(devId)) {
                            String msgBody = bundle
                                    .getString("ja_key_remote_message");
                            if (!mIsSendingData || !(mWifiInfo.getVersion() >= 0.4f)) {
                                updateWifiList(msgBody);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds the Wi-Fi tip dialog from ShowWiFiTipUtil; its setting action clears the password and
     * closes the dialog, and cancel does nothing.
     */
    private void ShowTipDialog() {
        showTipDialog = ShowWiFiTipUtil.getShowTipComminDialog(this)
                .setOnShowTipCommonDialogClickListener(new ShowTipCommonDialog.OnShowTipCommonDialogClickListener() {
                    @Override
                    public void onSetting(View view) {
                        mPasswordEdt.setText("");
                        showTipDialog.dismiss();
                    }

                    @Override
                    public void onCancle(View view) {
                    }
                });
    }
}

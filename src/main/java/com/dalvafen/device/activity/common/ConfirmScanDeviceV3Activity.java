/*
 * Confirms a device read from a scanned code and sends it into one of several add flows. initData
 * picks a mode from the intent extras in priority order: share token, QR info object, IP/DDNS,
 * then a plain ID string. initView fills the screen and mSetupInfo for that mode, and onAddClicked
 * dispatches on the same order. On the ID path, addIDDevice first fetches the account's device
 * list, then runs the connect task. The task callbacks move through the name dialog, the password
 * dialog and the server add, ending on the success or failure page. mListTaskState,
 * mHandlePwdErrCount and mShouldInputPwd carry state between those callbacks, and onDestroy
 * releases the tasks, dialogs and pending handler work.
 */
package com.dalvafen.device.activity.common;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalvafen.bussiness.utils.DeviceTool;
import com.dalvafen.device.R;
import com.dalvafen.device.activity.ConnectWifiActivityV2;
import com.dalvafen.device.activity.SelectWifiViaBTV3Activity;
import com.dalvafen.device.activity.SelectWifiViaWiredV2Activity;
import com.dalvafen.device.activity.base.Add2ServerActivity;
import com.dalvafen.device.activity.server.AddDeviceSuccessV3Activity;
import com.dalvafen.device.dev.DeviceSetupTag;
import com.dalvafen.device.dev.DeviceSetupType;
import com.dalvafen.device.dialog.DevicePwdDialog;
import com.dalvafen.device.dialog.SetDeviceNameDialog;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.dalvafen.device.pojo.WifiListInfo;
import com.dalvafen.device.pojo.task.TutkQRCodeInfo;
import com.dalvafen.device.receiver.bluetooth.JABluetoothManager;
import com.dalvafen.device.task.TaskExecParam;
import com.dalvafen.device.task.base.BaseTask;
import com.dalvafen.device.task.dev.TaskConnectDevice;
import com.dalvafen.device.task.http.TaskRequestDeviceList;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.base.BaseInfo;
import com.dalvafen.http.pojo.device.DeviceInfo;
import com.dalvafen.http.pojo.device.DeviceListInfo;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.dialog.CommonTipDialog;
import com.bravora.commonutils.helper.ApplicationHelper;
import com.bravora.commonutils.utils.NetworkUtil;
import com.bravora.commonutils.utils.StatusBarCompatUtil;
import com.bravora.commonutils.weight.JAToast;
import com.bravora.modulesrc.SrcStringManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

/**
 * Implements both dialog listeners so that OnCommit receives the chosen nickname and
 * OnClickConfirm receives the entered password.
 */
public class ConfirmScanDeviceV3Activity extends Add2ServerActivity implements SetDeviceNameDialog.OnClickCommitListener, DevicePwdDialog.OnClickBtnListener {

    private static final String TAG = ConfirmScanDeviceV3Activity.class.getSimpleName();

    //连接密码错误重试次数
    private static final int CONNECT_RETRY_COUNT = 3;
    //连设备超时(毫秒)
    private static final int CONNECT_TIMEOUT = 5000;

    /**
     * ButterKnife fills these view fields once the layout from getLayoutId is set, so they are
     * only used from init onward.
     */
    @BindView(com.bravora.modulemain.R.layout.device_activity_add_group)
    FrameLayout mBackFl;

    /**
     * Shown only on the automatic ID-add path in init, where it covers the confirm screen while
     * the add runs.
     */
    @BindView(com.talrebex.zosicloud.R.layout.main_item_device_card_layout_forstyle)
    View mNothingV;
    @BindView(com.bravora.modulemain.R.layout.devicei_activity_select_wifi)
    ImageView mDeviceIv;
    @BindView(com.bravora.modulemain.R.layout.device_popup_wifi_list)
    TextView mDeviceIdTv;

    @BindView(com.talrebex.zosicloud.R.layout.main_item_poi_address)
    TextView mPrompt1Tv;

    @BindView(R.layout.abc_screen_simple_overlay_action_mode)
    Button mAddBtn;

    //从带ID的二维码扫描成功
    private boolean mIsTutkId;
    //从带ID的IP/DDNS二维码扫描成功
    private boolean mIpMode;
    //从已绑定的二维码扫描成功
    private String mShareToken;

    /**
     * Taken from the QR info object's DUID; handleDevice2Server passes it on as the written ID
     * only when it is exactly 20 characters long.
     */
    private String mTutkID;
    /**
     * Shown as "ID: ..." and compared against the device list and the current Wi-Fi SSID. A 9 or
     * 10 character code, or any code in IP mode, is used as is; other codes go through
     * DeviceTool.getEseeIdFromSSID.
     */
    private String mEseeId;
    /**
     * The scanned code with a leading IPC or JA stripped; for example IPC123456789 gives
     * 123456789, and the setup info then gets serial ID JA123456789.
     */
    private String mDeviceId;

    //通道数
    private int mChannel = 4;

    //是否由外部传入设置信息
    private boolean mHandleSetupInfo;
    //是否已调整状态栏颜色
    private boolean mStatusBarColorSet;

    /**
     * Created in initData and set to null in onDestroy; every network callback checks it before
     * posting, so results that arrive after destroy are dropped.
     */
    private Handler mHandler;
    private SetDeviceNameDialog mNameDialog;
    private DevicePwdDialog mPwdDialog;

    /**
     * Created in init with a 5000 ms timeout and an auth-failure count of 3; its results arrive
     * under the CONNECT_DEVICE_2 tag.
     */
    private BaseTask mConnectTask;
    private BaseTask mListTask;
    /**
     * Bit flags for the device-list check: 0x01 means the request was started here, 0x02 means the
     * list was received, and 0x04 means the device is already bound.
     */
    private byte mListTaskState = 0;

    /**
     * Counts -24 connect errors. While it is 0, a successful connect asks for a name; once it is
     * above 0, the name is already known and a successful reconnect goes straight to doAddTask.
     */
    private int mHandlePwdErrCount;
    /**
     * Set on the first -24 error so that committing a nickname opens the password dialog instead
     * of adding right away.
     */
    private boolean mShouldInputPwd;

    /**
     * Built once in showPwdErrorDialog and reused on later password failures.
     */
    private CommonTipDialog mTipDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.device_activty_confirm_scan_device;
    }

    @Override
    protected void init() {
        super.init();
        // initData must run before initView, because initView branches on the mode fields it sets;
        // initView in turn sets mSetupInfo and mHandleSetupInfo, which the auto-add check below
        // reads.
        initData();
        initView();
        initTask(DeviceSetupType.ID);
        mShowCover = true;
        // The connect task reports back to this activity through setCallback, which routes into
        // onTaskChanged, onTaskError and onTaskTimeout.
        mConnectTask = new TaskConnectDevice(this, DeviceSetupTag.CONNECT_DEVICE_2, CONNECT_TIMEOUT);
        ((TaskConnectDevice) mConnectTask).setAuthFailedCount(CONNECT_RETRY_COUNT);
        //设置回调
        mConnectTask.setCallback(this);

        // The add starts without a tap only when the intent asks for ID mode and also supplied its
        // own setup info. The status bar is tinted and flagged so that onDestroy removes the added
        // status bar view.
        if (getIntent().getBooleanExtra("bundle_id_mode", false) && mHandleSetupInfo) {
            mNothingV.setVisibility(View.VISIBLE);
            StatusBarCompatUtil.setStatusBarColor(this, getResources().getColor(R.color.src_c47));
            mStatusBarColorSet = true;
            addIDDevice();
        }
    }

    /**
     * Acts as a small state machine. If bit 0x04 is set, it only repeats the already-exists toast.
     * If the state is 0, it lazily creates the list task and starts it. Otherwise, once the list
     * task is idle, it runs the connect task. For example, state 0x02 with both tasks idle leads
     * to execTask. State 0x01 while the list is still loading does nothing.
     */
    private void addIDDevice() {
        if ((mListTaskState & 0x04) == 4) {
            JAToast.show(this, SrcStringManager.SRC_addDevice_already_exists);
        } else if (mListTaskState == 0) {
            //获取设备列表
            if (mListTask == null) {
                mListTask = new TaskRequestDeviceList(this, DeviceSetupTag.GET_DEVICE_LIST, 0);
                mListTask.setCallback(this);
            }
            if (!mListTask.isRunning()) {
                showLoading(false);
                mListTask.exec(0, mAccessToken, null, true);
                // Marks the request as started here, so that onTaskChanged handles the
                // GET_DEVICE_LIST result itself instead of passing it to the base class.
                mListTaskState |= 0x01;
            }
        } else if (mListTask != null && !mListTask.isRunning()) {
            //连接设备
            if (mConnectTask != null && !mConnectTask.isRunning()) {
                execTask();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mStatusBarColorSet) {
            StatusBarCompatUtil.removeStatusBarView(this);
        }
        // Removing callbacks drops pending delayed finishes and broadcasts. Nulling the handler
        // makes later network callbacks skip their posts.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        if (mNameDialog != null) {
            if (mNameDialog.isShowing()) {
                mNameDialog.dismiss();
            }
            mNameDialog = null;
        }
        if (mPwdDialog != null) {
            if (mPwdDialog.isShowing()) {
                mPwdDialog.dismiss();
            }
            mPwdDialog = null;
        }
        // Tasks are released last, after the dialogs that could still trigger them are dismissed.
        if (mConnectTask != null) {
            mConnectTask.release();
            mConnectTask = null;
        }
        if (mListTask != null) {
            mListTask.release();
            mListTask = null;
        }
    }

    /**
     * Each mode returns early, so a share token wins over QR info, and QR info wins over a plain
     * code string. With no code string, mEseeId and mDeviceId stay null, and onAddClicked does
     * nothing for this mode.
     */
    private void initData() {
        mHandler = new Handler();

        mShareToken = getIntent().getStringExtra("bundle_share_token");

        if (!TextUtils.isEmpty(mShareToken)) {
            return;
        }

        handleTutkDevice();
        if (mIsTutkId) {
            return;
        }

        mIpMode = getIntent().getBooleanExtra("bundle_from_ip_ddns", false);
        String qrCode = getIntent().getStringExtra("key_content_data");
        if (qrCode == null) {
            return;
        }
        // Example: a 10 character code is used unchanged as the ID, while a longer SSID-like code
        // such as one starting with IPC is passed to DeviceTool.getEseeIdFromSSID.
        if (mIpMode) {
            mEseeId = qrCode;
        } else if (qrCode.length() != 9 && qrCode.length() != 10) {
            mEseeId = DeviceTool.getEseeIdFromSSID(qrCode);
        } else {
            mEseeId = qrCode;
        }

        if (qrCode.startsWith("IPC")) {
            mDeviceId = qrCode.substring(3);
        } else if (qrCode.startsWith("JA")) {
            mDeviceId = qrCode.substring(2);
        } else {
            mDeviceId = qrCode;
        }
    }

    private void initView() {
        bindBack();
        setBaseTitle(getSourceString(SrcStringManager.SRC_adddevice_search_device));
        mDeviceIv.setImageResource(R.mipmap.icon_add_device_result);
        // Share mode changes only the texts; mSetupInfo is left untouched because the share flow
        // goes through the share API instead of the setup tasks.
        if (!TextUtils.isEmpty(mShareToken)) {
            mAddBtn.setText(SrcStringManager.SRC_adddevice_confirm_add);
            mDeviceIdTv.setText(SrcStringManager.SRC_adddevice_share_device);
            mPrompt1Tv.setText(SrcStringManager.SRC_adddevice_scan_confirm_add);
        } else if (mIpMode) {
            setBaseTitle(getSourceString(SrcStringManager.SRC_adddevice_connect_result));
            mPrompt1Tv.setText(SrcStringManager.SRC_adddevice_add_device_ID);
            mAddBtn.setText(SrcStringManager.SRC_completion);
            mDeviceIdTv.setText(String.format("ID: %1$s \n%2$s", mEseeId, getString(SrcStringManager.SRC_adddevice_add_succed)));
            mBackFl.setVisibility(View.GONE);
        } else {
            mPrompt1Tv.setText(SrcStringManager.SRC_adddevice_scan_success);
            mAddBtn.setText(SrcStringManager.SRC_add);

            // A setup info supplied in the intent sets mHandleSetupInfo. That keeps its device and
            // serial IDs here and in handleDevice2Server, and removes the dim from the dialogs.
            mSetupInfo = (DeviceSetupInfo) getIntent().getSerializableExtra("INTENT_SETUP_INFO");
            if (mSetupInfo == null) {
                mSetupInfo = new DeviceSetupInfo();
            } else {
                mHandleSetupInfo = true;
            }

            if (!mHandleSetupInfo && !TextUtils.isEmpty(mDeviceId)) {
                mSetupInfo.setDeviceId(mDeviceId);
                mSetupInfo.setSerialId("JA" + mDeviceId);
            }

            // The ID shown and stored is the QR-info ID when one was scanned, otherwise mEseeId.
            // It is written into mSetupInfo even when the setup info came from the intent.
            if (mIsTutkId) {
                mDeviceIdTv.setText("ID: " + mTutkID);
                mSetupInfo.setEseeId(mTutkID);
            } else {
                mDeviceIdTv.setText("ID: " + mEseeId);
                mSetupInfo.setEseeId(mEseeId);
            }
            genDefaultNick(mSetupInfo);
        }
    }

    /**
     * Dispatches in the same priority as initData. For a plain code, the intent's ID mode reuses
     * the device-list path. Otherwise a Bluetooth device extra wins over a Wi-Fi scan result,
     * which wins over the common AP flow. finish then runs after the next screen starts.
     */
    @OnClick(R.layout.device_activity_add_success_tip)
    public void onAddClicked() {
        if (!TextUtils.isEmpty(mShareToken)) {
            addShareDevice(mShareToken);
        } else if (mIsTutkId) {
            addIDDevice();
        } else if (mIpMode) {
            if (mHandler != null) {
                // The 500 ms delay comes before broadcasting the update for mDeviceId and
                // returning to the first activity. Because the handler is null after destroy, the
                // tap is ignored then.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Bundle bundle = new Bundle();
                        bundle.putString("key_action_update_device_connect_key", mDeviceId);
                        bundle.putInt("key_add_device_info", SrcStringManager.SRC_addDevice_success);
                        Intent intent = new Intent("action_device_info_updated");
                        intent.putExtras(bundle);
                        LocalBroadcastManager.getInstance(ConfirmScanDeviceV3Activity.this).sendBroadcast(intent);
                        backToFirstActivity(true);
                    }
                }, 500);
            }
        } else if (mEseeId != null && mDeviceId != null) {
            if (getIntent().getBooleanExtra("bundle_id_mode", false)) {
                addIDDevice();
                return;
            }
            BluetoothDevice device = getIntent().getParcelableExtra("key_bundle_bluetooth_device");
            if (device != null) {
                addBluetoothDevice(device);
            } else {
                ScanResult scanResult = getIntent().getParcelableExtra("bundle_wifi_scan_result");
                if (scanResult == null) {
                    addCommonDevice();
                } else {
                    addWifiDevice(scanResult);
                }
            }
            finish();
        }
    }

    /**
     * Builds a fresh setup info for the device's own access point: SSID IPC plus the device ID,
     * fixed WPA/WPA2 capabilities and a fixed password. For example, ID F12345678 gives SSID
     * IPCF12345678 and device type 46.
     */
    private void addCommonDevice() {
        DeviceSetupInfo setupInfo = new DeviceSetupInfo();

        setupInfo.setEseeId(mEseeId);
        setupInfo.setDeviceId(mDeviceId);
        setupInfo.setSerialId("JA" + mDeviceId);
        setupInfo.getDeviceAP().setSSID("IPC" + mDeviceId);
        setupInfo.getDeviceAP().setCapabilities("[WPA-PSK-CCMP][WPA2-PSK-CCMP]");
        setupInfo.getDeviceAP().setPassword("11111111");
        setupInfo.setDeviceType(0);

        if (mDeviceId.startsWith("F")) {
            setupInfo.setDeviceType(46);
        }

        // The wired extra changes both the setup type and the next screen, so the wired flow skips
        // the AP connect screen.
        boolean wired = getIntent().getBooleanExtra("key_wired_mode", false);
        if (wired) {
            setupInfo.setType(DeviceSetupType.WIRED);
        }
        Intent intent = new Intent(this, wired ? SelectWifiViaWiredV2Activity.class : ConnectWifiActivityV2.class);
        intent.putExtra("INTENT_SETUP_INFO", setupInfo);
        startActivity(intent);
    }

    /**
     * Like addCommonDevice, but the AP data comes from the scan result. The device ID is the SSID
     * after its first three characters, so SSID IPC123456789 gives ID 123456789 and serial
     * JA123456789.
     */
    private void addWifiDevice(ScanResult scanResult) {
        DeviceSetupInfo setupInfo = new DeviceSetupInfo();

        setupInfo.setEseeId(mEseeId);
        setupInfo.setDeviceId(scanResult.SSID.substring(3));
        setupInfo.setSerialId("JA" + setupInfo.getDeviceId());
        setupInfo.getDeviceAP().setSSID(scanResult.SSID);
        //360 QK1505_A01 不设置BSSID
        if (!Build.BRAND.equals("360") || !Build.DEVICE.equals("QK1505_A01")) {
            setupInfo.getDeviceAP().setBSSID(scanResult.BSSID);
        }
        setupInfo.getDeviceAP().setCapabilities(scanResult.capabilities);
        setupInfo.getDeviceAP().setPassword("11111111");
        setupInfo.setDeviceType(0);

        // Uses the same rule as addCommonDevice, since an SSID starting with IPCF means a device
        // ID starting with F.
        if (scanResult.SSID.startsWith("IPCF")) {
            setupInfo.setDeviceType(46);
        }

        Intent intent = new Intent(this, ConnectWifiActivityV2.class);
        intent.putExtra("INTENT_SETUP_INFO", setupInfo);
        startActivity(intent);
    }

    /**
     * Bluetooth setups always use device type 46. The device ID is the Bluetooth name after its
     * first three characters, so a null or shorter name would throw here.
     */
    private void addBluetoothDevice(BluetoothDevice device) {
        DeviceSetupInfo setupInfo = new DeviceSetupInfo();

        setupInfo.setType(DeviceSetupType.BLUETOOTH);
        setupInfo.setEseeId(mEseeId);
        setupInfo.setDeviceType(46);
        setupInfo.setDeviceId(device.getName().substring(3));
        setupInfo.setSerialId("JA" + setupInfo.getDeviceId());

        //BLE或经典蓝牙设备携带MAC
        if (JABluetoothManager.getInstance().isBLE() || device.getType() == 1) {
            setupInfo.setDeviceAddress(device.getAddress());
        }

        // With no user Wi-Fi list in the intent, the user first picks a network on
        // SelectWifiViaBTV3Activity; otherwise the flow goes straight to ConnectWifiActivityV2.
        WifiListInfo wifiList = getIntent().getParcelableExtra("INTENT_WIFI_LIST");
        Intent intent = new Intent(this, (wifiList == null || wifiList.getUserWifiList() == null
                || wifiList.getUserWifiList().isEmpty()) ? SelectWifiViaBTV3Activity.class : ConnectWifiActivityV2.class);
        intent.putExtra("INTENT_SETUP_INFO", setupInfo);
        startActivity(intent);
    }

    /**
     * A nonzero mHttpTag means a share request is already in flight, so repeated taps are ignored
     * until the posted result resets it to 0.
     */
    private void addShareDevice(String shareToken) {
        if (mHttpTag != 0) {
            return;
        }
        showLoading(false);
        mHttpTag = OpenAPIManager.getInstance().getShareController().useQRCodeNew(shareToken,
                UserCache.getInstance().getAccessToken(),
                DeviceInfo.class, new JAResultListener<Integer, DeviceInfo>() {
                    @Override
                    public void onResultBack(final Integer resultCode, final DeviceInfo deviceInfo, IOException exception) {
                        Log.d(TAG, "onResultBack() called with: integer = [" + resultCode + "], baseInfo = [" + deviceInfo + "]");
                        if (mHandler != null) {
                            // UI work is posted to the handler. Result code 1 means success, -1
                            // shows the network-failure toast, and anything else goes through
                            // handleError with the returned info.
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    mHttpTag = 0;
                                    dismissLoading();
                                    if (resultCode == 1) {
                                        shareQrCodeDevice(deviceInfo);
                                    } else if (resultCode == -1) {
                                        showImageToast(R.mipmap.equipment_tip_1, SrcStringManager.SRC_addDevice_network_failure);
                                    } else {
                                        handleError(deviceInfo);
                                    }
                                }
                            });
                        }
                        // Logging runs directly in the listener, so it still happens when the
                        // handler is gone.
                        recordLogAndUpload(resultCode, deviceInfo);
                    }
                });
    }

    /**
     * The 500 ms delay comes before broadcasting action_update_list with the share-success string
     * and returning to the first activity.
     */
    private void shareQrCodeDevice(DeviceInfo deviceInfo) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent("action_update_list");
                Bundle bundle = new Bundle();
                intent.putExtra("key_add_device_info", SrcStringManager.SRC_add_share_device_success);
                intent.putExtras(bundle);
                LocalBroadcastManager.getInstance(ConfirmScanDeviceV3Activity.this).sendBroadcast(intent);
                backToFirstActivity(true);
            }
        }, 500);
    }

    /**
     * Sends one AddDevice log event with AddType 5. For results other than 1 and -1, the code is
     * replaced by the server error. For example, result 0 with error 3524 is logged as [3524].
     * With null info, the raw result is kept.
     */
    protected void recordLogAndUpload(int result, DeviceInfo deviceInfo) {
        ApplicationHelper.getLogEventListener().resetLogData();
        HashMap<String, Object> map = new HashMap<>();
        if (deviceInfo != null) {
            map.put("DeviceID", deviceInfo.getEseeid());
            if (result != 1 && result != -1) {
                result = deviceInfo.getError();
            }
        }
        map.put("AddType", 5);
        JSONArray resultArray = new JSONArray();
        resultArray.put(result);
        map.put("ConfigResult ", resultArray);
        ApplicationHelper.getLogEventListener().addData("AddDevice", map);
        ApplicationHelper.getLogEventListener().uploadData();
    }

    /**
     * Null info maps to error 0, which falls to the default branch and shows the generic
     * add-failure toast. In the default branch, the server's own error description is preferred
     * when it is not empty.
     */
    private void handleError(BaseInfo baseInfo) {
        int error = baseInfo != null ? baseInfo.getError() : 0;
        if (error == 3004) {
            showImageToast(R.mipmap.equipment_tip_1, SrcStringManager.SRC_an_unknown_error);
            return;
        }
        switch (error) {
            case 3522:
            case 3523:
                showImageToast(R.mipmap.equipment_tip_1, SrcStringManager.SRC_addDevice_fails_qrcodeInvalid);
                break;
            case 3524:
            case 3525:
                showImageToast(R.mipmap.equipment_tip_1, SrcStringManager.SRC_addDevice_cannot_repeatedly);
                break;
            case 3526:
                showImageToast(R.mipmap.equipment_tip_1, SrcStringManager.SRC_device_share_noExist);
                break;
            default:
                if (baseInfo != null && !TextUtils.isEmpty(baseInfo.getError_description())) {
                    showImageToast(R.mipmap.equipment_tip_1, baseInfo.getError_description());
                } else {
                    showImageToast(R.mipmap.equipment_tip_1, SrcStringManager.SRC_addDevice_add_failure);
                }
                break;
        }
    }

    /**
     * Marks the flow finished so that execIdAdd will not start again. It uploads a success log and
     * clears private info before the setup info is passed to the success page.
     */
    @Override
    protected void onTaskFinish() {
        mIsFinish = true;
        dismissLoading();
        if (mSetupInfo != null) {
            handleUploadLog(1);
            mSetupInfo.setPrivateInfo(null);
            Intent intent = new Intent(this, AddDeviceSuccessV3Activity.class);
            intent.putExtra("INTENT_SETUP_INFO", mSetupInfo);
            intent.putExtra("bundle_from_id_add", true);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onTaskChanged(DeviceSetupTag tag, Object o, boolean result) {
        switch (tag) {
            // The format-check task may return an updated setup info, which replaces mSetupInfo
            // before the next task in the chain runs.
            case CHECK_ID_FORMAT:
                if (o != null) {
                    mSetupInfo = (DeviceSetupInfo) o;
                }
                if (result) {
                    doNextTask();
                }
                break;
            case CONNECT_DEVICE_2:
                // The first successful connect asks for a nickname. A success after a password
                // retry already has the name, so it adds right away.
                if (mHandlePwdErrCount == 0) {
                    showNameDialog();
                } else {
                    doAddTask();
                }
                break;
            case GET_DEVICE_LIST:
                // Only a list request started by addIDDevice is handled here. The state becomes
                // exactly 0x02, and a matching eseeid sets 0x04 so that later taps only show the
                // toast.
                if ((mListTaskState & 0x01) == 1) {
                    mListTaskState &= 0x00;
                    mListTaskState |= 0x02;
                    dismissLoading();
                    DeviceListInfo list = (DeviceListInfo) o;
                    if (list.getList() != null && !list.getList().isEmpty()) {
                        for (DeviceInfo device : list.getList()) {
                            if (!TextUtils.isEmpty(device.getEseeid())
                                    && device.getEseeid().equals(mSetupInfo.getEseeId())) {
                                mListTaskState |= 0x04;
                                JAToast.show(this, SrcStringManager.SRC_addDevice_already_exists);
                                //已绑定过，不再连接
                                return;
                            }
                        }
                    }

                    //连接设备
                    if (mConnectTask != null && !mConnectTask.isRunning()) {
                        execTask();
                    }
                } else {
                    super.onTaskChanged(tag, o, result);
                }
                break;
            default:
                super.onTaskChanged(tag, o, result);
                break;
        }
    }

    @Override
    public void onTaskError(DeviceSetupTag tag, Object o) {
        switch (tag) {
            case CHECK_ID_FORMAT:
                dismissLoading();
                handleError(o);
                break;
            case CONNECT_DEVICE_2:
                dismissLoading();
                // -26 still lets the user name the device, and -25 goes to the non-password
                // failure page. For -24, the first error asks for a name and then a password, the
                // second offers re-entry through the tip dialog, and the third goes to the
                // password failure page.
                switch ((Integer) o) {
                    case -26:
                        showNameDialog();
                        break;
                    case -25:
                        gotoFailedPage(false);
                        break;
                    case -24:
                        if (++mHandlePwdErrCount == 1) {
                            mShouldInputPwd = true;
                            showNameDialog();
                        } else if (mHandlePwdErrCount == 2) {
                            showPwdErrorDialog();
                        } else {
                            gotoFailedPage(true);
                        }
                        break;
                }
                break;
            default:
                super.onTaskError(tag, o);
                break;
        }
    }

    @Override
    public boolean onTaskTimeout(DeviceSetupTag tag, Object o, long timeout) {
        // For the connect task, the failure page is shown and true is returned only once the
        // reported timeout reaches 20000 ms; smaller values return false.
        if (tag == DeviceSetupTag.CONNECT_DEVICE_2) {
            if (timeout >= 20000L) {
                gotoFailedPage(false);
                return true;
            } else {
                return false;
            }
        } else {
            return super.onTaskTimeout(tag, o, timeout);
        }
    }

    @Override
    protected void getTaskParam(DeviceSetupTag tag, TaskExecParam param) {
        switch (tag) {
            // The ID format check gets mSetupInfo as its single parameter object.
            case CHECK_ID_FORMAT:
                param.objects = new Object[1];
                param.objects[0] = mSetupInfo;
                break;
            default:
                super.getTaskParam(tag, param);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // In IP mode, hardware back does nothing, because the device is already added and leaving
        // goes through the complete button.
        if (!mIpMode) {
            super.onBackPressed();
        }
    }

    @Override
    protected boolean onBackClicked() {
        return mIpMode;
    }

    /**
     * Built lazily and reused. show runs before setDefaultName and setSubTitle. If formatting the
     * subtitle with the ID throws, the unformatted string is used instead.
     */
    private void showNameDialog() {
        if (mNameDialog == null) {
            mNameDialog = new SetDeviceNameDialog(this);
            mNameDialog.setOnClickCommitListener(this);
        }
        if (mHandleSetupInfo) {
            // Dialogs are not dimmed when the setup info came from the intent; the password and
            // tip dialogs follow the same rule.
            mNameDialog.setDim(0);
        }
        mNameDialog.show();
        mNameDialog.setDefaultName(DeviceSetupInfo.defaultNick);
        if (mSetupInfo != null) {
            String text;
            try {
                text = String.format(getSourceString(SrcStringManager.SRC_adddevice_give_device_name), mSetupInfo.getEseeId());
            } catch (Exception e) {
                text = getSourceString(SrcStringManager.SRC_adddevice_give_device_name);
            }
            mNameDialog.setSubTitle(text);
        }
    }

    private void showPwdDialog() {
        if (mPwdDialog == null) {
            mPwdDialog = new DevicePwdDialog(this);
            mPwdDialog.setOnClickBtnListener(this);
        }
        if (mHandleSetupInfo) {
            mPwdDialog.setDim(0);
        }
        mPwdDialog.show();
    }

    /**
     * Updates the default name only while the dialog is visible; a dialog shown later reads
     * DeviceSetupInfo.defaultNick instead.
     */
    @Override
    protected void onDefaultNickSet(String nickName, String defName) {
        if (mNameDialog != null && mNameDialog.isShowing()) {
            mNameDialog.setDefaultName(defName);
        }
    }

    /**
     * After a -24 error, the password is collected before adding; otherwise the add starts as soon
     * as the name is set.
     */
    @Override
    public void OnCommit(String deviceNick) {
        if (mSetupInfo != null) {
            mSetupInfo.setDeviceNick(deviceNick);
            if (mShouldInputPwd) {
                showPwdDialog();
            } else {
                doAddTask();
            }
        }
    }

    /**
     * When the current Wi-Fi SSID yields the same ID as mEseeId and the API is not in local mode,
     * the device is added directly through the server API. Otherwise the ID-add task chain runs.
     */
    private void doAddTask() {
        Object[] wifiInfo = NetworkUtil.getCurrentConnectWifi(this);
        String eseeId;
        boolean connectId = false;
        if (wifiInfo != null && (!TextUtils.isEmpty((eseeId = DeviceTool.getEseeIdFromSSID((String) wifiInfo[0]))))) {
            connectId = eseeId.equals(mEseeId);
        }
        if (connectId && !OpenAPIManager.getInstance().isLocalMode()) {
            showLoading(false);
            OpenAPIManager.getInstance().getDeviceController().addDeviceWithType(mAccessToken,
                    mSetupInfo.getEseeId(),
                    null,
                    mSetupInfo.getDeviceUser(),
                    mSetupInfo.getDevicePassword(),
                    mSetupInfo.getDeviceNick(),
                    mSetupInfo.getDeviceType(),
                    mSetupInfo.getChannelCount(),
                    mSetupInfo.getDetail(),
                    mSetupInfo.getSerialId(),
                    0,
                    null, true,
                    UserCache.getInstance().getUserName(),
                    BaseInfo.class, new JAResultListener<Integer, BaseInfo>() {
                        @Override
                        public void onResultBack(Integer resultCode, BaseInfo baseInfo, IOException exception) {
                            // Success posts onTaskFinish. Failure dismisses loading, shows a toast
                            // and finishes 500 ms later so the toast is seen first.
                            if (resultCode == 1) { //添加成功
                                // Posted to the handler, as the listener may run off the main
                                // thread.
                                if (mHandler != null) {
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            ConfirmScanDeviceV3Activity.this.onTaskFinish();
                                        }
                                    });
                                }
                            } else {
                                if (mHandler != null) {
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            ConfirmScanDeviceV3Activity.this.dismissLoading();
                                            showToast(SrcStringManager.SRC_addDevice_add_failure, Gravity.CENTER);
                                            mHandler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    finish();
                                                }
                                            }, 500);
                                        }
                                    });
                                }
                            }
                        }
                    });
            return;
        }
        // mIsFinish is reset so that execIdAdd will actually start the chain.
        mIsFinish = false;
        execIdAdd();
    }

    /**
     * A connect task still running is stopped first and mIsFinish is reset, so the new run starts
     * from mSetupInfo as it is now.
     */
    private void execTask() {
        showLoading(false);
        if (mConnectTask != null) {
            if (mConnectTask.isRunning()) {
                mConnectTask.requestStop();
                mIsFinish = false;
            }
            mConnectTask.exec(0, mSetupInfo);
        }
    }

    /**
     * The username is not used. After a password error, the connect is retried with the new
     * password, and its success reaches CONNECT_DEVICE_2, which then calls doAddTask.
     */
    @Override
    public void OnClickConfirm(String username, String pwd) {
        if (mSetupInfo != null) {
            mSetupInfo.setDevicePassword(pwd);
            if (mHandlePwdErrCount == 0) {
                doAddTask();
            } else if (mConnectTask != null && !mConnectTask.isRunning()) {
                execTask();
            }
        }
    }

    /**
     * Does nothing once onTaskFinish has set mIsFinish. Otherwise it fills the server fields and
     * then starts the first task in the chain.
     */
    private void execIdAdd() {
        if (!mIsFinish) {
            handleDevice2Server();
            doFirstTask();
        }
    }

    /**
     * Fills defaults only in a setup info built here: user admin, a channel count from the QR info
     * (default 4) and device type 0.
     */
    private void handleDevice2Server() {
        if (!mHandleSetupInfo && mSetupInfo != null) {
            mSetupInfo.setTutkIdWritten(mIsTutkId && mTutkID.length() == 20 ? mTutkID : null);
            mSetupInfo.setDeviceUser("admin");
            mSetupInfo.setChannelCount(mChannel);
            mSetupInfo.setDeviceType(0);
        }
    }

    /**
     * When the setup info came from the intent, an error also closes this screen 500 ms after the
     * base handling.
     */
    @Override
    protected void handleError() {
        super.handleError();
        if (mHandler != null && mHandleSetupInfo) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 500);
        }
    }

    /**
     * The mere presence of the QR info object selects this mode. The channel count is replaced
     * only when it is positive, so chNum 0 keeps the default of 4.
     */
    private void handleTutkDevice() {
        TutkQRCodeInfo codeInfo = (TutkQRCodeInfo) getIntent().getSerializableExtra("key_code_data");
        if (codeInfo != null) {
            mIsTutkId = true;
            mTutkID = codeInfo.getDUID();
            if (codeInfo.getChNum() > 0) {
                mChannel = codeInfo.getChNum();
            }
        }
    }

    /**
     * The dialog cannot be cancelled by back or outside taps, so the user must choose: confirm
     * reopens the password dialog, and cancel goes to the password failure page.
     */
    private void showPwdErrorDialog() {
        if (mTipDialog == null) {
            mTipDialog = new CommonTipDialog(this);
            mTipDialog.show();
            mTipDialog.mContentTv.setText(SrcStringManager.SRC_adddevice_re_enter_password);
            mTipDialog.mConfirmBtn.setText(SrcStringManager.SRC_confirm);
            mTipDialog.mConfirmBtn.setTextColor(getResources().getColor(R.color.src_c1));
            mTipDialog.mCancelBtn.setText(SrcStringManager.SRC_cancel);
            mTipDialog.setContentMargins(15, 55, 15, 56);
            mTipDialog.setCancelable(false);
            mTipDialog.setCanceledOnTouchOutside(false);
            mTipDialog.setClickListener(new CommonTipDialog.ClickListener() {
                @Override
                public void confirm(View v) {
                    showPwdDialog();
                }

                @Override
                public void dismiss(boolean isClick) {

                }

                @Override
                public void cancel(View v) {
                    gotoFailedPage(true);
                }
            });
        }

        // On later calls the dialog already exists, so it is only shown again if it is hidden.
        if (!mTipDialog.isShowing()) {
            mTipDialog.show();
        }

        if (mHandleSetupInfo) {
            Window window = mTipDialog.getWindow();
            if (window != null) {
                window.setDimAmount(0);
            }
        }
    }

    /**
     * Passes two strings to the failure page: a reason and a detail line. The password title is
     * formatted with the ID, falling back to the raw string if formatting throws, and a null title
     * becomes an empty string. This screen stays open underneath.
     */
    private void gotoFailedPage(boolean isPwdError) {
        ArrayList<String> toastList = new ArrayList<>();
        if (isPwdError) {
            toastList.add(getSourceString(SrcStringManager.SRC_device_password_error));
            String title;
            try {
                title = String.format(getSourceString(SrcStringManager.SRC_adddevice_device_password_incorrect), mSetupInfo.getEseeId());
            } catch (Exception e) {
                title = getSourceString(SrcStringManager.SRC_adddevice_device_password_incorrect);
            }
            toastList.add(title == null ? "" : title);

        } else {
            toastList.add(getSourceString(SrcStringManager.SRC_myDevice_deviceStatus_authFail));
            toastList.add(getSourceString(SrcStringManager.SRC_adddevice_fail_network_cause));
        }
        // Private info is cleared before the setup info goes into the intent, the same as on the
        // success page.
        mSetupInfo.setPrivateInfo(null);
        Intent intent = new Intent(this, AddDeviceFailedV2Activity.class);
        intent.putExtra("INTENT_SETUP_INFO", mSetupInfo);
        intent.putStringArrayListExtra("bundle_extra_data", toastList);
        startActivity(intent);
    }

}

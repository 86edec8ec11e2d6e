/*
 * Lets the user pick the Wi-Fi network and password that a device should join, after first
 * connecting to the device itself over JAConnector as user admin. Connection-state and remote-data
 * results arrive as local broadcasts. State changes are handled on a thread pool and turned into
 * Handler messages 0 to 4, so dialogs and device requests run on the handler's thread. Once the
 * device is online, its Wi-Fi capability is queried, repeated by a one-second polling thread, and
 * Next sends the Base64-encoded credentials. A success reply fills the setup info and hands off to
 * ConnectWireDeviceActivity, while a wait task reports the phone's own Wi-Fi so its SSID can
 * prefill the field.
 */
package com.dalvafen.device.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.jagles.connect.JAConnector;
import com.app.jagles.helper.remote.RemoteHelper;
import com.chenenyu.router.annotation.Route;
import com.dalvafen.device.R;
import com.dalvafen.device.R2;
import com.dalvafen.device.activity.base.DeviceTaskActivity;
import com.dalvafen.device.activity.wired.ConnectWireDeviceActivity;
import com.dalvafen.device.adapter.WifiListRecyclerAdapter;
import com.dalvafen.device.dev.DeviceSetupTag;
import com.dalvafen.device.dialog.InputAlertDialog;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.dalvafen.device.pojo.WifiListInfo;
import com.dalvafen.device.task.base.BaseTask;
import com.dalvafen.device.task.wifi.TaskWait4ConnectAuto;
import com.bravora.commonutils.decoration.CommonItemDecoration;
import com.bravora.commonutils.dialog.AlertDialog;
import com.bravora.commonutils.dialog.CommonDialog;
import com.bravora.commonutils.dialog.LoadingDialog;
import com.bravora.commonutils.pojo.DeviceInfo;
import com.bravora.commonutils.pojo.RemoteInfo;
import com.bravora.commonutils.utils.JAGson;
import com.bravora.commonutils.utils.encryption.AESOperatorUtil;
import com.bravora.commonutils.utils.encryption.EncryptionUtil;
import com.bravora.commonutils.weight.JARecyclerView;
import com.bravora.modulesrc.SrcStringManager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Serves as the listener for both the Wi-Fi list's item clicks and the password dialog's buttons,
 * and receives the wait task's results through the onTaskChanged and onTaskTimeout overrides.
 */
@Route("com.dalvafen.device.activity.SelectWifiSetActivity")
public class SelectWifiSetActivity extends DeviceTaskActivity implements WifiListRecyclerAdapter.OnWifiItemClickListener, InputAlertDialog.OnDialogClickedListener {

    private static final String TAG = "SelectWifiActivity";

    public static final String INTENT_SETUP_INFO = "INTENT_SETUP_INFO";
    public static final String INTENT_WIFI_LIST = "INTENT_WIFI_LIST";

    /**
     * Request code passed to startActivityForResult when handing off to ConnectWireDeviceActivity.
     */
    private static final int REQUEST_DEVICE_SETUP = 0x80;

    @BindView(R2.id.myDevice_common_title_right_fl)
    FrameLayout mCommonTitleRightFl;
    @BindView(R2.id.myDevice_common_title_right_tv)
    TextView mCommonTitleRightTv;
    @BindView(R2.id.device_common_title_tv)
    TextView mCommonTitleTv;
    @BindView(R2.id.device_common_title_iv)
    ImageView mEyeIv;
    @BindView(R2.id.myDevice_set_wifi_password_edt)
    EditText mPasswordEdt;
    @BindView(R2.id.myDevice_set_wifi_ssid_edt)
    EditText mSSIDEdt;
    @BindView(R2.id.myDevice_set_wifi_notice_tv)
    TextView mWifiNoticeTv;
    @BindView(R2.id.myDevice_wifi_list_ll)
    LinearLayout mWifiListLl;
    @BindView(R2.id.myDevice_set_wifi_title_device_tv)
    TextView mTitleTv;
    @BindView(R2.id.device_wifi_recycler)
    JARecyclerView mRecyclerView;

    protected WifiListRecyclerAdapter mAdapter;

    private WifiListInfo mWifiList;

    private BaseTask mWifiTask;

    /**
     * Set just before a request is sent to the device and cleared by the first reply
     * handleReceiveData accepts, so only one reply per request is acted on.
     */
    private boolean mIsSendingData;

    /**
     * Phone SSID last applied to the SSID field; updateView returns early when the same name is
     * reported again, so the user's edits are not overwritten on every task tick.
     */
    private String mLastSSID;

    private AlertDialog mAlertDialog;
    /**
     * Index the current alert was built for: 0 means connection failed, 1 means Wi-Fi setting not
     * supported.
     */
    private int mAlertIndex;
    private LoadingDialog mLoadingDialog;
    private InputAlertDialog mInputDialog;

    DeviceInfo deviceInfo = null;
    private BroadcastReceiver mBroadcastReceiver;
    /**
     * While true, connect-state broadcasts are ignored by DeviceBroadcastReceiver.
     */
    private boolean isRequestData;
    /**
     * Runs DeviceStateHandleImpl off the main thread; onDestroy shuts it down, and the receiver
     * checks isShutdown before submitting.
     */
    private ExecutorService mCachedThreadPool = Executors.newCachedThreadPool();

    @Override
    protected int getLayoutId() {
        return R.layout.device_activity_set_wifi;
    }

    private Context mContext;

    @Override
    protected void init() {
        super.init();
        mContext = this;

        // The receiver is registered before initDevice starts the connection, so the first
        // connect-state broadcast is not missed.
        initBroad();
        initData();
        // Starts with an empty password; a wrong-password state (10) later opens the input dialog
        // so the user can retry with the real one.
        initDevice("");
        initView();
        showLoading();
    }

    public void initBroad() {
        mBroadcastReceiver = new DeviceBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ja_result_connect");
        intentFilter.addAction("ja_result_remote_data");
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mBroadcastReceiver, intentFilter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        doTask();
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopTask();
    }

    @Override
    protected void onDestroy() {
        // The polling loop is ended and pending handler messages are dropped first, so no dialog
        // is shown during teardown.
        isWifi = false;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
        // Unregistering here stops broadcasts from reaching handleReceiveData after the activity
        // is gone.
        if (mBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(SelectWifiSetActivity.this).unregisterReceiver(mBroadcastReceiver);
        }
        mCachedThreadPool.shutdownNow();
        mWifiTask.release();
    }

    private void initData() {
        mLastSSID = null;

        mSetupInfo = (DeviceSetupInfo) getIntent().getSerializableExtra(INTENT_SETUP_INFO);

        mWifiList = getIntent().getParcelableExtra(INTENT_WIFI_LIST);

        // The wait task reports the phone's current WifiInfo to onTaskChanged, and to
        // onTaskTimeout after 18 seconds.
        mWifiTask = new TaskWait4ConnectAuto(this, DeviceSetupTag.WAIT_FOR_CONNECT_WIFI_AUTO, 18 * 1000);
        mWifiTask.setCallback(this);

        mAdapter = new WifiListRecyclerAdapter(this);
        mAdapter.setOnWifiItemClickListener(this);
        if (mWifiList != null) {
            mAdapter.setData(mWifiList.getUserWifiList());
        }
    }

    /**
     * Each call rebuilds deviceInfo and opens a new connection, so retries from the dialogs, Next
     * and list clicks all pass through here. The verify string encrypts "seconds&admin&key&"; with
     * an empty key at second T the plaintext is "T&admin&&".
     */
    void initDevice(String key) {
        deviceInfo = new DeviceInfo();
        deviceInfo.setChannelCount(0);//默认一路
        deviceInfo.setDeviceType(mSetupInfo.getDeviceType());
        deviceInfo.setDeviceEseeId(mSetupInfo.getEseeId());
        deviceInfo.setDeviceConnectKey(mSetupInfo.getEseeId());
        deviceInfo.setDeviceUser("admin");
        deviceInfo.setDevicePwd(key);
        mSetupInfo.setDeviceUser("admin");
        mSetupInfo.setDevicePassword(key);
        // The device's ID is stored as the written TUTK ID, and the same ID serves as its connect
        // key below.
        mSetupInfo.setTutkIdWritten(mSetupInfo.getEseeId());
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        String connectKey = time + "&" + "admin" + "&" + key + "&";
        String verify = AESOperatorUtil.encryptVerify(connectKey);
        deviceInfo.setVerify(verify);
        // The connect key is passed as both of the first two arguments; the outcome arrives later
        // as a "ja_result_connect" broadcast.
        JAConnector.connectDevice(deviceInfo.getDeviceConnectKey(), deviceInfo.getDeviceConnectKey(), deviceInfo.getVerify(), 0, 0);
    }

    private void initView() {
        mCommonTitleTv.setText(SrcStringManager.SRC_connetion_WIFI);
        mCommonTitleRightTv.setText(SrcStringManager.SRC_next);
        mCommonTitleRightFl.setVisibility(View.VISIBLE);
        mSSIDEdt.setHint(getSourceString(SrcStringManager.SRC_addDevice_WIFI));
        mPasswordEdt.setHint(getSourceString(SrcStringManager.SRC_password));
        mWifiNoticeTv.setText(getSourceString(SrcStringManager.SRC_addDevice_update_network));
        String string = getSourceString(SrcStringManager.SRC_addDevice_connection_WIFI);
        String string1;
        // String.format can throw if the localized text has a bad format specifier; the bare
        // device ID is used as the title instead.
        try {
            string1 = String.format(string, mSetupInfo.getEseeId());

        } catch (Exception e) {
            e.printStackTrace();
            string1 = mSetupInfo.getEseeId();
        }
        mTitleTv.setText(string1);

        mPasswordEdt.requestFocus();

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addItemDecoration(new CommonItemDecoration(this, getResources().getColor(com.bravora.modulesrc.R.color.src_line_c9), getResources().getDimensionPixelSize(R.dimen.common_utils_default_divider_height), getResources().getDimensionPixelSize(R.dimen.common_utils_default_padding), 0));
        mRecyclerView.setAdapter(mAdapter);
        mLoadingDialog = new LoadingDialog(this);
    }

    protected void doTask() {
        // Called from onResume, so the phone's Wi-Fi is watched only while the screen is in the
        // foreground; onPause asks the task to stop.
        mWifiTask.exec(0, (Object[]) null);
    }

    protected void stopTask() {
        mWifiTask.requestStop();
    }

    /**
     * An empty SSID is ignored while the network list is shown, so a disconnect or 5 GHz network
     * does not wipe what the user picked; any applied value also clears the list selection.
     */
    private void showView(String ssid) {
        if (TextUtils.isEmpty(ssid) && mWifiListLl.getVisibility() == View.VISIBLE) {
            return;
        }
        mSSIDEdt.setText(ssid);
        mAdapter.cancelSelect();
    }

    @OnClick(R2.id.device_common_title_iv)
    public void onEyeClicked() {
        if (mPasswordEdt.getTransformationMethod() == HideReturnsTransformationMethod.getInstance()) {
            mPasswordEdt.setTransformationMethod(PasswordTransformationMethod.getInstance());
            mEyeIv.setImageResource(R.mipmap.device_icon_add_hide);
        } else {
            mPasswordEdt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            mEyeIv.setImageResource(R.mipmap.device_icon_add_show);
        }
        // Changing the transformation moves the cursor, so it is put back at the end of the text.
        mPasswordEdt.setSelection(mPasswordEdt.getText().length());
    }

    /**
     * Set by handler message 1, once the device has reported the online state (6).
     */
    private boolean isConn = false;

    @OnClick(R2.id.myDevice_common_title_right_fl)
    public void onNextClicked() {
        // Before the device is online, Next only retries the connection; afterwards it sends the
        // credentials, and the reply is matched in handleReceiveData.
        if (isConn) {
            // The SSID is trimmed before encoding but the password is not, so spaces in a password
            // are kept.
            String ssid = EncryptionUtil.encodeBase64(mSSIDEdt.getText().toString().trim());
            String password = EncryptionUtil.encodeBase64(mPasswordEdt.getText().toString());
            RemoteHelper.setDeviceWifiSetting(deviceInfo.getDeviceConnectKey(), deviceInfo.getCurrentChannel(), ssid, password, "", deviceInfo.getDeviceUser(), deviceInfo.getDevicePwd());
            mIsSendingData = true;
            mLoadingDialog.show();
        } else {
            initDevice("");
        }
    }

    /**
     * Created with no Looper, so it posts to the thread that constructed the activity. Messages
     * come from DeviceStateHandleImpl, handleReceiveData and the polling thread: 0 wrong password,
     * 1 device online, 2 connect or save failed, 3 Wi-Fi setting supported, 4 not supported or
     * polling timed out.
     */
    private Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                case 0:
                    dismissLoading();
                    showInputDialog();
                    break;
                case 1:
                    mIsSendingData = true;
                    isConn = true;
                    // mIsSendingData is raised first so the capability reply to this request is
                    // accepted by handleReceiveData.
                    RemoteHelper.getWifiFormDevice(deviceInfo.getDeviceConnectKey(), 0, "", deviceInfo.getDeviceUser(), deviceInfo.getDevicePwd());
                    // The polling loop also sends message 1 while isWifi is true, so this guard
                    // keeps it from starting a second loop.
                    if (!isWifi) {
                        startTime();
                    }
                    break;
                case 2:
                    dismissLoading();
                    showAlertDialog(0);
                    break;
                case 3:
                    // The device can set Wi-Fi, so polling stops and the user can enter
                    // credentials; timeIndex is reset here as well.
                    isWifi = false;
                    timeIndex = 0;
                    dismissLoading();
                    break;
                case 4:
                    isWifi = false;
                    showAlertDialog(1);
                    break;
            }
        }
    };

    /**
     * Order of checks: an "option" plus "success" reply means the credentials were accepted; a
     * capability reply decides between messages 3 and 4; anything else counts as a failed save.
     */
    private void handleReceiveData(String msg) {
        Log.d(TAG, "handleReceiveData: data = " + msg);
        if (mIsSendingData && msg != null) {
            mIsSendingData = false;
            if (hasOptionState(msg)) {
                startSetupDevice();
            } else {
                if (msg.contains("\"wifiStationCanSet\"")) {
                    RemoteInfo info = JAGson.getInstance().fromJson(msg, RemoteInfo.class);
                    // An unparseable reply is dropped, but mIsSendingData is already cleared, so
                    // later replies are ignored until the next request.
                    if (info == null) {
                        return;
                    }
                    if (info.getCapabilitySet() != null && info.getCapabilitySet().isWifiStationCanSet()) {
                        handler.sendEmptyMessage(3);
                    } else {
                        handler.sendEmptyMessage(4);
                    }
                } else {
                    mLoadingDialog.dismiss();
                    Toast.makeText(SelectWifiSetActivity.this, SrcStringManager.SRC_setting_save_failed, Toast.LENGTH_SHORT).show();
                    handler.sendEmptyMessage(2);
                }
            }
        }
    }

    /**
     * An empty state tests for "option" with "success"; any non-empty state tests for "option"
     * with "failed". Matching is by substring, not by parsing the JSON.
     */
    protected boolean hasOptionState(String data, String state) {
        if (TextUtils.isEmpty(state)) {
            return data.contains("\"option\"") && data.contains("\"success\"");
        } else {
            return data.contains("\"option\"") && data.contains("\"failed\"");
        }
    }

    protected boolean hasOptionState(String data) {
        return hasOptionState(data, "");
    }

    @Override
    public void OnWifiItemClick(View view, Object object) {
        ScanResult result = (ScanResult) object;
        mSSIDEdt.setText(result.SSID);
        if (!isConn) {
            initDevice("");
        }
    }

    private void startSetupDevice() {
        String ssid = mSSIDEdt.getText().toString().trim();
        String pwd = mPasswordEdt.getText().toString();

        if (TextUtils.isEmpty(ssid)) {
            return;
        }

        // When the typed SSID matches a scanned network, its capabilities are reused; the BSSID is
        // copied on every device except the one BRAND/DEVICE pair tested below.
        ScanResult result = mAdapter.getResult(ssid);
        if (result != null) {
            mSetupInfo.getUserWifi().setCapabilities(result.capabilities);
            if (!(Build.BRAND.equals("360") && Build.DEVICE.equals("QK1505_A01"))) {
                mSetupInfo.getUserWifi().setBSSID(result.BSSID);
            }
        }
        mSetupInfo.getUserWifi().setSSID(ssid);
        mSetupInfo.getUserWifi().setPassword(pwd);

        // With no scan match, capabilities are guessed from the password: "" gives "[ESS]", and
        // any non-empty password gives "[ESS][WPA-PSK-CCMP][WPA2-PSK-CCMP]".
        if (TextUtils.isEmpty(mSetupInfo.getUserWifi().getCapabilities())) {
            String capabilities = "[ESS]";
            if (pwd.length() >= 1) {
                capabilities += "[WPA-PSK-CCMP][WPA2-PSK-CCMP]";
            }
            mSetupInfo.getUserWifi().setCapabilities(capabilities);
        }

        Intent intent = new Intent(this, ConnectWireDeviceActivity.class);
        intent.putExtra(INTENT_SETUP_INFO, mSetupInfo);
        startActivityForResult(intent, REQUEST_DEVICE_SETUP);
        // This screen finishes right after the hand-off, so the next step runs without it on the
        // back stack.
        finish();
    }

    @Override
    public boolean onTaskTimeout(DeviceSetupTag setupTag, Object data, long timeout) {
        if (setupTag == DeviceSetupTag.WAIT_FOR_CONNECT_WIFI_AUTO) {
            updateView((WifiInfo) data);
            // Returning false after the timeout updates the view and hands nothing further to the
            // base class.
            return false;
        }
        return super.onTaskTimeout(setupTag, data, timeout);
    }

    @Override
    public void onTaskChanged(DeviceSetupTag setupTag, Object data, boolean isNextTask) {
        if (setupTag == DeviceSetupTag.WAIT_FOR_CONNECT_WIFI_AUTO) {
            updateView((WifiInfo) data);
        } else {
            super.onTaskChanged(setupTag, data, isNextTask);
        }
    }

    @Override
    public boolean onDialogClicked(View view) {
        if (view.getId() == CommonDialog.POSITIVE_ID) {
            if (TextUtils.isEmpty(mInputDialog.getEditText())) {
                initDevice("");
            } else {
                initDevice(mInputDialog.getEditText());
            }
            dismissInputDialog();
            showLoading();
        }
        return true;
    }


    private void updateView(WifiInfo info) {
        // A lost connection clears the field only once, when an SSID had been applied before, then
        // forgets it.
        if (info == null) {
            if (mLastSSID != null) {
                showView("");
            }
            mLastSSID = null;
            return;
        }

        String name = info.getSSID();
        if (null == name || "<unknown ssid>".equals(name)) {
            if (null != mLastSSID) {
                showView("");
            }
            mLastSSID = null;
            return;
        }
        // getSSID() wraps a known SSID in double quotes; when present, the first and last
        // characters are dropped; "\"Home\"" becomes "Home".
        if (name.length() >= 2 && name.startsWith("\"") && name.endsWith("\"")) {
            name = name.substring(1, name.length() - 1);
        }

        if (name.equals(mLastSSID)) {
            return;
        }

        mLastSSID = name;

        // Android 5.0 and later report the frequency directly, and above 5000 MHz the network
        // counts as 5 GHz. Older versions compare against the 5 GHz list passed in the intent,
        // with a substring match on the still-quoted SSID.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (info.getFrequency() > 5000) {
                showView("");
                return;
            }
        } else {
            for (ScanResult result : mWifiList.getFiveGWifiList()) {
                if (info.getSSID().contains(result.SSID)) {
                    showView("");
                    return;
                }
            }
        }

        // Networks named "IPC..." are not used as the target SSID; the field is cleared instead.
        if (name.startsWith("IPC")) {
            name = "";
        }
        showView(name);
    }


    private void showInputDialog() {
        // The dialog is built once, and later calls only show it again; it cannot be cancelled and
        // has no negative button, so the user must submit a password.
        if (mInputDialog == null && !isFinishing()) {
            mInputDialog = new InputAlertDialog(mContext);
            mInputDialog.setOnClickListener(this);
            mInputDialog.setCancelable(false);
            mInputDialog.setCanceledOnTouchOutside(false);
            mInputDialog.show();
            mInputDialog.setTitle(SrcStringManager.SRC_adddevice_Wireless_add_mode_wired_device_password);
            mInputDialog.setEditHint(SrcStringManager.SRC_enter_your_password);
            mInputDialog.setNegativeButtonVisibility(View.GONE);
            mInputDialog.setPositiveButton(SrcStringManager.SRC_confirm, mContext.getResources().getColor(R.color.src_c1));
        }

        if (mInputDialog != null && !mInputDialog.isShowing() && !isFinishing()) {
            mInputDialog.show();
        }
    }

    private void dismissInputDialog() {
        if (mInputDialog != null && mInputDialog.isShowing()) {
            mInputDialog.dismiss();
        }
    }

    private void showAlertDialog(int index) {
        // isDestroyed is checked because messages can still arrive while the activity is going
        // away.
        if (mContext == null || isDestroyed() || isFinishing()) {
            return;
        }
        // The alert is rebuilt when the index changes, so its text and buttons match the current
        // index; otherwise later calls only show it again.
        if (mAlertDialog != null && mAlertIndex != index) {
            mAlertDialog.dismiss();
            mAlertDialog = null;
        }
        mAlertIndex = index;
        if (mAlertDialog == null && !isFinishing()) {
            mAlertDialog = new AlertDialog(this);
            mAlertDialog.show();
            mAlertDialog.cancelBtn.setText(SrcStringManager.SRC_cancel);
            mAlertDialog.confirmBtn.setText(SrcStringManager.SRC_confirm);
            if (index == 1) {
                mAlertDialog.contentTv.setText(SrcStringManager.SRC_adddevice_Wireless_add_not_support);
                mAlertDialog.cancelBtn.setVisibility(View.GONE);
            } else {
                mAlertDialog.contentTv.setText(SrcStringManager.SRC_adddevice_Wireless_add_connect_failed);
            }
            mAlertDialog.setOnAlertDialogClickListener(new AlertDialog.OnAlertDialogClickListener() {
                @Override
                public void onAlertDialogClick(View v) {
                    if (v.getId() == R.id.dialog_cancel_btn) {
                        finish();
                    } else {
                        // On the failure alert (0), confirm retries with the password stored by
                        // the last initDevice call; on the not-supported alert (1), confirm
                        // finishes the screen like cancel.
                        if (index == 0) {
                            showLoading();
                            initDevice(mSetupInfo.getDevicePassword());
                        } else {
                            finish();
                        }
                    }
                }
            });
        }

        if (!mAlertDialog.isShowing() && !isFinishing()) {
            mAlertDialog.show();
        }
    }

    /**
     * Runs on the main thread. Connect results for index 0 go to the pool, except states 13, 14
     * and 15, which are only logged. Remote data is forwarded only when its device ID equals or is
     * contained in the connect key.
     */
    private class DeviceBroadcastReceiver extends BroadcastReceiver {
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Bundle bundle = intent.getExtras();
            if (action.equals("ja_result_connect")) {
                if (!isRequestData) {
                    int connectType = bundle.getInt("ja_key_connect_index");
                    int msgType = bundle.getInt("ja_key_connect_state");
                    if (connectType == 0) {
                        if (msgType == 13 || msgType == 14 || msgType == 15) {
                            Log.d(TAG, "onReceive: --->current parameter:" + msgType);
                        } else if (!mCachedThreadPool.isShutdown()) {
                            mCachedThreadPool.execute(new DeviceStateHandleImpl(bundle, action));
                        }
                    }
                }
            } else if (intent.getAction().equals("ja_result_remote_data")) {
                String deviceId = bundle.getString("ja_key_remote_device");
                if (TextUtils.isEmpty(deviceId)) {
                    return;
                }
                if (deviceInfo.getDeviceConnectKey().equals(deviceId) || deviceInfo.getDeviceConnectKey().contains(deviceId)) {
                    handleReceiveData(bundle.getString("ja_key_remote_message"));
                }
            }
        }
    }


    /**
     * Maps one connect-state broadcast to a handler message; it runs on a pool thread, so UI work
     * is left to the handler.
     */
    private class DeviceStateHandleImpl implements Runnable {
        private Bundle mBundle;
        private String mType;

        public DeviceStateHandleImpl(Bundle bundle, String type) {
            this.mBundle = bundle;
            this.mType = type;
        }

        @Override
        public void run() {
            Log.d(TAG, "run: ---->处理类型:" + mType);
            if ("ja_result_connect".equals(mType)) {
                int connectType = mBundle.getInt("ja_key_connect_index");
                // The index and state are checked again because this runnable reads the same
                // bundle after the receiver has returned.
                if (connectType != 0) {
                    return;
                }
                int msgType = mBundle.getInt("ja_key_connect_state");
                if (msgType == 15) {
                    return;
                }
                String eseeId = mBundle.getString("ja_key_connect_message");
                // States for other devices are ignored, because the message must equal this
                // screen's connect key.
                if (TextUtils.isEmpty(deviceInfo.getDeviceConnectKey())) {
                    return;
                }
                if (deviceInfo.getDeviceConnectKey().equals(eseeId)) {
                    Log.i(TAG, "run: ------>设备昵称：" + deviceInfo.getDeviceName() + " 设备标识：" + eseeId + " 设备状态：" + msgType + " 当前线程名称：" + Thread.currentThread().getName());
                    String text = "";
                    switch (msgType) {
                        case 6:
                            text = getResources().getString(SrcStringManager.SRC_myDevice_online);
                            deviceInfo.refreshOfflineTime();
                            handler.sendEmptyMessage(1);
                            break;
                        case 0:
                        case 1:
                            text = getResources().getString(SrcStringManager.SRC_myDevice_connection);
                            break;
                        case 2:
                        case 9:
                        case 11:
                            text = getResources().getString(SrcStringManager.SRC_myDevice_offline);
                            handler.sendEmptyMessage(2);
                            break;
                        case 10:
                            text = getResources().getString(SrcStringManager.SRC_devicelist_wrong_user_name_password);
                            handler.sendEmptyMessage(0);
                            break;
                    }
                    // The stored state and text are replaced in every case except a state of 12
                    // after a stored 10, which keeps the wrong-password state in place.
                    if (deviceInfo.getConnectParameter() != 10 || msgType != 12) {
                        deviceInfo.setConnectParameter(msgType);
                        deviceInfo.setConnectDescription(text);
                    }
                }
            }
        }

    }

    /**
     * One-second loop: at ticks 5 and 10 it resends message 1 to query the capability again; from
     * tick 16, about 16 seconds in, it sends message 4 each tick until the handler clears isWifi.
     */
    private void startTime() {
        timeIndex = 0;
        isWifi = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // isWifi is volatile, so this worker thread sees the main-thread handler (or
                // onDestroy) clear it.
                while (isWifi) {
                    try {
                        if (timeIndex > 15) {
                            handler.sendEmptyMessage(4);
                        }
                        if (timeIndex == 5 || timeIndex == 10) {
                            handler.sendEmptyMessage(1);
                        }
                        timeIndex++;
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    /**
     * True while the polling loop in startTime runs; handler messages 3 and 4 and onDestroy clear
     * it.
     */
    volatile boolean isWifi = false;
    /**
     * Seconds counted by the polling loop; reset by startTime and handler message 3.
     */
    int timeIndex = 0;
}

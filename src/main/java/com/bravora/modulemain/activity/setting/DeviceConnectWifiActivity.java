/*
 * Lets the user type a password for a chosen Wi-Fi network and sends the SSID and password to a
 * device by one of two routes. The route depends on the wifi info's version. At 0.4 and above,
 * RemoteHelper sends the settings and the answer comes back as a local broadcast, which
 * DeviceDataReceiver passes to handleReceiveData. Below 0.4, a background thread multicasts a
 * protocol message every few seconds while mIsRunning is true, and onMultiCastCallback checks each
 * reply. Both routes finish in handleComplete, which logs the change, broadcasts a list update and
 * returns to the main activity. mIsRunning is read by the send thread and the callback, and
 * onDestroy clears it.
 */
package com.bravora.modulemain.activity.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.jagles.helper.remote.RemoteHelper;
import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.google.gson.JsonSyntaxException;
import com.dalvafen.device.pojo.MultiCastResponseInfo;
import com.dalvafen.device.receiver.wifi.MulticastHelper;
import com.dalvafen.device.utils.LogcatUtil;
import com.dalvafen.http.api.VRCamOpenApi;
import com.bravora.commonutils.dialog.AlertToast;
import com.bravora.commonutils.dialog.LoadingDialog;
import com.bravora.commonutils.helper.ApplicationHelper;
import com.bravora.commonutils.pojo.DeviceInfo;
import com.bravora.commonutils.thread.ThreadManager;
import com.bravora.commonutils.utils.JAGson;
import com.bravora.commonutils.utils.RegularUtil;
import com.bravora.commonutils.utils.encryption.EncryptionUtil;
import com.bravora.commonutils.utils.protocol.DeviceProtocolUtil;
import com.bravora.commonutils.weight.JARecyclerView;
import com.bravora.commonutils.weight.JAToast;
import com.bravora.modulemain.R;
import com.bravora.modulemain.R2;
import com.bravora.modulemain.adapter.SettingItemRecyclerAdapter;
import com.bravora.modulemain.base.BaseSettingActivity;
import com.bravora.modulemain.pojo.SettingItemInfo;
import com.bravora.modulesrc.SrcStringManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@Route("com.bravora.modulemain.activity.setting.DeviceConnectWifiActivity")
public class DeviceConnectWifiActivity extends BaseSettingActivity implements MulticastHelper.OnMultiCastCallbackListener {
    private static final String TAG = "DeviceConnectWifi";

    /**
     * Extras keys: the caller must supply both a serializable DeviceInfo and a
     * DeviceLocalWifiInfo, since initData casts both without checks.
     */
    public static final String BUNDLE_WIFI_INFO = "wifi_info";
    public static final String BUNDLE_DEVICE_INFO = "device_info";

    @BindView(R2.id.recycler_view)
    JARecyclerView mRecyclerView;
    @BindView(R2.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R2.id.alert_ll)
    LinearLayout mAlertLl;

    /**
     * Created in initData and released and nulled in onDestroy; only the multicast route uses it.
     */
    private MulticastHelper mHelper;
    private LoadingDialog mLoadingDialog;
    /**
     * Set true on each send, cleared in onDestroy; it keeps the resend loop alive and gates
     * onMultiCastCallback.
     */
    private volatile boolean mIsRunning;
    /**
     * Set after a broadcast-route send and cleared by the first non-null reply, so later replies
     * for the same send are ignored.
     */
    private boolean mIsSendingData;
    /**
     * Request ID built into the multicast message; a reply counts as an answer only when it
     * carries this same ID.
     */
    private static final int REQUEST_SEND_WIFI = 0x8042507;

    @BindView(R2.id.bottom_tv)
    TextView mModifyTv;
    /**
     * The single editable row of the list; its edit content is read as the password on each click.
     */
    private SettingItemInfo mPwdInfo;
    private DeviceInfo mDeviceInfo;

    private DeviceWifiInfoActivity.DeviceLocalWifiInfo mWifiInfo;
    private String mPwdStr;
    /**
     * Exists only when the wifi version is at least 0.4, which is why onDestroy checks it for null
     * before unregistering.
     */
    private DeviceDataReceiver mReceiver;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.main_activity_setting_device_connect_wifi);
        ButterKnife.bind(this);
        bindFinish();
        initData();
        initView();
    }

    @Override
    protected void onDestroy() {
        // Unregister only if initData registered a receiver, that is, only on the broadcast route.
        if (mReceiver != null){
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
        }
        if (mHelper != null) {
            mHelper.release();
            mHelper = null;
        }
        // Clearing the flag makes the resend thread leave its loop at its next check and makes
        // onMultiCastCallback return early.
        mIsRunning = false;
        super.onDestroy();
    }

    private void initData() {
        // getExtras() is dereferenced directly, so starting this page without extras fails here.
        mDeviceInfo = (DeviceInfo) getIntent().getExtras().getSerializable(BUNDLE_DEVICE_INFO);
        mWifiInfo = (DeviceWifiInfoActivity.DeviceLocalWifiInfo) getIntent().getExtras().getSerializable(BUNDLE_WIFI_INFO);
        mHelper = new MulticastHelper(getApplicationContext());
        // The same version test as in onClickModify, so the receiver exists exactly when the
        // broadcast route will be used.
        if (mWifiInfo.getVersion() >= 0.4f){
            mReceiver = new DeviceDataReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("ja_result_remote_data");
            LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, filter);
        }
    }

    private void initView() {
        setBaseTitle(getSourceString(SrcStringManager.SRC_deviceSetting_Change_WIFI_select));

        mModifyTv.setBackgroundColor(getResources().getColor(R.color.src_c1));
        mModifyTv.setText(getSourceString(SrcStringManager.SRC_next));
        // Pull-to-refresh is disabled, and the refreshing state is switched on and back off within
        // this same method.
        mRefreshLayout.setEnabled(false);
        mRefreshLayout.setRefreshing(true);

        SettingItemRecyclerAdapter adapter = new SettingItemRecyclerAdapter(this);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        List<SettingItemInfo> itemInfoList = new ArrayList<>();
        // The password row is left-aligned and has no arrow icon, so it reads as a plain input
        // field.
        mPwdInfo = SettingItemRecyclerAdapter.addItem(1, "", "", getSourceString(SrcStringManager.SRC_password));
        mPwdInfo.setNextIcon(false);
        mPwdInfo.setContentGravity(Gravity.START);
        itemInfoList.add(mPwdInfo);

        adapter.setItemData(itemInfoList);
        mRefreshLayout.setRefreshing(false);

        mLoadingDialog = new LoadingDialog(this);
    }

    @OnClick(R2.id.bottom_tv)
    void onClickModify(View v){
        if (mWifiInfo == null)
            return;
        // mPwdStr must be read before errorFormatPwd, because that check overwrites it with an
        // empty string for networks whose encryption does not contain "WPA".
        mPwdStr = mPwdInfo.getEditContent();
        if (errorFormatPwd(mPwdStr))
            return;

        // Set before sending so the resend loop's while condition holds when the thread starts.
        mIsRunning = true;
        mLoadingDialog.show();

        if (mWifiInfo.getVersion() >= 0.4f){
            sendWifiToDeviceByP2P();
        }else {
            sendWifiToDevice();
        }
    }

    /**
     * Runs on the ThreadManager pool: records ChangeWiFi=1 under the DeviceSettings event and
     * uploads at once.
     */
    private void recordChangeWifiAndUpload() {
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                HashMap<String, Object> logData = new HashMap<>();
                logData.put("ChangeWiFi", 1);
                ApplicationHelper.getLogEventListener().addData("DeviceSettings", logData);
                ApplicationHelper.getLogEventListener().uploadData();
            }
        });
    }

    private void sendWifiToDeviceByP2P() {
        // On this route the SSID is always Base64-encoded, unlike sendWifiToDevice, where
        // isSSIDNeedEncrypt decides.
        String ssid = EncryptionUtil.encodeBase64(mWifiInfo.getSSID());
        String pwd = EncryptionUtil.encodeBase64(mPwdStr);
        RemoteHelper.setDeviceWifiSetting(mDeviceInfo.getDeviceConnectKey(), mDeviceInfo.getCurrentChannel(), ssid, pwd, "", mDeviceInfo.getDeviceUser(), mDeviceInfo.getDevicePwd());
        // Marks a reply as expected; the answer arrives later through DeviceDataReceiver rather
        // than from this call.
        mIsSendingData = true;
    }

    private void handleReceiveData(String value) {
        Log.d(TAG, "handleReceiveData: data = " + value);
        // A null message is ignored, and the flag is cleared on the first real reply so that
        // duplicates do nothing.
        if (mIsSendingData && value != null){
            mIsSendingData = false;
            // If hasOptionState accepts the reply, the flow completes; otherwise the dialog closes
            // with a failure toast and the page stays open for another try.
            if (hasOptionState(value)){
                handleComplete();
            }else {
                mLoadingDialog.dismiss();
                Toast.makeText(this, SrcStringManager.SRC_setting_save_failed, Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void sendWifiToDevice(){
        // The listener is registered once, and later clicks reuse it.
        if (!mHelper.isReceiverRegistered()){
            mHelper.registerReceiveListener(this, false, true);
        }
        String ssid = mWifiInfo.isSSIDNeedEncrypt() ? EncryptionUtil.encodeBase64(mWifiInfo.getSSID()) : mWifiInfo.getSSID();
        String pwd = EncryptionUtil.encodeBase64(mPwdStr);
        // Packs command 101, REQUEST_SEND_WIFI, the device ID, the SSID, the Base64 password and
        // the app bundle into one message; the final value is captured for the thread.
        final String temp = DeviceProtocolUtil.getString(101,
                REQUEST_SEND_WIFI, mWifiInfo.getDeviceId(), ssid, pwd, VRCamOpenApi.REAL_APP_BUNDLE);
        LogcatUtil.d(TAG, "sendWifiInfoToDevice: --> msg built");
        new Thread(new Runnable() {

            @Override
            public void run() {
                // Resend every 3 seconds until the device answers or the page is closed
                while (mIsRunning) {
                    // Each round multicasts the same message to port 12306.
                    MulticastHelper helper = mHelper;
                    if (helper == null) break;
                    helper.postData(temp, MulticastHelper.DEFAULT_PORT);
                    LogcatUtil.d(TAG, "------>配置协议发送中.....");
                    try {
                        Thread.sleep(3000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        // An interrupt ends resending even while mIsRunning is still true.
                        break;
                    }
                }
            }
        }).start();
    }

    @Override
    public boolean onMultiCastCallback(String msg) {
        // After the page is closed, it returns true at once without parsing.
        if (!mIsRunning) return true;
        LogcatUtil.d(TAG, "---------->回调回来啦啦啦啦啦啦 \n" + msg);
        MultiCastResponseInfo multiCastResponseInfo = null;
		// Malformed JSON leaves the object null, and the message is then rejected on the next
		// line.
		try {
			multiCastResponseInfo = JAGson.getInstance().fromJson(msg, MultiCastResponseInfo.class);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
        if (multiCastResponseInfo == null) return false;
        // Only replies from devices count: messages flagged isFromApp are skipped, as are those
        // from a different device ID.
        if (multiCastResponseInfo.isFromApp()) return false;
        if (!multiCastResponseInfo.getDeviceID().equals(mWifiInfo.getDeviceId())) return false;
        int requestId = multiCastResponseInfo.getRequestID();
        LogcatUtil.d(TAG, "OnMultiCastCallBack --> 收到回复value = [" + msg + "]");
        if (requestId == REQUEST_SEND_WIFI) {
            // mIsRunning is checked again while holding the activity's lock. Any reply with the
            // matching request ID returns true, even if it did not complete the flow.
            synchronized (this) {
                if (mIsRunning) {
                    LogcatUtil.d(TAG, "OnMultiCastCallBack: --> 设备已接收wifi密码");
                    mIsRunning = false;
                    handleComplete();
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Called from the multicast callback thread or from the receiver, so the UI steps are posted
     * with runOnUiThread.
     */
    private void handleComplete() {
        recordChangeWifiAndUpload();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mLoadingDialog.dismiss();
                JAToast.show(DeviceConnectWifiActivity.this, getSourceString(SrcStringManager.SRC_deviceSetting_Change_WIFI_modified_success));
                Bundle bundle = new Bundle();
                // An empty-bundle broadcast with action "action_update_list" tells local listeners
                // to refresh.
                Intent intent = new Intent("action_update_list");
                intent.putExtras(bundle);
                LocalBroadcastManager.getInstance(DeviceConnectWifiActivity.this).sendBroadcast(intent);
                // CLEAR_TOP brings an existing MainActivity forward and removes the activities
                // above it, this page included.
                Router.build("com.bravora.modulemain.activity.MainActivity").addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).go(DeviceConnectWifiActivity.this);
            }
        });

    }

    /**
     * Returns true and shows a toast when the password is rejected. For example, with encryption
     * "WPA2-PSK" a 21-character password fails and a 20-character one passes. The length is not
     * checked when the wifi info or its encryption is null.
     */
    private boolean errorFormatPwd(String key) {
        if (mWifiInfo != null && mWifiInfo.getEncrypt() != null) {
            if (mWifiInfo.getEncrypt().contains("WPA")) {
                if (key.length() > 20) {// 密码大于20位
                    JAToast.show(this, getSourceString(SrcStringManager.SRC_password_tips_length));
                    return true;
                }
            } else {// 不是wpa加密协议，密码设为空串
                mPwdStr = "";
            }
        }
        // The Chinese-character check runs on the key as typed, even when mPwdStr has just been
        // cleared.
        if (RegularUtil.isContainChinese(key)) {
            AlertToast.makeText(this, getSourceString(SrcStringManager.SRC_cannot_contain_chinese), Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }

    /**
     * Registered only on the broadcast route; it passes the message to handleReceiveData when the
     * reporting device matches.
     */
    private class DeviceDataReceiver extends BroadcastReceiver{

        @Override
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            String action = intent.getAction();
            if (action.equals("ja_result_remote_data")){
                String key = bundle.getString("ja_key_remote_device");
                if (!TextUtils.isEmpty(key)){
                    // It matches when the reported key equals the connect key or appears inside
                    // it, so a key "123" matches the connect key "ABC123".
                    if (mDeviceInfo.getDeviceConnectKey().equals(key) || mDeviceInfo.getDeviceConnectKey().contains(key)){
                        handleReceiveData(bundle.getString("ja_key_remote_message"));
                    }
                }
            }
        }
    }
}

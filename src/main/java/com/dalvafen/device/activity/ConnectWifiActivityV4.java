/*
 * Screen where the user picks or types the router's Wi-Fi name and password before device setup
 * continues. Nearby networks come either from the phone's own scan task or, when the phone path is
 * off, from a task that asks the device over multicast. Both tasks report through onTaskChanged,
 * onTaskTimeout and onTaskError, which feed updateWifiList or updateDevWifiList to fill the list
 * adapter, stop the refresh spinner and switch the SSID hint. A text watcher on the SSID field
 * restores the saved password for the last-used network and gates the confirm button. Tasks start
 * in onResume, stop in onPause and are released with the receiver and handler in onDestroy.
 */
package com.dalvafen.device.activity;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chenenyu.router.annotation.Route;
import com.dalvafen.bussiness.utils.DeviceTool;
import com.dalvafen.device.R;
import com.dalvafen.device.R2;
import com.dalvafen.device.activity.base.DeviceTaskActivity;
import com.dalvafen.device.activity.connect.ConnectWiredDeviceV2Activity;
import com.dalvafen.device.adapter.SsidListAdapter;
import com.dalvafen.device.dev.DeviceSetupTag;
import com.dalvafen.device.dev.DeviceSetupType;
import com.dalvafen.device.dev.PasswordSetupType;
import com.dalvafen.device.pojo.APHotShotInfo;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.dalvafen.device.receiver.wifi.WifiConnectReceive;
import com.dalvafen.device.receiver.wifi.WifiEventReceiver;
import com.dalvafen.device.task.base.BaseTask;
import com.dalvafen.device.task.wifi.TaskGetWifiFromDeviceViaMulticast;
import com.dalvafen.device.task.wifi.TaskScanAP;
import com.bravora.commonutils.decoration.CommonItemDecoration;
import com.bravora.commonutils.dialog.ShowTipCommonDialog;
import com.bravora.commonutils.odm.JAAddDeviceKinds;
import com.bravora.commonutils.utils.AnimatorUtil;
import com.bravora.commonutils.utils.LocaleUtil;
import com.bravora.commonutils.utils.PreferenceUtils;
import com.bravora.commonutils.utils.ShowWiFiTipUtil;
import com.bravora.commonutils.weight.JARecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.bravora.modulesrc.SrcStringManager.*;

@Route("com.dalvafen.device.activity.ConnectWifiActivityV4")
public class ConnectWifiActivityV4 extends DeviceTaskActivity implements SsidListAdapter.ItemClickListener {
    /**
     * Extra key for the serialized DeviceSetupInfo, read in initData and passed on again to the
     * next screen under the same key.
     */
    public static final String INTENT_SETUP_INFO = "INTENT_SETUP_INFO";

    private static final String TAG = "ConnectWifiActivityV4";

    private static final int REQUEST_DEVICE_SETUP = 128;//启动下个页面的请求码
    /**
     * Timeout in milliseconds (10 s) handed to both the phone scan task and the device multicast
     * task; on expiry onTaskTimeout treats the outcome as an empty result.
     */
    private static final int SCAN_WIFI_TASK_TIMEOUT = 10 * 1000;

    private WiFiStateReceiver mWiFiStateReceiver;
    private WifiEventReceiver mWifiEventReceiver;
    private ShowTipCommonDialog showTipDialog;
    /**
     * Only this field chooses the source of the network list: when true, initData builds the phone
     * scan task and onResume rescans every time. When false, the device multicast task is used and
     * is gated by the device version.
     */
    private boolean mUsePhoneApi = true;//是否使用手机的接口获取Wifi列表
    /**
     * Guards onClickConnectDevice; set by the SSID watcher and by updateWifiList, and mirrored by
     * the button's alpha (1 enabled, 0.5 disabled).
     */
    private boolean mIsEnable = false;//是否可以向下一页跳转
    private boolean mClickedInput = false;//标明是否点击过输入SSID，如果点击了就不能再更新列表的hint

    private BaseTask mApTask;//获取附近Wifi任务
    private boolean mSupportScanWifi;//是否支持获取附近Wifi功能

    /**
     * Becomes true on the first scan outcome, including a timeout or a null result, and stays
     * true; the SSID watcher enables the button only after this.
     */
    private boolean mIsWifiInfoResult = false;
    /**
     * First positive height of the root layout, kept so the layout listener can pin the root back
     * to it when it later shrinks.
     */
    private int mRootHeight;
    private boolean mConnectedOtherWifi = false;//更换wifi之后的标志

    private String lastSSID;
    private String lastPSD;
    @BindView(R2.id.input_ssid_tv)
    TextView mInputSsidTv;
    @BindView(R2.id.password_edt)
    EditText mPasswordEdt;
    @BindView(R2.id.connect_device_btn)
    Button mConnectDeviceBtn;
    @BindView(R2.id.tip_tv)
    TextView mTipTv;
    @BindView(R2.id.connect_wifi_tv)
    TextView mWifiTv;
    @BindView(R2.id.ssid_edt)
    EditText mSSIDEdt;
    @BindView(R2.id.eye_iv)
    ImageView mEyeIv;
    @BindView(R2.id.refresh_iv)
    ImageView mRefreshIv;
    @BindView(R2.id.common_title_tv)
    TextView mCommonTitleTv;
    @BindView(R2.id.root_ll)
    LinearLayout mRootLl;
    @BindView(R2.id.wifi_rv)
    JARecyclerView mSsidListRv;
    private SsidListAdapter mAdapter;
    private Animator mSpinAnimator;

    private List<APHotShotInfo> mDevWifiList;
    private List<ScanResult> mWifiList;

    private BaseTask mGetWifiFromDevTask;
    private Handler mHandler;

    /**
     * Networks from the phone scan keyed by SSID, so several access points with one name collapse
     * to the last one seen. It is only cleared in onDestroy, so networks from earlier scans stay
     * listed after later ones.
     */
    private Map<String, ScanResult> mUserWifiMap;
    /**
     * Scan entry whose capabilities and BSSID startSetupDevice copies into the user Wi-Fi; set
     * either by a scan match on the saved SSID or by a list click.
     */
    private ScanResult mScanResult;

    @Override
    protected int getLayoutId() {
        return R.layout.device_activity_connect_wifi_v4;
    }

    @Override
    protected void init() {
        // initData must run before initView: initView reads mSupportScanWifi and mSetupInfo, and
        // the SSID watcher it installs posts to the handler that initData creates.
        super.init();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        //设定配网的密码设置方式
        initPasswordConfigWay();
        initTimerHandler();
        initData();
        initView();
    }

    private void initView() {
        // One full turn lasting 1200 ms on the refresh icon; the scan result handlers, the error
        // handler and the refresh timeout end it.
        mSpinAnimator = AnimatorUtil.getRotateTransactionAni(0, 359, 1200, mRefreshIv);
        if (mSupportScanWifi) {
            mInputSsidTv.setText(SRC_addevice_input);
            mSSIDEdt.setHint(SRC_adddevice_search_wifi);
            mSpinAnimator.start();
        } else {
            mInputSsidTv.setVisibility(View.INVISIBLE);
            mSSIDEdt.setHint(SRC_addevice_input_router_WiFi);
        }
        mTipTv.setText(SRC_addevice_tip_5G);
        mRefreshIv.setImageResource(R.mipmap.wifi_refresh_icon);
        mEyeIv.setImageResource(R.mipmap.close_eyes_icon);
        mCommonTitleTv.setText(SRC_adddevice_configure_network);
        mPasswordEdt.setHint(SRC_addDevice_WIFI_password_input);
        mConnectDeviceBtn.setText(SRC_confirm);
        if (mSetupInfo != null && !TextUtils.isEmpty(mSetupInfo.getDeviceId())) {
            mWifiTv.setVisibility(View.VISIBLE);
            // The device id is appended right after the literal prefix through the %1$s
            // placeholder, e.g. id "123" gives the translated text followed by "IPC123".
            mWifiTv.setText(String.format(getSourceString(SRC_adddevice_phone_connect_device_wifi) + "IPC%1$s", mSetupInfo.getDeviceId()));
        }
        //设置统一样式
        mPasswordEdt.setTransformationMethod(PasswordTransformationMethod.getInstance());

        MyEditTextWatcher editTextWatcher = new MyEditTextWatcher();
        // Called by hand before the listener is attached, so the button starts disabled at alpha
        // 0.5 (no scan result yet) and the password field is synced. The argument can be null
        // because the watcher reads the field directly.
        editTextWatcher.afterTextChanged(null);
        mSSIDEdt.addTextChangedListener(editTextWatcher);

        lastSSID = PreferenceUtils.getString(this, "SSID");
        lastPSD = PreferenceUtils.getString(this, "PSD");
        if (lastSSID != null) {
            // setText fires the watcher just attached, which already fills the saved password when
            // the SSID matches; the explicit set below repeats that.
            mSSIDEdt.setText(lastSSID);
            if (!TextUtils.isEmpty(lastPSD)) {
                mPasswordEdt.setText(lastPSD);
            }
        }

        mAdapter = new SsidListAdapter(this);
        mAdapter.setItemClickListener(this);
        mSsidListRv.setLayoutManager(new LinearLayoutManager(this));
        mSsidListRv.setHasFixedSize(true);
        mSsidListRv.addItemDecoration(new CommonItemDecoration(this, getResources().getColor(com.bravora.modulesrc.R.color.src_line_c9),
                getResources().getDimensionPixelSize(R.dimen.common_utils_default_divider_height), getResources().getDimensionPixelSize(R.dimen.common_utils_default_padding),
                0));
        mSsidListRv.setAdapter(mAdapter);

        // Keeps the screen from shrinking, e.g. when the soft keyboard opens. The first pass with
        // a real height records it, say 1800 px; a later pass at 1100 px resets the height to 1800
        // and removes the listener, so this pinning happens once.
        mRootLl.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (mRootLl.getHeight() > 0 && mRootHeight == 0) {
                    mRootHeight = mRootLl.getHeight();
                } else if (mRootHeight > 0 && mRootLl.getHeight() < mRootHeight) {
                    ViewGroup.LayoutParams layoutParams = mRootLl.getLayoutParams();
                    if (layoutParams != null) {
                        layoutParams.height = mRootHeight;
                        mRootLl.setLayoutParams(layoutParams);
                        mRootLl.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
            }
        });

        // When DeviceTool.isConnectOnIPC returns true the device-Wi-Fi line set above stays as it
        // is; otherwise it is hidden.
        if (DeviceTool.isConnectOnIPC(this)) {
            return;
        }

        mWifiTv.setVisibility(View.GONE);
    }

    private void initData() {
        mSetupInfo = (DeviceSetupInfo) getIntent().getSerializableExtra(INTENT_SETUP_INFO);
        if (mSetupInfo != null) {
            // With the phone API, scanning is always treated as supported and the results come
            // back tagged SCAN_AP_DEVICE.
            if (mUsePhoneApi) {
                mSupportScanWifi = true;
                mApTask = new TaskScanAP(this, DeviceSetupTag.SCAN_AP_DEVICE, SCAN_WIFI_TASK_TIMEOUT);
                mApTask.setCallback(this);
            } else {
                //从设备获取附近Wifi
                boolean tmpSupport = false;
                try {
                    // Device-side scanning needs a version that parses as a float of at least 0.4:
                    // "0.4" enables it, "0.3" does not, and an unparsable value leaves it off
                    // through the catch.
                    if (!TextUtils.isEmpty(mSetupInfo.getCorseeVersion()) && Float.valueOf(mSetupInfo.getCorseeVersion()) >= 0.4f) {
                        tmpSupport = true;
                    }
                } catch (NumberFormatException e) {
                    //版本号解析错误，tmpSupport必然为false
                }

                mSupportScanWifi = tmpSupport;
                if (mSupportScanWifi) {
                    mGetWifiFromDevTask = new TaskGetWifiFromDeviceViaMulticast(this, DeviceSetupTag.GET_NEAR_AP_BY_BT, SCAN_WIFI_TASK_TIMEOUT);
                    mGetWifiFromDevTask.setCallback(this);
                }
            }
        }
        // The receiver is created and registered once per screen, and the pair is unregistered in
        // onDestroy; network state and supplicant state changes reach WiFiStateReceiver through
        // WifiEventReceiver.
        if (mWiFiStateReceiver == null) {
            mWiFiStateReceiver = new WiFiStateReceiver(this);
            mWiFiStateReceiver.init();
            //注册Wifi状态监听广播
            mWifiEventReceiver = new WifiEventReceiver();
            mWifiEventReceiver.setListener(mWiFiStateReceiver);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            intentFilter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
            registerReceiver(mWifiEventReceiver, intentFilter);
        }
        mHandler = new Handler();
        //语音指导配对
        String language = LocaleUtil.getInstance().getLocale().getLanguage();
        // The voice prompt is picked by a substring check on the language code; any language other
        // than Chinese or English gets no sound.
        if (language.contains("zh")) {
            playSound(R.raw.select_wifi_and_input_password);
        } else if (language.contains("en")) {
            playSound(R.raw.en_select_wifi_and_input_password);
        }

    }

    private void startGetWifiTask() {
        if (mUsePhoneApi) {
            if (mApTask != null && !mApTask.isRunning()) {
                // The phone scan is not restarted while one is still running, so repeated refresh
                // taps or resumes do not stack scans.
                mApTask.exec(0, false, false);
            }
        } else {
            if (mGetWifiFromDevTask != null && mSetupInfo != null) {
                if (mGetWifiFromDevTask.isRunning()) {
                    // The device task, unlike the phone one, is stopped and then executed again,
                    // so each call starts a fresh request with the same device id and timeout.
                    mGetWifiFromDevTask.requestStop();
                }
                mGetWifiFromDevTask.exec(0, mSetupInfo.getDeviceId(), false, SCAN_WIFI_TASK_TIMEOUT);
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mUsePhoneApi) {
            startGetWifiTask();
        } else {
            // Device results are kept across pauses, so the device is asked again only when no
            // list has arrived yet; the phone list is rescanned on every resume.
            if (mDevWifiList == null || mDevWifiList.isEmpty()) {
                startGetWifiTask();
            }
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Running tasks are stopped while the screen is hidden; onResume starts them again.
        if (mGetWifiFromDevTask != null && mGetWifiFromDevTask.isRunning()) {
            mGetWifiFromDevTask.requestStop();
        }
        if (mApTask != null && mApTask.isRunning()) {
            mApTask.requestStop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mGetWifiFromDevTask != null) {
            mGetWifiFromDevTask.release();
            mGetWifiFromDevTask = null;
        }
        if (mApTask != null) {
            mApTask.release();
            mApTask = null;
        }

        if (mWifiEventReceiver != null) {
            // Unregistering is tied to the non-null check, so it happens at most once even if both
            // receiver fields are then cleared.
            unregisterReceiver(mWifiEventReceiver);
            mWifiEventReceiver = null;
            mWiFiStateReceiver = null;
        }

        mSetupInfo = null;
        if (mSpinAnimator != null) {
            mSpinAnimator.cancel();
            mSpinAnimator = null;
        }
        if (mHandler != null) {
            // Clears every pending runnable, both the watcher's delayed highlight and the refresh
            // spinner stop, so none of them runs after teardown.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        if (mDevWifiList != null) {
            mDevWifiList.clear();
            mDevWifiList = null;
        }
        if (mUserWifiMap != null) {
            mUserWifiMap.clear();
            mUserWifiMap = null;
        }
        if (mWifiList != null) {
            mWifiList.clear();
            mWifiList = null;
        }
        mScanResult = null;
    }


    //==============================================密码配网的密码输入方式===========================================================================

    /**
     * 设定配网的密码设置方式
     */
    private void initPasswordConfigWay() {
        // Maps the configured password-setup number to a PasswordSetupType by ordinal and stores
        // it in the static field on DeviceSetupInfo. For example 1 picks values()[1], while a
        // negative or out-of-range number leaves the current type as it is.
        JAAddDeviceKinds jaAddDeviceKinds = mODMManager.getJaAddDeviceKinds();
        if (jaAddDeviceKinds != null) {
            int way = jaAddDeviceKinds.getPasswordConfigWay();
            if (way >= 0 && way < PasswordSetupType.values().length) {
                DeviceSetupInfo.passwordSetupType = PasswordSetupType.values()[way];
            }
        }
    }

    @OnClick(R2.id.eye_iv)
    public void onEyeClicked() {
        // Toggles between plain and masked text, swaps the eye icon to match, then puts the cursor
        // back at the end of the password.
        if (mPasswordEdt.getTransformationMethod() == HideReturnsTransformationMethod.getInstance()) {
            mPasswordEdt.setTransformationMethod(PasswordTransformationMethod.getInstance());
            mEyeIv.setImageResource(R.mipmap.close_eyes_icon);
        } else {
            mPasswordEdt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            mEyeIv.setImageResource(R.mipmap.show_icon);
        }
        mPasswordEdt.setSelection(mPasswordEdt.getText().length());
    }

    /**
     * 显示当前连接的Wifi状态
     */
    private class WiFiStateReceiver extends WifiConnectReceive {
        /**
         * Registered in initData; when the phone leaves Wi-Fi, the line showing which device
         * network the phone is on is hidden.
         */
        public WiFiStateReceiver(Context context) {
            super(context);
        }

        @Override
        public void onWifiDisconnected(Intent intent, NetworkInfo netInfo) {
            super.onWifiDisconnected(intent, netInfo);
            mWifiTv.setVisibility(View.GONE);
        }

    }

    @OnClick(R2.id.input_ssid_tv)
    void onClickInput() {
        // Switches from choosing in the list to typing: the shortcut is hidden, the hint asks for
        // manual input and the keyboard opens on the SSID field. The flag set at the end stops
        // later list results from restoring the select hint.
        mInputSsidTv.setVisibility(View.INVISIBLE);
        mSSIDEdt.setSelection(mSSIDEdt.getText().length());
        mSSIDEdt.setHint(SRC_addevice_input_router_WiFi);
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            mSSIDEdt.requestFocus();
            imm.showSoftInput(mSSIDEdt, 0);
        }
        mClickedInput = true;
    }

    @OnClick(R2.id.refresh_iv)
    void onClickRefresh() {
        if (mSpinAnimator != null) {
            mSpinAnimator.start();
        }
        // With scanning available, a new task run ends the spinner through its result handlers.
        // Without it, the spinner only turns for 5 seconds as feedback, and the SSID watcher's
        // removeCallbacksAndMessages can cancel that stop.
        if (mSupportScanWifi) {
            startGetWifiTask();
        } else {
            if (mHandler != null) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mSpinAnimator != null) {
                            mSpinAnimator.end();
                        }
                    }
                }, 5000);
            }
        }
    }

    @OnClick(R2.id.connect_device_btn)
    void onClickConnectDevice() {
        if (!mIsEnable) {
            return;
        }
        startSetupDevice();
    }

    protected final void updateDevWifiList(List<APHotShotInfo> wifiList) {
        // Set before the null check, so a timed-out or failed device request still lets the SSID
        // watcher enable the button.
        mIsWifiInfoResult = true;
        if (wifiList != null) {
            if (mDevWifiList == null) {
                // The first list is adopted by reference; later lists are copied into it, so the
                // adapter keeps pointing at the same list object.
                mDevWifiList = wifiList;
            } else {
                mDevWifiList.clear();
                mDevWifiList.addAll(wifiList);
            }
            if (mAdapter != null) {
                mAdapter.setAPList(mDevWifiList);
                mAdapter.notifyDataSetChanged();
            }
            if (!mClickedInput) {
                mInputSsidTv.setVisibility(View.VISIBLE);
                mSSIDEdt.setHint(SRC_addevice_select_router_WiFi);
            }
        } else {
            // No list came back, so the select shortcut is hidden and the hint asks the user to
            // type the network name.
            mInputSsidTv.setVisibility(View.INVISIBLE);
            mSSIDEdt.setHint(SRC_addevice_input_router_WiFi);
        }

        if (mSpinAnimator != null) {
            mSpinAnimator.end();
        }
    }

    private void updateWifiList(List<ScanResult> list) {
        mIsWifiInfoResult = true;
        // A scan outcome can arrive after the SSID was already filled in, e.g. the saved SSID set
        // in initView while the button was still faded; this enables the button without waiting
        // for another text change.
        if (mConnectDeviceBtn.getAlpha() != 1.0f) {
            if (!mSSIDEdt.getText().toString().trim().equals("")) {
                mConnectDeviceBtn.setAlpha(1.0f);
                mIsEnable = true;
            }
        }
        if (list != null) {
            if (mUserWifiMap == null) {
                mUserWifiMap = new HashMap<>();
            }
            for (ScanResult result : list) {
                if (TextUtils.isEmpty(result.SSID)) {
                    continue;
                }
                // The saved network is remembered before the filters below, so it is matched even
                // if it would be left out of the list.
                if (lastSSID != null && result.SSID.equals(lastSSID)) {
                    mScanResult = result;
                }
                // Only networks that DeviceTool.isEseeDevice rejects and that run below 5000 MHz
                // are listed, so 5 GHz networks are dropped; a 2412 MHz router is kept and a 5180
                // MHz one is not.
                if (!DeviceTool.isEseeDevice(result.SSID) && result.frequency < 5000) {
                    mUserWifiMap.put(result.SSID, result);
                }
            }
            if (mAdapter != null) {
                if (mWifiList == null) {
                    mWifiList = new ArrayList<>();
                } else {
                    mWifiList.clear();
                }
                // The adapter list is rebuilt from the map's values, so its order follows HashMap
                // iteration, not signal strength or scan order.
                mWifiList.addAll(mUserWifiMap.values());
                mAdapter.setWifiList(mWifiList);
                mAdapter.notifyDataSetChanged();
            }
            if (!mClickedInput) {
                mInputSsidTv.setVisibility(View.VISIBLE);
                mSSIDEdt.setHint(SRC_addevice_select_router_WiFi);
            }
        } else {
            // keep the previous list; only ask for manual input when there is none
            if (mWifiList == null || mWifiList.isEmpty()) {
                mInputSsidTv.setVisibility(View.INVISIBLE);
                mSSIDEdt.setHint(SRC_addevice_input_router_WiFi);
            }
        }

        if (mSpinAnimator != null) {
            mSpinAnimator.end();
        }
    }

    @Override
    public void onTaskChanged(DeviceSetupTag tag, Object result, boolean end) {
        super.onTaskChanged(tag, result, end);
        switch (tag) {
            case GET_NEAR_AP_BY_BT:
                // The tag decides the result type: the device task delivers APHotShotInfo entries,
                // the phone scan delivers ScanResult entries.
                updateDevWifiList((List<APHotShotInfo>) result);
                break;
            case SCAN_AP_DEVICE:
                updateWifiList((List<ScanResult>) result);
                break;
        }
    }

    @Override
    public boolean onTaskTimeout(DeviceSetupTag tag, Object exec, long timeout) {
        switch (tag) {
            case GET_NEAR_AP_BY_BT:
                updateDevWifiList(null);
                break;
            case SCAN_AP_DEVICE:
                updateWifiList(null);
                break;
        }
        return super.onTaskTimeout(tag, exec, timeout);
    }

    @Override
    public void onTaskError(DeviceSetupTag tag, Object result) {
        super.onTaskError(tag, result);
        switch (tag) {
            case GET_NEAR_AP_BY_BT:
                updateDevWifiList(null);
                break;
            // Besides the error-code handling, the spinner is stopped, since updateWifiList is not
            // called on this path.
            case SCAN_AP_DEVICE: {
                handleScanError(result);
                if (mSpinAnimator != null) {
                    mSpinAnimator.end();
                }
            }
            break;
        }
    }

    private void handleScanError(Object result) {
        // The error result is unboxed as an int code; a non-Integer result throws
        // ClassCastException and a null one a NullPointerException.
        int errorCode = (int) result;
        switch (errorCode) {
            default:
                break;
        }

    }

    /**
     * 设备配置
     */
    private void startSetupDevice() {
        String ssid = mSSIDEdt.getText().toString().trim();
        String psw = mPasswordEdt.getText().toString();

        // Passwords must be 8 to 128 characters: 7 characters shows the tip dialog and stops here,
        // 8 goes on to setup.
        if (!(psw.length() >= 8 && psw.length() <= 128)) {
            ShowTipDialog();
        } else {
            // Scan details are copied only when the typed SSID still equals the remembered scan
            // entry; otherwise capabilities and BSSID are cleared so details of a different
            // network are not sent.
            if (mScanResult != null && ssid.equals(mScanResult.SSID)) {
                mSetupInfo.getUserWifi().setCapabilities(mScanResult.capabilities);
                // For one specific brand and device model the BSSID is left out while the
                // capabilities are still copied.
                if (!(Build.BRAND.equals("360") && Build.DEVICE.equals("QK1505_A01"))) {
                    mSetupInfo.getUserWifi().setBSSID(mScanResult.BSSID);
                }
            } else {
                mSetupInfo.getUserWifi().setCapabilities(null);
                mSetupInfo.getUserWifi().setBSSID(null);
            }
            mSetupInfo.getUserWifi().setSSID(ssid);
            mSetupInfo.getUserWifi().setPassword(psw);
            // Fallback when there are no scan capabilities. This branch is only reached with at
            // least 8 password characters, so the result is always
            // "[ESS][WPA-PSK-CCMP][WPA2-PSK-CCMP]".
            if (TextUtils.isEmpty(mSetupInfo.getUserWifi().getCapabilities())) {
                String cap = "[ESS]";
                if (psw.length() >= 1) {
                    cap += "[WPA-PSK-CCMP][WPA2-PSK-CCMP]";
                }
                mSetupInfo.getUserWifi().setCapabilities(cap);
            }
            //传递用户配置的Wifi和密码到下一个页面
            mSetupInfo.setType(DeviceSetupType.WIRED);
            Intent intent = new Intent(ConnectWifiActivityV4.this, ConnectWiredDeviceV2Activity.class);
            // The setup info goes on as a serializable extra, with the SSID and password also
            // passed as plain extras under the same keys used for the saved values.
            intent.putExtra(INTENT_SETUP_INFO, mSetupInfo);
            intent.putExtra("SSID", ssid);
            intent.putExtra("PSD", psw);
            startActivityForResult(intent, REQUEST_DEVICE_SETUP);
        }

    }

    @Override
    public void clickedItem(int position, Object object, boolean clickedInput) {
        // Device list items only give an SSID; phone scan items are also kept in mScanResult so
        // startSetupDevice can copy their capabilities and BSSID.
        if (object instanceof APHotShotInfo) {
            APHotShotInfo hotShotInfo = (APHotShotInfo) object;
            handleResult(clickedInput, hotShotInfo.getSsid());
        } else {
            mScanResult = (ScanResult) object;
            handleResult(clickedInput, mScanResult.SSID);
        }
    }

    private void handleResult(boolean clickedInput, String ssidStr) {
        if (ssidStr != null) {
            // setText fires the SSID watcher, which resets the password field to the saved
            // password or empty, before focus moves to the password.
            mSSIDEdt.setText(ssidStr);
            mSSIDEdt.setSelection(ssidStr.length());
            // When the item came from tapping its input area, the adapter highlight is not updated
            // here; the watcher's delayed update still sets it.
            if (!clickedInput) {
                mAdapter.setCurrentSSID(ssidStr);
                mAdapter.notifyDataSetChanged();
            }
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                mPasswordEdt.requestFocus();
                imm.showSoftInput(mPasswordEdt, 0);
            }
        }
    }

    private class MyEditTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            //不需要实现
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            //不需要实现

        }

        //查看缓存的密码
        @Override
        public void afterTextChanged(Editable s) {
            String SSID = mSSIDEdt.getText().toString().trim();
            // The saved password is restored only when both saved values exist and the trimmed
            // SSID equals the saved one; any other SSID empties the password field.
            if (!TextUtils.isEmpty(lastPSD) && !TextUtils.isEmpty(lastSSID) && SSID.equals(lastSSID)) {
                mPasswordEdt.setText(lastPSD);
            } else {
                mPasswordEdt.setText("");
            }
            if (mConnectedOtherWifi) {
                return;
            }
            if (mHandler != null) {
                // Debounce: each edit cancels the pending highlight and schedules a new one, so
                // typing "Home" quickly highlights only "Home" one second after the last key.
                mHandler.removeCallbacksAndMessages(null);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mAdapter != null) {
                            mAdapter.setCurrentSSID(SSID);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }, 1000);
            }
            // The button is enabled only once the SSID is non-empty and at least one scan outcome
            // has arrived; clearing the field disables it again.
            if (!TextUtils.isEmpty(SSID) && SSID.length() > 0 && mIsWifiInfoResult) {
                mIsEnable = true;
                mConnectDeviceBtn.setAlpha(1f);
            } else {
                mIsEnable = false;
                mConnectDeviceBtn.setAlpha(0.5f);
            }
        }
    }

    private void ShowTipDialog() {
        // The dialog instance is kept in a field because its "setting" callback needs it to
        // dismiss itself after clearing the password.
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

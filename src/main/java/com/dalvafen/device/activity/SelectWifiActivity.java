/*
 * Lets the user choose the Wi-Fi network and password a device should join, then starts the
 * connect step. initData reads the setup info and an optional Wi-Fi list from the intent. With a
 * list, it runs a task that watches the phone's current Wi-Fi and fills in the SSID. Without one,
 * it runs an AP scan whose 2.4 GHz results fill a list the user can pick from. The task starts in
 * onResume, is asked to stop in onPause, is released in onDestroy, and reports through
 * onTaskChanged, onTaskTimeout and onTaskError. Pressing next checks the password, fills
 * mSetupInfo's user Wi-Fi and opens a connect activity for a result.
 */
package com.dalvafen.device.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.os.Build;
import android.provider.Settings;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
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
import com.dalvafen.device.activity.connect.ConnectBluetoothActivity;
import com.dalvafen.device.activity.connect.ConnectDeviceActivity;
import com.dalvafen.device.adapter.WifiListRecyclerAdapter;
import com.dalvafen.device.dev.DeviceSetupTag;
import com.dalvafen.device.dev.DeviceSetupType;
import com.dalvafen.device.dev.PasswordSetupType;
import com.dalvafen.device.dialog.AlertDialog;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.dalvafen.device.pojo.WifiListInfo;
import com.dalvafen.device.task.base.BaseTask;
import com.dalvafen.device.task.wifi.TaskScanAP;
import com.dalvafen.device.task.wifi.TaskWait4ConnectAuto;
import com.bravora.commonutils.decoration.CommonItemDecoration;
import com.bravora.commonutils.dialog.ShowTipCommonDialog;
import com.bravora.commonutils.odm.JAAddDeviceKinds;
import com.bravora.commonutils.utils.GPSUtil;
import com.bravora.commonutils.utils.PermissionUtil;
import com.bravora.commonutils.utils.ShowWiFiTipUtil;
import com.bravora.commonutils.weight.JARecyclerView;
import com.bravora.modulesrc.SrcStringManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.List;
import java.util.Map;

@Route("com.dalvafen.device.activity.SelectWifiActivity")
public class SelectWifiActivity extends DeviceTaskActivity implements WifiListRecyclerAdapter.OnWifiItemClickListener {
    private final static String TAG = "SelectWifiActivity";

    @BindView(R2.id.common_title_tv)
    TextView mCommonTitleTv;

    @BindView(R2.id.common_title_right_tv)
    TextView mCommonTitleRightTv;
    @BindView(R2.id.common_title_right_fl)
    FrameLayout mCommonTitleRightFl;

    @BindView(R2.id.title_tv)
    TextView mTitleTv;
    @BindView(R2.id.ssid_edt)
    EditText mSSIDEdt;
    @BindView(R2.id.password_edt)
    EditText mPasswordEdt;
    @BindView(R2.id.eye_iv)
    ImageView mEyeIv;
    @BindView(R2.id.wifi_list_ll)
    LinearLayout mWifiListLl;
    @BindView(R2.id.wifi_list_rv)
    JARecyclerView mRecyclerView;
    @BindView(R2.id.wifi_notice_tv)
    TextView mWifiNoticeTv;
    /**
     * Intent extra key for a WifiListInfo. Whether it is present decides which of the two tasks
     * initData creates.
     */
    public static final String INTENT_WIFI_LIST = "INTENT_WIFI_LIST";

    /**
     * Request code for the connect activity that startSetupDevice opens.
     */
    private static final int REQUEST_DEVICE_SETUP = 128;

    /**
     * Null when the caller passed no list. In that case mWifiTask stays null and mAPTask is used
     * instead.
     */
    private WifiListInfo mWifiList;
    private BaseTask mWifiTask;
    protected WifiListRecyclerAdapter mAdapter;
    private BaseTask mAPTask;
    /**
     * Keyed by BSSID, so each access point is added to mUserWifiList only once across repeated
     * scans. Both exist only in scan mode.
     */
    private Map<String, ScanResult> mWifiMap;
    private List<ScanResult> mUserWifiList;
    /**
     * The SSID that updateView last handled, or null. It lets repeated reports of the same network
     * skip all UI work.
     */
    private String mLastSSID;
    /**
     * Created on first need by showNoLocationDialog and then reused, so at most one location
     * dialog exists.
     */
    private AlertDialog mLocationDialog;
    private ShowTipCommonDialog showTipDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.device_activity_connect_wifi;
    }

    @Override
    protected void init() {
        super.init();

        // Keeps the keyboard hidden when the page opens, even though it has edit fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // Order matters: initView reads mSetupInfo and mAdapter, which initData sets.
        initODM();
        initData();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mODMManager.getJaAddDeviceKinds().isShowConnectDeviceHostPage()) {
            // 判断是否已获得定位权限或已开启定位
            boolean hasGPSPermission = PermissionUtil.isHasLocationPermission(this) || GPSUtil.isEnabled(this);
            // Either the permission or an enabled location service is enough. When one is present,
            // a location prompt left open after a scan error is closed, for example on returning
            // from the location settings.
            if (hasGPSPermission) {
                // 存在对话框，并且处于显示状态时，隐藏对话框
                if (null != mLocationDialog && mLocationDialog.isShowing()) {
                    mLocationDialog.dismiss();
                }
            }
        }
        // Restarts the chosen task each time the page comes to the front. onPause asks it to stop,
        // so it runs only while the page is visible.
        doTask();
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopTask();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both tasks are checked because initData creates only one of them.
        if (null != mWifiTask) {
            mWifiTask.release();
        }

        if (null != mAPTask) {
            mAPTask.release();
        }

        if (null != mLocationDialog) {
            if (mLocationDialog.isShowing()) {
                mLocationDialog.dismiss();
            }

            mLocationDialog = null;
        }
    }

    private void initData() {
        mLastSSID = null;

        // Sets the base class field. The same key is used when startSetupDevice passes the info
        // on.
        mSetupInfo = (DeviceSetupInfo) getIntent().getSerializableExtra("INTENT_SETUP_INFO");
        mWifiList = getIntent().getParcelableExtra(INTENT_WIFI_LIST);

        mAdapter = new WifiListRecyclerAdapter(this);
        mAdapter.setOnWifiItemClickListener(this);

        // With a list, the auto-connect wait task is created with 18 * 1000 = 18000. Without one,
        // the AP scan task is created with 7000 and the scan collections are allocated. This
        // activity is the callback for both.
        if (null != mWifiList) {
            mAdapter.setData(mWifiList.getUserWifiList());
            // 自动监听wifi
            mWifiTask = new TaskWait4ConnectAuto(this, DeviceSetupTag.WAIT_FOR_CONNECT_WIFI_AUTO, 18 * 1000);
            mWifiTask.setCallback(this);
        } else {
            mWifiMap = new HashMap<>();
            mUserWifiList = new ArrayList<>();

            // 扫描AP设备
            mAPTask = new TaskScanAP(this, DeviceSetupTag.SCAN_AP_DEVICE, 7 * 1000);
            mAPTask.setCallback(this);
        }
    }

    private void initODM() {
        Activity firstActivity = getFirstActivity();
        // Only when getFirstActivity returns this activity does the add-device config override the
        // static DeviceSetupInfo.passwordSetupType, which every DeviceSetupInfo user shares.
        if (null != firstActivity && firstActivity.equals(this)) {
            JAAddDeviceKinds jaAddDeviceKinds = mODMManager.getJaAddDeviceKinds();
            if (null != jaAddDeviceKinds) {
                int passwordSetupType = jaAddDeviceKinds.getPasswordConfigWay();
                // The config value is used as an enum ordinal. Anything outside 0 to
                // values().length - 1, such as -1, is ignored and the static keeps its old value.
                if (0 <= passwordSetupType && passwordSetupType < PasswordSetupType.values().length) {
                    DeviceSetupInfo.passwordSetupType = PasswordSetupType.values()[passwordSetupType];
                }
            }
        }
    }

    private void initView() {
        mCommonTitleTv.setText(SrcStringManager.SRC_connetion_WIFI);

        mCommonTitleRightTv.setText(SrcStringManager.SRC_next);
        mCommonTitleRightFl.setVisibility(View.VISIBLE);

        mSSIDEdt.setHint(getSourceString(SrcStringManager.SRC_addDevice_WIFI));

        mPasswordEdt.setHint(getSourceString(SrcStringManager.SRC_password));
        // The password starts out visible, which matches the "show" icon set below and the
        // identity check in onEyeClicked.
        mPasswordEdt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

        mEyeIv.setImageResource(R.mipmap.device_icon_add_show);

        mWifiNoticeTv.setText(getSourceString(SrcStringManager.SRC_addDevice_update_network));

        String searchingDevice = getSourceString(SrcStringManager.SRC_addDevice_connection_WIFI);
        String device;
        try {
            // The title string is a format pattern for the device id. If the pattern has a bad or
            // extra specifier, the IllegalFormatException branch uses the raw id as the title.
            device = String.format(searchingDevice, mSetupInfo.getEseeId());
        } catch (IllegalFormatException e) {
            e.printStackTrace();
            device = mSetupInfo.getEseeId();
        }
        mTitleTv.setText(device);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addItemDecoration(new CommonItemDecoration(this, getResources().getColor(
                com.bravora.modulesrc.R.color.src_line_c9), getResources().getDimensionPixelSize(R.dimen.common_utils_default_divider_height),
                getResources().getDimensionPixelSize(R.dimen.common_utils_default_padding),0));
        mRecyclerView.setAdapter(mAdapter);
    }

    //开启wifi监听或AP扫描任务
    protected void doTask() {
        // Only one of the two tasks exists. If both were ever set, the wait task would win.
        if (null != mWifiTask) {
            mWifiTask.exec(0, (Object[]) null);
        } else if (null != mAPTask) {
            mAPTask.exec(0, false);
        }
    }

    //关闭wifi监听或AP扫描任务
    protected void stopTask() {
        if (null != mWifiTask) {
            mWifiTask.requestStop();
        } else if (null != mAPTask) {
            mAPTask.requestStop();
        }
    }

    /**
     * Turns a Wi-Fi report into the SSID field. The field is made empty, which shows the manual
     * list, when there is no connection, the network is on 5 GHz or its name starts with "IPC".
     * Otherwise it gets the network name.
     */
    private void updateView(WifiInfo wifiInfo) {
        if (null == wifiInfo) {
            // A lost connection clears the field only if a name was shown before. mLastSSID is
            // then reset, so the next connection is handled again.
            if (null != mLastSSID) {
                showView("");
            }
            mLastSSID = null;
            return;
        }

        String ssid = wifiInfo.getSSID();
        // "<unknown ssid>" is the placeholder the platform returns when the name is not available,
        // so it is handled like no connection.
        if (null == ssid || "<unknown ssid>".equals(ssid)) {
            if (null != mLastSSID) {
                showView("");
            }
            mLastSSID = null;
            return;
        }
        // getSSID() usually returns the name wrapped in double quotes; when present, one character
        // is cut from each end, e.g. "\"Home\"" becomes "Home".
        if (ssid.length() >= 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1); // 截取wifiInfo中的wifi名称，wifiInfo中的wifi名称带英文双引号。
        }
        // For the same network as last time nothing changes, so text the user typed is not
        // overwritten by every report.
        if (ssid.equals(mLastSSID)) return;
        mLastSSID = ssid;

        // 判断wifi频率是否位5G
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // getFrequency is in MHz, so above 5000 means the 5 GHz band; 5180, for example,
            // leaves the field empty. mLastSSID is already set, so the same 5 GHz network is not
            // checked again.
            if (wifiInfo.getFrequency() > 5000) {
                // ssid将赋值为空，在这个页面将隐藏wifi密码输入框
                showView("");
                return;
            }
        } else {
            // Before API 21 there is no frequency, so the quoted SSID is matched by substring
            // against the list's 5 GHz results; "\"Home5G\"" would match a result named "Home".
            // mWifiList is not null here because the wait task is only created when a list was
            // passed.
            for (ScanResult scanResult : mWifiList.getFiveGWifiList()) {
                if (wifiInfo.getSSID().contains(scanResult.SSID)) {
                    showView("");
                    return;
                }
            }
        }
        // SSIDs beginning with "IPC" are never filled in as the target network.
        if (ssid.startsWith("IPC")) {
            showView("");
        } else {
            showView(ssid);
        }
    }

    private void showView(String ssid) {
        // An empty name while the list is already visible returns early, so a name the user typed
        // or picked is kept.
        if (TextUtils.isEmpty(ssid)) {
            if (mWifiListLl.getVisibility() == View.VISIBLE) return;
        }
        // 将手机连接的wifi赋值给mSSIDEdt或""
        mSSIDEdt.setText(ssid);
        // INVISIBLE rather than GONE keeps the list's space in the layout when a name is filled
        // in.
        mWifiListLl.setVisibility(TextUtils.isEmpty(ssid) ? View.VISIBLE : View.INVISIBLE);
        // Clears any highlighted row, because the field now holds a value that did not come from
        // the list.
        mAdapter.cancelSelect();
    }

    @OnClick(R2.id.eye_iv)
    public void onEyeClicked() {
        // Compares by identity with the shared singleton, so the toggle depends on initView having
        // set exactly that instance.
        if (mPasswordEdt.getTransformationMethod() == HideReturnsTransformationMethod.getInstance()) {
            mPasswordEdt.setTransformationMethod(PasswordTransformationMethod.getInstance());
            mEyeIv.setImageResource(R.mipmap.device_icon_add_hide);
        } else {
            mPasswordEdt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            mEyeIv.setImageResource(R.mipmap.device_icon_add_show);
        }
        mPasswordEdt.setSelection(mPasswordEdt.getText().length());
    }

    @OnClick(R2.id.common_title_right_fl)
    public void onNextClicked() {
        startSetupDevice();
    }

    @Override
    public void OnWifiItemClick(View v, Object data) {
        // Rows carry ScanResult data. After the SSID is filled in, focus and the keyboard move to
        // the password field.
        ScanResult scanResult = (ScanResult) data;
        mSSIDEdt.setText(scanResult.SSID);
        mPasswordEdt.requestFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(mPasswordEdt, 0);
    }

    private void startSetupDevice() {
        // The SSID is trimmed but the password is not, so spaces count toward its length. Length
        // is checked before the SSID: 7 or 129 characters show the tip, while 8 and 128 pass.
        String ssid = mSSIDEdt.getText().toString().trim();
        String password = mPasswordEdt.getText().toString();
        /*
        密码长度不能小于8，并且不能大于128
         */
        if (password.length() < 8 || password.length() > 128) {
            ShowTipDialog();
            return;
        }

        // An empty SSID returns silently, with no message.
        if (TextUtils.isEmpty(ssid)) {
            return;
        }

        // A scan match supplies the capabilities and BSSID. A typed name that is not in the list
        // clears both, so values from an earlier attempt are not sent.
        ScanResult scanResult = mAdapter.getResult(ssid);
        if (null != scanResult) {
            mSetupInfo.getUserWifi().setCapabilities(scanResult.capabilities);
            // For the one brand and device pair tested here, the BSSID is not set and keeps
            // whatever mSetupInfo already held.
            if(!((Build.BRAND.equals("360") && Build.DEVICE.equals("QK1505_A01")))){
                mSetupInfo.getUserWifi().setBSSID(scanResult.BSSID);
            }
        } else {
            mSetupInfo.getUserWifi().setCapabilities(null);
            mSetupInfo.getUserWifi().setBSSID(null);
        }

        mSetupInfo.getUserWifi().setSSID(ssid);
        mSetupInfo.getUserWifi().setPassword(password);

        // When there are no scan capabilities, a default is built. Because the password has at
        // least 8 characters by this point, the result is "[ESS][WPA-PSK-CCMP][WPA2-PSK-CCMP]".
        if (TextUtils.isEmpty(mSetupInfo.getUserWifi().getCapabilities())) {
            String capabilities = "[ESS]";
            if (password.length() >= 1) {
                capabilities += "[WPA-PSK-CCMP][WPA2-PSK-CCMP]";
            }
            mSetupInfo.getUserWifi().setCapabilities(capabilities);
        }

        Class<?> target = ConnectDeviceActivity.class;
        // Bluetooth setup goes to ConnectBluetoothActivity; every other setup type uses
        // ConnectDeviceActivity.
        if (mSetupInfo.getType() == DeviceSetupType.BLUETOOTH) {
            target = ConnectBluetoothActivity.class;
        }
        Intent intent = new Intent(this, target);
        intent.putExtra("INTENT_SETUP_INFO", mSetupInfo);
        startActivityForResult(intent, REQUEST_DEVICE_SETUP);
    }

    @Override
    public boolean onTaskTimeout(DeviceSetupTag tag, Object info, long interval) {
        // A timeout from the wait task carries the current WifiInfo and refreshes the SSID the
        // same way a change does. It returns false instead of using the base handling.
        if (tag == DeviceSetupTag.WAIT_FOR_CONNECT_WIFI_AUTO) {
            updateView((WifiInfo) info);
            return false;
        }
        return super.onTaskTimeout(tag, info, interval);
    }

    @Override
    public void onTaskChanged(DeviceSetupTag tag, Object data, boolean isConnected) {
        if (tag == DeviceSetupTag.WAIT_FOR_CONNECT_WIFI_AUTO) {
            updateView((WifiInfo) data);
        } else if (tag == DeviceSetupTag.SCAN_AP_DEVICE) {
            updateWifiList(data);
        } else {
            super.onTaskChanged(tag, data, isConnected);
        }
    }

    @Override
    public void onTaskError(DeviceSetupTag tag, Object info) {
        // Scan errors are handled here only when the config shows the host page. Otherwise, and
        // for any other tag, the base class handles the error.
        if (tag == DeviceSetupTag.SCAN_AP_DEVICE && mODMManager.getJaAddDeviceKinds().isShowConnectDeviceHostPage()) {
            handleScanError(info);
        } else {
            super.onTaskError(tag, info);
        }
    }

    private void updateWifiList(Object result) {
        // An unchecked cast: the scan task's change data must be a List<ScanResult>.
        List<ScanResult> originList = (List<ScanResult>) result;

        for (ScanResult sr : originList) {
            // Hidden networks (empty SSID) and names that DeviceTool.isEseeDevice matches are
            // never offered.
            if (TextUtils.isEmpty(sr.SSID) || DeviceTool.isEseeDevice(sr.SSID)) {
                continue;
            }
            // Only entries below 5000 MHz (2.4 GHz) are kept, and a BSSID seen in an earlier scan
            // is skipped, so the list only grows. setData gets the same list after each addition.
            if (sr.frequency < 5000 && !mWifiMap.containsKey(sr.BSSID)) {
                mUserWifiList.add(sr);
                mWifiMap.put(sr.BSSID, sr);
                mAdapter.setData(mUserWifiList);
            }
        }
    }

    private void handleScanError(Object info) {
        // -3：定位不可用
        int errorCode = (int) info;
        // The location dialog is shown only on API 29 (Q) and below.
        if (errorCode == -3 && Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            showNoLocationDialog();
        }
    }

    private void showNoLocationDialog() {
        // Built and set up once, with content set after the first show. Later calls only show it
        // again if it is hidden.
        if (mLocationDialog == null) {
            mLocationDialog = new AlertDialog(this);
            mLocationDialog.show();
            mLocationDialog.setCancelable(false);
            mLocationDialog.setTitle(SrcStringManager.SRC_access_GPS);
            mLocationDialog.setContent(SrcStringManager.SRC_GPS_openAndFind);
            // The cancel listener does nothing of its own, and the page stays open.
            mLocationDialog.setNegativeButton(SrcStringManager.SRC_cancel, getResources().getColor(R.color.common_utils_black_20_transparent), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //用户取消，不关闭当前页面
                }
            });
            mLocationDialog.setPositiveButton(SrcStringManager.SRC_confirm, getResources().getColor(R.color.src_c1), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //跳转到Android定位设置
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivity(intent);
                }
            });
        }
        if (!mLocationDialog.isShowing()) {
            mLocationDialog.show();
        }
    }

    /**
     * Builds a new tip dialog through ShowWiFiTipUtil on every call. It is kept in showTipDialog
     * so the settings callback can dismiss it, and that callback also clears the password for
     * re-entry.
     */
    private void ShowTipDialog() {
        showTipDialog = ShowWiFiTipUtil.getShowTipComminDialog(this).setOnShowTipCommonDialogClickListener(new ShowTipCommonDialog.OnShowTipCommonDialogClickListener() {
            @Override
            public void onSetting(View v) {
                mPasswordEdt.setText("");
                showTipDialog.dismiss();
            }

            @Override
            public void onCancle(View v) {

            }
        });
    }

}

/*
 * Scans nearby Wi-Fi for device hotspots and lets the user start setting one up, either from a
 * list dialog or by shaking the phone, while also syncing locally held temporary devices to the
 * server. On resume the fragment reloads settings, creates the scan task and dialog once, and may
 * start a scan whose results arrive in onTaskChanged and are split into device hotspots and
 * ordinary 2.4G and 5G networks. A DeviceTaskManager runs the temp-device sync as a chain of
 * tagged tasks: each successful callback advances it with doNextTask, and doFirstTask restarts it
 * from the first task. Subclasses decide what a shake selection does through onShakeSelected and
 * onShakeConnectStart.
 */
package com.bravora.modulemain.fragment.base;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.chenenyu.router.Router;
import com.dalvafen.bussiness.utils.DeviceTool;
import com.dalvafen.device.adapter.DeviceScanRecyclerAdapter;
import com.dalvafen.device.dev.DeviceSetupTag;
import com.dalvafen.device.dev.DeviceSetupType;
import com.dalvafen.device.listener.OnTaskChangedListener;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.dalvafen.device.pojo.WifiListInfo;
import com.dalvafen.device.task.DeviceTaskManager;
import com.dalvafen.device.task.base.BaseTask;
import com.dalvafen.device.task.wifi.TaskScanAP;
import com.dalvafen.device.utils.LogcatUtil;
import com.dalvafen.http.pojo.base.BaseInfo;
import com.dalvafen.http.pojo.device.DeviceInfo;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.dialog.AlertDialog;
import com.bravora.commonutils.dialog.LoadingDialog;
import com.bravora.commonutils.helper.SettingSharePreferencesManager;
import com.bravora.commonutils.odm.JAAddDeviceKinds;
import com.bravora.commonutils.utils.AudioPlayUtil;
import com.bravora.commonutils.utils.GPSUtil;
import com.bravora.commonutils.utils.NetworkUtil;
import com.bravora.commonutils.utils.PermissionUtil;
import com.bravora.modulemain.R;
import com.bravora.modulemain.base.BaseFragment;
import com.bravora.modulemain.dialog.DeviceScanDialogFragment;
import com.bravora.modulesrc.SrcStringManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现设备fragment
 */
public abstract class DeviceDiscoverFragment extends BaseFragment implements OnTaskChangedListener,
        DeviceScanRecyclerAdapter.OnDeviceItemChangedListener {

    private static final String TAG = "DeviceDiscoverFragment";

    /**
     * 添加设备界面版本, 2 为V4版界面
     */
    private int mUIUpdateLevel = 0;

    /**
     * 是否开启摇一摇功能
     */
    protected boolean mShakeEnable;
    /**
     * 扫描结果列表信息对象
     */
    private WifiListInfo mWifiList;
    /**
     * 扫描任务
     */

    private BaseTask mScanTask;
    /**
     * 上次扫描时间，每隔30秒扫描一次
     */
    private long mLastScanTime;

    private DeviceScanDialogFragment mDeviceDialog;

    /**
     * Mirrors the "discover nearby device" setting; the new-device dialog in show() appears only
     * when it is on.
     */
    private boolean mDiscoverNewEnable;

    /**
     * True when either discovery or shake is enabled; onResume scans automatically only then.
     */
    private boolean mEnableDiscover;

    /**
     * Last value given to enableShowNewDevice, used to detect the change to an empty list and to
     * allow the timed new-device dialog.
     */
    private boolean mIsEmptyDeviceList;
    /**
     * 显示新设备提示对话框的频率, 1分钟显示一次
     */
    private long mLastShowTime;

    /**
     * 临时设备同步任务管理类
     */
    private DeviceTaskManager mTaskManager;
    /**
     * 上次同步检测的时间
     */
    private long mLastCheckTime;
    /**
     * 设备添加需要的信息类
     */
    private DeviceSetupInfo mSetupInfo;

    /**
     * 提示对话框
     */
    private AlertDialog mPromptDialog;

    /**
     * Kept in step with setUserVisibleHint; showDialog will not open the list while this is false.
     */
    protected boolean mIsVisibleToUser;

    protected boolean mCanReScan = true;

    /**
     * Set before the list dialog is shown and cleared by its dismiss listener, so a second
     * showDialog call cannot show it twice.
     */
    private boolean mDialogShowing;

    /**
     * 记录是否是按摇一摇显示的dialog
     */
    private boolean mIsShowFromShake;

    private LoadingDialog mLoadingDialog;

    /**
     * True between onResume and onPause; showDialog needs it so the dialog is never shown on a
     * paused fragment.
     */
    private boolean mResumed;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        initODM();

        // Created before the base view so that onResume and setUserVisibleHint can already start a
        // sync; this fragment receives its results through the OnTaskChangedListener callbacks.
        mTaskManager = new DeviceTaskManager(mContext);
        mTaskManager.setType(DeviceSetupType.SYNC_TEMP);
        mTaskManager.setCallback(this);

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mIsVisibleToUser = isVisibleToUser;

        if (mIsVisibleToUser) {
            // Each time the page becomes visible a sync is tried, but syncTempDeviceToServer
            // limits real starts to one per 30 seconds.
            syncTempDeviceToServer();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        mResumed = true;
        // Runs on every resume, so changes to the shake and discovery settings take effect when
        // the user comes back.
        initData();

        if (mEnableDiscover && mCanReScan) {
            startScan(false);
        }
        syncTempDeviceToServer();
    }

    @Override
    public void onPause() {
        super.onPause();

        dismissLoading();
        mResumed = false;
        if (mScanTask != null) {
            // Only stops the running scan; the task object is kept and reused on the next resume,
            // and released in onDestroy.
            mScanTask.requestStop();
        }

    }

    @Override
    public void onDestroy() {
        if (mScanTask != null) {
            mScanTask.release();
        }
        if (mTaskManager != null) {
            mTaskManager.clearTask();
        }

        super.onDestroy();
    }

    private void initODM() {
        // When no add-device kinds are set, mUIUpdateLevel stays 0 and the older Wi-Fi selection
        // screen is used.
        JAAddDeviceKinds kinds = mODMManager.getJaAddDeviceKinds();
        if (kinds == null) {
            return;
        }

        mUIUpdateLevel = kinds.getAddDeviceType();
    }

    private void initData() {
        boolean testEnable = new SettingSharePreferencesManager
                (mContext, "test").isDeviceSetupTestEnabled();
        LogcatUtil.enableLogOutput(testEnable);

        SettingSharePreferencesManager settingPreference =
                new SettingSharePreferencesManager(mContext,
                        "setting");
        mShakeEnable = settingPreference.isShakeEnabled();
        mDiscoverNewEnable = settingPreference.isDiscoverDeviceNearbyEnabled();
        // Non-short-circuit OR on booleans; the result equals the logical OR of the two settings.
        mEnableDiscover = mDiscoverNewEnable | mShakeEnable;

        if (mWifiList == null) {
            mWifiList = new WifiListInfo();
        }

        // The scan task and the dialog are built only once and then reused across resumes; the
        // dialog's click listener is this fragment.
        if (mScanTask == null) {
            mScanTask = new TaskScanAP(mContext, DeviceSetupTag.SCAN_AP_DEVICE,
                    7000);
            mScanTask.setCallback(this);
        }

        if (mDeviceDialog == null) {
            mDeviceDialog = new DeviceScanDialogFragment();
            mDeviceDialog.setDeviceClickListener(this);
            mDeviceDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    mIsShowFromShake = false;
                    mDialogShowing = false;
                }
            });
        }
    }

    /**
     * 设置设备列表是否为空，列表变为空时提示发现的新设备
     *
     * @param isEnable true为设备列表为空
     */
    protected void enableShowNewDevice(boolean isEnable) {
        // The dialog is offered only on the change from a non-empty list to an empty one, e.g.
        // false then true shows it, but true then true does not.
        if (isEnable && !mIsEmptyDeviceList) {
            showDialog(SrcStringManager.SRC_device_new);
        }

        mIsEmptyDeviceList = isEnable;
    }

    /**
     * 跳转到连接wifi界面
     *
     * @return 是否已跳转
     */
    protected boolean goToConnectWifi(DeviceSetupInfo info) {
        if (info != null) {
            // Both the setup info and the latest scan split in mWifiList are passed, so the next
            // screen can offer the user's own networks without rescanning.
            Router.build(mUIUpdateLevel == 2
                    ? "com.dalvafen.device.activity.ConnectWifiActivityV4"
                    : "com.dalvafen.device.activity.SelectWifiActivity")
                    .with("INTENT_SETUP_INFO", info)
                    .with("INTENT_WIFI_LIST", mWifiList)
                    .go(mContext);

            return true;
        }

        return false;
    }

    /**
     * Default returns false, so onDeviceItemClicked always goes on to onShakeSelected; a subclass
     * returns true when it handles the connection itself. It is given the esee id, not the SSID.
     */
    protected boolean onShakeConnectStart(String ssid) {
        return false;
    }

    /**
     * Builds setup info for the hotspot the phone is already joined to. The device id is the SSID
     * after its first three characters, e.g. "IPC123456" gives device id "123456" and serial
     * "JA123456", so the SSID must have at least three characters.
     */
    private void onDeviceItemClicked(String ssid, WifiInfo info) {
        String eseeId = DeviceTool.getEseeIdFromSSID(ssid);
        DeviceSetupInfo setupInfo = new DeviceSetupInfo();
        setupInfo.setEseeId(eseeId);
        setupInfo.setDeviceId(ssid.substring(3));
        setupInfo.setSerialId("JA" + setupInfo.getDeviceId());

        setupInfo.getDeviceAP().setSSID(ssid);
        // 360 QK1505_A01 机型不设置BSSID
        if (!Build.BRAND.equals("360")
                || !Build.DEVICE.equals("QK1505_A01")
            ) {
            setupInfo.getDeviceAP().setBSSID(info.getBSSID());
        }


        setupInfo.getDeviceAP().setCapabilities("WPA");
        setupInfo.getDeviceAP().setPassword("11111111");
        setupInfo.setDeviceType(46);
        // Type 46 is the default here; an SSID starting with "IPCS" switches it to 0.
        if (ssid.startsWith("IPCS")) {
            setupInfo.setDeviceType(0);
        }

        if (!onShakeConnectStart(eseeId)) {
            onShakeSelected(setupInfo);
        }
    }

    protected abstract void onShakeSelected(DeviceSetupInfo setupInfo);

    @Override
    public void onDeviceItemClicked(View view, String ssid, Object wifi, boolean onShake) {
        // The adapter's item object is cast to ScanResult, so the list must contain scan results.
        // Unlike the private overload, the esee id is taken directly from the ssid argument.
        ScanResult sr = (ScanResult) wifi;

        DeviceSetupInfo setupInfo = new DeviceSetupInfo();
        setupInfo.setEseeId(ssid);
        setupInfo.setDeviceId(sr.SSID.substring(3));
        setupInfo.setSerialId("JA" + setupInfo.getDeviceId());

        setupInfo.getDeviceAP().setSSID(sr.SSID);
        // 360 QK1505_A01 机型不设置BSSID
        if (!Build.BRAND.equals("360")
                || !Build.DEVICE.equals("QK1505_A01")
            ) {
            setupInfo.getDeviceAP().setBSSID(sr.BSSID);
        }
        else {
            Log.d(TAG, "onDeviceItemClicked: no need to set BSSID");
        }
        setupInfo.getDeviceAP().setCapabilities(sr.capabilities);
        setupInfo.getDeviceAP().setPassword("11111111");
        setupInfo.setDeviceType(0);
        if (sr.SSID.startsWith("IPCF")) {
            setupInfo.setDeviceType(0);
        }

        // 由摇一摇和发现新设备视图共同使用此方法，需要区分显示
        if (mIsShowFromShake) {
            onShakeSelected(setupInfo);
        } else {
            goToConnectWifi(setupInfo);
        }
        mIsShowFromShake = false;

        mDeviceDialog.dismiss();
    }


    /**
     * 播放音效，当前已连接设备热点时直接进入连接
     */
    private boolean playSoundAndConnectIfOnAP() {
        boolean playSuccess = false;

        // Returns the current connection as [SSID, WifiInfo] or null. If the phone is already on a
        // device hotspot whose SSID yields an esee id, setup starts at once with the "found"
        // sound; otherwise the "start" sound plays and false is returned.
        Object[] data = NetworkUtil.getCurrentConnectWifi(mContext);
        if (data != null) {
            String ssid = (String) data[0];
            if (ssid.startsWith("IPC") &&
                    !TextUtils.isEmpty(DeviceTool.getEseeIdFromSSID(ssid))) {

                // 播放声音
                AudioPlayUtil.playSound(mContext, R.raw.main_shake_found);
                playSuccess = true;
                onDeviceItemClicked(ssid, (WifiInfo) data[1]);
            }
        }

        // 播放摇一摇开始提示音
        if (!playSuccess) {
            AudioPlayUtil.playSound(mContext, R.raw.main_shake_start);
        }

        return playSuccess;
    }

    protected final void showForShake() {
        // A forced scan bypasses the 30-second limit in startScan. If no connected hotspot is
        // found, the dialog is marked as shake-opened only when it is not already showing, and an
        // already set flag stays set.
        if (hasFocus() || mDeviceDialog.isShowing()) {
            startScan(true);
            if (playSoundAndConnectIfOnAP()) {
                return;
            }

            mIsShowFromShake = !mIsShowFromShake ? !mDeviceDialog.isShowing() : mIsShowFromShake;
            boolean show = showDialog(SrcStringManager.SRC_meDevice_shake);
            // showDialog returns false only when there is no scan data yet, so a loading indicator
            // is shown and the dialog opens later from show() when the scan ends.
            if (!show) {
                showLoading();
            }
        }
    }

    protected void startScan(boolean force) {
        // Unless forced, scans run at most every 30 seconds: with the last scan at t, a call at
        // t+20000 does nothing and one at t+31000 scans. A zero time means no scan has run yet.
        if ((force || (mLastScanTime == 0
                || System.currentTimeMillis() - mLastScanTime > 30000L))
                && mScanTask != null) {

            mLastScanTime = System.currentTimeMillis();
            mScanTask.exec(0, true, true);
        }
    }

    /**
     * 扫描周边的Wi-Fi，区分设备热点与普通Wi-Fi热点
     *
     * @param object 周边Wi-Fi设备列表
     */
    private void getWifiList(Object object) {
        // Rebuilds mWifiList on each scan: its two user lists are cleared and refilled, and
        // results with empty SSIDs are dropped. Frequency is in MHz, so 2437 goes to the 2.4G list
        // and 5180 to the 5G list.
        List<ScanResult> results = (List<ScanResult>) object;

        List<ScanResult> userWifis = mWifiList.getUserWifiList();
        List<ScanResult> userWifi5G = mWifiList.getFiveGWifiList();
        List<ScanResult> deviceList = new ArrayList<>();

        userWifis.clear();
        userWifi5G.clear();

        for (ScanResult result : results) {
            // 获取到周边可用的网络信息
            if (TextUtils.isEmpty(result.SSID)) {
                continue;
            }

            if (DeviceTool.isEseeDevice(result.SSID)) {
                //将扫描到的设备数据放入设备对话框UI
                Log.d(TAG, "mytask onWifiScan: SSID = " + result.SSID);
                deviceList.add(result);
            } else {
                if (result.frequency < 5000) {
                    userWifis.add(result);
                } else {
                    userWifi5G.add(result);
                }
            }
        }

        show(deviceList);
    }

    private void show(List<ScanResult> deviceList) {
        // The dialog always gets the newest device list, even when it is not going to be shown
        // now.
        mDeviceDialog.setData(deviceList);

        // After a shake the loading indicator is closed and the dialog forced open; a toast
        // appears only when there were no devices and no dialog is showing.
        if (mIsShowFromShake) {
            dismissLoading();

            boolean show = showDialog(SrcStringManager.SRC_meDevice_shake, true);
            if (!show && !mDeviceDialog.isShowing()) {
                Toast.makeText(mContext, SrcStringManager.SRC_addDevice_undiscovered,
                        Toast.LENGTH_SHORT).show();
            }
        } else if (mIsEmptyDeviceList && mDiscoverNewEnable &&
                System.currentTimeMillis() - mLastShowTime > 60 * 1000) {
            boolean show = showDialog(SrcStringManager.SRC_device_new);
            if (show) {
                mLastShowTime = System.currentTimeMillis();
            }
        }
    }

    /**
     * 显示对话框
     *
     * @param titleId 对话框标题
     * @return 是否显示
     */
    private boolean showDialog(int titleId) {
        return showDialog(titleId, false);
    }

    /**
     * 显示对话框
     *
     * @param titleId 对话框标题
     * @return 是否显示
     */
    private boolean showDialog(int titleId, boolean forShake) {
        // Returns true whenever the dialog has data, even if the visibility checks stop it from
        // opening now; callers treat false as "nothing found".
        if (mDeviceDialog == null || mDeviceDialog.isEmpty()) {
            return false;
        }

        Log.d(TAG, "showDialog: ");
        // Without the shake flag the dialog opens only when hasFocus() allows it; a shake request
        // opens it regardless of that check.
        forShake = forShake || hasFocus();
        if (forShake && mResumed && mIsVisibleToUser && !mDeviceDialog.isShowing()) {
            mDeviceDialog.setTitle(titleId);
            if (!mDialogShowing) {
                mDialogShowing = true;
                mDeviceDialog.show(getFragmentManager(), "DeviceScan");
            }
        }
        return true;
    }

    ////////////////////////////////////////Callback//////////////////////////////////////////

    @Override
    public boolean onTaskTimeout(DeviceSetupTag tag, Object object, long duration) {
        switch (tag) {
            case SCAN_AP_DEVICE:
                // Scan callbacks count as timed out only after twice the scan task's own timeout;
                // adding to the server gets 38 seconds.
                return duration > mScanTask.getTimeoutDuration() * 2;
            case ADD_TO_SERVER:
                return duration > 38000L;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onTaskChanged(DeviceSetupTag tag, Object object, boolean success) {
        // Only the sync tags advance the chain. The temp device list fills mSetupInfo, which the
        // add and delete steps read later.
        boolean needDoNext = false;
        switch (tag) {
            case SCAN_AP_DEVICE:
                getWifiList(object);
                break;
            case GET_TEMP_DEVICE_LIST:
                DeviceInfo info = (DeviceInfo) object;
                if (mSetupInfo == null) {
                    mSetupInfo = new DeviceSetupInfo();
                }
                mSetupInfo.setEseeId(info.getEseeid());
                mSetupInfo.setDeviceUser(info.getDevice_user());
                mSetupInfo.setDevicePassword(info.getDevice_password());
                mSetupInfo.setDeviceNick(info.getNickname());
                mSetupInfo.setDeviceType(info.getDevicetype());
                mSetupInfo.setChannelCount(info.getChannel_count());
                mSetupInfo.setlDeviceId(info.getDevice_id());

                needDoNext = true;
                break;
            case ADD_TO_SERVER:
            case DELETE_TEMP_DEVICE:
                needDoNext = true;
                break;
            default:
                break;
        }
        // After a successful sync step the next task runs; when none are left, doFirstTask tries
        // to start the chain again from the first task.
        if (needDoNext && success && !doNextTask()) {
            doFirstTask();
        }
    }

    @Override
    public void onTaskError(DeviceSetupTag tag, Object object) {
        switch (tag) {
            case SCAN_AP_DEVICE:
                // Scan errors are shown only when the user shook; the prompt sends the user to
                // location settings on Android 6.0 and later when GPS is off, otherwise to the
                // app's permission page.
                if (mIsShowFromShake) {
                    dismissLoading();

                    showPromptDialog(SrcStringManager.SRC_meDevice_open_GPS_tips,
                            new AlertDialog.OnAlertDialogClickListener() {
                                @Override
                                public void onAlertDialogClick(View view) {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                                            !GPSUtil.isEnabled(mContext)) {
                                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                        startActivity(intent);
                                    } else {
                                        PermissionUtil.gotoPermissionPage(mContext);
                                    }
                                }
                            });
                }
                break;

            case ADD_TO_SERVER:
                // handleError returns false for the listed codes, which stops the chain; any other
                // error moves on to the next task.
                if (handleError(object)) {
                    doNextTask();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onAdapterNotify() {

    }

    private boolean handleError(Object error) {
        // Errors that are not BaseInfo keep code 0 and fall to the default, so they count as
        // recoverable.
        int errorCode = 0;
        if (error instanceof BaseInfo) {
            errorCode = ((BaseInfo) error).getError();
        }
        switch (errorCode) {
            case 3302:
            case 3001:
            case 3002:
            case 3003:
            case 3004:
                return false;
            default:
                return true;
        }
    }

    /**
     * 将临时设备与服务器进行数据同步
     */
    private void syncTempDeviceToServer() {
        long curTime = System.currentTimeMillis();
        // 30秒检测一次
        if (curTime - mLastCheckTime > 30000L) {
            if (doFirstTask()) {
                mLastCheckTime = curTime;
            }
        }
    }

    private boolean doFirstTask() {
        // The chain is not started while the phone is connected to a device hotspot whose SSID
        // gives an esee id, since that connection has no internet; it returns false then, and also
        // when the manager is already running.
        if (mTaskManager != null && !mTaskManager.isRunning()) {
            Object[] data = NetworkUtil.getCurrentConnectWifi(mContext);
            if (data != null) {
                String ssid = (String) data[0];
                if (ssid.startsWith("IPC") &&
                        DeviceTool.getEseeIdFromSSID(ssid) != null) {
                    Log.d(TAG, "doFirstTask: connect on ap, return");
                    return false;
                }
            }

            mTaskManager.moveToFirst();

            doNextTask();

            return true;
        }
        return false;
    }

    private boolean doNextTask() {
        // Returns false once the manager has no more tags, which onTaskChanged uses to restart
        // from the first task.
        DeviceSetupTag tag = mTaskManager.nextTask();
        if (tag == null) {
            Log.d(TAG, "doNextTask: 所有任务执行完毕");
            return false;
        }
        if (!doTask(tag)) {
            doNextTask();
        }
        return true;
    }

    /**
     * Builds the arguments for each sync step: token and user name to fetch temp devices, token
     * and mSetupInfo to add one, and the stored device id to delete it. The add and delete steps
     * therefore need mSetupInfo filled by an earlier fetch; unknown tags pass null data.
     */
    private boolean doTask(DeviceSetupTag tag) {
        Object[] data = null;
        switch (tag) {
            case GET_TEMP_DEVICE_LIST:
                data = new Object[]{
                        UserCache.getInstance().getAccessToken(),
                        UserCache.getInstance().getUserName()
                };
                break;
            case ADD_TO_SERVER:
                data = new Object[]{
                        UserCache.getInstance().getAccessToken(),
                        mSetupInfo
                };
                break;
            case DELETE_TEMP_DEVICE:
                data = new Object[]{
                        mSetupInfo.getlDeviceId()
                };
                break;
            default:

                break;
        }

        mTaskManager.doTask(0, data);
        return true;
    }

    /**
     * 显示错误弹框
     */
    protected final void showPromptDialog(int tip, AlertDialog.OnAlertDialogClickListener listener) {
        // Single-button form: cancel hidden and the confirm button labelled with the standard
        // confirm text.
        showPromptDialog(tip, false, SrcStringManager.SRC_confirm, listener);
    }

    /**
     * 显示错误弹框
     */
    protected final void showPromptDialog(int tip, boolean hasCancel,
                                          int confirm, AlertDialog.OnAlertDialogClickListener listener) {
        // The prompt is created once and only while the fragment is visible; later calls reuse it,
        // reshow it if it was closed, and replace its button, text and click listener.
        if (mPromptDialog == null && isVisible()) {
            mPromptDialog = new AlertDialog(mContext);
            mPromptDialog.setCancelable(false);
            mPromptDialog.show();
            mPromptDialog.cancelBtn.setText(SrcStringManager.SRC_cancel);
            mPromptDialog.cancelBtn.setTextColor(mContext.getResources().getColor(R.color.src_text_c2));
            mPromptDialog.confirmBtn.setTextColor(mContext.getResources().getColor(R.color.src_c1));
        }
        // 界面不可见时未创建对话框
        if (mPromptDialog == null) {
            return;
        }

        if (!mPromptDialog.isShowing() && isVisible()) {
            mPromptDialog.show();
        }
        mPromptDialog.cancelBtn.setVisibility(hasCancel ? View.VISIBLE : View.GONE);
        mPromptDialog.confirmBtn.setText(confirm);
        mPromptDialog.contentTv.setText(tip);
        mPromptDialog.setOnAlertDialogClickListener(listener);
    }

    protected abstract void onLoadingDismiss();
}

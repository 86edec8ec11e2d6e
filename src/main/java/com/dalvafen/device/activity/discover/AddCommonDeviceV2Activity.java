/*
 * Shows devices found by a Wi-Fi scan, lets the user pick one, and hands it to a Wi-Fi setup page.
 * While the page is in the foreground, two tasks run. An access-point scan splits its results into
 * device hotspots, which are listed, and ordinary 2.4 GHz and 5 GHz networks, which are kept in
 * mWifiList. A LAN search records the IDs of devices already reachable on the network. Scan errors
 * open one of three blocking dialogs, and doTask on each resume rechecks the condition behind a
 * showing dialog before scanning again; a click builds a DeviceSetupInfo and opens the wired page
 * when its ID was seen on the LAN, otherwise a wireless page.
 */
package com.dalvafen.device.activity.discover;

import android.animation.Animator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.dalvafen.bussiness.utils.DeviceTool;
import com.dalvafen.device.R;
import com.dalvafen.device.R2;
import com.dalvafen.device.activity.ConnectWifiActivityV2;
import com.dalvafen.device.activity.SelectWifiActivity;
import com.dalvafen.device.activity.SelectWifiViaWiredV2Activity;
import com.dalvafen.device.activity.base.DeviceTaskActivity;
import com.dalvafen.device.activity.common.AddDeviceTypeActivity;
import com.dalvafen.device.activity.scan.CodeScanV2Activity;
import com.dalvafen.device.adapter.DeviceScanRecyclerAdapter;
import com.dalvafen.device.dev.DeviceSetupTag;
import com.dalvafen.device.dev.DeviceSetupType;
import com.dalvafen.device.dev.UIUpgrade;
import com.dalvafen.device.dialog.AlertDialog;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.dalvafen.device.pojo.MultiCastResponseInfo;
import com.dalvafen.device.pojo.WifiListInfo;
import com.dalvafen.device.task.base.BaseTask;
import com.dalvafen.device.task.wifi.TaskScanAP;
import com.dalvafen.device.task.wifi.TaskScanLanDevice;
import com.dalvafen.http.pojo.base.BaseInfo;
import com.bravora.commonutils.decoration.CommonItemDecoration;
import com.bravora.commonutils.helper.ApplicationHelper;
import com.bravora.commonutils.utils.AnimatorUtil;
import com.bravora.commonutils.utils.GPSUtil;
import com.bravora.commonutils.utils.PermissionUtil;
import com.bravora.modulesrc.SrcStringManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 描述：添加通用设备页面
 */
public class AddCommonDeviceV2Activity extends DeviceTaskActivity
        implements DeviceScanRecyclerAdapter.OnDeviceItemChangedListener {

    private static final String TAG = AddCommonDeviceV2Activity.class.getSimpleName();

    @BindView(R2.id.common_title_tv)
    TextView mCommonTitleTv;
    @BindView(R2.id.add_device_tv)
    TextView mAddDeviceTv;
    @BindView(R2.id.loading_iv)
    protected ImageView mLoadingIv;
    @BindView(R2.id.scan_list_rv)
    RecyclerView mRecyclerView;

    @BindView(R2.id.search_iv)
    ImageView mSearchIv;

    /**
     * Fed only with the device hotspots picked out in updateWifiList, so every item handed to
     * onDeviceItemClicked is a ScanResult.
     */
    protected DeviceScanRecyclerAdapter mAdapter;

    /**
     * Holds the accumulated 2.4 GHz list and the per-scan 5 GHz list, and is passed whole to the
     * next page as INTENT_WIFI_LIST.
     */
    protected WifiListInfo mWifiList;
    /**
     * Reports under SCAN_AP_DEVICE; onTaskChanged routes its results to updateWifiList and
     * onTaskError routes its failures to the dialogs.
     */
    private BaseTask mAPTask;
    /**
     * Reports under SEARCH_DEVICE_2; each response adds one device ID to mLanDeviceList.
     */
    private BaseTask mLanScanTask;
    private Animator mSpinAnimator;
    private WifiManager mWifiManager;

    /**
     * 权限窗口、WiFi窗口、定位窗口
     */
    private AlertDialog mWifiDialog;
    private AlertDialog mLocationPermissionDialog;
    private AlertDialog mLocationDialog;

    /**
     * Device IDs seen on the LAN, without duplicates; emptied on every connectivity change and set
     * to null in onDestroy, which is why every use checks for null.
     */
    private CopyOnWriteArrayList<String> mLanDeviceList;

    @Override
    protected int getLayoutId() {
        return R.layout.device_activity_add_device_v2;
    }

    @Override
    protected void init() {
        // initData must run before initView, because initView attaches mAdapter, which initData
        // creates.
        super.init();
        initData();
        initView();
        recordAddType();
    }

    /**
     * 描述：记录添加设备方式。
     */
    protected void recordAddType() {
        HashMap<String, Object> param = new HashMap<>();
        param.put("AddType", 0);
        ApplicationHelper.getLogEventListener()
                .addData("AddDevice", param);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Scanning and the spinner run only while the page is in the foreground; onPause stops
        // both.
        doTask();
        mSpinAnimator.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopTask();
        mSpinAnimator.end();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases both tasks and unregisters the receiver that initData registered, so each init
        // has exactly one matching teardown.
        mAPTask.release();
        mLanScanTask.release();
        if (null != mLanDeviceList) {
            mLanDeviceList.clear();
            mLanDeviceList = null;
        }
        unregisterReceiver(mNetworkStateReceiver);
        mNetworkStateReceiver = null;
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, CodeScanV2Activity.class));
        finish();
    }

    @Override
    protected boolean onBackClicked() {
        startActivity(new Intent(this, CodeScanV2Activity.class));
        finish();
        return true;
    }

    /**
     * 描述：初始化数据
     */
    private void initData() {
        mWifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        mLanDeviceList = new CopyOnWriteArrayList<>();
        // The AP task is created with 7000 and the LAN task with 0 as the third argument; both
        // call back into this activity.
        mAPTask = new TaskScanAP(this, DeviceSetupTag.SCAN_AP_DEVICE, 7000);
        mAPTask.setCallback(this);

        mLanScanTask = new TaskScanLanDevice(this, DeviceSetupTag.SEARCH_DEVICE_2, 0);
        mLanScanTask.setCallback(this);

        mAdapter = new DeviceScanRecyclerAdapter(this);
        mAdapter.setOnDeviceItemChangedListener(this);
        // The list adapter uses the same UI level that gotoWifiPage checks to choose the wireless
        // setup page.
        mAdapter.setUIUpgradeLevel(AddDeviceTypeActivity.sUIUpdateLevel);

        mWifiList = new WifiListInfo();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(mNetworkStateReceiver, intentFilter);
    }

    @Override
    public void onAdapterNotify() {
    }

    /**
     * Any connectivity change empties the LAN ID list, so a device seen on the previous network is
     * not routed to the wired setup page.
     */
    private BroadcastReceiver mNetworkStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (null != mLanDeviceList) {
                mLanDeviceList.clear();
            }
        }
    };

    /**
     * Hook for subclasses; while it returns true, AP-scan errors open the dialogs and execTask
     * passes false as the task's flag.
     */
    protected boolean forceOpenWifi() {
        return true;
    }

    /**
     * 描述：初始化View
     */
    private void initView() {
        mCommonTitleTv.setText(SrcStringManager.SRC_addDevice);
        mAddDeviceTv.setText(SrcStringManager.SRC_addDevice_choose);
        Glide.with(this).load(R.mipmap.icon_search).dontAnimate().into(mSearchIv);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addItemDecoration(new CommonItemDecoration(this,
                getResources().getColor(com.bravora.modulesrc.R.color.src_line_c9),
                getResources().getDimensionPixelSize(com.dalvafen.device.R.dimen.common_utils_divider_height),
                getResources().getDimensionPixelSize(com.dalvafen.device.R.dimen.common_utils_default_padding), 0));
        mRecyclerView.setAdapter(mAdapter);

        mSpinAnimator = AnimatorUtil.getRotateTransactionAni(0, 359, 1200, mLoadingIv);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the location request is handled; an empty result array is ignored. On a grant the
        // permission dialog is closed, and on a denial it is shown again.
        if (requestCode == PermissionUtil.REQUEST_CODE_LOCATION) {
            if (grantResults != null && grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (null != mLocationPermissionDialog) {
                        mLocationPermissionDialog.dismiss();
                    }
                } else {
                    showNoLocationPermissionDialog();
                }
            }
        }
    }

    /**
     * 描述：开始扫描
     */
    protected void doTask() {
        // Only the first showing dialog is checked, in the order Wi-Fi, permission, location. If
        // its condition is still unmet, the method returns without scanning and the dialog stays
        // up. For example, after returning from Wi-Fi settings with Wi-Fi now on, the dialog is
        // dismissed and the scan starts.
        if (null != mWifiDialog && mWifiDialog.isShowing()) {
            boolean isOpen = mWifiManager.isWifiEnabled();
            if (isOpen) {
                mWifiDialog.dismiss();
                execTask();
            }
            return;
        }
        if (null != mLocationPermissionDialog && mLocationPermissionDialog.isShowing()) {
            boolean hasPermission = PermissionUtil.isHasLocationPermission(this);
            if (hasPermission) {
                mLocationPermissionDialog.dismiss();
                execTask();
            }
            return;
        }
        if (null != mLocationDialog && mLocationDialog.isShowing()) {
            boolean enable = GPSUtil.isEnabled(this);
            if (enable) {
                mLocationDialog.dismiss();
                execTask();
            }
            return;
        }
        execTask();
    }

    protected void execTask() {
        // Both tasks start together; the second argument here is the negation of forceOpenWifi, so
        // it is false in this class.
        mAPTask.exec(0, !forceOpenWifi());
        mLanScanTask.exec(1000, null, true, false, false);
    }

    /**
     * 描述：停止setup
     */
    protected void stopTask() {
        // Only asks the tasks to stop; onDestroy releases them for good.
        mAPTask.requestStop();
        mLanScanTask.requestStop();
    }

    /**
     * 描述：去连接WiFi页面
     */
    protected void gotoWifiPage(DeviceSetupInfo setupInfo) {
        // Default wireless page, replaced by ConnectWifiActivityV2 at UI level V2. A device whose
        // ID was seen on the LAN overrides both choices: it goes to the wired page and its setup
        // type is set to WIRED.
        Class<?> activityClass = SelectWifiActivity.class;
        if (AddDeviceTypeActivity.sUIUpdateLevel.is(UIUpgrade.LevelV2)) {
            activityClass = ConnectWifiActivityV2.class;
        }

        if (null != mLanDeviceList && !mLanDeviceList.isEmpty() &&
                mLanDeviceList.contains(setupInfo.getDeviceId())) {
            activityClass = SelectWifiViaWiredV2Activity.class;
            setupInfo.setType(DeviceSetupType.WIRED);
        }

        Intent intent = new Intent(this, activityClass);
        intent.putExtra("INTENT_SETUP_INFO", setupInfo);
        // The next page receives the setup info together with the Wi-Fi lists gathered so far.
        intent.putExtra("INTENT_WIFI_LIST", mWifiList);
        startActivity(intent);
    }

    /**
     * 描述：点击WiFi设备
     *
     * @param view     view
     * @param eseeId   设备ID
     * @param itemData 设备数据
     * @param isSSIDAp 是否是ap热点
     */
    @Override
    public void onDeviceItemClicked(View view, String eseeId, Object itemData, boolean isSSIDAp) {
        // The device ID is the SSID without its first three characters, and the serial is that ID
        // with the prefix JA; for example, SSID ABC123456 gives device ID 123456 and serial
        // JA123456.
        DeviceSetupInfo deviceSetupInfo = new DeviceSetupInfo();
        deviceSetupInfo.setEseeId(eseeId);
        ScanResult scanResult = (ScanResult) itemData;
        deviceSetupInfo.setDeviceId(scanResult.SSID.substring(3));
        deviceSetupInfo.setSerialId("JA" + deviceSetupInfo.getDeviceId());
        deviceSetupInfo.getDeviceAP().setSSID(scanResult.SSID);
        //360 QK1505_A01 机型不设置BSSID
        if (!Build.BRAND.equals("360") || !Build.DEVICE.equals("QK1505_A01")) {
            deviceSetupInfo.getDeviceAP().setBSSID(scanResult.BSSID);
        }
        deviceSetupInfo.getDeviceAP().setCapabilities(scanResult.capabilities);
        //默认密码
        deviceSetupInfo.getDeviceAP().setPassword("11111111");
        deviceSetupInfo.setDeviceType(0);

        //IPCF开头的设备使用单独的设备类型
        if (scanResult.SSID.startsWith("IPCF")) {
            deviceSetupInfo.setDeviceType(46);
        }

        //进入连接wifi页面
        gotoWifiPage(deviceSetupInfo);
    }

    @Override
    public boolean onTaskTimeout(DeviceSetupTag tag, Object taskParam, long timeoutCount) {
        boolean superResponse = super.onTaskTimeout(tag, taskParam, timeoutCount);
        // Always returns false for the AP scan and otherwise returns the base result; the base
        // method is still called first in both cases.
        return tag != DeviceSetupTag.SCAN_AP_DEVICE && superResponse;

    }

    @Override
    public void onTaskChanged(DeviceSetupTag tag, Object taskParam, boolean first) {
        super.onTaskChanged(tag, taskParam, first);

        switch (tag) {
            case SCAN_AP_DEVICE:
                updateWifiList(taskParam);
                break;
            case SEARCH_DEVICE_2:
                try {
                    // A payload of the wrong type is caught and logged, and nothing is added. The
                    // null check skips responses that arrive after onDestroy, and contains keeps
                    // each ID only once.
                    MultiCastResponseInfo info = (MultiCastResponseInfo) taskParam;
                    if (null != mLanDeviceList && !mLanDeviceList.contains(info.getDeviceID())) {
                        mLanDeviceList.add(info.getDeviceID());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }


    @Override
    public void onTaskError(DeviceSetupTag tag, Object taskParam) {
        // AP-scan errors go to the local dialog handling only while forceOpenWifi is true, and are
        // otherwise ignored; errors from every other task go to the base class.
        switch (tag) {
            case SCAN_AP_DEVICE:
                //wifi不能开启，重新开启Wifi
                if (forceOpenWifi()) {
                    handleError(taskParam);
                }
                break;
            default:
                super.onTaskError(tag, taskParam);
                break;
        }
    }

    @Override
    protected boolean handleError(int resultCode, BaseInfo resultData) {
        // Maps -1 to the Wi-Fi dialog, -2 to the permission dialog and -3 to the location dialog.
        // Other codes show nothing, and the method returns true in every case.
        switch (resultCode) {
            case -1:
                showNoWifiDialog();
                break;
            case -2:
                showNoLocationPermissionDialog();
                break;
            case -3:
                showNoLocationDialog();
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * 描述：显示开启Wi-Fi窗口
     */
    protected final void showNoWifiDialog() {
        // Each dialog is built once, on its first error, and reused afterwards; it is not
        // cancelable, so only its buttons close it.
        if (null == mWifiDialog) {
            View.OnClickListener mWifiListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //Wi-Fi已开启则直接扫描
                    if (mWifiManager.isWifiEnabled()) {
                        execTask();
                    } else if (v.getId() == AlertDialog.POSITIVE_ID) {
                        //去设置页面
                        Intent wifiIntent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                        startActivity(wifiIntent);
                    } else {
                        finish();
                    }
                }
            };

            mWifiDialog = new AlertDialog(this);
            mWifiDialog.show();
            mWifiDialog.setCancelable(false);

            mWifiDialog.setTitle(SrcStringManager.SRC_access_WIFI);
            mWifiDialog.setContent(SrcStringManager.SRC_access_WIFI_allow);

            mWifiDialog.setNegativeButton(SrcStringManager.SRC_cancel, getResources().getColor(R.color.common_utils_black_20_transparent), mWifiListener);
            mWifiDialog.setPositiveButton(SrcStringManager.SRC_confirm, getResources().getColor(com.bravora.modulesrc.R.color.src_c1), mWifiListener);
        }

        if (!mWifiDialog.isShowing()) {
            mWifiDialog.show();
        }
    }

    /**
     * 描述：显示定位权限窗口
     */
    @SuppressWarnings("deprecation")
    protected final void showNoLocationPermissionDialog() {

        // Confirm opens the app's permission page, where doTask rechecks on return; cancel closes
        // the page.
        if (null == mLocationPermissionDialog) {
            mLocationPermissionDialog = new AlertDialog(this);
            mLocationPermissionDialog.show();
            mLocationPermissionDialog.setCancelable(false);

            mLocationPermissionDialog.setTitle(SrcStringManager.SRC_access_GPS_need);
            mLocationPermissionDialog.setContent(SrcStringManager.SRC_access_GPS_allowed);

            mLocationPermissionDialog.setNegativeButton(SrcStringManager.SRC_cancel, getResources().getColor(R.color.common_utils_black_20_transparent), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            mLocationPermissionDialog.setPositiveButton(SrcStringManager.SRC_confirm, getResources().getColor(com.bravora.modulesrc.R.color.src_c1), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PermissionUtil.gotoPermissionPage(AddCommonDeviceV2Activity.this);
                }
            });
        }

        if (!mLocationPermissionDialog.isShowing()) {
            mLocationPermissionDialog.show();
        }
    }

    /**
     * 描述：显示开启手机Gps定位窗口
     */
    private void showNoLocationDialog() {
        // Confirm opens the system location settings for the user to turn location on; cancel
        // closes the page.
        if (null == mLocationDialog) {
            mLocationDialog = new AlertDialog(this);
            mLocationDialog.show();
            mLocationDialog.setCancelable(false);

            mLocationDialog.setTitle(SrcStringManager.SRC_access_GPS);
            mLocationDialog.setContent(SrcStringManager.SRC_GPS_openAndFind);

            mLocationDialog.setNegativeButton(SrcStringManager.SRC_cancel, getResources().getColor(R.color.common_utils_black_20_transparent), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            mLocationDialog.setPositiveButton(SrcStringManager.SRC_confirm, getResources().getColor(com.bravora.modulesrc.R.color.src_c1), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 转到手机设置界面，用户设置GPS
                    Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivity(intent);
                }
            });
        }

        if (!mLocationDialog.isShowing()) {
            mLocationDialog.show();
        }
    }

    /**
     * The payload is cast to a list of ScanResult. Blank SSIDs are dropped, device hotspots go to
     * the adapter, and the remaining networks are sorted by band.
     */
    private void updateWifiList(Object taskParam) {
        List<ScanResult> originList = (List<ScanResult>) taskParam;
        List<ScanResult> eseeList = new ArrayList<>();

        List<ScanResult> midList = mWifiList.getUserWifiList();
        List<ScanResult> topList = mWifiList.getFiveGWifiList();
        boolean isContinue;

        // The 5 GHz list is rebuilt on every scan, while the 2.4 GHz list persists in mWifiList
        // and only grows.
        topList.clear(); //5G Wi-Fi列表不缓存

        FORE_LOOP:
        for (ScanResult scanResult : originList) {
            if (TextUtils.isEmpty(scanResult.SSID)) {
                continue;
            }

            Log.d(TAG, "onWifiScan: SSID = " + scanResult.SSID);

            //eSee设备
            if (DeviceTool.isEseeDevice(scanResult.SSID)) {
                eseeList.add(scanResult);
                continue;
            }

            // Below 5000 MHz counts as 2.4 GHz, and such a network is added only if its BSSID is
            // not already listed. For example, a BSSID found in two scans is stored once, and the
            // continue moves on to the next outer result.
            if (scanResult.frequency < 5000) {   //2.4G Wi-Fi
                isContinue = false;

                for (ScanResult currentSR : midList) {
                    if (currentSR.BSSID.equals(scanResult.BSSID)) {
                        isContinue = true;
                        break;
                    }
                }

                if (isContinue) {
                    continue FORE_LOOP;
                }

                midList.add(scanResult);
            } else {  //5G Wi-Fi
                topList.add(scanResult);
            }
        }

        // The adapter receives only this scan's device hotspots, so devices missing from the
        // latest scan drop out of the list.
        mAdapter.setData(eseeList);
    }
}

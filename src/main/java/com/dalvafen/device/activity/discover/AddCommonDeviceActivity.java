/*
 * Drives adding a device through a repeating Wi-Fi access-point scan: results fill a list of
 * device hotspots, and tapping one builds a DeviceSetupInfo and opens SelectWifiActivity. The scan
 * task starts in onResume and stops in onPause, and its events come back through onTaskChanged,
 * onTaskError and onTaskTimeout. updateWifiList splits each scan into device hotspots for the
 * adapter and the user's own networks, which are kept in mWifiList for the next page. When the
 * first results reach the adapter, a loading icon shrinks from the screen centre into the header
 * while a text slides in beside it. Missing Wi-Fi, location permission or location service each
 * raise a blocking dialog, and doTask re-checks that dialog on every resume.
 */
package com.dalvafen.device.activity.discover;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dalvafen.bussiness.utils.DeviceTool;
import com.dalvafen.device.R;
import com.dalvafen.device.R2;
import com.dalvafen.device.activity.SelectWifiActivity;
import com.dalvafen.device.activity.base.DeviceTaskActivity;
import com.dalvafen.device.adapter.DeviceScanRecyclerAdapter;
import com.dalvafen.device.dev.DeviceSetupTag;
import com.dalvafen.device.dev.DeviceType;
import com.dalvafen.device.dialog.AlertDialog;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.dalvafen.device.pojo.LanDeviceInfo;
import com.dalvafen.device.pojo.MultiCastResponseInfo;
import com.dalvafen.device.pojo.NVRResponseInfo;
import com.dalvafen.device.pojo.OldNVRResponseInfo;
import com.dalvafen.device.pojo.WifiListInfo;
import com.dalvafen.device.task.base.BaseTask;
import com.dalvafen.device.task.wifi.TaskScanAP;
import com.dalvafen.http.pojo.base.BaseInfo;
import com.bravora.commonutils.decoration.CommonItemDecoration;
import com.bravora.commonutils.helper.ApplicationHelper;
import com.bravora.commonutils.utils.AnimatorUtil;
import com.bravora.commonutils.utils.DisplayUtil;
import com.bravora.commonutils.utils.GPSUtil;
import com.bravora.commonutils.utils.PermissionUtil;
import com.bravora.modulesrc.SrcStringManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 用于扫描未连接设备的热点
 *
 */
public class AddCommonDeviceActivity extends DeviceTaskActivity implements DeviceScanRecyclerAdapter.OnDeviceItemChangedListener {

    private static final String TAG = "MyTaskAddDevice";

    @BindView(R2.id.common_title_tv)
    TextView mCommonTitleTv;
    @BindView(R2.id.scan_list_rv)
    RecyclerView mRecyclerView;
    @BindView(R2.id.add_device_fl)
    FrameLayout mAddDeviceFl;
    @BindView(R2.id.add_device_tv)
    TextView mAddDeviceTv;
    @BindView(R2.id.list_ll)
    LinearLayout mListLl;
    @BindView(R2.id.loading_iv)
    protected ImageView mLoadingIv;

    /**
     * Endless spin of the loading icon, built in initView, started in onResume and ended in
     * onPause.
     */
    private Animator mSpinAnimator;
    /**
     * Set by initAnim once layout sizes are known; until then onAdapterNotify does not call
     * moveLoading.
     */
    protected boolean mAnimInited;
    /**
     * Ensures the header move runs at most once per activity instance.
     */
    protected boolean mHasLoadingMoved;
    protected ValueAnimator mLoadingAnimator;

    protected DeviceScanRecyclerAdapter mAdapter;
    private WifiManager mWifiManager;
    /**
     * Carries the user's 2.4 GHz networks, gathered across scans, and the latest 5 GHz ones to
     * SelectWifiActivity.
     */
    protected WifiListInfo mWifiList;

    private AlertDialog mWifiDialog;
    private AlertDialog mLocationPermissionDialog;
    private AlertDialog mLocationDialog;

    /**
     * Access-point scan task; this activity is its callback, and the task is released in
     * onDestroy.
     */
    private BaseTask mAPTask;

    /**
     * Intent extra key under which gotoWifiPage passes the DeviceSetupInfo.
     */
    public static final String INTENT_SETUP_INFO = "INTENT_SETUP_INFO";
    /**
     * Maps one LAN discovery response to a LanDeviceInfo; null input, or any type other than the
     * three handled here, yields null. Each branch copies a different set of fields: of the two
     * NVR branches, only NVRResponseInfo sets the device ID and only OldNVRResponseInfo sets the
     * version.
     */
    public static LanDeviceInfo convertToLanDeviceInfo(Object responseInfo) {
        if (responseInfo != null) {
            if (responseInfo instanceof MultiCastResponseInfo) {
                MultiCastResponseInfo multiCastDev = (MultiCastResponseInfo) responseInfo;
                LanDeviceInfo lanDeviceInfo = new LanDeviceInfo();
                lanDeviceInfo.setFromApp(multiCastDev.isFromApp());
                lanDeviceInfo.setDeviceID(multiCastDev.getDeviceID());
                lanDeviceInfo.setVersion(multiCastDev.getVersion());
                lanDeviceInfo.setUID(multiCastDev.getUID());
                lanDeviceInfo.setDevKey(multiCastDev.getDevKey());
                lanDeviceInfo.setRequestID(multiCastDev.getRequestID());
                lanDeviceInfo.setDevinfo(multiCastDev.getDevinfo());
                lanDeviceInfo.setCapabilities(multiCastDev.getCapabilities());
                // IDs that begin with F get device type 46 and all others get 0; for example,
                // "F123" gives 46, while "A123" or a null ID gives 0.
                if (multiCastDev.getDeviceID() != null && multiCastDev.getDeviceID().startsWith("F")) {
                    lanDeviceInfo.setDeviceType(46);
                } else {
                    lanDeviceInfo.setDeviceType(0);
                }

                // A gateway resets the type chosen above to 0 and gets a fixed four channels. A
                // null devinfo or device type throws inside the try, and the values set earlier
                // are kept.
                try {
                    if (multiCastDev.getDevinfo().getDeviceType().equals(DeviceType.GATEWAY.getName())) {
                        lanDeviceInfo.setModel(DeviceType.GATEWAY.getName());
                        lanDeviceInfo.setChannelCount(4);
                        lanDeviceInfo.setDeviceType(0);
                    }
                } catch (NullPointerException e) {
                    // 设备信息可能为空
                }

                return lanDeviceInfo;
            } else if (responseInfo instanceof NVRResponseInfo) {
                NVRResponseInfo nvrDev = (NVRResponseInfo) responseInfo;
                LanDeviceInfo lanDeviceInfo = new LanDeviceInfo();
                lanDeviceInfo.setEseeId(nvrDev.getEseeId());
                lanDeviceInfo.setChannelCount(nvrDev.getChannelCount());
                lanDeviceInfo.setModel(nvrDev.getDeviceType());
                lanDeviceInfo.setDeviceID(nvrDev.getDeviceId());
                return lanDeviceInfo;
            } else if (responseInfo instanceof OldNVRResponseInfo){
                OldNVRResponseInfo nvrDev = (OldNVRResponseInfo) responseInfo;
                LanDeviceInfo lanDeviceInfo = new LanDeviceInfo();
                lanDeviceInfo.setEseeId(nvrDev.getEseeId());
                lanDeviceInfo.setChannelCount(nvrDev.getChannelCount());
                lanDeviceInfo.setModel(nvrDev.getModel());
                lanDeviceInfo.setVersion(nvrDev.getVer());
                return lanDeviceInfo;
            }
        }
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.device_activity_add_device;
    }

    @Override
    protected void init() {
        // Order matters: initData must create the adapter before initView attaches it to the list.
        super.init();
        initData();
        initView();
        recordAddType();
    }

    /**
     * Reports an AddType of 0 to the app's event log; the method is protected so another add flow
     * can report its own value.
     */
    protected void recordAddType() {
        HashMap<String, Object> addInfo = new HashMap<>();
        addInfo.put("AddType", 0);
        ApplicationHelper.getLogEventListener().addData("AddDevice", addInfo);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume restarts the scan unless a blocking dialog is still waiting for its
        // condition.
        doTask();
        mSpinAnimator.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stopping on pause keeps the scan from running while the user is in system settings or on
        // the next page.
        stopTask();
        mSpinAnimator.end();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mAPTask.release();
    }

    @Override
    public void onBackPressed() {
        backToFirstActivity(false);
    }

    @Override
    protected boolean onBackClicked() {
        backToFirstActivity(false);
        return true;
    }

    private void initData() {
        mWifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // The SCAN_AP_DEVICE tag is what the task callbacks below use to pick out this task's
        // events; 7000 is passed through as given.
        mAPTask = new TaskScanAP(this, DeviceSetupTag.SCAN_AP_DEVICE, 7000);
        mAPTask.setCallback(this);

        mAdapter = new DeviceScanRecyclerAdapter(this);
        mAdapter.setOnDeviceItemChangedListener(this);
        mWifiList = new WifiListInfo();
    }

    private void initView() {
        mCommonTitleTv.setText(SrcStringManager.SRC_addDevice);
        mAddDeviceTv.setText(SrcStringManager.SRC_addDevice_choose);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addItemDecoration(new CommonItemDecoration(this,
                getResources().getColor(com.bravora.modulesrc.R.color.src_line_c9),
                getResources().getDimensionPixelSize(R.dimen.common_utils_divider_height),
                getResources().getDimensionPixelSize(R.dimen.common_utils_default_padding), 0));
        mRecyclerView.setAdapter(mAdapter);

        // Posted so it runs after layout, when the views report their real widths and heights;
        // before layout these would be zero.
        mLoadingIv.post(new Runnable() {
            @Override
            public void run() {
                initAnim();
            }
        });
        // Turns the icon once every 1200 ms.
        mSpinAnimator = AnimatorUtil.getRotateTransactionAni(0f, 359f, 1200, mLoadingIv);
    }

    /**
     * Puts the text and icon at their start positions and builds a 400 ms animator from 1 to 0.
     * Each frame sets every value to end + (start - end) * value, so a value of 1 is the start
     * layout and 0 is the end layout.
     */
    protected void initAnim() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // 文本起始位置：向左移出自身宽度
        int textHeight = mAddDeviceTv.getHeight();
        int textWidth = mAddDeviceTv.getWidth();
        // The text starts shifted left by its full width, which hides it, and then slides to a
        // zero margin.
        int textMarginStart = -textWidth;
        FrameLayout.LayoutParams textLp = (FrameLayout.LayoutParams) mAddDeviceTv.getLayoutParams();
        textLp.setMarginStart(textMarginStart);
        mAddDeviceTv.setLayoutParams(textLp);

        int iconSize = mLoadingIv.getWidth();
        // Example: a 48 px icon and 18 dp at density 2 (36 px) give a diff of 12, so at value 0.5
        // the icon is 42 px.
        int iconSizeEnd = (int) DisplayUtil.dip2px(this, 18f);
        int iconSizeDiff = iconSize - iconSizeEnd;

        // Centres the icon horizontally: on a 1080 px wide screen a 48 px icon gets 516. The icon
        // ends 12 dp past the text's width.
        int iconMarginStart = (displayMetrics.widthPixels - iconSize) / 2;
        int iconMarginStartEnd = (int) (textWidth + DisplayUtil.dip2px(this, 12f));
        int iconMarginStartDiff = iconMarginStart - iconMarginStartEnd;

        // 图标起始位置为屏幕中心
        int iconMarginTop = displayMetrics.heightPixels / 2 - (displayMetrics.heightPixels - mAddDeviceFl.getHeight()) - iconSize / 2;
        // Start example: a 1920 px tall screen and a 1500 px tall frame give 960 - 420 - 24 = 516
        // for a 48 px icon. The end value centres the shrunk icon on the text's height.
        int iconMarginTopEnd = (textHeight - iconSizeEnd) / 2;
        int iconMarginTopDiff = iconMarginTop - iconMarginTopEnd;

        FrameLayout.LayoutParams iconLp = (FrameLayout.LayoutParams) mLoadingIv.getLayoutParams();
        iconLp.setMarginStart(iconMarginStart);
        iconLp.topMargin = iconMarginTop;
        mLoadingIv.setLayoutParams(iconLp);

        mLoadingAnimator = ValueAnimator.ofFloat(1f, 0f);
        mLoadingAnimator.setDuration(400);
        mLoadingAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float curValue = (float) animation.getAnimatedValue();
                FrameLayout.LayoutParams textLp = (FrameLayout.LayoutParams) mAddDeviceTv.getLayoutParams();
                // The listener captures these locals, so every frame is computed from sizes
                // measured once in initAnim.
                textLp.setMarginStart((int) (textMarginStart * curValue));
                mAddDeviceTv.setLayoutParams(textLp);

                FrameLayout.LayoutParams iconLp = (FrameLayout.LayoutParams) mLoadingIv.getLayoutParams();
                iconLp.width = iconLp.height = (int) (iconSizeEnd + iconSizeDiff * curValue);
                iconLp.topMargin = (int) (iconMarginTopEnd + iconMarginTopDiff * curValue);
                iconLp.setMarginStart((int) (iconMarginStartEnd + iconMarginStartDiff * curValue));
                mLoadingIv.setLayoutParams(iconLp);
            }
        });

        mAnimInited = true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked. A denial reopens the permission dialog, and a
        // grant closes that dialog if it exists.
        if (requestCode == PermissionUtil.REQUEST_CODE_LOCATION) {
            if (grantResults != null && grantResults.length > 0) {
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    showNoLocationPermissionDialog();
                } else if (mLocationPermissionDialog != null) {
                    mLocationPermissionDialog.dismiss();
                }
            }
        }
    }

    private void moveLoading() {
        // Marked before the start so later adapter notifications cannot restart the move; the list
        // container is shown at the same moment.
        mHasLoadingMoved = true;
        mListLl.setVisibility(View.VISIBLE);
        if (mLoadingAnimator != null) {
            mLoadingAnimator.start();
        }
    }

    /**
     * While a blocking dialog is up, the scan restarts only if that dialog's condition now holds,
     * and the dialog is then closed; otherwise the dialog stays and nothing runs. The Wi-Fi dialog
     * is checked first, so at most one branch acts per resume.
     */
    protected void doTask() {
        if (mWifiDialog != null && mWifiDialog.isShowing()) {
            if (mWifiManager.isWifiEnabled()) {
                mWifiDialog.dismiss();
                execTask();
            }
        } else if (mLocationPermissionDialog != null && mLocationPermissionDialog.isShowing()) {
            if (PermissionUtil.isHasLocationPermission(this)) {
                mLocationPermissionDialog.dismiss();
                execTask();
            }
        } else if (mLocationDialog != null && mLocationDialog.isShowing()) {
            if (GPSUtil.isEnabled(this)) {
                mLocationDialog.dismiss();
                execTask();
            }
        } else {
            execTask();
        }
    }

    protected void execTask() {
        // Because forceOpenWifi returns true here, the second argument is false.
        mAPTask.exec(0, !forceOpenWifi());
    }

    protected void stopTask() {
        mAPTask.requestStop();
    }

    /**
     * Sorts one scan's results. Empty SSIDs are dropped and device hotspots go to the adapter.
     * Other networks below 5000 MHz join the user list unless their BSSID is already there, and
     * the rest go to the 5 GHz list. The user list keeps entries from earlier scans, while the 5
     * GHz list and the adapter data are replaced each time.
     */
    private void updateWifiList(Object apList) {
        // The task's change parameter must be a List of ScanResult; any other type fails this
        // cast.
        List<ScanResult> originWifiList = (List<ScanResult>) apList;
        List<ScanResult> eseeList = new ArrayList<>();
        List<ScanResult> userWifiList = mWifiList.getUserWifiList();
        List<ScanResult> fiveGWifiList = mWifiList.getFiveGWifiList();
        fiveGWifiList.clear();
        for (ScanResult dc : originWifiList) {
            if(TextUtils.isEmpty(dc.SSID)) {
                continue;
            }
            Log.d(TAG, "onWifiScan: SSID = " + dc.SSID);
            if (DeviceTool.isEseeDevice(dc.SSID)) {
                eseeList.add(dc);
                continue;
            }

            // frequency is in MHz, so this picks the 2.4 GHz band; for example, 2437 goes to the
            // user list and 5180 to the 5 GHz list.
            if (dc.frequency < 5000) {
                boolean isExisted = false;
                // Duplicates are judged by BSSID, so two access points that share an SSID are both
                // kept.
                for (ScanResult existDevice : userWifiList) {
                    if (existDevice.BSSID.equals(dc.BSSID)) {
                        isExisted = true;
                        break;
                    }
                }

                if (!isExisted) {
                    userWifiList.add(dc);
                }
            } else {
                fiveGWifiList.add(dc);
            }
        }

        mAdapter.setData(eseeList);
    }

    /**
     * Returns true here; the result sets the exec argument and also decides whether scan errors
     * open the dialogs.
     */
    protected boolean forceOpenWifi() {
        return true;
    }

    protected void gotoWifiPage(DeviceSetupInfo setupInfo) {
        Intent intent = new Intent(this, SelectWifiActivity.class);
        intent.putExtra(INTENT_SETUP_INFO, setupInfo);
        intent.putExtra("INTENT_WIFI_LIST", mWifiList);
        startActivity(intent);
    }

    @Override
    public void onAdapterNotify() {
        // Only the first notification after initAnim moves the header; notifications that arrive
        // before initAnim do not trigger it.
        if (!mHasLoadingMoved && mAnimInited) {
            moveLoading();
        }
    }

    @Override
    public void onDeviceItemClicked(View itemView, String flag, Object obj, boolean isDeviceCenter) {
        // The adapter's flag becomes the setup's EseeId, and obj must be the tapped hotspot's
        // ScanResult.
        DeviceSetupInfo deviceSetupInfo = new DeviceSetupInfo();
        deviceSetupInfo.setEseeId(flag);

        ScanResult deviceInfo = (ScanResult) obj;
        // The device ID is the SSID without its first three characters. For example, "IPCF12"
        // gives ID "F12" and serial "JAF12", and because it starts with IPCF, its type becomes 46.
        deviceSetupInfo.setDeviceId(deviceInfo.SSID.substring(3));
        deviceSetupInfo.setSerialId("JA" + deviceSetupInfo.getDeviceId());
        deviceSetupInfo.getDeviceAP().setSSID(deviceInfo.SSID);
        // The BSSID is left out only when both the brand and the device model match the listed
        // values; every other phone sets it.
        if(!Build.BRAND.equals("360") || !Build.DEVICE.equals("QK1505_A01")){
            // 该机型不设置BSSID
            deviceSetupInfo.getDeviceAP().setBSSID(deviceInfo.BSSID);
        }
        deviceSetupInfo.getDeviceAP().setCapabilities(deviceInfo.capabilities);
        deviceSetupInfo.getDeviceAP().setPassword("11111111");
        deviceSetupInfo.setDeviceType(0);
        if (deviceInfo.SSID.startsWith("IPCF")) {
            deviceSetupInfo.setDeviceType(46);
        }
        gotoWifiPage(deviceSetupInfo);
    }

    @Override
    public boolean onTaskTimeout(DeviceSetupTag taskTag, Object param, long taskId) {
        // The base handler still runs, but for the scan task this method always returns false.
        boolean result = super.onTaskTimeout(taskTag, param, taskId);
        if (taskTag == DeviceSetupTag.SCAN_AP_DEVICE) {
            return false;
        }
        return result;
    }

    @Override
    public void onTaskChanged(DeviceSetupTag taskTag, Object param, boolean isDone) {
        super.onTaskChanged(taskTag, param, isDone);
        // Every change event from the scan task replaces the list of hotspots shown.
        if (taskTag == DeviceSetupTag.SCAN_AP_DEVICE) {
            updateWifiList(param);
        }
    }

    @Override
    public void onTaskError(DeviceSetupTag taskTag, Object param) {
        // Scan errors open a dialog only while forceOpenWifi is true; other tags go to the base
        // handler.
        switch (taskTag) {
            case SCAN_AP_DEVICE:
                if (forceOpenWifi()) {
                    handleError(param);
                }
                break;
            default:
                super.onTaskError(taskTag, param);
                break;
        }
    }

    @Override
    protected boolean handleError(int actionCode, BaseInfo responseInfo) {
        // Maps action codes to dialogs: -1 shows the Wi-Fi dialog, -2 the location-permission
        // dialog and -3 the location-service dialog; other codes show nothing. Every code is
        // reported as handled by returning true.
        switch (actionCode) {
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

    protected final void showNoWifiDialog() {
        // One listener serves both buttons. If Wi-Fi has since been turned on, either button
        // restarts the scan; otherwise confirm opens Wi-Fi settings and cancel closes the
        // activity.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mWifiManager.isWifiEnabled()) {
                    execTask();
                } else if (v.getId() == AlertDialog.POSITIVE_ID) {
                    Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                    startActivity(intent);
                } else {
                    finish();
                }
            }
        };

        // Built once and reused. It cannot be cancelled, so the user must pick a button, and later
        // calls only reshow it if it is hidden.
        if (mWifiDialog == null) {
            mWifiDialog = new AlertDialog(this);
            mWifiDialog.show();
            mWifiDialog.setCancelable(false);
            mWifiDialog.setTitle(SrcStringManager.SRC_access_WIFI);
            mWifiDialog.setContent(SrcStringManager.SRC_access_WIFI_allow);
            mWifiDialog.setNegativeButton(SrcStringManager.SRC_cancel,
                    getResources().getColor(R.color.common_utils_black_20_transparent), listener);
            mWifiDialog.setPositiveButton(SrcStringManager.SRC_confirm,
                    getResources().getColor(R.color.src_c1), listener);
        } else if (!mWifiDialog.isShowing()) {
            mWifiDialog.show();
        }
    }

    protected final void showNoLocationPermissionDialog() {
        // Cancel closes the activity and confirm opens the app's permission page; back in
        // onResume, doTask closes the dialog if permission is now granted.
        if (mLocationPermissionDialog == null) {
            mLocationPermissionDialog = new AlertDialog(this);
            mLocationPermissionDialog.show();
            mLocationPermissionDialog.setCancelable(false);
            mLocationPermissionDialog.setTitle(SrcStringManager.SRC_access_GPS_need);
            mLocationPermissionDialog.setContent(SrcStringManager.SRC_access_GPS_allowed);
            mLocationPermissionDialog.setNegativeButton(SrcStringManager.SRC_cancel,
                    getResources().getColor(R.color.common_utils_black_20_transparent), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
            mLocationPermissionDialog.setPositiveButton(SrcStringManager.SRC_confirm,
                    getResources().getColor(R.color.src_c1), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PermissionUtil.gotoPermissionPage(AddCommonDeviceActivity.this);
                        }
                    });
        }

        // On first creation the dialog is already showing, so this only reshows a reused dialog.
        if (!mLocationPermissionDialog.isShowing()) {
            mLocationPermissionDialog.show();
        }
    }

    private void showNoLocationDialog() {
        // Built lazily like the other dialogs. Confirm opens the system location settings so that
        // doTask can rescan once location is on.
        if (mLocationDialog == null) {
            mLocationDialog = new AlertDialog(this);
            mLocationDialog.show();
            mLocationDialog.setCancelable(false);
            mLocationDialog.setTitle(SrcStringManager.SRC_access_GPS);
            mLocationDialog.setContent(SrcStringManager.SRC_GPS_openAndFind);
            mLocationDialog.setNegativeButton(SrcStringManager.SRC_cancel,
                    getResources().getColor(R.color.common_utils_black_20_transparent), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
            mLocationDialog.setPositiveButton(SrcStringManager.SRC_confirm,
                    getResources().getColor(R.color.src_c1), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivity(intent);
                        }
                    });
        }

        if (!mLocationDialog.isShowing()) {
            mLocationDialog.show();
        }
    }
}

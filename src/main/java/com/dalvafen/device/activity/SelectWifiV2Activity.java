/*
 * Shows a list of Wi-Fi networks to choose from and hands the chosen item back to the caller as an
 * activity result. When the intent carries a prepared list under INTENT_WIFI_LIST_2, that list is
 * shown as is and scan updates are ignored. Otherwise networks from the intent's WifiListInfo and
 * from later scans are merged into a map keyed by BSSID so that each access point appears once.
 * Scanning runs through a bound WifiScanService observer when DisplayUtil.USE_UNION_ENTRANCE is
 * set, and otherwise through a TaskScanAP that runs on resume and stops on pause. Scan errors open
 * dialogs for Wi-Fi off, missing location permission or location off, and onResume re-checks the
 * open dialog to restart scanning once the user has fixed the condition.
 */
package com.dalvafen.device.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.IBinder;
import android.os.Parcelable;
import android.provider.Settings;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chenenyu.router.annotation.Route;
import com.dalvafen.bussiness.utils.DeviceTool;
import com.dalvafen.device.activity.base.DeviceTaskActivity;
import com.dalvafen.device.adapter.WifiListRecyclerAdapter;
import com.dalvafen.device.dev.DeviceSetupTag;
import com.dalvafen.device.dialog.AlertDialog;
import com.dalvafen.device.listener.OnTaskChangedListener;
import com.dalvafen.device.pojo.APHotShotInfo;
import com.dalvafen.device.pojo.WifiListInfo;
import com.dalvafen.device.pojo.WifiScanInfo;
import com.dalvafen.device.task.base.BaseTask;
import com.dalvafen.device.task.wifi.TaskScanAP;
import com.dalvafen.device.task.wifi.WifiScanService;
import com.dalvafen.http.pojo.base.BaseInfo;
import com.bravora.commonutils.decoration.CommonItemDecoration;
import com.bravora.commonutils.utils.DisplayUtil;
import com.bravora.commonutils.utils.GPSUtil;
import com.bravora.commonutils.utils.PermissionUtil;
import com.bravora.commonutils.weight.JARecyclerView;
import com.bravora.modulemain.R;
import com.bravora.modulesrc.SrcStringManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

/**
 * Wifi选择页面
 */
@Route("com.dalvafen.device.activity.SelectWifiV2Activity")
public class SelectWifiV2Activity extends DeviceTaskActivity implements OnTaskChangedListener, WifiListRecyclerAdapter.OnWifiItemClickListener {

    /**
     * Key of the result extra; its value is a ScanResult, an APHotShotInfo or a String, depending
     * on the clicked item.
     */
    public static final String SELECT_WIFI_RESULT = "select_wifi_result";
    public static final int SELECT_WIFI_REQUEST_CODE = 100;

    /**
     * Intent flag that decides whether any scanning is set up; it is read with a default of true.
     */
    public static final String SCAN_ENABLE = "scan_enable";
    /**
     * Intent extra naming the SSID that is passed to the adapter as the current one.
     */
    public static final String SELECTED_SSID = "selected_ssid";
    @BindView(R.id.common_title_tv)
    TextView mCommonTitleTv;

    //Router参数
    private boolean mScanEnabled;
    /**
     * Used only when no prepared list was passed; its user networks seed the BSSID map.
     */
    private WifiListInfo mWifiList;
    /**
     * When non-null, the list is fixed: updateWifiList, the service observer and the initial
     * service load all return or skip early.
     */
    private ArrayList<Parcelable> mDeviceWifiList;

    private WifiManager mWifiManager;

    /**
     * The list handed to the adapter, built from the BSSID map so that each access point appears
     * only once.
     */
    private List<ScanResult> mUserWifiList;
    /**
     * Keyed by BSSID, so two scan results for the same access point collapse into one entry, and
     * the last one put wins.
     */
    private Map<String, ScanResult> mWifiMap;

    protected WifiListRecyclerAdapter mAdapter;
    /**
     * Stays null when scanning is off or runs through the service, so execTask and stopTask do
     * nothing then.
     */
    private BaseTask mAPTask;
    //Wifi打开Dialog
    private AlertDialog mWifiDialog;
    //定位Dialog
    private AlertDialog mLocationDialog;
    //动态授权Dialog
    private AlertDialog mLocationPermissionDialog;

    //view binding
    @BindView(R.id.wifi_notice_tv)
    TextView mWifiNoticeTv;
    @BindView(R.id.wifi_list_rv)
    JARecyclerView mRecyclerView;

    // 通过WifiScanService扫描
    private ServiceConnection mWifiConnection;
    /**
     * Added to the scan service when it connects and removed before unbinding.
     */
    private Observer mWifiObserver;
    private WifiScanService mWifiScanService;

    @Override
    protected int getLayoutId() {
        return com.dalvafen.device.R.layout.devicei_activity_select_wifi;
    }

    @Override
    protected void init() {
        super.init();

        // initData must run before initView, because it creates the mAdapter that initView
        // attaches to the recycler view; reversed, the adapter set would be null.
        initData();
        initView();
        initScanTask();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Each resume either restarts the scan or, when a blocking dialog is open, checks whether
        // the user fixed its condition in settings.
        doTask();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Stops the scan task while the screen is not in the foreground; the service path is not
        // stopped here.
        stopTask();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mAPTask != null) {
            mAPTask.release();
        }
        // Safe to call when the service was never bound, because unbindWifiService checks the
        // connection first.
        unbindWifiService();
    }

    private void initView() {
        mCommonTitleTv.setText(getSourceString(SrcStringManager.SRC_adddevice_choose_wifi));
        mWifiNoticeTv.setText(getSourceString(SrcStringManager.SRC_adddevice_switch_4G_wifi));

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addItemDecoration(new CommonItemDecoration(this,
                getResources().getColor(com.bravora.modulesrc.R.color.src_line_c9),
                getResources().getDimensionPixelSize(com.dalvafen.device.R.dimen.common_utils_default_divider_height),
                getResources().getDimensionPixelSize(com.dalvafen.device.R.dimen.common_utils_default_padding), 0));
        mRecyclerView.setAdapter(mAdapter);
    }

    private void initData() {
        // Scanning is on unless the caller explicitly passes false.
        mScanEnabled = getIntent().getBooleanExtra(SCAN_ENABLE, true);
        mWifiList = (WifiListInfo) getIntent().getParcelableExtra("INTENT_WIFI_LIST");
        mDeviceWifiList = getIntent().getParcelableArrayListExtra("INTENT_WIFI_LIST_2");
        if (mDeviceWifiList == null) {
            // The same key is read a second time as a Serializable, so a caller may put the list
            // either way.
            mDeviceWifiList = (ArrayList<Parcelable>) getIntent().getSerializableExtra("INTENT_WIFI_LIST_2");
        }
        String selectedSSID = getIntent().getStringExtra(SELECTED_SSID);

        mWifiMap = new HashMap<>();
        mUserWifiList = new ArrayList<>();
        mAdapter = new WifiListRecyclerAdapter(this);
        mAdapter.setOnWifiItemClickListener(this);
        // The prepared device list takes precedence, and in that case the WifiListInfo extra is
        // ignored.
        if (mDeviceWifiList != null) {
            mAdapter.setData(mDeviceWifiList);
        } else if (mWifiList != null) {
            // Loads the passed networks into the map first; for example, two results with the same
            // BSSID become one entry, and HashMap values give no fixed order.
            for (ScanResult result : mWifiList.getUserWifiList()) {
                mWifiMap.put(result.BSSID, result);
            }
            mUserWifiList.addAll(mWifiMap.values());
            mAdapter.setData(mUserWifiList);
        }
        // Applied in every case, even when no list was set.
        mAdapter.setCurrentSSID(selectedSSID);
    }

    /**
     * 更新列表
     *
     * @param data
     */
    private void updateWifiList(Object data) {
        // A prepared list is never mixed with scan results.
        if (mDeviceWifiList != null) {
            return;
        }
        for (ScanResult result : (List<ScanResult>) data) {
            // Skips results with an empty SSID, results for which DeviceTool.isEseeDevice is true,
            // and 5 GHz bands; for example, 2437 MHz is kept and 5180 MHz is skipped.
            if (TextUtils.isEmpty(result.SSID) || DeviceTool.isEseeDevice(result.SSID) || result.frequency >= 5000) {
                continue;
            }
            // Only BSSIDs not seen before are added, so a known entry keeps its first ScanResult
            // and is not refreshed; the adapter is reset for each new item.
            if (!mWifiMap.containsKey(result.BSSID)) {
                mUserWifiList.add(result);
                mWifiMap.put(result.BSSID, result);
                mAdapter.setData(mUserWifiList);
            }
        }
    }

    /**
     * 是否进行第三摄的热点手机扫描
     */
    private void initScanTask() {
        mWifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (mScanEnabled) {
            // With this flag the scan is done by the bound service, so mAPTask stays null and the
            // lifecycle calls to execTask and stopTask have no effect.
            if (DisplayUtil.USE_UNION_ENTRANCE) {
                //扫描放到用Service处理
                bindWifiService();
            } else {
                // The SCAN_AP_DEVICE tag is the one onTaskChanged checks to route results to
                // updateWifiList.
                mAPTask = new TaskScanAP(this, DeviceSetupTag.SCAN_AP_DEVICE, 7000);
                mAPTask.setCallback(this);
            }
        }
    }

    protected void doTask() {
        // Only the first open dialog in this order is checked; if its condition is still unmet,
        // nothing runs and the dialog stays open. For example, a user who returns from Wi-Fi
        // settings with Wi-Fi on gets the dialog dismissed and the scan restarted.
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
            // With no blocking dialog open, the scan simply starts again.
            execTask();
        }
    }

    protected void execTask() {
        if (mAPTask != null) {
            mAPTask.exec(0, false);
        }
    }

    protected void stopTask() {
        if (mAPTask != null) {
            mAPTask.requestStop();
        }
    }

    @Override
    public void OnWifiItemClick(View view, Object object) {
        Intent intent = new Intent();
        // An item of any other type still returns RESULT_OK, but with no SELECT_WIFI_RESULT extra.
        if (object instanceof ScanResult) {
            intent.putExtra(SELECT_WIFI_RESULT, (ScanResult) object);
        } else if (object instanceof APHotShotInfo) {
            intent.putExtra(SELECT_WIFI_RESULT, (APHotShotInfo) object);
        } else if (object instanceof String) {
            intent.putExtra(SELECT_WIFI_RESULT, (String) object);
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onTaskChanged(DeviceSetupTag tag, Object value, boolean enable) {
        super.onTaskChanged(tag, value, enable);

        // Updates from other task tags are left to the base class only.
        if (tag == DeviceSetupTag.SCAN_AP_DEVICE) {
            updateWifiList(value);
        }
    }

    @Override
    protected boolean handleError(int errorCode, BaseInfo msg) {
        // Error codes map to dialogs: -1 means Wi-Fi off, -2 means no location permission and -3
        // means location off. Any code returns true, including codes not listed.
        switch (errorCode) {
            case -2:
                showNoLocationPermissionDialog();
                break;
            case -1:
                showNoWifiDialog();
                break;
            case -3:
                showNoLocationDialog();
                break;
        }
        return true;
    }

    protected final void showNoWifiDialog() {
        // Each dialog is built once and reused; later errors only show it again if it is hidden.
        if (mWifiDialog == null) {
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Shared by both buttons: if Wi-Fi is already on, either button reruns the
                    // scan; otherwise confirm opens Wi-Fi settings and cancel closes the screen.
                    if (mWifiManager.isWifiEnabled()) {
                        execTask();
                    } else {
                        if (v.getId() == AlertDialog.POSITIVE_ID) {
                            // After the user returns from settings, doTask in onResume dismisses
                            // this dialog once Wi-Fi is enabled.
                            Intent intent = new Intent("android.settings.WIFI_SETTINGS");
                            startActivity(intent);
                        } else {
                            finish();
                        }
                    }
                }
            };

            mWifiDialog = new AlertDialog(this);
            mWifiDialog.show();
            // The dialog is not cancelable, so the user must press one of its two buttons.
            mWifiDialog.setCancelable(false);
            mWifiDialog.setTitle(SrcStringManager.SRC_access_WIFI);
            mWifiDialog.setContent(SrcStringManager.SRC_access_WIFI_allow);

            mWifiDialog.setNegativeButton(SrcStringManager.SRC_cancel, getResources().getColor(com.dalvafen.device.R.color.common_utils_black_20_transparent), onClickListener);
            mWifiDialog.setPositiveButton(SrcStringManager.SRC_confirm, getResources().getColor(com.dalvafen.device.R.color.src_c1), onClickListener);
        }
        if (!mWifiDialog.isShowing()) {
            mWifiDialog.show();
        }
    }

    protected final void showNoLocationPermissionDialog() {
        if (mLocationPermissionDialog == null) {
            mLocationPermissionDialog = new AlertDialog(this);
            mLocationPermissionDialog.show();
            mLocationPermissionDialog.setCancelable(false);
            mLocationPermissionDialog.setTitle(SrcStringManager.SRC_access_GPS_need);
            mLocationPermissionDialog.setContent(SrcStringManager.SRC_access_GPS_allowed);

            mLocationPermissionDialog.setNegativeButton(SrcStringManager.SRC_cancel, getResources().getColor(com.dalvafen.device.R.color.common_utils_black_20_transparent), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Declining the permission closes the selection screen without a result being
                    // set here.
                    finish();
                }
            });
            mLocationPermissionDialog.setPositiveButton(SrcStringManager.SRC_confirm, getResources().getColor(com.dalvafen.device.R.color.src_c1), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When the user comes back, doTask in onResume checks the permission again and
                    // dismisses the dialog if it was granted.
                    PermissionUtil.gotoPermissionPage(SelectWifiV2Activity.this);
                }
            });
        }
        if (!mLocationPermissionDialog.isShowing()) {
            mLocationPermissionDialog.show();
        }
    }

    private void showNoLocationDialog() {
        if (mLocationDialog == null) {
            mLocationDialog = new AlertDialog(this);
            mLocationDialog.show();
            mLocationDialog.setCancelable(false);
            mLocationDialog.setTitle(SrcStringManager.SRC_access_GPS);
            mLocationDialog.setContent(SrcStringManager.SRC_GPS_openAndFind);

            mLocationDialog.setNegativeButton(SrcStringManager.SRC_cancel, getResources().getColor(com.dalvafen.device.R.color.common_utils_black_20_transparent), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            mLocationDialog.setPositiveButton(SrcStringManager.SRC_confirm, getResources().getColor(com.dalvafen.device.R.color.src_c1), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the system location settings; on return, onResume dismisses this
                    // dialog once GPSUtil reports location enabled.
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivity(intent);
                }
            });
        }
        if (!mLocationDialog.isShowing()) {
            mLocationDialog.show();
        }
    }

    private void bindWifiService() {
        // Guards against binding the service twice, which would register a second observer.
        if (mWifiConnection != null) {
            return;
        }

        mWifiObserver = new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                // Notifications that arrive while a prepared list is shown are ignored.
                if (mDeviceWifiList != null) {
                    return;
                }

                if (arg instanceof WifiScanInfo) {
                    WifiScanInfo wifiScanInfo = (WifiScanInfo) arg;
                    List<ScanResult> userWifiList = wifiScanInfo.getUserList();
                    List<ScanResult> apWifiList = wifiScanInfo.getApList();

                    // Rebuilds the list from the map. The map is never cleared, so networks
                    // missing from the latest scan stay listed, and clearing the list first stops
                    // entries from being added twice.
                    mUserWifiList.clear();
                    if (userWifiList != null) {
                        for (ScanResult object : userWifiList) {
                            mWifiMap.put(object.BSSID, object);
                        }
                    }
                    if (apWifiList != null) {
                        for (ScanResult object : apWifiList) {
                            mWifiMap.put(object.BSSID, object);
                        }
                    }
                    mUserWifiList.addAll(mWifiMap.values());
                    mAdapter.setData(mUserWifiList);
                }
            }
        };
        mWifiConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // Ignores any binder that is not WifiScanService's own, leaving mWifiScanService
                // null.
                if (service instanceof WifiScanService.ServiceBinder) {
                    mWifiScanService = ((WifiScanService.ServiceBinder) service).getService();
                    mWifiScanService.addObserver(mWifiObserver);
                    // After starting a new scan, the service's current results are loaded at once,
                    // so the list is filled before the next observer notification.
                    mWifiScanService.startScan();
                    if (mDeviceWifiList == null) {
                        mUserWifiList.clear();
                        List<ScanResult> userWifiList = mWifiScanService.getWifiScanInfo().getUserList();
                        if (userWifiList != null) {
                            for (ScanResult object : userWifiList) {
                                mWifiMap.put(object.BSSID, object);
                            }
                        }
                        List<ScanResult> apWifiList = mWifiScanService.getWifiScanInfo().getApList();
                        if (apWifiList != null) {
                            for (ScanResult object : apWifiList) {
                                mWifiMap.put(object.BSSID, object);
                            }
                        }
                        mUserWifiList.addAll(mWifiMap.values());
                        mAdapter.setData(mUserWifiList);
                    }
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {

            }
        };

        // BIND_AUTO_CREATE creates the service if it is not already running.
        bindService(new Intent(this, WifiScanService.class), mWifiConnection, BIND_AUTO_CREATE);
    }

    private void unbindWifiService() {
        if (mWifiConnection != null) {
            // The observer is removed before unbinding, so the service stops calling back into
            // this activity.
            if (mWifiScanService != null && mWifiObserver != null) {
                mWifiScanService.removeObserver(mWifiObserver);
            }
            mWifiScanService = null;
            mWifiObserver = null;

            // Only reached when a connection was registered, because unbindService throws
            // IllegalArgumentException for an unknown connection.
            unbindService(mWifiConnection);
            mWifiConnection = null;
        }
    }
}

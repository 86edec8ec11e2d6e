/*
 * Searches the local network for wired devices while also collecting nearby Wi-Fi networks.
 * execTask starts two tasks: one requests the account's device list and one scans access points.
 * The parent's LAN search starts only after the device list arrives successfully. Each device
 * found is added to the adapter and disabled if the account already has it. Scan results fill
 * mWifiList, which a device click hands to the Wi-Fi setup screen. The confirm button sends every
 * checked device to the LAN add screen.
 */
package com.dalvafen.device.activity.wired;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chenenyu.router.annotation.Route;
import com.dalvafen.bussiness.utils.DeviceTool;
import com.dalvafen.device.activity.SelectWifiSetActivity;
import com.dalvafen.device.activity.discover.AddGatewayDeviceActivity;
import com.dalvafen.device.activity.server.AddLanDevicesActivity;
import com.dalvafen.device.dev.DeviceSetupTag;
import com.dalvafen.device.dev.DeviceType;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.dalvafen.device.pojo.LanDeviceInfo;
import com.dalvafen.device.pojo.WifiListInfo;
import com.dalvafen.device.task.base.BaseTask;
import com.dalvafen.device.task.http.TaskRequestDeviceList;
import com.dalvafen.device.task.wifi.TaskScanAP;
import com.dalvafen.http.pojo.device.DeviceInfo;
import com.dalvafen.http.pojo.device.DeviceListInfo;
import com.bravora.commonutils.helper.ApplicationHelper;
import com.bravora.modulemain.R;
import com.bravora.modulesrc.SrcStringManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 功能：添加设备-局域网-搜索有线设备
 *
 */
@Route("com.dalvafen.device.activity.discover.SearchWiredDeviceActivity")
public class SearchWiredDeviceActivity extends AddGatewayDeviceActivity {

    /**
     * Title text on the right, set to the confirm label in initView; its binding routes clicks to
     * onNextClicked.
     */
    @BindView(R.id.common_title_right_tv)
    TextView mCommonTitleRightTv;
    @BindView(R.id.common_title_right_fl)
    FrameLayout mCommonTitleRightFl;

    /**
     * Requests the account's device list; only a successful result starts the LAN search.
     */
    private BaseTask mListTask;
    /**
     * Scans nearby access points; its results go to updateWifiList.
     */
    private BaseTask mAPTask;

    private WifiManager mWifiManager;

    /**
     * 2.4 GHz networks build up here across scans, while the 5 GHz list keeps only the latest
     * scan.
     */
    protected WifiListInfo mWifiList;

    /**
     * Set only when the list request passes, and read each time a LAN device is found.
     */
    private DeviceListInfo mDeviceList;

    @Override
    protected void init() {
        // The parent init runs first, then the tasks are created, then the bound title view gets
        // its text.
        super.init();
        initData();
        initView();
    }

    @Override
    protected void recordAddType() {
        HashMap<String, Object> data = new HashMap<>();
        data.put("AddType", 4);
        ApplicationHelper.getLogEventListener().addData("AddDevice", data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both tasks are created in initData, so this relies on init having run.
        mListTask.release();
        mAPTask.release();
    }

    @Override
    protected void execTask() {
        // super.execTask is not called here; the parent search is deferred to onTaskChanged after
        // GET_DEVICE_LIST passes.
        mListTask.exec(0L, mAccessToken, null, true);
        mAPTask.exec(0L, !forceOpenWifi());
    }

    @Override
    protected void stopTask() {
        super.stopTask();
        // The parent's work stops first, then both of this screen's tasks are asked to stop.
        mListTask.requestStop();
        mAPTask.requestStop();
    }

    // 局域网搜索指定有线设备
    @Override
    protected boolean needToScanNVR() {
        return true;
    }

    /**************
     * 初始化
     **************/
    private void initData() {
        mListTask = new TaskRequestDeviceList(this, DeviceSetupTag.GET_DEVICE_LIST, 0);
        // The activity is the callback for both tasks, so their results reach onTaskChanged under
        // the tags given at construction.
        mListTask.setCallback(this);

        mWifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Starts empty; updateWifiList fills it as scans report.
        mWifiList = new WifiListInfo();

        mAPTask = new TaskScanAP(this, DeviceSetupTag.SCAN_AP_DEVICE, 7 * 1000);
        mAPTask.setCallback(this);
    }

    private void initView() {
        mCommonTitleRightTv.setText(getSourceString(SrcStringManager.SRC_confirm));
    }

    @OnClick(2131492995)
    public void onNextClicked() {
        List<Object> checkedList = mAdapter.getCheckedItem();
        // Nothing happens when no row is checked.
        if (checkedList == null || checkedList.size() == 0) {
            return;
        }
        List<DeviceSetupInfo> infoList = new ArrayList<>();
        for (Object obj : checkedList) {
            // Only LanDeviceInfo items are converted, so other checked objects are skipped and the
            // list sent may be shorter than the selection.
            if (obj instanceof LanDeviceInfo) {
                LanDeviceInfo info = (LanDeviceInfo) obj;
                DeviceSetupInfo DeviceSetupInfo = new DeviceSetupInfo();
                DeviceSetupInfo.setEseeId(info.getEseeId());
                DeviceSetupInfo.setChannelCount(info.getChannelCount());
                DeviceSetupInfo.setDeviceType(info.getDeviceType());
                DeviceSetupInfo.setDeviceId(info.getDeviceID());
                DeviceSetupInfo.setTutkIdWritten(info.getUID());
                DeviceSetupInfo.setCorseeVersion(info.getVersion());
                infoList.add(DeviceSetupInfo);
            }
        }
        Intent serverIntent = new Intent(SearchWiredDeviceActivity.this, AddLanDevicesActivity.class);
        // The cast holds because infoList was created as an ArrayList, which can be put as a
        // Serializable extra.
        serverIntent.putExtra("intent_devices_info", (ArrayList<DeviceSetupInfo>) infoList);
        startActivity(serverIntent);
    }

    @Override
    public void onDeviceItemClicked(View view, String serialNumber, Object item, boolean checked) {
        // Assumes every clicked item is a LanDeviceInfo; any other type makes this cast throw.
        LanDeviceInfo info = (LanDeviceInfo) item;
        DeviceSetupInfo DeviceSetupInfo = new DeviceSetupInfo();
        DeviceSetupInfo.setEseeId(serialNumber);
        DeviceSetupInfo.setChannelCount(info.getChannelCount());
        DeviceSetupInfo.setDeviceType(info.getDeviceType());
        DeviceSetupInfo.setDeviceId(info.getDeviceID());
        DeviceSetupInfo.setTutkIdWritten(info.getUID());
        DeviceSetupInfo.setCorseeVersion(info.getVersion());
        // The serial id prefix depends on the model. TABLENVR gives "JAT" plus the serial number,
        // GATEWAY gives "JA" plus the device id, and NVR gives "JAN" plus the Esee id, so an NVR
        // with Esee id 123 gets "JAN123". With no model, a device id alone gives "JA" plus that
        // id. Other models set no serial id.
        if (info.getModel() != null) {
            if(info.getModel().equals(DeviceType.TABLENVR.getName())){
                DeviceSetupInfo.setSerialId("JAT" + serialNumber);
            }else if(info.getModel().equals(DeviceType.GATEWAY.getName())){
                DeviceSetupInfo.setSerialId("JA" + info.getDeviceID());
            }else  if(info.getModel().equals(DeviceType.NVR.getName())){
                DeviceSetupInfo.setSerialId("JAN" + info.getEseeId());
            }
        }else if(info.getDeviceID() != null){
            DeviceSetupInfo.setSerialId("JA" + info.getDeviceID());
        }

        // The Wi-Fi setup screen opens only if at least one 2.4 GHz network has been collected;
        // otherwise the click has no effect.
        if (mWifiList != null && mWifiList.getUserWifiList().size() > 0) {
            Intent connectIntent = new Intent(SearchWiredDeviceActivity.this, SelectWifiSetActivity.class);
            connectIntent.putExtra("INTENT_SETUP_INFO", DeviceSetupInfo);
            connectIntent.putExtra("INTENT_WIFI_LIST", mWifiList);
            startActivity(connectIntent);
        }
    }

    @Override
    public void onTaskChanged(DeviceSetupTag tag, Object result, boolean pass) {
        switch (tag) {
            case GET_DEVICE_LIST:
                if (pass) {
                    mDeviceList = (DeviceListInfo) result;
                    // 设备列表获取成功后才扫描局域网设备
                    super.execTask();
                }
                break;
            case SCAN_AP_DEVICE:
                updateWifiList(result);
                break;

            //发现设备
            case SEARCH_DEVICE_2:
                // Results that do not convert come back null and are ignored.
                LanDeviceInfo info = convertToLanDeviceInfo(result);
                if(info == null) {
                    break;
                } else {
                    int pos = mAdapter.addData(info);
                    // A negative position means the adapter did not add the item, so the wired
                    // flag and the already-added check are skipped.
                    if (pos < 0) {
                        return;
                    }
                    int set = 1;
                    info.setWired(set);
                    List<DeviceInfo> deviceInfoList = mDeviceList.getList();
                    if (deviceInfoList == null) {
                        return;
                    }
                    // Matches on Esee id; the first match disables the row and refreshes only that
                    // position.
                    for (DeviceInfo serverInfo : deviceInfoList) {
                        if (serverInfo.getEseeid().equals(info.getEseeId())) {
                            // 已添加则该项不可选中
                            info.setEnabled(false);
                            mAdapter.notifyItemChanged(pos);
                            break;
                        }
                    }
                }
                break;
            default:
                super.onTaskChanged(tag, result, pass);
                break;
        }
    }

    private void updateWifiList(Object result) {
        // Assumes the scan task reports a List of ScanResult.
        List<ScanResult> scanResultList = (List<ScanResult>) result;
        List<ScanResult> eseeList = new ArrayList<>();
        List<ScanResult> wifiList = mWifiList.getUserWifiList();
        List<ScanResult> fiveGWifiList = mWifiList.getFiveGWifiList();
        // Only the 5 GHz list is cleared per scan; the user list keeps earlier entries and skips
        // repeats by BSSID.
        fiveGWifiList.clear();
        SSID:
        for (ScanResult scanResult : scanResultList) {
            // Networks with an empty SSID are skipped.
            if (TextUtils.isEmpty(scanResult.SSID)) {
                continue;
            }
            // Networks that DeviceTool recognises as device hotspots are kept out of both user
            // lists.
            if (DeviceTool.isEseeDevice(scanResult.SSID)) {
                eseeList.add(scanResult);
            } else {
                // Frequency is in MHz, so 2437 goes to the user list and 5180 goes to the 5 GHz
                // list.
                if (scanResult.frequency < 5000) {
                    for (ScanResult exist : wifiList) {
                        if (exist.BSSID.equals(scanResult.BSSID)) {
                            // The labelled continue moves on to the next scan result once the
                            // BSSID is already listed.
                            continue SSID;
                        }
                    }
                    wifiList.add(scanResult);
                } else {
                    fiveGWifiList.add(scanResult);
                }
            }
        }
    }
}

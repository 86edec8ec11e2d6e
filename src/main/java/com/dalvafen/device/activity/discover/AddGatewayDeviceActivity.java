/*
 * Gateway variant of the add-device screen; it reuses AddCommonDeviceActivity's list and flow but
 * drives it with a LAN scan task. init() creates the scan task and registers this activity as its
 * callback. The parent then triggers execTask and stopTask, and scan results come back through
 * onTaskChanged. Only multicast responses whose device type matches the gateway name are added to
 * the list. Tapping an item builds a DeviceSetupInfo of type GATEWAY and opens
 * ConnectDeviceActivity.
 */
package com.dalvafen.device.activity.discover;

import android.content.Intent;
import android.view.View;

import com.dalvafen.device.activity.connect.ConnectDeviceActivity;
import com.dalvafen.device.dev.DeviceSetupTag;
import com.dalvafen.device.dev.DeviceSetupType;
import com.dalvafen.device.dev.DeviceType;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.dalvafen.device.pojo.LanDeviceInfo;
import com.dalvafen.device.pojo.MultiCastResponseInfo;
import com.dalvafen.device.task.base.BaseTask;
import com.dalvafen.device.task.wifi.TaskScanLanDevice;
import com.dalvafen.device.utils.DeviceHelper;
import com.bravora.commonutils.helper.ApplicationHelper;

import java.util.HashMap;

public class AddGatewayDeviceActivity extends AddCommonDeviceActivity {

    /**
     * Created in initData() during init(); onDestroy() releases it without a null check, so init()
     * must run before the activity is destroyed.
     */
    private BaseTask mLanScanTask;

    @Override
    protected void init() {
        super.init();
        initData();
    }

    @Override
    protected void recordAddType() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("AddType", 3);
        ApplicationHelper.getLogEventListener().addData("AddDevice", params);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mLanScanTask.release();
    }

    @Override
    protected void execTask() {
        boolean scanNvr = needToScanNVR();
        // Arguments are passed to TaskScanLanDevice by position; both trailing slots take the NVR
        // flag, which is false here unless a subclass overrides needToScanNVR().
        Object[] requestValue = new Object[]{null, true, scanNvr, scanNvr};
        mLanScanTask.exec(1000L, requestValue);
    }

    @Override
    protected void stopTask() {
        mLanScanTask.requestStop();
    }

    private void initData() {
        // Results from this task arrive tagged SEARCH_DEVICE_2, and that tag is how onTaskChanged
        // and onTaskError tell them apart from other tasks.
        mLanScanTask = new TaskScanLanDevice(this, DeviceSetupTag.SEARCH_DEVICE_2, 0);
        mLanScanTask.setCallback(this);
    }

    private void goToConnectPage(DeviceSetupInfo bean) {
        Intent intent = new Intent(this, ConnectDeviceActivity.class);
        intent.putExtra("INTENT_SETUP_INFO", bean);
        startActivity(intent);
    }

    @Override
    public void onDeviceItemClicked(View view, String eseeId, Object ext, boolean actionAdd) {
        DeviceSetupInfo bean = new DeviceSetupInfo();
        bean.setEseeId(eseeId);
        // Device type 0 and a channel count of 4 are fixed for every gateway, whatever the scan
        // response contained.
        bean.setDeviceType(0);
        bean.setChannelCount(4);
        MultiCastResponseInfo multiCastInfo = (MultiCastResponseInfo) ext;
        bean.setDeviceId(multiCastInfo.getDeviceID());
        // The serial ID is "JA" prefixed to the multicast device ID, so an ID of "123" gives
        // "JA123".
        bean.setSerialId("JA" + multiCastInfo.getDeviceID());
        DeviceHelper.handleMulticastData(multiCastInfo, bean);
        // Set after handleMulticastData, so GATEWAY replaces any type that call may have written
        // into the bean.
        bean.setType(DeviceSetupType.GATEWAY);
        goToConnectPage(bean);
    }

    @Override
    public void onTaskChanged(DeviceSetupTag taskTag, Object ext, boolean isUpdate) {
        LanDeviceInfo info;
        if (taskTag == DeviceSetupTag.SEARCH_DEVICE_2) {
            MultiCastResponseInfo multiCastInfo = (MultiCastResponseInfo) ext;
            try {
                // A null device info, a null type or a failed cast is caught below and printed, so
                // one bad response is skipped and the scan keeps going.
                if (multiCastInfo.getDevinfo().getDeviceType().equals(DeviceType.GATEWAY.getName())) {
                    info = convertToLanDeviceInfo(ext);
                    mAdapter.addData(info);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Tags other than this screen's scan go to the parent's handling unchanged.
            super.onTaskChanged(taskTag, ext, isUpdate);
        }
    }

    @Override
    public void onTaskError(DeviceSetupTag taskTag, Object ext) {
        switch (taskTag) {
            case SEARCH_DEVICE_2:
                // Only a scan failure shows the no-Wi-Fi dialog; errors with other tags are
                // ignored here and not passed to the parent.
                showNoWifiDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Hook that subclasses can override to include NVR devices in the scan; here it always returns
     * false.
     */
    protected boolean needToScanNVR() {
        return false;
    }
}

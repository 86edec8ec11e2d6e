package com.dalvafen.device.activity.connect;

import com.bravora.modulesrc.SrcStringManager;

/**
 * The connect screen of a wired set-up (ConnectWifiActivityV2 / V4 open it for DeviceSetupType
 * WIRED): ConnectDeviceV2Activity's progress, success and failure pages and its SSID / PSD extras,
 * while the task chain of the wired type (find the device on the LAN, connect, optionally send
 * the Wi-Fi, add it) runs in BaseConnectDeviceActivity. The title is the plain add-device one of
 * the wired flow, as the device is not being put on a network.
 */
public class ConnectWiredDeviceV2Activity extends ConnectDeviceV2Activity {

    @Override
    protected void initView() {
        super.initView();
        mCommonTitleTv.setText(SrcStringManager.SRC_addDevice);
        mPrompt1Tv.setText(SrcStringManager.SRC_addDevice_connection_holdOn);
    }
}

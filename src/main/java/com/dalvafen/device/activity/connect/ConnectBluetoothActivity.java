package com.dalvafen.device.activity.connect;

import com.bravora.modulesrc.SrcStringManager;

/**
 * The connect screen of a Bluetooth set-up (SelectWifiActivity opens it for DeviceSetupType
 * BLUETOOTH): ConnectDeviceActivity's progress, success and failure pages, while the task chain of
 * the Bluetooth type (scan, connect and send the Wi-Fi by Bluetooth, then find the device on the
 * LAN) runs in BaseConnectDeviceActivity. The guide line asks for Bluetooth to stay on instead of
 * the hotspot reset guide.
 */
public class ConnectBluetoothActivity extends ConnectDeviceActivity {

    @Override
    protected void initView() {
        super.initView();
        mPrompt2Tv.setText(SrcStringManager.SRC_addDevice_allow_bluetooth);
    }
}

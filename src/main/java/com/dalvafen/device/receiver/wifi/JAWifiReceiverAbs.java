package com.dalvafen.device.receiver.wifi;

import android.content.Intent;
import android.net.NetworkInfo;

/**
 * Listener of WifiEventReceiver: each event is ignored unless the subclass overrides it.
 */
public abstract class JAWifiReceiverAbs {

    /** 扫描结果已更新 */
    public void onWifiScan(Intent intent) {
        // not of interest by default
    }

    /** 已连接到WiFi */
    public void onWifiConnected(Intent intent, NetworkInfo info) {
        // not of interest by default
    }

    /** WiFi已断开 */
    public void onWifiDisconnected(Intent intent, NetworkInfo info) {
        // not of interest by default
    }

    /** WiFi密码验证失败 */
    public void onErrorAuthenticating() {
        // not of interest by default
    }
}

package com.dalvafen.device.receiver.bluetooth;

import android.bluetooth.BluetoothDevice;

/**
 * Bluetooth events from the controllers (BLE, SPP) and from BluetoothScanReceiver.
 */
public interface OnBluetoothChangedListener {
    /** 扫描到设备 */
    void onScan(BluetoothDevice device);

    /** 连接状态改变 */
    void onConnectChanged(boolean isConnected, String address);

    /** BLE服务已发现 */
    void onServicesDiscovered();

    /** 收到数据 */
    void onDataReceived(byte[] buffer, int len);

    /** 正在配对 */
    void onPairing(BluetoothDevice device);

    /** 底层连接断开 */
    void onACLDisconnected();
}

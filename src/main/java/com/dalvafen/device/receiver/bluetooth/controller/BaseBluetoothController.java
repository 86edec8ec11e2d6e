/*
 * Shared base for the BLE and SPP controllers. The constructor gets the BluetoothManager and
 * adapter from the context, and the base keeps the listener and the last address that subclasses
 * report in their callbacks. Subclasses supply scanning, connecting, disconnecting and writing,
 * and may override the address check and service-found flag.
 */
package com.dalvafen.device.receiver.bluetooth.controller;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;

import com.dalvafen.device.receiver.bluetooth.OnBluetoothChangedListener;

public abstract class BaseBluetoothController {

    protected BluetoothManager mBluetoothManager;//连接管理器
    protected BluetoothAdapter mBluetoothAdapter;//连接适配器

    protected Context mContext;
    protected OnBluetoothChangedListener mOnBluetoothChangedListener;

    /**
     * Request code passed with the enable request; the result goes to that Activity's
     * onActivityResult.
     */
    public static final int REQUEST_ENABLE_BT = 1234;

    protected String mAddress;

    public BaseBluetoothController(Context context) {
        mContext = context;
        // This init is private, so BLEController's own init is a separate method and runs later,
        // after this one has set the adapter.
        init();
    }

    private void init() {
        if (mBluetoothManager == null) {
            mBluetoothManager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
        }

        if (mBluetoothAdapter == null) {
            // The adapter may be null on a device without Bluetooth; isEnabled checks for that.
            mBluetoothAdapter = mBluetoothManager.getAdapter();
        }
    }

    /**
     * 打开蓝牙
     * @return true表示已请求打开蓝牙
     */
    public boolean openBluetooth(Context context) {
        if (!isEnabled()) {
            Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            ((Activity) context).startActivityForResult(intent, REQUEST_ENABLE_BT);
            return true;
        }
        return false;
    }

    public boolean isEnabled() {
        return mBluetoothAdapter != null && mBluetoothAdapter.isEnabled();
    }

    public boolean isConnected(String address){
        // Default check: connected and the stored address equals the given one; BLEController
        // replaces it with a query of connected devices.
        return isConnected() && mAddress != null && mAddress.equals(address);
    }

    public abstract boolean isInit();
    public abstract boolean isBLE();
    public abstract boolean isConnected();
    public abstract boolean isScanning();
    public boolean hasServiceFound() {
        // Default is false; among the shown classes only BLEController overrides it.
        return false;
    }
    public abstract void startScan();
    public abstract void stopScan();
    public abstract boolean connect(String address);
    public abstract void disconnect();
    public abstract boolean writeData(byte[] data);
    public OnBluetoothChangedListener getOnBluetoothChangedListener() {
        return mOnBluetoothChangedListener;
    }
    public void setOnBluetoothChangedListener(OnBluetoothChangedListener onBluetoothChangedListener) {
        this.mOnBluetoothChangedListener = onBluetoothChangedListener;
    }

}

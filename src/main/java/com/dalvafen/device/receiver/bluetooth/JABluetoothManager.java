/*
 * Gives the app one entry point for a single Bluetooth controller, either BLE or SPP, picked in
 * init. Every other instance method forwards to that controller, so init must run before them, and
 * after release they fail until init runs again. The shared instance is created lazily by
 * instance(context), and getInstance just returns whatever instance() stored. sendData turns a
 * text line into CRLF-terminated UTF-8 bytes before handing it to the controller.
 */
package com.dalvafen.device.receiver.bluetooth;

import android.content.Context;
import android.support.annotation.NonNull;

import com.dalvafen.device.receiver.bluetooth.controller.BLEController;
import com.dalvafen.device.receiver.bluetooth.controller.BaseBluetoothController;
import com.dalvafen.device.receiver.bluetooth.controller.SPPController;

import java.io.UnsupportedEncodingException;

public class JABluetoothManager {

    /**
     * Set only by instance(context); getInstance returns null until that has been called once.
     */
    private static JABluetoothManager mJABluetoothManager;
    private static final String TAG = "JABluetoothManager";
    private Context mContext;
    private BaseBluetoothController mBluetooth;

    public JABluetoothManager(Context context) {
        mContext = context;
    }

    public static JABluetoothManager instance(@NonNull Context context) {
        if (mJABluetoothManager == null) {
            mJABluetoothManager = new JABluetoothManager(context);
        }
        return mJABluetoothManager;
    }

    public static JABluetoothManager getInstance() {
        return mJABluetoothManager;
    }

    /**
     * @param bool true is ble ,else is spp
     */
    public void init(boolean bool) {
        // A new controller is built only when none exists or the current one reports it is not
        // initialised; otherwise the flag is ignored, so switching between BLE and SPP needs
        // release first.
        if (mBluetooth == null || !mBluetooth.isInit()) {
            mBluetooth = bool ? new BLEController(mContext) : new SPPController(mContext);
        }
    }

    public void release() {
        // Only drops the reference; it calls neither disconnect nor stopScan on the controller.
        mBluetooth = null;
    }

    public boolean isBLE() {
        return mBluetooth.isBLE();
    }

    public boolean isEnabled() {
        return mBluetooth.isEnabled();
    }

    public boolean isConnected() {
        return mBluetooth.isConnected();
    }

    public boolean isConnected(String bluetoothAddress) {
        return mBluetooth.isConnected(bluetoothAddress);
    }

    public boolean hasServicesFound() {
        return mBluetooth.hasServiceFound();
    }

    public boolean startScan(Context context) {
        // openBluetooth returns true when it has just asked the user to turn Bluetooth on; then no
        // scan starts and false is returned, so the caller has to call again once Bluetooth is on.
        if (!mBluetooth.openBluetooth(context)) {
            mBluetooth.startScan();
            return true;
        }
        return false;
    }

    public void stopScan() {
        mBluetooth.stopScan();
    }

    public boolean connect(String bluetoothAddress) {
        return mBluetooth.connect(bluetoothAddress);
    }

    public void disconnect() {
        mBluetooth.disconnect();
    }

    public boolean sendData(String info) {

        //去掉制表符和换行符，以\r\n结尾
        String realInfo = info.replace("\t", "");
        realInfo = realInfo.replace("\n", "");
        // Example: "a\tb\n" becomes "ab", then "ab\r\n".
        realInfo += "\r\n";

        byte[] bytes = null;
        try {
            bytes = realInfo.getBytes("utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // bytes stays null only when the encoding lookup failed, and then nothing is sent.
        if (bytes != null){
            return mBluetooth.writeData(bytes);
        }
        return false;
    }

    public OnBluetoothChangedListener getOnBluetoothChangedListener() {
        return mBluetooth.getOnBluetoothChangedListener();
    }

    public void setOnBluetoothChangedListener(OnBluetoothChangedListener onBluetoothChangedListener) {
        mBluetooth.setOnBluetoothChangedListener(onBluetoothChangedListener);
    }

}

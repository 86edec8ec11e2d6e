/*
 * Scans for nearby Bluetooth devices and completes with the first one that matches. init wires one
 * listener to two sources: a broadcast receiver for found-device and discovery-finished intents,
 * and, in BLE mode only, the shared manager's own callbacks. With a DeviceSetupInfo, the task
 * looks for a classic device whose name contains the setup's device id, writes that device's
 * address into the setup info and completes with it. Without one, it completes with the first
 * device that DeviceTool.isEseeDevice accepts. release unregisters the receiver and detaches the
 * listener, and onTaskStop halts the scan.
 */
package com.dalvafen.device.task.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

import com.dalvafen.bussiness.utils.DeviceTool;
import com.dalvafen.device.dev.DeviceSetupTag;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.dalvafen.device.receiver.bluetooth.BluetoothScanReceiver;
import com.dalvafen.device.receiver.bluetooth.JABluetoothManager;
import com.dalvafen.device.receiver.bluetooth.JABluetoothReceiverAbs;
import com.dalvafen.device.task.base.BaseTask;
import com.dalvafen.device.utils.LogcatUtil;
import com.bravora.commonutils.utils.PermissionUtil;

public class TaskScanBluetooth extends BaseTask {

    private static final String TAG = "MyTaskScanBluetooth";
    private JABluetoothManager mBluetoothManager;

    private DeviceSetupInfo mSetupInfo;
    private BluetoothScanReceiver mReceiver;
    private BluetoothScanResult mScanResult;
    /**
     * Holds true after the manager's startScan returned false. A later startScan with the adapter
     * still disabled then fails the task instead of trying again.
     */
    private boolean mRequestOpenBluetooth = false;

    public TaskScanBluetooth(Context context, DeviceSetupTag tag, int timeout) {
        super(context, tag, timeout);
    }

    private void init() {
        if (mScanResult == null) {
            mScanResult = new BluetoothScanResult();
        }

        if (mBluetoothManager == null) {
            // The manager is obtained with the application context rather than the task's context.
            mBluetoothManager = JABluetoothManager.instance(mContext.getApplicationContext());
            mBluetoothManager.init(true);
            // The manager listener is attached only in BLE mode. Classic results arrive through
            // the broadcast receiver.
            if (mBluetoothManager.isBLE()) {
                mBluetoothManager.setOnBluetoothChangedListener(mScanResult);
            }
        }

        // The null guard keeps the receiver from being registered twice. The matching
        // unregisterReceiver is in release, which also nulls the field so a later init registers
        // again.
        if (mReceiver == null) {
            mReceiver = new BluetoothScanReceiver();
            mReceiver.setListener(mScanResult);

            IntentFilter filter = new IntentFilter();
            filter.addAction(BluetoothDevice.ACTION_FOUND);
            filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
            mContext.registerReceiver(mReceiver, filter);
        }
    }

    @Override
    public void release() {
        super.release();
        if (mReceiver != null) {
            mReceiver.setListener(null);
            mContext.unregisterReceiver(mReceiver);
            mReceiver = null;
        }

        if (mBluetoothManager != null) {
            mBluetoothManager.setOnBluetoothChangedListener(null);
        }
    }

    @Override
    protected boolean onTaskInit(Object... params) {
        init();

        // Null or empty params leave mSetupInfo null, which switches the scan to the
        // any-matching-device mode. Init therefore always succeeds.
        if (params != null) {
            try {
                mSetupInfo = (DeviceSetupInfo) params[0];
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return true;
    }

    @Override
    protected void onTaskStart() {
        startScan();
    }

    @Override
    protected void onTaskStop() {
        if (mBluetoothManager != null) {
            mBluetoothManager.stopScan();
        }
    }

    @Override
    protected void onTaskTimeout() {
        requestTimeout(null, true);
    }

    private void startScan() {
        // From API 23 scanning needs location permission; the task fails with code 0 after asking
        // for it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                !PermissionUtil.isHasLocationPermission(mContext)) {
            PermissionUtil.requestLocationPermission(mContext);
            requestError(0);
            return;
        }

        if (mRequestOpenBluetooth && !mBluetoothManager.isEnabled()) {
            /**
             * 请求开启蓝牙失败时回调错误
             */
            requestError(null);
            return;
        }
        // Example: if startScan returns false, the flag is set. If the task is started again while
        // the adapter is still off, it errors. A true result clears the flag.
        mRequestOpenBluetooth = !mBluetoothManager.startScan(mContext);
    }

    private class BluetoothScanResult extends JABluetoothReceiverAbs {

        @Override
        public void onScan(BluetoothDevice bluetoothDevice) {
            if (!mIsRunning) {
                return;
            }

            String name = bluetoothDevice.getName();
            LogcatUtil.d(TAG, "onScanFound: name = " + name
                    + ", address = " + bluetoothDevice.getAddress()
                    + ", type = " + bluetoothDevice.getType()
            );
            // Skips results reporting the all-zero address.
            if (bluetoothDevice.getAddress().equals("00:00:00:00:00:00")) {
                return;
            }
            if (mBluetoothManager.isBLE() && bluetoothDevice.getType() != BluetoothDevice.DEVICE_TYPE_LE) {
                // BLE 模式下过滤经典蓝牙设备
                return;
            }
            if (mSetupInfo != null) {
                if (bluetoothDevice.getType() == BluetoothDevice.DEVICE_TYPE_CLASSIC) {
                    // A device name may be null, and the device id only needs to appear anywhere
                    // in it. For example, id "AB12" matches a device named "CAM-AB12".
                    if (name != null && name.contains(mSetupInfo.getDeviceId())) {
                        // 为了拿到蓝牙设备的地址
                        mSetupInfo.setDeviceAddress(bluetoothDevice.getAddress());
                        requestComplete(mSetupInfo, true);
                    }
                }
            } else {
                // Without setup info, the raw BluetoothDevice is the result.
                if (DeviceTool.isEseeDevice(name)) {
                    requestComplete(bluetoothDevice, false);
                }
            }
        }
    }
}

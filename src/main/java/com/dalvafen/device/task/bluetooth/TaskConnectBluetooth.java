/*
 * Connects to the device address held in a DeviceSetupInfo and completes only after the Bluetooth
 * link has been confirmed. onTaskInit sets up the shared manager, a Handler and the inner
 * listener, then takes the setup info from the first parameter. onTaskStart either completes at
 * once, when that address is already connected, or starts a connection. From then on the listener
 * drives the task: an SPP connection, or a BLE connection once its services are found, schedules a
 * check 500 ms later, and an ACL disconnect ends the task with an error.
 */
package com.dalvafen.device.task.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.dalvafen.device.dev.DeviceSetupTag;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.dalvafen.device.receiver.bluetooth.JABluetoothManager;
import com.dalvafen.device.receiver.bluetooth.JABluetoothReceiverAbs;
import com.dalvafen.device.task.TaskStateHelper;
import com.dalvafen.device.task.base.BaseTask;
import com.dalvafen.device.utils.LogcatUtil;

public class TaskConnectBluetooth extends BaseTask {

    private static final String TAG = "MyTaskConnectBluetooth";

    private DeviceSetupInfo mSetupInfo;
    private JABluetoothManager mBluetoothManager;
    private Handler mHandler;
    private BluetoothConnectResult mConnectResult;

    public TaskConnectBluetooth(Context context, DeviceSetupTag tag, int timeout) {
        super(context, tag, timeout);
    }

    /**
     * Runs once, guarded by mBluetoothManager being null. The no-argument Handler binds to the
     * calling thread's Looper, so the delayed confirmation runs on that thread.
     */
    private void init() {
        if (mBluetoothManager == null) {
            mHandler = new Handler();
            mConnectResult = new BluetoothConnectResult();

            mBluetoothManager = JABluetoothManager.getInstance();
            mBluetoothManager.setOnBluetoothChangedListener(mConnectResult);
        }
    }

    @Override
    public void release() {
        // Besides detaching the listener, release drops the Bluetooth link itself.
        super.release();
        if (mBluetoothManager != null) {
            mBluetoothManager.disconnect();
            mBluetoothManager.setOnBluetoothChangedListener(null);
        }

        if (mHandler != null) {
            // Clears any pending 500 ms confirmation so it cannot call requestComplete after
            // release.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    @Override
    protected boolean onTaskInit(Object... params) {
        init();

        try {
            // A missing parameter or one of the wrong type is caught here, which leaves mSetupInfo
            // as it was (null on first use) and makes init report failure.
            mSetupInfo = (DeviceSetupInfo) params[0];
        } catch (Exception e) {
            e.printStackTrace();
        }

        return mSetupInfo != null;
    }

    @Override
    protected void onTaskStart() {
        // This checks the specific setup address. If it is already linked, the task finishes
        // without connecting again.
        if (mBluetoothManager.isConnected(mSetupInfo.getDeviceAddress())) {
            LogcatUtil.d(TAG, "onTaskStart: Bluetooth connected, requestComplete", true);
            requestComplete(null, true);
        } else {
            // State is reset to DEFAULT before each new connection attempt so that earlier
            // BLUETOOTH states do not linger.
            updateState(TaskStateHelper.COMMON.DEFAULT);
            mBluetoothManager.connect(mSetupInfo.getDeviceAddress());
        }
    }

    @Override
    protected void onTaskStop() {

    }

    @Override
    protected void onTaskTimeout() {
        super.onTaskTimeout();
        requestTimeout(null, true);
    }

    /**
     * Receives manager callbacks and turns them into task results. Every handler returns early
     * unless the task is running.
     */
    private class BluetoothConnectResult extends JABluetoothReceiverAbs {

        /**
         * Re-checks the link 500 ms after it was reported up. If the link dropped in the meantime,
         * only the INTERRUPT state is set and the task stays running until a later event or the
         * timeout.
         */
        private Runnable mDelayRunnable = new Runnable() {
            @Override
            public void run() {
                if (!mIsRunning) {
                    return;
                }

                if (mBluetoothManager.isConnected()) {
                    LogcatUtil.d(TAG, "run: 确认连接成功");
                    requestComplete(null, true);
                } else {
                    LogcatUtil.d(TAG, "run: 连接后断开，准备重连");
                    updateState(TaskStateHelper.BLUETOOTH.INTERRUPT);
                }
            }
        };

        @Override
        public void onConnectChanged(boolean isConnected, String address) {
            LogcatUtil.d(TAG, "onConnectChanged() called with: isConnected = [" + isConnected + "], address = [" + address + "], mIsRunning = " + mIsRunning);

            if (!mIsRunning) {
                return;
            }

            // Disconnect events are ignored here; onACLDisconnected is what fails the task.
            if (isConnected) {
                // A BLE link is not usable yet, so confirmation waits for onServicesDiscovered.
                if (mBluetoothManager.isBLE()) {
                    LogcatUtil.d(TAG, "run: BLE连接成功，等待搜索服务");
                    updateState(TaskStateHelper.BLUETOOTH.SERVICES_NOT_FOUND);
                } else {
                    LogcatUtil.d(TAG, "run: SPP连接成功，等待确认状态");
                    updateState(TaskStateHelper.BLUETOOTH.CONNECTED);
                    mHandler.postDelayed(mDelayRunnable, 500);
                }
            }
        }

        @Override
        public void onServicesDiscovered() {
            Log.d(TAG, "onServicesDiscovered: ");
            if (!mIsRunning) {
                return;
            }

            // Services may arrive after the link was lost, so the connection is re-checked before
            // scheduling the confirmation.
            if (mBluetoothManager.isConnected()) {
                LogcatUtil.d(TAG, "run: BLE搜索服务成功，等待确认状态");
                updateState(TaskStateHelper.BLUETOOTH.SERVICES_FOUND);
                mHandler.postDelayed(mDelayRunnable, 500);
            } else {
                LogcatUtil.d(TAG, "run: BLE搜索服务成功，但连接断开，重连");
                updateState(TaskStateHelper.BLUETOOTH.INTERRUPT);
            }
        }

        @Override
        public void onPairing(BluetoothDevice bluetoothDevice) {

        }

        @Override
        public void onACLDisconnected() {
            Log.d(TAG, "onACLDisconnected: ");
            // Any ACL disconnect while running fails the task, including one during the 500 ms
            // confirmation window.
            if (mIsRunning) {
                requestError(null);
            }
        }

    }
}

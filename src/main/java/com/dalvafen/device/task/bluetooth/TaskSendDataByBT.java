/*
 * Abstract base for tasks that wait for a JSON reply over the Bluetooth link, with each subclass
 * supplying the reply id it expects through getRequestCode. onTaskInit attaches the inner listener
 * to the shared manager. Incoming bytes are decoded, parsed as BluetoothResponseInfo, and buffered
 * and joined across fragments until a parse succeeds. A reply with the expected id then completes
 * the task or fails it according to its res field. On timeout, the task checks the adapter and the
 * link to choose between timing out (still connected), erroring with true (link lost) and erroring
 * with null (adapter off).
 */
package com.dalvafen.device.task.bluetooth;

import android.content.Context;

import com.google.gson.JsonSyntaxException;
import com.dalvafen.device.dev.DeviceSetupTag;
import com.dalvafen.device.pojo.BluetoothResponseInfo;
import com.dalvafen.device.receiver.bluetooth.JABluetoothManager;
import com.dalvafen.device.receiver.bluetooth.JABluetoothReceiverAbs;
import com.dalvafen.device.task.TaskStateHelper;
import com.dalvafen.device.task.base.BaseTask;
import com.dalvafen.device.utils.LogcatUtil;
import com.bravora.commonutils.utils.JAGson;

public abstract class TaskSendDataByBT extends BaseTask {

    private static final String TAG = "MyTaskSendWifiInfoByBT";
    protected JABluetoothManager mBluetoothManager;
    /**
     * Created with the task and reused across runs, so its buffers carry over unless cleared.
     */
    protected BluetoothConnectResult mConnectResult = new BluetoothConnectResult();

    public TaskSendDataByBT(Context context, DeviceSetupTag tag, int timeout) {
        super(context, tag, timeout);
    }

    @Override
    protected boolean onTaskInit(Object... params) {
        mBluetoothManager = JABluetoothManager.instance(mContext);
        mBluetoothManager.setOnBluetoothChangedListener(mConnectResult);
        return true;
    }

    @Override
    protected void onTaskStop() {

    }

    @Override
    protected void onTaskTimeout() {
        super.onTaskTimeout();
        // Drops any partial reply so the next attempt starts from a clean buffer.
        mConnectResult.mRecvBuffer = null;
        if (mBluetoothManager.isEnabled()) {
            if (mBluetoothManager.isConnected()) {
                LogcatUtil.d(TAG, "handleStepTimeOut: --> 蓝牙未回复, 重发", true);
                requestTimeout(null, true);
            } else {
                LogcatUtil.d(TAG, "handleStepTimeOut: --> 接收超时，蓝牙已断开", true);

                updateState(TaskStateHelper.BLUETOOTH.INTERRUPT);
                requestError(true);
            }
        } else {
            LogcatUtil.d(TAG, "handleStepTimeOut: --> 接收超时，蓝牙已关闭", true);
            updateState(TaskStateHelper.BLUETOOTH.DISABLED);
            requestError(null);
        }
    }

    protected abstract int getRequestCode();

    private class BluetoothConnectResult extends JABluetoothReceiverAbs {

        /**
         * mRecvBuffer is null when no partial reply is pending. mTmpBuffer holds the last fragment
         * appended, which is used to skip repeats.
         */
        private String mRecvBuffer;
        private String mTmpBuffer = "";

        @Override
        public void onDataReceived(byte[] buffer, int len) {
            if (!mIsRunning) {
                return;
            }

            // Bytes are decoded with the platform default charset, and only the first len bytes
            // are used.
            String dataStr = new String(buffer, 0, len);
            LogcatUtil.d(TAG, "onDataReceived: dataStr = 【" + dataStr + "】" +
                    ", len = " + len);

            BluetoothResponseInfo info = handleBuffer(dataStr);
            if (info != null) {
                handleReceive(info);
            }
        }

        private BluetoothResponseInfo handleBuffer(String dataStr) {
            BluetoothResponseInfo info = null;
            try {
                // A JsonSyntaxException is taken to mean the text is incomplete. A successful
                // parse discards any pending fragments.
                info = JAGson.getInstance().fromJson(dataStr, BluetoothResponseInfo.class);
                mRecvBuffer = null;
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                // 数据接收不完整，拼接数据
                if (mRecvBuffer == null) {
                    // 开始接收数据
                    LogcatUtil.d(TAG, "onDataReceived: 接收json数据不完整，缓存本次数据", true);
                    // The first failing fragment starts a new buffer and resets the repeat check.
                    mRecvBuffer = dataStr;
                    mTmpBuffer = "";
                } else if (!mTmpBuffer.equals(dataStr)) {
                    // 保证数据不重复接收
                    mTmpBuffer = dataStr;
                    // 存在接收数据，拼接
                    mRecvBuffer += dataStr;
                    LogcatUtil.d(TAG, "onDataReceived: 接收数据json不完整，存在缓存，拼接数据 = 【"
                            + mRecvBuffer + "】");
                    try {
                        // If the joined text still fails to parse, it stays buffered for the next
                        // fragment.
                        info = JAGson.getInstance().fromJson(mRecvBuffer, BluetoothResponseInfo.class);
                        mRecvBuffer = null;
                    } catch (JsonSyntaxException exc) {
                        exc.printStackTrace();
                    }
                }
            }

            return info;
        }

        private void handleReceive(BluetoothResponseInfo info) {
            // Replies with another id are ignored, and the task keeps waiting until its timeout.
            if (info.getId() != getRequestCode()) {
                LogcatUtil.d(TAG, "onDataReceived: 收到回复，不是目标数据", true);
                return;
            }

            LogcatUtil.d(TAG, "onDataReceived: 蓝牙收到回复， res = " + info.getRes());
            // RECEIVE_ERROR is set first and replaced by RECEIVED only when res is 0, so any
            // nonzero res leaves the state at RECEIVE_ERROR.
            updateState(TaskStateHelper.BLUETOOTH.RECEIVE_ERROR);
            if (info.getRes() != 0) {
                // Device reported failure.
                requestError(null);
            } else {
                // Device reported success.
                updateState(TaskStateHelper.BLUETOOTH.RECEIVED);
                requestComplete(info, true);
            }
        }

    }
}

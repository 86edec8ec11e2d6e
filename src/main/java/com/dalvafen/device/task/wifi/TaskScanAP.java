/*
 * Runs a Wi-Fi access point scan as a BaseTask and reports its outcome through the task's
 * requestComplete or requestError. onTaskInit creates an inner WifiScanResult listener, registers
 * a receiver for scan-results broadcasts that forwards to it, and passes it two flags from the
 * params. onTaskStart relies on mScanResult already existing, so it depends on onTaskInit having
 * run first. release detaches the listener and unregisters the receiver.
 */
package com.dalvafen.device.task.wifi;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.util.Log;

import com.dalvafen.device.dev.DeviceSetupTag;
import com.dalvafen.device.receiver.wifi.WifiConnectReceive;
import com.dalvafen.device.receiver.wifi.WifiEventReceiver;
import com.dalvafen.device.task.base.BaseTask;
import com.bravora.commonutils.utils.GPSUtil;
import com.bravora.commonutils.utils.NetworkUtil;

import java.util.List;

public class TaskScanAP extends BaseTask {

    private static final String TAG = "MyTaskScanAP";
    private WifiEventReceiver mReceiver;
    private WifiScanResult mScanResult;

    public TaskScanAP(Context context, DeviceSetupTag tag, int timeout) {
        super(context, tag, timeout);
    }

    /**
     * Each object is created only once, so repeated onTaskInit calls reuse the same listener and
     * do not register the receiver a second time.
     */
    private void init() {
        if (null == mScanResult) {
            mScanResult = new WifiScanResult(mContext);
        }

        if (null == mReceiver) {
            mReceiver = new WifiEventReceiver();
            mReceiver.setListener(mScanResult);

            IntentFilter filter = new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
            mContext.registerReceiver(mReceiver, filter);
        }
    }

    @Override
    public void release() {
        super.release();

        if (null != mReceiver) {
            mReceiver.setListener(null);
            mContext.unregisterReceiver(mReceiver);
        }
    }

    @Override
    protected boolean onTaskInit(Object... params) {
        init();

        // Both flags default to false, and the catch keeps any flag not yet read at false; for
        // example, a single-element params array leaves isOnce false.
        boolean isTry = false;
        boolean isOnce = false;
        try {
            isTry = (Boolean) params[0];
            isOnce = (Boolean) params[1];
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        mScanResult.init(isTry, isOnce);
        return true;
    }

    @Override
    protected void onTaskStart() {
        int scanRet = mScanResult.startScan();
        // A nonzero return from startScan is passed straight to requestError as the error code,
        // while 0 means the scan started and the result will arrive by broadcast.
        if (scanRet != 0) {
            requestError(scanRet);
        }
    }

    @Override
    protected void onTaskTimeout() {
        requestTimeout(null, true);
    }

    @Override
    protected void onTaskStop() {

    }

    private class WifiScanResult extends WifiConnectReceive {

        /**
         * mTry selects tryScan over the base scan and also skips the Wi-Fi-enabled check in
         * onWifiScan, while mScanOnce is handed on to requestComplete.
         */
        private boolean mTry;
        private boolean mScanOnce;
        private int mEmptyListCount;

        public WifiScanResult(Context context) {
            super(context);
        }

        public void init(boolean isTry, boolean isOnce) {
            mTry = isTry;
            mScanOnce = isOnce;

            // Resetting here means each task run starts counting empty scans from zero.
            mEmptyListCount = 0;
        }

        @Override
        public int startScan() {
            return mTry ? tryScan() : super.startScan();
        }

        @Override
        public void onWifiScan(Intent intent) {
            WifiManager wifiManager = (WifiManager)mContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            List<ScanResult> scanResults = null;
            try {
                scanResults = wifiManager.getScanResults();
            } catch (SecurityException ex) {
                // A refused read of the scan results is reported with the same -2 code used for an
                // empty list.
                TaskScanAP.this.requestError(-2);
                return;
            }
            // Late broadcasts after the task stopped, a null list, or disabled Wi-Fi in non-try
            // mode are dropped without reporting, leaving the outcome to the timeout.
            if (!TaskScanAP.this.mIsRunning || null == scanResults || (!mTry && !isWifiEnabled())) {
                return;
            }

            Log.d(TAG, "onWifiScan: " + scanResults.size());

            if (0 == scanResults.size()) {
                // On API level 23 (M) and above, -2 becomes -3 when GPSUtil reports location
                // disabled.
                int ret = -2;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!GPSUtil.isEnabled(mContext)) {
                        ret = -3;
                    }
                }

                //已连接WiFi时直接报错，否则连续两次扫描为空才报错
                if (null != NetworkUtil.getCurrentConnectWifi(mContext)) {
                    TaskScanAP.this.requestError(ret);
                    return;
                }

                // For example, the first empty broadcast raises the count to 1 and only waits, and
                // the second reaches 2 and reports; a non-empty result in between does not reset
                // the count.
                mEmptyListCount++;
                if (mEmptyListCount >= 2) {
                    TaskScanAP.this.requestError(ret);
                }
            } else {
                TaskScanAP.this.requestComplete(scanResults, mScanOnce);
            }
        }
    }
}

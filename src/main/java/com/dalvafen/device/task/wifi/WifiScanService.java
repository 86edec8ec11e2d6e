/*
 * Bound service that triggers Wi-Fi scans on a timer and sends the sorted results, or error codes,
 * to observers. onCreate builds the observable and the result holder and registers a receiver for
 * SCAN_RESULTS_AVAILABLE_ACTION. startScan schedules a Timer that calls WifiScanResult.startScan
 * every 3000 ms, which checks Wi-Fi, location permission and GPS before asking WifiManager to
 * scan. When results arrive, onWifiScan hands them to handleWifiList, which splits them into
 * device APs, 2.4 GHz and 5 GHz lists and notifies only when a list changed. Observers receive
 * either the WifiScanInfo or an Integer error code, so they must check the type.
 */
package com.dalvafen.device.task.wifi;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.dalvafen.bussiness.utils.DeviceTool;
import com.dalvafen.device.pojo.WifiScanInfo;
import com.dalvafen.device.receiver.wifi.JAWifiReceiverAbs;
import com.dalvafen.device.receiver.wifi.WifiEventReceiver;
import com.bravora.commonutils.utils.GPSUtil;
import com.bravora.commonutils.utils.NetworkUtil;
import com.bravora.commonutils.utils.PermissionUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.Timer;
import java.util.TimerTask;

public class WifiScanService extends Service {

    private static final String TAG = "WifiScanService";

    /**
     * Period in milliseconds between scan requests; the first request runs immediately.
     */
    public static final int SCHEDULE_TIME = 3000;
    private ServiceBinder mWifiScanBinder = new ServiceBinder();
    private WifiScanResult mScanResult;
    /**
     * When true, startScan tries to switch Wi-Fi on instead of reporting NO_WIFI_PERMISSION
     * straight away.
     */
    private boolean mAutoOpenWifi = true;
    /**
     * Holds the last published lists that handleWifiList compares against; observers receive this
     * same instance each time, and it is updated in place through its setters.
     */
    private WifiScanInfo wifiScanInfo;
    public WifiScanObservable mObservable;

    private Timer timer;
    private WifiEventReceiver mReceiver;
    private boolean isRunning;

    /**
     * Negative codes reach observers as Integer; startScan returns 0 when the scan was requested.
     */
    public static final int NO_WIFI_PERMISSION = -1;    // 检测不通过
    public static final int NO_LOCATION_PERMISSION = -2;    // 检测不通过
    public static final int GPS_DISABLED = -3;    // 检测不通过

    @Override
    public IBinder onBind(Intent intent) {
        return mWifiScanBinder;
    }

    public WifiScanInfo getWifiScanInfo() {
        return wifiScanInfo;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopScan();
        if (mReceiver != null) {
            mReceiver.setListener(null);
            unregisterReceiver(mReceiver);
        }
    }

    /**
     * The receiver forwards scan broadcasts to mScanResult, so results reach handleWifiList only
     * after this registration.
     */
    private void init() {
        mObservable = new WifiScanObservable();
        wifiScanInfo = new WifiScanInfo();
        if (mScanResult == null) {
            mScanResult = new WifiScanResult(this);
        }
        if (mReceiver == null) {
            mReceiver = new WifiEventReceiver();
            mReceiver.setListener(mScanResult);
            IntentFilter filter = new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
            registerReceiver(mReceiver, filter);
        }
    }

    /**
     * isRunning prevents a second Timer. A new Timer is built on each start because a cancelled
     * java.util.Timer cannot schedule again.
     */
    public void startScan() {
        if (isRunning) {
            return;
        }
        ScanWifiTimeTask scanWifiTimeTask = new ScanWifiTimeTask();
        timer = new Timer();
        timer.schedule(scanWifiTimeTask,0, SCHEDULE_TIME);
        isRunning = true;
    }

    public void stopScan() {
        if (timer != null && isRunning) {
            timer.cancel();
            timer = null;
            isRunning = false;
        }
    }

    public class ScanWifiTimeTask extends TimerTask {

        @Override
        public void run() {
            // Runs on the Timer's thread, so error notifications reach observers on that thread,
            // repeated every period while the condition lasts.
            int startScan = mScanResult.startScan();
            if (startScan != 0) {
                handleError(startScan);
            }
        }
    }

    /**
     * Results with an empty SSID are skipped. Device APs go to their own list whatever their band;
     * the rest split at 5000 MHz, e.g. 2437 goes to the user list and 5180 to the 5 GHz list.
     */
    private void handleWifiList(List<ScanResult> wifiList) {
        List<ScanResult> apList = new ArrayList<>();
        List<ScanResult> userList = new ArrayList<>();
        List<ScanResult> fiveGHzList = new ArrayList<>();

        for (ScanResult result : wifiList) {
            if (TextUtils.isEmpty(result.SSID)) {
                continue;
            }
            if (DeviceTool.isEseeDevice(result.SSID)) {
                Log.d(TAG, "onWifiScan: SSID = " + result.SSID);
                apList.add(result);
            } else {
                if (result.frequency < 5000) {    //2.4G
                    userList.add(result);
                } else {
                    fiveGHzList.add(result);
                }
            }
        }

        // Bit 4 marks the AP list, 2 the 2.4 GHz list and 1 the 5 GHz list; a list is replaced
        // only when its bit is set. If only a new 5 GHz network appears, mask is 1 and observers
        // are notified once.
        byte mask = 0;
        if (apList.size() != wifiScanInfo.getApList().size()) {
            mask |= 4;
        } else {
            if (compareIsUpdate(apList,wifiScanInfo.getApList())) {
                mask |= 4;
            }
        }
        if ((mask & 4) == 4)
            wifiScanInfo.setApList(apList);
        if (userList.size() != wifiScanInfo.getUserList().size()) {
            mask |= 2;
        } else {
            if (compareIsUpdate(userList,wifiScanInfo.getUserList())) {
                mask |= 2;
            }
        }
        if ((mask & 2) == 2)
            wifiScanInfo.setUserList(userList);
        if (fiveGHzList.size() != wifiScanInfo.getFiveGList().size()) {
            mask |= 1;
        } else {
            if (compareIsUpdate(fiveGHzList, wifiScanInfo.getFiveGList())) {
                mask |= 1;
            }
        }
        if ((mask & 1) == 1)
            wifiScanInfo.setFiveGList(fiveGHzList);
        if (mask > 0) {

            mObservable.notifyChanged(wifiScanInfo);
        }
    }

    /**
     * Called only when sizes match. SSIDs are compared by position, so the same networks in a new
     * order count as a change, while signal strength changes do not.
     */
    public boolean compareIsUpdate(List<ScanResult> newList, List<ScanResult> oldList) {
        for (int i = 0; i < newList.size(); i++) {
            ScanResult oldScanResult = oldList.get(i);
            ScanResult newScanResult = newList.get(i);
            if (!newScanResult.SSID.equals(oldScanResult.SSID)) {
                return true;
            }
        }
        return false;
    }

    protected void handleError(int error) {
        mObservable.notifyChanged(error);
    }

    private class WifiScanResult extends JAWifiReceiverAbs {

        protected Context mContext;
        private WifiManager mWifiManager;

        public WifiScanResult(Context context) {
            this.mContext = context;
            mWifiManager = (WifiManager) mContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        }

        /**
         * Checks run in order (Wi-Fi, location permission, then GPS on Android M and later) and
         * the first failure returns its code; a failed attempt to enable Wi-Fi is also reported as
         * NO_WIFI_PERMISSION.
         */
        public int startScan() {
            if (!mWifiManager.isWifiEnabled()) {
                if (!mAutoOpenWifi) {
                    return NO_WIFI_PERMISSION;
                }
                if (!mWifiManager.setWifiEnabled(true)) {
                    return NO_WIFI_PERMISSION;
                }
            }
            if (!PermissionUtil.isHasLocationPermission(mContext)) {
                return NO_LOCATION_PERMISSION;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !GPSUtil.isEnabled(mContext)) {
                return GPS_DISABLED;
            }
            mWifiManager.startScan();
            return 0;
        }

        @Override
        public void onWifiScan(Intent intent) {
            List<ScanResult> scanResultList = null;
            try {
                scanResultList = mWifiManager.getScanResults();
            } catch (SecurityException e) {
                handleError(NO_LOCATION_PERMISSION);
                return;
            }
            int state = GPS_DISABLED;
            // With a null list or Wi-Fi off, nothing is reported for this broadcast.
            if (scanResultList != null && mWifiManager.isWifiEnabled()) {
                Log.d(TAG, "onWifiScan: ");
                // An empty list is blamed on GPS being off (Android M and later) or else on
                // location permission, but it is reported only while a Wi-Fi connection exists;
                // otherwise it is dropped silently.
                if (scanResultList.size() == 0) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !GPSUtil.isEnabled(mContext)) {
                        state = GPS_DISABLED;
                    } else {
                        state = NO_LOCATION_PERMISSION;
                    }
                    if (NetworkUtil.getCurrentConnectWifi(mContext) == null) {
                        return;
                    }
                    handleError(state);
                    return;
                }
                handleWifiList(scanResultList);

            }
        }
    }

    private class WifiScanObservable extends Observable {

        public void notifyChanged(Object objeect) {
            // Observable.notifyObservers does nothing unless the changed flag is set first.
            setChanged();
            notifyObservers(objeect);
        }
    }

    /**
     * Returns the service object itself, so bound clients call its methods directly.
     */
    public class ServiceBinder extends Binder {
        public WifiScanService getService() {
            return WifiScanService.this;
        }
    }

    public boolean isAutoOpenWifi() {
        return mAutoOpenWifi;
    }

    public void setAutoOpenWifi(boolean autoOpenWifi) {
        mAutoOpenWifi = autoOpenWifi;
    }

    /**
     * mObservable is null before onCreate, so observers added earlier are dropped.
     */
    public void addObserver(Observer observer) {
        if (mObservable != null) {
            mObservable.addObserver(observer);
        }
    }

    public void removeObserver(Observer observer) {
        if (mObservable != null) {
            mObservable.deleteObserver(observer);
        }
    }
}

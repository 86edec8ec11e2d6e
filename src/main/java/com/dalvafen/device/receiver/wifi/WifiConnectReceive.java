package com.dalvafen.device.receiver.wifi;

import android.content.Context;
import android.net.wifi.WifiManager;

/**
 * Wi-Fi listener that also drives the Wi-Fi radio: scans, switches Wi-Fi on and keeps it awake
 * between init and release.
 */
public class WifiConnectReceive extends JAWifiReceiverAbs {
    private static final String LOCK_TAG = "JAWifiConnectLock";

    protected Context mContext;
    private final WifiManager mWifiManager;
    private WifiManager.WifiLock mWifiLock;

    public WifiConnectReceive(Context context) {
        mContext = context;
        mWifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public WifiManager getWifiManager() {
        return mWifiManager;
    }

    /** Keeps Wi-Fi awake until release. */
    public void init() {
        if (mWifiManager != null && mWifiLock == null) {
            mWifiLock = mWifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL, LOCK_TAG);
            mWifiLock.setReferenceCounted(false);
            mWifiLock.acquire();
        }
    }

    public void release() {
        if (mWifiLock != null) {
            if (mWifiLock.isHeld()) {
                mWifiLock.release();
            }
            mWifiLock = null;
        }
    }

    public boolean isWifiEnabled() {
        return mWifiManager != null && mWifiManager.isWifiEnabled();
    }

    /**
     * 打开WiFi
     *
     * @return false when Wi-Fi cannot be switched on
     */
    public boolean enableWifi() {
        if (mWifiManager == null) {
            return false;
        }
        return mWifiManager.isWifiEnabled() || mWifiManager.setWifiEnabled(true);
    }

    /**
     * 扫描WiFi
     *
     * @return 0: scan started; -1: Wi-Fi is off; -2: the scan was refused
     */
    public int startScan() {
        if (!isWifiEnabled()) {
            return -1;
        }
        return tryScan();
    }

    /**
     * 尝试扫描WiFi，不检查WiFi开关
     *
     * @return 0: scan started; -2: the scan was refused
     */
    public int tryScan() {
        try {
            return mWifiManager != null && mWifiManager.startScan() ? 0 : -2;
        } catch (SecurityException e) {
            return -2;
        }
    }
}

/*
 * Routes scan-result, network-state and supplicant-state broadcasts to the listener set by
 * setListener; a null listener, intent or action, or any other action, is ignored.
 */
package com.dalvafen.device.receiver.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

/**
 * Turns the system's Wi-Fi broadcasts (scan results, network state, authentication errors) into
 * JAWifiReceiverAbs calls.
 */
public class WifiEventReceiver extends BroadcastReceiver {
    private JAWifiReceiverAbs mListener;

    public void setListener(JAWifiReceiverAbs listener) {
        mListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The field is read once, so the null check and the calls below use the same listener even
        // if setListener replaces it meanwhile.
        JAWifiReceiverAbs listener = mListener;
        // A switch on a null String throws NullPointerException, so intents without an action are
        // dropped here.
        if (listener == null || intent == null || intent.getAction() == null) {
            return;
        }
        switch (intent.getAction()) {
            case WifiManager.SCAN_RESULTS_AVAILABLE_ACTION:
                listener.onWifiScan(intent);
                break;
            case WifiManager.NETWORK_STATE_CHANGED_ACTION:
                NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                if (info != null) {
                    // Intermediate states such as CONNECTING or DISCONNECTING match neither branch
                    // and produce no call.
                    if (info.isConnected()) {
                        listener.onWifiConnected(intent, info);
                    } else if (info.getState() == NetworkInfo.State.DISCONNECTED) {
                        listener.onWifiDisconnected(intent, info);
                    }
                }
                break;
            case WifiManager.SUPPLICANT_STATE_CHANGED_ACTION:
                // A missing extra reads as the default 0, which is not ERROR_AUTHENTICATING, so
                // only an explicit authentication error reaches the listener.
                int error = intent.getIntExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, 0);
                if (error == WifiManager.ERROR_AUTHENTICATING) {
                    listener.onErrorAuthenticating();
                }
                break;
            default:
                break;
        }
    }
}

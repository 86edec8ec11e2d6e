package com.dalvafen.device.receiver.bluetooth;

import android.bluetooth.BluetoothDevice;

/**
 * Listener base: each event is ignored unless the subclass overrides it.
 */
public abstract class JABluetoothReceiverAbs implements OnBluetoothChangedListener {
    @Override
    public void onScan(BluetoothDevice device) {
        // not of interest by default
    }

    @Override
    public void onConnectChanged(boolean isConnected, String address) {
        // not of interest by default
    }

    @Override
    public void onServicesDiscovered() {
        // not of interest by default
    }

    @Override
    public void onDataReceived(byte[] buffer, int len) {
        // not of interest by default
    }

    @Override
    public void onPairing(BluetoothDevice device) {
        // not of interest by default
    }

    @Override
    public void onACLDisconnected() {
        // not of interest by default
    }
}

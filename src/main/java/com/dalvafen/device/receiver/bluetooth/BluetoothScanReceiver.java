/*
 * Holds one listener set through setListener and, for each broadcast, maps the action to at most
 * one listener call. Broadcasts reach it only after it is registered with a filter for these
 * actions.
 */
package com.dalvafen.device.receiver.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Turns the system's Bluetooth broadcasts (device found, bonding, link lost) into listener calls.
 */
public class BluetoothScanReceiver extends BroadcastReceiver {
    private OnBluetoothChangedListener mListener;

    public void setListener(OnBluetoothChangedListener listener) {
        mListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Reads the field once into a local, so a listener that is swapped or cleared during the
        // call cannot change which object is used partway through.
        OnBluetoothChangedListener listener = mListener;
        if (listener == null || intent == null || intent.getAction() == null) {
            return;
        }
        BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        switch (intent.getAction()) {
            case BluetoothDevice.ACTION_FOUND:
                if (device != null) {
                    listener.onScan(device);
                }
                break;
            case BluetoothDevice.ACTION_BOND_STATE_CHANGED:
                // Only a move into BOND_BONDING is reported. Bonded and none states are dropped,
                // and a missing extra defaults to BOND_NONE, so it is dropped too.
                int state = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_NONE);
                if (state == BluetoothDevice.BOND_BONDING && device != null) {
                    listener.onPairing(device);
                }
                break;
            case BluetoothDevice.ACTION_ACL_DISCONNECTED:
                // This call is made even when the broadcast carries no device.
                listener.onACLDisconnected();
                break;
            default:
                break;
        }
    }
}

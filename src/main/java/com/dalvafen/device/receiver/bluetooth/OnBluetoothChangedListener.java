package com.dalvafen.device.receiver.bluetooth;

public interface OnBluetoothChangedListener {
}

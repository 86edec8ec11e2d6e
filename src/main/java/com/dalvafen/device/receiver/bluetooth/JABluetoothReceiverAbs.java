package com.dalvafen.device.receiver.bluetooth;

public class JABluetoothReceiverAbs {
}

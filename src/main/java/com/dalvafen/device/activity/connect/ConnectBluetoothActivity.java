package com.dalvafen.device.activity.connect;

public class ConnectBluetoothActivity {
}

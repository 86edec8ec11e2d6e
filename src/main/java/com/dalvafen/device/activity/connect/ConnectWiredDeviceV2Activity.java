package com.dalvafen.device.activity.connect;

public class ConnectWiredDeviceV2Activity {
}

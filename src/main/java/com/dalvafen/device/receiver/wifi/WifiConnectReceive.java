package com.dalvafen.device.receiver.wifi;

public class WifiConnectReceive {
}

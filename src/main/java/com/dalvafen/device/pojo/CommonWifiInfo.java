package com.dalvafen.device.pojo;

public class CommonWifiInfo {
}

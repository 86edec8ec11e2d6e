package com.dalvafen.device.pojo;

public class DeviceAddItemInfo {
}

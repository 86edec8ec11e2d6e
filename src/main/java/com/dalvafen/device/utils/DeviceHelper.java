package com.dalvafen.device.utils;

public class DeviceHelper {
}

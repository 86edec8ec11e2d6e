package com.app.jagles.activity.utils.protocol;

public class DeviceProtocolUtil {
}

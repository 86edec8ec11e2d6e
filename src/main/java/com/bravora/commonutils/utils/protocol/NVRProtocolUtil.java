/*
 * Builds the text of NVR device-search requests, choosing the format from an integer type code.
 * getString passes its first vararg to one of two private overloads: an int sequence number gives
 * a multi-line request with headers and a JSON body, while a String id, or no argument, gives a
 * short single-token command. An unknown code returns an empty string.
 */
package com.bravora.commonutils.utils.protocol;

import android.text.TextUtils;

/**
 * <p>
 * NVR协议工具类.
 */
public class NVRProtocolUtil {

    /** 获取NVR WiFi列表的设备信息指令 */
    public static final int TYPE_BROADCAST_NEW_DEVICE_BY_WIFI_SCAN = 100;

    /** 获取NVR WiFi的设备列表的设备信息指令 */
    public static final int TYPE_BROADCAST_OLD_DEVICE_BY_WIFI_SCAN = 101;

    public static String getString(int type, Object... values) {
        String point = "";
        switch (type) {
            case TYPE_BROADCAST_NEW_DEVICE_BY_WIFI_SCAN:
                // The first vararg must be an Integer, because a missing or null value makes the
                // indexing or unboxing throw here.
                point = getWifiScanDeviceInfo((int) values[0]);
                break;
            case TYPE_BROADCAST_OLD_DEVICE_BY_WIFI_SCAN:
                if (values != null && values.length > 0) {
                    point = getWifiScanDeviceInfo((String) values[0]);
                } else {
                    point = getWifiScanDeviceInfo((String) null);
                }
                break;
            default:
                break;
        }
        return point;
    }

    private static String getWifiScanDeviceInfo(int cseq) {
        StringBuilder builder = new StringBuilder();
        builder.append("SEARCH * HDS/1.1\r\n");
        builder.append("CSeq:").append(cseq).append("\r\n");
        builder.append("Client-ID:CeCOlDpmTuzViBQDgbrPgFkfnyyzNabc\r\n");
        builder.append("Accept-Type:text/HDP\r\n");
        // 13 is the character count of the JSON body appended last, so the two must change
        // together.
        builder.append("Content-Length:13\r\n");
        builder.append("X-Search-Type:NVR\r\n");
        builder.append("{\"Ver\":\"1.1\"}");
        return builder.toString();
    }

    private static String getWifiScanDeviceInfo(String psdNid) {
        StringBuilder builder = new StringBuilder();
        if (TextUtils.isEmpty(psdNid)) {
            builder.append("SEARCH").append("DEV");
        } else {
            // For psdNid 123 this yields SEARCHJA123&, while an empty or null id gives SEARCHDEV.
            builder.append("SEARCH").append("JA").append(psdNid).append("&");
        }
        return builder.toString();
    }
}

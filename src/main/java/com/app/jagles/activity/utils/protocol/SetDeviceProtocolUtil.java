package com.app.jagles.activity.utils.protocol;

/**
 * Camera setting messages, by command code (see ProtocolJson for the message shape):
 * 206 start a firmware upgrade (checkOnly, verify, user, password); 211 set the Wi-Fi the camera
 * joins (base64 ssid, base64 password, verify, user, password). Unknown codes give "".
 */
public class SetDeviceProtocolUtil {

    public static final int TYPE_FIRMWARE_UPGRADE = 206;
    public static final int TYPE_SET_WIFI = 211;

    public static String getString(int type, Object... values) {
        switch (type) {
            case TYPE_FIRMWARE_UPGRADE:
                return ProtocolJson.set().ipcam(!(Boolean) values[0], "SystemOperation", "Upgrade", "Enabled")
                        .auth((String) values[1], (String) values[2], (String) values[3]).toString();
            case TYPE_SET_WIFI:
                return ProtocolJson.set().ipcam(values[0], "WirelessStation", "SSID")
                        .ipcam(values[1], "WirelessStation", "Password")
                        .ipcam(true, "WirelessStation", "Enabled")
                        .auth((String) values[2], (String) values[3], (String) values[4]).toString();
            default:
                return "";
        }
    }
}

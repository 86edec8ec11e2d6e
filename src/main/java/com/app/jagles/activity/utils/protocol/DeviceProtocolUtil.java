package com.app.jagles.activity.utils.protocol;

/**
 * Camera query messages, by command code (see ProtocolJson for the message shape):
 * 100 LAN search (requestId); 101 send Wi-Fi to a device on the LAN (requestId, deviceId, ssid,
 * base64 password, app bundle); 107 ask a device on the LAN for the Wi-Fi it sees (deviceId,
 * requestId); 117 with a String first ask the device for its Wi-Fi list (verify, user, password),
 * with a Boolean first switch cloud upload for channels (open, channelCount, channels, verify,
 * user, password, extraChannels); 118 upload state of a channel (channelCount, channel, verify,
 * user, password); 119 like the second 117, for motion-triggered upload.
 * Unknown codes give "".
 */
public class DeviceProtocolUtil {

    public static final int TYPE_SEARCH_DEVICE = 100;
    public static final int TYPE_SEND_WIFI = 101;
    public static final int TYPE_DEVICE_LOCAL_WIFI = 107;
    public static final int TYPE_WIFI_LIST_OR_UPLOAD = 117;
    public static final int TYPE_GET_UPLOAD = 118;
    public static final int TYPE_UPLOAD_MOTION = 119;

    public static String getString(int type, Object... values) {
        switch (type) {
            case TYPE_SEARCH_DEVICE:
                return ProtocolJson.method("search").at(values[0], "RequestId").toString();
            case TYPE_SEND_WIFI:
                return ProtocolJson.set().at(values[0], "RequestId").at(values[1], "DeviceID")
                        .ipcam(values[2], "WirelessStation", "SSID")
                        .ipcam(values[3], "WirelessStation", "Password")
                        .ipcam(true, "WirelessStation", "Enabled")
                        .at(values[4], "AppBundle").toString();
            case TYPE_DEVICE_LOCAL_WIFI:
                return ProtocolJson.get().at(values[0], "DeviceID").at(values[1], "RequestId")
                        .ipcam(new org.json.JSONObject(), "WirelessStation").toString();
            case TYPE_WIFI_LIST_OR_UPLOAD:
                if (values[0] instanceof String) {
                    return ProtocolJson.get().ipcam(new org.json.JSONObject(), "WirelessStation")
                            .at(new org.json.JSONObject(), "CapabilitySet")
                            .auth((String) values[0], (String) values[1], (String) values[2]).toString();
                }
                return upload("CloudUpload", values);
            case TYPE_GET_UPLOAD:
                return ProtocolJson.get().at(values[0], "ChannelCount")
                        .ipcam(values[1], "CloudUpload", "Channel")
                        .auth((String) values[2], (String) values[3], (String) values[4]).toString();
            case TYPE_UPLOAD_MOTION:
                return upload("CloudMotionUpload", values);
            default:
                return "";
        }
    }

    /** (open, channelCount, channels, verify, user, password, extraChannels). */
    private static String upload(String section, Object[] values) {
        ProtocolJson json = ProtocolJson.set().at(values[1], "ChannelCount")
                .ipcam(values[0], section, "Enabled")
                .ipcam(values[2], section, "Channels")
                .auth((String) values[3], (String) values[4], (String) values[5]);
        if (values.length > 6 && values[6] != null) {
            json.ipcam(values[6], section, "ExtraChannels");
        }
        return json.toString();
    }
}

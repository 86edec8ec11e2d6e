package com.bravora.commonutils.utils.protocol;

/**
 * Camera query messages by command code, for the screens of the common modules. The messages are
 * the player SDK's (com.app.jagles.activity.utils.protocol.DeviceProtocolUtil), so both packages
 * send the same protocol: 100 LAN search, 101 send Wi-Fi, 107 a LAN device's Wi-Fi list, 117 Wi-Fi
 * list or cloud upload switch, 118 upload state of a channel, 119 motion-triggered upload switch.
 * Unknown codes give "".
 */
public class DeviceProtocolUtil {

    private DeviceProtocolUtil() {
    }

    public static String getString(int type, Object... values) {
        return com.app.jagles.activity.utils.protocol.DeviceProtocolUtil.getString(type, values);
    }
}

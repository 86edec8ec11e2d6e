package com.app.jagles.helper.remote;

import com.app.jagles.activity.utils.protocol.ProtocolJson;
import com.app.jagles.connect.JAConnector;
import com.app.jagles.video.GLVideoConnect;

import org.json.JSONObject;

/**
 * Remote setup of a camera over its data channel (see ProtocolJson for the messages). Each call
 * sends one message through JAConnector; the camera's answer comes back as the local broadcast
 * "ja_result_remote_data" (extras "ja_key_remote_device", "ja_key_remote_message"). A listener,
 * when given, is told at once whether the message went out: result 0 when sent, else the
 * connector's error code.
 */
public class RemoteHelper {

    private static int send(String key, int channel, String message, GLVideoConnect.OnCommandResultListener listener) {
        int ret = JAConnector.sendDeviceData(key, channel, message);
        if (listener != null) {
            listener.onCommandResult(0, ret, channel, ret == 0 ? message : "send failed: " + ret);
        }
        return ret;
    }

    /** Asks for the whole setup tree of the camera. */
    public static int getDeviceInfo(String key, int channel, String verify, String user, String password) {
        return getDeviceInfo(key, channel, verify, user, password, null);
    }

    public static int getDeviceInfo(String key, int channel, String verify, String user, String password,
                                    GLVideoConnect.OnCommandResultListener listener) {
        String msg = ProtocolJson.get().ipcam(new JSONObject()).auth(verify, user, password).toString();
        return send(key, channel, msg, listener);
    }

    /** Asks a camera behind a recorder (channel) for its setup tree. */
    public static int getSubDeviceInfo(String key, int channel, String verify, String user, String password,
                                       GLVideoConnect.OnCommandResultListener listener) {
        String msg = ProtocolJson.get().ipcam(new JSONObject()).at(channel, "Channel")
                .auth(verify, user, password).toString();
        return send(key, channel, msg, listener);
    }

    /** Asks a gateway for its setup tree, with its channel list. */
    public static int getGWDeviceInfo(String key, int index, String verify, String user, String password,
                                      GLVideoConnect.OnCommandResultListener listener) {
        String msg = ProtocolJson.get().ipcam(new JSONObject()).at(new JSONObject(), "ChannelInfo")
                .auth(verify, user, password).toString();
        return send(key, index, msg, listener);
    }

    /** Sends a whole setup tree (a set message made by the caller) to a gateway. */
    public static int setGWDeviceInfo(String key, int index, String json) {
        return JAConnector.sendDeviceData(key, index, json);
    }

    /** Sends a whole setup tree (a set message made by the caller) to a camera. */
    public static int setDeviceInfo(String key, int channel, String json) {
        return JAConnector.sendDeviceData(key, channel, json);
    }

    public static int getChannelInfo(String key, int index, String verify, String user, String password, int channel,
                                     GLVideoConnect.OnCommandResultListener listener) {
        String msg = ProtocolJson.get().at(channel, "Channel").at(new JSONObject(), "ChannelInfo")
                .auth(verify, user, password).toString();
        return send(key, index, msg, listener);
    }

    /** Removes a channel from a gateway. */
    public static int setDeleteGWChannel(String key, int index, String verify, String user, String password, int channel) {
        String msg = ProtocolJson.set().at(channel, "ChannelInfo", "Delete")
                .auth(verify, user, password).toString();
        return JAConnector.sendDeviceData(key, index, msg);
    }

    /** Starts the firmware upgrade of a camera behind a gateway. */
    public static int setChannelUpgrade(String key, int index, int channel, String verify, String user, String password) {
        String msg = ProtocolJson.set().at(channel, "Channel").ipcam(true, "SystemOperation", "Upgrade", "Enabled")
                .auth(verify, user, password).toString();
        return JAConnector.sendDeviceData(key, index, msg);
    }

    /** Asks a gateway how well a channel's camera is heard over Wi-Fi. */
    public static int getGWChannelWirelessCheck(String key, int index, int channel, String verify, String user,
                                                String password) {
        String msg = ProtocolJson.get().at(channel, "Channel").ipcam(new JSONObject(), "WirelessCheck")
                .auth(verify, user, password).toString();
        return JAConnector.sendDeviceData(key, index, msg);
    }

    /** Sets the camera clock to utcSeconds (seconds since 1970, as text). */
    public static int setDeviceTimeSynchronous(String key, int channel, String verify, String utcSeconds, String user,
                                               String password) {
        long utc;
        try {
            utc = Long.parseLong(utcSeconds.trim());
        } catch (NumberFormatException e) {
            utc = System.currentTimeMillis() / 1000;
        }
        String msg = ProtocolJson.set().ipcam(utc, "SystemOperation", "TimeSync", "UTCTime")
                .auth(verify, user, password).toString();
        return JAConnector.sendDeviceData(key, channel, msg);
    }

    /** Sets the home mode ("convenient setting") of the camera; the time zone goes with it. */
    public static int setDeviceHomeMode(String key, int channel, String mode, String timeZone, String verify,
                                        String user, String password) {
        ProtocolJson json = ProtocolJson.set().ipcam(mode, "ModeSetting", "ConvenientSetting");
        try {
            json.ipcam(Integer.parseInt(timeZone.trim()), "SystemOperation", "TimeSync", "TimeZone");
        } catch (NumberFormatException ignored) {
            // A time zone that is not a number is left out.
        }
        return JAConnector.sendDeviceData(key, channel, json.auth(verify, user, password).toString());
    }

    /** Starts the camera's firmware upgrade; time is the request time in seconds. */
    public static int setDeviceFirmwareUpgrade(String key, int channel, String verify, String user, String password,
                                               int time) {
        String msg = ProtocolJson.set().ipcam(true, "SystemOperation", "Upgrade", "Enabled")
                .ipcam(time, "SystemOperation", "Upgrade", "RequestTime")
                .auth(verify, user, password).toString();
        return JAConnector.sendDeviceData(key, channel, msg);
    }

    /** Sets the password of the camera's own access point (base64). */
    public static int setDeviceAPPwd(String key, int channel, String base64Password, String verify, String user,
                                     String password) {
        String msg = ProtocolJson.set().ipcam(base64Password, "WirelessManager", "AccessPoint", "Password")
                .auth(verify, user, password).toString();
        return JAConnector.sendDeviceData(key, channel, msg);
    }

    /** Makes the camera join a Wi-Fi network. */
    public static int setDeviceWifiSetting(String key, int channel, String ssid, String wifiPassword, String verify,
                                           String user, String password) {
        String msg = ProtocolJson.set().ipcam(ssid, "WirelessStation", "SSID")
                .ipcam(wifiPassword, "WirelessStation", "Password")
                .ipcam(true, "WirelessStation", "Enabled")
                .auth(verify, user, password).toString();
        return JAConnector.sendDeviceData(key, channel, msg);
    }

    /** Changes the camera's login; an empty new user keeps the current one. */
    public static int modifyDevicePwd(String key, int channel, String verify, String user, String password,
                                      String newUser, String newPassword) {
        String msg = ProtocolJson.set()
                .ipcam(newUser == null || newUser.isEmpty() ? user : newUser, "UserManager", "Username")
                .ipcam(newPassword, "UserManager", "Password")
                .auth(verify, user, password).toString();
        return JAConnector.sendDeviceData(key, channel, msg);
    }

    /** Asks the camera for the Wi-Fi networks it sees. */
    public static int getWifiFormDevice(String key, int channel, String verify, String user, String password) {
        String msg = ProtocolJson.get().ipcam(new JSONObject(), "WirelessStation")
                .at(new JSONObject(), "CapabilitySet").auth(verify, user, password).toString();
        return JAConnector.sendDeviceData(key, channel, msg);
    }
}

package com.dalvafen.bussiness.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Device id and hotspot helpers. A device id (esee id) is 9 or 10 digits; a camera's own hotspot
 * is named "IPC" or "JA" followed by its id (the hotspot name may carry more after the id); the
 * device id a camera reports (LAN search, its options) is the id, with or without that prefix; a QR
 * code may carry extra fields after the id, separated by '&'.
 */
public class DeviceTool {

    private static final Pattern ESEE_ID = Pattern.compile("^\\d{9,10}$");
    private static final Pattern HOTSPOT = Pattern.compile("^(?:IPC|JA)?(\\d{9,10})(?!\\d)");

    /**
     * Device types that are panoramic fisheye cameras (360 degrees) and wide-angle ones (180).
     */
    private static final int TYPE_360 = 1;
    private static final int TYPE_180 = 2;

    public static boolean isEseeId(String text) {
        return text != null && ESEE_ID.matcher(text.trim()).matches();
    }

    /**
     * The id in a camera hotspot name (or QR text of that form); null when there is none.
     */
    public static String getEseeIdFromSSID(String ssid) {
        if (ssid == null) {
            return null;
        }
        String name = ssid.replace("\"", "").trim();
        Matcher m = HOTSPOT.matcher(name);
        return m.find() ? m.group(1) : null;
    }

    /**
     * True when the SSID is a camera's own hotspot.
     */
    public static boolean isEseeDevice(String ssid) {
        return getEseeIdFromSSID(ssid) != null;
    }

    /**
     * True when the phone's Wi-Fi is connected to a camera's hotspot.
     */
    public static boolean isConnectOnIPC(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            return false;
        }
        WifiInfo info = wifiManager.getConnectionInfo();
        return info != null && isEseeDevice(info.getSSID());
    }

    /**
     * A QR text that holds an id followed by extra fields ("id&key=value...").
     */
    public static boolean isExtraEseeId(String text) {
        if (text == null) {
            return false;
        }
        int split = text.indexOf('&');
        return split > 0 && isEseeId(text.substring(0, split));
    }

    public static boolean is360Dev(int deviceType) {
        return deviceType == TYPE_360;
    }

    public static boolean is180Dev(int deviceType) {
        return deviceType == TYPE_180;
    }

    /**
     * The password the device uses for an account password kept on the server: the first 8 hex
     * digits of SHA-256 over "id:serverPassword". An empty server password gives null, so the
     * caller keeps the password it has.
     */
    public static String calcDevicePassword(String eseeId, String serverPassword) {
        if (TextUtils.isEmpty(serverPassword)) {
            return null;
        }
        return digest8(eseeId + ":" + serverPassword);
    }

    /**
     * The password set on a new device that has none: derived from its id alone, so the app can
     * compute it again later.
     */
    public static String getRandomPassword(String eseeId) {
        return digest8("device:" + eseeId);
    }

    private static String digest8(String text) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            byte[] hash = md.digest(text.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 4; i++) {
                sb.append(String.format("%02x", hash[i] & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}

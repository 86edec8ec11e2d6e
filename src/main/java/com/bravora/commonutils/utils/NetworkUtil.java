package com.bravora.commonutils.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.net.TrafficStats;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiNetworkSpecifier;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Network state: connectivity, the Wi-Fi the phone is on, mobile network type and traffic, and
 * binding the app to Wi-Fi while it talks to a device's own access point (which has no internet,
 * so the system would otherwise route over mobile data).
 */
public class NetworkUtil {

    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_2G = 2;
    public static final int NETWORK_3G = 3;
    public static final int NETWORK_4G = 4;

    /**
     * Saved networks of device access points start with this.
     */
    private static final String IPC_SSID_PREFIX = "IPC";

    private static ConnectivityManager.NetworkCallback sForceWifiCallback;

    private static ConnectivityManager connectivity(Context context) {
        return (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    private static WifiManager wifi(Context context) {
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    private static NetworkInfo activeInfo(Context context) {
        ConnectivityManager cm = connectivity(context);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected();
    }

    /**
     * True when the active network is mobile data.
     */
    public static boolean isMobile(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    private static String stripQuotes(String ssid) {
        if (ssid != null && ssid.length() >= 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            return ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    private static WifiInfo connectedWifi(Context context) {
        WifiManager wm = wifi(context);
        if (wm == null || !wm.isWifiEnabled()) {
            return null;
        }
        WifiInfo info = wm.getConnectionInfo();
        if (info == null || info.getNetworkId() == -1) {
            return null;
        }
        return info;
    }

    /**
     * The Wi-Fi the phone is connected to: {SSID without quotes, WifiInfo}; null when none.
     */
    public static Object[] getCurrentConnectWifi(Context context) {
        WifiInfo info = connectedWifi(context);
        if (info == null) {
            return null;
        }
        return new Object[]{stripQuotes(info.getSSID()), info};
    }

    /**
     * The Wi-Fi the phone is connected to: {SSID without quotes, the phone's IPv4 address on it};
     * null when none.
     */
    public static String[] getCurrentWifiConnectedInfo(Context context) {
        WifiInfo info = connectedWifi(context);
        if (info == null) {
            return null;
        }
        return new String[]{stripQuotes(info.getSSID()), intToIp(info.getIpAddress())};
    }

    private static String intToIp(int ip) {
        return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >> 24) & 0xFF);
    }

    /**
     * The phone's IPv4 address: on Wi-Fi from the Wi-Fi connection, otherwise the first
     * non-loopback interface address; "" when there is none.
     */
    public static String getIPAddress(Context context) {
        WifiInfo info = connectedWifi(context);
        if (info != null && info.getIpAddress() != 0) {
            return intToIp(info.getIpAddress());
        }
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    /**
     * The MAC address of the Wi-Fi interface (wlan0), "" when it cannot be read.
     */
    public static String getAddressMAC(Context context) {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!"wlan0".equalsIgnoreCase(ni.getName())) {
                    continue;
                }
                byte[] mac = ni.getHardwareAddress();
                if (mac == null) {
                    return "";
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) {
                        sb.append(':');
                    }
                    sb.append(String.format(Locale.US, "%02X", b));
                }
                return sb.toString();
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    /**
     * The mobile operator's name, "" without a SIM.
     */
    public static String getNetWorkOperatorName(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) {
            return "";
        }
        String name = tm.getNetworkOperatorName();
        return name == null ? "" : name;
    }

    /**
     * NETWORK_WIFI, NETWORK_2G, NETWORK_3G, NETWORK_4G, or NETWORK_NONE when not connected or
     * unknown.
     */
    public static int getNetWorkType(Context context) {
        NetworkInfo info = activeInfo(context);
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NETWORK_WIFI;
        }
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return NETWORK_NONE;
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return NETWORK_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return NETWORK_3G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return NETWORK_4G;
            default:
                return NETWORK_NONE;
        }
    }

    /**
     * Bytes this app has received and sent so far; -1 where the system does not count them.
     */
    public static long getDataTrafficValue(Context context) {
        int uid = context.getApplicationInfo().uid;
        long rx = TrafficStats.getUidRxBytes(uid);
        long tx = TrafficStats.getUidTxBytes(uid);
        if (rx == TrafficStats.UNSUPPORTED || tx == TrafficStats.UNSUPPORTED) {
            return -1;
        }
        return rx + tx;
    }

    /**
     * Routes the app's traffic over Wi-Fi (Android 6+), even when that Wi-Fi has no internet.
     * Returns whether the request stands (made now or before).
     */
    public static synchronized boolean forceWifiConnection(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || sForceWifiCallback != null) {
            return sForceWifiCallback != null;
        }
        final ConnectivityManager cm = connectivity(context);
        if (cm == null) {
            return false;
        }
        NetworkRequest request = new NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI).build();
        sForceWifiCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                cm.bindProcessToNetwork(network);
            }
        };
        cm.requestNetwork(request, sForceWifiCallback);
        return true;
    }

    /**
     * Undoes forceWifiConnection: the system chooses the network again.
     */
    public static synchronized void cancelForceWifiConnection(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || sForceWifiCallback == null) {
            return;
        }
        ConnectivityManager cm = connectivity(context);
        if (cm != null) {
            cm.bindProcessToNetwork(null);
            try {
                cm.unregisterNetworkCallback(sForceWifiCallback);
            } catch (IllegalArgumentException ignored) {
            }
        }
        sForceWifiCallback = null;
    }

    public static synchronized boolean hasForceWifiConnection() {
        return sForceWifiCallback != null;
    }

    /**
     * Forgets the saved Wi-Fi networks of device access points; returns how many were removed.
     */
    public static int clearIPCWifiConfiguration(Context context) {
        WifiManager wm = wifi(context);
        if (wm == null) {
            return 0;
        }
        List<WifiConfiguration> configs = wm.getConfiguredNetworks();
        if (configs == null) {
            return 0;
        }
        int count = 0;
        for (WifiConfiguration config : configs) {
            String ssid = stripQuotes(config.SSID);
            if (!TextUtils.isEmpty(ssid) && ssid.startsWith(IPC_SSID_PREFIX) && wm.removeNetwork(config.networkId)) {
                count++;
            }
        }
        if (count > 0) {
            wm.saveConfiguration();
        }
        return count;
    }

    /**
     * Huawei's WLAN+ switch, which moves the phone off a Wi-Fi without internet.
     */
    public static boolean isWifiProEnabled(Context context) {
        return Settings.System.getInt(context.getContentResolver(), "smart_network_switching", 0) == 1;
    }

    /**
     * The Wi-Fi assistant switch of other makers, which does the same.
     */
    public static boolean isWifiAssistantEnabled(Context context) {
        return Settings.System.getInt(context.getContentResolver(), "wifi_assistant", 0) == 1;
    }
    /**
     * Whether the phone is on the given Wi-Fi: 1 when connected to that SSID, 2 when connected to
     * a Wi-Fi whose name the system hides (it may be that one), 0 when on no Wi-Fi or another one.
     */
    public static int isWifiConnected(Context context, String ssid) {
        WifiManager wm = wifi(context);
        if (wm == null || !wm.isWifiEnabled()) {
            return 0;
        }
        WifiInfo info = wm.getConnectionInfo();
        if (info == null || info.getNetworkId() == -1 || info.getSupplicantState() != SupplicantState.COMPLETED) {
            return 0;
        }
        String current = stripQuotes(info.getSSID());
        if (TextUtils.isEmpty(current) || "<unknown ssid>".equals(current) || current.startsWith("0x")) {
            return 2;
        }
        return current.equals(stripQuotes(ssid)) ? 1 : 0;
    }

    /**
     * Whether the phone's Wi-Fi counts as the user's chosen one for a search on the LAN: the
     * same name, or the other band of the same router (e.g. "Home" and "Home_5G").
     */
    public static boolean isLookAsLanNetwork(String userSsid, String connectedSsid) {
        String user = stripQuotes(userSsid);
        String connected = stripQuotes(connectedSsid);
        if (TextUtils.isEmpty(user) || TextUtils.isEmpty(connected)) {
            return false;
        }
        return user.equals(connected) || routerName(user).equals(routerName(connected));
    }

    /**
     * The SSID without a band suffix (5G, _5G, -5G, 5GHz, 2.4G, ...), in lower case.
     */
    private static String routerName(String ssid) {
        return ssid.toLowerCase(Locale.ENGLISH).replaceAll("[\\s_-]*(5g|5ghz|2\\.4g|2\\.4ghz|2g)$", "");
    }

    /**
     * Joins a Wi-Fi through the saved networks (before Android 10): adds its configuration
     * (open, WEP or WPA/WPA2 from the scan capabilities), enables it alone and reconnects. A
     * network of that SSID saved before is replaced. With saveConfiguration the configuration
     * stays saved (the user's Wi-Fi); a device access point's is left unsaved. Returns 0 when the
     * connection was started, 1 when the network could not be added, 2 when it could not be
     * enabled, 3 when Wi-Fi is off, -1 without a Wi-Fi service.
     */
    public static int connectWifi(Context context, String ssid, String bssid, String capabilities, String password,
                                  boolean saveConfiguration, WifiManager wifiManager) {
        WifiManager wm = wifiManager != null ? wifiManager : wifi(context);
        if (wm == null || TextUtils.isEmpty(ssid)) {
            return -1;
        }
        if (!wm.isWifiEnabled()) {
            return 3;
        }
        String plainSsid = stripQuotes(ssid);
        List<WifiConfiguration> configs = wm.getConfiguredNetworks();
        if (configs != null) {
            for (WifiConfiguration config : configs) {
                if (plainSsid.equals(stripQuotes(config.SSID))) {
                    wm.removeNetwork(config.networkId);
                }
            }
        }
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = "\"" + plainSsid + "\"";
        if (!TextUtils.isEmpty(bssid)) {
            config.BSSID = bssid;
        }
        String caps = capabilities == null ? "" : capabilities.toUpperCase(Locale.ENGLISH);
        if (caps.contains("WEP")) {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
            config.wepKeys[0] = "\"" + (password == null ? "" : password) + "\"";
            config.wepTxKeyIndex = 0;
        } else if (caps.contains("WPA") || caps.contains("PSK") || (TextUtils.isEmpty(caps) && !TextUtils.isEmpty(password))) {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
            config.preSharedKey = "\"" + (password == null ? "" : password) + "\"";
        } else {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        }
        int networkId = wm.addNetwork(config);
        if (networkId == -1) {
            return 1;
        }
        if (!wm.enableNetwork(networkId, true)) {
            return 2;
        }
        if (saveConfiguration) {
            wm.saveConfiguration();
        }
        wm.reconnect();
        return 0;
    }

    /**
     * Asks the system (Android 10+) to join a Wi-Fi for the app; the callback hears when it is
     * available, lost or unavailable within timeoutMillis. A device access point has no internet,
     * so the request does not ask for it. Returns 0 when the request was issued, -1 below Android
     * 10 or without a connectivity service, -2 when the system refused the request.
     */
    public static int connectWifiQ(Context context, String ssid, String password,
                                   ConnectivityManager.NetworkCallback callback, int timeoutMillis, boolean isDeviceAP) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || TextUtils.isEmpty(ssid) || callback == null) {
            return -1;
        }
        ConnectivityManager cm = connectivity(context);
        if (cm == null) {
            return -1;
        }
        WifiNetworkSpecifier.Builder specifier = new WifiNetworkSpecifier.Builder().setSsid(stripQuotes(ssid));
        if (!TextUtils.isEmpty(password)) {
            specifier.setWpa2Passphrase(password);
        }
        NetworkRequest.Builder request = new NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .setNetworkSpecifier(specifier.build());
        if (isDeviceAP) {
            request.removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        }
        try {
            cm.requestNetwork(request.build(), callback, timeoutMillis);
        } catch (RuntimeException e) {
            return -2;
        }
        return 0;
    }

    /**
     * Withdraws a request of connectWifiQ: the app leaves that Wi-Fi and the system chooses the
     * network again.
     */
    public static void disconnectWifiQ(Context context, ConnectivityManager.NetworkCallback callback) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || callback == null) {
            return;
        }
        ConnectivityManager cm = connectivity(context);
        if (cm == null) {
            return;
        }
        cm.bindProcessToNetwork(null);
        try {
            cm.unregisterNetworkCallback(callback);
        } catch (IllegalArgumentException ignored) {
            // Already withdrawn.
        }
    }
}

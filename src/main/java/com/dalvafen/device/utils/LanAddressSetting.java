package com.dalvafen.device.utils;

import android.os.Build;
import android.text.TextUtils;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * The one setting for where the LAN search and the Wi-Fi set-up send: the code names the local
 * broadcast address (255.255.255.255) for requests and the cameras' multicast group (224.2.3.4)
 * for answers.
 * <ul>
 * <li>System property {@value #PROPERTY_ADDRESS}: the address every such request goes to instead.
 * Unset, it is 127.0.0.1 under Robolectric (the tests and the start command), where the camera
 * stand-in listens, and the code's own broadcast address on a phone.</li>
 * <li>System property {@value #PROPERTY_PORT_OFFSET}: added to the port a request is sent to (0
 * when unset), so a stand-in on this machine can listen beside the app's own answer socket, which
 * stays on the code's port.</li>
 * <li>System property {@value #PROPERTY_ANSWER_PORT}: the port the app takes the answers on
 * instead of the code's (12306), so that several runs on one machine each get their own.</li>
 * </ul>
 * When the address is not a multicast one, no multicast group is joined: answers are sent
 * straight to the app's answer port on that host.
 */
public final class LanAddressSetting {

    public static final String PROPERTY_ADDRESS = "dalvafen.lan.address";
    public static final String PROPERTY_PORT_OFFSET = "dalvafen.lan.port_offset";
    public static final String PROPERTY_ANSWER_PORT = "dalvafen.lan.answer_port";

    private static final String TEST_ADDRESS = "127.0.0.1";

    private LanAddressSetting() {
    }

    /**
     * The address set for this run, or null when the code's own addresses apply.
     */
    public static String getAddress() {
        String value = System.getProperty(PROPERTY_ADDRESS);
        if (!TextUtils.isEmpty(value) && !TextUtils.isEmpty(value.trim())) {
            return value.trim();
        }
        if ("robolectric".equals(Build.FINGERPRINT)) {
            return TEST_ADDRESS;
        }
        return null;
    }

    /**
     * Where a request the code sends to codeAddress goes.
     */
    public static InetAddress getDestination(String codeAddress) throws UnknownHostException {
        String address = getAddress();
        return InetAddress.getByName(address != null ? address : codeAddress);
    }

    /**
     * The port a request the code sends to codePort goes to.
     */
    public static int getPort(int codePort) {
        String value = System.getProperty(PROPERTY_PORT_OFFSET);
        if (TextUtils.isEmpty(value)) {
            return codePort;
        }
        try {
            return codePort + Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return codePort;
        }
    }

    /**
     * The port the app takes answers on, where the code names codePort.
     */
    public static int getAnswerPort(int codePort) {
        String value = System.getProperty(PROPERTY_ANSWER_PORT);
        if (TextUtils.isEmpty(value)) {
            return codePort;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return codePort;
        }
    }

    /**
     * The multicast group to join for answers: the code's group, or null when the setting points
     * at one host (answers then arrive on the socket's port without joining).
     */
    public static InetAddress getAnswerGroup(String codeGroup) throws UnknownHostException {
        String address = getAddress();
        if (address == null) {
            return InetAddress.getByName(codeGroup);
        }
        InetAddress set = InetAddress.getByName(address);
        return set.isMulticastAddress() ? set : null;
    }
}

package com.app.jagles.smartlink;

import com.dalvafen.device.utils.LanAddressSetting;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.Charset;
import java.util.Arrays;

/**
 * Smart-link Wi-Fi provisioning: the network name and password are sent to a camera that is not
 * yet on any network by the destination addresses of small UDP multicast packets, which a camera
 * listening in monitor mode can read without joining. Packet k of a round goes to
 * 239.(k + 1).b1.b2, carrying two bytes of the message; an ack round goes to 239.126.0.k.
 */
public class SmartLink {

    private static final int PORT = 7681;
    private static final int PAYLOAD_LENGTH = 8;
    private static volatile SmartLink sInstance;

    private DatagramSocket mSocket;

    public static SmartLink getInstance() {
        if (sInstance == null) {
            synchronized (SmartLink.class) {
                if (sInstance == null) {
                    sInstance = new SmartLink();
                }
            }
        }
        return sInstance;
    }

    /**
     * The message for one network: "JA", the lengths of name and password, the name, the
     * password and a one-byte sum of all before it, as ISO-8859-1 text.
     */
    public String getSmartLinkProtocol(String ssid, String password) {
        byte[] name = (ssid == null ? "" : ssid).getBytes(Charset.forName("UTF-8"));
        byte[] pw = (password == null ? "" : password).getBytes(Charset.forName("UTF-8"));
        byte[] msg = new byte[4 + name.length + pw.length + 1];
        msg[0] = 'J';
        msg[1] = 'A';
        msg[2] = (byte) name.length;
        msg[3] = (byte) pw.length;
        System.arraycopy(name, 0, msg, 4, name.length);
        System.arraycopy(pw, 0, msg, 4 + name.length, pw.length);
        int sum = 0;
        for (int i = 0; i < msg.length - 1; i++) {
            sum += msg[i] & 0xff;
        }
        msg[msg.length - 1] = (byte) sum;
        return new String(msg, Charset.forName("ISO-8859-1"));
    }

    /** Sends one round of the message; false when the network refuses the packets. */
    public synchronized boolean startLink(String protocol) {
        byte[] msg = protocol.getBytes(Charset.forName("ISO-8859-1"));
        try {
            for (int k = 0; k * 2 < msg.length; k++) {
                int b1 = msg[2 * k] & 0xff;
                int b2 = 2 * k + 1 < msg.length ? msg[2 * k + 1] & 0xff : 0;
                send("239." + ((k % 125) + 1) + "." + b1 + "." + b2);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Sends one ack round that tells a camera the message is complete. */
    public synchronized boolean smartLinkAck() {
        try {
            for (int k = 0; k < 4; k++) {
                send("239.126.0." + k);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public synchronized void quitSmartLink() {
        if (mSocket != null) {
            mSocket.close();
            mSocket = null;
        }
    }

    private void send(String address) throws IOException {
        if (mSocket == null || mSocket.isClosed()) {
            mSocket = new DatagramSocket();
        }
        // The payload repeats the group address, so a listener given the packets at the LAN
        // setting's one address reads what a camera in monitor mode reads from the destination.
        byte[] payload = Arrays.copyOf(InetAddress.getByName(address).getAddress(), PAYLOAD_LENGTH);
        mSocket.send(new DatagramPacket(payload, payload.length, LanAddressSetting.getDestination(address),
                LanAddressSetting.getPort(PORT)));
    }
}

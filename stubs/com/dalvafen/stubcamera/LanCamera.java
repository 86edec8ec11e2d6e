// Stand-in for a camera's LAN side (the player SDK's stand-in, stubs/native, answers its P2P
// connection): one camera on this machine that answers the app's LAN search and takes a Wi-Fi
// handed over by smart link. The app sends to the address and port offset of its LAN setting
// (com.dalvafen.device.utils.LanAddressSetting: 127.0.0.1 under Robolectric); the camera listens on
// the code's ports plus that offset and answers on the app's answer port (12306, or the one the
// setting names) of the sender.
// A camera not yet on the network (setOnNetwork(false)) answers no search until it has joined the
// Wi-Fi it is told of (setWifi) with the right password; a wrong name or password leaves it off.
// Off the network it opens its own hotspot (getHotspotSsid), where the app sends it the Wi-Fi to join
// (a "set" of IPCam.WirelessStation, the password in Base64); it answers that request, then joins.
package com.dalvafen.stubcamera;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LanCamera {

    /** The app's ports: LAN search and its answers, smart-link packets. */
    public static final int SEARCH_PORT = 12306, SMART_LINK_PORT = 7681;

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final Pattern METHOD = Pattern.compile("\"Method\"\\s*:\\s*\"(\\w+)\"");
    private static final Pattern REQUEST_ID = Pattern.compile("\"RequestId\"\\s*:\\s*(\\d+)");
    private static final Pattern SSID = Pattern.compile("\"SSID\"\\s*:\\s*\"([^\"]*)\"");
    private static final Pattern PASSWORD = Pattern.compile("\"Password\"\\s*:\\s*\"([^\"]*)\"");

    private final String mEseeId;
    private final int mPortOffset;
    private final int mAnswerPort;
    private DatagramSocket mSearchSocket;
    private DatagramSocket mSmartLinkSocket;
    private volatile boolean mOnNetwork = true;
    private volatile String mWifiSsid;
    private volatile String mWifiPassword;
    private volatile String mTriedSsid;
    private volatile String mTriedPassword;

    /** The smart-link message being gathered: two bytes a packet, by packet index. */
    private final byte[] mLinkBytes = new byte[256];
    private final boolean[] mLinkHave = new boolean[128];

    private LanCamera(String eseeId, int portOffset, int answerPort) {
        mEseeId = eseeId;
        mPortOffset = portOffset;
        mAnswerPort = answerPort;
    }

    /**
     * A camera with this id, listening on 127.0.0.1 at the app's ports plus an offset, the first
     * from firstOffset (in steps of 10) whose ports are free; it answers on answerPort.
     */
    public static LanCamera start(String eseeId, int firstOffset, int answerPort) throws IOException {
        for (int offset = firstOffset; ; offset += 10) {
            LanCamera camera = new LanCamera(eseeId, offset, answerPort);
            try {
                camera.mSearchSocket = bind(SEARCH_PORT + offset);
                camera.mSmartLinkSocket = bind(SMART_LINK_PORT + offset);
            } catch (SocketException e) {
                if (camera.mSearchSocket != null) {
                    camera.mSearchSocket.close();
                }
                if (offset - firstOffset >= 1000) {
                    throw e;
                }
                continue;
            }
            camera.listen(camera.mSearchSocket, true);
            camera.listen(camera.mSmartLinkSocket, false);
            return camera;
        }
    }

    private static DatagramSocket bind(int port) throws SocketException {
        return new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
    }

    /** Added to the app's ports: what the app's LAN setting must name. */
    public int getPortOffset() {
        return mPortOffset;
    }

    public void stop() {
        mSearchSocket.close();
        mSmartLinkSocket.close();
    }

    public String getEseeId() {
        return mEseeId;
    }

    /**
     * Whether the camera is on the LAN (wired, or its Wi-Fi set) and so answers searches; taken
     * off, it is reset and forgets the Wi-Fi it was handed.
     */
    public void setOnNetwork(boolean onNetwork) {
        mOnNetwork = onNetwork;
        if (!onNetwork) {
            mTriedSsid = null;
            mTriedPassword = null;
        }
    }

    public boolean isOnNetwork() {
        return mOnNetwork;
    }

    /** The Wi-Fi around the camera: the name and password that let it join. */
    public void setWifi(String ssid, String password) {
        mWifiSsid = ssid;
        mWifiPassword = password;
    }

    /** The name and password the camera was last handed, null before any. */
    public String[] getTriedWifi() {
        return mTriedSsid == null ? null : new String[]{mTriedSsid, mTriedPassword};
    }

    private void listen(final DatagramSocket socket, final boolean search) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] buf = new byte[2048];
                while (!socket.isClosed()) {
                    DatagramPacket packet = new DatagramPacket(buf, buf.length);
                    try {
                        socket.receive(packet);
                        if (search) {
                            onRequest(new String(packet.getData(), 0, packet.getLength(), UTF8), packet.getAddress());
                        } else {
                            onSmartLink(Arrays.copyOf(packet.getData(), packet.getLength()));
                        }
                    } catch (IOException e) {
                        return;
                    }
                }
            }
        }, "LanCamera-" + socket.getLocalPort());
        thread.setDaemon(true);
        thread.start();
    }

    /** The name of the camera's own hotspot, open while it is off the network. */
    public String getHotspotSsid() {
        return "IPC" + mEseeId;
    }

    private void onRequest(String text, InetAddress from) throws IOException {
        Matcher method = METHOD.matcher(text);
        Matcher requestId = REQUEST_ID.matcher(text);
        if (!method.find() || !requestId.find()) {
            return;
        }
        if ("set".equals(method.group(1)) && !mOnNetwork && text.contains("\"" + mEseeId + "\"")) {
            onSetWifi(text, requestId.group(1), from);
            return;
        }
        if (!"search".equals(method.group(1)) || !mOnNetwork) {
            return;
        }
        String answer = "{\"fromApp\":false,\"requestID\":" + requestId.group(1)
                + ",\"deviceID\":\"" + mEseeId + "\",\"version\":\"0.4\",\"UID\":\"\""
                + ",\"devinfo\":{\"deviceType\":\"IPC\"},\"capabilities\":[]}";
        byte[] data = answer.getBytes(UTF8);
        mSearchSocket.send(new DatagramPacket(data, data.length, from, mAnswerPort));
    }

    /** The Wi-Fi handed over on the hotspot: answered, then joined when name and password are right. */
    private void onSetWifi(String text, String requestId, InetAddress from) throws IOException {
        Matcher ssid = SSID.matcher(text);
        Matcher password = PASSWORD.matcher(text);
        if (!ssid.find() || !password.find()) {
            return;
        }
        String answer = "{\"fromApp\":false,\"requestID\":" + requestId + ",\"deviceID\":\"" + mEseeId
                + "\",\"option\":\"success\"}";
        byte[] data = answer.getBytes(UTF8);
        mSearchSocket.send(new DatagramPacket(data, data.length, from, mAnswerPort));
        String name = ssid.group(1);
        if (!name.equals(mWifiSsid)) {
            name = decode(name);   // the app may send the name in Base64 too
        }
        mTriedSsid = name;
        mTriedPassword = decode(password.group(1));
        if (mTriedSsid.equals(mWifiSsid) && mTriedPassword.equals(mWifiPassword)) {
            mOnNetwork = true;
        }
    }

    private static String decode(String base64) {
        try {
            return new String(java.util.Base64.getDecoder().decode(base64), UTF8);
        } catch (IllegalArgumentException e) {
            return base64;
        }
    }

    /**
     * A smart-link packet carries the group address it was sent to (239.(k+1).b1.b2 for bytes
     * 2k, 2k+1 of the message; 239.126.0.x for the ack that ends a round).
     */
    private synchronized void onSmartLink(byte[] address) {
        if (address.length < 4 || (address[0] & 0xff) != 239) {
            return;
        }
        int second = address[1] & 0xff;
        if (second == 126) {
            byte[] message = gathered();
            if (message != null) {
                take(message);
            }
            Arrays.fill(mLinkHave, false);
        } else if (second >= 1 && second <= 125) {
            int k = second - 1;
            mLinkBytes[2 * k] = address[2];
            mLinkBytes[2 * k + 1] = address[3];
            mLinkHave[k] = true;
        }
    }

    /** "JA", name length, password length, name, password, one-byte sum; null while incomplete. */
    private byte[] gathered() {
        if (!mLinkHave[0] || !mLinkHave[1] || mLinkBytes[0] != 'J' || mLinkBytes[1] != 'A') {
            return null;
        }
        int length = 4 + (mLinkBytes[2] & 0xff) + (mLinkBytes[3] & 0xff) + 1;
        for (int k = 0; 2 * k < length; k++) {
            if (!mLinkHave[k]) {
                return null;
            }
        }
        int sum = 0;
        for (int i = 0; i < length - 1; i++) {
            sum += mLinkBytes[i] & 0xff;
        }
        return (byte) sum == mLinkBytes[length - 1] ? Arrays.copyOf(mLinkBytes, length) : null;
    }

    private void take(byte[] message) {
        int nameLength = message[2] & 0xff;
        mTriedSsid = new String(message, 4, nameLength, UTF8);
        mTriedPassword = new String(message, 4 + nameLength, message[3] & 0xff, UTF8);
        if (mTriedSsid.equals(mWifiSsid) && mTriedPassword.equals(mWifiPassword)) {
            mOnNetwork = true;
        }
    }
}

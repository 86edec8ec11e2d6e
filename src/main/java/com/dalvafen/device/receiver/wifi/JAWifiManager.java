/*
 * Sends one UDP message to the broadcast address and, on a separate thread, listens on a multicast
 * group for replies, passing each reply as text to a registered listener. postMultiCast() starts
 * both threads at once. Listening ends when the listener returns true or when the time window in
 * multicast() runs out. Each side holds a Wi-Fi multicast lock while its socket is open: the
 * sender reuses the lock cached in MulticastLockSingleton, and the receiver creates its own.
 */
package com.dalvafen.device.receiver.wifi;

import android.net.wifi.WifiManager;
import android.util.Log;

import com.dalvafen.device.utils.LanAddressSetting;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Random;

public class JAWifiManager {

    private static final String TAG = "JAWifiManager";

    private static JAWifiManager mJAWifiManager;

    private OnMultiCastCallBackListener mMultiCastListener;

    /**
     * wifi 通讯回调
     */
    private JAWifiReceiverAbs mJAWifiReceiverAbs;

    private MulticastLockSingleton mMulticastLockSingleton = new MulticastLockSingleton();

    public static JAWifiManager getInstance() {
        if (mJAWifiManager == null) {
            synchronized (JAWifiManager.class) {
                mJAWifiManager = new JAWifiManager();
            }
        }
        return mJAWifiManager;
    }

    public void release() {
        mJAWifiReceiverAbs = null;
        mMulticastLockSingleton.release();
    }

    public JAWifiReceiverAbs getJAWifiReceiverAbs() {
        return mJAWifiReceiverAbs;
    }

    public void setJAWifiReceiverAbs(JAWifiReceiverAbs jAWifiReceiverAbs) {
        this.mJAWifiReceiverAbs = jAWifiReceiverAbs;
    }

    public void setOnMultiCastCallBackListener(OnMultiCastCallBackListener listener) {
        this.mMultiCastListener = listener;
    }

    /**
     * Neither thread waits for the other; the message is sent once, and replies are heard only
     * during multicast()'s receive window.
     */
    public void postMultiCast(final WifiManager wifiManager, final String msg, final int port) {
        // 开启广播
        new Thread(new Runnable() {
            @Override
            public void run() {
                broadcast(wifiManager, msg, port);
            }
        }).start();

        // 开启组播
        new Thread(new Runnable() {
            @Override
            public void run() {
                multicast(wifiManager, port);
            }
        }).start();
    }

    /**
     * 接收返回
     */
    private void multicast(final WifiManager wifiManager, int port) {
        // The receiver binds the raw port argument, while the sender passes it through
        // LanAddressSetting.getPort() first.
        String multicastIP = "224.2.3.4";

        WifiManager.MulticastLock multicastLock = wifiManager.createMulticastLock("" + new Random(
                10000));
        if (multicastLock.isHeld()) {
            return;
        }
        multicastLock.acquire();

        MulticastSocket ms = null;
        try {
            ms = new MulticastSocket(port);
            ms.setLoopbackMode(false);  //false 为开启本地回路模式
            InetAddress group = LanAddressSetting.getAnswerGroup(multicastIP);
            if (group != null) ms.joinGroup(group); //加入组播
            // If the group is silent for 2000 ms, receive() throws SocketTimeoutException, an
            // IOException, which ends the loop through the catch block.
            ms.setSoTimeout(2000);  //设置等待超时时间

            long sessionTime = System.currentTimeMillis();
            byte[] buf = new byte[2048];
            DatagramPacket dp;
                String s;
                while (true) {
                    dp = new DatagramPacket(buf, buf.length);
                    ms.receive(dp);
                    StringBuilder sb = new StringBuilder();
                    // Each byte becomes one char, so ASCII comes through unchanged. A byte above
                    // 0x7F is sign-extended; for example, 0xC3 becomes U+FFC3, so multi-byte text
                    // is not decoded.
                    for (int i = 0; i < dp.getLength(); i++) {
                        sb.append((char) buf[i]);
                    }
                    s = sb.toString();
                    Log.d(TAG, "postMsgToDevice 组播 ----> " + s);

                    if (mMultiCastListener != null) {
                        boolean isCatch = mMultiCastListener.OnMultiCastCallBack(s);
                        if (isCatch) {
                            break;
                        }

                    }

                    // The window is measured from before the first receive and checked only after
                    // a packet arrives. For example, a reply at 1500 ms that the listener rejects
                    // loops again, and the next receive may wait a further 2000 ms, so listening
                    // can last about 4 seconds.
                    long runTime = System.currentTimeMillis() - sessionTime;
                    if (runTime >= 2000) {
                        break;
                    }
                }
            ms.close();
        } catch (IOException e) {
            e.printStackTrace();
            Log.d(TAG, "OnMultiCastCallBack: -组播-->" + e.toString());
        } finally {
            if (ms != null) {
                ms.close();
            }
            multicastLock.release();
        }

    }

    /**
     * 广播
     */
    private void broadcast(WifiManager wifiManager, String msg, int port) {
        // The lock is cached and reused, so while another broadcast still holds it, this call
        // returns without sending.
        WifiManager.MulticastLock multicastLock = mMulticastLockSingleton.getMulticastLock(wifiManager);
        if (multicastLock.isHeld()) {
            return;
        }
        multicastLock.acquire();

        // The message is encoded with the platform default charset.
        byte[] buf = msg.getBytes(); // 用于发送的字节数据
        DatagramPacket dp;
        DatagramSocket ms = null;
        try {
            Log.d(TAG, "broadcast: 广播发送");
            ms = new DatagramSocket();
            ms.setBroadcast(true);

            InetAddress destAddress = LanAddressSetting.getDestination("255.255.255.255"); //广播地址
            dp = new DatagramPacket(buf, buf.length, destAddress, LanAddressSetting.getPort(port));
            ms.send(dp);
            ms.close();

            Log.d(TAG, "broadcast: 广播发送End");
        } catch (SocketException e) {
            e.printStackTrace();
        } catch (UnknownHostException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (ms != null) {
                ms.close();
            }
            multicastLock.release();
        }
    }


    public interface OnMultiCastCallBackListener {
        boolean OnMultiCastCallBack(String data);
    }

    /**
     * Caches one lock and two sockets, creating each on first request; release() clears only the
     * lock.
     */
    public static class MulticastLockSingleton {
        private WifiManager.MulticastLock mLock;
        private DatagramSocket mDatagramSocket;
        private MulticastSocket mSocket;

        public WifiManager.MulticastLock getMulticastLock(WifiManager wifiManager) {
            if (mLock == null) {
                mLock = wifiManager.createMulticastLock("" + new Random(10000));
            }
            return mLock;
        }

        public MulticastSocket getMulticastSocketInstance(int port) throws IOException {
            if (mSocket == null) {
                mSocket = new MulticastSocket(port);
            }
            return mSocket;
        }

        public DatagramSocket getDatagramSocket() throws SocketException {
            if (mDatagramSocket == null) {
                mDatagramSocket = new DatagramSocket();
            }
            return mDatagramSocket;
        }

        /**
         * The lock is released only if held, so calling this twice, or before any broadcast, has
         * no effect; the next getMulticastLock() creates a new lock.
         */
        public void release() {
            if (mLock != null) {
                if (mLock.isHeld()) {
                    mLock.release();
                }
                mLock = null;
            }
        }
    }
}

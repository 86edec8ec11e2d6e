/*
 * Sends text datagrams to the broadcast address and passes received replies to a listener. Replies
 * come in on a broadcast socket kept open for the helper's lifetime and on an optional multicast
 * socket joined to a group. The constructor opens the broadcast socket, registerReceiveListener()
 * stores the listener and starts a receive thread for each socket requested, and postData() sends.
 * Each receive loop stops when the listener returns true or when release() closes its socket,
 * which makes the blocked receive() throw.
 */
package com.dalvafen.device.receiver.wifi;

import android.content.Context;

import com.dalvafen.device.utils.LogcatUtil;
import com.dalvafen.device.utils.LanAddressSetting;
import com.bravora.commonutils.utils.NetworkUtil;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.SocketException;
import java.net.UnknownHostException;

/**
 * 局域网设备回调接收
 */
public class MulticastHelper {

    public static final int DEFAULT_PORT = 12306;

    public static final int NVR_PORT = 9013;

    private static final String TAG = "MulticastHelper";

    private static final String MULTICAST_ADDR = "224.2.3.4";
    private static final String BROADCAST_ADDR = "255.255.255.255";

    private Context mContext;

    private MulticastSocket mMultiSocket;
    private DatagramSocket mBroadcastSocket;

    private OnMultiCastCallbackListener mListener;

    public MulticastHelper(Context context) {
        mContext = context;
        initBroadcastSocket();
    }

    private void initBroadcastSocket() {
        try {
            mBroadcastSocket = new DatagramSocket();
            mBroadcastSocket.setBroadcast(true);
        } catch (SocketException e) {
            e.printStackTrace();
        }
    }

    private void initMultiSocket() {
        try {
            InetAddress multicastIP = LanAddressSetting.getAnswerGroup(MULTICAST_ADDR);
            // If creating the socket throws, mMultiSocket stays null and registerReceiveListener()
            // starts no thread.
            mMultiSocket = new MulticastSocket(LanAddressSetting.getAnswerPort(DEFAULT_PORT));
            mMultiSocket.setLoopbackMode(false);  //false 为开启本地回路模式
            if (multicastIP != null) mMultiSocket.joinGroup(multicastIP); //加入组播
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Closing each socket ends its blocked receive thread with an exception.
     */
    public void release() {
        mContext = null;
        mListener = null;
        if (mBroadcastSocket != null) {
            mBroadcastSocket.close();
            mBroadcastSocket = null;
        }

        if (mMultiSocket != null) {
            mMultiSocket.close();
            mMultiSocket = null;
        }
    }

    /**
     * Tracks only the multicast receiver, not the broadcast loop.
     */
    public boolean isReceiverRegistered() {
        return mMultiSocket != null;
    }

    /**
     * The listener is replaced on every call. Each call with broadcast true starts another receive
     * thread on the same socket, but a multicast thread starts only when no multicast socket
     * exists.
     */
    public void registerReceiveListener(OnMultiCastCallbackListener listener, boolean broadcast, boolean multicast) {
        mListener = listener;
        if (broadcast) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    broadcast();
                }
            }).start();
        }

        if (multicast) {
            if (mMultiSocket == null) {
                initMultiSocket();
                if (mMultiSocket != null) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            multicast();
                        }
                    }).start();
                }
            }
        }
    }

    public boolean postData(String data, int port) {
        return broadcast(data, port);
    }

    private boolean broadcast(String data, int port) {
        if (data == null || data.length() == 0) {
            return false;
        }

        DatagramSocket datagramSocket = null; //用于发送的socket
        try {

            // NVR_PORT sends from mBroadcastSocket, the socket broadcast() reads, so a reply
            // addressed to the sender's port reaches that loop. Other ports use a one-off socket
            // that is closed after sending.
            if (port == NVR_PORT) {
                datagramSocket = mBroadcastSocket;
            } else {
                String[] wifiInfo = NetworkUtil.getCurrentWifiConnectedInfo(mContext);
                // With Wi-Fi info present and no LanAddressSetting address, the socket binds local
                // port 57999 on the second entry of that info. If that port is already taken, the
                // bind throws SocketException and the method returns false.
                if (wifiInfo != null && LanAddressSetting.getAddress() == null) {
                    datagramSocket = new DatagramSocket(57999,
                            InetAddress.getByName(wifiInfo[1]));
                } else {
                    datagramSocket = new DatagramSocket();
                }
                datagramSocket.setBroadcast(true);
            }

            // Reached only for NVR_PORT when the constructor failed to open mBroadcastSocket.
            if (datagramSocket == null) {
                return false;
            }

            InetAddress destAddress = LanAddressSetting.getDestination(BROADCAST_ADDR); //广播地址
            byte[] buf = data.getBytes(); //用于发送的字节数据
            DatagramPacket dp = new DatagramPacket(buf, buf.length, destAddress, LanAddressSetting.getPort(port));
            LogcatUtil.d(TAG, "broadcast: send " + port + "\t address:" + destAddress + "\t data=\n" + data);
            datagramSocket.send(dp);
            LogcatUtil.d(TAG, "broadcast: send end", true);

            if (port != NVR_PORT) {
                datagramSocket.close();
            }

            return true;
        } catch (SocketException e) {
            e.printStackTrace();
        } catch (UnknownHostException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The shared socket is not closed here, because the receive loop and later sends still
            // use it.
            if (port != NVR_PORT && datagramSocket != null) {
                datagramSocket.close();
            }
        }

        return false;
    }

    private void broadcast() {

        String s;
        try {
            byte[] buf = new byte[4096];
            DatagramPacket dp;

            // There is no receive timeout, so each receive() waits until a packet arrives or
            // release() closes the socket. A datagram longer than 4096 bytes is cut to fit the
            // buffer.
            while (mBroadcastSocket != null) {
                dp = new DatagramPacket(buf, buf.length);
                mBroadcastSocket.receive(dp);
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < dp.getLength(); i++) {
                    sb.append((char) buf[i]);
                }
                s = sb.toString();
                LogcatUtil.d(TAG, "broadcast recv ----> " + s);

                if (mListener != null) {
                    if (mListener.onMultiCastCallback(s)) {
                        break;
                    }
                }
            }

        } catch (SocketException e) {
            e.printStackTrace();
        } catch (UnknownHostException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    private void multicast() {

        try {
            byte[] buf = new byte[10240];
            DatagramPacket dp;
            String s;
            // Waits without a timeout; a datagram longer than 10240 bytes is cut to the buffer
            // size.
            while (mMultiSocket != null) {
                dp = new DatagramPacket(buf, buf.length);
                mMultiSocket.receive(dp);
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < dp.getLength(); i++) {
                    sb.append((char) buf[i]);
                }
                s = sb.toString();
                LogcatUtil.d(TAG, "multicast 组播 ----> " + dp.getLength() + " " + s);

                if (mListener != null) {
                    if (mListener.onMultiCastCallback(s)) {
                        break;
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Clearing the field on exit makes isReceiverRegistered() false, and lets a later
            // registerReceiveListener() open a new multicast socket.
            if (mMultiSocket != null) {
                mMultiSocket.close();
            }
            mMultiSocket = null;
        }
    }

    public interface OnMultiCastCallbackListener {
        boolean onMultiCastCallback(String msg);
    }
}

/*
 * Connects to a classic Bluetooth device over an RFCOMM socket and relays data both ways,
 * reporting connection changes and received bytes to the listener inherited from
 * BaseBluetoothController. connect() records the address and starts a background thread. That
 * thread stops discovery, creates the socket if needed, connects, and then polls the input stream
 * until disconnect() or a newer thread ends it. writeData() sends on the caller's thread through
 * the output stream the connect thread opened, so it returns false until a connection has
 * succeeded.
 */
package com.dalvafen.device.receiver.bluetooth.controller;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

/**
 * Description : 经典蓝牙控制器
 */

public class SPPController extends BaseBluetoothController {

    private final static String TAG = "SPPController-Bluetooth";

    private final static String UUID_SERIAL = "00001101-0000-1000-8000-00805F9B34FB";

    private volatile OutputStream mOutputStream;
    private volatile InputStream mInputStream;

    private volatile BluetoothSocket mSocket;

    private volatile boolean mIsRunning;

    /**
     * Incremented for each connect thread, so a thread that has been replaced can stop.
     */
    private volatile int mGeneration;

    public SPPController(Context context) {
        super(context);
    }

    /**
     * Resolves mAddress to a device and creates the RFCOMM socket without connecting it. On a
     * malformed address or a socket creation error it returns false and leaves mSocket unset, and
     * the connect thread reports that as a failed connection.
     */
    private boolean init() {
        BluetoothDevice device;
        try {
            device = mBluetoothAdapter.getRemoteDevice(mAddress);
        } catch (IllegalArgumentException e) {
            Log.w(TAG, "Invalid address. Unable to connect.");
            return false;
        }
        if (device == null) {
            Log.w(TAG, "Device not found. Unable to connect.");
            return false;
        }

        try {
            // 使用服务端的UUID来创建客户端蓝牙Socket,当调用Connect时，请考虑使用insecure connections
            mSocket = device.createRfcommSocketToServiceRecord(UUID.fromString(UUID_SERIAL));
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    @Override
    public boolean isInit() {
        return mSocket != null;
    }

    @Override
    public boolean isBLE() {
        return false;
    }

    @Override
    public boolean isConnected() {
        return mSocket != null && mSocket.isConnected();
    }

    @Override
    public boolean isScanning() {
        return mBluetoothAdapter.isDiscovering();
    }

    @Override
    public void startScan() {
        if (!mBluetoothAdapter.isDiscovering()) {
            // 搜索
            mBluetoothAdapter.startDiscovery();
        }
    }

    @Override
    public void stopScan() {
        if (mBluetoothAdapter.isDiscovering()) {
            // 停止搜索
            mBluetoothAdapter.cancelDiscovery();
        }
    }

    @Override
    public synchronized boolean connect(String address) {
        mAddress = address;
        if (!mIsRunning) {
            runConnectThread();
        }
        // Returns true whatever happens; success or failure arrives later through onConnectChanged
        // from the connect thread.
        return true;
    }

    @Override
    public synchronized void disconnect() {
        // Closing the socket makes a blocked connect() or stream call on the connect thread throw
        // IOException, so that thread ends through its catch block. Clearing mIsRunning also ends
        // the read loop.
        if (mSocket != null) {
            try {
                mSocket.close();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                mSocket = null;
                mAddress = null;
                mIsRunning = false;
            }
        }
    }

    @Override
    public boolean writeData(byte[] data) {
        if (mSocket == null) {
            return false;
        } else if (mOutputStream != null) {
            // On a failed write the stream is closed and dropped, so later calls return false
            // until the connect thread opens a new stream.
            try {
                mOutputStream.write(data);
            } catch (IOException e) {
                e.printStackTrace();

                //if exception occurred, then close output stream
                try {
                    mOutputStream.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                } finally {
                    mOutputStream = null;
                }

                return false;
            }
            return true;
        }
        return false;
    }

    private void runConnectThread() {
        // Set before the thread starts so that another connect() does not start a second thread.
        // mGeneration is incremented only here, inside the synchronized connect(), so the ++ on
        // the volatile field is not raced.
        mIsRunning = true;
        final int generation = ++mGeneration;
        new Thread(new Runnable() {
            @Override
            public void run() {
                stopScan();
                if (!isInit() && !init()) {
                    mIsRunning = false;
                    if (mOnBluetoothChangedListener != null) {
                        mOnBluetoothChangedListener.onConnectChanged(false, mAddress);
                    }
                    return;
                }

                Log.d(TAG, "run: mSocket = " + mSocket);
                // A socket that is still connected is not connected again, and this thread returns
                // without starting a second read loop.
                if (mSocket.isConnected()) {
                    Log.d(TAG, "run: already connect");
                    return;
                }

                try {
                    // Blocks until the link is up or fails; any failure, including disconnect()
                    // closing the socket, goes to the catch block below.
                    mSocket.connect();
                    mOutputStream = mSocket.getOutputStream();
                    mInputStream = mSocket.getInputStream();

                    Log.d(TAG, "run: mIsConnected = true");
                    if (mOnBluetoothChangedListener != null) {
                        mOnBluetoothChangedListener.onConnectChanged(true, mAddress);
                    }

                    // The stream is polled with available() every 500 ms instead of blocking in
                    // read(). If 1500 bytes are waiting, one pass reads at most 1024 of them, and
                    // the remaining 476 or more come on a later pass.
                    while (mIsRunning && generation == mGeneration) {
                        //check if there is data to read
                        if (mInputStream.available() > 0) {
                            // Each read gets a new buffer, so an array already passed to
                            // onDataReceived is not overwritten; only its first rec bytes are
                            // valid.
                            byte[] buffer = new byte[1024];
                            //read data from input stream into byte[] buffer
                            int rec = mInputStream.read(buffer);

                            //send received data to caller
                            if (rec > 0) {
                                Log.d(TAG, "run: rec count = " + rec);
                                if (mOnBluetoothChangedListener != null) {
                                    mOnBluetoothChangedListener.onDataReceived(buffer, rec);
                                }
                            }


                        }
                        //suspend 500 ms
                        try {
                            //noinspection BusyWait
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }


                } catch (IOException e) {
                    //if connect failed
                    Log.d(TAG, "run: e = " + e);
                    // A replaced thread leaves mSocket alone, since it may now belong to the newer
                    // thread.
                    if (generation != mGeneration) {
                        return;
                    }

                    try {
                        if (mSocket != null) {
                            mSocket.close();
                        }
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    } finally {
                        // Nulling the socket lets the next connect() build a fresh one through
                        // init(). The listener is told of the failure even if close() throws.
                        mSocket = null;
                        if (mOnBluetoothChangedListener != null) {
                            mOnBluetoothChangedListener.onConnectChanged(false, mAddress);
                        }
                    }
                }
                // Only the current generation clears mIsRunning, so an old thread that finishes
                // late cannot mark a newer one as stopped.
                synchronized (SPPController.this) {
                    if (generation == mGeneration) {
                        mIsRunning = false;
                    }
                }
            }
        }).

                start();
    }

}

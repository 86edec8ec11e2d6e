/*
 * Implements the BLE controller: it scans with BluetoothLeScanner on Lollipop and later or the
 * legacy adapter callback below that, connects over GATT, and talks to the device through one
 * service with a write characteristic and a notify characteristic. The path is connect, then
 * onConnectionStateChange reaching CONNECTED, which starts service discovery; onServicesDiscovered
 * then picks the TX characteristic for writes and enables notifications on RX. writeData hands
 * bytes to a background thread that sends them in 20-byte packets. Notifications arrive in
 * onCharacteristicChanged and go to the listener as UTF-8 bytes, dropping a value equal to the one
 * before. The flags for connection, scanning, found services and sending are shared between GATT
 * callback threads, the writer thread and callers.
 */
package com.dalvafen.device.receiver.bluetooth.controller;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.UUID;

public class BLEController extends BaseBluetoothController {

    private static final String TAG = "BLEController-Bluetooth";

    private BluetoothGatt mBluetoothGatt;//蓝牙连接对象
    private BluetoothLeScanner mScanner;//蓝牙扫描
    private ScanCallback mScanCallback;//扫描回调
    private BluetoothAdapter.LeScanCallback mLeScanCallback;//扫描回调5.0以下
    private BluetoothGattCallback mGattCallback;//gatt回调
    private BluetoothGattCharacteristic mCharacteristic;//写数据特征值
    private boolean mIsConnected;//判断是否连接
    private boolean mIsScanning;//判断是否扫描
    private boolean mHasServicesFound;//判断是否找到服务。

    /**
     * Set when a send thread starts and cleared when it ends; writeData refuses new data while it
     * is true, so only one send runs at a time.
     */
    private boolean mIsSending;

    private static final String UUID_SERVICE_TRANSPARENT = "49535343-fe7d-4ae5-8fa9-9fafd205e455";//透传uuid
    private static final String UUID_TX = "49535343-8841-43f4-a8d4-ecbe34729bb3";//write uuid
    private static final String UUID_RX = "49535343-1e4d-4bd9-ba61-23c647249616";//notify uuid
    private static final String UUID_CLIENT_CONFIG = "00002902-0000-1000-8000-00805f9b34fb";//client characteristic configuration

    /**
     * Maximum bytes per characteristic write in writeDataThread; only the last packet of a send
     * may be shorter.
     */
    private static final int PACKET_SIZE = 20;
    /**
     * Last notification value delivered; read and replaced only under mLock in
     * onCharacteristicChanged.
     */
    private String mLastTmpString = "";

    private Object mLock = new Object();

    public BLEController(Context context) {
        super(context);
        // Runs after the base constructor, so mBluetoothAdapter is already set when the scanner is
        // fetched.
        init();
    }

    private void init() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//实例化低功耗扫描
            // If this yields null, isInit reports false and startScan calls init again to retry.
            mScanner = mBluetoothAdapter.getBluetoothLeScanner();
            mScanCallback = new ScanCallback() {
                @Override
                public void onScanResult(int callbackType, ScanResult result) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && mOnBluetoothChangedListener != null) {
                        mOnBluetoothChangedListener.onScan(result.getDevice());
                    }
                }

                @Override
                public void onBatchScanResults(List<ScanResult> results) {
                    super.onBatchScanResults(results);
                }

                @Override
                public void onScanFailed(int errorCode) {
                    super.onScanFailed(errorCode);
                }
            };
        } else {
            mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
                @Override
                public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
                    Log.e(TAG, "onLeScan() called with: device = [" + device + "], rssi = [" + rssi + "], scanRecord = [" + scanRecord + "]");
                    if (mOnBluetoothChangedListener != null) {
                        mOnBluetoothChangedListener.onScan(device);
                    }
                }
            };
        }
        mGattCallback = new BluetoothGattCallback() {

            //连接状态更改时
            @Override
            public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
                Log.e(TAG, "onConnectionStateChange() called with: gatt = [" + gatt + "], status = [" + status + "], newState = [" + newState + "]");
                // Cleared first so that every state other than CONNECTED leaves the flag false.
                mIsConnected = false;
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    mIsConnected = true;
                    if (mOnBluetoothChangedListener != null) {
                        mOnBluetoothChangedListener.onConnectChanged(true, mAddress);
                    }
                    // Discovery is started on the stored GATT object as soon as the link is up;
                    // its outcome comes back in onServicesDiscovered.
                    mBluetoothGatt.discoverServices();
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {//断开连接
                    if (mOnBluetoothChangedListener != null) {
                        mOnBluetoothChangedListener.onConnectChanged(false, mAddress);
                    }
                }
            }

            //发现服务时
            @Override
            public void onServicesDiscovered(BluetoothGatt gatt, int status) {
                Log.d(TAG, "onServicesDiscovered() called with: gatt = [" + gatt + "], status = [" + status + "]");
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    List<BluetoothGattService> services = gatt.getServices();
                    if (services != null) {
                        // Set whenever a service list exists, even if the transparent service is
                        // not in it, in which case mCharacteristic stays null.
                        mHasServicesFound = true;
                        initCharacteristic(services);//找到相关服务并匹配读写
                        if (mOnBluetoothChangedListener != null) {
                            mOnBluetoothChangedListener.onServicesDiscovered();
                        }
                    }
                }
            }

            //写入时
            @Override
            public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
                Log.d(TAG, "onCharacteristicWrite() called with: status = [" + status + "]\t");
                String value = "";
                try {
                    value = new String(characteristic.getValue(), "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                Log.e(TAG, "onCharacteristicWrite: ---->" + characteristic.getUuid() + "\t" + value);
            }

            //notify或者indicate更改时
            @Override
            public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
               // Decodes the whole value from offset 0 as a string; it is encoded back to UTF-8
               // bytes below before reaching the listener.
               final String value = characteristic.getStringValue(0);

                synchronized (mLock) {
                    Log.e(TAG, "onCharacteristicChanged: value = " + value + "\t" + Thread.currentThread().getName() + "\t");
                    // Consecutive identical payloads are dropped: if the device sends "OK" twice
                    // in a row, the listener sees only the first.
                    if (mLastTmpString.equals(value)) {
                        return;
                    }
                    mLastTmpString = value;

                    if (mOnBluetoothChangedListener != null) {
                        try {
                            byte[] bytes = value.getBytes("utf-8");
                            mOnBluetoothChangedListener.onDataReceived(bytes, bytes.length);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            //notify或者indicate读取时
            @Override
            public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {

            }

            //读取远程RSSI信号强度时调用时
            @Override
            public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            }
        };
    }

    @Override
    public boolean isInit() {
        // True only once an LE scanner has been obtained; below Lollipop mScanner is never set, so
        // this is always false there and JABluetoothManager.init builds a new controller on each
        // call.
        return mScanner != null;
    }

    @Override
    public boolean isConnected() {
        return mIsConnected;
    }

    @Override
    public boolean isConnected(String address) {
        if (mBluetoothGatt != null) {
            List<BluetoothDevice> devices = null;
            try {
                // BluetoothGatt does not support getConnectedDevices and throws
                // UnsupportedOperationException, so the catch asks BluetoothManager for devices
                // connected over the GATT profile instead.
                devices = mBluetoothGatt.getConnectedDevices();
            } catch (UnsupportedOperationException e) {
                e.printStackTrace();
                devices = mBluetoothManager.getConnectedDevices(BluetoothProfile.GATT);
            }
            for (BluetoothDevice device : devices) {
                Log.d(TAG, "isConnected: address = " + address + ", device.address = " + device.getAddress());
                if (device.getAddress().equals(address)) {
                    return true;
                }
            }
        }
        // Also false whenever there is no GATT object, whatever mIsConnected says.
        return false;
    }

    @Override
    public boolean isScanning() {
        return mIsScanning;
    }

    @Override
    public boolean hasServiceFound() {
        return mHasServicesFound;
    }

    @Override
    public void startScan() {
        // Repeated calls while the flag is set do nothing.
        if (!mIsScanning) {
            mIsScanning = true;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (mScanner == null){
                    // Rebuilds the callbacks as well as fetching the scanner again.
                    init();//扫描器为空时重新初始化
                }
                if (mScanner != null) {
                    mScanner.startScan(mScanCallback);
                }
            } else {
                mBluetoothAdapter.startLeScan(mLeScanCallback);
            }
        }
    }

    @Override
    public void stopScan() {
        // Stopping is skipped unless this controller started a scan.
        if (mIsScanning) {
            mIsScanning = false;
            try{
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (mScanner != null) {
                        mScanner.stopScan(mScanCallback);
                    }
                } else {
                    mBluetoothAdapter.stopLeScan(mLeScanCallback);
                }
            }catch (IllegalStateException e){
                e.printStackTrace();
            }

        }
    }

    @Override
    public boolean connect(String address) {
        try {
            // Stored before the lookup so the GATT callbacks can report this address to the
            // listener.
            this.mAddress = address;
            final BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(mAddress);
            if (device == null) {
                Log.w(TAG, "Device not found.Unable to connect.");
                return false;
            }
            // autoConnect is false, so a direct connection is tried; true only means the GATT
            // object was created, and the real result arrives in onConnectionStateChange.
            mBluetoothGatt = device.connectGatt(mContext, false, mGattCallback);
            Log.d(TAG, "Trying to create a new connection.");
            return mBluetoothGatt != null;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * 断开连接
     */
    @Override
    public void disconnect() {
        // Clearing the characteristic and the GATT object also makes a running writer thread stop
        // at its next packet.
        mHasServicesFound = false;
        mCharacteristic = null;
        if (mBluetoothGatt != null) {
            mBluetoothGatt.disconnect();
            mBluetoothGatt.close();
            mBluetoothGatt = null;
        }
        // The listener hears about the disconnect here only when this controller still thought it
        // was connected.
        if (mIsConnected) {
            mIsConnected = false;
            if (mOnBluetoothChangedListener != null) {
                mOnBluetoothChangedListener.onConnectChanged(false, mAddress);
            }
        }
    }


    /**
     * 写入数据,数据包大小为20
     *
     * @param data 数据
     */
    @Override
    public boolean writeData(final byte[] data) {
        // Refused while the adapter is off or an earlier send is still running.
        if (!mBluetoothAdapter.isEnabled() || mIsSending) {
            return false;
        }

        if (data != null) {
            Log.d(TAG, "writeData: ---->mCharacteristic is null ? " + mCharacteristic);
            // No write characteristic yet: when connected, the GATT is closed and reconnected so
            // discovery runs again, but this call still returns false and the caller must retry
            // later.
            if (mCharacteristic == null) {
                if (mIsConnected && mBluetoothGatt != null) {
                    Log.e(TAG, "writeData: ----> afresh services.");
                    final BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(mAddress);
                    if (device != null) {
                        Log.e(TAG, "writeData: ----> afresh connect.");
                        mBluetoothGatt.close();
                        mBluetoothGatt = device.connectGatt(mContext, false, mGattCallback);
                    }
                }
                return false;
            } else {
                writeDataThread(data);
            }

            // True means the background send has started, not that any packet was delivered.
            return true;
        }
        return false;
    }

    private void writeDataThread(final byte[] data) {
        // Set on the calling thread before the thread starts, so a writeData call right after sees
        // the send in progress.
        mIsSending = true;

        new Thread(new Runnable() {
            @Override
            public void run() {
                int length = data.length;
                int size = PACKET_SIZE;
                int offset = 0;
                // Example: 45 bytes go out as 20, 20 and 5 bytes from offsets 0, 20 and 40, then
                // length is 0 and the loop ends. A refused write leaves offset and length
                // unchanged, so the same packet is tried again at once.
                while (true) {

                    // The packet size only shrinks for the final, shorter remainder.
                    if (length < PACKET_SIZE) {
                        if (length == 0) {
                            break;
                        }
                        size = length;
                    }

                    // Stops the send if the characteristic or the gatt connection is cleared midway.
                    if (mCharacteristic == null || mBluetoothGatt == null) {
                        break;
                    }

                    byte[] tmpData = new byte[size];

                    System.arraycopy(data, offset, tmpData, 0, size);

                    boolean done = writeCharacteristic(tmpData);
                    if (done) {
                        length -= size;
                        offset += size;
                    }
                }
                mIsSending = false;
            }
        }).start();

    }

    /**
     * Looks up TX and RX directly by UUID on the current GATT, when forced or while no write
     * characteristic is set, and enables notifications on RX if it exists.
     */
    private void initCharacteristic(boolean bool) {
        if (bool || mCharacteristic == null) {
            mCharacteristic = getCharacteristicByUUID(UUID_SERVICE_TRANSPARENT, UUID_TX);
            BluetoothGattCharacteristic notifyCharac = getCharacteristicByUUID(UUID_SERVICE_TRANSPARENT, UUID_RX);
            Log.d(TAG, "initCharacteristic: ----->" + notifyCharac);
            if (notifyCharac != null) {
                boolean enableNotification = setCharacteristicNotification(notifyCharac, true);
                Log.e(TAG, "initCharacteristic: ------->notify: " + enableNotification);
            }
        }
    }

    /**
     * Walks the discovered services; inside the transparent service the TX characteristic becomes
     * the write target and RX gets notifications enabled.
     */
    private void initCharacteristic(List<BluetoothGattService> gattServices) {
        for (BluetoothGattService gattService : gattServices) {
            Log.d(TAG, "initCharacteristic: ----->\t" + gattService.getUuid().toString());
            if (UUID_SERVICE_TRANSPARENT.equals(gattService.getUuid().toString())) {
                List<BluetoothGattCharacteristic> gattCharacteristics = gattService.getCharacteristics();
                for (BluetoothGattCharacteristic gattCharacteristic : gattCharacteristics) {
                    int properties = gattCharacteristic.getProperties();
                    /**写*/
                    int flag = properties | BluetoothGattCharacteristic.PROPERTY_WRITE;
                    if (flag > 0 && UUID_TX.equals(gattCharacteristic.getUuid().toString())) {
                        Log.d(TAG, "initCharacteristic: ------>\t matching for write.");
                        mCharacteristic = gattCharacteristic;
                    }

                    /**监听设备返回*/
                    flag = properties | BluetoothGattCharacteristic.PROPERTY_NOTIFY;
                    if (flag > 0 && UUID_RX.equals(gattCharacteristic.getUuid().toString())) {
                        boolean isEnableNotification = setCharacteristicNotification(gattCharacteristic, true);
                        Log.d(TAG, "initCharacteristic: ------>\t matching for notify.\t" + isEnableNotification);
                    }
                }
            }
        }
    }

    /**
     * Null when there is no adapter or no GATT object yet, so callers must handle a missing
     * service.
     */
    private BluetoothGattService getServiceByUUID(UUID uuid) {
        if (mBluetoothAdapter == null || mBluetoothGatt == null) {
            Log.e(TAG, "BluetoothAdapter not initialized");
            return null;
        }
        return mBluetoothGatt.getService(uuid);
    }

    private BluetoothGattCharacteristic getCharacteristicByUUID(String serviceUUID, String characteristicUUID) {
        BluetoothGattService service = getServiceByUUID(UUID.fromString(serviceUUID));
        if (service == null) {
            Log.e(TAG, "Can not find 'BluetoothGattService'");
            return null;
        }

        return service.getCharacteristic(UUID.fromString(characteristicUUID));
    }

    /**
     * read >>--> onCharacteristicRead(BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic)
     *
     * @param characteristic 特征值
     */
    public void readCharacteristic(BluetoothGattCharacteristic characteristic) {
        if (mBluetoothAdapter == null || mBluetoothGatt == null) {
            Log.e(TAG, "BluetoothAdapter not initialized");
            return;
        }
        // Asynchronous: the value is delivered later to onCharacteristicRead.
        mBluetoothGatt.readCharacteristic(characteristic);
    }

    /**
     * write characteristic.
     *
     * @param data data
     */
    private boolean writeCharacteristic(byte[] data) {
        if (mCharacteristic == null || mBluetoothGatt == null) {
            Log.e(TAG, "Write failed. GattCharacteristic is null.");
            return false;
        }
        mCharacteristic.setValue(data);
        // Returns false when the stack does not accept the write; the writer loop then resends the
        // same packet.
        return mBluetoothGatt.writeCharacteristic(mCharacteristic);
    }

    /**
     * @param characteristic 特征值
     * @param enabled        true接收，false停止接收
     * @return 是否设置成功
     */
    public boolean setCharacteristicNotification(BluetoothGattCharacteristic characteristic, boolean enabled) {
        if (mBluetoothAdapter == null || mBluetoothGatt == null) {
            Log.e(TAG, "BluetoothAdapter not initialized");
            return false;
        }
        // Enables notification delivery locally, then writes the client configuration descriptor
        // so the remote device starts or stops sending; if that descriptor is missing, only the
        // local result is returned.
        boolean result = mBluetoothGatt.setCharacteristicNotification(characteristic, enabled);
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(UUID.fromString(UUID_CLIENT_CONFIG));
        if (result && descriptor != null) {
            descriptor.setValue(enabled ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
            result = mBluetoothGatt.writeDescriptor(descriptor);
        }
        return result;
    }


    @Override
    public boolean isBLE() {
        return true;
    }
}

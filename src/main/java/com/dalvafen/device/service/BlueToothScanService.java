/*
 * Bound service that runs Bluetooth discovery and reports matching devices to observers. onCreate
 * calls init, which builds the observable and the result handler, gets the shared
 * JABluetoothManager and registers a broadcast receiver. BluetoothScanResult is attached as
 * listener to that receiver and, in BLE mode, also to the manager. A client binds, calls
 * BluetoothScanBinder.getService to hand over a Context, and then calls startScan. Found devices
 * pass through the filtering in onScan into BlueTooScanObservable, which either passes on a
 * matched DeviceSetupInfo or collects devices by address and sends the whole map.
 */
package com.dalvafen.device.service;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.IBinder;

import com.dalvafen.bussiness.utils.DeviceTool;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.dalvafen.device.receiver.bluetooth.BluetoothScanReceiver;
import com.dalvafen.device.receiver.bluetooth.JABluetoothManager;
import com.dalvafen.device.receiver.bluetooth.JABluetoothReceiverAbs;
import com.dalvafen.device.utils.LogcatUtil;

import java.util.HashMap;

/**
 * 扫描蓝牙服务
 */
public class BlueToothScanService extends BaseScanService {
    private static final String TAG = "BlueToothScanService";
    /**
     * Returned from onBind; its getService is the only place that sets mContext.
     */
    private BluetoothScanBinder bluetoothScanBinder = new BluetoothScanBinder();
    /**
     * Stays null until a client calls getService, and startScan returns without scanning while it
     * is null.
     */
    private Context mContext;
    private JABluetoothManager mBluetoothManager;
    private BluetoothScanResult mScanResult;
    private BluetoothScanReceiver mReceiver;
    /**
     * Starts true so the first startScan checks that the adapter is enabled. Once a scan starts it
     * becomes false, so later starts skip that check.
     */
    private boolean mRequestOpenBluetooth = true;
    /**
     * 蓝牙扫描结果的数据集合
     */
    private HashMap<String, BluetoothDevice> bluetoothDeviceHashMap;

    public void setmSetupInfo(DeviceSetupInfo mSetupInfo) {
        this.mSetupInfo = mSetupInfo;
    }

    /**
     * When set, only devices whose name contains its device id are reported, and the matched
     * address is written into this same object.
     */
    private DeviceSetupInfo mSetupInfo;

    /**
     * Keeps startScan from starting a second time and stopScan from stopping a scan that is not
     * running.
     */
    private boolean isRunning;

    /**
     * The map is keyed by MAC address, so a device seen again replaces its earlier entry. Only
     * BlueTooScanObservable fills it, and this getter hands out the live map.
     */
    public HashMap<String, BluetoothDevice> getBluetoothDeviceHashMap() {
        return bluetoothDeviceHashMap;
    }
    public BlueToothScanService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return bluetoothScanBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        init();
    }


    private void init(){
        // Created before any listener is attached, so callbacks and startScan find an observable.
        mObservable = new BlueTooScanObservable();
        bluetoothDeviceHashMap = new HashMap<>();
        if (null == mScanResult) {
            mScanResult = new BluetoothScanResult();
        }
        if (null == mBluetoothManager) {
            mBluetoothManager = JABluetoothManager.instance(getApplicationContext());
            mBluetoothManager.init(true);
            if (mBluetoothManager.isBLE()) { // ble 必须注册到 manager 中，经典蓝牙注册到 receiver 中
                mBluetoothManager.setOnBluetoothChangedListener(mScanResult);
            }
        }

        if (null == mReceiver) {
            mReceiver = new BluetoothScanReceiver();
            // The receiver gets the same handler whether or not the manager is in BLE mode.
            mReceiver.setListener(mScanResult);
            // 注册广播
            IntentFilter filter = new IntentFilter();
            filter.addAction(BluetoothDevice.ACTION_FOUND); // 设备找到
            filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);//搜索结束
            registerReceiver(mReceiver, filter);
        }
    }

    /**
     * 开始搜索
     * 需要蓝牙处于打开状态才能进行搜索
     */
    public void startScan() {
        //如果服务正在运行
        if(isRunning){
            return;
        }
        // When the adapter is off, observers get BLUETOOTHCLOSS instead of a scan starting.
        if (mRequestOpenBluetooth && !mBluetoothManager.isEnabled()) {
            mObservable.notifyChanged(BLUETOOTHCLOSS);
            return;
        }
        if (null == mBluetoothManager) {
            return;
        }
        if (null == mContext) {
            return;
        }
        // A scan that fails to start leaves isRunning false, so the next call tries again and
        // first checks that the adapter is enabled.
        mRequestOpenBluetooth = !mBluetoothManager.startScan(mContext);
        isRunning = !mRequestOpenBluetooth;
    }

    /**
     * 停止扫描
     */
    public void stopScan() {
        // Does nothing while no scan is running, so onDestroy can call it without checking.
        if (null != mBluetoothManager && isRunning) {
            mBluetoothManager.stopScan();
            isRunning = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopScan();
        // Clears the manager listener only if it is still this service's handler, so a listener
        // set by another owner stays in place.
        if (mBluetoothManager.getOnBluetoothChangedListener() == mScanResult) {
            mBluetoothManager.setOnBluetoothChangedListener(null);
        }
        unregisterReceiver(mReceiver);
    }

    /**
     * Receives found devices from the receiver and, in BLE mode, from the manager, and decides
     * which of them reach observers.
     */
    private class BluetoothScanResult extends JABluetoothReceiverAbs {
        @Override
        public void onScan(BluetoothDevice device) {
            String name = device.getName();
            LogcatUtil.d(TAG, "onScanFound: name = " + name
                    + ", address = " + device.getAddress()
                    + ", type = " + device.getType());

            if(device.getAddress().equals("00:00:00:00:00:00")){
                //无效的MAC地址
                return;
            }
            // Type 2 is BluetoothDevice.DEVICE_TYPE_LE and type 1 is DEVICE_TYPE_CLASSIC. In
            // classic mode every type passes here, while BLE mode keeps only LE devices.
            if(!mBluetoothManager.isBLE() || device.getType() == 2) {
                if (null != mSetupInfo) {
                    //传递了需要查找的设备信息，只通知名称匹配的设备
                    if (device.getType() == 1 || mBluetoothManager.isBLE()) {
                        // With a target setup info, only devices that passed the filter above (type 1
                        // with a classic manager) whose name contains the device id match. The
                        // matched address is written into the shared
                        // mSetupInfo before it is sent to observers.
                        if (name != null && name.contains(mSetupInfo.getDeviceId())) {
                            mSetupInfo.setDeviceAddress(device.getAddress());
                            mObservable.notifyChanged(mSetupInfo);
                        }
                    }
                } else {
                    // With no target, any name that DeviceTool.isEseeDevice accepts is passed on
                    // as the BluetoothDevice itself, which the observable then stores.
                    if(DeviceTool.isEseeDevice(name)) {
                        mObservable.notifyChanged(device);
                    }
                }
            }
        }
    }

    /**
     * 用来处理蓝牙扫描回调的观察类
     */
    private class BlueTooScanObservable extends IObservable{
        @Override
        public void notifyChanged(Object data) {
            // Set before every branch so that each call reaches observers.
            setChanged();
            if(data instanceof DeviceSetupInfo){
                notifyObservers(data);
            }
            else if (data instanceof BluetoothDevice) {
                //如果是蓝牙对象，则需要将信息进行存储,然后再通知到其他
                BluetoothDevice bluetoothDevice = (BluetoothDevice) data;
                bluetoothDeviceHashMap.put(bluetoothDevice.getAddress(),bluetoothDevice);
                // Observers get the whole collected map rather than the single new device, while
                // DeviceSetupInfo and integer error codes go through unchanged.
                notifyObservers(bluetoothDeviceHashMap);
            }
            else {
                notifyObservers(data);
            }
        }
    }

    /**
     * 本服务被绑定后，可以使用该Binder获取服务实例
     */
    public final class BluetoothScanBinder extends Binder{
        /**
         * Records the caller's Context for startScan, so a client must call this before it starts
         * a scan.
         */
        public BlueToothScanService getService(Context context) {
            mContext = context;
            return BlueToothScanService.this;
        }
    }

}

/*
 * Service that finds devices on the local network by sending search messages over multicast again
 * and again and parsing the replies. onCreate builds the MulticastHelper, the observable and three
 * result maps, registers a connectivity receiver and calls scanLanDevice, which checks Wi-Fi and
 * starts one sender thread. That thread keeps looping while mRunning is true but sends only while
 * isstart is true, which setIsstart controls; each pass sends the next enabled search type and
 * then sleeps. Replies arrive in onMultiCastCallback, are parsed as a common, new NVR or old NVR
 * reply, and LanScanObservable stores each one by its id and hands observers the whole map.
 */
package com.dalvafen.device.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.dalvafen.device.dev.DeviceSetupType;
import com.dalvafen.device.dev.DeviceType;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.dalvafen.device.pojo.MultiCastResponseInfo;
import com.dalvafen.device.pojo.NVRResponseInfo;
import com.dalvafen.device.pojo.OldNVRResponseInfo;
import com.dalvafen.device.receiver.wifi.MulticastHelper;
import com.dalvafen.device.utils.DeviceHelper;
import com.dalvafen.device.utils.LogcatUtil;
import com.bravora.commonutils.utils.JAGson;
import com.bravora.commonutils.utils.protocol.DeviceProtocolUtil;
import com.bravora.commonutils.utils.protocol.NVRProtocolUtil;

import java.util.HashMap;

/**
 * 局域网搜索设备服务
 */
public class LanScanService extends BaseScanService implements MulticastHelper.OnMultiCastCallbackListener{


    private static final String TAG = "LanScanService";


    /**
     * 常规局域网搜索
     */
    private MulticastHelper mHelper;
    /**
     * 获取wifimanager来处理权限
     */
    private WifiManager mWifiManager;
    /**
     * 发送搜索协议的线程
     */
    protected Thread mThread;
    /**
     * 是否一直执行扫描
     */
    private volatile boolean mRunning;
    /**
     * 当前是否执行扫描
     */
    private volatile boolean isstart;
    /**
     * 常规搜索
     */
    private boolean mScanCommon = true;
    /**
     * 老NVR局域网搜索
     */
    private boolean mScanOldNVR = true;
    /**
     * 新NVR局域网搜索
     */
    private boolean mScanNewNVR = true;
    /**
     * 是否自动开启wifi模块，适合应对局域网搜索时发现无权限或者wifi未打开情况
     */
    private boolean mAutoOpenWifi = false;


    /**
     * New NVR replies keyed by getDeviceId. Only LanScanObservable fills it, each connectivity
     * broadcast empties it, and the getter returns this live map.
     */
    private HashMap<String,NVRResponseInfo> nvrResponseInfoSet;

    /**
     * Old NVR replies keyed by their eseeId; a repeat reply from the same id replaces the earlier
     * one.
     */
    private HashMap<String,OldNVRResponseInfo> oldNVRResponseInfos;

    /**
     * Common replies keyed by getDeviceID.
     */
    private HashMap<String,MultiCastResponseInfo> multiCastResponseInfoSet;

    /**
     * Request id placed in the common search message. A reply must carry it back before
     * handleMulticastData accepts it.
     */
    private static final int REQUEST_SEARCH_DEVICE = 134489421;

    /**
     * Sets the sending switch that the sender thread and onMultiCastCallback read. If no thread
     * exists yet, as when the Wi-Fi check failed during onCreate, the start sequence runs again.
     * The flag is assigned first so that a failed check there can reset it to false.
     */
    public void setIsstart(boolean isstart) {
        this.isstart = isstart;
        if(mThread == null){
            scanLanDevice();
        }
    }

    public HashMap<String, MultiCastResponseInfo> getMultiCastResponseInfoSet() {
        return multiCastResponseInfoSet;
    }

    public HashMap<String, NVRResponseInfo> getNvrResponseInfoSet() {
        return nvrResponseInfoSet;
    }

    public HashMap<String, OldNVRResponseInfo> getOldNVRResponseInfos() {
        return oldNVRResponseInfos;
    }

    /**
     * When set, common replies are accepted only from this device id and DeviceHelper receives
     * this object along with the reply. When null, every valid common reply is reported.
     */
    public void setmSetupInfo(DeviceSetupInfo mSetupInfo) {
        this.mSetupInfo = mSetupInfo;
    }

    private DeviceSetupInfo mSetupInfo;

    public boolean isIsstart() {
        return isstart;
    }

    /**
     * 本服务被绑定后，LanScanBinder提供与绑定服务的Activity通信的方法
     */
    private LanScanBinder lanScanBinder = new LanScanBinder();

    @Override
    public void onCreate() {
        super.onCreate();
        if (null == mHelper) {
            mHelper = new MulticastHelper(getApplicationContext());
        }
        // checkPermission uses this to test Wi-Fi and, if mAutoOpenWifi is set, to switch it on.
        mWifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // The observable and the maps exist before scanLanDevice runs, because a failed Wi-Fi
        // check notifies observers at once and replies are stored in the maps.
        mObservable = new LanScanObservable();
        nvrResponseInfoSet = new HashMap<>();
        oldNVRResponseInfos = new HashMap<>();
        multiCastResponseInfoSet = new HashMap<>();
        // Must be true before the sender thread starts, or its outer loop ends at once.
        mRunning = true;
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Connectivity changes reach mNetworkStateReceiver, which reports NETWORK_CHANGE and
        // clears the stored replies.
        registerReceiver(mNetworkStateReceiver, intentFilter);
        scanLanDevice();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing both flags makes the sender thread leave its loops after its current sleep, and
        // replies that come later are ignored.
        mRunning = false;
        isstart = false;
        unregisterReceiver(mNetworkStateReceiver);
        mNetworkStateReceiver = null;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return lanScanBinder;
    }

    private void scanLanDevice() {
        if (checkPermission()) {
            sendDiscoverProtocol();
        } else {
            // Without Wi-Fi no thread is created, so a later setIsstart tries again.
            isstart = false;
        }
    }



    /**
     * True when Wi-Fi is on, or when mAutoOpenWifi is set and setWifiEnabled(true) reports
     * success. Otherwise it sends WIFICLOSS or WIFINOPERMISSION to observers and returns false.
     */
    private boolean checkPermission() {
        // 如果没开wifi
        if (!mWifiManager.isWifiEnabled()) {
            // 如果不允许帮助打开wifi
            if (!mAutoOpenWifi) {
                mObservable.notifyChanged(WIFICLOSS);
                return false;
            }
            // 帮助打开wifi失败
            if (!mWifiManager.setWifiEnabled(true)) {
                mObservable.notifyChanged(WIFINOPERMISSION);
                return false;
            }
        }
        return true;
    }

    /**
     * Registers this service with MulticastHelper once, passing whether any NVR search is on and
     * whether the common search is on. It then builds the fixed common and old NVR messages, picks
     * the send interval and starts the sender thread.
     */
    private void sendDiscoverProtocol() {
        // 还没注册 MulticastHelper 的广播
        if (!mHelper.isReceiverRegistered()) {
            // 注册 MulticastHelper 的广播
            mHelper.registerReceiveListener(this, mScanOldNVR || mScanNewNVR, mScanCommon);
        }
        // 以下代码是按需获取搜索协议内容
        String msg = null;
        if (mScanCommon) {
            int requestId = REQUEST_SEARCH_DEVICE;
            // Only the common message carries REQUEST_SEARCH_DEVICE; the new NVR message is built
            // for each send inside the thread, using a counter.
            msg = DeviceProtocolUtil.getString(100, requestId);
            LogcatUtil.d(TAG, "sendDiscoverProtocol: --> " + "msg = " + msg);
        }
        String oldNVRMsg = null;
        if (mScanOldNVR) {
            oldNVRMsg = NVRProtocolUtil.getString(101);
            LogcatUtil.d(TAG, "sendDiscoverProtocol: --> " + "oldNVRMsg = " + oldNVRMsg);
        }
        // Each pass sends one search type and then sleeps, so the interval gets shorter as more
        // types share the rotation. With all three at 1500 ms each type is sent again every 4500
        // ms, with two at 2000 ms every 4000 ms, and with one at 3000 ms every 3000 ms.
        long sleep = 3000;
        if(mScanCommon && mScanOldNVR && mScanNewNVR){
            sleep = 1500;
        }else if((mScanCommon&&mScanOldNVR)||(mScanCommon&&mScanNewNVR)||(mScanOldNVR&&mScanNewNVR)){
            //只开启了两种搜索方式
            sleep = 2000;
        }
        startSendDiscoverProtocol(msg, oldNVRMsg, sleep);
    }

    private void startSendDiscoverProtocol(final String msg, final String oldNVRMsg, final long sleepTime) {
        mThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Starts at -1 so the first increment picks index 0.
                int scanIndex = -1;
                int count = 0;
                while (mRunning) {
                    while (isstart) {
                        while (true) {
                            // Wraps 0, 1, 2, 0 and skips disabled types. With only common and new
                            // NVR on, after 0 it tries 1, rejects it and sends 2.
                            scanIndex = scanIndex + 1 > 2 ? 0 : scanIndex + 1;
                            if (goToNextScanIndex(scanIndex)) {
                                break;
                            }
                        }
                        Log.d(TAG, "searchDevice: --> 搜索设备中... scanIndex = " + scanIndex);
                        switch (scanIndex) {
                            // The common search goes to the default port, and both NVR searches go
                            // to the NVR port.
                            case 0:
                                if (mHelper != null) {
                                    mHelper.postData(msg, MulticastHelper.DEFAULT_PORT);
                                }
                                break;
                            case 1:
                                if (mHelper != null) {
                                    mHelper.postData(oldNVRMsg, MulticastHelper.NVR_PORT);
                                }
                                break;
                            case 2:
                                if (mHelper != null) {
                                    // Incremented before use, so the first new NVR search carries
                                    // 1 and each later one a new number.
                                    count++;
                                    //每次使用递增的序号
                                    String searchString = NVRProtocolUtil.getString(100, count);
                                    mHelper.postData(searchString, MulticastHelper.NVR_PORT);
                                }
                            default:
                                break;
                        }
                        try {
                            Thread.sleep(sleepTime);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            // An interrupt only leaves the inner loop. While mRunning and isstart
                            // stay true the outer loop enters it again, so sending stops only
                            // through those flags.
                            break;
                        }
                    }
                }
            }
        });
        mThread.start();
    }

    /**
     * True when the search type at the index is enabled: 0 is common, 1 is old NVR and 2 is new
     * NVR. Any other index gives false.
     */
    private boolean goToNextScanIndex(int scanIndex) {
        switch (scanIndex) {
            case 0:
                if (mScanCommon) {
                    return true;
                }
                break;
            case 1:
                if (mScanOldNVR) {
                    return true;
                }
                break;
            case 2:
                if (mScanNewNVR) {
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Tries the enabled parsers in the order common, new NVR, old NVR. It returns true while
     * sending is off or when the target device's common reply was handled, and false on every
     * other path.
     */
    @Override
    public boolean onMultiCastCallback(String str) {
        //如果已经不在搜索设备，则不需要在返回消息了
        if(!isstart) return true;
        LogcatUtil.d(TAG, "OnMultiCastCallBack:", true);

        // 解析 str 内容，回调到 Activity 中
        // 常规设备
        if (mScanCommon) {
            // Only text containing "{" is treated as JSON. A common reply that is handled
            // returns before the NVR parsers are tried.
            int index = str.indexOf("{");
            if (index >= 0) {
                try {
                    // The whole string is parsed here even if text comes before the first brace. A
                    // Gson failure is caught and the NVR parsers still get their turn.
                    if (handleMulticastData(str,JAGson.getInstance().fromJson(str, MultiCastResponseInfo.class))) {
                        return true;
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        }

        // 新 NVR
        if (mScanNewNVR) {
            int index = str.indexOf("{");
            if (index >= 0) {
                // Unlike the common branch, only the text from the first brace onward is parsed.
                String data = str.substring(index);
                try {
                    NVRResponseInfo nvrResponseInfo = JAGson.getInstance().fromJson(data, NVRResponseInfo.class);
                    // Returns even though handleNewNVRData gives false, so once this parse
                    // succeeds the old NVR parser is not tried. Only a thrown exception lets
                    // control reach it.
                    return handleNewNVRData(data,nvrResponseInfo);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        }

        // 老 NVR
        if (mScanOldNVR) {
            // Reached for text without a brace, or when the new NVR branch is off or its parsing
            // threw.
            return handleOldNVRData(str);
        }
        return false;
    }

    /**
     * 处理常规数据的返回
     * 回复1（指定Id）和回复2（正常回复）
     * @param data 返回的数据
     */
    private boolean handleMulticastData(String data, MultiCastResponseInfo multiCastResponseInfo) {
        if (multiCastResponseInfo == null) {
            return false;
        }

        // 这里如果不是来自APP，并且返回了当前APP使用的requestID
        // 则判定为有效，用来在后面找到确定id的设备
        if (!multiCastResponseInfo.isFromApp() && multiCastResponseInfo.getRequestID() == REQUEST_SEARCH_DEVICE) {

            // Only replies not marked as coming from an app and carrying REQUEST_SEARCH_DEVICE get
            // this far.
            if (mSetupInfo != null) {
                // A reply from another device returns false, so the NVR parsers may still read the
                // same string.
                if (!multiCastResponseInfo.getDeviceID().equals(mSetupInfo.getDeviceId())) {
                    // 不是要查找的设备
                    return false;
                }
                LogcatUtil.d(TAG, "handleMulticastData --> 收到回复1 value = [" + data + "]");
                // isstart is read again inside the lock, so a reply that arrives after sending
                // stopped neither updates mSetupInfo nor notifies observers, though true is still
                // returned.
                synchronized (this) {
                    if (isstart) {
                        DeviceHelper.handleMulticastData(multiCastResponseInfo, mSetupInfo);

                        // 体验设备将独占的类型设置为普通
                        if (mSetupInfo.getType() == DeviceSetupType.MONOPOLY
                                && DeviceSetupInfo.isLocalAPI) {
                            LogcatUtil.d(TAG, "handleMulticastData: 体验模式下添加独占，默认为普通设备");
                            mSetupInfo.setType(DeviceSetupType.COMMON);
                        }
                        LogcatUtil.d(TAG, "handleMulticastData: --> 搜索到设备", true);
                        mObservable.notifyChanged(multiCastResponseInfo);
                    }
                }
                return true;
            } else {
                // 未指定设备时直接通知
                LogcatUtil.d(TAG, "handleMulticastData --> 收到回复2 value = [" + data + "]");
                // Here false is returned after notifying, so the same string is also offered to
                // the new and old NVR parsers.
                mObservable.notifyChanged(multiCastResponseInfo);
            }
        }

        // Replies from an app or with another request id end up here.
        return false;
    }

    /**
     * 处理新NVR数据的返回
     *
     * @param data 返回的数据
     */
    private boolean handleNewNVRData(String data, NVRResponseInfo nvrResponseInfo) {
        LogcatUtil.d(TAG, "handleNewNVRData --> 收到回复 value = [" + data + "]");
        // A reply without an eseeId is dropped, and both paths return false.
        if (TextUtils.isEmpty(nvrResponseInfo.getEseeId())) {
            return false;
        }
        mObservable.notifyChanged(nvrResponseInfo);
        return false;
    }

    /**
     * 处理老NVR数据的返回
     *
     * @param data 返回的数据
     */
    private boolean handleOldNVRData(String data) {
        // Skips the two-character JA prefix. The rest is split on & and each field is recognised
        // by its key prefix; for example JAID123&PORT80&CH4 gives eseeId 123, port 80 and a
        // channel count of 4.
        int length = 2;
        if (data.startsWith("JA")) {
            LogcatUtil.d(TAG, "handleOldNVRData --> 收到回复 value = [" + data + "]");
            // 网关设备不处理
            if (data.contains(DeviceType.GATEWAY.getName())) {
                // Any reply that contains the gateway type name is dropped before parsing.
                return false;
            }

            OldNVRResponseInfo oldNVRResponseInfo = new OldNVRResponseInfo();
            String[] strings = data.substring(length).split("&");
            for (String string : strings) {
                if (string.startsWith("IP")) {
                    oldNVRResponseInfo.setIpAddr(string.substring(2));
                }
                else if (string.startsWith("ID")) {
                    oldNVRResponseInfo.setEseeId(string.substring(2));
                }
                else if (string.startsWith("PORT")) {
                    String portStr = string.substring(4);
                    int port = 0;
                    try {
                        port = Integer.parseInt(portStr);
                    } catch (NumberFormatException exception) {
                    }
                    // A port that is not a number is stored as 0; the HTTP port and the channel
                    // count work the same way.
                    oldNVRResponseInfo.setPort(port);
                }
                else if (string.startsWith("HTTP")) {
                    String portStr = string.substring(4);
                    int port = 0;
                    try {
                        port = Integer.parseInt(portStr);
                    } catch (NumberFormatException exception) {
                    }
                    oldNVRResponseInfo.setHttpPort(port);
                }
                else if (string.startsWith("CH")) {
                    String channelCountStr = string.substring(2);
                    int channelCount = 0;
                    try {
                        channelCount = Integer.parseInt(channelCountStr);
                    } catch (NumberFormatException exception) {
                    }
                    oldNVRResponseInfo.setChannelCount(channelCount);
                }
                else if (string.startsWith("MODEL")) {
                    oldNVRResponseInfo.setModel(string.substring(5));
                }
                else if (string.startsWith("PVER")) {
                    oldNVRResponseInfo.setVer(string.substring(4));
                }
            }
            // 数据异常，如果没有id退出
            if (TextUtils.isEmpty(oldNVRResponseInfo.getEseeId())) {
                // A reply without an ID field is not reported.
                return false;
            }
            mObservable.notifyChanged(oldNVRResponseInfo);
        }
        // Returns false in every case.
        return false;
    }

    /**
     * 当前状态变换的广播监听
     */
    private BroadcastReceiver mNetworkStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(mObservable != null){
                mObservable.notifyChanged(NETWORK_CHANGE);
            }
            //网络变化的时候，将之前缓存的响应数据清空
            if(null != multiCastResponseInfoSet){
                multiCastResponseInfoSet.clear();
            }
            if(null != nvrResponseInfoSet){
                nvrResponseInfoSet.clear();
            }
            if(null != oldNVRResponseInfos){
                oldNVRResponseInfos.clear();
            }
        }
    };

    /**
     * 用来处理局域网搜索数据返回的观察类
     */
    private class LanScanObservable extends IObservable{

        /**
         * Stores each reply by its id and passes observers the whole map of that type. Integer
         * codes and any other data are passed on unchanged, and new NVR replies are keyed by
         * getDeviceId.
         */
        @Override
        public void notifyChanged(Object data) {
            // Set before every branch so that each call reaches observers.
            setChanged();
            if(data instanceof NVRResponseInfo){
                NVRResponseInfo nvrResponseInfo = (NVRResponseInfo) data;
                nvrResponseInfoSet.put(nvrResponseInfo.getDeviceId(),nvrResponseInfo);
                notifyObservers(nvrResponseInfoSet);
            }else if(data instanceof OldNVRResponseInfo){
                OldNVRResponseInfo oldNVRResponseInfo = (OldNVRResponseInfo) data;
                oldNVRResponseInfos.put(oldNVRResponseInfo.getEseeId(),oldNVRResponseInfo);
                notifyObservers(oldNVRResponseInfos);
            }
            else if (data instanceof MultiCastResponseInfo) {
                MultiCastResponseInfo multiCastResponseInfo = (MultiCastResponseInfo) data;
                multiCastResponseInfoSet.put(multiCastResponseInfo.getDeviceID(),multiCastResponseInfo);
                notifyObservers(multiCastResponseInfoSet);
            }
            else {
                notifyObservers(data);
            }
        }
    }


    /**
     * 本服务被绑定后，可以使用该Binder获取服务实例
     */
    public final class LanScanBinder extends Binder{
        /**
         * Unlike the Bluetooth binder, this takes no Context.
         */
        public LanScanService getService(){
            return LanScanService.this;
        }
    }



    /**
     * Getter method for property "AutoOpenWifi".
     *
     * @return property value of AutoOpenWifi
     */
    public boolean isAutoOpenWifi() {
        return mAutoOpenWifi;
    }

    /**
     * Setter method for property "AutoOpenWifi".
     *
     * @param autoOpenWifi value to be assigned to property AutoOpenWifi
     */
    public void setAutoOpenWifi(boolean autoOpenWifi) {
        // Only checkPermission reads it, so a change affects the next Wi-Fi check, such as the one
        // setIsstart makes while no sender thread exists.
        mAutoOpenWifi = autoOpenWifi;
    }
}

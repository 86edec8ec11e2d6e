/*
 * Singleton that gathers log key-value pairs for one module at a time and turns them into JSON.
 * The JSON merges app, device and network details with the gathered entries and is either uploaded
 * through Kp2pUploadHelper under the topic "APP" or saved through OpenAPIManager's device
 * controller, always on a ThreadManager thread. init must be called first: without a context,
 * asyncUploadLog returns without doing anything and getBaseInfo adds nothing. Upload and save take
 * a snapshot of the buffer and clear it while holding the instance lock. addData, which shares
 * that lock, may then refill it.
 */
package com.dalvafen.eseecloud30.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.app.jagles.helper.upload.Kp2pUploadHelper;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.api.VRCamOpenApi;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.thread.ThreadManager;
import com.bravora.commonutils.utils.AppVersionUtil;
import com.bravora.commonutils.utils.NetworkUtil;
import com.bravora.commonutils.utils.PhoneUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Title: LogCollectionManager
 * Description: 日志收集管理类
 */
public class LogCollectionManager {
    private static final String TAG = "LogCollection";
    /**
     * volatile is needed for the double-checked locking in getInstance, so that another thread
     * never sees a partly built instance.
     */
    private volatile static LogCollectionManager instance;
    private Context mContext;
    private static final String TOPIC = "APP";//日志上传使用标志
    private static final String SYSTEM_NAME = "Android";//系统 android:安卓; ios:苹果

    /**
     * The module that the buffered entries belong to. It is null before the first addData call and
     * after resetData.
     */
    private String mCurrentModule;
    //存储日志
    private ConcurrentMap<String, Object> mDataMap = new ConcurrentHashMap<>();

    private LogCollectionManager() {

    }

    public static LogCollectionManager getInstance() {
        if (instance == null) {
            synchronized (LogCollectionManager.class) {
                if (instance == null) {
                    instance = new LogCollectionManager();
                }
            }
        }
        return instance;
    }


    public void init(Context context) {
        mContext = context;
    }

    /**
     * 获取日志基本信息
     */
    private JSONObject getBaseInfo() {
        JSONObject baseObj = new JSONObject();
        // Without a context, the result is an empty object, so the log holds only the caller's
        // entries.
        if (mContext == null) {
            return baseObj;
        }
        try {
            baseObj.put("appv", AppVersionUtil.getAppVersionName(mContext));//应用版本号
            baseObj.put("sysn", SYSTEM_NAME);//操作系统名称
            baseObj.put("pmod", PhoneUtil.getModel());//手机型号
            baseObj.put("sysb", PhoneUtil.getBrand());//手机品牌
            baseObj.put("sysv", PhoneUtil.getVersion());//安卓版本
            baseObj.put("user", UserCache.getInstance().getUserName());//用户名
            baseObj.put("apprb", VRCamOpenApi.REAL_APP_BUNDLE);//应用 Bundle Id
            baseObj.put("pma", NetworkUtil.getAddressMAC(mContext));//设备Mac地址

            String typeName = "";
            // Any network type not listed, including no network, is reported as "WIFI".
            switch (NetworkUtil.getNetWorkType(mContext)) {
                case NetworkUtil.NETWORK_WIFI:
                    typeName = "WIFI";
                    break;
                case NetworkUtil.NETWORK_2G:
                    typeName = "2G";
                    break;
                case NetworkUtil.NETWORK_3G:
                    typeName = "3G";
                    break;
                case NetworkUtil.NETWORK_4G:
                    typeName = "4G";
                    break;
                default:
                    typeName = "WIFI";
                    break;
            }

            baseObj.put("nett", typeName);//网络类型
            baseObj.put("netp", NetworkUtil.getNetWorkOperatorName(mContext));//网络运营商
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return baseObj;
    }

    /**
     * 获取日志内容
     */
    public synchronized Map<String, Object> getLogData() {
        // Returns the live buffer and not a copy, so later adds and clears show up in it and
        // caller changes affect it.
        return mDataMap;
    }

    /**
     * 重置数据
     */
    public synchronized void resetData() {
        long time = System.currentTimeMillis();
        mCurrentModule = null;
        mDataMap.clear();
        Log.d(TAG, "reset data spend-->" + (System.currentTimeMillis() - time));
    }

    /**
     * @param moduleName 大模块
     * @param data       键值对
     */

    public synchronized void addData(String moduleName, Map<String, Object> data) {
        long time = System.currentTimeMillis();
        if (TextUtils.isEmpty(moduleName) || data == null) {
            return;
        }

        // Switching modules discards the buffer. For example, adding {a:1} under "Login" and then
        // {b:2} under "Play" leaves only {b:2} under "Play".
        if (mCurrentModule == null) {
            //第一次
            mCurrentModule = moduleName;
        }

        if (!mCurrentModule.equals(moduleName)) {
            mDataMap.clear();
            mCurrentModule = moduleName;
        }

        for (Map.Entry<String, Object> entry : data.entrySet()) {
            if (entry == null) {
                continue;
            }
            String key = entry.getKey();
            Object value = entry.getValue();
            //跳过key为空值
            if (TextUtils.isEmpty(key) || value == null) {
                continue;
            }

            mDataMap.put(key, value);
        }

        Log.d(TAG, "add data spend-->" + (System.currentTimeMillis() - time));
    }

    /**
     * 异步上传内部存储的日志
     */

    public synchronized void asyncUploadLog() {

        long time = System.currentTimeMillis();
        String moduleName = mCurrentModule;
        // The copy lets the worker thread read a stable map while new entries gather in the
        // cleared buffer. The buffer is cleared even when the delegated call then returns without
        // uploading, for example when it was empty.
        Map<String, Object> collectionMap = new HashMap<>(mDataMap);
        mDataMap.clear();
        asyncUploadLog(moduleName, collectionMap);
        Log.d(TAG, "asyncUploadLog spend-->" + (System.currentTimeMillis() - time));
    }

    /**
     * @param moduleName 功能模块
     * @param p          键
     * @param obj        值
     */

    public synchronized void asyncUploadLog(String moduleName, String p, Object obj) {

        long time = System.currentTimeMillis();
        Map<String, Object> data = new HashMap<>(1);
        // HashMap accepts any p here. An empty or null p, or a null obj, is later dropped by
        // genLogContent, leaving only the base info.
        data.put(p, obj);

        asyncUploadLog(moduleName, data);
        Log.d(TAG, "asyncUploadLog (no parameters) spend-->" + (System.currentTimeMillis() - time));
    }

    /**
     * 异步上传 自定义数据
     *
     * @param moduleName     功能模块
     * @param collectionData 自定义类
     */
    public synchronized void asyncUploadLog(final String moduleName, final Map<String, Object> collectionData) {
        // A missing context, a null module or empty data means nothing is scheduled. The caller's
        // map is read later on the worker thread, so changing it after this call affects what gets
        // uploaded.
        if (mContext == null || moduleName == null || collectionData == null || collectionData.isEmpty()) {
            return;
        }

        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String contentJSON = genLogContent(collectionData);
                    if (contentJSON.length() < 2) {
                        return;
                    }
                    syncUploadLog(moduleName, contentJSON);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * 上传日志内容
     *
     * @param moduleName 功能模块
     * @param contentMap 参数
     */
    public void syncUploadLog(String moduleName, String contentMap) {
        // Runs on the caller's thread with the topic fixed to "APP".
        Kp2pUploadHelper.asyncUploadLog(TOPIC, moduleName, contentMap);

    }

    /**
     * 异步保存日志
     */
    public void asyncSaveLog(final int logLevel) {
        // Unlike asyncUploadLog, this does not check for a context or an empty buffer. An empty
        // buffer is still saved, carrying only the base info and a module that may be null.
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Reads and clears the shared state on a worker thread while holding the
                // instance lock.
                String moduleName;
                Map<String, Object> copyMap;
                synchronized (LogCollectionManager.this) {
                    moduleName = mCurrentModule;
                    copyMap = new HashMap<>(mDataMap);
                    mDataMap.clear();
                }
                try {
                    String logContent = genLogContent(copyMap);
                    // logLevel and the module are passed through unchanged. The two trailing
                    // arguments are always null.
                    OpenAPIManager.getInstance().getDeviceController().saveLog(logLevel, moduleName, logContent, null, null);
                } catch (JSONException e) {
                    e.printStackTrace();

                }
            }
        });
    }

    /**
     * 拼接日志内容
     *
     * @param data
     */
    public String genLogContent(Map<String, Object> data) throws JSONException {

        // Entries are written on top of the base info, so a key such as "user" or "nett" in the
        // data replaces the base value.
        JSONObject contentObj = getBaseInfo();
        for (Map.Entry<String, Object> entry : data.entrySet()) {
            if (entry == null) {
                continue;
            }
            String key = entry.getKey();
            Object value = entry.getValue();
            //跳过key为空值
            if (TextUtils.isEmpty(key) || value == null) {
                continue;
            }

            contentObj.put(key, value);
        }
        return contentObj.toString();
    }


}

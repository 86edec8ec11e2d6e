/*
 * Tracks LTE SIM data for one wrapped device: whether the feature is supported, SIM details
 * persisted per device ID in a private SharedPreferences file, and traffic and package data
 * fetched through the IoT controller. trySaveData copies device-reported SIM values into
 * preferences. checkMobileTraffic fills the flow fields and mSimCardInfo from the server, and
 * refreshPackList groups packages by status. Both requests are throttled to one per 30 seconds,
 * and the getters derive remaining flow, expiry and factory mode from the last successful traffic
 * response.
 */
package com.dalvafen.modulelist.helper.wrapper;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.SparseArray;

import com.dalvafen.bussiness.listener.CommandResultListener;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.api.base.BaseIOTController;
import com.dalvafen.http.cache.LocalCacheManager;
import com.dalvafen.http.cache.impl.StringCache;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.device.PackageListInfo;
import com.dalvafen.http.pojo.device.SimCardInfo;
import com.dalvafen.modulelist.ModuleList;
import com.dalvafen.modulelist.absInterface.LTEAPI;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.utils.JAGson;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LTEHelper implements LTEAPI {

    private static final String TAG = "LTEHelper";

    /**
     * Throttle window shared by traffic and package list requests; traffic measures it on
     * wall-clock time, the package list on uptime.
     */
    private static final int MILLISECOND_INTERVAL_OF_GET_FLOW = 30 * 1000;

    private DeviceWrapper mWrapper;
    /**
     * Keys are a field name followed by the device's eseeid, e.g. "iccid" + eseeid, so one file
     * serves all devices.
     */
    private SharedPreferences mSP;

    /**
     * Both stay -1 until a traffic response with ack "200" arrives.
     */
    private float mUsedFlow = -1f;
    private float mAllFlow = -1f;
    private long mFlowStopTime;
    private long mFlowStartTime;
    private long mGetTrafficTime;
    private long mGetPackListTime;
    /**
     * null means support is not decided yet; once it is set, isSupport returns it directly.
     */
    private volatile Boolean mIsSupport;
    private SimCardInfo mSimCardInfo;
    private SparseArray<List<PackageListInfo.DataBean>> mPackList;

    public LTEHelper(DeviceWrapper wrapper) {
        mWrapper = wrapper;
        mSP = ModuleList.getContext().getSharedPreferences(LTEHelper.class.getSimpleName(), Context.MODE_PRIVATE);
    }

    @Override
    public boolean isSupport() {
        if (mIsSupport != null) {
            return mIsSupport;
        }

        if (mWrapper.isDemo() || mWrapper.isGroup()) {
            mIsSupport = false;
            return mIsSupport;
        }

        List<Integer> capabilities = mWrapper.getInfo().getCapabilities();
        if (capabilities != null) {
            // Capability 13 marks LTE support whenever the capability list is known.
            mIsSupport = capabilities.contains(13);
            return mIsSupport;
        }

        //如果获取能力集失败
        if (mWrapper.isStandaloneDevMaybe()) {
            // Standalone devices without a capability list count as supported, but nothing is
            // stored, so the check repeats on each call.
            return true;
        }
        // This false can later turn true through trySaveData once SIM data arrives.
        mIsSupport = false;
        return mIsSupport;
    }

    @Override
    public void trySaveData() {
        String iccid = mWrapper.getDevice().getOptions().getLTEICCID();
        if (TextUtils.isEmpty(iccid)) {
            return;
        }
        // Devices for which isTutkDev or isIPDDNSDev is true are skipped even when they report an
        // ICCID.
        if (mWrapper.isTutkDev() || mWrapper.isIPDDNSDev()) {
            return;
        }

        String phone = mWrapper.getDevice().getOptions().getLTEPhone();
        String operator = mWrapper.getDevice().getOptions().getLTEOperator();
        Integer signal = mWrapper.getDevice().getOptions().getLTESignal();
        String eseeid = mWrapper.getInfo().getEseeid();
        SharedPreferences.Editor edit = mSP.edit();

        // Each value is written only when present, so a previously stored value survives a missing
        // one.
        if (!TextUtils.isEmpty(iccid)) {
            edit.putString("iccid" + eseeid, iccid);
        }

        if (!TextUtils.isEmpty(phone)) {
            edit.putString("phone" + eseeid, phone);
        }

        if (!TextUtils.isEmpty(operator)) {
            edit.putString("operator" + eseeid, operator);
        }

        if (signal != null) {
            edit.putInt("signal" + eseeid, signal);
        }

        edit.apply();

        // Support is inferred from saved data only when the capability list is missing and the
        // device is neither demo nor group.
        if (mWrapper.isDemo() || mWrapper.isGroup() || mWrapper.getInfo().getCapabilities() != null) {
            return;
        }

        if (mIsSupport == null || !mIsSupport) {
            //没有能力集时，若设备获取到相关数据则认为该设备支持该功能
            mIsSupport = true;
        }
    }


    @Override
    public float getUsedFlow() {
        return mUsedFlow;
    }

    @Override
    public float getAllFlow() {
        // Factory-mode cards report a total of 5 only when no positive total is known.
        if (isFactoryMode()) {
            //厂库版,默认5M
            return mAllFlow > 0 ? mAllFlow : 5f;
        }
        return mAllFlow;
    }

    @Override
    public float getLeftFlow() {
        float leftFlow = getAllFlow() - getUsedFlow();
        // Outside factory mode any remainder below 45 shows as 0: a total of 100 with 60 used
        // gives 40, which becomes 0. Before the first response both fields are -1, so the result
        // is 0 as well.
        if (leftFlow < 45 && !isFactoryMode()) {
            //厂库版，设备上报的流量余量为负数时，那么就直接显示
            return 0f;
        }

        return leftFlow;
    }

    @Override
    public float getLeftFlowPercent() {
        float allFlow = getAllFlow();
        // Guards against division by zero; otherwise a total of 200 with 100 left gives 0.5.
        if (allFlow == 0) {
            return allFlow;
        }

        return getLeftFlow() / getAllFlow();
    }

    @Override
    public boolean isLowFlow() {
        // Outside factory mode this is true as soon as the remainder falls below 45, because
        // getLeftFlow clamps it to 0.
        return isSupport() && getAllFlow() > 0 && getLeftFlow() == 0;
    }

    @Override
    public boolean isExpired() {
        if (getAllFlow() > 0) {
            // The stop time is in seconds and is scaled to milliseconds; without a positive total
            // the plan never counts as expired.
            return System.currentTimeMillis() > getFlowStopTime() * 1000;
        } else {
            return false;
        }
    }

    @Override
    public long getFlowStopTime() {
        if (isFactoryMode()) {
            //厂库版，默认一直有效
            return 0;
        }
        return mFlowStopTime;
    }

    @Override
    public long getFlowStartTime() {
        return mFlowStartTime;
    }

    @Override
    public void checkMobileTraffic(final CommandResultListener listener, boolean isForceDetection) {
        final String eseeId = mWrapper.getInfo().getEseeid();
        // Within 30 seconds of the last success, an unforced call reports code 0 without making a
        // request. Failed requests leave mGetTrafficTime unchanged, so they are not throttled.
        if ((System.currentTimeMillis() - mGetTrafficTime <= MILLISECOND_INTERVAL_OF_GET_FLOW) && !isForceDetection) {
            if (listener != null) {
                listener.onCommandResult(eseeId, 0, 0);
            }
            return;
        }

        final String iccidInSP = mSP.getString("iccid" + eseeId, null);
        final String phoneInSP = mSP.getString("phone" + eseeId, null);
        final String iccidInDev = mWrapper.getDevice().getOptions().getLTEICCID();
        final String phoneInDev = mWrapper.getDevice().getOptions().getLTEPhone();

        // Device-reported values win over stored ones; only a null device value falls back to
        // preferences.
        String iccid = (iccidInDev == null ? iccidInSP : iccidInDev);
        String phone = (phoneInDev == null ? phoneInSP : phoneInDev);
        BaseIOTController iotController = OpenAPIManager.getInstance().getIOTController();
        iotController.getMobileTraffic(iccid, eseeId, phone, SimCardInfo.class, new JAResultListener<Integer, SimCardInfo>() {
            @Override
            public void onResultBack(Integer code, SimCardInfo simCardInfo, IOException e) {
                // The listener receives 1 on success, -2 for ack "506", -3 for ack "505", and -1
                // for a failed request or null body. Any other ack returns without notifying the
                // listener.
                if (code == 1 && simCardInfo != null) {
                    if ("200".equals(simCardInfo.getAck())) {
                        mSimCardInfo = simCardInfo;
                        mGetTrafficTime = System.currentTimeMillis();
                        mUsedFlow = simCardInfo.getData().getUsedFlow();
                        mAllFlow = simCardInfo.getData().getTotalFlow();
                        mFlowStopTime = simCardInfo.getData().getStopTime();
                        mFlowStartTime = simCardInfo.getData().getStartTime();

                        // Preferences are updated only for values that differ from those read
                        // before the request; the ICCID must be non-empty, while a non-null phone
                        // is enough.
                        SharedPreferences.Editor editor = mSP.edit();
                        String iccid = simCardInfo.getData().getIccid();
                        if (!TextUtils.isEmpty(iccid)) {
                            if (!iccid.equals(iccidInSP)) {
                                //持久化保存Iccid
                                editor.putString("iccid" + eseeId, iccid);
                            }
                        }
                        String phone = simCardInfo.getData().getPhoneNum();
                        if (phone != null) {
                            if (!phone.equals(phoneInSP)) {
                                //持久化保存Phone
                                editor.putString("phone" + eseeId, phone);
                            }
                        }
                        editor.apply();

                        //保存在本地信息
                        File file = LocalCacheManager.getCacheFile("",
                                10,
                                eseeId,
                                "sim_card");
                        // The full response is stored as JSON in a cache file named from eseeId
                        // and "sim_card". Any task registered under that path is removed first,
                        // and the cache is built with the longest duration an int allows.
                        LocalCacheManager localCacheManager = new LocalCacheManager.Builder()
                                .setMaxDuration(Integer.MAX_VALUE)
                                .setCache(new StringCache())
                                .build();
                        localCacheManager.removeTask(file.getAbsolutePath());
                        localCacheManager.put(new StringCache.StringSource(file, JAGson.getInstance().toJson(simCardInfo)),
                                file.getAbsolutePath(),
                                10);

                        if (listener != null) {
                            listener.onCommandResult(eseeId, 1, 0);
                        }
                    } else if ("506".equals(simCardInfo.getAck())) {
                        //卡未激活，或者禁用状态
                        if (listener != null) {
                            listener.onCommandResult(eseeId, -2, 0);
                        }
                    } else if ("505".equals(simCardInfo.getAck())) {
                        //请求参数错误
                        if (listener != null) {
                            listener.onCommandResult(eseeId, -3, 0);
                        }
                    }
                    return;
                }

                if (listener != null) {
                    listener.onCommandResult(eseeId, -1, 0);
                }
            }
        });
    }

    @Override
    public String getICCID() {
        // ICCID, phone, operator and signal are read from preferences, so they outlast the
        // process, and they read as empty or 0 while isSupport is false. Operator and signal are
        // only ever written by trySaveData.
        if (!isSupport()) {
            return "";
        }
        String eseeid = mWrapper.getInfo().getEseeid();
        return mSP.getString("iccid" + eseeid, "");
    }

    @Override
    public String getPhoneNumber() {
        if (!isSupport()) {
            return "";
        }
        String eseeid = mWrapper.getInfo().getEseeid();
        return mSP.getString("phone" + eseeid, "");
    }

    @Override
    public String getOperatorName() {
        if (!isSupport()) {
            return "";
        }
        String eseeid = mWrapper.getInfo().getEseeid();
        return mSP.getString("operator" + eseeid, "");
    }

    @Override
    public int getSignal() {
        if (!isSupport()) {
            return 0;
        }
        String eseeid = mWrapper.getInfo().getEseeid();
        return mSP.getInt("signal" + eseeid, 0);
    }

    @Override
    public int getCardStatus() {
        // These card fields read -1, false or null until a successful traffic response sets
        // mSimCardInfo.
        if (mSimCardInfo != null) {
            return mSimCardInfo.getData().getCardStatus();
        }
        return -1;
    }

    @Override
    public int getOnLineStatus() {
        if (mSimCardInfo != null) {
            return mSimCardInfo.getData().getIsOnLine();
        }
        return -1;
    }

    @Override
    public boolean canRecharge() {
        if (mSimCardInfo != null) {
            return mSimCardInfo.getData().getCanRecharge() == 1;
        }
        return false;
    }

    @Override
    public int getChannelType() {
        if (mSimCardInfo != null) {
            return mSimCardInfo.getData().getChannelType();
        }
        return -1;
    }

    @Override
    public String getRechargeUrl() {
        if (mSimCardInfo != null) {
            // Recharge type 1 yields an empty URL; any other type returns the server's goTo value.
            if (mSimCardInfo.getData().getReChargeBean().getType() == 1) {
                return "";
            }
            return mSimCardInfo.getData().getReChargeBean().getGoTo();
        }
        return null;
    }

    @Override
    public long getTrafficTime() {
        return mGetTrafficTime;
    }

    @Override
    public void refreshPackList(final CommandResultListener listener) {
        final String iccid = getICCID();
        final String eseeid = mWrapper.getInfo().getEseeid();
        // getICCID reads preferences and returns empty when the feature is unsupported; in that
        // case no request is made and -1 is reported.
        if (TextUtils.isEmpty(iccid)) {
            if (listener != null) {
                listener.onCommandResult(eseeid, -1, 0);
            }
            return;
        }

        // Within the window the listener gets 0, the same code as a successful refresh.
        if (SystemClock.uptimeMillis() - mGetPackListTime <= MILLISECOND_INTERVAL_OF_GET_FLOW) {
            if (listener != null) {
                listener.onCommandResult(eseeid, 0, 0);
            }
            return;
        }


        final BaseIOTController iotController = OpenAPIManager.getInstance().getIOTController();
        iotController.getPackageList(iccid, eseeid, PackageListInfo.class, new JAResultListener<Integer, PackageListInfo>() {
            @Override
            public void onResultBack(Integer code, PackageListInfo packageListInfo, IOException e) {
                List<PackageListInfo.DataBean> list0 = new ArrayList<>();
                List<PackageListInfo.DataBean> list1 = new ArrayList<>();
                List<PackageListInfo.DataBean> list2 = new ArrayList<>();

                // When the request itself fails (a code other than 1 or no body), the listener is
                // not called.
                if (code == 1 && packageListInfo != null) {
                    if ("200".equals(packageListInfo.getAck()) && packageListInfo.getData() != null) {
                        mGetPackListTime = SystemClock.uptimeMillis();

                        // On success the previous map is cleared and refilled, so getPackList sees
                        // only the latest response.
                        if (mPackList != null) {
                            mPackList.clear();
                        } else {
                            mPackList = new SparseArray<>(3);
                        }

                        for (PackageListInfo.DataBean dataBean : packageListInfo.getData()) {
                            // Packages are grouped by status 0, 1 and 2; any other status is
                            // dropped.
                            switch (dataBean.getStatus()) {
                                case 0:
                                    list0.add(dataBean);
                                    break;
                                case 1:
                                    list1.add(dataBean);
                                    break;
                                case 2:
                                    list2.add(dataBean);
                                    break;
                            }
                        }

                        mPackList.put(0, list0);
                        mPackList.put(1, list1);
                        mPackList.put(2, list2);

                        if (listener != null) {
                            listener.onCommandResult(eseeid, 0, 0);
                        }
                    } else {
                        if (listener != null) {
                            listener.onCommandResult(eseeid, -1, 0);
                        }
                    }
                }
            }
        });
    }

    @Override
    public List<PackageListInfo.DataBean> getPackList(int status) {
        long packList = mGetPackListTime;
        if (mPackList != null) {
            // Returns a copy, so callers cannot change the stored list. A status outside 0..2, or
            // no successful refresh yet, gives an empty list.
            List<PackageListInfo.DataBean> list = mPackList.get(status);
            if (list == null) {
                return Collections.emptyList();
            }
            return new ArrayList<>(list);
        }
        return Collections.emptyList();
    }

    @Override
    public boolean isFactoryMode() {
        // Depends on the last traffic response, so this is false until checkMobileTraffic
        // succeeds.
        int cardStatus = getCardStatus();
        return cardStatus == 2 || cardStatus == 5; //代表着是厂库版
    }


}

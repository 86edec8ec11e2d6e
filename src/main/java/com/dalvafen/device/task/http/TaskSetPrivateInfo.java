/*
 * Builds an updated private store (device entries, convenience status entries and an order list)
 * from the setup info and uploads it with an access token. onTaskInit reads the token, setup info
 * and edit flag by position, and onTaskStart picks the edit or the add path. Edit changes the
 * matching device entry in place inside the existing store. Add turns the store into JSON, parses
 * it into a new object, and puts a new device entry, status entry and order id at the front of its
 * lists. Both paths end in setPrivateInfo, which sends the store and keeps the call handle in
 * mHttpTag so onTaskStop can cancel it.
 */
package com.dalvafen.device.task.http;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dalvafen.device.dev.DeviceSetupTag;
import com.dalvafen.device.pojo.IPSetupInfo;
import com.dalvafen.device.task.base.BaseTask;
import com.dalvafen.device.utils.LogcatUtil;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.JAHttpManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.base.BaseInfo;
import com.dalvafen.http.pojo.device.IPDeviceInfo;
import com.dalvafen.http.pojo.user.ConvenientStatusInfo;
import com.dalvafen.http.pojo.user.PrivateStoreInfo;
import com.bravora.commonutils.utils.JAGson;

import java.io.IOException;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class TaskSetPrivateInfo extends BaseTask {
    private static final String TAG = "MyTaskSetPrivateInfo";

    /**
     * Chooses the edit path when true and the add path when false; stays false when the arguments
     * do not set it.
     */
    private boolean mEditMode;
    private IPSetupInfo mSetupInfo;
    private String mAccessToken;

    /**
     * Handle returned by setPrivateStore for the pending upload; 0 means no upload is in flight.
     */
    private long mHttpTag;

    public TaskSetPrivateInfo(Context context, DeviceSetupTag setupTag, int taskId) {
        super(context, setupTag, taskId);
    }

    @Override
    protected boolean onTaskInit(Object... args) {
        // Arguments are positional: [0] token, [1] setup info, [2] edit flag. A failed cast or a
        // short array is caught, and the fields set before it keep their values. For example, a
        // two-element array sets the token and setup info, then fails on args[2], so mEditMode
        // stays false and init still succeeds.
        if (args != null) {
            try {
                mAccessToken = (String) args[0];
                mSetupInfo = (IPSetupInfo) args[1];
                mEditMode = (boolean) args[2];
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Only missing setup info fails init; a null token is not checked.
        if (mSetupInfo == null) {
            return false;
        }
        return true;
    }

    @Override
    protected void onTaskStart() {
        if (mEditMode) {
            editPrivateInfo();
        } else {
            addPrivateInfo();
        }
    }

    @Override
    protected void onTaskStop() {
        // Asks the HTTP manager to drop the pending call, then resets the tag so a second stop
        // does nothing.
        if (mHttpTag != 0) {
            JAHttpManager.getInstance().removeCall(mHttpTag);
            mHttpTag = 0;
        }
    }

    private void editPrivateInfo() {
        //查找编辑目标设备
        PrivateStoreInfo rawPrivateInfo = mSetupInfo.getPrivateInfo();
        // Editing needs an existing store and device list; if either is missing, it reports an
        // error with no result info.
        if (rawPrivateInfo == null) {
            requestError(null);
            return;
        }
        List<IPDeviceInfo> rawIpDeviceInfoList = rawPrivateInfo.getIpList();
        if (rawIpDeviceInfoList == null) {
            requestError(null);
            return;
        }
        //查找该科蓝云中当前绑定的设备
        IPDeviceInfo targetIPDeviceInfo = null;
        // First entry whose device_id equals the setup's device id wins.
        for (IPDeviceInfo origin: rawIpDeviceInfoList) {
            if (origin.getDevice_id().equals(mSetupInfo.getDeviceId())) {
                targetIPDeviceInfo = origin;
                break;
            }
        }
        boolean found = null != targetIPDeviceInfo;
        if (found) {
            //有该设备，更新信息
            targetIPDeviceInfo.setEseeid(mSetupInfo.getIpAddr());
            targetIPDeviceInfo.setPort(mSetupInfo.getPort());
            targetIPDeviceInfo.setNickname(mSetupInfo.getDeviceNick());
            targetIPDeviceInfo.setChannel_count(mSetupInfo.getChannelCount());
            targetIPDeviceInfo.setDevicetype(mSetupInfo.getDeviceType());
            targetIPDeviceInfo.setVerify("");
            if (null != mSetupInfo.getDeviceUser()) {
                targetIPDeviceInfo.setUser(mSetupInfo.getDeviceUser());
            }
            if (null != mSetupInfo.getDevicePassword()) {
                targetIPDeviceInfo.setPwd(mSetupInfo.getDevicePassword());
            }
            setPrivateInfo(rawPrivateInfo);
        } else {
            //设备信息已经不存在，则返回错误
            requestError(null);
        }
    }

    private void addPrivateInfo() {
        //创建当前绑定的IPC设备信息
        IPDeviceInfo ipDeviceInfo = new IPDeviceInfo();
        // The new id is the current time in milliseconds written as decimal digits. The same id
        // links the device entry, its status entry and its order entry.
        ipDeviceInfo.setDevice_id(System.currentTimeMillis()+"");
        ipDeviceInfo.setEseeid(mSetupInfo.getIpAddr());
        ipDeviceInfo.setUser(mSetupInfo.getDeviceUser());
        ipDeviceInfo.setPwd(mSetupInfo.getDevicePassword());
        ipDeviceInfo.setPort(mSetupInfo.getPort());
        ipDeviceInfo.setNickname(mSetupInfo.getDeviceNick());
        ipDeviceInfo.setDevicetype(mSetupInfo.getDeviceType());
        ipDeviceInfo.setChannel_count(mSetupInfo.getChannelCount());
        ipDeviceInfo.setVerify("");

        //创建当前绑定的IPC设备的便利性状态信息
        ConvenientStatusInfo convenientStatusInfo = new ConvenientStatusInfo();
        convenientStatusInfo.setDevice_id(ipDeviceInfo.getDevice_id());
        convenientStatusInfo.setAtHomeStatus(0);
        //将新的IPC设备信息添加进科蓝云存储结构中
        PrivateStoreInfo rawPrivateInfo = (mSetupInfo.getPrivateInfo());
        if (rawPrivateInfo != null) {
            // If serialisation gives an empty string or "{}", the store counts as empty and an
            // error is reported; otherwise the JSON is parsed into a separate object that takes
            // the additions.
            String privateInfo = convertInfo2Json(rawPrivateInfo);
            if (TextUtils.isEmpty(privateInfo) || privateInfo.equals("{}")) {
                //原科蓝云存储信息为空，返回错误
                requestError(null);
            } else {
                //原科蓝云数据不为null
                //解析原科蓝云数据
                try {
                    // Any exception from parsing or editing the lists is caught below and reported
                    // as an error.
                    PrivateStoreInfo newPrivateInfo = JAGson.getInstance().fromJson(privateInfo, PrivateStoreInfo.class);
                    List<IPDeviceInfo> ipDeviceInfoList = newPrivateInfo.getIpList();
                    if (ipDeviceInfoList != null) {
                        //存在设备信息
                        ipDeviceInfoList.add(0, ipDeviceInfo);
                    } else {
                        //不存在设备信息，则新建
                        ipDeviceInfoList = new ArrayList<>();
                        ipDeviceInfoList.add(ipDeviceInfo);
                        newPrivateInfo.setIpList(ipDeviceInfoList);
                    }
                    List<ConvenientStatusInfo> convenientStatusInfoList = newPrivateInfo.getConvenient();
                    if (convenientStatusInfoList != null) {
                        convenientStatusInfoList.add(0, convenientStatusInfo);
                    } else {
                        convenientStatusInfoList = new ArrayList<>();
                        convenientStatusInfoList.add(convenientStatusInfo);
                        newPrivateInfo.setConvenient(convenientStatusInfoList);
                    }

                    List<Object> orderList = newPrivateInfo.getOrder();
                    if (orderList != null) {
                        orderList.add(0, ipDeviceInfo.getDevice_id());
                    } else {
                        orderList = new ArrayList<>();
                        orderList.add(ipDeviceInfo.getDevice_id());
                        newPrivateInfo.setOrder(orderList);
                    }
                    setPrivateInfo(newPrivateInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                    requestError(null);
                }
            }
        } else {
            requestError(null);
        }
    }

    private void setPrivateInfo(PrivateStoreInfo privateStoreInfo) {
        String privateInfo = convertInfo2Json(privateStoreInfo);
        // An empty or "{}" result returns without sending and without calling any of the request
        // methods, so the task reports no outcome here.
        if (TextUtils.isEmpty(privateInfo) || privateInfo.equals("{}")) {
            return;
        }
        mHttpTag = OpenAPIManager.getInstance().getDeviceController()
                .setPrivateStore(mAccessToken, privateInfo, BaseInfo.class, new JAResultListener<Integer, BaseInfo>() {
                    @Override
                    public void onResultBack(Integer result, BaseInfo resultInfo, IOException e) {
                        // The call has finished, so the tag is cleared first; results that arrive
                        // after the task stopped running are dropped.
                        mHttpTag = 0;
                        if (!mIsRunning) return;
                        // Result 1 means success, and -1 is reported as a timeout carrying the
                        // IOException if there is one, or the response info if not. Any other code
                        // is reported as an error carrying the response info.
                        if (result == 1) {
                            //上传成功
                            requestComplete(null, true);
                        } else if (result == -1){
                            if (e != null) {
                                requestTimeout(e, false);
                            } else {
                                requestTimeout(resultInfo, false);
                            }
                        } else {
                            requestError(resultInfo);
                        }
                    }
                });
    }

    private String convertInfo2Json(PrivateStoreInfo info) {
        // Protected, static and transient fields are left out of the JSON; public, private and
        // package-private fields are written.
        Gson gson = new GsonBuilder().excludeFieldsWithModifiers(Modifier.PROTECTED, Modifier.STATIC, Modifier.TRANSIENT).create();
        String data = null;
        try {
            data = gson.toJson(info);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
            try {
                data = gson.toJson(info);
            } catch (Exception e1) {
            }
        }
        LogcatUtil.d(TAG, "convertInfo2Json: data = " + data);
        return data;
    }
}

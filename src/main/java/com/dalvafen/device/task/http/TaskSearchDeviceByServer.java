/*
 * Resolves a device from a QR session on the server, then confirms it in the account's device list
 * and fills the setup info from the matching entry. queryQrDevice sends the session, and a
 * successful answer stores the returned eseeId and calls getDeviceList. The device list it returns
 * is searched by searchOnServer. Both requests share mHttpTag, which each callback clears, so
 * onTaskStop cancels whichever request is in flight. Failures and unconfirmed results are reported
 * through requestTimeout with mDelayTime, and search progress goes through updateState.
 */
package com.dalvafen.device.task.http;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.dalvafen.device.dev.DeviceSetupTag;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.dalvafen.device.pojo.DeviceTempListInfo;
import com.dalvafen.device.task.TaskStateHelper;
import com.dalvafen.device.task.base.BaseTask;
import com.dalvafen.device.utils.LogcatUtil;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.JAHttpManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.device.DeviceInfo;
import com.dalvafen.http.pojo.device.DeviceListInfo;
import com.dalvafen.http.pojo.device.DeviceQueryInfo;

import java.io.IOException;
import java.util.List;

public class TaskSearchDeviceByServer extends BaseTask {

    private static final String TAG = "MyTaskSearchDeviceByServe";

    private String mAccessToken;
    private DeviceSetupInfo mSetupInfo;
    /**
     * Value passed to every requestTimeout call in this task. It is 5000 unless a third init
     * parameter overrides it, and once set it is kept across runs.
     */
    private long mDelayTime = 5000;

    private long mHttpTag;

    public TaskSearchDeviceByServer(@NonNull Context context, DeviceSetupTag eseeId, int taskId) {
        super(context, eseeId, taskId);
    }

    @Override
    protected boolean onTaskInit(Object... params) {
        try {
            if (null != params) {
                mAccessToken = (String) params[0];
                mSetupInfo = (DeviceSetupInfo) params[1];
                // The third parameter is optional. If present, it must be a boxed Long, because an
                // Integer fails the cast, is printed, and leaves the earlier delay in place.
                if (params.length > 2) {
                    mDelayTime = (long) params[2];
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns true even when no setup info was given.
        return true;
    }

    @Override
    protected void onTaskStart() {
        //解析qr_session结果
        queryQrDevice();
    }

    @Override
    protected void onTaskStop() {
        if (mHttpTag > 0) {
            JAHttpManager.getInstance().removeCall(mHttpTag);
            mHttpTag = 0;
        }
        // The running flag is cleared here as well, so callbacks that arrive after stop return
        // early.
        mIsRunning = false;
    }

    //解析qr_session
    private void queryQrDevice() {
        // With no QR session there is nothing to query, so the task ends in an error at once.
        if (TextUtils.isEmpty(mSetupInfo.getQrSession())) {
            requestError(null);
            return;
        }
        mHttpTag = OpenAPIManager.getInstance().getDeviceController().queryQrDevice(mSetupInfo.getQrSession(), mAccessToken,
                DeviceQueryInfo.class, new JAResultListener<Integer, DeviceQueryInfo>() {
                    @Override
                    public void onResultBack(Integer integer, DeviceQueryInfo deviceQueryInfo, IOException e) {
                        mHttpTag = 0;
                        if (!mIsRunning) return;
                        LogcatUtil.d(TAG, "queryQrDevice: integer = [" + integer + "], " + "deviceQueryInfo = " +
                                "[" + deviceQueryInfo + "]");
                        // Success needs result 1 and a body. A body whose success flag is false is
                        // reported as a timeout with no payload. Any other result marks FAILED, or
                        // NO_NETWORK for an UnknownHostException, and also times out.
                        if (integer == 1 && deviceQueryInfo != null) {
                            LogcatUtil.d(TAG, "queryQrDevice: eseeId = [" + deviceQueryInfo.getEseeid() + "]," +
                                    " success = [" + deviceQueryInfo.isSuccess() + "]");
                            if (deviceQueryInfo.isSuccess()) {
                                mSetupInfo.setEseeId(deviceQueryInfo.getEseeid());
                                getDeviceList();
                            } else {
                                requestTimeout(null, mDelayTime);
                            }
                        } else {
                            updateState(TaskStateHelper.SEARCH.FAILED);
                            if (e != null) {
                                if (e.toString().contains("UnknownHostException")) {
                                    updateState(TaskStateHelper.COMMON.NO_NETWORK);
                                }
                                requestTimeout(e, mDelayTime);
                            } else {
                                requestTimeout(null, mDelayTime);
                            }
                        }
                    }
                });
    }


    //获取设备列表
    private void getDeviceList() {
        if (getState() == TaskStateHelper.COMMON.DEFAULT) {
            updateState(TaskStateHelper.SEARCH.NONE_LIST);
        }
        LogcatUtil.d(TAG, "getDeviceList() 获取设备列表中...");
        // Passes true and false in the positions where the device-list task passes its noSetupInfo
        // and mForceLocal values.
        mHttpTag = OpenAPIManager.getInstance().getDeviceController().getDeviceListV3(mAccessToken, null, 1, true, false,
                DeviceListInfo.class,
                new JAResultListener<Integer, DeviceListInfo>() {
                    @Override
                    public void onResultBack(Integer integer, DeviceListInfo deviceListInfo, IOException e) {
                        LogcatUtil.d(TAG, "onResultBack() called with: integer = [" + integer + "], deviceListInfo = [" + deviceListInfo + "]", false);
                        mHttpTag = 0;
                        if (!mIsRunning) return;
                        // Only result 1 counts as success here. The other branches mirror the QR
                        // query's handling but carry the list response.
                        if (integer == 1) {//获取成功
                            updateState(TaskStateHelper.COMMON.DEFAULT);
                            searchOnServer(deviceListInfo);
                        } else if (integer == -1) {//网络无法访问或者超时
                            updateState(TaskStateHelper.SEARCH.FAILED);
                            if (e != null) {
                                if (e.toString().contains("UnknownHostException")) {
                                    updateState(TaskStateHelper.COMMON.NO_NETWORK);
                                }
                                requestTimeout(e, mDelayTime);
                            } else {
                                requestTimeout(deviceListInfo, mDelayTime);
                            }
                        } else {
                            updateState(TaskStateHelper.SEARCH.ERROR);
                            requestError(deviceListInfo);
                        }
                    }
                });
    }

    private void searchOnServer(DeviceListInfo deviceListInfo) {
        DeviceTempListInfo tempListInfo = mSetupInfo.getDeviceList();
        if (tempListInfo == null) {
            tempListInfo = new DeviceTempListInfo();
        }
        // The match is looked up first. The list is then stored in the setup info with the current
        // time whether or not the device is found.
        DeviceInfo monopoly = isEseeIdExist(deviceListInfo.getList(), mSetupInfo.getEseeId());
        tempListInfo.setGotTime(System.currentTimeMillis());
        tempListInfo.setCount(deviceListInfo.getCount());
        tempListInfo.setList(deviceListInfo.getList());
        mSetupInfo.setDeviceList(tempListInfo);
        if (monopoly != null) {
            LogcatUtil.d(TAG, "monopoly = " + monopoly.getMonopoly()
                    + ", nick_name = " + monopoly.getNickname());
            // Password, nickname and user are copied only when non-empty, so existing values in
            // the setup info survive blank fields, while the device id is always copied. The
            // password is copied exactly as received, with no derivation.
            if (!TextUtils.isEmpty(monopoly.getDevice_password())) {
                mSetupInfo.setDevicePassword(monopoly.getDevice_password());
            }
            if (!TextUtils.isEmpty(monopoly.getNickname())) {
                mSetupInfo.setDeviceNick(monopoly.getNickname());
            }
            if (!TextUtils.isEmpty(monopoly.getDevice_user())) {
                mSetupInfo.setDeviceUser(monopoly.getDevice_user());
            }
            mSetupInfo.setlDeviceId(monopoly.getDevice_id());
            updateState(TaskStateHelper.SEARCH.FOUND);
            requestComplete(mSetupInfo, true);
        } else {
            updateState(TaskStateHelper.SEARCH.NOT_FOUND);
            requestTimeout(deviceListInfo, mDelayTime);
        }
    }

    //查找设备列表是否含有对应eseeId
    private DeviceInfo isEseeIdExist(List<DeviceInfo> deviceInfos, String eseeId) {
        // Returns the first entry whose eseeid equals the given one, or null for a null list or
        // when nothing matches.
        if (null != deviceInfos) {
            for (DeviceInfo info : deviceInfos) {
                if (info.getEseeid().equals(eseeId)) {
                    return info;
                }
            }
        }
        return null;
    }
}

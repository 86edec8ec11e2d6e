/*
 * Fetches the account's device list, either from the server or, when forced, from the local
 * DeviceListManager, and can look up one device in it. The server path requests the main list,
 * then appends the temporary device list. It then either completes with the merged list or, when a
 * DeviceSetupInfo was given, stores the list in it and searches for the setup's eseeId. Search
 * progress is pushed through updateState at each step. Only the first request's tag is kept in
 * mHttpTag, so onTaskStop can cancel that call alone.
 */
package com.dalvafen.device.task.http;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.dalvafen.bussiness.utils.DeviceTool;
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
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class TaskRequestDeviceList extends BaseTask {
    private static final String TAG = "MyTaskRequestDeviceList";

    private String mAccessToken;
    private DeviceSetupInfo mSetupInfo;
    /**
     * When true, onTaskStart builds the list from DeviceListManager without any network call.
     */
    private boolean mForceLocal;

    private long mHttpTag;

    public TaskRequestDeviceList(Context context, DeviceSetupTag tag, int taskId) throws IllegalArgumentException {
        super(context, tag, taskId);
    }

    @Override
    protected boolean onTaskInit(Object... params) {
        // Init always succeeds, even with no params. With a two-element array, the cast of
        // params[2] throws after the token and setup info are already set, so mForceLocal keeps
        // its previous value, which is false on a new task.
        try {
            if (null != params) {
                mAccessToken = (String) params[0];
                mSetupInfo = (DeviceSetupInfo) params[1];
                mForceLocal = (boolean) params[2];
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    protected void onTaskStart() {
        //server
        if (mForceLocal) {
            getDeviceList2();
        } else {
            getDeviceList();
        }
    }

    @Override
    protected void onTaskStop() {
        if (mHttpTag > 0) {
            JAHttpManager.getInstance().removeCall(mHttpTag);
            mHttpTag = 0;
        }
    }

    @Override
    protected void onTaskTimeout() {
        super.onTaskTimeout();
    }

    //从服务器请求设备列表
    private void getDeviceList() {
        // A null setup info is passed to the list request as a flag. It also later makes the task
        // complete with the full list instead of searching it.
        boolean noSetupInfo = (mSetupInfo == null);
        // The state moves to NONE_LIST only from DEFAULT, so a state set by an earlier attempt is
        // kept.
        if (getState() == TaskStateHelper.COMMON.DEFAULT) {
            updateState(TaskStateHelper.SEARCH.NONE_LIST);
        }
        LogcatUtil.d(TAG, "getDeviceList() 获取设备列表中...");
        mHttpTag = OpenAPIManager.getInstance().getDeviceController().getDeviceListV3(mAccessToken, null, 1, noSetupInfo,
                mForceLocal, DeviceListInfo.class,
                new JAResultListener<Integer, DeviceListInfo>() {
                    @Override
                    public void onResultBack(Integer integer, DeviceListInfo deviceListInfo, IOException e) {
                        LogcatUtil.d(TAG, "onResultBack() called with: integer = [" + integer + "], " +
                                "deviceListInfo = [" + deviceListInfo + "]", false);
                        mHttpTag = 0;
                        if (!mIsRunning) return;
                        // Results 1 and 2 both count as success and lead to the temp list merge.
                        // Result -1 marks FAILED, switched to NO_NETWORK when the exception text
                        // names UnknownHostException, then calls requestTimeout with 4000. Any
                        // other code marks ERROR.
                        if (integer == 1 || integer == 2) {
                            updateState(TaskStateHelper.COMMON.DEFAULT);
                            getTempDeviceList(deviceListInfo);
                        } else if (integer == -1) {//网络无法访问或者超时
                            updateState(TaskStateHelper.SEARCH.FAILED);
                            if (e != null) {
                                if (e.toString().contains("UnknownHostException")) {
                                    updateState(TaskStateHelper.COMMON.NO_NETWORK);
                                }
                                requestTimeout(e, 4000);
                            } else {
                                requestTimeout(deviceListInfo, 4000);
                            }
                        } else {
                            updateState(TaskStateHelper.SEARCH.ERROR);
                            requestError(deviceListInfo);
                        }
                    }
                });
    }

    //本地映射
    private void getDeviceList2() {
        LogcatUtil.d(TAG, "getDeviceList() 获取设备列表中...");
        // The manager is created on first use with this task's context. Each wrapper contributes
        // its DeviceInfo and the count is set to the number collected, so three wrappers give a
        // list of three with count 3. The task completes synchronously and does no search.
        if(DeviceListManager.getDefault() == null) {
            DeviceListManager.initialize(mContext);
        }
        List<DeviceWrapper> list = DeviceListManager.getDefault().getList();
        List<DeviceInfo> infos = new ArrayList<>();
        for(int i = 0; i < list.size(); i++){
            infos.add(list.get(i).getInfo());
        }
        DeviceListInfo info = new DeviceListInfo();
        info.setList(infos);
        info.setCount(infos.size());
        requestComplete(info, true);
    }

    //获取临时设备列表
    private void getTempDeviceList(@NonNull final DeviceListInfo tempDeviceListInfo) {
        // The result code is ignored. Whatever list arrives is appended in place to the main list
        // and its count added, so counts 5 and 2 give 7. With no list, the main list is used
        // unchanged. This call's tag is not stored in mHttpTag.
        OpenAPIManager.getInstance().getDeviceController().getTempDeviceList(mAccessToken, null, DeviceListInfo.class,
                new JAResultListener<Integer, DeviceListInfo>() {
                    @Override
                    public void onResultBack(Integer integer, DeviceListInfo deviceListInfo, IOException e) {
                        if (!mIsRunning) return;
                        if (null != deviceListInfo && null != deviceListInfo.getList()) {
                            tempDeviceListInfo.getList().addAll(deviceListInfo.getList());
                            tempDeviceListInfo.setCount(tempDeviceListInfo.getCount() + deviceListInfo.getCount());
                        }
                        if (mSetupInfo != null) {
                            searchOnServer(tempDeviceListInfo);
                        } else {
                            requestComplete(tempDeviceListInfo, true);
                        }
                    }
                });
    }

    //在服务器的设备列表中查找
    private void searchOnServer(DeviceListInfo deviceListInfo) {
        // A snapshot of the list, stamped with the current time, is saved into the setup info
        // before searching, so it is kept even when the device is not found.
        DeviceTempListInfo tempListInfo = mSetupInfo.getDeviceList();
        if (tempListInfo == null) {
            tempListInfo = new DeviceTempListInfo();
        }
        tempListInfo.setGotTime(System.currentTimeMillis());
        tempListInfo.setCount(deviceListInfo.getCount());
        tempListInfo.setList(deviceListInfo.getList());
        mSetupInfo.setDeviceList(tempListInfo);

        // When the device is found with a non-empty server password, the setup's password is set
        // to the value DeviceTool.calcDevicePassword derives from the eseeId and that password. A
        // missing device marks NOT_FOUND and reports a timeout carrying the list.
        DeviceInfo monopoly = isEseeIdExist(deviceListInfo.getList(), mSetupInfo.getEseeId());
        if (monopoly != null) {
            if (!TextUtils.isEmpty(monopoly.getDevice_password())) {
                String password = DeviceTool.calcDevicePassword(mSetupInfo.getEseeId(),
                        monopoly.getDevice_password());
                mSetupInfo.setDevicePassword(password);
                LogcatUtil.d(TAG, "monopoly password set");
            }
            updateState(TaskStateHelper.SEARCH.FOUND);
            requestComplete(mSetupInfo, true);
        } else {
            updateState(TaskStateHelper.SEARCH.NOT_FOUND);
            requestTimeout(deviceListInfo, 4000);
        }
    }

    //判断该设备是否存在服务器列表中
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

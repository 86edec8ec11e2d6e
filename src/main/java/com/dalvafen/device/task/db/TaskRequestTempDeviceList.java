/*
 * Fetches the temporary device list for an account and finishes with its first entry: onTaskInit
 * takes an access token and an account user from the arguments, onTaskStart sends the list request
 * with them, and the reply callback ends in either requestComplete or requestError.
 */
package com.dalvafen.device.task.db;

import android.content.Context;
import android.support.annotation.NonNull;

import com.dalvafen.device.dev.DeviceSetupTag;
import com.dalvafen.device.task.base.BaseTask;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.device.DeviceInfo;
import com.dalvafen.http.pojo.device.DeviceListInfo;

import java.io.IOException;

/**
 * 设备添加-获取临时设备列表任务
 *
 */
public class TaskRequestTempDeviceList extends BaseTask {

    private String mAccessToken;
    private String mAccountUser;

    public TaskRequestTempDeviceList(@NonNull Context context, DeviceSetupTag tag, int type) {
        super(context, tag, type);
    }

    @Override
    protected boolean onTaskInit(Object... obj) {
        try {
            mAccessToken = (String) obj[0];
            // With only one argument this line throws, the catch swallows it, and mAccountUser
            // stays null.
            mAccountUser = (String) obj[1];
        } catch (Exception e) {

        }
        // Passes when at least one of the two strings is set; for example, the arguments ("tok")
        // give token "tok" and user null, and init returns true.
        return !(mAccessToken == null && mAccountUser == null);
    }

    @Override
    protected void onTaskStart() {
        getTempDeviceList();
    }

    @Override
    protected void onTaskStop() {

    }

    private void getTempDeviceList() {
        OpenAPIManager.getInstance().getDeviceController().getTempDeviceList(mAccessToken,
                mAccountUser, DeviceListInfo.class, new JAResultListener<Integer, DeviceListInfo>() {
                    @Override
                    public void onResultBack(Integer code, DeviceListInfo data, IOException e) {
                        // The list is read only once code is 1, since && stops at a failed first
                        // test; the first device in it becomes the task's result.
                        if (code == 1 && !data.getList().isEmpty()) {// 成功
                            // Assumes a successful reply carries a non-null list; an empty list
                            // goes to requestError.
                            DeviceInfo info = data.getList().get(0);
                            requestComplete(info, true);
                        } else {
                            requestError(null);
                        }
                    }
                });
    }
}

/*
 * Deletes a temporary device on the server by its ID: onTaskInit reads and checks the ID from the
 * task arguments, onTaskStart sends the delete request, and the reply callback finishes the task.
 */
package com.dalvafen.device.task.db;

import android.content.Context;
import android.support.annotation.NonNull;

import com.dalvafen.device.dev.DeviceSetupTag;
import com.dalvafen.device.task.base.BaseTask;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.base.BaseInfo;

import java.io.IOException;

/**
 * 设备添加-删除临时设备任务
 *
 */
public class TaskDeleteTempDevice extends BaseTask {
    private long mDeviceId; //临时设备ID

    public TaskDeleteTempDevice(@NonNull Context context, DeviceSetupTag tag, int type) {
        super(context, tag, type);
    }

    @Override
    protected boolean onTaskInit(Object... obj) {
        try {
            // Unboxes a Long argument; a missing argument or any other type throws, the catch
            // swallows it, and mDeviceId keeps its prior value (0 on a fresh task), so init fails.
            mDeviceId = (long) obj[0];
        } catch (Exception e) {

        }
        return mDeviceId > 0;
    }

    @Override
    protected void onTaskStart() {
        deleteTempDevice();
    }

    @Override
    protected void onTaskStop() {

    }

    private void deleteTempDevice() {
        OpenAPIManager.getInstance().getDeviceController().deleteDevice(null, mDeviceId, true,
                BaseInfo.class, new JAResultListener<Integer, BaseInfo>() {
                    @Override
                    public void onResultBack(Integer code, BaseInfo data, IOException e) {
                        // Completes with a null result whatever code, body or exception comes
                        // back.
                        requestComplete(null, true);
                    }
                });
    }
}

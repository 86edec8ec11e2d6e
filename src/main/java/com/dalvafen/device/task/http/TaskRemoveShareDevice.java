/*
 * Removes a shared device on the server with a single request and reports its result. onTaskInit
 * requires a non-empty access token and a DeviceSetupInfo. onTaskStart sends the delete request
 * using the setup's share id. onTaskStop cancels that request only while mHttpTag is non-zero, and
 * the callback clears the tag as soon as a response arrives.
 */
package com.dalvafen.device.task.http;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.dalvafen.device.dev.DeviceSetupTag;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.dalvafen.device.task.base.BaseTask;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.JAHttpManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.base.BaseInfo;

import java.io.IOException;

public class TaskRemoveShareDevice extends BaseTask {
    private DeviceSetupInfo mSetupInfo;
    private String mAccessToken;

    /**
     * Tag of the pending delete call. 0 means no call is outstanding.
     */
    private long mHttpTag;

    public TaskRemoveShareDevice(@NonNull Context context, DeviceSetupTag eseeId, int taskId) {
        super(context, eseeId, taskId);
    }

    @Override
    protected boolean onTaskInit(Object... params) {
        try {
            if (null != params) {
                mAccessToken = (String) params[0];
                mSetupInfo = (DeviceSetupInfo) params[1];
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return !(TextUtils.isEmpty(mAccessToken) || mSetupInfo == null);
    }

    @Override
    protected void onTaskStart() {
        //删除设备
        removeDevice();
    }

    @Override
    protected void onTaskStop() {
        if (mHttpTag != 0) {
            JAHttpManager.getInstance().removeCall(mHttpTag);
            mHttpTag = 0;
        }
    }

    private void removeDevice() {
        // The constant 2 is passed to deleteDevice as given. Result 1 completes with no payload.
        // Result -1 reports a timeout carrying the exception if there is one, and otherwise the
        // response. Any other code is an error.
        mHttpTag = OpenAPIManager.getInstance().getShareController().deleteDevice(mAccessToken,
                mSetupInfo.getShareId(), 2, BaseInfo.class,
                new JAResultListener<Integer, BaseInfo>() {
                    @Override
                    public void onResultBack(Integer integer, BaseInfo deviceInfo, IOException e) {
                        // The tag is cleared before the running check, so even a late response
                        // leaves no stale tag for onTaskStop to cancel.
                        mHttpTag = 0;
                        if (!mIsRunning) return;
                        if (integer == 1) {
                            requestComplete(null, true);
                        } else if (integer == -1) {
                            if (e != null) {
                                requestTimeout(e, true);
                            }else {
                                requestTimeout(deviceInfo, true);
                            }
                        } else {
                            requestError(deviceInfo);
                        }
                    }
                });
    }
}

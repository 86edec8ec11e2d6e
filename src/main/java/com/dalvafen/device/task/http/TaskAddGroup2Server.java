package com.dalvafen.device.task.http;

import android.content.Context;
import android.support.annotation.NonNull;

import com.dalvafen.device.dev.DeviceSetupTag;
import com.dalvafen.device.pojo.GroupSetupInfo;
import com.dalvafen.device.task.base.BaseTask;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.JAHttpManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.base.BaseInfo;

import java.io.IOException;

/**
 * Creates a group on the server from a name and a camera id JSON. The group name is passed for
 * both name arguments.
 */
public class TaskAddGroup2Server extends BaseTask {

    private long mHttpTag;
    private GroupSetupInfo mSetupInfo;
    private String mAccessToken;

    public TaskAddGroup2Server(@NonNull Context context, DeviceSetupTag tag, int mode) {
        super(context, tag, mode);
    }

    @Override
    protected boolean onTaskInit(Object... params) {
        try {
            if (params != null) {
                // Expects an access token and then a GroupSetupInfo. A short array or wrong type
                // is caught, and init then fails.
                mAccessToken = (String) params[0];
                mSetupInfo = (GroupSetupInfo) params[1];
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mSetupInfo != null;
    }

    @Override
    protected void onTaskStart() {
        addGroup2Server();
    }

    @Override
    protected void onTaskStop() {
        if (mHttpTag > 0L) {
            JAHttpManager.getInstance().removeCall(mHttpTag);
            mHttpTag = 0L;
        }
    }

    private void addGroup2Server() {
        mHttpTag = OpenAPIManager.getInstance().getDeviceController().
                addGroup(mAccessToken,
                        mSetupInfo.getGroupName(),
                        mSetupInfo.getGroupName(),
                        mSetupInfo.getCameraIdJson(),
                        BaseInfo.class,
                        new JAResultListener<Integer, BaseInfo>() {
                            @Override
                            public void onResultBack(Integer code, BaseInfo data, IOException exception) {
                                // Clearing the tag stops onTaskStop from cancelling a call that
                                // has already returned.
                                mHttpTag = 0L;

                                if (!mIsRunning) {
                                    return;
                                }
                                if (code == 1) {
                                    requestComplete(data, true);
                                } else if (code == -1) {
                                    if (exception != null) {
                                        // Unlike adding a device, a group timeout passes a 4000 ms
                                        // delay.
                                        requestTimeout(exception, 4000L);
                                    } else {
                                        requestTimeout(data, 4000L);
                                    }
                                } else {
                                    requestError(data);
                                }
                            }
                        });
    }
}

/*
 * Loads the user's device group list from the server with the access token given at init. The
 * pending call's handle is kept in mHttpTag so onTaskStop can cancel it. The callback clears the
 * handle and ignores results once the task has stopped running.
 */
package com.dalvafen.device.task.http;

import android.content.Context;
import android.support.annotation.NonNull;

import com.dalvafen.device.dev.DeviceSetupTag;
import com.dalvafen.device.task.base.BaseTask;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.JAHttpManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.device.DeviceGroupListInfo;

import java.io.IOException;

public class TaskGetGroupList extends BaseTask {

    private String mAccessToken;
    private boolean mForceLocal;
    private long mHttpTag;

    public TaskGetGroupList(@NonNull Context context, DeviceSetupTag tag, int callbackCode){
        super(context, tag, callbackCode);
    }

    @Override
    protected boolean onTaskInit(Object... params) {
        try {
            if(params != null) {
                mAccessToken = (String) params[0];
                mForceLocal = (boolean) params[1];
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // Init always succeeds: missing or mistyped arguments are caught, and the task then runs
        // with whatever fields were set, such as a null token.
        return true;
    }

    @Override
    protected void onTaskStart() {
        getGroupList();
    }

    @Override
    protected void onTaskStop() {
        if (mHttpTag > 0){
            JAHttpManager.getInstance().removeCall(mHttpTag);
            mHttpTag = 0;
        }
    }

    private void getGroupList(){
        mHttpTag = OpenAPIManager.getInstance().getDeviceController().getGroupList(mAccessToken,
                false, false, DeviceGroupListInfo.class, new JAResultListener<Integer, DeviceGroupListInfo>() {
            @Override
            public void onResultBack(Integer code, DeviceGroupListInfo groupInfo, IOException e) {
                mHttpTag = 0;
                if (!mIsRunning){
                    return;
                }

                // Codes 1 and 2 both count as success and pass the group info on as the result,
                // even when it is null.
                if (code == 1 || code == 2){
                    requestComplete(groupInfo, true);
                } else if (code == -1){
                    if (e != null) {
                        // Timeouts carry the exception when present, otherwise the body, together
                        // with 4000L.
                        requestTimeout(e, 4000L);
                    } else {
                        requestTimeout(groupInfo, 4000L);
                    }
                } else {
                    requestError(groupInfo);
                }
            }
        });
    }
}

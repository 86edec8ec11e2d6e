/*
 * Looks up the Tutk id bound to the device's esee id on the server and records it in the setup
 * info. Progress is reported through state updates as well as the task result. The handle in
 * mHttpTag lets onTaskStop cancel the request. The callback clears the handle and returns without
 * any state change once the task has stopped running.
 */
package com.dalvafen.device.task.http;

import android.content.Context;
import android.text.TextUtils;

import com.dalvafen.device.dev.DeviceSetupTag;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.dalvafen.device.task.TaskStateHelper;
import com.dalvafen.device.task.base.BaseTask;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.JAHttpManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.device.DeviceInfo;

import java.io.IOException;

public class TaskGetTutkBond extends BaseTask {

    private DeviceSetupInfo mSetupInfo;
    private long mHttpTag;

    public TaskGetTutkBond(Context context, DeviceSetupTag setupTag, int callbackCode){
        super(context, setupTag, callbackCode);
    }

    @Override
    protected boolean onTaskInit(Object... params) {
        try {
            if (params != null) {
                mSetupInfo = (DeviceSetupInfo) params[0];
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return mSetupInfo != null;
    }

    @Override
    protected void onTaskStart() {
        getTutkBond();
    }

    @Override
    protected void onTaskStop() {
        if (mHttpTag > 0){
            JAHttpManager.getInstance().removeCall(mHttpTag);
            mHttpTag = 0;
        }
    }

    private void getTutkBond(){
        mHttpTag = OpenAPIManager.getInstance().getDeviceController().getSingleTutkBond(mSetupInfo.getEseeId(),
                DeviceInfo.class, new JAResultListener<Integer, DeviceInfo>() {
                    @Override
                    public void onResultBack(Integer code, DeviceInfo info, IOException e) {
                        mHttpTag = 0;
                        if (!mIsRunning){
                            return;
                        }

                        // The state is reset to DEFAULT before each outcome-specific state is set.
                        updateState(TaskStateHelper.COMMON.DEFAULT);
                        if (code == 1 && info != null) {
                            // A successful response sets REQUEST_OK_BUT_NONE when the id is empty
                            // or null and REQUEST_OK_BUT_GOT otherwise; the id is stored either
                            // way and the task completes.
                            updateState(TextUtils.isEmpty(info.getTutkid()) ?
                                    TaskStateHelper.SEVER.REQUEST_OK_BUT_NONE :
                                    TaskStateHelper.SEVER.REQUEST_OK_BUT_GOT);
                            mSetupInfo.setTutkIdBond(info.getTutkid());
                            requestComplete(mSetupInfo, true);
                        } else if (code == -1) {
                            // A -1 code first marks REQUEST_FAILED, then NO_NETWORK when the
                            // exception text contains UnknownHostException, before a timeout with
                            // 4000L is reported.
                            updateState(TaskStateHelper.SEVER.REQUEST_FAILED);
                            if (e != null) {
                                if (e.toString().contains("UnknownHostException")) { // 网络未连接
                                    updateState(TaskStateHelper.COMMON.NO_NETWORK);
                                }
                                requestTimeout(e, 4000L);
                            } else {
                                requestTimeout(info, 4000L);
                            }
                        } else {
                            // Any other code, or code 1 with a null body, is treated as a server
                            // error.
                            updateState(TaskStateHelper.SEVER.REQUEST_ERROR);
                            requestError(info);
                        }
                    }
                });
    }

}

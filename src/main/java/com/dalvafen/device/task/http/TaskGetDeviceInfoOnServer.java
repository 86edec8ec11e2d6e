/*
 * Fetches the device's static details from the server by its esee id and copies serial, channel
 * count and device type into the setup info. onTaskStart sends the request and keeps its handle in
 * mHttpTag so onTaskStop can cancel it. The callback clears the handle and does nothing once the
 * task is no longer running. Code 1 completes, -1 reports a timeout and any other code reports an
 * error.
 */
package com.dalvafen.device.task.http;

import android.content.Context;
import android.text.TextUtils;

import com.dalvafen.device.dev.DeviceSetupTag;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.dalvafen.device.task.base.BaseTask;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.JAHttpManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.device.DeviceStaticInfo;

import java.io.IOException;

/**
 * 功能:向服务器获取设备详细信息
 */
public class TaskGetDeviceInfoOnServer extends BaseTask {

    private DeviceSetupInfo mSetupInfo;
    private long mHttpTag;

    public TaskGetDeviceInfoOnServer(Context context, DeviceSetupTag setupTag, int callbackCode){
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

        // Init succeeds only when a setup info is held; a failed cast of the first argument is
        // caught rather than thrown.
        return mSetupInfo != null;
    }

    @Override
    protected void onTaskStart() {
        // A null listener selects the built-in handling of the result below.
        getDeviceInfo(null);
    }

    @Override
    protected void onTaskStop() {
        // Cancels only a pending call and resets the handle, so a second stop does nothing.
        if (mHttpTag > 0){
            JAHttpManager.getInstance().removeCall(mHttpTag);
            mHttpTag = 0;
        }
    }

    private void getDeviceInfo(final JAResultListener<Integer, DeviceStaticInfo> outResultListener){
        mHttpTag = OpenAPIManager.getInstance().getDeviceController().getDeviceInfo(mSetupInfo.getEseeId(),
                DeviceStaticInfo.class, new JAResultListener<Integer, DeviceStaticInfo>() {
            @Override
            public void onResultBack(Integer code, DeviceStaticInfo info, IOException e) {
                mHttpTag = 0;
                if (!mIsRunning){
                    return;
                }
                //如果outResultListener存在，则该回调行为交由外界处理
                if(outResultListener != null){
                    outResultListener.onResultBack(code, info, e);
                    return;
                }

                if (code == 1 && info != null){
                    // With isLocalAPI set, fields are copied only when the response carries a
                    // non-empty serial; either way the task completes.
                    if(DeviceSetupInfo.isLocalAPI){
                        if (!TextUtils.isEmpty(info.getSn())){
                            mSetupInfo.setSerialId(info.getSn());
                            mSetupInfo.setChannelCount(info.getChannel_count());
                            mSetupInfo.setDeviceType(info.getDevicetype());
                        }
                    } else {
                        mSetupInfo.setSerialId(info.getSn());
                        mSetupInfo.setChannelCount(info.getChannel_count());
                        mSetupInfo.setDeviceType(info.getDevicetype());
                    }
                    requestComplete(mSetupInfo, true);
                } else if (code == -1){
                    // The timeout carries the exception when present, otherwise the response body.
                    if (e != null) {
                        requestTimeout(e, true);
                    } else {
                        requestTimeout(info, true);
                    }
                } else {
                    requestError(info);
                }
            }
        });
    }

}

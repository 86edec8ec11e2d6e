/*
 * Updates the device record on the server with the setup info's credentials, nickname, device
 * type, channel count and serial; a MONOPOLY setup sends null user and password. On success the
 * task completes with a null result. Then, for devices whose third-party channel is "2", it also
 * renames the device through ThirdServiceManager. That call's callbacks do nothing, so its outcome
 * never changes the task result. mHttpTag holds the pending call for cancellation in onTaskStop.
 */
package com.dalvafen.device.task.http;

import android.content.Context;

import com.dalvafen.bussiness.thirdService.ThirdServiceManager;
import com.dalvafen.bussiness.thirdService.listener.BindDeviceCallback;
import com.dalvafen.device.dev.DeviceSetupTag;
import com.dalvafen.device.dev.DeviceSetupType;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.dalvafen.device.task.base.BaseTask;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.JAHttpManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.base.BaseInfo;
import com.dalvafen.http.pojo.device.ThirdDeviceInfo;

import java.io.IOException;

/**
 * 功能: 向服务器修改设备信息
 */
public class TaskModifyDeviceOnServer extends BaseTask {

    private static final String TAG = "MyTaskAddDevice2Server";

    private String mAccessToken;
    private DeviceSetupInfo mSetupInfo;
    private long mHttpTag;


    public TaskModifyDeviceOnServer(Context context, DeviceSetupTag setupTag, int callbackCode) {
        super(context, setupTag, callbackCode);
    }

    @Override
    protected boolean onTaskInit(Object... params) {
        try {
            if (params != null) {
                mAccessToken = (String)params[0];
                mSetupInfo = (DeviceSetupInfo) params[1];
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // Init succeeds when the second argument is a setup info; the token is not checked.
        return mSetupInfo != null;
    }

    @Override
    protected void onTaskStart() {
        modifyDevice2Server();
    }

    @Override
    protected void onTaskStop() {
        if (mHttpTag > 0){
            JAHttpManager.getInstance().removeCall(mHttpTag);
            mHttpTag = 0;
        }
    }

    @Override
    protected void onTaskTimeout() {
        super.onTaskTimeout();
    }

    /**
     * 向服务端修改该设备信息
     */
    private void modifyDevice2Server(){
        String user = mSetupInfo.getDeviceUser();
        String pwd = mSetupInfo.getDevicePassword();
        // MONOPOLY setups send null credentials instead of the stored ones.
        if (mSetupInfo.getType() == DeviceSetupType.MONOPOLY) {
            user = null;
            pwd = null;
        }
        mHttpTag = OpenAPIManager.getInstance().getDeviceController().modifyDevice(mAccessToken,
                mSetupInfo.getlDeviceId(), null,user, pwd,
                mSetupInfo.getDeviceNick(), mSetupInfo.getDeviceType(), mSetupInfo.getChannelCount(),
                mSetupInfo.getSerialId(),false,
                BaseInfo.class, new JAResultListener<Integer, BaseInfo>() {
            @Override
            public void onResultBack(Integer code, BaseInfo httpBaseInfo, IOException e) {
                // The handle is cleared before the running check, so a later stop does not try to
                // cancel a finished call.
                mHttpTag = 0;
                if (!mIsRunning){
                    return;
                }

                if (code == 1){
                    // Completion is reported before the third-party rename starts, so the task
                    // result does not wait on it.
                    requestComplete(null, true);
                    ThirdDeviceInfo deviceInfo = mSetupInfo.getThirdDeviceInfo();
                    // Only third-party channel "2" gets the nickname pushed; other devices finish
                    // with the server update alone.
                    if(deviceInfo!=null && deviceInfo.getThirdChannel().equals("2")){
                        ThirdServiceManager.getInstance().setNickName(deviceInfo.getThirdDeviceId(), mSetupInfo.getDeviceNick(), new BindDeviceCallback() {
                            @Override
                            public void onResponseSuccess(int code, String msg) {

                            }

                            @Override
                            public void onResponseFail(int code, String msg) {

                            }

                            @Override
                            public void onFailure() {

                            }
                        });
                    }
                } else if (code == -1){
                    // Timeouts carry the exception when present, otherwise the response body.
                    if (e != null) {
                        requestTimeout(e, true);
                    } else {
                        requestTimeout(httpBaseInfo, true);
                    }
                } else {
                    // Any code other than 1 or -1 is an error carrying the response body.
                    requestError(httpBaseInfo);
                }
            }
        });
    }
}

package com.dalvafen.device.task.http;

import android.content.Context;

import com.dalvafen.bussiness.thirdService.ThirdServiceManager;
import com.dalvafen.bussiness.thirdService.listener.BindDeviceCallback;
import com.dalvafen.device.dev.DeviceSetupTag;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.dalvafen.device.task.base.BaseTask;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.JAHttpManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.device.DeviceInfo;
import com.dalvafen.http.pojo.device.ThirdDeviceInfo;

import java.io.IOException;

public class TaskAddDevice2Server extends BaseTask {
    private static final String TAG = "MyTaskAddDevice2Server";

    private long mHttpTag;
    private DeviceSetupInfo mSetupInfo;
    private String mAccessToken;

    public TaskAddDevice2Server(Context context, DeviceSetupTag tag, int mode) {
        super(context, tag, mode);
    }

    @Override
    protected boolean onTaskInit(Object... params) {
        try {
            if (params != null) {
                mAccessToken = (String) params[0];
                mSetupInfo = (DeviceSetupInfo) params[1];
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mSetupInfo != null;
    }

    @Override
    protected void onTaskStart() {
        addDevice2Server();
    }

    @Override
    protected void onTaskStop() {
        if (mHttpTag > 0L) {
            JAHttpManager.getInstance().removeCall(mHttpTag);
            mHttpTag = 0L;
        }
    }

    @Override
    protected void onTaskTimeout() {
        super.onTaskTimeout();
    }

    private void addDevice2Server() {
        String tutkId = mSetupInfo.getEseeId();
        int deviceType = mSetupInfo.getDeviceType();
        int channels = mSetupInfo.getChannelCount();
        // With the cloud API, type and channel count are sent as 0 unless the TUTK id equals the
        // esee id.
        if (!DeviceSetupInfo.isLocalAPI) {
            //云API情况下直接将type和channelcount设置为0
            if (mSetupInfo.getTutkId() != null && mSetupInfo.getTutkId().equals(tutkId)){
                // TUTK id matches the esee id: keep type and channel count
            }else{
                deviceType = 0;
                channels = 0;
            }
        }
        mHttpTag = OpenAPIManager.getInstance().getDeviceController().
                addDevice(mAccessToken,
                        mSetupInfo.getEseeId(),
                        mSetupInfo.getTutkId(),
                        mSetupInfo.getDeviceUser(),
                        mSetupInfo.getDevicePassword(),
                        mSetupInfo.getDeviceNick(),
                        deviceType,
                        channels,
                        mSetupInfo.getDetail(),
                        mSetupInfo.getSerialId(), DeviceInfo.class, new JAResultListener<Integer, DeviceInfo>() {
                            @Override
                            public void onResultBack(Integer code, DeviceInfo baseInfo, IOException exception) {
                                // The tag is cleared first so a later stop does not try to cancel
                                // a call that has already finished.
                                mHttpTag = 0L;

                                if (!mIsRunning) {
                                    return;
                                }
                                if (code == 1) {
                                    // The task completes before the nickname sync starts. The sync
                                    // result is ignored, so a failure there never affects the
                                    // task.
                                    requestComplete(null, true);

                                    // Sync the nickname to the third-party service for channel "2"
                                    ThirdDeviceInfo info = mSetupInfo.getThirdDeviceInfo();
                                    // getThirdChannel must not be null when third info exists; a
                                    // null value would throw here.
                                    if (info != null && info.getThirdChannel().equals("2")){
                                        ThirdServiceManager.getInstance().setNickName(info.getThirdDeviceId(), mSetupInfo.getDeviceNick(), new BindDeviceCallback() {
                                            @Override
                                            public void onResponseSuccess(int errno, String errdesc) {
                                                //成功了不管
                                            }

                                            @Override
                                            public void onResponseFail(int errno, String errdesc) {
                                                //不管
                                            }

                                            @Override
                                            public void onFailure() {
                                                //不管
                                            }
                                        });
                                    }

                                } else if (code == -1) {
                                    // Code -1 is treated as a timeout, passing the IO exception
                                    // when there is one and the response otherwise.
                                    if (exception != null) {
                                        requestTimeout(exception, false);
                                    } else {
                                        requestTimeout(baseInfo, false);
                                    }
                                } else {
                                    requestError(baseInfo);
                                }
                            }
                        });
    }

}

/*
 * Loads the account's private store info, attaches it to the setup info and completes with the
 * setup info. Arguments are the token, the setup info and the forceLocal flag, in that order.
 * mHttpTag holds the pending call so onTaskStop can cancel it. The callback clears the handle and
 * drops results after the task has stopped.
 */
package com.dalvafen.device.task.http;

import android.content.Context;

import com.dalvafen.device.dev.DeviceSetupTag;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.dalvafen.device.task.base.BaseTask;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.JAHttpManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.user.PrivateStoreInfo;

import java.io.IOException;
import java.util.ArrayList;

public class TaskGetPrivateInfo extends BaseTask {

    private static final String TAG = "MyTaskGetPrivateInfo";

    private String mAccessToken;
    private DeviceSetupInfo mSetupInfo;
    private long mHttpTag;
    private boolean mForceLocal;

    public TaskGetPrivateInfo( Context context, DeviceSetupTag setupTag, int callbackCode) {
        super(context, setupTag, callbackCode);
    }

    @Override
    protected boolean onTaskInit(Object... params) {
        try {
            if(params != null) {
                // Fields are assigned in order until a cast or index fails. For example, with only
                // two arguments the token and setup info are set, mForceLocal stays false, and
                // init still succeeds.
                mAccessToken = (String) params[0];
                mSetupInfo = (DeviceSetupInfo) params[1];
                mForceLocal = (boolean) params[2];
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return mSetupInfo != null;
    }

    @Override
    protected void onTaskStart() {
        getPrivateInfo();
    }

    @Override
    protected void onTaskStop() {
        // Any non-zero handle counts as pending here.
        if(mHttpTag != 0){
            JAHttpManager.getInstance().removeCall(mHttpTag);
            mHttpTag = 0;
        }
    }

    private void getPrivateInfo(){
        mHttpTag = OpenAPIManager.getInstance().getDeviceController().getPrivateStore(mAccessToken, mForceLocal, PrivateStoreInfo.class, new JAResultListener<Integer, PrivateStoreInfo>(){

            @Override
            public void onResultBack(Integer integer, PrivateStoreInfo privateStoreInfo, IOException e) {
                mHttpTag = 0;
                if (!mIsRunning){
                    return;
                }

                // Codes 1 and 2 are both treated as success.
                if(integer == 1 || integer == 2) {
                    if (privateStoreInfo != null && privateStoreInfo.getIpList() != null){
                        mSetupInfo.setPrivateInfo(privateStoreInfo);
                    } else {
                        // Normalises the result so the setup info always receives a non-null
                        // object with a non-null IP list, even when the response had neither.
                        if (privateStoreInfo == null){
                            privateStoreInfo = new PrivateStoreInfo();
                        }
                        if (privateStoreInfo.getIpList() == null){
                            privateStoreInfo.setIpList(new ArrayList<>());
                        }
                        mSetupInfo.setPrivateInfo(privateStoreInfo);
                    }
                    requestComplete(mSetupInfo, true);
                } else if (integer == -1){
                    if (e != null) {
                        // Timeouts carry the exception when present, otherwise the body.
                        requestTimeout(e, false);
                    } else {
                        requestTimeout(privateStoreInfo, false);
                    }
                } else {
                    requestError(privateStoreInfo);
                }
            }
        });
    }
}

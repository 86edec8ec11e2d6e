/*
 * Binds a device through the LinkVisual SDK and then records the binding on the app backend, in
 * three chained asynchronous steps. bindDevice calls the SDK, and its success callback passes the
 * returned third-party ID to uploadDeviceThirdId. That call's success runs updateBindStatus, which
 * writes the ID and bind flag into mSetupInfo and completes with it. Failures end in a delayed
 * restart or in requestComplete with a negative code between -33 and -39. Each callback first
 * checks mIsRunning, which onTaskStop clears, so replies that arrive after a stop are dropped.
 */
package com.dalvafen.device.task.dev;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.dalvafen.bussiness.thirdService.ThirdServiceManager;
import com.dalvafen.bussiness.thirdService.listener.BindDeviceCallback;
import com.dalvafen.device.dev.DeviceSetupTag;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.dalvafen.device.task.TaskStateHelper;
import com.dalvafen.device.task.base.BaseTask;
import com.dalvafen.device.utils.LogcatUtil;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.device.DeviceThirdParamInfo;
import com.dalvafen.http.pojo.device.ThirdDeviceInfo;
import com.dalvafen.http.pojo.device.ThirdParamLinkVisual;

import java.io.IOException;

/**
 * 设备添加-LinkVisual设备绑定任务
 * <p>
 * 绑定互联设备需要两步，一是将设备ID和pk及设备名称通过SDK方法进行绑定。
 * 然后将返回的第三方ID上传至后台，并更新设备绑定状态。
 */
public class TaskBindLinkVisual extends BaseTask {
    private static final String TAG = "MyTaskBindLinkVisual";

    /**
     * Retry cap for SDK bind failures from onFailure, and from onResponseFail when mFromId is
     * true.
     */
    private static final int RETRY_MAX_COUNT = 3;
    /**
     * 5 * 1000 = 5000, the delay handed to requestRestart before each bind retry.
     */
    private static final long RETRY_DELAY = 5 * 1000;

    private DeviceSetupInfo mSetupInfo;
    /**
     * Pre-incremented before each cap check and shared by both failure callbacks; with cap 3,
     * failures one to three restart and the fourth completes. onTaskInit and onTaskStart do not
     * reset it, so the count carries across restarts.
     */
    private int mBindRetryCount;//SDK绑定失败重试次数
    /**
     * Chooses the retry cap in onResponseFail: 3 when true, 10 when false; it is set only when
     * exactly two arguments are given and otherwise stays false.
     */
    private boolean mFromId;

    public TaskBindLinkVisual(@NonNull Context context, DeviceSetupTag tag, int type) {
        super(context, tag, type);
    }

    @Override
    protected boolean onTaskInit(Object... obj) {
        // No try/catch here: an argument of the wrong type throws a ClassCastException out of
        // init.
        if (obj.length >= 1) {
            mSetupInfo = (DeviceSetupInfo) obj[0];
        }
        if (obj.length == 2) {
            mFromId = (boolean) obj[1];
        }

        ThirdDeviceInfo thirdInfo = mSetupInfo != null ? mSetupInfo.getThirdDeviceInfo() : null;
        ThirdParamLinkVisual thirdParam = null;
        if (thirdInfo != null) {
            thirdParam = thirdInfo.getThirdParam();
        }

        // Init passes only with a setup info, a non-empty eseeId and LinkVisual parameters, which
        // lets onTaskStart dereference them without null checks.
        return mSetupInfo != null && !TextUtils.isEmpty(mSetupInfo.getEseeId()) && thirdParam != null;
    }

    @Override
    protected void onTaskStart() {
        ThirdParamLinkVisual thirdParam = mSetupInfo.getThirdDeviceInfo().getThirdParam();

        bindDevice(mSetupInfo.getEseeId(), thirdParam.getProductKey(),
                thirdParam.getDeviceName());
    }

    @Override
    protected void onTaskStop() {
        // Every SDK and backend callback below returns early once this is false.
        mIsRunning = false;
    }

    /**
     * SDK绑定设备关键ID
     *
     * @param eseeId      设备ID
     * @param productKey  产品ID
     * @param deviceName  设备唯一标识码
     */
    private void bindDevice(String eseeId, String productKey, String deviceName) {
        ThirdServiceManager.getInstance().bindDevice(eseeId, productKey, deviceName, new BindDeviceCallback() {
            @Override
            public void onFailure() {
                LogcatUtil.d(TAG, "bindDevice: request failure!", true);
                if (!mIsRunning) {
                    return;
                }

                updateState(TaskStateHelper.LINKVISUAL.BIND_DEVICE_FAILED);
                // Example: the third onFailure makes the count 3, still <= 3, so the task restarts
                // after RETRY_DELAY; the fourth makes it 4 and completes with -33.
                if (++mBindRetryCount <= RETRY_MAX_COUNT) {// 重试
                    LogcatUtil.d(TAG, "bindDevice: bind retry [" + mBindRetryCount + "]", true);
                    requestRestart(RETRY_DELAY);
                } else {
                    requestComplete(-33, true);
                }
            }

            @Override
            public void onResponseSuccess(int code, String data) {
                LogcatUtil.d(TAG, "bindDevice: success! code: " + code + ", data: " + data, true);
                if (!mIsRunning) {
                    return;
                }

                updateState(TaskStateHelper.LINKVISUAL.BIND_DEVICE_SUCCESS);

                // data is the third-party ID returned by the SDK; from here the task goes on only
                // to the backend upload.
                uploadDeviceThirdId(eseeId, data);
            }

            @Override
            public void onResponseFail(int code, String msg) {
                LogcatUtil.d(TAG, "bindDevice: response failure! code: " + code + ", msg: " + msg, true);
                if (!mIsRunning) {
                    return;
                }

                updateState(TaskStateHelper.LINKVISUAL.BIND_DEVICE_FAILED);
                // Codes 2064 and 6618 end the task at once with -39 and -38, with no retry.
                if (code == 2064) {
                    requestComplete(-39, true);
                } else if (code == 6618) {
                    requestComplete(-38, true);
                } else {
                    // Any other code retries up to 3 times when mFromId is true and up to 10 times
                    // otherwise, then completes with -34.
                    if (mFromId) {
                        if (++mBindRetryCount <= RETRY_MAX_COUNT) {// 重试
                            LogcatUtil.d(TAG, "bindDevice: bind retry2 [" + mBindRetryCount + "]", true);
                            requestRestart(RETRY_DELAY);
                        } else {
                            requestComplete(-34, true);
                        }
                    } else {
                        if (++mBindRetryCount <= 10) {// 重试
                            LogcatUtil.d(TAG, "bindDevice: bind retry2 [" + mBindRetryCount + "]", true);
                            requestRestart(RETRY_DELAY);
                        } else {
                            requestComplete(-34, true);
                        }
                    }

                }
            }
        });
    }

    /**
     * 上传互联联网参数至APP后台
     */
    private void uploadDeviceThirdId(String eseeId, String thirdId) {
        OpenAPIManager.getInstance().getDeviceController().uploadDeviceThirdId(eseeId, thirdId,
                DeviceThirdParamInfo.class,
                new JAResultListener<Integer, DeviceThirdParamInfo>() {
                    @Override
                    public void onResultBack(Integer code, DeviceThirdParamInfo data, IOException e) {
                        LogcatUtil.d(TAG, "uploadDeviceThirdId[" + code + "] -- " + data + "\t" + e, true);
                        if (!mIsRunning) {
                            return;
                        }

                        boolean success = false;
                        // Success needs code 1, a non-null body and ack "200"; updateBindStatus
                        // then finishes the task, so no completion is sent here.
                        if (code == 1) {
                            if (data != null) {
                                if ("200".equals(data.getAck())) {
                                    LogcatUtil.d(TAG, "uploadDeviceThirdId: success!", true);
                                    updateBindStatus(eseeId, thirdId);
                                    success = true;
                                } else {
                                    LogcatUtil.d(TAG, "uploadDeviceThirdId: failure!(" + data.getMsg() + ")", true);
                                }
                            }
                        }
                        if (!success) {//设备设置信息上传APP后台失败
                            // A failed code, a null body or any other ack ends the task with -35.
                            updateState(TaskStateHelper.LINKVISUAL.UPLOAD_THIRD_ID_FAILED);
                            requestComplete(-35, true);
                        }
                    }
                });
    }



    /**
     * 更新设备互联SDK绑定状态
     */
    private void updateBindStatus(String eseeId, String thirdId) {
        OpenAPIManager.getInstance().getDeviceController().updateThirdBindStatus(eseeId, true,
                DeviceThirdParamInfo.class, new JAResultListener<Integer, DeviceThirdParamInfo>() {
                    @Override
                    public void onResultBack(Integer code, DeviceThirdParamInfo data, IOException e) {
                        LogcatUtil.d(TAG, "updateDeviceThirdBindStatus[" + code + "] -- " + data, true);
                        if (!mIsRunning) {
                            return;
                        }

                        boolean success = false;
                        // Same success test as the upload step; only then are the third-party ID
                        // and bind flag 1 stored on mSetupInfo, which becomes the task result.
                        if (code == 1 && data != null) {
                            if ("200".equals(data.getAck())) {
                                LogcatUtil.d(TAG, "updateDeviceThirdBindStatus: success!", true);
                                updateState(TaskStateHelper.LINKVISUAL.UPDATE_STATUS_SUCCESS);
                                mSetupInfo.getThirdDeviceInfo().setThirdDeviceId(thirdId);
                                mSetupInfo.getThirdDeviceInfo().setBind(1);
                                requestComplete(mSetupInfo, true);
                                success = true;
                            } else {
                                LogcatUtil.d(TAG, "updateDeviceThirdBindStatus: failure!(" + data.getMsg() + ")", true);
                            }
                        }
                        if (!success) {//设备互联SDK绑定状态更新失败
                            updateState(TaskStateHelper.LINKVISUAL.UPDATE_STATUS_FAILED);
                            // Completes with -36 when the status update is not confirmed.
                            requestComplete(-36, true);
                        }
                    }
                });
    }
}

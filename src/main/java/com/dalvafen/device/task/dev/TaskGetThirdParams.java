package com.dalvafen.device.task.dev;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.dalvafen.device.dev.DeviceSetupTag;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.dalvafen.device.task.TaskStateHelper;
import com.dalvafen.device.task.base.BaseTask;
import com.dalvafen.device.utils.LogcatUtil;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.base.BaseInfo;
import com.dalvafen.http.pojo.device.DeviceThirdParamInfo;
import com.dalvafen.http.pojo.device.ThirdDeviceInfo;
import com.dalvafen.http.pojo.device.ThirdParamLinkVisual;
import com.dalvafen.http.pojo.device.ThirdParamOneNet;
import com.bravora.commonutils.utils.JAGson;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tips:
 * 获取第三方设备参数
 */

public class TaskGetThirdParams extends BaseTask {
    /**
     * Retry settings are static, so values passed to onTaskInit change them for every later
     * instance of this task, not just this one.
     */
    private static final String TAG = "MyTaskGetThirdParams";

    private static int RETRY_MAX_COUNT = 3;
    private static long RETRY_DELAY = 5 * 1000;

    private DeviceSetupInfo mSetupInfo;
    private long mTaskTag;
    private int mRetryCount;

    public TaskGetThirdParams(@NonNull Context context, DeviceSetupTag tag, int mode) {
        super(context, tag, mode);
    }

    @Override
    protected boolean onTaskInit(Object... params) {
        if (params.length > 0) {
            mSetupInfo = (DeviceSetupInfo) params[0];
            if (params.length > 1) {
                // params[1] must be an Integer and params[2] a Long; any other type throws
                // ClassCastException out of onTaskInit.
                RETRY_MAX_COUNT = (int) params[1];
                if (params.length > 2) {
                    RETRY_DELAY = ((Long) params[2]).longValue();
                }
            }
        }
        // Initialisation fails unless a setup info with a non-empty esee id was passed, so
        // onTaskStart can use it without a null check.
        return mSetupInfo != null && !TextUtils.isEmpty(mSetupInfo.getEseeId());
    }

    @Override
    protected void onTaskStart() {
        getDeviceThirdParam(mSetupInfo.getEseeId());
    }

    @Override
    protected void onTaskStop() {
        mIsRunning = false;
    }

    private void getDeviceThirdParam(String eseeId) {
        final String targetId = eseeId;
        // The returned tag marks the request as pending; the callback clears it to zero so a
        // second delivery of the same result is ignored.
        mTaskTag = OpenAPIManager.getInstance().getDeviceController().
                getDeviceThirdParam(targetId, DeviceThirdParamInfo.class,
                        new JAResultListener<Integer, BaseInfo>() {
                            @Override
                            public void onResultBack(Integer code, BaseInfo baseInfo, IOException exception) {
                                // A zero tag means this result was already handled, so a duplicate
                                // callback does nothing.
                                if (mTaskTag == 0L) {
                                    return;
                                }
                                mTaskTag = 0L;
                                LogcatUtil.d(TAG, "getDeviceThirdParam[" + code + "] -- " + baseInfo, true);

                                // The tag is cleared before this check, so a result that arrives
                                // after stop is still marked as consumed.
                                if (!mIsRunning) {
                                    return;
                                }

                                if (code == 1 && baseInfo != null) {
                                    JSONObject json = null;
                                    try {
                                        // Parse failure leaves json null, which falls through to
                                        // the failed state rather than the empty-result path.
                                        json = new JSONObject(baseInfo.toString());
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    if (json != null && "200".equals(json.optString("ack"))) {
                                        JSONObject dataObj = json.optJSONObject("data");
                                        if (dataObj != null) {
                                            // optInt returns 0 when thirdChannel is absent, and 0
                                            // matches no case below, which ends with -37.
                                            int thirdChannel = dataObj.optInt("thirdChannel");
                                            JSONObject thirdParamObj = dataObj.optJSONObject("thirdParam");
                                            if (thirdParamObj != null) {
                                                updateState(TaskStateHelper.THIRD_DEVICE.REQUEST_THIRDPARAM_SUCCESS);

                                                ThirdParamLinkVisual visual = null;
                                                String thirdDeviceId = "";

                                                // Only channels 2 and 3 are recognised; any other
                                                // value leaves visual null.
                                                switch (thirdChannel) {
                                                    case 2:
                                                        visual = JAGson.getInstance().fromJson(thirdParamObj.toString(), ThirdParamLinkVisual.class);
                                                        break;
                                                    case 3:
                                                        ThirdParamOneNet oneNet = JAGson.getInstance().fromJson(thirdParamObj.toString(), ThirdParamOneNet.class);
                                                        if (oneNet != null) {
                                                            visual = new ThirdParamLinkVisual();
                                                            visual.setMasterKey(oneNet.getMasterKey());
                                                            visual.setProductKey(oneNet.getProductKey());
                                                            // Only channel 3 carries a third-party device id;
                                                            // channel 2 keeps the empty string set above.
                                                            thirdDeviceId = oneNet.getThirdDeviceId();
                                                        }
                                                        break;
                                                }
                                                if (visual == null) {
                                                    // Parameters were present but for an unknown channel
                                                    // or could not be parsed, so the task ends with -37.
                                                    requestComplete(-37, true);
                                                } else {
                                                    // An existing ThirdDeviceInfo is reused and its
                                                    // fields are overwritten; a new one is made only
                                                    // when none exists.
                                                    ThirdDeviceInfo info = mSetupInfo.getThirdDeviceInfo();
                                                    if (info == null) {
                                                        info = new ThirdDeviceInfo();
                                                    }
                                                    info.setThirdDeviceId(thirdDeviceId);
                                                    info.setThirdParam(visual);
                                                    // The channel is stored as a string, such as "2";
                                                    // TaskAddDevice2Server compares against that text.
                                                    info.setThirdChannel(thirdChannel + "");
                                                    mSetupInfo.setThirdDeviceInfo(info);
                                                    requestComplete(mSetupInfo, true);
                                                }
                                                return;
                                            }
                                        }
                                        // Request succeeded but carried no third-party parameters
                                        updateState(TaskStateHelper.THIRD_DEVICE.REQUEST_THIRDPARAM_SUCCESS_EMPTY);
                                        requestComplete(-32, true);
                                        return;
                                    }
                                }
                                updateState(TaskStateHelper.THIRD_DEVICE.REQUEST_THIRDPARAM_FAILED);
                                // Only code -1 is retried. Each retry increments mRetryCount, so
                                // with a max of 3 there are up to four requests in total. Other
                                // failure codes end at once with -32.
                                if (code == -1 &&
                                        ++mRetryCount <= RETRY_MAX_COUNT) {
                                    LogcatUtil.d(TAG, "getDeviceThirdParam failed: retry [" + mRetryCount + "]", true);
                                    requestRestart(RETRY_DELAY);
                                    return;
                                }
                                requestComplete(-32, true);
                            }
                        });
    }
}

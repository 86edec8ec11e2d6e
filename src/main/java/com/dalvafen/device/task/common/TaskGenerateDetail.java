/*
 * Builds a JSON device-detail record from the VCon info in a DeviceSetupInfo and stores it back on
 * that setup info. Init takes the setup info and an optional scene int. When the IPCam section is
 * absent, the task completes with the setup info unchanged. Otherwise it fills device, time and
 * speciality sections, serializes them with JAGson, and may override the device type based on the
 * model. It then completes with the same setup info object. Any exception while building ends in
 * requestError(null).
 */
package com.dalvafen.device.task.common;

import android.content.Context;

import com.dalvafen.device.dev.DeviceSetupTag;
import com.dalvafen.device.pojo.DeviceDetailInfo;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.dalvafen.device.pojo.VConInfo;
import com.dalvafen.device.task.TaskStateHelper;
import com.dalvafen.device.task.base.BaseTask;
import com.dalvafen.device.utils.LogcatUtil;
import com.bravora.commonutils.utils.JAGson;

/**
 * 生成设备详细信息
 */
public class TaskGenerateDetail extends BaseTask {

    private static final String TAG = "MyTaskGenerateDetail";

    private DeviceSetupInfo mSetupInfo;

    /**
     * Scene value from the optional second init parameter; 0 when not given, and only values above
     * 0 override the model-based choice.
     */
    private int mScene;

    public TaskGenerateDetail(Context context, DeviceSetupTag setupTag, int requestCode) {
        super(context, setupTag, requestCode);
    }

    @Override
    protected boolean onTaskInit(Object... params) {
        try {
            mSetupInfo = (DeviceSetupInfo) params[0];
            if (params.length > 1) {
                // A second parameter that is not an Integer throws here, but mSetupInfo is already
                // set, so init still succeeds with mScene left at 0.
                mScene = (int) params[1];
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mSetupInfo != null;
    }

    @Override
    protected void onTaskStart() {
        try {
            // Null sections in the VCon chain, or a model that fails the numeric parse below, are
            // caught here and reported as requestError(null).
            generateDeviceDetailInfo();
        } catch (Exception e) {
            requestError(null);
        }
    }

    @Override
    protected void onTaskStop() {

    }

    @Override
    protected void onTaskTimeout() {
        super.onTaskTimeout();
    }

    // PRIVATE METHOD
    private void generateDeviceDetailInfo() {
        VConInfo vConInfo = mSetupInfo.getVconInfo();
        VConInfo.IPCamClass ipCamInfo = vConInfo.getIPCam();
        if (ipCamInfo == null) {
            requestComplete(mSetupInfo, true);
            return;
        }

        // -1 means the model gave no type, and the device type on the setup info is left as it
        // was.
        int type = -1;

        // 设备信息
        DeviceDetailInfo.DeviceInfoClass deviceInfo = new DeviceDetailInfo.DeviceInfoClass();
        deviceInfo.setModel(ipCamInfo.getDeviceInfo().getModel());
        deviceInfo.setSerial(mSetupInfo.getDeviceAP().getSSID());
        // A scene passed in takes priority, and in that case type stays -1, so the device type is
        // never changed.
        if (mScene > 0) {
            deviceInfo.setScene(mScene);
        } else {

            String model = deviceInfo.getModel();
            // The order of branches matters: "PO" must be tested before "P", or a model such as
            // "PO..." would be treated as a panoramic P model.
            if (model == null || model.contains("IPCAM")) {
                // 取不到有效的model
                deviceInfo.setScene(0);
            } else if (model.startsWith("C")) {
                deviceInfo.setScene(0);
                type = 0;
            } else if (model.startsWith("PO")) {
                deviceInfo.setScene(0);
                type = 0;
            } else if (model.startsWith("P")) {
                type = 46;
                if (model.contains("720")) {
                    deviceInfo.setScene(720);
                } else {
                    // The second character of the model must be a digit. For example, "P2..."
                    // gives 2, which is even, so 360, while "P3..." gives 180. A non-digit, or a
                    // model that is only "P", throws and is caught in onTaskStart.
                    int pIndex = Integer.parseInt(model.substring(1, 2));
                    if (pIndex % 2 == 0) {
                        deviceInfo.setScene(360);
                    } else {
                        deviceInfo.setScene(180);
                    }
                }
            } else if (model.contains("F5")) {
                type = 46;
                deviceInfo.setScene(360);
            } else {
                deviceInfo.setScene(0);
            }
        }

        // 时区信息
        DeviceDetailInfo.TimeInfoClass timeInfo = new DeviceDetailInfo.TimeInfoClass();
        timeInfo.setTimeZone(ipCamInfo.getSystemOperation().getTimeSync().getTimeZone());
        timeInfo.setDaylightSavingTime(ipCamInfo.getSystemOperation().getDaylightSavingTime());

        // 设备特性信息
        DeviceDetailInfo.SpecialityClass specialInfo = new DeviceDetailInfo.SpecialityClass();
        VConInfo.LedPwm ledPwm = ipCamInfo.getLedPwm();
        if (ledPwm != null) {
            // An LedPwm is kept only if it has channel info or a non-zero channel count.
            if (ledPwm.getChannelInfo() == null && ledPwm.getChannelCount() == 0) {
                // 没有通道信息时不存储
                ledPwm = null;
            }
        }
        specialInfo.setLedPwm(ledPwm);
        // Battery and PTZ are fixed values here, not read from the device.
        specialInfo.setBattery(100);
        specialInfo.setPtz(false);

        DeviceDetailInfo detailInfo = new DeviceDetailInfo();
        detailInfo.setDeviceInfo(deviceInfo);
        detailInfo.setTimeInfo(timeInfo);
        detailInfo.setSpeciality(specialInfo);
        detailInfo.setVersion("1.0.0");

        String detailStr = JAGson.getInstance().toJson(detailInfo);
        LogcatUtil.d(TAG, "generateDeviceDetailInfo: deviceDetail = " + detailStr);
        // The state is updated after serialization succeeds but before the setup info is changed.
        updateState(TaskStateHelper.VCON.GOT);

        if(type>=0){
            // 按model重新设置当前的设备类型
            mSetupInfo.setDeviceType(type);
        }
        mSetupInfo.setDetail(detailStr);
        requestComplete(mSetupInfo, true);
    }
}

package com.dalvafen.device.task.dev;

import android.content.Context;
import android.text.TextUtils;

import com.dalvafen.bussiness.device.base.MonitorDevice;
import com.dalvafen.bussiness.device.option.OptionSessionCallback;
import com.dalvafen.bussiness.device.option.SetOptionSession;
import com.dalvafen.bussiness.utils.DeviceTool;
import com.dalvafen.device.dev.DeviceSetupTag;
import com.dalvafen.device.dev.DeviceSetupType;
import com.dalvafen.device.dev.PasswordSetupType;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.dalvafen.device.task.TaskStateHelper;
import com.dalvafen.device.task.base.BaseTask;
import com.dalvafen.device.utils.LogcatUtil;
import com.dalvafen.http.database.request.DeviceDBDataServer;
import com.dalvafen.http.pojo.device.DeviceInfo;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;

import java.util.TimeZone;

/**
 * Registers the device as a temporary list entry, then sends timezone, clock and, when one is set,
 * a new password in one session.
 */
public class TaskSetTimezone extends BaseTask {

    private static final String TAG = "MyTaskSetTimezone";

    private DeviceSetupInfo mSetupInfo;

    public TaskSetTimezone(Context context, DeviceSetupTag tag, int mode) {
        super(context, tag, mode);
    }

    @Override
    protected boolean onTaskInit(Object... params) {
        try {
            // A missing or wrongly typed first parameter is caught here, and init then fails
            // because mSetupInfo is null.
            mSetupInfo = (DeviceSetupInfo) params[0];
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mSetupInfo != null;
    }

    @Override
    protected void onTaskStart() {
        sendTimeZoneToDevice();
    }

    @Override
    protected void onTaskStop() {
        requestTimeout(mSetupInfo, false);
    }

    @Override
    protected void onTaskTimeout() {
        requestTimeout(mSetupInfo, true);
    }


    private void sendTimeZoneToDevice() {
        //第一步先将设备加入到列表中
        DeviceInfo info = new DeviceInfo();
        info.setEseeid(mSetupInfo.getEseeId());
        info.setTutkid(mSetupInfo.getTutkId());
        // The system is marked "TUTK" only when a TUTK id exists.
        info.setSystem(TextUtils.isEmpty(mSetupInfo.getTutkId()) ? "" : "TUTK");
        info.setDevice_user(mSetupInfo.getDeviceUser());
        info.setDevice_password(mSetupInfo.getDevicePassword());
        info.setVerify(DeviceDBDataServer.genDeviceVerify(System.currentTimeMillis(), info.getDevice_user(), mSetupInfo.getDevicePassword()));
        info.setChannel_count(mSetupInfo.getChannelCount());
        info.setThirdDeviceInfo(mSetupInfo.getThirdDeviceInfo());
        DeviceWrapper device = DeviceListManager.getDefault().createTemporaryDevice(info);


        //读到UTC时间以后进行自动校时
        float zone = TimeZone.getDefault().getRawOffset() / 36000 * 1.0f / 100.0f;
        int removeFloatZone = (int) zone;
        float floatRate = zone - removeFloatZone;
        // The fractional hour is converted to minutes to get an HHMM-style value. For example, 5.5
        // becomes 5*100 + 30 = 530, and -3.5 becomes -330.
        int time_zone = (removeFloatZone * 100 + (int) (floatRate * 60));
        long currentTime = System.currentTimeMillis();
        int seconds = (int) (currentTime / 1000);

        updateTimeZone(time_zone);
        String password;
        boolean isSetMonopolyPassword;
        // A random password is used only in FORCE_RANDOM mode and never for MONOPOLY setups.
        // Gateway and table NVR types also get it as the monopoly password.
        if (DeviceSetupInfo.passwordSetupType == PasswordSetupType.FORCE_RANDOM &&
                mSetupInfo.getType() != DeviceSetupType.MONOPOLY) {
            //若设置成了随机密码类型
            password = DeviceTool.getRandomPassword(mSetupInfo.getEseeId());
            // The generated password is stored as pending. It becomes the device password only
            // after the session reports success.
            mSetupInfo.setPasswordNeedToSet(password);
            isSetMonopolyPassword = mSetupInfo.getType() == DeviceSetupType.GATEWAY
                    || mSetupInfo.getType() == DeviceSetupType.TABLENVR;
        } else {
            //使用默认密码
            password = mSetupInfo.getPasswordNeedToSet();
            isSetMonopolyPassword = false;
        }
        SetOptionSession sessoion = device.getDevice().getOptions(0)
                .newSetSession()
                .setTimezone(time_zone)
                .synchronisedTime(seconds);
        if (!TextUtils.isEmpty(password)) {
            sessoion.modifyPassword(mSetupInfo.getDeviceUser(), password);
        }
        if (isSetMonopolyPassword && !TextUtils.isEmpty(password)){
            sessoion.modifyMonopolyPassword(mSetupInfo.getDeviceUser(),password);
        }
        // Callback results other than 0 and 1 change only the state to DEFAULT and do not end the
        // task.
        sessoion.usePassword()
                .closeAfterFinish()
                .addListener(new OptionSessionCallback() {
                    @Override
                    public void onSessionListener(MonitorDevice device, int resultCode, int errorCode, int responseCode) {
                        if (!mIsRunning) {
                            return;
                        }
                        updateState(TaskStateHelper.COMMON.DEFAULT);
                        if (resultCode == 0) {
                            if (mSetupInfo.getPasswordNeedToSet() != null) {
                                mSetupInfo.setDevicePassword(mSetupInfo.getPasswordNeedToSet());
                            }
                            updateState(TaskStateHelper.VCON.GOT);
                            requestComplete(mSetupInfo, true);
                        } else if (resultCode == 1) {
                            updateState(TaskStateHelper.VCON.FAILED);
                            requestError(mSetupInfo);
                        }
                    }
                })
                .commit();

        LogcatUtil.d(TAG, "sendTimeZoneToDevice: --> 设置时区timezone = " + time_zone);
        // This is the state until the device answers; commit does not wait for the answer.
        updateState(TaskStateHelper.VCON.NO_RESPONSE);
    }

    /**
     * The timezone is written only when the whole nested vcon chain exists; otherwise nothing
     * happens.
     */
    private void updateTimeZone(int time_zone) {
        if (mSetupInfo.getVconInfo() != null) {
            if (mSetupInfo.getVconInfo().getIPCam() != null) {
                if (mSetupInfo.getVconInfo().getIPCam().getSystemOperation() != null) {
                    if (mSetupInfo.getVconInfo().getIPCam().getSystemOperation().getTimeSync() != null) {
                        mSetupInfo.getVconInfo().getIPCam().getSystemOperation().getTimeSync().setTimeZone(time_zone);
                    }
                }
            }
        }
    }
}

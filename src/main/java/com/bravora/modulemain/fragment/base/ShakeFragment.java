/*
 * Turns accelerometer shakes into a device-setup flow. While the fragment is visible and shaking
 * is enabled, onSensorChanged measures the change between successive readings against a threshold
 * that adapts to the average jitter seen at rest. A qualifying shake, at most one per second, must
 * pass location, GPS and Wi-Fi checks before showForShake is called. When a device is then picked,
 * onShakeSelected walks a DeviceTaskManager through its tag sequence: doNextTask pulls the next
 * tag, doTask runs or skips it, and the manager's change, error and timeout callbacks advance,
 * retry or end the flow. mSetupInfo carries device data between steps, and success passes a
 * one-channel DeviceInfo to the subclass through onShakeConnected.
 */
package com.bravora.modulemain.fragment.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.dalvafen.bussiness.utils.DeviceTool;
import com.dalvafen.device.dev.DeviceSetupTag;
import com.dalvafen.device.dev.DeviceSetupType;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.dalvafen.device.task.DeviceTaskManager;
import com.dalvafen.http.database.request.DeviceDBDataServer;
import com.bravora.commonutils.dialog.AlertDialog;
import com.bravora.commonutils.pojo.CameraInfo;
import com.bravora.commonutils.pojo.DeviceInfo;
import com.bravora.commonutils.utils.GPSUtil;
import com.bravora.commonutils.utils.NetworkUtil;
import com.bravora.commonutils.utils.PermissionUtil;
import com.bravora.modulesrc.SrcStringManager;

import java.util.ArrayList;
import java.util.List;

public abstract class ShakeFragment extends DeviceDiscoverFragment implements SensorEventListener {

    private static final String TAG = "ShakeDiscoverFragment";

    /**
     * Non-null exactly while this fragment is registered as the accelerometer listener;
     * registerShake and unregisterShake use it as the registration flag.
     */
    private SensorManager mSensorManager;

    /**
     * Created on the first onShakeSelected and reused afterwards; while it reports running, sensor
     * events are ignored so a new shake cannot start a second flow.
     */
    private DeviceTaskManager mTaskManager;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With the count at 0, the next still sample replaces the old rest average outright in
        // calcSensitive, since sum = average × 0 + speed.
        mSampleCount = 0;
        // checkShakePermissionAndShow reads Wi-Fi state through this, so it must be set before any
        // shake arrives; the lookup goes through the application context.
        mWifiManager = (WifiManager) mContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any queued setup tasks when the fragment goes away.
        if (mTaskManager != null) {
            mTaskManager.clearTask();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visibility changes can arrive independently of onResume and onPause, so the listener
        // follows the hint as well; registerShake's null check keeps the two paths from
        // registering twice.
        if (isVisibleToUser) {
            registerShake();
        } else {
            unregisterShake();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        registerShake();
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterShake();
        // The task is stopped only when mCanReScan is true; while doNextTask has the flag cleared,
        // pausing leaves the task manager running.
        if (mCanReScan && mTaskManager != null) {
            mTaskManager.stopTask();
        }
    }

    @Override
    protected void onFocusChanged(boolean hasFocus) {
        super.onFocusChanged(hasFocus);
        if (hasFocus) {
            // Restarts the debounce window, so a shake within the first second after regaining
            // focus is ignored, because onSensorChanged needs more than 1000 ms since
            // mLastShakeTime.
            mLastShakeTime = System.currentTimeMillis();
        }
    }

    /**
     * 建立传感器连接
     */
    private void registerShake() {
        // Registers only when shaking is enabled and the page is visible, and only if not already
        // registered. Setting mLastShakeTime to now means no shake counts during the first second;
        // events arrive at the UI sampling rate.
        if (mShakeEnable && mIsVisibleToUser) {
            if (mSensorManager == null) {
                mLastShakeTime = System.currentTimeMillis();
                mSensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
                mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
            }
        }
    }

    /**
     * 取消传感器连接
     */
    private void unregisterShake() {
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(this);
            mSensorManager = null;
        }
        mLastShakeTime = 0L;
    }

    /**
     * Obtained in onCreateView; used both to test Wi-Fi and to switch it on from the prompt
     * dialog.
     */
    private WifiManager mWifiManager;

    /**
     * 检查摇一摇权限与WLAN诊断功能
     */
    private boolean checkShakePermissionAndShow() {
        // Three gates run in order, each showing a prompt and returning false: location permission
        // plus location services from API 23, then Wi-Fi on, then a one-time Wi-Fi feature hint.
        // Only when all pass is showForShake called here and true returned; onSensorChanged
        // ignores the result.
        if (!PermissionUtil.isHasLocationPermission(mContext) ||
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !GPSUtil.isEnabled(mContext))) {
            showPromptDialog(SrcStringManager.SRC_meDevice_open_GPS_tips, new AlertDialog.OnAlertDialogClickListener() {
                @Override
                public void onAlertDialogClick(View view) {
                    // One dialog covers both problems: if location services are off the user is
                    // sent to location settings, otherwise the permission is requested; a later
                    // shake re-runs the checks.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !GPSUtil.isEnabled(mContext)) {
                        // GPS未开启时跳转到定位设置
                        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                        return;
                    }
                    PermissionUtil.requestLocationPermission(mContext);
                }
            });
            return false;
        }

        if (!mWifiManager.isWifiEnabled()) {
            showPromptDialog(SrcStringManager.SRC_meDevice_need_WIFI,
                    new AlertDialog.OnAlertDialogClickListener() {
                        @Override
                        public void onAlertDialogClick(View view) {
                            // The click switches Wi-Fi on but does not resume this shake; a new
                            // shake is needed to continue.
                            mWifiManager.setWifiEnabled(true);
                        }
                    });
            return false;
        }

        // mHasPrompted limits the isWifiProEnabled / isWifiAssistantEnabled hint to one dialog per
        // fragment instance; afterwards later shakes go straight to showForShake even if the
        // feature is still on.
        if (!mHasPrompted) {
            if (NetworkUtil.isWifiProEnabled(mContext)) {
                mHasPrompted = true;
                showPromptDialog(SrcStringManager.SRC_meDevice_shake_wlan_hint,
                        true, SrcStringManager.SRC_confirm,
                        new AlertDialog.OnAlertDialogClickListener() {
                            @Override
                            public void onAlertDialogClick(View view) {
                                // The positive button opens Wi-Fi settings without continuing; any
                                // other button restores focus and proceeds to showForShake as if
                                // the hint had passed.
                                if (view.getId() == AlertDialog.POSITIVE_ID) {
                                    // 引导用户前往WLAN设置关闭WLAN诊断
                                    startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                                } else {
                                    setFocus(true);
                                    showForShake();
                                }
                            }
                        });
                return false;
            } else if (NetworkUtil.isWifiAssistantEnabled(mContext)) {
                mHasPrompted = true;
                showPromptDialog(SrcStringManager.SRC_meDevice_shake_wlanaid_hint,
                        true, SrcStringManager.SRC_confirm,
                        new AlertDialog.OnAlertDialogClickListener() {
                            @Override
                            public void onAlertDialogClick(View view) {
                                if (view.getId() == AlertDialog.POSITIVE_ID) {
                                    // 引导用户前往WLAN设置关闭WLAN助理
                                    startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                                } else {
                                    setFocus(true);
                                    showForShake();
                                }
                            }
                        });
                return false;
            }
        }

        showForShake();
        return true;
    }

    /**
     * Number of still samples folded into mAverageValue; held as a long so the Integer.MAX_VALUE
     * cap in calcSensitive can actually be exceeded.
     */
    private long mSampleCount;
    /**
     * 静止状态下的均值
     */
    private float mAverageValue;

    /**
     * 计算用于触发摇一摇的阈值，动态计算
     */
    private float calcTriggerValue() {
        // Scales the base value 18 by the rest average relative to 0.04, then clamps to 6..18.
        // Examples: average 0.02 gives 0.02 × 18 / 0.04 = 9; 0.01 gives 4.5, raised to 6; 0.05
        // gives 22.5, cut to 18. Before any still sample the average is 0 and 18 is used, so a
        // device that rests with less jitter needs a smaller movement to trigger.
        float val;

        // 基准触发值
        float triggerVal = 18;
        if (mAverageValue != 0) {
            val = (mAverageValue * triggerVal) / 0.04f;
        } else {
            // 默认第一次为基准值
            val = triggerVal;
        }

        // 限制触发值范围
        if (val < 6) {
            val = 6;
        } else if (val > 18) {
            val = 18;
        }

        return val;
    }

    /**
     * 低于该值视为静止，用于计算灵敏度均值
     */
    final private double mSensitiveValue = 0.1;
    /**
     * Time of the last accepted shake, also set on registration and on focus gain; onSensorChanged
     * needs a gap of over 1000 ms from it.
     */
    private long mLastShakeTime;
    /**
     * Previous reading per axis. These start at zero, so the first event's deltas are the raw
     * readings themselves.
     */
    private float mLastX, mLastY, mLastZ;
    // 是否已经提示过WLAN诊断
    private boolean mHasPrompted;

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() != Sensor.TYPE_ACCELEROMETER) {
            return;
        }

        // No shake is detected while a setup flow is running.
        if (mTaskManager != null && mTaskManager.isRunning()) {
            return;
        }

        long currentTime = System.currentTimeMillis();

        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        // Speed is the length of the per-axis change since the last event, not of the acceleration
        // itself; for example, deltas of 12, 9 and 0 give sqrt(144 + 81) = 15.
        float deltaX = Math.abs(x - mLastX);
        float deltaY = Math.abs(y - mLastY);
        float deltaZ = Math.abs(z - mLastZ);

        mLastX = x;
        mLastY = y;
        mLastZ = z;

        double speed = Math.sqrt(Math.pow(deltaX, 2) + Math.pow(deltaY, 2) + Math.pow(deltaZ, 2));

        Log.i(TAG, "onSensorChanged: speed = " + speed + ", x = " + deltaX + ", y = " + deltaY + ", z = " + deltaZ);

        // Changes under 0.1 count as rest and only update the average; anything larger is compared
        // with the adaptive threshold. The example speed 15 would not beat the default 18, but
        // after a rest average of 0.02 (threshold 9) it would.
        if (speed < mSensitiveValue) {
            calcSensitive(speed);
        } else {
            // 动态计算触发值
            float triggerVal = calcTriggerValue();
            if (speed > triggerVal) {
                // At most one accepted shake per second; mLastShakeTime is updated before the
                // checks, so a shake that only produces a prompt still uses up the window.
                if (currentTime - mLastShakeTime > 1000) {
                    Log.d(TAG, "onSensorChanged: shake shake shake triggerVal = " + triggerVal);
                    mLastShakeTime = currentTime;
                    checkShakePermissionAndShow();
                }
            }
        }
    }

    /**
     * 累计计算静止状态下的平均值
     */
    private void calcSensitive(double speed) {
        // Averaging stops for good once the count passes Integer.MAX_VALUE.
        if (mSampleCount > Integer.MAX_VALUE) {
            return;
        }

        // Zero marks "no samples yet", so the first still sample seeds the average; later ones
        // update a running mean. Example: average 0.02 over 4 samples plus speed 0.07 gives (0.08
        // + 0.07) / 5 = 0.03.
        if (mAverageValue == 0) {
            mAverageValue = (float) speed;
            mSampleCount = 1;
        } else {
            double sum = mAverageValue * mSampleCount;
            sum += speed;
            mSampleCount++;
            double val = sum / (mSampleCount * 1.0f);
            mAverageValue = (float) val;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    protected void onLoadingDismiss() {
        // Closing the loading view while a task runs cancels the flow and marks it as ended.
        if (mTaskManager != null && mTaskManager.isRunning()) {
            mTaskManager.stopTask();
            mCanReScan = true;
        }
    }

    /**
     * Device being set up; kept across onShakeSelected calls for the same EseeId and replaced by
     * task results in onTaskChanged.
     */
    private DeviceSetupInfo mSetupInfo;

    protected boolean mConnectWifiQ;

    @Override
    protected void onShakeSelected(DeviceSetupInfo setupInfo) {
        // A new object is taken only for a different device; picking the same EseeId again keeps
        // the existing object and whatever earlier tasks filled into it.
        if (mSetupInfo == null || !mSetupInfo.getEseeId().equals(setupInfo.getEseeId())) {
            mSetupInfo = setupInfo;
        }

        // Built once with this fragment as callback, so onTaskChanged, onTaskError and
        // onTaskTimeout below receive its results.
        if (mTaskManager == null) {
            mTaskManager = new DeviceTaskManager(mContext);
            mTaskManager.setType(DeviceSetupType.SHAKE);
            mTaskManager.setCallback(this);
        }
        // From API 29 the loading view is deferred until CONNECT_WIFI_Q succeeds in onTaskChanged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            showLoading();
        }
        // Rewinds the sequence so every selection starts from the first task.
        mTaskManager.moveToFirst();
        doNextTask();
    }

    private void doNextTask() {
        // Marks a flow in progress; onPause consults this flag, and the end handlers set it again.
        mCanReScan = false;
        DeviceSetupTag deviceSetupTag = mTaskManager.nextTask();
        if (deviceSetupTag != null) {
            // A skipped task is already marked through skipTask, so recursion moves straight on; a
            // started task resumes the chain from the manager's callbacks. When no tag is left the
            // flow ends in success.
            if (!doTask(deviceSetupTag)) {
                doNextTask();
            }
        } else {
            Log.d(TAG, "doNextTask: 所有任务执行完毕");
            shakeSetupSuccess();
        }
    }

    /**
     * 执行任务，返回false表示该任务被跳过
     * @param deviceSetupTag
     * @return
     */
    private boolean doTask(DeviceSetupTag deviceSetupTag) {
        // Each tag decides whether to skip and which params to pass; tags not listed run with null
        // params and no delay.
        boolean taskSkip = false;
        Object[] params = null;
        long delay = 0;
        switch (deviceSetupTag) {
            case GET_DEVICE_INFO: {
                boolean isCps = DeviceTool.isConnectOnIPC(mContext);
                // Skipped when the channel count is already known or DeviceTool reports a
                // connection on an IPC.
                if (mSetupInfo.getChannelCount() != 0 || isCps) {
                    Log.d(TAG, "跳过" + deviceSetupTag);
                    taskSkip = true;
                    break;
                }
                params = new Object[]{mSetupInfo};
                break;
            }
            case CONNECT_DEVICE_AP: {
                // Skipped on API 29 and above; the timeout handlers use CONNECT_WIFI_Q in its
                // place on those versions.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    taskSkip = true;
                    break;
                }
                params = new Object[]{mSetupInfo, true};
                break;
            }
            case CONNECT_WIFI_Q: {
                params = new Object[]{mSetupInfo, false};
                break;
            }
            case GET_DEVICE_SETUP_INFO: {
                // Always skipped here, and onTaskTimeout treats a timeout of this tag as success.
                Log.d(TAG, "已获取远程配置信息，跳过" + deviceSetupTag);
                taskSkip = true;
                break;
            }
            case SEARCH_DEVICE_1: {
                // The one-second delay is passed to the task manager's doTask along with the
                // params.
                params = new Object[]{mSetupInfo, true, false, false};
                // 延迟1s执行搜索
                delay = 1000;
                break;
            }
            case CONNECT_DEVICE_1: {
                params = new Object[]{mSetupInfo, true};
                break;
            }
            case GENERATE_DEVICE_DETAIL_INFO: {
                // Runs only when no detail exists yet; goToConnectWifi can clear detail, so a
                // later pass for the same device regenerates it.
                if (mSetupInfo.getDetail() == null) {
                    params = new Object[]{mSetupInfo};
                } else {
                    taskSkip = true;
                }
                break;
            }
        }

        // Each tag is either started or skipped, never both; the return value tells doNextTask
        // whether to wait for a callback.
        if (!taskSkip) {
            mTaskManager.doTask(delay, params);
        } else {
            mTaskManager.skipTask();
        }
        return !taskSkip;
    }

    @Override
    protected boolean goToConnectWifi(DeviceSetupInfo setupInfo) {
        // On failure, clears the stored detail on mSetupInfo (not on the argument) and tries once
        // more with mSetupInfo.
        if (!super.goToConnectWifi(setupInfo)) {
            mSetupInfo.setDetail(null);
            return super.goToConnectWifi(mSetupInfo);
        }
        return true;
    }

    @Override
    public boolean onTaskTimeout(DeviceSetupTag deviceSetupTag, Object source, long timeCost) {
        // Returns true when the timeout is handled here, false for cases this switch leaves alone.
        switch (deviceSetupTag) {
            case SEARCH_DEVICE_1: {
                // 未超过15s时重新连接设备热点，否则失败
                if (timeCost < 15000) {
                    ((Activity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                mTaskManager.doTask(DeviceSetupTag.CONNECT_WIFI_Q, 0, new Object[]{mSetupInfo, false});
                            } else {
                                mTaskManager.doTask(DeviceSetupTag.CONNECT_DEVICE_AP, 0, new Object[]{mSetupInfo, true});
                            }
                        }
                    });
                } else {
                    shakeSetupFailed();
                }
                return true;
            }
            case GET_DEVICE_SETUP_INFO: {
                shakeSetupSuccess();
                return true;
            }
            case CONNECT_DEVICE_1: {
                // Only timeouts after more than 38 s end this step. If the connect helper reports
                // a probable block, the connection step is redone: after 3 s from API 29, or after
                // disconnecting Wi-Fi and waiting 4 s below that. Otherwise the flow fails. At 38
                // s or less the method returns false.
                if (timeCost > 38000) {
                    if (source != null && ((DeviceSetupInfo) source).getConnectHelper().isProbablyBlocked()) {
                        Log.d(TAG, "mytask onTaskTimeout: 预连接失败，可能阻塞，断开热点，重新执行摇一摇流程");
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            mTaskManager.doTask(DeviceSetupTag.CONNECT_WIFI_Q, 3000, new Object[]{mSetupInfo, false});
                        } else {
                            // 先断Wifi然后4s后再连接
                            WifiManager wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
                            wifiManager.disconnect();
                            mTaskManager.doTask(DeviceSetupTag.CONNECT_DEVICE_AP, 4000, new Object[]{mSetupInfo, true});
                        }
                        return true;
                    }
                    shakeSetupFailed();
                    return true;
                }
                break;
            }
            case GET_DEVICE_INFO: {
                // 不等待，直接执行下一步
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        doNextTask();
                    }
                });
                return true;
            }
            case CONNECT_DEVICE_AP: {
                // Fails at 20 s or more; shorter timeouts return false.
                if (timeCost >= 20000) {
                    shakeSetupFailed();
                    return true;
                }
                break;
            }
        }
        return false;
    }

    @Override
    public void onTaskChanged(DeviceSetupTag deviceSetupTag, Object newData, boolean success) {
        // Cases fall through on purpose. SEARCH_DEVICE_1 cancels the forced Wi-Fi connection; it
        // and GET_DEVICE_SETUP_INFO and CONNECT_DEVICE_1 then adopt non-null newData as
        // mSetupInfo; every case down to GENERATE_DEVICE_DETAIL_INFO then moves to the next task
        // on success. An unsuccessful change does nothing here.
        switch (deviceSetupTag) {
            case SEARCH_DEVICE_1: {
                NetworkUtil.cancelForceWifiConnection(mContext);
            }
            case GET_DEVICE_SETUP_INFO:
            case CONNECT_DEVICE_1: {
                if (newData != null) {
                    mSetupInfo = (DeviceSetupInfo) newData;
                }
            }
            case GET_DEVICE_INFO:
            case CONNECT_DEVICE_AP:
            case GENERATE_DEVICE_DETAIL_INFO: {
                if (success) {
                    doNextTask();
                }
                break;
            }
            case CONNECT_WIFI_Q: {
                if (success) {
                    // Once the API 29 Wi-Fi step succeeds, the connection is forced onto Wi-Fi and
                    // the deferred loading view is shown before continuing; SEARCH_DEVICE_1 later
                    // cancels the forcing.
                    NetworkUtil.forceWifiConnection(mContext);
                    showLoading();
                    doNextTask();
                }
                break;
            }
            default: {
                super.onTaskChanged(deviceSetupTag, newData, success);
            }
        }
    }

    @Override
    public void onTaskError(DeviceSetupTag deviceSetupTag, Object newData) {
        switch (deviceSetupTag) {
            // Errors in these two steps are not fatal; the chain moves on.
            case GET_DEVICE_INFO:
            case GENERATE_DEVICE_DETAIL_INFO: {
                doNextTask();
                break;
            }
            case CONNECT_DEVICE_AP: {
                if (newData != null) {
                    // Only error -22 ends the flow; other codes continue with the next task, and
                    // null newData does nothing here.
                    if ((Integer) newData == -22) {
                        shakeSetupFailed();
                    } else {
                        doNextTask();
                    }
                }
                break;
            }
            case CONNECT_WIFI_Q: {
                // Only -31 fails; other CONNECT_WIFI_Q errors get no action here.
                if (newData instanceof Integer && (int) newData == -31) {
                    shakeSetupFailed();
                }
                break;
            }
            case SEARCH_DEVICE_1:
            case CONNECT_DEVICE_1: {
                // Search and connection errors end the flow.
                shakeSetupFailed();
                break;
            }
            default: {
                super.onTaskError(deviceSetupTag, newData);
            }
        }

    }

    /**
     * 摇一摇失败提示
     */
    private void shakeSetupFailed() {
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Posted through the Activity, so mContext must be an Activity. Setting mCanReScan
                // marks the flow as ended for onPause.
                dismissLoading();
                Toast.makeText(mContext, getSourceString(SrcStringManager.SRC_meDevice_shake_failure), Toast.LENGTH_SHORT).show();
                mCanReScan = true;
            }
        });
    }

    /**
     * 摇一摇成功提示
     */
    private void shakeSetupSuccess() {
        // Unlike shakeSetupFailed, this runs on the calling thread; it is reached from doNextTask
        // and from the GET_DEVICE_SETUP_INFO timeout.
        dismissLoading();
        mCanReScan = true;

        // Builds a single-channel device, named by its EseeId, from mSetupInfo, which must be
        // non-null here.
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.setDeviceEseeId(mSetupInfo.getEseeId());
        deviceInfo.setDeviceConnectKey(mSetupInfo.getConnectId());
        deviceInfo.setBaseDeviceType(DeviceInfo.BaseDeviceType.Single);
        deviceInfo.setChannelCount(1);
        deviceInfo.setDeviceName(mSetupInfo.getEseeId());
        deviceInfo.setDetail(mSetupInfo.getDetail());
        deviceInfo.setDeviceType(mSetupInfo.getDeviceType());
        deviceInfo.setSerialID(mSetupInfo.getSerialId());
        deviceInfo.setFromType(DeviceInfo.FromType.ShakeList);
        deviceInfo.setSerialID(mSetupInfo.getSerialId());
        deviceInfo.setDevicePwd(mSetupInfo.getDevicePassword());
        deviceInfo.setDeviceUser(mSetupInfo.getDeviceUser());
        // The verify value combines the current time with the device user and password through
        // genDeviceVerify and is copied to each camera.
        deviceInfo.setVerify(DeviceDBDataServer.genDeviceVerify(System.currentTimeMillis(), mSetupInfo.getDeviceUser(), mSetupInfo.getDevicePassword()));
        List<CameraInfo> cameraList = new ArrayList<>();
        // With the channel count fixed at 1, this creates exactly one camera, on channel 0.
        for (int i = 0; i < deviceInfo.getChannelCount(); i++) {
            CameraInfo cameraInfo = new CameraInfo();
            cameraInfo.setParent(deviceInfo);
            cameraInfo.setEseeid(deviceInfo.getDeviceEseeId());
            cameraInfo.setVerify(deviceInfo.getVerify());
            cameraInfo.setChannel(i);
            cameraList.add(cameraInfo);
        }
        deviceInfo.setCameraList(cameraList);
        // Hands the finished device to the subclass.
        onShakeConnected(deviceInfo);
    }

    /**
     * 摇一摇成功后的交互
     */
    protected abstract void onShakeConnected(DeviceInfo deviceInfo);
}

/*
 * Runs the device-adding setup as a sequence of tasks on the task manager inherited from
 * DeviceTaskActivity, while a circular progress bar and a timer show progress. The timer and the
 * first task start 1.5 s after init. After that, the task callbacks onTaskChanged, onTaskError and
 * onTaskTimeout decide whether to continue with doNextTask, jump to another task with doTask, or
 * open the failure page. getTaskParam supplies each task's arguments, delay and skip flag.
 * mSetupInfo is replaced by the task results, and mLookAsSucceed decides whether a global timeout
 * counts as success. Every outcome records an "AddDevice" log map on a background thread and
 * uploads it.
 */
package com.dalvafen.device.activity.wired;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.jagles.connect.JAConnector;
import com.dalvafen.device.activity.base.DeviceTaskActivity;
import com.dalvafen.device.activity.common.AddDeviceFailedActivity;
import com.dalvafen.device.activity.server.AddDeviceSuccessActivity;
import com.dalvafen.device.dev.DeviceSetupTag;
import com.dalvafen.device.dev.DeviceSetupType;
import com.dalvafen.device.dev.PasswordSetupType;
import com.dalvafen.device.dialog.AlertDialog;
import com.dalvafen.device.handler.TimerHandler;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.dalvafen.device.pojo.DeviceTempListInfo;
import com.dalvafen.device.pojo.PreConnectHelper;
import com.dalvafen.device.pojo.VConInfo;
import com.dalvafen.device.task.DeviceTaskManager;
import com.dalvafen.device.task.TaskExecParam;
import com.dalvafen.device.utils.LogcatUtil;
import com.dalvafen.device.widget.CircleProgressBar;
import com.dalvafen.http.pojo.device.DeviceListInfo;
import com.bravora.commonutils.helper.ApplicationHelper;
import com.bravora.commonutils.helper.SettingSharePreferencesManager;
import com.bravora.commonutils.thread.ThreadManager;
import com.bravora.commonutils.utils.NetworkUtil;
import com.bravora.modulemain.R;
import com.bravora.modulesrc.SrcStringManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

/**
 * 配网-等待中Activity
 */
public class ConnectWireDeviceActivity extends DeviceTaskActivity {

    /**
     * Tag used for every LogcatUtil line written by this screen.
     */
    private static final String TAG = "MyTaskConnectDevice";

    /**
     * Request code for the failure page. onActivityResult retries only when this code comes back
     * with RESULT_OK.
     */
    private static final int REQUEST_SETUP_FAILED = 128;

    @BindView(com.talrebex.zosicloud.R.layout.main_item_poi_address)
    TextView mPrompt1Tv;

    @BindView(com.talrebex.zosicloud.R.layout.main_item_popup_window_layout)
    TextView mPrompt2Tv;

    @BindView(com.talrebex.zosicloud.R.layout.main_item_preset_position)
    TextView mPrompt3Tv;

    @BindView(R.layout.device_activity_connect_qr_pair)
    TextView mCommonTitleTv;

    /**
     * May be absent from the layout, so handleValueChanged checks it for null before using it.
     */
    @Nullable
    @BindView(com.talrebex.zosicloud.R.layout.main_item_person_system_message)
    CircleProgressBar mProgressCp;

    /**
     * Set only when GET_DEVICE_SETUP_INFO, SET_TIMEZONE_FOR_DEVICE or GENERATE_DEVICE_DETAIL_INFO
     * report a non-null result. At 100% progress, success requires it to be non-null with the same
     * SSID as oldWifi. It is cleared on success.
     */
    protected DeviceSetupInfo newSetupInfo;

    /**
     * Stays -1 unless the log data holds an "AddType" entry. It is sent as "AddType" in every
     * uploaded log.
     */
    protected int addType = -1;
    /**
     * Captured in initData from the user's Wi-Fi. It is compared with newSetupInfo's SSID when
     * progress reaches 100.
     */
    private String oldWifi = "";
    private String oldPwd = "";

    @Override
    protected int getLayoutId() {
        return com.dalvafen.device.R.layout.device_activity_connect_device;
    }

    @Override
    protected void init() {
        initData();
        initTask(mSetupInfo.getType());
        initHandler();
        initView();
        initAddType();
    }

    private void initAddType() {
        Map<String, Object> logData = ApplicationHelper.getLogEventListener().getLogData();
        if (logData.containsKey("AddType")) {
            // The cast unboxes the stored value, so it must be an Integer.
            addType = (int) logData.get("AddType");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes LogcatUtil's file output after the base class teardown.
        LogcatUtil.closeFileOutput();
    }

    @Override
    public void onBackPressed() {
        // A hardware back press asks for confirmation instead of leaving the setup.
        showExitDialog();
    }

    @Override
    protected boolean onBackClicked() {
        // The toolbar back does the same, and returns true after the dialog is shown.
        showExitDialog();
        return true;
    }

    private void initData() {
        // The success and failure pages are later given this object under the same
        // "INTENT_SETUP_INFO" key.
        mSetupInfo = (DeviceSetupInfo) getIntent().getSerializableExtra("INTENT_SETUP_INFO");
        // Keeps the screen on for the whole setup.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The setup-test flag in the "test" preferences turns on initLog.
        if (new SettingSharePreferencesManager(this, "test").isDeviceSetupTestEnabled()) {
            initLog();
        }
        oldWifi = mSetupInfo.getUserWifi().getSSID();
        oldPwd = mSetupInfo.getUserWifi().getPassword();
    }

    private void initView() {
        mCommonTitleTv.setText(SrcStringManager.SRC_addDevice);
        mPrompt1Tv.setText(SrcStringManager.SRC_addDevice_connection_holdOn);
        mPrompt2Tv.setText(SrcStringManager.SRC_addDevice_guideReset_configuration);
        mPrompt3Tv.setText(SrcStringManager.SRC_addDevice_settingFail_prompt);

        // Gateways and TABLENVR devices do not show the third prompt.
        if (mSetupInfo.getType() == DeviceSetupType.GATEWAY || mSetupInfo.getType() == DeviceSetupType.TABLENVR) {
            mPrompt3Tv.setVisibility(View.GONE);
        }

        // The span is used only for its look. Its onClick is empty, and updateDrawState underlines
        // the text and sets the 50%-transparent black colour.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(true);
                ds.setColor(getResources().getColor(com.dalvafen.device.R.color.common_utils_black_50_transparent));
            }

            @Override
            public void onClick(View view) {
            }
        };

        // 底部提示文字加下划线并着色
        clickableSpan.updateDrawState(new TextPaint());
        CharSequence str = mPrompt3Tv.getText();
        SpannableStringBuilder builder = new SpannableStringBuilder(str);
        // The span covers the whole prompt, from 0 to its length. An empty text gets a zero-length
        // span.
        builder.setSpan(clickableSpan, 0, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mPrompt3Tv.setText(builder);
    }

    private void initHandler() {
        TimerHandler timerHandler = super.initTimerHandler();
        // For gateways and TABLENVR devices, a global timeout counts as success from the start,
        // and the timer's base time root is set to 500.
        if (mSetupInfo.getType() == DeviceSetupType.GATEWAY || mSetupInfo.getType() == DeviceSetupType.TABLENVR) {
            mLookAsSucceed = true;
            timerHandler.setBaseTimeRoot(500);
        }

        //延时加载
        postTimerRunnable(new Runnable() {
            @Override
            public void run() {
                // The timer starts before the first task, so the task's progress update reaches a
                // running timer.
                startTimer();
                doNextTask();
            }
        }, 1500);
    }

    /**
     * Clicking the prompt view offers the same exit confirmation as back.
     */
    @OnClick(2131493331)
    public void onPromptClicked() {
        showExitDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogcatUtil.d(TAG, "onActivityResult() called with: requestCode = [" + requestCode + "], resultCode = [" + resultCode + "]");
        // Only a confirmed return from the failure page retries. -1 is the value
        // handleValueChanged treats as resetting the bar to 0 without animation.
        if (requestCode == REQUEST_SETUP_FAILED && resultCode == RESULT_OK) {
            updateTimerValue(-1);
            handleRetry();
        }
    }

    private void genSetupInformation(DeviceSetupTag tag, boolean isCallbackAuth) {
        // Stores the manager's state code for this tag, then builds a text report from that code,
        // the task state string, the cost times and the connect helper. The report is logged and
        // kept as the setup info's test string, so the failure page receives it.
        mSetupInfo.setCode(mTaskManager.getStateCode(tag, isCallbackAuth));
        String info = "genSetupInformation: "
                + "\nsetupCode = " + mSetupInfo.getCode()
                + "\n-----------------------\n"
                + mTaskManager.getStateString(tag, isCallbackAuth)
                + "-----------------------\n"
                + mTaskManager.getCostTimeStr()
                + "-----------------------\n"
                + mSetupInfo.getConnectHelper().toString();
        mSetupInfo.setTestStr(info);
        LogcatUtil.d(TAG, info);
    }

    private void goToFailedPage(final DeviceSetupTag tag, boolean isCallbackAuth) {
        // The timer stops before the report is built, so no further timeout or progress step runs
        // behind the failure page.
        stopTimer();
        genSetupInformation(tag, isCallbackAuth);
        //直接跳转到配网失败页面
        final Intent intent = new Intent(this, AddDeviceFailedActivity.class);
        intent.putExtra("INTENT_SETUP_INFO", mSetupInfo);
        // Opened for a result so that a RESULT_OK return triggers handleRetry. The log is then
        // uploaded with result 0.
        startActivityForResult(intent, REQUEST_SETUP_FAILED);
        //上传配网日志
        handleUploadLog(0);
    }

    private void handleUploadLog(final int tmpResult) {
        if (mSetupInfo != null) {
            // Building and uploading the log runs on a ThreadManager thread, not the UI thread.
            ThreadManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    recordLogAndUpload(tmpResult);
                }
            });
        }
    }

    private void recordLogAndUpload(int result) {
        // Any exception while building or uploading the "AddDevice" map is only printed, so a
        // logging failure never stops the setup flow.
        if (mSetupInfo != null) {
            try {
                //上传配网日志
                String deviceId = mSetupInfo.getEseeId();
                String uid = mSetupInfo.getTutkId();
                String corseeVersion = mSetupInfo.getCorseeVersion();
                VConInfo vConInfo = mSetupInfo.getVconInfo();
                // Firmware is read through the IPCam and device info levels. If any level is null
                // it stays null, and the key is left out.
                String deviceFirmware = null;
                if (vConInfo != null) {
                    VConInfo.IPCamClass ipCam = vConInfo.getIPCam();
                    if (ipCam != null) {
                        VConInfo.DeviceInfoClass deviceInfo = ipCam.getDeviceInfo();
                        if (deviceInfo != null) {
                            deviceFirmware = deviceInfo.getFWVersion();
                        }
                    }
                }
                // Each task cost time is added to the map only when it is positive, so tasks that
                // never ran leave their keys out.
                long connectAPDuration = mTaskManager.getTaskCostTime(DeviceSetupTag.CONNECT_DEVICE_AP);
                long setDevPwdDuration = mTaskManager.getTaskCostTime(DeviceSetupTag.SHOW_PASSWORD_INPUT);
                long setDevInfoDuration = mTaskManager.getTaskCostTime(DeviceSetupTag.SET_TIMEZONE_FOR_DEVICE);
                long wiFiConfigDuration = mTaskManager.getTaskCostTime(DeviceSetupTag.SEND_WIFI_INFO_TO_DEVICE);

                Map<String, Object> addDeviceData = new HashMap<>();
                addDeviceData.put("DeviceID", deviceId);
                // 添加设备方式
                addDeviceData.put("AddType", addType);

                if (!TextUtils.isEmpty(corseeVersion)) {
                    addDeviceData.put("CorseeVersion", corseeVersion);
                }
                if (!TextUtils.isEmpty(uid)) {
                    addDeviceData.put("UID", uid);
                }
                if (!TextUtils.isEmpty(deviceFirmware)) {
                    addDeviceData.put("DeviceFirmware", deviceFirmware);
                }
                if (connectAPDuration > 0) {//连接AP耗时用时
                    addDeviceData.put("ConnectAPDur ", connectAPDuration);
                }
                PreConnectHelper helper = mSetupInfo.getConnectHelper();
                if (helper != null) {
                    int connectCount = helper.getConnectCount(); //连接次数
                    long connectSetupServerDuration = mTaskManager.getTaskCostTime(DeviceSetupTag.CONNECT_DEVICE_2); //连接设备耗时
                    boolean isConnectSuccess = helper.isPreConnected();//连接设备时是否预连接成功

                    // The array holds, in order, pre-connect success as 1 or 0, the
                    // CONNECT_DEVICE_2 cost time and the connect count. For example, a
                    // pre-connected device taking 3200 ms over 2 attempts gives [1, 3200, 2].
                    int connectSuccess = 0;
                    if (isConnectSuccess) {
                        connectSuccess = 1;
                    }
                    JSONArray arrConnectDev = new JSONArray();
                    arrConnectDev.put(connectSuccess); //是否连接成功
                    arrConnectDev.put(connectSetupServerDuration);
                    arrConnectDev.put(connectCount);
                    addDeviceData.put("ConnectDev ", arrConnectDev);
                }

                // A single connect code from the current setup code is reused as the first element
                // of both SetDevInfo and SetDevPwd.
                Enum connectCode = DeviceTaskManager.convertErrorInfo(mSetupInfo.getCode()).getConnectCode();
                if (setDevInfoDuration > 0) {
                    JSONArray arrSetDevInfo = new JSONArray();
                    arrSetDevInfo.put(connectCode);//返回错误码
                    arrSetDevInfo.put(setDevInfoDuration);
                    addDeviceData.put("SetDevInfo ", arrSetDevInfo);
                }
                if (setDevPwdDuration > 0) {//设置密码耗时用时
                    JSONArray arrSetDevPwd = new JSONArray();
                    arrSetDevPwd.put(connectCode);
                    arrSetDevPwd.put(setDevPwdDuration);
                    addDeviceData.put("SetDevPwd ", arrSetDevPwd);
                }
                if (wiFiConfigDuration > 0) {//发送配置wifi信息给设备回复耗时用时
                    JSONArray arrWiFiConfig = new JSONArray();
                    // The first element of WiFiConfig is always 1, and only the duration varies.
                    arrWiFiConfig.put(1);
                    arrWiFiConfig.put(wiFiConfigDuration);
                    addDeviceData.put("WiFiConfig ", arrWiFiConfig);
                }

                {//本次配网整体耗时用时 以及 配网结果成功或失败
                    JSONArray arrConfigResult = new JSONArray();
                    // Pairs the result with the manager's total cost time. goToFailedPage and both
                    // failure branches pass 0, and the success branch passes 1.
                    arrConfigResult.put(result); //0为配网失败，1为配网成功
                    arrConfigResult.put(mTaskManager.getCostTime());
                    addDeviceData.put("ConfigResult ", arrConfigResult);
                }

                ApplicationHelper.getLogEventListener().addData("AddDevice", addDeviceData);
                ApplicationHelper.getLogEventListener().uploadData();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Set true once CONNECT_DEVICE_2, SEARCH_DEVICE_ON_SERVER or SEARCH_DEVICE_2 reports a change,
     * or from the start for gateways and TABLENVR devices. It makes a global timeout count as
     * success and removes the 4 s delay before CONNECT_DEVICE_2.
     */
    private boolean mLookAsSucceed;

    @Override
    protected boolean handleTimeout(TimerHandler handler) {
        // Without a task manager there is nothing to stop, and the timeout is reported as failure.
        if (mTaskManager == null)
            return true;

        // The running task is stopped in both branches, so nothing continues after the overall
        // timeout.
        mTaskManager.stopTask();
        if (mLookAsSucceed) {
            LogcatUtil.d(TAG, "run: 配置超时，关键步骤已成功，默认为成功");
        } else {
            //延迟一秒报配置超时
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LogcatUtil.d(TAG, "run: 配置超时，失败");
                    goToFailedPage(mTaskManager.getTaskTag(), true);
                }
            }, 1000);
        }
        // Returns true when the timeout is reported as failure and false when it is treated as
        // success.
        return !mLookAsSucceed;
    }

    @Override
    protected int handleValueChanged(TimerHandler handler, int progress) {
        if (mTaskManager == null)
            return 0;

        // Progress never moves backwards. With the bar at 60, an incoming 55 returns 60 and skips
        // everything below, including the 100 check. An incoming -1 resets the bar to 0.
        if (mProgressCp != null) {
            int currentProgress = mProgressCp.getProgress();
            if (progress == -1) {
                mProgressCp.setProgressNoAnim(0);
            } else if (progress <= currentProgress) {
                return currentProgress;
            } else {
                mProgressCp.setProgress(progress);
            }
        }

        // While GET_DEVICE_SETUP_INFO runs for any type other than gateway or TABLENVR, the timer
        // is slowed. At 80 the base time root becomes 2000. At 90 it becomes 5000 with a random
        // time root of 300.
        DeviceSetupTag taskTag = mTaskManager.getTaskTag();
        //这里 网关和表昆NVR超时时间一直是500
        if (taskTag == DeviceSetupTag.GET_DEVICE_SETUP_INFO) {
            if (mSetupInfo.getType() != DeviceSetupType.GATEWAY && mSetupInfo.getType() != DeviceSetupType.TABLENVR) {
                if (progress > 85) {//服务器业务部分
                    handler.setBaseTimeRoot(5000);
                    handler.setRandomTimeRoot(300);
                } else if (progress > 70) {//P2P设备部分
                    handler.setBaseTimeRoot(2000);
                }
            }
        }

        // Reaching 100 ends the setup. The result page opens 1.5 s later, and this screen
        // finishes on success.
        if (progress == 100) {
            // The task is stopped and the setup information is built once, before the delayed
            // result check.
            LogcatUtil.d(TAG, "onValueChanged: 配置设备成功");
            mTaskManager.stopTask();
            genSetupInformation(taskTag, false);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // 如果返回的是一个新的信息，则说明全部信息更新完毕，否则说明在获取详细信息时出现问题，但由于已经在Detail中记录，因此需要校验
                    if (newSetupInfo != null && oldWifi.equals(newSetupInfo.getUserWifi().getSSID())) {
                        // Clearing it means a later 100 needs fresh detail info before it can
                        // count as success again.
                        newSetupInfo = null;
                        Intent intent = new Intent(ConnectWireDeviceActivity.this, AddDeviceSuccessActivity.class);
                        intent.putExtra("INTENT_SETUP_INFO", mSetupInfo);
                        startActivity(intent);
                        //上传配网日志
                        handleUploadLog(1);
                        finish();
                    } else {
                        Intent intent = new Intent(ConnectWireDeviceActivity.this, AddDeviceFailedActivity.class);
                        intent.putExtra("INTENT_SETUP_INFO", mSetupInfo);
                        startActivityForResult(intent, REQUEST_SETUP_FAILED);
                        //上传配网日志
                        handleUploadLog(0);
                    }
                }
            }, 1500);
        }
        // After the bar accepts the value, 0 is returned.
        return 0;
    }

    private void handleRetry() {
        // Clears the collected log data so the retry logs a fresh record.
        ApplicationHelper.getLogEventListener().resetLogData();
        DeviceSetupTag taskTag = mTaskManager.getTaskTag();
        // With no current task there is nothing to resume, and the retry is dropped.
        if (taskTag == null)
            return;

        LogcatUtil.d(TAG, "handleRetry: 准备重试 taskTag = " + taskTag);
        postTimerRunnable(new Runnable() {
            @Override
            public void run() {
                // After 2 s the timer restarts from 1 and the same task that failed runs again.
                startTimer(1);
                doTask(taskTag);
            }
        }, 2000);
    }

    @Override
    public boolean onTaskTimeout(DeviceSetupTag taskTag, Object arg1, long costTime) {
        // Returns false to keep waiting on the task. It returns true when the timeout is accepted,
        // and some cases post a follow-up task.
        boolean result = true;
        switch (taskTag) {
            case SEARCH_DEVICE_1:
                // SEARCH_DEVICE_1 keeps waiting under 15 s. For example, 9000 ms returns false,
                // while 16000 ms returns true and posts the hotspot connection, with the failure
                // page if doTask returns -1.
                if (costTime < 15000) {
                    result = false;
                    break;
                }
                postTimerRunnable(new Runnable() {
                    @Override
                    public void run() {
                        if (doTask(DeviceSetupTag.CONNECT_DEVICE_AP) == -1) {
                            goToFailedPage(DeviceSetupTag.CONNECT_DEVICE_AP, false);
                        }
                    }
                }, 0);
                break;
            case CONNECT_DEVICE_AP:
            case CONNECT_USER_WIFI:
            case WAIT_FOR_CONNECT_WIFI_AUTO:
            case SEARCH_DEVICE_ON_SERVER:
                // These tasks always keep waiting on timeout.
                result = false;
                break;
            case CONNECT_DEVICE_2:
                if (arg1 != null)
                    mSetupInfo = (DeviceSetupInfo) arg1;
                result = false;
                break;
            case GET_DEVICE_SETUP_INFO:
            case SET_TIMEZONE_FOR_DEVICE: {
                if (arg1 != null) {
                    mSetupInfo = (DeviceSetupInfo) arg1;
                }

                // Waits until twice the manager's timeout duration has passed. With a duration of
                // 8000, a cost of 12000 keeps waiting and 17000 reconnects. A duration of 0 skips
                // the wait.
                long timeoutDuration = mTaskManager.getTimeoutDuration();
                if (timeoutDuration != 0 && costTime < timeoutDuration * 2) {
                    LogcatUtil.d(TAG, "handleTimeout: P2P通道" + taskTag + "超时，重试");
                    result = false;
                    break;
                }

                //search和connect是合并的，考虑该情况会调用这两个方法
                postTimerRunnable(new Runnable() {
                    @Override
                    public void run() {
                        LogcatUtil.d(TAG, "handleTimeout: P2P通道" + taskTag + "超时，重新连接");
                        // CONNECT_DEVICE_1 is tried only when CONNECT_DEVICE_2 returns -1, and the
                        // failure page opens only when both return -1.
                        if (doTask(DeviceSetupTag.CONNECT_DEVICE_2) == -1 && doTask(DeviceSetupTag.CONNECT_DEVICE_1) == -1) {
                            goToFailedPage(DeviceSetupTag.CONNECT_DEVICE_1, false);
                        }
                    }
                }, 0);
                break;
            }
            case CONNECT_DEVICE_1:
                if (arg1 != null)
                    mSetupInfo = (DeviceSetupInfo) arg1;
                // The hotspot pre-connection timing out is not fatal, and the flow moves to the
                // next task.
                LogcatUtil.d(TAG, "handleTimeout: 热点下预连接失败，可能阻塞，直接执行下一个任务");
                postTimerRunnable(new Runnable() {
                    @Override
                    public void run() {
                        doNextTask();
                    }
                }, 0);
                break;
            case GET_DEVICE_LIST: {
                // The device list may take up to 24000 ms before the flow moves on without it.
                if (costTime < 12000 * 2) {
                    result = false;
                    break;
                }
                postTimerRunnable(new Runnable() {
                    @Override
                    public void run() {
                        doNextTask();
                    }
                }, 0);
                break;
            }

            case GET_TUTK_BOND:
                // After 24000 ms the bind timeout is accepted with no follow-up task, because it
                // runs asynchronously.
                if (costTime < 12000 * 2) {
                    result = false;
                    break;
                }
                break;
            case SEARCH_DEVICE_2:
                // Not finding the device in the search is not fatal. Any partial result is kept
                // and the flow moves on.
                LogcatUtil.d(TAG, "handleTimeout: 搜索不到设备，直接执行下一个任务");
                if (arg1 != null)
                    mSetupInfo = (DeviceSetupInfo) arg1;
                postTimerRunnable(new Runnable() {
                    @Override
                    public void run() {
                        doNextTask();
                    }
                }, 0);
                break;
            case SEND_WIFI_INFO_TO_DEVICE: {
                // A missing reply after sending the Wi-Fi details is not fatal, and the next task
                // runs.
                LogcatUtil.d(TAG, "handleTimeout: 配网接收不到回复，直接执行下一个任务");
                postTimerRunnable(new Runnable() {
                    @Override
                    public void run() {
                        doNextTask();
                    }
                }, 0);
                break;
            }
            default:
                // Other tags accept the timeout with no follow-up.
                break;
        }
        return result;
    }

    @Override
    public void onTaskChanged(DeviceSetupTag tag, Object arg1, boolean success) {
        // Each case updates shared state from arg1. When success is true, the next task runs at
        // the end. GET_TUTK_BOND returns early, so it never advances the flow.
        if (tag == null)
            return;

        switch (tag) {
            case GET_DEVICE_LIST: { //Mpass获取设备列表
                // The list is stored with the time it was received, so getTaskParam skips
                // GET_DEVICE_LIST once a list is cached.
                DeviceListInfo info = (DeviceListInfo) arg1;
                if (info != null) {
                    DeviceTempListInfo devices = mSetupInfo.getDeviceList();
                    if (devices == null)
                        devices = new DeviceTempListInfo();
                    devices.setGotTime(System.currentTimeMillis());
                    devices.setCount(info.getCount());
                    devices.setList(info.getList());
                    mSetupInfo.setDeviceList(devices);
                }
                break;
            }
            case SEARCH_DEVICE_1: {
                //数据回填
                if (arg1 != null) {
                    mSetupInfo = (DeviceSetupInfo) arg1;
                }

                //记录设备信息
                mTaskManager.setType(mSetupInfo.getType());
                break;
            }
            case GET_TUTK_BOND: {
                //异步登录不用处理
                return;
            }
            case CONNECT_DEVICE_2:
                mLookAsSucceed = true;
                break;
            case SEND_WIFI_INFO_TO_DEVICE: {
                // Once the Wi-Fi details are sent, the forced Wi-Fi connection is cancelled.
                NetworkUtil.cancelForceWifiConnection(this);
                break;
            }
            case SEARCH_DEVICE_ON_SERVER: {
                if (arg1 != null)
                    mSetupInfo = (DeviceSetupInfo) arg1;
                mLookAsSucceed = true;
                break;
            }
            case SEARCH_DEVICE_2:
                mLookAsSucceed = true;
                break;
            case GET_DEVICE_SETUP_INFO:
            case SET_TIMEZONE_FOR_DEVICE:
            case GENERATE_DEVICE_DETAIL_INFO:
                if (arg1 != null)
                    newSetupInfo = mSetupInfo = (DeviceSetupInfo) arg1;
                // If no new info has ever arrived, the setup is treated as failed here, and the
                // upload sends 0.
                if (newSetupInfo == null) {
                    LogcatUtil.d(TAG, "onValueChanged: 配置设备失败");
                    mTaskManager.stopTask();
                    genSetupInformation(tag, false);
                    final Intent intent = new Intent(ConnectWireDeviceActivity.this, AddDeviceFailedActivity.class);
                    intent.putExtra("INTENT_SETUP_INFO", mSetupInfo);
                    startActivity(intent);
                    //上传配网日志
                    handleUploadLog(0);
                    finish();
                }
                break;
            case SHOW_PASSWORD_INPUT:
                if (arg1 != null) {
                    // On success the timer paused in getTaskParam for password input resumes. On
                    // failure arg1 is passed on as an Integer error code.
                    if (success) {
                        startTimer();
                        mSetupInfo = (DeviceSetupInfo) arg1;
                    } else {
                        onTaskError(tag, arg1);
                    }
                }
                break;
            default:
                break;
        }
        // Only a successful change advances the flow.
        if (success)
            doNextTask();
    }

    @Override
    public void onTaskError(final DeviceSetupTag taskTag, Object arg1) {
        switch (taskTag) {
            case SHOW_PASSWORD_INPUT: {
                // Codes -6, -7, -21 and -23 each show their matching toast. Any other code is
                // silent and the task does not advance.
                int error = (int) arg1;
                switch (error) {
                    case -6:
                        showToast(SrcStringManager.SRC_password_tips_length);
                        break;
                    case -7:
                        showToast(SrcStringManager.SRC_login_password_without_special_charcters);
                        break;
                    case -21:
                        showToast(SrcStringManager.SRC_login_password_contains_unsupportrd_character);
                        break;
                    case -23:
                        showToast(SrcStringManager.SRC_adddevice_device_password_cannot_be_empty);
                        break;
                    default:
                        break;
                }
                break;
            }
            // These four tasks go straight to the failure page.
            case SEARCH_DEVICE_1:
            case SEARCH_DEVICE_ON_SERVER:
            case GET_DEVICE_SETUP_INFO:
            case SET_TIMEZONE_FOR_DEVICE:
                goToFailedPage(taskTag, false);
                break;
            case CHECK_NICK_EXIST:
                // A String result becomes the device nickname and the flow continues. Any other
                // result stops here.
                if (arg1 != null && arg1 instanceof String) {
                    mSetupInfo.setDeviceNick((String)arg1);
                    doNextTask();
                }
                break;
            case CONNECT_DEVICE_AP:
                // Code -22 goes to the failure page, any other code continues, and a null arg does
                // nothing.
                if (arg1 != null) {
                    int error = (int) arg1;
                    if (error == -22) {
                        goToFailedPage(taskTag, false);
                    } else {
                        doNextTask();
                    }
                }
                break;
            case WAIT_FOR_CONNECT_WIFI_AUTO:
                // Continues only with a non-null result.
                if (arg1 != null)
                    doNextTask();
                break;
            case CONNECT_USER_WIFI: {
                doNextTask();
                break;
            }
            case CONNECT_DEVICE_2:
                if (arg1 != null) {
                    int error = (int) arg1;
                    // Codes -24 and -25 go to the failure page. Code -26 runs
                    // WAIT_FOR_CONNECT_WIFI_AUTO and fails only if that doTask returns -1. Other
                    // codes do nothing.
                    switch (error) {
                        case -24:
                            goToFailedPage(taskTag, false);
                            break;
                        case -25:
                            LogcatUtil.d(TAG, "run: 配置失败，无网络连接", true);
                            goToFailedPage(taskTag, false);
                            break;
                        case -26:
                            // 等待自动连接wifi，失败则跳转失败页
                            postTimerRunnable(new Runnable() {
                                @Override
                                public void run() {
                                    if (doTask(DeviceSetupTag.WAIT_FOR_CONNECT_WIFI_AUTO) == -1) {
                                        goToFailedPage(taskTag, false);
                                    }
                                }
                            }, 0);
                            break;
                        default:
                            break;
                    }
                }
                break;
            // Continues to the next task whatever the error.
            case SEARCH_DEVICE_2: {//连接设备失败也无所谓了，直接发WIFI
                doNextTask();
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected boolean doNextTask() {
        if (mTaskManager != null) {
            int progress = mTaskManager.getProgress();
            updateTimerValue(progress);
            boolean result = super.doNextTask();
            if (!result) {
                goToFailedPage(mTaskManager.getTaskTag(), false);
            }
            return result;
        } else {
            return false;
        }
    }

    @Override
    protected void getTaskParam(DeviceSetupTag taskTag, TaskExecParam param) {
        switch (taskTag) {
            case GET_DEVICE_LIST: {
                // The access token is needed only when no list is cached.
                if (mSetupInfo.getDeviceList() == null) {
                    param.objects = new Object[1];
                    param.objects[0] = mAccessToken;
                } else {
                    LogcatUtil.d(TAG, "设备列表已获取，跳过" + taskTag);
                    param.skip = true;
                }
                break;
            }
            case SEARCH_DEVICE_1: {
                // Searches with flags true, false and false after a 1 s delay.
                param.objects = new Object[4];
                param.objects[0] = mSetupInfo;
                param.objects[1] = true;
                param.objects[2] = false;
                param.objects[3] = false;
                param.delayTime = 1000;
                break;
            }
            case GET_TUTK_BOND: {
                // Runs asynchronously after 2 s, and only while no TUTK id is known.
                param.sync = false;
                if (mSetupInfo.getTutkId() == null) {
                    param.objects = new Object[1];
                    param.objects[0] = mSetupInfo;
                    param.delayTime = 2000;
                    LogcatUtil.d(TAG, "异步执行" + taskTag, true);
                } else {
                    param.skip = true;
                }
                break;
            }
            case CONNECT_DEVICE_AP:
                param.objects = new Object[2];
                param.objects[0] = mSetupInfo;
                param.objects[1] = false;
                break;
            case WAIT_FOR_CONNECT_WIFI_AUTO: {
                LogcatUtil.d(TAG, "等待自动连接Wifi...");
                param.objects = new Object[1];
                param.objects[0] = mSetupInfo;
                break;
            }
            case CONNECT_USER_WIFI:
                // Skipped when the phone is on Wi-Fi whose SSID does not start with "IPC". For
                // example, "HomeNet" skips the task, while an "IPC" SSID or no Wi-Fi connects
                // actively.
                Object[] objects = NetworkUtil.getCurrentConnectWifi(this);
                if (objects != null) {
                    String ssid = (String) objects[0];
                    if (ssid.startsWith("IPC")) {
                        LogcatUtil.d(TAG, "doTask: 重复连接设备热点，APP主动连接");
                    } else {
                        LogcatUtil.d(TAG, "doTask: 连接在\"" + ssid + "\"上，跳过" + taskTag);
                        param.skip = true;
                        break;
                    }
                } else {
                    LogcatUtil.d(TAG, "长时间无连接wifi，APP主动连接");
                }
                param.objects = new Object[1];
                param.objects[0] = mSetupInfo;
                break;
            case SEARCH_DEVICE_ON_SERVER: //搜索是否在设备列表中
                param.objects = new Object[2];
                param.objects[0] = mAccessToken;
                param.objects[1] = mSetupInfo;
                break;
            case CONNECT_DEVICE_2:
                param.objects = new Object[1];
                param.objects[0] = mSetupInfo;
                // The 4 s delay applies only before a key step has succeeded.
                if (!mLookAsSucceed)
                    param.delayTime = 4000;
                break;
            case CONNECT_DEVICE_1:
                param.objects = new Object[2];
                param.objects[0] = mSetupInfo;
                param.objects[1] = true;
                break;
            case SEND_WIFI_INFO_TO_DEVICE: {
                param.objects = new Object[2];
                param.objects[0] = mAccessToken;
                param.objects[1] = mSetupInfo;
                //断开设备连接，解决重新连接还是上次连接状态的bug
                if (mSetupInfo.getConnectHelper().isPreConnected()) {
                    JAConnector.disconnectDevice(mSetupInfo.getConnectId(), 0);
                }
                break;
            }
            case SEARCH_DEVICE_2: {
                // Runs only when the current Wi-Fi counts as the same LAN as the user's chosen
                // SSID, as judged by NetworkUtil. It then uses SEARCH_DEVICE_1's flags with a 2 s
                // delay.
                Object[] currentConnectWifi = NetworkUtil.getCurrentConnectWifi(this);
                if (currentConnectWifi != null) {
                    String ssid = (String) currentConnectWifi[0];
                    if (!NetworkUtil.isLookAsLanNetwork(mSetupInfo.getUserWifi().getSSID(), ssid)) {
                        LogcatUtil.d(TAG, "doTask: 连接在\"" + ssid + "\"上，跳过" + taskTag);
                        param.skip = true;
                    }
                } else {
                    LogcatUtil.d(TAG, "无wifi连接，跳过" + taskTag);
                    param.skip = true;
                }
                if (!param.skip) {
                    param.objects = new Object[4];
                    param.objects[0] = mSetupInfo;
                    param.objects[1] = true;
                    param.objects[2] = false;
                    param.objects[3] = false;
                    param.delayTime = 2000;
                }
                break;
            }
            case GET_DEVICE_SETUP_INFO:
                // Skipped when the remote config is already known. Otherwise it waits 1 s and
                // falls through to share the next two cases' parameters and skip checks.
                if (mSetupInfo.getVconInfo() != null) {
                    LogcatUtil.d(TAG, "已获取远程配置信息，跳过" + taskTag);
                    param.skip = true;
                    break;
                } else {
                    param.delayTime = 1000;
                }
            case SET_TIMEZONE_FOR_DEVICE:
            case GENERATE_DEVICE_DETAIL_INFO:
                param.objects = new Object[1];
                param.objects[0] = mSetupInfo;
                // Skipped when the detail text is already set, or when the hotspot pre-connection
                // did not succeed.
                if (!TextUtils.isEmpty(mSetupInfo.getDetail())) {
                    LogcatUtil.d(TAG, "已配置时区，跳过" + taskTag);
                    param.skip = true;
                } else if (!mSetupInfo.getConnectHelper().isPreConnected()) {
                    LogcatUtil.d(TAG, "热点下预连接未成功，跳过" + taskTag);
                    param.skip = true;
                }
                break;
            case SHOW_PASSWORD_INPUT: {
                // Asks the user only for the USER_INPUT and FORCE_USER_INPUT types, when the type
                // is not MONOPOLY and no password is set yet. The second object says whether input
                // is forced, and the timer is paused while the user types.
                if (DeviceSetupInfo.passwordSetupType == PasswordSetupType.USER_INPUT
                        || DeviceSetupInfo.passwordSetupType == PasswordSetupType.FORCE_USER_INPUT) { //需要用户输入
                    if (mSetupInfo.getType() == DeviceSetupType.MONOPOLY) {
                        LogcatUtil.d(TAG, "MONOPOLY，跳过" + taskTag);
                        param.skip = true;
                    } else if (mSetupInfo.getPasswordNeedToSet() != null) {
                        LogcatUtil.d(TAG, "已获取密码，跳过" + taskTag);
                        param.skip = true;
                    } else {
                        param.objects = new Object[2];
                        param.objects[0] = mSetupInfo;
                        param.objects[1] = DeviceSetupInfo.passwordSetupType == PasswordSetupType.FORCE_USER_INPUT;
                        pauseTimer();
                    }
                } else {
                    LogcatUtil.d(TAG, "psw type: " + DeviceSetupInfo.passwordSetupType + "，跳过" + taskTag);
                    param.skip = true;
                }
                break;
            }
            case CHECK_NICK_EXIST:
                // Passes the setup info for the nickname check.
                param.objects = new Object[1];
                param.objects[0] = mSetupInfo;
                break;
        }
    }

    private void showExitDialog() {
        // Cancel only closes the dialog. Confirm calls backToFirstActivity(false), which abandons
        // the setup.
        AlertDialog dialog = new AlertDialog(this);
        dialog.show();
        dialog.setTitle(SrcStringManager.SRC_addDevice_unfinished);
        dialog.setNegativeButton(SrcStringManager.SRC_cancel, getResources().getColor(com.dalvafen.device.R.color.src_c1), null);
        dialog.setPositiveButton(SrcStringManager.SRC_confirm, getResources().getColor(com.dalvafen.device.R.color.common_utils_black_20_transparent), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backToFirstActivity(false);
            }
        });
    }
}

/*
 * Runs the add-device setup flow as a chain of tagged tasks. The setup info comes from the
 * launching intent, and after a 1.5 s delay the progress timer and the first task start. The task
 * manager reports back through onTaskChanged, onTaskError and onTaskTimeout, and each tag decides
 * whether to advance, rerun a task, jump to another one, ask for a password or end the flow.
 * getTaskParam gives each task its arguments or marks it to be skipped. mSetupInfo is shared state
 * that is replaced by whatever setup info a task hands back. mLookAsSucceed records that a key
 * step passed, so later timeouts or network errors end with progress at 100 instead of failure.
 * Both the success and the failure ending build a map of task durations and results and upload it
 * on a worker thread.
 */
package com.dalvafen.device.activity.connect;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.app.jagles.connect.JAConnector;
import com.dalvafen.bussiness.utils.DeviceTool;
import com.dalvafen.device.R;
import com.dalvafen.device.activity.base.DeviceTaskActivity;
import com.dalvafen.device.dev.DeviceSetupTag;
import com.dalvafen.device.dev.DeviceSetupType;
import com.dalvafen.device.dev.PasswordSetupType;
import com.dalvafen.device.dialog.InputAlertDialog;
import com.dalvafen.device.handler.TimerHandler;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.dalvafen.device.pojo.DeviceTempListInfo;
import com.dalvafen.device.pojo.PreConnectHelper;
import com.dalvafen.device.pojo.VConInfo;
import com.dalvafen.device.task.TaskExecParam;
import com.dalvafen.device.task.TaskStateHelper;
import com.dalvafen.device.utils.LogcatUtil;
import com.dalvafen.http.pojo.device.DeviceListInfo;
import com.bravora.commonutils.dialog.AlertDialog;
import com.bravora.commonutils.dialog.CommonDialog;
import com.bravora.commonutils.helper.ApplicationHelper;
import com.bravora.commonutils.helper.SettingSharePreferencesManager;
import com.bravora.commonutils.odm.ListConstants;
import com.bravora.commonutils.thread.ThreadManager;
import com.bravora.commonutils.utils.NetworkUtil;
import com.bravora.modulesrc.SrcStringManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

/**
 * The activity is also the click listener of its own password dialog, so onDialogClicked receives
 * both buttons of mInputDialog. Subclasses can hook in through initView, handleProgressChanged,
 * goToFailedPage, goToSuccessPage and recordLogAndUpload.
 */
public abstract class BaseConnectDeviceActivity extends DeviceTaskActivity implements InputAlertDialog.OnDialogClickedListener {

    private static final String TAG = "MyTaskBaseConnect";

    /**
     * Request code checked in onActivityResult. Only a RESULT_OK return for it restarts the
     * current task; other results and request codes are ignored.
     */
    protected final static int REQUEST_SETUP_FAILED = 128;

    /** 配置是否视为成功 */
    private boolean mLookAsSucceed;
    /** 是否为第三方设备 */
    private boolean mIsThirdDevice;
    /**
     * Read from the shared log data in initAddType and written back into the upload map. It stays
     * 0 when that data has no "AddType" entry.
     */
    protected int addType = 0;
    
    private InputAlertDialog mInputDialog;
    /**
     * The task that last asked for the device password. onDialogClicked reruns it, or fails with
     * it, depending on which button is pressed.
     */
    private DeviceSetupTag mTaskTag;
    /**
     * Created on first use and reused afterwards, so its click listener keeps the arguments of the
     * first call.
     */
    private AlertDialog mNotInBindWindowDialog;
    /**
     * Flipped on every showInputDevicePassword call, so password failures alternate between
     * showing the dialog and failing. A retry from the failed page sets it back to true.
     */
    private boolean mAuthFailedTips =true;

    @Override
    protected void init() {
        // initData must run first because initTask and initHandler both read mSetupInfo.getType().
        // A missing intent extra would leave mSetupInfo null and make those calls throw.
        initData();
        initTask(mSetupInfo.getType());
        initHandler();
        initView();
        initAddType();
    }

    private void initAddType() {
        Map<String, Object> logData = ApplicationHelper.getLogEventListener().getLogData();
        if (logData.containsKey("AddType")){
            // The cast unboxes the map value, so the entry must hold an Integer; any other type
            // throws ClassCastException. The entry is only read, not removed.
            addType = (int) logData.get("AddType");
        }
    }

    protected void initView() {}

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the log file output that initLog may have opened when the test setting is on.
        LogcatUtil.closeFileOutput();
    }

    @Override
    public void onBackPressed() {
        // Both the hardware back key and the toolbar back button open the exit confirmation, so
        // setup is only left through that dialog.
        showExitDialog();
    }

    @Override
    protected boolean onBackClicked() {
        // Returning true marks the toolbar back click as handled, so the default back action is
        // not run.
        showExitDialog();
        return true;
    }

    private void initData(){
        mSetupInfo = (DeviceSetupInfo) getIntent().getSerializableExtra("INTENT_SETUP_INFO");
        // Keeps the screen on for the whole flow, which spans several timed steps lasting many
        // seconds.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // 测试配会使用
        if (new SettingSharePreferencesManager(this, "test").isDeviceSetupTestEnabled()) {
            initLog();
        }
    }

    private void initHandler() {
        TimerHandler handler = super.initTimerHandler();
        // Gateway and table NVR setups count as succeeded from the start. Their timer uses a base
        // time root of 500, smaller than the 2000 and 5000 that handleValueChanged sets for other
        // types during CONNECT_DEVICE_2.
        if (mSetupInfo.getType() == DeviceSetupType.GATEWAY || mSetupInfo.getType() == DeviceSetupType.TABLENVR) {
            mLookAsSucceed = true;
            handler.setBaseTimeRoot(500);
        }
        // 延迟一段时间再执行任务
        postTimerRunnable(new Runnable() {
            @Override
            public void run() {
                startTimer();
                doNextTask();
            }
        }, 1500);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogcatUtil.d(TAG, "onActivityResult() called with: requestCode = [" + requestCode + "], resultCode = [" + resultCode + "]");
        switch (requestCode){
            case REQUEST_SETUP_FAILED:
                if (resultCode == Activity.RESULT_OK) { // 重新配网
                    // Resets the timer value before handleRetry reruns the task that failed.
                    // Resetting mAuthFailedTips lets a fresh password failure show the input
                    // dialog again instead of failing at once.
                    updateTimerValue(-1);
                    handleRetry();
                    mAuthFailedTips = true;
                }
                break;
        }
    }

    /**
     * 更新配置信息，以供上传服务器
     *
     * @param taskTag 任务标签
     * @param isTimeout 是否为超时导致的任务结束
     */
    private void genSetupInformation(DeviceSetupTag taskTag, boolean isTimeout){
        // Does nothing when either object is missing, so a failure upload can still go ahead with
        // stale or absent codes.
        if (mSetupInfo == null || mTaskManager == null){
            return;
        }
        // The state code depends on the tag and on whether a timeout ended the flow. The text
        // report built below is kept in mSetupInfo through setTestStr and is also logged.
        mSetupInfo.setCode(mTaskManager.getStateCode(taskTag, isTimeout));
        String str = "genSetupInformation: \n"
                + "setupCode = " + mSetupInfo.getCode() +
                "\n-----------------------\n" +
                mTaskManager.getStateString(taskTag, isTimeout) +
                "-----------------------\n" +
                mTaskManager.getCostTimeStr() +
                "-----------------------\n" +
                mSetupInfo.getConnectHelper().toString();
        mSetupInfo.setTestStr(str);
        LogcatUtil.d(TAG, str);
    }

    /**
     * 默认方案 --> 停止计时并上传失败log
     *
     * @param taskTag 任务标签
     * @param isTimeout 是否为超时导致的任务结束
     */
    protected void goToFailedPage(DeviceSetupTag taskTag, boolean isTimeout){
        // Stops the timer first so no further ticks or timeouts fire, then stores the state code,
        // then uploads the log with result 0. Subclasses can override this to also move to a
        // result page.
        stopTimer();
        genSetupInformation(taskTag, isTimeout);
        handleUploadLog(0);
    }

    /**
     * 上传成功log
     */
    protected void goToSuccessPage(){
        // Unlike the failure path, this neither stops the timer nor builds setup information.
        // handleValueChanged does both before it posts this call.
        handleUploadLog(1);
    }

    /**
     * 上传log
     * @param tmpResult 添加设备结果 0为失败 1为成功
     */
    private void handleUploadLog(int tmpResult) {
        // Returns early so no worker task is queued without setup info. recordLogAndUpload checks
        // again on the worker thread.
        if (mSetupInfo == null) {
            return;
        }

        // Gathering and uploading the log runs on a ThreadManager worker, off the main thread.
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                recordLogAndUpload(tmpResult);
            }
        });
    }

    /**
     * 上传log
     * @param result 添加设备结果 0为失败 1为成功
     */
    protected void recordLogAndUpload(int result) {
        if (mSetupInfo != null) {
            try {
                String eseeId = mSetupInfo.getEseeId();
                String tutkId = mSetupInfo.getTutkId();
                String corseeVersion = mSetupInfo.getCorseeVersion();
                String deviceFirmware = null;
                VConInfo vconInfo = mSetupInfo.getVconInfo();
                // Walks VConInfo, then IPCam, then DeviceInfo, stopping at the first null, so the
                // firmware entry is left out unless the whole chain exists.
                if (vconInfo != null){
                    VConInfo.IPCamClass ipCam = vconInfo.getIPCam();
                    if (ipCam != null){
                        VConInfo.DeviceInfoClass deviceInfo = ipCam.getDeviceInfo();
                        if (deviceInfo != null){
                            deviceFirmware = deviceInfo.getFWVersion();
                        }
                    }
                }

                // Each cost below is added to the map only when it is above 0, so tasks that never
                // ran or took no measured time leave no entry. The SET_TIMEZONE_FOR_DEVICE cost is
                // reported under the "SetDevInfo" key.
                long connectAPCost = mTaskManager.getTaskCostTime(DeviceSetupTag.CONNECT_DEVICE_AP);
                long showPassWordCost = mTaskManager.getTaskCostTime(DeviceSetupTag.SHOW_PASSWORD_INPUT);
                long setDeviceInfoCost = mTaskManager.getTaskCostTime(DeviceSetupTag.SET_TIMEZONE_FOR_DEVICE);
                long wifiConfigCost = mTaskManager.getTaskCostTime(DeviceSetupTag.SEND_WIFI_INFO_TO_DEVICE);

                HashMap<String, Object> logData = new HashMap<>();
                logData.put("DeviceID", eseeId);
                logData.put("AddType", addType);

                if (!TextUtils.isEmpty(corseeVersion)) {
                    logData.put("CorseeVersion", corseeVersion);
                }

                if (!TextUtils.isEmpty(tutkId)) {
                    logData.put("UID", tutkId);
                }

                if (!TextUtils.isEmpty(deviceFirmware)) {
                    logData.put("DeviceFirmware", deviceFirmware);
                }

                if (connectAPCost > 0) {
                    logData.put("ConnectAPDur ", connectAPCost);
                }

                // Packs [preconnected 0/1, CONNECT_DEVICE_2 cost, connect count]. For example, a
                // preconnected device that took 3200 ms over 2 attempts gives [1, 3200, 2]. The
                // entry is left out when there is no connect helper.
                PreConnectHelper connectHelper = mSetupInfo.getConnectHelper();
                if (connectHelper != null) {
                    long connectCost = mTaskManager.getTaskCostTime(DeviceSetupTag.CONNECT_DEVICE_2);
                    int connectCount = connectHelper.getConnectCount();
                    int preConnect = connectHelper.isPreConnected() ? 1 : 0;
                    JSONArray array = new JSONArray();
                    array.put(preConnect);
                    array.put(connectCost);
                    array.put(connectCount);
                    logData.put("ConnectDev ", array);
                }

                // One success flag, taken from the timezone task's state, is used as the first
                // element of both SetDevInfo and SetDevPwd. It is 1 only when the state's string
                // equals that of TaskStateHelper.VCON.GOT. Both entries are left out when that
                // state is null.
                Enum<?> state = mTaskManager.getTaskState(DeviceSetupTag.SET_TIMEZONE_FOR_DEVICE);
                if (state != null){
                    int success = TaskStateHelper.VCON.GOT.toString().equals(state.toString()) ? 1 : 0;
                    if (setDeviceInfoCost > 0){
                        JSONArray devInfoArray = new JSONArray();
                        devInfoArray.put(success);
                        devInfoArray.put(setDeviceInfoCost);
                        logData.put("SetDevInfo ", devInfoArray);
                    }
                    if (showPassWordCost > 0){
                        JSONArray array = new JSONArray();
                        array.put(success);
                        array.put(showPassWordCost);
                        logData.put("SetDevPwd ", array);
                    }
                }

                // When the Wi-Fi task ran, its first element is always 1, whatever the task's
                // outcome.
                if (wifiConfigCost > 0) {
                    JSONArray array = new JSONArray();
                    array.put(1);
                    array.put(wifiConfigCost);
                    logData.put("WiFiConfig ", array);
                }

                // Holds [result, total cost], with 0 or 1 from the caller and the manager's
                // overall cost time.
                JSONArray resultArray = new JSONArray();
                resultArray.put(result);
                resultArray.put(mTaskManager.getCostTime());
                logData.put("ConfigResult ", resultArray);

                // Adds the event under "AddDevice", then uploads. Any exception while gathering
                // data is caught and only printed, so logging never changes the setup flow.
                ApplicationHelper.getLogEventListener().addData("AddDevice", logData);
                ApplicationHelper.getLogEventListener().uploadData();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected boolean handleTimeout(TimerHandler handler) {
        // With no task manager, returns true, the same value as the failure branch below.
        if (mTaskManager == null){
            return true;
        }

        // Stops the running task before deciding the outcome, so it sends no further callbacks.
        mTaskManager.stopTask();

        // When a key step already succeeded, the timeout is only logged and false is returned.
        // Otherwise failure is posted 1000 ms later with isTimeout true, using whatever tag is
        // current when the runnable runs.
        if (mLookAsSucceed){
            LogcatUtil.d(TAG, "run: 配置超时，关键步骤已成功，默认为成功");
        } else {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LogcatUtil.d(TAG, "run: 配置超时，失败");
                    goToFailedPage(mTaskManager.getTaskTag(), true);
                }
            }, 1000);
        }

        return !mLookAsSucceed;
    }

    /**
     * 处理进度变化
     *
     * @param handler 计时handler
     * @param value 进度值
     * @return 子类处理结果，默认为0
     */
    @Override
    protected final int handleValueChanged(TimerHandler handler, int value) {
        if (mTaskManager == null){
            return 0;
        }

        // The subclass hook runs first. Any non-negative return skips all default handling below,
        // including the success check at 100.
        int ret = handleProgressChanged(value);
        if (ret >= 0){
            return ret;
        }

        DeviceSetupTag taskTag = mTaskManager.getTaskTag();
        // 连接设备阶段，进度越高计时越慢
        if (taskTag == DeviceSetupTag.CONNECT_DEVICE_2
                && mSetupInfo.getType() != DeviceSetupType.GATEWAY
                && mSetupInfo.getType() != DeviceSetupType.TABLENVR){
            if (value > 85){
                handler.setBaseTimeRoot(5000);
                handler.setRandomTimeRoot(300);
            } else if (value > 70){
                handler.setBaseTimeRoot(2000);
            }
        }

        // At 100 or more, the task is stopped and setup information is built immediately. The
        // success upload follows 1500 ms later, and 0 is still returned.
        if (value >= 100){
            LogcatUtil.d(TAG, "onValueChanged: 配置设备成功");
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    goToSuccessPage();
                }
            }, 1500);
            mTaskManager.stopTask();
            genSetupInformation(taskTag, false);
        }
        return 0;
    }

    /**
     * 处理进度变化，由子类扩展
     *
     * @param value 进度值
     * @return -1为默认操作，其他值为子类自定义操作
     */
    protected int handleProgressChanged(int value){
        // Returning -1 keeps the default handling in handleValueChanged.
        return -1;
    }

    protected void handleRetry(){
        // Clears the shared log data for a fresh attempt. addType was already copied into the
        // field at init, so it survives this reset.
        ApplicationHelper.getLogEventListener().resetLogData();
        final DeviceSetupTag taskTag = mTaskManager.getTaskTag();
        // Without a current tag nothing is rescheduled and the timer is not restarted.
        if (taskTag == null){
            return;
        }
        LogcatUtil.d(TAG, "handleRetry: 准备重试 taskTag = " + taskTag);
        // Waits 2000 ms, restarts the timer from 1 and reruns the same tag, so a retry resumes at
        // the failed step instead of the first task.
        postTimerRunnable(new Runnable() {
            @Override
            public void run() {
                //重置计数器
                startTimer(1);
                // 重新开始任务
                doTask(taskTag);
            }
        },2000);
    }

    @Override
    public boolean onTaskTimeout(DeviceSetupTag taskTag, Object ext, long cost) {
        boolean consume = false;
        switch (taskTag){
            case SEARCH_DEVICE_1:
                // After 15 s of searching, the flow switches to CONNECT_DEVICE_AP and fails with
                // that tag if the task cannot start. Below 15 s the timeout is not consumed.
                if (cost >= 15000){
                    postTimerRunnable(new Runnable() {
                        @Override
                        public void run() {
                            if (doTask(DeviceSetupTag.CONNECT_DEVICE_AP) == -1){
                                goToFailedPage(DeviceSetupTag.CONNECT_DEVICE_AP, false);
                            }
                        }
                    }, 0);
                    consume = true;
                }
                break;

            case GET_DEVICE_LIST:
                // After 24 s, the device list fetch is abandoned and the next task starts.
                if (cost >= 24000){
                    postTimerRunnable(new Runnable() {
                        @Override
                        public void run() {
                            doNextTask();
                        }
                    }, 0);
                    consume = true;
                }
                break;

            case CONNECT_DEVICE_1:
                // A failed preconnect is always consumed. Any setup info that comes with it is
                // adopted before moving on.
                if (ext != null) {
                    mSetupInfo = (DeviceSetupInfo) ext;
                }
                // 预连接失败不影响后续流程
                LogcatUtil.d(TAG, "handleTimeout: 热点下预连接失败，可能阻塞，直接执行下一个任务");
                postTimerRunnable(new Runnable() {
                    @Override
                    public void run() {
                        doNextTask();
                    }
                }, 0);
                consume = true;
                break;

            case SEARCH_DEVICE_2:
                // 搜索不到设备，不处理直接进行后续步骤
                LogcatUtil.d(TAG, "handleTimeout: 搜索不到设备，直接执行下一个任务");
                if (ext != null){
                    mSetupInfo = (DeviceSetupInfo) ext;
                }
                postTimerRunnable(new Runnable() {
                    @Override
                    public void run() {
                        doNextTask();
                    }
                }, 0);
                consume = true;
                break;

            case CONNECT_DEVICE_2:
                // On Android Q and later with the ODM flag set, the timeout only adopts the setup
                // info and is never consumed here.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                        && ListConstants.ODM_USE_OVER_ANDROID_Q_ADD_DEVICE_METHOD){
                    if (ext != null){
                        mSetupInfo = (DeviceSetupInfo) ext;
                    }
                } else {
                    // Below 36 s the timeout only adopts setup info. At 36 s or more it fails,
                    // unless a key step succeeded. In that case progress is forced to 100, which
                    // goes through handleValueChanged into the success path.
                    if (cost < 36000){
                        if (ext != null){
                            mSetupInfo = (DeviceSetupInfo) ext;
                        }
                    } else {
                        consume = true;
                        if (!mLookAsSucceed) {
                            goToFailedPage(taskTag, false);
                        } else {
                            mTimerHandler.setValue(100);
                        }
                    }
                }
                break;

            case GET_DEVICE_SETUP_INFO:
            case SET_TIMEZONE_FOR_DEVICE:
                if (ext != null){
                    mSetupInfo = (DeviceSetupInfo) ext;
                }
                long timeoutDur = mTaskManager.getTimeoutDuration();
                // For example, with a 10000 ms duration, a cost of 20000 reconnects while a cost
                // of 15000 only logs and is not consumed. A duration of 0 always reconnects.
                if (timeoutDur == 0 || cost >= 2 * timeoutDur){
                    // 连接超时，重新连接
                    postTimerRunnable(new Runnable() {
                        @Override
                        public void run() {
                            LogcatUtil.d(TAG, "handleTimeout: P2P通道" + taskTag + "超时，重新连接, ThirdDevice: " + mIsThirdDevice);
                            // A third-party device reruns the same task, clearing the queue before
                            // failing if it cannot start. Otherwise CONNECT_DEVICE_2 is tried and
                            // then CONNECT_DEVICE_1, and failure comes only when neither can
                            // start.
                            if (mIsThirdDevice) {
                                if (doTask(taskTag) == -1) {
                                    mTaskManager.clearTask();
                                    goToFailedPage(taskTag, false);
                                }
                            } else {
                                if (doTask(DeviceSetupTag.CONNECT_DEVICE_2) == -1) {
                                    if (doTask(DeviceSetupTag.CONNECT_DEVICE_1) == -1) {
                                        goToFailedPage(DeviceSetupTag.CONNECT_DEVICE_1, false);
                                    }
                                }
                            }
                        }
                    }, 0);
                    consume = true;
                } else {
                    LogcatUtil.d(TAG, "handleTimeout: P2P通道" + taskTag + "超时，重试");
                }
                break;

            case SEND_WIFI_INFO_TO_DEVICE:
                // A missing reply to the Wi-Fi info is always consumed and the flow moves on.
                LogcatUtil.d(TAG, "handleTimeout: 配网接收不到回复，直接执行下一个任务");
                postTimerRunnable(new Runnable() {
                    @Override
                    public void run() {
                        doNextTask();
                    }
                }, 0);
                consume = true;
                break;

            case GET_TUTK_BOND:
                // The asynchronous TUTK bind is consumed after 24 s, with no further action.
                if (cost >= 24000){
                    consume = true;
                }
                break;

            case CONNECT_DEVICE_AP:
            // These tags are left unconsumed at every cost.
            case WAIT_FOR_CONNECT_WIFI_AUTO:
            case CONNECT_USER_WIFI:
            case SEARCH_DEVICE_ON_SERVER:
            case CONNECT_BLUETOOTH:
            case SEND_WIFI_INFO_TO_DEVICE_BY_BT:
                break;

            default:
                consume = true;
                break;
        }
        return consume;
    }

    @Override
    public void onTaskChanged(DeviceSetupTag taskTag, Object ext, boolean success) {
        switch (taskTag){
            case GET_DEVICE_LIST:
                // The cast has no type check, so ext must be a DeviceListInfo here. An existing
                // temp list is reused and stamped with the time it was received.
                DeviceListInfo info = (DeviceListInfo) ext;
                DeviceTempListInfo temp = mSetupInfo.getDeviceList();
                if (temp == null){
                    temp = new DeviceTempListInfo();
                }
                temp.setGotTime(System.currentTimeMillis());
                temp.setCount(info.getCount());
                temp.setList(info.getList());
                mSetupInfo.setDeviceList(temp);
                break;

            case CONNECT_DEVICE_2:
                mLookAsSucceed = true;
                break;

            case SEARCH_DEVICE_ON_SERVER:
                if (ext != null) {
                    mSetupInfo = (DeviceSetupInfo) ext;
                }
                mLookAsSucceed = true;
                break;

            case SEARCH_DEVICE_1:
                if (ext != null) {
                    mSetupInfo = (DeviceSetupInfo) ext;
                }
                // The task manager's type is updated from the found device, so later task
                // selection follows the real device type.
                mTaskManager.setType(mSetupInfo.getType());
                break;

            case SEARCH_DEVICE_2:
                // 搜索成功，视为配置成功
                mLookAsSucceed = true;
                break;

            case GET_DEVICE_SETUP_INFO:
            case SET_TIMEZONE_FOR_DEVICE:
            case GENERATE_DEVICE_DETAIL_INFO:
                if (ext != null){
                    mSetupInfo = (DeviceSetupInfo) ext;
                }
                break;

            case SHOW_PASSWORD_INPUT:
                // A null ext skips the handling here, but a true success flag still advances
                // below.
                if (ext == null) {
                    break;
                }
                if (success){
                    // 输入密码成功，继续计时
                    startTimer();
                    mSetupInfo = (DeviceSetupInfo) ext;
                } else {
                    onTaskError(taskTag, ext);
                }
                break;

            case SHOW_CONNECT_WIFI:
                // Under the ODM flag the timer paused in getTaskParam is resumed on success.
                // Without the flag the timer is not touched.
                if (ListConstants.ODM_USE_OVER_ANDROID_Q_ADD_DEVICE_METHOD){
                    if (success){
                        // 开启计时器
                        startTimer();
                    }
                }
                break;

            case LINKVISUAL_BIND:
                // Codes -39, -38 and -36 to -33 return early, so no next task starts. Other
                // integer codes fall through to the success check. A returned DeviceSetupInfo
                // marks the device as preconnected and the key step as succeeded.
                if (ext instanceof Integer){
                    int code = (int) ext;
                    switch (code){
                        case -39:
                            // 该设备被其他人独占
                            goToFailedPage(taskTag, false);
                            showToast(SrcStringManager.SRC_device_monopolized_other);
                            return;
                        case -38:
                            showNotInBindWindowDialog(taskTag, false);
                            return;
                        case -36:
                        case -35:
                        case -34:
                        case -33:
                            goToFailedPage(taskTag, false);
                            return;
                    }
                } else if (ext instanceof DeviceSetupInfo){
                    mSetupInfo = (DeviceSetupInfo) ext;
                    mSetupInfo.getConnectHelper().setPreConnected(true);
                    mLookAsSucceed = true;
                }
                break;
            case THIRD_DEVICE_PARAMS:
                if (ext instanceof Integer){
                    int code = (int) ext;
                    switch (code){
                        // -37 clears the third-party mark. -32 fails when the code extra says
                        // third-party is supported, and otherwise also clears the mark. A returned
                        // DeviceSetupInfo sets the mark and, for channel "3", the preconnected
                        // flag, matching the skip branch in getTaskParam.
                        case -37:
                            mIsThirdDevice = false;
                            break;
                        case -32:
                            if (mSetupInfo.getCodeExtra() != null && mSetupInfo.getCodeExtra().hasAbilityThird()){
                                goToFailedPage(taskTag, false);
                                return;
                            }
                            mIsThirdDevice = false;
                            break;
                    }
                } else if (ext instanceof DeviceSetupInfo) {
                    mSetupInfo = (DeviceSetupInfo) ext;
                    // 三方通道为"3"时，标记为预连接成功
                    if (mSetupInfo.getThirdDeviceInfo() != null && "3".equals(mSetupInfo.getThirdDeviceInfo().getThirdChannel())) {
                        mSetupInfo.getConnectHelper().setPreConnected(true);
                    }
                    mIsThirdDevice = true;
                }
                break;

            case GET_TUTK_BOND:
                // 异步执行的任务，不继续下一个任务
                success = false;
                break;
        }
        if (success){
            doNextTask();
        }
    }

    @Override
    public void onTaskError(final DeviceSetupTag taskTag, Object ext) {
        switch (taskTag){
            case SEARCH_DEVICE_1:
            case SEARCH_DEVICE_ON_SERVER:
            case SET_TIMEZONE_FOR_DEVICE:
                goToFailedPage(taskTag, false);
                break;

            case SEND_WIFI_INFO_TO_DEVICE:
                // ext is unboxed without a check, so it must be an Integer. Only -30 advances;
                // other codes do nothing here.
                int failCode = (int) ext;
                if (failCode == -30) {
                    doNextTask();
                }
                break;

            case SEND_WIFI_INFO_TO_DEVICE_BY_BT:
                // Any non-null ext advances, whatever its value.
                if (ext != null){
                    doNextTask();
                }
                break;

            case SEARCH_DEVICE_2:
                doNextTask();
                break;

            case CONNECT_DEVICE_2:
                if (ext == null) {
                    break;
                }
                // -24 asks for the device password. -25 fails, or forces progress to 100 when a
                // key step already succeeded. -26 switches to waiting for automatic Wi-Fi and
                // fails if that task cannot start. Other codes do nothing.
                switch ((int)ext){
                    case -24:
                        showInputDevicePassword(taskTag);
                        break;
                    case -25:
                        if (!mLookAsSucceed) {
                            LogcatUtil.d(TAG, "run: 配置失败，无网络连接", true);
                            goToFailedPage(taskTag, false);
                        } else {
                            mTimerHandler.setValue(100);
                        }
                        break;
                    case -26:
                        postTimerRunnable(new Runnable() {
                            @Override
                            public void run() {
                                int flag = doTask(DeviceSetupTag.WAIT_FOR_CONNECT_WIFI_AUTO);
                                if (flag == -1){
                                    goToFailedPage(taskTag, false);
                                }
                            }
                        }, 0);
                        break;
                }
                break;

            case GET_DEVICE_SETUP_INFO:
                // Any setup-info error is handled as a password problem, using the same
                // alternation of dialog and failure.
                showInputDevicePassword(taskTag);
                break;

            case CHECK_NICK_EXIST:
                // A String ext becomes the device nickname before the flow advances. Any other ext
                // does nothing.
                if (ext != null && ext instanceof String){
                    mSetupInfo.setDeviceNick((String) ext);
                    doNextTask();
                }
                break;

            // 这几个任务即使出错，依然继续执行
            case CONNECT_USER_WIFI:
            case GENERATE_DEVICE_DETAIL_INFO:
                doNextTask();
                break;

            case CONNECT_DEVICE_AP:
                // -22 ends the flow. Any other code moves on, and a null ext does nothing.
                if (ext != null){
                    int code = (int) ext;
                    if (code == -22){
                        goToFailedPage(taskTag, false);
                    } else {
                        doNextTask();
                    }
                }
                break;

            case WAIT_FOR_CONNECT_WIFI_AUTO:
                if (ext != null){
                    doNextTask();
                }
                break;
            case SHOW_PASSWORD_INPUT:
                // ext is unboxed without a check. Each listed code only shows a toast; the flow
                // neither advances nor restarts the timer here.
                int errorCode = (int) ext;
                switch (errorCode) {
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
    }

    @Override
    protected boolean doNextTask() {
        // Pushes the manager's progress to the timer before advancing. When the base class cannot
        // advance, the flow fails with the current tag, so each caller's failed advance ends on
        // the failure path.
        updateTimerValue(mTaskManager.getProgress());
        boolean isNext = super.doNextTask();
        if (!isNext) {
            goToFailedPage(mTaskManager.getTaskTag(), false);
        }
        return isNext;
    }

    @Override
    protected void getTaskParam(DeviceSetupTag taskTag, TaskExecParam param) {
        switch (taskTag){
            case GET_DEVICE_LIST:
                // Skipped once a list is stored, so retries do not fetch it again.
                if (mSetupInfo.getDeviceList() == null){
                    param.objects = new Object[1];
                    param.objects[0] = mAccessToken;
                } else {
                    LogcatUtil.d(TAG, "设备列表已获取，跳过" + taskTag);
                    param.skip = true;
                }
                break;
            case CONNECT_DEVICE_AP:
            case CONNECT_DEVICE_1:
                param.objects = new Object[2];
                param.objects[0] = mSetupInfo;
                param.objects[1] = true;
                break;

            case SEARCH_DEVICE_1:
            case SEARCH_DEVICE_2:
                // SEARCH_DEVICE_2 is skipped when there is no Wi-Fi, when the phone is not on a
                // network counted as the user's LAN, or for third-party devices. Otherwise the
                // delay is 1000 ms for the first search and 2000 ms for the second.
                if (taskTag == DeviceSetupTag.SEARCH_DEVICE_2){
                    Object[] connectWiFi = NetworkUtil.getCurrentConnectWifi(this);
                    if(connectWiFi != null){
                        String connectName = (String) connectWiFi[0];
                        if (!NetworkUtil.isLookAsLanNetwork(mSetupInfo.getUserWifi().getSSID(), connectName)){
                            LogcatUtil.d(TAG, "doTask: 连接在\"" + connectName + "\"上，跳过" + taskTag);
                            param.skip = true;
                        }
                    } else {
                        LogcatUtil.d(TAG, "无wifi连接，跳过" + taskTag);
                        param.skip = true;
                    }

                    if(mIsThirdDevice){
                        param.skip = true;
                    }
                }
                if (!param.skip) {
                    param.objects = new Object[4];
                    param.objects[0] = mSetupInfo;
                    param.objects[1] = true;
                    param.objects[2] = false;
                    param.objects[3] = false;
                    param.delayTime = (taskTag == DeviceSetupTag.SEARCH_DEVICE_1 ? 1 : 2) * 1000;
                }
                break;

            case GET_TUTK_BOND:
                param.sync = false;
                // Runs only while no TUTK id is known, 2000 ms late and without blocking the
                // chain.
                if (mSetupInfo.getTutkId() == null){
                    param.objects = new Object[1];
                    param.objects[0] = mSetupInfo;
                    param.delayTime = 2000;
                    LogcatUtil.d(TAG, "异步执行" + taskTag, true);
                } else {
                    param.skip = true;
                }
                break;

            case WAIT_FOR_CONNECT_WIFI_AUTO:
                LogcatUtil.d(TAG, "等待自动连接Wifi...");
                param.objects = new Object[1];
                param.objects[0] = mSetupInfo;
                break;

            case SEND_WIFI_INFO_TO_DEVICE:
                param.objects = new Object[2];
                param.objects[0] = mAccessToken;
                param.objects[1] = mSetupInfo;
                // 已预连接时先断开连接
                if (mSetupInfo.getConnectHelper().isPreConnected()) {
                    JAConnector.disconnectDevice(mSetupInfo.getConnectId(), 0);
                }
                break;

            case SEARCH_DEVICE_ON_SERVER:
                param.objects = new Object[2];
                param.objects[0] = mAccessToken;
                param.objects[1] = mSetupInfo;
                break;

            case CONNECT_DEVICE_2:
                // Third-party devices skip this connection. Others wait 4000 ms, unless a key step
                // already succeeded.
                if (mIsThirdDevice) {
                    param.skip = true;
                } else {
                    param.objects = new Object[1];
                    param.objects[0] = mSetupInfo;
                    if (!mLookAsSucceed) {
                        param.delayTime = 4000;
                    }
                }
                break;

            case GET_DEVICE_SETUP_INFO:
                // Skipped when remote config is already held, or when preconnection on the hotspot
                // failed. Otherwise it runs 1000 ms late.
                if (mSetupInfo.getVconInfo() != null){
                    LogcatUtil.d(TAG, "已获取远程配置信息，跳过" + taskTag);
                    param.skip = true;
                    break;
                }
                if (!mSetupInfo.getConnectHelper().isPreConnected()){
                    LogcatUtil.d(TAG, "热点下预连接未成功，跳过" + taskTag);
                    param.skip = true;
                    break;
                }
                param.objects = new Object[1];
                param.objects[0] = mSetupInfo;
                param.delayTime = 1000;
                break;

            case GENERATE_DEVICE_DETAIL_INFO:
            case SET_TIMEZONE_FOR_DEVICE:
                // Both tasks are skipped once a detail string exists, or when the device was not
                // preconnected.
                if (!TextUtils.isEmpty(mSetupInfo.getDetail())){
                    LogcatUtil.d(TAG, "已配置时区，跳过" + taskTag);
                    param.skip = true;
                    break;
                }
                if (!mSetupInfo.getConnectHelper().isPreConnected()){
                    LogcatUtil.d(TAG, "热点下预连接未成功，跳过" + taskTag);
                    param.skip = true;
                    break;
                }
                param.objects = new Object[1];
                param.objects[0] = mSetupInfo;
                break;
            case SHOW_PASSWORD_INPUT:
                // Prompts only for the USER_INPUT and FORCE_USER_INPUT types, and skips MONOPOLY
                // devices and those with a password already chosen or set. The second argument is
                // true only for FORCE_USER_INPUT.
                if (DeviceSetupInfo.passwordSetupType == PasswordSetupType.USER_INPUT || DeviceSetupInfo.passwordSetupType == PasswordSetupType.FORCE_USER_INPUT){
                    if (mSetupInfo.getType() == DeviceSetupType.MONOPOLY) {
                        LogcatUtil.d(TAG, "MONOPOLY，跳过" + taskTag);
                        param.skip = true;
                        break;
                    }
                    if (mSetupInfo.getPasswordNeedToSet() != null){
                        LogcatUtil.d(TAG, "已获取密码，跳过" + taskTag);
                        param.skip = true;
                        break;
                    }
                    if (!TextUtils.isEmpty(mSetupInfo.getDevicePassword())) {
                        LogcatUtil.d(TAG, "已设置过密码，跳过" + taskTag);
                        param.skip = true;
                        break;
                    }
                    param.objects = new Object[2];
                    param.objects[0] = mSetupInfo;
                    param.objects[1] = DeviceSetupInfo.passwordSetupType == PasswordSetupType.FORCE_USER_INPUT;
                    // 输入密码时暂停计时器，该任务无超时概念
                    pauseTimer();
                    break;
                }
                LogcatUtil.d(TAG, "psw type: " + DeviceSetupInfo.passwordSetupType + "，跳过" + taskTag);
                param.skip = true;
                break;

            case CONNECT_USER_WIFI:
                // On the device hotspot the app connects to the user Wi-Fi itself. Any other Wi-Fi
                // connection skips the task, and no connection at all also makes the app connect.
                if (DeviceTool.isConnectOnIPC(this)){
                    LogcatUtil.d(TAG, "doTask: 重复连接设备热点，APP主动连接");
                    // 连接在设备热点上
                    param.objects = new Object[1];
                    param.objects[0] = mSetupInfo;
                    break;
                }
                Object[] wifiInfo = NetworkUtil.getCurrentConnectWifi(this);
                if (wifiInfo != null){
                    String connectName = "\"" + wifiInfo[0] + "\"";
                    LogcatUtil.d(TAG, "doTask: 连接在" + connectName + "上，跳过" + taskTag);
                    param.skip = true;
                } else {
                    LogcatUtil.d(TAG, "长时间无连接wifi，APP主动连接");
                    param.objects = new Object[1];
                    param.objects[0] = mSetupInfo;
                }
                break;
            case CONNECT_BLUETOOTH:
                param.objects = new Object[1];
                param.objects[0] = mSetupInfo;
                break;
            case SEND_WIFI_INFO_TO_DEVICE_BY_BT:
                param.objects = new Object[2];
                param.objects[0] = mAccessToken;
                param.objects[1] = mSetupInfo;
                break;
            case SHOW_CONNECT_WIFI:
                // Under the ODM flag the task runs with no arguments and a paused timer. Otherwise
                // it is skipped, like CONNECT_WIFI_Q always is.
                if (ListConstants.ODM_USE_OVER_ANDROID_Q_ADD_DEVICE_METHOD){
                    // 停止计时器，该任务无超时概念
                    pauseTimer();
                    break;
                }
                param.skip = true;
                break;
            case CONNECT_WIFI_Q:
                param.skip = true;
                break;
            case LINKVISUAL_BIND:
                if (DeviceSetupInfo.isLocalAPI){
                    param.skip = true;
                    break;
                }
                // Skipped without third-party info or params, when the code extra denies
                // LinkVisual, or when the channel is not "2". For example, info with params on
                // channel "2" and a null code extra runs the bind.
                boolean skip = mSetupInfo.getThirdDeviceInfo() == null || mSetupInfo.getThirdDeviceInfo().getThirdParam() == null;
                if (!skip && mSetupInfo.getCodeExtra() != null && !mSetupInfo.getCodeExtra().hasAbilityLinkvisual()){
                    skip = true;
                }
                skip = skip
                    || (mSetupInfo.getThirdDeviceInfo() != null && !"2".equals(mSetupInfo.getThirdDeviceInfo().getThirdChannel()));
                if (skip){
                    param.skip = true;
                } else {
                    param.objects = new Object[1];
                    param.objects[0] = mSetupInfo;
                }
                break;
            case THIRD_DEVICE_PARAMS:
                if (DeviceSetupInfo.isLocalAPI){
                    param.skip = true;
                    break;
                }
                // A null code extra counts as supporting third-party. Params already fetched are
                // skipped but still apply the third-party and channel "3" marks that onTaskChanged
                // would set. LinkVisual devices wait 60000 ms.
                boolean supportThird = mSetupInfo.getCodeExtra() == null || mSetupInfo.getCodeExtra().hasAbilityThird();
                if (!supportThird){
                    LogcatUtil.d(TAG, "拓展二维码明确不支持三方平台，跳过", true);
                    param.skip = true;
                } else if (mSetupInfo.getThirdDeviceInfo() != null) {
                    LogcatUtil.d(TAG, "已请求过三方参数，跳过 --> " + mSetupInfo.getThirdDeviceInfo(), true);
                    param.skip = true;
                    if (mSetupInfo.getThirdDeviceInfo() != null && "3".equals(mSetupInfo.getThirdDeviceInfo().getThirdChannel())){
                        // 三方通道为"3"时，标记为预连接成功
                        mSetupInfo.getConnectHelper().setPreConnected(true);
                    }
                    mIsThirdDevice = true;
                } else {
                    param.objects = new Object[1];
                    param.objects[0] = mSetupInfo;
                    if (mSetupInfo.isLinkVisual()){
                        param.delayTime = 60000;
                    }
                }
                break;
            case CHECK_NICK_EXIST:
                param.objects = new Object[1];
                param.objects[0] = mSetupInfo;
                break;
            case SCAN_BT_DEVICE:
                // 扫描蓝牙
                if(mSetupInfo.getDeviceAddress() == null){
                    param.objects = new Object[1];
                    param.objects[0] = mSetupInfo;
                }else {
                    param.skip = true;
                }
                break;
            default:
                super.getTaskParam(taskTag, param);
                break;
        }
    }

    /**
     * The cancel button has no listener and only closes the dialog. Confirm calls
     * backToFirstActivity(false).
     */
    protected void showExitDialog(){
        final com.dalvafen.device.dialog.AlertDialog dialog = new com.dalvafen.device.dialog.AlertDialog(this);
        dialog.show();
        dialog.setTitle(SrcStringManager.SRC_addDevice_unfinished);
        dialog.setNegativeButton(SrcStringManager.SRC_cancel, getResources().getColor(R.color.src_c1), null);
        dialog.setPositiveButton(SrcStringManager.SRC_confirm, getResources().getColor(R.color.common_utils_black_20_transparent), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backToFirstActivity(false);
            }
        });
    }


    private void showInputDevicePassword(DeviceSetupTag mTaskTag) {
        // For example, a first -24 shows the dialog and clears the flag, and the next auth failure
        // then fails the flow and sets the flag again.
        this.mTaskTag = mTaskTag;
        if (this.mAuthFailedTips){
            showInputDialog();
        }else {
            goToFailedPage(mTaskTag, false);
        }
        this.mAuthFailedTips ^=true;
    }

    private void showInputDialog() {
        // The timer pauses while the user types, so the wait does not count toward the timeout.
        pauseTimer();
        if (mInputDialog == null){
            mInputDialog = new InputAlertDialog(this);
            mInputDialog.setOnClickListener(this);
            mInputDialog.setCancelable(false);
            // Neither the back key nor a touch outside it can dismiss the dialog, so one of the
            // buttons always decides how the flow continues.
            mInputDialog.setCanceledOnTouchOutside(false);
            // Shown at creation before the setters run. The isShowing check below then avoids
            // showing it a second time.
            mInputDialog.show();
            mInputDialog.setTitle(SrcStringManager.SRC_adddevice_Wireless_add_mode_wired_device_password);
            mInputDialog.setEditHint(SrcStringManager.SRC_enter_your_password);
            mInputDialog.setNegativeButton(
                 SrcStringManager.SRC_cancel,  getResources().getColor(R.color.common_utils_black_20_transparent));
            mInputDialog.setPositiveButton(SrcStringManager.SRC_confirm, getResources().getColor(R.color.src_c1));
            mInputDialog.setEditMaxLine(1);
        }
        if (!mInputDialog.isShowing()){
            mInputDialog.show();
        }
    }

    private void dismissInputDialog() {
        // Both buttons restart the timer that showInputDialog paused.
        startTimer();
        if (mInputDialog != null && mInputDialog.isShowing()) {
            mInputDialog.dismiss();
        }
    }

    @Override
    public boolean onDialogClicked(View view) {
        // Without setup info the click is consumed and the dialog stays open.
        if (mSetupInfo == null) {
            return true;
        }
        if (view.getId() == CommonDialog.POSITIVE_ID) {
            // TextUtils.isEmpty also treats null as empty, so a null entry is stored as an empty
            // password.
            if (TextUtils.isEmpty(mInputDialog.getEditText())) {
                mSetupInfo.setDevicePassword("");
            } else {
                mSetupInfo.setDevicePassword(mInputDialog.getEditText());
            }
            dismissInputDialog();
            // The stored task is rerun with the new password, and the flow fails if it cannot
            // start. Cancel fails at once with the same tag.
            if (doTask(mTaskTag) == -1) {
                goToFailedPage(mTaskTag, false);
            }
        } else if (view.getId() == CommonDialog.NEGATIVE_ID) {
            dismissInputDialog();
            goToFailedPage(mTaskTag, false);
        }
        return true;
    }


    /**
     * The single-button dialog is built once, so its listener keeps the taskTag and isTimeout of
     * the first call.
     */
    private void showNotInBindWindowDialog(final DeviceSetupTag taskTag, final boolean isTimeout){
        if (mNotInBindWindowDialog == null){
            mNotInBindWindowDialog = new AlertDialog(this);
            mNotInBindWindowDialog.show();
            mNotInBindWindowDialog.cancelBtn.setVisibility(View.GONE);
            mNotInBindWindowDialog.confirmBtn.setTextColor(getResources().getColor(R.color.src_c1));
            mNotInBindWindowDialog.contentTv.setText(SrcStringManager.SRC_adddevice_linkvisual_device);
            mNotInBindWindowDialog.confirmBtn.setText(SrcStringManager.SRC_newbie_guide_text_1);
            mNotInBindWindowDialog.confirmBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mNotInBindWindowDialog.dismiss();
                    gotoDeviceListPage(taskTag, isTimeout);
                }
            });
        }
        if (!mNotInBindWindowDialog.isShowing()){
            mNotInBindWindowDialog.show();
        }
    }

    /**
     * Repeats the base failure steps directly instead of calling goToFailedPage, so a subclass
     * override of that method does not apply here. It then calls backToFirstActivity(true).
     */
    private void gotoDeviceListPage(DeviceSetupTag taskTag, boolean isTimeout){
        stopTimer();
        genSetupInformation(taskTag, isTimeout);
        handleUploadLog(0);
        backToFirstActivity(true);
    }


}

/*
 * Abstract base activity that drives a device add-or-edit flow through a chain of tagged tasks.
 * doFirstTask rewinds mTaskManager and starts the chain. getTaskParam builds each step's arguments
 * or marks it skipped, and onTaskChanged, onTaskError and onTaskTimeout fold results back into
 * mSetupInfo and decide whether to advance. Raw errors become numeric codes in genTaskErrorCode
 * and are acted on in handleError by a toast, a restart or simply continuing. On completion
 * onTaskFinish broadcasts connection changes, queues a log upload, and opens either the cloud
 * promotion page or the main screen, holding navigation in mDelayTask until onResume when
 * unfocused.
 */
package com.dalvafen.device.activity.base;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;

import com.chenenyu.router.Router;
import com.dalvafen.bussiness.utils.DeviceTool;
import com.dalvafen.device.R;
import com.dalvafen.device.dev.DeviceSetupTag;
import com.dalvafen.device.dev.DeviceSetupType;
import com.dalvafen.device.listener.OnTaskChangedListener;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.dalvafen.device.pojo.DeviceTempListInfo;
import com.dalvafen.device.pojo.VConInfo;
import com.dalvafen.device.task.DeviceTaskManager;
import com.dalvafen.device.task.TaskErrorParam;
import com.dalvafen.device.task.TaskExecParam;
import com.dalvafen.device.utils.DeviceHelper;
import com.dalvafen.device.utils.LogcatUtil;
import com.dalvafen.http.pojo.base.BaseInfo;
import com.dalvafen.http.pojo.device.DeviceListInfo;
import com.bravora.commonutils.dialog.AlertDialog;
import com.bravora.commonutils.helper.ApplicationHelper;
import com.bravora.commonutils.odm.round2.JAIndex;
import com.bravora.commonutils.thread.ThreadManager;
import com.bravora.commonutils.utils.DisplayUtil;
import com.bravora.commonutils.weight.JAToast;
import com.bravora.modulesrc.SrcStringManager;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

/**
 * 自定义Task设备信息中转至服务器任务执行队列
 *
 */
public abstract class Add2ServerActivity extends DeviceTaskActivity {

    /**
     * 设置信息广播
     */
    public static final String ACTION_DEVICE_INFO_UPDATED = "action_device_info_updated";
    /**
     * 更新设备列表
     */
    public static final String ACTION_UPDATE_LIST = "action_update_list";
    /**
     * 更新设备连接
     */
    public static final String ACTION_UPDATE_DEVICE_CONNECT = "action_update_device_connect";
    /**
     * Bundle key for a boolean carried by the ACTION_UPDATE_DEVICE_CONNECT broadcast; onTaskFinish
     * always puts false under it.
     */
    public static final String KEY_ACTION_UPDATE_DEVICE_ENABLE_GET_LIST = "key_action_update_device_enable_get_list";
    /**
     * Bundle key carrying the connect id of the changed device in that same broadcast.
     */
    public static final String KEY_ACTION_UPDATE_DEVICE_CONNECT_KEY = "key_action_update_device_connect_key";
    /**
     * 添加的设备信息
     */
    public static final String KEY_ADD_DEVICE_INFO = "key_add_device_info";

    /**
     * Read only together with mEditMode: when both are true, onTaskFinish returns with type 1
     * rather than the edit-only type 9.
     */
    protected boolean mAddAndEditMode;
    /**
     * When true, failure toasts read save-failed instead of add-failed and the success toast uses
     * the edit text. doFirstTask forces cover mode, LINKVISUAL_BIND and THIRD_DEVICE_PARAMS are
     * skipped, and no add log is uploaded.
     */
    protected boolean mEditMode;
    /**
     * Activity是否已经在resume状态
     */
    private boolean mFocused;
    /**
     * 是否已经完成流程
     */
    protected volatile boolean mIsFinish;

    private static final String TAG = "MyTaskDeviceServer";
    /**
     * 传递设备设置信息的Intent键
     */
    public static final String INTENT_SETUP_INFO = "intent_setup_info";

    /**
     * Whether a server entry already holding this device may be taken over. doFirstTask sets it
     * for edit mode or the MONOPOLY type, and the delayed retry in handleCover or the repeat
     * dialog's confirm button also sets it. While it is false, handleCover stops the chain on a
     * match.
     */
    private boolean mIsCover;
    /**
     * Working copy used only by the nickname chain from genDefaultNick; its callbacks update this
     * field and never mSetupInfo.
     */
    private DeviceSetupInfo mTmpInfo;
    /**
     * Starts true and is turned off in init when the index reports single-channel panorama as
     * disabled.
     */
    protected boolean mSingleChannelPanorama = true;
    /**
     * Set from the DEVICE_CLOUD_PROMOTION result, and true only when the returned info carries a
     * non-empty cloud URL. Together with shouldCheckCloudPromotion it picks where onTaskFinish
     * navigates.
     */
    private boolean mCanBuyCloud;
    /**
     * Navigation held back while the activity is not resumed; onResume runs it once and clears it,
     * and a later assignment replaces an earlier one.
     */
    private DelayTask mDelayTask;
    /**
     * Bound to the looper of the thread that creates the activity. onDestroy empties its queue and
     * sets it to null, and handleCover checks for null before posting.
     */
    private Handler mHandler = new Handler();

    /**
     * 是否是弹框覆盖设备
     */
    protected boolean mShowCover;



    @Override
    protected void init() {
        super.init();

        initTimerHandler();

        // Empty hook for subclasses; it runs before initAddType reads the shared log data.
        recordAddType();

        initAddType();

        // The panorama flag keeps its default of true when the index or its device section is
        // absent.
        JAIndex bean2Intent = mODMManager.getJaIndex();
        if (bean2Intent != null && bean2Intent.getMyDevice() != null) {
            mSingleChannelPanorama = !bean2Intent.getMyDevice().isSingleChannelPanoramaDisable();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // onTaskFinish checks this flag to decide between navigating at once and storing a
        // DelayTask.
        mFocused = true;

        // A navigation deferred by onTaskFinish runs here once the activity is back in front;
        // clearing the field stops it running again on the next resume.
        if (mDelayTask != null) {
            mDelayTask.doTask();
            mDelayTask = null;
        }
    }

    @Override
    protected void onPause() {
        // Cleared before the parent pause, so a finish that arrives from now on defers its
        // navigation.
        mFocused = false;

        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Drops pending delayed runnables, such as the one-second cover retry in handleCover, so
        // they cannot advance the chain after destruction; later handleCover calls see null and
        // post nothing.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    protected void recordAddType() {

    }

    private int addType;
    /**
     * Copies AddType from the shared log data and leaves 0 when the key is missing. The stored
     * value must be an Integer for the cast to succeed. handleUploadLog relies on this value to
     * decide whether to log.
     */
    private void initAddType() {
        Map<String, Object> logData = ApplicationHelper.getLogEventListener().getLogData();
        if (logData.containsKey("AddType")) {
            addType = (int) logData.get("AddType");
        }
    }

    /**
     * Subclasses return true to run the DEVICE_CLOUD_PROMOTION step and let onTaskFinish route to
     * the promotion page; the base returns false, so that step is skipped.
     */
    protected boolean shouldCheckCloudPromotion() {
        return false;
    }

    @Override
    protected void onLoadingDismiss() {
        // Closing the loading view while the chain still runs and has not finished counts as the
        // user cancelling, so the manager is stopped. Once onTaskFinish sets mIsFinish, dismissing
        // does nothing here.
        if (!mIsFinish && mTaskManager != null && mTaskManager.isRunning()) {
            Log.d(TAG, "onLoadingDismiss: process interupted by user!");
            /* 任务中交给任务管理器处理 */
            mTaskManager.stopTask();
        }
    }

    /** 生成默认设备昵称 */
    protected final void genDefaultNick(final DeviceSetupInfo deviceSetupInfo) {
        // The caller's info is kept in mTmpInfo; the callbacks below update or replace that field
        // rather than mSetupInfo.
        mTmpInfo = deviceSetupInfo;

        // A fresh manager of type GEN_NICK, separate from mTaskManager, so the nickname chain
        // steps through its own tags independently of the main flow.
        final DeviceTaskManager manager = new DeviceTaskManager(this);
        manager.setType(DeviceSetupType.GEN_NICK);
        manager.setCallback(new OnTaskChangedListener() {
            @Override
            public void onTaskChanged(DeviceSetupTag tag, Object params, boolean doNextTask) {
                switch (tag) {
                    case GET_DEVICE_LIST:
                        // A null result leaves the cached list untouched. Otherwise the count and
                        // entries go into the existing temp list, or a new one, stamped with the
                        // current time.
                        if (params != null) {
                            DeviceListInfo listInfo = (DeviceListInfo) params;
                            DeviceTempListInfo tempListInfo = mTmpInfo.getDeviceList();
                            if (tempListInfo == null) {
                                tempListInfo = new DeviceTempListInfo();
                            }
                            tempListInfo.setGotTime(System.currentTimeMillis());
                            tempListInfo.setCount(listInfo.getCount());
                            tempListInfo.setList(listInfo.getList());
                            mTmpInfo.setDeviceList(tempListInfo);
                        }
                        break;
                    case GET_PRIVATE_INFO:
                        mTmpInfo = (DeviceSetupInfo) params;
                        break;
                }

                // The chain advances only when the task reports it is done; otherwise it waits for
                // a later callback.
                if (doNextTask) {
                    doNextTask(manager);
                }
            }

            @Override
            public boolean onTaskTimeout(DeviceSetupTag tag, Object params, long useTime) {
                // A timeout on any nickname step is not a failure; the chain just moves to the
                // next step on the UI thread.
                Add2ServerActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        doNextTask(manager);
                    }
                });
                return false;
            }

            @Override
            public void onTaskError(DeviceSetupTag tag, Object errorParams) {
                // CHECK_NICK_EXIST delivers the generated nickname through the error path as a
                // String. It is stored in the static defaults and passed to onDefaultNickSet
                // together with the original argument's EseeId. Any other error leaves the chain
                // where it is.
                if (tag == DeviceSetupTag.CHECK_NICK_EXIST && errorParams != null && errorParams instanceof String) {
                    DeviceSetupInfo.hasNickSet = true;
                    DeviceSetupInfo.defaultNick = (String) errorParams;
                    onDefaultNickSet(deviceSetupInfo.getEseeId(), (String) errorParams);
                }
            }
        });
        doNextTask(manager);
    }

    /**
     * Empty hook for subclasses to receive the generated default nickname.
     */
    protected void onDefaultNickSet(String eseeId, String defaultNick) {
    }

    /**
     * Single-method callback for navigation deferred until onResume.
     */
    public interface DelayTask {
        void doTask();
    }

    /**
     * A null tag means the nickname chain is exhausted, so the static flag is set. When doTask
     * reports a skip, this method recurses straight to the following tag, so a run of skipped
     * steps becomes a run of nested calls.
     */
    private void doNextTask(DeviceTaskManager manager) {
        DeviceSetupTag tag = manager.nextTask();
        if (tag == null) {
            DeviceSetupInfo.hasNickSet = true;
        } else if (!doTask(manager, tag)) {
            doNextTask(manager);
        }
    }

    private boolean doTask(DeviceTaskManager manager, DeviceSetupTag tag) {
        // Builds arguments for the nickname chain. A cached device list or cached private info
        // means skip, CHECK_NICK_EXIST always runs with mTmpInfo, and GET_DEVICE_INFO or any
        // unlisted tag runs with null params. Returns true when the task was started and false
        // after skipTask.
        Object[] params = null;

        boolean skip = false;
        switch (tag) {
            case GET_DEVICE_LIST:
                DeviceTempListInfo deviceList = mTmpInfo.getDeviceList();
                if (deviceList == null) {
                    params = new Object[] {mAccessToken, null, true};
                } else {
                    skip = true;
                }
                break;
            case GET_PRIVATE_INFO:
                if (mTmpInfo.getPrivateInfo() == null) {
                    params = new Object[] {mAccessToken, mTmpInfo, true};
                } else {
                    skip = true;
                }
                break;
            case CHECK_NICK_EXIST:
                params = new Object[] {mTmpInfo};
                break;
            case GET_DEVICE_INFO:
                break;
        }
        if (skip) {
            manager.skipTask();
        } else {
            manager.doTask(0, params);
        }
        return !skip;
    }

    @Override
    public boolean onTaskTimeout(DeviceSetupTag recentTag, Object oldParams, long timeout) {
        switch (recentTag) {
            // A timeout on these two local lookups is not treated as a failure.
            case GET_DEVICE_INFO:
            case GET_TUTK_BOND:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 直接跳过，由后续流程去处理
                        doNextTask();
                    }
                });

                break;
            // handleError(Object) belongs to the parent. When it recognises the old params, only
            // the hook and the loading cleanup run here. Otherwise a generic add-failure timeout
            // is reported before the hook.
            case ADD_TO_SERVER:
                // 可能是已经添加，使用与重复添加一样的处理逻辑
                if (handleError(oldParams)) {
                    handleError();
                    dismissLoading();
                } else {
                    dismissLoading();
                    handleDefaultTimeout(oldParams, getSourceString(SrcStringManager.SRC_addDevice_add_failure));
                    handleError();
                }
                break;
            default:
                dismissLoading();
                handleDefaultTimeout(oldParams, getSourceString(SrcStringManager.SRC_addDevice_add_failure));
                handleError();
                break;
        }
        return true;
    }

    @Override
    public void onTaskChanged(DeviceSetupTag recentTag, Object taskResult, boolean isFinish) {
        switch (recentTag) {
            case GET_DEVICE_LIST:
                // Same list caching as the nickname chain, but into mSetupInfo. When handleCover
                // then returns true the method exits without advancing, even if isFinish is true.
                if (taskResult != null) {
                    DeviceListInfo listInfo = (DeviceListInfo) taskResult;
                    DeviceTempListInfo tempListInfo = mSetupInfo.getDeviceList();
                    if (tempListInfo == null) {
                        tempListInfo = new DeviceTempListInfo();
                    }
                    tempListInfo.setGotTime(System.currentTimeMillis());
                    tempListInfo.setCount(listInfo.getCount());
                    tempListInfo.setList(listInfo.getList());
                    mSetupInfo.setDeviceList(tempListInfo);
                    if (handleCover()) {
                        return;
                    }
                }
                break;
            case GET_PRIVATE_INFO:
                // The private-info step returns the whole setup object, which replaces mSetupInfo.
                mSetupInfo = (DeviceSetupInfo) taskResult;
                break;
            case GET_DEVICE_INFO:
            case GET_TUTK_BOND:
                // These lookups may return null, in which case the current info is kept.
                if (taskResult != null) {
                    mSetupInfo = (DeviceSetupInfo) taskResult;
                }
                break;
            case ADD_TO_SERVER:
                // Resetting the server id to 0 after a successful add makes MODIFY_ON_SERVER skip
                // itself, because getTaskParam only runs a modify for a non-zero id.
                mSetupInfo.setlDeviceId(0);
                break;
            case REMOVE_SHARE_DEVICE:
                // After the share entry is removed, the share id is emptied and the cached list
                // dropped, so a later GET_DEVICE_LIST fetches fresh data.
                mSetupInfo.setShareId("");
                mSetupInfo.setDeviceList(null);
                break;
            case DEVICE_CLOUD_PROMOTION:
                if (taskResult instanceof DeviceSetupInfo) {
                    mSetupInfo = (DeviceSetupInfo) taskResult;
                    mCanBuyCloud = !TextUtils.isEmpty(mSetupInfo.getCloudUrl());
                } else {
                    // 没有任务链接，不应该跳购买页面
                    mCanBuyCloud = false;
                }
                break;
            case LINKVISUAL_BIND:
                // An Integer result is an error code from the bind step. The listed codes end the
                // flow with a toast or a dialog; any other code falls through, and the chain
                // continues when isFinish is set.
                if (taskResult instanceof Integer) {
                    int errorCode = (int) taskResult;
                    switch (errorCode) {
                        // -39	设备已被其他用户绑定此云平台，限制绑定
                        case -39:
                            dismissLoading();
                            showToast(SrcStringManager.SRC_device_monopolized_other);
                            return;
                        // -38	设备未绑定此云平台，限制绑定
                        case -38:
                            dismissLoading();
                            showNotInBindWindowDialog();
                            return;
                        // -33	该设备已绑定，禁止重复绑定
                        case -33:
                        // -34	服务出现异常，此设备已绑定成功
                        case -34:
                        // -36	此设备不正确，绑定失败
                        case -36:
                            dismissLoading();
                            showToast(SrcStringManager.SRC_addDevice_add_failure);
                            return;
                    }
                } else if (taskResult instanceof DeviceSetupInfo) {
                    mSetupInfo = (DeviceSetupInfo) taskResult;
                }
                break;
            case THIRD_DEVICE_PARAMS:
                if (taskResult instanceof Integer) {
                    int errorCode = (int) taskResult;
                    //处理三方无效二维码
                    if (mSetupInfo.getCodeExtra() != null && (errorCode == -32 || errorCode == -37) && mSetupInfo.getCodeExtra().hasAbilityThird()) {
                        dismissLoading();
                        // 添加失败提示
                        showToast(SrcStringManager.SRC_addDevice_add_failure);
                        return;
                    }
                } else if (taskResult instanceof DeviceSetupInfo) {
                    mSetupInfo = (DeviceSetupInfo) taskResult;
                }
                break;
        }

        // The chain advances only when the task says it is finished; the early returns above leave
        // it stopped.
        if (isFinish) {
            doNextTask();
        }
    }

    /**
     * 错误处理，由子类完成
     */
    protected void handleError() {

    }

    @Override
    public void onTaskError(DeviceSetupTag recentTag, Object errorParams) {
        switch (recentTag) {
            // A String error from CHECK_NICK_EXIST carries a replacement nickname, which is stored
            // before the chain continues; non-string errors go to the parent handler.
            case CHECK_NICK_EXIST:
                if (errorParams instanceof String) {
                    mSetupInfo.setDeviceNick((String) errorParams);
                    doNextTask();
                } else {
                    handleError(errorParams);
                }
                break;
            // Failures of these local lookups are ignored and the chain moves on.
            case GET_DEVICE_INFO:
            case GET_TUTK_BOND:
                doNextTask();
                break;
            case ADD_TO_SERVER:
                // ADD_TO_SERVER errors close the loading dialog here only when no handler
                // recognises them, unlike the default branch.
                if (!handleError(errorParams)) {
                    dismissLoading();
                    handleError();
                    showToast(mEditMode ? SrcStringManager.SRC_setting_save_failed : SrcStringManager.SRC_addDevice_add_failure, Gravity.CENTER);
                }
                break;
            // Other tags close the loading view first, then fall back to the hook and a failure
            // toast when the parent handler did not deal with the error.
            default:
                dismissLoading();
                if (!handleError(errorParams)) {
                    handleError();
                    showToast(mEditMode ? SrcStringManager.SRC_setting_save_failed : SrcStringManager.SRC_addDevice_add_failure, Gravity.CENTER);
                }
                break;
        }
    }

    @Override
    protected void onTaskFinish() {
        // Set first so that a later onLoadingDismiss no longer stops the manager.
        mIsFinish = true;
        dismissLoading();

        if (!shouldCheckCloudPromotion() || !mCanBuyCloud) {
            // 如果配置需要跳转至产品购买页，那么成功提示应该在购买页面发出
            showSuccessToast();
        }

        if (mSetupInfo != null) {
            // Only a changed connection produces the local broadcast, while the log upload with
            // result 1 runs whenever setup info exists.
            if (mSetupInfo.isInfoChanged()) {
                Log.d(TAG, "onTaskFinish: changed connected id = " + mSetupInfo.getConnectId());
                // 发送设备连接信息更新广播
                Bundle intentTmp = new Bundle();
                intentTmp.putBoolean(KEY_ACTION_UPDATE_DEVICE_ENABLE_GET_LIST, false);
                intentTmp.putString(KEY_ACTION_UPDATE_DEVICE_CONNECT_KEY, mSetupInfo.getConnectId());
                Intent intentTemp = new Intent(ACTION_UPDATE_DEVICE_CONNECT);
                intentTemp.putExtras(intentTmp);
                LocalBroadcastManager.getInstance(this).sendBroadcast(intentTemp);
            }
            handleUploadLog(1);
        }

        // Before the info is handed to the promotion page, its private info, cached device list
        // and code extra are cleared. The return also skips the delayed return to the main screen.
        if (shouldCheckCloudPromotion() && mCanBuyCloud) {
            mSetupInfo.setPrivateInfo(null);
            mSetupInfo.setDeviceList(null);
            mSetupInfo.setCodeExtra(null);
            if (mFocused) {
                Router.build("com.dalvafen.device.activity.CloudPromotionActivity")
                        .with(INTENT_SETUP_INFO, mSetupInfo)
                        .go(this);
            } else {
                mDelayTask = new DelayTask() {
                    @Override
                    public void doTask() {
                        Router.build("com.dalvafen.device.activity.CloudPromotionActivity")
                                .with(INTENT_SETUP_INFO, mSetupInfo)
                                .go(Add2ServerActivity.this);
                    }
                };
            }
            return;
        }

        // The return to main is posted with a delay of 500 ms under the union entrance flag and
        // 1500 ms otherwise. For example, a plain add returns with type 1 and an edit-only flow
        // with type 9.
        postTimerRunnable(new Runnable() {
            @Override
            public void run() {
                // 编辑模式且不是添加并编辑模式时使用不同的返回类型
                int backType = (mEditMode && !mAddAndEditMode) ? 9 : 1;
                // Focus is checked when the runnable fires, not when it was posted.
                if (mFocused) {
                    backToMain(backType, true, 0);
                } else {
                    mDelayTask = new DelayTask() {
                        @Override
                        public void doTask() {
                            backToMain(backType, true, 0);
                        }
                    };
                }
            }
        }, (DisplayUtil.USE_UNION_ENTRANCE) ? 500 : 1500);
    }

    /**
     * Subclass hook; the base returns 0.
     */
    protected int showContentTipId() {
        return 0;
    }

    protected void showSuccessToast() {
        showImageToast(R.mipmap.icon_add_succeed_white,
                mEditMode ? SrcStringManager.SRC_devSetting_edit_success : SrcStringManager.SRC_addDevice_success);
    }

    /**
     * Logs only add flows whose AddType is 4, 2 or 5, and never edits. tmpResult is 1 on success
     * or the error code passed from handleError. The current mSetupInfo reference is captured
     * before the hand-off, so the worker uses the object present at call time even if the field is
     * reassigned.
     */
    protected void handleUploadLog(int tmpResult) {
        boolean shouldRecordLog = !mEditMode && (addType == 4
                || addType == 2
                || addType == 5);
        if (shouldRecordLog && mSetupInfo != null) {
            DeviceSetupInfo tmpDeviceSetupInfo = mSetupInfo;
            ThreadManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    recordLogAndUpload(tmpResult, tmpDeviceSetupInfo);
                }
            });
        }
    }

    private void recordLogAndUpload(int result, DeviceSetupInfo deviceInfo) {
        // Resets the shared log data first, then builds a fresh map for this single add event.
        ApplicationHelper.getLogEventListener().resetLogData();

        HashMap<String, Object> logInfo = new HashMap<>();
        String deviceId = deviceInfo.getEseeId();
        String uid = deviceInfo.getTutkIdWritten();
        VConInfo vConInfo = deviceInfo.getVconInfo();
        String fwVersion = null;
        // The firmware version is read through three nullable levels; a missing level leaves it
        // null, and its key is left out.
        if (vConInfo != null) {
            VConInfo.IPCamClass ipCamClass = vConInfo.getIPCam();
            if (ipCamClass != null) {
                VConInfo.DeviceInfoClass deviceInfoClass = ipCamClass.getDeviceInfo();
                if (deviceInfoClass != null) {
                    fwVersion = deviceInfoClass.getFWVersion();
                }
            }
        }

        logInfo.put("DeviceID", deviceId);
        logInfo.put("AddType", addType);
        String corseeDeviceVersion = deviceInfo.getCorseeVersion();
        if (!TextUtils.isEmpty(corseeDeviceVersion)) {
            logInfo.put("CorseeVersion", corseeDeviceVersion);
        }
        if (!TextUtils.isEmpty(uid)) {
            logInfo.put("UID", uid);
        }
        if (!TextUtils.isEmpty(fwVersion)) {
            logInfo.put("DeviceFirmware", fwVersion);
        }
        // The result goes in as a one-element JSON array, for example [1] on success or [-9998]
        // after a network failure. The key keeps its trailing space as written.
        JSONArray configResult = new JSONArray();
        configResult.put(result);
        logInfo.put("ConfigResult ", configResult);

        // The record is added under AddDevice and uploaded right away on the worker thread.
        ApplicationHelper.getLogEventListener().addData("AddDevice", logInfo);
        ApplicationHelper.getLogEventListener().uploadData();
    }

    protected void onIPCWifiConnected() {
        // 当前手机当前已连接IPC
        showToast(SrcStringManager.SRC_myDevice_networkAlert);
    }

    /**
     * Entry point of the main chain, with three exclusive paths. Editing a temp device goes to a
     * hook; otherwise, outside local API mode, a phone connected to the IPC gets a warning. In all
     * other cases cover mode is set, loading is shown and the manager is rewound before the first
     * step. Error 3302 restarts the flow through here.
     */
    protected final void doFirstTask() {
        if (mEditMode && mSetupInfo.isTemp()) {
            onTempDeviceEdit();
        } else if (!DeviceSetupInfo.isLocalAPI && DeviceTool.isConnectOnIPC(this)) {
            onIPCWifiConnected();
        } else {
            mIsCover = mEditMode || mSetupInfo.getType() == DeviceSetupType.MONOPOLY;
            showLoading(!DisplayUtil.USE_UNION_ENTRANCE);
            mTaskManager.moveToFirst();
            doNextTask();
        }
    }

    protected void onTempDeviceEdit() {

    }

    @Override
    protected void getTaskParam(DeviceSetupTag taskTag, TaskExecParam taskInfo) {
        switch (taskTag) {
            case GET_DEVICE_LIST:
                DeviceTempListInfo deviceList = mSetupInfo.getDeviceList();
                // A cached list is reused for 30 seconds; for example, a list fetched 40000 ms ago
                // is older than 30000 ms and is fetched again. A still-fresh list is checked for a
                // duplicate at once, and a match while cover is off halts the chain.
                if (deviceList == null || System.currentTimeMillis() - deviceList.getGotTime() > 30 * 1000) {
                    taskInfo.objects = new Object[1];
                    taskInfo.objects[0] = mAccessToken;
                } else {
                    if (handleCover()) {
                        taskInfo.bbreak = true;
                        break;
                    }

                    LogcatUtil.d(TAG, "doTask: 设备列表已获取，跳过" + taskTag, true);
                    taskInfo.skip = true;
                }
                break;
            case GET_PRIVATE_INFO:
                if (mSetupInfo.getPrivateInfo() == null) {
                    taskInfo.objects = new Object[2];
                    taskInfo.objects[0] = mAccessToken;
                    taskInfo.objects[1] = mSetupInfo;
                } else {
                    taskInfo.skip = true;
                }
                break;
            case CHECK_NICK_EXIST:
                taskInfo.objects = new Object[1];
                taskInfo.objects[0] = mSetupInfo;
                break;
            // Runs only in local API mode for a device whose EseeId is shorter than 20 characters,
            // with 4 channels and no serial id; for example, a 4-channel device with a 9-character
            // id and a null serial is queried.
            case GET_DEVICE_INFO:
                // 本地模式下，在点对点状态下才可能需要调用此任务
                if (DeviceSetupInfo.isLocalAPI && mSetupInfo.getEseeId().length() < 20 && mSetupInfo
                        .getChannelCount() == 4 && mSetupInfo.getSerialId() == null) {
                    LogcatUtil.d(TAG, "doTask: 本地模式，需要获取设备信息" + taskTag, true);
                    taskInfo.objects = new Object[1];
                    taskInfo.objects[0] = mSetupInfo;
                } else {
                    taskInfo.skip = true;
                }
                break;
            // Runs only in local API mode when no tutk id is known yet and the EseeId is shorter
            // than 20 characters.
            case GET_TUTK_BOND:
                // 本地模式下，在点对点状态下才可能需要调用此任务
                if (DeviceSetupInfo.isLocalAPI && mSetupInfo.getTutkId() == null && mSetupInfo.getEseeId().length() < 20) {
                    LogcatUtil.d(TAG, "doTask: 本地模式，获取tutk绑定信息" + taskTag, true);
                    taskInfo.objects = new Object[1];
                    taskInfo.objects[0] = mSetupInfo;
                } else {
                    taskInfo.skip = true;
                }
                break;
            // Adds only when no server id is known and the type is not MONOPOLY. When handleCover
            // finds the device listed with a positive id, this step skips and MODIFY_ON_SERVER
            // becomes the active one.
            case ADD_TO_SERVER:
                if (mSetupInfo.getlDeviceId() == 0 && mSetupInfo.getType() != DeviceSetupType.MONOPOLY) {
                    taskInfo.objects = new Object[2];
                    taskInfo.objects[0] = mAccessToken;
                    taskInfo.objects[1] = mSetupInfo;
                } else {
                    LogcatUtil.d(TAG, "doTask: 设备已存在于服务器，跳过" + taskTag, true);
                    taskInfo.skip = true;
                }
                break;
            // Runs only when handleCover stored a share id derived from a negative list id.
            case REMOVE_SHARE_DEVICE:
                if (!TextUtils.isEmpty(mSetupInfo.getShareId())) {
                    taskInfo.objects = new Object[2];
                    taskInfo.objects[0] = mAccessToken;
                    taskInfo.objects[1] = mSetupInfo;
                } else {
                    LogcatUtil.d(TAG, "doTask: 不存在分享设备，跳过" + taskTag, true);
                    taskInfo.skip = true;
                }
                break;
            case DEVICE_CLOUD_PROMOTION:
                if (shouldCheckCloudPromotion()) {
                    taskInfo.objects = new Object[1];
                    taskInfo.objects[0] = mSetupInfo;
                } else {
                    taskInfo.skip = true;
                }
                break;
            // Binding needs all of the following: neither local nor edit mode, third-party info
            // with params present, no explicit denial of the bind ability in the extra code info,
            // and a third channel of exactly "2". The step then runs with the info and true as
            // arguments.
            case LINKVISUAL_BIND:
                // 本地模式或编辑模式不需要绑定
                boolean shouldSkip = DeviceSetupInfo.isLocalAPI || mEditMode;
                if (!shouldSkip) {
                    shouldSkip = mSetupInfo.getThirdDeviceInfo() == null || mSetupInfo.getThirdDeviceInfo().getThirdParam() == null;
                    if (!shouldSkip && mSetupInfo.getCodeExtra() != null && !mSetupInfo.getCodeExtra().hasAbilityLinkvisual()) {
                        //Linkvisual绑定能力为扩展能力，需要根据该能力判断是否调用绑定接口
                        shouldSkip = true;
                    }
                    if (!shouldSkip && mSetupInfo.getThirdDeviceInfo() != null && !"2".equals(mSetupInfo.getThirdDeviceInfo().getThirdChannel())) {
                        shouldSkip = true;
                    }

                }

                if (shouldSkip) {
                    taskInfo.skip = true;
                } else {
                    taskInfo.objects = new Object[2];
                    taskInfo.objects[0] = mSetupInfo;
                    taskInfo.objects[1] = true;
                }
                break;

            case THIRD_DEVICE_PARAMS:
                if (DeviceSetupInfo.isLocalAPI || mEditMode) {
                    // 本地模式，或编辑模式，不需要获取三方参数
                    taskInfo.skip = true;
                } else {
                    // An explicit lack of third-party ability and an earlier fetch both lead to a
                    // skip; only a missing result with unknown or claimed ability triggers a
                    // request.
                    if (mSetupInfo.getCodeExtra() != null && !mSetupInfo.getCodeExtra().hasAbilityThird()) {
                        taskInfo.skip = true;
                        LogcatUtil.d(TAG, "拓展二维码明确不支持三方平台，跳过", true);
                    } else if (mSetupInfo.getThirdDeviceInfo() != null) {
                        // 已请求过三方参数，不重复请求
                        taskInfo.skip = true;
                        LogcatUtil.d(TAG, "已请求过三方参数，跳过 --> " + mSetupInfo.getThirdDeviceInfo(), true);
                    } else {
                        // 二维码情况，且明确支持三方服务，或无限制的二维码，不确定是否有效，才需要去取
                        taskInfo.objects = new Object[1];
                        taskInfo.objects[0] = mSetupInfo;
                    }
                }
                break;
            // A zero id, left either by a just-finished add or by no match in the list, skips the
            // modify; only a known non-zero server id is updated.
            case MODIFY_ON_SERVER:
                if (mSetupInfo.getlDeviceId() == 0) {
                    LogcatUtil.d(TAG, "doTask: 已经执行添加服务器，跳过" + taskTag, true);
                    taskInfo.skip = true;
                } else {
                    taskInfo.objects = new Object[2];
                    taskInfo.objects[0] = mAccessToken;
                    taskInfo.objects[1] = mSetupInfo;
                }
                break;
        }
    }

    @Override
    protected void genTaskErrorCode(Object errorParams, TaskErrorParam errorInfo) {
        if (errorParams != null) {
            if (errorParams instanceof String) {
                errorInfo.setCode(-16);
            } else if (errorParams instanceof IOException) {
                String errorStr = errorParams.toString();
                if (errorStr.contains("SQLiteConstraintException")) {
                    // 数据库唯一键重复
                    errorInfo.setCode(-9999);
                } else if (errorStr.contains("UnknownHostException")) {
                    // 网络错误
                    errorInfo.setCode(-9998);
                }
            } else {
                super.genTaskErrorCode(errorParams, errorInfo);
            }
        }
    }

    @Override
    protected boolean handleError(int errorCode, BaseInfo errorMsg) {
        boolean handle = true;
        switch (errorCode) {
            case -16:
                doNextTask();
                break;
            case -9999:
                dismissLoading();
                showToast("db error");
                break;
            case -9998:
                dismissLoading();
                showToast(SrcStringManager.SRC_addDevice_network_failure);
                break;
            case -14:
                dismissLoading();
                showToast(SrcStringManager.SRC_addDevice_nickname_error);
                break;
            case -15:
                dismissLoading();
                showToast(SrcStringManager.SRC_devSetting_name_length_not_more_than_15);
                break;
            case 3001:
            case 3303:
                dismissLoading();
                showToast(SrcStringManager.SRC_cloud_id_inexistence);
                break;
            case 3302:
                // Clearing the list forces GET_DEVICE_LIST to fetch again on the restart instead
                // of reusing the 30-second cache.
                mSetupInfo.setDeviceList(null);
                doFirstTask();
                break;
            case 3803:
                dismissLoading();
                showToast(SrcStringManager.SRC_device_monopolized_other);
                // 设备已被其他用户独占访问
                break;
            default:
                handle = super.handleError(errorCode, errorMsg);
                break;
        }
        handleUploadLog(errorCode);
        return handle;
    }

    /**
     * Looks up the device in the cached list by EseeId. A negative id is stored as a share id, for
     * example -123 becomes "123", a positive id is stored as the server id, and 0 means not
     * listed, which returns false. With cover allowed, a match only records the id and returns
     * false so the chain goes on; otherwise the method returns true and callers stop.
     */
    private boolean handleCover() {
        long deviceID = DeviceHelper.getDeviceIDByEseeID(mSetupInfo.getDeviceList().getList(), mSetupInfo.getEseeId());
        if (deviceID < 0 || deviceID > 0) {
            if (deviceID < 0) {
                mSetupInfo.setShareId("" + Math.abs(deviceID));
            } else {
                mSetupInfo.setlDeviceId(deviceID);
            }
            if (!mIsCover) {
                // With mShowCover set, an already-exists toast ends the flow and the server id is
                // reset. Otherwise a one-second delayed retry turns cover on and continues the
                // chain.
                if (mShowCover) {
                    dismissLoading();
                    if (DisplayUtil.USE_UNION_ENTRANCE) {
                        showToast(SrcStringManager.SRC_addDevice_already_exists);
                    } else {
                        JAToast.show(this, SrcStringManager.SRC_addDevice_already_exists);
                    }
                    mSetupInfo.setlDeviceId(0);
                } else {
                    if (mHandler != null) {
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mIsCover = true;
                                doNextTask();
                            }
                        }, 1000);
                    }
                }
                return true;
            }
        }
        return false;
    }

    private com.dalvafen.device.dialog.AlertDialog mRepeatDialog;
    /**
     * Builds the cover confirmation dialog once and reuses it afterwards. Confirming turns cover
     * on, shows loading and continues the chain, while cancelling clears the found server id.
     */
    private void showRepeatDialog() {
        if (mRepeatDialog == null) {
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int viewId = v.getId();
                    if (viewId == com.dalvafen.device.dialog.AlertDialog.POSITIVE_ID) {
                        mIsCover = true;
                        showLoading();
                        doNextTask();
                    } else {
                        mSetupInfo.setlDeviceId(0);
                    }
                }
            };
            mRepeatDialog = new com.dalvafen.device.dialog.AlertDialog(this);
            mRepeatDialog.show();
            mRepeatDialog.setTitle(SrcStringManager.SRC_addDevice_existing_list);
            mRepeatDialog.setContent(SrcStringManager.SRC_addDevice_cover_tips);
            mRepeatDialog.setNegativeButton(SrcStringManager.SRC_cancel, getResources().getColor(R.color.common_utils_black_20_transparent), onClickListener);
            mRepeatDialog.setPositiveButton(SrcStringManager.SRC_addDevice_cover, getResources().getColor(R.color.src_c1), onClickListener);
        }
        if (!mRepeatDialog.isShowing()) {
            mRepeatDialog.show();
        }
    }

    private AlertDialog mNotInBindWindowDialog;
    /**
     * Lazily built single-button notice shown for bind code -38; the cancel button is hidden and
     * confirm only dismisses it. Later calls show the same instance again if it is hidden.
     */
    private void showNotInBindWindowDialog() {
        if (mNotInBindWindowDialog == null) {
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
                }
            });
        }
        if (!mNotInBindWindowDialog.isShowing()) {
            mNotInBindWindowDialog.show();
        }
    }

}

/*
 * Runs a chain of group setup tasks that either creates a group or edits one, then returns to the
 * main screen. doFirstTask rewinds the task manager and starts the chain. getTaskParam decides for
 * each tag whether a step runs and with which arguments. onTaskChanged caches results and advances
 * with doNextTask, while onTaskError or onTaskTimeout end the flow with a toast. mSetupInfo is
 * shared by all steps, mEditMode picks the add or the modify request, and mIsFinish marks success.
 */
package com.dalvafen.device.activity.base;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.Gravity;

import com.dalvafen.bussiness.utils.DeviceTool;
import com.dalvafen.device.R;
import com.dalvafen.device.dev.DeviceSetupTag;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.dalvafen.device.pojo.GroupSetupInfo;
import com.dalvafen.device.pojo.task.GroupTempListInfo;
import com.dalvafen.device.task.TaskErrorParam;
import com.dalvafen.device.task.TaskExecParam;
import com.dalvafen.device.utils.LogcatUtil;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.pojo.base.BaseInfo;
import com.dalvafen.http.pojo.device.DeviceGroupListInfo;
import com.bravora.commonutils.utils.NetworkUtil;
import com.bravora.modulesrc.SrcStringManager;

public abstract class AddGroup2ServerActivity extends DeviceTaskActivity {

    private static final String TAG = "MyTaskAddGroup2Server";

    public static final String INTENT_GROUP_SETUP_INFO = "intent_group_setup_info";
    public static final String ACTION_UPDATE_GROUP_LIST = "action_update_group_list";

    protected GroupSetupInfo mSetupInfo;
    /**
     * True when an existing group is being edited; it selects MODIFY_GP_ON_SERVER over
     * ADD_GP_TO_SERVER and picks the edit wording for toasts.
     */
    protected boolean mEditMode;
    /**
     * Set only in onTaskFinish; once true, back presses are swallowed and dismissing the loading
     * dialog no longer stops the task manager.
     */
    protected boolean mIsFinish;

    @Override
    protected void init() {
        super.init();
        // Records whether the API runs in local mode before any task starts.
        GroupSetupInfo.setLocalAPI(OpenAPIManager.getInstance().isLocalMode());
    }

    @Override
    public void onBackPressed() {
        if (!mIsFinish) {
            super.onBackPressed();
        }
    }

    @Override
    protected boolean onBackClicked() {
        return mIsFinish;
    }

    @Override
    protected void onLoadingDismiss() {
        // Runs whenever the dialog closes, including when the user cancels it, so a running chain
        // is stopped unless it already succeeded.
        if (!mIsFinish && mTaskManager.isRunning()) {
            Log.d(TAG, "onLoadingDismiss: process interupted by user!");
            mTaskManager.stopTask();
        }
    }

    protected final void doFirstTask() {
        if (!DeviceSetupInfo.isLocalAPI) {
            Object[] apName = NetworkUtil.getCurrentConnectWifi(this);
            // If the phone is joined to an access point whose SSID starts with "IPC" and yields an
            // id, the chain is not started and a network alert is shown instead.
            if (apName != null && ((String) apName[0]).startsWith("IPC") && DeviceTool.getEseeIdFromSSID((String) apName[0]) != null) {
                showToast(SrcStringManager.SRC_myDevice_networkAlert);
                return;
            }
        }

        showLoading();

        // Rewinds to the first tag, so a retry after an error runs the whole chain again.
        mTaskManager.moveToFirst();
        doNextTask();
    }

    @Override
    protected void getTaskParam(DeviceSetupTag tag, TaskExecParam param) {
        switch (tag) {
            case GET_GROUP_LIST:
                // A null group name means only the member list is being edited, so the list fetch
                // and the name check are skipped.
                if (mSetupInfo.getGroupName() == null) {
                    LogcatUtil.d(TAG, "doTask: 编辑分组摄像头列表，跳过" + tag, true);
                    param.skip = true;
                } else {
                    GroupTempListInfo listInfo = mSetupInfo.getGroupListInfo();
                    // Reuses a list fetched within the last 30 seconds. If it was fetched at t, a
                    // request at t+20000 ms skips the fetch and one at t+31000 ms fetches again.
                    if (listInfo != null && System.currentTimeMillis() - listInfo.getGotTime() <= 30_000) {
                        LogcatUtil.d(TAG, "doTask: 摄像头列表已获取，跳过" + tag, true);
                        param.skip = true;
                    } else {
                        param.objects = new Object[]{mAccessToken};
                    }
                }
                break;
            case CHECK_GP_NAME_EXIST:
                if (mSetupInfo.getGroupName() == null) {
                    LogcatUtil.d(TAG, "doTask: 编辑分组摄像头列表，跳过" + tag, true);
                    param.skip = true;
                } else {
                    param.objects = new Object[]{mSetupInfo};
                }
                break;
            // Exactly one of ADD and MODIFY runs, chosen by mEditMode.
            case ADD_GP_TO_SERVER:
                if (mEditMode) {
                    LogcatUtil.d(TAG, "doTask: 编辑分组名称，跳过" + tag, true);
                    param.skip = true;
                } else {
                    param.objects = new Object[]{mAccessToken, mSetupInfo};
                }
                break;
            case MODIFY_GP_ON_SERVER:
                if (mEditMode) {
                    param.objects = new Object[]{mAccessToken, mSetupInfo};
                } else {
                    LogcatUtil.d(TAG, "doTask: 添加分组，跳过" + tag, true);
                    param.skip = true;
                }
                break;
            default:
        }
    }

    @Override
    public boolean onTaskTimeout(DeviceSetupTag tag, Object param, long requestTime) {
        switch (tag) {
            case CHECK_GP_NAME_EXIST:
            // Every tag, the name check included, ends the flow the same way with the add-failure
            // text.
            default:
                dismissLoading();
                handleDefaultTimeout(param, getSourceString(SrcStringManager.SRC_addDevice_add_failure));
                break;
        }

        return true;
    }

    @Override
    public void onTaskChanged(DeviceSetupTag tag, Object resultInfo, boolean finish) {
        super.onTaskChanged(tag, resultInfo, finish);

        switch (tag) {
            case GET_GROUP_LIST:
                // Stores the fetched list with the current time, which getTaskParam compares
                // against the 30 second window on the next run.
                if (resultInfo != null) {
                    DeviceGroupListInfo tempInfo = (DeviceGroupListInfo) resultInfo;
                    GroupTempListInfo listInfo = mSetupInfo.getGroupListInfo();
                    if (listInfo == null) {
                        listInfo = new GroupTempListInfo();
                    }
                    listInfo.setGotTime(System.currentTimeMillis());
                    listInfo.setCount(tempInfo.getCount());
                    listInfo.setList(tempInfo.getList());
                    mSetupInfo.setGroupListInfo(listInfo);
                }
                break;
            default:
        }

        // Only a finished step advances the chain; intermediate updates just refresh state.
        if (finish) {
            doNextTask();
        }
    }

    @Override
    public void onTaskError(DeviceSetupTag tag, Object errorParam) {
        super.onTaskError(tag, errorParam);
        // Dismissing triggers onLoadingDismiss, which stops the task manager if it still reports
        // running.
        dismissLoading();

        switch (tag) {
            case CHECK_GP_NAME_EXIST:
                // The name check shows only the mapped error, with no generic fallback toast.
                handleError(errorParam);
                break;
            default:
                if (!handleError(errorParam)) {
                    showToast(!mEditMode ? SrcStringManager.SRC_addDevice_add_failure :
                            SrcStringManager.SRC_setting_save_failed, Gravity.CENTER);
                }
        }
    }

    @Override
    protected void onTaskFinish() {
        // Set before dismissLoading so that the dismiss callback does not stop the task manager.
        mIsFinish = true;

        dismissLoading();
        showImageToast(R.mipmap.icon_add_succeed_white, mEditMode ?
                SrcStringManager.SRC_device_grouping_edit_success :
                SrcStringManager.SRC_device_grouping_add_success);
        // After 1.5 s, the update broadcast is sent only if mSetupInfo reports a change, and then
        // the user is routed back to the main screen.
        postTimerRunnable(new Runnable() {
            @Override
            public void run() {
                if (mSetupInfo.isChanged()) {
                    LocalBroadcastManager.getInstance(AddGroup2ServerActivity.this)
                            .sendBroadcast(new Intent(ACTION_UPDATE_GROUP_LIST));
                }

                backToFirstActivity(true);
            }
        }, 1500);
    }

    @Override
    protected void genTaskErrorCode(Object params, @NonNull TaskErrorParam errorCode) {
        // A null params leaves errorCode as the caller passed it.
        if (params == null) {
            return;
        }

        if (params instanceof String) {
            // Any String result is reported as -20, which handleError shows as the group name
            // already existing.
            errorCode.setCode(-20);
        } else {
            super.genTaskErrorCode(params, errorCode);
        }
    }

    @Override
    protected boolean handleError(int errorCode, BaseInfo errorInfo) {
        // Returns true when a toast was shown for the code; other codes fall through to the
        // superclass.
        switch (errorCode) {
            case -20:
                showToast(SrcStringManager.SRC_device_group_name_already_exist);
                break;
            case -19:
                showToast(SrcStringManager.SRC_addDevice_nickname_error);
                break;
            case -18:
                showToast(SrcStringManager.SRC_devSetting_name_length_not_more_than_15);
                break;
            case -17:
                showToast(SrcStringManager.SRC_device_group_unempty);
                break;
            case 3308:
                showToast(SrcStringManager.SRC_cloud_device_delete);
                break;
            case 3310:
                showToast(SrcStringManager.SRC_device_group_unexist);
                break;
            default:
                return super.handleError(errorCode, errorInfo);
        }

        return true;
    }
}

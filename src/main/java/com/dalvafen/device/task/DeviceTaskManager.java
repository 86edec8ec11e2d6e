/*
 * Runs a device setup as an ordered series of steps and keeps timing and state records for it.
 * TaskCollections supplies, for the current DeviceSetupType, the step tag at each index (column 0)
 * and a progress value (column 1). Callers walk the steps with firstTask or nextTask, or jump to a
 * step with doTask(tag, ...), and then run, skip or stop it. Each step's BaseTask is made on first
 * use and kept in mTaskList, so later lookups reuse it. The executed tasks' ExecuteInfo records
 * feed the state string, the compact state code (which convertErrorInfo parses back) and the
 * cost-time reports.
 */
package com.dalvafen.device.task;

import android.content.Context;

import com.dalvafen.device.dev.DeviceSetupTag;
import com.dalvafen.device.dev.DeviceSetupType;
import com.dalvafen.device.listener.OnTaskChangedListener;
import com.dalvafen.device.pojo.task.ExecuteInfo;
import com.dalvafen.device.pojo.task.TaskErrorInfo;
import com.dalvafen.device.task.base.BaseTask;
import com.dalvafen.device.task.bluetooth.TaskConnectBluetooth;
import com.dalvafen.device.task.bluetooth.TaskScanBluetooth;
import com.dalvafen.device.task.bluetooth.TaskSendWifiInfoByBT;
import com.dalvafen.device.task.common.TaskCheckGroupNameExist;
import com.dalvafen.device.task.common.TaskCheckIDFormat;
import com.dalvafen.device.task.common.TaskCheckIPExist;
import com.dalvafen.device.task.common.TaskCheckIPFormat;
import com.dalvafen.device.task.common.TaskCheckNickExist;
import com.dalvafen.device.task.common.TaskGenerateDetail;
import com.dalvafen.device.task.common.TaskShowConnectWifi;
import com.dalvafen.device.task.common.TaskShowPasswordInput;
import com.dalvafen.device.task.db.TaskDeleteTempDevice;
import com.dalvafen.device.task.db.TaskRequestTempDeviceList;
import com.dalvafen.device.task.dev.TaskBindLinkVisual;
import com.dalvafen.device.task.dev.TaskConnectDevice;
import com.dalvafen.device.task.dev.TaskGetDeviceInfo;
import com.dalvafen.device.task.dev.TaskGetThirdParams;
import com.dalvafen.device.task.dev.TaskSetTimezone;
import com.dalvafen.device.task.http.TaskAddDevice2Server;
import com.dalvafen.device.task.http.TaskAddGroup2Server;
import com.dalvafen.device.task.http.TaskCanBuyCloud;
import com.dalvafen.device.task.http.TaskGetDeviceInfoOnServer;
import com.dalvafen.device.task.http.TaskGetGroupList;
import com.dalvafen.device.task.http.TaskGetPrivateInfo;
import com.dalvafen.device.task.http.TaskGetTutkBond;
import com.dalvafen.device.task.http.TaskModifyDeviceOnServer;
import com.dalvafen.device.task.http.TaskModifyGroupOnServer;
import com.dalvafen.device.task.http.TaskRemoveShareDevice;
import com.dalvafen.device.task.http.TaskRequestDeviceList;
import com.dalvafen.device.task.http.TaskSearchDeviceByServer;
import com.dalvafen.device.task.http.TaskSetPrivateInfo;
import com.dalvafen.device.task.wifi.TaskConnectWifi;
import com.dalvafen.device.task.wifi.TaskConnectWifiQ;
import com.dalvafen.device.task.wifi.TaskScanLanDevice;
import com.dalvafen.device.task.wifi.TaskSendWifiInfo;
import com.dalvafen.device.task.wifi.TaskSetWif2Device;
import com.dalvafen.device.task.wifi.TaskWait4ConnectAuto;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class DeviceTaskManager {
    private static final String TAG = "DeviceTaskManager";
    /**
     * Handed to every task made in generateTask.
     */
    private Context mContext;
    /**
     * Given to a task only when generateTask creates it, so a callback set later does not reach
     * tasks already in mTaskList.
     */
    private OnTaskChangedListener mCallback;

    /**
     * Selects which step table TaskCollections reads; COMMON until setType is called.
     */
    private DeviceSetupType mType;
    /**
     * The step's task that was resolved last, as set by getTaskStepByIndex; every run, skip, stop
     * and progress query goes to it.
     */
    private BaseTask mTask;
    /**
     * Starts at -1 so that the first nextTask lands on step 0.
     */
    private int mStepIndex;
    /**
     * Tasks in the order they were first created, at most one per tag, except that the
     * CONNECT_DEVICE_1 and CONNECT_DEVICE_2 steps share one task.
     */
    private List<BaseTask> mTaskList;

    /**
     * Zero means no timing span is open; the first doTask opens one and stopTask closes it.
     */
    private long mStartTime;
    /**
     * One entry per stopTask that closed an open span.
     */
    private List<Long> mCostTimeList;

    public DeviceTaskManager(Context context) {
        mContext = context;

        mType = DeviceSetupType.COMMON;
        mStepIndex = -1;
        mTaskList = new ArrayList<>();

        mStartTime = 0;
        mCostTimeList = new ArrayList<>();
    }

    /**
     * Reads a code laid out as getStateCode writes it: two digits for the type ordinal, two for
     * the tag ordinal, one timeout digit, then one state character per step. For example "04061ab"
     * gives type values()[4], tag values()[6], timeout true, and then 'a' is handed to
     * TaskStateHelper with step 0 of that type and 'b' with step 1.
     */
    public static TaskErrorInfo convertErrorInfo(String code){
        TaskErrorInfo info = null;
        try {
            int cursor = 0;

            String[] firstStepArry = new String[2];
            int cursorLen = 2;

            String preCode;
            for (int i = 0; i < 2; i++) {
                preCode = code.substring(cursor, cursor + cursorLen);
                cursor += cursorLen;
                firstStepArry[i] = preCode;
            }
            preCode = code.substring(cursor, cursor + 1);
            cursor += 1;
            // A non-digit or out-of-range ordinal throws here, before info exists, so the method
            // then returns null.
            DeviceSetupType type = DeviceSetupType.values()[Integer.parseInt(firstStepArry[0])];
            DeviceSetupTag tag = DeviceSetupTag.values()[Integer.parseInt(firstStepArry[1])];

            info = new TaskErrorInfo();
            info.setErrCode(tag);
            boolean timeout = preCode.equals("1");
            info.setTimeout(timeout);
            // The loop runs code.length() - 5 times, once per character after the five-character
            // header, and pairs each character with the step at the same index.
            for (int i = 0; i < code.length() - 5; i++) {
                tag = (DeviceSetupTag) TaskCollections.getStep(type, i, 0);
                preCode = code.substring(cursor, cursor + 1);
                cursor += 1;
                TaskStateHelper.getState(tag, preCode, info);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return info;
    }

    public DeviceSetupType getType() {
        return mType;
    }

    /**
     * Affects only step lookups made after this call; tasks already in mTaskList stay and are
     * reused for matching tags.
     */
    public void setType(DeviceSetupType type) {
        this.mType = type;
    }

    /**
     * Maps a tag to a new task with a per-tag number as its third constructor argument; tags with
     * no case return null. Some tags share a class: SEARCH_DEVICE_1 and SEARCH_DEVICE_2 differ
     * only in that number, and the pairs SEARCH_DEVICE_ON_SERVER/GET_DEVICE_LIST and
     * CONNECT_DEVICE_AP/CONNECT_USER_WIFI build the same class.
     */
    private BaseTask generateTask(DeviceSetupTag preTag) {
        BaseTask task = null;
        switch (preTag) {
            case SCAN_BT_DEVICE:
                task = new TaskScanBluetooth(mContext, preTag, 0);
                break;
            case CONNECT_BLUETOOTH:
                task = new TaskConnectBluetooth(mContext, preTag, 10 * 1000);
                break;
            case WAIT_FOR_CONNECT_WIFI_AUTO:
                task = new TaskWait4ConnectAuto(mContext, preTag, 16 * 1000);
                break;
            case SEARCH_DEVICE_1:
                task = new TaskScanLanDevice(mContext, preTag, 10 * 1000);
                break;
            case SEARCH_DEVICE_2:
                task = new TaskScanLanDevice(mContext, preTag, 20 * 1000);
                break;
            case SEND_WIFI_INFO_TO_DEVICE:
                task = new TaskSendWifiInfo(mContext, preTag, 10 * 1000);
                break;
            case SEND_WIFI_INFO_TO_DEVICE_BY_BT:
                task = new TaskSendWifiInfoByBT(mContext, preTag, 15 * 1000);
                break;
            case CONNECT_DEVICE_1:
                task = new TaskConnectDevice(mContext, preTag, 8 * 1000);
                break;
            case CONNECT_DEVICE_2:
                task = new TaskConnectDevice(mContext, preTag, 10 * 1000);
                break;
            case GET_DEVICE_SETUP_INFO:
                task = new TaskGetDeviceInfo(mContext, preTag, 10 * 1000);
                break;
            case SHOW_PASSWORD_INPUT:
                task = new TaskShowPasswordInput(mContext, preTag, 0);
                break;
            case SET_TIMEZONE_FOR_DEVICE:
                task = new TaskSetTimezone(mContext, preTag, 3000 * 2);
                break;
            case GENERATE_DEVICE_DETAIL_INFO:
                task = new TaskGenerateDetail(mContext, preTag, 0);
                break;
            case SEARCH_DEVICE_ON_SERVER:
            case GET_DEVICE_LIST:
                task = new TaskRequestDeviceList(mContext, preTag, 0);
                break;
            case SEARCH_DEVICE_ON_SERVER_2:
                task = new TaskSearchDeviceByServer(mContext, preTag, 0);
                break;
            case CHECK_NICK_EXIST:
                task = new TaskCheckNickExist(mContext, preTag, 0);
                break;
            case REMOVE_SHARE_DEVICE:
                task = new TaskRemoveShareDevice(mContext, preTag, 0);
                break;
            case ADD_TO_SERVER:
                task = new TaskAddDevice2Server(mContext, preTag, 0);
                break;
            case MODIFY_ON_SERVER:
                task = new TaskModifyDeviceOnServer(mContext, preTag, 0);
                break;
            case CHECK_ID_FORMAT:
                task = new TaskCheckIDFormat(mContext, preTag, 0);
                break;
            case GET_DEVICE_INFO:
                task = new TaskGetDeviceInfoOnServer(mContext, preTag, 0);
                break;

            case GET_TUTK_BOND:
                task = new TaskGetTutkBond(mContext, preTag, 0);
                break;

            case CHECK_IP_FORMAT:
                task = new TaskCheckIPFormat(mContext, preTag, 0);
                break;
            case GET_PRIVATE_INFO:
                task = new TaskGetPrivateInfo(mContext, preTag, 0);
                break;
            case CHECK_IP_EXIST:
                task = new TaskCheckIPExist(mContext, preTag, 0);
                break;
            case SET_PRIVATE_INFO:
                task = new TaskSetPrivateInfo(mContext, preTag, 0);
                break;
            case GET_GROUP_LIST:
                task = new TaskGetGroupList(mContext, preTag, 0);
                break;
            case CHECK_GP_NAME_EXIST:
                task = new TaskCheckGroupNameExist(mContext, preTag, 0);
                break;
            case ADD_GP_TO_SERVER:
                task = new TaskAddGroup2Server(mContext, preTag, 0);
                break;
            case MODIFY_GP_ON_SERVER:
                task = new TaskModifyGroupOnServer(mContext, preTag, 0);
                break;
            case GET_TEMP_DEVICE_LIST:
                task = new TaskRequestTempDeviceList(mContext, preTag, 0);
                break;
            case DELETE_TEMP_DEVICE:
                task = new TaskDeleteTempDevice(mContext, preTag, 0);
                break;
            case SET_WIFI_TO_DEVICE:
                task = new TaskSetWif2Device(mContext, preTag, 3000 * 2);
                break;
            case CONNECT_WIFI_Q:
                task = new TaskConnectWifiQ(mContext,preTag,0);
                break;

            case SHOW_CONNECT_WIFI:
                task = new TaskShowConnectWifi(mContext,preTag,0);
                break;

            case CONNECT_DEVICE_AP:
            case CONNECT_USER_WIFI:
                task = new TaskConnectWifi(mContext, preTag, 3000 * 6);
                break;

            case DEVICE_CLOUD_PROMOTION:
                task = new TaskCanBuyCloud(mContext,preTag,0);
                break;

            case LINKVISUAL_BIND:
                task = new TaskBindLinkVisual(mContext,preTag,0);
                break;

            case THIRD_DEVICE_PARAMS:
                task = new TaskGetThirdParams(mContext,preTag,0);
                break;

            default:
                break;
        }
        // The callback is copied into the task once, here.
        if (task != null) {
            task.setCallback(mCallback);
        }
        return task;
    }

    /**
     * Finds the cached task for a tag by scanning in creation order and returning the first hit. A
     * task of either CONNECT_DEVICE step is retagged in place to the requested one, so both steps
     * reuse one object and its execution history.
     */
    private BaseTask getTask(DeviceSetupTag preTag) {
        for (BaseTask task : mTaskList) {
            if (task.getTag() == preTag) {
                return task;
            }

            // After a retag, getTaskState and getTaskCostTime no longer find this task under its
            // previous tag.
            if(task.getTag() == DeviceSetupTag.CONNECT_DEVICE_1 && preTag == DeviceSetupTag.CONNECT_DEVICE_2){
                task.setTag(preTag);
                return task;
            }

            if(task.getTag() == DeviceSetupTag.CONNECT_DEVICE_2 && preTag == DeviceSetupTag.CONNECT_DEVICE_1){
                task.setTag(preTag);
                return task;
            }
        }
        return null;
    }

    /**
     * Also sets mTask as a side effect. The step comes from TaskCollections for the current type,
     * and a task already created for it is reused. A null step or a tag with
     * no task leaves mTask unchanged.
     */
    private DeviceSetupTag getTaskStepByIndex(int index) {
        DeviceSetupTag step = null;
        // The list is not read by position, since shared or missing tasks make list positions
        // differ from step indices.
        {
            step = (DeviceSetupTag) TaskCollections.getStep(mType, index, 0);
            if (step != null) {
                mTask = getTask(step);
                if (mTask == null) {
                    mTask = generateTask(step);
                    if (mTask != null) {
                        mTaskList.add(mTask);
                    }
                }
            }
        }
        return step;
    }

    /**
     * Returns null when the current type has no steps.
     */
    public DeviceSetupTag firstTask() {
        mStepIndex = 0;

        return getTaskStepByIndex(mStepIndex);
    }

    /**
     * Resets only the index; mTask keeps the last resolved task until the next lookup.
     */
    public void moveToFirst(){
        mStepIndex = -1;
    }

    /**
     * Past the last step this returns null and mTask still points at the previous task, so callers
     * must stop on a null result.
     */
    public DeviceSetupTag nextTask() {
        mStepIndex++;
        return getTaskStepByIndex(mStepIndex);
    }

    /**
     * Can differ from the tag last returned by nextTask when that step produced no task.
     */
    public DeviceSetupTag getTaskTag() {
        return mTask != null ? mTask.getTag() : null;
    }

    /**
     * 执行当前指定步骤
     */
    public boolean doTask(long timeout, Object... params) {
        if (mTask != null) {

            // Set only when zero, so one timing span can cover several steps, from the first run
            // after a stop until the next stopTask.
            if (mStartTime == 0) {
                mStartTime = System.currentTimeMillis();
            }

            return mTask.exec(timeout, params);
        } else {
            return false;
        }
    }

    /**
     * 执行指定步骤
     */
    public boolean doTask(DeviceSetupTag tag, long timeout, Object... params) {
        // A tag that is no step of the type returns false. A match also moves mStepIndex, so
        // nextTask continues from that step.
        if (mTask == null || mTask.getTag() != tag) {
            // A later step of the type not reached yet (the hotspot after the first search) is
            // made now, with the steps before it, in step order.
            for (int i = 0; TaskCollections.getStep(mType, i, 0) != null; i++) {
                // Resolves every step from 0 to i in order, creating any missing tasks and leaving
                // mTask at step i. For a tag at index 3, steps 0, 1, 2 and 3 are looked up.
                if (TaskCollections.getStep(mType, i, 0) == tag) {
                    for (int j = 0; j <= i; j++) {
                        getTaskStepByIndex(j);
                    }
                    // Needed because a step without a task leaves mTask on an earlier step, which
                    // must not run in its place.
                    if (mTask != null && mTask.getTag() == tag) {
                        if (mStartTime == 0) {
                            mStartTime = System.currentTimeMillis();
                        }

                        mStepIndex = i;
                        return mTask.exec(timeout, params);
                    }
                    // Only the first index holding the tag is used.
                    break;
                }
            }
            return false;
        } else {
            // The tag is already current, so the call is delegated and mStepIndex stays where it
            // is.
            return doTask(timeout, params);
        }
    }

    /**
     * 设置跳过当前步骤
     */
    public boolean skipTask() {
        if (mTask != null) {
            // Whether and when the step actually ends is up to the task's own skip handling.
            mTask.skip();
            return true;
        } else {
            return false;
        }
    }

    /**
     * 终止当前步骤
     */
    public boolean stopTask() {
        // Adds the time since the first doTask to the total cost. If no doTask ran since the last
        // stop, mStartTime is 0 and no cost is added.
        if (mTask != null) {

            if (mStartTime != 0) {
                long cost_time = System.currentTimeMillis() - mStartTime;
                mStartTime = 0;

                mCostTimeList.add(cost_time);
            }

            // The stop request is sent whether or not a timing span was open.
            mTask.requestStop();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Releases and forgets every cached task; mTask, mStepIndex, mType and the cost list are left
     * as they are, and later step lookups create fresh tasks.
     */
    public void clearTask() {
        for (BaseTask task : mTaskList) {
            task.release();
        }
        mTaskList.clear();
    }

    /**
     * Reads column 1 of the step table at the current index and casts it to int. The result is 0
     * when there is no current task or the table has no value there.
     */
    public int getProgress() {
        if (mTask != null) {
            Object progress = TaskCollections.getStep(mType, mStepIndex, 1);
            if (progress != null) {
                return (int) progress;
            }
        }
        return 0;
    }

    /**
     * Delegates to the current task and is 0 when there is none.
     */
    public long getTimeoutDuration() {
        if (mTask != null) {
            return mTask.getTimeoutDuration();
        }
        return 0;
    }

    /**
     * Is false when no step has been resolved yet.
     */
    public boolean isRunning() {
        if (mTask != null) {
            return mTask.isRunning();
        }
        return false;
    }

    /**
     * Lists every ExecuteInfo of every cached task, in task creation order, as "tag: state" lines
     * under a three-line header.
     */
    public String getStateString(DeviceSetupTag preTag, boolean timeout) {
        StringBuilder state = new StringBuilder("devType: " + mType + "\n" + "task: " + preTag + "\n" + "timeout: " + timeout + "\n");
        for (BaseTask task : mTaskList) {
            List<ExecuteInfo> list = task.getExecInfo();
            for (ExecuteInfo info : list) {
                state.append(info.getTag()).append(": ").append(info.getState()).append("\n");
            }
        }
        return state.toString();
    }

    /**
     * Builds the code that convertErrorInfo decodes. The "00" format pads ordinals to two digits,
     * so type 3, tag 12 and a timeout give "03121", followed by one TaskStateHelper code per
     * ExecuteInfo in task creation order.
     */
    public String getStateCode(DeviceSetupTag preTag, boolean timeout) {
        DecimalFormat format = new DecimalFormat("00");
        StringBuilder code = new StringBuilder(format.format(mType.ordinal()));
        code.append(format.format(preTag.ordinal()));
        int timeoutCode = 0;
        if (timeout) {
            timeoutCode = 1;
        }
        code.append(timeoutCode);
        for (BaseTask task : mTaskList) {
            List<ExecuteInfo> list = task.getExecInfo();
            for (ExecuteInfo info : list) {
                code.append(TaskStateHelper.getCode(info.getState()));
            }
        }
        return code.toString();
    }

    /**
     * 获取每一个步骤花费的时间
     */

    public long getTaskCostTime(DeviceSetupTag preTag) {

        long sum = 0;

        for (BaseTask task : mTaskList) {
            if (task != null && task.getTag().equals(preTag)) {

                List<ExecuteInfo> list = task.getExecInfo();

                for (ExecuteInfo info : list) {

                    if(info == null){
                        continue;
                    }

                    List<Long> sub_cost = info.getCostList();
                    if (sub_cost == null || sub_cost.isEmpty()) {
                        continue;
                    }
                    int len = sub_cost.size();
                    for (int i = 0; i < len; i++) {
                        sum += sub_cost.get(i);
                    }
                }

                // Only the first task matching the tag is summed.
                break;
            }
        }

        return sum;
    }

    /**
     * 获取配网时总共的消耗时间
     */
    public String getCostTimeStr() {
        // Writes one "tag: c1, c2, " line per ExecuteInfo; a null cost list prints "0" and an
        // empty one prints nothing after the colon. The Total line comes from getCostTime, the
        // stopTask spans, not from adding these per-step values.
        String str = "";

        for (BaseTask task : mTaskList) {
            List<ExecuteInfo> list = task.getExecInfo();
            for (ExecuteInfo info : list) {
                str += info.getTag() + ": ";
                List<Long> current_cost = info.getCostList();
                if (current_cost == null) {
                    str += "0";
                } else {
                    for (long cost : current_cost) {
                        str += cost + ", ";
                    }
                }
                str += "\n";
            }
        }
        str += "Total: ";

        str += getCostTime();
        str += "\n";

        return str;
    }

    /**
     * Adds the spans that stopTask recorded. Spans of 4000 and 2500 give 6500, and the result is 0
     * before any stop.
     */
    public long getCostTime() {
        long total_cost = 0;
        for (long cost : mCostTimeList) {
            total_cost += cost;
        }

        return total_cost;
    }

    /**
     * Returns the state of the first task with this tag, or null when none has it, including a
     * CONNECT_DEVICE task that has since been retagged.
     */
    public Enum getTaskState(DeviceSetupTag preTag) {

        for (BaseTask task : mTaskList) {
            if (task != null && task.getTag().equals(preTag)) {
                return task.getState();
            }
        }

        return null;
    }

    /**
     * Call this before tasks are created, since generateTask is the only place that passes it on.
     */
    public void setCallback(OnTaskChangedListener callback) {
        mCallback = callback;
    }
}

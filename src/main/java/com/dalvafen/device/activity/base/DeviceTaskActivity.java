/*
 * Base screen for device setup flows that run a queue of tasks through a DeviceTaskManager.
 * onCreate inflates the subclass layout, binds views, reads the access token and the shared
 * DeviceSetupInfo defaults, registers a token-refresh receiver, then calls the subclass init hook.
 * Subclasses call initTask, then doNextTask: each step asks getTaskParam for its settings, runs
 * the task through doTask, and then advances, waits or fails; onTaskFinish fires once nextTask
 * returns null. Manager callbacks are logged and routed to the overridable onTask* methods, and an
 * optional TimerHandler drives polling through handleValueChanged and handleTimeout. onDestroy
 * stops and releases the manager, the timer listener and the receiver.
 */
package com.dalvafen.device.activity.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import butterknife.ButterKnife;

import com.dalvafen.device.dev.DeviceSetupTag;
import com.dalvafen.device.dev.DeviceSetupType;
import com.dalvafen.device.handler.TimerHandler;
import com.dalvafen.device.listener.OnTaskChangedListener;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.dalvafen.device.task.DeviceTaskManager;
import com.dalvafen.device.task.TaskErrorParam;
import com.dalvafen.device.task.TaskExecParam;
import com.dalvafen.device.utils.LogcatUtil;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.pojo.base.BaseInfo;
import com.dalvafen.http.utils.IOExceptionUtil;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.utils.FileUtil;
import com.bravora.modulesrc.SrcStringManager;

import java.io.IOException;

/**
 * 描述：设备任务操作的基本Activity
 * 1. 调用initTask初始化任务管理器
 * 2. 调用doNextTask执行下一个任务，任务参数由getTaskParam提供
 * 3. 所有任务执行完毕后回调onTaskFinish
 */
public abstract class DeviceTaskActivity extends BaseActivity implements OnTaskChangedListener {
    private static final String TAG = "MyTaskActivity";
    /**
     * Listens for local token-refresh broadcasts; it is registered in initData and unregistered in
     * onDestroy.
     */
    private BroadcastReceiver mReceiver;
    /**
     * Read from UserCache when the screen is created, and replaced whenever a refresh broadcast
     * carries a non-null token.
     */
    protected String mAccessToken;
    /**
     * Created lazily by initTask. It is null before that call and after onDestroy, and in both
     * cases doNextTask returns false.
     */
    protected DeviceTaskManager mTaskManager;
    /**
     * Created lazily by initTimerHandler; the start, pause, stop, post and update helpers do
     * nothing while it is null.
     */
    protected TimerHandler mTimerHandler;
    /**
     * Setup state shared with subclasses; this class never assigns it.
     */
    protected DeviceSetupInfo mSetupInfo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        bindBack();
        // initData runs before init, so subclasses can already rely on mAccessToken and the
        // DeviceSetupInfo defaults inside init.
        initData();
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping and clearing the manager before nulling it means any later doNextTask call
        // returns false instead of running a task.
        if (mTaskManager != null) {
            mTaskManager.stopTask();
            mTaskManager.clearTask();
            mTaskManager = null;
        }
        // Detaching the listener cuts the route to handleTimeout and handleValueChanged; the
        // handler object itself is kept.
        if (mTimerHandler != null) {
            mTimerHandler.stop();
            mTimerHandler.setOnTimerChangedListener(null);
        }
        if (mReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }

    /**
     * 初始化需要用到的变量，跟着使用环境的变化而变化的
     */
    private void initData() {
        mAccessToken = UserCache.getInstance().getAccessToken();

        // These are static fields shared by every setup screen. Resetting hasNickSet here makes
        // each new flow start with no nickname set.
        DeviceSetupInfo.isLocalAPI = OpenAPIManager.getInstance().isLocalMode();
        DeviceSetupInfo.hasNickSet = false;
        DeviceSetupInfo.defaultNick = getSourceString(SrcStringManager.SRC_devicelist_device);

        //监听token更新回调
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if ("action_update_token".equals(intent.getAction())) {
                    String token = intent.getStringExtra("key_extra_token");
                    if (token != null) {
                        mAccessToken = token;
                    }
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter("action_update_token");
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, intentFilter);
    }

    /**
     * 初始化日志输出通道
     */
    protected final void initLog() {
        // Sends LogcatUtil output to a new file in the logs directory, named by the current
        // millisecond time plus ".txt".
        LogcatUtil.enableFileOutput(
                FileUtil.createFile(FileUtil.getLogsDir(), System.currentTimeMillis() + ".txt"));
    }

    /**
     * 初始化任务管理器
     *
     * @param type 设备的类型
     */
    protected final void initTask(DeviceSetupType type) {
        // Only the first call builds the manager. Later calls just update the type, so initTask
        // can be called again to switch types.
        if (mTaskManager == null) {
            mTaskManager = new DeviceTaskManager(this);
            // Each callback logs the event with LogcatUtil and forwards it to the activity's
            // overridable method of the same name.
            mTaskManager.setCallback(new OnTaskChangedListener() {

                /**
                 * 任务超时回调
                 *
                 * @param taskTag    任务标识
                 * @param object     回调的其他对象，比如返回的错误码
                 */
                @Override
                public boolean onTaskTimeout(DeviceSetupTag taskTag, Object object, long currentSec) {
                    LogcatUtil.d(TAG, "onTaskTimeout() called with: taskTag = [" + taskTag
                            + "], object = [" + object + "], costTime = [" + currentSec + "]", true);
                    // The activity's boolean answer is handed back to the manager unchanged.
                    return DeviceTaskActivity.this.onTaskTimeout(taskTag, object, currentSec);
                }

                /**
                 * 任务改变回调
                 *
                 * @param taskTag taskTag 任务标识
                 * @param object  回调的其他对象，比如返回的错误码
                 * @param finish  是否执行完成
                 */
                @Override
                public void onTaskChanged(DeviceSetupTag taskTag, Object object, boolean finish) {
                    LogcatUtil.d(TAG, "onTaskChanged() called with: taskTag = [" + taskTag
                            + "], object = [" + object + "], finish = [" + finish + "]", true);
                    DeviceTaskActivity.this.onTaskChanged(taskTag, object, finish);

                }

                /**
                 * 任务错误回调
                 */
                @Override
                public void onTaskError(DeviceSetupTag taskTag, Object object) {
                    LogcatUtil.d(TAG, "onTaskError() called with: taskTag = [" + taskTag
                            + "], object = [" + object + "]", true);
                    DeviceTaskActivity.this.onTaskError(taskTag, object);
                }
            });
        }

        // A null type leaves any type set earlier in place.
        if (type != null) {
            mTaskManager.setType(type);
        }
    }

    /**
     * 执行下个任务
     *
     * @return false:任务管理器未初始化或任务执行失败 true:其他情况
     */
    protected boolean doNextTask() {
        // Returns false without doing any work when initTask was never called or after onDestroy.
        if (mTaskManager == null) {
            return false;
        }

        // A null tag means the task queue is exhausted.
        DeviceSetupTag task = mTaskManager.nextTask();
        if (task == null) {
            LogcatUtil.d(TAG, "doNextTask: 所有任务执行完毕", true);
            onTaskFinish();
        } else {
            // Result 1 recurses into the next task at once, so consecutive skipped or non-sync
            // tasks run within one call. Result 0 leaves the flow waiting until doNextTask is
            // called again, and -1 reports failure to the caller.
            int result = doTask(task);
            if (result == 1){
                this.doNextTask();
            }else if(result == -1){
                return false;
            }
        }
        return true;
    }

    /**
     * 获取任务执行参数，并执行做任务
     *
     * @param task
     * @return  1：执行完成，继续下一个任务    0：执行中，等待二次执行    -1：执行失败
     */
    protected final int doTask(DeviceSetupTag task) {
        //根据任务类型，获取当前任务的信息
        TaskExecParam param = new TaskExecParam();
        // The subclass fills param in place. A fresh TaskExecParam is made on every call, so flags
        // set for an earlier task never carry over.
        getTaskParam(task, param);

        // skip wins over bbreak: the task is skipped in the manager and 1 lets doNextTask move on.
        // bbreak returns 0 without starting the task.
        if (param.skip) {
            mTaskManager.skipTask();
            return 1;
        } else if (param.bbreak) {
            return 0;
        } else {
            // A start the manager refuses gives -1. A started task gives 0 when sync is set,
            // pausing the flow until another doNextTask call, and 1 otherwise so the flow
            // continues at once.
            if (!mTaskManager.doTask(task, param.delayTime, param.objects)) {
                return -1;
            }
            return param.sync ? 0 : 1;
        }
    }

    /**
     * 获取循环工具
     *
     * @return
     */
    protected TimerHandler initTimerHandler() {
        // A timeout of 0 means no timeout is set.
        return initTimerHandler(0);
    }

    /**
     * 获取循环工具，timeout大于0时设置超时
     *
     * @param timeout
     * @return
     */
    protected TimerHandler initTimerHandler(int timeout) {
        // Only the first call creates the handler and wires its listener to handleTimeout and
        // handleValueChanged; later calls reuse it and can only change the timeout.
        if (mTimerHandler == null) {
            mTimerHandler = new TimerHandler();
            mTimerHandler.setOnTimerChangedListener(new TimerHandler.OnTimerChangedListener() {
                @Override
                public boolean onTimeout(TimerHandler handler) {
                    Log.d(TAG, "onTimeout() called with: handler = [" + handler + "]");
                    return handleTimeout(handler);
                }

                @Override
                public int onValueChanged(TimerHandler handler, int value) {
                    LogcatUtil.d(TAG, "onValueChanged() called with: value = [" + value + "]",
                            true);
                    return handleValueChanged(handler, value);
                }
            });
        }

        // A timeout of zero or less leaves any earlier timeout unchanged.
        if (timeout > 0) {
            mTimerHandler.setTimeout(timeout);
        }
        return mTimerHandler;
    }

    /**
     * 开始轮询
     */
    protected void startTimer() {
        startTimer(0);
    }

    /**
     * 开始轮询
     *
     * @param delayMillis
     */
    protected void startTimer(int delayMillis){
        // Does nothing until initTimerHandler has been called.
        if (mTimerHandler != null) {
            mTimerHandler.start(delayMillis);
        }
    }

    /**
     * 暂停轮询
     */
    protected void pauseTimer() {
        if (mTimerHandler != null) {
            mTimerHandler.pause();
        }
    }

    /**
     * 停止轮询
     */
    protected void stopTimer() {
        if (mTimerHandler != null) {
            mTimerHandler.stop();
        }
    }

    /**
     * 发送定时任务
     *
     * @param runnable 任务
     * @param delay    如果大于0，等待时间，如果等于0，立即执行，小于0，不执行
     */
    protected void postTimerRunnable(Runnable runnable, long delay) {
        if (mTimerHandler != null) {
            // A delay of 0 posts the runnable immediately, a positive delay posts it later, and a
            // negative delay drops it. Nothing is posted without a timer handler.
            if (delay == 0) {
                mTimerHandler.post(runnable);
            } else if (delay > 0) {
                mTimerHandler.postDelayed(runnable, delay);
            }
        }
    }

    /**
     * 修改当前的值
     *
     * @param value
     */
    protected void updateTimerValue(int value) {
        if (mTimerHandler != null) {
            mTimerHandler.setValue(value);
        }
    }

    /**
     * 获取任务执行参数，请在子类中完成重写
     *
     * @param task  任务标识
     * @param param 需要输出的参数，请修改里面的值
     */
    protected void getTaskParam(DeviceSetupTag task, TaskExecParam param) {
    }

    /**
     * 任务超时回调，请在子类中完成重写
     */
    @Override
    public boolean onTaskTimeout(DeviceSetupTag taskTag, Object object, long currentSec) {
        LogcatUtil.d(TAG, "onTaskTimeout2() called with: taskTag = [" + taskTag + "], object = ["
                + object + "], costTime = [" + currentSec + "]", false);
        return false;
    }

    @Override
    public void onTaskChanged(DeviceSetupTag taskTag, Object object, boolean finish) {
        LogcatUtil.d(TAG, "onTaskChanged2() called with: taskTag = [" + taskTag + "], object = ["
                + object + "], finish = [" + finish + "]", false);
    }

    @Override
    public void onTaskError(DeviceSetupTag taskTag, Object object) {
        LogcatUtil.d(TAG, "onTaskError2() called with: taskTag = [" + taskTag + "], object = ["
                + object + "]", false);
    }

    /**
     * 处理错误
     *
     * @param object 错误对象，信息
     * @return
     */
    protected final boolean handleError(Object object) {
        // Turns the object into a code and an optional BaseInfo through genTaskErrorCode, then
        // passes them to the overridable two-argument handleError.
        TaskErrorParam param = new TaskErrorParam();
        genTaskErrorCode(object, param);
        return handleError(param.getCode(), param.getBaseInfo());
    }

    /**
     * 生成对应的数值码值
     *
     * @param object 对象
     * @param param  对应生成的参数对象
     */
    protected void genTaskErrorCode(Object object, @NonNull TaskErrorParam param) {
        // A BaseInfo supplies both its error code and itself, and an Integer supplies only the
        // code. Null or any other type leaves param untouched.
        if (object != null) {
            if (object instanceof BaseInfo) {
                BaseInfo baseInfo = (BaseInfo) object;
                param.setCode(baseInfo.getError());
                param.setBaseInfo(baseInfo);
            } else if (object instanceof Integer) {
                param.setCode((Integer) object);
            }
        }
    }

    /**
     * 处理对应的错误
     *
     * @param errorCode 错误码
     * @param baseInfo  错误信息
     * @return true：已经处理完成  false：别的界面处理
     */
    protected boolean handleError(int errorCode, BaseInfo baseInfo) {
        // Code 3002 counts as handled with no message, and 3004 shows the generic unknown-error
        // toast. Any other code counts as handled only if the BaseInfo has a non-empty
        // description, which is shown; otherwise false leaves the error to the caller.
        switch (errorCode) {
            case 3002:
                break;
            case 3004:
                dismissLoading();
                showToast(SrcStringManager.SRC_an_unknown_error);
                break;
            default:
                if (baseInfo != null && !TextUtils.isEmpty(baseInfo.getError_description())) {
                    dismissLoading();
                    showToast(baseInfo.getError_description());
                }else{
                    return false;
                }
                break;
        }
        return true;
    }

    /**
     * 处理默认的超时
     */
    protected final void handleDefaultTimeout(Object object, String message) {
        // eCode stays -1 unless the object is an IOException, so other errors show the message
        // alone. A code of 0 or more is appended, so "Timeout" with code 5 becomes "Timeout(5)",
        // while -2 appends the unknown-host note.
        int eCode = -1;
        try {
            if (object != null && object instanceof IOException) {
                eCode = IOExceptionUtil.getPromptCode((IOException) object);
            }
            if (eCode >= 0) {
                message = message + "(" + eCode + ")";
            } else if (eCode == -2) {
                message = message + "(Unknow host)";
            }
            showToast(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 操作数值轮询的回调
     *
     * @param handler
     * @param value   当前轮循的值
     * @see TimerHandler#start(int)
     */
    protected int handleValueChanged(TimerHandler handler, int value) {
        // The default ignores the value and returns 0; subclasses override this to react to each
        // polling step.
        return 0;
    }

    /**
     * 当轮询超时的回调
     *
     * @param handler
     */
    protected boolean handleTimeout(TimerHandler handler) {
        // The default returns false, and that value is what the listener hands back to the
        // TimerHandler.
        return false;
    }

    /**
     * 初始化方法
     */
    protected void init() {
    }

    /**
     * 任务轮询完成
     */
    protected void onTaskFinish() {
    }

    /**
     * onCreate inflates this layout before ButterKnife binds, so every bound view must exist in
     * it.
     */
    protected abstract int getLayoutId();

}

/*
 * Confirms and adds an IP device described by an IPDeviceInfo passed in the launching intent.
 * initData copies that info into an IPSetupInfo and opens a naming dialog. Once a name is
 * committed, the flow may ask for a device password, send a password change to the device and wait
 * up to 15 s for a matching local broadcast before calling execIPProcess. That method either
 * starts the local setup task chain, which gets its parameters from getTaskParam and reports back
 * through onTaskChanged and onTaskError, or adds the device through the cloud device controller.
 * The handled error codes, a cloud failure, the timeout and a failed password change each end by
 * finishing the activity.
 */
package com.dalvafen.device.activity.server;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import butterknife.BindView;

import com.app.jagles.helper.remote.RemoteHelper;
import com.talrebex.zosicloud.R;
import com.dalvafen.device.activity.base.Add2ServerActivity;
import com.dalvafen.device.dev.DeviceSetupTag;
import com.dalvafen.device.dev.DeviceSetupType;
import com.dalvafen.device.dev.PasswordSetupType;
import com.dalvafen.device.dialog.SetDeviceNameDialog;
import com.dalvafen.device.dialog.SetDevicePwdDialog;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.dalvafen.device.pojo.IPSetupInfo;
import com.dalvafen.device.task.TaskExecParam;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.api.base.BaseDeviceController;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.base.BaseInfo;
import com.dalvafen.http.pojo.device.IPDeviceInfo;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.odm.JAAddDeviceKinds;
import com.bravora.modulesrc.SrcStringManager;

import java.io.IOException;

/**
 * 功能：确认添加IP设备页
 */
@SuppressWarnings("unchecked")
public class AddLocalIPDeviceActivity extends Add2ServerActivity {

    /**
     * Bound by ButterKnife through the generated view binding, which looks the view up by
     * R.id.nothing_v.
     */
    @BindView(R.id.nothing_v)
    View mNothingV;

    /**
     * Created on first use and reused for later shows; onDestroy dismisses it if it is showing.
     */
    private SetDeviceNameDialog mNameDialog;
    private SetDevicePwdDialog mSetPwdDialog;
    /**
     * Registered on the first non-empty password confirm and unregistered in onDestroy.
     */
    private ModifyDeviceReceiver mReceiver;
    /**
     * Created once with a 15 s limit and a 5 s tick, then started after each password change
     * request; cancelled when a reply arrives or on destroy.
     */
    private TimeOutTimer mTimer;

    @Override
    protected int getLayoutId() {
        return com.dalvafen.device.R.layout.device_activty_confirm_scan_device;
    }

    @Override
    protected void getTaskParam(DeviceSetupTag tag, TaskExecParam param) {
        // The arrays are positional. SET_PRIVATE_INFO gets token, setup info and edit mode at 0, 1
        // and 2, and the two IP checks get setup info and edit mode at 0 and 1. Any other tag
        // falls back to the base class.
        switch (tag) {
            case SET_PRIVATE_INFO:
                param.objects = new Object[3];
                param.objects[0] = mAccessToken;
                param.objects[1] = mSetupInfo;
                param.objects[2] = mEditMode;
                break;
            case CHECK_IP_FORMAT:
            case CHECK_IP_EXIST:
                param.objects = new Object[2];
                param.objects[0] = mSetupInfo;
                param.objects[1] = mEditMode;
                break;
            default:
                super.getTaskParam(tag, param);
                break;
        }
    }

    @Override
    protected void init() {
        super.init();

        // Sets up the IP task chain before initData runs, because the name dialog opened there can
        // lead straight into doFirstTask.
        initTask(DeviceSetupType.IP);

        initTimerHandler();
        initData();
        mNothingV.setVisibility(View.VISIBLE);
        mShowCover = true;
    }

    @Override
    protected void onDestroy() {
        // A showing dialog is dismissed before the window goes away, and the reference is dropped.
        if (null != mNameDialog) {
            if (mNameDialog.isShowing()) {
                mNameDialog.dismiss();
            }
            mNameDialog = null;
        }
        // Cancelling keeps a pending timeout from toasting and finishing after the activity is
        // gone.
        if (null != mTimer) {
            mTimer.cancel();
        }
        if (null != mReceiver) {
            // Unregisters from the same LocalBroadcastManager instance the receiver was registered
            // with.
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
            mReceiver = null;
        }
        super.onDestroy();
    }

    private void initData() {
        // 根据INTENT生成IP配置信息
        mSetupInfo = new IPSetupInfo();
        // Precondition: the caller must put an IPDeviceInfo under "intent_setup_info". Without it,
        // deviceInfo is null and the getters below throw a NullPointerException.
        IPDeviceInfo deviceInfo = (IPDeviceInfo) getIntent().getSerializableExtra("intent_setup_info");
        IPSetupInfo info = (IPSetupInfo) mSetupInfo;
        // The eseeid field of the incoming info is used as the IP address.
        info.setIpAddr(deviceInfo.getEseeid());
        info.setPort(deviceInfo.getPort());
        info.setDeviceUser(deviceInfo.getUser());
        info.setDevicePassword(deviceInfo.getPwd());
        info.setChannelCount(deviceInfo.getChannel_count());
        info.setDeviceType(deviceInfo.getDevicetype());
        mSetupInfo.getConnectHelper().setPreConnected(true);
        // The name dialog opens at once, so the whole add flow starts from the name commit.
        showNameDialog();
    }

    private void showNameDialog() {
        if (null == mNameDialog) {
            mNameDialog = new SetDeviceNameDialog(this);
            mNameDialog.setOnClickCommitListener(new SetDeviceNameDialog.OnClickCommitListener() {
                @Override
                public void OnCommit(String name) {
                    ((IPSetupInfo) mSetupInfo).setDeviceNick(name);
                    showLoading();
                    // If a password is already present, the password dialog is skipped and the add
                    // runs directly.
                    if(!TextUtils.isEmpty(mSetupInfo.getDevicePassword())){
                        mIsFinish = false;
                        execIPProcess();
                    }else {
                        JAAddDeviceKinds addDeviceKinds = mODMManager.getJaAddDeviceKinds();
                        if (addDeviceKinds != null) {
                            int passwordType = addDeviceKinds.getPasswordConfigWay();
                            // The configured index is range-checked, so a negative or too-large
                            // value leaves the current passwordSetupType unchanged.
                            if (passwordType >= 0 && passwordType < PasswordSetupType.values().length) {
                                // This writes the static DeviceSetupInfo.passwordSetupType, so the
                                // value is shared with every other reader of that field.
                                DeviceSetupInfo.passwordSetupType = PasswordSetupType.values()[passwordType];
                            }
                        }

                        // USER_INPUT shows the password dialog with a cancel button and
                        // FORCE_USER_INPUT shows it without one. Any other type goes ahead with
                        // the empty password.
                        if (DeviceSetupInfo.passwordSetupType == PasswordSetupType.USER_INPUT
                                || DeviceSetupInfo.passwordSetupType == PasswordSetupType.FORCE_USER_INPUT) {
                            showSetPwdDialog(DeviceSetupInfo.passwordSetupType == PasswordSetupType.USER_INPUT);
                        } else {
                            mIsFinish = false;
                            execIPProcess();
                        }
                    }
                }
            });
        }
        mNameDialog.show();
        mNameDialog.setDim(0f);
        mNameDialog.setDefaultName(DeviceSetupInfo.defaultNick);
        if(null != mSetupInfo){
            String hintName;
            try {
                IPSetupInfo setupInfo = (IPSetupInfo) mSetupInfo;
                // The resource string is used as a format with the IP address as its argument. If
                // the cast or the formatting throws, the unformatted string is shown instead.
                hintName = String.format(getSourceString(SrcStringManager.SRC_adddevice_give_device_name),setupInfo.getIpAddr());
            } catch (Exception e) {
                hintName = getSourceString(SrcStringManager.SRC_adddevice_give_device_name);
            }
            mNameDialog.setSubTitle(hintName);
        }
    }

    private void showSetPwdDialog(boolean hasCancel) {
        if (null == mSetPwdDialog) {
            mSetPwdDialog = new SetDevicePwdDialog(this);
            mSetPwdDialog.setOnClickBtnListener(new SetDevicePwdDialog.OnClickBtnListener() {
                @Override
                public void OnClickCancel() {
                    // Cancel goes ahead with the current password, which is empty because this
                    // dialog only opens when none was set.
                    mIsFinish = false;
                    execIPProcess();
                }

                @Override
                public void OnClickConfirm(String pwd) {
                    // An empty entry is handled the same way as cancel.
                    if (TextUtils.isEmpty(pwd)) {
                        mIsFinish = false;
                        execIPProcess();
                    } else {
                        // Registered once and kept for later confirms. It is unregistered in
                        // onDestroy.
                        if (null == mReceiver) {
                            mReceiver = new ModifyDeviceReceiver();

                            IntentFilter filter = new IntentFilter();
                            filter.addAction("ja_result_remote_data");
                            LocalBroadcastManager.getInstance(AddLocalIPDeviceActivity.this).registerReceiver(mReceiver, filter);
                        }

                        // From here the flow waits for the device's reply, which comes through
                        // ModifyDeviceReceiver or, if none arrives, the timer.
                        showLoading(false);
                        if (null == mTimer) {
                            mTimer = new TimeOutTimer(15000L, 5000L);
                        }
                        // 触发免验证修改操作
                        RemoteHelper.modifyDevicePwd(mSetupInfo.getConnectId(),
                                0,
                                "",
                                mSetupInfo.getDeviceUser(),
                                mSetupInfo.getDevicePassword(),
                                "",
                                pwd);
                        // The new password is stored right after the request is sent, before any
                        // reply, so the next execIPProcess uses it. A failed reply finishes the
                        // activity and does not restore the old one.
                        mSetupInfo.setDevicePassword(pwd);
                        // Started only after the request is sent. If no matching reply arrives
                        // within 15 s, onFinish shows a toast and closes the page.
                        mTimer.start();
                    }
                }
            });
        }
        mSetPwdDialog.show();
        Window window = mSetPwdDialog.getWindow();
        if(null != window){
            window.setDimAmount(0f);
        }
        if (!hasCancel) {
            mSetPwdDialog.hideCancelButton();
        }
    }

    private void execIPProcess() {
        // isLocalAPI selects the local task chain; otherwise the device is registered directly
        // through the cloud API.
        if (DeviceSetupInfo.isLocalAPI) {
            doFirstTask();
        } else {
            IPSetupInfo setupInfo = (IPSetupInfo) mSetupInfo;
            BaseDeviceController deviceController = OpenAPIManager.getInstance().getDeviceController();
            String token = mAccessToken;
            String deviceEseeId = setupInfo.getIpAddr() + ":" + setupInfo.getPort();
            String username = setupInfo.getDeviceUser();
            String loginPwd = setupInfo.getDevicePassword();
            String deviceNick = setupInfo.getDeviceNick();
            int devicetType = setupInfo.getDeviceType();
            int channelCount = setupInfo.getChannelCount();
            // The cached user name is sent as the custom id.
            String customId = UserCache.getInstance().getUserName();
            deviceController.addDeviceWithType(
                    token,
                    deviceEseeId,
                    null,
                    username,
                    loginPwd,
                    deviceNick,
                    devicetType,
                    channelCount,
                    null,
                    null,
                    0,
                    null,
                    true,
                    customId,
                    BaseInfo.class,
                    new JAResultListener<Integer, BaseInfo>() {
                        @Override
                        public void onResultBack(final Integer code, BaseInfo result, IOException ioException) {
                            // The result is handled inside a runnable given to postTimerRunnable
                            // with zero delay, not directly in the listener.
                            postTimerRunnable(new Runnable() {
                                @Override
                                public void run() {
                                    // Only code 1 counts as success. Any other code hides the
                                    // loading view, shows a failure toast and closes the page.
                                    if (code.intValue() == 1) {
                                        onTaskFinish();
                                    } else {
                                        dismissLoading();
                                        showToast(SrcStringManager.SRC_addDevice_add_failure, Gravity.CENTER);
                                        finish();
                                    }
                                }
                            },0);
                        }
                    });
        }
    }

    @Override
    public void onTaskChanged(DeviceSetupTag tag, Object value, boolean isFinish) {
        switch (tag) {
            case CHECK_IP_FORMAT:
                // There is no break here. After storing the returned setup info, control falls
                // through to the CHECK_IP_EXIST case, which advances the chain once the task
                // reports it is finished.
                mSetupInfo = (DeviceSetupInfo) value;
            case CHECK_IP_EXIST:
                if (isFinish) {
                    doNextTask();
                }
                break;
            default:
                super.onTaskChanged(tag, value, isFinish);
                break;
        }
    }

    @Override
    public void onTaskError(DeviceSetupTag tag, Object errorValue) {
        switch (tag) {
            case CHECK_IP_FORMAT:
            case CHECK_IP_EXIST:
                // The loading view is hidden before the error is reported.
                dismissLoading();
                handleError(errorValue);
                break;
            default:
                super.onTaskError(tag, errorValue);
                break;
        }
    }

    @Override
    protected boolean handleError(int code, BaseInfo errorInfo) {
        // Maps negative result codes to messages. For example, -10 and -11 give the IP format
        // message, -12 the port message and -13 the existing-IP message. Codes not listed here go
        // to the base handler.
        switch (code) {
            case -11:
            case -10:
                showToast(SrcStringManager.SRC_addDevice_IP_formatFail, 0);
                break;
            case -9:
            case -8:
                showToast(SrcStringManager.SRC_addDevice_userName_error, 0);
                break;
            case -12:
                showToast(SrcStringManager.SRC_port_number_error, 0);
                break;
            case -7:
                showToast(SrcStringManager.SRC_login_password_without_special_charcters, 0);
                break;
            case -6:
                showToast(SrcStringManager.SRC_password_tips_length, 0);
                break;
            case -21:
                showToast(SrcStringManager.SRC_login_password_contains_unsupportrd_character, 0);
                break;
            case -13:
                showToast(SrcStringManager.SRC_addDevice_IP_existed, 0);
                // An IP that already exists still returns RESULT_OK to the caller.
                setResult(RESULT_OK);
                break;
            default:
                super.handleError(code, errorInfo);
                break;
        }
        // Every code, whether handled here or by the base class, ends with the activity finishing,
        // and the method always returns true.
        postTimerRunnable(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        },0);
        return true;
    }

    /**
     * 处理远程返回的消息
     */
    private void handleRemote(String msg) {
        // Only messages containing "option" are treated as replies to the password change. Others
        // are ignored and the timer keeps running.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        if (msg.contains("\"option\"")) {
            if (null != mTimer) {
                mTimer.cancel();
            }
            // A reply containing "failed" closes the page after 500 ms. Any other reply continues
            // the add with the new password.
            if (msg.contains("\"failed\"")) {
                showToast(SrcStringManager.SRC_password_change_failure);
                postTimerRunnable(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 500);
            } else {
                mIsFinish = false;
                execIPProcess();
            }
        }
    }

    /**
     * Counts down the 15 s wait for the password change reply. Ticks are ignored and only onFinish
     * acts.
     */
    private class TimeOutTimer extends CountDownTimer {

        public TimeOutTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            showToast(SrcStringManager.SRC_addDevice_settingFail_timeOut);
            postTimerRunnable(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 500);
        }
    }

    /**
     * Listens for local remote-data broadcasts and passes on only the messages meant for this
     * device.
     */
    private class ModifyDeviceReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            if ("ja_result_remote_data".equals(intent.getAction())
                    && null != bundle) {
                String deviceId = bundle.getString("ja_key_remote_device");
                // A broadcast matches when its device id is non-empty and appears as a substring
                // of this setup's connect id; for example, id "abc" matches connect id "abc_1".
                if (null != mSetupInfo
                        && !TextUtils.isEmpty(deviceId)
                        && ((IPSetupInfo) mSetupInfo).getConnectId().contains(deviceId)) {
                    handleRemote(bundle.getString("ja_key_remote_message"));
                }
            }
        }

    }
}

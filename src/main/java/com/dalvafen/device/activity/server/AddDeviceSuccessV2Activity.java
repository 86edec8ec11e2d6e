/*
 * Shows a success screen after a device is added and drives the completion steps: the Completion
 * button opens a naming dialog, and committing a name either completes at once or first asks for a
 * device password. A confirmed password is sent as a modifyPassword session through a temporary
 * device built from the setup info. The result is posted back through mHandler, which clears
 * mPwdModifying, sets mHadSettingPwd and then completes. mPwdModifying keeps the Completion button
 * idle while a change is pending, and mHadSettingPwd stops a second password prompt. complete runs
 * doFirstTask only while mIsFinish is false, and onDestroy dismisses the dialogs, unregisters the
 * dispatch entry and drops pending handler messages.
 */
package com.dalvafen.device.activity.server;

import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.jagles.connect.JAConnectorV2;
import com.chenenyu.router.annotation.Route;
import com.dalvafen.bussiness.device.base.MonitorDevice;
import com.dalvafen.bussiness.device.dispatcher.VconEventDispatchEntry;
import com.dalvafen.bussiness.device.option.OptionSessionCallback;
import com.dalvafen.device.activity.base.Add2ServerActivity;
import com.dalvafen.device.dev.DeviceSetupType;
import com.dalvafen.device.dev.PasswordSetupType;
import com.dalvafen.device.dialog.AlertDialog;
import com.dalvafen.device.dialog.SetDeviceNameDialog;
import com.dalvafen.device.dialog.SetDevicePwdDialog;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.dalvafen.http.database.request.DeviceDBDataServer;
import com.dalvafen.http.pojo.device.DeviceInfo;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.helper.ApplicationHelper;
import com.bravora.commonutils.utils.DisplayUtil;
import com.bravora.commonutils.utils.NetworkUtil;
import com.bravora.commonutils.weight.JAToast;
import com.bravora.modulemain.R;
import com.bravora.modulesrc.SrcStringManager;

import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

@Route("com.dalvafen.device.activity.server.AddDeviceSuccessV2Activity")
public class AddDeviceSuccessV2Activity extends Add2ServerActivity implements SetDeviceNameDialog.OnClickCommitListener, SetDevicePwdDialog.OnClickBtnListener {

    @BindView(R.layout.device_activity_add_group)
    FrameLayout mBackFl;
    @BindView(R.layout.device_activity_connect_qr_pair)
    TextView mCommonTitleTv;

    @BindView(com.talrebex.zosicloud.R.layout.main_item_service_provider)
    TextView mPromptTitleTv;
    @BindView(com.talrebex.zosicloud.R.layout.main_item_remote_sensor_layout)
    TextView mPromptMsgTv;
    @BindView(R.layout.person_device_activity_capture)
    ImageView mSuccessIv;
    @BindView(R.layout.person_camera_select_pop)
    Button mSuccessBtn;

    private static final String TAG = "AddDeviceSuccessV2Activity";
    public static final String INTENT_SETUP_INFO = "INTENT_SETUP_INFO";

    protected SetDeviceNameDialog mNameDialog;
    protected SetDevicePwdDialog mPwdDialog;
    /**
     * Created in initData and used to post the password result back to the thread that created it;
     * it is nulled in onDestroy so later callbacks are dropped.
     */
    protected Handler mHandler;

    /**
     * A temporary device built from the setup info; the password change is sent through it.
     */
    private DeviceWrapper mDeviceWrapper;

    /**
     * mPwdModifying is true while a password change is in flight; mHadSettingPwd turns true once
     * any attempt has returned, whether it succeeded or failed.
     */
    private boolean mPwdModifying, mHadSettingPwd;

    private VconEventDispatchEntry mDispatchEntry;

    @Override
    protected int getLayoutId() {
        return com.dalvafen.device.R.layout.device_activity_add_device_success_v2;
    }

    @Override
    protected void init() {
        super.init();
        initTask(DeviceSetupType.SERVER);
        initData();
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing dialogs that are still showing stops Android from reporting a leaked window
        // once the activity is destroyed.
        if (mNameDialog != null) {
            if (mNameDialog.isShowing()) {
                mNameDialog.dismiss();
            }
            mNameDialog = null;
        }
        if (mPwdDialog != null) {
            if (mPwdDialog.isShowing()) {
                mPwdDialog.dismiss();
            }
            mPwdDialog = null;
        }

        if (mDispatchEntry != null) {
            JAConnectorV2.getInstance().unregisterVcon(mSetupInfo.getConnectId(), mDispatchEntry);
            mDispatchEntry = null;
        }

        if(mHandler != null){
            // Removing the queued runnables keeps the password-result runnable from running on a
            // destroyed activity.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }

        mDeviceWrapper = null;
    }

    private void initData() {
        mSetupInfo = (DeviceSetupInfo) getIntent().getSerializableExtra(INTENT_SETUP_INFO);
        //初始化设备信息
        DeviceSetupInfo deviceSetupInfo = new DeviceSetupInfo();
        deviceSetupInfo.setEseeId(mSetupInfo.getEseeId());
        deviceSetupInfo.setDeviceList(mSetupInfo.getDeviceList());
        deviceSetupInfo.setPrivateInfo(mSetupInfo.getPrivateInfo());
        genDefaultNick(deviceSetupInfo);

        mHandler = new Handler();

        DeviceInfo info = genDeviceInfo();
        // The device list manager is created here if nothing has created it yet.
        if (DeviceListManager.getDefault() == null) {
            DeviceListManager.initialize(this);
        }
        mDeviceWrapper = DeviceListManager.getDefault().createTemporaryDevice(info);
        // The password step calls mDeviceWrapper.getDevice(), so the screen closes when no
        // temporary device could be made; initView still runs in this call.
        if (mDeviceWrapper == null) {
            finish();
        }
    }

    private void initView() {
        mCommonTitleTv.setText(SrcStringManager.SRC_device_connectSuccess);
        mBackFl.setVisibility(View.GONE);

        mPromptTitleTv.setText(SrcStringManager.SRC_adddevice_add_success);
        String content;
        try {
            // The prompt is formatted with the device id; if the string resource has a placeholder
            // that does not fit, for example %d given a String, IllegalFormatException is caught
            // and the raw text is shown.
            content = String.format(getSourceString(SrcStringManager.SRC_adddevice_add_success_prompt), mSetupInfo.getEseeId());
        } catch (IllegalFormatException e) {
            content = getSourceString(SrcStringManager.SRC_adddevice_add_success_prompt);
        }
        mPromptMsgTv.setText(content);

        mSuccessBtn.setText(SrcStringManager.SRC_completion);
        mSuccessIv.setImageResource(com.dalvafen.device.R.mipmap.icon_add_succeed);
    }

    @OnClick(com.dalvafen.device.R.id.person_camera_select_success_btn)
    public void onSuccessClicked(View v) {
        // While a password change is pending, taps are ignored so the naming dialog cannot start a
        // second completion.
        if (mPwdModifying)
            return;

        showNameDialog();
    }

    @Override
    public void onBackPressed() {
        // The back key uses the same rule as the title back button.
        onBackClicked();
    }

    @Override
    protected boolean onBackClicked() {
        if (!mIsFinish) {
            if (mSetupInfo.getType() == DeviceSetupType.MONOPOLY) {
                onTaskFinish();
            } else {
                showExitDialog();
            }
        }
        return true;
    }

    @Override
    protected void onDefaultNickSet(String defaultNickSource, String defaultNick) {
        // The dialog is updated only while it is open; otherwise showNameDialog reads the current
        // default name when it next opens.
        if (mNameDialog != null && mNameDialog.isShowing()) {
            mNameDialog.setDefaultName(defaultNick);
        }
    }


    @Override
    public void OnCommit(final String newNick) {
        if (mSetupInfo == null)
            return;

        mSetupInfo.setDeviceNick(newNick);

        //如果在配网页面中设置了设备密码，此时也不需要提示修改密码
        if ((mSetupInfo.getCodeExtra() != null && mSetupInfo.getCodeExtra().hasAbilityThird())
                || (mSetupInfo.getThirdDeviceInfo() != null && ("2".equals(mSetupInfo.getThirdDeviceInfo().getThirdChannel()) || "3".equals(mSetupInfo.getThirdDeviceInfo().getThirdChannel())))) {
            //第三方设备直接完成，不提示设置密码
            complete();
        } else {
            // A prompt is needed only when all four hold: the device is pre-connected, the
            // password mode is USER_INPUT or FORCE_USER_INPUT, no password is queued to set, and
            // no device password is stored yet. For example, with FORCE_USER_INPUT and an empty
            // password, the dialog opens without its Cancel button.
            boolean needSetPwd = mSetupInfo.getConnectHelper().isPreConnected()
                    && (DeviceSetupInfo.passwordSetupType == PasswordSetupType.USER_INPUT
                    || DeviceSetupInfo.passwordSetupType == PasswordSetupType.FORCE_USER_INPUT)
                    && mSetupInfo.getPasswordNeedToSet() == null
                    && TextUtils.isEmpty(mSetupInfo.getDevicePassword());
            // mHadSettingPwd keeps the prompt from reopening after one attempt has already
            // returned.
            if (needSetPwd && !mHadSettingPwd) {
                showPwdDialog(DeviceSetupInfo.passwordSetupType == PasswordSetupType.USER_INPUT);
            } else {
                complete();
            }
        }
    }

    @Override
    public void OnClickCancel() {
        complete();
    }

    @Override
    public void OnClickConfirm(String password) {
        // An empty password counts as skipping the step, so setup completes without changing the
        // password.
        if (TextUtils.isEmpty(password)) {
            complete();
            return;
        }

        if (mSetupInfo != null) {
            // Without a network the method returns after a toast and completes nothing, so the
            // user can confirm again.
            if (!NetworkUtil.isNetworkConnected(this)) {
                showToast(SrcStringManager.SRC_addDevice_network_failure);
                return;
            }

            showLoading(false);

            // uptimeMillis is not moved by wall-clock changes, so the duration logged below stays
            // accurate.
            final long startTimeStamp = SystemClock.uptimeMillis();

            // The change is sent on options index 0 with the device user and a 15000 ms timeout,
            // and the listener reports the result code.
            mDeviceWrapper.getDevice().getOptions(0).newSetSession().modifyPassword(mSetupInfo.getDeviceUser(), password).closeAfterFinish()
                    .setTimeout(15000).usePassword().addListener(new OptionSessionCallback() {

                @Override
                public void onSessionListener(MonitorDevice device, final int resultCode,
                                              int sid, int cmd) {
                    // Logging runs only when USE_UNION_ENTRANCE is set; the entry records 1 for
                    // success or 0 for failure, plus the elapsed milliseconds.
                    if (DisplayUtil.USE_UNION_ENTRANCE) {
                        Map<String, Object> logData = new HashMap<>();
                        long duration = SystemClock.uptimeMillis() - startTimeStamp;
                        int result = (resultCode == 0) ? 1 : 0;
                        JSONArray logValue = new JSONArray();
                        logValue.put(result);
                        logValue.put(duration);
                        logData.put("SetDevPwd ", logValue);
                        Object configResult = ApplicationHelper.getLogEventListener().getLogData().get("ConfigResult ");
                        if (configResult instanceof JSONArray) {
                            try {
                                JSONArray oldValue = (JSONArray) configResult;
                                // This time is added to the existing config total: for an array of
                                // [1, 3000] and a duration of 2000, index 1 is removed and 5000 is
                                // appended, giving [1, 5000] when the array held two entries.
                                long oldDuration = (Long) oldValue.get(1);
                                oldValue.remove(1);
                                oldValue.put(oldDuration + duration);
                                logData.put("ConfigResult ", oldValue);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        ApplicationHelper.getLogEventListener().addData("AddDevice", logData);
                    }
                    if (mHandler != null) {
                        // The session callback may not run on the UI thread, so the state changes
                        // and complete are posted to mHandler; a null mHandler after onDestroy
                        // drops the result.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mPwdModifying = false;
                                mHadSettingPwd = true;
                                if (resultCode != 0) {
                                    // On failure, the password stored when the change was sent is
                                    // cleared, and setup still completes.
                                    mSetupInfo.setDevicePassword("");
                                    JAToast.show(AddDeviceSuccessV2Activity.this, SrcStringManager.SRC_password_change_failure);
                                }
                                complete();
                            }
                        });
                    }
                }
            }).commit();

            // These assignments run right after commit; the result runnable is posted to mHandler,
            // so it runs only after this method has returned.
            mSetupInfo.setDevicePassword(password);
            mPwdModifying = true;
        }
    }

    private void showExitDialog(){
        AlertDialog alertDialog = new AlertDialog(this);
        alertDialog.show();
        alertDialog.setTitle(SrcStringManager.SRC_addSetting_tips);
        alertDialog.setNegativeButton(SrcStringManager.SRC_cancel, getResources().getColor(com.dalvafen.device.R.color.src_c1), null);
        alertDialog.setPositiveButton(SrcStringManager.SRC_confirm, getResources().getColor(com.dalvafen.device.R.color.common_utils_black_20_transparent), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backToFirstActivity(false);
            }
        });
    }

    protected void showNameDialog() {
        // The dialog is created once and reused, and this activity handles its commit.
        if (mNameDialog == null) {
            mNameDialog = new SetDeviceNameDialog(this);
            mNameDialog.setOnClickCommitListener(this);
        }

        mNameDialog.show();
        // The default name and subtitle are set after show; if formatting the subtitle with the
        // device id throws for any reason, the unformatted text is used.
        mNameDialog.setDefaultName(DeviceSetupInfo.defaultNick);

        if (mSetupInfo != null) {
            String content;
            try {
                content = String.format(getSourceString(SrcStringManager.SRC_adddevice_give_device_name), mSetupInfo.getEseeId());
            } catch (Exception e) {
                content = getSourceString(SrcStringManager.SRC_adddevice_give_device_name);
            }
            mNameDialog.setSubTitle(content);
        }
    }

    protected void showPwdDialog(boolean cancelable) {
        if (mPwdDialog == null) {
            mPwdDialog = new SetDevicePwdDialog(this);
            mPwdDialog.setOnClickBtnListener(this);
        }
        mPwdDialog.show();
        // With FORCE_USER_INPUT the Cancel button is hidden, so the user must enter a password or
        // confirm an empty one.
        if (!cancelable) {//无法取消
            mPwdDialog.hideCancelButton();
        }
    }

    protected void complete() {
        // The mIsFinish guard keeps repeated calls from running doFirstTask again once the task
        // has finished.
        if (!mIsFinish) {
            doFirstTask();
        }
    }


    private DeviceInfo genDeviceInfo() {
        DeviceInfo bean = new DeviceInfo();
        bean.setEseeid(mSetupInfo.getEseeId());
        bean.setTutkid(mSetupInfo.getTutkId());
        // The system is set to "TUTK" only when a TUTK id is present, and to an empty string
        // otherwise.
        bean.setSystem(TextUtils.isEmpty(mSetupInfo.getTutkId()) ? "" : "TUTK");
        bean.setDevice_user(mSetupInfo.getDeviceUser());
        bean.setDevice_password(mSetupInfo.getDevicePassword());
        // The verify value is derived from the current time, the device user and the stored
        // password.
        bean.setVerify(DeviceDBDataServer.genDeviceVerify(System.currentTimeMillis(), bean.getDevice_user(), mSetupInfo.getDevicePassword()));
        bean.setChannel_count(mSetupInfo.getChannelCount());
        bean.setThirdDeviceInfo(mSetupInfo.getThirdDeviceInfo());

        return bean;
    }
}

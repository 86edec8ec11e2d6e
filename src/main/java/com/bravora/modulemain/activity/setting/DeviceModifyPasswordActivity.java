/*
 * Screen for changing a device's password: the user types the old password, a new one and a
 * confirmation. Tapping the title bar's confirm area checks the input, then sets the new password
 * on the device through a session, and only if that succeeds sends it to the server with the
 * user's access token. The isModifying flag stays set for the whole two-step change; it blocks
 * repeated submits and makes back navigation ask before leaving. A connectivity receiver delays
 * each network broadcast through one shared runnable and shows or hides an alert bar only when the
 * connected state flips. Eye icons toggle each password field between masked and plain text.
 */
package com.bravora.modulemain.activity.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.dalvafen.bussiness.device.base.MonitorDevice;
import com.dalvafen.bussiness.device.option.OptionSessionCallback;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.base.BaseInfo;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.dialog.AlertDialog;
import com.bravora.commonutils.dialog.AlertToast;
import com.bravora.commonutils.dialog.LoadingDialog;
import com.bravora.commonutils.utils.NetworkUtil;
import com.bravora.commonutils.utils.RegularUtil;
import com.bravora.modulemain.R;
import com.bravora.modulemain.R2;
import com.bravora.modulemain.base.BaseSettingActivity;
import com.bravora.modulesrc.SrcStringManager;

import java.io.IOException;

/**
 * 设备修改密码
 */
@Route("com.bravora.modulemain.activity.setting.DeviceModifyPasswordActivity")
public class DeviceModifyPasswordActivity extends BaseSettingActivity {

    /**
     * Tag for the network-handling log lines written by the receiver and the runnable below.
     */
    public static final String TAG = "ModifyPasswordAct";
    public static final String BUNDLE_REMOTE_VERIFY = "bundle_remote_verify";
    public static final String BUNDLE_DEVICE_INFO = "bundle_device_info";

    /**
     * Upper bound checked against all three fields: 20 characters pass, 21 are rejected with the
     * length toast.
     */
    public static final int MAX_PASSWORD_LENGTH = 20;

    @BindView(R2.id.alert_ll)
    LinearLayout mAlertLl;
    @BindView(R2.id.alert_title_tv)
    TextView mAlertTv;

    @BindView(R2.id.old_pwd_tv)
    TextView mOldPwdTv;
    @BindView(R2.id.new_pwd_tv)
    TextView mNewPwdTv;
    @BindView(R2.id.confirm_pwd_tv)
    TextView mConfirmPwdTv;

    @BindView(R2.id.old_pwd_show_iv)
    ImageView mOldPwdIv;
    @BindView(R2.id.new_pwd_show_iv)
    ImageView mNewPwdIv;
    @BindView(R2.id.confirm_pwd_show_iv)
    ImageView mConfirmPwdIv;

    @BindView(R2.id.old_pwd_et)
    EditText mOldPwdEt;
    @BindView(R2.id.new_pwd_et)
    EditText mNewPwdEt;
    @BindView(R2.id.confirm_pwd_et)
    EditText mConfirmPwdEt;

    @BindView(R2.id.common_title_right_fl)
    FrameLayout mConfirmFl;
    @BindView(R2.id.common_title_right_tv)
    TextView mConfirmTv;

    /**
     * True from the moment the device request is sent until the device step fails or the server
     * step reports back. It makes later confirm taps return early and makes back navigation show
     * the leave prompt.
     */
    private boolean isModifying;

    /**
     * Starts at -1, which neither state value can equal, so the first NetworkRunnable run always
     * sets the alert bar.
     */
    private int mLastNetworkConnectedState = -1; // 网络状态 0：有网络 1：无网络
    private NetworkChangeReceiver mNetworkChangeReceiver; // 网络状态变化广播
    /**
     * One reused instance, so a single removeCallbacks call cancels every pending post of it.
     */
    private NetworkRunnable mNetworkRunnable;
    /**
     * Carries both the delayed network checks and the device-failure handling; onDestroy removes
     * pending network checks from it.
     */
    private static Handler mHandler = new Handler();

    /**
     * Confirmed new password, kept in a field because the server step runs later from the device
     * callback and reads it there.
     */
    private String mPwdStr;

    private LoadingDialog mLoadingDialog;
    /**
     * Leave-confirmation prompt, created on first use and reused afterwards.
     */
    private AlertDialog mSettingsDialog;

    /**
     * SHOW_IMG marks a field whose text is visible and HIDE_IMG a masked one, which is the initial
     * state.
     */
    private final static int SHOW_IMG = R.mipmap.person_icon_eye_show;
    private final static int HIDE_IMG = R.mipmap.person_icon_eye_hidden;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Views are bound before initData and initView, because initView sets text on them and the
        // network runnable started by initData's receiver reaches mAlertLl.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.person_activity_modify_password);
        ButterKnife.bind(this);
        initData();
        initView();
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver and drops any pending NetworkRunnable before teardown, so no
        // delayed check updates the views of a destroyed screen.
        unregisterReceiver(mNetworkChangeReceiver);
        mHandler.removeCallbacks(mNetworkRunnable);
        super.onDestroy();
    }

    private void initData() {
        setBaseTitle(getSourceString(SrcStringManager.SRC_addDevice_setting_password));

        // 注册网络改变广播
        mNetworkChangeReceiver = new NetworkChangeReceiver();
        // Only connectivity-change broadcasts are received; each one schedules a delayed check in
        // NetworkChangeReceiver.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(mNetworkChangeReceiver, intentFilter);
    }

    private void initView() {
        mOldPwdTv.setText(getSourceString(SrcStringManager.SRC_userInfo_password_original));
        mNewPwdTv.setText(getSourceString(SrcStringManager.SRC_userInfo_password_new));
        mConfirmPwdTv.setText(getSourceString(SrcStringManager.SRC_userInfo_password_determine));

        mOldPwdEt.setHint(getSourceString(SrcStringManager.SRC_userInfo_password_original_enter));
        mNewPwdEt.setHint(getSourceString(SrcStringManager.SRC_password_new_input));
        mConfirmPwdEt.setHint(getSourceString(SrcStringManager.SRC_password_again));

        mConfirmFl.setVisibility(View.VISIBLE);
        mConfirmTv.setText(getSourceString(SrcStringManager.SRC_confirm));

        // All three fields start masked with the closed-eye icon; handleClickEye decides the next
        // state from the field's transformation method, so the icon and the method must start in
        // step.
        mOldPwdIv.setImageResource(HIDE_IMG);
        mNewPwdIv.setImageResource(HIDE_IMG);
        mConfirmPwdIv.setImageResource(HIDE_IMG);

        mOldPwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
        mNewPwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
        mConfirmPwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());

        mLoadingDialog = new LoadingDialog(this);
    }

    @OnClick(R2.id.common_title_back_fl)
    void onClickBack(View view) {
        // Only the new and confirm fields count as input. Text typed into the old-password field
        // alone still lets the screen close without asking.
        boolean hasInput = !TextUtils.isEmpty(mNewPwdEt.getText().toString()) || !TextUtils.isEmpty(mConfirmPwdEt.getText().toString());
        if (isModifying || hasInput) {
            showTipDialog();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // System back goes through the same check; onClickBack never reads its view argument, so
        // null is fine.
        onClickBack(null);
    }

    @OnClick(R2.id.common_title_right_fl)
    public void onModifyClicked(View view) {
        modifyDevicePassword();
    }

    private void modifyDevicePassword() {
        // A second tap during a change is ignored.
        if (isModifying) {
            return;
        }
        String oldPwdStr = mOldPwdEt.getText().toString();
        String newPwdStr = mNewPwdEt.getText().toString();
        mPwdStr = mConfirmPwdEt.getText().toString();

        // The old password is compared with the one held in the device info before any format
        // rule, so a wrong old password is reported first even if the new ones are also malformed.
        if (!oldPwdStr.equals(mDeviceWrapper.getInfo().getDevice_password())) {
            Toast.makeText(this, SrcStringManager.SRC_password_old_error_tips, Toast.LENGTH_SHORT).show();
            return;
        }

        if (oldPwdStr.length() > MAX_PASSWORD_LENGTH || newPwdStr.length() > MAX_PASSWORD_LENGTH || mPwdStr.length() > MAX_PASSWORD_LENGTH) {
            // 密码最多输入20个字符
            Toast.makeText(this, getSourceString(SrcStringManager.SRC_password_tips_length), Toast.LENGTH_SHORT).show();
            return;
        }
        // Each rule below runs on all three strings, and the first rule that fails decides the
        // toast; the rules themselves live in RegularUtil.
        if (RegularUtil.isContainChinese(oldPwdStr) || RegularUtil.isContainChinese(newPwdStr) || RegularUtil.isContainChinese(mPwdStr)) {
            Toast.makeText(this, getSourceString(SrcStringManager.SRC_cannot_contain_chinese), Toast.LENGTH_SHORT).show();
            return;
        }
        if (RegularUtil.isContainAngle(oldPwdStr) || RegularUtil.isContainAngle(newPwdStr) || RegularUtil.isContainAngle(mPwdStr)) {
            Toast.makeText(this, getSourceString(SrcStringManager.SRC_login_password_contains_unsupportrd_character), Toast.LENGTH_SHORT).show();
            return;
        }
        if (RegularUtil.isContainUnsupportedSpecialChar(oldPwdStr) || RegularUtil.isContainUnsupportedSpecialChar(newPwdStr) || RegularUtil.isContainUnsupportedSpecialChar(mPwdStr)) {
            Toast.makeText(this, getSourceString(SrcStringManager.SRC_login_password_without_special_charcters),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        if (!RegularUtil.isDevPwdMatchCorrect(oldPwdStr) || !RegularUtil.isDevPwdMatchCorrect(newPwdStr) || !RegularUtil.isDevPwdMatchCorrect(mPwdStr)) {
            Toast.makeText(this, getSourceString(SrcStringManager.SRC_login_password_contains_unsupportrd_character), Toast.LENGTH_SHORT).show();
            return;
        }
        if (!RegularUtil.isURLEncodeSupport(oldPwdStr) || !RegularUtil.isURLEncodeSupport(newPwdStr) || !RegularUtil.isURLEncodeSupport(mPwdStr)) {
            Toast.makeText(this, getSourceString(SrcStringManager.SRC_login_password_contains_unsupportrd_character), Toast.LENGTH_SHORT).show();
            return;
        }
        // A mismatch between new and confirmation is checked only after every format rule has
        // passed.
        if (!newPwdStr.equals(mPwdStr)) {
            Toast.makeText(this, getSourceString(SrcStringManager.SRC_password_not_agree), Toast.LENGTH_SHORT).show();
            return;
        }

        // Example: old "abc123" with new and confirm both "abc123" passes every rule above and is
        // rejected here as unchanged.
        if (oldPwdStr.equals(newPwdStr)) {
            Toast.makeText(this, getSourceString(SrcStringManager.SRC_person_password_not_same), Toast.LENGTH_SHORT).show();
            return;
        }

        // Set before the asynchronous call so that a tap during the request hits the early return.
        isModifying = true;
        mLoadingDialog.show();

        // 先修改设备密码
        mDeviceOption.newSetSession().closeAfterFinish()
                .usePassword().modifyPassword(mDeviceWrapper.getInfo().getDevice_user(), mPwdStr)
                .addListener(new OptionSessionCallback() {
                    @Override
                    public void onSessionListener(MonitorDevice device, int sessionFlag, int errorType, int errorCode) {
                        // Only sessionFlag 0 counts as success; errorType and errorCode are not
                        // inspected. On success the loading dialog stays up while the server step
                        // runs.
                        if (sessionFlag == 0) {
                            // 修改成功，再更新服务器数据
                            modifyServerPassword();
                        } else {
                            // The failure handling is posted to mHandler because it touches the
                            // dialog and shows a toast. It clears isModifying only while the
                            // loading dialog is still showing.
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                                        mLoadingDialog.dismiss();
                                        Toast.makeText(DeviceModifyPasswordActivity.this, SrcStringManager.SRC_password_change_failure, Toast
                                                .LENGTH_SHORT).show();
                                        isModifying = false;
                                    }
                                }
                            });
                        }
                    }
                }).commit();
    }

    /**
     * 修改服务器密码
     */
    private void modifyServerPassword() {
        // Sends the new password saved in mPwdStr for this device id, together with the device
        // info's temp flag. The result is moved onto the UI thread with runOnUiThread before any
        // view is touched.
        OpenAPIManager.getInstance().getDeviceController().modifyDevice(UserCache.getInstance().getAccessToken(), mDeviceWrapper.getInfo().getDevice_id(),
                null, null, mPwdStr, null, -1, 0, null, mDeviceWrapper.getInfo().isTemp(),
                BaseInfo.class, new JAResultListener<Integer, BaseInfo>() {
                    @Override
                    public void onResultBack(final Integer type, BaseInfo baseInfo, IOException e) {
                        DeviceModifyPasswordActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A result that arrives after isModifying has been cleared is
                                // ignored.
                                if (!isModifying) {
                                    return;
                                }
                                mLoadingDialog.dismiss();
                                // Result type 1 means success, -2 shows the change-failure toast,
                                // and any other value shows the network-anomaly toast. In all
                                // three cases the flag is cleared below so the form can be
                                // submitted again.
                                if (type == 1) {
                                    modifySuccess();
                                } else if (type == -2) {
                                    AlertToast.makeText(DeviceModifyPasswordActivity.this,
                                            getSourceString(SrcStringManager.SRC_password_change_failure),
                                            Toast.LENGTH_SHORT).show();
                                } else {
                                    AlertToast.makeText(DeviceModifyPasswordActivity.this,
                                            getSourceString(SrcStringManager.SRC_network_anomalies), Toast.LENGTH_SHORT).show();
                                }
                                isModifying = false;
                            }
                        });
                    }
                });
    }

    /**
     * 修改成功
     */
    private void modifySuccess() {
        AlertToast.makeText(this, getSourceString(SrcStringManager.SRC_password_reset_success), Toast.LENGTH_SHORT).show();
        // Goes back to MainActivity with extras from=2 and action=0. If MainActivity is already in
        // the task, FLAG_ACTIVITY_CLEAR_TOP removes the screens above it, this one included.
        Router.build("com.bravora.modulemain.activity.MainActivity").with("from", Integer.valueOf(2))
                .with("action", Integer.valueOf(0))
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).go(this);
    }

    private void showTipDialog() {
        // The first call builds and shows the dialog and sets its texts and listener; later calls
        // only show it again.
        if (mSettingsDialog == null) {
            mSettingsDialog = new AlertDialog(this);
            mSettingsDialog.show();
            mSettingsDialog.contentTv.setText(getSourceString(SrcStringManager.SRC_setting_tips));
            mSettingsDialog.confirmBtn.setText(getSourceString(SrcStringManager.SRC_confirm));
            mSettingsDialog.cancelBtn.setText(getSourceString(SrcStringManager.SRC_cancel));
            mSettingsDialog.setOnAlertDialogClickListener(new AlertDialog.OnAlertDialogClickListener() {
                @Override
                public void onAlertDialogClick(View v) {
                    // Only the confirm button closes the screen; the listener takes no action for
                    // any other click.
                    if (v.getId() == R.id.dialog_confirm_btn) {
                        finish();
                    }
                }
            });
        } else {
            mSettingsDialog.show();
        }
    }

    @OnClick(R2.id.old_pwd_show_iv)
    void onClickOldShow(ImageView iv) {
        handleClickEye(mOldPwdEt, iv);
    }

    @OnClick(R2.id.new_pwd_show_iv)
    void onClickNewShow(ImageView iv) {
        handleClickEye(mNewPwdEt, iv);
    }

    @OnClick(R2.id.confirm_pwd_show_iv)
    void onClickConfirmShow(ImageView iv) {
        handleClickEye(mConfirmPwdEt, iv);
    }

    private void handleClickEye(EditText et, ImageView iv) {
        // The field counts as visible only while it holds HideReturnsTransformationMethod. Any
        // other method, including the initial PasswordTransformationMethod, switches it to visible
        // on the next tap.
        if (et.getTransformationMethod() == HideReturnsTransformationMethod.getInstance()) {
            et.setTransformationMethod(PasswordTransformationMethod.getInstance());
            // Puts the cursor back at the end of the text after the switch, so typing continues
            // where it left off.
            et.setSelection(et.getText().length());
            iv.setImageResource(HIDE_IMG);
        } else {
            et.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            et.setSelection(et.getText().length());
            iv.setImageResource(SHOW_IMG);
        }
    }

    /**
     * 网络改变设置
     */
    private class NetworkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Null intents and other actions are ignored.
            if (intent == null) return;
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                Log.d(TAG, "Handle Network # NetworkChangeReceiver: " + "------>");

                // Each broadcast posts the same runnable 2000 ms later. A burst of broadcasts can
                // therefore leave several posts pending, and the first one to run removes the
                // rest.
                if (mNetworkRunnable == null) {
                    mNetworkRunnable = new NetworkRunnable();
                }
                mHandler.postDelayed(mNetworkRunnable, 2000);
            }
        }
    }

    /**
     * 处理网络连接状态
     */
    private class NetworkRunnable implements Runnable {

        @Override
        public void run() {
            // Cancels the other pending posts of this runnable so that a burst is handled once.
            // Example: broadcasts at 0 ms and 500 ms schedule runs at 2000 and 2500 ms, and the
            // run at 2000 ms removes the second.
            mHandler.removeCallbacks(this);
            boolean isConnected = NetworkUtil.isNetworkConnected(getApplicationContext());
            // 异或运算：有网络时为0，无网络时为1
            int isNetConnected = (isConnected ? 1 : 0) ^ 1;
            Log.d(TAG, "Handle Network # NetworkRunnable: " + "------>" + isConnected);
            // The UI is touched only when the state differs from the last one seen; two
            // disconnected checks in a row update the bar once.
            if (mLastNetworkConnectedState == isNetConnected) {
                return;
            }
            mLastNetworkConnectedState = isNetConnected;
            Log.d(TAG, "Handle Network # change UI: " + "------>");
            // Connected hides the alert bar; disconnected shows it with the network alert text.
            if (isConnected) {
                mAlertLl.setVisibility(View.GONE);
            } else {
                mAlertLl.setVisibility(View.VISIBLE);
                mAlertTv.setText(getSourceString(SrcStringManager.SRC_myDevice_networkAlert));
            }
        }
    }
}

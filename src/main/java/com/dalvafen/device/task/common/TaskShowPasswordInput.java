/*
 * Asks for a device password in a dialog and stores the result on a DeviceSetupInfo as the
 * password to set. Init takes the setup info and a force flag. When not forced, the positive
 * button counts down from 10 seconds and acts as a skip: pressing it, or letting the timer run
 * out, completes with an empty password. Any other click leaves skip mode, stops the countdown and
 * turns the button into a confirm. A typed password is checked, and a failed check ends the task
 * with a negative code and false.
 */
package com.dalvafen.device.task.common;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;

import com.dalvafen.device.R;
import com.dalvafen.device.dev.DeviceSetupTag;
import com.dalvafen.device.dialog.InputAlertDialog;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.dalvafen.device.task.base.BaseTask;
import com.bravora.commonutils.dialog.CommonDialog;
import com.bravora.commonutils.utils.RegularUtil;
import com.bravora.modulesrc.SrcStringManager;

public class TaskShowPasswordInput extends BaseTask implements InputAlertDialog.OnDialogClickedListener {

    private DeviceSetupInfo mSetupInfo;

    private boolean mForceInput = false;
    /**
     * When true, the positive button skips entry. Init sets it to the opposite of mForceInput, and
     * any non-positive click clears it.
     */
    private boolean mSkipInput = true;
    /**
     * Only created in non-forced mode; built once and reused across starts.
     */
    private CountDownTimer mTimer;
    private InputAlertDialog mInputDialog;

    public TaskShowPasswordInput(Context context, DeviceSetupTag setupTag, int requestCode) {
        super(context, setupTag, requestCode);
    }

    private void initTimer() {
        if ( mTimer != null ) {
            return;
        }
        // 10秒倒计时，结束后跳过密码设置
        mTimer = new CountDownTimer(10000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (mInputDialog != null && mInputDialog.isShowing()) {
                    // Rounding turns tick times such as 8 960 ms into 9, so the label shows whole
                    // seconds.
                    int second  = Math.round( millisUntilFinished / 1000f );
                    String tips = "";
                    if ( second > 1 ) {
                        tips = mContext.getResources().getString(SrcStringManager.SRC_addDevice_setting_password_tips_singular);
                    } else {
                        tips = mContext.getResources().getString(SrcStringManager.SRC_addDevice_setting_password_tips_plural);
                    }
                    try {
                        // If the resource text does not accept the int, the button shows just the
                        // number.
                        tips = String.format(tips, second);
                    } catch (Exception e) {
                        e.printStackTrace();
                        tips = second + "";
                    }

                    mInputDialog.setPositiveButton(tips);
                }
            }

            @Override
            public void onFinish() {
                dismissInputDialog();
                // Running out of time counts as a skip, which is stored as an empty password.
                mSetupInfo.setPasswordNeedToSet("");
                requestComplete(mSetupInfo, true);
            }
        };
    }

    @Override
    public void release() {
        super.release();
        dismissInputDialog();
        mInputDialog =null;
        mTimer = null;
    }

    @Override
    protected boolean onTaskInit(Object... params) {
        if (params != null) {
            try {
                mSetupInfo = (DeviceSetupInfo) params[0];
                // A missing or non-boolean second parameter throws after mSetupInfo is set, so
                // init still succeeds with mForceInput false.
                mForceInput = (boolean) params[1];
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mSkipInput = !mForceInput;
        return mSetupInfo != null;
    }

    @Override
    protected void onTaskStart() {
        // showInputDialog returns false when the dialog is already showing, so a repeated start
        // does not restart the countdown.
        if (!showInputDialog()) {
            return;
        }
        if (!mForceInput) {
            initTimer();
            mTimer.start();
        }
    }

    @Override
    protected void onTaskStop() {
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    @Override
    public boolean onDialogClicked(View view) {
        // Every click stops the countdown, so after a non-positive click the dialog waits for the
        // user with no time limit.
        if (mTimer != null) {
            mTimer.cancel();
        }

        if (view.getId() == CommonDialog.POSITIVE_ID) {
            if (mSkipInput) {
                mSetupInfo.setPasswordNeedToSet("");
                requestComplete(mSetupInfo, true);
            } else {
                String password = checkPasswordFormat(mInputDialog.getEditText(), mForceInput);
                // null means checkPasswordFormat has already ended the task with an error code,
                // and false is returned to the dialog listener.
                if (password == null) {
                    return false;
                }

                mSetupInfo.setPasswordNeedToSet(password);
                requestComplete(mSetupInfo, true);
            }
        } else {
            // Any click other than the positive button switches to real entry, so the next
            // positive press validates the text.
            mSkipInput = false;
            if (mInputDialog != null && mInputDialog.isShowing()) {
                mInputDialog.setPositiveButton(SrcStringManager.SRC_confirm);
            }
        }
        return true;
    }

    /**
     * Rules in order: empty is -23 when required, otherwise it is accepted as empty; over 20
     * characters is -6; an unsupported special character is -7; failing the URL-encode or
     * device-pattern check is -21. For example, a 21-character password gives -6. Each failure
     * calls requestComplete(code, false) and returns null.
     */
    private String checkPasswordFormat(String password, boolean isRequired) {
        if (password.length() == 0) {
            if (isRequired) {
                // 密码为空
                requestComplete(-23, false);
                return null;
            } else {
                return password;
            }
        }
        if (password.length() > 20) {
            // 密码过长
            requestComplete(-6, false);
            return null;
        }
        if (RegularUtil.isContainUnsupportedSpecialChar(password)) {
            // 含有不支持的特殊字符
            requestComplete(-7, false);
            return null;
        }
        if (!RegularUtil.isURLEncodeSupport(password) || !RegularUtil.isDevPwdMatchCorrect(password)) {
            requestComplete(-21, false);
            return null;
        }

        return password;
    }

    private boolean showInputDialog() {
        if (mInputDialog == null) {
            String positiveTips;
            if (mForceInput) {
                positiveTips = mContext.getResources().getString(SrcStringManager.SRC_confirm);
            } else {
                // The first label is formatted with 10 to match the timer; if formatting fails,
                // the unformatted text is used.
                positiveTips = mContext.getResources().getString(SrcStringManager.SRC_addDevice_setting_password_tips_plural);
                try {
                    positiveTips = String.format(positiveTips, 10);
                } catch ( Exception e ) {

                }
            }
            mInputDialog = new InputAlertDialog(mContext);
            mInputDialog.setOnClickListener( this );
            mInputDialog.setCancelable( false );
            mInputDialog.show();
            mInputDialog.setTitle(SrcStringManager.SRC_addDevice_setting_tips_advice);
            mInputDialog.setEditHint(SrcStringManager.SRC_enter_your_password);
            mInputDialog.setNegativeButtonVisibility(View.GONE);
            mInputDialog.setPositiveButton(positiveTips, mContext.getResources().getColor(R.color.src_c1));
            mInputDialog.setEditMaxLine(1);
        } else {
            // An existing dialog is shown again if hidden. If it is already showing, false stops
            // onTaskStart from starting the timer a second time.
            if (!mInputDialog.isShowing()) {
                mInputDialog.show();
            } else {
                return false;
            }
        }

        return true;
    }

    private void dismissInputDialog() {
        if (mInputDialog != null && mInputDialog.isShowing()) {
            mInputDialog.dismiss();
        }
    }
}

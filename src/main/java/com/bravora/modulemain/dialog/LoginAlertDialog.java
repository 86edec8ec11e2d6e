package com.bravora.modulemain.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import com.chenenyu.router.Router;
import com.bravora.commonutils.dialog.CommonTipDialog;
import com.bravora.modulemain.R;

/**
 * Shown when a feature needs an account while the app runs without one (local mode). Confirming
 * opens the login screen; cancelling only closes the dialog.
 */
public class LoginAlertDialog extends CommonTipDialog {

    private static final String LOGIN_ROUTE = "com.dalvafen.modulelogin.activity.UserLoginActivity";

    public LoginAlertDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitleTv.setText(R.string.main_login_alert_title);
        mContentTv.setText(R.string.main_login_alert_content);
        mConfirmBtn.setText(R.string.main_login_alert_login);
        setClickListener(new ClickListener() {
            @Override
            public void cancel(View v) {
            }

            @Override
            public void confirm(View v) {
                Router.build(LOGIN_ROUTE).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).go(getContext());
            }

            @Override
            public void dismiss(boolean clickBtn) {
            }
        });
    }
}

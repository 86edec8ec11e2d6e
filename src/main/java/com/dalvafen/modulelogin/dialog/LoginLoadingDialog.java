/*
 * A loading dialog using the login_loading_dialog style and layout. Touches outside it don't close
 * it, while the back key keeps the Dialog's default cancelable behaviour.
 */
package com.dalvafen.modulelogin.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.dalvafen.modulelogin.R;

public class LoginLoadingDialog extends Dialog {

    public LoginLoadingDialog(@NonNull Context context) {
        super(context, R.style.login_loading_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_loading_dialog);
        setCanceledOnTouchOutside(false);
    }
}

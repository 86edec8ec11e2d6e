/*
 * A two-button confirmation dialog in the login_dialog_base style. onCreate inflates
 * login_alert_dialog and finds its content text and its left and right buttons, and callers set
 * their text and listeners through the three getters.
 */
package com.dalvafen.modulelogin.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.Button;
import android.widget.TextView;

import com.dalvafen.modulelogin.R;

public class LoginBaseDialog extends Dialog {


    //View
    private TextView mContentTv;
    private Button mLeftBtn;
    private Button mRightBtn;

    public LoginBaseDialog(@NonNull Context context) {
        super(context, R.style.login_dialog_base);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_alert_dialog);
        initView();
    }

    private void initView(){
        mContentTv = findViewById(R.id.content_dialog_tv);
        mLeftBtn = findViewById(R.id.dialog_left_btn);
        mRightBtn = findViewById(R.id.dialog_right_btn);
    }

    /**
     * This returns null until onCreate has run, which a Dialog does on its first show() or
     * create(), so configure the views only after that.
     */
    public TextView getContentView(){
        return mContentTv;
    }

    public Button getLeftButton(){
        return mLeftBtn;
    }

    public Button getRightButton(){
        return mRightBtn;
    }
}

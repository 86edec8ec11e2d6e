/*
 * Collects a new password twice and submits it together with the previous password from the
 * launching intent. Both fields start masked, and each eye icon toggles its own field between
 * masked and plain text. The confirm handler checks for blank input, a length of 6 to 20, Chinese
 * characters, spaces and a mismatch, in that order. It stops at the first failure with a toast,
 * then sends the modify request. The reply becomes a message on the static handler, and any error
 * code is stored in mFailCode.
 */
package com.bradelor.moduleperson.activity.information;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chenenyu.router.annotation.Route;
import com.bradelor.moduleperson.R;
import com.bradelor.moduleperson.R2;
import com.bradelor.moduleperson.base.BaseActivity;
import com.google.gson.reflect.TypeToken;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.user.LoginUserInfo;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.utils.RegularUtil;

import java.io.IOException;

@Route(value = "com.bradelor.moduleperson.activity.information.inputNewPasswordActivity")
public class InputNewPasswordActivity extends BaseActivity {

    @BindView(R2.id.person_password_layout2_et)
    EditText mNewPwdEt;
    @BindView(R2.id.person_password_layout2_iv)
    ImageView mNewPwdIv;

    @BindView(R2.id.person_password_layout3_et)
    EditText mAgainPwdEt;
    @BindView(R2.id.person_password_layout3_iv)
    ImageView mAgainPwdIv;

    /**
     * Eye icons: the show image marks a field in plain text, the hide image a masked one.
     */
    private static final int SHOW_IMG = R.mipmap.person_icon_eye_show;
    private static final int HIDE_IMG = R.mipmap.person_icon_eye_hidden;

    private String mAccessToken;
    private String oldPwdStr;
    /**
     * These are the message what values matched by cases 0 and 1 in mHandler.
     */
    private static final int MODIFY_SUCCESS = 0;
    private static final int MODIFY_ERROR = 1;
    /**
     * Static, so it holds no reference to this activity; the no-argument constructor ties it to
     * the looper of the thread that initializes this class.
     */
    private static Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: {

                    break;
                }
                case 1: {
                    break;
                }
            }
        }
    };
    /**
     * Error code from a modify reply with a body, set before MODIFY_ERROR is sent for that reply.
     */
    private int mFailCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.person_activity_input_new_password);
        ButterKnife.bind(this);
        // Previous password passed in under the key oldPwdStr and sent unchanged with the new one.
        oldPwdStr = getIntent().getStringExtra("oldPwdStr");
        mAccessToken = UserCache.getInstance().getAccessToken();
        mNewPwdIv.setImageResource(HIDE_IMG);
        // Both fields start masked, with the cursor at the end of any existing text.
        mNewPwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
        mNewPwdEt.setSelection(mNewPwdEt.getText().length());

        mAgainPwdIv.setImageResource(HIDE_IMG);
        mAgainPwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
        mAgainPwdEt.setSelection(mAgainPwdEt.getText().length());
    }

    @OnClick(R2.id.person_title_bar_back_layout)
    void onClickCancel(View v) {
        finish();
    }

    @OnClick(R2.id.person_input_new_pwd_confirm_btn)
    void onClickConfirm(View v) {
        String newPwdStr = mNewPwdEt.getText().toString();
        String confirmPwdStr = mAgainPwdEt.getText().toString();

        if (TextUtils.isEmpty(newPwdStr) || TextUtils.isEmpty(confirmPwdStr)) {
            Toast.makeText(InputNewPasswordActivity.this, "Password can not be blank", Toast.LENGTH_SHORT).show();
            return;
        }

        // Example: a 5-character entry such as abc12 fails here, while entries of 6 and of 20
        // characters both pass.
        if ((newPwdStr.length() < 6 || newPwdStr.length() > 20)
                || (confirmPwdStr.length() < 6 || confirmPwdStr.length() > 20)) {
            Toast.makeText(InputNewPasswordActivity.this, "Wrong password", Toast.LENGTH_SHORT).show();
            return;
        }
        if (RegularUtil.isContainChinese(newPwdStr) || RegularUtil.isContainChinese(confirmPwdStr)) {
            Toast.makeText(InputNewPasswordActivity.this, "can not contain chinese", Toast.LENGTH_SHORT).show();
            return;
        }
        if (RegularUtil.isContainSpace(newPwdStr) || RegularUtil.isContainSpace(confirmPwdStr)) {
            Toast.makeText(InputNewPasswordActivity.this, "can not contain space", Toast.LENGTH_SHORT).show();
            return;
        }
        // Equality is checked last, so a mismatch is reported only after both entries pass every
        // format rule.
        if (!newPwdStr.equals(confirmPwdStr)) {
            Toast.makeText(InputNewPasswordActivity.this, "Two inputted password inconsistencies", Toast.LENGTH_SHORT).show();
            return;
        }

        // The TypeToken supplies LoginUserInfo's generic type so the reply body can be parsed into
        // it.
        OpenAPIManager.getInstance().getUserController().modifyPasswordByOld(
                mAccessToken, oldPwdStr, newPwdStr, new TypeToken<LoginUserInfo>(){}.getType(), new JAResultListener<Integer, LoginUserInfo>() {
                    @Override
                    public void onResultBack(Integer resultCode, LoginUserInfo loginUserInfo, IOException e) {
                        // Result code 1 without an exception is a reply. A non-null body counts as
                        // a failure carrying an error code, a null body as success. An exception or
                        // any other code sends MODIFY_ERROR.
                        if (e == null && resultCode != null && resultCode == 1) {
                            if(loginUserInfo != null) {
                                mFailCode = loginUserInfo.getError();
                                mHandler.sendEmptyMessage(MODIFY_ERROR);
                            }else {
                                mHandler.sendEmptyMessage(MODIFY_SUCCESS);
                            }
                        } else {
                            mHandler.sendEmptyMessage(MODIFY_ERROR);
                        }
                    }
                });
    }

    @OnClick(R2.id.person_password_layout2_iv)
    void onClickNewPwdHideOrShow(ImageView v) {
        // The state is read from the field itself by comparing with the shared
        // HideReturnsTransformationMethod instance, so no separate flag can get out of step.
        if (mNewPwdEt.getTransformationMethod() == HideReturnsTransformationMethod.getInstance()) {
            // hide
            mNewPwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
            // The cursor is put back at the end after each switch.
            mNewPwdEt.setSelection(mNewPwdEt.getText().length());
            v.setImageResource(HIDE_IMG);
        } else {
            // show
            mNewPwdEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            mNewPwdEt.setSelection(mNewPwdEt.getText().length());
            v.setImageResource(SHOW_IMG);
        }
    }

    @OnClick(R2.id.person_password_layout3_iv)
    void onClickAgainPwdHideOrShow(ImageView v) {
        // Same toggle for the confirmation field, independent of the first.
        if (mAgainPwdEt.getTransformationMethod() == HideReturnsTransformationMethod.getInstance()) {
            // hide
            mAgainPwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
            mAgainPwdEt.setSelection(mAgainPwdEt.getText().length());
            v.setImageResource(HIDE_IMG);
        } else {
            // show
            mAgainPwdEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            mAgainPwdEt.setSelection(mAgainPwdEt.getText().length());
            v.setImageResource(SHOW_IMG);
        }
    }
}

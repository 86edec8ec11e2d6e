/*
 * Binds a phone number to the signed-in user with two requests. The verify button checks the
 * number format and a 30-second throttle, then asks the server to send a code; a successful reply
 * carries a token kept in mToken. The confirm button needs that token and a non-empty code, and
 * sends both in a phone operation request. Success stores the number in the user cache, returns
 * RESULT_OK and closes. Failures of either request go through handleError, which shows its own
 * toast for known codes or returns a code for the caller's toast.
 */
package com.bradelor.moduleperson.activity.information;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.chenenyu.router.annotation.Route;
import com.bradelor.moduleperson.R2;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.base.BaseInfo;
import com.dalvafen.http.pojo.share.ShareQRCodeInfo;
import com.bravora.commonutils.utils.RegularUtil;
import com.bravora.modulesrc.SrcStringManager;

import java.io.IOException;

/**
 * Registered under its full class name, so the router can open the screen by that string.
 */
@Route(value = "com.bradelor.moduleperson.activity.information.BindMobileActivity")
public class BindMobileActivity extends BaseBindActivity {

    @BindView(R2.id.prompt_tv)
    TextView mPromptTv;

    @BindView(R2.id.account_tv)
    TextView mAccountTv;

    @BindView(R2.id.account_edt)
    EditText mAccountEdt;

    @BindView(R2.id.verify_edt)
    EditText mVerifyEdt;

    /**
     * Token from the last successful send request; confirming is refused while it is null or
     * empty, so a code must be requested first.
     */
    private String mToken;

    /**
     * Number the last successful send request went to; this is the number the token binds.
     */
    private String mSentPhone;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        setThemeTitle(getSourceString(SrcStringManager.SRC_binding_mobile_phone));
        mAccountTv.setText(getSourceString(SrcStringManager.SRC_phone_number));
        mPromptTv.setText(getSourceString(SrcStringManager.SRC_password_bindingAndReset));
    }

    @OnClick(R2.id.verify_tv)
    public void onVerifyClicked(View v) {
        String phone = mAccountEdt.getText().toString();
        if (!RegularUtil.isMobilePhoneNumber(phone)) {
            Toast.makeText(BindMobileActivity.this,
                    getSourceString(SrcStringManager.SRC_register_error_numberFormatFail),
                    Toast.LENGTH_SHORT).show();
            return;
        }

        // at most one request every 30 seconds
        if (System.currentTimeMillis() - mLastSendRequestTime < 30000L) {
            // This uses the same 30000 ms window as the mail screen, measured from the inherited
            // mLastSendRequestTime.
            Toast.makeText(BindMobileActivity.this,
                    getSourceString(SrcStringManager.SRC_acquisition_frequency),
                    Toast.LENGTH_SHORT).show();
            return;
        }

        sendVerify4BindPhone(phone);
    }

    @OnClick(R2.id.confirm_btn)
    public void onConfirmClicked(View v) {
        // The number field is not validated here; only the token and the code are sent.
        String verify = mVerifyEdt.getText().toString();

        // This check comes before the code check, so a user who never asked for a code gets the
        // request-a-code hint.
        if (TextUtils.isEmpty(mToken)){
            Toast.makeText(BindMobileActivity.this,
                    getSourceString(SrcStringManager.SRC_input_number_get_code),
                    Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(verify)) {
            Toast.makeText(BindMobileActivity.this,
                    getSourceString(SrcStringManager.SRC_enter_verify_code),
                    Toast.LENGTH_SHORT).show();
            return;
        }

        verifyMobile(mToken,verify);
    }

    private void sendVerify4BindPhone(final String phone) {
        showLoading();
        // The reply is parsed as ShareQRCodeInfo so the token can be read from it, and the tag
        // stays in mHttpTag until the reply arrives.
        mHttpTag = OpenAPIManager.getInstance().getUserController().sendVerify4BindPhone(
                mUserCache.getAccessToken(), phone, ShareQRCodeInfo.class,
                new JAResultListener<Integer, ShareQRCodeInfo>() {
                    @Override
                    public void onResultBack(Integer code, ShareQRCodeInfo result, IOException diagnosis) {
                        mHttpTag = 0L;
                        dismissLoading();

                        if (isDestroyed()){
                            return;
                        }

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Success needs both code 1 and a non-null result, because the
                                // token comes from the result.
                                if (code == 1 && result != null) {
                                    mToken = result.getToken();
                                    mSentPhone = phone;
                                    startTimer();

                                    String verifyString = getSourceString(SrcStringManager.SRC_verify_code_sentAndChect);
                                    try {
                                        verifyString = String.format(verifyString, phone);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    verifyString += "." + getSourceString(SrcStringManager.SRC_userInfo_tips_text_2);
                                    mPromptTv.setText(verifyString);
                                } else {
                                    // Example: error 3217 is toasted inside handleError and
                                    // returns -1, so nothing more is shown. A null result returns
                                    // 0 and shows the plain send-failed text. An unlisted error
                                    // such as 3100 shows that text followed by (3100).
                                    int leftTime = handleError(result);
                                    String toastStr = getSourceString(SrcStringManager.SRC_send_verify_fail);
                                    if (leftTime >= 0){
                                        if (leftTime > 0) {
                                            toastStr += "(" + leftTime + ")";
                                        }
                                        Toast.makeText(BindMobileActivity.this, toastStr, Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        });
                    }
                });
    }

    private void verifyMobile(String token, String code){
        showLoading();
        // The token from the send step and the typed code go to phoneOperation with the flag true;
        // the reply is a plain BaseInfo.
        mHttpTag = OpenAPIManager.getInstance().getUserController().phoneOperation(
                mUserCache.getAccessToken(), token,
                code,true, BaseInfo.class, new JAResultListener<Integer, BaseInfo>() {
                    @Override
                    public void onResultBack(Integer code, BaseInfo result, IOException diagnosis) {
                        mHttpTag = 0L;
                        dismissLoading();

                        if (isDestroyed()){
                            return;
                        }

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Here code is the listener's result code, which shadows the
                                // verification code parameter.
                                if (code == 1) {
                                    // The number saved is the one the code was sent to.
                                    mUserCache.setBindMobile(mSentPhone);
                                    setResult(RESULT_OK);
                                    finish();
                                } else {
                                    // This uses the same -1, 0 and suffix rules as the send reply,
                                    // but with the binding-failure text.
                                    int leftTime = handleError(result);
                                    String toastStr = getSourceString(SrcStringManager.SRC_binding_failure);
                                    if (leftTime >= 0){
                                        if (leftTime > 0) {
                                            toastStr += "(" + leftTime + ")";
                                        }
                                        Toast.makeText(BindMobileActivity.this, toastStr, Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        });
                    }
                });

    }

    /**
     * Shows a toast for known error codes and returns -1 for them;
     * otherwise returns the error code (0 for 3232).
     */
    private int handleError(BaseInfo baseInfo) {
        // Starts at 0, so a null result is handled the same way as 3232.
        int error = 0;   //返回的错误码

        if (baseInfo != null) {
            error = baseInfo.getError();
        }
        switch (error) {
            case 3217: //验证码错误
                Toast.makeText(BindMobileActivity.this, getSourceString(SrcStringManager.SRC_verify_code_error),
                        Toast.LENGTH_SHORT).show();
                // The value -1 tells callers a toast was already shown.
                error = -1;
                break;
            case 3216: //验证码过期
                Toast.makeText(BindMobileActivity.this, getSourceString(SrcStringManager.SRC_verify_overdue), Toast.LENGTH_SHORT).show();
                error = -1;
                break;
            case 3215:
            case 3230:
                Toast.makeText(BindMobileActivity.this, getSourceString(SrcStringManager.SRC_password_bindingFailed_phone), Toast.LENGTH_SHORT).show();
                error = -1;
                break;
            case 3232:
                // 3232 yields 0, so callers show their generic text with no code suffix.
                error = 0;
                break;
            default:
                // Unlisted codes are returned unchanged for the caller to append.
                break;
        }

        return error;
    }
}

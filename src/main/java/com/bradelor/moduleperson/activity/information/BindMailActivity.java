/*
 * Lets a signed-in user bind an email address in two steps. The verify button checks the address
 * format and a 30-second throttle, then asks the server to send a code to that address. The
 * confirm button re-checks the address and sends the typed code for verification. Both requests
 * show a loading state and keep the request tag in the inherited mHttpTag; on reply they touch the
 * UI only if the activity still exists. A successful verification stores the address in the user
 * cache, returns RESULT_OK and closes, and failures become toasts through handleError.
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
import com.bravora.commonutils.utils.RegularUtil;
import com.bravora.modulesrc.SrcStringManager;

import java.io.IOException;

/**
 * Registered under its full class name, so the router can open the screen by that string.
 */
@Route(value = "com.bradelor.moduleperson.activity.information.BindMailActivity")
public class BindMailActivity extends BaseBindActivity {

    /**
     * Filled in by BindMailActivity_ViewBinding and set back to null by its unbind.
     */
    @BindView(R2.id.prompt_tv)
    TextView mPromptTv;

    @BindView(R2.id.account_tv)
    TextView mAccountTv;

    @BindView(R2.id.account_edt)
    EditText mAccountEdt;

    @BindView(R2.id.verify_edt)
    EditText mVerifyEdt;

    // The address the last successfully requested code was sent to.
    private String mSentMail;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        setThemeTitle(getSourceString(SrcStringManager.SRC_email_address));
        mAccountTv.setText(getSourceString(SrcStringManager.SRC_email));
        mPromptTv.setText(getSourceString(SrcStringManager.SRC_userInfo_tips_text_1));
    }

    @OnClick(R2.id.verify_tv)
    public void onVerifyClicked(View v) {
        String account = mAccountEdt.getText().toString();
        if (!RegularUtil.checkMailFormat(account)) {
            Toast.makeText(BindMailActivity.this,
                    getSourceString(SrcStringManager.SRC_email_error_tips), Toast.LENGTH_SHORT).show();
            return;
        }

        // at most one request every 30 seconds
        if (System.currentTimeMillis() - mLastSendRequestTime < 30000L) {
            // Example: a last request time of 100000 ms and a current time of 120000 ms give 20000
            // < 30000, so this toast shows and nothing is sent; mLastSendRequestTime is an
            // inherited field.
            Toast.makeText(BindMailActivity.this,
                    getSourceString(SrcStringManager.SRC_acquisition_frequency), Toast.LENGTH_SHORT).show();
            return;
        }

        // Only reached with a well-formed address and at least 30000 ms since the last recorded
        // send.
        sendVerify2Mailbox(account);
    }

    @OnClick(R2.id.confirm_btn)
    public void onConfirmClicked(View v) {
        // The address is checked again here because the field stays editable after the code is
        // sent.
        String account = mAccountEdt.getText().toString();
        String verify = mVerifyEdt.getText().toString();
        if (!RegularUtil.checkMailFormat(account)) {
            Toast.makeText(BindMailActivity.this,
                    getSourceString(SrcStringManager.SRC_email_error_tips), Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(verify)) {
            Toast.makeText(BindMailActivity.this,
                    getSourceString(SrcStringManager.SRC_enter_verify_code), Toast.LENGTH_SHORT).show();
            return;
        }

        // Only the code goes to the server; the address saved on success is the one the code was
        // sent to.
        verifyMailbox(verify);
    }

    private void sendVerify2Mailbox(final String mail) {
        showLoading();
        // The returned tag stays in mHttpTag until the reply arrives.
        mHttpTag = OpenAPIManager.getInstance().getUserController().sendVerify2Mailbox(
                mUserCache.getAccessToken(), mail, BaseInfo.class,
                new JAResultListener<Integer, BaseInfo>() {
                    @Override
                    public void onResultBack(Integer code, BaseInfo info, IOException diagnosis) {
                        // The tag is cleared and loading dismissed before the destroyed check, so
                        // both happen even when the rest of the reply is skipped.
                        mHttpTag = 0L;
                        dismissLoading();

                        if (isDestroyed()) {
                            return;
                        }

                        // The reply may arrive off the UI thread, so view updates and toasts are
                        // posted through runOnUiThread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A result code of 1 is success; any other code, including a reply
                                // with a null info, goes to handleError.
                                if (code == 1) {
                                    mSentMail = mail;
                                    startTimer();

                                    String verifyString = getSourceString(SrcStringManager.SRC_verify_code_sentAndChect);
                                    try {
                                        // If the template and the address do not fit as format
                                        // arguments, the exception is caught and the template is
                                        // shown unformatted.
                                        verifyString = String.format(verifyString, mail);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    // The prompt becomes the sent-to message, a period, then the
                                    // second tip string.
                                    verifyString += "." + getSourceString(SrcStringManager.SRC_userInfo_tips_text_2);
                                    mPromptTv.setText(verifyString);
                                } else {
                                    handleError(info);
                                }
                            }
                        });
                    }
                });
    }

    private void verifyMailbox(final String code) {
        showLoading();
        mHttpTag = OpenAPIManager.getInstance().getUserController().verifyMailbox(
                mUserCache.getAccessToken(), code, BaseInfo.class,
                new JAResultListener<Integer, BaseInfo>() {
                    @Override
                    public void onResultBack(Integer code, BaseInfo info, IOException diagnosis) {
                        mHttpTag = 0L;
                        dismissLoading();

                        if (isDestroyed()) {
                            return;
                        }

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Here code is the listener's Integer result, which shadows the
                                // verification code parameter of verifyMailbox.
                                if (code == 1) {
                                    Toast.makeText(BindMailActivity.this, SrcStringManager.SRC_binding_success, Toast.LENGTH_SHORT).show();
                                    // Stores the address the code was sent to, then reports
                                    // RESULT_OK to the caller before closing.
                                    mUserCache.setBindMail(mSentMail);
                                    setResult(RESULT_OK);
                                    finish();
                                } else {
                                    handleError(info);
                                }
                            }
                        });
                    }
                });
    }

    /**
     * Picks one toast text from the server error code, shows it, and returns that code.
     */
    private int handleError(BaseInfo baseInfo) {
        int error = 0;
        String toastStr = "";

        // A null info leaves error at 0, which takes the default branch.
        if (baseInfo != null) {
            error = baseInfo.getError();
        }

        switch (error) {
            case 3203:   //验证码错误
                toastStr = getSourceString(SrcStringManager.SRC_verify_error_caseSensitive);
                break;
            case 3209:   //邮箱号不合法
                toastStr = getSourceString(SrcStringManager.SRC_email_error_tips);
                break;
            // Both codes share one binding-failed message.
            case 3223:
            case 3234:
                toastStr = getSourceString(SrcStringManager.SRC_password_bindingFailed_email);
                break;
            default:
                // Example: error 0 gives the plain binding-failure text, error 5 gives that text
                // followed by (5), and a negative code selects no text.
                if (error >= 0) {  //未知错误
                    toastStr = getSourceString(SrcStringManager.SRC_binding_failure);
                    if (error > 0) {
                        toastStr += "(" + error + ")";
                    }
                }
                break;
        }
        Toast.makeText(this, toastStr, Toast.LENGTH_SHORT).show();

        return error;
    }
}

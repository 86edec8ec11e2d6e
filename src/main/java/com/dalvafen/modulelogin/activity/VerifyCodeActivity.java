/*
 * Lets a user finish either setting a password after registration or resetting a forgotten one, by
 * entering a verification code sent to their email or phone plus a password typed twice. A text
 * watcher enables the confirm button only when all three inputs have acceptable lengths, and it
 * also refreshes a password-strength label. Confirming runs local checks, then calls the user
 * controller. Its callback stores the credentials in the user cache and posts results to mHandler,
 * which shows an error tip or, on success, navigates away after two seconds. A 60-second countdown
 * gates resending the code through the same two flows.
 */
package com.dalvafen.modulelogin.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.text.TextUtilsCompat;
import android.support.v4.view.ViewCompat;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.base.BaseInfo;
import com.dalvafen.http.pojo.user.LoginUserInfo;
import com.dalvafen.modulelogin.R;
import com.dalvafen.modulelogin.R2;
import com.dalvafen.modulelogin.base.activity.BaseActivity;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.dialog.LoadingDialog;
import com.bravora.commonutils.helper.ApplicationHelper;
import com.bravora.commonutils.odm.JAODMManager;
import com.bravora.commonutils.utils.RegularUtil;
import com.bravora.commonutils.utils.ServerErrorCodeToString;
import com.bravora.commonutils.utils.StatusBarCompatUtil;

import java.io.IOException;
import java.util.Locale;

import static com.bravora.modulesrc.SrcStringManager.*;

/**
 * Registered with the router under this path string, so other modules open it by name; the caller
 * must supply the extras read in initView.
 */
@Route("com.dalvafen.modulelogin.activity.VerifyCodeActivity")
public class VerifyCodeActivity extends BaseActivity {
    private static final String TAG = "VerifyCodeActivity";

    /**
     * Extra keys the caller puts in the intent: the user name (email or phone), and the flag that
     * selects the registration flow when true.
     */
    public static final String BUNDLE_KEY_USER_NAME = "user_name";
    public static final String BUNDLE_KEY_IS_FORGET_ACT = "forget_pwd_act";
    /**
     * These are the what codes for mHandler; SEND_VERIFY_CODE_FAILURE and SET_PWD_FAILURE carry
     * the server error code as an Integer in obj.
     */
    private static final int SEND_VERIFY_CODE_FAILURE = 0;//验证码再次发送失败
    private static final int SET_PWD_FAILURE = 1;//设置密码失败
    private static final int SET_PWD_SUCCESS = 2;//设置密码成功

    @BindView(R2.id.mp_verify_code_confirmBtn)
    Button mConfirmBtn;
    @BindView(R2.id.header_title_tv)
    TextView mTitleTv;
    @BindView(R2.id.mp_verify_code_contentTv)
    TextView mContentTv;
    @BindView(R2.id.mp_verify_code_tipsTv)
    TextView mTipsTv;
    @BindView(R2.id.mp_verify_code_passwordTipsTv)
    TextView mPwdTipsTv;
    @BindView(R2.id.mp_verify_code_edt)
    EditText mVerifyCodeEdt;
    @BindView(R2.id.mp_verify_code_again_tv)
    TextView mReGetVerifyCodeTv;
    @BindView(R2.id.now_login_tv)
    TextView mNowLoginTv;
    @BindView(R2.id.now_login_view)
    View mNowLoginView;
    @BindView(R2.id.mp_verify_code_password_edt)
    EditText mPwdEdt;
    @BindView(R2.id.mp_verify_code_ensure_pwd_edt)
    EditText mEnsurePwdEdt;
    @BindView(R2.id.mp_verify_code_tipsLl)
    LinearLayout mTipsLl;
    @BindView(R2.id.mp_verify_code_pwdTipsLl)
    LinearLayout mPwdTipsLl;
    @BindView(R2.id.mp_verify_code_setPwdTipsTv)
    TextView mSetPwdTipTv;
    @BindView(R2.id.mp_verify_code_verifyCodeIv)
    ImageView mVerifyCodeIv;
    @BindView(R2.id.mp_verify_code_pwdIv)
    ImageView mPwdIv;
    @BindView(R2.id.mp_verify_code_ensurePwdIv)
    ImageView mEnsurePwdIv;
    @BindView(R2.id.mp_verify_code_again_view)
    View mReGetVerifyCodeLine;
    @BindView(R2.id.passwordEyeIv)
    ImageView mPasswordEyeIv;
    @BindView(R2.id.ensure_passwordEyeIv)
    ImageView mEnsurePasswordEyeIv;
    @BindView(R2.id.passwordTipsTv)
    TextView passwordTipsTv;

    /**
     * Created lazily by showTimeDown and reused for every restart; cancelled in onDestroy.
     */
    private VerifyCodeCountDown mTimeDown;
    private UserCache mUserCache;
    private String mUserName;//用户输入的邮箱或手机号
    /**
     * True only while the code has at least 6 characters and both passwords have 6 to 20; written
     * by MyTextWatcher and read by onClickConfirm.
     */
    private boolean mIsEnable;
    /**
     * Set by the countdown's onFinish and cleared when a resend starts; while false, taps on the
     * resend link are ignored.
     */
    private boolean mIsTimeOver;
    /**
     * Read from the BUNDLE_KEY_IS_FORGET_ACT extra; true sends the register flow, and false, the
     * default, sends the reset flow.
     */
    private boolean isRegisterAct;//是否是注册中的密码验证

    /**
     * One rotation shared by all three status icons, so they spin in step.
     */
    private RotateAnimation mAnimation;
    private LoadingDialog mLoadingDialog;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        StatusBarCompatUtil.setNoSystemStatusBar(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity_verify_code);
        // Binding must follow setContentView because it looks up views in the inflated layout;
        // initView needs those bound views, and the timer starts last so onTick can write into
        // them.
        ButterKnife.bind(this);
        mUserCache = UserCache.getInstance();
        initView();
        initAnimator();
        showTimeDown();
    }

    private void initView() {
        // In right-to-left locales the back arrow is turned 180 degrees so it points the other
        // way.
        if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == ViewCompat.LAYOUT_DIRECTION_RTL){
            findViewById(R.id.arrow_iv).setRotation(180);
        }
        // Assumes the launching intent carries extras, since the bundle is used without a null
        // check.
        Bundle bundle = getIntent().getExtras();
        mUserName = bundle.getString(BUNDLE_KEY_USER_NAME);
        isRegisterAct = bundle.getBoolean(BUNDLE_KEY_IS_FORGET_ACT, false);
        mTitleTv.setText(getString(isRegisterAct ? SRC_setting_password : SRC_reset_password));
        String string = getResources().getString(SRC_verify_code_sentAndChect);
        // If the localized template does not accept the user name as a format argument, the
        // exception is printed and the unformatted template is shown instead.
        try {
            string = String.format(string, mUserName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mContentTv.setText(string);
        mVerifyCodeEdt.setHint(getSourceString(SRC_enter_verify_code));
        mReGetVerifyCodeTv.setText(getSourceString(SRC_verify_obtain_again));
        mPwdEdt.setHint(getSourceString(SRC_enter_your_password));
        mEnsurePwdEdt.setHint(getSourceString(SRC_enter_password_confirm));
        mConfirmBtn.setText(getSourceString(SRC_confirm));
        // The button starts dimmed to 0.3 alpha, the same look MyTextWatcher sets while mIsEnable
        // is false.
        mConfirmBtn.setAlpha(0.3f);
        mSetPwdTipTv.setText(getSourceString(SRC_register_password_tips));
        mNowLoginTv.setText(getSourceString(SRC_existing_account_now_login));

        // The resend link, its underline view and the login link take the theme color from the
        // configuration, as a string that Color.parseColor accepts, such as "#RRGGBB".
        mReGetVerifyCodeTv.setTextColor(Color.parseColor(JAODMManager.mJAODMManager.getJaodmConfigInfo().getThemeColor()));
        mReGetVerifyCodeLine.setBackgroundColor(Color.parseColor(JAODMManager.mJAODMManager.getJaodmConfigInfo().getThemeColor()));
        mNowLoginTv.setTextColor(Color.parseColor(JAODMManager.mJAODMManager.getJaodmConfigInfo().getThemeColor()));
        mNowLoginView.setBackgroundColor(Color.parseColor(JAODMManager.mJAODMManager.getJaodmConfigInfo().getThemeColor()));
        // Each field gets its own watcher, but every watcher reads all three fields, so an edit in
        // any of them recomputes the same enable state.
        mVerifyCodeEdt.addTextChangedListener(new MyTextWatcher());
        mPwdEdt.addTextChangedListener(new MyTextWatcher());
        mEnsurePwdEdt.addTextChangedListener(new MyTextWatcher());
        // Both password fields start masked; setSelection keeps the cursor at the end of any text
        // already present.
        mPwdEdt.setTransformationMethod(PasswordTransformationMethod.getInstance());
        mPwdEdt.setSelection(mPwdEdt.getText().toString().length());
        mEnsurePwdEdt.setTransformationMethod(PasswordTransformationMethod.getInstance());
        mEnsurePwdEdt.setSelection(mEnsurePwdEdt.getText().toString().length());
        mLoadingDialog = new LoadingDialog(this);
    }

    private void initAnimator() {
        // Turns from 0 to 359 degrees about the view's center, one turn per 5000 ms, repeating
        // forever; the linear interpolator keeps the speed constant.
        mAnimation = new RotateAnimation(0, 359, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        mAnimation.setDuration(5000);
        mAnimation.setRepeatCount(RotateAnimation.INFINITE);
        mAnimation.setInterpolator(new LinearInterpolator());
    }

    private void showTimeDown() {
        if (mTimeDown == null) {
            // 60 000 ms in total with a tick every 1000 ms, so the link counts down in one-second
            // steps.
            mTimeDown = new VerifyCodeCountDown(60 * 1000L, 1000L);
        }
        mTimeDown.start();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further onTick and onFinish calls, which would otherwise write into
        // views of a destroyed activity.
        if (mTimeDown != null) {
            mTimeDown.cancel();
        }
        super.onDestroy();
    }

    @OnClick(R2.id.mp_verify_code_confirmBtn)
    void onClickConfirm(View v) {
        // Ignores taps until MyTextWatcher has judged the input lengths acceptable.
        if (!mIsEnable) {
            return;
        }

        String verifyCode = mVerifyCodeEdt.getText().toString();
        String password = mPwdEdt.getText().toString();
        String ensurePassword = mEnsurePwdEdt.getText().toString();

        //开启进度条
        handleHide();
        // After clearing earlier tips, a spinning loading icon is shown on all three rows; every
        // outcome below replaces it through showPwdErrorTip, showErrorTip or the success handler.
        mVerifyCodeIv.setImageResource(R.mipmap.icon_login_loading);
        mVerifyCodeIv.setAnimation(mAnimation);
        mVerifyCodeIv.getAnimation().start();
        mVerifyCodeIv.setVisibility(View.VISIBLE);
        mPwdIv.setImageResource(R.mipmap.icon_login_loading);
        mPwdIv.setAnimation(mAnimation);
        mPwdIv.getAnimation().start();
        mPwdIv.setVisibility(View.VISIBLE);
        mEnsurePwdIv.setImageResource(R.mipmap.icon_login_loading);
        mEnsurePwdIv.setAnimation(mAnimation);
        mEnsurePwdIv.getAnimation().start();
        mEnsurePwdIv.setVisibility(View.VISIBLE);

        // Checks run in order: mismatch first, then Chinese characters, then blank, space or
        // special characters. Only input that passes all of them reaches the server; for example
        // "abc123" against "abc124" stops at the mismatch.
        if (!password.equals(ensurePassword)) {
            //密码不一致,提示
            showPwdErrorTip(getString(SRC_password_not_agree));
        } else {
            // Only the first failing check is reported, and each one stops the spinners through
            // showPwdErrorTip.
            if (RegularUtil.isContainChinese(password) || RegularUtil.isContainChinese(ensurePassword)) {
                showPwdErrorTip(getSourceString(SRC_cannot_contain_chinese));
            } else if (password.trim().length() == 0 || ensurePassword.trim().length() == 0
                    || RegularUtil.isContainSpace(password) || RegularUtil.isContainSpace(ensurePassword)
                    || RegularUtil.isContainSpecialChar(password) || RegularUtil.isContainSpecialChar(ensurePassword)) {
                showPwdErrorTip(getSourceString(SRC_password_format_wrong));
            } else {
                // isRegisterAct picks which server call submits the code and the password.
                if (isRegisterAct) {
                    //注册后的设置密码
                    registerSetPwd(verifyCode, password);
                } else {
                    //找回密码
                    resetPwd(verifyCode, password);
                }
            }
        }
    }

    @OnClick(R2.id.mp_verify_code_again_tv)
    void onClickVerifyCodeAgain(View v) {
        // Returns until the countdown has finished, so a new code can be requested only once per
        // countdown.
        if (!mIsTimeOver) {
            return;
        }
        //重新获取验证码
        showTimeDown();
        // Cleared right after restarting, so a second tap during the new countdown is ignored.
        mIsTimeOver = false;
        // Registration and reset use different resend requests.
        if (isRegisterAct) {
            getRegisterCode();
        } else {
            getResetPwdCode();
        }
    }

    @OnClick(R2.id.passwordEyeIv)
    void onClickPasswordEye() {
        // Compares against the shared PasswordTransformationMethod instance to tell whether the
        // field is masked; switching to HideReturnsTransformationMethod shows the text in clear,
        // and the eye icon follows the state.
        if (mPwdEdt.getTransformationMethod() == PasswordTransformationMethod.getInstance()) {
            mPwdEdt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            // Moves the cursor back to the end after the transformation changes.
            mPwdEdt.setSelection(mPwdEdt.getText().toString().length());
            mPasswordEyeIv.setImageResource(R.mipmap.icon_login_show);
        } else {
            mPwdEdt.setTransformationMethod(PasswordTransformationMethod.getInstance());
            mPwdEdt.setSelection(mPwdEdt.getText().toString().length());
            mPasswordEyeIv.setImageResource(R.mipmap.icon_login_hide);
        }
    }

    @OnClick(R2.id.ensure_passwordEyeIv)
    void onClickEnsurePasswordEye() {
        // Same toggle for the confirmation field, with its own eye icon.
        if (mEnsurePwdEdt.getTransformationMethod() == PasswordTransformationMethod.getInstance()) {
            mEnsurePwdEdt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            mEnsurePwdEdt.setSelection(mEnsurePwdEdt.getText().toString().length());
            mEnsurePasswordEyeIv.setImageResource(R.mipmap.icon_login_show);
        } else {
            mEnsurePwdEdt.setTransformationMethod(PasswordTransformationMethod.getInstance());
            mEnsurePwdEdt.setSelection(mEnsurePwdEdt.getText().toString().length());
            mEnsurePasswordEyeIv.setImageResource(R.mipmap.icon_login_hide);
        }
    }

    /**
     * Submits the user name, code and new password for the forgot-password flow; all results are
     * handled in the callback.
     */
    private void resetPwd(final String verifyCode, final String pwd) {
        OpenAPIManager.getInstance().getUserController().resetPwdByVerifyCode(mUserName, verifyCode,
                pwd, LoginUserInfo.class, new JAResultListener<Integer, LoginUserInfo>() {
                    @Override
                    public void onResultBack(Integer resultCode, LoginUserInfo loginUserInfo, IOException e) {
                        // resultCode 1 is success: the cache keeps the user name and new password,
                        // then mHandler shows the success state. -2 carries a server error, and
                        // any other value is treated as a network failure.
                        if (resultCode == 1) {
                            mUserCache.setUserName(mUserName);
                            mUserCache.setUserPassword(pwd);
                            mHandler.sendEmptyMessage(SET_PWD_SUCCESS);
                        } else if (resultCode == -2) {
                            // With an error description, the server's error code goes to mHandler
                            // as SET_PWD_FAILURE; without one, the generic network message is
                            // shown in the general tip row.
                            if (loginUserInfo.getError_description() != null) {
                                Message message = new Message();
                                message.obj = loginUserInfo.getError();
                                message.what = SET_PWD_FAILURE;
                                mHandler.sendMessage(message);
                            } else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showErrorTip(getSourceString(SRC_network_anomalies));
                                    }
                                });
                            }
                        } else {
                            // UI changes from the callback go through runOnUiThread or mHandler so
                            // they run on the main thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    //网络异常
                                    stopViewLoading();
                                    // This path stops the spinners and shows a toast instead of a
                                    // tip row.
                                    Toast.makeText(VerifyCodeActivity.this, getSourceString(SRC_network_anomalies), Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                }
        );
    }

    /**
     * Registration counterpart of resetPwd, with the same result codes and error routing.
     */
    private void registerSetPwd(final String verifyCode, final String pwd) {
        OpenAPIManager.getInstance().getUserController().setUserPassword(mUserName, pwd, verifyCode, LoginUserInfo.class,
                new JAResultListener<Integer, LoginUserInfo>() {
                    @Override
                    public void onResultBack(Integer resultCode, LoginUserInfo loginUserInfo, IOException e) {
                        if (resultCode == 1) {
                            mUserCache.setUserName(mUserName);
                            mUserCache.setUserPassword(pwd);
                            // Unlike the reset flow, success also stores the access token from the
                            // response and records the user through addLoginUser, passing no
                            // listener, so that call's result is not observed.
                            mUserCache.setAccessToken(loginUserInfo.getAccess_token());
                            OpenAPIManager.getInstance().getUserController()
                                    .addLoginUser(mUserName, null, 7, BaseInfo.class, null);
                            mHandler.sendEmptyMessage(SET_PWD_SUCCESS);
                        } else if (resultCode == -2) {
                            if (loginUserInfo.getError_description() != null) {
                                Message message = new Message();
                                message.obj = loginUserInfo.getError();
                                message.what = SET_PWD_FAILURE;
                                mHandler.sendMessage(message);
                            } else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showErrorTip(getSourceString(SRC_network_anomalies));
                                    }
                                });
                            }
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    //网络异常
                                    stopViewLoading();
                                    Toast.makeText(VerifyCodeActivity.this, getSourceString(SRC_network_anomalies), Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Requests a new registration code; success is only logged.
     */
    private void getRegisterCode() {
        OpenAPIManager.getInstance().getUserController().resendRegisterVerifyCode(mUserName, LoginUserInfo.class,
                new JAResultListener<Integer, LoginUserInfo>() {
                    @Override
                    public void onResultBack(Integer resultCode, LoginUserInfo loginUserInfo, IOException e) {
                        if (resultCode == 1) {
                            //重新获取验证码成功
                            Log.i(TAG, "onResultBack: ---------> 重新获取注册验证码");
                        } else if (resultCode == -2) {
                            // Only a -2 result with an error description reaches the user, through
                            // SEND_VERIFY_CODE_FAILURE; other results leave the screen unchanged
                            // while the countdown runs.
                            if (loginUserInfo != null && loginUserInfo.getError_description() != null) {
                                Message message = new Message();
                                message.obj = loginUserInfo.getError();
                                message.what = SEND_VERIFY_CODE_FAILURE;
                                mHandler.sendMessage(message);
                            }
                        }
                    }
                });
    }

    private void getResetPwdCode() {
        // The reset request passes whether the user name is a mobile phone number, as judged by
        // RegularUtil.
        boolean verifyByMobilePhone = RegularUtil.isMobilePhoneNumber(mUserName);

        OpenAPIManager.getInstance().getUserController().getResetPwdVerifyCode(mUserName, verifyByMobilePhone, LoginUserInfo.class,
                new JAResultListener<Integer, LoginUserInfo>() {
                    @Override
                    public void onResultBack(Integer resultCode, LoginUserInfo loginUserInfo, IOException e) {
                        if (resultCode == 1) {
                            //重新获取验证码成功
                            Log.i(TAG, "onResultBack: -----------> 重置密码");
                        } else if (resultCode == -2) {
                            // Same reporting rule as in getRegisterCode.
                            if (loginUserInfo != null && loginUserInfo.getError_description() != null) {
                                Message message = new Message();
                                message.obj = loginUserInfo.getError();
                                message.what = SEND_VERIFY_CODE_FAILURE;
                                mHandler.sendMessage(message);
                            }
                        }
                    }
                });
    }

    /**
     * Drives the resend link: each tick greys it and shows the remaining seconds, and onFinish
     * restores the theme color and sets mIsTimeOver.
     */
    private class VerifyCodeCountDown extends CountDownTimer {

        public VerifyCodeCountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Remaining time uses integer division, so 42 700 ms shows as "(42s)".
            mReGetVerifyCodeTv.setText(getResources().getString(SRC_verify_obtain_again) + "(" + millisUntilFinished / 1000 + "s)");
            mReGetVerifyCodeTv.setTextColor(getResources().getColor(R.color.src_text_c3));
            mReGetVerifyCodeLine.setBackgroundColor(getResources().getColor(R.color.src_text_c3));
        }

        @Override
        public void onFinish() {
            // Resets the link only if it is not already marked over and its text contains a "0s"
            // or "1s" reading. For example, a last tick at 1 300 ms shows "(1s)", so onFinish then
            // switches the link back to the theme color.
            if (!mIsTimeOver && (mReGetVerifyCodeTv.getText().toString().contains("0s")
                    || mReGetVerifyCodeTv.getText().toString().contains("1s"))) {
                mReGetVerifyCodeTv.setText(getSourceString(SRC_verify_obtain_again));
                mReGetVerifyCodeTv.setTextColor(Color.parseColor(JAODMManager
                        .mJAODMManager.getJaodmConfigInfo().getThemeColor()));
                mReGetVerifyCodeLine.setBackgroundColor(Color.parseColor(JAODMManager
                        .mJAODMManager.getJaodmConfigInfo().getThemeColor()));
                // Enables the next resend tap.
                mIsTimeOver = true;
            }
        }
    }

    /**
     * Recomputes the confirm button state on every edit in any of the three fields.
     */
    private class MyTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String verifyCode = mVerifyCodeEdt.getText().toString();
            String password = mPwdEdt.getText().toString();
            String ensurePassword = mEnsurePwdEdt.getText().toString();
            // The thresholds are a code of at least 6 characters and each password at 6 to 20
            // characters. For example, code "123456" with two 8-character passwords enables the
            // button, while a 21-character password disables it.
            if (verifyCode.length() >= 6
                    && 6 <= password.length() && password.length() <= 20
                    && 6 <= ensurePassword.length() && ensurePassword.length() <= 20) {
                mConfirmBtn.setAlpha(1.0f);
                mIsEnable = true;
            } else {
                mIsEnable = false;
                mConfirmBtn.setAlpha(0.3f);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            String verifyCode = mVerifyCodeEdt.getText().toString();
            String password = mPwdEdt.getText().toString();
            String ensurePassword = mEnsurePwdEdt.getText().toString();
            // Repeats the onTextChanged check after the edit lands, then refreshes the strength
            // label from the trimmed first password.
            if (verifyCode.length() >= 6
                    && 6 <= password.length() && password.length() <= 20
                    && 6 <= ensurePassword.length() && ensurePassword.length() <= 20) {
                mConfirmBtn.setAlpha(1.0f);
                mIsEnable = true;
            } else {
                mIsEnable = false;
                mConfirmBtn.setAlpha(0.3f);
            }
            handlePasswordStrong(password.trim());
        }
    }

    /**
     * Stops the animation on the three icons, hides them and hides both tip rows; used before
     * loading starts and before the success icons appear.
     */
    private void handleHide() {
        mVerifyCodeIv.clearAnimation();
        mVerifyCodeIv.setVisibility(View.INVISIBLE);
        mPwdIv.clearAnimation();
        mPwdIv.setVisibility(View.INVISIBLE);
        mEnsurePwdIv.clearAnimation();
        mEnsurePwdIv.setVisibility(View.INVISIBLE);
        mTipsLl.setVisibility(View.INVISIBLE);
        mPwdTipsLl.setVisibility(View.INVISIBLE);
    }

    /**
     * Maps a server error code to localized text and shows it in the general tip row.
     */
    private void handleErrorCode(int errorCode) {
        Log.i(TAG, "hanldeErrorCode: --------->" + errorCode);
        showErrorTip(ServerErrorCodeToString.getBackString(this, errorCode));
    }

    /**
     * Password-rule errors go in the password tip row, and the general tip row is hidden so only
     * one row is visible.
     */
    private void showPwdErrorTip(String string) {
        stopViewLoading();
        mTipsLl.setVisibility(View.INVISIBLE);
        mPwdTipsTv.setText(string);
        mPwdTipsLl.setVisibility(View.VISIBLE);
    }

    /**
     * Mirror of showPwdErrorTip for server and network errors.
     */
    private void showErrorTip(String string) {
        mPwdTipsLl.setVisibility(View.INVISIBLE);
        stopViewLoading();
        mTipsTv.setText(string);
        mTipsLl.setVisibility(View.VISIBLE);
    }

    /**
     * Stops and hides the loading icons but leaves the tip rows as they are.
     */
    private void stopViewLoading() {
        mPwdIv.clearAnimation();
        mEnsurePwdIv.clearAnimation();
        mVerifyCodeIv.clearAnimation();
        mPwdIv.setVisibility(View.INVISIBLE);
        mEnsurePwdIv.setVisibility(View.INVISIBLE);
        mVerifyCodeIv.setVisibility(View.INVISIBLE);
    }

    @OnClick(R2.id.header_back_iv)
    void onClickBack(View view) {
        finish();
    }

    @OnClick(R2.id.now_login_tv)
    void onClickGoLogin(View view) {
        startUserLoginAct();
    }

    /**
     * Opens the login screen by its router path; this activity is not finished here.
     */
    private void startUserLoginAct() {
        Router.build("com.dalvafen.modulelogin.activity.UserLoginActivity")
                .go(this);
    }


    /**
     * The handler is created while the activity is constructed, so it handles messages on the main
     * thread; the network callbacks post here.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SEND_VERIFY_CODE_FAILURE:
                    // obj must hold an Integer error code, which is unboxed here.
                    int errorCode = (int) msg.obj;
                    handleErrorCode(errorCode);
                    break;
                case SET_PWD_FAILURE:
                    int errorCode1 = (int) msg.obj;
                    handleErrorCode(errorCode1);
                    break;
                case SET_PWD_SUCCESS:
                    // Shows the agree icon on all three rows and the loading dialog, then waits 2
                    // seconds before leaving.
                    handleHide();
                    mPwdIv.setImageResource(R.mipmap.icon_login_agree);
                    mVerifyCodeIv.setImageResource(R.mipmap.icon_login_agree);
                    mEnsurePwdIv.setImageResource(R.mipmap.icon_login_agree);
                    mPwdIv.setVisibility(View.VISIBLE);
                    mVerifyCodeIv.setVisibility(View.VISIBLE);
                    mEnsurePwdIv.setVisibility(View.VISIBLE);
                    mLoadingDialog.show();
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // After registration, the local API mode is turned off and the main
                            // screen opens. After a reset, all activities are finished and the
                            // login screen opens with FLAG_ACTIVITY_NEW_TASK.
                            if (isRegisterAct) {
                                OpenAPIManager.getInstance()
                                        .enableLocalAPI(false);
                                Router.build("com.bravora.modulemain.activity.MainActivity")
                                        .go(VerifyCodeActivity.this);
                            } else {
                                ApplicationHelper.getInstance().finishAllActivity();
                                Router.build("com.dalvafen.modulelogin.activity.UserLoginActivity")
                                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                        .go(VerifyCodeActivity.this);
                            }
                        }
                    }, 2 * 1000L);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Shows the strength hint followed by the level word in passwordTipsTv, coloring only the
     * level word.
     */
    private void handlePasswordStrong(String string) {
        String sourceString = getSourceString(SRC_weak);
        int color = getResources().getColor(R.color.src_c11);
        switch (passwordStrong(string)) {
            case 1:
                sourceString = getSourceString(SRC_weak);
                color = getResources().getColor(R.color.src_c11);
                break;
            // Weak and medium share src_c11; only strong uses src_c46.
            case 2:
                sourceString = getSourceString(SRC_centre);
                color = getResources().getColor(R.color.src_c11);
                break;
            case 3:
                sourceString = getSourceString(SRC_strong);
                color = getResources().getColor(R.color.src_c46);
                break;
            default:
                break;
        }
        String hintText = getSourceString(SRC_Registered_password_strength);
        String tips = hintText + sourceString;
        SpannableString spannableString = new SpannableString(tips);
        // The span runs from the end of the hint to the end of the text; with a 9-character hint
        // and the level "weak", characters 9 to 13 are colored.
        spannableString.setSpan(new ForegroundColorSpan(color), hintText.length(), tips.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        passwordTipsTv.setText(spannableString);
    }

    /**
     * 密码强度验证
     *
     * @param string 密码字符串
     * @return 密码强度
     */
    private int passwordStrong(String string) {
        // As a side effect, the label is shown only once the trimmed password has at least 6
        // characters.
        if (string.length() >= 6) {
            passwordTipsTv.setVisibility(View.VISIBLE);
        } else {
            passwordTipsTv.setVisibility(View.INVISIBLE);
        }
        // Level 1 covers text that is only digits, only upper case, only lower case, or only
        // non-word characters, such as "123456" or "abcdef". An empty string matches \d* and also
        // counts as level 1.
        if (string.matches("\\d*") || string.matches("[A-Z]+")
                || string.matches("[a-z]+") || string.matches("\\W+$")) {
            return 1;
        } else if (string.matches("[a-zA-Z]+")
                || string.matches("[\\d\\W]*")
                || string.matches("[a-z0-9]+")
                || string.matches("[A-Z0-9]+")
                || string.matches("[a-z\\W]+")
                || string.matches("[A-Z\\W]+")) {
            // Level 2 covers two-kind mixes: letters of both cases, digits with symbols, or one
            // letter case with digits or with symbols. For example, "abc123" matches [a-z0-9]+ and
            // returns 2.
            return 2;
        } else if (string.matches("\\D*")
                || string.matches("\\w*")
                || string.matches("[\\w\\W]*")) {
            // "Abc123" fails every earlier pattern but matches \w*, so it returns 3.
            return 3;
        }
        return 0;
    }
}

/*
 * Drives a single screen that takes an email address or phone number and either starts
 * registration or requests a password-reset code, chosen by a boolean extra. onCreate reads the
 * ODM register settings to decide which account formats are accepted, builds the views and the
 * clickable agreement text, then loads dial-code prefixes from an XML resource. onClickRegister
 * validates the input against those settings, then calls the user controller. The result callback
 * either posts to mHandler or runs on the UI thread. On success the handler shows a loading dialog
 * and, two seconds later, routes to VerifyCodeActivity with the entered account. The flags
 * mIsEnable, mIsUserPro, mIsCheckNumber and mIsConfirming together decide whether a click does
 * anything.
 */
package com.dalvafen.modulelogin.activity;

import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.text.TextUtilsCompat;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.webkit.WebView;
import android.widget.Button;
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
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.user.LoginUserInfo;
import com.dalvafen.modulelogin.R;
import com.dalvafen.modulelogin.R2;
import com.dalvafen.modulelogin.base.activity.BaseActivity;
import com.bravora.commonutils.dialog.AlertDialog;
import com.bravora.commonutils.dialog.LoadingDialog;
import com.bravora.commonutils.helper.ApplicationHelper;
import com.bravora.commonutils.odm.JAODMManager;
import com.bravora.commonutils.odm.round2.JALoginRegisterForgot;
import com.bravora.commonutils.utils.RegularUtil;
import com.bravora.commonutils.utils.ServerErrorCodeToString;
import com.bravora.commonutils.utils.StatusBarCompatUtil;
import com.bravora.commonutils.weight.JAToast;
import com.bravora.modulesrc.SrcStringManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Registered with the router under its own class name, the same string form this class uses to
 * open VerifyCodeActivity, ProtocalActivity and UserLoginActivity.
 */
@Route("com.dalvafen.modulelogin.activity.RegisterActivity")
public class RegisterActivity extends BaseActivity implements AlertDialog.OnAlertDialogClickListener {

    private static final String TAG = "RegisterActivity";
    private static final String BUNDLE_KEY_EMAIL = "key_email";
    private static final String BUNDLE_KEY_TOKEN = "key_access_token";
    /**
     * initView reads this extra with a default of false, so a caller that omits it gets
     * reset-password mode. The intent must still carry some extras, because getExtras() is
     * dereferenced directly.
     */
    public static final String BUNDLE_KEY_IS_REGISTER_ACT = "register_act";
    /**
     * Message codes for mHandler. GET_VERIFY_SUCCESS starts the delayed navigation, and
     * VERIFY_USER_ERROR carries an Integer server error code in obj.
     */
    private static final int GET_VERIFY_SUCCESS = 0;
    private static final int VERIFY_USER_ERROR = 1;
    @BindView(R2.id.register_activity_user_name_edt)
    EditText mUserNameEdt;
    @BindView(R2.id.register_activity_register_btn)
    Button mRegisterBtn;
    @BindView(R2.id.register_activity_protocol_iv)
    ImageView mUserProtocolIv;
    @BindView(R2.id.register_activity_protocol_ll)
    LinearLayout mUserProtocolLl;
    @BindView(R2.id.register_activity_user_protocol_tv)
    TextView mUserProtocolTv;
    @BindView(R2.id.register_activity_tips_ll)
    LinearLayout mTipsLl;
    @BindView(R2.id.register_activity_check_tip_iv)
    ImageView mCheckTipIv;
    @BindView(R2.id.register_activity_tip_tips_tv)
    TextView mTipsTv;

    @BindView(R2.id.register_activity_go_login_now_ll)
    LinearLayout mLoginNowLl;
    @BindView(R2.id.register_activity_web_view)
    WebView mWebView;
    @BindView(R2.id.register_activity_new_title_tv)
    TextView mTitleTv;
    @BindView(R2.id.register_activity_go_login_now_tv)
    TextView mNewLoginTv;
    /**
     * Clear button for the account field. The text watcher shows it while the field holds 1 to 99
     * characters and hides it otherwise.
     */
    @BindView(R2.id.register_activity_clear_et_fl)
    FrameLayout mDeleteFl;
    /**
     * 是否同意协议,默认同意
     */
    private boolean mIsUserPro = true;
    /**
     * 是否是注册
     */
    private boolean mIsRegisterAct;
    /**
     * 当前用户填写的账号
     */
    private String mCurrentName;
    /**
     * Created in initView and shown by mHandler for the two seconds before navigation.
     */
    private LoadingDialog mLoadingDialog;
    private RotateAnimation mAnimation;
    /**
     * Set just before a request is sent and cleared by the result callback or the handler, so
     * repeated clicks during a request send nothing more.
     */
    private boolean mIsConfirming;
    /**
     * Phone-number confirmation flag. The first click with a phone number only shows a make-sure
     * toast and returns, and the next click goes on. Every edit of the field clears it again.
     */
    private boolean mIsCheckNumber;
    private String mUserAgreenMent;
    private AlertDialog mDialog;
    @BindView(R2.id.register_activity_register_bottom_ll)
    LinearLayout mRegisterBottomLl;
    @BindView(R2.id.register_activity_content_ll)
    LinearLayout mRegisterContentLl;
    /**
     * Filled once by initPhoneOfArea and searched by handlePhoneNumber in list order.
     */
    private List<CountryInfo> mCountryInfoList = new ArrayList<>();

    /**
     * The button is never really disabled. Its alpha shows this flag, and onClickRegister returns
     * at once while it is false.
     */
    private boolean mIsEnable;//设置注册btn透明的
    /**
     * String resource id taken from the ODM register hint. It stays 0 when the config has no hint
     * or no string matches, and every use tests > 0 before using it.
     */
    private int mHintString;

    /**
     * Created without a Looper argument, so it runs messages on the thread that builds the
     * activity. Network results are moved back onto that thread through it.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GET_VERIFY_SUCCESS:
                    // 跳转到获取验证码界面
                    mCheckTipIv.clearAnimation();
                    // The spinner set by onClickRegister is replaced with the agree icon before
                    // the loading dialog appears.
                    mCheckTipIv.setImageResource(R.mipmap.icon_login_agree);
                    try {
                        mLoadingDialog.show();
                    } catch (WindowManager.BadTokenException e) {
                        e.printStackTrace();
                    }
                    // After 2000 ms the account moves on to VerifyCodeActivity with
                    // FLAG_ACTIVITY_CLEAR_TOP. The key forget_pwd_act carries mIsRegisterAct as
                    // is, and user_name carries mCurrentName.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mLoadingDialog.dismiss();
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("forget_pwd_act", mIsRegisterAct);
                            bundle.putString("user_name", mCurrentName);
                            Router.build("com.dalvafen.modulelogin.activity.VerifyCodeActivity")
                                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                    .with(bundle)
                                    .go(RegisterActivity.this);
                        }
                    }, 2000);
                    // Cleared at once, before the delayed navigation runs.
                    mIsConfirming = false;
                    break;
                case VERIFY_USER_ERROR:
                    // obj was set from loginUserInfo.getError() and is unboxed here into the code
                    // that handleErrorCode turns into text.
                    int errorCode = (int) msg.obj;
                    handleErrorCode(errorCode);
                    break;
            }
        }
    };
    /**
     * 是否支持邮箱注册
     */
    private boolean mIsSupportEmail = true;
    /**
     * 是否支持手机注册
     */
    private boolean mIsSupportMobile = true;
    /**
     * 是否支持定制客户注册
     */
    private boolean mIsSupportCustom = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Applied before super.onCreate so the window is set up before any content exists.
        StatusBarCompatUtil.setNoSystemStatusBar(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity_register);
        ButterKnife.bind(this);
        // Must run before initView, which reads mHintString for the field hint.
        initODMInfo();
        initView();
        // The country list is only needed once the user clicks confirm, so it is loaded last.
        initPhoneOfArea();
    }


    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // Loading empty content and clearing history before destroy stops the WebView from
            // showing its last page.
            mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebView.clearHistory();
            mWebView.destroy();
        }
        if (mHandler != null) {
            // Drops the pending two-second navigation runnable and any queued result messages, so
            // nothing routes from a destroyed activity.
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    private void initView() {
        // In right-to-left locales the arrow image is turned 180 degrees so it points the other
        // way.
        if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
            //阿拉伯语按钮旋转
            findViewById(R.id.arrow_iv).setRotation(180);
        }

        mLoadingDialog = new LoadingDialog(this);
        mDialog = new AlertDialog(this);
        mDialog.setOnAlertDialogClickListener(this);

        mUserNameEdt.addTextChangedListener(new MyEditWatcherListener());
        mUserNameEdt.setHint(mHintString > 0 ? mHintString : SrcStringManager.SRC_enter_your_email_number);
        mRegisterBtn.setText(SrcStringManager.SRC_confirm);
        // Starts dimmed with mIsEnable false until the text watcher sees valid text.
        mRegisterBtn.setAlpha(0.3f);
        mNewLoginTv.setText(SrcStringManager.SRC_existing_account_now_login);
        mUserProtocolIv.setImageResource(R.mipmap.icon_login_agree);
        mUserProtocolIv.setColorFilter(getResources().getColor(R.color.src_c1));

        initProtocalClick();
        // In reset mode both the login link row and the agreement row are removed, so the
        // agreement check in other methods only matters in register mode.
        mIsRegisterAct = getIntent().getExtras().getBoolean(BUNDLE_KEY_IS_REGISTER_ACT, false);
        mTitleTv.setText(getString(mIsRegisterAct ? SrcStringManager.SRC_register : SrcStringManager.SRC_reset_password));
        mLoginNowLl.setVisibility(mIsRegisterAct ? View.VISIBLE : View.GONE);
        mUserProtocolLl.setVisibility(mIsRegisterAct ? View.VISIBLE : View.GONE);

        // Spinner for mCheckTipIv: one turn of 0 to 359 degrees around the view centre every 1000
        // ms, repeated without end (-1) at constant speed.
        mAnimation = new RotateAnimation(0, 359, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        mAnimation.setDuration(1000);
        mAnimation.setRepeatCount(-1);
        mAnimation.setInterpolator(new LinearInterpolator());
        // The theme colour string from the ODM config must be in a form Color.parseColor accepts,
        // or it throws IllegalArgumentException.
        mNewLoginTv.setTextColor(Color.parseColor(
                JAODMManager.mJAODMManager.getJaodmConfigInfo().getThemeColor()));
        mCheckTipIv.setColorFilter(getResources().getColor(R.color.src_c1));
        mNewLoginTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        showSystemStatus(true);
    }

    // 获取ODM配置的注册方式
    private void initODMInfo() {

        if (mODMManager != null) {
            if (mODMManager.getJaLoginRegisterForgot() != null &&
                    mODMManager.getJaLoginRegisterForgot().getRegister() != null) {
                JALoginRegisterForgot.RegisterBean registerBean = mODMManager.getJaLoginRegisterForgot().getRegister();
                // A register type of 0 means the field was not filled in, and both formats are
                // allowed. Otherwise binaryValue is queried at position 0 for mobile and position
                // 1 for email. The hint is read only in this branch. If neither position is set,
                // onClickRegister silently does nothing.
                if (registerBean.getRegiesterType() == 0) {
                    // 兼容以前没填的情况，这边兼容成两种方式都支持
                    mIsSupportEmail = mIsSupportMobile = true;
                } else {
                    // 填了的话，就认真获取
                    mIsSupportMobile = RegularUtil.binaryValue(registerBean.getRegiesterType(), 0);
                    mIsSupportEmail = RegularUtil.binaryValue(registerBean.getRegiesterType(), 1);
                    if (!TextUtils.isEmpty(registerBean.getRegisterHint())) {
                        // getIdentifier returns 0 when no string with that name exists in this
                        // package, which leaves the default hint in use.
                        mHintString = getResources().getIdentifier(registerBean.getRegisterHint(),
                                "string", getPackageName());
                    }
                }
            }
        }

    }

    private void initPhoneOfArea() {
        // Walks country.xml event by event. Each country_info start tag gives attribute 0 as the
        // id and attribute 1 as a value whose part before the first '.' becomes the prefix. For
        // example, a value of 12.5 gives +12. Attributes are read by position, not by name, so
        // their order in the XML matters.
        XmlResourceParser xmlResourceParser = getResources().getXml(R.xml.country);
        try {
            while (xmlResourceParser.getEventType() != XmlResourceParser.END_DOCUMENT) {
                if (xmlResourceParser.getEventType() == XmlResourceParser.START_TAG && xmlResourceParser.getName().equals("country_info")) {
                    CountryInfo countryInfo = new CountryInfo();
                    String temp = xmlResourceParser.getAttributeValue(1);
                    String id = xmlResourceParser.getAttributeValue(0);
                    String phone = "+" + temp.substring(0, temp.indexOf("."));
                    countryInfo.setId(id);
                    countryInfo.setNumber(phone);
                    Log.i(TAG, "initPhoneOfArea: ------>" + xmlResourceParser.getAttributeValue(0) + "--" + phone);
                    mCountryInfoList.add(countryInfo);
                }
                // Advancing on every event, not only on matches, is what lets the loop reach
                // END_DOCUMENT. The finally block closes the parser on every path.
                xmlResourceParser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            xmlResourceParser.close();
        }
    }

    private void initProtocalClick() {
        // The agreement line is four localized pieces joined together. The two policy names are
        // found again by indexOf, which takes the first match, so a span lands early if a policy
        // name also appears inside the first piece.
        mUserAgreenMent = getSourceString(SrcStringManager.SRC_register_agreement) +
                getSourceString(SrcStringManager.SRC_person_userPolicy) + getSourceString(SrcStringManager.SRC_register_agreementAnd) + getSourceString(SrcStringManager.SRC_person_privacyPolicy);

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(mUserAgreenMent);

        int startIndex1 = mUserAgreenMent.indexOf(getSourceString(SrcStringManager.SRC_person_userPolicy));
        int startIndex2 = mUserAgreenMent.indexOf(getSourceString(SrcStringManager.SRC_person_privacyPolicy));
        // Opens ProtocalActivity with type 0 for the user-policy span. The privacy span below
        // passes type 1.
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Router.build("com.dalvafen.modulelogin.activity.ProtocalActivity")
                        .with("intent_protocal_type", 0).go(RegisterActivity.this);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Overrides the default link look with the src_c1 colour, keeping the underline.
                int color = getResources().getColor(R.color.src_c1);
                ds.setColor(color);
                ds.setUnderlineText(true);
            }
        };

        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Router.build("com.dalvafen.modulelogin.activity.ProtocalActivity")
                        .with("intent_protocal_type", 1).go(RegisterActivity.this);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                int color = getResources().getColor(R.color.src_c1);
                ds.setColor(color);
                ds.setUnderlineText(true);
            }
        };

        // With SPAN_EXCLUSIVE_INCLUSIVE, text inserted right after a span's end would join the
        // span, and text inserted before its start would not.
        spannableStringBuilder.setSpan(clickableSpan1, startIndex1, startIndex1 + getSourceString(SrcStringManager.SRC_person_userPolicy).length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableStringBuilder.setSpan(clickableSpan2, startIndex2, startIndex2 + getSourceString(SrcStringManager.SRC_person_privacyPolicy).length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        mUserProtocolTv.setText(spannableStringBuilder);
        // A transparent highlight stops a background flash on tap. LinkMovementMethod is required,
        // or ClickableSpan.onClick never fires.
        mUserProtocolTv.setHighlightColor(getResources().getColor(R.color.src_trans));
        mUserProtocolTv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @OnClick(R2.id.register_activity_register_btn)
    void onClickRegister(View view) {

        // Checks run in this order: button state, agreement (register mode only), Chinese
        // characters, then spaces or blank input, then format rules chosen by the ODM flags.
        if (!mIsEnable) {
            return;
        }
        if (!mIsUserPro && mIsRegisterAct) {
            // 未同意协议
            return;
        }
        mCheckTipIv.clearAnimation();
        mCheckTipIv.setVisibility(View.INVISIBLE);
        String userName = mUserNameEdt.getText().toString();
        if (RegularUtil.isContainChinese(userName)) {
            showErrorTip(getResources().getString(SrcStringManager.SRC_cannot_contain_chinese));
            return;
        }
        if (RegularUtil.isContainSpace(userName) || userName.trim().length() == 0) {
            showErrorTip(getResources().getString(SrcStringManager.SRC_contain_space));
            return;
        }

        // Both formats are allowed here. A valid email skips the whole block.
        if (mIsSupportMobile && mIsSupportEmail) { // 邮箱 + 手机
            if (!RegularUtil.checkMailFormat(userName)) {
                // 校验手机
                if (RegularUtil.isNumberPure(userName)) {
                    // 纯数字,按照手机号处理，加上区号
                    mUserNameEdt.setText(handlePhoneNumber(userName));
                    mUserNameEdt.setSelection(mUserNameEdt.getText().length());
                    if (!mIsCheckNumber) {
                        mIsCheckNumber = true;
                        JAToast.show(RegisterActivity.this, getSourceString(SrcStringManager.SRC_log_make_sure_phone_number));
                        return;
                    }
                } else if (RegularUtil.isAreaPhoneNumber(userName)) {
                    if (!mIsCheckNumber) {
                        mIsCheckNumber = true;
                        JAToast.show(RegisterActivity.this, getSourceString(SrcStringManager.SRC_log_make_sure_phone_number));
                        return;
                    }
                } else if (!RegularUtil.checkMailFormat(userName)) {
                    showErrorTip(getSourceString(SrcStringManager.SRC_enter_your_email_number));
                    return;
                }
            }
        } else if (mIsSupportMobile) { // 只支持手机
            if (RegularUtil.isNumberPure(userName)) {
                // 纯数字,按照手机号处理，加上区号
                mUserNameEdt.setText(handlePhoneNumber(userName));
                mUserNameEdt.setSelection(mUserNameEdt.getText().length());
                if (!mIsCheckNumber) {
                    mIsCheckNumber = true;
                    JAToast.show(RegisterActivity.this, getSourceString(SrcStringManager.SRC_log_make_sure_phone_number));
                    return;
                }
            } else if (RegularUtil.isAreaPhoneNumber(userName)) {
                if (!mIsCheckNumber) {
                    mIsCheckNumber = true;
                    JAToast.show(RegisterActivity.this, getSourceString(SrcStringManager.SRC_log_make_sure_phone_number));
                    return;
                }
            } else {
                showErrorTip(getSourceString(mHintString > 0 ? mHintString : SrcStringManager.SRC_enter_your_email_number));
                return;
            }
        } else if (mIsSupportEmail) { // 只支持邮箱
            if (!RegularUtil.checkMailFormat(userName)) {
                showErrorTip(getSourceString(mHintString > 0 ? mHintString : SrcStringManager.SRC_enter_your_email_number));
                return;
            }
        } else {
            return;
        }

        // The spinner starts before the mIsConfirming check, so a second click during a request
        // restarts the animation but sends nothing.
        mTipsLl.setVisibility(View.INVISIBLE);
        mCheckTipIv.setImageResource(R.mipmap.icon_login_loading);
        mCheckTipIv.setAnimation(mAnimation);
        mCheckTipIv.getAnimation().start();
        mCheckTipIv.setVisibility(View.VISIBLE);

        // 防止一直点击按钮
        if (mIsConfirming) {
            return;
        }
        mIsConfirming = true;
        // Stored for mHandler, which passes it to VerifyCodeActivity once the request succeeds.
        mCurrentName = userName;
        if (mIsRegisterAct) {
            userNameRegister(userName);
        } else {
            // 到验证界面
            resetPwdVerifyCode(userName);
        }
    }

    /**
     * 注册
     *
     * @param userName 用户名
     */
    private void userNameRegister(final String userName) {
        // Code 1 is success. Code -2 with an error description becomes a server error message, and
        // -2 without one shows a network tip. Any other code hides the spinner and shows a network
        // toast. Every UI change from this callback goes through mHandler or runOnUiThread.
        OpenAPIManager.getInstance().getUserController().registerByUserName(userName, LoginUserInfo.class, new JAResultListener<Integer,
                LoginUserInfo>() {
            @Override
            public void onResultBack(Integer code, LoginUserInfo loginUserInfo, IOException e) {
                if (code == 1) {
                    mHandler.sendEmptyMessage(GET_VERIFY_SUCCESS);
                } else if (code == -2) {
                    // 用户名已经被注册或服务器内部错误
                    if (loginUserInfo != null && loginUserInfo.getError_description() != null) {
                        Message msg = new Message();
                        msg.obj = loginUserInfo.getError();
                        msg.what = VERIFY_USER_ERROR;
                        mHandler.sendMessage(msg);

                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showErrorTip(getSourceString(SrcStringManager.SRC_network_anomalies));
                            }
                        });
                    }
                    // Cleared on the callback thread so a new attempt can be sent.
                    mIsConfirming = false;
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mCheckTipIv.clearAnimation();
                            mCheckTipIv.setVisibility(View.INVISIBLE);
                            Toast.makeText(RegisterActivity.this,
                                    getSourceString(SrcStringManager.SRC_network_anomalies), Toast.LENGTH_SHORT).show();
                        }
                    });
                    mIsConfirming = false;
                }
            }
        });
    }

    /**
     * 重置密码获取验证码
     *
     * @param userName 用户名
     */
    private void resetPwdVerifyCode(final String userName) {
        // The reset request is told whether the account looks like a mobile number, going by
        // RegularUtil.isMobilePhoneNumber. Anything else is sent as not mobile.
        boolean isTypeMobile = RegularUtil.isMobilePhoneNumber(userName);
        OpenAPIManager.getInstance().getUserController().getResetPwdVerifyCode(userName, isTypeMobile, LoginUserInfo.class, new JAResultListener<Integer,
                LoginUserInfo>() {
            @Override
            public void onResultBack(Integer code, LoginUserInfo loginUserInfo, IOException e) {
                // Results are handled exactly as in userNameRegister, ending in the same handler
                // messages and tips.
                if (code == 1) {
                    mHandler.sendEmptyMessage(GET_VERIFY_SUCCESS);
                } else if (code == -2) {
                    // 用户名已经被注册或服务器内部错误
                    if (loginUserInfo != null && loginUserInfo.getError_description() != null) {
                        Message msg = new Message();
                        msg.obj = loginUserInfo.getError();
                        msg.what = VERIFY_USER_ERROR;
                        mHandler.sendMessage(msg);

                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showErrorTip(getSourceString(SrcStringManager.SRC_network_anomalies));
                            }
                        });
                    }
                    mIsConfirming = false;
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mCheckTipIv.clearAnimation();
                            mCheckTipIv.setVisibility(View.INVISIBLE);
                            Toast.makeText(RegisterActivity.this,
                                    getSourceString(SrcStringManager.SRC_network_anomalies), Toast.LENGTH_SHORT).show();
                        }
                    });
                    mIsConfirming = false;
                }
            }
        });
    }

    /**
     * Only afterTextChanged does work. Any edit, including the clear button and the prefixing in
     * onClickRegister, resets the phone confirmation and recalculates whether the button is
     * enabled.
     */
    private class MyEditWatcherListener implements TextWatcher {
        // 编辑框内容改变前的回调
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        // 编辑框内容改变时的回调
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        // 编辑框内容改变后的回调
        @Override
        public void afterTextChanged(Editable s) {
            mIsCheckNumber = false;
            String userName = mUserNameEdt.getText().toString();

            // In register mode with the agreement unchecked, the method returns before enabling
            // anything, so typing cannot turn the button back on. onClickUserPro restores it.
            if (!mIsUserPro && mIsRegisterAct) {
                return;
            }
            Log.i(TAG, "initView: ---->" + getResources().getConfiguration().locale.getCountry());
            // From 1 to 99 characters the button is enabled and the clear button shown. Empty
            // input, or 100 or more characters, disables it and hides the clear button.
            if (!TextUtils.isEmpty(userName) && userName.length() < 100) {
                mRegisterBtn.setAlpha(1f);
                mDeleteFl.setVisibility(View.VISIBLE);
                mIsEnable = true;
            } else {
                mRegisterBtn.setAlpha(0.3f);
                mDeleteFl.setVisibility(View.GONE);
                mIsEnable = false;
            }
        }
    }

    private void handleErrorCode(int errorCode) {
        // ServerErrorCodeToString turns the numeric server code into localized text, which is
        // shown in the inline tip row.
        String err = ServerErrorCodeToString.getBackString(this, errorCode);
        showErrorTip(err);
    }

    // 按当前地区加上区号，找不到时默认+86
    private String handlePhoneNumber(String userInputStr) {
        // The configuration locale's country code is compared with each entry id in list order,
        // and the first match's prefix is put in front. Example: an entry with id XX and number
        // +12 makes 600 into +12600. Any exception while reading is only printed, and the code
        // falls through to the default prefix.
        try {
            for (int i = 0; i < mCountryInfoList.size(); i++) {
                if (mCountryInfoList.get(i).getId().equals(getResources().getConfiguration().locale.getCountry()))
                    return mCountryInfoList.get(i).getNumber() + userInputStr;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "+86" + userInputStr;
    }

    @OnClick(R2.id.register_activity_protocol_ll)
    void onClickUserPro(View view) {
        // Unchecking always disables the button. Re-checking enables it only when the field is not
        // empty and within the length limit that the text watcher applies.
        if (mIsUserPro) {
            // The agreement row is removed in reset mode, so this toggle is reached only when
            // registering. Neither branch changes the clear button or mIsCheckNumber.
            mUserProtocolIv.setImageResource(R.mipmap.icon_logo_agree_pre);
            mIsUserPro = false;
            mRegisterBtn.setAlpha(0.3f);
            mIsEnable = false;
        } else {
            mUserProtocolIv.setImageResource(R.mipmap.icon_login_agree);
            mIsUserPro = true;
            if (!TextUtils.isEmpty(mUserNameEdt.getText().toString())
                    && mUserNameEdt.getText().length() < 100) {
                mRegisterBtn.setAlpha(1f);
                mIsEnable = true;
            }
        }
    }

    @OnClick(R2.id.register_activity_clear_et_fl)
    void onClickDelete(View view) {
        // Setting empty text fires the watcher, which dims the button, clears mIsEnable and hides
        // this clear button.
        mUserNameEdt.setText("");
    }

    @OnClick(R2.id.register_activity_back_fl)
    void onClickBack(View v) {
        startUserLoginAct();
    }

    @OnClick(R2.id.register_activity_go_login_now_tv)
    void onClickGoLogin(View v) {
        startUserLoginAct();
    }

    /**
     * Every activity tracked by ApplicationHelper is finished, and then the login screen is
     * started in a new task. Back and the login link both come here instead of just closing this
     * screen.
     */
    private void startUserLoginAct() {
        ApplicationHelper.getInstance().finishAllActivity();
        Router.build("com.dalvafen.modulelogin.activity.UserLoginActivity")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .go(this);
    }

    /**
     * Shows the tip row and swaps the spinner for the failure icon without changing its
     * visibility. The icon therefore stays hidden after early validation failures in
     * onClickRegister and is visible after a failed request.
     */
    private void showErrorTip(String tip) {
        mTipsTv.setText(tip);
        mTipsLl.setVisibility(View.VISIBLE);
        mCheckTipIv.clearAnimation();
        mCheckTipIv.setImageResource(com.bravora.modulesrc.R.mipmap.icon_login_no);
    }

    /**
     * Closes any open loading dialog, creates the alert dialog if needed, and shows the tip with
     * only the confirm button.
     */
    private void showTipDialog(String tip) {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        if (mDialog == null) {
            mDialog = new AlertDialog(this);
        }
        mDialog.show();
        mDialog.contentTv.setText(tip);
        mDialog.cancelBtn.setVisibility(View.GONE);
        mDialog.confirmBtn.setText("Confirm");
        return;
    }

    @Override
    public void onAlertDialogClick(View v) {
    }

    /**
     * id is matched against the locale country code, and number holds the dial prefix with its
     * leading plus sign.
     */
    private class CountryInfo {
        private String id;
        private String number;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the WebView is showing, back hides it and restores the form and bottom rows,
        // consuming the key. Otherwise the default back behaviour applies.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && mWebView.getVisibility() == View.VISIBLE) {
            mWebView.setVisibility(View.GONE);
            mRegisterContentLl.setVisibility(View.VISIBLE);
            mRegisterBottomLl.setVisibility(View.VISIBLE);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

/*
 * Runs the sign-in screen: username and password login, a trial mode, and sign-in through WeChat,
 * LINE or a separate third-party screen. onCreate fills shared state from the user cache and the
 * saved-user list, builds the views, then checks a recent lock time. Server replies arrive on
 * JAResultListener callbacks and reach the views through mHandler or runOnUiThread. Two text
 * watchers, the saved-user popup and updateUsualLoginUserUI share the remember flag, the
 * force-hide flag and the saved-user list, and together keep the name, password and login button
 * consistent. Success paths store the token and expiry in UserCache, then route to the main
 * activity.
 */
package com.dalvafen.modulelogin.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.base.BaseInfo;
import com.dalvafen.http.pojo.user.LoginUserInfo;
import com.dalvafen.http.pojo.user.UsualLoginUserInfo;
import com.dalvafen.http.pojo.user.UsualLoginUserList;
import com.dalvafen.http.utils.IOExceptionUtil;
import com.dalvafen.modulelogin.R;
import com.dalvafen.modulelogin.R2;
import com.dalvafen.modulelogin.adapter.ThirdLoginAdapter;
import com.dalvafen.modulelogin.adapter.UsualLoginUserAdapter;
import com.dalvafen.modulelogin.base.activity.BaseActivity;
import com.dalvafen.modulelogin.decoration.ThirdLoginItemDecoration;
import com.dalvafen.modulelogin.dialog.UsualLoginUserPopupWindow;
import com.dalvafen.modulelogin.event.WXLoginEvent;
import com.linecorp.linesdk.LineAccessToken;
import com.linecorp.linesdk.LineProfile;
import com.linecorp.linesdk.Scope;
import com.linecorp.linesdk.api.LineApiClient;
import com.linecorp.linesdk.api.LineApiClientBuilder;
import com.linecorp.linesdk.auth.LineAuthenticationParams;
import com.linecorp.linesdk.auth.LineLoginApi;
import com.linecorp.linesdk.auth.LineLoginResult;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.dialog.AlertDialog;
import com.bravora.commonutils.dialog.LoadingDialog;
import com.bravora.commonutils.dialog.WebPageDialog;
import com.bravora.commonutils.helper.ApplicationHelper;
import com.bravora.commonutils.helper.CommonConstant;
import com.bravora.commonutils.odm.JAODMManager;
import com.bravora.commonutils.odm.round2.JAGeneral;
import com.bravora.commonutils.odm.round2.JALoginRegisterForgot;
import com.bravora.commonutils.utils.AppVersionUtil;
import com.bravora.commonutils.utils.FileUtil;
import com.bravora.commonutils.utils.LanguageUtil;
import com.bravora.commonutils.utils.PermissionUtil;
import com.bravora.commonutils.utils.RegularUtil;
import com.bravora.commonutils.utils.ServerErrorCodeToString;
import com.bravora.commonutils.utils.StatusBarCompatUtil;
import com.bravora.commonutils.weight.JARecyclerView;
import com.bravora.commonutils.weight.JAToast;
import com.bravora.modulesrc.SrcStringManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reached through the router by this path string. The activity also listens for alert dialog
 * buttons, WeChat login results and taps on third-party login icons.
 */
@Route(value = "com.dalvafen.modulelogin.activity.UserLoginActivity")
public class UserLoginActivity extends BaseActivity implements AlertDialog.OnAlertDialogClickListener, WXLoginEvent.WXLoginListener,ThirdLoginAdapter.ThirdItemIvListener {

    private static final String TAG = "LoginActivity";

    /**
     * 返回到此页面时的来源类
     */
    public static final String FROM_REGISTER_CLASS_KEY     = "from_register_class_key";
    /**
     * initLockTime compares the launch extra stored under FROM_REGISTER_CLASS_KEY with this value;
     * only an exact match triggers the lock-time check.
     */
    public static final String FROM_REGISTER_CLASS_VALUE   = "com.dalvafen.modulelogin.activity.SplashActivity";

    /**
     * Five minutes in milliseconds (5 * 60 * 1000 = 300000). Elapsed time since the stored lock
     * time is compared against it.
     */
    private static final float WAIT_TIME = 5 * 60 * 1000;

    /**
     * While true, the next lock error records the current time as the lock time. After one
     * recording it becomes false, so repeated lock errors keep the first time instead of moving it
     * forward.
     */
    private boolean firstStartLockTime = true;//第一次启动锁定时间

    /**
     * Bound by ButterKnife.bind in onCreate; each view field is null until that call.
     */
    @BindView(R2.id.login_rl)
    RelativeLayout mLoginRl;
    @BindView(R2.id.remember_password_iv)
    ImageView mRememberPasswordIv;
    @BindView(R2.id.remember_password_tv)
    TextView mRememberPasswordTv;
    @BindView(R2.id.login_btn)
    Button mLoginBtn;
    @BindView(R2.id.title_tv)
    TextView mLoginTitleTv;
    @BindView(R2.id.login_logo_iv)
    ImageView mLoginLogoIv;
    @BindView(R2.id.experience_tv)
    TextView mExperienceTv;
    @BindView(R2.id.user_name_edt)
    EditText mUserNameEdt;
    @BindView(R2.id.delete_user_fl)
    FrameLayout mDeleteUserFl;
    @BindView(R2.id.usual_user_fl)
    FrameLayout mUsualUserFl;
    @BindView(R2.id.usual_user_iv)
    ImageView mUsualUserIv;
    @BindView(R2.id.user_pwd_edt)
    EditText mUserPwdEdt;
    @BindView(R2.id.delete_pwd_fl)
    FrameLayout mDeletePwdFl;
    @BindView(R2.id.pwd_eye_fl)
    FrameLayout mPwdEyeFl;
    @BindView(R2.id.pwd_eye_iv)
    ImageView mPwdEyeIv;
    @BindView(R2.id.login_register_tv)
    TextView mLoginRegisterTv;
    /**
     * Horizontal list of third-party login icons; the adapter reports taps to onClickItemIv.
     */
    @BindView(R2.id.rv_third_login_list)
    JARecyclerView mThirdRecyclerView;
    @BindView(R2.id.login_forget_pwd_tv)
    TextView mLoginForgetPwdTv;
    @BindView(R2.id.remember_ll)
    LinearLayout mRememberPasswordLl;
    @BindView(R2.id.tryonewarn_down_ll)
    LinearLayout mTryOneDownLl;
    @BindView(R2.id.other_login_ll)
    LinearLayout mOtherLoginLl;
    @BindView(R2.id.tv_other_type_login)
    TextView mOtherTypeLoginTv;
    @BindView(R2.id.pwd_tips_tv)
    TextView mPwdTipsTv;
    @BindView(R2.id.register_fl)
    FrameLayout mRegisterFl;
    @BindView(R2.id.register_tv)
    TextView mRegisterTv;

    private ThirdLoginAdapter mAdapter;

    /**
     * Starts true in initData. Decides whether handleLoginSuccess hands the password to
     * addLoginUser or passes null, and is toggled by the remember row and by saved-user selection.
     */
    private boolean mIsRememberPassword;
    /**
     * Cleared when the storage permission is denied, so onResume stops asking again on every
     * resume.
     */
    private boolean isRequestSDPermission = true;

    /**
     * Shared by showTipDialog and showTipDialogNoRight; its button taps come back to
     * onAlertDialogClick.
     */
    private AlertDialog mDialog;
    /**
     * Written only by MyEditTextWatcher.afterTextChanged; onClickLogin ignores taps while it is
     * false.
     */
    private boolean mIsEnable;
    //是否已进入体验模式
    private boolean mIsExperience;
    /**
     * Its dismiss listener clears mIsLogging, so a login reply that arrives after the dialog
     * closes is dropped.
     */
    private LoadingDialog mLoadingDialog;
    private UserCache mUserCache;
    private AlertDialog mAppStatementDialog;
    private WebPageDialog mWebDialog;

    /**
     * Filled by initPhoneOfArea from the country XML; initPhoneNumber then searches it for the
     * device country.
     */
    private List<CountryInfo> mCountryInfoList = new ArrayList<>();
    /**
     * Dialing prefix picked for the device locale, "+86" when none matches. It prefills the
     * username field and is stripped in afterTextChanged.
     */
    private String areaStr = "";
    /**
     * True while the password field holds a saved password that the code filled in. Editing the
     * field or revealing it then wipes the whole field, so a saved password is never shown or
     * partly edited.
     */
    private boolean mIsForceHidePassword;
    private MyEditTextWatcher mPasswordTextWatcher;
    private MyEditTextWatcher mUserTextWatcher;
    /**
     * Saved users sorted by ascending priority; null until the getUsualLoginUsers callback assigns
     * it.
     */
    private List<UsualLoginUserInfo> mUsualLoginUserList;
    private UsualLoginUserPopupWindow mUsualLoginUserWindow;
    private int preLength = 0;
    private boolean autoEnter = true;

    /**
     * 是或否登录中状态
     */
    private boolean mIsLogging;

    /**
     * One LINE API client shared by every instance of this activity, built on first use.
     */
    private static LineApiClient lineApiClient;
    /**
     * Builds the client once, using double-checked locking on the class. The Context passed on
     * later calls is ignored, because the first one is kept inside the client.
     */
    public static LineApiClient getLineApiClient(Context c) {
        if (lineApiClient == null) {
            synchronized (UserLoginActivity.class) {
                if (lineApiClient == null) {
                    lineApiClient = new LineApiClientBuilder(c, ApplicationHelper.LINE_CHANNELID).build();
                }
            }
        }

        return lineApiClient;
    }
    /**
     * Message codes for mHandler. LOGIN_ERROR carries the server error in obj and the remaining
     * attempts in arg2.
     */
    private static final int LOGIN_ERROR = 0;
    private static final int LOGIN_SUCCESS = 1;

    /**
     * Created with no arguments while the activity is being constructed, so it is bound to the
     * main looper. Network callbacks post here to touch views safely.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case LOGIN_ERROR:
                    // obj holds the boxed value of info.getError(), unboxed by this cast.
                    int errorCode = (int) msg.obj;
                    int attempts = msg.arg2;
                    handleErrorCode(errorCode,attempts);
                    break;
                case LOGIN_SUCCESS:
                    // Turns off the local API mode that trial mode switches on, so the main screen
                    // talks to the server.
                    OpenAPIManager.getInstance().enableLocalAPI(false);
                    Router.build("com.bravora.modulemain.activity.MainActivity").go(UserLoginActivity.this);
                    // Resets the lock-time latch so a later lockout records a fresh time.
                    firstStartLockTime = true;
                    break;
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs before super.onCreate so the status bar is already changed when the window is set
        // up.
        StatusBarCompatUtil.setNoSystemStatusBar(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity_user_login);
        ButterKnife.bind(this);
        // initData runs first because initView and initLockTime read the mUserCache it assigns.
        // initLockTime runs last so that any prompt it shows uses the dialogs initView created.
        initData();
        initView();
        initLockTime();
    }

    /**
     * Shows the lock prompt again when the screen was opened with the expected source extra and
     * the stored lock time is within WAIT_TIME. For example, a lock at time T and a reopen at
     * T+120000 gives 120000 <= 300000, so the prompt shows and firstStartLockTime turns false so
     * that time is kept.
     */
    private void initLockTime() {
        if(getIntent() != null){
            Bundle bundle = getIntent().getExtras();
            if(null != bundle){
                String fromClass = bundle.getString(FROM_REGISTER_CLASS_KEY);
                if(null != fromClass &&  FROM_REGISTER_CLASS_VALUE.equals(fromClass)){
                    long  temp = mUserCache.getLockTime();
                    if((System.currentTimeMillis()-temp)<= WAIT_TIME){
                        showTipDialog(getSourceString(SrcStringManager.SRC_login_wrong_password_abnormal), true);
                        firstStartLockTime = false;
                    }else{
                        firstStartLockTime = true;
                    }
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Repeats the storage request on each resume until the user denies it once.
        if (isRequestSDPermission) {
            PermissionUtil.requestSDCardWrite(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Undoes the listener registration done in initData so the WeChat event holder stops
        // calling this activity after it is destroyed.
        WXLoginEvent.getInstance().removeWXLoginListener(this);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults != null && grantResults.length > 0) {
            switch (requestCode) {
                case PermissionUtil.REQUEST_CODE_SDCARD_WRITE:
                    // On Android, PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so ">= 0"
                    // means granted. The app file folder is then renamed and initialised.
                    if (grantResults[0] >= 0) {
                        FileUtil.modifyFileName(this);
                        FileUtil.initialize(FileUtil.APP_FILE_PATH, this);
                    } else {
                        isRequestSDPermission = false;
                    }
                    break;
            }
        }
    }

    /**
     * Sets up cache access and the WeChat listener, cleans up after an expired token, then asks
     * asynchronously for the saved-user list that prefills the form.
     */
    private void initData() {
        mUserCache = UserCache.getInstance();
        mIsRememberPassword = true;
        WXLoginEvent.getInstance().setWXLoginListener(this);

        //Token失效刷新账号密码
        if (getIntent().getBooleanExtra("intent_invalid_token", false)) {
            if (UserCache.getInstance().getLoginType() == UserCache.WECHAT_TYPE_LOGIN) {
                mUserCache.setUserName("");
            } else {
                // Passes "" when the password had been remembered and null otherwise.
                // updateUsualLoginUserUI later reads an empty but non-null password as "remember
                // on" and a null one as "remember off", so the checkbox state survives even though
                // the password does not.
                OpenAPIManager.getInstance().getUserController().addLoginUser(mUserCache.getUserName(), mUserCache.isUserRememberPassword() ? "" : null, 7, BaseInfo.class, null);
            }
            mUserCache.setAccessToken("");
            mUserCache.setExpireIn(0);
            mUserCache.setUserPassword("");
            mUserCache.setBindMobile(null);
            mUserCache.setBindMail(null);
            mUserCache.setWeChatToken("");
        }

        OpenAPIManager.getInstance().getUserController().getUsualLoginUsers(UsualLoginUserList.class, new JAResultListener<Integer, UsualLoginUserList>() {
            @Override
            public void onResultBack(Integer errorCode, UsualLoginUserList info, IOException e) {
                // The list is sorted in place before it is stored, so index 0 is the entry with
                // the lowest priority value.
                List<UsualLoginUserInfo> list = info.getList();
                int size = list.size();
                if (size > 1) {
                    Collections.sort(list, new Comparator<UsualLoginUserInfo>() {
                        @Override
                        public int compare(UsualLoginUserInfo o1, UsualLoginUserInfo o2) {
                            return Integer.compare(o1.getPriority(), o2.getPriority());
                        }
                    });
                }
                mUsualLoginUserList = list;
                if (list.size() > 0) {
                    // Moved to the UI thread because it sets text on the views.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            UsualLoginUserInfo userInfo = mUsualLoginUserList.get(0);

                            // Watchers are created only at the end of initView, so they may still
                            // be null when this runs. When present, they are muted so the prefill
                            // does not clear the password or change the remember flag.
                            if (mUserTextWatcher != null) {
                                mUserTextWatcher.ignoreTextChange(true);
                            }

                            if (mPasswordTextWatcher != null) {
                                mPasswordTextWatcher.ignoreTextChange(true);
                            }
                            mUserNameEdt.setText(userInfo.getName());

                            if (!TextUtils.isEmpty(userInfo.getPassword())) {
                                mUserPwdEdt.setText(userInfo.getPassword());
                                // Marks the filled password as a saved one, so any edit or reveal
                                // wipes it.
                                mIsForceHidePassword = true;
                            }

                            if (mUserTextWatcher != null) {
                                mUserTextWatcher.ignoreTextChange(false);
                            }

                            if (mPasswordTextWatcher != null) {
                                mPasswordTextWatcher.ignoreTextChange(false);
                            }
                            mUsualUserFl.setVisibility(View.VISIBLE);
                        }
                    });
                }
            }
        });
    }

    /**
     * Styles and labels the views from theme and configuration data, builds the third-party list
     * and dialogs, prefills the dialing prefix, then attaches the text watchers last.
     */
    private void initView() {

        mLoginForgetPwdTv.setTextColor(Color.parseColor(JAODMManager.mJAODMManager.getJaodmConfigInfo().getThemeColor()));
        mLoginForgetPwdTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        mLoginRegisterTv.setTextColor(Color.parseColor(JAODMManager.mJAODMManager.getJaodmConfigInfo().getThemeColor()));
        mLoginRegisterTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        mPwdEyeIv.setColorFilter(getResources().getColor(R.color.src_c1));
        if (mUserCache.IsShowExperienceMode()) {
            mExperienceTv.setVisibility(View.VISIBLE);
        } else {
            mExperienceTv.setVisibility(View.GONE);
        }
        mExperienceTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        mLoginTitleTv.setText(SrcStringManager.SRC_login);
        mUserNameEdt.setHint(SrcStringManager.SRC_enter_your_email_number);
        mUserPwdEdt.setHint(SrcStringManager.SRC_enter_your_password);
        mLoginForgetPwdTv.setText(SrcStringManager.SRC_forgot_password);
        mLoginRegisterTv.setText(SrcStringManager.SRC_register);
        mOtherTypeLoginTv.setText(SrcStringManager.SRC_login_other_ways);

        mLoginBtn.setText(SrcStringManager.SRC_confirm);
        // Dimmed to look disabled until the watcher finds valid input.
        mLoginBtn.setAlpha(0.3F);
        mRememberPasswordIv.setImageResource(mIsRememberPassword ? R.mipmap.icon_login_agree : R.mipmap.icon_logo_agree_pre);
        mRememberPasswordIv.setColorFilter(getResources().getColor(R.color.src_c1));
        mRememberPasswordTv.setText(SrcStringManager.SRC_login_Remember_Password);
        mRememberPasswordTv.setTextColor(getResources().getColor(R.color.src_c1));
        mExperienceTv.setText(SrcStringManager.SRC_login_experience);
        mRegisterTv.setText(getSourceString(SrcStringManager.SRC_register));
        mPwdTipsTv.setText(getSourceString(SrcStringManager.SRC_register_password_tips));

        mUserPwdEdt.setTransformationMethod(PasswordTransformationMethod.getInstance());
        // Puts the cursor after any existing text.
        mUserPwdEdt.setSelection(mUserPwdEdt.getText().toString().length());

        mAdapter = new ThirdLoginAdapter(this);
        mAdapter.setThirdItemIvListener(this);
        // Each configured third-party type becomes one icon. The type value is what onClickItemIv
        // later receives.
        List<JAGeneral.UserSettingsBean.ThirdpartyBean> data = mODMManager.getJaGeneral().getUserSettings().getThirdparty();
        if (data != null && !data.isEmpty()) {
            for (JAGeneral.UserSettingsBean.ThirdpartyBean datum : data) {
                mAdapter.addItem(datum.getType());
            }
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mThirdRecyclerView.setAdapter(mAdapter);
        mThirdRecyclerView.setLayoutManager(layoutManager);

        int itemPadding = getResources().getDimensionPixelSize(R.dimen.login_item_padding_70);
        // Three or more icons get the narrower padding so they fit in the row.
        if (mAdapter.getItemCount() >= 3) {
            itemPadding = getResources().getDimensionPixelSize(R.dimen.login_item_padding_30);
        }
        mThirdRecyclerView.addItemDecoration(new ThirdLoginItemDecoration(this, itemPadding));

        mDialog = new AlertDialog(this);
        mDialog.setOnAlertDialogClickListener(this);
        mLoadingDialog = new LoadingDialog(this);
        mLoadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Clearing the flag here makes userLogin's callback ignore a reply once the user
                // or the code has closed the dialog.
                if (mIsLogging) {
                    mIsLogging = false;
                }
            }
        });
        // Order matters: the country list must be parsed before initPhoneNumber searches it, and
        // only then is the prefix written into the username field.
        initPhoneOfArea();
        initPhoneNumber();
        mUserNameEdt.setText(areaStr);
        // The password field starts empty whatever text it held before.
        mUserPwdEdt.setText("");

        if (mODMManager != null) {
            if (mODMManager.getJaodmConfigInfo() != null) {
                // The logo flag picks title or logo. The login-screen setting below overrides it
                // when present.
                if (mODMManager.getJaodmConfigInfo().isShowLoginLogoEnable()) {
                    mLoginTitleTv.setVisibility(View.GONE);
                    mLoginLogoIv.setVisibility(View.VISIBLE);
                } else {
                    mLoginTitleTv.setVisibility(View.VISIBLE);
                    mLoginLogoIv.setVisibility(View.GONE);
                }
                if (mODMManager.getJaodmConfigInfo().getThirdpartyLogin() != null) {
                    // Only the first configured entry is checked: an empty key hides the "other
                    // ways" row.
                    if (mODMManager.getJaodmConfigInfo().getThirdpartyLogin().get(0).getKey().isEmpty()) {
                        mOtherLoginLl.setVisibility(View.GONE);
                    } else {
                        mOtherLoginLl.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
        if (mODMManager != null) {
            if (mODMManager.getJaLoginRegisterForgot() != null) {
                if (mODMManager.getJaLoginRegisterForgot().getLogin() != null) {
                    int loginLogoType = mODMManager.getJaLoginRegisterForgot().getLogin().getLoginLogoType();
                    // Logo types 0 and 1 show the text title; any other value shows the image
                    // logo.
                    switch (loginLogoType) {
                        case 0:
                        case 1:
                            mLoginTitleTv.setVisibility(View.VISIBLE);
                            mLoginLogoIv.setVisibility(View.GONE);
                            break;
                        default:
                            mLoginTitleTv.setVisibility(View.GONE);
                            mLoginLogoIv.setVisibility(View.VISIBLE);
                            break;
                    }

                }
            }
        }

        initODMView();

        // Called once by hand, with a null Editable, to set the initial delete buttons and login
        // state; afterTextChanged reads the fields directly and ignores its argument. The watchers
        // are attached after every setText above, so those setText calls never trigger them.
        mUserTextWatcher = new MyEditTextWatcher(true);
        mUserTextWatcher.afterTextChanged(null);
        mPasswordTextWatcher = new MyEditTextWatcher(false);
        mUserNameEdt.addTextChangedListener(mUserTextWatcher);
        mUserPwdEdt.addTextChangedListener(mPasswordTextWatcher);
    }

    /**
     * 初始化ODM相关容器
     */
    private void initODMView() {
        // Applies login and register settings: the trial hint row, a logo found by resource name,
        // and a username hint when only one registration method is enabled.
        if (mODMManager != null && mODMManager.getJaLoginRegisterForgot() != null) {
            JALoginRegisterForgot.LoginBean login = mODMManager.getJaLoginRegisterForgot().getLogin();
            if (login != null) {
                mTryOneDownLl.setVisibility(login.isExperienceMode() ? View.VISIBLE : View.GONE);
                if (!TextUtils.isEmpty(login.getLoginLogo())) {
                    // getIdentifier returns 0 when no mipmap has that name, so the logo changes
                    // only for a resource that exists.
                    int resId = getResources().getIdentifier(login.getLoginLogo(), "mipmap", getPackageName());
                    if (resId > 0) {
                        mLoginLogoIv.setImageResource(resId);
                    }
                }
            }
            JALoginRegisterForgot.RegisterBean registerBean = mODMManager.getJaLoginRegisterForgot().getRegister();
            if (registerBean != null && registerBean.getRegiesterType() != 0) {
                boolean registerEmail = RegularUtil.binaryValue(registerBean.getRegiesterType(), 0);
                boolean registerPhoneNo = RegularUtil.binaryValue(registerBean.getRegiesterType(), 1);
                // True when exactly one of the two register flags is set, that is, an exclusive
                // or. Only then is the name hint replaced by the configured string resource.
                if (registerEmail && !registerPhoneNo || !registerEmail && registerPhoneNo) {
                    int resId = getResources().getIdentifier(registerBean.getRegisterHint(), "string", getPackageName());
                    if (resId > 0) {
                        mUserNameEdt.setHint(resId);
                    }
                }
                String oldName = mUserCache.getUserName();
                // Without the first register flag and with no cached name, the dialing prefix
                // written by initView is cleared again.
                if (!registerEmail && TextUtils.isEmpty(oldName)) {
                    mUserNameEdt.setText("");
                }
            }
        }
    }

    /**
     * Builds a string whose text from the first "+" to the end is drawn in the secondary text
     * color. The key must contain "+", because indexOf would return -1 otherwise.
     */
    private SpannableStringBuilder spanString(String key) {
        SpannableStringBuilder spanString = new SpannableStringBuilder(key);
        int textColorBlackTextPress = getResources().getColor(R.color.src_text_c2);
        ForegroundColorSpan blackSpan = new ForegroundColorSpan(textColorBlackTextPress);
        spanString.setSpan(blackSpan, key.indexOf("+"), key.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanString;
    }

    /**
     * 使用声明弹窗
     */
    private void initStatement() {
        // Shown only while the stored statement flag is 0. Tapping the agree button stores 1, so
        // the dialog does not appear again.
        if (mUserCache.getAppStatement() == 0) {
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
            View webView = getLayoutInflater().inflate(R.layout.common_utils_dialog_webpage_layout, null);
            WebView webView2 = (WebView) webView.findViewById(com.bravora.commonutils.R.id.web_view);
            webView2.setWebViewClient(new WebViewClient());
            // The page language follows LanguageUtil.isDE: the German page when it returns true,
            // English otherwise.
            webView2.loadUrl(LanguageUtil.isDE(UserLoginActivity.this) ?
                    "http://www.vendor.example/privacypolicy/app/PrivacyAgreement_de.html" :
                    "http://www.vendor.example/privacypolicy/app/PrivacyAgreement_en.html");
            builder.setTitle(getSourceString(SrcStringManager.SRC_register_useApply));
            Button bottomBtn = (Button) webView.findViewById(R.id.bottom_btn);
            bottomBtn.setText(getSourceString(SrcStringManager.SRC_register_useApplyAgree));
            // Not cancelable, so the agree button is the only way to close it.
            builder.setCancelable(false);
            builder.setView(webView);
            android.app.AlertDialog dialog = builder.create();
            bottomBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mUserCache.setAppStatement(1);
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * 体验模式
     */
    @OnClick(R2.id.experience_tv)
    void onClickExperience() {
        if (mIsExperience) {
            return;
        }

        // Switches the app to local API mode with the native login mode; real login paths turn
        // local API mode off again.
        mIsExperience = true;
        mUserCache.setLastTime(System.currentTimeMillis());
        OpenAPIManager.getInstance().enableLocalAPI(true);
        mUserCache.setUserLoginMode(CommonConstant.LOGIN_MODE_NATIVE);
        Router.build("com.bravora.modulemain.activity.MainActivity").go(this);
    }

    /**
     * 登录
     */
    @OnClick(R2.id.login_btn)
    void onClickLogin(View view) {
        // Ignores the tap until the watcher has seen a name and a 6 to 20 character password.
        if (!mIsEnable) {
            return;
        }
        mLoadingDialog.show();
        String userName = mUserNameEdt.getText().toString().trim();
        // Both values are trimmed first, so only inner whitespace fails containSpace. For example,
        // " ab " logs in as "ab", while "a b" is rejected.
        String userPwd = mUserPwdEdt.getText().toString().trim();
        //如果用户名或密码存在中文则不允许登录
        if (RegularUtil.isContainChinese(userName) || RegularUtil.isContainChinese(userPwd)) {
            // showTipDialog also dismisses the loading dialog shown just above.
            showTipDialog(getResources().getString(SrcStringManager.SRC_cannot_contain_chinese), false);
            return;
        }

        //如果用户名或密码存在空格则不允许登录

        if (containSpace(userName) || containSpace(userPwd)) {
            showTipDialog(getResources().getString(SrcStringManager.SRC_contain_space), false);
            return;
        }
        // Set only after validation passes, so the callback for this request is honoured.
        mIsLogging = true;

        userLogin(userName, userPwd);
    }

    @OnClick(R2.id.remember_ll)
    void onRememberClicked() {
        mIsRememberPassword = !mIsRememberPassword;
        mRememberPasswordIv.setImageResource(mIsRememberPassword ? R.mipmap.icon_login_agree : R.mipmap.icon_logo_agree_pre);
    }

    /**
     * 检查字符串是否包含空格
     *
     * @param string 要检查的字符串
     * @return 包含返回true, 不包含返回false
     */
    private static boolean containSpace(CharSequence string) {
        // "\\s+" with find() matches any whitespace character anywhere, including tabs and
        // newlines.
        Pattern pattern = Pattern.compile("\\s+");
        Matcher matcher = pattern.matcher(string);
        return matcher.find();
    }

    /**
     * Sends the credentials. The reply code selects a path: 1 stores the session and moves on, -2
     * passes the server error to mHandler, and anything else shows a network error toast.
     */
    private void userLogin(final String username, final String password) {
        OpenAPIManager.getInstance().getUserController().login(username, password, LoginUserInfo.class, new JAResultListener<Integer, LoginUserInfo>() {
            @Override
            public void onResultBack(Integer errorCode, LoginUserInfo info, IOException e) {
                // Dropped when the loading dialog was closed before the reply arrived.
                if (!mIsLogging) {
                    return;
                }

                if(errorCode==1){
                    mUserCache.setLoginType(UserCache.NORMAL_TYPE_LOGIN);
                    mUserCache.setUserName(username);
                    mUserCache.setUserPassword(password);
                    mUserCache.setUserRememberPassword(mIsRememberPassword);

                    mUserCache.setAccessToken(info.getAccess_token());
                    mUserCache.setLastTime(System.currentTimeMillis());
                    // Converts the relative lifetime in seconds into an absolute time in epoch
                    // seconds. For example, expire_in 7200 at 1,000,000,000,000 ms gives
                    // 1,000,000,000 + 7200 = 1,000,007,200.
                    long expireIn = info.getExpire_in() + System.currentTimeMillis() / 1000;
                    mUserCache.setExpireIn(expireIn);
                    mLoadingDialog.dismiss();
                    handleLoginSuccess(username, password);
                }else if(errorCode==-2){
                    mLoadingDialog.dismiss();
                    // Only replies that include a description are reported; otherwise the loading
                    // dialog simply closes with no prompt.
                    if (info.getError_description() != null) {
                        Message message = new Message();
                        message.what = LOGIN_ERROR;
                        message.obj = info.getError();
                        message.arg2 = info.getTimes();

                        mHandler.sendMessage(message);
                    }

                }else{
                    mLoadingDialog.dismiss();

                    runOnUiThread(new Runnable() {
                        public void run() {
                            String error_msg = getSourceString(SrcStringManager.SRC_network_anomalies);
                            // A non-negative prompt code is appended in parentheses, -2 appends
                            // "(UnknownHost)", and any other negative value adds nothing. For
                            // example, code 5 gives "<message>(5)".
                            int promptCode = IOExceptionUtil.getPromptCode(e);
                            if (promptCode >= 0){
                                error_msg += "(" + promptCode + ")";
                            }else if (promptCode == -2){
                                error_msg += "(UnknownHost)";
                            }
                            Toast.makeText(UserLoginActivity.this, error_msg, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });

    }

    /**
     * 登录成功后的处理
     */
    private void handleLoginSuccess(String userName, String password) {
        // The login mode is stored before navigation is queued. The user is then saved in the
        // saved-user list, with the password only when remember is on.
        handleLoginMode(userName);
        mHandler.sendEmptyMessage(LOGIN_SUCCESS);
        OpenAPIManager.getInstance().getUserController().addLoginUser(userName, mIsRememberPassword ? password : null, 7, BaseInfo.class, null);
    }

    /**
     * 根据用户名格式保存登录方式（手机号、邮箱或用户名）
     */
    private void handleLoginMode(String username) {
        // Phone format is checked first, so a name that matches both the phone and mail checks
        // counts as a phone login. Anything else counts as a plain account.
        if (RegularUtil.isMobilePhoneNumber(username)) {
            mUserCache.setUserLoginMode(CommonConstant.LOGIN_MODE_PHONE);
        } else if (RegularUtil.checkMailFormat(username)) {
            mUserCache.setUserLoginMode(CommonConstant.LOGIN_MODE_EMAIL);
        } else {
            mUserCache.setUserLoginMode(CommonConstant.LOGIN_MODE_ACCOUNT);
        }
    }

    @Override
    public void wxLoginSuccessCallback(int loginMode) {
        // Same exit as a password login: local API off, mode stored, main screen opened. Unlike
        // that path, this activity also finishes.
        OpenAPIManager.getInstance().enableLocalAPI(false);
        mUserCache.setUserLoginMode(loginMode);
        Router.build("com.bravora.modulemain.activity.MainActivity").go(this);
        finish();
    }

    @Override
    public void wxLoginFailCallback(String password) {
        // Writes the supplied string into the password field.
        mUserPwdEdt.setText(password);
    }

    /**
     * 跳转到用户注册页面
     */
    @OnClick(R2.id.login_register_tv)
    void onClickRegister(View view) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("register_act", true);
        Router.build("com.dalvafen.modulelogin.activity.RegisterActivity").addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).with(bundle).go(this);
    }

    /**
     * 跳转到忘记密码页面
     */
    @OnClick(R2.id.login_forget_pwd_tv)
    void onClickForgetPwd(View view) {
        Router.build("com.dalvafen.modulelogin.activity.RegisterActivity").addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).go(this);
    }

    @OnClick(R2.id.delete_user_fl)
    void onClickDeleteUserText(final View view) {
        // The delete button is visible only when the field has text. Clearing it refocuses the
        // field, and the keyboard is shown after 60 ms if the input method was not active on it.
        if (view.getVisibility() == View.VISIBLE) {
            mUserNameEdt.setText("");
            final InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            final boolean isActive = imm.isActive(mUserNameEdt);
            if (!isActive) {
                mUserNameEdt.requestFocus();
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        imm.showSoftInput(mUserNameEdt, 0);
                    }
                }, 60);
            }
        }
    }

    @OnClick(R2.id.usual_user_fl)
    void onClickUsualUser(View anchorView) {
        // Hides the keyboard first so it does not cover the popup.
        InputMethodManager keyboard = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (keyboard.isActive()) {
            keyboard.hideSoftInputFromWindow(anchorView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        // Built once and reused. It receives the list reference set when it was built, and its
        // listener handles selecting and deleting entries.
        if (mUsualLoginUserWindow == null) {
            mUsualLoginUserWindow = new UsualLoginUserPopupWindow(this, mLoginRl);
            mUsualLoginUserWindow.setItemData(mUsualLoginUserList);
            mUsualLoginUserWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // The arrow points at 90 degrees while closed and 270 while open.
                    mUsualUserIv.setRotation(90);
                }
            });
            mUsualLoginUserWindow.setItemListener(new UsualLoginUserAdapter.OnItemOperationListener() {
                @Override
                public void onItemClicked(UsualLoginUserInfo item) {
                    mUsualLoginUserWindow.dismiss();

                    // Muting the watcher stops the name change from clearing the password;
                    // onItemUpdate then fills it from the chosen entry.
                    mUserTextWatcher.ignoreTextChange(true);
                    mUserNameEdt.setText(item.getName());
                    mUserNameEdt.setSelection(item.getName().length());
                    mUserTextWatcher.ignoreTextChange(false);
                    onItemUpdate(item, true);
                }

                @Override
                public void onItemRemove(UsualLoginUserInfo item) {
                    String nameText = "";
                    String passwordText = "";

                    // Removes the entry from the stored list; the popup is updated separately just
                    // below.
                    OpenAPIManager.getInstance().getUserController().removeLoginUser(item.getName(), BaseInfo.class, null);

                    UsualLoginUserInfo currentItem = mUsualLoginUserWindow.removeItemData(item);
                    // A null result means the list is now empty, so the popup and the saved-user
                    // button are hidden and remember returns to its default of on.
                    if (currentItem == null) {
                        mUsualLoginUserWindow.dismiss();
                        mUsualUserFl.setVisibility(View.GONE);
                        if (!mIsRememberPassword) {
                            mIsRememberPassword = true;
                            mRememberPasswordIv.setImageResource(R.mipmap.icon_login_agree);
                        }
                    } else {
                        nameText = currentItem.getName();
                        if (currentItem.getPassword() != null) {
                            passwordText = item.getPassword();
                        }
                    }

                    // Only changes the fields when they showed the removed user. They then switch
                    // to the next entry or, when none is left, are cleared with focus on the name
                    // field.
                    if (mUserNameEdt.getText().toString().equals(item.getName())) {
                        mUserTextWatcher.ignoreTextChange(true);
                        mUserNameEdt.setText(nameText);
                        mUserTextWatcher.ignoreTextChange(false);

                        if (currentItem != null) {
                            onItemUpdate(currentItem, false);
                        } else {
                            mIsForceHidePassword = false;
                            mUserPwdEdt.setText("");

                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mUserNameEdt.requestFocus();
                                    InputMethodManager keyboard = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                    keyboard.showSoftInput(mUserNameEdt, 0);
                                }
                            }, 60);
                        }
                    }
                }

                @Override
                public void onItemUpdate(UsualLoginUserInfo item, boolean autoShowKeyboard) {
                    updateUsualLoginUserUI(item, autoShowKeyboard);
                }
            });
        }
        mUsualLoginUserWindow.show(anchorView);
        mUsualUserIv.setRotation(270);
    }

    /**
     * Applies a saved entry to the password area. A non-empty password forces remember on, masks
     * and fills it, and marks it force-hidden. An empty but non-null password turns remember on
     * and clears the field. A null password turns remember off and clears the field.
     */
    private void updateUsualLoginUserUI(final UsualLoginUserInfo item, boolean autoShowKeyboard) {
        String password = item.getPassword();

        if (!TextUtils.isEmpty(password)) {
            if (!mIsRememberPassword) {
                mIsRememberPassword = true;
                mRememberPasswordIv.setImageResource(R.mipmap.icon_login_agree);
            }
            // Masks the field again in case it was revealed, so the saved password is never shown
            // in plain text.
            if (mUserPwdEdt.getTransformationMethod() != PasswordTransformationMethod.getInstance()) {
                mUserPwdEdt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                mPwdEyeIv.setImageResource(R.mipmap.icon_login_hide);
            }
            // Muted so filling the field does not trigger the force-hide wipe.
            mPasswordTextWatcher.ignoreTextChange(true);
            mUserPwdEdt.setText(password);
            mUserPwdEdt.setSelection(mUserPwdEdt.getText().length());
            mPasswordTextWatcher.ignoreTextChange(false);
            mIsForceHidePassword = true;
        } else {
            if (password != null) {
                if (!mIsRememberPassword) {
                    mIsRememberPassword = true;
                    mRememberPasswordIv.setImageResource(R.mipmap.icon_login_agree);
                }
            } else if (mIsRememberPassword) {
                mIsRememberPassword = false;
                mRememberPasswordIv.setImageResource(R.mipmap.icon_logo_agree_pre);
            }
            mIsForceHidePassword = false;
            mUserPwdEdt.setText("");

            // Focuses the password field after 60 ms so the user can type a password.
            if (autoShowKeyboard) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mUserPwdEdt.requestFocus();
                        InputMethodManager keyboard = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        keyboard.showSoftInput(mUserPwdEdt, 0);
                    }
                }, 60);
            }
        }
    }

    @OnClick(R2.id.delete_pwd_fl)
    void onClickDeletePwdText(View view) {
        // The button is visible only while the password field has text.
        if (view.getVisibility() == View.VISIBLE) {
            mUserPwdEdt.setText("");
        }
    }

    @OnClick(R2.id.pwd_eye_fl)
    void onClickPwdEyeIv(View view) {
        // Toggles between masked and shown. Revealing a force-hidden saved password clears it
        // first, so only passwords the user typed can be shown.
        if (mUserPwdEdt.getTransformationMethod() == PasswordTransformationMethod
                .getInstance()) {
            if (mIsForceHidePassword) {
                mIsForceHidePassword = false;
                mUserPwdEdt.setText("");
            }
            mUserPwdEdt.setTransformationMethod(HideReturnsTransformationMethod
                    .getInstance());
            mUserPwdEdt.setSelection(mUserPwdEdt.getText().toString().length());
            mPwdEyeIv.setImageResource(R.mipmap.icon_login_show);
        } else {
            mUserPwdEdt.setTransformationMethod(PasswordTransformationMethod
                    .getInstance());
            mUserPwdEdt.setSelection(mUserPwdEdt.getText().toString().length());
            mPwdEyeIv.setImageResource(R.mipmap.icon_login_hide);
        }
    }

    /**
     * Codes 3011, 3208 and 3209 can show the lock prompt and record the lock time once per lock.
     * For 3208 and 3209 that happens only when attempts is 0; otherwise the remaining count is
     * formatted into a retry message. Any other code is mapped to text and shown without the
     * forgot-password button.
     */
    private void handleErrorCode(int errorCode,int attempts) {
        switch (errorCode) {
            case 3011:
                showTipDialog(getSourceString(SrcStringManager.SRC_login_wrong_password_abnormal), true);
                if(firstStartLockTime){
                    long  temp = System.currentTimeMillis();
                    mUserCache.setLockTime(temp);
                }
                firstStartLockTime = false;

                break;
            case 3208:
            case 3209:
                if(attempts == 0){
                    showTipDialog(getSourceString(SrcStringManager.SRC_login_wrong_password_abnormal), true);
                    if(firstStartLockTime){
                        long  temp = System.currentTimeMillis();
                        mUserCache.setLockTime(temp);
                    }
                    firstStartLockTime = false;

                }else{
                    String forgot = getSourceString(SrcStringManager.SRC_login_wrong_password_enter);
                    try{
                        // If formatting fails, the unformatted message is shown.
                        forgot = String.format(forgot,attempts);
                    }catch(Exception e){
                    }

                    showTipDialog(forgot,false);
                    // A retry case re-arms the latch, so the next lock records a new time.
                    firstStartLockTime = true;
                }
                break;
            default:
                showTipDialogNoRight(ServerErrorCodeToString.getBackString(UserLoginActivity.this, errorCode));
                break;
        }
    }

    /**
     * Dismisses the loading dialog, then reuses mDialog. The cancel button always offers forgot
     * password, and the confirm label depends on whether this is the lock prompt.
     */
    private void showTipDialog(String msg, boolean isAbnormalAccount) {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }

        if (mDialog == null) {
            mDialog = new AlertDialog(this);
        }
        mDialog.show();
        mDialog.cancelBtn.setVisibility(View.VISIBLE);
        mDialog.cancelBtn.setText(getResources().getString(SrcStringManager.SRC_forgot_password));
        mDialog.contentTv.setText(msg);

        if (isAbnormalAccount) {
            mDialog.confirmBtn.setText(getResources().getString(SrcStringManager.SRC_confirm));
        } else {
            mDialog.confirmBtn.setText(getResources().getString(SrcStringManager.SRC_enter_again));
        }
        // The confirm text takes the configured theme color, which must be a format
        // Color.parseColor accepts.
        mDialog.confirmBtn.setTextColor(Color.parseColor(JAODMManager.mJAODMManager.getJaodmConfigInfo().getThemeColor()));
    }

    /**
     * Same as showTipDialog but without the forgot-password button, and the confirm button always
     * reads "enter again".
     */
    private void showTipDialogNoRight(String msg) {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }

        if (mDialog == null) {
            mDialog = new AlertDialog(this);
        }
        mDialog.show();
        mDialog.cancelBtn.setVisibility(View.GONE);
        mDialog.contentTv.setText(msg);
        mDialog.confirmBtn.setText(getResources().getString(SrcStringManager.SRC_enter_again));
        mDialog.confirmBtn
                .setTextColor(Color.parseColor(JAODMManager.mJAODMManager.getJaodmConfigInfo().getThemeColor()));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back sends the user to the home screen instead of finishing, so this activity stays in
        // the back stack.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onAlertDialogClick(View v) {
        // Cancel, labelled forgot password, opens the register screen. Confirm closes the dialog
        // and clears the password for another try.
        if (v.getId() == R.id.dialog_cancel_btn) {
            mDialog.dismiss();
            Router.build("com.dalvafen.modulelogin.activity.RegisterActivity").go(this);
        }

        if (v.getId() == R.id.dialog_confirm_btn) {
            mDialog.dismiss();
            mUserPwdEdt.setText("");
        }
    }

    /**
     * Type 0 starts WeChat authorisation, 2 opens the third-party login screen, 3 starts LINE
     * login; any other type is ignored.
     */
    @Override
    public void onClickItemIv(View v, int position, int type) {
        if (type == 0) {
            if (!ApplicationHelper.getInstance().getWXApi().isWXAppInstalled()) {
                Toast.makeText(UserLoginActivity.this, getSourceString(SrcStringManager.SRC_test_noInstallation_Wechat), Toast.LENGTH_SHORT).show();
                return;
            }
            // The scope asks for user info, and the state is set to this app's package name. The
            // result comes back through the WeChat event listener callbacks.
            mUserCache.setWeChatBinding(false);
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = AppVersionUtil.getAppPackageName(this);
            ApplicationHelper.getInstance().getWXApi().sendReq(req);
        } else if (type == 2) {
            Router.build("com.dalvafen.modulelogin.activity.ThirdLoginActivity").go(this);
        } else if (type == 3) {
            gotoLineLogin();
        }
    }

    /**
     * Runs on a worker thread because the LINE client calls are blocking. An existing valid token
     * goes straight to lineLogin. A failed check or an exception falls through to the LINE login
     * screen, whose result returns in onActivityResult.
     */
    public void gotoLineLogin() {
        mLoadingDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Verify token
                    if (getLineApiClient(UserLoginActivity.this).verifyToken().isSuccess()) {
                        // Token still valid, log in directly
                        showLoginDialog(false);
                        // The token and profile are kept in fields so lineLogin's callback can use
                        // the display name.
                        lineAccessToken = ((LineAccessToken) getLineApiClient(UserLoginActivity.this).getCurrentAccessToken().getResponseData()).getTokenString();
                        LineProfile lineProfile = ((LineProfile) getLineApiClient(UserLoginActivity.this).getProfile().getResponseData());
                        lineUserId = lineProfile.getUserId();
                        lineDispyName = lineProfile.getDisplayName();
                        lineLogin(lineUserId, lineAccessToken);
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    LineAuthenticationParams mLineAuthenticationParams = new LineAuthenticationParams.Builder()
                            .scopes(Arrays.asList(Scope.PROFILE))
                            .build();
                    Intent loginIntent = LineLoginApi.getLoginIntent(UserLoginActivity.this, ApplicationHelper.LINE_CHANNELID, mLineAuthenticationParams);
                    // Closes the loading dialog before leaving for the LINE screen.
                    showLoginDialog(false);
                    startActivityForResult(loginIntent, REQUEST_CODE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Posts to the UI thread. It shows the loading dialog only when asked to and it is not already
     * showing; every other case, including true while it is already showing, dismisses it.
     */
    public void showLoginDialog(final boolean isShow) {
        runOnUiThread(new Runnable() {
            public void run() {
                if (isShow && !mLoadingDialog.isShowing()) {
                    mLoadingDialog.show();
                } else {
                    mLoadingDialog.dismiss();
                }
            }
        });
    }
    /**
     * Exchanges the LINE access token for a session. On code 1 it reads access_token and
     * expires_in from the reply's JSON text, stores them with the display name as the user name,
     * and opens the main screen.
     */
    private void lineLogin(String ID_token, String access_token) {
        showLoginDialog(true);
        OpenAPIManager.getInstance().getUserController().lineLoginByOAuth( access_token,LoginUserInfo.class, new JAResultListener<Integer, LoginUserInfo>() {
            @Override
            public void onResultBack(Integer errorCode, final LoginUserInfo info, IOException e) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        mLoadingDialog.dismiss();
                        if(errorCode==1){
                            JsonParser parser =new JsonParser();
                            JsonObject jonobj = (JsonObject)parser.parse(info.toString());
                            long expires_in =jonobj.get("expires_in").getAsLong();
                            mUserCache.setLoginType(UserCache.LINE_TYPE_LOGIN);
                            mUserCache.setUserName(lineDispyName);
                            mUserCache.setAccessToken(jonobj.get("access_token").getAsString());
                            mUserCache.setLastTime(System.currentTimeMillis());
                            // Same conversion as userLogin: relative seconds plus the current
                            // epoch seconds gives the absolute expiry.
                            long expireIn = expires_in+System.currentTimeMillis()/1000;
                            mUserCache.setExpireIn(expireIn);

                            OpenAPIManager.getInstance().enableLocalAPI(false);
                            mUserCache.setUserLoginMode(3);
                            Router.build("com.bravora.modulemain.activity.MainActivity").go(UserLoginActivity.this);
                            
                        }else{
                            JAToast.show(UserLoginActivity.this, "FAILELOGIN");
                        }
                    }
                });
                return;

            }
        });
    }
    /**
     * Written by the worker thread in gotoLineLogin or by onActivityResult, and read when the
     * login reply arrives.
     */
    private String lineAccessToken;
    private String lineUserId;
    private String lineDispyName;
    /**
     * Request code used to start the LINE login screen and matched in onActivityResult.
     */
    private static final int REQUEST_CODE = 500;
    @Override
    protected void onActivityResult(int requestCode, int responseCode, final Intent data) {
        switch (requestCode) {
            case REQUEST_CODE:
                LineLoginResult result = LineLoginApi.getLoginResultFromIntent(data);
                switch (result.getResponseCode()) {
                    case SUCCESS:
                        try {
                            lineAccessToken = result.getLineCredential().getAccessToken().getTokenString();
                            lineUserId = result.getLineProfile().getUserId();
                            lineDispyName= result.getLineProfile().getDisplayName();
                            lineLogin (lineUserId,lineAccessToken);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case CANCEL:
                        break;
                    default:
                        break;
                }
        }
    }

    /**
     * Looks for the device locale's country code among the parsed ids. The last match wins, and
     * "+86" is used when nothing matches or the list is empty.
     */
    private void initPhoneNumber() {
        try {
            Locale locale = getResources().getConfiguration().locale;
            String account_country =locale.getCountry();

            for (int i = 0; i< mCountryInfoList.size(); i++){
                String country_country = mCountryInfoList.get(i).getId();
                if (country_country.toString().equals(account_country) ){//找到对应的区号
                    areaStr = mCountryInfoList.get(i).getNumber();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(areaStr)) {
            areaStr = "+86";
        }
    }

    /**
     * Walks the country XML and creates one entry for each country_info tag. Attribute 0 is the
     * id, and attribute 1 keeps the digits before its first "." with "+" in front. For example,
     * "12.5" becomes "+12". Attributes are read by position, and a value without "." makes
     * substring throw, which neither catch handles.
     */
    private void initPhoneOfArea() {
        CountryInfo mInfo = null;
        XmlResourceParser parser = getResources().getXml(R.xml.country);
        try {
            while (parser.getEventType() != XmlPullParser.END_DOCUMENT) {
                if (parser.getEventType() == XmlPullParser.START_TAG) {
                    if (parser.getName().equals("country_info")) {
                        mInfo = new CountryInfo();
                        String arrcount = parser.getAttributeValue(1);//获取"."点之前的数字
                        String number = "+" +arrcount.substring(0,arrcount.indexOf("."));
                        mInfo.setId(parser.getAttributeValue(0));//获取CountryId字段值
                        mInfo.setNumber(number);//获取电话区号
                        mCountryInfoList.add(mInfo);
                    }
                }
                parser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closes the parser even after a parse or read failure; entries added before the
            // failure remain in the list.
            parser.close();
        }
    }
    /**
     * One country entry: a country code id and its dialing prefix with "+".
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
    /**
     * One instance per field. While ignore is set, onTextChanged does nothing, so code can fill
     * fields without side effects. afterTextChanged is never muted, so the buttons and login state
     * always refresh.
     */
    private class MyEditTextWatcher implements TextWatcher {

        private final boolean isUserEditText;
        private boolean ignore;

        private MyEditTextWatcher(boolean isUserEditText) {
            this.isUserEditText = isUserEditText;
        }

        public void ignoreTextChange(boolean ignore) {
            this.ignore = ignore;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (ignore) {
                return;
            }

            // For the name field, an exact match with a saved name applies that entry. Otherwise a
            // force-hidden password, or any password when the name is empty, is cleared, and
            // remember turns back on. This branch runs only once the saved list is non-empty.
            if (isUserEditText) {
                if (mUsualLoginUserList != null && mUsualLoginUserList.size() > 0) {
                    String text = s.toString();
                    for (UsualLoginUserInfo item : mUsualLoginUserList) {
                        if (text.equals(item.getName())) {
                            updateUsualLoginUserUI(item, false);
                            return;
                        }
                    }
                    if ((!TextUtils.isEmpty(mUserPwdEdt.getText()) && mIsForceHidePassword) || TextUtils.isEmpty(mUserNameEdt.getText())) {
                        mIsForceHidePassword = false;
                        mUserPwdEdt.setText("");
                    }
                    if (!mIsRememberPassword) {
                        mIsRememberPassword = true;
                        mRememberPasswordIv.setImageResource(R.mipmap.icon_login_agree);
                    }
                }
            } else {
                // For the password field, any change to a force-hidden saved password wipes the
                // whole field. For example, adding one character empties it. The flag is cleared
                // first, so the nested setText call does not wipe it again.
                if (mIsForceHidePassword) {
                    mIsForceHidePassword = false;
                    mUserPwdEdt.setText("");
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Reads both fields directly rather than s, so either watcher refreshes the shared
            // state, and a null s from initView is harmless.
            String userName = mUserNameEdt.getText().toString();
            String pwd = mUserPwdEdt.getText().toString();

            if (mUserNameEdt.getText().toString().length() > 0) {
                mDeleteUserFl.setVisibility(View.VISIBLE);
            } else {
                mDeleteUserFl.setVisibility(View.GONE);
            }

            if (pwd.length() > 0) {
                mDeletePwdFl.setVisibility(View.VISIBLE);
            } else {
                mDeletePwdFl.setVisibility(View.GONE);
            }

            try {
                if(!RegularUtil.isNumberPure(userName)) {

                    // Strips the dialing prefix from a name that starts with "+", contains
                    // areaStr, is not all digits and fails isAreaPhoneNumber, but only when no
                    // user name is cached. For example, with areaStr "+86", "+86abc" becomes
                    // "abc". The setText call runs this watcher again on the shortened text.
                    if (userName.contains(areaStr) && userName.indexOf("+") == 0 && RegularUtil.isAreaPhoneNumber(userName) ==false) {//包含手机号的区号
                        if (TextUtils.isEmpty(mUserCache.getUserName())) {
                            String pattern = userName.substring(areaStr.length());
                            mUserNameEdt.setText(pattern);
                            mUserNameEdt.setSelection(mUserNameEdt.getText().length());

                        }
                    }
                }
            }catch (Exception e){
                    e.printStackTrace();
            }


            // Enables login when the name is non-empty and the untrimmed password is 6 to 20
            // characters long. For example, 5 characters is disabled, 6 and 20 are enabled, and 21
            // is disabled.
            if (!TextUtils.isEmpty(userName) && pwd.length() >= 6 && pwd.length() <= 20) {
                mLoginBtn.setAlpha(1.0F);
                mIsEnable = true;
            } else {
                mLoginBtn.setAlpha(0.3F);
                mIsEnable = false;
            }

        }
    }
}

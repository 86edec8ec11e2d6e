/*
 * Shows the signed-in account and keeps the mail and mobile rows in step with the server. onCreate
 * fills the account name once from UserCache. getBindInformation runs on every onResume and after
 * a bind screen returns RESULT_OK: it sends the access token to the user controller, then on the
 * UI thread stores the reported mail and mobile in mBindInfo and refreshes both rows. The mail and
 * mobile rows open their bind screens for a result under REQUEST_BIND. The LINE row checks LINE's
 * token on a worker thread. The login record and password change are opened through Router routes.
 */
package com.bradelor.moduleperson.activity.information;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bradelor.moduleperson.R;
import com.bradelor.moduleperson.activity.setting.SettingActivity;
import com.bradelor.moduleperson.base.BaseActivity;
import com.bradelor.moduleperson.pojo.BindInfo;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.utils.NetworkUtil;
import com.bravora.commonutils.weight.JAToast;
import com.bravora.commonutils.weight.SwitchButton;
import com.bravora.modulesrc.SrcStringManager;
import com.chenenyu.router.Router;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.user.LoginUserInfo;

import java.io.IOException;

/**
 * The account page of the person centre (route key "...information.personInformationActivity"):
 * the account name, the bound mail and mobile as the server reports them, WeChat and LINE, the
 * login record and the password change. The bindings are fetched on every return to the page, so
 * a mail or mobile bound on its own screen shows at once. Rows ignore taps until the bindings are
 * known. The views are filled by PersonalInformationActivity_ViewBinding.
 */
public class PersonalInformationActivity extends BaseActivity {

    /**
     * Shared by both bind screens, so onActivityResult refetches whichever binding changed without
     * telling them apart.
     */
    private static final int REQUEST_BIND = 1;
    /** Shown for a mail or mobile that is not bound. */
    private static final String NOT_BOUND = "-";

    TextView mTitleInfoTv;
    TextView mTitleAccountTv;
    TextView mTitleEmailTv;
    TextView mTitleMobileTv;
    TextView mTitleWechatTv;
    TextView mTitleOtherTv;
    TextView mTitleEditTv;
    TextView mAccountTv;
    LinearLayout mMailLl;
    TextView mMailTv;
    ImageView mMailNextIv;
    View mMailDivider;
    LinearLayout mMobileLl;
    TextView mMobileTv;
    ImageView mMobileNextIv;
    LinearLayout mWechatLl;
    TextView mWechatTv;
    ImageView mWechatNextIv;
    LinearLayout mLineLl;
    TextView mTitleLineTv;
    TextView mLineTv;
    ImageView mLineNextIv;
    LinearLayout mOtherSettingLl;
    TextView titleAiVoiceTv;
    TextView titleEditAiVoiceTv;
    TextView titleSupportAiVoiceTv;
    ImageView aiVoiceNextIv;
    LinearLayout layoutAiVoice;
    SwitchButton lineSwitchButton;
    LinearLayout linealarm_ll;
    TextView linealarm_title;
    TextView linealarm_tv;
    LinearLayout account_ll;
    View mail_line;
    View wechat_line;
    View account_line;
    View lineLine;
    View linealarm_line;
    LinearLayout lineLoginLl;
    TextView lineLoginTv;
    View accountSettingLine;
    TextView lineSwitchTx;
    TextView titleLoginLogTv;
    ImageView loginLogNextIv;
    LinearLayout loginRecordLl;
    LinearLayout modifyPasswordLl;
    View splitLog;

    /**
     * Set in onCreate before showAccount and onResume read it, so it is never null when they run.
     */
    private UserCache mUserCache;
    /**
     * Created once and only updated in place; both init flags start false and are only ever set to
     * true, so after one successful fetch the rows stay tappable even if a later fetch fails.
     */
    private final BindInfo mBindInfo = new BindInfo();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.person_activity_personal_information);
        ButterKnife.bind(this);
        bindBack();
        mUserCache = UserCache.getInstance();
        showAccount();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getBindInformation();
    }

    /**
     * The WeChat nickname for a WeChat login (login type 1), the user name otherwise.
     */
    private void showAccount() {
        // Login type 1 reads the WeChat nickname, and any other type reads the user name; either
        // one falls back to NOT_BOUND when null or empty.
        String name = mUserCache.getLoginType() == 1 ? mUserCache.getWeChatNickname() : mUserCache.getUserName();
        mAccountTv.setText(TextUtils.isEmpty(name) ? NOT_BOUND : name);
    }

    private void getBindInformation() {
        showLoading();
        // Keeps the tag of the pending request, and the answer sets it back to 0.
        mHttpTag = OpenAPIManager.getInstance().getUserController().getBindInformation(mUserCache.getAccessToken(),
                LoginUserInfo.class, new JAResultListener<Integer, LoginUserInfo>() {
                    @Override
                    public void onResultBack(@NonNull final Integer code, @Nullable final LoginUserInfo info, @Nullable IOException e) {
                        mHttpTag = 0;
                        dismissLoading();
                        // The views are only touched inside runOnUiThread, whatever thread
                        // delivers the answer.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A result that arrives while the screen is closing is dropped, so
                                // no view or toast is used on a dying activity.
                                if (isFinishing()) {
                                    return;
                                }
                                // Success needs code 1 and a body. The Integer is unboxed for the
                                // compare. On failure mBindInfo keeps its earlier values, so the
                                // rows keep their last text and only the toast appears.
                                if (code == 1 && info != null) {
                                    mBindInfo.setMailInit(true);
                                    mBindInfo.setEmail(info.getEmail());
                                    mBindInfo.setMobileInit(true);
                                    mBindInfo.setMobile(info.getMobile());
                                    updateBindViews();
                                } else {
                                    JAToast.show(PersonalInformationActivity.this, getSourceString(SrcStringManager.SRC_binding_failure_retry));
                                }
                            }
                        });
                    }
                });
    }

    private void updateBindViews() {
        // A null or empty value shows NOT_BOUND. For example, a server mobile of "" gives "-".
        mMailTv.setText(TextUtils.isEmpty(mBindInfo.getEmail()) ? NOT_BOUND : mBindInfo.getEmail());
        mMobileTv.setText(TextUtils.isEmpty(mBindInfo.getMobile()) ? NOT_BOUND : mBindInfo.getMobile());
    }

    void onMailClicked(View view) {
        if (!mBindInfo.isMailInit()) {
            return;
        }
        // Ignored until the first fetch succeeds; the bind screen's RESULT_OK triggers a refetch
        // through REQUEST_BIND.
        startActivityForResult(new Intent(this, BindMailActivity.class), REQUEST_BIND);
    }

    void onMobileClicked(View view) {
        if (!mBindInfo.isMobileInit()) {
            return;
        }
        startActivityForResult(new Intent(this, BindMobileActivity.class), REQUEST_BIND);
    }

    void onWeChatClicked(View view) {
        Router.build("com.bradelor.moduleperson.activity.information.bindAccount").go(this);
    }

    /**
     * Binds LINE when LINE reports a signed-in user; the LINE stand-in of this build refuses, so
     * the failure is shown.
     */
    void onLineClicked(View view) {
        showLoading();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The token check runs on its own thread so the UI thread is not held while it
                // runs; the result is brought back with runOnUiThread.
                final boolean signedIn = SettingActivity.getLineApiClient(PersonalInformationActivity.this)
                        .verifyToken().isSuccess();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        // Loading is dismissed in both cases, and only a failed check shows a
                        // message.
                        if (!signedIn) {
                            JAToast.show(PersonalInformationActivity.this, getSourceString(SrcStringManager.SRC_binding_failure_retry));
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Opens the login record; it starts on its offline layout when there is no network.
     */
    void onClick() {
        // The extra is the string "true" or "false", not a boolean.
        Router.build("com.bradelor.moduleperson.activity.information.LoginRecordActivity")
                .with("status", String.valueOf(NetworkUtil.isNetworkConnected(this)))
                .go(this);
    }

    void OnClickChangePassword(View view) {
        Router.build("com.bradelor.moduleperson.activity.information.modifyPasswordActivity").go(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as a cancelled bind, leaves the rows as they were.
        if (requestCode == REQUEST_BIND && resultCode == RESULT_OK) {
            getBindInformation();
        }
    }
}

/*
 * Screen that shows which email, phone and WeChat accounts are bound to the logged-in user.
 * Loading is a chain: onCreate calls initData, which calls getUserBindInformation to fill
 * mBindInfo from the server; that then runs checkWeChatBindStatus on the UI thread, which ends in
 * updateView. The other private methods each wrap one server call for unbinding email, sending
 * codes, binding or unbinding a phone, or binding or unbinding WeChat. Every request stores its
 * tag in mHttpTag and resets it to 0 in its callback. The click handlers use mBindInfo's init
 * flags to ignore taps until the bind data has arrived.
 */
package com.bradelor.moduleperson.activity.information;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chenenyu.router.annotation.Route;
import com.bradelor.moduleperson.R;
import com.bradelor.moduleperson.R2;
import com.bradelor.moduleperson.base.BaseActivity;
import com.bradelor.moduleperson.pojo.BindInfo;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.base.BaseInfo;
import com.dalvafen.http.pojo.device.DeviceInfo;
import com.dalvafen.http.pojo.share.ShareQRCodeInfo;
import com.dalvafen.http.pojo.user.LoginUserInfo;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.dialog.AlertDialog;
import com.bravora.commonutils.helper.ApplicationHelper;

import java.io.IOException;

@Route("com.bradelor.moduleperson.activity.information.bindAccount")
public class BindAccountActivity extends BaseActivity {

    private static final String INTENT_TOKEN_RESULT = "intent_token_result";

    @BindView(R2.id.email_account_tv)
    TextView mEmailTv;
    @BindView(R2.id.phone_account_tv)
    TextView mPhoneTv;
    @BindView(R2.id.wechat_account_tv)
    TextView mWeChatTv;
    @BindView(R2.id.bind_wechat_ll)
    LinearLayout mBindWeChatLl;

    /**
     * Created lazily by showAlertDialog and reused for every later dialog.
     */
    private AlertDialog mAlertDialog;
    /**
     * A fresh instance starts with both init flags unset; only a successful getUserBindInformation
     * sets them.
     */
    private BindInfo mBindInfo;

    private UserCache mUserCache;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.person_activity_bind_account);
        ButterKnife.bind(this);
        bindBack();

        // initData sends the first request before initView runs; the views are already bound at
        // this point.
        initData();
        initView();
    }

    private void initView() {
        // The WeChat row stays visible only when the login type is 0 and the WeChat app is
        // installed; if either fails, the row is hidden.
        if (UserCache.getInstance().getLoginType() != 0
                || !ApplicationHelper.getInstance().getWXApi().isWXAppInstalled()) {
            mBindWeChatLl.setVisibility(View.GONE);
        }
    }

    private void initData() {
        mBindInfo = new BindInfo();
        mUserCache = UserCache.getInstance();
        getUserBindInformation();
    }

    @OnClick(R2.id.bind_email_ll)
    void onEmailClicked(View view) {
        // Returns early until the email data has loaded, so taps made during loading do nothing.
        if (!mBindInfo.isMailInit()) {
            return;
        }
    }

    @OnClick(R2.id.bind_phone_ll)
    void onPhoneClicked(View view) {


        if (!mBindInfo.isMobileInit()) {
            return;
        }
    }

    @OnClick(R2.id.bind_wechat_ll)
    void onWeChatClicked(View view) {

    }

    private void getUserBindInformation() {
        showLoading();
        // The loading indicator shown here is not dismissed in this callback; the chained
        // checkWeChatBindStatus call dismisses it.
        mHttpTag = OpenAPIManager.getInstance().getUserController().getBindInformation(mUserCache.getAccessToken(), LoginUserInfo.class, new JAResultListener<Integer, LoginUserInfo>() {
            @Override
            public void onResultBack(@NonNull Integer integer, @Nullable LoginUserInfo loginUserInfo, @Nullable IOException e) {
                mHttpTag = 0;
                // Only result code 1 with a body marks mobile and email as loaded; any other
                // result leaves both flags false, so the email and phone clicks keep returning
                // early.
                if (integer == 1 && loginUserInfo != null) {
                    mBindInfo.setMobileInit(true);
                    mBindInfo.setMobile(loginUserInfo.getMobile());

                    mBindInfo.setMailInit(true);
                    mBindInfo.setEmail(loginUserInfo.getEmail());
                }

                // The WeChat check runs on the UI thread whatever the first result was, so
                // updateView is always reached.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        checkWeChatBindStatus();
                    }
                });
            }
        });
    }

    private void checkWeChatBindStatus() {
        showLoading();
        mHttpTag = OpenAPIManager.getInstance().getUserController().getWeChatBindStatus(mUserCache.getAccessToken(), DeviceInfo.class, new JAResultListener<Integer, DeviceInfo>() {
            @Override
            public void onResultBack(@NonNull Integer integer, @Nullable DeviceInfo deviceInfo, @Nullable IOException e) {
                mHttpTag = 0;
                // Dismisses loading, and updateView runs for any result code.
                dismissLoading();
                switch (integer) {
                    case 1:

                        break;
                }
                updateView();
            }
        });
    }

    private void sendVerify4UnbindMail() {
        showLoading();
        mHttpTag = OpenAPIManager.getInstance().getUserController().sendVerify4UnbindMail(mUserCache.getAccessToken(), BaseInfo.class, new JAResultListener<Integer, BaseInfo>() {
            @Override
            public void onResultBack(@NonNull Integer integer, @Nullable BaseInfo baseInfo, @Nullable IOException e) {
                mHttpTag = 0;
                dismissLoading();
                switch (integer) {
                    case 1:

                        break;
                }
            }
        });
    }

    /**
     * str is passed on unchanged, together with the access token.
     */
    private void unbindMail(String str) {
        showLoading();
        mHttpTag = OpenAPIManager.getInstance().getUserController().unbindMail(mUserCache.getAccessToken(), str, BaseInfo.class, new JAResultListener<Integer, BaseInfo>() {
            @Override
            public void onResultBack(@NonNull Integer integer, @Nullable BaseInfo baseInfo, @Nullable IOException e) {
                mHttpTag = 0;
                dismissLoading();
                switch (integer) {
                    case 1:

                        // On success the local email is cleared, so updateView can show the unbind
                        // without reloading from the server.
                        mBindInfo.setEmail(null);
                        updateView();
                        break;
                }
            }
        });
    }

    private void sendVerify4UnbindPhone() {
        showLoading();
        mHttpTag = OpenAPIManager.getInstance().getUserController().sendVerify4UnbindPhone(mUserCache.getAccessToken(), BaseInfo.class, new JAResultListener<Integer, ShareQRCodeInfo>() {
            @Override
            public void onResultBack(@NonNull Integer integer, @Nullable ShareQRCodeInfo shareQRCodeInfo, @Nullable IOException e) {
                mHttpTag = 0;
                dismissLoading();
                switch (integer) {
                    case 1:

                        break;
                }
            }
        });
    }

    private void sendVerify4BindPhone(String mobile) {
        showLoading();
        mHttpTag = OpenAPIManager.getInstance().getUserController().sendVerify4BindPhone(mUserCache.getAccessToken(), mobile, BaseInfo.class, new JAResultListener<Integer, ShareQRCodeInfo>() {
            @Override
            public void onResultBack(@NonNull Integer integer, @Nullable ShareQRCodeInfo shareQRCodeInfo, @Nullable IOException e) {
                mHttpTag = 0;
                dismissLoading();
                switch (integer) {
                    case 1:

                        break;
                }
            }
        });
    }

    /**
     * With bind set to true the phone is bound; with false it is unbound. Only the unbind path
     * clears the local mobile, so after a bind mBindInfo keeps its old value.
     */
    private void phoneOperation(String mobile, String verify, final boolean bind) {
        showLoading();
        mHttpTag = OpenAPIManager.getInstance().getUserController().phoneOperation(mUserCache.getAccessToken(), mobile, verify, bind, BaseInfo.class, new JAResultListener<Integer, BaseInfo>() {
            @Override
            public void onResultBack(@NonNull Integer integer, @Nullable BaseInfo baseInfo, @Nullable IOException e) {
                mHttpTag = 0;
                dismissLoading();
                switch (integer) {
                    case 1:
                        if (!bind) {
                            mBindInfo.setMobile(null);
                        }
                        updateView();
                        break;
                }
            }
        });
    }

    private void bindWeChat() {
        showLoading();
        // Binds using the open id held in UserCache, with the flag set to true.
        mHttpTag = OpenAPIManager.getInstance().getUserController().weChatOperation(mUserCache.getAccessToken(), mUserCache.getWeChatOpenId(), true, BaseInfo.class, new JAResultListener<Integer, BaseInfo>() {
            @Override
            public void onResultBack(@NonNull Integer integer, @Nullable BaseInfo baseInfo, @Nullable IOException e) {
                mHttpTag = 0;
                dismissLoading();
                switch (integer) {
                    case 1:
                        updateView();
                        break;
                }
            }
        });
    }

    private void unbindWechat() {
        // Unbinding passes a null open id and the flag set to false.
        mHttpTag = OpenAPIManager.getInstance().getUserController().weChatOperation(mUserCache.getAccessToken(), null, false, BaseInfo.class, new JAResultListener<Integer, BaseInfo>() {
            @Override
            public void onResultBack(@NonNull Integer integer, @Nullable BaseInfo baseInfo, @Nullable IOException e) {
                mHttpTag = 0;
                switch (integer) {
                    case 1:

                        break;
                }
            }
        });
    }

    /**
     * Shows the dialog through showAlertDialog and then recolours it: cancel takes src_c1 and
     * confirm a transparent black.
     */
    private void showUnbindDialog(String content, AlertDialog.OnAlertDialogClickListener confirmListener) {
        showAlertDialog(content, confirmListener);
        mAlertDialog.cancelBtn.setTextColor(getResources().getColor(R.color.src_c1));
        mAlertDialog.confirmBtn.setTextColor(getResources().getColor(R.color.common_utils_black_20_transparent));
    }

    private void showAlertDialog(String content, AlertDialog.OnAlertDialogClickListener confirmListener) {
        // The first call creates the dialog and shows it. Every call, including later ones that
        // reuse it, attaches the confirmListener passed to it.
        if (mAlertDialog == null) {
            mAlertDialog = new AlertDialog(this);

            mAlertDialog.show();

            mAlertDialog.cancelBtn.setText("取消");
            mAlertDialog.confirmBtn.setText("确定");
        }

        mAlertDialog.setOnAlertDialogClickListener(confirmListener);

        // On reuse, a hidden dialog is shown again; one that is already showing is left as is.
        if (!mAlertDialog.isShowing()) {
            mAlertDialog.show();
        }

        // The content is replaced on every call, including when the dialog is reused.
        mAlertDialog.contentTv.setText(content);
    }

    private void updateView() {

    }
}

/*
 * Lets a signed-in user change the account password with three masked input fields, eye icons that
 * toggle each field's visibility, and a live strength hint under the new-password field. A tap on
 * the title-bar confirm area runs local checks in a fixed order, then sends the old and new
 * password with the cached access token, and handles the reply on the UI thread. On success the
 * cached password is updated, the fields are cleared, and a non-cancelable dialog is shown;
 * dismissing it wipes the cached session and routes to the login activity. The isModifying flag is
 * shared by the click handler and the reply callback, and it blocks a second request while one is
 * pending.
 */
package com.bradelor.moduleperson.activity.information;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.bradelor.moduleperson.R;
import com.bradelor.moduleperson.R2;
import com.bradelor.moduleperson.base.BaseActivity;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.base.BaseInfo;
import com.dalvafen.http.pojo.user.LoginUserInfo;
import com.bravora.commonutils.cache.HabitCache;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.dialog.AlertDialog;
import com.bravora.commonutils.helper.ApplicationHelper;
import com.bravora.commonutils.utils.RegularUtil;
import com.bravora.modulesrc.SrcStringManager;

import java.io.IOException;

/**
 * Registered with the router under this path so other modules can open the screen by name.
 */
@Route("com.bradelor.moduleperson.activity.information.modifyPasswordActivity")
public class ModifyPasswordActivity extends BaseActivity {
    /**
     * Eye icons: SHOW_IMG marks a field whose text is visible, and HIDE_IMG marks one that is
     * masked.
     */
    private static final int SHOW_IMG = R.mipmap.person_icon_eye_show;
    private static final int HIDE_IMG = R.mipmap.person_icon_eye_hidden;

    /**
     * Set just before the request is sent, and cleared when the reply arrives or the activity is
     * destroyed; while it is true, further confirm taps return at once.
     */
    private boolean isModifying;//是否正在修改
    /**
     * Read by showModifyDialog to decide whether dismissing the dialog logs the user out; it is
     * set true only after a successful reply.
     */
    private boolean mSuccess;//是否修改成功

    @BindView(R2.id.old_pwd_tv)
    TextView mOldPwdTv;
    @BindView(R2.id.new_pwd_tv)
    TextView mNewPwdTv;
    @BindView(R2.id.confirm_pwd_tv)
    TextView mConfirmPwdTv;
    @BindView(R2.id.old_pwd_show_iv)
    ImageView mOldPwdIv;
    @BindView(R2.id.new_pwd_show_iv)
    ImageView mNewPwdIv;
    @BindView(R2.id.confirm_pwd_show_iv)
    ImageView mConfirmPwdIv;
    @BindView(R2.id.old_pwd_et)
    EditText mOldPwdEt;
    @BindView(R2.id.new_pwd_et)
    EditText mNewPwdEt;
    @BindView(R2.id.confirm_pwd_et)
    EditText mConfirmPwdEt;
    @BindView(R2.id.common_title_right_fl)
    FrameLayout mConfirmFl;
    @BindView(R2.id.common_title_right_tv)
    TextView mConfirmTv;
    @BindView(R2.id.password_tips_tv)
    TextView passwordTipsTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.person_activity_modify_password);
        // Must follow setContentView so the layout's views exist, and must precede initView, which
        // reads the bound fields.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isModifying = false;
    }

    /**
     * 初始化View
     */
    private void initView() {
        setThemeTitle(getSourceString(SrcStringManager.SRC_userInfo_change_password));
        bindBack();
        //右侧确认
        mConfirmFl.setVisibility(View.VISIBLE);
        mConfirmTv.setText(getSourceString(SrcStringManager.SRC_confirm));
        mOldPwdTv.setText(getSourceString(SrcStringManager.SRC_userInfo_password_original));
        mNewPwdTv.setText(getSourceString(SrcStringManager.SRC_userInfo_password_new));
        mConfirmPwdTv.setText(getSourceString(SrcStringManager.SRC_userInfo_password_determine));

        //初始化各个输入框
        mOldPwdEt.setHint(getSourceString(SrcStringManager.SRC_userInfo_password_original_enter));
        mNewPwdEt.setHint(getSourceString(SrcStringManager.SRC_password_new_input));
        mConfirmPwdEt.setHint(getSourceString(SrcStringManager.SRC_password_again));
        //初始化各个小眼睛
        mOldPwdIv.setImageResource(HIDE_IMG);
        mNewPwdIv.setImageResource(HIDE_IMG);
        mConfirmPwdIv.setImageResource(HIDE_IMG);
        //EditText样式一致
        mOldPwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
        mNewPwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
        mConfirmPwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
        // Only the new-password field drives the strength hint.
        mNewPwdEt.addTextChangedListener(new MyTextWatcher());
    }

    /**
     * 点击小眼睛 加密和解密
     *
     * @param editText
     * @param button
     */
    private void handleClickEye(EditText editText, ImageView button) {
        // The current transformation method serves as the toggle state: plain-text mode switches
        // to masked, and any other mode switches to plain text.
        if (editText.getTransformationMethod() == HideReturnsTransformationMethod.getInstance()) {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            // Puts the cursor back at the end of the text after the mode change.
            editText.setSelection(editText.getText().length());
            button.setImageResource(HIDE_IMG);
        } else {
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            editText.setSelection(editText.getText().length());
            button.setImageResource(SHOW_IMG);
        }

    }


    @OnClick(R2.id.old_pwd_show_iv)
    void onClickOldShow(ImageView ivView) {
        handleClickEye(mOldPwdEt, ivView);
    }

    @OnClick(R2.id.new_pwd_show_iv)
    void onClickNewShow(ImageView ivView) {
        handleClickEye(mNewPwdEt, ivView);
    }

    @OnClick(R2.id.confirm_pwd_show_iv)
    void onClickConfirmShow(ImageView ivView) {
        handleClickEye(mConfirmPwdEt, ivView);
    }

    /**
     * 设置密码
     *
     * @param view
     */
    @OnClick(R2.id.common_title_right_fl)
    void onClickSetPwd(View view) {
        // Ignores taps while a request is still pending.
        if (isModifying) {
            return;
        }
        // The checks below run in this order and stop at the first failure with a single toast.
        // Each string must be 6 to 20 chars and must contain no Chinese characters, no spaces and
        // no chars outside printable ASCII; then new must equal confirm, and old must differ from
        // new. Example: old "abc123" with new "abc12" fails on length before any match check.
        final String oldPwdStr = mOldPwdEt.getText().toString();
        final String newPwdStr = mNewPwdEt.getText().toString();
        String confirmPwdStr = mConfirmPwdEt.getText().toString();

        //长度不合法时，会提示长度不合法
        if (oldPwdStr.length() < 6 || oldPwdStr.length() > 20 ||
                newPwdStr.length() < 6 || newPwdStr.length() > 20 ||
                confirmPwdStr.length() < 6 || confirmPwdStr.length() > 20) {
            Toast.makeText(this, getSourceString(SrcStringManager.SRC_password_format_wrong), Toast.LENGTH_SHORT).show();
            return;
        }

        //中文检查
        if (RegularUtil.isContainChinese(oldPwdStr) ||
                RegularUtil.isContainChinese(newPwdStr) ||
                RegularUtil.isContainChinese(confirmPwdStr)) {
            Toast.makeText(this, getSourceString(SrcStringManager.SRC_cannot_contain_chinese), Toast.LENGTH_SHORT).show();
            return;
        }

        //空格检查
        if (RegularUtil.isContainSpace(oldPwdStr) ||
                RegularUtil.isContainSpace(newPwdStr) ||
                RegularUtil.isContainSpace(confirmPwdStr)) {
            Toast.makeText(this, getSourceString(SrcStringManager.SRC_contain_space), Toast.LENGTH_SHORT).show();
            return;
        }

        //特殊字符检查
        if (isContainSpecialChar(oldPwdStr) ||
                isContainSpecialChar(newPwdStr) ||
                isContainSpecialChar(confirmPwdStr)) {
            Toast.makeText(this, getSourceString(SrcStringManager.SRC_password_cannot_special_characters), Toast.LENGTH_SHORT).show();
            return;
        }

        // This runs only after all three strings are well-formed, so a mismatch is reported only
        // for otherwise valid input.
        if (!newPwdStr.equals(confirmPwdStr)) {
            Toast.makeText(this, getSourceString(SrcStringManager.SRC_password_not_agree), Toast.LENGTH_SHORT).show();
            return;
        }

        if (oldPwdStr.equals(newPwdStr)) {
            Toast.makeText(this, getSourceString(SrcStringManager.SRC_person_password_not_same), Toast.LENGTH_SHORT).show();
            return;
        }

        // Set before the request goes out so a second tap during the network round trip returns
        // early.
        isModifying = true;
        showLoading();
        // The value returned by the request call is kept in mHttpTag, inherited from BaseActivity,
        // and reset to 0 as soon as the reply arrives.
        mHttpTag = OpenAPIManager.getInstance().getUserController().modifyPasswordByOld(UserCache.getInstance().getAccessToken(), oldPwdStr, newPwdStr,
                BaseInfo.class, new JAResultListener<Integer, BaseInfo>() {
                    @Override
                    public void onResultBack(final Integer resultId, final BaseInfo baseInfo, IOException e) {
                        mHttpTag = 0;
                        // The reply is posted to the UI thread before any view, toast or dialog
                        // work is done.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A resultId of 1 means success; any other value sends the reply
                                // body and exception to handleError.
                                if (resultId == 1) {
                                    //修改密码成功
                                    //更新账户密码保存到文件中
                                    UserCache userCache = UserCache.getInstance();
                                    String userName = userCache.getUserName();
                                    // Stores the new password in the user cache; when
                                    // remember-password is on, the saved login entry is refreshed
                                    // with it as well.
                                    userCache.setUserPassword(newPwdStr);

                                    if (userCache.isUserRememberPassword()) {
                                        //缓存更新
                                        OpenAPIManager.getInstance().getUserController().addLoginUser(userName,
                                                newPwdStr, 7, BaseInfo.class, null);
                                    }
                                    //提示密码修改成功
                                    dismissLoading();
                                    // mSuccess must be set before updateUI, because
                                    // showModifyDialog reads it to make the dialog non-cancelable
                                    // and to tie its dismissal to logout.
                                    isModifying = false;
                                    mSuccess = true;
                                    updateUI();

                                } else {
                                    // Clearing the flag re-enables the confirm area so the user
                                    // can correct the input and retry.
                                    isModifying = false;
                                    dismissLoading();
                                    handleError(baseInfo, e);
                                }
                            }
                        });
                    }
                });
    }
    /**
     * 修改注册状态显示的内容
     * @param password
     */
    private void handlePasswordStrong(String password) {
        // The weak text and color are the defaults, which also cover any level other than 1 to 3.
        String tipsStr = getSourceString(SrcStringManager.SRC_weak);
        int textColor = getResources().getColor(R.color.src_c11);
        // Levels 1 and 2 share color src_c11, and level 3 uses src_c46.
        switch(passwordStrong(password)){
            case 1:
                tipsStr = getSourceString(SrcStringManager.SRC_weak);
                textColor = getResources().getColor(R.color.src_c11);
                break;
            case 2:
                tipsStr = getSourceString(SrcStringManager.SRC_centre);
                textColor = getResources().getColor(R.color.src_c11);
                break;
            case 3:
                tipsStr = getSourceString(SrcStringManager.SRC_strong);
                textColor = getResources().getColor(R.color.src_c46);
                break;
        }
        // Only the level word after the heading is colored, because the span starts at
        // headStr.length() and runs to the end. Example: an 8-char heading followed by a 2-char
        // level colors indexes 8 to 10.
        String headStr = getSourceString(SrcStringManager.SRC_Registered_password_strength);
        String passwordStrong = headStr + tipsStr;
        SpannableString ss = new SpannableString(passwordStrong);
        ss.setSpan(new ForegroundColorSpan(textColor),
                headStr.length(), passwordStrong.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        passwordTipsTv.setText(ss);
    }

    /**
     * 匹配规则的正则表达式
     * 1:弱 2：中 3：强
     * @param password
     * @return
     */
    private int passwordStrong(String password) {
        int aant;
        // Side effect: the hint view is shown only once the trimmed new password has at least 6
        // chars; below that it is made invisible but keeps its space.
        if(password.length()>=6){
            passwordTipsTv.setVisibility(View.VISIBLE);
        }else{
            passwordTipsTv.setVisibility(View.INVISIBLE);
        }
        //数字
        if (password.matches("\\d*")) {
            aant=1;
            //全大写字母
        } else if(password.matches("[A-Z]+")){
            aant=1;
            //全小写
        }else if(password.matches("[a-z]+")){
            aant=1;
            //全特殊
        }else if(password.matches("\\W+$")){
            aant=1;
            //字母
        } else if(password.matches("[a-zA-Z]+")){
            aant=2;
            //特殊和数字
        }else if(password.matches("[\\d\\W]*")){
            aant=2;
            //小写和数字
        }else if(password.matches("[a-z0-9]+")){
            aant=2;
            //大写和数字
        }else if(password.matches("[A-Z0-9]+")){
            aant=2;
            //小写和特殊
        }else if(password.matches("[a-z\\W]+")){
            aant=2;
            //大写和特殊
        }else if(password.matches("[A-Z\\W]+")){
            aant=2;
            //不含数字
        }else if(password.matches("\\D*")){
            aant=3;
            //不含特殊
        }else if(password.matches("\\w*")){
            aant=3;
            //全部
        }else if(password.matches("[\\w\\W]*")){
            aant=3;
        }else{
            aant=0;
        }

        return aant;
    }

    /**
     * 登录
     *
     * @param password
     */
    private void reLogin(String password) {
        UserCache userCache = UserCache.getInstance();
        String userName = userCache.getUserName();
        userCache.setUserPassword(password);

        if (userCache.isUserRememberPassword()) {

            //缓存更新
            OpenAPIManager.getInstance().getUserController().addLoginUser(userName,
                    password, 7, BaseInfo.class, null);
        }

        //登录，失败时重试
        login(userName, password, 0);
    }

    /**
     * 自动登录
     *
     * @param userName
     * @param password
     * @param loginTimes
     */
    private void login(final String userName, final String password, final int loginTimes) {
        if (!isModifying) {
            return;
        }
        //重置部分信息
        mSuccess = false;
        mHttpTag = OpenAPIManager.getInstance().getUserController().login(userName, password,
                LoginUserInfo.class, new JAResultListener<Integer, LoginUserInfo>() {
                    @Override
                    public void onResultBack(Integer resultId, final LoginUserInfo loginUserInfo, IOException e) {
                        mHttpTag = 0;
                        if (!isModifying) {
                            return;
                        }

                        if (resultId == 1) {   //会话成功，需要更新会话信息
                            isModifying = false;
                            UserCache cacheInstance = UserCache.getInstance();
                            cacheInstance.setAccessToken(loginUserInfo.getAccess_token());

                            //更新UI
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dismissLoading();
                                    mSuccess = true;
                                    updateUI();
                                }
                            });
                        } else {
                            int times = loginTimes + 1;
                            if (times > 2) {
                                isModifying = false;
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        dismissLoading();
                                        updateUI();
                                    }
                                });
                            } else {
                                login(userName, password, times);
                            }
                        }
                    }
                });
    }

    /**
     * Clearing mNewPwdEt also fires the watcher, which hides the strength hint because the empty
     * string is shorter than 6 chars.
     */
    private void updateUI() {
        //清理输入
        mOldPwdEt.setText("");
        mNewPwdEt.setText("");
        mConfirmPwdEt.setText("");
        showModifyDialog();
    }

    /**
     * 修改密码成功或出错后处理请求详情
     *
     * @param baseInfo
     * @param e
     */
    private void handleError(BaseInfo baseInfo, IOException e) {
        // Starts from the generic failure text and replaces it only in two recognized cases; the
        // exception is examined only when baseInfo is null.
        String errorStr = getSourceString(SrcStringManager.SRC_password_change_failure);

        if (baseInfo != null) {
            if (baseInfo.getError() == 3208) {  //原始密码错误
                errorStr = getSourceString(SrcStringManager.SRC_password_old_error_tips);
            }
        } else if (e != null) {
            // Matching is done on text, so any exception whose toString contains this class name,
            // including an UnknownHostException itself, shows the network alert.
            if (e.toString().contains("UnknownHostException")) {
                errorStr = getSourceString(SrcStringManager.SRC_myDevice_networkAlert);
            }
        }

        //吐司提示错误信息
        Toast.makeText(this, errorStr, Toast.LENGTH_SHORT).show();
    }

    /**
     * 弹出提示弹窗
     */
    private void showModifyDialog() {
        AlertDialog alertDialog = new AlertDialog(this);
        alertDialog.show();

        alertDialog.contentTv.setText(getSourceString(SrcStringManager.SRC_userInfo_password_tips_text_2));
        //隐藏取消按钮
        alertDialog.cancelBtn.setVisibility(View.GONE);
        //设置确认按钮
        alertDialog.confirmBtn.setText(getSourceString(SrcStringManager.SRC_confirm));
        alertDialog.confirmBtn.setTextColor(getResources().getColor(R.color.src_c1));
        // Without mSuccess no dismiss listener is set, so closing the dialog leaves the user on
        // this page with the fields cleared.
        if (mSuccess) {
            alertDialog.setCancelable(false);//禁止取消弹窗
            alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    logout(true);
                    finish();
                }
            });
        }
    }

    /**
     * 退出登录
     *
     * @param needLeavePush 是否需要解绑推送
     */
    private void logout(boolean needLeavePush) {
        UserCache cacheInstance = UserCache.getInstance();
        if (needLeavePush) {
            // The token is read before the cache is cleared below, so the push unbind receives the
            // current token rather than the emptied one.
            String token = cacheInstance.getAccessToken();
            unBindPush(token);
        }

        // Resets every cached session field set here to a signed-out value, then clears the
        // device-list cache and the promo-reminder flag.
        cacheInstance.setUserName("");
        cacheInstance.setExpireIn(0L);
        cacheInstance.setAccessToken("");
        cacheInstance.setUserPassword("");
        cacheInstance.setBindMobile(null);
        cacheInstance.setBindMail(null);
        cacheInstance.setWeChatToken("");
        cacheInstance.setWeChatBindState(-1);
        cacheInstance.setAppStatement(1);
        HabitCache.setDeviceListCache("");
        HabitCache.setNotRemindPromo(false);

        // After the local API is disabled and all open activities are finished, the login route is
        // started with FLAG_ACTIVITY_NEW_TASK so it opens in a new task.
        OpenAPIManager.getInstance().enableLocalAPI(false);
        ApplicationHelper.getInstance().finishAllActivity();
        Router.build("com.dalvafen.modulelogin.activity.UserLoginActivity")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).go(this);
    }

    /**
     * 解绑Push
     *
     * @param token String
     */
    private void unBindPush(String token) {
        ApplicationHelper.PushIntentServiceListener pushListener =
                ApplicationHelper.getPushIntentServiceListener();
        // Unbinding is skipped when no push listener has been registered.
        if (null != pushListener) {
            pushListener.unBindPush(token);
        }
    }

    /**
     * 判断字符串中是否含有特殊字符（非可见ASCII字符）
     *
     * @param str
     * @return
     */
    private boolean isContainSpecialChar(String str) {
        // Returns true at the first char whose code is below 32 or above 126, that is, outside
        // printable ASCII. Example: "abc~" passes because '~' is 126, while "abcé" fails at 233. A
        // space (32) passes here, but the earlier space check rejects it.
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if ((int) c < 32 || (int) c > 126) {
                return true;
            }
        }
        return false;
    }

    /**
     * Recomputes the strength hint after every edit of the new-password field.
     */
    private class MyTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Reads the field instead of the Editable argument and trims it, so leading or
            // trailing spaces count toward neither the 6-char threshold nor the level.
            String str = mNewPwdEt.getText().toString();
            handlePasswordStrong(str.trim());
        }
    }
}

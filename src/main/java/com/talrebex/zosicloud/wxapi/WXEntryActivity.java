/*
 * Handles the result of a WeChat sign-in and turns it into an app login. onCreate shows a loading
 * dialog and hands the launch intent to the WeChat API, which calls back onResp; a success code is
 * exchanged for WeChat tokens through getWXAccessToken, which caches them in UserCache. The
 * handler then either reports success for an account already bound to WeChat, or calls
 * LoginByWeChat to log in with those cached tokens and store the session. Each path ends by
 * dismissing the dialog and finishing, after a three-second delay on success, and onDestroy clears
 * anything still queued.
 */
package com.talrebex.zosicloud.wxapi;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.chenenyu.router.annotation.Route;
import com.talrebex.zosicloud.R;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.user.LoginUserInfo;
import com.dalvafen.modulelogin.event.WXLoginEvent;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.dialog.LoadingDialog;
import com.bravora.commonutils.helper.ApplicationHelper;
import com.bravora.commonutils.helper.CommonConstant;
import com.bravora.modulemain.base.BaseActivity;
import com.bravora.modulesrc.SrcStringManager;

import java.io.IOException;

/**
 * @description 微信回调处理
 */
@Route("com.talrebex.zosicloud.wxapi.WXEntryActivity")
public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    private static final String TAG = "WXEntryActivity";

    /**
     * Created on the main thread while the activity is constructed, so its messages and posted
     * runnables run there; the server callbacks route UI work through it or runOnUiThread,
     * whichever thread they arrive on.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // The tokens are already in UserCache; when isWeChatBinding is true no app login
                // is made here and the listener gets success directly.
                case WECHAT_GET_TOKEN_SUCCESS:
                    if (mUserCache.isWeChatBinding()){
                        // Both success paths wait 3000 ms before calling the listener with 4 and
                        // finishing; onDestroy removes this runnable if the activity goes away
                        // first.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                WXLoginEvent.WXLoginListener wxLoginListener = WXLoginEvent.getInstance().getWXLoginListener();
                                if (wxLoginListener != null) {
                                    wxLoginListener.wxLoginSuccessCallback(CommonConstant.LOGIN_MODE_WECHAT);
                                }
                                mLoadingDialog.dismiss();
                                finish();
                            }
                        },3000);
                    } else {
                        LoginByWeChat();
                    }
                    break;
                case WECHAT_USER_LOGIN_SUCCESS:
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            WXLoginEvent.WXLoginListener wxLoginListener = WXLoginEvent.getInstance().getWXLoginListener();
                            if (wxLoginListener != null) {
                                wxLoginListener.wxLoginSuccessCallback(CommonConstant.LOGIN_MODE_WECHAT);
                            }
                            mLoadingDialog.dismiss();
                            finish();
                        }
                    },3000);
                    break;
                case WECHAT_GET_TOKEN_ERROR:
                case WECHAT_USER_LOGIN_ERROR:
                    if (mLoadingDialog != null) {
                        mLoadingDialog.dismiss();
                    }
                    // The toast appends what, arg1 and obj, e.g. "(0-<error>-<code>)" for a token
                    // failure, where obj is the WeChat code, or "(3-<error>-)" for a login
                    // failure, whose obj is empty.
                    Toast.makeText(WXEntryActivity.this, getSourceString(SrcStringManager.SRC_login_error_wechat_fail) + "("+msg.what+"-"+msg.arg1+"-"+msg.obj +")", Toast.LENGTH_SHORT).show();
                    finish();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Message what values; their numbers show up in the failure toast, so changing them changes
     * the text users see.
     */
    private static final int WECHAT_GET_TOKEN_ERROR = 0;
    private static final int WECHAT_GET_TOKEN_SUCCESS = 1;
    private static final int WECHAT_USER_LOGIN_SUCCESS = 2;
    private static final int WECHAT_USER_LOGIN_ERROR = 3;

    private LoadingDialog mLoadingDialog;

    private static final String OS_TYPE_ANDROID = "1";

    private static final String IOT_CHANNEL_NUM_LV = "2";

    private UserCache mUserCache;
    /**
     * Set on a back press or in onDestroy; both server callbacks check it first and drop their
     * result, so a late reply neither updates UserCache nor touches the finishing screen.
     */
    private boolean isActivityKill;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity_wxentry);
        ButterKnife.bind(this);
        mUserCache = UserCache.getInstance();
        initView();
        initData();
    }

    private void initView() {
        mLoadingDialog = new LoadingDialog(this);
        mLoadingDialog.show();
    }

    private void initData() {
        Log.i(TAG, "initData: ------>");
        // handleIntent parses the launch intent and calls onResp or onReq on this activity with
        // what WeChat returned.
        ApplicationHelper.getInstance().getWXApi().handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Only ERR_OK continues the flow; the listed failure codes close the screen without a
        // toast, and any other code is ignored.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                //获取成功
                getWXAccessToken(((SendAuth.Resp) baseResp).code);//使用返回的code获取微信的Access token等信息
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL://用户取消了登录
            case BaseResp.ErrCode.ERR_AUTH_DENIED://用户拒绝了登录
            case BaseResp.ErrCode.ERR_UNSUPPORT://不支持
            case BaseResp.ErrCode.ERR_COMM://错误
            case BaseResp.ErrCode.ERR_BAN://被封禁
            case BaseResp.ErrCode.ERR_SENT_FAILED://发送失败
                mLoadingDialog.dismiss();
                finish();
                break;
            default:
                break;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Marks the activity as killed before finishing so that pending server callbacks return
        // early; super still handles the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            isActivityKill = true;
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 获取微信Token
     */
    private void getWXAccessToken(final String code) {
        Log.i(TAG, "getWXAccessToken: 获取微信Token");
        OpenAPIManager.getInstance().getUserController().getWeChatInfo(code, LoginUserInfo.class, new JAResultListener<Integer, LoginUserInfo>() {
            @Override
            public void onResultBack(Integer resultCode, LoginUserInfo loginUserInfo, IOException e) {
                if (isActivityKill) {
                    return;
                }
                // resultCode 1 stores the tokens and continues, -2 reports a server error number
                // through the handler, and any other code is shown as a network problem.
                if (resultCode == 1) {
                    // LoginByWeChat later reads the tokens, unionid and openid back from UserCache,
                    // so they must be stored before the success message is sent.
                    mUserCache.setWeChatToken(loginUserInfo.getWechat_open_access_token());
                    mUserCache.setWeChatRefreshToken(loginUserInfo.getWechat_open_refresh_token());
                    mUserCache.setWeChatOpenId(loginUserInfo.getOpenid());
                    mUserCache.setWeChatUnionId(loginUserInfo.getUnionid());
                    mUserCache.setWeChatNickname(loginUserInfo.getNickname());
                    mUserCache.setWeChatHeadUrl(loginUserInfo.getHeadimgurl());
                    mHandler.sendEmptyMessage(WECHAT_GET_TOKEN_SUCCESS);
                } else if (resultCode == -2) {
                    Message msg=Message.obtain();
                    msg.what=WECHAT_GET_TOKEN_ERROR;
                    msg.arg1=loginUserInfo != null ? loginUserInfo.getError() : 0;
                    msg.obj=code;
                    mHandler.sendMessage(msg);
                } else {
                    // Other result codes land here; runOnUiThread moves dialog dismissal, toast
                    // and finish onto the main thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mLoadingDialog != null) {
                                mLoadingDialog.dismiss();
                            }
                            Toast.makeText(WXEntryActivity.this, getSourceString(SrcStringManager.SRC_network_anomalies), Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    });
                }
            }
        });
    }

    /**
     * 通过微信Token登录
     */
    private void LoginByWeChat() {
        // Sends the cached WeChat token, refresh token, unionid and openid; all come from
        // UserCache, so this must run after getWXAccessToken has stored them.
        OpenAPIManager.getInstance().getUserController().loginByOAuth(mUserCache.getWeChatToken(), mUserCache.getWeChatRefreshToken(), mUserCache.getWeChatUnionId(),mUserCache.getWeChatOpenId(), LoginUserInfo.class, new JAResultListener<Integer, LoginUserInfo>() {
            @Override
            public void onResultBack(Integer resultCode, LoginUserInfo loginUserInfo, IOException e) {
                if (isActivityKill) {
                    return;
                }
                if (resultCode == 1) {
                    if (loginUserInfo != null) {
                        mUserCache.setUserName(loginUserInfo.getEsee_user());
                        mUserCache.setAccessToken(loginUserInfo.getAccess_token());
                        mUserCache.setLoginType(UserCache.WECHAT_TYPE_LOGIN);
                        // lastTime is stored in milliseconds, but expireIn is an absolute time in
                        // seconds: expires_in 7200 at a clock of 1,700,000,000 s stores
                        // 1,700,007,200.
                        mUserCache.setLastTime(System.currentTimeMillis());
                        mUserCache.setExpireIn(loginUserInfo.getExpires_in() + (System.currentTimeMillis() / 1000));
                        mHandler.sendEmptyMessage(WECHAT_USER_LOGIN_SUCCESS);
                    } else {
                        // A success code without a body still counts as a login, leaving the
                        // cached session fields as they were.
                        mHandler.sendEmptyMessage(WECHAT_USER_LOGIN_SUCCESS);
                    }
                } else if (resultCode == -2) {
                    Message msg=Message.obtain();
                    msg.what=WECHAT_USER_LOGIN_ERROR;
                    msg.arg1=loginUserInfo != null ? loginUserInfo.getError() : 0;
                    msg.obj="";
                    mHandler.sendMessage(msg);
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mLoadingDialog != null) {
                                mLoadingDialog.dismiss();
                            }
                            Toast.makeText(WXEntryActivity.this, getSourceString(SrcStringManager.SRC_network_anomalies), Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isActivityKill = true;
        // Removing all callbacks and messages cancels the 3000 ms success runnables and any queued
        // results, so finish and the listener are not called from them after destruction.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

}

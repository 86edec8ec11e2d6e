/*
 * Receives the result of a WeChat authorization: it shows a loading dialog and hands the launch
 * intent to the app's WeChat API, which calls back onResp. When the user agrees, the returned code
 * is exchanged for WeChat account data through the user controller, and that data is stored in
 * UserCache. If WeChat is already bound, success is reported after three seconds. Otherwise an
 * OAuth login with the cached tokens runs first and then reports the same delayed success. Network
 * results come back through mHandler or runOnUiThread, and every path ends by closing the screen.
 */
package com.dalvafen.EseeNetProj.wxapi;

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
import com.bravora.modulemain.R;
import com.bravora.modulemain.base.BaseActivity;
import com.bravora.modulesrc.SrcStringManager;

import java.io.IOException;

@Route("com.dalvafen.EseeNetProj.wxapi.WXEntryActivity")
public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {
    private static final String TAG = "WXEntryActivity";

    /**
     * 微信返回的结果错误
     */
    private static final int WECHAT_GET_TOKEN_ERROR = 0;

    /**
     * 微信返回的结果成功
     */
    private static final int WECHAT_GET_TOKEN_SUCCESS = 1;

    /**
     * 微信登录成功
     */
    private static final int WECHAT_USER_LOGIN_SUCCESS = 2;

    /**
     * 微信登录错误
     */
    private static final int WECHAT_USER_LOGIN_ERROR = 3;

    private static final String OS_TYPE_ANDROID = "1";
    private static final String IOT_CHANNEL_NUM_LV = "2";


    private UserCache mUserCache;
    private LoadingDialog mLoadingDialog;

    /**
     * 是否销毁页面
     */
    private boolean isActivityKill;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                //微信token请求成功
                case WECHAT_GET_TOKEN_SUCCESS:
                    //已绑定微信则直接回调登录成功,否则进行微信授权登录
                    if (mUserCache.isWeChatBinding()) {
                        // After a 3000 ms delay, passes 4 to the registered login listener, then
                        // dismisses the dialog and closes. The same block is used after an OAuth
                        // login.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                WXLoginEvent.WXLoginListener loginListener = WXLoginEvent.getInstance().getWXLoginListener();
                                if (loginListener != null) {
                                    loginListener.wxLoginSuccessCallback(CommonConstant.LOGIN_MODE_WECHAT);
                                }
                                mLoadingDialog.dismiss();
                                finish();
                            }
                        }, 3000);
                    } else {
                        //进行微信授权登录
                        LoginByWeChat();
                    }

                    break;
                case WECHAT_USER_LOGIN_SUCCESS:
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            WXLoginEvent.WXLoginListener loginListener = WXLoginEvent.getInstance().getWXLoginListener();
                            if (loginListener != null) {
                                loginListener.wxLoginSuccessCallback(CommonConstant.LOGIN_MODE_WECHAT);
                            }
                            mLoadingDialog.dismiss();
                            finish();
                        }
                    }, 3000);
                    break;
                case WECHAT_GET_TOKEN_ERROR:
                case WECHAT_USER_LOGIN_ERROR:
                    if (mLoadingDialog != null) {
                        mLoadingDialog.dismiss();
                    }
                    // The bracket shows the step, the server error and the auth code. For example,
                    // a token error 5 for code "abc" gives "(0-5-abc)", and a login error 5 gives
                    // "(3-5-)" because its obj is an empty string.
                    Toast.makeText(WXEntryActivity.this, getSourceString(SrcStringManager.SRC_login_error_wechat_fail) + "(" + msg.what + "-" + msg.arg1 + "-" + msg.obj + ")", Toast.LENGTH_SHORT).show();
                    finish();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity_wxentry);
        ButterKnife.bind(this);
        mUserCache = UserCache.getInstance();
        initView();
        // The view is set up before the data, so the dialog already exists when handleIntent leads
        // to onResp, which dismisses it.
        initData();
    }

    private void initView() {
        // 显示加载框
        mLoadingDialog = new LoadingDialog(this);
        mLoadingDialog.show();
    }

    private void initData() {
        Log.i(TAG, "initData: ------>");
        // Dispatches the WeChat result carried by the intent to onReq or onResp on this object.
        ApplicationHelper.getInstance().getWXApi().handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Each listed failure dismisses the dialog and closes without a toast. Any other code
        // falls to default and leaves the dialog showing.
        switch (baseResp.errCode) {
            //用户拒绝授权
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
            //用户取消
            case BaseResp.ErrCode.ERR_USER_CANCEL:
            case BaseResp.ErrCode.ERR_UNSUPPORT:
            case BaseResp.ErrCode.ERR_SENT_FAILED:
            case BaseResp.ErrCode.ERR_COMM:
            case BaseResp.ErrCode.ERR_BAN:
                mLoadingDialog.dismiss();
                finish();
                break;
            //用户同意
            case BaseResp.ErrCode.ERR_OK:
                // An OK response is taken to be an auth response. Its code is exchanged on the
                // server for the user's WeChat data.
                SendAuth.Resp resp = (SendAuth.Resp) baseResp;
                getWXAccessToken(resp.code);
                break;
            default:
                break;
        }
    }

    /**
     * 获取微信Token
     *
     * @param code 请求码
     */
    private void getWXAccessToken(final String code) {
        Log.i(TAG, "getWXAccessToken: 获取微信Token");
        OpenAPIManager.getInstance().getUserController().getWeChatInfo(
                code, LoginUserInfo.class, new JAResultListener<Integer, LoginUserInfo>() {
                    @Override
                    public void onResultBack(Integer result, LoginUserInfo info, IOException e) {
                        if (isActivityKill) {
                            return;
                        }
                        // A result of 1 is success. A result of -2 carries server error details in
                        // info. Any other value is shown as a network problem.
                        if (result == 1) {
                            //保存数据
                            mUserCache.setWeChatToken(info.getWechat_open_access_token());
                            mUserCache.setWeChatRefreshToken(info.getWechat_open_refresh_token());
                            mUserCache.setWeChatOpenId(info.getOpenid());
                            mUserCache.setWeChatUnionId(info.getUnionid());
                            mUserCache.setWeChatNickname(info.getNickname());
                            mUserCache.setWeChatHeadUrl(info.getHeadimgurl());
                            mHandler.sendEmptyMessage(WECHAT_GET_TOKEN_SUCCESS);
                        } else if (result == -2) {
                            // The error is always reported, with the server error code when info
                            // is present.
                            Message message = Message.obtain();
                            message.what = WECHAT_GET_TOKEN_ERROR;
                            message.arg1 = info != null ? info.getError() : 0;
                            // The auth code goes into obj so that it appears in the failure
                            // toast.
                            message.obj = code;
                            mHandler.sendMessage(message);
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

    /**
     * 微信登录第三方授权登录
     */
    private void LoginByWeChat() {
        OpenAPIManager.getInstance().getUserController().loginByOAuth(
                mUserCache.getWeChatToken(), mUserCache.getWeChatRefreshToken()
                , mUserCache.getWeChatUnionId(), mUserCache.getWeChatOpenId(),
                LoginUserInfo.class, new JAResultListener<Integer, LoginUserInfo>() {
                    @Override
                    public void onResultBack(Integer code, LoginUserInfo info, IOException e) {
                        if (isActivityKill) {
                            return;
                        }
                        if (code == 1) {
                            //保存数据
                            if (info != null) {
                                mUserCache.setUserName(info.getEsee_user());
                                mUserCache.setAccessToken(info.getAccess_token());
                                mUserCache.setLoginType(UserCache.WECHAT_TYPE_LOGIN);
                                mUserCache.setLastTime(System.currentTimeMillis());
                                // The expiry is stored in seconds, as now plus the lifetime. For
                                // example, expires_in 7200 at 1,000,000 seconds gives 1,007,200.
                                mUserCache.setExpireIn(info.getExpires_in() + System.currentTimeMillis() / 1000);
                                mHandler.sendEmptyMessage(WECHAT_USER_LOGIN_SUCCESS);
                            } else {
                                mHandler.sendEmptyMessage(WECHAT_USER_LOGIN_SUCCESS);
                            }
                        } else if (code == -2) {
                            Message message = Message.obtain();
                            message.what = WECHAT_USER_LOGIN_ERROR;
                            message.arg1 = info != null ? info.getError() : 0;
                            // An empty obj makes the toast end in "-)", since no auth code
                            // applies at this step.
                            message.obj = "";
                            mHandler.sendMessage(message);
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
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // The flag is set before finish so that network results still pending are ignored. The
            // key event is still passed on to super.
            isActivityKill = true;
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isActivityKill = true;

        if (mHandler != null) {
            // Drops the pending three-second success runnables and any queued messages, so none of
            // them run after the activity is destroyed.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }

        // Dismisses a dialog that is still showing, for example after a back press during a
        // request, so it is not left attached to a finished activity.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }
}

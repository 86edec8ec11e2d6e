/*
 * Runs a web-based third-party sign-in. init shows a loading dialog and requests a login URL from
 * the user controller, and showWebView loads that URL with a JavaScript bridge. After each page
 * finishes, the page HTML is handed to InJavaScriptLocalObj, and the text inside its pre elements
 * is parsed by login as LoginUserInfo and stored in UserCache. Results from the network callback
 * and from the bridge thread reach the main thread as mHandler messages WHAT_ERROR, WHAT_FAILURE
 * or WHAT_SUCCESS, and each of these ends by finishing the activity.
 */
package com.dalvafen.modulelogin.activity;

import android.content.DialogInterface;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chenenyu.router.annotation.Route;
import com.talrebex.zosicloud.R;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.api.VRCamOpenApi;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.user.LoginUserInfo;
import com.dalvafen.modulelogin.base.activity.BaseActivity;
import com.dalvafen.modulelogin.event.WXLoginEvent;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.dialog.LoadingDialog;
import com.bravora.commonutils.utils.JAGson;
import com.bravora.commonutils.utils.PhoneUtil;
import com.bravora.commonutils.utils.ServerErrorCodeToString;
import com.bravora.commonutils.weight.JAToast;
import com.bravora.modulesrc.SrcStringManager;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@Route("com.dalvafen.modulelogin.activity.ThirdLoginActivity")
public class ThirdLoginActivity extends BaseActivity{
    private static final String TAG = "ThirdLoginActivity";
    /**
     * Message codes for mHandler; WHAT_ERROR carries the server error code in msg.obj, while the
     * other two carry nothing.
     */
    private static final int WHAT_ERROR = 0;
    private static final int WHAT_FAILURE = 1;
    private static final int WHAT_SUCCESS = 2;

    @BindView(R.id.web_view)
    WebView mWebView;

    /**
     * Shown from init until the first page finishes loading; while the dismiss listener set in
     * init is in place, dismissing it closes the activity.
     */
    private LoadingDialog mLoadingDialog;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.dalvafen.modulelogin.R.layout.login_activity_third_login);
        // Binding must come after setContentView because the generated binding searches the
        // window's decor view for web_view.
        ButterKnife.bind(this);
        init();
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // Replaces the current page with empty HTML and drops the back-forward list before the
            // WebView is destroyed.
            mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebView.clearHistory();
            mWebView.destroy();
        }
        super.onDestroy();
    }

    private void init() {
        mLoadingDialog = new LoadingDialog(this);
        mLoadingDialog.show();
        // Until onPageFinished replaces it, this listener turns any dismissal of the loading
        // dialog into finishing the activity.
        mLoadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                finish();
            }
        });
        String model = PhoneUtil.getModel();
        OpenAPIManager.getInstance().getUserController().
                getCognitoUrl(VRCamOpenApi.APP_BUNDLE, model,
                        LoginUserInfo.class, new JAResultListener<Integer, LoginUserInfo>() {
                    @Override
                    public void onResultBack(Integer code, LoginUserInfo loginUserInfo, IOException e) {
                        // The result can arrive after the activity started finishing; in that case
                        // it is ignored.
                        if (isFinishing()) {
                            return;
                        }
                        // 1: success, -2: server returned an error code
                        if (code == 1) {
                            // A success with an empty point_url loads nothing and leaves the
                            // loading dialog showing.
                            if (!TextUtils.isEmpty(loginUserInfo.getPoint_url())) {
                                // WebView calls must happen on the main thread, so the setup is
                                // posted there rather than run inside the result callback.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showWebView(loginUserInfo.getPoint_url());
                                    }
                                });
                            }
                        } else if (code == -2) {
                            // The server error code from getError travels in msg.obj and is
                            // unboxed back to int in handleMessage; every other code, including a
                            // failed request, becomes WHAT_FAILURE.
                            Message msg = new Message();
                            msg.obj = loginUserInfo.getError();
                            msg.what = WHAT_ERROR;
                            mHandler.sendMessage(msg);
                        } else {
                            mHandler.sendEmptyMessage(WHAT_FAILURE);
                        }
                    }
                });
    }

    private void showWebView(String loginUrl) {
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // The name java_obj must match the name the script injected in onPageFinished calls.
        mWebView.addJavascriptInterface(new InJavaScriptLocalObj(), "java_obj");
        String newUserAgent = mWebView.getSettings().getUserAgentString();
        // Removes the "; wv" token from the default user agent before any page is loaded, so
        // requests are sent without it.
        newUserAgent = newUserAgent.replace("; wv", "");
        mWebView.getSettings().setUserAgentString(newUserAgent);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A URL that does not start with http is consumed by returning true, so the
                // WebView never navigates to it.
                if (!url.startsWith("http") && !url.startsWith("https")) {
                    return true;
                }

                // Below Android O the URL is loaded explicitly into the same view and reported as
                // handled; from O on, returning false lets the WebView load it itself.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    view.loadUrl(url);
                    return true;
                } else {
                    return false;
                }
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs after every finished page, not only the first, and passes the whole
                // document's outerHTML to getSource; pages without pre content are ignored there.
                view.loadUrl("javascript:window.java_obj.getSource(document.documentElement.outerHTML);void(0)");
                super.onPageFinished(view, url);
                // The finishing listener from init is swapped for a no-op before dismissing, so
                // hiding the dialog once the page is visible keeps the activity open; reversing
                // these two steps would close the activity on the first page load.
                mLoadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                    }
                });
                mLoadingDialog.dismiss();
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler,
                                           SslError sslError) {
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.loadUrl(loginUrl);
    }

    /**
     * Runs on the JavaScript bridge thread with the concatenated pre text; any exception while
     * parsing or storing is logged and becomes WHAT_FAILURE, and UserCache values set before the
     * throw stay set.
     */
    private void login(String userJson) {
        try {
            LoginUserInfo loginUserInfo = JAGson.getInstance().fromJson(userJson, LoginUserInfo.class);
            UserCache.getInstance().setLoginType(UserCache.COGNITO_TYPE_LOGIN);
            UserCache.getInstance().setAccessToken(loginUserInfo.getAccess_token());
            UserCache.getInstance().setUserName(loginUserInfo.getEmail());
            UserCache.getInstance().setLastTime(System.currentTimeMillis());
            // Expiry is stored as an absolute time in seconds: with expire_in 3600 at
            // currentTimeMillis 5,000,000, the stored value is 5,000 + 3,600 = 8,600.
            UserCache.getInstance().setExpireIn(loginUserInfo.getExpire_in() + System.currentTimeMillis() / 1000);
            mHandler.sendEmptyMessage(WHAT_SUCCESS);
        } catch (Exception e) {
            Log.i(TAG, "onGetSource: ------->" + e.toString());
            mHandler.sendEmptyMessage(WHAT_FAILURE);
        }
    }

    /**
     * Created during field initialisation on the main thread with the no-argument constructor, so
     * messages sent from the network callback or the bridge thread are handled on the main looper.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case WHAT_ERROR:
                    // msg.obj holds the boxed code from getError, so this cast unboxes it.
                    int error = (int) msg.obj;
                    JAToast.show(ThirdLoginActivity.this, ServerErrorCodeToString.
                            getBackString(ThirdLoginActivity.this, error));
                    finish();
                    break;
                case WHAT_FAILURE:
                    JAToast.show(ThirdLoginActivity.this,
                            getSourceString(SrcStringManager.SRC_addDevice_network_failure));
                    finish();
                    break;
                case WHAT_SUCCESS:
                    // Waits 3000 ms before notifying the WXLoginEvent listener with the value 5
                    // and finishing; the listener is looked up only when the delay ends.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            WXLoginEvent.WXLoginListener loginListener = WXLoginEvent.getInstance().getWXLoginListener();
                            if (loginListener != null) {
                                loginListener.wxLoginSuccessCallback(5);
                            }
                            finish();
                        }
                    }, 3000);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();

    }

    /**
     * Exposed to page JavaScript as java_obj; only methods annotated with JavascriptInterface are
     * callable from the page, and they run on a WebView background thread, not the main thread.
     */
    public final class InJavaScriptLocalObj {
        @JavascriptInterface
        public void getSource(String html) {
            Log.d(TAG, "getSource: ---->" + html.length());
            // Joins the text of every pre element in document order, so
            // "<pre>{\"a\":</pre><pre>1}</pre>" yields {"a":1}; without DOTALL the dot stops at
            // line breaks, so pre content spanning lines does not match.
            Pattern pattern = Pattern.compile("<pre.*?>(.*?)</pre>");
            Matcher matcher = pattern.matcher(html);
            StringBuffer stringBuffer = new StringBuffer();
            while (matcher.find()) {
                stringBuffer.append(matcher.group(1));
            }
            Log.e(TAG, "onGetSource:" + stringBuffer.length());
            String userString = stringBuffer.toString();
            // With no pre text, login is not attempted and the page stays visible; otherwise
            // hiding the view is posted to the main thread while login continues on this thread.
            if (!TextUtils.isEmpty(userString)) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mWebView.setVisibility(View.INVISIBLE);
                    }
                });
                login(userString);
            }
        }
    }
}

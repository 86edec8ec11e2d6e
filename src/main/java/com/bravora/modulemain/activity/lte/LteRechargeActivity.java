/*
 * Hosts the LTE recharge web store in a WebView and connects its payment requests to Alipay and
 * WeChat Pay. initView builds the store URL from the access token, app bundle, language and app
 * version, plus ICCID, eseeid and name when a device uid was passed, then loads it. Page script
 * calls the androidNative bridge, which fetches a signed order from the cloud API, runs the
 * payment SDK on the cached thread pool, and answers the page with orderPaycall or payment_failed
 * through loadUrl on the main-thread Handler. WeChat outcomes arrive through the
 * WeChatPayResultEvent callback or, failing that, a server order query on resume. mPaySuccess
 * gathers success from every path and is returned to the caller on exit.
 */
package com.bravora.modulemain.activity.lte;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.text.TextUtilsCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.chenenyu.router.annotation.Route;
import com.bradelor.moduleperson.base.BaseActivity;
import com.bradelor.moduleperson.base.LogThreadPoolExecutor;
import com.bradelor.moduleperson.event.WeChatPayResultEvent;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.api.VRCamOpenApi;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.cloud.CloudResultStatusInfo;
import com.dalvafen.http.pojo.cloud.CloudWeChatInfo;
import com.dalvafen.http.pojo.cloud.CloudWeChatResultInfo;
import com.dalvafen.http.utils.LanguageUtil;
import com.dalvafen.modulelist.absInterface.LTEAPI;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.dialog.AlertDialog;
import com.bravora.commonutils.dialog.CommonTipDialog;
import com.bravora.commonutils.helper.ApplicationHelper;
import com.bravora.commonutils.odm.ODMUtil;
import com.bravora.commonutils.odm.round2.JACloudStore;
import com.bravora.commonutils.utils.AppVersionUtil;
import com.bravora.commonutils.utils.JAGson;
import com.bravora.commonutils.utils.NetworkUtil;
import com.bravora.commonutils.utils.PermissionUtil;
import com.bravora.commonutils.utils.ServerErrorCodeToString;
import com.bravora.commonutils.utils.StatusBarUtils;
import com.bravora.commonutils.weight.HorizontalProgressBar;
import com.bravora.commonutils.weight.JAToast;
import com.bravora.modulemain.R;
import com.bravora.modulemain.R2;
import com.bravora.modulesrc.SrcStringManager;

import java.io.IOException;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.TimeUnit;

/**
 * Routed by the fully qualified class name; a caller may pass a "uid_key" extra to recharge one
 * device and reads BUNDLE_RECHARGE_RESULT from the result intent.
 */
@Route(value = "com.bravora.modulemain.activity.lte.LteRechargeActivity")
public class LteRechargeActivity extends BaseActivity implements WeChatPayResultEvent.OnWeChatPayResultListener {


    /**
     * Result extra key holding the boolean mPaySuccess, set with RESULT_OK when the screen closes
     * by back key, the close button or an iosnavgoback link.
     */
    public static final String BUNDLE_RECHARGE_RESULT = "bundle_recharge_result";

    private static final String TAG = "LteRechargeActivity";
    /**
     * Appended to the API host name so the page path becomes host + "/iotshopapp/index.html".
     */
    private static final String HOST_SUFFIX = "/iotshopapp/";

    @BindView(R2.id.back_fl)
    FrameLayout mBackFl;
    @BindView(R2.id.back)
    ImageView mBack;
    @BindView(R2.id.webView)
    WebView mWebView;
    @BindView(R2.id.pb)
    HorizontalProgressBar mProgressBar;
    @BindView(R2.id.reload_tv)
    TextView mReloadTv;
    @BindView(R2.id.wv_error_ll)
    LinearLayout mWebViewErrorLl;
    @BindView(R2.id.error_tv)
    TextView mErrorTv;
    @BindView(R2.id.layout_load)
    LinearLayout mLayoutLoad;
    @BindView(R2.id.progress)
    ProgressBar mProgress;

    private AlertDialog mAlertDialog;
    private Handler mHandler;
    /**
     * Set by the SSL and network error callbacks, reset in onPageStarted, and read in
     * onPageFinished, which fires after those callbacks, so the error page stays visible instead
     * of the WebView.
     */
    private boolean isError = false;
    /**
     * Runs the blocking payment SDK calls off the main thread; created in initData and shut down
     * in onDestroy.
     */
    private ExecutorService mCachedThreadPool;
    /**
     * Order being paid with WeChat, set before the sign request; together with mWeChatPaying it
     * makes onResume query the server, and it is cleared on sign failure, on the SDK result and
     * after that query.
     */
    private String mWechatOrderId;
    /**
     * True only from the moment the WeChat pay task is submitted until the SDK result arrives or
     * onResume schedules verification, so a result is reported once.
     */
    private boolean mWeChatPaying;
    /**
     * Signed WeChat order held between the sign response and the permission grant so evocateWeChat
     * can still run from onRequestPermissionsResult.
     */
    private CloudWeChatInfo mCloudWeChatInfo;
    private CommonTipDialog mPhoneDialog;
    private boolean mPaySuccess; // flag of whether payment is successful
    private DeviceWrapper mDeviceWrapper; // Current device, null when no uid is passed

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity_lte_recharge);
        // Views must be bound first because initView and the web callbacks use the bound fields.
        ButterKnife.bind(this);
        initODMActionBar();
        // initData runs before initView because the URL built there needs mDeviceWrapper.
        initData();
        initView();
    }

    /**
     * Tints the status bar with the head background of the ODM LTE store JSON. A missing "#" is
     * prefixed, so "ff8800" becomes "#ff8800"; the color is applied only when it differs from
     * themeColorId, and a string Color.parseColor rejects is caught, leaving the bar unchanged.
     */
    private void initODMActionBar() {
        if (!StatusBarUtils.isStatusBarEnable(this)) {
            return;
        }
        // Status bar color from the ODM LTE store config
        String storeStr = ODMUtil.getJaLteStoreStr();
        if (!TextUtils.isEmpty(storeStr)) {
            JACloudStore ljaLteStore = JAGson.getInstance().fromJson(storeStr, JACloudStore.class);
            if (ljaLteStore != null && !TextUtils.isEmpty(ljaLteStore.getHead_Bg())) {
                String colorStr = ljaLteStore.getHead_Bg();
                if (TextUtils.isEmpty(colorStr)) {
                    return;
                }
                if (!colorStr.startsWith("#")) {
                    colorStr = "#" + colorStr;
                }
                try {
                    int color = Color.parseColor(colorStr);
                    if (color != themeColorId) {
                        StatusBarUtils.setRootViewFitsSystemWindows(this, true);
                        StatusBarUtils.setTranslucentStatus(this);
                        StatusBarUtils.setStatusBarColor(this, color);
                        StatusBarUtils.setStatusBarDarkTheme(this, true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void initData() {
        mHandler = new Handler();
        // Core size 0 with a SynchronousQueue means each task is handed straight to an idle thread
        // or a new one, up to 250; idle threads end after 30 seconds.
        mCachedThreadPool = new LogThreadPoolExecutor(0, 250,
                30L, TimeUnit.SECONDS,
                new SynchronousQueue<Runnable>());
        // Registration lets onWeChatPayResult receive results when the WeChat app returns.
        WeChatPayResultEvent.getInstance().setmOnWeChatPayResultListener(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Without this extra mDeviceWrapper stays null and the store opens without device
            // parameters.
            String uidKey = bundle.getString("uid_key");
            if (uidKey != null) {
                mDeviceWrapper = DeviceListManager.getDefault().findDevice(uidKey);
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initView() {
        final int layoutDirectionFromLocale = TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault());
        // 1 is the RTL value from TextUtilsCompat, so the back arrow is turned around to point the
        // other way.
        if (1 == layoutDirectionFromLocale) {
            mBack.setRotation(180f);
            mBackFl.setRotation(180f);
        }

        WebSettings webSettings = mWebView.getSettings();
        // Enable JS
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBlockNetworkImage(false);
        // Scale page to screen
        webSettings.setUseWideViewPort(true);
        // Zoom out to fit the content to the screen width
        webSettings.setLoadWithOverviewMode(true);
        // Fixed text zoom, ignoring the system font size
        webSettings.setTextZoom(100);
        // Lets page script open windows, for example through window.open, without a user gesture.
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // WebView allows mixed content (HTTP sources in an HTTPS page) only in compatibility mode
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode( WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Expose native methods to JS
        mWebView.addJavascriptInterface(new JSBridge(), "androidNative");

        // disabled cache
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote DevTools debugging is turned on only when the app is built debuggable.
            WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }

        mWebView.setWebViewClient(new MyWebViewClient());
        mWebView.setWebChromeClient(new MyWebChromeClient());

        // Store page URL
        StringBuilder url = new StringBuilder();
        // Example result: host +
        // "/iotshopapp/index.html#/?access_token=...&app_bundle=...&goods_language=...&version_number=...&isIOS=false";
        // everything after "#" is a fragment, so these values are read by page script, not sent to
        // the server in the request.
        url.append(VRCamOpenApi.getHostName())
                .append(HOST_SUFFIX)
                .append("index.html#/")
                .append("?access_token=")
                .append(UserCache.getInstance().getAccessToken())
                .append("&app_bundle=")
                .append(VRCamOpenApi.REAL_APP_BUNDLE)
                // Store language
                .append("&goods_language=")
                .append(LanguageUtil.getCloudLanguage())
                // Version num
                .append("&version_number=")
                .append(AppVersionUtil.getAppVersionName(this))
                .append("&isIOS=false");

        // Recharge for a specific device needs its iccid
        if (mDeviceWrapper != null) {
            // ICCID and eseeid are appended as they are, while the nickname goes through
            // Uri.encode because it can hold spaces, "&" or non-ASCII text.
            LTEAPI LTEAPI = mDeviceWrapper.getLTE();
            url.append("&iccid=")
                    .append(LTEAPI.getICCID())
                    .append("&eseeid=")
                    .append(mDeviceWrapper.getInfo().getEseeid())
                    .append("&device_name=")
                    .append(Uri.encode(mDeviceWrapper.getInfo().getNickname()));
        }
        String finalUrl = url.toString();
        mWebView.loadUrl(finalUrl);

        // The reload button on the error page reloads the current WebView URL through onReload.
        mReloadTv.setText(getSourceString(SrcStringManager.SRC_me_cloudStore_reload));
        mReloadTv.setBackground(getResources().getDrawable(com.bradelor.moduleperson.R.drawable.person_shape_gradient));
        mReloadTv.setTextColor(getResources().getColor(com.bradelor.moduleperson.R.color.src_white));

        ((TextView) findViewById(com.bravora.commonutils.R.id.common_title_tv)).setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After returning from the WeChat app this waits 1.5 seconds so a pending
        // onWeChatPayResult can run first; if it does, mWechatOrderId is null and verifyWeChatPay
        // only dismisses the loading view, otherwise the server is queried.
        if (mHandler != null && !TextUtils.isEmpty(mWechatOrderId) && mWeChatPaying) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Cleared before verifying so a second resume does not start another query.
                    mWeChatPaying = false;
                    verifyWeChatPay();
                }
            }, 1500);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the shared event from calling back into this destroyed screen.
        WeChatPayResultEvent.getInstance().setmOnWeChatPayResultListener(null);
        if (mHandler != null) {
            // Drops pending delayed runnables such as payment reporting and resume verification.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }

        if (mCachedThreadPool != null) {
            // Tasks already running may finish; they check mHandler and isDestroyed before
            // posting, and mHandler is already null by now.
            mCachedThreadPool.shutdown();
            mCachedThreadPool = null;
        }

        if (mWebView != null) {
            // Load blank content before destroying
            mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            // clear historical jump record
            mWebView.clearHistory();
            mWebView.clearCache(true);
            mWebView.removeAllViews();
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.destroy();
            mWebView = null;
        }

        // The sync manager instance is created before using CookieManager, as older platform
        // versions require; all cookies, including the store session, are removed.
        CookieSyncManager.createInstance(this);
        CookieManager.getInstance().removeAllCookie();

        if (mAlertDialog != null) {
            if (mAlertDialog.isShowing()) {
                mAlertDialog.dismiss();
            }
            mAlertDialog = null;
        }

        if (mPhoneDialog != null) {
            if (mPhoneDialog.isShowing()) {
                mPhoneDialog.dismiss();
            }
            mPhoneDialog = null;
        }

    }

    @Override
    public void onBackPressed() {
        // When leaving, tell the previous page if payment was successful or not
        setResultCallback();
        super.onBackPressed();
    }

    private void setResultCallback() {
        // Called before every exit path so the caller always gets RESULT_OK with the current
        // mPaySuccess.
        Intent intent = new Intent();
        intent.putExtra(BUNDLE_RECHARGE_RESULT, mPaySuccess);
        setResult(RESULT_OK, intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 105 is handled; a grant continues to WeChat only while the sign
        // response and order id are still held, otherwise the explanation dialog is shown.
        if (0 < grantResults.length) {
            if (requestCode == 105) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED && !TextUtils.isEmpty(mWechatOrderId) && mCloudWeChatInfo != null) {
                    showLoading();
                    evocateWeChat();
                } else {
                    showReadPhoneStateDialog();
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode,  KeyEvent event) {
        // Back key navigates the WebView history first
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R2.id.back, R2.id.back_fl})
    public void onClick() {
        setResultCallback();
        finish();
    }

    @OnClick(R2.id.reload_tv)
    public void onReload() {
        mWebView.reload();
    }


    /**
     * Animates the loading indicator from 1 to 80 in 80 steps of 80 ms, about 6.4 seconds; started
     * by each onPageStarted, so a reload runs a new pass.
     */
    public  void initProgress() {
        new Thread() {
            @Override
            public void run() {
                for (int i = 1; i <= 80; i++) {
                    try {
                        Thread.sleep(80);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    mProgress.setProgress(i);
                }
            }
        }.start();
    }

    /**
     * Native entry points for the store page; the page can show or hide native loading, start
     * Alipay or WeChat Pay for an order id, mark success and ask for ODM data.
     */
    private class JSBridge {
        @JavascriptInterface
        public void nativeShowLoading() {
            showLoading();
        }

        @JavascriptInterface
        public void nativeDismissLoading() {
            dismissLoading();
        }

        @JavascriptInterface
        public void evocateAliPay( String orderId) {
            // Without an app handling the alipays scheme the page is told through
            // withoutAlipay(orderId) instead of requesting a sign.
            if (isAlipayInstalled()) {
                showLoading();
                requestAlipay(orderId);
            } else if (mHandler != null && !isDestroyed()) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The order id goes through toJsString so it enters the script as a quoted
                        // string literal.
                        mWebView.loadUrl("javascript:withoutAlipay(" + toJsString(orderId) + ")");
                        dismissLoading();
                    }
                });
            }
        }

        @JavascriptInterface
        public void evocateWeChatPay( String orderId) {
            // Uses the shared IWXAPI from ApplicationHelper to check for the WeChat app; without
            // it only a toast is shown and no order is requested.
            if (!ApplicationHelper.getInstance().getWXApi().isWXAppInstalled()) {

                dismissLoading();
                JAToast.show(LteRechargeActivity.this, SrcStringManager.SRC_install_Wechat);
            } else {
                showLoading();
                requestWeChatPay(orderId);
            }
        }

        @JavascriptInterface
        public void nativePaySuccess() {
            // Lets the page report success on its own so the result intent carries it even when
            // the native pay paths did not set it.
            mPaySuccess = true;
        }

        @JavascriptInterface
        public void getODMData() {
            if (mHandler != null && !isDestroyed()) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        String storeStr = ODMUtil.getJaLteStoreStr();
                        // The ODM string is inserted unquoted, so the page receives it as a JSON
                        // object literal rather than a string.
                        mWebView.loadUrl("javascript:getODM(" + storeStr + ")");
                    }
                });
            }
        }
    }

    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged( WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // At 100 the top bar hides; any lower value shows it again and sets its value, so a
            // new navigation brings it back.
            if (newProgress == 100) {
                mProgressBar.setVisibility(View.GONE);
            } else {
                if (mProgressBar.getVisibility() == View.GONE) {
                    mProgressBar.setVisibility(View.VISIBLE);
                }
                mProgressBar.setProgressValue(newProgress);
            }
        }

        @Override
        public boolean onConsoleMessage( ConsoleMessage msg) {
            return super.onConsoleMessage(msg);
        }
    }

    private class MyWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url,  Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Each new load clears the previous error so onPageFinished can show the page again
            // after a successful reload.
            isError = false;
            mLayoutLoad.setVisibility(View.VISIBLE);
            initProgress();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Without an error the WebView shows only if the device has a network, otherwise the
            // network error text is shown; with an error the text set by the error callback stays.
            if (!isError) {
                mLayoutLoad.setVisibility(View.GONE);
                if (NetworkUtil.isNetworkConnected(LteRechargeActivity.this)) {
                    mWebView.setVisibility(View.VISIBLE);
                    mWebViewErrorLl.setVisibility(View.GONE);
                } else {
                    mWebView.setVisibility(View.GONE);
                    mWebViewErrorLl.setVisibility(View.VISIBLE);
                    mErrorTv.setText(getSourceString(SrcStringManager.SRC_me_cloudStore_error_network));
                }
            } else {
                mLayoutLoad.setVisibility(View.GONE);
                mWebView.setVisibility(View.GONE);
                mWebViewErrorLl.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading( WebView view,  String url) {
            // Any URL containing "iosnavgoback" closes the screen with the result instead of
            // navigating; other URLs go to the default handling.
            if (!TextUtils.isEmpty(url) && url.contains("iosnavgoback")) {
                setResultCallback();
                finish();
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        // Show the error page on SSL errors; super cancels the load
        @Override
        public void onReceivedSslError(WebView webView,  SslErrorHandler sslErrorHandler, SslError sslError) {
            super.onReceivedSslError(webView, sslErrorHandler, sslError);
            mLayoutLoad.setVisibility(View.GONE);
            mWebView.setVisibility(View.GONE);
            mWebViewErrorLl.setVisibility(View.VISIBLE);
            mErrorTv.setText(getSourceString(SrcStringManager.SRC_cloud_network_weakness_prompt));
            mReloadTv.setVisibility(View.VISIBLE);
            // Marks the load failed so onPageFinished keeps the error page rather than the
            // cancelled page.
            isError = true;
        }

        @Override
        public void onReceivedError(WebView view,  int errorCode,  String description,  String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Host lookup, connect and timeout errors show the network error page
            if (errorCode == ERROR_HOST_LOOKUP || errorCode == ERROR_CONNECT || errorCode == ERROR_TIMEOUT) {
                Log.i(TAG, "onReceivedError: ");
                mWebView.setVisibility(View.GONE);
                mLayoutLoad.setVisibility(View.GONE);
                mWebViewErrorLl.setVisibility(View.VISIBLE);
                mErrorTv.setText(getSourceString(SrcStringManager.SRC_me_cloudStore_error_network));
                mReloadTv.setVisibility(View.VISIBLE);
                isError = true;
            }
        }
    }

    /**
     * Check to see if AliPay is installed
     */
    private boolean isAlipayInstalled() {
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(getPackageManager());
        return componentName != null;
    }

    /**
     *  Request the AliPay order sign
     */
    private void requestAlipay( final String orderId) {
        mHttpTag = OpenAPIManager.getInstance().getCloudController().getAliSignOrder(VRCamOpenApi.REAL_APP_BUNDLE, orderId, CloudResultStatusInfo.class, new JAResultListener<Integer, CloudResultStatusInfo>() {
            @Override
            public void onResultBack( final Integer integer,  final CloudResultStatusInfo signInfo, IOException e) {
                if (mHandler == null || isDestroyed()) {
                    return;
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mHttpTag = 0;
                        if (integer == 1 && TextUtils.isEmpty(signInfo.getError_description())) {
                            evocateToAliPay(signInfo.getOrder_sign(), orderId);
                        } else {
                            dismissLoading();
                            if (signInfo != null) {
                                JAToast.show(LteRechargeActivity.this, ServerErrorCodeToString.getBackString(LteRechargeActivity.this, signInfo.getError()));
                            } else {
                                // Request failed
                                if (!isFinishing()) {
                                    showAlertDialog();
                                }
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Start the alipay evocation
     *
     * @param orderSign     Signed order string
     * @param alipayOrderId Order id passed back to the page
     */
    public void evocateToAliPay( final String orderSign,  final String alipayOrderId) {
        final Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(LteRechargeActivity.this);
                final Map<String, String> result = alipay.payV2(orderSign, true);
                if (mHandler == null || isDestroyed()) {
                    return;
                }

                // Empty result: payment did not go through
                if (TextUtils.isEmpty(result.get("result"))) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoading();
                            mWebView.loadUrl("javascript:payment_failed(" + toJsString(alipayOrderId) + ")");
                        }
                    });
                } else {
                    // Wait before reporting the result
                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    // Checked again because the activity may have been destroyed during the pause.
                    if (mHandler == null || isDestroyed()) {
                        return;
                    }
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoading();

                            if (Integer.parseInt(result.get("resultStatus")) == 9000) {
                                mWebView.loadUrl("javascript:orderPaycall(" + toJsString(alipayOrderId) + ")");
                                mPaySuccess = true;
                            }
                        }
                    });
                }
            }
        };

        if (mCachedThreadPool != null && !mCachedThreadPool.isShutdown()) {
            mCachedThreadPool.execute(payRunnable);
        }
    }

    /**
     *  Request the WeChat order sign
     */
    private void requestWeChatPay( final String orderId) {
        this.mWechatOrderId = orderId;
        mHttpTag = OpenAPIManager.getInstance().getCloudController().getWeChatSignOrder(VRCamOpenApi.REAL_APP_BUNDLE, orderId, CloudWeChatInfo.class, new JAResultListener<Integer, CloudWeChatInfo>() {

            @Override
            public void onResultBack( final Integer integer,  final CloudWeChatInfo cloudWeChatInfo, IOException e) {
                if (mHandler == null || isDestroyed()) {
                    return;
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mHttpTag = 0;
                        // On success the signed order is kept and the permission check decides
                        // whether WeChat starts now or after the permission dialog; on failure the
                        // order id is cleared so onResume will not query it.
                        if (integer == 1 && TextUtils.isEmpty(cloudWeChatInfo.getError_description())) {
                            mCloudWeChatInfo = cloudWeChatInfo;
                            checkReadPhonePermission();
                        } else {
                            dismissLoading();
                            mWechatOrderId = null;
                            if (cloudWeChatInfo != null) {
                                JAToast.show(LteRechargeActivity.this, ServerErrorCodeToString.getBackString(LteRechargeActivity.this, cloudWeChatInfo.getError()));
                            } else {
                                // Request failed
                                if (!isFinishing()) {
                                    showAlertDialog();
                                }
                            }
                        }
                    }
                });
            }
        });

    }

    /**
     * Reuses one dialog with a single confirm button that only dismisses it; the content is set
     * after show() on each display, and nothing happens once the activity is destroyed.
     */
    private void showAlertDialog() {
        if (isDestroyed()) {
            return;
        }

        if (mAlertDialog == null) {
            mAlertDialog = new AlertDialog(this);
        }
        if (!mAlertDialog.isShowing()) {
            mAlertDialog.show();
            mAlertDialog.setCanceledOnTouchOutside(false);
            mAlertDialog.cancelBtn.setVisibility(View.GONE);
            mAlertDialog.confirmBtn.setTextColor(ContextCompat.getColor(this, R.color.src_c1));
            mAlertDialog.contentTv.setText(getSourceString(SrcStringManager.SRC_cloud_purchase_payment_fail_network));
            mAlertDialog.confirmBtn.setText(getSourceString(SrcStringManager.SRC_confirm));
            mAlertDialog.confirmBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick( View v) {
                    mAlertDialog.dismiss();
                }
            });
        }

    }

    /**
     *  Check the read phone state permission before starting WeChat pay
     */
    private void checkReadPhonePermission() {
        if (!PermissionUtil.isHasReadPhonePermission(this)) {
            dismissLoading();
            PermissionUtil.requestReadPhonePermission(this);
        } else {
            evocateWeChat();
        }
    }

    /**
     *  Start WeChat payments
     */
    private void evocateWeChat() {
        if (mCloudWeChatInfo ==  null) {
            dismissLoading();
            return;
        }
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                IWXAPI msgApi = WXAPIFactory.createWXAPI(LteRechargeActivity.this, null);
                msgApi.registerApp(mCloudWeChatInfo.getAppid());

                PayReq request = new PayReq();
                request.appId = mCloudWeChatInfo.getAppid();
                request.partnerId = mCloudWeChatInfo.getPartnerid();
                request.prepayId = mCloudWeChatInfo.getPrepayid();
                request.packageValue = "Sign=WXPay";
                request.nonceStr = mCloudWeChatInfo.getNonce_str();
                request.timeStamp = mCloudWeChatInfo.getTimestamp();
                request.sign = mCloudWeChatInfo.getSign();
                boolean result = msgApi.sendReq(request);
                if (!result) {
                    dismissLoading();
                }
            }
        };

        if (mCachedThreadPool != null && !mCachedThreadPool.isShutdown()) {
            mWeChatPaying = true;
            mCachedThreadPool.execute(payRunnable);
        }

    }


    /**
     * ERR_OK reports orderPaycall and sets mPaySuccess; ERR_COMM and every other code report
     * payment_failed. The script strings are built before mWechatOrderId is cleared, so they carry
     * the order id, and clearing both flags here keeps onResume from querying the server again.
     */
    @Override
    public void onWeChatPayResult(int errCode) {
        mCloudWeChatInfo = null;
        if (errCode == BaseResp.ErrCode.ERR_OK) {
            weChatBackDelay("javascript:orderPaycall(" + toJsString(mWechatOrderId) + ")");
            mPaySuccess = true;
        } else if (errCode == BaseResp.ErrCode.ERR_COMM) {
            weChatBackDelay("javascript:payment_failed(" + toJsString(mWechatOrderId) + ")");
        } else {
            weChatBackDelay("javascript:payment_failed(" + toJsString(mWechatOrderId) + ")");
        }
        mWechatOrderId = null;
        mWeChatPaying = false;
    }

    /**
     * Runs the page callback 2 seconds later and then dismisses loading; after onDestroy mHandler
     * is null and nothing is posted.
     */
    private void weChatBackDelay(final String url) {
        if (url == null) {
            dismissLoading();
            return;
        }

        if (mHandler == null) {
            return;
        }
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mWebView.loadUrl(url);
                dismissLoading();
            }
        }, 2000);
    }

    private static String toJsString(String value) {
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder("\"");
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
                    || c == '-' || c == '_' || c == '.') {
                sb.append(c);
            } else {
                sb.append(String.format(Locale.US, "\\u%04x", (int) c));
            }
        }
        return sb.append('"').toString();
    }

    /**
     * WeChat payment verification order with no back receiving situation
     */
    private void verifyWeChatPay() {

        if (TextUtils.isEmpty(mWechatOrderId)) {
            dismissLoading();
            return;
        }
        mHttpTag = OpenAPIManager.getInstance().getCloudController().
                queryWeChatOrder(VRCamOpenApi.REAL_APP_BUNDLE, mWechatOrderId,
                CloudWeChatResultInfo.class, new JAResultListener<Integer, CloudWeChatResultInfo>() {
            @Override
            public void onResultBack(final Integer integer, final CloudWeChatResultInfo paymentResult, IOException e) {
                if (mHandler == null || isDestroyed()) {
                    return;
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mHttpTag = 0;
                        dismissLoading();
                        if (integer == 1) {
                            if (paymentResult.getError_description() != null) {
                                // Query returned an error
                                mWebView.loadUrl("javascript:payment_failed(" + toJsString(mWechatOrderId) + ")");
                            } else if (paymentResult.getMsg() == 1) {
                                // Payment Success
                                mWebView.loadUrl("javascript:orderPaycall(" + toJsString(mWechatOrderId) + ")");
                                mPaySuccess = true;
                            } else if (paymentResult.getMsg() == 0) {
                                // Payment Failure
                                mWebView.loadUrl("javascript:payment_failed(" + toJsString(mWechatOrderId) + ")");
                            }
                        } else {
                            // Payment Failure
                            mWebView.loadUrl("javascript:payment_failed(" + toJsString(mWechatOrderId) + ")");
                        }
                        mWechatOrderId = null;
                        mCloudWeChatInfo = null;
                    }
                });
            }
        });
    }

    /**
     * The dialog is built and shown on the first denial and reused later, shown again only when
     * hidden; confirm opens the app permission settings while cancel and dismiss do nothing.
     */
    private void showReadPhoneStateDialog() {
        if (mPhoneDialog == null) {
            mPhoneDialog = new CommonTipDialog(this);
            mPhoneDialog.show();
            mPhoneDialog.mContentTv.setText(SrcStringManager.SRC_cloud_phone_status);
            mPhoneDialog.setContentMargins(11, 38, 11, 27);
            mPhoneDialog.mCancelBtn.setText(SrcStringManager.SRC_cancel);
            mPhoneDialog.mConfirmBtn.setText(SrcStringManager.SRC_cloud_purchase_go_to);
            mPhoneDialog.mConfirmBtn.setTextColor(getResources().getColor(com.bradelor.moduleperson.R.color.src_c1));
            mPhoneDialog.setClickListener(new CommonTipDialog.ClickListener() {
                @Override
                public void confirm( View v) {
                    PermissionUtil.gotoPermissionPage(LteRechargeActivity.this);
                }

                @Override
                public void cancel( View v) {

                }

                @Override
                public void dismiss(boolean bySystem) {

                }
            });
        }

        if (!mPhoneDialog.isShowing()) {
            mPhoneDialog.show();
        }
    }


}

/*
 * Shows a web page inside a WebView, taking its address from the launching intent's "url" extra,
 * with a horizontal progress bar and an error panel that offers reload and leave buttons. The page
 * client and the chrome client share the isError flag. A page start clears it and hides both
 * views, the error callbacks set it and reveal the error panel, and a page finish reveals the
 * WebView only while the flag is still clear. Either way of leaving returns RESULT_OK, and
 * destroying the screen removes all cookies.
 */
package com.bradelor.moduleperson.activity.information;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradelor.moduleperson.R;
import com.bradelor.moduleperson.R2;
import com.bradelor.moduleperson.base.BaseActivity;
import com.dalvafen.http.http.JAHttpManager;
import com.bravora.commonutils.odm.ListConstants;
import com.bravora.commonutils.weight.HorizontalProgressBar;
import com.bravora.modulesrc.SrcStringManager;

import java.io.BufferedInputStream;

public class LineOAuthActivity extends BaseActivity {
    private static final String TAG = "LineOAuthActivity";
    @BindView(R2.id.common_title_back_iv)
    ImageView commonTitleBackIv;
    @BindView(R2.id.horizontal_view)
    HorizontalProgressBar horizontalView;
    @BindView(R2.id.error_tv)
    TextView errorTv;
    @BindView(R2.id.reload_btn)
    Button reloadBtn;
    @BindView(R2.id.goback_btn)
    Button gobackBtn;
    @BindView(R2.id.webView_error_ll)
    LinearLayout webViewErrorLl;
    @BindView(R2.id.mWebView)
    WebView mWebView;

    private Intent intent;
    private String url;
    /**
     * True once an error callback has shown the error panel for the current load; onPageStarted
     * resets it and onPageFinished reads it to decide whether the WebView may be shown.
     */
    private boolean isError;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_line_oauth);
        ButterKnife.bind(this);
        bindBack();
        setThemeTitle(getSourceString(SrcStringManager.SRC_person_line_bind));
        initView();
    }
    /**
     * Runs after view binding in onCreate, because it configures the bound views and starts the
     * first load.
     */
    private void initView() {
        isError = false;
        reloadBtn.setText(getSourceString(SrcStringManager.SRC_me_cloudStore_reload));
        gobackBtn.setText(getSourceString(SrcStringManager.SRC_cloud_error_tips_drop));
        if (ListConstants.ODM_STYLE) {
            commonTitleBackIv.setImageResource(R.mipmap.arrow_left);
        }
        //webview相关设置
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // Fixed at 100 so page text stays at its normal size whatever the system font scale is.
        webSettings.setTextZoom(100);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // An HTTPS page never loads HTTP subresources on API 21 and above.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote debugging follows the app's debuggable flag, so it is on only in debuggable
            // builds.
            WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
        mWebView.setWebViewClient(new MyWebViewClient());
        mWebView.setWebChromeClient(new MyWebChromeClient());
        intent = getIntent();
        url = intent.getStringExtra("url");
        // The address comes only from the "url" extra; later navigations stay inside this WebView
        // through shouldOverrideUrlLoading.
        mWebView.loadUrl(url);

        Log.i(TAG, "initView: url-->" + url);
    }

    @OnClick(R2.id.reload_btn)
    void onClickReload(View v) {
        // Reloading passes through onPageStarted again, which clears isError and hides the error
        // panel until the new load decides.
        mWebView.reload();
    }

    @OnClick(R2.id.goback_btn)
    void onClickedBack(View v) {
        // Both exits report RESULT_OK, so the result code carries nothing beyond the activity
        // having closed.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Overridden so back always closes the screen with RESULT_OK instead of stepping back
        // through the WebView's history.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onDestroy() {
        //清空cookie
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();

        dismissLoading();

        // A nonzero mHttpTag marks a pending request, which is cancelled through JAHttpManager;
        // the tag is then reset to 0 before the base class tears down.
        if(mHttpTag != 0) {
            JAHttpManager.getInstance().removeCall(mHttpTag);
            mHttpTag = 0;
        }
        super.onDestroy();
    }

    private class MyWebChromeClient extends WebChromeClient{
        public MyWebChromeClient() {
            super();
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Progress is ignored while the error panel is up so the bar cannot reappear over it;
            // for example 42 shows the bar at 42, and 100 hides it.
            if (webViewErrorLl.getVisibility() != View.VISIBLE){
                if (newProgress == 100) {
                    horizontalView.setVisibility(View.INVISIBLE);
                } else {
                    horizontalView.setVisibility(View.VISIBLE);
                    horizontalView.setProgressValue(newProgress);
                }
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Only below API 23, where onReceivedHttpError is not delivered, is the page title
            // checked instead. A title such as "500 Internal Server Error" shows the error panel
            // with reload, while a title containing "404" hides reload.
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
                //解决不支持onReceivedHttpError接口的机器，显示无法显示的内容
                if(title.contains("404") || title.contains("500") || title.contains("Error")){
                    Log.i(TAG, "onReceivedTitle: title--->" + title);
                    mWebView.setVisibility(View.GONE);
                    webViewErrorLl.setVisibility(View.VISIBLE);
                    errorTv.setText(getSourceString(SrcStringManager.SRC_cloud_error_tips_1));
                    if(title.contains("404")){
                        reloadBtn.setVisibility(View.GONE);
                    } else {
                        reloadBtn.setVisibility(View.VISIBLE);
                    }
                    isError = true;
                }

            }
        }
    }
    private class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            isError = false;
            // Loading is shown only while the activity is not finishing. Both views stay hidden
            // until onPageFinished or an error callback picks one.
            if (!isFinishing()) {
                showLoading();
            }
            mWebView.setVisibility(View.GONE);
            webViewErrorLl.setVisibility(View.GONE);
            Log.d(TAG, "onPageStarted: url-->" + url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Log.i(TAG, "onPageFinished: url-->" + url);
            if (!isFinishing()) {
                dismissLoading();
                // An error raised during this load keeps the WebView hidden and leaves the error
                // panel showing.
                if (!isError) {
                    mWebView.setVisibility(View.VISIBLE);
                    webViewErrorLl.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.d(TAG, "Gray url is  " + url);

            if(url == null){
                return false;
            }

            // Below API 26 the URL is loaded into this view explicitly and the call is reported as
            // handled. From API 26, returning false lets the WebView load it itself, so in both
            // cases navigation stays on this screen.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                view.loadUrl(url);
                return true;
            } else {
                return false;
            }
        }

        @Override
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        //在android api 21以上的设备 加载个别页面图片这里有调用
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // Favicon requests from subframes are answered with the local icon_loading.png asset
            // as a PNG. If the asset cannot be opened, the trace is printed and null lets the
            // WebView fetch the resource normally.
            if(!request.isForMainFrame() && request.getUrl().getPath().endsWith("/favicon.ico")) {
                try {
                    return new WebResourceResponse("image/png", null,new BufferedInputStream(view.getContext().getAssets().open("icon_loading.png")));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        //在android api 21以下的设备 加载个别页面图片这里有调用
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // This older callback only has the URL string, so the match is a case-insensitive
            // search anywhere in it and is not limited to subresources.
            if(url.toLowerCase().contains("/favicon.ico")) {
                try {
                    return new WebResourceResponse("image/png", null,
                            new BufferedInputStream(view.getContext().getAssets().open("icon_loading.png")));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Only DNS, connection and timeout failures switch to the network error text with
            // reload offered; any other code leaves the display to the page callbacks.
            if (errorCode == ERROR_HOST_LOOKUP
                    || errorCode == ERROR_CONNECT//网络或服务器异常问题
                    || errorCode == ERROR_TIMEOUT) {
                Log.i(TAG, "onReceivedError: ");
                mWebView.setVisibility(View.GONE);
                webViewErrorLl.setVisibility(View.VISIBLE);
                errorTv.setText(getSourceString(SrcStringManager.SRC_me_cloudStore_error_network));
                reloadBtn.setVisibility(View.VISIBLE);
                isError = true;

            }
        }

        @Override
        @TargetApi(Build.VERSION_CODES.M)
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            int statuscode = errorResponse.getStatusCode();
            Log.i(TAG, "onReceivedHttpError: url-->" + request.getUrl() + ", " + statuscode);
            // Only 404 responses go on to be handled; other status codes are just logged by the
            // line above.
            if (404 == statuscode) {
                Log.i(TAG, "onReceivedHttpError: statuscode-->" + statuscode);
                // 忽略子资源（含 favicon）请求的错误
                if(!request.isForMainFrame()) {
                    Log.i(TAG, "onReceivedHttpError: 子资源请求错误，不做处理");
                }else{
                    // A main-frame 404 shows the error panel with reload hidden, and sets isError
                    // so onPageFinished keeps the WebView hidden.
                    mWebView.setVisibility(View.GONE);
                    webViewErrorLl.setVisibility(View.VISIBLE);
                    errorTv.setText(getSourceString(SrcStringManager.SRC_cloud_error_tips_1));
                    if (statuscode == 404) {
                        reloadBtn.setVisibility(View.GONE);
                    } else {
                        reloadBtn.setVisibility(View.VISIBLE);
                    }
                    isError = true;
                }
            }
        }
    }
}

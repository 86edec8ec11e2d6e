/*
 * Hosts a web-based help and feedback page in a WebView and bridges it to native features. The
 * page URL carries the access token, app bundle, language and app version; feedback mode adds a
 * question flag plus every field of the cloud-store ODM JSON, and that JSON also themes the
 * header. MyWebViewClient and MyWebChromeClient switch between a loading panel, the WebView and an
 * error panel, using the shared isError flag. When the page asks for a file, the chrome client
 * hands the callback to the activity, which checks permissions and offers camera or gallery. The
 * chosen images are compressed into newFolder and handed back as content URIs. Leaving the page
 * runs clearCampressImageFiles, which deletes that folder if needed and then finishes the activity
 * through mHandle.
 */
package com.bradelor.moduleperson.activity.help;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.content.FileProvider;
import android.support.v4.text.TextUtilsCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chenenyu.router.annotation.Route;
import com.bradelor.moduleperson.R;
import com.bradelor.moduleperson.R2;
import com.bradelor.moduleperson.base.BaseActivity;
import com.bradelor.moduleperson.dialog.CameraSelectPopupWindow;
import com.bradelor.moduleperson.log.HelpAndFeedBackCollector;
import com.bradelor.moduleperson.log.HelpAndFeedBackLogger;
import com.dalvafen.http.api.VRCamOpenApi;
import com.dalvafen.http.http.JAHttpManager;
import com.dalvafen.http.utils.LanguageUtil;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.helper.CommonConstant;
import com.bravora.commonutils.odm.ODMUtil;
import com.bravora.commonutils.odm.round2.JACloudStore;
import com.bravora.commonutils.utils.AppVersionUtil;
import com.bravora.commonutils.utils.DisplayUtil;
import com.bravora.commonutils.utils.FileUtil;
import com.bravora.commonutils.utils.IntentUtils;
import com.bravora.commonutils.utils.JAGson;
import com.bravora.commonutils.utils.NetworkUtil;
import com.bravora.commonutils.utils.PermissionUtil;
import com.bravora.commonutils.utils.StatusBarUtils;
import com.bravora.commonutils.weight.HorizontalProgressBar;
import com.bravora.commonutils.weight.JAToast;
import com.bravora.modulesrc.SrcStringManager;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.Glide3Engine;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

@Route("com.bradelor.moduleperson.activity.help.HelpAndFeedBackActivity")
public class HelpAndFeedBackActivity extends BaseActivity
        implements CameraSelectPopupWindow.onPopItemClickLinner, OpenFileChooserCallBack {

    private static final String TAG = "HelpAndFeedBackActivity";

    /**
     * Distinct request codes let onActivityResult tell a camera capture from a Matisse gallery
     * pick; both then go through the same compression path.
     */
    private static final int REQUEST_CODE_TAKE_CAMERA = 0x2222;
    private static final int REQUEST_CODE_PICK_IMAGE = 0x1111;

    /**
     * Root view kept so popWindowShow can anchor the camera/gallery popup to it.
     */
    private View main;
    @BindView(R2.id.common_title_back_iv)
    ImageView mBack;
    @BindView(R2.id.jaWebview)
    WebView mWebView;
    @BindView(R2.id.progress_global_bar)
    ProgressBar mProgress;
    @BindView(R2.id.rl_web_error_ly)
    LinearLayout webViewErrorLl;
    @BindView(R2.id.tv_error)
    TextView errorTv;
    @BindView(R2.id.tv_reload)
    TextView reloadTv;
    @BindView(R2.id.pb_webview_reload)
    HorizontalProgressBar horizontalView;
    @BindView(R2.id.title_line)
    View mTitleLine;
    @BindView(R2.id.layout_load)
    LinearLayout mLayoutLoad;

    /**
     * Created on the first popWindowShow and reused after that; onBackPressed checks whether it is
     * showing.
     */
    private CameraSelectPopupWindow selectPopupWindow;
    /**
     * Read from the "feedback" intent extra in initView. It chooses the progress colours, the
     * extra URL parameters, which ODM JSON themes the header and which ODM JSON getODMData sends
     * to the page.
     */
    private boolean mFeedBack;
    private ValueAnimator mLoadAnimator;
    /**
     * Set by the error callbacks and cleared at each onPageStarted; while true, onPageFinished
     * leaves the error panel in place instead of revealing the WebView.
     */
    private boolean isError;

    /**
     * Pending file-chooser callbacks, one per WebView API style. postMessage or cancelOperation
     * answers each one once and then clears the field.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Absolute path of the latest camera output; clearCampressImageFiles also checks it to decide
     * whether newFolder needs deleting.
     */
    private String cameraSavePath;
    private ValueCallback<Uri[]> filePathCallback;

    /**
     * Stays null until the first successful activity result; once set, it marks that Luban output
     * was written to newFolder, so clearing is needed on exit.
     */
    private String tempSavePath;
    private File newFolder;

    /**
     * Set by onClickReload so that the next http(s) navigation loads inside the WebView instead of
     * opening an external app; shouldOverrideUrlLoading clears it.
     */
    private boolean isReload;

    /**
     * The Handler is built during construction on the main thread, so this message runs finish()
     * there even when a background deletion thread sends it.
     */
    private int ACTIVITY_FINISH = 0x0011;
    private Handler mHandle = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == ACTIVITY_FINISH) {
                dismissLoading();
                finish();
            }
        }
    };

    /**
     * Created in initView; onStop saves it and onDestroy uploads it, and both pass this activity's
     * hashCode().
     */
    public HelpAndFeedBackCollector logCollector;

    /**
     * Maximum number of gallery picks, set by the page through available_quantity; goPhotoAlbum
     * falls back to 1.
     */
    private int mImageCount = 0;

    /**
     * ButterKnife must bind before initView touches the views, and initView sets mFeedBack before
     * initODMActionBar reads it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        main = LayoutInflater.from(this).inflate(R.layout.activity_help_and_feed_back, null);
        setContentView(main);
        setActionBarColor(themeColorId);
        ButterKnife.bind(this);
        bindBack();
        setThemeTitle("");
        initView();
        initODMActionBar(mFeedBack);
    }

    /**
     * Themes the status bar and the reload button from ODM JSON. If the JSON or its head
     * background is empty, it returns without changes. Colours without a leading '#' get one, so
     * "FF8800" becomes "#FF8800". A malformed colour makes Color.parseColor throw; the catch logs
     * it, and any styling already applied stays.
     */
    private void initODMActionBar(boolean useCompanyCloudStore) {
        String jaHelpAndFeedBack = ODMUtil.getJaHelpAndFeedBack();
        if (useCompanyCloudStore) {
            jaHelpAndFeedBack = ODMUtil.getJaCloudStoreStr();
        }
        if (TextUtils.isEmpty(jaHelpAndFeedBack)) {
            return;
        }

        JACloudStore jaCloudStore = JAGson.getInstance().fromJson(jaHelpAndFeedBack, JACloudStore.class);
        if (jaCloudStore == null || TextUtils.isEmpty(jaCloudStore.getHead_Bg())) {
            return;
        }

        String bgColor = jaCloudStore.getHead_Bg();
        String gradientColor1 = jaCloudStore.getGradient_color();
        String gradientColor2 = jaCloudStore.getGradient_color2();
        try {
            if (!TextUtils.isEmpty(bgColor)) {
                if (!bgColor.startsWith("#")) {
                    bgColor = "#" + bgColor;
                }
                int bgColorResId = Color.parseColor(bgColor);
                // The status bar is restyled only when the ODM colour differs from the theme
                // colour and the device allows status-bar changes.
                if (bgColorResId != themeColorId && StatusBarUtils.isStatusBarEnable(this)) {
                    StatusBarUtils.setRootViewFitsSystemWindows(this, true);
                    StatusBarUtils.setTranslucentStatus(this);
                    StatusBarUtils.setStatusBarColor(this, bgColorResId);
                    StatusBarUtils.setStatusBarDarkTheme(this, true);
                }
            }

            if (useCompanyCloudStore && !TextUtils.isEmpty(gradientColor1) && !TextUtils.isEmpty(gradientColor2)) {
                if (!gradientColor1.startsWith("#")) {
                    gradientColor1 = "#" + gradientColor1;
                }
                if (!gradientColor2.startsWith("#")) {
                    gradientColor2 = "#" + gradientColor2;
                }
                int colorStart = Color.parseColor(gradientColor1);
                int colorEnd = Color.parseColor(gradientColor2);
                // With LEFT_RIGHT orientation and colorEnd first, gradient_color2 sits on the left
                // edge and gradient_color on the right, on a 15dp-rounded background.
                GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{colorEnd, colorStart});
                gradientDrawable.setCornerRadius(DisplayUtil.dip2px(this, 15f));
                reloadTv.setBackground(gradientDrawable);
                reloadTv.setTextColor(getResources().getColor(R.color.src_white));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets up the image folder, the RTL back arrow, the progress styling, the WebView settings,
     * the bridge and the clients, then loads the page URL.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @SuppressLint("SetJavaScriptEnabled")
    private void initView() {
        logCollector = new HelpAndFeedBackLogger();
        mFeedBack = getIntent().getBooleanExtra("feedback", false);
        //------图片存放位置------
        if (CommonConstant.ODM_USE_APP_PRIVARE_STORAGE_DIR) {
            newFolder = new File(FileUtil.getSDCardPath() + File.separator + "TmpImg");
        } else {
            newFolder = new File(Environment.getExternalStorageDirectory() + File.separator + "JuanImg");
        }
        // Created up front so the camera output path and the Luban target directory both exist.
        if (!newFolder.exists()) {
            newFolder.mkdirs();
        }
        isError = false;
        reloadTv.setText(getSourceString(SrcStringManager.SRC_me_cloudStore_reload));
        //是否是从右到左的布局
        boolean isArab = (1 == TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()));
        if (isArab) {
            mBack.setRotation(180);
        }
        if (!mFeedBack) {
            horizontalView.setProgressColor(getResources().getColor(R.color.src_c1));
            mProgress.setProgressDrawable(getResources().getDrawable(R.drawable.progress_theme));
        } else {
            horizontalView.setProgressColor(getResources().getColor(R.color.src_c76));
            mProgress.setProgressDrawable(getResources().getDrawable(R.drawable.progress));
        }
        // 激活WebView为大部分支持的JavaScript
        WebSettings settings = mWebView.getSettings();
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setBlockNetworkImage(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setTextZoom(100);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Exposes JSBridge to page scripts as window.androidNative; only its @JavascriptInterface
        // methods can be called.
        mWebView.addJavascriptInterface(new JSBridge(), "androidNative");
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            // Remote debugging of web contents is switched on only for debuggable builds.
            WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }

        mWebView.setWebViewClient(new MyWebViewClient());
        mWebView.setWebChromeClient(new MyWebChromeClient(this));

        // Query values are appended as they are; the log line below records only host and path, so
        // the token does not reach the log.
        String loadUrl = VRCamOpenApi.getHostName()
                + VRCamOpenApi.getHelpAndFeedBack()
                + "?access_token=" + UserCache.getInstance().getAccessToken()
                + "&app_bundle=" + VRCamOpenApi.REAL_APP_BUNDLE
                + "&goods_language=" + LanguageUtil.getCloudLanguage()
                + "&version_number=" + AppVersionUtil.getAppVersionName(this)
                + "&isIOS=false";
        if (mFeedBack) {
            loadUrl += "&TellQuestion=true";
            // getCloudOdmStr adds one "&key=value" pair per top-level key of the cloud-store JSON,
            // or nothing if it is empty or invalid.
            loadUrl += getCloudOdmStr();
        }
        mWebView.loadUrl(loadUrl);
        Log.i(TAG, "initView: url-->" + VRCamOpenApi.getHostName() + VRCamOpenApi.getHelpAndFeedBack());
    }

    @OnClick(R2.id.common_title_back_iv)
    public void onClick() {
        finish();
    }

    /**
     * Coordinates the three panels: mLayoutLoad while loading, mWebView on success and
     * webViewErrorLl on failure, with isError carrying the error state from the error callbacks to
     * onPageFinished.
     */
    private class MyWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            super.onPageStarted(webView, s, bitmap);
            isError = false;
            if (isFinishing()) {
                return;
            }
            // Skipping the loading panel while the error panel is visible keeps a retry from
            // showing both at once.
            if (webViewErrorLl.getVisibility() != View.VISIBLE) {
                mLayoutLoad.setVisibility(View.VISIBLE);
            }
            // The previous animator is detached before a new one starts, so two animators never
            // drive mProgress at the same time.
            if (mLoadAnimator != null) {
                mLoadAnimator.removeAllUpdateListeners();
                mLoadAnimator.cancel();
            }
            // Simulated progress from 10 to 90 over 15 seconds, which onPageFinished cancels. Each
            // tick also checks connectivity and switches to the network-error panel as soon as the
            // connection drops.
            mLoadAnimator = ValueAnimator.ofInt(10, 90);
            mLoadAnimator.setDuration(15000);
            mLoadAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (isFinishing()) {
                        return;
                    }
                    int rate = (int) animation.getAnimatedValue();
                    mProgress.setProgress(rate);
                    if (!NetworkUtil.isNetworkConnected(HelpAndFeedBackActivity.this)) {
                        mWebView.setVisibility(View.GONE);
                        mLayoutLoad.setVisibility(View.GONE);
                        webViewErrorLl.setVisibility(View.VISIBLE);
                        errorTv.setText(getSourceString(SrcStringManager.SRC_cloud_network_weakness_prompt));
                    }
                }
            });
            mLoadAnimator.start();

            // The WebView stays hidden for the whole load; only onPageFinished with no error
            // reveals it.
            mWebView.setVisibility(View.GONE);
            webViewErrorLl.setVisibility(View.GONE);
            Log.d(TAG, "onPageStarted: url-->" + s);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Log.i(TAG, "onPageFinished: url-->" + url);
            if (isFinishing()) {
                return;
            }
            mLayoutLoad.setVisibility(View.GONE);
            if (mLoadAnimator != null) {
                mLoadAnimator.cancel();
            }
            // An error callback during this load leaves isError true, so the error panel it set up
            // stays in place.
            if (!isError) {
                if (NetworkUtil.isNetworkConnected(HelpAndFeedBackActivity.this)) {
                    mWebView.setVisibility(View.VISIBLE);
                    webViewErrorLl.setVisibility(View.GONE);
                } else {
                    mWebView.setVisibility(View.GONE);
                    errorTv.setText(getSourceString(SrcStringManager.SRC_cloud_network_weakness_prompt));
                    webViewErrorLl.setVisibility(View.VISIBLE);
                }
            }
        }

        /**
         * "iosnavgoback" finishes the activity directly, skipping goBack's image cleanup. Any
         * other http(s) URL opens in an external app through ACTION_VIEW, unless isReload is set;
         * in that case the URL is loaded here once and the flag is cleared.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String s) {
            Log.d(TAG, "Gray url is  " + s);
            if (s == null) {
                return false;
            }
            if (s.contains("iosnavgoback")) {
                finish();
                return true;
            }
            if (!isReload && (s.contains("http://") || s.contains("https://"))) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.setData(Uri.parse(s));
                startActivity(intent);
                return true;
            } else {
                isReload = false;
                mWebView.loadUrl(s);
            }
            return false;
        }

        /**
         * Favicon requests from sub-resources get the bundled icon_loading.png as image/png.
         * Returning null lets the WebView fetch everything else normally, and a failed asset open
         * also ends in null.
         */
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public WebResourceResponse shouldInterceptRequest(final WebView view, WebResourceRequest
                request) {
            if (!request.isForMainFrame() && request.getUrl().getPath().endsWith("/favicon.ico")) {
                try {
                    return new WebResourceResponse("image/png", null,
                            new BufferedInputStream(view.getContext().getAssets().open("icon_loading.png")));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        /**
         * Legacy variant: it matches "/favicon.ico" anywhere in the lowercased URL and has no
         * main-frame check.
         */
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            if (url.toLowerCase().contains("/favicon.ico")) {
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
            // These codes equal WebViewClient.ERROR_HOST_LOOKUP, ERROR_CONNECT and ERROR_TIMEOUT;
            // other errors leave the panels as they are.
            if (errorCode == -2 || errorCode == -6 || errorCode == -8) {
                Log.i(TAG, "onReceivedError: ");
                mWebView.setVisibility(View.GONE);
                mLayoutLoad.setVisibility(View.GONE);
                webViewErrorLl.setVisibility(View.VISIBLE);
                errorTv.setText(getSourceString(SrcStringManager.SRC_cloud_network_weakness_prompt));
                reloadTv.setVisibility(View.VISIBLE);
                isError = true;
            }
        }

        /**
         * Only a main-frame 404 switches to the error panel; 404s for images or scripts are only
         * logged. The reload button is hidden for 404.
         */
        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            int statusCode = errorResponse.getStatusCode();
            Log.i(TAG, "onReceivedHttpError: url-->" + request.getUrl() + ", " + statusCode);
            if (404 == statusCode) {
                Log.i(TAG, "onReceivedHttpError: statuscode-->" + statusCode);
                if (!request.isForMainFrame()) {
                    Log.i(TAG, "onReceivedHttpError: 子资源请求错误，不做处理");
                } else {
                    mWebView.setVisibility(View.GONE);
                    mLayoutLoad.setVisibility(View.GONE);
                    webViewErrorLl.setVisibility(View.VISIBLE);
                    errorTv.setText(getSourceString(SrcStringManager.SRC_cloud_error_tips_1));
                    if (statusCode == 404) {
                        reloadTv.setVisibility(View.GONE);
                    } else {
                        reloadTv.setVisibility(View.VISIBLE);
                    }
                    isError = true;
                }
            }
        }
    }

    /**
     * Forwards file-chooser requests to the activity through OpenFileChooserCallBack, and handles
     * alerts, progress and error-looking titles.
     */
    private class MyWebChromeClient extends WebChromeClient {

        private OpenFileChooserCallBack mOpenFileChooserCallBack;

        public MyWebChromeClient(OpenFileChooserCallBack mOpenFileChooserCallBack) {
            this.mOpenFileChooserCallBack = mOpenFileChooserCallBack;
        }

        /**
         * Returning true commits the app to calling filePathCallback later, which postMessage or
         * cancelOperation does.
         */
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            mOpenFileChooserCallBack.openFileChooser5CallBack(webView, filePathCallback, fileChooserParams);
            return true;
        }

        // 旧版WebView的文件选择回调
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            mOpenFileChooserCallBack.openFileChooserCallBack(uploadMsg, acceptType);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            openFileChooser(uploadMsg, "");
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            openFileChooser(uploadMsg, acceptType);
        }

        /**
         * Confirms every alert at once without showing a dialog, so page scripts calling alert()
         * continue immediately.
         */
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            result.confirm();
            return true;
        }

        /**
         * The top progress bar updates only while the error panel is visible, that is, during a
         * reload started from it; at 100 the bar hides and the title line comes back.
         */
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            //获取进度条进度
            if (webViewErrorLl.getVisibility() == View.VISIBLE) {
                if (newProgress == 100) {
                    horizontalView.setVisibility(View.INVISIBLE);
                    mTitleLine.setVisibility(View.VISIBLE);
                } else {
                    horizontalView.setVisibility(View.VISIBLE);
                    mTitleLine.setVisibility(View.GONE);
                    horizontalView.setProgressValue(newProgress);
                }
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Before API 23 there is no onReceivedHttpError, so errors are detected from the title
            // text. "404 Not Found" hides the reload button, while a title containing "500" or
            // "Error" keeps it visible.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                if (title.contains("404") || title.contains("500") || title.contains("Error")) {
                    Log.i(TAG, "onReceivedTitle: title--->" + title);
                    mWebView.setVisibility(View.GONE);
                    mLayoutLoad.setVisibility(View.GONE);
                    webViewErrorLl.setVisibility(View.VISIBLE);
                    errorTv.setText(getSourceString(SrcStringManager.SRC_cloud_error_tips_1));
                    if (title.contains("404")) {
                        reloadTv.setVisibility(View.GONE);
                    } else {
                        reloadTv.setVisibility(View.VISIBLE);
                    }
                    isError = true;
                }
            }
        }
    }

    /**
     * If the error panel is showing or there is no history, it ends in clearCampressImageFiles,
     * which finishes the activity; otherwise it steps back one page.
     */
    private void goBack() {
        if (webViewErrorLl.getVisibility() == View.VISIBLE) {
            clearCampressImageFiles();
        } else {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                clearCampressImageFiles();
            }
        }
    }

    /**
     * An open popup means a chooser callback is pending; cancelOperation answers it with null
     * before the popup is dismissed.
     */
    @Override
    public void onBackPressed() {
        if (selectPopupWindow != null && selectPopupWindow.isShowing()) {
            cancelOperation();
            selectPopupWindow.dissmiss();
        } else {
            goBack();
        }
    }

    /**
     * Without a network connection, only a toast is shown. With history, the page's Disconnected()
     * is run and isReload is set so the next http(s) navigation stays in the WebView; without
     * history, the current page is reloaded.
     */
    @OnClick(R2.id.tv_reload)
    void onClickReload(View view) {
        if (!NetworkUtil.isNetworkConnected(this)) {
            JAToast.show(this, getResources().getString(R.string.network_anomalies));
            return;
        }
        if (mWebView.canGoBack()) {
            isReload = true;
            mWebView.loadUrl("javascript:Disconnected()");
        } else {
            mWebView.reload();
        }
    }

    /**
     * The WebView is blanked, cleared and detached from its parent before destroy(), and the field
     * is nulled so later bridge posts skip it. Then all WebView cookies are removed, pending HTTP
     * work tagged mHttpTag is cancelled, images are cleared and the log collector uploads.
     */
    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            mWebView.loadUrl("javascript:removelocs()");
            mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebView.clearHistory();
            mWebView.clearCache(true);
            mWebView.removeAllViews();
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.destroy();
            mWebView = null;
        }
        // CookieSyncManager must have an instance on older API levels before CookieManager is
        // used.
        CookieSyncManager.createInstance(this);
        CookieManager.getInstance().removeAllCookie();
        dismissLoading();
        if (mHttpTag != 0) {
            JAHttpManager.getInstance().removeCall(mHttpTag);
            mHttpTag = 0;
        }
        clearCampressImageFiles();
        if (logCollector != null) {
            logCollector.upload(this, hashCode());
        }
        if (mLoadAnimator != null) {
            mLoadAnimator.removeAllUpdateListeners();
            mLoadAnimator.cancel();
            mLoadAnimator = null;
        }
        super.onDestroy();
    }

    //清除压缩图片文件
    private void clearCampressImageFiles() {
        //清除图片存放文件夹
        if (tempSavePath != null
                || (cameraSavePath != null && new File(cameraSavePath).exists())) {
            showLoading();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    FileUtil.deleteDirectory(HelpAndFeedBackActivity.this, "" + newFolder, true);
                    mHandle.sendEmptyMessage(ACTIVITY_FINISH);
                }
            }).start();
        } else {
            mHandle.sendEmptyMessage(ACTIVITY_FINISH);
        }
    }

    /**
     * Layout and listener are applied again on every show, even when the popup instance is reused.
     */
    private void popWindowShow() {
        if (selectPopupWindow == null) {
            selectPopupWindow = new CameraSelectPopupWindow(this);
        }
        selectPopupWindow.init(R.layout.person_camera_select_pop);
        selectPopupWindow.setOnPopItemClickLinner(this);
        selectPopupWindow.show(main);
    }

    /**
     * Sends null to any pending callback so the WebView treats the chooser as cancelled and can
     * open another; clearing the fields stops a second answer.
     */
    private synchronized void cancelOperation() {
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(null);
            filePathCallback = null;
        }
        if (mUploadMessage != null) {
            mUploadMessage.onReceiveValue(null);
            mUploadMessage = null;
        }
    }

    /**
     * Requests each missing permission. The popup opens only when both are already granted; after
     * a grant, onRequestPermissionsResult calls this again. For example, with camera granted and
     * storage missing, storage is requested, and on the second pass both are present and the popup
     * shows.
     */
    private void requestPermission() {
        if (!PermissionUtil.isHasCameraPermission(this)) {
            PermissionUtil.requestCameraPermission(this);
        }
        if (!PermissionUtil.isHasSDCardWritePermission(this)) {
            PermissionUtil.requestSDCardWrite(this);
        }
        if (PermissionUtil.isHasCameraPermission(this) && PermissionUtil.isHasSDCardWritePermission(this)) {
            popWindowShow();
        }
    }

    private void goCamera() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraSavePath = newFolder + File.separator + System.currentTimeMillis() + ".jpeg";
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(this, AppVersionUtil.getAppPackageName(this) + ".fileProvider", new File(cameraSavePath))
                : Uri.fromFile(new File(cameraSavePath));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(cameraIntent, REQUEST_CODE_TAKE_CAMERA);
    }

    /**
     * The page-set count applies only with a pending array callback; for the single-URI legacy
     * callback, or a count of zero or less, one pick is allowed.
     */
    private void goPhotoAlbum() {
        if (filePathCallback == null || mImageCount <= 0) {
            mImageCount = 1;
        }
        Matisse.from(this)
                .choose(EnumSet.of(MimeType.JPEG, MimeType.PNG))//只显示JPEG和PNG图片
                .showSingleMediaType(true)//只显示单一媒体类型
                .countable(true)//true:选中后显示数字;false:选中后显示对号
                .maxSelectable(mImageCount)//可选的最大数
                .thumbnailScale(0.8f)//缩放比例
                .imageEngine(new Glide3Engine())
                .showPreview(true)
                .forResult(REQUEST_CODE_PICK_IMAGE);
    }

    /**
     * Granted only when the result array is non-empty and every entry is granted; an empty array,
     * as from a dismissed dialog, counts as a denial and cancels the pending chooser.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean granted = grantResults.length > 0;
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if (granted) {
            requestPermission();
        } else {
            cancelOperation();
        }
    }

    /**
     * Ignored when no chooser callback is pending. Canceled results answer with null, OK results
     * are compressed and sent back, and any other result code does nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if ((requestCode == REQUEST_CODE_TAKE_CAMERA || requestCode == REQUEST_CODE_PICK_IMAGE)) {
            if (mUploadMessage == null && filePathCallback == null) {
                return;
            }
            if (resultCode == RESULT_CANCELED) {
                cancelOperation();
            } else if (resultCode == RESULT_OK) {
                if (tempSavePath == null) {
                    tempSavePath = newFolder + File.separator;
                }
                final List<String> files = new ArrayList<>();
                // Each picked URI is resolved to a file. In private-storage mode the content
                // stream is copied into newFolder under the same file name through an 8 KB buffer,
                // so two picks with one name overwrite each other. A failed copy or an
                // unresolvable URI simply drops that image.
                if (requestCode == REQUEST_CODE_PICK_IMAGE) {
                    List<Uri> result = Matisse.obtainResult(intent);
                    byte[] b = new byte[8192];
                    for (Uri uri : result) {
                        File file = FileUtil.uriToFile(uri, this);
                        if (file != null){
                            if (CommonConstant.ODM_USE_APP_PRIVARE_STORAGE_DIR) {
                                //将选取的图片复制到图片存放文件夹下
                                try {
                                    String saveImgPath = newFolder + File.separator + file.getName();
                                    try (FileOutputStream os = new FileOutputStream(saveImgPath);
                                         InputStream is = this.getContentResolver().openInputStream(uri)) {
                                        int bytesRead;
                                        while ((bytesRead = is.read(b)) > 0) {
                                            os.write(b, 0, bytesRead);
                                        }
                                    }
                                    files.add(saveImgPath);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                files.add(file.getPath());
                            }
                        }
                    }
                } else {
                    files.add(cameraSavePath);
                }
                // Luban leaves files at or under 100 KB uncompressed and writes its output to
                // tempSavePath, inside newFolder, so exit cleanup removes it.
                Luban.with(this)
                        .load(files)
                        .ignoreBy(100)
                        .setTargetDir(tempSavePath)
                        .setCompressListener(new OnCompressListener() {
                            // One success or failure per input file; the batch ends when their sum
                            // reaches files.size(). With three files where two succeed, a failure
                            // arriving last cancels the whole chooser, but a success arriving last
                            // sends the two URIs.
                            int successCount, failCount;
                            private List<Uri> uriList = new ArrayList<>();

                            @Override
                            public void onStart() {
                                showLoading();
                            }

                            @Override
                            public void onSuccess(File file) {
                                if (file.exists()) {
                                    successCount++;
                                    Uri uri = CommonConstant.ODM_USE_APP_PRIVARE_STORAGE_DIR
                                            ? IntentUtils.getImageContentUri(HelpAndFeedBackActivity.this, file)
                                            : FileUtil.getImageContentUri(HelpAndFeedBackActivity.this, file);
                                    uriList.add(uri);
                                } else {
                                    failCount++;
                                }
                                if (failCount + successCount >= files.size()) {
                                    dismissLoading();
                                    postMessage();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                failCount++;
                                if (failCount + successCount >= files.size()) {
                                    dismissLoading();
                                    cancelOperation();
                                }
                            }

                            // Copies the URIs into an array. The legacy callback receives only the
                            // first one and only if it is non-null, while the array callback gets
                            // all of them, possibly including nulls.
                            private void postMessage() {
                                Uri[] uris = new Uri[uriList.size()];
                                for (int i = 0; i < uriList.size(); i++) {
                                    uris[i] = uriList.get(i);
                                }
                                if (mUploadMessage != null && !uriList.isEmpty() && uris[0] != null) {
                                    mUploadMessage.onReceiveValue(uris[0]);
                                    mUploadMessage = null;
                                }
                                if (filePathCallback != null) {
                                    filePathCallback.onReceiveValue(uris);
                                    filePathCallback = null;
                                }
                            }
                        }).launch();
            }
        }
    }

    /**
     * Any view other than camera or photo, such as a cancel item, answers the chooser with null;
     * the popup is dismissed in every case.
     */
    @Override
    public void onPopItemClick(View view) {
        if (view.getId() == R.id.camera) {
            goCamera();
        } else if (view.getId() == R.id.photo) {
            goPhotoAlbum();
        } else {
            cancelOperation();
        }
        selectPopupWindow.dissmiss();
    }

    /**
     * Stores the legacy callback, then starts the permission flow that leads to the popup.
     */
    @Override
    public void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType) {
        mUploadMessage = uploadMsg;
        requestPermission();
    }

    /**
     * Stores the array callback for onActivityResult, then starts the same permission flow.
     */
    @Override
    public void openFileChooser5CallBack(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        this.filePathCallback = filePathCallback;
        requestPermission();
    }

    /**
     * Turns each top-level key of the cloud-store JSON into a query pair, so {"a":"1","b":"x"}
     * becomes "&a=1&b=x". Nested values are appended as their JSON text, and invalid JSON gives
     * "".
     */
    private String getCloudOdmStr() {
        String result = "";
        String jaHelpAndFeedBack = ODMUtil.getJaCloudStoreStr();
        if (!TextUtils.isEmpty(jaHelpAndFeedBack)) {
            try {
                StringBuilder builder = new StringBuilder();
                JSONObject jsonObject = new JSONObject(jaHelpAndFeedBack);
                Iterator<String> keys = jsonObject.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    String value = jsonObject.optString(key);
                    builder.append("&").append(key).append("=").append(value);
                }
                result = builder.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Methods the page calls through window.androidNative. They run off the main thread, so the
     * ones that navigate or touch the WebView post to the main looper.
     */
    public class JSBridge {

        @JavascriptInterface
        public void available_quantity(int number) {
            mImageCount = number;
        }

        @JavascriptInterface
        public void Buried_point(final String flag) {// 埋点在h5页面点击后触发该方法
            if (logCollector == null) {
                return;
            }
            switch (flag) {
                case "HelpCnt"://帮助与指南列表
                    logCollector.HelpCat();
                    break;
                case "FeedbackCnt"://反馈与建议列表
                    logCollector.FeedbackCnt();
                    break;
                case "DoFeedbackCnt"://去反馈
                    logCollector.DoFeedbackCnt();
                    break;
                case "SuggestCnt"://我要有好建议
                    logCollector.SuggestCnt();
                    break;
                case "DoSuggestCnt"://去广场提建议
                    logCollector.DoSuggestCnt();
                    break;
                case "FBRecordCnt"://查看反馈记录
                    logCollector.FBRecordCnt();
                    break;
                case "ViewRecordsCnt"://查看记录
                    logCollector.ViewRecordsCnt();
                    break;
                default:
                    break;
            }
        }

        @JavascriptInterface
        public void onClickBack() {
            new Handler(getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    goBack();
                }
            });
        }

        @JavascriptInterface
        public void goback() {
            new Handler(getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    goBack();
                }
            });
        }

        /**
         * The ODM JSON is put raw into the call as a JavaScript object literal, so {"k":1} becomes
         * getODM({"k":1}); an empty string gives getODM() with no argument.
         */
        @JavascriptInterface
        public void getODMData() {
            new Handler(getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    //通过 js 的 方式 将odm数据传给h5
                    String odmData = "";
                    if (mFeedBack) {
                        odmData = ODMUtil.getJaCloudStoreStr();
                    } else {
                        odmData = ODMUtil.getJaHelpAndFeedBack();
                    }
                    Log.d(TAG, "H5 ODM str--->" + odmData);
                    //调用js里的函数getODM传递odm数据
                    if (mWebView != null) {
                        mWebView.loadUrl("javascript:getODM(" + odmData + ")");
                    }
                }
            });
        }

        @JavascriptInterface
        public void nativeDismissLoading() {
            dismissLoading();
        }
    }

    /**
     * Saves the collected events each time the activity stops; onDestroy uploads them.
     */
    @Override
    protected void onStop() {
        if (logCollector != null) {
            logCollector.save(this, hashCode());
        }
        super.onStop();
    }

    /**
     * Forces a white title bar, since -1 as an ARGB int is opaque white, with the title-bar text
     * colour, a dark back arrow and a visible bottom line, after the base ODM colouring.
     */
    @Override
    public void setODMColor(View titleView) {
        super.setODMColor(titleView);
        titleView.setBackgroundColor(-1);
        TextView title = (TextView) titleView.findViewById(R.id.common_title_tv);
        ImageView back = (ImageView) titleView.findViewById(R.id.common_title_back_iv);
        title.setTextColor(getResources().getColor(R.color.src_titlebar_txcolor));
        back.setImageResource(R.mipmap.arrow_left);
        findViewById(R.id.common_title_bottom_line).setVisibility(View.VISIBLE);
    }
}

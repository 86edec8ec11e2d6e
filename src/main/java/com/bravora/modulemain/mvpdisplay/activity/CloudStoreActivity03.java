/*
 * Hosts the cloud and IoT store web page and connects it to the app. On start the intent is read
 * into an entry type, a device id and channel numbers, and the WebView is configured. Once the
 * presenter is ready, the WebView loads an address built from that entry. Two client classes watch
 * navigation and errors and switch between the page, a loading mask and an error panel. Requests
 * from the page come in through the bridge, many of them posted to mHandler, and answers go back
 * as calls to named page functions. The payment and bind flags gathered along the way are handed
 * to the caller when the page is left.
 */
package com.bravora.modulemain.mvpdisplay.activity;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.text.TextUtilsCompat;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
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

import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.InjectParam;
import com.chenenyu.router.annotation.Route;
import com.bradelor.moduleperson.log.CloudStoreCollector;
import com.bradelor.moduleperson.log.CloudStoreLogger;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.api.VRCamOpenApi;
import com.dalvafen.http.utils.LanguageUtil;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.dialog.AlertDialog;
import com.bravora.commonutils.dialog.AlertToast;
import com.bravora.commonutils.dialog.LoadingDialog;
import com.bravora.commonutils.helper.ApplicationHelper;
import com.bravora.commonutils.mvpbase.BaseMVPActivity;
import com.bravora.commonutils.odm.ODMUtil;
import com.bravora.commonutils.utils.AppVersionUtil;
import com.bravora.commonutils.utils.DisplayUtil;
import com.bravora.commonutils.utils.NetworkUtil;
import com.bravora.commonutils.utils.PermissionUtil;
import com.bravora.commonutils.weight.HorizontalProgressBar;
import com.bravora.modulemain.R;
import com.bravora.modulemain.R2;
import com.bravora.modulemain.mvpdisplay.contact.CloudStoreContact;
import com.bravora.modulemain.mvpdisplay.presenter.CloudStorePresenter;
import com.bravora.modulesrc.SrcStringManager;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * Cloud store web page of the main module. The page runs in a WebView; what it asks of the app
 * (payments, binding a bought service to a device, connecting a device, trial) comes in through
 * {@link JSBridge} and is carried out by {@link CloudStorePresenter}, which answers through the
 * {@link CloudStoreContact.IView} methods below, mostly by calling the page's javascript back.
 * The presenter hands this activity to Alipay's PayTask, so the view must stay an Activity.
 */
@Route("com.bravora.modulemain.mvpdisplay.activity.CloudStoreActivity03")
public class CloudStoreActivity03 extends BaseMVPActivity implements CloudStoreContact.IView {

    private static final String TAG = "CloudStoreActivity03";

    /**
     * Extra keys. readIntent uses INTENT_TAG, INTENT_ESEEID and INTENT_CHANNEL only when the
     * "from", "uid_key" and "channel" extras are missing. INTENT_CHANNEL_COUNT is always read, and
     * INTENT_ORDER_ID fills orderId through Router.injectParams.
     */
    private static final String INTENT_ORDER_ID = "INTENT_ORDER_ID";
    private static final String INTENT_TAG = "INTENT_TAG";
    private static final String INTENT_ESEEID = "INTENT_ESEEID";
    private static final String INTENT_CHANNEL = "INTENT_CHANNEL";
    private static final String INTENT_CHANNEL_COUNT = "INTENT_CHANNEL_COUNT";

    // Where the page was opened from ("from" extra); it picks the page and its parameters.
    private static final int FROM_HOME = 10;
    private static final int FROM_PERSON = 12;
    private static final int FROM_RENEW = 13;
    private static final int FROM_DEVICE_LIST = 14;
    private static final int FROM_ORDER_LIST = 15;
    private static final int FROM_ORDER_DETAIL = 16;
    private static final int FROM_SHOP = 18;
    /**
     * This is the only entry for which goodsType returns iot and for which buildUrl asks the
     * presenter for extra parameters.
     */
    private static final int FROM_IOT_STORE = 22;

    // showAlertDialog types, the codes the presenter passes.
    private static final int TYPE_TRIAL_SUCCESS = 0;
    private static final int TYPE_BIND_SUCCESS = 1;
    private static final int TYPE_BIND_FAILURE = 2;
    /**
     * showAlertDialog shows the network error text for this code and for any code not listed here.
     */
    private static final int TYPE_NET_ERROR = 6;

    /**
     * Request code of the exchange page; its ExchangeResult comes back in onActivityResult.
     */
    private static final int REQUEST_EXCHANGE = 1;
    /**
     * Permission request codes matched in onRequestPermissionsResult. A granted camera permission
     * opens the exchange page; a granted phone permission goes on to WeChat payment.
     */
    private static final int REQUEST_CAMERA_PERMISSION = 103;
    private static final int REQUEST_PHONE_PERMISSION = 105;

    /**
     * Goods types passed to the presenter's payment calls; goodsType picks one of them from the
     * entry.
     */
    private static final String GOODS_TYPE_IOT = "iot";
    private static final String GOODS_TYPE_CLOUD = "cloud";

    /**
     * Path of the IoT shop; buildUrl puts it after the host name where the other entries use the
     * cloud shop or storage path.
     */
    private static final String IOT_SHOP_SUFFIX = "/iotshopapp/";

    @BindView(R2.id.back)
    ImageView mBack;
    @BindView(R2.id.progress)
    ProgressBar mProgress;
    @BindView(R2.id.layout_load)
    LinearLayout mLayoutLoad;
    /**
     * Nulled in onDestroy. callPage, callPageWithJson, loadConnectPage and the bridge's loadUrl
     * check for null before using it.
     */
    @BindView(R2.id.cloud_store_wv)
    WebView mWebView;
    @BindView(R2.id.webView_error_ll)
    LinearLayout mErrorPageLl;
    @BindView(R2.id.error_tv)
    TextView mErrorDesTv;
    @BindView(R2.id.reload_tv)
    TextView mReloadTv;
    /**
     * Thin bar under the title that follows the WebView's own progress. mProgress is a different
     * bar, inside the loading mask, and mLoadAnimator drives it.
     */
    @BindView(R2.id.horizontal_view)
    HorizontalProgressBar mProgressBar;
    @BindView(R2.id.common_title_bottom_line)
    View mTitleLine;

    /**
     * Used only in the FROM_ORDER_DETAIL address, as order_id.
     */
    @InjectParam(key = INTENT_ORDER_ID)
    int orderId;

    /**
     * Filled by readIntent. mChannelCount takes the device list's channel count over the extra
     * when the device is found.
     */
    private int mFromType;
    private String mEseeId;
    private int mChannel;
    private int mChannelCount;

    private CloudStorePresenter mPresenter;
    /**
     * Saved in onStop and uploaded in onDestroy, both under this activity's hashCode. getLogger
     * hands the same collector to the presenter.
     */
    private final CloudStoreCollector mStoreCollector = new CloudStoreLogger();

    /**
     * Main-thread handler that the bridge posts to. onDestroy drops whatever is still queued, so
     * no posted call reaches a destroyed view.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Each dialog is created on first use and then reused; onDestroy dismisses any that is still
     * showing.
     */
    private LoadingDialog mLoadingDialog;
    private AlertDialog mAlertDialog;
    private AlertDialog mPayResultDialog;
    private AlertDialog mMotionDialog;

    /**
     * Fake progress for the loading mask; each page start replaces it.
     */
    private ValueAnimator mLoadAnimator;

    /**
     * Set by showErrorPage and cleared when a page starts or reload is tapped. While it is set,
     * onPageFinished keeps the error panel up.
     */
    private boolean isError = false;
    /**
     * Set once the page reports a paid order; leaving then tells the app the cloud state changed.
     */
    private boolean mPayCloudSuit;
    /**
     * Whether a payment, bind or trial finished; handed back to the caller on leaving.
     */
    private boolean mPayResult;

    @Override
    protected int getLayoutId() {
        // Same page as the person module's store, so the same layout serves.
        return R.layout.person_activity_cloud_store;
    }

    @Override
    protected void init() {
        // Order matters here: views are bound before initView touches them, Router fills orderId
        // and readIntent fills the entry fields before buildUrl reads them, and mPresenter exists
        // before addPresenters registers it.
        ButterKnife.bind(this);
        Router.injectParams(this);
        readIntent();
        mPresenter = new CloudStorePresenter();
        initView();
    }

    @Override
    protected void addPresenters() {
        addToPresenters(mPresenter);
    }

    @Override
    protected void afterPresenterInited() {
        // The presenter gets a device only when a device id came in, under the keys uid_key and
        // channel.
        if (!TextUtils.isEmpty(mEseeId)) {
            Bundle arguments = new Bundle();
            arguments.putString("uid_key", mEseeId);
            arguments.putInt("channel", mChannel);
            try {
                mPresenter.setArguments(arguments);
            } catch (IllegalArgumentException e) {
                // The device is no longer in the list: the store still opens, without it.
                Log.w(TAG, "device not in list: " + mEseeId);
            }
        }
        // The page is loaded only after the presenter has its arguments, so page requests that
        // reach the presenter find the device already set. buildUrl also reads mPresenter for the
        // IoT entry.
        mWebView.loadUrl(buildUrl());
    }

    private void readIntent() {
        Intent intent = getIntent();
        // -1 marks a caller that did not pass "from".
        mFromType = intent.getIntExtra("from", -1);
        if (mFromType == -1) {
            // Older callers name the entry by INTENT_TAG: 0 the store, 1 the device's goods,
            // 4 the renewal of the device's service.
            int tag = intent.getIntExtra(INTENT_TAG, 0);
            // For example, tag 4 gives FROM_RENEW (13), tag 1 gives FROM_DEVICE_LIST (14), and tag
            // 0 or any other value gives FROM_PERSON (12).
            mFromType = tag == 4 ? FROM_RENEW : (tag == 1 ? FROM_DEVICE_LIST : FROM_PERSON);
        }
        // uid_key is used first and INTENT_ESEEID only when it is missing.
        mEseeId = intent.getStringExtra("uid_key");
        if (mEseeId == null) {
            mEseeId = intent.getStringExtra(INTENT_ESEEID);
        }
        // "channel" is used first, then INTENT_CHANNEL, then 0.
        mChannel = intent.getIntExtra("channel", intent.getIntExtra(INTENT_CHANNEL, 0));
        mChannelCount = intent.getIntExtra(INTENT_CHANNEL_COUNT, 0);
        // A device found in the list overrides INTENT_CHANNEL_COUNT. Without a device id, a device
        // list or a match, the extra's value (default 0) stays.
        if (mEseeId != null && DeviceListManager.getDefault() != null) {
            DeviceWrapper wrapper = DeviceListManager.getDefault().findDevice(mEseeId);
            if (wrapper != null) {
                mChannelCount = wrapper.getChannelCount();
            }
        }
    }

    private void initView() {
        mReloadTv.setText(getString(SrcStringManager.SRC_me_cloudStore_reload));
        // In right-to-left locales the back arrow is turned around so it still points back.
        if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == ViewCompat.LAYOUT_DIRECTION_RTL) {
            mBack.setRotation(180f);
        }

        WebSettings ws = mWebView.getSettings();
        // The store page and its bridge calls need DOM storage and javascript. LOAD_NO_CACHE
        // fetches every page from the network. Text zoom 100 keeps the page's text size whatever
        // the system font scale is.
        ws.setDomStorageEnabled(true);
        ws.setJavaScriptEnabled(true);
        ws.setBlockNetworkImage(false);
        ws.setUseWideViewPort(true);
        ws.setLoadWithOverviewMode(true);
        ws.setTextZoom(100);
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // setMixedContentMode exists from API 21 on; compatibility mode lets the WebView load some
        // plain http content inside https pages.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ws.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // The page reaches JSBridge as window.androidNative; only the bridge's methods marked
        // @JavascriptInterface can be called from it.
        mWebView.addJavascriptInterface(new JSBridge(), "androidNative");
        mWebView.setWebViewClient(new StoreWebViewClient());
        mWebView.setWebChromeClient(new StoreWebChromeClient());
    }

    /**
     * The page address: the host, the page for the entry, then the account, app and language
     * parameters and the entry's own ones.
     */
    String buildUrl() {
        String base;
        StringBuilder params = new StringBuilder();
        // Each entry chooses a page path and its own parameters. Each of those parameters starts
        // with &, so they can follow the common ones added below.
        switch (mFromType) {
            case FROM_HOME:
            case FROM_DEVICE_LIST:
                // Home and device list open the cloud storage page for one device, with its
                // channel and channel count.
                base = VRCamOpenApi.getCloudStorage();
                params.append("&eseeid=").append(mEseeId)
                        .append("&channel=").append(mChannel)
                        .append("&channel_count=").append(mChannelCount);
                break;
            case FROM_RENEW:
                // Same as the device entries, plus renewal_fee=true.
                base = VRCamOpenApi.getCloudStorage();
                params.append("&eseeid=").append(mEseeId)
                        .append("&channel=").append(mChannel)
                        .append("&channel_count=").append(mChannelCount)
                        .append("&renewal_fee=true");
                break;
            case FROM_ORDER_LIST:
                // The order and shop paths end in #/, so the query added below comes after the
                // hash.
                base = VRCamOpenApi.getCloudShop() + "src/OrderList/OrderList.html#/";
                params.append("&eseeid=").append(mEseeId).append("&service_channel=").append(mChannel);
                break;
            case FROM_ORDER_DETAIL:
                base = VRCamOpenApi.getCloudShop() + "src/OrderList/OrderListDetails.html#/";
                params.append("&order_id=").append(orderId);
                break;
            case FROM_SHOP:
                base = VRCamOpenApi.getCloudShop() + "index.html#/";
                params.append("&CloudDescription=true");
                break;
            case FROM_IOT_STORE:
                base = IOT_SHOP_SUFFIX + "index.html#/";
                // The IoT store takes its extra parameters from the presenter, so mPresenter must
                // already exist when buildUrl runs.
                params.append(mPresenter.getLteExtraParam());
                break;
            case FROM_PERSON:
            default:
                // FROM_PERSON and any unknown entry open the plain storage page with no entry
                // parameters.
                base = VRCamOpenApi.getCloudStorage();
                break;
        }
        // The common parameters need a leading ? or &. A base ending in ? gets nothing, a base
        // with a ? inside gets &, and any other base gets ?. For example, the order detail base
        // ends in #/ with no ?, so the address becomes host +
        // .../OrderListDetails.html#/?access_token=...&order_id=N.
        String separator = base.endsWith("?") ? "" : (base.contains("?") ? "&" : "?");
        // The address is built in this order: host name, base, access token, app bundle, language,
        // platform flag, app version, and last the entry's own parameters.
        return VRCamOpenApi.getHostName() + base + separator
                + "access_token=" + UserCache.getInstance().getAccessToken()
                + "&app_bundle=" + VRCamOpenApi.REAL_APP_BUNDLE
                + "&goods_language=" + LanguageUtil.getCloudLanguage()
                + "&isIOS=false"
                + "&version_number=" + AppVersionUtil.getAppVersionName(this)
                + params;
    }

    /**
     * Returns iot only for the IoT store entry; every other entry buys cloud goods. The bridge's
     * payment calls also use this when the page passes no type.
     */
    private String goodsType() {
        return mFromType == FROM_IOT_STORE ? GOODS_TYPE_IOT : GOODS_TYPE_CLOUD;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back from WeChat without its answer: ask the user whether the payment went through.
        mPresenter.checkShouldShowPayResult();
    }

    @Override
    protected void onStop() {
        // Saved on every stop, under the same key that onDestroy uploads with.
        mStoreCollector.save(this, hashCode());
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Drops bridge calls still queued for the main thread, so none of them runs against the
        // torn-down WebView.
        mHandler.removeCallbacksAndMessages(null);
        // The listeners are removed first, so a last update cannot touch mProgress.
        if (mLoadAnimator != null) {
            mLoadAnimator.removeAllUpdateListeners();
            mLoadAnimator.cancel();
            mLoadAnimator = null;
        }
        if (mWebView != null) {
            // Asks the page to run its removelocs function, then blanks the page and clears its
            // history before the WebView is destroyed.
            mWebView.loadUrl("javascript:removelocs()");
            mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebView.clearHistory();
            mWebView.removeAllViews();
            // The WebView is taken out of its parent before destroy(), the order the platform
            // expects for tearing down a WebView.
            if (mWebView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            }
            mWebView.destroy();
            // Null tells callPage and the other checks that the WebView is gone.
            mWebView = null;
        }
        // Clears the cookies of every WebView in the app, including the store session.
        CookieManager.getInstance().removeAllCookie();
        dismissLoading();
        dismissDialog(mAlertDialog);
        dismissDialog(mPayResultDialog);
        dismissDialog(mMotionDialog);
        // The log is uploaded last, keyed by the same hashCode as the saves in onStop.
        mStoreCollector.upload(this, hashCode());
        super.onDestroy();
    }

    /**
     * Takes any Dialog, so the AlertDialog fields can use it too; a null or hidden dialog is left
     * alone.
     */
    private static void dismissDialog(android.app.Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @OnClick(R2.id.back)
    public void onClick() {
        // The title's back button leaves at once and does not step back through the page history.
        leave();
    }

    @OnClick(R2.id.reload_tv)
    void onClickReload(View view) {
        // Clears the error state and shows the WebView again before reloading, so onPageFinished
        // shows the page if this load succeeds.
        isError = false;
        mErrorPageLl.setVisibility(View.GONE);
        mWebView.setVisibility(View.VISIBLE);
        mWebView.reload();
    }

    @Override
    public void onBackPressed() {
        // System back steps through the page's own history first, using goBack.
        goBack();
    }

    /**
     * Closes the page, telling the app when the cloud state changed and the caller what happened.
     */
    private void leave() {
        // The broadcast goes through LocalBroadcastManager, so only receivers in this process hear
        // it.
        if (mPayCloudSuit) {
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("CLOUD_STATE_CHANGED"));
        }
        // The result always carries Channel and PayResult, and it replaces any result set earlier
        // by setPayResult.
        Intent result = new Intent();
        result.putExtra("Channel", mChannel);
        result.putExtra("PayResult", mPayResult);
        setResult(RESULT_OK, result);
        finish();
    }

    /**
     * Back inside the page: the shop's inner pages have their own way back, the first pages leave.
     */
    private void goBack() {
        // With the error panel up or no history in the WebView, there is nothing to go back to, so
        // the store closes.
        if (mErrorPageLl.getVisibility() == View.VISIBLE || !mWebView.canGoBack()) {
            leave();
            return;
        }
        String url = mWebView.getUrl();
        if (url == null) {
            // Without an address, back falls back to plain history.
            mWebView.goBack();
        } else if (url.contains("src/Goods/Goods.html") || url.contains("GoodsDetailsFromDevice")) {
            // The goods pages are the store's first pages, so back leaves from them.
            leave();
        } else if (url.contains("OrderDetails.html")) {
            // The checks run in this order and match by substring. Each order, appeal, redemption
            // and details page hands back to its own page function, which moves the page itself
            // instead of using history.
            mWebView.loadUrl("javascript:goOrderPage()");
        } else if (url.contains("OrderListDetails.html")) {
            mWebView.loadUrl("javascript:baycall()");
        } else if (url.contains("src/Appeal/AppealList.html")) {
            mWebView.loadUrl("javascript:goBackGoods()");
        } else if (url.contains("src/Appeal/AppealDetails.html")) {
            mWebView.loadUrl("javascript:goBackOrderListDetails()");
        } else if (url.contains("src/OrderList/OrderList.html")) {
            mWebView.loadUrl("javascript:baycodey()");
        } else if (url.contains("src/GoodsDetails/GoodsDetails.html")) {
            mWebView.loadUrl("javascript:goMallPage()");
            // The goods details page gets both its page function and a history step.
            mWebView.goBack();
        } else if (url.contains("src/Redemption/Redemption.html")) {
            mWebView.loadUrl("javascript:showWin()");
        } else if (url.contains("src/Appeal/AppealAdd.html")) {
            mWebView.loadUrl("javascript:goAppealList()");
        } else if (url.contains("src/Details/Details.html")) {
            mWebView.loadUrl("javascript:backgoods()");
        } else {
            // Any page not named above steps back through history.
            mWebView.goBack();
        }
    }

    private void showErrorPage(int desc, boolean canReload) {
        // Hides both the page and the loading mask. desc is a string resource id. With canReload
        // false the reload button is hidden, as for a 404.
        mWebView.setVisibility(View.GONE);
        mLayoutLoad.setVisibility(View.GONE);
        mErrorPageLl.setVisibility(View.VISIBLE);
        mErrorDesTv.setText(getString(desc));
        mReloadTv.setVisibility(canReload ? View.VISIBLE : View.GONE);
        isError = true;
    }

    /**
     * Calls a page function with one argument: digits as a number, anything else as a string.
     */
    private void callPage(String function, String argument) {
        if (mWebView == null || isFinishing()) {
            return;
        }
        // For example, "42" is passed as 42, "ok" as "ok", and null and an empty string both as
        // "". The length check is needed because TextUtils.isDigitsOnly returns true for an empty
        // string, which would produce an empty call. JSONObject.quote escapes quotes and
        // backslashes, so the text cannot end the javascript string early.
        String arg = argument == null ? "\"\"" :
                (argument.length() > 0 && TextUtils.isDigitsOnly(argument) ? argument : JSONObject.quote(argument));
        mWebView.loadUrl("javascript:" + function + "(" + arg + ")");
    }

    private void callPageWithJson(String function, String json) {
        if (mWebView == null || isFinishing()) {
            return;
        }
        // json goes into the call as a literal, unchecked; null or empty becomes an empty object.
        mWebView.loadUrl("javascript:" + function + "(" + (TextUtils.isEmpty(json) ? "{}" : json) + ")");
    }

    // ---- CloudStoreContact.IView

    @Override
    public void setPayResult(boolean result) {
        // Kept for leave(). A success also marks the activity's result as OK at once; leave()
        // later replaces it with its own intent.
        mPayResult = result;
        if (result) {
            setResult(RESULT_OK);
        }
    }

    @Override
    public void loadCallDataPage(String record) {
        callPageWithJson("calldata", record);
    }

    @Override
    public void loadCallTypePage(String extra) {
        callPageWithJson("calltype", extra);
    }

    @Override
    public void loadJSPayCall(String result) {
        // A paid order also sets mPayCloudSuit, so leaving then broadcasts the cloud state change.
        callPage("orderPaycall", result);
        mPayCloudSuit = true;
    }

    @Override
    public void loadJSPayFailed(String result) {
        callPage("payment_failed", result);
    }

    @Override
    public void loadJSPayFailedMsg(String result) {
        // A refusal with its reason (no automatic renewal, say): the user reads it, the page
        // learns the payment did not go through.
        showToast(result);
        callPage("payment_failed_msg", result);
    }

    @Override
    public void loadConnectPage(int channelCount) {
        // 0 connected, 1 connection failed, 2 connection error.
        if (mWebView != null && !isFinishing()) {
            mWebView.loadUrl("javascript:online(" + channelCount + ")");
        }
    }

    @Override
    public void showAlertDialog(final int type) {
        // No dialog is shown over a finishing or destroyed activity.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // The loading dialog is closed first, so the alert does not sit behind it.
        dismissLoading();
        if (mAlertDialog == null) {
            mAlertDialog = new AlertDialog(this);
        }
        // One dialog serves every type. While it is showing, a new request is dropped and does not
        // replace the text.
        if (mAlertDialog.isShowing()) {
            return;
        }
        mAlertDialog.show();
        mAlertDialog.setCanceledOnTouchOutside(false);
        // The cancel button is shown by default and hidden again below for every type except bind
        // failure, which offers cancel or going to the service page.
        mAlertDialog.cancelBtn.setVisibility(View.VISIBLE);
        mAlertDialog.confirmBtn.setTextColor(ContextCompat.getColor(this, R.color.src_c1));
        String content;
        // Confirm shows the plain confirm text except for bind failure, which replaces it.
        String confirm = getString(SrcStringManager.SRC_confirm);
        switch (type) {
            case TYPE_TRIAL_SUCCESS:
                content = getString(SrcStringManager.SRC_cloud_purchase_cloud_video_open_success);
                mAlertDialog.cancelBtn.setVisibility(View.GONE);
                break;
            case TYPE_BIND_SUCCESS:
                content = getString(SrcStringManager.SRC_cloud_tips_text_8);
                mAlertDialog.cancelBtn.setVisibility(View.GONE);
                break;
            case TYPE_BIND_FAILURE:
                content = getString(SrcStringManager.SRC_cloud_purchase_video_open_fail);
                confirm = getString(SrcStringManager.SRC_cloud_purchase_go_to);
                break;
            case TYPE_NET_ERROR:
            default:
                content = getString(SrcStringManager.SRC_cloud_purchase_payment_fail_network);
                mAlertDialog.cancelBtn.setVisibility(View.GONE);
                break;
        }
        mAlertDialog.contentTv.setText(content);
        mAlertDialog.confirmBtn.setText(confirm);
        mAlertDialog.cancelBtn.setText(getString(SrcStringManager.SRC_cancel));
        // The listeners are set on every call, so they see this call's type.
        mAlertDialog.confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlertDialog.dismiss();
                if (type == TYPE_BIND_FAILURE) {
                    // The unfinished binding is shown on the device's cloud service page.
                    mPresenter.gotoCloudService();
                }
            }
        });
        mAlertDialog.cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlertDialog.dismiss();
            }
        });
    }

    @Override
    public void dismissLoading() {
        // Does nothing when no loading dialog has been made or it is already hidden.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void showLoading() {
        if (isFinishing()) {
            return;
        }
        // One loading dialog, created on first use; asking again while it shows does nothing.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this);
        }
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    /**
     * Back from WeChat with no answer: the user says whether the order was paid; "paid" has the
     * server checked, "unpaid" leaves the order unpaid.
     */
    @Override
    public void showPayResult() {
        if (isDestroyed() || isFinishing()) {
            return;
        }
        if (mPayResultDialog == null) {
            mPayResultDialog = new AlertDialog(this);
        }
        // As with the alert, a dialog that is already showing is left as it is.
        if (mPayResultDialog.isShowing()) {
            return;
        }
        mPayResultDialog.show();
        mPayResultDialog.setCanceledOnTouchOutside(false);
        mPayResultDialog.cancelBtn.setVisibility(View.VISIBLE);
        mPayResultDialog.confirmBtn.setVisibility(View.VISIBLE);
        mPayResultDialog.confirmBtn.setTextColor(ContextCompat.getColor(this, R.color.src_c1));
        mPayResultDialog.contentTv.setText(SrcStringManager.SRC_cloud_payment_be_completed);
        mPayResultDialog.confirmBtn.setText(SrcStringManager.SRC_cloud_payment_paid);
        mPayResultDialog.cancelBtn.setText(SrcStringManager.SRC_cloud_payment_unpaid);
        mPayResultDialog.cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPayResultDialog.dismiss();
                // The unpaid button reports result 2 to the presenter, with no server check.
                mPresenter.setOrderResult(2);
            }
        });
        mPayResultDialog.confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPayResultDialog.dismiss();
                // The paid button has the presenter check the payment with the server.
                mPresenter.verifyWeChatPay();
            }
        });
    }

    @Override
    public void dismissPayResultDialog() {
        dismissDialog(mPayResultDialog);
    }

    @Override
    public void showBindCloudResult(boolean success) {
        dismissLoading();
        if (success) {
            // Success counts as a finished purchase for the caller and shows a toast with the
            // success icon; failure opens the bind failure alert.
            mPayResult = true;
            AlertToast alertToast = new AlertToast(this);
            alertToast.setImageResource(R.mipmap.icon_add_succeed_white);
            alertToast.setImageText(getString(SrcStringManager.SRC_cloud_purchase_cloud_video_open_success));
            alertToast.show();
        } else {
            showAlertDialog(TYPE_BIND_FAILURE);
        }
    }

    @Override
    public void showBindFailureRetry() {
        // Only a toast here; unlike a bind failure, no dialog opens.
        dismissLoading();
        showToast(getString(SrcStringManager.SRC_binding_failure_retry));
    }

    @Override
    public void showOpenChannelPIRManually(int channel, boolean openOrClose) {
        // channel is zero-based: the prompt shows channel + 1, so channel 0 reads as 1. With false
        // there is nothing to turn on, and the binding is reported as a success.
        if (openOrClose) {
            // The bound channel records on motion but its PIR is off: the user must turn it on.
            showMotionDialog(String.format(getString(SrcStringManager.SRC_cloud_deployment_off_prompt), channel + 1));
        } else {
            showBindCloudResult(true);
        }
    }

    @Override
    public void showOpenMotionManually(boolean openOrClose) {
        // true shows the prompt to turn it on by hand; false reports the binding as a success.
        if (openOrClose) {
            showMotionDialog(getString(SrcStringManager.SRC_cloud_video_on_off_prompt));
        } else {
            showBindCloudResult(true);
        }
    }

    private void showMotionDialog(String content) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        dismissLoading();
        if (mMotionDialog == null) {
            mMotionDialog = new AlertDialog(this);
        }
        // Unlike the alert, a dialog that is already showing has its text replaced by the new
        // content.
        if (!mMotionDialog.isShowing()) {
            mMotionDialog.show();
        }
        mMotionDialog.setCanceledOnTouchOutside(false);
        // Only a confirm button is shown, and it just closes the dialog.
        mMotionDialog.cancelBtn.setVisibility(View.GONE);
        mMotionDialog.contentTv.setText(content);
        mMotionDialog.confirmBtn.setText(SrcStringManager.SRC_confirm);
        mMotionDialog.confirmBtn.setTextColor(ContextCompat.getColor(this, R.color.src_c1));
        mMotionDialog.confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMotionDialog.dismiss();
            }
        });
    }

    @Override
    public CloudStoreCollector getLogger() {
        // The presenter writes into the same collector that this activity saves and uploads.
        return mStoreCollector;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful exchange that returns data reaches the page. ExchangeResult goes to
        // redemption: digits as a number, null as an empty string.
        if (requestCode == REQUEST_EXCHANGE && resultCode == RESULT_OK && data != null) {
            String exchangeResult = data.getStringExtra("ExchangeResult");
            callPage("redemption", exchangeResult);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Empty result arrays come from an interrupted request; nothing is done then.
        if (grantResults.length == 0) {
            return;
        }
        // Only the first permission of the request is checked.
        boolean granted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
        if (requestCode == REQUEST_CAMERA_PERMISSION) {
            if (granted) {
                // Camera granted: the exchange page opens for a result, as exchangeMethod does
                // when the permission is already held.
                Router.build("com.bradelor.moduleperson.activity.cloud.CloudExchangeActivity")
                        .requestCode(REQUEST_EXCHANGE).go(this);
            } else {
                showToast(SrcStringManager.SRC_addDevice_allow_access_camera);
            }
        } else if (requestCode == REQUEST_PHONE_PERMISSION) {
            if (granted) {
                // Phone granted: the presenter goes on to WeChat. Refused: the loading dialog is
                // closed and the reason is shown.
                mPresenter.evocateToWeChat();
            } else {
                dismissLoading();
                showToast(SrcStringManager.SRC_cloud_phone_status);
            }
        }
    }

    /**
     * Drives the loading mask and error panel from page events, and decides which addresses the
     * WebView opens itself.
     */
    private class StoreWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Each new page starts without an error; the error callbacks of this load set it
            // again.
            isError = false;
            if (isFinishing()) {
                return;
            }
            // The mask is not laid over an error panel that is already visible.
            if (mErrorPageLl.getVisibility() != View.VISIBLE) {
                mLayoutLoad.setVisibility(View.VISIBLE);
            }
            // A previous page's animator is stopped, so two animators cannot drive the same bar.
            if (mLoadAnimator != null) {
                mLoadAnimator.removeAllUpdateListeners();
                mLoadAnimator.cancel();
            }
            // The mask's bar creeps to 90% over 15 s; the page's end hides it.
            mLoadAnimator = ValueAnimator.ofInt(10, 90);
            mLoadAnimator.setDuration(15 * 1000);
            mLoadAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    // Updates can still arrive after the activity starts finishing, so the view is
                    // checked first.
                    if (isFinishing() || mProgress == null) {
                        return;
                    }
                    mProgress.setProgress((Integer) animator.getAnimatedValue());
                }
            });
            mLoadAnimator.start();
            // Without a network the error panel appears at once; its reload button tries again.
            if (!NetworkUtil.isNetworkConnected(CloudStoreActivity03.this)) {
                showErrorPage(SrcStringManager.SRC_me_cloudStore_error_network, true);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (isFinishing()) {
                return;
            }
            // The page's end hides the mask.
            mLayoutLoad.setVisibility(View.GONE);
            // Stops the fake progress wherever it has got to.
            if (mLoadAnimator != null) {
                mLoadAnimator.cancel();
            }
            // An error reported during this load keeps the panel up. Otherwise the page is shown
            // only when the network is up, and a lost network shows the error panel.
            if (isError) {
                mWebView.setVisibility(View.GONE);
                mErrorPageLl.setVisibility(View.VISIBLE);
            } else if (NetworkUtil.isNetworkConnected(CloudStoreActivity03.this)) {
                mWebView.setVisibility(View.VISIBLE);
                mErrorPageLl.setVisibility(View.GONE);
            } else {
                showErrorPage(SrcStringManager.SRC_me_cloudStore_error_network, true);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A null address is left to the WebView.
            if (url == null) {
                return false;
            }
            // WeChat pay pages are loaded again with the store host as Referer; returning true
            // stops the WebView from loading the address without that header.
            if (url.contains("wx.tenpay.com")) {
                Map<String, String> extraHeaders = new HashMap<>();
                extraHeaders.put("Referer", VRCamOpenApi.getHostName());
                view.loadUrl(url, extraHeaders);
                return true;
            }
            // Addresses containing iosnavgoback or iospushviewcontroller are commands from the
            // page, not pages. The first leaves; the second opens the cloud device list and closes
            // the store.
            if (url.contains("iosnavgoback")) {
                leave();
                return true;
            }
            if (url.contains("iospushviewcontroller")) {
                Router.build("com.bradelor.moduleperson.activity.cloud.CloudDeviceListActivity").go(CloudStoreActivity03.this);
                finish();
                return true;
            }
            // Other schemes (payment apps and the like) are not opened from the page.
            return !url.startsWith("http");
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Only host lookup, connect and timeout failures show the error panel; other error
            // codes leave the page as it is.
            if (errorCode == ERROR_HOST_LOOKUP || errorCode == ERROR_CONNECT || errorCode == ERROR_TIMEOUT) {
                showErrorPage(SrcStringManager.SRC_me_cloudStore_error_network, true);
            }
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse response) {
            super.onReceivedHttpError(view, request, response);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || !request.isForMainFrame()) {
                // A missing favicon or picture does not make the page an error.
                return;
            }
            int statusCode = response.getStatusCode();
            Log.i(TAG, "onReceivedHttpError: " + request.getUrl() + ", " + statusCode);
            // Any main-frame status of 400 or above shows the error panel; only a 404 hides the
            // reload button.
            if (statusCode >= 400) {
                showErrorPage(SrcStringManager.SRC_cloud_error_tips_1, statusCode != HttpURLConnection.HTTP_NOT_FOUND);
            }
        }
    }

    /**
     * Shows the title's progress bar while a page loads, and the title line once progress reaches
     * 100.
     */
    private class StoreWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (newProgress >= 100) {
                mProgressBar.setVisibility(View.INVISIBLE);
                mTitleLine.setVisibility(View.VISIBLE);
            } else {
                mProgressBar.setVisibility(View.VISIBLE);
                mTitleLine.setVisibility(View.GONE);
                mProgressBar.setProgressValue(newProgress);
            }
        }
    }

    /**
     * What the store page may ask of the app. Calls come on the WebView's own thread, so each one
     * is posted to the main thread.
     */
    public class JSBridge {

        @JavascriptInterface
        public void CloudBuried_point(final String key) {
            if (key != null) {
                mPresenter.cloudBuriedPoint(key);
            }
        }

        @JavascriptInterface
        public void Pay_status(final String deviceID, final String orderID, final int orderStatus, final int payStatus) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mPresenter.recordLogAndUpload(deviceID, orderID, orderStatus, payStatus);
                    // orderStatus 0 marks a paid order for the broadcast on leaving; every status
                    // is logged and uploaded.
                    if (orderStatus == 0) {
                        mPayCloudSuit = true;
                    }
                }
            });
        }

        /**
         * Renewal payment; payType 0 pays by WeChat, 1 by Alipay.
         */
        @JavascriptInterface
        public void continuousPackagePay(final String orderId, final int payType) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    showLoading();
                    // For example, payType 0 is passed on as 1 and any other value as 2; the goods
                    // type follows the entry.
                    mPresenter.requestPaySign(orderId, payType == 0 ? 1 : 2, 1, goodsType());
                }
            });
        }

        @JavascriptInterface
        public void onClickBack() {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The page's own back button goes through goBack, so it follows the same
                    // per-page rules as system back.
                    goBack();
                }
            });
        }

        @JavascriptInterface
        public void navGoBack() {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Closes the store at once, like the title's back button.
                    leave();
                }
            });
        }

        @JavascriptInterface
        public void goAppLogin() {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Sends the user to login: local API use is switched off, every activity is
                    // finished, and the login screen starts in a new task.
                    OpenAPIManager.getInstance().enableLocalAPI(false);
                    ApplicationHelper.getInstance().finishAllActivity();
                    Router.build("com.dalvafen.modulelogin.activity.UserLoginActivity")
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .go(CloudStoreActivity03.this);
                }
            });
        }

        @JavascriptInterface
        public void addDeviceByScan() {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The scan screen opened depends on DisplayUtil.USE_UNION_ENTRANCE.
                    // addDeviceByScanCode below opens the same screen and also closes the store.
                    Router.build(DisplayUtil.USE_UNION_ENTRANCE ? "com.dalvafen.device.activity.scan.CodeScanV4Activity" :
                            "com.dalvafen.device.activity.common.AddDeviceTypeActivity").go(CloudStoreActivity03.this);
                }
            });
        }

        @JavascriptInterface
        public void addDeviceByScanCode() {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    Router.build(DisplayUtil.USE_UNION_ENTRANCE ? "com.dalvafen.device.activity.scan.CodeScanV4Activity" :
                            "com.dalvafen.device.activity.common.AddDeviceTypeActivity").go(CloudStoreActivity03.this);
                    finish();
                }
            });
        }

        @JavascriptInterface
        public void loadUrl(String url) {
            // url is a path relative to the cloud shop; for example, x.html becomes host + cloud
            // shop path + x.html. The address is built at once and only the load is posted.
            final String realUrl = VRCamOpenApi.getHostName() + VRCamOpenApi.getCloudShop() + url;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The activity may be finishing, or the WebView gone, by the time the post
                    // runs.
                    if (!isFinishing() && mWebView != null) {
                        mWebView.loadUrl(realUrl);
                    }
                }
            });
        }

        @JavascriptInterface
        public void navGoCloudList() {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Opens the cloud device list and closes the store in its place.
                    Router.build("com.bradelor.moduleperson.activity.cloud.CloudDeviceListActivity").go(CloudStoreActivity03.this);
                    finish();
                }
            });
        }

        @JavascriptInterface
        public void GoHelpPage() {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("feedback", true);
                    Router.build("com.bradelor.moduleperson.activity.help.HelpAndFeedBackActivity").with(bundle).go(CloudStoreActivity03.this);
                }
            });
        }

        @JavascriptInterface
        public void showHelp() {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    Router.build("com.bradelor.moduleperson.activity.help.CloudFunctionHelp").go(CloudStoreActivity03.this);
                }
            });
        }

        @JavascriptInterface
        public void gotoCloudIntroduce() {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    Router.build("com.bradelor.moduleperson.activity.cloud.CloudIntroduceActivity").go(CloudStoreActivity03.this);
                }
            });
        }

        @JavascriptInterface
        public void gotoCloudService() {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The same presenter call that the bind failure alert makes.
                    mPresenter.gotoCloudService();
                }
            });
        }

        @JavascriptInterface
        public void nativeShowLoading() {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    showLoading();
                }
            });
        }

        @JavascriptInterface
        public void nativeDismissLoading() {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    dismissLoading();
                }
            });
        }

        @JavascriptInterface
        public void showToast(final String toastInfo) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Qualified with the outer class because this bridge method has the same name
                    // and would otherwise call itself.
                    CloudStoreActivity03.this.showToast(toastInfo);
                }
            });
        }

        @JavascriptInterface
        public void bindDevice(final String eseeId, final String channelString, String backOrList) {
            mPresenter.handleBindDevice(eseeId, channelString);
        }

        @JavascriptInterface
        public void trialDevice(final String eseeId, final int channel, final String type, final boolean isTrial) {
            // A call without a device id is ignored.
            if (!TextUtils.isEmpty(eseeId)) {
                mPresenter.handleTrialDevice(eseeId, channel, isTrial);
            }
        }

        @JavascriptInterface
        public void connectDevice(String connectKey, String netType, String address, int channel) {
            mPresenter.connectDevice(connectKey, channel);
        }

        @JavascriptInterface
        public void getDeviceModel(String connectKey, String netType, String address, int channel,
                                   String isTrial, String roleA) {
            mPresenter.getDeviceModel(connectKey, channel);
        }

        @JavascriptInterface
        public void getCacheDeviceType() {
            mPresenter.getCacheDeviceType();
        }

        @JavascriptInterface
        public void exchangeMethod() {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Without camera permission the request goes out, and
                    // onRequestPermissionsResult opens the exchange page if it is granted.
                    if (!PermissionUtil.isHasCameraPermission(CloudStoreActivity03.this)) {
                        PermissionUtil.requestCameraPermission(CloudStoreActivity03.this);
                    } else {
                        Router.build("com.bradelor.moduleperson.activity.cloud.CloudExchangeActivity")
                                .requestCode(REQUEST_EXCHANGE).go(CloudStoreActivity03.this);
                    }
                }
            });
        }

        /**
         * Hands the brand's store colours to the page.
         */
        @JavascriptInterface
        public void getODMData() {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Answers through the page's getODM function; an empty string from ODMUtil
                    // becomes an empty object.
                    callPageWithJson("getODM", ODMUtil.getJaCloudStoreStr());
                }
            });
        }

        @JavascriptInterface
        public void evocateAliPay(String orderId) {
            // The one-argument payment forms use the entry's goods type; the two-argument forms
            // use the page's type unless it is empty.
            mPresenter.evocateAliPay(orderId, goodsType());
        }

        @JavascriptInterface
        public void evocateAliPay(String orderId, String type) {
            mPresenter.evocateAliPay(orderId, TextUtils.isEmpty(type) ? goodsType() : type);
        }

        @JavascriptInterface
        public void evocateWeChatPay(String orderId) {
            mPresenter.evocateWeChat(orderId, goodsType());
        }

        @JavascriptInterface
        public void evocateWeChatPay(String orderId, String type) {
            mPresenter.evocateWeChat(orderId, TextUtils.isEmpty(type) ? goodsType() : type);
        }

        @JavascriptInterface
        public void evocateAliPay_Third(String orderNum, int type) {
            // The third-party payments pass the page's order number and type straight to the
            // presenter.
            mPresenter.evocateAliPayThird(orderNum, type);
        }

        @JavascriptInterface
        public void evocateWeChatPay_Third(String orderNum, int type) {
            mPresenter.evocateWeChatPayThird(orderNum, type);
        }
    }
}

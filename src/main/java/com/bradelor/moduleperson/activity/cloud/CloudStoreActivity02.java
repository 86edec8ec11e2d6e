/*
 * Hosts the cloud-storage store web pages in a WebView and connects them to native payment, device
 * and navigation features. onCreate reads intent extras and builds a page URL that carries the
 * access token, app bundle, language and page-specific query parameters; MyWebViewClient and
 * MyWebChromeClient then manage the loading mask, the error page and payment-scheme URLs. The page
 * calls into JSBridge (exposed as "androidNative") off the main thread, and most bridge methods
 * post onto mHandler; results go back to the page by loading "javascript:..." URLs. Payments run
 * server sign request → Alipay or WeChat SDK → server verification → orderPaycall or
 * payment_failed in the page. After a bind, the activity refreshes the device and cloud lists and
 * then pushes cloud-upload, motion or PIR settings to the device through option sessions, sharing
 * mStep, isStoreRemote and the channel lists between the callbacks.
 */
package com.bradelor.moduleperson.activity.cloud;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.text.TextUtilsCompat;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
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
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;
import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.InjectParam;
import com.chenenyu.router.annotation.Route;
import com.bradelor.moduleperson.R;
import com.bradelor.moduleperson.R2;
import com.bradelor.moduleperson.activity.help.CloudFunctionHelp;
import com.bradelor.moduleperson.base.BaseActivity;
import com.bradelor.moduleperson.base.LogThreadPoolExecutor;
import com.bradelor.moduleperson.event.WeChatPayResultEvent;
import com.bradelor.moduleperson.log.CloudStoreCollector;
import com.bradelor.moduleperson.log.CloudStoreLogger;
import com.google.gson.reflect.TypeToken;
import com.dalvafen.bussiness.device.base.MonitorDevice;
import com.dalvafen.bussiness.device.dispatcher.DeviceEventCallback;
import com.dalvafen.bussiness.device.option.OptionSessionCallback;
import com.dalvafen.bussiness.device.option.Options;
import com.dalvafen.bussiness.device.option.SetOptionSession;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.api.VRCamOpenApi;
import com.dalvafen.http.http.JAHttpManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.base.BaseInfo;
import com.dalvafen.http.pojo.cloud.CloudResultInfo;
import com.dalvafen.http.pojo.cloud.CloudResultInfoList;
import com.dalvafen.http.pojo.cloud.CloudResultStatusInfo;
import com.dalvafen.http.pojo.cloud.CloudServiceInfo;
import com.dalvafen.http.pojo.cloud.CloudServiceInfoList;
import com.dalvafen.http.pojo.cloud.CloudSignInfo;
import com.dalvafen.http.pojo.cloud.CloudWeChatInfo;
import com.dalvafen.http.pojo.cloud.CloudWeChatResultInfo;
import com.dalvafen.http.pojo.cloud.SignDataInfo;
import com.dalvafen.http.pojo.device.database.GlobalDeviceInfo;
import com.dalvafen.http.utils.LanguageUtil;
import com.dalvafen.modulelist.helper.wrapper.CloudHelper;
import com.dalvafen.modulelist.listener.OnListChangedListener;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.dialog.AlertDialog;
import com.bravora.commonutils.dialog.AlertToast;
import com.bravora.commonutils.dialog.CommonTipDialog;
import com.bravora.commonutils.helper.ApplicationHelper;
import com.bravora.commonutils.odm.JAHelp;
import com.bravora.commonutils.odm.ListConstants;
import com.bravora.commonutils.odm.ODMUtil;
import com.bravora.commonutils.odm.round2.JACloudStore;
import com.bravora.commonutils.utils.AppVersionUtil;
import com.bravora.commonutils.utils.DisplayUtil;
import com.bravora.commonutils.utils.JAGson;
import com.bravora.commonutils.utils.NetworkUtil;
import com.bravora.commonutils.utils.PermissionUtil;
import com.bravora.commonutils.utils.ServerErrorCodeToString;
import com.bravora.commonutils.utils.StatusBarUtils;
import com.bravora.commonutils.weight.HorizontalProgressBar;
import com.bravora.modulesrc.SrcStringManager;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered with the router under its own fully qualified name so other modules open it by
 * string. It implements the WeChat pay-result listener: initData registers it with
 * WeChatPayResultEvent and onDestroy clears the registration, so onWeChatPayResult receives the
 * SDK outcome only while the activity lives.
 */
@Route("com.bradelor.moduleperson.activity.cloud.CloudStoreActivity02")
public class CloudStoreActivity02 extends BaseActivity implements WeChatPayResultEvent.OnWeChatPayResultListener {

    /**
     * The views in this block are bound by ButterKnife.bind in onCreate, so they are null until
     * that call and nothing that runs earlier may touch them.
     */
    @BindView(R2.id.person_store_back_iv)
    ImageView mBack;

    @BindView(R2.id.person_store_wb)
    WebView mWebView;

    @BindView(R2.id.store_error_page_ll)
    LinearLayout mErrorPageLl;

    @BindView(R2.id.store_error_desc_tv)
    TextView mErrorDesTv;

    @BindView(R2.id.person_reload_des)
    TextView mReloadTv;

    @BindView(R2.id.person_progress_bar)
    HorizontalProgressBar mProgressBar;

    @BindView(R2.id.title_line)
    View mTitleLine;

    @BindView(R2.id.layout_store_load)
    LinearLayout mLayoutLoad;

    @BindView(R2.id.store_open_load_progress)
    ProgressBar mProgress;

    // 待请求各项参数
    int mFromType = -1;

    /**
     * Filled by Router.injectParams from the INTENT_ORDER_ID extra; initView puts it in the URL as
     * order_id only when the from type is 16 (order detail page).
     */
    @InjectParam(key = INTENT_ORDER_ID)
    int orderId;

    /**
     * Device id taken from the "uid_key" extra; when it is present and the device list knows it,
     * initData copies that device's channel count into mChannelCount, otherwise mChannelCount
     * stays 0.
     */
    String mEseeIdFromMain;

    int mChannel;

    int mChannelCount;
    /**
     * Set to true by the error callbacks (network error, 404, error title) and read by
     * onPageFinished to keep the error page shown; the runnable posted from onPageStarted resets
     * it for each new load.
     */
    private boolean isError = false;
    private static final String TAG = "CloudStoreActivity02";

    /**
     * Message codes sent to mHandler once a page-requested connection settles; handleMessage maps
     * them one-to-one to online(0), online(1) and online(2) in the page.
     */
    private static final int CONNECT_SUCCESS = 0;
    private static final int CONNECT_FAILURE = 1;
    private static final int CONNECT_ERROR = 2;
    /**
     * Tells the device connection callback which flow is waiting: STEP_NONE reports the result
     * through mHandler messages, STEP_DEVICE answers a getDeviceModel request through calltype,
     * and STEP_ANHONG marks the per-channel PIR enabling loop run by getChannelInfo and
     * setChannelInfo.
     */
    private int mStep = STEP_NONE;
    /**
     * True from the moment evocateWeChat hands the pay request to the thread pool until
     * onWeChatPayResult or the delayed check in onResume clears it; while it is true, returning to
     * the activity shows the "did you pay" dialog.
     */
    private boolean mWeChatPay = false;
    private static final int STEP_NONE = 0;
    private static final int STEP_ANHONG = 2;

    /**
     * Channel the page last passed to connectDevice or getDeviceModel; the bind-failure dialog
     * forwards it as "channel" when it opens the cloud service page.
     */
    private int nChannel;
    private static final int STEP_DEVICE = 3;
    /**
     * Set from the first channel's cloud video type after a bind (type 0 gives true); after the
     * upload settings succeed it decides whether getDeviceRemoteInfo must read back the motion
     * detection state before reporting success.
     */
    private boolean isMotionDetection = false;
    /**
     * Gate for mDeviceReceiver: connection events are ignored unless this activity started or is
     * waiting on a connection, and handleMessage clears it so only the first settled result is
     * acted on.
     */
    private boolean isStoreConnect = false;
    /**
     * Set to true right after an option session is committed; the callbacks in
     * setCloudUploadStatus, getChannelInfo and setChannelInfo return early unless it is true and
     * clear it before acting, so each commit is handled once.
     */
    private boolean isStoreRemote = false;

    /**
     * Channels that need PIR enabled after a bind, processed in list order by getChannelInfo and
     * setChannelInfo; anHongFailIndex collects the channels whose PIR set failed, shown 1-based in
     * showChannelDialog.
     */
    private ArrayList<Integer> anHongIndexList;
    private ArrayList<Integer> anHongFailIndex;
    private int anHongIndex;
    /**
     * Channel numbers of the bound cloud services, written by refreshCloudList2CheckBindStatus and
     * iterated by the multi-channel branch of getDeviceRemoteInfo; parameters named channelString
     * in other methods shadow this field.
     */
    private int[] channelString;
    private AlertDialog mSSLDialog;
    private static final String INTENT_TAG = "INTENT_TAG";
    private static final String INTENT_ORDER_ID = "INTENT_ORDER_ID";
    private static final String INTENT_TRIAL_STATUS = "INTENT_TRIAL_STATUS";
    /**
     * Dialog kinds passed to showAlertDialog; each chosen case picks the message, the confirm
     * label and whether the cancel button stays visible.
     */
    private static final int TYPE_TRIAL_SUCCESS = 0;
    private static final int TYPE_BIND_SUCCESS = 1;
    private static final int TYPE_BIND_FAILURE = 2;
    private static final int TYPE_BIND_SUCCESS_MOTION_CLOUD = 4;
    private static final int TYPE_BIND_SUCCESS_PIR = 5;
    private static final int TYPE_NET_ERROR = 6;
    private static final int TYPE_ORDER_FAILURE = 7;
    private AlertDialog mAlertDialog;
    private AlertDialog mCameraDialog;
    private String mPayDetail;
    /**
     * Order outcome for the analytics record: -1 means no payment attempt finished yet, 0 success,
     * 2 failed or cancelled; recordLogAndUpload adds the order fields only when it is not -1.
     */
    private int orderResult = -1;
    public static final String ACTION_UPLOAD_CLOUD_RECORD = "action_upload_cloud_record";
    public static final String KEY_ACTION_UPLOAD_DEVICE_INFO = "key_action_upload_device_info";
    public static final String KEY_ACTION_UPLOAD_CONNECT_KEY = "key_action_upload_connect_key";
    public static final String KEY_ACTION_UPLOAD_TYPE = "key_action_upload_type";
    public static final String KEY_ACTION_UPLOAD_CHANNEL = "key_action_upload_channel";
    /**
     * Returned to the caller as the "PayResult" extra; it is set to true as soon as a bind or
     * trial response arrives, whatever the response code.
     */
    private boolean payResult = false;
    /**
     * Counts store page views reported by the page through CloudBuried_point; onStop saves the
     * counts and onDestroy uploads them, both keyed by this activity's hashCode.
     */
    public CloudStoreCollector mStoreCollector;

    /**
     * Sign fields from whichever WeChat sign request succeeded last (own server, third-party or
     * renewal); evocateWeChat reads them, so it must be set before that runs.
     */
    private CloudWeChatInfo mCloudWeChatInfo;
    /**
     * Order id of the WeChat payment in progress; verification and the page callbacks
     * payment_failed and orderPaycall use it after the WeChat app returns.
     */
    private String mWechatOrderId;

    private CommonTipDialog mPhoneDialog;
    private AlertDialog mPayResultDialog;

    /**
     * Kept so showNoticeToast can cancel the previous toast before showing a new one, instead of
     * letting them queue.
     */
    private Toast mToast;

    /**
     * Fake load progress for the loading mask; onPageStarted replaces it on each page start and
     * onDestroy cancels it.
     */
    private ValueAnimator mLoadAnimator;

    /**
     * Core size 0, at most 250 threads and a SynchronousQueue: each task is handed straight to an
     * idle thread or a new one, and idle threads end after 30 seconds. It runs the blocking Alipay
     * payV2 call and the WeChat request; onDestroy shuts it down, and callers check isShutdown
     * before executing.
     */
    private ExecutorService mCachedThreadPool = new LogThreadPoolExecutor(
            0, 250,
            30L, TimeUnit.SECONDS,
            new SynchronousQueue<Runnable>());

    private JAHelp.HelpsBean mCloudHelpBean = null;

    /**
     * 是否有云服务支付成功，退出时据此通知云服务状态变更
     */
    private boolean mPayCloudSuit;

    /**
     * Set by requestBind; onDestroy then broadcasts ACTION_UPDATE_LIST so listeners can reload the
     * device list.
     */
    private boolean hasRequestBind = false;

    public static final String ACTION_UPDATE_LIST = "action_update_list";

    /**
     * Device the page last asked to bind, connect or query; whenever it is replaced with another
     * id, mDeviceReceiver is first unregistered from the old device so the receiver stays attached
     * to at most one device.
     */
    private DeviceWrapper mDeviceWrapper;

    /**
     * Listens to connection status of mDeviceWrapper's device. Statuses 2, 8, 11 and 10 end the
     * wait as failures, 6 as success; other statuses are ignored. With STEP_NONE the result
     * reaches the page as an online() call through mHandler; with STEP_DEVICE a failure answers
     * calltype with the fixed model string.
     */
    private final DeviceEventCallback mDeviceReceiver = new DeviceEventCallback() {

        @Override
        public void onConnectChanged(MonitorDevice device, int status, int code) {
            // Events are ignored unless a page-driven wait is active, so connections started
            // elsewhere for the same device do not trigger page callbacks.
            if (!isStoreConnect) {
                return;
            }
            switch (status) {
                case 2:
                case 8:
                case 11:

                    // Example: connectDevice set STEP_NONE and the device reports status 8, so
                    // CONNECT_FAILURE is sent and handleMessage calls online(1).
                    if (mStep == STEP_NONE) {
                        mHandler.sendEmptyMessage(CONNECT_FAILURE);
                    } else if (mStep == STEP_DEVICE) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                HashMap<String, String> modelMap = new HashMap<>();
                                // The page receives a one-entry map keyed by connect key, e.g.
                                // {"KEY":"astx_nobayrot"}, in the same shape
                                // getDeviceRemoteModelInfo sends when the model is known.
                                modelMap.put(mDeviceWrapper.getDevice().getConnectKey(), "astx_nobayrot");
                                String callTypeJson = JAGson.getInstance().toJson(modelMap);
                                Log.d(TAG, "call type " + callTypeJson);
                                mWebView.loadUrl("javascript:calltype(" + callTypeJson + ")");
                                // Returning to STEP_NONE makes a later connection result go
                                // through the handler messages again.
                                mStep = STEP_NONE;
                            }
                        });
                    }

                    break;

                case 10:

                    if (mStep == STEP_NONE) {
                        mHandler.sendEmptyMessage(CONNECT_ERROR);
                    } else if (mStep == STEP_DEVICE) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                HashMap<String, String> modelMap = new HashMap<>();
                                modelMap.put(mDeviceWrapper.getDevice().getConnectKey(), "astx_nobayrot");
                                String callTypeJson = JAGson.getInstance().toJson(modelMap);
                                Log.d(TAG, "call type " + callTypeJson);
                                mWebView.loadUrl("javascript:calltype(" + callTypeJson + ")");
                                mStep = STEP_NONE;
                            }
                        });
                    }

                    break;

                // Success with STEP_NONE reports online(0); with any other step (STEP_DEVICE or
                // STEP_ANHONG) the connected device is queried through getDeviceRemoteInfo
                // instead.
                case 6:
                    if (mStep == STEP_NONE) {
                        mHandler.sendEmptyMessage(CONNECT_SUCCESS);
                    } else {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                getDeviceRemoteInfo();
                            }
                        });
                    }

                    break;

                default:

                    break;
            }
        }

        @Override
        public int onRegisterParamGet() {
            return 1;
        }

    };

    /**
     * True when the WeChat payment was started through evocateWeChatPay_Third with type 2;
     * verifyWeChatPay then asks the third-party order endpoint instead of the own WeChat order
     * query. evocateWeChatPay sets it back to false.
     */
    private boolean isLinkVisualPay = false;

    @SuppressLint("HandlerLeak")
    private final Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            dismissLoading();
            isStoreConnect = false;
            Log.d(TAG, "handleMessage() called with: msg = [" + msg.what + "]");
            switch (msg.what) {
                case CONNECT_SUCCESS:
                    mWebView.loadUrl("javascript:online(0)");
                    break;

                case CONNECT_FAILURE:
                    mWebView.loadUrl("javascript:online(1)");
                    break;

                case CONNECT_ERROR:
                    mWebView.loadUrl("javascript:online(2)");
                    break;

                default:

                    break;
            }
        }

    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.person_activity_cloud_store);
        ButterKnife.bind(this);
        Router.injectParams(this);
        bindBack();
        setThemeTitle("");
        initODMActionBar();
        initData();
        initView();
    }

    /**
     * Applies the ODM store theme from a JSON string. Nothing changes unless Head_Bg is set; a
     * color without '#' gets one prepended (e.g. "ff6600" becomes "#ff6600"). The status bar is
     * recolored only when the header color differs from the theme color and status bar tinting is
     * enabled. When both gradient colors are set, the reload button gets a rounded gradient
     * background. Any parse failure is caught and leaves the defaults.
     */
    private void initODMActionBar() {
        String jaCloudStoreStr = ODMUtil.getJaCloudStoreStr();
        if (!TextUtils.isEmpty(jaCloudStoreStr)) {
            JACloudStore jaCloudStore = JAGson.getInstance().fromJson(jaCloudStoreStr, JACloudStore.class);
            if (jaCloudStore != null && !TextUtils.isEmpty(jaCloudStore.getHead_Bg())) {
                String headColor = jaCloudStore.getHead_Bg();
                String odmColor = jaCloudStore.getGradient_color();
                String odmColor2 = jaCloudStore.getGradient_color2();
                try {
                    if (!TextUtils.isEmpty(headColor)) {
                        if (!headColor.startsWith("#")) {
                            headColor = "#" + headColor;
                        }
                        int parseColor = Color.parseColor(headColor);
                        // themeColorId comes from BaseActivity; an equal header color leaves the
                        // status bar as the base class set it.
                        if (parseColor != themeColorId) {
                            if (StatusBarUtils.isStatusBarEnable(this)) {
                                //标题栏颜色被修改了
                                StatusBarUtils.setRootViewFitsSystemWindows(this, true);
                                StatusBarUtils.setTranslucentStatus(this);
                                StatusBarUtils.setStatusBarColor(this, parseColor);
                                StatusBarUtils.setStatusBarDarkTheme(this, true);
                            }
                        }
                    }

                    if (!TextUtils.isEmpty(odmColor) && !TextUtils.isEmpty(odmColor2)) {
                        if (!odmColor.startsWith("#")) {
                            odmColor = "#" + odmColor;
                        }

                        if (!odmColor2.startsWith("#")) {
                            odmColor2 = "#" + odmColor2;
                        }
                        int odmColor1 = Color.parseColor(odmColor);
                        int odmColor22 = Color.parseColor(odmColor2);
                        boolean isRTL = TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == ViewCompat.LAYOUT_DIRECTION_RTL;
                        if (isRTL) {
                            //是从右往左
                        }
                        // The array order puts the second gradient color on the left edge and the
                        // first on the right, with a 15dp corner radius.
                        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{odmColor22, odmColor1});
                        gradientDrawable.setCornerRadius(DisplayUtil.dip2px(this, 15));
                        mReloadTv.setBackground(gradientDrawable);
                        mReloadTv.setTextColor(getResources().getColor(R.color.src_text_c1));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mWeChatPay) {
                    dismissLoading();
                    mWeChatPay = false;
                    showPayResult();
                }
            }
        }, 1500);
    }

    @Override
    protected void onDestroy() {
        // Removing pending callbacks first keeps posted runnables from using the WebView after it
        // is destroyed below.
        mHandler.removeCallbacksAndMessages(null);
        WeChatPayResultEvent.getInstance().setmOnWeChatPayResultListener(null);
        // The page is told to clean up through removelocs(), then the WebView is blanked, cleared,
        // detached from its parent and destroyed. The field is set to null, and the pay callbacks
        // check for null before loading JavaScript.
        if (null != mWebView) {
            mWebView.loadUrl("javascript:removelocs()");
            mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebView.clearHistory();
            mWebView.clearCache(true);
            mWebView.removeAllViews();
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.destroy();
            mWebView = null;
        }

        // Store login cookies are dropped when the activity closes, so the next visit starts from
        // the access token in the URL.
        CookieSyncManager.createInstance(this);
        CookieManager.getInstance().removeAllCookie();

        dismissLoading();
        if (mToast != null) {
            mToast.cancel();
        }

        // mHttpTag (from BaseActivity) holds the id of an outstanding payment sign request;
        // removing the call keeps its callback from reaching a dead activity.
        if (mHttpTag != 0) {
            JAHttpManager.getInstance().removeCall(mHttpTag);
            mHttpTag = 0;
        }

        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            mAlertDialog.dismiss();
        }

        if (mPayResultDialog != null && mPayResultDialog.isShowing()) {
            mPayResultDialog.dismiss();
        }

        if (hasRequestBind) {
            Intent intent = new Intent();
            intent.setAction(ACTION_UPDATE_LIST);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }
        // After shutdown no new pay tasks are accepted; evocateToAliPay and evocateWeChat check
        // isShutdown before executing.
        mCachedThreadPool.shutdown();

        // The receiver is always unregistered; channel 0 is disconnected only when this activity
        // made the connection, i.e. it was not a pre-connection, and it is still connected.
        if (mDeviceWrapper != null) {
            mDeviceWrapper.getDevice().unregisterEventCallback(mDeviceReceiver);
            if (!mDeviceWrapper.isPreConnect()) {
                // 该连接不属于预连接状态
                if (mDeviceWrapper.getDevice().isConnected(0)) {
                    // 并且在连接状态，则进行断开连接动作
                    mDeviceWrapper.getDevice().disconnect(0);
                }
            }
        }

        if (mPhoneDialog != null) {
            if (mPhoneDialog.isShowing()) {
                mPhoneDialog.dismiss();
            }
            mPhoneDialog = null;
        }

        if (mLoadAnimator != null) {
            mLoadAnimator.removeAllUpdateListeners();
            mLoadAnimator.cancel();
            mLoadAnimator = null;
        }

        // Uploads the page counters saved in onStop under the same hashCode key.
        if (mStoreCollector != null) {
            mStoreCollector.upload(this, this.hashCode());
        }

        super.onDestroy();
    }

    /**
     * Reads how the store was opened. A missing "from" extra reads as 0, which matches no branch
     * in initView, so the URL is then built with an empty path and no page parameters.
     */
    private void initData() {
        isError = false;
        anHongIndexList = new ArrayList<>();
        anHongFailIndex = new ArrayList<>();
        Intent intent = getIntent();
        //首页传来的
        mFromType = intent.getIntExtra("from", 0);
        mChannel = intent.getIntExtra("channel", 0);
        mEseeIdFromMain = intent.getStringExtra("uid_key");
        //云服务点过来的  要设备列表的
        if (mEseeIdFromMain != null) {
            DeviceWrapper deviceWrapper = DeviceListManager.getDefault().findDevice(mEseeIdFromMain);
            if (deviceWrapper != null) {
                mChannelCount = deviceWrapper.getChannelCount();
            }
        }

        // Registers this activity for WeChat pay results; onDestroy sets the listener back to
        // null.
        WeChatPayResultEvent.getInstance().setmOnWeChatPayResultListener(this);
    }

    /**
     * Configures the WebView for the store pages and loads the start URL. DOM storage and
     * JavaScript are on, text zoom is fixed at 100%, mixed content is allowed in compatibility
     * mode on Lollipop and later, caching is off, and remote debugging follows the app's
     * debuggable flag. The from type picks the page path and extra query parameters.
     */
    private void initView() {
        mStoreCollector = new CloudStoreLogger();
        mReloadTv.setText(getSourceString(SrcStringManager.SRC_me_cloudStore_reload));

        // RTL布局镜像
        if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == ViewCompat.LAYOUT_DIRECTION_RTL) {
            mBack.setRotation(180f);
        }

        WebSettings ws = mWebView.getSettings();
        ws.setDomStorageEnabled(true);
        ws.setJavaScriptEnabled(true);
        ws.setBlockNetworkImage(false);
        ws.setUseWideViewPort(true);
        ws.setLoadWithOverviewMode(true);
        ws.setTextZoom(100);
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ws.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Page scripts call these methods as window.androidNative.<name>(...); each call arrives
        // on a WebView background thread.
        mWebView.addJavascriptInterface(new JSBridge(), "androidNative");

        // LOAD_NO_CACHE makes every load go to the network, so prices and order states are never
        // served from cache.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        // 设置Web调试信息
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
        mWebView.setWebViewClient(new MyWebViewClient());
        mWebView.setWebChromeClient(new MyWebChromeClient());

        String baseUrl = "";
        String params = "";
        // Types 10, 13 and 14 open the same storage page but pass the device id, channel and
        // channel count; type 13 also sets renewal_fee=true. Type 12 passes no page parameters.
        if (mFromType == 12) {
            // 我的
            baseUrl = VRCamOpenApi.getCloudStorage();
        } else if (mFromType == 10 ||
                mFromType == 14) {
            // 首页
            baseUrl = VRCamOpenApi.getCloudStorage();
            params = "&eseeid=" + mEseeIdFromMain
                    + "&channel=" + mChannel
                    + "&channel_count=" + mChannelCount;
        } else if (mFromType == 15) {
            // 订单
            baseUrl = VRCamOpenApi.getCloudShop() + "src/OrderList/OrderList.html" + "#/";
            params = "&eseeid=" + mEseeIdFromMain + "&service_channel=" + mChannel;
        } else if (mFromType == 16) {
            // 订单详情
            baseUrl = VRCamOpenApi.getCloudShop() + "src/OrderList/OrderListDetails.html" + "#/";
            params = "&order_id=" + orderId;
        } else if (mFromType == 13) {
            // 绑定设备以及续费
            baseUrl = VRCamOpenApi.getCloudStorage();
            params = "&eseeid=" + mEseeIdFromMain
                    + "&channel=" + mChannel
                    + "&channel_count=" + mChannelCount
                    + "&renewal_fee=" + true;
        } else if (mFromType == 18) {
            // 商城
            baseUrl = VRCamOpenApi.getCloudShop() + "index.html" + "#/";
            params = "&CloudDescription=" + true;
        }
        // The common query comes first and page parameters start with '&'. Example for type 10:
        // host + storage path +
        // "?access_token=T&app_bundle=B&goods_language=L&isIOS=false&version_number=V&eseeid=E&channel=2&channel_count=4".
        String url = VRCamOpenApi.getHostName() + baseUrl
                + "?access_token=" + UserCache.getInstance().getAccessToken()
                + "&app_bundle=" + VRCamOpenApi.REAL_APP_BUNDLE
                + "&goods_language=" + LanguageUtil.getCloudLanguage()
                + "&isIOS=" + false
                + "&version_number=" + AppVersionUtil.getAppVersionName(this)
                + params;
        mWebView.loadUrl(url);
    }

    /**
     * Shows a short toast centered by setGravity(0, 0, 0), after cancelling the previous one; the
     * show call is posted to the UI thread because bridge callers may run elsewhere. Nothing is
     * shown once the activity is finishing.
     */
    private void showNoticeToast(String noticeStr) {
        if (isFinishing()) {
            return;
        }

        if (mToast != null) {
            mToast.cancel();
        }
        mToast = AlertToast.makeText(this, noticeStr, Toast.LENGTH_SHORT);
        mToast.setGravity(0, 0, 0);
        if (mToast == null) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mToast.show();
            }
        });
    }

    /**
     * 展示微信支付结果弹窗
     */
    private void showPayResult() {

        if (isDestroyed() || isFinishing()) {
            return;
        }

        if (mPayResultDialog == null) {
            mPayResultDialog = new AlertDialog(this);
        }

        if (!mPayResultDialog.isShowing()) {
            mPayResultDialog.show();
            mPayResultDialog.setCanceledOnTouchOutside(false);
            mPayResultDialog.cancelBtn.setVisibility(View.VISIBLE);
            mPayResultDialog.confirmBtn.setVisibility(View.VISIBLE);
            mPayResultDialog.confirmBtn.setTextColor(ContextCompat.getColor(this, R.color.src_c1));
            mPayResultDialog.cancelBtn.setTextColor(ContextCompat.getColor(this, R.color.common_utils_black_20_transparent));

            if (ListConstants.ODM_STYLE) {
                mPayResultDialog.alertRootLayout.setBackgroundResource(R.drawable.common_utils_shape15_dialog_white_bg);
                mPayResultDialog.line.setVisibility(View.VISIBLE);
                mPayResultDialog.dividerLine.setVisibility(View.VISIBLE);
                mPayResultDialog.confirmBtn.setText(SrcStringManager.SRC_cloud_payment_paid);
                mPayResultDialog.confirmBtn.setTextColor(getResources().getColor(R.color.wxpay_back));
                mPayResultDialog.cancelBtn.setText(SrcStringManager.SRC_cloud_payment_unpaid);
                mPayResultDialog.contentTv.setText(SrcStringManager.SRC_cloud_confirm_wechat_pay_question);
            } else {
                String dialogTip = getSourceString(SrcStringManager.SRC_cloud_payment_be_completed);
                String confirmTip = getSourceString(SrcStringManager.SRC_yes);
                String cancelTip = getSourceString(SrcStringManager.SRC_no);
                mPayResultDialog.confirmBtn.setText(confirmTip);
                mPayResultDialog.cancelBtn.setText(cancelTip);
                mPayResultDialog.contentTv.setText(dialogTip);
            }

            mPayResultDialog.cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPayResultDialog.dismiss();
                    orderResult = 2;
                }
            });

            mPayResultDialog.confirmBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPayResultDialog.dismiss();
                    verifyWeChatPay();
                }
            });
        }
    }


    /**
     * Shows one result dialog of the given type on the shared mAlertDialog, which
     * showChannelDialog also uses; if it is already showing, the new request is dropped. The
     * cancel button starts visible and some types hide it. TYPE_TRIAL_SUCCESS keeps empty content.
     * The listeners are set again on each show, so they capture the current type.
     */
    private void showAlertDialog(final int type) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        dismissLoading();
        if (mAlertDialog == null) {
            mAlertDialog = new AlertDialog(this);
        }
        if (!mAlertDialog.isShowing() && !isDestroyed() && !isFinishing()) {
            mAlertDialog.show();
            mAlertDialog.setCanceledOnTouchOutside(false);
            mAlertDialog.cancelBtn.setVisibility(View.VISIBLE);
            mAlertDialog.confirmBtn.setTextColor(ContextCompat.getColor(this, R.color.src_c1));
            String content = "";
            String confirm = getSourceString(SrcStringManager.SRC_confirm);
            String cancel = getSourceString(SrcStringManager.SRC_cancel);
            switch (type) {
                case TYPE_TRIAL_SUCCESS:

                    break;

                case TYPE_BIND_SUCCESS:
                    content = getSourceString(SrcStringManager.SRC_cloud_tips_text_8);
                    mAlertDialog.cancelBtn.setVisibility(View.GONE);
                    mAlertDialog.confirmBtn.setTextColor(ContextCompat.getColor(this, R.color.src_text_c1));
                    break;

                case TYPE_BIND_FAILURE:
                    content = getSourceString(SrcStringManager.SRC_cloud_purchase_video_open_fail);
                    confirm = getSourceString(SrcStringManager.SRC_cloud_purchase_go_to);
                    mAlertDialog.cancelBtn.setTextColor(ContextCompat.getColor(this, R.color.common_utils_black_20_transparent));
                    break;

                case TYPE_BIND_SUCCESS_MOTION_CLOUD:
                    content = getSourceString(SrcStringManager.SRC_cloud_video_on_off_prompt);
                    mAlertDialog.cancelBtn.setVisibility(View.GONE);
                    break;

                case TYPE_NET_ERROR:
                    content = getSourceString(SrcStringManager.SRC_cloud_purchase_payment_fail_network);
                    mAlertDialog.cancelBtn.setVisibility(View.GONE);
                    break;

                default:
            }
            mAlertDialog.contentTv.setText(content);
            mAlertDialog.confirmBtn.setText(confirm);
            mAlertDialog.cancelBtn.setText(cancel);
            mAlertDialog.confirmBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAlertDialog.dismiss();
                    // Only a bind failure leads somewhere: confirm opens the cloud service page
                    // for mDeviceWrapper's device id and nChannel, both read at click time.
                    if (type == TYPE_BIND_FAILURE) {
                        Router.build("com.bravora.modulemain.mvpdisplay.activity.CloudServiceActivityV2")
                                .with("uid_key", mDeviceWrapper.getInfo().getEseeid())
                                .with("channel", nChannel)
                                .go(CloudStoreActivity02.this);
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
    }

    /**
     * 部署异常弹窗
     *
     * @param channelString 错误通道字符串
     */
    private void showChannelDialog(String channelString) {
        dismissLoading();
        anHongFailIndex.clear();
        if (mAlertDialog == null) {
            mAlertDialog = new AlertDialog(this);
        }
        if (!mAlertDialog.isShowing()) {
            mAlertDialog.show();
            mAlertDialog.setCanceledOnTouchOutside(false);
            mAlertDialog.cancelBtn.setVisibility(View.GONE);
            mAlertDialog.confirmBtn.setTextColor(ContextCompat.getColor(this, R.color.src_c1));
            String content = String.format(getSourceString(SrcStringManager.SRC_cloud_deployment_off_prompt), channelString);
            String confirm = getSourceString(SrcStringManager.SRC_confirm);
            String cancel = getSourceString(SrcStringManager.SRC_cancel);
            mAlertDialog.contentTv.setText(content);
            mAlertDialog.confirmBtn.setText(confirm);
            mAlertDialog.cancelBtn.setText(cancel);
            mAlertDialog.confirmBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAlertDialog.dismiss();

                }
            });
        }
    }

    /**
     * Handles back from the hardware key and the page. With the error page shown, or with no
     * WebView history, the activity finishes with RESULT_OK and the "Channel" and "PayResult"
     * extras. Otherwise the current URL decides: goods pages also finish, several store pages run
     * their own page-side back function, and any other page steps back in WebView history. Every
     * finish path first broadcasts CLOUD_STATE_CHANGED when a payment succeeded.
     */
    private void goBack() {
        if (mErrorPageLl.getVisibility() == View.VISIBLE) {
            Log.i(TAG, "onBackPressed -->出错 ");
            if (mPayCloudSuit) {
                LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("CLOUD_STATE_CHANGED"));
            }
            Intent returnIntent = new Intent();
            returnIntent.putExtra("Channel", mChannel);
            returnIntent.putExtra("PayResult", payResult);
            setResult(RESULT_OK, returnIntent);
            finish();
        } else {
            if (mWebView.canGoBack()) {
                Log.i(TAG, "onBackPressed url --> " + mWebView.getUrl());
                // Goods pages count as the store's root, so back leaves the activity even though
                // the WebView still has history.
                if (mWebView.getUrl().contains("src/Goods/Goods.html")
                        || mWebView.getUrl().contains("GoodsDetailsFromDevice")) {
                    if (mPayCloudSuit) {
                        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("CLOUD_STATE_CHANGED"));
                    }
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("Channel", mChannel);
                    returnIntent.putExtra("PayResult", payResult);
                    setResult(RESULT_OK, returnIntent);
                    finish(); //结束退出程序
                } else if (mWebView.getUrl().contains("OrderDetails.html")) {
                    //订单详情页
                    mWebView.loadUrl("javascript:goOrderPage()");
                } else if (mWebView.getUrl().contains("OrderListDetails.html")) {
                    //云服务详情页
                    mWebView.loadUrl("javascript:baycall()");
                } else if (mWebView.getUrl().contains("src/Appeal/AppealList.html")) {
                    //申诉列表页
                    mWebView.loadUrl("javascript:goBackGoods()");
                } else if (mWebView.getUrl().contains("src/Appeal/AppealDetails.html")) {
                    //申诉详情页
                    mWebView.loadUrl("javascript:goBackOrderListDetails()");
                } else if (mWebView.getUrl().contains("src/OrderList/OrderList.html")) {
                    //云服务
                    mWebView.loadUrl("javascript:baycodey()");
                } else if (mWebView.getUrl().contains("src/GoodsDetails/GoodsDetails.html")) {
                    // 云套餐详情
                    mWebView.loadUrl("javascript:goMallPage()");
                    // For the package detail page the page function and a native history step both
                    // run.
                    mWebView.goBack();
                } else if (mWebView.getUrl().contains("src/Redemption/Redemption.html")) {
                    //兑换界面
                    mWebView.loadUrl("javascript:showWin()");
                } else if (mWebView.getUrl().contains("src/Appeal/AppealAdd.html")) {
                    //添加申诉界面
                    mWebView.loadUrl("javascript:goAppealList()");
                } else if (mWebView.getUrl().contains("src/Details/Details.html")) {
                    //绑定异常页面
                    mWebView.loadUrl("javascript:backgoods()");
                } else {
                    mWebView.goBack();
                }

            } else {
                if (mPayCloudSuit) {
                    LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("CLOUD_STATE_CHANGED"));
                }

                Intent returnIntent = new Intent();
                returnIntent.putExtra("Channel", mChannel);
                returnIntent.putExtra("PayResult", payResult);
                setResult(RESULT_OK, returnIntent);
                finish(); //结束退出程序
            }
        }
    }

    /**
     * Drives the loading mask and error page around page loads and routes payment and navigation
     * URLs.
     */
    private class MyWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    isError = false;
                    if (isFinishing()) {
                        return;
                    }
                    if (mErrorPageLl.getVisibility() != View.VISIBLE) {
                        mLayoutLoad.setVisibility(View.VISIBLE);
                    }
                    if (mLoadAnimator != null) {
                        mLoadAnimator.removeAllUpdateListeners();
                        mLoadAnimator.cancel();
                    }
                    mLoadAnimator = ValueAnimator.ofInt(10, 90);
                    mLoadAnimator.setDuration(15 * 1000);
                    mLoadAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animator) {
                            if (isFinishing()) {
                                return;
                            }
                            int target = (Integer) animator.getAnimatedValue();
                            mProgress.setProgress(target);
                            if (!NetworkUtil.isNetworkConnected(CloudStoreActivity02.this)) {
                                mWebView.setVisibility(View.GONE);
                                mLayoutLoad.setVisibility(View.GONE);
                                mErrorPageLl.setVisibility(View.VISIBLE);
                                mErrorDesTv.setText(getSourceString(SrcStringManager.SRC_me_cloudStore_error_network));
                            }
                        }
                    });
                    mLoadAnimator.start();
                }
            });

            Log.d(TAG, "onPageStarted: url-->" + url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Log.i(TAG, "onPageFinished: url-->" + url);

            if (isFinishing()) {
                return;
            }

            // 这几个页面加载完成时不在此处隐藏加载遮罩
            if (!url.contains("src/Goods/Goods.html")
                    && !url.contains("src/OrderList/OrderList.html")
                    && !url.contains("src/OrderList/OrderListDetails.html")) {
                mLayoutLoad.setVisibility(View.GONE);
                if (mLoadAnimator != null) {
                    mLoadAnimator.cancel();
                }
            }

            // isError comes from the error callbacks during this load; the network check catches a
            // connection lost without an error callback.
            if (!isError) {
                if (NetworkUtil.isNetworkConnected(CloudStoreActivity02.this)) {
                    mWebView.setVisibility(View.VISIBLE);
                    mErrorPageLl.setVisibility(View.GONE);
                } else {
                    mWebView.setVisibility(View.GONE);
                    mErrorPageLl.setVisibility(View.VISIBLE);
                    mErrorDesTv.setText(getSourceString(SrcStringManager.SRC_me_cloudStore_error_network));
                }
            } else {
                mWebView.setVisibility(View.GONE);
                mErrorPageLl.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.d(TAG, "Gray url is  " + url);

            if (url == null) {
                return false;
            }

            ///支付宝协议
            if (url.contains("alipay") || url.contains("alipays")) {
                // Without Alipay the URL is consumed and a toast shown, so the WebView never tries
                // to open the alipays scheme.
                if (!isAlipayInstalled()) {
                    Toast.makeText(CloudStoreActivity02.this,
                            SrcStringManager.SRC_Cloud_storage_service_install_alipay,
                            Toast.LENGTH_SHORT).show();
                    return true;
                }

                PayTask task = new PayTask(CloudStoreActivity02.this);
                // payInterceptorWithUrl converts an Alipay H5 pay URL into a native payment; when
                // the SDK reports a return URL, it is loaded on the UI thread into the calling
                // WebView. A URL the SDK does not intercept continues to the later checks.
                boolean isIntercepted = task.payInterceptorWithUrl(url, true, new H5PayCallback() {
                    @Override
                    public void onPayResult(final H5PayResultModel result) {
                        final String url = result.getReturnUrl();
                        if (!TextUtils.isEmpty(url)) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Log.d("Gray", "return url--->" + url);
                                    view.loadUrl(url);
                                }
                            });

                        }
                    }
                });
                if (isIntercepted) {
                    return true;
                }
            }

            ///微信协议
            if (url.contains("wx.tenpay.com")) {
                Map<String, String> extraHeaders = new HashMap<String, String>();
                extraHeaders.put("Referer", VRCamOpenApi.getHostName());
                mWebView.loadUrl(url, extraHeaders);
                return true;
            }

            // Opens the WeChat app for the deep link. If no app handles it, startActivity throws,
            // a toast asks the user to install WeChat, and the URL then falls to the non-http
            // check below, which consumes it.
            if (url.contains("weixin://wap/pay?prepayid")) {
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                    return true;
                } catch (Exception e) {
                    Toast.makeText(CloudStoreActivity02.this,
                            SrcStringManager.SRC_install_Wechat,
                            Toast.LENGTH_SHORT).show();
                }
            }

            // Marker URLs the page uses to ask the native side to close the store or to jump to
            // the cloud device list; they are never loaded.
            if (url.contains("iosnavgoback")) {
                if (mPayCloudSuit) {
                    LocalBroadcastManager.getInstance(CloudStoreActivity02.this).sendBroadcast(new Intent("CLOUD_STATE_CHANGED"));
                }
                CloudStoreActivity02.this.finish();

                return true;
            }

            if (url.contains("iospushviewcontroller")) {
                // 跳转云服务设备列表页
                Router.build("com.bradelor.moduleperson.activity.cloud.CloudDeviceListActivity").go(CloudStoreActivity02.this);
                CloudStoreActivity02.this.finish();

                return true;
            }

            // Any other custom scheme is consumed so the WebView does not show an
            // unsupported-scheme error.
            if (!url.startsWith("http") && !url.startsWith("https")) {
                return true;
            }
            Log.i(TAG, "shouldOverrideUrlLoading: " + url);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                view.loadUrl(url);
                return true;
            } else {
                return false;
            }
        }

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // favicon 请求改用本地图片
            if (!request.isForMainFrame() && request.getUrl().getPath().endsWith("/favicon.ico")) {
                try {
                    return new WebResourceResponse("image/png", null, new BufferedInputStream(view.getContext().getAssets().open("icon_loading.png")));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // favicon 请求改用本地图片
            if (url.toLowerCase().contains("/favicon.ico")) {
                try {
                    return new WebResourceResponse("image/png", null, new BufferedInputStream(view.getContext().getAssets().open("icon_loading.png")));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            if (errorCode == ERROR_HOST_LOOKUP || errorCode == ERROR_CONNECT || errorCode == ERROR_TIMEOUT) {
                Log.i(TAG, "onReceivedError: ");
                mWebView.setVisibility(View.GONE);
                mLayoutLoad.setVisibility(View.GONE);
                mErrorPageLl.setVisibility(View.VISIBLE);
                mErrorDesTv.setText(getSourceString(SrcStringManager.SRC_me_cloudStore_error_network));
                mReloadTv.setVisibility(View.VISIBLE);
                isError = true;
            }
        }

        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse response) {
            super.onReceivedHttpError(view, request, response);
            int statusCode = response.getStatusCode();
            Log.i(TAG, "onReceivedHttpError: url-->" + request.getUrl() + ", "+ statusCode);
            if (HttpURLConnection.HTTP_NOT_FOUND == statusCode) {
                Log.i(TAG, "onReceivedHttpError: statuscode-->" + statusCode);
                if (!(!request.isForMainFrame() && request.getUrl().getPath().endsWith("/favicon.ico"))
                        && !request.getUrl().toString().contains("/device/device?method=list_v3")) {
                    mWebView.setVisibility(View.GONE);
                    mLayoutLoad.setVisibility(View.GONE);
                    mErrorPageLl.setVisibility(View.VISIBLE);
                    mErrorDesTv.setText(getSourceString(SrcStringManager.SRC_cloud_error_tips_1));
                    if (statusCode == HttpURLConnection.HTTP_NOT_FOUND) {
                        mReloadTv.setVisibility(View.GONE);
                    } else {
                        mReloadTv.setVisibility(View.VISIBLE);
                    }
                    isError = true;
                } else {
                    Log.i(TAG, "onReceivedHttpError: favicon 请求错误，不做处理");
                }

            }

        }

    }

    /**
     * Drives the thin top progress bar, but only while the error page is visible, e.g. during a
     * reload from it; at 100 the bar hides and the title divider line returns.
     */
    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (mErrorPageLl.getVisibility() == View.VISIBLE) {
                if (newProgress == 100) {
                    mProgressBar.setVisibility(View.INVISIBLE);
                    mTitleLine.setVisibility(View.VISIBLE);
                } else {
                    mProgressBar.setVisibility(View.VISIBLE);
                    mTitleLine.setVisibility(View.GONE);
                    mProgressBar.setProgressValue(newProgress);
                }
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // 只在Android M以前的版本里通过title判断错误页
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                    && (title.contains("404") || title.contains("500") || title.contains("Error"))) {
                Log.i(TAG, "onReceivedTitle: title--->" + title);
                mWebView.setVisibility(View.GONE);
                mLayoutLoad.setVisibility(View.GONE);
                mErrorPageLl.setVisibility(View.VISIBLE);
                mErrorDesTv.setText(getSourceString(SrcStringManager.SRC_cloud_error_tips_1));
                if (title.contains("404")) {
                    mReloadTv.setVisibility(View.GONE);
                } else {
                    mReloadTv.setVisibility(View.VISIBLE);
                }
                isError = true;
            }
        }
    }

    /**
     * Methods callable from the store page. They run on a WebView background thread, so UI and
     * WebView work is posted to mHandler; Pay_status, continuousPackagePay and getCacheDeviceType
     * do their first steps on the calling thread.
     */
    public class JSBridge {

        @JavascriptInterface
        public void CloudBuried_point(final String key) {
            if (key == null) {
                return;
            }

            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    switch (key) {
                        case "PackagePageCnt":
                            mStoreCollector.packagePageCnt();
                            break;

                        case "IOTPageCnt":
                            mStoreCollector.iotPageCnt();
                            break;

                        case "ExchangePageCnt":
                            mStoreCollector.exchangePageCn();
                            break;

                        case "OrderPageCnt":
                            mStoreCollector.orderPageCnt();
                            break;

                        case "DetailPageCnt":
                            mStoreCollector.detailPageCnt();
                            break;

                        case "FBPageCnt":
                            mStoreCollector.fBPageCnt();
                            break;

                        case "DescPageCnt":
                            mStoreCollector.descPageCnt();
                            break;

                        default:
                            break;
                    }
                }
            });
        }

        @JavascriptInterface
        public void Pay_status(String deviceID, String orderID, int orderStatus, int payStatus) {
            recordLogAndUpload(deviceID, orderID, orderStatus, payStatus);

            if (!mPayCloudSuit) {
                mPayCloudSuit = orderStatus == 0;
            }
        }

        /**
         * 续费支付
         *
         * @param orderId 订单id
         * @param payType 支付渠道
         */
        @JavascriptInterface
        public void continuousPackagePay(String orderId, int payType) {
            if (payType == 0) {
                requestPaySign(orderId, 1, 1);
            } else if (payType == 1) {
                requestPaySign(orderId, 2, 1);
            }
        }

        @JavascriptInterface
        public void onClickBack() {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    goBack();
                }
            });
        }

        @JavascriptInterface
        public void goAppLogin() {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    OpenAPIManager.getInstance().enableLocalAPI(false);
                    ApplicationHelper.getInstance().finishAllActivity();
                    Router.build("com.dalvafen.modulelogin.activity.UserLoginActivity")
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .go(CloudStoreActivity02.this);
                }
            });
        }

        @JavascriptInterface
        public void addDeviceByScan() {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    Router.build(DisplayUtil.USE_UNION_ENTRANCE ? "com.dalvafen.device.activity.scan.CodeScanV4Activity" :
                            "com.dalvafen.device.activity.common.AddDeviceTypeActivity").go(CloudStoreActivity02.this);
                }
            });
        }

        @JavascriptInterface
        public void loadUrl(String url) {
            final String realUrl = VRCamOpenApi.getHostName() + VRCamOpenApi.getCloudShop() + url;

            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (isFinishing()) {
                        return;
                    }
                    Log.i(TAG, "run --url: " + realUrl);
                    mWebView.loadUrl(realUrl);
                }
            });
        }

        @JavascriptInterface
        public void navGoBack() {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mPayCloudSuit) {
                        LocalBroadcastManager.getInstance(CloudStoreActivity02.this).sendBroadcast(new Intent("CLOUD_STATE_CHANGED"));
                    }
                    finish();
                }
            });
        }

        @JavascriptInterface
        public void navGoCloudList() {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    Router.build("com.bradelor.moduleperson.activity.cloud.CloudDeviceListActivity").go(CloudStoreActivity02.this);
                    CloudStoreActivity02.this.finish();
                }
            });
        }

        @JavascriptInterface
        public void GoHelpPage() {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    Bundle intent = new Bundle();
                    intent.putBoolean("feedback", true);
                    Router.build("com.bradelor.moduleperson.activity.help.HelpAndFeedBackActivity").with(intent).go(CloudStoreActivity02.this);
                }
            });
        }

        @JavascriptInterface
        public void addDeviceByScanCode() {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    Router.build(DisplayUtil.USE_UNION_ENTRANCE ? "com.dalvafen.device.activity.scan.CodeScanV4Activity" :
                            "com.dalvafen.device.activity.common.AddDeviceTypeActivity").go(CloudStoreActivity02.this);
                    CloudStoreActivity02.this.finish();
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
        public void bindDevice(final String eseeId, final String channelString, String backOrList) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    setResult(RESULT_OK);
                    CloudHelper.clearServicesAndGoods();
                    if (!TextUtils.isEmpty(eseeId)) {
                        if (mDeviceWrapper == null || !mDeviceWrapper.getInfo().getEseeid().equals(eseeId)) {
                            if (mDeviceWrapper != null) {
                                mDeviceWrapper.getDevice().unregisterEventCallback(mDeviceReceiver);
                            }
                            mDeviceWrapper = DeviceListManager.getDefault().findDevice(eseeId);
                        }
                        requestBind(eseeId, channelString);
                    } else {
                        showNoticeToast(getSourceString(SrcStringManager.SRC_binding_failure_retry));
                    }
                }
            });
        }

        @JavascriptInterface
        public void trialDevice(final String eseeId, final int channelString, final String type, final boolean isTrial) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!TextUtils.isEmpty(eseeId)) {
                        requestTrial(eseeId, channelString, isTrial);
                    }
                }
            });

        }

        @JavascriptInterface
        public void showToast(final String toastInfo) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    showNoticeToast(toastInfo);
                }
            });

        }

        @JavascriptInterface
        public void showHelp() {

            Log.i(TAG, "showHelp: mCloudHelpBean == null?-->" + (mCloudHelpBean == null));
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    startActivity(new Intent(CloudStoreActivity02.this, CloudFunctionHelp.class));
                }
            });
        }

        @JavascriptInterface
        public void connectDevice(String connectKey, String netType, String address, int channel) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mDeviceWrapper == null || !mDeviceWrapper.getInfo().getEseeid().equals(connectKey)) {
                        if (mDeviceWrapper != null) {
                            mDeviceWrapper.getDevice().unregisterEventCallback(mDeviceReceiver);
                        }
                        if (DeviceListManager.getDefault() == null) {
                            return;
                        }
                        mDeviceWrapper = DeviceListManager.getDefault().findDevice(connectKey);
                        if (mDeviceWrapper == null) {
                            return;
                        }
                    }
                    nChannel = channel;
                    if (mDeviceWrapper.getDevice().isConnected(0)) {
                        // Loading is shown even in the connected case because handleMessage
                        // dismisses it before calling online(0).
                        showLoading();
                        mHandler.sendEmptyMessage(CONNECT_SUCCESS);
                    } else if (mDeviceWrapper.getDevice().isConnecting(0)) {
                        mDeviceWrapper.getDevice().registerEventCallback(mDeviceReceiver);
                        showLoading();
                        isStoreConnect = true;
                        mStep = STEP_NONE;
                    } else {
                        mDeviceWrapper.getDevice().registerEventCallback(mDeviceReceiver);
                        mDeviceWrapper.getDevice().connect(0);
                        showLoading();
                        isStoreConnect = true;
                        mStep = STEP_NONE;
                    }
                }
            });

        }


        @JavascriptInterface
        public void exchangeMethod() {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!PermissionUtil.isHasCameraPermission(CloudStoreActivity02.this)) {
                        PermissionUtil.requestCameraPermission(CloudStoreActivity02.this);
                    } else {
                        Router.build("com.bradelor.moduleperson.activity.cloud.CloudExchangeActivity").requestCode(1).go(CloudStoreActivity02.this);
                    }
                }
            });


        }

        /**
         * 将 ODM 配置传给 web 端
         */
        @JavascriptInterface
        public void getODMData() {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    String odmInfo = ODMUtil.getJaCloudStoreStr();

                    mWebView.loadUrl("javascript:getODM(" + odmInfo + ")");

                }
            });
        }

        @JavascriptInterface
        public void evocateAliPay(final String orderId) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    showLoading();
                    if (isAlipayInstalled()) {
                        requestAlipay(orderId);
                    } else {
                        dismissLoading();
                        Toast.makeText(CloudStoreActivity02.this,
                                SrcStringManager.SRC_Cloud_storage_service_install_alipay,
                                Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

        @JavascriptInterface
        public void evocateWeChatPay(final String orderId) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    isLinkVisualPay = false;
                    if (!ApplicationHelper.getInstance().getWXApi().isWXAppInstalled()) {
                        Toast.makeText(CloudStoreActivity02.this, SrcStringManager.SRC_install_Wechat,
                                Toast.LENGTH_SHORT).show();
                    } else {
                        requestWeChatPay(orderId);
                    }
                }
            });
        }

        @JavascriptInterface
        public void evocateAliPay_Third(final String orderNum, final int type) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (isAlipayInstalled()) {
                        requestLinkVisualPay(orderNum, 2, type);
                    } else {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                dismissLoading();
                                Toast.makeText(CloudStoreActivity02.this,
                                        SrcStringManager.SRC_Cloud_storage_service_install_alipay,
                                        Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
            });

        }

        @JavascriptInterface
        public void evocateWeChatPay_Third(final String orderNum, final int type) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (type == 2) {
                        isLinkVisualPay = true;
                    }
                    if (!ApplicationHelper.getInstance().getWXApi().isWXAppInstalled()) {
                        Toast.makeText(CloudStoreActivity02.this, SrcStringManager.SRC_install_Wechat,
                                Toast.LENGTH_SHORT).show();
                    } else {
                        requestLinkVisualPay(orderNum, 1, type);
                    }
                }
            });
        }

        @JavascriptInterface
        public void gotoCloudIntroduce() {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Opens the native cloud service introduction screen.
                    Router.build("com.bradelor.moduleperson.activity.cloud.CloudIntroduceActivity").go(CloudStoreActivity02.this);
                }
            });

        }

        @JavascriptInterface
        public void getCacheDeviceType() {
            OpenAPIManager.getInstance().getDeviceController()
                    .readAllGlobalDeviceInfo(new JAResultListener<Integer, BaseInfo>() {
                        @Override
                        public void onResultBack(Integer status, BaseInfo result, IOException e) {
                            if (result == null) {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        mWebView.loadUrl("javascript:calldata(" + "{}" + ")");
                                    }
                                });
                                return;
                            }
                            Log.d(TAG, "return info " + result.toString());
                            List<GlobalDeviceInfo> deviceList = new ArrayList<>();
                            try {
                                deviceList = JAGson.getInstance().fromJson(result.toString(),
                                        new TypeToken<List<GlobalDeviceInfo>>() {
                                        }.getType());
                            } catch (Exception e1) {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        mWebView.loadUrl("javascript:calldata("
                                                + "{}" + ")");
                                    }
                                });
                                e1.printStackTrace();
                            }
                            if (deviceList != null && deviceList.size() > 0) {
                                HashMap<String, String> modelMap = new HashMap<>();
                                // A repeated connect key keeps the type of the last record, since
                                // later puts replace earlier ones.
                                for (GlobalDeviceInfo item : deviceList) {
                                    modelMap.put(item.getConnectkey(), item.getDevicetype());
                                }
                                final String modelMapJson = JAGson.getInstance().toJson(modelMap);
                                Log.d(TAG, "get type json " + modelMapJson);
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        mWebView.loadUrl("javascript:calldata(" + modelMapJson + ")");
                                    }
                                });
                            }
                        }
                    });

        }

        @JavascriptInterface
        public void getDeviceModel(final String connectKey, String netType, String address, final int channel,
                                   String isTrial, String roleA) {

            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mDeviceWrapper == null || !mDeviceWrapper.getInfo().getEseeid().equals(connectKey)) {
                        if (mDeviceWrapper != null) {
                            mDeviceWrapper.getDevice().unregisterEventCallback(mDeviceReceiver);
                        }
                        mDeviceWrapper = DeviceListManager.getDefault().findDevice(connectKey);
                    }
                    mStep = STEP_DEVICE;
                    isStoreConnect = true;
                    nChannel = channel;
                    getDeviceRemoteModelInfo();
                }
            });

        }
    }


    /**
     * Binds the purchased cloud service to the device's channels on the server. On code 1, the
     * returned list gives the channels that were bound (e.g. entries for channels 0 and 2 give [0,
     * 2]) and the device list is refreshed so those channels carry current cloud ids. Any other
     * code shows the bind failure dialog. hasRequestBind makes onDestroy broadcast a list update.
     */
    private void requestBind(String connectKey, String channelString) {
        showLoading();

        hasRequestBind = true;
        OpenAPIManager.getInstance().getCloudController()
                .operate(UserCache.getInstance().getAccessToken(),
                        connectKey,
                        channelString,
                        true,
                        CloudResultInfoList.class,
                        new JAResultListener<Integer, CloudResultInfoList>() {
                            @Override
                            public void onResultBack(Integer code, CloudResultInfoList dataInfo, IOException e) {
                                mHttpTag = 0;
                                payResult = true;
                                if (code == 1) {
                                    List<CloudResultInfo> infoList = dataInfo.getList();
                                    int[] channels = new int[infoList.size()];
                                    for (int i = 0; i < channels.length; i++) {
                                        channels[i] = infoList.get(i).getChannel();
                                    }
                                    // 成功后主动刷设备列表以更新最新数据, 全刷通道状态也一并更新
                                    refreshDeviceList2CheckBindStatus(channels);
                                } else {
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            showAlertDialog(TYPE_BIND_FAILURE);
                                        }
                                    });
                                }
                            }
                        });

    }

    /**
     * Refreshes the whole device list so channel cloud ids are current before the cloud list
     * lookup; a refresh result other than 1 shows the bind failure dialog. The other listener
     * callbacks are not needed here and do nothing.
     */
    private void refreshDeviceList2CheckBindStatus(final int[] channels) {
        DeviceListManager.getDefault().refresh(1,
                new OnListChangedListener() {
                    @Override
                    public void onRefreshCompleted(int result, boolean isCloudList) {
                        if (result == 1) {
                            // 刷新列表成功，接下来再去云服务列表查询该设备状态
                            refreshCloudList2CheckBindStatus(channels);
                        } else {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    showAlertDialog(TYPE_BIND_FAILURE);
                                }
                            });
                        }
                    }

                    @Override
                    public void onDeviceInfoChanged(DeviceWrapper wrapper) {
                    }

                    @Override
                    public void onCommandResult(int result) {
                    }

                    @Override
                    public void onDeviceAdded(DeviceWrapper wrapper) {
                    }

                    @Override
                    public void onDeviceRemoved(DeviceWrapper wrapper) {
                    }

                    @Override
                    public void onCameraCountChanged(DeviceWrapper wrapper, int oldCount, int newCount) {
                    }
                });
    }

    /**
     * Looks up the new cloud services by the cloud ids of the bound channels, e.g. channels [0, 2]
     * send the ids of cameras 0 and 2 as a JSON array. A non-empty answer fills the channelString
     * field and a parallel cloud video type array, which setCloudUploadStatus pushes to the
     * device; an empty or failed answer shows the bind failure dialog.
     */
    private void refreshCloudList2CheckBindStatus(final int[] channels) {
        if (mDeviceWrapper == null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    dismissLoading();
                    showNoticeToast(getSourceString(SrcStringManager.SRC_binding_failure_retry));
                }
            });
            return;
        }
        JSONArray array = new JSONArray();
        for (int channel : channels) {
            array.put(mDeviceWrapper.getCameraInfo(channel).getCloud_id());
        }
        OpenAPIManager.getInstance().getCloudController()
                .getCloudList(
                        UserCache.getInstance().getAccessToken(),
                        array.toString(),
                        CloudServiceInfoList.class,
                        new JAResultListener<Integer, CloudServiceInfoList>() {
                            @Override
                            public void onResultBack(Integer code, CloudServiceInfoList dataInfo, IOException e) {
                                if (code == 1
                                        && dataInfo != null
                                        && !dataInfo.getList().isEmpty()) {
                                    List<CloudServiceInfo> list = dataInfo.getList();
                                    // This assignment writes the field, not a local, so the
                                    // multi-channel branch of getDeviceRemoteInfo later iterates
                                    // these channels.
                                    channelString = new int[list.size()];
                                    int[] cloudVideo = new int[list.size()];

                                    for (int i = 0; i < list.size(); i++) {
                                        CloudServiceInfo bean = list.get(i);
                                        channelString[i] = bean.getChal();
                                        cloudVideo[i] = bean.getCloud_video();
                                    }
                                    showLoading();
                                    // 根据第一个通道的云录像类型判断是否需要检查移动侦测
                                    isMotionDetection = cloudVideo[0] == 0;
                                    setCloudUploadStatus(true, channelString, cloudVideo);
                                } else {
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            showAlertDialog(TYPE_BIND_FAILURE);
                                        }
                                    });
                                }
                            }
                        });
    }


    /**
     * Pushes the cloud upload switch to the device in one password-protected session that closes
     * after finishing, with a 30-second timeout. channelString[i] is paired with videoType[i], so
     * both arrays must have the same length. A single-channel device with video type 0 also gets
     * motion detection enabled. On status 0 the success toast shows, or the motion state is read
     * back first; any other status shows the bind failure dialog.
     */
    private void setCloudUploadStatus(boolean cloudUpload, int[] channelString, int[] videoType) {
        SetOptionSession session = mDeviceWrapper.getDevice()
                .getOptions()
                .newSetSession()
                .usePassword()
                .closeAfterFinish()
                .setTimeout(30 * 1000);

        for (int i = 0; i < channelString.length; i++) {
            session.enableChannelCloudUpload(cloudUpload, channelString[i], videoType[i]);
        }
        if ((mDeviceWrapper.getInfo().getChannel_count() == 1) && (videoType != null) && (videoType[0] == 0)) {
            // 单通道设备且为移动侦测录像时，同时开启移动侦测
            session.enableMotionDetection(true);
        }

        session.addListener(new OptionSessionCallback() {
            @Override
            public void onSessionListener(MonitorDevice device, int status, int command, int parameter) {
                if (isFinishing() || !isStoreRemote) {
                    return;
                }

                isStoreRemote = false;

                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (status == 0) {
                            if (isMotionDetection) {
                                // 单目设备，移动侦测方式获取设置结果才能判断
                                getDeviceRemoteInfo();
                            } else {
                                dismissLoading();
                                AlertToast alertToast = new AlertToast(CloudStoreActivity02.this);
                                alertToast.setImageResource(R.mipmap.icon_add_succeed_white);
                                alertToast.setImageText(getSourceString(SrcStringManager.SRC_cloud_purchase_cloud_video_open_success));
                                alertToast.show();
                            }
                        } else {
                            showAlertDialog(TYPE_BIND_FAILURE);
                        }
                    }
                });
            }
        }).commit();

        // Set after commit; the session callback acts only while this is true and clears it, so a
        // second callback for the same session is ignored.
        isStoreRemote = true;
    }

    /**
     * Requests a trial for one channel; the server expects a channel list, so channel 3 is sent as
     * "[3]". When code is 1 and open_status is 1, the trial dialog is shown and
     * ACTION_UPLOAD_CLOUD_RECORD is broadcast locally with the connect key and a one-element
     * channel array; other outcomes only dismiss loading.
     */
    private void requestTrial(String connectKey, int channelString, boolean isTrial) {
        showLoading();
        String channelList = "[" + channelString + "]";

        OpenAPIManager.getInstance().getCloudController()
                .trialDevice(
                        UserCache.getInstance().getAccessToken(),
                        connectKey,
                        channelList,
                        CloudResultStatusInfo.class,
                        new JAResultListener<Integer, CloudResultStatusInfo>() {
                            @Override
                            public void onResultBack(final Integer code, final CloudResultStatusInfo dataInfo, IOException e) {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        dismissLoading();
                                        payResult = true;
                                        if (code == 1) {
                                            if (dataInfo.getOpen_status() == 1) {
                                                showAlertDialog(TYPE_TRIAL_SUCCESS);
                                                int[] channel = {channelString};
                                                Intent intent = new Intent();
                                                intent.setAction(ACTION_UPLOAD_CLOUD_RECORD);
                                                Bundle bundle = new Bundle();
                                                bundle.putString(KEY_ACTION_UPLOAD_CONNECT_KEY, connectKey);
                                                bundle.putIntArray(KEY_ACTION_UPLOAD_CHANNEL, channel);
                                                intent.putExtras(bundle);
                                                LocalBroadcastManager.getInstance(CloudStoreActivity02.this).sendBroadcast(intent);
                                            }
                                        }
                                    }
                                });
                            }
                        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                String exchangeResult = data.getStringExtra("ExchangeResult");
                Log.d(TAG, "exchange result: " + exchangeResult);
                final String url = "javascript:redemption('" + exchangeResult + "')";
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mWebView.loadUrl(url);
                    }
                });
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults == null || grantResults.length <= 0) {
            return;
        }
        switch (requestCode) {
            case PermissionUtil.REQUEST_CODE_CAMERA:
                // 相机权限
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Router.build("com.bradelor.moduleperson.activity.cloud.CloudExchangeActivity").requestCode(1).go(CloudStoreActivity02.this);
                } else {
                    showNoCameraDialog();
                }

                break;

            case PermissionUtil.REQUEST_CODE_READ_PHONE: {
                // 读取手机状态权限
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    evocateWeChat();
                } else {
                    dismissLoading();
                    showReadPhoneStateDialog();
                }
                break;
            }

            default:

                break;
        }
    }

    /**
     * 定义弹出对话框：文字 取消 确定
     */
    private void showNoCameraDialog() {
        if (mCameraDialog == null) {
            mCameraDialog = new AlertDialog(this);
            mCameraDialog.show();
            mCameraDialog.titleTv.setVisibility(View.VISIBLE);
            mCameraDialog.titleTv.setText(SrcStringManager.SRC_addDevice_access_camera);
            mCameraDialog.contentTv.setText(SrcStringManager.SRC_addDevice_allow_access_camera);
            mCameraDialog.cancelBtn.setText(SrcStringManager.SRC_cancel);
            mCameraDialog.cancelBtn.setTextColor(getResources().getColor(R.color.common_utils_black_20_transparent));
            mCameraDialog.cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCameraDialog.dismiss();
                }
            });

            mCameraDialog.confirmBtn.setText(SrcStringManager.SRC_confirm);
            mCameraDialog.confirmBtn.setTextColor(getResources().getColor(R.color.src_c1));
            mCameraDialog.confirmBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PermissionUtil.gotoPermissionPage(CloudStoreActivity02.this);
                }
            });


        }
        if (!mCameraDialog.isShowing()) {
            mCameraDialog.show();
        }

    }

    /**
     * 判断用户是否安装支付宝
     *
     * @return 是否安装
     */
    private boolean isAlipayInstalled() {
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(getPackageManager());
        return componentName != null;
    }

    /**
     * Requests an Alipay order sign from the server; the optional type is forwarded only when
     * given, so type 2 reaches evocateToAliPay. mHttpTag lets onDestroy cancel the pending call.
     * Success needs code 1 and an empty error description. A body with an error shows a toast
     * built from its error code, and no body at all shows the network error dialog.
     */
    private void requestAlipay(final String orderId, final int... type) {
        mHttpTag = OpenAPIManager.getInstance().getCloudController()
                .getAliSignOrder(
                        VRCamOpenApi.REAL_APP_BUNDLE, orderId,
                        CloudResultStatusInfo.class,
                        new JAResultListener<Integer, CloudResultStatusInfo>() {
                            @Override
                            public void onResultBack(final Integer code, final CloudResultStatusInfo signInfo, IOException e) {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        mHttpTag = 0;
                                        if (code == 1
                                                && TextUtils.isEmpty(signInfo.getError_description())) {
                                            dismissLoading();
                                            if (type.length > 0) {
                                                evocateToAliPay(signInfo.getOrder_sign(), orderId, type);
                                            } else {
                                                evocateToAliPay(signInfo.getOrder_sign(), orderId);
                                            }

                                        } else if (signInfo != null) {
                                            Toast.makeText(CloudStoreActivity02.this,
                                                    ServerErrorCodeToString.getBackString(CloudStoreActivity02.this, signInfo.getError()),
                                                    Toast.LENGTH_SHORT).show();
                                        } else if (!isFinishing()) {
                                            showAlertDialog(TYPE_NET_ERROR);
                                        }
                                    }
                                });
                            }
                        });
    }

    /**
     * 调用支付宝支付
     *
     * @param orderSign 签名
     * @param orderId   订单id
     * @param type      支付
     */
    public void evocateToAliPay(final String orderSign, final String orderId, int... type) {
        Log.d(TAG, "order sign ---> " + orderSign + " order id ---> " + this.orderId);
        final Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(CloudStoreActivity02.this);
                Map<String, String> result = alipay.payV2(orderSign, true);
                Log.d(TAG, "run: result--->" + result);

                if (TextUtils.isEmpty(result.get("result"))) {
                    Log.d(TAG, "run: 支付失败，原因---->" + result.get("memo"));
                    mPayDetail = result.get("memo");
                    orderResult = 2;

                    // 6001: 用户取消
                    if (Integer.parseInt(result.get("resultStatus")) == 6001) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                loadJSPayFailed(orderId);
                            }
                        });
                        return;
                    }

                } else {
                    mPayDetail = result.get("result");
                    if (type.length > 0 && type[0] == 2) {
                        queryLinkVisualPayResult(orderId, 2);
                        return;
                    }

                    OpenAPIManager.getInstance().getCloudController()
                            .validateAliOrder(
                                    VRCamOpenApi.REAL_APP_BUNDLE,
                                    UserCache.getInstance().getAccessToken(),
                                    orderId,
                                    result.get("result"),
                                    Integer.parseInt(result.get("resultStatus")),
                                    CloudResultStatusInfo.class,
                                    new JAResultListener<Integer, CloudResultStatusInfo>() {
                                        @Override
                                        public void onResultBack(final Integer code, final CloudResultStatusInfo dataInfo, IOException e) {
                                            mHandler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (code == 1) {
                                                        if (dataInfo.getError_description() != null) {
                                                            Log.d(TAG, "onResultBack: 支付出错。原因：" + dataInfo.getError_description());
                                                            loadJSPayFailed(orderId);
                                                        } else if (dataInfo.getMsg() == 1) {
                                                            orderResult = 0;
                                                            loadJSPayCall(orderId);
                                                        } else if (dataInfo.getMsg() == 0) {
                                                            loadJSPayFailed(orderId);
                                                        }
                                                    } else {
                                                        loadJSPayFailed(orderId);
                                                    }
                                                }
                                            });

                                        }
                                    });

                }

            }
        };

        // A pool already shut down by onDestroy gets no task, so nothing runs after the activity
        // is gone.
        if (!mCachedThreadPool.isShutdown()) {
            mCachedThreadPool.execute(payRunnable);
        }
    }

    /**
     * @param orderId 微信支付订单请求
     */
    private void requestWeChatPay(String orderId) {
        mWechatOrderId = orderId;
        mHttpTag = OpenAPIManager.getInstance().getCloudController()
                .getWeChatSignOrder(
                        VRCamOpenApi.REAL_APP_BUNDLE,
                        orderId,
                        CloudWeChatInfo.class,
                        new JAResultListener<Integer, CloudWeChatInfo>() {
                            @Override
                            public void onResultBack(final Integer code, final CloudWeChatInfo cloudWeChatInfo, IOException e) {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        mHttpTag = 0;
                                        if (code == 1
                                                && TextUtils.isEmpty(cloudWeChatInfo.getError_description())) {
                                            mCloudWeChatInfo = cloudWeChatInfo;
                                            checkReadPhonePermission();
                                        } else if (cloudWeChatInfo != null) {
                                            Toast.makeText(CloudStoreActivity02.this,
                                                    ServerErrorCodeToString.getBackString(CloudStoreActivity02.this, cloudWeChatInfo.getError()),
                                                    Toast.LENGTH_SHORT).show();
                                        } else if (!isFinishing()) {
                                            showAlertDialog(TYPE_NET_ERROR);
                                        }
                                    }
                                });
                            }
                        }
                );
    }

    /**
     * 获取第三方订单号信息
     *
     * @param orderNum 申请第三方订单号
     */
    private void requestLinkVisualPay(final String orderNum, final int platform, final int ordertype) {
        if (platform == 1) { //微信
            mWechatOrderId = orderNum;
        }

        OpenAPIManager.getInstance().getCloudController()
                .getLinkVisualSignOrder(
                        orderNum,
                        platform,
                        CloudWeChatInfo.class,
                        new JAResultListener<Integer, CloudWeChatInfo>() {
                            @Override
                            public void onResultBack(final Integer code, final CloudWeChatInfo cloudWeChatInfo, IOException e) {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        mHttpTag = 0;
                                        if (code == 1
                                                && TextUtils.isEmpty(cloudWeChatInfo.getError_description())) {
                                            try {
                                                if (platform == 1) {//微信
                                                    JSONObject weChatData = new JSONObject(cloudWeChatInfo.toString()).getJSONObject("data");

                                                    cloudWeChatInfo.setAppid(weChatData.getString("appid"));
                                                    cloudWeChatInfo.setPrepayid(weChatData.getString("prepayid"));
                                                    cloudWeChatInfo.setPartnerid(weChatData.getString("partnerid"));
                                                    cloudWeChatInfo.setPackge(weChatData.getString("package"));
                                                    cloudWeChatInfo.setNonce_str(weChatData.getString("noncestr"));
                                                    cloudWeChatInfo.setTimestamp(weChatData.getString("timestamp"));
                                                    cloudWeChatInfo.setSign(weChatData.getString("sign"));

                                                    mCloudWeChatInfo = cloudWeChatInfo;
                                                    checkReadPhonePermission();
                                                } else {//支付宝
                                                    String aliOrderSign = new JSONObject(cloudWeChatInfo.toString()).getString("data");
                                                    // ordertype is forwarded so that type 2 makes
                                                    // evocateToAliPay query the third-party result
                                                    // instead of validating with the own server.
                                                    evocateToAliPay(aliOrderSign, orderNum, ordertype);
                                                }

                                            } catch (JSONException e1) {
                                                e1.printStackTrace();
                                            }
                                        } else if (cloudWeChatInfo != null) {
                                            Toast.makeText(CloudStoreActivity02.this,
                                                    ServerErrorCodeToString.getBackString(CloudStoreActivity02.this, cloudWeChatInfo.getError()),
                                                    Toast.LENGTH_SHORT).show();
                                        } else if (!isFinishing()) {
                                            showAlertDialog(TYPE_NET_ERROR);
                                        }
                                    }
                                });
                            }
                        }
                );
    }


    /**
     * check phone  permission
     */
    private void checkReadPhonePermission() {
        if (!PermissionUtil.isHasReadPhonePermission(this)) {
            PermissionUtil.requestReadPhonePermission(this);
        } else {
            evocateWeChat();
        }
    }

    /**
     * 拉起微信调起支付
     */
    private void evocateWeChat() {
        Runnable weChatRunnable = new Runnable() {
            @Override
            public void run() {
                IWXAPI weChatApi = WXAPIFactory.createWXAPI(CloudStoreActivity02.this, null);
                weChatApi.registerApp(mCloudWeChatInfo.getAppid());

                PayReq payReq = new PayReq();
                payReq.appId = mCloudWeChatInfo.getAppid();
                payReq.partnerId = mCloudWeChatInfo.getPartnerid();
                payReq.prepayId = mCloudWeChatInfo.getPrepayid();
                payReq.packageValue = "Sign=WXPay";
                payReq.nonceStr = mCloudWeChatInfo.getNonce_str();
                payReq.timeStamp = mCloudWeChatInfo.getTimestamp();
                payReq.sign = mCloudWeChatInfo.getSign();
                boolean result = weChatApi.sendReq(payReq);
                Log.d(TAG, "wechat result " + result);
            }
        };

        if (!mCachedThreadPool.isShutdown()) {
            mWeChatPay = true;
            showLoading();
            mCachedThreadPool.execute(weChatRunnable);
        }
    }

    @Override
    public void onWeChatPayResult(int result) {
        Log.d(TAG, "WeChat pay code: " + result);
        dismissLoading();
        mWeChatPay = false;
        if (mPayResultDialog != null && mPayResultDialog.isShowing()) {
            mPayResultDialog.dismiss();

        }
        if (result == 0) {
            verifyWeChatPay();
        } else if (result == -1) {
            // 用户拒绝或沒有微信类软件
            mPayDetail = "pay fail";
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    loadJSPayFailed(mWechatOrderId);
                }
            });
        } else if (result == -2) { // 取消支付
            // 用户取消
            mPayDetail = "pay cancel";
            orderResult = 2;
            Toast.makeText(this, getSourceString(SrcStringManager.SRC_cloud_payment_unpaid),
                    Toast.LENGTH_SHORT).show();

            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    loadJSPayFailed(mWechatOrderId);
                }
            });
        }
    }


    /**
     * 验证微信支付结果
     */
    private void verifyWeChatPay() {
        if (isLinkVisualPay) {//第三方微信
            queryLinkVisualPayResult(mWechatOrderId, 1);
            return;
        }
        OpenAPIManager.getInstance().getCloudController()
                .queryWeChatOrder(
                        VRCamOpenApi.REAL_APP_BUNDLE,
                        mWechatOrderId,
                        CloudWeChatResultInfo.class,
                        new JAResultListener<Integer, CloudWeChatResultInfo>() {
                            @Override
                            public void onResultBack(final Integer code, final CloudWeChatResultInfo wxResultInfo, IOException e) {
                                if (isDestroyed()) {
                                    return;
                                }
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (code == 1) {
                                            if (wxResultInfo.getError_description() != null) {
                                                mPayDetail = wxResultInfo.getError_description();
                                                Log.d(TAG, "onResultBack: 支付出错。原因：" + wxResultInfo.getError_description());
                                                loadJSPayFailed(mWechatOrderId);
                                            } else if (wxResultInfo.getMsg() == 1) {
                                                mPayDetail = "pay success";
                                                orderResult = 0;
                                                loadJSPayCall(mWechatOrderId);
                                            } else if (wxResultInfo.getMsg() == 0) {
                                                mPayDetail = wxResultInfo.getErrMsg();
                                                loadJSPayFailed(mWechatOrderId);
                                            }
                                        } else {
                                            // 网络错误.
                                            if (wxResultInfo != null) {
                                                mPayDetail = ServerErrorCodeToString.getBackString(CloudStoreActivity02.this, wxResultInfo.getError());
                                            } else {
                                                mPayDetail = "pay fail";
                                            }
                                            loadJSPayFailed(mWechatOrderId);
                                        }
                                    }
                                });

                            }
                        });
    }

    /**
     * 查询第三方支付接口
     *
     * @param orderNum 订单号
     */
    private void queryLinkVisualPayResult(final String orderNum, int platform) {

        OpenAPIManager.getInstance().getCloudController()
                .queryLinkVisualOrder(
                        UserCache.getInstance().getAccessToken(),
                        orderNum, platform,
                        BaseInfo.class,
                        new JAResultListener<Integer, BaseInfo>() {
                            @Override
                            public void onResultBack(final Integer code, final BaseInfo wxResultInfo, IOException e) {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (code == 1) {


                                            try {
                                                if (wxResultInfo == null) {
                                                    return;
                                                }

                                                int success = new JSONObject(wxResultInfo.toString()).getJSONObject("data").getInt("success");

                                                if (success == 1) {//支付成功
                                                    orderResult = 0;
                                                    mPayDetail = "pay success";
                                                    loadJSPayCall(orderNum);
                                                } else {
                                                    mPayDetail = "pay fail";
                                                    loadJSPayFailed(orderNum);
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }

                                            if (wxResultInfo.getError_description() != null) {
                                                Log.d(TAG, "onResultBack: 支付出错。原因：" + wxResultInfo.getError_description());
                                                mPayDetail = wxResultInfo.getError_description();
                                                loadJSPayFailed(orderNum);
                                            }
                                        } else {
                                            // 网络错误.
                                            loadJSPayFailed(orderNum);
                                        }
                                    }
                                });

                            }
                        });
    }

    /**
     * The title bar back icon closes the store directly, without the result extras that goBack
     * sets.
     */
    @OnClick(R2.id.person_store_back_iv)
    public void onClick() {
        if (mPayCloudSuit) {
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("CLOUD_STATE_CHANGED"));
        }
        finish();
    }

    @OnClick(R2.id.person_reload_des)
    void onClickReload(View view) {
        mWebView.reload();
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    /**
     * 记录订单相关情况，并上传埋点服务器
     *
     * @param deviceID  设备ID
     * @param orderID   订单ID
     * @param payResult 支付结果
     * @param renew     是否续费
     */
    private void recordLogAndUpload(String deviceID, String orderID, int payResult, int renew) {
        HashMap<String, Object> data = new HashMap<>();
        if (payResult != -1 && !TextUtils.isEmpty(mPayDetail)) {
            data.put("PayResult", payResult);
            data.put("PayDetail", mPayDetail);
        }

        if (this.orderResult != -1) {
            data.put("DeviceID", deviceID);
            data.put("OrderID", orderID);
            data.put("OrderResult", this.orderResult);
            data.put("Renew", renew);
        }

        ApplicationHelper.getLogEventListener().addData("OrderPay", data);

        ApplicationHelper.getLogEventListener().uploadData();
    }

    /**
     * Sends the page calltype({"<connect key>":"<model>"}). A cached model is used directly;
     * otherwise a 30-second read session fetches device info and the callback uses
     * getChannelModel(-1), falling back to the fixed model string when it is null. The callback
     * posts the answer whatever the session status is.
     */
    private void getDeviceRemoteModelInfo() {
        if (mDeviceWrapper == null) {
            return;
        }
        String deviceModel = mDeviceWrapper.getModel();
        if (TextUtils.isEmpty(deviceModel)) {
            mDeviceWrapper.getDevice()
                    .getOptions()
                    .newGetSession()
                    .usePassword()
                    .closeAfterFinish()
                    .setTimeout(30 * 1000)
                    .appendDeviceInfo()
                    .appendModeSetting()
                    .appendSystemOperation(false)
                    .appendAlarmSetting()
                    .addListener(new OptionSessionCallback() {
                        @Override
                        public void onSessionListener(MonitorDevice device, int cmd, int what, int result) {
                            final String modelName = device.getOptions().getChannelModel(-1);
                            final String modelValue = (modelName != null ? modelName : "astx_nobayrot");
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    HashMap<String, String> modelMap = new HashMap<>();
                                    modelMap.put(mDeviceWrapper.getDevice().getConnectKey(), modelValue);
                                    String callTypeJson = JAGson.getInstance().toJson(modelMap);
                                    Log.d(TAG, "call type " + callTypeJson);
                                    mWebView.loadUrl("javascript:calltype(" + callTypeJson + ")");
                                }
                            });
                        }
                    })
                    .commit();
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> modelMap = new HashMap<>();
                modelMap.put(mDeviceWrapper.getDevice().getConnectKey(), deviceModel);
                String callTypeJson = JAGson.getInstance().toJson(modelMap);
                Log.d(TAG, "call type " + callTypeJson);
                mWebView.loadUrl("javascript:calltype(" + callTypeJson + ")");
            }
        });
    }

    /**
     * Checks the device after a cloud upload change. For a single-channel device it reads the
     * motion state, fetching options first when they were never loaded: enabled shows the success
     * toast, disabled shows the motion prompt dialog, and a fetch status of 4 shows the bind
     * success dialog. For multi-channel devices it scans the channels in channelString for battery
     * cameras that need PIR and hands them to getChannelInfo. Loading is shown unless the call
     * came from the getDeviceModel flow (STEP_DEVICE).
     */
    private void getDeviceRemoteInfo() {
        Options options = mDeviceWrapper.getDevice().getOptions();
        if (mDeviceWrapper.getInfo().getChannel_count() == 1) {
            if (options.isGot()) {
                if (options.isMotionEnabled(false)) {
                    // 有开启移动侦测
                    dismissLoading();
                    AlertToast alertToast = new AlertToast(CloudStoreActivity02.this);
                    alertToast.setImageResource(R.mipmap.icon_add_succeed_white);
                    alertToast.setImageText(getSourceString(SrcStringManager.SRC_cloud_purchase_cloud_video_open_success));
                    alertToast.show();
                } else {
                    showAlertDialog(TYPE_BIND_SUCCESS_MOTION_CLOUD);
                }
            } else {
                options.newGetSession()
                        .usePassword()
                        .closeAfterFinish()
                        .setTimeout(30 * 1000)
                        .appendDeviceInfo()
                        .appendModeSetting()
                        .appendSystemOperation(false)
                        .appendAlarmSetting()
                        .addListener(new OptionSessionCallback() {
                            @Override
                            public void onSessionListener(final MonitorDevice device, final int status, int command, int parameter) {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (status == 0) {
                                            if (device.getOptions().isMotionEnabled(false)) {
                                                // 有开启移动侦测
                                                dismissLoading();
                                                AlertToast alertToast = new AlertToast(CloudStoreActivity02.this);
                                                alertToast.setImageResource(R.mipmap.icon_add_succeed_white);
                                                alertToast.setImageText(getSourceString(SrcStringManager.SRC_cloud_purchase_cloud_video_open_success));
                                                alertToast.show();
                                            } else {
                                                showAlertDialog(TYPE_BIND_SUCCESS_MOTION_CLOUD);
                                            }
                                        } else if (status == 4) {
                                            isStoreRemote = false;
                                            showAlertDialog(TYPE_BIND_SUCCESS);
                                        }
                                    }
                                });
                            }
                        })
                        .commit();
                // Set after commit like the other sessions; this single-channel callback does not
                // read it, but status 4 clears it.
                isStoreRemote = true;
                if (mStep != STEP_DEVICE) {
                    showLoading();
                }
            }
        } else {
            options.newGetSession()
                    .usePassword()
                    .closeAfterFinish()
                    .setTimeout(30 * 1000)
                    .appendDeviceInfo()
                    .appendModeSetting()
                    .appendSystemOperation(false)
                    .appendAlarmSetting()
                    .appendChannelInfo()
                    .appendChannelStatus()
                    .appendOSSCloudSetting()
                    .addListener(new OptionSessionCallback() {
                        @Override
                        public void onSessionListener(final MonitorDevice device, final int status, int command, int parameter) {
                            Options options = device.getOptions();
                            if (status == 0) {
                                anHongIndexList.clear();
                                anHongFailIndex.clear();
                                // Example: channels [0, 1, 2] where channel 1 is a BATTERY_IPC
                                // with PIR status 3 and cloud type 2 gives anHongIndexList [1];
                                // missing values default to 0 or "" and so never match.
                                for (int channel : channelString) {

                                    Integer pirStatus = options.getChannelPIRStatus(channel);
                                    String devType = options.getChannelDevType(channel);
                                    Integer cloudType = options.getChannelCloudType(channel);
                                    pirStatus = pirStatus != null ? pirStatus : 0;
                                    devType = devType != null ? devType : "";
                                    cloudType = cloudType != null ? cloudType : 0;
                                    // 电池设备，PIR 状态为 1 或 3，云录像类型为 0 或 2 时需开启 PIR
                                    if (devType.contains("BATTERY_IPC")
                                            && (pirStatus == 1
                                            || pirStatus == 3)
                                            && (cloudType == 0
                                            || cloudType == 2)) {
                                        anHongIndexList.add(channel);
                                    }
                                }
                                // STEP_ANHONG marks the PIR loop; channels are processed one at a
                                // time, starting with the first in the list.
                                if (anHongIndexList.size() > 0) {
                                    mStep = STEP_ANHONG;
                                    getChannelInfo(anHongIndexList.get(0));
                                } else {
                                    dismissLoading();
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            AlertToast alertToast = new AlertToast(CloudStoreActivity02.this);
                                            alertToast.setImageResource(R.mipmap.icon_add_succeed_white);
                                            alertToast.setImageText(getSourceString(SrcStringManager.SRC_cloud_purchase_cloud_video_open_success));
                                            alertToast.show();
                                        }
                                    });
                                }
                            } else if (status == 4) {
                                isStoreRemote = false;
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        showAlertDialog(TYPE_BIND_SUCCESS);
                                    }
                                });
                            }
                        }
                    })
                    .commit();
            isStoreRemote = true;
            if (mStep != STEP_DEVICE) {
                showLoading();
            }
        }
    }

    /**
     * Reads one channel's settings before PIR is enabled on it. Status 0 continues with
     * setChannelInfo; status 3 ends the loop with the success toast and STEP_NONE; other statuses
     * only clear isStoreRemote and leave the loop where it is.
     */
    private void getChannelInfo(int currentIndex) {
        mDeviceWrapper.getDevice().getOptions().newGetSession()
                .usePassword()
                .closeAfterFinish()
                .appendDeviceInfo()
                .appendModeSetting()
                .appendAlarmSetting()
                .appendChannelInfo()
                .appendChannelStatus()
                .appendChannelManager(currentIndex)
                .addListener(new OptionSessionCallback() {
                    @Override
                    public void onSessionListener(final MonitorDevice device, final int status, int command, int parameter) {
                        if (isFinishing() || !isStoreRemote) {
                            return;
                        }
                        isStoreRemote = false;
                        if (status == 0) {
                            setChannelInfo(currentIndex);
                        } else if (status == 3) {
                            mStep = STEP_NONE;
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    dismissLoading();
                                    AlertToast alertToast = new AlertToast(CloudStoreActivity02.this);
                                    alertToast.setImageResource(R.mipmap.icon_add_succeed_white);
                                    alertToast.setImageText(getSourceString(SrcStringManager.SRC_cloud_purchase_cloud_video_open_success));
                                    alertToast.show();
                                }
                            });
                        }
                    }
                }).commit();

        isStoreRemote = true;
    }

    /**
     * Enables PIR on one channel and advances the loop. The position comes from indexOf, so each
     * channel must appear once in anHongIndexList. A failure adds the channel to anHongFailIndex.
     * At the last channel it shows the success toast and updates the cached motion or PIR flag
     * when nothing failed, or lists the failures; otherwise getChannelInfo runs for the next
     * channel.
     */
    private void setChannelInfo(final int currentIndex) {
        mDeviceWrapper.getDevice().getOptions().newSetSession()
                .usePassword()
                .closeAfterFinish()
                .enableChannelSetting(currentIndex)
                .enablePIR(true)
                .addListener(new OptionSessionCallback() {
                    @Override
                    public void onSessionListener(final MonitorDevice device, final int status, int command, int parameter) {
                        if (isFinishing() || !isStoreRemote) {
                            return;
                        }
                        isStoreRemote = false;
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (status == 0) {

                                    if (anHongIndexList.indexOf(currentIndex) == anHongIndexList.size() - 1) {
                                        if (anHongFailIndex.size() == 0) {
                                            dismissLoading();
                                            AlertToast alertToast = new AlertToast(CloudStoreActivity02.this);
                                            alertToast.setImageResource(R.mipmap.icon_add_succeed_white);
                                            alertToast.setImageText(getSourceString(SrcStringManager.SRC_cloud_purchase_cloud_video_open_success));
                                            alertToast.show();
                                            Options options = device.getOptions();
                                            if (mDeviceWrapper.getChannelCount() == 1) {
                                                options.updateMotionEnabled(true);
                                            } else {
                                                options.updatePIREnabled(true, currentIndex);
                                            }
                                        } else {
                                            // Example: failures [2, 5] build "3,6," and the
                                            // trailing comma is cut, giving "3,6" for the dialog.
                                            StringBuilder builder = new StringBuilder();
                                            for (Integer item : anHongFailIndex) {
                                                builder.append(item + 1).append(",");
                                            }
                                            StringBuilder stringBuilder = new StringBuilder(builder.substring(0,
                                                    builder.length() - 1));
                                            showChannelDialog(stringBuilder.toString());
                                        }
                                        mStep = STEP_NONE;
                                    } else {
                                        // The next channel is the one after the current position,
                                        // e.g. list [0, 2, 5] moves from 2 to 5.
                                        getChannelInfo(anHongIndexList.get(anHongIndexList.indexOf(currentIndex) + 1));
                                    }
                                } else {
                                    if (anHongIndexList.indexOf(currentIndex) == anHongIndexList.size() - 1) {
                                        anHongFailIndex.add(currentIndex);
                                        StringBuilder builder = new StringBuilder();
                                        for (Integer item : anHongFailIndex) {
                                            builder.append(item + 1).append(",");
                                        }
                                        StringBuilder stringBuilder = new StringBuilder(builder.substring(0,
                                                builder.length() - 1));
                                        mStep = STEP_NONE;
                                        showChannelDialog(stringBuilder.toString());
                                    } else {
                                        anHongFailIndex.add(currentIndex);
                                        getChannelInfo(anHongIndexList.get(anHongIndexList.indexOf(currentIndex) + 1));
                                    }
                                }
                            }
                        });
                    }
                }).commit();
        isStoreRemote = true;
    }


    /**
     * 显示用户获取到手机权限弹窗
     */
    private void showReadPhoneStateDialog() {
        if (mPhoneDialog == null) {
            mPhoneDialog = new CommonTipDialog(this);
            mPhoneDialog.show();
            mPhoneDialog.mContentTv.setText(SrcStringManager.SRC_cloud_phone_status);
            mPhoneDialog.setContentMargins(11, 38, 11, 27);
            mPhoneDialog.mCancelBtn.setText(SrcStringManager.SRC_cancel);

            mPhoneDialog.mConfirmBtn.setText(SrcStringManager.SRC_cloud_purchase_go_to);
            mPhoneDialog.mConfirmBtn.setTextColor(getResources().getColor(R.color.src_c1));
            mPhoneDialog.setClickListener(new CommonTipDialog.ClickListener() {
                @Override
                public void confirm(View view) {
                    PermissionUtil.gotoPermissionPage(CloudStoreActivity02.this);
                }

                @Override
                public void cancel(View view) {

                }

                @Override
                public void dismiss(boolean isConfirm) {

                }
            });

        }
        if (!mPhoneDialog.isShowing()) {
            mPhoneDialog.show();
        }
    }

    @Override
    public void setODMColor(View root) {
        super.setODMColor(root);

        root.setBackgroundColor(Color.WHITE);

        TextView textView = (TextView) root.findViewById(R.id.common_title_tv);
        ImageView imageView = (ImageView) root.findViewById(R.id.common_title_back_iv);
        textView.setTextColor(getResources().getColor(R.color.src_titlebar_txcolor));
        imageView.setImageResource(R.mipmap.arrow_left);

        findViewById(R.id.common_title_bottom_line).setVisibility(View.VISIBLE);

    }

    @Override
    protected void onStop() {
        if (mStoreCollector != null) {
            mStoreCollector.save(this, hashCode());
        }
        super.onStop();
    }

    /**
     * Tells the page a payment failed. A digits-only id is passed as a number, e.g.
     * payment_failed(12345); any other id is quoted, e.g. payment_failed("A12"). An empty id
     * counts as digits-only and gives payment_failed(). orderId must not be null, and nothing runs
     * after onDestroy has nulled the WebView.
     */
    private void loadJSPayFailed(@NonNull String orderId) {
        if (mWebView == null) {
            return;
        }
        if (TextUtils.isDigitsOnly(orderId)) {
            //如果orderId是纯数字 则不加 "" 引号
            mWebView.loadUrl("javascript:payment_failed(" + orderId + ")");
        } else {
            mWebView.loadUrl("javascript:payment_failed(\"" + orderId + "\")");
        }
    }

    /**
     * Tells the page the order is paid, using the same quoting rule as loadJSPayFailed, and
     * latches mPayCloudSuit so leaving the store broadcasts CLOUD_STATE_CHANGED.
     */
    private void loadJSPayCall(@NonNull String orderId) {
        if (mWebView == null) {
            return;
        }
        if (TextUtils.isDigitsOnly(orderId)) {
            //如果orderId是纯数字 则不加 "" 引号
            mWebView.loadUrl("javascript:orderPaycall(" + orderId + ")");
        } else {
            mWebView.loadUrl("javascript:orderPaycall(\"" + orderId + "\")");
        }

        if (!mPayCloudSuit) {
            mPayCloudSuit = true;
        }
    }

    /**
     * 获取支付签名
     *
     * @param orderId  订单号
     * @param platform 支付渠道
     * @param type     是否为续费
     */
    private void requestPaySign(String orderId, final int platform, final int type) {

        if (platform == 1) { //微信
            mWechatOrderId = orderId;
        }
        OpenAPIManager.getInstance().getCloudController()
                .getPaySignOrder(
                        orderId,
                        platform,
                        type,
                        CloudSignInfo.class,
                        new JAResultListener<Integer, CloudSignInfo>() {
                            @Override
                            public void onResultBack(final Integer code, final CloudSignInfo cloudSignInfo, IOException e) {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (code == 1 &&
                                                cloudSignInfo.getAck().equals("200") &&
                                                cloudSignInfo.getData().getSign() != null) {
                                            try {
                                                if (platform == 1) {//微信
                                                    if (mCloudWeChatInfo == null) {
                                                        mCloudWeChatInfo = new CloudWeChatInfo();
                                                    }
                                                    SignDataInfo data = cloudSignInfo.getData();
                                                    mCloudWeChatInfo.setAppid(data.getAppid());
                                                    mCloudWeChatInfo.setPrepayid(data.getPrepayid());
                                                    mCloudWeChatInfo.setPartnerid(data.getPartnerid());
                                                    mCloudWeChatInfo.setPackge(data.getPackageName());
                                                    mCloudWeChatInfo.setNonce_str(data.getNoncestr());
                                                    mCloudWeChatInfo.setTimestamp(data.getTimestamp() + "");
                                                    mCloudWeChatInfo.setSign(data.getSign());


                                                    checkReadPhonePermission();
                                                } else {
                                                    Log.i("sssppp", "platform=2");
                                                }
                                            } catch (Exception e1) {
                                                e1.printStackTrace();
                                            }
                                        } else if (cloudSignInfo != null) {
                                            dismissLoading();
                                            loadJSPayFailed(orderId);
                                        } else if (!isFinishing()) {
                                            showAlertDialog(TYPE_NET_ERROR);
                                        }
                                    }
                                });
                            }
                        });
    }
}

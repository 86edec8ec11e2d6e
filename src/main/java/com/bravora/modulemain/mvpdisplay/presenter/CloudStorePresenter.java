/*
 * Presenter behind a cloud-storage store screen. It resolves a device wrapper by connect key,
 * connects to the device or reads its model, binds cloud service or starts a trial, and runs
 * WeChat and Alipay payments, reporting each outcome to the view through loadJSPayCall,
 * loadJSPayFailed, loadConnectPage and similar methods. Network and device callbacks are re-posted
 * onto mHandler so that view work runs on the handler's thread, while the blocking payment calls
 * run on mCachedThreadPool. Payment flows share mWechatOrderId, mGoodsType, mCloudWeChatInfo,
 * orderResult and mPayDetail, which later steps and recordLogAndUpload read back. onDettach
 * unregisters the device callback, drops pending handler work and shuts the pool down.
 */
package com.bravora.modulemain.mvpdisplay.presenter;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.chenenyu.router.Router;
import com.bradelor.moduleperson.base.LogThreadPoolExecutor;
import com.bradelor.moduleperson.event.WeChatPayResultEvent;
import com.google.gson.reflect.TypeToken;
import com.dalvafen.bussiness.device.base.MonitorDevice;
import com.dalvafen.bussiness.device.dispatcher.DeviceEventCallback;
import com.dalvafen.bussiness.device.option.GetOptionSession;
import com.dalvafen.bussiness.device.option.OptionSessionCallback;
import com.dalvafen.bussiness.device.option.Options;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.api.VRCamOpenApi;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.base.BaseInfo;
import com.dalvafen.http.pojo.cloud.CloudResultInfoList;
import com.dalvafen.http.pojo.cloud.CloudResultStatusInfo;
import com.dalvafen.http.pojo.cloud.CloudServiceInfo;
import com.dalvafen.http.pojo.cloud.CloudSignInfo;
import com.dalvafen.http.pojo.cloud.CloudWeChatInfo;
import com.dalvafen.http.pojo.cloud.CloudWeChatResultInfo;
import com.dalvafen.http.pojo.cloud.SignDataInfo;
import com.dalvafen.http.pojo.device.database.GlobalDeviceInfo;
import com.dalvafen.modulelist.absInterface.LTEAPI;
import com.dalvafen.modulelist.helper.wrapper.CloudHelper;
import com.dalvafen.modulelist.listener.OnListChangedListener;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.helper.ApplicationHelper;
import com.bravora.commonutils.mvpbase.BasePresenter;
import com.bravora.commonutils.utils.JAGson;
import com.bravora.commonutils.utils.PermissionUtil;
import com.bravora.commonutils.utils.ServerErrorCodeToString;
import com.bravora.modulemain.mvpdisplay.activity.CloudStoreActivity03;
import com.bravora.modulemain.mvpdisplay.contact.CloudStoreContact;
import com.bravora.modulesrc.SrcStringManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing OnWeChatPayResultListener lets init register this presenter with
 * WeChatPayResultEvent, which then reports the WeChat result code through onWeChatPayResult.
 */
public class CloudStorePresenter extends BasePresenter<CloudStoreContact.IView> implements CloudStoreContact.Presenter, WeChatPayResultEvent.OnWeChatPayResultListener {

    private static final String TAG = "CloudStorePresenter";

    /**
     * Current device. handleBindDevice, connectDevice and getDeviceModel replace it when asked
     * about a different connect key, and they unregister mDeviceReceiver from the old device first
     * so that stale connection events stop arriving.
     */
    private DeviceWrapper mWrapper;
    /**
     * True from the moment evocateToWeChat hands the pay request to the pool until
     * onWeChatPayResult runs or the delayed check in checkShouldShowPayResult consumes it.
     */
    private boolean mWeChatPay = false;
    /**
     * Sends verifyWeChatPay to queryLinkVisualPayResult instead of the goods-type branch. Only
     * evocateWeChatPayThird with type 2 sets it, and only evocateWeChat clears it.
     */
    private boolean isLinkVisualPay = false;
    /**
     * Set when a bind request is sent. onDettach then broadcasts ACTION_UPDATE_LIST so that other
     * screens listening locally can reload the device list.
     */
    private boolean hasRequestBind = false;
    /**
     * Gate for mDeviceReceiver. Connection events are acted on only while this is true.
     * handleMessage clears it on every message it receives.
     */
    private boolean isStoreConnect = false;

    /**
     * Order outcome for logging. -1 means nothing to report, and the payment flows here write 0
     * for success and 2 for failure or cancel. recordLogAndUpload adds the order fields only when
     * the value is not -1. setOrderResult can overwrite it from outside.
     */
    private int orderResult = -1;
    /**
     * Text describing the last payment outcome, taken from the SDK memo or result, from the server
     * error, or from a fixed phrase such as "pay success". recordLogAndUpload logs it only when it
     * is non-empty.
     */
    private String mPayDetail;

    /**
     * WeChat pay parameters. requestPaySign, requestWeChatPay or requestLinkVisualPay must fill it
     * before evocateToWeChat reads it on the pool thread.
     */
    private CloudWeChatInfo mCloudWeChatInfo;

    public static final String ACTION_UPDATE_LIST = "action_update_list";
    /**
     * Broadcast after a successful trial. The extras carry the connect key and an int array of
     * channels under the two KEY_ACTION_UPLOAD constants.
     */
    public static final String ACTION_UPLOAD_CLOUD_RECORD = "action_upload_cloud_record";
    public static final String KEY_ACTION_UPLOAD_CONNECT_KEY = "key_action_upload_connect_key";
    public static final String KEY_ACTION_UPLOAD_CHANNEL = "key_action_upload_channel";

    /**
     * Goods of type iot are treated as paid once the payment SDK reports success. Any other goods
     * type is checked with the server first (validateAliOrder or queryWeChatOrder).
     */
    private static final String GOODS_TYPE_IOT = "iot";
    private static final String GOODS_TYPE_CLOUD = "cloud";

    /**
     * Order id and goods type of the WeChat payment in flight. They are stored before the SDK is
     * called because onWeChatPayResult carries only a code, and verifyWeChatPay needs both.
     */
    private String mWechatOrderId;
    private String mGoodsType;
    private int mChannel;

    /**
     * The what values that handleMessage forwards to loadConnectPage. Messages outside 0..2 are
     * dropped after loading is dismissed.
     */
    private static final int CONNECT_SUCCESS = 0;
    private static final int CONNECT_FAILURE = 1;
    private static final int CONNECT_ERROR = 2;

    /**
     * Mode of the store-initiated connection. STEP_NONE reports connect results to the page, and
     * STEP_DEVICE, set by getDeviceModel, reports a model instead. The receiver resets it to
     * STEP_NONE after answering a model request with the fallback.
     */
    private static final int STEP_NONE = 0;
    private static final int STEP_DEVICE = 3;

    private int mStep = STEP_NONE;

    /**
     * Runs PayTask.payV2 and the WeChat sendReq off the handler thread. Both submitters check
     * isShutdown first, so no payment work is submitted after onDettach has shut the pool down.
     */
    private ExecutorService mCachedThreadPool = new LogThreadPoolExecutor(0, 250,
            30L, TimeUnit.SECONDS, new SynchronousQueue<>());

    @SuppressLint("HandlerLeak")
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Each message, even an out-of-range one, ends the loading state and the store-connect
            // attempt, so later device events are ignored until a new attempt sets isStoreConnect
            // again.
            getView().dismissLoading();
            isStoreConnect = false;
            Log.d(TAG, "handleMessage() called with: msg = [" + msg.what + "]");
            // Only CONNECT_SUCCESS, CONNECT_FAILURE and CONNECT_ERROR reach the page, passed as
            // the raw 0, 1 or 2 value.
            if (msg.what < CONNECT_SUCCESS || msg.what > CONNECT_ERROR) {
                return;
            }
            getView().loadConnectPage(msg.what);
        }
    };

    /**
     * Translates device connection states into page results. Answers are marked per mStep:
     * connect-page messages in STEP_NONE, a model string or a motion check otherwise. The work is
     * posted to mHandler because this callback may arrive off the handler thread.
     */
    private final DeviceEventCallback mDeviceReceiver = new DeviceEventCallback() {
        @Override
        public void onConnectChanged(MonitorDevice device, int state, int errorType) {
            // Events from connections this screen did not start, or that already finished, are
            // ignored.
            if (!isStoreConnect) return;
            // States 2, 8 and 11 share one branch, 10 has its own branch with the same handling in
            // STEP_DEVICE, and 6 is the only state that produces CONNECT_SUCCESS. Any other state
            // is ignored.
            switch (state) {
                case 2:
                case 8:
                case 11:
                    // In plain connect mode this becomes CONNECT_FAILURE. While a model was
                    // requested, the page instead gets the fixed fallback model so it is not left
                    // waiting.
                    if (mStep == STEP_NONE) {
                        mHandler.sendEmptyMessage(CONNECT_FAILURE);
                    } else if (mStep == STEP_DEVICE) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                Map<String, String> map = new HashMap<>();
                                // The page expects a JSON object keyed by connect key. For key K
                                // this serializes to {"K":"astx_nobayrot"}, the same fallback
                                // getDeviceRemoteModelInfo uses when the device reports no model.
                                map.put(mWrapper.getDevice().getConnectKey(), "astx_nobayrot");
                                String model = JAGson.getInstance().toJson(map);
                                Log.d(TAG, "call type " + model);
                                getView().loadCallTypePage(model);
                                mStep = STEP_NONE;
                            }
                        });
                    }
                    break;
                case 6:
                    // In STEP_NONE the page gets CONNECT_SUCCESS. In any other step a completed
                    // connection is followed by reading the camera options to see whether motion
                    // detection needs turning on.
                    if (mStep == STEP_NONE) {
                        mHandler.sendEmptyMessage(CONNECT_SUCCESS);
                    } else {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                getMotionStatus2CheckWhetherOpen();
                            }
                        });
                    }
                    break;
                case 10:
                    // Same split as states 2, 8 and 11, but plain connect mode reports
                    // CONNECT_ERROR instead of CONNECT_FAILURE.
                    if (mStep == STEP_NONE) {
                        mHandler.sendEmptyMessage(CONNECT_ERROR);
                    } else if (mStep == STEP_DEVICE) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                Map<String, String> map = new HashMap<>();
                                map.put(mWrapper.getDevice().getConnectKey(), "astx_nobayrot");
                                String model = JAGson.getInstance().toJson(map);
                                Log.d(TAG, "call type " + model);
                                getView().loadCallTypePage(model);
                                mStep = STEP_NONE;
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

    @Override
    public void setArguments(@Nullable Bundle arguments) {
        String connectKey = arguments.getString("uid_key");
        int channel = arguments.getInt("channel");
        if (!TextUtils.isEmpty(connectKey)) {
            mWrapper = DeviceListManager.getDefault().findDevice(connectKey);
            if (mWrapper == null) {
                throw new IllegalArgumentException();
            }
            mChannel = channel;
        }
    }

    @Override
    protected void init() {
        WeChatPayResultEvent.getInstance().setmOnWeChatPayResultListener(this);
    }

    @Override
    public void onDettach() {
        if (null != mWrapper) {
            mWrapper.getDevice().unregisterEventCallback(mDeviceReceiver);
            if (!mWrapper.isPreConnect() && mWrapper.getDevice().isConnected(0)) {
                mWrapper.getDevice().disconnect(0);
            }
        }
        mHandler.removeCallbacksAndMessages(null);
        mCachedThreadPool.shutdown();
        if (hasRequestBind) {
            Intent broadcast = new Intent();
            broadcast.setAction(ACTION_UPDATE_LIST);
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(broadcast);
        }
        super.onDettach();
    }

    @Override
    public void cloudBuriedPoint(final String key) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                switch (key) {
                    case "PackagePageCnt":
                        getView().getLogger().packagePageCnt();
                        break;
                    case "IOTPageCnt":
                        getView().getLogger().iotPageCnt();
                        break;
                    case "ExchangePageCnt":
                        getView().getLogger().exchangePageCn();
                        break;
                    case "OrderPageCnt":
                        getView().getLogger().orderPageCnt();
                        break;
                    case "DetailPageCnt":
                        getView().getLogger().detailPageCnt();
                        break;
                    case "FBPageCnt":
                        getView().getLogger().fBPageCnt();
                        break;
                    case "DescPageCnt":
                        getView().getLogger().descPageCnt();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void handleBindDevice(final String connectKey, final String channel) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                CloudHelper.clearServicesAndGoods();
                if (TextUtils.isEmpty(connectKey)) {
                    getView().showBindFailureRetry();
                } else {
                    if (null == mWrapper || !mWrapper.getInfo().getEseeid().equals(connectKey)) {
                        if (mWrapper != null) {
                            mWrapper.getDevice().unregisterEventCallback(mDeviceReceiver);
                        }
                        mWrapper = DeviceListManager.getDefault().findDevice(connectKey);
                        if (null == mWrapper) {
                            getView().showBindFailureRetry();
                            return;
                        }
                    }
                    getView().showLoading();
                    hasRequestBind = true;
                    requestBind(connectKey, channel);
                }
            }
        });
    }

    @Override
    public void handleTrialDevice(final String connectKey, final int channel, boolean isEnvironmentChanged) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                getView().showLoading();
                String channelList = "[" + channel + "]";
                OpenAPIManager.getInstance().getCloudController().trialDevice(UserCache.getInstance().getAccessToken(),
                        connectKey,
                        channelList,
                        CloudResultStatusInfo.class, new JAResultListener<Integer, CloudResultStatusInfo>() {
                    @Override
                    public void onResultBack(final Integer code, final CloudResultStatusInfo resultStatusInfo, final IOException e) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                getView().dismissLoading();
                                getView().setPayResult(true);
                                // resultStatusInfo is read only after code equals 1, so a failed
                                // call with no body skips the success branch.
                                if (code == 1 && resultStatusInfo.getOpen_status() == 1) {
                                    getView().showAlertDialog(0);
                                    int[] channelList = {channel};
                                    Intent intent = new Intent();
                                    intent.setAction(ACTION_UPLOAD_CLOUD_RECORD);
                                    Bundle data = new Bundle();
                                    data.putString(KEY_ACTION_UPLOAD_CONNECT_KEY, connectKey);
                                    data.putIntArray(KEY_ACTION_UPLOAD_CHANNEL, channelList);
                                    intent.putExtras(data);
                                    LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
                                }
                            }
                        });
                    }
                });
            }
        });
    }

    @Override
    public void gotoCloudService() {
        Router.build("com.bravora.modulemain.mvpdisplay.activity.CloudServiceActivityV2")
                .with("uid_key", mWrapper.getInfo().getEseeid())
                .with("channel", mChannel)
                .go(getContext());
    }

    @Override
    public void checkShouldShowPayResult() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mWeChatPay) {
                    mWeChatPay = false;
                    getView().dismissLoading();
                    getView().showPayResult();
                }
            }
        }, 1500);
    }

    @Override
    public void requestPaySign(final String outTradeNo, final int platform, final int money, final String goodsType) {
        if (platform == 1) {
            mWechatOrderId = outTradeNo;
            mGoodsType = goodsType;
        }
        OpenAPIManager.getInstance().getCloudController().getPaySignOrder(outTradeNo,
                platform,
                money,
                CloudSignInfo.class,
                new JAResultListener<Integer, CloudSignInfo>() {
                    @Override
                    public void onResultBack(final Integer aInteger, final CloudSignInfo cloudSignInfo, IOException e) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                CloudStoreContact.IView view = getView();
                                // Each failure path dismisses loading. Ack "571" shows the
                                // auto-renewal message, any other ack fails the order on the page,
                                // and a null response shows dialog 6.
                                if (aInteger == 1 && cloudSignInfo.getAck().equals("200") && cloudSignInfo.getData().getSign() != null) {
                                    try {
                                        if (platform == 1) {
                                            if (null == mCloudWeChatInfo) {
                                                mCloudWeChatInfo = new CloudWeChatInfo();
                                            }
                                            SignDataInfo signDataInfo = cloudSignInfo.getData();
                                            mCloudWeChatInfo.setAppid(signDataInfo.getAppid());
                                            mCloudWeChatInfo.setPrepayid(signDataInfo.getPrepayid());
                                            mCloudWeChatInfo.setPartnerid(signDataInfo.getPartnerid());
                                            mCloudWeChatInfo.setPackge(signDataInfo.getPackageName());
                                            mCloudWeChatInfo.setNonce_str(signDataInfo.getNoncestr());
                                            // The timestamp is turned into a string by
                                            // concatenation, so 12345 becomes "12345", the string
                                            // form PayReq.timeStamp takes.
                                            mCloudWeChatInfo.setTimestamp("" + signDataInfo.getTimestamp());
                                            mCloudWeChatInfo.setSign(signDataInfo.getSign());
                                            checkReadPhonePermission();
                                        } else {
                                            Log.i("sssppp", "platform=2");
                                        }
                                    } catch (Exception exception) {
                                        exception.printStackTrace();
                                    }
                                } else {
                                    view.dismissLoading();
                                    if (cloudSignInfo != null) {
                                        if (cloudSignInfo.getAck().equals("571")) {
                                            view.loadJSPayFailedMsg(getSourceString(SrcStringManager.SRC_Cloud_not_buy_autoRenewal));
                                        } else {
                                            view.loadJSPayFailed(outTradeNo);
                                        }
                                    } else if (view != null) {
                                        view.showAlertDialog(6);
                                    }
                                }
                            }
                        });
                    }
                });
    }

    @Override
    public void evocateWeChat(final String orderId, final String type) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                isLinkVisualPay = false;
                if (!ApplicationHelper.getInstance().getWXApi().isWXAppInstalled()) {
                    getView().showToast(getSourceString(SrcStringManager.SRC_install_Wechat));
                } else {
                    requestWeChatPay(orderId, type);
                }
            }
        });
    }

    @Override
    public void evocateWeChatPayThird(final String orderId, final int type) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (type == 2) {
                    isLinkVisualPay = true;
                }
                if (!ApplicationHelper.getInstance().getWXApi().isWXAppInstalled()) {
                    getView().showToast(getSourceString(SrcStringManager.SRC_install_Wechat));
                } else {
                    requestLinkVisualPay(orderId, 1, type);
                }
            }
        });
    }

    @Override
    public void evocateAliPay(final String orderId, final String type) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                getView().showLoading();
                if (isAlipayInstalled()) {
                    requestAlipay(orderId, type);
                } else {
                    getView().dismissLoading();
                    getView().showToast(getSourceString(SrcStringManager.SRC_Cloud_storage_service_install_alipay));
                }
            }
        });
    }

    @Override
    public void evocateAliPayThird(final String orderId, final int type) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (isAlipayInstalled()) {
                    requestLinkVisualPay(orderId, 2, type);
                } else {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            getView().dismissLoading();
                            getView().showToast(getSourceString(SrcStringManager.SRC_Cloud_storage_service_install_alipay));
                        }
                    });
                }
            }
        });
    }

    @Override
    public void setOrderResult(int orderResult) {
        this.orderResult = orderResult;
    }

    @Override
    public boolean isAlipayInstalled() {
        boolean hasInstalledAlipayClient = false;
        final Intent alipayIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startApp"));
        ComponentName component = alipayIntent.resolveActivity(getContext().getPackageManager());
        if (component != null) {
            hasInstalledAlipayClient = true;
        }
        return hasInstalledAlipayClient;
    }

    /**
     * Fetches the order sign for an Alipay order. The varargs type is forwarded only when present,
     * and an empty array means no third-party result query. Success needs code 1 and an empty
     * error_description. Otherwise the server error code becomes a toast, or dialog 6 is shown
     * when no body came back.
     */
    private void requestAlipay(final String alipayOrderId, final String goodsType, final int... type) {
        OpenAPIManager.getInstance().getCloudController().getAliSignOrder(VRCamOpenApi.REAL_APP_BUNDLE,
                alipayOrderId, CloudResultStatusInfo.class, new JAResultListener<Integer, CloudResultStatusInfo>() {
            @Override
            public void onResultBack(Integer integer, final CloudResultStatusInfo signInfo, IOException e) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        CloudStoreContact.IView view = getView();
                        if (integer == 1 && TextUtils.isEmpty(signInfo.getError_description())) {
                            view.dismissLoading();
                            if (type.length > 0) {
                                evocateToAliPay(signInfo.getOrder_sign(), alipayOrderId, goodsType, type);
                            } else {
                                evocateToAliPay(signInfo.getOrder_sign(), alipayOrderId, goodsType);
                            }
                        } else {
                            if (signInfo != null) {
                                view.showToast(ServerErrorCodeToString.getBackString(getContext(), signInfo.getError()));
                            } else if (view != null) {
                                view.showAlertDialog(6);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * payV2 blocks until the Alipay UI returns, so it runs on the pool and every view update is
     * posted back to mHandler. The cast requires getContext() to be a CloudStoreActivity03. On
     * success, type[0] == 2 sends the order to queryLinkVisualPayResult, iot goods succeed at
     * once, and other goods are validated with the server.
     */
    public void evocateToAliPay(final String orderSign, final String alipayOrderId, final String goodsType, final int... type) {
        Log.d(TAG, "order sign ---> " + orderSign + " order id ---> " + alipayOrderId);
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask((CloudStoreActivity03) getContext());
                Map<String, String> result = alipay.payV2(orderSign, true);
                Log.d(TAG, "run: result--->" + result);
                // An empty "result" counts as a failed payment: the memo is kept as detail and
                // orderResult becomes 2. The page is told only when resultStatus is 6001. Other
                // failure statuses update just the log fields.
                if (TextUtils.isEmpty(result.get("result"))) {
                    Log.d(TAG, "run: 支付失败，原因---->" + result.get("memo"));
                    mPayDetail = result.get("memo");
                    orderResult = 2;
                    int resultStatus = Integer.parseInt(result.get("resultStatus"));
                    if (resultStatus == 6001) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                getView().loadJSPayFailed(alipayOrderId);
                            }
                        });
                    }
                } else {
                    mPayDetail = result.get("result");
                    // For third-party orders, success is confirmed by querying with pay channel 2,
                    // and the goods-type handling below is skipped.
                    if (type.length > 0 && type[0] == 2) {
                        queryLinkVisualPayResult(alipayOrderId, 2);
                        return;
                    }
                    if (goodsType.equals(GOODS_TYPE_IOT)) {
                        orderResult = 0;
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                getView().loadJSPayCall(alipayOrderId);
                            }
                        });
                    } else {
                        // The server checks the raw SDK result and status. Code 1 with an
                        // error_description, or with msg 0, fails the order, msg 1 marks it paid
                        // with orderResult 0, and any other msg leaves the page unchanged. A code
                        // other than 1 fails the order.
                        OpenAPIManager.getInstance().getCloudController().validateAliOrder(VRCamOpenApi.REAL_APP_BUNDLE,
                                UserCache.getInstance().getAccessToken(),
                                alipayOrderId,
                                result.get("result"),
                                Integer.parseInt(result.get("resultStatus")),
                                CloudResultStatusInfo.class, new JAResultListener<Integer, CloudResultStatusInfo>() {
                                    @Override
                                    public void onResultBack(final Integer integer, final CloudResultStatusInfo paymentResult, IOException e) {
                                        mHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (integer == 1) {
                                                    if (paymentResult.getError_description() != null) {
                                                        Log.d(TAG, "onResultBack: 支付出错。原因：" + paymentResult.getError_description());
                                                        getView().loadJSPayFailed(alipayOrderId);
                                                    } else if (paymentResult.getMsg() == 1) {
                                                        orderResult = 0;
                                                        getView().loadJSPayCall(alipayOrderId);
                                                    } else if (paymentResult.getMsg() == 0) {
                                                        getView().loadJSPayFailed(alipayOrderId);
                                                    }
                                                } else {
                                                    getView().loadJSPayFailed(alipayOrderId);
                                                }
                                            }
                                        });
                                    }
                                });
                    }
                }
            }
        };
        // If the pool is already shut down, the payment is dropped and the view gets no callback.
        if (!mCachedThreadPool.isShutdown()) {
            mCachedThreadPool.execute(payRunnable);
        }
    }

    /**
     * Stores the order id and goods type before the request so that onWeChatPayResult can verify
     * the right order. Success needs code 1 and an empty error_description, and then the server's
     * pay parameters become mCloudWeChatInfo before the launch.
     */
    private void requestWeChatPay(final String wxOrderId, final String goodsType) {
        mWechatOrderId = wxOrderId;
        mGoodsType = goodsType;
        OpenAPIManager.getInstance().getCloudController().getWeChatSignOrder(VRCamOpenApi.REAL_APP_BUNDLE,
                wxOrderId, CloudWeChatInfo.class, new JAResultListener<Integer, CloudWeChatInfo>() {
                    @Override
                    public void onResultBack(Integer integer, final CloudWeChatInfo cloudWeChatInfo, IOException e) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                CloudStoreContact.IView view = getView();
                                if (integer == 1 && TextUtils.isEmpty(cloudWeChatInfo.getError_description())) {
                                    mCloudWeChatInfo = cloudWeChatInfo;
                                    checkReadPhonePermission();
                                } else {
                                    if (cloudWeChatInfo != null) {
                                        view.showToast(ServerErrorCodeToString.getBackString(getContext(), cloudWeChatInfo.getError()));
                                    } else if (view != null) {
                                        getView().showAlertDialog(6);
                                    }
                                }
                            }
                        });
                    }
                });
    }

    /**
     * WeChat is launched only once the read-phone permission is held. Without it, the permission
     * is requested and no payment starts on this path.
     */
    private void checkReadPhonePermission() {
        if (!PermissionUtil.isHasReadPhonePermission(getContext())) {
            PermissionUtil.requestReadPhonePermission(getContext());
        } else {
            evocateToWeChat();
        }
    }

    @Override
    public void onWeChatPayResult(int code) {
        Log.d(TAG, "WeChat pay code: " + code);
        getView().dismissLoading();
        mWeChatPay = false;
        getView().dismissPayResultDialog();
        if (code == 0) {
            verifyWeChatPay();
        } else if (code == -1) {
            mPayDetail = "pay fail";
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    getView().loadJSPayFailed(mWechatOrderId);
                }
            });
        } else if (code == -2) {
            mPayDetail = "pay cancel";
            orderResult = 2;
            getView().showToast(getSourceString(SrcStringManager.SRC_cloud_payment_unpaid));
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    getView().loadJSPayFailed(mWechatOrderId);
                }
            });
        }
    }

    @Override
    public void verifyWeChatPay() {
        if (isLinkVisualPay) {
            queryLinkVisualPayResult(mWechatOrderId, 1);
            return;
        }
        if (mGoodsType.equals(GOODS_TYPE_IOT)) {
            mPayDetail = "pay success";
            orderResult = 0;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    getView().loadJSPayCall(mWechatOrderId);
                }
            });
        } else {
            OpenAPIManager.getInstance().getCloudController().queryWeChatOrder(VRCamOpenApi.REAL_APP_BUNDLE,
                    mWechatOrderId, CloudWeChatResultInfo.class, new JAResultListener<Integer, CloudWeChatResultInfo>() {
                        @Override
                        public void onResultBack(final Integer integer, final CloudWeChatResultInfo paymentResult, IOException e) {
                            final CloudStoreContact.IView view = getView();
                            // The view is checked on the callback thread before posting, so a
                            // detached screen gets no update.
                            if (view == null) return;
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (integer == 1) {
                                        if (paymentResult.getError_description() != null) {
                                            mPayDetail = paymentResult.getError_description();
                                            Log.d(TAG, "onResultBack: 支付出错。原因：" + paymentResult.getError_description());
                                            getView().loadJSPayFailed(mWechatOrderId);
                                        } else if (paymentResult.getMsg() == 1) {
                                            mPayDetail = "pay success";
                                            orderResult = 0;
                                            getView().loadJSPayCall(mWechatOrderId);
                                        } else if (paymentResult.getMsg() == 0) {
                                            mPayDetail = paymentResult.getErrMsg();
                                            getView().loadJSPayFailed(mWechatOrderId);
                                        }
                                    } else {
                                        // A non-1 code keeps the server error text as detail when
                                        // a body exists, and "pay fail" when none does.
                                        if (null != paymentResult) {
                                            mPayDetail = ServerErrorCodeToString.getBackString(getContext(), paymentResult.getError());
                                        } else {
                                            mPayDetail = "pay fail";
                                        }
                                        getView().loadJSPayFailed(mWechatOrderId);
                                    }
                                }
                            });
                        }
                    });
        }

    }

    @Override
    public void evocateToWeChat() {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                IWXAPI wxapi = WXAPIFactory.createWXAPI(getContext(), null);
                wxapi.registerApp(mCloudWeChatInfo.getAppid());
                PayReq request = new PayReq();
                request.appId = mCloudWeChatInfo.getAppid();
                request.partnerId = mCloudWeChatInfo.getPartnerid();
                request.prepayId = mCloudWeChatInfo.getPrepayid();
                request.packageValue = "Sign=WXPay";
                request.nonceStr = mCloudWeChatInfo.getNonce_str();
                request.timeStamp = mCloudWeChatInfo.getTimestamp();
                request.sign = mCloudWeChatInfo.getSign();
                boolean result = wxapi.sendReq(request);
                Log.d(TAG, "wechat result " + result);
            }
        };
        if (!mCachedThreadPool.isShutdown()) {
            // mWeChatPay and loading are set only when the request is actually submitted. After
            // shutdown nothing changes.
            mWeChatPay = true;
            getView().showLoading();
            mCachedThreadPool.execute(payRunnable);
        }
    }

    @Override
    public void getCacheDeviceType() {
        OpenAPIManager.getInstance().getDeviceController().readAllGlobalDeviceInfo(new JAResultListener<Integer, BaseInfo>() {
            @Override
            public void onResultBack(Integer integer, BaseInfo info, IOException e) {
                if (info == null) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            getView().loadCallDataPage("{}");
                        }
                    });
                    return;
                }
                Log.d(TAG, "return info " + info.toString());
                List<GlobalDeviceInfo> list = new ArrayList<>();
                try {
                    list = JAGson.getInstance().fromJson(info.toString(), new TypeToken<List<GlobalDeviceInfo>>() {
                    }.getType());
                } catch (Exception exception) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            getView().loadCallDataPage("{}");
                        }
                    });
                    exception.printStackTrace();
                }
                if (list != null && list.size() > 0) {
                    Map<String, String> map = new HashMap<>();
                    for (GlobalDeviceInfo device : list) {
                        map.put(device.getConnectkey(), device.getDevicetype());
                    }
                    final String typeJson = JAGson.getInstance().toJson(map);
                    Log.d(TAG, "get type json " + typeJson);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            getView().loadCallDataPage(typeJson);
                        }
                    });
                }
            }
        });
    }

    /**
     * Pay channel 1 (WeChat) stores the order id and forces goods type cloud, so a plain WeChat
     * verification would go to queryWeChatOrder. The response's "data" holds WeChat fields for
     * channel 1 and a plain order string for channel 2, which goes straight to evocateToAliPay
     * with the caller's type.
     */
    private void requestLinkVisualPay(final String orderId, final int payChannel, final int type) {
        if (payChannel == 1) {
            mWechatOrderId = orderId;
            mGoodsType = GOODS_TYPE_CLOUD;
        }
        OpenAPIManager.getInstance().getCloudController().getLinkVisualSignOrder(orderId, payChannel, CloudWeChatInfo.class,
                new JAResultListener<Integer, CloudWeChatInfo>() {
                    @Override
                    public void onResultBack(final Integer integer, final CloudWeChatInfo cloudWeChatInfo, IOException e) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                final CloudStoreContact.IView view = getView();
                                if (integer == 1 && TextUtils.isEmpty(cloudWeChatInfo.getError_description())) {
                                    try {
                                        if (payChannel == 1) {
                                            // The fields are read from the JSON form of the
                                            // response under "data", so a missing key throws
                                            // JSONException. That exception is caught below and
                                            // only its stack trace is printed, with no view
                                            // update.
                                            JSONObject data = (new JSONObject(cloudWeChatInfo.toString())).getJSONObject("data");
                                            cloudWeChatInfo.setAppid(data.getString("appid"));
                                            cloudWeChatInfo.setPrepayid(data.getString("prepayid"));
                                            cloudWeChatInfo.setPartnerid(data.getString("partnerid"));
                                            cloudWeChatInfo.setPackge(data.getString("package"));
                                            cloudWeChatInfo.setNonce_str(data.getString("noncestr"));
                                            cloudWeChatInfo.setTimestamp(data.getString("timestamp"));
                                            cloudWeChatInfo.setSign(data.getString("sign"));
                                            mCloudWeChatInfo = cloudWeChatInfo;
                                            checkReadPhonePermission();
                                        } else {
                                            String orderInfo = new JSONObject(cloudWeChatInfo.toString()).getString("data");
                                            evocateToAliPay(orderInfo, orderId, GOODS_TYPE_CLOUD, type);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    if (cloudWeChatInfo != null) {
                                        view.showToast(ServerErrorCodeToString.getBackString(getContext(), cloudWeChatInfo.getError()));
                                    } else if (view != null) {
                                        getView().showAlertDialog(6);
                                    }
                                }
                            }
                        });
                    }
                });
    }

    /**
     * On code 1, "data.success" equal to 1 marks the order paid and any other value fails it. A
     * null body returns without touching the view. The error_description check runs after either
     * outcome, so a body with a description also fails the order on the page. A code other than 1
     * fails it directly.
     */
    public void queryLinkVisualPayResult(final String orderNum, final int payChannel) {
        OpenAPIManager.getInstance().getCloudController().queryLinkVisualOrder(UserCache.getInstance().getAccessToken(), orderNum, payChannel, BaseInfo.class,
                new JAResultListener<Integer, BaseInfo>() {
                    @Override
                    public void onResultBack(final Integer integer, final BaseInfo paymentResult, IOException e) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (integer == 1) {
                                    try {
                                        if (paymentResult == null) return;
                                        JSONObject json = new JSONObject(paymentResult.toString());
                                        int result = json.getJSONObject("data").getInt("success");
                                        if (result == 1) {
                                            orderResult = 0;
                                            mPayDetail = "pay success";
                                            getView().loadJSPayCall(orderNum);
                                        } else {
                                            mPayDetail = "pay fail";
                                            getView().loadJSPayFailed(orderNum);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    if (paymentResult.getError_description() != null) {
                                        Log.d(TAG, "onResultBack: 支付出错。原因：" + paymentResult.getError_description());
                                        mPayDetail = paymentResult.getError_description();
                                        getView().loadJSPayFailed(orderNum);
                                    }
                                } else {
                                    getView().loadJSPayFailed(orderNum);
                                }
                            }
                        });
                    }
                });
    }

    @Override
    public void recordLogAndUpload(final String deviceId, final String orderId, final int payResult, final int renew) {
        HashMap<String, Object> data = new HashMap<>();
        if (payResult != -1 && !TextUtils.isEmpty(mPayDetail)) {
            data.put("PayResult", payResult);
            data.put("PayDetail", mPayDetail);
        }
        if (orderResult != -1) {
            data.put("DeviceID", deviceId);
            data.put("OrderID", orderId);
            data.put("OrderResult", orderResult);
            data.put("Renew", renew);
        }
        ApplicationHelper.getLogEventListener().addData("OrderPay", data);
        ApplicationHelper.getLogEventListener().uploadData();
    }

    @Override
    public void connectDevice(final String connectKey, final int channel) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (null == mWrapper || !mWrapper.getInfo().getEseeid().equals(connectKey)) {
                    if (mWrapper != null) {
                        mWrapper.getDevice().unregisterEventCallback(mDeviceReceiver);
                    }
                    if (DeviceListManager.getDefault() == null) return;
                    mWrapper = DeviceListManager.getDefault().findDevice(connectKey);
                    if (null == mWrapper) return;
                }
                mChannel = channel;
                if (mWrapper.getDevice().isConnected(0)) {
                    getView().showLoading();
                    mHandler.sendEmptyMessage(CONNECT_SUCCESS);
                } else if (mWrapper.getDevice().isConnecting(0)) {
                    mWrapper.getDevice().registerEventCallback(mDeviceReceiver);
                    getView().showLoading();
                    isStoreConnect = true;
                    mStep = STEP_NONE;
                } else {
                    mWrapper.getDevice().registerEventCallback(mDeviceReceiver);
                    mWrapper.getDevice().connect(0);
                    getView().showLoading();
                    isStoreConnect = true;
                    mStep = STEP_NONE;
                }
            }
        });
    }

    @Override
    public void getDeviceModel(final String connectKey, final int channel) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (null == mWrapper || !mWrapper.getInfo().getEseeid().equals(connectKey)) {
                    if (mWrapper != null) {
                        mWrapper.getDevice().unregisterEventCallback(mDeviceReceiver);
                    }
                    mWrapper = DeviceListManager.getDefault().findDevice(connectKey);
                    if (null == mWrapper) return;
                }
                mStep = STEP_DEVICE;
                isStoreConnect = true;
                mChannel = channel;
                getDeviceRemoteModelInfo();
            }
        });
    }

    @Override
    public String getLteExtraParam() {
        StringBuffer param = new StringBuffer();
        if (mWrapper != null) {
            LTEAPI lte = mWrapper.getLTE();
            param.append("&iccid=");
            param.append(lte.getICCID());
            param.append("&eseeid=");
            param.append(mWrapper.getInfo().getEseeid());
            param.append("&device_name=");
            param.append(mWrapper.getInfo().getNickname());
        } else {
            param.append("&isIot=");
            param.append("true");
        }
        return param.toString();
    }

    private void getDeviceRemoteModelInfo() {
        // A model already cached on the wrapper is sent without contacting the device. Otherwise a
        // 30-second option session is opened, and its listener reports the channel model for -1
        // whatever the resultCode, using the fixed fallback when that model is null.
        String model = mWrapper.getModel();
        if (TextUtils.isEmpty(model)) {
            mWrapper.getDevice().getOptions().newGetSession()
                    .usePassword()
                    .closeAfterFinish()
                    .setTimeout(30 * 1000)
                    .appendDeviceInfo()
                    .appendModeSetting()
                    .appendSystemOperation(false)
                    .appendAlarmSetting()
                    .addListener(new OptionSessionCallback() {
                        @Override
                        public void onSessionListener(MonitorDevice device, int resultCode, int extra1, int extra2) {
                            String model = device.getOptions().getChannelModel(-1);
                            model = model == null ? "astx_nobayrot" : model;
                            final String finalModel = model;
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Map<String, String> map = new HashMap<>();
                                    map.put(mWrapper.getDevice().getConnectKey(), finalModel);
                                    String model = JAGson.getInstance().toJson(map);
                                    Log.d(TAG, "call type " + model);
                                    getView().loadCallTypePage(model);
                                }
                            });
                        }
                    }).commit();
        } else {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    Map<String, String> map = new HashMap<>();
                    // This model is the captured cached value, and the local declared on the next
                    // line holds the JSON, for example {"K":"M"} for connect key K and model M.
                    map.put(mWrapper.getDevice().getConnectKey(), model);
                    String model = JAGson.getInstance().toJson(map);
                    Log.d(TAG, "call type " + model);
                    getView().loadCallTypePage(model);
                }
            });
        }
    }

    /**
     * Asks the server to bind the channel, passing true to operate. Each response with a view
     * present calls setPayResult(true). Code 1 continues with a list refresh and a sync of the
     * cloud status, while any other code shows a failed bind.
     */
    public void requestBind(String deviceKey, String channel) {
        OpenAPIManager.getInstance().getCloudController().operate(UserCache.getInstance().getAccessToken(),
                deviceKey,
                channel,
                true,
                CloudResultInfoList.class, new JAResultListener<Integer, CloudResultInfoList>() {
                    @Override
                    public void onResultBack(Integer code, CloudResultInfoList resultInfoList, IOException e) {
                        final CloudStoreContact.IView view = getView();
                        if (null == view) {
                            return;
                        }
                        view.setPayResult(true);
                        if (code == 1) {
                            refreshDeviceList2CheckBindStatus();
                        } else {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    getView().showBindCloudResult(false);
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Refreshes the device list with type 1, and only a completion of that type continues; any
     * other type shows dialog 2, whatever isSucceed says. Then the server's cloud status is pushed
     * to the device, and the bind succeeds, fails, or first goes through the motion check.
     */
    private void refreshDeviceList2CheckBindStatus() {
        DeviceListManager.getDefault().refresh(1, new OnListChangedListener() {
            @Override
            public void onRefreshCompleted(int type, boolean isSucceed) {
                if (type == 1) {
                    // When the sync returns false, the session callback is not relied on and the
                    // result is decided right away in the !result branch. When it returns true,
                    // the option session callback decides it. A non-1 code from the server
                    // listener also shows a failed bind.
                    boolean result = mWrapper.getCloud().syncServerCloudStatus2Device(new JAResultListener<Integer, BaseInfo>() {
                        @Override
                        public void onResultBack(Integer code, BaseInfo baseInfo, IOException e) {
                            final CloudStoreContact.IView view = getView();
                            if (null == view) {
                                return;
                            }
                            if (code != 1) {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        getView().showBindCloudResult(false);
                                    }
                                });
                            }
                        }
                    }, new OptionSessionCallback() {
                        @Override
                        public void onSessionListener(MonitorDevice device, final int resultCode, int extra1, int extra2) {
                            if (null == getView()) {
                                return;
                            }
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (resultCode == 0) {
                                        // A successful sync checks motion settings only for
                                        // motion-triggered services, and any other service shows
                                        // the successful bind right away.
                                        if (isMotionDetection()) {
                                            getMotionStatus2CheckWhetherOpen();
                                        } else {
                                            getView().showBindCloudResult(true);
                                        }
                                    } else {
                                        getView().showBindCloudResult(false);
                                    }
                                }
                            });
                        }
                    });
                    if (!result) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (isMotionDetection()) {
                                    getMotionStatus2CheckWhetherOpen();
                                } else {
                                    getView().showBindCloudResult(true);
                                }
                            }
                        });
                    }
                } else {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            getView().showAlertDialog(2);
                        }
                    });
                }
            }

            // This flow only needs the refresh completion, so the other list events are left
            // empty.
            @Override
            public void onDeviceInfoChanged(DeviceWrapper wrapper) {
            }

            @Override
            public void onDeviceAdded(DeviceWrapper wrapper) {
            }

            @Override
            public void onDeviceRemoved(DeviceWrapper wrapper) {
            }

            @Override
            public void onCommandResult(int error) {
            }

            @Override
            public void onCameraCountChanged(DeviceWrapper wrapper, int count, int type) {
            }
        });
    }

    // Motion-triggered recording applies when the service bound to the current channel has no continuous video
    private boolean isMotionDetection() {
        // The first bound service whose chal equals mChannel decides the result, and no match
        // gives false. Example: services (chal 0, cloud_video 1) and (chal 1, cloud_video 0) with
        // mChannel 1 return true.
        for (CloudServiceInfo cloudServiceInfo : mWrapper.getCloud().getBindServiceInfoList()) {
            if (cloudServiceInfo.getChal() == mChannel) {
                return cloudServiceInfo.getCloud_video() == 0;
            }
        }
        return false;
    }

    /**
     * Reads the options of camera mChannel with a 15-second timeout, adding channel info and
     * status only for multi-channel devices, since checkMotionStatusWhetherOpen reads per-channel
     * values in that case. The successful bind is shown when the session fails or when no
     * manual-enable prompt was needed. If a prompt was shown, the bind result is not shown here.
     */
    private void getMotionStatus2CheckWhetherOpen() {
        GetOptionSession session = mWrapper.getDevice()
                .getCamera(mChannel)
                .getOptions().newGetSession()
                .usePassword()
                .closeAfterFinish()
                .setTimeout(15 * 1000)
                .appendDeviceInfo()
                .appendModeSetting()
                .appendSystemOperation(false)
                .appendAlarmSetting();
        if (mWrapper.getChannelCount() > 1) {
            session.appendChannelInfo().appendChannelStatus();
        }
        session.addListener(new OptionSessionCallback() {
            @Override
            public void onSessionListener(MonitorDevice device, final int resultCode, int extra1, int extra2) {
                if (null == getView()) {
                    return;
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (resultCode != 0 || !checkMotionStatusWhetherOpen(true)) {
                            getView().showBindCloudResult(true);
                        }
                    }
                });
            }
        }).commit();
    }

    /**
     * Returns true when it has shown a prompt asking the user to turn detection on, despite its
     * name. With one channel, the prompt appears only when motion is explicitly false; null means
     * unknown and gives no prompt. With several channels, a dev type containing "BATTERY_IPC" and
     * PIR status 1 trigger it. Missing values count as "" and 0, so 4 channels with
     * "X_BATTERY_IPC" and PIR 1 prompt for mChannel.
     */
    private boolean checkMotionStatusWhetherOpen(boolean showManual) {
        boolean isOpen = false;
        Options options = mWrapper.getDevice().getOptions();
        if (mWrapper.getChannelCount() == 1) {
            Boolean motion = options.isMotionEnabled(false);
            if (motion != null && !motion) {
                isOpen = true;
                getView().showOpenMotionManually(showManual);
            }
        } else {
            String devType = options.getChannelDevType(mChannel);
            Integer motionStatus = options.getChannelPIRStatus(mChannel);
            devType = devType == null ? "" : devType;
            motionStatus = motionStatus == null ? 0 : motionStatus;
            if (devType.contains("BATTERY_IPC") && motionStatus == 1) {
                isOpen = true;
                getView().showOpenChannelPIRManually(mChannel, showManual);
            }
        }
        return isOpen;
    }

    /**
     * Resolves a string resource through the presenter's context, which must still be attached
     * when this is called.
     */
    private String getSourceString(int id) {
        return getContext().getResources().getString(id);
    }

}

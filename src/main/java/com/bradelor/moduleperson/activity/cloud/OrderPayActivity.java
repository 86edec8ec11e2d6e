/*
 * Shows a cloud-storage order fetched by id, lets the user pick one of the payment channels
 * enabled in HabitCache, and runs that channel's flow against the cloud controller. Each flow
 * first gets signing data or a key from the server, then hands off to the provider's SDK, then has
 * the server confirm the outcome. Success opens the order detail screen; failure opens a retry
 * dialog. mHttpTag tracks the one cancellable request in flight, and every network callback is
 * posted to mHandler before it touches views. Outcome codes kept in payResult, payDetail and
 * orderResult are uploaded as an OrderPay log event when the activity is destroyed.
 */
package com.bradelor.moduleperson.activity.cloud;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.InjectParam;
import com.chenenyu.router.annotation.Route;
import com.bradelor.moduleperson.R;
import com.bradelor.moduleperson.R2;
import com.bradelor.moduleperson.base.BaseActivity;
import com.bradelor.moduleperson.base.LogThreadPoolExecutor;
import com.bradelor.moduleperson.dialog.StripePayDialog;
import com.bradelor.moduleperson.event.PaymentRefreshEvent;
import com.bradelor.moduleperson.event.WeChatPayResultEvent;
import com.bradelor.moduleperson.pojo.OrderDetailInfo;
import com.bradelor.moduleperson.utils.StringFormatUtils;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.api.VRCamOpenApi;
import com.dalvafen.http.http.JAHttpManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.cloud.BindStatusInfo;
import com.dalvafen.http.pojo.cloud.CloudResultInfo;
import com.dalvafen.http.pojo.cloud.CloudResultInfoList;
import com.dalvafen.http.pojo.cloud.CloudResultStatusInfo;
import com.dalvafen.http.pojo.cloud.CloudWeChatInfo;
import com.dalvafen.http.pojo.cloud.CloudWeChatResultInfo;
import com.dalvafen.http.pojo.cloud.GoodsInfo;
import com.dalvafen.http.pojo.cloud.PaypalInfo;
import com.dalvafen.http.pojo.cloud.StripeInfo;
import com.dalvafen.http.pojo.device.CancelOrderInfo;
import com.stripe.android.PaymentConfiguration;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.bravora.commonutils.cache.HabitCache;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.dialog.AlertDialog;
import com.bravora.commonutils.helper.ApplicationHelper;
import com.bravora.commonutils.thread.ThreadManager;
import com.bravora.commonutils.utils.JAGson;
import com.bravora.commonutils.utils.PermissionUtil;
import com.bravora.commonutils.utils.ServerErrorCodeToString;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.TimeUnit;

import static com.bravora.modulesrc.SrcStringManager.*;

/**
 * Registered under its own class name, so other modules open it through Router with the
 * INTENT_ORDER_ID, INTENT_DEV_INFO and INTENT_GOOD_INFO extras, which Router.injectParams copies
 * into the annotated fields in onCreate.
 */
@Route("com.bradelor.moduleperson.activity.cloud.OrderPayActivity")
public class OrderPayActivity extends BaseActivity implements AlertDialog.OnAlertDialogClickListener,
        WeChatPayResultEvent.OnWeChatPayResultListener {

    public static final String INTENT_WECHAT_RESULT = "intent_wechat_result";
    private static final String TAG = "OrderPayActivity";

    /**
     * The views below are bound by ButterKnife.bind in onCreate, so they are null before that
     * call.
     */
    @BindView(R2.id.reload_tv)
    TextView mReloadTv;
    @BindView(R2.id.cancel_btn)
    TextView mCancelBtn;
    @BindView(R2.id.pay_btn)
    Button mPayBtn;
    @BindView(R2.id.total_pay)
    TextView mTotalPay;
    @BindView(R2.id.pay_price_tv)
    TextView mPayPriceTv;

    /**
     * Each payment channel has a row, a label, a detail text and a check icon; initView hides the
     * rows of channels that are missing from the enabled-channel string.
     */
    @BindView(R2.id.alipay_ll)
    LinearLayout mAlipayLl;
    @BindView(R2.id.alipay_tv)
    TextView mAlipayTv;
    @BindView(R2.id.alipay_detail_tv)
    TextView mAlipayDetailTv;
    @BindView(R2.id.alipay_choose_iv)
    ImageView mAlipayChooseIv;

    @BindView(R2.id.wechat_ll)
    LinearLayout mWechatLl;
    @BindView(R2.id.wechat_tv)
    TextView mWechatTv;
    @BindView(R2.id.wechat_detail_tv)
    TextView mWechatDetailTv;
    @BindView(R2.id.wechat_choose_iv)
    ImageView mWechatChooseIv;

    @BindView(R2.id.paypal_ll)
    LinearLayout mPaypalLl;
    @BindView(R2.id.paypal_tv)
    TextView mPaypalTv;
    @BindView(R2.id.paypal_detail_tv)
    TextView mPaypalDetailTv;
    @BindView(R2.id.paypal_choose_iv)
    ImageView mPaypalChooseIv;

    @BindView(R2.id.stripe_ll)
    LinearLayout mStripeLl;
    @BindView(R2.id.stripe_tv)
    TextView mStripeTv;
    @BindView(R2.id.stripe_detail_tv)
    TextView mStripeDetailTv;
    @BindView(R2.id.stripe_choose_iv)
    ImageView mStripeChooseIv;

    @BindView(R2.id.device)
    TextView mDevice;
    @BindView(R2.id.dev_name_tv)
    TextView mDevNameTv;
    @BindView(R2.id.eseeid_tv)
    TextView mEseeIdTv;
    @BindView(R2.id.oprea_ll)
    LinearLayout mOperaLl;
    @BindView(R2.id.reload_ll)
    LinearLayout mReloadLl;

    @BindView(R2.id.good_iv)
    ImageView mGoodIv;
    @BindView(R2.id.good_name_tv)
    TextView mGoodNameTv;

    @BindView(R2.id.order_num_tv)
    TextView mOrderNumTv;
    @BindView(R2.id.order_count)
    TextView mOrderCount;
    @BindView(R2.id.count_tv)
    TextView mCountTv;

    @BindView(R2.id.order_detail_ll)
    LinearLayout mOrderDetailLl;

    @BindView(R2.id.price_tv)
    TextView mPriceTv;

    @BindView(R2.id.service_len)
    TextView mServiceLen;

    @BindView(R2.id.length_tv)
    TextView mLengthTv;

    @BindView(R2.id.cycle_tv)
    TextView mCycleTv;

    @BindView(R2.id.order_price)
    TextView mPrice;
    @BindView(R2.id.keep)
    TextView mKeep;
    @BindView(R2.id.order_num)
    TextView mOrderNum;

    public static final String INTENT_DEV_INFO = "intent_dev_info";

    public static final String INTENT_GOOD_INFO = "intent_good_info";
    public static final String INTENT_ORDER_ID = "intent_order_id";

    /**
     * Bundle keys and the action for the broadcast that requestBind sends: the connect key string
     * and the int array of channel numbers.
     */
    public static final String KEY_ACTION_UPLOAD_CHANNEL = "key_action_upload_channel";
    public static final String KEY_ACTION_UPLOAD_CONNECT_KEY = "key_action_upload_connect_key";

    public static final String ACTION_UPDATE_LIST = "action_update_list";
    public static final String ACTION_UPLOAD_CLOUD_RECORD = "action_upload_cloud_record";

    /**
     * Order id as received from the router. requestOrderInfo parses it with Integer.parseInt, so
     * it must hold a decimal integer or the parse throws NumberFormatException.
     */
    @InjectParam(key = INTENT_ORDER_ID)
    String mOrderId;

    private static final int REQUEST_READ_PHONE_STATE = 0x01;

    /**
     * Must be supplied, since initData reads its eseeid at once and the order panel shows its dev
     * name.
     */
    @InjectParam(key = INTENT_DEV_INFO)
    BindStatusInfo mDevInfo;

    @InjectParam(key = INTENT_GOOD_INFO)
    GoodsInfo mGoodsInfo;

    private static final String STR_CURRENCY_TYPE = "￥";

    private AlertDialog mAlertDialog;
    /**
     * Purpose of the dialog now showing, TYPE_CANCEL or TYPE_PAY_FAILED. -1 means no dialog action
     * is pending, and onAlertDialogClick sets it back to -1 after each click.
     */
    private int type = -1;
    public static final int TYPE_CANCEL = 0;
    public static final int TYPE_PAY_SUCCESS = 1;
    public static final int TYPE_PAY_FAILED = 2;

    /**
     * Values held by payWay. -1 means no channel is chosen, and then the pay button does nothing.
     */
    public static final int PAY_ALIPAY = 0;
    public static final int PAY_WECHAT = 1;
    public static final int PAY_PAYPAL = 2;
    public static final int PAY_STRIPE = 3;

    /**
     * Tag of the one in-flight request that can be cancelled through JAHttpManager.removeCall; 0
     * means none. Callbacks reset it to 0, and the pay, retry and reload paths cancel it before
     * they issue a new request.
     */
    private long mHttpTag = 0;
    private CloudResultStatusInfo mCloudAlipayInfo;
    private CloudWeChatInfo mCloudWeChatInfo;

    /**
     * Log state read by recordLogAndUpload. payResult 0 is success and 1 is failure, with
     * payDetail holding the reason. orderResult 0 means paid, 1 cancelled and 2 left without
     * paying. -1 means not set, and an unset field is left out of the log.
     */
    private int payResult = -1;
    private String payDetail = "";
    private int orderResult = -1;

    private int payWay = -1;

    private OrderDetailInfo mOrderInfo;

    /**
     * Device id, channel text and order id copied for the log. mChannelList is also sent as JSON
     * to the detail screen after a successful payment.
     */
    private String mDeviceId;
    private String mChannel;
    private List<Integer> mChannelList;
    private String orderId;

    /**
     * Created during construction on the main thread, so it posts to the main looper; every
     * network and SDK callback goes through it before it touches views or dialogs.
     */
    private Handler mHandler = new Handler();
    /**
     * Runs the blocking SDK calls off the main thread. With zero core threads and a
     * SynchronousQueue, each task goes straight to an idle thread or a new one, up to 250, and
     * idle threads end after 30 seconds. onDestroy shuts the pool down, so callers check
     * isShutdown before they execute.
     */
    private ExecutorService mCachedThreadPool = new LogThreadPoolExecutor(0, 250, 30L, TimeUnit.SECONDS,
            new SynchronousQueue<Runnable>());
    private StripePayDialog mStripePayDialog;

    /**
     * Raw enabled-channel string from HabitCache, matched by substring with contains.
     */
    private String enablePayWay;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before ButterKnife.bind so the views exist. injectParams must
        // come before initData, which reads the injected order id and device info.
        setContentView(R.layout.person_activity_cloud_order_pay);
        ButterKnife.bind(this);
        Router.injectParams(this);
        setThemeTitle(getSourceString(SRC_details_order));
        bindBack();
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancels the pending request, if any, before the activity goes away.
        if (mHttpTag != 0) {
            JAHttpManager.getInstance().removeCall(mHttpTag);
            mHttpTag = 0;
        }

        // shutdown lets a running Alipay task finish, but later execute calls are skipped by their
        // isShutdown checks.
        mCachedThreadPool.shutdown();

        WeChatPayResultEvent.getInstance().setmOnWeChatPayResultListener(null);

        // The log upload runs last, after the back, cancel or pay paths may have set orderResult.
        handleUploadLog();
    }

    private void handleUploadLog() {
        // Builds and uploads the log on the ThreadManager pool rather than on the main thread.
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                recordLogAndUpload();
            }
        });
    }

    /**
     * Collects the pay and order outcome into one map and hands it to the app-wide log listener
     * under the OrderPay key, then asks the listener to upload.
     */
    private void recordLogAndUpload() {

        HashMap<String, Object> map = new HashMap<>();

        // Pay fields are added only when a result was recorded and its reason is non-empty. For
        // example, a WeChat cancel gives PayResult 1 and PayDetail "pay cancel".
        if (payResult != -1 && !TextUtils.isEmpty(payDetail)) {

            Log.d(TAG, "pay result: " + payResult + " pay detail: " + payDetail);

            map.put("PayResult", payResult);
            map.put("PayDetail", payDetail);

        }

        // Order fields are added only once orderResult is set. The map may be empty, and it is
        // still passed to addData and uploaded.
        if (orderResult != -1) {
            map.put("DeviceID", mDeviceId);
            map.put("Channel", mChannel);
            map.put("OrderId", orderId);
            map.put("OrderResult", orderResult);
        }

        ApplicationHelper.getLogEventListener().addData("OrderPay", map);
        ApplicationHelper.getLogEventListener().uploadData();

    }

    private void initView() {

        // Both the detail panel and the reload panel start hidden; requestOrderInfo shows one of
        // them when its reply arrives.
        mOrderDetailLl.setVisibility(View.GONE);
        mReloadLl.setVisibility(View.GONE);

        mOrderNum.setText(getSourceString(SRC_order_reference));
        mPrice.setText(getSourceString(SRC_order_price));
        mServiceLen.setText(getSourceString(SRC_cloud_service_period));
        mKeep.setText(getSourceString(SRC_cloud_video_duration));
        mDevice.setText(getSourceString(SRC_equipment_binding));

        mTotalPay.setText(getSourceString(SRC_combined) + ":");
        mCancelBtn.setText(getSourceString(SRC_order_cancel));
        // Underlines the cancel text so it reads as a link, and turns on anti-aliasing for its
        // paint.
        mCancelBtn.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mCancelBtn.getPaint().setAntiAlias(true);
        mPayBtn.setText(getSourceString(SRC_pay_now));

        // HabitCache decides which channels are offered; each check below hides a row whose name
        // does not appear in the string.
        enablePayWay = HabitCache.getPayWay();

        if (!enablePayWay.contains("alipay")) {
            mAlipayLl.setVisibility(View.GONE);
        }
        mAlipayTv.setText(getSourceString(SRC_cloud_payment_Alipay));
        mAlipayDetailTv.setText(getSourceString(SRC_cloud_pay_alipay));

        if (!enablePayWay.contains("wechat")) {
            mWechatLl.setVisibility(View.GONE);
        }
        mWechatTv.setText(getSourceString(SRC_cloud_client_wechat));
        mWechatDetailTv.setText(getSourceString(SRC_cloud_client_wechat_secure_payment));

        if (!enablePayWay.contains("paypal")) {
            mPaypalLl.setVisibility(View.GONE);
        }
        mPaypalTv.setText(getSourceString(SRC_paypal));
        mPaypalDetailTv.setText(getSourceString(SRC_paypal_platform));

        if (!enablePayWay.contains("stripe")) {
            mStripeLl.setVisibility(View.GONE);
        }
        mStripeTv.setText(getSourceString(SRC_cloud_pay_stripe));
        mStripeDetailTv.setText(getSourceString(SRC_cloud_pay_stripe_prompt));

        mReloadTv.setText(getSourceString(SRC_cloud_reload_page));

        // The default selection prefers Alipay, then WeChat, then PayPal. Stripe is never
        // preselected: with an enabled string of only "stripe", payWay stays -1 and Pay does
        // nothing until the Stripe row is tapped.
        if (enablePayWay.contains("alipay")) {
            selectPayWay(PAY_ALIPAY);
        } else if (enablePayWay.contains("wechat")) {
            selectPayWay(PAY_WECHAT);
        } else if (enablePayWay.contains("paypal")) {
            selectPayWay(PAY_PAYPAL);
        }

        Log.d(TAG, "enable pay way --->" + enablePayWay);
    }

    private void initData() {

        Log.d(TAG, "initData: mOrderId--->" + mOrderId);

        // Reading mDevInfo here throws NullPointerException if the INTENT_DEV_INFO extra was not
        // passed.
        mDeviceId = mDevInfo.getEseeid();
        mChannelList = new ArrayList<>();
        mChannelList.clear();
        mChannel = "";
        orderId = mOrderId;
        requestOrderInfo();
        // Registers this activity on the shared WeChatPayResultEvent, so onWeChatPayResult is
        // called when the WeChat SDK reports back.
        WeChatPayResultEvent.getInstance().setmOnWeChatPayResultListener(this);
    }

    /**
     * Stores the chosen channel in the payWay field, marks its check icon and resets the other
     * three; an unknown value changes nothing.
     */
    private void selectPayWay(int payWay) {
        switch (payWay) {
            case PAY_ALIPAY:
                this.payWay = PAY_ALIPAY;
                mAlipayChooseIv.setImageResource(R.mipmap.person_icon_cloud_choose_pre);
                mWechatChooseIv.setImageResource(R.mipmap.icon_deviceset_check);
                mPaypalChooseIv.setImageResource(R.mipmap.icon_deviceset_check);
                mStripeChooseIv.setImageResource(R.mipmap.icon_deviceset_check);
                break;
            case PAY_WECHAT:
                this.payWay = PAY_WECHAT;
                mAlipayChooseIv.setImageResource(R.mipmap.icon_deviceset_check);
                mWechatChooseIv.setImageResource(R.mipmap.person_icon_cloud_choose_pre);
                mPaypalChooseIv.setImageResource(R.mipmap.icon_deviceset_check);
                mStripeChooseIv.setImageResource(R.mipmap.icon_deviceset_check);
                break;
            case PAY_PAYPAL:
                this.payWay = PAY_PAYPAL;
                mAlipayChooseIv.setImageResource(R.mipmap.icon_deviceset_check);
                mWechatChooseIv.setImageResource(R.mipmap.icon_deviceset_check);
                mPaypalChooseIv.setImageResource(R.mipmap.person_icon_cloud_choose_pre);
                mStripeChooseIv.setImageResource(R.mipmap.icon_deviceset_check);
                break;
            case PAY_STRIPE:
                this.payWay = PAY_STRIPE;
                mAlipayChooseIv.setImageResource(R.mipmap.icon_deviceset_check);
                mWechatChooseIv.setImageResource(R.mipmap.icon_deviceset_check);
                mPaypalChooseIv.setImageResource(R.mipmap.icon_deviceset_check);
                mStripeChooseIv.setImageResource(R.mipmap.person_icon_cloud_choose_pre);
            default:
                break;
        }
    }

    /**
     * Loads the order details for mOrderId and fills either the detail panel or, on failure, the
     * reload panel.
     */
    private void requestOrderInfo() {

        // The loading view is dismissed in the callback whatever the outcome.
        showLoading();

        // The returned tag is kept so that reload, pay and onDestroy can cancel this call.
        mHttpTag = OpenAPIManager.getInstance().getCloudController().getOrderInfo(VRCamOpenApi.REAL_APP_BUNDLE,
                UserCache.getInstance().getAccessToken(), Integer.parseInt(mOrderId),
                OrderDetailInfo.class, new JAResultListener<Integer, OrderDetailInfo>() {
                    @Override
                    public void onResultBack(final Integer integer, final OrderDetailInfo orderInfo, IOException e) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mHttpTag = 0;
                                dismissLoading();
                                // Success needs both result code 1 and no error description.
                                // Anything else, a network failure included, switches to the
                                // reload panel.
                                if (integer == 1 && orderInfo.getError_description() == null) {

                                    mOrderInfo = orderInfo;
                                    mOrderDetailLl.setVisibility(View.VISIBLE);
                                    mReloadLl.setVisibility(View.GONE);

                                    mGoodNameTv.setText(orderInfo.getGoods_name());

                                    // Glide loads the goods image tied to this activity's
                                    // lifecycle and shows a gray placeholder until the image
                                    // arrives.
                                    Glide.with(OrderPayActivity.this)
                                            .load(orderInfo.getGoods_imgurl())
                                            .placeholder(R.color.person_color_gray)
                                            .into(mGoodIv);

                                    mOrderNumTv.setText(orderInfo.getOrder_num());
                                    mCountTv.setText(orderInfo.getBuy_count() + "");
                                    mPriceTv.setText(StringFormatUtils.CloudUnit2String(OrderPayActivity.this,
                                            orderInfo.getCurrency_type(), orderInfo.getOrder_price()));
                                    mLengthTv.setText(StringFormatUtils.CloudCeil2String(OrderPayActivity.this,
                                            orderInfo.getService_ceil(), orderInfo.getService_length()));
                                    // The cycle is formatted with ceil 0, while the service length
                                    // uses the order's own service_ceil.
                                    mCycleTv.setText(StringFormatUtils.CloudCeil2String(OrderPayActivity.this, StringFormatUtils.CEIL_DAY,
                                            orderInfo.getService_cycle()));

                                    // Keeps the raw zero-based channel list for the detail screen,
                                    // while mChannel below holds the one-based display text.
                                    mChannelList = orderInfo.getOrder_channel();

                                    // Builds one-based channel text: channels [0, 2] become
                                    // "1、3、", and the trailing separator is then cut to give
                                    // "1、3". The cut expects at least one channel, because with an
                                    // empty list substring(0, -1) throws.
                                    for (int i = 0; i < orderInfo.getOrder_channel().size(); i ++) {
                                        Log.d(TAG, "order channel: " + i);
                                        mChannel = mChannel + (orderInfo.getOrder_channel().get(i) + 1) + "、";
                                    }
                                    mChannel = mChannel.substring(0, mChannel.length() - 1);

                                    mDevNameTv.setText(mDevInfo.getDev_name() + "  " +
                                                getSourceString(SRC_text_ID) + ": " + orderInfo.getEseeid());
                                    mEseeIdTv.setText(getSourceString(SRC_channel) + " " + mChannel);

                                    // The bottom total repeats the order price in the order's
                                    // currency.
                                    mPayPriceTv.setText(StringFormatUtils.CloudUnit2String(OrderPayActivity.this,
                                            orderInfo.getCurrency_type(), orderInfo.getOrder_price()));

                                } else {
                                    mOrderDetailLl.setVisibility(View.GONE);
                                    mReloadLl.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                    }
                });
    }

    /**
     * Asks the package manager whether any installed app handles the Alipay scheme URI. A null
     * resolution means none does, so the callers show an install prompt instead of starting
     * payment.
     */
    private boolean isAlipayInstalled() {
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        return !(intent.resolveActivity(getPackageManager()) == null);
    }

    private void requestAliOrderSign() {

        // First Alipay step: the server signs the order, and the returned order_sign string
        // becomes the input to PayTask.payV2.
        mHttpTag = OpenAPIManager.getInstance().getCloudController().getAliSignOrder(VRCamOpenApi.REAL_APP_BUNDLE,
                mOrderId, CloudResultStatusInfo.class, new JAResultListener<Integer,
                        CloudResultStatusInfo>() {
                    @Override
                    public void onResultBack(final Integer integer,
                                             final CloudResultStatusInfo signInfo, IOException e) {

                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mHttpTag = 0;
                                if (integer == 1 && TextUtils.isEmpty(signInfo.getError_description())) {
                                    evocateAliPay(signInfo.getOrder_sign());
                                } else {
                                    // On failure, a server error code is turned into a localized
                                    // message. When there is no body, the network message is shown
                                    // unless the activity is finishing.
                                    if (signInfo != null) {
                                        Toast.makeText(OrderPayActivity.this,
                                                ServerErrorCodeToString.getBackString(OrderPayActivity.this, signInfo.getError()), Toast.LENGTH_SHORT).show();
                                    } else if (!isFinishing()) {
                                        Toast.makeText(OrderPayActivity.this,
                                                getSourceString(SRC_cloud_network_anomalies), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        });
                    }
                });
    }

    private void evocateAliPay(final String sign) {

        // Runs the Alipay SDK on the worker pool, because payV2 blocks until the Alipay screen
        // returns and that must not happen on the main thread. The device result is then confirmed
        // with the server.
        Runnable evocateAlipay = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(OrderPayActivity.this);
                // The true flag asks the SDK to show its own loading view. The returned map
                // carries resultStatus, result and memo.
                Map<String, String> result = alipay.payV2(sign, true);
                Log.d(TAG, "run: result--->" + result);
                // An empty result means the payment did not finish on the device, and memo holds
                // the reason. updateView posts to the main thread, so it may be called from this
                // worker thread.
                if (TextUtils.isEmpty(result.get("result"))) {

                    Log.d(TAG, "run: 支付失败，原因---->" + result.get("memo"));
                    payResult = 1;
                    payDetail = result.get("memo");

                    updateView(false, 0);
                } else {

                    // A non-empty result goes to the server with resultStatus parsed as an int.
                    // The payment counts as done only when the server replies msg 1.
                    OpenAPIManager.getInstance().getCloudController().validateAliOrder(
                            VRCamOpenApi.REAL_APP_BUNDLE, UserCache.getInstance().getAccessToken(),
                            mOrderId, result.get("result"), Integer.parseInt(result.get("resultStatus")),
                            CloudResultStatusInfo.class, new JAResultListener<Integer,
                                    CloudResultStatusInfo>() {
                                @Override
                                public void onResultBack(final Integer integer,
                                                         final CloudResultStatusInfo paymentResult,
                                                         IOException e) {

                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Outcome mapping: code 1 with an error description is
                                            // a failure. Otherwise msg 1 is success and msg 0 is a
                                            // failure with errMsg as the reason. Any other msg
                                            // value leaves both the screen and the log state
                                            // unchanged.
                                            if (integer == 1) {
                                                if (paymentResult.getError_description() != null) {

                                                    Log.d(TAG, "onResultBack: 支付出错。原因：" + paymentResult.getError_description());

                                                    payResult = 1;
                                                    payDetail = paymentResult.getError_description();

                                                    Toast.makeText(OrderPayActivity.this,
                                                            getSourceString(SRC_payment_failed), Toast.LENGTH_SHORT).show();
                                                    updateView(false, 0);
                                                } else {
                                                    if (paymentResult.getMsg() == 1) {
                                                        payResult = 0;
                                                        payDetail = "pay success";
                                                        orderResult = 0;
                                                        updateView(true, 0);
                                                    } else if (paymentResult.getMsg() == 0){

                                                        payResult = 1;
                                                        payDetail = paymentResult.getErrMsg();

                                                        Toast.makeText(OrderPayActivity.this,
                                                                getSourceString(SRC_payment_failed), Toast.LENGTH_SHORT).show();
                                                        updateView(false, 0);
                                                    }
                                                }
                                            } else {

                                                // Any code other than 1 is a failure. The reason is
                                                // the localized server error, or "pay fail" when no
                                                // body came back.
                                                payResult = 1;

                                                if (paymentResult != null) {
                                                    payDetail = ServerErrorCodeToString.getBackString(OrderPayActivity.this,
                                                            paymentResult.getError());
                                                } else {
                                                    payDetail = "pay fail";
                                                }

                                                Toast.makeText(OrderPayActivity.this,
                                                        getSourceString(SRC_payment_failed), Toast.LENGTH_SHORT).show();
                                                updateView(false, 0);
                                            }
                                        }
                                    });
                                }
                            });
                }
            }
        };

        // Skipped once onDestroy has shut the pool, because execute on a shut-down executor throws
        // RejectedExecutionException.
        if (!mCachedThreadPool.isShutdown()) {
            mCachedThreadPool.execute(evocateAlipay);
        }
    }

    private void requestWeChatPay() {
        // First WeChat step: the server returns the appid, partner id, prepay id, nonce, timestamp
        // and sign, which are kept in mCloudWeChatInfo for evocateWeChat.
        mHttpTag = OpenAPIManager.getInstance().getCloudController().getWeChatSignOrder(VRCamOpenApi.REAL_APP_BUNDLE,
                mOrderId, CloudWeChatInfo.class, new JAResultListener<Integer,
                        CloudWeChatInfo>() {
                    @Override
                    public void onResultBack(final Integer integer,
                                             final CloudWeChatInfo weChatInfo, IOException e) {

                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mHttpTag = 0;
                                if (integer == 1 && TextUtils.isEmpty(weChatInfo.getError_description())) {

                                    mCloudWeChatInfo = weChatInfo;

                                    // The phone-state permission must be granted before WeChat is
                                    // opened, so this call may put off evocateWeChat until
                                    // onRequestPermissionsResult.
                                    checkReadPhonePermission();

                                } else {
                                    if (weChatInfo != null) {
                                        Toast.makeText(OrderPayActivity.this,
                                                ServerErrorCodeToString.getBackString(OrderPayActivity.this, weChatInfo.getError()), Toast.LENGTH_SHORT).show();
                                    } else if (!isFinishing()) {
                                        Toast.makeText(OrderPayActivity.this,
                                                getSourceString(SRC_cloud_network_anomalies), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        });
                    }
                });
    }

    /**
     * @Description 判断是否有读取手机状态权限，没有则申请，有则调起微信支付
     */
    private void checkReadPhonePermission() {

        if (!PermissionUtil.isHasReadPhonePermission(this)) {
            PermissionUtil.requestReadPhonePermission(this);
        } else {
            evocateWeChat();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 105 is acted on. A grant opens WeChat with the stored sign data, and a
        // denial shows the phone-status message. Empty results, as from an interrupted request,
        // are ignored.
        if (grantResults != null && grantResults.length > 0) {
            switch (requestCode) {
                case PermissionUtil.REQUEST_CODE_READ_PHONE:
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        evocateWeChat();
                    } else {
                        Toast.makeText(this, getSourceString(SRC_cloud_phone_status), Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;

            }
        }
    }

    private void evocateWeChat() {

        // Sends the prepared payment request to WeChat on the worker pool. sendReq only reports
        // whether the request was handed to WeChat; the payment outcome arrives later through
        // onWeChatPayResult.
        Runnable evocateWeChat = new Runnable() {
            @Override
            public void run() {
                IWXAPI api = WXAPIFactory.createWXAPI(OrderPayActivity.this, null);
                api.registerApp(mCloudWeChatInfo.getAppid());

                PayReq request = new PayReq();
                request.appId = mCloudWeChatInfo.getAppid();
                request.partnerId = mCloudWeChatInfo.getPartnerid();
                request.prepayId= mCloudWeChatInfo.getPrepayid();
                // Fixed package value that WeChat app pay expects; the remaining fields come
                // unchanged from the server's signed reply.
                request.packageValue = "Sign=WXPay";
                request.nonceStr= mCloudWeChatInfo.getNonce_str();
                request.timeStamp= mCloudWeChatInfo.getTimestamp();
                request.sign= mCloudWeChatInfo.getSign();
                boolean result = api.sendReq(request);

                Log.d(TAG, "wechat result " + result);

            }
        };

        if (!mCachedThreadPool.isShutdown()) {
            mCachedThreadPool.execute(evocateWeChat);
        }
    }

    /**
     * Code 0 is the client-side success, which queryWeChatOrder then checks with the server. -1 is
     * recorded as "pay fail" and -2 as "pay cancel", and both open the retry dialog. Other codes
     * are only logged.
     */
    @Override
    public void onWeChatPayResult(int code) {
        Log.d(TAG, "WeChat pay code: " + code);
        if (code == 0) {
            OpenAPIManager.getInstance().getCloudController().queryWeChatOrder(VRCamOpenApi.REAL_APP_BUNDLE,
                    mOrderId, CloudWeChatResultInfo.class, new JAResultListener<Integer,
                            CloudWeChatResultInfo>() {
                        @Override
                        public void onResultBack(final Integer integer,
                                                 final CloudWeChatResultInfo paymentResult,
                                                 IOException e) {

                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Same mapping as the Alipay check: msg 1 succeeds, msg 0
                                    // fails with errMsg as the reason, and any other msg value
                                    // changes nothing.
                                    if (integer == 1) {
                                        if (paymentResult.getError_description() != null) {

                                            Log.d(TAG, "onResultBack: 支付出错。原因：" + paymentResult.getError_description());

                                            payResult = 1;
                                            payDetail = paymentResult.getError_description();

                                            Toast.makeText(OrderPayActivity.this,
                                                    getSourceString(SRC_payment_failed), Toast.LENGTH_SHORT).show();
                                            updateView(false, 0);
                                        } else {
                                            if (paymentResult.getMsg() == 1) {
                                                payResult = 0;
                                                payDetail = "pay success";
                                                orderResult = 0;
                                                updateView(true, 0);
                                            } else if (paymentResult.getMsg() == 0){

                                                payResult = 1;
                                                payDetail = paymentResult.getErrMsg();

                                                Toast.makeText(OrderPayActivity.this,
                                                        getSourceString(SRC_payment_failed), Toast.LENGTH_SHORT).show();
                                                updateView(false, 0);
                                            }
                                        }
                                    } else {

                                        payResult = 1;
                                        if (paymentResult != null) {
                                            payDetail = ServerErrorCodeToString.getBackString(OrderPayActivity.this,
                                                    paymentResult.getError());
                                        } else {
                                            payDetail = "pay fail";
                                        }

                                        Toast.makeText(OrderPayActivity.this,
                                                getSourceString(SRC_payment_failed), Toast.LENGTH_SHORT).show();
                                        updateView(false, 0);
                                    }
                                }
                            });
                        }
                    });
        } else if (code == -1) {

            payResult = 1;
            payDetail = "pay fail";

            updateView(false, 0);
        } else if (code == -2) {

            payResult = 1;
            payDetail = "pay cancel";

            updateView(false, 0);

        }
    }

    /**
     * Requests a PayPal token for the order while the loading view shows.
     */
    private void getPaypalToken() {

        showLoading();

        mHttpTag = OpenAPIManager.getInstance().getCloudController().getPaypalToken(VRCamOpenApi.REAL_APP_BUNDLE,
                mOrderId, PaypalInfo.class, new JAResultListener<Integer, PaypalInfo>() {
                    @Override
                    public void onResultBack(final Integer integer, final PaypalInfo paypalInfo, IOException exception) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mHttpTag = 0;
                                // On a failed reply the loading view is dismissed and either the
                                // localized server error or the network message is shown.
                                if (integer != 1) {

                                    dismissLoading();
                                    if (paypalInfo != null) {
                                        Toast.makeText(OrderPayActivity.this,
                                                ServerErrorCodeToString.getBackString(OrderPayActivity.this, paypalInfo.getError()), Toast.LENGTH_SHORT).show();
                                    } else if (!isFinishing()) {
                                        Toast.makeText(OrderPayActivity.this,
                                                getSourceString(SRC_cloud_network_anomalies), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        });
                    }
                });
    }

    /**
     * Asks the server to execute the PayPal order with the given token. State 1 is success; any
     * other state is a failure whose reason is errmsg.
     */
    private void executePayPal(String token) {
        mHttpTag = OpenAPIManager.getInstance().getCloudController().executePaypalOrder(VRCamOpenApi.REAL_APP_BUNDLE,
                mOrderId,
                token,
                PaypalInfo.class, new JAResultListener<Integer, PaypalInfo>() {
                    @Override
                    public void onResultBack(final Integer integer, final PaypalInfo paypalInfo, IOException exception) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mHttpTag = 0;
                                dismissLoading();
                                if (integer == 1) {
                                    if (paypalInfo.getState() == 1) {
                                        payResult = 0;
                                        payDetail = "pay success";
                                        orderResult = 0;
                                        updateView(true, 0);
                                    } else {

                                        payResult = 1;
                                        payDetail = paypalInfo.getErrmsg();

                                        Toast.makeText(OrderPayActivity.this,
                                                getSourceString(SRC_payment_failed), Toast.LENGTH_SHORT).show();
                                        updateView(false, 0);
                                    }
                                } else {

                                    payResult = 1;
                                    if (paypalInfo != null) {
                                        payDetail = ServerErrorCodeToString.getBackString(OrderPayActivity.this,
                                                paypalInfo.getError());
                                    } else {
                                        payDetail = "pay fail";
                                    }

                                    Toast.makeText(OrderPayActivity.this,
                                            getSourceString(SRC_payment_failed), Toast.LENGTH_SHORT).show();
                                    updateView(false, 0);
                                }
                            }
                        });
                    }
                });
    }

    /**
     * Fetches the Stripe publishable key. PaymentConfiguration.init must run before
     * StripePayDialog is shown, because the Stripe SDK reads its key from there.
     */
    private void requestStripeKey() {
        mHttpTag = OpenAPIManager.getInstance().getCloudController().getStripeKey(VRCamOpenApi.REAL_APP_BUNDLE,
                mOrderId, StripeInfo.class, new JAResultListener<Integer, StripeInfo>() {
                    @Override
                    public void onResultBack(final Integer integer, final StripeInfo stripeInfo, IOException e) {
                        // Cleared on the network callback thread before posting, unlike the other
                        // callbacks, which clear it inside the posted runnable.
                        mHttpTag = 0;
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (integer == 1) {
                                    PaymentConfiguration.init(stripeInfo.getPublic_key());
                                    mStripePayDialog = new StripePayDialog();
                                    mStripePayDialog.show(getSupportFragmentManager(), "OrderPayActivity");
                                    // Passes the order id and the loaded order price cast to int,
                                    // so mOrderInfo must already hold a loaded order.
                                    mStripePayDialog.setData(mOrderId, (int) mOrderInfo.getOrder_price());
                                } else {
                                    //TODO 请求错误
                                    Toast.makeText(OrderPayActivity.this, "", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });

                    }
                });
    }

    /**
     * Calls the cloud controller's operate with the given device and doorBell and the flag true.
     * It then broadcasts the returned channels with the connect key to in-process receivers of
     * ACTION_UPLOAD_CLOUD_RECORD.
     */
    private void requestBind(final String deviceId, final String doorBell, final String connectKey) {
        showLoading();
        OpenAPIManager.getInstance().getCloudController().operate(UserCache.getInstance().getAccessToken(), deviceId, doorBell, true, CloudResultInfoList.class, new JAResultListener<Integer, CloudResultInfoList>() {
            @Override
            public void onResultBack(final Integer integer, final CloudResultInfoList resultInfoList, IOException e) {
                dismissLoading();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {

                        Log.d(TAG, "run: bind result-->" + String.valueOf(integer));
                        if (integer == 1) {
                            for (CloudResultInfo info : resultInfoList.getList()) {
                                // Shows the SRC_cloud_tips_text_8 message once if any returned
                                // channel has open_status 1.
                                if (info.getOpen_status() == 1) {
                                    Toast.makeText(OrderPayActivity.this,
                                            getResources().getString(SRC_cloud_tips_text_8), Toast.LENGTH_SHORT).show();
                                    break;
                                }
                            }

                            // Writes each entry's channel into the slot given by its list
                            // position; for example, entries for channels 3 and 5 give [3, 5].
                            int[] channels = new int[resultInfoList.getList().size()];

                            for (CloudResultInfo info : resultInfoList.getList()) {
                                channels[resultInfoList.getList().indexOf(info)] = info.getChannel();
                            }

                            Intent intent = new Intent();
                            intent.setAction(ACTION_UPLOAD_CLOUD_RECORD);
                            Bundle bundle = new Bundle();
                            bundle.putString(KEY_ACTION_UPLOAD_CONNECT_KEY, connectKey);
                            bundle.putIntArray(KEY_ACTION_UPLOAD_CHANNEL, channels);
                            intent.putExtras(bundle);

                            // LocalBroadcastManager keeps the broadcast inside this process.
                            LocalBroadcastManager.getInstance(OrderPayActivity.this).sendBroadcast(intent);
                        } else {
                            Toast.makeText(OrderPayActivity.this,
                                    getSourceString(SRC_cloud_manually_open), Toast.LENGTH_SHORT).show();
                        }
                    }
                });

            }
        });
    }

    /**
     * Posts to the main thread so it can be called from the Alipay worker thread. On success it
     * notifies the payment refresh listener, opens the order detail screen and finishes. On
     * failure it shows the shared dialog in TYPE_PAY_FAILED mode, where confirm retries.
     */
    private void updateView(final boolean re, int payType) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (re) {
                    mOperaLl.setVisibility(View.GONE);
                    if (PaymentRefreshEvent.getInstance().getOnResourceRefreshListener() != null) {
                        PaymentRefreshEvent.getInstance().getOnResourceRefreshListener().onServiceRefresh();
                    }

                    // The channel list goes to the detail screen as a JSON string such as [0,2],
                    // together with the order id and the device info.
                    String bindChannel = JAGson.getInstance().toJson(mChannelList);
                    Router.build("com.bradelor.moduleperson.activity.cloud.OrderDetailActivity")
                            .with("order_id", mOrderId)
                            .with("dev_info", mDevInfo)
                            .with("bind_channel", bindChannel)
                            .go(OrderPayActivity.this);

                    finish();

                } else {
                    // The dialog is created lazily and shared with the cancel flow; it is made
                    // non-cancelable only when it is first created here.
                    if (mAlertDialog == null) {
                        mAlertDialog = new AlertDialog(OrderPayActivity.this);
                        mAlertDialog.setCancelable(false);
                        mAlertDialog.setOnAlertDialogClickListener(OrderPayActivity.this);
                    }

                    if (mAlertDialog != null && !mAlertDialog.isShowing()) {
                        mAlertDialog.show();
                        // Setting type here tells onAlertDialogClick to treat confirm as a retry
                        // of the selected channel.
                        type = TYPE_PAY_FAILED;
                        mAlertDialog.contentTv.setText(getSourceString(SRC_cloud_paymemt_failed));
                        mAlertDialog.confirmBtn.setText(getSourceString(SRC_confirm));
                        mAlertDialog.cancelBtn.setText(getSourceString(SRC_cancel));
                        mAlertDialog.confirmBtn.setTextColor(Color.parseColor("#3E78C4"));
                    }
                }
            }
        });

    }

    @Override
    public void bindBack() {
        // Replaces the title back-button handler so that leaving this way records orderResult 2
        // before finishing.
        findViewById(com.bravora.commonutils.R.id.common_title_back_fl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                orderResult = 2;
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super may pop a fragment instead of finishing, so orderResult 2 is recorded only when
        // the activity is really finishing.
        super.onBackPressed();

        if (isFinishing()) {
            orderResult = 2;
        }
    }

    @Override
    public void onAlertDialogClick(View v) {
        // type -1 means no dialog action is pending, so stray clicks are ignored.
        if (type == -1) {
            return;
        }
        if (type == TYPE_CANCEL) {
            // The dialog is dismissed and cancelOrder runs; its reply arrives through mHandler,
            // records orderResult and finishes the screen when the order is removed.
            if (v.getId() == R.id.dialog_confirm_btn) {
                mAlertDialog.dismiss();
                cancelOrder();
            } else if (v.getId() == R.id.dialog_cancel_btn) {
                mAlertDialog.dismiss();
            }
        } else if (type == TYPE_PAY_FAILED) {
            if (v.getId() == R.id.dialog_confirm_btn) {

                // Retry cancels any pending request and restarts the flow of the selected channel,
                // the same way the pay button does.
                if (mHttpTag != 0) {
                    JAHttpManager.getInstance().removeCall(mHttpTag);
                    mHttpTag = 0;
                }

                switch (payWay) {
                    case PAY_ALIPAY:
                        if (isAlipayInstalled()) {
                            requestAliOrderSign();
                        } else {
                            Toast.makeText(OrderPayActivity.this, SRC_Cloud_storage_service_install_alipay, Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case PAY_WECHAT:
                        if (!ApplicationHelper.getInstance().getWXApi().isWXAppInstalled()) {
                            Toast.makeText(OrderPayActivity.this, SRC_install_Wechat, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        requestWeChatPay();
                        break;
                    case PAY_PAYPAL:
                        getPaypalToken();
                        break;
                    case PAY_STRIPE:
                        requestStripeKey();
                        break;
                    default:
                        break;
                }
            } else if (v.getId() == R.id.dialog_cancel_btn) {
                // Declining the retry marks the order as left unpaid for the log.
                orderResult = 2;
            }
        }
        // Reset so each dialog click is handled at most once.
        type = -1;
    }

    /**
     * Asks the server to delete the order, then reports the outcome with long toasts on the
     * application context.
     */
    private void cancelOrder() {
        OpenAPIManager.getInstance().getCloudController().cancelOrder(VRCamOpenApi.REAL_APP_BUNDLE,
                UserCache.getInstance().getAccessToken(), mOrderId, CancelOrderInfo.class,
                new JAResultListener<Integer, CancelOrderInfo>() {
                    @Override
                    public void onResultBack(final Integer integer, final CancelOrderInfo info, IOException e) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (integer == 1) {
                                    // del_status 1 means the server removed the order, and
                                    // orderResult 1 is logged as cancelled. Any other status or
                                    // code only shows the retry message.
                                    if (info.getDel_status() == 1) {
                                        Toast.makeText(getApplicationContext(),
                                                SRC_order_cancel_success, Toast.LENGTH_LONG).show();
                                        orderResult = 1;
                                        finish();

                                    } else {
                                        Toast.makeText(getApplicationContext(),
                                                SRC_order_cancel_failedAndRetry, Toast.LENGTH_LONG).show();
                                    }
                                } else {
                                    Toast.makeText(getApplicationContext(),
                                            SRC_order_cancel_failedAndRetry, Toast.LENGTH_LONG).show();
                                }
                            }
                        });

                    }
                });
    }

    /**
     * Tapping a row only changes the selection; payment starts from the pay button.
     */
    @OnClick(R2.id.alipay_ll)
    void onClickAlipay() {
        selectPayWay(PAY_ALIPAY);
    }

    @OnClick(R2.id.wechat_ll)
    void onClickWechat() {
        selectPayWay(PAY_WECHAT);
    }

    @OnClick(R2.id.paypal_ll)
    void onClickPaypal() {
        selectPayWay(PAY_PAYPAL);
    }

    @OnClick(R2.id.stripe_ll)
    void onClickStripe() {
        selectPayWay(PAY_STRIPE);
    }

    @OnClick(R2.id.cancel_btn)
    void onClickCancel() {
        // Creates the shared dialog if needed; setCancelable is not called when it is created
        // here.
        if (mAlertDialog == null) {
            mAlertDialog = new AlertDialog(OrderPayActivity.this);
            mAlertDialog.setOnAlertDialogClickListener(this);
        }

        if (mAlertDialog != null && !mAlertDialog.isShowing()) {
            mAlertDialog.show();
            // TYPE_CANCEL makes confirm cancel the order and close the screen, while the dialog's
            // cancel button only dismisses it.
            type = TYPE_CANCEL;
            mAlertDialog.contentTv.setText(getSourceString(SRC_cloud_tips_text_1));
            mAlertDialog.cancelBtn.setText(getSourceString(SRC_cancel));
            mAlertDialog.confirmBtn.setText(getSourceString(SRC_confirm));
        }
    }

    @OnClick(R2.id.pay_btn)
    void onClickPay(View view) {

        // Cancels the tracked request first, then starts the flow of the selected channel. Alipay
        // and WeChat first check that their app is installed.
        if (mHttpTag != 0) {
            JAHttpManager.getInstance().removeCall(mHttpTag);
            mHttpTag = 0;
        }

        switch (payWay) {
            case PAY_ALIPAY:
                if (isAlipayInstalled()) {
                    requestAliOrderSign();
                } else {
                    Toast.makeText(OrderPayActivity.this, SRC_Cloud_storage_service_install_alipay, Toast.LENGTH_SHORT).show();
                }
                break;
            case PAY_WECHAT:
                // WeChat availability is read from the app-wide IWXAPI held by ApplicationHelper,
                // not from the instance built in evocateWeChat.
                if (!ApplicationHelper.getInstance().getWXApi().isWXAppInstalled()) {
                    Toast.makeText(OrderPayActivity.this, SRC_install_Wechat, Toast.LENGTH_SHORT).show();
                    return;
                }
                requestWeChatPay();
                break;
            case PAY_PAYPAL:
                getPaypalToken();
                break;
            case PAY_STRIPE:
                requestStripeKey();
            default:
                break;
        }
    }

    @OnClick(R2.id.reload_ll)
    void onClickReload(View view) {

        // Cancels any pending request and hides the reload panel while requestOrderInfo runs
        // again; its reply shows either the details or the reload panel.
        if (mHttpTag != 0) {
            JAHttpManager.getInstance().removeCall(mHttpTag);
            mHttpTag = 0;
        }

        mReloadLl.setVisibility(View.GONE);
        requestOrderInfo();
    }
}

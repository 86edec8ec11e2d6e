/*
 * Shows one cloud-service order and, alongside it, binds the order's device channels to the cloud
 * and switches on cloud upload on the device. requestOrderInfo fetches the order and either fills
 * the detail views or shows the reload panel. bindDevice chains four steps: the bind operation,
 * the device list, the cloud service list, then a device connect. A connect-success status reaches
 * mHandler, which calls setCloudUploadStatus; the option-session result then becomes a dialog.
 * Network listeners post their work through mHandler, and the steps share the channel and type
 * arrays, the retry counter and the two guard flags.
 */
package com.bradelor.moduleperson.activity.cloud;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.InjectParam;
import com.chenenyu.router.annotation.Route;
import com.bradelor.moduleperson.R2;
import com.bradelor.moduleperson.base.BaseActivity;
import com.bradelor.moduleperson.pojo.OrderDetailInfo;
import com.bradelor.moduleperson.utils.StringFormatUtils;
import com.talrebex.zosicloud.R;
import com.google.gson.reflect.TypeToken;
import com.dalvafen.bussiness.device.base.MonitorDevice;
import com.dalvafen.bussiness.device.dispatcher.DeviceEventCallback;
import com.dalvafen.bussiness.device.option.OptionSessionCallback;
import com.dalvafen.bussiness.device.option.SetOptionSession;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.api.VRCamOpenApi;
import com.dalvafen.http.http.JAHttpManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.cloud.BindStatusInfo;
import com.dalvafen.http.pojo.cloud.CloudResultInfo;
import com.dalvafen.http.pojo.cloud.CloudResultInfoList;
import com.dalvafen.http.pojo.cloud.CloudServiceInfo;
import com.dalvafen.http.pojo.cloud.CloudServiceInfoList;
import com.dalvafen.http.pojo.device.DeviceListInfo;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.dialog.AlertDialog;
import com.bravora.commonutils.pojo.DeviceInfo;
import com.bravora.commonutils.utils.JAGson;
import com.bravora.modulesrc.SrcStringManager;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

@Route("com.bradelor.moduleperson.activity.cloud.OrderDetailActivity")
public class OrderDetailActivity extends BaseActivity {

    /**
     * These are intent extra keys, read back by the generated parameter injector, plus the local
     * broadcast action sent after a successful bind.
     */
    public static final String ORDER_ID = "order_id";
    public static final String DEV_INFO = "dev_info";
    public static final String ACTION_UPDATE_LIST = "action_update_list";
    public static final String BIND_CHANNEL = "bind_channel";

    private static final String TAG = "OrderDetailActivity";
    @InjectParam(key = ORDER_ID)
    String mOrderId;
    @InjectParam(key = DEV_INFO)
    BindStatusInfo mDevInfo;
    @InjectParam(key = BIND_CHANNEL)
    String mChannelStr;

    /**
     * Starts as an empty DeviceInfo and is replaced by the device-list entry whose eseeid matches
     * the bound device.
     */
    DeviceInfo mInfo = new DeviceInfo();


    /**
     * The first three values are mHandler message codes. MAX_CONNECT_TIME caps the connect
     * attempts counted in mConnectTime.
     */
    private static final int CONNECT_SUCCESS = 0;
    private static final int CONNECT_FAILURE = 1;
    private static final int REMOTE_OPEN = 2;
    private static final int MAX_CONNECT_TIME = 2;

    @BindView(R2.id.person_tv_order_detail_order_num)
    TextView mOrderNum;
    @BindView(R2.id.person_tv_order_detail_order_time)
    TextView mOrderTime;
    @BindView(R2.id.person_tv_order_detail_goods_name)
    TextView mGoodsName;
    @BindView(R2.id.person_tv_order_detail_count)
    TextView mOrderCount;
    @BindView(R2.id.person_tv_order_detail_price)
    TextView mPrice;
    @BindView(R2.id.person_ll_order_detail_info)
    LinearLayout mOrderDetailLl;
    @BindView(R2.id.person_ll_order_detail_fail)
    LinearLayout mReloadLl;
    @BindView(R2.id.person_tv_order_detail_fail_reload)
    TextView mReloadTv;

    /**
     * Parallel arrays filled from the cloud service list: channelString[i] holds a channel number
     * and type[i] its cloud video type. Both are read together by setCloudUploadStatus.
     */
    int[] channelString;
    int[] type;
    int mConnectTime;

    @BindView(R2.id.person_tv_order_detail_status)
    TextView mOrderStatus;
    @BindView(R2.id.person_tv_order_detail_goods_img)
    ImageView mGoodsIv;
    @BindView(R2.id.person_tv_order_detail_goods_name_tv)
    TextView mGoodsNameTv;
    @BindView(R2.id.person_tv_order_detail_count_tv)
    TextView mCountTv;
    @BindView(R2.id.person_tv_order_detail_price_tv)
    TextView mPriceTv;
    @BindView(R2.id.person_tv_order_detail_service_length_tv)
    TextView mLengthTv;
    @BindView(R2.id.person_tv_order_detail_order_cycle_tv)
    TextView mCycleTv;
    @BindView(R2.id.person_tv_order_detail_title)
    TextView mGoodsNameTitle;
    @BindView(R2.id.person_tv_order_detail_order_num_tv)
    TextView mOrderNumTv;
    @BindView(R2.id.person_tv_order_detail_order_time_tv)
    TextView mOrderTimeTv;
    @BindView(R2.id.person_tv_order_detail_eseeid_id_tv)
    TextView mEseeIdTv;
    @BindView(R2.id.person_tv_order_detail_device_name_tv)
    TextView mDevNameTv;

    @BindView(R2.id.person_tv_order_detail_devce_package)
    TextView mServiceLen;
    @BindView(R2.id.person_tv_order_detail_keep_package)
    TextView mKeep;
    @BindView(R.id.tv_cloud_no_service)
    TextView mDevice;

    private AlertDialog mAlertDialog;
    private DeviceEventCallback mDeviceReceiver;
    private DeviceWrapper mDeviceWrapper;
    /**
     * True only while a connect started by bindDevice awaits its outcome; device events arriving
     * while it is false are ignored.
     */
    private boolean isOrderDetailConnect = false;
    /**
     * Set before the option session commits, and cleared on its first callback, so at most one
     * result is turned into a dialog.
     */
    private boolean isOrderDetailRemote = false;

    /**
     * Tag of the order request still in flight, or 0 when there is none, so it can be cancelled on
     * reload or destroy.
     */
    private long mHttpTag = 0;

    /**
     * Created on the thread that builds the activity, so posted runnables and messages run there
     * and may touch views. Every message clears isOrderDetailConnect, so later connect events are
     * ignored.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            isOrderDetailConnect = false;
            switch (msg.what){
                case CONNECT_SUCCESS:
                    setCloudUploadStatus(true,channelString,type);
                    break;

                case CONNECT_FAILURE:
                    showAlertDialog(CONNECT_FAILURE);

                case REMOTE_OPEN:
                    showAlertDialog(REMOTE_OPEN);
                    break;
            }
        }
    };

    /**
     * The pattern has two spaces between date and time, and it uses the default locale and time
     * zone.
     */
    private SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.person_activity_order_detail);

        // Views must be bound and params injected before initView and initData, which read both
        // the views and mDevInfo and mChannelStr.
        ButterKnife.bind(this);
        Router.injectParams(this);

        setThemeTitle(getSourceString(SrcStringManager.SRC_details_order));
        bindBack();

        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancels a pending order request through its tag, so its result is not applied after
        // destroy.
        if(mHttpTag != 0L){
            JAHttpManager.getInstance().removeCall(mHttpTag);
            mHttpTag = 0L;
        }

        if(mDeviceReceiver != null){
            mDeviceWrapper.getDevice().unregisterEventCallback(mDeviceReceiver);
        }

        // Disconnects channel 0 only when the wrapper is not marked pre-connected and the device
        // reports it connected.
        if(!mDeviceWrapper.isPreConnect() && mDeviceWrapper.getDevice().isConnected(0)) {
            mDeviceWrapper.getDevice().disconnect(0);
        }

    }

    private void initView() {
        mOrderDetailLl.setVisibility(View.GONE);
        mReloadLl.setVisibility(View.GONE);

        mOrderNum.setText(getSourceString(SrcStringManager.SRC_order_reference));
        mOrderTime.setText(getSourceString(SrcStringManager.SRC_payment_time));
        mGoodsName.setText(getSourceString(SrcStringManager.SRC_product_name));
        mPrice.setText(getSourceString(SrcStringManager.SRC_order_price));
        mServiceLen.setText(getSourceString(SrcStringManager.SRC_cloud_service_period));
        mKeep.setText(getSourceString(SrcStringManager.SRC_cloud_video_duration));
        mDevice.setText(getSourceString(SrcStringManager.SRC_equipment_binding));
        mReloadTv.setText(getSourceString(SrcStringManager.SRC_cloud_reload_page));
    }

    /**
     * The order request and the bind chain are both started here. The device callback is
     * registered in the same call, on the wrapper found by the bound eseeid.
     */
    private void initData(){
        requestOrderInfo();
        bindDevice(mDevInfo.getEseeid(),mChannelStr);
        mDeviceWrapper = DeviceListManager.getDefault().findDevice(mDevInfo.getEseeid());

        if (mDeviceReceiver == null) {
            mDeviceReceiver = new DeviceEventCallback() {


                @Override
                public int onRegisterParamGet() {
                    return 1;
                }

                @Override
                public void onConnectChanged(MonitorDevice device, int status, int channel) {
                    // Status codes are handled only while a bindDevice connect is pending. Retries
                    // count in mConnectTime: if connect returned 0 the count is already 1, so the
                    // first failure raises it to 2 and reports CONNECT_FAILURE with no retry.
                    if(!isOrderDetailConnect){
                        return;
                    }
                    switch (status){
                        case 0:
                        case 1:
                            Log.i(TAG, "onReceive: ---------连接中");
                            break;

                        // 断开、超时同样进入下面的重连流程
                        case 8:
                            Log.i(TAG, "onReceive: ------连接断开");
                        case 11:
                            Log.i(TAG, "onReceive: --------连接超时");
                        case 2:
                            Log.i(TAG, "onReceive: -----连接失败");
                            Log.d(TAG, "onReceive: connect time:" + mConnectTime);
                            // Example: when the initial connect returned neither 0 nor -5013, the
                            // count starts at 0. The first failure makes it 1 and reconnects; the
                            // second makes it 2 and fails.
                            mConnectTime++;
                            if(mConnectTime < MAX_CONNECT_TIME){
                                device.connect(0);
                            }else {
                                mHandler.sendEmptyMessage(CONNECT_FAILURE);
                            }
                            break;

                        case 6:
                            Log.i(TAG, "onReceive: --------连接成功");

                            mHandler.sendEmptyMessage(CONNECT_SUCCESS);
                            break;

                        case 9:
                        case 12:
                            Log.i(TAG, "onReceive: ---------------连接断开");
                            // These statuses report failure only once the retry budget is used up,
                            // so a drop during a retry is left to the retry path.
                            if(mConnectTime >= MAX_CONNECT_TIME){
                                mHandler.sendEmptyMessage(CONNECT_FAILURE);
                            }
                            break;

                        // Status 10 fails at once, with no retry.
                        case 10:
                            Log.i(TAG, "onReceive: -----用户名或密码错误");
                            mHandler.sendEmptyMessage(CONNECT_FAILURE);
                            break;
                    }
                }

            };
            mDeviceWrapper.getDevice().registerEventCallback(mDeviceReceiver);
        }
    }


    /**
     * Shows loading and stores the request tag. The listener posts to mHandler, and there the
     * result fills the views or shows the reload panel.
     */
    private void requestOrderInfo() {
        showLoading();
        mHttpTag =  OpenAPIManager.getInstance()
                .getCloudController()
                .getOrderInfo(VRCamOpenApi.REAL_APP_BUNDLE
                        , UserCache.getInstance().getAccessToken(), Integer.parseInt(mOrderId), OrderDetailInfo.class
                        , new JAResultListener<Integer, OrderDetailInfo>() {
                            @Override
                            public void onResultBack(final Integer code, final OrderDetailInfo orderInfo, IOException error) {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Clears the tag first, so a later reload or destroy does
                                        // not cancel a call that has already finished.
                                        mHttpTag = 0L;
                                        dismissLoading();
                                        // Success needs code 1 and no error description. Anything
                                        // else hides the details and shows the reload panel.
                                        if(code == 1 && orderInfo.getError_description() == null) {
                                            mOrderDetailLl.setVisibility(View.VISIBLE);
                                            mReloadLl.setVisibility(View.GONE);
                                            Glide.with(OrderDetailActivity.this)
                                                    .load(orderInfo.getGoods_imgurl())
                                                    .placeholder(R.color.person_color_gray)
                                                    .into(mGoodsIv);
                                            mGoodsNameTitle.setText(orderInfo.getGoods_name());
                                            // Status 0 shows the unpaid label and 1 the paid
                                            // label. Any other value leaves the status text as it
                                            // was.
                                            if (orderInfo.getOrder_status() == 0) {
                                                mOrderStatus.setText(getSourceString(SrcStringManager.SRC_cloud_unpaid));
                                                mOrderStatus.setTextColor(getResources().getColor(R.color.src_c11));
                                            } else if (orderInfo.getOrder_status() == 1) {
                                                mOrderStatus.setText(getSourceString(SrcStringManager.SRC_payment));
                                                mOrderStatus.setTextColor(getResources().getColor(R.color.common_utils_src_c1));
                                            }
                                            mOrderNumTv.setText(orderInfo.getOrder_num());

                                            //订单时间
                                            Log.d("GRAY","order time--->"+orderInfo.getOrder_time());
                                            // order_time is multiplied by 1000 and formatted as
                                            // epoch milliseconds. Example: 1 becomes 1000 ms, just
                                            // after 1970-01-01 UTC, shown in local time.
                                            String strDate = sdfDate.format(orderInfo.getOrder_time() * 1000L);
                                            mOrderTimeTv.setText(strDate);
                                            mGoodsNameTv.setText(orderInfo.getGoods_name());
                                            mCountTv.setText(orderInfo.getBuy_count() + "");
                                            //价格
                                            mPriceTv.setText(StringFormatUtils.CloudUnit2String(OrderDetailActivity.this,
                                                    orderInfo.getCurrency_type(), orderInfo.getOrder_price()));
                                            //服务时长
                                            mLengthTv.setText(StringFormatUtils.CloudCeil2String(OrderDetailActivity.this,
                                                    orderInfo.getService_ceil(), orderInfo.getService_length()));
                                            //服务周期
                                            mCycleTv.setText(StringFormatUtils.CloudCeil2String(OrderDetailActivity.this,
                                                    StringFormatUtils.CEIL_DAY, orderInfo.getService_cycle()));

                                            //绑定的设备
                                            mDevNameTv.setText(mDevInfo.getDev_name() + "  " +
                                                    getSourceString(SrcStringManager.SRC_text_ID) + ": " + orderInfo.getEseeid());
                                            String channelText = "";
                                            // Each zero-based channel index is shown one-based
                                            // with a trailing separator. Example: channels [0, 2]
                                            // build "1、3、".
                                            for (int index = 0; index < orderInfo.getOrder_channel().size(); index++) {
                                                channelText = channelText + ((orderInfo.getOrder_channel().get(index) + 1) + "、");
                                            }
                                            // Drops the final separator, so "1、3、" becomes "1、3".
                                            // An empty channel list leaves the text empty.
                                            if (channelText.length() > 0) {
                                                channelText = channelText.substring(0, channelText.length() - 1);
                                            }
                                            mEseeIdTv.setText(getSourceString(SrcStringManager.SRC_channel) + " " + channelText);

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
     * Runs three nested requests, each only after the previous one succeeds: bind the channels,
     * load the device list to find this device's camera cloud ids, then load the cloud services
     * for those ids. Each failure branch sends CONNECT_FAILURE.
     */
    private void bindDevice(final String eseeId, final String channel) {
        OpenAPIManager.getInstance()
                .getCloudController()
                .operate(UserCache.getInstance().getAccessToken(), eseeId, channel, true, CloudResultInfoList.class, new JAResultListener<Integer, CloudResultInfoList>() {
                    @Override
                    public void onResultBack(final Integer resultCode, final CloudResultInfoList resultInfoList, IOException error) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Only result code 1 continues the chain and broadcasts the list
                                // refresh; any other code reports failure.
                                if(resultCode == 1){
                                    OpenAPIManager.getInstance().getDeviceController()
                                            .getDeviceList(UserCache.getInstance().getAccessToken(), "", 1,true,false, DeviceListInfo.class, new JAResultListener<Integer, DeviceListInfo>() {
                                                @Override
                                                public void onResultBack(Integer code, DeviceListInfo info, IOException error) {
                                                    List<DeviceInfo> devList = new ArrayList<>();
                                                    // A non-positive code or a null body leaves devList
                                                    // empty. Then mInfo keeps its earlier value and no
                                                    // device matches.
                                                    if (code > 0 && info != null) {
                                                        if (info.getList() != null) {
                                                            String json = JAGson.getInstance().toJson(info.getList());
                                                            devList = JAGson.getInstance().fromJson(json, new TypeToken<List<DeviceInfo>>() {
                                                            }.getType());
                                                        }
                                                    }
                                                    // If several entries share the eseeid, the last one
                                                    // wins.
                                                    for (DeviceInfo deviceInfo : devList) {
                                                        if (deviceInfo.getDeviceEseeId().equals(eseeId)) {
                                                            mInfo = deviceInfo;
                                                        }
                                                    }
                                                    // The connect key falls back to the eseeid when the
                                                    // device has no tutk id.
                                                    mInfo.setDeviceConnectKey(TextUtils.isEmpty(mInfo.getDeviceTutkId()) ?
                                                            mInfo.getDeviceEseeId() : mInfo.getDeviceTutkId());
                                                    // cloudId[i] receives the cloud id of the camera at
                                                    // the channel given by bind result i.
                                                    int[] cloudId = new int[resultInfoList.getList().size()];
                                                    for (CloudResultInfo cloudResultInfo : resultInfoList.getList()) {
                                                        // A missing camera list, or a channel outside it,
                                                        // aborts the chain with CONNECT_FAILURE before any
                                                        // connect is tried.
                                                        if (mInfo.getCameraList() == null || cloudResultInfo.getChannel() < 0
                                                                || cloudResultInfo.getChannel() >= mInfo.getCameraList().size()) {
                                                            mHandler.sendEmptyMessage(CONNECT_FAILURE);
                                                            return;
                                                        }
                                                        cloudId[resultInfoList.getList().indexOf(cloudResultInfo)] = mInfo.getCameraList().get(cloudResultInfo.getChannel()).getCloudId();
                                                    }
                                                    String cloudIdJson = JAGson.getInstance().toJson(cloudId);

                                                    OpenAPIManager.getInstance().
                                                            getCloudController().
                                                            getCloudList(UserCache.getInstance().getAccessToken(),
                                                                    cloudIdJson,
                                                                    CloudServiceInfoList.class,
                                                                    new JAResultListener<Integer, CloudServiceInfoList>() {
                                                                @Override
                                                                public void onResultBack(final Integer code, final CloudServiceInfoList info, IOException error) {
                                                                    mHandler.post(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                    if(code == 1){
                                                                        if(info != null && info.getList().size() > 0 ){
                                                                            // Both arrays are sized from the same list, so index
                                                                            // i in each refers to the same service entry.
                                                                            channelString = new int[info.getList().size()];
                                                                            type = new int[info.getList().size()];
                                                                            for (CloudServiceInfo bean : info.getList()){
                                                                                channelString[info.getList().indexOf(bean)] = bean.getChal();
                                                                                type[info.getList().indexOf(bean)] = bean.getCloud_video();
                                                                            }

                                                                            // Resets the counter and arms the connect guard
                                                                            // before connect, so the status callback is counted
                                                                            // from zero.
                                                                            mConnectTime = 0;
                                                                            isOrderDetailConnect = true;
                                                                            showLoading();
                                                                            int connect = mDeviceWrapper.getDevice().connect(0);
                                                                            // A -5013 return skips waiting for a status event
                                                                            // and sets upload at once. A 0 return counts as the
                                                                            // first attempt. Other returns leave the count at 0
                                                                            // and rely on the status callback.
                                                                            if(connect == -5013){
                                                                                setCloudUploadStatus(true,channelString,type);
                                                                            }else if(connect == 0){
                                                                                mConnectTime ++;
                                                                            }
                                                                        }else{
                                                                            mHandler.sendEmptyMessage(CONNECT_FAILURE);
                                                                        }
                                                                    }else{
                                                                        mHandler.sendEmptyMessage(CONNECT_FAILURE);
                                                                    }
                                                                    }
                                                                    });
                                                                }
                                                            });
                                                }
                                            });

                                    //通知刷新列表
                                    Intent intent = new Intent();
                                    // Sent as soon as the bind operation succeeds, without waiting
                                    // for the device list or the upload setting.
                                    intent.setAction(ACTION_UPDATE_LIST);
                                    LocalBroadcastManager.getInstance(OrderDetailActivity.this).sendBroadcast(intent);
                                }else{
                                    mHandler.sendEmptyMessage(CONNECT_FAILURE);
                                }
                            }
                        });


                    }
                });

    }

    /**
     * channel and type must be parallel arrays of equal length, as bindDevice builds them. Each
     * pair adds one cloud-upload setting to a single session.
     */
    private void setCloudUploadStatus(boolean enable,int[] channel,int[] type) {
        SetOptionSession session = mDeviceWrapper.getDevice().getOptions().newSetSession()
                .usePassword().closeAfterFinish();
        for (int index = 0; index < channel.length; index++) {
            session.enableChannelCloudUpload(enable,channel[index],type[index]);
        }
        //单通道设备且云录像类型为0时，同时开启移动侦测
        if (mDeviceWrapper.getInfo().getChannel_count() == 1) {
            // On a one-channel device, type[0] decides whether motion detection is added.
            if (type != null && type[0] == 0) {
                session.enableMotionDetection(true);
            }
        }
        // Set before commit, so a callback that arrives before commit returns still passes the
        // guard below.
        isOrderDetailRemote = true;
        // The first callback clears the guard and becomes REMOTE_OPEN on result 0, or
        // CONNECT_FAILURE otherwise. Any later callback is dropped.
        session.addListener(new OptionSessionCallback() {
            @Override
            public void onSessionListener(MonitorDevice device, int result, int id, int command) {
                if(!isOrderDetailRemote){
                    return;
                }
                isOrderDetailRemote = false;
                if (result == 0) {
                    mHandler.sendEmptyMessage(REMOTE_OPEN);
                } else {
                    mHandler.sendEmptyMessage(CONNECT_FAILURE);
                }
            }
        }).commit();
    }

    /**
     * Reuses one dialog and hides its cancel button. While it is showing, a new request is
     * ignored, so the first message stays on screen.
     */
    private void showAlertDialog(int type) {
        dismissLoading();
        String content = "";
        String sure = "";
        if (mAlertDialog == null) {
            mAlertDialog = new AlertDialog(this);
        }
        if (!mAlertDialog.isShowing()) {
            mAlertDialog.show();
            mAlertDialog.setCancelable(true);
            mAlertDialog.cancelBtn.setVisibility(View.GONE);
            mAlertDialog.confirmBtn.setTextColor(ContextCompat.getColor(this, R.color.src_c1));

            sure = getSourceString(SrcStringManager.SRC_confirm);

            // An unknown type leaves the content empty while still showing the confirm button.
            switch (type){
                case CONNECT_FAILURE:
                    content = getSourceString(SrcStringManager.SRC_cloud_manually_open);
                    break;

                case REMOTE_OPEN:
                    content = getSourceString(SrcStringManager.SRC_cloud_tips_text_8);
                    break;
            }
            mAlertDialog.contentTv.setText(content);
            mAlertDialog.confirmBtn.setText(sure);
        }

    }

    /**
     * Cancels any pending request before hiding the panel and asking again, so only the newest
     * response fills the views.
     */
    @OnClick({R2.id.person_ll_order_detail_fail})
    void onClickReload(View view){
        if(mHttpTag != 0L){
            JAHttpManager.getInstance().removeCall(mHttpTag);
            mHttpTag = 0L;
        }
        mReloadLl.setVisibility(View.GONE);
        requestOrderInfo();
    }

}

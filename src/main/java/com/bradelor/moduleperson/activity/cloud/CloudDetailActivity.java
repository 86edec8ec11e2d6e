/*
 * Shows one cloud storage service and controls its recording upload. On resume it fetches the
 * service record from the server and fills the detail views. It then connects to the bound device
 * to read whether cloud upload is on for the bound channel. Tapping the upload notice turns upload
 * on or off: the server is updated first, then the device is set to match. Renewal fetches the
 * goods list, filters it against the device's channel count, and opens a bottom dialog with one
 * package preselected. Server callbacks are sent through `mHandler`, and the shared
 * `mUploadStatus` field decides what a tap on the notice does.
 */
package com.bradelor.moduleperson.activity.cloud;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.InjectParam;
import com.chenenyu.router.annotation.Route;
import com.bradelor.moduleperson.R;
import com.bradelor.moduleperson.base.BaseActivity;
import com.bradelor.moduleperson.dialog.RenewBottomDialog;
import com.bradelor.moduleperson.utils.StringFormatUtils;
import com.dalvafen.bussiness.device.base.MonitorDevice;
import com.dalvafen.bussiness.device.dispatcher.DeviceEventCallback;
import com.dalvafen.bussiness.device.option.OptionSessionCallback;
import com.dalvafen.bussiness.device.option.SetOptionSession;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.api.VRCamOpenApi;
import com.dalvafen.http.http.JAHttpManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.cloud.CloudResultInfo;
import com.dalvafen.http.pojo.cloud.CloudResultInfoList;
import com.dalvafen.http.pojo.cloud.CloudServiceInfo;
import com.dalvafen.http.pojo.cloud.CloudServiceInfoList;
import com.dalvafen.http.pojo.cloud.GoodsInfo;
import com.dalvafen.http.pojo.cloud.GoodsListInfo;
import com.dalvafen.http.pojo.device.DeviceStaticInfo;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.dialog.AlertDialog;
import com.bravora.commonutils.dialog.AlertToast;
import com.bravora.commonutils.utils.DateUtil;
import com.bravora.commonutils.utils.ServerErrorCodeToString;
import com.bravora.modulesrc.SrcStringManager;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;
import java.util.regex.Pattern;

/**
 * Detail screen for one cloud service, opened through the router with the service in
 * `INTENT_CLOUD_INFO` and the entry point in `INTENT_TAG`. It acts as the renew dialog's destroy
 * listener so that the package picked there is preselected the next time the dialog opens.
 */
@Route("com.bradelor.moduleperson.activity.cloud.CloudDetailActivity")
public class CloudDetailActivity extends BaseActivity implements RenewBottomDialog.OnDestoryListener {
    private static final String TAG = "CloudDetailActivity";

    /**
     * Local broadcast action sent after every successful bind or unbind, so that receivers holding
     * device or cloud lists can reload them.
     */
    public static final String ACTION_UPDATE_LIST = "action_update_list";

    public static final String INTENT_CLOUD_INFO = "INTENT_CLOUD_INFO";
    public static final String INTENT_ESEEID = "INTENT_ESEEID";
    public static final String INTENT_CHANNEL = "INTENT_CHANNEL";
    public static final String INTENT_TAG = "INTENT_TAG";
    public static final String INTENT_DEVICE_TYPE = "INTENT_DEVICE_TYPE";
    public static final String INTENT_DEVICE_KEY = "INTENT_DEVICE_KEY";
    public static final String INTENT_DEVICE_PWD = "INTENT_DEVICE_PWD";
    public static final String INTENT_DEVICE_VERIFY = "INTENT_DEVICE_VERIFY";
    public static final String INTENT_DEVICE_USER = "INTENT_DEVICE_USER";
    public static final String INTENT_CLOUD_ID = "INTENT_CLOUD_ID";
    public static final String INTENT_DEVICE_UPLOAD_STATUS = "INTENT_DEVICE_UPLOAD_STATUS";


    public static final int REQUEST_CODE = 3339;

    /**
     * Values of the injected `mTag`, which select the path `initData` takes after it reads the
     * service's own cloud id, eseeid and channel: `TAG_CLOUD_LIST` only fetches the service, while
     * `TAG_DEVICE_LIST` also fetches the goods list.
     */
    public static final int TAG_DEVICE_LIST = 0;
    public static final int TAG_CLOUD_LIST = 1;

    @BindView(com.talrebex.zosicloud.R.layout.main_item_marker_tips)
    TextView mGoodNameTv;
    @BindView(com.talrebex.zosicloud.R.layout.main_dialog_date_picker)
    TextView mDeviceNameTv;
    @BindView(com.bravora.modulemain.R.layout.main_include_display_function_ptz_preset_layout)
    TextView mEseeidTv;
    @BindView(R.layout.exo_playback_control_view)
    TextView mLengthTv;
    @BindView(R.layout.exo_simple_player_view)
    TextView mMsgTv;
    @BindView(com.talrebex.zosicloud.R.layout.main_item_home_title_layout)
    TextView mGoodName;
    @BindView(com.bravora.modulemain.R.layout.person_item_record)
    TextView mKeepTime;

    @BindView(2131493877)
    TextView mLength;
    @BindView(com.bravora.modulemain.R.layout.person_item_record_linear)
    TextView mKeepTv;

    @BindView(2131494072)
    TextView mValidate;

    @BindView(2131494073)
    TextView mValidateTv;

    @BindView(2131493818)
    TextView mRemainTv;

    @BindView(R.layout.design_navigation_menu)
    TextView mAreaTv;
    @BindView(com.bravora.modulemain.R.layout.device_activity_add_device_success)
    TextView mBindDevice;

    @BindView(2131493822)
    Button mRenewBtn;

    @BindView(2131494055)
    TextView mUploadNoticeTv;

    @BindView(com.bravora.modulemain.R.layout.device_item_of_add_style_1)
    TextView mCloudArea;

    /**
     * Injected by `Router.injectParams` in `onCreate`, and replaced with the server's copy each
     * time `requestCloudInfo` succeeds.
     */
    @InjectParam(key = INTENT_CLOUD_INFO)
    CloudServiceInfo mCloudInfo;
    @InjectParam(key = INTENT_TAG)
    int mTag;

    @BindView(com.talrebex.zosicloud.R.layout.device_popup_menu_layout)
    ImageView mCloudIv;
    @BindView(com.talrebex.zosicloud.R.layout.forstyle_dialog)
    TextView mCloudNameTv;
    /**
     * Single reused dialog; `showAlertDialog` creates it lazily and drops a new request while it
     * is still showing.
     */
    private AlertDialog mAlertDialog;
    private Toast mToast;
    /**
     * Built once in `initView`; `getBuild` picks one of them to colour the remaining-time value.
     */
    private ForegroundColorSpan mColorSpanBlue;
    private ForegroundColorSpan mColorSpanRed;

    /**
     * Values of `mUploadStatus`. `onClickUpload` switches on them, so each one decides what a tap
     * on the upload notice does.
     */
    private static final int STATUS_CONNECTING = 0;
    /**
     * 云开启状态
     */
    private static final int STATUS_ENABLE = 1;
    /**
     * 云关闭状态
     */
    private static final int STATUS_UNABLE = 2;
    /**
     * 设备不在线
     */
    private static final int STATUS_OFFLINE = 3;
    /**
     * Connecting failed after the retries, or the password was rejected.
     */
    private static final int STATUS_FAIL = 4;
    /**
     * The device is connected and its cloud setting is being read.
     */
    private static final int STATUS_CONNECT_SUCCESS = 5;
    /**
     * Reading the setting timed out; a tap on the notice retries the read.
     */
    private static final int STATUS_GET_FAIL = 6;

    private static final int COL_BLUE = R.color.src_c1;
    private static final int COL_RED = R.color.src_text_c5;
    private static final int COL_CANCEL = R.color.common_utils_black_20_transparent;
    /**
     * Server-side bind state of the channel, from `getCloud_status()`. The code treats 1 as
     * uploading and 0 as stopped, and bind and unbind set it to those values before the device is
     * updated.
     */
    int mCloudStatus;
    int mMonopoly;
    /**
     * Connect attempts allowed per resume: the first failure reconnects, and the second one gives
     * up.
     */
    private static final int MAX_CONNECT_TIME = 2;

    /**
     * Failed connect attempts so far; `initData` resets it to 0 on every resume.
     */
    private int mConnectTime;

    private String mEseeid;
    /**
     * Set to the tutk value of the bind status when it is present, otherwise to the eseeid.
     */
    private String mConnectKey;
    private int mChannel;
    /**
     * Message codes handled by `mHandler`.
     */
    private static final int WHAT_SET_DATA = 0;
    private static final int WHAT_SET_OPEN = 1;
    private static final int WHAT_SET_STOP = 2;
    private static final int WHAT_TIME_OUT = 3;
    /**
     * Renewal packages from the server. `filterGoods` trims the list in place, and `handleList`
     * marks its entries enabled and checked before they go to the dialog.
     */
    private List<GoodsInfo> mList = new ArrayList<>();
    private GoodsInfo mCurrentGoodsInfo;
    /**
     * Goods id chosen in the renew dialog; -1 means none has been chosen yet.
     */
    private int mSelectGoodId = -1;

    private RenewBottomDialog mRenewDialog;
    /**
     * Looked up once, by eseeid, in `initData`. Connecting, reading and setting options,
     * and the channel count all go through it.
     */
    private DeviceWrapper mDeviceWrapper;

    /**
     * One of the `STATUS_*` values. It is written by the connect callback, the option callbacks
     * and `mHandler`.
     */
    private int mUploadStatus;
    private int mCloudId;
    /**
     * Formats the expiry date shown in `mValidateTv`.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Listens for connection changes of the bound device and shows progress in the upload notice.
     * Reaching the connected state starts the read of the cloud setting.
     */
    private final DeviceEventCallback mDeviceReceiver = new DeviceEventCallback() {

        @Override
        public void onConnectChanged(final com.dalvafen.bussiness.device.base.MonitorDevice device, final int newStatus, final int oldStatus) {
            if (Looper.myLooper() != Looper.getMainLooper()) { // connect events come on the connector's thread
                mHandler.post(() -> onConnectChanged(device, newStatus, oldStatus));
                return;
            }
            // Several raw status codes fall into the same branch. Each branch sets `mUploadStatus`
            // and the matching notice text.
            switch (newStatus) {
                case 1:
                case 0:
                    mUploadStatus = STATUS_CONNECTING;
                    mUploadNoticeTv.setText(getSourceString(SrcStringManager.SRC_addDevice_connection_holdOn));
                    break;
                // Connected: read the channel's cloud upload setting now.
                case 6:
                    mUploadStatus = STATUS_CONNECT_SUCCESS;
                    mUploadNoticeTv.setText(getSourceString(SrcStringManager.SRC_cloud_obtain_connect));
                    getCloudUploadStatus();
                    break;
                // Failure codes retry once. For example, the first failure makes `mConnectTime` 1,
                // which is below 2, so `connect(0)` runs again; the second failure makes it 2, and
                // the status becomes `STATUS_FAIL`.
                case 8:
                case 2:
                case 11:
                    mConnectTime++;
                    if (mConnectTime < MAX_CONNECT_TIME) {
                        mDeviceWrapper.getDevice().connect(0);
                    } else {
                        mUploadStatus = STATUS_FAIL;
                        mUploadNoticeTv.setText(getSourceString(SrcStringManager.SRC_cloud_connection_failed_upload_video));
                    }
                    break;
                // This case shows the password-error text and does not retry.
                case 10:
                    mUploadStatus = STATUS_FAIL;
                    mUploadNoticeTv.setText(getSourceString(SrcStringManager.SRC_addDevice_connectionFail_passwordError));
                    break;
                case 9:
                case 12:
                    mUploadStatus = STATUS_OFFLINE;
                    mUploadNoticeTv.setText(getSourceString(SrcStringManager.SRC_cloud_unable_upload_videos_offline));
                    break;
                default:
                    break;
            }
        }

        @Override
        public int onRegisterParamGet() {
            return 0x01;
        }
    };
    /**
     * Tag of the latest pending server call; 0 means none is pending. `onDestroy` uses it to
     * cancel the call, and every callback resets it.
     */
    private long mHttpTag = 0;
    /**
     * True when the user started a bind or unbind. `setCloudStatus` then shows result dialogs;
     * when it is false, the notice text is updated quietly.
     */
    private boolean isInitiative = false;
    private boolean isGatewayODM2NVR = false;

    /**
     * Views are bound before the params are injected, and `initView` runs last because it writes
     * into the bound views. Data loading waits for `onResume`.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.person_activity_cloud_detail);
        ButterKnife.bind(this);
        Router.injectParams(this);
        bindBack();
        setThemeTitle(getSourceString(SrcStringManager.SRC_cloud_details));
        initView();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the service is fetched again, for example after a renewal done
        // elsewhere.
        initData();
    }

    /**
     * Cleans up when the screen closes: cancels the pending request, detaches the device callback,
     * and drops queued handler messages so no dialog or notice update runs later.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHttpTag != 0) {
            JAHttpManager.getInstance().removeCall(mHttpTag);
            mHttpTag = 0;
        }
        if (mDeviceWrapper != null) {
            mDeviceWrapper.getDevice().unregisterEventCallback(mDeviceReceiver);
            // Disconnects only when the wrapper is not marked preconnected and channel 0 is
            // connected.
            if (!mDeviceWrapper.isPreConnect() && mDeviceWrapper.getDevice().isConnected(0)) {
                mDeviceWrapper.getDevice().disconnect(0);
            }
        }

        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Sets the fixed labels and creates the colour spans. It must run before `updateCloudInfo`,
     * because `getBuild` uses those spans.
     */
    private void initView() {
        mColorSpanBlue = new ForegroundColorSpan(ContextCompat.getColor(this, COL_BLUE));
        mColorSpanRed = new ForegroundColorSpan(ContextCompat.getColor(this, COL_RED));
        // Underlines the upload notice so it reads as tappable; `onClickUpload` handles the tap.
        mUploadNoticeTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mUploadNoticeTv.getPaint().setAntiAlias(true);
        mMsgTv.setText(getSourceString(SrcStringManager.SRC_cloud_infoormation));

        mRenewBtn.setText(getSourceString(SrcStringManager.SRC_cloud_immediately_renewal));
        mGoodName.setText(getSourceString(SrcStringManager.SRC_product_name));
        mCloudArea.setText(getSourceString(SrcStringManager.SRC_cloud_storage_area));
        mKeepTime.setText(getSourceString(SrcStringManager.SRC_cloud_video_duration));
        mLength.setText(getSourceString(SrcStringManager.SRC_cloud_service_period));
        mValidate.setText(getSourceString(SrcStringManager.SRC_valid_until));
        mBindDevice.setText(getSourceString(SrcStringManager.SRC_equipment_binding));
        mAreaTv.setText(getSourceString(SrcStringManager.SRC_China));

        RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), BitmapFactory.decodeResource(getResources(), R.mipmap.picture_logo));
        roundedBitmapDrawable.setCircular(true);
        roundedBitmapDrawable.setAntiAlias(true);
    }


    /**
     * Picks the loading path from `mTag`. The cloud-list path only fetches the service; the
     * device-list path also fetches the goods list once the service arrives.
     */
    private void initData() {
        // Each resume gets the full connect retry allowance again.
        mConnectTime = 0;
        mCloudId = mCloudInfo.getCloud_id();
        mEseeid = mCloudInfo.getBind_status().getEseeid();
        mChannel = mCloudInfo.getBind_status().getChannel();
        // The null check means the device lookup and callback registration happen only once,
        // even though this method runs on every resume.
        if (mDeviceWrapper == null) {
            mDeviceWrapper = DeviceListManager.getDefault().findDevice(mEseeid);
            mDeviceWrapper.getDevice().registerEventCallback(mDeviceReceiver);
        }
        if (mTag == TAG_CLOUD_LIST) {
            showLoading();
            requestCloudInfo(true);
        } else if (mTag == TAG_DEVICE_LIST) {
            showLoading();
            requestCloudInfo(false);
        }
    }

    /**
     * Reads the device's cloud upload settings with a 10 second timeout and compares the channel's
     * flag with the server's `mCloudStatus`. When both agree, the notice shows the action a tap
     * will take. When they differ, `mUploadStatus` follows the device, `isInitiative` is cleared,
     * and the device is set to match the server.
     */
    private void getCloudUploadStatus() {
        mDeviceWrapper.getDevice()
                .getOptions()
                .newGetSession()
                .usePassword()
                .closeAfterFinish()
                .setTimeout(10 * 1000)
                .appendOSSCloudSetting()
                .addListener(new OptionSessionCallback() {
                    @Override
                    public void onSessionListener(MonitorDevice device, int result, int flag, int arg1) {
                        // Drops late results that arrive after the screen starts closing.
                        if (isFinishing()) {
                            return;
                        }
                        switch (result) {
                            case 0://ok
                                // The server says upload is on: the device flag decides whether
                                // the status is enabled or stopped.
                                if (mCloudStatus == STATUS_ENABLE) {
                                    if (!device.getOptions().isChannelCloudEnabled(mChannel)) {//cloud close
                                        isInitiative = false;
                                        mUploadStatus = STATUS_UNABLE;
                                        setCloudStatus(true, new int[]{mChannel}, mCloudInfo.getCloud_video());
                                    } else {
                                        mUploadStatus = STATUS_ENABLE;
                                        mUploadNoticeTv.setText(getSourceString(SrcStringManager.SRC_cloud_video_stop));
                                    }
                                } else {
                                    // The server says upload is off: the device flag decides in
                                    // the same way.
                                    if (device.getOptions().isChannelCloudEnabled(mChannel)) {//chanel open
                                        isInitiative = false;
                                        mUploadStatus = STATUS_ENABLE;
                                        setCloudStatus(false, new int[]{mChannel}, mCloudInfo.getCloud_video());
                                    } else {
                                        mUploadNoticeTv.setText(getSourceString(SrcStringManager.SRC_cloud_video_open));
                                        mUploadStatus = STATUS_UNABLE;
                                    }
                                }
                                break;
                            // A timeout is passed to the handler, which marks `STATUS_GET_FAIL`
                            // only if the screen was still waiting on this read.
                            case 4://time out
                                mHandler.sendEmptyMessage(WHAT_TIME_OUT);
                                break;
                        }
                    }
                });
    }

    /**
     * Compares now against the service window; the start and end times are seconds, so they are
     * scaled to milliseconds. Inside the window it reads the setting if the device is already
     * connected, starts a connect if it is idle, and otherwise waits for `mDeviceReceiver`. After
     * the end time, the notice is left unchanged.
     */
    private void handleCloudStatus() {
        if (mCloudInfo.getCloud_starttime() * 1000L < System.currentTimeMillis() && mCloudInfo.getCloud_endtime() * 1000L > System.currentTimeMillis()) {
            mUploadNoticeTv.setText(getSourceString(SrcStringManager.SRC_addDevice_connection_holdOn));
            mUploadNoticeTv.setTextColor(getResources().getColor(R.color.src_blue));
            mUploadStatus = STATUS_CONNECTING;
            // Already connected: no connected event will come, so the read starts right away.
            if (mDeviceWrapper.getDevice().isConnected(0)) {
                mUploadStatus = STATUS_CONNECT_SUCCESS;
                mUploadNoticeTv.setText(getSourceString(SrcStringManager.SRC_cloud_obtain_connect));
                getCloudUploadStatus();
            } else if (!mDeviceWrapper.getDevice().isConnecting(0)) {
                mDeviceWrapper.getDevice().connect(0);
            }
        } else if (mCloudInfo.getCloud_starttime() * 1000L > System.currentTimeMillis()) {
            // 服务时间未到开始时间   云业务未使用
            mUploadNoticeTv.setText(getResources().getString(SrcStringManager.SRC_cloud_not_used));
            mUploadNoticeTv.setTextColor(getResources().getColor(R.color.src_text_c2));
        }
    }

    /**
     * Main-thread handler created with the activity. It applies results that arrive from device
     * and network callbacks, or from `handleList`'s worker thread.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // `arg1` carries the preselected package index from `handleList`, or -1. A new
                // dialog is created each time, and the renew button, disabled in `onClickRenew`,
                // is enabled again.
                case WHAT_SET_DATA:
                    dismissLoading();
                    mRenewDialog = new RenewBottomDialog();
                    mRenewDialog.setOnDestoryListener(CloudDetailActivity.this);
                    mRenewDialog.show(getSupportFragmentManager(), "CloudDetailActivity");
                    mRenewDialog.setData(mList, mDeviceWrapper.getChannelCount(), msg.arg1, mCloudInfo.getCloud_days(), mCloudInfo.getBind_status());
                    mRenewBtn.setEnabled(true);
                    break;
                // Unbind succeeded on both server and device: the next tap offers to start
                // uploading.
                case WHAT_SET_OPEN:
                    mUploadStatus = STATUS_UNABLE;
                    mUploadNoticeTv.setText(getSourceString(SrcStringManager.SRC_cloud_video_open));
                    showAlertDialog(3);
                    break;
                // Bind succeeded on both server and device: the next tap offers to stop uploading.
                case WHAT_SET_STOP:
                    mUploadStatus = STATUS_ENABLE;
                    mUploadNoticeTv.setText(getSourceString(SrcStringManager.SRC_cloud_video_stop));
                    showAlertDialog(1);
                    break;
                case WHAT_TIME_OUT:
                    // Applies only while the read is still pending or has already failed, so a
                    // later connect failure or offline text is not overwritten.
                    if (mUploadStatus == STATUS_CONNECT_SUCCESS || mUploadStatus == STATUS_GET_FAIL) {
                        mUploadStatus = STATUS_GET_FAIL;
                        mUploadNoticeTv.setText(getSourceString(SrcStringManager.SRC_cloud_get_status_fail));
                    }
                    break;
                default:
                    break;

            }
        }
    };

    /**
     * Fetches this service by cloud id. The id is wrapped as a one-element list, so id 12 is sent
     * as "[12]". On success the service is replaced and the views are refreshed; `isFromCloud`
     * false then continues with the goods list. An empty result or an error shows a toast and
     * clears the loading indicator.
     */
    private void requestCloudInfo(final boolean isFromCloud) {
        String cloudList = "[" + mCloudId + "]";
        mHttpTag = OpenAPIManager.getInstance().getCloudController().getCloudList(UserCache.getInstance().getAccessToken(),
                cloudList, CloudServiceInfoList.class, new JAResultListener<Integer, CloudServiceInfoList>() {
                    @Override
                    public void onResultBack(Integer result, final CloudServiceInfoList infoList, IOException e) {
                        // Cleared first, because the call has finished and `onDestroy` must not
                        // cancel it.
                        mHttpTag = 0;
                        // The rest of the work is posted to `mHandler`, because it changes views.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {

                                if (result == 1) {
                                    if (infoList.getCount() > 0) {
                                        mCloudInfo = infoList.getList().get(0);

                                        Log.d(TAG, "daichunhui the remain 0 is " + DateUtil.remainDay(mCloudInfo.getCloud_endtime()));
                                        // On the device-list path the loading indicator stays up
                                        // until `requestGoodsList` finishes.
                                        if (mTag == TAG_CLOUD_LIST) {
                                            dismissLoading();
                                        }
                                        // Posted once more, so the views are refreshed after the
                                        // current message.
                                        mHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                updateCloudInfo();
                                                if (!isFromCloud) {
                                                    requestGoodsList();
                                                }
                                            }
                                        });
                                    } else {
                                        Toast.makeText(CloudDetailActivity.this, getSourceString(SrcStringManager.SRC_cloud_obtain_failed), Toast.LENGTH_SHORT).show();
                                        dismissLoading();
                                    }
                                } else {
                                    Toast.makeText(CloudDetailActivity.this, getSourceString(SrcStringManager.SRC_cloud_obtain_failed), Toast.LENGTH_SHORT).show();
                                    dismissLoading();
                                }
                            }
                        });
                    }
                });

    }


    /**
     * Fetches the package that matches the service's goods id and shows its storage length in
     * `mLengthTv`. The goods list follows only when neither flag is set.
     */
    private void requestPackageInfo(final boolean isFromCloud, final boolean isRenew) {
        mHttpTag = OpenAPIManager.getInstance().getCloudController().getGoodsInfo(VRCamOpenApi.REAL_APP_BUNDLE,
                mCloudInfo.getGoods_id(), GoodsInfo.class, new JAResultListener<Integer, GoodsInfo>() {
                    @Override
                    public void onResultBack(Integer result, final GoodsInfo info, IOException e) {
                        mHttpTag = 0;
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Success needs result 1 and an empty error description.
                                if (result == 1 && TextUtils.isEmpty(info.getError_description())) {
                                    mCurrentGoodsInfo = info;
                                    mLengthTv.setText(StringFormatUtils.CloudCeil2String(CloudDetailActivity.this,
                                            info.getService_ceil(), info.getService_length()));

                                    if (!isFromCloud && !isRenew) {
                                        requestGoodsList();
                                    }
                                }
                            }
                        });
                    }
                });
    }


    /**
     * Loads the goods offered for renewal. It shows loading until the reply arrives, then filters
     * the list and opens the dialog. A failed request enables the renew button again.
     */
    private void requestGoodsList() {
        showLoading();
        mHttpTag = OpenAPIManager.getInstance().getCloudController().getGoodsList(VRCamOpenApi.REAL_APP_BUNDLE,
                GoodsListInfo.class, new JAResultListener<Integer, GoodsListInfo>() {
                    @Override
                    public void onResultBack(Integer result, final GoodsListInfo info, IOException e) {
                        mHttpTag = 0;
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                dismissLoading();
                                // If the screen is closing, loading is still dismissed above, but
                                // no toast or dialog follows.
                                if (isFinishing()) {
                                    return;
                                }
                                // Here success needs a null error description; an empty one does
                                // not count.
                                if (result == 1 && info.getError_description() == null) {
                                    if (info.getCount() == 0) {
                                        Toast.makeText(CloudDetailActivity.this,
                                                getSourceString(SrcStringManager.SRC_cloud_unable_to_renew), Toast.LENGTH_SHORT).show();
                                    } else {
                                        // Replaces the previous list, so repeated renew taps do
                                        // not pile up entries.
                                        mList.clear();
                                        mList.addAll(info.getList());
                                        filterGoods();
                                    }
                                } else {
                                    Toast.makeText(CloudDetailActivity.this,
                                            getSourceString(SrcStringManager.SRC_cloud_renewal_forFailure),
                                            Toast.LENGTH_SHORT).show();
                                    // Re-enables the renew button, which `onClickRenew` disabled.
                                    mRenewBtn.setEnabled(true);
                                }
                            }
                        });
                    }
                });
    }


    /**
     * Removes packages the device cannot use and then builds the dialog data. If nothing is left,
     * a toast replaces the dialog.
     */
    private void filterGoods() {
        Iterator<GoodsInfo> iterator = mList.iterator();
        while (iterator.hasNext()) {
            GoodsInfo goodsInfo = iterator.next();
            // A package is removed if it needs more channels than the device has, or if its goods
            // count is 0 or below. For example, a 4-channel package is removed for a 1-channel
            // device.
            boolean isRemove = goodsInfo.getChannel_count() > mDeviceWrapper.getChannelCount() ||
                    goodsInfo.getGoods_count() <= 0;
            // On multi-channel devices, packages with `type_video` 1 are removed as well;
            // single-channel devices keep them.
            if (mDeviceWrapper.getChannelCount() > 1) {
                isRemove = isRemove || goodsInfo.getType_video() == 1;
            }
            if (isRemove) {
                iterator.remove();
            }
        }
        if (mList.size() == 0) {
            Toast.makeText(this, getSourceString(SrcStringManager.SRC_cloud_no_match_package), Toast.LENGTH_SHORT).show();

            return;
        }
        handleList();
    }

    /**
     * Marks each package enabled or disabled on a worker thread and checks one of them. It then
     * posts `WHAT_SET_DATA` with the checked index so the dialog opens on the main thread.
     */
    private void handleList() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Stays -1 if no package is enabled.
                int index = -1;
                // The package whose id equals `mSelectGoodId`, the choice saved from the last
                // dialog, is checked. All other enabled packages are unchecked.
                for (int i = 0; i < mList.size(); i++) {
                    if (mList.get(i).getGoods_count() > 0) {
                        mList.get(i).setEnable(true);
                        Log.d(TAG, "select good id: " + mSelectGoodId);
                        if (mSelectGoodId == mList.get(i).getGoods_id()) {
                            index = i;
                            mList.get(i).setChecked(true);
                        } else {
                            mList.get(i).setChecked(false);
                        }
                    } else {
                        mList.get(i).setEnable(false);
                    }
                }

                // No saved choice matched, for example on the first open when the id is -1, so the
                // first enabled package is checked. After `filterGoods` every remaining package
                // has a positive count, so this is index 0.
                if (index == -1) {
                    for (GoodsInfo info : mList) {
                        if (info.isEnable()) {
                            index = mList.indexOf(info);
                            mList.get(index).setChecked(true);
                            break;
                        }
                    }
                }
                Message msg = Message.obtain();
                msg.what = WHAT_SET_DATA;
                msg.arg1 = index;
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Binds the channel to cloud upload on the server. On success it broadcasts a list update,
     * records the state as 1, and pushes the server's channels to the device as a user-started
     * change. On failure it shows the upload-failure dialog.
     */
    private void requestBind(String eseeid, final int channel, int cloudId) {
        showLoading();
        // The channel is sent as a one-element list, so channel 0 becomes "[0]".
        String channelList = "[" + channel + "]";
        mHttpTag = OpenAPIManager.getInstance().getCloudController().operate(
                UserCache.getInstance().getAccessToken(), eseeid, channelList, true,
                CloudResultInfoList.class, new JAResultListener<Integer, CloudResultInfoList>() {
                    @Override
                    public void onResultBack(Integer result, CloudResultInfoList list, IOException e) {
                        mHttpTag = 0;
                        if (result == 1) {
                            requestUpdateDeviceDate();
                            // Set before the device change, so that `setCloudStatus` reads 1 and
                            // posts `WHAT_SET_STOP` on success.
                            mCloudStatus = 1;
                            // The server's reply decides which channels the device changes.
                            int[] channels = new int[list.getList().size()];
                            for (CloudResultInfo info : list.getList()) {
                                channels[list.getList().indexOf(info)] = info.getChannel();
                            }
                            isInitiative = true;
                            setCloudStatus(true, channels, mCloudInfo.getCloud_video());
                        } else {
                            if (list != null) {
                                Log.d(TAG, "onResultBack: error-->" + list.getError() + "--des-->" + list.getError_description());
                            }
                            showAlertDialog(2);
                        }
                    }
                });
    }

    /**
     * Builds one set-options session that turns upload on or off for every given channel, with the
     * service's video setting as `operate`, and commits it. The callback reads `mCloudStatus` and
     * `isInitiative` to choose what to show.
     */
    private void setCloudStatus(boolean enable, int[] channels, final int operate) {
        SetOptionSession setOption = mDeviceWrapper.getDevice()
                .getOptions()
                .newSetSession()
                .usePassword()
                .closeAfterFinish();
        for (int channel : channels) {
            setOption.enableChannelCloudUpload(enable, channel, operate);
        }
        setOption.addListener(new OptionSessionCallback() {
            @Override
            public void onSessionListener(MonitorDevice device, int result, int flag, int arg1) {
                // Drops the result if the screen is closing.
                if (isFinishing()) {
                    return;
                }
                // User-started change: the result goes through the handler on success, and a retry
                // dialog is shown on failure. The dialog type depends on whether the change was a
                // stop (0) or a start (1).
                if (isInitiative) {
                    dismissLoading();
                    if (result == 0) {
                        if (mCloudStatus == 0) {
                            mHandler.sendEmptyMessage(WHAT_SET_OPEN);
                        } else if (mCloudStatus == 1) {
                            mHandler.sendEmptyMessage(WHAT_SET_STOP);
                        }
                    } else {
                        if (mCloudStatus == 0) {
                            showAlertDialog(4);
                        } else if (mCloudStatus == 1) {
                            showAlertDialog(2);
                        }
                    }

                } else {
                    // Not user-started: only `mUploadStatus` and the notice are updated, with no
                    // dialog.
                    if (result == 0) {
                        Log.d("GGG", "同步成功");
                        if (mCloudStatus == 0) {
                            mUploadStatus = STATUS_UNABLE;
                            mUploadNoticeTv.setText(getSourceString(SrcStringManager.SRC_cloud_video_open));
                        } else if (mCloudStatus == 1) {
                            mUploadStatus = STATUS_ENABLE;
                            mUploadNoticeTv.setText(getSourceString(SrcStringManager.SRC_cloud_video_stop));
                        }
                    } else {
                        Log.d("GGG", "同步失败");

                        // When the sync fails, the notice shows the text for the opposite of
                        // `mCloudStatus`, and `mUploadStatus` is left unchanged.
                        if (mCloudStatus == 0) {
                            mUploadNoticeTv.setText(getSourceString(SrcStringManager.SRC_cloud_video_stop));
                        } else if (mCloudStatus == 1) {
                            mUploadNoticeTv.setText(getSourceString(SrcStringManager.SRC_cloud_video_open));
                        }
                    }
                }
            }
        }).commit();
    }

    /**
     * Mirror of `requestBind` that turns cloud upload off for the channel on the server. On
     * success it sets `mCloudStatus` to 0 and turns upload off on the device; on failure it shows
     * dialog 4.
     */
    private void requestUnbind(String eseeid, final int channel) {
        showLoading();
        String channelList = "[" + channel + "]";
        mHttpTag = OpenAPIManager.getInstance().getCloudController().operate(
                UserCache.getInstance().getAccessToken(), eseeid, channelList, false,
                CloudResultInfoList.class, new JAResultListener<Integer, CloudResultInfoList>() {
                    @Override
                    public void onResultBack(Integer result, CloudResultInfoList list, IOException e) {
                        mHttpTag = 0;
                        if (result == 1) {
                            requestUpdateDeviceDate();
                            // Set to 0 so that `setCloudStatus` posts `WHAT_SET_OPEN` on success
                            // or shows dialog 4 on failure.
                            mCloudStatus = 0;
                            int[] channels = new int[list.getList().size()];
                            for (CloudResultInfo info : list.getList()) {
                                channels[list.getList().indexOf(info)] = info.getChannel();
                            }
                            isInitiative = true;
                            setCloudStatus(false, channels, mCloudInfo.getCloud_video());
                        } else {
                            if (list != null) {
                                Log.d(TAG, "onResultBack: error-->" + list.getError() + "--des-->" + list.getError_description());
                            }
                            showAlertDialog(4);

                        }
                    }
                });
    }

    /**
     * Fetches the device's static info and trims `mList` against the channel count it reports, not
     * the wrapper's, before opening the dialog. On failure it shows a server error text when the
     * reply has one.
     */
    private void requestDeviceInfo(String info) {
        mHttpTag = OpenAPIManager.getInstance().getDeviceController().getDeviceInfo(info,
                DeviceStaticInfo.class, new JAResultListener<Integer, DeviceStaticInfo>() {
                    @Override
                    public void onResultBack(Integer result, final DeviceStaticInfo info, IOException e) {
                        mHttpTag = 0;
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (result == 1 && info != null) {
                                    Log.d(TAG, "delete before: " + mList.size());
                                    Iterator<GoodsInfo> iterator = mList.iterator();
                                    while (iterator.hasNext()) {
                                        GoodsInfo goodsInfo = iterator.next();
                                        // Same rules as `filterGoods`, except the channel limit
                                        // comes from the fetched info.
                                        if (goodsInfo.getChannel_count() > info.getChannel_count() ||
                                                goodsInfo.getGoods_count() <= 0 ||
                                                (mDeviceWrapper.getChannelCount() > 1 && goodsInfo.getType_video() == 1)) {
                                            iterator.remove();
                                        }
                                    }
                                    Log.d(TAG, "delete after: " + mList.size());
                                    // An empty list stops here with a toast, and no dialog opens.
                                    if (mList.size() == 0) {
                                        Toast.makeText(CloudDetailActivity.this, getSourceString(SrcStringManager.SRC_cloud_no_match_package), Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    handleList();
                                } else {
                                    if (info != null) {
                                        Toast.makeText(CloudDetailActivity.this, ServerErrorCodeToString.getBackString(CloudDetailActivity.this, info.getError()), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        });
                    }
                });
    }

    /**
     * Copies the fresh service record into the state fields and views, then starts the device
     * check through `handleCloudStatus`.
     */
    private void updateCloudInfo() {
        mConnectKey = TextUtils.isEmpty(mCloudInfo.getBind_status().getTutk()) ? mCloudInfo.getBind_status().getEseeid()
                : mCloudInfo.getBind_status().getTutk();
        mMonopoly = mCloudInfo.getBind_status().getMonopoly();
        // Becomes the baseline that `getCloudUploadStatus` compares with the device's flag.
        mCloudStatus = mCloudInfo.getBind_status().getCloud_status();
        if (null != mCloudInfo.getCloud_name()) {
            mCloudNameTv.setText(mCloudInfo.getCloud_name());
        } else {
            mCloudNameTv.setText("");
        }

        // A negative remaining-day count, meaning expired, is shown as zero in red.
        if (DateUtil.remainDay(mCloudInfo.getCloud_starttime(), mCloudInfo.getCloud_endtime()) < 0) {
            mRemainTv.setText(
                    getBuild(getSourceString(SrcStringManager.SRC_remaining_days_service) + ": " +
                                    StringFormatUtils.CloudCeil2String(this, 0, 0),
                            false));

        } else {
            // Shows days and hours left. The value is blue when more than 7 days remain and red
            // otherwise, so 10 days is blue and 5 days is red.
            mRemainTv.setText(getBuild(getSourceString(SrcStringManager.SRC_remaining_days_service) + ": " +
                            StringFormatUtils.CloudCeil2String02(this, 0, DateUtil.remainDay(mCloudInfo.getCloud_starttime(), mCloudInfo.getCloud_endtime()),
                                    DateUtil.remainHour(mCloudInfo.getCloud_starttime(), mCloudInfo.getCloud_endtime())),
                    DateUtil.remainDay(mCloudInfo.getCloud_starttime(), mCloudInfo.getCloud_endtime()) > 7));
        }
        mGoodNameTv.setText(mCloudInfo.getCloud_name());
        mKeepTv.setText(StringFormatUtils.CloudCeil2String(this, StringFormatUtils.CEIL_DAY, mCloudInfo.getCloud_days()));

        // The end time is in seconds; it is scaled to milliseconds, and the default zone's raw
        // offset is added before formatting.
        mValidateTv.setText(sdf.format(mCloudInfo.getCloud_endtime() * 1000L +
                TimeZone.getDefault().getRawOffset()));
        mDeviceNameTv.setText(mCloudInfo.getBind_status().getDev_name() + "  " + getSourceString(SrcStringManager.SRC_text_ID) +
                ": " + mEseeid);
        // Channels are 0-based in data and 1-based on screen: channel 0 is shown as 1.
        mEseeidTv.setText(getSourceString(SrcStringManager.SRC_channel) + " " + (mChannel + 1));
        mLengthTv.setText(StringFormatUtils.CloudCeil2String(this, mCloudInfo.getCloud_ceil(),
                mCloudInfo.getCloud_length()));

        // Runs last, because it depends on the start and end times just set.
        handleCloudStatus();
    }

    /**
     * Colours only the value part of `content`, which must begin with the remaining-days label
     * followed by ": ". For example, with a 9-character label the span starts at index 11 and runs
     * to the end.
     */
    private SpannableStringBuilder getBuild(String content, boolean bIsBlue) {
        SpannableStringBuilder spannableString = new SpannableStringBuilder(content);
        spannableString.setSpan(bIsBlue ? mColorSpanBlue : mColorSpanRed, getSourceString(SrcStringManager.SRC_remaining_days_service).length() + 2,
                content.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Shows the shared alert in one of five modes. Type 0 asks to confirm stopping upload and
     * unbinds on confirm; types 1 to 4 are notices with only a confirm button. Setup is posted to
     * `mHandler`, so it is safe to call from callbacks.
     */
    private void showAlertDialog(final int type) {
        if (isFinishing()) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
                if (mAlertDialog == null) {
                    mAlertDialog = new AlertDialog(CloudDetailActivity.this);
                }
                // A request made while the dialog is already showing is dropped rather than
                // queued.
                if (mAlertDialog != null && !mAlertDialog.isShowing()) {
                    mAlertDialog.show();
                    String content = "";
                    String confirmText = getSourceString(SrcStringManager.SRC_confirm);
                    String cancelText = getSourceString(SrcStringManager.SRC_cancel);
                    // Colours, button labels and cancel visibility are reset every time, because
                    // the dialog object is reused across types.
                    mAlertDialog.confirmBtn.setTextColor(ContextCompat.getColor(CloudDetailActivity.this, COL_BLUE));
                    mAlertDialog.cancelBtn.setTextColor(ContextCompat.getColor(CloudDetailActivity.this, COL_CANCEL));
                    mAlertDialog.cancelBtn.setVisibility(View.VISIBLE);
                    switch (type) {
                        // The only mode that offers a choice: confirm is relabelled as stop, and
                        // cancel stays visible.
                        case 0:
                            confirmText = getSourceString(SrcStringManager.SRC_cloud_stop);
                            content = getSourceString(SrcStringManager.SRC_cloud_tips_text_2);
                            break;
                        case 2:
                            content = getSourceString(SrcStringManager.SRC_cloud_auto_upload_failure);
                            mAlertDialog.cancelBtn.setVisibility(View.GONE);
                            break;
                        case 3:
                            content = getSourceString(SrcStringManager.SRC_cloud_suspended_auto_upload_video);
                            mAlertDialog.cancelBtn.setVisibility(View.GONE);
                            break;
                        case 4:
                            content = getSourceString(SrcStringManager.SRC_cloud_suspended_auto_upload_video_try_again);
                            mAlertDialog.cancelBtn.setVisibility(View.GONE);
                            break;
                        case 1:
                            content = getSourceString(SrcStringManager.SRC_cloud_tips_text_8);
                            mAlertDialog.cancelBtn.setVisibility(View.GONE);
                            break;
                        default:
                            break;
                    }
                    mAlertDialog.contentTv.setText(content);
                    mAlertDialog.confirmBtn.setText(confirmText);
                    mAlertDialog.cancelBtn.setText(cancelText);
                    mAlertDialog.confirmBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mAlertDialog.dismiss();
                            // Only type 0 acts on confirm; all other types just close the dialog.
                            if (type == 0) {
                                requestUnbind(mEseeid, mChannel);
                                showLoading();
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
        });
    }


    /**
     * Replaces any toast still showing with a new centred one, shown on the UI thread.
     */
    private void showNoticeToast(String notice) {
        if (isFinishing()) {
            return;
        }
        if (mToast != null) {
            mToast.cancel();
        }
        mToast = AlertToast.makeText(this, notice, Toast.LENGTH_SHORT);
        mToast.setGravity(Gravity.NO_GRAVITY, 0, 0);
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
     * 判断是否普通的eseeid
     */
    private static boolean isCommonEseeId(String targeteseeid) {
        // A null id counts as invalid.
        if (targeteseeid == null) {
            return false;
        }
        // Requires the whole string to match: 10 digits, or 9 digits, with no leading zero.
        // "1234567890" matches and "0123456789" does not.
        Pattern patron = Pattern.compile("^([1-9]\\d{9}$)|(([1-9])\\d{8}$)");
        return patron.matcher(targeteseeid).matches();
    }

    /**
     * 判断是否特殊的eseeid
     */
    private boolean isSpecialEseeId(String targeteseeid) {
        if (targeteseeid == null) {
            return false;
        }
        // Matches "zs" followed by 9 or 10 digits, for example "zs123456789".
        Pattern patron = Pattern.compile("^((zs)\\d{9,10}$)");
        return patron.matcher(targeteseeid).matches();
    }

    /**
     * 判断eseeid是否合法
     *
     * @return 如果是通用或特殊则返回true, 否则 false
     */
    private boolean isEseeId(String content) {
        // Valid if either the common or the special pattern matches.
        boolean isCommonEseeId = isCommonEseeId(content);
        if (!isCommonEseeId) {
            return isSpecialEseeId(content);
        }
        return isCommonEseeId;
    }

    private void requestUpdateDeviceDate() {
        // Sent through `LocalBroadcastManager`, so only receivers registered in this process get
        // it.
        Intent intent = new Intent(ACTION_UPDATE_LIST);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Called by the renew dialog when it closes. It saves the package chosen there so `handleList`
     * preselects it the next time.
     */
    @Override
    public void onDestorySelect(int goodsId) {
        mSelectGoodId = goodsId;
        Log.d(TAG, "select good id: " + mSelectGoodId);
    }

    @OnClick(2131493822)
    void onClickRenew(View v) {
        // Disabled until the dialog opens or the request fails, so repeated taps do not start
        // parallel requests.
        requestGoodsList();
        mRenewBtn.setEnabled(false);
    }

    /**
     * Handles a tap on the upload notice. Outside the service window the tap is ignored; inside
     * it, the action depends on `mUploadStatus`.
     */
    @OnClick(2131494054)
    void onClickUpload(View view) {
        if (isFinishing()) {
            return;
        }
        // The service has ended or has not started yet, so there is nothing to change.
        if (mCloudInfo.getCloud_endtime() * 1000L < System.currentTimeMillis() || mCloudInfo.getCloud_starttime() * 1000L > System.currentTimeMillis()) {
            return;
        }
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (mUploadStatus) {
                    // Still reading the device setting, so the tap waits for the result.
                    case STATUS_CONNECT_SUCCESS:
                        break;
                    // Upload is on: ask for confirmation before unbinding.
                    case STATUS_ENABLE:
                        showAlertDialog(0);
                        break;
                    // The device is unreachable, so the tap does nothing; the notice already
                    // explains why.
                    case STATUS_FAIL:
                    case STATUS_OFFLINE:
                        break;
                    // Upload is off: bind right away, with no confirmation.
                    case STATUS_UNABLE:
                        requestBind(mEseeid, mChannel, mCloudId);
                        break;
                    // The last read timed out: show a retry text and read the setting again.
                    case STATUS_GET_FAIL:
                        mUploadNoticeTv.setText(getSourceString(SrcStringManager.SRC_cloud_regain));
                        getCloudUploadStatus();
                        break;
                    default:
                        break;
                }
            }
        });

    }
}

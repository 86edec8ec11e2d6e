/*
 * Shows the cloud-storage packages and the auto-upload switch for one channel of one device, and
 * lets the user turn upload on or off. The device id and zero-based channel come from the
 * launching intent. The HTTP package list is filtered to this device and channel, sorted by start
 * time, and used for the service period and expiry warning. In parallel the device is connected
 * and its per-channel upload flag is read, and the switch appears only when that flag agrees with
 * the server's cloud status. Toggling the switch binds or unbinds on the server and then pushes
 * the flag to the device. Shared fields such as mCloudStatus, isManual and hasSwitch decide which
 * toast or dialog follows each step.
 */
package com.bradelor.moduleperson.activity.cloud;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.text.TextUtilsCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.bradelor.moduleperson.R;
import com.bradelor.moduleperson.adapter.CloudServiceAdapterV2;
import com.bradelor.moduleperson.base.BaseActivity;
import com.bradelor.moduleperson.decoration.CommonItemDecoration;
import com.bradelor.moduleperson.widget.SelectListFragment;
import com.dalvafen.bussiness.device.base.MonitorDevice;
import com.dalvafen.bussiness.device.dispatcher.DeviceEventCallback;
import com.dalvafen.bussiness.device.option.OptionSessionCallback;
import com.dalvafen.bussiness.device.option.Options;
import com.dalvafen.bussiness.device.option.SetOptionSession;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.JAHttpManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.cloud.CloudResultInfo;
import com.dalvafen.http.pojo.cloud.CloudResultInfoList;
import com.dalvafen.http.pojo.cloud.CloudServiceInfo;
import com.dalvafen.http.pojo.cloud.CloudServiceInfoList;
import com.dalvafen.http.pojo.device.CameraInfo;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.dialog.AlertDialog;
import com.bravora.commonutils.utils.DateUtil;
import com.bravora.commonutils.weight.JARecyclerView;
import com.bravora.commonutils.weight.JAToast;
import com.bravora.commonutils.weight.SwitchButton;
import com.bravora.modulesrc.SrcStringManager;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * 云服务界面
 */
@Route("com.bradelor.moduleperson.activity.cloud.CloudServiceActivity")
public class CloudServiceActivity extends BaseActivity implements SwitchButton.OnCheckedChangeListener
        , SelectListFragment.OnItemDialogFragmentListener, CloudServiceAdapterV2.ItemClickListener {
    private static final String TAG = "CloudServiceActivity";
    public static final String INTENT_INFO = "INTENT_INFO";
    public static final String INTENT_CHANNEL = "INTENT_CHANNEL";
    /**
     * Action of the local broadcast sent from onDestroy through requestUpdateDeviceDate, so
     * in-process listeners can refresh their device list.
     */
    public static final String ACTION_UPDATE_LIST = "action_update_list";
    /**
     * Message code posted 10 seconds after a successful connect; mHandler acts on it only while
     * mDeviceConnectStatus is still 1.
     */
    private static final int WHAT_TIME_OUT = 3;

    /**
     * Views are injected by ButterKnife.bind in onCreate, so every bound field is null before that
     * call; initData already relies on mCloudSwitchSbtn being bound.
     */
    @BindView(R.layout.include_title_bar_layout)
    JARecyclerView mCloudServiceRlv;
    @BindView(R.layout.fragment_media_selection)
    TextView mCloudOrderTv;
    @BindView(com.bravora.modulemain.R.layout.device_item_of_add_style_4)
    TextView mCloudChannelTv;
    @BindView(R.layout.jpush_popwin_layout)
    TextView mCloudSwitchTv;
    @BindView(R.layout.item_demo_device_layout)
    TextView mCloudServiceTv;
    @BindView(R.layout.login_activity_protocal)
    TextView mCloudTimeTv;
    @BindView(R.layout.jpush_webview_layout)
    TextView mCloudTimeDetailTv;
    @BindView(R.layout.item_screen_layout)
    TextView mCloudSwitchTipsTv;
    @BindView(com.bravora.modulemain.R.layout.fragment_map)
    TextView mCloudOrderTipsTv;
    @BindView(com.talrebex.zosicloud.R.layout.main_item_device_card_nvr_6_layout)
    TextView mExpireTipTv;
    @BindView(com.bravora.modulemain.R.layout.device_activity_smart_link_layout)
    TextView mChannelTv;

    /**
     * Stays hidden until the device's upload flag has been read and found consistent with
     * mCloudStatus; its check listener drives bind and unbind.
     */
    @BindView(com.talrebex.zosicloud.R.layout.item_notification_layout)
    SwitchButton mCloudSwitchSbtn;
    @BindView(2131493822)
    Button mRenewBtn;
    @BindView(com.talrebex.zosicloud.R.layout.fragment_demo_center_fragment2)
    LinearLayout mCloudOrderLl;
    @BindView(com.bravora.modulemain.R.layout.device_activity_set_wifi)
    ImageView channelIv;
    @BindView(com.bravora.modulemain.R.layout.device_item_of_add_style_3)
    RelativeLayout mChannelChooseRl;


    /**
     * Single dialog instance, created lazily and shared by showAlertDialog and showChannelDialog,
     * so only one prompt is on screen at a time.
     */
    private AlertDialog mAlertDialog;
    private CloudServiceAdapterV2 mAdapter;
    /**
     * Unfiltered package list from the server, kept so a channel change can re-filter it without
     * another request.
     */
    private List<CloudServiceInfo> mCloudServiceInfoList;
    /**
     * Created on first use in showChannelSelectDialog and reused afterwards.
     */
    private SelectListFragment mSelectChannelDialog;
    /**
     * Packages bound to the current device and channel, in ascending start-time order; requestBind
     * and requestUnbind take the recording type from its first entry.
     */
    private List<CloudServiceInfo> mDeviceServiceInfoList;

    /**
     * Colour and dimension resources for the list divider and for the dialog button text.
     */
    private static final int COL_DIVIDER = R.color.src_line_c9;
    private static final int COL_BLUE = R.color.src_c1;
    private static final int COL_RED = R.color.src_text_c5;
    private static final int COL_CANCEL = R.color.common_utils_black_20_transparent;

    private static final int DIMEN_DIVIDER_HEIGHT = R.dimen.common_utils_divider_height;
    private static final int DIMEN_PADDING_LEFT = R.dimen.common_utils_padding_left;
    private static final int DIMEN_PADDING_NULL = R.dimen.padding_0;
    /**
     * True when the current upload change comes from the user's bind or unbind;
     * setCloudUploadStatus shows result prompts only in that case, and
     * updateUIAfterGettingUploadStatus clears it when the device and server states disagree.
     */
    private boolean isManual = false;
    /**
     * Set once the user has toggled the switch and cleared on a channel change;
     * getDeviceRemoteInfo uses it to pick between the toast and the two motion-detection dialogs.
     */
    private boolean hasSwitch = false;
    /**
     * 0 before any connect, 1 after the connect-success callback, 2 once the upload status has
     * been read; the timeout message only has an effect at 1.
     */
    private int mDeviceConnectStatus = 0;
    /**
     * Server-side cloud status of the channel, read from the camera info and then set to 1 after a
     * bind or 0 after an unbind; it is compared with the device's own upload flag.
     */
    private int mCloudStatus;
    /**
     * True when the first package's recording type is 0, which the bind code marks as
     * motion-detection recording; a successful manual bind then re-checks motion detection instead
     * of just showing the toast.
     */
    private boolean isMotionDetection = false;
    private boolean isFirst = true;

    private DeviceWrapper mDeviceWrapper;
    /**
     * Zero-based channel index; every label shows it plus one, so channel 0 is displayed as 1.
     */
    private int mChannel;


    /**
     * Registered in onCreate and unregistered in onDestroy; connection changes can arrive off the
     * UI thread, so the handling is moved onto it with runOnUiThread.
     */
    private final DeviceEventCallback mDeviceReceiver = new DeviceEventCallback() {
        @Override
        public void onConnectChanged(MonitorDevice device, final int status, final int extra) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Status codes as labelled by the log lines: 0 and 1 connecting, 6 connected,
                    // 2, 8 and 11 failed, 9 and 12 disconnected, 10 wrong user name or password;
                    // any other code changes nothing.
                    switch (status) {
                        case 0:
                        case 1:
                            Log.i(TAG, "onReceive: ---------连接中");
                            mCloudSwitchSbtn.setVisibility(View.GONE);
                            mCloudSwitchTipsTv.setText(getSourceString(SrcStringManager.SRC_addDevice_connection_holdOn));
                            break;
                        // Cases 8 and 11 have no break, so each logs its own line and every later
                        // log line in the chain before sharing case 2's failure text, red colour
                        // and hidden switch.
                        case 8:
                            Log.i(TAG, "onReceive: ------连接断开");
                        case 11:
                            Log.i(TAG, "onReceive: --------连接超时");
                        case 2:
                            Log.i(TAG, "onReceive: -----连接失败");
                            mCloudSwitchTipsTv.setText(getSourceString(SrcStringManager.SRC_cloud_connection_failed_upload_video));
                            mCloudSwitchTipsTv.setTextColor(getResources().getColor(R.color.src_text_c10));
                            mCloudSwitchSbtn.setVisibility(View.GONE);
                            break;
                        case 6:
                            Log.i(TAG, "onReceive: --------连接成功");
                            // Marks the session as waiting for the upload status;
                            // updateUIAfterGettingUploadStatus moves it to 2, which is what makes
                            // the later timeout message harmless.
                            mDeviceConnectStatus = 1;
                            mCloudSwitchTipsTv.setTextColor(getResources().getColor(R.color.src_text_c2));
                            mCloudSwitchTipsTv.setText(getSourceString(SrcStringManager.SRC_cloud_obtain_connect));
                            // The delayed runnable is not cancelled when the status arrives; if
                            // the read finishes after 3 seconds the status is already 2 at the
                            // 10-second mark and the handler ignores the message. Only onDestroy
                            // removes pending callbacks.
                            mHandler.postDelayed(new Runnable() {
                                @Override//10秒内没拿到设备的云服务状态，则设置设备状态获取失败
                                public void run() {
                                    Message message = Message.obtain();
                                    message.what = WHAT_TIME_OUT;
                                    mHandler.sendMessage(message);
                                }
                            }, 10 * 1000);
                            // Starts the upload-status read that the timeout above guards.
                            getCloudUploadStatus();
                            break;
                        case 9:
                        case 12:
                            Log.i(TAG, "onReceive: ---------------连接断开");
                            mCloudSwitchSbtn.setVisibility(View.GONE);
                            mCloudSwitchTipsTv.setText(getSourceString(SrcStringManager.SRC_cloud_unable_upload_videos_offline));
                            mCloudSwitchTipsTv.setTextColor(getResources().getColor(R.color.src_text_c10));
                            break;
                        case 10:
                            Log.i(TAG, "onReceive: -----用户名或密码错误");
                            mCloudSwitchTipsTv.setText(getSourceString(SrcStringManager.SRC_addDevice_connectionFail_passwordError));
                            mCloudSwitchTipsTv.setTextColor(getResources().getColor(R.color.src_text_c10));
                            mCloudSwitchSbtn.setVisibility(View.GONE);
                            break;
                        default:
                            break;
                    }
                }
            });
        }

        @Override
        public int onRegisterParamGet() {
            return 1;
        }
    };


    /**
     * Formats package times, which arrive in seconds and are multiplied by 1000 before formatting,
     * using the default locale and time zone.
     */
    private SimpleDateFormat mSDFDate = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Created without an explicit looper, so it runs on the thread that builds the activity, the
     * main thread; every callback posted through it can touch views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Once the status has been read the state is 2 and the timeout is ignored, so a late
            // message cannot overwrite a good result.
            if (msg.what == WHAT_TIME_OUT && mDeviceConnectStatus == 1) {
                mCloudSwitchSbtn.setVisibility(View.GONE);
                mCloudSwitchTipsTv.setText(SrcStringManager.SRC_cloud_get_status_fail);
                mCloudSwitchTipsTv.setTextColor(getResources().getColor(R.color.src_text_c10));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: views are bound before initData sets the switch listener, initData
        // resolves mDeviceWrapper and mChannel before initView and both data loads use them, and
        // the event callback is registered last.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.person_activity_cloud_server);
        ButterKnife.bind(this);
        bindBack();
        initData();
        initView();
        getServiceInfoData();
        getDeviceCloudStatus();
        mDeviceWrapper.getDevice().registerEventCallback(mDeviceReceiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration from onCreate so the callback no longer refers to this finished
        // activity.
        mDeviceWrapper.getDevice().unregisterEventCallback(mDeviceReceiver);
        // Cancels only the request whose tag is current; mHttpTag is cleared to 0 whenever a
        // response arrives, so a finished request is not removed twice.
        if (mHttpTag != 0) {
            JAHttpManager.getInstance().removeCall(mHttpTag);
            mHttpTag = 0;
        }
        // Disconnects only when the wrapper's isPreConnect is false and channel 0 is connected;
        // otherwise the connection is left as it was found.
        if (!mDeviceWrapper.isPreConnect() && mDeviceWrapper.getDevice().isConnected(0)) {
            mDeviceWrapper.getDevice().disconnect(0);
        }
        if (mHandler != null) {
            // Passing null removes every pending runnable and message, including the 10-second
            // timeout and any queued prompt.
            mHandler.removeCallbacksAndMessages(null);
        }

        // Tells other screens that cloud state may have changed so they reload the device list.
        requestUpdateDeviceDate();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is used for every store launch from this screen; only a result carrying
        // PayResult true refreshes the device list and reloads the packages.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            if (data.getBooleanExtra("PayResult", false)) {
                DeviceListManager.getDefault().refresh(1, null);
                getServiceInfoData();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Both the back key and the title back view return RESULT_OK with no data.
        setResult(RESULT_OK, null);
        super.onBackPressed();
    }

    @Override
    public void bindBack() {
        View backView = findViewById(com.bravora.commonutils.R.id.common_title_back_fl);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK, null);
                finish();
            }
        });
        // In right-to-left locales the back arrow is turned 180 degrees so it points the other
        // way.
        if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
            backView.setRotation(180);
        }
    }

    private void initView() {
        setThemeTitle(SrcStringManager.SRC_cloud_service);
        // With one channel there is nothing to choose, so the channel row is hidden;
        // onClickChannelSelect checks the same count.
        if (mDeviceWrapper.getChannelCount() == 1) {
            mChannelChooseRl.setVisibility(View.GONE);
        }
        mCloudChannelTv.setText(SrcStringManager.SRC_Cloud_storage_service_channel);
        mChannelTv.setText(getSourceString(SrcStringManager.SRC_channel) + (mChannel + 1));
        mCloudServiceTv.setText(SrcStringManager.SRC_cloud_Cloud_storage_package);
        // The period label is a format string filled with the one-based channel, so mChannel 0
        // gives a label for channel 1.
        String channelPackage = String.format(getSourceString(SrcStringManager.SRC_Cloud_storage_service_valid_period), mChannel + 1);
        mCloudTimeTv.setText(channelPackage);
        mExpireTipTv.setText(getSourceString(SrcStringManager.SRC_cloud_is_about_expire));
        mCloudSwitchTv.setText(SrcStringManager.SRC_Cloud_storage_service_video_switch);
        mCloudSwitchTipsTv.setTextColor(getResources().getColor(R.color.src_text_c2));
        mCloudSwitchTipsTv.setText(SrcStringManager.SRC_Cloud_storage_service_video_switch_prompt);
        // Hidden at start; it is shown only after the device's upload flag has been read.
        mCloudSwitchSbtn.setVisibility(View.GONE);
        mCloudOrderTv.setText(SrcStringManager.SRC_Cloud_storage_service_order_record);
        mCloudOrderTipsTv.setText(SrcStringManager.SRC_Cloud_storage_service_order_record_prompt);
        mRenewBtn.setText(SrcStringManager.SRC_cloud_immediately_renewal);
        mAdapter = new CloudServiceAdapterV2(this);
        mCloudServiceRlv.setAdapter(mAdapter);
        // Row taps reach onItemClick, which opens the store with the row position.
        mAdapter.setOnItemClickListener(this);
        mCloudServiceRlv.setLayoutManager(new LinearLayoutManager(this));
        mCloudServiceRlv.addItemDecoration(new CommonItemDecoration(this, COL_DIVIDER, DIMEN_DIVIDER_HEIGHT, DIMEN_PADDING_LEFT, DIMEN_PADDING_NULL));
    }

    private void initData() {
        // Reads the device id from "uid_key" and the channel from "channel", defaulting to 0, then
        // looks the device up in the shared device list.
        String eseeId = getIntent().getStringExtra("uid_key");
        mChannel = getIntent().getIntExtra("channel", 0);
        mDeviceWrapper = DeviceListManager.getDefault().findDevice(eseeId);
        // Both lists are created here, before getServiceInfoData and handleList clear them.
        mCloudServiceInfoList = new ArrayList<>();
        mDeviceServiceInfoList = new ArrayList<>();
        mCloudSwitchSbtn.setOnCheckedChangeListener(this);
        mCloudSwitchSbtn.setEnableEffect(false);
    }

    /**
     * Tag of the latest HTTP request, or 0 when none is pending; list, bind and unbind requests
     * all overwrite it, so onDestroy can cancel only the most recent one.
     */
    private long mHttpTag = 0;

    private void getServiceInfoData() {
        showLoading();
        // Clears the cached list before the request; if the response is an error or empty, it
        // stays empty and channel changes find no packages.
        mCloudServiceInfoList.clear();
        mHttpTag = OpenAPIManager.getInstance().getCloudController().getCloudList(UserCache.getInstance().getAccessToken(), "", CloudServiceInfoList.class, new JAResultListener<Integer, CloudServiceInfoList>() {
            @Override
            public void onResultBack(final Integer resultCode, final CloudServiceInfoList cloudServiceInfoList, IOException e) {
                // The response is posted to mHandler so the loading indicator, adapter and toast
                // are updated on the main thread.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mHttpTag = 0;
                        dismissLoading();
                        // A result code of 1 takes the success path; a successful but empty list
                        // leaves the adapter and labels unchanged.
                        if (resultCode == 1) {
                            if (cloudServiceInfoList.getCount() > 0) {
                                // Keeps the returned list itself as the cache that changeToChannel
                                // re-filters later.
                                mCloudServiceInfoList = cloudServiceInfoList.getList();
                                handleList(cloudServiceInfoList.getList());
                            }
                        } else {
                            // Skips the failure toast when the activity is already finishing.
                            if (isFinishing()) {
                                return;
                            }
                            Toast.makeText(CloudServiceActivity.this, getSourceString(SrcStringManager.SRC_get_serviceList_failed), Toast.LENGTH_SHORT).show();
                        }
                    }
                });

            }
        });
    }

    private void handleList(List<CloudServiceInfo> list) {
        mDeviceServiceInfoList.clear();
        for (int i = 0; i < list.size(); i++) {
            // Entries with no bind status or an empty bound device id are skipped; the rest must
            // match both this device's id and the current channel.
            if (list.get(i).getBind_status() != null && !TextUtils.isEmpty(list.get(i).getBind_status().getEseeid())) {
                if (list.get(i).getBind_status().getEseeid().equals(mDeviceWrapper.getInfo().getEseeid()) && list.get(i).getBind_status().getChannel() == mChannel)
                    mDeviceServiceInfoList.add(list.get(i));
            }
        }
        // Bubble sort by ascending start time, swapping only when strictly greater, so equal
        // starts keep their order. Example: starts 300, 100, 200 become 100, 300, 200 after the
        // first pass and 100, 200, 300 after the second.
        for (int i = 0; i < mDeviceServiceInfoList.size() - 1; i++) {
            for (int j = 0; j < mDeviceServiceInfoList.size() - 1; j++) {
                if (mDeviceServiceInfoList.get(j).getCloud_starttime() > mDeviceServiceInfoList.get(j + 1).getCloud_starttime())
                    Collections.swap(mDeviceServiceInfoList, j, j + 1);
            }
        }
        // The adapter receives the filtered list even when it is empty, so rows from the previous
        // channel are cleared.
        mAdapter.setData(mDeviceServiceInfoList);
        // With no matching package the method returns here, and the period text and expiry tip
        // keep whatever they showed before.
        if (mDeviceServiceInfoList.size() < 1) {
            return;
        }
        long startTime = mDeviceServiceInfoList.get(0).getCloud_starttime();
        // The period runs from the earliest start to the end time of the last package in start
        // order, that is the end of the latest-starting package.
        long endTime = mDeviceServiceInfoList.get(mDeviceServiceInfoList.size() - 1).getCloud_endtime();
        String start = mSDFDate.format(startTime * 1000);
        String end = mSDFDate.format(endTime * 1000);
        mCloudTimeDetailTv.setText(getSourceString(SrcStringManager.SRC_Cloud_storage_service_service_time) + start + " " + getSourceString(SrcStringManager.SRC_Cloud_storage_service_to) + " " + end);
        mChannelTv.setText(getSourceString(SrcStringManager.SRC_channel) + (mChannel + 1));
        // When DateUtil.remainDay reports seven days or fewer left on that end time, the tip is
        // shown and the renewal dialog, type 6, is raised.
        if (DateUtil.remainDay(endTime) <= 7) {
            mExpireTipTv.setVisibility(View.VISIBLE);
            showAlertDialog(6);
        } else {
            mExpireTipTv.setVisibility(View.GONE);
        }
    }

    private void getDeviceCloudStatus() {
        // Reads the server's cloud status for the channel from the cached camera list, so mChannel
        // must be a valid index into it.
        mCloudStatus = mDeviceWrapper.getInfo().getCameralist().get(mChannel).getCloud_status();
        // If connected, the upload status is read now; if not connected and not already
        // connecting, a connect is started and the success callback reads it; if a connect is in
        // progress, the same callback is awaited.
        if (mDeviceWrapper.getDevice().isConnected(0)) {
            getCloudUploadStatus();
        } else if (!mDeviceWrapper.getDevice().isConnecting(0)) {
            mDeviceWrapper.getDevice().connect(0);
        }
    }

    private void getCloudUploadStatus() {
        // One-shot get session that reads the OSS cloud setting and closes itself when done; only
        // a result of 0 is handled, so any other result leaves the 10-second timeout to report
        // failure.
        mDeviceWrapper.getDevice().getOptions().newGetSession().usePassword().closeAfterFinish().appendOSSCloudSetting().addListener(new OptionSessionCallback() {
            @Override
            public void onSessionListener(final MonitorDevice device, int what, int start, int total) {
                if (what != 0) {
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateUIAfterGettingUploadStatus(device);
                    }
                });
            }
        }).commit();
    }

    private void updateUIAfterGettingUploadStatus(MonitorDevice device) {
        // Sets state 2 first, which disarms the pending timeout message.
        mDeviceConnectStatus = 2;
        Options options = device.getOptions();
        // Four outcomes: server 1 with the device flag on shows the switch checked; server 0 with
        // the flag off shows it unchecked; either mismatch keeps the switch hidden and clears
        // isManual.
        if (mCloudStatus == 1) {
            // For a bound channel whose cloud type is 0 or 2, motion detection is checked as well,
            // since the prompts depend on it.
            if (options.getChannelCloudType(mChannel) == 0 || options.getChannelCloudType(mChannel) == 2) {
                getDeviceRemoteInfo();
            }
            if (options.isChannelCloudEnabled(mChannel)) {
                mCloudSwitchTipsTv.setTextColor(getResources().getColor(R.color.src_text_c2));
                mCloudSwitchTipsTv.setText(SrcStringManager.SRC_Cloud_storage_service_video_switch_prompt);
                mCloudSwitchSbtn.setVisibility(View.VISIBLE);
                mCloudSwitchSbtn.setChecked(true);
            } else {
                isManual = false;
            }
        } else {
            if (options.isChannelCloudEnabled(mChannel)) {
                isManual = false;
            } else {
                mCloudSwitchTipsTv.setTextColor(getResources().getColor(R.color.src_text_c2));
                mCloudSwitchTipsTv.setText(SrcStringManager.SRC_Cloud_storage_service_video_switch_prompt);
                mCloudSwitchSbtn.setVisibility(View.VISIBLE);
                mCloudSwitchSbtn.setChecked(false);
            }
        }
    }

    private void getDeviceRemoteInfo() {
        final Options options = mDeviceWrapper.getDevice().getOptions();
        // Single-channel devices check only the device's motion setting; multi-channel devices
        // check the channel's type and PIR status instead.
        if (mDeviceWrapper.getInfo().getChannel_count() == 1) {
            // When options have already been fetched, the cached motion flag is used directly; a
            // null flag means the state is unknown and no prompt is shown.
            if (options.isGot()) {
                final Boolean hasDT = options.isMotionEnabled(false);
                if (hasDT == null) {
                    return;
                }
                // With hasSwitch set, motion on gives toast 1 and motion off gives dialog 7;
                // without it, only motion off prompts, with dialog 8, and motion on stays silent.
                if (hasSwitch) {
                    if (hasDT) {
                        showAlertDialog(1);
                    } else {
                        showAlertDialog(7);
                    }
                } else {
                    if (!hasDT) {
                        showAlertDialog(8);
                    }
                }
            } else {
                // Otherwise device info, mode, system operation and alarm settings are fetched
                // with a 30-second timeout before the same choice is made.
                options.newGetSession().usePassword().closeAfterFinish().setTimeout(30 * 1000).appendDeviceInfo().appendModeSetting().appendSystemOperation(false).appendAlarmSetting().addListener(new OptionSessionCallback() {
                    @Override
                    public void onSessionListener(final MonitorDevice device, int what, int start, int total) {
                        // Drops the result if the activity is finishing or the channel was unbound
                        // while the request was running.
                        if (isFinishing() || mCloudStatus == 0) {
                            return;
                        }
                        if (what == 0) {
                            if (hasSwitch) {
                                if (device.getOptions().isMotionEnabled(false)) {
                                    showAlertDialog(1);
                                } else {
                                    showAlertDialog(7);
                                }
                            } else {
                                if (!device.getOptions().isMotionEnabled(false)) {
                                    showAlertDialog(8);
                                }
                            }
                        } else if (what == 4) {
                            showAlertDialog(1);
                        }
                    }
                }).commit();
            }
        } else {
            // The multi-channel fetch also requests channel info and channel status, which supply
            // the per-channel device type and PIR state.
            options.newGetSession().usePassword().closeAfterFinish().setTimeout(30 * 1000).appendDeviceInfo().appendModeSetting().appendSystemOperation(false).appendAlarmSetting().appendChannelInfo().appendChannelStatus().addListener(new OptionSessionCallback() {
                @Override
                public void onSessionListener(final MonitorDevice device, int what, int start, int total) {
                    if (isFinishing() || mCloudStatus == 0) {
                        return;
                    }
                    Options options = device.getOptions();
                    if (what == 0) {
                        // A channel whose device type contains "BATTERY_IPC" and whose PIR status
                        // is 1 gets the channel-numbered detection prompt, type 1; for other
                        // channels toast 1 follows only after a user toggle.
                        if (options.getChannelDevType(mChannel).contains("BATTERY_IPC") && options.getChannelPIRStatus(mChannel) == 1) {
                            String channel = (mChannel + 1) + "";
                            showChannelDialog(channel, 1);
                        } else {
                            if (hasSwitch) {
                                showAlertDialog(1);
                            }
                        }
                    } else if (what == 4) {
                        showAlertDialog(1);
                    }
                }
            }).commit();
        }
    }

    /**
     * Pushes the upload on/off flag to the device for each channel. Every channel uses the first
     * entry of streams.
     */
    private void setCloudUploadStatus(boolean enable, int[] channels, int[] streams) {
        // All channel changes go into one set session with a 30-second timeout and are sent
        // together on commit.
        SetOptionSession session = mDeviceWrapper.getDevice().getOptions().newSetSession().usePassword().closeAfterFinish().setTimeout(30 * 1000);
        for (int channel : channels) {
            session.enableChannelCloudUpload(enable, channel, streams[0]);
        }
        session.addListener(new OptionSessionCallback() {
            @Override
            public void onSessionListener(MonitorDevice device, int what, int start, int total) {
                if (isFinishing()) {
                    return;
                }
                // Result 0 is success; an unbind then shows toast 3 for a manual change, and a
                // bind either re-checks motion detection or shows toast 1. In both cases the
                // switch is shown in the new state.
                if (what == 0) {
                    if (mCloudStatus == 0) {
                        if (isManual)
                            showAlertDialog(3);
                        mCloudSwitchSbtn.setVisibility(View.VISIBLE);
                        mCloudSwitchSbtn.setChecked(false);
                    } else if (mCloudStatus == 1) {
                        if (isManual) {
                            if (isMotionDetection) {
                                getDeviceRemoteInfo();
                            } else {
                                showAlertDialog(1);
                            }
                        }
                        mCloudSwitchSbtn.setVisibility(View.VISIBLE);
                        mCloudSwitchSbtn.setChecked(true);
                    }
                } else if (what == 4) {
                    if (mCloudStatus == 0) {
                        showAlertDialog(4);
                    } else {
                        showAlertDialog(2);
                    }
                } else {
                    // Any other result is a failure: the switch is put back in its previous
                    // position, a manual unbind adds toast 4 and a manual bind adds toast 2.
                    if (mCloudStatus == 0) {
                        if (isManual) {
                            showAlertDialog(4);
                        }
                        mCloudSwitchSbtn.setVisibility(View.VISIBLE);
                        mCloudSwitchSbtn.setChecked(true);
                    } else if (mCloudStatus == 1) {
                        if (isManual) {
                            showAlertDialog(2);
                        } else {
                            // Clears the switch listener before the setChecked(false) call below;
                            // it is not set again here, so later toggles no longer reach
                            // onCheckedChanged.
                            mCloudSwitchSbtn.setOnCheckedChangeListener(null);
                        }
                        mCloudSwitchSbtn.setVisibility(View.VISIBLE);
                        mCloudSwitchSbtn.setChecked(false);
                    }
                }
            }
        }).commit();
    }

    private void requestUpdateDeviceDate() {
        // Sent through LocalBroadcastManager, so only receivers inside this process get it.
        Intent i = new Intent(ACTION_UPDATE_LIST);
        LocalBroadcastManager.getInstance(this).sendBroadcast(i);
    }

    private void requestBind(String eseeID, int channel) {
        showLoading();
        // The channel is sent as a one-element bracketed list; channel 2 becomes "[2]". The
        // boolean true in the call asks the server to bind.
        String channels = "[" + channel + "]";
        mHttpTag = OpenAPIManager.getInstance().getCloudController().operate(UserCache.getInstance().getAccessToken(), eseeID, channels, true, CloudResultInfoList.class, new JAResultListener<Integer, CloudResultInfoList>() {
            @Override
            //绑定回调
            public void onResultBack(Integer integer, CloudResultInfoList cloudResultInfoList, IOException e) {
                mHttpTag = 0;
                // Success needs result 1 and a non-null list; the new status is also written into
                // the cached camera info so other screens see it.
                if (integer == 1 && cloudResultInfoList != null && cloudResultInfoList.getList() != null) {
                    mCloudStatus = 1;
                    mDeviceWrapper.getCameraInfo(mChannel).setCloud_status(mCloudStatus);
                    int[] channels = new int[cloudResultInfoList.getList().size()];
                    for (CloudResultInfo cloudResultInfo : cloudResultInfoList.getList()) {
                        // Each result's channel is stored at that result's position in the
                        // response list, found with indexOf.
                        channels[cloudResultInfoList.getList().indexOf(cloudResultInfo)] = cloudResultInfo.getChannel();
                    }
                    // The recording type comes from the first filtered package, so this path
                    // expects mDeviceServiceInfoList to have at least one entry.
                    int[] streams = new int[]{mDeviceServiceInfoList.get(0).getCloud_video()};
                    isManual = true;
                    isMotionDetection = streams[0] == 0 ? true : false;  //0为动检录像
                    setCloudUploadStatus(true, channels, streams);//设置开启自动上传
                } else {
                    Log.d(TAG, "onResultBack: JAResult-->" + integer);
                    if (cloudResultInfoList != null) {
                        Log.d(TAG, "onResultBack: error-->" + cloudResultInfoList.getError() + "--des-->" + cloudResultInfoList.getError_description());
                    }
                    // Any failure shows toast 2, which also unchecks the switch; the loading
                    // indicator is dismissed only inside showAlertDialog's posted runnable.
                    showAlertDialog(2);
                }
            }
        });
    }

    private void requestUnbind(String eseeID, int channel) {
        showLoading();
        String channels = "[" + channel + "]";
        // Same request as requestBind with false, so the server unbinds the channel.
        mHttpTag = OpenAPIManager.getInstance().getCloudController().operate(UserCache.getInstance().getAccessToken(), eseeID, channels, false, CloudResultInfoList.class, new JAResultListener<Integer, CloudResultInfoList>() {
            @Override
            public void onResultBack(Integer result, CloudResultInfoList cloudResultInfoList, IOException e) {
                mHttpTag = 0;
                if (result == 1 && cloudResultInfoList != null && cloudResultInfoList.getList() != null) {
                    // Status 0 goes into the cached camera info, and the returned channels get
                    // their upload flag turned off on the device.
                    mCloudStatus = 0;
                    mDeviceWrapper.getCameraInfo(mChannel).setCloud_status(mCloudStatus);
                    int[] channels = new int[cloudResultInfoList.getList().size()];
                    for (CloudResultInfo cloudResultInfo : cloudResultInfoList.getList()) {
                        channels[cloudResultInfoList.getList().indexOf(cloudResultInfo)] = cloudResultInfo.getChannel();
                    }
                    int[] streams = new int[]{mDeviceServiceInfoList.get(0).getCloud_video()};
                    isManual = true;
                    setCloudUploadStatus(false, channels, streams);//设置关闭自动上传
                } else {
                    // On failure toast 4 is shown and the switch is checked again, since the
                    // channel is still bound.
                    showAlertDialog(4);
                }
            }
        });
    }


    /**
     * Types 1 to 4 are toasts, 2 also unchecking the switch and 4 checking it again; types 0 and 5
     * to 8 use the shared dialog. Everything runs on the main thread through mHandler, so callers
     * on any thread can use it.
     */
    private void showAlertDialog(final int type) {
        if (isFinishing()) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
                switch (type) {
                    case 1:
                        JAToast.show(CloudServiceActivity.this, getSourceString(SrcStringManager.SRC_cloud_tips_text_8));
                        break;
                    case 2:
                        JAToast.show(CloudServiceActivity.this, getSourceString(SrcStringManager.SRC_cloud_auto_upload_failure));
                        mCloudSwitchSbtn.setChecked(false);
                        break;
                    case 3:
                        JAToast.show(CloudServiceActivity.this, getSourceString(SrcStringManager.SRC_cloud_suspended_auto_upload_video));
                        break;
                    case 4:
                        JAToast.show(CloudServiceActivity.this, getSourceString(SrcStringManager.SRC_cloud_suspended_auto_upload_video_try_again));
                        mCloudSwitchSbtn.setChecked(true);
                        break;
                    default:
                        break;
                }
                // Toast types return here, before the dialog is touched, so they never replace a
                // prompt already on screen.
                if (type == 1 || type == 2 || type == 3 || type == 4) {
                    return;
                }
                if (mAlertDialog == null) {
                    mAlertDialog = new AlertDialog(CloudServiceActivity.this);
                }
                // A dialog request that arrives while the dialog is showing is dropped rather than
                // queued.
                if (mAlertDialog != null && !mAlertDialog.isShowing()) {
                    mAlertDialog.show();
                    mAlertDialog.setCanceledOnTouchOutside(false);
                    String content = "";
                    String confirm = getSourceString(SrcStringManager.SRC_confirm);
                    String cancel = getSourceString(SrcStringManager.SRC_cancel);
                    mAlertDialog.confirmBtn.setTextColor(ContextCompat.getColor(CloudServiceActivity.this, COL_BLUE));
                    mAlertDialog.cancelBtn.setTextColor(ContextCompat.getColor(CloudServiceActivity.this, COL_CANCEL));
                    // Cancel is visible by default; types 7 and 8 hide it below because they only
                    // inform.
                    mAlertDialog.cancelBtn.setVisibility(View.VISIBLE);
                    switch (type) {
                        case 0:
                            content = getSourceString(SrcStringManager.SRC_cloud_tips_text_2);
                            confirm = getSourceString(SrcStringManager.SRC_cloud_stop);
                            break;
                        case 5:
                            content = getSourceString(SrcStringManager.SRC_Cloud_storage_service_channel_purchase_prompt);
                            break;
                        case 6:
                            content = getSourceString(SrcStringManager.SRC_cloud_tips_text_3);
                            break;
                        case 7:
                            content = getSourceString(SrcStringManager.SRC_cloud_video_on_off_prompt);
                            mAlertDialog.cancelBtn.setVisibility(View.GONE);
                            break;
                        case 8:
                            content = getSourceString(SrcStringManager.SRC_devicelist_cloud_device_detecte_prompt);
                            mAlertDialog.cancelBtn.setVisibility(View.GONE);
                            break;
                        default:
                            break;
                    }
                    mAlertDialog.contentTv.setText(content);
                    mAlertDialog.confirmBtn.setText(confirm);
                    mAlertDialog.cancelBtn.setText(cancel);

                    // Listeners are replaced on every show so they act on this call's type.
                    // Confirming type 0 sends the unbind; types 5 and 6 open the store.
                    mAlertDialog.confirmBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mAlertDialog.dismiss();
                            switch (type) {
                                case 0:
                                    requestUnbind(mDeviceWrapper.getInfo().getEseeid(), mChannel);
                                    showLoading();
                                    break;
                                case 2:
                                    mCloudSwitchSbtn.setChecked(false);
                                    break;
                                case 4:
                                    mCloudSwitchSbtn.setChecked(true);
                                    break;
                                case 5:
                                    // Request code 0 sends the store's result back to
                                    // onActivityResult; the "from" extra differs by entry point,
                                    // and the renewal dialog and the renew button both pass 13.
                                    Router.build("com.bravora.modulemain.mvpdisplay.activity.CloudStoreActivity03")
                                            .with("from", 10)
                                            .with("uid_key", mDeviceWrapper.getInfo().getEseeid())
                                            .with("channel", mChannel)
                                            .requestCode(0)
                                            .go(CloudServiceActivity.this);
                                    break;
                                case 6:
                                    Router.build("com.bravora.modulemain.mvpdisplay.activity.CloudStoreActivity03")
                                            .with("from", 13)
                                            .with("uid_key", mDeviceWrapper.getInfo().getEseeid())
                                            .with("channel", mChannel)
                                            .requestCode(0)
                                            .go(CloudServiceActivity.this);
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
                    mAlertDialog.cancelBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mAlertDialog.dismiss();
                            // Declining the stop prompt checks the switch again, since the channel
                            // remains bound.
                            if (type == 0) {
                                mCloudSwitchSbtn.setChecked(true);
                            }
                        }
                    });
                    // Backing out of the dialog restores the switch just as the cancel button
                    // does, so a dismissed stop prompt leaves upload on.
                    mAlertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            mAlertDialog.dismiss();
                            switch (type) {
                                case 0:
                                    mCloudSwitchSbtn.setChecked(true);
                                    break;
                                case 2:
                                    mCloudSwitchSbtn.setChecked(false);
                                    break;
                                case 4:
                                    mCloudSwitchSbtn.setChecked(true);
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Shows the per-channel prompt with the 1-based channel number: type 0 for the deployment-off
     * text, other types for the detection text. Buttons are set up each time the prompt is shown.
     */
    private void showChannelDialog(final String channel, final int type) {
        if (isFinishing()) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
                // A newly created dialog is shown at once; an existing one is shown further down
                // only if hidden. Either way its text and confirm action are replaced, even when a
                // prompt is already up.
                if (mAlertDialog == null) {
                    mAlertDialog = new AlertDialog(CloudServiceActivity.this);
                    mAlertDialog.show();
                }
                mAlertDialog.setCancelable(true);
                mAlertDialog.setCanceledOnTouchOutside(false);
                // Only the confirm button is left, and it just dismisses the dialog.
                mAlertDialog.cancelBtn.setVisibility(View.GONE);
                mAlertDialog.confirmBtn.setTextColor(ContextCompat.getColor(CloudServiceActivity.this, R.color.src_c1));
                mAlertDialog.confirmBtn.setText(SrcStringManager.SRC_confirm);
                mAlertDialog.cancelBtn.setText(SrcStringManager.SRC_cancel);
                mAlertDialog.confirmBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mAlertDialog.dismiss();
                    }
                });
                if (!mAlertDialog.isShowing()) {
                    mAlertDialog.show();
                }
                // The chosen text is a format string filled with the one-based channel string the
                // caller passes.
                String content = String.format(getSourceString(type == 0 ? SrcStringManager.SRC_cloud_deployment_off_prompt : SrcStringManager.SRC_devicelist_cloud_channel_detecte_prompt), channel);
                mAlertDialog.contentTv.setText(content);
            }
        });
    }

    @Override
    public void onCheckedChanged(SwitchButton switchButton, boolean isChecked) {
        // Marks that the user has toggled, which changes later motion prompts; checking binds at
        // once, while unchecking first asks for confirmation through dialog 0.
        hasSwitch = true;
        Log.d(TAG, "isChecked ---> " + isChecked);
        if (isChecked) {
            requestBind(mDeviceWrapper.getInfo().getEseeid(), mChannel);
        } else {
            showAlertDialog(0);
        }
    }

    //======================通道选择对话框==============================================================================================
    private void showChannelSelectDialog() {
        // Created once with this activity as item listener, then shown under a fixed tag each
        // time.
        if (mSelectChannelDialog == null) {
            mSelectChannelDialog = new SelectListFragment();
            mSelectChannelDialog.setOnItemClickListener(this);
        }

        List<CameraInfo> cameraInfoList = mDeviceWrapper.getInfo().getCameralist();
        for (int i = 0; i < cameraInfoList.size(); i++) {
        }
        mSelectChannelDialog.show(getSupportFragmentManager(), "SelectListFragment");
    }

    @Override
    public void onItemDialogFragment(View view, SelectListFragment.ItemInfo info, int position) {
        // A channel with cloud service is switched to, and its list position is used as the
        // channel index; a channel without it gets the purchase prompt, type 5.
        if (info.isHasCloud()) {
            changeToChannel(position);
        } else {
            showAlertDialog(5);
        }
    }

    @Override
    public void onItemClick(int position) {
        // Opens the store with the tapped row position as INTENT_ORDER_ID and request code 0.
        Router.build("com.bravora.modulemain.mvpdisplay.activity.CloudStoreActivity03")
                .with("INTENT_ORDER_ID", position)
                .with("from", 16)
                .requestCode(0)
                .go(this);
    }

    private void changeToChannel(int position) {
        // Clears hasSwitch so the new channel's prompts use the not-toggled branch, then
        // re-filters the cached packages and re-reads the channel's cloud status without another
        // list request.
        hasSwitch = false;
        mChannel = position;
        handleList(mCloudServiceInfoList);
        getDeviceCloudStatus();
    }


    //==================================通道和续费视图点击事件==========================================================================================
    @OnClick(2131493047)
    void onClickChannelSelect(View view) {
        // Single-channel devices have no choice, matching the hidden row in initView.
        if (mDeviceWrapper.getChannelCount() == 1) {
            return;
        }
        showChannelSelectDialog();
    }

    @OnClick(2131493071)
    void onClickCloudOrder(View view) {
        // Opens the store's order view for this device and channel, with request code 0.
        Router.build("com.bravora.modulemain.mvpdisplay.activity.CloudStoreActivity03")
                .with("uid_key", mDeviceWrapper.getInfo().getEseeid())
                .with("channel", mChannel)
                .with("from", 15)
                .requestCode(0)
                .go(this);
    }

    @OnClick(2131493822)
    void onClickRenewBtn(View view) {
        // Same destination and extras as the renewal dialog's confirm button.
        Router.build("com.bravora.modulemain.mvpdisplay.activity.CloudStoreActivity03")
                .with("from", 13)
                .with("uid_key", mDeviceWrapper.getInfo().getEseeid())
                .with("channel", mChannel)
                .requestCode(0)
                .go(this);
    }

}

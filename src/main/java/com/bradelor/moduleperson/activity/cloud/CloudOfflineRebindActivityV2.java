/*
 * Moves cloud-recording services from offline devices onto the channels of one receiving device,
 * then turns on cloud upload and motion settings for those channels. On start it gathers offline
 * devices that still hold a bought channel, filters their services by kind when needed, and lists
 * them through an adapter whose check callback enables the button. A click unbinds the checked
 * services, binds those still inside their valid period to the chosen channels, asks the server to
 * switch the channels on, queries each channel's video type, and then configures the device over a
 * connection. Each step is started from the previous step's callback. Fields such as mCloudIdList,
 * mCheckChannelList, mChannelStr and mType carry data from one step to the next, and every outcome
 * ends in a dialog or toast.
 */
package com.bradelor.moduleperson.activity.cloud;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.text.TextUtilsCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.bradelor.moduleperson.R;
import com.bradelor.moduleperson.R2;
import com.bradelor.moduleperson.adapter.CloudOfflineRebindAdapterV3;
import com.bradelor.moduleperson.base.BaseActivity;
import com.bradelor.moduleperson.log.CloudMigrateLogger;
import com.bradelor.moduleperson.widget.CheckChannelFragmentV2;
import com.dalvafen.bussiness.device.base.MonitorDevice;
import com.dalvafen.bussiness.device.dispatcher.DeviceEventCallback;
import com.dalvafen.bussiness.device.option.OptionSessionCallback;
import com.dalvafen.bussiness.device.option.Options;
import com.dalvafen.bussiness.device.option.SetOptionSession;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.api.VRCamOpenApi;
import com.dalvafen.http.http.JAHttpManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.cloud.CloudBindResultInfo;
import com.dalvafen.http.pojo.cloud.CloudResultInfoList;
import com.dalvafen.http.pojo.cloud.CloudServiceInfo;
import com.dalvafen.http.pojo.cloud.CloudServiceInfoList;
import com.dalvafen.http.pojo.device.CameraInfo;
import com.dalvafen.modulelist.helper.wrapper.CloudHelper;
import com.dalvafen.modulelist.listener.ListChangedCallback;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.dialog.AlertDialog;
import com.bravora.commonutils.dialog.AlertToast;
import com.bravora.commonutils.utils.JAGson;
import com.bravora.modulesrc.SrcStringManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;

/**
 * Registered with its full class name as the route path; the caller must pass the receiving
 * device's uid as the "uid_key" extra, which initView reads.
 */
@Route("com.bradelor.moduleperson.activity.cloud.CloudOfflineRebindActivityV2")
public class CloudOfflineRebindActivityV2 extends BaseActivity implements CloudOfflineRebindAdapterV3.onOfflineCheckListener, CheckChannelFragmentV2.OnRebindClickListener {

    private static final String TAG = "OfflineRebindActivity";

    /**
     * Values for mStep: STEP_ANHONG is set when getDeviceRemoteInfo starts the per-channel PIR
     * chain, and STEP_NONE is restored once the last channel of that chain has been handled.
     */
    private static final int STEP_NONE = 0;
    private static final int STEP_ANHONG = 2;

    /**
     * Action string of the local broadcast sent by requestUpdateDeviceDate; public so receivers
     * elsewhere can register for the same value.
     */
    public static final String ACTION_UPDATE_LIST = "action_update_list";

    /** 颜色 */
    private static final int COL_BLUE = R.color.src_c1;
    /**
     * Color resource ids, resolved with ContextCompat.getColor each time a dialog is shown:
     * COL_BLUE for the confirm text, COL_CANCEL for the cancel text.
     */
    private static final int COL_CANCEL = R.color.common_utils_black_20_transparent;

    /**
     * Lists the offline devices with their service-carrying channels; bound by ButterKnife in
     * onCreate and fed by mData through mAdapter.
     */
    @BindView(R2.id.rebind_device)
    RecyclerView mDeviceRv;

    /**
     * Enabled only while the adapter reports at least one checked item; updateOfflineDevice
     * disables it again after every reload.
     */
    @BindView(R2.id.rebind_btn)
    Button mRebindBtn;
    /**
     * Handle of the request in flight from cloudUnbind, cloudBind or requestBind, 0 when none;
     * each of their callbacks resets it, and onDestroy hands a non-zero value to removeCall. The
     * getCloudList queries do not store their handle here.
     */
    private long mHttpTag = 0;
    /**
     * The receiving device, found by uid in initView; its event callback is registered there and
     * removed in onDestroy, and its channels are the migration targets.
     */
    private DeviceWrapper mDeviceWrapper;
    /**
     * Built during field initialisation on the main thread, so posted runnables run on the UI
     * thread; network callbacks use it before touching views or dialogs.
     */
    private final Handler mHandler = new Handler();
    /**
     * Shared with the adapter by reference, so handleData's clear and refill, and the name
     * updates, reach the list only after notifyDataSetChanged.
     */
    private List<CloudOfflineRebindAdapterV3.DeviceItemInfo> mData = new ArrayList<>();
    private CloudOfflineRebindAdapterV3 mAdapter;
    /**
     * Created once on first use in showChannelCheckDialog and reused for later clicks.
     */
    private CheckChannelFragmentV2 mCheckChannelFragment;
    /**
     * mCloudIdList first holds the checked cloud ids from the adapter and, after a successful
     * unbind, only the ids still inside their valid period; handleData skips those ids on reload
     * and requestBind queries them. mUnBindChannelList holds the adapter's channels, sent as JSON
     * to the unbind call.
     */
    private List<Integer> mCloudIdList,mUnBindChannelList;

    /**
     * One dialog shared by showAlertDialog and showChannelDialog; a new message is shown only when
     * it is not already showing.
     */
    private AlertDialog mAlertDialog;
    /**
     * Maps source channel to cloud id, taken from the adapter; read only in cloudUnbind to log
     * which source channel each bound service came from.
     */
    private SparseIntArray mUnBindCloudIdArray;

    /**
     * Target channels on the receiving device: [0] for a one-channel device, otherwise the
     * picker's choice; paired by index with cloud ids in cloudUnbind and sent to requestBind.
     */
    private List<Integer> mCheckChannelList;
    /**
     * Source device id returned by the adapter for the checked items; passed to the unbind call.
     */
    private String mUnBindEseeId;
    /** 安鸿相关 */
    private int mStep = STEP_NONE;
    private boolean isRebindConnect = false;
    private int anHongIndex;
    /**
     * Channels found in getDeviceRemoteInfo whose device type contains "BATTERY_IPC" and whose PIR
     * status is 1; getChannelInfo and setChannelInfo walk them in list order.
     */
    private ArrayList<Integer> anHongIndexList;
    /**
     * 0-based channels from that chain whose read or set failed; cleared when the chain starts and
     * by showChannelDialog, and shown to the user 1-based.
     */
    private ArrayList<Integer> anHongFailIndex;
    /**
     * 请求服务器成功后获取到的数据
     */
    private int[] mType, mChannelStr;
    /**
     * 云移植打点信息
     */
    private CloudMigrateLogger mCloudMigrateLogger;
    /**
     * 通道重绑的时候是否有成功操作过，如果有，退出时返回主页
     */
    private boolean isHasChannelRebindSuccess;

    /**
     * 有移植可能的离线设备
     */
    private List<DeviceWrapper> mOfflineList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.person_activity_cloud_offline_rebindv2);
        ButterKnife.bind(this);

        // The logger must exist before initView runs, because initView sets the device id and
        // channel count on it.
        mCloudMigrateLogger = new CloudMigrateLogger();

        bindBack();
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops later connection events from calling setCloudUploadStatus once the
        // page is gone.
        mDeviceWrapper.getDevice().unregisterEventCallback(mDeviceReceiver);
        // Cancels the one stored request still pending, if any.
        if (mHttpTag != 0) {
            JAHttpManager.getInstance().removeCall(mHttpTag);
            mHttpTag = 0;
        }
        // Uploads the collected migration record and then clears the field; the runnable posted by
        // cloudBind checks for this null and stops.
        mCloudMigrateLogger.upload(this, 0);
        mCloudMigrateLogger = null;
    }

    @Override
    public void bindBack() {
        // The title's back arrow follows the same rule as onBackPressed: back to the main screen
        // once a migration has succeeded here, otherwise just finish.
        View backView = findViewById(com.bravora.commonutils.R.id.common_title_back_fl);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 如果有通道成功，点击左上角到主页
                if (isHasChannelRebindSuccess) {
                    backToMain(19, true);
                } else {
                    finish();
                }
            }
        });
        // In right-to-left locales the arrow is turned 180 degrees so it points the other way.
        int layoutDirection = TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault());
        if (layoutDirection == ViewCompat.LAYOUT_DIRECTION_RTL) {
            backView.setRotation(180);
        }
    }

    @Override
    public void onBackPressed() {
        // isHasChannelRebindSuccess is set only by rebindFinish, so the hardware back key reaches
        // the main screen only after at least one successful migration on this page.
        if (isHasChannelRebindSuccess) {
            backToMain(19, true);
        } else {
            super.onBackPressed();
        }
    }

    private void initView() {
        // All lists are created before any request starts, because the callbacks of
        // filterDeviceList and handleData read them.
        mCloudIdList = new ArrayList<>();
        mUnBindChannelList = new ArrayList<>();
        mUnBindCloudIdArray = new SparseIntArray();
        mCheckChannelList = new ArrayList<>();
        anHongIndexList = new ArrayList<>();
        anHongFailIndex = new ArrayList<>();
        mOfflineList = new ArrayList<>();

        // The receiving device is looked up in the device list by the uid from the intent.
        String deviceUid = getIntent().getStringExtra("uid_key");
        mDeviceWrapper = DeviceListManager.getDefault().findDevice(deviceUid);
        mDeviceWrapper.getDevice().registerEventCallback(mDeviceReceiver);
        // Candidates are devices that look offline and whose first bought channel index is 0 or
        // more, i.e. at least one channel with a bought service.
        for (DeviceWrapper device : DeviceListManager.getDefault().getList()) {
            if (device.isLookAsOffline() && device.getCloud().findFirstBoughtChannel() >= 0) {
                mOfflineList.add(device);
            }
        }

        setThemeTitle(SrcStringManager.SRC_cloud_migaration_select_service);



        mRebindBtn.setText(SrcStringManager.SRC_cloud_migration_button);

        // Counts receiving-device channels whose cloud_id is 0, i.e. channels without a service,
        // and passes the count to the adapter. Example: cloud ids [0, 5, 0, 0] give 3.
        List<CameraInfo> cameraList = mDeviceWrapper.getInfo().getCameralist();
        int discreteChannelCount = 0;
        for (int index = 0; index < cameraList.size(); index++) {
            if (cameraList.get(index).getCloud_id() == 0) {
                discreteChannelCount++;
            }
        }
        mAdapter = new CloudOfflineRebindAdapterV3(this, mData, discreteChannelCount);
        mAdapter.setOnOfflineCheckListener(this);
        mDeviceRv.setLayoutManager(new LinearLayoutManager(this));
        mDeviceRv.setAdapter(mAdapter);

        // Loads the list; mRebindBtn stays disabled until the adapter reports a check.
        updateOfflineDevice();

        mCloudMigrateLogger.setDeviceId(deviceUid);
        mCloudMigrateLogger.setChannelCount(mDeviceWrapper.getChannelCount());
    }

    /**
     * Used only when the receiving device lacks isSupport: collects every non-zero cloud id of the
     * offline devices, asks the server for their details, and keeps the ids whose kind matches
     * what the receiving device accepts.
     */
    private void filterDeviceList() {
        List<Integer> deviceCloudIdList = new ArrayList<>();
        for (DeviceWrapper deviceWrapper : mOfflineList) {
            for (CameraInfo cameraInfo : deviceWrapper.getInfo().getCameralist()) {
                if (cameraInfo.getCloud_id() > 0) {
                    deviceCloudIdList.add(cameraInfo.getCloud_id());
                }
            }
        }
        // Sent as a JSON array of numbers, e.g. cloud ids 11 and 12 become [11,12].
        String deviceArray = JAGson.getInstance().toJson(deviceCloudIdList);

        OpenAPIManager.getInstance().getCloudController().getCloudList(UserCache.getInstance().getAccessToken(), deviceArray, CloudServiceInfoList.class, new JAResultListener<Integer, CloudServiceInfoList>() {
            @Override
            public void onResultBack(Integer s, CloudServiceInfoList cloudServiceInfoList, IOException e) {
                // Status 1 and a non-empty list are both required; anything else only shows a
                // network toast, so the list stays as it was.
                if (s == 1 && null != cloudServiceInfoList && null != cloudServiceInfoList.getList() && cloudServiceInfoList.getList().size() > 0) {
                    final List<Integer> supportSuitType = new ArrayList<>();
                    final SparseArray<String> supportTitle = new SparseArray<>();
                    List<CloudServiceInfo> cloudList = cloudServiceInfoList.getList();
                    // A suit device keeps services of type_kind 1, a card device those of
                    // type_kind 2; if it is neither, the list stays empty, handleData then keeps
                    // no channel and goes back to the main screen.
                    if (mDeviceWrapper.getCloud().isSupportSuit()) {
                        // 筛选出支持当前设备的服务类型
                        for (CloudServiceInfo serviceInfo : cloudList) {
                            if (serviceInfo.getType_kind() == 1) {
                                supportSuitType.add(serviceInfo.getCloud_id());
                            }
                        }
                    } else if (mDeviceWrapper.getCloud().isSupportCard()) {
                        for (CloudServiceInfo serviceInfo : cloudList) {
                            if (serviceInfo.getType_kind() == 2) {
                                supportSuitType.add(serviceInfo.getCloud_id());
                            }
                        }
                    }
                    // Posted to the UI thread because handleData clears mData and may start
                    // navigation; supportTitle is passed empty.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            handleData(supportSuitType, supportTitle);
                        }
                    });
                } else {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(CloudOfflineRebindActivityV2.this,SrcStringManager.SRC_network_anomalies,Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }

    /**
     * @param filterList 过滤服务的idList
     * @param supportTitle 支持过滤的服务title
     */
    private void handleData(List<Integer> filterList, SparseArray<String> supportTitle) {
        // Rebuilds mData with one row per offline device that has channels with a cloud id, in
        // filterList when one is given, and not in mCloudIdList. Example: cloud ids [7, 0, 9],
        // filterList [9], empty mCloudIdList give one row holding only the channel with 9.
        mData.clear();
        // Collects each kept cloud id; used for the emptiness check and as the JSON array of the
        // name query.
        JSONArray deviceCloudIdList = new JSONArray();
        for (DeviceWrapper deviceWrapper : mOfflineList) {
            List<CloudOfflineRebindAdapterV3.ChannelInfo> channelInfoList = new ArrayList<>();
            for (CameraInfo cameraInfo : deviceWrapper.getInfo().getCameralist()) {
                if (cameraInfo.getCloud_id() > 0) {
                    //如果filterList为null则不进行过滤
                    if ((filterList == null || filterList.contains(cameraInfo.getCloud_id()))) {
                        if (mCloudIdList == null || !mCloudIdList.contains(cameraInfo.getCloud_id())) {
                            CloudOfflineRebindAdapterV3.ChannelInfo channelInfo = new CloudOfflineRebindAdapterV3.ChannelInfo();
                            channelInfo.setChannel(cameraInfo.getChannel());
                            channelInfo.setCloudId(cameraInfo.getCloud_id());
                            channelInfo.setEndTime(cameraInfo.getEndtime());
                            channelInfo.setSelect(false);
                            channelInfoList.add(channelInfo);
                            deviceCloudIdList.put(cameraInfo.getCloud_id());
                        }
                    }
                }
            }
            if (channelInfoList.size() > 0) {
                CloudOfflineRebindAdapterV3.DeviceItemInfo itemInfo = new CloudOfflineRebindAdapterV3.DeviceItemInfo();
                itemInfo.setDeviceName(deviceWrapper.getInfo().getNickname());
                itemInfo.setDeviceEseeId(deviceWrapper.getInfo().getEseeid());
                itemInfo.setChannel(channelInfoList);
                mData.add(itemInfo);
            }
        }

        // No channel left to offer, so the page leaves for the main screen at once.
        if (deviceCloudIdList.length() == 0) {
            backToMain(19, true);
            return;
        }

        // A second query that only fills in the service names shown for each channel. The rows
        // already exist without names, and the adapter is refreshed once the reply comes back.
        OpenAPIManager.getInstance().getCloudController().getCloudList(UserCache.getInstance().getAccessToken(), deviceCloudIdList.toString(), CloudServiceInfoList.class, new JAResultListener<Integer, CloudServiceInfoList>() {
            @Override
            public void onResultBack(Integer s, CloudServiceInfoList cloudServiceInfoList, IOException e) {
                if (s == 1){
                    if (null != cloudServiceInfoList && null != cloudServiceInfoList.getList() && cloudServiceInfoList.getList().size() > 0){
                        List<CloudServiceInfo> cloudList = cloudServiceInfoList.getList();
                        for (CloudServiceInfo serviceInfo : cloudList){
                            // Every channel of every row is compared with each returned service,
                            // so a cloud id that appears on several rows gets its name in all of
                            // them.
                            for (int deviceIndex=0; deviceIndex<mData.size(); deviceIndex++){
                                for (int channelIndex = 0; channelIndex<mData.get(deviceIndex).getChannel().size(); channelIndex++){
                                    if (mData.get(deviceIndex).getChannel().get(channelIndex).getCloudId() == serviceInfo.getCloud_id()){
                                        mData.get(deviceIndex).getChannel().get(channelIndex).setCloudName(serviceInfo.getCloud_name());
                                    }
                                }
                            }
                        }
                    }
                }else {
                    Log.d(TAG, "onResultBack: 获取失败");
                }
                // The refresh runs even when the query fails, so the rows still appear, only
                // without names; this is the point where the adapter learns of the cleared and
                // refilled mData.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mAdapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }

    @Override
    public void onOfflineCheck(int checkNum) {
        // Called by the adapter with the number of checked items; zero disables the button and
        // dims it to half opacity.
        Log.d(TAG, "has check num " + checkNum);
        if (checkNum == 0) {
            mRebindBtn.setEnabled(false);
            mRebindBtn.setAlpha(0.5F);
        } else {
            mRebindBtn.setEnabled(true);
            mRebindBtn.setAlpha(1F);
        }
    }

    @OnClick(R2.id.rebind_btn)
    void onClickRebind(View view) {
        // Old state from a previous click is cleared before the lists are replaced with the
        // adapter's current selection.
        mCloudIdList.clear();
        mUnBindChannelList.clear();
        mUnBindCloudIdArray.clear();
        mCheckChannelList.clear();
        mCloudIdList = mAdapter.getCheckCloudIdList();
        // Nothing checked: the type 5 dialog is shown and no request is made.
        if (mCloudIdList.size() == 0) {
            showAlertDialog(5);
            return;
        }
        // Source device id, its channels and the channel-to-cloud-id map all come from the
        // adapter's current checks.
        mUnBindEseeId = mAdapter.getEseeId();
        mUnBindChannelList = mAdapter.getChannelList();
        mUnBindCloudIdArray = mAdapter.getChannelAndCloudIdArray();
        // The channel list is sent as JSON, e.g. channels 1 and 3 become [1,3].
        String unBindChannelArray = JAGson.getInstance().toJson(mUnBindChannelList);
        // A one-channel device has only target channel 0, so unbinding starts at once; otherwise
        // the picker opens and its confirm arrives at onConfirmClick.
        if (mDeviceWrapper.getChannelCount() == 1) {
            //如果只有一个通道，直接移植
            mCheckChannelList.add(0);
            cloudUnbind(mUnBindEseeId, unBindChannelArray);
        } else {
            //多通道先选择所要移植的通道
            showChannelCheckDialog();
        }
    }

    /**
     * 选择通道之后的回调
     * @param checkList 所要移植的通道号
     */
    @Override
    public void onConfirmClick(List<Integer> checkList) {
        // The picked target channels replace any earlier choice; the unbind then runs with the
        // source channels stored by onClickRebind.
        mCheckChannelList.clear();
        mCheckChannelList.addAll(checkList);
        String unBindChannelArray = JAGson.getInstance().toJson(mUnBindChannelList);
        cloudUnbind(mUnBindEseeId, unBindChannelArray);
    }

    /**
     * @param type 0-移植失败
     *             1-移植成功
     *             2-需手动开启
     *             3-开启视频侦测
     *             5-一次只能移植一个
     */
    private void showAlertDialog(final int type) {
        // No dialog is built for a closing activity.
        if (isFinishing()) {
            return;
        }
        // The loading view from cloudUnbind or rebindFinish is closed before any result dialog.
        dismissLoading();
        // Posted so this can be called from network and device-session callbacks.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                String content = "";
                if (mAlertDialog == null) {
                    mAlertDialog = new com.bravora.commonutils.dialog.AlertDialog(CloudOfflineRebindActivityV2.this);
                }
                // If the shared dialog is already showing, this call shows nothing and the first
                // message stays.
                if (!mAlertDialog.isShowing()) {
                    mAlertDialog.show();
                    String confirm = getSourceString(SrcStringManager.SRC_confirm);
                    String cancel = getSourceString(SrcStringManager.SRC_cancel);
                    mAlertDialog.confirmBtn.setTextColor(ContextCompat.getColor(CloudOfflineRebindActivityV2.this, COL_BLUE));
                    mAlertDialog.cancelBtn.setTextColor(ContextCompat.getColor(CloudOfflineRebindActivityV2.this, COL_CANCEL));
                    // Only the confirm button is visible, so every result dialog has one action.
                    mAlertDialog.cancelBtn.setVisibility(View.GONE);
                    switch (type) {
                        case 0:
                            content = getSourceString(SrcStringManager.SRC_cloud_migration_fail_prompt);
                            break;
                        case 1:
                            content = getSourceString(SrcStringManager.SRC_cloud_tips_text_8);
                            break;
                        case 2:
                            content = getSourceString(SrcStringManager.SRC_cloud_manually_open);
                            break;
                        case 3:
                            content = getSourceString(SrcStringManager.SRC_cloud_video_on_off_prompt);
                            break;
                        case 5:
                            content = getSourceString(SrcStringManager.SRC_cloud_migarate_one_at_a_time);
                            break;
                        // An unknown type leaves the content empty.
                        default:
                            break;
                    }

                    mAlertDialog.contentTv.setText(content);
                    mAlertDialog.confirmBtn.setText(confirm);
                    mAlertDialog.cancelBtn.setText(cancel);
                    mAlertDialog.confirmBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mAlertDialog.dismiss();
                            // Types 1, 2 and 3 follow a completed bind, so confirming refreshes
                            // the device list through rebindFinish; types 0 and 5 only close the
                            // dialog.
                            switch (type) {
                                case 1:
                                case 2:
                                case 3:
                                    rebindFinish();
                                    break;
                                default:
                                    break;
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
     * @param notRebindChannelStr 未进行移植通道的字符串 1,2,3,4
     */
    private void showChannelDialog(String notRebindChannelStr){
        // The failure list is cleared here; the caller has already turned it into the text passed
        // in.
        dismissLoading();
        anHongFailIndex.clear();
        if (mAlertDialog == null) {
            mAlertDialog = new com.bravora.commonutils.dialog.AlertDialog(CloudOfflineRebindActivityV2.this);
        }
        // Same reuse rule as showAlertDialog: if the dialog is already showing, nothing new is
        // shown.
        if (null != mAlertDialog && !mAlertDialog.isShowing()) {
            mAlertDialog.show();
            mAlertDialog.setCancelable(true);
            mAlertDialog.cancelBtn.setVisibility(View.GONE);
            mAlertDialog.confirmBtn.setTextColor(ContextCompat.getColor(CloudOfflineRebindActivityV2.this, R.color.src_c1));
            // The comma list, e.g. "2,4", is put into the localized prompt.
            String content = String.format(getSourceString(SrcStringManager.SRC_cloud_deployment_off_prompt), notRebindChannelStr);
            String confirm = getSourceString(SrcStringManager.SRC_confirm);
            String cancel = getSourceString(SrcStringManager.SRC_cancel);

            mAlertDialog.contentTv.setText(content);
            mAlertDialog.confirmBtn.setText(confirm);
            mAlertDialog.cancelBtn.setText(cancel);
            // Confirming refreshes the device list in the same way as a successful result dialog.
            mAlertDialog.confirmBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAlertDialog.dismiss();
                    rebindFinish();
                }
            });
        }
    }

    /**
     * 通道选择弹窗
     */
    private void showChannelCheckDialog() {
        // Created once; this activity is its listener, so its confirm reaches onConfirmClick.
        if (mCheckChannelFragment == null) {
            mCheckChannelFragment = new CheckChannelFragmentV2();
            mCheckChannelFragment.setOnRebindClickListener(this);
        }
        List<CheckChannelFragmentV2.CheckItemInfo> checkList = new ArrayList<>();
        // One item per camera of the receiving device, all unchecked, flagged when the channel
        // already has a service.
        for (CameraInfo cameraInfo : mDeviceWrapper.getInfo().getCameralist()) {
            CheckChannelFragmentV2.CheckItemInfo itemInfo = new CheckChannelFragmentV2.CheckItemInfo();
            itemInfo.setChannel(cameraInfo.getChannel());
            itemInfo.setCheck(false);
            itemInfo.setHasCloud(cameraInfo.getCloud_id() > 0);
            String channelStr = getSourceString(SrcStringManager.SRC_channel);
            // Labels are 1-based: channel 0 shows as the channel word followed by 1.
            itemInfo.setContent(channelStr + (cameraInfo.getChannel() + 1));
            checkList.add(itemInfo);
        }
        //根据mCloudIdList.size()来确定是单服务续费还是多服务续费
        mCheckChannelFragment.setData(checkList, mCloudIdList.size());
        mCheckChannelFragment.setDeviceId(mDeviceWrapper.getInfo().getEseeid());
        // The fragment is shown with a fixed tag each time the button is used on a multi-channel
        // device.
        mCheckChannelFragment.show(getSupportFragmentManager(), "CheckChannelFragment");
    }

    /**
     *
     * @param eseeid 设备eseeid
     * @param channel 所要解绑通道列表的json
     */
    private void cloudUnbind(String eseeid, String channel) {
        // The loading view started here stays up through cloudBind and requestBind until a dialog
        // or toast closes it.
        showLoading();
        // Unbinds the given source channels of the source device; the handle is kept so onDestroy
        // can cancel it.
        mHttpTag = OpenAPIManager.getInstance().getCloudController().cloudUnBind(VRCamOpenApi.REAL_APP_BUNDLE,UserCache.getInstance().getAccessToken(), eseeid, channel, CloudBindResultInfo.class, new JAResultListener<Integer, CloudBindResultInfo>() {
            @Override
            public void onResultBack(Integer s, CloudBindResultInfo cloudBindResultInfo, IOException e) {
                mHttpTag = 0;
                if (s == 1) {
                    // When unbind_status is not 1 the failure dialog is shown.
                    if (cloudBindResultInfo.getUnbind_status() == 1) {
                        //解绑成功
                        if (cloudBindResultInfo.getUnBindSuccess() != null && cloudBindResultInfo.getUnBindSuccess().size() > 0) {
                            // Keeps only services whose start time has passed and whose end time
                            // has not; times are in seconds and are multiplied by 1000L into
                            // milliseconds. Example: start 100, end 200 is kept only while now
                            // lies between 100000 and 200000 ms.
                            List<Integer> cloudList = new ArrayList<>();
                            for (int i = 0; i < cloudBindResultInfo.getUnBindSuccess().size(); i++) {
                                //没过期的需要移植的云服务
                                if (cloudBindResultInfo.getUnBindSuccess().get(i).getStarttime() * 1000L < System.currentTimeMillis() && cloudBindResultInfo.getUnBindSuccess().get(i).getEndtime() * 1000L > System.currentTimeMillis()) {
                                    cloudList.add(cloudBindResultInfo.getUnBindSuccess().get(i).getCloud_id());
                                }
                            }
                            // mCloudIdList now holds only these services, so requestBind queries
                            // them and the next handleData leaves them out.
                            mCloudIdList.clear();
                            mCloudIdList.addAll(cloudList);
                            if (cloudList.size() > 0) {
                                //解绑之后需要调用绑定接口
                                String bindStr = "";
                                //将所有的未过期的云服务循环绑定到所要移植的通道上
                                for (int index = 0; index < mCheckChannelList.size(); index++) {
                                    if (cloudList.size() > index) {
                                        //这里拼接的是所要移植的云服务
                                        bindStr += "{\"cloud_id\":" + cloudList.get(index) + ", \"channel\":" + mCheckChannelList.get(index) + "},";
                                        //需要将每个云服务所需要移植到的通道的所有信息掏出来，进行日志打点
                                        for (int i = 0; i < mUnBindCloudIdArray.size(); i++) {
                                            int channelIndex = mUnBindCloudIdArray.keyAt(i);

                                            if (cloudList.get(index) == mUnBindCloudIdArray.get(channelIndex)) {
                                                CloudMigrateLogger.MigrateInfo info = new CloudMigrateLogger.MigrateInfo();
                                                info.setEseeid(eseeid);
                                                info.setChannel(channelIndex);
                                                mCloudMigrateLogger.addMigrateInfo(info);
                                            }
                                        }
                                    }
                                }
                                // The trailing comma is dropped and the pairs wrapped, e.g.
                                // [{"cloud_id":101, "channel":2}].
                                bindStr = bindStr.substring(0, bindStr.length() - 1);
                                bindStr = "[" + bindStr + "]";
                                // The pairs are bound to the receiving device, not to the source
                                // device.
                                cloudBind(mDeviceWrapper.getInfo().getEseeid(), bindStr);

                            } else {
                                // No service of the reply is still inside its valid period, so
                                // nothing is bound.
                                showAlertDialog(0);
                            }
                        } else {
                            showAlertDialog(0);
                        }
                    } else {
                        showAlertDialog(0);
                    }
                } else {
                    // Error code 3702 gets its own toast instead of the failure dialog; the
                    // loading view is closed here because a toast does not close it.
                    if (cloudBindResultInfo != null && cloudBindResultInfo.getError() == 3702) {
                        dismissLoading();
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(CloudOfflineRebindActivityV2.this, getSourceString(SrcStringManager.SRC_cloud_migration_cannot_promotion_package), Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else {
                        showAlertDialog(0);
                    }

                    // Only a failed request status is counted here; a status of 1 with a failed
                    // unbind shows the dialog without being logged.
                    mCloudMigrateLogger.addResultFailCount();
                    if (cloudBindResultInfo != null) {
                        mCloudMigrateLogger.setResultDesc(cloudBindResultInfo.getError_description());
                    }
                }
            }
        });
    }

    /**
     * 调用移植接口
     * @param eseeid 设备ID
     * @param content 移植的云服务与通道信息 [{"cloud_id":109873813,"channel":1}]
     */
    private void cloudBind(String eseeid, String content) {
        // Binds the paired services to the receiving device; the handle is kept for cancellation
        // in onDestroy.
        mHttpTag = OpenAPIManager.getInstance().getCloudController().cloudBind(UserCache.getInstance().getAccessToken(), eseeid, content, CloudBindResultInfo.class, new JAResultListener<Integer, CloudBindResultInfo>() {
            @Override
            public void onResultBack(final Integer s, final CloudBindResultInfo cloudBindResultInfo, IOException e) {
                mHttpTag = 0;
                // Handled on the UI thread because this path shows toasts and dialogs.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null logger means onDestroy has already run, so the remaining steps
                        // are skipped.
                        if (mCloudMigrateLogger == null) {
                            return;
                        }
                        if (s == 1) {
                            if (cloudBindResultInfo.getBind_status() == 1) {
                                //清除服务数据缓存
                                CloudHelper.clearServicesAndGoods();

                                AlertToast alertToast = new AlertToast(CloudOfflineRebindActivityV2.this);
                                alertToast.setImageResource(R.mipmap.icon_add_succeed_white);
                                alertToast.setImageText(SrcStringManager.SRC_cloud_migration_success);
                                alertToast.show();

                                // The targets are joined for the next request and each one is
                                // logged, e.g. [0, 2] becomes "0,2".
                                String checkStr = "";
                                for (Integer channel : mCheckChannelList){
                                    checkStr += channel + ",";
                                    mCloudMigrateLogger.addMigrateChannel(channel);
                                }
                                checkStr = checkStr.substring(0, checkStr.length() - 1);
                                // Asks the server to switch the newly bound channels on.
                                requestBind(mDeviceWrapper.getInfo().getEseeid(), checkStr);
                            } else {
                                // bind_status other than 1: failure dialog, and the failure is
                                // counted with its description.
                                showAlertDialog(0);
                                mCloudMigrateLogger.addResultFailCount();
                                if (cloudBindResultInfo != null) {
                                    mCloudMigrateLogger.setResultDesc(cloudBindResultInfo.getError_description());
                                }
                            }
                        } else {
                            showAlertDialog(0);
                            mCloudMigrateLogger.addResultFailCount();
                            if (cloudBindResultInfo != null) {
                                mCloudMigrateLogger.setResultDesc(cloudBindResultInfo.getError_description());
                            }
                        }
                    }
                });
            }
        });
    }

    private void requestBind(final String eseeid, String channels){
        // Calls operate with true for the receiving device and the comma list of target channels;
        // the handle is stored like the other steps.
        mHttpTag = OpenAPIManager.getInstance().getCloudController().operate(UserCache.getInstance().getAccessToken(), eseeid, channels, true, CloudResultInfoList.class, new JAResultListener<Integer, CloudResultInfoList>() {
            @Override
            public void onResultBack(Integer s, CloudResultInfoList cloudResultInfoList, IOException e) {
                mHttpTag = 0;
                if (s == 1) {
                    String cloudIdArrayStr = "";
                    Log.d(TAG, "cloud id ---> " + cloudIdArrayStr);
                    // The ids are sent as a JSON array of strings, e.g. [101, 102] becomes
                    // ["101","102"]; with no ids the string stays empty.
                    if (mCloudIdList.size() > 0) {
                        String cloudStr = "";
                        for (int i = 0; i < mCloudIdList.size(); i++) {
                            cloudStr += "\"" + mCloudIdList.get(i) + "\",";
                        }
                        cloudIdArrayStr = "[" + cloudStr.substring(0, cloudStr.length() - 1) + "]";
                    }
                    // Reads back the bound services to learn each one's channel and cloud video
                    // type.
                    OpenAPIManager.getInstance().getCloudController().getCloudList(UserCache.getInstance().getAccessToken(), cloudIdArrayStr, CloudServiceInfoList.class, new JAResultListener<Integer, CloudServiceInfoList>() {
                        @Override
                        public void onResultBack(Integer s, CloudServiceInfoList cloudServiceInfoList, IOException e) {

                            // When this check fails, the user is asked to turn upload on by
                            // hand.
                            if (s == 1 && null != cloudServiceInfoList && null != cloudServiceInfoList.getList() && cloudServiceInfoList.getList().size() > 0) {
                                // Parallel arrays sized to the reply: entry i holds the channel
                                // (getChal) and video type of reply item i, found with indexOf.
                                mChannelStr = new int[cloudServiceInfoList.getList().size()];
                                mType = new int[cloudServiceInfoList.getList().size()];
                                //记录每个服务对应的通道与云录像类型
                                    for (CloudServiceInfo cloudService : cloudServiceInfoList.getList()) {
                                        mChannelStr[cloudServiceInfoList.getList().indexOf(cloudService)] = cloudService.getChal();
                                        mType[cloudServiceInfoList.getList().indexOf(cloudService)] = cloudService.getCloud_video();
                                    }

                                //如果未连接就去连接，连接了就设置设备开关视频
                                if (mDeviceWrapper.getDevice().isConnected(0)) {
                                    setCloudUploadStatus();
                                } else {
                                    mDeviceWrapper.getDevice().connect(0);
                                }
                            } else {
                                showAlertDialog(2);
                            }
                        }
                    });
                } else {
                    Log.d(TAG, "onResultBack: JAResult-->" + s);
                    // The error code and description are only logged; the dialog shown depends on
                    // the status alone.
                    if (cloudResultInfoList != null) {
                        Log.d(TAG, "onResultBack: error-->" + cloudResultInfoList.getError() + "--des-->" + cloudResultInfoList.getError_description());
                    }

                    //返回-2时提示用户手动开启
                    if (s == -2) {
                        showAlertDialog(2);
                    } else {
                        showAlertDialog(0);
                    }
                }
            }
        });
    }

    /**
     * 刷新设备列表，没有待移植的通道就退出移植页
     */
    private void rebindFinish() {
        // Loading is shown while the device list reloads with argument 1.
        showLoading();
        DeviceListManager.getDefault().refresh(1, new ListChangedCallback() {
            @Override
            public void onRefreshCompleted(int result, boolean isFromCache) {
                dismissLoading();
                // Only result 1 leads anywhere; on any other result the loading closes and the
                // page stays as it is.
                if (result == 1) {
                    // 若仍有通道没有云服务就刷新列表，反之直接退出界面
                    List<CameraInfo> cameraList = mDeviceWrapper.getInfo().getCameralist();
                    for (CameraInfo cameraInfo : cameraList) {
                        // A channel still without a service means more can be migrated: the flag
                        // sends later back actions to the main screen, and the list is reloaded.
                        if (cameraInfo.getCloud_id() == 0) {
                            isHasChannelRebindSuccess = true;
                            updateOfflineDevice();
                            return;
                        }
                    }
                    // Every channel of the receiving device now has a service, so the page leaves
                    // for the main screen.
                    backToMain(19, true);
                }
            }
        });
    }

    private void updateOfflineDevice() {
        // The button is disabled through the handler because this runs both from initView and from
        // refresh callbacks.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mRebindBtn.setEnabled(false);
                mRebindBtn.setAlpha(0.5F);
            }
        });

        // 支持云时不过滤，否则先按服务类型过滤
        if (mDeviceWrapper.getCloud().isSupport()) {
            handleData(null, null);
        } else {
            filterDeviceList();
        }
    }

    /**
     * 跳转返回主界面
     */
    protected final void backToMain(int from, boolean isForce) {
        // Opens the main activity by its route string with "from" and "result" extras;
        // FLAG_ACTIVITY_CLEAR_TOP brings back a running main activity and closes the activities
        // above it.
        Router.build("com.bravora.modulemain.activity.MainActivity")
                .with("from", from)
                .with("result", isForce)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .go(this);

        // Receivers of "CLOUD_STATE_CHANGED" learn that cloud bindings changed.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("CLOUD_STATE_CHANGED"));

    }

    private void requestUpdateDeviceDate() {
        // Local broadcast of ACTION_UPDATE_LIST, received only inside this app process.
        Intent intent = new Intent(ACTION_UPDATE_LIST);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    private void setCloudUploadStatus(){
        // mChannelStr is filled only by requestBind's query, so connection events that arrive
        // earlier do nothing.
        if (mChannelStr == null) return;
        // Uses the device password, closes after the run, and times out after 30000 ms.
        SetOptionSession setOptionSession = mDeviceWrapper.getDevice().getOptions().newSetSession()
                .usePassword()
                .closeAfterFinish()
                .setTimeout(30000);
        // One upload switch per bound service, taking channel and video type from the same index.
        for (int i = 0; i < mChannelStr.length; i++) {
            setOptionSession.enableChannelCloudUpload(true, mChannelStr[i], mType[i]);
        }
        setOptionSession.addListener(new OptionSessionCallback() {
            @Override
            public void onSessionListener(MonitorDevice monitorDevice, int sessionType, int ret, int rspCode) {
                // sessionType 0 is the success path; any other result asks the user to switch
                // upload on by hand (type 2).
                if (sessionType == 0) {
                    // 存在类型为0的服务时，再去获取设备侦测信息
                    boolean isAllOnWithout = false;
                    // A service of video type 0 leads to the motion checks; otherwise setup ends
                    // with dialog 1. Example: mType [1, 0] goes on to getDeviceRemoteInfo.
                    for (int cam : mType) {
                        if (Integer.valueOf(cam) == 0) {
                            isAllOnWithout = true;
                            break;
                        }
                    }
                    if (isAllOnWithout) {
                        getDeviceRemoteInfo();
                    } else {
                        showAlertDialog(1);
                    }
                } else {
                    showAlertDialog(2);
                }
            }
        }).commit();
    }

    private void getDeviceRemoteInfo(){
        final Options options = mDeviceWrapper.getDevice().getOptions();
        // A one-channel device reuses options already read (isGot) and reads them only when
        // missing.
        if (mDeviceWrapper.getInfo().getChannel_count() == 1) {
            if (options.isGot()) {
                // Motion detection on gives the success dialog (1); off gives dialog 3.
                if (options.isMotionEnabled(false)) {
                    showAlertDialog(1);
                } else {
                    showAlertDialog(3);
                }
            } else {
                options.newGetSession().usePassword()
                        .closeAfterFinish()
                        .setTimeout(30000)
                        .appendDeviceInfo()
                        .appendModeSetting()
                        .appendSystemOperation(false)
                        .appendAlarmSetting()
                        .addListener(new OptionSessionCallback() {
                            @Override
                            public void onSessionListener(MonitorDevice monitorDevice, int sessionType, int ret, int rspCode) {
                                // Results that arrive after the page has begun closing are
                                // dropped.
                                if (isFinishing()) {
                                    return;
                                }
                                if (sessionType == 0) {
                                    if (monitorDevice.getOptions().isMotionEnabled(false)) {
                                        showAlertDialog(1);
                                    } else {
                                        showAlertDialog(3);
                                    }
                                } else if (sessionType == 4){
                                    showAlertDialog(1);
                                }
                            }
                        })
                        .commit();
            }
        } else {
            // Multi-channel devices also read channel info and status, which supply the device
            // type and PIR status per channel.
            options.newGetSession()
                    .usePassword()
                    .closeAfterFinish()
                    .setTimeout(30000)
                    .appendDeviceInfo()
                    .appendModeSetting()
                    .appendSystemOperation(false)
                    .appendAlarmSetting()
                    .appendChannelInfo()
                    .appendChannelStatus()
                    .addListener(new OptionSessionCallback() {
                        @Override
                        public void onSessionListener(MonitorDevice monitorDevice, int sessionType, int ret, int rspCode) {
                            if (isFinishing()) {
                                return;
                            }
                            if (sessionType == 0) {
                                anHongIndexList.clear();
                                anHongFailIndex.clear();
                                Options options1 = monitorDevice.getOptions();
                                // Only the channels just bound are checked, taken from
                                // mChannelStr.
                                for (int channel : mChannelStr) {
                                    String devType = options1.getChannelDevType(channel);
                                    Integer pirStatus = options1.getChannelPIRStatus(channel);
                                    // Missing values count as an empty type and PIR status 0, so
                                    // such channels are skipped.
                                    if (devType == null) {
                                        devType = "";
                                    }
                                    if (pirStatus == null) {
                                        pirStatus = 0;
                                    }
                                    if (devType.contains("BATTERY_IPC") && pirStatus == 1) {
                                        anHongIndexList.add(channel);
                                    }
                                }

                                // Channels found: the chain starts with the first one and moves on
                                // from each result callback; none found ends with dialog 1.
                                if (anHongIndexList.size() > 0) {
                                    mStep = STEP_ANHONG;
                                    getChannelInfo(anHongIndexList.get(0));
                                } else {
                                    showAlertDialog(1);
                                }
                            } else if (sessionType == 4){
                                showAlertDialog(1);
                            }
                        }
                    })
                    .commit();
        }
    }

    /**
     * 获取通道信息
     * @param index 安虹通道号
     */
    private void getChannelInfo(final int index) {
        // Reads the channel manager data of one channel; success moves on to setting its PIR, and
        // failure records the channel and moves to the next.
        mDeviceWrapper.getDevice().getOptions()
                .newGetSession()
                .usePassword()
                .closeAfterFinish()
                .appendDeviceInfo()
                .appendModeSetting()
                .appendAlarmSetting()
                .appendChannelInfo()
                .appendChannelStatus()
                .appendChannelManager(index)
                .addListener(new OptionSessionCallback() {
                    @Override
                    public void onSessionListener(MonitorDevice monitorDevice, int sessionType, int ret, int rspCode) {
                        if (sessionType == 0) {
                            setChannelInfo(index);
                        } else {
                            onChannelFailed(index);
                        }
                    }
                })
                .commit();
    }

    /**
     * 设置通道信息 主要是PIR
     * @param index 通道
     */
    private void setChannelInfo(final int index){
        // Turns PIR on for this channel; its result decides whether the chain goes on or ends.
        mDeviceWrapper.getDevice().getOptions().newSetSession()
                .usePassword()
                .closeAfterFinish()
                .enableChannelSetting(index)
                .enablePIR(true)
                .addListener(new OptionSessionCallback() {
                    @Override
                    public void onSessionListener(MonitorDevice monitorDevice, int sessionType, int ret, int rspCode) {
                        if (sessionType == 0){
                            // indexOf gives this channel's place in the list; the last place ends
                            // the chain. Example: list [1, 3] ends after channel 3.
                            if (anHongIndexList.indexOf(index) == anHongIndexList.size() - 1) {
                                if (anHongFailIndex.size() == 0) {
                                    showAlertDialog(1);
                                } else {
                                    // Failed channels are shown 1-based, e.g. [1] becomes "2".
                                    String failStr = "";
                                    for (int channel : anHongFailIndex) {
                                        failStr += (channel + 1) + ",";
                                    }
                                    failStr = failStr.substring(0, failStr.length() - 1);
                                    showChannelDialog(failStr);
                                }
                                mStep = STEP_NONE;
                            } else {
                                // Continues with the channel after this one in anHongIndexList.
                                getChannelInfo(anHongIndexList.get(anHongIndexList.indexOf(index) + 1));
                            }
                        } else {
                            onChannelFailed(index);
                        }
                    }
                })
                .commit();
    }

    /**
     * A failed read or set of one channel: it is recorded, and the chain moves on to the next
     * channel. After the last one the failed channels are shown, this one included.
     */
    private void onChannelFailed(int index) {
        // Example: with list [0, 3], a failure on channel 3 after one on channel 0 shows "1,4".
        anHongFailIndex.add(index);
        if (anHongIndexList.indexOf(index) == anHongIndexList.size() - 1) {
            String failStr = "";
            for (int channel : anHongFailIndex) {
                failStr += (channel + 1) + ",";
            }
            failStr = failStr.substring(0, failStr.length() - 1);
            mStep = STEP_NONE;
            showChannelDialog(failStr);
        } else {
            getChannelInfo(anHongIndexList.get(anHongIndexList.indexOf(index) + 1));
        }
    }

    /** 设备连接状态的监听 */
    private final DeviceEventCallback mDeviceReceiver = new DeviceEventCallback() {
        @Override
        public void onConnectChanged(MonitorDevice target, int status, int err) {
            // Only status 6 is acted on; it runs setCloudUploadStatus, which does nothing until
            // mChannelStr is set.
            switch (status) {
                case 6:
                    setCloudUploadStatus();
                    break;
                default:
                    break;
            }

        }

        @Override
        public int onRegisterParamGet() {
            // Returns a fixed 1 to the device dispatcher when the callback is registered.
            return 1;
        }

    };
}

/*
 * Lets the user attach unbound cloud services that have already started to channels of one device,
 * then turns on cloud upload for those channels on the device itself. The services are shown in a
 * CloudRebindAdapterV2. Pressing the button binds straight to channel 0 on a single-channel
 * device, or first asks for channels through CheckChannelFragmentV2. A successful bind leads to an
 * operate request, then a device option session that enables upload per channel, and, for services
 * with cloud_video 0, a check of motion or PIR settings. Every path ends in a result dialog whose
 * confirm button refreshes the device list and either offers the remaining services again or
 * returns to the main screen. Progress and failures are recorded in a CloudMigrateLogger, which is
 * uploaded when the activity is destroyed.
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
import android.util.Log;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.bradelor.moduleperson.R;
import com.bradelor.moduleperson.R2;
import com.bradelor.moduleperson.adapter.CloudRebindAdapterV2;
import com.bradelor.moduleperson.base.BaseActivity;
import com.bradelor.moduleperson.log.CloudMigrateLogger;
import com.bradelor.moduleperson.widget.CheckChannelFragmentV2;
import com.dalvafen.bussiness.device.base.MonitorDevice;
import com.dalvafen.bussiness.device.dispatcher.DeviceEventCallback;
import com.dalvafen.bussiness.device.option.OptionSessionCallback;
import com.dalvafen.bussiness.device.option.Options;
import com.dalvafen.bussiness.device.option.SetOptionSession;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.JAHttpManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.cloud.CloudBindResultInfo;
import com.dalvafen.http.pojo.cloud.CloudResultInfo;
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
import com.bravora.commonutils.weight.JARecyclerView;
import com.bravora.modulesrc.SrcStringManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Registered with the router under its own class name. The adapter reports the checked count
 * through OnCheckedListener, and the channel picker reports the confirmed channels through
 * OnRebindClickListener.
 */
@Route("com.bradelor.moduleperson.activity.cloud.CloudRebindActivityV2")
public class CloudRebindActivityV2 extends BaseActivity implements CloudRebindAdapterV2.OnCheckedListener, CheckChannelFragmentV2.OnRebindClickListener {

    private static final String TAG = "CloudRebindActivity";

    /**
     * Values for mStep; STEP_ANHONG is set while getChannelInfo and setChannelInfo run their
     * per-channel PIR chain, and STEP_NONE is restored when that chain ends or fails.
     */
    private static final int STEP_NONE      = 0;
    private static final int STEP_ANHONG    = 2;

    /**
     * Colour resources for the dialog buttons, resolved with ContextCompat each time a dialog is
     * filled in.
     */
    private static final int COL_BLUE   = R.color.src_c1;
    private static final int COL_CANCEL = R.color.common_utils_black_20_transparent;

    /**
     * Action of the local broadcast sent by requestUpdateDeviceDate.
     */
    public static final String ACTION_UPDATE_LIST = "action_update_list";

    @BindView(R2.id.src_rv)
    JARecyclerView mRecyclerView;
    @BindView(R2.id.btn_rebind)
    Button mRebindBtn;

    /**
     * Candidate services for binding. It starts as the device's idle services and is later cleared
     * and refilled in place by getServiceInfo. requestBind also reads it to find the cloud_video
     * of each selected service.
     */
    List<CloudServiceInfo> mCloudServiceInfoList;
    /**
     * One adapter row per service, rebuilt from mCloudServiceInfoList by handleItemInfoList.
     */
    private List<CloudRebindAdapterV2.ItemInfo> mItemInfoList;
    private DeviceWrapper mDeviceWrapper;
    private CloudRebindAdapterV2 mAdapter;
    private AlertDialog mAlertDialog;
    /**
     * Created on first use and reused; its rows are replaced each time the picker opens.
     */
    private CheckChannelFragmentV2 mCheckChannelFragment;
    /**
     * anHongIndexList holds the channel numbers whose PIR is to be switched on, in processing
     * order, and anHongFailIndex collects those whose set session failed.
     */
    private ArrayList<Integer> anHongIndexList;
    private ArrayList<Integer> anHongFailIndex;
    /**
     * Built on the first onResume, registered again on every resume and unregistered in onPause,
     * so events only arrive while the activity is in front.
     */
    private DeviceEventCallback mDeviceReceiver;

    /**
     * Channel currently handled by setChannelInfo, used with indexOf to find its position in
     * anHongIndexList.
     */
    private int anHongIndex;
    private int mStep = STEP_NONE;
    /**
     * Tag of the HTTP request in flight, or 0 when there is none; each result callback resets it,
     * and onDestroy cancels a pending one.
     */
    private long mHttpTag = 0;

    /**
     * mCloudIdList holds the checked cloud ids and mChannelList the channels they are bound to,
     * paired by position.
     */
    private List<Integer> mCloudIdList;
    private List<Integer> mChannelList;
    /**
     * mChannelStr holds the channels returned by the operate request in response order, and is
     * null outside a pending upload so connection events are ignored. mType holds the cloud_video
     * of each selected service, by position in mCloudIdList.
     */
    private int[] mChannelStr;
    private int[] mType;

    /**
     * Created together with the activity on the main thread, so runnables posted to it run there.
     */
    private Handler mHandler = new Handler();
    private boolean isRebindConnect = false;
    /**
     * True when some device in the whole list looks offline yet has a bought channel; decides
     * where getServiceInfo sends the user when nothing is left to bind.
     */
    private boolean mContainOfflineDevice = false;
    /**
     * Set once a bind has completed and channels without a service remain, so back navigation
     * rebuilds the main screen instead of just finishing.
     */
    private boolean isHasChannelRebindSuccess;

    private CloudMigrateLogger mCloudMigrateLogger;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.person_activity_cloud_rebindv2);
        ButterKnife.bind(this);
        // The logger must exist before initData, which records the device id and channel count on
        // it.
        mCloudMigrateLogger = new CloudMigrateLogger();
        bindBack();
        initView();
        initData();
        // Needs the adapter and mDeviceWrapper prepared by initData, so it runs last.
        handleItemInfoList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (null == mDeviceReceiver) {
            //设备状态监听
            mDeviceReceiver = new DeviceEventCallback() {
                @Override
                public void onConnectChanged(MonitorDevice device, int state, int channel) {
                    // Only the success, failure and wrong-password states lead to action; the
                    // others are only logged.
                    switch (state) {
                        case 0:
                        case 1:
                            Log.i(TAG, "onReceive: ---------连接中");
                            break;
                        case 8:
                            Log.i(TAG, "onReceive: ------连接断开");
                        case 11:
                            Log.i(TAG, "onReceive: --------连接超时");
                        // Disconnect (8), timeout (11) and failure (2) all end in this branch.
                        case 2:
                            Log.i(TAG, "onReceive: -----连接失败");
                            //关闭加载框 提示失败 不需要刷新列表
                            if (mChannelStr == null){
                                return;
                            }
                            showAlertDialog(2);
                            break;
                        case 6:
                            Log.i(TAG, "onReceive: --------连接成功");
                            // Reached after requestBind asked a disconnected device to connect;
                            // setCloudUploadStatus itself returns when no migration is pending.
                            setCloudUploadStatus();
                            break;
                        case 10:
                            Log.i(TAG, "onReceive: -----用户名或密码错误");
                            showAlertDialog(2);
                            break;
                        case 9:
                        case 12:
                            Log.i(TAG, "onReceive: ---------------连接断开");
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
        }
        // mDeviceWrapper is set in onCreate, which always runs before the first onResume.
        mDeviceWrapper.getDevice().registerEventCallback(mDeviceReceiver);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null != mDeviceReceiver) {
            mDeviceWrapper.getDevice().unregisterEventCallback(mDeviceReceiver);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the request still in flight, if any, through its tag.
        if (mHttpTag != 0) {
            JAHttpManager.getInstance().removeCall(mHttpTag);
            mHttpTag = 0;
        }
        // 上传日志
        mCloudMigrateLogger.upload(this, 0);
        mCloudMigrateLogger = null;
    }

    @Override
    public void bindBack() {
        View viewById = findViewById(com.bravora.commonutils.R.id.common_title_back_fl);
        viewById.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After at least one successful rebind the main activity is reopened and
                // CLOUD_STATE_CHANGED is broadcast through backToMain; otherwise the activity just
                // closes.
                if (isHasChannelRebindSuccess) {
                    backToMain(19, true);
                } else {
                    finish();
                }
            }
        });
        // Mirrors the back arrow for right-to-left locales.
        if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == ViewCompat.LAYOUT_DIRECTION_RTL) {
            viewById.setRotation(180);
        }
    }

    @Override
    public void onBackPressed() {
        // Same rule as the title back button.
        if (isHasChannelRebindSuccess) {
            backToMain(19, true);
        } else {
            super.onBackPressed();
        }
    }

    private void initView(){
        setThemeTitle(SrcStringManager.SRC_cloud_migaration_select_service);
        mRebindBtn.setText(SrcStringManager.SRC_cloud_migration_button);
        // Disabled until onCheckClick reports at least one checked service; half alpha shows it as
        // inactive.
        mRebindBtn.setEnabled(false);
        mRebindBtn.setAlpha(0.5f);
    }

    private void initData(){
        mItemInfoList = new ArrayList<>();
        mCloudIdList = new ArrayList<>();
        mChannelList = new ArrayList<>();
        anHongIndexList = new ArrayList<>();
        anHongFailIndex = new ArrayList<>();
        mAdapter = new CloudRebindAdapterV2(this);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter.setOnCheckedListener(this);

        // The device id comes from the "uid_key" extra, and the wrapper found for it is used
        // directly throughout, so the caller must pass the id of a device known to
        // DeviceListManager.
        String uidKey = this.getIntent().getExtras().getString("uid_key");
        mDeviceWrapper = DeviceListManager.getDefault().findDevice(uidKey);
        mCloudServiceInfoList = mDeviceWrapper.getCloud().getIdleServices();
        // Scans every device, not only this one, for one that looks offline and still has a bought
        // channel (findFirstBoughtChannel returns 0 or more).
        for(DeviceWrapper info : DeviceListManager.getDefault().getList()){
            if (info.isLookAsOffline() && info.getCloud().findFirstBoughtChannel() >= 0){
                mContainOfflineDevice = true;
            }
        }
        mCloudMigrateLogger.setDeviceId(uidKey);
        mCloudMigrateLogger.setChannelCount(mDeviceWrapper.getChannelCount());
    }

    /**
     * 获取新设备(未过期)服务信息,包含两种(按包年和按张数购买的服务)
     */
    private void getServiceInfo(){
        // Loading is shown through runOnUiThread so it works whichever thread calls this; one
        // caller is the refresh callback in rebindFinish.
        runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showLoading();
                }
            });
        // Cleared in place before the request, so the list stays empty if the request fails.
        mCloudServiceInfoList.clear();
        mHttpTag = OpenAPIManager.getInstance().getCloudController().getCloudList(UserCache.getInstance().getAccessToken(),
                "", CloudServiceInfoList.class, new JAResultListener<Integer, CloudServiceInfoList>() {
                    @Override
                    public void onResultBack(Integer resultCode, CloudServiceInfoList data, IOException e) {
                        mHttpTag = 0;
                        dismissLoading();
                        // Only a result code of 1 with a non-empty list is used; any other answer
                        // sends the user back to the main screen.
                        if (resultCode == 1 && data.getCount() > 0){
                            //获取所有未绑定的未过期的服务
                            for (int i = 0; i < data.getList().size(); i++){
                                // A service qualifies when its start time (in seconds, hence the
                                // factor 1000) is not in the future, it is unbound (state 0 and no
                                // device id), and its kind matches the device: kind 1 needs
                                // isSupportSuit and kind 2 needs isSupportCard. For example, a
                                // start of 1700 s passes once the clock reads 1,700,000 ms or
                                // more.
                                if (data.getList().get(i).getCloud_starttime() * 1000L <= System.currentTimeMillis()
                                        && data.getList().get(i).getBind_status().getState() == 0
                                        && data.getList().get(i).getBind_status().getEseeid() == null
                                        && ((mDeviceWrapper.getCloud().isSupportSuit() && data.getList().get(i).getType_kind() == 1)
                                        || (mDeviceWrapper.getCloud().isSupportCard() && data.getList().get(i).getType_kind() == 2))){
                                    //多路设备只保留cloud_video为0的套餐
                                    if (mDeviceWrapper.getChannelCount() == 1){
                                        mCloudServiceInfoList.add(data.getList().get(i));
                                    } else if (data.getList().get(i).getCloud_video() == 0){
                                        mCloudServiceInfoList.add(data.getList().get(i));
                                    }
                                }
                            }
                            if (!mCloudServiceInfoList.isEmpty()){
                                // The rows are rebuilt through mHandler so the adapter is updated
                                // on the main thread.
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        handleItemInfoList();
                                    }
                                });
                            } else {
                                // With nothing left to bind here, the user goes to the offline
                                // rebind screen if another device has an offline bought channel,
                                // and to the main screen otherwise.
                                if (mContainOfflineDevice){
                                    Router.build("com.bradelor.moduleperson.activity.cloud.CloudOfflineRebindActivityV2").with("uid_key", mDeviceWrapper.getInfo().getEseeid()).go(CloudRebindActivityV2.this);
                                } else {
                                    backToMain(19, true);
                                }
                            }
                        } else {
                            backToMain(19, true);
                        }
                    }
                });
    }

    /**
     * 将本地保存的所有未绑定的服务放进一级列表数据中
     */
    private void handleItemInfoList(){
        // Each service becomes one unchecked row whose service list holds just that service.
        mItemInfoList.clear();
        if (mCloudServiceInfoList.size() > 0) {
            for (int i = 0; i < mCloudServiceInfoList.size(); i++) {
                CloudRebindAdapterV2.ItemInfo itemInfo = new CloudRebindAdapterV2.ItemInfo();
                CloudServiceInfo info = mCloudServiceInfoList.get(i);
                itemInfo.setOrder_id(info.getOrder_id());
                itemInfo.setCheck(false);
                itemInfo.setCloud_name(info.getCloud_name());
                itemInfo.setStarttime(info.getCloud_starttime());
                itemInfo.setEndtime(info.getCloud_endtime());
                itemInfo.getServiceInfoList().add(info);
                mItemInfoList.add(itemInfo);
            }
        }
        // Counts the channels with cloud_id 0, meaning no service, and hands the count to the
        // adapter with the rows; cameras with cloud ids 0, 12 and 0 give 2.
        int channel_count = 0;
        List<CameraInfo> cameralist = mDeviceWrapper.getInfo().getCameralist();
        for (int i = 0; i < cameralist.size(); i++) {
            if (cameralist.get(i).getCloud_id() == 0){
                channel_count ++;
            }
        }
        mAdapter.setData(mItemInfoList, channel_count);
        // Every row is unchecked after the rebuild, so the button and title return to their empty
        // state.
        mRebindBtn.setEnabled(false);
        mRebindBtn.setAlpha(0.5f);
        setThemeTitle(SrcStringManager.SRC_cloud_migaration_select_service);
    }

    /**
     * 服务绑定结果提示弹框
     */
    private void showAlertDialog(final int type){
        // Nothing is shown once the activity is finishing.
        if (this.isFinishing()){
            return;
        }
        dismissLoading();
        // Posted to mHandler because callers include HTTP and device-session callbacks.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (null == mAlertDialog){
                    mAlertDialog = new AlertDialog(CloudRebindActivityV2.this);
                }

                // A request arriving while the dialog is already showing is dropped, so the first
                // result shown stays on screen.
                if (!mAlertDialog.isShowing()){
                    mAlertDialog.show();
                    String tips = "";
                    String confirmText = getSourceString(SrcStringManager.SRC_confirm);
                    String cancelText = getSourceString(SrcStringManager.SRC_cancel);
                    mAlertDialog.confirmBtn.setTextColor(ContextCompat.getColor(CloudRebindActivityV2.this, COL_BLUE));
                    mAlertDialog.cancelBtn.setTextColor(ContextCompat.getColor(CloudRebindActivityV2.this, COL_CANCEL));
                    mAlertDialog.cancelBtn.setVisibility(View.GONE);
                    // type selects the message: 0 the migration-failure text, 1 tips text 8, 2 the
                    // manual-open text, 3 the video on/off prompt; the cancel button stays hidden
                    // in every case.
                    switch (type){
                        case 0:
                            tips = getSourceString(SrcStringManager.SRC_cloud_migration_fail_prompt);
                            break;
                        case 1:
                            tips = getSourceString(SrcStringManager.SRC_cloud_tips_text_8);
                            break;
                        case 2:
                            tips = getSourceString(SrcStringManager.SRC_cloud_manually_open);
                            break;
                        case 3:
                            tips = getSourceString(SrcStringManager.SRC_cloud_video_on_off_prompt);
                            break;
                        default:
                            break;
                    }
                    mAlertDialog.contentTv.setText(tips);
                    mAlertDialog.confirmBtn.setText(confirmText);
                    mAlertDialog.cancelBtn.setText(cancelText);
                    mAlertDialog.confirmBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mAlertDialog.dismiss();
                            // Type 0 only closes the dialog so the user can try again from the
                            // list; types 1 to 3 run rebindFinish to refresh and move on.
                            switch (type){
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
     * totalChannel is a comma-separated list of one-based channel numbers inserted into the
     * deployment prompt; confirm runs rebindFinish.
     */
    private void showChannelDialog(String totalChannel){
        dismissLoading();
        // The failure list is cleared here, after the caller has already turned it into
        // totalChannel.
        anHongFailIndex.clear();
        if (null == mAlertDialog) {
            mAlertDialog = new AlertDialog(this);
        }
        if (null != mAlertDialog && !mAlertDialog.isShowing()) {
            mAlertDialog.show();
            mAlertDialog.setCancelable(true);
            mAlertDialog.cancelBtn.setVisibility(View.GONE);
            mAlertDialog.confirmBtn.setTextColor(ContextCompat.getColor(this, COL_BLUE));
            String tips = String.format(getSourceString(SrcStringManager.SRC_cloud_deployment_off_prompt), totalChannel);
            String confirmText = getSourceString(SrcStringManager.SRC_confirm);
            String cancelText = getSourceString(SrcStringManager.SRC_cancel);
            mAlertDialog.contentTv.setText(tips);
            mAlertDialog.confirmBtn.setText(confirmText);
            mAlertDialog.cancelBtn.setText(cancelText);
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
     * 弹出选择通道框
     */
    private void showChannelCheckDialog(){
        if (mCheckChannelFragment == null){
            mCheckChannelFragment = new CheckChannelFragmentV2();
            mCheckChannelFragment.setOnRebindClickListener(this);
        }
        List<CheckChannelFragmentV2.CheckItemInfo> itemInfoList = new ArrayList<>();
        // One row per camera, labelled with a one-based number (channel 0 shows as 1) and flagged
        // when the channel already has a service.
        for (CameraInfo info : mDeviceWrapper.getInfo().getCameralist()){
            CheckChannelFragmentV2.CheckItemInfo contentInfo = new CheckChannelFragmentV2.CheckItemInfo();
            contentInfo.setChannel(info.getChannel());
            contentInfo.setCheck(false);
            contentInfo.setHasCloud(info.getCloud_id() > 0 );
            contentInfo.setContent(getSourceString(SrcStringManager.SRC_channel) + (info.getChannel()+1));
            itemInfoList.add(contentInfo);
        }
        // The picker also gets the number of selected services, which onConfirmClick pairs
        // one-to-one with the channels it returns.
        mCheckChannelFragment.setData(itemInfoList, mCloudIdList.size());
        mCheckChannelFragment.setDeviceId(mDeviceWrapper.getInfo().getEseeid());
        mCheckChannelFragment.show(getSupportFragmentManager(),"CheckChannelFragment");
    }

    /**
     * 确认选中的通道后，需要绑定
     */
    @Override
    public void onConfirmClick(List<Integer> channels) {
        mChannelList.clear();
        mChannelList.addAll(channels);
        String bindJson = "";
        // The i-th channel is paired with the i-th checked cloud id, so there must be no more
        // channels than ids. Ids [5, 7] with channels [0, 2] give [{"cloud_id":5,
        // "channel":0},{"cloud_id":7, "channel":2}].
        for (int i = 0; i < channels.size(); i++){
            bindJson += "{\"cloud_id\":" + mCloudIdList.get(i)
                    + ", \"channel\":" + channels.get(i) + "},";
        }
        // Cuts the trailing comma and wraps the entries in brackets; at least one channel is
        // expected here.
        bindJson = "[" + bindJson.substring(0, bindJson.length()-1) + "]";
        cloudBind(mDeviceWrapper.getInfo().getEseeid(), bindJson);
    }

    @Override
    public void onCheckClick(int count) {
        // count is the number of checked rows reported by the adapter; while it is above zero the
        // title shows it and the button is active.
        if (count == 0){
            mRebindBtn.setEnabled(false);
            mRebindBtn.setAlpha(0.5f);
            setThemeTitle(SrcStringManager.SRC_cloud_migaration_select_service);
        } else if (count > 0) {
            setThemeTitle(String.format(getSourceString(SrcStringManager.SRC_chosen_number), count));
            mRebindBtn.setEnabled(true);
            mRebindBtn.setAlpha(1.0f);
        }
    }

    @SuppressWarnings({"WrongConstant", "ResultOfMethodCallIgnored"})
    @OnClick({R2.id.btn_rebind})
    void onClickRebind(View view){
        // The previous lists are emptied, then mCloudIdList is replaced by the adapter's current
        // checked ids.
        mCloudIdList.clear();
        mChannelList.clear();
        mCloudIdList = mAdapter.getCheckedCloudId();

        Log.d(TAG, "cloud id list size : "+ mCloudIdList.size());

        String bindJson;
        // On a single-channel device the first checked id goes to channel 0 with no picker;
        // otherwise binding waits for onConfirmClick.
        if (mDeviceWrapper.getChannelCount() == 1) {
            bindJson = "[{\"cloud_id\":" + mCloudIdList.get(0) + ", \"channel\":0}]";
            mChannelList.add(0);
            cloudBind(mDeviceWrapper.getInfo().getEseeid(), bindJson);
        } else {
            showChannelCheckDialog();
        }
    }

    /**
     * 云服务API服务绑定
     * @param uid 设备ID
     * @param bindJson 云服务与通道的绑定关系
     */
    private void cloudBind(final String uid, final String bindJson) {
        // The loading dialog stays up through requestBind until a result dialog dismisses it.
        showLoading();
        mHttpTag = OpenAPIManager.getInstance().getCloudController().cloudBind(UserCache.getInstance().getAccessToken(), uid, bindJson, CloudBindResultInfo.class,
                new JAResultListener<Integer, CloudBindResultInfo>() {
                    @Override
                    public void onResultBack(Integer resultCode, CloudBindResultInfo cloudBindResultInfo, IOException e) {
                        mHttpTag = 0;
                        // The result is handled on the main thread through mHandler, since it
                        // shows a toast or a dialog.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Only a non-null result with bind_status 1 counts as success.
                                if (cloudBindResultInfo != null && cloudBindResultInfo.getBind_status() == 1) {
                                    // 移除云服订阅信息缓存
                                    CloudHelper.clearServicesAndGoods();

                                    AlertToast alertToast = new AlertToast(CloudRebindActivityV2.this);
                                    alertToast.setImageResource(R.mipmap.icon_add_succeed_white);
                                    alertToast.setImageText(SrcStringManager.SRC_cloud_migration_success);
                                    alertToast.show();

                                    // The bound channels are serialised as a JSON array, for
                                    // example [0,2], and sent on to the operate request.
                                    final String channels = JAGson.getInstance().toJson(mChannelList);
                                    for (int i = 0; i < mChannelList.size(); i++) {
                                        mCloudMigrateLogger.addMigrateChannel(mChannelList.get(i));
                                    }
                                    // Second step: open the service on the newly bound channels of
                                    // this device.
                                    requestBind(mDeviceWrapper.getInfo().getEseeid(), channels);
                                } else {
                                    // Failure shows dialog type 0 and records one failed result,
                                    // plus the server's description when a result arrived.
                                    showAlertDialog(0);
                                    mCloudMigrateLogger.addResultFailCount();
                                    if (cloudBindResultInfo != null){
                                        mCloudMigrateLogger.setResultDesc(cloudBindResultInfo.getError_description());
                                    }
                                }
                            }
                        });
                    }
                });
    }

    /**
     * 为绑定的通道开通云服务
     * @param uid 设备ID
     * @param data  绑定的通道列表
     */
    private void requestBind(String uid, String data) {
        showLoading();
        mHttpTag =  OpenAPIManager.getInstance().getCloudController().operate(UserCache.getInstance().getAccessToken(),
                uid, data, true, CloudResultInfoList.class, new JAResultListener<Integer, CloudResultInfoList>() {
                    @Override
                    public void onResultBack(Integer resultCode, CloudResultInfoList data, IOException e) {
                        mHttpTag = 0;
                        if (resultCode == 1 && null != data) {
                            // mChannelStr is filled from the response, one entry per returned
                            // channel in response order.
                            mChannelStr = new int[data.getList().size()];
                            for (CloudResultInfo info : data.getList()) {
                                mChannelStr[data.getList().indexOf(info)] = info.getChannel();
                            }
                            // mType[i] takes the cloud_video of the service whose cloud_id equals
                            // the i-th selected id; an id with no match keeps Java's default 0 and
                            // later counts as a zero type.
                            mType = new int[mCloudIdList.size()];
                            for (int i = 0; i < mCloudIdList.size(); i++) {
                                for (int j = 0; j < mCloudServiceInfoList.size(); j++) {
                                    if (mCloudIdList.get(i) == mCloudServiceInfoList.get(j).getCloud_id()) {
                                        mType[i] = mCloudServiceInfoList.get(j).getCloud_video();
                                    }
                                }
                            }
                            // Upload settings are written over the connection on channel 0; when
                            // not connected, connect first and let state 6 in onConnectChanged
                            // call setCloudUploadStatus.
                            if (mDeviceWrapper.getDevice().isConnected(0)) {
                                setCloudUploadStatus();
                            } else {
                                mDeviceWrapper.getDevice().connect(0);
                            }
                        } else {
                            Log.d(TAG, "onResultBack: JAResult-->" + resultCode);
                            if (null != data) {
                                Log.d(TAG, "onResultBack: error-->" + data.getError() + "--des-->" + data.getError_description());
                            }
                            // Any other answer asks the user to open the service manually (type
                            // 2).
                            showAlertDialog(2);
                        }
                    }
                });
    }

    /**
     * 重新绑定后刷新页面
     */
    private void rebindFinish(){
        // Clearing mChannelStr first stops later connection events from starting uploads or
        // dialogs for this finished migration.
        mChannelStr = null;
        showLoading();
        // The callback acts only when the completed refresh is for list type 1.
        DeviceListManager.getDefault().refresh(1,
                new ListChangedCallback() {
                    @Override
                    public void onRefreshCompleted(int listType, boolean succeed) {
                        dismissLoading();
                        if (listType == 1) {
                            // The first camera still without a service sets
                            // isHasChannelRebindSuccess and reloads the bindable services; if
                            // every camera has one, the user returns to the main screen.
                            for (CameraInfo info : mDeviceWrapper.getInfo().getCameralist()){
                                if (info.getCloud_id() == 0){
                                    //当前设备还有未绑定云服务的通道，继续获取可绑定的服务
                                    isHasChannelRebindSuccess = true;
                                    getServiceInfo();
                                    return;
                                }
                            }
                            backToMain(19, true);
                        }
                    }
                });
    }

    /**
     * Reopens the main activity with FLAG_ACTIVITY_CLEAR_TOP, passing tab as "from" and open as
     * "result", then broadcasts CLOUD_STATE_CHANGED within the app.
     */
    protected final void backToMain(int tab, boolean open) {
        Router.build("com.bravora.modulemain.activity.MainActivity").with("from", tab).with("result", open).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).go(this);
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("CLOUD_STATE_CHANGED"));
    }

    /**
     * 发送设备更新列表
     */
    private void requestUpdateDeviceDate() {
        // Sent through LocalBroadcastManager, so only receivers registered in this app's process
        // get it.
        Intent intent = new Intent(ACTION_UPDATE_LIST);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    private void setCloudUploadStatus(){
        // Does nothing unless a successful operate request left channels pending, so connection
        // events after rebindFinish are ignored.
        if (mChannelStr== null) return;
        // One password-protected set session with a 30-second timeout carries every channel and is
        // closed when it finishes.
        SetOptionSession set = mDeviceWrapper.getDevice().getOptions().newSetSession().usePassword().closeAfterFinish().setTimeout(30000);
        for (int i = 0; i < mChannelStr.length; i++){
            // Channel and type are paired by position, mChannelStr[i] with mType[i].
            set.enableChannelCloudUpload(true, mChannelStr[i], mType[i]);
        }
        set.addListener(new OptionSessionCallback() {
            @Override
            public void onSessionListener(MonitorDevice device, int state, int network, int sessionID) {
                if (CloudRebindActivityV2.this.isFinishing()) {
                    return ;
                }
                // Any non-zero state means the device rejected or missed the settings, so the user
                // is asked to open the service manually.
                if (state != 0) {
                    showAlertDialog(2);
                    return ;
                }
                // Only services with cloud_video 0 need the further motion or PIR check; when
                // there are none, upload is reported as done with dialog 1.
                boolean hasZeroType = false;
                for (int type : mType) {
                    if (type == 0) {
                        hasZeroType = true;
                        break;
                    }
                }
                if (hasZeroType) {
                    getDeviceRemoteInfo();
                } else {
                    showAlertDialog(1);
                }
            }
        }).commit();

    }

    /**
     * 获取定时开关状态和时间
     */
    private void getDeviceRemoteInfo(){
        MonitorDevice device = mDeviceWrapper.getDevice();
        Options options = device.getOptions();
        // A single-channel device is judged by its motion detection setting, a multi-channel one
        // by the PIR status of its battery channels.
        if (mDeviceWrapper.getInfo().getChannel_count() == 1) {
            options.newGetSession()
                    .usePassword()
                    .closeAfterFinish()
                    .setTimeout(30000)
                    .appendDeviceInfo()
                    .appendModeSetting()
                    .appendSystemOperation(false)
                    .appendAlarmSetting()
                    .addListener(new OptionSessionCallback() {
                @Override
                public void onSessionListener(MonitorDevice device, int state, int network, int sessionID) {
                    if (CloudRebindActivityV2.this.isFinishing()) {
                        return ;
                    }
                    // A failed read still ends with dialog 1, since upload was already enabled.
                    if (state != 0) {
                        showAlertDialog(1);
                        return ;
                    }
                    // Only a true result counts as enabled; null and false both show prompt 3.
                    Boolean result = device.getOptions().isMotionEnabled(false);
                    if (result != null && result) {
                        showAlertDialog(1);
                    } else {
                        showAlertDialog(3);
                    }
                }
            }).commit();
        } else {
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
                public void onSessionListener(MonitorDevice device, int state, int network, int sessionID) {
                    if (CloudRebindActivityV2.this.isFinishing()) return ;
                    if (state != 0) {
                        showAlertDialog(1);
                        return ;
                    }
                    // Both lists are cleared so an earlier run leaves nothing behind.
                    anHongIndexList.clear();
                    anHongFailIndex.clear();
                    Options options = device.getOptions();
                    for (int i = 0; i < mChannelStr.length; i++){
                        // Picks each uploaded channel whose device type contains BATTERY_IPC and
                        // whose PIR status reads 1; the null check keeps a missing status from
                        // being unboxed. Channels [0, 1, 2] where only 2 matches give [2].
                        if (options.getChannelDevType(mChannelStr[i]).contains("BATTERY_IPC")
                                && options.getChannelPIRStatus(mChannelStr[i]) != null && options.getChannelPIRStatus(mChannelStr[i]) == 1){
                            anHongIndexList.add(mChannelStr[i]);
                        }
                    }
                    // The chain handles one channel at a time, starting with the first;
                    // setChannelInfo moves it on to the next.
                    if (anHongIndexList.size() > 0){
                        mStep = STEP_ANHONG;
                        getChannelInfo(anHongIndexList.get(0));
                    } else {
                        showAlertDialog(1);
                    }
                }
            }).commit();
        }
    }

    private void getChannelInfo(final int index){
        MonitorDevice device = mDeviceWrapper.getDevice();
        Options options = device.getOptions();
        // Reads the channel's settings, including its channel manager data, before setChannelInfo
        // writes to it.
        options.newGetSession()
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
                    public void onSessionListener(MonitorDevice device, int state, int network, int sessionID) {
                        if (CloudRebindActivityV2.this.isFinishing()) return ;
                        // A read failure stops the whole chain with dialog 1, without trying the
                        // later channels.
                        if (state != 0){
                            mStep = STEP_NONE;
                            showAlertDialog(1);
                            return ;
                        }
                        setChannelInfo(index);

                    }
                }).commit();
    }

    /**
     * 开启电池设备通道的PIR
     * @param index 通道号
     */
    private void setChannelInfo(int index){
        Options options = mDeviceWrapper.getDevice().getOptions();
        // The index is kept in anHongIndex, and indexOf on anHongIndexList then tells whether this
        // is the last channel of the chain.
        anHongIndex = index;
        options.newSetSession()
                .usePassword()
                .closeAfterFinish()
                .enableChannelSetting(index)
                .enablePIR(true)
                .addListener(new OptionSessionCallback() {
                    @Override
                    public void onSessionListener(MonitorDevice device, int state, int network, int sessionID) {
                        if (CloudRebindActivityV2.this.isFinishing()) return ;
                        if (state == 0){
                            // On the last channel, the result is either success or the list of
                            // channels that failed earlier.
                            if (anHongIndexList.indexOf(anHongIndex) == anHongIndexList.size()-1) {
                                if (anHongFailIndex.size() == 0) {
                                    //全部设置成功
                                    showAlertDialog(1);
                                } else {
                                    String errorChannel = "";
                                    for (Integer integer : anHongFailIndex){
                                        // integer+1 is added before the comma is appended, so
                                        // channels are one-based: failures on channels 0 and 2
                                        // give "1,3" once the final comma is cut.
                                        errorChannel += integer+1 + ",";
                                    }
                                    errorChannel = errorChannel.substring(0, errorChannel.length()-1);
                                    showChannelDialog(errorChannel);
                                }
                                mStep = STEP_NONE;
                            } else {
                                // Not the last channel, so continue with the next one in
                                // anHongIndexList.
                                getChannelInfo(anHongIndexList.get(anHongIndexList.indexOf(anHongIndex)+1));
                            }
                        } else {
                            // A failed channel is recorded and the chain continues; the list of
                            // failures is shown only after the last channel.
                            if (anHongIndexList.indexOf(anHongIndex) == anHongIndexList.size()-1){
                                //当前是最后一次
                                anHongFailIndex.add(anHongIndex);
                                String errorChannel = "";
                                for (Integer i : anHongFailIndex){
                                    errorChannel += i+1 + ",";
                                }
                                errorChannel = errorChannel.substring(0, errorChannel.length()-1);
                                // The step is reset before the failure dialog appears.
                                mStep = STEP_NONE;
                                showChannelDialog(errorChannel);
                            } else {
                                anHongFailIndex.add(anHongIndex);
                                getChannelInfo(anHongIndexList.get(anHongIndexList.indexOf(anHongIndex)+1));
                            }
                        }
                    }
                }).commit();
    }
}

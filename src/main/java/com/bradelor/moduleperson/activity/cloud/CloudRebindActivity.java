/*
 * Android screen that lets the user move purchased cloud plans that have started but are not bound
 * to any device onto channels of the device named by the "uid_key" extra. Plans from the intent
 * are grouped by order id for the adapter. The checked plans' cloud ids are paired with channels
 * (channel 0 on one-channel devices, picked ones otherwise) and sent to cloudBind, then
 * requestBind. Cloud upload is then switched on over a device option session, opening a connection
 * first if needed. A prompt follows, sometimes after a PIR pass over battery channels.
 * rebindFinish refreshes the device list and either reloads plans for channels still without a
 * plan or finishes. mChannelStr, mType, mCloudIdList and mChannelList carry state between these
 * steps.
 */
package com.bradelor.moduleperson.activity.cloud;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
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
import com.bradelor.moduleperson.adapter.CloudRebindAdapter;
import com.bradelor.moduleperson.base.BaseActivity;
import com.bradelor.moduleperson.widget.CheckChannelFragment;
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

/**
 * 已购买套餐重新绑定界面
 */
@Route("com.bradelor.moduleperson.activity.cloud.CloudRebindActivity")
public class CloudRebindActivity extends BaseActivity implements
        CloudRebindAdapter.OnCheckedListener, CheckChannelFragment.OnRebindClickListener {

    private static final String TAG = "CloudRebindActivity";

    /**
     * Action of the local broadcast that requestUpdateDeviceDate sends whenever the screen is left
     * or the rebind flow ends, so listeners can reload the device list.
     */
    public static final String ACTION_UPDATE_LIST = "action_update_list";
    public static final String INTENT_INFO = "INTENT_INFO";
    /**
     * Extra key under which the caller passes a serializable List of CloudServiceInfo; initData
     * reads it and handleItemInfoList shows it before any network request is made.
     */
    public static final String INTENT_SERVICE_INFO_LIST = "INTENT_SERVICE_INFO_LIST";
    public static final String INTENT_OFFLIEN_DEVICE_INFO = "INTENT_OFFLIEN_DEVICE_INFO";

    /**
     * Colour resources given to the confirm and cancel buttons of the shared alert dialog in
     * showAlertDialog.
     */
    private static final int COL_BLUE = R.color.src_c1;
    private static final int COL_CANCEL = R.color.common_utils_black_20_transparent;
    /**
     * mStep is set to STEP_ANHONG while the channel-by-channel PIR pass in getChannelInfo and
     * setChannelInfo runs, and back to STEP_NONE when that pass ends or fails.
     */
    private static final int STEP_NONE = 0;
    private static final int STEP_ANHONG = 2;

    private int mStep = STEP_NONE;
    /**
     * Tag of the HTTP call in flight, or 0 when none; each result callback resets it and onDestroy
     * uses it to remove a pending call.
     */
    private long mHttpTag = 0;

    @BindView(R2.id.common_recycler_view)
    JARecyclerView mRecyclerView;

    @BindView(R2.id.cloud_rebind_btn)
    Button mRebindBtn;
    /**
     * cloud_video value of each checked plan, index-aligned with mCloudIdList; filled in
     * requestBind and read by setCloudUploadStatus to pick a type per channel.
     */
    private int[] mType;

    private DeviceWrapper mDeviceWrapper;
    private CloudRebindAdapter mAdapter;
    /**
     * One entry per distinct order id, each holding every plan of that order; this is the list
     * handed to the adapter.
     */
    private List<CloudRebindAdapter.ItemInfo> mItemInfoList;
    /**
     * Distinct order ids in the order they first appear in mCloudServiceInfoList.
     */
    private List<Integer> mOrderIdList;
    /**
     * Cloud ids of the checked plans; onClickRebind replaces the list with the adapter's result,
     * and its position i is paired with position i of mChannelList.
     */
    private List<Integer> mCloudIdList;
    /**
     * Channels chosen for binding, in the same order as mCloudIdList; position k of a channel here
     * is the position of its cloud_video value in mType.
     */
    private List<Integer> mChannelList;
    /**
     * Plans that may be rebound; starts as the intent extra and is cleared and refilled by
     * getServiceInfo on each new round.
     */
    List<CloudServiceInfo> mCloudServiceInfoList;
    private CheckChannelFragment mCheckChannelFragment;
    /**
     * Used to post dialog, adapter and view work from network and device callbacks onto the thread
     * that created the activity.
     */
    private Handler mHandler = new Handler();
    /**
     * Channels returned by the operate request; null means no upload step is pending, which is how
     * setCloudUploadStatus tells a rebind connection from any other one.
     */
    private int[] mChannelStr;
    private AlertDialog mAlertDialog;
    /**
     * Built once and kept so that the same instance registered in onResume is the one removed in
     * onPause.
     */
    private DeviceEventCallback mDeviceReceiver;
    private boolean isRebindConnect = false;
    private boolean mContainOfflineDevice = false;  //设备列表中是否含有已购套餐的离线设备

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.person_activity_cloud_rebind);
        ButterKnife.bind(this);

        bindBack();
        initView();
        initData();
        // Runs after initData because it reads mDeviceWrapper and the plan list that initData
        // loads; the first screen is filled from the intent without a network call.
        handleItemInfoList();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (mDeviceReceiver == null) {
            mDeviceReceiver = new DeviceEventCallback() {
                @Override
                public void onConnectChanged(final MonitorDevice device, int sessionId, int status) {
                    // sessionId is handled here as a connection status code; 8 and 11 fall through
                    // to 2 on purpose, so a drop, a timeout and a failure all end in dialog type
                    // 2.
                    switch (sessionId) {
                        case 0:
                        case 1:
                            Log.i(TAG, "onReceive: ---------连接中");
                            break;
                        case 8:
                            Log.i(TAG, "onReceive: ------连接断开");
                            // 继续执行下面的分支
                        case 11:
                            Log.i(TAG, "onReceive: --------连接超时");
                            // 继续执行下面的分支
                        case 2:
                            Log.i(TAG, "onReceive: -----连接失败");
                            showAlertDialog(2);
                            break;
                        case 6:
                            Log.i(TAG, "onReceive: --------连接成功");
                            // Only does work after requestBind has filled mChannelStr, so this is
                            // how a connection opened by requestBind continues the upload step
                            // once it succeeds.
                            setCloudUploadStatus();
                            break;
                        case 9:
                        case 12:
                            Log.i(TAG, "onReceive: ---------------连接断开");
                            break;
                        case 10:
                            Log.i(TAG, "onReceive: -----用户名或密码错误");
                            showAlertDialog(2);
                            break;
                    }
                }

                @Override
                public int onRegisterParamGet() {
                    return 1;
                }
            };
        }
        // Registered on every resume; mDeviceWrapper must already be set by initData, so the uid
        // passed in must match a device in the list.
        mDeviceWrapper.getDevice().registerEventCallback(mDeviceReceiver);
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (mDeviceReceiver != null) {
            // Removed while paused so connection events stop reaching this screen in the
            // background.
            mDeviceWrapper.getDevice().unregisterEventCallback(mDeviceReceiver);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // A call still pending at destroy is removed from the HTTP manager, keyed by the tag kept
        // from the request.
        if (mHttpTag != 0) {
            JAHttpManager.getInstance().removeCall(mHttpTag);
            mHttpTag = 0;
        }

    }

    @Override
    public void bindBack() {
        // Both the back control and the system back key send the update broadcast before leaving,
        // so the device list reloads however the screen is closed.
        requestUpdateDeviceDate();
        super.bindBack();
    }

    @Override
    public void onBackPressed() {
        requestUpdateDeviceDate();
        super.onBackPressed();
    }

    /**
     * 页面初始化
     */
    private void initView() {
        setThemeTitle(SrcStringManager.SRC_cloud_migaration_select_service);
        mRebindBtn.setText(SrcStringManager.SRC_cloud_migration_button);
        // Disabled and half transparent until onCheckClick reports at least one checked plan.
        mRebindBtn.setEnabled(false);
        mRebindBtn.setAlpha(0.5f);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        mItemInfoList = new ArrayList<>();
        mOrderIdList = new ArrayList<>();
        mCloudIdList = new ArrayList<>();
        mChannelList = new ArrayList<>();
        // The PIR pass lists are created here although declared near the end of the class;
        // getDeviceRemoteInfo and showChannelDialog clear them, they never reassign them.
        anHongIndexList = new ArrayList<>();
        anHongFailIndex = new ArrayList<>();
        mAdapter = new CloudRebindAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter.setOnCheckedListener(this);

        // getExtras is used without a null check, so the starter must pass extras containing
        // "uid_key" and the service list.
        Bundle bundle = getIntent().getExtras();
        String uid = bundle.getString("uid_key");
        mDeviceWrapper = DeviceListManager.getDefault().findDevice(uid);
        // Unchecked cast; the extra must hold a List of CloudServiceInfo or reading its elements
        // later fails with a ClassCastException.
        mCloudServiceInfoList = (List<CloudServiceInfo>) bundle.getSerializable(INTENT_SERVICE_INFO_LIST);
        // Sets the flag if any device in the list looks offline and has a bought channel
        // (findFirstBoughtChannel at least 0); getServiceInfo uses it when no plans are left for
        // this device.
        for(DeviceWrapper deviceWrapper : DeviceListManager.getDefault().getList()) {
            if(deviceWrapper.isLookAsOffline() && deviceWrapper.getCloud().findFirstBoughtChannel() >=0 ) {
                mContainOfflineDevice = true;
            }
        }
    }

    private void getServiceInfo() {
        // showLoading is posted to the UI thread because this method is entered from the device
        // list refresh callback.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showLoading();
            }
        });

        // Cleared before the request so the list later read by handleItemInfoList holds only plans
        // from this response.
        mCloudServiceInfoList.clear();
        mHttpTag = OpenAPIManager.getInstance().getCloudController().getCloudList(UserCache.getInstance().getAccessToken(), "", CloudServiceInfoList.class, new JAResultListener<Integer, CloudServiceInfoList>() {
            @Override
            public void onResultBack(Integer resultCode, CloudServiceInfoList data, IOException e) {
                mHttpTag = 0;
                dismissLoading();

                // resultCode 1 is the success case; with any other code, or a count of 0, the code
                // skips the filter and goes to the exit branch below.
                if (resultCode == 1 && data.getCount() > 0) {
                    //获取的套餐已经开始使用并且没有绑定设备的
                    for (int i = 0; i < data.getList().size(); i++) {
                        // Keeps plans that have started (cloud_starttime is in seconds, so 100
                        // becomes 100000 ms before comparing with the clock), are unbound (state 0
                        // and no eseeid) and whose type_kind the device supports: 1 needs suit
                        // support, 2 needs card support.
                        if (data.getList().get(i).getCloud_starttime() * 1000L <= System.currentTimeMillis()
                                && data.getList().get(i).getBind_status().getState() == 0
                                && data.getList().get(i).getBind_status().getEseeid() == null
                                && ((mDeviceWrapper.getCloud().isSupportSuit() && data.getList().get(i).getType_kind() == 1)
                                || (mDeviceWrapper.getCloud().isSupportCard() && data.getList().get(i).getType_kind() == 2))) {
                            // A one-channel device accepts every plan that passed the filter; a
                            // device with more channels only takes plans whose cloud_video is 0.
                            if (mDeviceWrapper.getChannelCount() == 1) {
                                //一通道设备的套餐和卡片可以重新绑定
                                mCloudServiceInfoList.add(data.getList().get(i));
                            } else {
                                //多通道设备只添加cloud_video为0的套餐
                                if(data.getList().get(i).getCloud_video() == 0) {
                                    mCloudServiceInfoList.add(data.getList().get(i));
                                }
                            }
                        }

                    }

                    // Posted because handleItemInfoList changes the adapter and views; returning
                    // here keeps the screen open for the next round of choices.
                    if(!mCloudServiceInfoList.isEmpty()) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                handleItemInfoList();
                            }
                        });

                        return;
                    }

                }

                // 设备列表中含有已购套餐的离线设备时，跳转到离线设备重新绑定界面
                if(mContainOfflineDevice) {
                    Router.build("com.bradelor.moduleperson.activity.cloud.CloudOfflineRebindActivity")
                            .with("uid_key", mDeviceWrapper.getInfo().getEseeid())
                            .go(CloudRebindActivity.this);
                } else {
                    requestUpdateDeviceDate();
                }
                finish();
            }
        });

    }

    /**
     * 处理要显示的数据集合
     */
    private void handleItemInfoList() {

        // Both lists are rebuilt from scratch, so calling this again after getServiceInfo drops
        // every earlier entry and check.
        mItemInfoList.clear();
        mOrderIdList.clear();

        if (mCloudServiceInfoList.size() > 0) {

            //初始化OrderIdList
            for (int i = 0; i < mCloudServiceInfoList.size(); i++) {
                // Removes duplicate order ids; for plans with order ids 5, 5, 7 the list becomes
                // [5, 7] and two items are shown, the first holding two plans.
                if (!mOrderIdList.contains(mCloudServiceInfoList.get(i).getOrder_id())) {
                    mOrderIdList.add(mCloudServiceInfoList.get(i).getOrder_id());
                }
            }

            //初始化ItemInfoList
            for (int i = 0; i < mOrderIdList.size(); i++) {
                CloudRebindAdapter.ItemInfo itemInfo = new CloudRebindAdapter.ItemInfo();
                itemInfo.setOrder_id(mOrderIdList.get(i));
                itemInfo.setCheck(false);
                mItemInfoList.add(itemInfo);
            }

            //初始化ServiceInfoList
            for (int i = 0; i < mCloudServiceInfoList.size(); i++) {
                for (int j = 0; j < mItemInfoList.size(); j++) {
                    // Each plan is attached to the item of its order; name, start and end time are
                    // overwritten by each match, so the item shows those of the last plan of its
                    // order.
                    if (mCloudServiceInfoList.get(i).getOrder_id() == mItemInfoList.get(j).getOrder_id()) {
                        mItemInfoList.get(j).setCloud_name(mCloudServiceInfoList.get(i).getCloud_name());
                        mItemInfoList.get(j).setStarttime(mCloudServiceInfoList.get(i).getCloud_starttime());
                        mItemInfoList.get(j).setEndtime(mCloudServiceInfoList.get(i).getCloud_endtime());
                        mItemInfoList.get(j).getServiceInfoList().add(mCloudServiceInfoList.get(i));
                    }
                }
            }
        }

        //统计当前设备未绑定套餐的通道数目
        int count = 0;
        // Counts the device's channels with cloud_id 0, that is channels without a plan, and
        // passes the count to the adapter with the items.
        List<CameraInfo> cameralist = mDeviceWrapper.getInfo().getCameralist();
        for(int i = 0;i < cameralist.size(); i++) {
            if(cameralist.get(i).getCloud_id() == 0) {
                count++;
            }
        }

        mAdapter.setData(mItemInfoList, count);
        // All items were just created unchecked, so the button and title are reset to the state
        // with no choice.
        mRebindBtn.setEnabled(false);
        mRebindBtn.setAlpha(0.5f);

        setThemeTitle(SrcStringManager.SRC_cloud_migaration_select_service);
    }

    /**
     * type picks the message: 0 bind failed, 1 and 3 prompts after upload, 2 connection or operate
     * failure; confirm for 1, 2 and 3 continues to rebindFinish, while 0 only closes the dialog.
     */
    private void showAlertDialog(final int type) {
        // Skipped once the activity is finishing, since device and network callbacks can still
        // arrive.
        if (isFinishing()) {
            return;
        }
        dismissLoading();

        // Posted because callers include HTTP and device option callbacks, and the dialog must be
        // built on the activity's thread.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // One dialog instance is reused for every message, including those of
                // showChannelDialog.
                if (mAlertDialog == null) {
                    mAlertDialog = new AlertDialog(CloudRebindActivity.this);
                }

                // If a dialog is already on screen the new request is dropped, so the first
                // message shown wins.
                if (!mAlertDialog.isShowing()) {
                    mAlertDialog.show();
                    String message = "";
                    String confirmText = getSourceString(SrcStringManager.SRC_confirm);
                    String cancelText = getSourceString(SrcStringManager.SRC_cancel);
                    mAlertDialog.confirmBtn.setTextColor(ContextCompat.getColor(CloudRebindActivity.this, COL_BLUE));
                    mAlertDialog.cancelBtn.setTextColor(ContextCompat.getColor(CloudRebindActivity.this, COL_CANCEL));
                    // Cancel is hidden, so the user can only confirm and continue.
                    mAlertDialog.cancelBtn.setVisibility(View.GONE);
                    switch (type) {
                        case 0:
                            message = getSourceString(SrcStringManager.SRC_cloud_migration_fail_prompt);
                            break;
                        case 1:
                            message = getSourceString(SrcStringManager.SRC_cloud_tips_text_8);
                            break;
                        case 2:
                            message = getSourceString(SrcStringManager.SRC_cloud_manually_open);
                            break;
                        case 3:
                            message = getSourceString(SrcStringManager.SRC_cloud_video_on_off_prompt);
                            break;
                    }

                    mAlertDialog.contentTv.setText(message);
                    mAlertDialog.confirmBtn.setText(confirmText);
                    mAlertDialog.cancelBtn.setText(cancelText);
                    mAlertDialog.confirmBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mAlertDialog.dismiss();
                            switch (type) {
                                case 1:
                                case 2:
                                case 3:
                                    rebindFinish();
                                    break;
                            }
                        }
                    });

                    mAlertDialog.cancelBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mAlertDialog.dismiss();
                        }
                    });
                }

            }
        });
    }

    /**
     * 部分通道开启报警失败提示
     *
     * @param channel 开启报警失败的通道
     */
    private void showChannelDialog(String channel) {
        // Clears the failure list after the caller has built the text, so a later pass starts with
        // no failures.
        dismissLoading();
        anHongFailIndex.clear();
        if (mAlertDialog == null) {
            mAlertDialog = new AlertDialog(this);
        }
        if (mAlertDialog != null && !mAlertDialog.isShowing()) {
            mAlertDialog.show();
            mAlertDialog.setCancelable(true);
            mAlertDialog.cancelBtn.setVisibility(View.GONE);
            mAlertDialog.confirmBtn.setTextColor(ContextCompat.getColor(this, R.color.src_c1));
            // channel is a comma-separated list of 1-based channel numbers; failures on channels 1
            // and 4 arrive here as "2,5".
            String message = String.format(getSourceString(SrcStringManager.SRC_cloud_deployment_off_prompt), channel);
            String confirmText = getSourceString(SrcStringManager.SRC_confirm);
            String cancelText = getSourceString(SrcStringManager.SRC_cancel);
            mAlertDialog.contentTv.setText(message);
            mAlertDialog.confirmBtn.setText(confirmText);
            mAlertDialog.cancelBtn.setText(cancelText);
            mAlertDialog.confirmBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mAlertDialog.dismiss();
                    // Unlike showAlertDialog this dialog is not posted, and its confirm always
                    // continues to rebindFinish.
                    rebindFinish();
                }
            });

        }
    }

    private void showChannelCheckDialog() {
        if (mCheckChannelFragment == null) {
            mCheckChannelFragment = new CheckChannelFragment();
            mCheckChannelFragment.setOnRebindClickListener(this);
        }
        List<CheckChannelFragment.CheckItemInfo> infoList = new ArrayList<>();
        // One entry per camera of the device; hasCloud marks channels that already have a plan and
        // the label is 1-based, so channel 0 reads as channel 1.
        for (CameraInfo cameraInfo : mDeviceWrapper.getInfo().getCameralist()) {
            CheckChannelFragment.CheckItemInfo checkItemInfo = new CheckChannelFragment.CheckItemInfo();
            checkItemInfo.setChannel(cameraInfo.getChannel());
            checkItemInfo.setCheck(false);
            checkItemInfo.setHasCloud(cameraInfo.getCloud_id() > 0);
            checkItemInfo.setContent(getSourceString(SrcStringManager.SRC_channel) + (cameraInfo.getChannel() + 1));
            infoList.add(checkItemInfo);
        }
        // The number of checked plans is passed with the items.
        mCheckChannelFragment.setData(infoList, mCloudIdList.size());
        mCheckChannelFragment.show(getSupportFragmentManager(), "CheckChannelFragment");
    }

    /**
     * 选择完通道后点击确认，和服务器建立通道和cloudID的绑定关系
     *
     * @param channelList 选择的通道
     */
    @Override
    public void onConfirmClick(List<Integer> channelList) {
        // channelList must be non-empty and no longer than mCloudIdList, because entry i pairs
        // cloud id i with channel i and the last comma is cut off afterwards.
        mChannelList.clear();
        mChannelList.addAll(channelList);
        String body = "";
        for (int i = 0; i < channelList.size(); i++) {
            // For ids [11, 12] and channels [0, 3] the loop builds two objects, and after the cut
            // and brackets the body reads [{"cloud_id":11, "channel":0},{"cloud_id":12,
            // "channel":3}].
            body += "{\"cloud_id\":" + String.valueOf(mCloudIdList.get(i)) + ", \"channel\":" + String.valueOf(channelList.get(i)) + "},";
        }
        body = "[" + body.substring(0, body.length() - 1) + "]";
        cloudBind(mDeviceWrapper.getInfo().getEseeid(), body);
    }

    @Override
    public void onCheckClick(int checkCount) {
        if (checkCount == 0) {
            mRebindBtn.setEnabled(false);
            mRebindBtn.setAlpha(0.5f);
            setThemeTitle(SrcStringManager.SRC_cloud_migaration_select_service);
        } else if (checkCount > 0) {
            // The title shows how many plans are checked and the button is usable while the count
            // is above 0.
            setThemeTitle(String.format(getSourceString(SrcStringManager.SRC_chosen_number), checkCount));
            mRebindBtn.setEnabled(true);
            mRebindBtn.setAlpha(1f);
        }
    }

    @OnClick(R2.id.cloud_rebind_btn)
    void onClickRebind(View view) {
        mCloudIdList.clear();
        mChannelList.clear();
        // The cleared list is then replaced by the adapter's own list of checked ids, whose order
        // fixes the order of mType later.
        mCloudIdList = mAdapter.getCheckedCloudId();
        Log.d(TAG, "cloud id list size : " + mCloudIdList.size());
        // The button is only enabled with at least one check, so get(0) has an element; only the
        // first checked id is bound, always to channel 0.
        if (mDeviceWrapper.getChannelCount() == 1) {//单通道设备不需要选择通道
            String body = "[{\"cloud_id\":" + String.valueOf(mCloudIdList.get(0)) + ", \"channel\":0}]";
            // Adding 0 keeps mChannelList aligned with mCloudIdList, so setCloudUploadStatus finds
            // channel 0 at position 0 of mType.
            mChannelList.add(0);
            cloudBind(mDeviceWrapper.getInfo().getEseeid(), body);
        } else {//多通道设备需要选择通道
            showChannelCheckDialog();
        }

    }

    /**
     * 和服务器建立通道和套餐绑定关系
     */
    private void cloudBind(String eseeid, String body) {
        showLoading();
        mHttpTag = OpenAPIManager.getInstance().getCloudController().cloudBind(
                UserCache.getInstance().getAccessToken(), eseeid, body, CloudBindResultInfo.class, new JAResultListener<Integer, CloudBindResultInfo>() {
                    @Override
                    public void onResultBack(Integer requestCode, final CloudBindResultInfo data, IOException e) {
                        mHttpTag = 0;
                        // Result handling is posted to the handler because it shows a toast and
                        // dialogs.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // bind_status 1 is the only success case; a null response or any
                                // other status shows dialog type 0, which only closes itself.
                                if (data != null && data.getBind_status() == 1) {
                                    //绑定成功
                                    AlertToast alertToast = new AlertToast(CloudRebindActivity.this);
                                    alertToast.setImageResource(R.mipmap.icon_add_succeed_white);
                                    alertToast.setImageText(SrcStringManager.SRC_cloud_migration_success);
                                    alertToast.show();
                                    // The chosen channels are sent as a JSON array, for example
                                    // [0,3], to the operate request below.
                                    String body = JAGson.getInstance().toJson(mChannelList);
                                    requestBind(mDeviceWrapper.getInfo().getEseeid(), body);
                                } else {
                                    showAlertDialog(0);
                                }
                            }
                        });
                    }
                });
    }

    private void requestBind(String eseeid, String body) {
        showLoading();
        mHttpTag = OpenAPIManager.getInstance().getCloudController().operate(
                UserCache.getInstance().getAccessToken(), eseeid, body, true, CloudResultInfoList.class, new JAResultListener<Integer, CloudResultInfoList>() {
                    @Override
                    public void onResultBack(Integer requestCode, CloudResultInfoList data, IOException e) {
                        mHttpTag = 0;
                        if (requestCode == 1) {
                            // Channels are stored in the order the response lists them; each
                            // position comes from indexOf, the first equal element in the list.
                            mChannelStr = new int[data.getList().size()];
                            for(CloudResultInfo info : data.getList()) {
                                mChannelStr[data.getList().indexOf(info)] = info.getChannel();
                            }

                            // For each checked id the matching plan's cloud_video is copied; an id
                            // with no matching plan keeps the array default 0.
                            mType = new int[mCloudIdList.size()];
                            for (int i = 0; i < mCloudIdList.size(); i++) {
                                for (int j = 0; j < mCloudServiceInfoList.size(); j++) {
                                    if (mCloudIdList.get(i) == mCloudServiceInfoList.get(j).getCloud_id()) {
                                        mType[i] = mCloudServiceInfoList.get(j).getCloud_video();
                                    }
                                }
                            }

                            // With channel 0 connected the upload step runs at once; otherwise
                            // connect is called and onConnectChanged runs the step on status 6, or
                            // shows dialog 2 on failure.
                            boolean isHasSession = mDeviceWrapper.getDevice().isConnected(0);
                            if (isHasSession) {
                                setCloudUploadStatus();
                            } else {
                                mDeviceWrapper.getDevice().connect(0);
                            }
                        } else {
                            Log.d(TAG, "onResultBack: JAResult-->" + requestCode);
                            if (data != null) {
                                Log.d(TAG, "onResultBack: error-->" + data.getError() + "--des-->" + data.getError_description());
                            }
                            // The failure dialog (type 2) still leads to rebindFinish when
                            // confirmed.
                            showAlertDialog(2);
                        }

                    }
                });

    }

    /**
     * 刷新设备列表，若仍有未绑定套餐的通道则继续获取套餐，否则通知列表更新并退出
     */
    private void rebindFinish() {
        // Cleared first so a later connection event finds no pending upload step in
        // setCloudUploadStatus.
        mChannelStr = null;
        DeviceListManager.getDefault().refresh(1, new ListChangedCallback() {
            @Override
            public void onRefreshCompleted(int action, boolean isFromCloud) {
                // Only action 1, the action passed to refresh, is handled; other refresh results
                // leave the screen as it is.
                if(action == 1) {
                    for (CameraInfo cameraInfo : mDeviceWrapper.getInfo().getCameralist()) {
                        // Any channel still without a plan starts a new round: getServiceInfo
                        // reloads plans and either shows them again or closes the screen.
                        if (cameraInfo.getCloud_id() == 0) {
                            //当前设备还存在未绑定套餐的通道，继续下轮判断
                            getServiceInfo();
                            return;
                        }
                    }

                    //发送广播更新列表
                    requestUpdateDeviceDate();
                    finish();
                }
            }
        });
    }

    /**
     * 发送广播通知更新设备列表
     */
    private void requestUpdateDeviceDate() {
        // Sent through LocalBroadcastManager, so only receivers in this app process receive it.
        Intent intent = new Intent(ACTION_UPDATE_LIST);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * 为已绑定套餐的通道打开云上传状态
     */
    private void setCloudUploadStatus() {
        // onConnectChanged calls this on every successful connection, and mChannelStr is null
        // except between requestBind and rebindFinish.
        if(mChannelStr == null) {
            return;
        }

        // One set session covers every returned channel, authenticated with the password, closed
        // when done and given a 30000 ms timeout.
        SetOptionSession session = mDeviceWrapper.getDevice().getOptions().newSetSession()
                .usePassword()
                .closeAfterFinish()
                .setTimeout(30000);

        for(int channel : mChannelStr) {
            // mType follows the order of the checked cloud ids, which mChannelList pairs with the
            // chosen channels, so each channel is looked up by its position in mChannelList.
            // Example: two checked ids bound to channels 0 and 3 read mType[0] and mType[1].
            int index = mChannelList.indexOf(channel);
            // A channel returned by the server but missing from mChannelList gets type 0.
            session.enableChannelCloudUpload(true, channel, index >= 0 ? mType[index] : 0);
        }

        session.addListener(new OptionSessionCallback() {
            @Override
            public void onSessionListener(MonitorDevice device, int sessionID, int errorCode, int responseInt) {
                if(isFinishing()) {
                    return;
                }

                // sessionID 0 means the set succeeded; any other value shows dialog 2, whose
                // confirm still runs rebindFinish.
                if (sessionID == 0) {
                    boolean needGetDeviceInfo = false;
                    // A device prompt is needed only when some bound plan has cloud_video 0. If
                    // none does, the flow goes straight to rebindFinish with no dialog.
                    for(int type : mType) {
                        if(Integer.valueOf(type) == 0) {
                            needGetDeviceInfo = true;
                            break;
                        }
                    }

                    if(needGetDeviceInfo) {
                        //存在cloud_video为0的套餐时，再获取设备信息给出提示
                        getDeviceRemoteInfo();
                    } else {
                        dismissLoading();
                        rebindFinish();
                    }

                } else {
                    showAlertDialog(2);
                }
            }
        }).commit();
    }

    /**
     * 获取设备信息，根据移动侦测及电池机PIR状态给出提示
     */
    private void getDeviceRemoteInfo() {
        // One-channel devices (by the info's channel count) only get a motion prompt; devices with
        // more channels check for battery channels with PIR status 1 instead.
        Options options = mDeviceWrapper.getDevice().getOptions();
        if (mDeviceWrapper.getInfo().getChannel_count() == 1) {
            // Options already fetched are used without a device request; motion enabled shows
            // prompt 1, disabled shows prompt 3.
            if (options.isGot()) {
                if (options.isMotionEnabled(false)) {
                    showAlertDialog(1);
                } else {
                    showAlertDialog(3);
                }

            } else {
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
                            public void onSessionListener(MonitorDevice device, int sessionId, int responseType, int errorCode) {
                                if (isFinishing()) {
                                    return;
                                }

                                if (sessionId == 0) {
                                    if (device.getOptions().isMotionEnabled(false)) {
                                        showAlertDialog(1);
                                    } else {
                                        showAlertDialog(3);
                                    }
                                } else {
                                    // When the fetch fails prompt 1 is shown, the same as when
                                    // motion is enabled.
                                    showAlertDialog(1);
                                }
                            }
                        })
                        .commit();
            }

        } else {
            // Channel info and status are added to the request because the per-channel device type
            // and PIR status are read from them below.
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
                        public void onSessionListener(MonitorDevice device, int sessionId, int responseType, int errorCode) {
                            if (isFinishing()) {
                                return;
                            }

                            if (sessionId == 0) {
                                anHongIndexList.clear();
                                anHongFailIndex.clear();
                                Options options = device.getOptions();
                                // Only channels returned by the operate request are checked; a
                                // missing type or status counts as "" and 0, so such a channel is
                                // never selected.
                                for (int index : mChannelStr) {
                                    //找出PIR状态为1的电池机通道
                                    String devType = options.getChannelDevType(index);
                                    Integer status = options.getChannelPIRStatus(index);
                                    if (devType == null) {
                                        devType = "";
                                    }

                                    if (status == null) {
                                        status = 0;
                                    }

                                    if (devType.contains("BATTERY_IPC") && status == 1) {
                                        anHongIndexList.add(index);
                                    }
                                }

                                // The selected channels are then handled one at a time, starting
                                // with the first, through getChannelInfo and setChannelInfo.
                                if (anHongIndexList.size() > 0) {
                                    mStep = STEP_ANHONG;
                                    getChannelInfo(anHongIndexList.get(0));
                                } else {
                                    showAlertDialog(1);
                                }
                            } else {
                                showAlertDialog(1);
                            }
                        }
                    })
                    .commit();
        }
    }

    /**
     * Reads the channel's settings and on success enables PIR on it; the current channel goes into
     * anHongIndex so setChannelInfo can find its position in anHongIndexList.
     */
    private void getChannelInfo(final int channel) {
        // 记录当前处理的通道
        anHongIndex = channel;
        mDeviceWrapper.getDevice().getOptions().newGetSession()
                .usePassword()
                .closeAfterFinish()
                .appendDeviceInfo()
                .appendModeSetting()
                .appendAlarmSetting()
                .appendChannelInfo()
                .appendChannelStatus()
                .appendChannelManager(channel)
                .addListener(new OptionSessionCallback() {
                    @Override
                    public void onSessionListener(MonitorDevice device, int sessionId, int responseType, int errorCode) {
                        if (isFinishing()) {
                            return;
                        }

                        if (sessionId == 0) {
                            setChannelInfo(channel);
                        } else {
                            // A failed read ends the whole pass with prompt 1 and leaves the
                            // remaining channels unhandled.
                            mStep = STEP_NONE;
                            showAlertDialog(1);
                        }
                    }
                }).commit();
    }

    /**
     * Channels selected for the PIR pass, in mChannelStr order; anHongIndex is the channel being
     * handled and anHongFailIndex gathers channels whose set failed.
     */
    private ArrayList<Integer> anHongIndexList;
    private int anHongIndex;
    private ArrayList<Integer> anHongFailIndex;

    private void setChannelInfo(final int channel) {
        mDeviceWrapper.getDevice().getOptions().newSetSession()
                .usePassword()
                .closeAfterFinish()
                .enableChannelSetting(channel)
                .enablePIR(true)
                .addListener(new OptionSessionCallback() {
                    @Override
                    public void onSessionListener(MonitorDevice device, int sessionId, int responseType, int errorCode) {
                        if (isFinishing()) {
                            return;
                        }

                        if (sessionId == 0) {
                            // The channel's position in the list decides whether it is the last
                            // one; if so the pass ends with a prompt, otherwise the next channel
                            // is requested.
                            if (anHongIndexList.indexOf(anHongIndex)
                                    == anHongIndexList.size() - 1) {
                                if (anHongFailIndex.size() == 0) {
                                    showAlertDialog(1);

                                } else {
                                    String channel = "";
                                    for (int i : anHongFailIndex) {
                                        // int addition runs before string concatenation, so
                                        // channel 1 adds "2,"; the trailing comma is cut below,
                                        // and this branch only runs with at least one failure.
                                        channel += i + 1 + ",";
                                    }

                                    channel = channel.substring(0, channel.length() - 1);
                                    showChannelDialog(channel);
                                }
                                // The step returns to STEP_NONE once the final prompt is shown.
                                mStep = STEP_NONE;
                            } else {
                                getChannelInfo(anHongIndexList.get(anHongIndexList.indexOf(anHongIndex) + 1));
                            }
                        } else {
                            if (anHongIndexList.indexOf(anHongIndex)
                                    == anHongIndexList.size() - 1) {
                                // A failure on the last channel is recorded first, so the list is
                                // never empty here and the comma cut is safe.
                                anHongFailIndex.add(anHongIndex);
                                String channel = "";
                                for (int i : anHongFailIndex) {
                                    channel += i + 1 + ",";
                                }

                                channel = channel.substring(0, channel.length() - 1);
                                mStep = STEP_NONE;
                                showChannelDialog(channel);
                            } else {
                                // A failed set does not stop the pass: the channel is recorded and
                                // the next one is handled.
                                anHongFailIndex.add(anHongIndex);
                                getChannelInfo(anHongIndexList.get(anHongIndexList.indexOf(anHongIndex) + 1));
                            }
                        }
                    }
                }).commit();

    }
}

/*
 * Moves cloud-storage plans from offline devices onto the device whose uid arrives in the intent.
 * It lists the offline devices' channels that carry a usable plan, and lets the user check some
 * and pick target channels. It then runs a fixed chain of calls, each started from the previous
 * callback: unbind from the offline device, bind to this device, enable cloud for the channels,
 * reload plan details, and connect channel 0 if needed. After that it turns on cloud upload per
 * channel and checks motion or PIR settings, switching PIR on for battery channels one at a time.
 * The steps share their results through mCloudIdList, mCheckChannelList, mChannelStr/mType and the
 * anHong lists. Every ending shows a dialog whose confirm refreshes the device list and either
 * rebuilds the choices or closes the screen.
 */
package com.bradelor.moduleperson.activity.cloud;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chenenyu.router.annotation.Route;
import com.bradelor.moduleperson.R;
import com.bradelor.moduleperson.R2;
import com.bradelor.moduleperson.adapter.CloudOfflineRebindAdapterV2;
import com.bradelor.moduleperson.base.BaseActivity;
import com.bradelor.moduleperson.widget.CheckChannelFragment;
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

/**
 * The router path lets other modules open this screen by string; the caller must supply the target
 * device's uid as the "uid_key" extra.
 */
@Route("com.bradelor.moduleperson.activity.cloud.CloudOfflineRebindActivity")
public class CloudOfflineRebindActivity extends BaseActivity implements CloudOfflineRebindAdapterV2.onOfflineCheckListener,
        CheckChannelFragment.OnRebindClickListener{
    private static final String TAG = "OfflineRebindActivity";

    /**
     * Broadcast locally on back, on the toolbar back and when every channel of the device has a
     * plan, so in-process listeners can reload device data.
     */
    public final static String ACTION_UPDATE_LIST = "action_update_list";

    public static final String INTENT_INFO = "INTENT_INFO";
    public static final String INTENT_OFFLIEN_DEVICE_INFO = "INTENT_OFFLIEN_DEVICE_INFO";

    /**
     * Tag of the request now running from cloudUnbind, cloudBind or requestBind; 0 means none.
     * Each callback resets it, and onDestroy cancels a pending one so its callback does not run on
     * a dead screen.
     */
    private long mHttpTag = 0L;

    /**
     * Colour resources for the alert dialog's confirm and cancel buttons.
     */
    private static final int COL_BLUE = R.color.src_c1;
    private static final int COL_CANCEL = R.color.common_utils_black_20_transparent;

    /**
     * Created on the main thread, so posting to it moves toast and dialog work out of network and
     * device callbacks.
     */
    private final Handler mHandler = new Handler();

    @BindView(R2.id.setting_device_list_rv)
    RecyclerView mDeviceRv;
    @BindView(R2.id.setting_first_next)
    Button mRebindBtn;

    /**
     * The same list instance is handed to the adapter, so handleData rebuilds it in place rather
     * than replacing it.
     */
    private List<CloudOfflineRebindAdapterV2.DeviceItemInfo> mData = new ArrayList<>();
    private CloudOfflineRebindAdapterV2 mAdapter;

    private AlertDialog mAlertDialog;

    /**
     * The device that receives the plans; every unbind, bind and option session targets it.
     */
    private DeviceWrapper mDeviceWrapper;

    /**
     * Filled once in initView; rebindFinish rebuilds the rows from this same set of devices.
     */
    private List<DeviceWrapper> mOfflineList;
    /**
     * Holds the cloud ids the user checked until the unbind returns, then only those freed plans
     * whose validity window covers now. handleData hides these ids, and requestBind looks them up
     * on the server.
     */
    private List<Integer> mCloudIdList;

    //删除重绑处理数据
    private List<Integer> mUnBindChannelList;
    /**
     * Target channels on this device, paired by position with mCloudIdList when the bind list is
     * built.
     */
    private List<Integer> mCheckChannelList;

    /**
     * eseeId of the offline device whose plans are being unbound, taken from the adapter at click
     * time.
     */
    private String mUnBindEseeId;

    private CheckChannelFragment mCheckChannelFragment;

    // 电池设备PIR处理
    private static final int STEP_NONE = 0;
    private static final int STEP_ANHONG = 2;
    /**
     * Channel numbers of battery channels whose PIR status is 1, walked in order by getChannelInfo
     * and setChannelInfo. The fail list collects the channels whose PIR set session failed.
     */
    private ArrayList<Integer> anHongIndexList;
    private int anHongIndex;
    private ArrayList<Integer> anHongFailIndex;

    private int mStep = STEP_NONE;

    private boolean isRebindConnect = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views must be bound before initView, which configures mRebindBtn and mDeviceRv.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.person_activity_cloud_offline_rebind);
        ButterKnife.bind(this);
        bindBack();
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Matches the registration in initView; the callback otherwise keeps a reference to this
        // activity.
        mDeviceWrapper.getDevice().unregisterEventCallback(mDeviceReceiver);
        if (mHttpTag != 0) {
            JAHttpManager.getInstance().removeCall(mHttpTag);
            mHttpTag = 0;
        }

    }

    @Override
    public void bindBack() {
        // Both exit paths broadcast before leaving, so the list screen reloads even if the
        // migration stopped halfway.
        requestUpdateDeviceDate();
        super.bindBack();
    }

    @Override
    public void onBackPressed() {
        requestUpdateDeviceDate();
        super.onBackPressed();
    }

    private void initView() {
        mCloudIdList = new ArrayList<>();
        mUnBindChannelList = new ArrayList<>();
        mCheckChannelList = new ArrayList<>();
        anHongIndexList = new ArrayList<>();
        anHongFailIndex = new ArrayList<>();

        mOfflineList = new ArrayList<>();

        // The device for this uid must already be in the device list, because every later step
        // reads mDeviceWrapper.
        String uid = getIntent().getStringExtra("uid_key");
        // 查找当前设备
        mDeviceWrapper = DeviceListManager.getDefault().findDevice(uid);
        // Registered for the activity's whole lifetime, so any connect change on this device
        // reaches mDeviceReceiver, not only the one started by requestBind.
        mDeviceWrapper.getDevice().registerEventCallback(mDeviceReceiver);

        List<DeviceWrapper> wrapperList = DeviceListManager.getDefault().getList();
        for (DeviceWrapper deviceWrapper : wrapperList) {
            // A device qualifies only if it is looked as offline and findFirstBoughtChannel is not
            // negative.
            if (!deviceWrapper.isLookAsOffline() || deviceWrapper.getCloud().findFirstBoughtChannel() < 0) {
                continue;
            }
            mOfflineList.add(deviceWrapper);
        }

        setThemeTitle(SrcStringManager.SRC_cloud_migaration_select_service);
        mRebindBtn.setText(SrcStringManager.SRC_cloud_migration_button);
        // The button stays disabled and half transparent until onOfflineCheck reports at least one
        // checked plan.
        mRebindBtn.setEnabled(false);
        mRebindBtn.setAlpha(0.5f);

        // Counts target channels with cloud_id 0, which have no plan, and passes the count to the
        // adapter. For example, a 4-channel device whose channels 0 and 2 are bound gives 2.
        int notBindCount = 0;

        List<CameraInfo> list = mDeviceWrapper.getInfo().getCameralist();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getCloud_id() == 0) {
                notBindCount++;
            }
        }

        mAdapter = new CloudOfflineRebindAdapterV2(this, mData, notBindCount);

        mAdapter.setOnOfflineCheckListener(this);
        mDeviceRv.setLayoutManager(new LinearLayoutManager(this));
        mDeviceRv.setAdapter(mAdapter);

        // Fills mData, either straight away or after a server query, depending on the device's
        // cloud support.
        updateOfflineDevice();
    }

    /**
     * 过滤出离线设备即可以操作的云服务列表
     */
    private void filterDeviceList() {
        // Gathers every positive cloud id across the offline devices and sends them as a JSON
        // array such as [12,15]. The server returns each plan's details for the kind filter below.
        List<Integer> list = new ArrayList<>();
        for (DeviceWrapper device : mOfflineList) {
            List<CameraInfo> cameraInfo = device.getInfo().getCameralist();
            for (CameraInfo cameraInfo1 : cameraInfo) {
                if (cameraInfo1.getCloud_id() <= 0) {
                    continue;
                }
                list.add(cameraInfo1.getCloud_id());
            }
        }

        String cloudIdList = JAGson.getInstance().toJson(list);
        OpenAPIManager.getInstance().getCloudController().getCloudList(UserCache.getInstance().getAccessToken(), cloudIdList,
                CloudServiceInfoList.class, new JAResultListener<Integer, CloudServiceInfoList>() {
                    @Override
                    public void onResultBack(Integer result, CloudServiceInfoList data, IOException e) {
                        // Only the ids whose type_kind matches this device are kept: 1 when it
                        // supports suits, 2 when it supports cards. If it supports neither, the
                        // list stays empty and handleData then shows no channels.
                        if (result == 1 && data != null && data.getList() != null) {
                            List<Integer> cloudIds = new ArrayList<>();
                            if (data.getList().size() > 0) {
                                List<CloudServiceInfo> list = data.getList();
                                if (mDeviceWrapper.getCloud().isSupportSuit()) {
                                    //设备能够添加升级卡,筛选出升级卡
                                    for (CloudServiceInfo info : list) {
                                        if (1 == info.getType_kind()) {
                                            cloudIds.add(info.getCloud_id());
                                        }
                                    }
                                } else if (mDeviceWrapper.getCloud().isSupportCard()) {
                                    //支持卡的设备
                                    for (CloudServiceInfo info : list) {
                                        if (2 == info.getType_kind()) {
                                            cloudIds.add(info.getCloud_id());
                                        }
                                    }
                                }
                                handleData(cloudIds);
                            } else {
                                // Network failures and an empty result both end in the same toast,
                                // posted to the main thread.
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(CloudOfflineRebindActivity.this, SrcStringManager.SRC_network_anomalies, Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        } else {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(CloudOfflineRebindActivity.this, SrcStringManager.SRC_network_anomalies, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Rebuilds mData with one collapsed, unselected row per offline device that still has an
     * eligible channel. A channel is eligible if its cloud_id is positive, it is in list (when
     * list is non-null) and it is not in mCloudIdList. A null list skips the server filter.
     * Example: cloud ids [0,7,9] with list [9] keep only the channel holding 9.
     */
    private void handleData(List<Integer> list) {
        final List<CloudOfflineRebindAdapterV2.DeviceItemInfo> data = new ArrayList<>();
        for (DeviceWrapper device : mOfflineList) {
            List<CloudOfflineRebindAdapterV2.ChannelInfo> channelInfos = new ArrayList<>();
            List<CameraInfo> cameraInfo = device.getInfo().getCameralist();
            for (CameraInfo cameraInfo1 : cameraInfo) {
                if (cameraInfo1.getCloud_id() <= 0 || (list != null && !list.contains(cameraInfo1.getCloud_id())) ||
                        (mCloudIdList != null && mCloudIdList.contains(cameraInfo1.getCloud_id()))) {
                    continue;
                }
                CloudOfflineRebindAdapterV2.ChannelInfo channelInfo = new CloudOfflineRebindAdapterV2.ChannelInfo();
                channelInfo.setChannel(cameraInfo1.getChannel());
                channelInfo.setCloudId(cameraInfo1.getCloud_id());
                channelInfo.setSelect(false);
                channelInfos.add(channelInfo);
            }
            // Devices left with no eligible channel get no row at all.
            if (channelInfos.size() <= 0) {
                continue;
            }
            CloudOfflineRebindAdapterV2.DeviceItemInfo deviceItemInfo = new CloudOfflineRebindAdapterV2.DeviceItemInfo();
            deviceItemInfo.setType(1);
            deviceItemInfo.setExpand(false);
            deviceItemInfo.setDeviceName(device.getInfo().getNickname());
            deviceItemInfo.setDeviceEseeId(device.getInfo().getEseeid());
            deviceItemInfo.setChannel(channelInfos);

            data.add(deviceItemInfo);
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mData.clear();
                mData.addAll(data);
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onOfflineCheck(int num) {
        Log.d(TAG, "has check num " + num);
        if (num == 0) {
            mRebindBtn.setEnabled(false);
            mRebindBtn.setAlpha(0.5f);
        } else {
            mRebindBtn.setEnabled(true);
            mRebindBtn.setAlpha(1f);
        }
    }

    @OnClick(R2.id.setting_first_next)
    void onClickRebind(View v) {
        // Captures the selection from the adapter: the checked cloud ids, the offline device's
        // eseeId, and its channels, sent to the unbind request as a JSON array.
        mCloudIdList.clear();
        mUnBindChannelList.clear();
        mCheckChannelList.clear();

        mCloudIdList = mAdapter.getCheckCloudIdList();
        mUnBindEseeId = mAdapter.getEseeId();
        mUnBindChannelList = mAdapter.getChannelList();

        String channelList = JAGson.getInstance().toJson(mUnBindChannelList);
        // A single-channel device always receives on channel 0 and unbinds at once. Otherwise
        // CheckChannelFragment asks for target channels, and onConfirmClick continues the flow.
        if (mDeviceWrapper.getChannelCount() == 1) {
            mCheckChannelList.add(0);
            cloudUnbind(mUnBindEseeId, channelList);
        } else {
            showChannelCheckDialog();
        }
    }

    @Override
    public void onConfirmClick(List<Integer> list) {
        mCheckChannelList.clear();
        mCheckChannelList.addAll(list);

        String deleteId = JAGson.getInstance().toJson(mUnBindChannelList);
        cloudUnbind(mUnBindEseeId, deleteId);
    }

    /**
     * type picks the message: 0 to 3 map to separate prompts. On confirm, type 0 only closes the
     * dialog, while 1 to 3 also call rebindFinish. The cancel button is hidden.
     */
    private void showAlertDialog(final int type) {
        if (isFinishing()) {
            return;
        }
        dismissLoading();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // One dialog is reused; while it is showing, a later call's message is dropped.
                if (mAlertDialog == null) {
                    mAlertDialog = new AlertDialog(CloudOfflineRebindActivity.this);
                }
                if (mAlertDialog.isShowing()) {
                    return;
                }

                mAlertDialog.show();
                String msg = "";
                String confirm = getSourceString(SrcStringManager.SRC_confirm);
                String cancel = getSourceString(SrcStringManager.SRC_cancel);
                mAlertDialog.confirmBtn.setTextColor(ContextCompat.getColor(CloudOfflineRebindActivity.this, COL_BLUE));
                mAlertDialog.cancelBtn.setTextColor(ContextCompat.getColor(CloudOfflineRebindActivity.this, COL_CANCEL));
                mAlertDialog.cancelBtn.setVisibility(View.GONE);
                if (type == 0) {
                    msg = getSourceString(SrcStringManager.SRC_cloud_migration_fail_prompt);
                } else if (type == 1) {
                    msg = getSourceString(SrcStringManager.SRC_cloud_tips_text_8);
                } else if (type == 2) {
                    msg = getSourceString(SrcStringManager.SRC_cloud_manually_open);
                } else if (type == 3) {
                    msg = getSourceString(SrcStringManager.SRC_cloud_video_on_off_prompt);
                }
                mAlertDialog.contentTv.setText(msg);
                mAlertDialog.confirmBtn.setText(confirm);
                mAlertDialog.cancelBtn.setText(cancel);

                mAlertDialog.confirmBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mAlertDialog.dismiss();

                        if (type == 1) {
                            rebindFinish();
                        } else if (type == 2) {
                            rebindFinish();
                        } else if (type == 3) {
                            rebindFinish();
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
        });
    }

    /**
     * Reports the channels whose PIR could not be enabled, one-based and comma-separated, then
     * refreshes via rebindFinish on confirm. The fail list is cleared here because str has already
     * been built from it.
     */
    private void showChannelDialog(String str) {
        dismissLoading();
        anHongFailIndex.clear();
        if (mAlertDialog == null) {
            mAlertDialog = new AlertDialog(this);
        }
        if (mAlertDialog == null || mAlertDialog.isShowing()) {
            return;
        }
        mAlertDialog.show();
        // Cancelable, so dismissing with back closes the prompt without calling rebindFinish.
        mAlertDialog.setCancelable(true);
        mAlertDialog.cancelBtn.setVisibility(View.GONE);
        mAlertDialog.confirmBtn.setTextColor(ContextCompat.getColor(CloudOfflineRebindActivity.this, R.color.src_c1));
        String contentText = String.format(getSourceString(SrcStringManager.SRC_cloud_deployment_off_prompt), str);
        String confirm = getSourceString(SrcStringManager.SRC_confirm);
        String cancel = getSourceString(SrcStringManager.SRC_cancel);
        mAlertDialog.contentTv.setText(contentText);
        mAlertDialog.confirmBtn.setText(confirm);
        mAlertDialog.cancelBtn.setText(cancel);
        mAlertDialog.confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlertDialog.dismiss();

                rebindFinish();
            }
        });
    }

    /**
     * 显示弹框
     */
    private void showChannelCheckDialog() {
        // The fragment is created once and reused. Each open rebuilds its rows from this device's
        // channels, flags those that already hold a plan, and labels them one-based, so channel 0
        // shows as 1.
        if (mCheckChannelFragment == null) {
            mCheckChannelFragment = new CheckChannelFragment();
            mCheckChannelFragment.setOnRebindClickListener(this);
        }
        //需要添加的数据
        List<CheckChannelFragment.CheckItemInfo> channelInfos = new ArrayList<>();
        List<CameraInfo> cameraInfos = mDeviceWrapper.getInfo().getCameralist();
        for (CameraInfo cameraInfo : cameraInfos) {
            CheckChannelFragment.CheckItemInfo channelInfo = new CheckChannelFragment.CheckItemInfo();
            channelInfo.setChannel(cameraInfo.getChannel());
            channelInfo.setCheck(false);
            channelInfo.setHasCloud(cameraInfo.getCloud_id() > 0);
            channelInfo.setContent(getSourceString(SrcStringManager.SRC_channel) + (cameraInfo.getChannel() + 1));
            channelInfos.add(channelInfo);
        }
        // Passes how many plans were checked along with the rows.
        mCheckChannelFragment.setData(channelInfos, mCloudIdList.size());
        mCheckChannelFragment.show(getSupportFragmentManager(), "CheckChannelFragment");
    }

    /**
     * 云解绑
     *
     * @param eseeId
     * @param deleteId
     */
    private void cloudUnbind(String eseeId, String deleteId) {
        // Starts the chain with the loading indicator shown. deleteId is the JSON array of the
        // offline device's channels whose plans are released.
        showLoading();
        mHttpTag = OpenAPIManager.getInstance().getCloudController().cloudUnBind(VRCamOpenApi.REAL_APP_BUNDLE,
                UserCache.getInstance().getAccessToken(), eseeId, deleteId, CloudBindResultInfo.class, new JAResultListener<Integer, CloudBindResultInfo>() {
                    @Override
                    public void onResultBack(Integer result, CloudBindResultInfo data, IOException e) {
                        mHttpTag = 0;
                        if (result == 1) {
                            if (data.getUnbind_status() == 1) {
                                //解绑成功
                                if (data.getUnBindSuccess() != null && data.getUnBindSuccess().size() > 0) {
                                    List<Integer> cloudIdList = new ArrayList<>();
                                    for (int i = 0; i < data.getUnBindSuccess().size(); i++) {
                                        // Times are in seconds and are multiplied by 1000L as
                                        // longs, so they can be compared with millisecond time
                                        // without int overflow. Only plans active right now are
                                        // kept.
                                        if ((data.getUnBindSuccess().get(i).getStarttime() * 1000L) < System.currentTimeMillis() &&
                                                (data.getUnBindSuccess().get(i).getEndtime() * 1000L) > System.currentTimeMillis()) {
                                            //当前解绑成功的套餐
                                            cloudIdList.add(data.getUnBindSuccess().get(i).getCloud_id());
                                        }
                                    }
                                    mCloudIdList.clear();
                                    mCloudIdList.addAll(cloudIdList);
                                    if (cloudIdList.size() > 0) {
                                        String cloudList = "";
                                        // Pairs freed ids and chosen channels by position up to
                                        // the shorter list. Ids [31,32] with channels [1] give
                                        // [{"cloud_id":31, "channel":1}].
                                        for (int i = 0; i < mCheckChannelList.size(); i++) {
                                            if (cloudIdList.size() > i) {
                                                String str = "{\"cloud_id\":" + cloudIdList.get(i) + ", \"channel\":" + mCheckChannelList.get(i) + "}";
                                                cloudList += str + ",";
                                            }
                                        }
                                        // Drops the trailing comma and wraps the entries into a
                                        // JSON array.
                                        cloudList = "[" + cloudList.substring(0, cloudList.length() - 1) + "]";
                                        cloudBind(mDeviceWrapper.getInfo().getEseeid(), cloudList);
                                    } else {
                                        showAlertDialog(0);
                                    }
                                } else {
                                    //接口返回空，解绑失败,通知失败
                                    showAlertDialog(0);
                                }
                            } else {
                                showAlertDialog(0);
                            }
                        } else {
                            // Error 3702 gets its own toast; every other failure shows the type 0
                            // dialog.
                            if (data != null && data.getError() == 3702) {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        dismissLoading();
                                        Toast.makeText(CloudOfflineRebindActivity.this, getSourceString(SrcStringManager.SRC_cloud_migration_cannot_promotion_package), Toast.LENGTH_SHORT).show();
                                    }
                                });
                            } else {
                                showAlertDialog(0);
                            }
                        }
                    }
                });
    }

    /**
     * 绑定
     *
     * @param deviceId
     * @param bindList
     */
    private void cloudBind(String deviceId, String bindList) {
        // The whole result is handled on the main thread because it shows a toast and may open a
        // dialog.
        mHttpTag = OpenAPIManager.getInstance().getCloudController().cloudBind(UserCache.getInstance().getAccessToken(), deviceId,
                bindList, CloudBindResultInfo.class, new JAResultListener<Integer, CloudBindResultInfo>() {
                    @Override
                    public void onResultBack(Integer result, CloudBindResultInfo data, IOException e) {
                        mHttpTag = 0;
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (result == 1) {
                                    if (data.getBind_status() == 1) {
                                        //绑定成功
                                        AlertToast toast = new AlertToast(CloudOfflineRebindActivity.this);
                                        toast.setImageResource(R.mipmap.icon_add_succeed_white);
                                        toast.setImageText(SrcStringManager.SRC_cloud_migration_success);
                                        toast.show();
                                        // Joins the chosen channels with commas, so [0,2] becomes
                                        // "0,2", for the operate request.
                                        String channelStr = "";
                                        for (int check : mCheckChannelList) {
                                            String temp = check + ",";
                                            channelStr += temp;
                                        }
                                        channelStr = channelStr.substring(0, channelStr.length() - 1);
                                        requestBind(mDeviceWrapper.getInfo().getEseeid(), channelStr);

                                    } else {
                                        //绑定失败，
                                        showAlertDialog(0);
                                    }
                                } else {
                                    //绑定失败，
                                    showAlertDialog(0);
                                }
                            }
                        });
                    }
                });
    }

    /**
     * 请求绑定
     *
     * @param eseeid
     * @param channels
     */
    private void requestBind(String eseeid, String channels) {
        // Calls operate with true for the bound channels on this device. On success it reloads the
        // moved plans to learn each one's channel and cloud_video value.
        mHttpTag = OpenAPIManager.getInstance().getCloudController().operate(UserCache.getInstance().getAccessToken(),
                eseeid, channels, true, CloudResultInfoList.class, new JAResultListener<Integer, CloudResultInfoList>() {
                    @Override
                    public void onResultBack(Integer result, final CloudResultInfoList data, IOException e) {
                        mHttpTag = 0;
                        if (result == 1) {
                            String cloudIds = "";
                            Log.d(TAG, "cloud id ---> " + cloudIds);
                            // Builds a JSON array of quoted ids, so [31,32] becomes ["31","32"].
                            // An empty mCloudIdList leaves the string empty.
                            if (mCloudIdList.size() > 0) {
                                for (int i = 0; i < mCloudIdList.size(); i++) {
                                    String temp = "\"" + mCloudIdList.get(i) + "\",";
                                    cloudIds += temp;
                                }
                                cloudIds = cloudIds.substring(0, cloudIds.length() - 1);
                                cloudIds = "[" + cloudIds + "]";

                            }
                            OpenAPIManager.getInstance().getCloudController().getCloudList(UserCache.getInstance().getAccessToken(),
                                    cloudIds, CloudServiceInfoList.class, new JAResultListener<Integer, CloudServiceInfoList>() {
                                        @Override
                                        public void onResultBack(Integer result, CloudServiceInfoList data, IOException e) {
                                            if (result == 1 && data != null && data.getList() != null && data.getList().size() > 0) {
                                                // mChannelStr and mType are filled by the same
                                                // position, so entry i of each describes the same
                                                // plan.
                                                mChannelStr = new int[data.getList().size()];
                                                mType = new int[data.getList().size()];
                                                for (CloudServiceInfo info : data.getList()) {
                                                    mChannelStr[data.getList().indexOf(info)] = info.getChal();
                                                    mType[data.getList().indexOf(info)] = info.getCloud_video();
                                                }

                                                // If channel 0 is not connected, it is connected
                                                // first, and mDeviceReceiver starts
                                                // setCloudUploadStatus when status 6 arrives. If it
                                                // is already connected, the call is made here
                                                // directly.
                                                if (!mDeviceWrapper.getDevice().isConnected(0)) {
                                                    isRebindConnect = true;
                                                    mDeviceWrapper.getDevice().connect(0);
                                                } else {
                                                    setCloudUploadStatus();
                                                }
                                            } else {
                                                showAlertDialog(2);
                                            }
                                        }
                                    });
                        } else {
                            Log.d(TAG, "onResultBack: JAResult-->" + result);
                            if (data != null) {
                                Log.d(TAG, "onResultBack: error-->" + data.getError() + "--des-->" + data.getError_description());
                            }

                            //绑定失败，显示失败界面
                            showAlertDialog(2);
                        }
                    }
                });
    }

    /**
     * Refreshes the device list and reacts only to the type 1 refresh it asked for. If this device
     * still has a channel without a plan, the offline rows are rebuilt so more plans can be moved.
     * Otherwise it broadcasts and closes.
     */
    private void rebindFinish() {
        DeviceListManager.getDefault().refresh(1, new ListChangedCallback() {
            @Override
            public void onRefreshCompleted(int type, boolean isSuccess) {
                if (type != 1) {
                    return;
                }
                boolean hasMore = false;

                List<CameraInfo> deviceWrapper = mDeviceWrapper.getInfo().getCameralist();
                for (CameraInfo temp : deviceWrapper) {
                    if (temp.getCloud_id() == 0) {
                        hasMore = true;
                        break;
                    }
                }
                if (hasMore) {
                    updateOfflineDevice();
                } else {
                    requestUpdateDeviceDate();
                    finish();
                }
            }
        });
    }

    /**
     * Devices that report isSupport list every plan channel without the server kind filter. Others
     * go through filterDeviceList.
     */
    private void updateOfflineDevice() {
        if (mDeviceWrapper.getCloud().isSupport()) {
            handleData(null);
        } else {
            filterDeviceList();
        }
    }

    private final DeviceEventCallback mDeviceReceiver = new DeviceEventCallback() {

        @Override
        public int onRegisterParamGet() {
            // Returned to the device dispatcher as this callback's registration value.
            return 1;
        }

        @Override
        public void onConnectChanged(MonitorDevice device, int status, int msgId) {
            if (!isRebindConnect) {
                return;
            }
            switch (status) {
                // Statuses 2, 8, 10 and 11 end the flow with the type 2 dialog. Status 6 continues
                // to the upload step.
                case 2:
                case 8:
                case 11:
                    isRebindConnect = false;
                    showAlertDialog(2);
                    break;
                case 6:
                    isRebindConnect = false;
                    setCloudUploadStatus();
                    break;
                case 10:
                    isRebindConnect = false;
                    showAlertDialog(2);
                    break;
                default:
                    break;
            }
        }
    };

    private void requestUpdateDeviceDate() {
        Intent intent = new Intent(ACTION_UPDATE_LIST);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Channel numbers of the moved plans, indexed like mType, which holds each plan's cloud_video
     * value; both are set in requestBind.
     */
    private int[] mChannelStr;
    private int []mType;

    private void setCloudUploadStatus() {
        // One set session with password, closed after finishing and timing out after 30 000 ms,
        // switches cloud upload on for every moved channel with its own type.
        SetOptionSession session = mDeviceWrapper.getDevice().getOptions().newSetSession().usePassword().closeAfterFinish().setTimeout(30 * 1000);
        // mChannelStr 与 mType 按下标一一对应
        for (int i = 0; i < mChannelStr.length; i++) {
            session.enableChannelCloudUpload(true, mChannelStr[i], mType[i]);
        }
        session.addListener(new OptionSessionCallback() {
            @Override
            public void onSessionListener(MonitorDevice monitorDevice, int state, int code, int extra) {
                // Only when some plan has cloud_video 0 does the flow go on to check motion or PIR
                // settings.
                if (state == 0) {
                    boolean isExit = false;
                    for (int mtype : mType) {
                        if (mtype == 0) {
                            isExit = true;
                            break;
                        }
                    }
                    if (isExit) {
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

    /**
     * 获取设备远程参数
     */
    private void getDeviceRemoteInfo() {
        // On a single-channel device, the motion-detection setting picks the closing prompt: type
        // 1 when it is on, type 3 when it is off. Cached options are used when already got;
        // otherwise they are fetched first.
        Options options = mDeviceWrapper.getDevice().getOptions();
        if (mDeviceWrapper.getInfo().getChannel_count() == 1) {
            if (options.isGot()) {
                boolean isMotion = options.isMotionEnabled(false);
                if (isMotion) {
                    showAlertDialog(1);
                } else {
                    showAlertDialog(3);
                }
            } else {
                options.newGetSession().usePassword().closeAfterFinish().setTimeout(30 * 1000)
                        .appendDeviceInfo().appendModeSetting().appendSystemOperation(false).appendAlarmSetting().addListener(new OptionSessionCallback() {
                    @Override
                    public void onSessionListener(MonitorDevice monitorDevice, int state, int code, int extra) {
                        if (isFinishing()) {
                            return;
                        }
                        if (state == 0) {
                            boolean isMotion = monitorDevice.getOptions().isMotionEnabled(false);
                            if (isMotion) {
                                showAlertDialog(1);
                            } else {
                                showAlertDialog(3);
                            }
                        } else if (state == 4) {
                            showAlertDialog(1);
                        }
                    }
                }).commit();
            }
        } else {
            // Multi-channel devices also fetch channel info and status so each moved channel's
            // device type and PIR status can be read.
            options.newGetSession().usePassword().closeAfterFinish().setTimeout(30 * 1000)
                    .appendDeviceInfo().appendModeSetting().appendSystemOperation(false).appendAlarmSetting().appendChannelInfo().appendChannelStatus().addListener(new OptionSessionCallback() {
                @Override
                public void onSessionListener(MonitorDevice monitorDevice, int state, int code, int extra) {
                    if (isFinishing()) {
                        return;
                    }
                    if (state == 0) {
                        anHongIndexList.clear();
                        anHongFailIndex.clear();
                        Options opt = monitorDevice.getOptions();
                        for (int i = 0; i < mChannelStr.length; i++) {
                            // Battery channels with PIR status 1 are queued for the PIR step; if
                            // none are found the type 1 prompt closes the flow.
                            if (opt.getChannelDevType(mChannelStr[i]).contains("BATTERY_IPC")) {
                                //电池设备
                                if (opt.getChannelPIRStatus(mChannelStr[i]) == 1) {
                                    anHongIndexList.add(mChannelStr[i]);
                                }
                            }
                        }
                        if (anHongIndexList.size() > 0) {
                            mStep = STEP_ANHONG;
                            getChannelInfo(anHongIndexList.get(0));
                        } else {
                            showAlertDialog(1);
                        }

                    } else if (state == 4) {
                        showAlertDialog(1);
                    }
                }
            }).commit();
        }
    }

    /**
     * First step per queued channel: fetch its settings, including the channel manager for index,
     * then set them. A failed read is recorded like a failed set and the walk goes on. Unlike the
     * other sessions, no timeout is set here.
     */
    private void getChannelInfo(final int index) {
        mDeviceWrapper.getDevice().getOptions().newGetSession().usePassword().closeAfterFinish()
                .appendDeviceInfo().appendModeSetting().appendAlarmSetting().appendChannelInfo().appendChannelStatus().appendChannelManager(index).addListener(new OptionSessionCallback() {
            @Override
            public void onSessionListener(MonitorDevice monitorDevice, int state, int code, int extra) {
                if (state == 0) {
                    setChannelInfo(index);
                } else {
                    onChannelFailed(index);
                }
            }
        }).commit();
    }

    /**
     * Enables PIR on one channel and then moves to the next queued one, found by the position of
     * index in anHongIndexList. After the last channel, it shows type 1 if nothing failed, or the
     * failed channels one-based. Example: queue [1,3] where channel 1 fails gives "2".
     */
    private void setChannelInfo(final int index) {
        mDeviceWrapper.getDevice().getOptions().newSetSession().usePassword().closeAfterFinish().enableChannelSetting(index).enablePIR(true).addListener(new OptionSessionCallback() {
            @Override
            public void onSessionListener(MonitorDevice monitorDevice, int state, int code, int extra) {
                if (state == 0) {
                    if (anHongIndexList.indexOf(index) == anHongIndexList.size() - 1) {
                        if (anHongFailIndex.size() == 0) {
                            showAlertDialog(1);
                        } else {
                            String failIndex = "";
                            for (int i : anHongFailIndex) {
                                failIndex += (i + 1) + ",";
                            }
                            failIndex = failIndex.substring(0, failIndex.length() - 1);
                            showChannelDialog(failIndex);
                        }
                        mStep = STEP_NONE;
                    } else {
                        getChannelInfo(anHongIndexList.get(anHongIndexList.indexOf(index) + 1));
                    }
                } else {
                    onChannelFailed(index);
                }
            }
        }).commit();
    }

    /**
     * A failed read or set of one channel: it is recorded, and the walk goes on to the next queued
     * channel, so one bad channel does not stop the rest. After the last one the failed channels
     * are shown, this one included.
     */
    private void onChannelFailed(int index) {
        anHongFailIndex.add(index);
        if (anHongIndexList.indexOf(index) == anHongIndexList.size() - 1) {
            String failIndex = "";
            for (int i : anHongFailIndex) {
                failIndex += (i + 1) + ",";
            }
            failIndex = failIndex.substring(0, failIndex.length() - 1);
            mStep = STEP_NONE;
            showChannelDialog(failIndex);
        } else {
            getChannelInfo(anHongIndexList.get(anHongIndexList.indexOf(index) + 1));
        }
    }
}

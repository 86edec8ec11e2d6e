/*
 * Shows the signed-in user's device list and runs follow-up checks on the devices it holds.
 * getDataAndOpenRecord asks APIDataHelper for the list and stores the result in mData under mLock.
 * It then posts the adapter update, search re-filtering and device connection to mHandler, and
 * runs automatic cloud-channel binding on mCachedThreadPool. updateUI sorts an already-fetched
 * list: NVRs that need a version lookup, devices that need a firmware check, and, on the first
 * load only, devices for the promotion and motion lists. The promotion path is an async chain:
 * getFreeGoods, then checkAndHandleCloudStatusForPromo, then getCloudStatusForPromo, then
 * getCloudTrialStatus. It ends either in a dialog, or in a getData call once mPerDeviceInfoList is
 * empty and getPromo is set.
 */
package com.bravora.modulemain.fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import com.google.gson.reflect.TypeToken;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.api.base.BaseCloudController;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.base.BaseInfo;
import com.dalvafen.http.pojo.cloud.ChannelStatusInfoList;
import com.dalvafen.http.pojo.cloud.CloudTrialStatusInfo;
import com.dalvafen.http.pojo.cloud.GoodsInfo;
import com.dalvafen.http.pojo.cloud.GoodsListInfo;
import com.dalvafen.http.pojo.device.DeviceFWInfo;
import com.dalvafen.http.pojo.device.DeviceNvrUpdateInfo;
import com.dalvafen.http.pojo.device.database.GlobalDeviceInfo;
import com.dalvafen.http.pojo.user.NvrVersionInfo;
import com.bravora.commonutils.cache.HabitCache;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.dialog.AlertDialog;
import com.bravora.commonutils.dialog.ListDialogFragment;
import com.bravora.commonutils.event.CloudStatusChangedEvent;
import com.bravora.commonutils.pojo.CameraInfo;
import com.bravora.commonutils.pojo.DeviceInfo;
import com.bravora.commonutils.utils.JAGson;
import com.bravora.modulemain.R;
import com.bravora.modulemain.adapter.DeviceRecyclerAdapter;
import com.bravora.modulemain.dialog.SelectChannelDialog;
import com.bravora.modulemain.dialog.ShareModifyPwdDialog;
import com.bravora.modulemain.dialog.ShareSetPwdDialog;
import com.bravora.modulemain.fragment.base.ShakeFragment;
import com.bravora.modulemain.helper.APIDataHelper;
import com.bravora.modulemain.helper.LogThreadPoolExecutor;
import com.bravora.modulemain.helper.NvrUpdateHelper;
import com.bravora.modulemain.pojo.DevFreeGoodMapInfo;
import com.bravora.modulemain.utils.DeviceSharePermissionManager;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.TimeUnit;

/**
 * 设备列表页面
 *
 */
public class DeviceListFragment extends ShakeFragment implements SwipeRefreshLayout.OnRefreshListener,
        DeviceRecyclerAdapter.OnItemClickListener, ListDialogFragment.OnItemDialogFragmentListener,
        AlertDialog.OnAlertDialogClickListener, CloudStatusChangedEvent.OnCloudStatusChangedEvent,
        SelectChannelDialog.OnChannelItemListener, ShareSetPwdDialog.OnShareSetPwdClickListener,
        ShareModifyPwdDialog.OnSharePwdModifyClickListener {

    /**
     * showGuide is called only when the refreshed list has exactly one item, or two items whose
     * first has item type 13.
     */
    private GuideListener mGuideListener;

    /**
     * Set to true when getDataAndOpenRecord starts a request; set back to false when its result
     * arrives or updateUI runs.
     */
    private boolean isRequestData = false;
    /**
     * When the trial check succeeds, decides whether the promotion dialog is shown at once or
     * queued in mShowPromoDeviceList.
     */
    private boolean isVisible = false;
    private UserCache mUserCache;
    private DeviceRecyclerAdapter mDeviceAdapter;
    /**
     * Written from other threads, so it is volatile; updateUI reads and clears it on the handler
     * thread, which scrolls the list to the top only once per request.
     */
    private volatile boolean isSettingTop = false;

    private NvrUpdateHelper mNvrUpdateHelper;

    @BindView(R.id.listDevice_deviceRecycler)
    RecyclerView mDeviceRecycler;

    @BindView(R.id.listDevice_searchDevices_et)
    EditText searchDevicesEt;

    /**
     * Refilled from scratch in updateUI only on the first load; getDataAndOpenRecord appends to it
     * for a matched connect key. The promotion chain treats an empty list plus getPromo as the
     * signal to call getData.
     */
    private List<String> mPerDeviceInfoList;  //保存需要获取空闲套餐的设备deviceId
    private List<String> mMotionNotOnDeviceList;  //需要获取是否开启云动测的设备deviceId
    private List<Integer> cloudChannel;  //云通道
    /**
     * Cleared after one pass of the posted runnable in updateUI, so later refreshes keep the
     * promotion and motion lists built on the first load.
     */
    private boolean isFirst = false;  //第一次获取设备列表
    /**
     * Reset to zero at the start of every list request in getDataAndOpenRecord.
     */
    private int cloudOpenSuccesssNums; //云开通成功数
    /**
     * Together with an empty mPerDeviceInfoList, this gates every getData call at the dead ends of
     * the promotion chain.
     */
    private boolean getPromo = false;  //判断是否执行空闲套餐后续操作
    private List<DevFreeGoodMapInfo> mShowPromoDeviceList;  //需要显示空闲套餐的设备以及设备对应的套餐信息
    /**
     * Keys are device esee ids, put with null values by updateUI. When the map itself is null,
     * updateUI adds no device to the firmware check.
     */
    private volatile Map<String, DeviceFWInfo> mUpdateFwMaps;
    /**
     * Guards replacing mData, iterating it on the worker thread, and filling or clearing
     * cloudChannel.
     */
    private final Object mLock = new Object();
    /**
     * Starts empty and is replaced as a whole with each new list, never edited in place here. It
     * is also passed back to APIDataHelper.getDeviceList on the next request.
     */
    private List<DeviceInfo> mData = new ArrayList<>();
    /**
     * Passed unchanged to APIDataHelper.getDeviceList with each request.
     */
    private int currentItemType = 0;

    /**
     * Has no core threads and no upper limit. The SynchronousQueue hands each task straight to an
     * idle thread or a new one, and idle threads end after 60 seconds. getDataAndOpenRecord checks
     * isShutdown before submitting work.
     */
    private ExecutorService mCachedThreadPool = new LogThreadPoolExecutor(0, Integer.MAX_VALUE,
            60L, TimeUnit.SECONDS,
            new SynchronousQueue<Runnable>());

    /**
     * Matched by esee id against NVR and gateway devices. If it is null or empty, every such
     * device goes into the version request.
     */
    private ArrayList<NvrVersionInfo> nvrVersionInfos;

    /**
     * Takes a fetched list and does the non-UI sorting on the calling thread while holding mLock,
     * then posts the view changes to mHandler. Handler message 3 is sent first, the same message
     * getDataAndOpenRecord sends when its result arrives.
     */
    private void updateUI(List<DeviceInfo> datas) {
        isRequestData = false;
        mHandler.sendEmptyMessage(3);
        List<DeviceNvrUpdateInfo> updateCaches = new ArrayList<>();
        List<String> deviceIds = new ArrayList<>();
        NvrUpdateHelper nvrUpdateHelper = mNvrUpdateHelper;
        synchronized (mLock) {
            for (DeviceInfo info : datas) {
                // Devices with a non-empty port, or from the Tutk system, skip the NVR version,
                // firmware and update checks. They are still kept in the list, because the whole
                // datas list becomes mData below.
                if (!TextUtils.isEmpty(info.getPort()) || info.isFromTutkSystem()) {
                    continue;
                }
                long shareId;
                // A ShareID that is null or not numeric makes Long.parseLong throw
                // NumberFormatException, and shareId falls back to 0. Zero is treated as the
                // user's own device: "0" or "abc" give 0, while "123" gives a shared device.
                try {
                    shareId = Long.parseLong(info.getShareID());
                } catch (NumberFormatException ex) {
                    ex.printStackTrace();
                    shareId = 0;
                }
                // A linear search finds the first version entry with the same esee id and hands
                // both to compareNvrVersion. A device with a null esee id never matches, so its
                // null id is added to deviceIds.
                if (info.getBaseDeviceType() == DeviceInfo.BaseDeviceType.NVR || info.getBaseDeviceType() == DeviceInfo.BaseDeviceType.Gateway) {
                    boolean flag = false;
                    if (nvrVersionInfos != null && !nvrVersionInfos.isEmpty()) {
                        for (NvrVersionInfo nvrVersionInfo : nvrVersionInfos) {
                            if (info.getDeviceEseeId() != null && info.getDeviceEseeId().equals(nvrVersionInfo.getEseeid())) {
                                compareNvrVersion(info, nvrVersionInfo);
                                flag = true;
                                break;
                            }
                        }
                    }
                    //这里为false，说明没有版本号信息的nvr，那么这个nvr后续则要去请求其版本号
                    if (!flag) {
                        deviceIds.add(info.getDeviceEseeId());
                    }
                }

                // Firmware checks need all of the following: the global check flag, a non-empty
                // esee id, no pre-connect, and status 1. The device must also be a non-NVR, or an
                // NVR whose serial starts with the JAT prefix. Finally, the map must exist.
                if (HabitCache.shouldCheckFWVersion() &&
                        (!TextUtils.isEmpty(info.getDeviceEseeId()) &&
                                !info.isNeedPreConnect() && info.getStatus() == 1) &&
                        (info.getBaseDeviceType() != DeviceInfo.BaseDeviceType.NVR ||
                                (!TextUtils.isEmpty(info.getSerialID()) && info.getSerialID().startsWith("JAT"))) &&
                        mUpdateFwMaps != null) {
                    //不再提醒固件升级的设备不加入检测
                    List<String> unUpdateFw = JAGson.getInstance().fromJson(HabitCache.getNoRemindFWUpgrade(), new TypeToken<List<String>>() {
                    }.getType());
                    // Excluded devices are matched by connect key, but the map below is keyed by
                    // esee id.
                    if (!unUpdateFw.contains(info.getDeviceConnectKey())) {
                        // Own devices (shareId 0) are always added. Shared devices are added only
                        // when their share state is non-zero and DeviceSharePermissionManager
                        // allows permission 8. A shared device with share state 0 is skipped.
                        if (shareId == 0) {
                            //本人的设备也添加进去检测
                            mUpdateFwMaps.put(info.getDeviceEseeId(), null);
                        } else if (0 != info.getShareState()) {
                            DeviceSharePermissionManager manager = new DeviceSharePermissionManager();
                            manager.setPermission(info.getShareState());
                            if (manager.isAllow(8)) {
                                mUpdateFwMaps.put(info.getDeviceEseeId(), null);
                            }
                        }
                    }
                }

                // Only the user's own NVRs are queued, and only while the update helper reports
                // that a check is due. Each entry starts with status -1 and carries the device id
                // and name.
                if (mNvrUpdateHelper != null && mNvrUpdateHelper.isShouldCheck() && !TextUtils.isEmpty(info.getDeviceEseeId()) &&
                        info.getBaseDeviceType() == DeviceInfo.BaseDeviceType.NVR && shareId == 0) {

                    DeviceNvrUpdateInfo nvrUpdateInfo = new DeviceNvrUpdateInfo();
                    nvrUpdateInfo.setDeviceId(info.getDeviceEseeId());
                    nvrUpdateInfo.setStatus(-1);
                    nvrUpdateInfo.setDeviceName(info.getDeviceName());
                    updateCaches.add(nvrUpdateInfo);
                }
            }
            // mData is replaced inside the lock, so the worker-thread binding loop in
            // getDataAndOpenRecord never iterates a list that is being swapped.
            mData = datas;
            if (!deviceIds.isEmpty()) {
                // getNvrVersion is called while mLock is still held, with every NVR or gateway id
                // that had no cached version.
                getNvrVersion(deviceIds);
            }
        }

        // The runnable reads mData when it runs, not when it is posted, so a later refresh that
        // replaced mData in the meantime wins.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mData != null && mData.size() > 0) {
                    if (isSettingTop) {
                        isSettingTop = false;
                        mDeviceRecycler.getLayoutManager().scrollToPosition(0);
                    }

                    // The new-device display is turned on only when the first item's type is 13 or
                    // 5.
                    boolean isNewDeviceTile = mData.get(0).getItemType() == 13 ||
                            mData.get(0).getItemType() == 5;
                    enableShowNewDevice(isNewDeviceTile);
                    mDeviceAdapter.setData(mData);

                    // On the first load, both lists are rebuilt. Only devices are taken that have
                    // a connect key, need no pre-connect, have at least one camera, and have cloud
                    // recording or a cloud card.
                    if (isFirst) {
                        mPerDeviceInfoList.clear();
                        mMotionNotOnDeviceList.clear();
                        for (DeviceInfo datum : mData) {
                            if (!TextUtils.isEmpty(datum.getDeviceConnectKey()) && !datum.isNeedPreConnect() &&
                                    datum.getCameraList() != null && !datum.getCameraList().isEmpty() &&
                                    (datum.isEnableCloudRecord() || datum.isEnableCloudCard())) {//并且有云才检测
                                if (!HabitCache.getNotRemindPromo()) {
                                    int size = 0;
                                    //检测是否都开了云
                                    for (CameraInfo cameraInfo : datum.getCameraList()) {
                                        if (cameraInfo.getCloudId() != 0) {
                                            size++;
                                        }
                                    }
                                    // Here size is the number of cameras that already have a cloud
                                    // id. With 4 channels, 2 cloud cameras gives 2 < 3, so the
                                    // device is added; 3 cloud cameras gives 3 < 3, so it is not.
                                    // A single-channel device is added only when size is 0.
                                    if (size == 0 || size < datum.getChannelCount() - 1) {
                                        mPerDeviceInfoList.add(datum.getDeviceConnectKey());
                                    }
                                }
                                //提取出至少有一个通道没开启动测的设备

                                mMotionNotOnDeviceList.add(datum.getDeviceConnectKey());
                            }
                        }
                        isFirst = false;
                    }
                    // Connection starts only after the adapter has received the new list.
                    startDeviceConnect();
                    if (mData.size() == 1) {
                        if (mGuideListener != null) {
                            mGuideListener.showGuide();
                        }
                    } else if (mData.size() == 2 && mData.get(0).getItemType() == 13) {
                        if (mGuideListener != null) {
                            mGuideListener.showGuide();
                        }
                    }
                } else {
                    // The adapter still gets mData, so old rows are cleared before the recycler is
                    // hidden.
                    mDeviceAdapter.setData(mData);
                    mDeviceRecycler.setVisibility(View.GONE);
                }

                // Reapplies any search text in the box to the new list, so the filter survives a
                // refresh.
                String text = searchDevicesEt.getText().toString();
                if (!TextUtils.isEmpty(text)) {
                    List<DeviceInfo> infos = findRelativeDevices(text);
                    handleRelativeDevicesResult(infos, text);
                }
                updateAdUI();
            }
        });
    }

    /**
     * 获取设备列表并连接设备
     */
    private void getDataAndOpenRecord(final String connectKey) {
        // An empty connectKey means a full refresh that scrolls to the top and connects every
        // device. A non-empty one targets the devices with that key after the list arrives.
        if (TextUtils.isEmpty(connectKey)) {
            mDeviceRecycler.scrollToPosition(0);
        }

        // Handler messages 2 and 5 are sent before the request starts; message 3 follows when the
        // callback runs.
        mHandler.sendEmptyMessage(2);

        mHandler.sendEmptyMessage(5);
        isRequestData = true;
        // cloudChannel is cleared under the same lock the worker thread uses when it fills the
        // list, and the success count restarts at zero.
        synchronized (mLock) {
            cloudChannel.clear();
        }
        cloudOpenSuccesssNums = 0;
        // The current mData and item type go to the helper; the callback ignores its from
        // argument.
        APIDataHelper.getDeviceList(mContext, mData, currentItemType, new APIDataHelper.OnDataResultListener<String, List<DeviceInfo>>() {
            @Override
            public void onDataResult(String from, List<DeviceInfo> data) {
                mHandler.sendEmptyMessage(3);

                isRequestData = false;
                synchronized (mLock) {
                    mData = data;
                }
                //先更新界面
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // An empty returned list never turns on the new-device display.
                        boolean isNewDeviceTile = !mData.isEmpty() && (mData.get(0).getItemType() == 13 ||
                                mData.get(0).getItemType() == 5);
                        enableShowNewDevice(isNewDeviceTile);
                        mDeviceAdapter.setData(mData);

                        // Matching here is by substring, so a key "AB" also matches "XABY", and
                        // every matching device is handled.
                        if (TextUtils.isEmpty(connectKey)) {
                            startDeviceConnect();
                        } else {
                            for (DeviceInfo info : mData) {
                                if (!TextUtils.isEmpty(info.getDeviceConnectKey())) {
                                    if (info.getDeviceConnectKey().contains(connectKey)) {
                                        if (info.getBaseDeviceType() == DeviceInfo.BaseDeviceType.NVR ||
                                                info.getBaseDeviceType() == DeviceInfo.BaseDeviceType.Gateway) {
                                            boolean flag = false;
                                            if (nvrVersionInfos != null && !nvrVersionInfos.isEmpty()) {
                                                for (NvrVersionInfo nvrVersionInfo : nvrVersionInfos) {
                                                    if (info.getDeviceEseeId() != null && info.getDeviceEseeId().equals(nvrVersionInfo.getEseeid())) {
                                                        compareNvrVersion(info, nvrVersionInfo);
                                                        flag = true;
                                                        break;
                                                    }
                                                }
                                            }
                                            //这里为false，说明没有版本号信息的nvr，那么这个nvr后续则要去请求其版本号
                                            if (!flag) {
                                                // Requests the version for this one device, wrapped
                                                // as a single-item list.
                                                getNvrVersion(Arrays.asList(info.getDeviceEseeId()));
                                            }
                                        }
                                        //保存需要获取空闲套餐的设备deviceId
                                        if (info.isEnableCloudRecord() || info.isEnableCloudCard()) {
                                            if (!HabitCache.getNotRemindPromo()) {
                                                // A null camera list skips the promotion check but
                                                // still adds the device to the motion list.
                                                if (info.getCameraList() != null) {
                                                    int size = 0;
                                                    for (CameraInfo cameraInfo : info.getCameraList()) {
                                                        //检测是否都开了云
                                                        if (cameraInfo.getCloudId() != 0) {
                                                            size++;
                                                        }
                                                    }
                                                    //还有空闲云通道即添加
                                                    if (size == 0 || size < info.getChannelCount() - 1) {
                                                        mPerDeviceInfoList.add(info.getDeviceConnectKey());
                                                    }
                                                }

                                            }
                                            //提取出至少有一个通道没开启动测的设备
                                            mMotionNotOnDeviceList.add(info.getDeviceConnectKey());
                                        } else {
                                            startDeviceConnect();
                                        }
                                    }
                                }
                            }
                        }
                        updateAdUI();
                    }
                });

                // After shutdown, cloud binding is skipped, but updatePushNode still runs.
                if (!mCachedThreadPool.isShutdown()) {
                    //自动绑定云通道
                    mCachedThreadPool.execute(new Runnable() {
                        @Override
                        public void run() {
                            // This pass matches by exact key equality, unlike the substring match
                            // in the UI pass above, and needs cloud recording enabled.
                            if (!TextUtils.isEmpty(connectKey)) {
                                synchronized (mLock) {
                                    for (DeviceInfo info : mData) {
                                        if (!TextUtils.isEmpty(info.getDeviceConnectKey()) && info.isEnableCloudRecord() && info.getDeviceConnectKey().equals(connectKey)) {
                                            // Records each channel index whose camera has both a
                                            // positive cloud id and a positive end time. Cameras
                                            // (cloud 5, end 100), (0, 0) and (7, 0) give
                                            // cloudChannel [0].
                                            for (int i = 0; i < info.getCameraList().size(); i++) {
                                                Log.d("DeviceListFragment", "auto bind cloud id--->" + info.getCameraList().get(i).getCloudId() + " i-->" + i);
                                                if (info.getCameraList().get(i).getCloudId() > 0 &&
                                                        info.getCameraList().get(i).getEndtime() > 0) {
                                                    //保存所有开启了云录像的通道
                                                    cloudChannel.add(i);
                                                }
                                            }
                                            // The recorded indices are sent to autoBindDevice as a
                                            // JSON array, for example "[0]".
                                            if (cloudChannel.size() > 0) {
                                                String cloud = JAGson.getInstance().toJson(cloudChannel);
                                                autoBindDevice(info, cloud);
                                            }
                                            //看是否还有没开云的通道，有则查看云状态

                                            if (cloudChannel.size() < info.getChannelCount()) {
                                                getNewDeviceCloudStatus(info);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    });
                }

                // Push nodes are updated with the list from this callback, on the callback's
                // thread.
                updatePushNode(data);
            }
        });
    }


    /**
     * 获取设备空余套餐
     *
     * @param device
     */
    private void getFreeGoods(DeviceInfo device) {
        // Result code 1 means success. On success, the method counts the device's cameras without
        // cloud and checks them against each free package.
        OpenAPIManager.getInstance().getCloudController().getFreeGoods(GoodsListInfo.class,
                new JAResultListener<Integer, GoodsListInfo>() {
                    @Override
                    public void onResultBack(Integer integer, GoodsListInfo goodsListInfo, IOException e) {
                        if (integer == 1) {
                            //请求成功
                            if (goodsListInfo == null) {
                                // A successful reply with no body ends the chain here without
                                // calling getData.
                                return;
                            }
                            List<GoodsInfo> goodsInfoList = goodsListInfo.getList();
                            //触发未开启云的套餐
                            if (goodsInfoList == null || goodsInfoList.isEmpty()) {
                                //没有可用的套餐，不请求弹窗
                                return;
                            }
                            // Counts cameras with cloud id 0; the device's camera list is iterated
                            // directly.
                            int cloudSize = 0;
                            //统计出未开启云的摄像机
                            for (CameraInfo cameraInfo : device.getCameraList()) {
                                if (cameraInfo.getCloudId() == 0) {
                                    cloudSize++;
                                }
                            }
                            for (GoodsInfo goodsInfo : goodsInfoList) {
                                //需要看通道数和对应的可用套餐，和是否设备可用
                                if (goodsInfo.getGoods_count() <= 0) {
                                    continue;
                                }
                                // A multi-channel package qualifies when the free cameras cover
                                // its channel count, and the loop continues, so several packages
                                // may start checks. With 3 free cameras and packages of 2 and 4
                                // channels, only the 2-channel one qualifies.
                                if (goodsInfo.getChannel_count() != 1) {
                                    if (cloudSize >= goodsInfo.getChannel_count()) {
                                        checkAndHandleCloudStatusForPromo(goodsInfo, device);
                                    }
                                } else {
                                    //如果只有一个通道的套餐，只有单通道的设备可用
                                    if (device.getChannelCount() == 1) {
                                        // A single-channel package is used only for a
                                        // single-channel device, and the loop stops at the first
                                        // such package.
                                        checkAndHandleCloudStatusForPromo(goodsInfo, device);
                                        break;
                                    }

                                }
                            }
                        } else {
                            //没有设备需要获取空闲套餐时进行后续操作
                            if (mPerDeviceInfoList.isEmpty() && getPromo) {
                                // On a failed request, the chain continues only when no devices
                                // are left waiting and getPromo is set.
                                getData();
                            }
                        }
                    }
                });
    }

    /**
     * 验证设备的空余套餐类型是否是可开启的套餐
     *
     * @param goodsInfo
     * @param device
     */
    private void checkAndHandleCloudStatusForPromo(GoodsInfo goodsInfo, DeviceInfo device) {
        //检测设备是否开启了云录像
        boolean isOpenCloudRecord = false;
        // The promotion continues only for a device with cloud recording and a package whose type
        // kind is 1 or 2. Any other case falls through to the getData gate below.
        if (device.isEnableCloudRecord()) {
            if (goodsInfo.getType_kind() == 1 || goodsInfo.getType_kind() == 2) {
                isOpenCloudRecord = true;
            }
        }
        if (isOpenCloudRecord) {
            // Reads the device's global info to get its type. The type stays null if the read
            // fails, if parsing throws, or if the type is empty.
            OpenAPIManager.getInstance().getDeviceController().readGlobalDeviceInfo(device.getDeviceConnectKey(), BaseInfo.class, new JAResultListener<Integer, BaseInfo>() {
                @Override
                public void onResultBack(Integer integer, BaseInfo baseInfo, IOException e) {
                    String deviceType = null;
                    if (integer == 1) {
                        try {
                            GlobalDeviceInfo globaldeviceInfo = JAGson.getInstance()
                                    .fromJson(baseInfo.toString(), GlobalDeviceInfo.class);
                            deviceType = globaldeviceInfo.getDevicetype();
                            if (TextUtils.isEmpty(deviceType)) {
                                deviceType = null;
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    // An empty or null specific-type name means the package fits any device type.
                    // Otherwise the device type must appear as a substring of the name.
                    if (goodsInfo.getSpe_type_name() == null || goodsInfo.getSpe_type_name().isEmpty()) {
                        //判断为所有设备可用的云，则你继续请求是否有可用时长
                        getCloudStatusForPromo(device, deviceType, 0, goodsInfo);
                        return;
                    }
                    if (goodsInfo.getSpe_type_name().contains(deviceType)) {
                        getCloudStatusForPromo(device, deviceType, 0, goodsInfo);
                    } else {
                        //进行后续操作
                        if (mPerDeviceInfoList.size() == 0 && getPromo) {
                            getData();
                        }
                    }
                }
            });
        } else {
            //进行后续操作
            if (mPerDeviceInfoList.isEmpty() && getPromo) {
                getData();
            }
        }
    }

    /**
     * 获取设备的空闲套餐时长
     *
     * @param info
     * @param index
     */
    private void getCloudStatusForPromo(DeviceInfo info, String deviceType, int index, GoodsInfo goodsInfo) {
        // Index is passed through unchanged to the trial check. The trial check is reached only
        // when every returned channel status is non-zero: statuses [1, 1] continue, [1, 0] stop.
        APIDataHelper.getCloudStatus(mUserCache.getAccessToken(), info,
                new APIDataHelper.OnDataResultListener<Integer, ChannelStatusInfoList>() {
                    @Override
                    public void onDataResult(Integer from, ChannelStatusInfoList statusList) {
                        if (from == 1 && statusList.getList() != null) {
                            boolean cloudStatus = true;
                            for (int i = 0; i < statusList.getList().size(); i++) {
                                //有设备通道开启了云了
                                if (statusList.getList().get(i).getStatus() == 0) {
                                    cloudStatus = false;
                                    break;
                                }
                            }

                            //需要判断当前设备的通道是否都开了云
                            // （单通道套餐不需要，因为对单通道设备可用，多通道套餐需要进行判断）
                            //触发弹窗
                            if (cloudStatus) {
                                //只存在有未开启云的通道
                                getCloudTrialStatus(info, deviceType, index, goodsInfo);
                            } else {
                                //进行后续操作
                                if (mPerDeviceInfoList.size() == 0 && getPromo) {
                                    getData();
                                }
                            }
                        } else {
                            //进行后续操作
                            if (mPerDeviceInfoList.size() == 0 && getPromo) {
                                getData();
                            }
                        }
                    }
                });
    }

    /**
     * 请求用户是否有试用权限
     */
    private void getCloudTrialStatus(DeviceInfo info, String deviceType, int index, GoodsInfo goodsInfo) {
        // The request body is the esee id wrapped in brackets without quotes, so id 12345 becomes
        // "[12345]".
        String json = "[" + info.getDeviceEseeId() + "]";
        BaseCloudController baseCloudController = OpenAPIManager.getInstance().getCloudController();
        JAResultListener<Integer, CloudTrialStatusInfo> jaResultListener = new JAResultListener<Integer, CloudTrialStatusInfo>() {
            @Override
            public void onResultBack(Integer integer, CloudTrialStatusInfo cloudTrialStatusInfo, IOException e) {
                if (integer == 1) {
                    // Only the first trial entry is checked. It must carry the same esee id and
                    // have trial status 0.
                    List<CloudTrialStatusInfo.TrialList> trialLists = cloudTrialStatusInfo.getList();
                    if (trialLists == null || trialLists.isEmpty()) {
                        //进行后续操作
                        if (mPerDeviceInfoList.size() == 0 && getPromo) {
                            getData();
                        }
                        return;
                    }
                    CloudTrialStatusInfo.TrialList trialInfo = trialLists.get(0);
                    //用户可以试用弹窗
                    if (trialInfo.getEseeid().equals(info.getDeviceEseeId())
                            && trialInfo.getTrial_status() == 0) {
                        //需要判断是否为单通道设备或是单通道套餐，从而确定是否进行分发。
                        if (info.getChannelCount() > 1 || trialInfo.isIs_single()) {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // The not-remind setting is checked again on the handler
                                    // thread, because it may have changed while the requests were
                                    // in flight.
                                    if (!HabitCache.getNotRemindPromo()) {
                                        //在界面可见弹出推荐套餐，不可见加入到缓存中
                                        if (isVisible) {
                                            showPromotionDialog(info, deviceType, index, goodsInfo);
                                        } else {
                                            // Queued entries keep the device, the package and the
                                            // resolved device type, so the dialog can be rebuilt
                                            // later.
                                            mShowPromoDeviceList.add(new DevFreeGoodMapInfo(info, goodsInfo, deviceType));
                                        }
                                    }
                                }
                            });
                        } else {
                            //进行后续操作
                            if (mPerDeviceInfoList.size() == 0 && getPromo) {
                                getData();
                            }
                        }
                    } else {
                        //进行后续操作
                        if (mPerDeviceInfoList.size() == 0 && getPromo) {
                            getData();
                        }
                    }
                } else {
                    //进行后续操作
                    if (mPerDeviceInfoList.size() == 0 && getPromo) {
                        getData();
                    }
                }
            }
        };
        // Uses the current user's access token from mUserCache for the trial lookup.
        baseCloudController.getCloudTrialStatus(mUserCache.getAccessToken(), json, CloudTrialStatusInfo.class, jaResultListener);
    }
}

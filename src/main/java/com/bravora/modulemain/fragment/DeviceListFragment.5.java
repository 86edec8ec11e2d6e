package com.bravora.modulemain.fragment;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import com.app.jagles.connect.JAConnector;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.api.TutkOpenAPpi;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.cloud.ChannelStatusInfoList;
import com.dalvafen.http.pojo.cloud.CloudInfo;
import com.dalvafen.http.pojo.cloud.CloudResultInfoList;
import com.dalvafen.http.pojo.cloud.CloudServiceInfo;
import com.dalvafen.http.pojo.cloud.CloudServiceInfoList;
import com.dalvafen.http.pojo.cloud.GoodsInfo;
import com.dalvafen.http.pojo.cloud.PromoResultInfo;
import com.bravora.commonutils.cache.HabitCache;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.dialog.AlertDialog;
import com.bravora.commonutils.dialog.AlertDialogV2;
import com.bravora.commonutils.dialog.AlertToast;
import com.bravora.commonutils.dialog.ListDialogFragment;
import com.bravora.commonutils.event.CloudStatusChangedEvent;
import com.bravora.commonutils.pojo.CameraInfo;
import com.bravora.commonutils.pojo.DeviceInfo;
import com.bravora.modulemain.R;
import com.bravora.modulemain.adapter.DeviceRecyclerAdapter;
import com.bravora.modulemain.dialog.SelectChannelDialog;
import com.bravora.modulemain.dialog.ShareModifyPwdDialog;
import com.bravora.modulemain.dialog.ShareSetPwdDialog;
import com.bravora.modulemain.fragment.base.ShakeFragment;
import com.bravora.modulemain.helper.APIDataHelper;
import com.bravora.modulemain.helper.LogThreadPoolExecutor;
import com.bravora.modulesrc.SrcStringManager;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;

/**
 * 设备列表Fragment
 */
public class DeviceListFragment extends ShakeFragment implements SwipeRefreshLayout.OnRefreshListener,
        DeviceRecyclerAdapter.OnItemClickListener, ListDialogFragment.OnItemDialogFragmentListener,
        AlertDialog.OnAlertDialogClickListener, CloudStatusChangedEvent.OnCloudStatusChangedEvent,
        SelectChannelDialog.OnChannelItemListener, ShareSetPwdDialog.OnShareSetPwdClickListener,
        ShareModifyPwdDialog.OnSharePwdModifyClickListener {

    private UserCache mUserCache;

    private final Object mLock = new Object();//异步加载设备时用到的对象锁
    //异步加载设备的线程池
    private ExecutorService mCachedThreadPool = new LogThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS,
            new SynchronousQueue<Runnable>());

    private List<DeviceInfo> mData = new ArrayList<>();


    private List<CloudServiceInfo> mCloudServiceInfoList;
    private List<DeviceInfo> mOfflineDeviceInfoList;
    private List<String> mPerDeviceInfoList;

    private boolean getPromo = false;

    private void addServiceByPromo(GoodsInfo goodsInfo, int channelCount, DeviceInfo info, String promotionCode) {
        JSONArray jsonArray = new JSONArray();
        int count = 0;
        List<CameraInfo> cameraInfoList = info.getCameraList();
        for (int i = 0; i < cameraInfoList.size(); i++) {
            // Channel indexes are collected only from cameras without a cloud service (cloudId 0),
            // and at most as many as the package covers. For example, with 4 channels, cloud IDs
            // [5,0,0,0] and a 2-channel package, the result is "[1,2]".
            if (cameraInfoList.get(i).getCloudId() == 0) {
                jsonArray.put(i);
                count++;
                if (count == goodsInfo.getChannel_count()) {
                    break;
                }
            }
        }

        String channel = jsonArray.toString();

        mHandler.sendEmptyMessage(4);
        OpenAPIManager.getInstance().getCloudController().addServiceByPromo(mUserCache.getAccessToken(), info.getDeviceEseeId(), goodsInfo.getGoods_id(),
                channel, promotionCode, PromoResultInfo.class, new JAResultListener<Integer, PromoResultInfo>() {
                    @Override
                    public void onResultBack(Integer code, PromoResultInfo deviceInfo, IOException e) {
                        mHandler.sendEmptyMessage(5);
                        // On success with a non-empty cloud list, the device is bound and the
                        // method returns early. Every other outcome falls through to the failure
                        // toast.
                        if (code == 1) {

                            List<CloudInfo> cloudInfoList = deviceInfo.getCloud_list();
                            if (cloudInfoList != null && !cloudInfoList.isEmpty()) {
                                // This flag records that a promotion was applied, so that later
                                // paths reload the list with getData.
                                getPromo = true;
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        AlertToast alertToast = new AlertToast(mContext);
                                        alertToast.setImageResource(R.mipmap.icon_add_succeed_white);
                                        alertToast.setImageText(getSourceString(SrcStringManager.SRC_cloud_package_promotion_join_success));
                                        alertToast.show();
                                    }
                                });
                                APIDataHelper.requestDeviceBind(mUserCache.getAccessToken(), info, channel, new APIDataHelper.OnDataResultListener<Integer, CloudResultInfoList>() {
                                    @Override
                                    public void onDataResult(Integer integer, CloudResultInfoList cloudResultInfoList) {

                                        if (integer == 1) {
                                            // The counter starts at 0, and the stamp is taken from
                                            // the package's video type.
                                            int[] send_count = {0};
                                            int[] stamp = {goodsInfo.getType_video()};
                                            APIDataHelper.setDeviceUploadMotion(info, true, send_count, stamp);
                                        }

                                        // The list is reloaded only when mPerDeviceInfoList is
                                        // empty.
                                        if (mPerDeviceInfoList.size() == 0) {
                                            getData();
                                        }
                                    }
                                });
                                return;
                            }
                        }

                        // Even on failure, the list is reloaded if an earlier promotion succeeded
                        // and mPerDeviceInfoList is empty.
                        if (mPerDeviceInfoList.size() == 0 && getPromo) {
                            getData();
                        }
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                AlertToast alertToast = new AlertToast(mContext);
                                alertToast.setImageResource(R.mipmap.icon_device_signal_delete);
                                alertToast.setImageText(getSourceString(SrcStringManager.SRC_cloud_package_promotion_join_fail));
                                alertToast.show();
                            }
                        });
                    }
                });
    }

    private void showPromotionDialog(DeviceInfo info, String promotionCode, int eventCount, GoodsInfo goodsInfo) {
        // Showing a dialog on a missing or destroyed activity would fail, so the method returns
        // before creating one.
        if (getActivity() == null || getActivity().isDestroyed()) {
            return;
        }
        final AlertDialogV2 mCloudPromotionDialog = new AlertDialogV2(mContext);
        if (!mCloudPromotionDialog.isShowing()) {
            mCloudPromotionDialog.show();
            mCloudPromotionDialog.setCanceledOnTouchOutside(false);
            mCloudPromotionDialog.notRemind = false;
            mCloudPromotionDialog.titleTv.setText(getSourceString(SrcStringManager.SRC_cloud_package_promotion));
            String support = String.format(getSourceString(SrcStringManager.SRC_cloud_package_promotion_condition), info.getDeviceName(), goodsInfo.getGoods_name());
            mCloudPromotionDialog.contentTv.setText(support);
            mCloudPromotionDialog.checkTv.setText(getSourceString(SrcStringManager.SRC_do_not_tip_always));
            mCloudPromotionDialog.checkIv.setImageResource(R.mipmap.icon_no_checklist);

            mCloudPromotionDialog.cancelBtn.setText(getSourceString(SrcStringManager.SRC_cancel));
            mCloudPromotionDialog.cancelBtn.setTextColor(getResources().getColor(com.dalvafen.device.R.color.common_utils_black_20_transparent));
            mCloudPromotionDialog.confirmBtn.setText(getSourceString(SrcStringManager.SRC_confirm));
            mCloudPromotionDialog.confirmBtn.setTextColor(getResources().getColor(R.color.src_c1));

            mCloudPromotionDialog.cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //若habitcache没开启不再提醒就记录
                    if (!HabitCache.getNotRemindPromo()) {
                        HabitCache.setNotRemindPromo(mCloudPromotionDialog.notRemind);
                    }
                    mCloudPromotionDialog.dismiss();

                    if (mPerDeviceInfoList.size() == 0 && getPromo) {
                        getData();
                    }
                }
            });
            mCloudPromotionDialog.confirmBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //若habitcache没开启不再提醒就记录
                    if (!HabitCache.getNotRemindPromo()) {
                        HabitCache.setNotRemindPromo(mCloudPromotionDialog.notRemind);
                    }
                    mCloudPromotionDialog.dismiss();

                    addServiceByPromo(goodsInfo, eventCount, info, promotionCode);
                }
            });
            mCloudPromotionDialog.checkLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This toggles the dialog's "don't remind" flag and swaps the checkbox icon to
                    // match.
                    mCloudPromotionDialog.notRemind = !mCloudPromotionDialog.notRemind;
                    if (mCloudPromotionDialog.notRemind) {
                        mCloudPromotionDialog.checkIv.setImageResource(R.mipmap.icon_checklist);
                    } else {
                        mCloudPromotionDialog.checkIv.setImageResource(R.mipmap.icon_no_checklist);
                    }
                }
            });
        }
    }

    private void getNewDeviceCloudStatus(DeviceInfo info) {
        mHandler.sendEmptyMessage(4);
        APIDataHelper.getCloudStatus(mUserCache.getAccessToken(), info, new APIDataHelper.OnDataResultListener<Integer, ChannelStatusInfoList>() {
            @Override
            public void onDataResult(final Integer code, final ChannelStatusInfoList channelStatusInfoList) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mHandler.sendEmptyMessage(5);

                        // Any status of 0 means a feature is still enabled, so the device connects
                        // normally. Only when every channel is nonzero does the method look for
                        // cloud services to rebind. A failed or empty response also connects
                        // directly.
                        if (code == 1 && channelStatusInfoList.getList() != null) {
                            boolean isSdAndCloudClose = true;
                            for (int i = 0; i < channelStatusInfoList.getList().size(); i++) {
                                if (channelStatusInfoList.getList().get(i).getStatus() == 0) {
                                    isSdAndCloudClose = false;
                                    break;
                                }
                            }

                            if (!isSdAndCloudClose) {
                                startDeviceConnect();
                            } else {
                                getServiceInfo(info);
                            }
                        }else {
                            startDeviceConnect();
                        }
                    }
                });
            }
        });
    }

    private void getServiceInfo(DeviceInfo info) {

        mHandler.sendEmptyMessage(4);
        OpenAPIManager.getInstance().getCloudController().getCloudList(UserCache.getInstance().getAccessToken(), "", CloudServiceInfoList.class, new JAResultListener<Integer, CloudServiceInfoList>() {
            @Override
            public void onResultBack(Integer code, CloudServiceInfoList deviceInfo, IOException e) {
                mHandler.sendEmptyMessage(5);

                if (code == 1) {
                    if (deviceInfo.getCount() > 0) {
                        mCloudServiceInfoList.clear();
                        for (int i = 0; i < deviceInfo.getList().size(); i++) {
                            // A service is kept as a rebind candidate only if it is unbound, has
                            // no ESee ID, and has already started; the start time is in seconds,
                            // hence the ×1000. Its kind must also match a feature the device
                            // supports: kind 1 needs cloud record, and kind 2 needs cloud card.
                            if (deviceInfo.getList().get(i).getBind_status().getState() == 0 && deviceInfo.getList().get(i).getBind_status().getEseeid() == null
                                    && deviceInfo.getList().get(i).getCloud_starttime() * 1000L <= System.currentTimeMillis()) {
                                if ((info.isEnableCloudRecord() && deviceInfo.getList().get(i).getType_kind() == 1) || (info.isEnableCloudCard() && deviceInfo.getList().get(i).getType_kind() == 2)) {
                                    if (info.getChannelCount() == 1) {
                                        mCloudServiceInfoList.add(deviceInfo.getList().get(i));
                                    } else {
                                        // For multi-channel devices, only services with
                                        // cloud_video 0 are offered.
                                        if (deviceInfo.getList().get(i).getCloud_video() == 0) {
                                            mCloudServiceInfoList.add(deviceInfo.getList().get(i));
                                        }
                                    }
                                }
                            }
                        }

                        mOfflineDeviceInfoList.clear();
                        for (DeviceInfo deviceInfo1 : mData) {
                            // A device counts as an offline cloud device if its connect text
                            // equals the "offline" string and at least one of its cameras has a
                            // cloud ID.
                            if (!TextUtils.isEmpty(deviceInfo1.getDeviceConnectKey()) && deviceInfo1.getConnectDescription().equals(getSourceString(SrcStringManager.SRC_myDevice_offline))) {
                                if (deviceInfo1.getCameraList() != null) {
                                    for (int j = 0; j < deviceInfo1.getCameraList().size(); j++) {
                                        if (deviceInfo1.getCameraList().get(j).getCloudId() > 0) {
                                            mOfflineDeviceInfoList.add(deviceInfo1);
                                            break;
                                        }
                                    }
                                }
                            }
                        }

                        Log.d("DeviceListFragment", "rebind unbind cloud service size: " + mCloudServiceInfoList.size() + " offline cloud service size: " + mOfflineDeviceInfoList.size());
                        // Unbound services take priority over offline devices. Only when neither
                        // exists does the device list go straight to connecting.
                        if (mCloudServiceInfoList.size() > 0) {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    showCloudAlertDialog(info, 0, 9);
                                }
                            });
                        } else if (mOfflineDeviceInfoList.size() > 0) {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    showCloudAlertDialog(info, 0, 10);
                                }
                            });
                        } else {
                            startDeviceConnect();
                        }
                    } else {
                        startDeviceConnect();
                    }
                } else {
                    startDeviceConnect();
                }

            }
        });
    }

    /**
     * 开始连接设备，并获取设备的连接状态与报警消息数量
     */
    private void startDeviceConnect() {

        // Once the pool is shut down, no new connect pass is started. Calling execute on a
        // shut-down pool would throw instead.
        if (mCachedThreadPool.isShutdown()) {
            return;
        }
        mCachedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                if (mData != null) {
                    // The whole pass over mData runs under mLock. This keeps it from interleaving
                    // with the state and count updates, which take the same lock.
                    synchronized (mLock) {
                        List<String> needUpdate = new ArrayList<>();
                        List<String> local = new ArrayList<>();
                        List<String> remote = new ArrayList<>();

                        for (DeviceInfo deviceInfo : mData) {
                            Log.d("DeviceListFragment", "startDeviceConnect: -------->" + deviceInfo.getBaseDeviceType());
                            // Item types 5 and 13 are never connected or polled.
                            if (deviceInfo.getItemType() == 5 ||
                                    deviceInfo.getItemType() == 13) {
                                continue;
                            }

                            if (deviceInfo.isFromAddConnect() && deviceInfo.getConnectParameter() == 6) {
                                // Reading the IPCam device info here acts as a probe. If the
                                // remote info is missing, the exception triggers a fresh
                                // getDeviceRemoteInfo call. NVRs are not probed.
                                try {
                                    if (deviceInfo.getBaseDeviceType() != DeviceInfo.BaseDeviceType.NVR) {
                                        deviceInfo.getRemoteInfo().getIPCam().getDeviceInfo();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    getDeviceRemoteInfo(deviceInfo);
                                }
                            }

                            //新添加的NVR或网关，连接通道1到3
                            boolean isBackup = deviceInfo.isFromAddConnect();
                            // Only NVRs and gateways that were just added connect channels 1 to 3
                            // here. The flag is then cleared, so this extra connect happens once
                            // per add.
                            if (isBackup && (deviceInfo.getBaseDeviceType() == DeviceInfo.BaseDeviceType.NVR || deviceInfo.getBaseDeviceType() == DeviceInfo.BaseDeviceType.Gateway)) {
                                for (int i = 1; i < 4; i++) {
                                    JAConnector.connectDevice(deviceInfo.getDeviceConnectKey(), deviceInfo.getDeviceConnectKey(),
                                            deviceInfo.getVerify(), i, i);
                                }
                                deviceInfo.setFromAddConnect(false);
                            }

                            // In local mode only devices with a non-empty ID shorter than 20
                            // characters and no port are polled locally. Otherwise only devices
                            // that support alarm messages get their counts fetched.
                            if (OpenAPIManager.getInstance().isLocalMode()) {
                                if (!TextUtils.isEmpty(deviceInfo.getDeviceEseeId()) && deviceInfo.getDeviceEseeId().length() < 20 && TextUtils.isEmpty(deviceInfo.getPort())) {
                                    local.add(deviceInfo.getDeviceEseeId());
                                }
                            } else {
                                if (deviceInfo.isSupportAlarmMessage()) {
                                    remote.add(deviceInfo.getDeviceEseeId());
                                }
                            }

                            if (deviceInfo.isFromTutkSystem() && TutkOpenAPpi.isSupportTutkPush) {
                                APIDataHelper.mappingDevice(deviceInfo.getDeviceEseeId(), new APIDataHelper.OnDataResultListener<Integer, String>() {
                                    @Override
                                    public void onDataResult(Integer integer, String deviceInfo) {

                                    }
                                });
                            }

                            // Parameter 6 (online) means no reconnect is needed, so only remote
                            // info is fetched for it. Parameter 0 means no reconnect unless a
                            // pre-connect status check is pending. Either way the device skips the
                            // disconnect and connect below.
                            if (deviceInfo.getConnectParameter() == 6 || (deviceInfo.getConnectParameter() == 0 && !deviceInfo.isNeedPreConnect())) {
                                if (deviceInfo.getConnectParameter() == 6) {
                                    getDeviceRemoteInfo(deviceInfo);
                                }
                                continue;
                            }

                            // Devices that need a pre-connect check are only queued for a batch
                            // status query here. They are connected later, after
                            // handleDeviceMaxConnect has set their parameter.
                            if (deviceInfo.isNeedPreConnect()) {
                                needUpdate.add(deviceInfo.getDeviceConnectKey());
                                continue;
                            }

                            // The device is disconnected before reconnecting, so a stale session
                            // is not reused. Multi-channel devices connect channels 0 to 3, and
                            // single-channel devices connect channel 0 only.
                            disconnectDevice(deviceInfo);
                            Log.d("DeviceListFragment", "startDeviceConnect: ------>当前设备类型：" + deviceInfo.getBaseDeviceType() + "  当前连接的标识：" + deviceInfo.getDeviceConnectKey() +
                                    "\t设备名：" + deviceInfo.getDeviceName());
                            if (deviceInfo.getChannelCount() > 1) {
                                for (int i = 0; i < 4; i++) {
                                    JAConnector.connectDevice(deviceInfo.getDeviceConnectKey(), deviceInfo.getDeviceConnectKey(),
                                            deviceInfo.getVerify(), i, i);
                                }
                            } else {
                                JAConnector.connectDevice(deviceInfo.getDeviceConnectKey(), deviceInfo.getDeviceConnectKey(),
                                        deviceInfo.getVerify(), 0, 0);
                            }
                        }

                        if (needUpdate.size() > 0) {
                            Log.d("DeviceListFragment", "startDeviceConnect: ------>开始设备获取状态");
                            APIDataHelper.updateDeviceStateMaxConnect(needUpdate, new APIDataHelper.OnDataResultListener<Integer, List<com.dalvafen.http.pojo.device.DeviceInfo>>() {
                                @Override
                                public void onDataResult(Integer integer, List<com.dalvafen.http.pojo.device.DeviceInfo> deviceInfoList) {
                                    for (com.dalvafen.http.pojo.device.DeviceInfo device : deviceInfoList) {
                                        handleDeviceMaxConnect(device.getEseeid(), device.getStatus());
                                    }
                                }
                            });
                        }

                        if (remote.size() > 0) {
                            Log.d("DeviceListFragment", "startDeviceConnect: ------>获取报警消息");
                            Calendar mCalendar = GregorianCalendar.getInstance();
                            Date mDate = mCalendar.getTime();
                            // The date parameter is the local day plus the whole-hour UTC offset.
                            // For example, 2024-05-01 at UTC+8 sends "2024-05-01 8". Half-hour
                            // zones are truncated, so +5:30 sends 5.
                            APIDataHelper.updateMessageNumber(remote, new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(mDate) + " " + mCalendar.getTimeZone().getOffset(mCalendar.getTimeInMillis()) / 3600000,
                                    new APIDataHelper.OnDataResultListener<Integer, DeviceInfo>() {
                                @Override
                                public void onDataResult(Integer integer, DeviceInfo deviceInfo) {
                                    handleDeviceMessageCount(deviceInfo.getDeviceEseeId(), deviceInfo.getMessageCount());
                                }
                            });
                        }


                        if (OpenAPIManager.getInstance().isLocalMode()) {
                            APIDataHelper.getLocalDeviceStatus(local, new APIDataHelper.OnDataResultListener<Integer, List<com.dalvafen.http.pojo.device.DeviceInfo>>() {
                                @Override
                                public void onDataResult(Integer integer, List<com.dalvafen.http.pojo.device.DeviceInfo> list) {
                                }
                            });
                        }
                    }
                }
            }
        });
    }


    /**
     * 设备获取状态之后刷新数据，要进行线程加锁
     */
    private void handleDeviceMaxConnect(String eseeId, int status) {
        synchronized (mLock) {
            for (int i = 0; i < mData.size(); i++) {
                DeviceInfo deviceInfo = mData.get(i);
                if (!TextUtils.isEmpty(deviceInfo.getDeviceConnectKey()) && deviceInfo.getDeviceConnectKey().equals(eseeId)) {
                    String connectDescription = mContext.getResources().getString(SrcStringManager.SRC_myDevice_connection);
                    int maxParameter;
                    switch (status) {
                        case 0:
                            connectDescription = mContext.getResources().getString(SrcStringManager.SRC_myDevice_offline);
                            maxParameter = 9;
                            deviceInfo.refreshOfflineTime();
                            break;
                        case 1:
                            connectDescription = mContext.getResources().getString(SrcStringManager.SRC_myDevice_online);
                            maxParameter = 6;
                            break;
                        default:
                            maxParameter = 0;
                            break;
                    }
                    deviceInfo.setConnectDescription(connectDescription);
                    deviceInfo.setConnectParameter(maxParameter);

                    // Message 1 carries the row index in arg1, which is used to refresh that row.
                    Message message = new Message();
                    message.what = 1;
                    message.arg1 = i;
                    mHandler.sendMessage(message);
                }
            }
        }
    }

    private void handleDeviceMessageCount(String eseeId, int messageCount) {
        synchronized (mLock) {
            DeviceInfo deviceInfo;
            for (int i = 0; i < mData.size(); i++) {
                deviceInfo = mData.get(i);
                if (deviceInfo.getDeviceEseeId() != null && deviceInfo.getDeviceEseeId().equals(eseeId)) {
                    /**
                     * 对于UI上面报警消息的数量，需要进行比较
                     */
                    if (deviceInfo.getMessageCount() != messageCount){
                        deviceInfo.setMessageCount(messageCount);

                        Message message = new Message();
                        message.what = 1;
                        message.arg1 = i;
                        mHandler.sendMessage(message);
                    }
                    break;
                }
            }
        }
    }
}

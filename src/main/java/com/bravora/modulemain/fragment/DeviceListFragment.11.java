package com.bravora.modulemain.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;

import com.app.jagles.activity.utils.protocol.SetDeviceProtocolUtil;
import com.app.jagles.connect.JAConnector;
import com.app.jagles.helper.remote.RemoteHelper;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.cache.LocalCacheManager;
import com.dalvafen.http.cache.impl.StringCache;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.base.BaseInfo;
import com.dalvafen.http.pojo.device.DeviceCheckFWInfo;
import com.dalvafen.http.pojo.device.DeviceFWInfo;
import com.dalvafen.http.pojo.device.PushNodeInfo;
import com.dalvafen.http.pojo.device.SimCardInfo;
import com.dalvafen.http.pojo.device.database.GlobalDeviceInfo;
import com.dalvafen.http.pojo.user.NvrVersionInfo;
import com.bravora.commonutils.cache.HabitCache;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.dialog.AlertDialog;
import com.bravora.commonutils.dialog.CommonTipDialog;
import com.bravora.commonutils.dialog.ListDialogFragment;
import com.bravora.commonutils.event.CloudStatusChangedEvent;
import com.bravora.commonutils.pojo.DeviceInfo;
import com.bravora.commonutils.pojo.RemoteInfo;
import com.bravora.commonutils.utils.FileUtil;
import com.bravora.commonutils.utils.JAGson;
import com.bravora.commonutils.utils.NetworkUtil;
import com.bravora.commonutils.utils.encryption.EncryptionUtil;
import com.bravora.modulemain.adapter.DeviceRecyclerAdapter;
import com.bravora.modulemain.dialog.FWUpgradeProgressDialog;
import com.bravora.modulemain.dialog.SelectChannelDialog;
import com.bravora.modulemain.dialog.ShareModifyPwdDialog;
import com.bravora.modulemain.dialog.ShareSetPwdDialog;
import com.bravora.modulemain.dialog.UpdateFWDialog;
import com.bravora.modulemain.fragment.base.ShakeFragment;
import com.bravora.modulemain.helper.LogThreadPoolExecutor;
import com.bravora.modulesrc.SrcStringManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class DeviceListFragment extends ShakeFragment implements SwipeRefreshLayout.OnRefreshListener,
        DeviceRecyclerAdapter.OnItemClickListener, ListDialogFragment.OnItemDialogFragmentListener,
        AlertDialog.OnAlertDialogClickListener, CloudStatusChangedEvent.OnCloudStatusChangedEvent,
        SelectChannelDialog.OnChannelItemListener, ShareSetPwdDialog.OnShareSetPwdClickListener,
        ShareModifyPwdDialog.OnSharePwdModifyClickListener {

    private CommonTipDialog mTipDialog;
    private final Object mLock = new Object();
    private List<DeviceInfo> mData = new ArrayList<>();
    private ExecutorService mCachedThreadPool = new LogThreadPoolExecutor(0, Integer.MAX_VALUE,
            60L, TimeUnit.SECONDS,
            new SynchronousQueue<Runnable>());
    private boolean getPromo = false;


    private AtomicBoolean mRequestingPushNode;

    private volatile CopyOnWriteArrayList<String> mUpdateFwDevices;
    private volatile Map<String, DeviceFWInfo> mUpdateFwMaps;
    private Runnable mFWRunnable;
    private volatile String mCurrentUpdateSn = "";
    private UpdateFWDialog mFWDialog;
    private UpdateFwTimer mFwTimer;
    private List<String> mPerDeviceInfoList;
    private int mFWUpdateState = 1010;
    private FWUpgradeProgressDialog mFWProgressDialog;

    private void cacheSimCardInfo(String connectkey, SimCardInfo cardInfo) {
        // Only a SIM response with ack "200" is cached and broadcast. Empty keys or other acks are
        // ignored.
        if (TextUtils.isEmpty(connectkey) || cardInfo == null || !"200".equals(cardInfo.getAck())) {
            return;
        }

        String fileName = "sim_card";
        File cacheFile = LocalCacheManager.getCacheFile("",
                10, connectkey, fileName);
        LocalCacheManager cacheManager = new LocalCacheManager.Builder()
                .setMaxDuration(Integer.MAX_VALUE)
                .setCache(new StringCache())
                .build();
        StringCache.StringSource source = new StringCache.StringSource(cacheFile, JAGson.getInstance().toJson(cardInfo));
        cacheManager.put(source, cacheFile.getAbsolutePath(), 10);

        // Listeners registered locally for update_4g_traffic receive the connect key and the SIM
        // info right after the cache write.
        Intent intent = new Intent("update_4g_traffic");
        intent.putExtra("ja_key_connect_message", connectkey);
        intent.putExtra("ja_key_4g_sim", cardInfo);
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
    }

    private void cacheGlobalDeviceInfo(RemoteInfo info, DeviceInfo deviceInfo) {
        if (info == null || deviceInfo == null || info.getIPCam() == null
                || info.getIPCam().getDeviceInfo() == null) {
            return;
        }

        GlobalDeviceInfo device = new GlobalDeviceInfo();
        device.setConnectkey(deviceInfo.getDeviceConnectKey());
        device.setSerial_id(deviceInfo.getSerialID());
        device.setDevicetype(info.getIPCam().getDeviceInfo().getModel());
    }

    private void cacheGlobalDeviceInfo(NvrVersionInfo info, DeviceInfo deviceInfo) {
        if (info == null || deviceInfo == null) {
            return;
        }

        String model = null;
        try {
            // Any missing link in this chain is caught, and the model stays null.
            model = deviceInfo.getRemoteInfo().getIPCam().getDeviceInfo().getModel();
        } catch (Exception e) {
            // the model is optional, leave it null
        }

        OpenAPIManager.getInstance().getDeviceController()
                .saveGlobalDeviceInfo(deviceInfo.getDeviceEseeId(),
                        deviceInfo.getSerialID(),
                        model,
                        info.getFwversion(),
                        info.getCh_count(),
                        null);
    }

    private void requestPromo(DeviceInfo deviceInfo) {
        // Each connect key triggers the promo path once, because it is removed from the pending
        // list on first use.
        if (mPerDeviceInfoList.contains(deviceInfo.getDeviceConnectKey())) {
            mPerDeviceInfoList.remove(deviceInfo.getDeviceConnectKey());
            boolean showPromo = !HabitCache.getNotRemindPromo();
            if (showPromo) {
                getFreeGoods(deviceInfo);
            } else if (mPerDeviceInfoList.size() == 0 && getPromo) {
                getData();
            }
        }
    }

    private void updatePushNode(List<DeviceInfo> list) {
        if (list == null || list.isEmpty()) {
            return;
        }

        // This guard allows only one push-node request in flight. The flag is reset in the request
        // callback, or at once when nothing needs to be requested.
        if (mRequestingPushNode.get()) {
            return;
        }

        mRequestingPushNode.set(true);

        List<String> requestEseeids = new ArrayList<>();

        boolean parseCacheSuc = false;
        String key = getPushNodeCacheKey();
        List<PushNodeInfo.ListBean> cachePushList = null;
        if (!TextUtils.isEmpty(key)) {
            String cacheContent = FileUtil.readFileToString(FileUtil.getCacheMessageDir() + key);
            if (!TextUtils.isEmpty(cacheContent)) {
                try {
                    PushNodeInfo cacheNodeInfo = JAGson.getInstance().fromJson(cacheContent, PushNodeInfo.class);
                    if (cacheNodeInfo != null && cacheNodeInfo.getList() != null) {
                        parseCacheSuc = true;
                        // A single bean is reused only as a lookup probe. contains() relies on
                        // ListBean equality, presumably by eseeid, to tell which devices the cache
                        // already covers.
                        PushNodeInfo.ListBean bean = new PushNodeInfo.ListBean();
                        cachePushList = cacheNodeInfo.getList();
                        for (DeviceInfo deviceInfo : list) {
                            String eseeid = deviceInfo.getDeviceEseeId();
                            // Devices from the Tutk system and devices with an explicit port are
                            // excluded, both when comparing against the cache and in the full
                            // request.
                            if (!TextUtils.isEmpty(eseeid) && !deviceInfo.isFromTutkSystem()
                                    && deviceInfo.getPort() == null) {
                                bean.setEseeid(eseeid);
                                if (!cachePushList.contains(bean)) {
                                    requestEseeids.add(eseeid);
                                }
                            }
                        }
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
        }

        // If there is no cache or it cannot be parsed, every eligible device is requested, and the
        // response replaces the cache wholesale.
        if (!parseCacheSuc) {
            for (DeviceInfo deviceInfo : list) {
                String eseeid = deviceInfo.getDeviceEseeId();
                if (!TextUtils.isEmpty(eseeid) && !deviceInfo.isFromTutkSystem()
                        && deviceInfo.getPort() == null) {
                    requestEseeids.add(eseeid);
                }
            }
        }

        if (!requestEseeids.isEmpty()) {
            requestPushNode(requestEseeids.toArray(new String[0]), parseCacheSuc, key,
                    cachePushList);
        } else {
            mRequestingPushNode.set(false);
        }
    }

    private void requestPushNode(String[] eseeids, final boolean parseCacheSuc,
                                 final String cacheKey, final List<PushNodeInfo.ListBean> list) {
        String macAddress;
        try {
            macAddress = NetworkUtil.getAddressMAC(mContext);
        } catch (Exception e) {
            e.printStackTrace();
            // This fallback is used when the MAC cannot be read, so the request still carries a
            // well-formed address.
            macAddress = "02:00:00:00:00:00";
        }
        OpenAPIManager.getInstance().getDeviceController()
                .getPushNodeServer(eseeids, macAddress, PushNodeInfo.class,
                        new JAResultListener<Integer, PushNodeInfo>() {
                            @Override
                            public void onResultBack(Integer errorCode, PushNodeInfo result, IOException e) {
                                mRequestingPushNode.set(false);
                                // Only errorCode 1 is treated as success. On any other code the
                                // cache is left unchanged, but the in-flight flag is still
                                // cleared.
                                if (errorCode == 1) {
                                    String json = null;
                                    String compleCacheKey = FileUtil.getCacheMessageDir() + cacheKey;
                                    // With a valid cache, the new entries are merged with the
                                    // cached list before writing. An empty result leaves the old
                                    // cache file untouched.
                                    if (parseCacheSuc) {
                                        if (result.getList() != null && !result.getList().isEmpty()) {
                                            result.getList().addAll(list);
                                            json = JAGson.getInstance().toJson(result);
                                        }
                                    } else {
                                        json = JAGson.getInstance().toJson(result);
                                    }

                                    if (!TextUtils.isEmpty(json)) {
                                        LocalCacheManager utils = new LocalCacheManager.Builder()
                                                .setCache(new StringCache())
                                                .setMaxDuration(1 * 24 * 60 * 60 * 1000)
                                                .build();
                                        utils.removeTask(compleCacheKey);
                                        StringCache.StringSource source = new StringCache.StringSource(new File(compleCacheKey),
                                                json, true);
                                        utils.put(source, compleCacheKey, 10);
                                    }
                                }
                            }
                        });
    }

    private String getPushNodeCacheKey() {
        String username = UserCache.getInstance().getUserName();
        // The cache key is derived per user, so switching accounts reads a different push-node
        // cache file.
        byte[] bytes = (username + "@push$cache_key").getBytes();
        return EncryptionUtil.encode(bytes);
    }

    private boolean isDevicePwdError(DeviceInfo deviceInfo) {
        // A wrong-password state is recognised by comparing the localised description string, so
        // it depends on the current locale's resource text.
        if (getSourceString(SrcStringManager.SRC_devicelist_wrong_user_name_password).equals(deviceInfo.getConnectDescription())) {
            // The tip dialog is built once and then re-shown, so repeated errors do not stack
            // dialogs.
            if (mTipDialog == null) {
                mTipDialog = new CommonTipDialog(getActivity());
                mTipDialog.show();
                mTipDialog.mTitleTv.setVisibility(View.VISIBLE);
                mTipDialog.mTitleTv.setText(SrcStringManager.SRC_device_password_error);
                mTipDialog.mContentTv.setText(SrcStringManager.SRC_password_errorAndRetry_again);
                mTipDialog.mConfirmBtn.setText(SrcStringManager.SRC_confirm);
                mTipDialog.hideCancelBtn();
                mTipDialog.setContentMargins(-1.0F, 15.0F, -1.0F, 15.0F);
            } else {
                mTipDialog.show();
            }
            return true;
        }
        return false;
    }

    private void addDeviceFW(DeviceInfo device) {
        if (!HabitCache.shouldCheckFWVersion()) {
            return;
        }

        // Only eseeids already present as keys in mUpdateFwMaps are filled in. A null value there
        // marks a device whose remote info has not arrived yet.
        if (device == null || device.getRemoteInfo() == null || mUpdateFwMaps == null
                || TextUtils.isEmpty(device.getDeviceEseeId())
                || !mUpdateFwMaps.keySet().contains(device.getDeviceEseeId())) {
            return;
        }

        // The chain assumes getIPCam() and getDeviceInfo() are non-null once getRemoteInfo() is;
        // no null check covers that here.
        RemoteInfo.DeviceInfoClass deviceInfo = device.getRemoteInfo().getIPCam().getDeviceInfo();
        DeviceFWInfo fwInfo = new DeviceFWInfo();
        fwInfo.setFirmwareMagic(deviceInfo.getFWMagic());
        fwInfo.setDeviceSn(deviceInfo.getID());
        fwInfo.setOdmNum(deviceInfo.getOEMNumber());
        fwInfo.setSwVersion(deviceInfo.getFWVersion());
        fwInfo.setRelease(1);

        mUpdateFwMaps.put(device.getDeviceEseeId(), fwInfo);

        checkCondition2CheckFW();
    }

    private void checkCondition2CheckFW() {
        if (mUpdateFwMaps == null) {
            return;
        }

        Set<String> eseeids = mUpdateFwMaps.keySet();
        int count = 0;
        for (String id : eseeids) {
            if (mUpdateFwMaps.get(id) != null) {
                count++;
            }
        }

        // The firmware check fires only when every expected eseeid has a filled-in entry. The map
        // is then cleared, so a later addDeviceFW for a removed key returns at the containsKey
        // test.
        if (eseeids.size() > 0 && count == eseeids.size()) {
            checkFWVersion(mUpdateFwMaps.values().toArray(new DeviceFWInfo[0]));
            mUpdateFwMaps.clear();
        }
    }

    private void checkFWVersion(DeviceFWInfo... infos) {
        if (infos == null || infos.length == 0) {
            return;
        }

        OpenAPIManager.getInstance().getDeviceController()
                .checkFWVersion(infos, BaseInfo.class, new JAResultListener<Integer, BaseInfo>() {
                    @Override
                    public void onResultBack(Integer errorCode, BaseInfo base, IOException e) {
                        // The check is marked as done whatever the result, so a failed request is
                        // not retried until the flag is set again elsewhere.
                        HabitCache.setCheckFWVersion(false);
                        if (errorCode == 1 && base != null && !TextUtils.isEmpty(base.toString())) {
                            try {
                                List<DeviceCheckFWInfo> list = JAGson.getInstance().fromJson(base.toString(), new TypeToken<List<DeviceCheckFWInfo>>() {
                                }.getType());
                                if (list != null && !list.isEmpty()) {
                                    for (DeviceCheckFWInfo info : list) {
                                        // 是否有最新固件, 是否存在强制升级
                                        if (info.getNewFirmware() == 1 && info.getForceUpdate() == 1) {
                                            if (mUpdateFwDevices == null) {
                                                mUpdateFwDevices = new CopyOnWriteArrayList<>();
                                            }
                                            if (!mUpdateFwDevices.contains(info.getDeviceSN())) {
                                                mUpdateFwDevices.add(info.getDeviceSN());
                                            }
                                        }
                                    }
                                    handleFWUpgrade();
                                }
                            } catch (JsonSyntaxException se) {
                                se.printStackTrace();
                            }
                        }
                    }
                });
    }

    private void handleFWUpgrade() {
        // The dialog is shown only while this fragment is resumed and visible. Otherwise the
        // queued serials stay in mUpdateFwDevices for a later call.
        boolean ableCheck = isResumed() && getUserVisibleHint();
        if (!ableCheck) {
            return;
        }

        if (mUpdateFwDevices == null || mUpdateFwDevices.isEmpty() || mCachedThreadPool == null || mCachedThreadPool.isShutdown()) {
            return;
        }

        mCachedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                if (mUpdateFwDevices == null || mUpdateFwDevices.isEmpty()) {
                    return;
                }

                try {
                    synchronized (mLock) {
                        // Only the first queued serial gets a dialog here. The lookup holds mLock
                        // so mData is not iterated while another thread holds the same lock.
                        final String deviceId = mUpdateFwDevices.get(0);
                        for (final DeviceInfo info : mData) {
                            if (info.getRemoteInfo() != null && deviceId.equals(info.getRemoteInfo().getIPCam().getDeviceInfo().getID())) {
                                // 显示升级固件弹窗
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        showFWUpgradeDialog(deviceId, info);
                                    }
                                });
                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void doUpdateFWV2(final String deviceId, DeviceInfo deviceInfo) {
        if (deviceInfo.getBaseDeviceType() != DeviceInfo.BaseDeviceType.Single) {
            // Non-single devices get the upgrade command as a raw protocol string. Single devices
            // use the remote helper with the current Unix time in seconds.
            String params = SetDeviceProtocolUtil.getString(206, false, deviceInfo.getVerify(), "", "");
            JAConnector.sendDeviceData(deviceInfo.getDeviceConnectKey(), 0, params);
        } else {
            RemoteHelper.setDeviceFirmwareUpgrade(deviceInfo.getDeviceConnectKey(),
                    0, "",
                    deviceInfo.getDeviceUser(), deviceInfo.getDevicePwd(),
                    (int) (System.currentTimeMillis() / 1000));
        }
        mCurrentUpdateSn = deviceInfo.getDeviceConnectKey();

        // 1011 marks an upgrade in progress (the idle value is 1010). The timer is restarted so
        // each upgrade gets a fresh timeout window.
        mFWUpdateState = 1011;
        if (mFwTimer != null) {
            mFwTimer.cancel();
            mFwTimer.setDeviceId(deviceId);
            mFwTimer.setConnectKey(deviceInfo.getDeviceConnectKey());
            mFwTimer.setDeviceName(deviceInfo.getDeviceName());
            mFwTimer.start();
        }
        showFWUpgradeProgressDialog();
    }

    private void showFWUpgradeProgressDialog() {
        if (mFWProgressDialog == null) {
            mFWProgressDialog = new FWUpgradeProgressDialog(mContext);
            mFWProgressDialog.show();
        }
        // The progress dialog shows 30 as soon as the command is sent, before any device feedback.
        mFWProgressDialog.setProgress(30);

        if (!mFWProgressDialog.isShowing()) {
            mFWProgressDialog.show();
        }
    }

    private void notifyFWUpdate() {
        if (mUpdateFwDevices == null) {
            return;
        }

        // A non-null mFWRunnable means a sequence is already running, so a second call does not
        // start another. The runnable clears the field when it finishes, which allows a new run.
        if (mFWRunnable == null) {
            mFWRunnable = new Runnable() {
                @Override
                public void run() {
                    // Upgrades run one device at a time, always taking the head of
                    // mUpdateFwDevices. If no entry in mData matches the head serial, nothing is
                    // removed and the loop spins on the same entry.
                    while (mUpdateFwDevices != null && !mUpdateFwDevices.isEmpty()) {
                        try {
                            synchronized (mLock) {
                                for (DeviceInfo info : mData) {
                                    if (info.getRemoteInfo() == null) {
                                        continue;
                                    }

                                    RemoteInfo.DeviceInfoClass deviceInfo = info.getRemoteInfo().getIPCam().getDeviceInfo();
                                    if (mUpdateFwDevices.get(0).equals(deviceInfo.getID())) {
                                        mCurrentUpdateSn = info.getDeviceConnectKey();
                                        // 升级固件
                                        doUpdateFW(false, info, mUpdateFwDevices.size() > 1);

                                        // Blocks this pool thread while holding mLock until
                                        // another thread calls notify on mLock, so mData stays
                                        // locked during each device's upgrade. The head of
                                        // mUpdateFwDevices is removed only after that wake-up.
                                        mLock.wait();

                                        mUpdateFwDevices.remove(0);

                                        break;
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // 所有设备固件更新完成
                    mCurrentUpdateSn = "";
                    // Posts the end-of-sequence state, which makes the upgrade dialog report
                    // completion after a one-second delay. This runs even when the list was empty
                    // from the start.
                    doUpdateFW(true, null, false);

                    // clear
                    mFWRunnable = null;
                }
            };

            if (mCachedThreadPool != null && !mCachedThreadPool.isShutdown()) {
                mCachedThreadPool.execute(mFWRunnable);
            }
        }
    }

    private void doUpdateFW(final boolean isEnd, final DeviceInfo info, final boolean hasNext) {
        // Without a handler nothing can be posted to the main thread, so the step is dropped.
        if (mHandler == null) {
            return;
        }

        if (!isEnd && info == null) {
            return;
        }

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (isEnd) {
                    if (mFWDialog != null) {
                        mFWDialog.setUpdateDone(1 * 1000L);
                    }
                } else {
                    if (info.getBaseDeviceType() != DeviceInfo.BaseDeviceType.Single) {
                        String params = SetDeviceProtocolUtil.getString(206, false, info.getVerify(), "", "");
                        JAConnector.sendDeviceData(info.getDeviceConnectKey(), 0, params);
                    } else {
                        RemoteHelper.setDeviceFirmwareUpgrade(info.getDeviceConnectKey(),
                                0, "",
                                info.getDeviceUser(), info.getDevicePwd(),
                                (int) (System.currentTimeMillis() / 1000));
                    }

                    mFWUpdateState = 1011;
                    if (mFwTimer != null) {
                        mFwTimer.cancel();
                        // The timer is keyed by mCurrentUpdateSn, which the upgrade loop sets just
                        // before this runnable is posted.
                        mFwTimer.setConnectKey(mCurrentUpdateSn);
                        mFwTimer.start();
                    }

                    if (mFWDialog == null) {
                        mFWDialog = new UpdateFWDialog(mContext);
                        mFWDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                // Clearing the field on dismiss makes the next upgrade build a
                                // fresh dialog.
                                mFWDialog = null;
                            }
                        });
                    }
                    mFWDialog.show();
                    String text = info.getDeviceName() + getSourceString(SrcStringManager.SRC_devicelist_update_firmware);
                    // A trailing "..." in the text tells the user that more devices are queued
                    // after this one.
                    if (hasNext) {
                        text = info.getDeviceName() + "..." + getSourceString(SrcStringManager.SRC_devicelist_update_firmware);
                    }
                    mFWDialog.setUpdateFwTv(text);
                }
            }
        });
    }

    private void rebootRefresh(final String connectkey) {
        // A shut-down pool would reject the task, so the call returns early in that case.
        if (TextUtils.isEmpty(connectkey) || mCachedThreadPool.isShutdown()) {
            return;
        }

        mCachedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (mLock) {
                    for (DeviceInfo device : mData) {
                        if (connectkey.equals(device.getDeviceConnectKey())) {
                            // Marks the matching device with connect parameter 9 before the list
                            // is reloaded on the main thread.
                            device.setConnectParameter(9);
                            break;
                        }
                    }
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        getData();
                    }
                });
            }
        });
    }
}

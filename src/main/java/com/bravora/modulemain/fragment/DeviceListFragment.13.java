/*
 * Keeps a device list in step with asynchronous device events and shows connection state, firmware
 * upgrade prompts and motion-detection tips. Each event is wrapped in a DeviceStateHandleImpl
 * whose mType string picks one of four branches. Each branch reads extras from mBundle, then finds
 * the matching DeviceInfo in mData while holding mLock. After a change it posts a message to
 * mHandler, with the row position in arg1, so list drawing and dialogs stay out of the matching
 * loop. Firmware upgrade bookkeeping (mUpdateFwMaps, mUpdateFwDevices, mFwTimer, mFWUpdateState)
 * is shared between the remote-data branch and runnables posted to that handler.
 */
package com.bravora.modulemain.fragment;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import com.google.gson.reflect.TypeToken;
import com.dalvafen.http.manager.ThumbManager;
import com.dalvafen.http.pojo.device.DeviceFWInfo;
import com.bravora.commonutils.cache.HabitCache;
import com.bravora.commonutils.dialog.AlertDialog;
import com.bravora.commonutils.dialog.ListDialogFragment;
import com.bravora.commonutils.event.CloudStatusChangedEvent;
import com.bravora.commonutils.pojo.DeviceInfo;
import com.bravora.commonutils.pojo.RemoteInfo;
import com.bravora.commonutils.utils.JAGson;
import com.bravora.modulemain.adapter.DeviceRecyclerAdapter;
import com.bravora.modulemain.dialog.FWUpgradeProgressDialog;
import com.bravora.modulemain.dialog.SelectChannelDialog;
import com.bravora.modulemain.dialog.ShareModifyPwdDialog;
import com.bravora.modulemain.dialog.ShareSetPwdDialog;
import com.bravora.modulemain.fragment.base.ShakeFragment;
import com.bravora.modulemain.utils.DeviceSharePermissionManager;
import com.bravora.modulesrc.SrcStringManager;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The fields below are shared between DeviceStateHandleImpl.run() and runnables posted to
 * mHandler. The loops over mData in run() hold mLock.
 */
public class DeviceListFragment extends ShakeFragment implements SwipeRefreshLayout.OnRefreshListener,
        DeviceRecyclerAdapter.OnItemClickListener, ListDialogFragment.OnItemDialogFragmentListener,
        AlertDialog.OnAlertDialogClickListener, CloudStatusChangedEvent.OnCloudStatusChangedEvent,
        SelectChannelDialog.OnChannelItemListener, ShareSetPwdDialog.OnShareSetPwdClickListener,
        ShareModifyPwdDialog.OnSharePwdModifyClickListener {

    /**
     * Replaced by a new 3000 ms timer each time remote data shows a cloud-setting change for the
     * auto-bind device.
     */
    private MyTimer myTimer;

    /**
     * Only onFinish does work, so the 1000 ms tick interval has no effect.
     */
    class MyTimer extends CountDownTimer {

        public MyTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            // The flag is read when the countdown ends, not when it starts. If auto-bind was
            // cleared during the 3 seconds, nothing is sent.
            if (isAutoBind) {
                mHandler.sendEmptyMessage(7);
            }
        }
    }

    /**
     * 数据处理
     */
    private final Object mLock = new Object();
    /**
     * The arg1 of each posted update message is a position in this list, found by loop index or
     * indexOf.
     */
    private List<DeviceInfo> mData = new ArrayList<>();

    /**
     * Holds connect keys that are still waiting for a final state. An offline or wrong-password
     * event removes the key. When the last key is removed and getPromo is true, getData() runs.
     * Must be non-null before such an event arrives, because contains() is called on it without a
     * check.
     */
    private List<String> mPerDeviceInfoList;
    /**
     * Gates the getData() reload that runs once mPerDeviceInfoList becomes empty.
     */
    private boolean getPromo = false;

    /**
     * While true, an offline or wrong-password event for mCloudDeviceInfo sends message 7. It is
     * cleared when remote data for that device shows no cloud change.
     */
    private boolean isAutoBind = false;
    /**
     * Compared only by connect key, and only while isAutoBind is true, so it must be non-null
     * whenever auto-bind is on.
     */
    private DeviceInfo mCloudDeviceInfo;

    /**
     * Holds connect keys of devices that can still get a motion tip. A key is removed when its tip
     * is shown or queued, so each entry gives at most one tip.
     */
    private List<String> mMotionNotOnDeviceList;
    /**
     * Decides whether a motion tip is shown at once or queued. This is separate from
     * Fragment.isVisible(), which gates the whole motion check.
     */
    private boolean isVisible;
    /**
     * Each queued entry is a map with the keys "info" (DeviceInfo), "channel" (String) and "type"
     * (1 for a multi-channel device, 0 for a single-channel device).
     */
    private List<HashMap<String, Object>> mShowMotionDeviceList;

    /**
     * Handles one device event. mType selects the branch and mBundle carries its extras. A type
     * that matches none of the four tags does nothing. Every matched branch reads mBundle, so it
     * must be set before run().
     */
    private class DeviceStateHandleImpl implements Runnable {

        private String mType;

        private Bundle mBundle;

        @Override
        public void run() {

            // Nothing to match against without a list.
            if (mData == null) {
                return;
            }
            Log.d("DeviceListFragment", "run: ---->处理类型:" + mType);

            if ("ja_result_connect".equals(mType)) {

                // This is the same list object, not a copy. Changes to its entries are seen by
                // everyone who holds mData.
                final List<DeviceInfo> statusData = mData;

                final int connectIndex = mBundle.getInt("ja_key_connect_index");
                final String connectKey = mBundle.getString("ja_key_connect_message");
                final int connectState = mBundle.getInt("ja_key_connect_state");

                // Events for connection index 0 always pass, and other indexes pass only with
                // state 6. Example: index 2 with state 1 is dropped, while index 2 with state 6
                // goes on.
                if (connectIndex != 0 && connectState != 6) {
                    return;
                }

                // State 15 never changes any entry.
                if (connectState == 15) {
                    return;
                }

                // The lock is held for the whole match and update, including the firmware map
                // changes and getData() calls made inside.
                synchronized (mLock) {

                    for (int listIndex = 0, len = statusData.size(); listIndex < len; listIndex++) {

                        // getResources() on a detached fragment throws IllegalStateException, so
                        // the scan stops as soon as the fragment is no longer added.
                        if (!isAdded()) {
                            return;
                        }

                        final DeviceInfo info = statusData.get(listIndex);
                        // Entries without a connect key are skipped, so the equals below never
                        // runs on null.
                        if (TextUtils.isEmpty(info.getDeviceConnectKey())) {
                            continue;
                        }

                        // Only the first entry with this key is updated, because the break at the
                        // end of this block leaves the loop.
                        if (info.getDeviceConnectKey().equals(connectKey)) {
                            Log.i("DeviceListFragment", "run: ------>设备昵称：" + info.getDeviceName() + " 设备标识：" + connectKey
                                    + " 设备状态：" + connectState + " 当前线程名称：" + Thread.currentThread().getName());
                            // If this stays empty, no update message is posted, although the state
                            // may still be recorded.
                            String description = "";
                            switch (connectState) {
                                // 设备连接上
                                case 6: {
                                    // NVR devices and devices on port "80" get the online text
                                    // here. Branches below may set it again.
                                    if ((info.getBaseDeviceType() == DeviceInfo.BaseDeviceType.NVR) ||
                                            (!TextUtils.isEmpty(info.getPort()) && info.getPort().equals("80"))) {
                                        description = getResources().getString(SrcStringManager.SRC_myDevice_online);
                                    }
                                    // The remote info fetch and the firmware check run only for a
                                    // first connection on index 0 with no cached remote info.
                                    // Every other connect event just gets the online text.
                                    if (connectIndex == 0 && info.getRemoteInfo() == null) {
                                        // Devices that need a pre-connect skip the fetch and are
                                        // marked online at once.
                                        if (!info.isNeedPreConnect()) {
                                            getDeviceRemoteInfo(info);
                                            // A device is queued for a firmware check only if all
                                            // of these hold: checking is enabled in HabitCache,
                                            // the device has an esee id, its port is not "80" and
                                            // isFromTutkSystem() is false. It must also be either
                                            // not an NVR or have a serial ID starting with "JAT".
                                            if (HabitCache.shouldCheckFWVersion() && !TextUtils.isEmpty(info.getDeviceEseeId())
                                                    && (TextUtils.isEmpty(info.getPort()) || !info.getPort().equals("80"))
                                                    && !info.isFromTutkSystem() && (info.getBaseDeviceType() != DeviceInfo.BaseDeviceType.NVR || (!TextUtils.isEmpty(info.getSerialID()) && info.getSerialID().startsWith("JAT")))) {
                                                // A share ID that is not numeric, or is null, makes
                                                // Long.parseLong throw NumberFormatException. The ID
                                                // then stays 0 and the device is treated like a
                                                // non-shared one.
                                                long shareID = 0;
                                                try {
                                                    shareID = Long.parseLong(info.getShareID());
                                                } catch (NumberFormatException e) {
                                                    e.printStackTrace();
                                                }
                                                if (mUpdateFwMaps != null) {
                                                    // The cache holds a JSON array of connect keys.
                                                    // Devices listed there are never added to the
                                                    // firmware map.
                                                    String cacheFwStrings = HabitCache.getNoRemindFWUpgrade();
                                                    List<String> cacheFwDevices = JAGson.getInstance().fromJson(cacheFwStrings, new TypeToken<List<String>>() {
                                                    }.getType());
                                                    if (!cacheFwDevices.contains(info.getDeviceConnectKey())) {
                                                        // A device with share ID 0 is always added. A shared
                                                        // device is added only if its share state is
                                                        // non-zero and its permission set allows flag 8.
                                                        if (shareID == 0) {
                                                            mUpdateFwMaps.put(info.getDeviceEseeId(), null);
                                                        } else if (info.getShareState() != 0) {
                                                            DeviceSharePermissionManager deviceSharePermissionManager = new DeviceSharePermissionManager();
                                                            deviceSharePermissionManager.setPermission(info.getShareState());
                                                            if (deviceSharePermissionManager.isAllow(8)) {
                                                                mUpdateFwMaps.put(info.getDeviceEseeId(), null);
                                                            }
                                                        }
                                                    }
                                                }

                                            }
                                        } else {
                                            description = getResources().getString(SrcStringManager.SRC_myDevice_online);
                                        }
                                    } else {
                                        description = getResources().getString(SrcStringManager.SRC_myDevice_online);
                                    }

                                    // Runs for every state-6 event that reaches this point,
                                    // whichever branch set the description.
                                    requestPromo(info);
                                    break;
                                }
                                // 设备离线
                                case 2:
                                case 9:
                                case 11:
                                case 12: {
                                    // All four states get the same offline handling.
                                    description = getResources().getString(SrcStringManager.SRC_myDevice_offline);
                                    if (mPerDeviceInfoList.contains(info.getDeviceConnectKey())) {
                                        mPerDeviceInfoList.remove(info.getDeviceConnectKey());
                                        if (mPerDeviceInfoList.size() == 0 && getPromo) {
                                            getData();
                                        }
                                    }
                                    // Runs for every offline state, including for pre-connect
                                    // devices.
                                    info.refreshOfflineTime();
                                    if (!info.isNeedPreConnect()) {
                                        // An offline auto-bind target ends the wait right away
                                        // with message 7 instead of waiting for the timer.
                                        if (isAutoBind && info.getDeviceConnectKey().equals(mCloudDeviceInfo.getDeviceConnectKey())) {
                                            mHandler.sendEmptyMessage(7);
                                        }
                                        if (HabitCache.shouldCheckFWVersion() && !TextUtils.isEmpty(info.getDeviceEseeId())) {
                                            if (mUpdateFwMaps != null) {
                                                // The device is removed before
                                                // checkCondition2CheckFW() runs again, so an offline
                                                // device no longer counts toward that check.
                                                mUpdateFwMaps.remove(info.getDeviceEseeId());
                                                checkCondition2CheckFW();
                                            }
                                        }

                                    }
                                    break;
                                }


                                // States 0 and 1 both show the connecting text.
                                case 0:
                                case 1: {
                                    description = getResources().getString(SrcStringManager.SRC_myDevice_connection);
                                    break;
                                }
                                // 设备密码错误
                                case 10: {
                                    // Pre-connect devices get no wrong-password text. Their
                                    // description stays empty, so state 10 is recorded below but
                                    // no message is posted.
                                    if (!info.isNeedPreConnect()) {
                                        description = getResources().getString(SrcStringManager.SRC_devicelist_wrong_user_name_password);
                                        if (isAutoBind && info.getDeviceConnectKey().equals(mCloudDeviceInfo.getDeviceConnectKey())) {
                                            mHandler.sendEmptyMessage(7);
                                        }
                                        if (HabitCache.shouldCheckFWVersion() && !TextUtils.isEmpty(info.getDeviceEseeId())) {
                                            if (mUpdateFwMaps != null) {
                                                mUpdateFwMaps.remove(info.getDeviceEseeId());
                                                checkCondition2CheckFW();
                                            }
                                        }
                                        if (mPerDeviceInfoList.contains(info.getDeviceConnectKey())) {
                                            mPerDeviceInfoList.remove(info.getDeviceConnectKey());
                                            if (mPerDeviceInfoList.size() == 0 && getPromo) {
                                                getData();
                                            }
                                        }
                                    }
                                    break;
                                }
                                // Other states leave the description empty. They are still
                                // recorded by setConnectParameter unless one of the two breaks
                                // below applies.
                                default: {
                                    break;
                                }
                            }

                            // For pre-connect devices, states 0, 9 and 12 are not recorded. The
                            // break also leaves the loop, so no message is posted.
                            if (info.isNeedPreConnect() && (connectState == 0 ||
                                    connectState == 9 ||
                                    connectState == 12)) {
                                break;
                            }

                            // Once state 10 is recorded, a later 12 does not replace it, so the
                            // wrong-password text stays. Example: 10 then 12 leaves the parameter
                            // at 10 and posts nothing.
                            if (info.getConnectParameter() == 10 &&
                                    (connectState == 12)) {
                                break;
                            }

                            info.setConnectParameter(connectState);

                            if (!TextUtils.isEmpty(description)) {
                                info.setConnectDescription(description);
                                // What 1 with the row position in arg1 is the update message used
                                // by every branch.
                                Message message = new Message();
                                message.what = 1;
                                message.arg1 = listIndex;
                                mHandler.sendMessage(message);
                            }
                            // Leaves the loop after the first matching entry, as noted at the key
                            // check above.
                            break;
                        }
                    }
                }

            } else if ("ja_result_remote_data".equals(mType)) {
                final String connectKey = mBundle.getString("ja_key_remote_device");

                String remoteMessage = mBundle.getString("ja_key_remote_message");
                // While mFWUpdateState is 1011, remote data is only checked for an upgrade result,
                // and no list entry is updated.
                if (mFWUpdateState == 1011) {
                    //处理升级结果
                    if (!TextUtils.isEmpty(remoteMessage)) {
                        // A result counts only if the message contains "option" and comes from
                        // mCurrentUpdateSn. Cancelling and the dialogs also need mFwTimer to hold
                        // the same key. The state returns to 1010 whenever the serial matches,
                        // even if the timer does not.
                        if (remoteMessage.contains("option")) {
                            if (mCurrentUpdateSn != null && mCurrentUpdateSn.equals(connectKey)) {
                                if (mFwTimer != null && mFwTimer.getConnectKey().equals(connectKey)) {
                                    mFwTimer.cancel();
                                    // Removing the device from the upgrade list and handling the
                                    // dialogs are posted to mHandler instead of being done inline
                                    // here.
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            mUpdateFwDevices.remove(mFwTimer.getDeviceId());
                                            if (mFWProgressDialog != null && mFWProgressDialog.isShowing()) {
                                                mFWProgressDialog.dismiss();
                                            }
                                            showFWUpgradePromptDialog(mFwTimer.getDeviceName());
                                        }
                                    });
                                }
                                mFWUpdateState = 1010;
                            }
                        }
                    }
                } else {
                    synchronized (mLock) {
                        DeviceInfo deviceInfo = null;
                        for (DeviceInfo item : mData) {
                            // An entry matches if its key or esee id equals connectKey, or if its
                            // port is set and its key contains connectKey. Example: key "abc:80"
                            // with a port set matches connectKey "abc". The loop does not stop at
                            // a match, so every matching entry is processed. It ends early only at
                            // the pre-connect break below.
                            boolean isEquals = (!TextUtils.isEmpty(item.getDeviceConnectKey()) && (item.getDeviceConnectKey().equals(connectKey) || item.getDeviceEseeId().equals(connectKey)))
                                    || (item.getPort() != null && item.getDeviceConnectKey().contains(connectKey));
                            if (isEquals) {
                                deviceInfo = item;
                            } else {
                                continue;
                            }

                            // A failed authorization updates the text and posts a message. The
                            // payload is still parsed afterwards.
                            if (!TextUtils.isEmpty(remoteMessage) && remoteMessage.contains("Authorization failed")) {
                                if (!getResources().getString(SrcStringManager.SRC_devicelist_wrong_user_name_password).equals(deviceInfo.getConnectDescription())) {

                                    deviceInfo.setConnectDescription(getResources().getString(SrcStringManager.SRC_devicelist_wrong_user_name_password));
                                }
                                Message message = new Message();
                                message.what = 1;
                                message.arg1 = mData.indexOf(item);
                                mHandler.sendMessage(message);
                            }

                            // Always true here, since entries that do not match were skipped
                            // above.
                            if (deviceInfo != null) {
                                RemoteInfo remoteInfo;
                                try {
                                    // Any exception from here on is caught for this entry only. A
                                    // bad payload skips the rest of its handling, and the loop
                                    // moves on to the next entry.
                                    remoteInfo = JAGson.getInstance().fromJson(remoteMessage, RemoteInfo.class);
                                    // Payloads without an IPCam object change nothing beyond the
                                    // authorization text.
                                    if (remoteInfo.getIPCam() != null) {
                                        cacheRemoteInfo(remoteInfo, deviceInfo);
                                        cacheGlobalDeviceInfo(remoteInfo, deviceInfo);
                                        requestPromo(deviceInfo);

                                        if (remoteInfo.getIPCam().getDeviceInfo() != null) {
                                            boolean needRefresh = false;
                                            // Remote info, the online text and the firmware
                                            // version are applied only to devices that do not need
                                            // a pre-connect.
                                            if (!deviceInfo.isNeedPreConnect()) {
                                                try {
                                                    if (deviceInfo.getRemoteInfo() != null) {
                                                        // The previous Lte value is copied over because the
                                                        // new payload replaces the cached remote info below.
                                                        remoteInfo.getIPCam().setLte(deviceInfo.getRemoteInfo().getIPCam().getLte());
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }

                                                // For a gateway, each channel whose status is 0 has
                                                // its cached thumbnail deleted. A
                                                // NullPointerException from a missing status list is
                                                // ignored.
                                                if (deviceInfo.getBaseDeviceType() == DeviceInfo.BaseDeviceType.Gateway) {

                                                    // 通道状态不全时忽略
                                                    try {
                                                        List<RemoteInfo.ChannelStatusClass> channelStatusClassList = remoteInfo.getIPCam().getChannelStatus();
                                                        for (int i = 0; i < channelStatusClassList.size(); i++) {
                                                            RemoteInfo.ChannelStatusClass channelStatusClass = channelStatusClassList.get(i);
                                                            Log.d("DeviceListFragment", "run: hqh21 i = " + i + ", status = " + channelStatusClass.getStatus());
                                                            if (channelStatusClass.getStatus() == 0) {
                                                                boolean res = ThumbManager.getInstance().deleteThumb(deviceInfo.getDeviceConnectKey(), i);
                                                                Log.d("DeviceListFragment", "run: delete hqh21 i = " + i + ", res = " + res);
                                                            }
                                                        }
                                                    } catch (NullPointerException e) {

                                                    }
                                                    // If the new payload has no channel status list, the
                                                    // gateway keeps the previous list.
                                                    if (deviceInfo.getRemoteInfo() != null) {
                                                        if (remoteInfo.getIPCam().getChannelStatus() == null) {
                                                            List<RemoteInfo.ChannelStatusClass> channelStatusClassList = deviceInfo.getRemoteInfo().getIPCam().getChannelStatus();
                                                            remoteInfo.getIPCam().setChannelStatus(channelStatusClassList);
                                                        }
                                                    }

                                                }

                                                deviceInfo.setRemoteInfo(remoteInfo);
                                                deviceInfo.setConnectDescription(getResources().getString(SrcStringManager.SRC_myDevice_online));
                                                needRefresh = true;
                                                deviceInfo.refreshOfflineTime();
                                                RemoteInfo.DeviceInfoClass deviceInfo1 = remoteInfo.getIPCam().getDeviceInfo();
                                                // Only a non-empty firmware version registers the
                                                // device through addDeviceFW.
                                                if (!TextUtils.isEmpty(deviceInfo1.getFWVersion()))
                                                    addDeviceFW(deviceInfo);
                                            }
                                            // The video service is set only when the raw text
                                            // holds the "Feature", "Live" and "Record" keys and
                                            // Feature parsed. The value is 1 if live or record is
                                            // on, otherwise -1.
                                            if (remoteMessage.contains("\"Feature\"") && remoteMessage.contains("\"Live\"") && remoteMessage.contains("\"Record\"") && remoteInfo.getIPCam().getFeature() != null) {
                                                int service = (remoteInfo.getIPCam().getFeature().isLive() || remoteInfo.getIPCam().getFeature().isRecord()) ? 1 : -1;
                                                deviceInfo.setVideoService(service);
                                                needRefresh = true;
                                            }

                                            // At most one update message is posted per entry for
                                            // the device-info changes.
                                            if (needRefresh) {
                                                Message message = new Message();
                                                message.what = 1;
                                                message.arg1 = mData.indexOf(item);
                                                mHandler.sendMessage(message);
                                            }
                                            // A pre-connect device ends the whole scan after its
                                            // first match that has device info.
                                            if (deviceInfo.isNeedPreConnect()) {
                                                break;
                                            }
                                        }
                                        // Upload IDs are 1-based, so ID - 1 indexes the camera
                                        // list. Example: ID 1 maps to camera 0. A cloud channel
                                        // with status 1 whose upload is disabled is synced with
                                        // true. One with status 0 whose upload is enabled is
                                        // synced with false. num has the form "[cloudId]", for
                                        // example "[42]".
                                        if (remoteInfo.getIPCam().getOsscloudSetting() != null && remoteInfo.getIPCam().getOsscloudSetting().getUpload() != null) {
                                            if (deviceInfo.isEnableCloudRecord()) {
                                                boolean isChange = false;
                                                for (int j = 0; j < remoteInfo.getIPCam().getOsscloudSetting().getUpload().size(); j++) {
                                                    int id = remoteInfo.getIPCam().getOsscloudSetting().getUpload().get(j).getID() - 1;
                                                    if (deviceInfo.getCameraList().get(id).getCloudId() > 0 && deviceInfo.getCameraList().get(id).getCloudStatus() == 1 && !remoteInfo.getIPCam().getOsscloudSetting().getUpload().get(j).isEnabled()) {
                                                        String num = "[" + deviceInfo.getCameraList().get(id).getCloudId() + "]";
                                                        isChange = true;
                                                        synchronousCloud(deviceInfo, num, true);
                                                    }
                                                    if (deviceInfo.getCameraList().get(id).getCloudId() > 0 && deviceInfo.getCameraList().get(id).getCloudStatus() == 0 && remoteInfo.getIPCam().getOsscloudSetting().getUpload().get(j).isEnabled()) {
                                                        String num = "[" + deviceInfo.getCameraList().get(id).getCloudId() + "]";
                                                        isChange = true;
                                                        synchronousCloud(deviceInfo, num, false);
                                                    }
                                                }

                                                // For the auto-bind device, a change sends message 4
                                                // and starts the 3 s timer, which sends 7 if
                                                // auto-bind is still on. No change ends auto-bind
                                                // without any message.
                                                if (isAutoBind && isChange && deviceInfo.getDeviceConnectKey().equals(mCloudDeviceInfo.getDeviceConnectKey())) {
                                                    mHandler.sendEmptyMessage(4);
                                                    myTimer = new MyTimer(3000, 1000);
                                                    myTimer.start();
                                                } else if (isAutoBind && !isChange && deviceInfo.getDeviceConnectKey().equals(mCloudDeviceInfo.getDeviceConnectKey())) {
                                                    isAutoBind = false;
                                                }
                                            }
                                        }

                                        // Fragment.isVisible() gates the motion check. The
                                        // isVisible field below then decides whether to show the
                                        // tip or queue it.
                                        if (isVisible()) {
                                            String num;
                                            // For a multi-channel device, collects 1-based channel
                                            // numbers. A channel qualifies if it is a BATTERY_IPC
                                            // with a cloud id, cloud status 1, upload type 0 or 2,
                                            // channel status 1 and PIR status 1, which the pir
                                            // branch writes for off. Example: channels 0 and 2
                                            // give "1,3,", which is trimmed to "1,3".
                                            if (deviceInfo.getChannelCount() != 1) {
                                                num = "";
                                                for (int j = 0; j < remoteInfo.getIPCam().getChannelStatus().size(); j++) {
                                                    if (remoteInfo.getIPCam().getChannelInfo().get(j).getDeviceType().contains("BATTERY_IPC") && deviceInfo.getCameraList().get(j).getCloudId() > 0 && deviceInfo.getCameraList().get(j).getCloudStatus() == 1 && (remoteInfo.getIPCam().getOsscloudSetting().getUpload().get(j).getType() == 0 || remoteInfo.getIPCam().getOsscloudSetting().getUpload().get(j).getType() == 2)) {
                                                        if (remoteInfo.getIPCam().getChannelStatus().get(j).getStatus() == 1 && remoteInfo.getIPCam().getChannelStatus().get(j).getPIRStatus() == 1) {
                                                            num = num + (j + 1) + ",";
                                                        }
                                                    }
                                                }
                                                // The tip is raised only for a device still in
                                                // mMotionNotOnDeviceList. It is removed first, so
                                                // the tip is not repeated.
                                                if (num.length() > 0 && mMotionNotOnDeviceList.contains(deviceInfo.getDeviceConnectKey())) {
                                                    mMotionNotOnDeviceList.remove(deviceInfo.getDeviceConnectKey());
                                                    // Drops the trailing comma, for example "1,3,"
                                                    // becomes "1,3".
                                                    String ary = num.substring(0, num.length() - 1);
                                                    if (isVisible) {
                                                        showMotionNotOnTip(deviceInfo, ary, 1);
                                                    } else {
                                                        HashMap<String, Object> params = new HashMap<>();
                                                        params.put("info", deviceInfo);
                                                        params.put("channel", num.substring(0, num.length() - 1));
                                                        params.put("type", 1);
                                                        mShowMotionDeviceList.add(params);
                                                    }

                                                }
                                            } else {
                                                // For a single channel, a tip is raised when channel
                                                // 0 has a cloud id and status 1, motion detection is
                                                // disabled and the upload type is 0 or 2. The
                                                // channel is then passed as "0" with type 0.
                                                if (deviceInfo.getCameraList().get(0).getCloudId() > 0 && deviceInfo.getCameraList().get(0).getCloudStatus() == 1 && !remoteInfo.getIPCam().getAlarmSetting().getMotionDetection().isEnabled() && (remoteInfo.getIPCam().getOsscloudSetting().getUpload().get(0).getType() == 0 || remoteInfo.getIPCam().getOsscloudSetting().getUpload().get(0).getType() == 2)) {
                                                    num = "0";
                                                    if (mMotionNotOnDeviceList.contains(deviceInfo.getDeviceConnectKey())) {
                                                        mMotionNotOnDeviceList.remove(deviceInfo.getDeviceConnectKey());
                                                        if (isVisible) {
                                                            showMotionNotOnTip(deviceInfo, num, 0);
                                                        } else {
                                                            HashMap<String, Object> params = new HashMap<>();
                                                            params.put("info", deviceInfo);
                                                            params.put("channel", num);
                                                            params.put("type", 0);
                                                            mShowMotionDeviceList.add(params);
                                                        }

                                                    }
                                                }

                                            }

                                        }


                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

                }
            } else if ("ja_key_video_service".equals(mType)) {   //处理视频存储服务开启
                // An empty key ends the event before the list is locked.
                String connectKey = mBundle.getString("ja_key_connect_message");
                if (TextUtils.isEmpty(connectKey)) {
                    return;
                }
                synchronized (mLock) {
                    for (DeviceInfo info : mData) {
                        // The first entry with this key gets the new video-service state and one
                        // update message.
                        if (info.getDeviceConnectKey().equals(connectKey)) {
                            int state = mBundle.getInt("ja_key_video_service_state");
                            info.setVideoService(state);
                            final Message message = new Message();
                            message.what = 1;
                            message.arg1 = mData.indexOf(info);
                            mHandler.sendMessage(message);
                            break;
                        }
                    }
                }

            } else if ("ja_key_pir".equals(mType)) {
                // An empty key ends the event before the list is locked.
                String connectKey = mBundle.getString("ja_key_connect_message");
                if (TextUtils.isEmpty(connectKey)) {
                    return;
                }
                synchronized (mLock) {
                    for (DeviceInfo info : mData) {
                        if (info.getDeviceConnectKey().equals(connectKey)) {
                            boolean pir = mBundle.getBoolean("ja_key_pir_state");
                            int index = mBundle.getInt("ja_key_pir_index");
                            RemoteInfo remoteInfo = info.getRemoteInfo();
                            // Without cached remote info there is nothing to update. The return
                            // leaves both the loop and run(), and no message is posted.
                            if (remoteInfo == null) return;
                            // A Single device stores the state as the motion-detection enabled
                            // flag. Other devices store it as the PIR status of the channel at the
                            // 0-based index from the bundle.
                            if (info.getBaseDeviceType().equals(DeviceInfo.BaseDeviceType.Single)) {
                                remoteInfo.getIPCam().getAlarmSetting().getMotionDetection().setEnabled(pir);
                            } else {
                                remoteInfo.getIPCam().getChannelStatus().get(index).setPIRStatus(pir ? 2 : 1);//1关闭 2开启
                            }
                            final Message message = new Message();
                            message.what = 1;
                            message.arg1 = mData.indexOf(info);
                            mHandler.sendMessage(message);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Dismissed on the handler thread when an upgrade result arrives, if it is showing.
     */
    private FWUpgradeProgressDialog mFWProgressDialog;
    /**
     * Holds the connect key, device id and device name of the device being upgraded. The result
     * check compares the key before cancelling.
     */
    private UpdateFwTimer mFwTimer;
    /**
     * volatile makes a new list reference visible to other threads. CopyOnWriteArrayList lets an
     * iterator keep its snapshot while the posted runnable removes a device id.
     */
    private volatile CopyOnWriteArrayList<String> mUpdateFwDevices;
    /**
     * Keyed by esee id. Entries are added on connect with a null value and removed on offline or
     * wrong-password events before checkCondition2CheckFW() runs.
     */
    private volatile Map<String, DeviceFWInfo> mUpdateFwMaps;
    /**
     * Serial of the device being upgraded. Only remote data whose key equals it can finish the
     * upgrade wait.
     */
    private volatile String mCurrentUpdateSn = "";
    /**
     * Starts at 1010. At 1011 the remote-data branch looks only for an upgrade result, and it goes
     * back to 1010 when that result arrives.
     */
    private int mFWUpdateState = 1010;
}

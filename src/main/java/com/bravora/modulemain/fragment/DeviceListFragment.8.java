package com.bravora.modulemain.fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;
import com.app.jagles.connect.JAConnector;
import com.chenenyu.router.Router;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.api.VRCamOpenApi;
import com.dalvafen.http.cache.LocalCacheManager;
import com.dalvafen.http.pojo.device.DeviceNvrUpdateInfo;
import com.bravora.commonutils.dialog.AlertDialog;
import com.bravora.commonutils.dialog.CheckAlertDialog;
import com.bravora.commonutils.dialog.ListDialogFragment;
import com.bravora.commonutils.event.CloudStatusChangedEvent;
import com.bravora.commonutils.helper.SettingSharePreferencesManager;
import com.bravora.commonutils.odm.JAODMManager;
import com.bravora.commonutils.pojo.CameraInfo;
import com.bravora.commonutils.pojo.DeviceInfo;
import com.bravora.commonutils.pojo.RemoteInfo;
import com.bravora.commonutils.utils.DisplayUtil;
import com.bravora.commonutils.utils.IntentUtils;
import com.bravora.commonutils.utils.JAGson;
import com.bravora.commonutils.utils.NetworkUtil;
import com.bravora.commonutils.weight.JAToast;
import com.bravora.modulemain.R;
import com.bravora.modulemain.adapter.DeviceRecyclerAdapter;
import com.bravora.modulemain.dialog.SelectChannelDialog;
import com.bravora.modulemain.dialog.ShareModifyPwdDialog;
import com.bravora.modulemain.dialog.ShareSetPwdDialog;
import com.bravora.modulemain.fragment.base.ShakeFragment;
import com.bravora.modulemain.helper.APIDataHelper;
import com.bravora.modulemain.helper.NvrUpdateHelper;
import com.bravora.modulesrc.SrcStringManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

/**
 * Device list screen that routes each adapter click (identified by clickViewId) to playback,
 * settings, sharing, messages, cloud, the LTE page or the long-press menu. Most branches first
 * record the clicked item in mCurrentItemClickInfo and mCurrentItemClickPosition, which later
 * dialog and timer callbacks read.
 */
public class DeviceListFragment extends ShakeFragment implements SwipeRefreshLayout.OnRefreshListener, DeviceRecyclerAdapter.OnItemClickListener, ListDialogFragment.OnItemDialogFragmentListener, AlertDialog.OnAlertDialogClickListener, CloudStatusChangedEvent.OnCloudStatusChangedEvent, SelectChannelDialog.OnChannelItemListener, ShareSetPwdDialog.OnShareSetPwdClickListener, ShareModifyPwdDialog.OnSharePwdModifyClickListener {
    // m flag
    private boolean mIsPlaying = false;
    // Data
    private ListDialogFragment mListDialogFragment;
    private DeviceInfo mCurrentItemClickInfo;
    private int mCurrentItemClickPosition;
    private int mCurrentItemItemPosition;

    // View
    private CheckAlertDialog mCheckAlertDialog;
    private String DIALOG_SETTING_TOP;
    private String DIALOG_CANCEL_SETTING_TOP;
    private TimeOutTimer mTimer;
    // m flag
    private boolean isShareConnDevice;
    private ShareSetPwdDialog setPwdDialog;
    private NvrUpdateHelper mNvrUpdateHelper;

    @Override
    public void onItemClick(final View view, final DeviceInfo info, final int position, final int clickViewId) {
        Log.d("DeviceListFragment", "onItemClick: ----------->position: " + position);
        mCurrentItemClickInfo = info;
        mCurrentItemClickPosition = position;

        Bundle bundle;
        switch (clickViewId) {
            case R.id.device_call_service_btn: // call service
                Router.build("com.dalvafen.device.activity.server.AddIDDeviceActivity").go(mContext);
                break;
            case R.id.device_lan_search_btn: // lan search
                Router.build("com.dalvafen.device.activity.discover.AddLanDeviceActivity").go(mContext);
                break;
            case 1: // item click, dispatched by the clicked view
                if (view.getId() == R.id.item_add_iv) { // add device
                    if (DisplayUtil.USE_UNION_ENTRANCE) {
                        Router.build("com.dalvafen.device.activity.scan.CodeScanV4Activity").go(this);
                    } else {
                        Router.build("com.dalvafen.device.activity.common.AddDeviceTypeActivity").go(this);
                    }
                } else if (view.getId() == R.id.item_teach_tv) { // teaching video
                    final Intent intent = new Intent(Intent.ACTION_VIEW);
                    // Any default language whose code contains "zh" gets the Chinese teaching
                    // video. Every other language gets the English one.
                    intent.setDataAndType(Uri.parse(Locale.getDefault().getLanguage().contains("zh")
                            ? VRCamOpenApi.TEACHING_VIDEO_ZH : VRCamOpenApi.TEACHING_VIDEO_EN), "video/*");
                    final SettingSharePreferencesManager settingsManager = new SettingSharePreferencesManager(mContext, "setting");
                    // warn before playing the video over mobile data
                    if (NetworkUtil.isMobile(mContext) && settingsManager.isAlarmForMobileNetwork()) {
                        showCheckAlertDialog(getSourceString(SrcStringManager.SRC_myDevice_mobileNetworkAlert), new AlertDialog.OnAlertDialogClickListener() {
                            @Override
                            public void onAlertDialogClick(View dialogView) {
                                if (dialogView.getId() == R.id.dialog_confirm_btn) {
                                    // Ticking the check box in the dialog turns off the
                                    // mobile-data warning for all later plays.
                                    if (mCheckAlertDialog.getChecked()) {
                                        settingsManager.setAlarmForMobileNetwork(false);
                                    }
                                    IntentUtils.startActivity(mContext, intent);
                                }
                            }
                        });
                    } else {
                        IntentUtils.startActivity(mContext, intent);
                    }
                } else if (view.getId() == R.id.item_ad_iv) { //click AD
                    String skipUrl = mCurrentItemClickInfo.getAdSkipUrl();
                    if (!TextUtils.isEmpty(skipUrl)) {
                        // Ad URLs containing "cloudstore" open the in-app cloud store. All other
                        // URLs go to an external ACTION_VIEW intent.
                        if (skipUrl.contains("cloudstore")) {
                            Router.build("com.bravora.modulemain.mvpdisplay.activity.CloudStoreActivity03")
                                    .with("INTENT_TAG", 0)
                                    .go(this);
                        } else {
                            Uri uri = Uri.parse(skipUrl);
                            Intent adIntent = new Intent(Intent.ACTION_VIEW, uri);
                            IntentUtils.startActivity(mContext, adIntent);
                        }
                    }
                } else { // play
                    // While mIsPlaying is true, further play clicks are ignored, which prevents
                    // opening the display activity twice.
                    if (mIsPlaying) {
                        return;
                    }
                    // A video service of -1 blocks playback with no message shown to the user.
                    if (mCurrentItemClickInfo.getVideoService() == -1) {
                        return;
                    }
                    if (isDevicePwdError(info)) {
                        return;
                    }
                    handleOpenDisplayActivity(false);
                }
                break;
            case 8:
            case 9: // setting
                bundle = new Bundle();
                if (mCurrentItemClickInfo.getBaseDeviceType() == DeviceInfo.BaseDeviceType.Single) {
                    // Single devices reached on port "80" are turned away before the
                    // settings-ready check, so they never reach the settings page.
                    if (mCurrentItemClickInfo.getPort() != null && mCurrentItemClickInfo.getPort().equals("80")) {
                        showNotSupportDialog();
                        return;
                    }
                    if (!mCurrentItemClickInfo.isSettingReady()) {
                        Toast.makeText(mContext, SrcStringManager.SRC_myDevice_needDeviceConnected, Toast.LENGTH_SHORT).show();
                    } else {
                        bundle.putSerializable("device_info", mCurrentItemClickInfo);
                        Router.build("com.bravora.modulemain.activity.setting.SingleSettingActivityV2").with(bundle).go(mContext);
                    }
                } else if (mCurrentItemClickInfo.getBaseDeviceType() == DeviceInfo.BaseDeviceType.Gateway) {
                    if (!mCurrentItemClickInfo.isSettingReady()) {
                        Toast.makeText(mContext, SrcStringManager.SRC_myDevice_needDeviceConnected, Toast.LENGTH_SHORT).show();
                    } else {
                        bundle.putSerializable("device_info", mCurrentItemClickInfo);
                        Router.build("com.bravora.modulemain.activity.setting.GatewaySettingActivityV2").with(bundle).go(mContext);
                    }
                } else if (mCurrentItemClickInfo.getBaseDeviceType() == DeviceInfo.BaseDeviceType.NVR && !TextUtils.isEmpty(info.getSerialID()) && (info.getSerialID().startsWith("JAT") || (APIDataHelper.isGatewayODM2NVR && (info.getSerialID().startsWith("JAG") || info.getSerialID().startsWith("JAR"))))) {
                    if (!mCurrentItemClickInfo.isSettingReady()) {
                        Toast.makeText(mContext, SrcStringManager.SRC_myDevice_needDeviceConnected, Toast.LENGTH_SHORT).show();
                    } else {
                        bundle.putSerializable("device_info", mCurrentItemClickInfo);
                        Router.build("com.bravora.modulemain.activity.setting.GatewaySettingActivityV2").with(bundle).go(mContext);
                    }
                }
                break;
            case 5: // share
                if (isDevicePwdError(info)) {
                    return;
                }
                // A timer left from an earlier share attempt is finished by hand here.
                // isShareConnDevice is cleared first so that onFinish does not show the timeout
                // toast for the old attempt.
                if (mTimer != null) { // reset a previous share connection attempt
                    isShareConnDevice = false;
                    // Calling onFinish directly does not cancel the CountDownTimer. The old
                    // countdown keeps running until start() below restarts it.
                    mTimer.onFinish();
                    dismissLoading();
                }
                int iDeviceStatus = JAConnector.getInstance().getDeviceStatus(mCurrentItemClickInfo.getDeviceConnectKey());
                // Status 6 leads straight to the share flow without opening a new connection. Any
                // other status connects first and waits for the timeout timer.
                if (iDeviceStatus == 6) {
                    shareIsNeedConn();
                } else {
                    isShareConnDevice = true;
                    showLoading();
                    if (mTimer == null) {
                        // Created lazily and then reused for every later share attempt. It runs
                        // for 15 s with a 5 s tick, and onTick does nothing, so only onFinish
                        // matters.
                        mTimer = new TimeOutTimer(15000L, 5000L);
                    }
                    mTimer.start();
                    if (mCurrentItemClickInfo.getChannelCount() > 1) {
                        // multi-channel device
                        for (int i = 0; i < 4; i++) {
                            JAConnector.connectDevice(mCurrentItemClickInfo.getDeviceConnectKey(),
                                    mCurrentItemClickInfo.getDeviceConnectKey(), mCurrentItemClickInfo.getVerify(), i, i);
                        }
                    } else {
                        JAConnector.connectDevice(mCurrentItemClickInfo.getDeviceConnectKey(),
                                mCurrentItemClickInfo.getDeviceConnectKey(), mCurrentItemClickInfo.getVerify(), 0, 0);
                    }
                }
                break;
            case 6: // click message
                handleMessage(info, position);
                break;
            case 7: // click playback
                boolean isPwdError = isDevicePwdError(info);
                if (isPwdError) {
                    return;
                }
                if (this.mCurrentItemClickInfo.getBaseDeviceType() == DeviceInfo.BaseDeviceType.Gateway) {
                    showChannelDialog(this.mCurrentItemClickInfo);
                } else {
                    handleOpenDisplayActivity(true);
                }
                break;
            case 3: // click cloud
                jupeIntoCloudRecord(mCurrentItemClickInfo, 0);
                break;
            case 2: // menu
                long shareID = 0;
                try {
                    shareID = Long.parseLong(info.getShareID());
                } catch (Exception e) {

                }
                // A shareID that is non-zero marks a device shared to this account, which hides
                // the edit entry. A missing or unparsable shareID stays 0 and is treated as the
                // user's own device.
                boolean notMe = shareID != 0; // shareID != 0 is shared device, not support edit device-name

                // Clear the old items so the menu is rebuilt in order
                mListDialogFragment.clearAdapter();

                //Show the top or cancel top menu first
                if (info.getSettingTopPriority() == -1) {
                    mListDialogFragment.addIconItem(DIALOG_SETTING_TOP, R.mipmap.icon_top);
                } else {
                    mListDialogFragment.addIconItem(DIALOG_CANCEL_SETTING_TOP, R.mipmap.icon_cancel_top);
                }

                if (JAODMManager.mJAODMManager.getJaGeneral().isSupportScreenshots()) { // photos and recordings entry
                    mListDialogFragment.addIconItem(getSourceString(SrcStringManager.SRC_photos) + "/" + getSourceString(SrcStringManager.SRC_record), R.mipmap.icon_screenshort_video_list);
                }
                if (!notMe) {
                    mListDialogFragment.addIconItem(getResources().getString(SrcStringManager.SRC_edit), R.mipmap.icon_setting_pen_black);
                }
                mListDialogFragment.addIconItem(getResources().getString(SrcStringManager.SRC_delete), R.mipmap.icon_add_delete);

                mListDialogFragment.show(getFragmentManager(), "ListDialogFragment");
                break;
            case 12: // update icon
                // The update entry is built only when a helper exists and the device has an Esee
                // ID.
                if (mNvrUpdateHelper != null && !TextUtils.isEmpty(info.getDeviceEseeId())) {
                    List<DeviceNvrUpdateInfo> _data = new ArrayList<>();
                    DeviceNvrUpdateInfo _info = new DeviceNvrUpdateInfo();
                    _info.setStatus(-1);
                    _info.setDeviceName(info.getDeviceName());
                    _info.setDeviceId(info.getDeviceEseeId());
                    _data.add(_info);
                }
                break;
            case 13: // more action
                showMoreFunctionDialog(info);
                break;
            case 4: { // LTE
                // A device with any flow above zero opens LTE management. With zero or negative
                // flow the offline help page opens instead.
                if (info.getAllFlow() > 0.00f) {
                    RemoteInfo remoteInfo = info.getRemoteInfo();
                    // A missing RemoteInfo or IPCam is created and attached first, so the
                    // serialized remote_json is never null.
                    if (remoteInfo == null) {
                        remoteInfo = new RemoteInfo();
                        info.setRemoteInfo(remoteInfo);
                    }
                    RemoteInfo.IPCamClass ipCam = remoteInfo.getIPCam();
                    if (ipCam == null) {
                        ipCam = new RemoteInfo.IPCamClass();
                    }
                    // fill in the cached LTE state, if any
                    try {
                        File cache = LocalCacheManager.getCacheFile("", 10, info.getDeviceConnectKey(), "lte");
                        RemoteInfo.LTEClass _lte = JAGson.getInstance().fromJson(new InputStreamReader(new FileInputStream(cache)), RemoteInfo.LTEClass.class);
                        if (_lte != null) {
                            ipCam.setLte(_lte);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    remoteInfo.setIPCam(ipCam);
                    bundle = new Bundle();
                    bundle.putSerializable("device_info", info);
                    // The serialized form is taken after setIPCam, so it includes the cached LTE
                    // state.
                    bundle.putString("remote_json", JAGson.getInstance().toJson(info.getRemoteInfo()));
                    Router.build("com.bravora.modulemain.activity.lte.LTEManagerActivity")
                            .with(bundle)
                            .go(this);
                } else {
                    Router.build("com.bradelor.moduleperson.activity.help.OfflineHelpActivity").go(mContext);
                }
            }
            break;
            default:
                break;
        }
    }

    private void shareIsNeedConn() {
        // With no device password, an online device is asked to set one before sharing. An offline
        // device goes straight to the share page. The online check compares the localized status
        // text, so it depends on getConnectDescription() returning exactly that string.
        if (mCurrentItemClickInfo.getDevicePwd() == null || mCurrentItemClickInfo.getDevicePwd().equals("")) {
            if(mCurrentItemClickInfo.getConnectDescription().equals(getResources().getString(SrcStringManager.SRC_myDevice_online))) {
                setPwdDialog = new ShareSetPwdDialog(getActivity());
                setPwdDialog.show();
                setPwdDialog.setTitle(SrcStringManager.SRC_adddevice_set_device_password);
                setPwdDialog.setContent(SrcStringManager.SRC_share_device_set_password);
                setPwdDialog.setConmit_btn(SrcStringManager.SRC_setting);
                // NVRs replace the content and button text that were set just above.
                if (mCurrentItemClickInfo.getBaseDeviceType() == DeviceInfo.BaseDeviceType.NVR) {
                    setPwdDialog.setContent(SrcStringManager.SRC_share_device_NVR_set_password);
                    setPwdDialog.setConmit_btn(SrcStringManager.SRC_confirm);
                }
                setPwdDialog.setCancel_btn(SrcStringManager.SRC_cancel);
                setPwdDialog.setOnShareSetPwdClickListener(this);
            }else {
                Bundle bundle = new Bundle();
                bundle.putSerializable("bundle_device", mCurrentItemClickInfo);
                Router.build("com.bravora.modulemain.activity.share.DeviceShareActivity")
                        .with(bundle)
                        .go(mContext);
            }
        } else {
            Bundle bundle = new Bundle();
            bundle.putSerializable("bundle_device", mCurrentItemClickInfo);
            Router.build("com.bravora.modulemain.activity.share.DeviceShareActivity")
                    .with(bundle)
                    .go(mContext);
        }
    }

    /**
     * Devices with a prior purchase (cloudId > 0 and endtime > 0) go straight to the cloud page
     * for that camera. Otherwise the status is fetched for channel 0.
     */
    private void handleCloud(DeviceInfo deviceInfo) {
            if (deviceInfo.getBaseDeviceType() == DeviceInfo.BaseDeviceType.Single) {
                // A Single device is assumed to have at least one camera, because get(0) would
                // throw on an empty list.
                if(((CameraInfo) deviceInfo.getCameraList().get(0)).getCloudId()>0&&((CameraInfo) deviceInfo.getCameraList().get(0)).getEndtime()>0){
                    gotoCloud(deviceInfo, 0);//已经预购过
                }else {
                    getCloudStatus(deviceInfo, 0);
                }
            } else if (deviceInfo.getBaseDeviceType() == DeviceInfo.BaseDeviceType.Gateway || deviceInfo.getBaseDeviceType() == DeviceInfo.BaseDeviceType.NVR) {
                // For gateways and NVRs, the first purchased channel wins. getCloudStatus runs
                // only once the last camera is reached with none purchased, and an empty list does
                // nothing at all.
                for (int i = 0; i < deviceInfo.getCameraList().size(); i++) {
                    if (((CameraInfo) deviceInfo.getCameraList().get(i)).getCloudId()>0&&((CameraInfo) deviceInfo.getCameraList().get(i)).getEndtime()>0) {
                        gotoCloud(deviceInfo, i);//已经预购过
                        return;
                    }else if(i==deviceInfo.getCameraList().size()-1){
                        getCloudStatus(deviceInfo,0);
                    }
                }

            }
    }

    /**
     * When there are unread messages, they are reported as read on the server and set to zero
     * locally. The list row is refreshed and the alarm messages page opens.
     */
    private void handleMessage(DeviceInfo info, int position) {
        if (mCurrentItemClickInfo.getMessageCount() > 0) {
            Calendar calendar = GregorianCalendar.getInstance();
            Date date = calendar.getTime();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            String deviceTimeStr = simpleDateFormat.format(date);
            // The timezone offset is truncated to whole hours. For example, UTC+5:30 gives
            // 19800000 / 3600000 = 5, so the string becomes "yyyy-MM-dd 5".
            int timezoneHour = calendar.getTimeZone().getOffset(calendar.getTimeInMillis()) / (3600 * 1000);
            deviceTimeStr = deviceTimeStr + " " + timezoneHour;
            // update message read count
            OpenAPIManager.getInstance().getDeviceController().updateMessageReadCount(info.getDeviceEseeId(), deviceTimeStr, mCurrentItemClickInfo.getMessageCount(), false, null, null);
            // clear the unread count locally
            mCurrentItemClickInfo.setMessageCount(0);
            // position -1 means there is no list item to notify
            if (position != -1) {
                Message message = new Message();
                // what 1 with arg1 holding the position asks mHandler to refresh that row.
                message.what = 1;
                message.arg1 = position;
                mHandler.sendMessage(message);
            }
        }
        Bundle bundle = new Bundle();
        // The Esee ID is preferred. The connect key is used only when the Esee ID is empty.
        if (!TextUtils.isEmpty(mCurrentItemClickInfo.getDeviceEseeId())) {
            bundle.putString("intent_device_id", mCurrentItemClickInfo.getDeviceEseeId());
        } else {
            bundle.putString("intent_device_id", mCurrentItemClickInfo.getDeviceConnectKey());
        }
        Router.build("com.bradelor.moduleperson.activity.alarm.MessageAlertActivity")
                .with(bundle)
                .go(mContext);
    }

    @Override
    public void onItemCheck(View view, DeviceInfo info, int position, boolean isChecked, int action) {
        anHong(info, position, isChecked);
    }

    @Override
    public void onChannelItemSelected(View view, int action, SelectChannelDialog.ItemInfo itemInfo, int channel) {
        // Only action 2 opens playback, and it uses the chosen channel value as
        // mCurrentItemItemPosition.
        if (action == 2) {
            if (itemInfo == null) {
                return;
            }
            mCurrentItemItemPosition = itemInfo.getValue();
            handleOpenDisplayActivity(true);
        }
    }

    /**
     * Timeout for the password-change and share connection attempts. The password-change case
     * takes priority over the share case.
     */
    private class TimeOutTimer extends CountDownTimer {

        public TimeOutTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Callback fired on regular interval.
         *
         * @param millisUntilFinished The amount of time until finished.
         */
        @Override
        public void onTick(long millisUntilFinished) {

        }

        /**
         * Callback fired when the time is up.
         */
        @Override
        public void onFinish() {
            // Timeout processing
            if (mPwdModifying) {
                mLoadingDialog.dismiss();
                JAToast.show(getActivity(), SrcStringManager.SRC_addDevice_settingFail_timeOut);
                // A password change that times out clears the stored device password.
                mCurrentItemClickInfo.setDevicePwd("");
                mPwdModifying = false;
            } else if (isShareConnDevice) {// connecting for sharing timed out
                dismissLoading();
                JAToast.show(getActivity(), SrcStringManager.SRC_addDevice_connectionFail_timeOut);
            }
        }
    }
}

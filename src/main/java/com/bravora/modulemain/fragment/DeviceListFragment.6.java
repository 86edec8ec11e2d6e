package com.bravora.modulemain.fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import com.app.jagles.connect.JAConnector;
import com.chenenyu.router.IRouter;
import com.chenenyu.router.Router;
import com.dalvafen.http.api.TutkOpenAPpi;
import com.dalvafen.http.pojo.cloud.CloudServiceInfo;
import com.bravora.commonutils.dialog.AlertDialog;
import com.bravora.commonutils.dialog.CheckAlertDialog;
import com.bravora.commonutils.dialog.ListDialogFragment;
import com.bravora.commonutils.event.CloudStatusChangedEvent;
import com.bravora.commonutils.helper.SettingSharePreferencesManager;
import com.bravora.commonutils.odm.JAODMManager;
import com.bravora.commonutils.odm.round2.JAPreviewPlayback;
import com.bravora.commonutils.pojo.DeviceInfo;
import com.bravora.commonutils.utils.DateUtil;
import com.bravora.commonutils.utils.NetworkUtil;
import com.bravora.commonutils.utils.PermissionUtil;
import com.bravora.modulemain.R;
import com.bravora.modulemain.activity.display.GroupDisplayActivityV2;
import com.bravora.modulemain.activity.display.NVRDisplayActivity;
import com.bravora.modulemain.adapter.DeviceRecyclerAdapter;
import com.bravora.modulemain.dialog.SelectChannelDialog;
import com.bravora.modulemain.dialog.ShareModifyPwdDialog;
import com.bravora.modulemain.dialog.ShareSetPwdDialog;
import com.bravora.modulemain.fragment.base.ShakeFragment;
import com.bravora.modulemain.helper.APIDataHelper;
import com.bravora.modulesrc.SrcStringManager;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DeviceListFragment extends ShakeFragment implements SwipeRefreshLayout.OnRefreshListener, DeviceRecyclerAdapter.OnItemClickListener,
        ListDialogFragment.OnItemDialogFragmentListener, AlertDialog.OnAlertDialogClickListener,
        CloudStatusChangedEvent.OnCloudStatusChangedEvent,
        SelectChannelDialog.OnChannelItemListener, ShareSetPwdDialog.OnShareSetPwdClickListener, ShareModifyPwdDialog.OnSharePwdModifyClickListener {

    private CheckAlertDialog mCheckAlertDialog;
    private DeviceInfo mCurrentItemClickInfo;
    private int mCurrentItemItemPosition, mCurrentItemClickPosition;
    private boolean mIsPlaying = false, isBindRemote = false;
    private boolean isAutoBind = false;
    private List<DeviceInfo> mOfflineDeviceInfoList;
    private List<CloudServiceInfo> mCloudServiceInfoList;
    private AlertDialog mCloudAlertDialog;

    private List<DeviceInfo> mData = new ArrayList<>();

    /**
     * A missing SD write permission stops here with a prompt, and nothing opens. On mobile data
     * with the alarm setting on, the display opens only after the user confirms.
     */
    private void handleOpenDisplayActivity(boolean isPlayback){
        if(!PermissionUtil.isHasSDCardWritePermission(mContext)){
            showSDWriteDialog();
        }else{
            final SettingSharePreferencesManager settingsSharePreferencesManager = new SettingSharePreferencesManager(mContext, "setting");
            if(NetworkUtil.isMobile(mContext)
                    && settingsSharePreferencesManager.isAlarmForMobileNetwork()){
                showCheckAlertDialog(getSourceString(SrcStringManager.SRC_myDevice_mobileNetworkAlert), view -> {
                    if(view.getId() == R.id.dialog_confirm_btn){
                        // When the check box is ticked, the mobile-network prompt is turned off
                        // for good, so later taps open directly.
                        if(mCheckAlertDialog.getChecked()){ //保存设置到本地
                            settingsSharePreferencesManager.setAlarmForMobileNetwork(false);
                        }
                        // mIsPlaying is set before the activity starts, on both paths, so it is
                        // already true while the display is showing.
                        mIsPlaying = true;
                        startDisplayActivity(mCurrentItemClickInfo, isPlayback, 0);
                    }
                });
            }else{
                mIsPlaying = true;
                startDisplayActivity(mCurrentItemClickInfo, isPlayback, 0);
            }
        }
    }

    private void handleUpdateThumb(Bundle bundle){
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs on a plain worker thread, so mData and the click indexes are read without
                // any lock. A bundle missing a key only yields null here, and the null checks
                // below stop the run.
                final String deviceKey = bundle.getString("thumb_update_device_key");
                final String fileName = bundle.getString("thumb_update_file_name");
                final String[] fileNames = bundle.getStringArray("thumb_update_file_names");
                String connectKey = "";
                // If the clicked position is no longer in mData, the exception is swallowed and
                // connectKey stays empty, so the check below returns without touching any item.
                try {
                    connectKey = mData.get(mCurrentItemClickPosition).getDeviceConnectKey();
                }catch (Exception e){
                   
                }
                Log.i("DeviceListFragment", "handleUpdateThumb: ------>"+deviceKey+"-----"+connectKey+"----"+fileName);
                // The thumbnail applies only to the device that was opened last. A bundle for any
                // other device key is dropped, so a stale update can never overwrite another row's
                // thumbnail.
                if(TextUtils.isEmpty(deviceKey) || TextUtils.isEmpty(connectKey) || !connectKey.equals(deviceKey)){
                    return;
                }
                try {
                    DeviceInfo info = mData.get(mCurrentItemClickPosition);
                    // A non-empty array replaces all the per-channel thumbnails. For a gateway,
                    // the sub-item at mCurrentItemItemPosition also gets its own entry, so that
                    // index has to be valid in both the array and getGwItemInfos().
                    if(fileNames != null && fileNames.length > 0){
                        info.setThumbPaths(fileNames);
                        if(info.getBaseDeviceType() == DeviceInfo.BaseDeviceType.Gateway){
                            info.getGwItemInfos().get(mCurrentItemItemPosition).setThumbPath(fileNames[mCurrentItemItemPosition]);
                        }
                    }
                    // The single fileName is written even when fileNames was applied, so the
                    // item's main thumb always ends up as fileName, null included.
                    mData.get(mCurrentItemClickPosition).setThumbPath(fileName);
                }catch (Exception e){
                    
                }
                // The UI refresh goes through mHandler as message 1 carrying the row index in
                // arg1. It is still sent after a failed update inside the try block, but not after
                // the key mismatch return above.
                Message message = new Message();
                message.what = 1;
                message.arg1 = mCurrentItemClickPosition;
                mHandler.sendMessage(message);
            }
        }).start();
    }

    private void startDisplayActivity(DeviceInfo info, boolean needPlayback, int requestCode){
        if(needPlayback){
            info.setFromType(DeviceInfo.FromType.DeviceListPlayback);
        }else{
            info.setFromType(DeviceInfo.FromType.DeviceList);
        }
        Log.d("DeviceListFragment", "startDisplayActivity: ----->" + info.getBaseDeviceType());
        Bundle bundle;
        IRouter router;
        Intent intent;
        bundle = new Bundle();
        JAPreviewPlayback previewPlayback = JAODMManager.mJAODMManager.getJaPreviewPlayback();
        switch (info.getBaseDeviceType()) {
            case NVR: {
                // Only NVRs whose serial starts with "JAT" get settings enabled here. Other NVRs
                // keep whatever flag they already carry.
                if (info.getSerialID() != null && info.getSerialID().startsWith("JAT")) {
                    info.setEnableSetting(true);
                }
                info.setCurrentSplitMode(1);
                bundle.putSerializable("_device_info", info);
                // An interface value of 0 picks the first screen of each pair. Any other value
                // picks the grouped or V2 screen.
                Class activityClass = (previewPlayback.getInterface() == 0)
                        ? NVRDisplayActivity.class : GroupDisplayActivityV2.class;
                intent = new Intent(mContext, activityClass);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            }
            // This case falls through to Single on purpose. A gateway opens the same
            // single-display route, with the channel set to the tapped sub-item.
            case Gateway:
                info.setCurrentChannel(mCurrentItemItemPosition);
            case Single:
                info.setCurrentSplitMode(0);
                info.setEnableSetting(true);
                bundle.putSerializable("_device_info", info);
                String path = previewPlayback.getInterface() == 0
                        ? "com.bravora.modulemain.activity.display.SingleDisplayActivity"
                        : "com.bravora.modulemain.activity.display.SingleDisplayActivityV2";
                router = Router.build(path)
                        .with(bundle);
                // A requestCode of 0 means no result is wanted. Only a non-zero code is passed to
                // the router.
                if (requestCode != 0) {
                    router.requestCode(requestCode);
                }
                router.go(mContext);
                break;
            // Device types other than NVR, Gateway and Single open nothing. They still get their
            // from-type set above.
            default:
                break;
        }
    }

    private void disconnectDevice(DeviceInfo info){
        disconnectDevice(info, true);
    }

    private void disconnectDevice(DeviceInfo info, boolean filterPwd){
        // Item types 5 and 13 are never disconnected. The bulk disconnect below uses the same
        // rule.
        if(info.getItemType() == 5 || info.getItemType() == 13){
            return;
        }
        if(filterPwd){
            // With filterPwd on, only devices whose description shows offline or wrong credentials
            // get disconnected. The match is on the localized text, so it depends on the current
            // string resources.
            if(info.getConnectDescription().equals(getSourceString(SrcStringManager.SRC_myDevice_offline))
                    || info.getConnectDescription().equals(getSourceString(SrcStringManager.SRC_devicelist_wrong_user_name_password))) {
                disconnectHelper(info);
            }
        }else{
            disconnectHelper(info);
        }
    }

    private void disconnectHelper(DeviceInfo info){
        Log.d("DeviceListFragment", "disconnectHelper: ------->"+info.getDeviceName()+"\t"+info.getBaseDeviceType()+"\t"+info.getDeviceConnectKey()+"\t"+info.getConnectParameter());
        // Multi-channel devices are always disconnected on channels 0 through 3, whatever their
        // real channel count is.
        if (info.getChannelCount() > 1) {
            for (int i = 0; i< 4; i++){
                JAConnector.disconnectDevice(info.getDeviceConnectKey(), i);
            }
        } else {
            JAConnector.disconnectDevice(info.getDeviceConnectKey(), 0);
        }
    }

    private void disconnectDevice(boolean filterPwd){
        Log.d("DeviceListFragment", "disconnectDevice: --------->开始断开连接");
        // This works on a copy, so changes to mData during the loop do not upset the iteration. A
        // null mData just means nothing happens.
        List<DeviceInfo> dataList = new ArrayList<>();
        if(mData != null){
            dataList.addAll(mData);
        }
        for(final DeviceInfo info : dataList){
            if(info.getItemType() == 5 || info.getItemType() == 13){
                continue;
            }
            // Devices that pre-connect keep their links. Only the others are disconnected on every
            // channel.
            if(!info.isNeedPreConnect()){
                for (int i = 0; i < info.getChannelCount(); i++) {
                    Log.d("DeviceListFragment", "disconnectDevice: ------->当前连接Key："+info.getDeviceConnectKey() + " 当前连接下标：" + i);
                    JAConnector.disconnectDevice(info.getDeviceConnectKey(), i);
                }
            }
            // TUTK devices are unmapped from push only when TUTK push is supported. The result is
            // ignored.
            if(info.isFromTutkSystem() && TutkOpenAPpi.isSupportTutkPush){
                APIDataHelper.unMappingDevices(info.getDeviceEseeId(), new APIDataHelper.OnDataResultListener<Integer, String>() {
                    @Override
                    public void onDataResult(Integer integer, String result) {

                    }
                });
            }
        }
    }

    // type selects the prompt text and what the two buttons do
    private void showCloudAlertDialog(DeviceInfo deviceInfo, int channel, int type){
        // Both bind flags are reset on every call. Message 5 is sent to mHandler before any dialog
        // shows.
        isAutoBind = false;
        isBindRemote = false;
        mHandler.sendEmptyMessage(5);
        // A single dialog is reused across calls. If it is already showing, the new request is
        // dropped entirely, listeners included.
        if (null == mCloudAlertDialog) {
            mCloudAlertDialog = new AlertDialog(mContext);
        }
        if (null != mCloudAlertDialog && !mCloudAlertDialog.isShowing()) {
            mCloudAlertDialog.show();
            String content = "";
            String confirm = "";
            mCloudAlertDialog.confirmBtn.setTextColor(getResources().getColor(R.color.src_c1));
            mCloudAlertDialog.cancelBtn.setVisibility(View.VISIBLE);
            mCloudAlertDialog.cancelBtn.setText(getSourceString(SrcStringManager.SRC_cancel));
            mCloudAlertDialog.cancelBtn.setTextColor(getResources().getColor(com.dalvafen.device.R.color.common_utils_black_20_transparent));
            switch (type) {
                case 0: {
                    // Outside touches are turned off only for some types. The dialog is reused, so
                    // a type that never sets this keeps the setting left by the call before it.
                    mCloudAlertDialog.setCanceledOnTouchOutside(false);
                    content = getSourceString(SrcStringManager.SRC_cloud_tips_text_10);
                    confirm = getSourceString(SrcStringManager.SRC_open);
                }
                break;

                case 1: {

                    mCloudAlertDialog.setCanceledOnTouchOutside(false);
                    content = getSourceString(SrcStringManager.SRC_cloud_tips_text_4);
                    confirm = getSourceString(SrcStringManager.SRC_confirm);
                }
                break;

                case 2: {
                    mCloudAlertDialog.setCanceledOnTouchOutside(false);
                    content = getSourceString(SrcStringManager.SRC_cloud_tips_text_3);
                    confirm = getSourceString(SrcStringManager.SRC_confirm);
                }
                break;

                // Cases 4 through 7 show only a confirm button. Types 3 and 8 set no text here, so
                // they keep empty strings.
                case 4:
                    content = getSourceString(SrcStringManager.SRC_cloud_Open_success);
                    confirm = getSourceString(SrcStringManager.SRC_confirm);
                    mCloudAlertDialog.cancelBtn.setVisibility(View.GONE);
                    break;

                case 5: {

                    content = getSourceString(SrcStringManager.SRC_cloud_Open_failed);
                    confirm = getSourceString(SrcStringManager.SRC_confirm);
                    mCloudAlertDialog.cancelBtn.setVisibility(View.GONE);
                }
                break;

                case 6: {

                    content = String.format(getSourceString(SrcStringManager.SRC_devicelist_cloud_success_prompt), deviceInfo.getDeviceName());
                    confirm = getSourceString(SrcStringManager.SRC_confirm);
                    mCloudAlertDialog.cancelBtn.setVisibility(View.GONE);
                }
                break;

                case 7: {

                    content = String.format(getSourceString(SrcStringManager.SRC_devicelist_cloud_failed_channel_prompt), deviceInfo.getDeviceName());
                    confirm = getSourceString(SrcStringManager.SRC_confirm);
                    mCloudAlertDialog.cancelBtn.setVisibility(View.GONE);
                }
                break;

                case 9: {

                    mCloudAlertDialog.setCanceledOnTouchOutside(false);
                    content = getSourceString(SrcStringManager.SRC_cloud_migration_detail_prompt);
                    confirm = getSourceString(SrcStringManager.SRC_confirm);
                }
                break;

                case 10: {

                    mCloudAlertDialog.setCanceledOnTouchOutside(false);
                    content = getSourceString(SrcStringManager.SRC_cloud_migration_offline_device_prompt);
                    confirm = getSourceString(SrcStringManager.SRC_confirm);
                }
            }
            mCloudAlertDialog.contentTv.setText(content);
            mCloudAlertDialog.confirmBtn.setText(confirm);

            mCloudAlertDialog.confirmBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (type) {
                        case 0: {
                            mCloudAlertDialog.dismiss();
                            bindDevice(deviceInfo, channel);
                        }
                        break;
                        case 1:
                        case 3: {
                            mCloudAlertDialog.dismiss();
                            Router.build("com.bravora.modulemain.mvpdisplay.activity.CloudStoreActivity03")
                                    .with("INTENT_TAG", 1)
                                    .with("INTENT_ESEEID", deviceInfo.getDeviceEseeId())
                                    .with("INTENT_TRIAL_STATUS", deviceInfo.getTrial_status())
                                    .with("INTENT_CHANNEL", deviceInfo.getCameraList().get(channel).getChannel())
                                    .with("INTENT_CHANNEL_COUNT", deviceInfo.getChannelCount())
                                    .go(mContext);
                        }
                        break;
                        case 2: {
                            mCloudAlertDialog.dismiss();
                            Router.build("com.bravora.modulemain.mvpdisplay.activity.CloudStoreActivity03")
                                    .with("INTENT_TAG", 4)
                                    .with("INTENT_ESEEID", deviceInfo.getDeviceEseeId())
                                    .with("INTENT_TRIAL_STATUS", deviceInfo.getTrial_status())
                                    .with("INTENT_CHANNEL", deviceInfo.getCameraList().get(channel).getChannel())
                                    .with("INTENT_CHANNEL_COUNT", deviceInfo.getChannelCount())
                                    .go(mContext);
                        }
                        break;

                        case 6:case 7:
                        case 8:{
                            mCloudAlertDialog.dismiss();
                        }
                        break;
                        case 4:
                        case 5: {
                            mCloudAlertDialog.dismiss();
                            // If the channel's cloud service has 7 or fewer days left, this chains
                            // into the type-2 renewal prompt. Otherwise it opens the cloud
                            // records. getCameraList() has to contain the index channel.
                            if (DateUtil.remainDay(deviceInfo.getCameraList().get(channel).getEndtime()) <= 7) {
                                showCloudAlertDialog(deviceInfo, channel, 2);
                            } else {
                                Router.build("com.bradelor.moduleperson.activity.cloud.CloudRecordActivity02")
                                        .with("INTENT_INFO", deviceInfo)
                                        .with("INTENT_ESEEID", deviceInfo.getDeviceEseeId())
                                        .with("INTENT_CHANNEL", channel)
                                        .go(mContext);
                            }
                        }
                        break;
                        case 9: {
                            mCloudAlertDialog.dismiss();
                            Bundle bundle = new Bundle();
                            // The list fields are cast to Serializable, so they must hold a
                            // serializable List implementation when this button is pressed.
                            bundle.putSerializable("INTENT_SERVICE_INFO_LIST", (Serializable) mCloudServiceInfoList);
                            bundle.putSerializable("INTENT_INFO", deviceInfo);
                            bundle.putSerializable("INTENT_OFFLIEN_DEVICE_INFO", (Serializable) mOfflineDeviceInfoList);
                            Router.build("com.bradelor.moduleperson.activity.cloud.CloudRebindActivity")
                                    .with(bundle)
                                    .go(mContext);
                        }
                        break;
                        case 10: {
                            mCloudAlertDialog.dismiss();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("INTENT_INFO", deviceInfo);
                            bundle.putSerializable("INTENT_OFFLIEN_DEVICE_INFO", (Serializable) mOfflineDeviceInfoList);
                            Router.build("com.bradelor.moduleperson.activity.cloud.CloudOfflineRebindActivity")
                                    .with(bundle)
                                    .go(mContext);
                        }
                        break;
                    }
                }
            });


            mCloudAlertDialog.cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (type) {
                        case 1:
                        case 3: {
                            mCloudAlertDialog.dismiss();
                        }
                        break;
                        case 0: {
                            mCloudAlertDialog.dismiss();
                            if (DateUtil.remainDay(deviceInfo.getCameraList().get(channel).getEndtime()) <= 7) {
                                showCloudAlertDialog(deviceInfo, channel, 2);
                            } else {
                                Router.build("com.bradelor.moduleperson.activity.cloud.CloudRecordActivity02")
                                        .with("INTENT_INFO", deviceInfo)
                                        .with("INTENT_ESEEID", deviceInfo.getDeviceEseeId())
                                        .with("INTENT_CHANNEL", channel)
                                        .go(mContext);
                            }
                        }
                        break;
                        case 2: {
                            mCloudAlertDialog.dismiss();
                            // Unlike the 4/5 and cancel-0 routes, INTENT_CHANNEL here is the
                            // camera's own channel number, not the list index.
                            Router.build("com.bradelor.moduleperson.activity.cloud.CloudRecordActivity02")
                                    .with("INTENT_INFO", deviceInfo)
                                    .with("INTENT_ESEEID", deviceInfo.getDeviceEseeId())
                                    .with("INTENT_CHANNEL", deviceInfo.getCameraList().get(channel).getChannel())
                                    .go(mContext);
                        }
                        break;
                        case 9:
                        case 10:{
                            mCloudAlertDialog.dismiss();
                            // Declining a migration prompt, types 9 and 10, goes straight back to
                            // connecting the devices.
                            startDeviceConnect();
                        }
                            break;
                    }
                }
            });
        }
    }

    private void showMotionNotOnTip(final DeviceInfo info,final String message,final int code){
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // A new dialog is built on every call, so the isShowing check is always false and
                // repeated calls stack dialogs.
                AlertDialog alertDialog = new AlertDialog(mContext);
                if(!alertDialog.isShowing()){
                    alertDialog.show();
                    alertDialog.setCanceledOnTouchOutside(false);
                    alertDialog.cancelBtn.setVisibility(View.GONE);
                    alertDialog.confirmBtn.setText(SrcStringManager.SRC_confirm);
                    alertDialog.confirmBtn.setTextColor(getResources().getColor(R.color.src_c1));
                    String content = "";
                    // Code 0 formats with the device name only. Code 1 also inserts message. Any
                    // other code shows empty text.
                    switch (code){
                        case 0:
                            content = String.format(getSourceString(SrcStringManager.SRC_devicelist_cloud_motion_prompt),
                                    info.getDeviceName());
                            break;
                        case 1:
                            content = String.format(getSourceString(SrcStringManager.SRC_devicelist_cloud_detecte_prompt),
                                    info.getDeviceName(), message);
                            break;
                    }
                    alertDialog.contentTv.setText(content);
                }
            }
        });
    }

}

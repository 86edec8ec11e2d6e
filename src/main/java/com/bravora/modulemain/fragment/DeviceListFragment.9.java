package com.bravora.modulemain.fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;
import com.app.jagles.connect.JAConnector;
import com.chenenyu.router.Router;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.api.TutkOpenAPpi;
import com.dalvafen.http.pojo.device.IPDeviceInfo;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.dialog.AlertDialog;
import com.bravora.commonutils.dialog.ListDialogFragment;
import com.bravora.commonutils.dialog.LoadingDialog;
import com.bravora.commonutils.event.CloudStatusChangedEvent;
import com.bravora.commonutils.pojo.CameraInfo;
import com.bravora.commonutils.pojo.DeviceInfo;
import com.bravora.commonutils.utils.DateUtil;
import com.bravora.modulemain.R;
import com.bravora.modulemain.adapter.DeviceRecyclerAdapter;
import com.bravora.modulemain.dialog.MoreFunctionDialog;
import com.bravora.modulemain.dialog.SelectChannelDialog;
import com.bravora.modulemain.dialog.ShareModifyPwdDialog;
import com.bravora.modulemain.dialog.ShareSetPwdDialog;
import com.bravora.modulemain.fragment.base.ShakeFragment;
import com.bravora.modulemain.helper.APIDataHelper;
import com.bravora.modulemain.helper.SettingTopHelper;
import com.bravora.modulemain.utils.DeviceSharePermissionManager;
import com.bravora.modulesrc.SrcStringManager;

public class DeviceListFragment extends ShakeFragment implements SwipeRefreshLayout.OnRefreshListener,
        DeviceRecyclerAdapter.OnItemClickListener, ListDialogFragment.OnItemDialogFragmentListener,
        AlertDialog.OnAlertDialogClickListener, CloudStatusChangedEvent.OnCloudStatusChangedEvent,
        SelectChannelDialog.OnChannelItemListener, ShareSetPwdDialog.OnShareSetPwdClickListener, ShareModifyPwdDialog.OnSharePwdModifyClickListener {

    private DeviceInfo mCloudDeviceInfo;
    private int mCloudChannel;
    private DeviceInfo mCurrentItemClickInfo;
    private int mCurrentItemClickPosition;
    private int mCurrentItemItemPosition;
    private boolean mIsPlaying = false;
    private AlertDialog mDeleteAlertDialog;
    private LoadingDialog mLoadingDialog;
    private UserCache mUserCache;
    //More Function Dialog
    private MoreFunctionDialog moreFunctionDialog;
    private String DIALOG_SETTING_TOP, DIALOG_CANCEL_SETTING_TOP;
    private boolean isCloudConnect = false;
    //share
    private ShareSetPwdDialog setPwdDialog;
    private boolean isBindConnect = false;
    private int mConnectTime;
    //判断设备是否被置顶
    private volatile boolean isSettingTop = false;


    /**
     * Opens cloud playback for one channel of a device. The channel is an index into
     * getCameraList(), so it must be in range; the log line below always reads element 0 as well,
     * so an empty camera list throws even for channel 0.
     */
    private void gotoCloud(final DeviceInfo info, final int channel) {
        Log.d("DeviceListFragment", "daichunhui info id is " + info.getDeviceEseeId()
                + " channel is " + channel + " cloudstatus is "
                + ((CameraInfo) info.getCameraList().get(channel)).getCloudStatus()
                + " device id " + info.getDeviceID() + " device cloud id " + ((CameraInfo) info.getCameraList().get(0)).getCloudId());
        // A cloud status of 0 takes the extra checks below (pre-connect, connect parameter 6). Any
        // other status goes straight to the expiry check.
        if (((CameraInfo) info.getCameraList().get(channel)).getCloudStatus() == 0) {
            // These fields are kept so the connection result handled elsewhere knows which device
            // and channel to continue with.
            this.mCloudDeviceInfo = info;
            this.mCloudChannel = channel;
            if (info.isNeedPreConnect()) {
                // isBindConnect marks this connection as started from the cloud playback path,
                // which tells it apart from the buy path in requestBuyCloud, where isCloudConnect
                // is set instead.
                isBindConnect = true;
                mConnectTime = 0;
                // The retry counter is reset before message 4 is posted, so each new attempt
                // starts its count from zero.
                mHandler.sendEmptyMessage(4);
                connectToDevice(mCloudDeviceInfo.getDeviceConnectKey(), mCloudDeviceInfo.getVerify(), mCloudChannel);
            } else if (info.getConnectParameter() == 6) {
                // Mode 0 of showCloudAlertDialog is used only for devices whose connect parameter
                // is 6.
                showCloudAlertDialog(info, channel, 0);
            } else {
                // The service is treated as close to expiry when remainDay is 7 or less. For
                // example, 7 days left shows the alert in mode 2, while 8 days left opens
                // CloudRecordActivity02 directly.
                if (DateUtil.remainDay(((CameraInfo) info.getCameraList().get(channel)).getEndtime()) <= 7) {
                    showCloudAlertDialog(info, channel, 2);
                } else {
                    Router.build("com.bradelor.moduleperson.activity.cloud.CloudRecordActivity02")
                            .with("INTENT_INFO", info)
                            .with("INTENT_ESEEID", info.getDeviceEseeId())
                            .with("INTENT_CHANNEL", channel)
                            .go(mContext);
                }
            }
        } else {
            //判断距离到期时间
            if (DateUtil.remainDay(((CameraInfo) info.getCameraList().get(channel)).getEndtime()) <= 7) {
                showCloudAlertDialog(info, channel, 2);
            } else {
                Router.build("com.bradelor.moduleperson.activity.cloud.CloudRecordActivity02")
                        .with("INTENT_INFO", info)
                        .with("INTENT_ESEEID", info.getDeviceEseeId())
                        .with("INTENT_CHANNEL", channel)
                        .go(mContext);
            }
        }
    }

    /**
     * Starts the cloud purchase for a channel. Pre-connect devices must connect first. The others
     * are judged by comparing their connect description text with localized strings, so the result
     * depends on the same resource strings being used wherever that description is set.
     */
    private void requestBuyCloud(DeviceInfo info, int channel) {
        this.mCloudDeviceInfo = info;
        this.mCloudChannel = channel;
        if (info.isNeedPreConnect()) {
            mConnectTime = 0;
            mHandler.sendEmptyMessage(4);
            isCloudConnect = true;
            connectToDevice(mCloudDeviceInfo.getDeviceConnectKey(), mCloudDeviceInfo.getVerify(), mCloudChannel);
        } else {
            // The description is compared with the localized "online" text. A null description
            // would throw here.
            if (info.getConnectDescription().equals(getResources().getString(SrcStringManager.SRC_myDevice_online))) {
                showCloudAlertDialog(info, channel, 1);
            } else if (info.getConnectDescription().equals(getResources().getString(SrcStringManager.SRC_devicelist_wrong_user_name_password))) {
                Toast.makeText(mContext, getSourceString(SrcStringManager.SRC_cloud_device_password_incorrect), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(mContext, getSourceString(SrcStringManager.SRC_cloud_offline_device_not_buy), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Any existing session for this key is dropped before reconnecting, so each attempt starts
     * fresh. The key is passed both as the device id and as the connect key.
     */
    private void connectToDevice(String deviceId, String verifyCode, int channel) {
        JAConnector.disconnectDevice(deviceId, 0);
        Log.d("DeviceListFragment", "startConnectDevice: connectkey->" + deviceId + "---verify->" + verifyCode + "----channel->" + channel);
        JAConnector.connectDevice(deviceId,
                deviceId,
                verifyCode,
                0,
                channel);
    }

    @Override
    public void onItemItemClick(View view, DeviceInfo info, int position, int channel, int clickMode) {
        Log.d("DeviceListFragment", "onItemItemClick: -------->" + position + "\t" + channel + "\t" + clickMode);
        mCurrentItemClickInfo = info;
        mCurrentItemClickPosition = position;
        mCurrentItemItemPosition = channel;
        switch (clickMode) {
            case 1:
                //打开直播页面
                if (mIsPlaying) {
                    return;
                }
                if (isDevicePwdError(info)) {
                    return;
                }
                handleOpenDisplayActivity(false);
                break;
            case 2:
                Log.d("DeviceListFragment", "onItemItemClick: -->" + mCurrentItemClickInfo.getShareID());

                // A share id of 0 means the device is owned, so the settings open directly. A
                // nonzero id means the device is shared, and the settings open only when share
                // permission 8 is granted. A share id that is empty or not numeric does nothing.
                if (!TextUtils.isEmpty(mCurrentItemClickInfo.getShareID())) {
                    try {
                        long shareId = Long.parseLong(mCurrentItemClickInfo.getShareID());
                        if (shareId == 0) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("device_info", mCurrentItemClickInfo);
                            bundle.putInt("device_channel", mCurrentItemItemPosition);
                            Router.build("com.bravora.modulemain.activity.setting.GatewayChannelSettingActivityV2")
                                    .with(bundle)
                                    .go(mContext);
                        } else {
                            // shareId != 0 always holds in this branch. A share state of 0 blocks
                            // access outright.
                            if (shareId != 0 && info.getShareState() != 0) {
                                DeviceSharePermissionManager manager = new DeviceSharePermissionManager();
                                manager.setPermission(info.getShareState());
                                if (manager.isAllow(8)) {
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("device_info", mCurrentItemClickInfo);
                                    bundle.putInt("device_channel", mCurrentItemItemPosition);
                                    Router.build("com.bravora.modulemain.activity.setting.GatewayChannelSettingActivityV2")
                                            .with(bundle)
                                            .go(mContext);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }

    }

    /**
     * 显示更多功能对话框
     *
     * @param info 当前设备
     */
    private void showMoreFunctionDialog(DeviceInfo info) {
        // A new dialog is built on every call. The field keeps the latest one so that
        // onAlertDialogClick can dismiss it before a delete.
        moreFunctionDialog = new MoreFunctionDialog(mContext, info);
        moreFunctionDialog.show();
        moreFunctionDialog.setOnMoreFunctionClickListener(new MoreFunctionDialog.OnMoreFunctionClick() {
            @Override
            public void onMoreFunctionClick(DeviceInfo info, int itemId) {
                // The device passed back by the dialog replaces the current item, because every
                // handler below reads mCurrentItemClickInfo.
                mCurrentItemClickInfo = info;
                handleMoreFunctionDialogItem(info, itemId);
            }
        });
    }

    /**
     * 处理更多功能对话框选项
     *
     * @param info
     * @param itemId
     */
    private void handleMoreFunctionDialogItem(DeviceInfo info, int itemId) {
        switch (itemId) {
            case 3://跳转云回放页面
                handleCloud(info);
                break;
            case 2://跳转本地回放页面
                if (isDevicePwdError(info)) {
                    return;
                }
                //网关设备先弹出通道选择对话框
                if (mCurrentItemClickInfo.getBaseDeviceType() == DeviceInfo.BaseDeviceType.Gateway) {
                    showChannelDialog(mCurrentItemClickInfo);
                } else {
                    handleOpenDisplayActivity(true);
                }
                break;
            case 1://跳转消息页面
                handleMessage(info, -1);
                break;
            case 5:
                handleShare();
                break;
            case 4:
                handleSetting();
                break;
            case 6:
                handleEdit();
                break;
            case 7:
                handleDelete();
                break;
        }
    }

    /**
     * 处理列表对话框选项，如分享，设置，置顶
     *
     * @param view             the view in dialog
     * @param info             the item information
     * @param itemTextPosition the position in all items
     */
    @Override
    public void onItemDialogFragment(View view, ListDialogFragment.ItemInfo info, int itemTextPosition) {
        String itemKey = info.getItemKey();
        Log.d("DeviceListFragment", "onItemDialogFragment: ------>" + itemKey + "----" + itemTextPosition);
        // Menu items are matched by their localized text, so a label change must be made in both
        // places at once.
        if (itemKey.equals(getResources().getString(SrcStringManager.SRC_delete))) {
            //删除确认对话框
            handleDelete();
        } else if (itemKey.equals(getResources().getString(SrcStringManager.SRC_share))) {
            handleShare();
        } else if (itemKey.equals(getResources().getString(SrcStringManager.SRC_device_setting))) {
            handleSetting();
        } else if (itemKey.equals(getResources().getString(SrcStringManager.SRC_edit))) {
            handleEdit();
        } else if (itemKey.equals(getSourceString(SrcStringManager.SRC_photos) + "/" + getSourceString(SrcStringManager.SRC_record))) {
            String deviceId = mCurrentItemClickInfo.getDeviceConnectKey();
            // A non-null port marks an IP-added device, which is identified by its numeric device
            // id rather than its connect key.
            if (null != mCurrentItemClickInfo.getPort()) {
                deviceId = mCurrentItemClickInfo.getDeviceID() + "";
            }

            Router.build("com.bradelor.moduleperson.activity.resource.nativeResourcesActivity")
                    .with("intent_device_id", deviceId)
                    .go(mContext);

        } else if (itemKey.equals(DIALOG_SETTING_TOP) || itemKey.equals(DIALOG_CANCEL_SETTING_TOP)) {
            boolean vareIsDemoModel = OpenAPIManager.getInstance().isLocalMode();
            String username = com.bravora.commonutils.cache.UserCache.getInstance().getUserName();
            String deviceId = mCurrentItemClickInfo.getDeviceConnectKey();

            // Only setting a device to top raises isSettingTop. Cancelling leaves the flag as it
            // is. Both paths reload the list so the new order is shown.
            if (itemKey.equals(DIALOG_SETTING_TOP)) {
                SettingTopHelper.getInstance().settingTop(vareIsDemoModel, username, deviceId);
                isSettingTop = true;
            } else if (itemKey.equals(DIALOG_CANCEL_SETTING_TOP)) {
                SettingTopHelper.getInstance().cancelSettingTop(vareIsDemoModel, username, deviceId);
            }

            getData();
        }
    }

    private void handleShare() {
        if (isDevicePwdError(mCurrentItemClickInfo)) {
            return;
        }
        //设备在线且密码为空，弹出对话框设置设备密码
        if ((mCurrentItemClickInfo.getDevicePwd() == null || mCurrentItemClickInfo.getDevicePwd().equals(""))
                && mCurrentItemClickInfo.getConnectDescription().equals(getResources().getString(SrcStringManager.SRC_myDevice_online))) {
            setPwdDialog = new ShareSetPwdDialog(getActivity());
            setPwdDialog.show();
            setPwdDialog.setTitle(SrcStringManager.SRC_adddevice_set_device_password);
            setPwdDialog.setContent(SrcStringManager.SRC_share_device_set_password);
            setPwdDialog.setConmit_btn(SrcStringManager.SRC_setting);
            // For an NVR, the content and the confirm button text are replaced after the defaults
            // are set, so this must stay after those calls.
            if (mCurrentItemClickInfo.getBaseDeviceType() == DeviceInfo.BaseDeviceType.NVR) {//NVR修改dialog文字
                setPwdDialog.setContent(SrcStringManager.SRC_share_device_NVR_set_password);
                setPwdDialog.setConmit_btn(SrcStringManager.SRC_confirm);
            }
            setPwdDialog.setCancel_btn(SrcStringManager.SRC_cancel);
            setPwdDialog.setOnShareSetPwdClickListener(this);
        } else {//设备密码不为空或设备不在线，进入分享页面
            Bundle bundle = new Bundle();
            bundle.putSerializable("bundle_device", mCurrentItemClickInfo);
            Router.build("com.bravora.modulemain.activity.share.DeviceShareActivity")
                    .with(bundle)
                    .go(mContext);
        }
    }

    private void handleSetting() {
        Bundle bundle = new Bundle();
        if (mCurrentItemClickInfo.getBaseDeviceType() == DeviceInfo.BaseDeviceType.Single) {
            // A single device on port "80" has no settings page here and gets the not-supported
            // dialog instead.
            if (null != mCurrentItemClickInfo.getPort()
                    && mCurrentItemClickInfo.getPort().equals("80")) {
                showNotSupportDialog();
                return;
            }
            bundle.putSerializable("device_info", mCurrentItemClickInfo);
            Router.build("com.bravora.modulemain.activity.setting.SingleSettingActivityV2")
                    .with(bundle)
                    .go(mContext);
        } else if (mCurrentItemClickInfo.getBaseDeviceType() == DeviceInfo.BaseDeviceType.Gateway) {
            bundle.putSerializable("device_info", mCurrentItemClickInfo);
            Router.build("com.bravora.modulemain.activity.setting.GatewaySettingActivityV2")
                    .with(bundle)
                    .go(mContext);
        } else if (mCurrentItemClickInfo.getBaseDeviceType() == DeviceInfo.BaseDeviceType.NVR) {
            bundle.putSerializable("device_info", mCurrentItemClickInfo);
            Router.build("com.bravora.modulemain.activity.setting.GatewaySettingActivityV2")
                    .with(bundle)
                    .go(mContext);
        }
    }

    private void handleDelete() {
        // The dialog is shown before its texts are filled in, so the fields it uses must already
        // exist when show() runs.
        mDeleteAlertDialog.show();
        if (mCurrentItemClickInfo.isEnableCloudRecord()) {
            // If any channel has cloud status 1, the cloud warning text is shown. Otherwise the
            // last iteration sets the normal prompt. With an empty camera list, neither text is
            // set, so whatever text the dialog last held remains.
            for (int i = 0; i < mCurrentItemClickInfo.getCameraList().size(); i++) {
                if (((CameraInfo) mCurrentItemClickInfo.getCameraList().get(i)).getCloudStatus() == 1) {
                    mDeleteAlertDialog.contentTv.setText(getSourceString(SrcStringManager.SRC_cloud_tips_text_5));
                    break;
                } else if (i == mCurrentItemClickInfo.getCameraList().size() - 1) {
                    mDeleteAlertDialog.contentTv.setText(getSourceString(SrcStringManager.SRC_devSetting_delete_ask));
                }
            }
        } else {
            mDeleteAlertDialog.contentTv.setText(getSourceString(SrcStringManager.SRC_devSetting_delete_ask));
        }
        ((AlertDialog) mDeleteAlertDialog).confirmBtn.setText(getSourceString(SrcStringManager.SRC_delete));
        ((AlertDialog) mDeleteAlertDialog).cancelBtn.setText(getResources().getString(SrcStringManager.SRC_cancel));
    }

    private void handleEdit() {
        // A non-empty port selects the IP-device edit screen. Devices without a port use the
        // ID-device screen, but only for the Single, NVR and Gateway types.
        if (!TextUtils.isEmpty(mCurrentItemClickInfo.getPort())) {
            IPDeviceInfo data = new IPDeviceInfo();
            data.setDevice_id(mCurrentItemClickInfo.getDeviceID() + "");
            data.setEseeid(mCurrentItemClickInfo.getDeviceEseeId());
            data.setPort(mCurrentItemClickInfo.getPort());
            data.setNickname(mCurrentItemClickInfo.getDeviceName());
            data.setChannel_count(mCurrentItemClickInfo.getChannelCount());
            data.setDevicetype(mCurrentItemClickInfo.getDeviceType());
            data.setUser(mCurrentItemClickInfo.getDeviceUser());
            data.setPwd(mCurrentItemClickInfo.getDevicePwd());
            data.setVerify(mCurrentItemClickInfo.getVerify());
            // Single devices are the only type whose name is marked as not editable.
            data.setCanModifyName(mCurrentItemClickInfo.getBaseDeviceType() != DeviceInfo.BaseDeviceType.Single);
            Router.build("com.dalvafen.device.activity.server.AddIPDeviceActivity")
                    .with("intent_setup_info", data)
                    .go(mContext);
        } else {
            if (mCurrentItemClickInfo.getBaseDeviceType() == DeviceInfo.BaseDeviceType.Single
                    || mCurrentItemClickInfo.getBaseDeviceType() == DeviceInfo.BaseDeviceType.NVR
                    || mCurrentItemClickInfo.getBaseDeviceType() == DeviceInfo.BaseDeviceType.Gateway) {
                com.dalvafen.http.pojo.device.DeviceInfo data = new com.dalvafen.http.pojo.device.DeviceInfo();
                data.setDevice_id(mCurrentItemClickInfo.getDeviceID());
                data.setEseeid(mCurrentItemClickInfo.getDeviceEseeId());
                data.setDevice_user(mCurrentItemClickInfo.getDeviceUser());
                data.setChannel_count(mCurrentItemClickInfo.getChannelCount());
                data.setDevicetype(mCurrentItemClickInfo.getDeviceType());
                data.setNickname(mCurrentItemClickInfo.getDeviceName());
                data.setMonopoly(mCurrentItemClickInfo.getMonopoly());
                data.setDevice_password(mCurrentItemClickInfo.getDevicePwd());
                data.setTemp(mCurrentItemClickInfo.isTemp());
                data.setCanModifyName(mCurrentItemClickInfo.getBaseDeviceType() != DeviceInfo.BaseDeviceType.Single);
                com.chenenyu.router.Router.build("com.dalvafen.device.activity.server.AddIDDeviceActivity")
                        .with("intent_setup_info", data)
                        .go(mContext);
            }
        }
    }

    @Override
    public void onAlertDialogClick(View view) {
        if (view.getId() == R.id.dialog_confirm_btn) {
            // An empty port marks an ID device. A share id that cannot be parsed is treated as not
            // linked-shared, which the empty catch block allows.
            boolean isIPDevice = !TextUtils.isEmpty(mCurrentItemClickInfo.getPort());
            boolean isLinkedShare = false;
            try {
                isLinkedShare = Integer.valueOf(mCurrentItemClickInfo.getShareID()) != 0;
            } catch (Exception e) {
                //do nothing
            }
            if (moreFunctionDialog != null)
                moreFunctionDialog.dismiss();
            mLoadingDialog.show();
            APIDataHelper.deleteDevice(mUserCache.getAccessToken(), mCurrentItemClickInfo, isIPDevice, isLinkedShare, mCurrentItemClickInfo.getDeviceID(), mCurrentItemClickInfo.getShareID(), new APIDataHelper.OnDataResultListener<Integer, String>() {
                @Override
                public void onDataResult(final Integer result, String code) {
                    //TUTK设备且支持推送时，取消推送映射
                    if (mCurrentItemClickInfo.isFromTutkSystem() && TutkOpenAPpi.isSupportTutkPush) {
                        APIDataHelper.unMappingDevices(mCurrentItemClickInfo.getDeviceEseeId(), new APIDataHelper.OnDataResultListener<Integer, String>() {
                            @Override
                            public void onDataResult(Integer integer, String s) {
                                //不需要处理结果
                            }
                        });
                    }

                    // The callback may arrive off the main thread, so the UI work is posted to
                    // mHandler.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Only a result of 1 counts as success. The loading dialog is
                            // dismissed here only on failure, so on success getData() is left to
                            // close it.
                            if (result == 1) {
                                Intent deleteIntent = new Intent("action_delete_device");
                                LocalBroadcastManager.getInstance(mContext).sendBroadcast(deleteIntent);

                                // The device is disconnected and its top setting is cleared before
                                // the list reloads, so the deleted device does not reappear
                                // pinned.
                                disconnectDevice(mCurrentItemClickInfo, false);
                                showImageToast(R.mipmap.icon_add_succeed_white, SrcStringManager.SRC_delete_success);

                                //取消置顶
                                SettingTopHelper.getInstance().cancelSettingTop(OpenAPIManager.getInstance().isLocalMode(), UserCache.getInstance().getUserName(), mCurrentItemClickInfo.getDeviceConnectKey());
                                getData();
                            } else {
                                showImageToast(R.mipmap.equipment_tip_1, SrcStringManager.SRC_devSetting_delete_failure);
                                mLoadingDialog.dismiss();
                            }
                        }
                    });
                }
            });
        }
    }
}

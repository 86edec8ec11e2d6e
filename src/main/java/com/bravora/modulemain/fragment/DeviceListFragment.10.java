package com.bravora.modulemain.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;
import com.app.jagles.helper.remote.RemoteHelper;
import com.chenenyu.router.Router;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.cache.LocalCacheManager;
import com.dalvafen.http.cache.impl.StringCache;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.base.BaseInfo;
import com.dalvafen.http.pojo.cloud.CloudServiceInfo;
import com.dalvafen.http.pojo.cloud.CloudServiceInfoList;
import com.bravora.commonutils.cache.HabitCache;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.dialog.AlertDialog;
import com.bravora.commonutils.dialog.AlertToast;
import com.bravora.commonutils.dialog.CheckAlertDialog;
import com.bravora.commonutils.dialog.CommonDialog;
import com.bravora.commonutils.dialog.ListDialogFragment;
import com.bravora.commonutils.dialog.LoadingDialog;
import com.bravora.commonutils.event.CloudStatusChangedEvent;
import com.bravora.commonutils.pojo.DeviceInfo;
import com.bravora.commonutils.pojo.RemoteInfo;
import com.bravora.commonutils.utils.JAGson;
import com.bravora.commonutils.utils.NetworkUtil;
import com.bravora.commonutils.utils.PermissionUtil;
import com.bravora.commonutils.weight.JAToast;
import com.bravora.modulemain.R;
import com.bravora.modulemain.adapter.DeviceRecyclerAdapter;
import com.bravora.modulemain.dialog.FWUpgradePromptDialog;
import com.bravora.modulemain.dialog.SelectChannelDialog;
import com.bravora.modulemain.dialog.ShareModifyPwdDialog;
import com.bravora.modulemain.dialog.ShareSetPwdDialog;
import com.bravora.modulemain.fragment.base.ShakeFragment;
import com.bravora.modulemain.helper.APIDataHelper;
import com.bravora.modulesrc.SrcStringManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class DeviceListFragment extends ShakeFragment implements SwipeRefreshLayout.OnRefreshListener,
        DeviceRecyclerAdapter.OnItemClickListener, ListDialogFragment.OnItemDialogFragmentListener,
        AlertDialog.OnAlertDialogClickListener,CloudStatusChangedEvent.OnCloudStatusChangedEvent,
        SelectChannelDialog.OnChannelItemListener,ShareSetPwdDialog.OnShareSetPwdClickListener,
        ShareModifyPwdDialog.OnSharePwdModifyClickListener {

    //===========================GUI===========================//
    private AlertDialog mAddAlertDialog;
    private CheckAlertDialog mFWUpgradeDialog;
    private CheckAlertDialog mCheckAlertDialog;
    private AlertDialog mSDWriteDialog;
    private AlertDialog mNotSupportDialog;
    private FWUpgradePromptDialog mFWUpgradePromptDialog;
    private LoadingDialog mLoadingDialog;

    private DeviceInfo mCurrentItemClickInfo;

    /**
     * Holds the IDs of devices still waiting for an upgrade prompt. Copy-on-write lets IDs be
     * removed while the list is being walked, without throwing.
     */
    private volatile CopyOnWriteArrayList<String> mUpdateFwDevices;

    private SelectChannelDialog mSelectPlaybackChannelDialog;
    private boolean isShareDeviceClick;//判断是否为设备分享页面
    private ShareSetPwdDialog setPwdDialog;
    private ShareModifyPwdDialog shareModifyPwdDialog;

    private boolean mPwdModifying;

    /**
     * Holds the requested new password until the device confirms the change.
     */
    private String pwd;


    private TimeOutTimer mTimer;

    private class TimeOutTimer extends CountDownTimer {

        public TimeOutTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            // The timer is shared by two flows. A pending password change takes priority over a
            // pending share connection; with neither pending, expiry does nothing.
            if (mPwdModifying) {
                mLoadingDialog.dismiss();
                JAToast.show(getActivity(), SrcStringManager.SRC_addDevice_settingFail_timeOut);
                // On timeout the stored password is cleared, because the device's real password is
                // no longer known.
                mCurrentItemClickInfo.setDevicePwd("");
                mPwdModifying = false;
            } else if (isShareConnDevice){
                dismissLoading();
                JAToast.show(getActivity(), SrcStringManager.SRC_addDevice_connectionFail_timeOut);
            }
        }
    }

    /**
     * The listener is attached only when the dialog is first built. Later calls reuse it and
     * ignore their own clickListener argument.
     */
    private void showAddAlertDialog(AlertDialog.OnAlertDialogClickListener clickListener) {
        if (mContext == null) {
            return;
        }

        if (mAddAlertDialog == null) {
            mAddAlertDialog = new AlertDialog(mContext);
            mAddAlertDialog.setOnAlertDialogClickListener(clickListener);
            mAddAlertDialog.setCancelable(false);
            mAddAlertDialog.show();
            mAddAlertDialog.contentTv.setText(getSourceString(SrcStringManager.SRC_devSetting_add_ask));
            mAddAlertDialog.confirmBtn.setText(getSourceString(SrcStringManager.SRC_confirm));
            mAddAlertDialog.confirmBtn.setTextColor(getResources().getColor(R.color.src_c1));
            mAddAlertDialog.cancelBtn.setText(getSourceString(SrcStringManager.SRC_cancel));
            mAddAlertDialog.cancelBtn.setTextColor(getResources().getColor(R.color.common_utils_black_20_transparent));
        }
        if (!mAddAlertDialog.isShowing())
            mAddAlertDialog.show();
    }

    private void showFWUpgradeDialog(final String deviceId, final DeviceInfo info) {
        if (mFWUpgradeDialog == null) {
            mFWUpgradeDialog = new CheckAlertDialog(mContext);
            mFWUpgradeDialog.show();
            mFWUpgradeDialog.setChecked(false, R.mipmap.icon_add_pitch_on, R.mipmap.icon_add_pitch);
            mFWUpgradeDialog.checkTv.setText(getSourceString(SrcStringManager.SRC_do_not_tip_always));
            mFWUpgradeDialog.titleTv.setVisibility(View.VISIBLE);
            mFWUpgradeDialog.titleTv.setText(SrcStringManager.SRC_devSettings_deviceUpdate);
            mFWUpgradeDialog.titleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.src_font_16));
            mFWUpgradeDialog.contentTv.setGravity(Gravity.START);
            mFWUpgradeDialog.confirmBtn.setText(SrcStringManager.SRC_devicesetting_Update);
            mFWUpgradeDialog.confirmBtn.setTextColor(getResources().getColor(R.color.src_c1));
            mFWUpgradeDialog.cancelBtn.setText(getSourceString(SrcStringManager.SRC_cancel));
            mFWUpgradeDialog.cancelBtn.setTextColor(getResources().getColor(R.color.common_utils_black_40_transparent));
        }
        // If formatting with the device name throws, the unformatted text is shown instead.
        String contentStr = getString(SrcStringManager.SRC_devicelist_firmware_update_IPC);
        try {
            contentStr = String.format(contentStr, info.getDeviceName());
        } catch (Exception e) {

        }
        mFWUpgradeDialog.contentTv.setText(contentStr);
        mFWUpgradeDialog.setChecked(false);
        mFWUpgradeDialog.setOnAlertDialogClickListener(new AlertDialog.OnAlertDialogClickListener() {

            @Override
            public void onAlertDialogClick(View v) {
                // The "don't remind" choice is saved whichever button was pressed. The connect key
                // is appended to the stored JSON array, and nothing is saved if the stored value
                // cannot be parsed.
                if (mFWUpgradeDialog.getChecked()) {
                    JSONArray array = null;
                    try {
                        array = new JSONArray(HabitCache.getNoRemindFWUpgrade());
                        array.put(info.getDeviceConnectKey());
                        HabitCache.setNoRemindFWUpgrade(array.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (v.getId() == R.id.dialog_confirm_btn) {
                    doUpdateFWV2(deviceId, info);
                } else {
                    // Cancelling drops this device from the pending queue and moves on to the next
                    // one. Confirming hands off to doUpdateFWV2 instead.
                    mUpdateFwDevices.remove(deviceId);
                    handleFWUpgrade();
                }
            }
        });

        if (!mFWUpgradeDialog.isShowing())
            mFWUpgradeDialog.show();
    }

    private void showFWUpgradePromptDialog(String deviceName) {
        if (mFWUpgradePromptDialog == null) {
            mFWUpgradePromptDialog = new FWUpgradePromptDialog(mContext);
            mFWUpgradePromptDialog.show();
            // Dismissing the prompt, by any means, continues with the next pending device.
            mFWUpgradePromptDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    handleFWUpgrade();
                }
            });
        }
        // The dialog is reused, so only the device name changes between prompts.
        mFWUpgradePromptDialog.setDeviceName(deviceName);
        if (!mFWUpgradePromptDialog.isShowing())
            mFWUpgradePromptDialog.show();
    }

    /**
     * Unlike showAddAlertDialog, the content and listener are replaced on every call, and the
     * checkbox is reset to unchecked.
     */
    private void showCheckAlertDialog(String content, AlertDialog.OnAlertDialogClickListener clickListener) {
        if (mCheckAlertDialog == null) {
            mCheckAlertDialog = new CheckAlertDialog(mContext);
            mCheckAlertDialog.show();
            mCheckAlertDialog.setChecked(false, R.mipmap.icon_add_pitch_on, R.mipmap.icon_add_pitch);
            mCheckAlertDialog.checkTv.setText(getSourceString(SrcStringManager.SRC_do_not_tip_always));
            mCheckAlertDialog.contentTv.setGravity(Gravity.START);
            mCheckAlertDialog.confirmBtn.setText(getSourceString(SrcStringManager.SRC_interface_continue));
            mCheckAlertDialog.confirmBtn.setTextColor(getResources().getColor(R.color.src_c1));
            mCheckAlertDialog.cancelBtn.setText(getSourceString(SrcStringManager.SRC_cancel));
            mCheckAlertDialog.cancelBtn.setTextColor(getResources().getColor(R.color.common_utils_black_20_transparent));
        }
        mCheckAlertDialog.contentTv.setText(content);
        mCheckAlertDialog.setChecked(false);
        mCheckAlertDialog.setOnAlertDialogClickListener(clickListener);
        if (!mCheckAlertDialog.isShowing())
            mCheckAlertDialog.show();
    }

    private void showSDWriteDialog() {
        if (mSDWriteDialog == null) {
            mSDWriteDialog = new AlertDialog(mContext);
            mSDWriteDialog.show();
            mSDWriteDialog.titleTv.setVisibility(View.VISIBLE);
            mSDWriteDialog.titleTv.setText(getSourceString(SrcStringManager.SRC_access_readAndWrite));
            mSDWriteDialog.contentTv.setText(getSourceString(SrcStringManager.SRC_access_readAndWrite_toWatch));
            mSDWriteDialog.contentTv.setTextColor(getResources().getColor(R.color.common_utils_black_40_transparent));
            mSDWriteDialog.contentTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.src_font_13));
            mSDWriteDialog.confirmBtn.setText(getSourceString(SrcStringManager.SRC_confirm));
            mSDWriteDialog.confirmBtn.setTextColor(getResources().getColor(R.color.src_c1));
            mSDWriteDialog.cancelBtn.setText(getSourceString(SrcStringManager.SRC_cancel));
            mSDWriteDialog.cancelBtn.setTextColor(getResources().getColor(R.color.common_utils_black_20_transparent));
            mSDWriteDialog.setOnAlertDialogClickListener(new AlertDialog.OnAlertDialogClickListener() {
                @Override
                public void onAlertDialogClick(View v) {
                    // Only the positive button opens the permission settings; cancel just closes.
                    if(v.getId() == CommonDialog.POSITIVE_ID){
                        PermissionUtil.gotoPermissionPage(mContext);
                    }
                }
            });
        }
        if (!mSDWriteDialog.isShowing()) {
            mSDWriteDialog.show();
        }
    }

    private void showNotSupportDialog() {
        if (mNotSupportDialog == null) {
            mNotSupportDialog = new AlertDialog(mContext);
            mNotSupportDialog.show();
            mNotSupportDialog.contentTv.setText(getSourceString(SrcStringManager.SRC_addDevice_port_not_support));
            mNotSupportDialog.confirmBtn.setText(getSourceString(SrcStringManager.SRC_confirm));
            mNotSupportDialog.confirmBtn.setTextColor(getResources().getColor(R.color.src_c1));
            mNotSupportDialog.cancelBtn.setVisibility(View.GONE);

        }
        if (!mNotSupportDialog.isShowing())
            mNotSupportDialog.show();
    }

    private void showChannelDialog(DeviceInfo deviceInfo){
        if(mSelectPlaybackChannelDialog == null){
            mSelectPlaybackChannelDialog = new SelectChannelDialog(mContext);
            mSelectPlaybackChannelDialog.setOnChannelItemListener(DeviceListFragment.this);
        }

        // Position 0 is preselected, matching the highlight given to the first item below.
        mSelectPlaybackChannelDialog.show(2);
        mSelectPlaybackChannelDialog.setPosition(0);
        //根据通道数填充页面
        List<SelectChannelDialog.ItemInfo> infoList = new ArrayList<>();
        // Titles are 1-based while values stay 0-based. For example, a count of 4 gives "Channel
        // 1" to "Channel 4" with values 0 to 3. A count of 0 gives an empty list.
        for (int k = 0; k < deviceInfo.getChannelCount(); k++) {
            SelectChannelDialog.ItemInfo itemInfo = new SelectChannelDialog.ItemInfo();
            itemInfo.setTitle(getSourceString(SrcStringManager.SRC_channel) + " " + (k + 1));
            itemInfo.setValue(k);
            if (k == 0){
                itemInfo.setBackColor(getResources().getColor(R.color.src_c5));
                itemInfo.setTitleColor(getResources().getColor(R.color.src_c1));
            }else {
                itemInfo.setBackColor(getResources().getColor(R.color.src_trans));
                itemInfo.setTitleColor(getResources().getColor(R.color.src_text_c1));
            }
            infoList.add(itemInfo);
        }
        mSelectPlaybackChannelDialog.setData(infoList);
    }

    /**
     * Skipping the password step still opens the share page for the clicked device.
     */
    @Override
    public void onCancle(View view) {
        setPwdDialog.dismiss();
        Bundle bundle = new Bundle();
        bundle.putSerializable("bundle_device",mCurrentItemClickInfo);
        Router.build("com.bravora.modulemain.activity.share.DeviceShareActivity").with(bundle).go(mContext);
    }

    @Override
    public void onSetting(View view) {
        isShareDeviceClick = true;
        setPwdDialog.dismiss();
        // For an NVR, the set-password dialog closes and nothing further opens.
        if (mCurrentItemClickInfo.getBaseDeviceType() == DeviceInfo.BaseDeviceType.NVR){
            return;
        }
        shareModifyPwdDialog = new ShareModifyPwdDialog(getActivity());
        shareModifyPwdDialog.show();
        shareModifyPwdDialog.setTitle(SrcStringManager.SRC_adddevice_set_device_password);
        shareModifyPwdDialog.setContent(SrcStringManager.SRC_adddevice_Wireless_add_mode_wired_device_password);
        shareModifyPwdDialog.setCommitBtn(SrcStringManager.SRC_confirm);
        shareModifyPwdDialog.setSharePwdModifyClickListener(this);
    }

    @Override
    public void modifyClick(View v, String password) {
        // A fresh timer is built on every call: 15000 ms in total, with onTick every 5000 ms and
        // doing nothing.
        mTimer = null;
        // An empty password only shows a hint; no request is sent and no timer starts.
        if (TextUtils.isEmpty(password)) {
            JAToast.show(getActivity(), SrcStringManager.SRC_adddevice_Wireless_add_mode_wired_device_password);
        } else {
            if(mCurrentItemClickInfo != null){
                if (!NetworkUtil.isNetworkConnected(getActivity())) {
                    JAToast.show(getActivity(), SrcStringManager.SRC_addDevice_network_failure);
                    return;
                }
                if (!mLoadingDialog.isShowing()) {
                    mLoadingDialog.show();
                }
                if (mTimer == null) {
                    mTimer = new TimeOutTimer(15000, 5000);
                }
                mTimer.start();
                // Set only after the timer starts. This flag is what makes onFinish report a
                // timeout instead of a connection failure.
                mPwdModifying = true;
                // The current stored credentials authenticate the request. The new password is
                // kept in pwd until the device answers in handleRemote.
                RemoteHelper.modifyDevicePwd(mCurrentItemClickInfo.getDeviceConnectKey(), 0, "", mCurrentItemClickInfo.getDeviceUser(),
                        mCurrentItemClickInfo.getDevicePwd(), "", password);
                pwd = password;
            }

        }
        // Reached on every path except the network failure return, including an empty password.
        shareModifyPwdDialog.dismiss();
    }

    /**
     * Null or empty remote replies are ignored.
     */
    private void handleRemote(String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        // Replies are matched by substring, not parsed. Only a reply containing "option" counts as
        // a password-change result, and it clears mPwdModifying so the timeout in onFinish no
        // longer reports a failure.
        if (value.contains("\"option\"")) {
            mPwdModifying = false;
            // "failed" is tested before "success", so a reply containing both is treated as a
            // failure. A reply with neither leaves the password unchanged and the loading dialog
            // open.
            if (value.contains("\"failed\"")) {
                JAToast.show(getActivity(), SrcStringManager.SRC_password_change_failure);
            } else if (value.contains("\"success\"")) {
                // The new password is stored locally before the server copy is updated in
                // modifyPwd. If that server call then fails, the local value keeps the new
                // password.
                mCurrentItemClickInfo.setDevicePwd(pwd);
                modifyPwd(mCurrentItemClickInfo.getDevicePwd());
            }
        }
    }

    private void modifyPwd(String pwd) {
        OpenAPIManager.getInstance().getDeviceController().modifyDevice(
                UserCache.getInstance().getAccessToken(),
                mCurrentItemClickInfo.getDeviceID(),
                null,
                null,
                pwd,
                null,
                -1, 0, null, mCurrentItemClickInfo.isTemp(),
                BaseInfo.class,
                new JAResultListener<Integer, BaseInfo>() {
                    @Override
                    public void onResultBack(final Integer code, final BaseInfo response, IOException e) {
                        // The result may arrive off the main thread, so the UI work is posted to
                        // it. If mContext is not a FragmentActivity, the result is dropped and the
                        // loading dialog stays shown.
                        if (mContext instanceof FragmentActivity) {
                            ((FragmentActivity) mContext).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mLoadingDialog.dismiss();
                                    // 1 means success, -2 shows a password failure, and any other
                                    // code is reported as a network problem. Resource lookups are
                                    // guarded by isAdded because the fragment may have been
                                    // detached while the request ran.
                                    if (code == 1) {
                                        if (isAdded()){
                                            AlertToast.makeText(getActivity(), getResources().getString(SrcStringManager.SRC_password_reset_success), Toast.LENGTH_SHORT).show();
                                            mCurrentItemClickInfo.setConnectDescription(getResources().getString(SrcStringManager.SRC_myDevice_connection));
                                        }
                                        // The list is refreshed and the share page opens even when
                                        // the fragment is detached; only the toast and the status
                                        // text need isAdded.
                                        getData();
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("bundle_device",mCurrentItemClickInfo);
                                        Router.build("com.bravora.modulemain.activity.share.DeviceShareActivity").with(bundle).go(mContext);
                                    } else if (code == -2) {
                                        if (isAdded()){
                                            AlertToast.makeText(getActivity(), getResources().getString(SrcStringManager.SRC_password_change_failure), Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        if(isAdded()){
                                            AlertToast.makeText(getActivity(), getResources().getString(SrcStringManager.SRC_network_anomalies), Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }
                            });
                        }


                    }
                }
        );
    }

    private void getDeviceRemoteInfo(DeviceInfo deviceInfo){
        // && binds tighter than ||, so this skips two cases: an NVR when FW checking is off, or
        // its serial is empty or lacks the "JAT" prefix; or any device whose port is exactly "80".
        // A non-NVR on any other port always gets queried.
        if (
                deviceInfo.getBaseDeviceType() == DeviceInfo.BaseDeviceType.NVR
                        && (!HabitCache.shouldCheckFWVersion() || TextUtils.isEmpty(deviceInfo.getSerialID()) || !deviceInfo.getSerialID().startsWith("JAT"))
                        || (!TextUtils.isEmpty(deviceInfo.getPort()) && deviceInfo.getPort().equals("80"))) {
            return;
        }
        // An empty verify string or exactly "admin:" means the device is queried as user "admin"
        // with an empty password instead of the stored credentials.
        if (TextUtils.isEmpty(deviceInfo.getVerify()) || "admin:".equals(deviceInfo.getVerify())) {
            RemoteHelper.getDeviceInfo(deviceInfo.getDeviceConnectKey(), 0, "", "admin", "");
        } else {
            RemoteHelper.getDeviceInfo(deviceInfo.getDeviceConnectKey(), 0, "", deviceInfo.getDeviceUser(), deviceInfo.getDevicePwd());
        }
    }

    private void synchronousCloud(final DeviceInfo deviceInfo, String deviceId, final boolean isUpload) {
        Log.d("DeviceListFragment", "synchronous cloud info id: " + deviceInfo.getDeviceConnectKey() + " open: " + isUpload);
        OpenAPIManager.getInstance().getCloudController().getCloudList(
                UserCache.getInstance().getAccessToken(),
                deviceId,
                CloudServiceInfoList.class,
                new JAResultListener<Integer, CloudServiceInfoList>() {
                    @Override
                    public void onResultBack(Integer code, CloudServiceInfoList response, IOException e) {
                        // A failed request, a null response or an empty list leaves the upload
                        // status untouched.
                        if (code == 1 && response != null && response.getList().size() > 0) {
                            // chals and cloud_video are parallel arrays: slot i in both holds the
                            // values of list entry i. For example, a two-entry list gives two
                            // arrays of length 2.
                            int[] chals = new int[response.getList().size()];
                            int[] cloud_video = new int[response.getList().size()];
                            for (CloudServiceInfo serviceInfo : response.getList()) {
                                // The slot comes from indexOf, so each entry is written at the
                                // first position where the list holds an equal entry.
                                chals[response.getList().indexOf(serviceInfo)] = serviceInfo.getChal();
                                cloud_video[response.getList().indexOf(serviceInfo)] = serviceInfo.getCloud_video();
                            }
                            APIDataHelper.setDeviceUploadStatus(deviceInfo, isUpload, chals, cloud_video);
                        }
                    }
                }
        );
    }

    private void cacheRemoteInfo(RemoteInfo remoteInfo, DeviceInfo deviceInfo) {
        if (remoteInfo == null || deviceInfo == null) {
            return;
        }
        if (remoteInfo.getIPCam() != null
                && remoteInfo.getIPCam().getLte() != null) {
            // The cache file is keyed by the device's connect key and tagged "lte". It is written
            // only when the remote info carries an IPCam with LTE data.
            File iccidCacheFile = LocalCacheManager.getCacheFile("", 10, deviceInfo.getDeviceConnectKey(), "lte");
            new LocalCacheManager.Builder()
                    .setMaxDuration(Integer.MAX_VALUE)
                    .setCache(new StringCache()).build()
                    .put(new StringCache.StringSource(
                                    iccidCacheFile,
                                    JAGson.getInstance().toJson(remoteInfo.getIPCam().getLte())),
                            iccidCacheFile.getAbsolutePath(),
                            10);
        }
    }

}

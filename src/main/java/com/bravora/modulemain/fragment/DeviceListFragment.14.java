/*
 * A device-list fragment that reacts to broadcasts about device connections, remote data, network
 * changes, list updates, sharing and home-mode switching. DeviceBroadcastReceiver branches on the
 * intent action: per-device state work goes to a cached thread pool as DeviceStateHandleImpl
 * tasks, while toasts, dialogs and list refreshes run on the receiver thread.
 * SystemBroadcastReceiver handles connectivity, Wi-Fi state and screen-off, and
 * ModifyDeviceReceiver finishes a pending share click once remote data for the clicked device
 * arrives. Shared flags (isRequestData, isShareConnDevice, isShareDeviceClick, mPwdModifying) tie
 * these receivers to TimeOutTimer, which cleans up when a password change or share connection does
 * not finish in time.
 */
package com.bravora.modulemain.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import com.app.jagles.connect.JAConnector;
import com.chenenyu.router.Router;
import com.dalvafen.http.pojo.share.ShareQRCodeInfo;
import com.bravora.commonutils.cache.HabitCache;
import com.bravora.commonutils.dialog.AlertDialog;
import com.bravora.commonutils.dialog.CheckAlertDialog;
import com.bravora.commonutils.dialog.CommonDialog;
import com.bravora.commonutils.dialog.ListDialogFragment;
import com.bravora.commonutils.dialog.LoadingDialog;
import com.bravora.commonutils.event.CloudStatusChangedEvent;
import com.bravora.commonutils.helper.ApplicationHelper;
import com.bravora.commonutils.pojo.DeviceInfo;
import com.bravora.commonutils.utils.NetworkUtil;
import com.bravora.commonutils.weight.JAToast;
import com.bravora.modulemain.R;
import com.bravora.modulemain.activity.MainActivity;
import com.bravora.modulemain.adapter.DeviceRecyclerAdapter;
import com.bravora.modulemain.dialog.SelectChannelDialog;
import com.bravora.modulemain.dialog.ShareDeviceDialog;
import com.bravora.modulemain.dialog.ShareModifyPwdDialog;
import com.bravora.modulemain.dialog.ShareSetPwdDialog;
import com.bravora.modulemain.fragment.base.ShakeFragment;
import com.bravora.modulemain.helper.APIDataHelper;
import com.bravora.modulemain.helper.LogThreadPoolExecutor;
import com.bravora.modulesrc.SrcStringManager;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.TimeUnit;

/**
 * The fragment is itself the callback target for pull-to-refresh, row clicks, list and alert
 * dialogs, cloud status events, channel selection and both share password dialogs, so those
 * components report back through methods of this class.
 */
public class DeviceListFragment extends ShakeFragment implements SwipeRefreshLayout.OnRefreshListener,
        DeviceRecyclerAdapter.OnItemClickListener, ListDialogFragment.OnItemDialogFragmentListener,
        AlertDialog.OnAlertDialogClickListener, CloudStatusChangedEvent.OnCloudStatusChangedEvent,
        SelectChannelDialog.OnChannelItemListener,
        ShareSetPwdDialog.OnShareSetPwdClickListener, ShareModifyPwdDialog.OnSharePwdModifyClickListener {

    /**
     * With zero core threads, no upper bound and a SynchronousQueue, each execute hands the task
     * straight to an idle thread or starts a new one, and idle threads exit after 60 seconds.
     * Callers check isShutdown first because a shut-down pool rejects new tasks.
     */
    private ExecutorService mCachedThreadPool = new LogThreadPoolExecutor(0, Integer.MAX_VALUE,
            60L, TimeUnit.SECONDS,
            new SynchronousQueue<Runnable>());


    /**
     * While true, connection-state and remote-data broadcasts are not forwarded to
     * DeviceStateHandleImpl.
     */
    private boolean isRequestData;
    /**
     * Marks a connection made for sharing whose result is still awaited; the connect-result branch
     * and TimeOutTimer both clear it.
     */
    private boolean isShareConnDevice = false;
    private CheckAlertDialog mCheckAlertDialog;

    /**
     * ModifyDeviceReceiver acts only while this is true and resets it, so one share click consumes
     * at most one matching remote-data response.
     */
    private boolean isShareDeviceClick = false;
    private ShareDeviceDialog mShareDeviceDialog;

    /**
     * The device last clicked; ModifyDeviceReceiver matches incoming remote data against its
     * connect key, and TimeOutTimer clears its password when a change times out.
     */
    private DeviceInfo mCurrentItemClickInfo;
    private DeviceRecyclerAdapter mDeviceAdapter;
    @BindView(2131494980)
    RecyclerView mDeviceRecycler;
    private LoadingDialog mLoadingDialog;
    /**
     * Checked first in TimeOutTimer.onFinish, so a pending password change takes precedence over a
     * pending share connection when the timer expires.
     */
    private boolean mPwdModifying;
    @BindView(2131495085)
    EditText searchDevicesEt;
    /**
     * Read from pool threads by the cloud-upload task and handed to ChangingHomeActivity, as well
     * as used on the main thread.
     */
    private List<DeviceInfo> mData = new ArrayList<>();

    /**
     * Main dispatcher for the fragment's own and library broadcasts; each action is matched by
     * string and handled in its own branch.
     */
    private class DeviceBroadcastReceiver extends BroadcastReceiver {
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onReceive(Context context, Intent intent) {
            // Ignore every broadcast once the list field is gone.
            if (mData == null) {
                return;
            }
            String action = intent.getAction();
            Bundle bundle = intent.getExtras();
            if (action.equals("ja_result_connect")) {
                int paramater = bundle.getInt("ja_key_connect_state");
                Log.d("DeviceListFragment", "state:" + paramater);
                // Connection states are forwarded only when no data request is in progress, and
                // only for index 0 or for state 6 on any index. For example index 2 with state 6
                // is forwarded, index 2 with state 8 is not, and states 13, 14 and 15 are only
                // logged.
                if (!isRequestData) {
                    if (bundle.getInt("ja_key_connect_index") == 0 || paramater == 6) {
                        if (paramater != 13 && paramater != 14 && paramater != 15) {

                            if (!mCachedThreadPool.isShutdown()) {
                                mCachedThreadPool.execute(new DeviceStateHandleImpl(bundle, action));
                            }

                        } else {
                            Log.d("DeviceListFragment", "onReceive: --->current parameter:" + (paramater));
                        }
                    }
                }

                // The flag is cleared before the switch so any final state ends the share wait;
                // states 0 and 1 set it again because the connection is still in progress.
                if (isShareConnDevice) {
                    isShareConnDevice = false;

                    switch (paramater) {
                        case 0:
                        case 1:
                            Log.i("DeviceListFragment", "onReceive: ---------连接中");
                            isShareConnDevice = true;
                            break;
                        case 6:
                            Log.i("DeviceListFragment", "onReceive: --------连接成功");
                            // On state 6 the share flow continues through shareIsNeedConn before
                            // the loading dialog closes.
                            shareIsNeedConn();
                            dismissLoading();
                            break;
                        case 8:
                            Log.i("DeviceListFragment", "onReceive: ------连接断开");
                            JAToast.show(getActivity(), SrcStringManager.SRC_play_error_tips_3);
                            dismissLoading();
                            break;
                        case 11:
                            Log.i("DeviceListFragment", "onReceive: --------连接超时");
                            JAToast.show(getActivity(), SrcStringManager.SRC_play_error_tips_4);
                            dismissLoading();
                            break;
                        case 2:
                            Log.i("DeviceListFragment", "onReceive: -----连接失败");
                            JAToast.show(getActivity(), SrcStringManager.SRC_play_error_tips_1);
                            dismissLoading();
                            break;
                        case 9:
                        case 12:
                            Log.i("DeviceListFragment", "onReceive: ---------------连接断开");
                            JAToast.show(getActivity(), SrcStringManager.SRC_play_error_tips_1);
                            dismissLoading();
                            break;
                        case 10:
                            Log.i("DeviceListFragment", "onReceive: -----用户名或密码错误");
                            dismissLoading();
                            JAToast.show(getActivity(), SrcStringManager.SRC_play_error_tips_2);
                            break;
                        // Unlisted states end the wait silently: the loading dialog closes without
                        // a toast.
                        default:
                            dismissLoading();
                            break;
                    }
                }
            } else if (action.equals("ja_result_remote_data")) {
                // Remote data is routed to the same background handler as connection states, under
                // the same isRequestData gate.
                if (!isRequestData && !mCachedThreadPool.isShutdown()) {
                    mCachedThreadPool.execute(new DeviceStateHandleImpl(bundle, action));
                }
            } else if (action.equals("dialog_select_item")) {
                // ignored
            } else if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                Log.d("DeviceListFragment", "onReceive: ----handleNetworkReceiver-->");
                handleNetworkReceiver(context);

            } else if (action.equals("action_update_list")) {
                // Without extras the list is simply reloaded; with a positive channel count the
                // user gets a success toast showing that count and the list scrolls to the top
                // before reloading; otherwise the device named by the connect key goes through
                // rebootRefresh.
                if (bundle != null) {
                    int channelCount = bundle.getInt("key_add_device_info", 0);
                    if (channelCount > 0) {
                        showImageToast(R.mipmap.icon_add_succeed_white, channelCount);
                        mDeviceRecycler.scrollToPosition(0);
                        getData();
                    } else {
                        String connectKey = bundle.getString("ja_key_connect_message");
                        rebootRefresh(connectKey);
                    }
                } else {
                    getData();
                }

            } else if (action.equals("action_update_thumb")) {
                // Thumbnail changes are not tied to a row here, so every row is redrawn.
                mDeviceAdapter.notifyDataSetChanged();
            } else if (action.equals("action_update_group_thumb")) {
                mDeviceAdapter.notifyDataSetChanged();
            } else if (action.equals("ja_result_tutk_status")) {
                final String tmp = bundle.getString("ja_key_connect_message");
                final int state = bundle.getInt("ja_key_check_state");
                Log.d("DeviceListFragment", "onReceive: tmp = " + tmp + ", state = " + state);
                if (!mCachedThreadPool.isShutdown()) {
                    mCachedThreadPool.execute(new Runnable() {
                        @Override
                        public void run() {
                            // The check state is reduced to a flag: 0 becomes 1 and any other
                            // value becomes 0, and the result is applied off the main thread.
                            int deviceMaxConnect = state == 0 ? 1 : 0;
                            handleDeviceMaxConnect(tmp, deviceMaxConnect);
                        }
                    });
                }
            } else if (action.equals("action_update_device_connect")) {
                handleDeviceState(bundle);
            } else if (action.equals("action_upload_cloud_record")) {
                // The list is reloaded first; the background task then marks the upload status,
                // with the broadcast channels, on the first device whose connect key equals the
                // broadcast key, and does nothing for an empty key.
                getData();
                final String cloudConnectKey = bundle.getString("key_action_upload_connect_key");
                final int[] channel = bundle.getIntArray("key_action_upload_channel");
                Log.d("DeviceListFragment", "onReceive: 收到云存录像上传广播，ConnectKey -->" + cloudConnectKey + " channel --> " + channel.toString());

                if (!mCachedThreadPool.isShutdown()) {
                    mCachedThreadPool.execute(new Runnable() {
                        @Override
                        public void run() {
                            if (!TextUtils.isEmpty(cloudConnectKey)) {
                                for (DeviceInfo deviceInfo : mData) {
                                    if (!TextUtils.isEmpty(deviceInfo.getDeviceConnectKey())
                                            && deviceInfo.getDeviceConnectKey()
                                            .equals(cloudConnectKey)) {
                                        Log.d("DeviceListFragment", "onReceive: connectKey-->" + cloudConnectKey
                                                + "---condition-->" + deviceInfo.getConnectDescription());
                                        APIDataHelper.setDeviceUploadStatus(deviceInfo, true,
                                                channel, new int[0]);
                                        break;
                                    }
                                }
                            }
                        }
                    });
                }

            } else if (action.equals(Intent.ACTION_SCREEN_ON)) {
                // nothing to do when the screen turns on
            } else if (action.equals(Intent.ACTION_SCREEN_OFF)) {
                // Only the topmost activity of the current task is inspected, so transfers reset
                // on screen-off only when MainActivity is in front.
                List<Activity> currentTask = ApplicationHelper.getInstance().getCurrentTask();
                Activity lastActivity = currentTask.get(currentTask.size() - 1);
                if (lastActivity instanceof MainActivity) {
                    JAConnector.resetTransfer();
                }
            } else if (action.equals("action_start_changing_home")) {
                // Switching home mode is refused, with a toast, unless
                // APIDataHelper.isHasSingleDevice is set.
                if (!APIDataHelper.isHasSingleDevice) {
                    JAToast.show(mContext, getSourceString(SrcStringManager.SRC_devicelist_switch_Family_mode));
                    return;
                }
                //start changing home
                final int tmpHomeSide = HabitCache.getHomeSide();
                // A null view means no dialog was shown, so the switch proceeds as if confirmed.
                // Side 1 becomes 2 and any other value becomes 1; for example a cached side of 2
                // yields 1. A ticked check box turns off the prompt for later switches, and the
                // new side plus the current device list are passed to ChangingHomeActivity.
                OnAlertDialogClickListener listener = new OnAlertDialogClickListener() {
                    @Override
                    public void onAlertDialogClick(View v) {
                        if (v == null || v.getId() == CommonDialog.POSITIVE_ID) {
                            if (mCheckAlertDialog != null && mCheckAlertDialog.getChecked()) {
                                HabitCache.setHomeSidePrompt(false);
                            }
                            int homeSide = tmpHomeSide == 1 ? 2 : 1;
                            HabitCache.setHomeSide(homeSide);
                            Bundle bundle = new Bundle();
                            bundle.putInt("key_home", homeSide);
                            bundle.putSerializable("key_device_info", (Serializable) mData);
                            Router.build("com.bravora.modulemain.activity.home.ChangingHomeActivity")
                                    .with(bundle).go(mContext);
                        }
                    }
                };
                // The confirmation dialog appears only while the prompt preference is on;
                // otherwise the listener runs at once.
                if (HabitCache.getHomeSidePrompt()) {
                    String prompt = getSourceString(tmpHomeSide == 1 ? SrcStringManager.SRC_devicelist_outhome_prompt : SrcStringManager.SRC_devicelist_inhome_prompt);
                    showCheckAlertDialog(prompt, listener);
                } else {
                    listener.onAlertDialogClick(null);
                }
            } else if (action.equals("action_update_qr_code")) {
                // The dialog's URL and validity are refreshed even when it is already visible, but
                // the device ID and name are set only when the dialog is newly shown.
                ShareQRCodeInfo qrCodeInfo = (ShareQRCodeInfo) intent.getSerializableExtra("key_action_update_qr_code");
                String s = intent.getStringExtra("share_device_type");
                mShareDeviceDialog.update(qrCodeInfo.getUrl(),
                        qrCodeInfo.isForever(), qrCodeInfo.getQrCodeValidTime());
                if (mShareDeviceDialog.isShowing()) {
                    return;
                }
                mShareDeviceDialog.show();
                mShareDeviceDialog.updateDeviceID(qrCodeInfo.getEseeid());
                mShareDeviceDialog.updateDeviceName(s);
            } else if (action.equals("action_device_info_updated")) {
                // The list scrolls to the top only when a connect key came with a positive channel
                // count. The search box is emptied before the reload so the updated device is not
                // filtered out, and getDataAndOpenRecord receives that key.
                String connectKey = bundle.getString("key_action_update_device_connect_key");
                int channelCount = bundle.getInt("key_add_device_info", 0);
                if (channelCount > 0) {
                    showImageToast(R.mipmap.icon_add_succeed_white, channelCount);
                    if (!TextUtils.isEmpty(connectKey)) {
                        mDeviceRecycler.scrollToPosition(0);
                    }
                }
                searchDevicesEt.setText("");
                searchDevicesEt.clearFocus();
                getDataAndOpenRecord(connectKey);
            } else if (action.equals("ja_key_video_service")) {
                // Video-service and PIR broadcasts use the background handler but are not gated by
                // isRequestData.
                if (mCachedThreadPool != null && !mCachedThreadPool.isShutdown()) {
                    mCachedThreadPool.execute(new DeviceStateHandleImpl(bundle, action));
                }
            } else if (action.equals("ja_key_pir")) {
                if (mCachedThreadPool != null && !mCachedThreadPool.isShutdown()) {
                    mCachedThreadPool.execute(new DeviceStateHandleImpl(bundle, action));
                }
            } else if ("action_request_wifi_connect_q".equals(action)) {
                mConnectWifiQ = true;
            }
        }
    }

    /**
     * Handles system broadcasts; the null check is needed because a switch on a null String throws
     * NullPointerException.
     */
    private class SystemBroadcastReceiver extends BroadcastReceiver {

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            switch (action) {
                case ConnectivityManager.CONNECTIVITY_ACTION:
                    handleNetworkReceiver(context);
                    break;
                // Braces give the NetworkInfo local its own scope inside the switch.
                case WifiManager.NETWORK_STATE_CHANGED_ACTION: {
                    NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                    // Only a full Wi-Fi disconnect drops a forced Wi-Fi binding; intermediate
                    // states leave it in place.
                    if (networkInfo.getDetailedState() == NetworkInfo.DetailedState.DISCONNECTED) {
                        // drop a forced Wi-Fi binding once Wi-Fi disconnects
                        if (NetworkUtil.hasForceWifiConnection()) {
                            NetworkUtil.cancelForceWifiConnection(mContext);
                        }
                    }
                }
                break;
                case Intent.ACTION_SCREEN_OFF:
                    List<Activity> currentTask = ApplicationHelper.getInstance().getCurrentTask();
                    Activity lastActivity = currentTask.get(currentTask.size() - 1);
                    if (lastActivity instanceof MainActivity) {
                        JAConnector.resetTransfer();
                    }
                    break;
            }
        }
    }

    /**
     * Completes a share click: remote data counts only if its device string occurs in the clicked
     * device's connect key and a share click is pending.
     */
    private class ModifyDeviceReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            if ("ja_result_remote_data".equals(intent.getAction()) && bundle != null) {
                String remoteDevice = bundle.getString("ja_key_remote_device");
                if (!TextUtils.isEmpty(remoteDevice) && mCurrentItemClickInfo != null && mCurrentItemClickInfo.getDeviceConnectKey() != null
                        && mCurrentItemClickInfo.getDeviceConnectKey().contains(remoteDevice) && isShareDeviceClick) {
                    // The loading dialog closes and the pending flag is cleared before
                    // handleRemote runs, so a second response for the same device is ignored.
                    mLoadingDialog.dismiss();
                    isShareDeviceClick = false;
                    handleRemote(bundle.getString("ja_key_remote_message"));
                }
            }
        }
    }


    /**
     * Only the final callback matters; ticks are ignored, so the timer acts purely as a timeout.
     */
    private class TimeOutTimer extends CountDownTimer {

        public TimeOutTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            // A timed-out password change discards the password stored on the clicked device;
            // otherwise a still-pending share connection is abandoned, and if neither flag is set
            // the timeout does nothing.
            if (mPwdModifying) {
                mLoadingDialog.dismiss();
                JAToast.show(getActivity(), SrcStringManager.SRC_addDevice_settingFail_timeOut);
                mCurrentItemClickInfo.setDevicePwd("");
                mPwdModifying = false;
            } else if (isShareConnDevice) {
                isShareConnDevice = false;
                dismissLoading();
                JAToast.show(getActivity(), SrcStringManager.SRC_addDevice_connectionFail_timeOut);
            }
        }
    }


}

/*
 * Backs the device list screen: it shows devices in a RecyclerView, filters them as the user types
 * in the search box, and fetches mobile-traffic data for SIM devices into their RemoteInfo. The
 * cloud-connect and bind flows work through a BroadcastReceiver that reacts to local connect and
 * remote-data intents. CountDownTimer subclasses act as timeouts for those flows and for firmware
 * upgrades, and each ends with the same outcome as a failed reply. A background Runnable updates
 * device thumbnails while holding mLock and then passes the row index to mHandler. Most results
 * come back on other threads and are handed to the UI thread before views or adapter data are
 * touched.
 */
package com.bravora.modulemain.fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.cache.LocalCacheManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.device.SimCardInfo;
import com.bravora.commonutils.dialog.AlertDialog;
import com.bravora.commonutils.dialog.AlertToast;
import com.bravora.commonutils.dialog.ListDialogFragment;
import com.bravora.commonutils.event.CloudStatusChangedEvent;
import com.bravora.commonutils.pojo.DeviceInfo;
import com.bravora.commonutils.pojo.RemoteInfo;
import com.bravora.commonutils.utils.JAGson;
import com.bravora.modulemain.R;
import com.bravora.modulemain.R2;
import com.bravora.modulemain.adapter.DeviceRecyclerAdapter;
import com.bravora.modulemain.dialog.FWUpgradeProgressDialog;
import com.bravora.modulemain.dialog.SelectChannelDialog;
import com.bravora.modulemain.dialog.ShareModifyPwdDialog;
import com.bravora.modulemain.dialog.ShareSetPwdDialog;
import com.bravora.modulemain.fragment.base.ShakeFragment;
import com.bravora.modulesrc.SrcStringManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Registers itself as the listener for refresh, item clicks, dialog buttons, cloud-status events
 * and share-password dialogs, so those callbacks all land in this one class and share its fields.
 */
public class DeviceListFragment extends ShakeFragment implements SwipeRefreshLayout.OnRefreshListener,
        DeviceRecyclerAdapter.OnItemClickListener, ListDialogFragment.OnItemDialogFragmentListener,
        AlertDialog.OnAlertDialogClickListener, CloudStatusChangedEvent.OnCloudStatusChangedEvent,
        SelectChannelDialog.OnChannelItemListener, ShareSetPwdDialog.OnShareSetPwdClickListener,
        ShareModifyPwdDialog.OnSharePwdModifyClickListener {

    /**
     * Reused buffer for search results. findRelativeDevices clears and refills it, and the adapter
     * is then given this same list, so each new search changes what the adapter holds.
     */
    private List<DeviceInfo> mFilterList = new ArrayList<>();
    /**
     * Channel passed to reconnect attempts and cloud dialogs for mCloudDeviceInfo.
     */
    private int mCloudChannel;

    /**
     * 控件资源
     */
    /** 设备列表 */
    @BindView(R2.id.main_recycler_device) RecyclerView mDeviceRecycler;
    /** 搜索内容输入框 */
    @BindView(R2.id.main_et_search_devices) EditText searchDevicesEt;
    /** 无可搜索设备布局 */
    @BindView(R2.id.llyt_devicelist_searchnodata) LinearLayout searchNoDataLayout;
    /** 无可搜索设备显示标题 */
    @BindView(R2.id.tv_devicelist_searchnodata) TextView searchNoDataTv;
    /** 搜索退出显示 */
    @BindView(R2.id.main_tv_search_cancel) TextView cancelSearchTv;
    /** 清除输入内容 */
    @BindView(R2.id.main_iv_content_clear) ImageView clearInputIv;

    //****************************资源*********************************//
    /** 设备列表适配器 */
    private DeviceRecyclerAdapter mDeviceAdapter;
    /** 当前元素点击的Bean类保存 */
    private DeviceInfo mCurrentItemClickInfo;
    /** 设备列表对象数据 */
    private List<DeviceInfo> mData = new ArrayList<>();
    /** 本地缓存对象 */
    private SharedPreferences deviceInfoSP;
    /** 网格布局管理 */
    private GridLayoutManager mGridLayoutManager;
    /** 列表布局管理 */
    private LinearLayoutManager mLinearLayoutManager;
    /** 输入法管理 */
    private InputMethodManager inputMethodManager;
    /** 引导监听 */
    private GuideListener mGuideListener;
    /** 云服务相关设备 */
    private DeviceInfo mCloudDeviceInfo;
    /** 固件升级进度框 */
    private FWUpgradeProgressDialog mFWProgressDialog;
    /** 正在升级固件的设备 */
    private volatile CopyOnWriteArrayList<String> mUpdateFwDevices;
    /**
     * Timeout for the remote-bind step. DeviceConnectReceiver cancels it when a remote reply
     * arrives; otherwise onFinish shows the failure dialog.
     */
    private BindTimer mBindTimer;
    /**
     * Timeout for the auto-bind step, cancelled by DeviceConnectReceiver when a matching remote
     * reply arrives.
     */
    private MyTimer myTimer;
    /**
     * Held by DeviceThumbHandleImpl while it walks mData, so the thumbnail update stays consistent
     * with other code that locks on this object.
     */
    private final Object mLock = new Object();

    //*****************************标识*******************************//
    private boolean isDifferentStyle; // 不同样式标识（网格或列表）
    /**
     * Set to false after a successful traffic query and back to true after a failed one.
     */
    private boolean isShoudGetTraffic = true;
    /**
     * Counts failed connection attempts for mCloudDeviceInfo. Reconnection is tried only while it
     * is below 2.
     */
    private int mConnectTime;
    /**
     * The four flags below decide which broadcasts DeviceConnectReceiver acts on: connect results
     * need isCloudConnect or isBindConnect, and remote-data results need isBindRemote or
     * isAutoBind.
     */
    private boolean isCloudConnect = false;
    private boolean isBindConnect = false;
    private boolean isBindRemote = false;
    private boolean isAutoBind = false;
    /**
     * Connect key of the device whose firmware upgrade is shown. UpdateFwTimer compares its own
     * key with this one before it reports a timeout.
     */
    private volatile String mCurrentUpdateSn = "";
    // 1011 表示固件升级进行中
    private int mFWUpdateState = 1010;

    /** 读取本地缓存的LTE信息并获取流量 */
    private void findCacheLte(DeviceInfo mDeviceInfo, int position) {
        // Reads the cached LTE block for the device's connect key and passes its ICCID and phone
        // number to getMobileTraffic. If there is no cache file or it fails to parse, the query is
        // still sent, with empty strings for both.
        RemoteInfo.LTEClass cacheLte = null;
        File remoteFile = LocalCacheManager.getCacheFile("", 10,
                mDeviceInfo.getDeviceConnectKey(), "lte");
        try {
            if (remoteFile.exists()) {
                // The reader is closed in the finally block even when Gson throws. A parse error
                // leaves cacheLte null, so the query falls back to empty ICCID and phone number.
                InputStreamReader inputStreamReader = new InputStreamReader(new FileInputStream(remoteFile));
                try {
                    cacheLte = JAGson.getInstance().fromJson(inputStreamReader, RemoteInfo.LTEClass.class);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    inputStreamReader.close();
                }
            }
            if (cacheLte == null) {
                getMobileTraffic("", mDeviceInfo.getDeviceEseeId(), "", position);
            } else {
                getMobileTraffic(cacheLte.getICCID(), mDeviceInfo.getDeviceEseeId(), cacheLte.getPhoneNumber(), position);
            }
        } catch (Exception e) {
            // File and close errors are caught here too; if they happen, no traffic request is
            // sent for this device.
            e.printStackTrace();
        }

    }

    /** 将卡信息写入设备 */
    private void SimCardInfoIntoDevice(DeviceInfo mDeviceInfo, SimCardInfo simCardInfo, int position) {
        // Copies used flow, total flow, stop time and card status from the response into the
        // device before the RemoteInfo tree is updated.
        mDeviceInfo.setFlow(simCardInfo.getData().getUsedFlow());//已使用流量
        mDeviceInfo.setAllFlow(simCardInfo.getData().getTotalFlow());//流量总量
        mDeviceInfo.setStopTime(simCardInfo.getData().getStopTime());//停用期
        mDeviceInfo.setCardState(simCardInfo.getData().getCardStatus());//卡状态

        RemoteInfo.LTEClass mLTE;
        RemoteInfo.IPCamClass mIPCamClass;
        RemoteInfo remoteInfo = mDeviceInfo.getRemoteInfo();

        // Creates whatever part of RemoteInfo -> IPCam -> LTE is missing so the SIM fields can be
        // stored. If IPCam exists but getLte() returns null, a new LTE block is created as well.
        if (remoteInfo == null) {
            remoteInfo = new RemoteInfo();
            mIPCamClass = new RemoteInfo.IPCamClass();
            mLTE = new RemoteInfo.LTEClass();
        } else {
            mIPCamClass = remoteInfo.getIPCam();
            if (mIPCamClass == null) {
                mIPCamClass = new RemoteInfo.IPCamClass();
                mLTE = new RemoteInfo.LTEClass();
            } else {
                // When the LTE block already exists, that same object is changed in place rather
                // than replaced.
                mLTE = mIPCamClass.getLte();
                if (mLTE == null) {
                    mLTE = new RemoteInfo.LTEClass();
                }
            }
        }
        //更新卡片信息
        mLTE.setICCID(simCardInfo.getData().getIccid());
        mLTE.setPhoneNumber(simCardInfo.getData().getPhoneNum());
        // The operator name and signal are reset, because the traffic response carries only ICCID
        // and phone number for this block.
        mLTE.setOperatorsName("");
        mLTE.setSignal(0);

        mIPCamClass.setLte(mLTE);
        remoteInfo.setIPCam(mIPCamClass);
        //将新获得的信息设置给设备
        mDeviceInfo.setRemoteInfo(remoteInfo);
        // Refreshes only the row at position. The caller passes the index it has just checked
        // against eseeId.
        mDeviceAdapter.notifyItemChanged(position);
    }

    /** 获取流量请求 */
    private void getMobileTraffic(final String iccid, final String eseeId, String phoneNum, final int position) {

        // Sends the traffic query. The result arrives through JAResultListener, perhaps off the UI
        // thread, so the callback first checks that the activity is still alive and then moves to
        // the UI thread before it touches the adapter.
        OpenAPIManager.getInstance().getIOTController().getMobileTraffic(iccid, eseeId, phoneNum, SimCardInfo.class,
                new JAResultListener<Integer, SimCardInfo>() {
                    @Override
                    public void onResultBack(final Integer resultCode, final SimCardInfo simCardInfo, IOException e) {
                        if (getActivity() == null || getActivity().isDestroyed()) {
                            return;
                        }
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // A result code of 1 with a non-null body counts as success.
                                    // Anything else sets isShoudGetTraffic back to true.
                                    if (resultCode == 1 && simCardInfo != null) {
                                        isShoudGetTraffic = false;
                                        // position was taken when the request started; if the
                                        // adapter data changed in the meantime the device is
                                        // looked up again by its eseeId.
                                        List<DeviceInfo> adapterData = mDeviceAdapter.getData();
                                        int index = -1;
                                        // Example: the request started for row 3, but a search has
                                        // since shrunk the list to 2 rows. The bounds check fails,
                                        // and the loop finds the device by eseeId at its new
                                        // index. If no row matches, the response is dropped.
                                        if (position >= 0 && position < adapterData.size()
                                                && TextUtils.equals(eseeId, adapterData.get(position).getDeviceEseeId())) {
                                            index = position;
                                        } else {
                                            for (int i = 0; i < adapterData.size(); i++) {
                                                if (TextUtils.equals(eseeId, adapterData.get(i).getDeviceEseeId())) {
                                                    index = i;
                                                    break;
                                                }
                                            }
                                        }
                                        if (index < 0) {
                                            return;
                                        }
                                        DeviceInfo mDeviceInfo = adapterData.get(index);
                                        // Only the ack string is checked. "200" updates and caches
                                        // the SIM data. "506" stores false in deviceInfoSP under
                                        // the eseeId with "1" appended. Any other ack, or an empty
                                        // one, changes nothing.
                                        if (!TextUtils.isEmpty(simCardInfo.getAck())) {
                                            if ("200".equals(simCardInfo.getAck())) {
                                                //更新卡信息
                                                SimCardInfoIntoDevice(mDeviceInfo, simCardInfo, index);
                                                //本地缓存sim卡信息
                                                cacheSimCardInfo(mDeviceInfo.getDeviceEseeId(), simCardInfo);

                                            } else if ("506".equals(simCardInfo.getAck())){
                                                deviceInfoSP.edit().putBoolean(mDeviceInfo.getDeviceEseeId() + "1",false).apply();
                                            }
                                        }
                                    } else{
                                        isShoudGetTraffic = true;
                                    }

                                } catch (Exception e) {
                                    // Catches any exception from the UI-thread update and only
                                    // prints it.
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                });
    }

    /** 进入云录像 */
    private void jupeIntoCloudRecord(DeviceInfo mDeviceInfo, int channel) {
        // Stops before navigation if isDevicePwdError reports the device. Gateway devices are
        // checked through mCurrentItemClickInfo and go to the channel dialog; all other devices
        // open the display activity with true.
        if (isDevicePwdError(mDeviceInfo)) {
            //密码错误不允许跳转
            return;
        }
        //网关设备需要二级选择
        if (mCurrentItemClickInfo.getBaseDeviceType() == DeviceInfo.BaseDeviceType.Gateway) {
            showChannelDialog(mCurrentItemClickInfo);
        } else {
            handleOpenDisplayActivity(true);
        }
    }

    private void handleLocalDevice() {
    }

    /**
     * Toolbar搜索工具
     */
    @OnClick(2131493129) void onClickDeleteContent(View view) {
        // Clearing the text fires SearchDevicesTextWatcher with an empty string, which puts every
        // device from mData back into the adapter.
        searchDevicesEt.setText("");
    }

    @OnClick(2131493073) void onClickCancelSearch(View view) {
        // Clears the text first, which restores the full list. Then it drops focus, and
        // SearchFocusChangeListener hides the search controls and reattaches the layout manager.
        // Finally it hides the keyboard.
        searchDevicesEt.setText("");
        searchDevicesEt.clearFocus();
        hideSoftInputWindow(view);
    }

    private void hideSoftInputWindow(View view) {
        // hideSoftInputFromWindow is called only while the input method is active.
        if (inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 获取相关设备
     */
    private List<DeviceInfo> findRelativeDevices(String searchText) {
        // Builds the filtered list from mData. An empty query copies all devices. Otherwise a
        // device matches if its eseeId or name contains the query, ignoring case. Example: "cam"
        // matches a device named "Front Camera". Devices with an empty eseeId or name are never
        // matched by a non-empty query.
        mFilterList.clear();
        if (searchText.isEmpty()) {
            mFilterList.addAll(mData);
        } else {
            String filterDevicesEseeId, filterDeviceName;
            for (DeviceInfo deviceInfo : mData) {
                filterDevicesEseeId = deviceInfo.getDeviceEseeId();
                filterDeviceName = deviceInfo.getDeviceName();
                if (!TextUtils.isEmpty(filterDevicesEseeId) && !TextUtils.isEmpty(filterDeviceName)) {
                    if (filterDevicesEseeId.toLowerCase().contains(searchText.toLowerCase()) || filterDeviceName.toLowerCase().contains(searchText.toLowerCase())) {
                        mFilterList.add(deviceInfo);
                    }
                }
            }
        }
        return mFilterList;
    }

    /**
     * 相关设备
     */
    private void handleRelativeDevicesResult(List<DeviceInfo> filterList, String searchText) {
        // The adapter is given mFilterList, which is the same list findRelativeDevices returned as
        // filterList.
        mDeviceAdapter.setData(mFilterList);

        if (filterList.size() == 0) {
            searchNoDataLayout.setVisibility(View.VISIBLE);
            // For an empty result, the no-data title is built from the search text, and the first
            // place that text appears in the formatted title is coloured with src_text_c16.
            String searchNoDataTitle = String.format(getString(SrcStringManager.SRC_search_no_relate_content), searchText);
            SpannableStringBuilder builder = new SpannableStringBuilder(searchNoDataTitle);
            ForegroundColorSpan blackSpan = new ForegroundColorSpan(getResources().getColor(com.bravora.modulemain.R.color.src_text_c16));
            int searchTextIndex = searchNoDataTitle.indexOf(searchText);
            builder.setSpan(blackSpan, searchTextIndex, searchTextIndex + searchText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            searchNoDataTv.setText(builder);
        } else {
            searchNoDataLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 监听相关事件
     */
    class SearchFocusChangeListener implements View.OnFocusChangeListener {
        /**
         * Gaining focus shows the cancel and clear controls and calls setNeedFocus(false) on the
         * adapter. Losing focus reverses this and reattaches the adapter with the linear manager
         * when isDifferentStyle is false, or the grid manager when it is true.
         */
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                cancelSearchTv.setVisibility(View.VISIBLE);
                clearInputIv.setVisibility(View.VISIBLE);
                mDeviceAdapter.setNeedFocus(false);
            } else {
                cancelSearchTv.setVisibility(View.GONE);
                clearInputIv.setVisibility(View.GONE);
                mDeviceAdapter.setNeedFocus(true);
                if (!isDifferentStyle) {
                    mDeviceRecycler.setLayoutManager(mLinearLayoutManager);
                } else {
                    mDeviceRecycler.setLayoutManager(mGridLayoutManager);
                }
                mDeviceRecycler.setAdapter(mDeviceAdapter);
            }
        }
    }

    class SearchDevicesTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Runs the filter on every change to the text, so the list follows each keystroke,
            // including deletions down to an empty query.
            String searchText = s.toString();
            List<DeviceInfo> relativeDevices = findRelativeDevices(searchText);
            handleRelativeDevicesResult(relativeDevices, searchText);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    //*******************************Listener**********************************//
    public void setGuideListener(GuideListener listener) {
        // Stores the listener that receives showGuide calls.
        mGuideListener = listener;
    }

    public interface GuideListener {
        void showGuide();
    }

    /**
     * 固件升级计时器
     */
    private class UpdateFwTimer extends CountDownTimer {

        /**
         * Identifies the upgrading device. mDeviceId is the entry removed from mUpdateFwDevices,
         * and mConnectKey is compared with mCurrentUpdateSn and put into the broadcasts.
         */
        private String mDeviceId = "";
        private String mDeviceName;
        private String mConnectKey;

        public UpdateFwTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (mFWProgressDialog != null) {
                // The progress dialog shows the remaining time in whole seconds. Example: 45,300
                // ms left gives 45.
                mFWProgressDialog.setProgress((int) (millisUntilFinished / 1000));
            }

            // Once under 10 seconds remain, each tick sends a local "ja_result_remote_data"
            // broadcast for mConnectKey. It has remote index 0 and an option/success message, the
            // same shape DeviceConnectReceiver reads.
            if (millisUntilFinished < 10 * 1000) {
                Intent mIntent = new Intent("ja_result_remote_data");
                Bundle mBundle = new Bundle();
                mBundle.putInt("ja_key_remote_index", 0);
                mBundle.putString("ja_key_remote_message", "{\"option\":\"success\"}");
                mBundle.putString("ja_key_remote_device", mConnectKey);
                mBundle.putString("ja_key_connect_message", mConnectKey);
                mIntent.putExtras(mBundle);
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(mIntent);
            }
        }

        @Override
        public void onFinish() {
            // Reports a timeout only if this timer's device is still the current upgrade and the
            // state is still the in-progress value. If another device took over, or the upgrade
            // already ended, nothing happens.
            if (mCurrentUpdateSn != null && mCurrentUpdateSn.equals(mConnectKey) && mFWUpdateState == 1011) {
                mUpdateFwDevices.remove(mDeviceId);
                // Puts the state back to its idle value so a later timer for the same device will
                // not report a second timeout.
                mFWUpdateState = 1010;
                if (mFWProgressDialog != null) {
                    mFWProgressDialog.dismiss();
                }

                // Shows the "no respond" failure toast after the dialog is dismissed.
                AlertToast mAlertToast = new AlertToast(mContext);
                mAlertToast.setImageResource(R.mipmap.icon_devicelist_update_fail);
                mAlertToast.setImageText(SrcStringManager.SRC_devicelist_firmware_update_no_respond);
                mAlertToast.setTextColor(getResources().getColor(R.color.common_utils_black_80_transparent));
                mAlertToast.setBackground(getResources().getDrawable(R.drawable.main_shape_dialog_withe_bg));
                mAlertToast.show();
            }
        }

        public String getDeviceId() {
            return mDeviceId;
        }

        public void setDeviceId(String deviceId) {
            mDeviceId = deviceId;
        }

        public String getDeviceName() {
            return mDeviceName;
        }

        public void setDeviceName(String deviceName) {
            mDeviceName = deviceName;
        }

        public String getConnectKey() {
            return mConnectKey;
        }

        public void setConnectKey(String connectKey) {
            mConnectKey = connectKey;
        }
    }

    /**
     * Timeout for auto-bind. If isAutoBind is still set when it ends, mHandler gets message 7, the
     * same message DeviceConnectReceiver sends when a remote reply is empty or does not contain
     * "success".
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
            if (isAutoBind) {
                mHandler.sendEmptyMessage(7);
            }
        }

    }

    /**
     * Timeout for remote bind. If it finishes while isBindRemote is still set, it shows the same
     * cloud dialog type 5 that the receiver uses for a failed or empty remote reply.
     */
    class BindTimer extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public BindTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            if (isBindRemote) {
                // The dialog is shown through mHandler.post, so it runs on the handler's thread
                // and not directly inside the timer callback.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        showCloudAlertDialog(mCloudDeviceInfo, mCloudChannel, 5);
                    }
                });
            }
        }
    }

    /**
     * 设备连接广播
     */
    private class DeviceConnectReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts are ignored until mCloudDeviceInfo has both a connect key and a verify
            // value, because the retry path needs both.
            if (mCloudDeviceInfo == null || TextUtils.isEmpty(mCloudDeviceInfo.getDeviceConnectKey()) || TextUtils.isEmpty(mCloudDeviceInfo.getVerify())) {
                return;
            }

            String action = intent.getAction();
            final Bundle bundle = intent.getExtras();

            Log.d("DeviceListFragment", "action: " + action + " bundle: " + bundle + " isCloudConnect: " + isCloudConnect + " isBindConnect: " + isBindConnect + " isBindRemote: " + isBindRemote + " isAutoBind: " + isAutoBind);
            if (action.equals("ja_result_connect")) {
                if (isCloudConnect || isBindConnect) {
                    // Connect results for other devices are skipped by comparing the broadcast's
                    // connect message with this device's connect key.
                    if (bundle.getString("ja_key_connect_message").equals(mCloudDeviceInfo.getDeviceConnectKey())) {
                        int connectState = bundle.getInt("ja_key_connect_state");

                        Log.d("DeviceListFragment", " 当前连接状态-->" + connectState);
                        Log.d("DeviceListFragment", "onReceive: connect time:" + mConnectTime);
                        switch (connectState) {
                            // States 0 and 1 only log; the connection is still in progress.
                            case 0:
                            case 1:
                                Log.i("DeviceListFragment", "onReceive: ---------连接中");
                                break;
                            // State 10 sends message 2 at once and makes no retry.
                            case 10:
                                Log.i("DeviceListFragment", "onReceive: -----用户名或密码错误");
                                connectHandler.sendEmptyMessage(2);
                                break;
                            // Cases 8 and 11 have no break, so they fall through into the shared
                            // retry code under case 2.
                            case 8:
                                Log.i("DeviceListFragment", "onReceive: ------连接断开");
                            case 11:
                                Log.i("DeviceListFragment", "onReceive: --------连接超时");
                            case 2:
                                Log.i("DeviceListFragment", "onReceive: -----连接失败");
                                // Example: the first failure raises the count to 1, which is below
                                // 2, so connectToDevice is called again. The second failure raises
                                // it to 2 and sends message 1.
                                mConnectTime++;
                                if (mConnectTime < 2) {
                                    connectToDevice(mCloudDeviceInfo.getDeviceConnectKey(), mCloudDeviceInfo.getVerify(), mCloudChannel);
                                } else {
                                    connectHandler.sendEmptyMessage(1);
                                }
                                break;
                            // States 9 and 12 report failure only after the retry limit has been
                            // reached; before that they are ignored.
                            case 9:
                            case 12:
                                Log.i("DeviceListFragment", "onReceive: ---------------连接断开");
                                if (mConnectTime >= 2) {
                                    connectHandler.sendEmptyMessage(1);
                                }
                                break;
                            // State 6 sends message 0 to connectHandler.
                            case 6:
                                Log.i("DeviceListFragment", "onReceive: --------连接成功");
                                connectHandler.sendEmptyMessage(0);
                                break;
                        }
                    }
                }
            } else if (action.equals("ja_result_remote_data")) {
                // Remote data is handled only during a bind and only for the cloud device's
                // connect key. The firmware-timer broadcast for another key is therefore ignored
                // here.
                if ((isBindRemote || isAutoBind) && bundle.getString("ja_key_remote_device").equals(mCloudDeviceInfo.getDeviceConnectKey())) {
                    String remoteMsg = bundle.getString("ja_key_remote_message");
                    Log.d("DeviceListFragment", "onReceive: remoteMsg->" + remoteMsg);
                    if (isBindRemote) {
                        // The timeout is cancelled before the reply is handled, so its onFinish
                        // cannot show a second dialog.
                        if (mBindTimer != null) {
                            mBindTimer.cancel();
                        }
                        // Empty reply: dialog 5. A reply containing both "option" and "success":
                        // dialog 4. "option" without "success": dialog 5. A non-empty reply with
                        // no "option" shows nothing, and the cancelled timer will not show
                        // anything later either.
                        if (TextUtils.isEmpty(remoteMsg)) {
                            showCloudAlertDialog(mCloudDeviceInfo, mCloudChannel, 5);
                        } else if (remoteMsg.contains("option")) {
                            if (remoteMsg.contains("success")) {
                                showCloudAlertDialog(mCloudDeviceInfo, mCloudChannel, 4);
                            } else {
                                showCloudAlertDialog(mCloudDeviceInfo, mCloudChannel, 5);
                            }
                        }
                    } else if (isAutoBind) {
                        // Auto-bind follows the same rules as the branch above, but sends handler
                        // messages instead: 6 for success, 7 for an empty or failed reply.
                        if (myTimer != null) {
                            myTimer.cancel();
                        }
                        if (TextUtils.isEmpty(remoteMsg)) {
                            mHandler.sendEmptyMessage(7);
                        } else if (remoteMsg.contains("option")) {
                            if (remoteMsg.contains("success")) {
                                mHandler.sendEmptyMessage(6);
                            } else {
                                mHandler.sendEmptyMessage(7);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 更新缩略图线程
     */
    private class DeviceThumbHandleImpl implements Runnable {
        /**
         * Carries the key and file name from a thumbnail-update bundle, read once in the
         * constructor.
         */
        private Bundle mBundle;
        private String mFileName;
        private String mConnectKey;

        public DeviceThumbHandleImpl(Bundle bundle) {
            super();
            mBundle = bundle;
            mConnectKey = mBundle.getString("thumb_update_device_key");
            mFileName = mBundle.getString("thumb_update_file_name");
        }

        @Override
        public void run() {
            // Holds mLock while walking mData. index counts every device checked, so it is the
            // device's position in mData.
            synchronized (mLock) {
                int index = 0;
                for (DeviceInfo deviceInfo : mData) {
                    // Devices with an empty connect key, or a different one, are skipped. Only the
                    // first match is updated.
                    if (TextUtils.isEmpty(deviceInfo.getDeviceConnectKey()) || !deviceInfo.getDeviceConnectKey().equals(mConnectKey)) {
                        index++;
                        continue;
                    }

                    Log.d("DeviceListFragment", "run: -------> " + deviceInfo.getDeviceName() + " " + deviceInfo.getDeviceConnectKey() + " " + mFileName);
                    deviceInfo.setThumbPath(mFileName);
                    // A new timestamp signature marks the thumbnail as changed even when the file
                    // path is the same as before.
                    deviceInfo.setThumbStringSignature(String.valueOf(System.currentTimeMillis()));
                    // Passes the position to mHandler as message 1 with arg1 set to that index.
                    // The thread itself never touches views.
                    Message mMessage = new Message();
                    mMessage.what = 1;
                    mMessage.arg1 = index;
                    mHandler.sendMessage(mMessage);
                    break;
                }
            }
        }
    }

    /**
     * 设备状态线程
     */
    private class DeviceStateHandleImpl implements Runnable {
        /**
         * Keeps the bundle and type string it was built with.
         */
        private Bundle mBundle;
        private String mType;

        public DeviceStateHandleImpl(Bundle bundle, String type) {
            super();
            mBundle = bundle;
            mType = type;
        }
    }

}

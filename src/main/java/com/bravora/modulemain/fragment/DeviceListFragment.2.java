/*
 * Backs a device-list screen. onCreateView reads the saved list style and localized tip texts,
 * builds the NVR upgrade helper, and registers three local receivers and one system receiver. It
 * then creates the working lists and a 30-second bind timer, and loads cached data. onDestroy
 * undoes those registrations, shuts the thread pool, releases the helper and cancels timers,
 * dialogs and pending handler posts. Visibility and resume/pause changes pass focus to
 * NvrUpdateHelper and flush promotion and motion tips that were queued while the page was hidden.
 * An adapter observer scans changed rows for cellular devices and feeds them SIM data from a
 * per-device "sim_card" cache file or from findCacheLte.
 */
package com.bravora.modulemain.fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import com.dalvafen.http.cache.LocalCacheManager;
import com.dalvafen.http.pojo.cloud.CloudServiceInfo;
import com.dalvafen.http.pojo.device.DeviceFWInfo;
import com.dalvafen.http.pojo.device.SimCardInfo;
import com.bravora.commonutils.cache.HabitCache;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.dialog.AlertDialog;
import com.bravora.commonutils.dialog.CommonTipDialog;
import com.bravora.commonutils.dialog.ListDialogFragment;
import com.bravora.commonutils.event.CloudStatusChangedEvent;
import com.bravora.commonutils.pojo.DeviceInfo;
import com.bravora.commonutils.utils.JAGson;
import com.bravora.modulemain.R;
import com.bravora.modulemain.R2;
import com.bravora.modulemain.adapter.DeviceRecyclerAdapter;
import com.bravora.modulemain.dialog.MenuDeviceWindow;
import com.bravora.modulemain.dialog.SelectChannelDialog;
import com.bravora.modulemain.dialog.ShareModifyPwdDialog;
import com.bravora.modulemain.dialog.ShareSetPwdDialog;
import com.bravora.modulemain.fragment.base.ShakeFragment;
import com.bravora.modulemain.helper.LogThreadPoolExecutor;
import com.bravora.modulemain.helper.NvrUpdateHelper;
import com.bravora.modulemain.helper.SettingTopHelper;
import com.bravora.modulemain.pojo.DevFreeGoodMapInfo;
import com.bravora.modulesrc.SrcStringManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class DeviceListFragment extends ShakeFragment implements SwipeRefreshLayout.OnRefreshListener,DeviceRecyclerAdapter.OnItemClickListener
        ,ListDialogFragment.OnItemDialogFragmentListener, AlertDialog.OnAlertDialogClickListener, CloudStatusChangedEvent.OnCloudStatusChangedEvent ,SelectChannelDialog.OnChannelItemListener
        ,ShareSetPwdDialog.OnShareSetPwdClickListener ,ShareModifyPwdDialog.OnSharePwdModifyClickListener
{
    /**
     * Replaced in initNature with localized resource strings. Being static, the value is shared by
     * every instance of the fragment.
     */
    public static String TIP_OFFLINE = "offline";
    public static String TIP_PWD_ERROR = "password error";

    @BindView(R2.id.et_search_devices)
    EditText searchDevicesEt;

    /**
     * Monitor for walks over mData; the NVR fail callback holds it while it rewrites every
     * device's fix-failed flag.
     */
    private final Object mLock = new Object();
    private List<DeviceInfo> mData = new ArrayList<>();
    /**
     * Core size 0, no practical upper bound, 60-second keep-alive and a SynchronousQueue, which
     * stores no tasks itself; shut down in onDestroy.
     */
    private ExecutorService mCachedThreadPool = new LogThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS,
            new SynchronousQueue<>());

    //用于记录当前列表显示样式的标识
    private int currentItemType = 0;
    private UserCache mUserCache;
    private MenuDeviceWindow mMenuWindow;
    private List<String> mPerDeviceInfoList;
    //广播
    private BroadcastReceiver mBroadcastReceiver;
    private BroadcastReceiver mSystemBroReceiver;
    /**
     * Created as false in initNature.
     */
    private AtomicBoolean mRequestingPushNode;
    private DeviceRecyclerAdapter mDeviceAdapter;
    private boolean mIsPlaying = false;
    private boolean isFirst = false;
    private boolean isAutoBind = false;
    private ModifyDeviceReceiver mReceiver;
    /**
     * While true, dataChange sends cached rows to findCacheLte; while false, it parses the cache
     * file directly.
     */
    private boolean isShoudGetTraffic = true;

    private CommonTipDialog mTipDialog;
    private AlertDialog mCloudAlertDialog;

    private InputMethodManager inputMethodManager;
    private DeviceConnectReceiver mCloudBroadcastReceiver;
    private boolean mCanCloudBrocast;
    private BindTimer mBindTimer;
    /**
     * Both lists are created empty in onCreateView.
     */
    private List<Integer> cloudChannel,cloudOpenFail;
    //保存设备意外掉线的设备
    private List<DeviceInfo> mOfflineDeviceInfoList;
    private SharedPreferences deviceInfoSP;
    private List<String> mMotionNotOnDeviceList;
    //保存待弹出促销提示的设备
    private List<DevFreeGoodMapInfo> mShowPromoDeviceList;
    //保存动检未开启的
    private List<HashMap<String,Object>> mShowMotionDeviceList;
    /**
     * Written only by setUserVisibleHint, true while the page is shown to the user.
     */
    private boolean isVisible;

    /**
     * 记录更新条目
     */
    private volatile CopyOnWriteArrayList<String> mUpdateFwDevices;// 正在更新的设备EseeID列表
    /**
     * Created in initNature only when HabitCache.shouldCheckFWVersion() is true, so it can stay
     * null; onDestroy checks for null before clearing it and sets it back to null.
     */
    private volatile Map<String, DeviceFWInfo> mUpdateFwMaps;// 记录更新过固件的设备MAP
    /**
     * Created under the same condition as mUpdateFwMaps: 30 seconds with 1-second ticks, cancelled
     * and nulled in onDestroy.
     */
    private UpdateFwTimer mFwTimer;// 固件更新定时器

    private List<CloudServiceInfo> mCloudServiceInfoList;

    /**
     * Set to null in onDestroy after release, which is why every use checks for null first.
     */
    private NvrUpdateHelper mNvrUpdateHelper;// NVR固件升级控制类

    // 页面可见性变化时同步通知NVR升级控制类
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser){
            isVisible = true;
            handleFWUpgrade();
            // Promotions queued while the page was hidden are shown now, each with 0 as the third
            // argument. The list is then cleared so the next visibility change does not show them
            // again.
            if(mShowPromoDeviceList != null && !mShowPromoDeviceList.isEmpty()){
                for (DevFreeGoodMapInfo info:mShowPromoDeviceList
                        ) {
                    showPromotionDialog(info.getDeviceInfo(),info.getDeviceType(),0,info.getFreeGood());
                }
                mShowPromoDeviceList.clear();
            }
            if(mShowMotionDeviceList != null && !mShowMotionDeviceList.isEmpty()){
                for (HashMap<String,Object> map:mShowMotionDeviceList
                     ) {
                    // Each queued map is read by the keys "info", "channel" and "type" and cast to
                    // DeviceInfo, String and Integer, so entries must be built with exactly those
                    // keys and types.
                    showMotionNotOnTip((DeviceInfo) map.get("info"),(String) map.get("channel"),(Integer) map.get("type"));
                }
                mShowMotionDeviceList.clear();
            }
            // The view can be unbound here because this hint may arrive before onCreateView. Focus
            // goes back to the search box only when it already holds a query.
            if(searchDevicesEt != null && !TextUtils.isEmpty(searchDevicesEt.getText())){
                searchDevicesEt.requestFocus();
            }
        }else {
            isVisible = false;
        }
        // Runs for both true and false, so the helper follows every visibility change, not just
        // the ones that show the page.
        if (mNvrUpdateHelper != null) {
            mNvrUpdateHelper.setFocus(isVisibleToUser);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Inflated with a null parent, so no container layout params are applied to the root.
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.main_fragment_device_list_layout, null);
        ButterKnife.bind(this, mRootView);
        inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        isFirst = true;

        // initNature sets the list style, localized tip texts, the FW-check state and the NVR
        // helper before the view and listeners are set up.
        initNature();

        initView();

        addListener();

        // The system actions in this filter arrive here only if app code sends them through
        // LocalBroadcastManager; the real system broadcasts go to mSystemBroReceiver, registered
        // below.
        mBroadcastReceiver = new DeviceBroadcastReceiver();
        IntentFilter deviceFilter = new IntentFilter();
        deviceFilter.addAction("ja_result_connect");
        deviceFilter.addAction("ja_result_remote_data");
        deviceFilter.addAction("ja_result_tutk_status");
        deviceFilter.addAction("dialog_select_item");
        deviceFilter.addAction("action_update_list");
        deviceFilter.addAction("action_update_device_connect");
        deviceFilter.addAction("action_update_thumb");
        deviceFilter.addAction("action_update_group_thumb");
        deviceFilter.addAction("action_upload_cloud_record");
        deviceFilter.addAction("action_device_info_updated");
        deviceFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        deviceFilter.addAction(Intent.ACTION_SCREEN_ON);
        deviceFilter.addAction(Intent.ACTION_SCREEN_OFF);
        deviceFilter.addAction("action_start_changing_home");
        deviceFilter.addAction("action_update_qr_code");
        deviceFilter.addAction("ja_key_video_service");
        deviceFilter.addAction("ja_key_pir");
        deviceFilter.addAction("action_request_wifi_connect_q");

        LocalBroadcastManager.getInstance(mContext).registerReceiver(mBroadcastReceiver,deviceFilter);

        // "ja_result_remote_data" is also in the other two local filters, so one such broadcast
        // reaches three receivers.
        mReceiver = new ModifyDeviceReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("ja_result_remote_data");
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mReceiver, filter);

        mSystemBroReceiver = new SystemBroadcastReceiver();
        IntentFilter systemFilter = new IntentFilter();
        systemFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        systemFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        systemFilter.addAction(Intent.ACTION_SCREEN_ON);
        systemFilter.addAction(Intent.ACTION_SCREEN_OFF);
        // Registered on the context rather than locally, so it gets real system broadcasts; it
        // must be unregistered in onDestroy, which it is.
        mContext.registerReceiver(mSystemBroReceiver,systemFilter);

        mCloudBroadcastReceiver = new DeviceConnectReceiver();
        IntentFilter connectFilter = new IntentFilter();
        connectFilter.addAction("ja_result_connect");
        connectFilter.addAction("ja_result_remote_data");
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mCloudBroadcastReceiver,connectFilter);
        cloudChannel = new ArrayList<>();
        cloudOpenFail = new ArrayList<>();
        mCloudServiceInfoList = new ArrayList<>();
        mOfflineDeviceInfoList = new ArrayList<>();
        mPerDeviceInfoList = new ArrayList<>();
        mMotionNotOnDeviceList = new ArrayList<>();
        mShowPromoDeviceList = new ArrayList<>();
        mShowMotionDeviceList = new ArrayList<>();
        // Runs for 30 seconds with 1-second ticks; onTick is empty, so only onFinish has an
        // effect.
        mBindTimer = new BindTimer(30 * 1000L,1000L);
        // Holds per-device booleans keyed by EseeId; dataChange reads them with a default of true,
        // so devices with no entry are still checked.
        deviceInfoSP = mContext.getSharedPreferences("device4GInfo", Context.MODE_PRIVATE);

        // Runs last, once every list above exists.
        getCacheData();
        return mRootView;
    }



    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("DeviceListFragment", "生命周期----->onResume");
        // mCanCloudBrocast is true only between onResume and onPause.
        mCanCloudBrocast = true;
        mIsPlaying = false;
        handleFWUpgrade();

        // Focus is restored only when the fragment is both resumed and user-visible, so a resumed
        // but hidden page does not take it.
        if (mIsVisibleToUser && mNvrUpdateHelper != null) {
            mNvrUpdateHelper.setFocus(true);
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        Log.d("DeviceListFragment", "生命周期----->onPause");
        mCanCloudBrocast = false;
        // Auto-binding is dropped on every pause and is not turned back on in onResume.
        isAutoBind = false;
        if (mNvrUpdateHelper != null) {
            mNvrUpdateHelper.setFocus(false);
        }
    }

    @Override
    public void onDestroy() {
        // Each receiver is unregistered from the same manager or context it was registered on; the
        // system receiver goes through mContext, the others through LocalBroadcastManager.
        if (mBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mBroadcastReceiver);
        }

        if (mSystemBroReceiver != null) {
            mContext.unregisterReceiver(mSystemBroReceiver);
        }

        if(mReceiver != null){
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mReceiver);
        }
        if(mCloudBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mCloudBroadcastReceiver);
        }
        disconnectDevice(true);
        // Running tasks may finish, but any later submit to this pool is rejected.
        mCachedThreadPool.shutdown();
        if (mNvrUpdateHelper != null) {
            mNvrUpdateHelper.release();
            mNvrUpdateHelper = null;
        }


        // super.onDestroy runs part-way through; the cleanup below touches only fields, dialogs
        // and helpers.
        super.onDestroy();
        if(mCloudAlertDialog != null ){
            mCloudAlertDialog =null;
        }
        if (mMenuWindow != null) {
            if (mMenuWindow.isShowing()) {
                mMenuWindow.dismiss();
            }
            mMenuWindow = null;
        }
        // 清理HashMap数据
        SettingTopHelper.getInstance().clearData();

        // Nulling these volatile fields makes other threads see them as gone.
        if (mUpdateFwDevices != null) {// 清理更新设备数据
            mUpdateFwDevices.clear();
            mUpdateFwDevices = null;
        }
        if (mUpdateFwMaps != null) {// 清理更新MAP数据
            mUpdateFwMaps.clear();
            mUpdateFwMaps = null;
        }

        // Passing null removes every pending post, including the adapter refresh from the NVR
        // callback and the dialog post from BindTimer.
        if (mHandler != null) {// 清理异步Handler数据
            mHandler.removeCallbacksAndMessages(null);
        }
        // Cancelling stops a late onFinish from running against a destroyed fragment.
        if (mFwTimer != null) {
            mFwTimer.cancel();
            mFwTimer = null;
        }
        if(mTipDialog != null){
            if(mTipDialog.isShowing()){
                mTipDialog.dismiss();
            }
            mTipDialog = null;
        }
    }

    private void initNature(){
        // A stored -1 means no saved style and becomes 0; any other stored value is used as it is.
        currentItemType = HabitCache.deviceItemType() == -1?0:HabitCache.deviceItemType();
        Log.d("DeviceListFragment","initNature: ---->"+currentItemType);
        mUserCache = UserCache.getInstance();
        // getResources needs the fragment to be attached, which holds inside onCreateView.
        TIP_OFFLINE = getResources().getString(SrcStringManager.SRC_myDevice_offline);
        TIP_PWD_ERROR = getResources().getString(SrcStringManager.SRC_devicelist_wrong_user_name_password);
        mRequestingPushNode = new AtomicBoolean(false);
        if (HabitCache.shouldCheckFWVersion()) {
            mUpdateFwMaps = new HashMap<>();
            mFwTimer = new UpdateFwTimer(30 * 1000L, 1000L);
        }

        mNvrUpdateHelper = new NvrUpdateHelper(getActivity(), getChildFragmentManager(), new NvrUpdateHelper.CallBack() {
            @Override
            public void updateFailIds(List<String> failIds) {
                // A null or empty list returns early and leaves earlier flags alone. Otherwise
                // every device is reset and only NVRs whose EseeId matches get flagged. Example:
                // mData [NVR A, NVR B, camera C] and failIds [B] give A false, B true, C false.
                if (failIds == null || failIds.isEmpty() || mData == null) {
                    return;
                }
                synchronized (mLock) {
                    for (DeviceInfo data : mData) {
                        data.setNvrFixFailed(false);
                        if (!TextUtils.isEmpty(data.getDeviceEseeId())
                                && data.getBaseDeviceType() == DeviceInfo.BaseDeviceType.NVR) {
                            for (String failId : failIds) {
                                if (data.getDeviceEseeId().equals(failId)) {
                                    data.setNvrFixFailed(true);
                                }
                            }
                        }
                    }
                }
                // The refresh is posted to mHandler, so it runs on that handler's thread after
                // mLock is released instead of on the caller's thread.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mDeviceAdapter != null) {
                            mDeviceAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        });
    }

    /**
     * Timeout for a cloud bind: started elsewhere, and when it runs out it shows the cloud alert
     * with code 5.
     */
    class BindTimer extends CountDownTimer{

        public BindTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {//云服务绑定超时，弹弹窗
            // The dialog is shown only if a remote bind is still in progress when 30 seconds have
            // passed.
            if(isBindRemote){
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        showCloudAlertDialog(mCloudDeviceInfo,mCloudChannel,5);
                    }
                });
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }
    }

    private class ModifyDeviceReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            String action = intent.getAction();
            if ("ja_result_remote_data".equals(action) && bundle != null) {
                String deviceID = bundle.getString("ja_key_remote_device");
                // Matches when the clicked device's connect key contains the broadcast device id
                // as a substring, not only when the two are equal.
                if (!TextUtils.isEmpty(deviceID) && mCurrentItemClickInfo != null
                        && mCurrentItemClickInfo.getDeviceConnectKey() != null
                        && mCurrentItemClickInfo.getDeviceConnectKey().contains(deviceID)) {
                    // Only results for a share click are handled. Clearing the flag makes a second
                    // result for the same device return early.
                    if (!isShareDeviceClick){
                        return;
                    }
                    mLoadingDialog.dismiss();
                    isShareDeviceClick = false;
                    String message = bundle.getString("ja_key_remote_message");
                    handleRemote(message);
                }
            }
        }
    }

    /**
     * Every full or range change in the adapter rescans the affected rows for SIM data.
     */
    RecyclerView.AdapterDataObserver mDataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            try {
                // A full change rescans all rows from index 0.
                dataChange(0,mDeviceAdapter.getData().size());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            super.onItemRangeChanged(positionStart, itemCount);
            try {
                dataChange(positionStart,itemCount);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void dataChange(int positionStart, int itemCount) {
            // A range that runs past the list is skipped as a whole. Example: with 10 items, start
            // 8 and count 3 give 11 > 10, so nothing is scanned.
            if(positionStart >= 0 && (positionStart+itemCount) <= mDeviceAdapter.getData().size()){
                for (int i = positionStart; i < (positionStart+itemCount) ; i++) {
                    DeviceInfo info = (DeviceInfo) mDeviceAdapter.getData().get(i);
                    // A row qualifies when it has an empty port and is not from the TUTK system,
                    // is not a Single whose serial starts with "JAF", and has a flow of exactly
                    // -1.0F. It must also be a Single, a Gateway, or have a serial starting with
                    // "JAG" or "JAR".
                    if(TextUtils.isEmpty(info.getPort()) && !info.isFromTutkSystem()){// 排除LAN设备
                        if(!((info.getBaseDeviceType() == DeviceInfo.BaseDeviceType.Single) && (info.getSerialID() != null && info.getSerialID().startsWith("JAF")))){// 排除JAF开头的单品
                            if(info.getFlow() == -1.0F && (info.getBaseDeviceType() == DeviceInfo.BaseDeviceType.Single ||
                                    info.getBaseDeviceType() == DeviceInfo.BaseDeviceType.Gateway	 || (info.getSerialID() != null &&
                                    (info.getSerialID().startsWith("JAG") || info.getSerialID().startsWith("JAR"))))){
                                // The flag is read with a default of true, so only devices stored
                                // as false are skipped.
                                if(deviceInfoSP.getBoolean(info.getDeviceEseeId(), true)){
                                    File cacheFile = LocalCacheManager.getCacheFile("", 10, info.getDeviceEseeId(), "sim_card");
                                    // If the file exists, the row goes to findCacheLte when
                                    // traffic should be fetched and is parsed directly otherwise.
                                    // If the file is missing, findCacheLte is always used.
                                    if(cacheFile.exists()){
                                        try {
                                            if(isShoudGetTraffic) {
                                                findCacheLte(info,i);
                                            }else {
                                                // The reader opened on the cache file is closed once
                                                // parsed, and only FileNotFoundException is caught.
                                                // Any other failure propagates to the try/catch in
                                                // onChanged or onItemRangeChanged.
                                                InputStreamReader reader = new InputStreamReader(new FileInputStream(cacheFile));
                                                SimCardInfo liveInfo;
                                                try {
                                                    liveInfo = JAGson.getInstance().fromJson(reader, SimCardInfo.class);
                                                } finally {
                                                    try {
                                                        reader.close();
                                                    } catch (IOException ignored) {
                                                    }
                                                }
                                                // Passes the row index i so the device can be
                                                // updated in place.
                                                SimCardInfoIntoDevice(info,liveInfo,i);
                                            }
                                        } catch (FileNotFoundException e) {
                                            e.printStackTrace();
                                        }
                                    }else {
                                        findCacheLte(info,i);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    };
}

/*
 * Shows the user's monitoring devices in a RecyclerView inside a pull-to-refresh layout, and turns
 * taps on rows, channel cells, ads and menu entries into routed screens, dialogs and device
 * commands. A refresh goes through the shared DeviceListManager and returns on
 * mListChangedCallback, which rebuilds the adapter data through handleSearchDevice and hands the
 * list to DeviceListHelper. The helper reports its results as ViewCommand objects on
 * mListViewListener, and every branch there runs inside a Runnable posted to mHandler. Dialog
 * commands that arrive while the fragment is hidden or paused wait in mViewCommands until active()
 * replays them. mOperationDevice holds the device the user last acted on, and most click handlers,
 * dialogs and broadcast handlers read it. onCreateView runs initData, initView and then a refresh,
 * because the refresh result fills the adapter built in initView; onDestroy unregisters the
 * receivers that initData registered.
 */
package com.bravora.modulemain.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.jagles.connect.JAConnectorV2;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.chenenyu.router.Router;
import com.google.gson.reflect.TypeToken;
import com.dalvafen.bussiness.device.base.MonitorDevice;
import com.dalvafen.bussiness.device.dispatcher.DeviceEventCallback;
import com.dalvafen.bussiness.device.option.OptionSessionCallback;
import com.dalvafen.bussiness.listener.CommandResultListener;
import com.dalvafen.bussiness.log.AdLogCollector;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.base.BaseInfo;
import com.dalvafen.http.pojo.cloud.CloudServiceInfo;
import com.dalvafen.http.pojo.cloud.CloudServiceInfoList;
import com.dalvafen.http.pojo.cloud.GoodsInfo;
import com.dalvafen.http.pojo.device.CameraInfo;
import com.dalvafen.modulelist.listener.ListChangedCallback;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelist.pojo.list.ADInfo;
import com.dalvafen.modulelist.pojo.list.EntryInfo;
import com.dalvafen.modulelist.pojo.list.ListItemInfo;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.cache.HabitCache;
import com.bravora.commonutils.dialog.AlertDialog;
import com.bravora.commonutils.dialog.AlertDialogV2;
import com.bravora.commonutils.dialog.AlertToast;
import com.bravora.commonutils.dialog.CheckAlertDialog;
import com.bravora.commonutils.dialog.CommonDialog;
import com.bravora.commonutils.dialog.CommonTipDialog;
import com.bravora.commonutils.dialog.ListDialogFragment;
import com.bravora.commonutils.helper.ApplicationHelper;
import com.bravora.commonutils.helper.GlideRoundTransform;
import com.bravora.commonutils.helper.SettingSharePreferencesManager;
import com.bravora.commonutils.odm.JAODMManager;
import com.bravora.commonutils.odm.ListConstants;
import com.bravora.commonutils.odm.round2.JAPreviewPlayback;
import com.bravora.commonutils.utils.DateUtil;
import com.bravora.commonutils.utils.DisplayUtil;
import com.bravora.commonutils.utils.IntentUtils;
import com.bravora.commonutils.utils.JAGson;
import com.bravora.commonutils.utils.NetworkUtil;
import com.bravora.commonutils.utils.PermissionUtil;
import com.bravora.commonutils.utils.ServerErrorCodeToString;
import com.bravora.commonutils.weight.JAToast;
import com.bravora.modulemain.R;
import com.bravora.modulemain.R2;
import com.bravora.modulemain.activity.MainActivity;
import com.bravora.modulemain.activity.display.NVRDisplayActivity;
import com.bravora.modulemain.activity.display.SingleDisplayActivity;
import com.bravora.modulemain.adapter.DeviceBaseRecyclerAdapter;
import com.bravora.modulemain.adapter.DeviceChangeRecyclerAdapterV2;
import com.bravora.modulemain.adapter.DeviceRecyclerAdapterV2;
import com.bravora.modulemain.adapter.DeviceRecyclerAdapterV3;
import com.bravora.modulemain.base.BaseFragment;
import com.bravora.modulemain.decoration.DeviceListDecoration;
import com.bravora.modulemain.dialog.FWUpgradePromptDialog;
import com.bravora.modulemain.dialog.ForStyleDialog;
import com.bravora.modulemain.dialog.FourGTipToRechargeDIalog;
import com.bravora.modulemain.dialog.LoginAlertDialog;
import com.bravora.modulemain.dialog.MoreFunctionDialogV2;
import com.bravora.modulemain.dialog.PIRHintDialog;
import com.bravora.modulemain.dialog.PirDialog;
import com.bravora.modulemain.dialog.SelectChannelDialog;
import com.bravora.modulemain.dialog.ShareDeviceDialog;
import com.bravora.modulemain.dialog.ShareModifyPwdDialog;
import com.bravora.modulemain.helper.DeviceListHelper;
import com.bravora.modulemain.helper.ProcessDetectHelper;
import com.bravora.modulemain.listenner.ListViewListener;
import com.bravora.modulemain.mvpdisplay.activity.CommonDisplayActivityV3;
import com.bravora.modulemain.pojo.ViewCommand;
import com.bravora.modulemain.utils.CustomSwitchManager;
import com.bravora.modulesrc.SrcStringManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A pull gesture on mRefreshLayout arrives in onRefresh through the OnRefreshListener interface;
 * everything else is driven by adapter listeners, device callbacks, helper commands and
 * broadcasts.
 */
public class DeviceListFragmentV2 extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = "DeviceListFragmentV21";

    /**
     * Every view field below is filled by ButterKnife.bind in onCreateView, so none of them may be
     * used before onCreateView has run.
     */
    @BindView(R2.id.device_recycler)
    RecyclerView mDeviceRecyclerView;
    @BindView(R2.id.cancel_search_tv)
    TextView mCancelSearchTv;
    @BindView(R2.id.empty_list_content)
    RelativeLayout mEmptyListContainer;
    @BindView(R2.id.list_content_ll)
    LinearLayout mListContainer;
    /**
     * The banner under the list. setAdImage sizes it to the loaded bitmap's aspect ratio, and
     * hideAdImage collapses it to a height of 1 px instead of changing its visibility.
     */
    @BindView(R2.id.item_ad_iv)
    ImageView itemAdIv;
    @BindView(R2.id.network_tip_tv)
    TextView mNetworkTipTv;
    /**
     * NetworkRunnable shows this bar with the no-network text when the network is lost and hides
     * it when the network returns; the cancel tap also hides it and turns pull-to-refresh back on.
     */
    @BindView(R2.id.network_title_ll)
    LinearLayout mNetworkTitleLl;
    @BindView(R2.id.search_device_ll)
    LinearLayout mSearchDeviceLl;
    @BindView(R2.id.search_no_data_layout)
    LinearLayout mSearchNoDataLayout;
    @BindView(R2.id.search_no_data_tv)
    TextView mSearchNoDataTv;
    @BindView(R2.id.clear_input_iv)
    ImageView mClearInputIv;
    @BindView(R2.id.search_devices_et)
    EditText mSearchDevicesEt;
    @BindView(R2.id.tv_item_add_tips)
    TextView itemAddTv;
    /**
     * Pull-to-refresh container. NetworkRunnable and the ODM_STYLE scroll listener switch it on
     * and off, and refreshList sets its spinner.
     */
    @BindView(R2.id.fragment_list_refresh)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R2.id.tv_item_teach_tips)
    TextView itemTeachTv;

    private static final int SELECT_CLOUD_CHANNEL = 0x01;
    private static final int SELECT_PLAYBACK_CHANNEL = 0x02;

    /**
     * Set from outside through setGuideListener and may stay null. handleSearchDevice calls it
     * only when the unfiltered list holds nothing but items of view types 9 and 10.
     */
    private GuideListener mGuideListener;

    /**
     * initView may store the V3 adapter or the change adapter in this field; all list code uses
     * only the shared mData list and the notifyItem and notifyDataSetChanged calls.
     */
    private DeviceRecyclerAdapterV2 mListAdapter;
    private LinearLayoutManager mListLayoutManager;
    /**
     * Only the SETTLING and IDLE states are written here. An IDLE that follows SETTLING, that is a
     * fling ending, schedules mAttachRunnable; a drag that stops without settling does not.
     */
    private int mLastScrollState = RecyclerView.SCROLL_STATE_IDLE;

    /**
     * Used only by the ODM_DIFFERENT_STYLE menu. Its dismiss listener sets it back to null, so the
     * alarm-switch callback can tell whether the menu is still open.
     */
    private MoreFunctionDialogV2 mDialogV2;

    /**
     * One recharge dialog is kept per device serial, in one map for each kind of 4G prompt. A
     * repeated command for the same device reuses its dialog, and a dialog that is already showing
     * is not shown a second time.
     */
    private Map<String, FourGTipToRechargeDIalog> fourGTips;
    private Map<String, FourGTipToRechargeDIalog> otherFourGTips;

    /**
     * The dialogs from here on are created the first time they are needed and then reused, so
     * their listeners and texts are set again on each use.
     */
    private CheckAlertDialog mFWUpgradeDialog;
    private AlertDialog mMigrationDialog;
    private AlertDialog mCloudAlertDialog;

    /**
     * Set just before a display screen is started and cleared in onResume. While it is true,
     * handleOpenDisplayActivity ignores taps, so a quick double tap cannot open two players.
     */
    private boolean mIsPlaying = false;

    private AlertDialog mDeleteConfirmDialog;
    private CheckAlertDialog mCheckAlertDialog;
    private CommonTipDialog mPromptDialog;
    /**
     * The timeout for the connect-then-share wait in handleClickedShare. onDestroy cancels it so
     * its onFinish cannot run after the fragment is gone.
     */
    private CountDownTimer mShareConnectTimer;
    private ShareModifyPwdDialog mModifyPwdDialog;
    private ShareDeviceDialog mShareDialog;
    private AlertDialog mConnectingDialog;
    private SelectChannelDialog mSelectChannelDialog;

    private FWUpgradePromptDialog mFWUpgradePromptDialog;
    private PirDialog mPIRDialog;
    private PIRHintDialog mPIRHintDialog;
    private CommonTipDialog mLoginAlertDialog;

    /**
     * The device the user last tapped or opened a menu for. Menus, share results, onNewIntent and
     * broadcast handlers all act on it; a tap on a device that is being removed sets it to null.
     */
    private DeviceWrapper mOperationDevice;
    /**
     * The "from" extra of the last onNewIntent call. onDeviceAdded marks new devices and reveals
     * the list only while it is 1.
     */
    private int mFromType;
    private CheckAlertDialog mAlarmDisableDialog;
    private CommonTipDialog mBatteryOfflineClickDialog;
    private AlertDialog mSDWriteDialog;
    private ListDialogFragment mListDialogFragment;
    /**
     * Stores the opposite of what the last DeviceListManager.refresh call returned; when it is
     * true, onResume asks for the refresh again.
     */
    private boolean mShouldRefresh;
    private DeviceListDecoration mDeviceListDecoration;

    /**
     * Dialog commands that arrived while the fragment was not both visible and resumed. active()
     * replays them in arrival order and then clears the list; it is changed only inside Runnables
     * posted to mHandler.
     */
    private final List<ViewCommand> mViewCommands = new ArrayList<>();

    /**
     * Does the connection, refresh, cloud, firmware, password and delete work. initData gives it
     * mListViewListener as its reporting channel, onPause and setUserVisibleHint turn it off,
     * active() turns it on, and onDestroy destroys it.
     */
    private final DeviceListHelper mListHelper = new DeviceListHelper();
    /**
     * The share dialog and the permission dialog set this interceptor's flag before leaving the
     * app; onResume clears the flag on the next return.
     */
    private ProcessDetectHelper.DetectInterceptor mDetectInterceptor;

    /**
     * Built without an explicit Looper, so it posts to the thread that created the fragment.
     * Callbacks from devices and the helper use it to reach the views, and onDestroy drops
     * whatever is still queued.
     */
    private final Handler mHandler = new Handler();

    /**
     * Handles the local broadcasts registered in initData.
     */
    private final BroadcastReceiver mBroadcastReceiver = new DeviceBroadcastReceiver();
    /**
     * Handles the connectivity and screen on/off broadcasts registered on the context in initData.
     */
    private final BroadcastReceiver mSystemReceiver = new SystemBroadcastReceiver();
    // 监听是否有列表变化
    private final ListChangedCallback mListChangedCallback = new ListChangedCallback() {

        // Every added device gets the fragment's event callback so its connection changes reach
        // the helper. When the fragment was last opened with from 1, the device is also flagged
        // new and the list container is shown through mHandler.
        @Override
        public void onDeviceAdded(DeviceWrapper newDevice) {
            Log.d(TAG, "onDeviceAdded: " + newDevice.getDevice().getConnectKey());
            newDevice.getDevice().registerEventCallback(mDeviceEventCallback);
            if (mFromType == 1) {
                newDevice.setNew(true);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mListContainer.setVisibility(View.VISIBLE);
                        mEmptyListContainer.setVisibility(View.GONE);
                    }
                });
            }
        }

        @Override
        public void onDeviceRemoved(DeviceWrapper removedDevice) {
            Log.d(TAG, "onDeviceRemoved: " + removedDevice.getDevice().getConnectKey());
            // A removed device is disconnected unless isDisconnected(0) already reports so, and
            // the empty-list view is then recomputed from the adapter data.
            if (!removedDevice.getDevice().isDisconnected(0)) {
                removedDevice.getDevice().disconnect();
            }

            isShowEmptyListFram();
        }

        @Override
        public void onCameraCountChanged(DeviceWrapper device, int oldCount, int newCount) {
            if (oldCount > newCount) {
                // When a device reports fewer cameras, only the dropped channels are disconnected.
                // For example, going from 4 to 2 disconnects the zero-based channels 2 and 3.
                for (int channel = newCount; channel < oldCount; channel++) {
                    device.getDevice().disconnect(channel, 0);
                }
            }
        }

        @Override
        public void onDeviceInfoChanged(DeviceWrapper changedDevice) {
            // A pre-connect device that is connected on channel 0 is disconnected and handed to
            // the helper to reconnect, so the new info is used. A device that is not pre-connect
            // only gets the "connecting" description.
            if (changedDevice.isPreConnect()) {
                if (changedDevice.getDevice().isConnected(0)) {
                    changedDevice.getDevice().disconnect();
                    mListHelper.wait4Reconnect(changedDevice);
                }
            } else {
                changedDevice.setConnectDescription(SrcStringManager.SRC_myDevice_connection);
            }
        }

        @Override
        public void onRefreshCompleted(final int refreshParam, final boolean fromCache) {
            // The result can arrive after the fragment is detached, when getString and the views
            // can no longer be used, so it stops here.
            if (!isAdded()) {
                return;
            }

            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Only a result that did not come from the cache stops the spinner; a cached
                    // result leaves the spinner as it is.
                    if (!fromCache) {
                        mRefreshLayout.setRefreshing(false);
                    }

                    if (refreshParam <= 0) {
                        // 无需同步列表，直接忽略
                        return;
                    }

                    List<DeviceWrapper> list = DeviceListManager.getDefault().getList();

                    // Cloud services are loaded ahead through the first device's cloud object,
                    // only when the cloud store is enabled, the app is not in local mode and the
                    // list is not empty. The null listener means nothing here waits for that
                    // result.
                    if (HabitCache.enableCloudStore() && !OpenAPIManager.getInstance().isLocalMode() && list.size() > 0) {
                        list.get(0).getCloud().loadServices(null);
                    }

                    // Applies the text already in the search box to the new list, so an active
                    // filter stays in place after a refresh; with an empty box the whole list is
                    // shown.
                    handleSearchDevice(mSearchDevicesEt.getText().toString(), list);

                    // Connection handling for the list runs only when the result did not come from
                    // the cache.
                    if (!fromCache) {
                        mListHelper.handleRefreshList(mContext, list, mDeviceOptionCallback);
                    }
                }
            });
        }
    };

    /**
     * SystemBroadcastReceiver posts this 4 s after each connectivity broadcast and removes any
     * earlier post first, so a burst of changes leads to one check. Offline, it disconnects OneNet
     * and Lv devices, turns pull-to-refresh off and shows the bar. Online, it reconnects them,
     * turns refresh back on, hides the bar and lets the helper handle the whole list.
     */
    private final Runnable NetworkRunnable = new Runnable() {

        @Override
        public void run() {
            if (!isAdded()) {
                return;
            }

            if (!NetworkUtil.isNetworkConnected(mContext)) {
                handleOneNetOrLvDeviceNetworkchange(false);
                mRefreshLayout.setEnabled(false);
                mNetworkTipTv.setText(getString(SrcStringManager.SRC_myDevice_networkAlert));
                mNetworkTitleLl.setVisibility(View.VISIBLE);
            } else {
                handleOneNetOrLvDeviceNetworkchange(true);
                mRefreshLayout.setEnabled(true);
                mNetworkTitleLl.setVisibility(View.GONE);
                mListHelper.handleNetworkChanged(DeviceListManager.getDefault().getList(), mDeviceOptionCallback);
            }
        }
    };

    /**
     * Runs 800 ms after a fling settles. It walks the visible adapter positions and passes each
     * DeviceWrapper among them to the helper; ad and entry rows are skipped.
     */
    private final Runnable mAttachRunnable = new Runnable() {

        @Override
        public void run() {
            Log.d(TAG, "run: Attach");
            // The first and last visible positions are read when the Runnable runs, not when it
            // was posted, so only rows still on screen are handled.
            int firstVisibleIndex = mListLayoutManager.findFirstVisibleItemPosition();
            int lastVisibleIndex = mListLayoutManager.findLastVisibleItemPosition();
            for (int i = firstVisibleIndex; i <= lastVisibleIndex; ++i) {
                ListItemInfo itemInfo = mListAdapter.mData.get(i);
                if (itemInfo instanceof DeviceWrapper) {
                    mListHelper.handleAttachList((DeviceWrapper) itemInfo);
                }
            }
        }
    };

    /**
     * Receives all row events from the adapter. For onItemClicked the event value selects the
     * action, and for event 1 the id of the clicked view narrows it further.
     */
    private final DeviceBaseRecyclerAdapter.OnItemChangedListener mDeviceItemListener =
            new DeviceBaseRecyclerAdapter.OnItemChangedListener() {

                @Override
                public void onItemAttach(ListItemInfo itemInfo, int position) {
                    // Glide is paused from SETTLING until IDLE, so attaches during a fling are
                    // dropped here; mAttachRunnable picks up the rows that are visible once the
                    // list stops.
                    if (itemInfo instanceof DeviceWrapper
                            && !Glide.with(mContext).isPaused()) {
                        // 如果正处于滑动中则忽略
                        mListHelper.handleAttachList((DeviceWrapper) itemInfo);
                    }
                }

                @Override
                public void onItemClicked(View v, ListItemInfo itemInfo, int position, int event) {
                    // mOperationDevice is set before the switch because most cases read it. For
                    // entry and ad items it keeps whatever device was set before.
                    if (itemInfo instanceof DeviceWrapper) {
                        mOperationDevice = (DeviceWrapper) itemInfo;

                        if(mOperationDevice.isRemoving()) {
                            // 设备正在删除，不处理点击
                            mOperationDevice = null;
                            return;
                        }
                    }

                    // The two large event values open the remote and LAN add-device screens. 1
                    // depends on the clicked view, 2 opens the more menu, 3 cloud, 4 the LTE or
                    // offline branch, 5 share, 6 alarms, 7 playback, 8 and 9 settings, 12 retries
                    // the NVR firmware upgrade, 13 opens LTE recharge with from 20, and 14 opens
                    // TF card settings. Any other value does nothing.
                    switch (event) {
                        case 2131494102:
                            // 添加远程设备
                            Router.build("com.dalvafen.device.activity.server.AddIDDeviceActivity")
                                    .go(mContext);
                            break;
                        case 2131494158:
                            // 添加局域网设备
                            Router.build("com.dalvafen.device.activity.discover.AddLanDeviceActivity")
                                    .go(mContext);
                            break;
                        case 1:
                            // A tap on the add icon or text opens the code scanner when
                            // USE_UNION_ENTRANCE is set, otherwise the device-type picker.
                            if (v.getId() == R.id.item_add_iv || v.getId() == R.id.item_add_tv) {
                                Router.build(DisplayUtil.USE_UNION_ENTRANCE ? "com.dalvafen.device.activity.scan.CodeScanV4Activity" :
                                        "com.dalvafen.device.activity.common.AddDeviceTypeActivity").go(DeviceListFragmentV2.this);
                            } else if (v.getId() == R.id.item_teach_tv) {
                                // 教学视频
                                String teachType = null;
                                // The first non-empty demo section whose name contains "Teach" or
                                // "教学" is chosen. For example, sections ["", "Intro",
                                // "TeachBasic"] pick "TeachBasic"; with no match nothing opens.
                                List<String> videoSectionList = DeviceListManager.getDefault().getDemo().getVideoSectionList();
                                if (videoSectionList != null && !videoSectionList.isEmpty()) {
                                    for (String videoType : videoSectionList) {
                                        if (TextUtils.isEmpty(videoType)) {
                                            continue;
                                        }

                                        if (videoType.contains("Teach") || videoType.contains("教学")) {
                                            teachType = videoType;
                                            break;
                                        }
                                    }
                                }
                                if (!TextUtils.isEmpty(teachType)) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("video_type", teachType);
                                    Router.build("com.bravora.modulemain.activity.democenter.ShowDemoCenterActivity").with(bundle).go(mContext);
                                }
                            } else if (v.getId() == R.id.item_ad_iv) {
                                // This cast relies on a tap on item_ad_iv always coming with an
                                // ADInfo item.
                                ADInfo adInfo = (ADInfo) itemInfo;
                                if (!TextUtils.isEmpty(adInfo.getADSkipUrl())) {
                                    // The skip URL is matched by substring in this order:
                                    // "cloudstore", then "iotstore", then "servicemap", and any
                                    // other URL is opened with ACTION_VIEW. A URL that holds two
                                    // of these words goes to the first one that matches.
                                    if (adInfo.getADSkipUrl().contains("cloudstore")) {
                                        if (OpenAPIManager.getInstance().isLocalMode()) {
                                            showLoginAlertDialog();
                                        } else {
                                            Router.build("com.bravora.modulemain.mvpdisplay.activity.CloudStoreActivity03")
                                                    .with("from", 12).go(mContext);
                                        }
                                    } else if (adInfo.getADSkipUrl().contains("iotstore")) {
                                        goToLteReChargePage("", 0);
                                    } else if (adInfo.getADSkipUrl().contains("servicemap")) {
                                        // The service map opens only for the country codes CN, HK,
                                        // TW and MO, and only in ODM_STYLE; every other case shows
                                        // the "not supported" toast.
                                        String language = getResources().getConfiguration().locale.getCountry();
                                        if (("CN".equals(language) || "HK".equals(language) || "TW".equals(language) || "MO".equals(language))) {
                                            if (ListConstants.ODM_STYLE) {
                                                Router.build("com.bravora.modulemain.activity.networkmap.NetWorkMapActivity").go(mContext);
                                            } else {
                                                JAToast.show(mContext, SrcStringManager.SRC_Service_map_not_support_map_function);
                                            }
                                        } else {
                                            JAToast.show(mContext, SrcStringManager.SRC_Service_map_not_support_map_function);
                                        }
                                    } else {
                                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(adInfo.getADSkipUrl()));
                                        IntentUtils.startActivity(mContext, intent);
                                    }

                                    // A log entry is uploaded for every non-empty skip URL,
                                    // including the case where only the login prompt was shown.
                                    AdLogCollector.uploadAdLog(1, adInfo.getADSkipUrl(), 1, 1);
                                }
                            } else {
                                // A tap on any other part of the row opens live view on channel 0.
                                handleOpenDisplayActivity(mOperationDevice, 0, false, 0);
                            }
                            break;
                        case 2:
                            // Shared devices get the menu without the edit entry, and the item's
                            // top priority decides whether pin or unpin is offered.
                            showMoreMenuDialog4Phone(mOperationDevice, !mOperationDevice.isFromShare(), itemInfo.getSettingTopPriority());
                            break;
                        case 3:
                            handleOpenCloud(mOperationDevice);
                            break;
                        case 4:
                            // A device with LTE data left opens its LTE manager. Otherwise a
                            // device whose AP is off opens the offline help page, and one whose AP
                            // is on gets the dialog that names its Wi-Fi.
                            if (mOperationDevice.getLTE().getAllFlow() > 0) {
                                goToLteReChargePage(mOperationDevice.getInfo().getEseeid(), 4);
                            } else {
                                if (!mOperationDevice.getAp().isEnable()) {
                                    Router.build("com.bradelor.moduleperson.activity.help.OfflineHelpActivity").go(mContext);
                                } else {
                                    showBatteryOfflineClickDialog(mOperationDevice);
                                }
                            }
                            break;
                        case 5:
                            handleClickedShare();
                            break;
                        case 6:
                            handleClickedAlarm(itemInfo);
                            break;
                        case 7:
                            handleClickedPlayback();
                            break;
                        case 8:
                        case 9:
                            handleClickedSetting();
                            break;
                        case 12:
                            mListHelper.upgradeNVRFirmwareAgain(mOperationDevice);
                            break;
                        case 13:
                            goToLteReChargePage(mOperationDevice.getInfo().getEseeid(), 20);
                            break;
                        case 14:
                            // A shared device opens storage card settings only when
                            // getShare().isAllow(8) is true; an owned device always opens them.
                            if (mOperationDevice.isFromShare()) {
                                if (mOperationDevice.getShare().isAllow(8)) {
                                    Router.build("com.bravora.modulemain.activity.setting.TFCardSettingActivity")
                                            .with("uid_key", mOperationDevice.getInfo().getEseeid())
                                            .go(mContext);
                                }
                            } else {
                                Router.build("com.bravora.modulemain.activity.setting.TFCardSettingActivity")
                                        .with("uid_key", mOperationDevice.getInfo().getEseeid())
                                        .go(mContext);
                            }
                            break;
                        default:
                            break;
                    }
                }

                @Override
                public void onChannelItemClicked(View v, ListItemInfo itemInfo, int position, int channel, int event) {
                    // The cast relies on channel events coming only from device rows. Event 1
                    // opens live view on that channel, 2 opens that channel's settings, and 10 and
                    // 11 show the PIR hint with types 1 and 0.
                    DeviceWrapper wrapper = (DeviceWrapper) itemInfo;

                    switch (event) {
                        case 1:
                            handleOpenDisplayActivity(wrapper, channel, false, 0);
                            mOperationDevice = wrapper;
                            break;
                        case 2:
                            // A shared device needs isAllow(8) for channel settings, the same
                            // check as event 14 in onItemClicked; without it the tap is dropped.
                            if(wrapper.isFromShare()){
                                if(!wrapper.getShare().isAllow(8)) {
                                    break;
                                }
                            }

                            Bundle bundle = new Bundle();
                            bundle.putString("uid_key", wrapper.getInfo().getEseeid());
                            bundle.putInt("channel", channel);
                            Router.build("com.bravora.modulemain.activity.setting.GatewayChannelSettingActivityV2")
                                    .with(bundle).go(mContext);
                            mOperationDevice = wrapper;
                            break;
                        case 10:
                            showPIRHintDialog(1);
                            break;
                        case 11:
                            showPIRHintDialog(0);
                            break;
                        default:
                            break;
                    }
                }

                @Override
                public void onItemCheckChanged(View v, ListItemInfo item, int position, boolean isChecked, int childPosition) {
                    // The new checked state and the row position go to the PIR dialog, which
                    // redraws the row on success. The cast relies on the item being a device.
                    showPIRDialog((DeviceWrapper) item, position, isChecked);
                }
            };

    /**
     * Menu items are matched by their visible text, so each string compared here must be built the
     * same way as in the addIconItem and addSwitchItem calls of showMoreMenuDialog4Phone.
     */
    private final ListDialogFragment.OnItemDialogFragmentListener mMoreDialogItemListener =
            new ListDialogFragment.OnItemDialogFragmentListener() {

                @Override
                public void onItemDialogFragment(View view, ListDialogFragment.ItemInfo itemInfo, int position) {
                    // mOperationDevice is the device the menu was opened for. Choices made after
                    // it started being removed are ignored.
                    if (mOperationDevice.isRemoving()) {
                        // 如果设备正在删除，直接忽略
                        return;
                    }
                    String goToActivity = null;

                    String text = itemInfo.getItemKey();
                    if (text.equals(getString(SrcStringManager.SRC_delete))) { // 删除
                        // Confirming shows the loading view, asks the helper to delete the device
                        // and sends DEVICE_REMOVED as a local broadcast. The result later comes
                        // back as a type 13 command, which hides the loading view.
                        showDeleteConfirmDialog(mOperationDevice, new AlertDialog.OnAlertDialogClickListener() {
                            @Override
                            public void onAlertDialogClick(View view) {
                                if (view.getId() == R.id.dialog_confirm_btn) {
                                    showLoading();
                                    mListHelper.deleteDevice(mOperationDevice);
                                    Intent intent = new Intent("DEVICE_REMOVED");
                                    LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                                }
                            }
                        });
                    } else if (text.equals(getString(SrcStringManager.SRC_share))) {// 分享
                        goToActivity = "com.bravora.modulemain.activity.share.DeviceShareActivity";
                    } else if (text.equals(getString(SrcStringManager.SRC_edit))) { // 编辑
                        // IP/DDNS devices are edited in the IP add screen and all others in the ID
                        // add screen; both receive the device's Eseeid below.
                        if (mOperationDevice.isIPDDNSDev()) {
                            goToActivity = "com.dalvafen.device.activity.server.AddIPDeviceActivity";
                        } else {
                            goToActivity = "com.dalvafen.device.activity.server.AddIDDeviceActivity";
                        }
                    } else if (text.equals(getString(SrcStringManager.SRC_devicelist_topping_device))) { // 置顶设备
                        // The pin and unpin results come back on mListChangedCallback like a
                        // refresh; pinning also scrolls to the top, where the pinned device is
                        // expected.
                        DeviceListManager.getDefault().set2Top(mOperationDevice, mListChangedCallback);
                        mDeviceRecyclerView.scrollToPosition(0);
                    } else if (text.equals(getString(SrcStringManager.SRC_devicelist_unpin))) { // 取消置顶
                        DeviceListManager.getDefault().cancelTop(mOperationDevice, mListChangedCallback);
                    } else if (text.equals(getString(SrcStringManager.SRC_photos) + "/" + getString(SrcStringManager.SRC_record))) { // 照片视频/本地图片
                        goToActivity = "com.bradelor.moduleperson.activity.resource.nativeResourcesActivity";
                    } else if (text.equals(getString(SrcStringManager.SRC_devicelist_alarm_push))) {
                        // 推送开关
                        final boolean switchStatus = !itemInfo.isChecked();
                        // The UID is kept so the callback can tell whether the menu has moved on
                        // to another device before the result came back.
                        final String uid = mOperationDevice.getUID();

                        // itemInfo.isChecked() is passed as the enable flag: true calls mapping
                        // and false calls unMapping. When the result arrives, the switch is set to
                        // the opposite of that value.
                        operateAlarmSwitch(itemInfo.isChecked(), new CommandResultListener() {

                            @Override
                            public void onCommandResult(String targetKey, int status, int requestCode) {
                                // 弹框已关闭或设备已切换时不处理
                                if (getFragmentManager().findFragmentByTag("ListDialogFragment") == null
                                        || !mOperationDevice.getUID().equals(uid)) {
                                    return;
                                }

                                // operateAlarmSwitch passes on only statuses other than 1, and it
                                // already calls back through mHandler.
                                mListDialogFragment.updateSwitchItem(
                                        getString(SrcStringManager.SRC_devicelist_alarm_push), switchStatus);
                            }
                        });
                    } else if (text.equals(getString(SrcStringManager.SRC_device_setting))) {
                        handleClickedSetting();
                    }

                    // Only share, edit and local media set a target screen, and it opens with the
                    // device's Eseeid; delete, pin, unpin, alarm and settings finish above.
                    if (goToActivity != null) {
                        Router.build(goToActivity)
                                .with("uid_key", mOperationDevice.getInfo().getEseeid())
                                .go(mContext);
                    }
                }
            };

    /**
     * Registered on every device in the list by initData and onDeviceAdded, so connection changes
     * from all devices pass through here.
     */
    private final DeviceEventCallback mDeviceEventCallback = new DeviceEventCallback() {
        @Override
        public void onConnectChanged(MonitorDevice device, int sessionState, int event) {
            if (!isAdded()) {
                return;
            }

            // Only states below 12 are handled, and only when event is 0 or the state is 6. For
            // example, state 6 with event 3 goes on, while state 5 with event 3 stops. The wrapper
            // comes from the device's extra, and a device without one is skipped.
            if (sessionState < 12
                    && (event == 0 || sessionState == 6)) {
                DeviceWrapper wrapper = (DeviceWrapper) device.getExtra();
                if (wrapper == null) {
                    return;
                }
                mListHelper.handleConnectResult(wrapper, sessionState, event, mDeviceOptionCallback);
            }
        }

        @Override
        public boolean onDisconnected(MonitorDevice device, int sessionState, int event) {
            // It returns false while the fragment is detached or the phone has no network, and
            // true when the device has no wrapper; both cases skip the default handling.
            if (!isAdded() || !NetworkUtil.isNetworkConnected(getActivity())) {
                return false;
            }

            final DeviceWrapper wrapper = (DeviceWrapper) device.getExtra();
            if (wrapper == null) {
                return true;
            }

            // A device whose serial starts with "JAB" is marked dormant and its row is redrawn
            // through mHandler; it returns true and does not reach the default disconnect
            // handling.
            String ipdEseeId = wrapper.getSerialID();
            if (!TextUtils.isEmpty(ipdEseeId) && ipdEseeId.startsWith("JAB")) {
                wrapper.setConnectDescription(SrcStringManager.SRC_devicelist_dormancy);
                mHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        mListAdapter.notifyItem(wrapper);
                    }
                });
                return true;
            }
            return super.onDisconnected(device, sessionState, event);
        }

        @Override
        public int onRegisterParamGet() {
            return 1;
        }
    };

    /**
     * Receives the results of option sessions the helper starts. State 0 is reported back to the
     * helper as success and any other state as failure.
     */
    private final OptionSessionCallback mDeviceOptionCallback = new OptionSessionCallback() {

        @Override
        public void onSessionListener(MonitorDevice device, int state, int event, int opId) {
            if (!isAdded()) {
                return;
            }

            final DeviceWrapper wrapper = (DeviceWrapper) device.getExtra();
            if (wrapper == null) {
                return;
            }

            // Both outcomes go back to the helper first, so its bookkeeping is updated before the
            // row is redrawn.
            if (state == 0) {
                mListHelper.handleOptionGot(wrapper);
            } else {
                mListHelper.handleOptionFailed(wrapper);
            }

            // Only non-LTE devices are marked online here, with a new offline time and a redraw.
            // LTE devices get their description from type 19 commands instead.
            if (!wrapper.getLTE().isSupport()) {
                wrapper.setConnectDescription(SrcStringManager.SRC_myDevice_online);
                // 更新离线时间
                wrapper.refreshOfflineTime();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mListAdapter.notifyItem(wrapper);
                    }
                });
            }
        }
    };

    /**
     * Receives every helper result as a ViewCommand. It drops results once the fragment is
     * detached and handles the rest in one posted Runnable, where the command type selects the
     * branch.
     */
    private final ListViewListener mListViewListener = new ListViewListener() {

        @Override
        public void onListViewCallback(final ViewCommand viewCommand) {
            if (!isAdded()) {
                return;
            }

            // 确保所有操作都在主线程上进行
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Type 2 sets the ad, with extras[0] as the image URL and extras[1] as the
                    // skip URL. In ODM_DIFFERENT_STYLE an ADInfo already last in the list is
                    // updated in place; otherwise a new one is appended and the banner is loaded
                    // through setADImage.
                    if (viewCommand.type == 2) {
                        ADInfo adInfo = null;
                        if (ListConstants.ODM_DIFFERENT_STYLE && mListAdapter.mData.size() > 0) {
                            ListItemInfo itemInfo = mListAdapter.mData.get(mListAdapter.mData.size() - 1);
                            if (itemInfo instanceof ADInfo) {
                                adInfo = (ADInfo) itemInfo;
                                adInfo.setADImageUrl((String) viewCommand.extras[0]);
                                adInfo.setADSkipUrl((String) viewCommand.extras[1]);
                            }
                        }
                        if (adInfo == null) {
                            adInfo = new ADInfo();
                            adInfo.setADImageUrl((String) viewCommand.extras[0]);
                            adInfo.setADSkipUrl((String) viewCommand.extras[1]);
                            mListAdapter.mData.add(adInfo);
                            setADImage(adInfo);
                        }

                        mListAdapter.notifyDataSetChanged();
                    } else if (viewCommand.type == 18) {
                        if (ListConstants.ODM_DIFFERENT_STYLE) {
                            if (mListAdapter.mData.size() > 0
                                    && mListAdapter.mData.get(mListAdapter.mData.size() - 1) instanceof ADInfo) {
                                // 已存在，可能是重新加载的
                                return;
                            }

                            ADInfo adInfo = new ADInfo();
                            mListAdapter.mData.add(adInfo);
                            mListAdapter.notifyDataSetChanged();
                        }
                    } else if (viewCommand.type == 1) {
                        mListAdapter.notifyItem(viewCommand.wrapper);
                    } else if (viewCommand.type == 3) {
                        showCloudAlertDialog(viewCommand.wrapper, viewCommand.channel, 0);
                    } else if (viewCommand.type == 4) {
                        showCloudAlertDialog(viewCommand.wrapper, viewCommand.channel, 1);
                    } else if (viewCommand.type == 9) {
                        if (getUserVisibleHint() && isResumed()) {
                            showCloudAlertDialog(viewCommand.wrapper, viewCommand.channel, 9);
                        } else {
                            mViewCommands.add(viewCommand);
                        }
                    } else if (viewCommand.type == 10) {
                        if (getUserVisibleHint() && isResumed()) {
                            showCloudAlertDialog(viewCommand.wrapper, viewCommand.channel, 10);
                        } else {
                            mViewCommands.add(viewCommand);
                        }
                    } else if (viewCommand.type == 8) {
                        if (getUserVisibleHint() && isResumed()) {
                            showCloudAlertDialog(viewCommand.wrapper, viewCommand.channel, 7);
                        } else {
                            mViewCommands.add(viewCommand);
                        }
                    } else if (viewCommand.type == 6) {
                        if (getUserVisibleHint() && isResumed()) {
                            showPromotionCloudDialog(viewCommand.wrapper,
                                    (GoodsInfo) viewCommand.extras[0]);
                        } else {
                            mViewCommands.add(viewCommand);
                        }
                    } else if (viewCommand.type == 7) {
                        // Type 7 ends a promotion-cloud join. Result 1 refreshes with the spinner,
                        // shows the success toast and closes an open migration prompt for that
                        // device; any other result shows the failure toast.
                        dismissLoading();
                        AlertToast toast = new AlertToast(mContext);
                        if (viewCommand.result == 1) {
                            refreshList(true);
                            toast.setImageResource(R.mipmap.icon_add_succeed_white);
                            toast.setImageText(getString(SrcStringManager.SRC_cloud_package_promotion_join_success));
                            handleJoinPromotionCloudSuccess(viewCommand.wrapper);
                        } else {
                            toast.setImageResource(R.mipmap.icon_device_signal_delete);
                            toast.setImageText(getString(SrcStringManager.SRC_cloud_package_promotion_join_fail));
                        }
                        toast.show();
                    } else if (viewCommand.type == 13) {
                        // Type 13 carries a delete result. On success the refresh and toast are
                        // posted once more, so they run after the current message has finished.
                        dismissLoading();
                        if (viewCommand.result == 1) {
                            mHandler.post(new Runnable() {

                                @Override
                                public void run() {
                                    refreshList(true);
                                    showImageToast(R.mipmap.icon_add_succeed_white, SrcStringManager.SRC_delete_success);
                                }
                            });
                        } else {
                            showImageToast(R.mipmap.equipment_tip_1, SrcStringManager.SRC_devSetting_delete_failure);
                        }
                    } else if (viewCommand.type == 14) {
                        // A firmware prompt that arrives while the fragment is hidden or paused is
                        // dropped, not queued.
                        if (isResumed() && getUserVisibleHint()) {
                            showFWUpgradeDialog(viewCommand.wrapper, (String) viewCommand.extras[0]);
                        }
                    } else if (viewCommand.type == 15) {
                        // Type 15 shows the upgrade-finished dialog; its dismiss may start the
                        // next firmware check.
                        showFWUpgradeOKDialog(viewCommand.wrapper.getInfo().getNickname());
                    } else if (viewCommand.type == 17) {
                        // Type 17 ends a password change from the share flow. Result 1 refreshes
                        // and opens the share screen for mOperationDevice, -2 shows the
                        // change-failed text, and any other value shows a network error.
                        dismissLoading();
                        if (viewCommand.result == 1) {
                            AlertToast.makeText(mContext, getString(SrcStringManager.SRC_password_reset_success), Toast.LENGTH_SHORT).show();
                            refreshList(false);

                            Router.build("com.bravora.modulemain.activity.share.DeviceShareActivity")
                                    .with("uid_key", mOperationDevice.getInfo().getEseeid())
                                    .go(mContext);
                        } else if (viewCommand.result == -2) {
                            AlertToast.makeText(mContext, getString(SrcStringManager.SRC_password_change_failure), Toast.LENGTH_SHORT).show();
                        } else {
                            AlertToast.makeText(mContext, getString(SrcStringManager.SRC_network_anomalies), Toast.LENGTH_SHORT).show();
                        }
                    } else if (viewCommand.type == 5) {
                        // Type 5's extras are the serial, the nickname and a Boolean that picks
                        // the motion text in showEnableMotionDialog.
                        if (getUserVisibleHint() && isResumed()) {
                            showEnableMotionDialog((String) viewCommand.extras[0], (String) viewCommand.extras[1],
                                    (Boolean) viewCommand.extras[2]);
                        } else {
                            mViewCommands.add(viewCommand);
                        }
                    } else if (viewCommand.type == 11) {
                        // Result 1 becomes dialog type 6, the success text, and any other result
                        // type 7, the failure text, always on channel 0.
                        if (getUserVisibleHint() && isResumed()) {
                            int toOffline = viewCommand.result == 1 ? 6 : 7;
                            showCloudAlertDialog(viewCommand.wrapper, 0, toOffline);
                        } else {
                            mViewCommands.add(viewCommand);
                        }
                    } else if (viewCommand.type == 19) {
                        if (viewCommand.wrapper.isRemoving()) {
                            // 如果已经不在列表中，不需要处理
                            return;
                        }

                        // An expired plan, or one that is not low on data, shows online, but only
                        // if channel 0 is connected; otherwise the description stays as it was. A
                        // plan that is not expired but is low on data shows offline.
                        if (viewCommand.wrapper.getLTE().isExpired() || !viewCommand.wrapper.getLTE().isLowFlow()) {
                            if (viewCommand.wrapper.getDevice().isConnected(0)) {
                                viewCommand.wrapper.setConnectDescription(SrcStringManager.SRC_myDevice_online);
                            }
                        } else {
                            viewCommand.wrapper.setConnectDescription(SrcStringManager.SRC_myDevice_offline);
                        }

                        // RecyclerView does not accept adapter notifications while it computes
                        // layout, so in that case the redraw is posted to the view's own queue.
                        if (mDeviceRecyclerView.isComputingLayout()) {
                            mDeviceRecyclerView.post(new Runnable() {
                                @Override
                                public void run() {
                                    mListAdapter.notifyItem(viewCommand.wrapper);
                                }
                            });
                        } else {
                            mListAdapter.notifyItem(viewCommand.wrapper);
                        }

                    } else if (viewCommand.type == 20
                            || viewCommand.type == 21) {
                        if (getUserVisibleHint() && isResumed()) {

                            // Type 21 selects the "other 4G" dialog variant and type 20 the
                            // recharge variant.
                            showFourGDialog(viewCommand, viewCommand.type == 21);

                        } else {
                            mViewCommands.add(viewCommand);
                        }
                    } else if (viewCommand.type == 22) {
                        // Type 22 only shows the toast telling the user that cloud cannot be
                        // bought for an offline device.
                        Toast.makeText(mContext, SrcStringManager.SRC_cloud_offline_device_not_buy, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    };

    /**
     * Inflates the list layout, binds the views, then runs initData, initView and a refresh with
     * the spinner, in that order.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        mRootView = LayoutInflater.from(mContext).inflate(R.layout.main_fragment_device_list_layout, null);
        ButterKnife.bind(this, mRootView);

        // initData registers the callbacks and receivers first, initView then builds the adapter,
        // and the refresh runs last because its callback fills that adapter.
        initData();
        initView();

        refreshList(true);

        return mRootView;
    }

    // 其他页面传的消息调用
    @Override
    public void onNewIntent(Intent intent) {
        // Other screens report back through here. from 1 or 9 with a true result clears the search
        // and refreshes; from 1 also resets the helper, scrolls to the top and shows the optional
        // toast. from 2 refreshes or disconnects, from 8 shows the share link, and from 10 redraws
        // mOperationDevice.
        mFromType = intent.getIntExtra("from", 0);

        int action = intent.getIntExtra("action", -1);
        boolean result = intent.getBooleanExtra("result", false);


        // A toast_content_id of 0 or less means no toast.
        if (mFromType == 1) {
            if (result) {
                mListHelper.reset();
                int promptContentId = intent.getIntExtra("toast_content_id", 0);
                if (promptContentId > 0) {
                    showImageToast(R.mipmap.icon_add_succeed_white, promptContentId);
                }
                mDeviceRecyclerView.scrollToPosition(0);
                mSearchDevicesEt.setText("");
                mSearchDevicesEt.clearFocus();
                refreshList(true);
            }
        } else if (mFromType == 9) {
            if (result) {
                mSearchDevicesEt.setText("");
                mSearchDevicesEt.clearFocus();
                refreshList(true);
            }
        } else if (mFromType == 2) {
            // Action 0 refreshes. Any other action, including the default -1, disconnects
            // mOperationDevice.
            if (action == 0) {
                refreshList(true);
            } else {
                mOperationDevice.getDevice().disconnect();
            }
        } else if (mFromType == 8) {
            // The link, the forever flag and the valid time (0 if missing) go into the share
            // dialog together with mOperationDevice's ID and nickname.
            String shareUrl = intent.getStringExtra("share_url");
            boolean forever = intent.getBooleanExtra("share_forever_share", false);
            long validTime = intent.getLongExtra("share_valid_time", 0);

            showShareDialog(mOperationDevice.getInfo().getEseeid(), mOperationDevice.getInfo().getNickname(),
                    shareUrl, forever, validTime);
        } else if (mFromType == 10) {
            // The adapter null check covers an intent that arrives before initView has run.
            if (result) {
                if (mListAdapter != null) {
                    mListAdapter.notifyItem(mOperationDevice);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Clearing mIsPlaying here means that returning from a display screen lets the user open
        // another one.
        mIsPlaying = false;
        if(getUserVisibleHint()) {
            active();
        }
        // Repeats a refresh that DeviceListManager turned down earlier; the spinner is switched on
        // only if it is not already showing.
        if (mShouldRefresh) {
            boolean silence = !mRefreshLayout.isRefreshing();
            refreshList(silence);
        }
        // 重置拦截器
        if (mDetectInterceptor != null && mDetectInterceptor.shouldIntercept()) {
            mDetectInterceptor.setInterceptFlag(false, 0);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // The helper stays inactive until setUserVisibleHint or onResume calls active().
        mListHelper.onActiveChanged(false);
    }

    @Override
    public void onDestroy() {

        // The helper is destroyed first, then every queued post is removed so no pending Runnable
        // reaches the views, then both receivers from initData are unregistered.
        mListHelper.destroy();

        // Removes NetworkRunnable, mAttachRunnable and every posted command handler together.
        mHandler.removeCallbacksAndMessages(null);

        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mBroadcastReceiver);
        mContext.unregisterReceiver(mSystemReceiver);

        super.onDestroy();
        // Dialogs and the share timer are cleaned up after super.onDestroy(); the login dialog
        // reference is also cleared.
        if (mDialogV2 != null && mDialogV2.isShowing()) {
            mDialogV2.dismiss();
        }
        if (mShareConnectTimer != null) {
            mShareConnectTimer.cancel();
            mShareConnectTimer = null;
        }
        if (mLoginAlertDialog != null) {
            if (mLoginAlertDialog.isShowing()) {
                mLoginAlertDialog.dismiss();
            }
            mLoginAlertDialog = null;
        }
    }

    private void initData() {
        // The manager is initialized before any getDefault() call in this class.
        DeviceListManager.initialize(mContext);
        // The helper gets the child FragmentManager and reports everything back through
        // mListViewListener.
        mListHelper.init(getActivity(), getChildFragmentManager(), mListViewListener);

        fourGTips = new HashMap<>();
        otherFourGTips = new HashMap<>();

        // Local broadcasts from other screens of the app; DeviceBroadcastReceiver handles each of
        // these actions.
        IntentFilter filter = new IntentFilter();
        filter.addAction("START_CHANGING_HOME");
        filter.addAction("DEVICE_OPTION_CHANGED");
        filter.addAction("LIST_THUMB_CHANGED");
        filter.addAction("GROUP_THUMB_CHANGED");
        filter.addAction("CLOUD_STATE_CHANGED");
        filter.addAction("DEVICE_WIFI_CHANGED");
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mBroadcastReceiver, filter);

        // Connectivity and screen on/off are system broadcasts, so they are registered on the
        // context, and onDestroy unregisters them the same way.
        IntentFilter systemFilter = new IntentFilter();
        systemFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        systemFilter.addAction(Intent.ACTION_SCREEN_ON);
        systemFilter.addAction(Intent.ACTION_SCREEN_OFF);
        mContext.registerReceiver(mSystemReceiver, systemFilter);

        // Devices already in the list before this fragment was created also need the event
        // callback; onDeviceAdded covers devices added later.
        List<DeviceWrapper> list = DeviceListManager.getDefault().getList();
        if (!list.isEmpty()) {
            for (DeviceWrapper wrapper : list) {
                wrapper.getDevice().registerEventCallback(mDeviceEventCallback);
            }
        }

        // The interceptor is fetched once and kept for the fragment's lifetime.
        mDetectInterceptor = ProcessDetectHelper.getInterceptor();

        if (!HabitCache.enableCloudStore()) {
            CustomSwitchManager.getInstance().controlCustom(1);
        }
    }

    private void initView() {
        mSearchDeviceLl.setVisibility(View.VISIBLE);
        mCancelSearchTv.setText(SrcStringManager.SRC_cancel);
        mSearchDevicesEt.setHint(SrcStringManager.SRC_search_device_name_ID);

        // Every keystroke filters the list again. The null list makes handleSearchDevice read the
        // manager's full list when the text becomes empty.
        mSearchDevicesEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                handleSearchDevice(s.toString(), null);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Losing focus hides the cancel and clear controls and sets the layout manager and adapter
        // on the list again. The adapter's obtainFocus receives the opposite of the search box's
        // focus state.
        mSearchDevicesEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mCancelSearchTv.setVisibility(View.VISIBLE);
                    mClearInputIv.setVisibility(View.VISIBLE);
                } else {
                    mCancelSearchTv.setVisibility(View.GONE);
                    mClearInputIv.setVisibility(View.GONE);

                    // Setting the adapter again makes the list rebind all rows after the search
                    // ends.
                    mDeviceRecyclerView.setLayoutManager(mListLayoutManager);
                    mDeviceRecyclerView.setAdapter(mListAdapter);
                }
                mListAdapter.obtainFocus(!hasFocus);
            }
        });
        // 下拉刷新
        mRefreshLayout.setColorSchemeColors(mThemeColorId);
        mRefreshLayout.setOnRefreshListener(this);
        mDeviceListDecoration = new DeviceListDecoration(mContext);

        // ODM_DIFFERENT_STYLE uses a two-column grid with the change adapter. The other styles use
        // a linear list with the V3 adapter under ODM_STYLE, where the search bar is hidden, or
        // the V2 adapter.
        mListLayoutManager = ListConstants.ODM_DIFFERENT_STYLE ? new GridLayoutManager(mContext, 2) : new LinearLayoutManager(mContext);

        if (ListConstants.ODM_DIFFERENT_STYLE) {
            mListAdapter = new DeviceChangeRecyclerAdapterV2(mContext, mListLayoutManager);
        } else {
            if (ListConstants.ODM_STYLE) {
                mListAdapter = new DeviceRecyclerAdapterV3(mContext);
                // 隐藏搜索栏
                mSearchDeviceLl.setVisibility(View.GONE);
            } else {
                mListAdapter = new DeviceRecyclerAdapterV2(mContext);
            }
        }

        mListAdapter.setOnItemChangedListener(mDeviceItemListener);
        mListAdapter.setLocalMode(OpenAPIManager.getInstance().isLocalMode());
        // The grid style does not start with an EntryInfo row; the other styles do, and
        // isShowEmptyListFram does not count it as a device.
        if (!ListConstants.ODM_DIFFERENT_STYLE) {
            mListAdapter.mData.add(new EntryInfo());
        }
        if (OpenAPIManager.getInstance().isLocalMode() &&
                mODMManager.getJaLoginRegisterForgot() != null && mODMManager.getJaLoginRegisterForgot().getLogin() != null &&
                mODMManager.getJaLoginRegisterForgot().getLogin().isForbiddenLoginMode()) {
            // 如果不支持登录，则离线模式不显示离线提示语
            mListAdapter.setShowDisableItem(false);
        }

        mDeviceRecyclerView.setLayoutManager(mListLayoutManager);
        mDeviceRecyclerView.setHasFixedSize(true);
        // With no item animator, notifyItem redraws a row at once without change animations.
        mDeviceRecyclerView.setItemAnimator(null);
        if (!ListConstants.ODM_DIFFERENT_STYLE) {
            mDeviceRecyclerView.addItemDecoration(mDeviceListDecoration);
        }
        mDeviceRecyclerView.setAdapter(mListAdapter);
        mDeviceRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (((Activity) mContext).isDestroyed()) {
                    return;
                }
                // Under ODM_STYLE, pull-to-refresh is enabled only while the first child's top is
                // at or below the list top and the list cannot scroll further up, so a pull in the
                // middle of the list scrolls instead of refreshing.
                if (ListConstants.ODM_STYLE) {
                    int topRowVerticalPosition =
                            (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
                    mRefreshLayout.setEnabled(topRowVerticalPosition >= 0 && (recyclerView != null && !recyclerView.canScrollVertically(-1)));
                }
                Log.d(TAG, "onScrollStateChanged: " + newState);
                switch (newState) {
                    // Glide resumes on every IDLE, but attach work is scheduled only when IDLE
                    // follows SETTLING. Any pending run is replaced, so it runs once 800 ms after
                    // the last fling.
                    case RecyclerView.SCROLL_STATE_IDLE:
                        Glide.with(mContext).resumeRequests();
                        if (mLastScrollState == RecyclerView.SCROLL_STATE_SETTLING) {
                            // 开始加载连接操作
                            mHandler.removeCallbacks(mAttachRunnable);
                            mHandler.postDelayed(mAttachRunnable, 800);
                        }

                        mLastScrollState = newState;
                        break;
                    // Image loading pauses while a fling settles; onItemAttach checks the same
                    // pause state to skip rows.
                    case RecyclerView.SCROLL_STATE_SETTLING:

                        Glide.with(mContext).pauseRequests();
                        mLastScrollState = newState;
                        break;
                }

                // 当前页面键盘不为空闲状态时，滑动列表隐藏键盘
                if (newState != RecyclerView.SCROLL_STATE_IDLE && mSearchDevicesEt.isFocused()) {
                    InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.
                            INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(recyclerView.getWindowToken(), 0);
                    }
                }
            }
        });

        // The grid gets 10 dp margins on the left, top and right, converted to pixels. The cast
        // relies on the list's parent being a LinearLayout.
        if (ListConstants.ODM_DIFFERENT_STYLE) {
            int spacing = (int) DisplayUtil.dip2px(mContext, 10);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mDeviceRecyclerView.getLayoutParams();
            layoutParams.setMargins(spacing, spacing, spacing, 0);

            mDeviceRecyclerView.setLayoutParams(layoutParams);
        }

        // Under ODM_STYLE the teach link is drawn underlined, with dither and anti-aliasing turned
        // on.
        if (ListConstants.ODM_STYLE) {
            itemTeachTv.getPaint().setUnderlineText(true);
            itemTeachTv.getPaint().setDither(true);
            itemTeachTv.getPaint().setAntiAlias(true);
        }
    }

    /**
     * The helper is active only while the fragment is both visible and resumed, and either one
     * missing turns it off. onResume covers the case where the hint arrives before resume.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        Log.d(TAG, "setUserVisibleHint v:" + isVisibleToUser + " r:" + isResumed());
        if(isVisibleToUser && isResumed()) {
            active();
        } else {
            mListHelper.onActiveChanged(false);
        }
    }

    /**
     * Turns the helper on, replays the queued dialog commands in arrival order and then clears the
     * queue. Type 8 becomes dialog 7, and type 11 becomes 6 for result 1 and 7 otherwise, as in
     * the live branches of mListViewListener; types 9 and 10 keep their own number.
     */
    private void active() {
        mListHelper.onActiveChanged(true);

        // Each queued command is shown exactly once, because the whole list is cleared after the
        // loop.
        for (ViewCommand viewCommand : mViewCommands) {
            if (viewCommand.type == 5) {
                showEnableMotionDialog((String)viewCommand.extras[0], (String) viewCommand.extras[1],
                        (Boolean)viewCommand.extras[2]);
            } else if (viewCommand.type == 6) {
                showPromotionCloudDialog(viewCommand.wrapper, (GoodsInfo) viewCommand.extras[0]);
            } else if (viewCommand.type == 9) {
                showCloudAlertDialog(viewCommand.wrapper, viewCommand.channel, viewCommand.type);
            } else if (viewCommand.type == 10) {
                showCloudAlertDialog(viewCommand.wrapper, viewCommand.channel, viewCommand.type);
            } else if (viewCommand.type == 20
                    || viewCommand.type == 21) {
                showFourGDialog(viewCommand, viewCommand.type == 21);
            } else if (viewCommand.type == 8) {
                showCloudAlertDialog(viewCommand.wrapper, viewCommand.channel, 7);
            } else if (viewCommand.type == 11) {
                int toOffline = viewCommand.result == 1 ? 6 : 7;
                showCloudAlertDialog(viewCommand.wrapper, 0, toOffline);
            }
        }

        mViewCommands.clear();
    }

    /**
     * A user pull calls refreshList(false), so refreshList does not set the spinner, which the
     * pull gesture already shows.
     */
    @Override
    public void onRefresh() {
        refreshList(false);
    }

    /**
     * Every refresh started in this class goes through this overload and uses param 3.
     */
    private void refreshList(boolean silence) {
        refreshList(3, silence);
    }

    /**
     * When silence is true the spinner is turned on before the request. The result arrives later
     * in mListChangedCallback.onRefreshCompleted.
     */
    private void refreshList(int param, boolean silence) {
        if (silence) {
            mRefreshLayout.setRefreshing(true);
        }

        // A false return is stored as true in mShouldRefresh, and onResume then repeats the
        // refresh.
        mShouldRefresh = !DeviceListManager.getDefault().refresh(param, mListChangedCallback);
    }

    /**
     * Only OneNet and Lv devices that have a device object are touched. When connect is true,
     * connect(0) runs where isDisconnected(0) holds; when it is false, disconnect(0) runs where
     * isConnected(0) holds.
     */
    public void handleOneNetOrLvDeviceNetworkchange(boolean connect) {
        List<DeviceWrapper> list = DeviceListManager.getDefault().getList();
        for (DeviceWrapper wrapper : list) {
            if (wrapper.isOneNetDevice() || wrapper.isLvDevice()) {
                if (wrapper.getDevice() == null) {
                    continue;
                }

                if (connect) {
                    if (wrapper.getDevice().isDisconnected(0)) {
                        wrapper.getDevice().connect(0);
                    }
                } else {
                    if (wrapper.getDevice().isConnected(0)) {
                        wrapper.getDevice().disconnect(0);
                    }
                }
            }
        }
    }


    // 分享选项
    private void handleClickedShare() {
        // The description is compared with == as an int resource id, so only the wrong-password id
        // blocks sharing. A device with a password, or a OneNet or Lv device, goes straight to
        // sharing. A connected device without a password is asked to set one, and any other device
        // is connected first.
        if (mOperationDevice.getConnectDescription() == SrcStringManager.SRC_devicelist_wrong_user_name_password) {
            showContentPromptDialog(SrcStringManager.SRC_device_password_error
                    , SrcStringManager.SRC_password_errorAndRetry_again, 0, 0, null);
            return;
        }
        // Checked after the password prompt, so a detached fragment neither routes nor shows
        // loading.
        if (isDetached() || !isAdded()) {
            return;
        }

        // A stored password is enough to share without checking the connection.
        if (!TextUtils.isEmpty(mOperationDevice.getInfo().getDevice_password())
                || mOperationDevice.isOneNetDevice() || mOperationDevice.isLvDevice()) {
            // 直接进入分享界面
            Router.build("com.bravora.modulemain.activity.share.DeviceShareActivity")
                    .with("uid_key", mOperationDevice.getInfo().getEseeid())
                    .go(mContext);
        } else if (mOperationDevice.getDevice().isConnected(0)) {
            // 设备在线但没有设置密码，提示设置密码
            showContentPromptDialog(SrcStringManager.SRC_adddevice_set_device_password
                    , mOperationDevice.isNVR() ? SrcStringManager.SRC_share_device_NVR_set_password : SrcStringManager.SRC_share_device_set_password
                    , mOperationDevice.isNVR() ? 0 : SrcStringManager.SRC_setting, SrcStringManager.SRC_cancel,
                    new CommonTipDialog.ClickListener() {
                        @Override
                        public void dismiss(boolean needSave) {

                        }

                        @Override
                        public void confirm(View v) {
                            // For an NVR the confirm button keeps the default confirm text and
                            // does nothing; other devices open the set-password dialog.
                            if (mOperationDevice.isNVR()) {
                                return;
                            }
                            handleModifyPassword();

                        }

                        // Cancel still opens the share screen, without a password being set.
                        @Override
                        public void cancel(View v) {
                            // 进入分享界面
                            Router.build("com.bravora.modulemain.activity.share.DeviceShareActivity")
                                    .with("uid_key", mOperationDevice.getInfo().getEseeid())
                                    .go(mContext);
                        }
                    });
        } else {
            // Shows loading, then waits for the device to reach state 6 or 10. Each of these
            // removes the callback, stops the timer and calls handleClickedShare again, which now
            // checks the updated connection state.
            showLoading();

            final DeviceEventCallback eventCallback = new DeviceEventCallback() {
                @Override
                public void onConnectChanged(MonitorDevice device, int sessionState, int event) {
                    super.onConnectChanged(device, sessionState, event);
                    // The callback removes itself before posting, so a later state change cannot
                    // start a second share attempt.
                    if (sessionState == 6) {
                        mOperationDevice.getDevice().unregisterEventCallback(this);
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (mShareConnectTimer != null) {
                                    mShareConnectTimer.cancel();
                                }
                                if (isDetached() || !isAdded()) {
                                    return;
                                }
                                dismissLoading();
                                handleClickedShare();
                            }
                        });
                    } else if (sessionState == 10) {
                        // State 10 takes the same path as state 6 but skips the attachment check.
                        mOperationDevice.getDevice().unregisterEventCallback(this);
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (mShareConnectTimer != null) {
                                    mShareConnectTimer.cancel();
                                }
                                dismissLoading();
                                handleClickedShare();
                            }
                        });
                    }
                }

                @Override
                public int onRegisterParamGet() {
                    return 1;
                }
            };

            // A new timer is created for each wait, replacing any earlier one. Its 15 s limit ends
            // the wait for a connection if neither state 6 nor state 10 arrives first.
            if (mShareConnectTimer != null) {
                mShareConnectTimer.cancel();
            }
                mShareConnectTimer = new CountDownTimer(15000, 5000) {
                    @Override
                    public void onTick(long l) {

                    }

                    @Override
                    public void onFinish() {
                        // On timeout the callback is removed, so a state change that arrives later
                        // cannot call handleClickedShare again; the timeout toast shows only if
                        // the fragment is still attached.
                        dismissLoading();
                        mOperationDevice.getDevice().unregisterEventCallback(eventCallback);

                        final FragmentActivity activity = getActivity();
                        if (activity == null || !isAdded() || isDetached()) {
                            return;
                        }

                        JAToast.show(activity, SrcStringManager.SRC_addDevice_connectionFail_timeOut);
                    }
                };
            // The callback is registered before connect(), so the first state change is not
            // missed, and the timer starts last.
            mOperationDevice.getDevice().registerEventCallback(eventCallback);
            mOperationDevice.getDevice().connect();
            mShareConnectTimer.start();
        }
    }

    // 播放选项
    private void handleClickedPlayback() {
        // For a multi-on-single device the user first picks from getChannelCount() channels, and
        // the chosen item's value is used as the channel; any other device plays back channel 0.
        if (mOperationDevice.isMultiOnSingle()) {
            showChannelDialog(mOperationDevice.getChannelCount(), new SelectChannelDialog.OnChannelItemListener() {
                @Override
                public void onChannelItemSelected(View view, int position, SelectChannelDialog.ItemInfo item, int recyclerPosition) {
                    handleOpenDisplayActivity(mOperationDevice, item.getValue(), true, 0);
                }
            });
        } else {
            handleOpenDisplayActivity(mOperationDevice, 0, true, 0);
        }
    }

    // 报警选项
    private void handleClickedAlarm(ListItemInfo itemInfo) {
        // The wrong-password prompt blocks the alarm list just as it blocks sharing and settings.
        if (mOperationDevice.getConnectDescription() == SrcStringManager.SRC_devicelist_wrong_user_name_password) {
            showContentPromptDialog(SrcStringManager.SRC_device_password_error
                    , SrcStringManager.SRC_password_errorAndRetry_again, 0, 0, null);
            return;
        }
        // Unread alarms are marked read and the row is redrawn before the message screen opens, so
        // the row shows the cleared count.
        if (mOperationDevice.getAlarm().getUnreadCount() > 0) {
            mOperationDevice.getAlarm().updateUnreadCount();
            mListAdapter.notifyItem(itemInfo);
        }
        Router.build("com.bradelor.moduleperson.activity.alarm.MessageAlertActivity")
                .with("uid_key", mOperationDevice.getInfo().getEseeid())
                .go(mContext);
    }

    // 设置选项
    private void handleClickedSetting() {
        // A device on port 80 never reaches settings; the wrong-password check comes next. A
        // device with one channel opens single settings, and any other channel count opens gateway
        // settings.
        if (mOperationDevice.getPort() == 80) {
            // 端口为80时不进入设置界面
            showContentPromptDialog(0, SrcStringManager.SRC_addDevice_port_not_support,
                    0, 0, null);
            return;
        }

        if (mOperationDevice.getConnectDescription() == SrcStringManager.SRC_devicelist_wrong_user_name_password) {
            showContentPromptDialog(SrcStringManager.SRC_device_password_error
                    , SrcStringManager.SRC_password_errorAndRetry_again, 0, 0, null);
            return;
        }

        String router;
        // The choice depends only on getChannelCount() == 1; a count of 0 also opens gateway
        // settings.
        if (mOperationDevice.getChannelCount() == 1) {
            router = "com.bravora.modulemain.activity.setting.SingleSettingActivityV2";
        } else {
            router = "com.bravora.modulemain.activity.setting.GatewaySettingActivityV2";
        }
        Router.build(router)
                .with("uid_key", mOperationDevice.getInfo().getEseeid())
                .go(mContext);
    }

    // 去充值页面
    private void goToLteReChargePage(String uid, int from) {
        // An empty uid means a general store visit: local mode asks the user to log in, otherwise
        // the cloud store opens with from 22. A non-empty uid opens that device's LTE manager with
        // the caller's from value.
        if (TextUtils.isEmpty(uid)) {
            if (OpenAPIManager.getInstance().isLocalMode()) {
                //离线模式直接弹出登录框
                showLoginAlertDialog();
            } else {
                Router.build("com.bravora.modulemain.mvpdisplay.activity.CloudStoreActivity03")
                        .with("from", 22).go(this);
            }
        } else {
            // Callers pass 4, 20 or 0 as from.
            Router.build("com.bravora.modulemain.activity.lte.LTEManagerActivity")
                    .with("uid_key", uid)
                    .with("from", from)
                    .go(mContext);
        }
    }

    /**
     * Sets the click action of the banner under the list and loads its image with Glide, rounded
     * and cached on disk. An empty image URL or a failed load collapses the banner, and a
     * successful load sizes it.
     */
    private void setADImage(final ADInfo adInfo) {
        itemAdIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same URL matching as a tap on a list ad, except that there is no
                // service-map case here.
                if (!TextUtils.isEmpty(adInfo.getADSkipUrl())) {
                    if (adInfo.getADSkipUrl().contains("cloudstore")) {
                        if (OpenAPIManager.getInstance().isLocalMode()) {
                            showLoginAlertDialog();
                        } else {
                            Router.build("com.bravora.modulemain.mvpdisplay.activity.CloudStoreActivity03")
                                    .with("from", 12).go(mContext);
                        }
                    } else if (adInfo.getADSkipUrl().contains("iotstore")) {
                        goToLteReChargePage("", 0);
                    } else {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(adInfo.getADSkipUrl()));
                        IntentUtils.startActivity(mContext, intent);
                    }
                }
            }
        });

        // Without an image URL the banner collapses at once and Glide is not called.
        if (TextUtils.isEmpty(adInfo.getADImageUrl())) {
            hideAdImage();
        } else {
            Glide.with(mContext)
                    .load(adInfo.getADImageUrl()).asBitmap().transform(new GlideRoundTransform(mContext))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .listener(new RequestListener<String, Bitmap>() {
                        // Returning false lets Glide go on with its default failure handling after
                        // the banner collapses.
                        @Override
                        public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                            hideAdImage();
                            return false;
                        }

                        // Returning false lets Glide also set the bitmap on the view itself, after
                        // setAdImage has resized it.
                        @Override
                        public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            setAdImage(resource);
                            return false;
                        }
                    })
                    .into(itemAdIv);
        }
    }

    /**
     * Keeps the bitmap's aspect ratio at the view's current width and adds a 10 dp top margin; a
     * null bitmap collapses the banner instead.
     */
    public void setAdImage(Bitmap bitmap) {
        if (bitmap == null) {
            hideAdImage();
            return;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int actualWidth = itemAdIv.getWidth();
        // For example, a 1080 × 360 bitmap in a 540 px wide view gets the height 360 × 540 / 1080
        // = 180. The arithmetic is integer, so any fraction is dropped.
        int actualHeight = height * actualWidth / width;
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) itemAdIv.getLayoutParams();
        layoutParams.topMargin = (int) DisplayUtil.dip2px(mContext, 10F);
        layoutParams.height = actualHeight;
        layoutParams.width = actualWidth;
        itemAdIv.setLayoutParams(layoutParams);

        itemAdIv.setImageBitmap(bitmap);
    }

    /**
     * The height is set to 1 and the top margin to 0; the visibility is not changed, so setAdImage
     * can restore the banner just by setting new sizes.
     */
    public void hideAdImage() {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) itemAdIv.getLayoutParams();
        layoutParams.height = 1;
        layoutParams.topMargin = 0;
        itemAdIv.setLayoutParams(layoutParams);
    }

    @OnClick(R2.id.clear_input_iv)
    void onClearContentClicked(View v) {
        // Clearing the text fires the TextWatcher, which shows the full list again.
        mSearchDevicesEt.setText("");
    }

    @OnClick(R2.id.cancel_search_tv)
    void onCancelSearchClicked(View v) {
        // Clearing the focus triggers the focus listener, which hides the controls and sets the
        // adapter again; the keyboard is then hidden.
        mSearchDevicesEt.setText("");
        mSearchDevicesEt.clearFocus();

        // 去掉键盘
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    @OnClick(R2.id.network_cancel_tv)
    void onCancelPromptClicked() {
        // Only hides the bar and enables refresh again; it does not check the network.
        mNetworkTitleLl.setVisibility(View.GONE);
        mRefreshLayout.setEnabled(true);
    }


    // 搜索设备
    private void handleSearchDevice(String query, List<DeviceWrapper> list) {
        // With an empty query it shows the given list, or the manager's list when null, clears
        // hideOther, updates the empty view and may show the guide. Otherwise it shows the
        // manager's findDevices result with hideOther set, or a no-result message with the query
        // highlighted.
        if (TextUtils.isEmpty(query)) {
            // 没有筛选关键字，直接展示全部
            mSearchNoDataLayout.setVisibility(View.GONE);
            mDeviceRecyclerView.setVisibility(View.VISIBLE);
            mListAdapter.mData.hideOther = false;
            // The list passed from a refresh is used as is; the null passed by the TextWatcher
            // means the manager's current list.
            mListAdapter.mData.set(list == null ? DeviceListManager.getDefault().getList() : list);
            mListAdapter.notifyDataSetChanged();

            isShowEmptyListFram();

            boolean showGuide = false;
            // The guide is shown for a single item of view type 9, or of type 10 in
            // ODM_DIFFERENT_STYLE, which replaces the first test.
            if (mListAdapter.mData.size() == 1 && mListAdapter.mData.get(0).getViewType() == 9) {
                showGuide = true;
            }
            if (ListConstants.ODM_DIFFERENT_STYLE) {
                showGuide = mListAdapter.mData.size() == 1 && mListAdapter.mData.get(0).getViewType() == 10;
            }


            if (!showGuide) {
                // Exactly two items of view types 9 and 10, in either order, also show the guide;
                // for example [10, 9] does, and [9, 9] does not.
                if (mListAdapter.mData.size() == 2
                        && ((mListAdapter.mData.get(0).getViewType() == 9 && mListAdapter.mData.get(1).getViewType() == 10)
                        || (mListAdapter.mData.get(0).getViewType() == 10 && mListAdapter.mData.get(1).getViewType() == 9))) {
                    showGuide = true;
                }
            }

            if (showGuide && mGuideListener != null) {
                // 显示引导
                mGuideListener.showGuide();
            }

            return;
        }

        // The search goes through the manager, so it always covers the full list and not only the
        // rows currently shown.
        List<DeviceWrapper> findDevices = DeviceListManager.getDefault().findDevices(query);
        if (findDevices.isEmpty()) {
            // 没有搜索结果
            String fullText = String.format(getString(SrcStringManager.SRC_search_no_relate_content), query);
            // The query is located in the formatted text to colour it: if the text is "x cam y"
            // and the query "cam", the span runs from index 2 to 5. indexOf finds the first
            // occurrence, so an identical word earlier in the template would be coloured instead.
            int startIndex = fullText.indexOf(query);
            int endIndex = startIndex + query.length();

            SpannableStringBuilder builder = new SpannableStringBuilder(fullText);
            builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.src_text_c16)), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            mSearchNoDataTv.setText(builder);

            mSearchNoDataLayout.setVisibility(View.VISIBLE);
            mDeviceRecyclerView.setVisibility(View.GONE);
        } else {
            mSearchNoDataLayout.setVisibility(View.GONE);
            mDeviceRecyclerView.setVisibility(View.VISIBLE);

            // The adapter data is replaced by the matches before hideOther is set, and the redraw
            // comes last.
            mListAdapter.mData.set(findDevices);
            mListAdapter.mData.hideOther = true;
            mListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * With two or more items, the list is shown as soon as one item is neither ADInfo nor
     * EntryInfo. With fewer items, or only those two kinds, ODM_STYLE shows the empty view and the
     * other styles keep the list visible.
     */
    private void isShowEmptyListFram() {
        if (mListAdapter.mData.size() >= 2) {
            boolean hasDevice = false;
            for (int i = 0; i < mListAdapter.mData.size(); i++) {
                // Ad and entry rows are skipped, so a list holding only [EntryInfo, ADInfo] counts
                // as having no device.
                if (mListAdapter.mData.get(i) instanceof ADInfo  || mListAdapter.mData.get(i) instanceof EntryInfo) {
                    continue;
                }
                hasDevice = true;
                break;
            }
            if (hasDevice) {
                mListContainer.setVisibility(View.VISIBLE);
                mEmptyListContainer.setVisibility(View.GONE);
            } else {
                // Only ODM_STYLE has its own empty layout; the other styles keep the list
                // container even without devices.
                if (ListConstants.ODM_STYLE) {
                    mListContainer.setVisibility(View.GONE);
                    mEmptyListContainer.setVisibility(View.VISIBLE);
                } else {
                    mListContainer.setVisibility(View.VISIBLE);
                    mEmptyListContainer.setVisibility(View.GONE);
                }

            }
        } else {
            if (ListConstants.ODM_STYLE) {
                mListContainer.setVisibility(View.GONE);
                mEmptyListContainer.setVisibility(View.VISIBLE);
            } else {
                mListContainer.setVisibility(View.VISIBLE);
                mEmptyListContainer.setVisibility(View.GONE);
            }
        }
    }

    @OnClick({R2.id.tv_item_add_tips, R2.id.tv_item_teach_tips})
    void onAddTvClicked(View v) {
        // Does nothing outside ODM_STYLE.
        if (!ListConstants.ODM_STYLE) {
            return;
        }
        // Compares the clicked id with item_add_iv, item_add_tv and item_teach_tv, using the same
        // routes as the event 1 branches of onItemClicked.
        if (v.getId() == R.id.item_add_iv || v.getId() == R.id.item_add_tv) {
            Router.build(DisplayUtil.USE_UNION_ENTRANCE ? "com.dalvafen.device.activity.scan.CodeScanV4Activity" :
                    "com.dalvafen.device.activity.common.AddDeviceTypeActivity").go(DeviceListFragmentV2.this);
        } else if (v.getId() == R.id.item_teach_tv) {

            // 教学视频
            String teachType = null;
            List<String> videoSectionList = DeviceListManager.getDefault().getDemo().getVideoSectionList();
            if (videoSectionList != null && !videoSectionList.isEmpty()) {
                for (String videoType : videoSectionList) {
                    if (TextUtils.isEmpty(videoType)) {
                        continue;
                    }

                    if (videoType.contains("Teach") || videoType.contains("教学")) {
                        teachType = videoType;
                        break;
                    }
                }
            }
            if (!TextUtils.isEmpty(teachType)) {
                Bundle bundle = new Bundle();
                bundle.putString("video_type", teachType);
                Router.build("com.bravora.modulemain.activity.democenter.ShowDemoCenterActivity").with(bundle).go(DeviceListFragmentV2.this);
            }
        }
    }

    private void handleOpenDisplayActivity(final DeviceWrapper wrapper, final int channel, final boolean playback, final int requestCode) {
        // Checks run in this order: a display already opening, a device still connecting (wait
        // dialog), a wrong password, live view not allowed, no storage write permission
        // (permission dialog), then the mobile-data warning. mIsPlaying is set only at the moment
        // the screen is started.
        if(mIsPlaying) {
            return;
        }

        // The description is compared as a resource id, so only the exact "connecting" id shows
        // the wait dialog.
        if (wrapper.getConnectDescription() == SrcStringManager.SRC_myDevice_connection) {
            // 正在连接时，点击的提示
            showWait4ConnectDialog();
            return;
        } else if (wrapper.getConnectDescription() == SrcStringManager.SRC_devicelist_wrong_user_name_password) {
            showContentPromptDialog(SrcStringManager.SRC_device_password_error
                    , SrcStringManager.SRC_password_errorAndRetry_again, 0, 0, null);
            return;
        }

        // A live request needs both live and playback to be enabled; a playback request skips this
        // check.
        if ((!wrapper.getDisplay().isLiveEnabled()
                || !wrapper.getDisplay().isPlaybackEnabled()) && !playback) {
            return;
        }

        // 检查存储写入权限
        if (!PermissionUtil.isHasSDCardWritePermission(mContext)) {
            showSDWriteDialog();
            return;
        }

        final SettingSharePreferencesManager settingsManager =
            new SettingSharePreferencesManager(mContext, "setting");
        // On mobile data with the warning on, the user must confirm first, and ticking the box
        // turns the warning off for later opens.
        if (NetworkUtil.isMobile(mContext) && settingsManager.isAlarmForMobileNetwork()) {
            showCheckAlertDialog(SrcStringManager.SRC_myDevice_mobileNetworkAlert,
                    new AlertDialog.OnAlertDialogClickListener() {

                        @Override
                        public void onAlertDialogClick(View v) {
                            if (v.getId() == R.id.dialog_confirm_btn) {
                                // mCheckAlertDialog is the shared dialog that showCheckAlertDialog
                                // just configured, so its checkbox belongs to this prompt.
                                if (mCheckAlertDialog.getChecked()) {
                                    settingsManager.setAlarmForMobileNetwork(false);
                                }
                                mIsPlaying = true;
                                startDisplayActivity(wrapper, channel, playback, requestCode);
                            }
                        }
                    });
        } else {
            mIsPlaying = true;
            startDisplayActivity(wrapper, channel, playback, requestCode);
        }
    }

    private void startDisplayActivity(DeviceWrapper wrapper, int channel, boolean playback, int requestCode) {
        JAPreviewPlayback preview = JAODMManager.mJAODMManager.getJaPreviewPlayback();
        Intent intent;

        // A device with more than one channel that is not multi-on-single opens the NVR screen,
        // and any other device the single screen; both are replaced by CommonDisplayActivityV3
        // when the preview interface is not 0.
        if (wrapper.getChannelCount() != 1 && !wrapper.isMultiOnSingle()) {
            intent = new Intent(mContext, preview.getInterface() == 0 ? NVRDisplayActivity.class
                    : CommonDisplayActivityV3.class);
        } else {
            intent = new Intent(mContext, preview.getInterface() == 0 ? SingleDisplayActivity.class
                    : CommonDisplayActivityV3.class);
        }
        intent.putExtra("uid_key", wrapper.getInfo().getEseeid());
        intent.putExtra("channel", channel);
        // from is 5 for playback and 4 for live view.
        intent.putExtra("from", playback ? 5 : 4);
        // A requestCode of 0 means no result is awaited; every caller in this class passes 0.
        if (requestCode != 0) {
            startActivityForResult(intent, requestCode);
        } else {
            startActivity(intent);
        }
    }

    // 分享-修改设备密码
    private void handleModifyPassword() {
        // The dialog is dismissed on every submit. An empty password shows a hint, no network
        // shows a toast, and otherwise the helper changes the password and reports back as type
        // 17.
        showModifyPasswordDialog(new ShareModifyPwdDialog.OnSharePwdModifyClickListener() {
            @Override
            public void modifyClick(View view, String password) {
                mModifyPwdDialog.dismiss();
                if (!TextUtils.isEmpty(password)) {
                    if (NetworkUtil.isNetworkConnected(getActivity())) {
                        showLoading();
                        mListHelper.modifyDevicePassword(mOperationDevice, password, mListViewListener);
                    } else {
                        JAToast.show(mContext, SrcStringManager.SRC_addDevice_network_failure);
                    }
                } else {
                    // 密码为空，提示输入密码
                    JAToast.show(getActivity(), SrcStringManager.SRC_adddevice_Wireless_add_mode_wired_device_password);
                }
            }
        });

    }

    // 云服务
    private void handleOpenCloud(final DeviceWrapper wrapper) {
        // A device with a wrong password stops here. After that, findFirstBoughtChannel() decides
        // between the purchase path (-1) and the playback path for the bought channel.
        if (wrapper.getConnectDescription() == SrcStringManager.SRC_devicelist_wrong_user_name_password) {
            showContentPromptDialog(SrcStringManager.SRC_device_password_error
                    , SrcStringManager.SRC_password_errorAndRetry_again, 0, 0, null);
            return;
        }
        // -1 means no channel has a bought cloud service.
        int channel = wrapper.getCloud().findFirstBoughtChannel();
        if (channel == -1) {
            // 没有购买云服务
            if (wrapper.getDevice().isConnecting(0)) {
                // 连接中，提示处理
                showWait4ConnectDialog();
            } else {
                // Loading stays up until one of the result branches below dismisses it.
                showLoading();
                wrapper.getCloud().checkWhetherCanBuyOrNot(new JAResultListener<Integer, Object>() {
                    @Override
                    public void onResultBack(final Integer code, final Object data, IOException e) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // For code 1, data is a Boolean telling whether cloud can be
                                // bought; for -2 it is an Integer server error that is turned into
                                // text; any other code shows the network error.
                                if (code == 1) {
                                    if (!(boolean) data) {
                                        // 设备已被绑定，它需要先解绑才行
                                        Toast.makeText(mContext, SrcStringManager.SRC_device_bound_unbindAndRetry, Toast.LENGTH_SHORT).show();
                                        dismissLoading();
                                    } else {
                                        // Services are loaded so the idle list is up to date
                                        // before the choice between migration and purchase.
                                        wrapper.getCloud().loadServices(new JAResultListener<Integer, CloudServiceInfoList>() {
                                            @Override
                                            public void onResultBack(Integer code, CloudServiceInfoList data, IOException e) {
                                                mHandler.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        dismissLoading();
                                                        // A connected device with idle services is offered
                                                        // migration on channel 0, and one without is offered
                                                        // a purchase; an offline device is connected by the
                                                        // helper, which prompts afterwards.
                                                        List<CloudServiceInfo> idleList = wrapper.getCloud().getIdleServices();
                                                        if (wrapper.getDevice().isConnected(0)) {
                                                            if (idleList != null && !idleList.isEmpty()) {
                                                                // 有闲置的云，询问是否迁移过去
                                                                showMigrationDialog(wrapper, 0);
                                                            } else {
                                                                // 无闲置的云，提示购买
                                                                showCloudAlertDialog(wrapper, 0, 1);
                                                            }
                                                        } else {
                                                            mListHelper.connectAndWait4PromptBuyCloud(wrapper, 0);
                                                        }
                                                    }
                                                });
                                            }
                                        });
                                    }
                                } else if (code == -2) {
                                    Toast.makeText(mContext, ServerErrorCodeToString.getBackString(mContext, (Integer) data), Toast.LENGTH_SHORT).show();
                                    dismissLoading();
                                } else {
                                    Toast.makeText(mContext
                                            , SrcStringManager.SRC_cloud_network_anomalies, Toast.LENGTH_SHORT).show();
                                    dismissLoading();
                                }
                            }
                        });
                    }

                });
            }
        } else {
            // willPlay goes false only for an online device whose cloud is off, which gets the
            // open prompt instead.
            boolean willPlay = true;

            final CameraInfo cameraInfo = wrapper.getCameraInfo(channel);
            // Cloud off on an offline device that is not pre-connect is handed to the helper,
            // which connects it and prompts; a pre-connect device goes on to playback.
            if (cameraInfo.getCloud_status() == 0) {
                // 云没开启
                if (wrapper.getDevice().isConnected(0)) {
                    // 在线，直接提示开启
                    showCloudAlertDialog(wrapper, channel, 0);
                    willPlay = false;
                } else if (!wrapper.isPreConnect()){
                    // 离线或者连接失败，要判断是否连接
                   mListHelper.connectAndWait4PromptCloudUploadStatus(wrapper, channel);
                   return;
                }
            }

            if (willPlay) {
                final int finalChannel = channel;
                // remainDay values of 7 or less show the renewal prompt (type 2); for example 7
                // prompts and 8 plays.
                if (DateUtil.remainDay(cameraInfo.getEndtime()) <= 7) {
                    // 离到期7天的提示
                    showCloudAlertDialog(wrapper, finalChannel, 2);
                } else {
                    final SettingSharePreferencesManager settingsManager =
                            new SettingSharePreferencesManager(mContext, "setting");
                    // The mobile-data check is the same as in handleOpenDisplayActivity, but it
                    // leads to cloud playback.
                    if (NetworkUtil.isMobile(mContext) && settingsManager.isAlarmForMobileNetwork()) {
                        showCheckAlertDialog(SrcStringManager.SRC_myDevice_mobileNetworkAlert,
                                new AlertDialog.OnAlertDialogClickListener() {

                                    @Override
                                    public void onAlertDialogClick(View v) {
                                        if (v.getId() == R.id.dialog_confirm_btn) {
                                            if (mCheckAlertDialog.getChecked()) {
                                                settingsManager.setAlarmForMobileNetwork(false);
                                            }

                                            handleOpenCloudRecord(wrapper, finalChannel);
                                        }
                                    }
                                });
                    } else {
                        handleOpenCloudRecord(wrapper, finalChannel);
                    }
                }
            }
        }
    }

    // 云服务绑定
    private void bindCloud4Device(final DeviceWrapper wrapper, final int channel) {
        // Uses a separate listener, so bind results do not reach mListViewListener.
        mListHelper.bindCloud(wrapper, channel, new ListViewListener() {

            @Override
            public void onListViewCallback(final ViewCommand viewCommand) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Type 11 with result 1 shows dialog 4 (opened) and any other result
                        // dialog 5 (failed).
                        if (viewCommand.type == 11) {
                            showCloudAlertDialog(wrapper, channel, viewCommand.result == 1
                                    ? 4
                                    : 5);
                        } else if (viewCommand.type == 12) {
                            // Type 12 with server error 3714 shows the bound-elsewhere toast; a
                            // missing or different error shows dialog 5.
                            BaseInfo info = null;
                            if (viewCommand.extras != null) {
                                info = (BaseInfo) viewCommand.extras[0];
                            }
                            if (info != null && info.getError() == 3714) {
                                Toast.makeText(mContext, getString(SrcStringManager.SRC_device_bound_unbindAndRetry), Toast.LENGTH_SHORT).show();
                            } else {
                                showCloudAlertDialog(wrapper, channel, 5);
                            }
                        }
                    }
                });
            }
        });
    }

    // 推广云
    private void showPromotionCloudDialog(final DeviceWrapper wrapper, final GoodsInfo goodsInfo) {
        // A new dialog is built on every call and nothing happens once the activity is gone. The
        // dialog cannot be dismissed by tapping outside it.
        if (getActivity() == null || getActivity().isDestroyed()) {
            return;
        }
        final AlertDialogV2 dialog = new AlertDialogV2(mContext);
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        // The "do not remind" state starts off every time; the check row toggles it and swaps the
        // icon.
        dialog.notRemind = false;
        dialog.titleTv.setText(SrcStringManager.SRC_cloud_package_promotion);
        dialog.contentTv.setText(String.format(getString(SrcStringManager.SRC_cloud_package_promotion_condition), wrapper.getInfo().getNickname(), goodsInfo.getGoods_name()));
        dialog.checkTv.setText(SrcStringManager.SRC_do_not_tip_always);
        dialog.checkIv.setImageResource(R.mipmap.icon_no_checklist);
        dialog.cancelBtn.setText(SrcStringManager.SRC_cancel);
        dialog.cancelBtn.setTextColor(getResources().getColor(com.dalvafen.device.R.color.common_utils_black_20_transparent));
        dialog.confirmBtn.setText(getString(SrcStringManager.SRC_confirm));
        dialog.confirmBtn.setTextColor(getResources().getColor(R.color.src_c1));

        dialog.checkLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.notRemind = !dialog.notRemind;

                if (dialog.notRemind) {
                    dialog.checkIv.setImageResource(R.mipmap.icon_checklist);
                } else {
                    dialog.checkIv.setImageResource(R.mipmap.icon_no_checklist);
                }
            }
        });

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The choice is saved only while the stored flag is still false, so once it is on
                // it stays on.
                if (!HabitCache.getNotRemindPromo()) {
                    HabitCache.setNotRemindPromo(dialog.notRemind);
                }

                dialog.dismiss();
                // Only the positive button binds the promotion, with loading shown; the result
                // comes back as type 7.
                if (v.getId() == CommonDialog.POSITIVE_ID) {
                    showLoading();
                    mListHelper.bindPromotionCloud(wrapper, goodsInfo,
                            mListViewListener);
                }
            }
        };
        dialog.cancelBtn.setOnClickListener(listener);
        dialog.confirmBtn.setOnClickListener(listener);
    }

    /**
     * One shared dialog whose texts and buttons depend on type: 0 open cloud, 1 buy, 2 about to
     * expire, 4 and 5 open result, 6 and 7 per-device result, 9 and 10 migration. Types 4 to 7
     * hide the cancel button.
     */
    private void showCloudAlertDialog(final DeviceWrapper wrapper, final int channel, final int type) {
        if (getActivity() == null) {
            return;
        }

        final CameraInfo cameraInfo = wrapper.getCameraInfo(channel);
        // The dialog is created once and reused for every type.
        if (mCloudAlertDialog == null) {
            mCloudAlertDialog = new AlertDialog(mContext);
        }

        // All setup runs only when the dialog is not showing, so a request that arrives while it
        // shows is dropped and the first prompt stays.
        if (!mCloudAlertDialog.isShowing()) {
            mCloudAlertDialog.show();
            mCloudAlertDialog.confirmBtn.setTextColor(getResources().getColor(R.color.src_c1));
            mCloudAlertDialog.cancelBtn.setText(SrcStringManager.SRC_cancel);
            mCloudAlertDialog.cancelBtn.setTextColor(getResources().getColor(R.color.common_utils_black_20_transparent));
            mCloudAlertDialog.cancelBtn.setVisibility(View.VISIBLE);

            String content = "";
            String confirmBtnText = "";
            // Types 0, 1, 2, 9 and 10 also block dismissal by tapping outside.
            switch (type) {
                case 0: {
                    mCloudAlertDialog.setCanceledOnTouchOutside(false);
                    content = getString(SrcStringManager.SRC_cloud_tips_text_10);
                    confirmBtnText = getString(SrcStringManager.SRC_open);
                    break;
                }
                case 1: {
                    mCloudAlertDialog.setCanceledOnTouchOutside(false);
                    content = getString(SrcStringManager.SRC_cloud_tips_text_4);
                    confirmBtnText = getString(SrcStringManager.SRC_confirm);
                    break;
                }
                case 2: {
                    mCloudAlertDialog.setCanceledOnTouchOutside(false);
                    content = getString(SrcStringManager.SRC_cloud_tips_text_3);
                    confirmBtnText = getString(SrcStringManager.SRC_confirm);
                    break;
                }
                case 4: {
                    content = getString(SrcStringManager.SRC_cloud_Open_success);
                    confirmBtnText = getString(SrcStringManager.SRC_confirm);
                    mCloudAlertDialog.cancelBtn.setVisibility(View.GONE);
                    break;
                }
                case 5: {
                    content = getString(SrcStringManager.SRC_cloud_Open_failed);
                    confirmBtnText = getString(SrcStringManager.SRC_confirm);
                    mCloudAlertDialog.cancelBtn.setVisibility(View.GONE);
                    break;
                }
                case 6: {
                    content = String.format(getString(SrcStringManager.SRC_devicelist_cloud_success_prompt), wrapper.getInfo().getNickname());
                    confirmBtnText = getString(SrcStringManager.SRC_confirm);
                    mCloudAlertDialog.cancelBtn.setVisibility(View.GONE);
                    break;
                }
                case 7: {
                    content = String.format(getString(SrcStringManager.SRC_devicelist_cloud_failed_channel_prompt), wrapper.getInfo().getNickname());
                    confirmBtnText = getString(SrcStringManager.SRC_confirm);
                    mCloudAlertDialog.cancelBtn.setVisibility(View.GONE);
                    break;
                }
                case 9: {
                    mCloudAlertDialog.setCanceledOnTouchOutside(false);
                    content = getString(SrcStringManager.SRC_cloud_migration_detail_prompt);
                    confirmBtnText = getString(SrcStringManager.SRC_confirm);
                    break;
                }
                case 10: {
                    mCloudAlertDialog.setCanceledOnTouchOutside(false);
                    content = getString(SrcStringManager.SRC_cloud_migration_offline_device_prompt);
                    confirmBtnText = getString(SrcStringManager.SRC_confirm);
                    break;
                }
                default:
                    break;
            }

            mCloudAlertDialog.contentTv.setText(content);
            mCloudAlertDialog.confirmBtn.setText(confirmBtnText);

            final int finalType = type;
            // finalType is the same value as type; the confirm action depends on it.
            mCloudAlertDialog.confirmBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCloudAlertDialog.dismiss();

                    switch (finalType) {
                        // Confirm on type 0 starts the cloud bind, whose result comes back as
                        // dialog 4 or 5.
                        case 0:
                            bindCloud4Device(wrapper, channel);
                            break;
                        // Types 1 and 3 open the cloud store with from 14, and type 2 with from
                        // 13, each with the device and channel.
                        case 1:
                        case 3: {
                            Router.build("com.bravora.modulemain.mvpdisplay.activity.CloudStoreActivity03")
                                    .with("from", 14)
                                    .with("uid_key", wrapper.getInfo().getEseeid())
                                    .with("channel", channel)
                                    .go(mContext);
                            break;
                        }
                        case 2: {
                            Router.build("com.bravora.modulemain.mvpdisplay.activity.CloudStoreActivity03")
                                    .with("from", 13)
                                    .with("uid_key", wrapper.getInfo().getEseeid())
                                    .with("channel", channel)
                                    .go(mContext);
                            break;
                        }
                        // After an open result, an expiry within 7 days leads on to dialog 2;
                        // otherwise cloud playback opens after the mobile-data check.
                        case 4:
                        case 5: {
                            if (DateUtil.remainDay(cameraInfo.getEndtime()) <= 7) {
                                // 离到期7天的提示
                                showCloudAlertDialog(wrapper, channel, 2);
                            } else {
                                final SettingSharePreferencesManager settingsManager =
                                        new SettingSharePreferencesManager(mContext, "setting");
                                if (NetworkUtil.isMobile(mContext) && settingsManager.isAlarmForMobileNetwork()) {
                                    showCheckAlertDialog(SrcStringManager.SRC_myDevice_mobileNetworkAlert,
                                            new AlertDialog.OnAlertDialogClickListener() {

                                                @Override
                                                public void onAlertDialogClick(View v) {
                                                    if (v.getId() == R.id.dialog_confirm_btn) {
                                                        if (mCheckAlertDialog.getChecked()) {
                                                            settingsManager.setAlarmForMobileNetwork(false);
                                                        }

                                                        handleOpenCloudRecord(wrapper, channel);
                                                    }
                                                }
                                            });
                                } else {
                                    handleOpenCloudRecord(wrapper, channel);
                                }
                            }
                            break;
                        }
                        // Types 9 and 10 open the online and the offline rebind screens.
                        case 9: {
                            Router.build("com.bradelor.moduleperson.activity.cloud.CloudRebindActivityV2")
                                    .with("uid_key", wrapper.getInfo().getEseeid()).go(mContext);
                            break;
                        }
                        case 10: {
                            Router.build("com.bradelor.moduleperson.activity.cloud.CloudOfflineRebindActivityV2")
                                    .with("uid_key", wrapper.getInfo().getEseeid()).go(mContext);
                            break;
                        }
                        default:
                            break;
                    }
                }
            });

            // Cancel on type 0 shows the expiry prompt if it is within 7 days and otherwise plays;
            // cancel on type 2 plays at once. Both play with from 5, and every other type only
            // closes.
            mCloudAlertDialog.cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCloudAlertDialog.dismiss();

                    switch (type) {
                        // Type 0 comes from an online device with cloud off; canceling still leads
                        // into playback.
                        case 0:
                            if (DateUtil.remainDay(cameraInfo.getEndtime()) <= 7) {
                                // 离到期7天的提示
                                showCloudAlertDialog(wrapper, channel, 2);
                            } else {
                                wrapper.getDisplay().getCache().setPlayType(0);
                                Router.build("com.bravora.modulemain.mvpdisplay.activity.CommonDisplayActivityV3")
                                        .with("uid_key", wrapper.getInfo().getEseeid())
                                        .with("channel", channel)
                                        .with("from", 5).go(mContext);
                            }
                            break;
                        case 2:
                            wrapper.getDisplay().getCache().setPlayType(0);
                            Router.build("com.bravora.modulemain.mvpdisplay.activity.CommonDisplayActivityV3")
                                    .with("uid_key", wrapper.getInfo().getEseeid())
                                    .with("channel", channel)
                                    .with("from", 5).go(mContext);
                            break;
                        default:
                            break;
                    }
                }
            });

            // The sign "UID#type", for example "ABC#9", lets handleJoinPromotionCloudSuccess find
            // and close this device's migration prompt.
            mCloudAlertDialog.setSign(wrapper.getUID() + "#" + type);
        }
    }

    /**
     * A shared dialog that is not rebuilt while it shows. Confirm opens the cloud rebind screen,
     * and cancel plays cloud recordings with from 6.
     */
    private void showMigrationDialog(final DeviceWrapper wrapper, final int channel) {
        if (mMigrationDialog == null) {
            mMigrationDialog = new AlertDialog(mContext);
        }

        // It cannot be dismissed by tapping outside, so the user has to pick one of the two
        // buttons.
        if (!mMigrationDialog.isShowing()) {
            mMigrationDialog.show();
            mMigrationDialog.confirmBtn.setTextColor(getResources().getColor(R.color.src_c1));
            mMigrationDialog.cancelBtn.setText(SrcStringManager.SRC_cancel);
            mMigrationDialog.cancelBtn.setTextColor(getResources().getColor(R.color.common_utils_black_20_transparent));
            mMigrationDialog.cancelBtn.setVisibility(View.VISIBLE);
            mMigrationDialog.setCanceledOnTouchOutside(false);
            mMigrationDialog.contentTv.setText(SrcStringManager.SRC_devicelist_migrate_cloud_ask);
            mMigrationDialog.confirmBtn.setText(getString(SrcStringManager.SRC_cloud_migration_button));
            mMigrationDialog.confirmBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mMigrationDialog.dismiss();
                    Router.build("com.bradelor.moduleperson.activity.cloud.CloudRebindActivityV2")
                            .with("uid_key", wrapper.getInfo().getEseeid()).go(mContext);
                }
            });

            mMigrationDialog.cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mMigrationDialog.dismiss();

                    wrapper.getDisplay().getCache().setPlayType(0);
                    Router.build("com.bravora.modulemain.mvpdisplay.activity.CommonDisplayActivityV3")
                            .with("uid_key", wrapper.getInfo().getEseeid())
                            .with("channel", channel)
                            .with("from", 6).go(mContext);
                }
            });
        }
    }

    /**
     * Builds channelCount items titled "channel n" with n starting at 1 and value n - 1; the first
     * item is highlighted and selected. For example, a count of 4 gives channels 1 to 4 with
     * values 0 to 3.
     */
    private void showChannelDialog(int channelCount, SelectChannelDialog.OnChannelItemListener itemListener) {
        if (mSelectChannelDialog == null) {
            mSelectChannelDialog = new SelectChannelDialog(mContext);
        }

        List<SelectChannelDialog.ItemInfo> itemList = new ArrayList<>();

        for (int channel = 0; channel < channelCount; ++channel) {
            SelectChannelDialog.ItemInfo itemInfo = new SelectChannelDialog.ItemInfo();
            itemInfo.setTitle(getString(SrcStringManager.SRC_channel) + " " + (channel + 1));
            itemInfo.setValue(channel);

            // Only the first item gets the highlight colours, to match setPosition(0) below.
            if (channel == 0) {
                itemInfo.setBackColor(getResources().getColor(R.color.src_c5));
                itemInfo.setTitleColor(getResources().getColor(R.color.src_c1));
            } else {
                itemInfo.setBackColor(getResources().getColor(R.color.src_trans));
                itemInfo.setTitleColor(getResources().getColor(R.color.src_text_c1));
            }

            itemList.add(itemInfo);
        }

        // The listener is replaced on each call, so only the latest caller receives the selection.
        mSelectChannelDialog.setOnChannelItemListener(itemListener);
        mSelectChannelDialog.show(2);
        mSelectChannelDialog.setPosition(0);

        mSelectChannelDialog.setData(itemList);
    }

    // 删除前提示
    private void showDeleteConfirmDialog(DeviceWrapper view, AlertDialog.OnAlertDialogClickListener listener) {
        // Created and shown once; later calls change only the listener and the text and show it if
        // it is hidden.
        if (mDeleteConfirmDialog == null) {
            mDeleteConfirmDialog = new AlertDialog(mContext);
            mDeleteConfirmDialog.show();
            mDeleteConfirmDialog.confirmBtn.setText(SrcStringManager.SRC_delete);
            mDeleteConfirmDialog.cancelBtn.setText(SrcStringManager.SRC_cancel);
        }

        mDeleteConfirmDialog.setOnAlertDialogClickListener(listener);

        // A suit-capable cloud with a bought channel gets the cloud-loss warning text; every other
        // device gets the plain delete question.
        mDeleteConfirmDialog.contentTv.setText(view.getCloud().isSupportSuit() && view.getCloud().findFirstBoughtChannel() >= 0
                ? SrcStringManager.SRC_cloud_tips_text_5 : SrcStringManager.SRC_devSetting_delete_ask);

        if (!mDeleteConfirmDialog.isShowing()) {
            mDeleteConfirmDialog.show();
        }
    }

    // 更多功能菜单
    private void showMoreMenuDialog4Phone(final DeviceWrapper wrapper, boolean editable, int topPriority) {
        // Opens one of three menus by style; devices being removed get none. In the default style,
        // editable adds the edit entry and topPriority decides between pin and unpin.
        if (wrapper.isRemoving()) {
            return;
        }

        // ODM_DIFFERENT_STYLE builds a new MoreFunctionDialogV2 each time, with function numbers 1
        // to 8 mapped to the same handlers as the row events.
        if (ListConstants.ODM_DIFFERENT_STYLE) {
            mDialogV2 = new MoreFunctionDialogV2(mContext, wrapper);
            mDialogV2.show();
            mDialogV2.setOnMoreFunctionClickListenerV2(new MoreFunctionDialogV2.OnMoreFunctionClickV2() {
                @Override
                public void onMoreFunctionClick(final DeviceWrapper clickedWrapper, boolean checked, int function) {
                    // Cases 2, 4 and 5 act on mOperationDevice, and the others on clickedWrapper.
                    switch (function) {
                        case 1:
                            handleClickedAlarm(clickedWrapper);
                            break;
                        case 2:
                            handleClickedPlayback();
                            break;
                        case 3:
                            handleOpenCloud(clickedWrapper);
                            break;
                        case 4:
                            handleClickedSetting();
                            break;
                        case 5:
                            handleClickedShare();
                            break;
                        case 6:
                            Router.build(mOperationDevice.isIPDDNSDev()
                                    ? "com.dalvafen.device.activity.server.AddIPDeviceActivity"
                                    : "com.dalvafen.device.activity.server.AddIDDeviceActivity")
                                    .with("uid_key", clickedWrapper.getInfo().getEseeid())
                                    .go(mContext);
                            break;
                        case 7:
                            showDeleteConfirmDialog(clickedWrapper, new AlertDialog.OnAlertDialogClickListener() {
                                @Override
                                public void onAlertDialogClick(View view) {
                                    if (view.getId() == R.id.dialog_confirm_btn) {
                                        showLoading();
                                        mListHelper.deleteDevice(clickedWrapper);
                                        Intent intent = new Intent("DEVICE_REMOVED");
                                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                                    }
                                }
                            });
                            break;
                        // The UID is kept so a late result updates the switch only while this menu
                        // is still open for the same device.
                        case 8: {
                            // 推送开关
                            final boolean switchStatus = !checked;
                            final String uid = mOperationDevice.getUID();
                            operateAlarmSwitch(checked, new CommandResultListener() {
                                @Override
                                public void onCommandResult(String targetKey, int status, int requestCode) {
                                    if (mDialogV2 != null && mDialogV2.isShowing()
                                            && mOperationDevice.getUID().equals(uid)) {
                                        mDialogV2.updateSwitchItem(8, switchStatus);
                                    }
                                }
                            });
                            break;
                        }
                        default:
                            break;
                    }
                }
            });
            // Clearing the field on dismiss is what the case 8 callback checks to drop results for
            // a closed menu.
            mDialogV2.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    mDialogV2 = null;
                }
            });
        } else if (ListConstants.ODM_STYLE) {
            // ODM_STYLE uses ForStyleDialog, whose item codes select pin/unpin, delete, local
            // media, edit, cloud and the alarm switch.
            final ForStyleDialog dialog = new ForStyleDialog(getActivity(), wrapper, R.style.forstyledialog);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.show();
            dialog.setListener(new ForStyleDialog.ForStyleDialogListener() {
                @Override
                public void onForStyleItemClick(String text, final boolean checked, int item) {
                    // Item 16 carries both pin and unpin and tells them apart by the label text.
                    switch (item) {
                        case 16:
                            if (text.equals(getString(SrcStringManager.SRC_devicelist_topping_device))) { // 置顶设备
                                DeviceListManager.getDefault().set2Top(mOperationDevice, mListChangedCallback);
                                mDeviceRecyclerView.scrollToPosition(0);
                            } else if (text.equals(getString(SrcStringManager.SRC_devicelist_unpin))) { // 取消置顶
                                DeviceListManager.getDefault().cancelTop(mOperationDevice, mListChangedCallback);
                            }
                            break;
                        case 22:
                            // 删除
                            showDeleteConfirmDialog(wrapper, new AlertDialog.OnAlertDialogClickListener() {
                                @Override
                                public void onAlertDialogClick(View view) {
                                    if (view.getId() == R.id.dialog_confirm_btn) {
                                        showLoading();
                                        mListHelper.deleteDevice(wrapper);
                                        Intent intent = new Intent("DEVICE_REMOVED");
                                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                                    }
                                }
                            });
                            break;
                        case 32:
                            // 本地图片视频
                            Router.build("com.bradelor.moduleperson.activity.resource.nativeResourcesActivity")
                                    .with("uid_key", mOperationDevice.getInfo().getEseeid())
                                    .go(mContext);
                            break;
                        case 64:
                            // 编辑
                            Router.build(mOperationDevice.isIPDDNSDev()
                                    ? "com.dalvafen.device.activity.server.AddIPDeviceActivity"
                                    : "com.dalvafen.device.activity.server.AddIDDeviceActivity")
                                    .with("uid_key", wrapper.getInfo().getEseeid())
                                    .go(mContext);
                            break;
                        case 128:
                            handleOpenCloud(wrapper);
                            break;
                        // The switch is set to the opposite of checked when the result arrives, if
                        // the dialog is still showing for the same device.
                        case 240: {
                            // 推送开关
                            final String uid = mOperationDevice.getUID();
                            operateAlarmSwitch(checked, new CommandResultListener() {
                                @Override
                                public void onCommandResult(String targetKey, int status, int requestCode) {
                                    if (dialog.isShowing() && mOperationDevice.getUID().equals(uid)) {
                                        dialog.updateItem(240, !checked);
                                    }
                                }
                            });
                            break;
                        }
                        default:
                            break;
                    }
                }
            });
        } else {
            // The default style reuses one ListDialogFragment and clears it before adding items in
            // this order: pin or unpin, alarm switch, settings, media, edit, delete.
            if (mListDialogFragment == null) {
                mListDialogFragment = new ListDialogFragment();
                mListDialogFragment.setOnItemClickListener(mMoreDialogItemListener);
            } else {
                mListDialogFragment.clearAdapter();
            }

            // A topPriority of -1 offers pinning; any other value offers unpinning.
            if (topPriority == -1) {
                mListDialogFragment.addIconItem(getString(SrcStringManager.SRC_devicelist_topping_device), R.mipmap.icon_top);
            } else {
                mListDialogFragment.addIconItem(getString(SrcStringManager.SRC_devicelist_unpin), R.mipmap.icon_cancel_top);
            }

            // The alarm switch appears only when the app is not in local mode and the device has
            // connected before, is not IP/DDNS, is not temporary and is not shared.
            if (!OpenAPIManager.getInstance().isLocalMode() && mOperationDevice.hasConnectedBefore()
                    && !mOperationDevice.isIPDDNSDev() && !mOperationDevice.isTemporaryDev()
                    && !mOperationDevice.isFromShare()) {
                final String uid = mOperationDevice.getUID();
                Boolean mapped = mOperationDevice.isMapped();
                if (mapped == null) {
                    // 推送状态未知，先按开启显示，查询后再更新
                    mapped = true;
                    mOperationDevice.checkMappingStatus(new CommandResultListener() {
                        @Override
                        public void onCommandResult(String targetKey, int status, int requestCode) {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // The result can arrive after the fragment has lost its
                                    // FragmentManager, so it stops here.
                                    if (getFragmentManager() == null) {
                                        return;
                                    }
                                    if (getFragmentManager().findFragmentByTag("ListDialogFragment") != null
                                            && mOperationDevice.getUID().equals(uid)) {
                                        mListDialogFragment.updateSwitchItem(
                                                getString(SrcStringManager.SRC_devicelist_alarm_push), mOperationDevice.isMapped());
                                    }
                                }
                            });
                        }
                    });
                }
                // The switch starts from the cached mapping state, or on when that state is still
                // unknown.
                mListDialogFragment.addSwitchItem(getString(SrcStringManager.SRC_devicelist_alarm_push),
                        R.mipmap.icon_devicelist_alarm_push, mapped.booleanValue());
            }

            // Settings is offered only when LTE change is enabled for the list, the device
            // supports LTE and has an ICCID, and its options are either not loaded yet or include
            // an LTE ICCID.
            if (ListConstants.ODM_SHOW_LTE_CHANGE_AT_DEVICE_LIST && wrapper.getLTE() != null
                    && wrapper.getLTE().isSupport() && !TextUtils.isEmpty(wrapper.getLTE().getICCID())
                    && (!wrapper.getDevice().getOptions().isGot()
                    || !TextUtils.isEmpty(wrapper.getDevice().getOptions().getLTEICCID()))) {
                mListDialogFragment.addIconItem(getString(SrcStringManager.SRC_device_setting), R.mipmap.icon_devicelist_setting);
            }

            // The media entry depends on the general screenshot support flag.
            if (JAODMManager.mJAODMManager.getJaGeneral().isSupportScreenshots()) {
                mListDialogFragment.addIconItem(getString(SrcStringManager.SRC_photos) + "/" + getString(SrcStringManager.SRC_record),
                        R.mipmap.icon_screenshort_video_list);
            }

            // Shared devices (editable false) get no edit entry.
            if (editable) {
                mListDialogFragment.addIconItem(getString(SrcStringManager.SRC_edit), R.mipmap.icon_setting_pen_black);
            }

            // Delete is always offered and always last.
            mListDialogFragment.addIconItem(getString(SrcStringManager.SRC_delete), R.mipmap.icon_add_delete);
            // This tag must match the one the alarm-switch callbacks look up.
            mListDialogFragment.show(getFragmentManager(), "ListDialogFragment");
        }
    }

    // 报警推送开关
    private void operateAlarmSwitch(boolean enable, final CommandResultListener callback) {
        // Wraps the caller's listener so it runs through mHandler. Turning the alarm off also
        // shows the explanation dialog unless the user chose not to be reminded.
        CommandResultListener listener = new CommandResultListener() {
            @Override
            public void onCommandResult(final String connectKey, final int status, final int index) {
                // Status 1 results are dropped and never reach the caller.
                if (status == 1) {
                    return;
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onCommandResult(connectKey, status, index);
                        }
                    }
                });
            }
        };

        // Both directions act on mOperationDevice, not on a device passed in.
        if (enable) {
            mOperationDevice.mapping(listener);
        } else {
            // The dialog is shown before unMapping is sent, and the command goes out whatever the
            // user picks.
            if (!HabitCache.getNotRemindAlarm()) {
                showAlarmDisableDialog();
            }
            mOperationDevice.unMapping(listener);
        }
    }

    /**
     * Created once; each call updates the link, expiry, ID and name and shows it again.
     */
    private void showShareDialog(String deviceID, String deviceName, String iotId, boolean forever, long expire) {
        if (mShareDialog == null) {
            mShareDialog = new ShareDeviceDialog(mContext);
            // Tapping share sets the interceptor flag, which onResume clears on return.
            mShareDialog.setClickListener(new ShareDeviceDialog.ClickListener() {
                @Override
                public void shareClicked() {
                    if (mDetectInterceptor != null) {
                        mDetectInterceptor.setInterceptFlag(true, 0);
                    }
                }
            });
        }
        // update runs before show and the ID and name after it, so all four values are set on
        // every call.
        mShareDialog.update(iotId, forever, expire);
        mShareDialog.show();
        mShareDialog.updateDeviceID(deviceID);
        mShareDialog.updateDeviceName(deviceName);
    }

    /**
     * Created, titled and shown once; later calls only show it again.
     */
    private void showModifyPasswordDialog(ShareModifyPwdDialog.OnSharePwdModifyClickListener listener) {
        if (mModifyPwdDialog == null) {
            mModifyPwdDialog = new ShareModifyPwdDialog(getActivity());
            mModifyPwdDialog.show();
            mModifyPwdDialog.setTitle(SrcStringManager.SRC_adddevice_set_device_password);
            mModifyPwdDialog.setContent(SrcStringManager.SRC_adddevice_Wireless_add_mode_wired_device_password);
            mModifyPwdDialog.setCommitBtn(SrcStringManager.SRC_confirm);
        }

        if (!mModifyPwdDialog.isShowing()) {
            mModifyPwdDialog.show();
        }

        // The listener is replaced on each call, so a submit goes to the latest caller.
        mModifyPwdDialog.setSharePwdModifyClickListener(listener);
    }

    /**
     * One login prompt, shown only if it is not already visible; onDestroy dismisses it and clears
     * the field.
     */
    private void showLoginAlertDialog() {
        if (mLoginAlertDialog == null) {
            mLoginAlertDialog = new LoginAlertDialog(mContext);
        }
        if (!mLoginAlertDialog.isShowing()) {
            mLoginAlertDialog.show();
        }
    }

    /**
     * Shown first, then fully configured on every call, with a single confirm button that only
     * closes it.
     */
    private void showWait4ConnectDialog() {
        if (mConnectingDialog == null) {
            mConnectingDialog = new AlertDialog(getActivity());
        }

        mConnectingDialog.show();
        mConnectingDialog.titleTv.setText(getResources().getString(SrcStringManager.SRC_cloud_tips_cozy));
        mConnectingDialog.titleTv.setVisibility(View.VISIBLE);
        mConnectingDialog.titleTv.setTextColor(getResources().getColor(R.color.common_utils_src_c11));
        mConnectingDialog.contentTv.setText(SrcStringManager.SRC_devicelist_connecting_device_pop);
        mConnectingDialog.confirmBtn.setTextColor(getResources().getColor(R.color.src_c1));
        mConnectingDialog.confirmBtn.setText(getResources().getString(SrcStringManager.SRC_newbie_guide_text_1));
        mConnectingDialog.cancelBtn.setVisibility(View.GONE);
        mConnectingDialog.line.setVisibility(View.VISIBLE);
        // The listener only closes the dialog; nothing is retried.
        mConnectingDialog.setOnAlertDialogClickListener(new AlertDialog.OnAlertDialogClickListener() {
            @Override
            public void onAlertDialogClick(View v) {
                mConnectingDialog.dismiss();
            }
        });
    }

    /**
     * A new dialog per call, with the cancel button hidden. hasMotion picks the motion text
     * formatted with the serial, or the detection text formatted with the serial and the nickname.
     */
    private void showEnableMotionDialog(String serial, String nickname, boolean hasMotion) {
        AlertDialog dialog = new AlertDialog(mContext);

        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        dialog.cancelBtn.setVisibility(View.GONE);
        dialog.confirmBtn.setText(SrcStringManager.SRC_confirm);
        dialog.confirmBtn.setTextColor(getResources().getColor(R.color.src_c1));
        dialog.contentTv.setText(hasMotion ? String.format(getString(SrcStringManager.SRC_devicelist_cloud_motion_prompt), serial) :
                String.format(getString(SrcStringManager.SRC_devicelist_cloud_detecte_prompt), serial, nickname));
    }

    // PIR模式开关
    private void showPIRDialog(DeviceWrapper view, final int position, boolean open) {
        // Created with a success listener that redraws the device's row, and shown once; later
        // calls change the data and show it again if it is hidden.
        if (mPIRDialog == null) {
            mPIRDialog = new PirDialog(mContext);
            mPIRDialog.setOnPirDialogClickListener(new PirDialog.OnPirDialogClickListener() {
                @Override
                public void onSuccess(DeviceWrapper wrapper, int code, int status) {
                    mListAdapter.notifyItem(wrapper);
                }
            });
            mPIRDialog.show();
        }

        // The data is set before the dialog is shown again, so it always reflects the row just
        // toggled.
        mPIRDialog.setData(view, position, open);
        if (!mPIRDialog.isShowing()) {
            mPIRDialog.show();
        }
    }

    // PIR固件错误提示
    private void showPIRHintDialog(int firmware) {
        // Created once; the firmware type (1 or 0 from the channel events) is set on each call.
        if (mPIRHintDialog == null) {
            mPIRHintDialog = new PIRHintDialog(mContext);
            mPIRHintDialog.show();
        }
        mPIRHintDialog.setType(firmware);
        if (!mPIRHintDialog.isShowing()) {
            mPIRHintDialog.show();
        }
    }

    // 固件升级
    private void showFWUpgradeDialog(final DeviceWrapper wrapper, final String deviceId) {
        // Created once with its fixed texts; every call sets new content and listeners and resets
        // the checkbox.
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
            mFWUpgradeDialog.cancelBtn.setTextColor(getResources().getColor(com.dalvafen.device.R.color.common_utils_black_40_transparent));
        }

        // Format errors are ignored and the text is kept unformatted.
        String content = getString(SrcStringManager.SRC_devicelist_firmware_update_IPC);
        try {
            content = String.format(content, wrapper.getInfo().getNickname());
        } catch (Exception e) {
        }

        mFWUpgradeDialog.contentTv.setText(content);
        mFWUpgradeDialog.setChecked(false);
        mFWUpgradeDialog.setOnAlertDialogClickListener(new AlertDialog.OnAlertDialogClickListener() {
            @Override
            public void onAlertDialogClick(View view) {
                // A ticked box adds this UID to a JSON list in HabitCache without duplicates; for
                // example '["A"]' plus B becomes '["A","B"]'. A null parse result starts a new
                // list.
                if (mFWUpgradeDialog.getChecked()) {
                    String fwString = HabitCache.getNoRemindFWUpgrade();
                    List<String> list = JAGson.getInstance().fromJson(fwString, new TypeToken<List<String>>() {
                    }.getType());
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    if (!list.contains(wrapper.getUID())) {
                        list.add(wrapper.getUID());
                        HabitCache.setNoRemindFWUpgrade(JAGson.getInstance().toJson(list));
                    }
                }
                // 进行升级
                if (view.getId() == R.id.dialog_confirm_btn) {
                    // Confirm upgrades this device; any other button, and a cancel, move on to
                    // checkUpgradeFW for the same device ID.
                    mListHelper.performUpgradeFW(wrapper, deviceId);
                } else {
                    mListHelper.checkUpgradeFW(deviceId);
                }
            }
        });
        // Closing by back or by tapping outside also continues the check, like the cancel button.
        mFWUpgradeDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                mListHelper.checkUpgradeFW(deviceId);
            }
        });

        if (!mFWUpgradeDialog.isShowing()) {
            mFWUpgradeDialog.show();
        }
    }

    /**
     * Created once; each call changes the device name and shows the dialog if it is hidden.
     */
    private void showFWUpgradeOKDialog(String deviceName) {
        if (mFWUpgradePromptDialog == null) {
            mFWUpgradePromptDialog = new FWUpgradePromptDialog(mContext);
            mFWUpgradePromptDialog.show();
            // The next firmware check (with null) starts on dismiss only if the fragment is
            // resumed and visible.
            mFWUpgradePromptDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (isResumed() && getUserVisibleHint()) {
                        mListHelper.checkUpgradeFW(null);
                    }
                }
            });
        }
        mFWUpgradePromptDialog.setDeviceName(deviceName);
        if (!mFWUpgradePromptDialog.isShowing()) {
            mFWUpgradePromptDialog.show();
        }
    }

    // 带勾选框和确认取消按钮的提示框
    private void showCheckAlertDialog(int content, AlertDialog.OnAlertDialogClickListener clickListener) {
        // One shared dialog for the mobile-data warnings and the home switch; the caller's
        // listener reads getChecked() to save the choice.
        if (mCheckAlertDialog == null) {
            mCheckAlertDialog = new CheckAlertDialog(mContext);
            mCheckAlertDialog.show();
            mCheckAlertDialog.setChecked(false, R.mipmap.icon_add_pitch_on, R.mipmap.icon_add_pitch);
            mCheckAlertDialog.checkTv.setText(getString(SrcStringManager.SRC_do_not_tip_always));
            mCheckAlertDialog.contentTv.setGravity(Gravity.START);
            mCheckAlertDialog.confirmBtn.setText(getString(SrcStringManager.SRC_interface_continue));
            mCheckAlertDialog.confirmBtn.setTextColor(getResources().getColor(R.color.src_c1));
            mCheckAlertDialog.cancelBtn.setText(getString(SrcStringManager.SRC_cancel));
            mCheckAlertDialog.cancelBtn.setTextColor(getResources().getColor(com.dalvafen.device.R.color.common_utils_black_20_transparent));
        }

        // content is a string resource id.
        mCheckAlertDialog.contentTv.setText(content);
        // The checkbox is reset on every call, so one prompt's choice does not carry over to the
        // next.
        mCheckAlertDialog.setChecked(false);
        mCheckAlertDialog.setOnAlertDialogClickListener(clickListener);

        if (!mCheckAlertDialog.isShowing()) {
            mCheckAlertDialog.show();
        }
    }

    /**
     * Created and configured once. Confirm opens the app's permission page and sets the
     * interceptor flag that onResume clears.
     */
    private void showSDWriteDialog() {
        if (mSDWriteDialog == null) {
            mSDWriteDialog = new AlertDialog(mContext);
            mSDWriteDialog.show();

            mSDWriteDialog.titleTv.setVisibility(View.VISIBLE);
            mSDWriteDialog.titleTv.setText(getString(SrcStringManager.SRC_access_readAndWrite));
            mSDWriteDialog.contentTv.setText(getString(SrcStringManager.SRC_access_readAndWrite_toWatch));
            mSDWriteDialog.contentTv.setTextColor(getResources().getColor(com.dalvafen.device.R.color.common_utils_black_40_transparent));
            mSDWriteDialog.contentTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.src_font_13));
            mSDWriteDialog.confirmBtn.setText(getString(SrcStringManager.SRC_confirm));
            mSDWriteDialog.confirmBtn.setTextColor(getResources().getColor(R.color.src_c1));
            mSDWriteDialog.cancelBtn.setText(getString(SrcStringManager.SRC_cancel));
            mSDWriteDialog.cancelBtn.setTextColor(getResources().getColor(com.dalvafen.device.R.color.common_utils_black_20_transparent));

            mSDWriteDialog.setOnAlertDialogClickListener(new AlertDialog.OnAlertDialogClickListener() {
                @Override
                public void onAlertDialogClick(View view) {
                    // Only the positive button goes to the permission page; cancel just closes.
                    if (view.getId() == CommonDialog.POSITIVE_ID) {
                        PermissionUtil.gotoPermissionPage(mContext);
                        if (mDetectInterceptor != null) {
                            mDetectInterceptor.setInterceptFlag(true, 0);
                        }
                    }
                }
            });
        }

        if (!mSDWriteDialog.isShowing()) {
            mSDWriteDialog.show();
        }
    }

    // 内容提示页面
    private void showContentPromptDialog(int titleResId, int contentResId, int confirmResId
            , int cancelResId, CommonTipDialog.ClickListener clickListener) {
        // A resource id of 0 hides the title, the content or the cancel button; a confirm id of 0
        // falls back to the confirm text.
        if (mPromptDialog == null) {
            mPromptDialog = new CommonTipDialog(mContext);
            mPromptDialog.show();
            mPromptDialog.mConfirmBtn.setTextColor(getResources().getColor(R.color.src_c1));
            mPromptDialog.setContentMargins(-1, 15, -1, 15);
        }

        if (!mPromptDialog.isShowing()) {
            mPromptDialog.show();
        }

        // The confirm text is set on every call, so an earlier custom label does not remain.
        if (confirmResId != 0) {
            mPromptDialog.mConfirmBtn.setText(confirmResId);
        } else {
            mPromptDialog.mConfirmBtn.setText(SrcStringManager.SRC_confirm);
        }

        if (titleResId != 0) {
            mPromptDialog.mTitleTv.setVisibility(View.VISIBLE);
            mPromptDialog.mTitleTv.setText(titleResId);
        } else {
            mPromptDialog.mTitleTv.setVisibility(View.GONE);
        }
        if (contentResId != 0) {
            mPromptDialog.mContentTv.setVisibility(View.VISIBLE);
            mPromptDialog.mContentTv.setText(contentResId);
        } else {
            mPromptDialog.mContentTv.setVisibility(View.GONE);
        }

        // showCancelBtn and hideCancelBtn run on every call, because the dialog is reused between
        // prompts with and without cancel.
        if (cancelResId != 0) {
            mPromptDialog.showCancelBtn();
            mPromptDialog.mCancelBtn.setText(cancelResId);
        } else {
            mPromptDialog.hideCancelBtn();
        }

        // A null listener, as most callers pass, means button taps do nothing beyond the dialog's
        // own handling.
        mPromptDialog.setClickListener(clickListener);
    }

    /**
     * Keeps one dialog per device serial in the map for its kind and leaves it alone while it
     * shows.
     */
    private void showFourGDialog(final ViewCommand viewCommand, final boolean isOtherFourG) {
        // The serial is the map key, so two devices get separate dialogs while repeat commands for
        // one device share a dialog.
        FourGTipToRechargeDIalog fourGTipToRechargeDialog = (isOtherFourG ? otherFourGTips : fourGTips).get(viewCommand.wrapper.getSerialID());
        if (fourGTipToRechargeDialog == null) {
            fourGTipToRechargeDialog = new FourGTipToRechargeDIalog(getActivity());
            if (isOtherFourG) {
                otherFourGTips.put(viewCommand.wrapper.getSerialID(), fourGTipToRechargeDialog);
            } else {
                fourGTips.put(viewCommand.wrapper.getSerialID(), fourGTipToRechargeDialog);
            }
        }
        // A dialog that is already showing is left as it is and not set up again.
        if (fourGTipToRechargeDialog.isShowing()) {
            return;
        }

        fourGTipToRechargeDialog.show();

        fourGTipToRechargeDialog.titleTv.setTextColor(getResources().getColor(R.color.src_text_c34));
        fourGTipToRechargeDialog.contentTv.setTextColor(getResources().getColor(R.color.src_text_c13));
        fourGTipToRechargeDialog.confirmBtn.setTextColor(getResources().getColor(R.color.common_utils_src_c1));
        fourGTipToRechargeDialog.checkBoxTv.setText(getString(SrcStringManager.SRC_do_not_tip_always));


        // The "other" variant shows one confirm button with the device's nickname and no divider;
        // the normal variant shows cancel and recharge.
        if (isOtherFourG) {
            fourGTipToRechargeDialog.titleTv.setText(SrcStringManager.SRC_cloud_tips_cozy);
            fourGTipToRechargeDialog.contentTv.setText(String.format(getSourceString(SrcStringManager.SRC_devicelisit_not_built_in_4G_prompt)
                    , viewCommand.wrapper.getInfo().getNickname()));
            fourGTipToRechargeDialog.confirmBtn.setText(getString(SrcStringManager.SRC_newbie_guide_text_1));
            fourGTipToRechargeDialog.cancelBtn.setVisibility(View.GONE);

            fourGTipToRechargeDialog.mBottomLayout.setDividerDrawable(null);
        } else {
            fourGTipToRechargeDialog.titleTv.setText(SrcStringManager.SRC_cloud_free_experience_traffic);
            fourGTipToRechargeDialog.contentTv.setText(SrcStringManager.SRC_devicelist_pop_4G_traffic);
            fourGTipToRechargeDialog.cancelBtn.setText(getString(SrcStringManager.SRC_cancel));
            fourGTipToRechargeDialog.confirmBtn.setText(getString(SrcStringManager.SRC_devicesetting_4G_card_sim_card_recharge_now));
        }

        final FourGTipToRechargeDIalog finalFourGTipToRechargeDialog = fourGTipToRechargeDialog;
        // Every click saves the checkbox under the device serial.
        fourGTipToRechargeDialog.setOnAlertDialogClickListener(new AlertDialog.OnAlertDialogClickListener() {
            @Override
            public void onAlertDialogClick(View view) {
                // Only the normal variant's confirm opens recharge, with the device's UID and from
                // 4.
                if (isOtherFourG) {
                    HabitCache.setOtherFourGTips(finalFourGTipToRechargeDialog
                            .checkBox.isChecked(), viewCommand.wrapper.getSerialID());
                } else {
                    HabitCache.setNotRemindFourG(finalFourGTipToRechargeDialog
                            .checkBox.isChecked(), viewCommand.wrapper.getSerialID());

                    if (view.getId() == R.id.dialog_confirm_btn) {
                        goToLteReChargePage(viewCommand.wrapper.getUID(), 4);
                    }
                }
            }
        });

    }

    /**
     * Created once with a single confirm button. A ticked box on confirm turns off future
     * reminders through HabitCache.
     */
    private void showAlarmDisableDialog() {
        if (mAlarmDisableDialog == null) {
            mAlarmDisableDialog = new CheckAlertDialog(mContext);
            mAlarmDisableDialog.show();
            mAlarmDisableDialog.setChecked(false, R.mipmap.icon_add_pitch_on, R.mipmap.icon_add_pitch);
            mAlarmDisableDialog.checkTv.setText(getSourceString(SrcStringManager.SRC_do_not_tip_always));
            mAlarmDisableDialog.titleTv.setVisibility(View.VISIBLE);
            mAlarmDisableDialog.titleTv.setText(SrcStringManager.SRC_cloud_tips_cozy);
            mAlarmDisableDialog.titleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.src_font_16));
            mAlarmDisableDialog.contentTv.setGravity(Gravity.START);
            mAlarmDisableDialog.confirmBtn.setText(SrcStringManager.SRC_newbie_guide_text_1);
            mAlarmDisableDialog.confirmBtn.setTextColor(getResources().getColor(R.color.src_c1));
            mAlarmDisableDialog.cancelBtn.setVisibility(View.GONE);
        }

        mAlarmDisableDialog.contentTv.setText(SrcStringManager.SRC_Devicelist_turn_off_alarm_push_description);
        mAlarmDisableDialog.setChecked(false);
        // The listener only saves the choice; the unmapping has already been sent by
        // operateAlarmSwitch.
        mAlarmDisableDialog.setOnAlertDialogClickListener(new AlertDialog.OnAlertDialogClickListener() {
            @Override
            public void onAlertDialogClick(View view) {
                if (mAlarmDisableDialog.getChecked()) {
                    HabitCache.setNotRemindAlarm(true);
                }
            }
        });

        if (!mAlarmDisableDialog.isShowing()) {
            mAlarmDisableDialog.show();
        }
    }

    /**
     * Created once; the text is formatted with the device's AP SSID on every call.
     */
    private void showBatteryOfflineClickDialog(DeviceWrapper wrapper) {
        if (mBatteryOfflineClickDialog == null) {
            mBatteryOfflineClickDialog = new CommonTipDialog(mContext);
            mBatteryOfflineClickDialog.show();
            mBatteryOfflineClickDialog.mTitleTv.setVisibility(View.VISIBLE);
            mBatteryOfflineClickDialog.mTitleTv.setText(SrcStringManager.SRC_cloud_tips_cozy);
            mBatteryOfflineClickDialog.mConfirmBtn.setText(SrcStringManager.SRC_newbie_guide_text_1);
            mBatteryOfflineClickDialog.hideCancelBtn();
            mBatteryOfflineClickDialog.setContentMargins(15, 15, 15, 15);
        }
        // If formatting fails, the exception is printed and the unformatted text is used.
        String str = getSourceString(SrcStringManager.SRC_adddevice_connec_device_wifi_return_watch);
        try {
            str = String.format(str, wrapper.getAp().getSsid());
        } catch (Exception e) {
            e.printStackTrace();
        }
        mBatteryOfflineClickDialog.mContentTv.setText(str);
        if (!mBatteryOfflineClickDialog.isShowing()) {
            mBatteryOfflineClickDialog.show();
        }
    }

    // 领取推广云成功后，关闭该设备的云迁移提示
    private void handleJoinPromotionCloudSuccess(DeviceWrapper wrapper) {
        // Closes the shared cloud dialog only while it shows a migration prompt (sign "#9" or
        // "#10") for this device.
        if (mCloudAlertDialog != null && mCloudAlertDialog.isShowing()) {
            // The sign was set by showCloudAlertDialog when the dialog was built.
            String signStr = mCloudAlertDialog.getSign();
            if (!TextUtils.isEmpty(signStr)) {
                if ((wrapper.getUID() + "#9").equals(signStr)
                        || (wrapper.getUID() + "#10").equals(signStr)) {
                    mCloudAlertDialog.dismiss();
                }
            }
        }
    }

    // 去云回放页
    private void handleOpenCloudRecord(DeviceWrapper wrapper, int channel) {
        // The play type is set to 0 on the display cache before the screen opens with from 6, the
        // same way the migration cancel does it.
        wrapper.getDisplay().getCache().setPlayType(0);
        Router.build("com.bravora.modulemain.mvpdisplay.activity.CommonDisplayActivityV3")
                .with("uid_key", wrapper.getInfo().getEseeid())
                .with("channel", channel)
                .with("from", 6).go(mContext);
    }

    /**
     * Reacts to the local actions registered in initData; intents without an action are ignored.
     */
    private class DeviceBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            if (action.equals("DEVICE_OPTION_CHANGED")) {
                int type = intent.getIntExtra("OPTION_TYPE", 0);
                // Option types 2, 4 and 5 redraw mOperationDevice's row, and other types do
                // nothing.
                if (type == 2
                        || type == 4
                        || type == 5) {
                    mListAdapter.notifyItem(mOperationDevice);
                }
            } else if (action.equals("START_CHANGING_HOME")) {
                // Switching home needs containSingleDevice() to be true; otherwise a toast
                // explains and nothing changes.
                if (!DeviceListManager.getDefault().containSingleDevice()) {
                    JAToast.show(mContext, SrcStringManager.SRC_devicelist_switch_Family_mode);
                    return;
                }

                // The side is read once, and the listener switches it: 1 becomes 2, and any other
                // value becomes 1.
                final int side = HabitCache.getHomeSide();
                AlertDialog.OnAlertDialogClickListener listener = new AlertDialog.OnAlertDialogClickListener() {
                    @Override
                    public void onAlertDialogClick(View v) {
                        // A null view counts as confirm, which is how the no-prompt path below
                        // runs the switch directly.
                        if (v == null || v.getId() == CommonDialog.POSITIVE_ID) {
                            if (mCheckAlertDialog != null && mCheckAlertDialog.getChecked()) {
                                HabitCache.setHomeSidePrompt(false);
                            }

                            // The new side is saved before the home screen opens with it.
                            int newSide = side == 1
                                    ? 2 : 1;
                            HabitCache.setHomeSide(newSide);

                            Router.build("com.bravora.modulemain.activity.home.ChangingHomeActivity")
                                    .with("key_home", newSide).go(mContext);
                        }
                    }
                };

                // While the prompt is on, the check dialog asks first and its box can turn the
                // prompt off.
                if (HabitCache.getHomeSidePrompt()) {
                    // 需要提示
                    showCheckAlertDialog(side == 1
                            ? SrcStringManager.SRC_devicelist_outhome_prompt
                            : SrcStringManager.SRC_devicelist_inhome_prompt, listener);
                } else {
                    // Without the prompt the switch runs at once, through the same listener.
                    listener.onAlertDialogClick(null);
                }
            } else if (action.equals("LIST_THUMB_CHANGED")) {
                // A thumbnail change redraws only mOperationDevice's row.
                mListAdapter.notifyItem(mOperationDevice);
            } else if (action.equals("GROUP_THUMB_CHANGED")) {
                // A group thumbnail change redraws every row.
                mListAdapter.notifyDataSetChanged();
            } else if (action.equals("CLOUD_STATE_CHANGED")) {
                // Cloud and Wi-Fi changes both refresh with the spinner.
                refreshList(true);
            } else if (action.equals("DEVICE_WIFI_CHANGED")) {
                // 设备WiFi改变，刷新列表
                refreshList(true);
            }
        }
    }

    /**
     * Resets the transfer layer on connectivity changes and when the screen turns off; screen-on
     * is registered but has no case here.
     */
    private class SystemBroadcastReceiver extends BroadcastReceiver {

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onReceive(Context context, Intent intent) {
            // Intents without an action are ignored.
            String action = intent.getAction();
            if (action == null) {
                return;
            }

            switch (action) {
                case ConnectivityManager.CONNECTIVITY_ACTION:
                    // The transfer reset runs at once on every connectivity change; only the list
                    // update waits.
                    JAConnectorV2.nativeResetTransfer();
                    mHandler.removeCallbacks(NetworkRunnable);
                    // Removing the earlier post first means only the last change in a 4 s burst
                    // runs NetworkRunnable.
                    mHandler.postDelayed(NetworkRunnable, 4 * 1000);
                    break;
                case Intent.ACTION_SCREEN_OFF:
                    // The last entry of getCurrentTask() is taken as the top activity; the reset
                    // runs only when that is MainActivity.
                    List<Activity> currentTask = ApplicationHelper.getInstance().getCurrentTask();
                    Activity top = currentTask.get(currentTask.size() - 1);
                    if (top instanceof MainActivity) {
                        // 重置传输层
                        JAConnectorV2.nativeResetTransfer();
                    }
                    break;
            }
        }
    }

    /**
     * Implemented by the host to show the first-use guide; handleSearchDevice calls it when the
     * list holds only guide-type items.
     */
    public interface GuideListener {
        void showGuide();
    }

    /**
     * The listener may be set at any time or left null; it is read only in handleSearchDevice.
     */
    public void setGuideListener(GuideListener listener) {
        mGuideListener = listener;
    }
}

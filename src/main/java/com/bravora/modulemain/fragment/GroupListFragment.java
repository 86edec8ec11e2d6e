/*
 * Shows the user's device groups in a pull-to-refresh list and turns taps on a group into live
 * view, playback, edit or delete actions. getGroupList fetches the groups through APIDataHelper
 * and hands the result to GroupRecyclerAdapter. mHandler carries refresh-spinner and row-update
 * work back to its own thread. A local broadcast receiver either reloads at once or sets
 * mNeedUpdate / mNeedUpdateThumb, which setUserVisibleHint applies the next time the page becomes
 * visible. Opening a group passes three gates in order: it must have cameras, storage write
 * permission must be granted, and mobile data may need user consent.
 */
package com.bravora.modulemain.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chenenyu.router.Router;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.base.BaseInfo;
import com.dalvafen.http.pojo.device.CameraInfo;
import com.dalvafen.http.pojo.device.DeviceGroupInfo;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.dialog.AlertDialog;
import com.bravora.commonutils.dialog.CheckAlertDialog;
import com.bravora.commonutils.dialog.CommonDialog;
import com.bravora.commonutils.dialog.LoadingDialog;
import com.bravora.commonutils.helper.ApplicationHelper;
import com.bravora.commonutils.helper.SettingSharePreferencesManager;
import com.bravora.commonutils.odm.JAODMManager;
import com.bravora.commonutils.pojo.DeviceInfo;
import com.bravora.commonutils.pojo.GroupInfo;
import com.bravora.commonutils.utils.NetworkUtil;
import com.bravora.commonutils.utils.PermissionUtil;
import com.bravora.commonutils.weight.JAToast;
import com.bravora.modulemain.R;
import com.bravora.modulemain.R2;
import com.bravora.modulemain.activity.display.GroupDisplayActivity;
import com.bravora.modulemain.activity.display.GroupDisplayActivityV2;
import com.bravora.modulemain.adapter.GroupRecyclerAdapter;
import com.bravora.modulemain.base.BaseFragment;
import com.bravora.modulemain.decoration.DeviceListDecoration;
import com.bravora.modulemain.helper.APIDataHelper;
import com.bravora.modulesrc.SrcStringManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * @Description: 设备界面-分组视图
 */
public class GroupListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, GroupRecyclerAdapter.OnItemClickListener {

    private static final String TAG = "GroupListFragment";

    /**
     * Public broadcast action that makes the registered receiver reload the group list
     * immediately.
     */
    public static final String ACTION_UPDATE_GROUP_LIST = "action_update_group_list";

    /**
     * Message codes handled by mHandler: refresh one row (row index in arg1), show the refresh
     * spinner, hide the refresh spinner.
     */
    private static final int WHAT_UPDATE_DATA = 0x001;
    private static final int WHAT_SHOW_SWI = 0x002;
    private static final int WHAT_HIDE_SWI = 0x003;

    @BindView(R2.id.search_devices_layout)
    LinearLayout searchDevicesLayout;
    @BindView(R2.id.main_fragment_device_recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R2.id.main_fragment_device_list_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Each dialog is built lazily on first use and then reused, so it is only created once per
     * fragment.
     */
    private CheckAlertDialog mMobileAlertDialog;
    private AlertDialog mSDWriteDialog;
    private AlertDialog mDeleteDialog;

    /**
     * Replaced wholesale by each load result, so other code must read the field again rather than
     * keep a reference to the old list.
     */
    private List<GroupInfo> mGroupList;

    private GroupRecyclerAdapter mAdapter;

    private LoadingDialog mLoadingDialog;

    /**
     * Time of the last accepted item click, used by onItemClick to drop clicks that come too close
     * together.
     */
    private long mClickedItemTimeStmp;

    /**
     * False until the first getGroupList call, which then flips it and issues a second request;
     * the first call passes true to APIDataHelper and every later call passes false.
     */
    private boolean mIsInit = false;
    /**
     * Starts true, so the first time the page becomes visible it loads the groups. After that it
     * is set only by a delete-device broadcast.
     */
    private boolean mNeedUpdate = true;
    /**
     * Set by a thumbnail broadcast so the list is redrawn on the next visible event rather than
     * while hidden.
     */
    private boolean mNeedUpdateThumb = false;

    private BroadcastReceiver mReceiver;

    /**
     * Guards the replacement of mGroupList inside the load callback.
     */
    private final Object mLock = new Object();

    private ExecutorService mCachedThreadPool = null;

    /**
     * The framework calls this when the page becomes visible or hidden. Only a visible event acts,
     * and a pending full reload takes priority over a thumbnail redraw. The reload clears the
     * thumbnail flag too, because reloaded rows are redrawn anyway.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (mNeedUpdate) {
                mNeedUpdate = false;
                mNeedUpdateThumb = false;
                getGroupList();
            } else if (mNeedUpdateThumb) {
                mNeedUpdateThumb = false;
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Views must be bound before initView uses them. initData runs first because initView
        // attaches the adapter it creates.
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.main_fragment_device_list_layout, null);
        ButterKnife.bind(this, mRootView);
        initData();
        initView();
        return mRootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mCachedThreadPool != null) {
            mCachedThreadPool.shutdown();
        }
        if(mReceiver != null) {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }

    /**
     * Seeds the list with one GroupInfo of item type 5, so the adapter has a row to draw before
     * the first load finishes. It also registers the receiver for the four actions UpdateReceiver
     * handles.
     */
    private void initData() {
        mGroupList = new ArrayList<>();
        GroupInfo groupInfo = new GroupInfo();
        groupInfo.setItemType(5);
        mGroupList.add(groupInfo);
        mAdapter = new GroupRecyclerAdapter(mContext);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setData(mGroupList);

        // The receiver is registered here, replacing any earlier one, and unregistered in
        // onDestroy. The null check there prevents a second unregister.
        if (mReceiver != null) {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mReceiver);
        }
        mReceiver = new UpdateReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_UPDATE_GROUP_LIST);
        intentFilter.addAction("action_delete_device");
        intentFilter.addAction("action_update_thumb");
        intentFilter.addAction("action_update_group_thumb");
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mReceiver, intentFilter);
    }

    private void initView() {
        mSwipeRefreshLayout.setColorSchemeColors(mThemeColorId);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(new DeviceListDecoration(mContext));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.setAdapter(mAdapter);

        // Pauses Glide image loads while a fling settles and resumes them when scrolling stops;
        // the dragging state leaves them as they are. The destroyed check comes first because
        // Glide.with rejects a destroyed activity.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (((Activity)mContext).isDestroyed()) {
                    return;
                }
                super.onScrollStateChanged(recyclerView, newState);
                switch(newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        Glide.with(mContext).resumeRequests();
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        Glide.with(mContext).pauseRequests();
                        break;
                }
            }
        });

        searchDevicesLayout.setVisibility(View.GONE);
    }

    /**
     * Shows the spinner, then asks APIDataHelper for the groups. The callback hides the spinner,
     * swaps in the new list under mLock, and posts the adapter update to mHandler. On the very
     * first call it calls itself once more after setting mIsInit, so two requests go out: the
     * first with true, the second with false.
     */
    private void getGroupList() {
        mHandler.sendEmptyMessage(WHAT_SHOW_SWI);
        APIDataHelper.getGroupList(!mIsInit, new APIDataHelper.OnDataResultListener<String, List<GroupInfo>>() {
            @Override
            public void onDataResult(String error, List<GroupInfo> data) {
                mHandler.sendEmptyMessage(WHAT_HIDE_SWI);
                synchronized (mLock) {
                    mGroupList = data;
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mAdapter.setData(mGroupList);
                        // An empty result hides the RecyclerView. The WHAT_SHOW_SWI message at the
                        // start of the next load makes it visible again.
                        if (mGroupList.size() <= 0) {
                            mRecyclerView.setVisibility(View.GONE);
                        }
                    }
                });
            }
        });
        if (!mIsInit) {
            mIsInit = true;
            getGroupList();
        }
    }

    @Override
    public void onRefresh() {
        getGroupList();
    }

    /**
     * style chooses the action: content tap (or the add-group row), delete, edit, or playback.
     */
    @Override
    public void onItemClick(View view, final GroupInfo groupInfo, final int position, int style) {
        long timeMillis = System.currentTimeMillis();
        // Debounce of 500 ms. A rejected click does not update the timestamp. Example: accepted at
        // 1000 ms, a click at 1400 ms is dropped (400 ≤ 500), and a click at 1600 ms is accepted
        // (600 from 1000).
        if ((timeMillis - mClickedItemTimeStmp) <= 500) {
            return;
        }

        mClickedItemTimeStmp = timeMillis;

        switch (style) {
            case GroupRecyclerAdapter.TYPE_CLICK_CONTENT:
                // The add row is told apart by its view id, not by style, and goes to group
                // channel selection instead of display.
                if (view.getId() == R.id.item_add_ll) {
                    Router.build("com.dalvafen.device.activity.common.GroupChannelSelectActivity").go(this);
                    return;
                }
                handleDisplay(groupInfo, false);
                break;
            case GroupRecyclerAdapter.TYPE_CLICK_DELETE:
                // The delete request is sent only after the user confirms. The result is handled
                // in the JAResultListener below.
                showDeleteDialog(new AlertDialog.OnAlertDialogClickListener() {
                    @Override
                    public void onAlertDialogClick(View v) {
                        if (v.getId() == AlertDialog.POSITIVE_ID) {
                            showLoading();
                            OpenAPIManager.getInstance().getDeviceController()
                                    .deleteGroup(UserCache.getInstance().getAccessToken(), groupInfo.getGroupId() + "",
                                            BaseInfo.class, new JAResultListener<Integer, BaseInfo>() {
                                                @Override
                                                public void onResultBack(Integer resultCode, BaseInfo baseInfo, IOException e) {
                                                    dismissLoading();
                                                    // Code 1 reloads the list. Code -2 with server error
                                                    // 3310 also reloads. Every other outcome, including
                                                    // -2 with no body, only shows a failure toast.
                                                    if (resultCode == 1) {
                                                        getGroupList();
                                                    } else if (resultCode == -2 && null != baseInfo) {
                                                        if (baseInfo.getError() == 3310) {
                                                            getGroupList();
                                                        } else {
                                                            JAToast.show(mContext, getSourceString(SrcStringManager.SRC_devSetting_delete_toFail));
                                                        }
                                                    } else {
                                                        JAToast.show(mContext, getSourceString(SrcStringManager.SRC_devSetting_delete_toFail));
                                                    }
                                                }
                                            });
                        }
                    }
                });
                break;
            case GroupRecyclerAdapter.TYPE_CLICK_EDIT:
                // Builds the request object for the edit screen. Each camera is copied into the
                // http CameraInfo type, carrying only its camera id. A null camera list stays null
                // in the request.
                List<com.bravora.commonutils.pojo.CameraInfo> cameraList = groupInfo.getCameraList();
                List<CameraInfo> list = null;
                if (cameraList != null) {
                    list = new ArrayList<>();
                    for (com.bravora.commonutils.pojo.CameraInfo camera : cameraList) {
                        CameraInfo cameraInfo = new CameraInfo();
                        cameraInfo.setCamera_id(camera.getCamera_id());
                        list.add(cameraInfo);
                    }
                }
                com.dalvafen.http.pojo.device.DeviceGroupInfo info = new DeviceGroupInfo();
                info.setGroup_id(groupInfo.getGroupId());
                info.setName(groupInfo.getName());
                // The remark field is filled from the group name.
                info.setRemark(groupInfo.getName());
                info.setCamera_count(groupInfo.getCameraCount());
                info.setCameralist(list);
                Bundle infoBundle = new Bundle();
                infoBundle.putSerializable("intent_group_setup_info", info);
                Router.build("com.dalvafen.device.activity.server.GroupNameInputActivity")
                        .with(infoBundle).go(this);
                break;
            case GroupRecyclerAdapter.TYPE_CLICK_PLAYBACK:
                handleDisplay(groupInfo, true);
                break;
            default:
                break;
        }
    }

    /**
     * Order of checks: a group with no cameras is ignored silently. Missing storage permission
     * opens the permission dialog and stops. On mobile data with the alert setting on, display
     * waits for the user's confirmation.
     */
    private void handleDisplay(GroupInfo groupInfo, boolean isPlayback) {
        if (groupInfo.getCameraCount() == 0) {
            return;
        }

        if (!PermissionUtil.isHasSDCardWritePermission(mContext)) {
            showSDWriteDialog();
            return;
        }
        final SettingSharePreferencesManager settingsManager = new SettingSharePreferencesManager(mContext, "setting");
        if (NetworkUtil.isMobile(mContext) && settingsManager.isAlarmForMobileNetwork()) {
            showMobileAlertDialog(new AlertDialog.OnAlertDialogClickListener() {
                @Override
                public void onAlertDialogClick(View view) {
                    if (view.getId() == AlertDialog.POSITIVE_ID) {
                        // If "do not remind" is ticked, the mobile-network alert setting is turned
                        // off before display, so later taps skip the dialog.
                        if (mMobileAlertDialog.getChecked()) {
                            settingsManager.setAlarmForMobileNetwork(false);
                        }
                        startDisplay(groupInfo, isPlayback);
                    }
                }
            });
        } else {
            startDisplay(groupInfo, isPlayback);
        }
    }

    /**
     * Runs on a new thread. It parses the bundle's device key as a long; a parse failure leaves 0,
     * and any value ≤ 0 stops here. It finds the group whose group id equals that value and gives
     * camera j the j-th file name. Example: key "12" with names [a, b] and group 12 at position 3
     * sets cameras 0 and 1 to a and b, then sends WHAT_UPDATE_DATA with arg1 = 3.
     */
    private void handleUpdateThumb(final Bundle bundle) {
        if(bundle == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                int index = -1;
                String deviceKey = bundle.getString("thumb_update_device_key");
                String[] dPaths = bundle.getStringArray("thumb_update_file_names");

                long deviceId = 0;
                try {
                    deviceId = Long.parseLong(deviceKey);
                } catch (NumberFormatException e) {

                }
                if(deviceId <= 0) {
                    return;
                }
                for (int i = 0; i < mGroupList.size(); i++) {
                    GroupInfo groupInfo = mGroupList.get(i);
                    if(groupInfo.getGroupId() == deviceId) {
                        index = i;
                        List<com.bravora.commonutils.pojo.CameraInfo> cameraList = groupInfo.getCameraList();
                        for (int j = 0; j < dPaths.length; j++) {
                            com.bravora.commonutils.pojo.CameraInfo cameraInfo = cameraList.get(j);
                            cameraInfo.setDeviceCachePath(dPaths[j]);
                        }
                        break;
                    }
                }
                Log.d(TAG, "handleUpdateThumb: position = " + index);
                if(index >= 0) {
                    Message msg = new Message();
                    msg.what = WHAT_UPDATE_DATA;
                    msg.arg1 = index;
                    mHandler.sendMessage(msg);
                }
            }
        }).start();
    }

    /**
     * Tags the group with the screen it came from (list or list playback) so the display activity
     * knows which mode to open. It then picks GroupDisplayActivity when the preview-playback
     * interface value is 0, and GroupDisplayActivityV2 otherwise.
     */
    private void startDisplay(GroupInfo groupInfo, boolean isPlayback) {
        if (isPlayback) {
            groupInfo.setFromType(DeviceInfo.FromType.DeviceListPlayback);
        } else {
            groupInfo.setFromType(DeviceInfo.FromType.DeviceList);
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("_device_info", groupInfo);
        Class<?> targetActivity;
        if (JAODMManager.mJAODMManager.getJaPreviewPlayback().getInterface() == 0){
            targetActivity = GroupDisplayActivity.class;
        } else {
            targetActivity = GroupDisplayActivityV2.class;
        }
        List<Activity> current = ApplicationHelper.getInstance().getCurrentTask();
        if (current != null && !current.isEmpty()) {
            //防止打开多个播放界面
            Activity activity = current.get(current.size() - 1);
            // Compares the exact class of the task's last activity with the chosen target. A
            // display activity of the other version does not block the launch.
            if (activity.getClass() == targetActivity) {
                return;
            }
        }
        Intent intent = new Intent(mContext, targetActivity);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Built and shown once on first use, then only re-shown. Confirming sends the user to the
     * system permission page through PermissionUtil.
     */
    private void showSDWriteDialog() {
        if (mSDWriteDialog == null) {
            mSDWriteDialog = new AlertDialog(mContext);
            mSDWriteDialog.show();
            mSDWriteDialog.titleTv.setVisibility(View.VISIBLE);
            mSDWriteDialog.titleTv.setText(getSourceString(SrcStringManager.SRC_access_readAndWrite));
            mSDWriteDialog.contentTv.setText(getSourceString(SrcStringManager.SRC_access_readAndWrite_toWatch));
            mSDWriteDialog.contentTv.setTextColor(getResources().getColor(com.dalvafen.device.R.color.common_utils_black_40_transparent));
            mSDWriteDialog.contentTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.src_font_13));
            mSDWriteDialog.confirmBtn.setText(getSourceString(SrcStringManager.SRC_confirm));
            mSDWriteDialog.confirmBtn.setTextColor(getResources().getColor(R.color.src_c1));
            mSDWriteDialog.cancelBtn.setText(getSourceString(SrcStringManager.SRC_cancel));
            mSDWriteDialog.cancelBtn.setTextColor(getResources().getColor(com.dalvafen.device.R.color.common_utils_black_20_transparent));
            mSDWriteDialog.setOnAlertDialogClickListener(new AlertDialog.OnAlertDialogClickListener() {
                @Override
                public void onAlertDialogClick(View view) {
                    if (view.getId() == CommonDialog.POSITIVE_ID) {
                        PermissionUtil.gotoPermissionPage(mContext);
                    }
                }
            });
        }
        if (!mSDWriteDialog.isShowing()) {
            mSDWriteDialog.show();
        }
    }

    /**
     * Unlike the permission dialog, the listener is replaced on every call, so confirming acts on
     * the group tapped most recently.
     */
    private void showDeleteDialog(AlertDialog.OnAlertDialogClickListener onAlertDialogClickListener) {
        if (mDeleteDialog == null) {
            mDeleteDialog = new AlertDialog(mContext);
            mDeleteDialog.show();
            mDeleteDialog.contentTv.setText(SrcStringManager.SRC_device_grouping_delete);
            mDeleteDialog.confirmBtn.setText(SrcStringManager.SRC_delete);
            mDeleteDialog.cancelBtn.setText(SrcStringManager.SRC_cancel);
        }
        mDeleteDialog.setOnAlertDialogClickListener(onAlertDialogClickListener);
        if (!mDeleteDialog.isShowing()) {
            mDeleteDialog.show();
        }
    }

    /**
     * Group-list and group-thumbnail actions take effect at once. Device deletion and
     * device-thumbnail actions only set flags that setUserVisibleHint reads.
     */
    private class UpdateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.d(TAG, "onReceive: action = " + action);
            // Any action the filter lets through is non-null, so calling equals on it cannot fail
            // here.
            if(action.equals(ACTION_UPDATE_GROUP_LIST)) {
                getGroupList();
            } else if(action.equals("action_delete_device")) {
                mNeedUpdate = true;
            } else if(action.equals("action_update_group_thumb")) {
                mAdapter.notifyDataSetChanged();
            } else if(action.equals("action_update_thumb")) {
                mNeedUpdateThumb = true;
            }
        }
    }

    /**
     * 展示移动网络提示框
     */
    private void showMobileAlertDialog(AlertDialog.OnAlertDialogClickListener listener) {
        // Built on first use with the "do not remind" box unchecked. Later calls reuse it, so the
        // box keeps whatever state the user left it in.
        if (mMobileAlertDialog == null) {
            mMobileAlertDialog = new CheckAlertDialog(mContext);
            mMobileAlertDialog.show();
            mMobileAlertDialog.checkTv.setText(getSourceString(SrcStringManager.SRC_do_not_tip_always));
            mMobileAlertDialog.setChecked(false, R.mipmap.icon_add_pitch_on, R.mipmap.icon_add_pitch);
            mMobileAlertDialog.contentTv.setText(getSourceString(SrcStringManager.SRC_myDevice_mobileNetworkAlert));
            mMobileAlertDialog.contentTv.setGravity(Gravity.NO_GRAVITY);
            mMobileAlertDialog.confirmBtn.setText(getSourceString(SrcStringManager.SRC_interface_continue));
            mMobileAlertDialog.confirmBtn.setTextColor(getResources().getColor(R.color.src_c1));
            mMobileAlertDialog.cancelBtn.setText(getSourceString(SrcStringManager.SRC_cancel));
            mMobileAlertDialog.cancelBtn.setTextColor(getResources().getColor(com.dalvafen.device.R.color.common_utils_black_20_transparent));
        }
        // The listener is replaced on every call so confirming opens the group and mode of the
        // current tap.
        mMobileAlertDialog.setOnAlertDialogClickListener(listener);
        if (!mMobileAlertDialog.isShowing()) {
            mMobileAlertDialog.show();
        }
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the fragment. All
     * view and adapter changes sent here from load callbacks and the thumbnail thread run on that
     * thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case WHAT_UPDATE_DATA:
                    // Redraws only the row whose index handleUpdateThumb placed in arg1.
                    mAdapter.notifyItemChanged(msg.arg1);
                    break;
                case WHAT_SHOW_SWI:
                    mRecyclerView.setVisibility(View.VISIBLE);
                    mSwipeRefreshLayout.setRefreshing(true);
                    break;
                case WHAT_HIDE_SWI:
                    mSwipeRefreshLayout.setRefreshing(false);
                    break;
            }

        }
    };
}

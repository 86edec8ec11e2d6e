/*
 * Shows the device groups as a swipe-to-refresh list and sends taps on its rows to the add route,
 * a display screen, a delete prompt or the group name input route. View creation, new intents and
 * two of the three local broadcasts only set mNeedFreshList or mNeedUpdateThumb. The reload itself
 * runs in onResume or setUserVisibleHint, and only when the fragment is both visible and resumed.
 * refreshList asks GroupListManager to reload, and mListChangedCallback posts the result to the
 * adapter through mHandler. Opening a group goes through handleOpenDisplayActivity, which checks
 * storage permission and mobile network before openDisplayActivity picks the display screen.
 */
package com.bravora.modulemain.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chenenyu.router.Router;
import com.dalvafen.modulelist.listener.ListChangedCallback;
import com.dalvafen.modulelist.manager.GroupListManager;
import com.dalvafen.modulelist.pojo.list.EntryInfo;
import com.dalvafen.modulelist.pojo.list.ListItemInfo;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.dialog.AlertDialog;
import com.bravora.commonutils.dialog.CheckAlertDialog;
import com.bravora.commonutils.dialog.CommonDialog;
import com.bravora.commonutils.helper.SettingSharePreferencesManager;
import com.bravora.commonutils.odm.JAODMManager;
import com.bravora.commonutils.odm.round2.JAPreviewPlayback;
import com.bravora.commonutils.utils.NetworkUtil;
import com.bravora.commonutils.utils.PermissionUtil;
import com.bravora.commonutils.weight.JAToast;
import com.bravora.modulemain.R;
import com.bravora.modulemain.activity.display.GroupDisplayActivity;
import com.bravora.modulemain.adapter.DeviceBaseRecyclerAdapter;
import com.bravora.modulemain.adapter.GroupRecyclerAdapterV2;
import com.bravora.modulemain.base.BaseFragment;
import com.bravora.modulemain.decoration.DeviceListDecoration;
import com.bravora.modulemain.mvpdisplay.activity.CommonDisplayActivityV3;
import com.bravora.modulesrc.SrcStringManager;

public class GroupListFragmentV2 extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private final static String TAG = "GroupListFragmentV2" + "1";

    /**
     * Set when the group list must be reloaded from GroupListManager: on view creation, on a
     * DEVICE_REMOVED broadcast and on a new intent whose from extra is 1. It starts true so the
     * first visible resume loads the list, and it is cleared just before each automatic reload.
     */
    private boolean mNeedFreshList = true;

    /**
     * Set by a LIST_THUMB_CHANGED broadcast. When the tab becomes visible and no full reload is
     * pending, it only triggers notifyDataSetChanged. Any full reload clears it too, since that
     * redraws every row anyway.
     */
    private boolean mNeedUpdateThumb = false;

    @BindView(R.id.list_not_network_ll)
    LinearLayout mNetworkTitleLl;
    @BindView(R.id.list_network_tip_tv)
    TextView mNetworkTipTv;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mGroupRecyclerView;
    private GroupRecyclerAdapterV2 mListAdapter;

    private AlertDialog mDeleteDialog;

    private AlertDialog mSDWriteDialog;

    private CheckAlertDialog mMobileAlertDialog;

    /**
     * Every manager callback and the delayed retry are posted here, so views and adapter data are
     * only touched on the looper of the thread that created the fragment; onDestroy empties its
     * queue.
     */
    private final Handler mHandler = new Handler();

    /**
     * Stops repeated taps from launching a second display screen; it is set just before
     * openDisplayActivity and cleared in onResume when the user comes back.
     */
    private boolean mIsPlaying = false;

    private int mFromType;

    /**
     * Read by the delayed retry in onCommandResult, which returns instead of calling refreshList
     * once this is true.
     */
    private boolean mDestroyed = false;

    /**
     * Listens for the three local actions registered in initData. A removed device and a changed
     * list thumbnail only mark work for the next visible moment, while a changed group thumbnail
     * redraws the adapter at once.
     */
    private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Intents without an action are ignored, which also keeps the equals calls below from
            // running on null.
            if (null == action) {
                return;
            }

            if (action.equals("DEVICE_REMOVED")) {
                mNeedFreshList = true;
            } else if (action.equals("LIST_THUMB_CHANGED")) {
                mNeedUpdateThumb = true;
            } else if (action.equals("GROUP_THUMB_CHANGED")) {
                mListAdapter.notifyDataSetChanged();
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Inflating with a null parent creates the root without container layout params;
        // ButterKnife binding must follow inflation and come before initView, which uses the bound
        // fields.
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.main_fragment_device_list_layout, null);
        ButterKnife.bind(this, mRootView);
        mNeedFreshList = true;

        // initData registers the receiver and initializes GroupListManager before initView builds
        // the adapter and any later refreshList goes through GroupListManager.getDefault.
        initData();
        initView();
        return mRootView;
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Only from equal to 1 marks the list for reload, and the reload waits for the next
        // visible resume; a missing extra reads as 0 and changes nothing.
        mFromType = intent.getIntExtra("from", 0);
        if (mFromType == 1) {
            mNeedFreshList = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back from a display screen allows opening one again.
        mIsPlaying = false;
        // Example: a DEVICE_REMOVED broadcast arrives while another screen is on top, so returning
        // here clears both flags and starts refreshList(true) with the spinner shown. The
        // thumbnail flag is cleared as well because the full reload redraws every row.
        if (getUserVisibleHint() && mNeedFreshList) {
            mNeedFreshList = false;
            mNeedUpdateThumb = false;
            refreshList(true);
        }
    }

    @Override
    public void onDestroy() {
        // Clearing the handler queue keeps posted adapter updates and a pending 1500 ms retry from
        // running after destruction; the receiver is unregistered from the same
        // LocalBroadcastManager it was registered with.
        mDestroyed = true;
        mHandler.removeCallbacksAndMessages(null);
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mBroadcastReceiver);
        super.onDestroy();
    }

    private void initData() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("DEVICE_REMOVED");
        filter.addAction("LIST_THUMB_CHANGED");
        filter.addAction("GROUP_THUMB_CHANGED");
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mBroadcastReceiver, filter);

        GroupListManager.initialize();
    }

    private void initView() {
        //不需要显示“搜索设备”的layout
        LinearLayout mSearchLayout = (LinearLayout) mRootView.findViewById(R.id.search_devices_layout);
        mSearchLayout.setVisibility(View.GONE);
        mGroupRecyclerView.setVisibility(View.VISIBLE);
        mRefreshLayout.setColorSchemeColors(mThemeColorId);
        mRefreshLayout.setOnRefreshListener(this);
        mListAdapter = new GroupRecyclerAdapterV2(mContext);
        mListAdapter.setOnItemChangedListener(mGroupItemListener);
        mListAdapter.mData.add(new EntryInfo()); // 列表最后的“Add”按钮入口
        mGroupRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mGroupRecyclerView.addItemDecoration(new DeviceListDecoration(mContext));
        mGroupRecyclerView.setHasFixedSize(true);
        mGroupRecyclerView.setItemAnimator(null);
        mGroupRecyclerView.setAdapter(mListAdapter);
        // Pauses Glide loads while the list is flinging (SETTLING) and resumes them once it stops
        // (IDLE); the DRAGGING state leaves requests as they are.
        mGroupRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // mContext is cast to Activity here; once that activity is destroyed no Glide call
                // is made.
                if (((Activity) mContext).isDestroyed()) return;
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        Glide.with(mContext).pauseRequests();
                        break;
                    case RecyclerView.SCROLL_STATE_IDLE:
                        Glide.with(mContext).resumeRequests();
                        break;
                }
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Tab switches arrive here rather than in onResume, so the same rule is applied with
        // isResumed as the extra condition. A pending full reload wins over a thumbnail-only
        // update: with both flags true, one refreshList(true) clears both.
        if (isVisibleToUser && isResumed()) {
            if (mNeedFreshList) {
                mNeedFreshList = false;
                mNeedUpdateThumb = false;
                refreshList(true);
            } else if (mNeedUpdateThumb) {
                mNeedUpdateThumb = false;
                mListAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onRefresh() {
        // The swipe gesture already shows the spinner, so autoRefresh is false here.
        refreshList(false);
    }

    /**
     * autoRefresh true starts the spinner from code, for reloads the user did not swipe for; the
     * result comes back through mListChangedCallback, which stops the spinner.
     */
    private void refreshList(boolean autoRefresh) {
        if (autoRefresh) {
            mRefreshLayout.setRefreshing(true);
        }
        GroupListManager.getDefault().refresh(mListChangedCallback);
    }

    /**
     * Shared callback for every reload; both methods post to mHandler before touching views or
     * adapter data.
     */
    private final ListChangedCallback mListChangedCallback = new ListChangedCallback() {
        @Override
        public void onRefreshCompleted(int errorCode, boolean fromCache) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // A completion from the cache leaves the spinner running; only a completion
                    // with fromCache false stops it.
                    if (!fromCache) {
                        mRefreshLayout.setRefreshing(false);
                    }
                    // An empty manager list is passed to the adapter as null instead of as the
                    // list itself.
                    if (GroupListManager.getDefault().isListEmpty()) {
                        mListAdapter.mData.set(null);
                    } else {
                        mListAdapter.mData.set(GroupListManager.getDefault().getList());
                    }
                    mListAdapter.notifyDataSetChanged();
                }
            });
        }

        @Override
        public void onCommandResult(final int errorCode) {
            // -1 only stops the spinner. -2 schedules another reload without the spinner after
            // 1500 ms, and this repeats each time -2 comes back. Any other code does nothing here.
            if (errorCode == -1) {
                // 结束刷新动画
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mRefreshLayout.setRefreshing(false);
                    }
                });
            } else if (errorCode == -2) {
                //等一会继续刷新
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mDestroyed) {
                            return;
                        }
                        refreshList(false);
                    }
                },1500);
            }
        }
    };

    /**
     * Handles adapter events by flag. Flag 1 opens the add route for the add row or the display
     * screen for a group, 2 asks to delete, 3 opens the group name input route, and 4 opens the
     * display screen with playback true. Group actions return early when the item is not a
     * DeviceWrapper or is already being removed.
     */
    private final DeviceBaseRecyclerAdapter.OnItemChangedListener mGroupItemListener = new DeviceBaseRecyclerAdapter.OnItemChangedListener() {
        @Override
        public void onItemClicked(View view, ListItemInfo itemInfo, int position, int flag) {
            DeviceWrapper deviceWrapper = null;
            // Only DeviceWrapper items carry a group; for any other item deviceWrapper stays null,
            // so the group branches below return early.
            if (itemInfo instanceof DeviceWrapper) {
                deviceWrapper = (DeviceWrapper) itemInfo;
            }

            switch (flag) {
                case 1:
                    // The add row is recognised by the id of the clicked view, not by the type of
                    // the item.
                    if (view.getId() == R.id.item_add_ll) {
                        Router.build("com.dalvafen.device.activity.common.GroupChannelSelectActivity")
                                .go(mContext);
                    } else {
                        if (null == deviceWrapper || deviceWrapper.isRemoving()) {
                            return;
                        }
                        handleOpenDisplayActivity(deviceWrapper, false);
                    }
                    break;
                case 2:
                    if (null == deviceWrapper || deviceWrapper.isRemoving()) {
                        return;
                    }
                    // Final copy so the dialog listener and the delete callback can reach it.
                    final DeviceWrapper wrapper = deviceWrapper;
                    showDeleteDialog(new AlertDialog.OnAlertDialogClickListener() {
                        @Override
                        public void onAlertDialogClick(View view) {
                            // Only the positive button starts a delete.
                            if (view.getId() == AlertDialog.POSITIVE_ID) {
                                showLoading();
                                // Marking the wrapper as removing before the call makes every flag
                                // branch ignore further taps on it until the result arrives; a
                                // failed delete clears the mark so the group can be used again.
                                wrapper.setRemoving(true);
                                GroupListManager.getDefault().delete(wrapper, new ListChangedCallback() {
                                    @Override
                                    public void onCommandResult(final int errorCode) {
                                        mHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                dismissLoading();

                                                // 0 counts as success and reloads the whole list
                                                // with the spinner; any other code keeps the item
                                                // and shows the failure toast.
                                                if (errorCode == 0) {
                                                    refreshList(true);
                                                } else {
                                                    wrapper.setRemoving(false);
                                                    JAToast.show(mContext, getSourceString(SrcStringManager.SRC_devSetting_delete_toFail));
                                                }
                                            }
                                        });
                                    }
                                });
                            }
                        }
                    });
                    break;
                case 3:
                    if (null == deviceWrapper || deviceWrapper.isRemoving()) {
                        return;
                    }
                    // Concatenating with "" converts the numeric group id to the String passed as
                    // uid_key, the same form openDisplayActivity uses.
                    Router.build("com.dalvafen.device.activity.server.GroupNameInputActivity")
                            .with("uid_key", "" + deviceWrapper.getGroupInfo().getGroup_id())
                            .go(mContext);
                    break;
                case 4:
                    if (null == deviceWrapper || deviceWrapper.isRemoving()) {
                        return;
                    }
                    handleOpenDisplayActivity(deviceWrapper, true);
                    break;
            }
        }

        @Override
        public void onChannelItemClicked(View view, ListItemInfo itemInfo, int position, int channelIndex, int flag) {

        }

        @Override
        public void onItemCheckChanged(View view, ListItemInfo itemInfo, int position, boolean isChecked, int flag) {

        }

        @Override
        public void onItemAttach(ListItemInfo itemInfo, int position) {

        }
    };

    /**
     * Opens a group's display screen unless one is already being opened. Without SD card write
     * permission it only shows the permission dialog. On a mobile network with the mobile alarm
     * setting on, it waits for confirmation, and a ticked check box turns that setting off so
     * later opens skip the question. Cancelling leaves mIsPlaying false, so the group can be
     * tapped again.
     */
    private void handleOpenDisplayActivity(final DeviceWrapper wrapper, final boolean playback) {
        if (mIsPlaying) {
            return;
        }
        if (!PermissionUtil.isHasSDCardWritePermission(mContext)) {
            showSDWriteDialog();
        } else {
            final SettingSharePreferencesManager settingsManager = new SettingSharePreferencesManager(mContext, "setting");
            if (NetworkUtil.isMobile(mContext) && settingsManager.isAlarmForMobileNetwork()) {
                showMobileAlertDialog(new AlertDialog.OnAlertDialogClickListener() {
                    @Override
                    public void onAlertDialogClick(View view) {
                        if (view.getId() == AlertDialog.POSITIVE_ID) {
                            if (mMobileAlertDialog.getChecked()) {
                                settingsManager.setAlarmForMobileNetwork(false);
                            }
                            mIsPlaying = true;
                            openDisplayActivity(wrapper, playback);
                        }
                    }
                });
            } else {
                mIsPlaying = true;
                openDisplayActivity(wrapper, playback);
            }
        }
    }

    /**
     * Chooses the screen from the preview-playback interface value: 0 gives GroupDisplayActivity
     * and any other value gives CommonDisplayActivityV3. The from extra is 5 when playback is
     * requested and 4 otherwise.
     */
    private void openDisplayActivity(DeviceWrapper wrapper, boolean playback) {
        JAPreviewPlayback jaPreviewPlayback = JAODMManager.mJAODMManager.getJaPreviewPlayback();

        Bundle bundle = new Bundle();
        bundle.putString("uid_key", "" + wrapper.getGroupInfo().getGroup_id());
        bundle.putInt("from", playback ? 5 : 4);

        Intent intent = new Intent(mContext, jaPreviewPlayback.getInterface() == 0 ? GroupDisplayActivity.class : CommonDisplayActivityV3.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Builds the permission dialog on first use and reuses it afterwards; its confirm button opens
     * the permission page. The dialog is shown before its texts and colours are set, and later
     * calls show it only if it is not already on screen.
     */
    private void showSDWriteDialog() {
        if (mSDWriteDialog == null) {
            mSDWriteDialog = new AlertDialog(mContext);
            mSDWriteDialog.show();
            mSDWriteDialog.titleTv.setVisibility(View.VISIBLE);
            mSDWriteDialog.titleTv.setText(SrcStringManager.SRC_access_readAndWrite);
            mSDWriteDialog.contentTv.setText(SrcStringManager.SRC_access_readAndWrite_toWatch);
            mSDWriteDialog.contentTv.setTextColor(getResources().getColor(com.dalvafen.device.R.color.common_utils_black_40_transparent));
            mSDWriteDialog.contentTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.src_font_13));
            mSDWriteDialog.confirmBtn.setText(SrcStringManager.SRC_confirm);
            mSDWriteDialog.confirmBtn.setTextColor(getResources().getColor(R.color.src_c1));
            mSDWriteDialog.cancelBtn.setText(SrcStringManager.SRC_cancel);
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
     * One delete dialog is reused, but its listener is replaced on every call, so confirming acts
     * on the group tapped last rather than the first one.
     */
    private void showDeleteDialog(AlertDialog.OnAlertDialogClickListener listener) {
        if (mDeleteDialog == null) {
            mDeleteDialog = new AlertDialog(mContext);
            mDeleteDialog.show();
            mDeleteDialog.contentTv.setText(SrcStringManager.SRC_device_grouping_delete);
            mDeleteDialog.confirmBtn.setText(SrcStringManager.SRC_delete);
            mDeleteDialog.cancelBtn.setText(SrcStringManager.SRC_cancel);
        }
        mDeleteDialog.setOnAlertDialogClickListener(listener);
        if (!mDeleteDialog.isShowing()) {
            mDeleteDialog.show();
        }
    }

    /**
     * Same build-once pattern as the other dialogs; setChecked(false, ...) runs only when the
     * dialog is first built, and the listener is replaced on every call.
     */
    private void showMobileAlertDialog(AlertDialog.OnAlertDialogClickListener listener) {
        if (mMobileAlertDialog == null) {
            mMobileAlertDialog = new CheckAlertDialog(mContext);
            mMobileAlertDialog.show();
            mMobileAlertDialog.checkTv.setText(SrcStringManager.SRC_do_not_tip_always);
            mMobileAlertDialog.setChecked(false, R.mipmap.icon_add_pitch_on, R.mipmap.icon_add_pitch);
            mMobileAlertDialog.contentTv.setText(SrcStringManager.SRC_myDevice_mobileNetworkAlert);
            mMobileAlertDialog.contentTv.setGravity(Gravity.NO_GRAVITY);
            mMobileAlertDialog.confirmBtn.setText(SrcStringManager.SRC_interface_continue);
            mMobileAlertDialog.confirmBtn.setTextColor(getResources().getColor(R.color.src_c1));
            mMobileAlertDialog.cancelBtn.setText(SrcStringManager.SRC_cancel);
            mMobileAlertDialog.cancelBtn.setTextColor(getResources().getColor(com.dalvafen.device.R.color.common_utils_black_20_transparent));
        }
        mMobileAlertDialog.setOnAlertDialogClickListener(listener);
        if (!mMobileAlertDialog.isShowing()) {
            mMobileAlertDialog.show();
        }
    }

}

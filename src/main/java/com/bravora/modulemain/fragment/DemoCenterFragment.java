/*
 * Shows the demo list in a two-column grid and starts the playback screen when a demo is tapped.
 * The grid loads when the view is created and again on pull-to-refresh. A tap must pass the
 * mIsPlaying guard, an SD-card write permission check and, on a mobile network with the warning
 * enabled, a confirmation dialog before startDisplayActivity routes to playback. The started demo
 * is kept in mOperateDemo so that onNewIntent can raise its play count, redraw its item and send
 * its share id through the device controller. Both dialogs are built once and reused on later
 * taps.
 */
package com.bravora.modulemain.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chenenyu.router.Router;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.pojo.base.BaseInfo;
import com.dalvafen.http.pojo.device.DemosInfo;
import com.dalvafen.modulelist.listener.OnListChangedListener;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.dialog.AlertDialog;
import com.bravora.commonutils.dialog.CheckAlertDialog;
import com.bravora.commonutils.dialog.CommonDialog;
import com.bravora.commonutils.helper.ApplicationHelper;
import com.bravora.commonutils.helper.SettingSharePreferencesManager;
import com.bravora.commonutils.utils.NetworkUtil;
import com.bravora.commonutils.utils.PermissionUtil;
import com.bravora.modulemain.R;
import com.bravora.modulemain.R2;
import com.bravora.modulemain.adapter.DemoDeviceRecyclerAdapter;
import com.bravora.modulemain.base.BaseFragment;
import com.bravora.modulemain.decoration.DemoDeviceDecoration;
import com.bravora.modulesrc.SrcStringManager;

import java.util.List;

public class DemoCenterFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, DemoDeviceRecyclerAdapter.OnItemClickListener {

    private static final String TAG = "DemoCenterFragment";

    @BindView(R2.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R2.id.demo_recycler)
    RecyclerView mDemoRecycler;

    private DemoDeviceRecyclerAdapter mAdapter;
    private CheckAlertDialog mMobileAlertDialog;

    private static final int REQUEST_PLAY_DEMO = 1234;

    /**
     * onNewIntent reads this without a null check, so a prior startDisplayActivity is expected to
     * have set it.
     */
    private DemosInfo mOperateDemo;//进行播放操作的Demo

    private AlertDialog mSDWriteDialog;

    private RecyclerView.LayoutManager mLayoutManager;

    private boolean mIsPlaying; //任一 Demo 正在播放中时，禁止点击以避免重复发起播放

    private static final long LIMIT_CLICK_INTERVAL_MILLIS = 500L;


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // ButterKnife binds against this root next, and that must happen before initView uses the
        // bound swipe layout and recycler.
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.main_fragment_demo_center, null);
        ButterKnife.bind(this, mRootView);

        initView();

        getData();

        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Nothing else in the fragment resets the flag that startDisplayActivity sets. Clearing it
        // here re-enables taps once the fragment is visible again, such as after returning from
        // playback.
        mIsPlaying = false;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Raises the stored count by one, so 7 becomes 8, and the item shows the new play without
        // a reload. It then redraws just that item and sends the share id with no callback.
        mOperateDemo.setPlaycount(mOperateDemo.getPlaycount() + 1);
        mAdapter.notifyItem(mOperateDemo);
        OpenAPIManager.getInstance().getDeviceController().getShareIdToPlayCount(mOperateDemo.getShareid(), BaseInfo.class, null);
    }

    private void initView() {
        mSwipeRefreshLayout.setColorSchemeColors(mThemeColorId);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        mAdapter = new DemoDeviceRecyclerAdapter(getContext());
        mAdapter.setOnItemClickListener(this);

        // Two columns, so demos fill each row two at a time.
        mLayoutManager = new GridLayoutManager(mContext, 2);

        mDemoRecycler.addItemDecoration(new DemoDeviceDecoration(mContext));
        mDemoRecycler.setLayoutManager(mLayoutManager);
        mDemoRecycler.setAdapter(mAdapter);
    }

    private void getData() {
        // The spinner is turned off only in the refresh callback below. That also covers
        // pull-to-refresh, because onRefresh calls this method.
        mSwipeRefreshLayout.setRefreshing(true);

        DeviceListManager.getDefault().getDemo().refresh(new OnListChangedListener() {
            @Override
            public void onRefreshCompleted(final int state, final boolean successful) {
                // The callback may arrive after the fragment has been detached. With no activity
                // there is nothing to post to, so the UI is left untouched.
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }

                // The list is read before posting, and neither state nor successful is checked. A
                // failed refresh therefore still hands the adapter whatever list the manager
                // currently holds.
                final List<DemosInfo> demosInfos = DeviceListManager.getDefault().getDemo().getList();
                // Views must be touched on the UI thread, so the spinner stop and the adapter
                // update are posted through the activity.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mSwipeRefreshLayout.setRefreshing(false);
                        mAdapter.setData(demosInfos);
                    }
                });
            }

            // Only refresh completion matters here, and the remaining list-change notifications
            // are ignored.
            @Override
            public void onCommandResult(int result) {

            }

            @Override
            public void onDeviceAdded(DeviceWrapper device) {

            }

            @Override
            public void onDeviceInfoChanged(DeviceWrapper device) {

            }

            @Override
            public void onDeviceRemoved(DeviceWrapper device) {

            }

            @Override
            public void onCameraCountChanged(DeviceWrapper device, int oldCount, int newCount) {

            }
        }, mContext);
    }

    @Override
    public void onRefresh() {
        getData();
    }

    @Override
    public void onItemClick(View view, final DemosInfo demosInfo, int position) {
        // Drops taps while a playback launch from this fragment is still considered active;
        // onResume clears the flag.
        if (mIsPlaying) {
            return;
        }

        // Without SD-card write permission the demo is not started, and the dialog offers the
        // permission page instead.
        if (!PermissionUtil.isHasSDCardWritePermission(mContext)) {
            showSDWriteDialog();
            return;
        }

        final SettingSharePreferencesManager settingsManager = new SettingSharePreferencesManager(mContext, "setting");
        // The confirmation appears only when the connection is mobile and the warning preference
        // is still on. Otherwise playback starts immediately.
        if (NetworkUtil.isMobile(mContext) && settingsManager.isAlarmForMobileNetwork()) {
            showMobileAlertDialog(new AlertDialog.OnAlertDialogClickListener() {
                @Override
                public void onAlertDialogClick(View view) {
                    if (view.getId() == R.id.dialog_confirm_btn) {
                        if (view.getId() == R.id.dialog_confirm_btn) {
                            // A ticked box at confirm time turns the warning off, so later taps on
                            // a mobile network skip this dialog.
                            if (mMobileAlertDialog.getChecked()) {
                                settingsManager.setAlarmForMobileNetwork(false);
                            }
                            startDisplayActivity(demosInfo);
                        }
                    }
                }
            });
        } else {
            startDisplayActivity(demosInfo);
        }
    }

    private void startDisplayActivity(DemosInfo demo) {
        List<Activity> currentTask = ApplicationHelper.getInstance().getCurrentTask();
        // If the top activity of the current task has a class name ending in V3, as the routed
        // playback screen does, no second playback screen is launched.
        if (currentTask != null && !currentTask.isEmpty() && currentTask.get(currentTask.size() - 1).getClass().getSimpleName().endsWith("V3")) {
            return;
        }
        // Recorded before routing so that onNewIntent can find the demo that was started.
        mOperateDemo = demo;
        Bundle bundle = new Bundle();
        bundle.putInt("from", 11);
        bundle.putString("uid_key", demo.getUID());
        bundle.putInt("channel", demo.getChannelid());
        // The demo's uid and channel go in the bundle handed to the playback screen.
        Router.build("com.bravora.modulemain.mvpdisplay.activity.CommonDisplayActivityV3")
                .with(bundle)
                .requestCode(REQUEST_PLAY_DEMO)
                .go(mContext);
        // Set only when the route call was reached. It blocks further taps until onResume runs
        // again.
        mIsPlaying = true;
    }

    private void showSDWriteDialog() {
        // The dialog is built and styled only on first use. Later calls reuse the same dialog and
        // its listener.
        if (null == mSDWriteDialog) {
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
                        // Only the positive button acts, by opening the permission page.
                        // Dismissing the dialog leaves the demo unplayed.
                        PermissionUtil.gotoPermissionPage(mContext);
                    }
                }
            });
        }
        // On first creation show() has already run above, so this check skips a second call. On
        // later taps it reshows a dismissed dialog.
        if (!mSDWriteDialog.isShowing()) {
            mSDWriteDialog.show();
        }
    }

    private void showMobileAlertDialog(AlertDialog.OnAlertDialogClickListener l) {
        // Built and styled once, then reused by later taps.
        if (null == mMobileAlertDialog) {
            mMobileAlertDialog = new CheckAlertDialog(mContext);
            mMobileAlertDialog.show();
            mMobileAlertDialog.checkTv.setText(getSourceString(SrcStringManager.SRC_do_not_tip_always));
            // The checkbox starts unchecked with the given checked and unchecked icons. It is set
            // only here, on first creation.
            mMobileAlertDialog.setChecked(false, R.mipmap.icon_add_pitch_on, R.mipmap.icon_add_pitch);
            mMobileAlertDialog.contentTv.setText(getSourceString(SrcStringManager.SRC_myDevice_mobileNetworkAlert));
            mMobileAlertDialog.contentTv.setGravity(Gravity.NO_GRAVITY);
            mMobileAlertDialog.confirmBtn.setText(getSourceString(SrcStringManager.SRC_interface_continue));
            mMobileAlertDialog.confirmBtn.setTextColor(getResources().getColor(R.color.src_c1));
            mMobileAlertDialog.cancelBtn.setText(getSourceString(SrcStringManager.SRC_cancel));
            mMobileAlertDialog.cancelBtn.setTextColor(getResources().getColor(com.dalvafen.device.R.color.common_utils_black_20_transparent));
        }
        // The listener is replaced on every call, so confirming starts the demo from the latest
        // tap, not the one that first built the dialog.
        mMobileAlertDialog.setOnAlertDialogClickListener(l);
        if (!mMobileAlertDialog.isShowing()) {
            mMobileAlertDialog.show();
        }
    }
}

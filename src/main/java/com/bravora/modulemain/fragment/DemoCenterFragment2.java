/*
 * Lists demo video sections vertically, each with an icon and a title. The sections are rebuilt
 * from the demo list manager on creation, on pull-to-refresh and when the more-demos screen
 * returns RESULT_OK. Tapping a demo passes an SD-card write permission check and, on a mobile
 * network with the warning on, a confirmation dialog before the playback screen is routed. The
 * started demo waits in mOperateInfo until onNewIntent or the play request's onActivityResult
 * raises its count, redraws the list and sends its share id. Whichever of the two runs first
 * clears it, so each play is counted once. A trip to the permission page raises a flag on the
 * process-detect interceptor, and onResume lowers it on return.
 */
package com.bravora.modulemain.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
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
import com.bravora.modulemain.adapter.DemoCenterRecyclerAdapter;
import com.bravora.modulemain.base.BaseFragment;
import com.bravora.modulemain.decoration.DemoDeviceDecoration;
import com.bravora.modulemain.helper.ProcessDetectHelper;
import com.bravora.modulesrc.SrcStringManager;

import java.util.List;

/**
 * Demo演示fragment
 */
public class DemoCenterFragment2 extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, DemoCenterRecyclerAdapter.OnItemClickListener {
    private static final String TAG = "DemoCenterFragment";

    @BindView(R2.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R2.id.demo_recycler)
    RecyclerView mDemoRecycler;

    private DemoCenterRecyclerAdapter mAdapter;
    private CheckAlertDialog mMobileAlertDialog;

    private static final int REQUEST_PLAY_DEMO = 1234;
    /**
     * Request code for the more-demos screen. Only a RESULT_OK reply for it reloads the sections.
     */
    private static final int REQUEST_SHOW_MORE_DEMO = 1235;

    /**
     * The demo whose playback was last started, or null when no play is waiting to be counted.
     */
    private DemosInfo mOperateInfo;

    private AlertDialog mSDWriteDialog;

    /**
     * Fetched again at the end of each getData call. It may be null, and both places that use it
     * check for that.
     */
    private ProcessDetectHelper.DetectInterceptor mDetectInterceptor;

    /**
     * True only between sending the user to the permission page and the next onResume.
     */
    private boolean mSwitchPermission;


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // ButterKnife binds against this root next, and that must happen before initView uses the
        // bound views.
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.fragment_demo_center_fragment2, null);
        ButterKnife.bind(this, mRootView);

        initView();

        getData();

        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // This block runs once per trip to the permission page. The fragment flag is cleared
        // first, then the interceptor flag is lowered if it is still raised.
        if (mSwitchPermission) {
            mSwitchPermission = false;
            if (mDetectInterceptor != null && mDetectInterceptor.shouldIntercept()) {
                mDetectInterceptor.setInterceptFlag(false, 0);

            }
        }
    }

    private void initView() {
        mSwipeRefreshLayout.setColorSchemeColors(mThemeColorId);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        // The adapter and the layout manager take the host activity as their context.
        mAdapter = new DemoCenterRecyclerAdapter(getActivity());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());

        mDemoRecycler.addItemDecoration(new DemoDeviceDecoration(mContext));
        mDemoRecycler.setLayoutManager(layoutManager);
        mDemoRecycler.setAdapter(mAdapter);
        mAdapter.setListener(this);
    }

    private void getData() {
        // The spinner stops only inside the posted refresh callback below, whether the load was
        // triggered here or by onRefresh.
        mSwipeRefreshLayout.setRefreshing(true);

        DeviceListManager.getDefault().getDemo().refresh(new OnListChangedListener() {
            @Override
            public void onRefreshCompleted(final int state, final boolean successful) {
                // The callback may arrive after the fragment has been detached. With no activity
                // the UI is left untouched.
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Old entries are dropped first, so the sections are rebuilt from scratch
                        // on every refresh instead of being appended.
                        mAdapter.clearData(false);
                        //一级类型
                        List<String> videoSectionList = DeviceListManager.getDefault().getDemo().getVideoSectionList();
                        // A null section list leaves the adapter empty. Otherwise each title gets
                        // the icon the manager stores for it, in list order, so titles A then B
                        // yield two items A then B.
                        if (videoSectionList != null){
                            for (int i = 0; i < videoSectionList.size(); i++) {
                                String videoTitle = videoSectionList.get(i);
                                String icon =  DeviceListManager.getDefault().getDemo().getVideoSectionIcon(videoTitle);

                                mAdapter.ADDItem(icon, videoTitle);
                            }
                        }

                        // One full redraw follows after all items are added, then the spinner
                        // stops, whatever state or successful reported.
                        mAdapter.notifyDataSetChanged();
                        mSwipeRefreshLayout.setRefreshing(false);

                    }
                });
            }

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

        // Taken after the refresh is requested, so the interceptor is looked up again on every
        // load, not only on creation.
        mDetectInterceptor = ProcessDetectHelper.getInterceptor();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // No pending demo means there is nothing to count. This also prevents a second count once
        // onActivityResult has consumed the demo.
        if (mOperateInfo == null){
            return;
        }

        // Adds one to the stored count, so 3 becomes 4, then redraws the whole list and sends the
        // share id with no callback.
        mOperateInfo.setPlaycount(mOperateInfo.getPlaycount() + 1);
        mAdapter.notifyDataSetChanged();
        OpenAPIManager.getInstance().getDeviceController().getShareIdToPlayCount(mOperateInfo.getShareid(), BaseInfo.class, null);

        // Cleared so that the play-request branch of onActivityResult does nothing for the same
        // play.
        mOperateInfo = null;
    }

    @Override
    public void onItemClick(View view, final DemosInfo demosInfo, final int position) {
        // Without SD-card write permission nothing starts, and the dialog offers the permission
        // page instead.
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
                            // A ticked box at confirm time turns the warning off for later taps.
                            if (mMobileAlertDialog.getChecked()) {
                                settingsManager.setAlarmForMobileNetwork(false);
                            }
                            startDisplayActivity(demosInfo,position);
                        }
                    }
                }
            });
        } else {
            startDisplayActivity(demosInfo,position);
        }
    }

    private void startDisplayActivity(DemosInfo demo,int position) {
        List<Activity> currentTask = ApplicationHelper.getInstance().getCurrentTask();
        // No second playback screen is routed while the top activity of the task has a class name
        // ending in V3.
        if (currentTask != null && !currentTask.isEmpty() && currentTask.get(currentTask.size() - 1).getClass().getSimpleName().endsWith("V3")) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putInt("from", 11);
        bundle.putString("uid_key", demo.getUID());
        bundle.putInt("channel", demo.getChannelid());
        Router.build("com.bravora.modulemain.mvpdisplay.activity.CommonDisplayActivityV3")
                .with(bundle)
                .requestCode(REQUEST_PLAY_DEMO)
                .go(mContext);
        // Recorded only after the V3 guard passes and routing is called, so a blocked tap never
        // leaves a demo waiting to be counted.
        mOperateInfo = demo;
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
                    // Besides opening the permission page, it marks the trip in mSwitchPermission
                    // and raises the interceptor flag. onResume undoes both.
                    if (view.getId() == CommonDialog.POSITIVE_ID) {
                        PermissionUtil.gotoPermissionPage(mContext);
                        mSwitchPermission = true;
                        if (mDetectInterceptor != null) {
                            mDetectInterceptor.setInterceptFlag(true, 0);
                        }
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
        // Built and styled once, including the unchecked starting state of its checkbox, then
        // reused by later taps.
        if (null == mMobileAlertDialog) {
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
        // The listener is replaced on every call, so confirming starts the demo and position from
        // the latest tap.
        mMobileAlertDialog.setOnAlertDialogClickListener(l);
        if (!mMobileAlertDialog.isShowing()) {
            mMobileAlertDialog.show();
        }
    }


    @Override
    public void onMoreClick(View view, String title) {
        Bundle bundle = new Bundle();
        // Passes the tapped section's title to the more-demos screen under video_type.
        bundle.putString("video_type", title);

        // The fragment is the starting point and the request code marks the call, so a reply can
        // be matched in onActivityResult.
        Router.build("com.bravora.modulemain.activity.democenter.ShowDemoCenterActivity")
                .with(bundle)
                .requestCode(REQUEST_SHOW_MORE_DEMO)
                .go(this);
    }

    @Override
    public void onRefresh() {
        getData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK from the more-demos screen triggers a reload. For the play request, any
        // result code counts the play, provided a demo is still pending.
        if (requestCode == REQUEST_SHOW_MORE_DEMO && resultCode == Activity.RESULT_OK) {
            getData();
        } else  if (requestCode == REQUEST_PLAY_DEMO && mOperateInfo != null){
            mOperateInfo.setPlaycount(mOperateInfo.getPlaycount() + 1);
            mAdapter.notifyDataSetChanged();
            OpenAPIManager.getInstance().getDeviceController().getShareIdToPlayCount(mOperateInfo.getShareid(), BaseInfo.class, null);

            // Cleared so that a later onNewIntent does not count the same play again.
            mOperateInfo = null;
        }
    }

}

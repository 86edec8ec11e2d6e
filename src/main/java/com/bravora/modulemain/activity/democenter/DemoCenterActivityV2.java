/*
 * Shows a two-column grid of demo entries taken from the device list manager's demo list, loaded
 * on create and again on each pull-to-refresh. Tapping an entry checks SD-card write permission,
 * then on a mobile network with the warning setting on asks for confirmation, and then routes to a
 * display page with REQUEST_PLAY_DEMO. mIsPlaying blocks further taps from routing until onResume
 * clears it, and mOperateDemo remembers the tapped demo. When that page returns, onActivityResult
 * bumps the demo's play count locally and reports the play through the device controller. Both
 * dialogs are built lazily, reused, and dismissed in onDestroy.
 */
package com.bravora.modulemain.activity.democenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.bradelor.moduleperson.base.BaseActivity;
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
import com.bravora.modulemain.decoration.DemoDeviceDecoration;
import com.bravora.modulesrc.SrcStringManager;

import java.util.List;

@Route("com.bravora.modulemain.activity.democenter.DemoCenterActivityV2")
public class DemoCenterActivityV2 extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, DemoDeviceRecyclerAdapter.OnItemClickListener {
	private static final String TAG = "DemoCenterActivityV2";

	/**
	 * Matched in onActivityResult to tell a return from demo playback apart from other results.
	 */
	private static final int REQUEST_PLAY_DEMO = 1234;

	@BindView(R2.id.swipe_refresh_layout)
	SwipeRefreshLayout mSwipeRefreshLayout;
	@BindView(R2.id.recycler_view)
	RecyclerView mDemoRecycler;

	private DemoDeviceRecyclerAdapter mAdapter;
	private CheckAlertDialog mMobileAlertDialog;
	private AlertDialog mSDWriteDialog;

	/**
	 * Set once the display page has been routed to and cleared in onResume, so taps made before
	 * this page comes back are ignored.
	 */
	private boolean mIsPlaying;
	/**
	 * The demo last sent to the display page; onActivityResult bumps its play count, and onDestroy
	 * drops it.
	 */
	private DemosInfo mOperateDemo;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_activity_demo_center);
		ButterKnife.bind(this);
		initView();
		bindBack();
		setThemeTitle(getSourceString(SrcStringManager.SRC_square));

		// Must follow initView, because getData drives the refresh indicator and its callback
		// fills mAdapter.
		getData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Coming back to this page, from the display page or elsewhere, re-enables item taps.
		mIsPlaying = false;
	}

	private void initView() {
		mSwipeRefreshLayout.setColorSchemeColors(themeColorId);
		mSwipeRefreshLayout.setOnRefreshListener(this);
		mAdapter = new DemoDeviceRecyclerAdapter(this);
		mAdapter.setOnItemClickListener(this);

		GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
		mDemoRecycler.addItemDecoration(new DemoDeviceDecoration(this));
		mDemoRecycler.setLayoutManager(layoutManager);
		mDemoRecycler.setAdapter(mAdapter);
	}

	@Override
	public void onRefresh() {
		getData();
	}

	private void getData() {
		// The spinner is turned off only in onRefreshCompleted, so it stays visible until the
		// manager reports completion.
		mSwipeRefreshLayout.setRefreshing(true);
		DeviceListManager.getDefault().getDemo().refresh(new OnListChangedListener() {
			@Override
			public void onDeviceInfoChanged(DeviceWrapper device) {
			}

			@Override
			public void onCommandResult(int retCode) {
			}

			@Override
			public void onRefreshCompleted(int errCode, boolean changed) {
				// This check runs on the callback's thread before the list is read; the one inside
				// run repeats it because the activity may start finishing between posting and
				// running.
				if (isFinishing()) {
					return;
				}
				// The list is read whatever errCode or changed hold, so a failed refresh still
				// stops the spinner and shows whatever list the manager has.
				final List<DemosInfo> t = DeviceListManager.getDefault().getDemo().getList();

				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (isFinishing()) {
							return;
						}
						mSwipeRefreshLayout.setRefreshing(false);
						mAdapter.setData(t);
					}
				});
			}

			@Override
			public void onCameraCountChanged(DeviceWrapper device, int increment, int total) {
			}

			@Override
			public void onDeviceAdded(DeviceWrapper information) {

			}

			@Override
			public void onDeviceRemoved(DeviceWrapper information) {

			}
		}, this);
	}

	@Override
	public void onItemClick(View view, final DemosInfo demosInfo, int position) {
		// Checks run in order: playback guard, storage permission, then the mobile-network
		// warning.
		if (mIsPlaying) {
			return;
		}
		if (!PermissionUtil.isHasSDCardWritePermission(this)) {
			showSDWriteDialog();
			return;
		}
		final SettingSharePreferencesManager settingsManager = new SettingSharePreferencesManager(this, "setting");
		// The warning appears only on a mobile network while the flag in the "setting" preferences
		// is on; confirming with the box ticked turns the flag off, so later taps start playback
		// directly.
		if (NetworkUtil.isMobile(this) && settingsManager.isAlarmForMobileNetwork()) {
			showMobileAlertDialog(new AlertDialog.OnAlertDialogClickListener() {
				@Override
				public void onAlertDialogClick(View v) {
					if (v.getId() == R.id.dialog_confirm_btn) {
						if (v.getId() == R.id.dialog_confirm_btn) {
							// Reads the tick state of the shared dialog instance, which persists
							// across showings because it is only reset when the dialog is first
							// built.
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

	private void startDisplayActivity(DemosInfo demos) {
		// The last element of the task list is taken as the top activity.
		List<Activity> activityList = ApplicationHelper.getInstance().getCurrentTask();

		// A display page is already on top of the task
		if (activityList != null && !activityList.isEmpty()
				&& activityList.get(activityList.size() - 1).getClass().getSimpleName().endsWith("V3")) {
			return;
		}

		// Stored before routing so onActivityResult knows which entry to update.
		mOperateDemo = demos;

		Bundle bundle = new Bundle();
		bundle.putInt("from", 11);
		// The display page receives the demo's UID and channel id, and "return_pre_page" set to
		// true.
		bundle.putString("uid_key", demos.getUID());
		bundle.putInt("channel", demos.getChannelid());
		bundle.putBoolean("return_pre_page", true);

		Router.build("com.bravora.modulemain.mvpdisplay.activity.CommonDisplayActivityV3")
				.with(bundle)
				.requestCode(REQUEST_PLAY_DEMO)
				.go(this);

		// Set after the route call, so the guard in onItemClick takes effect only once routing has
		// been issued.
		mIsPlaying = true;
	}

	private void showSDWriteDialog() {
		// Built and shown once, then its views are filled in; later calls reuse it and only
		// re-show it if hidden.
		if (mSDWriteDialog == null) {
			mSDWriteDialog = new AlertDialog(this);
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
				public void onAlertDialogClick(View v) {
					// Only the positive button acts here, opening the permission settings page.
					if (v.getId() == CommonDialog.POSITIVE_ID) {
						PermissionUtil.gotoPermissionPage(DemoCenterActivityV2.this);
					}
				}
			});
		}
		if (!mSDWriteDialog.isShowing()) {
			mSDWriteDialog.show();
		}
	}

	private void showMobileAlertDialog(AlertDialog.OnAlertDialogClickListener listener) {
		// Unlike the SD dialog, the listener is replaced on every call because it captures the
		// tapped demo and that tap's settings manager.
		if (mMobileAlertDialog == null) {
			mMobileAlertDialog = new CheckAlertDialog(this);
			mMobileAlertDialog.show();
			mMobileAlertDialog.checkTv.setText(getSourceString(SrcStringManager.SRC_do_not_tip_always));
			// The box starts unticked only on creation; later showings keep whatever state the
			// user left.
			mMobileAlertDialog.setChecked(false, R.mipmap.icon_add_pitch_on, R.mipmap.icon_add_pitch);
			mMobileAlertDialog.contentTv.setText(getSourceString(SrcStringManager.SRC_myDevice_mobileNetworkAlert));
			mMobileAlertDialog.contentTv.setGravity(Gravity.NO_GRAVITY);

			mMobileAlertDialog.confirmBtn.setText(getSourceString(SrcStringManager.SRC_interface_continue));
			mMobileAlertDialog.confirmBtn.setTextColor(getResources().getColor(R.color.src_c1));
			mMobileAlertDialog.cancelBtn.setText(getSourceString(SrcStringManager.SRC_cancel));
			mMobileAlertDialog.cancelBtn.setTextColor(getResources().getColor(com.dalvafen.device.R.color.common_utils_black_20_transparent));
		}
		mMobileAlertDialog.setOnAlertDialogClickListener(listener);
		if (!mMobileAlertDialog.isShowing()) {
			mMobileAlertDialog.show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// resultCode is ignored, so any return counts as a play. For example, a play count of 41
		// becomes 42, the adapter redraws that one item, and the play is reported by share id with
		// no response listener.
		if (requestCode == REQUEST_PLAY_DEMO && mOperateDemo != null) {
			long count = mOperateDemo.getPlaycount() + 1;
			mOperateDemo.setPlaycount(count);
			mAdapter.notifyItem(mOperateDemo);
			OpenAPIManager.getInstance()
					.getDeviceController()
					.getShareIdToPlayCount(
							mOperateDemo.getShareid(),
							BaseInfo.class, null);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Showing dialogs are dismissed and their references dropped so the next access rebuilds
		// them.
		if (mMobileAlertDialog != null) {
			if (mMobileAlertDialog.isShowing()) {
				mMobileAlertDialog.dismiss();
			}
			mMobileAlertDialog = null;
		}
		if (mSDWriteDialog != null) {
			if (mSDWriteDialog.isShowing()) {
				mSDWriteDialog.dismiss();
			}
			mSDWriteDialog = null;
		}
		mOperateDemo = null;
	}
}

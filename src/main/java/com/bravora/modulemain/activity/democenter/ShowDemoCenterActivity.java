/*
 * Shows a two-column grid of demo videos for the section named in the launching intent and opens a
 * player screen when one is tapped. A tap first checks storage write permission, and without it
 * shows a dialog that leads to the permission page. On mobile data it may ask for confirmation,
 * with a "don't remind" checkbox saved in the settings preferences. When the player returns, the
 * tapped demo's play count is raised locally, its cell is refreshed and its share id is sent
 * through the device controller. mOperateDemo links the launch to the result and to back
 * navigation, and mSwitchPermission links the permission page trip to the next onResume.
 */
package com.bravora.modulemain.activity.democenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.text.TextUtilsCompat;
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
import com.dalvafen.modulelist.manager.DeviceListManager;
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
import com.bravora.modulemain.helper.ProcessDetectHelper;
import com.bravora.modulesrc.SrcStringManager;

import java.util.List;
import java.util.Locale;

@Route("com.bravora.modulemain.activity.democenter.ShowDemoCenterActivity")
public class ShowDemoCenterActivity extends BaseActivity implements DemoDeviceRecyclerAdapter.OnItemClickListener {

    /**
     * Intent extra key whose string value sets both the screen title and the demo section listed;
     * a missing extra gives null to both.
     */
    public static final String BUNDLE_TYPE = "video_type";

    @BindView(R2.id.recycler_view)
    RecyclerView mDemoRecycler;

    /**
     * Both dialogs are created lazily on first need, reused on later taps, and dismissed and
     * nulled in onDestroy.
     */
    private CheckAlertDialog mMobileAlertDialog;
    private AlertDialog mSDWriteDialog;

    /**
     * Set only when the user is sent to the permission page, and consumed on the next onResume so
     * the interceptor flag is reset once.
     */
    private boolean mSwitchPermission;

    private static final int REQUEST_PLAY_DEMO = 1234;

    private DemoDeviceRecyclerAdapter mAdapter;
    /**
     * The demo most recently handed to the player; while non-null, leaving this screen reports
     * RESULT_OK.
     */
    private DemosInfo mOperateDemo;
    /**
     * Taken from ProcessDetectHelper in initView and may be null, so every use is null-checked.
     */
    private ProcessDetectHelper.DetectInterceptor mDetectInterceptor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_demo_center);
        // Binding must run before initView, which uses mDemoRecycler.
        ButterKnife.bind(this);

        initView();
        bindBack();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The flag is cleared first so later resumes do nothing. The intercept flag set before
        // opening the permission page is then turned off, but only if the interceptor still
        // reports it should intercept.
        if (mSwitchPermission) {
            mSwitchPermission = false;

            if (mDetectInterceptor != null && mDetectInterceptor.shouldIntercept()) {
                mDetectInterceptor.setInterceptFlag(false, 0);
            }
        }
    }

    private void initView() {
        mAdapter = new DemoDeviceRecyclerAdapter(this);
        mAdapter.setOnItemClickListener(this);

        GridLayoutManager glm = new GridLayoutManager(this, 2);
        mDemoRecycler.addItemDecoration(new DemoDeviceDecoration(this));
        mDemoRecycler.setLayoutManager(glm);

        String type = getIntent().getStringExtra(BUNDLE_TYPE);

        setThemeTitle(type);
        mAdapter.setData(DeviceListManager.getDefault().getDemo().getVideoDemoBySection(type));
        mDemoRecycler.setAdapter(mAdapter);

        mDetectInterceptor = ProcessDetectHelper.getInterceptor();
    }

    @Override
    public void onItemClick(View view, final DemosInfo demo, final int position) {
        // Without write permission the tap only shows the dialog and no playback starts.
        boolean hasSDCardPermission = PermissionUtil.isHasSDCardWritePermission(this);
        if (!hasSDCardPermission) {
            showSDWriteDialog();
            return;
        }

        final SettingSharePreferencesManager settingsManager = new SettingSharePreferencesManager(ShowDemoCenterActivity.this, "setting");
        // Only mobile data can trigger the prompt, and only while the saved preference is on; any
        // other network, or the preference off, starts playback at once.
        if (NetworkUtil.isMobile(ShowDemoCenterActivity.this)) {
            boolean showAlertDialog = settingsManager.isAlarmForMobileNetwork();
            if (showAlertDialog) {
                // A new listener is set on each tap, so the reused dialog always acts on this
                // tap's demo and settings manager; any button other than confirm starts nothing.
                showMobileAlertDialog(new AlertDialog.OnAlertDialogClickListener() {
                    @Override
                    public void onAlertDialogClick(View view) {
                        if (view.getId() == R.id.dialog_confirm_btn) {
                            if (view.getId() == R.id.dialog_confirm_btn) {
                                // A ticked checkbox turns the preference off, so later taps on
                                // mobile data skip the dialog.
                                if (mMobileAlertDialog.getChecked()) {
                                    settingsManager.setAlarmForMobileNetwork(false);
                                }
                                startDisplayActivity(demo);
                            }
                        }
                    }
                });
            } else {
                startDisplayActivity(demo);
            }
        } else {
            startDisplayActivity(demo);
        }
    }

    private void startDisplayActivity(DemosInfo demo) {
        // If the top activity of the current task has a simple class name ending in "V3", such as
        // the player launched below, the tap is ignored and mOperateDemo keeps its old value.
        List<Activity> list = ApplicationHelper.getInstance().getCurrentTask();
        if (list != null && !list.isEmpty()) {
            Activity activity = list.get(list.size() - 1);
            if (activity.getClass().getSimpleName().endsWith("V3")) {
                return;
            }
        }
        // Extras the player reads: source marker, device uid, channel and a flag to return to this
        // page.
        Bundle bundle = new Bundle();
        bundle.putInt("from", 11);
        bundle.putString("uid_key", demo.getUID());
        bundle.putInt("channel", demo.getChannelid());
        bundle.putBoolean("return_pre_page", true);
        com.chenenyu.router.Router.build("com.bravora.modulemain.mvpdisplay.activity.CommonDisplayActivityV3")
                .with(bundle)
                .requestCode(REQUEST_PLAY_DEMO)
                .go(this);

        // Recorded after the launch request so onActivityResult knows which demo to count.
        mOperateDemo = demo;
    }

    private void showSDWriteDialog() {
        // Built and shown once, then its title, content and buttons are styled; later calls only
        // reshow it if hidden.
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
                public void onAlertDialogClick(View view) {
                    // The positive button opens the permission page and marks the trip, so
                    // onResume can undo the intercept flag set here.
                    if (view.getId() == CommonDialog.POSITIVE_ID) {
                        PermissionUtil.gotoPermissionPage(ShowDemoCenterActivity.this);
                        mSwitchPermission = true;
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

    private void showMobileAlertDialog(AlertDialog.OnAlertDialogClickListener listener) {
        // Texts and colours are applied only when the dialog is first built, while the click
        // listener is replaced on every call.
        if (mMobileAlertDialog == null) {
            mMobileAlertDialog = new CheckAlertDialog(this);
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
        mMobileAlertDialog.setOnAlertDialogClickListener(listener);
        if (!mMobileAlertDialog.isShowing()) {
            mMobileAlertDialog.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result code counts, including a cancelled player. For example, a play count of 5
        // becomes 6, the matching cell is refreshed, and the share id is sent with a null
        // callback, so any reply is ignored.
        if (requestCode == REQUEST_PLAY_DEMO && mOperateDemo != null) {
            long playCount = mOperateDemo.getPlaycount();
            ++playCount;
            mOperateDemo.setPlaycount(playCount);
            mAdapter.notifyItem(mOperateDemo);
            OpenAPIManager.getInstance().getDeviceController().getShareIdToPlayCount(
                    mOperateDemo.getShareid(),
                    BaseInfo.class,
                    null
            );
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Showing dialogs are dismissed before their references are dropped so no dialog window
        // outlives the activity.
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

    @Override
    public void bindBack() {
        View backView = findViewById(com.bravora.commonutils.R.id.common_title_back_fl);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors onBackPressed: the caller gets RESULT_OK only if a demo was launched
                // from this screen.
                if (mOperateDemo != null) {
                    setResult(RESULT_OK);
                }
                finish();
            }
        });

        Locale locale = Locale.getDefault();
        int direction = TextUtilsCompat.getLayoutDirectionFromLocale(locale);
        // In right-to-left locales the back control is turned 180 degrees to point the other way.
        if (direction == View.LAYOUT_DIRECTION_RTL) {
            backView.setRotation(180);
        }
    }

    @Override
    public void onBackPressed() {
        // Result must be set before super.onBackPressed finishes the activity.
        if (mOperateDemo != null) {
            setResult(RESULT_OK);
        }
        super.onBackPressed();
    }
}

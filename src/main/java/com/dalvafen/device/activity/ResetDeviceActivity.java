/*
 * Guides the user through resetting a device and then starts the guided search, returning success
 * to its caller. onCreate binds the views, requires a DeviceSetupInfo extra, and fills the tip
 * lines from TIP. The prepare button starts the search screen for a result. When that result is
 * RESULT_OK, this screen passes RESULT_OK back to its own caller and closes.
 */
package com.dalvafen.device.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.dalvafen.device.activity.base.BaseActivity;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.bravora.modulemain.R;
import com.bravora.modulesrc.SrcStringManager;

/**
 * desc : 设备重置引导
 */
@Route("com.dalvafen.device.activity.ResetDeviceActivity")
public class ResetDeviceActivity extends BaseActivity {

    private static final String TAG = "ResetDeviceActivity";

    public static final String BUNDLE_DEVICE_SETUP_INFO = "bundle_device_setup_info";

    /**
     * Marks results that come back from the search screen, so onActivityResult reacts only to that
     * request.
     */
    private static final int REQUEST_RESET_CODE = 327;

    @BindView(R.id.tip_content_ll)
    LinearLayout mTipContentLl;

    @BindView(R.id.reset_prepare_tv)
    TextView mResetPrepareTv;

    /**
     * String ids for the tip lines, applied by child position in mTipContentLl.
     */
    private static final int[] TIP = {
            SrcStringManager.SRC_adddevice_step_1,
            SrcStringManager.SRC_adddevice_check_device_reset_fail
    };

    private DeviceSetupInfo mSetupInfo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.dalvafen.device.R.layout.device_activity_reset_device);

        ButterKnife.bind(this);

        initData();
        initView();
    }

    private void initData() {
        mSetupInfo = (DeviceSetupInfo) getIntent().getSerializableExtra(BUNDLE_DEVICE_SETUP_INFO);
        if (mSetupInfo == null) {
            // finish() only schedules the close, so onCreate still goes on to initView after this.
            finish();
        }
    }

    private void initView() {
        bindBack();
        setBaseTitle(getSourceString(SrcStringManager.SRC_adddevice_reset_help));

        // The index counts every child, not only TextViews. For example, with children TextView,
        // View, TextView, the first gets TIP[0], the View is skipped, and the third gets nothing
        // because index 2 is not below TIP.length of 2.
        for (int i = 0; i < mTipContentLl.getChildCount(); i++) {
            View view = mTipContentLl.getChildAt(i);
            if (view instanceof TextView && TIP.length > i) {
                ((TextView) view).setText(TIP[i]);
            }
        }
        mResetPrepareTv.setText(SrcStringManager.SRC_adddevice_reseted_success);
    }

    @OnClick(R.id.reset_prepare_tv)
    public void onPrepareClicked() {
        // Auto preview is turned off for the search, and the request code lets onActivityResult
        // recognise its reply.
        Router.build("com.dalvafen.device.activity.SearchGuidedActivity")
                .with("bundle_device_setup_info", mSetupInfo)
                .with("bundle_auto_preview", false)
                .requestCode(REQUEST_RESET_CODE)
                .go(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as a cancel, leaves this screen open so the user can retry.
        if (requestCode == REQUEST_RESET_CODE && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}

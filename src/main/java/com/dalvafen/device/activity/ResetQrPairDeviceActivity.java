/*
 * Shows either reset instructions or first-time initialisation instructions for a QR-paired
 * device, chosen by a boolean extra. initData reads the setup info and the mode flags, and
 * initView then fills the matching layout, hides the other one and loads an animated GIF. The
 * bottom button sends the setup info to the guided search in reset mode, or to the QR pairing type
 * screen otherwise. In reset mode, both the toolbar back action and the system back action return
 * to the first activity.
 */
package com.dalvafen.device.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.dalvafen.device.activity.base.BaseActivity;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.bravora.modulemain.R;
import com.bravora.modulesrc.SrcStringManager;

@Route("com.dalvafen.device.activity.ResetQrPairDeviceActivity")
public class ResetQrPairDeviceActivity extends BaseActivity {

    private static final String TAG = "ResetQrPairDeviceActivity";
    public static final String BUNDLE_DEVICE_SETUP_INFO = "bundle_device_setup_info";
    /**
     * When this extra is true the screen shows reset mode; if it is missing, the default is
     * initialisation mode.
     */
    public static final String BUNDLE_RESET_DEVICE = "bundle_reset_device";
    public static final String BUNDLE_UNKNOWN_ID = "bundle_unknown_id";


    @BindView(R.id.description_iv)
    ImageView mDescriptionIv;

    @BindView(R.id.reset_layout)
    LinearLayout mResetLayout;

    @BindView(R.id.initialization_layout)
    LinearLayout mInitializationLayout;

    @BindView(R.id.reset_success_tv)
    TextView mResetSuccessTv;

    /**
     * Row 0 holds the reset-mode string ids and row 1 the initialisation-mode string ids, matched
     * to layout children by position.
     */
    private static final int[][] IDS = {
            {
                    SrcStringManager.SRC_adddevice_prompt_step_1,
                    SrcStringManager.SRC_adddevice_reset_help_2
            }, {
                    SrcStringManager.SRC_adddevice_initial_device,
                    SrcStringManager.SRC_adddevice_check_indicator
            }
    };

    private DeviceSetupInfo mSetupInfo;
    private boolean mResetMode;
    private boolean mUnknownID;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.dalvafen.device.R.layout.device_activity_reset_qr_pair_device);

        ButterKnife.bind(this);

        initData();
        initView();
    }

    private void initView() {
        bindBack();
        // Each child of the visible layout is cast to TextView and gets the id at the same index
        // in its row.
        if (mResetMode) {
            setBaseTitle(getSourceString(SrcStringManager.SRC_adddevice_reset_help));
            for (int i = 0; i < mResetLayout.getChildCount(); i++) {
                ((TextView) mResetLayout.getChildAt(i)).setText(IDS[0][i]);
            }
            mResetLayout.setVisibility(View.VISIBLE);
            mInitializationLayout.setVisibility(View.GONE);
            mResetSuccessTv.setText(SrcStringManager.SRC_adddevice_reseted_success);
        } else {
            setBaseTitle(getSourceString(SrcStringManager.SRC_adddevice_initial_device));
            for (int i = 0; i < mInitializationLayout.getChildCount(); i++) {
                // Child 1 in initialisation mode gets the already resolved string from
                // getSourceString rather than the id stored in IDS[1][1].
                if (i == 1) {
                    String str = getSourceString(SrcStringManager.SRC_adddevice_check_indicator);
                    ((TextView) mInitializationLayout.getChildAt(i)).setText(str);
                } else {
                    ((TextView) mInitializationLayout.getChildAt(i)).setText(IDS[1][i]);
                }
            }
            mResetLayout.setVisibility(View.GONE);
            mInitializationLayout.setVisibility(View.VISIBLE);
            mResetSuccessTv.setText(SrcStringManager.SRC_adddevice_device_light_blinking);
        }

        // Shows a colour placeholder while the reset GIF loads, and keeps its source data in the
        // disk cache.
        Glide.with(ResetQrPairDeviceActivity.this)
                .load(com.dalvafen.device.R.mipmap.icon_device_reset)
                .asGif()
                .placeholder(com.dalvafen.device.R.color.src_line_c9)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(mDescriptionIv);
    }

    private void initData() {
        mSetupInfo = (DeviceSetupInfo) getIntent().getSerializableExtra(BUNDLE_DEVICE_SETUP_INFO);
        mResetMode = getIntent().getBooleanExtra(BUNDLE_RESET_DEVICE, false);
        mUnknownID = getIntent().getBooleanExtra(BUNDLE_UNKNOWN_ID, false);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only extras present in the new intent replace the current values, so a partial intent
        // keeps the earlier ones.
        if (intent == null) {
            return;
        }
        // Only the fields change here; the texts set by initView stay as they were, while
        // onResetClicked and the back handlers read the new values.
        if (intent.hasExtra(BUNDLE_DEVICE_SETUP_INFO)) {
            mSetupInfo = (DeviceSetupInfo) intent.getSerializableExtra(BUNDLE_DEVICE_SETUP_INFO);
        }
        if (intent.hasExtra(BUNDLE_RESET_DEVICE)) {
            mResetMode = intent.getBooleanExtra(BUNDLE_RESET_DEVICE, false);
        }
        if (intent.hasExtra(BUNDLE_UNKNOWN_ID)) {
            mUnknownID = intent.getBooleanExtra(BUNDLE_UNKNOWN_ID, false);
        }
    }

    @OnClick(R.id.reset_success_tv)
    public void onResetClicked() {
        // Reset mode continues to the guided search. Initialisation mode goes to the QR pairing
        // type screen, and both receive the same setup info.
        if (mResetMode) {
            Router.build("com.dalvafen.device.activity.SearchGuidedActivity")
                    .with("bundle_device_setup_info", mSetupInfo)
                    .go(ResetQrPairDeviceActivity.this);
        } else {

            Router.build("com.dalvafen.device.activity.common.AddQrPairDeviceTypeActivity")
                    .with(ResetQrPairDeviceActivity.BUNDLE_DEVICE_SETUP_INFO, mSetupInfo)
                    .go(ResetQrPairDeviceActivity.this);
        }
    }

    @Override
    protected boolean onBackClicked() {
        // Returning true marks the toolbar back action as handled after jumping back to the first
        // activity. Other modes fall through to the base behaviour.
        if (mResetMode) {
            backToFirstActivity(true);
            return true;
        }
        return super.onBackClicked();
    }

    @Override
    public void onBackPressed() {
        // The base back handling runs first, and reset mode then also returns to the first
        // activity.
        super.onBackPressed();
        if (mResetMode) {
            backToFirstActivity(true);
        }
    }
}

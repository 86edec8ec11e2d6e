/*
 * Shows the start-configuration step of adding a device, which asks the user to confirm that the
 * device light is blinking. onCreate sets the layout, binds views and calls initView, which calls
 * bindBack, sets the texts and loads an animated GIF guide. The confirm button either requests
 * camera permission or opens CodeScanV2Activity. A permission result calls that handler again with
 * a null view. The help link routes to a help page keyed to the start-configuration prompt.
 */
package com.dalvafen.device.activity.common;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chenenyu.router.Router;
import com.dalvafen.device.R;
import com.dalvafen.device.R2;
import com.dalvafen.device.activity.base.BaseActivity;
import com.dalvafen.device.activity.scan.CodeScanV2Activity;
import com.dalvafen.device.pojo.DeviceTypeInfo;
import com.bravora.commonutils.utils.PermissionUtil;
import com.bravora.modulesrc.SrcStringManager;

/**
 * 新设备配网页面
 */
public class AddDeviceGuideV2Activity extends BaseActivity {

    @BindView(R2.id.common_title_tv)
    TextView mCommonTitleTv;
    @BindView(R2.id.guide_iv)
    ImageView mGuideIv;
    @BindView(R2.id.prompt_tv)
    TextView mPromptTv;
    @BindView(R2.id.prompt_msg_tv)
    TextView mPromptMsgTv;
    @BindView(R2.id.yes_btn)
    TextView mYesBtn;
    @BindView(R2.id.prompt2_tv)
    TextView mPrompt2Tv;

    private ValueAnimator mFlashAnimator = null;
    private int mFlashCount = 0;
    private DeviceTypeInfo mTypeInfo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.device_activity_add_guide_v2);
        // Views must be bound before initView, which writes to them straight away.
        ButterKnife.bind(this);

        initData();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mFlashAnimator != null) {
            mFlashAnimator.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancelling on pause and starting again on resume ties any flash animation to the visible
        // lifetime of the screen.
        if (mFlashAnimator != null) {
            mFlashAnimator.cancel();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && requestCode == PermissionUtil.REQUEST_CODE_CAMERA && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // A null view tells onYesClicked to skip the permission check and start the scanner.
            onYesClicked(null);
        }
    }

    private void initData() {
    }

    private void initView() {
        bindBack();
        mCommonTitleTv.setText(SrcStringManager.SRC_adddevice_ready_configure);
        mPromptTv.setText(SrcStringManager.SRC_adddevice_configure_indicator_blink);
        mPromptMsgTv.setText(SrcStringManager.SRC_adddevice_configure_lamp_blink);
        mYesBtn.setText(SrcStringManager.SRC_adddevice_device_light_blinking);
        mPrompt2Tv.setText(SrcStringManager.SRC_adddevice_question_help);
        // Glide plays the GIF resource scaled to fit the view and keeps the source data in its
        // disk cache.
        Glide.with(this).load(R.mipmap.icon_add_flicker_bg).asGif().fitCenter().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(mGuideIv);
    }

    @OnClick({R2.id.yes_btn})
    public void onYesClicked(View view) {
        // Only a real button click checks permission. When the permission is missing, the method
        // requests it and returns, and the scan starts later from the permission callback.
        if (view != null && !PermissionUtil.isHasCameraPermission(this)) {
            PermissionUtil.requestCameraPermission(this);
            return;
        }
        Intent intent = new Intent(this, CodeScanV2Activity.class);
        startActivity(intent);
    }

    @OnClick(R2.id.prompt2_tv)
    public void onPrompt2Clicked(View view) {
        Router.build("com.bradelor.moduleperson.activity.help.QuestHelpV2Activity")
                .with("INTENT_HELP_INFO", "adddevice_start_configuration_prompt")
                .go(this);
    }
}

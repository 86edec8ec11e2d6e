/*
 * Shows the "ready to configure" step of adding a device. onCreate sets the layout, binds views
 * through ButterKnife and calls initView, which fills every label and plays an animated GIF guide.
 * A tap on the confirm button either requests camera permission or opens CodeScanV2Activity. When
 * the permission dialog answers, onRequestPermissionsResult calls the same handler again with a
 * null view. The help link routes to a help page keyed to the reset-configuration prompt, and the
 * back control calls backToFirstActivity. The lifecycle methods start and cancel the flash
 * animator only when it is non-null.
 */
package com.dalvafen.device.activity.common;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.text.TextUtilsCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chenenyu.router.Router;
import com.dalvafen.device.R2;
import com.dalvafen.device.activity.base.BaseActivity;
import com.dalvafen.device.activity.scan.CodeScanV2Activity;
import com.dalvafen.device.pojo.DeviceTypeInfo;
import com.bravora.commonutils.utils.PermissionUtil;
import com.bravora.modulesrc.SrcStringManager;

import java.util.Locale;

/**
 * 新设备配网页面
 */
public class AddDeviceGuideV22Activity extends BaseActivity {

    @BindView(R2.id.common_title_tv)
    TextView mCommonTitleTv;
    @BindView(R2.id.guide_iv)
    ImageView mGuideIv;
    @BindView(R2.id.prompt_tv1)
    TextView mPromptTv1;
    @BindView(R2.id.prompt_tv2)
    TextView mPromptTv2;
    @BindView(R2.id.prompt_tv3)
    TextView mPromptTv3;
    @BindView(R2.id.yes_btn)
    TextView mYesBtn;
    @BindView(R2.id.prompt2_tv)
    TextView mPrompt2Tv;
    private ValueAnimator mFlashAnimator;
    private int mFlashCount;
    private DeviceTypeInfo mTypeInfo;

    public AddDeviceGuideV22Activity() {
        mFlashAnimator = null;
        mFlashCount = 0;
    }

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(com.dalvafen.device.R.layout.device_activity_add_guide_v22);
        // Binding must follow setContentView so the views exist, and must come before initView,
        // which writes to the bound fields.
        ButterKnife.bind(this);
        this.initData();
        this.initView();
    }

    protected void onResume() {
        super.onResume();
        // Starting here and cancelling in onPause limits any flash animation to the time the
        // screen is visible.
        if (this.mFlashAnimator != null) {
            this.mFlashAnimator.start();
        }

    }

    protected void onPause() {
        super.onPause();
        if (this.mFlashAnimator != null) {
            this.mFlashAnimator.cancel();
        }

    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 103 with a granted result continues. The null view makes
        // onYesClicked open the scanner without asking for permission again.
        if (grantResults.length > 0 && requestCode == PermissionUtil.REQUEST_CODE_CAMERA && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            this.onYesClicked((View)null);
        }

    }

    private void initData() {
    }

    private void initView() {
        // Mirror the back button for right-to-left layouts
        if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == 1) {
            View backView = this.findViewById(com.dalvafen.device.R.id.common_title_back_fl);
            if (backView != null) {
                backView.setRotation(180.0F);
            }
        }

        this.mCommonTitleTv.setText(SrcStringManager.SRC_adddevice_ready_configure);
        this.mPromptTv1.setText(SrcStringManager.SRC_adddevice_press_reset_5_sec);
        this.mPromptTv2.setText(SrcStringManager.SRC_adddevice_until_device_issues_tone);
        this.mPromptTv3.setText(SrcStringManager.SRC_adddevice_light_flash);
        this.mYesBtn.setText(SrcStringManager.SRC_adddevice_hear_tone);
        this.mPrompt2Tv.setText(SrcStringManager.SRC_adddevice_question_help);
        // The GIF is loaded by resource id, fitted inside the view, and kept in Glide's disk cache
        // in its source form.
        Glide.with(this).load(Integer.valueOf(com.dalvafen.device.R.mipmap.icon_add_flicker_bg)).asGif().fitCenter().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(this.mGuideIv);
    }

    @OnClick({R2.id.common_title_back_fl})
    public void onBack() {
        this.backToFirstActivity(false);
    }

    @OnClick({R2.id.yes_btn})
    public void onYesClicked(View view) {
        // A real click (non-null view) without camera permission only triggers the request. A null
        // view, as passed from the permission callback, goes straight to the scan screen.
        if (view != null && !PermissionUtil.isHasCameraPermission(this)) {
            PermissionUtil.requestCameraPermission(this);
        } else {
            Intent intent = new Intent(this, CodeScanV2Activity.class);
            this.startActivity(intent);
        }
    }

    @OnClick({R2.id.prompt2_tv})
    public void onPrompt2Clicked(View view) {
        // The help screen is reached by its route name, and the help key selects the
        // reset-configuration prompt.
        Router.build("com.bradelor.moduleperson.activity.help.QuestHelpV2Activity").with("INTENT_HELP_INFO", "adddevice_reset_configuration_prompt").go(this);
    }

}

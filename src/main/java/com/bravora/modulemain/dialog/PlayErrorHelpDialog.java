/*
 * Bottom-anchored help dialog for when live video fails to play: it lists thirteen fixed tips and
 * closes on its confirm button. onCreate sets the layout, binds views through ButterKnife and
 * copies each string from mTipRes into the matching tip view by position; onStart then calls
 * resize to pin the window to the bottom at full width and 70% of the display height.
 */
package com.bravora.modulemain.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Display;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bravora.commonutils.dialog.CommonDialog;
import com.bravora.modulemain.R;
import com.bravora.modulesrc.SrcStringManager;

import java.util.List;

public class PlayErrorHelpDialog extends CommonDialog {

    /**
     * String resources for the tip views in display order: entry i goes into the i-th bound tip
     * view, so this array must hold at least as many entries as mTipView has views.
     */
    private int[] mTipRes = {
            SrcStringManager.SRC_devicelist_Offline_help_view,
            SrcStringManager.SRC_preview_no_video_detect_network_status,
            SrcStringManager.SRC_preview_no_video_refer_to_internet,
            SrcStringManager.SRC_preview_no_video_check_wireless_network,
            SrcStringManager.SRC_preview_no_video_check_mobile_data,
            SrcStringManager.SRC_preview_no_video_connect_wireless_LAN,
            SrcStringManager.SRC_preview_no_video_wireless_LAN_detail,
            SrcStringManager.SRC_preview_no_video_channel_open_fail,
            SrcStringManager.SRC_preview_no_video_channel_open_fail_detail,
            SrcStringManager.SRC_preview_no_video_open_service,
            SrcStringManager.SRC_preview_no_video_open_service_detail,
            SrcStringManager.SRC_preview_help_4,
            SrcStringManager.SRC_preview_help_4_detail};

    @BindView(R.id.confirm_tv)
    TextView mConfirm;

    @BindViews({R.id.help_tip1_tv, R.id.help_tip2_tv, R.id.help_tip3_tv, R.id.help_tip4_tv,
            R.id.help_tip5_tv, R.id.help_tip6_tv, R.id.help_tip7_tv, R.id.help_tip8_tv, R.id.help_tip9_tv,
            R.id.help_tip10_tv, R.id.help_tip11_tv, R.id.help_tip12_tv, R.id.help_tip13_tv})
    List<TextView> mTipView;

    public PlayErrorHelpDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getAttributes().windowAnimations = R.style.common_dialog_fragment_bottom_default;
        setContentView(R.layout.main_dialog_play_error_help_layout);
        // Binding must follow setContentView, since ButterKnife looks the views up under the
        // window's decor view.
        ButterKnife.bind(this);

        for (int i = 0; i < mTipView.size(); i++) {
            mTipView.get(i).setText(mTipRes[i]);
        }

        mConfirm.setText(SrcStringManager.SRC_newbie_guide_text_1);
    }

    @Override
    protected void onStart() {
        super.onStart();
        resize();
    }

    /**
     * Runs on every onStart so the dialog keeps this size each time it is shown. The context held
     * by the base class is cast to Activity, so any other kind of context throws
     * ClassCastException here. Example: a 1080 by 1920 display gives a window 1080 wide and 1344
     * tall (1920 × 0.70, truncated by the int cast).
     */
    public void resize() {
        WindowManager windowManager = ((Activity) mContext).getWindowManager();
        if (windowManager == null){
            return;
        }
        Display display = windowManager.getDefaultDisplay();
        if (getWindow() == null){
            return;
        }
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = display.getWidth();
        layoutParams.height = (int) (display.getHeight() * 0.70);
        getWindow().setAttributes(layoutParams);
    }

    @OnClick(R.id.confirm_tv)
    public void confirm() {
        dismiss();
    }
}

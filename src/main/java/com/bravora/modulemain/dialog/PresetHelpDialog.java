/*
 * Bottom-anchored dialog explaining how presets are used: it fills a list with seven fixed help
 * lines, some marked with a dot, and closes on its confirm button. onCreate binds views, then
 * initData builds the adapter rows from two parallel static arrays and initView attaches that
 * adapter to the list. onStart sizes the window to full width and 70% of the display height.
 */
package com.bravora.modulemain.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Display;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bravora.commonutils.dialog.CommonDialog;
import com.bravora.commonutils.weight.JARecyclerView;
import com.bravora.modulemain.R;
import com.bravora.modulemain.adapter.PresetUsageAdapter;
import com.bravora.modulesrc.SrcStringManager;

public class PresetHelpDialog extends CommonDialog {

    @BindView(R.layout.main_include_item_card_video_service_change_layout)
    TextView mConfirmTv;

    @BindView(R.id.high_preset_rv)
    JARecyclerView mPresetListRv;

    @BindView(R.id.help_tip1_tv)
    TextView mTitleTv;

    private PresetUsageAdapter mPresetUsageAdapter;

    /**
     * Rows are shown in this array order, so they run help_1, help_6, help_7, then help_2 through
     * help_5, not in numeric order.
     */
    public static final int[] USAGE_TEXTS = new int[] {SrcStringManager.SRC_preview_preset_help_1,
            SrcStringManager.SRC_preview_preset_help_6, SrcStringManager.SRC_preview_preset_help_7,
            SrcStringManager.SRC_preview_preset_help_2, SrcStringManager.SRC_preview_preset_help_3,
            SrcStringManager.SRC_preview_preset_help_4, SrcStringManager.SRC_preview_preset_help_5};

    /**
     * Parallel to USAGE_TEXTS: entry i sets the dot on row i, so the first four rows get one and
     * the last three do not. It must be at least as long as USAGE_TEXTS.
     */
    public static final boolean[] USAGE_DOTS_FLAG = new boolean[]{true, true, true, true, false, false, false};

    public PresetHelpDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getAttributes().windowAnimations = R.style.common_dialog_fragment_bottom_default;
        setContentView(R.layout.dialog_preset_usage_layout);
        ButterKnife.bind(this);

        // initData must run first: initView passes mPresetUsageAdapter to the list, and swapping
        // the two calls would hand it null.
        initData();
        initView();
        mConfirmTv.setText(SrcStringManager.SRC_newbie_guide_text_1);
        mTitleTv.setText(SrcStringManager.SRC_preview_preset_description);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The base class context is cast to Activity, so this throws for any other context.
        // Example: a display 1920 pixels tall gives a window 1344 pixels tall (1920 × 0.7,
        // truncated by the int cast).
        Display display = ((Activity) mContext).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = display.getWidth();
        layoutParams.height = (int) (display.getHeight() * 0.7);
        getWindow().setAttributes(layoutParams);
    }

    private void initView() {
        mPresetListRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mPresetListRv.setAdapter(mPresetUsageAdapter);
    }

    private void initData() {
        mPresetUsageAdapter = new PresetUsageAdapter();

        for (int i = 0; i < USAGE_TEXTS.length; i++) {
            mPresetUsageAdapter.addItem(USAGE_DOTS_FLAG[i], mContext.getResources().getString(USAGE_TEXTS[i]));
        }
    }

    @OnClick(R.id.confirm_tv)
    public void confirm() {
        dismiss();
    }

}

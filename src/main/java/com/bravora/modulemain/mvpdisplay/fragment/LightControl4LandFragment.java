/*
 * Landscape light-control panel that turns presenter callbacks into button highlights and a
 * brightness bar, and turns taps back into presenter commands. It has two layouts. The
 * double-light layout offers infrared, full colour and smart. The lamp layout offers on, off, auto
 * and smart, plus a brightness bar. The fragment caches the current mode, switch state, adjust
 * permission and brightness. It exchanges that cache with other parties through ContactBridge
 * under the tag "Light_Value": incoming bundles update the view only where they differ, and
 * rotating to portrait sends the cache out. init must run before any callback, because the
 * callbacks use the bound views.
 */
package com.bravora.modulemain.mvpdisplay.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.dalvafen.bussiness.bus.ContactBridge;
import com.bravora.commonutils.mvpbase.BaseMVPFragment;
import com.bravora.commonutils.odm.JAODMManager;
import com.bravora.modulemain.R;
import com.bravora.modulemain.R2;
import com.bravora.modulemain.mvpdisplay.contact.LightControlContact;
import com.bravora.modulemain.mvpdisplay.contact.SurfaceConfigContact;
import com.bravora.modulemain.mvpdisplay.presenter.LightControlPresenter;
import com.bravora.modulemain.utils.SettingUtil;
import com.bravora.modulesrc.SrcStringManager;

import java.util.List;

/**
 * 灯光控制界面（横屏）
 */
public class LightControl4LandFragment extends BaseMVPFragment implements LightControlContact.IView, SeekBar.OnSeekBarChangeListener, ContactBridge.Bridge {
    /**
     * 光源-跟随
     */
    private static final String LIGHT_STANDARD = "standard";
    /**
     * 光源-定时
     */
    private static final String LIGHT_AUTO = "auto";
    /**
     * 光源-智能
     */
    private static final String LIGHT_INTELLIGENT = "intelligent";

    /**
     * These views are bound by ButterKnife from R2 ids and are null until the base fragment binds
     * them.
     */
    @BindView(R2.id.light_control_title_land_tv) TextView mLightControlTitleLandTv;
    @BindView(R2.id.light_bottom_land_fl) FrameLayout mLightBottomLandFl;
    @BindView(R2.id.light_control_bright_land_tv) TextView mLightControlBrightLandTv;
    @BindView(R2.id.progress_land_tv) TextView mProgressLandTv;
    @BindView(R2.id.light_progress_land_sb) SeekBar mLightProgressLandSb;
    /**
     * The list order matters. Indices 0 to 3 are the on, off, auto and intelligent buttons, and
     * every selectIndex and get(i) below relies on that order.
     */
    @BindViews({R2.id.light_control_switch_on_land_tv, R2.id.light_control_switch_off_land_tv, R2.id.light_control_auto_land_tv, R2.id.light_control_intelligent_land_tv})
    List<TextView> mListLandTv;


    /**
     * Created with the fragment, so setArguments can forward to it before the view exists.
     */
    private final LightControlContact.Presenter mLightControlPresenter = new LightControlPresenter();
    /**
     * 当前光源
     */
    private String mLightMode = "";
    /**
     * 当前光源开关状态
     */
    private boolean mSwitchEnable;
    /**
     * 灯泡亮度调节
     */
    private boolean mAdjustEnable;
    /**
     * 灯泡亮度进度
     */
    private int mLightProgress;

    /**
     * Optional. While it is null, onLightClicked skips logging but still issues the command.
     */
    private SurfaceConfigContact.IView mIDisplayView;

    @Override
    public void setArguments(@Nullable Bundle args) {
        // The same bundle is handed to the presenter, so both read the same "channel" and other
        // arguments.
        super.setArguments(args);
        mLightControlPresenter.setArguments(args);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_fragment_light_ctrl_land_layout;
    }

    @Override
    protected void addPresenters() {
        addToPresenters(mLightControlPresenter);
    }

    @Override
    protected void init() {
        // Views are set up before the presenter is enabled and the bridge registration, so any
        // callback or bridge bundle that follows finds the seek-bar listener in place.
        initView();
        mLightControlPresenter.setEnabled(true);
        ContactBridge.register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ContactBridge.unregister(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Android may call this before init. The channel is reselected on every visibility change,
        // defaulting to 0 when the key is absent. The presenter is enabled only while the page is
        // visible.
        super.setUserVisibleHint(isVisibleToUser);
        if (getArguments() != null) {
            int mChannel = getArguments().getInt("channel", 0);
            mLightControlPresenter.selectChannel(mChannel);
        }
        mLightControlPresenter.setEnabled(isVisibleToUser);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only a change to portrait pushes state. A change back to landscape sends nothing.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // 切换竖屏，主动同步灯光设置
            notifyLightChange();
        }
    }

    private void initView() {
        mLightControlTitleLandTv.setText(SrcStringManager.SRC_play_lamp_control);
        mLightProgressLandSb.setOnSeekBarChangeListener(this);
    }

    public final void setIDisplayView(SurfaceConfigContact.IView displayView) {
        mIDisplayView = displayView;
    }

    @Override
    public void initDoubleLight(String mode, boolean isIntelligent) {
        showDoubleLightLayout(mode, isIntelligent);
    }

    @Override
    public void initLampLight(int luminanceAdjuste, int isIntelligent, String mode, boolean isOn, int lightNess) {
        showLampLightLayout(luminanceAdjuste, isIntelligent, mode, isOn, lightNess);
    }

    @Override
    public void showDoubleLight(String mode) {
        updateDoubleLightState(mode);
    }

    private void showDoubleLightLayout(String mode, boolean isIntelligent) {
        // Brightness controls are hidden, and the intelligent button at index 3 never appears in
        // this layout.
        mLightBottomLandFl.setVisibility(View.GONE);
        mLightProgressLandSb.setVisibility(View.INVISIBLE);
        mListLandTv.get(3).setVisibility(View.GONE);

        // 第一位为红外、第二位为全彩
        mListLandTv.get(0).setText(SrcStringManager.SRC_infrared);
        if (JAODMManager.mJAODMManager.getJaGeneral().isSupportFullColorMode()) {
            mListLandTv.get(1).setText(SrcStringManager.SRC_color_full);
        } else {
            mListLandTv.get(0).setVisibility(View.GONE);
            mListLandTv.get(1).setText(SrcStringManager.SRC_color_full);
            mListLandTv.get(1).setVisibility(View.VISIBLE);
            mListLandTv.get(2).setVisibility(View.INVISIBLE);
            mListLandTv.get(3).setVisibility(View.GONE);
        }

        mListLandTv.get(2).setText(SrcStringManager.SRC_smart);
        if (!isIntelligent) {
            mListLandTv.get(2).setVisibility(View.GONE);
        }
        updateDoubleLightState(mode);
    }

    /**
     * Selection works by text. The label from SettingUtil for this mode is compared with each
     * button's current text, so the labels set in showDoubleLightLayout must already be in place.
     * If nothing matches, every button is drawn unselected.
     */
    private void updateDoubleLightState(String mode) {
        mLightMode = mode;

        String irCutFilterValue = SettingUtil.getIRCutFilterValue(getContext(), mode);
        for (TextView tv : mListLandTv) {
            if (irCutFilterValue.equals(tv.getText().toString())) {
                tv.setTextColor(getResources().getColor(R.color.src_c1));
                tv.setBackground(getResources().getDrawable(R.drawable.main_shape_light_control_btn_clicked_bg));
            } else {
                tv.setTextColor(getResources().getColor(R.color.src_text_c2));
                tv.setBackground(getResources().getDrawable(R.drawable.main_shape_light_control_btn_normal_v2_bg));
            }
        }
    }

    @Override
    public void showLampLight(String mode, boolean isOn, boolean isAdjuste) {
        updateLampLightState(mode, isOn, isAdjuste);
    }

    /**
     * Example: luminanceAdjuste 0 with lightNess 40 shows 40 on a dimmed, disabled bar.
     * isIntelligent 0 removes the smart button. setProgress also fires onProgressChanged, which
     * rewrites the label and mLightProgress with the same value.
     */
    private void showLampLightLayout(int luminanceAdjuste, int isIntelligent, String mode, boolean isOn, int lightNess) {
        mListLandTv.get(0).setText(SrcStringManager.SRC_play_open);
        mListLandTv.get(1).setText(SrcStringManager.SRC_play_close);
        mListLandTv.get(2).setText(SrcStringManager.SRC_auto);
        mLightControlBrightLandTv.setText(SrcStringManager.SRC_play_lamp_brightness);
        mProgressLandTv.setText(lightNess + "");

        mLightProgressLandSb.setProgress(lightNess);
        mLightProgress = lightNess;

        if (luminanceAdjuste == 0) {
            seekBarEnable(mLightProgressLandSb, mLightControlBrightLandTv, false);
            mLightControlBrightLandTv.setTextColor(getResources().getColor(R.color.common_utils_white_50_transparent));
            mProgressLandTv.setTextColor(getResources().getColor(R.color.common_utils_white_50_transparent));
        } else {
            seekBarEnable(mLightProgressLandSb, mLightControlBrightLandTv, true);
            mLightControlBrightLandTv.setTextColor(getResources().getColor(R.color.src_text_c2));
            mProgressLandTv.setTextColor(getResources().getColor(R.color.src_text_c2));
        }

        if (isIntelligent == 0) {
            mListLandTv.get(3).setVisibility(View.GONE);
        } else {
            mListLandTv.get(3).setVisibility(View.VISIBLE);
            mListLandTv.get(3).setText(getResources().getString(SrcStringManager.SRC_smart));
        }

        // Adjustability is passed as a boolean derived from the int flag: any non-zero value means
        // adjustable.
        updateLampLightState(mode, isOn, luminanceAdjuste != 0);
    }

    /**
     * 更新灯泡配置
     *
     * @param mode       光源
     * @param isOn       开关状态
     * @param isAdjustue 可否调节亮度
     */
    private void updateLampLightState(String mode, boolean isOn, boolean isAdjustue) {
        mLightMode = mode;
        mSwitchEnable = isOn;
        mAdjustEnable = isAdjustue;

        // Maps the mode and switch state to one button. A null or empty mode hides the auto slot
        // and picks 0 for on or 1 for off. "auto" picks 2, "intelligent" picks 3, and "standard"
        // picks by isOn. An unrecognised mode falls through with 0.
        int selectIndex = 0;
        if (TextUtils.isEmpty(mode)) {
            mListLandTv.get(2).setVisibility(View.INVISIBLE);
            if (isOn) {
                selectIndex = 0;
            } else {
                selectIndex = 1;
            }
        } else {
            mListLandTv.get(2).setVisibility(View.VISIBLE);
            switch (mode) {
                case LIGHT_AUTO:
                    selectIndex = 2;
                    break;
                case LIGHT_STANDARD:
                    if (isOn) {
                        selectIndex = 0;
                    } else {
                        selectIndex = 1;
                    }
                    break;
                case LIGHT_INTELLIGENT:
                    selectIndex = 3;
                    break;
            }
        }

        // The "off" state always disables the bar. Otherwise the bar is enabled only when
        // adjustment is allowed.
        if (selectIndex == 1) {
            seekBarEnable(mLightProgressLandSb, mLightControlBrightLandTv, false);
        } else {
            seekBarEnable(mLightProgressLandSb, mLightControlBrightLandTv, mAdjustEnable);
        }

        // Exactly one index is drawn selected. Hidden buttons are still restyled, so they look
        // right when shown again.
        for (int i = 0; i < mListLandTv.size(); i++) {
            if (selectIndex == i) {
                mListLandTv.get(i).setTextColor(getResources().getColor(R.color.src_c1));
                mListLandTv.get(i).setBackground(getResources().getDrawable(R.drawable.main_shape_light_control_btn_clicked_bg));
            } else {
                mListLandTv.get(i).setTextColor(getResources().getColor(R.color.src_text_c2));
                mListLandTv.get(i).setBackground(getResources().getDrawable(R.drawable.main_shape_light_control_btn_normal_v2_bg));
            }
        }
    }

    /**
     * A disabled bar and its label are dimmed to 60% alpha, and setEnabled blocks dragging.
     */
    private void seekBarEnable(SeekBar seekBar, TextView textView, boolean enable) {
        if (enable) {
            textView.setAlpha(1.0f);
            seekBar.setAlpha(1.0f);
        } else {
            textView.setAlpha(0.6f);
            seekBar.setAlpha(0.6f);
        }
        seekBar.setEnabled(enable);
    }

    @OnClick({R2.id.light_control_switch_on_land_tv, R2.id.light_control_switch_off_land_tv, R2.id.light_control_auto_land_tv, R2.id.light_control_intelligent_land_tv})
    void onLightClicked(View view) {
        // The tap is logged before the command, whether or not the command changes anything.
        if (mIDisplayView != null) {
            mIDisplayView.getLogger().lightCtrl();
        }
        int id = view.getId();
        // The tap only tells the presenter what to do. The button highlight is not changed here,
        // so the display waits for the next showLampLight or showDoubleLight call.
        if (id == R.id.light_control_switch_on_land_tv) {
            mLightControlPresenter.turnOn();
        } else if (id == R.id.light_control_switch_off_land_tv) {
            mLightControlPresenter.turnOff();
        } else if (id == R.id.light_control_auto_land_tv) {
            mLightControlPresenter.auto();
        } else if (id == R.id.light_control_intelligent_land_tv) {
            mLightControlPresenter.intelligent();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // This runs for drags and for programmatic setProgress alike, keeping the label and cache
        // in step with the bar.
        mProgressLandTv.setText(progress + "");
        mLightProgress = progress;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The presenter hears only the value at release, so a long drag sends one adjust instead
        // of one per step.
        mLightControlPresenter.adjust(seekBar.getProgress());
    }

    @Override
    public Object onContactAvailable(Bundle args) {
        // Bundle getters default missing keys to null, false and 0. A bundle lacking "light_mode"
        // therefore takes the empty-mode path in updateLampLightState.
        if (args == null) {
            return null;
        }

        String selectMode = args.getString("light_mode");
        // For double light only the mode is compared. Switch, adjust and progress keys are ignored
        // even if present.
        if (mLightControlPresenter.isDoubleLight()) {
            if (!TextUtils.equals(mLightMode, selectMode)) {
                // 双光源
                updateDoubleLightState(selectMode);
            }
        } else {
            boolean isOn = args.getBoolean("light_switch_enable");
            boolean isAdjust = args.getBoolean("light_adjust_enable");
            // The view is refreshed if any one of mode, switch or adjust differs from the cache.
            // Brightness is checked separately below, so a progress-only change skips the button
            // restyle.
            if (!TextUtils.equals(mLightMode, selectMode) || mSwitchEnable != isOn || mAdjustEnable != isAdjust) {
                // 开关状态变化
                updateLampLightState(selectMode, isOn, isAdjust);
            }

            int progress = args.getInt("light_progress");
            if (progress != mLightProgressLandSb.getProgress()) {
                // 亮度调节变化
                mLightProgressLandSb.setProgress(progress);
                mLightProgress = progress;
            }
        }
        // Always returns null, whatever the bundle held.
        return null;
    }

    private void notifyLightChange() {
        // The keys match those read in onContactAvailable. A double-light bundle carries only the
        // mode, matching what the receiving side reads for that case.
        Bundle args = new Bundle();
        args.putString("light_mode", mLightMode);
        if (!mLightControlPresenter.isDoubleLight()) {
            args.putBoolean("light_switch_enable", mSwitchEnable);
            args.putBoolean("light_adjust_enable", mAdjustEnable);
            args.putInt("light_progress", mLightProgress);
        }
        ContactBridge.send(this, args);
    }

    @Override
    public String bridgeTag() {
        // This tag is what this fragment reports to ContactBridge when registering and sending.
        return "Light_Value";
    }

    /**
     * Toast requests from the presenter are accepted and dropped, so this panel shows no toast
     * text.
     */
    @Override
    public void showToast(int resourceId) {

    }

    @Override
    public void showToast(int resId, boolean isShort) {

    }

    @Override
    public void showToast(String text) {

    }

    @Override
    public void showToast(String text, boolean isShort) {

    }
}

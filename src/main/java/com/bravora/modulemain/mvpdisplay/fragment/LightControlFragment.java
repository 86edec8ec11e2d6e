/*
 * Shows and drives a light-control panel in one of two layouts: a "double light" set of infrared,
 * full-colour and smart buttons, or a lamp set of on, off, auto and optional intelligent buttons
 * with a brightness SeekBar. The presenter pushes state through the IView callbacks, which restyle
 * the four buttons in mListTv and cache the mode, the switch and adjust flags, and the progress.
 * Button taps and slider releases go back to the presenter as turnOn, turnOff, auto, intelligent
 * or adjust. The cached state is also shared with other ContactBridge peers under "Light_Value".
 * notifyLightChange publishes it when the device turns to landscape, and onContactAvailable
 * applies incoming bundles only when they differ. The fragment is registered with the bridge from
 * init until onDestroyView.
 */
package com.bravora.modulemain.mvpdisplay.fragment;

import android.content.DialogInterface;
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
 * Description : 灯光调节
 */
public class LightControlFragment extends BaseMVPFragment implements LightControlContact.IView,
        SeekBar.OnSeekBarChangeListener,
        ContactBridge.Bridge {

    /**
     * These three mode strings are the only values updateLampLightState recognises. Any other
     * non-empty mode highlights button 0.
     */
    private final static String LIGHT_STANDARD = "standard";
    private final static String LIGHT_AUTO = "auto";
    private final static String LIGHT_INTELLIGENT = "intelligent";

    @BindView(R2.id.light_control_title_tv)
     TextView mLightControlTitleTv;
    @BindView(R2.id.progress_num_tv)
     TextView mProgressTv;
    @BindView(R2.id.light_progress_bar)
     SeekBar mLightProgressBar;
    @BindView(R2.id.light_control_bottom_fl)
     FrameLayout mLightBottomFl;
    @BindView(R2.id.light_control_bright_tv)
     TextView mLightControlBrightTv;

    @BindViews({R2.id.light_control_switch_on, R2.id.light_control_switch_off, R2.id.light_control_auto, R2.id.light_control_intelligent})
     List<TextView> mListTv;

    /**
     * Created along with the fragment, so setArguments can forward arguments to it even before any
     * view exists.
     */
    private final LightControlContact.Presenter mLightControlPresenter = new LightControlPresenter();

    /**
     * Used only to log button clicks. It is null until setIDisplayView is called and again after
     * onDestroyView.
     */
    private SurfaceConfigContact.IView mIDisplayView;
    private DialogInterface.OnDismissListener mOnDismissListener;

    /**
     * Starts empty rather than null, before any state has arrived.
     */
    private String mLightMode = "";
    /**
     * Last known brightness. It is updated by the lamp layout, by slider changes and by bridge
     * updates, and notifyLightChange publishes it.
     */
    private int mLightProgress;
    /**
     * Last switch flag passed to updateLampLightState. onContactAvailable compares against it so
     * that an unchanged bundle causes no redraw.
     */
    private boolean mSwitchEnable;
    private boolean mAdjustEnable;

    /**
     * 获取布局ID
     *
     * @return 布局ID
     */
    @Override
    protected int getLayoutId() {
        return R.layout.main_fragment_light_ctrl_layout;
    }

    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        // Forwards the same arguments to the presenter, so both hold one Bundle.
        mLightControlPresenter.setArguments(args);
    }

    /**
     * 添加presenter
     */
    @Override
    protected void addPresenters() {
        addToPresenters(mLightControlPresenter);
    }

    /**
     * 初始化
     */
    @Override
    protected void init() {
        initView();

        // Enables the presenter unconditionally once the views are ready. A later
        // setUserVisibleHint(false) turns it off again.
        mLightControlPresenter.setEnabled(true);

        // From here on, bridge bundles tagged "Light_Value" reach onContactAvailable, until
        // onDestroyView unregisters.
        ContactBridge.register(this);
    }

    @Override
    public void onDestroyView() {
        // Cleared before the views go away, so a late click cannot log through a stale display
        // view.
        mIDisplayView = null;

        ContactBridge.unregister(this);

        super.onDestroyView();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // On every visibility change the channel is read again, defaulting to 0 when the key is
        // absent, and selected before the presenter is enabled or disabled.
        if (getArguments() != null) {
            int channel = getArguments().getInt("channel", 0);
            mLightControlPresenter.selectChannel(channel);
        }
        mLightControlPresenter.setEnabled(isVisibleToUser);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);

        // Only a change to landscape publishes the current state over the bridge. Portrait changes
        // send nothing.
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            notifyLightChange();
        }
    }

    /**
     * 初始化view
     */
    private void initView() {
        mLightControlTitleTv.setText(SrcStringManager.SRC_play_lamp_control);
        mLightProgressBar.setOnSeekBarChangeListener(this);
    }

    public final void setIDisplayView(SurfaceConfigContact.IView IView) {
        this.mIDisplayView = IView;
    }

    /**
     * 设置dialog消失监听
     *
     * @param onDismissListener 监听器
     */
    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        this.mOnDismissListener = onDismissListener;
    }

    @Override
    public void initDoubleLight(String lightMode, boolean isSupportSmartIR) {
        showDoubleLightLayout(lightMode, isSupportSmartIR);
    }

    @Override
    public void initLampLight(int lightSwitch, int lightSmart, String lightModel, boolean switchOn, int progress) {
        showLampLightLayout(lightSwitch, lightSmart, lightModel, switchOn, progress);
    }

    @Override
    public void showDoubleLight(String icrMode) {
        updateDoubleLightState(icrMode);
    }

    @Override
    public void showLampLight(String lightMode, boolean switchEnable, boolean adjustEnable) {
        updateLampLightState(lightMode, switchEnable, adjustEnable);
    }

    @Override
    public void showToast(int resId) {

    }

    @Override
    public void showToast(int resId, boolean longDuration) {

    }

    @Override
    public void showToast(String message) {

    }

    @Override
    public void showToast(String message, boolean longDuration) {

    }

    /**
     * In this layout, button 0 is infrared, button 1 full colour and button 2 smart, and button 3
     * is always hidden. The slider becomes INVISIBLE, so it keeps its space, while the brightness
     * row is removed with GONE.
     */
    private void showDoubleLightLayout(String icrMode, boolean isSupportSmartIR) {
        mLightBottomFl.setVisibility(View.GONE);
        mLightProgressBar.setVisibility(View.INVISIBLE);
        mListTv.get(3).setVisibility(View.GONE);
        mListTv.get(0).setText(SrcStringManager.SRC_infrared);


        // Without full-colour support, only the full-colour button stays visible. Button 2 becomes
        // INVISIBLE here, or GONE below when smart IR is not supported.
        if (JAODMManager.mJAODMManager.getJaGeneral().isSupportFullColorMode()) {
            mListTv.get(1).setText(SrcStringManager.SRC_color_full);
        } else {
            mListTv.get(0).setVisibility(View.GONE);
            mListTv.get(1).setText(SrcStringManager.SRC_color_full);
            mListTv.get(1).setVisibility(View.VISIBLE);
            mListTv.get(2).setVisibility(View.INVISIBLE);
            mListTv.get(3).setVisibility(View.GONE);
        }

        mListTv.get(2).setText(SrcStringManager.SRC_smart);

        if (!isSupportSmartIR) {
            mListTv.get(2).setVisibility(View.GONE);
        }

        // Applies the initial mode highlight once the buttons' texts are set, because the
        // highlight matches on text.
        updateDoubleLightState(icrMode);
    }

    /**
     * Highlights a button by its label, not by its index. SettingUtil turns the mode into a label,
     * and only a button whose text equals that label gets the selected colour and background. If
     * no label matches, every button is drawn normal. Hidden buttons are restyled too.
     */
    private void updateDoubleLightState(String icr) {
        this.mLightMode = icr;
        String btnText = SettingUtil.getIRCutFilterValue(getContext(), icr);
        for (TextView textView : mListTv) {
            if (btnText.equals(textView.getText().toString())) {
                textView.setTextColor(getResources().getColor(R.color.src_c1));
                textView.setBackground(getResources().getDrawable(R.drawable.main_shape_light_control_btn_clicked_bg));
            } else {
                textView.setTextColor(getResources().getColor(R.color.src_text_c2));
                textView.setBackground(getResources().getDrawable(R.drawable.main_shape_light_control_btn_normal_v2_bg));
            }
        }
    }

    /**
     * The lightState parameter is passed on as the switch flag, and lightPower as the initial
     * slider position. lightSwitch and lightSmart are treated as 0 or non-zero: 0 disables
     * brightness and hides the intelligent button, respectively.
     */
    private void showLampLightLayout(int lightSwitch, int lightSmart, String lightMode, boolean lightState, int lightPower) {
        mListTv.get(0).setText(SrcStringManager.SRC_play_open);
        mListTv.get(1).setText(SrcStringManager.SRC_play_close);
        mListTv.get(2).setText(SrcStringManager.SRC_auto);
        mLightControlBrightTv.setText(SrcStringManager.SRC_play_lamp_brightness);
        mProgressTv.setText(lightPower + "");
        mLightProgressBar.setProgress(lightPower);
        // Seeds the cached progress so that notifyLightChange sends the layout's value even if the
        // slider was never moved.
        this.mLightProgress = lightPower;

        if (lightSwitch == 0) {
            //加不可用
            seekBarEnable(mLightProgressBar, mLightControlBrightTv, false);
            mLightControlBrightTv.setTextColor(getResources().getColor(R.color.common_utils_white_50_transparent));
            mProgressTv.setTextColor(getResources().getColor(R.color.common_utils_white_50_transparent));
        } else {
            seekBarEnable(mLightProgressBar, mLightControlBrightTv, true);
            mLightControlBrightTv.setTextColor(getResources().getColor(R.color.src_text_c2));
            mProgressTv.setTextColor(getResources().getColor(R.color.src_text_c2));
        }

        if (lightSmart == 0) {
            mListTv.get(3).setVisibility(View.GONE);
        } else {
            mListTv.get(3).setVisibility(View.VISIBLE);
            mListTv.get(3).setText(getResources().getString(SrcStringManager.SRC_smart));
        }

        // When lightSwitch is 0, adjust is forced to false. The slider then stays disabled in
        // every mode, not only when the light is off.
        if (lightSwitch == 0) {
            //不可用，只可以开
            updateLampLightState(lightMode, lightState, false);
        } else {
            //可用
            updateLampLightState(lightMode, lightState, true);
        }
    }

    /**
     * Turns mode plus switch into a button index: 0 on, 1 off, 2 auto, 3 intelligent. For example,
     * "standard" with lightSwitch false gives 1, so the off button is highlighted and the slider
     * is disabled. "auto" gives 2, and the slider follows lightAdjust.
     */
    private void updateLampLightState(String lightMode, boolean lightSwitch, boolean lightAdjust) {
        this.mLightMode = lightMode;
        this.mSwitchEnable = lightSwitch;
        this.mAdjustEnable = lightAdjust;

        int lightState = 0;
        // A null mode also takes this branch, because isEmpty is true for null. The switch
        // statement below therefore never receives null. The auto button is hidden and only on or
        // off can be selected.
        if (TextUtils.isEmpty(lightMode)) {
            mListTv.get(2).setVisibility(View.INVISIBLE);
            lightState = lightSwitch ? 0 : 1;
        } else {
            mListTv.get(2).setVisibility(View.VISIBLE);
            switch (lightMode) {
                case LIGHT_STANDARD:
                    lightState = lightSwitch ? 0 : 1;
                    break;
                case LIGHT_AUTO:
                    lightState = 2;
                    break;
                case LIGHT_INTELLIGENT:
                    lightState = 3;
                    break;
                // An unrecognised mode highlights the on button regardless of the switch flag.
                default:
                    lightState = 0;
            }
        }


        // Off always greys out the slider. Otherwise the slider is enabled only when adjustable.
        if (lightState == 1) {
            //关闭不可调节
            seekBarEnable(mLightProgressBar, mLightControlBrightTv, false);
        } else {
            seekBarEnable(mLightProgressBar, mLightControlBrightTv, lightAdjust);
        }
        // Exactly the button at lightState is highlighted. This depends on mListTv keeping the
        // order on, off, auto, intelligent.
        for (int i = 0; i < mListTv.size(); i++) {
            if (lightState == i) {
                mListTv.get(i).setTextColor(getResources().getColor(R.color.src_c1));
                mListTv.get(i).setBackground(getResources().getDrawable(R.drawable.main_shape_light_control_btn_clicked_bg));
            } else {
                mListTv.get(i).setTextColor(getResources().getColor(R.color.src_text_c2));
                mListTv.get(i).setBackground(getResources().getDrawable(R.drawable.main_shape_light_control_btn_normal_v2_bg));
            }
        }
    }

    /**
     * Disabled means 0.6 alpha on both views, but only the SeekBar is actually disabled. The label
     * stays enabled and is just dimmed.
     */
    private void seekBarEnable(SeekBar seekBar, TextView textView, boolean value) {
        if (value) {
            textView.setAlpha(1);
            seekBar.setAlpha(1);
        } else {
            textView.setAlpha(0.6f);
            seekBar.setAlpha(0.6f);
        }
        seekBar.setEnabled(value);
    }

    /**
     * Closes by calling the dismiss listener, if one is set, with a null dialog argument.
     */
    @OnClick(R2.id.light_control_back_iv)
    public void onBackClicked() {
        //返回
        if (mOnDismissListener != null)
            mOnDismissListener.onDismiss(null);
    }

    /**
     * The click is logged first when a display view is set. The action is then chosen by view id,
     * and an id outside the four buttons does nothing.
     */
    @OnClick({R2.id.light_control_switch_on, R2.id.light_control_switch_off, R2.id.light_control_auto, R2.id.light_control_intelligent})
    void onLightClicked(View view) {
        if (mIDisplayView != null)
            mIDisplayView.getLogger().lightCtrl();
        int id = view.getId();
        if (id == R.id.light_control_switch_on) {
            mLightControlPresenter.turnOn();
        } else if (id == R.id.light_control_switch_off) {
            mLightControlPresenter.turnOff();
        } else if (id == R.id.light_control_auto) {
            mLightControlPresenter.auto();
        } else if (id == R.id.light_control_intelligent) {
            mLightControlPresenter.intelligent();
        }
    }

    /**
     * Runs for programmatic setProgress calls too, since fromUser is ignored. It only refreshes
     * the number and the cache. The presenter hears of the change on release.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        mProgressTv.setText(progress + "");
        this.mLightProgress = progress;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // One adjust call per drag, sent with the final position when the finger lifts.
        mLightControlPresenter.adjust(seekBar.getProgress());
    }

    @Override
    public Object onContactAvailable(Bundle param) {
        if (param == null) {
            return null;
        }
        String lightMode = param.getString("light_mode");
        if (mLightControlPresenter.isDoubleLight()) {
            // lightMode and mLightMode may be null. TextUtils.equals handles both, so the
            // comparison itself cannot throw.
            if (!TextUtils.equals(mLightMode, lightMode)) {
                updateDoubleLightState(lightMode);
            }
        } else {
            boolean lightSwitch = param.getBoolean("light_switch_enable");
            boolean lightAdjust = param.getBoolean("light_adjust_enable");
            if (!TextUtils.equals(mLightMode, lightMode)
                    || mSwitchEnable != lightSwitch
                    || mAdjustEnable != lightAdjust) {
                updateLampLightState(lightMode, lightSwitch, lightAdjust);
            }

            int lightProgress = param.getInt("light_progress");
            // setProgress also fires onProgressChanged, which refreshes the number text.
            if (lightProgress != mLightProgressBar.getProgress()) {
                mLightProgressBar.setProgress(lightProgress);
                mLightProgress = lightProgress;
            }
        }
        return null;
    }


    /**
     * A double-light bundle carries only the mode. The lamp bundle adds the switch flag, the
     * adjust flag and the progress that onContactAvailable reads back.
     */
    private void notifyLightChange() {
        Bundle bundle = new Bundle();
        bundle.putString("light_mode", mLightMode);
        if (!mLightControlPresenter.isDoubleLight()) {
            //灯泡
            bundle.putBoolean("light_switch_enable", mSwitchEnable);
            bundle.putBoolean("light_adjust_enable", mAdjustEnable);
            bundle.putInt("light_progress", mLightProgress);
        }
        ContactBridge.sendByStick(this, bundle);
    }

    @Override
    public String bridgeTag() {
        // The bridge tag this fragment registers and sends under.
        return "Light_Value";
    }
}

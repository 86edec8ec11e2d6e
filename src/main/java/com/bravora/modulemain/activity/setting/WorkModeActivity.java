/*
 * Lets the user pick one of three work modes for a device and hands the choice back to the screen
 * that started it. Startup reads the current mode and a device uid from the launching intent. It
 * uses the device's options to decide whether the ultra-low row is shown, then marks the current
 * mode by showing only its check image. Row clicks change just mWorkMode and the images. The
 * choice is returned only when the user leaves, by the title's back button or the system back key,
 * as RESULT_OK with the mode under the work_mode extra.
 */
package com.bravora.modulemain.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.text.TextUtilsCompat;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chenenyu.router.annotation.Route;
import com.dalvafen.bussiness.device.option.Options;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.modulemain.R;
import com.bravora.modulemain.base.BaseActivity;
import com.bravora.modulesrc.SrcStringManager;

import java.util.Locale;

@Route("com.bravora.modulemain.activity.setting.WorkModeActivity")
public class WorkModeActivity extends BaseActivity {

    /**
     * Same key both for reading the starting mode from the launch intent and for writing the
     * chosen mode into the result.
     */
    public static final String BUNDLE_KEY_WORK_MODE = "work_mode";

    /**
     * These values are what mWorkMode holds, what setWorkMode switches on, and what the caller
     * gets back.
     */
    public static final int NORMAL_WORK_MODE = 0, LOW_BATTERY_WORK_MODE = 1, ULTRA_LOW_BATTERY_WORK_MODE = 2;

    @BindView(R.id.main_setting_work_mode_normal_tv)
    TextView mNormalModeTv;
    @BindView(R.id.main_setting_work_mode_normal_tips_tv)
    TextView mNormalModeTipsTv;
    @BindView(R.id.main_setting_work_mode_normal_iv)
    ImageView mNormalModeIv;
    @BindView(R.id.main_setting_work_mode_low_battery_tv)
    TextView mLowBatteryModeTv;
    @BindView(R.id.main_setting_work_mode_low_battery_iv)
    ImageView mLowBatteryModeIv;
    @BindView(R.id.main_setting_work_mode_ultra_low_battery_rl)
    RelativeLayout mUltraLowBatteryModeRl;
    @BindView(R.id.main_setting_work_mode_ultra_low_battery_tv)
    TextView mUltraLowBatteryModeTv;
    @BindView(R.id.main_setting_work_mode_ultra_low_battery_iv)
    ImageView mUltraLowBatteryModeIv;
    @BindView(R.id.main_setting_work_mode_prompt_tv)
    TextView mBatteryModePromptTv;

    /**
     * Stays null when there is no intent or no device matches the uid; isSupportUltraLowMode then
     * returns false and the ultra-low row is hidden.
     */
    protected Options mDeviceOption;
    /**
     * Stays at normal when the launch intent carries no work_mode extra.
     */
    private int mWorkMode = NORMAL_WORK_MODE;

    @OnClick(R.id.main_setting_work_mode_ultra_low_battery_rl)
    void onClickUltraLowBatteryMode() {
        setWorkMode(ULTRA_LOW_BATTERY_WORK_MODE);
    }

    @OnClick(R.id.main_setting_work_mode_low_battery_rl)
    void onClickLowBatteryMode() {
        setWorkMode(LOW_BATTERY_WORK_MODE);
    }

    @OnClick(R.id.main_setting_work_mode_normal_rl)
    void onClickNormalMode() {
        setWorkMode(NORMAL_WORK_MODE);
    }

    @OnClick(R.id.common_title_back_fl)
    void onClickBack() {
        handleClickBack();
    }

    /**
     * Overridden so the system back key also returns a result instead of cancelling; the caller
     * always sees RESULT_OK.
     */
    @Override
    public void onBackPressed() {
        handleClickBack();
    }

    /**
     * Sends RESULT_OK even if the mode never changed, so the caller cannot tell "unchanged" from
     * "chosen" by the result code.
     */
    private void handleClickBack() {
        Intent resultIntent = new Intent();
        resultIntent.putExtra(BUNDLE_KEY_WORK_MODE, mWorkMode);
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity_setting_work_mode);
        // Binding must follow setContentView, since every bound view is looked up in the layout
        // just set.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {

        // In right-to-left locales the back button is turned 180 degrees so it points the other
        // way.
        if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == ViewCompat.LAYOUT_DIRECTION_RTL) {
            View backView = findViewById(R.id.common_title_back_fl);
            if (backView != null) {
                backView.setRotation(180);
            }
        }

        setBaseTitle(getSourceString(SrcStringManager.SRC_devicesetting_operate_mode));

        Intent intent = getIntent();
        if (intent != null) {
            // A value outside 0..2, say 5, is stored as is; setWorkMode then changes no image, so
            // the check marks stay as the layout defines them.
            mWorkMode = intent.getIntExtra(BUNDLE_KEY_WORK_MODE, NORMAL_WORK_MODE);
            // The device is found by the uid_key extra; a uid with no match leaves mDeviceOption
            // null.
            String uid = getIntent().getStringExtra("uid_key");
            DeviceWrapper wrapper = DeviceListManager.getDefault().findDevice(uid);
            if (wrapper != null) {
                mDeviceOption = wrapper.getDevice().getOptions();
            }
        }

        // Support is decided from the options fetched above, so this check must come after the
        // intent is read.
        if (!isSupportUltraLowMode()) {
            mUltraLowBatteryModeRl.setVisibility(View.GONE);
        }

        mNormalModeTv.setText(getSourceString(SrcStringManager.SRC_devicesetting_power_mode));
        mLowBatteryModeTv.setText(getSourceString(SrcStringManager.SRC_devicesetting_battery_low_power));
        mUltraLowBatteryModeTv.setText(getSourceString(SrcStringManager.SRC_devicesetting_Power_saving_mode));
        mNormalModeTipsTv.setText(getSourceString(SrcStringManager.SRC_devicesetting_operate_mode_prompt));
        // Applies the starting mode to the check images once the row texts are set.
        setWorkMode(mWorkMode);
    }

    /**
     * Exactly one of the three check images is visible after a known mode; for example,
     * setWorkMode(1) shows the low battery image and hides the normal and ultra-low ones.
     */
    private void setWorkMode(int workMode) {
        this.mWorkMode = workMode;
        switch (mWorkMode) {
            case NORMAL_WORK_MODE:
                mNormalModeIv.setVisibility(View.VISIBLE);
                mLowBatteryModeIv.setVisibility(View.GONE);
                mUltraLowBatteryModeIv.setVisibility(View.GONE);
                break;
            case LOW_BATTERY_WORK_MODE:
                mLowBatteryModeIv.setVisibility(View.VISIBLE);
                mNormalModeIv.setVisibility(View.GONE);
                mUltraLowBatteryModeIv.setVisibility(View.GONE);
                break;
            case ULTRA_LOW_BATTERY_WORK_MODE:
                mUltraLowBatteryModeIv.setVisibility(View.VISIBLE);
                mNormalModeIv.setVisibility(View.GONE);
                mLowBatteryModeIv.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    private boolean isSupportUltraLowMode() {
        // A null or empty mode list counts as no support; otherwise support needs the exact string
        // ultraLowPowerMode in the list.
        if (mDeviceOption != null && mDeviceOption.getWorkModes() != null && !mDeviceOption.getWorkModes().isEmpty()) {
            return mDeviceOption.getWorkModes().contains("ultraLowPowerMode");
        }
        return false;
    }
}

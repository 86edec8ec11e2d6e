/*
 * Shows sliders for the device's receive and emit volume and later writes their positions to the
 * settings session. Each slider appears only when the device option returns a value for it. The
 * values are read in initBase and saved in finish. Which rows are visible tells finish which
 * values to send, and mSettingProgress records that at least one of them was shown.
 */
package com.bravora.modulemain.activity.setting;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chenenyu.router.annotation.Route;
import com.bravora.modulemain.R;
import com.bravora.modulemain.R2;
import com.bravora.modulemain.base.BaseSettingActivity;
import com.bravora.modulesrc.SrcStringManager;

@Route("com.bravora.modulemain.activity.setting.AudioVolumeActivity")
public class AudioVolumeActivity extends BaseSettingActivity {

    public static final String BUNDLE_REMOTE_INFO = "remote_info";

    public static final String INPUT_VALUE = "input_value";
    public static final String OUTPUT_VALUE = "output_value";

    @BindView(R2.id.dev_setting_mic_transmit)
    LinearLayout mInputLayout;
    @BindView(R2.id.dev_setting_mic_transmit_tv)
    TextView mInputTv;
    @BindView(R2.id.dev_setting_speaker)
    LinearLayout mOutputLayout;
    @BindView(R2.id.dev_setting_speaker_tv)
    TextView mOutputTv;
    @BindView(R2.id.dev_setting_mic_transmit_sb)
    SeekBar mInputBar;
    @BindView(R2.id.dev_setting_speaker_sb)
    SeekBar mOutputBar;

    /**
     * True once at least one volume value was read; it gates both the save and RESULT_OK.
     */
    private boolean mSettingProgress;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity_volum_layout);
        ButterKnife.bind(this);

        initBase();

    }

    void initBase() {

        setBaseTitle(getSourceString(SrcStringManager.SRC_devicesetting_device_volume));
        mInputTv.setText(SrcStringManager.SRC_devicesetting_device_receive_volume);
        mOutputTv.setText(SrcStringManager.SRC_devicesetting_device_emitted_volume);

        // The session is restored before the values are read because finish writes into it.
        mSetSession = mDeviceOption.restoreSession();

        Integer inputValue = mDeviceOption.getInputVolume(true);
        Integer outputValue = mDeviceOption.getOutputVolume(true);

        // A null value leaves its row's visibility as the layout sets it, and finish sends nothing
        // for that row.
        if (inputValue != null) {
            mInputLayout.setVisibility(View.VISIBLE);

            mInputBar.setProgress(inputValue);
            mSettingProgress = true;
        }

        if (outputValue != null) {
            mOutputLayout.setVisibility(View.VISIBLE);

            mOutputBar.setProgress(outputValue);

            mSettingProgress = true;
        }
    }

    @OnClick(R2.id.common_title_back_fl)
    void onClickBack(View view) {
        finish();
    }

    @Override
    public void finish() {
        // If neither value existed, nothing is sent and the result code is left unset.
        if (mSettingProgress) {
            // Row visibility stands in for which value was read, so a row shown here must have had
            // a non-null value.
            if (mInputLayout.getVisibility() == View.VISIBLE) {
                mSetSession.setInputVolume(mInputBar.getProgress());
            }

            if (mOutputLayout.getVisibility() == View.VISIBLE) {
                mSetSession.setOutputVolume(mOutputBar.getProgress());
            }
            setResult(RESULT_OK);
        }
        super.finish();
    }

}

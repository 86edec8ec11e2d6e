/*
 * Shows device setup instructions in one of two variants, picked by the string extra
 * INTENT_HELP_INFO: the start-configuration variant for that exact value, the reset variant for
 * anything else. Each variant sets its own title, two step texts and two Glide images. A hint
 * sentence with its quoted part highlighted, a warning image and the start button are shared. The
 * button asks for camera permission when needed, then opens the code scan screen and closes this
 * one.
 */
package com.bradelor.moduleperson.activity.help;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.bradelor.moduleperson.R;
import com.bradelor.moduleperson.R2;
import com.bradelor.moduleperson.base.BaseActivity;
import com.bravora.commonutils.utils.PermissionUtil;
import com.bravora.modulesrc.SrcStringManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

@Route("com.bradelor.moduleperson.activity.help.QuestHelpV2Activity")
public class QuestHelpV2Activity extends BaseActivity {
    @BindView(R2.id.start_mode_btn)
    Button mStartModeBtn;
    @BindView(R2.id.add_help_text_1)
    TextView mHelpTxt1;
    @BindView(R2.id.add_help_text_2)
    TextView mHelpTxt2;
    @BindView(R2.id.add_help_text_3)
    TextView mHelpTxt3;
    @BindView(R2.id.add_help_text_4)
    TextView mHelpTxt4;
    @BindView(R2.id.help_img_1)
    ImageView mHelpImg1;
    @BindView(R2.id.help_img_2)
    ImageView mHelpImg2;
    @BindView(R2.id.help_img_3)
    ImageView mHelpImg3;

    String typeStr = "adddevice_start_configuration_prompt";//配置类型

    public final static String INTENT_HELP_INFO = "INTENT_HELP_INFO";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.person_activity_quest_help_v2);
        ButterKnife.bind(this);
        bindBack();
        // The caller must pass this extra, since equals is called on the result directly.
        typeStr = getIntent().getStringExtra(INTENT_HELP_INFO);

        if (typeStr.equals("adddevice_start_configuration_prompt")) {
            setThemeTitle(getSourceString(SrcStringManager.SRC_adddevice_start_configuration_prompt));
            // setText with an int treats the SrcStringManager constant as a string resource id,
            // while the title goes through getSourceString.
            mHelpTxt1.setText(SrcStringManager.SRC_adddevice_turn_on_power);
            mHelpTxt2.setText(SrcStringManager.SRC_adddevice_check_device_light);

            Glide.with(this)
                    .load(R.mipmap.person_icon_power_supply)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(mHelpImg1);

            // This image plays as an animated GIF scaled to fit; the reset variant loads a still
            // image instead.
            Glide.with(this)
                    .load(R.mipmap.person_icon_start_flicker)
                    .asGif()
                    .fitCenter()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(mHelpImg2);
        } else {
            setThemeTitle(getSourceString(SrcStringManager.SRC_adddevice_reset_configuration_prompt));
            mHelpTxt1.setText(SrcStringManager.SRC_adddevice_first_step_turn_on_power);
            mHelpTxt2.setText(SrcStringManager.SRC_adddevice_press_reset_until_light_flash);
            Glide.with(this)
                    .load(R.mipmap.person_icon_power_supply)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(mHelpImg1);
            Glide.with(this)
                    .load(R.mipmap.person_icon_resrt_on)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(mHelpImg2);
        }

        //提示高亮
        String str = getSourceString(SrcStringManager.SRC_adddevice_hear_tone_prompt);
        // Matches any single straight or typographic quote character.
        Pattern pattern = Pattern.compile("[\"“”「」«»„]");
        Matcher matcher = pattern.matcher(str);
        int startIndex = -1;
        int endIndex = -1;
        // The first match sets startIndex and each later one overwrites endIndex, so the range
        // runs to the last quote. For "Press until you hear “beep”." startIndex is 21 and endIndex
        // is 26.
        while (matcher.find()) {
            if (startIndex == -1) {
                startIndex = matcher.start();
            } else {
                endIndex = matcher.start();
            }
        }
        SpannableString spannableString = new SpannableString(str);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.src_text_c15));
        // With fewer than two quote marks nothing is highlighted and the sentence shows plain.
        if (startIndex != -1 && endIndex != -1) {
            // Starting one past the opening quote and ending exclusively at the closing one
            // colours only the text between them, 22 to 26 for "beep" in the example above.
            spannableString.setSpan(foregroundColorSpan, startIndex + 1, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        mHelpTxt3.setText(spannableString);
        mHelpTxt4.setText(SrcStringManager.SRC_adddevice_help_prompt);

        Glide.with(this)
                .load(R.mipmap.person_icon_warning)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(mHelpImg3);

        mStartModeBtn.setText(SrcStringManager.SRC_adddevice_start_configuration);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A granted result for request code 103 goes straight on to the scanner. Passing null
        // makes onStartMode skip its permission check.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            switch (requestCode) {
                case PermissionUtil.REQUEST_CODE_CAMERA:
                    onStartMode(null);
                    break;
            }
        }
    }

    @OnClick(R2.id.start_mode_btn)
    public void onStartMode(View view) {
        // A null view marks a call from the permission callback. A real click without camera
        // permission only requests it and waits.
        if (null != view && !PermissionUtil.isHasCameraPermission(this)) {
            PermissionUtil.requestCameraPermission(this);
            return;
        }

        Router.build("com.dalvafen.device.activity.scan.CodeScanV2Activity").go(this);
        // Finishing here means leaving the scanner does not return to this help page.
        finish();
    }


}

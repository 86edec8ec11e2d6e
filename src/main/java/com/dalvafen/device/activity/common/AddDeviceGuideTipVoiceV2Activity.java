/*
 * Shows a device-adding guide built from the DeviceTypeInfo passed in the "INTENT_DEVICE_TYPE"
 * extra, with fixed text for the reset-key and prompt-tone step. onCreate binds the views from the
 * v2 layout, then initData builds a flashing-image animator when the type supports it, then
 * initView sizes and loads the guide image and fills in the texts. initView depends on the
 * mTypeInfo that initData sets. onResume and onPause start and cancel the animator, whose repeat
 * callback cycles through the guide images. Tapping the second prompt opens a help screen through
 * the Router.
 */
package com.dalvafen.device.activity.common;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.dalvafen.device.activity.base.BaseActivity;
import com.dalvafen.device.pojo.DeviceTypeInfo;
import com.bravora.commonutils.utils.DisplayUtil;
import com.bravora.modulemain.R;

import java.util.List;

/**
 * 添加设备
 *
 */
@Route("com.dalvafen.device.activity.common.AddDeviceGuideTipVoiceV2Activity")
public class AddDeviceGuideTipVoiceV2Activity extends BaseActivity {

    /**
     * 通用标题
     */
    @BindView(R.id.common_title_tv)
    TextView mCommonTitleTv;

    /**
     * 引导图
     */
    @BindView(R.id.guide_iv)
    ImageView mGuideIv;

    /**
     * 提示
     */
    @BindView(R.id.prompt_tv)
    TextView mPromptTv;

    /**
     * 是
     */
    @BindView(R.id.yes_btn)
    TextView mYesBtn;

    @BindView(R.id.prompt2_tv)
    TextView mPrompt2Tv;

    /**
     * Device type from the intent; it is the source of the guide images, text ids, image size and
     * flash flag.
     */
    private DeviceTypeInfo mTypeInfo;

    /**
     * Null unless the type supports light flash, which the lifecycle methods check before starting
     * or cancelling it.
     */
    private ValueAnimator mFlashAnimator = null;

    /**
     * Position in the guide image list for the next flash frame; it is kept across pause and
     * resume.
     */
    private int mFlashCount = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.dalvafen.device.R.layout.device_activity_add_guide_v2);
        ButterKnife.bind(this);
        initData();
        initView();

    }

    @Override
    protected void onResume() {
        super.onResume();
        if(mFlashAnimator != null){
            // Each resume starts the 700 ms cycle again from its beginning.
            mFlashAnimator.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(mFlashAnimator != null){
            // Cancelling stops the repeat callbacks while the screen isn't visible.
            mFlashAnimator.cancel();
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        mTypeInfo = (DeviceTypeInfo) getIntent().getSerializableExtra("INTENT_DEVICE_TYPE");

        if(mTypeInfo.isSupportLightFlash()){
            // Only the 700 ms duration matters: every infinite restart calls onAnimationRepeat, so
            // the guide image changes every 700 ms.
            mFlashAnimator = ValueAnimator.ofInt(0, 5);
            mFlashAnimator.setDuration(700);
            mFlashAnimator.setRepeatMode(ValueAnimator.RESTART);
            mFlashAnimator.setRepeatCount(ValueAnimator.INFINITE);

            mFlashAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationRepeat(Animator animation) {
                    List<Integer> guideIds = mTypeInfo.getGuideIds();
                    // Wraps to the first image; with two ids the repeats load 0, 1, 0, 1 and so
                    // on.
                    if(mFlashCount >= guideIds.size()){
                        mFlashCount = 0;
                    }
                    Glide.with(AddDeviceGuideTipVoiceV2Activity.this).load(guideIds.get(mFlashCount)).dontAnimate().into(mGuideIv);
                    mFlashCount++;
                }
            });
        }
    }

    /**
     * 初始化view
     */
    private void initView() {
        bindBack();
        mCommonTitleTv.setText("调试设备");

        mYesBtn.setText("已听到提示音");


        if(!TextUtils.isEmpty(mTypeInfo.getLightFlashImageSize())){
            // Size text such as "200 x 150" has its spaces removed first and sets the image to 200
            // by 150 dp.
            String scale = mTypeInfo.getLightFlashImageSize().replaceAll("\\s+","");
            try{
                String[] parts = scale.split("x");
                if(parts.length == 2){
                    ViewGroup.LayoutParams params = mGuideIv.getLayoutParams();
                    if(params != null){
                        int newWidth = Integer.parseInt(parts[0]);
                        int newHeight = Integer.parseInt(parts[1]);
                        // Non-positive values are used unchanged, so layout constants such as
                        // MATCH_PARENT (-1) keep their meaning.
                        params.width = newWidth > 0 ? (int) DisplayUtil.dip2px(this, newWidth) : newWidth;
                        params.height = newHeight > 0 ? (int) DisplayUtil.dip2px(this, newHeight) : newHeight;
                    }
                }
                // Runs whenever parsing doesn't throw, even if the text doesn't have two parts. A
                // parse failure is caught and leaves both the size and the scale type as they
                // were.
                mGuideIv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            }catch (Exception e){
                e.printStackTrace();
            }
        }


        List<Integer> guideId = mTypeInfo.getGuideIds();
        if (guideId != null && guideId.size() > 0) {
            // Only non-flashing guides are checked for a GIF; a flashing guide shows its first
            // image as a still until the animator swaps it.
            if(!mTypeInfo.isSupportLightFlash()) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Reads just the header to get outMimeType, for example "image/gif", without
                // decoding the pixels.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeResource(getResources(), guideId.get(0), options);
                String mimeType = options.outMimeType;

                if (!TextUtils.isEmpty(mimeType) && mimeType.contains("gif")) {
                    Glide.with(this).load(guideId.get(0)).asGif().diskCacheStrategy(DiskCacheStrategy.RESULT).into(mGuideIv);
                } else {
                    Glide.with(this).load(guideId.get(0)).dontAnimate().into(mGuideIv);
                }
            }else{
                Glide.with(this).load(guideId.get(0)).dontAnimate().into(mGuideIv);
            }
        }

        List<Integer> guideTextId = mTypeInfo.getGuideTextIds();
        // Uses the first guide text id if there is one, otherwise a fixed prompt.
        if (guideTextId != null && guideTextId.size() > 0) {
            mPromptTv.setText(guideTextId.get(0));
        } else {
            mPromptTv.setText("长按重置键,保持5秒以上\n直到设备发出“启动模式配置”提示音\n(此时提示灯变为闪烁))");
        }

        mPromptTv.setText("长按重置键,保持5秒以上\n直到设备发出“启动模式配置”提示音\n(此时提示灯变为闪烁))");

        mPrompt2Tv.setText("有问题需要帮助?");

        if (guideId == null || guideId.isEmpty()) {
            Glide.with(this).load(Integer.valueOf(com.dalvafen.device.R.mipmap.icon_add_flicker)).into(mGuideIv);
        }
    }


    /**
     * 点击 是
     *
     * @param view view
     */
    @OnClick(R.id.yes_btn)
    public void onYesClicked(View view) {
    }

    /**
     * touch
     *
     * @param view  view
     * @param event event
     * @return flag
     */
    @OnTouch({ R.id.yes_btn})
    public boolean onButtonTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Half opacity while pressed; UP or CANCEL restores full opacity.
                view.setAlpha(0.5f);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                view.setAlpha(1f);
                break;
            default:
                break;
        }
        // Returning false lets the click listener still receive the tap.
        return false;
    }

    @OnClick(R.id.prompt2_tv)
    public void onPrompt2Clicked(View view) {
        // Navigation goes by route name, so the help screen is found only if it is registered
        // under exactly this string.
        Router.build("com.bradelor.moduleperson.activity.help.QuestHelpV2Activity").go(this);
    }

}

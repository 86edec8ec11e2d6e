/*
 * Shows one guide step of adding a device. The DeviceTypeInfo passed in the "INTENT_DEVICE_TYPE"
 * extra supplies the guide images, prompt text, optional image size and whether the images should
 * flash. onCreate binds the views, then initData builds the flash animator, then initView fills
 * the screen; initView relies on the mTypeInfo that initData sets, so that order must hold.
 * onResume and onPause start and cancel the animator, whose repeat callback swaps the guide image.
 * The No button opens the reset guide and keeps this screen on the back stack, while Yes picks the
 * next adding screen and finishes this one.
 */
package com.dalvafen.device.activity.common;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Intent;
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
import com.dalvafen.device.activity.ConnectDeviceHostActivity;
import com.dalvafen.device.activity.base.BaseActivity;
import com.dalvafen.device.activity.discover.AddCommonDeviceActivity;
import com.dalvafen.device.activity.wired.SelectTypeAddDevice;
import com.dalvafen.device.dev.DeviceType;
import com.dalvafen.device.pojo.DeviceTypeInfo;
import com.bravora.commonutils.utils.DisplayUtil;
import com.bravora.modulemain.R;
import com.bravora.modulesrc.SrcStringManager;

import java.util.List;

/**
 * 添加设备
 *
 */
public class AddDeviceGuideActivity extends BaseActivity {

    private static final String TAG = "AddDeviceGuide";

    /**
     * 通用标题
     */
    @BindView(R.layout.device_activity_connect_qr_pair)
    TextView mCommonTitleTv;

    /**
     * 引导图
     */
    @BindView(com.talrebex.zosicloud.R.layout.main_activity_setting_record_schedule)
    ImageView mGuideIv;

    /**
     * 提示
     */
    @BindView(com.talrebex.zosicloud.R.layout.main_item_service_type_content)
    TextView mPromptTv;

    /**
     * 否
     */
    @BindView(R.id.no_btn)
    TextView mNoBtn;

    /**
     * 是
     */
    @BindView(R.id.yes_btn)
    TextView mYesBtn;

    @BindView(com.talrebex.zosicloud.R.layout.main_item_popup_window_layout)
    TextView mPrompt2Tv;

    /**
     * Device type read from the intent; it is also passed unchanged to whichever screen comes
     * next.
     */
    private DeviceTypeInfo mTypeInfo;

    /**
     * Stays null unless the device type supports light flash, so the lifecycle methods skip it for
     * static guides.
     */
    private ValueAnimator mFlashAnimator = null;

    /**
     * Index of the next guide image to show while flashing; it is not reset on pause, so a resumed
     * flash carries on from where it stopped.
     */
    private int mFlashCount = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.dalvafen.device.R.layout.device_activity_add_guide);
        ButterKnife.bind(this);
        initData();
        initView();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // start() begins the animation from its start each time the screen returns to the
        // foreground.
        if(mFlashAnimator != null){
            mFlashAnimator.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(mFlashAnimator != null){
            // Cancelling stops the repeat callbacks, so no image loads run while the screen is
            // hidden.
            mFlashAnimator.cancel();
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        mTypeInfo = (DeviceTypeInfo) getIntent().getSerializableExtra("INTENT_DEVICE_TYPE");

        if(mTypeInfo.isSupportLightFlash()){
            // The 0 to 5 range is never read; only the 700 ms period matters, because each
            // infinite restart fires onAnimationRepeat and so changes the image every 700 ms.
            mFlashAnimator = ValueAnimator.ofInt(0, 5);
            mFlashAnimator.setDuration(700);
            mFlashAnimator.setRepeatMode(ValueAnimator.RESTART);
            mFlashAnimator.setRepeatCount(ValueAnimator.INFINITE);

            mFlashAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationRepeat(Animator animation) {
                    List<Integer> guideIds = mTypeInfo.getGuideIds();
                    // Wraps the index. With three guide ids the repeats load index 0, 1 and 2; the
                    // count then reaches 3, is reset, and 0 is loaded again.
                    if(mFlashCount >= guideIds.size()){
                        mFlashCount = 0;
                    }
                    // dontAnimate makes each frame replace the previous one without a crossfade,
                    // so the swap reads as a blink.
                    Glide.with(AddDeviceGuideActivity.this).load(guideIds.get(mFlashCount)).dontAnimate().into(mGuideIv);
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
        mCommonTitleTv.setText(SrcStringManager.SRC_addDevice);

        mNoBtn.setText(SrcStringManager.SRC_no);
        mYesBtn.setText(SrcStringManager.SRC_yes);


        // Optional size text of the form width x height in dp. For example "120 x 80" loses its
        // spaces to become "120x80", splits into 120 and 80, and each is converted to pixels.
        if(!TextUtils.isEmpty(mTypeInfo.getLightFlashImageSize())){
            String scale = mTypeInfo.getLightFlashImageSize().replaceAll("\\s+","");
            try{
                String[] parts = scale.split("x");
                if(parts.length == 2){
                    ViewGroup.LayoutParams params = mGuideIv.getLayoutParams();
                    if(params != null){
                        int newWidth = Integer.parseInt(parts[0]);
                        int newHeight = Integer.parseInt(parts[1]);
                        // Only positive sizes are converted; zero or negative values are kept as
                        // they are, so -1 and -2 keep their meaning as MATCH_PARENT and
                        // WRAP_CONTENT.
                        params.width = newWidth > 0 ? (int) DisplayUtil.dip2px(this, newWidth) : newWidth;
                        params.height = newHeight > 0 ? (int) DisplayUtil.dip2px(this, newHeight) : newHeight;
                    }
                }
                // Reached even when the text doesn't split into two parts. A non-numeric part
                // throws NumberFormatException, which is caught, leaving both the layout size and
                // the scale type unchanged.
                mGuideIv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            }catch (Exception e){
                e.printStackTrace();
            }
        }


        List<Integer> guideId = mTypeInfo.getGuideIds();
        if (guideId != null && guideId.size() > 0) {
            // A static guide may be an animated GIF, so its format is checked. A flashing guide
            // always loads its first image as a still, and the animator takes over from the first
            // repeat.
            if(!mTypeInfo.isSupportLightFlash()) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Decodes only the header of the resource to read its MIME type, without
                // allocating the bitmap.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeResource(getResources(), guideId.get(0), options);
                String mimeType = options.outMimeType;

                // An outMimeType of "image/gif" takes the GIF path. An empty type, which occurs
                // when the header can't be read, falls back to a static load.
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
        // Only the first text id is used; when there is none, a default help string is shown.
        if (guideTextId != null && guideTextId.size() > 0) {
            mPromptTv.setText(guideTextId.get(0));
        } else {
            mPromptTv.setText(SrcStringManager.SRC_addDevice_help_text2);
        }

        mPrompt2Tv.setText(SrcStringManager.SRC_addDevice_help_text12);
    }

    /**
     * 点击 否
     *
     * @param view view
     */
    @OnClick(R.id.no_btn)
    public void onNoClicked(View view) {
        // The device type is passed on so the reset screen guides the same device. This screen
        // isn't finished, so Back returns here.
        Intent intent = new Intent(this, AddDeviceResetActivity.class);
        intent.putExtra("INTENT_DEVICE_TYPE", mTypeInfo);
        startActivity(intent);
    }

    /**
     * 点击 是
     *
     * @param view view
     */
    @OnClick(R.id.yes_btn)
    public void onYesClicked(View view) {
        Class target;
        // The checks run in order: the MULTIPLE_HUAYI type wins over the mODMManager setting,
        // which in turn wins over the type's own target class.
        if (mTypeInfo.getType() == DeviceType.MULTIPLE_HUAYI) {
            target = SelectTypeAddDevice.class;
        } else if (mODMManager.getJaAddDeviceKinds().isShowConnectDeviceHostPage()) {
            target = ConnectDeviceHostActivity.class;
        } else {
            // 如果mTypeInfo的targetClass为空,则使用默认的AddCommonDeviceActivity
            if(mTypeInfo.getTargetClass() != null) {
                target = mTypeInfo.getTargetClass();
            } else {
                target = AddCommonDeviceActivity.class;
            }
        }
        Intent intent = new Intent(this, target);
        intent.putExtra("INTENT_DEVICE_TYPE", mTypeInfo);
        startActivity(intent);
        // Finishing removes this guide from the back stack once the user confirms and moves on.
        finish();
    }

    /**
     * touch
     *
     * @param view  view
     * @param event event
     * @return flag
     */
    @OnTouch({R.id.no_btn, R.id.yes_btn})
    public boolean onButtonTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Dims the button to half opacity while it is pressed; UP and CANCEL restore it,
                // so dragging off the button doesn't leave it dimmed.
                view.setAlpha(0.5f);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                view.setAlpha(1f);
                break;
            default:
                break;
        }
        // Returning false leaves the event unconsumed, so the click listener still receives the
        // tap after the alpha change.
        return false;
    }
}

/*
 * Shows device-specific hints before the next configuration step, driven entirely by the
 * DeviceTypeInfo passed under INTENT_DEVICE_TYPE. initData reads that info and, for devices with
 * light-flash support, builds a repeating animator that cycles through the guide images. initView
 * adds one text row per hint id, sizes the guide image from a width-by-height string, loads the
 * first guide image and sets the button label. The OK button forwards the same DeviceTypeInfo to
 * the type's target activity and closes this screen. A touch handler dims the button while it is
 * pressed.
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
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dalvafen.device.R;
import com.dalvafen.device.R2;
import com.dalvafen.device.activity.base.BaseActivity;
import com.dalvafen.device.pojo.DeviceTypeInfo;
import com.bravora.commonutils.utils.DisplayUtil;
import com.bravora.modulesrc.SrcStringManager;

import java.util.List;

public class AddDeviceHintActivity extends BaseActivity {

    private static final String TAG = "AddDeviceHintActivity";

    @BindView(R2.id.common_title_tv)
    TextView mCommonTitleTv;
    @BindView(R2.id.hint_txt_ll)
    LinearLayout mHintTxtLl;
    @BindView(R2.id.reset_iv)
    ImageView mResetIv;
    @BindView(R2.id.ok_btn)
    Button mOkBtn;

    private ValueAnimator mFlashAnimator = null;
    private int mFlashCount = 0;
    private DeviceTypeInfo mTypeInfo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.device_activity_add_hint);
        ButterKnife.bind(this);

        initData();
        initView();
    }

    @Override
    protected void onDestroy() {
        if (mFlashAnimator != null) {
            mFlashAnimator.cancel();
        }
        super.onDestroy();
    }

    private void initData() {
        // The activity must be started with this extra, because mTypeInfo is read on the next
        // line.
        mTypeInfo = (DeviceTypeInfo) getIntent().getExtras().getSerializable("INTENT_DEVICE_TYPE");

        if (mTypeInfo.isSupportLightFlash()) {
            // The animated values 0 to 5 are never read. Only the repeat callback matters, and it
            // fires every 700 ms for as long as the animator runs, because of the infinite restart
            // mode.
            mFlashAnimator = ValueAnimator.ofInt(0, 5);
            mFlashAnimator.setDuration(700);
            mFlashAnimator.setRepeatMode(ValueAnimator.RESTART);
            mFlashAnimator.setRepeatCount(ValueAnimator.INFINITE);
            mFlashAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationRepeat(Animator animation) {
                    List<Integer> guideIds = mTypeInfo.getGuideIds();
                    // The index wraps before it is used. With three guide images, the first repeat
                    // shows index 0 again (initView already loaded it), then 1, 2 and 0 on the
                    // following 700 ms ticks.
                    if (mFlashCount >= guideIds.size()) {
                        mFlashCount = 0;
                    }
                    Glide.with(AddDeviceHintActivity.this).load(guideIds.get(mFlashCount)).dontAnimate().into(mResetIv);
                    mFlashCount++;
                }
            });
            mFlashAnimator.start();
        }
    }

    private void initView() {
        bindBack();

        mCommonTitleTv.setText("");
        mOkBtn.setText(SrcStringManager.SRC_confirm);

        if (mTypeInfo != null) {

            if (mTypeInfo.hasGuidePage()) {
                List<Integer> textIds = mTypeInfo.getGuideTextIds();
                for (Integer textId : textIds) {
                    // Ids of zero or less add no row.
                    if (textId > 0) {
                        View hintView = LayoutInflater.from(this).inflate(R.layout.device_item_hint_list, null);

                        ((TextView) hintView.findViewById(R.id.prompt_tv)).setText(textId);

                        mHintTxtLl.addView(hintView);
                    }
                }
            }

            // Size is given as "<width>x<height>" in dp
            String sizeStr = mTypeInfo.getLightFlashImageSize();
            if (!TextUtils.isEmpty(sizeStr)) {
                // Whitespace is stripped first, so "400 x 300" becomes "400x300" and splits into
                // two parts. A value like "400x" splits into one part and changes nothing.
                sizeStr = sizeStr.replaceAll("\\s+", "");
                try {
                    final String[] sizeArra = sizeStr.split("x");
                    if(sizeArra.length == 2) {
                        ViewGroup.LayoutParams lp = mResetIv.getLayoutParams();
                        if (lp != null) {
                            int wid = Integer.parseInt(sizeArra[0]);
                            int heigh = Integer.parseInt(sizeArra[1]);
                            if (wid > 0 && heigh > 0) {
                                // The aspect ratio keeps the image proportions when the width has
                                // to be clamped.
                                float ratio = wid / (float) heigh;

                                lp.width = (int) DisplayUtil.dip2px(this, wid);
                                int screenWidth = getResources().getDisplayMetrics().widthPixels;
                                // For example, width 400 and height 300 give a ratio of 1.3333. If
                                // dip2px returns 1200 on a 1080-pixel-wide screen, the width
                                // becomes 1080 and the height (int)(1080 / 1.3333 + 0.5) = 810.
                                if (lp.width > screenWidth) {
                                    lp.width = screenWidth;
                                    lp.height = (int) (screenWidth / ratio + 0.5f);
                                } else {
                                    lp.height = (int) DisplayUtil.dip2px(this, heigh);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // A non-numeric part throws NumberFormatException, and the image keeps the
                    // layout's own size.
                    e.printStackTrace();
                }
            }

            List<Integer> guideIds = mTypeInfo.getGuideIds();
            if (guideIds != null && guideIds.size() > 0) {
                // Without flash support only the first image is ever shown, so its type decides
                // between GIF playback and a static load.
                if (!mTypeInfo.isSupportLightFlash()) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // Reads only the image header to learn the MIME type, without allocating the
                    // bitmap pixels.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeResource(getResources(), guideIds.get(0), options);
                    String imageType = options.outMimeType;
                    if (!TextUtils.isEmpty(imageType) && imageType.contains("gif")) {
                        Glide.with(this).load(guideIds.get(0)).asGif().diskCacheStrategy(DiskCacheStrategy.RESULT).into(mResetIv);
                    } else {
                        Glide.with(this).load(guideIds.get(0)).dontAnimate().into(mResetIv);
                    }
                } else {
                    // With flash support the first frame is loaded still, and later frames come
                    // from the animator's repeat callback.
                    Glide.with(this).load(guideIds.get(0)).dontAnimate().into(mResetIv);
                }
            }

            List<Integer> guideBtns = mTypeInfo.getGuideBtns();
            if (guideBtns != null && !guideBtns.isEmpty()) {
                // The first button text id from the device type replaces the default confirm
                // label.
                mOkBtn.setText(guideBtns.get(0));
            }

        }
    }

    @OnClick({R2.id.ok_btn})
    public void OnClickOk(View view) {
        Intent intent = new Intent(this, mTypeInfo.getTargetClass());
        intent.putExtra("INTENT_DEVICE_TYPE", mTypeInfo);
        startActivity(intent);
        // finish removes this hint screen, so going back from the target activity does not return
        // here.
        finish();
    }

    @OnTouch({R2.id.ok_btn})
    public boolean onButtonTouch(View v, MotionEvent ev) {
        boolean ret = false;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Half opacity while pressed, restored on release or cancel, gives press feedback.
                v.setAlpha(0.5f);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                v.setAlpha(1f);
                break;
            default:
                break;
        }
        // Returning false leaves the event unconsumed, so the click still reaches OnClickOk.
        return ret;
    }
}

/*
 * Shows the step-by-step instructions for pairing a device by QR code and then forwards the setup
 * info to the QR code screen. onCreate binds the views, reads the DeviceSetupInfo extra, and then
 * fills the texts and loads an animated GIF. The second instruction line gets two coloured spans.
 * Tapping the backlight span opens a tip dialog; that dialog is built once and reused on later
 * taps. mSetupInfo is only carried through from the incoming intent to the next screen.
 */
package com.dalvafen.device.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.talrebex.zosicloud.R;
import com.dalvafen.device.activity.base.BaseActivity;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.bravora.commonutils.dialog.CommonTipDialog;
import com.bravora.modulesrc.SrcStringManager;

@Route("com.dalvafen.device.activity.QrPairOperationActivity")
public class QrPairOperationActivity extends BaseActivity {

    private static final String TAG = "QrPairOperationActivity";

    /**
     * Intent key for the setup info; onNextClicked passes the same literal string on to the QR
     * code screen.
     */
    public static final String BUNDLE_DEVICE_SETUP_INFO = "bundle_device_setup_info";

    @BindView(R.id.next_tv)
    TextView mNextTv;
    @BindView(R.id.scan_qr_iv)
    ImageView mScanQrIv;
    @BindView(R.id.operation_1_tv)
    TextView mOperation1Tv;
    @BindView(R.id.operation_2_tv)
    TextView mOperation2Tv;
    @BindView(R.id.operation_3_tv)
    TextView mOperation3Tv;

    /**
     * Read once in initData and passed unchanged to the next screen; it may be null if the caller
     * sent no extra.
     */
    private DeviceSetupInfo mSetupInfo;
    /**
     * Created lazily on the first backlight tap and kept for every later tap, so its title and
     * styling are set only once.
     */
    private CommonTipDialog mTipsDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.device_activity_qr_pair_operatrion);

        ButterKnife.bind(this);

        // initData runs first so the setup info is already loaded before any view or click handler
        // can use it.
        initData();
        initView();
    }

    private void initView() {
        bindBack();
        setBaseTitle(getSourceString(SrcStringManager.SRC_addDevice_Operation_instructions));

        mOperation1Tv.setText(getSourceString(SrcStringManager.SRC_addDevice_device_sacn_steps));
        multiTv(mOperation2Tv);
        mOperation3Tv.setText(getSourceString(SrcStringManager.SRC_addDevice_scan_success_sound));
        mNextTv.setText(SrcStringManager.SRC_next);

        // Loads the drawable as an animated GIF, with its source data kept in Glide's disk cache.
        Glide.with(this)
                .load(R.mipmap.icon_device_scan_qr)
                .asGif()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(mScanQrIv);
    }

    /**
     * Builds the distance tip with two highlighted phrases found by indexOf, which matches only
     * the first occurrence of each. For example, if the lens phrase starts at 12 and has length 6,
     * its span covers characters 12 to 17.
     */
    private void multiTv(TextView view) {
        int index1 = -1, index2 = -1;
        String tips = getSourceString(SrcStringManager.SRC_addDevice_qr_code_distance);
        String subString1 = getSourceString(SrcStringManager.SRC_adddevice_face_device_lens);
        String subString2 = getSourceString(SrcStringManager.SRC_adddevice_backlight_environment);
        SpannableStringBuilder builder = new SpannableStringBuilder(tips);

        index1 = tips.indexOf(subString1);
        index2 = tips.indexOf(subString2);
        // If either phrase is missing from the translated tip, indexOf returns -1 and the plain
        // text is shown with no spans at all.
        if(index1 != -1 && index2 != -1) {
            // This span only recolours the lens phrase; its click handler has an empty body.
            ClickableSpan clickableSpan1 = new ClickableSpan() {
                @Override
                public void onClick(View view) {
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(getResources().getColor(R.color.src_c11));
                }
            };
            // The backlight span is coloured and underlined, and a tap opens the tip dialog with
            // the backlight title and description.
            ClickableSpan clickableSpan2 = new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    String title = getSourceString(SrcStringManager.SRC_addevice_Backlight_environment);
                    String content = getSourceString(SrcStringManager.SRC_addevice_Backlight_environment_description);
                    showBackLightDialog(title, content);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(getResources().getColor(R.color.src_c11));
                    ds.setUnderlineText(true);
                }
            };

            // With EXCLUSIVE_INCLUSIVE, text inserted at a span's end joins the span, but text
            // inserted at its start does not.
            builder.setSpan(clickableSpan1, index1, index1 + subString1.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            builder.setSpan(clickableSpan2, index2, index2 + subString2.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            view.setText(builder);
            view.setHighlightColor(getResources().getColor(R.color.src_trans));    //设置点击后的颜色为透明，否则会一直出现高亮
            // LinkMovementMethod is what sends taps to the ClickableSpans; without it the spans
            // would be drawn but would not respond.
            view.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            view.setText(tips);
        }
    }

    private void initData() {
        mSetupInfo = (DeviceSetupInfo) getIntent().getSerializableExtra(BUNDLE_DEVICE_SETUP_INFO);
    }

    @OnClick(R.id.next_tv)
    public void onNextClicked() {
        // Moves on to the QR code step, taking the same setup info.
        Router.build("com.dalvafen.device.activity.QrPairCodeActivity")
                .with("bundle_device_setup_info", mSetupInfo)
                .go(this);
    }

    private void showBackLightDialog(String title, String tips) {
        // The first call creates, shows and styles the dialog. Later calls skip this block and
        // reuse that same instance.
        if (mTipsDialog == null) {
            mTipsDialog = new CommonTipDialog(QrPairOperationActivity.this);
            mTipsDialog.show();
            mTipsDialog.mTitleTv.setVisibility(View.VISIBLE);
            mTipsDialog.mTitleTv.setText(title);
            mTipsDialog.mTitleTv.setTextSize(16);
            mTipsDialog.mTitleTv.setTextColor(getResources().getColor(R.color.src_text_c12));
            mTipsDialog.setTitleTopMargin(14);
            mTipsDialog.setCanceledOnTouchOutside(false);//设置对话框弹出模式
            mTipsDialog.mContentTv.setTextColor(getResources().getColor(R.color.src_text_c12));
            mTipsDialog.mContentTv.setTextSize(16);
            mTipsDialog.setContentMargins(10, 15, 10, 15);
            mTipsDialog.hideCancelBtn();
            mTipsDialog.mConfirmBtn.setText(SrcStringManager.SRC_newbie_guide_text_1);

        }

        // The content text and the confirm listener are set again on every call, so a reused
        // dialog always shows the latest text.
        mTipsDialog.mContentTv.setText(tips);
        mTipsDialog.mConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTipsDialog.isShowing()) {
                    mTipsDialog.dismiss();
                }
            }
        });
        // On the first call the dialog is already showing from the creation block, so show() runs
        // here only for later calls after a dismiss.
        if (!mTipsDialog.isShowing()) {
            mTipsDialog.show();
        }
    }
}

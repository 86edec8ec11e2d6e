/*
 * Shows a preset dialog that either asks for a name before saving a preset or asks to confirm
 * deleting one, depending on the event passed in or set later. Views are bound in onCreate, which
 * runs on the first show, so the public setters that touch views must be called after show or
 * showDialog. onStart sizes the window, and both onStart and showDialog apply the title padding
 * for the current event. Confirm and cancel taps report the event, the trimmed name (setting event
 * only) and the last stored image path to the listener, whose return value decides whether the
 * dialog closes.
 */
package com.bravora.modulemain.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.text.TextUtilsCompat;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bravora.commonutils.dialog.CommonDialog;
import com.bravora.modulemain.R;
import com.bravora.modulesrc.SrcStringManager;

import java.util.Locale;

public class PresetHintDialog extends CommonDialog {
    /**
     * Only SETTING_PRESET is ever tested, so any other event value gets the delete padding and a
     * null name on confirm.
     */
    public static final int DEL_PRESET = 1;
    public static final int SETTING_PRESET = 2;
    private static final int DEFAULT_IMG_RES_ID = R.mipmap.icon_preset_photo;
    private static final String TAG = "PresetHintDialog";
    @BindView(2131494434)
    TextView mCancelTv;
    @BindView(2131494436)
    TextView mConfirmTv;
    /**
     * Selects the title padding and whether the entered name is sent on confirm; setEvent may
     * change it before showDialog reapplies the padding.
     */
    private int mEvent;
    /**
     * Set only by setPresetImage with a non-empty path, and sent to the listener on both confirm
     * and cancel; an empty path leaves any earlier value in place.
     */
    private String mImagePath;
    private DialogItemListener mListener;
    @BindView(2131494435)
    ImageView mPresetClearIv;
    @BindView(2131494437)
    EditText mPresetEditEt;
    @BindView(2131494439)
    LinearLayout mPresetEditLl;
    @BindView(2131494438)
    ImageView mPresetIv;
    @BindView(2131494440)
    TextView mTitleTv;
    @BindView(2131494846)
    TextView presetTipsTv;
    /**
     * Pixel sizes and screen dimensions are read once in the constructor, and later display
     * changes do not update them.
     */
    private final int SETTING_PADDING_TOP;
    private final int DEL_PADDING_TOP;
    private final int SCREEN_HEIGHT;
    private final int SCREEN_WIDTH;

    /**
     * confirm is true for the confirm button and false for cancel, and name is null unless a
     * SETTING_PRESET dialog is confirmed. Returning true dismisses the dialog; returning false
     * keeps it open.
     */
    public interface DialogItemListener {
        boolean onClickItem(int event, boolean confirm, String name, String imagePath);
    }

    public PresetHintDialog(@NonNull Context context, int Event) {
        super(context);
        this.mEvent = Event;
        this.SETTING_PADDING_TOP = this.mContext.getResources().getDimensionPixelSize(R.dimen.main_preset_setting_dialog_title_padding);
        this.DEL_PADDING_TOP = this.mContext.getResources().getDimensionPixelSize(R.dimen.main_preset_del_dialog_padding_top);
        this.SCREEN_HEIGHT = context.getResources().getDisplayMetrics().heightPixels;
        this.SCREEN_WIDTH = context.getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_dialog_preset_setting);
        ButterKnife.bind(this);
        this.mCancelTv.setText(this.mContext.getResources().getString(SrcStringManager.SRC_cancel));
        this.presetTipsTv.setText(SrcStringManager.SRC_preview_frequently_viewed_Description);
        // Layout direction 1 is right-to-left, and in that case the confirm and cancel backgrounds
        // are exchanged. Any exception is only printed, and the dialog carries on.
        if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == 1) {
            try {
                Drawable confirmBg = this.mConfirmTv.getBackground();
                this.mConfirmTv.setBackground(this.mCancelTv.getBackground());
                this.mCancelTv.setBackground(confirmBg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // Gravity 17 centres the window, and flag 2 dims what lies behind it.
            lp.gravity = 17;
            // Width is 80% of the shorter screen side, so it fits either orientation; for example,
            // 1080 by 1920 gives 864 pixels.
            int width = this.SCREEN_HEIGHT < this.SCREEN_WIDTH ? this.SCREEN_HEIGHT : this.SCREEN_WIDTH;
            lp.flags = 2;
            lp.width = (int) (width * 0.8d);
            dialogWindow.setAttributes(lp);
        }
        updateTitlePadding();
    }

    private void updateTitlePadding() {
        int padding;
        if (this.mEvent == SETTING_PRESET) {
            padding = this.SETTING_PADDING_TOP;
        } else {
            padding = this.DEL_PADDING_TOP;
        }
        if (this.mTitleTv != null) {
            // Top padding depends on the event, while the bottom always uses SETTING_PADDING_TOP.
            // The null check covers calls made before onCreate has bound the title.
            this.mTitleTv.setPadding(0, padding, 0, this.SETTING_PADDING_TOP);
        }
    }

    @OnClick({2131494436})
    void onClickConfirm() {
        // Trimmed, so a name made only of spaces arrives as an empty string.
        String name = this.mPresetEditEt.getText().toString().trim();
        DialogItemListener dialogItemListener = this.mListener;
        if (dialogItemListener != null) {
            int event = this.mEvent;
            // Without a listener the dialog just closes; with one, it closes only when the
            // listener returns true.
            if (dialogItemListener.onClickItem(event, true, event == SETTING_PRESET ? name : null, this.mImagePath)) {
                dismiss();
            }
        } else {
            dismiss();
        }
    }

    @OnClick({2131494435})
    void onClickClear() {
        this.mPresetEditEt.setText("");
    }

    @OnClick({2131494434})
    void onClickCancel() {
        DialogItemListener dialogItemListener = this.mListener;
        if (dialogItemListener != null) {
            int event = this.mEvent;
            // Cancel passes confirm false and no name, but still passes the stored image path.
            if (dialogItemListener.onClickItem(event, false, null, this.mImagePath)) {
                dismiss();
            }
        } else {
            dismiss();
        }
    }

    private void setDefaultImage() {
        // Decodes the bundled default image on the calling thread and sizes the view for it
        // through setImage.
        setImage(BitmapFactory.decodeResource(this.mContext.getResources(), DEFAULT_IMG_RES_ID));
    }

    public void showDialog() {
        // The first show runs onCreate and onStart; the padding is applied again afterwards so it
        // matches mEvent at this point.
        show();
        updateTitlePadding();
    }

    private void setImage(Bitmap bitmap) {
        // A null bitmap leaves the view unchanged.
        if (bitmap != null) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int imgWidth = this.mPresetIv.getWidth();
            // Height follows the bitmap's aspect ratio at the view's current width and is capped
            // at half that width. For example, a 400x300 bitmap in a 600-pixel view gives 450,
            // which is capped to 300 and cropped to fill.
            int imgHeight = (imgWidth * height) / width;
            int imgMaxHeight = (int) (imgWidth * 0.5f);
            if (imgHeight > imgMaxHeight) {
                imgHeight = imgMaxHeight;
                // The scale type is only ever set here and never reset, so it stays centre-crop
                // for later images shown by this dialog.
                this.mPresetIv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) this.mPresetIv.getLayoutParams();
            lp.height = imgHeight;
            lp.width = imgWidth;
            this.mPresetIv.setLayoutParams(lp);
            this.mPresetIv.setImageBitmap(bitmap);
        }
    }

    public void setEvent(int event) {
        this.mEvent = event;
    }

    public void setPresetImage(String path) {
        if (TextUtils.isEmpty(path)) {
            // With no path, the default resource is loaded through Glide instead of a file, and
            // mImagePath keeps its earlier value.
            Glide.with(this.mContext).load(Integer.valueOf(DEFAULT_IMG_RES_ID)).asBitmap().listener(new RequestListener<Integer, Bitmap>() {
                @Override
                public boolean onException(Exception e, Integer model, Target<Bitmap> target, boolean isFirstResource) {
                    PresetHintDialog.this.setDefaultImage();
                    // Returning false from these callbacks lets Glide still apply its result to
                    // mPresetIv; the callbacks only add the sizing, or the fallback image on
                    // failure.
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap resource, Integer model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    PresetHintDialog.this.setImage(resource);
                    return false;
                }
            }).into(this.mPresetIv);
            return;
        }
        this.mImagePath = path;
        // Memory and disk caches are skipped, so a file rewritten under the same path is read
        // afresh on every call.
        Glide.with(this.mContext).load(path).asBitmap().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).listener(new RequestListener<String, Bitmap>() {
            @Override
            public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                PresetHintDialog.this.setDefaultImage();
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                PresetHintDialog.this.setImage(resource);
                return false;
            }
        }).into(this.mPresetIv);
    }

    public void setDialogItemListener(DialogItemListener dialogItemListener) {
        this.mListener = dialogItemListener;
    }

    public void setEditVisible(boolean visible) {
        if (visible) {
            // 0 is VISIBLE and 8 is GONE, so a hidden edit row takes up no space.
            this.mPresetEditLl.setVisibility(0);
        } else {
            this.mPresetEditLl.setVisibility(8);
        }
    }

    /**
     * This and the setters below dereference bound views, so onCreate must have run first.
     */
    public void setTitleText(String text) {
        this.mTitleTv.setText(text);
    }

    public void setEditHint(String text) {
        this.mPresetEditEt.setHint(text);
    }

    public void setEditHint(int id) {
        this.mPresetEditEt.setHint(id);
    }

    public void setEditText(String text) {
        this.mPresetEditEt.setText(text);
        // The cursor moves to the end only for text of up to 32 characters; longer text keeps the
        // EditText's default selection.
        if (text.length() <= 32) {
            this.mPresetEditEt.setSelection(text.length());
        }
    }

    public void setConfirmText(String text) {
        this.mConfirmTv.setText(text);
    }

    public void setConfirmTextColor(@ColorRes int resId) {
        // Takes a colour resource id, not a colour value, and resolves it against the dialog's
        // context.
        this.mConfirmTv.setTextColor(ContextCompat.getColor(this.mContext, resId));
    }
}

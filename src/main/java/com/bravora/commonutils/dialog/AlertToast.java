package com.bravora.commonutils.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bravora.commonutils.utils.DisplayUtil;

/**
 * A toast shown in the middle of the screen: an optional icon above a line of text, on a dark
 * rounded background.
 */
public class AlertToast extends Toast {

    private final ImageView mImageView;
    private final TextView mTextView;

    public AlertToast(Context context) {
        super(context);
        int padding = DisplayUtil.dip2px(context, 16);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(DisplayUtil.dip2px(context, 8));
        layout.setBackground(background);

        mImageView = new ImageView(context);
        mImageView.setVisibility(ImageView.GONE);
        layout.addView(mImageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        mTextView = new TextView(context);
        mTextView.setTextColor(Color.WHITE);
        mTextView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        textParams.topMargin = DisplayUtil.dip2px(context, 8);
        layout.addView(mTextView, textParams);

        setView(layout);
        setGravity(Gravity.CENTER, 0, 0);
    }

    public static AlertToast makeText(Context context, CharSequence text, int duration) {
        AlertToast toast = new AlertToast(context);
        toast.mTextView.setText(text);
        toast.setDuration(duration);
        return toast;
    }

    public static AlertToast makeText(Context context, int resId, int duration) {
        return makeText(context, context.getResources().getText(resId), duration);
    }

    /**
     * Shows the icon above the text.
     */
    public void setImageResource(int resId) {
        mImageView.setImageResource(resId);
        mImageView.setVisibility(ImageView.VISIBLE);
    }

    public void setImageText(String text) {
        mTextView.setText(text);
    }

    public void setImageText(int resId) {
        mTextView.setText(resId);
    }

    public ImageView getImageView() {
        return mImageView;
    }

    /**
     * The colour of the text (white by default).
     */
    public void setTextColor(int color) {
        mTextView.setTextColor(color);
    }

    /**
     * Replaces the dark rounded background of the toast.
     */
    public void setBackground(Drawable background) {
        getView().setBackground(background);
    }
}

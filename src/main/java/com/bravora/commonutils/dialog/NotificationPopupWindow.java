package com.bravora.commonutils.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A one-line notice that drops in at the top of the given view (e.g. over the live picture) and
 * goes away by itself after a few seconds, or at once when tapped.
 */
public class NotificationPopupWindow extends PopupWindow {

    private static final long SHOW_MS = 3000;

    private final TextView mTextView;

    private final Runnable mHide = new Runnable() {
        @Override
        public void run() {
            if (isShowing()) {
                dismiss();
            }
        }
    };

    public NotificationPopupWindow(Context context) {
        super(context);
        mTextView = new TextView(context);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                context.getResources().getDisplayMetrics());
        mTextView.setPadding(pad, pad, pad, pad);
        mTextView.setTextColor(Color.WHITE);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xCC000000);
        bg.setCornerRadius(pad / 2f);
        mTextView.setBackgroundDrawable(bg);
        mTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(mTextView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new GradientDrawable());
        setOutsideTouchable(false);
    }

    /**
     * Shows text at the top of anchor, replacing a notice already showing.
     */
    public void show(View anchor, CharSequence text) {
        mTextView.setText(text);
        mTextView.removeCallbacks(mHide);
        if (!isShowing() && anchor.getWindowToken() != null) {
            showAtLocation(anchor, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
        mTextView.postDelayed(mHide, SHOW_MS);
    }
}

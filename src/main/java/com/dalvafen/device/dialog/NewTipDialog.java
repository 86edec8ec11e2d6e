/*
 * Builds the tip layout in code rather than from a resource. It is a vertical, horizontally
 * centred column holding a title, a picture, a content text and a full-width confirm button,
 * padded by 20dp. The public view fields are assigned only in onCreate, so before the dialog is
 * shown they are null and setting text on them would throw. The confirm button sends its click to
 * onClick, which hands it to the registered ClickListener or else closes the dialog.
 */
package com.dalvafen.device.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravora.commonutils.dialog.CommonDialog;

/**
 * A tip with a title, an optional picture (hidden until the caller shows it), a text and one
 * confirm button. The views exist once the dialog is shown; the caller fills them.
 */
public class NewTipDialog extends CommonDialog implements View.OnClickListener {

    /**
     * Null until onCreate runs; callers set text, an image or visibility on these directly after
     * show().
     */
    public TextView mTitleTv;
    public ImageView mTipIv;
    public TextView mContentTv;
    public Button mConfirmBtn;

    private ClickListener mClickListener;

    public interface ClickListener {
        void confirm(View v);
    }

    public NewTipDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        // One 20dp value drives all spacing: the root padding, half of it (10dp) above the picture
        // and the text, and the full value above the button.
        int padding = dp(context, 20);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(padding, padding, padding, padding);

        mTitleTv = new TextView(context);
        mTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        mTitleTv.setGravity(Gravity.CENTER);
        root.addView(mTitleTv, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        mTipIv = new ImageView(context);
        mTipIv.setAdjustViewBounds(true);
        // Starts GONE so it takes no space; a caller that sets an image must also make it visible.
        mTipIv.setVisibility(View.GONE);
        LinearLayout.LayoutParams ivParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ivParams.topMargin = padding / 2;
        root.addView(mTipIv, ivParams);

        mContentTv = new TextView(context);
        mContentTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        contentParams.topMargin = padding / 2;
        root.addView(mContentTv, contentParams);

        mConfirmBtn = new Button(context);
        mConfirmBtn.setText(android.R.string.ok);
        mConfirmBtn.setOnClickListener(this);
        LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        btnParams.topMargin = padding;
        root.addView(mConfirmBtn, btnParams);

        setContentView(root);
    }

    /**
     * Converts dp to pixels for the current display density and truncates toward zero, e.g. 20dp
     * at density 1.5 gives 30.
     */
    private static int dp(Context context, int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    public void setClickListener(ClickListener clickListener) {
        mClickListener = clickListener;
    }

    @Override
    public void onClick(View v) {
        // A set listener takes over the click entirely, so the dialog stays open until the
        // listener dismisses it; only without one does the button close the dialog.
        if (mClickListener != null) {
            mClickListener.confirm(v);
        } else {
            dismiss();
        }
    }
}

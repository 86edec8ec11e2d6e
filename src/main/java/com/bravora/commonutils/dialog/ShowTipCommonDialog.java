/*
 * Builds a tip dialog entirely in its constructor: an optional title, a centred message, and a row
 * of cancel (left) and setting (right) actions. All clicks go to the dialog's own onClick, which
 * tells the two actions apart by view identity and forwards them to one optional listener. The
 * setters return the dialog, so the content, button texts and listener can be chained before
 * show(). The title line starts hidden and only appears when setTitle gets a non-empty text.
 */
package com.bravora.commonutils.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravora.commonutils.R;
import com.bravora.modulesrc.SrcStringManager;

/**
 * A tip with a title, a message and two actions: "setting" (go and fix what the tip is about) and
 * cancel. The setting action only reports to the listener, which decides whether to dismiss;
 * cancel reports and then dismisses. The views are made at once, so the texts can be set before the
 * dialog is shown.
 */
public class ShowTipCommonDialog extends CommonDialog implements View.OnClickListener {

    /**
     * Starts GONE, so a tip without a title shows only the message.
     */
    private final TextView mTitleTv;

    private final TextView mContentTv;

    private final TextView mSettingTv;

    private final TextView mCancelTv;

    /**
     * Optional; with none set, setting does nothing and cancel only dismisses.
     */
    private OnShowTipCommonDialogClickListener mListener;

    public ShowTipCommonDialog(@NonNull Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(8));
        root.setBackgroundDrawable(bg);

        mTitleTv = new TextView(context);
        mTitleTv.setGravity(Gravity.CENTER);
        mTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        mTitleTv.setTextColor(0xFF333333);
        // No bottom padding here, because the message's own top padding of 16 dp gives the gap
        // under the title.
        mTitleTv.setPadding(dp(20), dp(20), dp(20), 0);
        mTitleTv.setVisibility(View.GONE);
        root.addView(mTitleTv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        mContentTv = new TextView(context);
        mContentTv.setGravity(Gravity.CENTER);
        mContentTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mContentTv.setTextColor(0xFF666666);
        mContentTv.setPadding(dp(20), dp(16), dp(20), dp(20));
        root.addView(mContentTv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        View line = new View(context);
        line.setBackgroundColor(0xFFE5E5E5);
        root.addView(line, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        mCancelTv = makeButton(context, SrcStringManager.SRC_cancel, 0xFF666666);
        // The setting action takes its colour from the module's colour resource, so it stands out
        // from the grey cancel text.
        mSettingTv = makeButton(context, SrcStringManager.SRC_setting, context.getResources().getColor(R.color.src_c1));
        // Cancel is added first and so sits on the left. Both actions get weight 1 and width 0, so
        // they share the row equally.
        buttons.addView(mCancelTv, new LinearLayout.LayoutParams(0, dp(48), 1f));
        View divider = new View(context);
        divider.setBackgroundColor(0xFFE5E5E5);
        buttons.addView(divider, new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT));
        buttons.addView(mSettingTv, new LinearLayout.LayoutParams(0, dp(48), 1f));
        root.addView(buttons, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    /**
     * The actions are plain TextViews, not Buttons. Each one gets this dialog as its click
     * listener, so onClick must recognise it.
     */
    private TextView makeButton(Context context, int textRes, int color) {
        TextView button = new TextView(context);
        button.setText(textRes);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setTextColor(color);
        button.setOnClickListener(this);
        return button;
    }

    /**
     * An empty title hides the title line.
     */
    @Override
    public void setTitle(CharSequence title) {
        mTitleTv.setText(title);
        mTitleTv.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    public ShowTipCommonDialog setContent(CharSequence content) {
        mContentTv.setText(content);
        return this;
    }

    public ShowTipCommonDialog setSettingText(CharSequence text) {
        mSettingTv.setText(text);
        return this;
    }

    public ShowTipCommonDialog setCancelText(CharSequence text) {
        mCancelTv.setText(text);
        return this;
    }

    public ShowTipCommonDialog setOnShowTipCommonDialogClickListener(OnShowTipCommonDialogClickListener listener) {
        mListener = listener;
        return this;
    }

    /**
     * Only the two actions are registered with this listener. Any other view would fall through
     * both branches and do nothing.
     */
    @Override
    public void onClick(View v) {
        // The setting branch never dismisses, so the listener can keep the tip open, e.g. while
        // another screen handles the setting.
        if (v == mSettingTv) {
            if (mListener != null) {
                mListener.onSetting(v);
            }
        } else if (v == mCancelTv) {
            if (mListener != null) {
                mListener.onCancle(v);
            }
            // Dismisses after the listener call, even when no listener is set.
            dismiss();
        }
    }

    /**
     * Converts dp to pixels and truncates, e.g. 20 dp at density 2.75 gives 55 px.
     */
    private int dp(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getContext().getResources().getDisplayMetrics());
    }

    public interface OnShowTipCommonDialogClickListener {
        void onSetting(View view);

        void onCancle(View view);
    }
}

/*
 * Builds a long-message alert in code when the dialog is first created: a centred title, a
 * scrolling message capped at half the screen height, a one-pixel rule, and two equal-width
 * buttons split by a one-pixel divider. The four views are created in onCreate, not in the
 * constructor, so the public fields stay null until the dialog has been shown once. Callers
 * therefore call show() first, then fill titleTv and scrollTv and replace the buttons' listeners.
 * Sizes are in dp and go through dp(), so the layout keeps its proportions across screen
 * densities.
 */
package com.bravora.commonutils.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bravora.modulesrc.SrcStringManager;

/**
 * An alert whose message may be long (e.g. release notes): a title, the message in a scrolling area
 * no taller than half the screen, and cancel and confirm buttons. The views are public and exist
 * once the dialog has been shown; both buttons dismiss the dialog until a caller sets its own click
 * listener.
 */
public class ScrollAlertDialog extends CommonDialog {

    public TextView titleTv;

    public TextView scrollTv;

    public Button cancelBtn;

    public Button confirmBtn;

    /**
     * Builds no views; the layout is made later, in onCreate.
     */
    public ScrollAlertDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * Runs once, on the first show, after which the public view fields hold the new views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(8));
        // The white, rounded background sits on the content root. How the rest of the window
        // around it is drawn depends on the superclass.
        root.setBackgroundDrawable(bg);

        titleTv = new TextView(context);
        titleTv.setGravity(Gravity.CENTER);
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleTv.setTextColor(0xFF333333);
        titleTv.setPadding(dp(20), dp(20), dp(20), dp(10));
        root.addView(titleTv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        // The cap is taken from the screen height once, when the dialog is created, e.g. 1920 px
        // tall gives 960 px.
        final int maxHeight = context.getResources().getDisplayMetrics().heightPixels / 2;
        ScrollView scrollView = new ScrollView(context) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                // The incoming height spec is replaced by AT_MOST maxHeight. A short message keeps
                // its own height, and a long one stops at the cap and scrolls inside it.
                super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST));
            }
        };
        scrollTv = new TextView(context);
        scrollTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        scrollTv.setTextColor(0xFF666666);
        scrollTv.setPadding(dp(20), 0, dp(20), dp(16));
        scrollView.addView(scrollTv);
        root.addView(scrollView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        View line = new View(context);
        line.setBackgroundColor(0xFFE5E5E5);
        root.addView(line, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        cancelBtn = makeButton(context, SrcStringManager.SRC_cancel);
        confirmBtn = makeButton(context, SrcStringManager.SRC_confirm);
        // Width 0 with weight 1 on both buttons makes them share the row equally around the
        // divider.
        buttons.addView(cancelBtn, new LinearLayout.LayoutParams(0, dp(48), 1f));
        View divider = new View(context);
        divider.setBackgroundColor(0xFFE5E5E5);
        buttons.addView(divider, new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT));
        buttons.addView(confirmBtn, new LinearLayout.LayoutParams(0, dp(48), 1f));
        root.addView(buttons, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    /**
     * Every button dismisses the dialog by default. A listener set later by a caller replaces
     * that, so the caller must dismiss it if needed.
     */
    private Button makeButton(Context context, int textRes) {
        Button button = new Button(context);
        button.setText(textRes);
        // Keeps the resource text as written instead of the platform's default upper case on
        // buttons.
        button.setAllCaps(false);
        button.setBackgroundColor(Color.TRANSPARENT);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return button;
    }

    /**
     * Converts dp to pixels and truncates the fraction, e.g. 8 dp at density 2.625 gives 21.0 and
     * then 21 px.
     */
    private int dp(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getContext().getResources().getDisplayMetrics());
    }
}

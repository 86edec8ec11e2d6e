/*
 * Shows a progress card in which an icon, drawn in code as three quarters of a ring, turns above a
 * message. The views and the rotation are built in onCreate, which runs before onStart, so the
 * animation exists by the time onStart starts it. onStop clears the animation again, so it runs
 * only while the dialog is on screen. contentTv and updateIv are public and stay null until the
 * dialog has been shown once; callers set the text and the icon's visibility after show().
 */
package com.bravora.commonutils.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A small card with a message and, above it, a turning icon for work in progress (e.g. "checking
 * for a new version"). Callers show it, then fill contentTv and show or hide updateIv; the icon
 * turns only while it is visible and the dialog is on screen.
 */
public class UpdateLoadingDialog extends CommonDialog {

    /**
     * Null until onCreate has run on the first show.
     */
    public TextView contentTv;

    public ImageView updateIv;

    /**
     * Created in onCreate and reused on every start, because onCreate runs only once per dialog.
     */
    private RotateAnimation mRotate;

    public UpdateLoadingDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        // A 20 dp padding on all sides keeps the icon and text off the card's rounded edge.
        int pad = dp(20);
        root.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(8));
        root.setBackgroundDrawable(bg);

        updateIv = new ImageView(context);
        // The 3 dp stroke width is turned into pixels here, because the drawable itself works only
        // in pixels.
        updateIv.setImageDrawable(new ArcDrawable(dp(3)));
        LinearLayout.LayoutParams iconLp = new LinearLayout.LayoutParams(dp(36), dp(36));
        iconLp.bottomMargin = dp(12);
        root.addView(updateIv, iconLp);

        contentTv = new TextView(context);
        contentTv.setGravity(Gravity.CENTER);
        contentTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        contentTv.setTextColor(0xFF333333);
        root.addView(contentTv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);

        // The pivot is at half the view's own width and height, so the 36 dp icon turns about its
        // centre.
        mRotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mRotate.setDuration(1000);
        // Repeats without end at one turn per 1000 ms. The linear interpolator keeps the speed
        // even, with no easing at each turn.
        mRotate.setRepeatCount(Animation.INFINITE);
        mRotate.setInterpolator(new LinearInterpolator());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Starts the turn each time the dialog comes on screen.
        updateIv.startAnimation(mRotate);
    }

    @Override
    protected void onStop() {
        // Cleared before super.onStop so the animation does not keep running on a hidden window.
        updateIv.clearAnimation();
        super.onStop();
    }

    /**
     * Converts dp to pixels and truncates, e.g. 36 dp at density 2 gives 72 px.
     */
    private int dp(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getContext().getResources().getDisplayMetrics());
    }

    /**
     * Three quarters of a ring; turned by the animation it reads as "working".
     */
    private static class ArcDrawable extends Drawable {

        /**
         * Anti-aliased, so the round stroke ends are drawn smoothly.
         */
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF mOval = new RectF();

        ArcDrawable(float strokeWidth) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeCap(Paint.Cap.ROUND);
            mPaint.setStrokeWidth(strokeWidth);
            mPaint.setColor(0xFF666666);
        }

        @Override
        public void draw(@NonNull Canvas canvas) {
            // The stroke is centred on the oval's outline, so insetting by half its width keeps
            // the whole stroke inside the bounds. For example, 72 px bounds with a 6 px stroke
            // give an oval from 3 to 69.
            float half = mPaint.getStrokeWidth() / 2f;
            mOval.set(getBounds());
            mOval.inset(half, half);
            // Draws from angle 0 (three o'clock) through 270 degrees clockwise. useCenter false
            // draws only the curved stroke, with no wedge lines to the centre.
            canvas.drawArc(mOval, 0, 270, false, mPaint);
        }

        @Override
        public void setAlpha(int alpha) {
            mPaint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            mPaint.setColorFilter(colorFilter);
        }

        /**
         * Reported as translucent because only the ring is painted and the rest of the bounds
         * stays clear.
         */
        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}

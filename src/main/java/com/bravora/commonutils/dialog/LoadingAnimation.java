package com.bravora.commonutils.dialog;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

/**
 * A modal loading dialog that shows three dots pulsing one after another on a dark rounded card.
 * The animation runs only while the dialog is on screen; back cancels it, a touch outside does not.
 */
public class LoadingAnimation extends Dialog {

    private final DotsView mDotsView;

    public LoadingAnimation(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        FrameLayout root = new FrameLayout(context);
        mDotsView = new DotsView(context);
        int size = dp(context, 96);
        root.addView(mDotsView, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        mDotsView.start();
    }

    @Override
    protected void onStop() {
        mDotsView.stop();
        super.onStop();
    }

    private static int dp(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    /**
     * Draws the card and three dots; the animator's phase (0..1 over one cycle) decides how large
     * and opaque each dot is, each dot a third of a cycle behind the previous one.
     */
    private static class DotsView extends View {

        private static final long CYCLE_MS = 900;

        private final Paint mCardPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF mCard = new RectF();
        private ValueAnimator mAnimator;
        private float mPhase;

        DotsView(Context context) {
            super(context);
            mCardPaint.setColor(0xCC000000);
            mDotPaint.setColor(Color.WHITE);
        }

        void start() {
            if (mAnimator != null) {
                return;
            }
            mAnimator = ValueAnimator.ofFloat(0f, 1f);
            mAnimator.setDuration(CYCLE_MS);
            mAnimator.setRepeatCount(ValueAnimator.INFINITE);
            mAnimator.setInterpolator(new LinearInterpolator());
            mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    mPhase = (float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            mAnimator.start();
        }

        void stop() {
            if (mAnimator != null) {
                mAnimator.cancel();
                mAnimator = null;
            }
        }

        @Override
        protected void onDetachedFromWindow() {
            stop();
            super.onDetachedFromWindow();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float w = getWidth();
            float h = getHeight();
            float corner = Math.min(w, h) / 8f;
            mCard.set(0, 0, w, h);
            canvas.drawRoundRect(mCard, corner, corner, mCardPaint);
            float maxRadius = w / 14f;
            float gap = w / 5f;
            float cx = w / 2f - gap;
            for (int i = 0; i < 3; i++) {
                float p = (mPhase - i / 3f + 1f) % 1f;
                // Rises over the first half of its cycle and falls over the second.
                float scale = p < 0.5f ? p * 2f : (1f - p) * 2f;
                mDotPaint.setAlpha((int) (90 + 165 * scale));
                canvas.drawCircle(cx + i * gap, h / 2f, maxRadius * (0.5f + 0.5f * scale), mDotPaint);
            }
        }
    }
}

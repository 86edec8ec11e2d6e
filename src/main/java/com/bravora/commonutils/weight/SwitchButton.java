/*
 * Keeps one position value, mFraction, from which onDraw derives both the track colour (a blend
 * from the off colour to the on colour) and the button's centre. During a drag, touch handling
 * moves mFraction directly; on release or tap it calls setChecked instead. setChecked updates
 * mChecked, reports the change, and hands the visual move to moveTo, which either animates
 * mFraction or sets it at once. mFraction can differ from mChecked only while a slide or a drag is
 * under way, and detaching from the window snaps it back.
 */
package com.bravora.commonutils.weight;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.bravora.commonutils.R;

/**
 * An on/off toggle drawn as a rounded track with a round button. A tap flips it, a drag moves the
 * button and it settles on the nearer side when released. Every change of state, from the user or
 * from setChecked, is reported to the OnCheckedChangeListener; setting the same state again reports
 * nothing. With the effect enabled (the default) the button slides to its place, otherwise it
 * jumps there at once. A disabled switch is drawn faded and ignores touches.
 */
public class SwitchButton extends View {

    private static final int DEFAULT_CHECKED_COLOR = 0xFF4D8EFF;
    private static final int DEFAULT_UNCHECK_COLOR = 0xFFDDDDDD;
    private static final int DEFAULT_BUTTON_COLOR = Color.WHITE;
    private static final int DEFAULT_EFFECT_DURATION = 200;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    private int mCheckedColor;
    private int mUncheckColor;
    private int mButtonColor;
    private boolean mEnableEffect;
    private int mEffectDuration;

    /**
     * Holds the logical state; after construction only setChecked changes it.
     */
    private boolean mChecked;
    /**
     * Where the button stands: 0 is the unchecked (left) end, 1 the checked (right) end.
     */
    private float mFraction;
    /**
     * Holds the running slide, if any; moveTo and onDetachedFromWindow cancel it before setting
     * mFraction themselves.
     */
    private ValueAnimator mAnimator;

    /**
     * Records where the touch went down and the position at that moment. A drag adds the finger's
     * total travel to mDownFraction rather than to the current value, so successive move events do
     * not pile up.
     */
    private float mDownX;
    private float mDownFraction;
    private boolean mDragging;
    /**
     * Moves shorter than this many pixels still count as a tap rather than a drag.
     */
    private final int mTouchSlop;

    private OnCheckedChangeListener mListener;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SwitchButton);
        mChecked = ta.getBoolean(R.styleable.SwitchButton_sb_checked, false);
        mCheckedColor = ta.getColor(R.styleable.SwitchButton_sb_on_color, DEFAULT_CHECKED_COLOR);
        mUncheckColor = ta.getColor(R.styleable.SwitchButton_sb_off_color, DEFAULT_UNCHECK_COLOR);
        mButtonColor = ta.getColor(R.styleable.SwitchButton_sb_button_color, DEFAULT_BUTTON_COLOR);
        mEnableEffect = ta.getBoolean(R.styleable.SwitchButton_sb_enable_effect, true);
        mEffectDuration = ta.getInt(R.styleable.SwitchButton_sb_effect_duration, DEFAULT_EFFECT_DURATION);
        ta.recycle();
        mFraction = mChecked ? 1f : 0f;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setClickable(true);
    }

    public boolean isChecked() {
        return mChecked;
    }

    public void setChecked(boolean checked) {
        // Setting the same state still goes through moveTo, so a drag released on the side it
        // started from returns the button to its end, but the listener is not told.
        if (mChecked == checked) {
            moveTo(checked ? 1f : 0f);
            return;
        }
        mChecked = checked;
        moveTo(checked ? 1f : 0f);
        if (mListener != null) {
            mListener.onCheckedChanged(this, checked);
        }
    }

    private void toggle() {
        setChecked(!mChecked);
    }

    /**
     * Whether the button slides (true) or jumps (false) to its new place.
     */
    public void setEnableEffect(boolean enableEffect) {
        mEnableEffect = enableEffect;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        invalidate();
    }

    private void moveTo(float target) {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        // Jumps instead of animating when the effect is off, when there is no distance to cover,
        // or when the view is not attached to a window.
        if (!mEnableEffect || mFraction == target || getWindowToken() == null) {
            mFraction = target;
            invalidate();
            return;
        }
        mAnimator = ValueAnimator.ofFloat(mFraction, target);
        // The duration scales with the distance left, so a button already part-way across moves at
        // the same speed. For example, going from 0.3 to 1 with the 200 ms default takes 140 ms.
        mAnimator.setDuration((long) (mEffectDuration * Math.abs(target - mFraction)));
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mFraction = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        // Without this, a cancelled slide would leave the button stuck mid-track when the view is
        // attached again.
        mFraction = mChecked ? 1f : 0f;
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 50 x 30 dp plus padding; resolveSize keeps that size unless the parent's spec
        // is exact or smaller.
        int defWidth = dp(50);
        int defHeight = dp(30);
        setMeasuredDimension(resolveSize(defWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(defHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (width <= 0 || height <= 0) {
            return;
        }
        // The track keeps a 2:1 shape at most, centred in the space it gets.
        float trackHeight = Math.min(height, width / 1.6f);
        float trackTop = top + (height - trackHeight) / 2f;
        float radius = trackHeight / 2f;
        int alpha = isEnabled() ? 255 : 110;

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(blend(mUncheckColor, mCheckedColor, mFraction));
        // setAlpha must come after setColor because setColor also replaces the alpha. This way a
        // disabled switch fades the blended colour to 110 out of 255.
        mPaint.setAlpha(alpha);
        mRect.set(left, trackTop, left + width, trackTop + trackHeight);
        canvas.drawRoundRect(mRect, radius, radius, mPaint);

        // The button sits inside the track by at least one pixel. The darker circle drawn under
        // it, shifted down by half that inset, gives a faint shadow; its alpha follows the same
        // factor, 34 out of 255 when enabled and 14 when disabled.
        float inset = Math.max(1f, trackHeight / 15f);
        float buttonRadius = radius - inset;
        // cx runs from left + radius at fraction 0 to left + width - radius at fraction 1, so the
        // button stays between the track's rounded ends.
        float cx = left + radius + (width - 2 * radius) * mFraction;
        mPaint.setColor(0x22000000);
        mPaint.setAlpha(alpha * 0x22 / 255);
        canvas.drawCircle(cx, trackTop + radius + inset / 2f, buttonRadius, mPaint);
        mPaint.setColor(mButtonColor);
        mPaint.setAlpha(alpha);
        canvas.drawCircle(cx, trackTop + radius, buttonRadius, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        // Drag travel is the content width minus the content height, with a floor of 1 so the
        // division below is never by zero.
        float span = Math.max(1f, getWidth() - getPaddingLeft() - getPaddingRight()
                - (getHeight() - getPaddingTop() - getPaddingBottom()));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownFraction = mFraction;
                mDragging = false;
                if (getParent() != null) {
                    // Stops a scrolling parent from intercepting the rest of this gesture, so a
                    // sideways drag stays with the switch.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - mDownX;
                if (!mDragging && Math.abs(dx) > mTouchSlop) {
                    mDragging = true;
                }
                if (mDragging) {
                    // For example, with a span of 60 px, dragging 30 px right from the unchecked
                    // end gives 0.5, which counts as checked on release.
                    mFraction = Math.max(0f, Math.min(1f, mDownFraction + dx / span));
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (mDragging) {
                    setChecked(mFraction >= 0.5f);
                } else {
                    // A tap toggles through performClick, so click listeners and accessibility
                    // services treat it as a click.
                    performClick();
                }
                mDragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                // A cancelled gesture drops any partial drag and returns the button to the end
                // that matches the current state.
                moveTo(mChecked ? 1f : 0f);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        // Toggles before the superclass calls any OnClickListener, so such a listener already sees
        // the new state.
        toggle();
        return super.performClick();
    }

    private int dp(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    private static int blend(int from, int to, float f) {
        // Each channel is interpolated linearly. For example, halfway from red 0xDD to 0x4D gives
        // 221 + (77 - 221) * 0.5 = 149.
        int a = (int) (Color.alpha(from) + (Color.alpha(to) - Color.alpha(from)) * f);
        int r = (int) (Color.red(from) + (Color.red(to) - Color.red(from)) * f);
        int g = (int) (Color.green(from) + (Color.green(to) - Color.green(from)) * f);
        int b = (int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * f);
        return Color.argb(a, r, g, b);
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchButton view, boolean isChecked);
    }
}

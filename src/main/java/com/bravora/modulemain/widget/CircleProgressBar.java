/*
 * Circular progress indicator: a filled center disc, a full background ring and a progress arc
 * that starts at the top and runs clockwise, with an optional rounded percentage label in the
 * middle. onMeasure sets the size and rebuilds the ring's bounding rectangle. setProgress records
 * a target in mProgressValueNeedToArrive and resets an easing phase. Each onDraw then moves
 * mProgressValue one eased step toward that target and calls invalidate again until it arrives, so
 * redraws alone drive the animation. A target of -1 means no animation is pending.
 */
package com.bravora.modulemain.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.bravora.modulemain.R;

public class CircleProgressBar extends View {
    private Context mContext;

    // 默认 View 大小
    private final static int DEFAULT_VIEW_SIZE = 50;

    private Paint mPaint;
    private Paint mCirclePaint;

    private RectF mDrawRectF;

    private Paint mRingPaintBg;

    private Paint mPaintText;
    /**
     * Easing phase and its per-frame increment, set by initSportParam and advanced by
     * calculateSportParam.
     */
    private double mSportValue;
    private double mSportValueStep;

    private int mViewSize;
    private float mTextSize;            //显示文字的大小
    private float mLineWidth;               //画笔宽度
    private int mCircleColor;               //中心背景的颜色
    private int mRingBgColor;               //圆环背景的颜色
    private int mTextColor;                 //显示文字的颜色
    private int mLineColor;                 //线的颜色

    private int mMaxValue;              //最大进度

    private float mProgressValue;       //当前进度
    private int mStepValue;             //每百分之一对应的进度值

    private int mProgressValueNeedToArrive;

    private boolean isAnimation;

    /**
     * 是否显示文字，默认显示
     */
    private boolean textEnabled;

    /**
     * Attributes are not read here, so fields keep Java defaults: colors 0, line width 0,
     * mMaxValue 0, and animation and text both off.
     */
    public CircleProgressBar(Context context) {
        super(context, null);
        mContext = context;
        mProgressValueNeedToArrive = -1;
        initPaint();
    }

    public CircleProgressBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        mContext = context;
        initAttr(context, attrs);
        initPaint();
    }

    public CircleProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initAttr(context, attrs);
        initPaint();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int width = DEFAULT_VIEW_SIZE;
        int height = DEFAULT_VIEW_SIZE;

        // Example: a 200x100 EXACTLY spec gives mViewSize 100; the view keeps the full 200x100 and
        // the ring is centered in it.
        if (widthMode != MeasureSpec.UNSPECIFIED) {
            width = MeasureSpec.getSize(widthMeasureSpec);
        }

        if (heightMode != MeasureSpec.UNSPECIFIED) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        }

        mViewSize = Math.min(width, height);

        resetViewParam(width, height);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The filled center uses half the shorter side as radius, so it stays within the ring.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, mViewSize / 2, mCirclePaint);
        // drawProgress runs before the label so the label shows the percentage after this frame's
        // step.
        float progressPercentage = drawProgress(canvas);
        if (textEnabled) {
            drawText(canvas, progressPercentage);
        }
    }

    /**
     * 画进度并返回进度百分比
     *
     * @return 进度百分比
     */
    private float drawProgress(Canvas canvas) {
        // Each frame adds 1 + cos(phase), which is never negative, so the direction is chosen by
        // comparing the value with the target.
        if (mProgressValueNeedToArrive != -1) {
            if (mProgressValue < mProgressValueNeedToArrive) {
                mProgressValue = mProgressValue + calculateSportParam();
            } else {
                mProgressValue = mProgressValue - calculateSportParam();
            }

            float diff = Math.abs(mProgressValue - mProgressValueNeedToArrive);
            // Within half a unit the value snaps to the target and the target is cleared, so the
            // next frame skips this block and the redraw chain stops.
            if (diff <= 0.5f) {
                mProgressValue = mProgressValueNeedToArrive;
                mProgressValueNeedToArrive = -1;
            }
            // Scheduling another draw from inside onDraw keeps the animation going while a target
            // is pending.
            invalidate();
        }
        // Example: value 25 of max 100 gives 0.25, a 90-degree sweep starting at -90, the top of
        // the circle.
        float progressPercentage = mProgressValue / mMaxValue;
        canvas.drawArc(mDrawRectF, 0F, 360F, false, mRingPaintBg);
        canvas.drawArc(mDrawRectF, -90F, (progressPercentage) * 360F, false, mPaint);
        return progressPercentage;
    }

    /**
     * 画文字
     *
     * @param canvas
     */
    private void drawText(Canvas canvas, float progressPercentage) {
        // Example: 0.256 becomes Math.round(25.6) = 26, shown as 26%. The x and y center the text
        // bounds; y is the baseline, placed half the text height below the middle.
        Rect mTextBound = new Rect();
        //读取文字的范围Rect
        String drawText = Math.round(progressPercentage * 100) + "%";
        mPaintText.getTextBounds(drawText, 0, drawText.length(), mTextBound);
        canvas.drawText(drawText, (getWidth() - mTextBound.width()) / 2, (getHeight() + mTextBound.height()) / 2, mPaintText);
    }

    /**
     * 初始化进度动画参数
     */
    private void initSportParam(float diff) {
        // The phase runs from π to 3π in |diff| steps; the step is negative when diff is, which
        // cos ignores. Over a whole period the cos terms cancel, so |diff| frames move the value
        // by |diff| in total, starting and ending slow and peaking near 2 per frame. Example: diff
        // 50 gives a step of 2π/50 and about 50 frames.
        mSportValue = Math.PI;
        mSportValueStep = (3 * Math.PI - mSportValue) / diff;
    }

    /**
     * 计算进度移动的距离
     *
     * @return 本次移动的距离
     */
    private float calculateSportParam() {
        // Returns the step for the current phase before advancing it, so the first frame moves by
        // 1 + cos(π) = 0.
        float value = (float) (1 + Math.cos(mSportValue));
        mSportValue = mSportValue + mSportValueStep;
        return value;
    }

    /**
     * 初始化自定义属性，并且赋初始值
     *
     * @param context
     * @param attrs
     */
    private void initAttr(Context context, AttributeSet attrs) {
        // Unset attributes fall back to red colors, a 5px line and text size, max 100 and progress
        // 0.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressBar);
        mLineColor = ta.getColor(R.styleable.CircleProgressBar_lineColor, Color.RED);
        mLineWidth = ta.getDimension(R.styleable.CircleProgressBar_lineWidth, 5F);

        mCircleColor = ta.getColor(R.styleable.CircleProgressBar_circleColor, Color.RED);

        mRingBgColor = ta.getColor(R.styleable.CircleProgressBar_ringBgColor, Color.RED);

        mTextColor = ta.getColor(R.styleable.CircleProgressBar_textColor, Color.RED);
        mTextSize = ta.getDimension(R.styleable.CircleProgressBar_textSize, 5F);

        mMaxValue = ta.getInteger(R.styleable.CircleProgressBar_max, 100);
        mProgressValue = ta.getInteger(R.styleable.CircleProgressBar_progress, 0);

        ta.recycle();

        // Animation and text start on only for views built with an attribute set.
        isAnimation = true;

        textEnabled = true;

        mProgressValueNeedToArrive = -1;

        mStepValue = mMaxValue / 100;
    }

    /**
     * 初始化画笔
     */
    private void initPaint() {
        mCirclePaint = new Paint();
        mCirclePaint.setAntiAlias(true);
        mCirclePaint.setColor(mCircleColor);
        mCirclePaint.setStyle(Paint.Style.FILL);

        mRingPaintBg = new Paint();
        mRingPaintBg.setAntiAlias(true);
        mRingPaintBg.setColor(mRingBgColor);
        mRingPaintBg.setStyle(Paint.Style.STROKE);
        mRingPaintBg.setStrokeWidth(mLineWidth);

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        // 设置线宽
        mPaint.setStrokeWidth(mLineWidth);
        mPaint.setStyle(Paint.Style.STROKE);
        // 设置画笔颜色
        mPaint.setColor(mLineColor);

        // 文字
        mPaintText = new Paint();
        mPaintText.setAntiAlias(true);
        mPaintText.setTextSize(mTextSize);
        mPaintText.setStyle(Paint.Style.FILL);
        mPaintText.setColor(mTextColor);
    }

    private void resetViewParam(int width, int height) {
        // 圈圈距离左边的宽度 + 自身的宽带
        float vHalf = mLineWidth / 2;
        // Example: 200x100 with line width 10 and mViewSize 100 gives outer space 50 and 0 and the
        // rect (55, 5, 145, 95). Insetting by half the stroke keeps the stroke's outer edge inside
        // the square of side mViewSize.
        float outSpaceX = (width - mViewSize) / 2f;
        float outSpaceY = (height - mViewSize) / 2f;
        float left = outSpaceX + vHalf;
        float top = outSpaceY + vHalf;
        float right = left + mViewSize - mLineWidth;
        float bottom = top + mViewSize - mLineWidth;
        mDrawRectF = new RectF(left, top, right, bottom);
    }

    /**
     * 设置最大值
     *
     * @param max
     */
    public boolean setMaxValue(int max) {
        boolean result = false;
        // Returns false for a max below 1 or equal to the current one, and then changes nothing.
        if (max < 1) {
            result = false;
        } else if (max != mMaxValue) {
            mMaxValue = max;
            mStepValue = mMaxValue / 100;
            // Clamps the current value and any pending animation target to the new max.
            if (mProgressValue > mMaxValue) {
                // 如果进度值大于最大值，那进度值设置为最大值
                mProgressValue = mMaxValue;
            }
            if (mProgressValueNeedToArrive > mMaxValue) {
                mProgressValueNeedToArrive = mMaxValue;
            }
            invalidate();
            result = true;
        }
        return result;
    }

    /**
     * 设置进度值
     *
     * @param progress
     */
    public boolean setProgress(int progress) {
        boolean result = false;
        // Out-of-range values, and a value equal to the current drawn value, are rejected with
        // false; otherwise any earlier pending target is dropped before the new one is set.
        if (progress > mMaxValue || progress < 0) {
            result = false;
        } else if (progress != mProgressValue) {
            mProgressValueNeedToArrive = -1;
            if (isAnimation) {
                float diff = progress - mProgressValue;
                // Differences under 2 jump at once. With diff 1 the step would be 2π, so every
                // frame would add 1 + cos(π) = 0 and the value would never move.
                if (Math.abs(diff) < 2) {
                    mProgressValue = progress;
                } else {
                    mProgressValueNeedToArrive = progress;
                    initSportParam(diff);
                }
            } else {
                mProgressValue = progress;
            }
            invalidate();
            result = true;
        }
        return result;
    }

    public int getProgress() {
        // While a pending target is above the drawn value this returns the target; when animating
        // downward the drawn value is larger and is returned instead.
        return (int) Math.max(mProgressValue, mProgressValueNeedToArrive);
    }

    /**
     * 设置进度值
     *
     * @param progress
     */
    public boolean setProgressNoAnim(int progress) {
        boolean result = false;
        if (progress > mMaxValue || progress < 0) {
            result = false;
        } else if (progress != mProgressValue) {
            // Clears any pending target, so an animation in progress stops at this value.
            mProgressValueNeedToArrive = -1;
            mProgressValue = progress;
            invalidate();
            result = true;
        }
        return result;
    }

    public boolean isAnimation() {
        return isAnimation;
    }

    public void setAnimation(boolean animation) {
        // Affects only later setProgress calls; an animation already pending keeps running.
        isAnimation = animation;
    }

    public boolean isTextEnabled() {
        return textEnabled;
    }

    public void setTextEnabled(boolean textEnabled) {
        // No redraw is requested, so the change shows on the next draw.
        this.textEnabled = textEnabled;
    }
}

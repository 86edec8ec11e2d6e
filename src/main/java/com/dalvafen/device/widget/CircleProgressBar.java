/*
 * Draws progress as a stroked arc that starts at twelve o'clock and runs clockwise, with an
 * optional centred percentage. The constructors read styled attributes once and build both paints
 * from them. `onMeasure` sizes a square drawing rectangle centred in the view. With animation on,
 * `setProgress` only sets a target value. Each `onDraw` then moves the shown value one eased step
 * toward that target and calls `invalidate`, so the animation advances one step per frame until it
 * lands.
 */
package com.dalvafen.device.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.dalvafen.device.R;

public class CircleProgressBar extends View {

    /**
     * Raw pixels, used only for a dimension whose measure spec is UNSPECIFIED.
     */
    private static final int DEFAULT_VIEW_SIZE = 50;

    private Context mContext;
    /**
     * The smaller of the measured width and height; the ring fits inside a square of this side.
     */
    private int mViewSize;

    private RectF mDrawRectF;

    private int mLineColor;
    private float mLineWidth;

    private boolean textEnabled;
    private int mTextColor;
    private float mTextSize;

    private int mMaxValue;
    /**
     * A float, so the animation can hold fractional values between frames.
     */
    private float mProgressValue;

    private Paint mPaintText;
    private Paint mPaint;

    /**
     * Phase angle, in radians, of the cosine curve that sets each frame's step size.
     */
    private double mSportValue;
    private double mSportValueStep;
    private int mProgressValueNeedToArrive;//动画过程中需要到达的进度值，-1表示没有动画
    private int mStepValue;//进度值的步长值

    private boolean isAnimation;//进度变化是否需要动画

    /**
     * With null attrs, the defaults passed to the getters in `initAttr` apply unless the theme
     * supplies values.
     */
    public CircleProgressBar(Context context) {
        super(context, null);
        mContext = context;
        initAttr(context,null);
        initPaint();
    }

    public CircleProgressBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        mContext = context;
        initAttr(context,attrs);
        initPaint();
    }

    public CircleProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initAttr(context,attrs);
        initPaint();
    }

    /**
     * EXACTLY and AT_MOST sizes are both taken as given, so wrap_content fills the space offered.
     * Only UNSPECIFIED falls back to 50. For example, width 200 EXACTLY and height 120 AT_MOST
     * give a 200×120 view with a 120 ring centred horizontally.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

        int resultWidth = DEFAULT_VIEW_SIZE;
        int resultHeight = DEFAULT_VIEW_SIZE;

        if(modeWidth != MeasureSpec.UNSPECIFIED){
            resultWidth = MeasureSpec.getSize(widthMeasureSpec);
        }
        if(modeHeight != MeasureSpec.UNSPECIFIED){
            resultHeight = MeasureSpec.getSize(heightMeasureSpec);
        }
        mViewSize = Math.min(resultWidth, resultHeight);

        // Must run after `mViewSize` is set, since `resetViewParam` reads it.
        resetViewParam(resultWidth,resultHeight);

        setMeasuredDimension(resultWidth,resultHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float progress = drawProgress(canvas);
        if(textEnabled) {
            drawText(canvas,progress);
        }
    }

    private float drawProgress(Canvas canvas){
        //动画过程中  计算出需要绘制的真实进度值
        if(mProgressValueNeedToArrive != -1){
            // Steps up or down toward the target depending on which side of it the shown value is.
            // Each step is between 0 and 2 units.
            if(mProgressValue < mProgressValueNeedToArrive){
                mProgressValue += calculateSportParam();
            }else{
                mProgressValue -= calculateSportParam();
            }
            //作为动画的停止条件  因为精度不够高 其实应该为 "==" 却不是
            if(Math.abs(mProgressValue - mProgressValueNeedToArrive) <= 0.5f){
                mProgressValue = mProgressValueNeedToArrive;
                mProgressValueNeedToArrive = -1;//动画结束
            }
            invalidate();
        }
        // Sweep is the fraction of max times 360. For example, 30 of 100 gives 0.3 and a 108° arc.
        float percent = mProgressValue/mMaxValue;
        canvas.drawArc(mDrawRectF,-90,percent*360,false,mPaint);
        return percent;
    }

    private void drawText(Canvas canvas,float percent){
        Rect rect = new Rect();
        // Rounded to the nearest whole percent, so 0.337 shows "34%".
        String text = (Math.round(percent * 100)) + "%";
        mPaintText.getTextBounds(text,0,text.length(),rect);
        // The x value centres the text bounds horizontally. The baseline at half of (height + text
        // height) roughly centres the glyphs vertically.
        canvas.drawText(text,(getWidth() - rect.width())/2,(getHeight() + rect.height())/2,mPaintText);
    }

    // 初始化弹簧参数
    private void initSportParam(float progressSteps){
        // Phase runs from π to 3π over about `progressSteps` frames. cos+1 starts at 0, peaks at 2
        // halfway and returns to 0, so motion eases in and out. Its average is 1, so a jump of 40
        // takes about 40 frames (step π/20). A negative offset gives a negative step, and because
        // cosine is symmetric about π the step sizes are the same.
        mSportValue = Math.PI;
        mSportValueStep = (3*Math.PI - Math.PI) / progressSteps;//动画持续刷新的次数
    }

    // 固定质量弹簧运动
    private float calculateSportParam() {
        // Uses the phase before advancing it, so the first step is cos(π)+1 = 0.
        double retParam = Math.cos(mSportValue) + 1;
        mSportValue += mSportValueStep;
        return (float) retParam;
    }

    private void initAttr(Context context, AttributeSet attrs) {
        TypedArray typedArray= context.obtainStyledAttributes(attrs, R.styleable.CircleProgressBar);
        // Defaults are opaque red, with a stroke width and text size of 5 pixels.
        mLineColor = typedArray.getColor(R.styleable.CircleProgressBar_lineColor, 0xFFFF0000);
        mLineWidth = typedArray.getDimension(R.styleable.CircleProgressBar_lineWidth,5);

        mTextColor = typedArray.getColor(R.styleable.CircleProgressBar_textColor, 0xFFFF0000);
        mTextSize = typedArray.getDimension(R.styleable.CircleProgressBar_textSize,5);

        mMaxValue = typedArray.getInteger(R.styleable.CircleProgressBar_max,100);
        mProgressValue = typedArray.getInteger(R.styleable.CircleProgressBar_progress,0);
        typedArray.recycle();

        isAnimation = true;
        textEnabled = true;
        mProgressValueNeedToArrive = -1;
        mStepValue = mMaxValue/100;
    }

    private void initPaint(){
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(mLineWidth);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(mLineColor);

        mPaintText = new Paint();
        mPaintText.setAntiAlias(true);
        mPaintText.setTextSize(mTextSize);
        mPaintText.setStyle(Paint.Style.FILL);
        mPaintText.setColor(mTextColor);
    }

    /**
     * Insets the rectangle by half the stroke so the whole stroke stays inside the square. For a
     * 200×120 view with a 10 stroke, the square spans 40–160 by 0–120 and the arc rectangle is
     * (45,5)–(155,115).
     */
    private void resetViewParam(int width,int height){
        float offset = mLineWidth / 2;
        float rectLeft = (width - mViewSize) / 2.0f;
        float rectTop = (height - mViewSize) / 2.0f;
        float rectRight = rectLeft + mViewSize - offset;
        float rectBottom = rectTop + mViewSize - offset;
        rectLeft = rectLeft + offset;
        rectTop = rectTop + offset;
        mDrawRectF = new RectF(rectLeft,rectTop,rectRight,rectBottom);
    }

    /**
     * Rejects values below 1 and the current max. The shown value and any target are clamped down
     * to the new max, and true means something changed.
     */
    public boolean setMaxValue(int maxValue){
        if((maxValue < 1) || maxValue == mMaxValue){
            return false;
        }

        mMaxValue = maxValue;
        mStepValue = mMaxValue/100;
        if(mProgressValue > mMaxValue){
            mProgressValue = mMaxValue;
        }
        if(mProgressValueNeedToArrive > mMaxValue){
            mProgressValueNeedToArrive = mMaxValue;
        }
        invalidate();
        return true;
    }

    /**
     * Values outside 0..max, or equal to the shown float value, are rejected. Any running target
     * is cleared first, so a new animation starts from the current, possibly fractional, value.
     * Jumps of less than 2 units are applied at once.
     */
    public boolean setProgress(int progress){
        if(progress > mMaxValue || progress < 0 || progress == mProgressValue){
            return false;
        }

        mProgressValueNeedToArrive = -1;
        if(isAnimation){
            float offset = progress - mProgressValue;
            if(Math.abs(offset) < 2){
                mProgressValue = progress;
            }else{
                mProgressValueNeedToArrive = progress;
                // The signed offset is passed in, so the phase runs backward when the value
                // decreases.
                initSportParam(offset);
            }
        }else{
            mProgressValue = progress;
        }
        invalidate();
        return true;
    }

    /**
     * Returns the larger of the shown value and the target; an idle target of -1 never wins, since
     * progress is at least 0. Animating down from 80 to 20 and now at 55.4, it returns 55;
     * animating up from 20 to 80, it returns 80.
     */
    public int getProgress(){
        return (int)Math.max(mProgressValue,mProgressValueNeedToArrive);
    }

    /**
     * Sets the value directly and clears any running animation target, so the value sticks.
     */
    public boolean setProgressNoAnim(int progress){
        // Validates the input the same way as `setProgress`.
        if (progress > mMaxValue || progress < 0 || progress == mProgressValue) {
            return false;
        }

        mProgressValueNeedToArrive = -1;
        mProgressValue = progress;
        invalidate();
        return true;
    }

    public boolean isAnimation() {
        return isAnimation;
    }

    public void setAnimation(boolean animation) {
        isAnimation = animation;
    }

    public boolean isTextEnabled() {
        return textEnabled;
    }

    /**
     * Not followed by `invalidate`, so the change shows on the next redraw.
     */
    public void setTextEnabled(boolean textEnabled) {
        this.textEnabled = textEnabled;
    }
}

/*
 * Draws a horizontal bar: onDraw fills the whole view with the background color, then a rectangle
 * from the left edge whose width is the progress share of the view width, and, when text is
 * enabled, the rounded-down percentage centered on top. The XML attributes set the initial colors,
 * alpha, range, value and text style, and the two paints are then built from those fields, so
 * initAttrs must run before initPiants. Only setProgressValue requests a redraw; the other setters
 * change fields or paints that take effect at the next draw.
 */
package com.bravora.commonutils.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.bravora.commonutils.R;
import com.bravora.commonutils.helper.ColorHelper;

public class HorizontalProgressBar extends View {
    private Context context;
    
    //背景颜色
    private int mBackgroundColor;
    //进度条进度颜色
    private int mProgressColor;
    //进度条透明度
    private float mProgressAlpha;
    //最大值
    private int mMaxValue;
    //当前进度
    private int mProgressValue;
    //是否显示进度值
    private boolean mEnableText;
    //进度值文字颜色
    private int mTextColor;
    //文字大小
    private float mTextSize;

    /**
     * mProgressPaint carries the fill color with the alpha setting applied; mTextPaint draws the
     * percentage.
     */
    private Paint mProgressPaint;
    private Paint mTextPaint;

    public HorizontalProgressBar(Context context) {
        super(context);
        this.context = context;
        // The one-argument constructor has no attributes, so initAttrs applies the attribute defaults.
        initAttrs(context, null);
        initPiants();
    }

    public HorizontalProgressBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initAttrs(context, attrs);
        initPiants();
    }

    public HorizontalProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initAttrs(context, attrs);
        initPiants();
    }

    /**
     * 初始化画笔
     */
    private void initPiants(){
        mProgressPaint = new Paint();
        mProgressPaint.setAntiAlias(true);
        mProgressPaint.setColor(mProgressColor);
        mProgressPaint.setStyle(Paint.Style.FILL);
        // The alpha setting is a fraction scaled to 0–255; the default 0.3 gives (int) 76.5 = 76.
        mProgressPaint.setAlpha((int) (mProgressAlpha * 255f));

        mTextPaint = new Paint();
        mTextPaint.setColor(mTextColor);
        mTextPaint.setTextSize(mTextSize);
        mTextPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setAntiAlias(true);
    }

    /**
     * 初始化属性
     */
    private void initAttrs(Context context, AttributeSet attrs){
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HorizontalProgressBar);
        //进度条颜色
        mProgressColor = typedArray.getColor(R.styleable.HorizontalProgressBar_pb_fillColor, Color.BLUE);
        //背景颜色
        mBackgroundColor = typedArray.getColor(R.styleable.HorizontalProgressBar_pb_backgroundColor, Color.WHITE);
        //进度条透明度
        mProgressAlpha = typedArray.getFloat(R.styleable.HorizontalProgressBar_pb_alpha, 0.3f);
        //最大值
        mMaxValue = typedArray.getInt(R.styleable.HorizontalProgressBar_pb_maxValue, 100);
        //进度值
        mProgressValue = typedArray.getInt(R.styleable.HorizontalProgressBar_pb_progressValue, 0);
        //是否显示文字
        mEnableText = typedArray.getBoolean(R.styleable.HorizontalProgressBar_pb_enableText, false);
        //文字颜色
        mTextColor = typedArray.getColor(R.styleable.HorizontalProgressBar_pb_textColor, Color.BLACK);
        //文字大小
        mTextSize = typedArray.getDimension(R.styleable.HorizontalProgressBar_pb_textSize, 5.0f);
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBackground(canvas);
        drawProgress(canvas);
        if (mEnableText)
            drawText(canvas);
    }

    /**
     * 绘制背景颜色
     */
    private void drawBackground(Canvas canvas){
        // The ARGB int becomes "#" plus its hex digits (white gives "#ffffffff"), and the first
        // three values returned by ColorHelper.color2Rgb are used as red, green and blue; drawRGB
        // paints opaquely, so only the color channels matter.
        String color = "#" + Integer.toHexString(mBackgroundColor);
        int[] rGBColor = ColorHelper.color2Rgb(color);
        canvas.drawRGB(rGBColor[0], rGBColor[1], rGBColor[2]);
    }

    /**
     * 绘制进度条
     */
    private void drawProgress(Canvas canvas){
        int right = 0;
        int top = 0;
        int left = 0;
        int bottom = 0;
        //right
        right += (int)(getWidth() * 1.0f / mMaxValue * mProgressValue);
        //top
        top += 0;
        //left
        left += 0;
        //bottom
        bottom += getHeight();
        //draw the rect;
        canvas.drawRect(left, top, right, bottom, mProgressPaint);
    }

    /**
     * 绘制文本
     */
    private void drawText(Canvas canvas){
        Rect textRect = new Rect();
        // The text shows progress as a percentage of max, followed by "%".
        String percent = (int) (mProgressValue * 100f / mMaxValue) + "%";
        // The cast truncates, so progress 1 of max 3 prints "33%"; the measured bounds are then
        // used to center the text.
        mTextPaint.getTextBounds(percent, 0, percent.length(), textRect);
        // x starts half the leftover width in, and the baseline sits half the text height below
        // the vertical middle so the glyph bounds are roughly centered; both use integer division.
        canvas.drawText(percent, (getWidth() - textRect.width()) / 2, (getHeight() + textRect.height()) / 2, mTextPaint);
    }

    public void setProgressColor(int mProgressColor) {
        this.mProgressColor = mProgressColor;
        // Paint.setColor also replaces the alpha with the color's own, so the alpha setting is
        // applied again afterwards.
        mProgressPaint.setColor(mProgressColor);
        mProgressPaint.setAlpha((int) (mProgressAlpha * 255f));
    }

    public void setProgressAlpha(float mProgressAlpha) {
        this.mProgressAlpha = mProgressAlpha;
        mProgressPaint.setAlpha((int) (this.mProgressAlpha * 255f));
    }

    public void setProgressMaxValue(int mMaxValue) {
        // Stored without checking the current value or redrawing; it affects the next draw and the
        // range check in setProgressValue.
        this.mMaxValue = mMaxValue;
    }

    public void setProgressValue(int mProgressValue) {
        // Values outside 0..max and repeats of the current value are ignored, so only a real
        // change triggers invalidate.
        if (mProgressValue < 0 || mProgressValue > mMaxValue)
            return;
        if (this.mProgressValue == mProgressValue)
            return;
        this.mProgressValue = mProgressValue;
        invalidate();
    }

    public void setTextColor(int mTextColor) {
        this.mTextColor = mTextColor;
        mTextPaint.setColor(mTextColor);
    }

    public void setTextSize(float mTextSize) {
        this.mTextSize = mTextSize;
        mTextPaint.setTextSize(mTextSize);
    }

    public void setEnableText(boolean mEnableText) {
        this.mEnableText = mEnableText;
    }
}

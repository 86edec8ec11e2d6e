/*
 * Horizontal progress bar drawn as two rounded rectangles: a full-width track in a fixed resource
 * color and a fill whose width is the value's share of the maximum, with an optional centered
 * label. Appearance comes from the HorizontalProgressBar attributes in the shared commonutils
 * resources, read once into fields and copied into two paints. Setters update the paints directly.
 * Only setProgressValue requests a redraw, so other changes show at the next draw.
 */
package com.bravora.modulemain.widget;

import android.annotation.SuppressLint;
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

public class DownloadProgressBar extends View {

    private static final int RADIAN = 30;
    private int mMaxValue;
    private int mProgressValue;
    private int mProgressColor;
    private float mProgressAlpha;
    private Paint mProgressPaint;
    private boolean mEnableText;
    private Paint mTextPaint;
    private int mTextColor;
    private float mTextSize;
    private Context context;

    public DownloadProgressBar(Context context) {
        super(context);
        this.context = context;
        // With no attribute set, every value takes the default given in initAttrs.
        initAttrs(context, null);
        initPiants();
    }

    public DownloadProgressBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initAttrs(context, attrs);
        initPiants();
    }

    public DownloadProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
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
        // The default alpha 0.3 becomes (int)(76.5) = 76 of 255; setAlpha keeps the paint's RGB.
        mProgressPaint.setAlpha((int)(mProgressAlpha * 255));

        // 文字
        mTextPaint = new Paint();
        mTextPaint.setColor(mTextColor);
        mTextPaint.setTextSize(mTextSize);
        mTextPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setAntiAlias(true);
    }

    /**
     * 初始化自定义属性
     * @param context
     * @param attrs
     */
    private void initAttrs(Context context, AttributeSet attrs){
        // Defaults: blue fill at 0.3 alpha, max 100, progress 0, text off, and black text of size
        // 5px.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.HorizontalProgressBar);
        mProgressColor = ta.getColor(R.styleable.HorizontalProgressBar_pb_fillColor, Color.BLUE);
        mProgressAlpha = ta.getFloat(R.styleable.HorizontalProgressBar_pb_alpha, 0.3f);
        mMaxValue = ta.getInt(R.styleable.HorizontalProgressBar_pb_maxValue, 100);
        mProgressValue = ta.getInt(R.styleable.HorizontalProgressBar_pb_progressValue, 0);
        mEnableText = ta.getBoolean(R.styleable.HorizontalProgressBar_pb_enableText, false);
        mTextColor = ta.getColor(R.styleable.HorizontalProgressBar_pb_textColor, Color.BLACK);
        mTextSize = ta.getDimension(R.styleable.HorizontalProgressBar_pb_textSize, 5);
        ta.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Sets again the size that View's default measuring chose; there is no custom sizing.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight());
    }

    /**
     * The float-coordinate drawRoundRect overload used here needs API 21, and this annotation
     * silences the lint check for that.
     */
    @SuppressLint("NewApi")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(getResources().getColor(R.color.src_line_c9));
        // Track corners use a 30px radius on both axes, whatever the height.
        canvas.drawRoundRect(0,0,getWidth(),getHeight(), 30, 30, mPaint);
        drawProgress(canvas);
        if (mEnableText){
            drawText(canvas);
        }
    }

    /**
     * 画进度
     * @param canvas
     */
    @SuppressLint("NewApi")
    private void drawProgress(Canvas canvas){
        // 进度右边界的X坐标
        int progressY = (int) (getWidth() * 1f / mMaxValue * mProgressValue);
        // Example: width 300, max 100 and value 40 give 300 / 100 * 40 = 120. Multiplying by 1f
        // first keeps the division in floating point.
        canvas.drawRoundRect(0, 0, progressY, getHeight(), 30f, 30f, mProgressPaint);
    }

    /**
     * 画文字
     * @param canvas
     */
    private void drawText(Canvas canvas) {
        // The label is the raw progress value with a percent sign appended, not a share of
        // mMaxValue.
        Rect mTextBound = new Rect();
        //读取文字的范围Rect
        String drawText = mProgressValue + "%";
        mTextPaint.getTextBounds(drawText, 0, drawText.length(), mTextBound);
        // x centers the text's bounds horizontally; y is the baseline, placed half the text height
        // below the middle.
        canvas.drawText(drawText, (getWidth() - mTextBound.width()) / 2, (getHeight() + mTextBound.height()) / 2, mTextPaint);
    }

    /**
     * 设置进度颜色
     */
    public void setProgressColor(int color){
        mProgressColor = color;
        // setColor replaces the alpha with the color's own, so the stored alpha is applied again
        // afterwards.
        mProgressPaint.setColor(mProgressColor);
        mProgressPaint.setAlpha((int)(mProgressAlpha * 255));
    }

    /**
     * 设置进度透明度
     */
    public void setProgressAlpha(float alpha){
        mProgressAlpha = alpha;
        mProgressPaint.setAlpha((int)(mProgressAlpha * 255));
    }

    /**
     * 设置进度最大值
     */
    public void setProgressMaxValue(int maxValue){
        // Read at the next draw and by the range check in setProgressValue.
        mMaxValue = maxValue;
    }

    /**
     * 设置进度值
     */
    public void setProgressValue(int progressValue){
        // Out-of-range or unchanged values are ignored without a redraw.
        if (progressValue >= 0 && progressValue <= mMaxValue && mProgressValue != progressValue){
            mProgressValue = progressValue;
            invalidate();
        }
    }

    /**
     * 设置文字颜色
     */
    public void setTextColor(int color){
        mTextColor = color;
        mTextPaint.setColor(mTextColor);
    }

    /**
     * 设置文字字号
     * @param textSize
     */
    public void setTextSize(float textSize){
        mTextSize = textSize;
        mTextPaint.setTextSize(mTextSize);
    }

    /**
     * 设置是否显示数值
     */
    public void setEnableText(boolean enableText){
        mEnableText = enableText;
    }
}

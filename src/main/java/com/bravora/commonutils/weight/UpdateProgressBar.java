package com.bravora.commonutils.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.bravora.commonutils.R;

public class UpdateProgressBar extends View {
    private static final String TAG = "UpdateProgressBar";
    private int mProgress;
    private float mOnePowerSize;
    private float mPxSize;

    private int mColorStroke;
    private int mColorFill;
    private int mColorText;
    private int mTextSize;
    private Paint mPaint;
    private int mWidth;
    private int mHeight;

    public UpdateProgressBar(Context context) {
        super(context);
        // Built from code only, without attributes, so the default colors and text size apply.
        initData(null);
        initPaint();
    }

    public UpdateProgressBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initData(attrs);
        initPaint();
    }

    public UpdateProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initData(attrs);
        initPaint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(mColorStroke);
        // The bottom 5px is left clear below the bar.
        canvas.drawRoundRect(4, 0, mWidth, mHeight - 5, 6, 6, mPaint);

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mColorFill);
        // The fill is inset 2px inside the stroke on left, top and bottom; the right edge is kept
        // at or past the 6px start, so small progress draws no fill.
        canvas.drawRoundRect(6, 2, Math.max(6, mProgress * mOnePowerSize), mHeight - 2 - 5, 6, 6, mPaint);
        mPaint.setTextSize(mTextSize);
        mPaint.setColor(mColorText);
        // The percentage is drawn in the reserved strip, 12px past the bar, with the bar's
        // baseline, in mColorText.
        canvas.drawText(mProgress + "%", mWidth + 12, mHeight - 5, mPaint);
    }

    private void initPaint() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
    }

    private void initData(@Nullable AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.UpdateProgressBar);
        mColorStroke = typedArray.getColor(R.styleable.UpdateProgressBar_StrokeColor, getResources().getColor(R.color.src_text_c2));
        mColorFill = typedArray.getColor(R.styleable.UpdateProgressBar_FillColor, getResources().getColor(R.color.src_c1));
        mColorText = typedArray.getColor(R.styleable.UpdateProgressBar_progressbarTextColor, getResources().getColor(R.color.src_c1));
        mTextSize = typedArray.getDimensionPixelSize(R.styleable.UpdateProgressBar_progressbarTextSize, getResources().getDimensionPixelSize(R.dimen.common_utils_font_11));
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 100px on the right are reserved for the percentage text
        mWidth = getMeasuredWidth() - 100;
        mHeight = getMeasuredHeight();
        // One progress unit spans a hundredth of the bar width, so 0..100 fills the bar; e.g.
        // measured 500px gives mWidth 400 and 4px per unit. Values above 100 draw past the bar.
        mOnePowerSize = (float) (mWidth / 100.0);
        // Pixels per progress unit inverted; infinite when mWidth is 0.
        mPxSize = 1 / mOnePowerSize;
    }

    public void setProgress(int progress) {
        mProgress = progress;
        invalidate();
    }

}

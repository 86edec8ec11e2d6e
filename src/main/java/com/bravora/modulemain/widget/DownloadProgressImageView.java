/*
 * Draws one translucent rectangle from the left edge whose width shrinks as progress rises from 0
 * to 100, so nothing is drawn at 100. Progress changes only through setProgressValue, which
 * redraws.
 */
package com.bravora.modulemain.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

public class DownloadProgressImageView extends View{

    private static final int MAX_VALUE = 100;
    private int mProgressValue;
    private Paint mProgressPaint;

    public DownloadProgressImageView(Context context) {
        super(context);
        initPaints();
    }

    public DownloadProgressImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public DownloadProgressImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    /**
     * 初始化画笔
     */
    private void initPaints(){
        mProgressPaint = new Paint();
        mProgressPaint.setAntiAlias(true);
        // Color.TRANSPARENT has black RGB, so setAlpha(100) makes the paint black at 100 of 255
        // opacity.
        mProgressPaint.setColor(Color.TRANSPARENT);
        mProgressPaint.setAlpha(100);
        mProgressPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawProgress(canvas);
    }

    /**
     * 画进度
     * @param canvas
     */
    private void drawProgress(Canvas canvas){
        // 未完成部分遮罩的右边界X坐标
        int progressY = getWidth() * (MAX_VALUE - mProgressValue) / MAX_VALUE;
        // Example: width 200 and progress 25 give 200 * 75 / 100 = 150. Multiplying before
        // dividing keeps integer math from truncating 75 / 100 to 0.
        canvas.drawRect(0, 0, progressY, getHeight(), mProgressPaint);
    }

    /**
     * 设置进度值
     */
    public void setProgressValue(int progressValue){
        // Values outside 0 to 100, and the current value, are ignored. Progress starts at 0, so
        // the full width stays covered until the first update.
        if (progressValue >= 0 && progressValue <= MAX_VALUE && mProgressValue != progressValue){
            mProgressValue = progressValue;
            invalidate();
        }
    }
}

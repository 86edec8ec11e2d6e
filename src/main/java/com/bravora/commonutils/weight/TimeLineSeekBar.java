/*
 * Draws a vertical four-stop slider: a nine-patch track image scaled to the view height with a
 * square dot on it, both centered horizontally. initBitmap runs on measure and on every draw; it
 * loads and scales the bitmaps once and rebuilds the travel range from the height each time. A
 * touch that starts on the dot drags it, and each move snaps the dot to the nearest progress value
 * from 0 to 3 and reports it to SeekBarListener. Nothing is drawn until setProgress has been
 * called.
 */
package com.bravora.commonutils.weight;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.bravora.commonutils.utils.BitmapUtil;
import com.bravora.commonutils.utils.DisplayUtil;
import com.bravora.modulesrc.R;

public class TimeLineSeekBar extends View {
    private Bitmap mIndicatorBitmap;
    private Bitmap mDotBitmap;
    private SeekBarListener mListener;
    private int mProgress;
    /**
     * Set only by setProgress; until then, onDraw skips both bitmaps.
     */
    private boolean mShowing;
    private int mMaxX;
    private int mMinX;
    /**
     * Top Y of the dot. mMinY is its highest position and mMaxY its travel length, so the lowest
     * position is mMinY + mMaxY.
     */
    private float mMoveY;
    private float mMinY;
    private float mMaxY;
    /**
     * CATCH_TYPE_DOT while a touch that began on the dot is active, 0 otherwise.
     */
    private int mCatchType;
    private final int CATCH_TYPE_DOT = 11;

    public TimeLineSeekBar(Context context) {
        super(context);
    }

    public TimeLineSeekBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TimeLineSeekBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /*****************************************内部方法******************************************/

    private void initBitmap(int viewWidth, int viewHeight) {
        // Skips all work until the view has a size.
        if (viewWidth == 0 || viewHeight == 0){
            return;
        }
        if (mIndicatorBitmap == null) {
            Bitmap ninePatch = BitmapFactory.decodeResource(getResources(), R.mipmap.background);
            byte[] bytes = ninePatch.getNinePatchChunk();
            NinePatchDrawable drawable = new NinePatchDrawable(getResources(), ninePatch, bytes, new Rect(), null);
            mIndicatorBitmap = BitmapUtil.drawable2Bitmap(drawable);
            // Width scaled by the height ratio of the view to the bitmap. The dot is this width
            // less 6dp, squared.
            int zoomWidth = (int) ((viewHeight / (float) mIndicatorBitmap.getHeight()) * mIndicatorBitmap.getWidth());
            mIndicatorBitmap = BitmapUtil.zoomImg(mIndicatorBitmap, zoomWidth, viewHeight);
            mDotBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_slip_button);
            mDotBitmap = BitmapUtil.zoomImg(mDotBitmap, zoomWidth - (int)DisplayUtil.dip2px(getContext(), 6.f),
                    zoomWidth - (int)DisplayUtil.dip2px(getContext(), 6.f));
        }
        mMinX = 0;
        mMaxX = getMeasuredWidth();
        // Example: height 300 with a 30 px dot gives mMinY 33 and mMaxY 300 - 66 - 30 = 204, so
        // the stops sit at 33, 101, 169 and 237.
        mMinY = 0.11f * viewHeight;
        mMaxY = viewHeight - mMinY*2 - mDotBitmap.getHeight();
        // Recomputed on every call, so the dot matches mProgress after a size change.
        mMoveY = mProgress/3.f * mMaxY + mMinY;
        limitY();

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        initBitmap(getMeasuredWidth(), getMeasuredHeight());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only the track bitmap is recycled. Because initBitmap checks it for null, both bitmaps
        // are loaded again if the view is measured or drawn after reattaching.
        if (mIndicatorBitmap != null){
            mIndicatorBitmap.recycle();
            mIndicatorBitmap = null;
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Plain getAction is used here, so a second finger's events match no case and only reach
        // handEvent, which acts on ACTION_MOVE alone.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                catchType(event);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mCatchType = 0;
                break;
        }

        // Runs for every event after the catch state is updated, so the moves that follow a down
        // on the dot drag it.
        handEvent(event);
        return true;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        initBitmap(getMeasuredWidth(), getMeasuredHeight());
        drawIndicator(canvas);
    }

    /**
     * 绘制指示器
     * @param canvas canvas
     */
    private void drawIndicator(Canvas canvas) {
        if (mIndicatorBitmap == null || !isShowing()){
            return;
        }
        int left = getMeasuredWidth()/2 - mIndicatorBitmap.getWidth()/2;
        canvas.drawBitmap(mIndicatorBitmap, left, 0, new Paint());
        //绘制顶层
        drawDot(canvas);
    }

    /**
     * 绘制开关
     * @param canvas canvas
     */
    private void drawDot(Canvas canvas) {
        if (mDotBitmap == null || !isShowing()){
            return;
        }
        int left = getMeasuredWidth()/2 - mDotBitmap.getWidth()/2;
        canvas.drawBitmap(mDotBitmap, left, mMoveY, new Paint());
    }

    /**
     * 判断控制者
     * @param event event
     */
    private void catchType(MotionEvent event) {
        if (mCatchType == CATCH_TYPE_DOT) {
            return;
        }
        // The grab area runs from 4dp above the dot's top to its bottom edge; X is not checked.
        if (event.getY() >= (mMoveY - DisplayUtil.dip2px(getContext(), 4))
                && event.getY() <= (mMoveY + mDotBitmap.getHeight())) {
            mCatchType = CATCH_TYPE_DOT;
        }
    }

    /**
     * 处理事件
     * @param event event
     */
    private void handEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (mCatchType == CATCH_TYPE_DOT) {
                mMoveY = event.getY();
                limitY();

                // Maps the clamped Y to the nearest stop. With the numbers above, Y 120 gives
                // 87/204*3 ≈ 1.28, which rounds to 1, and the dot snaps back to 101. The listener
                // is called on every move, even when the value is unchanged.
                mProgress = Math.round((mMoveY - mMinY)/mMaxY*3);
                if (mListener != null) {
                    mListener.onTimeLineSeekProgress(mProgress);
                }
                mMoveY = mProgress/3.f * mMaxY + mMinY;
                invalidate();
            }
        }
    }

    /**
     * 调用方，设置进度
     * @param progress 0~3
     */
    public void setProgress(int progress) {
        // Makes the view visible. The Y is computed again once measuring sets mMaxY.
        mProgress = progress;
        mMoveY = mMinY + mMaxY*progress/3;
        limitY();
        mShowing = true;
        if (isShowing()) {
            invalidate();
        }
    }

    /**
     * 防止图片超出控件
     */
    private void limitY() {
        if (mMoveY < mMinY ){
            mMoveY = mMinY;
        }

        if (mMoveY > mMaxY+mMinY ){
            mMoveY = mMaxY+mMinY;
        }
    }

    /**************************get、set***********************************************/
    private int getProgress() {
        return mProgress;
    }

    private boolean isShowing() {
        return mShowing;
    }

    private void setShowing(boolean showing) {
        mShowing = showing;
        invalidate();
    }

    public void setListener(SeekBarListener listener) {
        mListener = listener;
    }

    public interface SeekBarListener {
        void onTimeLineSeekProgress(int index);
    }
}

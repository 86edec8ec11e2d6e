/*
 * Draws a vertical drag track: a nine-patch background stretched to the view's height and centered
 * horizontally, with a dot bitmap that moves along Y. initBitmap decodes and scales both bitmaps
 * lazily during measure and draw, and sets the Y range the dot may travel. A DOWN near the dot
 * grabs it, and each later MOVE moves the dot, clamps it, turns its Y into a progress and reports
 * that to the listener; UP or CANCEL release the grab. setProgress goes the other way, placing the
 * dot from a progress value and switching drawing on, and nothing is drawn until it has been
 * called.
 */
package com.bradelor.moduleperson.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.bravora.commonutils.utils.DisplayUtil;
import com.bravora.modulesrc.R;

public class PersonTimeLineSeekBar extends View {

    /**
     * Value of mCatchType while the current gesture holds the dot; 0 means nothing is held.
     */
    private final int CATCH_TYPE_DOT = 11;

    private Bitmap mIndicatorBitmap;
    private Bitmap mDotBitmap;

    /**
     * mMinY is the top of the dot's travel, while mMaxY is the travel length, not a coordinate:
     * the lowest dot top is mMinY + mMaxY, as limitY uses.
     */
    private float mMinY;
    private float mMaxY;

    private int mMinX;
    private int mMaxX;

    /**
     * Y of the dot's top edge in view pixels; mProgress is 0 to 100 when it comes from a drag.
     */
    private float mMoveY;
    private int mProgress;

    private int mCatchType;

    private boolean mShowing;

    private SeekBarListener mListener;

    public PersonTimeLineSeekBar(Context context) {
        super(context);
    }

    public PersonTimeLineSeekBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PersonTimeLineSeekBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns before the view has a size, leaving the Y range at its old values (zero at first).
     * Bitmaps are decoded only while mIndicatorBitmap is null, but the range is recomputed on
     * every call, so a new height moves it.
     */
    private void initBitmap(int measuredWidth, int measuredHeight) {
        if (measuredWidth == 0 || measuredHeight == 0) return;

        if (mIndicatorBitmap == null) {
            Bitmap originBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_cloud_timeline_zoom);
            // Keeping the nine-patch chunk lets the drawable stretch only its marked regions; new
            // Rect() gives it empty padding.
            byte[] chunk = originBitmap.getNinePatchChunk();
            NinePatchDrawable drawable = new NinePatchDrawable(getResources(), originBitmap, chunk, new Rect(), null);
            // Rasterized at the drawable's intrinsic size, then scaled to the view height below.
            mIndicatorBitmap = drawable2Bitmap(drawable);

            // The width is measuredHeight/height * width. For example, a 20x100 image in a 200px
            // view gives 200/100*20 = 40.
            int indicatorWidth = (int) ((float) measuredHeight / mIndicatorBitmap.getHeight() * mIndicatorBitmap.getWidth());
            // 压缩背景图
            mIndicatorBitmap = zoomImg(mIndicatorBitmap, indicatorWidth, measuredHeight);

            // The dot is scaled to a square 6dp narrower than the indicator, e.g. a 40px indicator
            // at density 2 (6dp = 12px) gives a 28x28 dot.
            mDotBitmap = BitmapFactory.decodeResource(getResources(),
                    R.mipmap.icon_cloud_slip_btn);

            // 压缩拖动点
            mDotBitmap = zoomImg(mDotBitmap, indicatorWidth - (int) DisplayUtil.dip2px(getContext(), 6)
                    , indicatorWidth - (int) DisplayUtil.dip2px(getContext(), 6));
        }

        mMinX = 0;
        mMaxX = getMeasuredWidth();
        // Example: height 200 and dot 28 give mMinY = 26 and mMaxY = 200 - 52 - 28 = 120, so the
        // dot top runs from 26 to 146 and its bottom stops 26px above the view's bottom.
        mMinY = 0.13f * measuredHeight;
        mMaxY = measuredHeight - 2 * mMinY - mDotBitmap.getHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        initBitmap(getMeasuredWidth(), getMeasuredHeight());
        // With the example range, progress 50 gives 26 + 50 * 120 / 100 = 86; mMaxY is a float, so
        // the division is not truncated.
        mMoveY = mMinY + mProgress * mMaxY / 100;
        limitY();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mIndicatorBitmap != null) {
            // Releasing the indicator makes the next measure or draw decode both bitmaps again,
            // because initBitmap checks only this field.
            mIndicatorBitmap.recycle();
            mIndicatorBitmap = null;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // The raw action is compared, so only DOWN, UP and CANCEL change the grab here; every
        // event then reaches handEvent, which acts only on MOVE.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                catchType(event);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Releasing the finger or a cancel drops the grab, so later MOVE events are ignored until a
                // DOWN lands on the dot again.
                mCatchType = 0;
                break;
        }

        handEvent(event);

        // Consuming every event, including a DOWN that misses the dot, keeps the rest of the
        // gesture coming to this view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Needed when the view is drawn again after detach released the indicator without a new
        // measure pass.
        initBitmap(getMeasuredWidth(), getMeasuredHeight());

        drawIndicator(canvas);
    }

    private void drawIndicator(Canvas canvas) {
        if (mIndicatorBitmap == null || !isShowing()) return;

        int indicatorWidth = mIndicatorBitmap.getWidth();

        // Centers the indicator horizontally; it is drawn from the top, so it fills the scaled
        // height.
        int left = getMeasuredWidth() / 2 - indicatorWidth / 2;

        // 绘制刻度线背景
        canvas.drawBitmap(mIndicatorBitmap, left, 0, new Paint());

        // 绘制拖动点
        drawDot(canvas);
    }

    private void drawDot(Canvas canvas) {
        if (mDotBitmap == null || !isShowing()) return;
        int dotWidth = mDotBitmap.getWidth();

        int left = getMeasuredWidth() / 2 - dotWidth / 2;

        // 绘制拖动点
        canvas.drawBitmap(mDotBitmap, left, mMoveY, new Paint());
    }

    /**
     * 手指事件可以触发的类型
     *
     * @param event
     */
    private void catchType(MotionEvent event) {

        float y = event.getY();

        // The hit band runs from 4dp above the dot's top to its bottom edge; X is not checked, so
        // a touch anywhere across the width in that band grabs the dot.
        if (mCatchType != CATCH_TYPE_DOT
                && y >= mMoveY - DisplayUtil.dip2px(getContext(), 4)
                && y <= mMoveY + mDotBitmap.getHeight()) {
            mCatchType = CATCH_TYPE_DOT;
        }
    }

    /**
     * 处理手指事件
     *
     * @param event
     */
    private void handEvent(MotionEvent event) {

        if (event.getAction() != MotionEvent.ACTION_MOVE) return;

        if (mCatchType != CATCH_TYPE_DOT) return;

        // The dot's top edge jumps to the finger's Y rather than keeping the offset from where the
        // grab started.
        mMoveY = event.getY();
        limitY();

        // Inverse of the placement formula: with the example range, Y 86 gives (86 - 26) / 120 *
        // 100 = 50; the clamp above keeps the result within 0 to 100.
        mProgress = (int) ((mMoveY - mMinY) / mMaxY * 100);

        if (mListener != null) {
            mListener.onTimeLineSeekProgress(mProgress);
        }
        invalidate();
    }

    public void setProgress(int progress) {
        // This is the inverse of the drag formula. It does not notify the listener, and it makes
        // the bar visible. Measuring computes the Y again from the progress.
        mProgress = progress;
        // Called before the first measure, mMinY and mMaxY are still 0, so the dot sits at 0 until
        // onMeasure recomputes it. Values outside 0 to 100 are clamped for Y only; mProgress keeps
        // the raw value.
        mMoveY = mMinY + progress * mMaxY / 100;
        limitY();

        mShowing = true;

        if (isShowing()) {
            invalidate();
        }
    }

    /**
     * Keeps the dot top between mMinY and mMinY + mMaxY, so the whole dot stays inside the track
     * margins.
     */
    private void limitY() {
        if (mMoveY < mMinY) {
            mMoveY = mMinY;
        }

        if (mMoveY > mMinY + mMaxY) {
            mMoveY = mMinY + mMaxY;
        }
    }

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

    /**
     * 按比例压缩图片
     *
     * @param bitmap 要压缩的图片
     * @param width  要设定的宽度
     * @param height 要设定的高度
     * @return 压缩后的图片
     */
    public static Bitmap zoomImg(Bitmap bitmap, int width, int height) {
        // Scales each axis on its own, so the aspect ratio changes when the target ratio differs;
        // e.g. 20x100 to 40x200 uses 2 and 2. The true flag turns on filtering for smoother
        // scaling.
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        Matrix matrix = new Matrix();
        float scaleWidght = ((float) width / w);
        float scaleHeight = ((float) height / h);
        matrix.postScale(scaleWidght, scaleHeight);
        Bitmap newbmp = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
        return newbmp;
    }

    /**
     * Needs a positive intrinsic width and height, because Bitmap.createBitmap throws for sizes of
     * zero or less, such as the -1 a drawable without an intrinsic size reports.
     */
    public static Bitmap drawable2Bitmap(Drawable drawable) {
        Bitmap bitmap = Bitmap
                .createBitmap(
                        drawable.getIntrinsicWidth(),
                        drawable.getIntrinsicHeight(),
                        Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    public void setListener(SeekBarListener listener) {
        mListener = listener;
    }

    /**
     * Called only for drags; setProgress does not invoke it.
     */
    public interface SeekBarListener {
        void onTimeLineSeekProgress(int progress);
    }
}

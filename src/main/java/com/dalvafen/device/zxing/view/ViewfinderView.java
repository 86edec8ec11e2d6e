/*
 * Draws a scanning overlay over a camera preview and reports taps inside the scan frame. Once
 * setFrame supplies a rectangle, onDraw darkens everything outside it, paints L-shaped corner
 * marks and a tinted bitmap line whose vertical position follows mCurrentValue. That value is
 * driven either by a repeating ValueAnimator or by a self-restarting CountDownTimer, and both
 * throttle redraws through the shared mLastDrawTime. Touches go through a GestureDetector to
 * onSingleTapUp, which hands in-frame taps to OnFrameTapListener. release stops the animation
 * sources and frees the bitmap.
 */
package com.dalvafen.device.zxing.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.google.zxing.ResultPoint;
import com.dalvafen.device.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 带扫描图层，以及扫描结果反馈的View
 */
public class ViewfinderView extends View implements GestureDetector.OnGestureListener {

    private static final int MASK_COLOR = 0x60000000;
    private static final int POINT_COLOR = 0xC0FFBD21;

    /**
     * Radius in pixels of a freshly reported result point; older points are drawn at half this.
     */
    private static final int POINT_SIZE = 6;
    private static final int LINE_HEIGHT = 20;
    /**
     * Once more points than this accumulate, addResultPoint trims the list back to half this
     * count.
     */
    private static final int MAX_RESULT_POINTS = 20;

    /**
     * Each corner mark is two rectangles COR_LENGTH long and COR_WIDTH thick, forming an L.
     */
    private static final int COR_LENGTH = 55;
    private static final int COR_WIDTH = 12;

    private Paint mPaint, mColorPaint;
    private Rect mFrame, mPreviewFrame;

    private Bitmap mBitmap;
    /**
     * Scan progress from 0 to 1, written by the animator or the timer and read by drawScanLine.
     */
    private float mCurrentValue;
    private ValueAnimator mAnimator;
    private static final long DURATION = 2500;
    /**
     * Time of the last invalidate, shared by both animation sources so redraws happen at most
     * about every 20 ms.
     */
    private long mLastDrawTime;

    private boolean mUseTimer = false;
    private ValueTimer mTimer;

    /**
     * Points waiting to be drawn; addResultPoint and drawResultPoint both lock on the list
     * instance itself, and drawResultPoint swaps in a fresh list after reading it.
     */
    private List<ResultPoint> mResultPoints;
    private List<ResultPoint> mLastResultPoints;

    private GestureDetector mGestureDetector;
    private OnFrameTapListener mOnFrameTapListener;
    /**
     * Set by release so ValueTimer.onFinish stops restarting itself.
     */
    private boolean mRelease;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        mResultPoints = new ArrayList<>(5);
        mColorPaint = new Paint();
        // SRC_ATOP recolours only the opaque pixels of the scan-line bitmap with src_c1, keeping
        // the bitmap's shape.
        PorterDuffColorFilter colorFilter = new PorterDuffColorFilter(getResources().getColor(R.color.src_c1),
                PorterDuff.Mode.SRC_ATOP);
        mColorPaint.setColorFilter(colorFilter);

        mGestureDetector = new GestureDetector(this);

        mBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_add_scan);
        if (mUseTimer) {
            mTimer = new ValueTimer(DURATION, 10);
            mTimer.start();
        } else {
            mAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);

            mAnimator.setDuration(DURATION);
            // A repeat count of -1 makes the 0-to-1 sweep loop until release cancels it.
            mAnimator.setRepeatCount(-1);
            mAnimator.setRepeatMode(ValueAnimator.RESTART);
            mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    mCurrentValue = (float) animation.getAnimatedValue();
                    long now = System.currentTimeMillis();
                    // Animation updates arrive far more often than needed, so invalidate only when
                    // over 20 ms have passed since the previous one.
                    if (now - mLastDrawTime > 20) {
                        mLastDrawTime = now;
                        invalidate();
                    }
                }
            });
            mAnimator.start();
        }
    }

    /**
     * Every touch is routed to the gesture detector, whose callbacks on this view decide whether
     * the event is consumed.
     */
    public boolean onTouchEvent(MotionEvent event) {
        return mGestureDetector.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn, not even the mask, until setFrame has provided a rectangle.
        if (mFrame == null) {
            return;
        }
        drawMask(canvas, mFrame);

        drawFrameBounds(canvas, mFrame);

        drawScanLine(canvas, mFrame);
    }

    /**
     * 画遮掩层
     *
     * @param canvas 画布
     * @param frame  扫描区域
     */
    private void drawMask(Canvas canvas, Rect frame) {
        // The side strips span only frame.top to frame.bottom, so the four rectangles never
        // overlap and no area gets the mask color twice.
        mPaint.setColor(MASK_COLOR);
        /*
            画分为四块
         */
        // 上
        canvas.drawRect(0, 0, canvas.getWidth(), frame.top, mPaint);
        // 左
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, mPaint);
        // 右
        canvas.drawRect(frame.right, frame.top, canvas.getWidth(), frame.bottom, mPaint);
        // 下
        canvas.drawRect(0, frame.bottom, canvas.getWidth(), canvas.getHeight(), mPaint);
    }

    /**
     * 画四个角
     *
     * @param canvas 画布
     * @param frame  扫描区域
     */
    private void drawFrameBounds(Canvas canvas, Rect frame) {
        // Color and style are reset each draw because drawMask and drawResultPoint share this
        // paint.
        mPaint.setColor(getResources().getColor(R.color.src_c1));
        mPaint.setStyle(Paint.Style.FILL);
        // 左上
        canvas.drawRect(frame.left, frame.top, frame.left + COR_WIDTH, frame.top + COR_LENGTH, mPaint);
        canvas.drawRect(frame.left, frame.top, frame.left + COR_LENGTH, frame.top + COR_WIDTH, mPaint);

        // 右上
        canvas.drawRect(frame.right - COR_WIDTH, frame.top, frame.right, frame.top + COR_LENGTH, mPaint);
        canvas.drawRect(frame.right - COR_LENGTH, frame.top, frame.right, frame.top + COR_WIDTH, mPaint);

        // 左下
        canvas.drawRect(frame.left, frame.bottom - COR_LENGTH, frame.left + COR_WIDTH, frame.bottom, mPaint);
        canvas.drawRect(frame.left, frame.bottom - COR_WIDTH, frame.left + COR_LENGTH, frame.bottom, mPaint);

        // 右下
        canvas.drawRect(frame.right - COR_WIDTH, frame.bottom - COR_LENGTH, frame.right, frame.bottom, mPaint);
        canvas.drawRect(frame.right - COR_LENGTH, frame.bottom - COR_WIDTH, frame.right, frame.bottom, mPaint);
    }

    /**
     * 画扫描线
     *
     * @param canvas 画布
     * @param frame  扫描区域
     */
    private void drawScanLine(Canvas canvas, Rect frame) {
        // Travel is the frame height minus the line height so the line ends flush with the bottom;
        // for a 400 px frame at value 0.5, top = (400 - 20) * 0.5 = 190, and the line covers
        // frame.top + 190 to frame.top + 210.
        int top = (int) ((frame.bottom - frame.top - LINE_HEIGHT) * mCurrentValue);
        Rect destRect = new Rect();
        destRect.left = frame.left;
        destRect.right = frame.right;
        destRect.top = frame.top + top;
        destRect.bottom = destRect.top + LINE_HEIGHT;
        // A null source rect stretches the whole bitmap over destRect, so it always spans the
        // frame's width.
        canvas.drawBitmap(mBitmap, null, destRect, mColorPaint);
    }

    private void drawResultPoint(Canvas canvas, Rect frame, Rect preview) {
        // Points arrive in preview coordinates and are scaled into the frame; with a 640 px wide
        // preview and a 320 px frame, scaleX is 0.5 and a point at x = 100 lands at frame.left +
        // 50.
        float scaleX = frame.width() / (float) preview.width();
        float scaleY = frame.height() / (float) preview.height();

        List<ResultPoint> currentPossible = mResultPoints;
        List<ResultPoint> currentLast = mLastResultPoints;
        if (currentPossible.isEmpty()) {
            mLastResultPoints = null;
        } else {
            // The drawn batch becomes mLastResultPoints and new points go to a fresh list, so each
            // point appears once at full size and once more at half radius before it is dropped.
            mResultPoints = new ArrayList<>(5);
            mLastResultPoints = currentPossible;
            mPaint.setAlpha(CURRENT_POINT_OPACITY);
            mPaint.setColor(POINT_COLOR);
            synchronized (currentPossible) {
                for (ResultPoint point : currentPossible) {
                    canvas.drawCircle(frame.left + (int) (point.getX() * scaleX),
                            frame.top + (int) (point.getY() * scaleY),
                            POINT_SIZE, mPaint);
                }
            }
        }

        if (currentLast != null) {
            mPaint.setAlpha(CURRENT_POINT_OPACITY / 2);
            mPaint.setColor(POINT_COLOR);
            synchronized (currentLast) {
                float radius = POINT_SIZE / 2.0f;
                for (ResultPoint point : currentLast) {
                    canvas.drawCircle(frame.left + (int) (point.getX() * scaleX),
                            frame.top + (int) (point.getY() * scaleY),
                            radius, mPaint);
                }
            }
        }

        // Request another update, repainting only the frame area.
        postInvalidateDelayed(80L, frame.left - POINT_SIZE,
                frame.top - POINT_SIZE,
                frame.right + POINT_SIZE,
                frame.bottom + POINT_SIZE);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Returning true here is what keeps the detector receiving the rest of the gesture, so
        // onSingleTapUp can fire.
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        float x = e.getX();
        float y = e.getY();
        boolean result = false;
        // Bounds are inclusive on every edge, and a tap counts as consumed only when both a frame
        // and a listener are set.
        if (mFrame != null && mOnFrameTapListener != null
                && x >= mFrame.left && x <= mFrame.right
                && y >= mFrame.top && y <= mFrame.bottom) {
            result = true;
            Point point = new Point();
            // The listener gets view coordinates truncated to whole pixels.
            point.x = (int) x;
            point.y = (int) y;
            mOnFrameTapListener.onFrameTap(point);
        }
        return result;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    /**
     * Setting mRelease first keeps a timer that finishes during cleanup from restarting; the
     * bitmap is recycled here, so the view is not meant to draw afterwards.
     */
    public void release() {
        mRelease = true;
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        if (mBitmap != null) {
            mBitmap.recycle();
        }
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    /**
     * Alternative animation source: ticks every 10 ms over DURATION and restarts itself on finish
     * until release.
     */
    private class ValueTimer extends CountDownTimer {

        public ValueTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Converts remaining time into progress; with 1000 ms left of 2500, the value is 1 -
            // 1000/2500 = 0.6.
            mCurrentValue = 1 - (millisUntilFinished * 1.0f) / DURATION;
            long now = System.currentTimeMillis();
            if (now - mLastDrawTime > 20) {
                mLastDrawTime = now;
                invalidate();
            }
        }

        @Override
        public void onFinish() {
            if (!mRelease && mTimer != null) {
                mTimer.start();
            }
        }
    }

    /**
     * The frame is in this view's coordinates; it is not invalidated here, so the next animation
     * tick shows the change.
     */
    public void setFrame(Rect frame) {
        mFrame = frame;
    }

    public void setPreviewFrame(Rect previewFrame) {
        mPreviewFrame = previewFrame;
    }

    private static final int CURRENT_POINT_OPACITY = 0xA0;

    public void addResultPoint(ResultPoint resultPoint) {
        List<ResultPoint> points = mResultPoints;
        synchronized (points) {
            points.add(resultPoint);
            int size = points.size();
            // On the 21st point, size - 10 = 11 entries are removed from the front, leaving the
            // newest 10.
            if (size > MAX_RESULT_POINTS) {
                // trim it
                points.subList(0, size - MAX_RESULT_POINTS / 2).clear();
            }
        }
    }

    public void setOnFrameTapListener(OnFrameTapListener listener) {
        mOnFrameTapListener = listener;
    }

    public interface OnFrameTapListener {
        void onFrameTap(Point point);
    }

}

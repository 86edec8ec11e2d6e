/*
 * Shows a circular crop selector: the view is dimmed with a translucent color, a circle is cleared
 * out of it, and a ring border and an optional center dot mark the selection. Drawing goes to an
 * off-screen bitmap made after layout, so cleared pixels stay transparent when that bitmap is
 * drawn onto the view. One-finger scrolls move the circle center (the offsets) within min/max
 * bounds, pinches change the scale that multiplies the maximum diameter, and two downs within 500
 * ms count as a double tap. A listener receives the new center, the clamped scale and double taps.
 */
package com.bravora.commonutils.weight;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.bravora.commonutils.utils.DisplayUtil;

public class ImageCuter extends View
        implements ScaleGestureDetector.OnScaleGestureListener,
        GestureDetector.OnGestureListener {

    /**
     * Translucent black dimming overlay; the border color also fills the center dot.
     */
    private int mBackgroundColor = Color.parseColor("#7F000000");
    private int mBorderColor = Color.parseColor("#FF36C4B5");

    private float mBorderWidth;
    private float mCenterRadius;
    /**
     * Fraction of mMaxDiameter used as the circle diameter, kept in 0.1..1 by onScale(boolean).
     */
    private float mScale = 1.0f;
    private float mMaxDiameter;
    /**
     * Pinch sensitivity: a span change is multiplied by this and divided by the maximum diameter.
     */
    private float mFactor = 3;
    /**
     * mOffsetX/mOffsetY are the circle center in view pixels; resetRect derives the bounding
     * square from them.
     */
    private float mOffsetX;
    private float mOffsetY;
    private float mCenterX;
    private float mCenterY;

    private RectF mRectF;
    private Paint mPaint;
    /**
     * Time in ms of the last down not taken as a double tap; set to 0 after a double tap so a
     * third quick tap starts over.
     */
    private long mLastDown;
    private float mRectTop;
    private float mReBottom;
    private float mRectLeft;
    private float mRectRight;
    private RectF mBorderRectF;
    private Paint mBorderPaint;
    private RectF mCenterRectF;
    private Paint mCenterPaint;

    /**
     * mIsDoublePointer is set when a pinch begins, cleared on the next up, and blocks scrolling
     * meanwhile; mCatchDoubleTab marks a down taken as a double tap and is cleared on the next
     * down.
     */
    private boolean mIsDoublePointer = false;
    private boolean mDrawCenter = true;
    private boolean mCatchDoubleTab = false;

    private float mMinOffsetX;
    private float mMinOffsetY;
    private float mMaxOffsetX;
    private float mMaxOffsetY;

    private Bitmap mBackBitmap;
    private Canvas mBackCanvas;

    private ScaleGestureDetector mScaleGestureDetector;
    private GestureDetector mGestureDetector;

    private OnTouchEventListener mTouchListener;

    public ImageCuter(Context context) {
        super(context);
        init(context, null);
    }

    public ImageCuter(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ImageCuter(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, @Nullable AttributeSet attrs){
        mBorderWidth = DisplayUtil.dip2px(context, 1.0f);
        mCenterRadius = DisplayUtil.dip2px(context, 3.0f);
        mScaleGestureDetector = new ScaleGestureDetector(context, this);
        mGestureDetector = new GestureDetector(context, this);
        mRectF = new RectF();
        mBorderRectF = new RectF();
        mCenterRectF = new RectF();
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        // CLEAR mode makes this paint erase pixels to transparent instead of painting, which cuts
        // the circle out of the dimmed bitmap.
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        mBorderPaint = new Paint();
        mBorderPaint.setAntiAlias(true);
        mBorderPaint.setColor(mBorderColor);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(mBorderWidth);
        mCenterPaint = new Paint();
        mCenterPaint.setAntiAlias(true);
        mCenterPaint.setColor(mBorderColor);
        mCenterPaint.setStyle(Paint.Style.FILL);
        //确保Bitmap的变量初始化
        initBitmap();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (mBackBitmap == null)
            initBitmap();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Until the off-screen bitmap exists, nothing visible is drawn.
        if (mBackCanvas == null) {
            canvas.drawColor(Color.parseColor("#00FFFFFF"));
            return;
        }
        if (getVisibility() == INVISIBLE)
            return;
        // Each frame rebuilds the overlay as dim, cut-out, then border; the border comes after the
        // cut-out so the erase doesn't remove it.
        drawBackground();
        drawRoundRect();
        drawBorder(mBackCanvas);
        canvas.drawBitmap(mBackBitmap, 0, 0, null);
    }

    /**
     * 绘制背景色
     */
    private void drawBackground(){
        // Erasing first removes the previous cut-out and keeps the translucent dimming from
        // darkening further on each frame.
        mBackBitmap.eraseColor(Color.TRANSPARENT);
        mBackCanvas.drawColor(mBackgroundColor);
    }

    /**
     * 绘制圆形
     */
    private void drawRoundRect() {
        mRectF.set(mRectLeft, mRectTop, mRectRight, mReBottom);
        // Corner radii of half the width and height turn the square from resetRect into a circle.
        mBackCanvas.drawRoundRect(mRectF, (mRectF.right - mRectF.left) / 2, (mRectF.bottom - mRectF.top) / 2, mPaint);
        if (mDrawCenter) {
            // The dot is centered in the square: diameter 100 px and dot radius 3 px give spaceX
            // 47, so the dot spans 47..53 from the square's left and top. spaceX also serves as
            // the vertical inset because the square's sides are equal.
            float spaceX = ((mRectF.right - mRectF.left) - mCenterRadius * 2) / 2f;
            mCenterRectF.set(mRectF.left + spaceX, mRectF.top + spaceX, mRectF.left + spaceX + 2 * mCenterRadius, mRectF.top + spaceX + 2 * mCenterRadius);
            mBackCanvas.drawRoundRect(mCenterRectF, mCenterRadius, mCenterRadius, mCenterPaint);
        }
    }

    /**
     * 绘制边框
     */
    private void drawBorder(Canvas canvas){
        // Insetting by half the stroke width keeps the stroke, which is centered on its path,
        // inside the cleared circle's edge.
        mBorderRectF.set(mRectLeft + mBorderWidth / 2, mRectTop + mBorderWidth / 2, mRectRight - mBorderWidth / 2, mReBottom - mBorderWidth / 2);
        canvas.drawRoundRect(mBorderRectF, (mBorderRectF.right - mBorderRectF.left)/2, (mBorderRectF.bottom - mBorderRectF.top)/2, mBorderPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled())
            return false;
        if (event.getAction() == MotionEvent.ACTION_UP) {
            mIsDoublePointer = false;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mCatchDoubleTab = false;
            // A down within 500 ms of the previous one counts as a double tap only when a listener
            // is set; returning false keeps it from both detectors, and the view then gets no
            // further events of that gesture.
            if (System.currentTimeMillis() - mLastDown <= 500 && mTouchListener != null) {
                mTouchListener.onDoubleTab();
                mLastDown = 0;
                mCatchDoubleTab = true;
                mIsDoublePointer = false;
                return false;
            } else {
                mLastDown = System.currentTimeMillis();
            }
        }
        // Both detectors see each remaining event, so scroll and pinch are tracked together and
        // the flags decide which one acts.
        mScaleGestureDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        return true;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    /**
     * 处理手势滑动事件
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (!mIsDoublePointer) {
            // distanceX/Y are the previous position minus the current one, so subtracting moves
            // the circle with the finger; the center is then clamped, the square rebuilt and the
            // listener told the new center.
            mOffsetX -= distanceX;
            mOffsetY -= distanceY;
            limitOffset();
            resetRect();
            invalidate();
            if (mTouchListener != null)
                mTouchListener.onScroll(mCenterX, mCenterY);
        }
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    /**
     * 处理手势缩放事件
     */
    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // Returning false makes the detector keep accumulating the span change instead of treating
        // it as handled.
        if (!mIsDoublePointer || mCatchDoubleTab)
            return false;
        float scale = detector.getCurrentSpan();
        // Both branches add (current - previous) * factor / maxDiameter: a maximum diameter of 300
        // and a 50 px spread give 50 * 3 / 300 = 0.5 more scale.
        if (scale > detector.getPreviousSpan()) {
            mScale += (scale - detector.getPreviousSpan()) * mFactor / mMaxDiameter;
        } else {
            mScale -= (detector.getPreviousSpan() - scale) * mFactor / mMaxDiameter;
        }
        onScale(true);
        return true;

    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        mIsDoublePointer = true;
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {

    }

    private void resetRect() {
        // Example: offset (200, 150), maximum diameter 100 and scale 0.5 give radius 25, a square
        // from (175, 125) to (225, 175), and the center back at (200, 150).
        float radius = mMaxDiameter * mScale / 2.0f;
        mRectLeft = mOffsetX - radius;
        mRectRight = mOffsetX + radius;
        mRectTop = mOffsetY - radius;
        mReBottom = mOffsetY + radius;
        mCenterX = mRectLeft + radius;
        mCenterY = mRectTop + radius;
    }

    /**
     * 坐标限制检测
     */
    private void limitOffset(){
        // Each axis is clamped to [min, max]; the max checks come last, so if a min exceeds its
        // max the max wins.
        if (mOffsetX < mMinOffsetX)
            mOffsetX = mMinOffsetX;
        if (mOffsetY < mMinOffsetY)
            mOffsetY = mMinOffsetY;
        if (mOffsetX > mMaxOffsetX)
            mOffsetX = mMaxOffsetX;
        if (mOffsetY > mMaxOffsetY)
            mOffsetY = mMaxOffsetY;
    }

    /**
     * 边界检测
     */
    private boolean checkScale(float scale) {
        float radius = mMaxDiameter * scale / 2;
        if (mOffsetX + radius > mMaxOffsetX / 2) {
            return false;
        }
        if (mOffsetX - radius < -mMaxOffsetX / 2) {
            return false;
        }
        if (mOffsetY + radius > mMaxOffsetY / 2) {
            return false;
        }
        if (mOffsetY - radius < -mMaxOffsetY / 2) {
            return false;
        }
        return true;
    }

    /**
     * 缩放方法
     */
    private void onScale(boolean fromUsers) {
        // The diameter is bounded between 10% and 100% of mMaxDiameter before the listener is
        // told; fromUsers is true from pinches and false from setScale.
        if (mScale > 1)
            mScale = 1;
        if (mScale < 0.1)
            mScale = 0.1f;
        if (mTouchListener != null)
            mTouchListener.onScale(mScale, fromUsers);
        resetRect();
        invalidate();
    }

    /**
     * 背景图片加载
     */
    private void initBitmap(){
        // Posted so it runs once layout has given the view a size; with a zero size it gives up,
        // and setVisibility tries again while no bitmap exists.
        post(new Runnable() {
            @Override
            public void run() {
                if (getWidth() == 0 || getHeight() == 0)
                    return;
                mBackBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
                mBackCanvas = new Canvas(mBackBitmap);
                resetRect();
                invalidate();
            }
        });
    }

    public float getMaxDiameter() {
        return mMaxDiameter;
    }

    public void setMaxDiameter(float maxDiameter) {
        // Changing the diameter rebuilds the square and redraws at once; the offset setters below
        // do the same without clamping.
        this.mMaxDiameter = maxDiameter;
        resetRect();
        invalidate();
    }

    public float getOffsetX() {
        return mOffsetX;
    }

    public void setOffsetX(float offsetX) {
        this.mOffsetX = offsetX;
        resetRect();
        invalidate();
    }

    public float getOffsetY() {
        return mOffsetY;
    }

    public void setOffsetY(float offsetY) {
        this.mOffsetY = offsetY;
        resetRect();
        invalidate();
    }

    public float getScale() {
        return mScale;
    }

    public void setScale(float scale) {
        this.mScale = scale;
        onScale(false);
        invalidate();
    }

    public float getCenterX() {
        return mCenterX;
    }

    public void setCenterX(float centerX) {
        // Only stored; resetRect overwrites it from the offsets on the next move, scale or offset
        // change.
        this.mCenterX = centerX;
    }

    public float getCenterY() {
        return mCenterY;
    }

    public void setCenterY(float centerY) {
        this.mCenterY = centerY;
    }

    public float getMaxOffsetX() {
        return mMaxOffsetX;
    }

    public void setMaxOffsetX(float maxOffsetX) {
        // The maximum bounds rebuild and redraw but don't re-clamp the current offsets; the
        // minimum setters only store and apply at the next scroll.
        this.mMaxOffsetX = maxOffsetX;
        resetRect();
        invalidate();
    }

    public float getMaxOffsetY() {
        return mMaxOffsetY;
    }

    public void setMaxOffsetY(float maxOffsetY) {
        this.mMaxOffsetY = maxOffsetY;
        resetRect();
        invalidate();
    }

    public float getMinOffsetX() {
        return mMinOffsetX;
    }

    public void setMinOffsetX(float minOffsetX) {
        this.mMinOffsetX = minOffsetX;
    }

    public float getMinOffsetY() {
        return mMinOffsetY;
    }

    public void setMinOffsetY(float minOffsetY) {
        this.mMinOffsetY = minOffsetY;
    }


    public void setDrawCenter(boolean drawCenter) {
        this.mDrawCenter = drawCenter;
    }

    public void clearBack(){
        if (mBackBitmap != null){
            // Recycling frees the pixels; onDraw then shows nothing until setVisibility recreates
            // the bitmap.
            mBackBitmap.recycle();
            mBackBitmap = null;
            mBackCanvas = null;
        }
    }

    public interface OnTouchEventListener {
        void onScroll(float centerX, float centerY);

        void onScale(float scale, boolean fromUser);

        void onDoubleTab();
    }

    public void setTouchListener(OnTouchEventListener listener) {
        this.mTouchListener = listener;
    }
}

/*
 * Draws a vertical wheel of text or integer items and lets the user drag or fling it to change the
 * centered selection. Finger moves and Scroller steps both add to the offset mScrollY.
 * checkCirculation turns each full item height of that offset into a change of mSelectIndex,
 * wrapping or clamping at the ends, and onDraw paints rows relative to the selection, shifted by
 * the remaining offset. When a drag or fling ends, moveToCenter starts a Scroller snap to zero or
 * one row; computeScroll drives it, then clears the offset and notifies the listener. Nothing is
 * drawn until setTextItems or setValueItems sets a non-zero mItemCount.
 */
package com.bravora.commonutils.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import com.bravora.commonutils.R;

/**
 * 单滚轮选择器
 */

public class TextPickerView extends View {

    private static final String TAG = "TextPickerView";

    /**
     * TYPE_NUMBER items are computed from mMinValue upward; TYPE_TEXT items are read from
     * mItemList.
     */
    public static final int TYPE_NUMBER = 0;
    public static final int TYPE_TEXT = 1;

    private Paint mPaint;
    private Scroller mScroller;
    private GestureDetector mGestureDetector;
    private OnPickerChangedListener mOnPickerChangedListener;

    //data
    private int mType;
    private int mMinValue;
    private int mMaxValue;
    private String[] mItemList;

    /**
     * Cached item count, recomputed only by setTextItems and setValueItems; onDraw draws nothing
     * while it is below 1.
     */
    private int mItemCount;
    /**
     * Row height, computed in onMeasure as view height divided by mItemNumOfPage, e.g. 300 px tall
     * with 5 rows gives 60.
     */
    private int mItemHeight;
    private float mLastTouchY;
    private float mTextSize;
    private int mTextColor;
    private int mSelectedTextColor;
    private int mSelectedBackgroundColor;
    /**
     * Visible row count, forced to an odd number of at least 1 by initAttr so one row sits exactly
     * in the middle.
     */
    private int mItemNumOfPage;
    /**
     * Whether scrolling past either end wraps around; without XML attributes it keeps the default
     * false, with attributes it defaults to true.
     */
    private boolean isCirculation;

    /* 滑动偏移量（向上滑动时会大于0）
     * 当偏移量大于等于一个item高度时，下标相应增加，偏移量取余
     * 当偏移量小于等于负的一个item高度时，下标相应减少，偏移量取余
    */
    private float mScrollY = 0;

    //上一次Scroller计算出的偏移量
    private int mLastScrollY = 0;
    /**
     * Painted behind the middle row only; its bounds are set in resetParam.
     */
    protected Drawable mCenterItemBackground;

    //中间选中的item的下标
    private int mSelectIndex = 0;

    //是否居中移动中
    private boolean isMoveToCenter;
    //是否处于fling中
    private boolean isFling = false;

    public TextPickerView(Context context) {
        super(context);
        init(context, null);
    }

    public TextPickerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public TextPickerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // A 100 x 100 fallback is used on any axis where the parent gives UNSPECIFIED.
        int w = 100;
        int h = 100;
        if (widthMode != MeasureSpec.UNSPECIFIED) {
            w = MeasureSpec.getSize(widthMeasureSpec);
        }
        if (heightMode != MeasureSpec.UNSPECIFIED) {
            h = MeasureSpec.getSize(heightMeasureSpec);
        }
        // Row height depends on the measured height, so it is refreshed on every measure before
        // onDraw or touch handling uses it.
        resetParam(w, h);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mItemCount < 1) {
            return;
        }

        //绘制背景
        if (mCenterItemBackground != null) {
            mCenterItemBackground.draw(canvas);
        }

        //最大显示Item数上下再多加载一个，用于滑动时显示
        int displayCount = mItemNumOfPage + 2;
        // Middle slot of the drawn rows, e.g. 5 rows per page gives 7 slots, index 3, so slots
        // 0..6 show offsets -3..3 from the selection.
        int index = displayCount / 2;

        //偏移量取余，余小于等于负一个item高度时，下标将被重置，所以要取余
        float offsetInItem = mScrollY % mItemHeight;
        for (int i = 0; i < displayCount; i++) {
            int itemIndex = i - index;
            String text = getItemText(itemIndex);
            if (text != null) {
                Rect bounds = new Rect();
                mPaint.getTextBounds(text, 0, text.length(), bounds);
                // Centers the text horizontally using its measured bounds.
                float x = (getWidth() - bounds.width()) / 2;
                // Slot 0 is centered half a row above the view top, so with 5 rows of 60 px slot 3
                // is centered at 150, the middle of a 300 px view; subtracting the offset moves
                // rows up as mScrollY grows.
                float y = (-mItemHeight + bounds.height()) / 2 + mItemHeight * i - offsetInItem;
                // Colors are switched only when they differ; offset 0 is the selected row.
                if (mTextColor != mSelectedTextColor) {
                    mPaint.setColor(itemIndex == 0 ? mSelectedTextColor : mTextColor);
                }
                canvas.drawText(text, x, y, mPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // onDown and onFling return true, so down and fling events stop here; move and plain up
        // events fall through because the default scroll and tap-up callbacks return false.
        if (mGestureDetector.onTouchEvent(event)) {
            return true;
        }

        //手指滑动处理
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            //手指向上滑动，偏移量为正值，向下为负值
            float dis = mLastTouchY - event.getY();
            // Example: finger moves from y=200 to y=180, dis is 20 and the offset grows by 20,
            // moving rows upward.
            mScrollY += dis;
            mLastTouchY = event.getY();
            checkCirculation();
            Log.d(TAG, "computeScroll: mSelectIndex = " + mSelectIndex);
            invalidate();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            mLastTouchY = event.getY();
            // After a fling, the detector consumes the up event, so this snap runs only for plain
            // drags; fling snaps start from computeScroll.
            moveToCenter();
        }
        return true;
    }

    @Override
    public void computeScroll() {

        // The Scroller yields absolute positions, so only the change since mLastScrollY is added;
        // mScrollY may already have been wrapped by checkCirculation and must not be overwritten.
        if (mScroller.computeScrollOffset()) {
            //当前变化值
            int dis = mScroller.getCurrY() - mLastScrollY;
            mScrollY += dis;
            mLastScrollY = mScroller.getCurrY();
            //检查是否需要做下标移位
            checkCirculation();
            invalidate();
        } else if (isFling) {
            //手指触摸屏幕后会发生fling事件，fling使用Scroller计算偏移量
            //使当前选中项居中保持
            isFling = false;
            // Fling animation has ended, so snap the remaining offset to a row boundary.
            moveToCenter();

        } else if (isMoveToCenter) {
            //移动到居中后Scroller执行完毕，清空偏移量
            mScrollY = 0;
            isMoveToCenter = false;
            mLastScrollY = 0;
            onPicker();
        }
    }

    public void onPicker() {
        if (mOnPickerChangedListener != null) {
            String item = getSelectText();
            // The listener is not called for null or empty text.
            if (!TextUtils.isEmpty(item)) {
                mOnPickerChangedListener.OnPickerChanged(this, item);
            }
        }
    }

    public boolean isFling() {
        return isFling;
    }

    /**
     * Moves the selection by whole rows and keeps the remainder, e.g. with 60 px rows mScrollY=130
     * adds 2 to the index and leaves 10; mScrollY=-130 subtracts 2 and leaves -10 because Java
     * float remainder keeps the sign.
     */
    private void checkCirculation() {
        //检查是否需要移位，并重置偏移量
        if (mScrollY >= mItemHeight) {
            int offset = (int) (mScrollY / mItemHeight);
            mSelectIndex += offset;
            if (mSelectIndex >= mItemCount) {
                if (isCirculation) {
                    //需要使用循环判断
                    do {
                        // Repeated subtraction wraps any overshoot, e.g. 10 items and index 23 end
                        // at 3.
                        mSelectIndex -= mItemCount;
                    } while (mSelectIndex >= mItemCount);
                    mScrollY = (mScrollY + mItemHeight) % mItemHeight;
                } else {
                    // Without wrapping the selection pins to the last item and the offset is set
                    // to minus one row; a running fling is stopped and a running snap is restarted
                    // from that offset toward 0.
                    mSelectIndex = mItemCount - 1;
                    mScrollY = -mItemHeight;
                    if (isFling) {
                        mScroller.forceFinished(true);
                    }
                    if (isMoveToCenter) {
                        scroll(mScrollY, 0);
                    }
                }
            } else {
                mScrollY = (mScrollY + mItemHeight) % mItemHeight;
            }
        } else if (mScrollY <= -mItemHeight) {
            int offset = (int) (-mScrollY / mItemHeight);
            mSelectIndex -= offset;
            if (mSelectIndex < 0) {
                if (isCirculation) {
                    do {
                        mSelectIndex = mItemCount + mSelectIndex;
                    } while (mSelectIndex < 0);
                    mScrollY = (mScrollY - mItemHeight) % mItemHeight;
                } else {
                    // Mirror of the end clamp: pin to the first item with the offset at plus one
                    // row.
                    mSelectIndex = 0;
                    mScrollY = mItemHeight;
                    if (isFling) {
                        mScroller.forceFinished(true);
                    }
                    if (isMoveToCenter) {
                        scroll(mScrollY, 0);
                    }
                }
            } else {
                mScrollY = (mScrollY - mItemHeight) % mItemHeight;
            }
        }
    }

    /**
     * 当停止拖动或缓动时，根据偏移量是否超过半个item高度，进行居中移动
     */
    private void moveToCenter() {
        // Skips while an animation is still running, while a fling is pending, or when the rows
        // are already aligned.
        if (!mScroller.isFinished() || isFling || mScrollY == 0) {
            return;
        }
        stopScroll();
        // Example with 60 px rows: offset 25 animates back to 0, offset 40 animates to 60, which
        // checkCirculation then turns into one step forward with a zero remainder.
        if (mScrollY > 0) {
            if (mScrollY < mItemHeight / 2) {
                scroll(mScrollY, 0);
            } else {
                scroll(mScrollY, mItemHeight);
            }
        } else {
            if (-mScrollY < mItemHeight / 2) {
                scroll(mScrollY, 0);
            } else {
                scroll(mScrollY, -mItemHeight);
            }
        }
    }

    /**
     * 停止滚动
     */
    public void stopScroll() {
        mLastScrollY = 0;
        isMoveToCenter = false;
        isFling = false;
        mScroller.abortAnimation();
    }

    /**
     * Starts a snap animation from offset f1 to offset f2: startScroll with zero distance followed
     * by setFinalY retargets the end, and mLastScrollY is set to f1 so the first step in
     * computeScroll adds only the movement since f1.
     */
    private void scroll(float f1, float f2) {
        mLastScrollY = (int) f1;
        isMoveToCenter = true;
        mScroller.startScroll(0, (int) f1, 0, 0);
        mScroller.setFinalY((int) f2);
        invalidate();
    }

    /**
     * 获取一个item的文字
     * @param offset 相对于当前选中项的偏移量（-1为上一项，1为下一项，以此类推）
     * @return 该item的文字，可能为null
     */
    private String getItemText(int offset) {
        // Maps a relative offset to a wrapped item index, e.g. 10 items, selection 1, offset -3
        // gives -2, then (-2 % 10 + 10) % 10 = 8; onDraw's mItemCount check keeps the divisor
        // non-zero.
        int textIndex = mSelectIndex + offset;
        if (textIndex >= mItemCount) {
            textIndex = textIndex % mItemCount;
        } else if (textIndex < 0) {
            textIndex = (textIndex % mItemCount + mItemCount) % mItemCount;
        }
        return getText(textIndex);
    }

    private int getItemCount() {
        // Number mode counts both ends, e.g. 3..7 gives 5 items.
        return mType == TYPE_TEXT ? (mItemList != null ? mItemList.length : 0) : mMaxValue - mMinValue + 1;
    }

    private void init(Context context, AttributeSet attrs) {
        initAttr(context, attrs);
        initPaint();
        //init data
        mType = TYPE_NUMBER;
        // A color of 0 (the attribute default) means no center background.
        if (mSelectedBackgroundColor != 0) {
            mCenterItemBackground = new ColorDrawable(mSelectedBackgroundColor);
        }
        mScroller = new Scroller(context, new DecelerateInterpolator());
        mGestureDetector = new GestureDetector(context, new GestureHandle());
        mMinValue = 0;
        mMaxValue = 0;
    }

    private void initAttr(Context context, AttributeSet attrs) {
        if (attrs == null) {
            mItemNumOfPage = 1;
            return;
        }
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TextPickerView);
        // The default 12 is returned as a raw pixel size, not converted from sp or dp.
        mTextSize = ta.getDimension(R.styleable.TextPickerView_itemTextSize, 12);
        mTextColor = ta.getColor(R.styleable.TextPickerView_itemTextColor, Color.BLACK);
        mSelectedTextColor = ta.getColor(R.styleable.TextPickerView_selectedTextColor, mTextColor);
        mSelectedBackgroundColor = ta.getColor(R.styleable.TextPickerView_selectedBackgroundColor, 0);
        isCirculation = ta.getBoolean(R.styleable.TextPickerView_circulation, true);
        int item = ta.getInteger(R.styleable.TextPickerView_numOfPage, 1);
        // Even or non-positive counts fall back to 1, e.g. 4 becomes 1 while 5 stays 5.
        mItemNumOfPage = (item < 1 || item % 2 == 0) ? 1 : item;
        ta.recycle();
    }

    private void initPaint() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextSize(mTextSize);
        mPaint.setColor(mTextColor);
    }

    /**
     * 重置参数
     * @param w 视图宽度
     * @param h 视图高度
     */
    private void resetParam(int w, int h) {
        mItemHeight = h / mItemNumOfPage;
        if (mCenterItemBackground != null) {
            // One row tall band centered vertically, e.g. 300 px height with 60 px rows spans 120
            // to 180.
            mCenterItemBackground.setBounds(0, (h - mItemHeight) / 2, w, (h + mItemHeight) / 2);
        }
    }

    /**
     * Takes an item index, not a text; it succeeds only in text mode with a non-empty list and an
     * index below its length.
     */
    public boolean setTextValue(int value) {

        if (mType == TYPE_TEXT && mItemList.length != 0 && value < mItemList.length) {
            mSelectIndex = value;
            invalidate();
            return true;
        } else {
            return false;
        }
    }

    private class GestureHandle extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            //按下时调用
            ViewParent parent = getParent();
            if (parent != null) {
                // Keeps scrolling parents from intercepting the vertical drag once it starts.
                parent.requestDisallowInterceptTouchEvent(true);
            }

            // Touching during an animation freezes it mid-row; the release then snaps from there.
            if (!mScroller.isFinished()) {
                stopScroll();
            }
            mLastTouchY = e.getY();
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // The fling is bounded to ten rows either way; velocity is negated because an upward
            // finger has negative y velocity while the offset grows upward.
            int _min = -mItemHeight * 10;
            int _max = mItemHeight * 10;
            // Starting mLastScrollY at the fling start makes computeScroll's first delta relative
            // to the current offset.
            mLastScrollY = (int) mScrollY;
            mScroller.fling(0, (int) mScrollY, 0, (int) -velocityY, 0, 0, _min, _max);
            isFling = true;
            invalidate();
            return true;
        }

    }

    public OnPickerChangedListener getOnPickerChangedListener() {
        return mOnPickerChangedListener;
    }

    public void setOnPickerChangedListener(OnPickerChangedListener listener) {
        mOnPickerChangedListener = listener;
    }

    public String getText(int index) {

        if (mType == TYPE_TEXT) {
            if (mItemList != null && index < mItemList.length) {
                return mItemList[index];
            } else {
                return null;
            }
        } else {
            // Number labels are min plus index, e.g. min 5 and index 2 gives "7".
            return "" + (mMinValue + index);
        }
    }

    public String getSelectText() {
        if (mType == TYPE_TEXT) {
            if (mItemList != null && mSelectIndex < mItemList.length) {
                return mItemList[mSelectIndex];
            } else {
                return null;
            }
        } else {
            return "" + (mMinValue + mSelectIndex);
        }
    }

    public int getItemHeight() {
        return mItemHeight;
    }

    public boolean setTextItems(String[] items) {
        if (items == null) {
            return false;
        }
        mType = TYPE_TEXT;
        mItemList = items;
        mItemCount = getItemCount();
        // Keeps the selection inside the new list; an empty list leaves it at 0.
        if (mSelectIndex >= mItemCount) {
            mSelectIndex = Math.max(mItemCount - 1, 0);
        }
        invalidate();
        return true;
    }

    public boolean setValueItems(int min, int max) {
        if (min > max) {
            return false;
        }

        // For numbers the count is at least 1 because min must not exceed max.
        mType = TYPE_NUMBER;
        mMinValue = min;
        mMaxValue = max;
        mItemCount = getItemCount();
        if (mSelectIndex >= mItemCount) {
            mSelectIndex = mItemCount - 1;
        }
        invalidate();
        return true;
    }

    public boolean setValue(int value) {

        // A single-value range is rejected too, even when value equals it.
        if (mMinValue == mMaxValue || value < mMinValue || value > mMaxValue) {
            return false;
        }
        mSelectIndex = value - mMinValue;
        invalidate();
        return true;
    }

    public void setType(int type) {
        // Only the type changes; mItemCount is not recomputed here.
        mType = type;
    }

    public interface OnPickerChangedListener {
        /**
         * Called with the selected text once a snap animation completes.
         */
        public void OnPickerChanged(View view, String item);
    }
}

/*
 * Draws an A–Z plus # index strip along the right edge of a host view and turns touches on it into
 * index letters. It is not a view itself: the host calls onAttachedView once, then passes in its
 * onDraw canvas and its touch events. Setup is posted to the host so it runs after layout has
 * measured it, and sizes are read again on each draw. During a touch gesture the y position picks
 * a letter, which is shown in a RecyclerViewIndexShower bubble and sent to the listener, and a
 * three-item block around it is highlighted until the finger lifts.
 */
package com.bravora.commonutils.weight;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.bravora.commonutils.utils.DisplayUtil;
import com.bravora.modulesrc.R;

public class RecyclerViewIndexBar {

    /**
     * Host view whose canvas and measured size are used; it stays null until the posted init runs.
     */
    private View mParent;

    private int mParentH;

    private int mParentW;

    private int mViewW;

    /**
     * Height shared by all letters: parent height minus padding and margin. With a 1000 px parent,
     * 32 px margin and 48 px padding it is 920 px, about 34 px per letter.
     */
    private int mViewH;

    private int mTextSize;

    private int RES_ID_TEXT_SIZE = R.dimen.src_font_8;

    private int mTextColor;

    private int RES_ID_TEXT_COLOR = R.color.src_text_c7;

    private int mBorderColor;

    private int RES_ID_BORDER_COLOR = R.color.src_line_c9;

    private int mItemBackgroundColor;

    private int RES_ID_ITEM_BACKGROUND_COLOR = R.color.src_c17;

    /**
     * Split half above and half below the strip's outline; a value set through setVerticalMargin
     * before init is kept, otherwise it defaults to 16 dp.
     */
    private int mVerticalMargin;

    /**
     * Space inside the outline before the first letter and after the last, also split in halves.
     */
    private int mVerticalPadding;

    private int mRightMargin;

    private Paint mBackgroundPaint;

    private Paint mTextPaint;

    private Paint mItemBackgroundPaint;

    private int mBackgroundRadius;

    private int mItemBackgroundRadius;

    private OnIndexUpdateListener mUpdateListener;

    private boolean mIsTouching;

    /**
     * Extra reach in pixels that widens the area where a down event may start a gesture.
     */
    private int mTouchOffset;

    private boolean mEnableBackground = true;

    /**
     * True only between a down on the strip and the next up or cancel; it gates both setting and
     * drawing the highlight block.
     */
    private boolean mEnableItemBackground = false;

    private int mItemBackgroundW;

    /**
     * Inclusive letter indexes of the highlight block; with -1 no index in the draw loop matches,
     * so no block is drawn.
     */
    private int mItemBackgroundStart = -1, mItemBackgroundEnd = -1;

    private RecyclerViewIndexShower mIndexShower;

    /**
     * Letters in top-to-bottom order. Drawing and hit testing both divide the strip height by its
     * length, so adding entries shrinks every item.
     */
    private String mIndexData[] = new String[] {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    public RecyclerViewIndexBar(OnIndexUpdateListener itemTouchListener) {
        mUpdateListener = itemTouchListener;
    }

    private void init(View parent) {

        // Only a zero margin is replaced, so a margin set earlier through setVerticalMargin
        // survives.
        if (mVerticalMargin == 0) mVerticalMargin = (int) DisplayUtil.dip2px(parent.getContext(), 16);
        mVerticalPadding = (int) DisplayUtil.dip2px(parent.getContext(), 24);
        mRightMargin = (int) DisplayUtil.dip2px(parent.getContext(), 8);

        mItemBackgroundW = (int) DisplayUtil.dip2px(parent.getContext(), 10);

        mParent = parent;
        // initSize needs mParent set and the padding and margin computed above, because it derives
        // mViewH from them.
        initSize();
        mTouchOffset = (int) DisplayUtil.dip2px(parent.getContext(), 16);
        mTextSize = (int) parent.getResources().getDimension(RES_ID_TEXT_SIZE);
        mBorderColor = parent.getResources().getColor(RES_ID_BORDER_COLOR);
        mTextColor = parent.getResources().getColor(RES_ID_TEXT_COLOR);
        mBackgroundRadius = (int) DisplayUtil.dip2px(parent.getContext(), 8);
        mItemBackgroundRadius = (int) DisplayUtil.dip2px(parent.getContext(), 5);
        mItemBackgroundColor = parent.getResources().getColor(RES_ID_ITEM_BACKGROUND_COLOR);
        initBackgroundPaint();
        initTextPaint();
        initItemBackgroundPaint();
        // Forces a first draw now that sizes and paints exist.
        parent.invalidate();
    }

    private void initSize() {
        mParentW = mParent.getMeasuredWidth();
        mParentH = mParent.getMeasuredHeight();
        mViewW = (int) DisplayUtil.dip2px(mParent.getContext(), 16);
        mViewH = mParentH - mVerticalPadding - mVerticalMargin;
    }

    private void initBackgroundPaint() {
        mBackgroundPaint = new Paint();
        mBackgroundPaint.setAntiAlias(true);
        mBackgroundPaint.setStyle(Paint.Style.STROKE);
        mBackgroundPaint.setColor(mBorderColor);
        mBackgroundPaint.setStrokeWidth(1);
    }

    private void initTextPaint() {
        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setColor(mTextColor);
        mTextPaint.setTextSize(mTextSize);
    }

    private void initItemBackgroundPaint() {
        mItemBackgroundPaint = new Paint();
        mItemBackgroundPaint.setAntiAlias(true);
        mItemBackgroundPaint.setStyle(Paint.Style.FILL);
        mItemBackgroundPaint.setColor(mItemBackgroundColor);
    }

    public void onAttachedView(final View parent) {
        if (parent == null) {
            return;
        }

        // Posting defers init until the host has been laid out, so the measured sizes are real.
        // The shower below is created at once, and touch handling needs it, so this method must be
        // called first.
        parent.post(new Runnable() {
            @Override
            public void run() {
                init(parent);
            }
        });

        mIndexShower = new RecyclerViewIndexShower();
        mIndexShower.onAttachedView(parent);
    }

    public void onDraw(Canvas c) {
        // Skips drawing until init has run and the parent has a measured size; the sizes are read
        // again on every draw to follow layout changes.
        if (mParent == null) return;
        initSize();
        if (mParentH == 0 || mParentW == 0 || mViewW == 0 || mViewH == 0) return;

        drawBackground(c);


        drawItemBackground(c, mItemBackgroundStart, mItemBackgroundEnd);

        mIndexShower.onDraw(c);
    }

    private void drawBackground(Canvas c) {
        if (!mEnableBackground || mBackgroundPaint == null) return;

        // Outline spans the strip width to the left of the right margin, and the full height minus
        // half the margin at the top and at the bottom.
        RectF rectF = new RectF(mParentW - mViewW - mRightMargin, mVerticalMargin / 2, mParentW - mRightMargin, mParentH - mVerticalMargin / 2);
        mBackgroundPaint.setStyle(Paint.Style.STROKE);
        mBackgroundPaint.setColor(mBorderColor);
        c.drawRoundRect(rectF, mBackgroundRadius, mBackgroundRadius, mBackgroundPaint);
        // Inset by the 1 px stroke width so the white fill leaves the border line visible around
        // it.
        rectF.left += 1;
        rectF.right -= 1;
        rectF.top += 1;
        rectF.bottom -= 1;
        mBackgroundPaint.setStyle(Paint.Style.FILL);
        mBackgroundPaint.setColor(Color.WHITE);
        c.drawRoundRect(rectF, mBackgroundRadius, mBackgroundRadius, mBackgroundPaint);
    }

    private void drawItemBackground(Canvas c, int start, int end) {
        float centerX = mParentW - mViewW / 2f - mRightMargin;
        RectF rectF = new RectF();
        // The first item starts below half the margin plus half the padding, e.g. 16 + 24 = 40 px,
        // the same offset calculateTouchingItem subtracts.
        float offsetY = mVerticalPadding / 2f + mVerticalMargin / 2f;
        float itemHeight = (float) mViewH / mIndexData.length;
        rectF.left = centerX - mItemBackgroundW / 2f;
        rectF.right = centerX + mItemBackgroundW / 2f;
        // Each letter is drawn before the highlight check, so the block for start..end is painted
        // over the letters in its range. Its top is set when the loop reaches start, so start must
        // not exceed end.
        for (int i = 0; i < mIndexData.length; i++) {
            drawItem(c, centerX, itemHeight, offsetY, i);

            if (start == i) {
                rectF.top = start * itemHeight + offsetY;
            }
            if (end == i) {
                rectF.bottom = end * itemHeight + itemHeight + offsetY;
                if (mEnableItemBackground) {
                    c.drawRoundRect(rectF, mItemBackgroundRadius, mItemBackgroundRadius, mItemBackgroundPaint);
                }
            }
        }
    }

    private void drawItem(Canvas c, float centerX, float itemHeight, float offsetY, int i) {
        Rect rect = new Rect();
        mTextPaint.getTextBounds(mIndexData[i], 0, mIndexData[i].length(), rect);
        // Centres the text horizontally with measureText and puts the baseline half the
        // glyph-bounds height below the item's middle; e.g. item 1 with 34 px items and a 40 px
        // offset has its middle at 91 px.
        c.drawText(
                        mIndexData[i],
                        centerX - mTextPaint.measureText(mIndexData[i]) / 2f,
                        i * itemHeight + itemHeight / 2f + rect.height() / 2 + offsetY,
                        mTextPaint);
    }

    private int calculateTouchingItem(float x, float y) {
        int position = -1;
        // A touch above the top or below the bottom of the host gives -1, which touching ignores;
        // x is not used.
        if (y >= 0 && y <= mParentH) {
            float itemHeight = (float) mViewH / mIndexData.length ;
            // E.g. y = 500 px with a 40 px offset and 34.07 px items gives 13.5, truncated to 13,
            // letter N. Values past either end are clamped to the first or last letter.
            position = (int) ((y - (mVerticalMargin / 2 + mVerticalPadding / 2)) / itemHeight);
            if (position >= mIndexData.length) position = mIndexData.length-1;
            if (position < 0) position = 0;
        }
        return position;
    }

    public boolean isTouching() {
        return mIsTouching;
    }

    /**
     * A gesture only starts on a down near the strip; move events are taken only while that
     * gesture is active, and up or cancel always ends it. The return value tells the caller whether the
     * event was used.
     */
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The hit area runs from half the strip width plus the touch offset left of the
                // host's right edge, out to that edge, and from the top down to mViewH plus the
                // offset. E.g. a 1080 px host, 32 px strip and 32 px offset accept x from 1032.
                if (event.getX() >= mParentW - mViewW / 2 - mTouchOffset
                        && event.getX() <= mParentW
                        && event.getY() <= mViewH + mTouchOffset) {

                    mIsTouching = true;
                    mIndexShower.setEnable(true);
                    mEnableItemBackground = true;
                    touching(event);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mIsTouching) {
                    mIndexShower.setEnable(true);
                    touching(event);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Ending the gesture hides the bubble and the highlight, and invalidates so both
                // disappear on the next draw.
                mIsTouching = false;
                mIndexShower.setEnable(false);
                mEnableItemBackground = false;
                mParent.invalidate();
                break;
        }
        return mIsTouching;
    }

    private void touching(MotionEvent event) {
        int position = calculateTouchingItem(event.getX(), event.getY());
        // Guards against the -1 result from a touch outside the host's height.
        if (position >= 0 && position < mIndexData.length) {
            mIndexShower.setContent(mIndexData[position]);
            if (mUpdateListener != null) {
                mUpdateListener.onIndexUpdate(mIndexData[position]);
            }
            if (mEnableItemBackground) {
                // highlight a block of three items around the touched one, clamped to the ends
                int startPosition = position == 0 ? position : position > mIndexData.length - 2 ? mIndexData.length - 3 : position - 1;
                // E.g. position 13 gives 12 to 14, position 0 gives 0 to 2, and the last index,
                // 26, gives 24 to 26.
                int endPosition = position == 0 ? position + 2 : position > mIndexData.length - 2 ? mIndexData.length - 1 : position + 1;
                setNeedDrawItemBackground(startPosition, endPosition);
            }
            mParent.invalidate();
        }
    }

    /**
     * Public setter for the highlight range; the block only shows while a gesture is active,
     * because drawing also checks mEnableItemBackground.
     */
    public void setNeedDrawItemBackground(int start, int end) {
        mItemBackgroundStart = start;
        mItemBackgroundEnd = end;
        mParent.invalidate();
    }

    /**
     * Takes effect on the next draw because initSize reads the margin again; set it before the
     * posted init runs to keep the 16 dp default from applying.
     */
    public void setVerticalMargin(int verticalMargin) {
        mVerticalMargin = verticalMargin;
    }

    public interface OnIndexUpdateListener {
        /**
         * Receives the chosen letter, a String typed as Object, once for each down or move event
         * that lands on a letter, even when the letter is unchanged.
         */
        void onIndexUpdate(Object index);
    }
}

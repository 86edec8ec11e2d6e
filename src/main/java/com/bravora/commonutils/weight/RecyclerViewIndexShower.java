/*
 * Draws a square bubble in the middle of a host view that shows the current index letter in white.
 * The owner calls onAttachedView, which posts init so sizes and paints are set after layout. The
 * owner then sets the text with setContent, turns the bubble on and off with setEnable, and passes
 * its canvas to onDraw. Nothing is drawn before init, while disabled, or when the content is null
 * or empty.
 */
package com.bravora.commonutils.weight;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import com.bravora.commonutils.utils.DisplayUtil;
import com.bravora.modulesrc.R;

public class RecyclerViewIndexShower {

    /**
     * Bubble edge length in dp, used for both width and height.
     */
    private int mDefaultSize = 50;

    private int mDefaultRadius = 5;

    private int mBackground;

    private int RES_ID_BACKGROUND_COLOR = R.color.src_c9;

    private int mTextColor;

    private float mRadius;

    private float mTextSize;

    private boolean mEnable = false;

    private View mParent;

    private int mViewW;

    private int mViewH;

    private int mParentW;

    private int mParentH;

    private String mContent;

    private Paint mBackgroundPaint;

    private Paint mTextPaint;

    private void init(View parent) {

        mParent = parent;

        initSize();

        mBackground = parent.getResources().getColor(RES_ID_BACKGROUND_COLOR);
        mTextColor = Color.WHITE;
        mRadius = DisplayUtil.dip2px(parent.getContext(), mDefaultRadius);
        mTextSize = parent.getResources().getDimension(R.dimen.src_font_24);

        initBackgroundPaint();
        initTextPaint();
    }

    private void initSize() {
        mParentW = mParent.getMeasuredWidth();
        mParentH = mParent.getMeasuredHeight();
        mViewW = (int) DisplayUtil.dip2px(mParent.getContext(), mDefaultSize);
        mViewH = (int) DisplayUtil.dip2px(mParent.getContext(), mDefaultSize);
    }

    private void initBackgroundPaint() {
        mBackgroundPaint = new Paint();
        mBackgroundPaint.setAntiAlias(true);
        mBackgroundPaint.setColor(mBackground);
    }

    private void initTextPaint() {
        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setColor(mTextColor);
        mTextPaint.setTextSize(mTextSize);
    }

    public void onAttachedView(final View parent) {
        if (parent == null) {
            return;
        }

        parent.post(new Runnable() {
            @Override
            public void run() {
                init(parent);
            }
        });
    }

    public void onDraw(Canvas c) {
        // All sizes are zero until the posted init runs, so this skips drawing until then; after
        // that, sizes are read again only while enabled.
        if (mParentH == 0 || mParentW == 0 || mViewW == 0 || mViewH == 0) return;
        if ("".equals(mContent) || mContent == null) return;
        if (mEnable) {
            initSize();
            drawBackground(c);
            drawText(c);
        }
    }

    private void drawBackground(Canvas c) {
        if (mBackgroundPaint == null) return;
        // Square centred on the host; e.g. a 1080 by 1920 host with a 100 px bubble spans 490,910
        // to 590,1010.
        RectF rectF = new RectF(mParentW / 2 - mViewW / 2, mParentH / 2 - mViewH / 2, mParentW / 2 + mViewW / 2, mParentH / 2 + mViewH / 2);
        if (mRadius > 0) {
            c.drawRoundRect(rectF, mRadius, mRadius, mBackgroundPaint);
        } else {
            c.drawRect(rectF, mBackgroundPaint);
        }
    }

    private void drawText(Canvas c) {
        if (mTextPaint == null) return;
        Rect rect = new Rect();
        mTextPaint.getTextBounds(mContent, 0, mContent.length(), rect);
        // Horizontal centre comes from measureText; the baseline sits half the glyph-bounds height
        // below the host's middle.
        c.drawText(mContent,
                mParentW / 2 - mTextPaint.measureText(mContent) / 2,
                mParentH / 2 + rect.height() / 2,
                mTextPaint);
    }

    public void setContent(String content) {
        mContent = content;
    }

    public boolean isEnable() {
        return mEnable;
    }

    public void setEnable(boolean enable) {
        mEnable = enable;
    }
}

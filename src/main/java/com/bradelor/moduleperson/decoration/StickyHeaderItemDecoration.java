/*
 * Lays out sectioned grid items and paints section headers over them, including one that stays
 * pinned at the top. A caller-supplied Callback describes each adapter position with a numeric
 * code, a title, an optional size label and a last-row flag. getItemOffsets uses the code to
 * reserve header room above section starts and to share horizontal spacing between columns.
 * onDrawOver then fills that room with headers. Nothing is offset or drawn while the Callback is
 * null.
 */
package com.bradelor.moduleperson.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.text.TextUtilsCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.view.View;

import com.bradelor.moduleperson.R;

import java.util.Locale;

public class StickyHeaderItemDecoration extends RecyclerView.ItemDecoration {

    private static final int COL_TEXT = R.color.src_text_c1;//文字颜色
    private static final int COL_BG = R.color.src_c8;//顶栏颜色
    private static final int DIMEN_TEXT_SIZE = R.dimen.resource_title_size;//文字大小
    private static final int DIMEN_HEADER_HEIGHT = R.dimen.resource_header_height;//顶栏高度
    private static final int DIMEN_ITEM_PADDING = R.dimen.resource_item_padding; //item间距
    private static final int DIMEN_TITLE_PADDING = R.dimen.resource_title_padding;//文字距离item边距

    private Context mContext;
    private int spanCount;
    private Callback mCallback;
    private int mHeaderHeight;//上方悬停高度
    private int mItemPadding;//item 间隔
    private float mTextOffsetX;//标题距离左上角距离
    private float mTextSize;//字段大小
    private TextPaint mTextPaint;
    private Paint mPaint;
    private Paint.FontMetrics mFontMetrics;


    public StickyHeaderItemDecoration(Context context, int spanCount, Callback callback) {
        mHeaderHeight = context.getResources().getDimensionPixelSize(DIMEN_HEADER_HEIGHT);
        mItemPadding = context.getResources().getDimensionPixelSize(DIMEN_ITEM_PADDING);
        mTextOffsetX = context.getResources().getDimensionPixelOffset(DIMEN_TITLE_PADDING);

        mContext = context;
        this.spanCount = spanCount;
        this.mCallback = callback;

        mTextPaint = new TextPaint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setColor(mContext.getResources().getColor(COL_TEXT));
        mTextSize = mContext.getResources().getDimensionPixelSize(DIMEN_TEXT_SIZE);
        mTextPaint.setTextSize(mTextSize);
        // Font metrics are read after the text size is set because they depend on it;
        // drawHeaderRect uses them to centre text.
        mFontMetrics = mTextPaint.getFontMetrics();

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(mContext.getResources().getColor(COL_BG));
    }

    /**
     * Unlike the other constructor, bgColor here is an already resolved colour value passed
     * straight to setColor, not a resource id.
     */
    public StickyHeaderItemDecoration(Context context, int bgColor, int spanCount, Callback callback) {
        mHeaderHeight = context.getResources().getDimensionPixelSize(DIMEN_HEADER_HEIGHT);
        mItemPadding = context.getResources().getDimensionPixelSize(DIMEN_ITEM_PADDING);
        mTextOffsetX = context.getResources().getDimensionPixelOffset(DIMEN_TITLE_PADDING);
        mContext = context;
        this.spanCount = spanCount;
        this.mCallback = callback;

        mTextPaint = new TextPaint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setColor(mContext.getResources().getColor(COL_TEXT));
        mTextSize = mContext.getResources().getDimensionPixelSize(DIMEN_TEXT_SIZE);
        mTextPaint.setTextSize(mTextSize);
        mFontMetrics = mTextPaint.getFontMetrics();

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(bgColor);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if (mCallback != null) {
            int pos = parent.getChildAdapterPosition(view);
            int paddingTop;
            int top;
            int bottom;
            // allWidth / (spanCount + 1) is just mItemPadding, so itemImageWidthSpan equals
            // mItemPadding / spanCount; with padding 12 and spanCount 3 that gives 48, 12 and 4.
            float allWidth = mItemPadding * (spanCount + 1);
            float itemImageWidth = allWidth / (spanCount + 1);
            float itemImageWidthSpan = allWidth / spanCount - itemImageWidth;
            // Code 0 and codes 11 to 19 get a header-height top offset, and all other codes get
            // mItemPadding.
            if (mCallback.getPosCode(pos) < 10) {
                paddingTop = (mCallback.getPosCode(pos) == 0) ? mHeaderHeight : mItemPadding;
                // Despite their names, top and bottom become the left and right offsets in
                // outRect.set; with the numbers above, left is 12 and right is (int) 4.5, which is
                // 4.
                top = (int) ((spanCount) * itemImageWidthSpan);
                bottom = (int) (itemImageWidthSpan + 0.5f);
            } else {
                paddingTop = (mCallback.getPosCode(pos) > 10 && mCallback.getPosCode(pos) < 20) ? mHeaderHeight : mItemPadding;
                // The code's last digit sets the left share: code 12 gives (3 + 1 - 2) × 4 = 8
                // left and 16 - 8 = 8 right, and code 13 gives 4 and 12.
                top = (int) ((spanCount + 1 - mCallback.getPosCode(pos) % 10) * itemImageWidthSpan);
                bottom = ((int) ((spanCount + 1) * itemImageWidthSpan)) - top;
            }

            outRect.set(top, paddingTop, bottom, 0);
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        if (mCallback != null) {
            int itemCount = parent.getChildCount();
            for (int i = 0; i < itemCount; i++) {
                View view = parent.getChildAt(i);
                if (parent.getChildAdapterPosition(view) >= 0) {
                    int top, bottom;
                    // Only the first visible child draws the pinned header, placed just under the
                    // RecyclerView's top padding.
                    if (i == 0) {
                        top = parent.getPaddingTop();
                        bottom = top + mHeaderHeight;
                        // When isLastRow holds for that child and its bottom is at mHeaderHeight
                        // or above, the header follows the child's bottom upward, so it is pushed
                        // off as the section scrolls away.
                        if (mCallback.isLastRow(parent.getChildAdapterPosition(view)) && view.getBottom() <= mHeaderHeight) {
                            bottom = view.getBottom();
                            top = bottom - mHeaderHeight;
                        }
                        drawHeaderRect(c, mCallback.getDate(parent.getChildAdapterPosition(view)), 0, top, parent.getWidth(), bottom);
                        if (mCallback.getResourseSize(parent.getChildAdapterPosition(view)) != null) {
                            // The width is measured on the string for the current position, and the
                            // right edge is the left edge plus that width and the title padding.
                            String size = mCallback.getResourseSize(parent.getChildAdapterPosition(view));
                            // With width 1080, mTextOffsetX 30 and a text width of 120, sizeLeft
                            // is 900 and the right edge is 1050.
                            int sizeLeft = parent.getWidth() - (int) mTextOffsetX * 2 - (int) (mTextPaint.measureText(size));
                            drawHeaderRect(c, size, sizeLeft, top,
                                    sizeLeft + (int) (mTextPaint.measureText(size) + mTextOffsetX), bottom);
                        }
                    } else if (mCallback.getPosCode(parent.getChildAdapterPosition(view)) == 0) {
                        bottom = view.getTop();
                        top = bottom - mHeaderHeight;
                        drawHeaderRect(c, mCallback.getDate(parent.getChildAdapterPosition(view)), 0, top, parent.getWidth(), bottom);
                    }
                }
            }
        }
    }

    /**
     * 渲染悬停上部
     *
     * @param c      画布
     * @param left   left的偏移
     * @param top    top的偏移
     * @param right  right的偏移
     * @param bottom bottom的偏移
     */
    private void drawHeaderRect(Canvas c, String title, int left, int top, int right, int bottom) {
        c.drawRect(left, top, right, bottom, mPaint);
        // With top 0, bottom 100, metrics top -40 and metrics bottom 10, baseLine is 65, so the
        // glyphs span 25 to 75 and sit centred.
        float baseLine = (bottom + top - mFontMetrics.bottom - mFontMetrics.top) / 2;
        // Left-to-right locales start the title one padding inside the left edge; otherwise the
        // title ends one padding inside the right edge, using the measured text bounds.
        if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_LTR) {
            c.drawText(title, left + mTextOffsetX, baseLine, mTextPaint);
        } else {
            Rect bound = new Rect();
            mTextPaint.getTextBounds(title, 0, title.length(), bound);
            c.drawText(title, right - mTextOffsetX - bound.width(), baseLine, mTextPaint);
        }
    }

    /**
     * getResourseSize may return null to skip the size label, and isLastRow decides whether the
     * pinned header is pushed up by the first visible child.
     */
    public interface Callback {
        int getPosCode(int cur);

        String getDate(int cur);

        String getResourseSize(int cur);

        boolean isLastRow(int pos);
    }
}

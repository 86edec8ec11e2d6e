/*
 * Spaces a grid of video backup items under date headers and paints the headers over the list,
 * with one header pinned over the first attached child. A callback supplies, for each adapter
 * position, a code that sets top space and column offsets, whether the item is in its group's last
 * row, and the header text. getItemOffsets reserves header height above codes 0 and 11 to 19, and
 * onDrawOver fills that space for code 0. Without a callback nothing is offset or drawn.
 */
package com.bravora.modulemain.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.text.TextUtilsCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.view.View;

import com.bravora.modulemain.R;

import java.util.Locale;

public class VideoBackupStickyHeaderItemDecoration extends RecyclerView.ItemDecoration
{
    private static final int COL_TEXT           = R.color.src_text_c1;
    private static final int COL_BG           = R.color.src_c8;
    private static final int DIMEN_TEXT_SIZE    = R.dimen.resource_title_size;
    private static final int DIMEN_HEADER_HEIGHT    = R.dimen.resource_header_height;
    private static final int DIMEN_ITEM_PADDING    = R.dimen.resource_item_padding;
    private static final int DIMEN_TITLE_PADDING    = R.dimen.resource_title_padding;


    private Context mContext;
    private Callback mCallback;

    private int mHeaderHeight = 0;

    private int mItemPadding = 0;

    private Paint mPaint;

    private float mTextOffsetX = 0f;

    private TextPaint mTextPaint;

    private Paint.FontMetrics mFontMetrics;

    private float mTextSize = 0f;

    private int spanCount = 0;

    public VideoBackupStickyHeaderItemDecoration(Context context, int spanCount, Callback callback)
    {
        mHeaderHeight = context.getResources().getDimensionPixelSize(DIMEN_HEADER_HEIGHT);
        mItemPadding = context.getResources().getDimensionPixelSize(DIMEN_ITEM_PADDING);
        mTextOffsetX = context.getResources().getDimensionPixelOffset(DIMEN_TITLE_PADDING);

        this.mContext = context;
        this.spanCount = spanCount;
        this.mCallback = callback;

        mTextPaint = new TextPaint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setColor(this.mContext.getResources().getColor(COL_TEXT));

        mTextSize = this.mContext.getResources().getDimensionPixelSize(DIMEN_TEXT_SIZE);
        mTextPaint.setTextSize(mTextSize);
        mFontMetrics = mTextPaint.getFontMetrics();


        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(context.getResources().getColor(COL_BG));
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
    {
        super.getItemOffsets(outRect, view, parent, state);

        if (null != mCallback)
        {
            int position = parent.getChildAdapterPosition(view);

            float padding = 0;
            float itemWidth = 0;

            int offsetTop = 0;

            int itemWidthPx = 0;
            int offsetLeftPx = 0;
            int offsetRightPx = 0;

            // These steps reduce to padding = mItemPadding / spanCount: item padding 12 and 3
            // columns give 48, itemWidth 12, then 16, then 4.
            padding = mItemPadding * (spanCount + 1);
            itemWidth = (padding / (spanCount + 1));
            padding /= spanCount;
            padding -= itemWidth;

            // Codes below 10 share one layout: padding * spanCount, about the item padding, on the
            // left, and padding rounded on the right, so 12 and 4 with the numbers above. Only
            // code 0 gets header height on top.
            if (mCallback.getPosCode(position) < 10)
            {
                offsetTop = mCallback.getPosCode(position) == 0 ? mHeaderHeight : mItemPadding;

                offsetLeftPx = (int) (padding * spanCount);
                offsetRightPx = (int) (padding + 0.5f);
            }
            else
            {
                // Codes 11 to 19 get header height on top; code % 10 sets the left share of
                // padding * (spanCount + 1), and the right takes the rest, so left plus right
                // stays that total.
                offsetTop = mCallback.getPosCode(position) > 10 && mCallback.getPosCode(position) < 20 ? mHeaderHeight : mItemPadding;

                // E.g. spanCount 3, padding 4, code 12: left 4 * (4 - 2) = 8, right 16 - 8 = 8.
                offsetLeftPx = (int) (padding * (spanCount + 1 - (mCallback.getPosCode(position) % 10)));
                offsetRightPx = (int) (padding * (spanCount + 1)) - offsetLeftPx;
            }

            // Bottom is always 0; vertical gaps come from the next item's top offset.
            outRect.set(offsetLeftPx, offsetTop, offsetRightPx, 0);
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state)
    {
        super.onDrawOver(c, parent, state);

        if (null != mCallback)
        {
            int childCount = parent.getChildCount();

            for (int i = 0; i < childCount; i++)
            {
                View childAt = parent.getChildAt(i);

                if (i == 0)
                {
                    int top = mHeaderHeight;
                    // These names are swapped against drawHeaderRect's parameters: bottom is the
                    // rect's top, so the unmoved pinned header spans 0 to mHeaderHeight.
                    int bottom = 0;
                    boolean isOffset = mCallback.isLastRow(parent.getChildAdapterPosition(childAt));
                    // A child in its group's last row whose bottom has risen above the header
                    // height drags the header up: height 40 and bottom 25 give a header from -15
                    // to 25.
                    if (isOffset && childAt.getBottom() <= mHeaderHeight)
                    {
                        int offsetBottom = childAt.getBottom();
                        bottom = offsetBottom - mHeaderHeight;
                        top = offsetBottom;
                    }
                    drawHeaderRect(c, mCallback.getDate(parent.getChildAdapterPosition(childAt)), 0, bottom, parent.getWidth(), top);
                }
                else if (mCallback.getPosCode(parent.getChildAdapterPosition(childAt)) == 0)
                {
                    // 每日第一项
                    int top = 0;
                    int bottom = 0;

                    top = childAt.getTop();
                    // Fills the space reserved by the header-height top offset, from mHeaderHeight
                    // above the child's top down to it.
                    bottom = top - mHeaderHeight;

                    drawHeaderRect(c, mCallback.getDate(parent.getChildAdapterPosition(childAt)), 0, bottom, parent.getWidth(), top);
                }
            }
        }
    }

    /**
     * 绘制头部
     */
    private void drawHeaderRect(Canvas canvas, String date, int left, int top, int right, int bottom)
    {
        canvas.drawRect(left, top, right, bottom, mPaint);
        
        // Puts the midpoint of the font box at the rect's centre: a rect from 0 to 40 with metrics
        // top -20 and bottom 5 gives baseline (40 - 5 + 20) / 2 = 27.5.
        float textY = (bottom + top - mFontMetrics.bottom - mFontMetrics.top) / 2;

        // 0 is View.LAYOUT_DIRECTION_LTR, read from the default locale on each call.
        boolean isLTR = TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == 0;
        if (isLTR)
        {
            canvas.drawText(date, mTextOffsetX + left, textY, mTextPaint);
        }
        else
        {
            Rect rect = new Rect();
            mTextPaint.getTextBounds(date, 0, date.length(), rect);
            
            // Right-to-left text is aligned to end mTextOffsetX from the right edge using its
            // measured width; date must not be null, as its length is read.
            canvas.drawText(date, right - mTextOffsetX - rect.width(), textY, mTextPaint);
        }
    }

    public interface Callback
    {

        /**
         * 获取位置码
         */
        int getPosCode(int position);

        /**
         * 头部是否需要偏移
         */
        boolean isLastRow(int position);

        /**
         * 获取指定位置 item 的 标签。 该回调用来控制绘制哪些数据。
         */
        String getDate(int position);
    }
}

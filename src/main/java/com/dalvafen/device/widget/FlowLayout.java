/*
 * Places child views left to right and starts a new row whenever the next child would pass the
 * available width. `onMeasure` measures every child at its own natural size and caches the first
 * child's margins and height, which then apply to every child and row. `onLayout` reuses those
 * cached values, so it depends on a measure pass having run first. GONE children take no space,
 * and in right-to-left layouts each row is mirrored from the right edge. The layout-params
 * overrides give children `MarginLayoutParams`, which the margin cast in `onMeasure` relies on.
 */
package com.dalvafen.device.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class FlowLayout extends ViewGroup {
    //childView的高度
    private int mChildHeight = 0;
    //wrap_content时，FlowLayout的高度
    private int mMaxHeightOfWrapContent;
    //childView的外边距，由于子控件都一样，故只取第一个控件的外边距就ok
    private MarginLayoutParams mMarginLayoutParams;

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Rows start at (leftMargin, topMargin). Each new row moves down by the child height plus the
     * top and bottom margins. With all margins 10, 100-wide children, a 40 height and a 300 width,
     * children go at x=10 and x=130. The third would reach 350, so it wraps to x=10, y=70.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        //没有子控件时尚未取得外边距
        if (mMarginLayoutParams == null) {
            return;
        }
        //childView左边显示的起始位置
        int childViewShowLeftStartX = mMarginLayoutParams.leftMargin;
        //childView上面显示的起始位置
        int childViewShowTopRightStartY = mMarginLayoutParams.topMargin;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            //如果childView为GONE，则不参与排版
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            //如果childView左边起始位置加上本身宽度超过了控件的宽度的话
            if (childViewShowLeftStartX + child.getMeasuredWidth() > getWidth()) {
                //childView左边显示的起始位置重新赋值
                childViewShowLeftStartX = mMarginLayoutParams.leftMargin;
                //childView顶部显示的起始位置Y+childView高度+topMargin+bottomMargin
                childViewShowTopRightStartY = childViewShowTopRightStartY + mMarginLayoutParams.bottomMargin + mChildHeight + mMarginLayoutParams.topMargin;
            }
            // Mirrors the x position, measuring the same offset from the right edge instead of the
            // left.
            if (getLayoutDirection() == LAYOUT_DIRECTION_RTL) { //阿拉伯等特殊语言，布局方向是右到左
                int widthOfRight = getWidth() - childViewShowLeftStartX;
                //childView进行摆放
                child.layout(widthOfRight - child.getMeasuredWidth(), childViewShowTopRightStartY, widthOfRight, childViewShowTopRightStartY + mChildHeight);
            } else { //childView进行摆放
                // Every child gets the first child's height, whatever its own measured height is.
                child.layout(childViewShowLeftStartX, childViewShowTopRightStartY, childViewShowLeftStartX + child.getMeasuredWidth(), childViewShowTopRightStartY + mChildHeight);
            }
            //下一个childView左边的起始位置
            childViewShowLeftStartX += mMarginLayoutParams.rightMargin + child.getMeasuredWidth() + mMarginLayoutParams.leftMargin;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured UNSPECIFIED, so each takes its preferred size regardless of this
        // layout's bounds.
        int autoWHSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        mMaxHeightOfWrapContent = 0;
        //子view的高度加上上下外边距
        int childevelHeightAndMargin = 0;
        //FlowLayout一行的宽度，以及最终测量出控件宽度
        int widthOneLineAndFinalWidthOfWrapContent = 0, maxWidthOfWrapContent = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(autoWHSpec, autoWHSpec);
            // Index 0 supplies the margins and row height even when that child is GONE, because
            // the GONE check comes after this block.
            if (i == 0) {
                // The cast holds because the `generateLayoutParams` overrides create
                // `MarginLayoutParams` for children added here.
                mMarginLayoutParams = (android.view.ViewGroup.MarginLayoutParams) child.getLayoutParams();
                mChildHeight = child.getMeasuredHeight();
                //childView的Y方向轴上的总长度再加上上下外边距
                childevelHeightAndMargin = child.getMeasuredHeight() + mMarginLayoutParams.topMargin + mMarginLayoutParams.bottomMargin;
            }
            //如果childView为GONE，则不参与测量
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            //childView的宽度加上左右外边距
            int childevelWidthAndMargin = child.getMeasuredWidth() + mMarginLayoutParams.leftMargin + mMarginLayoutParams.rightMargin;
            //加上childView宽度超过了FlowLayout宽度，重新另起一行
            if (widthOneLineAndFinalWidthOfWrapContent + childevelWidthAndMargin > sizeWidth) {
                // Adds one finished row's height on each wrap. For example, with sizeWidth 300 and
                // children 120 wide including margins, the running widths are 120 and 240, and the
                // third child (360) starts a new row.
                mMaxHeightOfWrapContent += childevelHeightAndMargin;
                //最终测量出控件宽度
                maxWidthOfWrapContent = Math.max(maxWidthOfWrapContent, widthOneLineAndFinalWidthOfWrapContent);
                //新一行的宽度
                widthOneLineAndFinalWidthOfWrapContent = childevelWidthAndMargin;
            } else {
                //最大宽度用于给自适应时使用
                maxWidthOfWrapContent = Math.max(maxWidthOfWrapContent, widthOneLineAndFinalWidthOfWrapContent + childevelWidthAndMargin);
                //当前行的宽度累加
                widthOneLineAndFinalWidthOfWrapContent += childevelWidthAndMargin;
            }
        }
        // Adds the last row, so height = (wraps + 1) × row height. With no children the row height
        // stays 0 and so does the result.
        mMaxHeightOfWrapContent = mMaxHeightOfWrapContent + childevelHeightAndMargin;
        //Mode为AT_MOST,及wrap_content，需要自己计算出的值，反之。测量出的宽高；
        setMeasuredDimension(modeWidth == MeasureSpec.AT_MOST ? maxWidthOfWrapContent : sizeWidth, modeHeight == MeasureSpec.AT_MOST ? mMaxHeightOfWrapContent : sizeHeight);
    }

    /**
     * All three factories return `MarginLayoutParams`, so every child carries margins.
     */
    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * Any other params type is replaced through `generateLayoutParams(LayoutParams)`.
     */
    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    /**
     * Holds the value from the most recent measure pass, 0 before the first one.
     */
    public int getMaxHeightOfWrapContent() {
        return mMaxHeightOfWrapContent;
    }

}

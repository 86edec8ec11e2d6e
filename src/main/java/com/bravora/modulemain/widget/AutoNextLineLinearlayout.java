/*
 * Flow layout that places children left to right and wraps to a new row when the next child would
 * pass the right padding edge. onMeasure measures every child with no constraint, works out each
 * child's rectangle and stores it in map. onLayout only replays those stored rectangles, so it
 * needs a measure pass to have run first. The layout's own height is the bottom of the last child
 * placed.
 */
package com.bravora.modulemain.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.bravora.commonutils.utils.DisplayUtil;

import java.util.Hashtable;

public class AutoNextLineLinearlayout extends LinearLayout {

    /**
     * Keyed by child view; rebuilt on each measure pass.
     */
    Hashtable map = new Hashtable();
    /**
     * Scratch coordinates of the child being placed, reused on each pass of the loop in onMeasure.
     */
    int mLeft, mRight, mTop, mBottom;
    private int roleType;
    private Context mContext;

    public AutoNextLineLinearlayout(Context context) {
        super(context);
        mContext = context;
    }


    public AutoNextLineLinearlayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext =context;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int verticalSpacing = (int) DisplayUtil.dip2px(mContext, 8);
        int horizontalSpacing= (int) DisplayUtil.dip2px(mContext, 12);

        int selfWidth = MeasureSpec.getSize(widthMeasureSpec);
        map.clear();
        int count = getChildCount();
        int curWidth = 0, curHeight = 0;
        int index=0;
        mLeft = 0;
        mRight = 0;
        // The first row starts one vertical gap below the top edge; no top padding is added.
        mTop = verticalSpacing ;
        mBottom = 0;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // Children are measured unconstrained, so their layout params are ignored and a wide
            // child is never shrunk to fit.
            child.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
            int measuredWidth = child.getMeasuredWidth();
            int measuredHeight = child.getMeasuredHeight();
            curWidth += measuredWidth;
            Position position = new Position();
            // The x offset is the left padding plus, for each earlier child in the row, its width
            // plus 8 raw pixels and one horizontalSpacing. Example with padding 0, spacing 12 and
            // row widths 50 and 60: the third child gets 2*12 + (8+60) + (8+50) = 150.
            if(i>0){
                // The spacing term uses the position in the row.
                mLeft=  horizontalSpacing*(i-index)+getPosition(i-index,i);
            }else{
                mLeft=getPosition(i-index,i);
            }
            mRight = mLeft + child.getMeasuredWidth();
            // 超过了最大宽度，需要换行
            if (mRight > selfWidth - getPaddingRight()) {
                // On a wrap the child restarts at x 0, and index marks it as the first child of
                // the row for the offsets of the children after it. The new top is the previous
                // child's top plus this child's height and one vertical gap, e.g. 8 + 40 + 8 = 56.
                index=i;
                curWidth = measuredWidth;
                mLeft = 0;
                mRight = mLeft + child.getMeasuredWidth();
                mTop=curHeight + measuredHeight + verticalSpacing;
            }

            mBottom = mTop + child.getMeasuredHeight() ;

            curHeight = mTop;


            position.left = mLeft;
            position.top = mTop;
            position.right = mRight;
            position.bottom = mBottom;


            map.put(child, position);
        }
        // With no children mBottom stays 0, so the measured height is 0; the width is always the
        // spec size, whatever its mode.
        setMeasuredDimension(selfWidth, mBottom );


    }

    @Override
    protected LinearLayout.LayoutParams generateDefaultLayoutParams() {
        // Children added without params get 0x0 params, which onMeasure never reads.
        return new LayoutParams(0, 0);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        for (int j = 0; j < childCount; j++) {
            View childView = getChildAt(j);
            Position position = (Position) map.get(childView);
            // Children with no stored rectangle are not laid out.
            if (position != null)
                childView.layout( position.left, position.top, position.right,position.bottom );
        }
    }


    private class Position {
        int left, top, right, bottom;

    }
    /**
     * Recursive sum that walks back index children from i-1, e.g. getPosition(2, 5) = 8 + width(4)
     * + 8 + width(3) + paddingLeft.
     */
    public  int getPosition(int index,int i) {
        //增加位置
        if (index > 0) {
            return 8+getChildAt(i-1).getMeasuredWidth() +getPosition(index - 1,i-1);
        } else
            return getPaddingLeft();
    }
    public void setRoleType(int roleType){
        this.roleType=roleType;
        // invalidate only redraws; the layout is not measured again.
        invalidate();
    }
}

/*
 * Draws a filled triangle pointer with its base on the view's bottom edge and its apex at the top,
 * placed horizontally so it sits centred over another view. init reads width and colour from XML
 * attributes, setAnchor builds the path after layout and requests a redraw, and onDraw paints it.
 * Nothing is drawn until setAnchor has built a path.
 */
package com.bravora.commonutils.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.bravora.commonutils.R;
import com.bravora.commonutils.utils.DisplayUtil;

public class AutoLocationView extends View {

    private float mTriangleH;
    private int mColor;
    private Paint mPaint;
    private Path mPath;
    private float mTriangleW;
    private int mOffsetX;

    public AutoLocationView(Context context) {
        super(context);
        init(context, null);
    }

    public AutoLocationView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public AutoLocationView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mPath != null) {
            canvas.drawPath(mPath, mPaint);
        }
    }

    private void init(Context context, AttributeSet attrs) {
        // The default width is 18dp truncated to whole pixels, and the XML attribute can override
        // it.
        mTriangleW = (int) DisplayUtil.dip2px(context, 18);
        mColor = Color.parseColor("#80000000");
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AutoLocationView);
            mTriangleW = typedArray.getDimension(R.styleable.AutoLocationView_triangle_width, mTriangleW);
            mColor = typedArray.getColor(R.styleable.AutoLocationView_color, mColor);
            typedArray.recycle();
        }
        mPaint = new Paint();
        mPaint.setColor(mColor);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAntiAlias(true);
    }

    public void setAnchor(final View anchor, final int x, final int offset) {
        // Posting defers the work until this view has been measured, since the triangle height is
        // taken from the measured height.
        post(new Runnable() {
            @Override
            public void run() {
                mTriangleH = getMeasuredHeight();
                // centre the triangle horizontally over the anchor
                mOffsetX = x + offset + (int) ((anchor.getMeasuredWidth() / 2 - mTriangleW / 2));
                // A negative start skips the redraw and leaves any earlier path in place.
                if (mOffsetX < 0) {
                    return;
                }
                mPath = new Path();
                mPath.moveTo(mOffsetX, mTriangleH);

                mPath.lineTo(mOffsetX + mTriangleW, mTriangleH);

                mPath.lineTo(mOffsetX + mTriangleW / 2, 0);

                invalidate();
            }
        });
    }
}

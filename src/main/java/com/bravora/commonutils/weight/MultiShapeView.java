/*
 * Clips the image view's own drawing to a path built from the shape and size, then strokes that
 * same path as the border. The constructor reads the shape, corner radius, border width and colour
 * from XML. onSizeChanged turns them into mClipPath, and onDraw clips the canvas, lets the image
 * view draw, and then outlines the shape.
 */
package com.bravora.commonutils.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.bravora.commonutils.R;

/**
 * An image view that shows its picture cut to a shape: a circle (the default, used for avatars),
 * a rectangle with rounded corners, or the plain rectangle; an optional border follows the shape.
 * Shapes: 0 rectangle, 1 circle, 2 rounded rectangle.
 */
public class MultiShapeView extends AppCompatImageView {

    private static final int SHAPE_RECT = 0;
    private static final int SHAPE_CIRCLE = 1;
    private static final int SHAPE_ROUND_RECT = 2;

    private final Path mClipPath = new Path();
    private final RectF mRect = new RectF();
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int mShape;
    private float mRoundRadius;
    private float mBorderWidth;

    public MultiShapeView(Context context) {
        this(context, null);
    }

    public MultiShapeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiShapeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // When the attributes are absent, the defaults are a circle, an 8 dp corner radius, no
        // border and an opaque white border colour.
        float density = getResources().getDisplayMetrics().density;
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MultiShapeView);
        mShape = ta.getInt(R.styleable.MultiShapeView_msv_shape, SHAPE_CIRCLE);
        mRoundRadius = ta.getDimension(R.styleable.MultiShapeView_msv_round_radius, 8 * density);
        mBorderWidth = ta.getDimension(R.styleable.MultiShapeView_msv_border_width, 0);
        int borderColor = ta.getColor(R.styleable.MultiShapeView_msv_border_color, 0xFFFFFFFF);
        ta.recycle();
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(mBorderWidth);
        mBorderPaint.setColor(borderColor);
        // Clipped shapes use centre crop so the picture fills the whole shape instead of leaving
        // empty corners; the plain rectangle keeps whatever scale type the XML gives it.
        if (mShape != SHAPE_RECT) {
            setScaleType(ScaleType.CENTER_CROP);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mClipPath.reset();
        // The rect is pulled in by half the border width so the stroke, which is centred on the
        // path, stays inside the padded area. For example, a 100 x 100 view with no padding and a
        // 4 px border gets a rect from 2 to 98 and a circle of radius 48.
        float inset = mBorderWidth / 2f;
        mRect.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                w - getPaddingRight() - inset, h - getPaddingBottom() - inset);
        if (mShape == SHAPE_CIRCLE) {
            float radius = Math.min(mRect.width(), mRect.height()) / 2f;
            mClipPath.addCircle(mRect.centerX(), mRect.centerY(), radius, Path.Direction.CW);
        } else if (mShape == SHAPE_ROUND_RECT) {
            mClipPath.addRoundRect(mRect, mRoundRadius, mRoundRadius, Path.Direction.CW);
        } else {
            mClipPath.addRect(mRect, Path.Direction.CW);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int save = canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        // The canvas is restored before the border is drawn so the stroke is not clipped;
        // otherwise the outer half of the stroke would be cut away.
        canvas.restoreToCount(save);
        if (mBorderWidth > 0) {
            canvas.drawPath(mClipPath, mBorderPaint);
        }
    }
}

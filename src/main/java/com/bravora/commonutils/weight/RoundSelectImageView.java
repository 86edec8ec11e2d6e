/*
 * Image view that clips its image to a rounded rectangle and can outline it with a border. onDraw
 * renders the image into an offscreen layer, then paints a path with a Porter-Duff mode that
 * removes the corners. It strokes a border inside the edges when the view is selected or the
 * default border is on. init picks the mode once by platform level, and the path drawn in onDraw
 * must match that mode.
 */
package com.bravora.commonutils.weight;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.support.annotation.ColorInt;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.bravora.commonutils.R;

public class RoundSelectImageView extends AppCompatImageView {

    private Paint mPaint;
    private float mBorderWidth = 5;
    private float mCornerRadius = 10;
    private RectF mRectF;
    private PorterDuffXfermode mXfermode;
    private Path mPath;
    private Path mSrcPath;

    private boolean mIsSelected;
    private boolean mShowDefaultBorder;
    /**
     * Border colour when selected; the default colour, used when only the default border is on, is
     * 0 unless set in XML.
     */
    private @ColorInt int mBorderColor = Color.WHITE;
    private @ColorInt
    int mDefaultBorderColor = 0;

    public RoundSelectImageView(Context context) {
        this(context, null);
    }

    public RoundSelectImageView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public RoundSelectImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Without attributes, the field defaults remain: 5 px border, 10 px radius and a white
        // border.
        if (attrs != null) {
            Resources resources = context.getResources();

            TypedArray typedArray = resources.obtainAttributes(attrs, R.styleable.RoundSelectImageView);
            mIsSelected = typedArray.getBoolean(R.styleable.RoundSelectImageView_selectStatus, false);
            mBorderWidth = typedArray.getDimension(R.styleable.RoundSelectImageView_widthBorder, 5);
            mCornerRadius = typedArray.getDimension(R.styleable.RoundSelectImageView_radiusCorner, 10);
            mBorderColor = typedArray.getColor(R.styleable.RoundSelectImageView_colorBorder, Color.WHITE);
            mDefaultBorderColor = typedArray.getColor(R.styleable.RoundSelectImageView_colorBorderDefault, 0);
            mShowDefaultBorder = typedArray.getBoolean(R.styleable.RoundSelectImageView_showDefaultBorder, false);
            typedArray.recycle();
        }

        // DST_IN keeps the image only where the rounded path is drawn. DST_OUT erases where its
        // path is drawn, so newer levels also need mSrcPath to cover the area outside the rounded
        // rectangle.
        if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.O_MR1) {
            mXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        } else {
            mXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
            mSrcPath = new Path();
        }
        mPaint = new Paint();
        mPath = new Path();
        mRectF = new RectF();
    }

    @Override
    public boolean isSelected() {
        return mIsSelected;
    }

    @Override
    public void setSelected(boolean selected) {
        // Stores this class's own flag without passing it to the superclass, and redraws only when
        // it changes.
        if (mIsSelected != selected) {
            mIsSelected = selected;
            invalidate();
        }
    }

    public void setShowDefaultBorder(boolean showBorder) {
        if (mShowDefaultBorder != showBorder) {
            mShowDefaultBorder = showBorder;
            invalidate();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mRectF.set(0, 0, getWidth(), getHeight());

        // The layer holds only the image, so the xfermode below removes only its corners and not
        // what is already under the view; restore at the end composites the layer back.
        canvas.saveLayer(mRectF, null, Canvas.ALL_SAVE_FLAG);
        super.onDraw(canvas);

        mPaint.reset();
        mPath.reset();
        mPath.addRoundRect(mRectF, mCornerRadius, mCornerRadius, Path.Direction.CCW);

        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setXfermode(mXfermode);

        // newer platforms clear the area outside the rounded rect instead of keeping the inside
        if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.O_MR1) {
            canvas.drawPath(mPath, mPaint);
        } else {
            mSrcPath.reset();
            mSrcPath.addRect(mRectF, Path.Direction.CCW);
            // The full rectangle minus the rounded one leaves only the four corner regions for
            // DST_OUT to clear.
            mSrcPath.op(mPath, Path.Op.DIFFERENCE);
            canvas.drawPath(mSrcPath, mPaint);
        }
        mPaint.setXfermode(null);

        if (mIsSelected || mShowDefaultBorder) {
            mPaint.reset();
            mPaint.setAntiAlias(true);
            mPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
            // Selection takes priority, so the selected colour wins over the default border
            // colour.
            mPaint.setColor(mIsSelected ? mBorderColor : mDefaultBorderColor);
            mPaint.setStrokeWidth(mBorderWidth);
            mPaint.setStyle(Paint.Style.STROKE);

            // Insets by half the stroke width so the stroke stays inside the view: width 100 and
            // border 5 put the edges at 2.5 and 97.5, and the stroke covers 0 to 100.
            mRectF.left = mBorderWidth / 2;
            mRectF.top = mBorderWidth / 2;
            mRectF.right = mRectF.right - mBorderWidth / 2;
            mRectF.bottom = mRectF.bottom - mBorderWidth / 2;

            canvas.drawRoundRect(mRectF, mCornerRadius, mCornerRadius, mPaint);
        }

        canvas.restore();

    }
}

/*
 * Image view that, when selected, strokes a rectangle around its measured bounds in a color and
 * width read from XML attributes. onMeasure refreshes the rectangle, and onDraw strokes it after
 * the image, so the border lies over the picture.
 */
package com.bradelor.moduleperson.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.Log;

import com.bradelor.moduleperson.R;

public class SelectImageView extends AppCompatImageView {
    public static final String TAG = "SelectImageView";

    /**
     * Separate from View's own selected state: setSelected does not touch it, only the XML
     * attribute and setSelect do.
     */
    private boolean isSelected;
    private Paint paint;
    private Rect rect;

    public SelectImageView(Context context) {
        this(context, null);
    }

    public SelectImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Resources.obtainAttributes reads the raw attribute set without the theme, so theme
        // attributes and defStyleAttr are not applied.
        TypedArray typedArray = context.getResources().obtainAttributes(attrs, R.styleable.SelectImageView);
        int borderColor = typedArray.getColor(R.styleable.SelectImageView_selected_border_color, Color.BLUE);
        // The default width 0 makes Paint draw a one-pixel hairline.
        int borderWidth = typedArray.getDimensionPixelSize(R.styleable.SelectImageView_selected_border_width, 0);
        isSelected = typedArray.getBoolean(R.styleable.SelectImageView_selected_status, false);
        typedArray.recycle();

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(borderColor);

        // The stroke is centered on the rectangle's edge, which here is the view's edge, so about
        // half of it is clipped: a 4px width shows roughly 2px.
        paint.setStrokeWidth(borderWidth);
        paint.setStyle(Paint.Style.STROKE);

        rect = new Rect();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int measuredHeight = getMeasuredHeight();
        int measuredWidth = getMeasuredWidth();

        // Logs the size on every measure pass.
        Log.d(TAG, "measuredHeight-->" + measuredHeight + ", measuredWidth-->" + measuredWidth);

        rect.top = 0 ;
        rect.left = 0 ;
        rect.right = measuredWidth ;
        rect.bottom = measuredHeight ;

    }

    public void setSelect(boolean selected) {
        // Calls invalidate, so the border change appears on the next frame.
        isSelected = selected;
        invalidate();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isSelected) {
            canvas.drawRect(rect, paint) ;
        }
    }
}

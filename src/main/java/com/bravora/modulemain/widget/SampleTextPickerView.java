/*
 * Text picker that can draw an extra description string, in the selected-item color, to the right
 * of the centered item. Attributes from its own styleable may replace the inherited center-item
 * background. The inherited picker attributes are read again to size and color the description
 * paint. The paint is built only when init receives attributes, and text passed to setDescription
 * appears on the next draw.
 */
package com.bravora.modulemain.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.bravora.commonutils.utils.DisplayUtil;
import com.bravora.commonutils.weight.TextPickerView;
import com.bravora.modulemain.R;

public class SampleTextPickerView extends TextPickerView {

    private float mTextSize;

    private int mTextColor;

    private int mSelectedTextColor;

    private Paint mDescriptionPaint;

    private String mDescription = "";

    public SampleTextPickerView(Context context) {
        super(context);

        init(context, null);
    }

    public SampleTextPickerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        init(context, attrs);
    }

    public SampleTextPickerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {

        // Without attributes nothing is read, so the default center background is kept and no
        // description is drawn.
        if (attrs == null) {
            return;
        }

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SampleTextPickerView);

        Drawable drawable = ta.getDrawable(R.styleable.SampleTextPickerView_selectBackground);

        if (drawable != null) {
            mCenterItemBackground = drawable;
        }

        ta.recycle();

        TypedArray pickerTa = context.obtainStyledAttributes(attrs, com.bravora.commonutils.R.styleable.TextPickerView);

        // Defaults are 12 px text, a black item color, and a selected color that falls back to the
        // item color.
        mTextSize = pickerTa.getDimension(com.bravora.commonutils.R.styleable.TextPickerView_itemTextSize, 12);

        mTextColor = pickerTa.getColor(com.bravora.commonutils.R.styleable.TextPickerView_itemTextColor, Color.BLACK);

        mSelectedTextColor = pickerTa.getColor(com.bravora.commonutils.R.styleable.TextPickerView_selectedTextColor, mTextColor);

        pickerTa.recycle();

        mDescriptionPaint = new Paint();
        mDescriptionPaint.setAntiAlias(true);
        mDescriptionPaint.setStyle(Paint.Style.FILL);
        mDescriptionPaint.setTextSize(mTextSize);
        mDescriptionPaint.setColor(mSelectedTextColor);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawDescription(canvas);
    }

    private void drawDescription(Canvas canvas) {

        // the paint only exists when the view was created with attributes
        if (TextUtils.isEmpty(mDescription) || mDescriptionPaint == null) {
            return;
        }

        Rect rect = new Rect();
        mDescriptionPaint.getTextBounds(mDescription, 0, mDescription.length(), rect);

        float selectPadding = DisplayUtil.dip2px(getContext(), 4f);

        String year = "2018";
        // The description's left edge sits half a fixed sample string's width right of center,
        // plus 4dp; for example, a width of 300, a sample of 40 px and padding of 8 px give 20 +
        // 150 + 8 = 178.
        float x = (mDescriptionPaint.measureText(year)) / 2f + getMeasuredWidth() / 2 + selectPadding;

        // Placing the baseline at the middle plus half the text-bounds height centers the text
        // vertically; both halves use integer division.
        canvas.drawText(mDescription, x, getMeasuredHeight() / 2 + rect.height() / 2, mDescriptionPaint);
    }

    public void setDescription(String description) {
        this.mDescription = description;
    }
}

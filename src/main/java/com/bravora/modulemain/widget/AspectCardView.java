/*
 * Card container that can size one side from the other using a width-to-height ratio. The ratio
 * and which side drives come from XML attributes or from the setters, and each setter asks for a
 * new layout only when its value changes. onMeasure rewrites the dependent measure spec, keeping
 * its mode, before it passes both specs to CardView, so children are laid out against the adjusted
 * size.
 */
package com.bravora.modulemain.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.IntDef;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;

import com.bravora.modulemain.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class AspectCardView extends CardView {

    private static final String TAG = "AspectCardView";

    /**
     * 计算方向为左右
     */
    public static final int HORIZONTAL = 0;
    /**
     * 计算方向为上下
     */
    public static final int VERTICAL = 1;

    /**
     * Limits orientation arguments to HORIZONTAL or VERTICAL at lint time; source retention keeps
     * nothing at run time.
     */
    @IntDef({HORIZONTAL, VERTICAL})
    @Retention(RetentionPolicy.SOURCE)
    public @interface OrientationMode {
    }

    /**
     * 宽高比
     */
    private float mAspect = -1;

    /**
     * 方向(尺寸只根据其中一边按宽高比计算另一边)
     */
    @OrientationMode
    private int mOrientation;

    public AspectCardView(Context context) {
        super(context);
        init(context, null);
    }

    public AspectCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public AspectCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AspectCardView);
        // -1 means no ratio, so onMeasure leaves both specs untouched; the code-only constructor
        // never reads attributes, so mAspect keeps its -1 default until setAspect is called.
        mAspect = typedArray.getFloat(R.styleable.AspectCardView_card_aspect, -1);

        // Orientation falls back to HORIZONTAL, so a ratio given alone makes the width drive the
        // height.
        mOrientation = typedArray.getInt(R.styleable.AspectCardView_card_calculate_orientation,
                HORIZONTAL);

        // The TypedArray must be recycled after the last read; the values already copied into
        // fields stay valid.
        typedArray.recycle();
    }

    /**
     * 设置方向
     *
     * @param orientation {@link #HORIZONTAL,#VERTICAL}
     */
    public void setOrientation(@OrientationMode int orientation) {
        if (mOrientation != orientation) {
            mOrientation = orientation;
            requestLayout();
        }
    }

    @OrientationMode
    public int getOrientation() {
        return mOrientation;
    }

    /**
     * 设置宽高比
     *
     * @param aspect 宽/高值
     */
    public void setAspect(float aspect) {
        // This is an exact float comparison; passing -1 brings back plain CardView sizing on the
        // next layout.
        if (mAspect != aspect) {
            mAspect = aspect;
            requestLayout();
        }
    }

    /**
     * @return 宽高比
     */
    public float getAspect() {
        return mAspect;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only -1 counts as no ratio; any other value, including 0 or a negative one, goes through
        // the math below.
        if (mAspect != -1) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = MeasureSpec.getSize(heightMeasureSpec);

            // A spec of size 0 gives nothing to scale from, so both specs pass through unchanged.
            if (width == 0 || height == 0) {
                // 某一边尺寸为0时 不做处理
            } else {
                int widthMode = MeasureSpec.getMode(widthMeasureSpec);
                int heightMode = MeasureSpec.getMode(heightMeasureSpec);
                // Example: width 300, ratio 1.5 and HORIZONTAL give height (int)(200 + 0.5) = 200;
                // VERTICAL with height 200 gives width 300. Adding 0.5 before the cast rounds to
                // the nearest pixel instead of truncating.
                if (mOrientation == HORIZONTAL) {
                    // 按照宽的值重新计算高度
                    height = (int) (width / mAspect + 0.5f);
                    // The original mode is kept, so under AT_MOST the computed size is only a
                    // ceiling for CardView, while EXACTLY forces it.
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, heightMode);
                } else {
                    // 按照高的值重新计算宽度
                    width = (int) (height * mAspect + 0.5f);
                    widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, widthMode);
                }
            }
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}

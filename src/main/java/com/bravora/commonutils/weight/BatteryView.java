/*
 * Draws a battery icon: a rounded outline, a small electrode on its right, and inside it either a
 * bar sized to a 0–100 charge, a diagonal stroke or a lightning-bolt polygon. Geometry defaults
 * come from XML attributes at construction. Later changes go through Builder, which fills a
 * BatteryConfig in which -1 values and false flags mean "leave unchanged". updateBatteryInfo
 * copies the other values into the view's fields and invalidates. onDraw rebuilds every shape on
 * each pass from the measured size, the padding and those fields, reusing one RectF, Path and
 * Paint.
 */
package com.bravora.commonutils.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.annotation.ColorInt;
import android.support.annotation.IntDef;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.bravora.commonutils.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class BatteryView extends View {
    private static final String TAG = "BatteryView";
    private static final boolean DEBUG_LOG = false;
    private static final int MIN_POWER_VALUE = 0;
    private static final int MAX_POWER_VALUE = 100;

    private RectF mRectF;
    private Path mPath;

    private Paint mPaint;
    @ColorInt
    private int mPaintColor = Color.WHITE;

    /** 电池外框宽度 */
    private float mOutlineWidth = 10;
    /** 电池外框圆角半径 */
    private float mBatteryRadius = 10;

    /** 电池电极高度 */
    private float mElectrodeHeight = 0;
    /** 电池电极圆角半径 */
    private float mElectrodeRadius = 5;

    /** 电池电量外边距宽度 */
    private float mPowerMargin = 5;
    /** 电池上方与下方边距 */
    private float mBatteryTopBottomMargin = 30;

    /** 电池电量(0~100) */
    private int mPower = 0;
    /** 电池显示模式 */
    @BATTERY_MODE
    private int mBatteryMode = MODE_NORMAL;

    /** 正常显示模式(显示当前电量) */
    public static final int MODE_NORMAL = 0;
    /** 未使用模式(斜线) */
    public static final int MODE_UNUSED = 1;
    /** 充电模式(闪电) */
    public static final int MODE_CHARGING = 2;

    public BatteryView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initParams(context, attrs);
    }

    public BatteryView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public BatteryView(Context context) {
        this(context, null);
    }

    private void initParams(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray weatherTypedArray = context.obtainStyledAttributes(attrs, R.styleable.BatteryView);
            // When an attribute is absent, it falls back to the same pixel default as the field
            // initialisers.
            mPaintColor = weatherTypedArray.getColor(R.styleable.BatteryView_paint_color, Color.WHITE);

            mOutlineWidth = weatherTypedArray.getDimension(R.styleable.BatteryView_outline_width, 10);
            mBatteryRadius = weatherTypedArray.getDimension(R.styleable.BatteryView_battery_radius, 10);
            mElectrodeHeight = weatherTypedArray.getDimension(R.styleable.BatteryView_electrode_height, 0);
            mElectrodeRadius = weatherTypedArray.getDimension(R.styleable.BatteryView_electrode_radius, 5);
            mPowerMargin = weatherTypedArray.getDimension(R.styleable.BatteryView_power_margin, 5);
            mBatteryTopBottomMargin = weatherTypedArray.getDimension(R.styleable.BatteryView_top_bottom_margin, 30);
            weatherTypedArray.recycle();
        }

        // This one paint is shared by every shape, and onDraw changes its style and stroke width
        // for each shape.
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        mPaint.setStrokeWidth(mOutlineWidth);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setColor(mPaintColor);

        mRectF = new RectF();
        mPath = new Path();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The resolved absolute left and right padding already include any relative padding.
        int paddingStart = getPaddingLeft();
        int paddingEnd = getPaddingRight();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();

        // Clipping to the padded area trims anything that would spill into the padding, such as
        // the round caps of the diagonal stroke.
        canvas.clipRect(paddingStart, paddingTop, getMeasuredWidth() - paddingEnd, getMeasuredHeight() - paddingBottom);

        int halfWidth = getMeasuredWidth() / 2;
        int halfHeight = getMeasuredHeight() / 2;

        // The stroke width is reapplied on every pass because the charging branch leaves it at
        // 0.1. It is also needed because updateBatteryInfo changes mOutlineWidth without touching
        // the paint.
        mPaint.setStrokeWidth(mOutlineWidth);
        mPaint.setStyle(Paint.Style.STROKE);

        // The body is inset by half a stroke on the left so the whole stroke stays visible, and
        // 1.5 stroke widths are left on the right for the electrode. Example: a 200×100 view with
        // no padding, outline 10 and top-bottom margin 30 gives a body from (5,30) to (185,70).
        mRectF.left = paddingStart + mOutlineWidth / 2;
        mRectF.top = paddingTop + mBatteryTopBottomMargin;
        mRectF.right = getMeasuredWidth() - paddingEnd - mOutlineWidth * 1.5f;
        mRectF.bottom = getMeasuredHeight() - paddingBottom - mBatteryTopBottomMargin;

        canvas.drawRoundRect(mRectF, mBatteryRadius, mBatteryRadius, mPaint);

        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        // A zero height becomes one third of the body height, which is 40/3 ≈ 13.3 in the example.
        // The result is stored back into the field, so later draws do not recompute it.
        if (mElectrodeHeight == 0) {
            mElectrodeHeight = (mRectF.bottom - mRectF.top) / 3;
        }

        // This reads the body's right edge before mRectF is overwritten, so the electrode starts
        // where the outline ends. In the example it spans x 185 to 195 and is centred on y 50.
        mRectF.left = mRectF.right;
        mRectF.top = halfHeight - mElectrodeHeight / 2;
        mRectF.right = getMeasuredWidth() - paddingEnd - mOutlineWidth / 2;
        mRectF.bottom = halfHeight + mElectrodeHeight / 2;
        canvas.drawRoundRect(mRectF, mElectrodeRadius, mElectrodeRadius, mPaint);

        if (mBatteryMode == MODE_NORMAL) {
            mPaint.setStyle(Paint.Style.FILL);

            // The bar track is inset by the outline plus the margins. With margin 5 the example
            // gives left 20, right 170, top 45 and bottom 55.
            mRectF.left = paddingStart + mOutlineWidth + mPowerMargin * 2;
            mRectF.top = paddingTop + mOutlineWidth + mBatteryTopBottomMargin + mPowerMargin;
            mRectF.right = getMeasuredWidth() - paddingEnd - (mOutlineWidth + mPowerMargin) * 2;
            mRectF.bottom = getMeasuredHeight() - paddingBottom - mOutlineWidth - mBatteryTopBottomMargin - mPowerMargin;

            // The width scales linearly with mPower: a 150 px track at power 40 gives 60, so the
            // bar ends at x 80.
            float powerWidth = (mRectF.right - mRectF.left) / 100 * mPower;
            mRectF.right = mRectF.left + powerWidth;
            canvas.drawRect(mRectF, mPaint);
        } else if (mBatteryMode == MODE_UNUSED) {
            mPaint.setStrokeWidth(mOutlineWidth);
            mPaint.setStyle(Paint.Style.FILL_AND_STROKE);

            mPath.reset();

            // The stroke runs from near the top-left to near the bottom-right of the whole view,
            // not just the body. The example gives (20,5) to (175,95).
            float startX = paddingStart + mPowerMargin + mOutlineWidth * 1.5f;
            float startY = paddingTop + mOutlineWidth / 2;
            mPath.moveTo(startX, startY);

            float endX = getMeasuredWidth() - paddingEnd - mOutlineWidth * 2.5f;
            float endY = getMeasuredHeight() - paddingBottom - mOutlineWidth / 2;
            mPath.lineTo(endX, endY);

            canvas.drawPath(mPath, mPaint);
        } else {
            // The bolt is a closed polygon filled by the FILL_AND_STROKE style set above the mode
            // branches. The tiny stroke width keeps the outline stroke from widening it.
            mPath.reset();
            mPaint.setStrokeWidth(0.1f);

            // The points go: left end at mid-height, up to the top just right of centre, back down
            // one outline width further right, across to the right end, down to the bottom just
            // left of centre, then back up one outline width further left.
            float startX = paddingStart + mOutlineWidth + mPowerMargin * 3;
            float startY = halfHeight;
            mPath.moveTo(startX, startY);

            float nextX = halfWidth + mPowerMargin / 2;
            float nextY = paddingTop + mBatteryTopBottomMargin + mOutlineWidth + mPowerMargin * 2;
            mPath.lineTo(nextX, nextY);

            startX = nextX + mOutlineWidth;
            mPath.lineTo(startX, startY);

            float endX = getMeasuredWidth() - paddingEnd - mOutlineWidth * 2 - mPowerMargin * 3;
            mPath.lineTo(endX, startY);

            nextX = halfWidth - mPowerMargin / 2;

            nextY = getMeasuredHeight() - paddingBottom - mBatteryTopBottomMargin - mOutlineWidth - mPowerMargin * 2;
            mPath.lineTo(nextX, nextY);

            startX = nextX - mOutlineWidth;
            mPath.lineTo(startX, startY);

            mPath.close(); //封闭

            canvas.drawPath(mPath, mPaint);
        }
    }

    /**
     * 更新电池外观配置
     *
     * @param batteryConfig {@link BatteryConfig}
     */
    public void updateBatteryInfo(BatteryConfig batteryConfig) {
        // A null config is ignored and no redraw is requested.
        if (batteryConfig != null) {

            if (batteryConfig.mSetPaintColor) {
                this.mPaintColor = batteryConfig.mPaintColor;
                if (mPaint != null) {
                    mPaint.setColor(mPaintColor);
                }
            }

            // -1 marks a field left unset. Builder setters never store a negative value, so only
            // fields that were actually set get copied.
            if (batteryConfig.mOutlineWidth != -1) {
                this.mOutlineWidth = batteryConfig.mOutlineWidth;
            }

            if (batteryConfig.mBatteryRadius != -1) {
                this.mBatteryRadius = batteryConfig.mBatteryRadius;
            }

            if (batteryConfig.mElectrodeHeight != -1) {
                this.mElectrodeHeight = batteryConfig.mElectrodeHeight;
            }

            if (batteryConfig.mElectrodeRadius != -1) {
                this.mElectrodeRadius = batteryConfig.mElectrodeRadius;
            }

            if (batteryConfig.mPowerMargin != -1) {
                this.mPowerMargin = batteryConfig.mPowerMargin;
            }

            if (batteryConfig.mBatteryTopBottomMargin != -1) {
                this.mBatteryTopBottomMargin = batteryConfig.mBatteryTopBottomMargin;
            }

            // mPower stays -1 only if neither setPower nor a charging or unused setBatteryMode was
            // called.
            if (batteryConfig.mPower != -1) {
                this.mPower = batteryConfig.mPower;
            }

            // Mode needs its own flag because 0 is a real mode value and cannot serve as the unset
            // marker.
            if (batteryConfig.mChangeBatteryMode) {
                this.mBatteryMode = batteryConfig.mBatteryMode;
            }

            // A single invalidate covers every change, since onDraw derives all geometry from
            // these fields.
            invalidate();
        }
    }

    /**
     * 电池图标显示模式
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({MODE_NORMAL, MODE_UNUSED, MODE_CHARGING})
    @interface BATTERY_MODE {
    }

    /**
     * BatteryView 配置信息
     */
    public static class BatteryConfig {

        @ColorInt
        private int mPaintColor;

        /**
         * Colour needs a separate flag because every int is a valid colour, which leaves no value
         * free to mark it as unset.
         */
        private boolean mSetPaintColor;

        private float mOutlineWidth = -1;

        private float mBatteryRadius = -1;

        private float mElectrodeHeight = -1;

        private float mElectrodeRadius = -1;

        private float mPowerMargin = -1;

        private float mBatteryTopBottomMargin = -1;

        private int mPower = -1;

        @BATTERY_MODE
        private int mBatteryMode;

        private boolean mChangeBatteryMode;

        /**
         * The constructor is private, so only Builder creates instances. Builder can call it
         * because nested classes share access within the enclosing class.
         */
        private BatteryConfig() {

        }

    }

    /**
     * BatteryConfig 建造者
     */
    public static class Builder {

        private BatteryConfig mConfig;

        public Builder() {
            mConfig = new BatteryConfig();
        }

        /**
         * Each call returns the same config instance, so builder calls made after build still
         * change a config already handed out.
         */
        public BatteryConfig build() {
            return mConfig;
        }

        /**
         * 设置画笔颜色
         *
         * @param color 颜色
         * @return Builder
         */
        public Builder setPaintColor(@ColorInt int color) {
            mConfig.mPaintColor = color;
            mConfig.mSetPaintColor = true;
            return this;
        }

        /**
         * 设置外边框宽度
         *
         * @param width 宽度
         * @return Builder
         */
        public Builder setOutlineWidth(float width) {
            if (width > 0) {
                mConfig.mOutlineWidth = width;
            }
            return this;
        }

        /**
         * 设置电池外边框圆角半径
         *
         * @param radius 半径
         * @return Builder
         */
        public Builder setBatteryRadius(float radius) {
            if (radius > 0) {
                mConfig.mBatteryRadius = radius;
            }
            return this;
        }

        /**
         * 设置电池电极高度
         *
         * @param height 高度
         * @return Builder
         */
        public Builder setElectrodeHeight(float height) {
            if (height > 0) {
                mConfig.mElectrodeHeight = height;
            }
            return this;
        }

        /**
         * 设置电池电级圆角半径
         *
         * @param radius 半径
         * @return Builder
         */
        public Builder setElectrodeRadius(float radius) {
            if (radius > 0) {
                mConfig.mElectrodeRadius = radius;
            }
            return this;
        }

        /**
         * 设置电池电量外边距宽度
         *
         * @param margin 宽度
         * @return Builder
         */
        public Builder setPowerMargin(float margin) {
            if (margin >= 0) {
                mConfig.mPowerMargin = margin;
            }
            return this;
        }

        /**
         * 设置电池上下边距
         *
         * @param margin 边距
         * @return Builder
         */
        public Builder setBatteryTopBottomMargin(float margin) {
            if (margin >= 0) {
                mConfig.mBatteryTopBottomMargin = margin;
            }
            return this;
        }

        /**
         * 设置电池电量 (当前设置电量立刻触发正常模式
         *
         * @param power 电量 0~100 范围外默认自动转换成0或者100
         * @return Builder
         */
        public Builder setPower(int power) {

            // Clamping keeps onDraw's power/100 scaling within the track: 150 becomes 100 and -5
            // becomes 0.
            if (power < MIN_POWER_VALUE) {
                power = MIN_POWER_VALUE;
            } else if (power > MAX_POWER_VALUE) {
                power = MAX_POWER_VALUE;
            }

            mConfig.mPower = power;

            // Setting power also forces normal mode, so calling setPower after setBatteryMode
            // cancels a charging or unused mode, and whichever call comes last wins.
            mConfig.mBatteryMode = MODE_NORMAL;
            mConfig.mChangeBatteryMode = true;

            return this;
        }

        /**
         * 设置电池图标显示模式
         *
         * @param batteryMode 显示模式
         * @return Builder
         */
        public Builder setBatteryMode(int batteryMode) {
            // The mode is stored without a range check, and onDraw draws the lightning bolt for
            // any value other than normal or unused.
            mConfig.mBatteryMode = batteryMode;

            if (batteryMode == BatteryView.MODE_CHARGING || batteryMode == BatteryView.MODE_UNUSED) {
                // This also resets the view's stored power to 0, so a later return to normal mode
                // shows an empty bar unless a power is set.
                mConfig.mPower = 0;
            }

            mConfig.mChangeBatteryMode = true;

            return this;
        }

    }

}

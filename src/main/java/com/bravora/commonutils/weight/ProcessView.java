/*
 * Draws a horizontal step indicator: one numbered circle image per label in texts, spaced evenly
 * from half the first label's width to the view width minus half the last label's width, each with
 * its label underneath and an unreached-colour connector to the next. mProgress is a fraction of
 * the distance from the first node to the last. Nodes at or before that point switch to the
 * reached image and colour, and drawProgress paints the connectors up to it in the reached colour.
 * onDraw recomputes the layout from the measured width on every pass, draws all nodes, then the
 * progress overlay.
 */
package com.bravora.commonutils.weight;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Looper;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.bravora.commonutils.R;
import com.bravora.modulesrc.SrcStringManager;

/**
 * <p> Title : 进度条 </p>
 * <p> Description : 自定义的进度条 </p>
 */

public class ProcessView extends View {

    //默认值
    private static final float D_TEXT_SIZE = 13;
    private static final int D_TEXT_COLOR = 0xFF2384DD;
    private static final float D_NUMBER_SIZE = 16;
    private static final int D_NUMBER_COLOR = 0xFFFFFFFF;
    private static final float D_LINE_HEIGHT = 3;
    private static final float D_LINE_MARGIN = 10;
    private static final int D_REACH_COLOR = 0xFF2384DD;
    private static final int D_UNREACH_COLOR = 0xFF969699;

    //默认属性
    private float mTextSize = xx2px(TypedValue.COMPLEX_UNIT_SP, D_TEXT_SIZE);
    private float mNumberSize = xx2px(TypedValue.COMPLEX_UNIT_SP, D_NUMBER_SIZE);
    private float mLineHeight = xx2px(TypedValue.COMPLEX_UNIT_DIP, D_LINE_HEIGHT);
    private float mLineMargin = xx2px(TypedValue.COMPLEX_UNIT_DIP, D_LINE_MARGIN);
    private int mReachedColor = D_REACH_COLOR;
    private int mUnreachedColor = D_UNREACH_COLOR;
    private int mTextColor = D_TEXT_COLOR;
    private int mNumberColor = D_NUMBER_COLOR;

    private float mProgress = 0;//当前进度
    private float startX, endX;//开始点位置、结束点位置
    private float lineW; //每一段线的宽度
    private int lineNum;//总共线段的条数
    private String texts[];//显示文字的数组
    private Bitmap mReachedBitmap, mUnreachBitmap;//图标未达到的默认图
    private int mReachedResId;//已达到图标的资源id
    private int realBitmapWidth, realBitmapHeight;// 实际绘制的color图标size

    private TextPaint textPaint, numberPaint;
    private Paint linePaint;

    private int[] textIds = new int[]{
            SrcStringManager.SRC_adddevice_scan_code_nav,
            SrcStringManager.SRC_adddevice_even_hotspot_nav,
            SrcStringManager.SRC_adddevice_select_add_nav,
            SrcStringManager.SRC_completion
    };

    public ProcessView(Context context) {
        this(context, null);
    }

    public ProcessView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProcessView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // Attributes must be read before initViews, which copies the sizes and colours into the
        // paints.
        obtainStyledAttrs(context, attrs, defStyleAttr);
        initViews();
        // Labels are resolved once here from textIds. onDraw divides by texts.length - 1, so the
        // layout assumes at least two labels.
        texts = new String[textIds.length];
        for (int i = 0; i < textIds.length; i++) {
            texts[i] = getResources().getString(textIds[i]);
        }
    }

    private void obtainStyledAttrs(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.ProcessView, defStyleAttr, 0);
        mLineHeight = attributes.hasValue(R.styleable.ProcessView_line_height) ?
                attributes.getDimensionPixelSize(R.styleable.ProcessView_line_height, 0) : mLineHeight;
        mTextSize = attributes.hasValue(R.styleable.ProcessView_textsize) ?
                attributes.getDimensionPixelSize(R.styleable.ProcessView_textsize, 0) : mTextSize;
        mReachedColor = attributes.hasValue(R.styleable.ProcessView_color_reached) ?
                attributes.getColor(R.styleable.ProcessView_color_reached, ProcessView.D_REACH_COLOR) : ProcessView.D_REACH_COLOR;
        mUnreachedColor = attributes.hasValue(R.styleable.ProcessView_color_unreached) ?
                attributes.getColor(R.styleable.ProcessView_color_unreached, ProcessView.D_UNREACH_COLOR) : ProcessView.D_UNREACH_COLOR;
        mTextColor = attributes.hasValue(R.styleable.ProcessView_text_color) ?
                attributes.getColor(R.styleable.ProcessView_text_color, ProcessView.D_TEXT_COLOR) : ProcessView.D_TEXT_COLOR;
        mReachedResId = attributes.getResourceId(R.styleable.ProcessView_reached_draw, R.mipmap.reached_circle);
        mReachedBitmap = BitmapFactory.decodeResource(getResources(), mReachedResId);
        // Only the reached image reads the reached_draw attribute; the unreached node keeps its
        // own default image.
        mUnreachBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.unreach_circle);
        mProgress = attributes.getFloat(R.styleable.ProcessView_process, 0);
        attributes.recycle();
    }

    private void initViews() {
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        linePaint.setStyle(Paint.Style.FILL);
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        numberPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        textPaint.setTextSize(mTextSize);
        textPaint.setColor(mTextColor);
        numberPaint.setTextSize(mNumberSize);
        numberPaint.setColor(mNumberColor);
        linePaint.setStrokeWidth(mLineHeight);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int wid, hei;
        // wrap_content arrives as AT_MOST; rebuilding that spec with a 200 px width and/or a 150
        // px height makes View's default measuring report those sizes instead of the parent's
        // whole limit. EXACTLY and UNSPECIFIED specs pass through unchanged.
        if (widthMode == MeasureSpec.AT_MOST && heightMode == MeasureSpec.AT_MOST) {
            wid = 200;
            hei = 150;
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(wid, widthMode);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(hei, heightMode);
        } else if (widthMode == MeasureSpec.AT_MOST) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(200, widthMode);
        } else if (heightMode == MeasureSpec.AT_MOST) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(150, heightMode);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.translate(0, 0);
        // Half the first label's width places the first node so its centred label cannot run past
        // the left edge, and endX does the same on the right. Example: width 400, first label 80
        // px, last label 60 px and four labels give startX 40, endX 370 and lineW (370 - 40) / 3 =
        // 110.
        startX = textPaint.measureText(texts[0]) / 2;//文字宽度的一半作为第一个点的位置
        endX = getMeasuredWidth() - textPaint.measureText(texts[texts.length - 1]) / 2;//宽度减去最后一个文字宽度的一半作为末尾位置
        lineNum = texts.length - 1;
        lineW = (endX - startX) / lineNum;
        drawNode(canvas);
        drawProgress(canvas);
    }

    private void drawNodeCircle(Canvas canvas, Bitmap bitmap) {
        // The image is scaled to 5/6 of its size, centred on startX with its top at y 0, so a 60
        // px bitmap becomes 50 px spanning startX ± 25. realBitmapWidth and realBitmapHeight set
        // here are read by the number, label, connector and progress drawing, so this must run
        // first.
        realBitmapWidth = bitmap.getWidth() * 5 / 6;
        realBitmapHeight = bitmap.getHeight() * 5 / 6;
        canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                new Rect((int) startX - realBitmapWidth / 2, 0, (int) startX + realBitmapWidth / 2, realBitmapHeight),
                new Paint(Paint.ANTI_ALIAS_FLAG));
    }

    private void drawNodeNumber(Canvas canvas, String text) {
        numberPaint.setTextAlign(Paint.Align.CENTER);
        Rect rect = new Rect();
        numberPaint.getTextBounds(text, 0, text.length(), rect);
        // Centres the digit vertically on the image: with realBitmapHeight 50 and a text bound 12
        // px high, the baseline is (50 + 12) / 2 = 31.
        int baseline = (realBitmapHeight + rect.height()) / 2;
        canvas.drawText(text, startX, baseline, numberPaint);
    }

    private void drawNodeDescribe(Canvas canvas, int position) {
        textPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(texts[position], startX, realBitmapHeight + mLineMargin * 2, textPaint);
    }

    private void drawLine(Canvas canvas, int position) {
        // Coordinates are in the canvas shifted by lineW × position, so the connector runs from
        // just right of the node image to lineW - mLineMargin, the same absolute range
        // drawProgress uses for that segment. The last node draws no connector.
        float lineStartX = startX + realBitmapWidth / 2 + mLineMargin;//初始点加圆点图片一半再加间隔
        float lineEndX = lineW - mLineMargin;//线的结束点去除间隔
        if (position < texts.length - 1) {
            linePaint.setColor(mUnreachedColor);
            canvas.drawLine(lineStartX, realBitmapHeight / 2, lineEndX, realBitmapHeight / 2, linePaint);
            // Leaves linePaint in the reached colour, which drawProgress relies on because it sets
            // no colour itself.
            linePaint.setColor(mReachedColor);
        }
    }

    private void drawNode(Canvas canvas) {
        for (int i = 0; i < texts.length; i++) {
            canvas.save();
            canvas.translate(lineW * i, 0);
            // A node counts as reached once the progress distance covers its offset, that is
            // mProgress ≥ i / (texts.length - 1). With four labels and mProgress 0.5, nodes 0 and
            // 1 are reached and node 2 needs 0.667; the label colour follows the same test.
            boolean reached = (mProgress * (endX - startX) >= lineW * i);
            textPaint.setColor(reached ? mReachedColor : mUnreachedColor);
            drawNodeCircle(canvas, (reached) ? mReachedBitmap : mUnreachBitmap);
            drawNodeNumber(canvas, (i + 1) + "");
            drawNodeDescribe(canvas, i);
            drawLine(canvas, i);
            canvas.restore();
        }
    }

    private void drawProgress(Canvas canvas) {
        // Absolute x of the progress point: mProgress 0.5 with startX 40 and endX 370 gives 205.
        float progress = startX + (endX - startX) * mProgress;//进度条进度的结束点
        for (int i = 0; i < texts.length - 1; i++) {
            float startX = this.startX + realBitmapWidth / 2 + mLineMargin + i * lineW;//该进度条段开始的点
            float endX = lineW - mLineMargin + i * lineW;//该进度条段的结束点
            // The locals shadow the fields, which hold the layout. A segment is drawn whole only
            // when the progress distance passes its full step; otherwise it is drawn up to the
            // progress point, capped at the segment end, and no later segment is drawn. Example:
            // 0.5 × 330 = 165 exceeds 110, so segment 0 is full, while segment 1 stops at x 205.
            if (mProgress * (this.endX - this.startX) > (i + 1) * lineW) {
                //当总进度结束的点在该进度条段之后的时候，绘制整个该进度条段
                canvas.drawLine(startX, realBitmapHeight / 2, endX, realBitmapHeight / 2, linePaint);
            } else {
                //当总进度结束时，在该段或者该段之前，则抵达
                if (progress > startX) {
                    canvas.drawLine(startX, realBitmapHeight / 2, Math.min(progress, endX), realBitmapHeight / 2, linePaint);
                }
                break;
            }
        }
    }

    /**
     * 设置数据
     *
     * @param texts 显示的文本
     */
    public void setData(String[] texts) {
        this.texts = texts;
        // invalidate is for the UI thread; from any other thread postInvalidate queues the redraw
        // instead.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            invalidate();
        } else {
            postInvalidate();
        }
    }

    /**
     * 设置进度
     *
     * @param progress 进度
     */
    public void setProgress(float progress) {
        // Equal values skip the redraw. progress is a fraction, where 1 reaches the last node.
        if (progress != mProgress) {
            mProgress = progress;
            if (Looper.myLooper() == Looper.getMainLooper()) {
                invalidate();
            } else {
                postInvalidate();
            }
        }
    }

    private float xx2px(int xx /**单位类型：dp,sp**/, float value /**单位值**/) {
        Context context = getContext();
        Resources resources = null;
        if (context == null) {
            resources = Resources.getSystem();
        } else {
            resources = context.getResources();
        }
        return TypedValue
                .applyDimension(xx, value, resources.getDisplayMetrics());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restores images that onDetachedFromWindow recycled, so a re-attached view can draw
        // again; the reached image uses the resource id kept from the attributes.
        if (mReachedBitmap == null) {
            mReachedBitmap = BitmapFactory.decodeResource(getResources(), mReachedResId);
        }
        if (mUnreachBitmap == null) {
            mUnreachBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.unreach_circle);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Bitmaps are recycled on detach and decoded again when the view is re-attached.
        if (mReachedBitmap != null) {
            mReachedBitmap.recycle();
            mReachedBitmap = null;
        }
        if (mUnreachBitmap != null) {
            mUnreachBitmap.recycle();
            mUnreachBitmap = null;
        }
    }
}

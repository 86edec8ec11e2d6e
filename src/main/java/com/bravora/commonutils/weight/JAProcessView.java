/*
 * Draws a row of numbered circular steps, one per label in mTexts, joined by rounded bars, with
 * each label wrapped and centred under its circle. mProcess, a percentage, decides which circles
 * and labels take the read colours and how much of the joining bars is painted in the read line
 * colour. Sizes and colours come from XML attributes or built-in pixel defaults, and the layout
 * direction is taken from the default locale once at construction and mirrors every x position.
 * Detaching releases the paints, cached layout and labels; attaching again rebuilds the paints,
 * but no steps are drawn until setTexts supplies labels again.
 */
package com.bravora.commonutils.weight;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.support.v4.text.TextUtilsCompat;
import android.support.v4.view.ViewCompat;
import android.text.DynamicLayout;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.bravora.commonutils.R;

import java.util.Locale;

/**
 * 步骤进度
 */
public class JAProcessView extends View {

    private static final String TAG = "JAProcessView";

    /**
     * 半径
     **/
    private float mCircleRadius;

    /**
     * 边框厚度
     **/
    private float mBorderWidth;

    /**
     * 文字大小
     **/
    private float mTextSize;

    /**
     * 序号大小
     **/
    private float mNumberSize;

    /**
     * 圆连接线的高度
     **/
    private float mLineHeight;

    /**
     * 圆角
     **/
    private float mLineCorner;

    /**
     * 与圆连接线的边界间距大小
     **/
    private float mLinePadding;

    /**
     * 进度
     **/
    private int mProcess;

    /**
     * 已读颜色
     **/
    private int mReadColor;

    /**
     * 未读颜色
     **/
    private int mUnreadColor;

    /**
     * 已读边框颜色
     **/
    private int mReadBorderColor;

    /**
     * 未读边框颜色
     **/
    private int mUnreadBorderColor;

    /**
     * 已读的连接线颜色
     **/
    private int mReadLineColor;

    /**
     * 未读的连接线颜色
     **/
    private int mUnreadLineColor;

    /**
     * 序号颜色
     **/
    private int mNumberColor;

    /**
     * 文字与圆的顶部距离
     **/
    private float mTextTopPadding;

    /**
     * 文字内容
     **/
    private String[] mTexts;

    /**
     * 圆渐变颜色值
     **/
    private int mGradientColor;

    /**
     * 默认宽高
     **/
    private int mDefaultWidth;
    /**
     * Screen width and a third of the screen height; used only for a dimension whose measure spec
     * is UNSPECIFIED.
     */
    private int mDefaultHeight;

    /**
     * Stays null until the first label is drawn, and again after detach.
     */
    private DynamicLayout mDynamicLayout;
    /**
     * Built once, at the first step's circle, and kept until detach; since it runs vertically and
     * every circle shares the same circleY, that one shader fits all circles.
     */
    private LinearGradient mLinearGradient;
    /**
     * Shared by the circle fills and both bar colours; its colour and shader are reset before each
     * use.
     */
    private Paint mCirclePaint;
    /**
     * Draws both the step numbers and the labels; size, colour and alignment are set again before
     * each.
     */
    private TextPaint mTextPaint;

    /**
     * 圆边框画笔
     **/
    private Paint mBorderPaint;
    /**
     * Reused for every bar rectangle, so each bar overwrites it.
     */
    private RectF mLineRectF;
    /**
     * Follows the default locale at construction, not the view's own layout direction.
     */
    private boolean mRtl;

    /**
     * Text backing mDynamicLayout; editing it changes what the layout draws.
     */
    private SpannableStringBuilder mSpannableStringBuilder;

    public JAProcessView(Context context) {
        // All construction goes through the three-argument constructor and init.
        this(context, null);
    }

    public JAProcessView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JAProcessView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * Fills every field from the styleable attributes, or from hard-coded pixel values when no
     * AttributeSet is given, then builds the paints and fixes the direction. The two default sets
     * differ: mProcess defaults to 0 with attributes but 10 without, the unread border colour
     * differs, and without attributes mTexts stays null and mGradientColor stays 0.
     */
    private void init(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.JAProcessView, defStyleAttr, 0);
            // Dimension defaults are raw pixels, not dp.
            mCircleRadius = typedArray.getDimension(R.styleable.JAProcessView_process_circle_radius, 30);
            mBorderWidth = typedArray.getDimension(R.styleable.JAProcessView_process_border_width, 10);
            mTextSize = typedArray.getDimension(R.styleable.JAProcessView_process_text_size, 30);
            mNumberSize = typedArray.getDimension(R.styleable.JAProcessView_process_number_size, 50);
            mLineHeight = typedArray.getDimension(R.styleable.JAProcessView_process_line_height, 10);
            mLineCorner = typedArray.getDimension(R.styleable.JAProcessView_process_line_corner, 5);
            mLinePadding = typedArray.getDimension(R.styleable.JAProcessView_process_line_padding, 10);
            mProcess = typedArray.getInt(R.styleable.JAProcessView_process_process, 0);
            mReadColor = typedArray.getColor(R.styleable.JAProcessView_process_read_color, Color.parseColor("#FF3E78C4"));
            mUnreadColor = typedArray.getColor(R.styleable.JAProcessView_process_unread_color, Color.GRAY);
            mReadBorderColor = typedArray.getColor(R.styleable.JAProcessView_process_read_border_color, Color.parseColor("#80BFDDFC"));
            mUnreadBorderColor = typedArray.getColor(R.styleable.JAProcessView_process_unread_border_color, Color.parseColor("#80BFDDFC"));
            // Falls back to the read colour resolved just above, so mReadColor must be read first.
            mReadLineColor = typedArray.getColor(R.styleable.JAProcessView_process_read_line_color, mReadColor);
            mUnreadLineColor = typedArray.getColor(R.styleable.JAProcessView_process_unread_line_color, Color.parseColor("#FFDDDDDD"));
            mNumberColor = typedArray.getColor(R.styleable.JAProcessView_process_number_color, Color.WHITE);
            mTextTopPadding = typedArray.getDimension(R.styleable.JAProcessView_process_text_top_padding, 15);
            // Without a text array mTexts stays null and onDraw draws no steps.
            if (typedArray.hasValue(R.styleable.JAProcessView_process_text_array)) {
                mTexts = getResources().getStringArray(typedArray.getResourceId(R.styleable.JAProcessView_process_text_array, 0));
            }
            // 0 means read circles get no gradient.
            mGradientColor = typedArray.getColor(R.styleable.JAProcessView_process_circle_read_gradient_color, 0);
            typedArray.recycle();
        } else {
            mCircleRadius = 30;
            mBorderWidth = 10;
            mTextSize = 30;
            mNumberSize = 50;
            mLineHeight = 10;
            mLineCorner = 5;
            mLinePadding = 10;
            mProcess = 10;
            mReadColor = Color.parseColor("#FF3E78C4");
            mUnreadColor = Color.GRAY;
            mReadBorderColor = Color.parseColor("#80BFDDFC");
            mUnreadBorderColor = Color.parseColor("#305A5A5A");
            mReadLineColor = mReadColor;
            mUnreadLineColor = Color.parseColor("#FFDDDDDD");
            mNumberColor = Color.WHITE;
            mTextTopPadding = 15;
        }

        mDefaultWidth = getResources().getDisplayMetrics().widthPixels;
        mDefaultHeight = getResources().getDisplayMetrics().heightPixels / 3;

        // initPaints reads mBorderWidth and mReadBorderColor, so it has to follow the attribute
        // reads.
        initPaints();
        mRtl = TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == ViewCompat.LAYOUT_DIRECTION_RTL;
    }

    /**
     * Only UNSPECIFIED dimensions are replaced by the screen-based defaults; AT_MOST and EXACTLY
     * pass through, and View.onMeasure takes the offered size for both, so wrap_content fills the
     * space the parent offers.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //咱不考虑计算宽度，暂时使用的是默认屏幕的宽度
        super.onMeasure(MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? MeasureSpec.makeMeasureSpec(mDefaultWidth, MeasureSpec.EXACTLY) : widthMeasureSpec,
                MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? MeasureSpec.makeMeasureSpec(mDefaultHeight, MeasureSpec.EXACTLY) : heightMeasureSpec);
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (mTexts == null) {
            return;
        }

        // Left padding falls back to start padding when it is zero; the right side does the same
        // with end padding.
        int paddingStart = getPaddingLeft();
        if (paddingStart == 0) {
            paddingStart = getPaddingStart();
        }

        int paddingEnd = getPaddingRight();
        if (paddingEnd == 0) {
            paddingEnd = getPaddingEnd();
        }

        // Clips to the padded content box so labels, circles and bars cannot spill into the
        // padding.
        canvas.clipRect(paddingStart, getPaddingTop(), getMeasuredWidth() - paddingEnd, getMeasuredHeight() - getPaddingBottom());

        float viewWidth = getMeasuredWidth() - paddingStart - paddingEnd;

        // Each step gets an equal column; for example, a 1080 px content width with 4 labels gives
        // eachWidth 270.
        float eachWidth = viewWidth / mTexts.length;
        // Read distance in pixels across the whole row; at mProcess 50 that is 540 of 1080.
        float total = viewWidth / 100 * mProcess;
        // -1 marks surplus as not yet computed; it is set on the first bar and then spent bar by
        // bar.
        float surplus = -1;
        for (int i = 0; i < mTexts.length; i++) {
            // Column edges: with eachWidth 270 and step 1, LTR gives start 270, end 540 and
            // circleX 405, while RTL counts from the right edge and gives start 810, end 540 and
            // circleX 675.
            int start = Math.round(paddingStart + (mRtl ? viewWidth - eachWidth * i : eachWidth * i));
            int end = Math.round(mRtl ? start - eachWidth : start + eachWidth);
            float circleX = mRtl ? start - (start - end) / 2f : start + (end - start) / 2f;
            // Places the circle so that its ring's outer edge, at radius mCircleRadius +
            // mBorderWidth, touches the top padding.
            float circleY = getPaddingTop() + mCircleRadius + mBorderWidth;

            if (mGradientColor != 0 && mLinearGradient == null) {
                mLinearGradient = new LinearGradient(circleX - mCircleRadius, circleY - mCircleRadius,
                        circleX - mCircleRadius, circleY + mCircleRadius, mGradientColor, mReadColor, Shader.TileMode.REPEAT);
            }

            // A middle step is read once the read distance passes the start of its outgoing bar.
            // With eachWidth 270, radius 30, border 10 and line padding 10, step 1 needs a total
            // of 455, so mProcess 50 (total 540) reads it, while step 2, which needs 725, stays
            // unread.
            boolean readStatus;
            if (i == 0) {
                //第一个相绘制为已进步的状态
                readStatus = true;
                //最后一个，判断已经绘制的部分是否达到总宽度
            } else if (i == mTexts.length - 1) {
                // The last step is only read at 100.
                readStatus = mProcess >= 100;
            } else {
                //判断已经绘制的部分，是否能绘制到本圆中心的右侧
                readStatus = total >= i * eachWidth + eachWidth / 2f + mCircleRadius + mBorderWidth + mLinePadding;
            }

            // With no gradient colour, mLinearGradient is null, so read circles are filled with
            // the flat read colour.
            if (readStatus) {
                mCirclePaint.setColor(mReadColor);
                mCirclePaint.setShader(mLinearGradient);
                mBorderPaint.setColor(mReadBorderColor);
            } else {
                mCirclePaint.setColor(mUnreadColor);
                mCirclePaint.setShader(null);
                mBorderPaint.setColor(mUnreadBorderColor);
            }

            canvas.drawCircle(circleX, circleY, mCircleRadius, mCirclePaint);
            // Clears the shader so that bars drawn later with the same paint come out in flat
            // colours.
            mCirclePaint.setShader(null);
            // The stroke is centred on mCircleRadius + mBorderWidth / 2, so the ring covers
            // exactly from the fill's edge out to mCircleRadius + mBorderWidth.
            canvas.drawCircle(circleX, circleY, mCircleRadius + mBorderWidth / 2f, mBorderPaint);
            //绘制序号
            String text = String.valueOf(i + 1);
            mTextPaint.setTextSize(mNumberSize);
            mTextPaint.setColor(mNumberColor);
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            Paint.FontMetricsInt fontMetricsInt = mTextPaint.getFontMetricsInt();
            // Since circleY lies midway between the top padding and the ring's bottom, the
            // baseline works out to circleY - (top + bottom) / 2, which centres the digits' font
            // box on the circle.
            canvas.drawText(text, circleX, (int) ((circleY + mCircleRadius + mBorderWidth + getPaddingTop() - fontMetricsInt.bottom - fontMetricsInt.top) / 2f), mTextPaint);

            //绘制直线
            if (mTexts.length > 1 && i != mTexts.length - 1) {
                // The bar starts mLinePadding past the current ring.
                float startX = mRtl ? circleX - mCircleRadius - mBorderWidth - mLinePadding : circleX + mCircleRadius + mBorderWidth + mLinePadding;

                // Recomputes the next step's column and centre with the same formulas as start,
                // end and circleX.
                int startP = Math.round(paddingStart + (mRtl ? viewWidth - (i + 1) * eachWidth : (i + 1) * eachWidth));
                int endP = Math.round(mRtl ? startP - eachWidth : startP + eachWidth);
                float circleCenterX = mRtl ? startP - (startP - endP) / 2f : startP + (endP - startP) / 2f;

                // With eachWidth 270, radius 30, border 10 and padding 10 in LTR, bar 0 runs from
                // 185 to 355, which is 170 px.
                float endX = mRtl ? circleCenterX + mLinePadding + mCircleRadius + mBorderWidth : circleCenterX - mLinePadding - mCircleRadius - mBorderWidth;
                mLineRectF.set(startX, circleY - mLineHeight / 2f, endX, circleY + mLineHeight / 2f);
                // The full bar is drawn in the unread colour first; the read part is painted over
                // it.
                mCirclePaint.setColor(mUnreadLineColor);
                canvas.drawRoundRect(mLineRectF, mLineCorner, mLineCorner, mCirclePaint);

                float currentLineWidth = endX - startX;
                if (surplus == -1) {
                    // Read length to share over all bars, computed once; with 4 steps, 170 px bars
                    // and mProcess 50 it is 3 * 170 * 0.5 = 255.
                    surplus = (mTexts.length - 1) * currentLineWidth / 100f * mProcess;
                }

                mCirclePaint.setColor(mReadLineColor);

                float percentage = surplus / currentLineWidth;
                // Continuing that example: bar 0 has a ratio of 1.5 and is filled whole, leaving
                // 85; bar 1 gets an 85 px partial fill; bar 2 gets none, since surplus is then 0.
                if (percentage >= 1) {
                    canvas.drawRoundRect(mLineRectF, mLineCorner, mLineCorner, mCirclePaint);
                    surplus -= currentLineWidth;
                } else if (percentage > 0.0f) {
                    // A partial line grows from the step it leaves: rightwards in LTR, and
                    // leftwards from startX in RTL.
                    if (mRtl) {
                        mLineRectF.set(startX - surplus, mLineRectF.top, startX, mLineRectF.bottom);
                    } else {
                        mLineRectF.right = mLineRectF.left + surplus;
                    }
                    canvas.drawRoundRect(mLineRectF, mLineCorner, mLineCorner, mCirclePaint);
                    // Spent, so every later bar shows only its unread track.
                    surplus = 0;
                }
            }

            // Saved so the translate below is undone before the next step.
            canvas.save();

            String textContent = mTexts[i];
            // The label colour follows the same read state as its circle.
            mTextPaint.setColor(readStatus ? mReadColor : mUnreadColor);
            mTextPaint.setTextSize(mTextSize);
            mTextPaint.setTextAlign(Paint.Align.LEFT);
            // One layout is reused for all labels by swapping its text; it is rebuilt when the
            // label width changes.
            if (mDynamicLayout == null || mDynamicLayout.getWidth() != (int) (eachWidth - mTextTopPadding / 2f)) {
                mSpannableStringBuilder = new SpannableStringBuilder(textContent);
                // The API 28 builder adds end ellipsizing; the older constructor used below has no
                // ellipsize option.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
                    mDynamicLayout = DynamicLayout.Builder.obtain(mSpannableStringBuilder, mTextPaint, (int) (eachWidth - mTextTopPadding / 2f))
                            .setAlignment(Layout.Alignment.ALIGN_CENTER)
                            .setEllipsize(TextUtils.TruncateAt.END)
                            .setLineSpacing(0, 1).setIncludePad(true)
                            .build();
                } else {
                    mDynamicLayout = new DynamicLayout(mSpannableStringBuilder, mTextPaint, (int) (eachWidth - mTextTopPadding / 2f),
                            Layout.Alignment.ALIGN_CENTER, 1, 0, true);
                }
            } else {
                // DynamicLayout tracks edits to its spannable text, so replacing the contents
                // reflows the existing layout.
                mSpannableStringBuilder.clear();
                mSpannableStringBuilder.append(textContent);
            }
            //将文字平移到圆的下方
            if (mRtl) {
                // In RTL the column's left edge is end; the label sits mTextTopPadding below the
                // ring and is inset by half that amount horizontally.
                canvas.translate(end + mTextTopPadding / 2f, circleY + mCircleRadius + mBorderWidth + mTextTopPadding);
            } else {
                canvas.translate(start + mTextTopPadding / 2f, circleY + mCircleRadius + mBorderWidth + mTextTopPadding);
            }
            mDynamicLayout.draw(canvas);
            canvas.restore();
        }

    }

    /**
     * Creates the three paints and the bar rectangle; the border paint takes its stroke width and
     * colour from the fields as they are at this moment.
     */
    private void initPaints() {
        mLineRectF = new RectF();
        mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        mCirclePaint.setStyle(Paint.Style.FILL);
        mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        mBorderPaint.setColor(mReadBorderColor);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(mBorderWidth);
        mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Rebuilds the paints released by onDetachedFromWindow when the view is attached again.
        if (mCirclePaint == null) {
            initPaints();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The gradient and the text layout are rebuilt lazily on the next draw.
        super.onDetachedFromWindow();

        if (mSpannableStringBuilder != null) {
            mSpannableStringBuilder.clear();
            mSpannableStringBuilder = null;
        }
        mDynamicLayout = null;
        mLinearGradient = null;
        mCirclePaint = null;
        mTextPaint = null;
        mBorderPaint = null;
        mTexts = null;
        mLineRectF = null;
    }

    public float getCircleRadius() {
        return mCircleRadius;
    }

    /**
     * Geometry is recomputed on every draw, so invalidate is enough; no new measure is requested.
     */
    public void setCircleRadius(float circleRadius) {
        this.mCircleRadius = circleRadius;
        invalidate();
    }

    public float getBorderWidth() {
        return mBorderWidth;
    }

    public void setBorderWidth(float borderWidth) {
        this.mBorderWidth = borderWidth;
        invalidate();
    }

    public float getTextSize() {
        return mTextSize;
    }

    public void setTextSize(float textSize) {
        this.mTextSize = textSize;
        invalidate();
    }

    public float getNumberSize() {
        return mNumberSize;
    }

    public void setNumberSize(float numberSize) {
        this.mNumberSize = numberSize;
        invalidate();
    }

    public float getLineHeight() {
        return mLineHeight;
    }

    public void setLineHeight(float lineHeight) {
        this.mLineHeight = lineHeight;
        invalidate();
    }

    public float getLineCorner() {
        return mLineCorner;
    }

    public void setLineCorner(float lineCorner) {
        this.mLineCorner = lineCorner;
        invalidate();
    }

    public float getLinePadding() {
        return mLinePadding;
    }

    /**
     * Changes both the bar ends and the read threshold of the middle steps.
     */
    public void setLinePadding(float linePadding) {
        this.mLinePadding = linePadding;
        invalidate();
    }

    public int getProcess() {
        return mProcess;
    }

    /**
     * Clamps to 0..100, so 150 becomes 100 and -5 becomes 0; values set in init do not pass
     * through here.
     */
    public void setProcess(int process) {
        if (process < 0) {
            process = 0;
        } else if (process > 100) {
            process = 100;
        }
        this.mProcess = process;

        invalidate();
    }

    public int getReadColor() {
        return mReadColor;
    }

    public void setReadColor(@ColorInt int readColor) {
        this.mReadColor = readColor;
        invalidate();
    }

    public int getUnreadColor() {
        return mUnreadColor;
    }

    public void setUnreadColor(@ColorInt int unreadColor) {
        this.mUnreadColor = unreadColor;
        invalidate();
    }

    public int getReadBorderColor() {
        return mReadBorderColor;
    }

    public void setReadBorderColor(@ColorInt int readBorderColor) {
        this.mReadBorderColor = readBorderColor;
        invalidate();
    }

    public int getUnreadBorderColor() {
        return mUnreadBorderColor;
    }

    public void setUnreadBorderColor(@ColorInt int unreadBorderColor) {
        this.mUnreadBorderColor = unreadBorderColor;
        invalidate();
    }

    public int getReadLineColor() {
        return mReadLineColor;
    }

    public void setReadLineColor(@ColorInt int readLineColor) {
        this.mReadLineColor = readLineColor;
        invalidate();
    }

    public int getUnreadLineColor() {
        return mUnreadLineColor;
    }

    public void setUnreadLineColor(@ColorInt int unreadLineColor) {
        this.mUnreadLineColor = unreadLineColor;
        invalidate();
    }

    public int getNumberColor() {
        return mNumberColor;
    }

    public void setNumberColor(@ColorInt int numberColor) {
        this.mNumberColor = numberColor;
        invalidate();
    }

    public float getTextTopPadding() {
        return mTextTopPadding;
    }

    /**
     * Also narrows or widens the labels, which makes the next draw rebuild the text layout.
     */
    public void setTextTopPadding(float textTopPadding) {
        this.mTextTopPadding = textTopPadding;
        invalidate();
    }

    public String[] getTexts() {
        return mTexts;
    }

    public void setTexts(String[] texts) {
        // The array is kept as given, so later edits to it show on the next draw; null leaves the
        // view without steps.
        this.mTexts = texts;
        invalidate();
    }
}

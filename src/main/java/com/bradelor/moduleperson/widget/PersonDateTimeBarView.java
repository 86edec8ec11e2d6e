/*
 * Draws a horizontal time ruler centred on one timestamp, mCurrentTime, and lets the user drag,
 * fling and pinch it. onMeasure turns the view width and mViewMaxNum into pixel widths per hour,
 * minute and second. onDraw then paints the background, the coloured interval blocks, the tick
 * marks with hour labels and the centre marker, all placed relative to that timestamp. A
 * one-finger drag and the Scroller fling started on release both go through move(), which shifts
 * the time by distance times seconds-per-pixel and keeps it within the current calendar day. A
 * two-finger spread goes through scale(), and a listener receives the new time and zoom progress.
 */
package com.bradelor.moduleperson.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Scroller;

import com.bravora.commonutils.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 时间轴控件
 */
public class PersonDateTimeBarView extends View {

    private static final String TAG = "DateTimeBarView";

    /**
     * 线条粗细默认值
     */
    private static final float DEFAULT_LINE_WIDTH = 3F;

    /**
     * 线条颜色默认值
     */
    private static final int DEFAULT_LINE_COLOR = Color.parseColor("#333333");

    /**
     * 文本尺寸默认值
     */
    private static final float DEFAULT_TEXT_SIZE = 33F;

    /**
     * 时间尺宽度占屏幕的几分之
     */
    private static final int DEFAULT_VIEW_MAX_NUM = 2;

    /**
     * 一个小时内显示点的个数
     */
    private static final int DEFAULT_HOUR_MAX_NUM = 6;

    /**
     * 高度百分比
     */
    private static final float DEFAULT_HOUR_BOTTOM_PADDING = 0.3F;
    /**
     * 大刻度上下间隔
     */
    private static final float DEFAULT_HOUR_TOP_PADDING = 0.7F;

    /**
     * 微刻度上下间隔位置
     */
    private static final float DEFAULT_HALF_PADDING_TOP = 0.4F;
    /**
     * Minor ticks run from 0.4 to 0.6 of the view height, while hour ticks use the 0.3 and 0.7
     * fractions above as their top and bottom y.
     */
    private static final float DEFAULT_HALF_PADDING_BOTTOM = 0.6F;
    /**
     * 微刻度宽度
     */
    private static final float DEFAULT_HALF_PADDING = 0.5F;

    /**
     * 双指操控状态
     */
    private int mDoubleMoveIndex;

    /**
     * 判断是否是双指按下
     */
    private boolean isActionPointerDown;

    /**
     * 时间轴画笔
     */
    private Paint mPaintLine;
    /**
     * Stroke for the vertical centre line; its width also sizes the end caps drawn with
     * mPaintCenterPathLine.
     */
    private Paint mPaintCenterLine;
    /**
     * Filled paint for the two trapezoid caps at the ends of the centre line.
     */
    private Paint mPaintCenterPathLine;
    /**
     * Paint for the hour labels under the hour ticks.
     */
    private Paint mPaintText;
    /**
     * Shared block paint; drawBlock resets its colour before each group, so the last group's
     * colour stays on it between draws.
     */
    private Paint mPaintBlock;

    /**
     * 时间轴线条粗细
     */
    private float mLineWidth;
    private int mLineColor;

    /**
     * Kept as a field because drawCenterLine sizes the caps as multiples of it.
     */
    private float mCenterLineWidth;
    private int mCenterLineColor;

    /**
     * 控件宽度
     */
    private float mViewWidth;
    /**
     * Every vertical position in the drawing code is a fraction of this measured height.
     */
    private float mViewHeight;
    /**
     * 小时所占宽度
     */
    private float mHouWidth = 0F;
    /**
     * 分钟所占宽度
     */
    private float mMinWidth = 0F;
    /**
     * 秒钟所占宽度
     */
    private float mSecWidth = 0F;
    /**
     * 时间尺宽度占屏幕的几分之
     */
    private float mViewMaxNum;
    /**
     * 一小时内显示的个数
     */
    private int mHourMaxNum = 0;

    /**
     * 当前时间
     */
    private long mCurrentTime = 0L;

    /**
     * 时间格式
     */
    private SimpleDateFormat mDateFormat;
    /**
     * Only the calendar date is compared, in move(), to detect that a drag or fling has crossed
     * into another day.
     */
    private SimpleDateFormat sdfDate = new SimpleDateFormat("yyyyMMdd");
    private SimpleDateFormat sdfHour = new SimpleDateFormat("HH");

    /**
     * 滑动处理
     */
    private float mActionDownFirstX;
    /**
     * Time under the centre when the finger went down; move() adds the total drag to this anchor
     * instead of stepping from the last position.
     */
    private long mActionDownFirstTime;
    /**
     * Total horizontal displacement since ACTION_DOWN, in pixels; positive means the finger moved
     * right.
     */
    private float mTmpMoveX;
    /**
     * 第一次两点间距离
     */
    private float mDoubleFirstBet;
    /**
     * 双指第二次移动距离
     */
    private float mDoubleMoveX;
    private SimpleDateFormat sdfTime = new SimpleDateFormat("yyyyMMddHH");
    /**
     * 是否正在拖动
     */
    public boolean isMove;
    /**
     * 每一像素所占秒数
     */
    private float mPxTime;
    /**
     * 是否正在滑动
     */
    public boolean isScroll;
    /**
     * Colour for each block group, kept parallel to mTimeBarBlockList: index i here colours group
     * i there, and addBlock and clearBlock change both lists together.
     */
    private List<Integer> mTimeBarBlockListColor = new ArrayList<>();
    /**
     * 色块集合
     */
    private List<List<TimeBarInfo>> mTimeBarBlockList = new ArrayList<>();

    /**
     * 时间轴回调接口
     */
    private OnTimeBarMoveListener mOnTimeBarMoveListener;

    /**
     * 初始化缩放大小
     */
    private int mScaleProgress = 50;

    /**
     * 增加时间片段锁
     */
    private Object mAddBlockLock = new Object();

    /**
     * 滑动相关
     */
    private Scroller mScroller;
    /**
     * Created on the first touch event, then recycled and nulled on ACTION_UP, ACTION_CANCEL and
     * detach, so each gesture starts a fresh tracker.
     */
    private VelocityTracker mTracker;

    /**
     * All constructors defer to initData; without attrs every paint and scale setting falls back
     * to its DEFAULT_ constant.
     */
    public PersonDateTimeBarView(Context context) {
        super(context);
        initData(context, null);
    }

    public PersonDateTimeBarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initData(context, attrs);
    }

    public PersonDateTimeBarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initData(context, attrs);
    }

    /**
     * Builds the five paints and reads the styled attributes, then sets the start time and the
     * fling scroller.
     */
    private void initData(Context context, AttributeSet attrs) {

        mPaintLine = new Paint();
        mPaintCenterLine = new Paint();
        mPaintCenterPathLine = new Paint();
        mPaintText = new Paint();
        mPaintBlock = new Paint();

        mPaintCenterLine.setAntiAlias(true);
        mPaintCenterPathLine.setAntiAlias(true);
        mPaintLine.setAntiAlias(true);
        mPaintText.setAntiAlias(true);
        mPaintBlock.setAntiAlias(true);


        // Left null when no attributes are given; each opt helper then returns its default instead
        // of reading the array.
        TypedArray typedArray = null;

        if (attrs != null)
            typedArray = context.obtainStyledAttributes(attrs, R.styleable.PersonDateTimeBarView);

        // The float default picks the getDimension overload, so the stroke width is a pixel value
        // converted from the attribute's unit.
        mPaintLine.setStrokeWidth(optPixelSize(typedArray, R.styleable.PersonDateTimeBarView_person_timeBar_lineWidth, DEFAULT_LINE_WIDTH));
        mPaintLine.setColor(optColor(typedArray, R.styleable.PersonDateTimeBarView_person_timeBar_lineColor, DEFAULT_LINE_COLOR));

        mCenterLineWidth = optPixelSize(typedArray, R.styleable.PersonDateTimeBarView_person_timeBar_centerLineWidth, DEFAULT_LINE_WIDTH);
        mPaintCenterLine.setStrokeWidth(mCenterLineWidth);
        mPaintCenterLine.setColor(optColor(typedArray, R.styleable.PersonDateTimeBarView_person_timeBar_centerLineColor, DEFAULT_LINE_COLOR));
        mPaintCenterPathLine.setStrokeWidth(2F);
        mPaintCenterPathLine.setColor(optColor(typedArray, R.styleable.PersonDateTimeBarView_person_timeBar_centerLinePathColor, DEFAULT_LINE_COLOR));
        mPaintCenterPathLine.setStyle(Paint.Style.FILL);


        mPaintText.setStrokeWidth(2F);
        mPaintText.setTextSize(optPixelSize(typedArray, R.styleable.PersonDateTimeBarView_person_timeBar_textSize, DEFAULT_TEXT_SIZE));
        mPaintText.setColor(optColor(typedArray, R.styleable.PersonDateTimeBarView_person_timeBar_textColor, DEFAULT_LINE_COLOR));

        mPaintBlock.setStrokeWidth(2F);

        // mViewMaxNum is read as an int and stored as a float; with the default 2, one hour spans
        // half the view width.
        mHourMaxNum = optInt(typedArray, R.styleable.PersonDateTimeBarView_person_timeBar_hoursMax, DEFAULT_HOUR_MAX_NUM);
        mViewMaxNum = optInt(typedArray, R.styleable.PersonDateTimeBarView_person_timeBar_viewMax, DEFAULT_VIEW_MAX_NUM);
        // Recycling must come after the last read, since a recycled TypedArray may not be used
        // again.
        if (typedArray != null)
            typedArray.recycle();

        // drawLine splits this output on the space and then on colons to get hour, minute and
        // second, so the time part must stay in HH:mm:ss form.
        mDateFormat = new SimpleDateFormat("yy-MM-dd HH:mm:ss");
        mDateFormat.setTimeZone(TimeZone.getDefault());

        // The ruler opens centred on the current wall-clock time in milliseconds.
        mCurrentTime = System.currentTimeMillis();


        // The scroller only produces x positions for flings; computeScroll turns them into time
        // changes through move().
        mScroller = new Scroller( context, new AccelerateDecelerateInterpolator() );
    }

    /**
     * Derives the zoom scale from the width. Example: width 1080 and mViewMaxNum 2 give 540 px per
     * hour, 9 px per minute, 0.15 px per second and about 6.67 seconds per pixel. scale() rewrites
     * mViewMaxNum, so a later measure rebuilds roughly the zoom in effect.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        mViewHeight = getMeasuredHeight();
        mViewWidth = getMeasuredWidth();
        mHouWidth = mViewWidth / mViewMaxNum;
        mMinWidth = mHouWidth / 60F;
        mSecWidth = mMinWidth / 60F;
        mPxTime = 1 / mSecWidth;// 每一像素所占时间
        Log.d(TAG, "onMeasure: ------->" + mViewWidth + "---小时：" + mHouWidth + "---分钟：" + mMinWidth + "---秒：" + mSecWidth + "---像素：" + mPxTime);
    }

    /**
     * Blocks are painted before the ticks and the centre line, so the ticks and marker stay
     * visible on top of coloured areas.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //绘制背景
        drawBackground(canvas);
        //绘制色块
        drawBlock(canvas);
        //绘制刻度
        drawLine(canvas);
        //绘制中心线
        drawCenterLine(canvas);
    }

    /**
     * 处理惯性滑动
     */
    @Override
    public void computeScroll() {
        // While a fling runs, the scroller's x is fed to move() as if it were the finger position,
        // measured against mActionDownFirstX. The fling starts at the release x, so the motion
        // continues the drag. postInvalidate schedules another draw, which calls computeScroll
        // again until the scroller finishes.
        if (mScroller.computeScrollOffset()) {
            move( mScroller.getCurrX() );
            postInvalidate();
        }
        super.computeScroll();
    }

    /**
     * Stops any running fling and returns the velocity tracker to its pool when the view leaves
     * the window.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopFling();
        if (mTracker != null) {
            mTracker.recycle();
            mTracker = null;
        }
    }

    /**
     * 绘制背景
     */
    private void drawBackground(Canvas canvas) {
        canvas.drawColor(Color.parseColor("#eeeeee"));
    }

    /**
     * 绘制刻度线和下方文字,以中间为基准
     */
    private void drawLine(Canvas canvas) {
        // Hour, minute and second of the centre time are parsed back from the formatted string in
        // the default time zone.
        String time = mDateFormat.format(new Date(mCurrentTime));
        String[] timeSplit = time.split(" ");
        String[] split = timeSplit[1].split(":");
        int hour = Integer.parseInt(split[0]);
        int min = Integer.parseInt(split[1]);
        int sec = Integer.parseInt(split[2]);

        // Both sides start labelling from the first full hour after the current time.
        int leftHour = hour + 1;
        int rightHour = hour + 1;

        // The size of a sample "00:00" label is used to shift each label left of its tick and up
        // from the bottom edge.
        Rect rect = new Rect();
        mPaintLine.getTextBounds("00:00", 0, "00:00".length(), rect);

        int textWidth = rect.width();
        int textHeight = rect.height();

        //计算开始绘制时间线的位置（下一个整点）
        float startSec = (60 * (59 - min) + (59 - sec)) * mSecWidth;
        // The first hour tick sits right of centre by the seconds left in the hour minus one.
        // Example: at 10:15:30, (60*44 + 29) = 2669 s times 0.15 px gives about 400 px right of
        // the centre.
        float startRight = mViewWidth / 2F + startSec;
        float startLeft = startRight;
        int countRight = 0;
        int countLeft = 0;


        // Hour ticks span 0.3 to 0.7 of the height and minor ticks 0.4 to 0.6.
        float hourTop = mViewHeight * DEFAULT_HOUR_BOTTOM_PADDING;
        float hourBottom = mViewHeight * DEFAULT_HOUR_TOP_PADDING;
        float halfTop = mViewHeight * DEFAULT_HALF_PADDING_TOP;
        float halfBottom = mViewHeight * DEFAULT_HALF_PADDING_BOTTOM;

        /**
         * 右侧画线
         */
        do {
            // Every mHourMaxNum-th tick, counting from the first full hour, is a labelled hour
            // tick; the ticks between are minor ticks.
            if (countRight % mHourMaxNum == 0) {
                canvas.drawLine(startRight, hourTop, startRight, hourBottom, mPaintLine);
                // The label takes rightHour modulo 24 and then increments, so hour 24 prints as
                // 00:00. After that label rightHour is 25 and the loop ends, so nothing is drawn
                // past midnight.
                canvas.drawText(String.format("%02d:00", rightHour++ % 24), startRight - 1.5F * textWidth, mViewHeight - textHeight, mPaintText);
            } else {
                canvas.drawLine(startRight, halfTop, startRight, halfBottom, mPaintLine);
            }
            // 60 / mHourMaxNum is integer division: the default 6 gives 10-minute steps (90 px at
            // 9 px per minute), and a count such as 7 would give 8-minute steps.
            startRight += mMinWidth * (60 / mHourMaxNum);
            countRight++;
        } while (startRight < mViewWidth && rightHour <= 24);

        /**
         * 左侧画线
         */
        do {
            // The left pass begins at the same first hour tick and walks left, labelling hour+1
            // down to 00. It stops after the 00:00 label (leftHour becomes -1) or once x drops to
            // -1.
            if (countLeft % mHourMaxNum == 0) {
                canvas.drawLine(startLeft, hourTop, startLeft, hourBottom, mPaintLine);
                canvas.drawText(String.format("%02d:00", ((leftHour-- + 24) % 24)), startLeft - 1.5F * textWidth, mViewHeight - textHeight, mPaintText);
            } else {
                canvas.drawLine(startLeft, halfTop, startLeft, halfBottom, mPaintLine);
            }
            startLeft -= mMinWidth * (60 / mHourMaxNum);
            countLeft++;
        } while (startLeft > -1 && leftHour >= 0);
    }

    /**
     * 画中心点线
     */
    private void drawCenterLine(Canvas canvas) {

        //画竖线
        canvas.drawLine(mViewWidth / 2F, mViewHeight * 0.2F, mViewWidth / 2F, mViewHeight * 0.8F, mPaintCenterLine);
        Log.d(TAG, "drawCenterLine: ---->" + mCenterLineWidth);
        //画顶部线条
        Path path = new Path();
        // The top cap is a trapezoid 5 line-widths wide and 2 line-widths tall, narrowing to the
        // line width where it meets the line at 0.2 of the height. Example: a 3 px line gives a 15
        // px by 6 px cap.
        path.moveTo(mViewWidth / 2F - mCenterLineWidth * 2.5F, mViewHeight * 0.2F - mCenterLineWidth * 2F);
        path.lineTo(mViewWidth / 2F + mCenterLineWidth * 2.5F, mViewHeight * 0.2F - mCenterLineWidth * 2F);
        path.lineTo(mViewWidth / 2F + mCenterLineWidth / 2F, mViewHeight * 0.2F);
        path.lineTo(mViewWidth / 2F - mCenterLineWidth / 2F, mViewHeight * 0.2F);
        path.close();

        //画底部线条
        Path path2 = new Path();
        // Mirror image of the top cap, hanging below the line's bottom end at 0.8 of the height.
        path2.moveTo(mViewWidth / 2F - mCenterLineWidth * 2.5F, mViewHeight * 0.8F + mCenterLineWidth * 2F);
        path2.lineTo(mViewWidth / 2F + mCenterLineWidth * 2.5F, mViewHeight * 0.8F + mCenterLineWidth * 2F);
        path2.lineTo(mViewWidth / 2F + mCenterLineWidth / 2F, mViewHeight * 0.8F);
        path2.lineTo(mViewWidth / 2F - mCenterLineWidth / 2F, mViewHeight * 0.8F);
        path2.close();

        canvas.drawPath(path, mPaintCenterPathLine);
        canvas.drawPath(path2, mPaintCenterPathLine);

    }

    /**
     * 绘制所有色块
     */
    private void drawBlock(Canvas canvas) {
        // Relies on both lists having the same length, which addBlock and clearBlock maintain by
        // changing them together.
        for (int i = 0; i < mTimeBarBlockList.size(); i++) {
            mPaintBlock.setColor(mTimeBarBlockListColor.get(i));
            drawBlockLines(canvas, mTimeBarBlockList.get(i), mPaintBlock);
        }
    }

    /**
     * 在canvas上画一组色块
     */
    private void drawBlockLines(Canvas canvas, List<TimeBarInfo> infos, Paint mPaintBlock) {

        // The visible window spans about half the width in seconds on each side of the centre,
        // rounded to whole seconds and converted to milliseconds. Example: width 1080 at 6.67 s/px
        // gives 539 px * 6.67 = 3593 s before and 541 px = 3607 s after.
        long currentTime = mCurrentTime;
        //开始时间
        long startTime = currentTime - Math.round((getMeasuredWidth() / 2 - 1) * mPxTime) * 1000;
        //结束时间
        long endTime = currentTime + Math.round((getMeasuredWidth() / 2 + 1) * mPxTime) * 1000;

        // Iterates over a snapshot, so changes made to the group list during the loop do not
        // affect this pass.
        List<TimeBarInfo> infosCopy = new CopyOnWriteArrayList<>();
        infosCopy.addAll(infos);
        for (TimeBarInfo info : infosCopy) {
            // Intervals that end before the window or start after it are not drawn.
            if (info.getEndTime() < startTime || info.getStartTime() > endTime) {
                continue;
            }
            // An interval covering the whole window fills the full width, and break skips the rest
            // of this group's intervals since nothing more can show.
            if (info.getStartTime() <= startTime && info.getEndTime() >= endTime) {
                drawBlockLinesHelper(canvas, -1, getMeasuredWidth(), mPaintBlock);
                break;
            } else if (info.getStartTime() < startTime && info.getEndTime() < endTime) {
                float x = (info.getEndTime() - startTime) / (1000F);
                drawBlockLinesHelper(canvas, -1, x * mSecWidth, mPaintBlock);
            } else if (info.getStartTime() > startTime && info.getEndTime() > endTime) {
                // Dividing by the int 1000 is long division, so the offset is truncated to whole
                // seconds before scaling. Example: 2500 ms becomes 2 s, or 0.3 px at 0.15 px per
                // second.
                float x = (info.getStartTime() - startTime) / (1 * 1000);
                drawBlockLinesHelper(canvas, x * mSecWidth, getMeasuredWidth() + 1, mPaintBlock);
            } else if (info.getStartTime() > startTime && info.getEndTime() < endTime) {
                // An interval lying inside the window is drawn between its own start and end
                // positions.
                float x1 = (info.getStartTime() - startTime) / (1000F);
                float x2 = (info.getEndTime() - startTime) / (1000F);
                drawBlockLinesHelper(canvas, x1 * mSecWidth, x2 * mSecWidth, mPaintBlock);
            }
        }
    }

    /**
     * 画一个长方性的帮助函数
     */
    private void drawBlockLinesHelper(Canvas canvas, float x1, float x2, Paint mPaintBlock) {
        drawBlockRectangleHelper(canvas, x1, x2, mPaintBlock);
    }

    /**
     * 画个长方形
     */
    private void drawBlockRectangleHelper(Canvas canvas, float x1, float x2, Paint mPaintBlock) {
        // Blocks fill 0.2 to 0.8 of the height, the same vertical span as the centre line.
        canvas.drawRect(x1, getMeasuredHeight() * 0.2F, x2, getMeasuredHeight() * 0.8F, mPaintBlock);
    }

    /**
     * 触摸事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mTracker == null) {
            mTracker = VelocityTracker.obtain();
        }
        //将事件追加到VelocityTracker类中
        mTracker.addMovement( event );

        // Masking the action lets pointer-down and pointer-up events for second fingers match
        // their cases.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Stopping the fling first makes the new drag anchor on the time the fling
                // reached, and mDoubleMoveIndex starts the finger count at one.
                stopFling();
                mDoubleMoveIndex = 1;
                mActionDownFirstX = event.getX();
                mActionDownFirstTime = mCurrentTime;
                Log.d(TAG, "onTouchEvent: ------> MotionEvent.ACTION_DOWN");
                break;
            case MotionEvent.ACTION_POINTER_UP:
                isMove = false;
                // Setting -1 after a second finger lifts disables the remaining finger: its moves
                // hit the else branch and ACTION_UP starts no fling.
                mDoubleMoveIndex = -1;
                isActionPointerDown = false;
                Log.d(TAG, "onTouchEvent: ------> MotionEvent.ACTION_POINTER_UP");
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger makes the count 2 and switches ACTION_MOVE to zooming, starting
                // from the current horizontal distance between the two fingers.
                mDoubleMoveIndex++;
                mDoubleFirstBet = Math.abs( getBetweenX( event ) );
                Log.d(TAG, "onTouchEvent: ------> MotionEvent.双指操控!!!" + mDoubleFirstBet);
                break;
            case MotionEvent.ACTION_MOVE:
                isMove = true;
                if (mDoubleMoveIndex >= 2) {//双指移动
                    // The zoom step is the change in horizontal finger distance since the previous
                    // move, because mDoubleFirstBet is reset each time. Example: a spread from 300
                    // to 320 px widens an hour by 20 px.
                    float between = Math.abs( getBetweenX( event ) );
                    if (between != mDoubleMoveX) {
                        mDoubleMoveX = between;
                        float offsetX = mDoubleMoveX - mDoubleFirstBet;
                        mDoubleFirstBet = mDoubleMoveX;
                        Log.d(TAG, "onTouchEvent: -------->双指操控！！！" + offsetX + "------" + mDoubleFirstBet);
                        scale( offsetX, true );
                    }
                } else if (mDoubleMoveIndex == 1) {//单指滑动
                    isMove = true;
                    // Passes the absolute finger x; move() measures it from the down position.
                    move( event.getX() );
                } else {
                    isMove = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                // A fling starts only when exactly one finger was used for the whole gesture; the
                // velocity is in pixels per second.
                if (mDoubleMoveIndex == 1) {
                    mTracker.computeCurrentVelocity( 1000 );
                    float xVelocity = mTracker.getXVelocity( event.getPointerId( 0 ) );
                    startFling( (int) event.getX(), (int) xVelocity );
                }
                releaseTracker();
                mDoubleMoveIndex = 0;
                isMove = false;
                // Calling computeScroll here applies the first fling step at once instead of
                // waiting for the next draw.
                computeScroll();
                break;
            // Cancel only drops the tracker; the finger count is reset by the next ACTION_DOWN.
            case MotionEvent.ACTION_CANCEL:
                releaseTracker();
                break;
        }
        return true;
    }


    /**
     * 移动时间尺，不允许越过当天范围
     *
     * @param offsetX 手指当前位置
     */
    private void move(float offsetX) {
        // Dragging right moves the ruler to earlier times. Example: 90 px right at 6.67 s/px
        // rounds to 600 s, so the centre moves back ten minutes.
        mTmpMoveX = offsetX - mActionDownFirstX;
        int offsetTime = Math.round( mTmpMoveX * mPxTime );
        long newTime = mActionDownFirstTime - offsetTime * 1000;
        // isScroll is true while a fling is still running; the listener's second argument is true
        // only when neither a fling nor a drag is in progress.
        isScroll = mScroller.computeScrollOffset();
        // If the new time falls on another calendar day, it is clamped to 00:00:00.000 or to 24
        // hours later minus one millisecond. The flags are cleared so the listener reports the
        // clamped time as final.
        if (!sdfDate.format( newTime ).equals( sdfDate.format( mCurrentTime ) )) {
            isScroll = false;
            isMove = false;
            Calendar tmpCalendar = Calendar.getInstance();
            tmpCalendar.setTimeInMillis( mCurrentTime );
            tmpCalendar.set( Calendar.HOUR_OF_DAY, 0 );
            tmpCalendar.set( Calendar.MINUTE, 0 );
            tmpCalendar.set( Calendar.SECOND, 0 );
            tmpCalendar.set( Calendar.MILLISECOND, 0 );
            long zeroTime = tmpCalendar.getTimeInMillis();
            newTime = newTime < mCurrentTime ? zeroTime : (newTime > mCurrentTime ? (zeroTime + 24 * 60 * 60 * 1000 - 1) : newTime);
        }
        mCurrentTime = newTime;
        Log.d(TAG, "isScroll--->" + isScroll + " isMove--->" + isMove);
        invalidate();

        if (mOnTimeBarMoveListener != null) {
            mOnTimeBarMoveListener.onTimeBarMove( mCurrentTime, !(isScroll || isMove) );
        }
    }

    /**
     * 缩放时间尺
     *
     * @param offsetX 第一次与第二次的位移的差
     * @param isUser  用户操控，为true,否则false（setProgress调用）
     */
    private void scale(float offsetX, boolean isUser) {
        // Progress maps the hour width linearly from a tenth of the view width (0) to the full
        // width (100). Example: width 1000 and hour width 550 give (550-100)/900*100 = 50. It uses
        // the width before this step, and only the value sent to the listener is clamped.
        int progress = (int) (((mHouWidth - mViewWidth / 10F) / (mViewWidth - mViewWidth / 10F)) * 100F);
        mScaleProgress = progress;
        if (mOnTimeBarMoveListener != null) {
            mOnTimeBarMoveListener.onTimeBarScale( progress < 0 ? 0 : (progress > 100 ? 100 : progress), isUser );
        }

        // Zooming in stops once an hour is wider than the view, and zooming out once it is
        // narrower than a tenth of it. The check comes before the offset is added, so one step can
        // overshoot either limit.
        if ((offsetX > 0F && mHouWidth > mViewWidth)) {
            return;
        } else if (offsetX < 0F && mHouWidth < mViewWidth / 10F) {
            return;
        }
        if (mViewWidth > 0F && mHouWidth > 0F) {
            // mViewMaxNum is taken from the hour width before this step, which onMeasure uses if
            // the view is measured again.
            mViewMaxNum = (mViewWidth / mHouWidth);
        }
        // Minute, second and seconds-per-pixel values are all rebuilt from the new hour width so
        // drawing and dragging use the same scale.
        mHouWidth += offsetX;
        mMinWidth = mHouWidth / 60F;
        mSecWidth = mMinWidth / 60F;
        mPxTime = 1 / mSecWidth;
        invalidate();
    }

    /**
     * 释放
     */
    private void releaseTracker() {
        if (mTracker != null) {
            mTracker.clear();
            mTracker.recycle();
            mTracker = null;
        }
    }

    /**
     * 设置进度条 限制缩放范围
     *
     * @param progress 进度条
     */
    public void setProgress(int progress) {
        // Values outside 0 to 100 are ignored. Otherwise the target hour width is that percentage
        // of the view width, e.g. 50 on a 1080 px view gives 540 px.
        if (progress < 0 || progress > 100) return;
        float maxWidth = (float) progress / 100F * mViewWidth;
        float scaleX = maxWidth - mHouWidth;
        // A target below a tenth of the width is raised to 0.1 px under that limit before scale()
        // is called.
        if (mHouWidth + scaleX < mViewWidth / 10F) {//左滑比例
            scaleX = mViewWidth / 10F - mHouWidth - 0.1F;
        }
        scale( scaleX, false );
    }

    /**
     * 返回进度条的进度
     */
    public int getProgress() {
        // Same linear mapping as in scale(), but not clamped, so it can fall below 0 or above 100
        // after an overshooting zoom.
        mScaleProgress = (int) (((mHouWidth - mViewWidth / 10F) / (mViewWidth - mViewWidth / 10F)) * 100F);
        return mScaleProgress;
    }

    /**
     * 获得x值之间的距离
     */
    private float getBetweenX(MotionEvent event) {
        // Signed x difference of the first two pointers; callers take its absolute value, and it
        // needs at least two pointers in the event.
        return event.getX( 0 ) - event.getX( 1 );
    }

    /**
     * 设置当前时间
     * 时间点
     */
    public void setCurrentTime(long time) {
        // Sets the time directly, without the same-day clamp and without calling the listener.
        mCurrentTime = time;
        invalidate();
    }

    /**
     * 返回是否滑到色块上
     */
    public boolean isScrollToBlock() {
        // Both interval ends count as inside; groups and intervals are scanned in insertion order.
        for (List<TimeBarInfo> infos : mTimeBarBlockList) {
            for (TimeBarInfo info : infos) {
                if (info.getEndTime() >= mCurrentTime && mCurrentTime >= info.getStartTime()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 右侧是否有色块
     */
    public boolean isHasRightBlock() {
        // True when any interval ends at or after the current time, including one already under
        // the centre.
        for (List<TimeBarInfo> infos : mTimeBarBlockList) {
            for (TimeBarInfo info : infos) {
                if (info.getEndTime() >= mCurrentTime) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 获取最近的色块的位置
     */
    public int getRecentRecodePos() {
        // Returns the index, within its own group, of the first interval in scan order ending at
        // or after the current time. indexOf relies on equals, which TimeBarInfo does not
        // override, so this is identity. With no match it returns 0, the same as a match at index
        // 0.
        for (List<TimeBarInfo> infos : mTimeBarBlockList) {
            for (TimeBarInfo info : infos) {
                if (info.getEndTime() >= mCurrentTime) {
                    return infos.indexOf( info );
                }
            }
        }
        return 0;
    }

    /**
     * 获取最近的色块的开始时间
     */
    public long getRecentRecodeStartTime() {
        // Same search as getRecentRecodePos but returns that interval's start time, or 0 when none
        // matches.
        for (List<TimeBarInfo> infos : mTimeBarBlockList) {
            for (TimeBarInfo info : infos) {
                if (info.getEndTime() >= mCurrentTime) {
                    return info.getStartTime();
                }
            }
        }
        return 0;
    }

    /**
     * 添加色块区间集合
     * color 区域颜色
     */
    public void addBlock(int color, List<TimeBarInfo> infos) {
        // Null or empty input is ignored, so no colour is added without a group. The caller's list
        // is copied, but the TimeBarInfo objects in it are shared.
        synchronized (mAddBlockLock) {
            if (infos == null || infos.size() == 0) return;
            List<TimeBarInfo> timebarInfos = new ArrayList<>();
            timebarInfos.addAll( infos );
            mTimeBarBlockListColor.add( color );
            mTimeBarBlockList.add( timebarInfos );
            invalidate();
        }
    }

    /**
     * 清空所有时间轴上面的块
     */
    public void clearBlock() {
        synchronized (mAddBlockLock) {
            mTimeBarBlockList.clear();
            mTimeBarBlockListColor.clear();
            invalidate();
        }
    }

    /**
     * 停止scroll的动画
     */
    private void stopFling() {
        // Aborting jumps the scroller to its final position and ends it, so computeScroll stops
        // feeding positions to move().
        if (mScroller != null && !mScroller.isFinished()) {
            mScroller.abortAnimation();
        }
    }


    /**
     * 开始动画
     *
     * @param currX 起始位置
     * @param velX  水平速度
     */
    private void startFling(int currX, int velX) {
        // The bounds allow x anywhere from 0 up for a rightward fling, or across the full int
        // range for a leftward one. The y range is fixed at 0.
        if (mScroller != null) {
            if (velX > 0) {
                mScroller.fling( currX, 0, velX, 0, 0, Integer.MAX_VALUE, 0, 0 );
            } else {
                mScroller.fling( currX, 0, velX, 0, -Integer.MAX_VALUE, Integer.MAX_VALUE, 0, 0 );
            }
            // Marks the scroller as running so computeScrollOffset keeps returning true, and
            // invalidate triggers the draw that calls computeScroll.
            mScroller.forceFinished( false );
            invalidate();
        }
    }

    public void setOnTimeBarMoveListener(OnTimeBarMoveListener listener) {
        mOnTimeBarMoveListener = listener;
    }

    public OnTimeBarMoveListener getOnTimeBarMoveListener() {
        return mOnTimeBarMoveListener;
    }

    /**
     * Callbacks from move() for time changes and from scale() for zoom progress.
     */
    public interface OnTimeBarMoveListener {
        /**
         * 拖动回调
         *
         * @param newTime 当前时间尺位置的时间戳
         * @param isValid 是否已停止拖动和滑动
         */
        void onTimeBarMove(long newTime, boolean isValid);

        /**
         * @param progress 缩放进度 0-100
         * @param isUser   由用户操控
         */
        void onTimeBarScale(int progress, boolean isUser);
    }

    /***
     * 单个时间快信息类
     */
    public static class TimeBarInfo {

        /**
         * Compared directly with mCurrentTime, so both bounds are epoch milliseconds.
         */
        private long startTime;

        private long endTime;

        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

    }

    private static float dp2px() {
        return 0;
    }

    /**
     * 获取类型化属性像素尺寸属性值
     *
     * @param typedArray 类型化属性集合
     * @param index      属性索引
     * @param def        默认值
     * @return 属性值
     */
    private static float optPixelSize(TypedArray typedArray, int index, float def) {
        // getDimension returns the attribute converted to pixels as a float, or def when the
        // attribute is not set.
        if (typedArray == null) {
            return def;
        }
        return typedArray.getDimension( index, def );
    }

    /**
     * 获取类型化属性像素尺寸属性值
     *
     * @param typedArray 类型化属性集合
     * @param index      属性索引
     * @param def        默认值
     * @return 属性值
     */
    private static int optPixelSize(TypedArray typedArray, int index, int def) {
        if (typedArray == null) {
            return def;
        }
        return typedArray.getDimensionPixelOffset( index, def );
    }

    /**
     * 获取类型化属性颜色值
     *
     * @param typedArray 类型化属性集合
     * @param index      索引
     * @param def        默认值
     * @return 属性值
     */
    private static int optColor(TypedArray typedArray, int index, int def) {
        // Returns def when no attributes were given or the colour attribute is not set.
        if (typedArray == null) {
            return def;
        }
        return typedArray.getColor( index, def );
    }

    /**
     * 获取类型化属性整数值
     *
     * @param typedArray 类型化属性集合
     * @param index      索引
     * @param def        默认值
     * @return 属性值
     */
    public static int optInt(TypedArray typedArray, int index, int def) {
        // Returns def when no attributes were given or the attribute is absent.
        if (typedArray == null) {
            return def;
        }
        return typedArray.getInt( index, def );
    }

}

/*
 * Draws a horizontal time bar whose center line marks mCurrentTime, with 60 evenly spaced ticks
 * across the width, labelled long ticks, and colored segments painted as rectangles behind the
 * ticks. One of four zoom levels in scaleDegress fixes how much time one tick covers. setDegress
 * turns that level and the measured width into mPxTime and mSecPxWidth, which drawing, dragging
 * and flinging all read, so it runs after onMeasure and after every level change. A one-finger
 * drag, or the Scroller fling that follows it, shifts mCurrentTime relative to the time captured
 * at touch-down, and a two-finger spread or pinch steps the level. Segment lists arrive through
 * addBlock, each paired by index with a color, and an OnTimeBarMoveListener hears time changes,
 * fling ends and level changes.
 */
package com.bravora.commonutils.weight;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Scroller;

import com.bravora.commonutils.R;
import com.bravora.commonutils.pojo.TimeBarInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Times are epoch milliseconds, and every label is computed in GMT, so the bar shows UTC clock
 * time whatever the device zone.
 */
public class DateTimeBarViewForSecond extends View {

    private static final String TAG = "DateTimeBarViewForSecon";
    //绘制时间刻度线
    private Paint mPaintLine, mPaintText;
    //绘制时间轴每秒的宽度
    private float mSecWidth = 0;
    //绘制时间轴每刻度的时间
    private float mMinWidth = 0;
    //绘制时间轴中间分割线
    private Paint mPaintCenterLine, mPaintCenterPathLine, mPaintBlock;
    //当前时间
    private long mCurrentTime = 0;
    /**
     * Used only by drawLine to pull hour, minute and second out of mCurrentTime; initData sets it
     * to GMT to match the Calendars used for the labels.
     */
    private SimpleDateFormat mDateFormat;
    //影像段
    private List<Integer> mTimeBarBlockListColor = new ArrayList<>();
    /**
     * Parallel to mTimeBarBlockListColor: entry i is drawn with color i, so both lists are
     * appended to and cleared together in addBlock and clearBlock.
     */
    private List<List<TimeBarInfo>> mTimeBarBlockList = new ArrayList<>();
    //绘制区域的宽度
    private float mViewWidth, mViewHeight;

    private OnTimeBarMoveListener mOnTimeBarMoveListener;

    /**
     * 缩扩刻度
     */
    private int mScaleProgress = 50;
    /**
     * 上一次单指移动记录
     */
    private float mTmpMoveX = 0;
    /**
     * 保存双指移动记录的X值(双指缩放最后放大缩小的判断值)
     */
    private float mDoubleMoveX = 0;
    /**
     * 保存双指距离记录（需要实时刷新 ，作为下一次判断缩放的边界值）
     */
    private float mDoubleFirstBet = 0;
    /**
     * 手指数量
     */
    private int mDoubleMoveIndex = 0;

    /**
     * Serializes the paired appends and clears of the two block lists in addBlock and clearBlock.
     */
    private final Object mAddBlockLock = new Object();
    /**
     * Set by startFling and cleared in computeScroll once the Scroller finishes, so
     * onTimeBarMoveStop fires once per fling and not for plain drags.
     */
    private boolean isStartFling = false;
    /**
     * Zoom level 0..3. One tick is 24 minutes, 6 minutes, 1 minute or 1 second, with labels every
     * 4 hours, every hour, every 10 minutes or every 10 seconds respectively. hourScale clamps it
     * and setDegress derives the pixel scales from it.
     */
    private int scaleDegress=0;//0 1 2 3 代表刻度每一小段代表的分钟数  =4,10,60代表一小块的分钟数,1小时
    /**
     * Number of tick spacings across the view. onMeasure divides the width by it to get preLenth,
     * so the visible span is 60 ticks, e.g. 60 minutes at level 2.
     */
    private  final  int mScaleNum=60;//代表刻度的个数
    /**
     * Read only for the pinch threshold: the fingers must travel a combined
     * mViewWidth/(degressNum*2), an eighth of the width, before one level step.
     */
    private int degressNum=4;//代表那个刻度的大块分开一小块的分钟数





    /**
     * The order sets the layering: segments first, tick marks and labels over them, and the center
     * marker last so nothing covers it. drawBackground is an empty hook.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //绘制影像段
        drawBackground(canvas);
        drawBlock(canvas);
        drawLine(canvas);

        drawCenterLine(canvas);
    }


    /**
     * All three constructors funnel into initData. This one passes null attrs, so every paint
     * falls back to its default.
     */
    public DateTimeBarViewForSecond(Context context) {
        super(context);
        initData(context, null);
    }

    public DateTimeBarViewForSecond(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData(context, attrs);
    }

    public DateTimeBarViewForSecond(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initData(context, attrs);
    }

    /**
     * Tick spacing and pixels-per-second both depend on the width, so both are recomputed on every
     * measure; until the first measure the sizes are zero.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        mViewHeight = getMeasuredHeight();
        mViewWidth = getMeasuredWidth();
        preLenth=mViewWidth/mScaleNum;
        setDegress();


    }
    /**
     * mPxTime comes out as minutes per tick: 1/60 at level 3, 1 at level 2, 6 at level 1 and 24 at
     * level 0. The view spans 60 ticks, i.e. mPxTime*3600 seconds, so mSecPxWidth is pixels per
     * second. For example, a width of 1080 gives 1080/3600 = 0.3 px/s at level 2 and 1080/86400 =
     * 0.0125 px/s at level 0.
     */
    private void setDegress() {
        /**
         * mSecPxWidth: 代表一秒钟所占的像素
         */
        /**
         *mPxTime:代表具体刻度时间
         */
        if (scaleDegress==3) {
            //秒数改变
            mSecWidth = 60f;
            mPxTime = 1f / mSecWidth;
            mMinWidth=mSecWidth*60;
        } else if (scaleDegress==2){
            //分钟改变
            mMinWidth=60f;
            mSecWidth=mMinWidth/60;
            mPxTime = 1f / mSecWidth;
        }
        else if ((scaleDegress==1)){
            mMinWidth=10f;
            mSecWidth=mMinWidth/60;
            mPxTime = 1f / mSecWidth;
        }else{
            mMinWidth=2.5f;
            mSecWidth=mMinWidth/60;
            mPxTime = 1f / mSecWidth;
        }
        mSecPxWidth = mViewWidth / (mPxTime*60*60);
        Log.e("mPxTime","" + mPxTime);

    }

    /**
     * Reads a dimension in float pixels, or returns the default when no attributes were supplied
     * (ta is null).
     */
    private static float optPixelSize(TypedArray ta, int index, float defaultValue) {
        return ta == null ? defaultValue : ta.getDimension(index, defaultValue);
    }

    /**
     * The integer overload uses getDimensionPixelOffset, which truncates the pixel size toward
     * zero instead of keeping the fraction.
     */
    private static int optPixelSize(TypedArray ta, int index, int defaultValue) {
        return ta == null ? defaultValue : ta.getDimensionPixelOffset(index, defaultValue);
    }

    /**
     * Same null-array fallback, applied to colors.
     */
    private static int optColor(TypedArray a, int index, int defaultValue) {
        return a == null ? defaultValue : a.getColor(index, defaultValue);
    }

    /**
     * Public variants for integers and floats, with the same null-array fallback.
     */
    public static int optInt(TypedArray a, int index, int defaultValue) {
        return a == null ? defaultValue : a.getInt(index, defaultValue);
    }

    public static float optFloat(TypedArray a, int index, float defaultValue) {
        return a == null ? defaultValue : a.getFloat(index, defaultValue);
    }


    /**
     * DEFAULT_LINE_WIDTH is the fallback stroke for tick and center lines. The height fractions
     * below put long ticks between 30% and 70% of the height and short ticks between 40% and 60%.
     */
    private static final float DEFAULT_LINE_WIDTH = 0.5F;
    private static final float DEFAULT_HALF_PADDING = 0.5F;
    private static final float DEFAULT_HALF_PADDING_TOP = 0.4F;
    private static final float DEFAULT_HALF_PADDING_BOTTOM = 0.6F;
    private static final float DEFAULT_HOUR_TOP_PADDING = 0.7F;
    private static final float DEFAULT_HOUR_BOTTOM_PADDING = 0.3F;
    /**
     * Fallback text size in raw pixels, passed to setTextSize without any density scaling.
     */
    private static final float DEFAULT_TEXT_SIZE = 33F;
    private static final int DEFAULT_LINE_COLOR = Color.parseColor("#333333");
    /**
     * Pixel gap between neighbouring ticks, width/60, set in onMeasure.
     */
    private float preLenth;


    /**
     * Builds the five paints, reads the optional DateTimeBarView attributes, and starts the bar at
     * the current system time. The TypedArray is recycled right after the last read, so every
     * attribute must be fetched before that point.
     */
    private void initData(Context context, AttributeSet attrs) {
        mPaintCenterLine = new Paint();
        mPaintCenterPathLine = new Paint();
        mPaintLine = new Paint();
        mPaintText = new Paint();
        mPaintBlock = new Paint();

        mPaintCenterLine.setAntiAlias(true);
        mPaintCenterPathLine.setAntiAlias(true);
        mPaintLine.setAntiAlias(true);
        mPaintText.setAntiAlias(true);
        mPaintBlock.setAntiAlias(true);

        TypedArray ta = null;
        if (attrs != null){
            // Stays null without attrs, which makes every opt* helper return its default.
            ta = context.obtainStyledAttributes(attrs, R.styleable.DateTimeBarView);
        }

        mPaintLine.setStrokeWidth(optPixelSize(ta,R.styleable.DateTimeBarView_timeBar_lineWidth, DEFAULT_LINE_WIDTH));
        mPaintLine.setColor(optColor(ta, R.styleable.DateTimeBarView_timeBar_lineColor,DEFAULT_LINE_COLOR ));

        mCenterLineWidth = optPixelSize(ta,R.styleable.DateTimeBarView_timeBar_centerLineWidth, DEFAULT_LINE_WIDTH);
        mPaintCenterLine.setStrokeWidth(mCenterLineWidth);
        mPaintCenterLine.setColor(optColor(ta, R.styleable.DateTimeBarView_timeBar_centerLineColor, DEFAULT_LINE_COLOR));

        // This paint fills the two trapezoid caps around the center line.
        mPaintCenterPathLine.setStrokeWidth(2);
        mPaintCenterPathLine.setColor(optColor(ta, R.styleable.DateTimeBarView_timeBar_centerLinePathColor, DEFAULT_LINE_COLOR));
        mPaintCenterPathLine.setStyle(Paint.Style.FILL);

        mPaintText.setStrokeWidth(2);
        mPaintText.setTextSize(optPixelSize(ta,R.styleable.DateTimeBarView_timeBar_textSize, DEFAULT_TEXT_SIZE));
        mPaintText.setColor(optColor(ta, R.styleable.DateTimeBarView_timeBar_textColor,DEFAULT_LINE_COLOR));
        if (ta != null) {
            ta.recycle();
        }

        mPaintBlock.setStrokeWidth(2);
        // Using GMT here and in drawLine's Calendars keeps the parsed hour, minute and second on
        // the same clock as the labels.
        mDateFormat = new SimpleDateFormat("yy-MM-dd HH:mm:ss");
        mDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        //获取当前系统时间
        mCurrentTime = System.currentTimeMillis();
        // Drives the fling that continues a drag; computeScroll reads its position frame by frame.
        mScroller = new Scroller(context, new AccelerateDecelerateInterpolator());
    }

    private Scroller mScroller;
    private float mSecPxWidth; //时间轴上秒所占用的像素px
    /**
     * Minutes of time per tick, set by setDegress; move and drawBlockLines scale by it.
     */
    private float mPxTime;
    private float mCenterLineWidth; //时间轴中间的线的宽度
    /**
     * Runs as the view redraws. While the fling runs, it feeds the Scroller's x into move as if
     * the finger were still dragging, since mActionDownFirstX still holds the touch-down point,
     * and asks for another frame. The first call after the Scroller stops reports
     * onTimeBarMoveStop once.
     */
    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            int currX = mScroller.getCurrX();
            move(currX);
            postInvalidate();
        } else {
            if (isStartFling) {
                isStartFling = false;
                if (mOnTimeBarMoveListener != null) {
                    mOnTimeBarMoveListener.onTimeBarMoveStop();
                }
            }
        }
        super.computeScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops any running fling and recycles the velocity tracker when the view leaves the
        // window.
        stopFling();
        if (mTracker!=null){
            mTracker.recycle();
        }
    }

    /**
     * 绘制时间线
     *
     * @param canvas 画布
     */
    private void drawLine(Canvas canvas) {
        //绘制时间线
        String[] timeArray = mDateFormat.format(new Date(mCurrentTime)).split(" ")[1].split(":");

        // Hour, minute and second come from the GMT "HH:mm:ss" part of the formatted mCurrentTime.
        int mCurrentHour = Integer.parseInt(timeArray[0]);
        int mCurrentMin = Integer.parseInt(timeArray[1]);
        int mCurrentSec = Integer.parseInt(timeArray[2]);

        // Label width is measured on a sample "00:00" with the line paint. Each label is drawn 1.5
        // of this width left of its tick.
        Rect textRect = new Rect();
        mPaintLine.getTextBounds("00:00",0, "00:00".length(),textRect);
        int textW = textRect.width();
        int textH = textRect.height();

        // Ticks are laid out from the center line, where mCurrentTime sits, in two passes:
        // leftwards until x drops to -1 or below, then rightwards until x reaches the width.
        float startDrawTimeLineX = mViewWidth / 2;


        float longLineTop = mViewHeight * DEFAULT_HOUR_BOTTOM_PADDING;
        float longLineBottom = mViewHeight * DEFAULT_HOUR_TOP_PADDING;
        float shortLineTop = mViewHeight * DEFAULT_HALF_PADDING_TOP;
        float shortLineBottom = mViewHeight * DEFAULT_HALF_PADDING_BOTTOM;

        // Both GMT calendars start at mCurrentTime. calendar walks back with the left pass and
        // calendar_short forward with the right pass, each kept in step with the ticks so the
        // labels read their fields. Both rely on lenient Calendar fields: a negative minute, or a
        // second of 60, rolls into the neighbouring hour or minute.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone("GMT"));
        calendar.setTimeInMillis(mCurrentTime);
        Calendar calendar_short = Calendar.getInstance();
        calendar_short.setTimeZone(TimeZone.getTimeZone("GMT"));
        calendar_short.setTimeInMillis(mCurrentTime);
        
        if (scaleDegress==0) {
            //分钟改变
            int i=mCurrentMin/30;


            // At level 0 each tick stands for 24 minutes and a labelled long tick falls every 4
            // hours. sum counts the ticks from the last 4-hour mark to now. Example: 05:40 gives
            // (1 * 60 + 40) / 24 = 4 ticks.
            int sum=((mCurrentHour+4)%4*60+mCurrentMin)/24;
             // The first tick sits sum ticks left of the center, at the last 4-hour mark. left
             // starts at 30 and drops by one per tick, so left%10==0 on every 10th tick, i.e.
             // every 240 minutes. Those ticks are long, with an hour label rounded down to a
             // multiple of 4.
             int inverse=mCurrentMin;
             int left=30;
             float  lineStartLenth=startDrawTimeLineX-(preLenth*sum);
            float lineEndLenth = startDrawTimeLineX-(preLenth*sum);
            do {
                if (left % 10 == 0) {
                    canvas.drawLine(lineStartLenth, longLineTop, lineStartLenth, longLineBottom, mPaintLine);
                    canvas.drawText(String.format("%02d:00", (calendar.get(Calendar.HOUR_OF_DAY) / 4) * 4), lineStartLenth - textW * 1.5f, mViewHeight - textH, mPaintText);
                } else {
                    canvas.drawLine(lineStartLenth, shortLineTop, lineStartLenth, shortLineBottom, mPaintLine);
                }
                 lineStartLenth -= preLenth;
                inverse-=24;
                left--;
                // Setting MINUTE to a negative value makes the lenient calendar step back into the
                // previous hour. Reading the field back keeps inverse within 0..59.
                calendar.set(Calendar.MINUTE, inverse);
                inverse=calendar.get(Calendar.MINUTE);
                 mCurrentHour=calendar.get(Calendar.HOUR_OF_DAY);
            } while (lineStartLenth > -1 );
            // 从中线向右遍历,左右需要单独遍历,因为 左边不够24点，右边超出24点的显示
            int resLeth = 60;
            do {
                if (resLeth % 10 == 0) {
                    canvas.drawLine(lineEndLenth, longLineTop, lineEndLenth, longLineBottom, mPaintLine);
                    canvas.drawText(String.format("%02d:00", (calendar_short.get(Calendar.HOUR_OF_DAY) / 4) * 4), lineEndLenth - textW * 1.5f, mViewHeight - textH, mPaintText);
                } else {
                    canvas.drawLine(lineEndLenth, shortLineTop, lineEndLenth, shortLineBottom, mPaintLine);
                }
                lineEndLenth += preLenth;
                resLeth--;
                mCurrentMin += 24;
                calendar_short.set(Calendar.MINUTE, mCurrentMin);
                mCurrentMin = calendar_short.get(Calendar.MINUTE);
                mCurrentHour = calendar_short.get(Calendar.HOUR_OF_DAY);
            } while ( lineEndLenth < mViewWidth);
        }else if (scaleDegress==1){

          // One tick is 6 minutes and ten ticks make an hour. sum is the minute divided by 6, so
          // the left pass starts at the top of the hour; e.g. minute 37 gives 6 ticks left of
          // center.
          float sum=mCurrentMin/6;
            float lineStartLenth=startDrawTimeLineX-preLenth*sum;
            float lineEndLenth = startDrawTimeLineX-sum*preLenth;
            int mCurrentMin_addDegress=mCurrentMin;
            int left=30;
            do {
                if (left%10==0) {
                    canvas.drawLine(lineStartLenth, longLineTop, lineStartLenth, longLineBottom, mPaintLine);
                    canvas.drawText(String.format("%02d:00",calendar.get(Calendar.HOUR_OF_DAY)), lineStartLenth - textW * 1.5f, mViewHeight - textH, mPaintText);
                } else {
                    canvas.drawLine(lineStartLenth, shortLineTop, lineStartLenth, shortLineBottom, mPaintLine);
                }
                lineStartLenth -= preLenth;
                mCurrentMin_addDegress-=6;
                left--;
                calendar.set(Calendar.MINUTE, mCurrentMin_addDegress);
                mCurrentMin_addDegress = calendar.get(Calendar.MINUTE);
            } while (lineStartLenth > -1 );
            // 从中线向右遍历,左右需要单独遍历,因为 左边不够24点，右边超出24点的显示
            int lman=60;
            do {
                if (lman!=60 && lman%10==0){
                    canvas.drawLine(lineEndLenth, longLineTop, lineEndLenth, longLineBottom, mPaintLine);
                    canvas.drawText(String.format("%02d:00", calendar_short.get(Calendar.HOUR_OF_DAY)), lineEndLenth - textW * 1.5f, mViewHeight - textH, mPaintText);
                } else {
                    canvas.drawLine(lineEndLenth, shortLineTop, lineEndLenth, shortLineBottom, mPaintLine);
                }
                lineEndLenth += preLenth;
                lman++;
                mCurrentMin += 6;
                calendar_short.set(Calendar.MINUTE,mCurrentMin);
                mCurrentMin = calendar_short.get(Calendar.MINUTE);
            } while ( lineEndLenth < mViewWidth);
        }else if (scaleDegress==2){
            // One tick per minute, starting exactly at the center with the seconds ignored.
            // Minutes that are multiples of 10 get a long tick with an HH:mm label, and the
            // calendar steps back one minute per tick.
            int mCurrentMin_addDegress=mCurrentMin;
            float lineStartLenth=startDrawTimeLineX;
            do {
                if (mCurrentMin_addDegress % 10==0) {
                    canvas.drawLine(lineStartLenth, longLineTop, lineStartLenth, longLineBottom, mPaintLine);
                    canvas.drawText(String.format("%02d:%02d",calendar.get(Calendar.HOUR_OF_DAY),calendar.get(Calendar.MINUTE)), lineStartLenth - textW * 1.5f, mViewHeight - textH, mPaintText);
                } else {
                    canvas.drawLine(lineStartLenth, shortLineTop, lineStartLenth, shortLineBottom, mPaintLine);
                }

                lineStartLenth -= preLenth;
                mCurrentMin_addDegress--;
                calendar.set(Calendar.MINUTE, mCurrentMin_addDegress);
                mCurrentMin_addDegress = calendar.get(Calendar.MINUTE);

            } while (lineStartLenth > -1 );
            // 从中线向右遍历,左右需要单独遍历,因为 左边不够24点，右边超出24点的显示
            float lineEndLenth = startDrawTimeLineX;
            do {
                if (mCurrentMin%10==0){
                    canvas.drawLine(lineEndLenth, longLineTop, lineEndLenth, longLineBottom, mPaintLine);
                    canvas.drawText(String.format("%02d:%02d",calendar_short.get(Calendar.HOUR_OF_DAY),calendar_short.get(Calendar.MINUTE)), lineEndLenth - textW * 1.5f, mViewHeight - textH, mPaintText);
                } else {
                    canvas.drawLine(lineEndLenth, shortLineTop, lineEndLenth, shortLineBottom, mPaintLine);
                }
                lineEndLenth += preLenth;
                mCurrentMin++;
                calendar_short.set(Calendar.MINUTE,mCurrentMin);
                mCurrentMin = calendar_short.get(Calendar.MINUTE);
            } while ( lineEndLenth < mViewWidth);
        }else if (scaleDegress==3){
            // One tick per second, with an HH:mm:ss label on multiples of 10 seconds.
            int mCurrentSec_addDegress=mCurrentSec;
            float lineStartLenth=startDrawTimeLineX;
            do {
                if (mCurrentSec_addDegress % 10==0) {
                    canvas.drawLine(lineStartLenth, longLineTop, lineStartLenth, longLineBottom, mPaintLine);
                    canvas.drawText(String.format("%02d:%02d:%02d",calendar.get(Calendar.HOUR_OF_DAY),calendar.get(Calendar.MINUTE),calendar.get(Calendar.SECOND)), lineStartLenth - textW * 1.5f, mViewHeight - textH, mPaintText);
                } else {
                    canvas.drawLine(lineStartLenth, shortLineTop, lineStartLenth, shortLineBottom, mPaintLine);
                }
                lineStartLenth -= preLenth;
                // The counter goes 0, then -1, then 58. Setting SECOND to -1 moves the lenient
                // calendar to :59 of the previous minute; at the -1 tick one more second is
                // subtracted, so the calendar is already at :58 when SECOND is set to 58.
                if (mCurrentSec_addDegress <= 0) {
                    calendar.setTimeInMillis(calendar.getTimeInMillis() + mCurrentSec_addDegress * 1000);
                }
                mCurrentSec_addDegress = (mCurrentSec_addDegress + 60) % 60 - 1;
                calendar.set(Calendar.SECOND, mCurrentSec_addDegress);
            } while (lineStartLenth > -1 );
            // 从中线向右遍历,左右需要单独遍历,因为 左边不够24点，右边超出24点的显示
            float lineEndLenth = startDrawTimeLineX;
            do {
                if (mCurrentSec%10==0){
                    canvas.drawLine(lineEndLenth, longLineTop, lineEndLenth, longLineBottom, mPaintLine);
                    canvas.drawText(String.format("%02d:%02d:%02d",calendar_short.get(Calendar.HOUR_OF_DAY),calendar_short.get(Calendar.MINUTE),calendar_short.get(Calendar.SECOND)), lineEndLenth - textW * 1.5f, mViewHeight - textH, mPaintText);
                } else {
                    canvas.drawLine(lineEndLenth, shortLineTop, lineEndLenth, shortLineBottom, mPaintLine);
                }
                lineEndLenth += preLenth;
                if (mCurrentSec >= 60) {
                    calendar_short.set(Calendar.MINUTE,mCurrentMin+1);
                    mCurrentSec -= 60;
                }
                // The counter reaches at most 60, e.g. (59+60)%60+1. Setting SECOND to 60 carries
                // the calendar into the next minute's :00, and that tick is long because 60%10==0.
                // On the following tick the counter is brought back to 0 before the next step.
                mCurrentSec = (mCurrentSec + 60) % 60 + 1;
                calendar_short.set(Calendar.SECOND,mCurrentSec);
            } while ( lineEndLenth < mViewWidth);
        }
    }

    /**
     * Draws the marker for mCurrentTime: a vertical line from 20% to 80% of the height, and two
     * filled trapezoids capping its ends. Each cap is 5 line-widths wide at its outer edge,
     * narrows to one line-width where it meets the line, and is 2 line-widths tall; e.g. a 2 px
     * line gives caps 10 px to 2 px wide and 4 px tall.
     */
    private void drawCenterLine(Canvas canvas) {

        canvas.drawLine(mViewWidth / 2, mViewHeight * 0.2f, mViewWidth / 2, mViewHeight * 0.8f, mPaintCenterLine);
        Log.d(TAG, "drawCenterLine: ---->" + mCenterLineWidth);

        Path p = new Path();
        p.moveTo(mViewWidth / 2 - mCenterLineWidth * 2.5f, mViewHeight * 0.2f - mCenterLineWidth * 2f);
        p.lineTo(mViewWidth / 2 + mCenterLineWidth * 2.5f, mViewHeight * 0.2f - mCenterLineWidth * 2f);
        p.lineTo(mViewWidth / 2 + mCenterLineWidth / 2, mViewHeight * 0.2f);
        p.lineTo(mViewWidth / 2 - mCenterLineWidth / 2, mViewHeight * 0.2f);
        p.close();

        Path p1 = new Path();
        p1.moveTo(mViewWidth / 2 - mCenterLineWidth * 2.5f, mViewHeight * 0.8f + mCenterLineWidth * 2f);
        p1.lineTo(mViewWidth / 2 + mCenterLineWidth * 2.5f, mViewHeight * 0.8f + mCenterLineWidth * 2f);
        p1.lineTo(mViewWidth / 2 + mCenterLineWidth / 2, mViewHeight * 0.8f);
        p1.lineTo(mViewWidth / 2 - mCenterLineWidth / 2, mViewHeight * 0.8f);
        p1.close();

        canvas.drawPath(p, mPaintCenterPathLine);
        canvas.drawPath(p1, mPaintCenterPathLine);

    }

    /**
     * Segment list i is painted with color i; addBlock appends both lists together, so the indices
     * match.
     */
    private void drawBlock(Canvas canvas) {
        for (int i = 0; i < mTimeBarBlockList.size(); i++) {
            mPaintBlock.setColor(mTimeBarBlockListColor.get(i));
            drawBlockLines(canvas, mTimeBarBlockList.get(i), mPaintBlock);
        }
    }

    private void drawBackground(Canvas canvas) {}



    private void drawBlockLines(Canvas canvas, List<TimeBarInfo> block, Paint paint) {
        // The window reaches 29 ticks before and 31 ticks after mCurrentTime, in ms. Adding one
        // tick (60*mPxTime seconds) to the offset from startTimeLine maps a time t to x = (t -
        // mCurrentTime + 30 ticks) * mSecPxWidth, which puts mCurrentTime at the center. E.g. at
        // level 2 and width 1080, a segment starting at mCurrentTime gives (1740 + 60) * 0.3 = 540
        // px.
        long startTimeLine = mCurrentTime - Math.round((29 * mPxTime) * 60) * 1000;
        long endTimeLine = mCurrentTime + Math.round((31 * mPxTime) * 60) * 1000;
        // Iterates a snapshot copy of the list rather than the list itself.
        for (TimeBarInfo blockInfo : new CopyOnWriteArrayList<>(block)) {
            if (blockInfo == null) {
                continue;
            }
            // 不再一条线上
            if (blockInfo.getEndTime() < startTimeLine || blockInfo.getStartTime() > endTimeLine) {
                continue;
            }
            // A segment covering the whole window fills the full width, and the loop stops there
            // because nothing more from this list could add to a full-width fill.
            if (blockInfo.getStartTime() <= startTimeLine && blockInfo.getEndTime() >= endTimeLine) { // 时间轴被包围
                drawBlockLinesHelper(canvas, -1, getMeasuredWidth(), paint);
                break;
            } else if (blockInfo.getStartTime() <= startTimeLine && blockInfo.getEndTime() <= endTimeLine) {    // 开始线超出左边线,结束线在两条线中间 --> 开始线(0,y,x,y), 结束线(a,y,b,y)
                // The segment starts before the window, so it is drawn from just off the left edge
                // to its end's x.
                drawBlockLinesHelper(canvas, -1, (((blockInfo.getEndTime() - startTimeLine) / 1000f) + (60 * mPxTime)) * mSecPxWidth, paint);
            } else if (blockInfo.getStartTime() >= startTimeLine && blockInfo.getEndTime() >= endTimeLine) {    // 开始线在中间结束线超出右边线 --> 开始线(x,y,a,y), 结束线(0,y,b,y)
                drawBlockLinesHelper(canvas, ((((blockInfo.getStartTime() - startTimeLine) / 1000) + (60 * mPxTime)) * mSecPxWidth), getMeasuredWidth() + (60 * mPxTime), paint);
            } else if (blockInfo.getStartTime() > startTimeLine && blockInfo.getEndTime() < endTimeLine) { // 时间轴在线条内
                // Float division keeps sub-second precision in both x positions.
                float startT = ((blockInfo.getStartTime() - startTimeLine) / 1000f) + (60 * mPxTime);
                float endT = ((blockInfo.getEndTime() - startTimeLine) / 1000f) + (60 * mPxTime);
                drawBlockLinesHelper(canvas, startT * mSecPxWidth, endT * mSecPxWidth, paint);
            }
        }

    }

    private void drawBlockLinesHelper(Canvas canvas, float x1, float x2, Paint paint) {
        // Adds one pixel to the right edge, so a segment whose start and end map to the same x
        // still shows as a 1 px sliver.
        drawBlockRectangleHelper(canvas, x1, x2 + 1, paint);
    }

    private void drawBlockRectangleHelper(Canvas canvas, float startX, float endX, Paint paint) {
        // Segments fill the band from 20% to 80% of the height, the same band as the center line.
        canvas.drawRect(startX,getMeasuredHeight() * 0.2f, endX,getMeasuredHeight() * 0.8f, paint);
    }

    //双指滑动检测代码------
    //两个指头的坐标,x1是第一次点击屏幕,x2是第二次摁下屏幕
    private float secondEndX, secondStartX, fistEndX, fistStartX;
    public boolean isMove;

    // 计算双指距离
    private float getBetweenX(MotionEvent event) {
        // Signed x distance between the first two pointers; callers take the absolute value. The
        // event must hold at least two pointers.
        return event.getX(0) - event.getX(1);
    }

    private VelocityTracker mTracker;
    /**
     * Anchor of the current drag: the touch-down x and the time shown at that moment. move
     * measures every later position against this pair, fling positions included.
     */
    private long mActionDownFirstTime;
    private float mActionDownFirstX;
    /**
     * Allows one scale step in the move branch that runs after a finger lifts. It is set on down
     * and pointer events, and cleared on up or once that step is taken.
     */
    private boolean isUpdataScale;
    private boolean isActionPointerDown;

    /**
     * mDoubleMoveIndex tracks the gesture: 1 after the first finger lands (drag), 2 or more once
     * more fingers land (pinch), -1 after a finger lifts while others stay, and 0 after the last
     * finger lifts. Every event goes to one lazily created VelocityTracker, released on up or
     * cancel. The method returns true in every case, so the view keeps receiving the gesture.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 获取滑动速度对象,可以计算滑动速度
        if (mTracker == null) {
            mTracker = VelocityTracker.obtain();
        }
        mTracker.addMovement(event);
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // A new touch halts a running fling and re-anchors the drag at the current time.
                stopFling();
                mDoubleMoveIndex = 1;
                mActionDownFirstX = event.getX();
                fistStartX = event.getX();
                mActionDownFirstTime = mCurrentTime;
                isUpdataScale=true;
                Log.d(TAG, "onTouchEvent: ------> MotionEvent.ACTION_DOWN");
                break;
            case MotionEvent.ACTION_UP:
                Log.d(TAG, "onTouchEvent: ------> MotionEvent.ACTION_UP");
                isUpdataScale=false;
                //检查是手指松开是第几个
                if(mDoubleMoveIndex==1) {
                    // Velocity is in pixels per second, and startFling continues from the lift x.
                    mTracker.computeCurrentVelocity(1000);
                    float vX = mTracker.getXVelocity(event.getPointerId(0));
                     startFling((int) event.getX(), (int) vX);
                }
                //回收
                releaseTracker();
                mDoubleMoveIndex = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                isMove = true;
                // Reacts only when the spread changes. diffBetween is the change since the last
                // spread seen, and its sign picks zooming in or out. The step waits until both
                // fingers have moved a combined width/8 since the last step, e.g. 135 px on a 1080
                // px view. Resetting the start positions makes the next step need the same travel
                // again.
                if (mDoubleMoveIndex >= 2) {
                    //检查指头数目
                    final float betweenX = Math.abs(getBetweenX(event));
                    fistEndX = event.getX(0);
                    secondEndX = event.getX(1);
                    if (betweenX != mDoubleMoveX) {
                        mDoubleMoveX = betweenX;
                        final float diffBetween = mDoubleMoveX - mDoubleFirstBet;
                        mDoubleFirstBet = mDoubleMoveX;
                        Log.d(TAG, "onTouchEvent: -------->双指操控！！！" + diffBetween + "------" +mDoubleFirstBet);
                        if ((Math.abs(fistEndX - fistStartX)) + (Math.abs(secondEndX - secondStartX)) > (mViewWidth/(degressNum*2))) {
                            fistStartX = fistEndX;
                            secondStartX = secondEndX;
                            hourScale(diffBetween, true);
                        }
                    }

                } else if (mDoubleMoveIndex == 1) {
                        move(event.getX());
                } else {
                    // Reached on moves after a finger has lifted (state -1). Reading a second
                    // pointer may fail once only one remains, hence the catch. At most one scale
                    // step is taken here per isUpdataScale grant.
                    try {
                        final float diffBetween = Math.abs(getBetweenX(event)) - mDoubleFirstBet;
                        mDoubleFirstBet = mDoubleMoveX;
                        Log.d(TAG, "onTouchEvent: -------->双指操控！！！" + diffBetween + "------" + mDoubleFirstBet);
                        if (isUpdataScale) {
                            hourScale(diffBetween, true);
                            isUpdataScale=false;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    isMove = false;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                releaseTracker();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                //双指
                mDoubleMoveIndex++;
                isUpdataScale=true;
                    secondStartX = event.getX(1);
                mDoubleFirstBet = Math.abs(getBetweenX(event));
                    Log.d(TAG, "onTouchEvent: ------> MotionEvent." + "双指操控!!!" + mDoubleFirstBet);

                    break;
            case MotionEvent.ACTION_POINTER_UP:
                //单双指切换
                isMove = false;
                isUpdataScale=true;
                mDoubleMoveIndex = -1;
                isActionPointerDown = false;
                Log.d(TAG, "onTouchEvent: ------> MotionEvent.ACTION_POINTER_UP");
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Maps finger displacement to time: each pixel dragged right moves the time back 3*mPxTime
     * seconds, rounded to whole seconds, relative to the time at touch-down. E.g. dragging 100 px
     * right at level 2 gives round(100*3*1) = 300 s earlier. A displacement equal to the last one
     * is skipped, which also filters repeated fling positions.
     */
    private  void move(float x) {
        float distanceX = x - mActionDownFirstX;//滑动的距离
        if (distanceX != mTmpMoveX) {
            mTmpMoveX = distanceX;
            mCurrentTime = mActionDownFirstTime - Math.round((mTmpMoveX * 3) * mPxTime) * 1000;
            invalidate();

            if (mOnTimeBarMoveListener != null) {
                mOnTimeBarMoveListener.onTimeBarMove(mCurrentTime);
            }
        }
    }

      /**
       * A positive spread change moves one level finer (toward seconds); a zero or negative change
       * moves one level coarser, clamped to 0..3. The modulo first brings a level of 4 or more,
       * set through setProgress, back into range, e.g. 5 becomes 1. setDegress runs before the
       * redraw so the new scale is used.
       */
      private  void   hourScale(float  difference,boolean isFromUsers){
          // Reports the new level, and only when this step changes it.
          int oldDegress=scaleDegress;
          scaleDegress%=4;
          if (difference>0){
              if (scaleDegress!=3) {
                  scaleDegress++;
              }
          }
          else {
              if (scaleDegress!=0) {
                  scaleDegress--;
              }
          }
          setDegress();
          // mScaleProgress mirrors the level; getProgress resyncs it as well.
          mScaleProgress=scaleDegress;
          if (mOnTimeBarMoveListener!=null && mScaleProgress!=oldDegress){
              mOnTimeBarMoveListener.onTimeBarScale(mScaleProgress,isFromUsers);
          }
        invalidate();
      }


      //双指交换结束--------------------------

    // 时间轴控制相关代码---------------

    /**
     * 释放相关工具对象
     */
    private void releaseTracker() {
        // Nulls the reference after recycling, so onTouchEvent obtains a fresh tracker for the
        // next gesture.
        if (mTracker != null) {
            mTracker.clear();
            mTracker.recycle();
            mTracker = null;
        }
    }


    /**
     * Callers see the zoom level 0..3 as the progress value.
     */
    public int getProgress() {
        mScaleProgress=scaleDegress;
        return mScaleProgress;
    }

    /**
     * Takes any int without clamping. setDegress treats anything other than 1, 2 or 3 like level
     * 0, while drawLine draws ticks only for 0..3.
     */
    public void setProgress(int scaleDegress) {
        this.scaleDegress = scaleDegress;
        setDegress();
        invalidate();
    }

    /**
     * Takes effect on the next redraw; no invalidate is requested here, and the same holds for
     * setLineColor.
     */
    public void setTextColor(int color) {
        mPaintText.setColor(color);
    }

    public void setLineColor(int color) {
        mPaintLine.setColor(color);
    }

    public long getCurrentTime() {
        return mCurrentTime;
    }

    /**
     * Redraws at the new time without notifying the listener.
     */
    public void setCurrentTime(long mCurrentTime) {
        this.mCurrentTime = mCurrentTime;
        invalidate();
    }

    /**
     * True when mCurrentTime falls inside any segment, both ends included. The break exits only
     * the inner list, so the outer loop keeps scanning, but the result stays true.
     */
    public boolean isScrollToBlock() {
        boolean isScrollToBlock = false;
        for (List<TimeBarInfo> timeBarInfos : mTimeBarBlockList) {
            for (TimeBarInfo info : timeBarInfos) {
                if (info != null && info.getEndTime() >= mCurrentTime && mCurrentTime >= info.getStartTime()) {
                    isScrollToBlock = true;
                    break;
                }
            }
        }
        return isScrollToBlock;
    }

    /**
     * True when any segment ends at or after mCurrentTime, whether or not it has started.
     */
    public boolean isHasRightBlock() {
        boolean hasRightBlock = false;
        for (List<TimeBarInfo> timeBarInfos : mTimeBarBlockList) {
            for (TimeBarInfo info : timeBarInfos) {
                if (info != null && info.getEndTime() >= mCurrentTime) {
                    hasRightBlock = true;
                    break;
                }
            }
        }
        return hasRightBlock;
    }

    /**
     * Null or empty lists are ignored. The list is copied, so later changes to the caller's list
     * don't reach the bar, and the color is appended alongside it to keep the indices paired.
     */
    public void addBlock(int color, List<TimeBarInfo> block) {
        synchronized (mAddBlockLock) {
            if (block == null || block.size() == 0){
                return;
            }
            List<TimeBarInfo> tmp = new ArrayList<>();
            tmp.addAll(block);
            mTimeBarBlockListColor.add(color);
            mTimeBarBlockList.add(tmp);
            invalidate();
        }
    }

    /**
     * Wraps one segment as its own colored list. Passing needRefresh as false lets a caller add
     * many segments and redraw once. A null segment is stored and later skipped while drawing.
     */
    public void addBlock(int color, TimeBarInfo block, boolean needRefresh) {
        synchronized (mAddBlockLock) {
            List<TimeBarInfo> list = new ArrayList<>();
            list.add(block);
            mTimeBarBlockListColor.add(color);
            mTimeBarBlockList.add(list);
            if (needRefresh) {
                invalidate();
            }
        }
    }

    /**
     * Clears segments and colors together, so the paired indices stay aligned.
     */
    public void clearBlock() {
        synchronized (mAddBlockLock) {
            mTimeBarBlockList.clear();
            mTimeBarBlockListColor.clear();
            invalidate();
        }
    }
    // 时间轴控制相关代码---------------

    // Fling
    private void stopFling() {
        // abortAnimation leaves the Scroller finished, so the next computeScroll reports
        // onTimeBarMoveStop if a fling was active.
        if (mScroller != null) {
            if (!mScroller.isFinished()) {
                mScroller.abortAnimation();
            }
        }
    }

    /**
     * Flings horizontally from the lift x. For leftward flings the bounds run from
     * -Integer.MAX_VALUE to Integer.MAX_VALUE, so the motion ends by friction rather than at a
     * limit. For rightward flings the left bound is 0, which x never reaches because it only
     * grows. invalidate triggers computeScroll, which drives the fling frame by frame.
     */
    private void startFling(int x, int vX) {
        if (mScroller != null) {
            if (vX > 0) {
                mScroller.fling(x, 0, vX, 0, 0, Integer.MAX_VALUE, 0, 0);
            } else {
                mScroller.fling(x, 0, vX, 0, -Integer.MAX_VALUE, Integer.MAX_VALUE, 0, 0);
            }
            isStartFling = true;
            mScroller.forceFinished(false);
            invalidate();
        }
    }

    private static float dp2px() {
        return 0;
    }

    public OnTimeBarMoveListener getOnTimeBarMoveListener() {
        return mOnTimeBarMoveListener;
    }


    public  void setOnTimeBarMoveListener(OnTimeBarMoveListener mOnTimeBarMoveListener) {
        this.mOnTimeBarMoveListener = mOnTimeBarMoveListener;
    }

    /**
     * onTimeBarMove gets the new time in ms on every drag or fling step, and onTimeBarMoveStop
     * fires when a fling ends. onTimeBarScale gets the new level 0..3; the touch paths in this
     * class pass isFromUser as true.
     */
    public  interface OnTimeBarMoveListener {
        void onTimeBarMove(long currentTime);

        void onTimeBarMoveStop();

        void onTimeBarScale(int newProgress, boolean isFromUser);
    }
}

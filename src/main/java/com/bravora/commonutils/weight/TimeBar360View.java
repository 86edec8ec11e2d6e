/*
 * Draws a horizontally scrolling time ruler whose center always marks mCurrentTime, with colored
 * blocks below it for the time ranges given to addBlock. onMeasure turns the view width into pixel
 * widths per hour, minute and second. onDraw then paints the background, the blocks and the tick
 * scale from those widths and the current time. One-finger drags shift mCurrentTime and report it
 * to OnTimeBarMoveListener, and two-finger pinches change the hour width through scale.
 * setCurrentTime is ignored while a drag is in progress, so outside updates don't fight the
 * finger.
 */
package com.bravora.commonutils.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.bravora.commonutils.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;

public class TimeBar360View  extends View {
    private static final String TAG = "TimeBar360View";
    /**
     * Radius of the center marker's dot, and also how far its center sits above the ruler
     * baseline, in pixels.
     */
    private static final float Default_line_length= 10f;

    private static final float Default_line_width = 2;

    private static final float Default_text_size= 26;

    private float mSecWidth = 0; //表示秒对应的宽度

    private float mMinWidth = 0; //表示分对应宽度

    private float mHouWidth = 0; //表示小时对应宽度

    private int mHoursMaxNum = 6;

    /**
     * Number of two-minute ticks per long tick, so every fifth tick (ten minutes) is long.
     * Multiplied by 3 and by 6, it also picks the half-hour and full-hour labels.
     */
    private int mScaleNinNum = 5;

    /**
     * Only used in onMeasure to derive the hour width; scale changes the hour width directly and
     * leaves this value as it is.
     */
    private int mViewMaxNum = 2; //控件宽度内显示的小时数

    /**
     * In seconds: the reciprocal of mSecWidth, used to turn drag offsets and the half-width of the
     * view into seconds.
     */
    private float mPxTime; //每像素代表的时间
    private float mViewHeight;
    private float mViewWidth;
    private float mTimeHeight = 0; //时间轴视图占整个屏幕的比例，时间+色块/时间能够区分开
    private float mTimeWeight =1 ; //时间轴视图占整个屏幕的比例，时间+色块/时间能够区分开
    private float mBlockTopHeight = 0; //色块的起点高度
    private  float mBlockWeight = 2; //控制色块的权重
    private float mTimeHoursLineHeight=0; //时间线起点高度
    private float mTimeMinLineHeight=0; //分钟的高度

    private OnTimeBarMoveListener mOnTimeBarMoveListener;

    private int mBackColor = Color.BLACK;

    /**
     * Milliseconds of the instant under the center line, on the same shifted clock as the
     * TimeBarInfo times; it starts at now plus the default zone's raw offset.
     */
    private long mCurrentTime;

    /**
     * True from the first ACTION_MOVE until ACTION_UP. While it is set, setCurrentTime does
     * nothing, and ACTION_UP checks it to decide whether to send the final callback.
     */
    public boolean isMove;

    //时间文本格式
    private SimpleDateFormat mDateFormat;

    //记录手指移动距离
    private float mTmpMoveX = 0; //临时记录上次附加的move距离，如果相同，则不进行重绘

    /**
     * Anchor X and anchor time for one-finger drags. Both are reset on ACTION_DOWN and on
     * ACTION_POINTER_UP, so dragging continues from the remaining finger without a jump.
     */
    private float mActionDownFirstX; //只有重新记录Down事件，可以重新调整【开始时间】
    private long mActionDownFirstTime;

    //用于判断双指操作是否抬起
    private boolean isActionPointerDown;
    /**
     * Last finger gap seen during a pinch; a MOVE with the same gap is skipped.
     */
    private float mDoubleMoveX =0;
    private float mDoubleFirstBet= 0;  //上一次记录的双指间距
    /**
     * Counts fingers: 1 after ACTION_DOWN, raised and lowered by pointer events, 0 after
     * ACTION_UP. A MOVE drags at 1 and pinches at 2 or more.
     */
    private int mDoubleMoveIndex=0;

    /**
     * Parallel to mTimeBarBlockList: entry i is the paint color for series i. addBlock and
     * clearBlock change both lists together, so the indexes stay paired.
     */
    private List<Integer> mTimeBarBlockListColor = new ArrayList<Integer>();

    private List<List<TimeBarInfo>> mTimeBarBlockList = new ArrayList<List<TimeBarInfo>>();

    private Paint mCenterPaint; //移动的直线线条
    private Paint mScaleLinePaint; //刻度线条
    private Paint mTextPaint; //文本画笔
    private  Paint mBlockPaint; //色块画笔，因为可能出现不同颜色，如果出现颜色修改，就很麻烦了

    /**
     * Only addBlock and clearBlock take this lock around their changes to the two block lists.
     */
    private Object mAddBlockLock = new Object();




    public TimeBar360View(Context context) {
        super(context);
        // 初始化
        init(context, null);
    }

    public TimeBar360View(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // 初始化
        init(context, attrs);
    }

    public TimeBar360View(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 初始化
        init(context, attrs);
    }

    //=================================静态方法====================================================================

    private static float dp2px(){

        return 0;

    }

    /**
     * Reads a dimension in raw pixels as a float, or returns the default when the view was built
     * without attributes.
     */
    private static float optPixelSize(TypedArray array, int index, float def){
        if(array == null) return def;
        return array.getDimension(index, def);
    }

    private static int optPixelSize(TypedArray array, int index, int def){
        if(array == null) return def;
        return array.getDimensionPixelOffset(index, def);
    }

    private static int optColor(TypedArray array, int index, int def){
        if(array == null) return def;
        return array.getColor(index, def);
    }

    public static int optInt(TypedArray array, int index, int def){
        if(array == null) return def;
        return array.getInt(index, def);
    }

    //=================================暴露公用方法====================================================================
    public void setCurrentTime(long time){
        if(!isMove) {//只有没有滑动的情况下，才能准确定位
            this.mCurrentTime = time ;
            invalidate();
        }

    }


    /**
     * Appends one colored series of ranges, ignoring null or empty lists. The list is copied, so
     * the caller's later changes are not drawn. A color that is already present still adds a new
     * series, and later series paint over earlier ones.
     */
    public void addBlock(@ColorInt int color,List<TimeBarInfo> list){

        synchronized(mAddBlockLock) {
            if (list == null || list.size() == 0)
                return;

            List<TimeBarInfo> tmpList = new ArrayList<TimeBarInfo>();
            tmpList.addAll(list);

            mTimeBarBlockListColor.add(color);
            mTimeBarBlockList.add(tmpList);
            invalidate();
        }
    }

    public void clearBlock(){
        synchronized(mAddBlockLock) {
            mTimeBarBlockList.clear();
            mTimeBarBlockListColor.clear();
            invalidate();
        }
    }

    /**
     * True when any range in any series ends at or after the center time, that is, there is data
     * at or to the right of the center line. False when there are no blocks.
     */
    public boolean isHasRightBlock(){
        for (List<TimeBarInfo> item:mTimeBarBlockList) {
            for (TimeBarInfo singel:item){
                if(singel.getEndTime() >= mCurrentTime)
                    return true;
            }
        }
        return false;
    }
    //=================================内部事务处理====================================================================
    private void init(Context context,AttributeSet atts){

        // Paints first get built-in defaults, then each setting is overwritten from XML
        // attributes. With a null AttributeSet, the opt helpers return those same defaults.
        mCenterPaint = new Paint();
        mCenterPaint.setStrokeWidth(Default_line_width);
        mCenterPaint.setColor(Color.BLUE);

        mScaleLinePaint = new Paint();
        mScaleLinePaint.setStrokeWidth(Default_line_width);
        mScaleLinePaint.setColor(Color.WHITE);

        mTextPaint = new Paint();
        mTextPaint.setStrokeWidth(Default_line_width);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextSize(Default_text_size);

        mBlockPaint= new Paint();
        mBlockPaint.setStrokeWidth(Default_line_width);
        mBlockPaint.setColor(Color.WHITE);

        // 初始化当前时间
        mCurrentTime = System.currentTimeMillis() + TimeZone.getDefault().getRawOffset();
        // mCurrentTime is now plus the zone's raw offset and this formatter works in GMT, so the
        // printed hours match local standard time while the stored value stays a plain millisecond
        // count.
        mDateFormat = new SimpleDateFormat("yy-MM-dd HH:mm:ss");
        mDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        // Stays null for the code-only constructor, which sends every opt call to its default.
        TypedArray array=null;
        if(atts != null)
            array = context.obtainStyledAttributes(atts, R.styleable.TimeBar360View);

        mCenterPaint.setStrokeWidth(optPixelSize(array,R.styleable.TimeBar360View_timeBar360_lineWidth, Default_line_width));
        mCenterPaint.setColor(optColor(array,R.styleable.TimeBar360View_timeBar360_centerLineColor,Color.BLUE));


        mTextPaint.setStrokeWidth(optPixelSize(array,R.styleable.TimeBar360View_timeBar360_lineWidth, Default_line_width));
        mTextPaint.setTextSize(optPixelSize(array,R.styleable.TimeBar360View_timeBar360_textSize, Default_text_size));
        mTextPaint.setColor(optColor(array, R.styleable.TimeBar360View_timeBar360_textColor, Color.WHITE));

        mScaleLinePaint.setStrokeWidth(optPixelSize(array,R.styleable.TimeBar360View_timeBar360_lineWidth, Default_line_width));
        mScaleLinePaint.setColor(optColor(array,R.styleable.TimeBar360View_timeBar360_scaleLineColor,Color.WHITE));

        mBlockPaint.setStrokeWidth(optPixelSize(array,R.styleable.TimeBar360View_timeBar360_lineWidth, Default_line_width));


        mBackColor = optColor(array,R.styleable.TimeBar360View_timeBar360_backColor, Color.BLACK) ;
        // Recycled once every value has been read; it must not be used after this.
        if(array != null)
            array.recycle();

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 这里直接使用父控件传递进来的宽高即可

        mViewHeight = getMeasuredHeight();
        mViewWidth = getMeasuredWidth();
        //TODO:初始化宽
        mHouWidth = mViewWidth / mViewMaxNum; //一个小时宽度
        mMinWidth = mHouWidth / 60.f;
        //TODO:坚决不能忽略误差
        mSecWidth = mMinWidth / 60.f;
        mPxTime =1/mSecWidth;

        // With weights 1 and 2, the ruler takes the top third of the height and the blocks the
        // lower two thirds; for example, height 300 gives mTimeHeight 100.
        mTimeHeight = mViewHeight * (mTimeWeight/(mTimeWeight+mBlockWeight));
        mBlockTopHeight = mTimeHeight;

        // Hour ticks run from a quarter of the ruler height down to the baseline, and minute ticks
        // from three quarters, so long ticks are three times the length of short ones.
        mTimeHoursLineHeight= mTimeHeight * 1.f / 4;
        mTimeMinLineHeight= mTimeHeight * 3.f / 4;


    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // 一般这个方法用不到
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //TODO：1、背景色
        canvas.drawColor(mBackColor);
        // Blocks are painted before the ruler so that the center line, which runs down through the
        // block band, stays on top of them.
        drawBlockCanvas(canvas);
        //TODO:2、刻度画布
        drawTimeCanvas(canvas);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // ACTION_MASK strips the pointer index, so secondary-finger down and up events reach their
        // cases.
        switch (event.getAction()&MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                mDoubleMoveIndex = 1; //按下，重置为单指索引
                mActionDownFirstX = event.getX();
                mActionDownFirstTime = mCurrentTime ;
                Log.d(TAG, "onTouchEvent: ------> MotionEvent.ACTION_DOWN");
                break;
            case MotionEvent.ACTION_UP:
                mDoubleMoveIndex=0;
                Log.d(TAG, "onTouchEvent: ------> MotionEvent.ACTION_UP");
                // The final callback with isUp true is sent only if a move happened; a plain tap
                // sends nothing.
                if(isMove) {
                    isMove =false;
                    if(mOnTimeBarMoveListener!=null)
                        mOnTimeBarMoveListener.onTimeBarMove(mCurrentTime, true);
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                mDoubleMoveIndex++;
                // The gap between the first two pointers becomes the baseline for the first pinch
                // step.
                mDoubleFirstBet = Math.abs(getBetweenX(event));
                Log.d(TAG, "onTouchEvent: ------> MotionEvent.双指操控!!!"+mDoubleFirstBet);
                //这里需要记录两个手指的展现范围，基本一个指定的范围
                break;
            case MotionEvent.ACTION_POINTER_UP:
                mDoubleMoveIndex--;  //手指抬起，减少索引
                // Re-anchors the drag on the finger that stays: if pointer 0 lifts, pointer 1's X
                // is taken, otherwise pointer 0's.
                mActionDownFirstX = event.getX(event.getActionIndex() == 0 ? 1 : 0);
                mActionDownFirstTime = mCurrentTime;
                mTmpMoveX = 0;
                isActionPointerDown = false;
                Log.d(TAG, "onTouchEvent: ------> MotionEvent.ACTION_POINTER_UP");
                break;
            case MotionEvent.ACTION_MOVE:
                isMove =true;
                if(mDoubleMoveIndex >= 2){
                    //TODO:处理双指放大缩小
                    float newBet = Math.abs(getBetweenX(event));
                    //根据双指间距的变化量进行放大缩小
                    if(newBet != mDoubleMoveX) {
                        mDoubleMoveX = newBet;
                        // Each step is the change in finger gap since the last differing MOVE, in
                        // pixels, and is added straight to the hour width; for example, fingers
                        // spreading from 200 to 230 px add 30 px per hour.
                        float stepSize = (mDoubleMoveX -mDoubleFirstBet);
                        mDoubleFirstBet =mDoubleMoveX;
                        Log.d(TAG, "onTouchEvent: -------->双指操控！！！"+stepSize+"------"+mDoubleFirstBet);
                        scale(stepSize);
                    }
                }else if(mDoubleMoveIndex ==1) {
                    //TODO:处理单指拖动
                    float newBet = event.getX() - mActionDownFirstX;
                    if (newBet != mTmpMoveX) { //避免回白做无用功，提高灵敏度
                        // The offset is measured from the anchor, not from the last MOVE, so
                        // rounding does not build up. At 6.67 s/px, dragging 90 px right gives 600
                        // s, moving mCurrentTime 10 minutes earlier as the content follows the
                        // finger.
                        mTmpMoveX = newBet;
                        Log.d(TAG, "onTouchEvent: ------------->" + Math.round(mTmpMoveX * mPxTime));
                        //偏移量单位是秒，记录的时间是毫秒，所以这里进行扩大向转换
                        mCurrentTime = mActionDownFirstTime - (Math.round(mTmpMoveX * mPxTime)) * 1000;
                        invalidate();
                        if(mOnTimeBarMoveListener!=null)
                            mOnTimeBarMoveListener.onTimeBarMove(mCurrentTime, false);
                    }
                }else{//其他不处理的情况，退出滚动
                    // Clearing isMove here also means a later ACTION_UP sends no final callback.
                    isMove =false;
                }
                break;

        }
        // Consumes every event, so the view keeps receiving the whole gesture.
        return true;
    }


    /**
     * Stops growing once an hour is wider than the view, and stops shrinking once it is narrower
     * than a tenth of the view. The check runs before the step is added, so one step can pass
     * the upper limit; the width is held at the lower limit.
     */
    private void scale(float stepSize){

        //如果超出背景范围，则限制范围操作
        if(stepSize>0){
            if(mHouWidth >mViewWidth)
                return;
        }else if(stepSize <0){
            if(mHouWidth <mViewWidth/10)
                return;
        }
        //未超出范围，则改变宽度
        mHouWidth = Math.max(mHouWidth + stepSize, mViewWidth/10);

        // Minute width, second width and seconds per pixel are rebuilt from the new hour width, so
        // both drawing and drag conversion use the new zoom.
        mMinWidth = mHouWidth / 60;

        //TODO:坚决不能忽略误差
        mSecWidth = mMinWidth / 60;
        mPxTime =1/mSecWidth;
        invalidate();

    }

    private void drawTimeCanvas(Canvas canvas){

        drawTimeScaleLine(canvas);
        drawTimeCenterLine(canvas);

    }
    private void drawTimeScaleLine(Canvas canvas){

        // Takes hour, minute and second of the center time from the formatted text, for example
        // 10, 20 and 30 from a time part of 10:20:30.
        String allStr= mDateFormat.format(new Date(mCurrentTime));
        String timeStr = allStr.split(" ")[1];

        String hoursStr = timeStr.split(":")[0];
        String minutesStr = timeStr.split(":")[1];
        String secondsStr = timeStr.split(":")[2];

        int hours =Integer.parseInt(hoursStr);
        int min =Integer.parseInt(minutesStr);
        int sen =Integer.parseInt(secondsStr);

        // Hour printed on the next full-hour label; the forward loop counts it up and the backward
        // loop counts it down.
        int nextMinute = hours + 1; //下面的背景刻度时间会用到

        Rect textRect = new Rect();
        String backWord = "00:00";
        // Half the height of a sample label shifts each text baseline below the top of the hour
        // ticks.
        mTextPaint.getTextBounds(backWord,0,backWord.length(),textRect);
        int halfH=textRect.height()/2;


        //TODO 1:匹配和中间线条最近的那条线
        float startMoveLineX = mViewWidth/2 + (((60-min)*60-sen) * mSecWidth) ;
        // startMoveLineX is the X of the next full hour to the right of center: seconds left until
        // that hour times mSecWidth. At 10:20:30 with 0.15 px/s on a 1080 px view, 2370 s gives
        // 355.5 px, so X is 895.5. Both loops start there.
        float startX = startMoveLineX;
        float backStartX = startMoveLineX;
        // Counts two-minute ticks from that hour: every 5th is long, every 15th gets a half-hour
        // label, and every 30th gets a full-hour label.
        int startTimeNum = 0;

        //TODO 2:时间填充方式 移动以中间刻度线为基准，所有点都向这个点的位置进行平衡移动，其他点将点进行相加减
        do {

            //如果是5的倍数，则准备的是视图上时间
            if(startTimeNum % mScaleNinNum == 0){
                canvas.drawLine(startX, mTimeHoursLineHeight, startX, mTimeHeight, mScaleLinePaint);

                if(startTimeNum % (mScaleNinNum * 3) == 0) { //3的倍数，则准备时间文本
                    String timeTmp ;
                    //偶数时间
                    if(startTimeNum %(mScaleNinNum*3*2) == 0) {
                        // On the hour, the label is nextMinute mod 24 and nextMinute then
                        // advances. The half-hour label that follows therefore uses nextMinute -
                        // 1, the hour just passed, giving 11:00, then 11:30, then 12:00.
                        timeTmp = String.format("%02d:" + backWord.split(":")[1], nextMinute % 24);
                        nextMinute ++;
                    }
                    else {

                        timeTmp = String.format("%02d:30", (nextMinute - 1) % 24);
                    }
                    //TODO:注意坐标点和文本内容的排列方式
                    canvas.drawText(timeTmp, startX, mTimeHoursLineHeight + halfH, mTextPaint);

                }

            }else {
                canvas.drawLine(startX, mTimeMinLineHeight, startX, mTimeHeight, mScaleLinePaint);
            }

            //准备下一个数据，然后进行判断
            startTimeNum++;
            // The loop continues while the next tick is within one pixel of the right edge; the
            // do-while always draws the starting hour tick, even off screen.
            startX= mMinWidth*2 + startX;

        }while (startX <= mViewWidth + 1);

        // The backward pass starts again from the same hour tick, drawing it a second time, and
        // counts the labels down.
        startTimeNum = 0;
        nextMinute =hours +1;
        do {

            //如果是5的倍数，则准备的是视图上时间
            if(startTimeNum % mScaleNinNum == 0){
                canvas.drawLine(backStartX, mTimeHoursLineHeight, backStartX, mTimeHeight, mScaleLinePaint);


                if(startTimeNum % (mScaleNinNum * 3) == 0) { //3的倍数，则准备时间文本
                    String timeTmp;
                    if(startTimeNum %(mScaleNinNum*3*2) == 0) {
                        // Going left, the full-hour label is printed first and nextMinute then
                        // drops, so labels read 11:00, 10:30, 10:00. Adding 24 keeps the modulo
                        // non-negative past midnight.
                        timeTmp = String.format("%02d:" + backWord.split(":")[1], (nextMinute + 24) % 24);
                        nextMinute --;
                    }
                    else
                        timeTmp = String.format("%02d:30", (nextMinute +24)%24);

                    canvas.drawText(timeTmp, backStartX, mTimeHoursLineHeight + halfH, mTextPaint);

                }

            }else {
                canvas.drawLine(backStartX, mTimeMinLineHeight, backStartX, mTimeHeight, mScaleLinePaint);
            }

            //准备下一个数据，然后进行判断
            startTimeNum++;
            // The loop stops once the tick passes one pixel left of the view.
            backStartX = backStartX - mMinWidth * 2;

        }while (backStartX >= -1 );

    }

    private void drawTimeCenterLine(Canvas canvas){

        // Baseline between the ruler and the block band, drawn one pixel past both edges.
        canvas.drawLine(-1,mTimeHeight,mViewWidth+1,mTimeHeight,mScaleLinePaint);
        //画中间位置
        //中间指针，均分位置，使用的个是一个圆点做基准
        //为了追求视觉效果，使用拉出实线进行展示
        canvas.drawLine(mViewWidth/2,mTimeHeight,mViewWidth/2,mViewHeight,mCenterPaint);
        // The dot's radius equals its height above the baseline, so it rests on the baseline right
        // over the center line.
        canvas.drawCircle(mViewWidth/2,mTimeHeight-Default_line_length,Default_line_length,mCenterPaint);

    }

    private void drawBlockCanvas(Canvas canvas){


        drawBlock(canvas);

    }

    private void drawBlock(Canvas canvas){

        for(int i=0;i < mTimeBarBlockList.size();i++) {
            // Color i pairs with series i; later series draw over earlier ones.
            mBlockPaint.setColor(mTimeBarBlockListColor.get(i));
            drawBlockLines(canvas, mTimeBarBlockList.get(i),mBlockPaint);
        }

    }

    /**
     * 绘制背景色块
     * @param canvas
     * @param timeList
     * @param paint
     */
    private void drawBlockLines(Canvas canvas,List<TimeBarInfo> timeList,Paint paint){

        // Visible window: half the width in pixels is converted to seconds with mPxTime, rounded,
        // then turned into milliseconds. For 1080 px at 6.67 s/px, 539 px gives about 3593 s
        // before the center and 541 px about 3607 s after it.
        long startTime  = mCurrentTime - Math.round((getMeasuredWidth() / 2 -1 ) * mPxTime) *1000;
        long endTime  = mCurrentTime + Math.round((getMeasuredWidth() / 2 + 1 ) * mPxTime ) * 1000;
        //TODO 普通循环，已经有修改的数据不能进行迭代
        List<TimeBarInfo> list = new CopyOnWriteArrayList<TimeBarInfo>();
        // Iterates over a copy, so changes to the series list during drawing do not disturb the
        // loop.
        list.addAll(timeList);
        for(TimeBarInfo item:list){

            // Ranges that miss the window are skipped; overlapping ones are clipped to it in one
            // of the four cases below.
            if(item.getEndTime() >= startTime && item.getStartTime() <= endTime){
                //正常情况，怎么处理都进行画
                if(item.getStartTime() <= startTime && item.getEndTime() >= endTime){
                    // A range covering the whole window fills the whole band, so the loop stops
                    // for this series.
                    drawBlockLinesHelper(canvas,-1,this.getMeasuredWidth(),paint);
                    break;
                }else if(item.getStartTime() <= startTime && item.getEndTime() < endTime){
                    // X is seconds since the window start times mSecWidth; a range ending 600 s
                    // after the start ends at 90 px.
                    float endLineX =(item.getEndTime() - startTime) / 1000.f;
                    drawBlockLinesHelper(canvas,-1,endLineX *mSecWidth,paint);
                }else if(item.getStartTime() > startTime && item.getEndTime() >= endTime){
                    float startLineX =(item.getStartTime() - startTime) / 1000L;
                    drawBlockLinesHelper(canvas, startLineX * mSecWidth, this.getMeasuredWidth()+1, paint);
                }else if(item.getStartTime() > startTime && item.getEndTime() < endTime){
                    float startLineX =(item.getStartTime() - startTime) / 1000.f;
                    float endLineX =(item.getEndTime() - startTime) / 1000.f;
                    drawBlockLinesHelper(canvas,startLineX*mSecWidth,endLineX*mSecWidth,paint);
                }
            }



        }


    }

    private void drawBlockLinesHelper(Canvas canvas,float start,float end,Paint item){

        // Blocks fill from the ruler baseline to the bottom of the view.
        canvas.drawRect(start,mBlockTopHeight,end,mViewHeight,item);

    }



    //=============================================================================

    //=============================================================================
    private float getBetweenX(MotionEvent event){
        // Signed X gap between pointers 0 and 1; callers take its absolute value.
        return event.getX(0)-event.getX(1);
    }


    //=============详细记录数据结构===============================================

    public static class TimeBarInfo {
        /**
         * Milliseconds on the same clock as mCurrentTime, compared with it directly.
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


    //============================接口=============
    public interface OnTimeBarMoveListener {
        /**
         * Called with isUp false for each drag step that changes the time, and once with isUp true
         * on lift after a move; pinches never call it.
         */
        void onTimeBarMove(long time,boolean isUp);
    }

    public OnTimeBarMoveListener getOnTimeBarMoveListener() {
        return mOnTimeBarMoveListener;
    }

    public void setOnTimeBarMoveListener(OnTimeBarMoveListener onTimeBarMoveListener) {
        this.mOnTimeBarMoveListener = onTimeBarMoveListener;
    }


}

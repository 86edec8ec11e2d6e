/*
 * Keeps one time, mCurrentTime, at the horizontal centre and places every other timestamp by its
 * distance from it, at a scale of milliseconds per pixel derived from the zoom progress. onDraw
 * paints the recorded block groups first, then ticks and labels, then the centre marker on top. A
 * one-finger drag goes through moveBy, which shifts the time and reports onTimeBarMove; a fast
 * release starts a Scroller fling that computeScroll feeds back through moveBy until it ends with
 * onTimeBarMoveStop. Two fingers change the progress through applyProgress, which reports
 * onTimeBarScale. The block lists are guarded by mBlockLock, and their adders use postInvalidate,
 * so they can be filled from another thread while the view draws.
 */
package com.bravora.commonutils.weight;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.Scroller;

import com.bravora.commonutils.R;
import com.bravora.commonutils.pojo.TimeBarInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The playback time line: a ruler of times (millisecond timestamps, labelled in GMT like the
 * device's recording times) that moves under a fixed centre line, with coloured blocks for the
 * recorded spans. Dragging or flinging moves the time under the line and reports it; a pinch
 * zooms. The zoom is a progress from 0 (a whole day across the view) to 100 (ten minutes across
 * the view). While a finger is down, setCurrentTime from the player is ignored.
 */
public class DateTimeBarView extends View {

    /**
     * One day (86,400,000 ms) and ten minutes (600,000 ms): a ratio of 144 between the widest and
     * narrowest zoom.
     */
    private static final long MAX_SPAN_MS = 24 * 60 * 60 * 1000L;
    private static final long MIN_SPAN_MS = 10 * 60 * 1000L;
    /**
     * Label steps to choose from, so that about five labels stand across the view.
     */
    private static final long[] STEPS_MS = {60_000L, 2 * 60_000L, 5 * 60_000L, 10 * 60_000L, 15 * 60_000L,
            30 * 60_000L, 60 * 60_000L, 2 * 60 * 60_000L, 3 * 60 * 60_000L, 4 * 60 * 60_000L, 6 * 60 * 60_000L};
    private static final int DEFAULT_LINE_COLOR = Color.parseColor("#333333");

    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCenterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCenterPathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBlockPaint = new Paint();
    private final SimpleDateFormat mHourFormat = new SimpleDateFormat("HH:mm", Locale.US);

    private final Object mBlockLock = new Object();
    private final List<Integer> mBlockColors = new ArrayList<>();
    private final List<List<TimeBarInfo>> mBlocks = new ArrayList<>();

    private long mCurrentTime;
    private int mProgress = 50;

    private final Scroller mScroller;
    private VelocityTracker mTracker;
    private boolean mTouching;
    private boolean mFlinging;
    private boolean mMoved;
    private float mLastX;
    private float mPinchStartDistance;
    private int mPinchStartProgress;
    private int mLastScrollX;

    private OnTimeBarMoveListener mOnTimeBarMoveListener;

    public DateTimeBarView(Context context) {
        this(context, null);
    }

    public DateTimeBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DateTimeBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.DateTimeBarView);
        mLinePaint.setStrokeWidth(ta.getDimension(R.styleable.DateTimeBarView_timeBar_lineWidth, density));
        mLinePaint.setColor(ta.getColor(R.styleable.DateTimeBarView_timeBar_lineColor, DEFAULT_LINE_COLOR));
        mCenterPaint.setStrokeWidth(ta.getDimension(R.styleable.DateTimeBarView_timeBar_centerLineWidth, 2 * density));
        mCenterPaint.setColor(ta.getColor(R.styleable.DateTimeBarView_timeBar_centerLineColor, DEFAULT_LINE_COLOR));
        mCenterPathPaint.setColor(ta.getColor(R.styleable.DateTimeBarView_timeBar_centerLinePathColor, DEFAULT_LINE_COLOR));
        mTextPaint.setTextSize(ta.getDimension(R.styleable.DateTimeBarView_timeBar_textSize, 11 * density));
        mTextPaint.setColor(ta.getColor(R.styleable.DateTimeBarView_timeBar_textColor, DEFAULT_LINE_COLOR));
        ta.recycle();
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mHourFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        mCurrentTime = System.currentTimeMillis();
        mScroller = new Scroller(context);
    }

    /**
     * Milliseconds shown across the whole width at the current zoom.
     */
    private double spanMs() {
        // Geometric between the two spans, so equal progress steps give equal zoom ratios:
        // progress 50 gives 86,400,000 / sqrt(144) = 7,200,000 ms, two hours across the view.
        return MAX_SPAN_MS * Math.pow((double) MIN_SPAN_MS / MAX_SPAN_MS, mProgress / 100.0);
    }

    private double msPerPx() {
        // Width is clamped to 1 so nothing divides by zero before layout.
        return spanMs() / Math.max(1, getWidth());
    }

    private float xOf(long time) {
        // Example: width 1000 at progress 50 gives 7,200 ms per pixel, so a time 72 s after
        // mCurrentTime lands at x = 510.
        return (float) (getWidth() / 2f + (time - mCurrentTime) / msPerPx());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        if (w == 0 || h == 0) {
            return;
        }
        // Times at the left and right edges of the view; spans and ticks outside them are not
        // drawn.
        long left = (long) (mCurrentTime - spanMs() / 2);
        long right = (long) (mCurrentTime + spanMs() / 2);

        // mBlockColors and mBlocks are parallel lists: index i of each belongs to the same group.
        synchronized (mBlockLock) {
            for (int i = 0; i < mBlocks.size(); i++) {
                mBlockPaint.setColor(mBlockColors.get(i));
                for (TimeBarInfo info : mBlocks.get(i)) {
                    if (info == null || info.getEndTime() < left || info.getStartTime() > right) {
                        continue;
                    }
                    float x1 = Math.max(0, xOf(info.getStartTime()));
                    // The extra pixel keeps a very short span visible instead of shrinking to
                    // nothing.
                    float x2 = Math.min(w, xOf(info.getEndTime()) + 1);
                    canvas.drawRect(x1, h * 0.2f, x2, h * 0.8f, mBlockPaint);
                }
            }
        }

        long label = labelStep();
        // Each label step is a multiple of 60,000 ms, so dividing by 5 gives whole ticks that land
        // on every label time as well.
        long tick = label / 5;
        // Floor division, so negative times round down too: left = -1 with tick 12,000 gives
        // -12,000, not 0.
        long first = (left / tick - (left % tick < 0 ? 1 : 0)) * tick;
        for (long t = first; t <= right; t += tick) {
            float x = xOf(t);
            // Label times are multiples of the step in epoch milliseconds, so with the GMT
            // formatter they fall on round clock times such as 10:30.
            if (t % label == 0) {
                canvas.drawLine(x, h * 0.3f, x, h * 0.7f, mLinePaint);
                canvas.drawText(mHourFormat.format(new Date(t)), x, h - mTextPaint.descent() - 2, mTextPaint);
            } else {
                canvas.drawLine(x, h * 0.4f, x, h * 0.6f, mLinePaint);
            }
        }

        float cx = w / 2f;
        float cw = mCenterPaint.getStrokeWidth();
        canvas.drawLine(cx, h * 0.2f, cx, h * 0.8f, mCenterPaint);
        // The circles sit just beyond the ends of the centre line, offset by its stroke width.
        canvas.drawCircle(cx, h * 0.2f - cw, cw * 2, mCenterPathPaint);
        canvas.drawCircle(cx, h * 0.8f + cw, cw * 2, mCenterPathPaint);
    }

    private long labelStep() {
        // Picks the first step at least a fifth of the span: two hours wants 1,440,000 ms and gets
        // 30 minutes; a whole day wants 4.8 h and gets 6 h.
        double want = spanMs() / 5;
        for (long step : STEPS_MS) {
            if (step >= want) {
                return step;
            }
        }
        return STEPS_MS[STEPS_MS.length - 1];
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Obtained on the first event of a gesture and recycled on up or cancel.
        if (mTracker == null) {
            mTracker = VelocityTracker.obtain();
        }
        mTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A touch that stops a fling counts as a move, so the release reports
                // onTimeBarMoveStop even without a drag.
                mMoved = mFlinging;
                stopFling();
                mTouching = true;
                mLastX = event.getX();
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over the horizontal drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                // The pinch baseline is taken only when the second finger lands, so a third finger
                // does not reset it.
                if (event.getPointerCount() == 2) {
                    mPinchStartDistance = Math.abs(event.getX(0) - event.getX(1));
                    mPinchStartProgress = mProgress;
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() >= 2) {
                    float distance = Math.abs(event.getX(0) - event.getX(1));
                    // Distances of 10 px or less are skipped, so the ratio never comes from a
                    // near-zero baseline.
                    if (mPinchStartDistance > 10 && distance > 10) {
                        // Spreading the fingers by a factor f shows 1/f of the span.
                        double factor = distance / mPinchStartDistance;
                        // Example: spreading from 200 to 400 px adds round(100 * ln 2 / ln 144) =
                        // 14 to the progress, which about halves the span; applyProgress clamps
                        // the result.
                        int progress = mPinchStartProgress + (int) Math.round(100 * Math.log(factor)
                                / Math.log((double) MAX_SPAN_MS / MIN_SPAN_MS));
                        applyProgress(progress, true);
                    }
                } else {
                    // Single-finger drag: each event moves by the distance since the previous one.
                    float dx = event.getX() - mLastX;
                    mLastX = event.getX();
                    moveBy(dx);
                }
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger that stays drives the drag from where it is now.
                int stay = event.getActionIndex() == 0 ? 1 : 0;
                mLastX = event.getX(stay);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTouching = false;
                // Velocity in pixels per second.
                mTracker.computeCurrentVelocity(1000);
                float vx = mTracker.getXVelocity();
                mTracker.recycle();
                mTracker = null;
                // Only a drag released faster than 600 px/s flings; the scroller runs from 0 with
                // no bounds and no vertical motion.
                if (mMoved && Math.abs(vx) > 600) {
                    mFlinging = true;
                    mLastScrollX = 0;
                    mScroller.fling(0, 0, (int) vx, 0, Integer.MIN_VALUE, Integer.MAX_VALUE, 0, 0);
                    postInvalidateOnAnimation();
                } else if (mMoved && mOnTimeBarMoveListener != null) {
                    mOnTimeBarMoveListener.onTimeBarMoveStop();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * Moving the ruler right by dx pixels goes back in time.
     */
    private void moveBy(float dx) {
        // A zero move returns early, so the listener gets no call with an unchanged time.
        if (dx == 0) {
            return;
        }
        mMoved = true;
        // Example: dragging 100 px right at 7,200 ms per pixel moves the time back 720,000 ms,
        // twelve minutes; fractions of a millisecond are dropped on each event.
        mCurrentTime -= (long) (dx * msPerPx());
        invalidate();
        if (mOnTimeBarMoveListener != null) {
            mOnTimeBarMoveListener.onTimeBarMove(mCurrentTime);
        }
    }

    @Override
    public void computeScroll() {
        // computeScroll runs on every draw, so only a fling started in onTouchEvent may move the
        // time here.
        if (!mFlinging) {
            return;
        }
        if (mScroller.computeScrollOffset()) {
            int x = mScroller.getCurrX();
            // Scroller positions are absolute from the 0 the fling started at, so only the change
            // since the last frame is passed on.
            moveBy(x - mLastScrollX);
            mLastScrollX = x;
            postInvalidateOnAnimation();
        } else {
            // Reached once when the scroller ends, giving the single stop report of a fling.
            mFlinging = false;
            if (mOnTimeBarMoveListener != null) {
                mOnTimeBarMoveListener.onTimeBarMoveStop();
            }
        }
    }

    /**
     * Ends the fling without reporting a stop; ACTION_DOWN and detaching rely on that.
     */
    private void stopFling() {
        if (!mScroller.isFinished()) {
            mScroller.forceFinished(true);
        }
        mFlinging = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the fling and frees the tracker if the view leaves mid-gesture.
        stopFling();
        if (mTracker != null) {
            mTracker.recycle();
            mTracker = null;
        }
        super.onDetachedFromWindow();
    }

    private void applyProgress(int progress, boolean fromUser) {
        progress = Math.max(0, Math.min(100, progress));
        // An unchanged value returns before the callback, so the listener only hears of real
        // changes.
        if (progress == mProgress) {
            return;
        }
        mProgress = progress;
        invalidate();
        if (mOnTimeBarMoveListener != null) {
            mOnTimeBarMoveListener.onTimeBarScale(progress, fromUser);
        }
    }

    public int getProgress() {
        return mProgress;
    }

    /**
     * Sets the zoom, 0 (a day across) to 100 (ten minutes across); values outside are clamped.
     */
    public void setProgress(int progress) {
        // Reported to the listener as not from the user, unlike a pinch.
        applyProgress(progress, false);
    }

    public long getCurrentTime() {
        return mCurrentTime;
    }

    /**
     * Puts time (ms) under the centre line, unless the user is moving the ruler.
     */
    public void setCurrentTime(long currentTime) {
        // A running fling also blocks updates from the player, until computeScroll sees the
        // scroller finish.
        if (mTouching || mFlinging) {
            return;
        }
        mCurrentTime = currentTime;
        invalidate();
    }

    /**
     * Whether any recorded span ends at or after the time under the centre line.
     */
    public boolean isHasRightBlock() {
        synchronized (mBlockLock) {
            for (List<TimeBarInfo> block : mBlocks) {
                for (TimeBarInfo info : block) {
                    // Null entries are skipped here as in onDraw.
                    if (info != null && info.getEndTime() >= mCurrentTime) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Adds a group of spans drawn in color; the list is copied, an empty or null one is ignored.
     */
    public void addBlock(int color, List<TimeBarInfo> block) {
        if (block == null || block.isEmpty()) {
            return;
        }
        synchronized (mBlockLock) {
            mBlockColors.add(color);
            mBlocks.add(new ArrayList<>(block));
        }
        // postInvalidate, because blocks may be added off the UI thread.
        postInvalidate();
    }

    /**
     * Adds one span to the last group of the same color (a new group when there is none);
     * needRefresh false lets a caller add many and redraw once.
     */
    public void addBlock(int color, TimeBarInfo block, boolean needRefresh) {
        if (block == null) {
            return;
        }
        synchronized (mBlockLock) {
            // The last group of that colour takes the span, so spans given one at a time join the
            // newest matching group.
            int index = mBlockColors.lastIndexOf(color);
            if (index < 0) {
                mBlockColors.add(color);
                mBlocks.add(new ArrayList<TimeBarInfo>());
                index = mBlocks.size() - 1;
            }
            mBlocks.get(index).add(block);
        }
        if (needRefresh) {
            postInvalidate();
        }
    }

    public void clearBlock() {
        // Both parallel lists are cleared under the same lock, so onDraw never sees them with
        // different sizes.
        synchronized (mBlockLock) {
            mBlockColors.clear();
            mBlocks.clear();
        }
        postInvalidate();
    }

    public void setOnTimeBarMoveListener(OnTimeBarMoveListener listener) {
        mOnTimeBarMoveListener = listener;
    }

    /**
     * onTimeBarMove comes from every drag and fling step, onTimeBarMoveStop once per gesture or
     * fling, onTimeBarScale on every zoom change.
     */
    public interface OnTimeBarMoveListener {
        void onTimeBarMove(long currentTime);

        void onTimeBarMoveStop();

        void onTimeBarScale(int newProgress, boolean isFromUser);
    }
}

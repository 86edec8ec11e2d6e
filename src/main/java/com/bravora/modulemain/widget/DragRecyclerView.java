/*
 * Turns a RecyclerView into a drag-to-select list. It takes every touch away from the children and
 * passes it to the inner ScheduleTouchImpl, which tracks the pressed point and the rectangle swept
 * by the finger. On release, it flips a boolean value for the pressed child, or for every child
 * the rectangle overlaps, through OnDragChangeListener. While a gesture is active, onDraw reads
 * the tracker's idle flag and rectangle and keeps redrawing so the red outline follows the finger.
 * The listener is asked for the current value when the finger goes down and is told of each
 * change, ending with a call marked finished.
 */
package com.bravora.modulemain.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.bravora.commonutils.weight.JARecyclerView;

/**
 * 可用手指滑动拖拽来批量修改ITEM值的RecyclerView
 */
public class DragRecyclerView extends JARecyclerView {

    private static final String TAG = "DragRecyclerView";

    /**
     * Red 5 px stroke used for the selection outline, configured once in init.
     */
    private Paint paint;
    /**
     * Integer copy of the tracker's float rectangle, overwritten on each draw rather than
     * allocated.
     */
    private Rect rect;
    /**
     * 变更监听器
     */
    private OnDragChangeListener onDragChangeListener;

    /**
     * Holds all gesture state; onTouchEvent feeds it every event, and onDraw reads its isIdle flag
     * and rectangle.
     */
    private ScheduleTouchImpl scheduleTouchImpl = new ScheduleTouchImpl();

    public DragRecyclerView(Context context) {
        this(context, null);
    }

    public DragRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint = new Paint();
        paint.setColor(Color.RED);
        paint.setStrokeWidth(5);
        paint.setStyle(Paint.Style.STROKE);
        rect = new Rect();
    }

    @Override
    public void onDraw(Canvas c) {
        // While idle, nothing is drawn and no redraw is scheduled, so the redraw loop below stops
        // on the first frame after the gesture ends.
        if (!scheduleTouchImpl.isIdle) {
            ScheduleTouchImpl.DragRect scheduleRect = scheduleTouchImpl.getRect();
            // Float coordinates are truncated toward zero, e.g. 10.9 becomes 10.
            rect.left = (int) scheduleRect.left;
            rect.right = (int) scheduleRect.right;
            rect.top = (int) scheduleRect.top;
            rect.bottom = (int) scheduleRect.bottom;

            // A tap with no movement leaves both sides zero and draws nothing. A purely horizontal
            // or vertical drag has one zero side and is drawn as a line; any other drag is drawn
            // as an outline.
            if (rect.width() > 0 || rect.height() > 0) {
                if (rect.width() == 0 || rect.height() == 0) {
                    c.drawLine(rect.left, rect.top, rect.right, rect.bottom, paint);
                } else {
                    c.drawRect(rect, paint);
                }
            }

            // Redraws about every 20 ms until ACTION_UP or ACTION_CANCEL sets isIdle back to true.
            postInvalidateDelayed(20);
        }
        // The outline is painted before super.onDraw and before dispatchDraw draws the children,
        // so item views cover it where they overlap.
        super.onDraw(c);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Claiming every stream means child views never receive touches, so taps on items are
        // handled here as value toggles.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // super.onTouchEvent is not called, so RecyclerView's own touch scrolling does not run.
        // The tracker always returns true, so it keeps receiving the rest of the gesture.
        return scheduleTouchImpl.onTouch(this, event);
    }

    public void setOnDragChangeListener(OnDragChangeListener onDragChangeListener) {
        this.onDragChangeListener = onDragChangeListener;
    }

    /**
     * Tracks one gesture at a time: ACTION_DOWN records the start point and the child under it,
     * ACTION_MOVE widens the rectangle, ACTION_UP applies the change and resets, and ACTION_CANCEL
     * resets without applying anything.
     */
    public class ScheduleTouchImpl implements View.OnTouchListener {
        /**
         * Rectangle in this view's coordinates, normalized by updateRect so that left <= right and
         * top <= bottom.
         */
        private DragRect rect;

        private float startX;
        private float startY;

        /**
         * Index among the currently attached children of the last item hit, or -1 when none was
         * hit.
         */
        private int touchIndex;
        /**
         * Value written to every item in the gesture: the inverse of the first hit item's current
         * value.
         */
        private boolean changeTo;

        private int minIndex;
        private float minDistance;

        //是否为闲散状态
        private boolean isIdle;

        private ScheduleTouchImpl() {
            rect = new DragRect();
            touchIndex = -1;
            changeTo = false;
            minIndex = 0;
            minDistance = 0;
            isIdle = true;
        }

        public DragRect getRect() {
            return rect;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    isIdle = false;
                    startX = event.getX();
                    startY = event.getY();
                    // Picks the first attached child whose bounds contain the press. If that item
                    // reads true, changeTo becomes false for the whole gesture.
                    for (int i = 0; i < getChildCount(); i++) {
                        View childAt = getChildAt(i);
                        if (isPointToThisView(startX, startY, childAt)) {
                            touchIndex = i;
                            if (onDragChangeListener != null) {
                                changeTo = !onDragChangeListener.getItemValue(i);
                            }
                            break;
                        }
                    }
                    // Triggers onDraw, which keeps posting redraws now that isIdle is false.
                    invalidate();
                    break;
                case MotionEvent.ACTION_UP:
                    updateRect(event.getX(), event.getY());

                    boolean isDragAction = false;
                    // Movement over 50 px on either axis counts as a drag; anything smaller is
                    // treated as a tap on the pressed item.
                    if (rect.getWidth() > 50 || rect.getHeight() > 50) {
                        isDragAction = true;
                    }

                    if (isDragAction) {
                        boolean isChanged = false;
                        for (int i = 0; i < getChildCount(); i++) {
                            View view = getChildAt(i);

                            if (isSelectedInsideRect(rect, view)) {
                                // When the press started outside every item, the first overlapped
                                // child decides changeTo instead.
                                if (touchIndex == -1 && onDragChangeListener != null) {
                                    changeTo = !onDragChangeListener.getItemValue(i);
                                }
                                touchIndex = i;
                                if (onDragChangeListener != null) {
                                    // Each overlapped child, in child order, gets an intermediate
                                    // update with isFinished false.
                                    onDragChangeListener.updateItemValue(i, changeTo, false);
                                }
                                isChanged = true;
                            }
                        }

                        if (isChanged) {
                            if (onDragChangeListener != null) {
                                // One extra call marked finished repeats the last overlapped
                                // index, so the listener knows the batch is complete.
                                onDragChangeListener.updateItemValue(touchIndex, changeTo, true);
                            }
                        }
                    } else {
                        //判断是否需要修改值
                        if (onDragChangeListener != null) {
                            // Tap path: touchIndex is still what ACTION_DOWN found, and it stays
                            // -1 when the press hit no child.
                            onDragChangeListener.updateItemValue(touchIndex, changeTo, true);
                        }
                    }
                    // No invalidate is issued here; the redraw already posted by onDraw runs once
                    // more, sees isIdle true and leaves the outline undrawn.
                    rect.left = 0;
                    rect.right = 0;
                    rect.top = 0;
                    rect.bottom = 0;
                    touchIndex = -1;
                    isIdle = true;
                    break;
                case MotionEvent.ACTION_CANCEL:
                    rect.left = 0;
                    rect.right = 0;
                    rect.top = 0;
                    rect.bottom = 0;
                    touchIndex = -1;
                    isIdle = true;
                    invalidate();
                    break;
                // Only the rectangle changes here; no listener calls happen until release.
                case MotionEvent.ACTION_MOVE:
                    //更新区间
                    updateRect(event.getX(), event.getY());
                    break;
            }
            return true;
        }

        /**
         * Euclidean distance between the rectangle's centre and the view's centre, with the view
         * centre in whole pixels.
         */
        private float calcMiniDistance(DragRect rect, View view) {
            float centerX = rect.getCenterX();
            float centerY = rect.getCenterY();

            int viewCenterX = (view.getLeft() + view.getRight()) / 2;
            int viewCenterY = (view.getTop() + view.getBottom()) / 2;

            return (float) Math.sqrt(Math.pow(Math.abs(viewCenterX - centerX), 2) +
                    Math.pow(Math.abs(viewCenterY - centerY), 2));
        }

        /**
         * Tests for overlap, not containment: the two rectangles touch or overlap when the centre
         * gap on each axis is at most the sum of their half sizes. For example, a view spanning x
         * 0..100 (centre 50) and a rectangle spanning 120..200 (centre 160) are 110 apart against
         * 50 + 40 = 90, so there is no match.
         */
        private boolean isSelectedInsideRect(DragRect rect, View view) {
            float centerX = rect.getCenterX();
            float centerY = rect.getCenterY();

            int viewCenterX = (view.getLeft() + view.getRight()) / 2;
            int viewCenterY = (view.getTop() + view.getBottom()) / 2;

            return Math.abs(viewCenterX - centerX) <= view.getWidth() / 2 + rect.getWidth() / 2 &&
                    Math.abs(viewCenterY - centerY) <= view.getHeight() / 2 + rect.getHeight() / 2;
        }

        /**
         * 点是否落在指定View的范围内
         *
         * @param x
         * @param y
         * @param view
         * @return
         */
        private boolean isPointToThisView(float x, float y, View view) {
            // All four edges are inclusive. The view's left, top, right and bottom are in the
            // parent's coordinates, the same space as the event's x and y.
            int viewCenterX = (view.getLeft() + view.getRight()) / 2;
            int viewCenterY = (view.getTop() + view.getBottom()) / 2;
            return Math.abs(viewCenterX - x) <= view.getWidth() / 2 &&
                    Math.abs(viewCenterY - y) <= view.getHeight() / 2;
        }

        /**
         * 更新区域
         * 左上 - 右下
         *
         * @param nowX
         * @param nowY
         */
        private void updateRect(float nowX, float nowY) {
            // Works for drags in any direction: starting at (300, 200) and moving to (100, 250)
            // gives left 100, right 300, top 200, bottom 250.
            rect.left = Math.min(startX, nowX);
            rect.right = Math.max(startX, nowX);

            rect.top = Math.min(startY, nowY);
            rect.bottom = Math.max(startY, nowY);
        }

        /**
         * Keeps sub-pixel touch positions; onDraw truncates them only when copying into its Rect.
         */
        private class DragRect {
            public float left;
            public float top;
            public float right;
            public float bottom;

            public float getWidth() {
                return right - left;
            }

            public float getHeight() {
                return bottom - top;
            }

            //中心点坐标
            public float getCenterX() {
                return (right + left) / 2;
            }

            public float getCenterY() {
                return (bottom + top) / 2;
            }
        }
    }

    /**
     * 变更监听
     */
    public interface OnDragChangeListener {
        /**
         * 获取指定索引的ITEM值
         *
         * @param index
         * @return
         */
        boolean getItemValue(int index);

        /**
         * 更新指定索引Item值
         *
         * @param index
         * @param value
         */
        void updateItemValue(int index, boolean value, boolean isFinished);
    }
}

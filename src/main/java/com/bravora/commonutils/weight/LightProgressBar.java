/*
 * Draws a horizontal slider: a rounded bar filled with a two-colour gradient and a circular thumb
 * centred at offsetX. Progress set through setProgress (0 to 100) is turned into offsetX in onDraw
 * unless a drag is in progress. While dragging, onTouchEvent moves offsetX from the finger and
 * reports the derived percentage to the listener, committing it to currentPro when the gesture
 * ends. Dragging works only after setEnableMove(true), which also chooses the gradient colours,
 * and proWidth and proHeight taken in onMeasure drive all geometry.
 */
package com.bravora.commonutils.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.bravora.commonutils.R;

public class LightProgressBar extends View {

    private static final String TAG = "LightProgressBar";

    private Paint mPaint;
    private Context mContext;
    private int startColor;
    private int endColor;
    private int proHeight;
    private int proWidth;
    private int offsetX = 0;
    private float currentPro;
    private float oneProWidth;
    private boolean isTouch;

    public boolean isEnableMove() {
        return mEnableMove;
    }

    /**
     * true selects the src_white to src_black_light gradient and redraws now and again 5 ms later;
     * false selects the common_utils_white_50_transparent to src_black_light_80 pair. mEnableMove
     * also decides whether onTouchEvent handles drags at all.
     */
    public void setEnableMove(boolean enableMove) {
        mEnableMove = enableMove;
        if (mEnableMove) {
            startColor = mContext.getResources().getColor(R.color.src_white);
            endColor = mContext.getResources().getColor(R.color.src_black_light);
            //延时重绘
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    invalidate();
                }
            }, 5);
        } else {
            startColor = mContext.getResources().getColor(R.color.common_utils_white_50_transparent);
            endColor = mContext.getResources().getColor(R.color.src_black_light_80);
        }
        invalidate();
    }

    private boolean mEnableMove;

    public LightProgressBar(Context context) {
        super(context);
        init(context);
    }

    public LightProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LightProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //渐变矩形
        int[] colors = new int[]{startColor, endColor};
        // The gradient runs diagonally from (0, 5) to (proWidth - 10, proHeight - 5), and the bar
        // stops 10 px short of the right edge, inset top and bottom by common_utils_view_padding.
        LinearGradient mShader = new LinearGradient(0, 5, proWidth - 10, proHeight - 5, colors,
                null, Shader.TileMode.REPEAT);
        mPaint.setShader(mShader);
        RectF mRect = new RectF(0, getResources().getDimensionPixelSize(R.dimen.common_utils_view_padding), proWidth - 10, proHeight - getResources().getDimensionPixelSize(R.dimen.common_utils_view_padding));

        canvas.drawRoundRect(mRect, 10, 10, mPaint);
        //再绘制圆
        mPaint.setShader(null);
        mPaint.setColor(startColor);

        // Thumb radius r is proHeight minus common_utils_divider_radius, and its centre travels
        // from r to proWidth - r. Example: proWidth 300, proHeight 40 and a divider radius of 20
        // give r 20, so currentPro 50 maps to offsetX 0.5 × 280 = 140.
        if (!isTouch) {
            //百分比显示
            offsetX = (int) ((currentPro / 100f) * (proWidth - (proHeight - getResources().getDimensionPixelSize(R.dimen.common_utils_divider_radius))));
            Log.i(TAG, "onDraw: ------>" + offsetX);
        }
        // Keeps the centre within [r, proWidth - r] so the circle stays inside the view; a press
        // sets offsetX with no bounds, so this is where it is held at r or more.
        if (offsetX < proHeight - getResources().getDimensionPixelSize(R.dimen.common_utils_divider_radius)) {
            offsetX = proHeight - getResources().getDimensionPixelSize(R.dimen.common_utils_divider_radius);
        } else if (offsetX > proWidth - (proHeight - getResources().getDimensionPixelSize(R.dimen.common_utils_divider_radius))) {
            offsetX = proWidth - (proHeight - getResources().getDimensionPixelSize(R.dimen.common_utils_divider_radius));
        }
        canvas.drawCircle(offsetX, proHeight / 2, proHeight - getResources().getDimensionPixelSize(R.dimen.common_utils_divider_radius), mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mEnableMove) {
            return super.onTouchEvent(event);
        }
        // A press jumps the thumb straight to the finger's x; the clamp in onDraw keeps it inside
        // the bar.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            offsetX = ((int) event.getX());
            invalidate();
            // isTouch stays set until the finger lifts, so setProgress calls do not move the thumb
            // while dragging.
            isTouch = true;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            offsetX = ((int) event.getX());
            if (offsetX >= proWidth - (proHeight - getResources().getDimensionPixelSize(R.dimen.common_utils_divider_radius))) {
                offsetX = proWidth - (proHeight - getResources().getDimensionPixelSize(R.dimen.common_utils_divider_radius));
            }
            invalidate();

        } else if (event.getAction() == MotionEvent.ACTION_UP) {

        }

        //通知回调
        if (offsetX >= proHeight - getResources().getDimensionPixelSize(R.dimen.common_utils_divider_radius)
                || offsetX <= proWidth - (proHeight - getResources().getDimensionPixelSize(R.dimen.common_utils_divider_radius))) {
            // The percentage is offsetX over proWidth - r, clamped to 0 to 100. With the numbers
            // above, offsetX 140 gives 140 / 280 × 100 = 50, and a press at x 0 gives 0.
            float currentProgress = (offsetX / (float) (proWidth - (proHeight - getResources().getDimensionPixelSize(R.dimen.common_utils_divider_radius)))) * 100;
            if (currentProgress < 0) {
                currentProgress = 0;
            } else if (currentProgress > 100) {
                currentProgress = 100;
            }
            Log.i(TAG, "onTouchEvent: ------>" + currentProgress);
            // Only the end of a gesture commits the value to currentPro and clears isTouch, so
            // later onDraw passes and setProgress calls move the thumb again.
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                currentPro = currentProgress;
                isTouch = false;
            }
            if (mListener != null) {
                // finish is true only for ACTION_UP, so a cancelled drag reports false on its last
                // callback.
                mListener.getLightProgress(event.getAction() == MotionEvent.ACTION_UP, (int) currentProgress);
            }
        }

        // While enabled, every event is consumed so the view keeps receiving the rest of the
        // gesture.
        return true;
    }

    /**
     * 动态改变亮度大小
     *
     * @param progress
     */
    public void setProgress(int progress) {
        // currentPro is on a 0 to 100 scale; the thumb follows it at the next onDraw unless
        // isTouch is set.
        currentPro = progress;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Log.i(TAG, "onMeasure:---------->" + widthMeasureSpec + "---->" + heightMeasureSpec);
        Log.i(TAG, "onMeasure:----->" + getWidth() + "--->" + getHeight());
        Log.i(TAG, "onMeasure: " + getMeasuredWidth() + "------->" + getMeasuredHeight());
        // Bar and thumb geometry are read from these on every draw, so they must be set before the
        // first onDraw.
        proHeight = getMeasuredHeight();
        proWidth = getMeasuredWidth();

        //默认算出每一个占的进度
        oneProWidth = proWidth / 100;

    }

    private void init(Context context) {
        //初始化画笔
        this.mContext = context;
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.parseColor("#CC000000"));
        startColor = mContext.getResources().getColor(R.color.src_white);
        endColor = mContext.getResources().getColor(R.color.src_black_light);
    }

    private LightProgressListener mListener;

    public interface LightProgressListener {
        /**
         * 滑动过程中监听事件
         *
         * @param progress   滑动进度
         * @param finish 是否滑动完成
         */
        void getLightProgress(boolean finish, int progress);
    }

    public void setLightListener(LightProgressListener listener) {
        mListener = listener;
    }

}

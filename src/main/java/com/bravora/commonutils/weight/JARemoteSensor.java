/*
 * Custom view that paints one filled circle, in a resource colour and with a resource radius,
 * centred on its measured size, and logs its size and each draw. Touches go to View's default
 * handling, and a RemoteSensorListener can be stored through setRemoteListener.
 */
package com.bravora.commonutils.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.bravora.commonutils.R;

/**
 *
 * 自定义View 遥感
 *
 *
 */

public class JARemoteSensor extends View {
    private static final String TAG = "RemoteSensorView";
    private Paint mPaint;
    private Paint mPaintTriangle;
    /**
     * Cached in onMeasure and used as the circle's centre in onDraw.
     */
    private int viewWidth;
    private int viewHeight;
    /**
     * Kept to read the circle radius dimension in onDraw.
     */
    private Context mContext;
    private float viewX;
    private float viewY;
    private float viewK;
    private int action;

    private float x;
    private float y;

    private float offsetX;
    private float offsetY;

    private boolean isMove;
    private RemoteSensorListener mListener;

    public JARemoteSensor(Context context) {
        super(context);
        initPaint(context);
    }

    public JARemoteSensor(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint(context);
    }

    private void initPaint(Context mContext) {
        this.mContext = mContext;
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaintTriangle = new Paint();
        mPaintTriangle.setAntiAlias(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewHeight = getMeasuredHeight();
        viewWidth = getMeasuredWidth();
        Log.i(TAG, "onMeasure: ------->"+viewHeight+"------>"+viewWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Log.i(TAG, "onDraw: -----"+isMove);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(getResources().getColor(R.color.src_c13));
        // Integer halves, so an odd width of 301 centres the circle at 150.
        canvas.drawCircle(viewWidth/2,viewHeight/2,mContext.getResources().getDimensionPixelSize(R.dimen.common_utils_first_circle_radius),mPaint);

    }



    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    /**
     * Maps a point to 1–4 by fixed pixel ranges checked in order, with the first match winning,
     * and returns 0 otherwise; the ranges overlap, so (200, 200) meets both 1 and 2 and returns 1.
     */
    private int getActionEvent(float x,float y){
        Log.i(TAG, "getActionEvent: ---------"+x+"----"+y);
        if((150<x)&&(x<330)&&(y<240)){
            return 1;
        }
        if((x<240)&&(y<350)&&(y>150)){
            return 2;
        }
        if((y>240)&&(x>150)&&(x<330)){
            return 3;
        }
        if((x>240)&&(y<350)&&(y>150)){
            return 4;
        }

        return 0;

    }

    /**
     * Replaces any earlier listener.
     */
    public void setRemoteListener(RemoteSensorListener listener){
        mListener = listener;

    }

    /**
     * Callbacks for an action code and an x/y offset pair.
     */
    public interface RemoteSensorListener{
        void getAction(int action);
        void getSensorOffset(float x,float y);
    }
}

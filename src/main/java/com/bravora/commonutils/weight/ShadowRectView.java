/*
 * Draws a translucent rectangle over the view with an optional border, centered text and icons at
 * its corners, and lets the user move it by dragging inside it or resize it by dragging a corner,
 * within bounds set through the setters. Touches go from onTouchEvent to a GestureDetector: onDown
 * picks the touched region with catchTouchEvent, onScroll changes offset and size, the limit
 * methods clamp them, and resetRect rebuilds the rect and icon positions, notifies the listener
 * and redraws. Icon bitmaps are decoded on a worker thread created in onAttachedToWindow and added
 * to the list on the main thread; onDetachedFromWindow stops that thread and recycles them. In
 * STATUS_DONE only the delete icon at the top right is drawn and only that corner accepts touches.
 */
package com.bravora.commonutils.weight;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.bravora.commonutils.R;
import com.bravora.commonutils.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class ShadowRectView extends View implements GestureDetector.OnGestureListener {

    /** 编辑模式 */
    public static final int STATUS_EDIT = 1,
    /** 完成模式 - 仅拖动 + 删除 */
    STATUS_DONE = 1 << 1;

    /**
     * 主线程刷新handler
     */
    final Handler mRefreshHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Message 1 is what the bitmap loader sends once a decoded icon has been queued for
            // adding, so the new icon shows on the next draw.
            if(msg.what == 1) invalidate();
        }
    };

    /** 阴影部分 */
    private RectF mRectF;
    /** 四个顶点 0：左上角、1：右上角、2：左下角、3：右下角 */
    private List<float[]> mVertex;
    /** 手势 */
    private GestureDetector mGestureDetector;
    /** 背景色 */
    private int mBackgroundColor = Color.parseColor("#7F000000");
    /** 边框色 */
    private int mBorderColor = Color.parseColor("#FF36C4B5");
    /**
     * Text color of the content string drawn in the middle of the rect.
     */
    private int mContextColor = 0xffffffff;
    /**
     * Start at 20% and 15% so the first layout pass sizes the default rect; from then on resetRect
     * overwrites them with width/maxWidth and height/maxHeight.
     */
    private float mScaleX = 0.2f, mScaleY = 0.15f;
    /** 背景、顶点、边框、内容的画笔 */
    private Paint mBackPaint, mBitmapPaint, mBorderPaint, mContentPaint;
    private String mContent;
    /** 顶点的Bitmap */
    private List<Bitmap> mVertexBitmap = new ArrayList<>();
    /** 当前触摸到的区域 -1: 未触摸到，0：中间区域，1：左上角、2：右上角、3：左下角、4：右下角 */
    private int mCurrentTouch = -1;
    /** 当前触摸时间 */
    private long mTouchDownTime = 0;
    /** 当前模式 */
    private int mCurrentStatus = STATUS_EDIT;
    /** 加载顶点图片用的Handler */
    private Handler mHandler;
    /**
     * Single worker thread that decodes the icons in posting order; a new one is made on each
     * attach.
     */
    private HandlerThread mHandlerThread;
    /** 顶点图标大小、触屏可点击偏差值 */
    private float mBitmapW, mBitmapH, mTouchDeviation;
    /** 设置为False后，不绘制边框 */
    private boolean mEnableBorder = true;
    /** 监听 */
    private OnTouchEventListener mListener;


    /** 阴影的几何属性的临界值 */
    private float mMaxWidth, mMaxHeight, mMinWidth, mMinHeight, mMinOffsetX, mMinOffsetY;
    /** 阴影几何属性的实时值 */
    private float mOffsetX, mOffsetY, mRectWidth, mRectHeight;
    /** onScroll 时临时记录DX、DY */
    private float mDistanceX, mDistanceY;

    public ShadowRectView(Context context){
        super(context);
        init(context, null);
    }

    public ShadowRectView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ShadowRectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(final Context context, AttributeSet attrs) {

        // Icon width and height and the touch tolerance all come from 15dp, so each corner's hit
        // box is a 30dp square centered on the corner point.
        mBitmapW = DisplayUtil.dip2px(context, 15);
        mBitmapH = DisplayUtil.dip2px(context, 15);
        mTouchDeviation = DisplayUtil.dip2px(context, 15);

        mRectF = new RectF();
        mVertex = new ArrayList<>();
        // Four slots are made up front so resetRect can write corner positions in place.
        for(int i = 0; i < 4; i++){ mVertex.add(new float[2]); }

        mGestureDetector = new GestureDetector(context, this);

        mBackPaint = new Paint();
        mBitmapPaint = new Paint();
        mBorderPaint = new Paint();
        mContentPaint = new Paint();

        mBackPaint.setColor(mBackgroundColor);
        mBorderPaint.setAntiAlias(true);
        mBorderPaint.setColor(mBorderColor);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(DisplayUtil.dip2px(context, 1));
        mContentPaint.setAntiAlias(true);
        mContentPaint.setColor(mContextColor);
        mContentPaint.setTextSize(DisplayUtil.sp2px(context, 14));

        // 默认在控件内居中显示
        post(new Runnable() {
            @Override
            public void run() {
                // Run through post so the measured size is read after construction rather than in
                // it. Example: a 1000×800 view gives a 200×120 rect at offset (400, 340);
                // getMeasuredWidth()/2 is integer division, so 1001 also gives 500.
                mRectWidth = (getMeasuredWidth() * mScaleX);
                mRectHeight = getMeasuredHeight() * mScaleY;
                mOffsetX = (getMeasuredWidth() / 2) - (mRectWidth / 2);
                mOffsetY = (getMeasuredHeight() / 2) - (mRectHeight / 2);
                resetRect();
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Fill and border first, then corner icons, then text on top.
        drawRect(canvas);
        drawVertex(canvas);
        drawContent(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Start time of the gesture, used by the tap check on ACTION_UP.
        if(event.getAction() == MotionEvent.ACTION_DOWN) mTouchDownTime = System.currentTimeMillis();

        // This check runs before the event reaches mGestureDetector, whose onSingleTapUp would
        // reset mCurrentTouch to -1 first; a top-right touch released within 500 ms counts as an
        // edit click in either mode.
        if(event.getAction() == MotionEvent.ACTION_UP){
            // 触摸时间不超过500毫秒，且点击了修改区域、已设置监听 -> 触发 点击监听
            if(mCurrentTouch == 2
                    && System.currentTimeMillis() - mTouchDownTime <= 500
                    && mListener != null) mListener.onClickEdit(this);

            mCurrentTouch = -1;
        }

        // For ACTION_DOWN this returns onDown's result, so a touch outside every region returns
        // false and, per Android's dispatch rules, the rest of that gesture is not sent to this
        // view.
        return mGestureDetector.onTouchEvent(event);
    }



    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mHandlerThread = new HandlerThread("");
        mHandlerThread.start();
        mHandler = new Handler(mHandlerThread.getLooper());
        // Runs after mHandler exists, since createBitmap returns early without it.
        createBitmap();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        release();
    }

    /** 绘制主体 */
    private void drawRect(Canvas canvas){
        // 绘制主体颜色、边框
        canvas.drawRect(mRectF, mBackPaint);
        if(mEnableBorder) canvas.drawRect(mRectF, mBorderPaint);
    }

    /**
     * 绘制内容
     */
    private void drawContent(Canvas canvas) {
        if (TextUtils.isEmpty(mContent)) {
            return;
        }

        // 测量文字尺寸，根据计算结果完整呈现在阴影中心
        Rect dest = new Rect();
        mContentPaint.getTextBounds(mContent, 0, mContent.length(), dest);
        // Baseline is placed half the text height below the center. Example: rect left 400, width
        // 200, text 60 wide gives x = 400 + 100 - 30 = 470; dest.width()/2 is integer division.
        canvas.drawText(mContent, mRectF.left + mRectWidth/2 - dest.width()/2, mRectF.top + mRectHeight / 2 + dest.height() / 2, mContentPaint);
    }

    /** 绘制顶点 */
    private void drawVertex(Canvas canvas){
        // Three icons are needed because index 2 is read in done mode.
        if(mVertexBitmap.size() < 3){
            return;
        }

        // 编辑模式显示全部顶点，完成模式只在右上角显示删除图标
        Bitmap leftTop = mCurrentStatus == STATUS_EDIT ? mVertexBitmap.get(0) : null;
        // In edit mode the top right shows the modify icon (index 1) and the other corners the
        // drag icon (index 0); in done mode the top right shows the delete icon (index 2) and the
        // rest are hidden. Any status other than STATUS_EDIT is drawn as done mode.
        Bitmap rightTop = mCurrentStatus == STATUS_EDIT ? mVertexBitmap.get(1) : mVertexBitmap.get(2);

        Bitmap leftBottom = mCurrentStatus == STATUS_EDIT ? mVertexBitmap.get(0) : null;
        Bitmap rightBottom = mCurrentStatus == STATUS_EDIT ? mVertexBitmap.get(0) : null;

        if(leftTop != null) canvas.drawBitmap(leftTop, mVertex.get(0)[0], mVertex.get(0)[1], mBitmapPaint);
        if(rightTop != null) canvas.drawBitmap(rightTop, mVertex.get(1)[0], mVertex.get(1)[1], mBitmapPaint);
        if(leftBottom != null) canvas.drawBitmap(leftBottom, mVertex.get(2)[0], mVertex.get(2)[1], mBitmapPaint);
        if(rightBottom != null) canvas.drawBitmap(rightBottom, mVertex.get(3)[0], mVertex.get(3)[1], mBitmapPaint);


    }

    /** 释放资源 */
    private void release(){
        // 释放线程
        if(mHandlerThread != null) mHandlerThread.quitSafely();
        // With mHandler null, loader results still in flight fail the check in
        // BitmapLoaderRunnable and are not added.
        mHandler = null;
        // 释放顶点Bitmap
        if(mVertexBitmap != null) for (int co = 0; co < mVertexBitmap.size(); co++)
            mVertexBitmap.get(co).recycle();
        if(mVertexBitmap != null) mVertexBitmap.clear();
    }

    /** 异步创建图片 */
    private void createBitmap(){
        // Before the first attach there is no worker handler, so nothing is loaded.
        if(mHandler == null) return;

        // 拖动 icon;
        mHandler.post(new BitmapLoaderRunnable(mBitmapW, mBitmapH, R.mipmap.icon_drag_btn));
        // 修改 icon;
        mHandler.post(new BitmapLoaderRunnable(mBitmapW, mBitmapH, R.mipmap.icon_determine_modify));
        // 删除 icon;
        mHandler.post(new BitmapLoaderRunnable(mBitmapW, mBitmapH, R.mipmap.icon_delete_region));
    }

    /** 根据参数重新设置顶点、Rect的坐标、大小，并执行一次invalidate() */
    public void resetRect(){
        // realWidth equals mRectWidth up to float rounding; e.g. width 200, max 1000 gives scale
        // 0.2 and real width 200. If mMaxWidth is still zero, 200/0 is infinite and 0 times that
        // is NaN, so the rect edges become NaN.
        mScaleX = mRectWidth / mMaxWidth;
        mScaleY = mRectHeight / mMaxHeight;
        float realWidth = mMaxWidth * mScaleX, realHeight = mMaxHeight * mScaleY;
        mRectF.set(mOffsetX, mOffsetY, mOffsetX + realWidth, mOffsetY + realHeight);
        // 左上
        mVertex.get(0)[0] = mOffsetX - (mBitmapW / 2);
        mVertex.get(0)[1] = mOffsetY - (mBitmapW / 2);
        // 右上
        mVertex.get(1)[0] = mOffsetX + mRectWidth - (mBitmapW / 2);
        mVertex.get(1)[1] = mOffsetY - (mBitmapW / 2);
        // 左下
        mVertex.get(2)[0] = mOffsetX - (mBitmapW / 2);
        mVertex.get(2)[1] = mOffsetY + mRectHeight - (mBitmapW / 2);
        // 右下
        mVertex.get(3)[0] = mOffsetX + mRectWidth - (mBitmapW / 2);
        mVertex.get(3)[1] = mOffsetY + mRectHeight - (mBitmapW / 2);

        // Called on every reset, including each scroll step and the first layout pass.
        if(mListener != null) mListener.onRectChange(this);

        invalidate();
    }

    /** 判定是否点击到可拖动区域 */
    private boolean catchTouchEvent(MotionEvent event){
        // Corners are tested before the interior, so a touch within 15dp of a corner, even inside
        // the rect, selects that corner; on a rect smaller than 30dp the boxes overlap and the
        // first match in this order wins.
        if(isCatch(event, mRectF.left, mRectF.top)){
            mCurrentTouch = 1;
        }else if(isCatch(event, mRectF.right, mRectF.top)){
            mCurrentTouch = 2;
        }else if(isCatch(event, mRectF.left, mRectF.bottom)){
            mCurrentTouch = 3;
        }else if(isCatch(event, mRectF.right, mRectF.bottom)){
            mCurrentTouch = 4;
        } else if(event.getX() >= mRectF.left && event.getX() <= mRectF.right
                && event.getY() >= mRectF.top && event.getY() <= mRectF.bottom){
            mCurrentTouch = 0;
        }

        // 非编辑状态下，只有点击到trash按钮，才算点击到区域
        if(mCurrentStatus == STATUS_DONE && mCurrentTouch != 2){
            mCurrentTouch = -1;
            return false;
        }

        // If no region matched, mCurrentTouch keeps its value, which ACTION_UP and onSingleTapUp
        // set to -1.
        return !(mCurrentTouch < 0);
    }

    private boolean isCatch(MotionEvent event, float offsetX, float offsetY){
        // Inclusive square of side 2 × mTouchDeviation around the given point.
        return event.getX() >= offsetX - mTouchDeviation
                && event.getX() <= offsetX + mTouchDeviation
                && event.getY() >= offsetY - mTouchDeviation
                && event.getY() <= offsetY + mTouchDeviation;
    }

    /** 切换阴影显示状态 */
    public void switchStatus(int status){
        // Does not check the value; catchTouchEvent restricts touches only for STATUS_DONE.
        mCurrentStatus = status;
        invalidate();
    }

    /** 设置阴影内容*/
    public void setContent(String content){
        // Null or empty content makes drawContent draw nothing.
        mContent = content;
        invalidate();
    }

    /** 设置背景颜色 */
    @Override
    public void setBackgroundColor(int backgroundColor) {
        mBackgroundColor = backgroundColor;
        // The paint is null until init has run, so an earlier call only stores the color; super is
        // not called, so the View's own background is left unchanged.
        if(mBackPaint != null){
            mBackPaint.setColor(mBackgroundColor);
            invalidate();
        }
    }

    /** 设置阴影边框 */
    public void setBorderColor(int color){
        mBorderColor = color;
        // No invalidate here; the new color shows on the next draw.
        if(mBorderPaint != null) mBorderPaint.setColor(color);
    }

    /** 设置监听 */
    public void setListener(OnTouchEventListener listener){ mListener = listener; }

    @Override
    public boolean onDown(MotionEvent e) { return catchTouchEvent(e); }

    @Override
    public void onShowPress(MotionEvent e) { }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // Clears the region after a tap; onTouchEvent's edit-click check has already run.
        mCurrentTouch = -1;
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Kept for limitOffsetX and limitOffsetY, which read the sign. The detector reports
        // previous minus current position, so a finger moving right by 10 gives distanceX = -10.
        this.mDistanceX = distanceX;
        this.mDistanceY = distanceY;

        // 中间区域拖动
        if(mCurrentTouch == 0){
            // Moving subtracts the distance: finger right by 10 raises mOffsetX by 10. move=true
            // clamps by shifting the offset so the size is kept.
            mOffsetX -= distanceX;
            mOffsetY -= distanceY;
            limitOffsetX(true);
            limitOffsetY(true);
            limitWidth(false);
            limitHeight(false);
            resetRect();
        }
        // 左上角拖动
        else if(mCurrentTouch == 1){
            // The left and top edges follow the finger while width and height grow by the same
            // amount, keeping the right and bottom edges fixed; the size changes only when the
            // offset was not clamped.
            mOffsetX -= distanceX;
            mOffsetY -= distanceY;
            if (limitOffsetX(false)) mRectWidth += distanceX;
            if(limitOffsetY(false)) mRectHeight += distanceY;
            limitWidth(true);
            limitHeight(true);

            resetRect();
        }
        // 左下角拖动
        else if (mCurrentTouch == 3){
            // The left edge follows the finger; mOffsetY is unchanged, so limitOffsetY only checks
            // whether the bottom edge may move. Finger down by 10 gives distanceY = -10 and height
            // grows by 10.
            mOffsetX -= distanceX;

            if (limitOffsetX(false)) mRectWidth += distanceX;
            if(limitOffsetY(false)) mRectHeight -= distanceY;
            limitWidth(true);
            limitHeight(false);

            resetRect();
        }
        // 右下角拖动
        else if(mCurrentTouch == 4){
            // Only the size changes: finger right by 10 widens the rect by 10 unless limitOffsetX
            // reports the right edge is pinned.
            if(limitOffsetX(false)) mRectWidth -= distanceX;
            if(limitOffsetY(false)) mRectHeight -= distanceY;
            limitWidth(false);
            limitHeight(false);

            resetRect();
        }

        // True only for a corner touch; a center drag returns false, and a top-right touch has no
        // drag branch but still returns true.
        return mCurrentTouch > 0;
    }

    @Override
    public void onLongPress(MotionEvent e) { }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    /**
     * Returns true only when no clamp was needed, and then false only when the right edge sits
     * exactly on mMaxWidth + mMinOffsetX while distanceX is negative (finger moving right).
     * Example: min 0, max 1000, offset 800, width 200 puts the edge at 1000, so a rightward drag
     * cannot widen it.
     */
    private boolean limitOffsetX(boolean move){
        if (mOffsetX < mMinOffsetX) {
            // 已到达坐标最小边界，减小宽度
            mOffsetX = mMinOffsetX;
            // When resizing, uses the previous frame's right edge, so the right side stays fixed
            // while the left edge is clamped.
            if (!move) mRectWidth = mRectF.right - mOffsetX;
        }else if(mOffsetX + mRectWidth > mMaxWidth + mMinOffsetX){
            // Moving keeps the width and pushes the offset back; resizing keeps the offset and
            // trims the width to reach the bound.
            if(move){
                // 刚好达到最大宽度、减小坐标，保持宽度不变
                mOffsetX = mMaxWidth + mMinOffsetX - mRectWidth;
            }else {
                mRectWidth = mMaxWidth + mMinOffsetX - mOffsetX;
            }
        }else{
            return (mRectWidth != mMaxWidth + mMinOffsetX - mOffsetX) || !(mDistanceX < 0);
        }

        return false;
    }

    private boolean limitOffsetY(boolean move){
        // 限制Y轴坐标大小
        if(mOffsetY < mMinOffsetY){
            // Same three cases as limitOffsetX, on the vertical axis with mMinOffsetY and
            // mMaxHeight.
            mOffsetY = mMinOffsetY;
            // When resizing, keeps the previous bottom edge fixed while the top is clamped to its minimum.
            if (!move) mRectHeight = mRectF.bottom - mOffsetY;
        }else if(mOffsetY + mRectHeight > mMaxHeight + mMinOffsetY){
            if(move){
                mOffsetY = mMaxHeight + mMinOffsetY - mRectHeight;
            }else{
                mRectHeight = mMaxHeight + mMinOffsetY - mOffsetY;
            }
        }else{
            return (mRectHeight != mMaxHeight + mMinOffsetY - mOffsetY) || !(mDistanceY < 0);
        }

        return false;
    }

    private boolean limitHeight(boolean move){
        // Below the minimum, move=true shifts the top up by the shortfall so the bottom stays put;
        // move=false restores the previous top from mRectF. Returns true only when the height is
        // already within range.
        if(mRectHeight < mMinHeight){
            float difference = mMinHeight - mRectHeight;
            mRectHeight = mMinHeight;
            if (move) mOffsetY -= difference;
            else mOffsetY = mRectF.top;
        }else if(mRectHeight > mMaxHeight) mRectHeight = mMaxHeight;
        else return true;
        return false;
    }

    private boolean limitWidth(boolean move){
        // Example with move=true: min 100, width 90 at offset 310 gives difference 10, width 100
        // and offset 300, so the right edge stays at 400.
        if(mRectWidth < mMinWidth){
            float difference = mMinWidth - mRectWidth;
            mRectWidth = mMinWidth;
            if (move) mOffsetX -= difference;
            else mOffsetX = mRectF.left;
        }else if(mRectWidth > mMaxWidth) mRectWidth = mMaxWidth;
        else return true;
        return false;
    }

    /**
     * Width over max width as of the last resetRect; 0.2 before the first one.
     */
    public float getRectScaleX(){ return mScaleX; }

    public float getRectScaleY(){ return mScaleY; }

    public float getMaxWidth() {
        return mMaxWidth;
    }

    public void setMaxWidth(float maxWidth) {
        this.mMaxWidth = maxWidth;
    }

    public float getMaxHeight() {
        return mMaxHeight;
    }

    public void setMaxHeight(float maxHeight) {
        this.mMaxHeight = maxHeight;
    }

    public float getOffsetX() {
        return mOffsetX;
    }

    public void setOffsetX(float offsetX) {
        this.mOffsetX = offsetX;
    }

    public float getOffsetY() {
        return mOffsetY;
    }

    public void setOffsetY(float offsetY) {
        this.mOffsetY = offsetY;
    }

    public float getMinOffsetX() {
        return mMinOffsetX;
    }

    public void setMinOffsetX(float minOffsetX) {
        this.mMinOffsetX = minOffsetX;
    }

    public float getMinOffsetY() {
        return mMinOffsetY;
    }

    public void setMinOffsetY(float minOffsetY) {
        this.mMinOffsetY = minOffsetY;
    }

    public float getMinWidth() {
        return mMinWidth;
    }

    public void setMinWidth(float minWidth) {
        this.mMinWidth = minWidth;
    }

    public float getMinHeight() {
        return mMinHeight;
    }

    public void setMinHeight(float minHeight) {
        this.mMinHeight = minHeight;
    }

    public float getRectWidth() {
        return mRectWidth;
    }

    /**
     * Like the other setters, this only stores the value; the drawn rect changes only when
     * resetRect runs.
     */
    public void setRectWidth(float rectWidth) {
        this.mRectWidth = rectWidth;
    }

    public float getRectHeight() {
        return mRectHeight;
    }

    public void setRectHeight(float rectHeight) {
        this.mRectHeight = rectHeight;
    }

    public int getCurrentStatus() {
        return mCurrentStatus;
    }

    /**
     * Decodes one icon resource on the worker thread, scales it to the icon size and hands it to
     * the main thread; getResources is called when the task is created.
     */
    public class BitmapLoaderRunnable implements Runnable{
        Resources res;
        int resId;
        float width, height;

        public BitmapLoaderRunnable(float width, float height, int resId) {
            this.width = width;
            this.height = height;
            res = getResources();
            this.resId = resId;
        }

        @Override
        public void run() {
            Bitmap bitmap = BitmapFactory.decodeResource(res, resId);
            // Bitmaps arrive in posting order from the single worker thread: index 0 drag, 1
            // modify, 2 delete. drawVertex relies on this order and skips drawing until all three
            // are present. The list is written on the main thread, where onDraw reads it.
            final Bitmap zoomed = zoomImg(bitmap, (int) width, (int) height);
            // The worker's looper is captured so the main thread can tell whether the view was
            // detached or reattached with a new thread since; only a match with the current
            // mHandler adds the bitmap.
            final Looper looper = Looper.myLooper();
            mRefreshHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mHandler != null && mHandler.getLooper() == looper) mVertexBitmap.add(zoomed);
                }
            });
            // Sent after the add runnable on the same main-thread handler with no delay, so it is
            // handled after the add and the redraw sees the new icon.
            mRefreshHandler.sendEmptyMessage(1);
        }

        /**
         * 将图片缩放到指定大小
         */
        private Bitmap zoomImg(Bitmap bitmap, int targetWidth, int targetHeight) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            Matrix matrix = new Matrix();
            // Scale is target over source per axis; e.g. a 60px source with a 45px target gives
            // 0.75. The (int) casts in run truncate the float icon size.
            float scaleWidth = ((float) targetWidth / width);
            float scaleHeight = ((float) targetHeight / height);
            matrix.postScale(scaleWidth, scaleHeight);
            Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
            return newBitmap;
        }

    }

    /**
     * 阴影被拖动、拖动后监听
     */
    public interface OnTouchEventListener {
        /** 阴影被拖动后的监听方法 */
        void onRectChange(ShadowRectView view);

        /** 点击编辑按钮监听 */
        void onClickEdit(ShadowRectView rectView);
    }

}

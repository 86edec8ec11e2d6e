/*
 * Shows a grid of cells over the view and lets the user mark cells in one of two modes. In drag
 * mode, DragTouchImpl records a rubber-band rectangle and, on release, sets or clears every cell
 * it overlaps. In cordon mode, the user draws straight lines, and calculationCordon marks every
 * cell a line crosses. Both modes share the row-major mGridItem list. initGridItem fills it
 * (through setGridNumX or setGridNumY), and onMeasure gives each cell its pixel bounds, so both
 * must run before drawing or touch input. JAGridViewCallback is told about line additions,
 * deletions and cell changes.
 */
package com.bravora.commonutils.weight;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.bravora.commonutils.utils.BitmapUtil;
import com.bravora.commonutils.utils.DisplayUtil;
import com.bravora.modulesrc.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户选择侦测区域的GridView
 */

public class JAGridView extends View {

    /**
     * Colours and stroke widths below are fixed in init and only read by the draw methods.
     */
    private int mBorderColor;//边界颜色

    private int mUnTouchedGridColor;//未被触摸的格子颜色
    private int mTouchedGridColor;//触摸过的格子颜色
    private int mDisableGridColor;//禁用区域的颜色

    private Paint mBorderPaint;//边界的画笔
    private Paint mGridPaint;//格子画笔
    private Paint mLinePaint;//线条画笔
    private Paint mRectPaint;//选择框的画笔

    private float mBorderWidth;//边界线宽度
    private float mLineWidth;//线条宽度

    private int mLineColor;//线条颜色

    /**
     * Row-major cell list: the cell at row i and column j sits at index i * mGridNumX + j, and the
     * list length must equal mGridNumX * mGridNumY.
     */
    private List<GridItem> mGridItem;
    private List<LineItem> mLineItem;//分割线
    /**
     * The line the finger is drawing now; it is null between gestures, and drawCordon skips its
     * delete icon while it is set.
     */
    private LineItem mCurrentLine;

    /**
     * Snapshot of touched cell indices taken by syncGridItemStatus, used to restore the drag-mode
     * selection when cordon mode is switched off.
     */
    private List<Integer> mSelectGridItem;//选择的格子集合

    private int mGridNumX;//X轴的长度
    private int mGridNumY;//Y轴的长度

    private float mGridWidth;
    private float mGridHeight;

    /**
     * Written here but never read; the drag path works through mTouchSelect instead.
     */
    private int mTouchGrid = -1;//-1代表并未触摸到格子

    private boolean mTouchSelect = true;//手指点的格子的状态，true代表应该点高亮，false表示应该抬起

    private boolean mResetTouchSelect = false;//手指抬起了，重新设置状态

    private boolean mCordonMode = false;//框选模式

    /**
     * Delete icon drawn at each finished line's start point; enableCordonMode loads it, and that
     * is the only way cordon mode turns on, so touch and draw code in that mode can rely on it.
     */
    private Bitmap mDeleteBitmap;

    private float mMinSize;//绘制的线条最小长度
    /**
     * Extra hit-test margin added around the delete icon when deciding whether a press lands on a
     * line's start point.
     */
    private float mClickFactor;//点中线条的容错范围

    private JAGridViewCallback mCallback;//cordon更改时的回调

    public JAGridView(Context context) {
        super(context);
        init(context,null);
    }

    public JAGridView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    private DragTouchImpl mDragTouchImpl = new DragTouchImpl();

    /**
     * Converts density-independent sizes to pixels once, so the minimum line length and tap margin
     * are the same physical size on any screen.
     */
    private void init(Context context,AttributeSet set){
        mMinSize = DisplayUtil.dip2px(context,10);//线条最小长度10dp
        mClickFactor = DisplayUtil.dip2px(context,5);//5dp是容错范围

        mBorderWidth = 1.5f;//边界线宽度1.5px
        mBorderColor = Color.WHITE;//白色

        mUnTouchedGridColor = Color.parseColor("#609C9C9C");//灰色
        mTouchedGridColor = Color.parseColor("#60860B14");//棕色
        mDisableGridColor = Color.parseColor("#609C9C9C");//灰色

        // Default grid is 8 columns by 6 rows, but no GridItem exists until setGridNumX or
        // setGridNumY calls initGridItem.
        mGridNumX = 8;
        mGridNumY = 6;

        mGridItem = new ArrayList<>();
        mSelectGridItem = new ArrayList<>();

        mBorderPaint = new Paint();
        mBorderPaint.setColor(mBorderColor);
        mBorderPaint.setAntiAlias(true);
        mBorderPaint.setStrokeWidth(mBorderWidth);

        mGridPaint = new Paint();
        mGridPaint.setAntiAlias(true);

        mLineWidth = DisplayUtil.dip2px(context,2);
        mLineColor = Color.RED;
        mLinePaint = new Paint();
        mLinePaint.setAntiAlias(true);
        mLinePaint.setStrokeWidth(mLineWidth);
        mLinePaint.setColor(mLineColor);
        mLineItem = new ArrayList<>();

        mRectPaint = new Paint();
        mRectPaint.setColor(Color.RED);
        mRectPaint.setStrokeWidth(5);
        mRectPaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Works out cell size as measured size divided by cell count and stores each cell's corners.
     * For example, 800x600 pixels with 8x6 cells gives 100x100 cells, and index 10 (row 1, column
     * 2) spans (200,100) to (300,200).
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if(getMeasuredWidth() > 0 && getMeasuredHeight() > 0){//只有在开始布局的时候进行设置
            mGridWidth = getMeasuredWidth() / (float)mGridNumX;
            mGridHeight = getMeasuredHeight() / (float)mGridNumY;

            int count = 0;
            for (int i = 0 ; i < mGridNumY ; i++){//高
                for(int j = 0 ; j < mGridNumX ; j++){//宽
                    // Relies on initGridItem having already filled the list; an empty list would
                    // make get throw here.
                    GridItem gridItem = mGridItem.get(count);//满屏幕的格子都已经产生，只需要把位置复制好就可以了
                    gridItem.mStartPoint = new PointF(j * mGridWidth, i * mGridHeight);
                    gridItem.mEndPoint = new PointF((j + 1) * mGridWidth , (i + 1) * mGridHeight);
                    count += 1;
                }
            }
        }
    }

    /**
     * Draw order matters: cells first, then the drag rectangle and cordon lines on top so they
     * stay visible. Each helper returns early when its mode is not active.
     */
    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        drawGrid(canvas);//绘制格子
        drawRect(canvas);
        //绘制线条
        drawCordon(canvas);//绘制警戒线
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // In cordon mode, a press either hits an existing line's delete icon or starts a new line,
        // and a move stretches the current line's end. On release, a line too short to matter is
        // dropped.
        if(mCordonMode){
            switch (event.getAction()){
                case MotionEvent.ACTION_DOWN:
                    for (LineItem item : mLineItem){
                        // Hit box is the icon's size plus mClickFactor on every side, centred on
                        // the line's start point.
                        if(event.getX() >= item.mStartPoint.x - mDeleteBitmap.getWidth() / 2 - mClickFactor && event.getX() <= item.mStartPoint.x + mDeleteBitmap.getWidth() / 2 + mClickFactor
                                && event.getY() >= item.mStartPoint.y - mDeleteBitmap.getHeight() / 2 - mClickFactor && event.getY() <= item.mStartPoint.y + mDeleteBitmap.getHeight() / 2 + mClickFactor ){
                            //说明点击了最新的那条线
                            if(mCallback != null)
                                mCallback.onDeleteLine(item);
                            // Returning false on ACTION_DOWN means the platform sends the rest of
                            // this gesture elsewhere, so tapping a delete icon never starts a new
                            // line.
                            return false;
                        }
                    }
                    // The callback can veto a new line; it gets the number of lines that already
                    // exist.
                    if(null != mCallback && !mCallback.onLineWillChange(this.mLineItem.size())){
                        return false;
                    }
                    mCurrentLine = new LineItem();
                    mLineItem.add(mCurrentLine);
                    if(null != mCallback) {
                        mCallback.onAddLine();
                    }
                    mCurrentLine.mStartPoint = new PointF(event.getX() , event.getY());
                    mCurrentLine.mEndPoint = new PointF(event.getX() , event.getY());
                    break;
                case MotionEvent.ACTION_MOVE:
                    if(mCurrentLine == null)
                        return true;
                    mCurrentLine.mEndPoint.x = event.getX();//结束点
                    mCurrentLine.mEndPoint.y = event.getY();

                    // Clamps the end point into [0, width-1] and [0, height-1] so it stays inside
                    // the grid when calculationCordon maps it to a cell index.
                    if(event.getX() < 0)
                        mCurrentLine.mEndPoint.x = 0;
                    if(event.getX() >= getMeasuredWidth())
                        mCurrentLine.mEndPoint.x = getMeasuredWidth() - 1;
                    if(event.getY() < 0)
                        mCurrentLine.mEndPoint.y = 0;
                    if(event.getY() >= getMeasuredHeight())
                        mCurrentLine.mEndPoint.y = getMeasuredHeight() - 1;
                    // Re-marks cells on every move so the touched cells follow the line live, with
                    // notify set to true.
                    calculationCordon(true);
                    invalidate();
                    break;
                case MotionEvent.ACTION_UP:
                    // Discards the line only when both its horizontal and vertical spans are under
                    // mMinSize. For example, a 6dp by 3dp drag is dropped, but 6dp by 12dp is
                    // kept.
                    if(mCurrentLine == null)
                        return true;
                    //判断线条长度，如果小于一点，那么就整条线删除
                    if(Math.abs(mCurrentLine.mStartPoint.x - mCurrentLine.mEndPoint.x) < mMinSize && //和结束点比较近
                            Math.abs(mCurrentLine.mStartPoint.y - mCurrentLine.mEndPoint.y) < mMinSize){
                        mLineItem.remove(mCurrentLine);
                        calculationCordon(true);
                    }
                    mCurrentLine = null;
                    invalidate();
                    break;
                default:
                    break;
            }
        }else {
            //布点模式
            mDragTouchImpl.onTouch(this,event);
        }
        return true;
    }

    /**
     * Draws the rubber-band rectangle only while a drag is in progress. If one side has zero
     * length, it draws a line instead, so a purely horizontal or vertical drag still shows.
     */
    private void drawRect(Canvas canvas){
        if(mCordonMode)
            return;
        if(!mDragTouchImpl.isIdle){
            RectF rectF = mDragTouchImpl.getRect();
            if (rectF.width()>0||rectF.height()>0){
                if (rectF.width() != 0&&rectF.height() != 0)
                    canvas.drawRect(rectF,mRectPaint);
                else
                    canvas.drawLine(rectF.left,rectF.top,rectF.right,rectF.bottom,mRectPaint);
            }
            // ACTION_MOVE in DragTouchImpl does not invalidate, so this self-scheduled redraw
            // every 20 ms is what makes the rectangle follow the finger until release sets isIdle.
            postInvalidateDelayed(20);
        }

    }

    /**
     * Fills each cell with its status colour, then draws white grid lines on top. Cells whose
     * bounds onMeasure has not set yet are skipped.
     */
    private void drawGrid(Canvas canvas){
        if(mGridItem.size() == 0)
            return;
        int count = 0;
        for(int i = 0 ; i < mGridNumY ; i++){//高
            for(int j = 0 ; j < mGridNumX ; j++){//宽
                //绘制格子
                GridItem gridItem = mGridItem.get(count);//满屏幕的格子都已经产生，只需要把位置复制好就可以了
                //根据状态进行上色
                switch (gridItem.mStatus){
                    case GridItem.STATUS_UNTOUCHED:
                        mGridPaint.setColor(mUnTouchedGridColor);
                        break;
                    case GridItem.STATUS_TOUCHED:
                        mGridPaint.setColor(mTouchedGridColor);
                        break;
                }
                if(gridItem.mStartPoint == null || gridItem.mEndPoint == null)
                    continue;
                canvas.drawRect(gridItem.mStartPoint.x , gridItem.mStartPoint.y , gridItem.mEndPoint.x , gridItem.mEndPoint.y , mGridPaint);
                count += 1;
            }
        }

        count = 0;
        for(int i = 0 ; i < mGridNumY ; i++){//上下左右各绘制一条白色的线，保证和主界面的格子是统一的风格
            for(int j = 0 ; j < mGridNumX ; j++){
                GridItem gridItem = mGridItem.get(count);//满屏幕的格子都已经产生，只需要把位置复制好就可以了

                if(gridItem.mStartPoint == null || gridItem.mEndPoint == null)
                    continue;
                // On the first row, draws a full-height vertical line at each column's left edge.
                // A line at x = 0 is moved in by mBorderWidth so the stroke is not half clipped by
                // the view edge; the last column also gets its right edge.
                if(i == 0){//上下左右绘制白线
                    canvas.drawLine(gridItem.mStartPoint.x == 0 ? mBorderWidth : gridItem.mStartPoint.x , 0,
                            gridItem.mStartPoint.x == 0 ? mBorderWidth : gridItem.mStartPoint.x , mGridHeight * mGridNumY , mBorderPaint);
                    if(count == mGridNumX - 1)
                        canvas.drawLine(gridItem.mStartPoint.x + mGridWidth - mBorderWidth, 0, gridItem.mStartPoint.x + mGridWidth - mBorderWidth, mGridHeight * mGridNumY,mBorderPaint);
                }

                // The first cell of each row draws a full-width horizontal line at that row's top,
                // moved in the same way for row 0.
                if(j == 0){
                    canvas.drawLine(0 , gridItem.mStartPoint.y == 0 ? mBorderWidth : gridItem.mStartPoint.y ,
                            mGridWidth * mGridNumX , gridItem.mStartPoint.y == 0 ? mBorderWidth : gridItem.mStartPoint.y , mBorderPaint);
                }

                // The bottom border is drawn at the second cell of the last row; with an 8x6 grid
                // that is index 5 * 8 + 1 = 41.
                if(count == (mGridNumY - 1) * mGridNumX + 1){
                    canvas.drawLine(0 , gridItem.mStartPoint.y + mGridHeight - mBorderWidth ,
                            mGridWidth * mGridNumX , gridItem.mStartPoint.y + mGridHeight - mBorderWidth , mBorderPaint);
                }
                count += 1;
            }
        }

    }

    /**
     * Draws every cordon line, and puts the delete icon centred on the start point of each line
     * the finger is not drawing now.
     */
    private void drawCordon(Canvas canvas){
        if(!mCordonMode)
            return;
        for (LineItem item : mLineItem){
            canvas.drawLine(item.mStartPoint.x , item.mStartPoint.y , item.mEndPoint.x , item.mEndPoint.y , mLinePaint);//绘制线条
            if(item != mCurrentLine){//不是最后一条，需要绘制开始点
                canvas.drawBitmap(mDeleteBitmap , item.mStartPoint.x - mDeleteBitmap.getWidth() / 2 , item.mStartPoint.y - mDeleteBitmap.getWidth() / 2 , new Paint());//绘制删除图标
            }
        }
    }

    //设置格子的状态
    public void setGridStatus(int position , int status){
        // Only requests a redraw; the position and status arguments are not applied.
        invalidate();
    }

    //全选
    public void selectAllRect(){
        // Marks every cell touched but does not update mSelectGridItem; call syncGridItemStatus to
        // make it the saved selection.
        for(int i = 0 ; i < mGridNumY ; i++){
            for(int j = 0 ; j < mGridNumX ; j++){
                int index = i * mGridNumX + j;
                mGridItem.get(index).setStatus(GridItem.STATUS_TOUCHED);
            }
        }
        invalidate();
    }

    /**
     * 删除某一个特定线条
     * @param item 线条
     */
    public void deleteLine(LineItem item){
        // Recomputes the cells from the remaining lines, with notify true, so cells crossed only
        // by the removed line go back to untouched.
        mLineItem.remove(item);
        calculationCordon(true);
        invalidate();
    }

    /**
     * 删除所有线条
     */
    public void deleteAllLine(){
        mLineItem.clear();
        calculationCordon(true);
        invalidate();
    }

    //清楚绘制的痕迹
    public void reset(){
        // Clears cell statuses only; cordon lines and the mSelectGridItem snapshot are kept.
        for (int i = 0;i < mGridItem.size();i++){
            mGridItem.get(i).setStatus(GridItem.STATUS_UNTOUCHED);
        }
        invalidate();
    }

    //报警线
    public void enableCordonMode(boolean enable){
        // Turning the mode on loads and scales the delete icon to 17dp only once. It then re-marks
        // cells from the existing lines with notify false. Turning it off restores cells from
        // mSelectGridItem, so call syncGridItemStatus before entering cordon mode if the drag
        // selection must come back.
        mCordonMode = enable;
        if(mCordonMode){
            if(mDeleteBitmap == null){
                mDeleteBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_devicesetting_warn_line_delete);
                mDeleteBitmap = BitmapUtil.zoomImg(mDeleteBitmap,(int) DisplayUtil.dip2px(getContext(),17),(int)DisplayUtil.dip2px(getContext(),17));//17dp
            }
            calculationCordon(false);
        }else {
            for (int i = 0;i < mGridItem.size();i++){
                mGridItem.get(i).setStatus(GridItem.STATUS_UNTOUCHED);
            }
            for (int i = 0;i < mSelectGridItem.size();i++){
                mGridItem.get(mSelectGridItem.get(i)).setStatus(GridItem.STATUS_TOUCHED);
            }
        }
        invalidate();
    }

    public void setCallback(JAGridViewCallback callback) {
        this.mCallback = callback;
    }

    //计算被直线覆盖的格子状态，直线方程为 Ax+By+C=0
    private void calculationCordon(boolean notify){
        // Starts from all cells untouched, so the result depends only on the lines in mLineItem
        // now.
        for(GridItem gridItem : mGridItem){//初始化格子状态准备进行复制
            gridItem.setStatus(GridItem.STATUS_UNTOUCHED);
        }

        for(LineItem lineItem : mLineItem){//进行选择
            // Integer division turns a pixel position into a column or row. For example, x = 250
            // with 100-pixel cells gives column 2; only the cells in the box spanned by the two
            // end cells are tested.
            int startX = (int) (lineItem.mStartPoint.x / mGridWidth);
            if(startX < 0)
                startX = 0;

            int startY = (int) ( lineItem.mStartPoint.y / mGridHeight);
            if(startY >= mGridNumY)
                startY = mGridNumY - 1;

            int endX = (int) ( lineItem.mEndPoint.x / mGridWidth);
            if(endX < 0)
                endX = 0;

            int endY = (int) ( lineItem.mEndPoint.y / mGridHeight);
            if(endY >= mGridNumY)
                endY = mGridNumY - 1;

            //拿到直线方程的参数
            float A = lineItem.mEndPoint.y - lineItem.mStartPoint.y;
            // With A = y2 - y1, B = x1 - x2 and C = x2*y1 - x1*y2, both end points satisfy Ax + By
            // + C = 0. For example, (0,0) to (100,50) gives A = 50, B = -100 and C = 0.
            float B = lineItem.mStartPoint.x - lineItem.mEndPoint.x;
            float C = lineItem.mEndPoint.x * lineItem.mStartPoint.y - lineItem.mStartPoint.x * lineItem.mEndPoint.y;

            for(int x = Math.min(startX , endX) ; x <= Math.max(startX,endX) ; x++){//筛选范围在x的最大值和最小值之间
                for(int y = Math.min(startY , endY) ; y <= Math.max(startY,endY) ; y++){//同理,结合两条直线的公式去求交点
                    int position = y * mGridNumX + x;//计算索引
                    // An out-of-range index ends the whole calculation, not just this cell, so
                    // later lines are not processed.
                    if(position < 0 || position >= mGridItem.size()){
                        return;
                    }
                    //求出四条边中，与直线的交点
                    float topCur = -(mGridItem.get(position).mStartPoint.y * B + C) / A;
                    float leftCur = -(mGridItem.get(position).mStartPoint.x * A + C) / B;
                    float bottomCur = -(mGridItem.get(position).mEndPoint.y * B + C) / A;
                    float rightCur = -(mGridItem.get(position).mEndPoint.x * A + C) / B;
                    // A crossing that falls within a horizontal edge's x range, or within a
                    // vertical edge's y range, marks the cell. A cell that passes both tests is
                    // reported to the callback twice.
                    if((topCur >= mGridItem.get(position).mStartPoint.x && topCur <= mGridItem.get(position).mEndPoint.x) ||
                            (bottomCur >= mGridItem.get(position).mStartPoint.x && bottomCur <= mGridItem.get(position).mEndPoint.x)){//符合其中一条即可
                        mGridItem.get(position).setStatus(GridItem.STATUS_TOUCHED);
                        if(mCallback != null) {
                            mCallback.onGridStatusChange(mGridItem.get(position),notify);
                        }
                    }
                    if((leftCur >= mGridItem.get(position).mStartPoint.y && leftCur <= mGridItem.get(position).mEndPoint.y) ||
                            (rightCur >= mGridItem.get(position).mStartPoint.y && rightCur <= mGridItem.get(position).mEndPoint.y)){//符合其中一条即可
                        mGridItem.get(position).setStatus(GridItem.STATUS_TOUCHED);
                        if(mCallback != null) {
                            mCallback.onGridStatusChange(mGridItem.get(position),notify);
                        }
                    }
                }
            }
        }
    }

    /**
     * Each setter rebuilds the whole cell list, dropping all statuses. New cells have no bounds
     * until the next onMeasure.
     */
    public void setGridNumX(int gridNumX) {
        this.mGridNumX = gridNumX;
        initGridItem();
    }

    public void setGridNumY(int gridNumY) {
        this.mGridNumY = gridNumY;
        initGridItem();
    }

    private void initGridItem() {
        // A non-positive count leaves the existing list unchanged.
        if(mGridNumX <= 0 || mGridNumY <= 0) return;
        this.mGridItem.clear();
        int count=0;//产生满屏幕的格子
        for(int i=0;i<this.mGridNumY;i++)
            for(int j=0;j<this.mGridNumX;j++){
                GridItem gridItem=new GridItem();
                gridItem.setIndex(count);
                count += 1;
                this.mGridItem.add(gridItem);//格子定义好就放进数组
            }
    }

    /**
     * Returns the live list and not a copy, so changes made by the caller affect the view
     * directly.
     */
    public List<GridItem> getGridItem() {
        return mGridItem;
    }

    public List<LineItem> getLineItem() {
        return mLineItem;
    }

    /**
     * Saves the indices of the cells touched now into mSelectGridItem, replacing the previous
     * snapshot; enableCordonMode(false) restores from it.
     */
    public void syncGridItemStatus(){
        mSelectGridItem.clear();
        for (int i = 0;i < mGridItem.size();i++){
            if(mGridItem.get(i).getStatus() == GridItem.STATUS_TOUCHED)
                mSelectGridItem.add(i);
        }
    }

    /**
     * One cell: the outer class reads and writes its corners and status directly. Status is
     * STATUS_UNTOUCHED (10) or STATUS_TOUCHED (11), and its index matches its place in the list.
     */
    public static final class GridItem {

        public static final int STATUS_TOUCHED = 11;
        public static final int STATUS_UNTOUCHED = 10;

        private PointF mStartPoint;//起始点
        private PointF mEndPoint;//结尾点
        private int mStatus = STATUS_UNTOUCHED;//代表格子的状态
        private int mIndex;//索引值

        public int getIndex() {
            return mIndex;
        }

        public void setIndex(int index) {
            this.mIndex = index;
        }

        public int getStatus() {
            return mStatus;
        }

        public void setStatus(int status) {
            this.mStatus = status;
        }

    }

    /**
     * A line segment in view pixel coordinates; the outer class sets its points directly while the
     * finger moves.
     */
    public static final class LineItem {

        private PointF mStartPoint;//直线的起始点
        private PointF mEndPoint;//直线的终止点

        public void setStartPoint(PointF startPoint) {
            this.mStartPoint = startPoint;
        }

        public void setEndPoint(PointF endPoint) {
            this.mEndPoint = endPoint;
        }

        public PointF getStartPoint() {
            return mStartPoint;
        }

        public PointF getEndPoint() {
            return mEndPoint;
        }
    }


    /**
     * 布点的touch监听
     */
    public class DragTouchImpl implements OnTouchListener{
        /**
         * Where the current drag started, in view pixels; together with the finger position it
         * gives the rubber-band rectangle.
         */
        private float startX;
        private float startY;

        private RectF rect = new RectF();

        private DragTouchImpl(){
        }

        public RectF getRect(){
            return rect;
        }
        //是否是空闲状态，是手指没有操作即抬起
        private boolean isIdle = true;

        /**
         * Decides for the whole drag whether to set or clear: pressing on a cell that is already
         * touched makes the gesture clear cells, and any other cell makes it set them. A press
         * outside the grid keeps the previous choice.
         */
        private void calculationTouch(MotionEvent event){
            int position = (int) (event.getX() / mGridWidth) + (int) (event.getY() / mGridHeight) * mGridNumX;
            if(position < 0 || position >= mGridItem.size())
                return;
            GridItem gridItem = mGridItem.get(position);
            mTouchSelect = gridItem.mStatus != GridItem.STATUS_TOUCHED;//点到的格子如果已经高亮，那么实际上点击操作是为了灭掉，参考touch
        }

        /**
         * Axis-aligned overlap test: on each axis, the distance between the two centres must not
         * exceed the sum of the half-sizes. Touching edges count, so with 100-pixel cells a
         * rectangle ending exactly at x = 100 also selects the cell starting at 100.
         */
        private boolean isSelectedInsideRect(RectF inside,float left,float right,float top,float bottom){
            float centerX = (inside.right+inside.left)/2;
            float centerY = (inside.top+inside.bottom)/2;
            return Math.abs((left+right)/2-centerX)<=(right-left)/2+inside.width()/2
                    &&Math.abs((top+bottom)/2-centerY)<=(bottom-top)/2+inside.height()/2;
        }

        /**
         * Normalises the corners so left is at most right and top is at most bottom, whichever way
         * the finger moved.
         */
        private void updateRect(float x,float y){
            rect.left=Math.min(startX,x);
            rect.right=Math.max(startX,x);
            rect.top=Math.min(startY,y);
            rect.bottom=Math.max(startY,y);
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()){
                case MotionEvent.ACTION_DOWN:
                    isIdle = false;
                    this.startX=event.getX();
                    this.startY=event.getY();
                    calculationTouch(event);
                    invalidate();
                    break;

                case MotionEvent.ACTION_MOVE:
                    updateRect(event.getX(),event.getY());
                    break;
                // On release, applies the set or clear choice to every cell the rectangle
                // overlaps. It tells the callback whether any cell in the grid is touched
                // afterwards, then zeroes the rectangle and sets isIdle, which stops drawRect's
                // redraw loop.
                case MotionEvent.ACTION_UP:
                    updateRect(event.getX(),event.getY());
                    boolean state = false;
                    for(int i=0; i<mGridNumY; i++){
                        for(int j=0; j<mGridNumX; j++){
                            int count=i*mGridNumX+j;
                            int position = count;//计算索引

                            GridItem gridItem = mGridItem.get(position);//满屏幕的格子都已经产生，只需要把位置复制好就可以了
                            float left=j*mGridWidth;
                            float right=left+mGridWidth;

                            float top=i*mGridHeight;

                            float bottom=top+mGridHeight;

                            if (isSelectedInsideRect(rect,left,right,top,bottom)){
                                int status = mTouchSelect ? GridItem.STATUS_TOUCHED : GridItem.STATUS_UNTOUCHED;
                                gridItem.setStatus(status);
                            }
                            if(gridItem.mStatus==GridItem.STATUS_TOUCHED&&!state)
                                state =true;
                        }
                    }

                    if(mCallback != null) {
                        mCallback.onGirdStateChange(state);
                    }
                    rect.left=0.0f;
                    rect.right=0.0f;
                    rect.top=0.0f;
                    rect.bottom=0.0f;
                    isIdle=true;//初始化数据
                    mResetTouchSelect = false;
                    invalidate();
                    break;
                case MotionEvent.ACTION_CANCEL:
                    rect.setEmpty();
                    isIdle = true;
                    invalidate();
                    break;
                default:
                    break;
            }
            return true;
        }
    }


    /**
     * 回调函数，告知调用者画好框选区域和线条就可以进行预览了
     */
    public interface JAGridViewCallback {

        /**
         * notify passes through calculationCordon's argument: true for changes from touch or line
         * deletion, false when cordon mode is switched on.
         */
        void onGridStatusChange(GridItem item , boolean notify);

        void onGirdStateChange(boolean selectedItem);//选择的格子变化时触发函数

        /**
         * Return false to refuse a new line; cur is the number of lines before adding.
         */
        boolean onLineWillChange(int cur);

        void onAddLine();

        void onDeleteLine(LineItem item);

    }

}

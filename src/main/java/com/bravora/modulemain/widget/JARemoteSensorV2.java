/*
 * Implements a joystick: a knob image slides over a round background, and the drag direction
 * becomes one of four arrows, or no direction, reported to RemoteSensorActionListener. init
 * inflates the layout, binds the views, swaps left and right for right-to-left locales and resets
 * the arrows, and onMeasure centres the knob. Touches on the front background reach onTouch, which
 * either recentres the knob on release or moves it through onTouchMove. There, calcAngle turns the
 * knob centre into degrees and dispatchAction picks a direction. update then swaps the arrow icons
 * and notifies the listener only when the direction changes.
 */
package com.bravora.modulemain.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.text.TextUtilsCompat;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bravora.commonutils.R;
import com.bravora.modulemain.R2;

import java.util.List;
import java.util.Locale;

/**
 * 自定义摇杆
 */
public class JARemoteSensorV2 extends RelativeLayout implements View.OnTouchListener{

    @BindView(R2.id.display_ptz_rocker_iv)
    ImageView mRockerIv;
    @BindView(R2.id.display_ptz_bg_iv)
    ImageView mBgIv;
    @BindView(R2.id.display_ptz_bg_two_iv)
    ImageView mBgTwoIv;
    @BindViews({R2.id.display_ptz_up_fl, R2.id.display_ptz_down_fl, R2.id.display_ptz_left_fl, R2.id.display_ptz_right_fl, R2.id.display_ptz_rocker_holder_iv})
    public List<View> mPtzActionFlList;
    @BindViews({R2.id.display_ptz_up_iv, R2.id.display_ptz_right_iv, R2.id.display_ptz_down_iv, R2.id.display_ptz_left_iv})
    public List<ImageView> mArrowList;

    private View mArrowView;
    private Context mContext;

    private RemoteSensorActionListener mListener;
    private View.OnTouchListener mOnTouchListener;

    /**
     * Index of the highlighted arrow in mArrowList, or -1 for none. It starts at 0 so that the
     * update(-1) in init is not skipped.
     */
    private int mCurrentIndex;
    //上、右、下、左
    private int[] mSelectedRes = {R.mipmap.arrow_top_table_icon, R.mipmap.arrow_right_table_icon, R.mipmap.arrow_bottom_table_icon, R.mipmap.arrow_left_table_icon};
    /**
     * Both icon arrays follow mArrowList's order (up, right, down, left) and are indexed with the
     * same value as the arrow views.
     */
    private int[] mUnSelectRes = {R.mipmap.arrow_top_icon, R.mipmap.arrow_right_icon, R.mipmap.arrow_bottom_icon, R.mipmap.arrow_left_icon};
    /**
     * Value reported for each index: entries 0 to 3 follow the arrow order, and entry 4 is
     * reported when no direction is active.
     */
    private int[] mAction = {0, 3, 1, 2, 15};
    /**
     * True when the default locale lays text out right to left; read once in init.
     */
    private boolean mRTL;

    public JARemoteSensorV2(Context context) {
        super(context);
        init(context);
    }

    public JARemoteSensorV2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public JARemoteSensorV2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * 初始化数据
     * @param context
     */
    private void init(final Context context){
        mContext = context;
        // Inflating with this as root attaches the layout's views to this RelativeLayout, so the
        // returned view is this layout and binding against it finds the child views.
        mArrowView = LayoutInflater.from(mContext).inflate(com.bravora.modulemain.R.layout.main_item_remote_sensor_layout, this);
        ButterKnife.bind(this, mArrowView);
        // Only the front background listens for touches, so onTouch coordinates are relative to
        // mBgTwoIv.
        mBgTwoIv.setOnTouchListener(this);

        // The images are loaded in a posted message, after the constructor has returned.
        mArrowView.post(new Runnable() {
            @Override
            public void run() {
                Glide.with(context).load(R.mipmap.presetposition_side_icon_white).into(mRockerIv);
                Glide.with(context).load(R.mipmap.yuntai_bottom_icon).into(mBgTwoIv);
            }
        });
        mRTL = TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == ViewCompat.LAYOUT_DIRECTION_RTL;
        //从右到左布局时交换左右方向的图标与动作
        if (mRTL) {
            // Swaps the right (index 1) and left (index 3) icons and actions. With the index swap
            // in dispatchAction, a rightward drag under RTL still reports mAction's original right
            // value 3 and highlights index 3, which now holds the right-arrow icons.
            Drawable rightArrowDrawable = mArrowList.get(1).getDrawable();
            mArrowList.get(1).setImageDrawable(mArrowList.get(3).getDrawable());
            mArrowList.get(3).setImageDrawable(rightArrowDrawable);
            int resId = mSelectedRes[1];
            mSelectedRes[1] = mSelectedRes[3];
            mSelectedRes[3] = resId;
            resId = mUnSelectRes[1];
            mUnSelectRes[1] = mUnSelectRes[3];
            mUnSelectRes[3] = resId;
            resId = mAction[1];
            mAction[1] = mAction[3];
            mAction[3] = resId;
        }
        // Sets every arrow to its unselected icon; no listener is set yet, so nothing is reported.
        update(-1);
    }

    @Override
    public void setOnTouchListener(OnTouchListener l) {
        // Stores the listener instead of attaching it to this layout; onTouch offers it each event
        // from the front background first.
        this.mOnTouchListener = l;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Posted so it runs after layout, when measured sizes are known, and it runs on every
        // measure pass. With a 300 px background and a 100 px knob, the knob moves 100 px right
        // (100 px left under RTL) and, for equal heights, 100 px down.
        mRockerIv.post(new Runnable() {
            @Override
            public void run() {
                if (mRTL) {
                    mRockerIv.setTranslationX(mRockerIv.getMeasuredWidth() / 2.0F - mBgTwoIv.getMeasuredWidth() / 2.0F);
                } else {
                    mRockerIv.setTranslationX(mBgTwoIv.getMeasuredWidth() / 2.0F - mRockerIv.getMeasuredWidth() / 2.0F);
                }
                mRockerIv.setTranslationY(mBgTwoIv.getMeasuredHeight() / 2.0F - mRockerIv.getMeasuredHeight() / 2.0F);
                // Visibility is set in a further message, after the centring translation has been
                // applied.
                mRockerIv.post(new Runnable() {
                    @Override
                    public void run() {
                        mRockerIv.setVisibility(VISIBLE);
                    }
                });
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A listener that returns true takes the event entirely, and the joystick does not move.
        if (this.mOnTouchListener != null && this.mOnTouchListener.onTouch(v, event)) {
            return true;
        }

        // Release or cancel recentres the knob with the same formula as onMeasure and reports
        // index -1, which maps to mAction[4].
        if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL){
            if (mRTL) {
                mRockerIv.setTranslationX(mRockerIv.getMeasuredWidth() / 2.0F - mBgTwoIv.getMeasuredWidth() / 2.0F);
            } else {
                mRockerIv.setTranslationX(mBgTwoIv.getMeasuredWidth() / 2.0F - mRockerIv.getMeasuredWidth() / 2.0F);
            }
            mRockerIv.setTranslationY(mBgTwoIv.getMeasuredHeight() / 2.0F - mRockerIv.getMeasuredHeight() / 2.0F);
            update(-1);
        }else {
            // Every other action, including ACTION_DOWN, moves the knob toward the touch point.
            onTouchMove(event.getX(), event.getY());
        }
        //不传递给父布局哦
        return true;
    }

    /**
     * 滑动时的操作
     * @param x
     * @param y
     */
    private void onTouchMove(float x,float y){

        //求出半径
        float r = (float) Math.sqrt(Math.pow((x - mBgTwoIv.getMeasuredWidth() / 2.0F), 2) + Math.pow((y - mBgTwoIv.getMeasuredHeight() / 2.0F), 2));


        //求出cos和sin
        float cos = (x - mBgTwoIv.getMeasuredWidth() / 2.0F) / r;
        // cos and sin give the unit direction from the background centre. At r = 0 both are NaN,
        // which the else branch below avoids whenever its threshold is positive.
        float sin = (y - mBgTwoIv.getMeasuredHeight() / 2.0F) / r;

        //求出最大偏移范围比例，0-1之间
        float offset =  (mBgTwoIv.getMeasuredWidth() / 2.0F - mRockerIv.getMeasuredWidth() / 2.0F) / (mBgTwoIv.getMeasuredWidth() / 2.0F);

        //求出x、y的相对坐标
        float relativeX = (mBgTwoIv.getMeasuredWidth() / 2.0F) * cos;
        // With a 300 px background and a 100 px knob, offset is (150 - 50) / 150 ≈ 0.67, so a
        // clamped knob centre sits 150 × 0.67 = 100 px from the centre.
        float relativeY = (mBgTwoIv.getMeasuredHeight() / 2.0F) * sin;

        float positionX = 0;
        float positionY = 0;
        // Beyond half the background width minus the knob width (50 px in that example), the knob
        // is pinned to the ring; nearer the centre, the knob's centre follows the finger.
        if(r >= (mBgTwoIv.getMeasuredWidth() / 2.0F - mRockerIv.getMeasuredWidth())){
            //当触点在外圈的时候，则用上面求出的角度值乘以比例将图案控制在周边范围
            positionX = getMeasuredWidth() / 2.0F + relativeX * offset - mRockerIv.getMeasuredWidth() / 2.0F;
            // The clamped position is centred on this layout's measured centre rather than the
            // background's.
            positionY = getMeasuredHeight() / 2.0F + relativeY * offset - mRockerIv.getMeasuredHeight() / 2.0F;
        }else{
            positionX = x - mRockerIv.getMeasuredWidth() / 2.0F;
            positionY = y - mRockerIv.getMeasuredHeight() / 2.0F;
        }
        if (mRTL) {
            // Under RTL the translation is shifted by the background width minus the knob width.
            // For the example sizes, a touch at the centre gives 100 - 200 = -100, the same as the
            // RTL rest position.
            mRockerIv.setTranslationX(positionX - (mBgTwoIv.getMeasuredWidth() - mRockerIv.getMeasuredWidth()));
        } else {
            mRockerIv.setTranslationX(positionX);
        }
        mRockerIv.setTranslationY(positionY);

        //触点距中心超过摇杆图标半径时才分发方向
        if(mRockerIv.getMeasuredWidth() > 0 && (r >= mRockerIv.getMeasuredWidth() / 2)){
            // Direction is taken from the knob's centre, not the raw touch point, and only once
            // the touch is at least half the knob width from the centre. A knob width of 0 before
            // layout skips this step.
            float angle = calcAngle(positionX + mRockerIv.getMeasuredWidth() / 2.0F, positionY + mRockerIv.getMeasuredHeight() / 2.0F);
            Log.d("distance", "distance:" + r);
            dispatchAction(angle);
        }
    }

    /**
     * Maps an angle from calcAngle into four 90° bands; each boundary goes to the lower band, so
     * exactly 45 is right and exactly 315 is up.
     */
    private void dispatchAction(float angle) {
        int currentIndex = -1;
        // Angles grow clockwise from +x because screen y points down, so 270 is straight up. The
        // top band is 225 to 315.
        if (angle > 225 && angle <= 315) {
            //top
            currentIndex = 0;
        } else if ((angle > 315 && angle <= 360) || (angle >= 0 && angle <= 45)) {
            //right
            currentIndex = mRTL ? 3 : 1;
        } else if (angle > 45 && angle <= 135) {
            //bottom
            currentIndex = 2;
        } else if (angle > 135 && angle <= 225) {
            //left
            currentIndex = mRTL ? 1 : 3;
        }
        // Under RTL, right and left map to the indices swapped in init, so the highlighted view
        // shows the matching arrow.
        update(currentIndex);
    }

    /**
     * Does nothing when the index is unchanged, so the listener fires once per direction change
     * rather than on every move event. An index of -1 unselects all arrows and reports mAction[4].
     */
    private void update(int currentIndex) {
        if (currentIndex != this.mCurrentIndex) {
            this.mCurrentIndex = currentIndex;
            for (int i = 0; i < mArrowList.size(); i++) {
                if (i == currentIndex) {
                    mArrowList.get(i).setImageResource(mSelectedRes[i]);
                } else {
                    mArrowList.get(i).setImageResource(mUnSelectRes[i]);
                }
            }
            if (mListener != null) {
                mListener.onActionChange(mAction[this.mCurrentIndex >= 0 ? this.mCurrentIndex : 4]);
            }
        }
    }

    /**
     * 计算点相对于背景中心的角度
     * @return
     */
    private float calcAngle(float x,float y){

        // Measured sizes are divided as ints, so an odd width puts the centre half a pixel left; a
        // width of 301 gives 150.
        float cx =  x - mBgTwoIv.getMeasuredWidth() / 2;
        float cy =  y - mBgTwoIv.getMeasuredHeight() / 2;
        double angle = 0.0d;

        // The result is in degrees in [0, 360), measured clockwise on screen: (10, 10) gives 45,
        // (-10, 10) gives 135 and (10, -10) gives 315.
        if (cx != 0.0f) {
            float tan = Math.abs(cy / cx);
            if(cx > 0.0f){
                if(cy >= 0.0f){
                    //坐标原点为第四象限中心点,求角度要注意的是atan的值为弧度,根据算式角度=弧度*180/Math.PI获得角度
                    angle = Math.atan(tan);
                }else{
                    angle = 2 * Math.PI - Math.atan(tan);
                }
            }else{
                if(cy >= 0.0f){
                    angle = Math.PI - Math.atan(tan);
                }else{
                    angle = Math.PI + Math.atan(tan);
                }
            }
        } else {
            // On the vertical axis, cy = 0 falls to 270 degrees, so an exact centre point reads as
            // up.
            if (cy > 0.0f) {
                //y轴正轴
                angle = Math.PI / 2;
            } else {
                //y轴负轴
                angle = 3 * Math.PI / 2;
            }
        }
        return (float) (angle * 180 / Math.PI);
    }

    /**
     * Overload taking a resource id; loads it through Glide into the rear background image and is
     * skipped when the view is not bound.
     */
    public void setBackground(int resourceId) {
        if (mBgIv != null) {
            Glide.with(getContext()).load(resourceId).into(mBgIv);
        }
    }

    /**
     * Same for the front background, which is also the touch target.
     */
    public void setBackgroundFront(int resourceId) {
        if (mBgTwoIv != null) {
            Glide.with(getContext()).load(resourceId).into(mBgTwoIv);
        }
    }

    /**
     * Same for the knob image.
     */
    public void setRoundIcon(int resourceId) {
        if (mRockerIv != null) {
            Glide.with(getContext()).load(resourceId).into(mRockerIv);
        }
    }

    /**
     * 设置监听接口
     * @param listener
     */
    public void setListener(RemoteSensorActionListener listener){
        this.mListener = listener;
    }

    /**
     * Receives the mAction value for the new direction each time it changes, including the
     * no-direction value when the knob is released.
     */
    public interface RemoteSensorActionListener{
        /**
         * 反映当前触发的操作
         * @param action
         */
        void onActionChange(int action);

    }
}

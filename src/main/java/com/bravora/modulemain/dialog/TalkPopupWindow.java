/*
 * Shows a centred popup over an activity that plays a talk animation from an AnimationDrawable,
 * and stops the animation whenever the popup closes. The constructor builds the window once. show
 * places it over the activity's decor view and starts the frames. Closing through dismiss, or
 * through any other path, reaches onDismiss through the registered dismiss listener.
 */
package com.bravora.modulemain.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravora.modulemain.R;

public class TalkPopupWindow implements PopupWindow.OnDismissListener {

    private Context mContext;
    private View mDecorView;
    private PopupWindow mWindow;

    @BindView(R.id.display_talk_iv)
    ImageView mDisplayTalkIv;

    @BindView(R.id.display_talk_fl)
    FrameLayout mDisplayTalkFl;

    private AnimationDrawable mTalkAniDra;

    public TalkPopupWindow(Context mContext) {
        // Only an Activity supplies the window whose decor view anchors the popup, so any other
        // context throws here.
        if(!(mContext instanceof Activity)){
            throw new RuntimeException("Only context instanceof \"Activity\" can use!");
        }
        this.mContext = mContext;
        this.mDecorView = ((Activity) this.mContext).getWindow().getDecorView();
        intiView();
    }

    private void intiView() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_talk_animation_layout, null);
        // The window wraps its content and is made focusable just after creation, so key events
        // such as back go to the popup.
        mWindow = new PopupWindow(contentView,ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        mWindow.setFocusable(true);
        mWindow.setOutsideTouchable(false);
        // Returning true consumes every touch delivered to the popup, so taps do nothing. With
        // outside touches also off, touching cannot close it.
        mWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        ButterKnife.bind(this, contentView);

        // The cast succeeds only if this drawable is an animation list. It is fetched once and
        // reused on every show.
        mDisplayTalkIv.setBackgroundResource(R.drawable.main_ani_list_talk);
        mTalkAniDra = (AnimationDrawable) mDisplayTalkIv.getBackground();

        mWindow.setOnDismissListener(this);

    }

    public void show() {
        if(null != mWindow && null != mDecorView){
            mWindow.showAtLocation(mDecorView,Gravity.CENTER,0,0);
            // Started on each show. onDismiss stops it, so frames do not keep running after the
            // popup closes.
            mTalkAniDra.start();
        }
    }

    public void dismiss() {
        if(null != mWindow){
            mWindow.dismiss();
        }
    }

    public boolean isShowing(){
        if(null != mWindow){
            return mWindow.isShowing();
        }
        return false;

    }

    /**
     * Runs on every close, whether from dismiss() or from the back key, and stops the animation.
     */
    @Override
    public void onDismiss() {
        if (mTalkAniDra != null) {
            mTalkAniDra.stop();
        }
    }
}

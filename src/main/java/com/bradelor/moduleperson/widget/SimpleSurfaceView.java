/*
 * A SurfaceView that sizes itself to keep the aspect ratio of a video whose pixel size is given
 * through the two setters. Until both sizes are positive, it measures like a plain view from the
 * parent's specs. The setters only store values and request no layout, so a new size takes effect
 * on the next measure pass.
 */
package com.bradelor.moduleperson.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class SimpleSurfaceView extends SurfaceView {
     
    /**
     * Video size in pixels, 0 until set; any non-positive value turns off aspect fitting in
     * onMeasure.
     */
    private int mVideoWidth = 0;
    private int mVideoHeight = 0;
 
    public SimpleSurfaceView(Context context) {
        super(context);
    }
 
    public SimpleSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
 
    public SimpleSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
 
    /** 
     * 按视频宽高比计算控件的大小
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
 
        // These defaults are kept only when no video size is known; otherwise both are replaced by
        // the spec sizes below.
        int width = getDefaultSize(mVideoWidth, widthMeasureSpec);
        int height = getDefaultSize(mVideoHeight, heightMeasureSpec);
 
        if (mVideoWidth > 0 && mVideoHeight > 0) {
            int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
            width = MeasureSpec.getSize(widthMeasureSpec);
            int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
            height = MeasureSpec.getSize(heightMeasureSpec);
 
            if (widthSpecMode == MeasureSpec.EXACTLY && heightSpecMode == MeasureSpec.EXACTLY) {
                // 宽高都固定时，按视频比例收缩其中一边
                if (mVideoWidth * height < mVideoHeight * width) {
                    width = (mVideoWidth * height) / mVideoHeight;
                } else if (mVideoWidth * height > mVideoHeight * width) {
                    // Example: spec 1000x1000 and video 1920x1080 gives 1920*1000 > 1080*1000, so
                    // height = 1080*1000/1920 = 562 and width stays 1000.
                    height = (mVideoHeight * width) / mVideoWidth;
                }
            } else if (widthSpecMode == MeasureSpec.EXACTLY) {
                // Height comes from the fixed width, but under an AT_MOST bound it is used only if
                // it fits; otherwise height stays at the bound and the ratio is not kept.
                int forceHeight = (mVideoHeight * width) / mVideoWidth;
                if (heightSpecMode != MeasureSpec.AT_MOST || forceHeight <= height) {
                    height = forceHeight;
                }
            } else if (heightSpecMode == MeasureSpec.EXACTLY) {
                int forceWidth = (mVideoWidth * height) / mVideoHeight;
                if (widthSpecMode != MeasureSpec.AT_MOST || forceWidth <= width) {
                    width = forceWidth;
                }
            } else {
                // With neither side fixed, start from the video's own size and scale it down first
                // to an AT_MOST height bound, then to an AT_MOST width bound.
                int mVideoForceHeight = mVideoHeight;
                int mVideoForceWidth = mVideoWidth;
                if (heightSpecMode == MeasureSpec.AT_MOST && mVideoForceHeight > height) {
                    mVideoForceWidth = (mVideoWidth * height) / mVideoHeight;
                } else {
                    height = mVideoForceHeight;
                }
                if (widthSpecMode == MeasureSpec.AT_MOST && mVideoForceWidth > width) {
                    height = (mVideoHeight * width) / mVideoWidth;
                } else {
                    width = mVideoForceWidth;
                }
            }
        }
        setMeasuredDimension(width, height);
    }
 
    public void setVideoWidth(int videoWidth) {
        this.mVideoWidth = videoWidth;
    }
 
    public void setVideoHeight(int videoHeight) {
        this.mVideoHeight = videoHeight;
    }
 
}

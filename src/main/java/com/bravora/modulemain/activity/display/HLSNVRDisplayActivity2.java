/*
 * Shows an NVR-style multi-channel view for an HLS stream on the render pipe of
 * GroupDisplayActivityV2, taking channel counts from mBaseDevWrapper. When the surface is created
 * it makes the border transparent, enables the full-screen button, shows a loading indicator and
 * logs a first-frame start time for each channel, and sets the split layout once. The first-frame
 * callback logs the end time.
 */
package com.bravora.modulemain.activity.display;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;

import com.app.jagles.listener.AnimationEndListener;
import com.app.jagles.networkCallback.OnPlayedFirstFrameListener;
import com.chenenyu.router.annotation.Route;

/**
 * HLS流地址NVR预览
 */
@Route("com.bravora.modulemain.activity.display.HLSNVRDisplayActivity2")
public class HLSNVRDisplayActivity2 extends GroupDisplayActivityV2 implements OnPlayedFirstFrameListener {

    String url = "";
    /**
     * Set after the first setSplit so that later surface recreations keep the existing split.
     */
    private boolean mIsSetParams;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    private void initData() {
    }

    private String mAudioCodec = "AAC";
    private String mVideoCodec = "H264";

    @Override
    protected void onStop() {
        for (int i = 0; i < mBaseDevWrapper.getChannelCount(); i++) {
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        for (int i = 0; i < mBaseDevWrapper.getChannelCount(); i++) {
        }
        super.onDestroy();
    }

    // 首帧显示监听
    @Override
    public void OnPlayedFirstFrame(int width, int height) {
        // Pairs with the start time logged for each channel in onSurfaceCreated.
        recordLogFirstFrameEndTime();


    }

    final AnimationEndListener mAnimationEndListener = new AnimationEndListener() {

        @Override
        public void OnAnimationEnd(int what) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    for (int channel = 0; channel < mBaseDevWrapper.getChannelCount(); channel++) {
                    }
                }
            }, 0);
        }
    };

    @Override
    public void onDoubleClicked(int gravity, int index, int channelCount, int width) {
        super.onDoubleClicked(gravity, index, channelCount, width);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                for (int channel = 0; channel < mBaseDevWrapper.getChannelCount(); channel++) {
                }
            }
        }, 2000);
    }

    @Override
    public void onScaleZoomBack(float scaleNum, float widthRatio, float heightRatio) {
    }

    @Override
    public void onSurfaceCreated(int width, int totalWidth) {
        // A transparent border color makes the channel borders invisible.
        mRenderPipe.setBorderColor(Color.TRANSPARENT);

        // The full-screen button is enabled and made fully opaque once the surface exists.
        mDisplayFloatFullScreenIv.setEnabled(true);
        mDisplayFloatFullScreenIv.setAlpha(1f);

        for (int i = 0; i < mBaseDevWrapper.getChannelCount(); i++) {
            recordLogFirstFrameStartTime();
            mRenderPipe.showLoading(i);
        }
        if (!mIsSetParams) {
            setSplit(mBaseDevWrapper.getChannelCount());
            mIsSetParams = true;
        }
    }

    private void setSplit(int channelCount) {
        // Split mode is 1 for more than one channel and 0 otherwise; scrolling turns on only above
        // four channels, so 4 channels fit without scrolling and 5 channels scroll.
        int splitMode = channelCount > 1 ? 1 : 0;
        mRenderPipe.setSplit(splitMode);
        mRenderPipe.enableScroll(channelCount > 4);
    }
}

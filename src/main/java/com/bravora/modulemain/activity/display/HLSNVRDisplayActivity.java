/*
 * Plays an NVR-style multi-channel view from an HLS stream address passed in the intent. initData
 * reads a DemoDeviceInfo from the extras, uses its URL as both the device id and the connect key,
 * and replaces the default codecs when the info carries its own. When the GL surface is created,
 * each channel gets a loading indicator and a first-frame start time, and the split layout is set
 * once; the first-frame callback records the end time. bindView attaches the animation-end
 * listener and makes this activity the renderer's first-frame listener.
 */
package com.bravora.modulemain.activity.display;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.app.jagles.listener.AnimationEndListener;
import com.app.jagles.networkCallback.OnPlayedFirstFrameListener;
import com.chenenyu.router.annotation.Route;
import com.bravora.modulemain.pojo.DemoDeviceInfo;

import javax.microedition.khronos.opengles.GL10;

/**
 * HLS流地址NVR预览
 */
@Route("com.bravora.modulemain.activity.display.HLSNVRDisplayActivity")
public class   HLSNVRDisplayActivity extends NVRDisplayActivity implements OnPlayedFirstFrameListener {
    /**
     * Extras key under which the caller puts a serialized DemoDeviceInfo.
     */
    public static final String DEMO_CENTER_DEVICE_INFO = "demo_center_device_info";

    private DemoDeviceInfo mDeviceInfo;

    String url = "";
    private boolean mIsSetParams;

    @Override
    protected void initData() {
        super.initData();

        Bundle bundle = getIntent().getExtras();
        // If no DemoDeviceInfo is stored under this key, the URL, connect key and codecs keep
        // their defaults.
        if (bundle.getSerializable(DEMO_CENTER_DEVICE_INFO) != null) {
            mDeviceInfo = (DemoDeviceInfo) bundle.getSerializable(DEMO_CENTER_DEVICE_INFO);
            if (!TextUtils.isEmpty(mDeviceInfo.getUrl())) {
                url = mDeviceInfo.getUrl();
                mDeviceInfo.setDeviceEseeId(url);
                connectKey = url;
            }

            if (!TextUtils.isEmpty(mDeviceInfo.getAudioCodec())) {
                mAudioCodec = mDeviceInfo.getAudioCodec();
            }

            if (!TextUtils.isEmpty(mDeviceInfo.getVideoCodec())) {
                // Dots are removed from the video codec, so "H.265" becomes "H265", matching the
                // dot-free form of the "H264" default.
                mVideoCodec = mDeviceInfo.getVideoCodec().replace(".", "");
            }
        }
    }

    @Override
    protected void bindView() {
        super.bindView();

        if (mGLVideoDisplay != null) {
            mGLVideoDisplay.mAnimationEndListener = mAnimationEndListener;
        }
        // 播放首帧监听
        if (mGLVideoDisplay != null) {
            // Makes the renderer call OnPlayedFirstFrame on this activity when the first frame is
            // shown.
            mGLVideoDisplay.mRender.mFirstFrameListener = this;
        }
    }

    /**
     * Defaults used when the extras give no codec; field initializers run at construction, before
     * initData can replace them.
     */
    private String mAudioCodec = "AAC";
    private String mVideoCodec = "H264";

    @Override
    protected void openDevice() {

    }

    @Override
    protected void closeDevice() {

    }

    @Override
    protected void onStop() {
        for (int i = 0; i < mDeviceInfo.getChannelCount(); i++) {
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        for (int i = 0; i < mDeviceInfo.getChannelCount(); i++) {
        }
        super.onDestroy();
    }

    // 首帧显示监听
    @Override
    public void OnPlayedFirstFrame(int width, int height) {
        // Pairs with the start time recorded for each channel in onGLDisplayCreateCallBack.
        recordFirstFrameEndTime();


    }

    final AnimationEndListener mAnimationEndListener = new AnimationEndListener() {

        @Override
        public void OnAnimationEnd(int what) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    for (int channel = 0; channel < mDeviceInfo.getChannelCount(); channel++) {
                    }
                }
            }, 0);
        }
    };


    @Override
    public void onDoubleClick(int first, int second, int splitMode, boolean fullScreen, int windowWidth, int windowHeight) {
        super.onDoubleClick(first, second, splitMode, fullScreen, windowWidth, windowHeight);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                for (int channel = 0; channel < mDeviceInfo.getChannelCount(); channel++) {
                }
            }
        }, 2000);
    }

    @Override
    public void onGLDisplayCreateCallBack(GL10 gl, long width, int height, int windowWidth) {
        // Runs on every surface creation: each channel index from 0 to count-1 gets a start time
        // and a loading indicator.
        for (int i = 0; i < mDeviceInfo.getChannelCount(); i++) {
            recordFirstFrameStartTime();
            mGLVideoDisplay.ShowVideoLoading(i);

            if (mIsSetParams) {
            }
        }
        // The split layout is applied only on the first surface creation, and later recreations
        // keep it.
        if (!mIsSetParams) {
            setSplit(mDeviceInfo.getChannelCount());
            mIsSetParams = true;
        }
    }

    private void setSplit(int channelCount) {
        // With 8 channels the split mode is 1 and scrolling is on, with 4 channels the mode is 1
        // and scrolling is off, and with 1 channel the mode is 0 and scrolling is off.
        int splitMode = channelCount > 1 ? 1 : 0;
        mGLVideoDisplay.SetSplit(splitMode);
        if (channelCount <= 4) {
            mGLVideoDisplay.setScrollEnable(false);
        } else {
            mGLVideoDisplay.setScrollEnable(true);
        }

    }
}

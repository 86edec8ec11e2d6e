/*
 * Plays a single stream whose address comes from a serialized device-info extra rather than from a
 * device connection. initData reads that extra; the URL becomes the connection key and the codec
 * strings override the defaults. bindView registers the activity as the renderer's first-frame
 * listener. When the GL display is created, the one-screen split and, for fish-eye devices, the
 * crop and panorama mode are applied only once. Each first frame schedules a thumbnail one second
 * later on the main-thread handler, and that handler is cleared on destroy. openDevice and
 * closeDevice are empty here.
 */
package com.bravora.modulemain.activity.display;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.app.jagles.networkCallback.OnPlayedFirstFrameListener;
import com.chenenyu.router.annotation.Route;
import com.bravora.modulemain.pojo.DemoDeviceInfo;

import javax.microedition.khronos.opengles.GL10;

@Route("com.bravora.modulemain.activity.display.HLSSingleDisplayActivity")
public class HLSSingleDisplayActivity extends SingleDisplayActivity implements OnPlayedFirstFrameListener {

    /**
     * Stays empty unless the device info carries a non-empty URL; in that case the same string
     * also becomes the device's EseeId and connectKey.
     */
    String url = "";
    private DemoDeviceInfo mDeviceInfo;
    public static final String DEMO_CENTER_DEVICE_INFO = "demo_center_device_info";

    private long[] mConnectHandle;

    /**
     * Defaults are kept whenever the extra's audio or video codec is empty or null.
     */
    private String mAudioCodec = "AAC";
    private String mVideoCodec = "H264";

    private Handler mHandler;
    private long mManagerHandle;

    @Override
    protected void initData() {
        super.initData();
        Bundle extras = getIntent().getExtras();
        // The intent is expected to carry extras, because getExtras() is dereferenced without a
        // null check.
        if (extras.getSerializable(DEMO_CENTER_DEVICE_INFO) != null) {
            mDeviceInfo = (DemoDeviceInfo) extras.getSerializable(DEMO_CENTER_DEVICE_INFO);
            if (!TextUtils.isEmpty(mDeviceInfo.getUrl())) {
                url = mDeviceInfo.getUrl();
                mDeviceInfo.setDeviceEseeId(url);
                connectKey = url;
            }
            if (!TextUtils.isEmpty(mDeviceInfo.getAudioCodec())) {
                mAudioCodec = mDeviceInfo.getAudioCodec();
            }
            if (!TextUtils.isEmpty(mDeviceInfo.getVideoCodec())) {
                // Dots are stripped, so "H.264" becomes "H264", the same form as the default.
                mVideoCodec = mDeviceInfo.getVideoCodec().replace(".", "");
            }
        }
        // The handler is bound to the main looper, so the delayed thumbnail task runs on the UI
        // thread.
        mHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    protected void bindView() {
        super.bindView();
        if (mGLVideoDisplay != null) {
            // Without this registration OnPlayedFirstFrame is never called, and no thumbnail is
            // taken.
            mGLVideoDisplay.mRender.mFirstFrameListener = this;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (mHandler != null) {
            // A null token removes every pending callback and message, including a thumbnail task
            // still inside its one-second delay.
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    protected void initDeviceCacheDisplay(boolean isPlay) {
        super.initDeviceCacheDisplay(isPlay);
        // Stores the play flag, so setFishEye runs only for displays that were initialised with
        // isPlay true.
        mIsFirst = isPlay;
    }

    private boolean mIsFirst;
    @Override
    public void onGLDisplayCreateCallBack(GL10 gl, long managerHandle, int width, int height) {
        // The manager handle is kept for the SetCropInfo call in setFishEye.
        mManagerHandle = managerHandle;
        recordFirstFrameStartTime();
        // The callback can fire again if the GL surface is recreated, but mIsSetParams keeps the
        // split and fish-eye setup to the first call; the loading indicator is still shown on
        // every call.
        if (!mIsSetParams) {
            setSplit(1);
            if (mIsFirst) {
                setFishEye();
            }
            mIsSetParams = true;
        }
        mGLVideoDisplay.ShowVideoLoading(View.VISIBLE);
    }

    @Override
    public void OnPlayedFirstFrame(int width, int height) {
            // Each first-frame event posts its own task, which captures thumbnail index 0 after
            // 1000 ms.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    createThumb(0);
                }
            }, 1000);
    }

    /**
     * The empty body means base-class calls to open or close the device do nothing in this
     * activity.
     */
    @Override
    protected void closeDevice() {

    }

    @Override
    protected void openDevice() {

    }

    private void setFishEye() {
        if (!isFishEye()) {
            return;
        }
        // mHasSetInfo limits the crop setup to one call; the crop centre is set before panorama
        // mode 1 is switched on.
        if (!mHasSetInfo) {
            mGLVideoDisplay.mRender.SetCropInfo(mManagerHandle, mConnectHandle[0], mDeviceInfo.getCenterX(),
                    mDeviceInfo.getCenterY());
            mGLVideoDisplay.SwitchPanoramaMode(1);
            mHasSetInfo = true;
        }
    }

    private boolean mHasSetInfo;

    private boolean isFishEye() {
        if (mDeviceInfo != null) {
            String deviceType = mDeviceInfo.getDeviceType();
            // parseInt throws on a null or non-numeric device type. For type 4, binary "100" has
            // '1' third from the right.
            String device = Integer.toBinaryString(Integer.parseInt(deviceType));
            // The third digit from the right is the flag bit with value 4, whatever the length of
            // the binary string.
            if (device.length() >= 3) {
                if (device.charAt(device.length() - 3) == '1') {
                    return true;
                }
            }
            // This runs when the flag bit is not set. For example, type "2" gives binary "10",
            // which is too short, so any positive radius or centre coordinate still marks the
            // device as fish-eye.
            return mDeviceInfo.getRadius() > 0 || mDeviceInfo.getCenterX() > 0 || mDeviceInfo.getCenterY() > 0;
        }
        return false;
    }

    private void setSplit(int screenCount) {
        int splitModel = 0;

        // One screen gives split model 0 and more than one gives model 1; scrolling is enabled
        // only above four screens.
        if (screenCount > 1) {
            splitModel = 1;
        }
        mGLVideoDisplay.SetSplit(splitModel);
        if (screenCount <= 4) {
            mGLVideoDisplay.setScrollEnable(false);
        } else {
            mGLVideoDisplay.setScrollEnable(true);
        }
    }

    private boolean mIsSetParams;

    @Override
    protected void showStateTipDialog(String msg) {
    }
}

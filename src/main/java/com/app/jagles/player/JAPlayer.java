/*
 * Plays a monitor device's video and audio on a JAGLSurfaceView. Decoded frames go either to a
 * software texture path or to a hardware decoder that is shared per view. Binding a view fetches
 * or creates a render helper, cached by the view's hash code and counted across players. Release
 * lowers that count and frees the hardware decoder before the helper. The "PROP_HARDWARE_ON" entry
 * in mPropertyValue picks the path: property changes, repeated bad frames, small resolutions and
 * decoder errors turn it off, and devices found unsupported are remembered by connect key.
 * Captures use the hardware decoder when it is initialised, otherwise the device, with a timeout
 * that cancels the pending request.
 */
package com.app.jagles.player;

import android.media.MediaPlayer;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.SurfaceView;

import com.app.jagles.HWCodec.HWDecoder;
import com.app.jagles.connect.JAConnectorV2;
import com.app.jagles.view.JAGLSurfaceView;
import com.dalvafen.bussiness.device.base.MonitorDevice;
import com.dalvafen.bussiness.listener.CaptureCallback;
import com.dalvafen.bussiness.listener.RenderListener;
import com.dalvafen.bussiness.player.APlay;
import com.dalvafen.bussiness.player.DevicePlayer;
import com.dalvafen.bussiness.player.RenderPipe;
import com.dalvafen.moduleaudio.core.AudProcessor;
import com.bravora.commonutils.pojo.Size;
import com.bravora.commonutils.utils.SynchronizedSparseIntArray;
import com.bravora.commonutils.utils.TimeoutManager;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements TimeoutManager.TimeoutCallback so that a capture started through the device can be
 * cancelled when its timeout task fires.
 */
public abstract class JAPlayer extends DevicePlayer implements APlay, TimeoutManager.TimeoutCallback {

    /**
     * 播放状态 key - 通道号 ,vaue - 播放状态
     */
    protected final SparseIntArray mPlayStatus = new SynchronizedSparseIntArray();
    /**
     * 录制视频时长 key - 通道号 ,vaue - 视频时长
     */
    protected final SparseIntArray mTotalRecordDurations = new SparseIntArray();
    /**
     * Record file path per channel. A non-null entry is what marks a channel as recording, and
     * stopRecording removes it together with its duration entry.
     */
    protected final SparseArray<String> mRecordFiles = new SparseArray<>();
    /**
     * Hardware decoder shared through sCodecs with the other players on the same view. It is null
     * while the software path is used and after releaseHardwareDecoder.
     */
    protected HWDecoder mHWDecoder;
    /**
     * Tag of the current TimeoutManager task. 0 means none is registered, which is why
     * bindSurfaceView and release test it before removing.
     */
    protected int mTimeoutTag;
    protected JAGLSurfaceView mJAGLSurfaceView;
    protected JARenderHelper mRenderHelper;
    /**
     * Hardware decoders keyed by surface view hash code, so players that share a view also share
     * its decoder.
     */
    protected static SparseArray<Object> sCodecs = new SparseArray<>();
    /**
     * Counts frames with flags below 15 that arrive while hardware is on. Good frames do not reset
     * it; the sixth bad frame drops the hardware path and resets it to 0.
     */
    private int mInvalidFrameCount = 0;
    /**
     * Task id and channel of the last capture sent to the device, kept so onTimeout can cancel
     * that request.
     */
    private int mCaptureRequest;
    private int mCaptureChannel;

    /**
     * Per connect key, set to false once a frame size was found unsupported by the hardware
     * decoder; a missing key means the support is not yet known.
     */
    private static Map<String, Boolean> sHWSupportMap = new HashMap<>();

    public JAPlayer(@NonNull MonitorDevice monitorDevice) {
        super(monitorDevice);
    }

    @CallSuper
    @Override
    public RenderPipe bindSurfaceView(SurfaceView surfaceView) {
        // Binding is refused once started: callers get null, and the previous view and helper stay
        // in place.
        if (mIsStarted) {
            return null;
        }
        if (!(surfaceView instanceof JAGLSurfaceView)) {
            throw new IllegalArgumentException("View must extend JAGLSurfaceView!");
        }

        // The user count grows only when this player moves to a different view, so binding the
        // same view twice does not count the player twice.
        if (mJAGLSurfaceView != surfaceView) {
            sRenderUsers.put(surfaceView.hashCode(), sRenderUsers.get(surfaceView.hashCode()) + 1);
        }
        mJAGLSurfaceView = (JAGLSurfaceView) surfaceView;
        // Render helpers are shared per view hash code; the first player to bind a view creates
        // its helper.
        mRenderHelper = (JARenderHelper) sRenders.get(surfaceView.hashCode());
        if (mRenderHelper == null) {
            mRenderHelper = new JARenderHelper(mJAGLSurfaceView, false);
            sRenders.put(surfaceView.hashCode(), mRenderHelper);
        }
        // Any earlier timeout task is removed before a new one with the value 4000 is added, so
        // only one tag is live for this player.
        if (mTimeoutTag != 0) {
            TimeoutManager.getInstance().removeTask(mTimeoutTag);
        }
        mTimeoutTag = TimeoutManager.getInstance().addTask(4000, this);

        super.bindSurfaceView(surfaceView);
        return mRenderHelper;
    }

    private void releaseRender() {
        // The helper stays while another player bound to the same view still renders through it.
        sRenderUsers.put(mJAGLSurfaceView.hashCode(), sRenderUsers.get(mJAGLSurfaceView.hashCode()) - 1);
        // For example, two players on one view give a count of 2. The first release drops it to 1
        // and keeps the helper; the second drops it to 0 and frees it.
        if (sRenderUsers.get(mJAGLSurfaceView.hashCode()) <= 0 && sRenders.indexOfKey(mJAGLSurfaceView.hashCode()) >= 0) {
            sRenders.remove(mJAGLSurfaceView.hashCode());
            mRenderHelper.release();

        }
        // The references are cleared even when the helper survives, so this player no longer
        // renders through it.
        mRenderHelper = null;
        mJAGLSurfaceView = null;
    }

    @CallSuper
    @Override
    public void release() {
        if(mTimeoutTag != 0){
            TimeoutManager.getInstance().removeTask(mTimeoutTag);
            mTimeoutTag = 0;
        }
        if(mMonitorDevice != null && mMonitorDevice.getAttachPlayers(-1).size() == 1){
            mMonitorDevice.unbindPlayer(this);     // 拍照和录像功能使用该播放器，此处即为最后一个播放器。
        }
        // Decoder release looks up sCodecs by mJAGLSurfaceView, which releaseRender sets to null,
        // so the order of these two calls must stay as it is.
        if (mJAGLSurfaceView != null) {
            // 先释放解码器，再释放渲染
            releaseHardwareDecoder();
            releaseRender();
        }
        // Native audio output is turned off on every release, whatever this player's own audio
        // flag says.
        JAConnectorV2.nativeEnableAudio(false);
        super.release();
    }

    @CallSuper
    @Override
    public boolean start() {
        // The player binds itself to the device after the base start. A decoder already held from
        // an earlier run gets its capture and error listeners attached again.
        boolean start = super.start();
        mMonitorDevice.bindPlayer(this);
        if (mHWDecoder != null) {
            activeHWDecoder();
        }
        return start;
    }

    @Override
    public boolean stop() {
        // After a successful stop, the hardware display is torn down through onHardwareDisabled,
        // but true is then written back so the hardware choice survives a restart.
        boolean stop = super.stop();
        if (stop && isHardwareOn()) {
            onHardwareDisabled();
            mPropertyValue.put("PROP_HARDWARE_ON", true);
        }
        return stop;
    }

    @Override
    public boolean isPlaying(int videoIndex) {
        // Only status 15 counts as playing. A channel with no status yields -1, so it reads as not
        // playing.
        return mPlayStatus.get(videoIndex, -1) == 15;
    }

    @CallSuper
    @Override
    public void enableAudio(boolean enable) {
        if (mAudioEnabled == enable) {
            return;
        }
        // The sample rate is looked up only on the first enable, from the device options, falling
        // back to 8000 when none is set; later enables reuse it.
        if (enable && mAudioSampleRate == -1 && mMonitorDevice != null) {
            Integer audioSampleRate = mMonitorDevice.getOptions().getAudioSample();
            mAudioSampleRate = (audioSampleRate == null ? 8000 : audioSampleRate);
        }
        JAConnectorV2.nativeEnableAudio(enable);
        super.enableAudio(enable);
    }

    @Override
    public void capture(String imgFile, int taskId, int videoIndex) {
        if (mIsStopped){
            return;
        }
        // A hardware capture needs an initialised decoder. Otherwise the device captures, doTask
        // is called on this player's timeout tag, and the task id and channel are stored for
        // onTimeout to cancel.
        if (isHardwareOn() && mHWDecoder != null && mHWDecoder.isInited()) {
            mHWDecoder.captureImage(imgFile, taskId);
        } else {
            mMonitorDevice.startCaptureImage(imgFile, 1, taskId, videoIndex);
            TimeoutManager.getInstance().doTask(mTimeoutTag);
            mCaptureRequest = taskId;
            mCaptureChannel = videoIndex;
        }
    }

    @Override
    public int getRecordingDuration(int videoIndex) {
        // -1 means the channel is not recording; startRecording sets the value to 0.
        return mTotalRecordDurations.get(videoIndex, -1);
    }

    @Override
    public boolean isRecording(int videoIndex) {
        return mRecordFiles.get(videoIndex) != null;
    }

    @Override
    public void startRecording(String recordFile, int videoIndex) {
        // Duration and file are stored before the device starts, so isRecording reports true right
        // away.
        mTotalRecordDurations.put(videoIndex, 0);
        mRecordFiles.put(videoIndex, recordFile);
        mMonitorDevice.startRecord(recordFile, videoIndex);
        if (mRecordCallback != null) {
            mRecordCallback.onRecordStart();
        }
    }

    @Override
    public boolean stopRecording(int videoIndex, boolean removed) {
        // Returns false without contacting the device when the channel has no record file.
        // Otherwise the state is cleared before the callback receives the file path.
        String record = mRecordFiles.get(videoIndex);
        if (record != null) {
            mRecordFiles.remove(videoIndex);
            mTotalRecordDurations.delete(videoIndex);
            mMonitorDevice.stopRecord(videoIndex);
            if (mRecordCallback != null) {
                mRecordCallback.onRecordStop(record, removed);
            }
            return true;
        }
        return false;
    }

    @Override
    public int getAllStreamSpeed() {
        return mMonitorDevice.getAllStreamSpeed();
    }

    @Override
    public void onTimeout(int tag) {
        // Only the current tag cancels; a tag from a task that a later bind replaced is ignored.
        if (tag == mTimeoutTag) {
            mMonitorDevice.cancelCaptureImage(mCaptureRequest, mCaptureChannel);
        }
    }

    private boolean handleSwitchHardware(Map<String, Object> properties) {
        // Removing the key means super.onPropertyChanged never sees the switch. The method returns
        // true only when the key was present, the device is not marked unsupported, and the value
        // is a boolean; a value of another type throws IllegalArgumentException.
        Object switchKeyValue = properties.remove("PROP_HARDWARE_ON");
        if(switchKeyValue == null){
            return false;
        }

        // A device marked unsupported ignores switch requests in either direction, including
        // turning hardware off.
        Boolean support = sHWSupportMap.get(mMonitorDevice.getConnectKey());
        if (support != null && !support) {
            return false;
        }

        boolean hardware;
        try {
            hardware = (boolean) switchKeyValue;
        } catch (ClassCastException e) {
            throw new IllegalArgumentException("value of PROP_HARDWARE_ON is illegal");
        }
        if (hardware != isHardwareOn()) {
            if (hardware) {
                // When checkSupportSize returns null, the request is still accepted (true) but
                // hardware stays off.
                Size codecSize = HWDecoder.checkSupportSize();
                if (codecSize != null) {
                    onHardwareEnabled(codecSize.getWidth(), codecSize.getHeight());
                }
            } else {
                onHardwareDisabled();
            }
        }
        return true;
    }

    @CallSuper
    protected void onHardwareEnabled(int wantWidth, int wantHeight) {
        // Subclasses receive the size from checkSupportSize and must call through so the property
        // shows the new state.
        mPropertyValue.put("PROP_HARDWARE_ON", true);
    }

    @CallSuper
    protected void onHardwareDisabled() {
        mPropertyValue.put("PROP_HARDWARE_ON", false);
        // A zero size and texture stop the helper from drawing the hardware texture; this is
        // skipped when the helper is gone or already released.
        if(mRenderHelper != null && !mRenderHelper.isReleased()){
            mRenderHelper.setHardwareTexture(0, 0, 0, 0);
        }
    }

    @Override
    public void onPropertyChanged(Map<String, Object> properties) {
        // The hardware key is handled and removed first, so the base class only processes the
        // remaining properties.
        handleSwitchHardware(properties);
        super.onPropertyChanged(properties);
    }

    @Override
    public void onAudioFrameAvailable(byte[] audioFrame) {
        // Audio frames are dropped after stop and while no view is bound.
        if (mIsStopped || mRenderHelper == null){
            return;
        }
        if (mAudioEnabled) {
            // 播放音频, 回声消除先把数据放过去
            AudProcessor.getInstance().farend2(audioFrame, 0, audioFrame.length);
            JAConnectorV2.nativeEnqueueAudioBuffer(audioFrame, audioFrame.length, mAudioSampleRate);
        }
        //  音频图像的变化也要触发图像渲染
        mRenderHelper.writeAudioFrame(audioFrame);
    }

    @Override
    public void onTextureAvailable(int width, int height, byte[] stamp, long timestamp, int frameRate, int flags, int seq, int rotateAngle, int invertedBuf, long srcRenderTime) {
        if (mIsStopped || mRenderHelper == null){
            return;
        }
        boolean isHardwareOn = isHardwareOn();
        // Example: five bad frames return early without rendering. The sixth resets the counter,
        // marks the device unsupported if its size fails canSupport, and renders that frame in
        // software.
        if (isHardwareOn && flags < 15) {
            mInvalidFrameCount++;
            if (mInvalidFrameCount > 5) {
                mInvalidFrameCount = 0;
                if (!HWDecoder.canSupport(width, height)) {
                    sHWSupportMap.put(mMonitorDevice.getConnectKey(), false);
                }
                onHardwareDisabled();
                isHardwareOn = false;
            } else {
                return;
            }
        }

        if (isHardwareOn) {
            // flags == 16 selects H.265, anything else H.264. The aspect correction runs only when
            // the decoder accepted the frame.
            if(renderHardwareTexture(width, height, stamp, frameRate, flags == 16, srcRenderTime)) {
                // 窗口尺寸矫正
                mRenderHelper.setKeepAspect(width, height, invertedBuf);
            }
        } else {
            // Software path: the frame bytes go straight to the helper with all their metadata.
            mRenderHelper.renderVideoTexture(width, height, stamp, timestamp, frameRate, flags, false, rotateAngle, invertedBuf, srcRenderTime);
        }
    }

    @Override
    public void onOSDTextureAvailable(int width, int height, long timestamp, int rgbastamp, int sourceType, long srcRenderTime) {
        if (mIsStopped || mRenderHelper == null){
            return;
        }
        // OSD is drawn only in display modes above 0.
        if (mRenderHelper.getDisplayMode() > 0) {
            mRenderHelper.renderOSDTexture(width, height, timestamp, rgbastamp);
        }
    }

    @Override
    public void onOSDTextureAvailable2(String path, long timestamp) {
        if (mIsStopped){
            return;
        }
        if (mRenderHelper != null && mRenderHelper.getDisplayMode() > 0) {
            mRenderHelper.renderOSDTexture2(path);
        }
    }

    private boolean renderHardwareTexture(int width, int height, byte[] texture, int imgSize, boolean h265, long srcRenderTime) {

        // A frame smaller than 1280 wide or 720 high frees the decoder and turns hardware off:
        // 1920x1080 passes, 1280x640 does not.
        if(width < 1280 || height < 720){
            releaseHardwareDecoder();
            return false;
        }

        // A size the decoder cannot handle marks the device unsupported and turns hardware off
        // before any decoder is created.
        if (mHWDecoder == null) {
            if (!HWDecoder.canSupport(width, height)) {
                sHWSupportMap.put(mMonitorDevice.getConnectKey(), false);
                onHardwareDisabled();
                return false;
            }
            initHardwareDecoder();
        }
        // 宽高都变化时才重新申请解码器
        if (!mHWDecoder.isInited()) {
            configHardwareDecoder(width, height, h265, false);
        } else if (width != mHWDecoder.getWidth() && height != mHWDecoder.getHeight()) {
            configHardwareDecoder(width, height, h265, true);
        }

        // Setup can finish without an initialised decoder, because an IOException is only printed
        // or the wait times out, so success is checked here. The render listener is set before
        // input so beforeDraw can pull the decoded image.
        if (mHWDecoder.isInited()) {
            mRenderHelper.setRenderListener(mRenderListener, srcRenderTime);
            mHWDecoder.inputCompressBuffer(texture, imgSize);
            return true;
        } else {
            releaseHardwareDecoder();
            return false;
        }
    }

    private void initHardwareDecoder() {
        // Reuses a decoder that another player created for the same view.
        HWDecoder decoder = (HWDecoder) sCodecs.get(mJAGLSurfaceView.hashCode());
        if (decoder == null) {
            decoder = new HWDecoder();
            sCodecs.put(mJAGLSurfaceView.hashCode(), decoder);
        }
        mHWDecoder = decoder;
        activeHWDecoder();
    }

    private void activeHWDecoder() {
        // The listeners are set again on each activation, so the player that activated a shared
        // decoder last receives its captures and errors.
        mHWDecoder.setCaptureCallback(new CaptureCallback() {
            @Override
            public void onCapture(boolean success, int taskId, int videoIndex) {
                if (mCaptureCallbackList != null && !mCaptureCallbackList.isEmpty()) {
                    for (CaptureCallback callback : mCaptureCallbackList) {
                        callback.onCapture(success, taskId, videoIndex);
                    }
                }
            }
        });
        mHWDecoder.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // A decoder error releases it and drops back to software rendering.
                releaseHardwareDecoder();
                return false;
            }
        });
    }

    /**
     *
     * @param width
     *          分辨率宽度
     * @param height
     *          分辨率高度
     * @param h265
     *          是否是H.265 压缩格式, true:H.265; false: H.264;
     * @param reInit
     *          是否重新申请解码器
     */
    private void configHardwareDecoder(final int width, final int height, final boolean h265, final boolean reInit) {
        final boolean[] res = new boolean[1];
        // Setup runs on the view's GL thread through queueEvent while the caller polls a flag
        // every 1 ms, for up to about 1000 tries. If the limit is hit it returns anyway, and
        // renderHardwareTexture then sees an uninitialised decoder.
        mJAGLSurfaceView.queueEvent(new Runnable() {
            @Override
            public void run() {
                // With reInit the old codec is released before initSurface and init set it up
                // again.
                if (reInit) {
                    mHWDecoder.release();
                }
                mHWDecoder.initSurface();
                try {
                    mHWDecoder.init(width, height, h265);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The flag is set even when init throws, so the caller stops waiting and relies on
                // isInited instead.
                res[0] = true;
            }
        });
        //try for max time 1s;
        int tries = 0;
        while (!res[0]) {
            try {
                Thread.sleep(1);
                if (++tries > 1000) {
                    break;
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    private void releaseHardwareDecoder() {
        // 释放硬件解码的显示, 恢复使用通用显示。
        onHardwareDisabled();
        // The decoder is looked up by view and removed from the shared map, so the next player on
        // this view creates a fresh one.
        HWDecoder decoder = (HWDecoder) sCodecs.get(mJAGLSurfaceView.hashCode());
        if (decoder != null) {
            sCodecs.remove(mJAGLSurfaceView.hashCode());
            if (decoder.isInited()) {
                decoder.release();
            }
        }
        mHWDecoder = null;
    }

    /**
     * Called before each draw once renderHardwareTexture sets it. It updates the surface image
     * when a new one is ready, draws offscreen, and hands mOffscreenTexture to the helper.
     */
    private final RenderListener mRenderListener = new RenderListener() {
        @Override
        public void beforeDraw() {
            if (!mIsStopped && isHardwareOn() && mHWDecoder != null && mHWDecoder.isInited()) {
                if (mHWDecoder.GetUpdateSurface()) {
                    mHWDecoder.UpdateSurfaceImage();
                }
                mHWDecoder.Draw(null);
                mRenderHelper.setHardwareTexture(mHWDecoder.getWidth(), mHWDecoder.getHeight(), mHWDecoder.mOffscreenTexture, 0);
            }
        }
    };

    @Override
    public final boolean isHardwareOn() {
        // Reads the flag that onHardwareEnabled and onHardwareDisabled write; every choice between
        // the hardware and software paths here goes through it.
        return (boolean) mPropertyValue.get("PROP_HARDWARE_ON");
    }

    @Override
    public RenderPipe getCurrentRender() {
        // The base result is discarded; the bound view's shared helper is returned, or null when
        // no view is bound.
        super.getCurrentRender();
        return mRenderHelper;
    }
}

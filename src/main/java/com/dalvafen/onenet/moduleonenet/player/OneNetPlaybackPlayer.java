/*
 * Plays back recorded video from a monitor device: it asks OneNetAPIManager for a stream address,
 * builds an RTMP URL and hands it to a VodPlayer whose decoded YUV frames are drawn through a
 * JARenderHelper shared per surface view. Playback is driven by properties: onPropertyChanged
 * stores the chosen local time and, when PROP_PLAYBACK_STATE flips, queries the address and plays
 * or stops. start creates the player and its listeners, so playback can only begin after it, and
 * bindSurfaceView supplies the render target. While playing, a CountDownTimer reports the playback
 * time every second; while recording, a Handler runnable reports the recorded duration every
 * second. A device connection event can re-query and replay the last chosen segment.
 */
package com.dalvafen.onenet.moduleonenet.player;

import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.SurfaceView;

import com.alibaba.fastjson.JSONObject;
import com.aliyun.iotx.linkvisual.media.video.PlayerException;
import com.aliyun.iotx.linkvisual.media.video.beans.Yuv420pFrame;
import com.aliyun.iotx.linkvisual.media.video.listener.OnCompletionListener;
import com.aliyun.iotx.linkvisual.media.video.listener.OnErrorListener;
import com.aliyun.iotx.linkvisual.media.video.listener.OnExternalRenderListener;
import com.aliyun.iotx.linkvisual.media.video.listener.OnPlayerStateChangedListener;
import com.aliyun.iotx.linkvisual.media.video.listener.OnPreparedListener;
import com.aliyun.iotx.linkvisual.media.video.listener.OnRenderedFirstFrameListener;
import com.aliyun.iotx.linkvisual.media.video.player.VodPlayer;
import com.app.jagles.player.JARenderHelper;
import com.app.jagles.view.JAGLSurfaceView;
import com.dalvafen.bussiness.device.base.MonitorDevice;
import com.dalvafen.bussiness.device.dispatcher.DeviceEventCallback;
import com.dalvafen.bussiness.device.event.EventProperty;
import com.dalvafen.bussiness.listener.CaptureCallback;
import com.dalvafen.bussiness.player.DevicePlayer;
import com.dalvafen.bussiness.player.RenderPipe;
import com.dalvafen.http.http.response.JAResponseListener;
import com.dalvafen.onenet.moduleonenet.api.OneNetAPIManager;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.Call;

public class OneNetPlaybackPlayer extends DevicePlayer {

    /**
     * Filled in by queryAndPlayVideo with the server address, the device id, the 1-based channel,
     * the local start and end times, and the access token as the query string.
     */
    private final static String PLAY_ADDRESS = "rtmp://%s/rvod/%s-%d-%s-%s?%s";
    private static final String TAG = "OneNetPlaybackPlayer";
    //播放器
    private VodPlayer player;
    //播放视图
    private JAGLSurfaceView mJAGLSurfaceView;
    //开始播放的时间
    private long playTimeMillis;
    //播放视图渲染
    private JARenderHelper mRenderHelper;
    //时间回调
    private CountDownTimer countDownTimer;

    /**
     * Seeds the property map with defaults (channel 0, time 0, no local time, playback off), so
     * the Integer and Boolean casts in handleChangePlaybackState find values before any property
     * is set. The device callback registered here is unregistered in release.
     */
    public OneNetPlaybackPlayer(@NonNull MonitorDevice device) {
        super(device);
        mPropertyValue.put("PROP_CHANNEL", 0);
        mPropertyValue.put("PROP_PLAYBACK_TIME", 0);
        mPropertyValue.put("PROP_PLAYBACK_LOCAL_TIME", null);
        mPropertyValue.put("PROP_PLAYBACK_STATE", false);

        mHandler = new Handler();

        device.registerEventCallback(mDeviceEventCallback);
    }

    /**
     * Binding is refused, returning null, once the player has started. One render helper is kept
     * per view hash in sRenders, and sRenderUsers counts the players using it. The count only
     * rises when a different view is bound, so rebinding the same view is not counted twice. For
     * example, two players bound to one view give a count of 2; the first release drops it to 1
     * and the helper is kept.
     */
    @Override
    public RenderPipe bindSurfaceView(SurfaceView view) {
        if (mIsStarted) {
            return null;
        }
        if (!(view instanceof JAGLSurfaceView)) {
            throw new IllegalArgumentException("View must extend JAGLSurfaceView!");
        }
        if (mJAGLSurfaceView != view) {
            sRenderUsers.put(view.hashCode(), sRenderUsers.get(view.hashCode()) + 1);
        }
        mJAGLSurfaceView = (JAGLSurfaceView) view;
        mRenderHelper = (JARenderHelper) sRenders.get(view.hashCode());
        if (mRenderHelper == null) {
            mRenderHelper = new JARenderHelper(mJAGLSurfaceView, false);
            sRenders.put(view.hashCode(), mRenderHelper);
        }

        super.bindSurfaceView(view);
        return mRenderHelper;
    }

    @Override
    public void release() {
        // Returns early when the base class says release should not proceed, leaving the player,
        // counts and callbacks untouched.
        if (!shouldRelease()) {
            return;
        }
        if (player != null) {
            player.release();
        }

        // Only the last player bound to the view, still holding the shared render entry, removes
        // and releases it, so the helper is released once and not under another player.
        if (mJAGLSurfaceView != null) {
            sRenderUsers.put(mJAGLSurfaceView.hashCode(), sRenderUsers.get(mJAGLSurfaceView.hashCode()) - 1);
        }
        if (mJAGLSurfaceView != null && sRenderUsers.get(mJAGLSurfaceView.hashCode()) <= 0 && sRenders.indexOfKey(mJAGLSurfaceView.hashCode()) >= 0) {
            sRenders.remove(mJAGLSurfaceView.hashCode());
            mRenderHelper.release();
        }

        // The timer and the recording runnable both read the player, so they are stopped before
        // references are cleared; no tick or poll runs after release.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        if (mHandler != null) {
            mHandler.removeCallbacks(runnable);
            mHandler = null;
        }

        mRenderHelper = null;
        mJAGLSurfaceView = null;


        if(mMonitorDevice != null){
            mMonitorDevice.unregisterEventCallback(mDeviceEventCallback);
        }
        super.release();
    }

    /**
     * Writes a snapshot of the current frame to the path and reports the boolean result to each
     * capture callback, echoing type and quality. Nothing is reported when there is no player yet.
     */
    @Override
    public void capture(String path, int quality, int type) {
        if (player == null) {
            return;
        }
        boolean result = player.snapShotToFile(new File(path));
        if(mCaptureCallbackList != null && mCaptureCallbackList.size() > 0){
            for(CaptureCallback callback : mCaptureCallbackList){
                callback.onCapture(result, type, quality);
            }
        }
    }

    @Override
    public int getRecordingDuration(int quality) {
        // The value kept current by the recording runnable; it is -1 when not recording.
        return mTotalRecordDuration;
    }

    @Override
    public boolean isRecording(int quality) {
        // Recording state is tracked only by whether a record file is set; quality is not
        // consulted.
        return mRecordFile != null;
    }

    protected int mTotalRecordDuration = -1;
    protected String mRecordFile = null;
    /**
     * Reads the player's recorded content duration, reports it, and re-posts itself every 1000 ms
     * until removeCallbacks in stopRecording, stopVideo or release ends the loop.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            mTotalRecordDuration = (int) player.getCurrentRecordingContentDuration();
            if (mRecordCallback != null) {
                mRecordCallback.onRecording(mTotalRecordDuration, 0);
            }

            mHandler.postDelayed(this, 1000);
        }
    };

    /**
     * State changes only if startRecordingContent returns true. Then the duration resets to 0, the
     * file is remembered, the start callback fires and polling begins. An exception is printed and
     * leaves the recording state unchanged. The type argument is not used.
     */
    @Override
    public void startRecording(String file, int type) {
        if(player == null){
            return;
        }
        File saveFile = new File(file);
        try {
            boolean result = player.startRecordingContent(saveFile);
            if (!result)
                return;
            mTotalRecordDuration = 0;
            mRecordFile = file;
            if (mRecordCallback != null) {
                mRecordCallback.onRecordStart();
            }
            mHandler.post(runnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean stopRecording(int type, boolean complete) {
        // Returns false without touching the player when no recording is in progress.
        if (!isRecording(type)) {
            return false;
        }
        boolean result = player.stopRecordingContent();
        mHandler.removeCallbacks(runnable);
        if (mRecordCallback != null) {
            mRecordCallback.onRecordStop(mRecordFile, complete);
        }
        // Resetting to -1 and null after the stop callback makes isRecording and
        // getRecordingDuration report no recording.
        mTotalRecordDuration = -1;
        mRecordFile = null;
        return result;
    }


    private Handler mHandler;

    @Override
    public void enableAudio(boolean enable) {
        if (player != null) {
            if (mAudioEnabled == enable) {
                return;
            }
            super.enableAudio(enable);
            player.setVolume(enable ? 1 : 0);
        }
    }

    @Override
    public boolean start() {
        // Each successful base start builds a new VodPlayer with its listeners; a failed start
        // creates nothing.
        boolean result = super.start();
        if (result) {
            initPlayer();
        }
        return result;
    }

    @Override
    public boolean stop() {
        if (super.stop()) {
            // Clearing the flag lets a later request with PROP_PLAYBACK_STATE true count as a
            // change and start playback again.
            if ((Boolean) mPropertyValue.get("PROP_PLAYBACK_STATE")) {
                mPropertyValue.put("PROP_PLAYBACK_STATE", false);
                stopVideo();
            }

            return true;
        }

        return false;
    }

    /**
     * Does not read the map and always reports success, so channel changes trigger no action here.
     */
    private boolean handleChangePlaybackChannel(Map<String, Object> property) {
        return true;
    }

    /**
     * Only stores the new local time; playback is not restarted. It returns false when the key is
     * absent, and a value that is not an EventProperty becomes an IllegalArgumentException.
     */
    private boolean handleChangePlaybackTime(Map<String, Object> property) {
        Object value = property.get("PROP_PLAYBACK_LOCAL_TIME");
        if (value == null) {
            return false;
        }

        try {
            EventProperty localTime = (EventProperty) value;
            mPropertyValue.put("PROP_PLAYBACK_LOCAL_TIME", localTime);
            return true;
        } catch (ClassCastException e) {
            throw new IllegalArgumentException("value of PROP_PLAYBACK_LOCAL_TIME is illegal");
        }
    }

    /**
     * Acts only when the requested state differs from the stored one, so repeating the same value
     * does nothing. A non-Boolean value becomes an IllegalArgumentException.
     */
    private boolean handleChangePlaybackState(Map<String, Object> property) {
        Object value = property.get("PROP_PLAYBACK_STATE");
        if (value == null) {
            return false;
        }

        try {
            boolean playbackState = (Boolean) value;
            if (playbackState != (Boolean) mPropertyValue.get("PROP_PLAYBACK_STATE")) {
                //提取出开始播放的时间
                EventProperty localTime = (EventProperty) mPropertyValue.get("PROP_PLAYBACK_LOCAL_TIME");
                // The start time is in seconds and is multiplied by 1000L so the product is
                // computed as a long. For example, 1000 s gives a base of 1,000,000 ms for the
                // timer's reported time.
                playTimeMillis = localTime == null ? 0 : localTime.getStartTime() * 1000L;
                currentEventProperty = localTime;

                int channel = (Integer) mPropertyValue.get("PROP_CHANNEL");

                // When stopped or on a negative channel, the segment is still remembered but
                // nothing is played or stopped.
                if (mIsStopped || channel < 0) {
                    return true;
                }

                if (playbackState) {
                    // Starting playback requires a local time with a positive start time;
                    // otherwise this throws instead of querying.
                    if (localTime == null || playTimeMillis <= 0) {
                        throw new IllegalStateException("Play time has not been set!");
                    }
                    queryAndPlayVideo(channel, localTime);
                } else {
                    stopVideo();
                }
            }

            return true;
        } catch (ClassCastException e) {
            throw new IllegalArgumentException("value of PROP_PLAYBACK_STATE is illegal");
        }
    }

    @Override
    public void onPropertyChanged(Map<String, Object> property) {
        handleChangePlaybackChannel(property);
        handleChangePlaybackTime(property);
        handleChangePlaybackState(property);
        super.onPropertyChanged(property);
    }

    /**
     * 采用定时器更新播放时间
     */
    private void initCountDownTimer() {
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(Long.MAX_VALUE, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (mFrameResultListener != null) {
                        mFrameResultListener.onFrame(
                                playTimeMillis + player.getCurrentPosition(),
                                0,
                                0);
                    }
                }

                @Override
                public void onFinish() {

                }
            };
        }
    }


    /**
     * External render mode makes the player hand each frame to onVideoFrameUpdate instead of
     * drawing it itself, so frames go to the shared render helper.
     */
    protected void initPlayer() {
        player = new VodPlayer();

        //设置外部渲染模式
        player.setUseExternalRender(true);
        player.setOnExternalRenderListener(new OnExternalRenderListener() {
            @Override
            public void onVideoFrameUpdate(int width, int height, long displayTime) {
                // Frames arriving after stop are dropped so nothing is drawn onto a view that may
                // now serve another player.
                if (mIsStopped) {
                    return;
                }
                Yuv420pFrame yuv420pFrame = player.getYuvFrame();
                if (yuv420pFrame == null || yuv420pFrame.getDirectBuffer() == null) {
                    return;
                }
                // The backing array of the frame's direct buffer is passed whole, with the
                // reported width and height, to the render helper; nothing is drawn before a view
                // is bound.
                byte[] byteArray = yuv420pFrame.getDirectBuffer().array();
                if (mRenderHelper != null)
                    mRenderHelper.renderVideoTexture(
                            width, height, byteArray, 0, byteArray.length, 0, true,
                            0, 0, 0);

            }
        });

        // 设置渲染回调
        player.setOnRenderedFirstFrameListener(new OnRenderedFirstFrameListener() {
            @Override
            public void onRenderedFirstFrame() { // 渲染首帧回调
                if (mOnRenderedFirstFrameListener != null)
                    mOnRenderedFirstFrameListener.onRenderedFirstFrame(mMonitorDevice, 0);
            }
        });

        // 设置播放出错回调
        player.setOnErrorListener(new OnErrorListener() {
            @Override
            public void onError(PlayerException e) { // 播放出错回调
                if (mOnPlayErrorListener != null)
                    mOnPlayErrorListener.onPlayError(mMonitorDevice, -10, 0);
            }
        });

        // 设置播放器状态
        player.setOnPlayerStateChangedListener(new OnPlayerStateChangedListener() {
            @Override
            public void onPlayerStateChange(int state) {
                // Only state 3 runs the timer; buffering and end both hide or keep away the
                // loading indicator and cancel it. isPlaying uses the same code 3.
                switch (state) {
                    case 2: // 缓冲状态
                        if (mRenderHelper != null) {
                            mRenderHelper.showLoading(0);
                        }
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }
                        break;
                    case 3: // 播放状态
                        if (mRenderHelper != null) {
                            mRenderHelper.dismissLoading(0);
                        }
                        //激活定时器
                        countDownTimer.start();
                        break;
                    case 4:// 结束状态
                        if (mRenderHelper != null) {
                            mRenderHelper.dismissLoading(0);
                        }
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }
                        break;
                    default:
                        break;
                }
            }
        });

        // 播放器资源准备完成，开始播放
        player.setOnPreparedListener(new OnPreparedListener() {
            @Override
            public void onPrepared() {
                // queryAndPlayVideo only calls prepare, and playback begins here once the player
                // reports it is ready.
                player.start();
            }
        });

        // 设置播放完成监听
        player.setOnCompletionListener(new OnCompletionListener() {
            @Override
            public void onCompletion() {
                if (mOnPlayCompletionListener != null) {
                    mOnPlayCompletionListener.onPlayCompletion();
                }
            }
        });
        initCountDownTimer();
    }


    /**
     * Reads the master key and id from the device's third-party property map and requests the play
     * address for the raw channel, while the URL uses channel + 1. A failure or a non-zero errno
     * reports code -10 through mHandler, so the listener runs on the handler's thread. Responses
     * arriving after stop are ignored.
     */
    private void queryAndPlayVideo(final int channel, final EventProperty property) {
        if (mMonitorDevice == null) {
            return;
        }
        final Map mapExtend = mMonitorDevice.getProperty().getThirdProperty();
        OneNetAPIManager
                .getInstance()
                .getPlayAddress((String) mapExtend.get("key_master_key"),

                                (String) mapExtend.get("key_onenet_id"),
                                channel,
                                new JAResponseListener() {
                                    @Override
                                    public void onFailure(Call call, IOException e) {
                                        if (mIsStopped || mMonitorDevice == null) {
                                            return;
                                        }

                                        if (mOnPlayErrorListener != null) {
                                            mHandler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    mOnPlayErrorListener.onPlayError(mMonitorDevice, -10, 0);
                                                }
                                            });
                                        }
                                    }

                                    @Override
                                    public void onResponse(Call call, int code, Object object) {
                                        if (mIsStopped || mMonitorDevice == null) {
                                            return;
                                        }

                                        JSONObject json = JSONObject.parseObject(object.toString());
                                        int errno = json.getInteger("errno");
                                        if (errno == 0) {
                                            JSONObject data = json.getJSONObject("data");
                                            String addr = data.getString("addr");
                                            String accessToken = data.getString("accessToken");
                                            String localStartTime = property.getLocalStartTime();
                                            String localEndTime = property.getLocalEndTime();
                                            // Keeps the first eight characters of the end time and
                                            // appends 235959, so the requested range ends at that
                                            // suffix rather than at the event's own end time.
                                            localEndTime = localEndTime.substring(0, 8) + "235959";

                                            final String address = String.format(PLAY_ADDRESS, addr, mapExtend.get("key_onenet_id"), channel + 1, localStartTime, localEndTime, accessToken);
                                            player.setVolume(isAudioEnabled() ? 1 : 0);
                                            player.setDataSource(address);
                                            player.prepare();

                                        } else {
                                            if (mOnPlayErrorListener != null) {
                                                mHandler.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        mOnPlayErrorListener.onPlayError(mMonitorDevice, -10, 0);
                                                    }
                                                });
                                            }
                                        }

                                    }
                                });
    }

    /**
     * The segment last chosen on a state change, kept so a reconnect can replay it.
     */
    private EventProperty currentEventProperty;

    /**
     * On event type 6, when PROP_STREAM_STATE marks the event's channel as connected and a segment
     * was chosen, the address is queried again for channel 0 and the segment is replayed. Events
     * are ignored once stopped.
     */
    private final DeviceEventCallback mDeviceEventCallback = new DeviceEventCallback() {
        @Override
        public void onConnectChanged(MonitorDevice device, int type, int channel) {
            if (mIsStopped) {
                return;
            }

            switch (type) {
                case 6:
                    boolean[] connectState = (boolean[]) mPropertyValue.get("PROP_STREAM_STATE");
                    if (connectState == null) {
                        return;
                    }
                    if (connectState[channel] && currentEventProperty != null) {
                        queryAndPlayVideo(0, currentEventProperty);
                    }


                    break;
            }
        }

        @Override
        public int onRegisterParamGet() {
            return 3;
        }
    };

    @Override
    public int getType() {
        return 1;
    }

    /**
     * Stops the player, the time ticks and the recording poll. The record file is left set, so
     * isRecording still reports true until stopRecording runs.
     */
    protected void stopVideo() {
        if (player != null) {
            player.stop();
            if (countDownTimer != null)
                countDownTimer.cancel();
        }

        mHandler.removeCallbacks(runnable);
    }

    @Override
    public int getAllStreamSpeed() {
        return 0;
    }

    @Override
    public RenderPipe getCurrentRender() {
        // The base result is discarded; this player's helper is returned, which is null before a
        // view is bound and after release.
        super.getCurrentRender();
        return mRenderHelper;
    }

    @Override
    public boolean isPlaying(int streamType) {
        // True only while the player is in state 3, the playing state; streamType is not used.
        if (player == null) {
            return false;
        }
        return player.getPlayState() == 3;
    }
}

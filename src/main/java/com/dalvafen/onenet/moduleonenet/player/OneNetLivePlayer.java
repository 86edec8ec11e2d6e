/*
 * Plays a device's live video over RTMP. A JSON lookup through OneNetAPIManager returns a host and
 * token, and one LivePlayer pulls the stream. Each decoded YUV frame goes to a JARenderHelper that
 * is shared with other players bound to the same JAGLSurfaceView. Per-channel open flags and
 * stream types live in mPropertyValue: onPropertyChanged edits them, start plays every open
 * channel, and device connection events replay one. Recording and snapshots use the same player,
 * and a Handler polls the recorded duration once a second. bindSurfaceView must come first,
 * because it returns null after start and the frame callback renders through the helper it sets.
 */
package com.dalvafen.onenet.moduleonenet.player;

import android.os.Handler;
import android.view.SurfaceView;

import com.alibaba.fastjson.JSONObject;
import com.aliyun.iotx.linkvisual.media.video.PlayerException;
import com.aliyun.iotx.linkvisual.media.video.beans.Yuv420pFrame;
import com.aliyun.iotx.linkvisual.media.video.listener.OnErrorListener;
import com.aliyun.iotx.linkvisual.media.video.listener.OnExternalRenderListener;
import com.aliyun.iotx.linkvisual.media.video.listener.OnPlayerStateChangedListener;
import com.aliyun.iotx.linkvisual.media.video.listener.OnPreparedListener;
import com.aliyun.iotx.linkvisual.media.video.listener.OnRenderedFirstFrameListener;
import com.aliyun.iotx.linkvisual.media.video.player.LivePlayer;
import com.app.jagles.player.JARenderHelper;
import com.app.jagles.view.JAGLSurfaceView;
import com.dalvafen.bussiness.device.base.MonitorDevice;
import com.dalvafen.bussiness.device.dispatcher.DeviceEventCallback;
import com.dalvafen.bussiness.listener.CaptureCallback;
import com.dalvafen.bussiness.player.DevicePlayer;
import com.dalvafen.bussiness.player.RenderPipe;
import com.dalvafen.http.http.response.JAResponseListener;
import com.dalvafen.onenet.moduleonenet.api.OneNetAPIManager;
import com.bravora.commonutils.pojo.Size;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Map;

import okhttp3.Call;

public class OneNetLivePlayer extends DevicePlayer {

    private static final String TAG = "OneNetLivePlayer";

    private static final String PLAY_ADDRESS = "rtmp://%s/live/%s-%d?%s";
    /**
     * Consecutive retries since the last time the player reached state 3; autoRetry compares it
     * with maxRetryCount, and initPlayer and state 3 reset it to zero.
     */
    private int retryCount;
    private int maxRetryCount = 3;
    /**
     * Channel most recently passed to playLive; the error listener retries this channel rather
     * than the one the player was created for.
     */
    private int mCurrentChannel;


    /**
     * One player serves every channel. It is created lazily by initPlayer on the first playLive
     * and is null until then, so methods that touch it check for null first.
     */
    private LivePlayer player;

    private JAGLSurfaceView mJAGLSurfaceView;
    private JARenderHelper mRenderHelper;

    /**
     * Reports the recorder's current length every 1000 ms by reposting itself. startRecording
     * starts the cycle; stopRecording, stopLive and release remove it.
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
     * Every channel starts with stream type 1 and closed, so start plays nothing until a
     * PROP_STREAM_STATE change opens a channel. Array lengths follow the device's channel count,
     * which bounds every channel index used later.
     */
    public OneNetLivePlayer(MonitorDevice monitorDevice) {
        super(monitorDevice);
        int[] streamTypes = new int[monitorDevice.getChannelCount()];
        boolean[] streamStates = new boolean[monitorDevice.getChannelCount()];
        Arrays.fill(streamTypes, 1);
        Arrays.fill(streamStates, false);
        mPropertyValue.put("PROP_STREAM_TYPE", streamTypes);
        mPropertyValue.put("PROP_STREAM_STATE", streamStates);

        mHandler = new Handler();
        // Registering here and unregistering in release ties device events to this player's
        // lifetime.
        monitorDevice.registerEventCallback(mDeviceEventCallback);
    }

    private final DeviceEventCallback mDeviceEventCallback = new DeviceEventCallback() {

        @Override
        public int onRegisterParamGet() {
            return 3;
        }

        /**
         * 监听设备事件回调
         */
        @Override
        public void onConnectChanged(MonitorDevice monitorDevice, int eventType, int result) {
            if (mIsStopped) {
                return;
            }
            // For this event type the result value is used as a channel index, and only a channel
            // already marked open is replayed; events after stop are ignored.
            if (eventType == 6) {  //设备连接状态变化
                boolean[] streamStates = (boolean[]) mPropertyValue.get("PROP_STREAM_STATE");
                if (streamStates == null) {
                    return;
                }
                if (streamStates[result]){
                    playLive(result);
                }
            }
        }
    };


    /**
     * -1 means not recording; startRecording sets it to 0 and the polling runnable then updates
     * it.
     */
    protected int mTotalRecordDuration = -1;
    /**
     * Non-null exactly while recording; isRecording depends on it.
     */
    protected String mRecordFile = null;
    private Handler mHandler;

    /**
     * 播放开始前的绑定窗口
     *
     * @return 渲染控制器
     */
    @Override
    public RenderPipe bindSurfaceView(SurfaceView surfaceView) {
        // Rebinding is refused while playing, because the frame callback keeps rendering through
        // the current helper.
        if (mIsStarted) {
            return null;
        }
        if (surfaceView instanceof JAGLSurfaceView) {
            // The use count is raised only when the view differs from the one already bound, so
            // rebinding the same view is not counted twice.
            if (mJAGLSurfaceView != surfaceView) {
                sRenderUsers.put(surfaceView.hashCode(), sRenderUsers.get(surfaceView.hashCode()) + 1);
            }
            mJAGLSurfaceView = (JAGLSurfaceView) surfaceView;
            super.bindSurfaceView(mJAGLSurfaceView);
            // Helpers are shared per view hash code; a new one is made and registered only if no
            // other player has already made one for this view.
            mRenderHelper = (JARenderHelper) sRenders.get(surfaceView.hashCode());
            if (mRenderHelper == null) {
                mRenderHelper = new JARenderHelper(mJAGLSurfaceView,false);
                sRenders.put(mJAGLSurfaceView.hashCode(), mRenderHelper);
            }
            return mRenderHelper;
        }
        throw new IllegalArgumentException("View must extend JAGLSurfaceView!");
    }

    /**
     * 获取当前所绑定的窗口的渲染控制器
     *
     * @return 渲染控制器
     */
    @Override
    public RenderPipe getCurrentRender() {
        super.getCurrentRender();
        return mRenderHelper;
    }

    /**
     * 播放器和窗口的资源释放
     */
    @Override
    public void release() {
        // Returns early when the base class says not to release, leaving the player, helper and
        // event callback untouched.
        if (!shouldRelease()) {
            return;
        }
        if (player != null) {
            player.release();
        }
        // The helper is released only by the last player bound to the view that still finds it in
        // the shared table.
        if (mJAGLSurfaceView != null) {
            sRenderUsers.put(mJAGLSurfaceView.hashCode(), sRenderUsers.get(mJAGLSurfaceView.hashCode()) - 1);
        }
        if (mJAGLSurfaceView != null && sRenderUsers.get(mJAGLSurfaceView.hashCode()) <= 0 && sRenders.indexOfKey(mJAGLSurfaceView.hashCode()) >= 0) {
            sRenders.remove(mJAGLSurfaceView.hashCode());
            mRenderHelper.release();
        }
        // Removing the runnable and dropping the handler stops the duration polling from touching
        // the released player.
        if (mHandler != null){
            mHandler.removeCallbacks(runnable);
            mHandler = null;
        }
        mRenderHelper = null;
        mJAGLSurfaceView = null;
        if (mMonitorDevice != null) {
            mMonitorDevice.unregisterEventCallback(mDeviceEventCallback);
        }
        super.release();
    }

    /**
     * 播放器开始渲染
     *
     * @return 渲染结果
     */
    @Override
    public boolean start() {
        boolean started = super.start();
        if (started) {
            // Assumes the state array set in the constructor; each channel still marked open is
            // fetched and played again.
            boolean[] streamStates = (boolean[]) mPropertyValue.get("PROP_STREAM_STATE");
            for (int i = 0; i < streamStates.length; i++) {
                if (streamStates[i]) {
                    // 开启拉流
                    playLive(i);
                }
            }
        }
        return started;
    }

    /**
     * 播放器停止渲染
     *
     * @return 停止是否成功
     */
    @Override
    public boolean stop() {
        boolean stopped = super.stop();
        if (stopped) {
            // player.stop runs once per open channel, since all channels share the one player.
            boolean[] streamStates = (boolean[]) mPropertyValue.get("PROP_STREAM_STATE");
            for (int i = 0; i < streamStates.length; i++) {
                if (streamStates[i]) {
                    stopLive();
                }
            }
            return true;
        }
        return false;
    }

    /**
     * 设备抓图
     *
     * @param filePath  存储路径
     * @param channel   通道号
     * @param captureId 抓图标识
     */
    @Override
    public void capture(String filePath, int channel, int captureId) {
        if (player == null){
            return;
        }
        // The channel is passed to the callbacks but does not pick a player. Every registered
        // capture callback hears the same success flag.
        boolean success = player.snapShotToFile(new File(filePath));
        if (mCaptureCallbackList != null && mCaptureCallbackList.size() > 0) {
            for (CaptureCallback captureCallback : mCaptureCallbackList) {
                captureCallback.onCapture(success, captureId, channel);
            }
        }
    }

    /**
     * 当前录像时长，停止录像后会重置为-1
     *
     * @param channel 录像通道
     * @return 当前录像时长
     */
    @Override
    public int getRecordingDuration(int channel) {
        return mTotalRecordDuration;
    }

    /**
     * 判断是否在录制中
     *
     * @param channel 录像通道
     * @return 是否在录像中
     */
    @Override
    public boolean isRecording(int channel) {
        return mRecordFile != null;
    }

    /**
     * 开始录制
     *
     * @param filePath 文件保存路径
     * @param channel 通道
     */
    @Override
    public void startRecording(String filePath, int channel) {
        if (player == null){
            return;
        }
        File saveFile = new File(filePath);
        try {
            // When the player declines to record, nothing is set and no callback fires, so
            // isRecording stays false.
            if (!player.startRecordingContent(saveFile)){
                return;
            };
            mTotalRecordDuration = 0;
            mRecordFile = filePath;
            if (mRecordCallback != null) {
                mRecordCallback.onRecordStart();
            }
            // Starts the once-a-second duration reports; the first runs as soon as the handler
            // gets to it.
            mHandler.post(runnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 停止录制
     *
     * @param channel 录像通道
     * @param needReport 是否需要使用方做录像的后续处理
     * @return 录像停止是否成功
     */
    @Override
    public boolean stopRecording(int channel, boolean needReport) {
        if (!isRecording(channel)) {
            return false;
        }
        // The runnable is removed and both fields are reset whatever the player returns, so a
        // failed stop still ends the recording state here.
        boolean stoped = player.stopRecordingContent();
        mHandler.removeCallbacks(runnable);
        if (mRecordCallback != null) {
            mRecordCallback.onRecordStop(mRecordFile, needReport);
        }
        mTotalRecordDuration = -1;
        mRecordFile = null;
        return stoped;
    }

    /**
     * 设置播放器声音
     *
     * @param enable 播放器是否播放声音
     */
    @Override
    public void enableAudio(boolean enable) {
        // With no player yet, only the flag is stored; playLive applies it through isAudioEnabled
        // before prepare.
        if (player == null){
            super.enableAudio(enable);
            return;
        }
        if (mAudioEnabled == enable) {
            return;
        }
        super.enableAudio(enable);
        player.setVolume(enable ? 1.0f : 0.0f);
    }

    /**
     * 处理拉流状态
     *
     * @param properties 播放属性
     * @return 是否进行了拉流操作
     */
    private boolean handleOperateStream(Map<String, Object> properties) {
        // Removing the key keeps the base class from handling it again. The value maps channel to
        // the wanted open state, for example {1: true} on a closed channel 1 shows its loading
        // view and plays it.
        Object o = properties.remove("PROP_STREAM_STATE");
        if (o == null) {
            return false;
        }
        try {
            Map<Integer, Boolean> operates = (Map<Integer, Boolean>) o;
            boolean[] streamStates = (boolean[]) mPropertyValue.get("PROP_STREAM_STATE");
            for (int channel : operates.keySet()) {
                boolean open = operates.get(channel);
                // Channels already in the wanted state are skipped. While stopped, only the flag
                // changes, and start applies it later.
                if (open != streamStates[channel]) {
                    // 需要打开，并且目前为未打开状态，需要关闭，并且目前为打开状态
                    streamStates[channel] = open;
                    if (mIsStopped) {
                        continue;
                    }
                    if (open) {
                        mRenderHelper.showLoading(channel);
                        playLive(channel);
                    } else {
                        stopLive();
                    }
                }
            }
            return true;
        } catch (ClassCastException e) {
            throw new IllegalArgumentException("value of PROP_STREAM_STATE is illegal");
        }
    }

    /**
     * 切换流类型
     *
     * @param properties 播放属性
     */
    private boolean handleSwitchStream(Map<String, Object> properties) {
        // The value here is a channel number, not a stream type; each call toggles that channel's
        // type.
        Object o = properties.remove("PROP_STREAM_TYPE");
        if (o == null) {
            return false;
        }
        try {
            int channel = (int) o;
            boolean[] streamStates = (boolean[]) mPropertyValue.get("PROP_STREAM_STATE");
            int[] streamTypes = (int[]) mPropertyValue.get("PROP_STREAM_TYPE");
            // 当前码率 +1 对比特流总数进行取余，即可得到另外一个码率
            int newStreamType = (streamTypes[channel] + 1) % 2;
            // The new type is stored before the server call; it is rolled back on a network
            // failure but not if the switch never reaches cmd_status 2.
            streamTypes[channel] = newStreamType;
            if (mIsStopped) {
                return true;
            }
            // Closed channels only record the new type; it takes effect the next time the channel
            // is played.
            if (streamStates[channel]) {
                Map<String, String> thirdDeviceProperty = mMonitorDevice.getProperty().getThirdProperty();
                String masterKey = thirdDeviceProperty.get("key_master_key");
                String oneNetId = thirdDeviceProperty.get("key_onenet_id");
                OneNetAPIManager.getInstance().switchStream(masterKey, oneNetId, channel, newStreamType, new JAResponseListener() {
                    @Override
                    public void onResponse(Call call, int errCode, Object data) {
                        JSONObject jsonObject = JSONObject.parseObject(data.toString());
                        int errno = jsonObject.getInteger("errno");
                        if (errno == 0) {
                            // 切换成功
                            JSONObject dataResult = jsonObject.getJSONObject("data");
                            int cmdStatus = dataResult.getInteger("cmd_status");
                            // Playback restarts only when the response carries errno 0 and
                            // cmd_status 2; other replies leave the stream as it was.
                            if (cmdStatus == 2) {
                                // 切换完成后重新拉流
                                playLive(channel);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        // Applying the same toggle to the new type restores the previous one, for
                        // example 0 back to 1.
                        streamTypes[channel] = (newStreamType + 1) % 2;
                    }
                });
            }
        } catch (ClassCastException e) {
            throw new IllegalArgumentException("value of PROP_STREAM_TYPE is illegal");
        }
        properties.remove("PROP_STREAM_TYPE");
        return true;
    }

    /**
     * 属性改变
     *
     * @param properties 需要更新的属性集合
     */
    @Override
    public void onPropertyChanged(Map<String, Object> properties) {
        // Both handlers strip their keys first, so the base class sees only the remaining
        // properties.
        handleOperateStream(properties);
        handleSwitchStream(properties);
        super.onPropertyChanged(properties);
    }

    /**
     * 播放器属性获取接口
     *
     * @param key     属性key
     * @param channel 通道号, 部分属性需要根据通道号读取，通道号有通用含义时使用
     * @return 属性值
     */
    @Override
    protected Object getProperty(String key, int channel) {
        switch (key) {
            case "PROP_STREAM_STATE":
                // Indexes straight into the per-channel arrays, so a channel outside the device's
                // channel count throws.
                return ((boolean[]) mPropertyValue.get(key))[channel];
            case "PROP_STREAM_TYPE":
                return ((int[]) mPropertyValue.get(key))[channel];
            default:
                return super.getProperty(key, channel);
        }
    }

    /**
     * 获取播放器当前画面的宽高信息
     *
     * @param channel 通道号
     * @return 画面宽高
     */
    @Override
    public Size getFrameSize(int channel) {
        // Reads from the shared player, which exists only after a first playLive.
        int width = player.getVideoWidth();
        int height = player.getVideoHeight();
        return new Size(width,height);
    }

    /**
     * 获取当前渲染的类型
     *
     * @return 渲染类型
     */
    @Override
    public int getType() {
        return 0;
    }

    /**
     * 获取当前所有的流速，可用于调试等手段的提示
     *
     * @return 所有流速之和, 不支持则为0
     */
    @Override
    public int getAllStreamSpeed() {
        return 0;
    }


    /**
     * The player is created once and shared by every channel; error reports keep the channel of
     * the first call, while retries use the channel last played.
     */
    private void initPlayer(final int channel){
        if (player == null) {
            retryCount = 0;
            player = new LivePlayer();
            // Starts muted; playLive sets the real volume from the audio flag before each prepare.
            player.setVolume(0);
            player.setForceIFrame(true);
            // With external rendering on, the player hands each frame to the listener below, which
            // copies the YUV bytes into the shared render helper.
            player.setUseExternalRender(true);
            player.setOnExternalRenderListener(new OnExternalRenderListener() {
                @Override
                public void onVideoFrameUpdate(int i, int i1, long tsMs) {
                    // Frames arriving after stop are dropped so nothing is drawn into a view that
                    // may already be rebound.
                    if (mIsStopped){
                        return;
                    }
                    Yuv420pFrame yuv420pFrame = player.getYuvFrame();
                    if (yuv420pFrame == null){
                        return;
                    }
                    ByteBuffer directBuffer = yuv420pFrame.getDirectBuffer();
                    if (directBuffer != null){
                        byte[] array = directBuffer.array();
                        mRenderHelper.renderVideoTexture(i, i1, array, 0, array.length, 0, true, 0, 0, 0);
                    }
                }
            });
            player.setOnRenderedFirstFrameListener(new OnRenderedFirstFrameListener() {
                @Override
                public void onRenderedFirstFrame() {
                    if (mOnRenderedFirstFrameListener != null){
                        mOnRenderedFirstFrameListener.onRenderedFirstFrame(mMonitorDevice,0);
                    }
                }
            });
            player.setOnErrorListener(new OnErrorListener() {
                @Override
                public void onError(PlayerException e){
                    // Sub-code 1100 goes to the bounded retry for the latest channel; any other
                    // error is reported with code -10 for the channel this player was created
                    // with.
                    if (e.getSubCode() == 1100){
                        autoRetry(mCurrentChannel);
                    }else {
                        if (mOnPlayErrorListener != null) {
                            mOnPlayErrorListener.onPlayError(mMonitorDevice, -10, channel);
                        }
                    }
                }
            });
            player.setOnPlayerStateChangedListener(new OnPlayerStateChangedListener() {
                @Override
                public void onPlayerStateChange(int i) {
                    // Loading is shown and hidden on channel 0 only; reaching state 3 also resets
                    // the retry budget.
                    switch (i){
                        case 2:
                            mRenderHelper.showLoading(0);
                            break;
                        case 3:
                            mRenderHelper.dismissLoading(0);
                            retryCount = 0;
                            break;
                    }
                }
            });
            player.setOnPreparedListener(new OnPreparedListener() {
                @Override
                public void onPrepared() {
                    // Playback starts only after prepare completes, which playLive triggers once
                    // the address is set.
                    player.start();
                }
            });
        }
    }

    /**
     * 拉流
     * @param channel 通道
     */
    private void playLive(final int channel) {
        // Recorded before the async lookup so retries triggered by errors replay this channel.
        mCurrentChannel = channel;
        if (player == null){
            initPlayer(channel);
        }
        Map<String, String> thirdProperty = mMonitorDevice.getProperty().getThirdProperty();
        OneNetAPIManager.getInstance().getPlayAddress(thirdProperty.get("key_master_key"),
                thirdProperty.get("key_onenet_id"), channel, new JAResponseListener() {
                    @Override
                    public void onResponse(Call call, int errCode, Object data) {
                        // Replies that arrive after stop or after the device is gone are dropped
                        // without touching the player.
                        if (mIsStopped || mMonitorDevice == null) {
                            return;     // 已经释放不进行后续的渲染
                        }
                        JSONObject jsonObject = JSONObject.parseObject(data.toString());
                        int errno = jsonObject.getInteger("errno");
                        if (errno == 0) {
                            //获取播放地址成功
                            JSONObject dataResult = jsonObject.getJSONObject("data");
                            String addr = dataResult.getString("addr");
                            String access_token = dataResult.getString("accessToken");
                            // Channel indices are zero-based here, but the address uses channel
                            // plus one.
                            String playAddress = String.format(PLAY_ADDRESS, addr, thirdProperty.get("key_onenet_id"), channel + 1, access_token);
                            player.setVolume(isAudioEnabled() ? 1.0f : 0.0f);
                            player.setDataSource(playAddress);
                            player.prepare();
                        }else {
                            if (mOnPlayErrorListener != null) {
                                mOnPlayErrorListener.onPlayError(mMonitorDevice, 2, channel);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        if (mIsStopped || mMonitorDevice == null) {
                            return;     // 已经释放不进行后续的渲染
                        }
                        if (mOnPlayErrorListener != null) {
                            // Network failures report channel 0, while server errors above report
                            // the requested channel.
                            mOnPlayErrorListener.onPlayError(mMonitorDevice, 2, 0);
                        }
                    }
                });
    }

    /**
     * 停止拉流
     */
    private void stopLive() {
        if (player != null) {
            player.stop();
        }
        // Stopping the stream also halts duration polling, though the recording fields keep their
        // values until stopRecording.
        mHandler.removeCallbacks(runnable);
    }

    private void autoRetry(int channel){
        // With maxRetryCount 3, three 1100 errors in a row replay the stream; the fourth reports
        // error 2 instead, unless state 3 reset the count in between.
        if (retryCount >= maxRetryCount){
            if (mOnPlayErrorListener != null){
                mOnPlayErrorListener.onPlayError(mMonitorDevice,2,channel);
            }
            return;
        }
        retryCount++;
        playLive(channel);
    }

    /**
     * 播放器是否正在播放
     *
     * @param channel 通道
     * @return 播放结果
     */
    @Override
    public boolean isPlaying(int channel) {
        if (player == null){
            return false;
        }
        // The channel argument is ignored because all channels share one player; only play state 3
        // counts as playing.
        return player.getPlayState() == 3;
    }
}

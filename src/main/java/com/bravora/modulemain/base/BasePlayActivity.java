/*
 * Abstract base for a multi-channel live-video screen. In onCreate, a subclass supplies the
 * layout, views are bound, and the device group is looked up from the intent. One CameraHelper per
 * channel is then created, and broadcast receivers plus a device event callback are registered.
 * SDK events, connectivity changes and screen-off are forwarded into protected no-op hooks that
 * subclasses override. Connect, open, close and playback helpers loop over every channel and read
 * each channel's stream from mCameraHelpers. onDestroy releases the display and unregisters
 * everything registered during creation.
 */
package com.bravora.modulemain.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.jagles.connect.listener.osd.FrameResultAbs;
import com.app.jagles.connect.listener.playback.FramePlaybackAbs;
import com.app.jagles.listener.GestureListener;
import com.app.jagles.networkCallback.OnCaptureImageListener;
import com.app.jagles.view.OnGLDisplayCreateListener;
import com.dalvafen.bussiness.device.base.MonitorCamera;
import com.dalvafen.bussiness.device.base.MonitorDevice;
import com.dalvafen.bussiness.device.dispatcher.DeviceEventCallback;
import com.dalvafen.bussiness.device.option.OptionSessionCallback;
import com.dalvafen.modulelist.manager.GroupListManager;
import com.dalvafen.modulelist.pojo.wrapper.BaseDevWrapper;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.odm.JAODMManager;
import com.bravora.commonutils.weight.JAToast;
import com.bravora.modulemain.R;
import com.bravora.modulemain.widget.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/**
 * <p>
 * 描述：播放界面封装
 * <p>
 */
public abstract class BasePlayActivity extends BasePreDisplayActivity implements OnGLDisplayCreateListener, OnCaptureImageListener, GestureListener {

    public static final String INTENT_DEVICE_KEY = "intent_device_key";
    public static final String BUNDLE_DEVICE_INFO = "_device_info";

    @BindView(R.id.loading_ll)
    public LoadingLayout mLoadingLl;

    /**
     * Registered with LocalBroadcastManager in initData and unregistered in onDestroy; the null
     * checks there cover a creation that failed before registration.
     */
    private DeviceDataReceiver mReceiver;
    private SystemBroadcastReceiver mSystemBroadcastReceiver;
    protected OptionSessionCallback mOptionSessionCallback;
    private DeviceEventCallback mEventCallback;

    /**
     * Holds the device's connect key once initData runs, and stays empty until then.
     */
    protected String deviceKey = "";
    protected DeviceWrapper mGroupWrapper;

    /**
     * True from onStop until the next onResume, so subclasses can tell when the screen is not in
     * the foreground.
     */
    protected boolean isStop = false;
    /**
     * Indexed by channel number, with one entry per channel of mGroupWrapper at creation time;
     * reopenCamera and closeDevice bounds-check the index before reading it.
     */
    protected List<CameraHelper> mCameraHelpers;//通道辅助工具类

    /**
     * Mutable per-channel state with plain accessors only; initData sets the starting values.
     */
    public class CameraHelper {
        private boolean mThumbSaved;
        /**
         * Stream id passed to both openStream and closeStream, so a channel is closed with the
         * same stream it was opened with.
         */
        private int mStream;
        private String mPathOfThumbSaving;//保存的截图地址
        private int mPtzSpeed;
        private boolean mRecording;
        private boolean mPlaying;
        /**
         * Records whether the channel was visible on the previous openDevice pass, which lets
         * openDevice tell a newly shown channel from one that is already showing.
         */
        private boolean mRenderVisible;

        protected CameraHelper() {
        }

        public boolean isThumbSaved() {
            return mThumbSaved;
        }

        public void setThumbSaved(boolean thumbSaved) {
            mThumbSaved = thumbSaved;
        }

        public int getStream() {
            return mStream;
        }

        public void setStream(int stream) {
            mStream = stream;
        }

        public String getPathOfThumbSaving() {
            return mPathOfThumbSaving;
        }

        public void setPathOfThumbSaving(String pathOfThumbSaving) {
            mPathOfThumbSaving = pathOfThumbSaving;
        }

        public int getPtzSpeed() {
            return mPtzSpeed;
        }

        public void setPtzSpeed(int ptzSpeed) {
            mPtzSpeed = ptzSpeed;
        }

        public boolean isRecording() {
            return mRecording;
        }

        public void setRecording(boolean recording) {
            mRecording = recording;
        }

        public boolean isPlaying() {
            return mPlaying;
        }

        public void setPlaying(boolean playing) {
            mPlaying = playing;
        }

        public boolean isRenderVisible() {
            return mRenderVisible;
        }

        public void setRenderVisible(boolean renderVisible) {
            mRenderVisible = renderVisible;
        }
    }

    @Override
    protected BaseDevWrapper getDeviceWrapper() {
        return mGroupWrapper;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Binding must follow setContentView, and initData must run before addListener, because
        // addListener dereferences mGroupWrapper and mGLVideoDisplay.
        super.onCreate(savedInstanceState);
        setContentView(initLayout());
        ButterKnife.bind(this);
        initData();
        initView();
        addListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isStop = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        isStop = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the GL display first; the receivers and the device callback are then removed so
        // that no later broadcast or SDK event reaches this destroyed activity.
        mGLVideoDisplay.DestroyManager();
        if (mReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
        }
        if (mSystemBroadcastReceiver != null) {
            unregisterReceiver(mSystemBroadcastReceiver);
        }

        if (mEventCallback != null) {
            mGroupWrapper.getDevice().unregisterEventCallback(mEventCallback);
            // Cleared so a repeated teardown does not unregister it twice.
            mEventCallback = null;
        }

        mOptionSessionCallback = null;
    }

    /**
     * 初始化布局
     *
     * @return 布局View
     */
    protected abstract View initLayout();

    /**
     * Requires intent extras carrying a uid_key that findGroup resolves; both the extras and the
     * wrapper are dereferenced without a null check.
     */
    private void initData() {
        //1.截取intent上的参数
        Bundle intentExtras = getIntent().getExtras();
        String keyUid = intentExtras.getString("uid_key");
        mGroupWrapper = GroupListManager.getDefault().findGroup(keyUid);
        // Falls back to 4 for "from" and to channel 0 when the extras omit them.
        mFromType = intentExtras.getInt("from", 4);
        currentChannel = intentExtras.getInt("channel", 0);
        deviceKey = mGroupWrapper.getDevice().getConnectKey();
        mReceiver = new DeviceDataReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, intentFilter);
        mSystemBroadcastReceiver = new SystemBroadcastReceiver();
        IntentFilter intentFilter2 = new IntentFilter();
        intentFilter2.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter2.addAction(Intent.ACTION_SCREEN_OFF);
        // Screen-off is only delivered to receivers registered at runtime like this one, and it
        // drives onPowerChanged.
        registerReceiver(mSystemBroadcastReceiver, intentFilter2);
        mOptionSessionCallback = new OptionSessionCallback() {
            @Override
            public void onSessionListener(MonitorDevice device, int type, int msg, int arg2) {
                // Only session type 0 reaches onRemoteDataArrived; msg and arg2 are ignored, and
                // the hook's return value is discarded.
                if (type == 0) {
                    BasePlayActivity.this.onRemoteDataArrived();
                }
            }
        };
        //辅助工具类初始化
        mCameraHelpers = new ArrayList<>();
        // Each channel starts unrecorded and not playing, with no thumbnail saved, on stream 1 and
        // with PTZ speed 6.
        for (int i = 0; i < mGroupWrapper.getChannelCount(); i++) {
            CameraHelper helper = new CameraHelper();
            helper.setThumbSaved(false);
            helper.setStream(1);
            helper.setPtzSpeed(6);
            helper.setRecording(false);
            helper.setPlaying(false);

            mCameraHelpers.add(helper);
        }
    }

    private void initView() {
    }

    private void addListener() {
        mGLVideoDisplay.mRender.setGLDisplayCreateListener(this);
        mGLVideoDisplay.SetGestureListener(this);

        //添加SDK回调事件
        mEventCallback = new DeviceEventCallback() {
            @Override
            public int onRegisterParamGet() {
                return 3;
            }

            @Override
            public void onConnectChanged(MonitorDevice device, int channel, int state) {
                super.onConnectChanged(device, channel, state);
                // Forwards with connectionContext fixed at 0, since the SDK callback does not
                // supply one.
                BasePlayActivity.this.onConnectChanged(channel, state, 0);
            }

            @Override
            public void onOpenChanged(MonitorDevice device, int channel, int state) {
                super.onOpenChanged(device, channel, state);
            }

            @Override
            public void onCaptureResult(int result, int index, int channel) {
                super.onCaptureResult(result, index, channel);
                // The SDK reports the result first (1 = saved), then the index and channel; they
                // pass on in that order, the order OnCaptureImage takes them in.
                BasePlayActivity.this.OnCaptureImage(result, index, channel);
            }

            @Override
            public void onOOBParamAvailable(int channel, int type) {
                super.onOOBParamAvailable(channel, type);

            }

            @Override
            public void onFishParamAvailable(float x, float y, float z, float sensor_size, float scale, float rota, byte[] offsets, int flip, int supportFish) {
                super.onFishParamAvailable(x, y, z, sensor_size, scale, rota, offsets, flip, supportFish);
            }

            @Override
            public void onGSensorParamAvailable(long ts, double az, double ay, double ax) {
                super.onGSensorParamAvailable(ts, az, ay, ax);

            }

            @Override
            public void onPlaybackOSDAvailable(int is_stream_valid, int playback_channel) {
                super.onPlaybackOSDAvailable(is_stream_valid, playback_channel);

            }

        };
        // The same callback instance is unregistered in onDestroy, which is why it is kept in a
        // field.
        mGroupWrapper.getDevice().registerEventCallback(mEventCallback);
    }

    @Override
    public void onGLDisplayCreateCallBack(GL10 gl10, long l, int i, int i1) {

    }

    /**
     * 判断ODM是否关闭预览
     *
     * @return true：可以播放视频
     * fasle:不可以播放视频
     */
    protected final boolean isODMShowPreviewEnable() {
        // Reads the app-wide ODM preview option rather than anything specific to this device.
        return JAODMManager.mJAODMManager.getJaPreviewPlayback().getDeviceOption().isShowPreviewEnable();
    }

    /**
     * 连接设备
     */
    protected final void connectDevice() {
        for (int channel = 0; channel < mGroupWrapper.getChannelCount(); channel++) {
            // The loading overlay is shown before each connect so every channel displays it until
            // frames arrive.
            mGLVideoDisplay.ShowVideoLoading(channel);
            mGroupWrapper.getDevice().getCamera(channel).connect();
        }
    }

    /**
     * 断开连接
     */
    protected final void disconnectDevice() {
        for (int channel = 0; channel < mGroupWrapper.getChannelCount(); channel++) {
            mGLVideoDisplay.ShowVideoLoading(channel);
            mGroupWrapper.getDevice().getCamera(channel).disconnect();
        }
    }

    /**
     * Uses stream 1 when the helper list is missing or has no entry for the camera's channel; for
     * example, channel 3 with only 2 helpers opens stream 1.
     */
    protected final void reopenCamera(MonitorCamera camera) {
        if (camera != null) {
            int stream = 1;
            if (mCameraHelpers != null && camera.getChannel() < mCameraHelpers.size()) {
                stream = mCameraHelpers.get(camera.getChannel()).getStream();
            }
            camera.openStream(stream);
        }
    }

    /**
     * 打开视频流
     *
     * @param reOpen true:视频刷新后重新请求视频 false：从新创建界面
     */
    protected final void openDevice(boolean reOpen) {

        // Opens visible channels and closes hidden ones, keeping each helper's mRenderVisible in
        // step with the display.
        for (int channel = 0; channel < mGroupWrapper.getChannelCount(); channel++) {
            CameraHelper helper = mCameraHelpers.get(channel);
            MonitorCamera camera = mGroupWrapper.getDevice().getCamera(channel);
            if (camera != null) {
                if (mGLVideoDisplay.GetVisibility(channel)) {
                    // On a refresh every visible channel shows loading after its reopen; on first
                    // display only channels that were hidden before show loading, so a channel
                    // already on screen does not flash the overlay.
                    if (reOpen) {
                        camera.openStream(helper.getStream());
                        mGLVideoDisplay.ShowVideoLoading(channel);
                    } else {
                        if (!helper.isRenderVisible()) {
                            mGLVideoDisplay.ShowVideoLoading(channel);
                        }
                        camera.openStream(helper.getStream());
                    }
                    helper.setRenderVisible(true);
                } else {
                    // Hidden channels are closed on every pass, even if they were already closed.
                    camera.closeStream(helper.getStream());
                    helper.setRenderVisible(false);
                }
            }
        }
    }

    /**
     * 关闭视频流
     * 缓存列表中的流类型在这里进行关闭，未缓存的统一关闭码流1
     */
    protected final void closeDevice() {
        for (int channel = 0; channel < mGroupWrapper.getChannelCount(); channel++) {
            // Falls back to stream 1 for channels without a helper, matching reopenCamera.
            int stream = 1;
            if (mCameraHelpers != null && channel < mCameraHelpers.size()) {
                stream = mCameraHelpers.get(channel).getStream();
            }
            mGroupWrapper.getDevice().getCamera(channel).closeStream(stream);
        }
    }

    protected final void stopPlayback(boolean all) {
        // all=true stops playback on every channel; otherwise only the channel returned by
        // getCurrentChannel is stopped.
        if (all) {
            for (int channel = 0; channel < mGroupWrapper.getChannelCount(); channel++) {
                mGroupWrapper.getDevice().getCamera(channel).stopPlayback();
            }
        } else {
            mGroupWrapper.getDevice().getCamera(getCurrentChannel()).stopPlayback();
        }
    }

    protected final void setSplit(int split, boolean needReOpen) {
        mGLVideoDisplay.SetSplit(split);
        if (needReOpen) {
            // Split 0 disables scrolling and any other value enables it; streams are re-evaluated
            // through openDevice(false) only when needReOpen is true, otherwise just the layout
            // changes.
            if (split == 0) {
                mGLVideoDisplay.setScrollEnable(false);
            } else {
                mGLVideoDisplay.setScrollEnable(true);
            }
            openDevice(false);
        }
    }

    protected List<Long> getAllConnectCtx() {
        // Returns null rather than an empty list when there is no wrapper; otherwise it holds one
        // context per channel in channel order.
        List<Long> ctxList = null;
        if (mGroupWrapper != null) {
            ctxList = new ArrayList<>();
            for (int i = 0; i < mGroupWrapper.getChannelCount(); i++) {
                ctxList.add(mGroupWrapper.getDevice().getCamera(i).getConnectionContext());
            }
        }
        return ctxList;
    }

    /**
     * 显示加载框
     */
    protected final void showLoadingDialog() {
        // Posted to the UI thread so it can be called from SDK callback threads.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mLoadingLl.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * loading是否正在显示
     */
    protected final boolean isLoadingShowing() {
        // Reads visibility directly; a show or dismiss still queued by runOnUiThread is not
        // reflected yet.
        return mLoadingLl.getVisibility() == View.VISIBLE;
    }

    /**
     * 消失加载框
     */
    protected void dismissLoadingDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mLoadingLl.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 显示吐司
     *
     * @param message 显示信息
     */
    protected final void showToast(String message) {
        JAToast.show(this, message);
    }

    /**
     * Passes only the timestamp and frame rate on to onFrameResult; OOB frame results are dropped
     * here.
     */
    private class FrameResultImpl extends FrameResultAbs {

        @Override
        public void onFrameResultCallBack(int mode, int channel, long user, int minor, int frameRate, long timeStamp) {
            onFrameResult(timeStamp, frameRate);
        }

        @Override
        public void onOOBFrameResultCallBack(int mode, int minor, long timeStamp) {
        }
    }

    private class FramePlaybackAbsImpl extends FramePlaybackAbs {

        @Override
        public void onFramePlaybackCallBack(int mode, int minor) {
            // Passes mode and minor unchanged to onPlaybackFrameResult.
            onPlaybackFrameResult(mode, minor);
        }
    }

    /**
     * Default no-op, called by either receiver on a connectivity broadcast.
     */
    protected void onNetworkChanged() {

    }

    /**
     * Default no-op, called by SystemBroadcastReceiver on screen-off.
     */
    protected void onPowerChanged() {

    }

    /**
     * Default returns false, meaning not handled; subclasses override it to react to session type
     * 0.
     */
    protected boolean onRemoteDataArrived() {
        return false;
    }

    protected boolean onConnectChanged(int channel, int connectionState, int connectionContext) {
        return false;
    }

    protected void onFrameResult(long timeStamp, int frameRate) {

    }

    protected void onPlaybackFrameResult(int mode, int minor) {

    }

    protected void onOOBFrameResult(int mode, int minor) {

    }

    @Override
    public void OnCaptureImage(int result, int index, int channel) {

    }

    /**
     * Listens on the local broadcast bus and forwards only the connectivity action to
     * onNetworkChanged.
     */
    private class DeviceDataReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            intent.getExtras();
            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                onNetworkChanged();
            }
        }
    }

    private class SystemBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts without an action are ignored, so the equals checks below never run on
            // null.
            if (intent.getAction() == null) {
                return;
            }
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                onNetworkChanged();
            } else if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
                onPowerChanged();
            }
        }
    }

    /**
     * 获取偏移无夏令时区时间
     *
     * @param timeZone 时区
     */
    protected static long offsetTimeWithNoDaylightSavingTime(int timeZone) {
        // For example, timeZone 8 gives 8 * 36000 = 288000.
        return timeZone * 36000L;
    }

    /**
     * 获取偏移时间
     *
     * @param timeZone       时区
     * @param daylightSaving 夏令时
     */
    protected static long offsetTimeZone(int timeZone, int daylightSaving) {
        // For example, timeZone 8 and daylightSaving 60 give 288000 + 60 * 60000 = 3888000.
        return timeZone * 36000L + daylightSaving * 60 * 1000L;
    }

}

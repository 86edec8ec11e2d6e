/*
 * Runs the shared logic of a live video screen: an anchored popup menu, one-time renderer and
 * connection setup when the GL surface reports creation, and reactions to connection status that
 * show loading, open streams or capture thumbnails. Device type from mDeviceWrapper (standalone,
 * panorama, gateway, NVR) picks the branch at almost every step. The GL callback and
 * handleNetworkChange both compare actRecycleCount with 2, so subclasses must advance it.
 * isOpenPlayback and quickOpen decide whether a connected channel opens its live stream. Timing
 * and usage counters go into displayLogInfo, and thumbnail captures run on a thread pool guarded
 * by the per-channel mSaveThumbs flags.
 */
package com.bravora.modulemain.base;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import com.app.jagles.networkCallback.OnCaptureImageListener;
import com.app.jagles.util.DisplayUtil;
import com.app.jagles.view.OnGLDisplayCreateListener;
import com.dalvafen.bussiness.device.base.MonitorCamera;
import com.dalvafen.bussiness.device.base.MonitorDevice;
import com.dalvafen.http.manager.ThumbManager;
import com.dalvafen.http.pojo.device.CameraInfo;
import com.dalvafen.http.pojo.device.FishParam;
import com.dalvafen.http.pojo.device.ThumbInfo;
import com.bravora.commonutils.utils.FileUtil;
import com.bravora.commonutils.utils.PermissionUtil;
import com.bravora.commonutils.weight.DateTimeBarView;
import com.bravora.commonutils.weight.TimeLineSeekBar;
import com.bravora.modulemain.R;
import com.bravora.modulemain.activity.display.ODMDisplayActivity;
import com.bravora.modulemain.adapter.PopupWindowRecyclerAdapter;
import com.bravora.modulemain.pojo.DisplayLogInfo;
import com.bravora.modulesrc.SrcStringManager;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

import javax.microedition.khronos.opengles.GL10;

/**
 * Subclasses must supply mGLVideoDisplay, mDeviceWrapper, displayLogInfo, mSaveThumbs and mHandler
 * before the callbacks below fire, because none of them are null-checked there except in
 * renderPreview and removePreview.
 */
public abstract class BaseDisplayActivity extends ODMDisplayActivity implements OnGLDisplayCreateListener, OnCaptureImageListener, DateTimeBarView.OnTimeBarMoveListener, TimeLineSeekBar.SeekBarListener {

    @BindView(R.id.display_network_iv)
    ImageView displayNetworkIv;
    @BindView(R.id.display_network_tv)
    TextView displayNetworkTv;

    /**
     * Built only in handleThumb for panorama-style devices, where it records the second fisheye
     * image path and the capture time.
     */
    private ThumbInfo mSaveThumb;

    /**
     * Guards the one-time setup in onGLDisplayCreateCallBack, so a repeated callback while
     * actRecycleCount is 2 does nothing after the first.
     */
    private boolean isInitOne;
    /**
     * Set to true only when that setup calls connectDevice itself, because the device was not
     * already pre-connected.
     */
    protected boolean isInvokeConnect;

    protected PopupWindow mBasePopupWindow;
    private View mBaseContentView;
    protected InitBasePopupWindowView mBasePopupWindowView;
    /**
     * Set to true when the popup is shown; nothing in this class clears it on dismiss.
     */
    protected boolean isShowBasePopupWindow;

    /**
     * Per-channel flag indexed by channel number, so its length must cover getChannelCount(); true
     * means the thumbnail for that channel is already handled.
     */
    protected boolean[] mSaveThumbs;
    /**
     * Holds the capture path chosen for each index in handleThumb.
     */
    private String[] mSaveThumbFileNames;


    /**
     * createThumb submits HandleThumbImpl jobs here unless the pool reports it is shut down.
     */
    private ExecutorService mCachedThreadPool;

    protected int currentStream;
    /**
     * Compared with 2 by the GL callback (>= 2 updates the aspect, == 2 runs setup) and by
     * handleNetworkChange (> 2 reopens the device).
     */
    protected int actRecycleCount;
    /**
     * When true, a channel reaching status 6 in handleConnect does not get a live stream opened.
     */
    protected boolean isOpenPlayback;
    protected int selectAspectMode;
    protected Handler mHandler;
    protected DisplayLogInfo displayLogInfo;


    /**
     * Toggles the popup: a second call while it is showing dismisses it. Worked example with an
     * item height of 40px, 3 items and a 60x60 anchor at screen (500,800) with left = top = 0:
     * height = 120 and width = 40, so the popup is placed at x = 500 - 20 + 30 = 510, y = 800 -
     * 120 + 30 = 710.
     */
    protected void showPopupWindowDialog(Context context, View view, int left, int top,List<PopupWindowRecyclerAdapter.ItemInfo> list) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        //y轴偏移值  -横线高度-item高度*list数量
        int height = (getResources().getDimensionPixelSize(R.dimen.main_popup_window_item_height) * list.size());
        //x轴偏移值
        int width = getResources().getDimensionPixelSize(R.dimen.main_popup_window_item_height);
        // The window and its content are created once from the first list; later calls reuse them,
        // and their list only affects the height offset.
        if (mBasePopupWindow == null) {
            initPopWindow(context,  list);
        }
        mBasePopupWindow.update();
        //点击popupwindow以外地方关闭popupwindow
        mBasePopupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    float getX = event.getX();
                    float getY = event.getY();
                    Log.i("BaseDisplayActivity", "onTouch: ---->" + getX + "---" + getY + "----" + view.getMeasuredWidth() + "----" + view.getMeasuredHeight() + "---" + location[0] + "---" + location[1] + "--height:" + height + "--width:" + width);
                    //判断y轴范围在view上方和下方的 1/2 （即小于等于 height+view.getMeasuredHeight()  大于等于 height-view.getMeasuredHeight()/2  ）
                    //判断x轴范围在view左侧和右侧1倍的 view的宽度 （即：getX大于等于view左侧外宽度的1/2  并且 小于等于view右侧外宽度的1/2  ）
                    return (height + view.getMeasuredHeight() >= getY && getY >= height - view.getMeasuredHeight() / 2) && (getX < 0 ? Math.abs(getX) <= (view.getMeasuredWidth() - width) / 2 : getX <= (((view.getMeasuredWidth() - width) / 2) + width));
                }
                //执行onOutside事件
                return false;
            }
        });
        if (mBasePopupWindow.isShowing()) {
            mBasePopupWindow.dismiss();
        } else {
            //对 y轴位置-height+view.getMeasuredWidth()/2  top 值 上下微调
            location[1] = location[1] - height + view.getMeasuredHeight() / 2 + top;
            //对 x轴位置-width/2+view.getMeasuredWidth()/2  left值 左右微调
            location[0] = location[0] - width / 2 + view.getMeasuredWidth() / 2 + left;
            // NO_GRAVITY makes the coordinates absolute screen positions, which is why the offsets
            // above start from getLocationOnScreen.
            mBasePopupWindow.showAtLocation(view, Gravity.NO_GRAVITY, location[0], location[1]);
            isShowBasePopupWindow = true;
            Log.i("BaseDisplayActivity", "showPopupWindowDialog: ---->" + mBasePopupWindow + "location[0]:" + location[0] + "location[1]:" + location[1] + "---height:--"+list.size());
        }
    }

    private void initPopWindow(Context context, List<PopupWindowRecyclerAdapter.ItemInfo> list) {
        // Inflated without a parent so the WRAP_CONTENT size given to the PopupWindow decides the
        // content size.
        mBaseContentView = LayoutInflater.from(context).inflate(R.layout.main_popup_window_recycler_layout,
                null);
        mBaseContentView.setFocusable(true);
        mBasePopupWindowView = new InitBasePopupWindowView(context, mBaseContentView, list);
        mBasePopupWindow = new PopupWindow(mBaseContentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mBasePopupWindow.setTouchable(true);
        mBasePopupWindow.setFocusable(true);
        // Outside touchability is what delivers ACTION_OUTSIDE events to the interceptor set in
        // showPopupWindowDialog.
        mBasePopupWindow.setOutsideTouchable(true);
        mBasePopupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.main_shape_popup_window_bg));
    }

    @Override
    public void onGLDisplayCreateCallBack(GL10 gl10, long l, int w, int h) {
        Log.i("BaseDisplayActivity", "onGLDisplayCreateCallBack: --->"+w+"--"+h);
        //回调次数达到2次后更新宽高比例
        if (actRecycleCount >= 2) {
            // Posting defers the read until the view has been measured, so UpdateAspect receives
            // real sizes rather than zeros.
            mGLVideoDisplay.post(new Runnable() {
                @Override
                public void run() {
                    Log.i("BaseDisplayActivity", "onGLDisplayCreateCallBack: ---->width: "+mGLVideoDisplay.getMeasuredWidth()+"----"+mGLVideoDisplay.getMeasuredHeight());
                    mGLVideoDisplay.UpdateAspect(mGLVideoDisplay.getMeasuredWidth(), mGLVideoDisplay.getMeasuredHeight());
                }
            });
        }
        if (actRecycleCount == 2) {
            if (isInitOne) {
                return;
            }
            // Single-view devices get no border and no scrolling; NVRs get the themed border and a
            // page for every channel.
            if (mDeviceWrapper.isStandaloneDev() || mDeviceWrapper.isPanoramaDev()) {
                mGLVideoDisplay.SetBorderColor(0);
                mGLVideoDisplay.setScrollEnable(false);
            } else if (mDeviceWrapper.isGateway()) {
                mGLVideoDisplay.SetBorderColor(0);
                mGLVideoDisplay.setScrollEnable(false);
                setAudioIndex(currentIndex);
            } else if (mDeviceWrapper.isNVR()) {
                mGLVideoDisplay.SetBorderColor(odmColorVideoBorder);
                mGLVideoDisplay.SetAllPage(mDeviceWrapper.getChannelCount());
            }
            // When the device was not pre-connected, it connects here and then gives the renderer
            // the connection contexts in channel order, so list position i belongs to channel i.
            if (!mDeviceWrapper.isPreConnect()) {
                isInvokeConnect = true;
                connectDevice();
                List<Long> connectCtxList = new ArrayList<>();
                for (int i = 0; i < mDeviceWrapper.getChannelCount(); i++) {
                    connectCtxList.add(mDeviceWrapper.getDevice().getConnectionContext(i));
                }
                mGLVideoDisplay.mRender.setConnectCtxs(connectCtxList);
            } else {
                // Delay in ms before message 2 for NVRs; it is doubled to 600 when Build.BRAND
                // equals HUAWEI.
                int OPEN_CODE_DELAY = 300;
                if (Build.BRAND.equals("HUAWEI")) {
                    OPEN_CODE_DELAY = 600;
                }
                if (mDeviceWrapper.isStandaloneDev() || mDeviceWrapper.isPanoramaDev()) {
                    // Message 2 is skipped when mFromType is 5 or 7. Standalone, panorama and
                    // gateway devices also need quickOpen, while the NVR branch does not.
                    if (mFromType != 5 && mFromType != 7 && quickOpen) {
                        mHandler.sendEmptyMessageDelayed(2, 400);
                    }
                } else if (mDeviceWrapper.isGateway()) {
                    Log.d("BaseDisplayActivity", "deviceDisplayCacheBean    Base: ----->"+quickOpen);
                    if (mFromType != 5 && mFromType != 7 && quickOpen) {
                        mHandler.sendEmptyMessageDelayed(2, 400);
                    }
                } else if (mDeviceWrapper.isNVR()) {
                    Log.i("BaseDisplayActivity", "onGLDisplayCreateCallBack: ---->开始打开码流");
                    if (mFromType != 5 && mFromType != 7) {
                        mHandler.sendEmptyMessageDelayed(2, OPEN_CODE_DELAY);
                    }
                    // Only channels from index 4 upward are connected and given a loading spinner
                    // here; for a 4-channel NVR this loop does not run at all.
                    for (int i = 4; i < mDeviceWrapper.getChannelCount(); i++) {
                        mDeviceWrapper.getDevice().connect(i);
                        mGLVideoDisplay.ShowVideoLoading(i);
                    }
                    List<Long> connectCtxList = new ArrayList<>();
                    for (int i = 0; i < mDeviceWrapper.getChannelCount(); i++) {
                        connectCtxList.add(mDeviceWrapper.getDevice().getConnectionContext(i));
                    }
                    mGLVideoDisplay.mRender.setConnectCtxs(connectCtxList);
                }
            }
            // Set after either branch, so any later callback while the count is still 2 returns
            // early at the isInitOne check.
            isInitOne = true;

        }

    }

    protected boolean isStop = false;
    protected boolean quickOpen = false;

    /**
     * Does nothing below API 21. If no network yields a NetworkInfo, icons are left unchanged and
     * the device is not reopened.
     */
    protected void handleNetworkChange() {
        //SDK21
        if (Build.VERSION.SDK_INT >= 21) {
            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            Network[] networks = cm.getAllNetworks();
            boolean isConnected = false;
            for (Network network : networks) {
                NetworkInfo netInfo = cm.getNetworkInfo(network);
                if (netInfo != null) {
                    if (netInfo.getExtraInfo() != null) {
                        Log.i("BaseDisplayActivity", "handleNetworkChange: ---->" + netInfo.getExtraInfo() + "\n" + netInfo.getTypeName());
                    }
                    String type = netInfo.getTypeName();
                    // Any device type other than standalone, panorama or NVR always shows the
                    // strong-signal icon and counts as connected for any network. For the three
                    // listed types, only WIFI or MOBILE counts, so another type name leaves
                    // isConnected false.
                    if (!mDeviceWrapper.isStandaloneDev() && !mDeviceWrapper.isPanoramaDev() && !mDeviceWrapper.isNVR()) {
                        //摄像机默认
                        displayNetworkIv.setImageResource(R.mipmap.icon_signal_high);
                        displayNetworkTv.setText(SrcStringManager.SRC_strong);
                        isConnected = true;
                    } else if (type.equals("WIFI")) {
                        displayNetworkIv.setImageResource(R.mipmap.icon_wifi);
                        isConnected = true;
                    } else if (type.equals("MOBILE")) {
                        displayNetworkIv.setImageResource(R.mipmap.icon_network_state);
                        isConnected = true;
                    }
                }
            }
            if (isConnected) {
                // Reopens only after initial setup is past (count above 2) and only for live view,
                // not playback.
                if (actRecycleCount > 2 && !isOpenPlayback) {
                    openDevice();
                }
            }
        }
    }

    /**
     * A null bundle is ignored. For gateways the "update_channel" value, default 0, indexes the
     * camera list, so an out-of-range channel throws from get().
     */
    private void handleUpdateTitle(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        String title = bundle.getString("update_device_name");
        if (mDeviceWrapper.isGateway()) {
            int channel = bundle.getInt("update_channel", 0);
            CameraInfo cameraInfo = mDeviceWrapper.getInfo().getCameralist().get(channel);
            cameraInfo.setName(title);
        } else {
            setBaseTitle(title);
            mDeviceWrapper.getInfo().setNickname(title);
        }
        setBaseTitle(title);
    }

    /**
     * Runs the base reaction for a connection status and then always forwards the status to
     * handleChildConnect. Status 0 shows loading, 6 records the connect end time and may open the
     * stream, 15 builds the thumbnail, and every other value only reaches the child hook.
     */
    protected void handleConnect(MonitorDevice device, int connectStatus, int channel) {
        // The per-channel connect tip is drawn only for multi-channel device types.
        if (!mDeviceWrapper.isPanoramaDev() && !mDeviceWrapper.isStandaloneDev()) {
            mGLVideoDisplay.mRender.showChannelConnectTip(connectStatus, 0, channel);
        }

        Log.i("BaseDisplayActivity", "handleConnect: ------->设备状态回调：" + device.getConnectKey() + "\t" + connectStatus + "\t" + channel + "\t" + "deviceName：" + mDeviceWrapper.getInfo().getNickname());
        switch (connectStatus) {
            case 0:
                mGLVideoDisplay.ShowVideoLoading(channel);
                break;
            case 6:
                recordConnectEndTime();
                // Single-view devices: in playback mode only the spinner is hidden; otherwise the
                // device reopens with true, but only when quickOpen is set and isStop is false.
                if (mDeviceWrapper.isStandaloneDev() || mDeviceWrapper.isPanoramaDev()) {
                    if (isOpenPlayback) {
                        mGLVideoDisplay.HideVideoLoading(channel);
                    } else {
                        if (quickOpen && !isStop) {
                            openDevice(true);
                        }
                    }

                } else if (!isOpenPlayback) {//如果打开的是单独录像，就不去开码流
                    MonitorCamera MonitoringChannel = mDeviceWrapper.getDevice().getCamera(channel);
                    // Non-gateway devices open a stream only for channels visible on screen.
                    // Gateways open regardless of visibility, but only with quickOpen.
                    if (mGLVideoDisplay.GetVisibility(channel)) {
                        if (mDeviceWrapper.isGateway()) {
                            if (quickOpen) {
                                //开启快速取流功能
                                recordFirstFrameStartTime();
                                mGLVideoDisplay.ShowVideoLoading(channel);
                                MonitoringChannel.openStream(currentStream);
                            }
                        } else {
                            recordFirstFrameStartTime();
                            mGLVideoDisplay.ShowVideoLoading(channel);
                            MonitoringChannel.openStream(currentStream);
                        }
                    } else {
                        if (mDeviceWrapper.isGateway() && quickOpen) {
                            recordFirstFrameStartTime();
                            mGLVideoDisplay.ShowVideoLoading(channel);
                            MonitoringChannel.openStream(currentStream);
                        }
                    }
                }
                break;
            case 15:
                createThumb(channel);
                break;
            default:
                break;
        }
        handleChildConnect(connectStatus, channel);
    }

    private void recordConnectStartTime() {
        // Keeps the first value written; later calls leave it untouched.
        if (displayLogInfo.mConnectStartTime == 0) {
            displayLogInfo.mConnectStartTime = System.currentTimeMillis();
        }
    }

    protected void recordConnectEndTime() {
        // Writes only when a start exists and no end has been set yet. With a start of 0 the call
        // is ignored, so every end time is paired with its start.
        if (!(displayLogInfo.mConnectStartTime == 0 || displayLogInfo.mConnectEndTime != 0)) {
            displayLogInfo.mConnectEndTime = System.currentTimeMillis();
        }
    }

    protected void recordFirstFrameStartTime() {
        if (displayLogInfo.mFirstFrameStartTime == 0) {
            displayLogInfo.mFirstFrameStartTime = System.currentTimeMillis();
        }
    }

    protected void recordFirstFrameEndTime() {
        // Same pairing rule as the connect end time: the first-frame end is recorded once, and
        // only after a first-frame start.
        if (!(displayLogInfo.mFirstFrameStartTime == 0 || displayLogInfo.mFirstFrameEndTime != 0)) {
            displayLogInfo.mFirstFrameEndTime = System.currentTimeMillis();
        }
    }

    protected void updateScreenShotTimes() {
        displayLogInfo.mScreenShotNums++;
    }

    protected void updateRecordTimes() {
        displayLogInfo.mRecordNums++;
    }

    protected void updateTalkTimes() {
        displayLogInfo.mTalkNums++;
    }



    protected void recordSoundState() {
        // Stores 1 when the talk session of the camera at currentIndex is talking, otherwise 0.
        boolean isTalking = mDeviceWrapper.getDevice().getCamera(currentIndex).getTalkSession(getApplicationContext()).isTalking();
        displayLogInfo.mSoundOnState = isTalking ? 1 : 0;
    }

    /**
     * Runs on status 15: closes first-frame timing, drops the preview image, hides the spinner,
     * and fetches capabilities only after video is showing and only if they are not yet loaded.
     * Only standalone, panorama and gateway devices fetch them here.
     */
    protected void createThumb(int channel) {
        recordFirstFrameEndTime();
        if (isODMShowPreviewEnable()) {
            removePreview();
        }
        mGLVideoDisplay.HideVideoLoading(channel);

        //显示视频之后，才向IPC获取能力集
        if (!mDeviceWrapper.getDevice().getOptions(currentIndex).isGot()) {
            if (mDeviceWrapper.isStandaloneDev() || mDeviceWrapper.isPanoramaDev()) {
                getDeviceInfo(currentIndex);
            } else if (mDeviceWrapper.isGateway()) {
                getDeviceInfo(currentIndex);
            }
        }

        // Gateways capture using currentChannel, but the flag checked and set below is still the
        // one at the channel passed in.
        int ImageChannel = channel;
        if (mDeviceWrapper.isGateway()) {
            ImageChannel = currentChannel;
        }
        if (!mSaveThumbs[channel] && !mCachedThreadPool.isShutdown()) {
            // Single-channel devices just mark the flag and never submit a capture job from here.
            if (mDeviceWrapper.getChannelCount() == 1) {
                mSaveThumbs[channel] = true;
            } else {
                mCachedThreadPool.execute(new HandleThumbImpl(ImageChannel));
            }
        }
    }

    /**
     * Returns at once when there is no display. With thumbnail data of positive width and height,
     * every fisheye entry is pushed to the renderer with the thumbnail's size.
     */
    protected final void renderPreview(ThumbInfo thumbInfo) {
        if (mGLVideoDisplay == null) {
            return;
        }

        if (mDeviceWrapper.isPanoramaDev() || mDeviceWrapper.isStandaloneDev()) {
            boolean isDualLens = true;
            if (thumbInfo != null) {
                if (thumbInfo.getWidth() > 0 && thumbInfo.getHeight() > 0) {
                    List<FishParam> list = thumbInfo.getFishParams();
                    if (list != null && list.size() > 0) {
                        // The lens count comes from the list size: exactly two entries mean
                        // dual-lens, and any other non-zero count sends false for every entry.
                        if (list.size() != 2) {
                            isDualLens = false;
                        }
                        for (FishParam fp : list) {
                            // A missing angle array is passed with length 0.
                            int angleSize = 0;
                            if (fp.getAngleData() != null) {
                                angleSize = fp.getAngleData().length;
                            }
                            mGLVideoDisplay.mRender.SetFishEyeParameters(thumbInfo.getWidth(), thumbInfo.getHeight(), fp.getCenterX(),
                                    fp.getCenterY(), fp.getRadius(), fp.getAngleX(), fp.getAngleY(), fp.getAngleZ(), fp.getIndex(),
                                    fp.getAngleData(), angleSize, isDualLens);
                        }
                    }
                }
            } else if (ThumbManager.getInstance().getThumb(connectKey, currentChannel) != null) {
                Object[] objects = getDisplayAspectMode(selectAspectMode);
                int renderMode = (int) objects[0];
                float mGlRatio = (float) objects[1];
                if (renderMode != 0 && renderMode == -1 && mGlRatio != 0) {
                    int ratioType = mGlRatio > 1 ? 1 : mGlRatio == 1 ? 0 : -1;
                }
            }
        } else {
            if (mDeviceWrapper.isGateway()) {
                ThumbManager.getInstance().getThumb(connectKey, currentChannel);
            } else {
                for (int i = 0; i < 4; i++) {
                    ThumbManager.getInstance().getThumb(connectKey, i);
                }
            }
        }
    }

    protected void removePreview() {
        if (mGLVideoDisplay == null) {
            return;
        }
        mGLVideoDisplay.mRender.removeImageTexture();
    }

    private void handleOpenStream(int outType, int channel) {
        // Status -40 shows the connection-full dialog first. Every status, -40 included, is then
        // forwarded to onHandleOpenChanged.
        if (outType == -40) {
            showConnectFullDialog(channel);
        }
        onHandleOpenChanged(outType, channel);
    }

    /**
     * Carries a single index into the pool thread so handleThumb knows which slot to fill.
     */
    private class HandleThumbImpl implements Runnable {

        private int mIndex;

        public HandleThumbImpl(int index) {
            mIndex = index;
        }

        @Override
        public void run() {
            handleThumb(mIndex);
        }
    }

    /**
     * Runs on a pool thread. It quits without writing anything when SD-card write permission is
     * missing.
     */
    private void handleThumb(int index) {
        Log.i("BaseDisplayActivity", "handleThumb: ------->" + Thread.currentThread().getName() + "\t" + index);
        if (!PermissionUtil.isHasSDCardWritePermission(this)) {
            return;
        }
        if (!mSaveThumbs[index]) {
            // The flag is set before the memory check, so a capture skipped for low memory (under
            // 52428800 bytes, 50 MiB) is not retried.
            mSaveThumbs[index] = true;
            if (!DisplayUtil.enoughMemory(52428800)) {
                return;
            }

            String deviceKey = connectKey;
            long time = System.currentTimeMillis();
            String newPath;
            String secondPath;
            if (mDeviceWrapper.isStandaloneDev() || mDeviceWrapper.isPanoramaDev()) {
                // Names follow time_channel_key.jpeg with a _1 suffix for the second image. For
                // example, time 1000, channel 0 and key K give 1000_0_K.jpeg and 1000_0_K_1.jpeg
                // in the cache thumb dir.
                newPath = FileUtil.getCacheThumbDir() + time + "_" + currentChannel + "_" + deviceKey + ".jpeg";
                secondPath = FileUtil.getCacheThumbDir() + time + "_" + currentChannel + "_" + deviceKey + "_" + 1 + ".jpeg";
            } else {
                newPath = FileUtil.getCacheThumbDir() + time + "_" + index + "_" + deviceKey + ".jpeg";
                secondPath = null;
            }
            mSaveThumbFileNames[index] = newPath;
            // NVRs capture from the camera at index, gateways from currentIndex, and other devices
            // do not start a capture here. They only record the panorama second path when both the
            // cache bean or device is panoramic and secondPath exists.
            if (mDeviceWrapper.isNVR()) {
                mDeviceWrapper.getDevice().getCamera(index).startCaptureImage(newPath, 0, 0);
            } else if (mDeviceWrapper.isGateway()) {
                mDeviceWrapper.getDevice().getCamera(currentIndex).startCaptureImage(newPath, 0, 0);
            } else {
                Log.i("BaseDisplayActivity", "handleConnect: -------->路径:" + mSaveThumbFileNames[index] + "---index:" + index);
                if ((deviceDisplayCacheBean.isPanorama() || mDeviceWrapper.isPanoramaDev()) && secondPath != null) {
                    mSaveThumb = new ThumbInfo();
                    mSaveThumb.setPanoramaPreload(true);
                    //保存第二个鱼眼图的路径
                    mSaveThumb.setPath(secondPath);
                    mSaveThumb.setTime(time);
                }

            }
        }
    }

}

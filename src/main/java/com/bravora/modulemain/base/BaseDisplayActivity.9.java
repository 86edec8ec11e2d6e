/*
 * Base screen for live and recorded video, sharing the PTZ, talk, time-bar and popup-menu handling
 * among its subclasses. Player frame callbacks go through FrameResultImpl, which marks channels as
 * playing and posts a zone-adjusted timestamp to the time bar through mHandler. Touch listeners
 * drive PTZ commands, local zoom and two-way talk, and the broadcast receivers pass network,
 * screen-off and device messages to overridable hooks. mHandler, mValueAni, mTalkAniDra,
 * mDateFormatOSD, channelPlayState, displayLogInfo and the bound views are used without null
 * checks, so they must be set up before any listener or receiver can fire.
 */
package com.bravora.modulemain.base;

import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.app.jagles.connect.listener.osd.FrameResultAbs;
import com.app.jagles.listener.OnVideoTextureComeListener;
import com.app.jagles.networkCallback.OnCaptureImageListener;
import com.app.jagles.view.OnGLDisplayCreateListener;
import com.bravora.commonutils.helper.ApplicationHelper;
import com.bravora.commonutils.weight.DateTimeBarView;
import com.bravora.commonutils.weight.JARecyclerView;
import com.bravora.commonutils.weight.TimeLineSeekBar;
import com.bravora.modulemain.R;
import com.bravora.modulemain.activity.display.ODMDisplayActivity;
import com.bravora.modulemain.adapter.PopupWindowRecyclerAdapter;
import com.bravora.modulemain.pojo.DisplayLogInfo;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Hooks with empty bodies are left for subclasses to override, and onDeviceDataCallBack is the one
 * they must supply; the inner listener classes call these hooks instead of doing device work
 * themselves.
 */
public abstract class BaseDisplayActivity extends ODMDisplayActivity
        implements OnGLDisplayCreateListener, OnCaptureImageListener,
        DateTimeBarView.OnTimeBarMoveListener, TimeLineSeekBar.SeekBarListener {

    /**
     * Landscape control mode picked by the zoom, focus and aperture mode buttons: 10, 11 or 12
     * while a mode is selected, -1 after the same button is pressed a second time.
     */
    protected int landPtzStatus;
    // <editor-fold desc="声明ICON资源">
    private static final int[] ICON_PTZ_LESS = {
            R.mipmap.icon_preview_less,
            R.mipmap.icon_preview_less_pre,
            R.mipmap.icon_video_reduce_no,
            R.mipmap.icon_video_reduce_pre
    };

    /**
     * Same four-slot layout as ICON_PTZ_LESS, for the "add" buttons.
     */
    private static final int[] ICON_PTZ_ADD = {
            R.mipmap.icon_preview_add,
            R.mipmap.icon_preview_add_pre,
            R.mipmap.icon_video_add_no,
            R.mipmap.icon_video_add_pre
    };
    // </editor-fold>

    // <editor-fold desc="声明控件对象">
    @BindView(R.id.display_land_bt_time_bar)
    public DateTimeBarView mDateTimeBarTime;
    /**
     * Shown while talk is held down and hidden on release by TalkTouchListener.
     */
    @BindView(R.id.display_fl_base_by_img_icon_land_talk)
    public FrameLayout mDisplayTalkFl;
    /**
     * While this state icon is visible, live frames do not mark a channel as playing in
     * channelPlayState.
     */
    @BindView(R.id.display_base_iv_state)
    public ImageView mDisplayPlayStateIv;
    /**
     * Items 0 to 2 are portrait frame layouts and items 3 to 5 are landscape ImageViews. Only 3 to
     * 5 are cast to ImageView, so the order of the ids must stay as listed.
     */
    @BindViews({R.id.display_ptz_zoom_less_fl,
            R.id.display_ptz_focal_distance_less_fl,
            R.id.display_ptz_aperture_less_fl,
            R.id.display_land_ptz_zoom_less_iv,
            R.id.display_land_ptz_focus_less_iv,
            R.id.display_land_ptz_aperture_less_iv})
    public List<View> mPtzLessList;
    @BindViews({R.id.display_ptz_zoom_add_fl,
            R.id.display_ptz_focal_distance_add_fl,
            R.id.display_ptz_aperture_add_fl,
            R.id.display_land_ptz_zoom_add_iv,
            R.id.display_land_ptz_focus_add_iv,
            R.id.display_land_ptz_aperture_add_iv})
    public List<View> mPtzAddList;
    /**
     * Portrait icons inside the frame layouts at items 0 to 2 of mPtzLessList, in the same zoom,
     * focus, aperture order.
     */
    @BindViews({R.id.display_ptz_zoom_less_iv,
            R.id.display_ptz_focal_distance_less_iv,
            R.id.display_ptz_aperture_less_iv})
    public List<ImageView> mPtzLessIvList;
    @BindViews({R.id.display_ptz_zoom_add_iv,
            R.id.display_ptz_focal_distance_add_iv,
            R.id.display_ptz_aperture_add_iv})
    public List<ImageView> mPtzAddIvList;
    protected PopupWindow mBasePopupWindow;

    // </editor-fold>
    protected boolean[] channelPlayState;
    protected DisplayLogInfo displayLogInfo;
    /**
     * When true, frame timestamps use the offset that ignores daylight saving time, and the
     * channel play state is not updated.
     */
    protected boolean isOpenPlayback;
    protected Handler mHandler;
    protected ValueAnimator mValueAni;
    protected AnimationDrawable mTalkAniDra;
    protected SimpleDateFormat mDateFormatOSD;
    /**
     * Cleared when a popup item is clicked, kept together with dismissing mBasePopupWindow.
     */
    protected boolean isShowBasePopupWindow;

    protected void onClickSettings(View view) {
    }

    protected abstract void onDeviceDataCallBack(Intent intent);

    protected void stopRecord() {
    }

    protected void searchRecordDateDay() {
    }

    protected void onSearchRecordTime(int year, int month, int showDayTime, int postion, int fragPosition) {
    }

    protected void onHandleOpenChanged(int curChannel, int state) {
    }

    //供子类重写用
    protected void onVideoTextureCome(int currentChannel) {
    }

    //供子类重写用
    protected void onFrameResult(int channelId, int nWidth, long showSecond, int frameRate, long size) {
    }

    protected void onFrameChildPlayback(int channelId, int isGatewayPlayback) {
    }


    protected void onHandleRemote() {

    }

    /**
     * Passes the player's texture-ready event on to the overridable onVideoTextureCome.
     */
    private class OnVideoTextureComeImpl implements OnVideoTextureComeListener {
        @Override
        public void OnVideoTextureCome(int currentChannel) {
            BaseDisplayActivity.this.onVideoTextureCome(currentChannel);
        }
    }

    /**
     * Turns the raw frame time into a display time, tracks which channel has started playing, and
     * then hands the raw values to onFrameResult.
     */
    private class FrameResultImpl extends FrameResultAbs {
        @Override
        public void onFrameResultCallBack(int channelId, int nWidth, final long showSecond, int frameRate, int channelIndex, final long size) {
            super.onFrameResultCallBack(channelId, nWidth, showSecond, frameRate, channelIndex, size);
            // size is treated as a millisecond time here, because it is passed to Date after the
            // zone offset is added.
            long tmpSize = size + offsetTimeZone(); //根据时区，偏移出数据

            // For playback this replaces the offset computed above, so only one offset is ever
            // added.
            if (isOpenPlayback) { //如果是录像回放，那么，直接获取当前日期的时区时间进行时间偏移
                tmpSize = size + offsetTimeWithNoDaylightSavingTime(); //根据时区，获取非夏令时的偏移时间，进行假偏移
            } else if (mDisplayPlayStateIv.getVisibility() != View.VISIBLE) {
                // Gateway devices mark currentChannel, not the channel index in the frame. Other
                // devices mark channelIndex only when it falls inside the array, so a bad index is
                // ignored instead of throwing.
                if (mDeviceWrapper.isGateway()) {
                    //网关设备标记当前通道已开始播放
                    channelPlayState[currentChannel] = true;
                } else {
                    if (channelIndex >= 0 && channelIndex < channelPlayState.length) {
                        channelPlayState[channelIndex] = true;
                    }
                }
            }
            Log.i("BaseDisplayActivity", "onFrameResultCallBack: -------->" + tmpSize + "\t" + mDateFormatOSD.format(new Date(tmpSize)));
            final long finalTmpTime = tmpSize;
            // The time bar is updated through mHandler rather than directly in the callback. The
            // captured final copy keeps the value that was worked out for this frame.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mDateTimeBarTime.getVisibility() == View.VISIBLE
                            && (mDeviceWrapper.isStandaloneDev()
                            || mDeviceWrapper.isPanoramaDev())) {//单品或全景设备才刷新
                        updateDisplayTime(finalTmpTime);
                    }
                }
            });

            // Subclasses get the unadjusted size, not tmpSize.
            onFrameResult(channelId, nWidth, showSecond, frameRate, size);
        }

        @Override
        public void onOOBFrameResultCallBack(int iChannel, int arg1, long showSecond) {
        }

        @Override
        public void onFishParamCallBack(float centerX, float centerY, float radius, float arg3, float fAngle,
                                        float arg5, byte[] bData, int nWidth, int nHigh) {
        }
    }

    /**
     * Binds the popup's RecyclerView inside the given view and fills it with listMenuItem. tag is
     * set by the caller so that onBasePopupItemClick can tell which menu produced a click.
     */
    public class InitBasePopupWindowView implements PopupWindowRecyclerAdapter.OnPopupItemClickListener {

        public int tag;
        @BindView(R.id.popup_windows_recycler_view)
        JARecyclerView mRecyclerView;
        public PopupWindowRecyclerAdapter mAdapter;

        public InitBasePopupWindowView(Context context, View view, List<PopupWindowRecyclerAdapter.ItemInfo> listMenuItem) {
            // Binding has to come first, because mRecyclerView is injected by it and is used on
            // the next lines.
            ButterKnife.bind(this, view);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            mRecyclerView.setLayoutManager(linearLayoutManager);
            mAdapter = new PopupWindowRecyclerAdapter(context);
            mAdapter.setData(listMenuItem);
            mAdapter.setOnPopupItemClickListener(this);
            mRecyclerView.setAdapter(mAdapter);
        }

        @Override
        public void onPopupItemClick(View view, PopupWindowRecyclerAdapter.ItemInfo data, int position) {
            // The window is closed and the flag cleared before the hook runs, so the hook sees the
            // popup as already hidden.
            mBasePopupWindow.dismiss();
            isShowBasePopupWindow = false;
            onBasePopupItemClick(view, tag, data, position);
        }
    }

    /**
     * 云台控制按钮的触摸监听
     */
    public class PtzControlTouchListener implements View.OnTouchListener {

        /**
         * On press, pauses mValueAni, handles the landscape mode toggles, counts and vibrates for
         * zoom, focus and aperture presses, shows the pressed icon and starts the action. On
         * release, restarts mValueAni, resets every icon to normal and stops the action. Always
         * returns true, so the view consumes the whole gesture.
         */
        @Override
        public boolean onTouch(View view, MotionEvent event) {

            int viewID = view.getId();
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                //按下的时候，停止动画的播放
                mValueAni.cancel();

                // Pressing the active mode button clears it to -1; pressing any other mode button
                // switches to its value. For example, 10 then zoom gives -1, and 11 then zoom
                // gives 10.
                if (R.id.display_land_ptz_zoom_iv == viewID) {
                    if (landPtzStatus == 10) {
                        landPtzStatus = -1;
                    } else {
                        landPtzStatus = 10;
                    }
                    switchCtrlAction(landPtzStatus);
                } else if (R.id.display_land_ptz_focus_iv == viewID) {
                    if (landPtzStatus == 11) {
                        landPtzStatus = -1;
                    } else {
                        landPtzStatus = 11;
                    }
                    switchCtrlAction(landPtzStatus);
                } else if (R.id.display_land_ptz_aperture_iv == viewID) {
                    if (landPtzStatus == 12) {
                        landPtzStatus = -1;
                    } else {
                        landPtzStatus = 12;
                    }
                    switchCtrlAction(landPtzStatus);
                }

                //按下云台按钮时计数并震动
                if (R.id.display_ptz_zoom_less_fl == viewID ||
                        R.id.display_ptz_zoom_add_fl == viewID ||
                        R.id.display_ptz_focal_distance_less_fl == viewID ||
                        R.id.display_ptz_focal_distance_add_fl == viewID ||
                        R.id.display_ptz_aperture_add_fl == viewID ||
                        R.id.display_ptz_aperture_less_fl == viewID ||
                        R.id.display_land_ptz_zoom_less_iv == viewID ||
                        R.id.display_land_ptz_zoom_add_iv == viewID ||
                        R.id.display_land_ptz_focus_less_iv == viewID ||
                        R.id.display_land_ptz_focus_add_iv == viewID ||
                        R.id.display_land_ptz_aperture_less_iv == viewID ||
                        R.id.display_land_ptz_aperture_add_iv == viewID) {
                    // Counts every PTZ button press into the display log, then vibrates for 50 ms
                    // if the service exists.
                    displayLogInfo.mPTZCtrlNums++;
                    Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                    if (null != vibrator) {
                        vibrator.vibrate(50);
                    }
                }

                //云台缩小
                if (R.id.display_ptz_zoom_less_fl == viewID || R.id.display_land_ptz_zoom_less_iv == viewID) {
                    // Portrait and landscape versions of a button share an action, so both icons
                    // are set to pressed whichever one was touched.
                    mPtzLessIvList.get(0).setImageResource(ICON_PTZ_LESS[1]);
                    ((ImageView) mPtzLessList.get(3)).setImageResource(ICON_PTZ_LESS[3]);
                    startPtzCtrl(12);
                }
                //云台焦距减小
                else if (R.id.display_ptz_focal_distance_less_fl == viewID || R.id.display_land_ptz_focus_less_iv == viewID) {
                    mPtzLessIvList.get(1).setImageResource(ICON_PTZ_LESS[1]);
                    ((ImageView) mPtzLessList.get(4)).setImageResource(ICON_PTZ_LESS[3]);
                    startPtzCtrl(13);
                }
                // 镜头缩小
                else if (R.id.display_ptz_aperture_less_fl == viewID || R.id.display_land_ptz_aperture_less_iv == viewID) {
                    mPtzLessIvList.get(2).setImageResource(ICON_PTZ_LESS[1]);
                    ((ImageView) mPtzLessList.get(5)).setImageResource(ICON_PTZ_LESS[3]);
                    // Aperture buttons scale the local GL view (0 or 1 on press, -1 on release)
                    // instead of sending PTZ commands, so on release they skip stopPtzCtrl.
                    mGLVideoDisplay.scaleScreen(0);
                }
                //云台放大
                else if (R.id.display_ptz_zoom_add_fl == viewID || R.id.display_land_ptz_zoom_add_iv == viewID) {
                    mPtzAddIvList.get(0).setImageResource(ICON_PTZ_ADD[1]);
                    ((ImageView) mPtzAddList.get(3)).setImageResource(ICON_PTZ_ADD[3]);
                    startPtzCtrl(11);
                }
                //云台焦距放大
                else if (R.id.display_ptz_focal_distance_add_fl == viewID || R.id.display_land_ptz_focus_add_iv == viewID) {
                    mPtzAddIvList.get(1).setImageResource(ICON_PTZ_ADD[1]);
                    ((ImageView) mPtzAddList.get(4)).setImageResource(ICON_PTZ_ADD[3]);
                    startPtzCtrl(14);
                }
                //镜头放大
                else if (R.id.display_ptz_aperture_add_fl == viewID || R.id.display_land_ptz_aperture_add_iv == viewID) {
                    mPtzAddIvList.get(2).setImageResource(ICON_PTZ_ADD[1]);
                    ((ImageView) mPtzAddList.get(5)).setImageResource(ICON_PTZ_ADD[3]);
                    mGLVideoDisplay.scaleScreen(1);
                }
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                Log.i("BaseDisplayActivity", "onTouch: --------->");
                //释放按钮的时候，重新开启动画播放
                mValueAni.start();

                // mPtzAddIvList and mPtzLessIvList are assumed to have the same size of three.
                for (int i = 0; i < mPtzAddIvList.size(); i++) {
                    mPtzAddIvList.get(i).setImageResource(ICON_PTZ_ADD[0]);
                    mPtzLessIvList.get(i).setImageResource(ICON_PTZ_LESS[0]);
                }
                // Starts at 3 because only the landscape items are ImageViews; items 0 to 2 are
                // frame layouts, and their icons were reset by the loop above.
                for (int i = 3; i < mPtzLessList.size(); i++) {
                    ((ImageView) mPtzLessList.get(i)).setImageResource(ICON_PTZ_LESS[2]);
                    ((ImageView) mPtzAddList.get(i)).setImageResource(ICON_PTZ_ADD[2]);
                }

                if (R.id.display_ptz_aperture_less_fl == viewID
                        || R.id.display_land_ptz_aperture_less_iv == viewID
                        || R.id.display_ptz_aperture_add_fl == viewID
                        || R.id.display_land_ptz_aperture_add_iv == viewID) {
                    mGLVideoDisplay.scaleScreen(-1);
                } else {
                    stopPtzCtrl();
                }
            }
            return true;
        }
    }


    /**
     * On a connectivity change it only calls handleNetworkChange. On screen off it acts only when
     * the foreground activity is a display screen: it handles the screen state and then leaves
     * through onClickBack(null).
     */
    private class SystemBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 网络变化或屏幕关闭时处理
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                handleNetworkChange();
            } else if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
                Log.d("BaseDisplayActivity", "SystemBroadcastReceiver: ------>" + ApplicationHelper.getInstance().getCurrentActivity().getClass());
                // getCurrentActivity is dereferenced without a check in the log line above, so it
                // is assumed to be non-null here.
                if (ApplicationHelper.getInstance().getCurrentActivity() instanceof BaseDisplayActivity) {
                    handleScreenStateChanged();
                    Log.d("BaseDisplayActivity", "handle stop record # ACTION_SCREEN_OFF");
                    onClickBack(null);
                }
            }
        }
    }

    /**
     * Runnable that defers handleThumb for a fixed index, so the index can be posted to a handler
     * or thread.
     */
    private class HandleThumbImpl implements Runnable {

        private int mIndex;

        public HandleThumbImpl(int index) {
            this.mIndex = index;
        }

        @Override
        public void run() {
            handleThumb(mIndex);
        }
    }

    /**
     * The update-list and remote-info actions are handled here, with getDeviceInfo run on a new
     * thread. Every intent that carries a non-empty connect key then reaches onDeviceDataCallBack,
     * whether or not it matches this screen's connectKey.
     */
    private class DeviceDataReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Bundle bundle = intent.getExtras();
            if (action.equals("action_update_list")) {
                handleUpdateTitle(bundle);
            } else if (action.equals("get_device_remote_info")) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        getDeviceInfo();
                    }
                }).start();
            }

            // Intents with no extras, or with no connect key, stop here and never reach
            // onDeviceDataCallBack.
            if (bundle == null) {
                return;
            }
            String connectKey = bundle.getString("ja_key_connect_message");
            if (TextUtils.isEmpty(connectKey)) {
                return;
            }

            // A match is counted when this screen's key contains the incoming key, and is
            // otherwise tested by equality.
            if (BaseDisplayActivity.this.connectKey.contains(connectKey) || BaseDisplayActivity.this.connectKey.equals(connectKey)) {
                Log.i("BaseDisplayActivity", "onReceive: ----------->" + action);
                if (action.equals("ja_key_video_service")) {
                    bundle.getInt("ja_key_video_service_state", 0);
                }
            }
            //具体的回调交给子类
            onDeviceDataCallBack(intent);
        }
    }

    /**
     * Holding the button starts talk on the current channel's session and shows the talking
     * animation and overlay. Release or cancel ends the session and hides both.
     */
    public class TalkTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // 更新通话次数
                    updateTalkTimes();
                    // The running check keeps a second press from restarting the animation from
                    // its first frame.
                    if (!mTalkAniDra.isRunning()) {
                        mTalkAniDra.start();
                    }
                    if (mDisplayTalkFl.getVisibility() != View.VISIBLE) {
                        mDisplayTalkFl.setVisibility(View.VISIBLE);
                    }
                    // currentChannel is read at press time, so a channel switch during a hold
                    // releases the session of the new channel on release.
                    mDeviceWrapper.getDevice().getCamera(currentChannel).getTalkSession(getApplicationContext()).talk(false);
                    break;

                case MotionEvent.ACTION_UP:
                // Cancel is handled like release, so talk is also ended when the gesture is taken
                // away from the view.
                case MotionEvent.ACTION_CANCEL:
                    Log.i("BaseDisplayActivity", "onTouch: ---->1");
                    mDeviceWrapper.getDevice().getCamera(currentChannel).getTalkSession(getApplicationContext()).releaseTalk();
                    mTalkAniDra.stop();
                    if (mDisplayTalkFl.getVisibility() == View.VISIBLE) {
                        mDisplayTalkFl.setVisibility(View.GONE);
                    }
                    break;
            }
            return true;
        }
    }

}

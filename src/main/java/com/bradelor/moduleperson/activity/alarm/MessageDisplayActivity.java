/*
 * Plays back the part of a camera's recording around the time of an alert push message, and lets
 * the user mute, capture, record, go fullscreen or jump to the full device view. Once the GL
 * surface reports creation, the activity either counts down up to thirty seconds for a fresh alert
 * or starts at once. handleSearch makes sure the channel is connected, searchRecordTimes asks the
 * camera for recording segments within ten minutes of the alert, SearchRecordTimeImpl sums the
 * playable seconds into duration, and handleSearchResult starts playback at alarmTime. Connection
 * and OSD callbacks then advance progress one step per callback until it reaches duration, when
 * playback stops and replay is offered. Shared flags (isStartPlay, isFirstFrameDisplay, isStop,
 * isRecordingVideo) gate every user action and lifecycle step, and the device's timezone and
 * daylight-saving settings are pushed into the camera.
 */
package com.bradelor.moduleperson.activity.alarm;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.text.TextUtilsCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.app.jagles.connect.listener.playback.FramePlaybackAbs;
import com.app.jagles.connect.listener.searchBackTime.SearchRecordTimeAbs;
import com.app.jagles.listener.GestureListener;
import com.app.jagles.video.GLVideoConnect;
import com.app.jagles.video.GLVideoDisplay;
import com.app.jagles.view.OnGLDisplayCreateListener;
import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.InjectParam;
import com.chenenyu.router.annotation.Route;
import com.bradelor.moduleperson.R;
import com.bradelor.moduleperson.R2;
import com.bradelor.moduleperson.pojo.DeviceDetailInfo;
import com.bradelor.moduleperson.pojo.DisplayLogInfo;
import com.dalvafen.bussiness.device.base.MonitorCamera;
import com.dalvafen.bussiness.device.base.MonitorDevice;
import com.dalvafen.bussiness.device.dispatcher.DeviceEventCallback;
import com.dalvafen.bussiness.device.option.OptionSessionCallback;
import com.dalvafen.bussiness.device.option.Options;
import com.dalvafen.http.pojo.device.CameraInfo;
import com.dalvafen.http.pojo.device.DeviceInfo;
import com.dalvafen.http.pojo.message.AlertMessageInfo;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.cache.HabitCache;
import com.bravora.commonutils.helper.ApplicationHelper;
import com.bravora.commonutils.odm.JAODMManager;
import com.bravora.commonutils.odm.round2.JAPreviewPlayback;
import com.bravora.commonutils.pojo.DeviceInfoCacheInfo;
import com.bravora.commonutils.pojo.RemoteInfo;
import com.bravora.commonutils.pojo.TimeBarInfo;
import com.bravora.commonutils.thread.ThreadManager;
import com.bravora.commonutils.utils.DisplayUtil;
import com.bravora.commonutils.utils.FileUtil;
import com.bravora.commonutils.utils.JAGson;
import com.bravora.commonutils.utils.NetworkUtil;
import com.bravora.commonutils.utils.PermissionUtil;
import com.bravora.commonutils.utils.protocol.DaylightSavingTimeUtil;
import com.bravora.modulesrc.SrcStringManager;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import javax.microedition.khronos.opengles.GL10;

/**
 * <pre>
 *     desc   : 消息推送的播放界面
 * </pre>
 */

@Route("com.bradelor.moduleperson.activity.alarm.MessageDisplayActivity")
public class MessageDisplayActivity extends BaseMessageScreenInfoActivity implements GLVideoConnect.OnCommandResultListener, OnGLDisplayCreateListener {

    /**
     * The router injects the alert message under this key; it must be present, because
     * onGLDisplayCreateCallBack and getValidDeviceTime read alertMessageInfo without a null check.
     */
    public static final String BUNDLE_KEY_MESSAGE_INFO = "message_info";


    public static final String TAG = "MessageDisplay";

    private MonitorCamera mCamera;
    /**
     * Device events for this screen; registered in initData and unregistered in onDestroy.
     */
    private DeviceEventCallback mDeviceEventCallback;

    /**
     * Split index given to the display, and the only index SearchRecordTimeImpl accepts; search
     * results reported for any other index are dropped.
     */
    public static final int mCurrentIndex = 0;
    /**
     * Seconds. An alert whose push time is no more than this far from now gets a countdown of this
     * full length before the search begins; older alerts are searched at once.
     */
    public static final int MAX_WAIT_PLAY_TIME = 30;

    /**
     * Countdown shown in the wait tip; WaitPlayRunnable lowers it once per second and starts the
     * search when it reaches -1.
     */
    private int mRemainTime;

    /**
     * Set when a capture is issued. onCaptureResult handles a result only while this is true, and
     * the capture timeout animator clears it when it gives up.
     */
    private boolean isClickCapture;

    @BindView(R2.id.hold_display_fl)
    FrameLayout mDisplayFl;

    @BindView(R2.id.hold_progress_tv)
    TextView mProgressTv;
    @BindView(R2.id.hold_fullscreen_iv)
    ImageView mFullScreenIv;
    @BindView(R2.id.hold_display)
    GLVideoDisplay mDisplay;
    @BindView(R2.id.hold_replay_iv)
    ImageView mReplayIv;
    @BindView(R2.id.hold_menu_ll)
    LinearLayout mMenuLl;
    @BindView(R2.id.display_title_divide_line_v)
    View mTitleDivideLineV;
    @BindView(R2.id.hold_play_ll)
    LinearLayout mPlayLl;
    @BindView(R2.id.hold_pb_progress)
    SeekBar mProgressSb;
    @BindView(R2.id.hold_duration_tv)
    TextView mDurationTv;
    @BindView(R2.id.hold_loading_iv)
    ImageView mLoadingIv;
    @BindView(R2.id.hold_recording_iv)
    ImageView mRecordingStateIv;
    @BindView(R2.id.hold_title_ll)
    LinearLayout mTitleLl;
    @BindView(R2.id.hold_record_cb)
    CheckBox mRecordCb;
    @BindView(R2.id.hold_title_bar_bg_fl)
    FrameLayout mTitleBarBgFl;
    @BindView(R2.id.hold_wait_ll)
    LinearLayout mWaitTipsLl;
    @BindView(R2.id.hold_wait_tv)
    TextView mWaitTimeTv;
    @BindView(R2.id.hold_voice_tv)
    TextView mVoiceTv;


    /**
     * Endless spin for the loading image, created on first use by showLoadingImage and reused;
     * cancel-then-start restarts it from zero.
     */
    private ObjectAnimator addLoadingAnimator;


    /**
     * Desired audio state, starting on. It is applied on the first progress tick, on reconnect and
     * on resume, and onClickVoice flips it.
     */
    private boolean isVoiceOn = true;

    /**
     * Playable seconds after alarmTime, summed from search callbacks and capped to
     * MAX_DISPLAY_TIME by handleSearchResult. Zero means no usable recording yet, so a successful
     * connection starts a new search instead of resuming playback.
     */
    private int duration;
    /**
     * Becomes true when any reported segment lies near or across alarmTime; handleSearchResult
     * plays only when it is set.
     */
    private boolean isRelativeRecordFound = false;
    /**
     * Seconds played so far, one per playback callback. Reconnects and onResume resume at
     * alarmTime + progress, and onClickReplay resets it to zero.
     */
    private int progress = 0;

    /**
     * Makes the wait-or-search decision in onGLDisplayCreateCallBack run only on the first surface
     * creation, not when the surface is recreated.
     */
    private boolean isInit = true;
    /**
     * 是否是第一次搜索
     */
    private boolean isFirstTime = true;

    /**
     * Set in onStop and cleared in onResume. While true, search and progress callbacks drop their
     * work and the no-video toasts stay silent.
     */
    private boolean isStop;
    /**
     * True from the moment playback is requested until it completes or a search finds nothing;
     * taps and the action buttons require it.
     */
    private boolean isStartPlay;
    /**
     * True once connection state 15 reports the first frame, and reset when playback completes or
     * the full view is opened; progress advances only while it is set.
     */
    private boolean isFirstFrameDisplay;
    /**
     * True between starting and stopping a local recording; back navigation, the jump to the full
     * view and onStop check it.
     */
    private boolean isRecordingVideo;
    /**
     * Set only when handleSearch opened the connection itself; onDestroy disconnects only in that
     * case.
     */
    private boolean isInvokeConnect;

    /**
     * Set when the user jumps to the full device view. It keeps onDestroy from disconnecting and
     * silences the command-result search path.
     */
    private boolean isLookOverCompletedVideo;

    private ObjectAnimator mRecordingAnimator;
    /**
     * Capture timeout. Its animated value reaches MAX_START_OFFSET_TIME only at the end of the
     * 4000 ms run, which counts as a failed capture unless onCaptureResult cancels it first.
     */
    private ValueAnimator mCaptureValidTimeAnimation;
    /**
     * 500 ms fade-outs built by getHideAnimator, one for the play bar and one for the title bar.
     */
    private ValueAnimator mPlayDisappearAnimation;
    private ValueAnimator mTitleDisappearAnimation;
    /**
     * Auto-hide timer for the controls. It is started on the first progress tick and restarted by
     * taps and configuration changes.
     */
    private ValueAnimator delayValueAnimator;

    /**
     * 600,000 ms: the half-width of the window that searchRecordTimes asks the camera for around
     * the alert time.
     */
    public static final int SEARCH_OFFSET_TIME = 10 * 60 * 1000;  //毫秒

    /**
     * 最大的开始时间偏移
     */
    public static final int MAX_START_OFFSET_TIME = 10;


    /**
     * 300 seconds. getStartPlaybackTime only snaps to a segment whose nearest edge lies within
     * this distance of alarmTime.
     */
    public static final int MAX_ALARM_OFFSET_TIME = 5 * 60;

    /**
     * 可以播放的最大时间
     **/
    public static final int MAX_DISPLAY_TIME = 30;

    /**
     * Halved by restartDelayState into a 500 ms start delay before the hide timer runs.
     */
    public static final int DELAY_MILLIS = 1000;
    /**
     * 标记设备是否已连接
     */
    private boolean isConnectedDevice;


    /**
     * 系统广播处理
     */
    private ScreenStateReceiver mScreenStateReceiver;

    /**
     * Playback metrics collected during the session and uploaded once, from onDestroy, by
     * recordLogAndUpload.
     */
    protected DisplayLogInfo displayLogInfo = new DisplayLogInfo();    //log日志


    /**
     * 接收消息界面的消息
     */
    @InjectParam(key = BUNDLE_KEY_MESSAGE_INFO)
    AlertMessageInfo alertMessageInfo;
    /**
     * 识别码
     */
    @InjectParam(key = "uid_key")
    String eseeid;
    /**
     * 通道号
     */
    @InjectParam(key = "channel")
    int mCurrentChannel;

    /**
     * Parsed from the device detail JSON in initData and null when the detail is empty. getScene
     * reads it when it and its device info block are present.
     */
    DeviceDetailInfo deviceDetailInfo;
    /**
     * Alert time in seconds from getValidDeviceTime, already shifted so that formatting it as GMT
     * shows the device's local clock. It is the search centre and the playback start.
     */
    private int alarmTime;    //实际的报警时间，单位。秒
    /**
     * Panorama mode passed to the display. 0 also turns on aspect keeping when the GL surface is
     * created. The value comes from the cache or from the scene defaults in initDevice.
     */
    int mDisplayMode = 0;
    /**
     * Lens scene: 0, 180, 360 or 720. Set by getScene, by the OOB callback or by initDeviceF5.
     */
    int mCurrentScene;   //当前摄像机的类型，用来判断
    /**
     * Timezone kept as hours times one hundred after the minute conversion, so 550 means five and
     * a half hours; getOffsetTime multiplies it by 36,000 to get milliseconds.
     */
    private int mTimeZone;
    /**
     * Main-thread handler for the delayed route to the full view; onDestroy clears its pending
     * callbacks.
     */
    private Handler mHandler;
    private GLVideoConnect.OnCommandResultListener listener;
    /**
     * Two-digit formatter used by mill2Str; initData creates it before any countdown or progress
     * text can be shown.
     */
    private DecimalFormat df;

    /**
     * Portrait height of the video frame in dp; changePort converts it to pixels.
     */
    public static final int DISPLAY_HEIGHT = 280;

    /**
     * 设备信息类型
     **/
    enum DeviceType {
        TYPE_360,
        TYPE_180,
        TYPE_720,
        TYPE_CX,
        TYPE_Light,  //灯光
        TYPE_GW,
        TYPE_F5,
        TYPE_DEMO,
        TYPE_Double_Light;
    }

    enum WallMode {
        left, down, up, none;
    }

    /**
     * Starts as TYPE_DEMO. The only other value this class assigns is TYPE_F5, from initDeviceF5
     * or from an "F5" model in the detail JSON, and that value makes the OOB callback skip
     * re-initialisation.
     */
    private DeviceType mDeviceType = DeviceType.TYPE_DEMO;
    /**
     * Mount orientation. handleWallMode flips it, so callers set the opposite of the wanted value
     * before calling.
     */
    private WallMode mCurrentWall;
    /**
     * Segment chosen by getStartPlaybackTime; searchRecordTimes clears it before each search.
     */
    private TimeBarInfo mTimeBarInfo;
    private DeviceInfo mDeviceInfo;
    /**
     * Active daylight-saving offset in minutes, set by initDaylightTime; 0 when daylight saving is
     * disabled or missing.
     */
    private int daylightOfTime;
    private DeviceWrapper mDeviceWrapper;
    /**
     * Key for caching, logs and capture file names; always equal to eseeid.
     */
    private String mConnectKey;
    /**
     * Per-device display cache holding setup and display modes, where -1 means not chosen yet; a
     * newly created bean gets -1 for both.
     */
    DeviceInfoCacheInfo.DeviceDisplayBean deviceDisplayCacheBean;
    private List<TimeBarInfo> timeBarInfoList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Order matters. The screen-off receiver and main handler exist before anything can finish
        // the activity. initData resolves the device and builds the animators that initView,
        // addListener and the device callbacks use. initLogData runs last, so metrics count from
        // this point.
        super.onCreate(savedInstanceState);
        initReceiver();
        initData();
        initView();
        updateVoiceUI();
        addListener();
        initLogData();
    }

    private void addListener() {
        // Consuming every touch makes the seek bar display-only: its position changes only through
        // setProgress from the playback callbacks.
        mProgressSb.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        mProgressSb.getThumb().setColorFilter(getResources().getColor(R.color.src_c1), PorterDuff.Mode.SRC_ATOP);

        // Shared press feedback for the screenshot and voice buttons: the background is tinted
        // while the finger is down and cleared on up.
        View.OnTouchListener listener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.getBackground().setColorFilter(MessageDisplayActivity.this.getResources().getColor(R.color.src_c1), PorterDuff.Mode.SRC_ATOP);
                        break;
                    case MotionEvent.ACTION_UP:
                        v.getBackground().setColorFilter(0, PorterDuff.Mode.SRC_ATOP);
                        break;
                    default:
                        break;
                }
                return false;  //继续执行onClick事件
            }
        };

        //截图和声音
        findViewById(R.id.person_alarm_screen_shot_tv).setOnTouchListener(listener);
        findViewById(R.id.person_alarm_voice_tv).setOnTouchListener(listener);

        mDisplay.SetGestureListener(new GestureListener() {
            @Override
            public void onScale(ScaleGestureDetector detector) {

            }

            @Override
            public void onUp() {

            }

            @Override
            public void onPageChange(int type, int index, int scale, boolean isTouchUp, int xRel, int yRel) {

            }

            @Override
            public void onScroll() {

            }

            @Override
            public void onSingleClick(int type, int index, int scale, boolean isTouchUp, int xRel, int yRel) {
                // Taps before playback starts are ignored, so the controls do not change during
                // the wait countdown or the search.
                if (!isStartPlay) {
                    return;
                }
                //屏幕横屏
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    // In landscape the title bar also auto-hides, so a tap brings it back at full
                    // opacity along with the play bar.
                    if (mTitleLl.getVisibility() != View.VISIBLE) {
                        mTitleLl.setVisibility(View.VISIBLE);
                        mTitleLl.setAlpha(1.0f);
                    }
                }
                if (mPlayLl.getVisibility() != View.VISIBLE) {
                    mPlayLl.setVisibility(View.VISIBLE);
                    mPlayLl.setAlpha(1.0f);
                }
                Log.d(TAG, "onSingleTapUp");
                // Restarting the timer gives the controls another 3.5 seconds: a 500 ms start
                // delay plus the 3000 ms run.
                restartDelayState();
            }

            @Override
            public void onDoubleClick(int type, int index, int scale, boolean isTouchUp, int xRel, int yRel) {
            }
        });
    }


    private void initView() {
        // A gateway shows the camera name of the current channel, which requires the camera list
        // to hold an entry at mCurrentChannel; other devices show their nickname.
        setThemeTitle(mDeviceWrapper.isGateway() ? mDeviceInfo.getCameralist().get(mCurrentChannel).getName() : mDeviceInfo.getNickname());
        // Starting in landscape applies the fullscreen layout here, since onConfigurationChanged
        // fires only on later rotations.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            changeLand();
        }
        /*从右到左的布局*/
        if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
            // In right-to-left locales the back arrow is turned 180 degrees so it points toward
            // the leading edge.
            findViewById(R.id.common_title_back_fl).setRotation(180.0f);
        }
    }


    /**
     * 初始化界面有关的数据
     */
    private void initData() {
        // findDevice must return a wrapper for eseeid; every later step dereferences the wrapper,
        // its info and its camera.
        mDeviceWrapper = DeviceListManager.getDefault().findDevice(eseeid);
        mDeviceInfo = mDeviceWrapper.getInfo();
        mCamera = mDeviceWrapper.getDevice().getCamera(mCurrentChannel);
        mConnectKey = eseeid;
        // The detail JSON is optional. Without it, or without a time block, mTimeZone stays 0
        // until getOptions reads the device's own settings.
        if (!TextUtils.isEmpty(mDeviceInfo.getDetail())) {
            deviceDetailInfo = JAGson.getInstance().fromJson(mDeviceInfo.getDetail(), DeviceDetailInfo.class);
            if (deviceDetailInfo != null) {
                DeviceDetailInfo.TimeInfoClass timeInfo = deviceDetailInfo.getTimeInfo();
                if (timeInfo != null) {
                    mTimeZone = timeInfo.getTimeZone();
                    /**
                     * 获取小数后面的时区,计算获得的时区
                     * 如：时区为 8.5 时，formattedTimeZone为  850
                     * 时区为 -11 时，formattedTimeZone为  -1100
                     * 时区为 11 时，formattedTimeZone为  1100
                     */
                    int v = mTimeZone % 100;
                    // Turns the minute part into hundredths of an hour. Example: 530 gives v = 30,
                    // so 530 - 30 + 50 = 550; for -330, v = -30, giving -300 - 50 = -350.
                    mTimeZone = mTimeZone - v + (int) (v * 1.0f / 60 * 100);
                    mCamera.setTimezone(mTimeZone);
                }
            }
        }

        // Example: with no device time in the alert, push time 1,000,000 s and a local raw offset
        // of 8 hours (28,800,000 ms) give 1,028,800,000 ms, so alarmTime is 1,028,800.
        alarmTime = (int) (getValidDeviceTime() / 1000L);

        //设置时间格式，保留两位数字
        df = new DecimalFormat("00");
        // Cache and scene setup run on a worker thread, and only for single-channel devices and
        // gateways; other multi-channel devices keep mDisplayMode 0 and no wall mode.
        if (mDeviceWrapper.getChannelCount() == 1 || mDeviceWrapper.isGateway()) {
            ThreadManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    handleDeviceCacheDisplay();
                    initDeviceCache();
                }
            });
        }

        // Connection, capture, sensor, OSD and OOB events from the device arrive here; the switch
        // on connection follows the same cases as handleConnect.
        mDeviceEventCallback = new DeviceEventCallback() {
            // Becomes true after any G-sensor callback. From then on, OOB data configures the view
            // through initDeviceF5 instead of deviceInitOnOOB.
            private boolean isF5;

            @Override
            public void onConnectChanged(MonitorDevice device, int connection, int reason) {
                super.onConnectChanged(device, connection, reason);
                switch (connection) {
                    // Logged as "connecting". The spinner appears only if playback was already
                    // running, so a reconnect shows loading over the frozen picture.
                    case 0:
                        //连接中
                        if (!isFinishing()) {
                            if (isStartPlay) {
                                showLoadingImage();
                            }
                            Log.d(TAG, "connected connecting");
                        }
                        break;
                    // Ignored once playback has started; before that it ends the activity with the
                    // first error tip.
                    case 2:
                        if (isStartPlay) {
                            return;
                        }
                        isConnectedDevice = false;
                        handleConnectFailed(SrcStringManager.SRC_play_error_tips_1);
                        break;
                    // Logged as a successful connection. The connect end time is logged even while
                    // finishing; the playback steps run only while the activity is alive.
                    case 6:
                        recordConnectEndTime();
                        if (!MessageDisplayActivity.this.isFinishing()) {
                            isConnectedDevice = true;
                            Log.d(TAG, "connected succeed");
                            if (duration == 0) {
                                //没有录像，重新搜索当前时间
                                searchRecordTimes(getStartSearchTime());
                            } else {
                                // Resumes only if playback has not yet run to the end. Example:
                                // progress 12 with duration 30 restarts at alarmTime + 12.
                                if (progress < duration) {
                                    handleAudio(isVoiceOn);
                                    mCamera.stopPlayback();
                                    mCamera.startPlayback(alarmTime + progress);
                                    recordFirstFrameStartTime();
                                    isStartPlay = true;
                                }
                            }
                            // Options are read after every successful connection so the camera's
                            // timezone and daylight-saving offset match the device.
                            getOptions();
                        }
                        break;
                    // States 10, 11 and 12 each end the activity with their own error tip through
                    // handleConnectFailed.
                    case 10:
                        handleConnectFailed(SrcStringManager.SRC_play_error_tips_2);
                        break;
                    case 11:
                        handleConnectFailed(SrcStringManager.SRC_play_error_tips_4);
                        break;
                    case 12:
                        handleConnectFailed(SrcStringManager.SRC_play_error_tips_3);
                        break;
                    // The first frame makes progress counting possible and completes the
                    // first-frame timing for the log.
                    case 15:
                        //开始播放视频
                        Log.d(TAG, "NET_STATUS_FIRST_FRAME");
                        isFirstFrameDisplay = true;
                        isConnectedDevice = true;
                        recordFirstFrameEndTime();
                        if (!MessageDisplayActivity.this.isFinishing()) {
                            dismissLoadingImage();
                        }
                        break;
                    // Treated like state 2, except that it applies even after playback has
                    // started.
                    case 16:
                        isConnectedDevice = false;
                        handleConnectFailed(SrcStringManager.SRC_play_error_tips_1);
                        break;
                    default:
                        break;
                }

            }



            @Override
            public void onCaptureResult(final int result, final int message, int channel) {
                super.onCaptureResult(result, message, channel);
                // Only results with message 0 that arrive while a capture is pending are handled.
                // The flag is cleared at once, so a duplicate result is ignored.
                if (message == 0 && isClickCapture) {
                    isClickCapture = false;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoadingImage();
                            // Cancelling the timeout keeps it from also reporting failure once
                            // this result is shown; result 1 is success and any other value is
                            // failure.
                            if (mCaptureValidTimeAnimation != null && mCaptureValidTimeAnimation.isRunning()) {
                                mCaptureValidTimeAnimation.cancel();
                            }
                            if (MessageDisplayActivity.this.isFinishing()) {
                                return;
                            }
                            if (result == 1) {
                                Toast.makeText(MessageDisplayActivity.this, getString(SrcStringManager.SRC_play_screenshot_success), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(MessageDisplayActivity.this, getString(SrcStringManager.SRC_play_screenshot_fail), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

                }
            }

            @Override
            public void onGSensorParamAvailable(long frameTime, double rotateX, double rotateY, double rotateZ) {
                super.onGSensorParamAvailable(frameTime, rotateX, rotateY, rotateZ);
                isF5 = true;
            }

            @Override
            public void onPlaybackOSDAvailable(int timestamp, int index) {
                super.onPlaybackOSDAvailable(timestamp, index);
                getCorrectTime(timestamp);
                // Callbacks before the first frame do not count, so the progress bar starts only
                // once video is visible.
                if (!isFirstFrameDisplay) {
                    return;
                }
                if (isStop || !isStartPlay) {
                    return;
                }
                dismissLoadingImage();
                // Incremented on the callback thread and read inside the UI runnable. Each
                // callback counts as one second of the at most MAX_DISPLAY_TIME seconds shown.
                progress++;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The first counted second turns audio on and starts the auto-hide timer,
                        // so neither happens while the spinner is still shown.
                        if (progress == 1) {
                            handleAudio(isVoiceOn);
                            delayValueAnimator.start();
                        }
                        mProgressSb.setProgress(progress);
                        mProgressTv.setText(mill2Str(progress));
                        // Example: with duration 30, the thirtieth counted callback stops
                        // playback, mutes audio, ends any recording, shows replay and brings the
                        // controls back for good.
                        if (progress >= duration) {
                            mCamera.stopPlayback();
                            isStartPlay = false;
                            dismissLoadingImage();
                            mReplayIv.setVisibility(View.VISIBLE);
                            handleAudio(false);               //关闭声音
                            if (isRecordingVideo) {           //关闭录制
                                handleStopRecord();
                                Toast.makeText(MessageDisplayActivity.this, getSourceString(SrcStringManager.SRC_play_screenRecord_end), Toast.LENGTH_SHORT).show();
                                mRecordCb.setChecked(false);
                            }
                            isFirstFrameDisplay = false;
                            cancelAlphaAnimator();
                            cancelDelayAnimator();
                            showPlayAndTitle();
                        }
                    }
                });
            }

            @Override
            public void onOOBParamAvailable(final int fov, final int time) {
                // As the log line labels them, fov carries the install mode and time carries the
                // scene; deviceInitOnOOB takes them in the order scene, install mode.
                super.onOOBParamAvailable(fov, time);
                Log.d(TAG, "onOOBFrameResultCallBack() called with: installMode = [" + fov + "], scene = [" + time + "]");
                // Devices whose serial starts with JAZ or JAS ignore OOB data entirely and keep
                // their cached or default lens setup.
                if (mDeviceWrapper.getSerialID() != null && (mDeviceWrapper.getSerialID().startsWith("JAZ") || mDeviceWrapper.getSerialID().startsWith("JAS"))) {
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Without G-sensor data, a device already marked F5 is left alone.
                        // Otherwise the view is re-initialised only when the reported scene
                        // differs from mCurrentScene, with 720 checked first.
                        if (!isF5) {
                            if (mDeviceType == DeviceType.TYPE_F5) {
                                return;
                            }
                            if (time == 720 && (mCurrentScene != 720)) {
                                Log.d(TAG, "run: onOOBFrameResultCall 720");
                                deviceInitOnOOB(time, fov);
                            } else {
                                if (mCurrentScene != time) {
                                    deviceInitOnOOB(time, fov);
                                }
                            }
                        } else {
                            initDeviceF5(fov);
                        }
                    }
                });
            }

            @Override
            public int onRegisterParamGet() {
                return 0x01 | 0x02;
            }
        };
        mDeviceWrapper.getDevice().registerEventCallback(mDeviceEventCallback);

        // Square aspect with no double-click zoom. Registering this activity for GL creation is
        // what starts the whole wait-or-search flow.
        mDisplay.setViewAspect(1f);
        mDisplay.setDoDoubleClick(false);
        mDisplay.mRender.setGLDisplayCreateListener(this);

        // The capture timeout runs 4000 ms. Its animated value reaches MAX_START_OFFSET_TIME (10)
        // only on the last frame, and that last frame produces the failure toast.
        mCaptureValidTimeAnimation = ValueAnimator.ofFloat(MAX_START_OFFSET_TIME);
        mCaptureValidTimeAnimation.setDuration(4000);
        mCaptureValidTimeAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if ((float) animation.getAnimatedValue() >= MAX_START_OFFSET_TIME) {  //超时未截图成功
                    isClickCapture = false;
                    Toast.makeText(MessageDisplayActivity.this, getSourceString(SrcStringManager.SRC_play_screenshot_fail), Toast.LENGTH_SHORT).show();
                    dismissLoadingImage();
                }
            }
        });

        // Both fades are built once and reused; hidePlay and hideTitleAndPlay start them.
        mPlayDisappearAnimation = getHideAnimator(mPlayLl);
        mTitleDisappearAnimation = getHideAnimator(mTitleLl);

        // Reaches 3.0 only on its last frame after 3000 ms. At that moment landscape hides both
        // bars, while portrait hides only the play bar, since the title holds the back button.
        delayValueAnimator = ValueAnimator.ofFloat(3.0f);
        delayValueAnimator.setDuration(3000);
        delayValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float progress = (float) animation.getAnimatedValue();
                Log.d(TAG, "progress-->" + progress);
                if (progress >= 3.0f) {
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        hideTitleAndPlay();
                    } else {
                        hidePlay();
                    }
                }
            }
        });

        // Logs the status type only; the activity's own onCommandResult holds the search retry
        // logic.
        listener = new GLVideoConnect.OnCommandResultListener() {
            @Override
            public void onCommandResult(int sequence, int status_type, int error_code, String arg_1) {
                Log.d(TAG, "status_code-->" + status_type);

            }
        };
    }

    /**
     * 打印报警时间
     */
    private void showAlarmTime(String prefix) {
        //AlarmTime 是来源于云服务器的报警时间，秒单位
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        // Formatting in GMT prints alarmTime as stored; since it was already shifted by
        // getValidDeviceTime, the output reads as the device's local clock.
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        String alarmTimeStr = format.format(alarmTime * 1000L);
        Log.d(TAG, prefix + " # " + "alarm time # " + "dev alarmTime-->" + alarmTimeStr);
    }


    /**
     * 关闭加载界面
     */
    private void dismissLoadingImage() {
        // Visibility is checked on the calling thread. When the image is already gone nothing is
        // posted, so repeated calls from progress callbacks cost little.
        if (mLoadingIv.getVisibility() == View.VISIBLE) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mLoadingIv.setVisibility(View.GONE);
                    if (addLoadingAnimator != null && addLoadingAnimator.isRunning()) {
                        addLoadingAnimator.cancel();
                    }
                }
            });
        }
    }

    /**
     * 展示加载界面
     */
    private void showLoadingImage() {
        // Always posts to the UI thread, because device callbacks call it from their own threads.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mLoadingIv.setVisibility(View.VISIBLE);
                if (addLoadingAnimator == null) {
                    addLoadingAnimator = getRotateTransactionAni(0, 359, 1200, mLoadingIv);
                }
                addLoadingAnimator.cancel();
                addLoadingAnimator.start();
            }
        });
    }

    /**
     * 初始化log数据
     */
    private void initLogData() {
        // Clears earlier entries held by the shared log listener, so the upload in onDestroy
        // covers this activity only.
        ApplicationHelper.getLogEventListener().resetLogData();
        displayLogInfo.mDeviceId = mConnectKey;
        displayLogInfo.mPlaybackStartTime = System.currentTimeMillis();
        displayLogInfo.mNetType = NetworkUtil.getNetWorkType(this);
        displayLogInfo.mDataTrafficInit = NetworkUtil.getDataTrafficValue(this);
        displayLogInfo.mRecordFound = false;
    }

    /**
     * 记录连接开始时间
     */
    private void recordConnectStartTime() {
        // Only the first connect attempt sets the start, so a reconnect does not shorten the
        // measured connect time.
        if (displayLogInfo.mConnectStartTime == 0) {
            displayLogInfo.mConnectStartTime = System.currentTimeMillis();
        }
    }

    /**
     * 记录连接结束时间
     */
    private void recordConnectEndTime() {
        // Set once, and only after a start exists. A connection that was already open when the
        // activity arrived records no connect time.
        if (displayLogInfo.mConnectStartTime != 0 && displayLogInfo.mConnectEndTime == 0) {
            displayLogInfo.mConnectEndTime = System.currentTimeMillis();
        }
    }

    /**
     * 记录首帧开始时间
     */
    protected void recordFirstFrameStartTime() {
        // The first-frame start is kept from the first request, while the playback start is
        // refreshed on every request; each stop then adds the span since the latest start.
        if (displayLogInfo.mFirstFrameStartTime == 0) {
            displayLogInfo.mFirstFrameStartTime = System.currentTimeMillis();
        }
        displayLogInfo.mPlaybackStartTime = System.currentTimeMillis();
    }

    /**
     * 记录首帧结束时间
     */
    protected void recordFirstFrameEndTime() {

        // Like the connect end, set once and only after a start, so later first frames do not
        // change the measurement.
        if (displayLogInfo.mFirstFrameStartTime != 0 && displayLogInfo.mFirstFrameEndTime == 0) {
            displayLogInfo.mFirstFrameEndTime = System.currentTimeMillis();
        }
    }

    /**
     * 记录播放停止的时间
     */
    private void recordStopPlaybackTime() {
        // Called once from onDestroy, so the span since the latest playback start is added to the
        // total there.
        displayLogInfo.mPlaybackEndTime = System.currentTimeMillis();
        displayLogInfo.addPlaybackTime();
    }

    /**
     * 记录log并向服务端发送
     */
    private void recordLogAndUpload() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("DeviceID", displayLogInfo.mDeviceId);
        // Zero counts are left out of the payload, and durations that come out negative are sent
        // as 0.
        if (displayLogInfo.mScreenShotNums > 0) {
            params.put("ScreenShotNum", displayLogInfo.mScreenShotNums);
        }
        if (displayLogInfo.mRecordNums > 0) {
            params.put("RecordNum", displayLogInfo.mRecordNums);
        }

        params.put("PlaybackDur", displayLogInfo.mTotalPlaybackTime > 0 ? displayLogInfo.mTotalPlaybackTime : 0L);

        long totalFirstFrameTime = displayLogInfo.getFirstFrameSpendTime();
        params.put("FirstFrameDur", totalFirstFrameTime > 0 ? totalFirstFrameTime : 0L);

        long connectTime = displayLogInfo.getConnectSpendTime();
        params.put("ConnectDur", connectTime > 0 ? connectTime : 0L);
        params.put("NetType", getNetType());

        if (displayLogInfo.mSoundOnState != -1) {
            params.put("SoundOn", displayLogInfo.mSoundOnState);
        }

        // Traffic is the device-wide counter minus the value read at start, reported only when the
        // difference exceeds 1024.
        long dataTraffic = NetworkUtil.getDataTrafficValue(this);
        long realDataTraffic = dataTraffic - displayLogInfo.mDataTrafficInit;
        if (realDataTraffic > 1024) {
            params.put("DataTraffic", realDataTraffic);
        }

        // RecordFound is 1 only if handleSearchResult actually started playback of a found
        // recording.
        params.put("RecordFound", displayLogInfo.mRecordFound ? 1 : 0);
        ApplicationHelper.getLogEventListener().addData("LivePlayback", params);
        ApplicationHelper.getLogEventListener().uploadData();
    }

    /**
     * 获取网络模式
     */
    private int getNetType() {
        int netType = 0;
        // Maps the stored network type to the log code: 1 becomes 2, 2 to 4 become 1, and anything
        // else becomes 0.
        switch (displayLogInfo.mNetType) {
            case 1:
                netType = 2;
                break;
            case 2:
            case 3:
            case 4:
                netType = 1;
                break;
            default:
        }
        return netType;
    }

    /**
     * 处理设备缓存信息
     */
    private void handleDeviceCacheDisplay() {
        // A gateway keeps a separate cache per channel; other devices keep one cache per connect
        // key.
        if (mDeviceWrapper.isGateway()) {
            deviceDisplayCacheBean = HabitCache.getDeviceDisplayCache(mConnectKey, mCurrentChannel);
        } else {
            deviceDisplayCacheBean = HabitCache.getDeviceDisplayCache(mConnectKey);
        }

        // A new bean starts with audio disabled, and initDeviceCacheDisplay marks both modes -1 so
        // initDevice fills in scene defaults.
        if (deviceDisplayCacheBean == null) {
            Log.d(TAG, "initBaseData: ----->创建了新的缓存类");
            deviceDisplayCacheBean = new DeviceInfoCacheInfo.DeviceDisplayBean();
            deviceDisplayCacheBean.setDeviceConnectKey(mConnectKey);
            deviceDisplayCacheBean.setEnableAudio(false);
            initDeviceCacheDisplay(true);
        } else {
            initDeviceCacheDisplay(false);
        }
        Log.d(TAG, "initBaseData: ----->" + deviceDisplayCacheBean.getDeviceConnectKey() + "\t" + mConnectKey + "\t" + deviceDisplayCacheBean.getChannel());
    }


    /**
     * 根据缓存初始化当前的模式状态
     */
    protected void initDeviceCacheDisplay(boolean isNewDeviceCache) {
        // The scene is computed from device info before initDevice, which derives the defaults
        // from it.
        mCurrentScene = getScene(mDeviceInfo);
        Log.d(TAG, "initData: mCurrentScene = " + mCurrentScene);
        if (isNewDeviceCache) {
            deviceDisplayCacheBean.setSetupMode(-1);
            deviceDisplayCacheBean.setDisplayMode(-1);
        }
        initDevice();
    }

    private void initDeviceCache() {
        // Runs after handleDeviceCacheDisplay on the same worker thread, so the bean is already
        // present for a cached device.
        if (deviceDisplayCacheBean != null) {
            if (deviceDisplayCacheBean.getDisplayMode() != -1) {
                mDisplayMode = deviceDisplayCacheBean.getDisplayMode();
            }
            if (deviceDisplayCacheBean.getSetupMode() != -1) {
                // handleWallMode flips the wall, so the opposite value is set first. Cached setup
                // 0 ends as left and stores 0 again; cached setup 1 ends as down and stores 1
                // again.
                if (deviceDisplayCacheBean.getSetupMode() == 0) {
                    //下墙
                    mCurrentWall = WallMode.down;
                } else if (deviceDisplayCacheBean.getSetupMode() == 1) {
                    //壁挂
                    mCurrentWall = WallMode.left;
                }

                handleWallMode(true);
            }
            if (deviceDisplayCacheBean.getDeviceType() != 0) {
                // Cached device type 3 marks an F5. Install mode -1 leaves scene and wall
                // unchanged and only sets the type and resets the view position.
                if (deviceDisplayCacheBean.getDeviceType() == 3) {
                    //初始化F5
                    initDeviceF5(-1);
                }
            }
        }
    }

    /**
     * 初始化F5设备
     */
    private void initDeviceF5(final int installMode) {
        mDeviceType = DeviceType.TYPE_F5;

        // Install mode 1 is side-mounted (left wall, 180 scene) and 0 is front-mounted (down, 360
        // scene); other values change neither.
        if (installMode == 1) {  //0 正面 1 侧装
            //侧壁挂
            mCurrentWall = WallMode.left;
            mCurrentScene = 180;
        } else if (installMode == 0) {
            //下墙
            mCurrentScene = 360;
            mCurrentWall = WallMode.down;
        }
        // Resetting the render position clears any pan or zoom left from the previous lens setup.
        mDisplay.mRender.ResetPosition(mDisplay.mRender.mParametricManager, false, 0);
    }


    private void initDevice() {
        // Serials containing JAS are forced to scene 0, which the last branch below turns into
        // flat mode 0 with no wall.
        if (!TextUtils.isEmpty(mDeviceWrapper.getSerialID()) && mDeviceWrapper.getSerialID().contains("JAS")) {
            if (mCurrentScene != 0) {
                mCurrentScene = 0;
            }
        }
        // For a 180 scene, missing cache values default to mode 3 on the left wall; a cached setup
        // of 1 with no cached display mode gives mode 1.
        if (mCurrentScene == 180) {
            if (deviceDisplayCacheBean.getDisplayMode() == -1) {
                mDisplayMode = 3;
            }
            if (deviceDisplayCacheBean.getSetupMode() == -1) {
                mCurrentWall = WallMode.left;
            } else {
                if (deviceDisplayCacheBean.getSetupMode() == 1) {
                    if (deviceDisplayCacheBean.getDisplayMode() == -1) {
                        mDisplayMode = 1;
                    }
                }
            }
        } else if (mCurrentScene == 360) {
            // A 360 scene defaults to the down wall and mode 1 when the cache has no values.
            if (deviceDisplayCacheBean.getSetupMode() == -1) {
                mCurrentWall = WallMode.down;
            }
            if (deviceDisplayCacheBean.getDisplayMode() == -1) {
                mDisplayMode = 1;
            }

        } else if(mCurrentScene == 720){
            // A 720 scene always uses the up wall, whatever the cache says; only the display mode
            // can come from the cache.
            mCurrentWall = WallMode.up;
            if (deviceDisplayCacheBean.getDisplayMode() == -1){
                mDisplayMode = 1;
            }
        } else {
            // Any other scene, including 0, is a flat view: display mode 0 and no wall.
            mDisplayMode = 0;
            mCurrentWall = WallMode.none;
        }



        //===========判断动态数据部分=================
        if (deviceDetailInfo != null && deviceDetailInfo.getDeviceInfo() != null) {
            // An "F5" model in the detail JSON marks the device as F5 no matter what scene it
            // reports.
            if (deviceDetailInfo.getDeviceInfo().getModel() != null && deviceDetailInfo.getDeviceInfo().getModel().equals("F5")) {
                mDeviceType = DeviceType.TYPE_F5;
            }
        }
    }

    public void deviceInitOnOOB(int time, int installMode) {
        // Applies a scene reported by the device at runtime and then re-runs the cache and default
        // logic.
        Log.d(TAG, "deviceInitOnOOB() called with: scene = [" + time + "], installMode = [" + installMode + "]");
        // Any scene other than 180, 360 or 720 is treated as 180.
        if (time == 180) {
            mCurrentScene = 180;
        } else if (time == 360) {
            mCurrentScene = 360;
        } else if (time == 720) {
            mCurrentScene = 720;
        } else {
            mCurrentScene = 180;
        }

        // mCurrentScene is always non-zero at this point, so install mode 3 always forces a 360
        // scene with display mode 1.
        if (installMode == 3) {
            if (mCurrentScene != 0) {
                mCurrentScene = 360;
                mDisplayMode = 1;
            }
        }
        mDisplay.mRender.ResetPosition(mDisplay.mRender.mParametricManager, false, 0);
        // initDevice may still change the scene; a JAS serial sets it to 0 and sends control to
        // the flat branch below.
        initDevice();
        if (mCurrentScene > 0) {
            // Without a cached setup, the wall is flipped before handleWallMode flips it back, so
            // it keeps the value initDevice chose while the display mode is adjusted and applied.
            if (deviceDisplayCacheBean.getSetupMode() == -1) {
                if (mCurrentWall == WallMode.left) {
                    mCurrentWall = WallMode.down;
                } else {
                    mCurrentWall = WallMode.left;
                }

                handleWallMode(false);
            } else {
                // With a cached setup, the wall is set directly and the cached display mode is
                // applied without going through handleWallMode.
                if (deviceDisplayCacheBean.getSetupMode() == 0) {
                    mCurrentWall = WallMode.left;
                } else {
                    //下墙或者壁挂
                    mCurrentWall = WallMode.down;
                }
                mDisplay.SwitchPanoramaMode(deviceDisplayCacheBean.getDisplayMode());
            }
        } else {
            Log.d(TAG, "current scene > 0");
            mDisplay.SwitchPanoramaMode(0);
        }

    }

    /**
     * 切换壁挂和下墙模式
     */
    private void handleWallMode(boolean isCacheSetupMode) {
        // Toggles between down and left mounting, adjusts the display mode to suit, applies it and
        // stores it in the cache.
        mDisplay.mRender.ResetPosition(mDisplay.mRender.mParametricManager, false, 0);
        if (mCurrentWall == WallMode.down) {
            mCurrentWall = WallMode.left;  //现在需要更改为壁挂
            // Switching to the left wall keeps modes 1 and 3. Modes 2, 4 and 5 are kept only for a
            // runtime (non-cache) switch; every other mode becomes 3.
            if (mDisplayMode != 1 && mDisplayMode != 3) {
                if (!isCacheSetupMode) {
                    if (!(mDisplayMode == 4 || mDisplayMode == 2 || mDisplayMode == 5)) {
                        mDisplayMode = 3;
                    }
                } else {
                    mDisplayMode = 3;
                }
            }
            mDisplay.SwitchPanoramaMode(mDisplayMode);
            if (isCacheSetupMode){
                deviceDisplayCacheBean.setSetupMode(0);
            }
        } else {
            mCurrentWall = WallMode.down;
            // Switching to down turns mode 3 into mode 1, and other modes carry over unchanged.
            if (mDisplayMode == 3) {
                mDisplayMode = 1;
            }
            mDisplay.SwitchPanoramaMode(mDisplayMode);
            if (isCacheSetupMode){
                deviceDisplayCacheBean.setSetupMode(1);
            }
        }
        // The resulting mode is always written back to the cache bean, even when the setup mode is
        // not.
        deviceDisplayCacheBean.setDisplayMode(mDisplayMode);
    }


    protected int getScene(DeviceInfo deviceInfo) {
        // The type bits are read from mDeviceInfo, not the parameter; the only caller passes
        // mDeviceInfo, so the two agree.
        String binaryString = Integer.toBinaryString(mDeviceInfo.getDevicetype());
        while (binaryString.length() < 6) {
            binaryString = "0" + binaryString;
        }
        Log.i(TAG, "getScene: ------>" + binaryString);
        // The first character of the padded binary string selects 360 and the second selects 180.
        // Example: type 32 gives "100000", so 360; type 16 gives "010000", so 180; type 3 gives
        // "000011", so 0.
        String digit360 = binaryString.substring(0, 1);
        String digit180 = binaryString.substring(1, 2);
        int type360 = Integer.parseInt(digit360);
        int type180 = Integer.parseInt(digit180);
        int scene1 = type360 == 1 ? 360 : 180;
        int scene = (type360 != 0 || type180 != 0) ? scene1 : 0;
        // When detail is present, the scene stored in the parsed detail wins if it is 720, equals
        // the computed scene, or the device type is -1. This reads deviceDetailInfo, which
        // initData parsed from the same string.
        if (deviceInfo.getDetail() != null && deviceDetailInfo != null && deviceDetailInfo.getDeviceInfo() != null) {
            int tempScene = deviceDetailInfo.getDeviceInfo().getScene();
            if (tempScene == 720 || tempScene == scene || mDeviceInfo.getDevicetype() == -1) {
                scene = tempScene;
            }
        }
        return scene;
    }

    private ObjectAnimator getHideAnimator(final View targetView) {
        // Fades from full to zero opacity over 500 ms. onAnimationEnd also runs when the animator
        // is cancelled, so a cancelled fade leaves the view gone too.
        ObjectAnimator animator = ObjectAnimator.ofFloat(targetView, View.ALPHA, 1.0f, 0.0f);
        animator.setDuration(500);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                targetView.setVisibility(View.GONE);
            }
        });
        return animator;
    }

    private void hidePlay() {
        mPlayDisappearAnimation.start();
    }

    private void hideTitleAndPlay() {
        mPlayDisappearAnimation.start();
        mTitleDisappearAnimation.start();
    }


    /**
     * Only the first call sets the connect start time for the log, as recordConnectStartTime
     * requires.
     */
    private void connectDevice() {
        Log.d(TAG, "connectDevice");
        mDeviceWrapper.getDevice().connect(mCurrentChannel);
        recordConnectStartTime();
    }


    /**
     * 根据界面来处理静音和播放
     */
    private void handleAudio(boolean isOpen) {
        // Turning audio on sets the device's play-audio index to 0 before enabling the display's
        // audio; turning it off only disables the display side.
        if (isOpen) {
            mDeviceWrapper.getDevice().setPlayAudioIndex(0);
            mDisplay.enableAudio(true);
        } else {
            mDisplay.enableAudio(false);
        }
    }

    protected void disconnectDevice() {
        // Disconnects just the current channel, leaving other channels of the same device as they
        // are.
        mDeviceWrapper.getDevice().disconnect(mCurrentChannel);
    }

    /**
     * 初始化广播
     */
    private void initReceiver() {
        // Screen-off is the only action listened for; ScreenStateReceiver finishes the activity on
        // it.
        mScreenStateReceiver = new ScreenStateReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(mScreenStateReceiver, intentFilter);

        mHandler = new Handler(Looper.getMainLooper());
    }


    @OnClick(R2.id.hold_completed_video)
    void onClickCompletedVideo() {
        // Leaving for the full view is allowed only while video is showing and no recording is
        // running, so the recording file cannot be cut off by this path.
        if (!isStartPlay || !isFirstFrameDisplay) {
            Toast.makeText(this, getSourceString(SrcStringManager.SRC_preview_wait_tips), Toast.LENGTH_SHORT).show();
            return;
        }

        if (isRecordingVideo) {
            Toast.makeText(this, getSourceString(SrcStringManager.SRC_play_screenRecording), Toast.LENGTH_SHORT).show();
            return;
        }

        // An open connection is handed over to the next screen; otherwise the channel is
        // disconnected and the wrapper is marked for a fresh connect.
        if (isConnectedDevice) {
            mDeviceWrapper.setPreConnect(false);
        } else {
            disconnectDevice();
            mDeviceWrapper.setPreConnect(true);
        }
        isLookOverCompletedVideo = true;

        String path;
        String currentIdentityKey = mDeviceInfo.getEseeid();
        JAPreviewPlayback previewPlayback = JAODMManager.mJAODMManager.getJaPreviewPlayback();
        // Multi-channel devices that are not gateways open the NVR or group screen, and all others
        // open the single screen; the ODM interface setting picks the first or the V2 screen.
        if (mDeviceWrapper.getChannelCount() != 1 && !mDeviceWrapper.isGateway()) {
            if (previewPlayback.getInterface() == 0) {
                path = "com.bravora.modulemain.activity.display.NVRDisplayActivity";
            } else {
                path = "com.bravora.modulemain.activity.display.GroupDisplayActivityV2";
            }
        } else {
            if (previewPlayback.getInterface() == 0) {
                path = "com.bravora.modulemain.activity.display.SingleDisplayActivity";
            } else {
                path = "com.bravora.modulemain.activity.display.SingleDisplayActivityV2";
            }
        }
        // Playback stops before leaving, and isFirstFrameDisplay is cleared so late playback
        // callbacks no longer count progress.
        if (isStartPlay) {
            mCamera.stopPlayback();
            isFirstFrameDisplay = false;
        }

        final Bundle bundle = new Bundle();
        bundle.putString("uid_key", currentIdentityKey);
        // The target screen receives the identity key and the value 7 under "from".
        bundle.putInt("from", 7);

        final String activityName = path;
        // The route and finish run 200 ms later on mHandler. onDestroy clears that handler, so no
        // route fires after destruction.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Router.build(activityName).with(bundle).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).go(MessageDisplayActivity.this);
                finish();
            }
        }, 200);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.person_activity_alarm_message_play;
    }

    @Override
    protected void onDestroy() {
        // Release order: the receiver and animators first, then the optional disconnect and the
        // device callback, then the final playback span is logged before the display manager is
        // torn down and the metrics are uploaded.
        super.onDestroy();
        Log.d(TAG, "onDestroy");
        dismissLoadingImage();
        if (mScreenStateReceiver != null) {
            unregisterReceiver(mScreenStateReceiver);
        }

        if (mCaptureValidTimeAnimation != null && mCaptureValidTimeAnimation.isRunning()) {
            mCaptureValidTimeAnimation.removeAllUpdateListeners();
            mCaptureValidTimeAnimation.cancel();
        }
        cancelAlphaAnimator();
        cancelDelayAnimator();
        // Disconnects only a connection this activity opened, is still connected to, and has not
        // handed over to the full view.
        if (!isLookOverCompletedVideo && isConnectedDevice && isInvokeConnect) {
            disconnectDevice();
        }
        mDeviceWrapper.getDevice().unregisterEventCallback(mDeviceEventCallback);
        recordStopPlaybackTime();
        isInvokeConnect = false;
        mDisplay.DestroyManager();
        recordLogAndUpload();
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onCommandResult(int sequence, int status_type, final int error_code, String arg_1) {
        // Only non-zero status types with no error count. The first one re-runs handleSearch once;
        // any later one shows the no-video tip.
        if (status_type != 0 && error_code == 0) {
            Log.d(TAG, "status_code-->" + status_type);
            if (isFirstTime) {
                isFirstTime = false;
                if (isStop || isLookOverCompletedVideo) {
                    return;
                }
                Log.d(TAG, "handleSearch again");
                handleSearch();
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingImage();
                        if (!isStop && !isLookOverCompletedVideo) {
                            Toast.makeText(MessageDisplayActivity.this, getSourceString(SrcStringManager.SRC_preview_playback_no_video), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }

        }
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Playback, audio and recording all stop in the background. isStartPlay stays true so
        // onResume knows to restart at alarmTime + progress.
        isStop = true;
        if (isStartPlay) {
            dismissLoadingImage();
            mCamera.stopPlayback();
            if (isVoiceOn) {
                handleAudio(false);
            }
            if (isRecordingVideo) {
                handleStopRecord();
                mRecordCb.setChecked(false);
            }
        }
        cancelDelayAnimator();
        cancelAlphaAnimator();
    }

    public ObjectAnimator getRotateTransactionAni(float start, float end, int duration, View targetView) {
        // Rotates the view from start to end over duration milliseconds, restarting endlessly
        // until cancelled.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(targetView, "rotation", start, end);
        objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
        objectAnimator.setRepeatMode(ValueAnimator.RESTART);
        objectAnimator.setDuration(duration);
        return objectAnimator;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Resuming a started playback shows the spinner and restarts at the position reached.
        // Audio and the hide timer come back only if a first frame had been seen, and a recording
        // resumes only its blinking indicator.
        isStop = false;
        if (isStartPlay) {
            showLoadingImage();
            mCamera.startPlayback(alarmTime + progress);
            recordFirstFrameStartTime();

            if (isFirstFrameDisplay) {
                if (isVoiceOn) {
                    handleAudio(true);
                }
            }
            if (isRecordingVideo) {
                mRecordingAnimator.start();
            }
            if (isFirstFrameDisplay) {
                restartDelayState();
            }
        }
    }

    @OnClick(R2.id.hold_fullscreen_iv)
    void onClickFullScreen() {
        handleScreen();
    }

    @OnClick(R2.id.hold_voice_tv)
    void onClickVoice() {
        // Voice can only be toggled while video is showing, which keeps the audio state in step
        // with the stream.
        if (!isStartPlay || !isFirstFrameDisplay) {
            Toast.makeText(this, getSourceString(SrcStringManager.SRC_preview_wait_tips), Toast.LENGTH_SHORT).show();
            return;
        }
        isVoiceOn = !isVoiceOn;
        updateVoiceUI();
        handleAudio(isVoiceOn);
        // Stores 1 or 0, replacing the -1 state that recordLogAndUpload leaves out.
        displayLogInfo.mSoundOnState = isVoiceOn ? 1 : 0;
    }

    private void updateVoiceUI() {
        int icon = isVoiceOn ? R.drawable.person_selector_voice_on : R.drawable.person_selector_voice_off;
        mVoiceTv.setBackgroundResource(icon);
    }

    @OnClick(R2.id.hold_screen_shot_tv)
    void onClickCapture() {
        // Capture requires visible video and write permission. The permission request is only
        // triggered here, so the first tap without permission returns without capturing.
        if (!isStartPlay || !isFirstFrameDisplay) {
            Toast.makeText(this, getSourceString(SrcStringManager.SRC_preview_wait_tips), Toast.LENGTH_SHORT).show();
            return;
        }

        PermissionUtil.requestSDCardWrite(this);
        if (!PermissionUtil.isHasSDCardWritePermission(this)) {
            return;
        }

        // The spinner and the 4-second timeout start before the request; either onCaptureResult or
        // the timeout clears them.
        showLoadingImage();
        mCaptureValidTimeAnimation.start();
        String path;
        String fileName = mConnectKey;
        // Files are named by device id when a port is set and by connect key otherwise, with a
        // millisecond stamp so repeated captures never clash.
        if (mDeviceInfo.getPort() != null) {
            fileName = "" + mDeviceInfo.getDevice_id();
        }
        path = FileUtil.getDownloadImage(fileName + "_" + System.currentTimeMillis() + ".jpeg");
        Log.i(TAG, "screenChannelCapture: ------>当前路径：" + path);
        // The pending flag is set before the capture request is sent, so either a result or the
        // timeout ends the wait.
        isClickCapture = true;
        mCamera.startCaptureImage(path, 1, 0);
    }

    @OnCheckedChanged(R2.id.hold_record_cb)
    void onCheckedRecord(boolean isChecked) {
        // The tint is applied at once for press feedback and is removed again if recording cannot
        // start.
        if (isChecked) {
            mRecordCb.getBackground().setColorFilter(getResources().getColor(R.color.src_c1), PorterDuff.Mode.SRC_ATOP);
            if (!isStartPlay || !isFirstFrameDisplay) {
                Toast.makeText(this, getSourceString(SrcStringManager.SRC_preview_wait_tips), Toast.LENGTH_SHORT).show();
                // Unchecking here fires this listener again with false. isRecordingVideo is still
                // false, so that pass only clears the tint and shows no toast.
                mRecordCb.setChecked(false);
                mRecordCb.getBackground().clearColorFilter();
                return;
            }

            PermissionUtil.requestSDCardWrite(this);
            if (!PermissionUtil.isHasSDCardWritePermission(this)) {
                return;
            }

            //开启录制
            String path;
            String fileName = mConnectKey;
            if (mDeviceInfo.getPort() != null) {
                fileName = "" + mDeviceInfo.getDevice_id();
            }

            path = FileUtil.getDownloadVideo(fileName + "_" + System.currentTimeMillis() + ".mp4");
            // Recording writes an mp4 under the download video folder, named the same way as
            // captures.
            mCamera.startRecord(path);

            // Created on the first recording; the indicator then blinks from 0 to 1 and back to 0
            // opacity every second until stopped.
            if (mRecordingAnimator == null) {
                mRecordingAnimator = ObjectAnimator.ofFloat(mRecordingStateIv, "alpha", 0, 1, 0);
                mRecordingAnimator.setDuration(1000);
                mRecordingAnimator.setRepeatMode(ValueAnimator.RESTART);
                mRecordingAnimator.setRepeatCount(ValueAnimator.INFINITE);
            }
            mRecordingStateIv.setVisibility(View.VISIBLE);
            mRecordingAnimator.start();
            isRecordingVideo = true;
        } else {
            //关闭录制
            mRecordCb.getBackground().clearColorFilter();
            if (isRecordingVideo) {
                handleStopRecord();
                Toast.makeText(this, getSourceString(SrcStringManager.SRC_play_screenRecord_end), Toast.LENGTH_SHORT).show();
            }
        }
    }


    private void handleStopRecord() {
        // Requires mRecordingAnimator to exist; it does whenever isRecordingVideo is true, because
        // both are set together in onCheckedRecord.
        mCamera.stopRecord();
        if (mRecordingAnimator.isRunning()) {
            mRecordingAnimator.cancel();
        }
        mRecordingStateIv.setVisibility(View.GONE);
        isRecordingVideo = false;
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.i(TAG, "onConfigurationChanged: ----->newConfig: " + newConfig.orientation);
        // Every rotation shows both bars. The hide timer restarts only during playback, so the
        // controls stay visible after playback has ended.
        showPlayAndTitle();
        if (isStartPlay) {
            restartDelayState();
        }
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            changePort();
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            changeLand();
        }
    }

    protected void changeLand() {
        // Landscape goes fullscreen with no layout limits, a transparent title bar, and the video
        // frame filling the screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attributes);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        updateStatusBar(getResources().getColor(R.color.src_trans));
        mTitleBarBgFl.setBackgroundResource(R.color.src_trans);
        mFullScreenIv.setImageResource(R.mipmap.person_icon_live_collect);
        mMenuLl.setVisibility(View.GONE);
        mDisplayFl.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mTitleDivideLineV.setVisibility(View.GONE);
        final View decorView = getWindow().getDecorView();
        // The navigation bar is hidden, and the listener re-applies immersive flags whenever the
        // system shows the bars again.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                Log.i(TAG, "2");
                decorView.setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                                | View.SYSTEM_UI_FLAG_FULLSCREEN //hide status bar
                                | View.SYSTEM_UI_FLAG_IMMERSIVE
                );
            }
        });
    }

    protected void changePort() {
        // Portrait undoes the fullscreen flags, restores the coloured title bar, and sets the
        // video frame to DISPLAY_HEIGHT dp, centred.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attributes);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        updateStatusBar(getResources().getColor(R.color.src_c1));
        mTitleBarBgFl.setBackgroundResource(R.color.src_c1);
        mFullScreenIv.setImageResource(R.mipmap.person_icon_live);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) DisplayUtil.dip2px(this, DISPLAY_HEIGHT));
        params.gravity = Gravity.CENTER;
        mDisplayFl.setLayoutParams(params);
        mMenuLl.setVisibility(View.VISIBLE);
        mTitleDivideLineV.setVisibility(View.VISIBLE);
        // Cancelling the title fade lets the bar finish as gone. onConfigurationChanged has
        // already shown it, and portrait never fades it again.
        mTitleDisappearAnimation.cancel();
        final View decorView = getWindow().getDecorView();
        // The listener keeps forcing visible system bars, undoing the immersive listener installed
        // by changeLand.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                Log.i(TAG, "show bar");
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            }
        });
    }


    @Override
    public void onGLDisplayCreateCallBack(GL10 gl, long payload, int width, int height) {
        Log.d(TAG, "onGLDisplayCreateCallBack");
        // The display is configured each time the GL surface is created: size, split, panorama
        // mode, and aspect keeping for flat mode 0; scrolling stays off.
        mDisplay.UpdateAspect(mDisplay.getMeasuredWidth(), mDisplay.getMeasuredHeight());
        mDisplay.SetSplit(mCurrentIndex);
        mDisplay.SwitchPanoramaMode(mDisplayMode);
        if (mDisplayMode == 0) {
            mDisplay.mRender.enabledKeepAspect(true, 0);
        }
        mDisplay.setScrollEnable(false);
        Log.d(TAG, "mConnectKey-->" + mConnectKey);

        if (isInit) {
            isInit = false;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    long alertMessageTime = alertMessageInfo.getTime();
                    long currentTimeMillis = System.currentTimeMillis() / 1000;
                    // Example: an alert pushed 10 s ago gives 10, which is not over 30, so the
                    // full 30-second countdown runs; one pushed 45 s ago gives 45 and searches
                    // immediately.
                    int timeDifference = (int) Math.abs(currentTimeMillis - alertMessageTime);
                    Log.d(TAG, "wait time alertMessageTime-->" + alertMessageTime);
                    Log.d(TAG, "wait time currentTimeMillis-->" + currentTimeMillis);
                    Log.d(TAG, "wait time timeDifference-->" + timeDifference);

                    if (timeDifference > MAX_WAIT_PLAY_TIME) {
                        startSearch();
                    } else {
                        mRemainTime = MAX_WAIT_PLAY_TIME;
                        Log.d(TAG, "mRemainTime-->" + mRemainTime);
                        mWaitTipsLl.setVisibility(View.VISIBLE);
                        mWaitTimeTv.setText(mill2Str(mRemainTime));
                        // The first tick is posted one second after 00:30 is shown.
                        mWaitTipsLl.postDelayed(new WaitPlayRunnable(), 1000);
                    }

                }
            });
        }
    }


    private class WaitPlayRunnable implements Runnable {
        @Override
        public void run() {
            // Stops quietly once the activity is finishing, so the posted chain ends without
            // searching.
            if (MessageDisplayActivity.this.isFinishing()) {
                return;
            }
            mRemainTime--;
            // Trace: 30 is shown, then each second 29, 28 and so on down to 0; the next tick makes
            // -1 and starts the search, about 31 seconds after the first display.
            if (mRemainTime == -1) {
                startSearch();
            } else {
                mWaitTimeTv.setText(mill2Str(mRemainTime));
                mWaitTimeTv.postDelayed(this, 1000);
            }
        }
    }


    private void handleSearch() {
        // The spinner shows first. A connected channel is searched immediately, while any other
        // one is (re)connected and later reaches the search through connection state 6 with
        // duration 0.
        showLoadingImage();
        if (mDeviceWrapper.getDevice().isConnected(mCurrentChannel)) {
            Log.d(TAG, "deviceStatus NET_STATUS_OPENING");
            getOptions();
            searchRecordTimes(getStartSearchTime());
        } else {
            // Marks that this activity opened the connection, so onDestroy will close it.
            isInvokeConnect = true;
            disconnectDevice();
            connectDevice();
            // Hands the renderer the connection context of every channel after the reconnect.
            List<Long> ctxs = new ArrayList<>();
            for (int i = 0; i < mDeviceWrapper.getChannelCount(); i++) {
                ctxs.add(mDeviceWrapper.getDevice().getConnectionContext(i));
            }
            mDisplay.mRender.setConnectCtxs(ctxs);
        }
    }


    /**
     * 获取开始搜索的时间
     */
    private long getStartSearchTime() {
        long mSearchStartTime;
        // Returns the same shifted milliseconds that alarmTime was taken from, so the search
        // window is centred on the alarm.
        mSearchStartTime = getValidDeviceTime();
        return mSearchStartTime;
    }

    private long getValidDeviceTime() {
        long validTime;
        //判断开始时间是否需要采用报警时间
        if (alertMessageInfo.getDev_time() <= 0) {
            //如果推送中没有设备时间，则使用推送时间作为有效的设备时间
            validTime = alertMessageInfo.getTime() * 1000L + TimeZone.getDefault().getRawOffset();
        } else {
            // Without a timezone string, a device time 3000 s or more away from the push time is
            // used as is; a closer one gets the phone's raw offset added.
            if (TextUtils.isEmpty(alertMessageInfo.getTimezone())) {
                //时区字段为空
                if (Math.abs(alertMessageInfo.getDev_time() - alertMessageInfo.getTime()) >= 3000) {
                    //当设备的时间与平台推送的时间差大于3000s时，使用设备本身的时间
                    validTime = alertMessageInfo.getDev_time() * 1000L;
                } else {
                    //反之则使用系统时区进行转换
                    validTime = alertMessageInfo.getDev_time() * 1000L + TimeZone.getDefault().getRawOffset();
                }
            } else {
                //当带有时区字段时，以带有的时区为主
                long newDevTime = alertMessageInfo.getDev_time();
                /**时区转换之后的偏移量**/
                int timezoneOffset = TimeZone.getTimeZone("GMT" + alertMessageInfo.getTimezone()).getRawOffset();
                // When isDST is 1, the daylight-saving offset in minutes is added as seconds.
                // Example: device time 1,000 and offset 60 become 4,600.
                if (alertMessageInfo.getIsDST() == 1) {
                    //如果是夏令时，则加上单位秒的夏令时
                    newDevTime += alertMessageInfo.getDSTOffset() * 60L;
                }
                // Example: "+08:00" gives an offset of 28,800,000 ms, so device time 1,000 s
                // becomes 28,801,000 ms.
                validTime = newDevTime * 1000L + timezoneOffset;
            }
        }
        Log.d(TAG, "valid time # " + "use alert time-->" + validTime);
        return validTime;
    }


    /**
     * 开始搜索录像
     */
    private void startSearch() {
        // Hides the countdown and shows the controls before searching, so the spinner appears over
        // the video frame.
        mWaitTipsLl.setVisibility(View.GONE);
        showPlayAndTitle();
        handleSearch();
    }

    private void getOptions() {
        // Cached options are applied at once. Otherwise a one-shot password session is committed,
        // and its listener re-applies the options on every session callback.
        Options options = mDeviceWrapper.getDevice().getOptions();
        if(options.isGot()){
            setDeviceTimeZoom(options);
        }else{
            mDeviceWrapper.getDevice().getOptions().newGetSession()
                    .usePassword()
                    .closeAfterFinish()
                    .appendSystemOperation(true)
                    .addListener(new OptionSessionCallback() {
                        @Override
                        public void onSessionListener(MonitorDevice device, int packetId, int state, int progress) {
                            setDeviceTimeZoom(mDeviceWrapper.getDevice().getOptions());
                        }
                    })
                    .commit();
        }
    }

    private void setDeviceTimeZoom(Options options) {
        // The same minute-to-hundredths conversion as in initData. Example: 530 becomes 550.
        mTimeZone = options.getTimezone(false);
        int v = mTimeZone % 100;
        mTimeZone = mTimeZone - v + (int) (v * 1.0F / 60 * 100);
        // Only single-channel devices and gateways add a daylight-saving offset, and only when the
        // device reports both a setting and a country.
        if (mDeviceWrapper.getChannelCount() == 1 || mDeviceWrapper.isGateway()) {
            if (options.getDaylightSavingTime(false) != null && !TextUtils.isEmpty(options.getDaylightSavingCountry(false))) {
                initDaylightTime(options);
            }
            // Example: daylightOfTime 60 gives +100, so 550 becomes 650. A 30-minute offset adds
            // 50.
            mTimeZone += offsetDSTTime(daylightOfTime);
        }
        Log.i(TAG, "handleRemote: ----->" + mTimeZone);
        mCamera.setTimezone(mTimeZone);
    }


    /**
     * @param offsetTime 单位分钟
     */
    private int offsetDSTTime(int offsetTime) {
        // Minutes to hundredths of an hour: 60 minutes gives 100, 90 gives 150, 30 gives 50.
        int tempOffset = offsetTime * 100 / 60;
        Log.i(TAG, "run: ------->" + mTimeZone + "\t" + daylightOfTime + "\t" + tempOffset);
        return tempOffset;
    }

    /**
     * 初始化夏时令
     */
    private void initDaylightTime(Options options) {
        // daylightOfTime keeps its earlier value unless the setting is disabled, has no week
        // rules, or is found active in the window below.
        if (options == null) {
            return;
        }
        try {
            RemoteInfo.DaylightSavingTimeClass daylightSavingTimeClass = JAGson.getInstance().fromJson(options.getDaylightSavingTime(false), RemoteInfo.DaylightSavingTimeClass.class);
            // A missing, disabled or week-less setting means no daylight saving, so the offset is
            // set to 0.
            if (daylightSavingTimeClass == null || !daylightSavingTimeClass.isEnabled() || daylightSavingTimeClass.getWeek() == null) {
                daylightOfTime = 0;
                return;
            }
            long currentTime = System.currentTimeMillis(); //毫秒

            long s = currentTime / 1000; //秒，用来和时区相加
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy");
            // The year is taken from the phone's default zone and is used to place both start and
            // end rules.
            int year = Integer.parseInt(sdf2.format(new Date(s * 1000)));



            int startMonth = 0, endMonth = 0;

            /**通过获取到的country查表获得的时间**/
            long startTime = 0, endTime = 0;
            // Each rule whose type is "start" sets the start, and every other rule sets the end.
            // Rules arrive one at a time, so startMonth and endMonth reflect only the rules seen
            // so far.
            for (RemoteInfo.WeekClass week : daylightSavingTimeClass.getWeek()) {
                if ("start".equals(week.getType())) {
                    startMonth = week.getMonth();
                    startTime = DaylightSavingTimeUtil.getTimeFromDaylightByInteger(year, week.getMonth(), week.getWeek(), week.getWeekday(), week.getHour(), week.getMinute());
                } else {
                    endMonth = week.getMonth();
                    endTime = DaylightSavingTimeUtil.getTimeFromDaylightByInteger(year, week.getMonth(), week.getWeek(), week.getWeekday(), week.getHour(), week.getMinute());
                }

                //开始月份大于结束月份时为跨年的情况（只对格陵兰做特殊处理）
                if (startMonth > endMonth) {
                    //如果为格陵兰的话获取到的结束时间加一年
                    if (daylightSavingTimeClass.getCountry().equals("Greenland")) {
                        if ("start".equals(week.getType())) {
                            startTime = DaylightSavingTimeUtil.getTimeFromDaylightByInteger(year, week.getMonth(), week.getWeek(), week.getWeekday(), week.getHour(), week.getMinute());
                        } else {
                            endTime = DaylightSavingTimeUtil.getTimeFromDaylightByInteger(year + 1, week.getMonth(), week.getWeek(), week.getWeekday(), week.getHour(), week.getMinute());
                        }
                    }
                }
            }

            // The raw device timezone value is scaled by 36 seconds per unit. Example: 800 adds
            // 28,800 s.
            long timezoneCurrentTime = s + options.getTimezone(false) * 36;  //设备时区下的当前时间

            Log.i(TAG, "initDaylightTime: ---> startTime:" + startTime + "\t endTime:" + endTime + " \tcurrentTime=" + timezoneCurrentTime);
            // Active only when the current time is past the start and the end lies beyond the
            // current time plus the offset. Example: with offset 60, the end must be more than
            // 3,600 s away.
            if (timezoneCurrentTime >= startTime && endTime > timezoneCurrentTime + daylightSavingTimeClass.getOffset() * 60) {
                Log.d(TAG, "initDaylightTime: ------------->" + daylightSavingTimeClass.getOffset());
                daylightOfTime = daylightSavingTimeClass.getOffset();
            }

        } catch (Exception e) {
            // A parse or lookup failure is only printed, leaving daylightOfTime unchanged.
            e.printStackTrace();
        }
    }

    private void handleScreen() {
        // Requests the opposite orientation; the layout change itself happens in
        // onConfigurationChanged.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    private void handleConnect(int states) {
        // Same state handling as onConnectChanged, except that state 6 and state 15 return early
        // when finishing, so state 15 then skips dismissing the spinner.
        Log.d(TAG, "states-->" + states);
        switch (states) {
            case 0:
                if (isFinishing()) {
                    return;
                }
                if (isStartPlay) {
                    showLoadingImage();
                }
                Log.d(TAG, "connected connecting");
                break;
            case 2:
                if (isStartPlay) {
                    return;
                }
                isConnectedDevice = false;
                handleConnectFailed(SrcStringManager.SRC_play_error_tips_1);
                break;
            case 6:
                recordConnectEndTime();
                if (isFinishing()) {
                    return;
                }
                isConnectedDevice = true;
                Log.d(TAG, "connected succeed");
                if (duration == 0) {
                    //没有录像，重新搜索当前时间
                    searchRecordTimes(getStartSearchTime());
                } else {
                    if (progress < duration) {
                        handleAudio(isVoiceOn);
                        mCamera.stopPlayback();
                        mCamera.startPlayback(alarmTime + progress);
                        recordFirstFrameStartTime();
                        isStartPlay = true;
                    }
                }
                getOptions();
                break;
            case 10:
                handleConnectFailed(SrcStringManager.SRC_play_error_tips_2);
                break;
            case 11:
                handleConnectFailed(SrcStringManager.SRC_play_error_tips_4);
                break;
            case 12:
                handleConnectFailed(SrcStringManager.SRC_play_error_tips_3);
                break;
            case 15:
                Log.d(TAG, "NET_STATUS_FIRST_FRAME");
                isFirstFrameDisplay = true;
                isConnectedDevice = true;
                recordFirstFrameEndTime();
                if (isFinishing()) {
                    return;
                }
                dismissLoadingImage();
                break;
            case 16:
                isConnectedDevice = false;
                handleConnectFailed(SrcStringManager.SRC_play_error_tips_1);
                break;
            default:
                break;
        }
    }

    private void handleConnectFailed(final int id) {
        // The toast is built with the application context, so it still shows after this activity
        // finishes, which happens right away.
        if (isFinishing()) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), id, Toast.LENGTH_SHORT).show();
            }
        });
        finish();
    }


    /**
     * @param times 不管多少个时间，都是根据当前时间，
     *              前十分钟为开始时间，后十分钟为结束时间，且不跨天
     */
    protected void searchRecordTimes(long... times) {
        // The window is centred on each time: 10 minutes before and after, clipped to the same GMT
        // calendar day. Since the times are pre-shifted, that day is the device's local day.
        mTimeBarInfo = null;
        for (int i = 0; i < times.length; i++) {
            long mSearchStartTime = times[i] - SEARCH_OFFSET_TIME;
            long mSearchEndTime = times[i] + SEARCH_OFFSET_TIME;

            Calendar calendarTime = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
            calendarTime.setTimeInMillis(times[i]);
            int day = calendarTime.get(Calendar.DATE);

            calendarTime.setTimeInMillis(mSearchStartTime);
            // Example: a time at 00:05 would start at 23:55 the previous day, so the start is
            // clamped to 00:00:00 of the same day.
            if (calendarTime.get(Calendar.DATE) != day) {
                Log.d(TAG, "searchRecordTimes: adjust startTime");
                calendarTime.setTimeInMillis(times[i]);
                calendarTime.set(Calendar.HOUR_OF_DAY, 0);
                calendarTime.set(Calendar.MINUTE, 0);
                calendarTime.set(Calendar.SECOND, 0);
                calendarTime.set(Calendar.MILLISECOND, 0);
                mSearchStartTime = calendarTime.getTimeInMillis();
            }

            calendarTime.setTimeInMillis(mSearchEndTime);
            // Example: a time at 23:58 would end at 00:08 the next day, so the end is clamped to
            // 23:59:59.
            if (calendarTime.get(Calendar.DATE) != day) {
                Log.d(TAG, "searchRecordTimes: adjust endTime");
                calendarTime.setTimeInMillis(times[i]);
                calendarTime.set(Calendar.HOUR_OF_DAY, 23);
                calendarTime.set(Calendar.MINUTE, 59);
                calendarTime.set(Calendar.SECOND, 59);
                calendarTime.set(Calendar.MILLISECOND, 0);
                mSearchEndTime = calendarTime.getTimeInMillis();
            }
            /*用来搜索回放，start*/
            int mStartSearchDayTime = (int) (mSearchStartTime / 1000);
            int mEndSearchDayTime = (int) (mSearchEndTime / 1000);
            Log.d(TAG, "mSearchStartTime-->" + mStartSearchDayTime + ", mSearchEndTime-->" + mEndSearchDayTime);

            mCamera.getEvents()
                    .newSession()
                    .from(mStartSearchDayTime)
                    .to(mEndSearchDayTime)
                    .addListener(new SearchRecordTimeImpl())
                    .commit();


            /*用来搜索回放 end*/
        }
    }



    private void handleSearchResult() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // With no segment near the alarm, playback is marked not started and the no-video
                // tip is shown unless the activity is stopped.
                if (!isRelativeRecordFound) {
                    dismissLoadingImage();
                    isStartPlay = false;
                    if (isStop) {
                        return;
                    }
                    Toast.makeText(MessageDisplayActivity.this, getSourceString(SrcStringManager.SRC_preview_playback_no_video), Toast.LENGTH_SHORT).show();
                } else {
                    // Found segments that add up to zero seconds are treated as not found: the
                    // flag is cleared and the method re-enters once to take the branch above.
                    if (duration == 0) {
                        //没有录像
                        isRelativeRecordFound = false;
                        handleSearchResult();
                        return;
                    }

                    /**
                     * MAX_DISPLAY_TIME 限制播放的最长时长
                     */
                    if (duration < 0 || duration > MAX_DISPLAY_TIME) {
                        // Example: 45 summed seconds become 30, and a negative total becomes 30 as
                        // well.
                        duration = MAX_DISPLAY_TIME;
                    }
                    Log.d(TAG, "duration-->" + duration + ", startPlaybackTime-->" + alarmTime);

                    mDurationTv.setText(mill2Str(duration));
                    mProgressSb.setMax(duration);

                    // Playback always starts at alarmTime itself; the seek bar maximum equals
                    // duration, so progress maps one to one.
                    mCamera.startPlayback(alarmTime);
                    displayLogInfo.mRecordFound = true;
                    recordFirstFrameStartTime();
                    isStartPlay = true;
                }
            }
        });
    }


    /**
     * 获取开始播放时间
     */

    private int getStartPlaybackTime() {
        // Chooses where to start: inside mTimeBarInfo if one is set, else at the edge of the
        // recording segment nearest alarmTime within MAX_ALARM_OFFSET_TIME; with no segments, at
        // alarmTime.
        int realAlarmTime = alarmTime;
        if (mTimeBarInfo != null) {
            realAlarmTime = handlePlayTime(alarmTime, mTimeBarInfo);
        } else {
            /**表示没有找到相关的录像**/
            if (timeBarInfoList == null || timeBarInfoList.isEmpty()) {
                return realAlarmTime;
            }
            int mMinStartTime = alarmTime - MAX_ALARM_OFFSET_TIME;
            int mMaxEndTime = alarmTime + MAX_ALARM_OFFSET_TIME;


            int listSize = timeBarInfoList.size();
            if (listSize > 1) {
                // Sorts the list in place by start time, compared as longs.
                Collections.sort(timeBarInfoList, new Comparator<TimeBarInfo>() {
                    @Override
                    public int compare(TimeBarInfo o1, TimeBarInfo o2) {
                        return Long.compare(o1.getStartTime(), o2.getStartTime());
                    }
                });
            }
            TimeBarInfo timeBarInfo = null;

            boolean isFound = false;   //是否找到比警报时间大的最小值的开始时间
            int index = 0;
            // Finds the first segment starting after the alarm; if none does, index ends at the
            // last segment.
            for (int i = 0; i < listSize; i++) {
                if (timeBarInfoList.get(i).getStartTime() > alarmTime) {
                    isFound = true;
                    index = i;
                    break;
                }
                index = i;
            }

            //找到大于警报时间的第一个开始时间
            timeBarInfo = timeBarInfoList.get(index);
            if (isFound) {
                if (index == 0) {
                    //当前是最小的时间
                    realAlarmTime = handleStartTime(realAlarmTime, mMaxEndTime, timeBarInfo, timeBarInfo.getStartTime());
                } else {
                    //找到大于警报时间的前一个时间
                    TimeBarInfo previousTimeBarInfo = timeBarInfoList.get(index - 1);   //timeBarInfo对应的上一个时间段
                    long pre = previousTimeBarInfo.getEndTime();
                    long next = timeBarInfo.getStartTime();
                    // Example: alarm 1000, previous end 950 (gap 50), next start 1020 (gap 20). 50
                    // ≥ 20, so the next start wins, and 1020 ≤ 1300 gives 1020.
                    if (alarmTime - pre >= next - alarmTime) {
                        realAlarmTime = handleStartTime(realAlarmTime, mMaxEndTime, timeBarInfo, next);
                    } else {
                        // Example: previous end 990 (gap 10), next start 1100 (gap 100). The
                        // previous end wins; 990 ≥ 700, so handlePlayTime gives 980.
                        realAlarmTime = handleEndTime(realAlarmTime, mMinStartTime, previousTimeBarInfo, pre);
                    }
                }
            } else {
                // All segments start at or before the alarm, so the end of the last one is used if
                // it is no earlier than alarmTime - 300.
                realAlarmTime = handleEndTime(realAlarmTime, mMinStartTime, timeBarInfo, timeBarInfo.getEndTime());
            }
        }
        return realAlarmTime;
    }


    private int handlePlayTime(int playTime, TimeBarInfo timeBarInfo) {
        // Backs up MAX_START_OFFSET_TIME seconds but never before the segment start. Example:
        // playTime 1000 with start 995 gives 995; with start 900 it gives 990.
        long searchTime = playTime - MAX_START_OFFSET_TIME;
        if (searchTime < timeBarInfo.getStartTime()) {
            playTime = (int) timeBarInfo.getStartTime();
        } else {
            playTime = (int) searchTime;
        }
        return playTime;
    }

    /**
     * @param startPlaybackTime 默认的开始播放时间
     * @param minStartTime      允许的最早结束时间
     */
    private int handleEndTime(int startPlaybackTime, int minStartTime, TimeBarInfo previousTimeBarInfo, long pre) {
        // Uses the earlier segment only if its end is within range, playing from 10 seconds before
        // that end; otherwise the given default is returned unchanged.
        if (pre >= minStartTime) {
            mTimeBarInfo = previousTimeBarInfo;
            startPlaybackTime = handlePlayTime((int) previousTimeBarInfo.getEndTime(), previousTimeBarInfo);
        }
        return startPlaybackTime;
    }

    private int handleStartTime(int startPlaybackTime, int maxEndTime, TimeBarInfo timeBarInfo, long next) {
        // Uses the later segment only if it starts no more than 300 seconds after the alarm,
        // playing from its start.
        if (next <= maxEndTime) {
            mTimeBarInfo = timeBarInfo;
            startPlaybackTime = (int) timeBarInfo.getStartTime();
        }
        return startPlaybackTime;
    }

    @Override
    public void onBackPressed() {
        // Hardware back and the title back button share the same rotate-first, then guarded-exit
        // path.
        handleClickBack();
    }

    @OnClick(R2.id.head_back_iv)
    void onClickBack() {
        handleClickBack();
    }


    @OnClick(R2.id.hold_replay_iv)
    void onClickReplay() {
        // Replay works only after playback has ended. It restarts at alarmTime from zero progress
        // and waits for a new first frame before counting.
        if (isStartPlay) {
            return;
        }
        mReplayIv.setVisibility(View.GONE);
        mCamera.stopPlayback();
        progress = 0;
        mProgressTv.setText(mill2Str(progress));
        mProgressSb.setProgress(progress);
        mCamera.startPlayback(alarmTime);
        recordFirstFrameStartTime();
        isStartPlay = true;
        showLoadingImage();
    }

    private void handleClickBack() {
        // Once the renderer is destroyed an exit is already scheduled, so repeated presses do
        // nothing.
        if (mDisplay.mRender.isDestroy()) {
            return;
        }

        // In landscape, back first returns to portrait instead of leaving.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return;
        }

        // While recording, back only shows a tip; the user must stop recording before the exit can
        // run.
        if (isRecordingVideo) {
            Toast.makeText(MessageDisplayActivity.this, getSourceString(SrcStringManager.SRC_preview_video_stop), Toast.LENGTH_SHORT).show();
        } else {
            //延迟释放Render，再延迟关闭界面
            new Handler(getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The renderer is destroyed 300 ms after the press, and the activity finishes
                    // 180 ms after that.
                    mDisplay.mRender.destroy();
                    new Handler(getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            MessageDisplayActivity.this.finish();
                        }
                    }, 180);
                }
            }, 300);
        }
    }


    /**
     * Milliseconds: mTimeZone × 36,000 plus minutes × 60,000. Example: 800 and 60 give 28,800,000
     * + 3,600,000 = 32,400,000.
     */
    protected long getOffsetTimeOfTimeZoneWithDaylight() {
        /**偏移量，单位毫秒**/
        return mTimeZone * 36000L + daylightOfTime * 60 * 1000L;
    }

    protected long getOffsetTime() {
        // Example: 550 × 36,000 = 19,800,000 ms, which is 5.5 hours.
        return mTimeZone * 36000L;
    }

    private long getCorrectTime(int dateTime) {
        // Single-channel devices add only the timezone offset; gateways also add daylight saving;
        // other devices keep the timestamp as is. Example: 800 adds 28,800 seconds.
        long mCorrectTime = dateTime;
        if (mDeviceWrapper.getChannelCount() == 1) {
            mCorrectTime += getOffsetTime() / 1000;
        } else if (mDeviceWrapper.isGateway()) {
            mCorrectTime = (int) (mCorrectTime + getOffsetTimeOfTimeZoneWithDaylight() / 1000);
        }
        return mCorrectTime;
    }

    //广播
    private class ScreenStateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Any screen-off ends the activity; onStop and onDestroy then stop playback and
            // release the device.
            if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                Log.d(TAG, "ACTION_SCREEN_OFF");
                finish();
            }
        }
    }


    private void showPlayAndTitle() {
        // Restores full opacity as well, because a cancelled or finished fade leaves alpha at its
        // last value.
        mTitleLl.setVisibility(View.VISIBLE);
        mTitleLl.setAlpha(1.0f);
        mPlayLl.setVisibility(View.VISIBLE);
        mPlayLl.setAlpha(1.0f);
    }


    private String mill2Str(int mill) {
        // Seconds to mm:ss. Example: 75 gives "01:15", and 30 gives "00:30".
        int minutes = mill / 60;
        int second = mill % 60;
        return df.format(minutes) + ":" + df.format(second);
    }

    private void cancelAlphaAnimator() {
        // A cancelled fade still runs its end listener and hides its view, so callers that need
        // the bars visible show them afterwards.
        if (mTitleDisappearAnimation != null && mTitleDisappearAnimation.isRunning()) {
            mTitleDisappearAnimation.cancel();
        }
        if (mPlayDisappearAnimation != null && mPlayDisappearAnimation.isRunning()) {
            mPlayDisappearAnimation.cancel();
        }
    }

    private void restartDelayState() {
        cancelAlphaAnimator();
        cancelDelayAnimator();
        // The 500 ms start delay stays set, so later starts, including the one on the first
        // progress tick, also wait 500 ms.
        delayValueAnimator.setStartDelay(DELAY_MILLIS / 2);
        delayValueAnimator.start();
    }

    private void cancelDelayAnimator() {
        if (delayValueAnimator != null && delayValueAnimator.isRunning()) {
            delayValueAnimator.cancel();
        }
    }


    private class FramePlaybackAbsImpl extends FramePlaybackAbs {

        /**
         * Counts progress the same way as onPlaybackOSDAvailable: one step per frame callback once
         * the first frame is shown, stopping at duration.
         */
        @Override
        public void onFramePlaybackCallBack(int timestamp, int index) {
            super.onFramePlaybackCallBack(timestamp, index);
            getCorrectTime(timestamp);
            if (!isFirstFrameDisplay) {
                return;
            }
            if (isStop || !isStartPlay) {
                return;
            }
            dismissLoadingImage();
            progress++;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (progress == 1) {
                        handleAudio(isVoiceOn);
                        delayValueAnimator.start();
                    }
                    mProgressSb.setProgress(progress);
                    mProgressTv.setText(mill2Str(progress));
                    if (progress >= duration) {
                        mCamera.stopPlayback();
                        isStartPlay = false;
                        dismissLoadingImage();
                        mReplayIv.setVisibility(View.VISIBLE);
                        handleAudio(false);               //关闭声音
                        if (isRecordingVideo) {           //关闭录制
                            handleStopRecord();
                            Toast.makeText(MessageDisplayActivity.this, getSourceString(SrcStringManager.SRC_play_screenRecord_end), Toast.LENGTH_SHORT).show();
                            mRecordCb.setChecked(false);
                        }
                        isFirstFrameDisplay = false;
                        cancelAlphaAnimator();
                        cancelDelayAnimator();
                        showPlayAndTitle();
                    }
                }
            });
        }
    }


    private class SearchRecordTimeImpl extends SearchRecordTimeAbs {

        @Override
        public void onSearchRecordTimeCallBack(int v, int recordTime, int recType, int index, int isLast) {
            // Each call reports one segment from v to recordTime in seconds; the call with isLast
            // 1 only signals the end of the list.
            super.onSearchRecordTimeCallBack(v, recordTime, recType, index, isLast);
            Log.i(TAG, "v：" + v + " endTime：" + recordTime + " recType：" + recType + " index：" + index + " end：" + isLast);
            // Results for other indices, or results arriving while stopped, are dropped.
            if (isStop || index != mCurrentIndex) {   //只考虑有一个摄像头的情况
                return;
            }
            if (isFinishing()) {
                return;
            }
            // The final callback hands over to handleSearchResult on the UI thread.
            if (isLast == 1) {
                handleSearchResult();
            } else {
                // A segment counts as related when either edge is within 600 seconds of the alarm
                // or the alarm falls inside it. Example: alarm 1000 and segment 1500–1700 count
                // because 500 ≤ 600.
                if (!isRelativeRecordFound) {
                    //10分钟之内
                    if (Math.abs(alarmTime - v) <= 5 * 60 * 2
                            || Math.abs(alarmTime - recordTime) <= 5 * 60 * 2) {
                        isRelativeRecordFound = true;
                    }

                    if (!isRelativeRecordFound) {
                        if (alarmTime >= v && alarmTime <= recordTime) {
                            isRelativeRecordFound = true;
                        }
                    }
                }


                // Every reported segment adds its playable part. Example: alarm 1000 with segments
                // 990–1020 and 1030–1050 adds 20 and then 20, so duration is 40, later capped to
                // 30.
                if (v >= alarmTime) {
                    duration = duration + (recordTime - v);
                } else if (recordTime > alarmTime) {  //将要播放的视频长度
                    duration = duration + (recordTime - alarmTime);
                }
            }
        }
    }
}

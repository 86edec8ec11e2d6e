/*
 * Plays the recorded clip behind one alert message for a device channel. The router injects the
 * device, channel and message, and a CommonEventControlPresenter searches, plays, captures and
 * records while this activity answers its view callbacks. Once the render surface exists, playback
 * starts at once or after a 30-second countdown. start() asks for the records of the alert's day,
 * showSearchResult() starts play at the alert second, and showPlayTime() counts one second per
 * call until the event length or 30 seconds is reached. The flags mIsPlaying, mIsRecordingVideo
 * and mIsStopPlay gate the capture, voice, record, back and leave actions, and a timer fades the
 * control bars after inactivity.
 */
package com.bravora.modulemain.mvpdisplay.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.text.TextUtilsCompat;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.app.jagles.view.JAGLSurfaceView;
import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.InjectParam;
import com.chenenyu.router.annotation.Route;
import com.dalvafen.bussiness.device.base.MonitorCamera;
import com.dalvafen.bussiness.device.event.EventProperty;
import com.dalvafen.bussiness.player.RenderPipe;
import com.dalvafen.bussiness.player.listener.OnRenderChangedListener;
import com.dalvafen.bussiness.player.listener.SurfaceCallback;
import com.dalvafen.http.pojo.device.DeviceInfo;
import com.dalvafen.http.pojo.message.AlertMessageInfo;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.mvpbase.BaseMVPActivity;
import com.bravora.commonutils.odm.JAODMManager;
import com.bravora.commonutils.odm.round2.JAPreviewPlayback;
import com.bravora.commonutils.pojo.Size;
import com.bravora.commonutils.utils.DisplayUtil;
import com.bravora.commonutils.utils.StatusBarCompatUtil;
import com.bravora.commonutils.weight.GLSurfaceViewOrg;
import com.bravora.modulemain.R;
import com.bravora.modulemain.R2;
import com.bravora.modulemain.helper.log.CloudLogCollector;
import com.bravora.modulemain.helper.log.DisplayLogCollector;
import com.bravora.modulemain.helper.log.DisplayLogger;
import com.bravora.modulemain.mvpdisplay.contact.EventControlContact;
import com.bravora.modulemain.mvpdisplay.presenter.CommonEventControlPresenter;
import com.bravora.modulesrc.SrcStringManager;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 新版监控页面 播放告警消息视频
 */
@Route("com.bravora.modulemain.mvpdisplay.activity.MessageDisplayActivityV2")
public class MessageDisplayActivityV2 extends BaseMVPActivity implements EventControlContact.IView, OnRenderChangedListener {
    public static final String TAG = "MessageDisplayV2";
    /**
     * Height in dp that changePort() gives the video frame in portrait; in landscape the frame
     * fills its parent instead.
     */
    public static final int DISPLAY_HEIGHT = 280;
    /**
     * Cap, in seconds, on playback. showSearchResult() sets the seek bar max to the smaller of
     * this and the event duration, and showPlayTime() stops at that same point.
     */
    private static final int MAX_DURATION = 30;
    /**
     * Seconds of countdown shown before playback when the alert is at most this many seconds old;
     * WaitPlayRunnable counts down from this value.
     */
    private static final int MAX_WAIT_PLAY_TIME = 30;

    @BindView(R2.id.ly_display_menu)
    LinearLayout mMenuLl;

    @BindView(R2.id.fl_display_title_bar_bg)
    FrameLayout mTitleBarBgFl;

    @BindView(R2.id.ll_display_title_layout)
    LinearLayout mTitleLl;

    @BindView(R2.id.ly_display_play)
    LinearLayout mPlayLl;

    @BindView(R2.id.fl_display)
    FrameLayout mDisplayFl;

    @BindView(R2.id.gl_display)
    JAGLSurfaceView mDisplay;

    @BindView(R2.id.view_display_title_divide_line)
    View mTitleDivideLineV;

    @BindView(R2.id.tv_display_cloud_completed_video)
    TextView personDisplayLookOverCompletedVideoTv;

    /**
     * 重放录像视频控制按钮
     */
    @BindView(R2.id.iv_display_replay_icon)
    ImageView mReplayIv;

    /**
     * 声音开关按钮
     */
    @BindView(R2.id.tv_display_voice)
    TextView mVoiceTv;

    @BindView(R2.id.tv_display_progress)
    TextView mProgressTv;

    @BindView(R2.id.tv_display_duration)
    TextView mDurationTv;

    @BindView(R2.id.sb_display_progress)
    SeekBar mProgressSb;

    @BindView(R2.id.rl_display_wait_layout)
    LinearLayout mWaitTipsLl;

    @BindView(R2.id.tv_display_wait_time)
    TextView mWaitTimeTv;

    @Nullable
    @BindView(R2.id.ll_display_float_record_layout)
    LinearLayout mDisplayFloatRecordStatusLl;

    @Nullable
    @BindView(R2.id.tv_display_float_record_status)
    TextView mDisplayFloatRecordStatusTv;

    @Nullable
    @BindView(R2.id.v_display_float_record_point)
    View mDisplayFloatRecordStatusV;


    @BindView(R2.id.iv_display_full_screen)
    ImageView mFullScreenIv;

    @BindView(R2.id.cb_display_record)
    CheckBox mRecordCb;

    /**
     * 监控单元
     */
    private RenderPipe mRenderPipe;
    /**
     * Alert time in seconds, taken from getValidDeviceTime() divided by 1000; startPlay() gets it
     * both on the first play and on each replay.
     */
    private int mAlarmTime;
    /**
     * Set by the first-frame callback and cleared when the capped clip ends. While it is false,
     * capture, voice and record requests are refused with a wait toast.
     */
    protected boolean mIsPlaying;

    private MonitorCamera mCamera;

    private SimpleDateFormat mRecordTimeFormat;

    @InjectParam(key = "uid_key")
    String mEseeid;

    @InjectParam(key = "channel")
    int mCurrentChannel;

    @InjectParam(key = "message_info")
    AlertMessageInfo mMessageInfo;

    /**
     * Set once the user leaves for the full video. start() and its posted setup both check it, so
     * a countdown or search that finishes later does nothing.
     */
    private boolean mIsStopPlay;

    /**
     * 当前是否录像中
     */
    private boolean mIsRecordingVideo;

    /**
     * Reported to the presenter through isSurfaceCreated(); the surface callback is the only place
     * that sets it, and it only ever becomes true.
     */
    private boolean mIsSurfaceCreated = false;

    //存储播放时间(以秒为单位)
    private int mProgress;
    //回放时间的转换
    private DecimalFormat mFormat;

    private DeviceWrapper mDeviceWrapper;

    private DeviceInfo mDeviceInfo;

    private DisplayLogCollector mLogger;

    private Handler mHandler;

    private EventProperty mEvent;

    private final EventControlContact.Presenter mCommonEventControlPresenter = new CommonEventControlPresenter();

    /*消失的动画*/
    private ValueAnimator mPlayDisappearAnimation, mTitleDisappearAnimation, mDelayValueAnimator;

    /**
     * Sound state applied at the first frame and flipped by the voice button. It is forced to
     * false when the clip ends, so a replay plays muted until the user turns sound back on.
     */
    private boolean mIsVoiceOn = true;

    /**
     * Blink animator for the recording dot, built on the first showRecordStatus(0) and cancelled
     * by hideRecordStatus().
     */
    private ObjectAnimator mRecordingAnimator;

    @Override
    protected int getLayoutId() {
        return R.layout.person_activity_alarm_message_play;
    }

    @Override
    protected void addPresenters() {
        addToPresenters(mCommonEventControlPresenter);
    }

    /**
     * Views and routing parameters must be bound before initData(), which reads mEseeid,
     * mCurrentChannel and mMessageInfo and builds fade animators on bound views. initView() in
     * turn needs the mDeviceWrapper and mDeviceInfo that initData() fills in.
     */
    @Override
    protected void init() {
        ButterKnife.bind(this);
        Router.injectParams(this);//注入路由的参数

        initData();
        initView();
    }

    /**
     * Each return to the foreground restarts the auto-hide timer for the control bars.
     */
    @Override
    protected void onResume() {
        super.onResume();
        restartDelayState();
    }

    /**
     * Runs either straight from the surface callback or when the wait countdown ends. It first
     * asks the presenter for records on the alert's day, whose answer comes back in
     * showSearchResult(), and then posts the single-screen render setup. The early return and the
     * same check inside the posted runnable guard against the activity finishing, or the user
     * leaving for the full video, in between.
     */
    private void start() {
        if (isFinishing() || mIsStopPlay) {
            return;
        }
        long validDeviceTime = getValidDeviceTime();
        Log.d(TAG, "start: time = " + validDeviceTime);
        mCommonEventControlPresenter.searchSameDayRecord(validDeviceTime);
        if (mHandler != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (isFinishing() || mIsStopPlay) {
                        return;
                    }

                    hidePlayButton();
                    mRenderPipe.setSplit(0);
                    mRenderPipe.enableScroll(false);
                    mRenderPipe.setBorderColor(Color.TRANSPARENT);

                    mRenderPipe.enableDoubleClick(false);
                    mRenderPipe.enableScale(false);
                    // This loading indicator is dismissed by showSearchResult() when the search
                    // finds nothing or startPlay() returns false.
                    mRenderPipe.showLoading(mCurrentChannel);

                    mRenderPipe.enableKeepAspect(true, mCurrentChannel);
                    // Only a positive channel is selected explicitly; channel 0 keeps the default
                    // screen.
                    if (mCurrentChannel > 0) {
                        mRenderPipe.selectScreen(mCurrentChannel);
                    }
                    showPlayAndTitle();
                }
            });
        }
    }

    /**
     * For a gateway the title is the camera-list entry at the current channel, with the channel
     * number used directly as the list index; for other devices it is the device nickname.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        String deviceName = mDeviceWrapper.isGateway() ? mDeviceInfo.getCameralist().get(mCurrentChannel).getName() :
                mDeviceInfo.getNickname();
        setThemeTitle(deviceName);

        if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == ViewCompat.LAYOUT_DIRECTION_RTL) {
            //从右到左布局时翻转返回按钮
            findViewById(R.id.common_title_back_fl).setRotation(180);
        }

        //SeekBar可随意拖动，设置一个OnTouchListener消费掉触摸事件阻止拖动
        mProgressSb.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes every touch, so the user cannot seek; the bar moves only
                // through showPlayTime() and the replay reset.
                return true;
            }
        });
    }

    public void setThemeTitle(String name) {
        ((TextView) findViewById(com.bravora.commonutils.R.id.common_title_tv)).setText(name);
    }


    /**
     * Builds the state the rest of the activity reads: logger, device wrapper, info and camera for
     * the routed UID and channel, the presenter's arguments, the alert second, the formatter used
     * by mill2Str(), the fade animators and the handler.
     */
    private void initData() {
        mLogger = new DisplayLogger(this);
        mDeviceWrapper = DeviceListManager.getDefault().findDevice(mEseeid);
        mDeviceInfo = mDeviceWrapper.getInfo();
        mCamera = mDeviceWrapper.getDevice().getCamera(mCurrentChannel);

        // The presenter receives the same UID and channel keys the router injected, so both sides
        // address the same device channel.
        Bundle bundle = new Bundle();
        bundle.putString("uid_key", mEseeid);
        bundle.putInt("channel", mCurrentChannel);

        mCommonEventControlPresenter.setArguments(bundle);

        /*告警时间单位为秒*/
        mAlarmTime = (int) (getValidDeviceTime() / 1000);
        // Two-digit pattern: 5 formats as "05", so mill2Str(65) gives "01:05".
        mFormat = new DecimalFormat("00");

        mPlayDisappearAnimation = getHideAnimator(mPlayLl);
        mTitleDisappearAnimation = getHideAnimator(mTitleLl);
        // With a single value the animator runs from 0 to 3 over 3000 ms, so the value >= 3 check
        // passes only at the end. restartDelayState() adds a 500 ms start delay that stays on the
        // animator, so later starts also end about 3.5 s after they begin.
        mDelayValueAnimator = ValueAnimator.ofFloat(3);
        mDelayValueAnimator.setDuration(3000);
        mDelayValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                if (value >= 3) {
                    // In landscape both the title and the play bar fade; in portrait the title
                    // stays and only the play bar fades.
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        hideTitleAndPlay();
                    } else {
                        hidePlay();
                    }
                }
            }
        });
        // The handler belongs to the thread that runs init, and onDestroy() sets it to null; every
        // post elsewhere checks it for null first.
        mHandler = new Handler();
    }

    /**
     * Fades a bar from opaque to transparent in 500 ms and then sets it GONE. The view keeps alpha
     * 0 afterwards, so code that shows a bar again also resets alpha to 1. Android's cancel() also
     * reaches onAnimationEnd, so cancelling a running fade hides the view as well.
     */
    private ObjectAnimator getHideAnimator(final View targetView) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(targetView, "alpha", 1f, 0f);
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
     * Returns the alert time in milliseconds, shifted by a time-zone offset; the day search and
     * mAlarmTime both use it. Which of the three cases applies depends on which fields the message
     * carries.
     */
    private long getValidDeviceTime() {
        long time;

        // Example: time 1000 s with the phone in UTC+8 gives 1,000,000 + 28,800,000 = 29,800,000
        // ms. getRawOffset() leaves out daylight saving.
        if (mMessageInfo.getDev_time() <= 0) {//没有dev_time，需要加本地时区
            time = mMessageInfo.getTime() * 1000L + TimeZone.getDefault().getRawOffset();
        } else if (TextUtils.isEmpty(mMessageInfo.getTimezone())) {//没有时区
            // A device time at least 3000 seconds away from the server time counts as already
            // shifted and is only scaled to milliseconds. A closer one gets the phone's raw offset
            // added, so dev_time 1000 with time 1000 in a UTC+8 locale also becomes 29,800,000 ms.
            if (Math.abs(mMessageInfo.getDev_time() - mMessageInfo.getTime()) >= 3 * 1000) {
                time = mMessageInfo.getDev_time() * 1000L;
            } else {
                time = mMessageInfo.getDev_time() * 1000L + TimeZone.getDefault().getRawOffset();
            }
        } else {//有时区，按设备时区换算
            long time1 = mMessageInfo.getDev_time();//设备时间

            // The zone string is appended to "GMT" and resolved by TimeZone; Java resolves a
            // string it cannot parse to GMT itself, which gives an offset of 0.
            int offset = TimeZone.getTimeZone("GMT" + mMessageInfo.getTimezone()).getRawOffset();//时区

            // The DST offset counts in minutes and is turned into seconds before scaling. Example:
            // dev_time 1000 with DSTOffset 60 becomes 4600 s, which gives 4,600,000 ms plus the
            // zone offset.
            if (mMessageInfo.getIsDST() == 1) {//DST需要加偏离值
                time1 = time1 + mMessageInfo.getDSTOffset() * 60L;
            }
            time = time1 * 1000 + offset;
        }
        Log.d(TAG, "valid time # use alert time-->" + time);
        return time;
    }


    @Override
    public void showNoRecord() {
        showToast(SrcStringManager.SRC_preview_playback_no_video);
    }


    /**
     * Presenter callback for the day search started in start(). A failed search, a null list or an
     * empty list ends the loading and shows the no-video toast. Otherwise playback begins at
     * mAlarmTime, and the loading indicator is removed at once if startPlay() reports failure.
     */
    @Override
    public void showSearchResult(boolean isSuccess, final List<EventProperty> events, int channel) {
        if (isFinishing()) {
            return;
        }
        if (!isSuccess || null == events || events.isEmpty()) {
            mRenderPipe.dismissLoading(mCurrentChannel);
            showNoRecord();
            return;
        }

        // Only the first event found is used. Its duration caps progress and the auto-stop.
        mEvent = events.get(0);

        //开始播放
        if (!mCommonEventControlPresenter.startPlay(mAlarmTime)) {
            mRenderPipe.dismissLoading(mCurrentChannel);
        }

        if (null != mHandler) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Both the seek bar max and the duration label use min(event duration, 30). A
                    // 12 s event shows 00:12 with max 12; a 45 s event shows 00:30 with max 30.
                    if (mEvent.getDuration() >= MAX_DURATION) {
                        mProgressSb.setMax(MAX_DURATION);
                        mDurationTv.setText(mill2Str(MAX_DURATION));
                    } else {
                        mProgressSb.setMax(mEvent.getDuration());
                        mDurationTv.setText(mill2Str(mEvent.getDuration()));
                    }
                }
            });
        }

    }

    /**
     * Only the first frame after a start or replay sets mIsPlaying and applies the stored sound
     * state; later frames change nothing until the clip end clears the flag again.
     */
    @Override
    public void show4FirstFrame(int channel) {
        if (!mIsPlaying) {
            mIsPlaying = true;
            mCommonEventControlPresenter.enableSound(mIsVoiceOn, false);
        }
    }

    /**
     * The time argument is ignored. Each call counts as one second and increments mProgress, which
     * drives the seek bar, the label and the stop check.
     */
    @Override
    public void showPlayTime(long time) {
        if (isFinishing()) {
            return;
        }
        mProgress++;
        if (null != mHandler) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mProgressSb.setProgress(mProgress);
                    mProgressTv.setText(mill2Str(mProgress));

                    // The first tick starts the auto-hide timer, so the bars fade about 3.5 s into
                    // playback unless the user taps.
                    if (mProgress == 1) {
                        mDelayValueAnimator.start();
                    }
                    // Playback stops at whichever comes first, 30 ticks or the event duration; a
                    // 12 s event stops on tick 12.
                    if (mProgress >= MAX_DURATION || mProgress >= mEvent.getDuration()) {
                        //播放达到最大时长或事件时长后
                        mCommonEventControlPresenter.stopPlay();
                        mCommonEventControlPresenter.enableSound(false, false);
                        mIsVoiceOn = false;
                        mIsPlaying = false;
                        updateVoiceUI();
                        showPlayButton();
                        // Cancelling a running fade runs its end listener, which sets the bar
                        // GONE. showPlayAndTitle() must therefore come after these cancels so both
                        // bars stay visible next to the replay button.
                        cancelAlphaAnimator();
                        cancelDelayAnimator();
                        showPlayAndTitle();
                        // A recording in progress is stopped together with playback. Unchecking
                        // the box then runs onCheckedRecord, where mIsRecordingVideo is already
                        // false.
                        if (mIsRecordingVideo) {//正在录像，停止播放，停止录像
                            showToast(SrcStringManager.SRC_play_screenRecord_end);
                            mCommonEventControlPresenter.stopRecord(true);
                            mIsRecordingVideo = false;
                            mRecordCb.setChecked(false);
                        }
                    }
                }
            });
        }
    }

    /**
     * A tap shows the play bar again, plus the title in landscape, and restores the alpha that a
     * finished fade left at 0. It then restarts the hide timer.
     */
    @Override
    public void onSingleClicked(int index, int x, int y, int virtualKeyMask) {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (mTitleLl.getVisibility() != View.VISIBLE) {
                mTitleLl.setVisibility(View.VISIBLE);
                mTitleLl.setAlpha(1);
            }
        }
        if (mPlayLl.getVisibility() != View.VISIBLE) {
            mPlayLl.setVisibility(View.VISIBLE);
            mPlayLl.setAlpha(1);
        }
        restartDelayState();
    }

    /**
     * Only the first pipe is kept and wired up; later calls do nothing. When the surface is
     * created, the presenter is enabled and the code chooses between starting at once and counting
     * down.
     */
    @Override
    public void onRenderInit(RenderPipe renderPipe) {
        if (null == mRenderPipe) {
            mRenderPipe = renderPipe;
            mRenderPipe.setSurfaceCallback(new SurfaceCallback() {
                @Override
                public void onSurfaceCreated(int mode, int max) {
                    mIsSurfaceCreated = true;

                    mCommonEventControlPresenter.setEnabled(true, true);

                    long alertMessageTime = mMessageInfo.getTime();//UTC时间秒
                    long currentTimeMillis = System.currentTimeMillis() / 1000;//GMT时间(Greenwich Mean Time和UTC大体同时)秒
                    int timeDifference = (int) Math.abs(currentTimeMillis - alertMessageTime);//差值

                    Log.d(TAG, "wait time alertMessageTime-->" + alertMessageTime);
                    Log.d(TAG, "wait time currentTimeMillis-->" + currentTimeMillis);
                    Log.d(TAG, "wait time timeDifference-->" + timeDifference);
                    // An alert 10 s old gives a difference of 10 and takes the countdown path; one
                    // 40 s old starts at once. Because the difference is absolute, an alert time
                    // more than 30 s ahead of the phone clock also starts at once.
                    if (timeDifference > MAX_WAIT_PLAY_TIME) {//差值大于 MAX_WAIT_PLAY_TIME秒 直接播放
                        start();
                    } else {//等待 MAX_WAIT_PLAY_TIME秒 后开始播放
                        Log.d(TAG, "mRemainTime-->" + MAX_WAIT_PLAY_TIME);
                        // The first tick is posted after 1 s. Starting from 30, the tip counts
                        // from 00:30 down to 00:00, and start() runs on the 31st tick, about 31 s
                        // after the surface appears.
                        mWaitTipsLl.postDelayed(new WaitPlayRunnable(MAX_WAIT_PLAY_TIME), 1000);
                    }
                }
            });
            mRenderPipe.setOnRenderChangedListener(this);
        }
    }

    @Override
    public GLSurfaceViewOrg getGLSurfaceView() {
        return mDisplay;
    }

    @Override
    public boolean isSurfaceCreated() {
        return mIsSurfaceCreated;
    }

    @Override
    public int getChannel() {
        return mCurrentChannel;
    }

    @Override
    public int getScene4PanoramaDoubleTap() {
        return 0;
    }

    @Override
    public DisplayLogCollector getLogger() {
        return mLogger;
    }

    /**
     * The view position on the current channel is reset before the new display mode is applied.
     */
    @Override
    public void setDisplayMode(int mode) {
        mRenderPipe.resetPosition(false, mCurrentChannel);
        mRenderPipe.setDisplayMode(mode);
    }

    /**
     * Only mode 1 turns wall mode on; any other value turns it off.
     */
    @Override
    public void setInstallMode(int mode) {
        mRenderPipe.setWallMode(mode == 1);
    }

    @Override
    public void showPlayButton() {
        mReplayIv.setVisibility(View.VISIBLE);
    }

    @Override
    public void hidePlayButton() {
        mReplayIv.setVisibility(View.GONE);
    }

    @Override
    public boolean isPlayButtonShowing() {
        return mReplayIv.getVisibility() == View.VISIBLE;
    }

    /**
     * Results with showToast false are dropped. Others toast success or failure through the
     * handler, and the toast is skipped if the activity is finishing by then.
     */
    @Override
    public void showCaptureResult(final boolean success, String thumbPath, boolean showToast) {
        if (!showToast) {
            return;
        }
        if (null != mHandler) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (isFinishing()) {
                        return;
                    }
                    if (success) {
                        showToast(getString(SrcStringManager.SRC_play_screenshot_success));
                    } else {
                        showToast(getString(SrcStringManager.SRC_play_screenshot_fail));
                    }
                }
            });
        }
    }

    @Override
    public void showThumbCaptureResult() {

    }

    @Override
    public void showPlayCompleted(boolean isSaved) {
    }

    /**
     * currentTime 0 marks a new recording: it builds the formatter once, shows the status views
     * and starts the blink. The value is formatted as milliseconds in GMT, so 65000 shows
     * 00:01:05. Calls with other values only update the text, using the formatter built by the 0
     * call.
     */
    @Override
    public void showRecordStatus(int currentTime) {
        if (currentTime == 0) {
            if (mRecordTimeFormat == null) {
                mRecordTimeFormat = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);
                mRecordTimeFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
            }
            if (mDisplayFloatRecordStatusV != null) {
                mDisplayFloatRecordStatusV.setVisibility(View.VISIBLE);
            }
            if (mDisplayFloatRecordStatusLl != null) {
                mDisplayFloatRecordStatusLl.setVisibility(View.VISIBLE);
            }
            if (mRecordingAnimator == null) {
                // The blink cycles the dot's alpha 0 → 1 → 0 each second and repeats until
                // hideRecordStatus() cancels it.
                mRecordingAnimator = ObjectAnimator.ofFloat(mDisplayFloatRecordStatusV, "alpha", 0.0f, 1.0f, 0.0f);
                mRecordingAnimator.setDuration(1000);
                mRecordingAnimator.setRepeatMode(ValueAnimator.RESTART);
                mRecordingAnimator.setRepeatCount(ValueAnimator.INFINITE);
            }
            mRecordingAnimator.start();
        }
        if (mDisplayFloatRecordStatusTv != null)
            mDisplayFloatRecordStatusTv.setText(mRecordTimeFormat.format(currentTime));
    }

    /**
     * Hides the status layout and stops the blink if it is running.
     */
    @Override
    public void hideRecordStatus() {
        if (mDisplayFloatRecordStatusLl != null) {
            mDisplayFloatRecordStatusLl.setVisibility(View.GONE);
            if (mRecordingAnimator.isRunning()) {
                mRecordingAnimator.cancel();
            }
        }
    }

    @Override
    public void showPlayError(int errorType, int errorNo) {

    }

    @OnClick(R2.id.iv_display_full_screen)
    void onClickFullScreen() {
        handleScreen();
    }

    @Override
    public void onBackPressed() {
        handleClickBack();
    }

    @OnClick(R2.id.title_bar_return)
    void onClickBack() {
        handleClickBack();
    }

    /**
     * Resets the counter and its displays to 00:00, then restarts at the same alert second; the
     * next first frame sets mIsPlaying again.
     */
    @OnClick(R2.id.iv_display_replay_icon)
    void onClickReplay() {
        //重放当前视频
        mProgress = 0;
        mProgressTv.setText(mill2Str(mProgress));
        mProgressSb.setProgress(mProgress);

        mCommonEventControlPresenter.startPlay(mAlarmTime);
    }

    /**
     * Leaves for the device's full playback page and is refused while recording. The target
     * depends on whether the device is a multi-channel non-gateway and on the interface setting,
     * where 0 selects the older page. Pre-connect is flagged only when the camera is not
     * connected.
     */
    @OnClick(R2.id.tv_display_cloud_completed_video)
    void onClickCompletedVideo() {
        if (mIsRecordingVideo) {
            showToast(SrcStringManager.SRC_play_screenRecording);
            return;
        }
        if (mCamera.isConnected()) {
            mDeviceWrapper.setPreConnect(false);
        } else {
            mDeviceWrapper.setPreConnect(true);
        }

        JAPreviewPlayback preInfo = JAODMManager.mJAODMManager.getJaPreviewPlayback();
        String target;
        if (mDeviceWrapper.getChannelCount() != 1 && !mDeviceWrapper.isGateway()) {//多通道(NVR)
            if (preInfo.getInterface() == 0) {//老界面
                target = "com.bravora.modulemain.activity.display.NVRDisplayActivity";
            } else {//新界面
                target = "com.bravora.modulemain.mvpdisplay.activity.CommonDisplayActivityV3";
            }
        } else {//单通道（IPC）
            if (preInfo.getInterface() == 0) {//老界面
                target = "com.bravora.modulemain.activity.display.SingleDisplayActivity";
            } else {//新界面
                target = "com.bravora.modulemain.mvpdisplay.activity.CommonDisplayActivityV3";
            }
        }

        //先停止播放
        mCommonEventControlPresenter.stopPlay();
        // From here on, a pending countdown or search can no longer start playback.
        mIsStopPlay = true;
        final String activity = target;
        Bundle bundle = new Bundle();
        bundle.putString("uid_key", mDeviceWrapper.getUID());
        bundle.putInt("from", 7);
        // The page receives the same shifted millisecond value that the day search used.
        bundle.putLong("timestamp", getValidDeviceTime());
        if (null != mHandler) {
            // Navigation and finish() run 200 ms after stopPlay(); CLEAR_TOP closes any activities
            // above an existing instance of the target.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Router.build(activity).with(bundle).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).go(MessageDisplayActivityV2.this);
                    finish();
                }
            }, 200);
        }
    }

    /**
     * Used by both the system back key and the title-bar button. Nothing happens once the render
     * pipe is destroyed, landscape only rotates back to portrait, and an active recording blocks
     * leaving with a toast. Otherwise playback stops and the activity finishes 200 ms later.
     */
    private void handleClickBack() {
        if (mRenderPipe != null && mRenderPipe.isDestroy()) {
            return;
        }

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return;
        }

        if (mIsRecordingVideo) {
            showToast(getString(SrcStringManager.SRC_preview_video_stop));
            return;
        }
        if (null != mHandler) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mCommonEventControlPresenter.stopPlay();
                    finish();
                }
            }, 200);
        }
    }

    /**
     * Capture is passed on only after the first frame has arrived.
     */
    @OnClick(R2.id.ly_display_capture)
    void onClickCapture() {
        if (!mIsPlaying) {
            //正在视频中，请稍等
            showToast(getString(SrcStringManager.SRC_preview_wait_tips));
            return;
        }
        mCommonEventControlPresenter.capture();
    }

    /**
     * The icon is updated before the presenter applies the new sound state.
     */
    @OnClick(R2.id.tv_display_voice)
    void onClickVoice() {
        if (!mIsPlaying) {
            //正在视频中，请稍等
            showToast(getString(SrcStringManager.SRC_preview_wait_tips));
            return;
        }

        mIsVoiceOn = !mIsVoiceOn;
        updateVoiceUI();

        mCommonEventControlPresenter.enableSound(mIsVoiceOn, false);
    }

    private void updateVoiceUI() {
        int voiceBg = mIsVoiceOn ? R.drawable.person_selector_voice_on : R.drawable.person_selector_voice_off;
        mVoiceTv.setBackgroundResource(voiceBg);
    }

    /**
     * The tint is applied first and cleared again if playback has not started. setChecked(false)
     * re-enters this method with false, and because mIsRecordingVideo is still false there, no
     * stop or toast follows.
     */
    @OnCheckedChanged(R2.id.cb_display_record)
    void onCheckedRecord(boolean isChecked) {
        if (isChecked) {//开始录制
            mRecordCb.getBackground().setColorFilter(getResources().getColor(R.color.src_c1), PorterDuff.Mode.SRC_ATOP);

            if (!mIsPlaying) {
                //正在视频中，请稍等
                showToast(getString(SrcStringManager.SRC_preview_wait_tips));
                mRecordCb.setChecked(false);
                mRecordCb.getBackground().clearColorFilter();
                return;
            }

            mCommonEventControlPresenter.startRecord();
            mIsRecordingVideo = true;
        } else {//停止录像
            mRecordCb.getBackground().clearColorFilter();
            if (mIsRecordingVideo) {
                handleStopRecord();
                showToast(getString(SrcStringManager.SRC_play_screenRecord_end));
            }
        }
    }

    /**
     * 停止录像
     */
    private void handleStopRecord() {
        mCommonEventControlPresenter.stopRecord(true);
        mIsRecordingVideo = false;
    }

    /**
     * Only requests the opposite orientation; the layout switch itself is done in
     * onConfigurationChanged() through changeLand() or changePort().
     */
    private void handleScreen() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    @Override
    public void onFrameSizeChange(int width) {

    }

    @Override
    public Size getScreenSize() {
        return null;
    }

    @Override
    public void onCruiseStop() {

    }

    @Override
    public void onPageChanged(int currentPage, int pageCount, int windowIndex, int channel) {

    }

    @Override
    public void showBatteryReconnectTips() {

    }

    @Override
    public void onDoubleClicked(int index, int x, int y, int virtualKeyMask) {

    }

    @Override
    public void onSelectScreenChanged(boolean isSelected, int index, int channelId) {

    }

    @Override
    public void onScreenVisibilityChanged(int count, int[] indexs, int[] channels, int[] visibilities) {

    }

    @Override
    public void showTFCardError() {

    }

    @Override
    public void showRecordingResult(boolean success, long totalTime) {

    }

    /**
     * Each rotation shows both bars again and restarts the hide timer before applying the layout
     * for the new orientation.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.i(TAG, "onConfigurationChanged: ----->newConfig: "
                + newConfig.orientation);
        showPlayAndTitle();
        restartDelayState();
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            changePort();
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            changeLand();
        }
    }


    /**
     * Enters immersive landscape: full-screen window flags, a transparent status bar and title
     * background, the collapse icon, a hidden menu and divider, and a video frame that fills its
     * parent.
     */
    protected void changeLand() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(lp);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }

        int color = getResources().getColor(R.color.src_trans);
        updateStatusBar(color);
        mTitleBarBgFl.setBackgroundResource(R.color.src_trans);
        mFullScreenIv.setImageResource(R.mipmap.person_icon_live_collect);

        mMenuLl.setVisibility(View.GONE);
        mDisplayFl.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mTitleDivideLineV.setVisibility(View.GONE);

        final View view = getWindow().getDecorView();
        int option = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION; //隐藏导航栏
        view.setSystemUiVisibility(option);
        // Whenever system UI visibility changes, for example when a swipe reveals the bars, the
        // immersive flags are applied again so the bars hide.
        view.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                //沉浸式全屏，隐藏状态栏和导航栏
                view.setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_IMMERSIVE
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                );
            }
        });
    }

    /**
     * Restores portrait: clears the full-screen flags, colours the status bar and title with
     * src_c1, sets the frame to 280 dp and centres it, shows the menu and divider, and cancels the
     * title fade, since only the play bar fades in portrait.
     */
    protected void changePort() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            WindowManager.LayoutParams attr = getWindow().getAttributes();
            attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attr);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }

        int color = getResources().getColor(R.color.src_c1);
        updateStatusBar(color);
        mTitleBarBgFl.setBackgroundResource(R.color.src_c1);
        mFullScreenIv.setImageResource(R.mipmap.person_icon_live);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) DisplayUtil.dip2px(this, DISPLAY_HEIGHT));
        layoutParams.gravity = Gravity.CENTER;
        mDisplayFl.setLayoutParams(layoutParams);
        mMenuLl.setVisibility(View.VISIBLE);
        mTitleDivideLineV.setVisibility(View.VISIBLE);
        mTitleDisappearAnimation.cancel();

        final View view = getWindow().getDecorView();
        int option = View.SYSTEM_UI_FLAG_VISIBLE;
        view.setSystemUiVisibility(option);
        view.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                Log.i(TAG, "show bar");
                // Keeps the system bars visible whenever their visibility changes in portrait.
                view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            }
        });
    }

    /**
     * The existing status bar view is removed before the new colour is set.
     */
    protected void updateStatusBar(int color) {
        StatusBarCompatUtil.removeStatusBarView(this);
        StatusBarCompatUtil.setStatusBarColor(this, color);
    }

    /**
     * Shows both bars fully opaque at once, undoing any finished fade.
     */
    private void showPlayAndTitle() {
        mTitleLl.setVisibility(View.VISIBLE);
        mTitleLl.setAlpha(1);
        mPlayLl.setVisibility(View.VISIBLE);
        mPlayLl.setAlpha(1);
    }

    /**
     * The input is in seconds: 75 gives "01:15". Minutes do not wrap into hours, so 3600 gives
     * "60:00".
     */
    private String mill2Str(int time) {
        int mm = time / 60;
        int ss = time % 60;
        return mFormat.format(mm) + ":" + mFormat.format(ss);
    }


    @Override
    public void showCloudCanMigration() {
    }

    @Override
    public void showNoCloudAndBuy() {
    }

    @Override
    public void showNormalCloudLayout() {
    }

    @Override
    public void showCloudDisabledWithShare() {
    }

    @Override
    public void showCloudDisabledAndOpen() {
    }

    @Override
    public void showNoTFCard() {
    }

    @Override
    public void showNoTFCardWithBuyCloud() {
    }

    @Override
    public void showNoTFCardWithCloud() {
    }

    @Override
    public void showNormalTFCardLayout() {
    }

    @Override
    public void showRecordSchedule(List<EventProperty> events, int queryDate) {
    }

    @Override
    public void onScaleZoomBack(float scale, float touchX, float touchY) {
    }

    @Override
    public void onScroll(int direction) {
    }

    @Override
    public void onSearchStart() {
    }

    @Override
    public void restart() {

    }

    @Override
    public void setDisplayAspect(float displayAspect) {

    }

    @Override
    public void sendReplayState(int state) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideErrorPrompt() {
    }

    @Override
    public boolean isLandscapeDisplay() {
        return false;
    }

    @Override
    public void dismissDisplayModeWindow() {

    }

    @Override
    public void showDisplayModeWindow(View view) {

    }

    @Override
    public void showChannelDialog() {

    }

    @Override
    public void showAspectDialog() {

    }

    @Override
    public void showBatteryInfo(String function, int voltage, boolean isCharging) {

    }

    @Override
    public CloudLogCollector getCloudLogger() {
        return null;
    }

    /**
     * Countdown shown before playback of a fresh alert. The constructor shows the tip with the
     * starting value; each run decrements it, and while it is 0 or more the run updates the label
     * and reposts itself one second later. At -1 it hides the tip and calls start(). The countdown
     * stops silently if the activity is finishing.
     */
    private class WaitPlayRunnable implements Runnable {
        private int mRemainTime;

        public WaitPlayRunnable(int remainTime) {
            mRemainTime = remainTime;
            mWaitTipsLl.setVisibility(View.VISIBLE);
            mWaitTimeTv.setText(mill2Str(remainTime));
        }

        @Override
        public void run() {
            if (isFinishing() || null == mWaitTimeTv) {
                return;
            }
            mRemainTime--;
            if (mRemainTime == -1) {
                mWaitTipsLl.setVisibility(View.GONE);
                start();
            } else {
                mWaitTimeTv.setText(mill2Str(mRemainTime));
                mWaitTimeTv.postDelayed(this, 1000);
            }
        }
    }

    /**
     * Cancel only runs on fades in progress; as noted at getHideAnimator(), that cancel also sets
     * the bar GONE.
     */
    private void cancelAlphaAnimator() {
        if (null != mTitleDisappearAnimation && mTitleDisappearAnimation.isRunning()) {
            mTitleDisappearAnimation.cancel();
        }
        if (null != mPlayDisappearAnimation && mPlayDisappearAnimation.isRunning()) {
            mPlayDisappearAnimation.cancel();
        }
    }

    /**
     * The hide timer restarts from zero after a 500 ms start delay, and that delay also stays set
     * for later plain starts.
     */
    private void restartDelayState() {
        //重新开始延时自动隐藏
        cancelAlphaAnimator();
        cancelDelayAnimator();
        mDelayValueAnimator.setStartDelay(500);
        mDelayValueAnimator.start();
    }

    private void cancelDelayAnimator() {
        if (null != mDelayValueAnimator && mDelayValueAnimator.isRunning()) {
            mDelayValueAnimator.cancel();
        }
    }

    /**
     * Removes every pending handler post and sets the handler to null, so the null checks
     * elsewhere skip any work that arrives after destruction.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelAlphaAnimator();
        cancelDelayAnimator();
        if (null != mHandler) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    /**
     * Fades and the hide timer stop while the activity is not visible; onResume() restarts the
     * timer.
     */
    @Override
    protected void onStop() {
        super.onStop();
        cancelAlphaAnimator();
        cancelDelayAnimator();
    }
}

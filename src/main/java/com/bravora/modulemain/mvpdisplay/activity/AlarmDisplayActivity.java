/*
 * Plays back a short stretch of recorded video around the time of one alert message for one device
 * channel, with capture, record, sound and replay controls. Route parameters give the device id,
 * the alert and the channel, and the alert time is turned into a device-local millisecond value.
 * Once the render surface exists, either the record search starts at once or a countdown runs
 * first for a recent alert. The active event presenter starts as the local one and can switch once
 * to the cloud one when no playable record turns up. A shared timeout task fades the controls
 * after a pause in interaction.
 */
package com.bravora.modulemain.mvpdisplay.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.app.jagles.util.Memory;
import com.app.jagles.view.JAGLSurfaceView;
import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.InjectParam;
import com.chenenyu.router.annotation.Route;
import com.dalvafen.bussiness.device.event.EventProperty;
import com.dalvafen.bussiness.player.RenderPipe;
import com.dalvafen.bussiness.player.listener.OnRenderChangedListener;
import com.dalvafen.bussiness.player.listener.SurfaceCallback;
import com.dalvafen.http.pojo.message.AlertMessageInfo;
import com.bravora.commonutils.helper.ApplicationHelper;
import com.bravora.commonutils.mvpbase.BaseMVPActivity;
import com.bravora.commonutils.odm.ListConstants;
import com.bravora.commonutils.pojo.Size;
import com.bravora.commonutils.utils.DisplayUtil;
import com.bravora.commonutils.utils.Interval;
import com.bravora.commonutils.utils.PermissionUtil;
import com.bravora.commonutils.utils.StatusBarCompatUtil;
import com.bravora.commonutils.utils.StatusBarUtils;
import com.bravora.commonutils.utils.TimeoutManager;
import com.bravora.commonutils.weight.GLSurfaceViewOrg;
import com.bravora.modulemain.R;
import com.bravora.modulemain.R2;
import com.bravora.modulemain.helper.log.CloudLogCollector;
import com.bravora.modulemain.helper.log.CloudLogger;
import com.bravora.modulemain.helper.log.DisplayLogCollector;
import com.bravora.modulemain.helper.log.DisplayLogger;
import com.bravora.modulemain.mvpdisplay.contact.AlarmConfigContact;
import com.bravora.modulemain.mvpdisplay.contact.EventControlContact;
import com.bravora.modulemain.mvpdisplay.presenter.AlarmConfigPresenter;
import com.bravora.modulemain.mvpdisplay.presenter.CloudEventControlPresenter;
import com.bravora.modulemain.mvpdisplay.presenter.CommonEventControlPresenter;
import com.bravora.modulesrc.SrcStringManager;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

@Route("com.bravora.modulemain.mvpdisplay.activity.AlarmDisplayActivity")
public class AlarmDisplayActivity extends BaseMVPActivity implements AlarmConfigContact.IView,
        EventControlContact.IView, OnRenderChangedListener {

    private static final String TAG = "AlarmDisplayActivity";

    /**
     * Seconds. An alert no older than this gets a countdown of this many seconds before the search
     * starts, and older alerts start at once.
     */
    private static final int MAX_WAIT_PLAY_TIME = 30;
    /**
     * Upper limit, in seconds, on how much video one playback covers. Every duration calculation
     * clamps to it.
     */
    private static final int MAX_DURATION = 30;

    /**
     * Filled by Router.injectParams in init, which runs before initData reads these three values.
     */
    @InjectParam(key = "uid_key")
    String mUID;
    @InjectParam(key = "message_info")
    AlertMessageInfo mMessageInfo;
    @InjectParam(key = "channel")
    int mChannel;

    /**
     * Made visible only by showNoRecord, once the cloud fallback has been ruled out.
     */
    @BindView(R2.id.rl_no_video1)
    RelativeLayout noVideoRv;
    /**
     * Enabled or dimmed by handlePlayBackPermissionUi.
     */
    @BindView(R2.id.tv_look_completed_video)
    TextView lookOverCompletedVideoTv;

    @BindView(R2.id.common_title_tv)
    TextView mTitleTv;
    @BindView(R2.id.common_title_bottom_line)
    View mTitleDivideLineV;
    @BindView(R2.id.common_title_bg_fl)
    FrameLayout mTitleFl;
    @BindView(R2.id.activity_display_menu_ll)
    LinearLayout mMenuLl;
    @BindView(R2.id.tv_seek_duration)
    TextView mDurationTv;
    @BindView(R2.id.iv_play_again)
    ImageView mReplayIv;
    @BindView(R2.id.tv_progess_time)
    TextView mProgressTv;
    @BindView(R2.id.activity_display_display_fl)
    FrameLayout mDisplayFl;
    @BindView(R2.id.activity_display_display_iv)
    JAGLSurfaceView mDisplay;
    @BindView(R2.id.activity_display_top_ll)
    LinearLayout mTitleLl;
    @BindView(R2.id.activity_display_full_screen_iv)
    ImageView mFullScreenIv;
    @BindView(R2.id.activity_display_seek_ll)
    LinearLayout mPlayLl;
    @BindView(R2.id.activity_display_seekBar)
    SeekBar mProgressSb;

    @BindView(R2.id.display_float_record_status_ll)
    LinearLayout mDisplayFloatRecordStatusLl;
    @BindView(R2.id.display_float_record_status_tv)
    TextView mDisplayFloatRecordStatusTv;
    @BindView(R2.id.display_float_record_status_view)
    View mDisplayFloatRecordStatusV;


    /**
     * Countdown panel that WaitPlayRunnable shows and hides.
     */
    @BindView(R2.id.ll_wait_tips)
    LinearLayout mWaitTipsLl;
    @BindView(R2.id.tv_wait_time)
    TextView mWaitTimeTv;

    // 点击了查看完整录像后，不再开始搜索和播放
    private boolean mIsFinished = false;

    /**
     * Becomes true on the first decoded frame and false when progress reaches the duration.
     * Record, capture and sound ignore taps while it is false, and onResume and onPause only touch
     * playback while it is true.
     */
    private boolean mIsPlaying;
    /**
     * True between onResume and onPause. The record-stop toast is only shown while this holds.
     */
    private boolean mResume;
    /**
     * First second of the playback window, as returned by the duration calculation. Replay
     * restarts from here, and onResume restarts from here plus mPlayProgress.
     */
    private int mPlayTimeInSec;
    /**
     * Alert time in milliseconds with a time zone offset already added, so it is a wall-clock
     * value and not plain UTC.
     */
    private long mAlarmTimeInMillis;
    /**
     * Length of the playback window. Zero means nothing playable was found, which leads to
     * showNoRecord and possibly the cloud switch.
     */
    private int mPlayDurationInSec;
    /**
     * Count of showPlayTime callbacks since playback or replay started, each treated as one
     * second.
     */
    private int mPlayProgress = 0;
    private DecimalFormat mFormat;
    /**
     * Handle from TimeoutManager.addTask. doTask restarts the 3 s hide countdown, cancelTask stops
     * it and removeTask drops it in onDestroy.
     */
    private int mDisappearTag;

    private boolean mIsSurfaceCreated = false;
    private boolean mIsSoundOn = true;
    /**
     * Null until the first onRenderInit call. Several result callbacks call dismissLoading on it.
     */
    private RenderPipe mRenderPipe;
    private final AlarmConfigContact.Presenter mAlarmConfigPresenter = new AlarmConfigPresenter();
    private DisplayLogCollector mLogger;
    private CloudLogger mCloudLogger;

    private final EventControlContact.Presenter mCommonEventControlPresenter = new CommonEventControlPresenter();
    private final EventControlContact.Presenter mCloudEventControlPresenter = new CloudEventControlPresenter();
    /**
     * Presenter that all playback calls go through. It is set to the common presenter after the
     * presenters are initialised and moves to the cloud presenter at most once.
     */
    private EventControlContact.Presenter mEventControlPresenter;
    /**
     * Blinking dot animator, created lazily on the first recording status update.
     */
    private ObjectAnimator mRecordingAnimator;
    private SimpleDateFormat mRecordOSDFormat;
    private ValueAnimator mTitleDisappearAnimation;
    private ValueAnimator mPlayDisappearAnimation;

    @Override
    protected int getLayoutId() {
        return R.layout.person_activity_alarm_message_play;
    }

    /**
     * All three presenters are registered with the base class, so the inactive one still receives
     * lifecycle handling.
     */
    @Override
    protected void addPresenters() {
        addToPresenters(mAlarmConfigPresenter);
        addToPresenters(mCommonEventControlPresenter);
        addToPresenters(mCloudEventControlPresenter);
    }

    /**
     * Order matters: views must be bound and route parameters injected before initData and
     * initView use them.
     */
    @Override
    protected void init() {
        ButterKnife.bind(this);

        Router.injectParams(this);

        initData();
        initView();
    }

    @Override
    protected void afterPresenterInited() {
        // The cloud presenter stays disabled until enableCloudSources turns it on, and
        // trySearchCloudRecord only switches when it is enabled.
        mCloudEventControlPresenter.setEnabled(false, false);
        mEventControlPresenter = mCommonEventControlPresenter;
    }

    @Override
    protected void onResume() {
        // Set before super.onResume so anything running during the base resume already sees the
        // resumed state.
        mResume = true;
        super.onResume();

        cancelAlphaAnimator();
        // Restarts the 3 s timer, so the controls fade again after returning to the screen.
        TimeoutManager.getInstance().doTask(mDisappearTag);

        // Resumes at the point reached. For example, start second 5000 with 12 ticks played
        // resumes at 5012.
        if (mIsPlaying) {
            mEventControlPresenter.startPlay(mPlayTimeInSec + mPlayProgress);
        }
    }

    @Override
    protected void onPause() {
        // Cleared first, so a record stop triggered during the pause does not show its toast.
        mResume = false;

        cancelAlphaAnimator();
        TimeoutManager.getInstance().cancelTask(mDisappearTag);

        if (mIsPlaying) {
            mEventControlPresenter.stopPlay();
            // 如果没录过像，就不停止了
            if (!mEventControlPresenter.checkRecording(null)) {
                mEventControlPresenter.stopRecord(false);
            }
            // Sound is muted without changing mIsSoundOn, so show4FirstFrame restores the user's
            // choice after resuming.
            if (mIsSoundOn) {
                mEventControlPresenter.enableSound(false, true);
            }
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mEventControlPresenter.stopPlay();
        TimeoutManager.getInstance().removeTask(mDisappearTag);
        // The activity hash code is passed with the upload as an identifier for this screen
        // instance.
        mLogger.upload(this, hashCode());
        super.onDestroy();
    }

    /**
     * One Bundle carries the device id, channel and a source value to all three presenters, so
     * switching presenters keeps the same target.
     */
    private void initData() {
        mLogger = new DisplayLogger(this);
        mCloudLogger = new CloudLogger();
        Bundle presenterArg = new Bundle();
        presenterArg.putString("uid_key", mUID);
        presenterArg.putInt("channel", mChannel);
        presenterArg.putInt("from", 7);
        mAlarmConfigPresenter.setArguments(presenterArg);
        mCommonEventControlPresenter.setArguments(presenterArg);
        mCloudEventControlPresenter.setArguments(presenterArg);

        ApplicationHelper.getLogEventListener().resetLogData();
        mLogger.id(mUID);

        // Needs mMessageInfo, which is injected before this runs.
        mAlarmTimeInMillis = getValidDeviceTime();
        // Pattern "00" pads each part to two digits in mill2Str.
        mFormat = new DecimalFormat("00");

        mPlayDisappearAnimation = getHideAnimator(mPlayLl);
        mTitleDisappearAnimation = getHideAnimator(mTitleLl);

        // After 3000 ms the play bar fades, and the title bar fades too, but only in landscape
        // because portrait keeps the title visible. The animators are started through
        // runOnUiThread.
        mDisappearTag = TimeoutManager.getInstance().addTask(3000, new TimeoutManager.TimeoutCallback() {
            @Override
            public void onTimeout(int timeoutTag) {
                AlarmDisplayActivity activity = AlarmDisplayActivity.this;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            mTitleDisappearAnimation.start();
                        }
                        mPlayDisappearAnimation.start();
                    }
                });
            }
        });
    }

    private void initView() {
        // Consumes every touch on the seek bar, so the user cannot drag it. Its position changes
        // only through showPlayTime and replay.
        mProgressSb.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        mTitleFl.setBackgroundResource(ListConstants.ODM_STYLE ? R.color.common_utils_white : R.color.src_c1);
    }

    /**
     * Works in seconds and returns milliseconds. Without a device time, the message time is used
     * with the phone's raw zone offset: time 1,000,000 at +8 h gives 1,000,000,000 + 28,800,000
     * ms. Without a zone string, the device time gets the phone offset only if it lies within 3000
     * s of the message time. Otherwise it is used as is.
     */
    private long getValidDeviceTime() {
        if (mMessageInfo.getDev_time() <= 0) {
            return mMessageInfo.getTime() * 1000L + TimeZone.getDefault().getRawOffset();
        }

        if (TextUtils.isEmpty(mMessageInfo.getTimezone())) {
            if (Math.abs(mMessageInfo.getDev_time() - mMessageInfo.getTime()) < 3000) {
                return mMessageInfo.getDev_time() * 1000L + TimeZone.getDefault().getRawOffset();
            }
            return mMessageInfo.getDev_time() * 1000L;
        }

        long dev_time = mMessageInfo.getDev_time();
        // The zone string is appended to "GMT" to build an ID. Java returns GMT for an ID it
        // cannot parse, which gives an offset of zero.
        TimeZone zone = TimeZone.getTimeZone("GMT" + mMessageInfo.getTimezone());

        // The raw offset excludes daylight saving, so the DST offset is added separately,
        // converted from minutes to seconds. A DSTOffset of 60 adds 3600 s.
        if (mMessageInfo.getIsDST() == 1) {
            dev_time += mMessageInfo.getDSTOffset() * 60L;
        }
        return dev_time * 1000L + zone.getRawOffset();
    }

    /**
     * Runs the search for the alert's day through the active presenter. The result arrives later
     * in showSearchResult or one of the no-record callbacks.
     */
    private void start() {
        if (isFinishing() || mIsFinished) {
            return;
        }
        mEventControlPresenter.searchSameDayRecord(mAlarmTimeInMillis, true);

        // The UI changes go through the UI thread and recheck the guard, because the activity may
        // start finishing before the runnable runs.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isFinishing() || mIsFinished) {
                    return;
                }
                hidePlayButton();
                showPlayAndTitle();
            }
        });
    }

    /**
     * Switches to cloud records only when nothing playable was found, cloud is enabled and the
     * common presenter is still active. The last condition makes the switch one-way and allows it
     * at most once. A true result tells callers that a new search has started, so they skip their
     * own failure UI.
     */
    private boolean trySearchCloudRecord() {
        if (mPlayDurationInSec == 0
                && mCloudEventControlPresenter.isEnabled()
                && mEventControlPresenter.equals(mCommonEventControlPresenter)) {
            mEventControlPresenter.setEnabled(false, false);
            mEventControlPresenter = mCloudEventControlPresenter;
            start();
            return true;
        }
        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Controls are shown and the hide timer restarted on each rotation, before the layout is
        // switched.
        showPlayAndTitle();
        cancelAlphaAnimator();
        TimeoutManager.getInstance().doTask(mDisappearTag);
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            changePort();
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            changeLand();
        }
    }

    /**
     * 全屏显示
     */
    protected void changeLand() {
        // On API 21 and above, window flags make the content run under the system bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(lp);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        StatusBarCompatUtil.removeStatusBarView(this);
        StatusBarCompatUtil.setStatusBarColor(this, this.getResources().getColor(R.color.src_trans));
        mTitleFl.setBackgroundResource(R.color.src_trans);
        mFullScreenIv.setImageResource(R.mipmap.person_icon_live_collect);
        mMenuLl.setVisibility(View.GONE);
        // The video frame takes the whole screen while the menu and divider are hidden.
        mDisplayFl.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        ));
        mTitleDivideLineV.setVisibility(View.GONE);
        if (ListConstants.ODM_STYLE) {
            findViewById(R.id.common_title_bottom_line).setVisibility(View.GONE);
        }

        // Navigation is hidden at once. The listener reapplies the immersive flags whenever the
        // system bars reappear, for example after a swipe.
        final View view = getWindow().getDecorView();
        view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        view.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_FULLSCREEN);
            }
        });
    }

    /**
     * 正常显示
     */
    protected void changePort() {
        // Clears the window flags that changeLand set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(lp);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }

        mTitleFl.setBackgroundResource(ListConstants.ODM_STYLE ? R.color.common_utils_white : R.color.src_c1);
        mFullScreenIv.setImageResource(R.mipmap.person_icon_live);
        // Portrait uses a fixed 280 dp video height, centred in its parent.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                (int) DisplayUtil.dip2px(this, 280)
        );
        params.gravity = Gravity.CENTER;
        mDisplayFl.setLayoutParams(params);
        mMenuLl.setVisibility(View.VISIBLE);
        mTitleDivideLineV.setVisibility(View.VISIBLE);
        // Stops a title fade in progress, since portrait keeps the title shown.
        mTitleDisappearAnimation.cancel();
        if (ListConstants.ODM_STYLE) {
            findViewById(R.id.common_title_bottom_line).setVisibility(View.VISIBLE);
        }
        // Replaces the landscape listener, so later system UI changes restore the bars and status
        // bar colour instead of re-hiding them.
        final View view = getWindow().getDecorView();
        view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        view.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            public void onSystemUiVisibilityChange(int visibility) {
                Log.i(TAG, "show bar");
                view.setSystemUiVisibility(View.VISIBLE);
                initStatusBar();
            }
        });
    }

    /**
     * Does nothing when the status bar helper reports it as unavailable. Otherwise the colour is
     * white under ODM_STYLE and the src_c1 colour in every other case.
     */
    private void initStatusBar() {
        if (!StatusBarUtils.isStatusBarEnable(this)) {
            return;
        }
        StatusBarUtils.setStatusBarColor(this, ListConstants.ODM_STYLE ? Color.WHITE : getResources().getColor(R.color.src_c1));
    }

    /**
     * A tap on the video brings back faded controls with full alpha, since the fade leaves both
     * alpha 0 and GONE. The title is only restored in landscape, where it can fade. The hide timer
     * then restarts.
     */
    @Override
    public void onSingleClicked(int renderSize, int renderMode, int displayMode, int layoutMode) {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                && mTitleLl.getVisibility() != View.VISIBLE) {
            mTitleLl.setVisibility(View.VISIBLE);
            mTitleLl.setAlpha(1);
        }

        if (mPlayLl.getVisibility() != View.VISIBLE) {
            mPlayLl.setVisibility(View.VISIBLE);
            mPlayLl.setAlpha(1);
        }

        cancelAlphaAnimator();
        TimeoutManager.getInstance().doTask(mDisappearTag);
    }

    @Override
    public void onSelectScreenChanged(boolean isSelected, int screenIndex, int channel) {
        // Both presenters get the channel, so a later cloud switch keeps the same channel.
        mCommonEventControlPresenter.selectChannel(channel);
        mCloudEventControlPresenter.selectChannel(channel);
    }

    @Override
    public void showTitle(String title) {
        mTitleTv.setText(title);
    }

    @Override
    public void handlePlayBackPermissionUi(boolean enable) {
        lookOverCompletedVideoTv.setEnabled(enable);
        // Dimmed to half opacity while disabled, giving visual feedback in addition to blocking
        // taps.
        lookOverCompletedVideoTv.setAlpha(enable ? 1f : 0.5f);
    }


    @Override
    public void dismissDisplayModeWindow() {

    }

    @Override
    public void showDisplayModeWindow(View anchorView) {

    }

    @Override
    public void setDisplayMode(int vrMode) {

    }

    @Override
    public Size getScreenSize() {
        return null;
    }

    @Override
    public void showAspectDialog() {

    }

    @Override
    public void hideErrorPrompt() {

    }

    @Override
    public void setDisplayAspect(float aspect) {

    }

    @Override
    public void setInstallMode(int position) {

    }

    @Override
    public void onCruiseStop() {

    }

    @Override
    public void showChannelDialog() {

    }

    @Override
    public void showCloudDisabledWithShare() {

    }

    @Override
    public void showCloudDisabledAndOpen() {

    }

    @Override
    public void onDoubleClicked(int renderSize, int displayMode, int layoutMode, int screenIndex) {

    }

    @Override
    public void sendReplayState(int state) {

    }

    @Override
    public void onSearchStart() {

    }

    @Override
    public void onPageChanged(int pageIndex, int renderMode, int displayMode, int layoutMode) {

    }

    @Override
    public void onFrameSizeChange(int code) {

    }

    @Override
    public void onScroll(int dx) {

    }

    @Override
    public int getScene4PanoramaDoubleTap() {
        // Delegates to the config presenter, which holds the device settings.
        return mAlarmConfigPresenter.getParam4PanoramaDoubleTap();
    }

    @Override
    public void onScaleZoomBack(float x, float y, float move) {

    }

    @Override
    public void restart() {

    }

    @Override
    public void onScreenVisibilityChanged(int selectScreenIndex, int[] onScreenIndex, int[] countInPageList, int[] offScreenIndex) {

    }

    @Override
    public boolean isLandscapeDisplay() {
        return false;
    }

    @Override
    public int getChannel() {
        return 0;
    }

    @Override
    public void onBackPressed() {
        handleClickBack();
    }

    @OnClick({R2.id.left_icon_vs})
    void onBackClicked() {
        handleClickBack();
    }

    private void handleClickBack() {
        // The pipe is only set in onRenderInit, so a back press before that point skips the
        // destroyed check.
        if (mRenderPipe != null && mRenderPipe.isDestroy()) {
            return;
        }

        // In landscape, back first returns to portrait without leaving the screen.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return;
        }

        // A false result from checkRecording keeps the screen open. The string passed is the
        // message used for that check.
        if (!mEventControlPresenter.checkRecording(getString(SrcStringManager.SRC_preview_video_stop))) {
            return;
        }
        finish();
    }

    @OnClick(R2.id.iv_play_again)
    void onReplayClicked() {
        // Progress, label and seek bar are reset together before playback restarts at the window
        // start. mIsPlaying becomes true again when the first frame arrives.
        mPlayProgress = 0;
        mProgressTv.setText(mill2Str(mPlayProgress));
        mProgressSb.setProgress(mPlayProgress);
        mEventControlPresenter.startPlay(mPlayTimeInSec);
    }

    @OnClick(R2.id.tv_look_completed_video)
    void onCompletedVideoClicked() {
        // Same recording gate as back, with a different message.
        if (!mEventControlPresenter.checkRecording(getResources().getString(SrcStringManager.SRC_play_screenRecording))) {
            return;
        }
        // Set before stopping, so a start still pending from the countdown or the UI runnable
        // returns early. The presenter receives the window start and whether the cloud source is
        // active.
        mIsFinished = true;
        mEventControlPresenter.stopPlay();
        mAlarmConfigPresenter.gotoCompleteVideo(mPlayTimeInSec, mEventControlPresenter.equals(mCloudEventControlPresenter));
        finish();
    }

    @OnClick(R2.id.activity_display_full_screen_iv)
    void onFullScreenClicked() {
        // Only requests the orientation. The layout change itself happens in
        // onConfigurationChanged.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }


    @BindView(R2.id.activity_display_menu_rec_cb)
    CheckBox mRecordCb;

    /**
     * The background colour filter marks recording. Unchecking from code also lands here: with
     * playback stopped it only clears the tint, and while playing it stops the recording and
     * toasts when resumed.
     */
    @OnCheckedChanged(R2.id.activity_display_menu_rec_cb)
    void onRecordCheckedChanged(boolean isChecked) {
        if (isChecked) {
            if (!mIsPlaying) {
                showToast(SrcStringManager.SRC_preview_wait_tips);
                // Setting the box back to unchecked re-enters this method with false, and because
                // nothing is playing that call only clears the tint.
                mRecordCb.setChecked(false);
                mRecordCb.getBackground().clearColorFilter();
                return;
            }

            if (!PermissionUtil.isHasSDCardWritePermission(this)) {
                // Returns after asking for the permission, so the user has to tap again once it is
                // granted.
                PermissionUtil.requestSDCardWrite(this);
                return;
            }

            mRecordCb.getBackground().setColorFilter(
                    getResources().getColor(R.color.src_c1), PorterDuff.Mode.SRC_ATOP);
            mEventControlPresenter.startRecord();
        } else {
            mRecordCb.getBackground().clearColorFilter();
            if (!mIsPlaying) {
                return;
            }
            mEventControlPresenter.stopRecord(true);
            if (mResume) {
                showToast(getString(SrcStringManager.SRC_play_screenRecord_end));
            }
        }
    }

    @OnClick(R2.id.activity_display_menu_capture_iv)
    void onClickCapture() {
        if (!mIsPlaying) {
            showToast(SrcStringManager.SRC_preview_wait_tips);
            return;
        }

        if (!PermissionUtil.isHasSDCardWritePermission(this)) {
            PermissionUtil.requestSDCardWrite(this);
            return;
        }

        // 至少需要 50MB 可用空间
        if (!Memory.hasEnoughMemory(52428800)) {
            showToast(SrcStringManager.SRC_play_screenshot_fail);
            return;
        }
        mEventControlPresenter.capture();
    }

    @BindView(R2.id.activity_display_menu_sound_iv)
    TextView mSoundTv;

    @OnClick(R2.id.activity_display_menu_sound_iv)
    void onSoundClicked() {
        if (!mIsPlaying) {
            showToast(getString(SrcStringManager.SRC_preview_wait_tips));
            return;
        }

        // The flag flips before the presenter call, and the background follows the new state.
        mIsSoundOn = !mIsSoundOn;
        mEventControlPresenter.enableSound(mIsSoundOn, false);
        mSoundTv.setBackgroundResource(mIsSoundOn ?
                R.drawable.person_selector_voice_on : R.drawable.person_selector_voice_off);
    }

    @Override
    public void showNoTFCard() {
        // All the TF card results fall through to showNoRecord, so they share the cloud fallback.
        showNoRecord();
    }

    @Override
    public void showNoTFCardWithCloud() {
        showNoRecord();
    }

    @Override
    public void showNoTFCardWithBuyCloud() {
        showNoRecord();
    }

    /**
     * Tries the cloud switch first. Only when that is not possible does it end the loading state
     * and show the no-video layout.
     */
    @Override
    public void showNoRecord() {
        if (!trySearchCloudRecord()) {
            mRenderPipe.dismissLoading(mChannel);
            noVideoRv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showTFCardError() {
        showNoRecord();
    }

    @Override
    public void showCloudCanMigration() {

    }

    @Override
    public void showNoCloudAndBuy() {

    }

    @Override
    public void showSearchResult(boolean success, List<EventProperty> events, int length) {
        if (isFinishing()) {
            return;
        }
        // A failed, null or empty result is treated as no record.
        if (!success || events == null || events.isEmpty()) {
            showNoRecord();
            return;
        }
        // The calculation returns the start second and, as a side effect, sets mPlayDurationInSec,
        // which is checked next.
        mPlayTimeInSec = calcPlayDurationAndPlayTime(events);
        if (mPlayDurationInSec == 0) {
            showNoRecord();
            return;
        }
        // The seek bar maximum is in seconds, matching the one-per-tick progress.
        mProgressSb.setMax(mPlayDurationInSec);
        mDurationTv.setText(mill2Str(mPlayDurationInSec));
        // When startPlay reports failure, only the loading indicator is dismissed.
        if (!mEventControlPresenter.startPlay(mPlayTimeInSec)) {
            mRenderPipe.dismissLoading(mChannel);
        }
    }

    @Override
    public void showPlayCompleted(boolean complete) {

    }

    /**
     * Converts the alert time to whole seconds and resets the duration to zero. An event counts as
     * found when start <= t < end. A found cloud event plays whole from its own start, while a
     * found local event goes through the contiguous-segment logic.
     */
    private int calcPlayDurationAndPlayTime(List<EventProperty> events) {
        int playTimeInSec = (int) (mAlarmTimeInMillis / 1000);
        mPlayDurationInSec = 0;
        EventProperty curEvent = mEventControlPresenter.findEvent(playTimeInSec);
        // 可以找到报警时间段的录像
        if (curEvent == null || curEvent.getStartTime() > playTimeInSec || playTimeInSec >= curEvent.getEndTime()) {
            return calcPlayDurationAndPlayTimeWhileNotFound(curEvent, events, playTimeInSec);
        }
        if (mEventControlPresenter.equals(mCloudEventControlPresenter)) {
            mPlayDurationInSec = curEvent.getDuration();
            return curEvent.getStartTime();
        }
        return calcPlayDurationAndPlayTimeWhileFound(curEvent, events, playTimeInSec);
    }

    /**
     * Plays from the alert to the end of the current event, then adds each following event that
     * Interval.isConsequent judges contiguous, stopping at 30 s. getIndex is used as the event's
     * position in events. Example: event 100–110 with alert 105 gives 5, next 110–125 adds 15 for
     * 20, next 125–140 adds 15 for 35, clamped to 30, starting at 105.
     */
    private int calcPlayDurationAndPlayTimeWhileFound(EventProperty curEvent, List<EventProperty> events, int playTimeInSec) {
        int consequent = 1;
        mPlayDurationInSec = curEvent.getEndTime() - playTimeInSec;
        EventProperty preEvent = curEvent;
        for (int i = curEvent.getIndex() + 1; i < events.size(); i++) {
            EventProperty nextEvent = events.get(i);
            if (!Interval.isConsequent(preEvent.getStartTime(), preEvent.getEndTime(),
                    nextEvent.getStartTime(), nextEvent.getEndTime())) {
                break;
            }
            consequent++;
            mPlayDurationInSec += nextEvent.getDuration();
            if (mPlayDurationInSec >= MAX_DURATION) {
                mPlayDurationInSec = MAX_DURATION;
                break;
            }
            preEvent = nextEvent;
        }
        // With a single event: if at least 30 s remain, play 30 s from the alert. If the event's
        // duration is at most 30, play the whole event from its start. Otherwise play its last 30
        // s: an event 100–140 with duration 40 and alert 120 plays from 110 for 30.
        if (consequent == 1) {
            if (mPlayDurationInSec >= MAX_DURATION) {
                mPlayDurationInSec = MAX_DURATION;
            } else if (curEvent.getDuration() <= MAX_DURATION) {
                mPlayDurationInSec = curEvent.getDuration();
                playTimeInSec = curEvent.getStartTime();
            } else {
                mPlayDurationInSec = MAX_DURATION;
                playTimeInSec = curEvent.getEndTime() - MAX_DURATION;
            }
        }
        return playTimeInSec;
    }

    /**
     * The duration starts at zero, set by the caller, and the start is always the alert second. An
     * empty window leaves zero, which leads to showNoRecord.
     */
    private int calcPlayDurationAndPlayTimeWhileNotFound(EventProperty event, List<EventProperty> events, int playTimeInSec) {
        if (mEventControlPresenter.equals(mCloudEventControlPresenter)) {
            return calcPlayDurationAndPlayTimeForCloudWhileNotFound(event, events, playTimeInSec);
        }
        // 找不到则只从本地取定时录像
        List<EventProperty> generalEvents = mEventControlPresenter.findEvents(playTimeInSec, 600); // 10分钟
        if (generalEvents.isEmpty()) {
            return playTimeInSec;
        }
        // Events starting at or after the alert add their full duration, events spanning it add
        // only the part after it, and earlier events add nothing. With alert 1000, an event
        // 990–1010 adds 10 and one from 1020 with duration 20 adds 20, reaching the 30 s cap.
        for (EventProperty ev : generalEvents) {
            if (ev.getStartTime() >= playTimeInSec) {
                mPlayDurationInSec += ev.getDuration();
            } else if (ev.getEndTime() > playTimeInSec) {
                // 如果报警时间大于录像的开始时间，而小于结束时间，那么时长则为：录像结束时间 - 报警时间
                mPlayDurationInSec += ev.getEndTime() - playTimeInSec;
            }
            if (mPlayDurationInSec >= MAX_DURATION) {
                mPlayDurationInSec = MAX_DURATION;
                break;
            }
        }
        return playTimeInSec;
    }

    private int calcPlayDurationAndPlayTimeForCloudWhileNotFound(EventProperty event, List<EventProperty> events, int playTimeInSec) {
        // 由于精度原因，查找到的录像片段可能无法完全匹配，那么只要时间上相差五秒以内即认为匹配成功
        if (event != null && Math.abs(event.getStartTime() - playTimeInSec) <= 5) {
            mPlayDurationInSec = event.getDuration();
            return event.getStartTime();
        }
        // Without a found event, index 0 is checked. The caller has already made sure events is
        // not empty.
        int pre = event != null ? event.getIndex() - 1 : 0;
        // 查找报警时间之前的一段录像
        if (pre >= 0) {
            event = events.get(pre);
            // An earlier event ending within 5 s of the alert counts as a match. For example,
            // alert 1000 and end 997 differ by 3, so the event plays from its own start for its
            // full duration. Otherwise the duration stays 0.
            if (Math.abs(event.getEndTime() - playTimeInSec) <= 5) {
                mPlayDurationInSec = event.getDuration();
                return event.getStartTime();
            }
        }
        return playTimeInSec;
    }

    /**
     * The playTime argument is not read, and each call advances progress by one second.
     */
    @Override
    public void showPlayTime(long playTime) {
        if (isFinishing()) {
            return;
        }
        mPlayProgress++;
        mProgressSb.setProgress(mPlayProgress);
        mProgressTv.setText(mill2Str(mPlayProgress));
        // The hide timer first starts on the first tick, so the controls stay visible until
        // playback is actually running.
        if (mPlayProgress == 1) {
            TimeoutManager.getInstance().doTask(mDisappearTag);
        }
        // At the end of the window, playback stops and sound is muted without changing mIsSoundOn.
        // The replay button shows, and the controls are pinned visible by cancelling the hide
        // timer.
        if (mPlayProgress >= mPlayDurationInSec) {
            mEventControlPresenter.stopPlay();
            mEventControlPresenter.enableSound(false, false);
            mIsPlaying = false;
            showPlayButton();
            cancelAlphaAnimator();
            TimeoutManager.getInstance().cancelTask(mDisappearTag);
            showPlayAndTitle();
            // 播放时录像结束时，录像也要停止
            if (!mEventControlPresenter.checkRecording(null)) {
                mEventControlPresenter.stopRecord(true);
                showToast(SrcStringManager.SRC_play_screenRecord_end);
            }
        }
    }

    @Override
    public void showPlayError(int errorCode, int resultCode) {
        // This code is handled before the cloud fallback, so it never switches source and always
        // ends the screen.
        if (errorCode == -20) {
            handleConnectFailed(SrcStringManager.SRC_play_error_tips_2);
            return;
        }

        // 如果是购买云且打开云设备或购买云，取云录像
        if (trySearchCloudRecord()) {
            return;
        }

        // Each listed code shows its own message and closes the screen. Any other code with no
        // cloud switch leaves the screen as it is.
        if (errorCode == -10) {
            handleConnectFailed(SrcStringManager.SRC_play_error_tips_1);
        } else if (errorCode == -110) {
            handleConnectFailed(SrcStringManager.SRC_play_error_tips_4);
        } else if (errorCode == -120) {
            handleConnectFailed(SrcStringManager.SRC_play_error_tips_3);
        }
    }

    /**
     * The first frame is what enables the controls gated on mIsPlaying. Sound is applied here so
     * the user's choice survives pauses and replays.
     */
    @Override
    public void show4FirstFrame(int channel) {
        if (!mIsPlaying) {
            mIsPlaying = true;
        }
        mEventControlPresenter.enableSound(mIsSoundOn, false);
    }

    @Override
    public void onRenderInit(RenderPipe renderPipe) {
        // Only the first pipe is kept, and later calls are ignored.
        if (mRenderPipe == null) {
            mRenderPipe = renderPipe;

            mRenderPipe.setSurfaceCallback(new SurfaceCallback() {
                @Override
                public void onSurfaceCreated(int width, int height) {
                    mIsSurfaceCreated = true;
                    // A positive channel selects that screen on the pipe. Otherwise both
                    // presenters are set to channel 0 directly.
                    if (mChannel > 0) {
                        mRenderPipe.selectScreen(mChannel);
                    } else {
                        mCommonEventControlPresenter.selectChannel(0);
                        mCloudEventControlPresenter.selectChannel(0);
                    }

                    mAlarmConfigPresenter.configAfterSurfaceCreate(mRenderPipe);
                    // The active presenter is enabled only after the surface and config are ready,
                    // before any search.
                    mEventControlPresenter.setEnabled(true, true);

                    // Compares the current epoch seconds with the raw message time, not the
                    // zone-shifted alert time. An alert 45 s old starts at once, while one 10 s
                    // old shows the 30 s countdown.
                    int deltaSec = (int) Math.abs((int) (System.currentTimeMillis() / 1000) - mMessageInfo.getTime());
                    if (deltaSec > MAX_WAIT_PLAY_TIME) {
                        start();
                    } else {
                        mRenderPipe.dismissLoading(mChannel);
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
    public DisplayLogCollector getLogger() {
        return mLogger;
    }

    @Override
    public CloudLogCollector getCloudLogger() {
        return mCloudLogger;
    }

    @Override
    public void enableCloudSources() {
        // Makes the cloud presenter eligible for the one-time switch in trySearchCloudRecord.
        mCloudEventControlPresenter.setEnabled(true, false);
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

    @Override
    public void showThumbCaptureResult() {

    }

    @Override
    public void showCaptureResult(boolean success, String imagePath, boolean isLocalOpt) {
        // Only captures taken on this screen, marked by isLocalOpt, produce a toast.
        if (!isLocalOpt || isFinishing()) {
            return;
        }
        showToast(success ? SrcStringManager.SRC_play_screenshot_success : SrcStringManager.SRC_play_screenshot_fail);
    }

    @Override
    public void showRecordingResult(boolean success, long pathPtr) {
    }

    @Override
    public void showRecordStatus(int playTimeInSecond) {
        // A GMT formatter shows elapsed seconds as a duration without any zone shift, so 75
        // becomes 00:01:15.
        if (mRecordOSDFormat == null) {
            mRecordOSDFormat = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);
            mRecordOSDFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        }
        mDisplayFloatRecordStatusTv.setText(mRecordOSDFormat.format(playTimeInSecond * 1000L));
        mDisplayFloatRecordStatusV.setVisibility(View.VISIBLE);
        mDisplayFloatRecordStatusLl.setVisibility(View.VISIBLE);

        // The dot blinks over one second, from invisible to visible and back, and repeats until
        // hideRecordStatus cancels it.
        if (mRecordingAnimator == null) {
            mRecordingAnimator = ObjectAnimator.ofFloat(mDisplayFloatRecordStatusV, "alpha", 0f, 1f, 0f);
            mRecordingAnimator.setDuration(1000);
            mRecordingAnimator.setRepeatMode(ValueAnimator.RESTART);
            mRecordingAnimator.setRepeatCount(ValueAnimator.INFINITE);
        }
        mRecordingAnimator.start();
    }

    @Override
    public void hideRecordStatus() {
        mDisplayFloatRecordStatusLl.setVisibility(View.GONE);
        if (mRecordingAnimator.isRunning()) {
            mRecordingAnimator.cancel();
        }
        // Unchecking the box calls onRecordCheckedChanged with false, which stops recording
        // through the presenter while playback runs.
        mRecordCb.setChecked(false);
    }

    @Override
    public void showNormalCloudLayout() {

    }

    @Override
    public void showNormalTFCardLayout() {

    }

    @Override
    public void showRecordSchedule(List<EventProperty> events, int currentPlayIndex) {

    }

    @Override
    public void showBatteryInfo(String batteryLevel, int temp, boolean isCharging) {

    }

    @Override
    public void showBatteryReconnectTips() {

    }

    @Override
    public void showLoading() {

    }

    /**
     * Counts down once per second on the wait-time view's handler. The constructor shows the panel
     * with the full time at once.
     */
    private class WaitPlayRunnable implements Runnable {
        private int mRemainTime;

        private WaitPlayRunnable(int remainTime) {
            mRemainTime = remainTime;
            mWaitTipsLl.setVisibility(View.VISIBLE);
            mWaitTimeTv.setText(mill2Str(remainTime));
        }

        @Override
        public void run() {
            if (isFinishing() || mWaitTimeTv == null) {
                return;
            }

            mRemainTime--;

            // From 30 the label shows 00:29 down to 00:00, and the next tick reaches -1, which
            // hides the panel and starts the search about 31 s after onSurfaceCreated.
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
     * Takes seconds despite its name, and minutes are not wrapped into hours: 75 gives "01:15" and
     * 3600 gives "60:00".
     */
    private String mill2Str(int second) {
        int min = second / 60;
        int sec = second % 60;
        return mFormat.format(min) + ":" + mFormat.format(sec);
    }

    /**
     * Alpha is reset along with visibility, since a finished fade leaves alpha at 0.
     */
    private void showPlayAndTitle() {
        mTitleLl.setVisibility(View.VISIBLE);
        mTitleLl.setAlpha(1);

        mPlayLl.setVisibility(View.VISIBLE);
        mPlayLl.setAlpha(1);
    }

    /**
     * The null checks cover calls made before initData has created the animators.
     */
    private void cancelAlphaAnimator() {
        if (mTitleDisappearAnimation != null && mTitleDisappearAnimation.isRunning()) {
            mTitleDisappearAnimation.cancel();
        }
        if (mPlayDisappearAnimation != null && mPlayDisappearAnimation.isRunning()) {
            mPlayDisappearAnimation.cancel();
        }
    }

    /**
     * Fades the view from full to zero alpha over 500 ms, then sets it GONE. Code that shows the
     * view again must restore both properties.
     */
    private ObjectAnimator getHideAnimator(final View targetView) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(targetView, "alpha", 1.0f, 0f);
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

    /**
     * 连接失败
     */
    private void handleConnectFailed(@StringRes int toastTips) {
        showToast(toastTips);
        // The screen closes one second after the toast, and only when the display view is bound.
        if (mDisplay != null) {
            mDisplay.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 1000);
        }
    }
}

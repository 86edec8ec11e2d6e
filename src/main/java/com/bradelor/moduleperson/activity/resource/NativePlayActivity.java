/*
 * Plays a local video file on a SurfaceView using MediaPlayer, with a title bar and a bottom
 * control bar that slide in and out. The file path and display name come from the starting intent.
 * Once the surface exists, the player is built and prepared asynchronously. switchStatus is the
 * single place that starts or pauses the player, swaps the play/pause icons and starts or stops a
 * polling handler that moves the slider and time label. Reaching the end shows the bars and
 * finishes the activity shortly after, and orientation changes toggle fullscreen window flags and
 * which title views are shown.
 */
package com.bradelor.moduleperson.activity.resource;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chenenyu.router.annotation.Route;
import com.bradelor.moduleperson.R;
import com.bradelor.moduleperson.R2;
import com.bradelor.moduleperson.base.BaseActivity;
import com.bradelor.moduleperson.widget.SimpleSurfaceView;
import com.bravora.commonutils.odm.ListConstants;
import com.bravora.commonutils.utils.AnimatorUtil;
import com.bravora.commonutils.utils.DisplayUtil;
import com.bravora.commonutils.utils.IntentUtils;
import com.bravora.commonutils.utils.MediaUtil;

import java.io.File;
import java.io.IOException;

/**
 * 功能：本地视频播放页面
 */
@Route("com.bradelor.moduleperson.activity.resource.NativePlayActivity")
public class NativePlayActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener {

    private static final String TAG = "NativePlayActivity";

    /**
     * Intent extra keys: the path must always be supplied because initData builds a File from it
     * directly, while the file name is only shown as title text.
     */
    public static final String INTENT_FILE_PATH = "INTENT_FILE_PATH";
    public static final String INTENT_FILENAME = "INTENT_FILENAME";

    @BindView(R2.id.tv_title_bar_theme)
    TextView mTitleBarThemeTv;
    @BindView(R2.id.tv_title_bar_func)
    ImageView mTitleBarFuncIv;
    @BindView(R2.id.tv_title_bar_back)
    ImageView mTitleBackIv;
    @BindView(R2.id.fl_title_bar)
    FrameLayout mTitleLayout;
    @BindView(R2.id.tl_title_line)
    View mTitleLine;
    @BindView(R.id.fl_media_controller_right)
    FrameLayout mRightLayout;
    /**
     * The video's width and height are passed to this view before each prepare, and its holder
     * callback drives creation and release of the player.
     */
    @BindView(2131494085)
    SimpleSurfaceView mVideoSurface;

    @BindView(R.id.ll_media_controller_download)
    LinearLayout mOperateBarLl;
    @BindView(R.id.fl_play_pause)
    FrameLayout mOperateBarFl;
    @BindView(R.id.iv_play_pause)
    ImageView mPlayPauseIv;

    @BindView(R.id.sb_progress)
    SeekBar mProgressSb;
    @BindView(R.id.tv_total_time)
    TextView mTotalTimeTv;
    @BindView(R.id.tv_current_time)
    TextView mCurrentTimeTv;
    @BindView(R.id.iv_media_controller_screen)
    ImageView mScreenIv;
    @BindView(R.id.btn_play)
    ImageView mCenterPlay;

    @BindView(R.id.rl_media_controller_screen)
    RelativeLayout mScreenRl;

    /**
     * Playback states stored in mPlayState by switchStatus; only STATE_PLAYING is compared against
     * elsewhere, so the other states differ only in how they are reached.
     */
    private static final int STATE_NONE = 0;
    private static final int STATE_PLAYING = 1;
    private static final int STATE_PAUSE = 2;
    private static final int STATE_OVER = 3;

    /**
     * The share icon is picked by ListConstants.ODM_STYLE in initView.
     */
    private static final int SHARE = R.mipmap.icon_share_black;
    private static final int SHARE_2 = R.mipmap.person_icon_share_normal;
    private static final int PLAY = R.mipmap.icon_play;
    private static final int PAUSE = R.mipmap.person_icon_cloud_stop;
    /**
     * Duration in milliseconds of each bar slide animation.
     */
    private static final int ANIMATOR_TIME = 500;

    private int mPlayState;
    /**
     * Set by onRestart and reset to false once the prepared player has read it; onPrepared reads it to choose
     * between starting playback and seeking to the slider position.
     */
    private boolean mIsRestart;
    private File mFile;
    private ValueAnimator mAniTopBarAppear;
    private ValueAnimator mAniTopBarDisappear;
    private ValueAnimator mAniBottomBarAppear;
    private ValueAnimator mAniBottomBarDisappear;

    private MediaPlayer mVideoPlayer;
    private SurfaceHolder mSurfaceHolder;
    /**
     * Video dimensions are sent to the surface view for sizing; mVideoDuration is in milliseconds
     * and is the divisor for every progress percentage.
     */
    private int mVideoWidth;
    private int mVideoHeight;
    private int mVideoDuration;

    /**
     * Main-looper handler that re-posts MSG_PROGRESS to itself every CHECK_DELAY ms; the loop is
     * started and stopped only through enableProgressListener.
     */
    private Handler mProgressHandler;

    private final int MSG_PROGRESS = 1;

    private final int CHECK_DELAY = 200;

    /**
     * Handler for one-off UI work such as bar timing, the delayed finish and deferred player
     * callbacks; onDestroy drops everything still queued on it.
     */
    private Handler mHandler = new Handler();

    /**
     * Counts player rebuilds after a media-server death. It is capped at one and never reset, so a
     * second death falls through to returning false, which lets MediaPlayer call the completion
     * listener that pauses and exits.
     */
    private int mRetryCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.person_activity_native_play);
        // Views must be bound before initView touches them; initAnimator needs the bound bars, and
        // addListener needs the animators initAnimator creates, so this order is required.
        ButterKnife.bind(this);
        initData();
        initView();
        initPlayer();
        initAnimator();
        addListener();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Marks a return from the stopped state, during which the surface is destroyed and the
        // player released; surfaceCreated rebuilds the player when the surface returns.
        mIsRestart = true;
    }

    @Override
    protected void onDestroy() {
        // Releasing first pauses the player and removes its progress ticks, before the pending UI
        // runnables are dropped.
        releasePlayer();
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void initData() {
        String path = getIntent().getStringExtra(INTENT_FILE_PATH);
        // A missing extra yields a null path, and new File throws on null here.
        mFile = new File(path);
        Log.d(TAG, "the path is " + path);

        mProgressHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == MSG_PROGRESS){
                    updateProgress();
                    // Re-posting after each update keeps the poll running until
                    // enableProgressListener removes it.
                    mProgressHandler.sendEmptyMessageDelayed(MSG_PROGRESS, CHECK_DELAY);
                }
            }
        };
    }

    private void initView() {
        String fileName = getIntent().getStringExtra(INTENT_FILENAME);
        // Starts invisible; the appear animation's start listener makes it visible when the bars
        // first slide in.
        mTitleLayout.setVisibility(View.INVISIBLE);
        if (ListConstants.ODM_STYLE){
            mTitleBarFuncIv.setImageResource(SHARE);
        } else {
            mTitleBarFuncIv.setImageResource(SHARE_2);
        }
        mTitleBarThemeTv.setText(fileName);
        mTitleBarThemeTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mRightLayout.setVisibility(View.VISIBLE);
        // Progress is a percentage: slider values 0 to 100 map linearly onto 0 to mVideoDuration
        // milliseconds.
        mProgressSb.setMax(100);

        // Applies the layout for the orientation the activity starts in, since
        // onConfigurationChanged only reports later changes.
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE){
            changeLand();
        } else {
            changePort();
        }
    }


    private void initPlayer(){
        mVideoSurface.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
                try {
                    // Kept so the error handler can rebuild the player on the same surface.
                    mSurfaceHolder = surfaceHolder;
                    initMediaPlayer(surfaceHolder);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (mVideoPlayer != null){
                        mVideoPlayer.release();
                        mVideoPlayer = null;
                    }
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                // Resets the controls to their paused look and releases the player, because it
                // cannot keep drawing to a destroyed surface; surfaceCreated builds a fresh one.
                mPlayPauseIv.setImageResource(PLAY);
                mCenterPlay.setVisibility(View.VISIBLE);
                Log.d(TAG, "surfaceDestroyed ");
                releasePlayer();
            }
        });
    }

    private void initMediaPlayer(SurfaceHolder surfaceHolder) throws IOException {
        // Duration is read from the file's track metadata first; when that gives 0, the player's
        // own getDuration is used instead.
        mVideoDuration = (int) MediaUtil.getVideoTrackDuration(mFile.getAbsolutePath());
        // Releasing an existing player also pauses the UI, because switchStatus still sees a
        // non-null player at this point.
        if (mVideoPlayer != null){
            releasePlayer();
        }
        mVideoPlayer = new MediaPlayer();
        mVideoPlayer.setDisplay(surfaceHolder);
        mVideoPlayer.setScreenOnWhilePlaying(true);
        mVideoPlayer.setDataSource(this, Uri.parse(mFile.getAbsolutePath()));

        mVideoPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer player) {
                if (mVideoDuration == 0){
                    mVideoDuration = player.getDuration();
                    mTotalTimeTv.setText(secondToStr(mVideoDuration / 1000));
                }
                // Posting defers the state change to mHandler's queue rather than running it
                // inside the player callback.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!mIsRestart) {
                            switchStatus(STATE_PLAYING);
                        } else {
                            // Resume path: the slider still holds the last percentage, which
                            // seekTo converts back to milliseconds.
                            int progress = mProgressSb.getProgress();
                            seekTo(progress);
                        }
                        mIsRestart = false;
                    }
                });
            }
        });

        mVideoPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // At the natural end, the controls switch to paused and the activity closes after
                // the bars reappear.
                switchStatus(STATE_PAUSE);
                exit();
            }
        });

        mVideoPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Log.d(TAG, "OnErrorListener " + what + " " + extra);
                // Rebuild the player once if the media server died
                if (what == MediaPlayer.MEDIA_ERROR_SERVER_DIED && mRetryCount < 1){
                    // The rebuild is posted so the failing player is not released inside its own
                    // callback. The counter rises before initMediaPlayer, so a failure there still
                    // uses up the single retry.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            releasePlayer();
                            try {
                                ++mRetryCount;
                                initMediaPlayer(mSurfaceHolder);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    // Returning true marks the error as handled, so MediaPlayer does not also call
                    // the completion listener.
                    return true;
                }
                return false;
            }
        });

        mVideoPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                return false;
            }
        });

        // Dimensions are read from the file, not the player, so they are known before preparation;
        // index 0 is width and index 1 is height.
        int[] size = MediaUtil.getVideoSize(mFile.getAbsolutePath());
        mVideoWidth = size[0];
        mVideoHeight = size[1];
        // The total label uses whole seconds: for example, 125400 ms gives 125 s, shown as 02:05.
        mTotalTimeTv.setText(secondToStr(mVideoDuration / 1000));

        mVideoSurface.setVideoWidth(mVideoWidth);
        mVideoSurface.setVideoHeight(mVideoHeight);
        mVideoSurface.requestLayout();

        // Preparation is asynchronous; the prepared listener is what later starts or resumes
        // playback.
        mVideoPlayer.prepareAsync();
    }

    private void initAnimator() {
        // Both bars animate their height between 0 and 44 dp, converted to pixels.
        int topBarHeight = (int) DisplayUtil.dip2px(this, 44);
        int bottomBarHeight = (int) DisplayUtil.dip2px(this, 44);

        mAniTopBarAppear = AnimatorUtil.getHeightTransactionAni(0, topBarHeight, ANIMATOR_TIME, mTitleLayout);
        mAniTopBarDisappear = AnimatorUtil.getHeightTransactionAni(topBarHeight, 0, ANIMATOR_TIME, mTitleLayout);

        mAniBottomBarAppear = AnimatorUtil.getHeightTransactionAni(0, bottomBarHeight, ANIMATOR_TIME, mOperateBarLl);
        mAniBottomBarDisappear = AnimatorUtil.getHeightTransactionAni(bottomBarHeight, 0, ANIMATOR_TIME, mOperateBarLl);

        // Intro sequence: 500 ms after creation the bars slide in, and 2000 ms after that they
        // slide out, so the controls show briefly and then hide.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissTitle(false);
        mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismissTitle(true);
                    }
                }, 2000);
            }
        }, 500);
    }

    private void addListener() {
        mProgressSb.setOnSeekBarChangeListener(this);
        // 动画监听
        mAniTopBarAppear.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animator) {
                mTitleLayout.setVisibility(View.VISIBLE);
            }
        });
        // Visibility is switched at the animation edges: views become visible when appearing
        // starts and GONE when disappearing ends, so a collapsed bar takes no layout space or
        // touches.
        mAniTopBarDisappear.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                mTitleLayout.setVisibility(View.GONE);
            }
        });
        mAniBottomBarAppear.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animator) {
                mOperateBarLl.setVisibility(View.VISIBLE);
                // The fullscreen toggle button follows the bottom bar's visibility.
                mScreenIv.setVisibility(View.VISIBLE);
            }
        });
        mAniBottomBarDisappear.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                mOperateBarLl.setVisibility(View.GONE);
                mScreenIv.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Every start, pause and icon change goes through here; with no player it does nothing at all,
     * not even recording the new state.
     */
    private void switchStatus(int state) {
        if (mVideoPlayer == null){
            return;
        }
        switch (state) {
            case STATE_NONE:
                enableProgressListener(false);
                if (mVideoPlayer.isPlaying())
                    mVideoPlayer.pause();
                mPlayPauseIv.setImageResource(PLAY);
                mCenterPlay.setVisibility(View.VISIBLE);
                break;

            case STATE_PLAYING:
                // Starting is skipped when already playing, so a repeated call only refreshes the
                // icons. A slider at 100 means the video ended, so playback restarts from 0
                // instead of at the end.
                if (mPlayState != STATE_PLAYING){
                    enableProgressListener(true);
                    if (mProgressSb.getProgress() == 100){
                        mVideoPlayer.seekTo(0);
                    }
                    mVideoPlayer.start();
                }
                mPlayPauseIv.setImageResource(PAUSE);
                mCenterPlay.setVisibility(View.GONE);
                break;

            case STATE_PAUSE:
                enableProgressListener(false);
                if (mVideoPlayer.isPlaying())
                    mVideoPlayer.pause();
                mPlayPauseIv.setImageResource(PLAY);
                mCenterPlay.setVisibility(View.VISIBLE);
                break;

            case STATE_OVER:
                mPlayPauseIv.setImageResource(PLAY);
                mCenterPlay.setVisibility(View.VISIBLE);
                if (mVideoPlayer.isPlaying()) {
                    mVideoPlayer.pause();
                }
                enableProgressListener(false);
                break;

            default:
                break;
        }
        // Recorded last, and only when a player exists; otherwise the previous state is kept.
        mPlayState = state;
    }

    private void enableProgressListener(boolean enable) {
        // Pending ticks are always cleared first, so enabling twice never runs two polling loops.
        mProgressHandler.removeCallbacksAndMessages(null);
        if (enable){
            // The first tick comes after 500 ms, then handleMessage repeats every CHECK_DELAY ms.
            mProgressHandler.sendEmptyMessageDelayed(MSG_PROGRESS, 500);
        }
    }

    private void updateProgress(){
        if (mVideoPlayer != null){
            if (mVideoPlayer.isPlaying()){
                int currentTime = mVideoPlayer.getCurrentPosition();
                // The float math avoids int overflow of currentTime * 100 and keeps fractions: for
                // example, 30000 ms of a 120000 ms video gives 25.
                int progress = (int) ((currentTime * 100.0f) / mVideoDuration);
                mProgressSb.setProgress(progress);
                mCurrentTimeTv.setText(secondToStr(currentTime / 1000));
                Log.d(TAG, "updateProgress:" + currentTime);
                // Reaching or passing the duration ends playback, pins the label to the total time
                // and exits.
                if (currentTime >= mVideoDuration){
                    switchStatus(STATE_OVER);
                    mCurrentTimeTv.setText(secondToStr(mVideoDuration/1000));
                    exit();
                } else if (!mVideoPlayer.isPlaying()){
                    switchStatus(STATE_PAUSE);
                    exit();
                }
            }
        }
    }

    private void seekTo(int progress){
        if (mVideoPlayer != null){
            // Inverse of updateProgress: for example, progress 25 on a 120000 ms video seeks to
            // 30000 ms; the UI refresh afterwards only happens while playing.
            int position = (int) (progress / 100.0f * mVideoDuration);
            mVideoPlayer.seekTo(position);
            updateProgress();
        }
    }

    /**
     * true slides both bars out and false slides them in; the opposite pair is cancelled so the
     * two directions never run at once.
     */
    private void dismissTitle(boolean isDismiss) {
        if (isDismiss) {
            mAniTopBarAppear.cancel();
            mAniBottomBarAppear.cancel();
            mAniTopBarDisappear.start();
            mAniBottomBarDisappear.start();
        } else {
            mAniTopBarAppear.start();
            mAniBottomBarAppear.start();
            mAniTopBarDisappear.cancel();
            mAniBottomBarDisappear.cancel();
        }
    }

    private void releasePlayer(){
        // The state switch runs while the player still exists, so it can pause it and stop the
        // progress loop before teardown.
        switchStatus(STATE_PAUSE);
        if (mVideoPlayer != null){
            mVideoPlayer.stop();
            // Listeners are cleared before release so no callback from a released player reaches
            // this activity.
            mVideoPlayer.setOnCompletionListener(null);
            mVideoPlayer.setOnPreparedListener(null);
            mVideoPlayer.setOnErrorListener(null);
            mVideoPlayer.setOnInfoListener(null);
            mVideoPlayer.release();
            mVideoPlayer = null;
        }

    }

    @OnClick(R2.id.tv_title_bar_back)
    void onBackClicked(View v) {
        // Back first leaves landscape by forcing portrait; only a back press in portrait finishes
        // the activity.
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
        finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Routes the system back key through the same orientation-aware logic.
        onBackClicked(null);
    }

    @OnClick(R2.id.tv_title_bar_func)
    void onShareClicker(View v) {
        // Playback is paused before the file is handed to the share flow.
        switchStatus(STATE_PAUSE);
        if (mFile != null){
            IntentUtils.shareVideo(this, mFile, "");
        }
    }

    @OnClick(R.id.iv_media_controller_screen)
    void onChangeScreen(View v){
        // Toggles by requesting the opposite fixed orientation; once a fixed orientation is
        // requested, rotation no longer follows the sensor.
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    @OnClick({R.id.iv_play_pause, R.id.btn_play})
    public void onPlayClicked() {
        // Any state other than playing, including over, starts playback.
        if (mPlayState == STATE_PLAYING) {
            switchStatus(STATE_PAUSE);
        } else {
            switchStatus(STATE_PLAYING);
        }
    }

    @OnClick(R.id.canvas_live_play)
    public void onSurfaceClick() {
        // Tapping the video hides the bars when the title bar is visible, and shows them
        // otherwise.
        dismissTitle(mTitleLayout.getVisibility() == View.VISIBLE);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        // Only user drags act; setProgress calls from updateProgress report false and are ignored,
        // so the poll never triggers a seek. Each drag step pauses and seeks.
        if (b) {
            switchStatus(STATE_PAUSE);
            seekTo(i);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Playback resumes when the finger lifts, from the position the drag last sought to.
        switchStatus(STATE_PLAYING);
    }

    /**
     * 秒转为分秒的形式
     *
     * @param second 秒
     * @return 以 xx:xx形式返回时间
     */
    private String secondToStr(int second) {
        String h = "" + second / 3600;
        // Returns minutes and seconds, each zero-padded to two digits, with minutes taken modulo
        // 60: for example, 65 s gives 01:05.
        String m = "" + (second / 60) % 60;
        String s = "" + second % 60;

        if ((h.length()) < 2)
            h = "0" + h;
        if ((m.length()) < 2)
            m = "0" + m;
        if ((s.length()) < 2)
            s = "0" + s;
        return m + ":" + s;
    }

    private void exit() {
        // Shows the bars, then finishes 500 ms later so the final state is briefly visible.
        dismissTitle(false);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 500);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Orientation values other than portrait and landscape leave the layout unchanged.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            changePort();
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            changeLand();
        }
    }

    private void changeLand() {
        // Landscape hides the title text, divider, right area and screen control row, and makes
        // the title bar transparent.
        setViewVisible(false);

        // Fullscreen and no-limits flags are applied only on Lollipop and later; changePort clears
        // exactly these two flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(params);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    private void changePort() {
        setViewVisible(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(params);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    /**
     * true restores the portrait title bar with a style-dependent back arrow and background; false
     * gives the landscape look with a transparent bar and a fixed arrow.
     */
    private void setViewVisible(boolean isVisible) {
        if (isVisible) {
            mScreenRl.setVisibility(View.VISIBLE);
            mTitleBarThemeTv.setVisibility(View.VISIBLE);
            mTitleLine.setVisibility(View.VISIBLE);
            mRightLayout.setVisibility(View.VISIBLE);
            if (ListConstants.ODM_STYLE){
                mTitleBackIv.setImageResource(R.mipmap.arrow_left);
                mTitleLayout.setBackgroundColor(Color.WHITE);
            } else {
                mTitleBackIv.setImageResource(R.mipmap.icon_add_arrow_left);
                mTitleLayout.setBackgroundColor(getResources().getColor(R.color.src_c1));
            }
        } else {
            mScreenRl.setVisibility(View.GONE);
            mTitleLayout.setBackgroundColor(0x00000000);
            mTitleBarThemeTv.setVisibility(View.GONE);
            mTitleLine.setVisibility(View.GONE);
            mRightLayout.setVisibility(View.GONE);
            mTitleBackIv.setImageResource(R.mipmap.icon_add_arrow_left);
        }
    }
}

/*
 * Runs the live-view and device-playback screen for a camera group held in mGroupWrapper, with
 * view-bound controls for talk, PTZ, aspect ratio, the time bar and popup menus. The lifecycle
 * drives the device link: onCreate loads cached display settings and log state, the first GL
 * surface callback connects every channel, and connect-status callbacks open streams and queue
 * thumbnails. onStop and onDestroy then close, disconnect and save. Playback searches one GMT day
 * for record segments, collects them in handleSearchCallback, paints them on the time bar and
 * starts at a chosen second. displayLogInfo gathers counts and durations, which are saved on pause
 * and uploaded on destroy.
 */
package com.bravora.modulemain.base;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.text.TextUtilsCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.jagles.networkCallback.OnCaptureImageListener;
import com.app.jagles.util.DisplayUtil;
import com.app.jagles.view.OnGLDisplayCreateListener;
import com.dalvafen.bussiness.device.base.MonitorCamera;
import com.dalvafen.bussiness.device.event.SearchRecordTimeListener;
import com.dalvafen.bussiness.device.event.SearchSessionCallback;
import com.dalvafen.bussiness.device.talk.TalkSessionCallback;
import com.dalvafen.device.pojo.DeviceDetailInfo;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.manager.ThumbManager;
import com.dalvafen.http.pojo.device.ThumbInfo;
import com.dalvafen.http.pojo.message.OSSLogInfo;
import com.dalvafen.http.pojo.message.OSSLogListInfo;
import com.bravora.commonutils.cache.HabitCache;
import com.bravora.commonutils.helper.ApplicationHelper;
import com.bravora.commonutils.pojo.DeviceInfoCacheInfo;
import com.bravora.commonutils.pojo.TimeBarInfo;
import com.bravora.commonutils.utils.FileUtil;
import com.bravora.commonutils.utils.NetworkUtil;
import com.bravora.commonutils.utils.PermissionUtil;
import com.bravora.commonutils.utils.StatusBarCompatUtil;
import com.bravora.commonutils.utils.encryption.AESOperatorUtil;
import com.bravora.commonutils.weight.DateTimeBarView;
import com.bravora.commonutils.weight.JARecyclerView;
import com.bravora.commonutils.weight.JARemoteSensor;
import com.bravora.commonutils.weight.TimeLineSeekBar;
import com.bravora.modulemain.R;
import com.bravora.modulemain.R2;
import com.bravora.modulemain.adapter.DisplayInfoRecyclerView;
import com.bravora.modulemain.adapter.PopupWindowRecyclerAdapter;
import com.bravora.modulemain.dialog.FactoryMenuPopupWindow;
import com.bravora.modulemain.dialog.SelectChannelDialog;
import com.bravora.modulemain.dialog.TimeLineSeekPopupWindow;
import com.bravora.modulemain.dialog.date.ZDatePickerDialog;
import com.bravora.modulemain.helper.LogThreadPoolExecutor;
import com.bravora.modulemain.pojo.DisplayLogInfo;
import com.bravora.modulesrc.SrcStringManager;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.TimeUnit;

import javax.microedition.khronos.opengles.GL10;

/**
 * 功    能：通道预览Activity基础类，用于实现预览相关的基础功能
 */
public abstract class BaseDisplayActivity02 extends BasePlayActivity implements OnGLDisplayCreateListener, OnCaptureImageListener, DateTimeBarView.OnTimeBarMoveListener, TimeLineSeekBar.SeekBarListener {

    private static final String TAG = "BaseDisplayActivity02";

    /** 更新 fps */
    protected static final int WHAT_UPDATE_FPS = 1;
    /** UI延时连接 */
    protected static final int WHAT_CONNECT_DELAYED = 2;

    /**
     * Cap on how many channels get a stream opened in WHAT_CONNECT_DELAYED and a thumbnail
     * requested in renderPreview; with 9 channels only indices 0 to 3 are touched.
     */
    protected static final int DEFAULT_CHANNEL = 4;

    protected DeviceDetailInfo deviceDetailInfo;

    @BindView(R2.id.display_network_iv)
    ImageView displayNetworkIv;

    @BindView(R2.id.display_network_tv)
    TextView displayNetworkTv;

    @BindView(R2.id.display_power_iv)
    public ImageView displayPowerIv;

    @BindView(R2.id.display_power_tv)
    public TextView displayPowerTv;

    @BindView(R2.id.display_play_state_iv)
    public ImageView mDisplayPlayStateIv;

    @BindView(R2.id.display_current_time_tv)
    public TextView mDisplayCurrentTimeTv;

    @BindView(R2.id.display_record_time_tv)
    public TextView mDisplayRecordTimeTv;

    @BindView(R2.id.date_time_bar_time)
    public DateTimeBarView mDateTimeBarTime;

    @BindView(R2.id.display_power_ll)
    public LinearLayout displayPowerLl;

    @BindView(2131493720)
    public LinearLayout mTimeBarLl;

    /** 模式切换顶端栏目 */
    @BindView(R2.id.title_bg_fl)
    FrameLayout mTitleBgFl;
    @BindView(R2.id.title_tv)
    TextView mTitleTv;

    /** 对讲界面 */
    @BindView(R2.id.mode_talk_fl)
    public FrameLayout mDisplayModeTalkFl;
    @BindView(R2.id.display_talk_talk_iv)
    ImageView mDisplayTalkTalkIv;
    @BindView(R2.id.display_talk_talk_tv)
    TextView mDisplayTalkTalkTv;
    @BindView(R2.id.display_talk_hangup_ll)
    LinearLayout mDisplayTalkHangupLl;
    @BindView(R2.id.display_talk_hangup_iv)
    ImageView mDisplayTalkHangupIv;
    @BindView(R2.id.display_talk_hangup_tv)
    TextView mDisplayTalkHangupTv;
    @BindView(R2.id.display_talk_talk_ll)
    LinearLayout mDisplayTalkTalkLl;
    @BindView(R2.id.display_talk_ll)
    protected LinearLayout mDisplayTalkLl;
    @BindView(R2.id.display_talk_talk_iv1)
    ImageView mDisplayTalkTalkIv1;
    @BindView(R2.id.display_talk_talk_tv1)
    TextView mDisplayTalkTalkTv1;
    @BindView(R2.id.display_talk_hangup_iv1)
    ImageView mDisplayTalkHangupIv1;
    @BindView(R2.id.display_talk_hangup_tv1)
    TextView mDisplayTalkHangupTv1;
    @BindView(R2.id.display_talk_talk_ll1)
    LinearLayout mDisplayTalkTalkLl1;

    /** 模式切换底部栏目 */
    @BindView(R2.id.mode_fl)
    public FrameLayout mModeFl;
    @BindView(R2.id.mode_talk_ll)
    public LinearLayout mModeTalkLl;
    @BindView(R2.id.talk_iv)
    public ImageView mTalkIv;
    @BindView(R2.id.mode_three_ll)
    public LinearLayout mModeThreeLl;
    @BindView(R2.id.mode_cloud_control_ll)
    public LinearLayout mModeCloudControlLl;
    @BindView(R2.id.mode_cloud_contro_fl)
    public FrameLayout mModeCloudControFl;

    /** 中间栏目区域 */
    @BindView(R2.id.display_view_fl)
    FrameLayout mDisplayViewFl;
    @BindView(R2.id.display_talk_fl)
    public FrameLayout mDisplayTalkFl;

    @BindView(R2.id.display_bottom_action_ll)
    public LinearLayout mDisplayBottomActionLl;

    @BindView(2131494413)
    public LinearLayout mDisplayBottomBaseLl;

    /** 通道信息列表 */
    @BindView(R2.id.display_info_fl)
    public FrameLayout mDisplayInfoFl;
    @BindView(R2.id.display_info_recycler_view)
    public JARecyclerView mInfoRecyclerView;
    /**
     * Created in initView and attached to mInfoRecyclerView with a horizontal LinearLayoutManager
     * whose reverseLayout is true.
     */
    protected DisplayInfoRecyclerView mInfoRecyclerAdapter;

    protected SelectChannelDialog mPtzSpeedSelectDialog;

    /** 日历弹窗 */
    protected ZDatePickerDialog mZDatePickerDialog;

    /** 日期选择 */
    protected DatePickerDialog mDatePickerDialog;

    protected TimeLineSeekPopupWindow mTimeLineSeekWindow;

    /** 选择展示比例 */
    protected SelectChannelDialog mSelectAspectDialog;
    /** 菜单操作弹层 */
    protected FactoryMenuPopupWindow mMenuWindow;

    /**
     * Portrait minus icons in zoom, focus, aperture order; index k here pairs with indices k and
     * k+3 of mPtzLessList when icons are swapped on touch.
     */
    @BindViews({R2.id.display_ptz_zoom_less_iv, R2.id.display_ptz_focal_distance_less_iv, R2.id.display_ptz_aperture_less_iv})
    public List<ImageView> mPtzLessIvList;

    @BindViews({R2.id.display_ptz_zoom_add_iv, R2.id.display_ptz_focal_distance_add_iv, R2.id.display_ptz_aperture_add_iv})
    public List<ImageView> mPtzAddIvList;

    /**
     * The first three entries are the portrait zoom, focus and aperture minus frames, and the last
     * three are the landscape minus image views in the same order. PtzControlTouchListener casts
     * indices 3 to 5 to ImageView, so this order and the pairing with mPtzAddList must stay
     * aligned.
     */
    @BindViews({R2.id.display_ptz_zoom_less_fl, R2.id.display_ptz_focal_distance_less_fl, R2.id.display_ptz_aperture_less_fl,
            R2.id.display_land_ptz_zoom_less_iv, R2.id.display_land_ptz_focus_less_iv, R2.id.display_land_ptz_aperture_less_iv})
    public List<View> mPtzLessList;

    @BindViews({R2.id.display_ptz_zoom_add_fl, R2.id.display_ptz_focal_distance_add_fl, R2.id.display_ptz_aperture_add_fl,
            R2.id.display_land_ptz_zoom_add_iv, R2.id.display_land_ptz_focus_add_iv, R2.id.display_land_ptz_aperture_add_iv})
    public List<View> mPtzAddList;

    /** 对讲动画控制 */
    protected AnimationDrawable mTalkAniDra;

    @BindView(R2.id.display_talk_lan)
    public LinearLayout mDisplayTalkLan;

    @BindView(R2.id.display_ptz_back_fl)
    public FrameLayout mDisplayPtzBackFl;
    @BindView(R2.id.display_talk_iv)
    public ImageView mDisplayTalkIv;
    @BindView(R2.id.display_ptz_remote_REmoteSensor)
    public JARemoteSensor mDisplayPtzRemoteSensor;

    @BindView(R2.id.display_ptz_control_ll)
    public LinearLayout mDisplayPtzControlLl;
    @BindView(R2.id.display_ptz_ll)
    public LinearLayout mDisplayPtzLl;
    @BindView(R2.id.display_ptz_zoom_tv)
    public TextView mDisplayPtzZoomTv;
    @BindView(R2.id.display_ptz_focus_tv)
    public TextView mDisplayPtzFocusTv;
    @BindView(R2.id.display_ptz_iris_tv)
    public TextView mDisplayPtzIrisTv;

    @BindView(R2.id.display_land_ptz_control_ll)
    public LinearLayout mDisplayLandPtzControlLl;

    @BindView(R2.id.display_land_ptz_iris_tv)
    public TextView mDisplayLandPtzIrisTv;

    @BindView(R2.id.display_land_ptz_focus_tv)
    public TextView mDisplayLandPtzFocusTv;
    @BindView(R2.id.display_land_ptz_zoom_tv)
    public TextView mDisplayLandPtzZoomTv;

    @BindView(R2.id.display_land_ptz_focusing_action_ll)
    public LinearLayout mDisplayLandFocusActionLl;
    @BindView(R2.id.display_land_ptz_zooming_action_ll)
    public LinearLayout mDisplayLandZoomActionLl;
    @BindView(R2.id.display_land_ptz_aperture_action_ll)
    public LinearLayout mDisplayLandApertureActionLl;

    @BindView(R2.id.display_land_ptz_zoom_iv)
    public ImageView mDisplayLandPtzZoomIv;
    @BindView(R2.id.display_land_ptz_focus_iv)
    public ImageView mDisplayLandPtzFocusIv;
    @BindView(R2.id.display_land_ptz_aperture_iv)
    public ImageView mDisplayLandPtzApertureIv;

    /**
     * Values for landPtzStatus. -1 means no landscape control row is open, and
     * PtzControlTouchListener toggles between one of the other three and this one.
     */
    protected final int DISPLAY_LAND_NONE = -1;
    protected final int DISPLAY_LAND_ZOOMING = 10;
    protected final int DISPLAY_LAND_FOCUS = 11;
    protected final int DISPLAY_LAND_APERTURE = 12;

    /** 横屏云台当前选中的控制项 */
    protected int landPtzStatus = DISPLAY_LAND_NONE;

    /** 弹窗封装的类 */
    protected InitBasePopupWindowView mBasePopupWindowView;
    /**
     * Set true whenever showPopupWindowDialog shows the menu and set false only when an item is
     * clicked in InitBasePopupWindowView; dismissing by toggling or by an outside touch leaves it
     * true.
     */
    protected boolean isShowBasePopupWindow;
    private View mBaseContentView;
    /**
     * Created lazily by initPopWindow, either on the first showPopupWindowDialog or from
     * initPopupWindowDialog, then reused; its item list comes from whichever call built it.
     */
    protected PopupWindow mBasePopupWindow = null;

    /** 时间格式 */
    protected SimpleDateFormat mDateFormat;
    /**
     * Day-only pattern; searchRecordTimes formats a timestamp with it and parses the text back to
     * truncate to midnight GMT.
     */
    protected SimpleDateFormat mDateFormatRecord;
    /**
     * Same pattern as mDateFormat, both in GMT; used for the on-screen clock text, so the
     * displayed time is the timestamp as given with no local-zone shift.
     */
    protected SimpleDateFormat mDateFormatOSD;

    /**
     * Cancelled on a PTZ button press and restarted on release; no update listener is attached to
     * it in this class.
     */
    protected ValueAnimator mValueAni;
    /**
     * Once started, it reaches its end value 10 after 4000 ms; its listener treats a capture still
     * flagged by isScreenshot at that point as failed.
     */
    protected ValueAnimator mValueAniCapture;

    /**
     * Created in initData; it forwards each record-time result to handleSearchCallback and is
     * added to every search session built in searchRecordTimes.
     */
    protected SearchRecordTimeListener mSearchRecordTimeListener;
    /** 时间条移动到的时间戳 */
    protected long currentMoveTime;
    /** 是否处于回放 */
    protected boolean isOpenPlayback = false;

    /** 时间条缩放进度 */
    protected int mTimeBarScaleProgress = 50;
    /** 线程池管理 */
    private ExecutorService mCachedThreadPool = new LogThreadPoolExecutor(
            0, Integer.MAX_VALUE,
            60L, TimeUnit.SECONDS,
            new SynchronousQueue<Runnable>());

    /**
     * Seconds bounding the GMT day of the latest search, rewritten per date in searchRecordTimes;
     * handleSearchCallback clips segments to this window.
     */
    protected int mSearchStartTime, mSearchEndTime;

    /**
     * Record segments in milliseconds, grouped by type bits in handleSearchCallback. The timing
     * and move lists are painted on the time bar, while the alert and manual lists are only
     * cleared in this class.
     */
    protected List<TimeBarInfo> mTimingRecordList;
    protected List<TimeBarInfo> mMoveRecordList;
    protected List<TimeBarInfo> mAlertRecordList;
    protected List<TimeBarInfo> mManualRecordList;

    /**
     * The four lists are created here rather than in onCreate, so clearRecordList and
     * handleSearchCallback never see null.
     */
    public BaseDisplayActivity02(){
        mTimingRecordList = new ArrayList<>();
        mMoveRecordList = new ArrayList<>();
        mAlertRecordList = new ArrayList<>();
        mManualRecordList = new ArrayList<>();
    }

    /**
     * Also resets the end-of-search flag, so segments arriving after this call are not treated as
     * a continuation of an earlier result set.
     */
    protected void clearRecordList() {
        mTimingRecordList.clear();
        mMoveRecordList.clear();
        mAlertRecordList.clear();
        mManualRecordList.clear();
        mHasEndFlagOfSearchReceived = false;
    }

    /** 最后一次搜索时的年月日 */
    private int mLastSearchYear;
    private int mLastSearchMonth;
    private int mLastSearchDayOfMonth;
    /** 当天最早的录像开始时间（秒） */
    protected int mMinStartTime = 0;
    /** 当天有录像的时长 */
    protected int mRecordTimeByDay = 0;

    /** 当前回放时间（秒） */
    protected int mCurrentPlaybackTime = 0;
    /** 是否已收到回放帧 */
    protected boolean isPlayFrameComing = false;
    /** 是否已收到搜索结束标志，收到后再有新的录像时间需要先清掉之前的记录。
     * <li>{@link #handleSearchCallback(int, int, int, int, int)}
     * */
    private boolean mHasEndFlagOfSearchReceived = false;

    /**
     * Read only in onResume; when false, returning to this screen does not reopen the device
     * automatically.
     */
    protected boolean quickOpen = true;
    /** 是否正在退出 */
    private boolean isGoingToFinish;

    /** 是否已开始连接设备 */
    private boolean isInit = false;
    /** 时间条手动移动中 */
    protected boolean mTimeBarMove;
    /** 截图回调同步锁 */
    private Object mHandleLock = new Object();
    // Requested orientation before a talk call locked it; restored at hang-up.
    protected Integer mOrientationBeforeTalk;
    /** 是否有缩略图更新，退出时需要发送广播 */
    private boolean isHasHandleThumb = false;

    /** 页面生命周期计数 */
    protected int actRecycleCount = 0;

    /** 当前竖屏选择展示比例的方式 */
    protected int selectAspectMode = -1;
    /** 是否是截图操作 */
    protected boolean isScreenshot = false;

    /** 日志相关 */
    protected DisplayLogInfo displayLogInfo = new DisplayLogInfo();
    /**
     * Maps the renderer's split-mode index to a window count for the log; getScreenSplitNum clamps
     * the index to the range 0 to 6.
     */
    private static final int[] SPLIT_MODE = {1, 4, 6, 8, 9, 13, 16};

    /**
     * 展示比例
     */
    public static final int ASPECT_1_1 = 0;
    public static final int ASPECT_4_3 = 1;
    public static final int ASPECT_16_9 = 2;
    public static final int ASPECT_ORIGIN = 3;

    /**
     * Action of the local broadcast that sendThumbBroadcast sends on destroy when thumbnails were
     * refreshed, carrying the device key under THUMB_UPDATE_DEVICE_KEY.
     */
    public static final String THUMB_UPDATE_ACTION = "action_update_thumb";
    public static final String THUMB_UPDATE_DEVICE_KEY = "thumb_update_device_key";
    public static final String THUMB_UPDATE_FILE_NAMES = "thumb_update_file_names";
    public static final String THUMB_UPDATE_FILE_NAME = "thumb_update_file_name";
    /** 加减ptzIcon */
    private static final int[] ICON_PTZ_LESS = {R.mipmap.icon_preview_less, R.mipmap.icon_preview_less_pre,
            R.mipmap.icon_video_reduce_no, R.mipmap.icon_video_reduce_pre};
    /**
     * Both icon arrays use index 0 for portrait idle, 1 for portrait pressed, 2 for landscape idle
     * and 3 for landscape pressed, which matches how PtzControlTouchListener swaps them on down
     * and up.
     */
    private static final int[] ICON_PTZ_ADD = {R.mipmap.icon_preview_add, R.mipmap.icon_preview_add_pre,
            R.mipmap.icon_video_add_no, R.mipmap.icon_video_add_pre};

    /** 每3秒刷新一次码流速度 */
    private final Runnable mFPSRunnable = new Runnable() {
        @Override
        public void run() {
            // Reposting before reading the speed keeps the 3000 ms chain alive even if the lines
            // below throw; onStart and onStop remove it so that only one chain runs.
            mHandler.postDelayed(mFPSRunnable, 3000);
            // The total stream speed is divided by 1024 and shown with a KB/s suffix, so 2,048,000
            // is displayed as 2000KB/s.
            int speed = mGroupWrapper.getDevice().getAllStreamSpeed() / 1024;
            Message msg = mHandler.obtainMessage();
            msg.what = WHAT_UPDATE_FPS;
            msg.arg1 = speed;
            mHandler.sendMessage(msg);
        }
    };

    /**
     * Bound to the main looper, so its messages and posted runnables can update views even when
     * they are sent from device callback threads.
     */
    protected final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case WHAT_UPDATE_FPS:
                    displayNetworkTv.setText(msg.arg1 + "KB/s");
                    break;
                case WHAT_CONNECT_DELAYED: {
                    // A single-channel group gets the hardware decoder turned off before streams
                    // open, the same step onConnectChanged takes.
                    if (mGroupWrapper.getChannelCount() == 1) {
                        mGLVideoDisplay.mRender.enableHarWareDecoder(false, false, 0);
                    }
                    // Among the first DEFAULT_CHANNEL channels, only connected cameras get their
                    // stream reopened, using the stream index held by their CameraHelper, plus a
                    // loading indicator and a connect tip with status 6.
                    for (int i = 0; i < DEFAULT_CHANNEL && i < mGroupWrapper.getChannelCount(); i++) {
                        MonitorCamera camera = mGroupWrapper.getDevice().getCamera(i);
                        if (camera.isConnected()) {
                            camera.openStream(mCameraHelpers.get(i).getStream());
                            mGLVideoDisplay.ShowVideoLoading(i);
                            mGLVideoDisplay.mRender.showChannelConnectTip(6, 1, i);
                            recordFirstFrameStartTime();
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * initData must run first because it loads deviceDisplayCacheBean and creates the date formats
     * that initView uses for the cached aspect mode and the clock text; initLogData then stamps
     * the live start time.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initData();
        initView();
        initLogData();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // onConfigurationChanged only reports changes, so a screen that starts already in
        // landscape is switched to the full-screen layout here.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            changeLand();
        }

        // Removing first stops a second onStart from starting a parallel speed chain; the first
        // update comes after 1000 ms and later ones every 3000 ms.
        if (mFPSRunnable != null) {
            mHandler.removeCallbacks(mFPSRunnable);
        }
        mHandler.postDelayed(mFPSRunnable, 1000);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // initData sets the counter to 1 and the first onResume raises it to 2, the value
        // onGLDisplayCreateCallBack waits for before connecting. Any later resume makes it 3 or
        // more, so the device is reopened here in live mode when quickOpen is set.
        actRecycleCount++;
        if (actRecycleCount > 2 && !isOpenPlayback && quickOpen) {
            /* 从其他页面返回时需要主动打开设备 */
            openDevice(true);
            recordFirstFrameStartTime();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // The split count is captured before pausing so the saved log reflects the layout in use;
        // when leaving through onClickBack, the log is left for onDestroy instead.
        displayLogInfo.mScreenSplit = getScreenSplitNum(mGLVideoDisplay.mRender.GetSplitMode(mGLVideoDisplay.mRender.mParametricManager));
        if (!isGoingToFinish) {
            recordLogAndUpload(true);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mFPSRunnable != null)
            mHandler.removeCallbacks(mFPSRunnable);

        // Playback is stopped and its time closed in the log; otherwise the live device is closed.
        if (isOpenPlayback) {
            stopPlayback(false);
            recordStopPlaybackTime();
        } else {
            closeDevice();
        }

        // An ongoing intercom on the current camera is hung up so it does not outlive the visible
        // screen.
        if (mGroupWrapper.getDevice().getCamera(currentIndex).getTalkSession(getApplicationContext()).isCalling()) {
            hangupTalk();
        }
    }

    @Override
    protected void onDestroy() {
        StatusBarCompatUtil.removeStatusBarView(this);

        // A mode picked in this session is converted to a mode and ratio pair and stored;
        // otherwise the cached pair is written back unchanged. The cache is then saved.
        if (selectAspectMode >= 0) {
            Object[] obj = getDisplayAspectMode(selectAspectMode);
            deviceDisplayCacheBean.setDisplayAspectMode((Integer) obj[0]);
            deviceDisplayCacheBean.setDisplayAspect((Float) obj[1]);
        } else {
            Object[] obj = getDisplayAspectMode();
            deviceDisplayCacheBean.setDisplayAspectMode((Integer) obj[0]);
            deviceDisplayCacheBean.setDisplayAspect((Float) obj[1]);
        }
        HabitCache.saveDeviceDisplayCache(deviceDisplayCacheBean);

        // Every channel is disconnected, not only the current one, before the base class tears
        // down.
        for (int i = 0; i < mGroupWrapper.getChannelCount(); i++) {
            mGroupWrapper.getDevice().getCamera(i).disconnect();
        }

        super.onDestroy();
        // isHasHandleThumb is set only in OnCaptureImage after a thumbnail is stored, so the list
        // screen is notified only when a new thumbnail exists.
        if (isHasHandleThumb) {
            sendThumbBroadcast();
        }

        // Nulling the helpers makes late HandleThumbImpl tasks and capture callbacks return early
        // through their null checks.
        if (mCameraHelpers != null) {
            mCameraHelpers.clear();
            mCameraHelpers = null;
        }

        // With isOnPause false, the log is uploaded and the stored copy removed, unless the screen
        // is off.
        recordLogAndUpload(false);
        System.gc();
    }

    private void initData() {
        // First increment of actRecycleCount; it reaches 2 on the first onResume.
        actRecycleCount++;

        mDateTimeBarTime.setOnTimeBarMoveListener(this);
        // All three formats use GMT, so device and time-bar timestamps are printed without
        // local-zone shifting; searchRecordTimes relies on this for its midnight math.
        mDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        mDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        mDateFormatRecord = new SimpleDateFormat("yy-MM-dd");
        mDateFormatRecord.setTimeZone(TimeZone.getTimeZone("GMT"));
        mDateFormatOSD = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        mDateFormatOSD.setTimeZone(TimeZone.getTimeZone("GMT"));

        mValueAni = ValueAnimator.ofFloat(10f);
        mValueAni.setDuration(4000);

        mValueAniCapture = ValueAnimator.ofFloat(10f);
        mValueAniCapture.setDuration(4000);
        // Ends a pending screenshot after the animation's 4000 ms. If OnCaptureImage has not yet
        // cleared isScreenshot, the failure toast may show, the path is cleared and the loading
        // dialog closes.
        mValueAniCapture.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                boolean flag = ((float) animation.getAnimatedValue()) >= 10;
                if (flag) {
                    if (isScreenshot) {
                        if (onCaptureImageFail()) showToast(getSourceString(SrcStringManager.SRC_play_screenshot_fail));
                        currentScreenshotPath = "";
                        isScreenshot = false;
                        dismissLoadingDialog();
                    }
                }
            }
        });

        mSearchRecordTimeListener = new SearchRecordTimeListener() {
            @Override
            public void onSearchRecordTimeCallBack(int start, int end, int type, int channel, int result) {
                handleSearchCallback(start, end, type, channel, result);
            }
        };

        // Must run before initView, which reads deviceDisplayCacheBean for the aspect mode.
        handleDeviceCacheDisplay();
    }

    private void initView() {
        /* RTL 布局时翻转方向图标 */
        if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == ViewCompat.LAYOUT_DIRECTION_RTL) {
            findViewById(R.id.common_title_back_fl).setRotation(180);
            findViewById(R.id.previous_day_iv).setRotation(180);
            findViewById(R.id.next_day_iv).setRotation(180);
            ((ImageView)findViewById(R.id.display_ptz_left_iv)).setImageResource(R.mipmap.icon_preview_right);
            ((ImageView)findViewById(R.id.display_ptz_right_iv)).setImageResource(R.mipmap.icon_preview_left);
            // mDirection is set to 1 only for right-to-left locales and is not touched otherwise.
            mDirection = 1;
        }

        /* 防止息屏 */
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        StatusBarCompatUtil.setStatusBarColor(this, getResources().getColor(R.color.src_c12));

        setBaseTitle(mGroupWrapper.getGroupInfo().getName());
        mTitleBgFl.setBackgroundColor(getResources().getColor(R.color.src_c12));

        mDateTimeBarTime.setOnTimeBarMoveListener(this);
        /* 记录时间条的缩放进度 */
        mDateTimeBarTime.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mTimeBarScaleProgress = mDateTimeBarTime.getProgress();
                if (!(mDateTimeBarTime.getMeasuredWidth() == 0)) {
                    mDateTimeBarTime.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
        mDisplayCurrentTimeTv.setText(mDateFormatOSD.format(new Date(System.currentTimeMillis())));

        /* 对讲界面的动画设置 */
        mDisplayTalkIv.setBackgroundResource(R.drawable.main_ani_list_talk);
        // The cast relies on main_ani_list_talk being an animation list; TalkTouchListener starts
        // and stops it.
        mTalkAniDra = (AnimationDrawable) mDisplayTalkIv.getBackground();
        /* 云台方向控制 */
        for (FrameLayout ll : mPtzActionFlList) {
            ll.setOnTouchListener(new PtzActionTouch());
        }
        /* 云台控制初始化 */
        for (int i=0; i<mPtzLessList.size(); i++) {
            mPtzLessList.get(i).setOnTouchListener(new PtzControlTouchListener());
            mPtzAddList.get(i).setOnTouchListener(new PtzControlTouchListener());
        }
        // These three landscape selector icons share the listener; a press on one of them toggles
        // which control row is open instead of moving the camera.
        mDisplayLandPtzZoomIv.setOnTouchListener(new PtzControlTouchListener());
        mDisplayLandPtzFocusIv.setOnTouchListener(new PtzControlTouchListener());
        mDisplayLandPtzApertureIv.setOnTouchListener(new PtzControlTouchListener());

        /* 设置文字显示 */
        mDisplayPtzZoomTv.setText(getSourceString(SrcStringManager.SRC_play_ptz_zoom));
        mDisplayLandPtzZoomTv.setText(getSourceString(SrcStringManager.SRC_play_ptz_zoom));
        mDisplayPtzFocusTv.setText(getSourceString(SrcStringManager.SRC_play_ptz_focus));
        mDisplayLandPtzFocusTv.setText(getSourceString(SrcStringManager.SRC_play_ptz_focus));
        mDisplayPtzIrisTv.setText(getSourceString(SrcStringManager.SRC_play_ptz_scale));
        mDisplayLandPtzIrisTv.setText(getSourceString(SrcStringManager.SRC_play_ptz_scale));
        /* 默认通道信息展示适配器 */
        mInfoRecyclerAdapter = new DisplayInfoRecyclerView(this);
        // With reverseLayout true, items are laid out from the end of the row.
        mInfoRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true));
        mInfoRecyclerView.setAdapter(mInfoRecyclerAdapter);

        /* 设置对讲按钮样式 */
        mTalkIv.setImageResource(R.mipmap.icon_video_preview_speak_no);
        mDisplayTalkHangupIv.setImageResource(R.mipmap.icon_video_preview_speak_hang_up);
        mDisplayTalkHangupIv1.setImageResource(R.mipmap.icon_video_preview_speak_hang_up);
        mDisplayTalkTalkIv.setImageResource(R.mipmap.icon_preview_voice_2);
        mDisplayTalkTalkIv1.setImageResource(R.mipmap.icon_preview_voice_2);
        /* 设置相关文字提示 */
        mDisplayTalkHangupTv.setText(SrcStringManager.SRC_preview_speak_hang_up);
        mDisplayTalkHangupTv1.setText(SrcStringManager.SRC_preview_speak_hang_up);
        mDisplayTalkTalkTv.setText(SrcStringManager.SRC_preview_hold_intercom);
        mDisplayTalkTalkTv1.setText(SrcStringManager.SRC_preview_hold_intercom);
        /* 设置对讲 */
        mDisplayTalkTalkLl.setOnTouchListener(new TalkTouchListener());
        mDisplayTalkTalkLl1.setOnTouchListener(new TalkTouchListener());

        // Runs while actRecycleCount is still 1, so at this point it only sets the network icon
        // and never opens the device.
        handleNetworkChange();

        /* 记忆展示模式的初始化配置 */
        int mode = deviceDisplayCacheBean.getDisplayAspectMode();
        if (mode != ASPECT_ORIGIN) {
            setDisplayAspectMode(mode);
        } else {
            mGLVideoDisplay.setViewAspect(deviceDisplayCacheBean.getDisplayAspect());
        }
    }

    /**
     * Hook called once from handleDeviceCacheDisplay, with true when a new cache bean was created
     * and false when one was loaded; it is empty here.
     */
    protected void initDeviceCacheDisplay(boolean isNewCache){

    }

    private void handleDeviceCacheDisplay(){
        // The cache is keyed by the group id as a string; a new bean gets that id as its connect
        // key and has audio disabled.
        deviceDisplayCacheBean = HabitCache.getDeviceDisplayCache("" + mGroupWrapper.getGroupInfo().getGroup_id());
        if (deviceDisplayCacheBean == null) {
            Log.d(TAG, "initBaseData: ----->创建了新的缓存类");
            deviceDisplayCacheBean = new DeviceInfoCacheInfo.DeviceDisplayBean();
            deviceDisplayCacheBean.setDeviceConnectKey(mGroupWrapper.getGroupInfo().getGroup_id() + "");
            deviceDisplayCacheBean.setEnableAudio(false);

            initDeviceCacheDisplay(true);
        } else {
            initDeviceCacheDisplay(false);
        }
    }

    /**
     * Reads logs saved by earlier sessions and re-sends each entry by module; it acts only when
     * the result code is 1 and the count is positive.
     */
    private void syncLogUpload() {
        OpenAPIManager.getInstance().getDeviceController().readLog(OSSLogListInfo.class, new JAResultListener<Integer, OSSLogListInfo>() {
            @Override
            public void onResultBack(Integer integer, OSSLogListInfo ossLogListInfo, IOException e) {
                if (integer == 1 && ossLogListInfo.getCount() > 0) {
                    for (OSSLogInfo logInfo: ossLogListInfo.getList()) {
                        ApplicationHelper.getLogEventListener().uploadData(logInfo.getModule(), logInfo.getContent());
                    }
                }
            }
        });
    }

    /**
     * Resets the log listener first, then stamps the device id, live start, network type and the
     * traffic baseline that recordLogAndUpload subtracts.
     */
    private void initLogData() {
        ApplicationHelper.getLogEventListener().resetLogData();

        /* 初始化一些数值 */
        displayLogInfo.mDeviceId = mGroupWrapper.getDevice().getCamera(currentIndex).getConnectKey();
        displayLogInfo.mLiveStartTime = System.currentTimeMillis();
        displayLogInfo.mNetType = NetworkUtil.getNetWorkType(this);
        displayLogInfo.mDataTrafficInit = NetworkUtil.getDataTrafficValue(this);

        syncLogUpload();
    }

    /**
     * Each record* helper writes its timestamp only once. A start is kept only while it is still
     * 0, and an end only after its start is set and while the end is still 0, so repeated calls
     * never move a measured interval.
     */
    private void recordConnectStartTime() {
        if (displayLogInfo.mConnectStartTime == 0)
        displayLogInfo.mConnectStartTime = System.currentTimeMillis();
    }

    protected final void recordConnectEndTime() {
        if ((displayLogInfo.mConnectStartTime != 0)
                && displayLogInfo.mConnectEndTime == 0)
            displayLogInfo.mConnectEndTime = System.currentTimeMillis();
    }

    protected final void recordFirstFrameStartTime() {
        if (displayLogInfo.mFirstFrameStartTime == 0)
            displayLogInfo.mFirstFrameStartTime = System.currentTimeMillis();
    }

    protected final void recordFirstFrameEndTime() {
        if ((displayLogInfo.mFirstFrameStartTime != 0)
                && displayLogInfo.mFirstFrameEndTime == 0)
            displayLogInfo.mFirstFrameEndTime = System.currentTimeMillis();
    }

    /**
     * Closes the running live segment into the live total and opens a playback segment;
     * recordStopPlaybackTime does the reverse, so the two are meant to alternate.
     */
    protected final void recordStartPlaybackTime() {
            displayLogInfo.mLiveEndTime = System.currentTimeMillis();
            displayLogInfo.addLiveTime();
            displayLogInfo.mPlaybackStartTime = System.currentTimeMillis();
    }

    protected final void recordStopPlaybackTime() {
            displayLogInfo.mPlaybackEndTime = System.currentTimeMillis();
            displayLogInfo.addPlaybackTime();
            displayLogInfo.mLiveStartTime = System.currentTimeMillis();
    }

    /**
     * Called from onPause, it saves the data under this activity's hash code. Called from
     * onDestroy, it uploads the data and removes that saved copy, except that with the screen off
     * nothing is recorded at all.
     */
    private void recordLogAndUpload(boolean isOnPause) {
        if (!isOnPause) {
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            if (pm != null && !pm.isScreenOn()) {
                /* 息屏时不上传日志 */
                return;
            }
        }

        HashMap<String, Object> data = new HashMap<String, Object>();

        data.put("DeviceID", displayLogInfo.mDeviceId);
        // Counters are sent only when positive, so a session with no screenshots omits
        // ScreenShotNum entirely.
        if (displayLogInfo.mScreenShotNums > 0) data.put("ScreenShotNum", displayLogInfo.mScreenShotNums);
        if (displayLogInfo.mRecordNums > 0) data.put("RecordNum", displayLogInfo.mRecordNums);
        data.put("ScreenSplit", displayLogInfo.mScreenSplit);
        if (displayLogInfo.mPTZCtrlNums > 0) data.put("PTZCtrlNum", displayLogInfo.mPTZCtrlNums);
        if (displayLogInfo.mTalkNums > 0) data.put("TalkbackNum", displayLogInfo.mTalkNums);

        // Negative or zero durations are sent as 0, so a first frame that never arrived gives
        // FirstFrameDur 0.
        long playbackTime = displayLogInfo.mTotalPlaybackTime > 0 ? displayLogInfo.mTotalPlaybackTime : 0L;
        data.put("PlaybackDur", playbackTime);
        long firstFrameDuration = displayLogInfo.getFirstFrameSpendTime();
        data.put("FirstFrameDur", firstFrameDuration <= 0 ? 0L : firstFrameDuration);
        long connectDuration = displayLogInfo.getConnectSpendTime();
        data.put("ConnectDur", connectDuration <= 0 ? 0L : connectDuration);

        int netType = getNetType();
        // Closing the live segment here means each call adds the time since the last live start to
        // mTotalLiveTime before it is sent.
        displayLogInfo.mLiveEndTime = System.currentTimeMillis();
        displayLogInfo.addLiveTime();
        data.put("LiveDur", displayLogInfo.mTotalLiveTime);
        data.put("NetType", netType);
        // A value of -1 in mSoundOnState leaves the SoundOn key out.
        if (displayLogInfo.mSoundOnState != -1) data.put("SoundOn", displayLogInfo.mSoundOnState);

        // Traffic used since initLogData. Only amounts above 1024 are reported, divided by 1024
        // with integer division, so 5000 is sent as 4.
        long dTraffic = NetworkUtil.getDataTrafficValue(this) - displayLogInfo.mDataTrafficInit;
        if (dTraffic > 1024) data.put("DataTraffic", dTraffic / 1024);
        data.put("FromGroup", displayLogInfo.mFromGroup ? 1 : 0);

        ApplicationHelper.getLogEventListener().addData("LivePlayback", data);

        if (!isOnPause) {
            ApplicationHelper.getLogEventListener().uploadData();
            OpenAPIManager.getInstance().getDeviceController().removeLog(this.hashCode(), null, null);
        } else {
            ApplicationHelper.getLogEventListener().saveData(this.hashCode());
        }
    }

    /**
     * Remaps the stored network type for the log: 1 gives 2, 2 to 4 give 1, and anything else
     * gives 0.
     */
    private int getNetType() {
        int netType = 0;
        switch (displayLogInfo.mNetType) {
            case 1:
                netType = 2;
                break;
            case 2:
            case 3:
            case 4:
                netType = 1;
                break;
        }
        return netType;
    }

    /**
     * Clamps the index before the lookup: -3 gives SPLIT_MODE[0] = 1, 3 gives 8, and 9 gives
     * SPLIT_MODE[6] = 16.
     */
    private int getScreenSplitNum(int type) {
        if (type <= 0) {
            type = 0;
        }
        if (type >= SPLIT_MODE.length - 1) {
            type = SPLIT_MODE.length - 1;
        }
        return SPLIT_MODE[type];
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.i(TAG, "onConfigurationChanged: ----->newConfig: " + newConfig.orientation);
        // Leaving landscape while the landscape talk panel is up hangs the call up before the
        // portrait layout is applied.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (mDisplayTalkLan.getVisibility() == View.VISIBLE) {
                hangupTalk1();
            }
            changePort();
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            changeLand();
        }

        // Posting waits for the relayout, so the restored scale is applied after the bar has its
        // new width.
        if (mDateTimeBarTime != null) {
            mDateTimeBarTime.post(new Runnable() {
                @Override
                public void run() {
                    mDateTimeBarTime.setProgress(mTimeBarScaleProgress);
                }
            });
        }
    }

    protected void changePort() {
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        // Clearing FLAG_FULLSCREEN and FLAG_LAYOUT_NO_LIMITS undoes changeLand, so content sits
        // below the status bar again.
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(attrs);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        /* 设定宽高，保证上下边缘为标题栏和操作栏留出空间 */
        int padTop = getResources().getDimensionPixelSize(R.dimen.main_display_paddingTop);
        int padBottom = getResources().getDimensionPixelSize(R.dimen.main_display_paddingBottom);
        mTitleBgFl.setVisibility(View.VISIBLE);
        // The bottom action bar stays hidden while the PTZ panel is open, since both occupy the
        // bottom area.
        if (mDisplayPtzLl.getVisibility() != View.VISIBLE) mDisplayBottomActionLl.setVisibility(View.VISIBLE);
        if (mDisplayInfoFl.getVisibility() != View.VISIBLE) mDisplayInfoFl.setVisibility(View.VISIBLE);
        mDisplayViewFl.setPadding(0, padTop, 0, padBottom);
        /* 竖屏时显示系统栏 */
        final View view = getWindow().getDecorView();
        view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        // Any system UI visibility change forces the bars visible again, which keeps portrait out
        // of immersive mode.
        view.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                Log.i(TAG, "show bar");
                view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            }
        });
        // The loading view is offset by the title bar height in portrait and by 0 in landscape.
        mLoadingLl.setTopOffset(getResources().getDimensionPixelOffset(R.dimen.common_utils_title_bar_height));
    }

    protected void changeLand() {
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(attrs);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        mTitleBgFl.setVisibility(View.GONE);
        mDisplayBottomActionLl.setVisibility(View.GONE);
        // Going to landscape stops the talk animation, hides the talk overlay and hangs up the
        // talk session unconditionally.
        mTalkAniDra.stop();
        if (mDisplayTalkFl.getVisibility() == View.VISIBLE) {
            mDisplayTalkFl.setVisibility(View.GONE);
        }

        mGroupWrapper.getDevice().getCamera(currentIndex).getTalkSession(getApplicationContext()).hangup();

        mDisplayViewFl.setPadding(0, 0, 0, 0);

        /* 全屏状态下隐藏系统栏 */
        final View view = getWindow().getDecorView();
        view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        // Whenever the system bars reappear, the listener re-applies sticky immersive flags so
        // they hide again.
        view.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                Log.i(TAG, "2");

                view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_FULLSCREEN);
            }
        });
        mLoadingLl.setTopOffset(0);
    }

    /**
     * The back key is routed through onClickBack, so it gets the same talk, recording and
     * thumbnail checks as the title back button.
     */
    @Override
    public void onBackPressed() {
        onClickBack(null);
    }

    @OnClick(R2.id.common_title_back_fl)
    public void onClickBack(View view) {
        /* 对讲中不允许退出 */
        if (mGroupWrapper.getDevice().getCamera(currentIndex).getTalkSession(getApplicationContext()).isCalling()) {
            return;
        }

        // Exit continues only if the renderer is still alive and handleExit allows it; handleExit
        // refuses while any channel is recording.
        if (mGLVideoDisplay.mRender.isDestroy() || !handleExit()) return;
        isGoingToFinish = true;
        if (mCameraHelpers != null) {
            for (int i = 0; i < mCameraHelpers.size(); i++) {
                CameraHelper helper = mCameraHelpers.get(i);
                // Visible channels that already have a thumbnail get the flag cleared and a fresh
                // capture queued, so the saved thumbnail shows the latest frame.
                if (helper.isThumbSaved() && mGLVideoDisplay.GetVisibility(i)) {
                    helper.setThumbSaved(false);
                    // mCachedThreadPool is configured like a cached pool, with no core threads, an
                    // unbounded maximum, a 60 s idle timeout and a hand-off queue, so each task
                    // starts right away.
                    if (!mCachedThreadPool.isShutdown()) mCachedThreadPool.execute(new HandleThumbImpl(i));
                }
            }
        }
        // Waits 300 ms so queued captures can run before the renderer is destroyed, then 180 ms
        // more before finish.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mGLVideoDisplay.mRender.destroy();
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 180);
            }
        }, 300);
    }

    /**
     * Resumes playback from the pause icon. Any current playback is stopped first; if the bar has
     * no record block to the right of the cursor, the icon stays and a no-video toast shows.
     */
    @OnClick(R2.id.display_play_state_iv)
    void onClickPlayState(View view) {
        mDisplayPlayStateIv.setVisibility(View.GONE);
        stopPlayback(false);
        recordStopPlaybackTime();
        if (!mDateTimeBarTime.isHasRightBlock()) {
            mDisplayPlayStateIv.setVisibility(View.VISIBLE);
            showToast(getSourceString(SrcStringManager.SRC_preview_playback_no_video));
        } else {
            // Plays from the later of the cursor and the day's first segment: a cursor at
            // 3,600,000 ms gives 3600 s, and with mMinStartTime at 7200, playback starts at 7200.
            int playbackTime = (int) (currentMoveTime / 1000);
            startPlayback(mMinStartTime > playbackTime ? mMinStartTime : playbackTime);
        }
    }

    @OnClick(2131493479)
    void onClickTalk(View view) {
        // Without record-audio permission, the request is shown and the tap does nothing else.
        if (!PermissionUtil.isHasRecordPermission(this)) {
            PermissionUtil.requestRecordPermission(this);
            return;
        }

        // The current rotation becomes a fixed requested orientation, so for example ROTATION_90
        // pins landscape while talking.
        if (mOrientationBeforeTalk == null) {
            mOrientationBeforeTalk = getRequestedOrientation();
        }
        int rotation = getWindowManager().getDefaultDisplay().getRotation();
        Log.d(TAG, "onClickTalk: rotation = " + rotation);
        /* 对讲期间锁定当前方向 */
        switch (rotation) {
            case Surface.ROTATION_0:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case Surface.ROTATION_90:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            case Surface.ROTATION_180:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
                break;
            case Surface.ROTATION_270:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                break;
        }

        // The talk mode button is disabled until the call callback runs and is re-enabled there
        // whatever the result.
        mDisplayModeTalkFl.setClickable(false);
        mTalkIv.setImageResource(R.mipmap.icon_video_preview_speak_pre);
        showToast(getSourceString(SrcStringManager.SRC_preview_intercom_initiat));
        mGroupWrapper.getDevice().getCamera(currentIndex).getTalkSession(getApplicationContext()).call(new TalkSessionCallback() {
            @Override
            public void onSessionListener(MonitorCamera camera, final int errNo) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mDisplayModeTalkFl.setClickable(true);

                        mTalkIv.setImageResource(R.mipmap.icon_video_preview_speak_no);
                        // Only errNo 0 switches the bottom area to the talk bar; any other value
                        // shows the failure toast and leaves the layout as it was.
                        if (errNo == 0) {
                            showToast(getSourceString(SrcStringManager.SRC_preview_speak_prompt));
                            mModeFl.setVisibility(View.GONE);
                            mDisplayBottomActionLl.setVisibility(View.GONE);
                            mDisplayTalkLl.setVisibility(View.VISIBLE);
                        } else {
                            showToast(getSourceString(SrcStringManager.SRC_preview_intercom_fail));
                        }
                    }
                });
            }
        });
    }

    @OnClick(R2.id.display_talk_hangup_ll)
    void onClickHangup(View view) {
        hangupTalk();
    }

    /**
     * 挂断对讲
     */
    protected final void hangupTalk() {
        // Runs on the UI thread, so it can be called from device callbacks as well as from onStop.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mDisplayTalkLl.setVisibility(View.GONE);
                mDisplayTalkLan.setVisibility(View.GONE);
                mTalkIv.setImageResource(R.mipmap.icon_video_preview_speak_no);

                mDisplayModeTalkFl.setClickable(true);
                // The bottom bars come back only when the PTZ panel is hidden, the screen is
                // portrait and landscape was not requested, so the full-screen layout stays clear.
                if (mDisplayPtzLl.getVisibility() != View.VISIBLE) {
                    int configuration = getResources().getConfiguration().orientation;
                    int requestedOrientation = getRequestedOrientation();
                    /* 全屏状态这两个都不展示出来 */
                    if (configuration == Configuration.ORIENTATION_PORTRAIT && requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                        mDisplayBottomActionLl.setVisibility(View.VISIBLE);
                        mModeFl.setVisibility(View.VISIBLE);
                    }
                }

                restoreOrientationAfterTalk();
                mGroupWrapper.getDevice().getCamera(currentIndex).getTalkSession(getApplicationContext()).hangup();
            }
        });
    }

    private void restoreOrientationAfterTalk() {
        if (mOrientationBeforeTalk != null) {
            setRequestedOrientation(mOrientationBeforeTalk);
            mOrientationBeforeTalk = null;
        }
    }

    @OnClick(R2.id.display_talk_hangup_ll1)
    void onClickHangup1(View view) {
        hangupTalk1();
    }

    /**
     * 挂断对讲
     */
    protected final void hangupTalk1() {
        // Hangs up from the landscape talk panel; unlike hangupTalk, it leaves the portrait bars
        // alone.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mDisplayTalkLan.setVisibility(View.GONE);
                mTalkIv.setImageResource(R.mipmap.icon_video_preview_speak_no);
                restoreOrientationAfterTalk();
                mGroupWrapper.getDevice().getCamera(currentIndex).getTalkSession(getApplicationContext()).hangup();
            }
        });
    }

    @Override
    public void onTimeBarMove(long onlyDate) {
        // currentMoveTime keeps the dragged position in milliseconds for onClickPlayState.
        currentMoveTime = onlyDate;
        mDisplayCurrentTimeTv.setText(mDateFormatOSD.format(new Date(onlyDate)));
        /* 默认添加暂停图标 */
        if (mDisplayPlayStateIv.getVisibility() != View.VISIBLE) {
            // The first drag shows the pause icon and closes the live device; later drags skip
            // this because the icon is already visible.
            mDisplayPlayStateIv.setVisibility(View.VISIBLE);
            closeDevice();
        }
        /* 如果回放帧已经开始到达，则停止回放 */
        if (isPlayFrameComing) {
            // Playback is stopped only after at least one playback frame has arrived, as marked by
            // isPlayFrameComing.
            isPlayFrameComing = false;
            stopPlayback(false);
            recordStopPlaybackTime();
        }
        mGLVideoDisplay.HideVideoLoading(currentIndex);
    }

    @Override
    public void onTimeBarScale(int progress, boolean isStop) {
        // The popup seek bar runs in reverse of the time bar, so time-bar progress 30 sets it to
        // 70; it is synced only when the scale gesture ends.
        if ((mTimeLineSeekWindow != null)
                && (isStop)) {
            mTimeLineSeekWindow.setProgress(100 - progress);
            mTimeBarScaleProgress = mDateTimeBarTime.getProgress();
        }
    }

    @Override
    public void onTimeLineSeekProgress(int progress) {
        if (mDateTimeBarTime != null) {
            // Applies the popup's value back inverted, so popup 70 sets the time bar to 30, and
            // saves the result for rotation.
            mDateTimeBarTime.setProgress(100 - progress);
            mTimeBarScaleProgress = mDateTimeBarTime.getProgress();
        }
    }

    @Override
    public void onGLDisplayCreateCallBack(GL10 gl10, long l, int i, int i1) {
        super.onGLDisplayCreateCallBack(gl10, l, i, i1);
        // Connects only on the first surface creation, when actRecycleCount is 2, guarded by
        // isInit; later surface callbacks do nothing here.
        if (actRecycleCount == 2) {
            if (isInit) return;

            isInit = true;
            List<Long> ctxs = new ArrayList<>();
            for (int i2 = 0; i2 < mGroupWrapper.getChannelCount(); i2++) {
                // Each channel is connected and its connection context collected in channel order;
                // the list is then handed to the renderer.
                mGroupWrapper.getDevice().getCamera(i2).connect();
                recordConnectStartTime();
                ctxs.add(mGroupWrapper.getDevice().getCamera(i2).getConnectionContext());
            }
            mGLVideoDisplay.mRender.setConnectCtxs(ctxs);
            // cameras the device list already connected report no new status: their streams open here
            if (mFromType != 5) {
                mHandler.sendEmptyMessageDelayed(WHAT_CONNECT_DELAYED, 400);
            }
        }
    }

    @Override
    public void OnCaptureImage(int result, int connectKey, int connectChannel) {
        Log.d(TAG, "OnCaptureImage() called with: success = [" + result + "], index = [" + connectKey + "]");

        // The lock keeps a screenshot result and a thumbnail result from interleaving on
        // currentScreenshotPath and isHasHandleThumb.
        synchronized (mHandleLock) {
            isScreenshot = false;
            // A non-empty currentScreenshotPath marks a user screenshot from screenChannelCapture;
            // an empty one means a background thumbnail from HandleThumbImpl.
            if (!TextUtils.isEmpty(currentScreenshotPath)) {
                Log.i(TAG, "OnCaptureImage: ---->当前截屏的路径：" + currentScreenshotPath + "\t" + result);
                // A result of 1 is success; on success the file is passed to the media scanner as
                // image/jpeg so that it shows up in galleries.
                if (result == 1) {
                    if (onCaptureImageSuccess(connectKey)) showToast(getSourceString(SrcStringManager.SRC_play_screenshot_success));
                    MediaScannerConnection.scanFile(BaseDisplayActivity02.this, new String[]{currentScreenshotPath}, new String[]{"image/jpeg"},
                            new MediaScannerConnection.OnScanCompletedListener() {
                                @Override
                                public void onScanCompleted(String path, Uri uri) {
                                    Log.i(TAG, "onScanCompleted: ------->" + path);
                                }
                            });
                } else {
                    if (onCaptureImageFail()) showToast(getSourceString(SrcStringManager.SRC_play_screenshot_fail));
                }

                // The path is cleared after either outcome, so the next capture result is treated
                // as a thumbnail unless a new screenshot sets it.
                currentScreenshotPath = "";
                dismissLoadingDialog();
            } else {
                if (result != 1) return;
                if (mCameraHelpers == null || connectKey > mCameraHelpers.size()) return;

                CameraHelper helper = mCameraHelpers.get(connectKey);
                MonitorCamera device = mGroupWrapper.getDevice().getCamera(connectKey);
                // Thumbnails are recompressed at quality 80 for stream 0 and 20 for any other
                // stream, then stored in ThumbManager under the camera's connect key and channel.
                int quality = helper.getStream() == 0 ? 80 : 20;
                DisplayUtil.compressImage(helper.getPathOfThumbSaving(), quality);
                ThumbManager.getInstance().putThumb(device.getConnectKey(), connectKey, helper.getPathOfThumbSaving());

                isHasHandleThumb = true;
            }
        }
    }

    /**
     * Asks ThumbManager for the stored thumbnail of each of the first DEFAULT_CHANNEL channels; it
     * returns at once if the display is not created.
     */
    protected final void renderPreview(ThumbInfo info) {
        if (mGLVideoDisplay == null) return;
        int channel = mGroupWrapper.getChannelCount();
        if (channel > DEFAULT_CHANNEL) channel = DEFAULT_CHANNEL;
        for (int i = 0; i < channel; i++) {
            ThumbManager.getInstance().getThumb(mGroupWrapper.getDevice().getCamera(i).getConnectKey(), i);
        }
    }

    /**
     * Drops the preview texture from the renderer; in this class it is called when the first frame
     * arrives, if isODMShowPreviewEnable allows previews.
     */
    protected final void removePreview() {
        if (mGLVideoDisplay == null || mGLVideoDisplay.mRender == null) return;
        mGLVideoDisplay.mRender.removeImageTexture();
    }

    protected void screenChannelCapture() {
        /* 判断存储权限 */
        PermissionUtil.requestSDCardWrite(this);
        if (!PermissionUtil.isHasSDCardWritePermission(this)) return;

        showLoadingDialog();
        // isScreenshot and a non-empty currentScreenshotPath mark the pending capture for
        // OnCaptureImage and for the mValueAniCapture timeout; the file is named
        // <connectKey>_<millis>.jpeg in the download folder.
        isScreenshot = true;
        MonitorCamera device = mGroupWrapper.getDevice().getCamera(currentIndex);
        currentScreenshotPath = FileUtil.getDownloadImage(device.getConnectKey() + "_" + System.currentTimeMillis() + ".jpeg");
        device.startCaptureImage(currentScreenshotPath, 1, 0);
    }

    protected void recordChannelVideo() {
        recordChannelVideo(mGroupWrapper.getDevice().getCamera(currentIndex));
    }

    /**
     * Toggles recording on the given camera, using the helper at its channel index; it returns
     * silently without write permission or with a null camera.
     */
    protected void recordChannelVideo(MonitorCamera device) {
        /* 判断存储权限 */
        PermissionUtil.requestSDCardWrite(this);
        if (!PermissionUtil.isHasSDCardWritePermission(this)) return;

        if (device == null) return;
        if (mCameraHelpers != null && mCameraHelpers.size() >= device.getChannel()) {
            CameraHelper helper = mCameraHelpers.get(device.getChannel());
            // A running recording is stopped and the record badge cleared. Otherwise an .mp4 path
            // is built and kept as the helper's thumb-saving path, and recording starts with the
            // badge shown.
            if (helper.isRecording()) {
                device.stopRecord();
                mGLVideoDisplay.mRender.showRecordState(false, currentIndex);
            } else {
                /* 保存在下载文件夹中 */
                String path = FileUtil.getDownloadVideo(device.getConnectKey() + "_" + System.currentTimeMillis() + ".mp4");
                Log.d(TAG, "recordChannelVideo: path = " + path);
                helper.setPathOfThumbSaving(path);
                device.startRecord(path);
                mGLVideoDisplay.mRender.showRecordState(true, currentIndex);
                helper.setRecording(true);
            }
        }
    }

    /**
     * Returns false with a toast naming the recording channel one-based, so index 0 shows channel
     * 1. Otherwise it puts deviceKey on the launch intent, sets RESULT_OK and returns true.
     */
    protected boolean handleExit() {
        int channelRecording = getChannelRecording();
        if (channelRecording != -1) {
            showToast(getSourceString(SrcStringManager.SRC_channel) + (channelRecording + 1) + getSourceString(SrcStringManager.SRC_preview_video_stop));
        } else {
            /* 返回当前的设备状态到列表页面 */
            Intent intent = getIntent();
            intent.putExtra("intent_device_key", deviceKey);
            setResult(Activity.RESULT_OK, intent);
            return true;
        }

        return false;
    }

    /**
     * 获取正在录像的通道号
     * @return -1:未在录像
     */
    protected int getChannelRecording() {
        // Returns the first recording index in helper order, or -1 when the helpers are null or
        // none is recording.
        if (mCameraHelpers != null)
            for (int i = 0; i < mCameraHelpers.size(); i++) {
                if (mCameraHelpers.get(i).isRecording()) return i;
            }
        return -1;
    }

    protected void setRecordTimeByDay(final int time) {
        // Posted to the main looper so search callbacks on other threads can call it; the value is
        // formatted into the localized total string, in minutes as handleSearchCallback passes it.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "setRecordTimeByDay: ------->" + time);
                mDisplayRecordTimeTv.setText("( " + String.format(getSourceString(SrcStringManager.SRC_device_playback_Total_video), time) + " )");
            }
        });
    }

    /**
     * 回放
     * @param time 回放时间（秒）
     */
    protected final void startPlayback(final int time) {
        // Order of steps: the device starts playback at the given second, loading shows and device
        // info is refreshed. First-frame and live-to-playback times are logged, then the bar jumps
        // to time × 1000 ms on the UI thread.
        mGroupWrapper.getDevice().getCamera(currentIndex).startPlayback(time);
        mGLVideoDisplay.ShowVideoLoading(currentIndex);
        getDeviceInfo();
        recordFirstFrameStartTime();
        recordStartPlaybackTime();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mDateTimeBarTime != null) updateDisplayTime(time * 1000L);
            }
        });
    }

    /**
     * 搜索录像时间
     * @param times 要搜索的日期（毫秒）
     */
    protected final void searchRecordTimes(long... times) {
        // Clears the manual-move flag so updateDisplayTime moves the bar again, and empties all
        // record lists and the day total before new results arrive.
        mTimeBarMove = false;
        getDeviceInfo();

        clearRecordList();

        mRecordTimeByDay = 0;

        // Each date gets its own search session. mSearchStartTime and mSearchEndTime are
        // overwritten per date, so clipping uses the window issued last.
        for (int i = 0; i < times.length; i++) {
            try {
                /* 解析0时0分0秒 */
                long timeMillisTemp = mDateFormatRecord.parse(mDateFormatRecord.format(new Date(times[i]))).getTime();
                /* 计算当天的0时0分0秒到24时的时间 */
                mSearchStartTime = (int) (timeMillisTemp / 1000);
                // Formatting with the GMT day pattern and parsing back drops the time of day. The
                // window runs from that midnight in seconds to 86,399 s later, because adding
                // 86,400,000 - 1 ms and dividing by 1000 truncates.
                mSearchEndTime = (int) ((timeMillisTemp + 24 * 60 * 60 * 1000 - 1) / 1000);

                // Results arrive through mSearchRecordTimeListener; this extra callback only
                // reports a non-zero errno, with a toast and by closing the loading dialog.
                mGroupWrapper.getDevice().getCamera(currentIndex).getEvents().newSession().from(mSearchStartTime).to(mSearchEndTime)
                        .addListener(new SearchSessionCallback() {
                            @Override
                            public void onSearchResult(MonitorCamera monitorCamera, int errno) {
                                if (errno != 0) {
                                    showToast(getSourceString(SrcStringManager.SRC_cloud_fail_to_get));
                                    dismissLoadingDialog();
                                }
                            }
                        }).addListener(mSearchRecordTimeListener)
                        .commit();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 呼叫相关的验证信息
     */
    protected final String[] decryptVerify(String dataVerify) {
        // Decrypts the payload and splits it on '&', which must give exactly four parts. Part 1
        // becomes the device id and part 2, URL-decoded as UTF-8, the second value. For a
        // decrypted a&b&c%20d&e the result is {b, c d}. Any other shape, an empty id or a decode
        // failure returns null.
        String decryptData = AESOperatorUtil.decryptVerify(dataVerify);
        String deviceId = null;
        String ticket = null;
        if (decryptData != null) {
            String[] str = decryptData.split("&");
            if (str.length == 4) {
                deviceId = str[1];
                try {
                    ticket = URLDecoder.decode(str[2], "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
        /* 校验 deviceId 和 ticket */
        if ((!TextUtils.isEmpty(deviceId)) && (ticket != null)) {
            return new String[]{deviceId, ticket};
        }
        return null;
    }

    private void getDeviceInfo() {
        // One options session requests device, mode, alarm, channel, PTZ, capability and other
        // sections using the password. It closes itself when done and reports to the inherited
        // mOptionSessionCallback.
        mGroupWrapper.getDevice().getOptions(currentIndex).newGetSession()
                .appendDeviceInfo()
                .appendModeSetting()
                .appendAlarmSetting()
                .appendSystemOperation(false)
                .appendChannelStatus()
                .appendChannelInfo()
                .appendLedPwm()
                .appendTFCardManager(false)
                .appendWirelessManager()
                .appendPtzManager()
                .appendFeature()
                .appendCapabilitySet()
                .usePassword()
                .closeAfterFinish()
                .addListener(mOptionSessionCallback)
                .commit();
    }

    /**
     * Shifts the bar by offset milliseconds, for example 86,400,000 for the next day. It then
     * resets the day total label, stops playback and searches the day under the new bar time.
     */
    protected void setSearchOffset(int offset) {
        updateDisplayTime(mDateTimeBarTime.getCurrentTime() + offset);
        setRecordTimeByDay(0);

        final long currentTime = mDateTimeBarTime.getCurrentTime();

        showLoadingDialog();
        stopPlayback(false);
        recordStopPlaybackTime();
        searchRecordTimes(currentTime);
    }

    /**
     * 展示日历
     */
    protected void showDateSwitch() {
        // The last-search date is filled with today's date only on the first call.
        if (mLastSearchYear == 0) {
            Calendar calendar = Calendar.getInstance();
            mLastSearchYear = calendar.get(Calendar.YEAR);
            mLastSearchMonth = calendar.get(Calendar.MONTH);
            mLastSearchDayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        }

        // The dialog is built once. Confirming runs the same reset, stop and search sequence as
        // setSearchOffset for the picked time, and any click dismisses it.
        if (mZDatePickerDialog == null) {
            mZDatePickerDialog = new ZDatePickerDialog(BaseDisplayActivity02.this);
            mZDatePickerDialog.setOnDialogClickListener(new ZDatePickerDialog.OnDialogClickListener() {
                @Override
                public void onDialogClick(View view, long dateTime) {
                    if (view.getId() == R.id.dialog_confirm_btn) {
                        Log.d(TAG, "onDialogClick: ------>" + dateTime + "\t");
                        updateDisplayTime(dateTime);
                        setRecordTimeByDay(0);
                        showLoadingDialog();
                        stopPlayback(false);
                        recordStopPlaybackTime();
                        searchRecordTimes(dateTime);
                    }
                    mZDatePickerDialog.dismiss();
                }
            });
        }

        // The picker opens on the time bar's current time each time it is shown.
        long currentTime = mDateTimeBarTime.getCurrentTime();
        mZDatePickerDialog.setTime(currentTime);
        mZDatePickerDialog.show(getSupportFragmentManager(), "ZDatePickerDialog");
    }

    /**
     * The popup is created once with this activity as its seek listener, so its changes land in
     * onTimeLineSeekProgress.
     */
    protected void showTimeLineSeekWindow(View anchor, int time) {
        if (mTimeLineSeekWindow == null) {
            mTimeLineSeekWindow = new TimeLineSeekPopupWindow(this);
            mTimeLineSeekWindow.setSeekBarListener(this);
        }

        mTimeLineSeekWindow.show(anchor, time);
    }

    /**
     * Builds the shared popup ahead of time with an empty list; showPopupWindowDialog then reuses
     * it instead of creating one.
     */
    protected void initPopupWindowDialog(Context context) {
        initPopWindow(context, new ArrayList<PopupWindowRecyclerAdapter.ItemInfo>());
    }

    /**
     * Uses the same offset for x and y.
     */
    protected void showPopupWindowDialog(Context context, View view, int x,List<PopupWindowRecyclerAdapter.ItemInfo> itemInfoList){
        showPopupWindowDialog(context, view, x, x, itemInfoList);
    }

    protected void showPopupWindowDialog(Context context, final View view,int x, int y,List<PopupWindowRecyclerAdapter.ItemInfo> itemInfoList){
        final int[] location = new int[2];

        view.getLocationOnScreen(location);
        // The main_popup_window_item_height dimension serves as the popup's assumed width and as
        // each item's height, so three items of 120 px give a window 360 px tall and 120 px wide.
        final int itemWidth = this.getResources().getDimensionPixelSize(R.dimen.main_popup_window_item_height);

        final int height=itemInfoList.size()*itemWidth;

        // Only the first call builds the window; later item lists only change the computed height,
        // not the adapter's data.
        if (mBasePopupWindow == null) {
            initPopWindow(context,itemInfoList);
        }

        mBasePopupWindow.update();
        /* 点击锚点视图区域时交给弹窗处理，避免弹窗关闭后又被打开 */
        mBasePopupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // ACTION_OUTSIDE coordinates are relative to the popup. A touch in the vertical
                // band around the anchor and within the anchor's horizontal extent returns true,
                // so the popup consumes it.
                final int action = event.getAction();
                if (action == MotionEvent.ACTION_OUTSIDE) {
                    float x=event.getX();
                    float y=event.getY();

                    Log.i(TAG, "onTouch: ---->"+x+"---"+y+"----"+view.getMeasuredWidth()+"----"+view.getMeasuredHeight()+
                            "---"+location[0]+"---"+location[1]+"--height:"+height+"--width:"+itemWidth);

                    if(height+view.getMeasuredHeight()>=y&&y>=height-view.getMeasuredHeight()/2) {
                        float mRight = (view.getMeasuredWidth()-itemWidth)/2;
                        if(x<0){
                            return Math.abs(x) <= mRight;

                        }else{
                            return x <= itemWidth+mRight;
                        }

                    }
                }
                return false;
            }
        });
        // Calling again while the popup is showing acts as a toggle and only dismisses it.
        if (mBasePopupWindow.isShowing()) {
            mBasePopupWindow.dismiss();
        } else {
            // Centres the popup horizontally on the anchor, puts its bottom at the anchor's
            // centre, then adds the offsets. An anchor at (100, 1000), 80 px square, with height
            // 360, item width 120 and zero offsets gives left 80 and top 680.
            location[1] = location[1] - height + view.getMeasuredHeight() / 2 + y;
            location[0] = location[0] - itemWidth / 2 + view.getMeasuredWidth() / 2 + x;

            mBasePopupWindow.showAtLocation(view, Gravity.NO_GRAVITY, location[0], location[1]);
            isShowBasePopupWindow = true;

            Log.i(TAG, "showPopupWindowDialog: ---->"+mBasePopupWindow + "location[0]:"+location[0] + "location[1]:"+ location[1]+"---height:--"+itemInfoList.size());
        }
    }

    /**
     * The content view is inflated without a parent and bound by InitBasePopupWindowView; the
     * window is focusable and outside-touchable, so an outside touch dismisses it unless the touch
     * interceptor consumes it.
     */
    private void initPopWindow(Context context, List<PopupWindowRecyclerAdapter.ItemInfo> data) {
        mBaseContentView = LayoutInflater.from(context).inflate(R.layout.main_popup_window_recycler_layout, null);
        mBaseContentView.setFocusable(true);
        mBasePopupWindowView = new InitBasePopupWindowView(context, mBaseContentView, data);

        mBasePopupWindow = new PopupWindow(mBaseContentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mBasePopupWindow.setTouchable(true);
        mBasePopupWindow.setFocusable(true);
        mBasePopupWindow.setOutsideTouchable(true);
        mBasePopupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.main_shape_popup_window_bg));
    }

    /**
     * Returning false for the back key while the landscape talk panel is visible skips the
     * activity's default back handling, so a back press cannot leave during that call.
     */
    @Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {


        if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
            if(mDisplayTalkLan.getVisibility() == View.VISIBLE){
                return false;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Hook for menu item clicks, called after the popup is dismissed; it is empty here.
     */
    protected void onBasePopupItemClick(View view, PopupWindowRecyclerAdapter.ItemInfo info, int position){

    }

    /**
     * 设置展示比例
     * @param mode
     */
    protected final void setDisplayAspectMode(int mode) {
        // Turns a mode into a width-to-height ratio: ASPECT_16_9 gives 16/9, about 1.778, and
        // ASPECT_ORIGIN uses the current frame's size.
        float aspect;
        int widthTemp = 1, heightTemp = 1;
        switch (mode) {
            case ASPECT_1_1:
                widthTemp = 1;
                heightTemp = 1;
                break;
            case ASPECT_4_3:
                widthTemp = 4;
                heightTemp = 3;
                break;
            case ASPECT_16_9:
                widthTemp = 16;
                heightTemp = 9;
                break;
            case ASPECT_ORIGIN:
                widthTemp = mGLVideoDisplay.mRender.getFrameWidth(currentIndex);
                heightTemp = mGLVideoDisplay.mRender.getFrameHeight(currentIndex);
                break;
            default:
                // An unknown mode zeroes both sides, so nothing is changed.
                widthTemp = 0;
                heightTemp = 0;
                break;
        }
        // A zero height, from an unknown mode or an origin frame not yet decoded, leaves the view
        // untouched. A layout is requested only after connecting has started and only when
        // setViewAspect reports a change.
        if (heightTemp != 0) {
            aspect = widthTemp * 1f / heightTemp;
            if (mGLVideoDisplay.setViewAspect(aspect)) {
                if (isInit) mGLVideoDisplay.requestLayout();
            }
        }
    }

    protected final Object[] getDisplayAspectMode(int mode) {
        // Same mapping as setDisplayAspectMode, but without applying it; an unknown mode or a zero
        // frame height falls back to the view's current ratio. Returns {mode, ratio} as Integer
        // and Float, the shape onDestroy unboxes.
        float oldViewAspect = mGLVideoDisplay.getViewAspect();
        float aspect;
        int widthTemp = 0, heightTemp = 0;
        switch (mode) {
            case ASPECT_1_1:
                widthTemp = 1;
                heightTemp = 1;
                break;
            case ASPECT_4_3:
                widthTemp = 4;
                heightTemp = 3;
                break;
            case ASPECT_16_9:
                widthTemp = 16;
                heightTemp = 9;
                break;
            case ASPECT_ORIGIN:
                widthTemp = mGLVideoDisplay.mRender.getFrameWidth(currentIndex);
                heightTemp = mGLVideoDisplay.mRender.getFrameHeight(currentIndex);
                break;
        }
        if (heightTemp != 0) {
            aspect = widthTemp * 1f / heightTemp;
        } else {
            aspect = oldViewAspect;
        }
        Object[] datas = new Object[2];
        datas[0] = mode;
        datas[1] = aspect;

        return datas;
    }

    /**
     * 获取缓存的比例、方式
     */
    protected final Object[] getDisplayAspectMode() {
        // Returns the cached pair in the same Integer and Float layout as the overload.
        Object[] datas = new Object[2];
        datas[0] = deviceDisplayCacheBean.getDisplayAspectMode();
        datas[1] = deviceDisplayCacheBean.getDisplayAspect();

        return datas;
    }

    @Override
    protected void onFrameResult(long time, int connectChannel) {
        super.onFrameResult(time, connectChannel);

        // Marks the channel's helper as playing only in live mode and only for indices inside the
        // helper list.
        if (!isOpenPlayback && mCameraHelpers != null && connectChannel < mCameraHelpers.size()) {
            mCameraHelpers.get(connectChannel).setPlaying(true);
        }
    }

    @Override
    protected void onPlaybackFrameResult(final int timestamp, int connectChannel) {
        super.onPlaybackFrameResult(timestamp, connectChannel);
        // Set on every playback frame; onTimeBarMove clears it when it stops playback.
        isPlayFrameComing = true;

        Log.i(TAG, "FramePlaybackAbsImpl: ----->time: " + timestamp + " 时间转换为：" + mDateFormat.format(new Date(timestamp * 1000L)));
        // 添加显示时间
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                /* 按设备时区换算显示时间 */
                long displayTimestamp = timestamp + BasePlayActivity.offsetTimeWithNoDaylightSavingTime(mGroupWrapper.getDevice().getOptions(currentIndex).getTimezone(false)) / 1000;
                // The device timestamp in seconds is shifted by the device timezone offset,
                // divided by 1000 so the offset is taken in milliseconds, before it drives the bar
                // and mCurrentPlaybackTime.
                mCurrentPlaybackTime = (int) displayTimestamp;
                updateDisplayTime(displayTimestamp * 1000L);
            }
        });
    }

    protected final void updateDisplayTime(long displayTime) {
        // While the user is dragging, updates within 10 s of the bar's time are skipped so
        // playback frames do not fight the finger: a frame 8,000 ms away is ignored, while one
        // 12,000 ms away moves the bar.
        if (mTimeBarMove && Math.abs(displayTime - mDateTimeBarTime.getCurrentTime()) <= 10 * 1000L) {
            /* 手动操作临近移动时候不需要更新界面 */
            return;
        }
        mDateTimeBarTime.setCurrentTime(displayTime);
        mDisplayCurrentTimeTv.setText(mDateFormatOSD.format(new Date(displayTime)));
    }

    @Override
    protected void onNetworkChanged() {
        super.onNetworkChanged();
        handleNetworkChange();
    }

    private void handleNetworkChange() {
        boolean isHasConnected = false;
        // Below API 21 nothing is checked and the icon stays as it was.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
            Network[] network = cm.getAllNetworks();
            NetworkInfo networkInfo;
            for (Network mNetwork : network) {
                networkInfo = cm.getNetworkInfo(mNetwork);
                if (networkInfo != null) {
                    if (networkInfo.getExtraInfo() != null)
                        Log.i(TAG, "handleNetworkChange: ---->" + networkInfo.getExtraInfo() + "\n" + networkInfo.getTypeName());
                    String typeName = networkInfo.getTypeName();
                    // Any network whose type name is WIFI or MOBILE counts as connected; with
                    // several networks, the last matching one decides the icon.
                    if (typeName.equals("WIFI")) {
                        displayNetworkIv.setImageResource(R.mipmap.icon_wifi);
                        isHasConnected = true;
                    } else if (typeName.equals("MOBILE")) {
                        displayNetworkIv.setImageResource(R.mipmap.icon_network_state);
                        isHasConnected = true;
                    }
                }
            }

            // Reopens the live device after a network change only past the first resume and
            // outside playback, the same rule onResume uses.
            if (isHasConnected && actRecycleCount > 2 && !isOpenPlayback) {
                openDevice(true);
                recordFirstFrameStartTime();
            }
        }
    }


    @Override
    protected void onPowerChanged() {
        super.onPowerChanged();
        // A power change takes the normal exit path, so an ongoing talk or recording can still
        // block it.
        onClickBack(null);
    }

    /**
     * 连接状态改变
     */
    @Override
    protected boolean onConnectChanged(int status, int networkState, int connectKey) {
        super.onConnectChanged(status, networkState, connectKey);
        // connectKey is used as a channel index; values outside the checked range are ignored and
        // the method returns false.
        if (connectKey < 0 || connectKey > mGroupWrapper.getChannelCount()) return false;

        mGLVideoDisplay.mRender.showChannelConnectTip(status, networkState, connectKey);
        // Status 0 shows loading, 6 records the connect end and opens a stream, and 15 records the
        // first frame; the connect tip is shown first for every status.
        switch (status) {
            case 0:
                mGLVideoDisplay.ShowVideoLoading(connectKey);
                break;
            case 6:
                recordConnectEndTime();
                // Opens a stream only when the activity is not stopped, not in playback, and the
                // channel is visible. The stream index comes from the current channel's helper and
                // defaults to 1 when the helpers are gone.
                if (!isStop && !isOpenPlayback && mGLVideoDisplay.GetVisibility(connectKey)) {
                    if (mGroupWrapper.getChannelCount() == 1) mGLVideoDisplay.mRender.enableHarWareDecoder(false, false, 0);
                    int stream = 1;
                    if (mCameraHelpers != null)
                        stream = mCameraHelpers.get(currentIndex).getStream();
                    mGroupWrapper.getDevice().getCamera(connectKey).openStream(stream);
                    recordFirstFrameStartTime();
                }
                break;
            case 15:
                mGLVideoDisplay.HideVideoLoading(connectKey);
                recordFirstFrameEndTime();

                /* 首帧到达后移除预览图 */
                if (isODMShowPreviewEnable()) removePreview();

                /* 保存通道缩略图 */
                if (mCameraHelpers != null && connectKey < mCameraHelpers.size()) {
                    CameraHelper helper = mCameraHelpers.get(connectKey);
                    // For a single-channel group the thumbnail is only marked as saved here, so
                    // its capture happens on exit in onClickBack; multi-channel groups queue
                    // HandleThumbImpl now.
                    if (!helper.isThumbSaved()) {
                        if (mGroupWrapper.getChannelCount() == 1) {
                            helper.setThumbSaved(true);
                        } else if (!mCachedThreadPool.isShutdown())
                            mCachedThreadPool.execute(new HandleThumbImpl(connectKey));
                    }
                }
                break;
        }

        return true;
    }

    /**
     * Sends nothing when mFromType is 11; otherwise it broadcasts THUMB_UPDATE_ACTION locally with
     * the device key.
     */
    protected void sendThumbBroadcast() {
        Bundle extra = new Bundle();
        Intent intent;
        if (mFromType == 11) {
            intent = null;
        } else {
            intent = new Intent(THUMB_UPDATE_ACTION);
            /* 返回当前的设备状态到列表页面 */
            extra.putString(THUMB_UPDATE_DEVICE_KEY, deviceKey);
        }
        if (intent == null) return;
        intent.putExtras(extra);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Both the preset key and the connect key resolve to the current camera's connect key.
     */
    @Override
    protected String getPresetKey() {
        return mGroupWrapper.getDevice().getCamera(currentIndex).getConnectKey();
    }

    @Override
    protected int getCurrentIndex() {
        return currentIndex;
    }

    @Override
    protected String getConnectKey() {
        return mGroupWrapper.getDevice().getCamera(currentIndex).getConnectKey();
    }

    @Override
    protected int getCurrentChannel() {
        return currentChannel;
    }

    /**
     * 云台控制时，开启控制
     *
     * @param status 0~3、8 开始转动，15 停止
     */
    @Override
    protected void handleClickPtr(int status, int currentChannel) {
        super.handleClickPtr(status, currentChannel);
        switch (status) {
            case 15:
                stopPtzCtrl();
                break;
            case 0:
            case 1:
            case 2:
            case 3:
            case 8:
                startPtzCtrl(status);
                break;
        }

        // Only movement statuses are counted in the log; a stop, status 15, is not.
        if ((status == 0) || (status == 1) || (status == 2) || (status == 3)
                || (status == 8)) displayLogInfo.mPTZCtrlNums++;
    }

    /**
     * 启动PTZ转动
     *
     * @param dataType
     */
    private void startPtzCtrl(int dataType) {
        // Speed comes from the current channel's helper, or 6 when the helpers list is gone. Start
        // sends the given code with second argument 1, and stopPtzCtrl sends 15 with 0.
        int ptzCtrlSpeed = mCameraHelpers != null ? mCameraHelpers.get(currentIndex).getPtzSpeed() : 6;
        mGroupWrapper.getDevice().getCamera(currentIndex).ptzControl(dataType, 1, ptzCtrlSpeed, 0);
    }

    /**
     * 停止PTZ转动
     */
    private void stopPtzCtrl() {
        int mPtzCtrlSpeed = mCameraHelpers != null ? mCameraHelpers.get(currentIndex).getPtzSpeed() : 6;
        mGroupWrapper.getDevice().getCamera(currentIndex)
                .ptzControl(15, 0, mPtzCtrlSpeed, 0);
    }

    /**
     * Depends only on the configuration orientation, not on the requested orientation or on which
     * bars are visible.
     */
    public boolean isLandscapeOrFullDisplay() {
        return this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    protected void handleSearchCallback(int start, int end, int type, int connectKey, int result) {
        // Results are dropped unless playback mode is on, the activity is not stopped, and the
        // channel is the current one.
        if (!isOpenPlayback || isStop) return;
        if (connectKey != currentIndex) return;
        // A result of 1 is the end marker; its segment fields are ignored and the collected lists
        // are drawn on the main thread.
        if (result == 1) {
            /* 收到搜索结束标志 */
            mHasEndFlagOfSearchReceived = true;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    dismissLoadingDialog();
                    // Only the timing and move lists decide whether the day is empty and get
                    // drawn, in mOdmTimingRecordColor and mOdmMoveRecordColor.
                    if (mTimingRecordList.size() == 0 && mMoveRecordList.size() == 0) {
                        mDisplayPlayStateIv.setVisibility(View.VISIBLE);
                        showToast(getSourceString(SrcStringManager.SRC_meDevice_playback_no_video_thisDay));
                        mDateTimeBarTime.clearBlock();
                    } else {
                        mDisplayPlayStateIv.setVisibility(View.GONE);
                        mDateTimeBarTime.clearBlock();
                        mDateTimeBarTime.addBlock(mOdmTimingRecordColor, mTimingRecordList);
                        mDateTimeBarTime.addBlock(mOdmMoveRecordColor, mMoveRecordList);
                    }

                    // The total is kept in seconds and shown in minutes with integer division, so
                    // 5,430 s shows as 90.
                    setRecordTimeByDay(mRecordTimeByDay / 60);
                }
            });
        } else {
            /* 结束标志之后的数据属于新的搜索 */
            if (mHasEndFlagOfSearchReceived) {
                // A segment after an end marker begins a new result set, so earlier segments and
                // the day total are cleared first.
                clearRecordList();
                mRecordTimeByDay = 0;
            }

            // Segments crossing a window edge are clipped to it: with the window 86,400 to
            // 172,799, a segment from 86,300 to 86,700 becomes 86,400 to 86,700. The else-if clips
            // only one side, and the range check below drops whatever is still outside.
            if (start < mSearchStartTime && end > mSearchStartTime) start = mSearchStartTime;
            else if (start < mSearchEndTime && end > mSearchEndTime) end = mSearchEndTime;

            if (end > start && start >= mSearchStartTime && end <= mSearchEndTime) {
                /* 记录最小时间 */
                if (mMinStartTime == 0) mMinStartTime = start;
                // mMinStartTime keeps the earliest start, with 0 meaning unset; clearRecordList
                // does not reset it.
                if (mMinStartTime > start) mMinStartTime = start;
                /* 记录当天的总录像时间总计 */
                mRecordTimeByDay += end - start;
                TimeBarInfo timeBarInfo = new TimeBarInfo();
                // Stored in milliseconds for the time bar.
                timeBarInfo.setStartTime(start * 1000L);
                timeBarInfo.setEndTime(end * 1000L);

                // Bit 0 is checked first, so type 3 lands in the timing list; bit 1 alone goes to
                // the move list, and any other type also goes to timing.
                if (((type >> 0) & 0x01) == 1) {
                    /* 时间类型 */
                    mTimingRecordList.add(timeBarInfo);
                } else if (((type >> 1) & 0x01) == 1) {
                    /* 移动类型 */
                    mMoveRecordList.add(timeBarInfo);
                } else {
                    mTimingRecordList.add(timeBarInfo);
                }
            }
        }
    }

    /**
     * Gesture callbacks from the display listener are accepted with no action here; subclasses can
     * override them.
     */
    @Override
    public void onDoubleClick(int i, int i1, int i2, boolean z, int i3, int i4) {
    }

    @Override
    public void onPageChange(int i, int i1, int i2, boolean z, int i3, int i4) {
    }

    @Override
    public void onScale(ScaleGestureDetector detector) {
    }

    @Override
    public void onScroll() {
    }

    @Override
    public void onSingleClick(int i, int i1, int i2, boolean z, int i3, int i4) {
    }

    @Override
    public void onUp() {
    }


    /**
     * 保存通道缩略图
     */
    private class HandleThumbImpl implements Runnable {
        /**
         * Channel index used to look up both the helper and the camera.
         */
        private int mIndex;

        public HandleThumbImpl(int channel) {
            this.mIndex = channel;
        }

        @Override
        public void run() {
            handleThumb();
        }

        private void handleThumb() {
            Log.i(TAG, "handleThumb: ------->" + Thread.currentThread().getName() + "\t" + mIndex);
            // Returns early once the helpers have been cleared in onDestroy.
            if (mCameraHelpers == null) {
                return;
            }
            CameraHelper helper = mCameraHelpers.get(mIndex);
            MonitorCamera device = mGroupWrapper.getDevice().getCamera(mIndex);
            // The flag is checked and set before the capture, so a channel queued twice captures
            // only once. A channel that then fails the permission or space check is not retried
            // until onClickBack clears the flag.
            if (helper == null || device == null || helper.isThumbSaved()) return;
            helper.setThumbSaved(true);

            if (!PermissionUtil.isHasSDCardWritePermission(BaseDisplayActivity02.this)) return;
            // The space threshold passed is 52,428,800, that is 50 × 1024 × 1024.
            if (!DisplayUtil.enoughMemory(52428800)) return;

            String connectKey = device.getConnectKey();
            // The file is named <millis>_<index>_<connectKey>.jpeg in the thumb cache directory
            // and is remembered on the helper so OnCaptureImage can compress it.
            String fileName = FileUtil.getCacheThumbDir() + System.currentTimeMillis() + "_" + mIndex + "_" + connectKey + ".jpeg";
            helper.setPathOfThumbSaving(fileName);
            Log.d(TAG, "handleThumb: fileName = " + fileName);
            // The capture result comes back through OnCaptureImage; with currentScreenshotPath
            // empty, it is handled as a thumbnail.
            device.startCaptureImage(fileName, 0, 0);
        }
    }

    /**
     * Push-to-talk: pressing opens the microphone, and it stays open until release or cancel.
     */
    public class TalkTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            Log.d(TAG, "onTouch: action = " + motionEvent.getAction());
            switch (motionEvent.getAction()) {
                // On press the talk count rises, the session starts talking, and the overlay and
                // animation start; execution then falls through to the ACTION_MOVE break.
                case MotionEvent.ACTION_DOWN:
                    displayLogInfo.mTalkNums++;
                    mGroupWrapper.getDevice().getCamera(currentIndex).getTalkSession(getApplicationContext()).talk(false);
                    if (mDisplayTalkFl.getVisibility() != View.VISIBLE) mDisplayTalkFl.setVisibility(View.VISIBLE);
                    if (!mTalkAniDra.isRunning()) {
                        mTalkAniDra.start();
                    }
                case MotionEvent.ACTION_MOVE:
                    break;
                // Release and cancel both stop talking, stop the animation and hide the overlay.
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    Log.i(TAG, "onTouch: ---->1");
                    mGroupWrapper.getDevice().getCamera(currentIndex).getTalkSession(getApplicationContext()).releaseTalk();
                    mTalkAniDra.stop();
                    if (mDisplayTalkFl.getVisibility() == View.VISIBLE) mDisplayTalkFl.setVisibility(View.GONE);
                default:
                    break;
            }

            // Returning true consumes the press, so this view keeps receiving the matching up or
            // cancel event.
            return true;
        }
    }

    /**
     * Handles press and release for the PTZ zoom, focus and aperture buttons in both layouts, plus
     * the landscape selector icons.
     */
    public class PtzControlTouchListener implements View.OnTouchListener{

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int vID = v.getId();

            /* 控制相应的按钮图标的响应状态（需要长按） */
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                mValueAni.cancel();

                // Pressing a selector that is already open closes it; pressing another one
                // switches to it.
                if ((R.id.display_land_ptz_zoom_iv == vID)) {
                    if (landPtzStatus == DISPLAY_LAND_ZOOMING) {
                        landPtzStatus = DISPLAY_LAND_NONE;
                    } else {
                        landPtzStatus = DISPLAY_LAND_ZOOMING;
                    }
                    switchCtrlAction(landPtzStatus);
                } else if (R.id.display_land_ptz_focus_iv == vID) {
                    if (landPtzStatus == DISPLAY_LAND_FOCUS) {
                        landPtzStatus = DISPLAY_LAND_NONE;
                    } else {
                        landPtzStatus = DISPLAY_LAND_FOCUS;
                    }
                    switchCtrlAction(landPtzStatus);
                } else if (R.id.display_land_ptz_aperture_iv == vID) {
                    if (landPtzStatus == DISPLAY_LAND_APERTURE) {
                        landPtzStatus = DISPLAY_LAND_NONE;
                    } else {
                        landPtzStatus = DISPLAY_LAND_APERTURE;
                    }
                    switchCtrlAction(landPtzStatus);
                }

                /* 当有云台动作触发时需要震动一下手机 */
                if ((R.id.display_ptz_zoom_less_fl == vID) || (R.id.display_ptz_zoom_add_fl == vID)
                        || (R.id.display_ptz_focal_distance_less_fl == vID) || (R.id.display_ptz_focal_distance_add_fl == vID)
                        || (R.id.display_ptz_aperture_add_fl == vID) || (R.id.display_ptz_aperture_less_fl == vID)
                        || R.id.display_land_ptz_zoom_less_iv == vID || R.id.display_land_ptz_zoom_add_iv == vID
                        || R.id.display_land_ptz_focus_less_iv == vID || R.id.display_land_ptz_focus_add_iv == vID
                        || R.id.display_land_ptz_aperture_less_iv == vID || R.id.display_land_ptz_aperture_add_iv == vID) {
                    // Each press of a plus or minus button is counted for the log and vibrates for
                    // 50 ms when a vibrator is available.
                    displayLogInfo.mPTZCtrlNums++;
                    Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                    if (vibrator != null) {
                        vibrator.vibrate(50);
                    }
                }

                // Zoom and focus send ptzControl codes 12, 13, 11 and 14 through startPtzCtrl,
                // while aperture scales the rendered picture with scaleScreen 0 or 1 instead of
                // commanding the camera. The portrait icon and its landscape twin at index plus 3
                // both switch to pressed.
                if (R.id.display_ptz_zoom_less_fl == vID || R.id.display_land_ptz_zoom_less_iv == vID) {
                    mPtzLessIvList.get(0).setImageResource(ICON_PTZ_LESS[1]);
                    ((ImageView)mPtzLessList.get(3)).setImageResource(ICON_PTZ_LESS[3]);
                    startPtzCtrl(12);
                } else if (R.id.display_ptz_focal_distance_less_fl == vID || R.id.display_land_ptz_focus_less_iv == vID) {
                    mPtzLessIvList.get(1).setImageResource(ICON_PTZ_LESS[1]);
                    ((ImageView)mPtzLessList.get(4)).setImageResource(ICON_PTZ_LESS[3]);
                    startPtzCtrl(13);
                } else if (R.id.display_ptz_aperture_less_fl == vID || R.id.display_land_ptz_aperture_less_iv == vID) {
                    mPtzLessIvList.get(2).setImageResource(ICON_PTZ_LESS[1]);
                    ((ImageView)mPtzLessList.get(5)).setImageResource(ICON_PTZ_LESS[3]);
                    mGLVideoDisplay.scaleScreen(0);
                } else if (R.id.display_ptz_zoom_add_fl == vID || R.id.display_land_ptz_zoom_add_iv == vID) {
                    mPtzAddIvList.get(0).setImageResource(ICON_PTZ_ADD[1]);
                    ((ImageView)mPtzAddList.get(3)).setImageResource(ICON_PTZ_ADD[3]);
                    startPtzCtrl(11);
                } else if (R.id.display_ptz_focal_distance_add_fl == vID || R.id.display_land_ptz_focus_add_iv == vID) {
                    mPtzAddIvList.get(1).setImageResource(ICON_PTZ_ADD[1]);
                    ((ImageView)mPtzAddList.get(4)).setImageResource(ICON_PTZ_ADD[3]);
                    startPtzCtrl(14);
                } else if (R.id.display_ptz_aperture_add_fl == vID || R.id.display_land_ptz_aperture_add_iv == vID) {
                    mPtzAddIvList.get(2).setImageResource(ICON_PTZ_ADD[1]);
                    ((ImageView)mPtzAddList.get(5)).setImageResource(ICON_PTZ_ADD[3]);
                    mGLVideoDisplay.scaleScreen(1);
                }
            }
            else if (event.getAction() == MotionEvent.ACTION_UP) {
                Log.i(TAG, "onTouch: --------->");
                // On release every plus and minus icon returns to idle, not only the one that was
                // pressed.
                mValueAni.start();
                for (int i=0; i<mPtzAddIvList.size(); i++) {
                    mPtzAddIvList.get(i).setImageResource(ICON_PTZ_ADD[0]);
                    mPtzLessIvList.get(i).setImageResource(ICON_PTZ_LESS[0]);
                }
                // Indices 3 onward are the landscape buttons, which use the landscape idle icons.
                for (int i=3; i<mPtzLessList.size(); i++) {
                    ((ImageView)mPtzLessList.get(i)).setImageResource(ICON_PTZ_LESS[2]);
                    ((ImageView)mPtzAddList.get(i)).setImageResource(ICON_PTZ_ADD[2]);
                }

                /* 光圈通过画面缩放实现 */
                if ((R.id.display_ptz_aperture_less_fl == vID) || (R.id.display_land_ptz_aperture_less_iv == vID)
                        || (R.id.display_ptz_aperture_add_fl == vID) || (R.id.display_land_ptz_aperture_add_iv == vID)) {
                    // scaleScreen -1 ends the picture scaling; for the other buttons the camera
                    // movement is stopped instead.
                    mGLVideoDisplay.scaleScreen(-1);
                } else {
                    stopPtzCtrl();
                }
            }

            return true;
        }
    }

    /**
     * Resets all three selector icons and hides all three action rows, then shows the row and
     * pressed icon for the given status; DISPLAY_LAND_NONE leaves everything hidden.
     */
    protected void switchCtrlAction(int statusFlag) {
        landPtzStatus = statusFlag;
        mDisplayLandPtzZoomIv.setImageResource(R.mipmap.icon_video_zoom_no);
        mDisplayLandPtzFocusIv.setImageResource(R.mipmap.icon_video_focal_no);
        mDisplayLandPtzApertureIv.setImageResource(R.mipmap.icon_scaling_hp);
        mDisplayLandZoomActionLl.setVisibility(View.INVISIBLE);
        mDisplayLandFocusActionLl.setVisibility(View.INVISIBLE);
        mDisplayLandApertureActionLl.setVisibility(View.INVISIBLE);
        switch (landPtzStatus) {
            case DISPLAY_LAND_ZOOMING:
                this.mDisplayLandZoomActionLl.setVisibility(View.VISIBLE);
                this.mDisplayLandPtzZoomIv.setImageResource(R.mipmap.icon_video_zoom_pre);
                break;
            case DISPLAY_LAND_FOCUS:
                this.mDisplayLandFocusActionLl.setVisibility(View.VISIBLE);
                this.mDisplayLandPtzFocusIv.setImageResource(R.mipmap.icon_video_focal_pre);
                break;
            case DISPLAY_LAND_APERTURE:
                this.mDisplayLandApertureActionLl.setVisibility(View.VISIBLE);
                this.mDisplayLandPtzApertureIv.setImageResource(R.mipmap.icon_scaling_hp_pre);
                break;
        }
    }

    /**
     * Binds the popup's recycler view, feeds it the given items and forwards item clicks.
     */
    public class InitBasePopupWindowView implements PopupWindowRecyclerAdapter.OnPopupItemClickListener {

        public PopupWindowRecyclerAdapter mAdapter;

        @BindView(R2.id.main_popup_window_recycler_view)
        JARecyclerView mRecyclerView;

        public InitBasePopupWindowView(Context context, View contentView, List<PopupWindowRecyclerAdapter.ItemInfo> itemInfoList) {
            // Binds the annotated fields against contentView, so the inflated layout must contain
            // main_popup_window_recycler_view.
            ButterKnife.bind(this, contentView);

            mRecyclerView.setLayoutManager(new LinearLayoutManager(context));

            mAdapter = new PopupWindowRecyclerAdapter(context);
            mAdapter.setData(itemInfoList);
            mAdapter.setOnPopupItemClickListener(this);
            mRecyclerView.setAdapter(mAdapter);
        }

        @Override
        public void onPopupItemClick(View view, PopupWindowRecyclerAdapter.ItemInfo info, int position) {
            // Dismisses the shared popup and clears isShowBasePopupWindow before handing the click
            // to onBasePopupItemClick.
            mBasePopupWindow.dismiss();
            isShowBasePopupWindow = false;
            onBasePopupItemClick(view, info, position);
        }
    }
}

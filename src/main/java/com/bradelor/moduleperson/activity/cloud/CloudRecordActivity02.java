/*
 * Plays one device channel's cloud recordings for one day on Android. The day's record index comes
 * from a local JSON cache for past days, or from the cloud after fetching temporary STS tokens; it
 * is then filtered, sorted and handed to CloudTimeLineFragment. Choosing a record (a timeline tap,
 * the play button or auto-advance) runs getVideoAddr. That either plays a finished local TS cache
 * or fetches the playlist through getVideoUrl and downloads its segments with cacheTs, starting
 * GLVideoDisplay playback once enough segments exist. OnProgress drives the seek bar, prefetches
 * the next record near the end and chains into autoPlayNext. Switching channel first checks the
 * channel's purchase and upload state, which may connect to the device, enable upload or open the
 * store through a dialog. All player start and stop work runs on a pooled worker under the static
 * stopingLock, and mMediaStatus decides whether background download callbacks may start playback.
 */
package com.bradelor.moduleperson.activity.cloud;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.text.TextUtilsCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.jagles.listener.CaptureCloudListener;
import com.app.jagles.listener.GLVideoSurfaceCreateListener;
import com.app.jagles.listener.GestureListener;
import com.app.jagles.listener.PlayfileProgress;
import com.app.jagles.video.GLVideoDisplay;
import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.InjectParam;
import com.chenenyu.router.annotation.Route;
import com.bradelor.moduleperson.R;
import com.bradelor.moduleperson.R2;
import com.bradelor.moduleperson.base.BaseActivity;
import com.bradelor.moduleperson.base.LogThreadPoolExecutor;
import com.bradelor.moduleperson.dialog.date.ZDatePickerDialog;
import com.bradelor.moduleperson.fragment.CloudTimeLineFragment;
import com.bradelor.moduleperson.pojo.CloudRecordLogInfo;
import com.bradelor.moduleperson.pojo.RecordInfo;
import com.bradelor.moduleperson.pojo.VideoInfo;
import com.bradelor.moduleperson.utils.CloudRecordDataHelper;
import com.bradelor.moduleperson.widget.SelectListFragment;
import com.google.gson.reflect.TypeToken;
import com.dalvafen.bussiness.device.base.MonitorDevice;
import com.dalvafen.bussiness.device.dispatcher.DeviceEventCallback;
import com.dalvafen.bussiness.device.option.OptionSessionCallback;
import com.dalvafen.bussiness.device.option.SetOptionSession;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.cache.LocalCacheManager;
import com.dalvafen.http.cache.impl.HttpFileCache;
import com.dalvafen.http.cache.impl.StringCache;
import com.dalvafen.http.cache.impl.TSSource;
import com.dalvafen.http.cache.impl.TSSourceV2;
import com.dalvafen.http.http.JAHttpManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.base.BaseInfo;
import com.dalvafen.http.pojo.cloud.CloudResultInfo;
import com.dalvafen.http.pojo.cloud.CloudResultInfoList;
import com.dalvafen.http.pojo.cloud.CloudServiceInfo;
import com.dalvafen.http.pojo.cloud.CloudServiceInfoList;
import com.dalvafen.http.pojo.cloud.StsChannelInfo;
import com.dalvafen.http.pojo.cloud.StsTokenInfo;
import com.dalvafen.http.pojo.cloud.database.CloudVideoInfo;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.dialog.AlertDialog;
import com.bravora.commonutils.helper.ApplicationHelper;
import com.bravora.commonutils.helper.SettingSharePreferencesManager;
import com.bravora.commonutils.pojo.DeviceInfo;
import com.bravora.commonutils.thread.ThreadManager;
import com.bravora.commonutils.utils.DateUtil;
import com.bravora.commonutils.utils.FileUtil;
import com.bravora.commonutils.utils.JAGson;
import com.bravora.commonutils.utils.PermissionUtil;
import com.bravora.modulesrc.SrcStringManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Registered with the router under its own class name, so other screens open it with Router.build
 * on that string plus the INTENT_ extras below. The activity itself listens for the player's
 * progress, gesture, surface and capture events, for the timeline fragment's scroll and data
 * callbacks, and for the channel picker's selection.
 */
@Route("com.bradelor.moduleperson.activity.cloud.CloudRecordActivity02")
//云录像预览页面
public class CloudRecordActivity02 extends BaseActivity implements PlayfileProgress, GestureListener, GLVideoSurfaceCreateListener,
        CloudTimeLineFragment.OnScrollListener, CloudTimeLineFragment.OnSendDataListener, CaptureCloudListener,
        SelectListFragment.OnItemDialogFragmentListener {

    /**
     * Action of the local broadcast that requestUpdateDeviceDate sends after bindDevice has
     * enabled cloud upload for a channel on the server.
     */
    public static final String ACTION_UPDATE_LIST = "action_update_list";

    /**
     * Extra keys that Router.injectParams reads in onCreate into mInfo, mChannel and mEseeid.
     * mInfo may arrive null, in which case initView fetches it from the server by mEseeid.
     */
    public static final String INTENT_INFO = "INTENT_INFO";
    public static final String INTENT_CHANNEL = "INTENT_CHANNEL";
    public static final String INTENT_ESEEID = "INTENT_ESEEID";

    @BindView(R2.id.exit_fullscreen_iv)
    ImageView mExitFullScreenIv;//退出全屏
    @BindView(R2.id.full_screen_iv)
    ImageView mFullScreenIv;
    @BindView(R2.id.center_ll)
    LinearLayout mCenterLl;//当前播放时间和问号
    @BindView(R2.id.hor_function_ll)
    LinearLayout mHorFunctionLl;//横屏功能
    @BindView(R2.id.time_ll)
    FrameLayout mTimeLl;//时间轴
    @BindView(R2.id.cloud_record_time_line_fl)
    FrameLayout mTimeLineFl;
    @BindView(R2.id.video_show_fl)
    FrameLayout mVideoFl;//视频画面FrameLayout
    @BindView(R2.id.cloud_record_glsurfaceview)
    GLVideoDisplay mGLVideoDisplay;//显示视频
    @BindView(R2.id.title_back_fl)
    RelativeLayout mTitleBackFl;//标题
    @BindView(R2.id.cloud_play_or_pause_fl)
    ImageView mPlayOrPauseIv;//播放或者暂停
    @BindView(R2.id.video_iv)
    ImageView mVideoIv;//竖屏录像
    @BindView(R2.id.voice_iv)
    ImageView mVoiceIv;//竖屏音频
    @BindView(R2.id.hor_video_iv)
    ImageView mHorVideoIv;//横屏录像
    @BindView(R2.id.hor_voice_iv)
    ImageView mHorVoiceIv;//横屏音频
    @BindView(R2.id.operate_bar_ll)
    LinearLayout mOperateBarLl;//竖屏功能条
    @BindView(R2.id.time_control_ll)
    LinearLayout mTimeControlLl;//横屏时控制条云录像标题按钮
    @BindView(R2.id.loading_pb)
    ProgressBar mLoadingPb;
    @BindView(R2.id.seek_bar)
    SeekBar mSeekBar;
    @BindView(R2.id.current_time_tv)
    TextView mCurrentTimeTv;//右上角播放时间
    @BindView(R2.id.next_day_iv)
    ImageView mNextDayIv;
    @BindView(R2.id.current_tv)
    TextView mCurrentTv;
    @BindView(R2.id.total_tv)
    TextView mTotalTv;
    @BindView(R2.id.total_time_tv)
    TextView mTotalTimeTv;
    @BindView(R2.id.channel_tv)
    TextView mChannelTv;
    @BindView(R2.id.title_tv)
    TextView mTitleTv;

    private ZDatePickerDialog mCalendarDialog;
    private SelectListFragment mSelectChannelListDialog;
    private AlertDialog mCloudAlertDialog;

    @InjectParam(key = INTENT_INFO)
    DeviceInfo mInfo;
    @InjectParam(key = INTENT_CHANNEL)
    int mChannel;
    @InjectParam(key = INTENT_ESEEID)
    String mEseeid;
    /**
     * mVerify, mConnectKey and nChannel are set together by channelStatusJudge before a device
     * connect. nChannel is the channel that the pending connect, bind or dialog flow targets, and
     * it can differ from mChannel, the channel currently shown.
     */
    private String mVerify;
    private String mConnectKey;
    private int nChannel;

    /**
     * Set once in initTime and never moved afterwards. switchToChannel and the future-date guard
     * in onClickedNextIv therefore treat it as the date on which the screen was opened.
     */
    Calendar calendar;
    /**
     * mSelectUTCTime (epoch milliseconds) and mSelectDate (a yyyyMMdd string) describe the same
     * selected day and are updated together by the day, calendar and channel handlers. mStartTime
     * is the selected record's start time as text, which OnProgress feeds to the timeline and the
     * clock.
     */
    private long mSelectUTCTime;
    private String mSelectDate;
    private String mStartTime;

    private FragmentManager mFragmentManager;
    private CloudTimeLineFragment cloudTimeLineFragment;
    /**
     * Dates that have recordings, as yyyyMMdd strings from getVideoCatalog. They are passed to the
     * date picker and decide whether the catalog must be fetched again after a day change.
     */
    private List<String> mVideoCatalogList;
    /**
     * mRecordInfoList holds the raw server list for the day. mFilterRecordInfoList holds the
     * filtered records sorted by start time; the timeline shows them, and mLastPos indexes them.
     */
    private List<RecordInfo> mRecordInfoList;

    private List<RecordInfo> mFilterRecordInfoList;
    /**
     * M3U8 name of the selected record. Download callbacks for prefetched records compare against
     * it to decide whether they may start playback.
     */
    private String mCurrentKey;

    /**
     * Length of the playing record in the player's progress units. It is passed to FFPlayFile and
     * refreshed on every OnProgress call.
     */
    private int mCurrentDuration;//录像总时长

    private boolean isEnableHardwareDecoder;

    /**
     * Static, so every instance of this activity shares it. Stopping, starting and destroying the
     * player are serialized even between an instance that is closing and one that was just opened.
     */
    private static final ReentrantLock stopingLock = new ReentrantLock();

    private static final String TAG = "CloudRecordActivity02";

    /**
     * Last component of the cache file paths. CLOUD_VIDEO_LIST names a day's cached record index,
     * and CLOUD_VIDEO_TS names a record's downloaded TS file.
     */
    private final String CLOUD_VIDEO_LIST = "cloud_video_list";
    private final String CLOUD_CATE_LOG_LIST = "cate_log_list";

    private final String CLOUD_VIDEO_TS = "cloud_video_ts";
    /**
     * Playlist text from the most recent getVideoUrl response. cacheTs reads it right after it is
     * set, so the two calls have to stay paired.
     */
    private String responseData;

    /**
     * isRecording tracks the local screen recording. isPlaying becomes true only when OnProgress
     * reports frames and false whenever playback stops or pauses; capture, record and audio start
     * all require it.
     */
    private boolean isRecording;
    private boolean isPlaying;//视频是否真正的播放起来

    private BorderCountDown mCountDown;
    /**
     * Position in mFilterRecordInfoList of the selected record. The value -1 means nothing is
     * selected, and play requests are ignored then.
     */
    private int mLastPos;

    /**
     * Player state machine driven by onClickPlayOrPause, OnProgress and autoPlayNext. Download
     * callbacks start playback only while the state is STATUS_PLAY, so moving to any other value
     * cancels a pending start.
     */
    private static final int STATUS_NONE = 0;
    private static final int STATUS_PLAY = 1;
    private static final int STATUS_PAUSE= 2;
    private static final int STATUS_OVER = 3;
    private int mMediaStatus;
    /**
     * Set when the user asks for a snapshot, so that OnCaptureImage reports only those captures.
     */
    private boolean isClickCapture;

    /**
     * Messages posted from the device event callback to connectHandler. With MAX_CONNECT_TIME at
     * 1, the first failure report already ends the attempt: mConnectTime goes from 0 to 1, 1 < 1
     * is false, and no reconnect is issued.
     */
    private static final int CONNECT_SUCCESS = 0;
    private static final int CONNECT_FAILURE = 1;
    private static final int CONNECT_ERROR = 2;
    private static final int MAX_CONNECT_TIME = 1;
    private int mConnectTime;
    /**
     * isRecordConnect marks a connect started for a channel without purchased cloud service.
     * isRemoteConnect marks one started to enable upload on a purchased channel. The event
     * callback ignores events when neither flag is set, and each flag is cleared once its result
     * is handled. isRemoteData guards the result of the upload-setting session.
     */
    private boolean isRecordConnect = false;
    private boolean isRemoteConnect = false;
    private boolean isRemoteData = false;
    private DeviceEventCallback mDeviceReceiver;
    private DeviceWrapper mDeviceWrapper;

    @SuppressLint("HandlerLeak")
    private Handler connectHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case CONNECT_SUCCESS:
                    if (isRecordConnect) {
                        dismissLoading();
                        isRecordConnect = false;
                        showCloudAlertDialog(mInfo, nChannel, 3);
                    } else if (isRemoteConnect) {
                        isRemoteConnect = false;
                        bindDevice(nChannel);
                    }
                    break;

                // On failure, a channel that was not bought only shows a toast. A purchased
                // channel falls back to the same expiry check as channelStatusJudge: seven or
                // fewer remaining days shows the renewal dialog (type 1), and otherwise the
                // channel opens without enabling upload.
                case CONNECT_FAILURE:
                    dismissLoading();
                    if (isRecordConnect) {
                        isRecordConnect = false;
                        Toast.makeText(CloudRecordActivity02.this, getSourceString(SrcStringManager.SRC_cloud_offline_device_not_buy), Toast.LENGTH_SHORT).show();
                    } else if (isRemoteConnect) {
                        isRemoteConnect = false;
                        //判断是否有超过 以前买的云录像
                        if (DateUtil.remainDay(mInfo.getCameraList().get(nChannel).getEndtime()) <= 7) {
                            showCloudAlertDialog(mInfo, nChannel, 1);
                        } else {
                            switchToChannel(nChannel);
                        }
                    }
                    break;

                // Reached on the password-error state. The purchased-channel branch behaves
                // exactly like CONNECT_FAILURE.
                case CONNECT_ERROR:
                    dismissLoading();
                    if (isRecordConnect) {
                        isRecordConnect = false;
                        Toast.makeText(CloudRecordActivity02.this, getSourceString(SrcStringManager.SRC_addDevice_connectionFail_passwordError), Toast.LENGTH_SHORT).show();
                    } else if (isRemoteConnect){
                        isRemoteConnect = false;
                        //判断是否有超过 以前买的云录像
                        if (DateUtil.remainDay(mInfo.getCameraList().get(nChannel).getEndtime()) <= 7) {
                            showCloudAlertDialog(mInfo, nChannel, 1);
                        } else {
                            switchToChannel(nChannel);
                        }
                    }
                    break;
            }
        }
    };


    /**
     * The order matters here. Views must be bound and parameters injected before addListener and
     * initData touch mGLVideoDisplay, mEseeid and mChannel, and initView must create
     * cloudTimeLineFragment before getRecordList can deliver data to it. Orientation 2 is
     * Configuration.ORIENTATION_LANDSCAPE, so a screen started in landscape gets the landscape
     * layout straight away.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        setContentView(R.layout.person_activity_cloud_record);
        ButterKnife.bind(this);
        Router.injectParams(this);
        bindBack();
        addListener();
        initData();
        initView();
        initTime();
        getRecordList(true,true);

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            changeLand();
        }
    }

    /**
     * Resumes only what onPause paused. When mMediaStatus is still STATUS_PLAY, the file resumes,
     * the playback span for the usage log restarts, and audio restarts unless the user muted it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mIsPause = false;
        if (mMediaStatus == STATUS_PLAY) {
            mPlayOrPauseIv.setImageResource(R.mipmap.person_icon_stop);
            mGLVideoDisplay.FFResumeFile();
            recordLogInfo.mPlaybackStartTime = System.currentTimeMillis();
            if (mIsPlayAudio) {
                mGLVideoDisplay.PlayAudio();
            }
        }
    }

    /**
     * Read by playVideo, so a start request that arrives while the screen is in the background is
     * dropped.
     */
    private boolean mIsPause;

    /**
     * Pauses rather than stops, keeping mMediaStatus at STATUS_PLAY so that onResume can continue.
     * The elapsed span is added to the log through recordPlaybackDur.
     */
    @Override
    protected void onPause() {
        Log.d(TAG, "onPause");
        super.onPause();
        mIsPause = true;
        if (mMediaStatus == STATUS_PLAY) {
            mPlayOrPauseIv.setImageResource(R.mipmap.person_icon_player);
            mGLVideoDisplay.FFPauseFile();
            recordPlaybackDur();
            mGLVideoDisplay.StopAudio();
        }
    }

    /**
     * mMediaStatus is cleared first, so any TS download callback still running skips playVideo.
     * Teardown then stops the player off the main thread and records traffic and date for the log.
     * It also cancels the OSS task, the auto-hide timer, the device callback and pending handler
     * posts, and disconnects the device when the wrapper is not marked pre-connected. Finally it
     * queues the log upload and shuts the player pool, which turns playVideo and requestStopPlay
     * into no-ops.
     */
    @Override
    protected void onDestroy() {
        mMediaStatus = STATUS_NONE;
        stopAndDestory();
        recordLogInfo.mDataTraffic = mGLVideoDisplay.GetCloudRecPlatTraffic();
        // The log date is the selected day, formatted as yyyy/MM/dd, not the day on which it was
        // viewed.
        recordLogInfo.mRecordDate = new SimpleDateFormat("yyyy/MM/dd").format(mSelectUTCTime);
        if (CloudRecordDataHelper.mOssTask != null) {
            CloudRecordDataHelper.mOssTask.cancel();
            CloudRecordDataHelper.mOssTask = null;
        }

        if (mCountDown != null) {
            mCountDown.cancel();
        }
        if (mDeviceReceiver != null) {
            mDeviceWrapper.getDevice().unregisterEventCallback(mDeviceReceiver);
        }
        if (!mDeviceWrapper.isPreConnect() && mDeviceWrapper.getDevice().isConnected(0)) {
            mDeviceWrapper.getDevice().disconnect(0);
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (connectHandler != null) {
            connectHandler.removeCallbacksAndMessages(null);
        }
        handleUploadLog();
        mCachedThreadPool.shutdown();
        super.onDestroy();
    }

    /**
     * Destroys the player on a new thread while holding stopingLock, so it cannot interleave with
     * a playVideo or requestStopPlay task. The surface and gesture listeners are detached before
     * the renderer is destroyed, so no further callbacks reach this activity.
     */
    private void stopAndDestory() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    stopingLock.lock();
                    Log.e("stop", "AAA");
                    mGLVideoDisplay.FFStopPlayFile();
                    mGLVideoDisplay.StopAudio();
                    mGLVideoDisplay.mRender.mGLVideoSurfaceCreateListener = null;
                    mGLVideoDisplay.SetGestureListener(null);
                    mGLVideoDisplay.destorySensor();
                    mGLVideoDisplay.mRender.DirectDestroy();
                } finally {
                    stopingLock.unlock();
                }
            }
        }).start();
    }

    /**
     * Runs the upload on ThreadManager rather than mCachedThreadPool, because onDestroy shuts that
     * pool down right after this call.
     */
    private void handleUploadLog(){
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                recordLogAndUpload();
            }
        });
    }

    /**
     * Sends one CloudRecord event built from recordLogInfo. Playback duration accumulates in
     * milliseconds and is reported in whole seconds, so 2,500 ms is sent as 2.
     */
    private void recordLogAndUpload(){
        Log.d("Gray", "playbackDur--->" + recordLogInfo.mPlaybackDur / 1000 + " invalidNum--->" + recordLogInfo.invalidRecordNums + " data-->" + recordLogInfo.mDataTraffic);
        HashMap<String, Object> map = new HashMap<>();
        map.put("DeviceID", recordLogInfo.mDeviceId);
        map.put("Channel", recordLogInfo.mChannel);
        map.put("SwitchNum", recordLogInfo.mSwitchNums);
        map.put("RecordDate", recordLogInfo.mRecordDate);
        map.put("PlaybackDur", recordLogInfo.mPlaybackDur / 1000);
        map.put("DataTraffic", recordLogInfo.mDataTraffic);
        map.put("InvalidRecordNum", recordLogInfo.invalidRecordNums);
        ApplicationHelper.getLogEventListener().addData("CloudRecord",map);
        ApplicationHelper.getLogEventListener().uploadData();
    }

    /**
     * Registers this activity for surface creation, gestures, progress and capture results.
     * stopAndDestory detaches the surface and gesture listeners again.
     */
    private void addListener(){
        mGLVideoDisplay.SetGLVideoSurfaceCreateListener(this);
        mGLVideoDisplay.SetGestureListener(this);
        mGLVideoDisplay.SetProgressListener(this);
        mGLVideoDisplay.SetCaptureCloudListener(this);
    }
    /**
     * Resets selection and state and seeds the usage log with device and channel. It creates the 5
     * s auto-hide timer with 1 s ticks, keeps the screen on, and reads the hardware-decoder
     * preference that playVideo uses. It then registers a device event callback that reacts only
     * during connects started by channelStatusJudge.
     */
    private void initData(){
        mLastPos = -1;
        mMediaStatus = STATUS_NONE;
        recordLogInfo.mDeviceId = mEseeid;
        recordLogInfo.mChannel = mChannel;
        mDeviceWrapper = DeviceListManager.getDefault().findDevice(mEseeid);
        mVideoCatalogList = new ArrayList<>();
        mRecordInfoList = new ArrayList<>();
        mFilterRecordInfoList = new ArrayList<>();
        mCountDown = new BorderCountDown(5000,1000);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        SettingSharePreferencesManager prefManager = new SettingSharePreferencesManager(CloudRecordActivity02.this, "setting");
        isEnableHardwareDecoder = prefManager.isEnableHWDecoder();
        if (mDeviceReceiver == null) {
            mDeviceReceiver = new DeviceEventCallback() {
                // Results go to connectHandler, whose handleMessage does all the UI work on the
                // main thread.
                @Override
                public void onConnectChanged(MonitorDevice device, int state, int extra) {
                    if (!isRecordConnect && !isRemoteConnect) return;
                    switch (state) {
                        // 连接中
                        case 0:
                        case 1:
                            Log.i(TAG, "onReceive: ---------连接中");
                            break;
                        // 密码错误
                        case 10:
                            Log.i(TAG, "onReceive: -----用户名或密码错误");
                            connectHandler.sendEmptyMessage(CONNECT_ERROR);
                            break;
                        // 连接断开
                        case 8:
                            // There is no break here or after the timeout log, so the disconnect
                            // and timeout states fall through into the failure branch and count as
                            // failed attempts.
                            Log.i(TAG, "onReceive: ------连接断开");
                        // 连接超时
                        case 11:
                            Log.i(TAG, "onReceive: --------连接超时");
                        // 连接失败
                        case 2:
                            Log.i(TAG, "onReceive: -----连接失败");
                            // With MAX_CONNECT_TIME at 1, the first counted failure sends
                            // CONNECT_FAILURE; a larger limit would instead reconnect on nChannel
                            // until the count is reached.
                            mConnectTime++;

                            if (mConnectTime < MAX_CONNECT_TIME) {
                                mDeviceWrapper.getDevice().connect(nChannel);
                            } else {
                                Log.d(TAG, "send failure 2");
                                connectHandler.sendEmptyMessage(CONNECT_FAILURE);
                            }
                            break;
                        // 连接成功
                        case 6:
                            Log.i(TAG, "onReceive: --------连接成功");
                            connectHandler.sendEmptyMessage(CONNECT_SUCCESS);
                            break;
                        // 连接断开
                        case 9:
                        case 12:
                            // These states report failure only once the retry budget is already
                            // used up, so they do not end an attempt that is still within its
                            // allowed tries.
                            Log.i(TAG, "onReceive: ---------------连接断开");
                            if (mConnectTime >= MAX_CONNECT_TIME) {
                                Log.d(TAG, "send failure 1");
                                connectHandler.sendEmptyMessage(CONNECT_FAILURE);
                            }
                            break;
                    }
                }

                @Override
                public int onRegisterParamGet() {
                    return 1;
                }
            };
        }
        mDeviceWrapper.getDevice().registerEventCallback(mDeviceReceiver);
    }

    /**
     * Mirrors the day arrows for right-to-left locales. The channel label appears only for
     * multi-channel devices and is shown 1-based, so channel 0 reads as channel 1. When no
     * DeviceInfo was passed in, getDeviceInfo asks the server for it. The page starts in a loading
     * state, with the seek bar disabled and the timeline hidden until a record list arrives, and
     * then attaches a new CloudTimeLineFragment that reports scroll and selection back here.
     */
    private void initView(){
        if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
            findViewById(R.id.previous_day_iv).setRotation(180);
            findViewById(R.id.next_day_iv).setRotation(180);
        }
        if (mInfo != null) {
            if (mInfo.getBaseDeviceType() == DeviceInfo.BaseDeviceType.Single) {
                mChannelTv.setVisibility(View.GONE);
            } else {
                mChannelTv.setVisibility(View.VISIBLE);
                mChannelTv.setText(getSourceString(SrcStringManager.SRC_channel) + (mChannel + 1));
            }
            mTitleTv.setText(mInfo.getDeviceName());
        } else {
            getDeviceInfo();
        }
        mChannelTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mChannelTv.getPaint().setAntiAlias(true);
        long current = System.currentTimeMillis();
        mCurrentTimeTv.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(current));
        mTotalTimeTv.setText("(" + String.format(getSourceString(SrcStringManager.SRC_device_playback_Total_video), 0) + ")");//录像时长
        mSeekBar.setEnabled(false);
        mTimeLineFl.setVisibility(View.GONE);
        mLoadingPb.setVisibility(View.VISIBLE);
        mHorFunctionLl.setVisibility(View.GONE);//横屏工具条
        cloudTimeLineFragment = new CloudTimeLineFragment();
        cloudTimeLineFragment.setOnScrollListener(this);
        cloudTimeLineFragment.setOnSendDataListener(this);
        mFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        transaction.add(R.id.time_line_container_fl, cloudTimeLineFragment);
        transaction.commit();
    }

    /**
     * Selects today. mSelectDate comes from calendar, and mSelectUTCTime is set to the current
     * instant rather than midnight, unlike the day handlers, which use local midnight.
     */
    private void initTime(){
        calendar = Calendar.getInstance();
        mSelectDate = sdfDate.format(calendar.getTimeInMillis());
        mSelectUTCTime = System.currentTimeMillis();
    }

    /**
     * Core size 0, up to 250 threads and a SynchronousQueue. Each task runs on an idle thread or a
     * new one, idle threads exit after 30 s, and submitting while 250 threads are busy throws
     * RejectedExecutionException.
     */
    private ExecutorService mCachedThreadPool = new LogThreadPoolExecutor(0, 250,
            30L, TimeUnit.SECONDS,
            new SynchronousQueue<Runnable>());

    /**
     * sdfDate produces the yyyyMMdd keys used for cache paths, the catalog and server queries.
     * sdfTime parses a date plus an hour, and the day handlers use it with hour 0 to get local
     * midnight.
     */
    private DecimalFormat df = new DecimalFormat("00");
    private SimpleDateFormat sdfDate = new SimpleDateFormat("yyyyMMdd");
    private SimpleDateFormat sdfHour = new SimpleDateFormat("HH");
    private SimpleDateFormat sdfTime = new SimpleDateFormat("yyyyMMddHH");

    private UserCache mUserCache = UserCache.getInstance();
    /**
     * Main-thread handler for UI posts from network callbacks and for the end-of-record timer.
     * OnProgress clears all of its pending callbacks, so anything else posted here can be dropped
     * at that moment.
     */
    private Handler mHandler = new Handler();

    /**
     * Loads the record index for mSelectDate and mSelectUTCTime. isCache allows reading a stored
     * index for past days, and isShowDialog, when true, also refreshes the recording-date catalog
     * in getToken. Nothing happens until mInfo is known.
     */
    private void getRecordList(boolean isCache, boolean isShowDialog){
        if (mInfo == null) {
            return;
        }
        mLoadingPb.setVisibility(View.VISIBLE);
        mTimeLineFl.setVisibility(View.GONE);
        mFilterRecordInfoList.clear();
        mLastPos = -1;

        // Shifts the current time by the zone's raw offset, floors it to a whole day and subtracts
        // the offset again, which gives today's local midnight. Example: with a +8 h offset and
        // now = 100,000,000 ms, the floor is 86,400,000 and the result is 57,600,000. Any earlier
        // selected time enables the next-day arrow; daylight saving is not part of the raw offset.
        long time = (System.currentTimeMillis() + TimeZone.getDefault().getRawOffset()) / 24L / 60L / 60L / 1000L * 24 * 60 * 60 * 1000 - TimeZone.getDefault().getRawOffset();
        if (mSelectUTCTime < time) {
            mNextDayIv.setImageResource(R.mipmap.icon_cloud_arrow_right);
            mNextDayIv.setClickable(true);
        } else {
            mNextDayIv.setImageResource(R.mipmap.icon_arrow_right_time);
            mNextDayIv.setClickable(false);
        }

        // Today's index can still grow, so a selection at or after local midnight always goes to
        // the server. Earlier days first try the JSON file that cacheRecordList wrote.
        if (isCache) {
            Calendar todayStart = Calendar.getInstance();
            todayStart.set(Calendar.HOUR_OF_DAY, 0);
            todayStart.set(Calendar.MINUTE, 0);
            todayStart.set(Calendar.SECOND, 0);
            long zeroTime = todayStart.getTimeInMillis();
            Log.d(TAG, "zero time ---> " + zeroTime);
            if (mSelectUTCTime >= zeroTime) {
                getToken(isShowDialog);
            } else {
                File file = LocalCacheManager.getCacheFile(
                        "",
                        10,
                        mInfo.getDeviceConnectKey(),
                        "" + mChannel,
                        "" + mSelectDate,
                        CLOUD_VIDEO_LIST);
                if (file.exists()) {
                    InputStreamReader reader = null;
                    try {
                        reader = new InputStreamReader(new FileInputStream(file));
                        final List<RecordInfo> recordInfoList = JAGson.getInstance().fromJson(reader,
                                new TypeToken<List<RecordInfo>>() {
                                }.getType());
                        if (recordInfoList == null || recordInfoList.size() <= 0) {
                            getToken(isShowDialog);
                        } else {
                            final RecordInfo recordInfo = recordInfoList.get(0);
                            // Token expiration is in seconds and is compared as milliseconds. Only
                            // the first record's token is checked. When it has expired, fresh
                            // tokens are fetched and copied onto every cached record whose token
                            // prefix and type match. The cached list is shown even if the refresh
                            // returns nothing, in which case the old tokens stay in place.
                            if (recordInfo.getToken().getExpiration() * 1000L < System.currentTimeMillis()) {
                                // token is expired , get server, then use new token copy cache list
                                Log.d(TAG, " tmp token is Expired!");
                                String channelString = "[" + mChannel + "]";
                                CloudRecordDataHelper.getStsToken(mEseeid, channelString, new CloudRecordDataHelper.OnDataResultListener<Integer,StsTokenInfo>(){
                                    @Override
                                    public void onDataResult(Integer code, StsTokenInfo data) {
                                        if (data == null || data.getList() == null || data.getList().get(0) == null || data.getList().get(0).getChannel() == null) {
                                            // ignore
                                        } else {
                                            List<StsChannelInfo> list = data.getList().get(0).getChannel();
                                            for (RecordInfo info : recordInfoList) {
                                                for (StsChannelInfo tokenInfo : list) {
                                                    if (info.getToken().getPrefix() == tokenInfo.getPrefix() && info.getType() == tokenInfo.getType()) {
                                                        info.setToken(tokenInfo);
                                                    }
                                                }
                                            }
                                        }
                                        mHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                mFilterRecordInfoList.addAll(recordInfoList);
                                                mLoadingPb.setVisibility(View.GONE);
                                                mTimeLineFl.setVisibility(View.VISIBLE);
                                                showRecordList();
                                            }
                                        });
                                    }
                                });
                            } else {
                                mFilterRecordInfoList.addAll(recordInfoList);
                                mLoadingPb.setVisibility(View.GONE);
                                mTimeLineFl.setVisibility(View.VISIBLE);
                                showRecordList();
                            }
                        }
                    } catch (Exception e) {
                        // A read or parse failure is printed, and the index is then requested from
                        // the server instead.
                        e.printStackTrace();
                        getToken(isShowDialog);
                    } finally {
                        if (reader != null) {
                            try {
                                reader.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    getToken(isShowDialog);
                }
            }
        } else {
            getToken(isShowDialog);
        }
    }

    /**
     * Fetches DeviceInfo by mEseeid, stores it in mInfo from the callback, and updates the title
     * on the main thread. With no result, the channel label is hidden and the ID is used as the
     * title. It then loads the record list, which onCreate's call skipped while mInfo was null.
     */
    private void getDeviceInfo(){
        CloudRecordDataHelper.getDeviceInfo(mEseeid,new CloudRecordDataHelper.OnDataResultListener<Integer,DeviceInfo>(){
            @Override
            public void onDataResult(Integer code, DeviceInfo data) {
                mInfo = data;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mInfo != null) {
                            if (mInfo.getBaseDeviceType() == DeviceInfo.BaseDeviceType.Single) {
                                mChannelTv.setVisibility(View.GONE);
                            } else {
                                mChannelTv.setVisibility(View.VISIBLE);
                                mChannelTv.setText(getSourceString(SrcStringManager.SRC_channel) + (mChannel + 1));
                            }
                            mTitleTv.setText(mInfo.getDeviceName());
                        } else {
                            mChannelTv.setVisibility(View.GONE);
                            mTitleTv.setText(mEseeid);
                        }
                        getRecordList(true, true);
                    }
                });
            }
        });
    }

    /**
     * Server path for the record index: get STS tokens for the channel, then list that day's
     * records with them. A token failure shows the load-failed toast, and an empty listing shows
     * the no-video toast. When isShowDialog is true, the catalog of dates with recordings is
     * fetched in parallel with the same tokens.
     */
    private void getToken(final boolean isShowDialog){
        Log.d(TAG, "need refresh is " + isShowDialog);
        mRecordInfoList.clear();
        Log.d(TAG, "getToken: mEseeid->" + mEseeid + "---mChannel->" + mChannel);
        String channelString = "[" + mChannel + "]";
        CloudRecordDataHelper.getStsToken(mEseeid, channelString, new CloudRecordDataHelper.OnDataResultListener<Integer,StsTokenInfo>(){
            @Override
            public void onDataResult(Integer code, StsTokenInfo data) {
                // A missing level anywhere in the token response is treated as a load error,
                // handled by showEmpty(true).
                if (data == null || data.getList() == null || data.getList().get(0) == null || data.getList().get(0).getChannel() == null) {
                    // ignore
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mLoadingPb.setVisibility(View.GONE);
                            mTimeLineFl.setVisibility(View.VISIBLE);
                            if (!CloudRecordActivity02.this.isFinishing()) {
                                showEmpty(true);
                            }
                        }
                    });;
                } else {
                    List<StsChannelInfo> list = data.getList().get(0).getChannel();
                    CloudRecordDataHelper.getVideoList(CloudRecordActivity02.this,list, mEseeid, sdfDate.format(mSelectUTCTime), new CloudRecordDataHelper.OnDataResultListener<Integer,List<RecordInfo>>(){
                        @Override
                        public void onDataResult(Integer code, List<RecordInfo> data) {
                            if (data != null && data.size() > 0) {
                                mRecordInfoList.addAll(data);
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        mLoadingPb.setVisibility(View.GONE);
                                        mTimeLineFl.setVisibility(View.VISIBLE);
                                    }
                                });
                                // Filtering and showRecordList run inside the listing callback
                                // itself; showRecordList posts its view work to mTimeLineFl.
                                filterRecordList(mRecordInfoList);
                                showRecordList();
                            } else {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        mLoadingPb.setVisibility(View.GONE);
                                        mTimeLineFl.setVisibility(View.VISIBLE);
                                        if (!CloudRecordActivity02.this.isFinishing()) {
                                            showEmpty(false);
                                        }
                                    }
                                });;
                            }
                        }
                    });
                    // The day handlers pass the negation of "date is in the known catalog", so the
                    // catalog is fetched again only when the chosen date is missing from it or the
                    // catalog is empty.
                    if (isShowDialog) {
                        mVideoCatalogList.clear();
                        CloudRecordDataHelper.getVideoCatalog(CloudRecordActivity02.this, list, mEseeid, new CloudRecordDataHelper.OnDataResultListener<Integer,List<String>>(){
                            @Override
                            public void onDataResult(Integer code, List<String> data) {
                                if (data != null && data.size() > 0) {
                                    mVideoCatalogList.addAll(data);
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Resets the selection, hands the filtered list to the timeline through a post on mTimeLineFl,
     * and then stores the list in the cache. An empty list only shows the no-video toast.
     */
    private void showRecordList(){
        if (mFilterRecordInfoList.size() == 0) {
            showEmpty(false);
        } else {
            mLastPos = -1;
            mTimeLineFl.post(new Runnable() {
                @Override
                public void run() {
                    mPlayOrPauseIv.setVisibility(View.VISIBLE);
                    cloudTimeLineFragment.setData(mFilterRecordInfoList, mInfo.getDeviceConnectKey(), mSelectUTCTime, mChannel);
                }
            });
            cacheRecordList();
        }
    }

    /**
     * Appends to mFilterRecordInfoList each record whose duration is in (0, 3600] and whose start
     * time differs from the next record's, so of adjacent duplicates only the last one survives.
     * The last record is checked for duration only. Example: start times 10, 10, 20 with durations
     * 30, 40, 5000 keep only the second record. The input must be non-empty, because the last
     * element is read unconditionally. The result is sorted by ascending start time.
     */
    private void filterRecordList(List<RecordInfo> recordInfos){
        for (int i = 0; i < recordInfos.size() - 1; i++) {
            if (recordInfos.get(i).getStarttime() != recordInfos.get(i + 1).getStarttime() && recordInfos.get(i).getDuration() > 0 && recordInfos.get(i).getDuration() <= 3600) {
                mFilterRecordInfoList.add(recordInfos.get(i));
            }
        }
        if (recordInfos.get(recordInfos.size() - 1).getDuration() > 0 && recordInfos.get(recordInfos.size() - 1).getDuration() <= 3600) {
            mFilterRecordInfoList.add(recordInfos.get(recordInfos.size() - 1));
        }
        try {
            Collections.sort(mFilterRecordInfoList, new Comparator<RecordInfo>() {
                @Override
                public int compare(RecordInfo o1, RecordInfo o2) {
                    return o1.getStarttime() > o2.getStarttime() ? 1 : (o1.getStarttime() == o2.getStarttime() ? 0 : -1);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // cache index entries
    private void cacheRecordList() {
        // Only past days are written, which matches getRecordList always fetching today from the
        // server. The cache lifetime in days is the first record's token prefix minus (whole days
        // since that record started + 1). Example: a prefix of 7 and a start 30 hours before
        // today's midnight give 7 - (1 + 1) = 5, so setMaxDuration receives 5 × 86,400,000 ms.
        try {
            Calendar todayStart = Calendar.getInstance();
            todayStart.set(Calendar.HOUR_OF_DAY, 0);
            todayStart.set(Calendar.MINUTE, 0);
            todayStart.set(Calendar.SECOND, 0);
            long zeroTime = todayStart.getTimeInMillis();

            long startTime = CloudRecordDataHelper.longToUTC(mFilterRecordInfoList.get(0).getStarttime());
            if (startTime < zeroTime) {
                long time = zeroTime - startTime;
                int duration = mFilterRecordInfoList.get(0).getToken().getPrefix() - (int) (time / 1000 / 60 / 60 / 24 + 1);
                Log.d(TAG, "Time: " + time + " time " + (time / 1000 / 60 / 60 / 24 + 1) + " duration: " + duration);
                String cacheJson = JAGson.getInstance().toJson(mFilterRecordInfoList);
                File file = LocalCacheManager.getCacheFile(
                        "",
                        10,
                        mInfo.getDeviceConnectKey(),
                        "" + mChannel,
                        "" + mSelectDate,
                        CLOUD_VIDEO_LIST);
                new LocalCacheManager.Builder()
                        .setMaxDuration((int) Math.min(duration * (1000L * 60 * 60 * 24), Integer.MAX_VALUE))
                        .setCache(new StringCache())
                        .build()
                        .put(new StringCache.StringSource(file,cacheJson), file.getAbsolutePath(), 10);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Records whose next-record prefetch OnProgress has already started, keyed by M3U8 name.
     * Entries are never removed in this class, so each key is prefetched at most once per
     * activity.
     */
    private Map<String, String> mAutoCacheTs = new HashMap<>();

    /**
     * Turns the record at startItem into something playable. A manual request (isAuto false) shows
     * loading and cancels all running TS downloads; an auto request is a background prefetch that
     * leaves them running. A cache the database records as complete is played straight from the
     * file. A missing file, an incomplete cache or no database entry leads to
     * getVideoAddrFromServer.
     */
    private void getVideoAddr(final int startItem,final boolean isAuto) {
        if (!isAuto) {
            isPlaying = false;
            cloudTimeLineFragment.setLoading(true);
            mGLVideoDisplay.mRender.ShowVideoLoading(0);
            for(int i = 0; i < mCurrentSource.size(); i++) {
                mCurrentSource.get(i).cancel();
            }
            mCurrentSource.clear();
        }
        final RecordInfo recordInfo = mFilterRecordInfoList.get(startItem);

        String m3u8 = recordInfo.getM3u8name();
        final File tsFile = LocalCacheManager.getCacheFile(
                "ts",
                12,
                mInfo.getDeviceConnectKey(),
                mChannel + m3u8,
                "" + mSelectDate,
                CLOUD_VIDEO_TS);
        Log.d("getVideoAddr","m3u8:" + m3u8);
        OpenAPIManager.getInstance().getDeviceController().readCloudVideoInfo(tsFile.getAbsolutePath(), new JAResultListener<Integer, BaseInfo>() {

            @Override
            public void onResultBack(Integer error, BaseInfo data, IOException exception) {
                if (error == 1) {
                    Log.d("CLOUDCACHE","read cache success!");
                    CloudVideoInfo resultCloudVideoInfo = null;
                    try {
                        resultCloudVideoInfo = JAGson.getInstance().fromJson(data.toString(), CloudVideoInfo.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // A database entry whose file has disappeared is deleted, so the next lookup
                    // starts from scratch.
                    if (!tsFile.exists()) {
                        Log.d("CLOUDCACHE","cache file not exist, clean database and get video from server");
                        getVideoAddrFromServer(startItem,isAuto);
                        OpenAPIManager.getInstance().getDeviceController().deleteCloudVideoInfo(tsFile.getAbsolutePath());
                        return;
                    }
                    // An unfinished cache is resumed through the server path; cacheTs returns
                    // early if that same file is still downloading.
                    if (resultCloudVideoInfo.getCacheStat() != CloudVideoInfo.CacheState.DONE.getState()) {
                        Log.d("CLOUDCACHE","cache video not complete, cache continue");
                        getVideoAddrFromServer(startItem,isAuto);
                        return;
                    }
                    if (!isAuto) {
                        try {
                            // Uses mLastPos rather than startItem. Every manual caller passes
                            // mLastPos, so the two agree.
                            mCurrentDuration = mFilterRecordInfoList.get(mLastPos).getDuration();
                            playVideo(tsFile.getAbsolutePath());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    Log.d("CLOUDCACHE","read cache fail! start cache video.");
                    getVideoAddrFromServer(startItem,isAuto);
                }
            }
        });
    }

    /**
     * When the target record's token has expired (expiration in seconds), refreshes the STS tokens
     * of all filtered records, matching by prefix and type, and then requests the playlist. A
     * failed refresh still goes ahead with the old token.
     */
    private void getVideoAddrFromServer(final int startItem, final boolean isAuto) {
        final RecordInfo recordInfo = mFilterRecordInfoList.get(startItem);
        // if tmp token is expired, refresh it
        if (recordInfo.getToken().getExpiration() * 1000L < System.currentTimeMillis()) {
            Log.d(TAG, " tmp token is Expired!");
            String channelString = "[" + mChannel + "]";
            CloudRecordDataHelper.getStsToken(mEseeid, channelString, new CloudRecordDataHelper.OnDataResultListener<Integer,StsTokenInfo>(){
                @Override
                public void onDataResult(Integer code, StsTokenInfo data) {
                    if (data == null || data.getList() == null || data.getList().get(0) == null || data.getList().get(0).getChannel() == null) {
                        // ignore
                    } else {
                        List<StsChannelInfo> list = data.getList().get(0).getChannel();
                        for (RecordInfo info: mFilterRecordInfoList) {
                            for (StsChannelInfo tokenInfo : list) {
                                if (info.getToken().getPrefix() == tokenInfo.getPrefix() && info.getType() == tokenInfo.getType()) {
                                    info.setToken(tokenInfo);
                                }
                            }
                        }
                    }
                    RecordInfo recordInfo = mFilterRecordInfoList.get(startItem);
                    getVideoUrl(recordInfo,isAuto);
                }
            });
        } else {
            getVideoUrl(recordInfo,isAuto);
        }
    }

    /**
     * Fetches the record's playlist text and lets the player validate it before anything is
     * downloaded. An empty body, error 3102 or "object is not exists" counts as expired, and a
     * manual request then stops and shows the expired toast. An invalid playlist counts as a
     * corrupt record and skips to the next one, and a network failure stops playback. Auto
     * prefetches fail silently in every case.
     */
    private void getVideoUrl(final RecordInfo recordInfo,final boolean isAuto){
        CloudRecordDataHelper.getVideoUrl(CloudRecordActivity02.this, recordInfo, new CloudRecordDataHelper.OnDataResultListener<Integer,VideoInfo>(){
            @Override
            public void onDataResult(Integer code, VideoInfo data) {
                if (code == 1 && data != null) {
                    responseData = data.getContent();
                    if (responseData.isEmpty() || responseData.contains("\"error\":3102") || responseData.contains("object is not exists")) {
                        if(isAuto) {
                            return;
                        }
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                stopPlayVideo();
                                Toast.makeText(CloudRecordActivity02.this, SrcStringManager.SRC_cloud_recording_expired, Toast.LENGTH_SHORT).show();
                            }
                        });
                        return;
                    }
                    Log.d("CLOUDCACHE","responseData length:" + responseData.length());
                    boolean isVideoValid = mGLVideoDisplay.FFPlayCheckM3u8data(responseData, responseData.length());
                    if (isVideoValid) {
                        Log.d("CLOUDCACHE","start cache video:" + recordInfo.getM3u8name());
                        // Always starts from a new CloudVideoInfo, so the download begins with an
                        // empty list of completed segments.
                        cacheTs(new CloudVideoInfo(), recordInfo.getM3u8name(), isAuto);
                    } else {
                        if(isAuto) {
                            return;
                        }
                        recordLogInfo.invalidRecordNums++;
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                cloudTimeLineFragment.setLoading(false);
                                Toast.makeText(CloudRecordActivity02.this, getSourceString(SrcStringManager.SRC_cloud_video_corrupt), Toast.LENGTH_SHORT).show();
                                autoPlayNext();
                            }
                        });
                    }
                } else {
                    if(isAuto) {
                        return;
                    }
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            stopPlayVideo();
                            Toast.makeText(CloudRecordActivity02.this, getSourceString(SrcStringManager.SRC_network_anomalies), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }

    private List<TSSourceV2> mCurrentSource = new ArrayList<>();

    /**
     * Downloads the playlist's TS segments into one cache file and records progress in the
     * database through CloudVideoInfo. It returns early if a download for the same file is already
     * running. After each segment the info is saved, and playback starts once more than one
     * segment is done. That start needs the user to still want playback (STATUS_PLAY), nothing to
     * be playing yet, and either a manual request or a prefetched record that has since become the
     * selected one.
     */
    private void cacheTs(final CloudVideoInfo videoInfo,final String m3u8,final boolean isAuto) {
        final File tsFile = LocalCacheManager.getCacheFile(
                "ts",
                12,
                mInfo.getDeviceConnectKey(),
                mChannel + m3u8,
                "" + mSelectDate,
                CLOUD_VIDEO_TS);
        final List<String> completeTsList = new ArrayList<>();
        // Completed segment URLs already stored are reused, and their count is passed to
        // TSSourceV2 as its starting point.
        if (videoInfo != null && !TextUtils.isEmpty(videoInfo.getCompleteTs())) {
            try {
                completeTsList.addAll(JAGson.getInstance().fromJson(videoInfo.getCompleteTs(), new TypeToken<List<String>>() {}.getType()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (LocalCacheManager.isRunning(tsFile.getAbsolutePath())) {
            Log.d("CLOUDCACHE","task is running " + tsFile.getAbsolutePath());
            return;
        }

        // Without a playlist body, nothing is downloaded and no source is tracked.
        if (responseData != null) {
            Log.d("CLOUDCACHE","path:" + tsFile.getAbsolutePath());
            HttpFileCache cache = new HttpFileCache();
            Log.d("CLOUDCACHE","whitelist size:" + completeTsList.size());

            final TSSourceV2 source = new TSSourceV2(cache, tsFile, responseData, completeTsList.size());
            videoInfo.setMediaCachePath(tsFile.getAbsolutePath());

            // Tracked so that a later manual getVideoAddr can cancel this download.
            mCurrentSource.add(source);
            source.setEventListener(new TSSource.TSSourceEventListener() {
                @Override
                public void onNextSource(final HttpFileCache.HttpFileSource s) {
                    videoInfo.setDuration((int)source.getTargetDuration());
                    videoInfo.setM3u8ListCount((videoInfo.getM3u8ListCount() == null ? 0 : videoInfo.getM3u8ListCount()) + 1);
                    videoInfo.setCacheStat(CloudVideoInfo.CacheState.AVAILABLE.getState());
                    completeTsList.add(s.getUrl());
                    videoInfo.setCompleteTs(JAGson.getInstance().toJson(completeTsList));
                    videoInfo.setCacheSize(tsFile.length());
                    Log.d("CLOUDCACHE","save next source:" + m3u8);
                    OpenAPIManager.getInstance().getDeviceController().saveCloudVideoInfo(videoInfo);

                    // The database update above still runs after the activity is destroyed; only
                    // the playback start is skipped.
                    if(CloudRecordActivity02.this.isDestroyed()) {
                        return;
                    }
                    if(mMediaStatus == STATUS_PLAY
                            && !mGLVideoDisplay.isPlayingFile() && completeTsList.size() > 1
                            && (!isAuto || mCurrentKey.equals(m3u8))) {
                        try {
                            mCurrentDuration = mFilterRecordInfoList.get(mLastPos).getDuration();
                            playVideo(tsFile.getAbsolutePath());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                // Marks the cache complete. The playback check here has no segment minimum, so a
                // record whose download finishes before the two-segment condition in onNextSource
                // was met still starts.
                @Override
                public void onDone() {
                    videoInfo.setCacheStat(CloudVideoInfo.CacheState.DONE.getState());
                    videoInfo.setCacheSize(tsFile.length());
                    Log.d("CLOUDCACHE","save done source:" + m3u8);
                    OpenAPIManager.getInstance().getDeviceController().saveCloudVideoInfo(videoInfo);

                    if(mMediaStatus == STATUS_PLAY
                            && !mGLVideoDisplay.isPlayingFile()
                            && (!isAuto || mCurrentKey.equals(m3u8))) {
                        try {
                            mCurrentDuration = mFilterRecordInfoList.get(mLastPos).getDuration();
                            playVideo(tsFile.getAbsolutePath());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    // mCurrentSource is changed only on the main thread, where getVideoAddr
                    // iterates over it and clears it.
                    CloudRecordActivity02.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mCurrentSource.remove(source);
                        }
                    });
                }

                // A failed prefetch is ignored. A failed manual download counts one invalid record
                // and moves on to the next record.
                @Override
                public void onFail() {
                    if(isAuto) {
                        return;
                    }
                    recordLogInfo.invalidRecordNums++;
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            cloudTimeLineFragment.setLoading(false);
                            Toast.makeText(CloudRecordActivity02.this, getSourceString(SrcStringManager.SRC_cloud_video_corrupt), Toast.LENGTH_SHORT).show();
                            autoPlayNext();
                        }
                    });
                }
            });
            new LocalCacheManager.Builder()
                    .setCache(cache)
                    .clearFlag(tsFile.getAbsolutePath())
                    .build()
                    .put(source, tsFile.getAbsolutePath(), 12);
        }
    }

    /**
     * Starts the cached file on the player pool. The request is ignored while finishing, while
     * paused, for an empty path, or after the pool has shut down. Under stopingLock the current
     * file is stopped before FFPlayFile, so only one file plays, and a false result stops the
     * player again. The timeline is told to highlight mLastPos.
     */
    private void playVideo(final String url) throws IllegalArgumentException, IllegalStateException, IOException {
        Log.d("CLOUDCACHE"," play url:" + url);
        if(isFinishing() || mIsPause || TextUtils.isEmpty(url)) {
            return;
        }
        if (mCachedThreadPool.isShutdown()) return;
        mCachedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    stopingLock.lock();
                    if (isFinishing()) {
                        return;
                    }
                    mGLVideoDisplay.FFStopPlayFile();
                    boolean result = mGLVideoDisplay.FFPlayFile(url, true, false, isEnableHardwareDecoder, mCurrentDuration, 0);
                    if (mIsPlayAudio) mGLVideoDisplay.PlayAudio();
                    recordLogInfo.mPlaybackStartTime = System.currentTimeMillis();
                    Log.d(TAG,"mLastPos 2 --->" + mLastPos);
                    cloudTimeLineFragment.play(mLastPos);
                    if(!result) {
                        Log.d(TAG,"FFStopPlayFile");
                        mGLVideoDisplay.FFStopPlayFile();
                    }
                } finally {
                    stopingLock.unlock();
                }
            }
        });
    }

    /**
     * Full stop used on errors, timeline scrolling and day or channel changes. It logs the watched
     * span if playing, stops the player asynchronously, clears loading and progress, and shows the
     * controls. It ends in STATUS_OVER, so the play button restarts the selected record.
     */
    private void stopPlayVideo() {
        isPlaying = false;
        if (mMediaStatus == STATUS_PLAY) {
            recordPlaybackDur();
        }
        requestStopPlay();
        cloudTimeLineFragment.setLoading(false);
        mGLVideoDisplay.StopAudio();
        mPlayOrPauseIv.setImageResource(R.mipmap.person_icon_player);
        mPlayOrPauseIv.setVisibility(View.VISIBLE);
        mTitleBackFl.setVisibility(View.VISIBLE);
        mOperateBarLl.setVisibility(View.VISIBLE);
        mSeekBar.setProgress(0);
        mCurrentTv.setText("00:00");
        mTotalTv.setText("00:00");
        mMediaStatus = STATUS_OVER;
    }

    /**
     * Stops the player on the pool under stopingLock. When the pool is full, the task is rejected,
     * the exception is swallowed and the stop is skipped.
     */
    private void requestStopPlay() {
        if (mCachedThreadPool.isShutdown()) return;
        try {
            mCachedThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        stopingLock.lock();
                        mGLVideoDisplay.FFStopPlayFile();
                    } finally {
                        stopingLock.unlock();
                    }
                }
            });
        } catch (RejectedExecutionException e) {
        }
    }

    /**
     * Stores the selection. mLastPos is set even when it is out of range; mCurrentKey and
     * mStartTime then keep their old values, and play requests reject that position.
     */
    public void setVideoPos(int lastPos) {
        this.mLastPos = lastPos;
        if(mLastPos > mFilterRecordInfoList.size() - 1) {
            return;
        }
        mCurrentKey = mFilterRecordInfoList.get(mLastPos).getM3u8name();
        mStartTime = String.valueOf(mFilterRecordInfoList.get(mLastPos).getStarttime());
    }

    /**
     * Advances to the next filtered record and requests it. At the end of the list, an active
     * recording is stopped and its end toast is shown first. The play-over toast is delayed 2.5 s
     * so that the two toasts do not overlap.
     */
    private void autoPlayNext() {
        if (isFinishing()) return;
        if (mLastPos + 1 > mFilterRecordInfoList.size() - 1) {
            if (isRecording) {
                isRecording = false;
                mVideoIv.setImageResource(R.mipmap.icon_cloud_video);
                mHorVideoIv.setImageResource(R.mipmap.icon_cloud_horizontal_video);
                mGLVideoDisplay.FFRecordStop();
                mGLVideoDisplay.FFShowRecordState(false,0);
                Toast.makeText(CloudRecordActivity02.this, SrcStringManager.SRC_play_screenRecord_end, Toast.LENGTH_SHORT).show();
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(CloudRecordActivity02.this, getSourceString(SrcStringManager.SRC_cloud_video_play_over), Toast.LENGTH_SHORT).show();
                    }
                }, 2500L);
            } else {
                Toast.makeText(CloudRecordActivity02.this, getSourceString(SrcStringManager.SRC_cloud_video_play_over), Toast.LENGTH_SHORT).show();
            }
            return;
        }

        mLastPos = mLastPos + 1;
        mCurrentKey = mFilterRecordInfoList.get(mLastPos).getM3u8name();
        mStartTime = String.valueOf(mFilterRecordInfoList.get(mLastPos).getStarttime());
        mPlayOrPauseIv.setImageResource(R.mipmap.person_icon_stop);
        mCurrentTv.setText("00:00");
        mMediaStatus = STATUS_PLAY;
        // The timeline numbers items one above list positions (onStopScroll and onClickVideo
        // subtract one), so mLastPos + 1 is the item just selected.
        cloudTimeLineFragment.playNextPos(mLastPos + 1);
        cloudTimeLineFragment.updateTimeBarProgress(mStartTime, 0);
        Log.d("CLOUDCACHE","play cache key:" + mCurrentKey);
        getVideoAddr(mLastPos,false);
    }

    /**
     * Usage statistics uploaded in onDestroy. mPlaybackStartTime is set at each play or resume,
     * and recordPlaybackDur closes each span.
     */
    private CloudRecordLogInfo recordLogInfo = new CloudRecordLogInfo();
    private void recordPlaybackDur() {
        recordLogInfo.mPlaybackEndTime = System.currentTimeMillis();
        recordLogInfo.addPlaybackDur();
        Log.d("GRAYD", "duration--->" + recordLogInfo.mPlaybackDur);
    }

    /**
     * Toggles the requested orientation; onConfigurationChanged then rebuilds the layout.
     */
    private void handleScreen(){
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    /**
     * isError picks the load-failed toast instead of the no-video toast. Either way, the play
     * button is hidden and the timeline shows its no-data state.
     */
    private void showEmpty(boolean isError){
        mPlayOrPauseIv.setVisibility(View.GONE);
        cloudTimeLineFragment.setGetNoData();
        if (isError) {
            Toast.makeText(CloudRecordActivity02.this, getSourceString(SrcStringManager.SRC_get_videoList_failed), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(CloudRecordActivity02.this, getSourceString(SrcStringManager.SRC_cloud_no_video_current_date), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The activity handles rotation itself. The timeline is refreshed only when no list load is
     * running, and then the layout for the new orientation (1 portrait, 2 landscape) is applied.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if(mLoadingPb.getVisibility() != View.VISIBLE){
            cloudTimeLineFragment.updateList();
        }
        Log.i(TAG, "onConfigurationChanged: ----->newConfig: " + newConfig.orientation);
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            changePort();
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            changeLand();
        }
    }

    /**
     * Fullscreen layout. It hides the status and navigation bars and reapplies the immersive flags
     * whenever the system shows them again. The video stretches to full height, and the time bar
     * moves to the bottom with a top margin of screen height minus 130 dp. Open dialogs are
     * dismissed, and the time bar is hidden when there are no records.
     */
    private void changeLand() {
        FrameLayout.LayoutParams video_fl_param = (FrameLayout.LayoutParams) mVideoFl.getLayoutParams();
        FrameLayout.LayoutParams center_ll_param = (FrameLayout.LayoutParams) mCenterLl.getLayoutParams();
        FrameLayout.LayoutParams control_ll_param = (FrameLayout.LayoutParams) mTimeLl.getLayoutParams();

        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(attributes);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        final View mDecorView = getWindow().getDecorView();
        mDecorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        mDecorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                mDecorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE);
            }
        });
        video_fl_param.height = ViewGroup.LayoutParams.MATCH_PARENT;
        video_fl_param.topMargin = 0;
        control_ll_param.width = FrameLayout.LayoutParams.MATCH_PARENT;
        int heightPix = getResources().getDisplayMetrics().heightPixels;
        int timell = CloudRecordDataHelper.dp2px(CloudRecordActivity02.this, 130);
        Log.d(TAG, "timell--->" + timell + "  height--->" + heightPix);
        // Example: a screen 1,080 px high, with 130 dp converting to 390 px, gives a top margin of
        // 690, leaving a 390 px strip for the time bar.
        control_ll_param.topMargin = heightPix - timell;
        mCenterLl.setVisibility(View.GONE);
        mOperateBarLl.setVisibility(View.GONE);
        mHorFunctionLl.setVisibility(View.VISIBLE);
        if (mCalendarDialog != null && mCalendarDialog.isVisible()) {
            mCalendarDialog.dismiss();
        }
        if (mSelectChannelListDialog != null && mSelectChannelListDialog.isVisible()) {
            mSelectChannelListDialog.dismiss();
        }
        if (mCloudAlertDialog != null && mCloudAlertDialog.isShowing()) {
            mCloudAlertDialog.dismiss();
        }
        mTimeLl.setBackgroundColor(getResources().getColor(com.bradelor.moduleperson.R.color.common_utils_black_00_transparent));
        mVideoFl.setLayoutParams(video_fl_param);
        mCenterLl.setLayoutParams(center_ll_param);
        mTimeLl.setLayoutParams(control_ll_param);
        if (mFilterRecordInfoList.size() == 0) {
            mTimeLl.setVisibility(View.GONE);
        }
    }

    /**
     * Undoes changeLand. It restores the system bars and keeps them visible on every visibility
     * change, resets the video height and time bar margin from dimension resources, and shows the
     * portrait controls.
     */
    private void changePort() {
        FrameLayout.LayoutParams video_fl_param = (FrameLayout.LayoutParams) mVideoFl.getLayoutParams();
        FrameLayout.LayoutParams center_ll_param = (FrameLayout.LayoutParams) mCenterLl.getLayoutParams();
        FrameLayout.LayoutParams control_ll_param = (FrameLayout.LayoutParams) mTimeLl.getLayoutParams();

        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(attributes);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        final View mDecorView = getWindow().getDecorView();
        mDecorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        mDecorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                mDecorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            }
        });

        video_fl_param.height = getResources().getDimensionPixelSize(R.dimen.record_normal_screen_height);
        video_fl_param.topMargin = 0;

        control_ll_param.width = FrameLayout.LayoutParams.MATCH_PARENT;
        control_ll_param.topMargin = getResources().getDimensionPixelSize(R.dimen.record_time_normal_to_margin);

        mCenterLl.setVisibility(View.VISIBLE);
        mOperateBarLl.setVisibility(View.VISIBLE);//显示操作条
        mTimeLl.setVisibility(View.VISIBLE);//显示日历
        mHorFunctionLl.setVisibility(View.GONE);//横屏工具条
        mTimeLl.setBackgroundColor(getResources().getColor(R.color.common_utils_white));

        mVideoFl.setLayoutParams(video_fl_param);
        mCenterLl.setLayoutParams(center_ll_param);
        mTimeLl.setLayoutParams(control_ll_param);
    }

    /**
     * On confirm, playback and any recording stop, even when the same date is picked; picking the
     * current date then only dismisses the dialog. Otherwise the chosen date becomes the selection
     * at local midnight. Pending HTTP and OSS requests are cancelled so their results cannot land
     * on the new day, the switch is counted, and the list reloads, fetching the catalog again if
     * the date was not in it.
     */
    private void showCalendarDialog() {
        mCalendarDialog = new ZDatePickerDialog(CloudRecordActivity02.this);
        mCalendarDialog.setDateRecordList(mVideoCatalogList);
        mCalendarDialog.setTime(mSelectUTCTime);
        mCalendarDialog.setOnDialogClickListener(new ZDatePickerDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(View view, long timeInMillis) {
                if (view.getId() == com.bradelor.moduleperson.R.id.dialog_confirm_btn) {
                    Log.d(TAG, "Calendar dialog time--->" + timeInMillis);
                    stopPlayVideo();
                    if (isRecording) {
                        isRecording = false;
                        mVideoIv.setImageResource(R.mipmap.icon_cloud_video);
                        mHorVideoIv.setImageResource(R.mipmap.icon_cloud_horizontal_video);
                        mGLVideoDisplay.FFRecordStop();
                        mGLVideoDisplay.FFShowRecordState(false,0);
                    }
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                    String date = sdfDate.format(timeInMillis);
                    if (mSelectDate.equals(date)) {
                        mCalendarDialog.dismiss();
                        return;
                    } else {
                        mSelectDate = date;
                        try {
                            mSelectUTCTime = sdf.parse(mSelectDate).getTime();
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                    boolean isShowDialog;
                    if (mVideoCatalogList.size() == 0) {
                        isShowDialog = false;
                    } else {
                        isShowDialog = mVideoCatalogList.contains(sdfDate.format(mSelectUTCTime)) ? true : false;
                    }
                    if (mHttpTag != 0) {
                        JAHttpManager.getInstance().removeCall(mHttpTag);
                        mHttpTag = 0L;
                    }
                    if (CloudRecordDataHelper.mOssTask != null) {
                        CloudRecordDataHelper.mOssTask.cancel();
                        CloudRecordDataHelper.mOssTask = null;
                    }

                    mCurrentTimeTv.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(mSelectUTCTime));
                    recordLogInfo.mSwitchNums++;
                    getRecordList(true, !isShowDialog);
                }
                mCalendarDialog.dismiss();
            }

        });
        if (!mCalendarDialog.isVisible()) {
            mCalendarDialog.show(mFragmentManager,"ZDatePickerDialog");
        }
    }

    /**
     * Reuses one picker instance; this activity handles the choice in onItemDialogFragment.
     */
    private void showChannelSelectDialog() {
        if (mSelectChannelListDialog == null) {
            mSelectChannelListDialog = new SelectListFragment();
            mSelectChannelListDialog.setOnItemClickListener(CloudRecordActivity02.this);
        }
        for (int i = 0; i < mInfo.getChannelCount(); i++) {
            int cloudId = mInfo.getCameraList().get(i).getCloudId();
            if (mChannel == i) {
            }
        }
        mSelectChannelListDialog.show(getSupportFragmentManager(), "SelectListFragment");
    }

    // type: 0 upload off, 1 service expiring, 2 closed, 3 not bought, 4 open success, 5 open failed
    private void showCloudAlertDialog(final DeviceInfo info, final int channel, final int type) {
        // One dialog is reused, and its confirm and cancel listeners are replaced on each call, so
        // only the latest type's actions apply. Type 2 shows no message text. Confirm on type 1
        // opens the store with tag 4, and on types 2 or 3 with tag 1; both use request code 0,
        // handled in onActivityResult. Confirm on type 0 enables upload through bindDevice, and on
        // types 4 or 5 it repeats the expiry check.
        dismissLoading();

        if (mCloudAlertDialog == null) {
            mCloudAlertDialog = new AlertDialog(CloudRecordActivity02.this);
        }
        mCloudAlertDialog.show();
        mCloudAlertDialog.setCanceledOnTouchOutside(false);
        mCloudAlertDialog.confirmBtn.setTextColor(getResources().getColor(com.bradelor.moduleperson.R.color.src_c1));
        mCloudAlertDialog.cancelBtn.setTextColor(getResources().getColor(com.bradelor.moduleperson.R.color.common_utils_black_20_transparent));
        mCloudAlertDialog.cancelBtn.setVisibility(View.VISIBLE);
        mCloudAlertDialog.cancelBtn.setText(getSourceString(SrcStringManager.SRC_cancel));
        String contentString = "";
        String okString = "";
        switch (type) {
            case 1:
                contentString = getSourceString(SrcStringManager.SRC_cloud_tips_text_3);
                okString = getSourceString(SrcStringManager.SRC_confirm);
                break;
            case 2:
                okString = getSourceString(SrcStringManager.SRC_confirm);
                break;
            case 3:
                contentString = getSourceString(SrcStringManager.SRC_cloud_tips_text_4);
                okString = getSourceString(SrcStringManager.SRC_confirm);
                break;
            case 0:
                contentString = getSourceString(SrcStringManager.SRC_cloud_channel_record_off);
                okString = getSourceString(SrcStringManager.SRC_open);
                break;
            case 4:
                contentString = getSourceString(SrcStringManager.SRC_cloud_Open_success);
                okString = getSourceString(SrcStringManager.SRC_confirm);
                mCloudAlertDialog.cancelBtn.setVisibility(View.GONE);
                break;
            case 5:
                contentString = getSourceString(SrcStringManager.SRC_cloud_Open_failed);
                okString = getSourceString(SrcStringManager.SRC_confirm);
                mCloudAlertDialog.cancelBtn.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        Log.d(TAG, "content--->" + okString + " " + contentString);
        mCloudAlertDialog.contentTv.setText(contentString);
        mCloudAlertDialog.confirmBtn.setText(okString);
        mCloudAlertDialog.confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (type) {
                    case 1:
                        mCloudAlertDialog.dismiss();
                        Router.build("com.bravora.modulemain.mvpdisplay.activity.CloudStoreActivity03")
                                .with("INTENT_TAG", 4)
                                .with("INTENT_ESEEID", info.getDeviceEseeId())
                                .with("INTENT_TRIAL_STATUS", info.getTrial_status())
                                // device_channel
                                .with("INTENT_CHANNEL", info.getCameraList().get(channel).getChannel())
                                .with("INTENT_CHANNEL_COUNT", info.getChannelCount())
                                .requestCode(0)
                                .go(CloudRecordActivity02.this);
                        break;
                    case 0:
                        mCloudAlertDialog.dismiss();
                        bindDevice(channel);
                        break;
                    case 5:
                    case 4:
                        mCloudAlertDialog.dismiss();
                        //判断是否是用户过期
                        if (DateUtil.remainDay(info.getCameraList().get(channel).getEndtime()) <= 7) {
                            showCloudAlertDialog(info, channel, 1);
                        } else {
                            switchToChannel(channel);
                        }
                        break;
                    case 3:
                    case 2:
                        mCloudAlertDialog.dismiss();
                        Router.build("com.bravora.modulemain.mvpdisplay.activity.CloudStoreActivity03")
                                .with("INTENT_TAG", 1)
                                .with("INTENT_ESEEID", info.getDeviceEseeId())
                                .with("INTENT_TRIAL_STATUS", info.getTrial_status())
                                // device_channel
                                .with("INTENT_CHANNEL", info.getCameraList().get(channel).getChannel())
                                .with("INTENT_CHANNEL_COUNT", info.getChannelCount())
                                .requestCode(0)
                                .go(CloudRecordActivity02.this);
                        break;
                    default:
                        break;
                }
            }
        });
        // Cancel on type 0 skips enabling upload but still opens the channel after the expiry
        // check. On type 1 it opens the channel without renewing, and on types 2 or 3 it only
        // closes. Types 4 and 5 hide the cancel button.
        mCloudAlertDialog.cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (type) {
                    case 0:
                        mCloudAlertDialog.dismiss();
                        //判断是否是用户过期
                        if (DateUtil.remainDay(info.getCameraList().get(channel).getEndtime()) <= 7) {
                            showCloudAlertDialog(info, channel, 1);
                        } else {
                            switchToChannel(channel);
                        }
                        break;
                    case 1:
                        mCloudAlertDialog.dismiss();
                        switchToChannel(channel);
                        break;
                    case 3:
                    case 2:
                        mCloudAlertDialog.dismiss();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Decides how to open a chosen channel. A purchased channel (cloudId and end time both above
     * zero) with upload off (cloudStatus 0) needs the device: if it is connected, the user is
     * asked to enable upload (type 0); otherwise a connect starts with isRemoteConnect. A
     * purchased channel with upload on goes to the expiry check. A channel that was not bought
     * shows the not-bought dialog (type 3), connecting first with isRecordConnect when the device
     * is offline.
     */
    private void channelStatusJudge(int channel) {
        //判断是否购买
        if (mInfo.getCameraList().get(channel).getCloudId() > 0
                && mInfo.getCameraList().get(channel).getEndtime() > 0) {
            if (mInfo.getCameraList().get(channel).getCloudStatus() == 0) {
                mConnectKey = mInfo.getDeviceConnectKey();
                mVerify = mInfo.getVerify();
                nChannel = channel;
                if (mDeviceWrapper.getDevice().isConnected(0)) {
                    showCloudAlertDialog(mInfo, channel, 0);
                } else {
                    showLoading();
                    isRemoteConnect = true;
                    mConnectTime = 0;
                    mDeviceWrapper.getDevice().connect(nChannel);
                }
            } else {
                //判断是否有超过 以前买的云录像
                if (DateUtil.remainDay(mInfo.getCameraList().get(channel).getEndtime()) <= 7) {
                    showCloudAlertDialog(mInfo, channel, 1);
                } else {
                    switchToChannel(channel);
                }
            }
        } else {
            mConnectKey = mInfo.getDeviceConnectKey();
            mVerify = mInfo.getVerify();
            nChannel = channel;
            if (mDeviceWrapper.getDevice().isConnected(0)) {
                //云录像连接中，未购买
                showCloudAlertDialog(mInfo, nChannel, 3);
            } else {
                //连接设备，判断连接成功后是否有购买
                showLoading();
                mConnectTime = 0;
                isRecordConnect = true;
                mDeviceWrapper.getDevice().connect(nChannel);
            }
        }
    }

    /**
     * Makes the channel current and jumps back to today, using the current instant and the date
     * captured when the screen opened. It then reloads with the cache allowed and the catalog
     * refreshed.
     */
    private void switchToChannel(int channel) {
        mChannel = channel;
        mChannelTv.setText(getSourceString(SrcStringManager.SRC_channel) + (mChannel + 1));
        mSelectUTCTime = System.currentTimeMillis();
        mSelectDate = sdfDate.format(calendar.getTimeInMillis());
        mCurrentTimeTv.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(mSelectUTCTime));
        getRecordList(true, true);
    }

    /**
     * Enables cloud upload for one channel on the server. On success it broadcasts
     * ACTION_UPDATE_LIST, fetches the service details for the returned channels' cloud IDs, and
     * pushes their upload state to the device. Any failure shows the open-failed dialog (type 5).
     * Storing mHttpTag lets the day handlers cancel the request.
     */
    private void bindDevice(final int channel){
        showLoading();
        final String chal ="[" + channel  + "]";
        mHttpTag = OpenAPIManager.getInstance().getCloudController().operate(mUserCache.getAccessToken(), mInfo.getDeviceEseeId(), chal, true, CloudResultInfoList.class, new JAResultListener<Integer,CloudResultInfoList>(){
            @Override
            public void onResultBack(final Integer result, final CloudResultInfoList data, IOException e) {
                mHttpTag = 0;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        if (result == 1) {
                            requestUpdateDeviceDate();
                            int cloudIds[] = new int[data.getList().size()];
                            for (CloudResultInfo info : data.getList()) {
                                // Each returned channel's local cloud ID is collected and its
                                // cloudStatus set to 1, so a later channelStatusJudge treats
                                // upload as already on.
                                cloudIds[data.getList().indexOf(info)] = mInfo.getCameraList().get(info.getChannel()).getCloudId();
                                mInfo.getCameraList().get(info.getChannel()).setCloudStatus(1);
                            }
                            String cloudIdns = JAGson.getInstance().toJson(cloudIds);
                            OpenAPIManager.getInstance().getCloudController().getCloudList(UserCache.getInstance().getAccessToken(), cloudIdns , CloudServiceInfoList.class, new JAResultListener<Integer,CloudServiceInfoList>(){
                                @Override
                                public void onResultBack(Integer error, CloudServiceInfoList data, IOException exception) {
                                    if (error == 1) {
                                        if (data != null && data.getList().size() > 0) {
                                            // mChannels and mRState are parallel arrays indexed by
                                            // list position; setChannelUploadStatus consumes them
                                            // in pairs.
                                            int[] mChannels = new int[data.getList().size()];
                                            int[] mRState = new int[data.getList().size()];
                                            for (CloudServiceInfo info : data.getList()) {
                                                mChannels[data.getList().indexOf(info)] = info.getChal();
                                                mRState[data.getList().indexOf(info)] = info.getCloud_video();
                                            }
                                            setChannelUploadStatus(mChannels, mRState);
                                        }else {
                                            mHandler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    showCloudAlertDialog(mInfo, channel, 5);
                                                }
                                            });
                                        }
                                    } else {
                                        mHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                showCloudAlertDialog(mInfo, channel, 5);
                                            }
                                        });

                                    }
                                }
                            });
                        } else {
                            showCloudAlertDialog(mInfo, channel, 5);
                        }
                    }
                });
            }
        });
    }

    /**
     * Sends one password-authenticated option session that enables cloud upload for each channel
     * with its state; the session closes after it finishes. isRemoteData lets only the first
     * session callback show the success (type 4) or failure (type 5) dialog.
     */
    private void setChannelUploadStatus(final int[] channels, final int[] nStates) {
        isRemoteData = true;
        SetOptionSession session = mDeviceWrapper.getDevice().getOptions()
                .newSetSession()
                .usePassword()
                .closeAfterFinish();

        // channels and nStates are filled in parallel, so pair them by index
        for (int i = 0; i < channels.length; i++) {
            session.enableChannelCloudUpload(true, channels[i], nStates[i]);
        }
        session.addListener(new OptionSessionCallback() {
            @Override
            public void onSessionListener(MonitorDevice monitorDevice, int errorCode, int sessionId, int type) {
                if (!isRemoteData) return;
                isRemoteData = false;
                if (errorCode == 0) {
                    showCloudAlertDialog(mInfo, nChannel, 4);
                } else {
                    showCloudAlertDialog(mInfo, nChannel, 5);
                }
            }
        }).commit();
    }

    private void requestUpdateDeviceDate() {
        Intent intent = new Intent(ACTION_UPDATE_LIST);
        LocalBroadcastManager.getInstance(CloudRecordActivity02.this).sendBroadcast(intent);
    }

    /**
     * Channel changes are blocked during recording, because a change stops playback.
     */
    @OnClick(R2.id.channel_tv)
    void onClickedChannel(View view){
        if (isRecording) {
            Toast.makeText(CloudRecordActivity02.this, getSourceString(SrcStringManager.SRC_play_screenRecording), Toast.LENGTH_SHORT).show();
            return;
        }
        showChannelSelectDialog();
    }

    /**
     * Moves to the previous day; the tap is ignored during list loading or recording. The new date
     * is parsed with hour 0 to get local midnight, pending requests are cancelled, and the list
     * reloads. The catalog is fetched again only if the day is not already in it.
     */
    @OnClick(R2.id.previous_day_iv)
    void onClickedPreIv(View view) {
        if (mLoadingPb.getVisibility() == View.VISIBLE) {
            Toast.makeText(CloudRecordActivity02.this, getSourceString(SrcStringManager.SRC_loading), Toast.LENGTH_SHORT).show();
            return;
        }
        if (isRecording) {
            Toast.makeText(CloudRecordActivity02.this, getSourceString(SrcStringManager.SRC_play_screenRecording), Toast.LENGTH_SHORT).show();
            return;
        }
        stopPlayVideo();
        try {
            Date selectDate = sdfDate.parse(mSelectDate);
            Calendar perDate = Calendar.getInstance();
            perDate.setTime(selectDate);
            perDate.add(Calendar.DATE, -1);
            mSelectDate = sdfDate.format(perDate.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        boolean isShowDialog = false;
        try {
            // Appending "0" and parsing with the yyyyMMddHH pattern yields 00:00 local time on
            // that date.
            mSelectUTCTime = sdfTime.parse(mSelectDate + String.valueOf(0)).getTime();
            Log.d(TAG, "Per day utc " + mSelectUTCTime);
            if (mVideoCatalogList.size() == 0) {
                isShowDialog = false;
            } else {
                isShowDialog = mVideoCatalogList.contains(sdfDate.format(mSelectUTCTime)) ? true : false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (mHttpTag != 0) {
            JAHttpManager.getInstance().removeCall(mHttpTag);
            mHttpTag = 0L;
        }
        if (CloudRecordDataHelper.mOssTask != null) {
            CloudRecordDataHelper.mOssTask.cancel();
            CloudRecordDataHelper.mOssTask = null;
        }

        int n = Integer.parseInt(mSelectDate);
        // Builds the clock text from the yyyyMMdd integer: n / 10000 is the year, n / 100 % 100
        // the month and n % 100 the day. Month and day are not zero-padded.
        mCurrentTimeTv.setText((n / 10000) + "-" + (n / 100 % 100) + "-" + (n % 100) + " 00:00:00");
        recordLogInfo.mSwitchNums++;
        getRecordList(true, !isShowDialog);
    }

    /**
     * Works like onClickedPreIv one day forward, except that a day starting after now is refused
     * once playback has already been stopped.
     */
    @OnClick(R2.id.next_day_iv)
    void onClickedNextIv(View view) {
        if (mLoadingPb.getVisibility() == View.VISIBLE) {
            Toast.makeText(CloudRecordActivity02.this, getSourceString(SrcStringManager.SRC_loading), Toast.LENGTH_SHORT).show();
            return;
        }
        if (isRecording) {
            Toast.makeText(CloudRecordActivity02.this, getSourceString(SrcStringManager.SRC_play_screenRecording), Toast.LENGTH_SHORT).show();
            return;
        }
        stopPlayVideo();
        try {
            Date date = sdfDate.parse(mSelectDate);
            Calendar curDate = Calendar.getInstance();
            curDate.setTime(date);
            curDate.add(Calendar.DATE, 1);
            mSelectDate = sdfDate.format(curDate.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        boolean isShowDialog = false;
        try {
            mSelectUTCTime = sdfTime.parse(mSelectDate + String.valueOf(0)).getTime();
            if (mVideoCatalogList.size() == 0) {
                isShowDialog = false;
            } else {
                isShowDialog = mVideoCatalogList.contains(sdfDate.format(mSelectUTCTime)) ? true : false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (mHttpTag != 0) {
            JAHttpManager.getInstance().removeCall(mHttpTag);
            mHttpTag = 0L;
        }
        if (CloudRecordDataHelper.mOssTask != null) {
            CloudRecordDataHelper.mOssTask.cancel();
            CloudRecordDataHelper.mOssTask = null;
        }

        // A day starting after now is refused: mSelectDate returns to the date captured in
        // calendar, and no reload happens.
        if (mSelectUTCTime > System.currentTimeMillis()) {
            mSelectDate = sdfDate.format(calendar.getTimeInMillis());
            return;
        }

        int n = Integer.parseInt(mSelectDate);
        mCurrentTimeTv.setText((n / 10000) + "-" + (n / 100 % 100) + "-" + (n % 100) + " 00:00:00");
        recordLogInfo.mSwitchNums++;
        getRecordList(true, !isShowDialog);
    }

    /**
     * Opens the date picker from the clock text or its arrow, except while loading or while
     * recording.
     */
    @OnClick({R2.id.current_time_tv, R2.id.next_time_iv})
    void onClickSelectTime(View view) {
        if (mLoadingPb.getVisibility() == View.VISIBLE) {
            return;
        }
        if (isRecording) {
            Toast.makeText(CloudRecordActivity02.this, getSourceString(SrcStringManager.SRC_play_screenRecording), Toast.LENGTH_SHORT).show();
        } else {
            showCalendarDialog();
        }
    }

    /**
     * Play button state machine. From NONE or OVER, the selected record is requested and the 5 s
     * auto-hide timer restarts. From PLAY, an active file is paused (PAUSE); if nothing is playing
     * yet, the state becomes NONE, which stops pending downloads from starting playback. From
     * PAUSE, the file resumes.
     */
    @OnClick(R2.id.cloud_play_or_pause_fl)
    void onClickPlayOrPause(View view) {
        // A tap with nothing selected, or with a stale position, does nothing.
        if(mLastPos == -1 || mLastPos > mFilterRecordInfoList.size() - 1) {
            return;
        }
        switch (mMediaStatus) {
            case STATUS_NONE:
            case STATUS_OVER:
                mPlayOrPauseIv.setImageResource(R.mipmap.person_icon_stop);
                if (mCountDown != null) mCountDown.cancel();
                mCountDown.start();
                mCurrentTv.setText("00:00");
                mMediaStatus = STATUS_PLAY;
                getVideoAddr(mLastPos,false);
                break;
            case STATUS_PLAY:
                if (mGLVideoDisplay.isPlayingFile()) {
                    mGLVideoDisplay.FFPauseFile();
                    mMediaStatus = STATUS_PAUSE;
                } else {
                    mMediaStatus = STATUS_NONE;
                }
                isPlaying = false;
                cloudTimeLineFragment.setLoading(false);
                recordPlaybackDur();
                mGLVideoDisplay.StopAudio();
                mPlayOrPauseIv.setImageResource(R.mipmap.person_icon_player);
                break;
            case STATUS_PAUSE:
                mGLVideoDisplay.FFResumeFile();
                recordLogInfo.mPlaybackStartTime = System.currentTimeMillis();
                if (mIsPlayAudio) {
                    mGLVideoDisplay.PlayAudio();
                }
                mPlayOrPauseIv.setImageResource(R.mipmap.person_icon_stop);
                if (mCountDown != null) mCountDown.cancel();
                mCountDown.start();
                mMediaStatus = STATUS_PLAY;
                break;
        }
    }

    /**
     * A snapshot is taken only while frames are shown. The file name uses the device ID and the
     * current milliseconds, and OnCaptureImage reports the result.
     */
    @OnClick({R2.id.capture_iv, R2.id.hor_capture_iv})
    void onClickCapture(View view) {
        if (!isPlaying || mMediaStatus != STATUS_PLAY) {
            Toast.makeText(CloudRecordActivity02.this, SrcStringManager.SRC_preview_wait_tips, Toast.LENGTH_SHORT).show();
            return;
        }
        // Requests write permission and returns if it is not granted yet; after granting, the user
        // has to tap again.
        PermissionUtil.requestSDCardWrite(CloudRecordActivity02.this);
        if (!PermissionUtil.isHasSDCardWritePermission(CloudRecordActivity02.this)) {
            return;
        }
        showLoading();
        String pictureStr = FileUtil.getDownloadImage(mInfo.getDeviceEseeId() + "_" + System.currentTimeMillis() + ".jpeg");
        mGLVideoDisplay.FFCapture(pictureStr, 0);
        isClickCapture = true;
    }

    /**
     * Player callback. Only captures started by onClickCapture show a result toast, and it is
     * shown on the main thread.
     */
    @Override
    public void OnCaptureImage(final int result, int event) {
        if (isClickCapture) {
            isClickCapture = false;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissLoading();
                    if (result == 1) {
                        Toast.makeText(CloudRecordActivity02.this, CloudRecordActivity02.this.getString(SrcStringManager.SRC_play_screenshot_success), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(CloudRecordActivity02.this, CloudRecordActivity02.this.getString(SrcStringManager.SRC_play_screenshot_fail), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    /**
     * Toggles saving the playing stream to an MP4 named like the snapshots. Stopping is always
     * allowed; starting needs active playback and write permission. autoPlayNext and day or
     * channel changes also stop a recording.
     */
    @OnClick({R2.id.video_iv, R2.id.hor_video_iv})
    void onClickRecord(View view) {
        if (isRecording) {
            isRecording = false;
            mVideoIv.setImageResource(R.mipmap.icon_cloud_video);
            mHorVideoIv.setImageResource(R.mipmap.icon_cloud_horizontal_video);
            mGLVideoDisplay.FFRecordStop();
            mGLVideoDisplay.FFShowRecordState(false, 0);
            Toast.makeText(CloudRecordActivity02.this, SrcStringManager.SRC_play_screenRecord_end, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!isPlaying || mMediaStatus != STATUS_PLAY) {
            Toast.makeText(CloudRecordActivity02.this, SrcStringManager.SRC_preview_wait_tips, Toast.LENGTH_SHORT).show();
            return;
        }
        PermissionUtil.requestSDCardWrite(CloudRecordActivity02.this);
        if (!PermissionUtil.isHasSDCardWritePermission(CloudRecordActivity02.this)) {
            return;
        }
        String path = FileUtil.getDownloadVideo(mInfo.getDeviceEseeId() + "_" + System.currentTimeMillis() + ".mp4");
        mGLVideoDisplay.FFRecordStart(path);
        mGLVideoDisplay.FFShowRecordState(true,0);
        isRecording = true;
        mVideoIv.setImageResource(R.mipmap.icon_cloud_video_recording);
        mHorVideoIv.setImageResource(R.mipmap.icon_cloud_horizontal_video_pre);
    }

    /**
     * The user's audio preference, applied whenever playback starts or resumes and when the
     * surface is created.
     */
    private boolean mIsPlayAudio = true;

    @OnClick({R2.id.voice_iv, R2.id.hor_voice_iv})
    void onClickVoice(View view) {
        if (mIsPlayAudio) {
            mIsPlayAudio = false;
            mVoiceIv.setImageResource(R.mipmap.icon_cloud_voice_off);
            mHorVoiceIv.setImageResource(R.mipmap.icon_cloud_horizontal_voice_off);
            mGLVideoDisplay.StopAudio();
        } else {
            mIsPlayAudio = true;
            mVoiceIv.setImageResource(R.mipmap.icon_cloud_voice_open);
            mHorVoiceIv.setImageResource(R.mipmap.icon_cloud_horizontal_voice_open);
            if(isPlaying && mMediaStatus == STATUS_PLAY) {
                mGLVideoDisplay.PlayAudio();
            }
        }
    }

    /**
     * Opens the cloud service page with request code 2; onActivityResult reloads the device info
     * when it returns OK.
     */
    @OnClick(R2.id.cloud_service_tv)
    void onClickCloudService(View view){
        if (isRecording) {
            Toast.makeText(this, SrcStringManager.SRC_play_screenRecording, Toast.LENGTH_SHORT).show();
            return;
        }
        Router.build("com.bradelor.moduleperson.activity.cloud.CloudServiceActivity")
                .with("INTENT_INFO", mInfo)
                .with("INTENT_CHANNEL", mChannel)
                .requestCode(2)
                .go(this);
    }

    @OnClick(R2.id.full_screen_iv)
    void onClickFullScreen(View view) {
        handleScreen();
    }

    @OnClick(R2.id.exit_fullscreen_iv)
    void onClickExitFullScreen(View view) {
        if (Configuration.ORIENTATION_LANDSCAPE == getResources().getConfiguration().orientation) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * In landscape, back only returns to portrait. In portrait it is refused while recording;
     * otherwise the renderer is destroyed and finish is delayed by 200 ms.
     */
    @Override
    public void bindBack() {
        View back = findViewById(R.id.common_title_back_iv);
        back.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (Configuration.ORIENTATION_LANDSCAPE == getResources().getConfiguration().orientation) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    if (isRecording) {
                        Toast.makeText(CloudRecordActivity02.this, SrcStringManager.SRC_preview_video_stop, Toast.LENGTH_SHORT).show();
                    } else {
                        mGLVideoDisplay.mRender.destroy();
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 200);
                    }
                }
            }
        });
        if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
            back.setRotation(180);
        }
    }

    /**
     * Follows the same rules as the title back button set up in bindBack.
     */
    @Override
    public void onBackPressed() {
        if (Configuration.ORIENTATION_LANDSCAPE == getResources().getConfiguration().orientation) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            if (isRecording) {
                Toast.makeText(CloudRecordActivity02.this, SrcStringManager.SRC_preview_video_stop, Toast.LENGTH_SHORT).show();
            } else {
                mGLVideoDisplay.mRender.destroy();
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 200);
            }
        }
    }

    /**
     * Player progress callback. The values are treated as seconds, since the end timer multiplies
     * the remainder by 1000. UI work is posted to the main thread. Negative values mark the record
     * as corrupt and skip to the next one.
     */
    @Override
    public void OnProgress(final int time, final int duration) {
        isPlaying = true;
        Log.d("VideoProgress", "OnProgress: time" + time + "--duration" + duration);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if(isFinishing()) return;
                cloudTimeLineFragment.setLoading(false);
                int nDuration = duration;
                int offset = time;
                if (nDuration < 0 || offset < 0) {
                    recordLogInfo.invalidRecordNums++;
                    stopPlayVideo();
                    Toast.makeText(getApplicationContext(), getSourceString(SrcStringManager.SRC_cloud_video_corrupt), Toast.LENGTH_SHORT).show();
                    autoPlayNext();
                    return;
                }
                mCurrentDuration = nDuration;
                // cache next ts file
                if (mCurrentDuration - offset <= 5 && mLastPos + 1 < mFilterRecordInfoList.size()) {
                    // Within 5 units of the end, the next record is prefetched once in the
                    // background (isAuto true). Example: with a duration of 60, the prefetch
                    // triggers from time 55.
                    String nextKey = mFilterRecordInfoList.get(mLastPos + 1).getM3u8name();
                    if (!mAutoCacheTs.containsKey(nextKey)) {
                        mAutoCacheTs.put(nextKey, nextKey);
                        Log.d("CLOUDCACHE","start auto cache:" + nextKey);
                        int nextPos = mLastPos + 1;
                        getVideoAddr(nextPos,true);
                    }
                }
                mSeekBar.setMax(mCurrentDuration);
                mSeekBar.setProgress(offset);
                mCurrentTv.setText(CloudRecordDataHelper.mill2Str(offset));
                mTotalTv.setText(CloudRecordDataHelper.mill2Str(mCurrentDuration));
                cloudTimeLineFragment.updateProgress(time, mCurrentDuration);
                cloudTimeLineFragment.updateTimeBarProgress(mStartTime, offset);
                mCurrentTimeTv.setText(CloudRecordDataHelper.strToTime(mStartTime, offset));
                // In the last 2 units, an end timer fires after the remaining time; for example,
                // duration 60 and time 58 give 2,000 ms. Clearing mHandler first keeps only one
                // timer pending while progress keeps arriving. When it fires, it ends this record
                // and chains into autoPlayNext.
                if (time >= mCurrentDuration - 2) {
                    if (mMediaStatus != STATUS_OVER) {
                        mHandler.removeCallbacksAndMessages(null);
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mMediaStatus = STATUS_OVER;
                                mPlayOrPauseIv.setImageResource(R.mipmap.person_icon_player);
                                requestStopPlay();
                                isPlaying = false;
                                recordPlaybackDur();
                                mGLVideoDisplay.StopAudio();
                                autoPlayNext();
                            }
                        }, (mCurrentDuration - time) * 1000);
                    }
                }
            }
        });
    }

    /**
     * Configures the new surface: panorama mode 0, audio enabled and started unless muted,
     * scrolling turned off and a black border.
     */
    @Override
    public void onGLVideoSurfaceCreate() {
        mGLVideoDisplay.SwitchPanoramaMode(0);
        mGLVideoDisplay.EnableAudio(true);
        if(mIsPlayAudio) mGLVideoDisplay.PlayAudio();
        mGLVideoDisplay.setScrollEnable(false);
        mGLVideoDisplay.SetBorderColor(Color.BLACK);
    }

    /**
     * Toggles the overlay controls; portrait and landscape differ in which bars are hidden. When
     * the controls are shown, the auto-hide timer restarts, and the play button and time bar
     * appear only if there are records.
     */
    @Override
    public void onSingleClick(int x, int y, int pointId, boolean b, int xOffset, int yOffset) {
        if (Configuration.ORIENTATION_PORTRAIT == getResources().getConfiguration().orientation) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if(mTitleBackFl.getVisibility() == View.VISIBLE) {
                        mTitleBackFl.setVisibility(View.GONE);
                        mOperateBarLl.setVisibility(View.GONE);
                        mPlayOrPauseIv.setVisibility(View.GONE);
                    } else {
                        mTitleBackFl.setVisibility(View.VISIBLE);
                        mOperateBarLl.setVisibility(View.VISIBLE);
                        if(mFilterRecordInfoList.size() > 0) {
                            mPlayOrPauseIv.setVisibility(View.VISIBLE);
                        }
                        if (mCountDown != null) mCountDown.cancel();
                        mCountDown.start();
                    }
                }
            });
        } else if (Configuration.ORIENTATION_LANDSCAPE == getResources().getConfiguration().orientation) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if(mTitleBackFl.getVisibility() == View.VISIBLE) {
                        mTitleBackFl.setVisibility(View.GONE);
                        mTimeLl.setVisibility(View.GONE);
                        mPlayOrPauseIv.setVisibility(View.GONE);
                    } else {
                        mTitleBackFl.setVisibility(View.VISIBLE);
                        if(mFilterRecordInfoList.size() > 0) {
                            mTimeLl.setVisibility(View.VISIBLE);
                            mPlayOrPauseIv.setVisibility(View.VISIBLE);
                        }
                        if (mCountDown != null) mCountDown.cancel();
                        mCountDown.start();
                    }
                }
            });
        }
    }

    @Override
    public void onDoubleClick(int x, int y, int pointId, boolean b, int xOffset, int yOffset) {

    }

    @Override
    public void onScale(ScaleGestureDetector scaleGestureDetector) {

    }

    @Override
    public void onScroll() {

    }

    @Override
    public void onUp() {

    }

    @Override
    public void onPageChange(int i, int i1, int i2, boolean b, int i3, int i4) {

    }

    /**
     * Choosing the current channel does nothing. Otherwise playback and any recording stop before
     * channelStatusJudge decides how to open the new channel; position is used as the channel
     * index.
     */
    @Override
    public void onItemDialogFragment(View view, SelectListFragment.ItemInfo itemInfo, int position) {
        if (itemInfo == null) {
            return;
        }
        if (position == mChannel) {
            return;
        }
        stopPlayVideo();
        if (isRecording) {
            isRecording = false;
            mVideoIv.setImageResource(R.mipmap.icon_cloud_video);
            mHorVideoIv.setImageResource(R.mipmap.icon_cloud_horizontal_video);
            mGLVideoDisplay.FFRecordStop();
            mGLVideoDisplay.FFShowRecordState(false, 0);
        }
        channelStatusJudge(position);
    }

    /**
     * Request 0 comes from the store pages opened by showCloudAlertDialog; after a successful
     * payment, the returned channel opens and the device info reloads. Request 1 opens the
     * returned channel. Request 2, from the cloud service page, only reloads the device info.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0:
                if (resultCode == RESULT_OK) {
                    int nChannel = data.getIntExtra("Channel", 0);
                    Boolean drawBack = data.getBooleanExtra("PayResult", false);
                    if (drawBack) {
                        switchToChannel(nChannel);
                        getDeviceInfo();
                    }
                }
                break;
            case 1:
                if (resultCode == RESULT_OK) {
                    int nChannel = data.getIntExtra("Channel", 0);
                    switchToChannel(nChannel);
                    getDeviceInfo();
                }
                break;
            case 2:
                if (resultCode == RESULT_OK) {
                    getDeviceInfo();
                }
            default:break;
        }
    }

    /**
     * Scrolling the timeline stops playback. onStopScroll then only selects a record, and the play
     * button or a tap starts it.
     */
    @Override
    public void onStartScroll() {
        Log.d("CloudRecord","onStartScroll-->");
        stopPlayVideo();
    }



    /**
     * index is one-based on the timeline, so 0 selects nothing.
     */
    @Override
    public void onStopScroll(int index) {
        Log.d("CloudRecord","position-->" + index);
        if (index > 0) {
            setVideoPos(index - 1);
        }
    }

    /**
     * A tap selects the record and plays it immediately; the play button stays hidden while it
     * loads.
     */
    @Override
    public void onClickVideo(int index) {
        if (index > 0) {
            setVideoPos(index - 1);
            if (mLastPos == -1 || mLastPos > mFilterRecordInfoList.size() - 1) {
                return;
            }
            mPlayOrPauseIv.setImageResource(R.mipmap.person_icon_stop);
            mPlayOrPauseIv.setVisibility(View.GONE);
            mCurrentTv.setText("00:00");
            mMediaStatus = STATUS_PLAY;
            getVideoAddr(mLastPos,false);
        }
    }

    @Override
    public void startMoveTimeBar() {
        stopPlayVideo();
    }

    /**
     * Unlike the scroll callbacks, the position here is already zero-based.
     */
    @Override
    public void sendRecordPosition(int position) {
        if(position > -1) {
            setVideoPos(position);
        }
    }

    /**
     * The total is in seconds and is shown in whole minutes. Anything from 1 to 59 s rounds up to
     * one minute, so a short day does not read as zero. Example: 45 s shows 1, and 150 s shows 2.
     */
    @Override
    public void sendRecordTotalTime(int totalTime) {
        if (totalTime > 0 && totalTime < 60) {
            totalTime = 60;
        }
        mTotalTimeTv.setText("(" + String.format(getSourceString(SrcStringManager.SRC_device_playback_Total_video), totalTime / 60) + ")");
    }

    @Override
    public void setCurrentTime(long time) {
        Date date = new Date(time);
        String str = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
        Log.d(TAG, "date is " + str);
        mCurrentTimeTv.setText(str);
    }

    /**
     * Auto-hide timer for the overlay controls. It is started with 5 s and acts only in onFinish,
     * and then only while playing. It hides the bars for the current orientation and, in
     * landscape, also the timeline's seek window.
     */
    private class BorderCountDown extends CountDownTimer {

        public BorderCountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l) {

        }

        @Override
        public void onFinish() {
            if(mMediaStatus != STATUS_PLAY) {
                return;
            }
            if (mTitleBackFl.getVisibility() == View.VISIBLE) {
                if (Configuration.ORIENTATION_PORTRAIT == getResources().getConfiguration().orientation) {
                    mTitleBackFl.setVisibility(View.GONE);
                    mOperateBarLl.setVisibility(View.GONE);
                    mPlayOrPauseIv.setVisibility(View.GONE);
                } else if (Configuration.ORIENTATION_LANDSCAPE == getResources().getConfiguration().orientation) {
                    mTitleBackFl.setVisibility(View.GONE);
                    mTimeLl.setVisibility(View.GONE);
                    mPlayOrPauseIv.setVisibility(View.GONE);
                    cloudTimeLineFragment.hideTimeLineSeekWindow();
                }
            }
        }
    }

}

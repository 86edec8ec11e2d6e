/*
 * Sets up a device viewing screen that renders either a live stream or a recorded playback stream
 * on one shared GL display, plus the rows of function buttons around it. initData reads the launch
 * intent and saved settings, registers timeout tasks, builds every button row through initAdapter,
 * and then creates both players bound to the same display surface. This activity is registered as
 * the listener for capture, record, first-frame, error and completion events. mCurrentPlayer
 * points at whichever player should render, picked from the intent's "from" extra. Each row's item
 * list is filled from one shared DisplayFunctionViewHelper, and every adapter is bound back to
 * that helper.
 */
package com.bravora.modulemain.base;
import android.util.DisplayMetrics;
import android.util.SparseIntArray;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import com.app.jagles.listener.CaptureCloudListener;
import com.app.jagles.listener.OnRecordVideoBackListener;
import com.app.jagles.listener.PlayfileProgress;
import com.app.jagles.networkCallback.OnPlayedFirstFrameListener;
import com.bradelor.moduleperson.pojo.RecordInfo;
import com.dalvafen.bussiness.listener.CaptureCallback;
import com.dalvafen.bussiness.listener.RecordCallback;
import com.dalvafen.bussiness.player.DevicePlayer;
import com.dalvafen.bussiness.player.listener.FrameResultListener;
import com.dalvafen.bussiness.player.listener.OnPlayCompletionListener;
import com.dalvafen.bussiness.player.listener.OnPlayErrorListener;
import com.dalvafen.bussiness.player.listener.OnRenderedFirstFrameListener;
import com.dalvafen.bussiness.pojo.CaptureRequest;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.dialog.AlertDialog;
import com.bravora.commonutils.helper.SettingSharePreferencesManager;
import com.bravora.commonutils.pojo.Size;
import com.bravora.commonutils.utils.TimeoutManager;
import com.bravora.commonutils.weight.DateTimeBarViewForSecond;
import com.bravora.commonutils.weight.TimeLineSeekBar;
import com.bravora.modulemain.R;
import com.bravora.modulemain.adapter.DisplayFunctionRecyclerAdapter;
import com.bravora.modulemain.adapter.RecordThumbnailAdapter;
import com.bravora.modulemain.fragment.PTZPresetFragment;
import com.bravora.modulemain.helper.display.DisplayFunctionViewHelper;
import com.bravora.modulemain.listenner.OnMultiItemClickListener;
import com.bravora.modulemain.pojo.FunctionViewInfo;
import com.bravora.modulemain.widget.JARemoteSensorV2;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * Implements many listener interfaces so that callbacks from both players, the render pipe, the
 * timeout manager and the on-screen widgets all arrive at this one activity.
 */
public class CommonDisplayActivityV2 extends BasePlayActivityV2 implements DisplayFunctionRecyclerAdapter.FunctionViewStateListener, OnMultiItemClickListener,
        PTZPresetFragment.ParentInterface, DateTimeBarViewForSecond.OnTimeBarMoveListener, TimeLineSeekBar.SeekBarListener,
        JARemoteSensorV2.RemoteSensorActionListener, TimeoutManager.TimeoutCallback, View.OnTouchListener, OnPlayedFirstFrameListener,
        RadioGroup.OnCheckedChangeListener, RecordThumbnailAdapter.ItemClickListener, PlayfileProgress, CaptureCloudListener, OnRecordVideoBackListener, AlertDialog.OnChannelAlertDialogClickListener, OnRenderedFirstFrameListener, CaptureCallback, RecordCallback, FrameResultListener, OnPlayErrorListener, OnPlayCompletionListener {

    protected DevicePlayer mLivePlayer;//实时流控制播放器
    protected DevicePlayer mPlaybackPlayer;//回放流控制播放器
    /**
     * Always refers to the same object as mLivePlayer or mPlaybackPlayer; initData picks the
     * playback player only when the "from" extra is exactly 5.
     */
    protected DevicePlayer mCurrentPlayer;//当前渲染流控制播放器

    /**
     * Task ids returned by mTimeoutManager.addTask in initData; they hold the int default of 0
     * until initData has run.
     */
    protected int TIMEOUT_LANDSCAPE_UI_HIDE;
    protected int TIMEOUT_RECORD_SHINE;
    protected int TIMEOUT_CAPTURE;
    protected int TIMEOUT_CAPTURE_PRESET;
    protected int PLAYBACK_DONE;

    /**
     * Overwritten in initData with the "from" extra, which falls back to 4 when absent; 5 and 7
     * mark the playback entry.
     */
    protected int mFromType = 0;

    /**
     * A single helper shared by every function adapter, so all rows draw their item views from the
     * same source.
     */
    protected final DisplayFunctionViewHelper mFunctionViewHelper = new DisplayFunctionViewHelper();

    /**
     * Both formats are set to GMT in initData, so they print timestamps without the device's zone
     * offset.
     */
    protected SimpleDateFormat mDateFormatRecord;
    protected SimpleDateFormat mDateFormatOSD;

    private PopupWindow popupWindow;
    private View guidImageView;
    private List<RecordInfo> mRecordInfoList;
    private List<RecordInfo> mFilterRecordInfoList;
    /**
     * -1 means no item has been picked yet; initData resets it to -1.
     */
    private int mLastPos;//辅助记录点击的item，重复点击忽略，防止重复请求数据
    
    private boolean mIsHardwareDecoderEnabled;
    protected boolean mByShare;
    private UserCache mUserCache;
    /**
     * Loaded from the "setting" preferences display mode in initData.
     */
    private int mPlayMode = 0;

    /**
     * Created with the current time at construction; initData then sets hour, minute and second to
     * zero, giving the start of today.
     */
    Calendar currentCalendar = Calendar.getInstance();
    /**
     * Set to GMT in initData, so a millisecond span prints as a clock value: 3723000 ms is 3723 s,
     * which formats as "01:02:03" whatever the device time zone.
     */
    SimpleDateFormat recordTimeFormat = new SimpleDateFormat("HH:mm:ss");
    private boolean isGuidetoRefresh;
    //for capture
    protected Map<Integer, CaptureRequest> mCaptureRequests;

    /**
     * Holds the portrait-orientation size that the function adapters lay out against.
     */
    private Size mScreenSize;

    /** 记录每个窗口是否需要拉升自适应 **/
    private SparseIntArray mKeepAspectArray;


    /** 记录点击对应时间戳 **/
    private long mSelectUTCTime;

    /** 主功能适配器 **/
    private DisplayFunctionRecyclerAdapter mMainFunctionAdapter;
    /** 常用功能适配器 **/
    protected DisplayFunctionRecyclerAdapter mUsualFunctionAdapter;
    /** 次要功能适配器 **/
    protected DisplayFunctionRecyclerAdapter mMinorFunctionAdapter;
    /** 对讲功能 **/
    private DisplayFunctionRecyclerAdapter mTalkAdapter;
    /** PTZ功能 **/
    private DisplayFunctionRecyclerAdapter mPTZFunctionAdapter;
    /**
     * Second PTZ row, built from its own list next to mPTZFunctionAdapter.
     */
    private DisplayFunctionRecyclerAdapter mPTZFunction2Adapter;
    /** 全屏模式功能 **/
    protected DisplayFunctionRecyclerAdapter mLandFunctionAdapter;
    /** 回放功能 **/
    private DisplayFunctionRecyclerAdapter mPlaybackFunctionAdapter;
    /** 横屏模式下回放功能 **/
    protected DisplayFunctionRecyclerAdapter mLandPlaybackFunctionAdapter;
    /**
     * Left-side button row shown during landscape playback.
     */
    protected DisplayFunctionRecyclerAdapter mLandPlaybackLeftFunctionAdapter;

    /**
     * One timestamp per channel, all 0 after initData, so the list size matches the channel count.
     */
    private List<Long> mRecordVideoBackTimes;
    /** 常用功能List **/
    protected List<FunctionViewInfo> mUsualFunctionRealTimePortList;
    /**
     * Usual-row items used while in playback mode, counterpart to the real-time list.
     */
    protected List<FunctionViewInfo> mUsualFunctionPlaybackPortList;
    /** 次要功能List **/
    protected List<FunctionViewInfo> mMinorFunctionRealTimePortList;
    /** 主功能List **/
    private List<FunctionViewInfo> mMainFunctionRealTimePortList;

    /** 全屏第一行功能List **/
    protected List<FunctionViewInfo> mMainFunctionRealTimeLandList;
    /**
     * Landscape first-row items for playback mode.
     */
    protected List<FunctionViewInfo> mMainFunctionPlaybackLandList;
    /**
     * Landscape items for the left-side playback row.
     */
    protected List<FunctionViewInfo> mMainFunctionLeftPlaybackLandList;
    /** 全屏第二行功能List **/
    protected List<FunctionViewInfo> mTalkFunctionLandList;
    /** 全屏第三行功能List **/
    private List<FunctionViewInfo> mPTZFunctionLandList;
    /** 回放功能 **/
    private List<FunctionViewInfo> mPlaybackFunctionList;

    /** 对讲行功能List **/
    private List<FunctionViewInfo> mTalkFunctionPortList;
    /** PTZ行功能List **/
    private List<FunctionViewInfo> mPTZFunctionPortList;
    /**
     * Items of the second portrait PTZ row.
     */
    private List<FunctionViewInfo> mPTZFunction2PortList;


    /**
     * Requires mDeviceInfo, mBaseDevWrapper, mMonitorDevice, mGLVideoDisplay and mTimeoutManager
     * to be ready beforehand. The order inside matters: mScreenSize must exist before initAdapter,
     * and the players are created last, after every adapter and list.
     */
    private void initData() {
        // Defaults to 4 when the intent carries no "from" extra.
        mFromType = getIntent().getIntExtra("from", 4);
        mUserCache = UserCache.getInstance();
        // When set, the guide layout is inflated into a full-screen PopupWindow that does not take
        // focus.
        if (isGuidetoRefresh) {
            guidImageView = getLayoutInflater().inflate(R.layout.recode_refresh_guide, null);
            popupWindow = new PopupWindow(guidImageView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, false);
        }

        mRecordInfoList = new ArrayList<RecordInfo>();
        mFilterRecordInfoList = new ArrayList<>();
        mLastPos = -1;
        // Selection time starts at the current moment until the user picks a time.
        mSelectUTCTime = System.currentTimeMillis();

        SettingSharePreferencesManager settingSharePreferencesManager = new SettingSharePreferencesManager(this, "setting");
        mIsHardwareDecoderEnabled = settingSharePreferencesManager.isEnableHWDecoder();
        mPlayMode = settingSharePreferencesManager.getDisplayMode();

        // Pending capture requests, keyed by an int.
        mCaptureRequests = new HashMap<>();

        // Starting size only; initAdapter overwrites the width from the display metrics, and the
        // landscape adapters are sized by the height.
        mScreenSize = new Size(1080, 1920);

        // mIsOnPlayback is true for both 5 and 7, while the player switch at the end of this
        // method checks only for 5.
        mIsOnPlayback = mFromType == 5 || mFromType == 7;
        if(mDeviceInfo != null){
            try {
                // A share id that parses to a non-zero number marks the device as shared. A null
                // or non-numeric id throws, the exception is caught and printed, and mByShare
                // stays false.
                long shareId = Long.parseLong(mDeviceInfo.getShare_id());
                if(shareId != 0){
                    mByShare = true;
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        // 定时处理
        TIMEOUT_CAPTURE = mTimeoutManager.addTask(4000, this);
        TIMEOUT_CAPTURE_PRESET = mTimeoutManager.addTask(4 * 1000, this);
        TIMEOUT_LANDSCAPE_UI_HIDE = mTimeoutManager.addTask(5000, this);
        TIMEOUT_RECORD_SHINE = mTimeoutManager.addTask(600, 1, this);
        PLAYBACK_DONE = mTimeoutManager.addTask(10000, this);

        // Only the landscape UI hide task starts here, so its 5000 ms countdown begins as soon as
        // the screen is set up; the others wait for their own doTask call.
        mTimeoutManager.doTask(TIMEOUT_LANDSCAPE_UI_HIDE);

        // Two-digit year format in GMT, so a record timestamp keeps the same date on every device
        // time zone.
        mDateFormatRecord = new SimpleDateFormat("yy-MM-dd");
        mDateFormatRecord.setTimeZone(TimeZone.getTimeZone("GMT"));
        mDateFormatOSD = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        mDateFormatOSD.setTimeZone(TimeZone.getTimeZone("GMT"));
        recordTimeFormat.setTimeZone(TimeZone.getTimeZone("GMT"));

        // Truncates the field calendar to midnight so that it marks the start of the current day.
        currentCalendar.set(Calendar.HOUR_OF_DAY, 0);
        currentCalendar.set(Calendar.MINUTE, 0);
        currentCalendar.set(Calendar.SECOND, 0);

        detectionScreenSize();
        initAdapter();
        // Per-channel aspect flags exist only for group or NVR devices; for other devices
        // mKeepAspectArray stays null.
        if (mBaseDevWrapper.isGroup() || mBaseDevWrapper.isNVR()) {
            mKeepAspectArray = new SparseIntArray(mBaseDevWrapper.getChannelCount());
        }

        // Pre-fills one 0L per channel so per-channel entries can later be set by index without
        // growing the list.
        mRecordVideoBackTimes = new ArrayList<>();
        for(int i = 0;i < mBaseDevWrapper.getChannelCount();i ++){
            mRecordVideoBackTimes.add(0l);
        }

        // The live player is keyed by the display's hashCode. bindSurfaceView returns the render
        // pipe, which then gets the capture, record, surface and render-change callbacks.
        mLivePlayer = (DevicePlayer) mMonitorDevice.createLivePlayer(mGLVideoDisplay.hashCode());
        mRenderPipe = mLivePlayer.bindSurfaceView(mGLVideoDisplay);
        mRenderPipe.setCaptureCallback(this);
        mRenderPipe.setRecordCallback(this);
        mRenderPipe.setSurfaceCallback(this);
        mRenderPipe.setOnRenderChangedListener(this);

        // The playback player is keyed and bound to the same display, so both players share one
        // surface. Its bindSurfaceView result is not kept.
        mPlaybackPlayer = (DevicePlayer) mMonitorDevice.createPlaybackPlayer(mGLVideoDisplay.hashCode());
        mPlaybackPlayer.bindSurfaceView(mGLVideoDisplay);
        mPlaybackPlayer.setOnRenderedFirstFrameListener(this);
        mPlaybackPlayer.addCaptureCallback(this);
        mPlaybackPlayer.setRecordCallback(this);
        // Only the playback player gets frame-result and completion listeners.
        mPlaybackPlayer.setFrameResultListener(this);
        mPlaybackPlayer.setOnPlayErrorListener(this);
        mPlaybackPlayer.setOnPlayCompletionListener(this);

        // The live player gets first-frame, capture, record and error callbacks, but no
        // frame-result or completion listener.
        mLivePlayer.setOnRenderedFirstFrameListener(this);
        mLivePlayer.addCaptureCallback(this);
        mLivePlayer.setRecordCallback(this);
        mLivePlayer.setOnPlayErrorListener(this);


        // Reads the extra again with a default of -1 instead of using mFromType, and only the
        // value 5 starts the playback player and makes it current; every other value renders live.
        if (getIntent().getIntExtra("from", -1) == 5) {
            mPlaybackPlayer.start();
            mCurrentPlayer = mPlaybackPlayer;
        } else {
            mCurrentPlayer = mLivePlayer;
        }
    }

    /**
     * Builds one item list per button row, then one adapter per list, and finally registers every
     * adapter with mFunctionViewHelper. Adding a row means creating its list, its adapter and a
     * bindAdapter2View call here.
     */
    private void initAdapter(){
        // 配置功能列表 分类显示
        mFunctionViewHelper.setEnableStatus(false);

        mUsualFunctionRealTimePortList = new ArrayList<>();
        // The getter fills the passed-in empty list in place rather than returning a new one.
        getUsualFunctionRealTimeList(mUsualFunctionRealTimePortList);

        mUsualFunctionPlaybackPortList = new ArrayList<>();
        getUsualFunctionPlaybackList(mUsualFunctionPlaybackPortList);

        mMinorFunctionRealTimePortList = new ArrayList<>();
        getMinorFunctionRealTimeList(mMinorFunctionRealTimePortList);

        mMainFunctionRealTimePortList = new ArrayList<>();
        // Fixed view ids are fetched from the helper; the same id 0 is added to several rows.
        mMainFunctionRealTimePortList.add(mFunctionViewHelper.getFunctionView(24));
        mMainFunctionRealTimePortList.add(mFunctionViewHelper.getFunctionView(27));
        mMainFunctionRealTimePortList.add(mFunctionViewHelper.getFunctionView(30));

        mTalkFunctionPortList = new ArrayList<>();
        mTalkFunctionPortList.add(mFunctionViewHelper.getFunctionView(33));
        mTalkFunctionPortList.add(mFunctionViewHelper.getFunctionView(36));
        mTalkFunctionPortList.add(mFunctionViewHelper.getFunctionView(0));


        mPTZFunctionPortList = new ArrayList<>();
        mPTZFunctionPortList.add(mFunctionViewHelper.getFunctionView(45));
        mPTZFunctionPortList.add(mFunctionViewHelper.getFunctionView(0));
        mPTZFunctionPortList.add(mFunctionViewHelper.getFunctionView(51));

        mPTZFunction2PortList = new ArrayList<>();
        mPTZFunction2PortList.add(mFunctionViewHelper.getFunctionView(48));
        mPTZFunction2PortList.add(mFunctionViewHelper.getFunctionView(0));
        mPTZFunction2PortList.add(mFunctionViewHelper.getFunctionView(54));

        mMainFunctionRealTimeLandList = new ArrayList<>();
        getMainFunctionRealTimeLandList(mMainFunctionRealTimeLandList);

        mMainFunctionPlaybackLandList = new ArrayList<>();
        getMainFunctionPlaybackLandList(mMainFunctionPlaybackLandList);

        mMainFunctionLeftPlaybackLandList = new ArrayList<>();
        getMainFunctionPlaybackLeftLandList(mMainFunctionLeftPlaybackLandList);

        mTalkFunctionLandList = new ArrayList<>();
        getTalkFunctionLandList(mTalkFunctionLandList);

        mPTZFunctionLandList = new ArrayList<>();
        mPTZFunctionLandList.add(mFunctionViewHelper.getFunctionView(49));
        mPTZFunctionLandList.add(mFunctionViewHelper.getFunctionView(52));
        mPTZFunctionLandList.add(mFunctionViewHelper.getFunctionView(64));
        mPTZFunctionLandList.add(mFunctionViewHelper.getFunctionView(58));
        mPTZFunctionLandList.add(mFunctionViewHelper.getFunctionView(61));
        mPTZFunctionLandList.add(mFunctionViewHelper.getFunctionView(46));
        mPTZFunctionLandList.add(mFunctionViewHelper.getFunctionView(0));

        mPlaybackFunctionList = new ArrayList<>();
        mPlaybackFunctionList.add(mFunctionViewHelper.getFunctionView(75));
        mPlaybackFunctionList.add(mFunctionViewHelper.getFunctionView(78));
        mPlaybackFunctionList.add(mFunctionViewHelper.getFunctionView(81));
        // The fourth playback item is added only when there is no mDeviceInfo.
        if (mDeviceInfo == null) {
            mPlaybackFunctionList.add(mFunctionViewHelper.getFunctionView(84));
        }

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Uses heightPixels when landscape or full display, so the stored width is always the
        // portrait width. For example, a 1920x1080 landscape screen stores 1080.
        mScreenSize.setWidth(isLandscapeOrFullDisplay() ? metrics.heightPixels : metrics.widthPixels);

        // 绑定Adapter到ListField并配置其代理事件
        mUsualFunctionAdapter = new DisplayFunctionRecyclerAdapter(this);
        // 适配不同分辨率
        mUsualFunctionAdapter.setViewType(1);
        // Portrait rows call setAutoLayout with 1 and the portrait width, while the landscape rows
        // call it with 0 and the height.
        mUsualFunctionAdapter.setAutoLayout(1, mScreenSize.getWidth());
        mUsualFunctionAdapter.setFunctionViewStateListener(this);
        mUsualFunctionAdapter.setData(mUsualFunctionRealTimePortList);

        mMinorFunctionAdapter = new DisplayFunctionRecyclerAdapter(this);
        // 适配不同分辨率
        mMinorFunctionAdapter.setAutoLayout(1, mScreenSize.getWidth());
        mMinorFunctionAdapter.setFunctionViewStateListener(this);
        mMinorFunctionAdapter.setData(mMinorFunctionRealTimePortList);


        // 绑定Adapter到ListField并配置其代理事件
        mMainFunctionAdapter = new DisplayFunctionRecyclerAdapter(this);
        // 适配不同分辨率
        mMainFunctionAdapter.setAutoLayout(1, mScreenSize.getWidth());
        mMainFunctionAdapter.setFunctionViewStateListener(this);
        mMainFunctionAdapter.setData(mMainFunctionRealTimePortList);

        // 绑定Adapter到ListField并配置其代理事件
        mTalkAdapter = new DisplayFunctionRecyclerAdapter(this);
        // 适配不同分辨率
        mTalkAdapter.setAutoLayout(1, mScreenSize.getWidth());
        mTalkAdapter.setFunctionViewStateListener(this);
        mTalkAdapter.setData(mTalkFunctionPortList);

        // 绑定Adapter到ListField并配置其代理事件
        mPTZFunctionAdapter = new DisplayFunctionRecyclerAdapter(this);
        // Both PTZ rows use view type 2; usual uses 1, landscape rows use 3, playback uses 4, and
        // the others keep the adapter default.
        mPTZFunctionAdapter.setViewType(2);
        // 适配不同分辨率
        mPTZFunctionAdapter.setAutoLayout(1, mScreenSize.getWidth());
        mPTZFunctionAdapter.setFunctionViewStateListener(this);
        mPTZFunctionAdapter.setData(mPTZFunctionPortList);

        // 绑定Adapter到ListField并配置其代理事件
        mPTZFunction2Adapter = new DisplayFunctionRecyclerAdapter(this);
        mPTZFunction2Adapter.setViewType(2);
        // 适配不同分辨率
        mPTZFunction2Adapter.setAutoLayout(1, mScreenSize.getWidth());
        mPTZFunction2Adapter.setFunctionViewStateListener(this);
        mPTZFunction2Adapter.setData(mPTZFunction2PortList);

        // 绑定Adapter到ListField并配置其代理事件
        mLandFunctionAdapter = new DisplayFunctionRecyclerAdapter(this);
        // Laid out against mScreenSize height, the long edge, because this row is shown in
        // landscape.
        mLandFunctionAdapter.setAutoLayout(0, mScreenSize.getHeight());
        mLandFunctionAdapter.setViewType(3);
        mLandFunctionAdapter.setFunctionViewStateListener(this);
        mLandFunctionAdapter.setData(mMainFunctionRealTimeLandList);


        // 绑定Adapter到ListField并配置其代理事件
        mLandPlaybackFunctionAdapter = new DisplayFunctionRecyclerAdapter(this);
        mLandPlaybackFunctionAdapter.setAutoLayout(0, mScreenSize.getHeight());
        mLandPlaybackFunctionAdapter.setViewType(3);
        mLandPlaybackFunctionAdapter.setFunctionViewStateListener(this);
        mLandPlaybackFunctionAdapter.setData(mMainFunctionPlaybackLandList);

        mLandPlaybackLeftFunctionAdapter = new DisplayFunctionRecyclerAdapter(this);
        mLandPlaybackLeftFunctionAdapter.setAutoLayout(0, mScreenSize.getHeight());
        mLandPlaybackLeftFunctionAdapter.setViewType(3);
        mLandPlaybackLeftFunctionAdapter.setFunctionViewStateListener(this);
        mLandPlaybackLeftFunctionAdapter.setData(mMainFunctionLeftPlaybackLandList);

        // 绑定Adapter到ListField并配置其代理事件
        mPlaybackFunctionAdapter = new DisplayFunctionRecyclerAdapter(this);
        // 适配不同分辨率
        mPlaybackFunctionAdapter.setAutoLayout(1, mScreenSize.getWidth());
        mPlaybackFunctionAdapter.setViewType(4);
        mPlaybackFunctionAdapter.setFunctionViewStateListener(this);
        mPlaybackFunctionAdapter.setData(mPlaybackFunctionList);

        // All ten adapters are registered with the shared helper, after each already has its data
        // and listener set.
        mFunctionViewHelper.bindAdapter2View(mUsualFunctionAdapter);
        mFunctionViewHelper.bindAdapter2View(mMinorFunctionAdapter);
        mFunctionViewHelper.bindAdapter2View(mMainFunctionAdapter);
        mFunctionViewHelper.bindAdapter2View(mTalkAdapter);
        mFunctionViewHelper.bindAdapter2View(mPTZFunctionAdapter);
        mFunctionViewHelper.bindAdapter2View(mPTZFunction2Adapter);
        mFunctionViewHelper.bindAdapter2View(mLandFunctionAdapter);
        mFunctionViewHelper.bindAdapter2View(mLandPlaybackFunctionAdapter);
        mFunctionViewHelper.bindAdapter2View(mLandPlaybackLeftFunctionAdapter);
        mFunctionViewHelper.bindAdapter2View(mPlaybackFunctionAdapter);
    }

}

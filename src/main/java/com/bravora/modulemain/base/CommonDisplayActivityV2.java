/*
 * Declares the shared state of a device video screen that holds both a live player and a
 * recorded-playback player, with a third reference for whichever is current. It keeps
 * function-button lists and adapters for portrait and landscape layouts, PTZ, talk and playback
 * panels, and date-keyed TF card and cloud record data for the timeline and thumbnail strip. Views
 * are injected by ButterKnife from resource ids, so they are null until binding has run. The class
 * implements many listener interfaces, so player, time bar, seek bar, remote sensor, timeout,
 * dialog and adapter callbacks all arrive at this activity and share these fields.
 */
package com.bravora.modulemain.base;

import android.support.v7.widget.LinearLayoutManager;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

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
import com.bravora.commonutils.pojo.Size;
import com.bravora.commonutils.pojo.TimeBarInfo;
import com.bravora.commonutils.utils.TimeoutManager;
import com.bravora.commonutils.weight.DateTimeBarViewForSecond;
import com.bravora.commonutils.weight.JARecyclerView;
import com.bravora.commonutils.weight.ScreenshotNotifyView;
import com.bravora.commonutils.weight.TimeLineSeekBar;
import com.bravora.modulemain.R;
import com.bravora.modulemain.adapter.DisplayFunctionRecyclerAdapter;
import com.bravora.modulemain.adapter.RecordThumbnailAdapter;
import com.bravora.modulemain.dialog.MultiItemDialog;
import com.bravora.modulemain.dialog.MultiItemWrapperWindow;
import com.bravora.modulemain.dialog.PTZFunctionAdjustWrapperWindow;
import com.bravora.modulemain.dialog.TalkPopupWindow;
import com.bravora.modulemain.dialog.TimeLineSeekPopupWindow;
import com.bravora.modulemain.dialog.date.ZDatePickerDialog;
import com.bravora.modulemain.fragment.PTZPresetFragment;
import com.bravora.modulemain.helper.LogThreadPoolExecutor;
import com.bravora.modulemain.helper.display.DisplayFunctionViewHelper;
import com.bravora.modulemain.helper.display.DisplayRecordCollection;
import com.bravora.modulemain.helper.display.ImageViewHelper;
import com.bravora.modulemain.helper.display.ViewHelper;
import com.bravora.modulemain.listenner.OnMultiItemClickListener;
import com.bravora.modulemain.pojo.FunctionViewInfo;
import com.bravora.modulemain.pojo.MultiItemData;
import com.bravora.modulemain.utils.DeviceSharePermissionManager;
import com.bravora.modulemain.widget.JARemoteSensorV2;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 显示页面基类
 */
public class CommonDisplayActivityV2 extends BasePlayActivityV2 implements DisplayFunctionRecyclerAdapter.FunctionViewStateListener,
        OnMultiItemClickListener, PTZPresetFragment.ParentInterface, DateTimeBarViewForSecond.OnTimeBarMoveListener,
        TimeLineSeekBar.SeekBarListener, JARemoteSensorV2.RemoteSensorActionListener, TimeoutManager.TimeoutCallback,
        View.OnTouchListener, OnPlayedFirstFrameListener, RadioGroup.OnCheckedChangeListener, RecordThumbnailAdapter.ItemClickListener, PlayfileProgress,
            CaptureCloudListener, OnRecordVideoBackListener , AlertDialog.OnChannelAlertDialogClickListener,
        OnRenderedFirstFrameListener, CaptureCallback, RecordCallback, FrameResultListener, OnPlayErrorListener,OnPlayCompletionListener
{
    private static final String TAG;
    /**
     * Intent extra key; its value is the same text as the constant's name, so senders and this
     * screen must use this constant rather than a typed literal.
     */
    public static final String INTENT_INFO = "INTENT_INFO";
    /**
     * Private, so this value 1 only has meaning inside this class and cannot clash with codes
     * defined elsewhere.
     */
    private static final int WHAT_UPDATE_FPS = 1;
    /**
     * 0x11 (17) and the TF card value 0x1100 (4352) share no set bits: 0x0011 & 0x1100 = 0. A
     * bitwise OR of both gives 0x1111, and each can still be tested on its own with a mask.
     */
    protected static final int TYPE_RECORD_CLOUD = 0x11;
    protected static final int TYPE_RECORD_TF_CARD = 0x1100;
    /*从预览图跳转过来的参数*/
    public final static String INTENT_CHANNEL = "INTENT_CHANNEL";


    /*设备没有TF卡*/
    public static final int NOT_FOUND_TFCARD = 3;
    /*设备有TF卡,但是没有录像*/
    public static final int HAS_TF_CARD_EMPTY_RECORD = 2;
    /*设备有录像*/
    public static final int HAS_TF_CARD = 1;
    /**
     * Instance fields despite constant-style names; each reads 0 until assigned. Any comparison
     * against them is only meaningful after that assignment.
     */
    protected int PLAYBACK_DONE;
    protected int TIMEOUT_CAPTURE;
    protected int TIMEOUT_CAPTURE_PRESET;
    protected int TIMEOUT_LANDSCAPE_UI_HIDE;
    protected int TIMEOUT_RECORD_SHINE;
    /**
     * 24 * 60 * 60 * 1000 = 86,400,000 ms. As an int, 24 days (2,073,600,000) still fits, but 25
     * days (2,160,000,000) passes Integer.MAX_VALUE. Multiply in long for longer spans.
     */
    protected static final int DAY_TIME = 24 * 60 * 60 * 1000;//一天时间
    public static final int MAX_START_OFFSET_TIME = 10;
    /**
     * Separator text for joining or splitting the fields of a date string.
     */
    private static final String DATE_SPIT_SEPARATOR = "-";
    /**
     * Written as 5 * 60 so the factor is visible; the constant itself is 300.
     */
    public static final int MAX_ALARM_OFFSET_TIME = 5 * 60;
    /**
     * 0x04, i.e. 4.
     */
    protected static final int DEFAULT_DISPLAY_CHANNEL = 0x04;
    /**
     * 0x20 is 32, one more than the largest day-of-month value (31).
     */
    public static final int MAX_DATE_BIT = 0x20;


    /**
     * 播放与PTZ功能的集合
     */
    private List<FunctionViewInfo> mMainFunctionRealTimePortList;
    /**
     * Landscape counterpart of the real-time main function list. Each list below feeds the
     * matching adapter field further down.
     */
    protected List<FunctionViewInfo> mMainFunctionRealTimeLandList;
    protected List<FunctionViewInfo> mMinorFunctionRealTimePortList;
    protected List<FunctionViewInfo> mUsualFunctionRealTimePortList;
    private List<FunctionViewInfo> mPTZFunctionPortList;
    private List<FunctionViewInfo> mPTZFunction2PortList;
    private List<FunctionViewInfo> mPTZFunctionLandList;
    protected List<FunctionViewInfo> mTalkFunctionLandList;
    private List<FunctionViewInfo> mTalkFunctionPortList;
    private List<FunctionViewInfo> mPlaybackFunctionList;
    /**
     * Playback-mode lists are kept separate from the real-time ones, so switching modes can swap
     * adapter data without rebuilding the other set.
     */
    protected List<FunctionViewInfo> mUsualFunctionPlaybackPortList;
    protected List<FunctionViewInfo> mMainFunctionPlaybackLandList;
    protected List<FunctionViewInfo> mMainFunctionLeftPlaybackLandList;

    /**
     * Core size 0, maximum Integer.MAX_VALUE, 60 s keep-alive and a SynchronousQueue match the
     * standard cached-pool setup. The queue holds no tasks, so each submission goes straight to an
     * idle thread or starts a new one. Threads idle for 60 s are dropped, and an unused pool holds
     * no threads.
     */
    protected ExecutorService mCachedThreadPool = new LogThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS, new SynchronousQueue<Runnable>());
    /**
     * Final and created with the instance, so it is usable before any view is bound.
     */
    protected final DisplayFunctionViewHelper mFunctionViewHelper = new DisplayFunctionViewHelper();

    private DisplayFunctionRecyclerAdapter mMainFunctionAdapter;
    /**
     * Landscape adapters are protected, unlike the portrait main adapter, so subclasses can drive
     * the landscape and left-hand playback rows directly.
     */
    protected DisplayFunctionRecyclerAdapter mLandFunctionAdapter,mLandPlaybackFunctionAdapter,mLandPlaybackLeftFunctionAdapter;
    protected DisplayFunctionRecyclerAdapter mMinorFunctionAdapter, mUsualFunctionAdapter;
    private DisplayFunctionRecyclerAdapter mTalkAdapter, mPlaybackFunctionAdapter;
    protected DevicePlayer mLivePlayer;
    protected DevicePlayer mPlaybackPlayer;
    /**
     * A plain reference beside mLivePlayer and mPlaybackPlayer. Assigning it creates no player, so
     * it can point to the same object as either of them.
     */
    protected DevicePlayer mCurrentPlayer;
    /*播放类型*/
    private int mPlayMode = 0;
    protected boolean isGateWayOnSingleClick;
    protected boolean mOpenChannel = false;
    /**
     * Starts at 0x00, i.e. 0.
     */
    protected int mPreviewSplit = 0x00;

    /*-----------------------界面UI，控制类----------------*/
    private LinearLayoutManager mThumbnailLayoutManager;
    /**
     * Driven by mThumbnailLayoutManager; mThumbnailDragging tracks whether the user is dragging
     * this strip.
     */
    protected RecordThumbnailAdapter mThumbnailAdapter;

    protected ImageViewHelper mCruiseViewHelper;
    /*预览错误配置*/
    protected ViewHelper mPlayErrorPanel;
    /**
     * ViewHelper wrappers group related views so a whole panel can be handled through one object.
     */
    protected ViewHelper mPlaybackPanel;
    /*预览配置*/
    protected ViewHelper mMainFunctionPanel;
    /*预览副功能配置*/
    protected ViewHelper mMinorFunctionPanel;
    protected ViewHelper mUsualFunctionPanel;
    /*云台配置*/
    protected ViewHelper mPTZPanel;
    /*对讲配置*/
    protected ViewHelper mTalkPanel;
    private ViewHelper mLandTalkPanel;
    protected ViewHelper mScreenshotPanelHelper;

    /*PTZ调节*/
    private PTZFunctionAdjustWrapperWindow mPTZAdjustWindow;
    /**
     * Indicator, adjust and preset panels form the PTZ area; their views are bound below under the
     * PTZ section.
     */
    private ViewHelper mPTZIndicatorPanel;
    private ViewHelper mPTZAdjustPanel;
    private ViewHelper mPTZPresetPanel;
    private DisplayFunctionRecyclerAdapter mPTZFunctionAdapter, mPTZFunction2Adapter;
    private ZDatePickerDialog mDatePickerDialog;
    protected SimpleDateFormat mDateFormatRecord;
    protected SimpleDateFormat mDateFormatOSD;
    protected DeviceSharePermissionManager mDeviceShareManager;

    //标题栏
    @BindView(R.layout.main_include_base_display_bottom_door_bell_layout)
    ImageView mCommonTitleBackIv;
    /**
     * Protected so subclasses can set the title; the other bindings left package-private still
     * work because ButterKnife cannot inject private fields.
     */
    @BindView(R.layout.main_include_display_ptz_adjust_layout)
    protected TextView mTitleTv;
    @BindView(R.layout.main_include_display_function_playback_layout)
    ImageView mSettingsIv;

    /**
     * ======播放区域==========
     */
    @BindView(com.bradelor.moduleperson.R.layout.person_activity_wechat_bind)
    FrameLayout mDisplayAreaFl;

    /**
     * 播放浮层模块
     */
    @BindView(R.layout.person_item_record)
    FrameLayout mDisplayFloatFl;
    /**
     * 播放错误页的按钮
     **/
    @BindView(R.layout.pickerview_time)
    protected TextView mDisplayFloatErrorBtn;
    @BindView(R.layout.select_type_device_activity)
    protected ImageView mDisplayFloatPlayIv;
    @BindView(R.layout.person_item_video_thumbnail)
    protected LinearLayout mDisplayFloatNetworkLl;
    @BindView(R.layout.person_popup_bottom_dialog)
    protected TextView mDisplayFloatNetworkTv;
    @BindView(R.layout.person_item_system_msg)
    protected ImageView mDisplayFloatNetworkIv;
    @BindView(R.layout.photo_capture_item)
    protected LinearLayout mDisplayFloatPageLl;
    @BindView(R.layout.pickerview_options)
    TextView mDisplayFloatPageTv;
    @BindView(R.layout.view_header)
    JARecyclerView mDisplayFunctionControlRv;
    @BindView(com.talrebex.zosicloud.R.layout.video_backup_item_setting_tips_layout)
    JARecyclerView mDisplayFunctionControlLandPlaybackLeftRv;
    @BindView(com.talrebex.zosicloud.R.layout.video_backup_item_select_channel_layout)
    JARecyclerView mDisplayFunctionControlLandMainRv;
    @BindView(com.talrebex.zosicloud.R.layout.video_backup_item_video_record_layout)
    JARecyclerView mDisplayFunctionControlLandPlaybackRv;
    @BindView(com.talrebex.zosicloud.R.layout.video_backup_item_local_resource)
    FrameLayout mDisplayFunctionControlLandFl;

    @BindView(com.huawei.updatesdk.R.layout.upsdk_ota_update_view)
    ImageView mDisplayFloatTalkStatusIv;
    @BindView(com.talrebex.zosicloud.R.layout.selfcheck_dialog_layout)
    protected ImageView mDisplayFloatPlayTipsIv;
    @BindView(com.talrebex.zosicloud.R.layout.share_modifypwd_dialog)
    protected FrameLayout mDisplayFloatPlayTipsLl;
    @BindView(com.talrebex.zosicloud.R.layout.share_qrccode_bitmap)
    protected TextView mDisplayFloatPlayTipsTv;
    @BindView(com.huawei.updatesdk.R.layout.upsdk_app_dl_progress_dialog)
    ImageView mDisplayFloatSnapshotThumbIv;


    //============直播==================
    @BindView(R.layout.select_dialog_item_material)
    FrameLayout mDisplayFloatPlayErrorLl;
    @BindView(R.layout.select_shipping_method_widget)
    protected TextView mDisplayFloatPlayErrorTv;
    @BindView(R.layout.slidingmenumain)
    protected LinearLayout mDisplayFloatReplayLl;
    @BindView(R.layout.support_simple_spinner_dropdown_item)
    protected TextView mDisplayFloatReplayTv;
    @BindView(R.layout.person_item_rebind_channel_layout)
    protected ImageView mDisplayFloatCruiseIv;
    @BindView(R.layout.person_item_record_linear)
    protected ImageView mDisplayFloatFullScreenIv;
    @BindView(R.layout.person_item_select_channel_layout)
    protected FrameLayout mDisplayFloatLowperTipsLl;
    @BindView(R.layout.person_item_message_alert)
    TextView mDisplayFloatBadNetworkTv;

    //============回放==================
    @BindView(R.layout.shipping_method_view)
    TextView mDisplayFloatRecordStatusTv;
    @BindView(com.talrebex.zosicloud.R.layout.share_set_pwd_dialog)
    LinearLayout mDisplayFloatRecordStatusLl;
    @BindView(R.layout.show_tip_common_dialog)
    View mDisplayFloatRecordStatusV;

    //云台
    @BindView(2131493655)
    ImageView mDisplayPtzControlIv;
    @BindView(2131493660)
    JARecyclerView mDisplayPtzControlRv;
    @BindView(2131493652)
    JARecyclerView mDisplayPtzControl2Rv;
    @BindView(2131493654)
    FrameLayout mDisplayPtzControlFl;
    @BindView(2131493661)
    JARemoteSensorV2 mDisplayPtzControlSensorV;
    @BindView(2131493568)
    JARemoteSensorV2 mDisplayFunctionPTZControlLandSensorV;

    /**
     * Typed as ScrollView, so the adjust controls inside can scroll when they exceed the available
     * height.
     */
    @BindView(2131493632)
    ScrollView mDisplayPtzAdjustFl;
    /**
     * Focus, scale and zoom each have a decrease/increase image pair and a text view between them,
     * bound in the same order.
     */
    @BindView(2131493633)
    ImageView mDisplayPtzAdjustFocusDecIv;
    @BindView(2131493635)
    ImageView mDisplayPtzAdjustFocusSubIv;
    @BindView(2131493636)
    TextView mDisplayPtzAdjustFocusTv;
    @BindView(2131493637)
    ImageView mDisplayPtzAdjustScaleDecIv;
    @BindView(2131493638)
    ImageView mDisplayPtzAdjustScaleSubIv;
    @BindView(2131493639)
    TextView mDisplayPtzAdjustScaleTv;
    @BindView(2131493641)
    ImageView mDisplayPtzAdjustZoomDecIv;
    @BindView(2131493643)
    ImageView mDisplayPtzAdjustZoomSubIv;
    @BindView(2131493644)
    TextView mDisplayPtzAdjustZoomTv;


    /**
     * ======低功耗控制控件==========
     */
    @BindView(2131494396)
    protected TextView mLowperFourtv;
    @BindView(2131494397)
    protected TextView mLowperOnetv;
    @BindView(2131494398)
    protected TextView mLowperThreetv;
    @BindView(2131494399)
    protected TextView mLowperTwotv;

    /**
     * ======控制模块==========
     */
    @BindView(com.talrebex.zosicloud.R.layout.video_backup_explore_activity_layout)
    JARecyclerView mDisplayFunctionControl2Rv;
    @BindView(com.talrebex.zosicloud.R.layout.video_backup_dialog_select_time_layout)
    protected FrameLayout mDisplayFunctionControl2Fl;

    @BindView(com.talrebex.zosicloud.R.layout.video_backup_settting_only_content_layout)
    LinearLayout mDisplayFunctionControlLl;
    //视频对讲
    @BindView(2131493574)
    JARecyclerView mDisplayFunctionTalkRv;
    @BindView(2131493573)
    FrameLayout mDisplayFunctionTalkFl;
    @BindView(com.talrebex.zosicloud.R.layout.video_backup_explore_by_device_activity_layout)
    JARecyclerView mDisplayFunctionControl3Rv;
    @BindView(2131493572)
    FrameLayout mDisplayFunctionPtzPresetFl;
    @BindView(2131493560)
    protected FrameLayout mDisplayFunctionMediaFl;

    @BindView(com.talrebex.zosicloud.R.layout.video_backup_dialog_delete_tip_layout)
    ImageView mDisplayFloatVoiceStatusIv;

    @BindView(R.layout.select_dialog_multichoice_material)
    protected LinearLayout mFloatPlayErrorLl;

    @BindView(2131493562)
    LinearLayout mDisplayFunctionPlaybackFl;
    @BindView(2131494807)
    LinearLayout mDisplayFunctionPlaybackTimeLl;
    @BindView(2131493565)
    TextView mDisplayFunctionPlaybackRecordTimeTv;

    @BindView(2131493566)
    TextView mDisplayFunctionPlaybackTimeTv;

    @BindView(2131493561)
    ImageView mDisplayFunctionPlaybackDateIv;
    @BindView(2131493564)
    ImageView mDisplayFunctionPlaybackPreviousIv;
    @BindView(2131493563)
    ImageView mDisplayFunctionPlaybackNextIv;
    @BindView(2131494831)
    ImageView mDisplayFunctionPlaybackSeekerIv;

    /**
     * ======回放模块==========
     */
    @BindView(2131494827)
    protected DateTimeBarViewForSecond mDisplayFunctionPlaybackTimeBarV;
    /**
     * The cloud and TF card buttons sit inside mPlayBackRecordTypeRg, and this class is the
     * group's OnCheckedChangeListener. Checking one therefore unchecks the other.
     */
    @BindView(2131494777)
    RadioButton mPlayBackCloudRecordRb;
    @BindView(2131494791)
    RadioButton mPlayBackTfRecordRb;
    @BindView(2131494834)
    RelativeLayout mPlayBackTimeZoneRl;
    @BindView(2131494830)
    FrameLayout mPlayBackTimeFl;
    @BindView(2131494789)
    LinearLayout noDataTopLv;
    @BindView(2131494788)
    protected TextView noDataTopTv;
    @BindView(2131494790)
    RadioGroup mPlayBackRecordTypeRg;
    @BindView(com.talrebex.zosicloud.R.layout.playback_help_select_pop)
    protected FrameLayout mFullDisplayErrorBuyTipsLl;
    @BindView(2131494775)
    JARecyclerView mPlayBackBottomRv;
    @BindView(2131494812)
    FrameLayout mPlayBackFunctionFl;
    @BindView(2131494813)
    LinearLayout mPlayBackFunctionLl;
    @BindView(2131494837)
    FrameLayout mPlayBackVideoThumbnailFl;
    @BindView(2131494824)
    JARecyclerView mPlayBackRecordThumbnailRv;
    @BindView(2131494792)
    LinearLayout mPlayBackTipLl;
    @BindView(2131494793)
    TextView mPlayBackTitleTv;

    @BindView(2131494778)
    ImageView mPlayBackDescriptionIv;
    @BindView(2131494779)
    TextView mPlayBackDescriptionTv;
    @BindView(2131494776)
    TextView mPlayBackBuyTv;
    /**
     * Bound separately from mScreenshotPanelHelper, so showing a capture notice and managing the
     * screenshot panel can be handled independently.
     */
    @BindView(2131495069)
    ScreenshotNotifyView mScreenshotNotifyView;

    @BindView(com.talrebex.zosicloud.R.layout.video_backup_dialog_select_channel_layout)
    TextView mDisplayFloatVoiceStatusTv;
    @BindView(com.talrebex.zosicloud.R.layout.video_backup_dialog_downloading_layout)
    LinearLayout mDisplayFloatVoiceStatusLl;
    @BindView(com.talrebex.zosicloud.R.layout.video_backup_dialog_cancel_tip_layout)
    TextView mDisplayFloatTalkStatusTv;
    @BindView(com.talrebex.zosicloud.R.layout.video_backup_config_activity_layout)
    LinearLayout mDisplayFloatTalkStatusLl;


    @BindView(com.talrebex.zosicloud.R.layout.recode_refresh_guide)
    protected TextView mPlayErrorDescriptionTv;
    @BindView(R.layout.push_notification)
    protected TextView mPlayErrorBuyTipsTv;
    @BindView(R.layout.select_dialog_singlechoice_material)
    protected TextView mPlayErrorTitleTv;
    @BindView(R.layout.main_include_base_display_bottom_door_bell_top_layout)
    FrameLayout mTitleBgFl;


    //============数据变量==================
    protected int mFromType;
    private int mCurrentDuration;
    private boolean isFitstPlay;
    private Size mScreenSize;
    /**
     * False until a first-frame callback arrives; this class implements both
     * OnPlayedFirstFrameListener and OnRenderedFirstFrameListener.
     */
    private boolean mHasReceiveFirstFrame;
    private boolean isFirst;
    private int mDefaultDisplayAreaHeight = 0;
    private int mDefaultPresetHeight = 0;
    private int mAlarmTime;
    /**
     * long, because epoch times in milliseconds overflow an int. The int mAlarmTime cannot hold
     * such a value.
     */
    private long mSelectUTCTime;
    private int mLastPos;
    protected MultiItemDialog mChannelDialog;
    private MultiItemWrapperWindow mPTZSpeedWindow;
    private MultiItemWrapperWindow mDefinitionWindow;
    private MultiItemDialog mAspectDialog;
    private List<MultiItemData> mPTZSpeedList;
    private MultiItemDialog mPTZSpeedDialog;
    protected CaptureRequest mCaptureRequest;
    private CaptureRequest mCapturePresetRequest;
    /**
     * Capture requests keyed by an Integer; a lookup of an absent key returns null.
     */
    protected Map<Integer, CaptureRequest> mCaptureRequests;
    private SpannableStringBuilder mTimeBarStringBuilder;
    private ForegroundColorSpan mColorSpan;
    protected boolean mByShare;
    private boolean mHasCaptureThumb;
    /**
     * A SparseIntArray get on a missing key returns 0, so 0 cannot be told apart from "not set"
     * without indexOfKey.
     */
    private SparseIntArray mKeepAspectArray;
    private boolean mIsHardwareDecoderEnabled;

    private TimeLineSeekPopupWindow mTimeLineWindow;
    protected boolean mIsGoingToFinish;
    private TalkPopupWindow mTalkDialog;
    private Runnable mCloudProcessRunnable;
    /**
     * Separate timestamps for TF card and cloud let each source be timed without resetting the
     * other.
     */
    private long mTfCardTmpTime;
    private long mYuncunTmpTime;
    /**
     * Package-private and 0 until assigned, so code in this package reads 0 before the
     * start-of-day value is computed.
     */
    long mZeroTodayTime = 0;
    private boolean isGuidetoRefresh;
    private Runnable mTickRunnable;
    private PopupWindow popupWindow;
    private String responseData;
    private View guidImageView;
    private View mLoadingView;
    private List<RecordInfo> mRecordInfoList;
    /**
     * A distinct list from mRecordInfoList. Updating one does not change the other unless both
     * refer to the same object.
     */
    private List<RecordInfo> mFilterRecordInfoList;
    /**
     * TF card and cloud records live in two final collections, so switching record type never
     * clears the other source's data.
     */
    protected final DisplayRecordCollection mRecordCollection = new DisplayRecordCollection();
    protected final DisplayRecordCollection mRecordCollectionCloud = new DisplayRecordCollection();
    /*TF卡录像数据*/
    protected SparseArray<List<TimeBarInfo>> mDateRecordMap = new SparseArray<>();
    protected SparseArray<List<TimeBarInfo>> mDateCloudRecordMap = new SparseArray<>();

    /**
     * Output is always 8 digits; even the largest, 99991231, fits in an int, so it can serve as an
     * int key. The formatter uses the device's default time zone unless setTimeZone is called.
     */
    SimpleDateFormat sdfUTCTime = new SimpleDateFormat("yyyyMMdd");
    /**
     * 14 digits; the largest value, 99991231235959, exceeds Integer.MAX_VALUE, so a numeric form
     * needs a long.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
    //Java处理时间类
    Calendar currentCalendar = Calendar.getInstance();
    /**
     * HH is the 24-hour clock, so 13:05:00 prints as is, not as 1:05.
     */
    SimpleDateFormat recordTimeFormat = new SimpleDateFormat("HH:mm:ss");

    private UserCache mUserCache;

    /**
     * Boxed Long values keyed by int; get returns null for a key never stored.
     */
    private SparseArray<Long> mStartRecordTimes;
    private List<Long> mRecordVideoBackTimes;
    private PTZPresetFragment mPTZPresetFragment;
    /**
     * Fragment tag used to find an existing PTZ preset fragment instead of adding a second one.
     */
    private static final String TAG_PTZ_PRESET_FRAGMENT = "tag_ptz_preset_fragment";
    private boolean mThumbnailDragging;
    /**
     * Static, so one lock is shared by every instance of this activity class, not one per screen.
     */
    private static final ReentrantLock stopingLock;
}

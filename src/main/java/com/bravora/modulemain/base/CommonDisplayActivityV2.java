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

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.MotionEvent;
import android.view.WindowManager;
import com.dalvafen.bussiness.device.option.Options;
import com.dalvafen.bussiness.device.ptz.PTZ;
import com.dalvafen.http.cache.impl.TSSourceV2;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.utils.StatusBarUtils;
import com.bravora.modulemain.R2;
import com.bravora.modulemain.helper.log.DisplayLogCollectionHelper;
import com.bravora.modulemain.pojo.DisplayLogInfo;
import java.util.ArrayList;
import java.util.HashMap;
import android.util.DisplayMetrics;
import com.bravora.commonutils.helper.SettingSharePreferencesManager;
import java.util.TimeZone;
import android.graphics.Rect;
import android.support.v4.text.TextUtilsCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import com.bravora.commonutils.utils.NetworkUtil;
import com.bravora.modulemain.pojo.RecordItemInfo;
import com.bravora.modulesrc.SrcStringManager;
import java.util.Locale;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import butterknife.OnClick;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.device.CameraInfo;
import com.dalvafen.http.pojo.message.OSSLogInfo;
import com.dalvafen.http.pojo.message.OSSLogListInfo;
import com.bravora.commonutils.helper.ApplicationHelper;
import com.bravora.modulemain.helper.APIDataHelper;
import java.io.IOException;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.annotation.CallSuper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewTreeObserver;
import android.view.WindowInsets;
import com.bravora.commonutils.utils.DisplayUtil;
import com.bravora.modulemain.dialog.PlayErrorHelpDialog;
import android.support.v4.app.FragmentTransaction;
import com.chenenyu.router.Router;
import com.bravora.commonutils.weight.JAToast;
import android.os.Vibrator;
import com.dalvafen.bussiness.device.base.MonitorCamera;
import com.dalvafen.bussiness.device.event.SearchSessionCallback;
import java.text.ParseException;
import java.util.Date;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.support.annotation.NonNull;
import com.dalvafen.http.manager.ThumbManager;
import com.bravora.commonutils.odm.JAODMManager;
import com.bravora.commonutils.utils.BitmapUtil;
import com.bravora.commonutils.utils.DateUtil;
import com.bravora.commonutils.utils.FileUtil;
import com.bravora.commonutils.utils.MediaUtil;
import com.bravora.commonutils.utils.PermissionUtil;
import java.io.File;
import java.util.Random;
import android.util.ArrayMap;
import android.view.Surface;
import com.dalvafen.bussiness.device.talk.TalkSessionCallback;
import com.bravora.modulemain.helper.display.DisplayResourceCollection;
import android.text.Spanned;
import android.graphics.BitmapFactory;
import android.graphics.drawable.NinePatchDrawable;
import android.support.v4.content.LocalBroadcastManager;
import com.google.gson.reflect.TypeToken;
import com.dalvafen.bussiness.device.base.MonitorDevice;
import com.bravora.commonutils.pojo.RemoteInfo;
import com.bravora.commonutils.utils.JAGson;
import java.lang.reflect.Type;
import com.bradelor.moduleperson.utils.CloudRecordDataHelper;
import com.dalvafen.http.cache.LocalCacheManager;
import com.dalvafen.http.pojo.cloud.StsChannelInfo;
import com.dalvafen.http.pojo.cloud.StsChannelInfoList;
import com.dalvafen.http.pojo.cloud.StsTokenInfo;
import com.bravora.commonutils.utils.ServerErrorCodeToString;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import com.dalvafen.http.cache.impl.StringCache;
import com.dalvafen.http.pojo.base.BaseInfo;
import com.dalvafen.http.pojo.cloud.database.CloudVideoInfo;
import java.util.Collections;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Toast;
import com.bradelor.moduleperson.pojo.VideoInfo;
import com.dalvafen.http.cache.impl.HttpFileCache;
import com.dalvafen.http.cache.impl.TSSource;
import java.util.concurrent.RejectedExecutionException;
import android.annotation.TargetApi;
import android.app.Activity;
import android.support.constraint.ConstraintLayout;
import android.view.Display;
import com.bravora.commonutils.utils.PreferenceUtils;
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
    private static final String TAG = CommonDisplayActivityV2.class.getSimpleName();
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
    @BindView(R.id.common_title_back_iv)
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

    @BindView(R.id.display_float_talk_status_iv)
    ImageView mDisplayFloatTalkStatusIv;
    @BindView(com.talrebex.zosicloud.R.layout.selfcheck_dialog_layout)
    protected ImageView mDisplayFloatPlayTipsIv;
    @BindView(com.talrebex.zosicloud.R.layout.share_modifypwd_dialog)
    protected FrameLayout mDisplayFloatPlayTipsLl;
    @BindView(com.talrebex.zosicloud.R.layout.share_qrccode_bitmap)
    protected TextView mDisplayFloatPlayTipsTv;
    @BindView(R.id.display_float_snapshot_thumb_iv)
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
    private static final ReentrantLock stopingLock = new ReentrantLock();

    /*
     * Runs the lifecycle of the device display screen. onCreate builds the screen in a fixed order:
     * window and title, then data, views and logging, then the landscape layout. onStart and onStop
     * start and stop a network-speed poll that reposts itself. onResume reopens the live device or
     * refreshes the playback controls, and onDestroy cancels timeouts, uploads logs and releases both
     * players. Live view and playback each own a DevicePlayer, and mIsOnPlayback picks the one the
     * speed poll and resume logic read. A radio group chooses the playback source, setting mRecordType
     * to TYPE_RECORD_CLOUD or TYPE_RECORD_TF_CARD, while press-and-hold PTZ buttons drive zoom, focus and render scaling through one
     * shared touch listener.
     */


    private int mDaylightOfTime = 0;

    protected CaptureRequest mCaptureForVideo = null;


    /**
     * onResume reopens the live device only once this is true, so a resume before the GL display
     * exists opens nothing.
     */
    private boolean mIsGLDisplayCreated = false;

    protected boolean mIsPadFullScreen = false;

    protected boolean mIsLandPTZShow = false;

    protected boolean mIsFloatPanelShow = true;

    protected boolean mIsDateDialogShow = false;


    /**
     * Polls the active player's stream speed on a 3 second cycle and sends the value to mHandler
     * as message 1.
     */
    protected final Runnable mFPSRunnable = new Runnable() {
        @Override
        public void run() {
            // Returning before the repost below ends the loop until onStart posts it again.
            if (mBaseDevWrapper == null) {
                return;
            }

            // Reposted before the speed is read, so the cycle keeps going even if reading the
            // speed throws.
            mHandler.postDelayed(mFPSRunnable, 3000);

            // Integer division truncates: a reading of 5000 becomes 4, and any reading below 1024
            // shows as 0.
            int speed = mIsOnPlayback ?
                    (mPlaybackPlayer.getAllStreamSpeed() / 1024) :
                    (mLivePlayer.getAllStreamSpeed() / 1024);

            Message msg = mHandler.obtainMessage();
            msg.what = WHAT_UPDATE_FPS;
            msg.arg1 = speed;
            mHandler.sendMessage(msg);
        }
    };


    /**
     * Bound to the main looper, so handleMessage always runs on the UI thread and may set the
     * TextView; every message code except 1 is ignored.
     */
    protected final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case WHAT_UPDATE_FPS:
                    mDisplayFloatNetworkTv.setText(msg.arg1 + "KB/s");
                    break;
            }
        }
    };


    private int mLayoutDirection = 0;

    private boolean mAdjustPanelShow = true;

    protected int mSplitByUser = -1;


    protected final DisplayLogInfo mDisplayLogInfo = new DisplayLogInfo();


    /**
     * Starts at TYPE_RECORD_CLOUD, the value handleIsCould assigns; onResume skips the float play
     * button logic for it and binds function view 87 only for it.
     */
    protected int mRecordType = TYPE_RECORD_CLOUD;


    private String mCurrentKey = "";


    private final String CLOUD_VIDEO_LIST = "cloud_video_list";

    private final String CLOUD_VIDEO_TS = "cloud_video_ts";


    private Map<String, String> mAutoCacheTs = new HashMap<>();

    private List<TSSourceV2> mCurrentSource = new ArrayList<>();


    protected boolean enableConectPassWordError = false;

    private float mSpecialScale = 1.0f;

    protected boolean mIsFirstSearch = true;


    // Press starts the PTZ zoom/focus or screen scaling, release (or cancel) stops it
    private final View.OnTouchListener mPtzTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // The PTZ is looked up again on every touch event; returning false on ACTION_DOWN
            // leaves the gesture unconsumed, so the view gets no more events from that gesture.
            PTZ ptz = mMonitorDevice.getCamera(mCurrentSelectChannel).getPTZ();
            if (ptz == null) {
                return false;
            }

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    recordLogPTZControlTimes();
                    if (v.getId() == R.id.display_ptz_adjust_zoom_dec_iv) {
                        ptz.zoomOut();
                        mDisplayPtzAdjustZoomDecIv.setImageResource(R.mipmap.narrow_click_icon);
                    } else if (v.getId() == R.id.display_ptz_adjust_zoom_sub_iv) {
                        ptz.zoomIn();
                        mDisplayPtzAdjustZoomSubIv.setImageResource(R.mipmap.expand_click_icon);
                    } else if (v.getId() == R.id.display_ptz_adjust_focus_dec_iv) {
                        ptz.focusFar();
                        mDisplayPtzAdjustFocusDecIv.setImageResource(R.mipmap.narrow_click_icon);
                    } else if (v.getId() == R.id.display_ptz_adjust_focus_sub_iv) {
                        ptz.focusNear();
                        mDisplayPtzAdjustFocusSubIv.setImageResource(R.mipmap.expand_click_icon);
                    } else if (v.getId() == R.id.display_ptz_adjust_scale_dec_iv) {
                        // The two scale buttons start scaling with 0 and 1, and both end it with
                        // -1 on release.
                        mRenderPipe.scaleScreen(0);
                        mDisplayPtzAdjustScaleDecIv.setImageResource(R.mipmap.none_add_click_icon);
                    } else if (v.getId() == R.id.display_ptz_adjust_scale_sub_iv) {
                        mRenderPipe.scaleScreen(1);
                        mDisplayPtzAdjustScaleSubIv.setImageResource(R.mipmap.add_click_icon);
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                // UP and CANCEL are handled alike so a cancelled gesture still stops the PTZ
                // motion and restores the normal icon.
                case MotionEvent.ACTION_CANCEL:
                    if (v.getId() == R.id.display_ptz_adjust_zoom_dec_iv) {
                        mDisplayPtzAdjustZoomDecIv.setImageResource(R.mipmap.narrow_normal_icon);
                        ptz.stop();
                    } else if (v.getId() == R.id.display_ptz_adjust_zoom_sub_iv) {
                        mDisplayPtzAdjustZoomSubIv.setImageResource(R.mipmap.expand_normal_icon);
                        ptz.stop();
                    } else if (v.getId() == R.id.display_ptz_adjust_focus_dec_iv) {
                        mDisplayPtzAdjustFocusDecIv.setImageResource(R.mipmap.narrow_normal_icon);
                        ptz.stop();
                    } else if (v.getId() == R.id.display_ptz_adjust_focus_sub_iv) {
                        mDisplayPtzAdjustFocusSubIv.setImageResource(R.mipmap.expand_normal_icon);
                        ptz.stop();
                    } else if (v.getId() == R.id.display_ptz_adjust_scale_dec_iv) {
                        mDisplayPtzAdjustScaleDecIv.setImageResource(R.mipmap.none_add_normal_icon);
                        mRenderPipe.scaleScreen(-1);
                    } else if (v.getId() == R.id.display_ptz_adjust_scale_sub_iv) {
                        mDisplayPtzAdjustScaleSubIv.setImageResource(R.mipmap.add_normal_icon);
                        mRenderPipe.scaleScreen(-1);
                    }
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                    return true;
                // Other actions such as MOVE are consumed so the view keeps receiving the gesture
                // up to its release.
                default:
                    return true;
            }
        }
    };


    int mLastCheckedId = R.id.play_back_cloud_record_rb;


    @Override
    protected int getLayoutId() {
        return R.layout.main_activity_display_v2;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initActivity reads mTitleBgFl and mDeviceInfo, so both must be filled in by the time
        // super.onCreate returns.
        initActivity();

        isFirst = true;
        initData();

        initView();

        initLog();

        // Runs after initView, because switching to the landscape UI works on views that must
        // already exist.
        if (isLandscapeOrFullDisplay()) change2LangUI();
    }


    @Override
    protected void onStart() {
        super.onStart();

        // Removing any pending run first keeps only one poll loop alive when onStart runs again;
        // the first tick comes after 1 second and later ones every 3 seconds.
        if (mFPSRunnable != null) {
            mHandler.removeCallbacks(mFPSRunnable);
        }
        mHandler.postDelayed(mFPSRunnable, 1000);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Only live mode reopens the device here; playback resumes through its own controls.
        if (mIsGLDisplayCreated && !mIsOnPlayback) {
            openDevice(true);
        }

        if (mIsOnPlayback) {
            if (mRecordType != TYPE_RECORD_CLOUD) {
                // The float play button is shown only when there are thumbnails; the check that
                // follows hides it again when the options are loaded and report "no_tfcard", so
                // that check wins.
                if (mThumbnailAdapter.getItemCount() > 0) {
                    mDisplayFloatPlayIv.setVisibility(View.VISIBLE);
                } else {
                    mDisplayFloatPlayIv.setVisibility(View.GONE);
                }
                Options option = mBaseDevWrapper.getDevice().getOptions(mCurrentSelectChannel);
                if (option.isGot() && "no_tfcard".equals(option.getTFCardStatus())) {
                    mDisplayFloatPlayIv.setVisibility(View.GONE);
                }
            }
            // With the server switch shown, function 87 is bound only for TYPE_RECORD_CLOUD and left as it
            // is for other types; with the switch hidden it is always unbound.
            if (isShowServerSwitch()) {
                if (mRecordType == TYPE_RECORD_CLOUD) {
                    mFunctionViewHelper.bindView(87, mUsualFunctionPlaybackPortList, -1,
                            false, mUsualFunctionAdapter);
                }
            } else {
                mFunctionViewHelper.unbindView(87, mUsualFunctionPlaybackPortList);
            }
        }
    }


    @Override
    protected void onPause() {
        super.onPause();

        // Records the split mode on every pause, before the log is saved.
        recordLogScreenSplitMode();

        // Skipped while finishing, since onDestroy uploads the same mDisplayLogInfo.
        if (!mIsGoingToFinish) {
            DisplayLogCollectionHelper.save(this, this, mDisplayLogInfo);
        }

        if (mIsOnPlayback) {
            int recordType = mRecordType;
        }
    }


    @Override
    protected void onStop() {
        super.onStop();

        if (mFPSRunnable != null) {
            mHandler.removeCallbacks(mFPSRunnable);
        }

        // Cancelling the playback timeout here keeps it from firing while the screen is stopped.
        mTimeoutManager.cancelTask(PLAYBACK_DONE);

        if (mIsOnPlayback) {
            mTimeoutManager.cancelTask(PLAYBACK_DONE);
            // Showing the float play button gives the user a way to restart playback after
            // returning.
            mDisplayFloatPlayIv.setVisibility(View.VISIBLE);
        } else {
            // The chain of getCamera, getTalkSession and isCalling may throw; the exception is
            // swallowed so onStop still goes on to stop the player.
            try {
                if (mMonitorDevice.getCamera(mCurrentSelectChannel).getTalkSession(getApplicationContext()).isCalling()) {
                    hangupCall(true);
                }
            } catch (Exception e) {
            }
        }

        mCurrentPlayer.stop();
    }


    /**
     * Switches playback to the radio group's second child and always ends with mRecordType set to
     * TYPE_RECORD_TF_CARD, and the group is hidden.
     */
    private void handleIsTFCard() {
        mPlayBackRecordTypeRg.setVisibility(View.GONE);

        final View child = mPlayBackRecordTypeRg.getChildAt(1);
        RadioButton radio = (RadioButton) child;
        // If the child is already checked, the search runs here; otherwise checking it makes
        // RadioGroup notify its checked-change listener, which handles the switch.
        if (radio.isChecked()) {
            if (hasOrNoTFCart()) {
                // A stored time is used once: for example, a mTfCardTmpTime of 1000 is shown
                // formatted, searched from, then reset to 0, so the next switch searches from the
                // current time.
                if (mTfCardTmpTime > 0) {
                    mDisplayFunctionPlaybackTimeTv.setText(mDateFormatOSD.format(Long.valueOf(mTfCardTmpTime)));
                    searchRecordTimes(mTfCardTmpTime);
                    mTfCardTmpTime = 0;
                } else {
                    searchRecordTimes(System.currentTimeMillis());
                }
            } else {
                // With no card, only the UI state for code 3 is applied and no search runs.
                handleTfCardUI(3);
            }
        } else {
            radio.setChecked(true);
        }
        mRecordType = TYPE_RECORD_TF_CARD;
    }


    /**
     * Switches to the first radio child, fetching the record list directly if it is already
     * checked and otherwise relying on the checked-change callback; always ends with mRecordType
     * TYPE_RECORD_CLOUD.
     */
    private void handleIsCould() {
        final View viewById = mPlayBackRecordTypeRg.getChildAt(0);
        RadioButton radio = (RadioButton) viewById;
        if (radio.isChecked()) {
            getRecordList(true, true);
        } else {
            radio.setChecked(true);
        }
        mRecordType = TYPE_RECORD_CLOUD;
    }


    /**
     * Support requires a DeviceWrapper whose cloud reports support; any other wrapper type falls
     * back to the second child.
     */
    private void isShowCloudRecodeUI() {
        final boolean isSupport = mBaseDevWrapper instanceof DeviceWrapper && mBaseDevWrapper.getCloud().isSupport();

        // When share_status is above 0, the second child and TYPE_RECORD_TF_CARD are always forced; support
        // only decides whether the group is visible, whatever the orientation.
        if (mDeviceInfo != null && mDeviceInfo.getShare_status() > 0) {
            if (isSupport) {
                mPlayBackRecordTypeRg.setVisibility(View.VISIBLE);
            } else {
                mPlayBackRecordTypeRg.setVisibility(View.GONE);
            }
            ((RadioButton) mPlayBackRecordTypeRg.getChildAt(1)).setChecked(true);

            mRecordType = TYPE_RECORD_TF_CARD;
            return;
        }

        if (isSupport) {
            // For devices that are not shared, the selector is visible only in portrait, but the
            // first child is selected either way.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                mPlayBackRecordTypeRg.setVisibility(View.VISIBLE);
            } else {
                mPlayBackRecordTypeRg.setVisibility(View.GONE);
            }
            handleIsCould();
        } else {
            handleIsTFCard();
        }

    }


    /**
     * A restored preset fragment with this tag is removed instead of kept, so it never reappears
     * after the activity is recreated.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        FragmentManager fragmentManager = this.getSupportFragmentManager();
        if (fragmentManager != null) {
            Fragment fragment = fragmentManager.findFragmentByTag("tag_ptz_preset_fragment");
            if (fragment != null) {
                fragmentManager.beginTransaction().remove(fragment).commit();
            }
        }
    }


    /**
     * Timeouts are removed first so no scheduled task can run against players that are released
     * further down.
     */
    @Override
    protected void onDestroy() {
        // 停止计时器
        mTimeoutManager.removeTask(TIMEOUT_CAPTURE);
        mTimeoutManager.removeTask(TIMEOUT_CAPTURE_PRESET);
        mTimeoutManager.removeTask(TIMEOUT_LANDSCAPE_UI_HIDE);
        mTimeoutManager.removeTask(TIMEOUT_RECORD_SHINE);
        mTimeoutManager.removeTask(PLAYBACK_DONE);

        // 发送截图
        if (mHasCaptureThumb) {
            sendThumbBroadcast(null);
        }

        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // The log is uploaded when the screen is on or no PowerManager is available; otherwise
        // this teardown does not upload it.
        if (null == powerManager || powerManager.isScreenOn())
            DisplayLogCollectionHelper.upload(this, this, mDisplayLogInfo);

        if (mStartRecordTimes != null) {
            mStartRecordTimes.clear();
            mStartRecordTimes = null;
        }

        if (mBaseDevWrapper.isGroup() || mBaseDevWrapper.isNVR()) {
            mKeepAspectArray.clear();
            mKeepAspectArray = null;
        }

        // A dialog that is still showing is dismissed before the activity goes away, then the
        // reference is dropped.
        if (mTalkDialog != null) {
            if (mTalkDialog.isShowing()) {
                mTalkDialog.dismiss();
            }
            mTalkDialog = null;
        }

        // Both players are released whatever the current mode, before super.onDestroy runs.
        mLivePlayer.release();
        mPlaybackPlayer.release();
        removeLoadingView();
        super.onDestroy();
        // Passing null removes every pending callback and message, including a queued mFPSRunnable
        // and speed message 1.
        mHandler.removeCallbacksAndMessages(null);
        mCloudProcessRunnable = null;
    }


    /*
     *     初始化
     * */

    private void initActivity() {
        // Sets up the status bar, keeps the screen awake while this window is visible, and titles
        // the screen from the device nickname or, with no device info, the group name.
        initStatusBar();

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mTitleBgFl.setBackgroundColor(Color.WHITE);
        // Exactly one of mDeviceInfo and mDeviceGroupInfo is expected: with neither set, the else
        // branch fails on the group name.
        if (mDeviceInfo != null) {
            setBaseTitle(mDeviceInfo.getNickname());
        } else {
            setBaseTitle(mDeviceGroupInfo.getName());
        }
    }


    private void initStatusBar() {
        // Returns early when the status bar is disabled, leaving the window's default system bar
        // handling in place.
        if (!StatusBarUtils.isStatusBarEnable(this)) {
            return;
        }

        // The root view fits system windows so content is not drawn under the translucent status
        // bar that is set next.
        StatusBarUtils.setRootViewFitsSystemWindows(this, true);
        StatusBarUtils.setTranslucentStatus(this);
        StatusBarUtils.setStatusBarColor(this, Color.WHITE);
        StatusBarUtils.setStatusBarDarkTheme(this, true);
    }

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

    /*
     * Sets up the views of a device display screen that combines function bars, PTZ controls, talkback
     * status and a playback area with a time bar and a record thumbnail strip. initView binds each
     * recycler view to an adapter held by the base class and wraps the panels in ViewHelper instances
     * that the base class keeps. It also mirrors arrow views for right-to-left locales and installs
     * layout and scroll listeners. One layout listener stores the landscape frame's size in
     * mScreenSize, and the thumbnail scroll listener later reads it to find which thumbnail sits under
     * the screen's center. From that thumbnail it works out a playback start time for the time bar and
     * date display. A drag stops playback and cancels the landscape UI hide timeout, and the matching
     * idle state starts that timeout again and recomputes the position.
     */


    /**
     * Must run after view binding, because every bound field here is dereferenced without a null
     * check; the adapters and base-class panel fields must also exist already.
     */
    private void initView() {
        mDisplayFloatPlayTipsLl.setVisibility(View.GONE);

        int direction = TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault());
        // Under a right-to-left locale the back button and the previous and next arrows are turned
        // 180 degrees, and the network badge uses a mirrored background, so the arrows still point
        // the right way.
        if (direction == View.LAYOUT_DIRECTION_RTL) {
            // RTL
            mLayoutDirection = View.LAYOUT_DIRECTION_RTL;
            View titleBackFl = findViewById(R.id.common_title_back_fl);
            // The back frame is looked up by id rather than bound, so the null check lets a layout
            // without it skip the rotation.
            if (titleBackFl != null) {
                titleBackFl.setRotation(180);
            }
            mDisplayFunctionPlaybackPreviousIv.setRotation(180);
            mDisplayFunctionPlaybackNextIv.setRotation(180);
            mDisplayFloatNetworkLl.setBackgroundResource(R.drawable.main_shape_display_float_network_bg_rtl);
        }

        mDisplayFunctionPlaybackPreviousIv.setImageResource(R.mipmap.turn_left_icon);
        mDisplayFunctionPlaybackNextIv.setImageResource(R.mipmap.turn_right_icon);
        mDisplayFunctionPlaybackDateIv.setImageResource(R.mipmap.calendar_icon);
        mTitleTv.setTextColor(0xFF010101);

        mCommonTitleBackIv.setImageResource(R.mipmap.arrow_left);
        mSettingsIv.setImageResource(R.mipmap.setting_icon);

        // The portrait function bars and the talk and PTZ bars all scroll horizontally in normal
        // order.
        mDisplayFunctionControlRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mDisplayFunctionControlRv.setAdapter(mUsualFunctionAdapter);

        mDisplayFunctionControl2Rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mDisplayFunctionControl2Rv.setAdapter(mMinorFunctionAdapter);

        mDisplayFunctionControl3Rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mDisplayFunctionControl3Rv.setAdapter(mMainFunctionAdapter);

        mDisplayFunctionTalkRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mDisplayFunctionTalkRv.setAdapter(mTalkAdapter);

        mDisplayPtzControlRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mDisplayPtzControlRv.setAdapter(mPTZFunctionAdapter);

        mDisplayPtzControl2Rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mDisplayPtzControl2Rv.setAdapter(mPTZFunction2Adapter);

        // reverseLayout is true here, so the landscape main bar fills from its end edge instead of
        // its start.
        mDisplayFunctionControlLandMainRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true));
        mDisplayFunctionControlLandMainRv.setAdapter(mLandFunctionAdapter);

        // The two landscape playback bars use the default vertical LinearLayoutManager.
        mDisplayFunctionControlLandPlaybackRv.setLayoutManager(new LinearLayoutManager(this));
        mDisplayFunctionControlLandPlaybackRv.setAdapter(mLandPlaybackFunctionAdapter);

        mDisplayFunctionControlLandPlaybackLeftRv.setLayoutManager(new LinearLayoutManager(this));
        mDisplayFunctionControlLandPlaybackLeftRv.setAdapter(mLandPlaybackLeftFunctionAdapter);

        // These helpers are assigned to base-class fields, so base-class code that shows or hides
        // panels depends on this block having run first.
        mMinorFunctionPanel = new ViewHelper(this, mDisplayFunctionControl2Fl);
        mMainFunctionPanel = new ViewHelper(this, mDisplayFunctionMediaFl);
        mTalkPanel = new ViewHelper(this, mDisplayFunctionTalkFl);
        mPTZPanel = new ViewHelper(this, mDisplayPtzControlFl);
        mPTZIndicatorPanel = new ViewHelper(this, mDisplayPtzControlIv);
        mPTZPresetPanel = new ViewHelper(this, mDisplayFunctionPtzPresetFl);
        mPTZAdjustPanel = new ViewHelper(this, mDisplayPtzAdjustFl);
        mPlaybackPanel = new ViewHelper(this, mDisplayFunctionPlaybackFl);
        mLandTalkPanel = new ViewHelper(this, mDisplayFloatTalkStatusLl);
        mPlayErrorPanel = new ViewHelper(this, mDisplayFloatPlayErrorLl);
        mUsualFunctionPanel = new ViewHelper(this, mDisplayFunctionControlRv);
        mCruiseViewHelper = new ImageViewHelper(this, mDisplayFloatCruiseIv);
        mCruiseViewHelper.setImageResId(R.mipmap.cruise_normal_icon, R.mipmap.cruise_open_icon);
        mCruiseViewHelper.show();

        mDisplayFloatFullScreenIv.setImageResource(R.mipmap.fullscreen_icon);
        mDisplayFloatPlayIv.setImageResource(R.mipmap.play_icon);
        mPlayBackDescriptionIv.setImageResource(R.mipmap.icon_tf_not_found);
        mDisplayFloatPlayTipsIv.setImageResource(R.mipmap.icon_video_package);
        mDisplayFloatVoiceStatusIv.setImageResource(R.mipmap.talkback_icon_hidden);
        mDisplayFloatVoiceStatusTv.setText(SrcStringManager.SRC_preview_In_the_intercom);
        mDisplayFloatRecordStatusTv.setText(SrcStringManager.SRC_preview_in_the_video);

        // The network icon is picked once here, from whether the connection is mobile at the
        // moment initView runs.
        if (NetworkUtil.isMobile(this)) {
            mDisplayFloatNetworkIv.setImageResource(R.mipmap.icon_network_state);
        } else {
            mDisplayFloatNetworkIv.setImageResource(R.mipmap.wifi_icon);
        }

        mDisplayPtzControlSensorV.setListener(this);
        mDisplayPtzControlSensorV.setBackground(com.bravora.commonutils.R.mipmap.yuntai_bottom_show_icon);

        // The landscape PTZ sensor reports actions through the RemoteSensorActionListener
        // callbacks, and its raw touches also go to this activity's onTouch.
        mDisplayFunctionPTZControlLandSensorV.setListener(this);
        mDisplayFunctionPTZControlLandSensorV.setOnTouchListener(this);
        mDisplayPtzAdjustZoomTv.setText(SrcStringManager.SRC_preview_ptz_optical_zoom);
        mDisplayPtzAdjustFocusTv.setText(SrcStringManager.SRC_preview_ptz_manual_focus);
        mDisplayPtzAdjustScaleTv.setText(SrcStringManager.SRC_preview_ptz_electronic_zoom);
        mDisplayPtzAdjustZoomDecIv.setImageResource(R.mipmap.narrow_normal_icon);
        mDisplayPtzAdjustZoomSubIv.setImageResource(R.mipmap.expand_normal_icon);
        mDisplayPtzAdjustFocusDecIv.setImageResource(R.mipmap.narrow_normal_icon);
        mDisplayPtzAdjustFocusSubIv.setImageResource(R.mipmap.expand_normal_icon);
        mDisplayPtzAdjustScaleDecIv.setImageResource(R.mipmap.none_add_normal_icon);
        mDisplayPtzAdjustScaleSubIv.setImageResource(R.mipmap.add_normal_icon);

        // All six zoom, focus and scale buttons share mPtzTouchListener, which tells them apart by
        // the view passed to each touch event.
        mDisplayPtzAdjustZoomDecIv.setOnTouchListener(mPtzTouchListener);
        mDisplayPtzAdjustZoomSubIv.setOnTouchListener(mPtzTouchListener);
        mDisplayPtzAdjustFocusDecIv.setOnTouchListener(mPtzTouchListener);
        mDisplayPtzAdjustFocusSubIv.setOnTouchListener(mPtzTouchListener);
        mDisplayPtzAdjustScaleDecIv.setOnTouchListener(mPtzTouchListener);
        mDisplayPtzAdjustScaleSubIv.setOnTouchListener(mPtzTouchListener);

        // The time bar reports moves to this activity's OnTimeBarMoveListener, and its touches go
        // to the same onTouch handler as the landscape sensor.
        mDisplayFunctionPlaybackTimeBarV.setOnTimeBarMoveListener(this);
        mDisplayFunctionPlaybackTimeBarV.setOnTouchListener(this);
        // Progress is set to 1 before changeTimeBarUI(false) puts the bar in its initial,
        // non-active look.
        mDisplayFunctionPlaybackTimeBarV.setProgress(1);
        changeTimeBarUI(false);

        initDisplayAspect();

        // The screenshot notice helper is created only after initDisplayAspect has run.
        mScreenshotPanelHelper = new ViewHelper(this, mScreenshotNotifyView);

        // This listener stays registered, so it runs on every layout pass but only resizes when
        // the media frame's height has changed. For example, a frame 300 px high makes the preset
        // panel full width, 300 px high and pinned to the bottom on white, and makes the playback
        // panel 600 px high with no margins.
        mDisplayFunctionMediaFl.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (mDefaultPresetHeight == 0 || mDefaultPresetHeight != v.getHeight()) {
                    mDefaultPresetHeight = v.getHeight();
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mDisplayFunctionPtzPresetFl.getLayoutParams();
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    params.height = mDefaultPresetHeight;
                    params.gravity = Gravity.BOTTOM;
                    mDisplayFunctionPtzPresetFl.setLayoutParams(params);
                    mDisplayFunctionPtzPresetFl.setBackgroundColor(getResources().getColor(R.color.src_white));

                    FrameLayout.LayoutParams playbackLayoutParams = (FrameLayout.LayoutParams) mDisplayFunctionPlaybackFl.getLayoutParams();
                    playbackLayoutParams.height = mDefaultPresetHeight * 2;
                    playbackLayoutParams.setMargins(0, 0, 0, 0);
                    mDisplayFunctionPlaybackFl.setLayoutParams(playbackLayoutParams);
                }
            }
        });

        // Runs once: after the first layout it stores the frame's size and removes itself, so
        // later size changes of this frame do not update mScreenSize or the adapters.
        mDisplayFunctionControlLandFl.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Width and height are swapped on purpose: the frame's width is used as the
                // landscape screen height, so mScreenSize ends up holding the frame's height as
                // its width. computeThumbnailBarPosition relies on this swap when it picks
                // centerX.
                int screenHeight = v.getWidth();
                mScreenSize.setWidth(v.getHeight());
                mScreenSize.setHeight(v.getWidth());

                Log.d(TAG, "onLayoutChange: mDisplayFunctionControlLandFl screenHeight = " + screenHeight);

                // Each landscape adapter gets the measured length so it can space its items to
                // fit; the first argument is always 0 here.
                mLandFunctionAdapter.setAutoLayout(0, screenHeight);
                mLandPlaybackFunctionAdapter.setAutoLayout(0, screenHeight);
                mLandPlaybackLeftFunctionAdapter.setAutoLayout(0, screenHeight);

                v.removeOnLayoutChangeListener(this);
            }
        });

        // 禁用
        mDisplayFloatCruiseIv.setEnabled(false);
        mDisplayFloatCruiseIv.setAlpha(0.3f);
        mDisplayFloatFullScreenIv.setEnabled(false);
        mDisplayFloatFullScreenIv.setAlpha(0.3f);
        mDisplayFloatBadNetworkTv.setText(getSourceString(SrcStringManager.SRC_preview_no_video_network_is_weakness));
        mDisplayFloatErrorBtn.setText(getSourceString(SrcStringManager.SRC_devicelist_Offline_help_view));

        mPlayBackCloudRecordRb.setText(SrcStringManager.SRC_devicelist_cloud_video);
        mPlayBackTfRecordRb.setText(SrcStringManager.SRC_playback_tf_card_record);

        mPlayBackBottomRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mPlayBackBottomRv.setAdapter(mPlaybackFunctionAdapter);

        mPlayBackRecordTypeRg.setOnCheckedChangeListener(this);

        mThumbnailLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mPlayBackRecordThumbnailRv.setLayoutManager(mThumbnailLayoutManager);
        // The portrait flag is captured once, from the orientation at the moment initView runs,
        // and the adapter later answers isPortScreen from it. mSpecialScale is passed along so the
        // thumbnails scale together with the bars below.
        mThumbnailAdapter = new RecordThumbnailAdapter(this,
                getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT, mSpecialScale);
        mPlayBackRecordThumbnailRv.setAdapter(mThumbnailAdapter);

        mThumbnailAdapter.setItemClickListener(this);

        mDisplayFloatPlayTipsTv.setText(getSourceString(SrcStringManager.SRC_playback_no_video));

        // Turns a thumbnail drag into a playback seek: dragging stops playback, and once scrolling
        // settles the thumbnail under the center line decides the new start time.
        mPlayBackRecordThumbnailRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Reused rectangle for getGlobalVisibleRect, so the position check does not allocate
            // on each scroll.
            private Rect mRect = new Rect();

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int state) {
                super.onScrollStateChanged(recyclerView, state);
                switch (state) {
                    // Playback and video are stopped on every DRAGGING state. The drag flag and
                    // the timeout cancel happen only on the first one, and only when the adapter
                    // has items, so an empty strip never triggers a recompute.
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        stopCurrentPlayBack();
                        stopPlayVideo();

                        if (!mThumbnailDragging && mThumbnailAdapter != null && mThumbnailAdapter.getItemCount() > 0) {
                            mThumbnailDragging = true;

                            if (mTimeoutManager != null) {
                                mTimeoutManager.cancelTask(TIMEOUT_LANDSCAPE_UI_HIDE);
                            }
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // The recompute runs only for scrolls that started as a user drag. When a
                        // drag ends in a fling, IDLE comes after the fling has settled.
                        if (mThumbnailDragging) {
                            mThumbnailDragging = false;
                            if (mTimeoutManager != null) {
                                mTimeoutManager.doTask(TIMEOUT_LANDSCAPE_UI_HIDE);
                            }

                            computeThumbnailBarPosition();
                        }
                        break;
                    default:
                        break;
                }
            }

            // Finds the first visible thumbnail whose bounds, widened by the item margin on both
            // sides, contain the center line. It then turns that thumbnail into a start time,
            // updates the selected index and pushes the time to the time bar and date UI.
            private void computeThumbnailBarPosition() {
                if (mThumbnailLayoutManager == null || mThumbnailAdapter == null) {
                    return;
                }

                int firstIndex = mThumbnailLayoutManager.findFirstVisibleItemPosition();
                int lastIndex = mThumbnailLayoutManager.findLastVisibleItemPosition();

                // In portrait the center is half of mScreenSize's width. Otherwise it is half of
                // mScreenSize's height minus one item margin, because the stored size is swapped
                // for landscape. For example, with a width of 1080 the portrait center is 540.
                int centerX = mThumbnailAdapter.isPortScreen() ? (mScreenSize.getWidth() / 2) : (mScreenSize.getHeight() / 2 - mThumbnailAdapter.getItemMargin());

                for (int index = firstIndex; index <= lastIndex; index++) {
                    View itemView = mThumbnailLayoutManager.findViewByPosition(index);
                    if (itemView != null) {
                        itemView.getGlobalVisibleRect(mRect);

                        RecordItemInfo info = mThumbnailAdapter.getItem(index);

                        if (info == null) {
                            continue;
                        }

                        int offset = mThumbnailAdapter.getItemMargin();

                        // The widened bounds let the center line count as inside a thumbnail even
                        // when it falls in the gap beside it.
                        if (centerX >= mRect.left - offset && centerX <= (mRect.right + offset)) {
                            long startTime = 0;

                            int w = itemView.getWidth();

                            // A thumbnail not yet measured has width 0; stopping here avoids a
                            // division by zero in the pixels-per-second step.
                            if (w <= 0) {
                                break;
                            }

                            // A type-1 item in the last slot carries no time of its own, so the
                            // previous item is selected instead. When mRecordType is TYPE_RECORD_CLOUD, that
                            // item's start is used and it is scrolled to the center offset;
                            // otherwise its end time is used.
                            if (index == mThumbnailAdapter.getItemCount() - 1 && info.getItemType() == 1) {
                                // 在最后一个位置
                                int prevIndex = index - 1;
                                RecordItemInfo prevInfo = mThumbnailAdapter.getItem(prevIndex);

                                mThumbnailAdapter.setSelectedItemIndex(prevIndex);

                                if (mRecordType == TYPE_RECORD_CLOUD) {
                                    startTime = prevInfo.getStartTime();
                                    mThumbnailLayoutManager.scrollToPositionWithOffset(prevIndex, centerX);
                                } else {
                                    startTime = prevInfo.getEndTime();
                                }
                            } else if (index == 0 && index < lastIndex && info.getItemType() == 1) {
                                // 起始位置
                                int nextIndex = index + 1;
                                RecordItemInfo nextInfo = mThumbnailAdapter.getItem(nextIndex);

                                startTime = nextInfo.getStartTime();
                                mThumbnailAdapter.setSelectedItemIndex(nextIndex);
                            } else {
                                // When mRecordType is TYPE_RECORD_CLOUD the start of the centered item is used
                                // and the item is scrolled so it lines up at the center offset;
                                // other types seek to a point inside the item.
                                if (mRecordType == TYPE_RECORD_CLOUD) {
                                    startTime = info.getStartTime();
                                    mThumbnailLayoutManager.scrollToPositionWithOffset(index, centerX);
                                } else {
                                    // 计算当前像素位置相比中间指针位置偏移了多少像素
                                    float eachSecondPixelCount = w / (info.getDuration() / 1000f);
                                    int deltaPixelTime = (int) ((centerX - (mRect.left - offset)) / eachSecondPixelCount);
                                    startTime = info.getStartTime() + (deltaPixelTime * 1000L);
                                }
                                mThumbnailAdapter.setSelectedItemIndex(index);
                            }

                            // The time bar and the date text are updated with the same value, and
                            // the loop stops at the first matching thumbnail.
                            mDisplayFunctionPlaybackTimeBarV.setCurrentTime(startTime);
                            updateDatetimeUi(startTime);
                            break;
                        }
                    }
                }
            }
        });

        // On scaled screens the playback bars, the record type group and the time row grow by
        // mSpecialScale; at a scale of 1.0 or less nothing changes.
        if (mSpecialScale > 1.0f) {
            mPlayBackBottomRv.setMinimumHeight((int) (mPlayBackBottomRv.getMinimumHeight() * mSpecialScale));

            mPlayBackRecordTypeRg.setMinimumHeight((int) (mPlayBackRecordTypeRg.getMinimumHeight() * mSpecialScale));
            ViewGroup.MarginLayoutParams rgMarginParams = (ViewGroup.MarginLayoutParams) mPlayBackRecordTypeRg.getLayoutParams();
            if (rgMarginParams != null) {
                rgMarginParams.topMargin = (int) (rgMarginParams.topMargin * mSpecialScale);
                rgMarginParams.bottomMargin = (int) (rgMarginParams.bottomMargin * mSpecialScale);
                mPlayBackRecordTypeRg.setLayoutParams(rgMarginParams);
            }

            mDisplayFunctionPlaybackTimeLl.setMinimumHeight((int) (mDisplayFunctionPlaybackTimeLl.getMinimumHeight() * mSpecialScale));
            ViewGroup.MarginLayoutParams timeMarginParams = (ViewGroup.MarginLayoutParams) mDisplayFunctionPlaybackTimeLl.getLayoutParams();
            if (timeMarginParams != null) {
                timeMarginParams.bottomMargin = (int) (timeMarginParams.bottomMargin * mSpecialScale);
                mDisplayFunctionPlaybackTimeLl.setLayoutParams(timeMarginParams);
            }

            // The thumbnail frame height is scaled only in portrait, non-full display; in
            // landscape that frame keeps its layout height.
            if (!isLandscapeOrFullDisplay()) {
                ViewGroup.MarginLayoutParams rvMarginParams = (ViewGroup.MarginLayoutParams) mPlayBackVideoThumbnailFl.getLayoutParams();
                if (rvMarginParams != null) {
                    rvMarginParams.height = (int) (rvMarginParams.height * mSpecialScale);
                    mPlayBackVideoThumbnailFl.setLayoutParams(rvMarginParams);
                }
            }
        }
    }

    /*
     * Sets up display aspect, tracks viewing statistics in a shared DisplayLogInfo, and controls the
     * exit path of the play screen. initLog resets the log listener, fills the device id, network type
     * and traffic baseline, then uploads stored log entries. The recordLog methods stamp times or bump
     * counters, and the connect and first-frame stamps are write-once. Back presses go through
     * handleExit, which dismisses one UI layer per call, refuses to leave while a channel records, may
     * capture channel thumbnails, and then finishes after a delay posted on mHandler.
     */


    /**
     * With no mDeviceInfo the answer defaults to true; with a device it is true only for a
     * DeviceWrapper whose cloud reports support.
     */
    private boolean isEnableCloudRecord() {
        if (mDeviceInfo != null) {
            if (mBaseDevWrapper instanceof DeviceWrapper) {
                return mBaseDevWrapper.getCloud().isSupport();
            }
            return false;
        }

        return true;
    }


    /**
     * Same default of true when mDeviceInfo is null; otherwise needs cloud support plus, on the
     * selected channel, a nonzero cloud status, a positive cloud id or a positive end time.
     */
    protected boolean isShowServerSwitch() {
        if (mDeviceInfo != null) {
            if ((mBaseDevWrapper instanceof DeviceWrapper && mBaseDevWrapper.getCloud().isSupport())) {
                CameraInfo cameraInfo = mBaseDevWrapper.getCameraInfo(mCurrentSelectChannel);
                if (cameraInfo.getCloud_status() != 0
                        || cameraInfo.getCloud_id() > 0
                        || cameraInfo.getEndtime() > 0) {
                    return true;
                }
            }
            return false;
        } else {
            return true;
        }
    }


    /*****   初始化  *****/

    protected void initDisplayAspect() {
        // The device type is the key for the ODM default aspect string, which is converted to a
        // mode. Modes 1 to 3 are valid. The cached mode and aspect are kept if they match the ODM
        // mode or the ODM supports them; otherwise the ODM mode is used, and any other value falls
        // back to mode 2. Example: ODM mode 1, cached mode 3 unsupported, gives
        // setDisplayAspectMode(1).
        int odmDefaultDisplayAspect = getDeviceType();

        int aspectModeFromODM = convertAspectStringToAspectMode(getODMDefaultDisplayAspect(odmDefaultDisplayAspect));

        if (aspectModeFromODM > 0 && aspectModeFromODM <= 3) {
            int displayAspectMode = mCurrentCache.getDisplayAspectMode();
            float displayAspect = mCurrentCache.getDisplayAspect();
            if (aspectModeFromODM == displayAspectMode) {
                setDisplayAspectMode(displayAspectMode, displayAspect);
            } else if (isODMSupportAspectMode(odmDefaultDisplayAspect, displayAspectMode)) {
                setDisplayAspectMode(displayAspectMode, displayAspect);
            } else {
                setDisplayAspectMode(aspectModeFromODM);
            }
        } else {
            setDisplayAspectMode(2);
        }
    }


    /*****   日志  *****/

    private void initLog() {
        ApplicationHelper.getLogEventListener().resetLogData();
        // A single device logs its eseeid; otherwise the group id is used, so mDeviceGroupInfo
        // must be set whenever mDeviceInfo is null.
        mDisplayLogInfo.mDeviceId = mDeviceInfo != null? mDeviceInfo.getEseeid() : String.valueOf(mDeviceGroupInfo.getGroup_id());
        mDisplayLogInfo.mLiveStartTime = System.currentTimeMillis();
        mDisplayLogInfo.mNetType = NetworkUtil.getNetWorkType(this);
        // Traffic counter value captured at session start.
        mDisplayLogInfo.mDataTrafficInit = NetworkUtil.getDataTrafficValue(this);

        uploadLogSync();
    }


    private void uploadLogSync() {
        // Only result code 1 is processed; each entry is forwarded by module and content, and the
        // count check skips empty lists.
        OpenAPIManager.getInstance().getDeviceController().readLog(OSSLogListInfo.class, new JAResultListener<Integer, OSSLogListInfo>() {
            @Override
            public void onResultBack(Integer integer, OSSLogListInfo ossLogInfo, IOException e) {
                if (integer == 1) {
                    if (ossLogInfo.getCount() > 0) {
                        for (OSSLogInfo info : ossLogInfo.getList()) {
                            ApplicationHelper.getLogEventListener().uploadData(info.getModule(), info.getContent());
                        }
                    }
                }
            }
        });
    }


    private void recordLogStartPlaybackTime() {
        // Entering playback closes the current live interval, adds it to the total, and opens a
        // playback interval. recordLogStopPlaybackTime does the reverse, so the two calls must
        // alternate or time is credited to the wrong mode.
        mDisplayLogInfo.mLiveEndTime = System.currentTimeMillis();
        mDisplayLogInfo.addLiveTime();
        mDisplayLogInfo.mPlaybackStartTime = System.currentTimeMillis();
    }


    private void recordLogStopPlaybackTime() {
        mDisplayLogInfo.mPlaybackEndTime = System.currentTimeMillis();
        mDisplayLogInfo.addPlaybackTime();
        mDisplayLogInfo.mLiveStartTime = System.currentTimeMillis();
    }


    protected final void recordLogConnectStartTime() {
        // Only the first call stamps, so a later reconnect does not move the start time.
        if (mDisplayLogInfo.mConnectStartTime == 0) {
            mDisplayLogInfo.mConnectStartTime = System.currentTimeMillis();
        }
    }


    protected final void recordLogConnectEndTime() {
        // The end is written once, and only after a start exists, which keeps the connect duration
        // positive.
        if (mDisplayLogInfo.mConnectStartTime != 0 && mDisplayLogInfo.mConnectEndTime == 0) {
            mDisplayLogInfo.mConnectEndTime = System.currentTimeMillis();
        }
    }


    protected final void recordLogFirstFrameStartTime() {
        if (mDisplayLogInfo.mFirstFrameStartTime == 0) {
            mDisplayLogInfo.mFirstFrameStartTime = System.currentTimeMillis();
        }
    }


    protected void recordLogFirstFrameEndTime() {
        // Same write-once rule as the connect stamps, measured from the first-frame start.
        if (mDisplayLogInfo.mFirstFrameStartTime != 0 && mDisplayLogInfo.mFirstFrameEndTime == 0) {
            mDisplayLogInfo.mFirstFrameEndTime = System.currentTimeMillis();
        }
    }


    protected void recordLogScreenShotTimes() {
        mDisplayLogInfo.mScreenShotNums++;
    }


    protected void recordLogRecordTimes() {
        mDisplayLogInfo.mRecordNums++;
    }


    protected void recordLogTalkTimes() {
        mDisplayLogInfo.mTalkNums++;
    }


    private void recordLogSoundState() {
        // Reads the audio state from mCurrentPlayer, which must be non-null here.
        mDisplayLogInfo.mSoundOnState = mCurrentPlayer.isAudioEnabled() ? 1 : 0;
    }


    private void recordLogScreenSplitMode() {
        mDisplayLogInfo.mScreenSplit = mRenderPipe.getSplitMode();
    }


    private void recordLogPTZControlTimes() {
        mDisplayLogInfo.mPTZCtrlNums++;
    }


    protected final void recordLogLightControlTimes() {
        mDisplayLogInfo.mLightCtrlNums++;
    }


    protected final void recordLogInstallMode(int installMode) {
        mDisplayLogInfo.mInstallMode = installMode;
    }


    /*****   准备退出  *****/

    @Override
    public final void onBackPressed() {
        // The system back key passes click = false, so during playback it first returns to live
        // view; the toolbar back button passes true and skips that step.
        handleExit(false, false);
    }


    @OnClick(R2.id.base_ctrl_con_back_tv)
    public final void onBackClicked(View view) {
        handleExit(true, false);
    }


    protected void handleExit(boolean click, boolean forcible) {
        // Each non-forcible call removes only the topmost layer and returns: the loading dialog,
        // then the popup, then the loading view. Further presses are needed to actually leave.
        if (!forcible) {
            if (isLoadingShowing()) {
                dismissLoadingView();
                return;
            }

            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
                return;
            }

            if (mLoadingView != null) {
                removeLoadingView();
                return;
            }
        }

        if (!forcible) {
            if (isLandscapeOrFullDisplay()) {
                // In landscape the PTZ preset panel closes first. Pad full screen is undone in
                // place by change2PortUI with the flag toggled; otherwise portrait is requested
                // and onConfigurationChanged rebuilds the layout.
                if (mPTZPresetPanel.isVisible()) {
                    mPTZPresetPanel.goneOnUI();
                    return;
                }
                if (mIsPadFullScreen) {
                    change2PortUI();
                    mIsPadFullScreen = !mIsPadFullScreen;
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                return;
            }

            // 回放时先切回实时预览
            if (!click && mIsOnPlayback && mFromType != 5
                    && mFromType != 7) {
                switchPlayMode(false);
                return;
            }

            // While any channel records, a toast names it and exit is cancelled; the forcible path
            // stops every recording instead.
            if (!handleRecording(getSourceString(SrcStringManager.SRC_preview_video_stop))) {
                return;
            }
        } else {
            stopAllChannelRecord();
        }

        boolean takeSnapshot = false;
        if (!forcible) {
            // A channel qualifies if its thumb flag is set and the device is neither a gateway nor
            // under isGatewayODM2NVR, or has at most one channel. The flag is cleared so a retried
            // exit does not capture again. Capture only happens in live view, but takeSnapshot is
            // still set during playback and delays the exit.
            for (int i = 0; i < mCameraHelpers.size(); i++) {
                CameraHelper helper = mCameraHelpers.get(i);
                if (helper.isThumbSaved()
                        && (((!(mBaseDevWrapper instanceof DeviceWrapper)
                        || !mBaseDevWrapper.isGateway())
                        && !APIDataHelper.isGatewayODM2NVR)
                        || mBaseDevWrapper.getChannelCount() <= 1)) {
                    helper.setThumbSaved(false);

                    if (!mIsOnPlayback) {
                        captureThumb(helper);
                    }
                    takeSnapshot = true;
                }
            }
        }

        mIsGoingToFinish = true;
        Intent intent = getIntent();
        // The result intent carries the connect key so the caller can tell which device was
        // closed.
        intent.putExtra("intent_device_id", mMonitorDevice.getConnectKey());
        setResult(RESULT_OK, intent);

        if (takeSnapshot) {
            // Gives the thumbnail capture 300 ms before exit adds its own 200 ms, so finish runs
            // about 500 ms after a snapshot.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    exit();
                }
            }, 300);
        } else {
            exit();
        }
    }


    protected void exit() {
        // finish is posted 200 ms later on the main handler instead of called directly.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 200);
    }


    protected boolean handleRecording(String source) {
        int position = getRecordingChannel();
        if (position != -1) {
            // The channel is shown 1-based, e.g. position 2 appears as channel 3 followed by the
            // source text.
            showToast(getSourceString(SrcStringManager.SRC_channel) + (position + 1) + source);
            return false;
        }

        return true;
    }


    private void stopAllChannelRecord() {
        int position = getRecordingChannel();
        if (position != -1) {
            // Handles the lowest recording channel and then recurses until getRecordingChannel
            // returns -1. This relies on recordScreen(helper, true) leaving that helper no longer
            // recording.
            recordScreen(mCameraHelpers.get(position), true);
            stopAllChannelRecord();
        }
    }


    protected int getRecordingChannel() {
        // Returns the lowest recording index, or -1 when none records or the list is empty.
        for (int i = 0; i < mCameraHelpers.size(); i++) {
            CameraHelper helper = mCameraHelpers.get(i);
            if (helper.isRecording()) {
                return i;
            }
        }
        return -1;
    }


    protected final boolean isLandscapeOrFullDisplay() {
        // Only the landscape orientation is checked; a full display in portrait returns false.
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }


    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);

        // The timeline popup is dismissed because its position no longer fits the new layout. The
        // UI is then rebuilt for portrait or landscape, and any other orientation value leaves it
        // unchanged.
        if (mTimeLineWindow != null && mTimeLineWindow.isShowing()) {
            mTimeLineWindow.dismiss();
        }
        // 横竖屏切换的处理
        if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {  // 竖屏
            change2PortUI();

        } else if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {    // 横屏
            change2LangUI();

        }
    }

    /*
     * Switches the shared live/playback video screen into landscape full-screen mode. change2LangUI
     * first closes open dialogs, sets the window to full screen and hides the navigation bar, then
     * stretches the display area and swaps the portrait function bar for the landscape panel. It then
     * branches on mIsOnPlayback: playback shows the time bar and picks which error tips to show, while
     * live view moves any open PTZ or talk panel into mLandFunctionAdapter. The method ends by
     * restarting the landscape auto-hide timeout and telling the preset fragment and the thumbnail
     * adapter about the new orientation. The flags and panels it reads carry state over from the
     * portrait layout.
     */


    /**
     * Overrides must call this method; it performs the whole landscape setup, with live and
     * playback taking separate branches.
     */
    @CallSuper
    protected void change2LangUI(){
        // Dialogs are closed before the window flags change; only the date picker is remembered
        // for reopening.
        if(mDatePickerDialog != null && mDatePickerDialog.isVisible()){
            mDatePickerDialog.dismiss();
            mIsDateDialogShow = true;
        }
        if(mChannelDialog != null && mChannelDialog.isShowing()){
            mChannelDialog.dismiss();
        }
        Log.d(TAG, "change2LangUI: ");
        //全屏显示, 布局不受窗口边界限制
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        // FLAG_FULLSCREEN hides the status bar, and FLAG_LAYOUT_NO_LIMITS lets content extend past
        // the window bounds.
        attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(attrs);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        // Reopens the date picker right after the flags are set, so it appears in the new
        // full-screen window.
        if(mIsDateDialogShow){
            showDatePickerDialog();
            mIsDateDialogShow = false;
        }
        final View decorView = getWindow().getDecorView();
        //API 20 至 28 时处理窗口插入
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            //系统顶部窗口插入事件
            decorView.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
                @Override
                public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                    // Drops only a positive top inset and keeps left, right and bottom; for
                    // example insets (0, 24, 0, 48) become (0, 0, 0, 48). This listener is
                    // registered only on API 20 to 28.
                    if (insets.getSystemWindowInsetTop() > 0) {
                        //获取系统底部高度
                        int bottomHeight = insets.getSystemWindowInsetBottom();
                        //去掉顶部插入, 保留左右和底部插入
                        insets = insets.replaceSystemWindowInsets(insets.getSystemWindowInsetLeft(), 0, insets.getSystemWindowInsetRight(), bottomHeight);
                    }
                    return insets;
                }
            });
        }
        //隐藏navigationBar
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        //解决当用户点击屏幕其他区域, 或者执行操作时, 界面flag发生改变, 需要重新设置flag来隐藏导航栏
        decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                // Applies a fuller set than the first HIDE_NAVIGATION call: immersive mode plus
                // stable full-screen layout flags, so the bars stay hidden after any visibility
                // change.
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
        });
        //修改内容区(mDisplayAreaFl)的布局参数
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mDisplayAreaFl.getLayoutParams();
        // Clears the portrait margins so the video area fills the window edge to edge.
        layoutParams.setMargins(0, 0, 0, 0);
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        mDisplayAreaFl.setLayoutParams(layoutParams);

        togglePlayViewVisibility(true);

        mTitleBgFl.setBackgroundResource(R.drawable.main_shape_display_float_title_bg);
        // Clears the title text for the floating landscape title bar.
        setBaseTitle("");
        mCommonTitleBackIv.setImageResource(R.mipmap.icon_add_arrow_left);
        mDisplayFunctionControlLl.setVisibility(View.GONE);
        mDisplayFunctionControlLandFl.setVisibility(View.VISIBLE);
        mDisplayFloatFullScreenIv.setVisibility(View.GONE);
        mDisplayFloatNetworkLl.setPaddingRelative(0, 0, getResources().getDimensionPixelSize(R.dimen.common_utils_default_padding_8),
                0);
        mDisplayFloatNetworkLl.setBackground(null);
        mDisplayFloatNetworkTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.sp2px(this, 11));
        //通知主功能区刷新
        mDisplayFunctionControlLandMainRv.post(new Runnable() {
            @Override
            public void run() {
                mLandFunctionAdapter.notifyDataSetChanged();
            }
        });

        mDisplayFunctionPlaybackSeekerIv.setImageResource(R.mipmap.icon_zoom_land);
        // With a navigation bar present, the right margin is the soft-key height minus 6dp; for
        // example 144px minus 18px at density 3 gives 126px.
        if (isNavigationBarExist(this)) {
            FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) mDisplayFunctionPlaybackSeekerIv.getLayoutParams();
            layoutParams1.setMargins(0, 0, getBottomSoftKeysHeight(this) - (int) DisplayUtil.dip2px(this, 6), 0);
            mDisplayFunctionPlaybackSeekerIv.setLayoutParams(layoutParams1);
        }

        // Stops any pending hide task before the panels are rearranged.
        mTimeoutManager.cancelTask(TIMEOUT_LANDSCAPE_UI_HIDE);
        //回放状态下,显示时间轴条
        if(mIsOnPlayback){
            mDisplayFunctionControlLandMainRv.setVisibility(View.GONE);
            mDisplayFunctionControlLandPlaybackRv.setVisibility(View.VISIBLE);
            // The left playback list is shown only for panorama devices and explicitly hidden
            // otherwise.
            if(mCurrentCache.isPanorama()){
                mDisplayFunctionControlLandPlaybackLeftRv.setVisibility(View.VISIBLE);
            }
            else{
                mDisplayFunctionControlLandPlaybackLeftRv.setVisibility(View.GONE);
            }
            changeTimeBarUI(true);
            mPlaybackPanel.setVisibility(View.VISIBLE,true);
            // Portrait-only playback controls, tips, time row and no-data notice are hidden
            // because the landscape time bar replaces them.
            mPlayBackBottomRv.setVisibility(View.GONE);
            mPlayBackRecordTypeRg.setVisibility(View.GONE);
            setPlayBackTipLlVisiable(false);
            mDisplayFunctionPlaybackTimeLl.setVisibility(View.GONE);
            noDataTopLv.setVisibility(View.GONE);

            //根据事件录像类型 判断事件缩略图是否显示 或者隐藏,是否显示无数据提示
            if(mPlayBackTimeZoneRl.getVisibility() == View.GONE || (mRecordType == TYPE_RECORD_TF_CARD
                    && mPlayBackRecordThumbnailRv.getVisibility() == View.GONE)){
                mDisplayFloatPlayIv.setVisibility(View.GONE);
                mFullDisplayErrorBuyTipsLl.setVisibility(View.VISIBLE);
                mDisplayFloatPlayTipsLl.setVisibility(View.GONE);
                // The buy tip appears only when it already has text, so an empty tip is never
                // shown.
                if (!TextUtils.isEmpty(mPlayErrorBuyTipsTv.getText().toString())) {
                    mPlayErrorBuyTipsTv.setVisibility(View.VISIBLE);
                }
                // The error title is shown only for the default TYPE_RECORD_CLOUD and hidden for
                // every other type.
                if(mRecordType == TYPE_RECORD_CLOUD){
                    mPlayErrorTitleTv.setVisibility(View.VISIBLE);
                }
                else{
                    mPlayErrorTitleTv.setVisibility(View.GONE);
                }
            }
            // With TYPE_RECORD_TF_CARD and a loading view still attached, the play icon stays hidden.
            if(mRecordType == TYPE_RECORD_TF_CARD && mLoadingView != null) {
                mDisplayFloatPlayIv.setVisibility(View.GONE);
            }

        }
        else{
            // Live branch: 60dp converted to pixels sets both the width and the height of the
            // cruise view.
            int cruiseSize = (int) DisplayUtil.dip2px(this, 60);
            mCruiseViewHelper.resize(cruiseSize, cruiseSize);

        // The preset container becomes a 262dp-wide, full-height panel aligned to the end edge
        // with a translucent black background.
        FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) mDisplayFunctionPtzPresetFl.getLayoutParams();
            layoutParams1.width = (int) DisplayUtil.dip2px(this, 262);
            layoutParams1.height = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams1.gravity = Gravity.END;
            mDisplayFunctionPtzPresetFl.setLayoutParams(layoutParams1);
            mDisplayFunctionPtzPresetFl.setBackgroundColor(getResources().getColor(R.color.common_utils_black_80_transparent));
            // The landscape PTZ sensor gets a transparent background and white icons to sit over
            // the video.
            mDisplayFunctionPTZControlLandSensorV.setBackground(new ColorDrawable(Color.TRANSPARENT));
            mDisplayFunctionPTZControlLandSensorV.setBackgroundFront(R.mipmap.hp_yuntai_col_icon);
            mDisplayFunctionPTZControlLandSensorV.setRoundIcon(R.mipmap.presetposition_side_icon_white);

            // An open PTZ panel is carried into landscape: the main and minor panels return, and
            // the PTZ controls move to the side sensor and the adapter.
            if (mPTZPanel.isVisible()) {
                mMinorFunctionPanel.showOnUI();
                mMainFunctionPanel.showOnUI();
                // Read before closePTZUI so an open preset panel can be shown again afterwards.
                boolean isPtzPresetFragShow = mPTZPresetPanel.isVisible();
                closePTZUI();
                if (isPtzPresetFragShow) {
                    mPTZPresetPanel.show();
                }
                // The preset panel is hidden and the speed dialog is reopened only after the video
                // view has a positive width.
                if(mPTZSpeedDialog != null && mPTZSpeedDialog.isShowing()){
                    mPTZPresetPanel.gone();
                    mPTZSpeedDialog.dismiss();
                    mGLVideoDisplay.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            //等待视频视图完成布局后再显示弹窗
                            if(mGLVideoDisplay.getWidth() <= 0) return;
                            // The listener removes itself once the width is valid, so the dialog
                            // is shown only once.
                            mGLVideoDisplay.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            //显示云台速度调节弹窗
                            showPTZSpeedControlWindow(mGLVideoDisplay);
                            //重置状态栏
                            initStatusBar();
                        }
                    });
                }
                // Records that landscape PTZ is active, shows the sensor and loads the PTZ
                // function list into the landscape adapter.
                mIsLandPTZShow = true;
                mDisplayFunctionPTZControlLandSensorV.setVisibility(View.VISIBLE);
                mFunctionViewHelper.updateAdapterData(mLandFunctionAdapter, mPTZFunctionLandList);

            }
            // An open talk panel is replaced by the talk function list in the landscape adapter,
            // and the minor panel is shown.
            if (mTalkPanel.isVisible()) {
                mFunctionViewHelper.updateAdapterData(mLandFunctionAdapter, mTalkFunctionLandList);
                mMinorFunctionPanel.showOnUI();
                mTalkPanel.goneOnUI();
            }
        }

        // The same params object is edited in place: height becomes 119dp here and its margins are
        // cleared below.
        FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) mDisplayFunctionPlaybackFl.getLayoutParams();
        layoutParams1.height = (int) DisplayUtil.dip2px(this, 119);
        // Removes any loading view at this point, after the playback branch has checked
        // mLoadingView.
        removeLoadingView();

        if (mDatePickerDialog != null) {
            mDatePickerDialog.dismiss();
        }

        layoutParams1.setMargins(0, 0, 0, 0);
        // Hides the screenshot notice for the landscape layout.
        mScreenshotNotifyView.setVisibility(View.GONE);

        // Restarts the auto-hide countdown now that the landscape UI is in place.
        mTimeoutManager.doTask(TIMEOUT_LANDSCAPE_UI_HIDE);

        // The preset fragment switches to its landscape layout and dark style when it exists.
        if (mPTZPresetFragment != null){
            mPTZPresetFragment.changeLand();
            mPTZPresetFragment.enableDarkMode(true);
        }
        if(mAspectDialog != null && mAspectDialog.isShowing()){
            mAspectDialog.dismiss();
        }
        //更新timeLineSeeker时间和窗口
        updateTimeLineSeeker();
        // false tells the thumbnail adapter the screen is now landscape.
        if(mThumbnailAdapter != null){
            mThumbnailAdapter.setScreenOrientation(false);
        }
    }

    /*
     * Builds and switches the portrait layout of a device's live-preview and playback screen, and
     * handles its click actions for full screen, day stepping, date picking and the time-line seeker.
     * The main work is in change2PortUI. It restores window and system-bar state, resizes the video
     * area and rebuilds the title bar. It then takes either a playback branch (record lists, time bar,
     * TF-card tips) or a preview branch (PTZ, adjust, preset and talk panels). Along the way, popups
     * that were open are dismissed and, in some cases, re-shown so they lay out against the portrait
     * views. Shared fields such as mRecordType, mIsLandPTZShow, mDefaultDisplayAreaHeight and
     * currentCalendar carry state between these methods and the day-navigation handlers.
     */


    /**
     * Subclasses that override this must call it, because it owns the window flags, title bar and
     * panel visibility for portrait.
     */
    @CallSuper
    protected void change2PortUI() {
        if (mDatePickerDialog != null && mDatePickerDialog.isVisible()) {
            mDatePickerDialog.dismiss();
            mIsDateDialogShow = true;
        }
        Log.d(TAG, "change2PortUI: ");
        // Clearing FLAG_FULLSCREEN and FLAG_LAYOUT_NO_LIMITS brings the status bar back and makes
        // content lay out below it again; the date dialog is re-shown only after this, so it
        // measures against the new window.
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(attrs);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        if (mIsDateDialogShow) {
            showDatePickerDialog();
            mIsDateDialogShow = false;
        }
        final View decorView = getWindow().getDecorView();
        // On API 20 up to, but not including, API 29, any insets listener on the decor view is
        // removed so it no longer adjusts portrait insets.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            decorView.setOnApplyWindowInsetsListener(null);
        }
        // The system bars are forced visible. The listener then re-applies that flag and rebuilds
        // the white title bar on every later visibility change, and it stays registered until
        // something replaces it.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int i) {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                initStatusBar();
                mTitleBgFl.setVisibility(View.VISIBLE);
                mTitleBgFl.setBackgroundColor(Color.WHITE);
                // Falls back to the group name when there is no single device, so mDeviceGroupInfo
                // must be non-null in that case.
                if (mDeviceInfo != null) {
                    setBaseTitle(mDeviceInfo.getNickname());
                } else {
                    setBaseTitle(mDeviceGroupInfo.getName());
                }
                mCommonTitleBackIv.setImageResource(R.mipmap.arrow_left);
            }
        });

        ViewGroup.LayoutParams params = mDisplayAreaFl.getLayoutParams();
        ((FrameLayout.LayoutParams) params).setMargins(0, getResources().getDimensionPixelSize(R.dimen.common_utils_title_bar_height), 0, 0);
        // For example, a measured height of 600 px is reused as is, while 0 falls back to
        // R.dimen.main_display_area_default_height.
        params.height = mDefaultDisplayAreaHeight == 0 ? getResources().getDimensionPixelSize(R.dimen.main_display_area_default_height) : mDefaultDisplayAreaHeight;
        mDisplayAreaFl.setLayoutParams(params);

        togglePlayViewVisibility(true);

        initStatusBar();
        mTitleBgFl.setVisibility(View.VISIBLE);
        mTitleBgFl.setBackgroundColor(Color.WHITE);
        if (mDeviceInfo != null) {
            setBaseTitle(mDeviceInfo.getNickname());
        } else {
            setBaseTitle(mDeviceGroupInfo.getName());
        }
        mCommonTitleBackIv.setImageResource(R.mipmap.arrow_left);
        mDisplayFunctionControlLandFl.setVisibility(View.GONE);
        mDisplayFunctionControlLl.setVisibility(View.VISIBLE);
        // The controls are pushed below the title bar plus the video area; with a 48 px title bar
        // and a 600 px area, the top padding is 648 px.
        if (mDefaultDisplayAreaHeight != 0) {
            mDisplayFunctionControlLl.setPadding(0, getResources().getDimensionPixelSize(R.dimen.common_utils_title_bar_height) + mDefaultDisplayAreaHeight, 0, 0);
        }
        mDisplayFloatFullScreenIv.setVisibility(View.VISIBLE);
        if (mLayoutDirection == View.LAYOUT_DIRECTION_RTL) {
            mDisplayFloatNetworkLl.setBackgroundResource(R.drawable.main_shape_display_float_network_bg_rtl);
        } else {
            mDisplayFloatNetworkLl.setBackgroundResource(R.drawable.main_shape_display_float_network_bg);
        }
        // The padding is reset for portrait. The text size is converted from 9sp to pixels because
        // setTextSize is called with COMPLEX_UNIT_PX.
        mDisplayFloatNetworkLl.setPaddingRelative(0, 0, 0, 0);
        mDisplayFloatNetworkTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.sp2px(this, 9));
        // The seeker shows the zoom icon and loses any margins set for landscape.
        mDisplayFunctionPlaybackSeekerIv.setImageResource(R.mipmap.icon_zoom);
        ViewGroup.LayoutParams layoutParams = mDisplayFunctionPlaybackSeekerIv.getLayoutParams();
        ((FrameLayout.LayoutParams) layoutParams).setMargins(0, 0, 0, 0);
        mDisplayFunctionPlaybackSeekerIv.setLayoutParams(layoutParams);
        //改变preset界面
        if (mDefaultPresetHeight > 0) {
            // Runs only once a preset height is known. The preset frame is docked full width at
            // the bottom, and the playback area's params are given twice that height with zero
            // margins, changed in place on the current params object.
            FrameLayout.LayoutParams ptzPreselLayoutParams = (FrameLayout.LayoutParams) mDisplayFunctionPtzPresetFl.getLayoutParams();
            ptzPreselLayoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
            ptzPreselLayoutParams.height = mDefaultPresetHeight;
            ptzPreselLayoutParams.gravity = Gravity.BOTTOM;
            mDisplayFunctionPtzPresetFl.setLayoutParams(ptzPreselLayoutParams);
            mDisplayFunctionPtzPresetFl.setBackgroundColor(getResources().getColor(R.color.src_white));

            ViewGroup.LayoutParams playbackPaddingLayoutParams = mDisplayFunctionPlaybackFl.getLayoutParams();
            playbackPaddingLayoutParams.height = mDefaultPresetHeight * 2;
            ((FrameLayout.LayoutParams) playbackPaddingLayoutParams).setMargins(0, 0, 0, 0);

        }


        // Playback branch: the time bar, record types and thumbnails are shown, and the play-tip
        // state is worked out from the records.
        if (mIsOnPlayback) {
            //回放
            //显示主功能
            mDisplayFunctionControlLandMainRv.setVisibility(View.VISIBLE);
            // The landscape-only playback lists are hidden; the main list stays visible.
            mDisplayFunctionControlLandPlaybackRv.setVisibility(View.GONE);
            mDisplayFunctionControlLandPlaybackLeftRv.setVisibility(View.GONE);
            mPlaybackPanel.show();
            changeTimeBarUI(false);
            //显示录像类型和录像缩略图
            mPlayBackBottomRv.setVisibility(View.VISIBLE);
            if (!isEnableCloudRecord()) { //当前设备不存在云存储录像时隐藏云存储相关按钮
                mPlayBackRecordTypeRg.setVisibility(View.GONE);
            } else {
                mPlayBackRecordTypeRg.setVisibility(View.VISIBLE);
            }
            // The tip is shown first; the TF-card check below may hide it again.
            setPlayBackTipLlVisiable(true);
            //显示时间轴
            mDisplayFunctionPlaybackTimeLl.setVisibility(View.VISIBLE);

            // With thumbnails present the tips are hidden. With none, the tips frame is shown
            // without its play icon.
            if (mThumbnailAdapter.getItemCount() > 0) {
                mDisplayFloatPlayTipsLl.setVisibility(View.GONE);
            } else {
                mDisplayFloatPlayTipsLl.setVisibility(View.VISIBLE);
                mDisplayFloatPlayIv.setVisibility(View.GONE);
            }

            mFullDisplayErrorBuyTipsLl.setVisibility(View.GONE);

            //SD卡回放时判断当前通道的SD卡状态
            if (mRecordType == TYPE_RECORD_TF_CARD) {
                // Reads the options of the selected channel. When they are loaded and report
                // "no_tfcard", the tip and play icon are shown; when no records exist,
                // handleTfCardUI(2) runs; otherwise the tip is hidden.
                Options recorderOptions = mBaseDevWrapper.getDevice().getOptions(mCurrentSelectChannel);
                if (recorderOptions.isGot() &&
                        "no_tfcard".equals(recorderOptions.getTFCardStatus())) {

                    setPlayBackTipLlVisiable(true);
                    mDisplayFloatPlayIv.setVisibility(View.VISIBLE);

                } else if (mRecordCollection.isRecordEmpty()) {
                    handleTfCardUI(2);
                } else {
                    setPlayBackTipLlVisiable(false);
                }

            } else {
                //当前有录像，录像回调返回之前，先显示UI播放按钮
                if (mPlayBackTimeZoneRl.getVisibility() == View.GONE && mThumbnailAdapter.getItemCount() > 0) {
                    // Shows a play button early when records exist and the time-zone row is gone,
                    // before any record callback has arrived.
                    mDisplayFloatPlayIv.setVisibility(View.VISIBLE);
                }
            }

            mDisplayFunctionPlaybackTimeLl.setVisibility(View.VISIBLE);
        } else {
            //预览
            int px = (int) DisplayUtil.dip2px(this, 29);
            mCruiseViewHelper.resize(px, px);
            // Preview branch: leaving landscape PTZ rebuilds the portrait PTZ panels after the
            // minor panel is gone; otherwise only the usual panel is shown.
            if (this.mIsLandPTZShow) {
                this.mIsLandPTZShow = false;
                //隐藏ptz控制界面, 显示主功能区域和初始的preset及巡航
                this.mDisplayFunctionPTZControlLandSensorV.setVisibility(View.GONE);
                mFunctionViewHelper.updateAdapterData(mLandFunctionAdapter, mMainFunctionRealTimeLandList);
                // The Runnable runs after the minor panel has been hidden, so widths read inside
                // it come from the portrait layout.
                mMinorFunctionPanel.goneOnUIAndPost(new Runnable() {
                    @Override
                    public void run() {
                        //判断preset界面是否显示
                        if (mPTZPresetPanel.isVisible()) {
                            // The indicator is centred under the first third of the PTZ panel: a
                            // 900 px panel with a 30 px indicator gives 900/3/2 - 15 = 135 px.
                            mPTZIndicatorPanel.showOnUIAndPost(new Runnable() {
                                @Override
                                public void run() {
                                    int margin = (int) (mPTZPanel.getWidth() / 3f / 2f - mPTZIndicatorPanel.getWidth() / 2f);
                                    mPTZIndicatorPanel.changeViewMargins(margin, 0, 0, 0);
                                }
                            });
                            //主功能隐藏
                            mMainFunctionPanel.hide();
                            //此时，预置点页面看起来是被选中的
                            mFunctionViewHelper.setPressStatus(48, true, false);
                        } else {
                            if (mAdjustPanelShow) {
                                //如果photo调节界面在显示，则指示灯跟随photo面板显示而显示
                                mMainFunctionPanel.gone();
                                mPTZAdjustPanel.show();
                                mPTZIndicatorPanel.showOnUIAndPost(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The indicator is centred under the last third: a 900 px
                                        // panel with a 30 px indicator gives 900/3*2.5 - 15 = 735
                                        // px.
                                        int margin = (int) (mPTZPanel.getWidth() / 3f * 2.5f - mPTZIndicatorPanel.getWidth() / 2f);
                                        mPTZIndicatorPanel.changeViewMargins(margin, 0, 0, 0);
                                    }
                                });
                                closePTZPresetUI();
                                mFunctionViewHelper.setPressStatus(54, true, false);
                            } else {
                                //主功能区域显示
                                mMainFunctionPanel.show();
                            }
                        }
                        // A speed window that was open is closed and rebuilt for portrait;
                        // initStatusBar runs again afterwards.
                        if (mPTZSpeedWindow != null && mPTZSpeedWindow.isShowing()) {
                            mPTZSpeedWindow.dismiss();
                            showPTZSpeedControlDialog();
                            initStatusBar();
                        }
                        // Whichever branch ran, the minor and usual panels end up gone and the PTZ
                        // panel shown.
                        mMinorFunctionPanel.gone();
                        mUsualFunctionPanel.gone();
                        mPTZPanel.showOnUI();
                    }
                });
                // The adjust popup is closed and not re-opened; the inline adjust panel takes its
                // place.
                if (mPTZAdjustWindow != null && mPTZAdjustWindow.isShowing()) {
                    mPTZAdjustWindow.dismiss();
                }
            } else {
                //竖屏则显示常用功能区域
                mUsualFunctionPanel.show();
            }
            //通话中判断
            if (mMonitorDevice.getCamera(mCurrentSelectChannel).getTalkSession(getApplicationContext()).isCalling()) {
                mFunctionViewHelper.updateAdapterData(mLandFunctionAdapter, mMainFunctionRealTimeLandList);
                //隐藏次要功能区域，显示通话功能
                mMinorFunctionPanel.goneOnUIAndPost(new Runnable() {
                    @Override
                    public void run() {
                        mMinorFunctionPanel.goneOnUI();
                        mTalkPanel.showOnUI();
                    }
                });
            }
        }
        //截图界面
        mScreenshotNotifyView.setVisibility(View.GONE);
        // The hide timer is restarted, so a landscape hide task that was pending does not fire on
        // the portrait layout.
        mTimeoutManager.doTask(TIMEOUT_LANDSCAPE_UI_HIDE);
        // The preset fragment is switched to its portrait form with dark mode off.
        if (mPTZPresetFragment != null) {
            mPTZPresetFragment.changePort();
            mPTZPresetFragment.enableDarkMode(false);
        }
        //处理画质界面
        if (mDefinitionWindow != null && mDefinitionWindow.isShowing()) {
            mDefinitionWindow.dismiss();
        }
        updateTimeLineSeeker();

        // Without a stored height, the views are sized from the video view's current aspect.
        if (mDefaultDisplayAreaHeight == 0) {
            handleLayoutRelativeView(mGLVideoDisplay.getViewAspect());
        }

        if (mThumbnailAdapter != null) {
            mThumbnailAdapter.setScreenOrientation(true);
        }

    }


    /**
     * Re-anchors an open time-line popup. It is dismissed first, then shown again in a post so the
     * seeker view has its new position. The isShowing check stops a second popup if one was opened
     * in between.
     */
    private void updateTimeLineSeeker() {
        if (mTimeLineWindow != null && mTimeLineWindow.isShowing()) {
            mTimeLineWindow.dismiss();
            mDisplayFunctionPlaybackTimeBarV.post(new Runnable() {
                @Override
                public void run() {
                    if (!mTimeLineWindow.isShowing()) {
                        // The popup receives 3 minus the time bar's progress, the same value the
                        // seeker click passes.
                        showTimeLineSeekWindow(mDisplayFunctionPlaybackSeekerIv, 3 - mDisplayFunctionPlaybackTimeBarV.getProgress());
                    }
                }
            });
        }
    }


    @OnClick(R2.id.main_display_function_cruise_iv)
    protected void onCruiseClicked() {
        // The timeout is restarted only in landscape or full display, where it controls
        // auto-hiding of the UI.
        if (this.isLandscapeOrFullDisplay()) {
            mTimeoutManager.doTask(TIMEOUT_LANDSCAPE_UI_HIDE);
        }
    }


    /**
     * Switches between sensor landscape and sensor portrait by the current configuration; it is
     * final, so subclasses cannot change this toggle.
     */
    @OnClick(R2.id.main_display_float_full_screen_iv)
    protected final void onFullScreenClicked() {
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
    }



    @OnClick(R2.id.main_display_play_error_help_iv)
    void onPlayErrorHelp() {
        new PlayErrorHelpDialog(this)
                .show();
    }


    @OnClick(R2.id.main_play_pre_day)
    void onPreviousDayClicked(View view) {
        // Returns early when handleRecording reports false, so no day change happens then.
        if (!handleRecording(getSourceString(SrcStringManager.SRC_play_screenRecording))) return;
        // The calendar and mSelectUTCTime move only when mRecordType is TYPE_RECORD_CLOUD. playRecordOffset is
        // always called, with -86400 * 1000 = -86,400,000 ms, one day, which fits in an int.
        if (mRecordType == TYPE_RECORD_CLOUD) {
            this.currentCalendar.add(Calendar.DATE, -1);
            mSelectUTCTime = currentCalendar.getTimeInMillis();
        }
        playRecordOffset(-86400 * 1000);
    }


    @OnClick(R2.id.main_play_next_day)
    void onNextDayClicked(View view) {
        if (!handleRecording(getSourceString(SrcStringManager.SRC_play_screenRecording))) return;
        if (mRecordType == TYPE_RECORD_CLOUD) {
            this.currentCalendar.add(Calendar.DATE, 1);
            mSelectUTCTime = currentCalendar.getTimeInMillis();
        }
        // Moves forward by +86,400,000 ms, one day; the calendar moves only for TYPE_RECORD_CLOUD.
        playRecordOffset(86400 * 1000);
    }


    /**
     * Three views open the same date picker, gated by the same handleRecording check as the day
     * buttons.
     */
    @OnClick({R2.id.main_play_pick_time_tv, R2.id.main_play_pick_year_limit_tv, R2.id.main_play_pick_time_iv})
    void onDateClicked(View view) {
        if (!handleRecording(getSourceString(SrcStringManager.SRC_play_screenRecording))) return;
        showDatePickerDialog();
    }


    @OnClick(R2.id.main_display_function_playback_seeker_iv)
    protected final void onTimebarSeekerClicked(View v) {
        // Opens the popup with 3 minus the time bar's progress, the same value
        // updateTimeLineSeeker uses when it re-shows the popup.
        showTimeLineSeekWindow(v, 3 - mDisplayFunctionPlaybackTimeBarV.getProgress());
    }

    /*
     * Drives the device play screen: it turns taps and touches on function buttons into preview, talk,
     * PTZ, capture, recording, playback and download actions, and keeps the portrait and landscape
     * button states in step. Button presses arrive through onFunctionViewClicked and
     * onFunctionViewTouch, are dispatched by their integer key, and mostly hand off to inherited
     * helpers such as hangupCall, captureScreen, recordScreen and startPlayback. PTZ controls live in
     * a set of ViewHelper panels that are shown, hidden and placed together, with an indicator aligned
     * under the active tab once layout is done. Every landscape control restarts the shared
     * TIMEOUT_LANDSCAPE_UI_HIDE task in mTimeoutManager, so the landscape overlay stays up while the
     * user is interacting.
     */


    /**
     * If the tapped label reads as the go-to-view text, switches to cloud records and hides the
     * error tips; otherwise binds the cloud plan when the camera has a cloud id, an end time and
     * cloud status 0, and falls back to fetching the cloud status in every other case.
     */
    @OnClick(2131493522)
    protected final void onPlayErrorBuyAndOpen(View view) {
        if (view instanceof TextView && getSourceString(SrcStringManager.SRC_preview_go_to_view)
                .equals(((TextView) view).getText().toString())) {
            mPlayBackCloudRecordRb.setChecked(true);
            mFullDisplayErrorBuyTipsLl.setVisibility(View.GONE);
        } else {
            CameraInfo cameraInfo = mBaseDevWrapper.getCameraInfo(mCurrentSelectChannel);
            if (cameraInfo.getCloud_id() > 0 && cameraInfo.getEndtime() > 0 && cameraInfo.getCloud_status() == 0) {
                // 绑定套餐
                autoBindDevice("[" + mBaseDevWrapper.getChannelCount() + "]");
            } else {
                getCloudStatus();
            }
        }
    }


    /**
     * Same decision as onPlayErrorBuyAndOpen, but it leaves the tips view alone and binds with the
     * camera's own channel.
     */
    @OnClick(2131494776)
    protected final void onPlayBackBuyAndOpen(View view) {
        if (view instanceof TextView && getSourceString(SrcStringManager.SRC_preview_go_to_view)
                .equals(((TextView) view).getText().toString())) {
            mPlayBackCloudRecordRb.setChecked(true);
        } else {
            CameraInfo cameraInfo = mBaseDevWrapper.getCameraInfo(mCurrentSelectChannel);
            if (cameraInfo.getCloud_id() > 0 && cameraInfo.getEndtime() > 0 && cameraInfo.getCloud_status() == 0) {
                // 绑定套餐
                autoBindDevice("[" + cameraInfo.getChannel() + "]");
            } else {
                getCloudStatus();
            }
        }
    }



    /**
     * Starts playback at the time bar's cursor; with no recorded block to the right the play
     * button stays visible and a no-video toast is shown instead.
     */
    @OnClick(2131493528)
    protected void onPlayClicked(View view) {
        if (!mDisplayFunctionPlaybackTimeBarV.isHasRightBlock()){
            view.setVisibility(View.VISIBLE);
            showToast(SrcStringManager.SRC_preview_playback_no_video);
            return;
        }
        view.setVisibility(View.GONE);
        // The time bar reports milliseconds; dividing by 1000 gives seconds, e.g. 90500 ms becomes
        // 90.
        int position = (int) (mDisplayFunctionPlaybackTimeBarV.getCurrentTime() / 1000);

        if (mRecordType == TYPE_RECORD_CLOUD) {
            // Clamps to the earliest recorded second, e.g. a cursor at 90 with minStartTime 100
            // starts at 100.
            position = mRecordCollectionCloud.minStartTime > position ? mRecordCollectionCloud.minStartTime : position;
            if (mLastPos == -1) {
                return;
            }
            // Requests the item one below the selected thumbnail, so a selected index of 0
            // requests nothing.
            if (mThumbnailAdapter.getSelectedItemIndex() - 1 >= 0) {
                getVideoAddr(mThumbnailAdapter.getSelectedItemIndex() - 1, false);
            }
        } else {
            position = mRecordCollection.minStartTime > position ? mRecordCollection.minStartTime : position;
            startPlayback(position);
        }
    }


    /**
     * Hides the screenshot notice and opens the local resources screen for this device, except
     * while a channel is recording, which only shows a toast.
     */
    @OnClick(2131495069)
    protected void onScreenshotClick(){
        mScreenshotNotifyView.setVisibility(View.GONE);
        if (getRecordingChannel()>=0){
            JAToast.show(this, getSourceString(SrcStringManager.SRC_play_screenRecording));
        } else {
            Router.build("com.bradelor.moduleperson.activity.resource.nativeResourcesActivity")
                    .with("uid_key", mDeviceInfo.getEseeid())
                    .go(this);
        }
    }


    /**
     * Holds the landscape hide timer while a finger is down and restarts it on release or cancel;
     * returning false leaves the event to the view's other handlers.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mTimeoutManager.cancelTask(TIMEOUT_LANDSCAPE_UI_HIDE);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTimeoutManager.doTask(TIMEOUT_LANDSCAPE_UI_HIDE);
                break;
            default:
                break;
        }
        return false;
    }


    /**
     * Keys 36 and 37 work as push-to-talk: press opens the talk session and popup, release ends
     * talking and closes the popup, and returning true consumes the gesture. Key 81 only swaps its
     * icon and text colour for the pressed look and returns false, so the click is still
     * delivered.
     */
    @Override
    public boolean onFunctionViewTouch(View view, FunctionViewInfo info, int position, MotionEvent event) {
        if (info.getKey() == 36
                || info.getKey() == 37) {
            Log.d("onFunctionViewTouch", "Action：" + event.getAction());
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mMonitorDevice.getCamera(mCurrentSelectChannel).getTalkSession(getApplicationContext()).talk(false);
                    // The talk popup is created on first press and reused afterwards.
                    if (mTalkDialog == null) {
                        mTalkDialog = new TalkPopupWindow(this);
                    }
                    // Schedules mTickRunnable to run five seconds after the press.
                    mHandler.postDelayed(mTickRunnable, 5 * 1000L);

                    mTalkDialog.show();
                    if (DisplayFunctionViewHelper.isLandscapeFunction(info.getKey())) {
                        mTimeoutManager.cancelTask(TIMEOUT_LANDSCAPE_UI_HIDE);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    mMonitorDevice.getCamera(mCurrentSelectChannel).getTalkSession(getApplicationContext()).releaseTalk();
                    mTalkDialog.dismiss();
                    if (DisplayFunctionViewHelper.isLandscapeFunction(info.getKey())) {
                        mTimeoutManager.doTask(TIMEOUT_LANDSCAPE_UI_HIDE);
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    break;
            }
            return true;
        } else if (info.getKey() == 81) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // The pressed icon depends on the current sound state: on-voice when already
                    // pressed, close-voice otherwise.
                    int resId = info.isPressed() ? R.mipmap.on_voice_click_icon : R.mipmap.close_voice_click_icon;
                    ViewGroup viewGroup = (ViewGroup) view;
                    ImageView imageView = (ImageView) viewGroup.getChildAt(0);
                    imageView.setImageResource(resId);
                    TextView textView = (TextView) viewGroup.getChildAt(1);
                    textView.setTextColor(getResources().getColor(R.color.src_text_c15));
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_OUTSIDE:
                    ViewGroup group = (ViewGroup) view;

                    ImageView image = (ImageView) group.getChildAt(0);
                    // On release the button returns to its normal image and text colour.
                    image.setImageResource(info.getCurrentImageResId());
                    TextView text = (TextView) group.getChildAt(1);
                    text.setTextColor(getResources().getColor(R.color.src_text_c19));
                    break;
            }
        }

        return false;
    }


    /**
     * Dispatches a function button by key and returns true by default; keys that open pickers or
     * toggle state themselves (9, 10, failed sound switch, 30/31/78) return false.
     */
    @CallSuper
    @Override
    public boolean onFunctionViewClicked(View view, FunctionViewInfo viewInfo, int position) {
        Log.d(TAG, "onFunctionViewClicked() called with: viewInfo = [" + viewInfo.getKey() + "], position = [" + position + "]");
        boolean result = true;

        switch (viewInfo.getKey()) {
            case 6:
                showAspectDialog();
                break;
            case 9:
                switchDefinition();
                result = false;
                break;
            case 10:
                showDefinitionWindow(view);
                result = false;
                break;
            case 18://呼叫
            case 19://呼叫
                callDevice(viewInfo);
                break;
            case 21://挂断
                // Ending the call restores the main panel, then reopens the PTZ adjust panel once
                // the PTZ panel is laid out, since its width is needed to place the indicator.
                hangupCall(true);
                mMinorFunctionPanel.goneOnUI();
                mUsualFunctionPanel.goneOnUI();
                mMainFunctionPanel.showOnUI();
                mPTZPanel.showOnUIAndPost(new Runnable() {
                    @Override
                    public void run() {
                        mAdjustPanelShow = true;
                        mPTZAdjustPanel.showOnUI();
                        mPTZIndicatorPanel.showOnUIAndPost(new Runnable() {
                            @Override
                            public void run() {

                                // Centres the indicator under the third tab: e.g. a 300 px panel
                                // and a 20 px indicator give 300 / 3 * 2.5 - 10 = 240 px of left
                                // margin.
                                int num = (int) (mPTZPanel.getWidth() / 3f * 2.5f - mPTZIndicatorPanel.getWidth() / 2f);
                                mPTZIndicatorPanel.changeViewMargins(num, 0, 0, 0);
                            }
                        });
                        mMainFunctionPanel.goneOnUI();
                        closePTZPresetUI();
                        // Marks key 54 (adjust) pressed so its button matches the open adjust
                        // panel.
                        mFunctionViewHelper.setPressStatus(54, true, false);
                    }
                });
                break;
            case 22://云台控制
                // Swaps the landscape button list for the PTZ list, shows the sensor, and hangs up
                // without the full restore of key 21.
                mIsLandPTZShow = true;
                mDisplayFunctionPTZControlLandSensorV.setVisibility(View.VISIBLE);
                mFunctionViewHelper.updateAdapterData(mLandFunctionAdapter, mPTZFunctionLandList);
                hangupCall(false);
                break;
            case 24:
            case 25:
            case 75://截图
                captureScreen();
                break;
            case 27:
            case 28:
            case 81:
                // Only updates button states when switchSound reports success; otherwise returns
                // false.
                if (switchSound(!viewInfo.isPressed())) {//监听
                    if (viewInfo.getKey() == 81) {
                        if (DisplayFunctionViewHelper.isLandscapeFunction(viewInfo.getKey())) {
                            // Sound keys sit 54 above their partners: 81 - 54 = 27 for the
                            // landscape key, and 81 - 54 + 1 = 28 for the playback key.
                            mFunctionViewHelper.setPressStatus(viewInfo.getKey() - 54, !viewInfo.isPressed(), false);
                        } else {
                            mFunctionViewHelper.setPressStatus(viewInfo.getKey() - 54 + 1, !viewInfo.isPressed(), false);// + 1 的1，可以定义成全局变量
                            mFunctionViewHelper.setPressStatus(viewInfo.getKey() - 54, !viewInfo.isPressed(), false);
                            // The left playback adapter is updated by hand so its key 28 mirrors
                            // the new sound state.
                            for (int i = 0; i < mLandPlaybackLeftFunctionAdapter.getData().size(); i++) {
                                FunctionViewInfo functionViewInfo = mLandPlaybackLeftFunctionAdapter.getData().get(i);
                                if (functionViewInfo.getKey() == 28) {
                                    functionViewInfo.setPressed(!viewInfo.isPressed());
                                    mLandPlaybackLeftFunctionAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    } else {
                        mFunctionViewHelper.syncPortAndLandPressStatus(viewInfo, !viewInfo.isPressed());
                        mFunctionViewHelper.setPressStatus(81, !viewInfo.isPressed(), false);
                        for (int i = 0; i < mLandPlaybackLeftFunctionAdapter.getData().size(); i++) {
                            FunctionViewInfo functionViewInfo = mLandPlaybackLeftFunctionAdapter.getData().get(i);
                            if (functionViewInfo.getKey() == 28) {
                                // Here the mirrored state comes from the player's audio flag
                                // rather than the tapped button.
                                functionViewInfo.setPressed(!mCurrentPlayer.isAudioEnabled());
                                mLandPlaybackLeftFunctionAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                } else {
                    result = false;
                }
                break;
            case 30:
            case 31:
            case 78:
                // The record UI is refreshed only when recordScreen succeeds on the current
                // channel's camera helper.
                if (recordScreen(mCameraHelpers.get(mCurrentSelectChannel), viewInfo.isPressed())) {
                    updateRecordUI();
                }
                result = false;
                break;
            case 33:
            case 34:
                hangupCall(true);
                break;
            // Brings back all three function panels with a layout of 1 and closes the PTZ UI.
            case 45:
                mMinorFunctionPanel.showOnUI();
                mUsualFunctionPanel.showOnUI();
                mMainFunctionPanel.showOnUI();
                mMainFunctionPanel.autoLayout(1);
                closePTZUI();
                break;
            case 46:
                // Leaves landscape PTZ mode: closes any preset panel and restores the main
                // landscape buttons.
                if (mPTZPresetPanel.isVisible()) {
                    mPTZPresetPanel.hideOnUI();
                }
                mIsLandPTZShow = false;
                mDisplayFunctionPTZControlLandSensorV.setVisibility(View.GONE);
                mFunctionViewHelper.updateAdapterData(mLandFunctionAdapter, mMainFunctionRealTimeLandList);
                break;
            case 48:
                // Height is held so swapping sub-panels does not resize the PTZ panel.
                mPTZPanel.holdOnHeight();
                // A pressed state means the preset panel is open, so this tap closes it.
                if (viewInfo.isPressed()) {
                    mPTZPresetPanel.goneOnUI();
                    mPTZIndicatorPanel.goneOnUI();
                    mMainFunctionPanel.showOnUI();
                } else {
                    mPTZPresetPanel.showOnUI();
                    mPTZIndicatorPanel.showOnUIAndPost(new Runnable() {
                        @Override
                        public void run() {
                            // Centres the indicator under the first tab: with a 300 px panel and a
                            // 20 px indicator, 300 / 3 / 2 - 10 = 40 px.
                            int num = (int) (mPTZPanel.getWidth() / 3f / 2f - mPTZIndicatorPanel.getWidth() / 2f);
                            mPTZIndicatorPanel.changeViewMargins(num, 0, 0, 0);
                        }
                    });
                    mMainFunctionPanel.hideOnUI();
                    closePTZAdjustUI();
                    // The preset fragment is added once and reused; later taps only switch its
                    // dark mode, which is off here and on for key 49.
                    if (mPTZPresetFragment == null) {
                        mPTZPresetFragment = new PTZPresetFragment();
                        mPTZPresetFragment.setParentInterface(this);
                        mPTZPresetFragment.enableDarkMode(false);
                        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                        transaction.add(R.id.display_function_ptz_preset_fl, mPTZPresetFragment, "tag_ptz_preset_fragment");
                        transaction.commit();
                    } else {
                        mPTZPresetFragment.enableDarkMode(false);
                    }
                }
                break;
            case 49:
                // Ignored while the PTZ panel is showing, so only one preset view is open at a
                // time.
                if (mPTZPanel.isVisible()) break;
                mPTZPresetPanel.showOnUI();
                if (mPTZPresetFragment == null) {
                    mPTZPresetFragment = new PTZPresetFragment();
                    mPTZPresetFragment.setParentInterface(this);
                    mPTZPresetFragment.enableDarkMode(true);
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.add(R.id.display_function_ptz_preset_fl, mPTZPresetFragment);
                    transaction.commit();
                } else {
                    mPTZPresetFragment.enableDarkMode(true);
                }
                break;
            case 51:
                showPTZSpeedControlDialog();
                break;
            case 52:
                showPTZSpeedControlWindow(mGLVideoDisplay);
                break;
            case 54:
                mPTZPanel.holdOnHeight();
                // Toggles the adjust panel; opening it hides the preset panel and places the
                // indicator at the same 2.5/3 position as key 21.
                if (viewInfo.isPressed()) {
                    mPTZAdjustPanel.goneOnUI();
                    mPTZIndicatorPanel.goneOnUI();
                    mMainFunctionPanel.showOnUI();
                    mAdjustPanelShow = false;
                } else {
                    mPTZAdjustPanel.showOnUI();
                    mPTZIndicatorPanel.showOnUIAndPost(new Runnable() {
                        @Override
                        public void run() {
                            int num = (int) (mPTZPanel.getWidth() / 3f * 2.5f - mPTZIndicatorPanel.getWidth() / 2f);
                            mPTZIndicatorPanel.changeViewMargins(num, 0, 0, 0);
                        }
                    });
                    mMainFunctionPanel.goneOnUI();
                    closePTZPresetUI();
                    mAdjustPanelShow = true;
                }
                break;
            case 58:
            case 61:
            case 64:
                // Any open preset panel is hidden before the adjust window opens for the given
                // key.
                if (mPTZPresetPanel.isVisible()) {
                    mPTZPresetPanel.hideOnUI();
                }
                showPTZAdjustWindow(viewInfo.getKey(), view);
                break;
            case 63:
                switchPlayMode(true);
                break;
            case 66:
                switchPlayMode(false);
                break;
            case 84:
                // Download screens are blocked while a channel records; otherwise playback stops
                // first.
                if (getRecordingChannel() >= 0) {
                    JAToast.show(this, getSourceString(SrcStringManager.SRC_play_screenRecording));
                } else {
                    stopCurrentPlayBack();
                    CameraInfo info = mBaseDevWrapper.getCameraInfo(mCurrentSelectChannel);
                    if (mRecordType == TYPE_RECORD_CLOUD) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("key_download_type", 0);
                        bundle.putSerializable("uid_key", mBaseDevWrapper.getInfo().getEseeid());
                        bundle.putInt("channel", mCurrentSelectChannel);
                        if (null != mThumbnailAdapter.getCurrentSelectedItem()) {
                            long time = mThumbnailAdapter.getCurrentSelectedItem().getStartTime();
                            // Cloud selection time is shifted by the default zone's raw offset,
                            // then formatted to fourteen digits and parsed as a long.
                            bundle.putLong("key_select_info_time", Long.parseLong(dateFormat.format(time - TimeZone.getDefault().getRawOffset())));
                        }
                        Router.build("com.bravora.modulemain.activity.videodownload.CloudVideoDownloadActivity")
                                .with(bundle)
                                .go(this);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putInt("key_download_type", 1);
                        bundle.putSerializable("uid_key", mBaseDevWrapper.getInfo().getEseeid());
                        bundle.putInt("channel", mCurrentSelectChannel);
                        if (null != mThumbnailAdapter.getCurrentSelectedItem()) {
                            // The local download screen receives the raw start time with no zone
                            // shift.
                            bundle.putLong("key_select_info_time", mThumbnailAdapter.getCurrentSelectedItem().getStartTime());
                        }
                        Router.build("com.bravora.modulemain.activity.videodownload.TFCardVideoDownloadActivity")
                                .with(bundle)
                                .go(this);
                    }
                }
                break;
            case 87:
                if (getRecordingChannel() >= 0) {
                    JAToast.show(this, getSourceString(SrcStringManager.SRC_play_screenRecording));
                } else {
                    stopCurrentPlayBack();
                    // Opens the cloud service screen with request code 2, so its result comes back
                    // to this activity.
                    Router.build("com.bradelor.moduleperson.activity.cloud.CloudServiceActivity")
                            .with("INTENT_INFO", mDeviceInfo)
                            .with("INTENT_CHANNEL", mCurrentSelectChannel)
                            .requestCode(2)
                            .go(this);
                }
                break;
            default:
                break;
        }

        // Any landscape key restarts the hide timer after its action, even when result is false.
        if (DisplayFunctionViewHelper.isLandscapeFunction(viewInfo.getKey())) {
            mTimeoutManager.doTask(TIMEOUT_LANDSCAPE_UI_HIDE);
        }

        return result;
    }

    /*
     * Drives a device viewing screen that switches between live video and recorded playback, sizes the
     * video area to a chosen aspect mode, and reacts to time bar, PTZ, capture and timeout events. The
     * current player is either the live player or the playback player, and switchPlayMode swaps them.
     * Most handlers act on that player, the selected channel and the per-channel camera helpers.
     * During playback, each frame result is compared with the end of the loaded record range to
     * schedule a playback-done timeout, and onTimeout dispatches that timeout along with the capture,
     * UI-hide and record-blink timeouts. Layout work flows from setDisplayAspectMode through an NVR or
     * group aspect adjustment into resizing the display area and the panels below it.
     */


    /**
     * Requires mBaseDevWrapper to be set before it is called.
     */
    private void initDaylightTime() {
        mDaylightOfTime = mBaseDevWrapper.getDisplay().getDSTOffset();
    }


    /**
     * Only the aspect case returns true; the definition and PTZ speed cases break out and return
     * false, the same value an unknown id gets.
     */
    @Override
    @CallSuper
    public boolean onMultiItemClicked(int viewId, MultiItemData data, int position) {
        switch (viewId) {
            case 112: {// 切换清晰度
                switchDefinition();
                break;
            }
            case 88: {// 切换画面显示比例
                // Applies the aspect to the view first, then stores the mode and aspect resolved
                // for the selected channel in the cache; the casts require result[0] to be an
                // Integer and result[1] a Float.
                setDisplayAspectMode(data.getValue());
                Object[] result = getDisplayAspectMode(data.getValue(), mCurrentSelectChannel);
                mCurrentCache.setDisplayAspectMode((Integer) result[0]);
                mCurrentCache.setDisplayAspect((Float) result[1]);
                return true;
            }

            case 111:
            case 115: {// PTZ速度设置
                // Speed is stored on the selected channel's helper before onPTZSpeedSet is
                // notified.
                CameraHelper cameraHelper = mCameraHelpers.get(mCurrentSelectChannel);
                cameraHelper.setPtzSpeed(data.getValue());
                onPTZSpeedSet(data.getValue());
                break;
            }
            default:
                return false;
        }

        return false;
    }


    /**
     * Maps actions 0 to 3 onto up, down, left and right moves of the selected camera's PTZ, and
     * returns early when the camera has no PTZ.
     */
    @Override
    public void onActionChange(int action) {
        PTZ mPTZ = mMonitorDevice.getCamera(mCurrentSelectChannel).getPTZ();
        if (mPTZ == null) {
            return;
        }
        // Every action except 15 is counted in the PTZ control log, including actions that move
        // nothing.
        if (action != 15) {
            recordLogPTZControlTimes();
        }
        switch (action) {
            case 0: {
                mPTZ.moveUp();
                break;
            }

            case 1: {
                mPTZ.moveDown();
                break;
            }

            case 2: {
                mPTZ.moveLeft();
                break;
            }

            case 3: {
                mPTZ.moveRight();
                break;
            }
        }
    }


    /**
     * Dragging the time bar stops the video and any running playback before the time display
     * follows the bar.
     */
    @Override
    public void onTimeBarMove(long time) {
        stopPlayVideo();
        stopCurrentPlayBack();
        updateTimeBarTimeUI(time, true);
    }


    /**
     * The floating play button doubles as playback state: it is hidden while playback runs, so
     * this acts only when the button is not visible, and repeated calls do nothing.
     */
    private void stopCurrentPlayBack() {
        if (mDisplayFloatPlayIv.getVisibility() != View.VISIBLE) {
            mDisplayFloatPlayIv.setVisibility(View.VISIBLE);
            if (mPlayErrorPanel.isVisible()) {
                mPlayErrorPanel.gone();
            }
            stopPlayback(false);
        }
    }


    /**
     * After a drag ends, checks whether the chosen time lies inside the loaded one-day record
     * window; if not, a new search starts and the thumbnails are cleared, otherwise the thumbnails
     * are refreshed at that time.
     */
    @Override
    public void onTimeBarMoveStop() {
        long currentTime = mDisplayFunctionPlaybackTimeBarV.getCurrentTime();
        boolean needSearch = false;
        if (mRecordType == TYPE_RECORD_CLOUD) {
            long timeOfStartInCloud = mRecordCollectionCloud.searchStartTime * 1000L;
            // For cloud records, the local raw timezone offset is removed first. For example,
            // searchStartTime 1,000,000 s gives a window of 1,000,000,000 to 1,086,400,000 ms, and
            // a time outside it calls getRecordList. Times of zero or less never trigger a search.
            long realNeedSearchTime = currentTime - TimeZone.getDefault().getRawOffset();
            if (realNeedSearchTime > 0 && (realNeedSearchTime > timeOfStartInCloud + 24 * 60 * 60 * 1000
                    || realNeedSearchTime < timeOfStartInCloud)) {
                Log.d(TAG, "onTimeBarMoveStop # start search-->");
                getRecordList(true, true);
                needSearch = true;
            }
        } else {
            // Device records compare the bar time directly, without the timezone adjustment, and
            // the search is made around the chosen time.
            long timeOfStart = mRecordCollection.searchStartTime * 1000L;
            if (currentTime > 0 && (currentTime > timeOfStart + 24 * 60 * 60 * 1000
                    || currentTime < timeOfStart)) {
                Log.d(TAG, "onTimeBarMoveStop # start search-->");
                searchRecordTimes(currentTime);
                needSearch = true;
            }
        }

        // Thumbnails are cleared only when a search started and an adapter exists; in every other
        // case updateThumbnailBar runs, including when a search started but the adapter is null.
        if (mThumbnailAdapter != null && needSearch) {
            mThumbnailAdapter.setData(null);
        } else {
            updateThumbnailBar(currentTime, false, true);
        }
    }


    /**
     * The bar and the popup use mirrored scales, so 3 - scale converts between them: scale 0
     * becomes progress 3, and 3 becomes 0. Only user-driven changes are forwarded, so the two do
     * not echo each other.
     */
    @Override
    public final void onTimeBarScale(int scale, boolean fromUser) {
        if (mTimeLineWindow != null && fromUser) {
            mTimeLineWindow.setProgress(3 - scale);
        }
    }


    /**
     * Same mirroring in the other direction, from the popup to the time bar.
     */
    @Override
    public final void onTimeLineSeekProgress(int scale) {
        mDisplayFunctionPlaybackTimeBarV.setProgress(3 - scale);
    }


    @Override
    protected void onPlaybackFrameResult(int frameTime, int mFrameNumber) {
        super.onPlaybackFrameResult(frameTime, mFrameNumber);

        long offsetTime = frameTime;
        // Without third-party device info, the camera timezone offset excluding DST is divided by
        // 1000 and added to the frame time before the end check.
        if (mDeviceInfo.getThirdDeviceInfo() == null) {
            offsetTime += (offsetTimeWithNoDaylightSavingTime(mCameraHelpers.get(mCurrentSelectChannel).getTimezone()) /1000L);
        }
        if (mRecordType == TYPE_RECORD_CLOUD) {
            // Within 20 of maxEndTime counts as finished. With maxEndTime 5000, any offsetTime of
            // 4980 or more runs PLAYBACK_DONE at once, cancelling a pending one first so it runs a
            // single time. Earlier frames cancel any pending done task and re-enable the bar if it
            // is disabled.
            if (offsetTime >= mRecordCollectionCloud.maxEndTime - 20) {
                mTimeoutManager.cancelTask(PLAYBACK_DONE);
                mTimeoutManager.doTask(PLAYBACK_DONE);
            } else {
                mTimeoutManager.cancelTask(PLAYBACK_DONE);
                if (!mFunctionViewHelper.isSetEnable()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            enablePlaybackDone(false);
                        }
                    });
                }
            }
        } else {
            // Same end check, against the device record collection.
            if (offsetTime >= mRecordCollection.maxEndTime - 20) {
                mTimeoutManager.cancelTask(PLAYBACK_DONE);
                mTimeoutManager.doTask(PLAYBACK_DONE);
            } else {
                mTimeoutManager.cancelTask(PLAYBACK_DONE);
                if (!mFunctionViewHelper.isSetEnable()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            enablePlaybackDone(false);
                        }
                    });
                }
            }
        }

        // Runs on the main looper because it changes function bar state; panorama cameras get
        // three extra items refreshed, and the two rotate items are refreshed together when either
        // one is disabled.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mCurrentCache.isPanorama()) {
                    mFunctionViewHelper.setEnableStatus(mFunctionViewHelper.getFunctionView(42));
                    mFunctionViewHelper.setEnableStatus(mFunctionViewHelper.getFunctionView(39));
                    mFunctionViewHelper.setEnableStatus(mFunctionViewHelper.getFunctionView(43));
                }
                FunctionViewInfo rotateH_info = mFunctionViewHelper.getFunctionView(75);
                FunctionViewInfo rotateV_info = mFunctionViewHelper.getFunctionView(78);
                if (!rotateH_info.isEnabled() || !rotateV_info.isEnabled()) {
                    mFunctionViewHelper.setEnableStatus(rotateH_info);
                    mFunctionViewHelper.setEnableStatus(rotateV_info);
                }

                mFunctionViewHelper.setEnableStatus(mFunctionViewHelper.getFunctionView(31));
                mFunctionViewHelper.setEnableStatus(mFunctionViewHelper.getFunctionView(31));
                mFunctionViewHelper.setEnableStatus(mFunctionViewHelper.getFunctionView(25));
            }
        });
    }


    /**
     * Capture timeouts clear their request, so a second timeout or a late result finds nothing
     * pending.
     */
    @Override
    public void onTimeout(int timeoutType) {
        if (timeoutType == TIMEOUT_CAPTURE) {// 单张图片的截图
            // A null request means the capture already finished, so the timeout is ignored.
            if (mCaptureRequest != null) {
                if (mCaptureRequest.type == 0) {
                    mMonitorDevice.getCamera(mCurrentSelectChannel).cancelCaptureImage(mCaptureRequest.code);
                }
                mCaptureRequest = null;

                dismissLoadingView();
                showToast(SrcStringManager.SRC_play_screenshot_fail);
            }
        } else if (timeoutType == TIMEOUT_CAPTURE_PRESET) {// 预置位截图
            if (mCapturePresetRequest != null) {
                if (mCapturePresetRequest.type == 0) {
                    mMonitorDevice.getCamera(mCurrentSelectChannel).cancelCaptureImage(mCapturePresetRequest.code);
                }
                mCapturePresetRequest = null;

                dismissLoadingView();
                showToast(SrcStringManager.SRC_preset_current_location_fail);
            }
        } else if (timeoutType == TIMEOUT_LANDSCAPE_UI_HIDE) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    togglePlayViewVisibility(false);
                }
            });
        } else if (timeoutType == TIMEOUT_RECORD_SHINE) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Each firing flips the record indicator between visible and invisible, so
                    // repeated firings make it blink.
                    mDisplayFloatRecordStatusV.setVisibility(mDisplayFloatRecordStatusV.getVisibility() == View.VISIBLE
                            ? View.INVISIBLE : View.VISIBLE);
                }
            });
        } else if (timeoutType == PLAYBACK_DONE) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Stops playback and disables the bar, ends any screen recording on the
                    // selected channel and refreshes its UI, then tells the user the video has
                    // finished.
                    stopPlayback(true);

                    enablePlaybackDone(true);

                    // 如果正在录屏，停止录屏
                    CameraHelper helper = mCameraHelpers.get(mCurrentSelectChannel);
                    if (helper.isRecording()) {
                        recordScreen(helper, true);
                        updateRecordUI();
                    }

                    JAToast.show(CommonDisplayActivityV2.this, SrcStringManager.SRC_cloud_video_play_over);
                    Log.d(TAG, "mPlaybackEndRunnable playback is done");
                }
            });
        }
    }


    /**
     * 更新回放状态
     *
     * @param isDone true 回放结束
     */
    private void enablePlaybackDone(boolean isDone) {
        if (isDone) {
            // 禁用功能栏
            mFunctionViewHelper.setEnableStatus(false);
            // After the whole bar is disabled, the usual portrait playback list and item 84 are
            // passed to setEnableStatus separately from the rest of the bar.
            mFunctionViewHelper.setEnableStatus(mUsualFunctionPlaybackPortList);
            mDisplayFloatPlayIv.setVisibility(View.VISIBLE);

            // 禁用巡航和全屏按钮
            mDisplayFloatCruiseIv.setEnabled(false);
            // Disabled floating buttons are dimmed to 0.3 alpha, and the other branch restores
            // 1.0.
            mDisplayFloatCruiseIv.setAlpha(0.3f);
            mDisplayFloatFullScreenIv.setEnabled(false);
            mDisplayFloatFullScreenIv.setAlpha(0.3f);
            mFunctionViewHelper.setEnableStatus(mFunctionViewHelper.getFunctionView(84));
        } else {
            mFunctionViewHelper.setEnableStatus(true);
            // Hiding the play button here is what stopCurrentPlayBack reads as playback running.
            mDisplayFloatPlayIv.setVisibility(View.GONE);

            mDisplayFloatCruiseIv.setEnabled(true);
            mDisplayFloatCruiseIv.setAlpha(1.0f);
            mDisplayFloatFullScreenIv.setEnabled(true);
            mDisplayFloatFullScreenIv.setAlpha(1.0f);
        }
    }


    /**
     * The GL display is set up before the channel is opened, and an optional preview is loaded
     * before both.
     */
    @Override
    public void onSurfaceCreated(final int width, final int height) {
        mIsGLDisplayCreated = true;

        if (isODMShowPreviewEnable()) {
            loadPreview();
        }
        setupGLDisplay();

        startOpenChannel(startConnectDevice());// 开启通道

        if (mBaseDevWrapper instanceof DeviceWrapper) {
            mMonitorDevice.setPlayMode(mPlayMode);
        }
    }


    protected void setupGLDisplay() {
        // Screen count follows the device channel count, and the pipe's resulting split mode is
        // saved in mSplitByUser.
        mRenderPipe.setBorderColor(getODMVideoBorderColor());// 设置边框颜色
        mRenderPipe.setScreenCount(mMonitorDevice.getChannelCount());
        mSplitByUser = mRenderPipe.getSplitMode();
    }


    private void startVibrator() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        if (vibrator != null) {
            // Buzzes for 50 ms, and is skipped when there is no vibrator service.
            vibrator.vibrate(50);
        }
    }


    /**
     * Modes map to aspects: 0 is 1:1, 1 is 4:3, 2 is 16:9, and 3 uses the rendered frame size of
     * the selected channel.
     */
    protected final void setDisplayAspectMode(int mode, float... specialAspect) {
        int xAspect = 0;
        int yAspect = 0;

        switch (mode) {
            case 0: {
                xAspect = 1;
                yAspect = 1;
                break;
            }
            case 1: {// 固定显示4:3
                xAspect = 4;
                yAspect = 3;
                break;
            }
            case 2: {// 固定显示16:9
                xAspect = 16;
                yAspect = 9;
                break;
            }
            case 3: {// 按视频帧宽高
                Size frameSize = mRenderPipe.getFrameSize(mCurrentSelectChannel);
                xAspect = frameSize.getWidth();
                yAspect = frameSize.getHeight();
            }
            break;
        }

        // A zero height, from an unknown mode or a frame of height 0, falls back to the first
        // specialAspect value or to 0; mode 2, for example, gives 16/9 ≈ 1.778.
        float viewAspect = yAspect == 0 ? specialAspect.length > 0 ? specialAspect[0] : 0
                : ((float) xAspect) / yAspect;
        viewAspect = changeNvrOriginAspect(viewAspect, mode);

        // A non-positive aspect leaves the layout untouched; otherwise it is redone when the view
        // accepts the aspect or when no portrait height exists yet.
        if (viewAspect > 0 && (mGLVideoDisplay.setViewAspect(viewAspect) || mDefaultDisplayAreaHeight == 0)) {
            mGLVideoDisplay.requestLayout();
            handleLayoutRelativeView(viewAspect);
        }
    }


    /**
     * For NVR or group devices, a mode 3 frame that comes out square is shown at 640/480 (4:3)
     * with keep-aspect on for flagged positions; any other case turns keep-aspect off for them.
     * Other devices keep the aspect as given.
     */
    private float changeNvrOriginAspect(float viewAspect, int mode) {
        if ((mBaseDevWrapper.isGroup() || mBaseDevWrapper.isNVR())) {
            if (mode == 3 && viewAspect == 1.0F) {
                for (int i = 0; i < mKeepAspectArray.size(); i++) {
                    int position = mKeepAspectArray.keyAt(i);
                    if (mKeepAspectArray.get(position, -1) == 1) {
                        mRenderPipe.enableKeepAspect(true, position);
                    }
                }
                viewAspect = 640 * 1F / 480;
                return viewAspect;
            } else {
                for (int i = 0; i < mKeepAspectArray.size(); i++) {
                    int position = mKeepAspectArray.keyAt(i);
                    if (mKeepAspectArray.get(position, -1) == 1) {
                        mRenderPipe.enableKeepAspect(false, position);
                    }
                }
            }
        }
        return viewAspect;
    }


    private void handleLayoutRelativeView(float aspect) {
        final ViewGroup.LayoutParams layoutParams = mDisplayAreaFl.getLayoutParams();
        // Landscape or full display fills the parent; portrait height is the screen width divided
        // by the aspect.
        if (isLandscapeOrFullDisplay()) {
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            // A width of 1080 at 16:9 gives 607 px.
            mDefaultDisplayAreaHeight = (int) (mScreenSize.getWidth() / aspect);

            int delta = 0;
            // MATCH_PARENT and WRAP_CONTENT are negative, so a delta is taken only from a previous
            // pixel height; going from 4:3 (810 px at width 1080) to 16:9 gives a delta of 203.
            if (layoutParams.height > ViewGroup.LayoutParams.MATCH_PARENT) {
                delta = layoutParams.height - mDefaultDisplayAreaHeight;
            }
            layoutParams.height = mDefaultDisplayAreaHeight;

            // Function controls start below the video plus the title bar.
            int paddingTop = mDefaultDisplayAreaHeight + getResources().getDimensionPixelSize(R.dimen.common_utils_title_bar_height);
            mDisplayFunctionControlLl.setPadding(0, paddingTop, 0, 0);// 预览高度调整

            FrameLayout.LayoutParams playbackLayoutParams = (FrameLayout.LayoutParams) mDisplayFunctionPlaybackFl.getLayoutParams();
            // The playback panel absorbs the delta, growing by as much as the video shrinks; this
            // also applies only when the panel has a pixel height.
            if (playbackLayoutParams != null && playbackLayoutParams.height > ViewGroup.LayoutParams.MATCH_PARENT) {
                playbackLayoutParams.height += delta;
                mDisplayFunctionPlaybackFl.setLayoutParams(playbackLayoutParams);
            }

            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) mDisplayFunctionPlaybackTimeLl.getLayoutParams();
            if (marginLayoutParams != null) {
                // The exact float compare matches, because 4F / 3, 640 * 1F / 480 and the mode 1
                // aspect all round to the same float.
                if (aspect == 4F / 3 && mSpecialScale == 1.0f) {
                    marginLayoutParams.bottomMargin = (int) DisplayUtil.dip2px(this, 3);
                } else {
                    marginLayoutParams.bottomMargin = (int) (DisplayUtil.dip2px(this, 13) * mSpecialScale);
                }
                mDisplayFunctionPlaybackTimeLl.setLayoutParams(marginLayoutParams);
            }
        }

        mDisplayAreaFl.setLayoutParams(layoutParams);
        mDisplayAreaFl.requestLayout();
    }


    @Override
    protected void onOOBFrameResultCall(int oob, int frameNumber, long frameId) {
        // Keeps the last OOB value for the display log.
        mDisplayLogInfo.mOOB = oob;
    }


    /**
     * Going to playback is refused while any channel is recording; going to live is refused when
     * handleRecording returns false.
     */
    private void switchPlayMode(boolean isPlayback) {
        if (isPlayback) {   // 切换回放模式
            if (mThumbnailAdapter != null) {
                mThumbnailAdapter.setData(null);
            }

            if (getRecordingChannel() >= 0) {
                JAToast.show(this, SrcStringManager.SRC_play_screenRecording);
                return;
            }

            // The live device is closed before the playback player starts, and mCurrentPlayer is
            // swapped only after the start call.
            closeDevice();
            mPlaybackPlayer.start();
            mCurrentPlayer = mPlaybackPlayer;

            change2PlaybackUI();
        } else {    // 切换实时模式
            removeLoadingView();
            if (!handleRecording(getSourceString(SrcStringManager.SRC_play_screenRecording))) {
                return;
            }

            // Pending device-side captures (type 0) are cancelled on the camera and cleared before
            // leaving playback.
            if (mCaptureForVideo != null && mCaptureForVideo.type == 0) {
                mMonitorDevice.getCamera(mCurrentSelectChannel).cancelCaptureImage(mCaptureForVideo.code);
                mCaptureForVideo = null;
            }

            if (mCaptureRequest != null && mCaptureRequest.type == 0) {
                mMonitorDevice.getCamera(mCurrentSelectChannel).cancelCaptureImage(mCaptureRequest.code);
                mCaptureRequest = null;
            }

            // Playback is stopped before the live device opens, the reverse of the order in the
            // playback branch.
            mPlaybackPlayer.stop();
            openDevice(false);
            mCurrentPlayer = mLivePlayer;

            change2RealTimeUI();
        }
    }

    /*
     * Searches a day's recordings, fills the playback time bar and thumbnail list with the results,
     * and starts or stops the live and playback players. When mRecordType is TYPE_RECORD_CLOUD, the cloud collection
     * is read and no device search runs. Other types search the camera's event sessions and collect
     * segments through onRecordSearchResult. Both paths end in handleEndOfReceiveRecord on the main
     * thread. Every step picks its DisplayRecordCollection from mRecordType, so the type must be set
     * before a search starts. Work posted through mHandler keeps view changes on the main looper even
     * when player or search callbacks run on other threads.
     */


    /**
     * Moves the time bar by offset milliseconds, then reloads records for the new position.
     */
    protected void playRecordOffset(final int offset) {
        updateTimeBarTimeUI(mDisplayFunctionPlaybackTimeBarV.getCurrentTime() + (long)offset, false);
        updateTimeBarRecordTimeUI(0);
        // Read back after the shift, so the search uses the moved time rather than the old one.
        long currentTimeMillis = mDisplayFunctionPlaybackTimeBarV.getCurrentTime();
        if(mThumbnailAdapter != null) {
            mThumbnailAdapter.setData(null);
        }
        // Both players stop before the reload so the old stream does not keep running over the new
        // day's records.
        stopPlayVideo();
        stopPlayback(false);
        // TYPE_RECORD_TF_CARD searches the device for the day's segments; every other type reloads the
        // record list instead.
        if(mRecordType == TYPE_RECORD_TF_CARD){
            searchRecordTimes(currentTimeMillis);
        } else {
            getRecordList(true, true);
        }
    }


    /**
     * Runs on the main thread once a search finishes. It clears the tip texts and paints the time
     * bar. It then either shows the empty-day tip in portrait or fills the blocks and thumbnails
     * and chooses where playback starts.
     */
    protected void handleEndOfReceiveRecord() {
        mPlayBackDescriptionTv.setText("");
        mPlayBackTitleTv.setText("");
        mPlayErrorTitleTv.setText("");
        mPlayBackBuyTv.setText("");
        removeLoadingView();
        // TYPE_RECORD_CLOUD reads the cloud collection and every other type reads the device collection; the
        // same choice repeats below.
        DisplayRecordCollection tempRecordCollection = mRecordType ==
                TYPE_RECORD_CLOUD ? mRecordCollectionCloud : mRecordCollection;
        updateTimeBarRecordTimeUI(tempRecordCollection.recordTimeOfDay);
        if(mRecordType ==
                TYPE_RECORD_CLOUD ? mRecordCollectionCloud.isRecordEmpty() : mRecordCollection.isRecordEmpty()){// 当天没有录像记录
            mRenderPipe.dismissLoading(mCurrentSelectChannel);
            mFunctionViewHelper.setEnableStatus(false);
            mFunctionViewHelper.setEnableStatus(mFunctionViewHelper.getFunctionView(66));

            updateTimeBarRecordTimeUI(0);
            mRenderPipe.dismissLoading(0);
            // Assumes a helper exists for the selected channel. An active screen recording is
            // stopped because the day has nothing to play.
            CameraHelper helper = mCameraHelpers.get(mCurrentSelectChannel);
            if (helper.isRecording()) {
                recordScreen(helper, true);
                updateRecordUI();
            }
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//切换竖屏
            // Cloud start seconds are converted to milliseconds and shifted by the raw zone
            // offset; device times are not shifted. For example, a start of 1000 with an offset of
            // 28800000 gives 29800000.
            updateTimeBarTimeUI(mRecordType ==
                    TYPE_RECORD_CLOUD ? ((long)mRecordCollectionCloud.searchStartTime * 1000L + (long)TimeZone.getDefault().getRawOffset()) : (long)mRecordCollection.searchStartTime * 1000, false);
            CurrentRecodeData(false);
            mDisplayFloatPlayTipsLl.setVisibility(View.VISIBLE);
            mDisplayFloatPlayIv.setVisibility(View.GONE);
        } else {//当天有录像记录
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);//恢复方向
            CurrentRecodeData(true);
            mDisplayFloatPlayTipsLl.setVisibility(View.GONE);
            mDisplayFloatPlayIv.setVisibility(View.GONE);
            // Timing and motion segments are drawn as separate coloured blocks on the time bar.
            mDisplayFunctionPlaybackTimeBarV.addBlock(getODMTimingRecordColor(), mRecordType ==
                    TYPE_RECORD_CLOUD ? mRecordCollectionCloud.getTimingRecordList() : mRecordCollection.getTimingRecordList());
            mDisplayFunctionPlaybackTimeBarV.addBlock(getODMMotionRecordColor(), mRecordType ==
                    TYPE_RECORD_CLOUD ? mRecordCollectionCloud.getMotionRecordList() : mRecordCollection.getMotionRecordList());
            if (mThumbnailAdapter != null) {
                List<RecordItemInfo> infos = mRecordType ==
                        TYPE_RECORD_CLOUD ? mRecordCollectionCloud.getThumbnailList() : mRecordCollection.getThumbnailList();
                mThumbnailAdapter.setData(infos, true);
                // Selects the last cloud thumbnail. With 3 items, i0 is 2 and the adapter is told
                // index 3, while getVideoAddr receives getIndex() minus 1.
                if(mRecordCollectionCloud.getThumbnailList().size() > 0){
                    int i0 = mRecordCollectionCloud.getThumbnailList().size() - 1;
                    RecordItemInfo info0 =  mRecordCollectionCloud.getThumbnailList().get(i0);
                    updateTimeBarTimeUI(info0.getStartTime(), false);
                    mThumbnailAdapter.setSelectedItemIndex((i0 + 1));
                    if(mRecordType == TYPE_RECORD_CLOUD) {
                        mFunctionViewHelper.setEnableStatus(mFunctionViewHelper.getFunctionView(81));
                        mFunctionViewHelper.setEnableStatus(mFunctionViewHelper.getFunctionView(84));
                        mFunctionViewHelper.setEnableStatus(mFunctionViewHelper.getFunctionView(6));
                        if (!isGuidetoRefresh) {
                            getVideoAddr(info0.getIndex()-1, false);
                        } else {
                            mDisplayFloatPlayIv.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            // Playback starts at the newest segment unless the alarm lookup below finds a better
            // position.
            int time = mRecordType ==
                    TYPE_RECORD_CLOUD ? mRecordCollectionCloud.maxStartTime : mRecordCollection.maxStartTime;
            // 从报警列表进入，选择最应该播放的片段位置
            if (mFromType == 7 && (mRecordType ==
                    TYPE_RECORD_CLOUD ? !mRecordCollectionCloud.isRecordEmpty() : !mRecordCollection.isRecordEmpty()) && mAlarmTime == 0) {
                // 当前时间即为报警时间
                mAlarmTime = (int)(System.currentTimeMillis() / 1000);
                // A result of zero or less keeps maxStartTime.
                int alertTime = getStartPlaybackTime();
                Log.d("startPlaybackTime", "alertTime:" + alertTime);
                if (alertTime > 0) {
                    time = alertTime;
                }
            }

            // Only device records start playback here; cloud clips go through getVideoAddr above.
            if(mRecordType == TYPE_RECORD_TF_CARD) {
                startPlayback(time);
            }
        }

        // Refresh is hidden when the selected time, or the time bar minus the zone offset, falls
        // before today's zero time.
        if(mSelectUTCTime < mZeroTodayTime || mDisplayFunctionPlaybackTimeBarV.getCurrentTime() - TimeZone.getDefault().getRawOffset() < mZeroTodayTime){
            if(mThumbnailAdapter != null){
                mThumbnailAdapter.setShowRefresh(false);
            }
        } else {
            if(mThumbnailAdapter != null){
                mThumbnailAdapter.setShowRefresh(true);
            }
        }

        if (isGuidetoRefresh && !mRecordCollectionCloud.isRecordEmpty()) {
            int recordType = mRecordType;
        }


        mFunctionViewHelper.setEnableStatus( mFunctionViewHelper.getFunctionView(72));
        if(isShowServerSwitch() && mRecordType == TYPE_RECORD_CLOUD){
            mFunctionViewHelper.setEnableStatus( mFunctionViewHelper.getFunctionView(87));
        }
    }


    // Picks the motion record holding the alarm time, otherwise the one starting closest to it
    private int getStartPlaybackTime(){
        // With no motion records, the method returns mAlarmTime unchanged.
        int alertTime = mAlarmTime;
        // Smallest distance seen so far between a record start and the alarm time.
        long lessIndex = Integer.MAX_VALUE;
        TimeBarInfo lessTimeInfo = null;
        TimeBarInfo targetTimeInfo = null;
        for (int i = 0; i < (mRecordType ==
                TYPE_RECORD_CLOUD ? mRecordCollectionCloud.getMotionRecordList().size() : mRecordCollection.getMotionRecordList().size()) ; i++) {
            TimeBarInfo timeBarInfo = null;
            if(mRecordType ==
                    TYPE_RECORD_CLOUD) {
                timeBarInfo = mRecordCollectionCloud.getMotionRecordList().get(i);
            } else {
                timeBarInfo = mRecordCollection.getMotionRecordList().get(i);
            }
            // The first record whose range includes the alarm wins, and the loop stops there.
            if (mAlarmTime >= timeBarInfo.getStartTime() && mAlarmTime <= timeBarInfo.getEndTime()) {
                targetTimeInfo = timeBarInfo;
                break;
            } else {
                // For an alarm at 500, starts of 300 and 650 give distances 200 and 150, so the
                // record starting at 650 is chosen.
                long temp = Math.abs(timeBarInfo.getStartTime() - mAlarmTime);
                if (temp < lessIndex) {
                    lessIndex = temp;
                    lessTimeInfo = timeBarInfo;
                }
            }
        }
        if (targetTimeInfo != null) {
            alertTime = mAlarmTime;
        } else if (lessTimeInfo != null){
            alertTime = (int)(lessTimeInfo.getStartTime() / 1000);
        }
        return alertTime;
    }


    /**
     * A negative split is ignored. In single view (split 0), double-click and scroll follow
     * isRightNow; in split views they are always enabled.
     */
    protected void setSplit(int split, boolean isRightNow) {
        if (split < 0) {
            return;
        }
        mRenderPipe.setSplit(split);
        if (split == 0) {
            mRenderPipe.enableDoubleClick(isRightNow);
            mRenderPipe.enableScroll(isRightNow);
        } else {
            mRenderPipe.enableDoubleClick(true);
            mRenderPipe.enableScroll(true);
        }

        updatePageUI();
    }


    /**
     * Starts the live player, marks the channel open and records the first-frame timing start.
     */
    protected void openDevice(boolean autoplay) {
        mLivePlayer.start();
        mOpenChannel = true;
        recordLogFirstFrameStartTime();
    }


    protected final void closeDevice() {
        mLivePlayer.stop();
    }


    /**
     * Channel, time in seconds and the playing state are committed together as one property batch.
     */
    protected final void startPlayback(final int position) {
        mPlaybackPlayer.getProperty()
                .put("PROP_CHANNEL", mCurrentSelectChannel)
                .put("PROP_PLAYBACK_TIME", position)
                .put("PROP_PLAYBACK_STATE", true)
                .commit();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mDisplayFloatPlayIv.setVisibility(View.GONE);
            }
        });
        // Converts seconds to milliseconds for the time bar; position 1700 becomes 1700000.
        updateTimeBarTimeUI((long)position * 1000, false);
        recordLogStartPlaybackTime();
        mOpenChannel = true;
    }


    /**
     * Commits only the stopped state and then, on the main thread, disables the playback-only
     * function views.
     */
    protected final void stopPlayback(final boolean keepProgress) {
        mPlaybackPlayer.getProperty()
                .put("PROP_PLAYBACK_STATE", false)
                .commit();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                FunctionViewInfo localRecordingView = mFunctionViewHelper.getFunctionView(75);
                FunctionViewInfo localCaptureView = mFunctionViewHelper.getFunctionView(78);
                if (localRecordingView.isEnabled() || localCaptureView.isEnabled()) {
                    // While a channel is recording, the capture and recording views stay enabled
                    // and views 31 and 25 are left unchanged.
                    if (getRecordingChannel() >= 0) {
                        return;
                    }
                    mFunctionViewHelper.setEnableStatus(localRecordingView, false);
                    mFunctionViewHelper.setEnableStatus( localCaptureView, false);
                }
                mFunctionViewHelper.setEnableStatus( mFunctionViewHelper.getFunctionView(31), false);
                mFunctionViewHelper.setEnableStatus( mFunctionViewHelper.getFunctionView(25), false);
            }
        });
        recordLogStopPlaybackTime();
    }


    /**
     * Collects device search segments. Results are dropped when the screen is not in playback, is
     * stopped, or shows cloud records.
     */
    @Override
    protected void onRecordSearchResult(int startTime, int endTime, int chunkNumber, int channel, int endFlag) {
        if (!mIsOnPlayback || mIsStop) {
            return;
        }

        if (mRecordType == TYPE_RECORD_CLOUD) {
            return;
        }

        // The end flag finishes the list; the UI update is moved to the main thread.
        if (endFlag == 1) {
            mRecordCollection.endFlagReceived = true;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    handleEndOfReceiveRecord();
                }
            });

        } else {
            // 收到开始通知且之前的录像列表不为空，说明处于重新发送录像事件列表，先清空之前的
            if (mRecordCollection.endFlagReceived) {
                // A new segment after a completed list starts a fresh list, so old segments are
                // not mixed with the new ones.
                mRecordCollection.clear();
            }
            mRecordCollection.addRecordSeg(startTime, endTime, chunkNumber);
        }
    }


    /**
     * Starts one device event search per given time. Every earlier result is cleared first, so the
     * time bar, date picker and thumbnails show only the new search.
     */
    protected final void searchRecordTimes(long... timesInDayOfRecord) {
        if (mRecordType == TYPE_RECORD_CLOUD) {
            return;
        }
        addLoadingView();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mFunctionViewHelper.setEnableStatus(mFunctionViewHelper.getFunctionView(81), false);
                mFunctionViewHelper.setEnableStatus(mFunctionViewHelper.getFunctionView(84), false);
            }
        });
        mDisplayFunctionPlaybackTimeBarV.clearBlock();
        mRecordCollection.clear();
        if (mDatePickerDialog != null) {
            mDatePickerDialog.setDateRecordList(new ArrayList<>());
        }
        if (mThumbnailAdapter != null) {
            mThumbnailAdapter.setData(null);
        }
        for (long time : timesInDayOfRecord) {
            try {
                // Formatting and then parsing keeps only the fields in mDateFormatRecord. When it
                // holds just the date, this gives the start of that day.
                String timeStr = mDateFormatRecord.format(new Date(time));
                Date zeroTime = mDateFormatRecord.parse(timeStr);
                int start = (int) (zeroTime.getTime() / 1000);
                // The end is the last second of the day; a zeroTime of 0 gives a start of 0 and an
                // end of 86399.
                int end = (int) ((86400000L + zeroTime.getTime() - 1) / 1000);
                // Each loop pass overwrites the range, so with several times the collection keeps
                // only the last day's bounds.
                mRecordCollection.searchStartTime = start;
                mRecordCollection.searchEndTime = end;
                mMonitorDevice.getCamera(mCurrentSelectChannel).getEvents()
                        .newSession()
                        .addListener(mSearchRecordTimeListener)
                        .addListener(new SearchSessionCallback() {
                            @Override
                            public void onSearchResult(MonitorCamera device, int status) {
                                // Status 2 shows the no-network tip and status 1 finishes the
                                // list; other statuses do nothing here.
                                if (status == 2) {// 搜索失败，提示无网络
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            NoNetWorkShowTip();
                                        }
                                    });
                                }else if (status == 1) {// 数据接收完成
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            handleEndOfReceiveRecord();
                                        }
                                    });
                                }

                            }
                        })
                        .from(start)
                        .to(end)
                        .commit();
            } catch (ParseException e) {
                // An unparsable time only prints the stack trace, and the remaining times are
                // still searched.
                e.printStackTrace();
            }
        }
    }

    /*
     * Captures still frames, PTZ preset snapshots and channel thumbnails for the display activity, and
     * starts or stops local video recording. captureScreen, captureScreen4PTZPreset, captureThumb and
     * recordScreen each build a CaptureRequest holding a target file path, then hand it to doCapture.
     * doCapture stamps the request with a random code and a capture type and sends it to either the
     * player or the render pipe. The result comes back asynchronously through onCapture, which matches
     * the code against the pending screenshot, preset, video-snapshot or thumbnail request. onCapture
     * then updates the UI, cancels the armed timeout and clears the pending field. The pending request
     * fields are shared between these methods, and onCapture reads and clears them inside a
     * synchronized block.
     */


    protected final void captureScreen() {

        PermissionUtil.requestSDCardWrite(this);
        // The check runs right after the request; if permission is still missing, the method
        // returns quietly and nothing is captured.
        if (!PermissionUtil.isHasSDCardWritePermission(this)) {
            Log.d(TAG, "captureScreen: no permission");
            return;
        }

        // On low memory a failure toast is shown and no loading view or timeout is started.
        if (!com.app.jagles.util.DisplayUtil.enoughMemory(52428800)) {
            Log.d(TAG, "captureScreen: no memory");
            showToast(getSourceString(SrcStringManager.SRC_play_screenshot_fail));
            return;
        }

        recordLogScreenShotTimes();
        showLoadingView();

        // 生成截屏文件名称和路径
        String filePath = FileUtil.getDownloadImage(getDeviceMediaKey() + "_" +
                System.currentTimeMillis() + ".jpeg");

        // onCapture matches its result against this field by request code.
        mCaptureRequest = new CaptureRequest(filePath);

        doCapture(mCameraHelpers.get(mCurrentSelectChannel), false, mCaptureRequest);

        // Armed only after the capture is issued; the screenshot branch of onCapture cancels it.
        mTimeoutManager.doTask(TIMEOUT_CAPTURE);
    }


    /**
     * Branches are tried in a fixed order: user screenshot, then preset snapshot, then the pending
     * video snapshot, and finally the thumbnail map.
     */
    @Override
    public void onCapture(final boolean isSuccess, int channel, final int requestCode) {
        Log.d(TAG, "OnCaptureImage() called with: success = [" + isSuccess + "], index = [" + channel + "], requestCode = [" + requestCode + "]");

        // doCapture always draws codes from 1 to 65536, so a code of 0 never belongs to a request
        // issued here.
        if (requestCode == 0) {
            return;
        }

        // Locks on the activity so two callbacks cannot both match and clear the same pending
        // request field.
        synchronized (this) {

            if (mCaptureRequest != null && mCaptureRequest.is(requestCode)) {

                if (isSuccess) {
                    showToast(getSourceString(SrcStringManager.SRC_play_screenshot_success));

                } else {
                    showToast(getSourceString(SrcStringManager.SRC_play_screenshot_fail));
                }

                dismissLoadingView();

                mTimeoutManager.cancelTask(TIMEOUT_CAPTURE);

                final String filePath = mCaptureRequest.getAbsolutePath();

                // Rescaling applies when a video snapshot is pending or the ODM capture config
                // supports image resolution; otherwise the file is scanned as captured.
                if (mCaptureForVideo != null || (JAODMManager.mJAODMManager.getJaodmConfigInfo().getCapture() != null
                        && JAODMManager.mJAODMManager.getJaodmConfigInfo().getCapture().isSupportImageSolution())) {

                    mCachedThreadPool.execute(new Runnable() {
                        @Override
                        public void run() {
                            Bitmap bitmap = BitmapUtil.loadBitmap(mCaptureRequest.getAbsolutePath());

                            // Only a decoded, non-empty bitmap continues. Otherwise nothing is
                            // shown and mCaptureRequest stays set.
                            if (bitmap != null && bitmap.getByteCount() > 0) {
                                // Scales to the ODM configured width and height and writes the
                                // result back over the same path.
                                Bitmap bitmap1 = BitmapUtil.zoomImg(bitmap, JAODMManager.mJAODMManager.getJaodmConfigInfo().getCapture().getImageWidth(),
                                        JAODMManager.mJAODMManager.getJaodmConfigInfo().getCapture().getImageHeight());
                                FileUtil.savePicCache(bitmap1, mCaptureRequest.getAbsolutePath());

                                // Registers the file with the media scanner so galleries can list
                                // it; the completion callback does nothing.
                                MediaScannerConnection.scanFile(CommonDisplayActivityV2.this, new String[] { mCaptureRequest.getAbsolutePath() }, new String[] { "image/jpeg" },
                                        new MediaScannerConnection.OnScanCompletedListener() {
                                            @Override
                                            public void onScanCompleted(String s, Uri uri) {
                                            }
                                        });

                                // Moves to the main thread: the panel is hidden, the notify view
                                // gets the path and display size, and then the panel is shown
                                // again.
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        mScreenshotPanelHelper.goneOnUIAndPost(new Runnable() {
                                            @Override
                                            public void run() {
                                                togglePlayViewVisibility(false);

                                                mScreenshotNotifyView.setClickable(true);
                                                mScreenshotNotifyView.setPath(mCaptureRequest.getAbsolutePath(),
                                                        mGLVideoDisplay.getMeasuredWidth(),
                                                        mGLVideoDisplay.getMeasuredHeight(), true);

                                                mCaptureRequest = null;

                                                mScreenshotPanelHelper.showOnUI();
                                            }
                                        });
                                    }
                                });
                                bitmap.recycle();
                                bitmap1.recycle();
                            }
                        }
                    });

                } else {

                    // Without rescaling, the captured file is scanned and shown directly, and the
                    // toast has already reported isSuccess.
                    MediaScannerConnection.scanFile(this, new String[]{filePath},
                            new String[]{"image/jpeg"},
                            new MediaScannerConnection.OnScanCompletedListener() {
                                @Override
                                public void onScanCompleted(String s, Uri uri) {
                                }
                            });

                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mScreenshotPanelHelper.goneOnUIAndPost(new Runnable() {
                                @Override
                                public void run() {
                                    togglePlayViewVisibility(false);

                                    mScreenshotNotifyView.setClickable(true);
                                    mScreenshotNotifyView.setPath(filePath,
                                            mGLVideoDisplay.getMeasuredWidth(),
                                            mGLVideoDisplay.getMeasuredHeight(), true);

                                    mCaptureRequest = null;

                                    mScreenshotPanelHelper.showOnUI();
                                }
                            });
                        }
                    });
                }

            } else if (mCapturePresetRequest != null && mCapturePresetRequest.is(requestCode)) {
                // Success is judged by whether the preset file exists on disk, not by isSuccess.
                final String absolutePath = mCapturePresetRequest.getAbsolutePath();

                if (new File(absolutePath).exists()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The add dialog is opened on the UI thread, because this callback may
                            // arrive on another thread.
                            mPTZPresetFragment.showPTZPresetAddDialog(absolutePath);
                        }
                    });

                } else {
                    showToast(SrcStringManager.SRC_preset_current_location_fail);
                }

                dismissLoadingView();

                // Cleared before the timeout is cancelled, so a late duplicate callback with this
                // code is no longer matched here.
                mCapturePresetRequest = null;

                mTimeoutManager.cancelTask(TIMEOUT_CAPTURE_PRESET);

            } else if (mCaptureForVideo != null) {
                // Chosen whenever a video snapshot is pending, whatever the code or isSuccess. The
                // final flag passed to setPath is false, unlike the screenshot path.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mScreenshotPanelHelper.goneOnUIAndPost(new Runnable() {
                            @Override
                            public void run() {
                                togglePlayViewVisibility(false);

                                mScreenshotNotifyView.setClickable(true);
                                mScreenshotNotifyView.setPath(mCaptureForVideo.getAbsolutePath(),
                                        mGLVideoDisplay.getMeasuredWidth(),
                                        mGLVideoDisplay.getMeasuredHeight(), false);

                                mCaptureForVideo = null;
                                mScreenshotPanelHelper.showOnUI();
                            }
                        });
                    }
                });

            } else {
                // A failed thumbnail result returns before removal, so its entry stays in
                // mCaptureRequests.
                if (!isSuccess) {
                    return;
                }

                // Codes not found in the map are ignored, which covers requests issued without
                // needThumbNail.
                CaptureRequest request = mCaptureRequests.remove(requestCode);
                if (request == null) {
                    return;
                }
                Log.d(TAG, "OnCaptureImage: ok");

                CameraHelper helper;
                // Falls back to the selected channel's helper when the reported channel is out of
                // range. It also does so for a gateway DeviceWrapper while isGatewayODM2NVR is
                // false.
                if (channel < 0 || channel >= mBaseDevWrapper.getChannelCount() ||
                        (mBaseDevWrapper instanceof DeviceWrapper && mBaseDevWrapper.isGateway() && !APIDataHelper.isGatewayODM2NVR)) {
                    helper = mCameraHelpers.get(mCurrentSelectChannel);

                } else {
                    helper = mCameraHelpers.get(channel);
                }

                // Stream 0 compresses with 80 and any other stream with 20; a thumbnail from
                // stream 1 is therefore stored at ratio 20.
                int compressRatio = (helper.getStream() == 0 ? 80 : 20);
                com.app.jagles.util.DisplayUtil.compressImage(request.getAbsolutePath(), compressRatio);

                // The thumbnail is keyed by device id when mDeviceInfo has a non-empty port;
                // otherwise it uses the monitor device's connect key.
                if (mDeviceInfo != null && !TextUtils.isEmpty(mDeviceInfo.getPort())) {
                    ThumbManager.getInstance().putThumb(String.valueOf(mDeviceInfo.getDevice_id()),
                            helper.getChannel(), request.getAbsolutePath());

                } else {
                    ThumbManager.getInstance().putThumb(mMonitorDevice.getConnectKey(),
                            helper.getChannel(), request.getAbsolutePath());
                }

                mHasCaptureThumb = true;
            }
        }
    }


    /**
     * 指定截取PTZ预置点图片
     *
     * @param index index
     */
    protected final void captureScreen4PTZPreset(int index) {
        PermissionUtil.requestSDCardWrite(this);
        if (!PermissionUtil.isHasSDCardWritePermission(this)) {
            Log.d(TAG, "captureScreen: no permission");
            return;
        }

        // Unlike captureScreen, low memory here returns without a toast.
        if (!com.app.jagles.util.DisplayUtil.enoughMemory(52428800)) {
            Log.d(TAG, "captureScreen: no memory");
            return;
        }
        showLoadingView();
        CameraInfo info = mBaseDevWrapper.getCameraInfo(mCurrentSelectChannel);
        // The name combines media key, channel and preset index, so capturing the same preset
        // again reuses the same path.
        String filePath = FileUtil.getPresetImage(getDeviceMediaKey() + "_" +
                info.getChannel() + "_" + index + ".jpeg");
        mCapturePresetRequest = new CaptureRequest(filePath);

        doCapture(mCameraHelpers.get(mCurrentSelectChannel), false, mCapturePresetRequest);

        mTimeoutManager.doTask(TIMEOUT_CAPTURE_PRESET);
    }


    /**
     * 截取缩略图
     *
     * @param helper 要截图缩略图的播放对象
     */
    protected void captureThumb(CameraHelper helper) {
        // Each helper is captured at most once.
        boolean hasSaved = helper.isThumbSaved();
        if (hasSaved) {
            return;
        }

        boolean hasWritePermission = PermissionUtil.isHasSDCardWritePermission(this);
        if (!hasWritePermission) {
            return;
        }

        // Marked saved before the memory check, so a skip for low memory is not retried for this
        // helper.
        helper.setThumbSaved(true);

        boolean enoughMemory = com.app.jagles.util.DisplayUtil.enoughMemory(52428800);
        if (!enoughMemory) {
            return;
        }

        // Builds cacheThumbDir + millis + "_" + channel + "_" + media key + ".jpeg".
        StringBuilder sb = new StringBuilder();
        sb.append(FileUtil.getCacheThumbDir());
        sb.append(System.currentTimeMillis());
        sb.append("_");
        sb.append(helper.getChannel());
        sb.append("_");
        sb.append(getDeviceMediaKey());
        sb.append(".jpeg");

        CaptureRequest request = new CaptureRequest(sb.toString());
        // needThumbNail is true, so the request enters mCaptureRequests and is handled by the
        // thumbnail branch of onCapture.
        doCapture(helper, true, request, true);
    }


    /**
     * Never registers the request in mCaptureRequests, so its result is handled only if it matches
     * a pending screenshot, preset or video request.
     */
    protected void doCapture(CameraHelper current, boolean isPlayback, @NonNull CaptureRequest request) {
        doCapture(current, true, request, false);
    }


    protected void doCapture(CameraHelper current, boolean isPlayback, @NonNull CaptureRequest request, boolean needThumbNail) {
        Random random = new Random();
        // nextInt(65536) gives 0 to 65535, so codes run from 1 to 65536 and never collide with the
        // ignored code 0.
        int requestCode = random.nextInt(65536) + 1;

        int type = getCaptureType(isPlayback);

        Log.d(TAG, "doCapture: requestCode = " + requestCode + ", captureType = " + type);

        request.code = requestCode;
        request.type = type;

        if (needThumbNail) {
            mCaptureRequests.put(requestCode, request);
        }

        // Type 1 captures through mRenderPipe; every other type goes through the current player.
        if (type != 1) {
            mCurrentPlayer.capture(request.getAbsolutePath(), requestCode,
                    current.getChannel());

        } else {
            mRenderPipe.capture(request.getAbsolutePath(), requestCode, current.getChannel());
        }
    }


    protected final boolean recordScreen(CameraHelper current, boolean isRecordStop) {
        // Stopping through this overload always takes a stop snapshot.
        return recordScreen(current, isRecordStop, true);
    }


    /**
     * 截取动态画面
     * 0 开始录制
     * 1 结束录制
     *
     * @param current 当前播放对象
     * @param isRecordStop 操作类型
     */
    protected final boolean recordScreen(CameraHelper current, boolean isRecordStop, boolean enableSnapshot) {

        PermissionUtil.requestSDCardWrite(this);
        boolean hasWritePermission = PermissionUtil.isHasSDCardWritePermission(this);
        if (!hasWritePermission) {
            return false;
        }

        // isRecordStop true means stop. A stop while not recording, or a start while already
        // recording, returns false before any file or player call.
        boolean isRequestRecord = !current.isRecording() && isRecordStop;
        boolean isRequestStop = current.isRecording() && !isRecordStop;
        if (isRequestRecord || isRequestStop) {
            return false;
        }
        String filePath = null;
        long startTime = 0;

        Log.d(TAG, "recordScreen: ");
        // Only a start builds a path, as mediaKey_startTime.mp4; a stop passes a null path.
        if (!isRecordStop) {
            startTime = System.currentTimeMillis();
            // 生成录像文件名称
            StringBuilder sb = new StringBuilder();
            sb.append(getDeviceMediaKey());
            sb.append("_");
            sb.append(startTime);
            sb.append(".mp4");
            // 获取视频文件路径
            filePath = FileUtil.getDownloadVideo(sb.toString());

            // 非 SDK 录制时保存开始录制时间
            if (getRecordType() != 1) {
                if (mStartRecordTimes == null) {
                    mStartRecordTimes = new SparseArray<>();
                }
                mStartRecordTimes.put(current.getChannel(), startTime);
            }

            // 记录录屏操作次数
            recordLogRecordTimes();
        }

        // Starts or stops through the player and updates the helper's recording flag to match.
        doRecordOperation(current, isRecordStop, filePath);

        // The stop snapshot is stored in mCaptureForVideo, which the video branch of onCapture
        // picks up.
        if (isRecordStop && enableSnapshot) {
            String filePath2 = FileUtil.getCacheThumbDir() + System.currentTimeMillis() + ".jpeg";
            mCaptureForVideo = new CaptureRequest(filePath2);
            // True when not on playback. On playback it is true only if the relevant collection is
            // non-empty, the cloud one when mRecordType is TYPE_RECORD_CLOUD.
            boolean isPlayback = !mIsOnPlayback || (mRecordType == TYPE_RECORD_CLOUD ? !mRecordCollectionCloud.isRecordEmpty() : !mRecordCollection.isRecordEmpty());
            // When mIsStop is set no capture is issued, but mCaptureForVideo is still left
            // pending.
            if (!mIsStop) {
                doCapture(current, isPlayback, mCaptureForVideo, true);
            }

            if (getRecordType() != 1) {
                // startTime is 0 on a stop, so the stored per-channel start time is used to
                // rebuild the name given at start.
                long time = startTime;
                if (mStartRecordTimes != null) {
                    time = mStartRecordTimes.get(current.getChannel());
                }

                StringBuilder sb = new StringBuilder();
                sb.append(getDeviceMediaKey());
                sb.append("_");
                sb.append(time);
                sb.append(".mp4");
                showRecordTime(FileUtil.getDownloadVideo(sb.toString()));
            }
        }
        return true;
    }


    /**
     * 显示录屏时间
     *
     * @param recordPath
     */
    private void showRecordTime(String recordPath) {
        // Reads the duration on the calling thread; only the toast is posted to the main thread.
        long videoTrackDuration = MediaUtil.getVideoTrackDuration(recordPath);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Skips the toast when the activity is finishing.
                if (isFinishing()) {
                    return;
                }
                int seconds = (int) (videoTrackDuration / 1000);
                int second = DateUtil.parseSecond(seconds);
                int minute = DateUtil.parseMinute(seconds);
                int hour = DateUtil.parseHour(seconds);
                String timeStr = getSourceString(SrcStringManager.SRC_preview_record_completed);
                if (hour > 0) {
                    timeStr += String.format(getSourceString(SrcStringManager.cloud_renewal_fee_hour), hour);
                }
                // Minutes appear whenever hours do, so 1 hour, 0 minutes and 5 seconds still shows
                // a 0-minute part; seconds are always appended.
                if (minute > 0 || hour > 0) {
                    timeStr += String.format(getSourceString(SrcStringManager.SRC_min), minute);
                }
                timeStr += (second + getSourceString(SrcStringManager.SRC_deviceSetting_videoBackup_startTimeSS));
                JAToast.show(CommonDisplayActivityV2.this, timeStr);
            }
        });
    }


    /**
     * 执行录制操作
     *
     * @param current
     * @param isRecordStop
     * @param filePath
     */
    private void doRecordOperation(CameraHelper current, boolean isRecordStop, String filePath) {
        // A null filePath arrives only on stop, where it is not used.
        if (!isRecordStop) {
            mCurrentPlayer.startRecording(filePath, 0);
            current.setRecording(true);
        } else {
            mCurrentPlayer.stopRecording(0, true);
            current.setRecording(false);
        }
    }


    /**
     * Supplies the prefix for every screenshot, preset, thumbnail and video file name. It uses
     * eseeid when the port is null and the device id otherwise, and falls back to the group id
     * when there is no mDeviceInfo.
     */
    protected String getDeviceMediaKey() {
        if (mDeviceInfo != null) {
            return mDeviceInfo.getPort() == null ? mDeviceInfo.getEseeid() : String.valueOf(mDeviceInfo.getDevice_id());

        } else {
            return String.valueOf(mDeviceGroupInfo.getGroup_id());
        }
    }

    /*
     * Runs the device video screen: two-way talk, audio mute, stream definition switching, PTZ speed,
     * focus and zoom controls, preset commands, screen tap and visibility callbacks, and the UI
     * refresh when the selected channel changes. Most actions read mCurrentSelectChannel and use it to
     * fetch that channel's camera from mMonitorDevice and its CameraHelper from mCameraHelpers, which
     * holds the channel's PTZ speed, cruising, stream and recording state. Buttons are
     * FunctionViewInfo entries that mFunctionViewHelper looks up by numeric id and pushes to their
     * adapters. A talk call runs callDevice, then startCall, then the session callback on the UI
     * thread, then callResult; hangupCall undoes it.
     */


    /**
     * True for as long as a preset capture request is held.
     */
    @Override
    public boolean isDoingCapture4Preset() {
        return mCapturePresetRequest != null;
    }


    @Override
    public void capture4Preset(int presetIndex) {
        captureScreen4PTZPreset(presetIndex);
    }


    /**
     * Forwards to handlePtrClicked, so any action other than 8 also clears the cruising state.
     */
    @Override
    public void ptzControl(int actionStart, int presetIndex) {
        handlePtrClicked(actionStart, presetIndex);
    }


    @Override
    public MonitorCamera getCurrentCamera() {
        return mMonitorDevice.getCamera(mCurrentSelectChannel);
    }


    /**
     * The info argument is ignored; the key always comes from getDeviceMediaKey.
     */
    @Override
    public String getDeviceMediaKey2(CameraInfo info) {
        return getDeviceMediaKey();
    }


    /**
     * 对讲
     */
    protected final void callDevice(final FunctionViewInfo functionView) {
        // Permission is requested and then checked at once; if it is not granted yet the method
        // returns and nothing here retries the call, so the user has to tap again.
        PermissionUtil.requestRecordPermission(this);
        if (!PermissionUtil.isHasRecordPermission(this)) {
            return;
        }
        recordLogTalkTimes();
        // Locks the screen to its current rotation, for example ROTATION_90 maps to
        // SCREEN_ORIENTATION_LANDSCAPE; any other value leaves the requested orientation
        // unchanged.
        int orientation = getWindowManager().getDefaultDisplay().getRotation();
        switch (orientation) {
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
        // The button stays disabled until the session callback runs, so repeated taps cannot start
        // a second call while one is pending.
        functionView.setEnabled(false);
        mFunctionViewHelper.notifyRelativeAdapter(functionView);
        showToast(getSourceString(SrcStringManager.SRC_preview_intercom_initiat));

        startCall();
        // The session callback may arrive off the main thread, so all UI work inside it is posted
        // with runOnUiThread.
        mMonitorDevice.getCamera(mCurrentSelectChannel).getTalkSession(getApplicationContext()).call(new TalkSessionCallback() {
            @Override
            public void onSessionListener(MonitorCamera camera, final int state) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Nothing is updated once the page has stopped, and the button is then not
                        // re-enabled either.
                        if (mIsStop) { //页面不存在
                            return;
                        }

                        // Only state 0 counts as success. In landscape the land adapter swaps to
                        // the talk list; in portrait the minor panel is hidden and the talk panel
                        // shown. Audio is then turned on for both players.
                        if (state == 0) {
                            callResult(true);
                            showToast(getSourceString(SrcStringManager.SRC_preview_speak_prompt));
                            if (isLandscapeOrFullDisplay()) {
                                mFunctionViewHelper.updateAdapterData(mLandFunctionAdapter, mTalkFunctionLandList);
                            } else {
                                mMinorFunctionPanel.goneOnUI();
                                mTalkPanel.showOnUI();
                            }
                            switchSound(true);
                            mFunctionViewHelper.setPressStatus(27, true, true);
                        } else {
                            callResult(false);
                            showToast(getSourceString(SrcStringManager.SRC_preview_intercom_fail));
                        }

                        // Reached on both success and failure, so the button is usable again
                        // whatever the result.
                        functionView.setEnabled(true);
                        mFunctionViewHelper.notifyRelativeAdapter(functionView);
                    }
                });
            }
        });
    }


    protected final void hangupCall(boolean updateUI) {
        // Same as the two-argument form with both talk buttons re-enabled.
        hangupCall(updateUI, true);
    }


    /**
     * 挂断对讲
     */
    protected final void hangupCall(boolean updateUI, boolean enable) {
        // Buttons 18 and 19 are always given the same enabled value.
        FunctionViewInfo callFunctionView = mFunctionViewHelper.getFunctionView(18);
        FunctionViewInfo talkBackFunctionView = mFunctionViewHelper.getFunctionView(19);
        callFunctionView.setEnabled(enable);
        talkBackFunctionView.setEnabled(enable);
        // With updateUI false only the enabled flags change and no adapter or panel is touched;
        // the voice status bar is still hidden and the session still hung up.
        if (updateUI) {
            if (isLandscapeOrFullDisplay()) {
                mFunctionViewHelper.notifyRelativeAdapter(talkBackFunctionView);
                mFunctionViewHelper.updateAdapterData(mLandFunctionAdapter, mMainFunctionRealTimeLandList);
            } else {
                mFunctionViewHelper.notifyRelativeAdapter(callFunctionView);
                mMinorFunctionPanel.showOnUI();
                mTalkPanel.goneOnUI();
            }
        }
        mDisplayFloatVoiceStatusLl.setVisibility(View.GONE);
        mMonitorDevice.getCamera(mCurrentSelectChannel).getTalkSession(getApplicationContext()).hangup();
        if (mLandTalkPanel.isVisible()) {
            mLandTalkPanel.gone();
        }
    }


    protected void startCall(){
        // Resets the icon and text to the initiating state, because a previous failed call leaves
        // the fail icon and message in these views.
        mDisplayFloatTalkStatusIv.setImageResource(R.mipmap.qj_talkback_normal_icon);
        mDisplayFloatTalkStatusTv.setText(getSourceString(SrcStringManager.SRC_preview_intercom_initiat));
        mLandTalkPanel.show();
    }


    protected void callResult(boolean isSuccess) {
        if (isSuccess) {
            mLandTalkPanel.gone();
            mDisplayFloatVoiceStatusLl.setVisibility(View.VISIBLE);
        } else {
            mDisplayFloatVoiceStatusLl.setVisibility(View.GONE);
            mDisplayFloatTalkStatusIv.setImageResource(R.mipmap.qj_talkback_tips_fail_icon);
            mDisplayFloatTalkStatusTv.setText(getSourceString(SrcStringManager.SRC_preview_intercom_fail));
            // After a failure the message stays on screen for 3000 ms before the land talk panel
            // is hidden.
            mDisplayFloatTalkStatusLl.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mLandTalkPanel.gone();
                }
            }, 3 * 1000);
        }
    }


    /**
     * 处理当前设备静音功能
     */
    protected final boolean switchSound(boolean enable) {
        // Always returns true; the return value carries no status from the players.
        mLivePlayer.enableAudio(enable);
        mPlaybackPlayer.enableAudio(enable);
        recordLogSoundState();
        return true;
    }



    /**
     * 对当前的通道进行切换清晰度
     */
    protected final void switchDefinition() {
        // Writes the selected channel under PROP_STREAM_TYPE and commits, then reads the type back
        // for that channel; the value read back decides the UI: 0 marks button 9 pressed and shows
        // the HD toast, any other value shows the SD toast.
        mLivePlayer.getProperty().put("PROP_STREAM_TYPE", mCurrentSelectChannel).commit();

        int currentStream = (Integer) mLivePlayer.getProperty().get("PROP_STREAM_TYPE", mCurrentSelectChannel);
        mFunctionViewHelper.setPressStatus(9, currentStream == 0, true);
        if (0 == currentStream) {
            JAToast.show(this, getSourceString(SrcStringManager.SRC_play_changeHD_alert));
        } else {
            JAToast.show(this, getSourceString(SrcStringManager.SRC_preview_sd_mode_switch_success));
        }
    }


    /**************************************** PTZ 调整 *****************************************/

    private List<MultiItemData> initPtzSpeedControlData() {
        // Built only on the first call: eight entries with values 1 to 8, titled with the level
        // string plus the number, so i = 2 gives value 3.
        if (mPTZSpeedList == null) {
            mPTZSpeedList = new ArrayList<>();
            for (int i = 0; i < 8; i++) {
                MultiItemData itemData = new MultiItemData();
                int level = i + 1;
                itemData.setValue(level);
                itemData.setTitle(getSourceString(SrcStringManager.SRC_play_level) + level);
                mPTZSpeedList.add(itemData);
            }
        }
        return mPTZSpeedList;
    }


    protected final void showPTZSpeedControlDialog() {
        // On first use the dialog is shown before its title and data are set; the later show is
        // then skipped because isShowing is already true.
        if (mPTZSpeedDialog == null) {
            mPTZSpeedDialog = new MultiItemDialog(this, 111);
            mPTZSpeedDialog.setMultiItemClickListener(this);
            mPTZSpeedDialog.show();
            mPTZSpeedDialog.mTitleTv.setText(SrcStringManager.SRC_play_PTZ_speed_grade);
            mPTZSpeedDialog.setData(initPtzSpeedControlData());
        }
        // The selected row is updated on every call, so reopening after a channel switch shows
        // that channel's speed.
        BasePlayActivityV2.CameraHelper cameraHelper = mCameraHelpers.get(mCurrentSelectChannel);
        int ptzSpeed = cameraHelper.getPtzSpeed();
        mPTZSpeedDialog.setPositionViaValue(ptzSpeed);
        if (!mPTZSpeedDialog.isShowing()) {
            mPTZSpeedDialog.show();
        }
    }


    private void showPTZSpeedControlWindow(View parentView) {
        if (mPTZSpeedWindow == null) {
            mPTZSpeedWindow = new MultiItemWrapperWindow(this, 115);
            // Width is 242dp; a height of -1 matches ViewGroup.LayoutParams.MATCH_PARENT.
            mPTZSpeedWindow.setWidth((int) DisplayUtil.dip2px(this, 242.0F));
            mPTZSpeedWindow.setHeight(-1);
            mPTZSpeedWindow.setBackground(new ColorDrawable(getResources().getColor(R.color.common_utils_black_60_transparent)));
            mPTZSpeedWindow.setMultiItemClickListener(this);
            mPTZSpeedWindow.setTextType();
            mPTZSpeedWindow.setSelectedTextColor(getResources().getColor(R.color.src_c1));
            mPTZSpeedWindow.setUnselectedTextColor(getResources().getColor(R.color.src_white));
            mPTZSpeedWindow.setSelectedBackgroundColor(getResources().getColor(R.color.src_trans));
            mPTZSpeedWindow.setData(initPtzSpeedControlData());
            mPTZSpeedWindow.setTitle(getSourceString(SrcStringManager.SRC_play_PTZ_speed_grade), -1);
        }
        BasePlayActivityV2.CameraHelper helper = mCameraHelpers.get(mCurrentSelectChannel);
        int ptzSpeed = helper.getPtzSpeed();
        mPTZSpeedWindow.setPositionViaValue(ptzSpeed);
        // From API 24 the x offset is the parent's visible right edge minus the window width,
        // which keeps the window flush right. For example, right = 2000 px and 242dp = 726 px at
        // density 3 give x = 1274.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect bounds = new Rect();
            parentView.getGlobalVisibleRect(bounds);
            mPTZSpeedWindow.showAtLocation(parentView, bounds.right - (int) DisplayUtil.dip2px(this, 242.0F), 0);
        }else{
            mPTZSpeedWindow.showAtLocation(parentView, mScreenSize.getHeight() - (int) DisplayUtil.dip2px(this, 242.0F), 0);
        }
    }


    private void showPTZAdjustWindow(int functionId, View anchorButton) {
        if (mPTZAdjustWindow == null) {
            mPTZAdjustWindow = new PTZFunctionAdjustWrapperWindow(this);
            mPTZAdjustWindow.setOnClickListener(new PTZFunctionAdjustWrapperWindow.OnClickListener() {
                @Override
                public boolean onButtonTouch(int functionId, boolean start, View anchorButton, MotionEvent event) {
                    PTZ ptz = mMonitorDevice.getCamera(mCurrentSelectChannel).getPTZ();
                    if (ptz == null) {
                        return false;
                    }
                    // 58: 对焦, 61: 变倍, 64: 画面缩放
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            recordLogPTZControlTimes();
                            if (functionId == 58) {
                                if (start) {
                                    ptz.focusNear();
                                } else {
                                    ptz.focusFar();
                                }
                            } else if (functionId == 61) {
                                if (start) {
                                    ptz.zoomIn();
                                } else {
                                    ptz.zoomOut();
                                }
                            } else if (functionId == 64) {
                                // Passes 1 when start is true and 0 otherwise; ACTION_UP passes
                                // -1.
                                mRenderPipe.scaleScreen(start ? 1 : 0);
                            }
                            break;
                        case MotionEvent.ACTION_UP:
                            if (functionId == 61) {
                                ptz.stop();
                            } else if (functionId == 58) {
                                ptz.stop();
                            } else if (functionId == 64) {
                                mRenderPipe.scaleScreen(-1);
                            }
                            break;
                        default:
                            break;
                    }
                    // Every handled event is also passed to the activity's onTouch with the anchor
                    // button as the view.
                    CommonDisplayActivityV2.this.onTouch(anchorButton, event);
                    return true;
                }

                @Override
                public void onButtonClicked(int functionId, boolean start) {

                }
            });
        }
        // The anchor's negative height is passed as the vertical offset.
        mPTZAdjustWindow.show(functionId, anchorButton, 0, -anchorButton.getHeight());
    }


    /**************************************** PTZ 调整END *****************************************/

    /**************************************** BEGIN 功能点击事件处理 *****************************************/
    protected void handlePtrClicked(int itemId, int presetIndex) {
        // Any itemId other than 8, preset commands included, clears cruising for the selected
        // channel.
        BasePlayActivityV2.CameraHelper cameraHelper = mCameraHelpers.get(mCurrentSelectChannel);
        // 8: 巡航
        if (itemId == 8) {
            mCruiseViewHelper.setPressed(true);
            cameraHelper.setCruising(true);
        } else {
            mCruiseViewHelper.setPressed(false);
            cameraHelper.setCruising(false);
        }
        // 28/29/30: 预置位操作
        if (itemId == 29) {
            startPresetPositionCtrl(29, presetIndex);
        } else if (itemId == 30) {
            startPresetPositionCtrl(30, presetIndex);
        } else if (itemId == 28) {
            startPresetPositionCtrl(28, presetIndex);
        }
    }


    protected final void startPtzCtrl(int command) {
        BasePlayActivityV2.CameraHelper cameraHelper = mCameraHelpers.get(mCurrentSelectChannel);
        // Uses the selected channel's stored PTZ speed and its channel number; the second argument
        // is 1 here and 0 in stopPtzCtrl.
        mMonitorDevice.ptzControl(command, 1, cameraHelper.getPtzSpeed(), 0, cameraHelper.getChannel());
    }


    protected final void stopPtzCtrl() {
        BasePlayActivityV2.CameraHelper cameraHelper = mCameraHelpers.get(mCurrentSelectChannel);
        // Sends the fixed command 0x0f, with the channel's speed and channel taken from the same
        // helper.
        mMonitorDevice.ptzControl(0x0f, 0, cameraHelper.getPtzSpeed(), 0, cameraHelper.getChannel());
    }


    protected void startPresetPositionCtrl(int cmd, int index) {
        BasePlayActivityV2.CameraHelper cameraHelper = mCameraHelpers.get(mCurrentSelectChannel);
        // The preset index takes the place where startPtzCtrl passes the speed.
        mMonitorDevice.ptzControl(cmd, 1, index, 0, cameraHelper.getChannel());
    }

    /**************************************** END 功能点击事件处理 *****************************************/

    /**************************************** BEGIN 屏幕点击事件处理 *****************************************/

    @Override
    public void onSingleClicked(int playerId, int channel, int screenIndex, int streamIndex) {
        Log.d(TAG, "onSingleClicked: ");
        // In landscape, a tap first closes an open preset panel and only toggles the play views
        // when that panel is already hidden; in portrait every tap toggles them.
        if (isLandscapeOrFullDisplay()) {
            if(mPTZPresetPanel.isVisible()){
                mPTZPresetPanel.gone();
            }else{
                togglePlayViewVisibility();
            }
        } else {
            togglePlayViewVisibility();
        }
    }


    /**
     * 处理当前可视屏幕通道
     *
     * @param playerId 播放器id
     * @param channels
     * @param appearChannels 新出现的播放通道
     * @param disappearChannels 消失的播放器通道
     */
    @Override
    public void onScreenVisibilityChanged(int playerId, int[] channels, int[] appearChannels, int[] disappearChannels) {
        // Disappearing channels are written first and appearing ones second, so a channel in both
        // arrays ends up visible. For example, disappear {1,2} and appear {2,3} give {1:false,
        // 2:true, 3:true}. Null arrays are skipped.
        Map<Integer, Boolean> channelVisibleStatus = new ArrayMap<>();
        if (disappearChannels != null) {
            for (int disappearChannel : disappearChannels) {
                channelVisibleStatus.put(disappearChannel, false);
            }
        }

        if (appearChannels != null) {
            for (int appearChannel : appearChannels) {
                channelVisibleStatus.put(appearChannel, true);
            }
        }
        // The map goes to mCurrentPlayer, whichever player that currently is.
        mCurrentPlayer.getProperty().put("PROP_STREAM_STATE", channelVisibleStatus).commit();
    }


    @Override
    public void onSelectScreenChanged(boolean isScreenVisible, int playerId, int screenIndex) {
        // The screen index is used directly as the new channel id.
        defaultChannelChanged(screenIndex);
    }

    /**************************************** END 屏幕点击事件处理 *****************************************/

    /**
     * 切换摄像头进行页面刷新
     * <p>
     * 刷新页面/录像/清晰度/巡航
     */
    protected boolean defaultChannelChanged(int newChannelId) {
        // A negative id returns false and changes no state.
        if (newChannelId < 0) {
            return false;
        }
        // The old channel is saved in mLastChannel before it is overwritten.
        mLastChannel = mCurrentSelectChannel;
        mCurrentSelectChannel = newChannelId;

        // Device audio follows the newly selected channel.
        mMonitorDevice.setPlayAudioIndex(newChannelId);
        updateUI4PageChanged();
        return true;
    }


    /**
     * 对通道切换进行UI更新
     */
    private void updateUI4PageChanged() {
        // Posted to the UI thread because the channel can change from player callbacks.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updatePageUI();
                updateRecordUI();
                BasePlayActivityV2.CameraHelper cameraHelper = mCameraHelpers.get(mCurrentSelectChannel);
                // Button 9 uses the same rule as in switchDefinition: pressed when the stream is
                // 0.
                mFunctionViewHelper.setPressStatus(9, cameraHelper.getStream() == 0, true);
                mCruiseViewHelper.setPressed(cameraHelper.isCruising());
            }
        });
    }


    /**
     * 更新分割模式UI进行刷新
     *
     * @param mode
     */
    protected final void updateSplitUI(int mode) {
        // The loop acts only when i equals mode, so a mode outside 0 to VALUE_SPLITS.length - 1
        // changes nothing; mode 2 sets ICON_SPLITS[2] on button 15.
        for (int i = 0; i < DisplayResourceCollection.VALUE_SPLITS.length; i++) {
            if (mode != i) {
                continue;
            }
            FunctionViewInfo functionViewInfo = mFunctionViewHelper.getFunctionView(15);
            if (functionViewInfo != null) {
                functionViewInfo.setImageResId(DisplayResourceCollection.ICON_SPLITS[i]);
                //这里不要使用setNewData
                mMinorFunctionAdapter.notifyDataSetChanged();
            }
            break;
        }

    }


    private void updateRecordUI() {
        // Buttons 30 and 78 and the floating record bar all follow the selected channel's
        // recording flag; the blinking task runs only while recording and is cancelled otherwise.
        BasePlayActivityV2.CameraHelper helper = mCameraHelpers.get(mCurrentSelectChannel);
        mFunctionViewHelper.setPressStatus(30, helper.isRecording(), true);
        mFunctionViewHelper.setPressStatus(78, helper.isRecording(), false);
        mDisplayFloatRecordStatusLl.setVisibility(helper.isRecording() ? View.VISIBLE : View.GONE);
        if (helper.isRecording()) {
            mDisplayFloatRecordStatusV.setVisibility(View.VISIBLE);
            mTimeoutManager.doTask(TIMEOUT_RECORD_SHINE);
        } else {
            mTimeoutManager.cancelTask(TIMEOUT_RECORD_SHINE);
        }
    }

    /*
     * Coordinates the on-screen controls of the live and playback video screen: it shows or hides the
     * floating overlay, keeps the playback time text, time bar and thumbnail strip pointing at the
     * same moment, and switches the page between real-time and playback modes. mIsOnPlayback is shared
     * state: change2PlaybackUI and change2RealTimeUI set it, and togglePlayViewVisibility reads it to
     * choose which control rows follow the overlay. A time value enters through updateTimeBarTimeUI,
     * which moves the time bar, then updateThumbnailBar scrolls the strip and records mLastPos, and
     * updateDatetimeUi redraws the text. Switching modes saves and restores the split mode through
     * mPreviewSplit, so playback must be entered before real-time can restore it.
     */



    /**
     * 切换浮动面板的显示，不传参数时在显示与隐藏之间切换
     */
    private void togglePlayViewVisibility(boolean... isShow) {
        // A call with no argument toggles the overlay; a call with one argument forces it shown
        // (true) or hidden (false). -1 is used as a "no argument given" marker because no View
        // visibility constant is negative.
        int visibility;
        if (isShow.length > 0) {
            visibility = isShow[0] ? View.VISIBLE : View.GONE;
        } else {
            visibility = -1;
        }
        if (visibility < 0) {
            // Toggle case: a shown panel becomes GONE and a hidden one becomes VISIBLE. Only this
            // path starts the landscape auto-hide timeout, so an explicit
            // togglePlayViewVisibility(true) never schedules a hide.
            visibility = mIsFloatPanelShow ? View.GONE : View.VISIBLE;
            if (visibility == View.VISIBLE) {
                mTimeoutManager.doTask(TIMEOUT_LANDSCAPE_UI_HIDE);
            }
        }
        // mIsFloatPanelShow must be updated before the views, because the next call with no
        // argument reads it to decide the direction.
        mIsFloatPanelShow = visibility == View.VISIBLE;
        mDisplayFloatPlayIv.setImageResource(R.mipmap.play_icon);
        mDisplayFloatNetworkLl.setVisibility(visibility);
        mDisplayFloatFullScreenIv.setVisibility(visibility);
        // In landscape or full display the full-screen button stays hidden even when the overlay
        // is shown. The title background follows the overlay, and the definition and PTZ-adjust
        // popups are dismissed so they do not stay open over the video.
        if (isLandscapeOrFullDisplay()) {
            mDisplayFloatFullScreenIv.setVisibility(View.GONE);
            mTitleBgFl.setVisibility(visibility);
            if (mDefinitionWindow != null && mDefinitionWindow.isShowing()) {
                mDefinitionWindow.dismiss();
            }
            if (mPTZAdjustWindow != null && mPTZAdjustWindow.isShowing()) {
                mPTZAdjustWindow.dismiss();
            }
        }
        // Playback shows its two landscape control rows, plus the playback panel in landscape
        // only. Live view shows the main row, and shows the PTZ joystick only while mIsLandPTZShow
        // is set.
        if (mIsOnPlayback) {
            mDisplayFunctionControlLandPlaybackRv.setVisibility(visibility);
            mDisplayFunctionControlLandPlaybackLeftRv.setVisibility(visibility);
            if (isLandscapeOrFullDisplay()) {
                mPlaybackPanel.setVisibility(visibility, true);
            }
        } else {
            mDisplayFunctionControlLandMainRv.setVisibility(visibility);
            if (mIsLandPTZShow) {
                mDisplayFunctionPTZControlLandSensorV.setVisibility(visibility);
            }
        }
        // togglePlayView always receives the final resolved constant, never -1.
        togglePlayView(visibility);
    }



    /**
     * 更新时间条上的时间
     *
     * @param time time
     */
    protected final void updateTimeBarTimeUI(long time, boolean isManualChange) {
        // A time of 0 is treated as "no time yet" and leaves every view unchanged.
        if (time == 0) {
            return;
        }
        // For a manual change only the date text is refreshed. The time bar and thumbnail strip
        // are left where they are, and the thumbnail update runs with needUIChange true and
        // isManualChange false.
        if (!isManualChange) {
            mDisplayFunctionPlaybackTimeBarV.setCurrentTime(time);
            updateThumbnailBar(time, true, false);
        }
        updateDatetimeUi(time);
    }


    private void updateDatetimeUi(long time) {
        // The text is redrawn only in portrait (non-full) display, so in landscape this call
        // changes nothing.
        String dateStr = mDateFormatOSD.format(time);
        if (!isLandscapeOrFullDisplay()) {
            //普通形态下为时间部分单独设置颜色
            if (mTimeBarStringBuilder == null) {
                // The builder and colour span are created once and then reused; later calls only
                // clear and refill the text.
                mTimeBarStringBuilder = new SpannableStringBuilder(dateStr);
                mColorSpan = new ForegroundColorSpan(this.getResources().getColor(R.color.src_c1));
            } else {
                mTimeBarStringBuilder.clear();
                mTimeBarStringBuilder.append(dateStr);
            }
            // The span covers characters 11 to 18. If the formatted string is shorter than 19
            // characters, setSpan throws, the exception is caught, and the text is shown without
            // colour.
            try {
                // 从0开始  前面为闭区间  后面为开区间
                mTimeBarStringBuilder.setSpan(mColorSpan, 11, 19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mDisplayFunctionPlaybackTimeTv.setText(mTimeBarStringBuilder);
            try {
                // The minimum width is the measured text width plus 2dp and is only ever raised,
                // never lowered, so the view does not shrink when a narrower time string follows a
                // wider one.
                int newMiniWidth = (int) (mDisplayFunctionPlaybackTimeTv.getPaint().measureText(mTimeBarStringBuilder.toString()) + DisplayUtil.dip2px(this, 2));
                if (mDisplayFunctionPlaybackTimeTv.getMinWidth() < newMiniWidth) {
                    mDisplayFunctionPlaybackTimeTv.setMinWidth(newMiniWidth);
                }
            } catch (Exception e) {

            }
        }
    }


    private void updateThumbnailBar(long time, boolean needUIChange, boolean isManualChange) {
        // Nothing happens for a time of 0 or less, while the strip is being dragged, or before the
        // adapter exists.
        if (time > 0 && !mThumbnailDragging && mThumbnailAdapter != null) {

            RecordItemInfo itemInfo = mThumbnailAdapter.getMatchItemInfo(time);

            // offset is the scroll distance that puts the selected item near the middle. In
            // portrait it is half the screen width; otherwise it is half the screen height minus
            // one item margin.
            int offset;//设置偏移量
            if (mThumbnailAdapter.isPortScreen()) {
                offset = mScreenSize.getWidth() / 2;
            } else {
                offset = mScreenSize.getHeight() / 2 - mThumbnailAdapter.getItemMargin();
            }

            if (itemInfo != null) {
                mThumbnailAdapter.setSelectedItemIndex(itemInfo.getIndex());
                // mLastPos always holds the selected adapter index minus one.
                mLastPos = itemInfo.getIndex() - 1;//减一用于更新缩略图

                // Only a manual change with TYPE_RECORD_CLOUD requests the video address for the
                // matched item.
                if (isManualChange) {
                    if (mRecordType == TYPE_RECORD_CLOUD) {
                        getVideoAddr(mLastPos, false);
                    }
                }

                int selItemWidth = mThumbnailAdapter.getDefaultItemWidth();
                // The width check prevents scrolling before item sizes are known, which would
                // compute a pixel rate of 0.
                if (selItemWidth > 0 && mThumbnailLayoutManager != null) {//重要判断

                    //调整缩略图 和 时间条
                    if (mRecordType == TYPE_RECORD_CLOUD && !needUIChange) {
                        mDisplayFunctionPlaybackTimeBarV.setCurrentTime(itemInfo.getStartTime());
                        updateDatetimeUi(itemInfo.getStartTime());
                    } else {
                        // perMill is pixels per second of the item. Example: width 100px with
                        // margin 10px gives 120px; a 60000 ms duration gives 60s, so 2px/s. A time
                        // 30s into the item gives dullTime 30, and the offset shrinks by 60px.
                        // Negative dullTime is clamped to 0.
                        float perMill = (selItemWidth + mThumbnailAdapter.getItemMargin() * 2) / (itemInfo.getDuration() / 1000.0F);
                        int dullTime = (int) ((time - itemInfo.getStartTime()) / 1000);
                        offset = (int) (offset - (dullTime < 0 ? 0 : dullTime) * perMill);
                    }

                    mThumbnailLayoutManager.scrollToPositionWithOffset(itemInfo.getIndex(), offset);
                }
            } else {//调整到最后或最前
                // No item contains the time. Indices 1 and size-2 are treated as the first and
                // last record items, so positions 0 and size-1 are never selected here.
                int size = mThumbnailAdapter.getItemCount();
                if (size > 0 && mThumbnailLayoutManager != null) {
                    // A time after the end of the last record selects that record. In the
                    // non-snapping case the offset is moved back by one full item (width plus two
                    // margins).
                    if (time > mThumbnailAdapter.getItem(size - 2).getEndTime()) {//高于时间段
                        mThumbnailAdapter.setSelectedItemIndex(size - 2);
                        if (mRecordType == TYPE_RECORD_CLOUD && !needUIChange) {
                            mDisplayFunctionPlaybackTimeBarV.setCurrentTime(mThumbnailAdapter.getItem(size - 2).getStartTime());
                            updateDatetimeUi(mThumbnailAdapter.getItem(size - 2).getStartTime());
                        } else {
                            offset -= (mThumbnailAdapter.getDefaultItemWidth() + mThumbnailAdapter.getItemMargin() * 2);
                        }
                        mThumbnailLayoutManager.scrollToPositionWithOffset(size - 2, offset);
                    } else if (mThumbnailAdapter.getItem(1).getStartTime() > time) {//低于时间段
                        mThumbnailAdapter.setSelectedItemIndex(1);
                        mThumbnailLayoutManager.scrollToPositionWithOffset(1, offset);

                        if (mRecordType == TYPE_RECORD_CLOUD && !needUIChange) {
                            mDisplayFunctionPlaybackTimeBarV.setCurrentTime(mThumbnailAdapter.getItem(1).getStartTime());
                            updateDatetimeUi(mThumbnailAdapter.getItem(1).getStartTime());
                        }

                    } else {//在缺片的中间

                        // A time in a gap between records moves the selection only for TYPE_RECORD_CLOUD
                        // without a UI change, jumping to the next record's start. Otherwise the
                        // selection stays as it was.
                        if (mRecordType == TYPE_RECORD_CLOUD && !needUIChange) {
                            RecordItemInfo nearNextRecordItem = mThumbnailAdapter.getNearNextRecordItem(time);
                            if (nearNextRecordItem != null) {
                                mThumbnailAdapter.setSelectedItemIndex(nearNextRecordItem.getIndex());
                                mThumbnailLayoutManager.scrollToPositionWithOffset(nearNextRecordItem.getIndex(), offset);

                                mDisplayFunctionPlaybackTimeBarV.setCurrentTime(nearNextRecordItem.getStartTime());
                                updateDatetimeUi(nearNextRecordItem.getStartTime());
                            }
                        }
                    }
                }
                // This is recomputed from the adapter's selection, so it is correct whichever
                // boundary branch ran, including none.
                mLastPos = mThumbnailAdapter.getSelectedItemIndex() - 1;
            }
        }
    }


    private final void updateTimeBarRecordTimeUI(int recordTime) {
        // Formats recordTime in seconds after the "total video" label. Example: 125 gives 2'5",
        // 120 gives 2', 45 gives 45", and 0 or a negative value shows the "no" string followed by
        // a quote mark.
        StringBuilder stringBuilder = new StringBuilder(getSourceString(SrcStringManager.SRC_src_device_playback_Total_video));
        if (recordTime <= 0) {
            stringBuilder.append("%1$s\"");
            mDisplayFunctionPlaybackRecordTimeTv.setText(String.format(stringBuilder.toString(), getSourceString(SrcStringManager.SRC_devicesetting_no)));
        } else {
            int min = recordTime / 60;
            int sec = recordTime % 60;
            if (min == 0) {
                stringBuilder.append("%1$d\"");
                mDisplayFunctionPlaybackRecordTimeTv.setText(String.format(stringBuilder.toString(), sec));
            } else if (sec == 0) {
                stringBuilder.append("%1$d'");
                mDisplayFunctionPlaybackRecordTimeTv.setText(String.format(stringBuilder.toString(), min));
            } else {
                stringBuilder.append("%1$d'%2$d\"");
                mDisplayFunctionPlaybackRecordTimeTv.setText(String.format(stringBuilder.toString(), min, sec));
            }
        }
    }


    /**
     * Applies landscape or portrait styling to the playback area. Landscape uses white text and
     * lines, a 75%-transparent black bar, a 58dp bar height, 61dp thumbnails, a 36dp seeker end
     * margin and transparent backgrounds. Portrait uses a 71dp bar, a 53dp thumbnail height scaled
     * by mSpecialScale, an 8dp margin and themed colours.
     */
    private void changeTimeBarUI(boolean isLand) {
        if (isLand) {
            mDisplayFunctionPlaybackTimeBarV.setTextColor(0xffffffff);
            mDisplayFunctionPlaybackTimeBarV.setLineColor(0xffffffff);
            mDisplayFunctionPlaybackTimeBarV.setBackgroundColor(getResources().getColor(R.color.common_utils_black_75_transparent));

            mDisplayFunctionPlaybackTimeBarV.getLayoutParams().height = (int) DisplayUtil.dip2px(this, 58);
            mPlayBackVideoThumbnailFl.getLayoutParams().height = (int) DisplayUtil.dip2px(this, 61);


            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mDisplayFunctionPlaybackSeekerIv.getLayoutParams();
            params.setMarginEnd((int) DisplayUtil.dip2px(this, 36));
            mDisplayFunctionPlaybackSeekerIv.setLayoutParams(params);

            mPlayBackVideoThumbnailFl.setBackgroundColor(0);
            mPlayBackFunctionFl.setBackgroundColor(0);
        } else {
            int textColor = getResources().getColor(R.color.src_text_c1);
            mDisplayFunctionPlaybackTimeBarV.setTextColor(textColor);
            mDisplayFunctionPlaybackTimeBarV.setLineColor(textColor);
            mDisplayFunctionPlaybackTimeBarV.setBackgroundColor(getResources().getColor(R.color.src_text_c4));

            mDisplayFunctionPlaybackTimeBarV.getLayoutParams().height = (int) DisplayUtil.dip2px(this, 71);
            mPlayBackVideoThumbnailFl.getLayoutParams().height = (int) (mSpecialScale *DisplayUtil.dip2px(this, 53));

            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mDisplayFunctionPlaybackSeekerIv.getLayoutParams();
            params.setMarginEnd((int) DisplayUtil.dip2px(this, 8));
            mDisplayFunctionPlaybackSeekerIv.setLayoutParams(params);
            mPlayBackFunctionFl.setBackgroundColor(getResources().getColor(R.color.src_c44));

        }
    }


    protected void change2RealTimeUI() {
        mIsOnPlayback = false;
        // The split is restored only if the page had a split before playback or the user picked
        // one; otherwise the current layout is kept.
        if (mPreviewSplit != 0 || mSplitByUser != -1) {
            setSplit(mSplitByUser, true);
            updatePageUI();
        }
        // The usual-function row is swapped back to the real-time list, which undoes the playback
        // list set in change2PlaybackUI.
        mFunctionViewHelper.updateAdapterData(mUsualFunctionAdapter, mUsualFunctionRealTimePortList);
        mPlaybackPanel.goneOnUI();

        if (!mPTZPanel.isVisible()) {
            mMinorFunctionPanel.showOnUI();
        }

        mMinorFunctionPanel.showOnUI();
        mMainFunctionPanel.showOnUI();
        mCruiseViewHelper.showOnUI();
        mDisplayFloatPlayIv.setVisibility(View.GONE);
        mDisplayFloatPlayTipsLl.setVisibility(View.GONE);
        // All function views are disabled on entering live view.
        mFunctionViewHelper.setEnableStatus(false);
        // The timeline popup belongs to playback and is closed if it is still open.
        if (mTimeLineWindow!=null&&mTimeLineWindow.isShowing()){
            mTimeLineWindow.dismiss();
        }
        // Cancels any pending PLAYBACK_DONE timeout so it cannot fire after leaving playback.
        mTimeoutManager.cancelTask(PLAYBACK_DONE);
    }


    protected void change2PlaybackUI() {
        mIsOnPlayback = true;
        // The live split mode is saved before playback forces split 0, so change2RealTimeUI can
        // restore it later.
        mPreviewSplit = mRenderPipe.getSplitMode();
        setSplit(0, false);
        updatePageUI();
        // An active call is hung up and the PTZ panels are closed before playback controls appear,
        // so live-only controls do not stay over playback.
        hangupCall(true);
        closePTZUI();

        mMinorFunctionPanel.hideOnUI();
        mPlaybackPanel.showOnUI();
        mCruiseViewHelper.goneOnUI();
        // Starts the bar at the current time shifted by the default zone's raw offset; that offset
        // does not include daylight saving. Example: for UTC+8 the shift is 28,800,000 ms. Passing
        // false makes the time bar and thumbnails move too.
        updateTimeBarTimeUI(System.currentTimeMillis() + TimeZone.getDefault().getRawOffset(), false);

        if (getDeviceInfoWithPlayback()) {
            getDeviceInfo();
        }

        if (mBaseDevWrapper instanceof DeviceWrapper) {
            // The record schedule is loaded only while the date map is empty, so re-entering
            // playback reuses the dates already loaded.
            if (mDateRecordMap.size() == 0) {
                loadRecordSchedule();
            }
        }
        isShowCloudRecodeUI();
        // Every function is disabled first, then function 66 is re-enabled. For a gateway
        // DeviceWrapper, function 72 is also enabled.
        mFunctionViewHelper.setEnableStatus(false);
        mFunctionViewHelper.getFunctionView(66).setEnabled(true);
        if (mBaseDevWrapper instanceof DeviceWrapper) {

            if (mBaseDevWrapper.isGateway()) {
                mFunctionViewHelper.setEnableStatus(mFunctionViewHelper.getFunctionView(72));
            }
        }

        // Fills the usual-function row with the playback list; change2RealTimeUI switches it back.
        mFunctionViewHelper.updateAdapterData(mUsualFunctionAdapter, mUsualFunctionPlaybackPortList,true);
    }


    protected void closePTZUI() {
        // PTZ sub-panels are closed only while the main PTZ panel is visible. The usual-function
        // panel is shown either way.
        if (mPTZPanel.isVisible()) {
            // autoLayout(1) runs before the panel is hidden.
            mPTZPanel.autoLayout(1);
            mPTZPanel.gone();
            mPTZIndicatorPanel.gone();
            closePTZPresetUI();
            closePTZAdjustUI();
        }

        mUsualFunctionPanel.show();
    }


    private void closePTZPresetUI() {
        // Hiding the preset panel also clears the pressed state of function 48, so its button does
        // not stay highlighted.
        if (mPTZPresetPanel.isVisible()) {
            mPTZPresetPanel.goneOnUI();
            mFunctionViewHelper.setPressStatus(48,
                    false, false);
        }
    }


    private void closePTZAdjustUI() {
        // Hiding the adjust panel also clears the pressed state of function 54.
        if (mPTZAdjustPanel.isVisible()) {
            mPTZAdjustPanel.goneOnUI();
            mFunctionViewHelper.setPressStatus(54,
                    false, false);
        }
    }

    /*
     * Drives the device playback and live-view screen: date and record-day selection, aspect and
     * definition pickers, the time-line popup, connection and network feedback, and resetting the
     * function panels. Record days come from the device options as JSON. Each entry's per-month hex
     * bitmask is decoded into one whole-day TimeBarInfo per set bit, keyed by channel in
     * mDateRecordMap. The date picker reads that map, or mDateCloudRecordMap when mRecordType is TYPE_RECORD_CLOUD.
     * Confirming a date clears the thumbnails, stops live and playback, then reloads records. Shared
     * state across methods is the current channel, mRecordType, mIsOnPlayback and the timeout task ids
     * in mTimeoutManager.
     */



    /**
     * 显示日历表(时间选择器)
     */
    private void showDatePickerDialog() {
        // The dialog and its listener are built once; every later call only refreshes the record
        // list and time before showing it again.
        if (mDatePickerDialog == null) {
            mDatePickerDialog = new ZDatePickerDialog(this);
            mDatePickerDialog.setOnDialogClickListener(new ZDatePickerDialog.OnDialogClickListener() {
                @Override
                public void onDialogClick(View v, long time) {
                    // Any button other than confirm only dismisses the dialog, leaving the
                    // playback state untouched.
                    if (v.getId() == R.id.dialog_confirm_btn) {

                        if (mRecordType == TYPE_RECORD_CLOUD) {

                            mSelectUTCTime=time;
                            currentCalendar.setTimeInMillis(time);
                            currentCalendar.set(Calendar.HOUR_OF_DAY,0);
                            currentCalendar.set(Calendar.MINUTE,0);
                            currentCalendar.set(Calendar.SECOND,0);

                        }
                        // Thumbnails from the previous day are dropped before the new day's
                        // records load, so old entries do not mix with new ones.
                        if (mThumbnailAdapter!=null){
                            mThumbnailAdapter.setData(null);
                        }
                        // The time bar is moved to the chosen time and its record marks reset to 0
                        // before both streams stop. The reload below then starts from an empty
                        // bar.
                        updateTimeBarTimeUI(time, false);
                        updateTimeBarRecordTimeUI(0);
                        stopPlayVideo();
                        stopPlayback(false);
                        if(mRecordType == TYPE_RECORD_TF_CARD){
                            searchRecordTimes(time);
                        }else {
                            getRecordList(true, true);
                        }
                    }
                    mDatePickerDialog.dismiss();
                }
            });
        }

        // Passes the record-day list for the current channel only. A channel with no entry gives
        // null, which SparseArray.get returns for a missing key.
        mDatePickerDialog.setDateRecordList(mRecordType == TYPE_RECORD_CLOUD ?
                mDateCloudRecordMap.get(mCurrentSelectChannel) :
                mDateRecordMap.get(mCurrentSelectChannel));
        // Opens the picker on the time the playback bar currently shows, not on the last confirmed
        // date.
        mDatePickerDialog.setTime(mDisplayFunctionPlaybackTimeBarV.getCurrentTime());
        mDatePickerDialog.show(getSupportFragmentManager(), "ZDatePickerDialog");
    }


    private final void showAspectDialog() {
        // A null list means the device type offers no aspect options, so nothing is shown.
        List<String> odmDisplayAspectOptions = getODMDisplayAspectOptions(getDeviceType());
        if (odmDisplayAspectOptions == null) {// 不支持 画面拉伸配置
            return;
        }

        // A cached mode of 0 is treated as 3 when preselecting, so the dialog never opens with no
        // row selected.
        int displayAspectMode = mCurrentCache.getDisplayAspectMode();
        if (displayAspectMode == 0) {
            displayAspectMode = 3;
        }
        // Items are built only on the first call, from that call's option list. Later calls reuse
        // the same rows and just move the selection.
        if (mAspectDialog == null) {
            List<MultiItemData> data = new ArrayList<>();
            for (String option : odmDisplayAspectOptions) {
                int mode = convertAspectStringToAspectMode(option);
                MultiItemData itemData = new MultiItemData();
                itemData.setValue(mode);
                // The "auto" option shows the localized original-size title; every other option
                // shows its raw string as the title.
                if (option.equals("auto")) {// 原始尺寸
                    itemData.setTitle(getSourceString(SrcStringManager.SRC_person_preview_original));
                } else {
                    itemData.setTitle(option);
                }
                data.add(itemData);
            }
            mAspectDialog = new MultiItemDialog(this, 88);
            mAspectDialog.setMultiItemClickListener(this);
            mAspectDialog.show();
            mAspectDialog.mTitleTv.setText(SrcStringManager.SRC_person_preview_video_size);
            mAspectDialog.setData(data);
        }
        // Selection is matched by the stored mode value, not by list position, so option order
        // does not matter.
        mAspectDialog.setPositionViaValue(displayAspectMode);
        if (!mAspectDialog.isShowing()) {
            mAspectDialog.show();
        }
    }


    private void showDefinitionWindow(View anchor) {

        // Built once with two rows: value 1 titled SD and value 0 titled HD. The values are
        // compared against the helper's stream below.
        if (mDefinitionWindow == null) {
            List<MultiItemData> data = new ArrayList<>();
            MultiItemData item = new MultiItemData();
            item.setValue(1);
            item.setTitle(getSourceString(SrcStringManager.SRC_SD));
            data.add(item);

            MultiItemData item2 = new MultiItemData();
            item2.setValue(0);
            item2.setTitle(getSourceString(SrcStringManager.SRC_HD));
            data.add(item2);

            mDefinitionWindow = new MultiItemWrapperWindow(this, 112);
            mDefinitionWindow.setMultiItemClickListener(this);
            mDefinitionWindow.setTextType();
            mDefinitionWindow.showSelectLine(true);
            mDefinitionWindow.setSelectedTextColor(getResources().getColor(R.color.src_c1));
            mDefinitionWindow.setUnselectedTextColor(getResources().getColor(R.color.src_white));
            mDefinitionWindow.setSelectedBackgroundColor(getResources().getColor(R.color.src_trans));
            mDefinitionWindow.setWidth((int) DisplayUtil.dip2px(this, 40));
            mDefinitionWindow.addHeight((int) DisplayUtil.dip2px(this, 11));
            mDefinitionWindow.setData(data);

            // The background bitmap's own nine-patch chunk is reused, so the popup frame stretches
            // around its content the way the resource defines.
            Bitmap bitmap = BitmapFactory.decodeResource(getResources()
                    , com.bravora.modulesrc.R.mipmap.icon_window_select);
            byte[] chunk = bitmap.getNinePatchChunk();
            NinePatchDrawable drawable = new NinePatchDrawable(getResources(), bitmap, chunk, new Rect(), null);
            mDefinitionWindow.setBackground(drawable);
        }

        // Highlights the row whose value equals the current channel's stream, e.g. stream 0
        // selects the HD row.
        CameraHelper helper = mCameraHelpers.get(mCurrentSelectChannel);
        mDefinitionWindow.setPositionViaValue(helper.getStream());
        // Anchored with a negative y offset of half the anchor's height, e.g. a 40 px anchor moves
        // the popup up 20 px.
        mDefinitionWindow.show(anchor, 0, -(anchor.getHeight() / 2));
    }


    private void showTimeLineSeekWindow(View anchor, int offset) {
        if (mTimeLineWindow == null) {
            mTimeLineWindow = new TimeLineSeekPopupWindow(this);
            mTimeLineWindow.setSeekBarListener(this);
            // The popup is not focusable, so touches outside it are not taken by the popup itself.
            mTimeLineWindow.setFocusable(false);
            mTimeLineWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // 全屏下手动隐藏时间条，隐藏界面
                    if (isLandscapeOrFullDisplay()) {
                        mTimeoutManager.doTask(TIMEOUT_LANDSCAPE_UI_HIDE);
                    }
                }
            });
        }
        // Showing cancels the landscape auto-hide task and the dismiss listener above runs it
        // again. While the seek popup is open the UI stays visible, and it hides after the popup
        // closes.
        mTimeLineWindow.show(anchor, offset);
        // 全屏下暂停自动隐藏逻辑
        if (isLandscapeOrFullDisplay()) {
            mTimeoutManager.cancelTask(TIMEOUT_LANDSCAPE_UI_HIDE);
        }
    }


    @Override
    protected void onNetworkChanged() {
        super.onNetworkChanged();
        // Any exception while updating these views is printed and ignored, so a network change
        // never crashes the screen.
        try {
            // 无网络
            if (!NetworkUtil.isNetworkConnected(this)) {
                // The no-network banner is shown for 3000 ms and then hidden. It is hidden even if
                // the network is still down by then.
                mDisplayFloatBadNetworkTv.setVisibility(View.VISIBLE);
                mDisplayFloatBadNetworkTv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mDisplayFloatBadNetworkTv.setVisibility(View.GONE);
                    }
                }, 3000);
            }
            // A mobile connection gets the mobile icon; every other case, including no network,
            // gets the Wi-Fi icon.
            if(NetworkUtil.isMobile(this)){
                mDisplayFloatNetworkIv.setImageResource(R.mipmap.icon_network_state);
            }else {
                mDisplayFloatNetworkIv.setImageResource(R.mipmap.wifi_icon);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected boolean onConnectDeviceChanged(MonitorDevice device, int state, int channel) {
        // A null device returns false before any helper is touched; every other path returns true.
        if (device == null) {
            return false;
        }
        CameraHelper cameraHelper = mCameraHelpers.get(channel);
        // Assumes mCameraHelpers already has a helper for this channel; the state is stored before
        // the UI reacts to it.
        cameraHelper.setConnectState(state);

        // 非回放时允许自动横竖屏旋转
        if (!mIsOnPlayback) {
            // During playback the current orientation lock is left alone; otherwise rotation
            // follows the system again.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }

        switch (state) {
            // State 0 hides the floating play button and shows that channel's loading view.
            case 0: {
                if (mDisplayFloatPlayIv.getVisibility() == View.VISIBLE) {
                    mDisplayFloatPlayIv.setVisibility(View.GONE);
                }
                mRenderPipe.showLoading(channel);
                break;
            }
            // State 2 removes the loading view and cancels the pending PLAYBACK_DONE task.
            case 2: {
                mRenderPipe.dismissLoading(channel);
                mTimeoutManager.cancelTask(PLAYBACK_DONE);

                break;
            }
            default:
                break;
        }
        return true;
    }


    @Override
    protected void onPowerChanged() {
        handleExit(false, true);
    }


    /**
     * Returns a user message for a connection state, or null for codes not listed. Every listed
     * code except -40 also removes the loading view.
     */
    protected String parseConnectState(int state) {

        String errInfo = null;
        switch (state) {
            case 2:
            case 8:


                errInfo = getSourceString(SrcStringManager.SRC_preview_no_video_playback_fail);
                removeLoadingView();
                break;
            case 10:
                errInfo = getSourceString(SrcStringManager.SRC_play_error_tips_2);

                removeLoadingView();
                break;
            case 11:

                errInfo = getSourceString(SrcStringManager.SRC_preview_no_video_playback_fail);
                removeLoadingView();
                break;
            case 16:

                errInfo = getSourceString(SrcStringManager.SRC_preview_no_video_fail);
                removeLoadingView();
                break;
            case -40:

                errInfo = getSourceString(SrcStringManager.SRC_preview_fail_to_play_channel_full);
                break;
        }

        // Only in live view with a DeviceWrapper: when both live and playback are disabled, the
        // message is replaced with the service-off text.
        if (!TextUtils.isEmpty(errInfo) && !mIsOnPlayback && mBaseDevWrapper instanceof DeviceWrapper) {
            DeviceWrapper deviceWrapper = mBaseDevWrapper;
            // 判断视频服务是否关闭
            boolean isOpen = deviceWrapper.getDisplay().isLiveEnabled();
            boolean isPlaybackOpen = deviceWrapper.getDisplay().isPlaybackEnabled();
            if (!isOpen && !isPlaybackOpen) {
                // 实时视频和云录看都被关闭，才提示视频服务被关闭
                errInfo = getSourceString(SrcStringManager.SRC_preview_no_video_service_off);
            }
        }

        // 无网络时提示加载错误提示语
        if (!NetworkUtil.isNetworkConnected(this)) {
            errInfo = getSourceString(SrcStringManager.SRC_preview_no_video_playback_fail);
        }

        return errInfo;
    }


    /**
     * Returns an empty string rather than null when either service is enabled or the wrapper is
     * not a DeviceWrapper, so callers can use TextUtils.isEmpty.
     */
    protected String handleVideoServiceClose() {
        String errInfo = "";
        if (mBaseDevWrapper instanceof DeviceWrapper) {
            DeviceWrapper deviceWrapper = mBaseDevWrapper;
            // 判断视频服务是否关闭
            boolean isOpen = deviceWrapper.getDisplay().isLiveEnabled();
            boolean isPlaybackOpen = deviceWrapper.getDisplay().isPlaybackEnabled();
            if (!isOpen && !isPlaybackOpen) {
                // 实时视频和云录看都被关闭，才提示视频服务被关闭
                errInfo = getSourceString(SrcStringManager.SRC_preview_no_video_service_off);
            }
        }
        return errInfo;
    }



    /**
     * A null intent is ignored. The broadcast goes through LocalBroadcastManager, so only
     * receivers registered in this app process get it.
     */
    protected void sendThumbBroadcast(Intent intent) {
        if (intent != null) {
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }
    }


    /**
     * Fills the record-day map from channel 0's device options, with exceptions printed and
     * swallowed.
     */
    protected final void handleRecordDate() {
        try {
            // Channel 0's options are the source for every channel, since the JSON carries one
            // entry per channel.
            Options options = mMonitorDevice.getOptions(0);

            // 若配置默认通道有录像日期数据 跳过 不然会被覆盖
            if (mBaseDevWrapper instanceof DeviceWrapper && mBaseDevWrapper.isNVR()) {
                if (!options.isGot()) {
                    return;
                }
            } else {
                SparseArray<List<TimeBarInfo>> recordDateMap = mRecordType == TYPE_RECORD_CLOUD
                        ? mDateCloudRecordMap : mDateRecordMap;
                if (recordDateMap.size() > 0 || !mMonitorDevice.getOptions(mCurrentSelectChannel).isGot()) {
                    return;
                }
            }
            // Even outside the NVR branch, channel 0's options must be loaded before they can be
            // parsed.
            if (!options.isGot()) {
                return;
            }

            String recordDate = options.getRecordDateInfo();
            if (!TextUtils.isEmpty(recordDate)) {
                // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
                // RecordScheduleDateInfoClass objects rather than plain maps.
                Type type = new TypeToken<List<RemoteInfo.RecordScheduleDateInfoClass>>() {
                }.getType();
                List<RemoteInfo.RecordScheduleDateInfoClass> dateInfoList = JAGson.getInstance().fromJson(recordDate, type);
                if (dateInfoList == null || dateInfoList.isEmpty()) {
                    return;
                }
                // Each entry carries its own channel number, so one pass can fill several
                // channels.
                for (RemoteInfo.RecordScheduleDateInfoClass recordScheduleClass : dateInfoList) {
                    handleRecordDays(recordScheduleClass, recordScheduleClass.getRecordDay());
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * @param chnScheduleTime 通道录像时间
     * @param recordDays      按月返回的日期
     */
    private void handleRecordDays(RemoteInfo.RecordScheduleDateInfoClass chnScheduleTime, String[] recordDays) {
        // Builds one list across all of the entry's months and stores it only if at least one day
        // bit is set; an empty result leaves any existing list for the channel in place.
        if (recordDays == null || recordDays.length <= 0) {
            return;
        }

        int chnNum = chnScheduleTime.getChnNum();
        List<TimeBarInfo> dayList = null;
        for (String monthDay : recordDays) {
            // A value of 0 (no "-", no hex digits, or all-zero digits) means no record days in
            // that month and is skipped.
            final long day = decodeDate(monthDay);
            if (day <= 0) {
                continue;
            }

            // Replaces everything after the last "-" with "01", turning the month-with-mask string
            // into the first day of that month for getStartTime.
            String monthStr = monthDay.substring(0, monthDay.lastIndexOf("-")) + "-01";
            long monthStartTime = getStartTime(monthStr);
            // 按位解析该月有录像的日期，每一位对应一天
            int bitNum = getMaxBitNum(day);
            for (int i = 0; i < bitNum; i++) {
                // Bit i set means day i+1 of the month has records. For a mask of 0x5, bits 0 and
                // 2 give the 1st and 3rd of the month.
                byte isRecordDay = (byte) ((day >> i) & 1);
                if (isRecordDay == 1) {
                    if (dayList == null) {
                        dayList = new ArrayList<>();
                    }
                    // Offsets from the month start in GMT whole days, e.g. i = 2 adds 172800000
                    // ms. The long literal keeps the multiplication from overflowing int.
                    long recordUTCDay = monthStartTime + 24 * 60 * 60 * 1000L * i;
                    TimeBarInfo recordTime = new TimeBarInfo();
                    recordTime.setStartTime(recordUTCDay);
                    // The end is the last millisecond of the same day, so consecutive days never
                    // overlap.
                    recordTime.setEndTime(recordUTCDay + 24 * 60 * 60 * 1000L - 1);

                    dayList.add(recordTime);
                }
            }
        }

        if (dayList != null && !dayList.isEmpty()) {
            mDateRecordMap.put(chnNum, dayList);
        }
    }


    /**
     * Characters that are not hex digits give -1 from Character.digit and are turned into 0, so
     * they add nothing to the mask.
     */
    private int hexChar2Decimal(char c) {
        int decimal = Character.digit(c, 16);
        if (decimal < 0 || decimal > 16) {
            decimal = 0;
        }
        return decimal;
    }


    /**
     * Reads the text after the last "-" as hex, with an optional 0x or 0X prefix. A string without
     * "-" or null gives 0.
     */
    private long decodeDate(String monthDay) {
        if (monthDay != null && monthDay.contains("-")) {
            String day = monthDay.substring(monthDay.lastIndexOf("-") + 1);
            if (day.startsWith("0x") || day.startsWith("0X")) {
                day = day.substring(2);
            }

            // 转成十进制
            long dayResult = 0;
            // 转成字符
            char[] dayArray = day.toCharArray();
            // 最多取8位十六进制字符
            int maxBits = dayArray.length;
            // Only the leftmost eight characters are read, and the weights are counted from the
            // last of those. A longer value is therefore read as its first eight digits.
            if (maxBits > 8) {
                maxBits = 8;
            }

            // Each digit is weighted by pow(16, its position from the right). For "1F", F gets
            // weight 1 and 1 gets weight 16, giving 31.
            for (int i = maxBits - 1; i >= 0; i--) {
                int decimal = hexChar2Decimal(dayArray[i]);
                if (decimal > 0) {
                    dayResult += decimal * pow(16, maxBits - 1 - i);
                }
            }
            return dayResult;
        } else {
            return 0;
        }
    }


    /**
     * Parses the date as GMT midnight and returns 0 when it cannot be parsed. A 0 start would
     * place record days from the epoch.
     */
    private long getStartTime(String dayTime) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        Date date = null;
        try {
            date = format.parse(dayTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (date == null) {
            return 0;
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.getTimeInMillis();

    }


    @Override
    public void OnPlayedFirstFrame(int playHandle, int channel) {
        // Runs once per channel, and only for a square frame of nonzero width such as 720 x 720.
        // Later frames on that channel are not checked again.
        Size videoSize = mRenderPipe.getFrameSize(channel);
        int width = videoSize.getWidth();
        int height = videoSize.getHeight();
        if (width != 0 && width == height && mKeepAspectArray.get(channel, -1) == -1) {
            mKeepAspectArray.append(channel, 1);
            // Keep-aspect is turned on only when the cached aspect mode is exactly 3 and the
            // view's aspect equals 4/3 as a float.
            if (mCurrentCache.getDisplayAspectMode() == 3
                    && mGLVideoDisplay.getViewAspect() == (4f / 3f)) {
                mRenderPipe.enableKeepAspect(true, channel);
            }
        }
    }


    /**
     * Returns the screen to an idle layout for the current channel, stopping recording and PTZ
     * before disabling controls.
     */
    protected void resetFunctionUI() {
        CameraHelper helper = mCameraHelpers.get(mCurrentSelectChannel);
        // The panel only updates when recordScreen reports true for the current helper.
        if (recordScreen(helper, true, false)) {
            updateRecordUI();
        }

        // The call is hung up only in live view when mFromType is 11.
        if (!mIsOnPlayback && mFromType == 11) {
            hangupCall(true, false);
        }

        // Landscape PTZ closes its preset panel and sensor, then restores the landscape function
        // list. Portrait PTZ instead shows the three panels again, lays out the main panel with 1,
        // then closes the PTZ UI.
        if (mIsLandPTZShow) {
            if (mPTZPresetPanel.isVisible()) {
                mPTZPresetPanel.hideOnUI();
            }
            mIsLandPTZShow = false;
            mDisplayFunctionPTZControlLandSensorV.setVisibility(View.GONE);
            mFunctionViewHelper.updateAdapterData(mLandFunctionAdapter, mMainFunctionRealTimeLandList);
        } else {
            if (mPTZPanel.isVisible()) {
                mMinorFunctionPanel.showOnUI();
                mUsualFunctionPanel.showOnUI();
                mMainFunctionPanel.showOnUI();
                mMainFunctionPanel.autoLayout(1);
                closePTZUI();
            }
        }


        // Cruise and full-screen buttons are disabled and dimmed to 0.3 alpha until something
        // enables them again.
        mDisplayFloatCruiseIv.setEnabled(false);
        mDisplayFloatCruiseIv.setAlpha(0.3f);

        mDisplayFloatFullScreenIv.setEnabled(false);
        mDisplayFloatFullScreenIv.setAlpha(0.3f);

        // Only when the helper reports setting enabled: all function views are disabled, and in
        // playback function 66 alone is re-enabled.
        if (mFunctionViewHelper.isSetEnable()) {
            mFunctionViewHelper.setEnableStatus(false);

            if (mIsOnPlayback) {
                mFunctionViewHelper.setEnableStatus(mFunctionViewHelper.getFunctionView(66));
            }
        }
        // In playback the floating play button and the media container are both hidden.
        if (mIsOnPlayback) {
            mDisplayFloatPlayIv.setVisibility(View.GONE);
            mDisplayFunctionMediaFl.setVisibility(View.GONE);
        }
    }

    /*
     * Drives the playback half of a device display screen: switching between cloud and TF-card
     * recordings, choosing the tip and purchase texts shown when nothing can be played, checking
     * whether cloud service may be bought, and loading a day's cloud record list. A change on the
     * record-type radio group enters onCheckedChanged. That method stops current playback, clears the
     * timeline, thumbnails and record collections, and disables several function views. It then sets
     * mRecordType and hands off to getRecordList for cloud or to searchRecordTimes for the TF card.
     * getRecordList either asks for a token over the network or reads a per-day cache file, refreshing
     * expired STS tokens before passing the records to setRecordInfo. State shared across these calls
     * includes mRecordType, mLastCheckedId, mZeroTodayTime, mTfCardTmpTime, currentCalendar and the
     * two DisplayRecordCollection instances.
     */


    /**
     * 切换回看录像类型(云存储/TF卡)
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Changes that arrive while the screen is not in playback mode are ignored entirely.
        if (!mIsOnPlayback) {
            return;
        }
        // Zeroing the time-of-day fields makes getTimeInMillis return midnight of the calendar's
        // day; mZeroTodayTime takes that value only on first use.
        currentCalendar.set(Calendar.HOUR_OF_DAY, 0);
        currentCalendar.set(Calendar.MINUTE, 0);
        currentCalendar.set(Calendar.SECOND, 0);
        if (mZeroTodayTime <= 0)
            mZeroTodayTime = currentCalendar.getTimeInMillis();
        //检查是否录屏中
        if (getRecordingChannel() >= 0) {
            JAToast.show(this, getSourceString(SrcStringManager.SRC_play_screenRecording));
            mPlayBackRecordTypeRg.check(mLastCheckedId);
            return;
        }
        // Live video and playback are stopped and the pending playback task is cancelled before
        // any state for the new type is built.
        stopPlayVideo();
        stopPlayback(true);
        mTimeoutManager.cancelTask(PLAYBACK_DONE);// 切换录像类型,取消回看任务
        // Thumbnails, timeline blocks, tips and both record collections are cleared only once the
        // thumbnail adapter exists; the time label is reset to 0 at the same time.
        if (mThumbnailAdapter != null) {
            mThumbnailAdapter.setData(null);
            noDataTopLv.setVisibility(View.GONE);
            setPlayBackTipLlVisiable(false);
            mPlayBackTimeZoneRl.setVisibility(View.VISIBLE);
            mDisplayFunctionPlaybackTimeBarV.clearBlock();
            updateTimeBarRecordTimeUI(0);
            mRecordCollectionCloud.clear();
            mRecordCollection.clear();
        }
        //切换录像类型时禁用回看相关功能按钮
        mFunctionViewHelper.setEnableStatus(mFunctionViewHelper.getFunctionView(72)
                , false);
        if (isShowServerSwitch()) {
            mFunctionViewHelper.setEnableStatus(mFunctionViewHelper.getFunctionView(87),
                    false);
        }
        mFunctionViewHelper.setEnableStatus(mFunctionViewHelper.getFunctionView(81),
                false);
        mFunctionViewHelper.setEnableStatus(mFunctionViewHelper.getFunctionView(84),
                false);

        // The connect description is read only for a DeviceWrapper. Other wrappers keep 0 and
        // therefore never match the offline check.
        int deviceConnectDesc = 0;
        if (mBaseDevWrapper instanceof DeviceWrapper) {
            deviceConnectDesc = mBaseDevWrapper.getConnectDescription();
        }
        // On the cloud branch the TF button is made unclickable and dimmed to 0.3 alpha while the
        // device reports offline; otherwise it is fully restored.
        if (checkedId == R.id.play_back_cloud_record_rb) {
            if (deviceConnectDesc == SrcStringManager.SRC_myDevice_offline) {
                mPlayBackTfRecordRb.setClickable(false);
                mPlayBackTfRecordRb.setAlpha(0.3f);
            } else {
                mPlayBackTfRecordRb.setClickable(true);
                mPlayBackTfRecordRb.setAlpha(1.0f);
            }
            mLastCheckedId = R.id.play_back_cloud_record_rb;
            if (isShowServerSwitch()) {
                mFunctionViewHelper.bindView(87,
                        mUsualFunctionPlaybackPortList,
                        -1,
                        false,
                        mUsualFunctionAdapter);
            }
            //刷新云回看UI
            try {
                // The shown time is stored so a later switch back to TF can resume there. A label
                // that fails to parse stores 0, which makes the TF branch search from the current
                // time.
                mTfCardTmpTime = mDateFormatOSD.parse(mDisplayFunctionPlaybackTimeTv.getText().toString()).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
                mTfCardTmpTime = 0;
            }
            // Cloud lists are loaded with needRefreshCatalog true on every type switch.
            mRecordType = TYPE_RECORD_CLOUD;
            getRecordList(true, true);
        } else {//TF卡刷新UI
            mLastCheckedId = R.id.play_back_tf_record_rb;

            if (isShowServerSwitch()) {
                mFunctionViewHelper.unbindView(87, mUsualFunctionPlaybackPortList);
            }
            // The label shows the current time shifted by the zone's raw offset, which excludes
            // daylight saving. For example, at UTC+8 the offset added is 28,800,000 ms.
            mDisplayFunctionPlaybackTimeTv.setText(mDateFormatOSD.format(System.currentTimeMillis() + TimeZone.getDefault().getRawOffset()));
            mRecordType = TYPE_RECORD_TF_CARD;
            //检查TF卡
            if (hasOrNoTFCart()) {
                // The search start is chosen here: a saved time above 0 wins. Without one, the
                // current time is used when the device is a pre-connected DeviceWrapper or this is
                // not the first search; otherwise only the loading view is shown.
                if (mTfCardTmpTime > 0) {
                    if (mFromType == 7) {
                        searchRecordTimes(System.currentTimeMillis() + TimeZone.getDefault().getRawOffset());
                    } else {
                        searchRecordTimes(mTfCardTmpTime);
                        mTfCardTmpTime = 0;
                    }
                } else {
                    // Evaluated as (DeviceWrapper and pre-connected) or not first search, so any
                    // search after the first always proceeds.
                    if (mBaseDevWrapper instanceof DeviceWrapper && mBaseDevWrapper.isPreConnect() || !mIsFirstSearch) {
                        if (mFromType == 7) {
                            searchRecordTimes(System.currentTimeMillis() + TimeZone.getDefault().getRawOffset());
                        } else {
                            searchRecordTimes(System.currentTimeMillis() + TimeZone.getDefault().getRawOffset());
                        }
                    } else {
                        addLoadingView();
                    }
                }
            } else {
                // Without a TF card, handleTfCardUI(3) is called, the same code CurrentRecodeData
                // uses for a missing card.
                handleTfCardUI(3);
            }
        }
        // A port list of one entry or fewer gets function view 0 bound, a list of more than two
        // has it removed if present, and exactly two leaves it as it is.
        if (mUsualFunctionPlaybackPortList.size() <= 1) {
            mFunctionViewHelper.bindView(0, mUsualFunctionPlaybackPortList,
                    -1, false, mUsualFunctionAdapter);
        } else if (mUsualFunctionPlaybackPortList.size() > 2) {
            if (mFunctionViewHelper.getFunctionView(0) != null)
                mFunctionViewHelper.unbindView(0, mUsualFunctionPlaybackPortList);
        }
    }


    /**
     * Fills the title, description and buy texts for both portrait and full-screen views. It also
     * decides whether the timeline and thumbnail strip are visible, based on mRecordType, the
     * camera's cloud fields and whether the current day has video.
     */
    protected void CurrentRecodeData(boolean isHaveVideo) {
        String despositString = "";
        String playString = "";
        String titleString = "";
        if (mRecordType == TYPE_RECORD_CLOUD) {
            CameraInfo cameraInfo = mBaseDevWrapper.getCameraInfo(mCurrentSelectChannel);
            boolean isSupportCloud = false;
            if (mBaseDevWrapper instanceof DeviceWrapper) {
                isSupportCloud = mBaseDevWrapper.getCloud().isSupport();
            }
            // Cloud supported but status 0, no cloud id and no end time is treated as not
            // purchased: purchase texts are set and the timeline is hidden.
            if (isSupportCloud
                    && cameraInfo.getCloud_status() == 0
                    && cameraInfo.getCloud_id() <= 0
                    && cameraInfo.getEndtime() <= 0) {
                //没有购买云
                despositString = getResources().getString(SrcStringManager.SRC_playback_go_buy_cloud);
                playString = getResources().getString(SrcStringManager.SRC_playback_cloud_video_purchase);
                titleString = getResources().getString(SrcStringManager.SRC_playback_not_yet_purchase);
                mPlayBackTimeZoneRl.setVisibility(View.GONE);
            } else if (!isSupportCloud && cameraInfo.getCloud_status() == 1) {
                if (cameraInfo.getCloud_id() > 0 && cameraInfo.getEndtime() > 0) {
                    //APP不支持当前云版本显示
                    despositString = getSourceString(SrcStringManager.SRC_playback_go_to_open);
                    playString = getSourceString(SrcStringManager.SRC_playback_cloud_service_no_enable);
                    titleString = getSourceString(SrcStringManager.SRC_playback_unable_to_watch);
                    mPlayBackTimeZoneRl.setVisibility(View.GONE);
                }
            } else if (cameraInfo.getCloud_status() == 1 && isSupportCloud && cameraInfo.getCloud_id() > 0
                    && cameraInfo.getEndtime() > 0) {
                if (!isHaveVideo) {
                    mPlayBackTimeZoneRl.setVisibility(View.VISIBLE);
                    playString = "";// 清空描述
                    titleString = "";// 清空title
                    noDataTopTv.setText(getSourceString(SrcStringManager.SRC_playback_cloudless_video));
                    mPlayBackVideoThumbnailFl.setVisibility(View.INVISIBLE);
                } else {
                    mPlayBackTimeZoneRl.setVisibility(View.VISIBLE);
                    mPlayBackVideoThumbnailFl.setVisibility(View.VISIBLE);
                }
            } else {
                // All other states: with no video, supported cloud behaves like the active
                // no-video case and unsupported cloud falls back to the purchase texts with the
                // timeline hidden.
                if (!isHaveVideo) {
                    if (isSupportCloud) {
                        mPlayBackTimeZoneRl.setVisibility(View.VISIBLE);
                        playString = "";// 清空描述
                        titleString = "";// 清空title
                        noDataTopTv.setText(getSourceString(SrcStringManager.SRC_playback_cloudless_video));
                    } else {
                        //没有支持的云存储隐藏时间轴
                        despositString = getResources().getString(SrcStringManager.SRC_playback_go_buy_cloud);
                        playString = getResources().getString(SrcStringManager.SRC_playback_cloud_video_purchase);
                        titleString = getResources().getString(SrcStringManager.SRC_playback_not_yet_purchase);
                        mPlayBackTimeZoneRl.setVisibility(View.GONE);
                    }
                    mPlayBackVideoThumbnailFl.setVisibility(View.INVISIBLE);
                } else {
                    mPlayBackTimeZoneRl.setVisibility(View.VISIBLE);
                    mPlayBackVideoThumbnailFl.setVisibility(View.VISIBLE);
                }
            }
            if (mRecordType == TYPE_RECORD_CLOUD)
                mPlayBackTitleTv.setVisibility(View.VISIBLE);// 云存储下显示
            // The same strings go to the portrait views and the full-screen error views, so
            // rotating the screen shows consistent text.
            mPlayBackTitleTv.setText(titleString);// Title
            mPlayBackDescriptionTv.setText(playString);// 竖屏描述
            mPlayErrorDescriptionTv.setText(playString);
            mPlayErrorTitleTv.setText(titleString);
            mPlayErrorBuyTipsTv.setText(despositString);// 全屏播放
            // In landscape or full display, a hidden timeline means purchase or unavailable texts
            // are showing, so the play icon is replaced by the buy-tips overlay.
            if (isLandscapeOrFullDisplay() && mPlayBackTimeZoneRl.getVisibility() == View.GONE) {
                mDisplayFloatPlayIv.setVisibility(View.GONE);
                mFullDisplayErrorBuyTipsLl.setVisibility(View.VISIBLE);
                mPlayErrorBuyTipsTv.setVisibility(View.VISIBLE);
            }
            mPlayBackBuyTv.setText(despositString);
            setPlayBackTipLlVisiable(true);
        } else {
            // TF state codes for handleTfCardUI: 1 has video, 2 has a card but no video for the
            // day, 3 has no card.
            if (!isHaveVideo) {
                if (hasOrNoTFCart()) {
                    handleTfCardUI(2);
                } else {
                    handleTfCardUI(3);
                }
            } else {
                handleTfCardUI(1);
            }
        }
    }


    /**
     * 检查是否有能够购买云服务的权限
     */
    private void getCloudStatus() {
        // Only a DeviceWrapper can be checked; for other wrappers nothing happens.
        if (mBaseDevWrapper instanceof DeviceWrapper) {
            mBaseDevWrapper.getCloud().checkWhetherCanBuyOrNot(new JAResultListener<Integer, Object>() {
                @Override
                public void onResultBack(Integer requestCode, Object result, IOException e) {
                    // Request code 1 with a Boolean result answers the question. True opens the
                    // cloud store with INTENT_TAG 1 and the device's id, trial status, channel and
                    // channel count, while false asks the user to unbind and retry.
                    if (requestCode == 1
                            && result instanceof Boolean) {
                        boolean canbuy = (boolean) result;
                        if (canbuy) {
                            CameraInfo cameraInfo = mBaseDevWrapper.getCameraInfo(mCurrentSelectChannel);
                            Router.build("com.bravora.modulemain.mvpdisplay.activity.CloudStoreActivity03")
                                    .with("INTENT_TAG", 1)
                                    .with("INTENT_ESEEID", mDeviceInfo.getEseeid())
                                    .with("INTENT_TRIAL_STATUS", mDeviceInfo.getTrial_status())
                                    .with("INTENT_CHANNEL", cameraInfo.getChannel())
                                    .with("INTENT_CHANNEL_COUNT", mDeviceInfo.getChannel_count())
                                    .go(CommonDisplayActivityV2.this);
                        } else {
                            JAToast.show(CommonDisplayActivityV2.this, getSourceString(SrcStringManager.SRC_device_bound_unbindAndRetry));
                        }
                    } else if (result instanceof Integer) {
                        int errorFlag = (int) result;
                        String errorInfo = ServerErrorCodeToString.getBackString(CommonDisplayActivityV2.this, errorFlag);
                        JAToast.show(CommonDisplayActivityV2.this, errorInfo);
                    } else {
                        JAToast.show(CommonDisplayActivityV2.this, getSourceString(SrcStringManager.SRC_cloud_network_anomalies));
                    }
                }
            });
        }
    }


    /**
     * 获取录制列表
     *
     * @param isCloud           是否是云存储
     * @param needRefreshCatalog 传给getToken的needRefreshCatalog
     */
    protected void getRecordList(boolean isCloud, boolean needRefreshCatalog, boolean... isAutoSelectTime) {
        // Without device info there is nothing to query and the loading view is not shown.
        if (mDeviceInfo == null)
            return;
        // Shared devices get a no-video tip instead of a list. The timeline is hidden, the screen
        // is forced to portrait and the full-screen button is disabled and dimmed, then the method
        // returns before any loading starts.
        if (mDeviceInfo.getShare_status() > 0) {//分享设备不支持回看
            mPlayBackDescriptionIv.setVisibility(View.GONE);
            mDisplayFloatPlayTipsLl.setVisibility(View.VISIBLE);
            mDisplayFloatPlayTipsTv.setText(getSourceString(SrcStringManager.SRC_playback_no_video));
            mPlayBackDescriptionTv.setText(getSourceString(SrcStringManager.SRC_playback_share_device_video));
            mPlayBackDescriptionTv.setVisibility(View.VISIBLE);
            mPlayBackBuyTv.setVisibility(View.GONE);
            mPlayBackTipLl.setVisibility(View.VISIBLE);
            mPlayBackTimeZoneRl.setVisibility(View.GONE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mDisplayFloatFullScreenIv.setEnabled(false);
            mDisplayFloatFullScreenIv.setAlpha(0.3f);
            return;
        }
        mPlayBackDescriptionTv.setText("");
        mPlayBackDescriptionTv.setVisibility(View.GONE);
        addLoadingView();
        int length = isAutoSelectTime.length;
        //先重置
        mFilterRecordInfoList.clear();
        mRecordCollectionCloud.clear();
        mRecordInfoList.clear();
        if (mDatePickerDialog != null) {
            mDatePickerDialog.setDateRecordList(new ArrayList<>());
        }
        if (mThumbnailAdapter != null) {
            mThumbnailAdapter.setData(null);
        }
        mLastPos = -1;
        if (isCloud) {
            //云回看: 搜索当天0点0分0秒到23点59分59秒的录像列表
            currentCalendar.set(Calendar.HOUR_OF_DAY, 0);
            currentCalendar.set(Calendar.MINUTE, 0);
            currentCalendar.set(Calendar.SECOND, 0);
            if (mZeroTodayTime <= 0)
                mZeroTodayTime = currentCalendar.getTimeInMillis();
            Log.d(TAG, "zero time ---> " + mZeroTodayTime);
            // The search window covers the calendar's whole day in seconds. For example, a
            // midnight of 86,400,000 ms gives start 86,400 and end (86,400,000 + 86,400,000 -
            // 1000) / 1000 = 172,799.
            mRecordCollectionCloud.searchStartTime = (int) (currentCalendar.getTimeInMillis() / 1000);
            Log.e("startTime", "" + mRecordCollectionCloud.searchStartTime);
            mRecordCollectionCloud.searchEndTime = (int) ((currentCalendar.getTimeInMillis() + 24 * 60 * 60 * 1000 - 1000) / 1000);
            // Days from today onward go straight to the network; an earlier day first looks for
            // its cached list.
            if (mSelectUTCTime >= mZeroTodayTime) {
                //使用当前时间, 直接向云端请求数据
                getToken(needRefreshCatalog, false);
            } else {
                //使用缓存, 先检查mSelectUTCTime对应的缓存是否存在
                CameraInfo cameraInfo = mBaseDevWrapper.getCameraInfo(mCurrentSelectChannel);
                // The cache file is keyed by the device connect key, the channel, the yyyyMMdd day
                // of mSelectUTCTime and the name cloud_video_list; when it is missing, the list is
                // requested over the network.
                File fileS = LocalCacheManager.getCacheFile("", 10, mMonitorDevice.getConnectKey(), cameraInfo.getChannel() + "",
                        sdfUTCTime.format(mSelectUTCTime), "cloud_video_list");
                if (fileS.exists()) {
                    // try-with-resources closes the reader on every path; Gson reads the file as a
                    // List of RecordInfo through the TypeToken.
                    try (InputStreamReader reader = new InputStreamReader(new FileInputStream(fileS))) {
                        List<RecordInfo> recordInfoList = JAGson.getInstance().fromJson(
                                reader, new TypeToken<List<RecordInfo>>() {
                                }.getType());
                        if (recordInfoList != null && recordInfoList.size() > 0) {
                            //有缓存, token过期时重新请求Token
                            long tokenExpirationTime = recordInfoList.get(0).getToken().getExpiration() * 1000L;
                            if (tokenExpirationTime < (System.currentTimeMillis() + TimeZone.getDefault().getRawOffset())) {
                                Log.d(TAG, " tmp token is Expired!");
                                // The STS request takes the channel wrapped in brackets, such as
                                // "[1]" for channel 1.
                                String cameraChannel = "[" + cameraInfo.getChannel() + "]";
                                CloudRecordDataHelper.getStsToken(mDeviceInfo.getEseeid(), cameraChannel,
                                        new CloudRecordDataHelper.OnDataResultListener<Integer, StsTokenInfo>() {
                                            @Override
                                            public void onDataResult(Integer requestCode, StsTokenInfo result) {
                                                // 请求Token返回码 -1 服务器无反应
                                                if (requestCode == -1) {
                                                    NoNetWorkShowTip();
                                                } else {
                                                    List<StsChannelInfo> newStsChannelInfoList;
                                                    // A response without a usable channel list still
                                                    // shows the cached records, keeping their old
                                                    // tokens.
                                                    if (result == null || result.getList() == null || result.getList().isEmpty() || result.getList().get(0) == null ||
                                                            ((StsChannelInfoList) result.getList().get(0)).getChannel() == null) {
                                                        setRecordInfo(recordInfoList, false);
                                                    } else {
                                                        newStsChannelInfoList = ((StsChannelInfoList) result.getList().get(0)).getChannel();
                                                        // Each cached record takes the token of every new
                                                        // channel entry whose prefix and type compare equal,
                                                        // so when several match, the last one wins.
                                                        for (RecordInfo recordInfo : recordInfoList) {
                                                            for (StsChannelInfo newStsChannelInfo : newStsChannelInfoList) {
                                                                if (recordInfo.getToken().getPrefix() == newStsChannelInfo.getPrefix() && recordInfo.getType() == newStsChannelInfo.getType()) {
                                                                    recordInfo.setToken(newStsChannelInfo);
                                                                }
                                                            }
                                                        }
                                                        setRecordInfo(recordInfoList, false);
                                                    }
                                                }
                                            }
                                        });
                            } else {
                                // A token that has not expired lets the cached list be shown
                                // without any request.
                                setRecordInfo(recordInfoList, false);
                            }
                        } else {
                            // An empty or unreadable cached list falls back to a network request.
                            getToken(needRefreshCatalog, false);
                        }
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    getToken(needRefreshCatalog, false);
                }
            }
        } else {
            //TF卡回看
            getToken(needRefreshCatalog, false);
        }
    }

    /*
     * Loads the cloud recording list for the selected camera channel, turns it into playback segments
     * and plays single clips from a local TS cache or, failing that, from the server. getToken fetches
     * a token, then the day's video list and, if asked, the list of days that have recordings; every
     * callback result is posted to mHandler so it is handled on the main looper. filterRecordList
     * appends valid entries to mFilterRecordInfoList, and setRecordInfo, isRefreshUI, cacheRecordList
     * and getVideoAddr all read that shared list afterwards, so it must be filled first. Thumbnail
     * clicks and refresh choose their path by mRecordType.
     */


    /**
     * Filters the given list into mFilterRecordInfoList and adds one type-2 segment per filtered
     * entry for the selected channel. Any exception is only printed, so the posted end-of-list
     * step still runs.
     */
    private void setRecordInfo(final List<RecordInfo> recordInfoList, boolean iscache) {
        try {
            filterRecordList(recordInfoList, iscache);
            CameraInfo cameraInfo = mBaseDevWrapper.getCameraInfo(mCurrentSelectChannel);
            for (int i = 0; i < mFilterRecordInfoList.size(); i++) {
                RecordInfo item = mFilterRecordInfoList.get(i);
                // Start time goes from ms to seconds and the segment ends duration later: a start
                // of 3,600,000 ms with duration 120 gives the segment 3600 to 3720.
                int startTime = (int) (item.getStarttime() / 1000);
                mRecordCollectionCloud.addRecordSeg(this, startTime, startTime + item.getDuration(), 2,
                        item.getM3u8name(), mMonitorDevice.getConnectKey(), cameraInfo.getChannel(), item.getToken());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The end flag, list display and end-of-receive handling run on the main looper whatever
        // thread called this method.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mRecordCollectionCloud.endFlagReceived = true;
                showRecordList();
                handleEndOfReceiveRecord();
            }
        });
    }


    /**
     * Only a non-empty filtered list resets the last position to -1 and writes the list cache; an
     * empty one changes nothing.
     */
    private void showRecordList() {
        if (mFilterRecordInfoList.size() != 0) {
            mLastPos = -1;
            cacheRecordList();
        }
    }


    /**
     * Requests a token, then the selected day's video list; isNeedGetTime also requests the day
     * catalog, and isRefresh keeps the existing raw list and adds only new entries. Without a
     * network it shows the tip and returns before any request, after the raw list has already been
     * cleared.
     */
    private void getToken(boolean isNeedGetTime, final boolean isRefresh) {
        Log.d(TAG, "need refresh is " + isNeedGetTime);
        if (!isRefresh) {
            mRecordInfoList.clear();
        }
        final CameraInfo cameraInfo = mBaseDevWrapper.getCameraInfo(mCurrentSelectChannel);
        // The channel goes out as a one-element bracketed list, e.g. channel 3 becomes "[3]".
        String channelSet = "[" + cameraInfo.getChannel() + "]";
        if (!NetworkUtil.isNetworkConnected(this)) {
            NoNetWorkShowTip();
            return;
        }
        CloudRecordDataHelper.getStsToken(cameraInfo.getEseeid(), channelSet, new CloudRecordDataHelper.OnDataResultListener<Integer, StsTokenInfo>() {
            @Override
            public void onDataResult(final Integer resultCode, final StsTokenInfo result) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A result code of -1 is treated as a network failure in every callback
                        // here.
                        if (resultCode == -1) {
                            NoNetWorkShowTip();
                            return;
                        }
                        // Missing token or channel data ends the receive step so the loading state
                        // is closed.
                        if (result == null || result.getList() == null || result.getList().isEmpty() || result.getList().get(0) == null
                                || ((StsChannelInfoList) result.getList().get(0)).getChannel() == null
                                || ((StsChannelInfoList) result.getList().get(0)).getChannel().isEmpty()) {
                            handleEndOfReceiveRecord();
                            return;
                        }

                        final List<StsChannelInfo> channelInfoList = ((StsChannelInfoList) result.getList().get(0)).getChannel();
                        if (isRefresh) {
                            // A refresh jumps to now and sets searchEndTime to the last second of
                            // the day starting at mZeroTodayTime, e.g. midnight at 0 ms gives
                            // (86,400,000 - 1000) / 1000 = 86399.
                            mSelectUTCTime = System.currentTimeMillis();
                            mRecordCollectionCloud.searchEndTime = (int) ((mZeroTodayTime + 24 * 60 * 60 * 1000 - 1 * 1000) / 1000);
                        }
                        final CameraInfo cameraInfo = mBaseDevWrapper.getCameraInfo(mCurrentSelectChannel);
                        CloudRecordDataHelper.getVideoList(CommonDisplayActivityV2.this, channelInfoList, cameraInfo.getEseeid(), sdfUTCTime.format(mSelectUTCTime),
                                new CloudRecordDataHelper.OnDataResultListener<Integer, List<RecordInfo>>() {
                                    @Override
                                    public void onDataResult(final Integer resultCode, final List<RecordInfo> result) {
                                        mHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (resultCode == -1) {
                                                    NoNetWorkShowTip();
                                                    return;
                                                }
                                                if (result != null) {
                                                    try {
                                                        List<RecordInfo> recordInfoList = result;
                                                        // First load: the new results join the raw list, the
                                                        // whole raw list is filtered with start time
                                                        // conversion, and segments are built from the
                                                        // filtered list.
                                                        if (!isRefresh) {
                                                            mRecordInfoList.addAll(recordInfoList);
                                                            filterRecordList(mRecordInfoList, true);
                                                            isRefreshUI(mFilterRecordInfoList);
                                                        } else {
                                                            // Refresh: each known m3u8 name removes at most one
                                                            // matching entry from the new results, e.g. known a
                                                            // and b with new a, b, c leaves only c.
                                                            for (int i = 0; i < mRecordInfoList.size(); i++) {
                                                                for (int j = 0; j < recordInfoList.size(); j++) {
                                                                    if (recordInfoList.get(j).getM3u8name().equals(mRecordInfoList.get(i).getM3u8name())) {
                                                                        recordInfoList.remove(j);
                                                                        break;
                                                                    }
                                                                }
                                                            }
                                                            // Nothing new: the loading views are dismissed and
                                                            // the end-of-receive step is skipped.
                                                            if (recordInfoList.size() == 0) {
                                                                removeLoadingView();
                                                                dismissLoadingView();
                                                                return;
                                                            }
                                                            filterRecordList(recordInfoList, true);
                                                            isRefreshUI(recordInfoList);
                                                        }
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                } else {
                                                    // A null list with a success code still ends the
                                                    // receive step.
                                                    handleEndOfReceiveRecord();
                                                }
                                            }
                                        });
                                    }
                                });
                        // 获取录像目录
                        if (isNeedGetTime) {
                            // The current channel gets a fresh empty list before the request so
                            // the callback can append to it.
                            mDateCloudRecordMap.clear();
                            mDateCloudRecordMap.put(mCurrentSelectChannel, new ArrayList<TimeBarInfo>());
                            CloudRecordDataHelper.getVideoCatalog(CommonDisplayActivityV2.this, channelInfoList, mDeviceInfo.getEseeid(),
                                    new CloudRecordDataHelper.OnDataResultListener<Integer, List<String>>() {
                                        @Override
                                        public void onDataResult(final Integer resultCode, final List<String> result) {
                                            mHandler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (resultCode == -1) {
                                                        NoNetWorkShowTip();
                                                        return;
                                                    }
                                                    // Each catalog string is a yyyyMMdd day read at
                                                    // GMT+08:00; its range runs from that midnight to
                                                    // 86,399,999 ms later, the last millisecond of the
                                                    // same day.
                                                    SimpleDateFormat sdfSrc = new SimpleDateFormat("yyyyMMdd");
                                                    sdfSrc.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
                                                    if (result != null && result.size() > 0) {
                                                        try {
                                                            List<TimeBarInfo> timeBarInfoList = new ArrayList<>();
                                                            for (int i = 0; i < result.size(); i++) {
                                                                String timeStr = result.get(i);
                                                                Date date = sdfSrc.parse(timeStr);
                                                                TimeBarInfo timeBarInfo = new TimeBarInfo();
                                                                timeBarInfo.setStartTime(date.getTime());
                                                                timeBarInfo.setEndTime(date.getTime() + 24 * 60 * 60 * 1000 - 1);
                                                                timeBarInfoList.add(timeBarInfo);
                                                            }
                                                            // Days are appended only after all strings parse, so
                                                            // one bad string drops the whole batch.
                                                            mDateCloudRecordMap.get(mCurrentSelectChannel).addAll(timeBarInfoList);
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                }
                                            });
                                        }
                                    });
                        }
                    }
                });
            }
        });
    }


    /**
     * Adds a segment per entry using the channel and connect key of the MonitorCamera, then
     * performs the same end steps as setRecordInfo, but directly on the current thread.
     */
    private void isRefreshUI(List<RecordInfo> recordInfoList) {
        MonitorCamera monitorCamera = mMonitorDevice.getCamera(mCurrentSelectChannel);
        for (int i = 0; i < recordInfoList.size(); i++) {
            RecordInfo item = recordInfoList.get(i);
            int startTime = (int) (item.getStarttime() / 1000);
            mRecordCollectionCloud.addRecordSeg(this, startTime, startTime + item.getDuration(), 2, item.getM3u8name(),
                    monitorCamera.getConnectKey(), monitorCamera.getChannel(), item.getToken());
        }

        mRecordCollectionCloud.endFlagReceived = true;
        showRecordList();
        handleEndOfReceiveRecord();
    }


    /**
     * Writes the filtered list as JSON to a cache file keyed by connect key, channel and selected
     * day, only when the earliest record starts before local midnight today. The cache lifetime is
     * the token prefix minus elapsed days: a start 30 hours before midnight gives 108,000,000 ms,
     * 1 + 1 = 2 days, and prefix 7 gives 5 * 86,400,000.
     */
    private void cacheRecordList() {
        try {
            MonitorCamera cameraInfo = mMonitorDevice.getCamera(mCurrentSelectChannel);

            Calendar mNowTime = Calendar.getInstance();
            mNowTime.set(Calendar.HOUR_OF_DAY, 0);
            mNowTime.set(Calendar.MINUTE, 0);
            mNowTime.set(Calendar.SECOND, 0);
            long initTime = mNowTime.getTimeInMillis();
            // Index 0 is the earliest entry because filterRecordList sorts the list ascending.
            long startTime = mFilterRecordInfoList.get(0).getStarttime();
            if (startTime < initTime) {
                long time = initTime - startTime;
                long duration = time / 1000 / 60 / 60 / 24 + 1;
                int prefix = (int) (mFilterRecordInfoList.get(0).getToken().getPrefix() - duration);
                Log.d(TAG, "Time: " + time + " time " + duration + " duration: " + prefix);
                String jsonString = JAGson.getInstance().toJson(mFilterRecordInfoList);
                File cacheFile = LocalCacheManager.getCacheFile("", 10, cameraInfo.getConnectKey(),
                        cameraInfo.getChannel() + "", sdfUTCTime.format(mSelectUTCTime), "cloud_video_list");
                StringCache RecordCache = new StringCache();
                LocalCacheManager cacheManager = new LocalCacheManager.Builder().setMaxDuration((int) Math.min(prefix * 24L * 3600 * 1000, Integer.MAX_VALUE)).setCache(RecordCache).build();
                cacheManager.put(new StringCache.StringSource(cacheFile, jsonString), cacheFile.getAbsolutePath(), 10);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Keeps entries whose duration is above 0 and at most 3600 and whose start time differs from
     * the next entry's; the last entry is checked on duration only. For start times 100, 100, 200
     * the first is dropped and the other two are kept. Accepted items are appended to the shared
     * list, not a fresh one. Null or empty input returns before sorting.
     */
    private void filterRecordList(List<RecordInfo> recordInfoList, boolean iscache) throws ParseException {
        if (recordInfoList == null || recordInfoList.size() <= 0) {
            return;
        }
        for (int i = 0; i < recordInfoList.size() - 1; i++) {
            if (recordInfoList.get(i).getStarttime() != recordInfoList.get(i + 1).getStarttime()) {
                if (recordInfoList.get(i).getDuration() > 0 && recordInfoList.get(i).getDuration() <= 3600) {
                    RecordInfo item = recordInfoList.get(i);
                    if (iscache) {
                        // Rewrites the caller's object in place: the digits are parsed as local
                        // time, the default zone's raw offset (no daylight saving) is added, and
                        // the result is cut to whole seconds.
                        item.setStarttime((dateFormat.parse(item.getStarttime() + "").getTime() + TimeZone.getDefault().getRawOffset()) / 1000 * 1000);
                    }
                    mFilterRecordInfoList.add(item);
                }
            }
        }
        if (recordInfoList.get(recordInfoList.size() - 1).getDuration() > 0 && recordInfoList.get(recordInfoList.size() - 1).getDuration() <= 3600) {
            RecordInfo item = recordInfoList.get(recordInfoList.size() - 1);
            if (iscache) {
                item.setStarttime((dateFormat.parse(item.getStarttime() + "").getTime() + TimeZone.getDefault().getRawOffset()) / 1000 * 1000);
            }
            mFilterRecordInfoList.add(item);
        }
        try {
            // Sorts the whole shared list by start time, ascending.
            Collections.sort(mFilterRecordInfoList, (RecordInfo o1, RecordInfo o2) -> {
                if (o1.getStarttime() > o2.getStarttime()) {
                    return 1;
                } else if (o1.getStarttime() == o2.getStarttime()) {
                    return 0;
                } else {
                    return -1;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 判断TF卡是否存在或者能用
     */
    protected boolean hasOrNoTFCart() {
        // Defaults to true; device types 2 and 3 skip the check, and options that are not yet
        // loaded or a null pointer also leave it true. Only the status "no_tfcard" or "abnormal"
        // returns false.
        boolean hasOrNoTF = true;
        int deviceType = getDeviceType();
        if (deviceType != 2 && deviceType != 3) {
            try {
                Options option = mMonitorDevice.getOptions(0);
                if (option.isGot()) {
                    String tfCardStatus = option.getTFCardStatus();
                    hasOrNoTF = !("no_tfcard".equals(tfCardStatus) || "abnormal".equals(tfCardStatus));
                }
            } catch (java.lang.NullPointerException e) {
                Log.i(TAG, e.toString());
            }
        }
        return hasOrNoTF;
    }


    /**
     * For TYPE_RECORD_CLOUD the chosen thumbnail is selected and scrolled to an offset of half the screen
     * width in portrait, or half the height minus the item margin otherwise. The time bar and date
     * text are then moved to its start and its clip is played. Other types stop playback and
     * restart it at the item's start time.
     */
    @Override
    public void clickedItem(final RecordItemInfo itemInfo) {
        if (itemInfo != null && mThumbnailAdapter != null && mThumbnailLayoutManager != null) {
            if (mRecordType == TYPE_RECORD_CLOUD) {
                int offset = mThumbnailAdapter.isPortScreen() ? mScreenSize.getWidth() / 2
                        : mScreenSize.getHeight() / 2 - mThumbnailAdapter.getItemMargin();
                mThumbnailAdapter.setSelectedItemIndex(itemInfo.getIndex());
                mThumbnailLayoutManager.scrollToPositionWithOffset(itemInfo.getIndex(), offset);
                mDisplayFunctionPlaybackTimeBarV.setCurrentTime(itemInfo.getStartTime());
                updateDatetimeUi(itemInfo.getStartTime());
                // Thumbnail indices are one ahead of the filtered list, so thumbnail 1 plays
                // filtered entry 0; false means stop the current clip and play this one.
                getVideoAddr(itemInfo.getIndex() - 1, false);
            } else {
                stopCurrentPlayBack();
                // The restart runs 300 ms after the stop, on the main looper, with the start time
                // turned from ms to seconds.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startPlayback((int) (itemInfo.getStartTime() / 1000));
                    }
                }, 300);
            }
        }
    }


    /**
     * Cancels the pending PLAYBACK_DONE timeout, disables function views 81 and 84 on the main
     * looper and stops both live and playback video. It reloads only while mIsOnPlayback is set:
     * TYPE_RECORD_CLOUD reloads the record list, TYPE_RECORD_TF_CARD searches record times from now.
     */
    @Override
    public void clickedRefresh() {
        mTimeoutManager.cancelTask(PLAYBACK_DONE);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mFunctionViewHelper.setEnableStatus(mFunctionViewHelper.getFunctionView(81), false);
                mFunctionViewHelper.setEnableStatus(mFunctionViewHelper.getFunctionView(84), false);
            }
        });
        stopPlayVideo();
        stopCurrentPlayBack();
        if (mIsOnPlayback && mRecordType == TYPE_RECORD_CLOUD) {
            getRecordList(true, true);
        } else if (mIsOnPlayback && mRecordType == TYPE_RECORD_TF_CARD) {
            searchRecordTimes(System.currentTimeMillis());
        }
    }


    /**
     * With iscache false it switches clips: it stops the video, shows loading, cancels all pending
     * TS sources and then plays the entry. With iscache true it only checks the cache and lets the
     * server path complete it. mLastPos takes the index even when the index is out of range.
     */
    private void getVideoAddr(final int index, boolean iscache) {
        isFitstPlay = true;
        mLastPos = index;
        if (!iscache)//跳转到下个视频播放
        {
            stopPlayVideo();
            mDisplayFloatPlayIv.setVisibility(View.GONE);
            mRenderPipe.showLoading(0);
            for (int i = 0; i < mCurrentSource.size(); i++) {
                mCurrentSource.get(i).cancel();
            }
            mCurrentSource.clear();
        }

        // Out-of-range indices return silently after the stop steps above.
        if (mFilterRecordInfoList.size() <= index || index < 0) {
            return;
        }
        String m3u8name = mFilterRecordInfoList.get(index).getM3u8name();
        mDisplayFloatPlayIv.setVisibility(View.GONE);

        MonitorCamera cameraInfo = mMonitorDevice.getCamera(mCurrentSelectChannel);
        /**缓存云端视频**/

        File cacheTsFile = LocalCacheManager.getCacheFile("ts", 12, cameraInfo.getConnectKey(),
                cameraInfo.getChannel() + m3u8name, sdfUTCTime.format(mSelectUTCTime), "cloud_video_ts");
        Log.d("getVideoAddr", "m3u8:" + m3u8name);
        // A result type of 1 means a cache record exists for this TS path; any other result
        // fetches from the server.
        OpenAPIManager.getInstance().getDeviceController().readCloudVideoInfo(cacheTsFile.getAbsolutePath(), new JAResultListener<Integer, BaseInfo>() {
            @Override
            public void onResultBack(Integer errType, BaseInfo errInfo, IOException exception) {
                if (errType == 1) {
                    Log.d("CLOUDCACHE", "read cache success!");
                    CloudVideoInfo cloudVideoInfo = null;
                    try {
                        cloudVideoInfo = JAGson.getInstance().fromJson(errInfo.toString(), CloudVideoInfo.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (!cacheTsFile.exists()) {
                        Log.d("CLOUDCACHE", "cache file not exist, clean database and get video from server");
                        // The server fetch is requested before the record for the missing file is
                        // deleted.
                        getVideoAddrFromServer(index, iscache);//缓存文件不存在，删除数据库，请求服务器拉视频
                        OpenAPIManager.getInstance().getDeviceController().deleteCloudVideoInfo(cacheTsFile.getAbsolutePath());
                        return;
                    }
                    // A record whose cache state is not DONE makes the server path continue the
                    // download.
                    if (cloudVideoInfo.getCacheStat() != CloudVideoInfo.CacheState.DONE.getState()) {
                        // 视频没缓存完
                        Log.d("CLOUDCACHE", "cache video not complete, cache continue");
                        getVideoAddrFromServer(index, iscache);
                        return;
                    }
                    // A fully cached clip is played only on a clip switch; the cache-only call has
                    // nothing left to do.
                    if (!iscache) {
                        try {
                            mCurrentDuration = mFilterRecordInfoList.get(index).getDuration();//当前录像的时长
                            playVideo(cacheTsFile.getAbsolutePath());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    Log.d("CLOUDCACHE", "read cache fail! start cache video.");
                    getVideoAddrFromServer(index, iscache);
                }
            }
        });
    }

    /*
     * Plays cloud recordings for the selected device channel and caches their segments on local
     * storage. getVideoAddrFromServer refreshes the record's STS token when it has expired, then
     * getVideoUrl fetches the playlist text into responseData. cacheTs later reads responseData to
     * start a TSSourceV2 download, whose callbacks save progress into a CloudVideoInfo. autoPlayNext
     * walks mFilterRecordInfoList through mLastPos, and stopPlayVideo and the loading-view methods
     * reset the screen. Background tasks run on mCachedThreadPool and are serialized by the static
     * stopingLock, while view changes are posted to the main-thread mHandler.
     */


    private void getVideoAddrFromServer(final int position, final boolean autoCache) {
        RecordInfo recordInfo = mFilterRecordInfoList.get(position);
        // The token expiration is in seconds and is scaled to milliseconds before comparing; an
        // expiration of 1000 becomes 1000000 ms.
        if (recordInfo.getToken().getExpiration() * 1000L < System.currentTimeMillis()) {
            Log.d(TAG, " tmp token is Expired!");
            // The token prefix is the channel number in square brackets, e.g. "[0]" for channel 0.
            String prefix = "[" + mBaseDevWrapper.getCameraInfo(mCurrentSelectChannel).getChannel() + "]";
            CloudRecordDataHelper.getStsToken(mDeviceInfo.getEseeid(), prefix, new CloudRecordDataHelper.OnDataResultListener<Integer, StsTokenInfo>() {
                        @Override
                        public void onDataResult(Integer integer, StsTokenInfo value) {
                            // Only the first entry of the token list is read; if any part is
                            // missing, no token is replaced and the URL is still requested with
                            // the old token.
                            if (value != null && value.getList() != null && !value.getList().isEmpty() && value.getList().get(0) != null
                                    && ((StsChannelInfoList) value.getList().get(0)).getChannel() != null) {
                                List<StsChannelInfo> channel = ((StsChannelInfoList) value.getList().get(0)).getChannel();
                                for (RecordInfo record : mFilterRecordInfoList) {
                                    for (StsChannelInfo channelInfo : channel) {
                                        // A fresh channel token replaces a record's token when
                                        // both prefix and type match, so every record of that
                                        // channel is refreshed at once, not just the one at
                                        // position.
                                        if (record.getToken().getPrefix() == channelInfo.getPrefix()
                                                && record.getType() == channelInfo.getType()) {
                                            record.setToken(channelInfo);
                                        }
                                    }
                                }
                            }
                            // Read again after the refresh so getVideoUrl gets the possibly
                            // replaced token; position must still be valid when this callback
                            // runs.
                            RecordInfo recordInfo = mFilterRecordInfoList.get(position);
                            getVideoUrl(recordInfo, autoCache);
                        }
                    }
            );
        } else {
            getVideoUrl(recordInfo, autoCache);
        }
    }


    /**
     * Asks CloudRecordDataHelper for the playlist of recordInfo and stores the content in
     * responseData for cacheTs. When autoCache is true the call is background caching, so failures
     * return silently; otherwise they stop playback and show a toast on the main thread.
     */
    private void getVideoUrl(RecordInfo recordInfo, final boolean autoCache) {
        CloudRecordDataHelper.getVideoUrl(this,
                recordInfo, new CloudRecordDataHelper.OnDataResultListener<Integer, VideoInfo>() {
                    @Override
                    public void onDataResult(Integer value, VideoInfo data) {
                        // Result code 1 with non-null data is success; everything else counts as a
                        // network failure.
                        if (value == 1 && data != null) {
                            responseData = data.getContent();
                            // An empty body, error code 3102 or a missing-object message all mean
                            // the cloud file is gone and are reported as an expired recording;
                            // responseData still keeps that body.
                            if (responseData.isEmpty() || responseData.contains("\"error\":3102")
                                    || responseData.contains("object is not exists") || responseData.contains("NoSuchKey")) {
                                if (autoCache) {
                                    return;
                                }
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        stopPlayVideo();
                                        Toast.makeText(CommonDisplayActivityV2.this, SrcStringManager.SRC_cloud_recording_expired, Toast.LENGTH_SHORT).show();
                                    }
                                });
                            } else {
                                Log.d("CLOUDCACHE", "responseData length:" + responseData.length());
                            }
                            return;
                        } else {
                            // Failed request or null data: reported as a network anomaly unless
                            // this is background caching.
                            if (autoCache) {
                                return;
                            }
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    stopPlayVideo();
                                    Toast.makeText(CommonDisplayActivityV2.this, getSourceString(SrcStringManager.SRC_network_anomalies), Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                });
    }


    /**
     * Builds the cache file path from the camera's connect key, the channel number joined with the
     * m3u8 name, and the day of mSelectUTCTime. Segments already listed in videoInfo's completeTs
     * form a whitelist, and the download is skipped when a task for the same path is already
     * running.
     */
    private void cacheTs(CloudVideoInfo videoInfo, String m3u8, final boolean autoCache) {
        int channelIndex = mCurrentSelectChannel;
        MonitorCamera monitorCamera = mMonitorDevice.getCamera(channelIndex);
        final File cacheTsFile = LocalCacheManager.getCacheFile("ts", 12, monitorCamera.getConnectKey(),
                monitorCamera.getChannel() + m3u8, "" + sdfUTCTime.format(mSelectUTCTime), "cloud_video_ts");
        final List<String> whiteList = new ArrayList<>();
        // completeTs holds a JSON array of finished segment URLs; if it fails to parse, the error
        // is printed and the whitelist starts empty, so every segment is fetched again.
        if (videoInfo != null && !TextUtils.isEmpty(videoInfo.getCompleteTs())) {
            try {
                List<String> tsList = JAGson.getInstance().fromJson(videoInfo.getCompleteTs(), new TypeToken<List<String>>() {
                }.getType());
                whiteList.addAll(tsList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Keyed by absolute path, so two calls for the same record on the same day start only one
        // download.
        if (LocalCacheManager.isRunning(cacheTsFile.getAbsolutePath())) {
            Log.d("CLOUDCACHE", "task is running " + cacheTsFile.getAbsolutePath());
            return;
        }
        if (responseData != null) {
            Log.d("CLOUDCACHE", "path:" + cacheTsFile.getAbsolutePath());
            HttpFileCache cache = new HttpFileCache();
            Log.d("CLOUDCACHE", "whitelist size:" + whiteList.size());
            // The whitelist size tells the source how many segments are already cached.
            final TSSourceV2 sourceV2 = new TSSourceV2(cache, cacheTsFile, responseData, whiteList.size());
            final CloudVideoInfo finalVideoInfo = videoInfo;
            videoInfo.setMediaCachePath(cacheTsFile.getAbsolutePath());
            mCurrentSource.add(sourceV2);
            // Callbacks keep the saved CloudVideoInfo in step with the download, so a later run
            // can resume from completeTs.
            sourceV2.setEventListener(new TSSource.TSSourceEventListener() {
                @Override
                public void onNextSource(HttpFileCache.HttpFileSource source) {
                    finalVideoInfo.setDuration((int) sourceV2.getTargetDuration());
                    finalVideoInfo.setM3u8ListCount((finalVideoInfo.getM3u8ListCount() == null ? 0 : finalVideoInfo.getM3u8ListCount()) + 1);
                    finalVideoInfo.setCacheStat(CloudVideoInfo.CacheState.AVAILABLE.getState());
                    whiteList.add(source.getUrl());
                    finalVideoInfo.setCompleteTs(JAGson.getInstance().toJson(whiteList));
                    finalVideoInfo.setCacheSize(cacheTsFile.length());
                    Log.d("CLOUDCACHE", "save next source:" + m3u8);
                    OpenAPIManager.getInstance().getDeviceController().saveCloudVideoInfo(finalVideoInfo);
                    if (isDestroyed())
                        return;
                }

                @Override
                public void onDone() {
                    finalVideoInfo.setCacheStat(CloudVideoInfo.CacheState.DONE.getState());
                    finalVideoInfo.setCacheSize(cacheTsFile.length());
                    Log.d("CLOUDCACHE", "save done source:" + m3u8);
                    OpenAPIManager.getInstance().getDeviceController().saveCloudVideoInfo(finalVideoInfo);
                }

                @Override
                public void onFail() {
                    if (autoCache) {
                        return;
                    }
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {

                            mRenderPipe.dismissLoading(0);
                            Toast.makeText(CommonDisplayActivityV2.this, getSourceString(SrcStringManager.SRC_cloud_video_corrupt),
                                    Toast.LENGTH_SHORT).show();
                            autoPlayNext();
                        }
                    });
                }
            });


            // Registers the source under the same path and the same 12 given to getCacheFile,
            // after clearing the flag for that path.
            new LocalCacheManager.Builder().setCache(cache).clearFlag(cacheTsFile.getAbsolutePath()).build().put(sourceV2,
                    cacheTsFile.getAbsolutePath(), 12);
        }
    }


    /**
     * Returns at once when the activity is finishing or the URL is empty; otherwise it queues a
     * pool task that takes and releases stopingLock, so it waits for any running requestStopPlay
     * task.
     */
    protected void playVideo(final String url) throws IllegalArgumentException,
            IllegalStateException, IOException {
        Log.d("CLOUDCACHE", " play url:" + url);
        if (isFinishing() || TextUtils.isEmpty(url)) {
            return;
        }
        // Unlike requestStopPlay, a RejectedExecutionException from execute is not caught here and
        // reaches the caller.
        if (!mCachedThreadPool.isShutdown()) {
            mCachedThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        stopingLock.lock();
                        if (isFinishing())
                            return;
                    } finally {
                        stopingLock.unlock();
                    }
                }
            });
        }
    }


    /**
     * Queues the background stop and hides the loading indicator, then on the main thread restores
     * the play icon and disables function views 75, 78, 31 and 25. It disables them only if 75 or
     * 78 is enabled and no channel is recording.
     */
    private void stopPlayVideo() {
        requestStopPlay();
        mRenderPipe.dismissLoading(0);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                FunctionViewInfo voiceControlView = mFunctionViewHelper.getFunctionView(75);
                FunctionViewInfo videoQulityControlView = mFunctionViewHelper.getFunctionView(78);
                mDisplayFloatPlayIv.setImageResource(R.mipmap.play_icon);
                if (voiceControlView.isEnabled() || videoQulityControlView.isEnabled()) {
                    int recordingChannel = getRecordingChannel();
                    // getRecordingChannel at 0 or above means a recording is in progress, so the
                    // controls stay enabled.
                    if (recordingChannel >= 0) {
                        return;
                    }
                    mFunctionViewHelper.setEnableStatus(voiceControlView, false);
                    mFunctionViewHelper.setEnableStatus(videoQulityControlView, false);
                    mFunctionViewHelper.setEnableStatus(mFunctionViewHelper.getFunctionView(31), false);
                    mFunctionViewHelper.setEnableStatus(mFunctionViewHelper.getFunctionView(25), false);
                }
            }
        });
    }


    /**
     * Queues a task that only takes and releases stopingLock, so it waits for any playVideo task
     * holding the lock.
     */
    private void requestStopPlay() {
        if (!mCachedThreadPool.isShutdown()) {
            try {
                mCachedThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            stopingLock.lock();
                        } finally {
                            stopingLock.unlock();
                        }
                    }
                });
            } catch (RejectedExecutionException e) {
            }
        }
    }


    /**
     * Called on the main thread, since it shows toasts and changes views. Sets mLastPos to the
     * selected index minus one and then steps it forward, so it fetches the record at the
     * adapter's selected index. With 5 records and index 2 selected, mLastPos goes 1 then 2 and
     * record 2 is requested; an index of 5 or more ends playback instead.
     */
    private void autoPlayNext() {
        if (isFinishing()) {
            return;
        }
        mLastPos = mThumbnailAdapter.getSelectedItemIndex() - 1;
        // True when the selected index is past the last record.
        if (mLastPos + 1 > mFilterRecordInfoList.size() - 1) {
            mDisplayFloatPlayIv.setImageResource(R.mipmap.play_icon);
            mDisplayFloatPlayIv.setVisibility(View.VISIBLE);
            CameraHelper helper = mCameraHelpers.get(mCurrentSelectChannel);
            // An active screen recording is stopped first; the "play over" toast is delayed 2500
            // ms so it shows after the "recording ended" toast.
            if (helper.isRecording()) {
                recordScreen(helper, true);
                updateRecordUI();
                Toast.makeText(CommonDisplayActivityV2.this, SrcStringManager.SRC_play_screenRecord_end, Toast.LENGTH_SHORT).show();
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(CommonDisplayActivityV2.this, getSourceString(SrcStringManager.SRC_cloud_video_play_over), Toast.LENGTH_SHORT).show();
                    }
                }, 2500);
            } else {
                mRenderPipe.dismissLoading(0);
                Toast.makeText(CommonDisplayActivityV2.this, getSourceString(SrcStringManager.SRC_cloud_video_play_over), Toast.LENGTH_SHORT).show();
            }

            // At the end of the list, voice, quality and the 25, 81 and 31 controls are disabled
            // so nothing acts on a stopped stream.
            FunctionViewInfo voiceControlView = mFunctionViewHelper.getFunctionView(75);
            FunctionViewInfo videoQulityControlView = mFunctionViewHelper.getFunctionView(78);

            if (voiceControlView.isEnabled())
                mFunctionViewHelper.setEnableStatus(voiceControlView, false);
            mFunctionViewHelper.setEnableStatus(mFunctionViewHelper.getFunctionView(25), false);
            mFunctionViewHelper.setEnableStatus(mFunctionViewHelper.getFunctionView(81), false);
            if (videoQulityControlView.isEnabled())
                mFunctionViewHelper.setEnableStatus(videoQulityControlView, false);
            mFunctionViewHelper.setEnableStatus(mFunctionViewHelper.getFunctionView(31), false);
            isFitstPlay = false;
            return;
        }

        // The lower bound covers no selection: an index of -1 makes mLastPos -2 then -1, and
        // nothing is played.
        if ((mLastPos = mLastPos + 1) < mFilterRecordInfoList.size() && mLastPos > -1) {
            mCurrentKey = mFilterRecordInfoList.get(mLastPos).getM3u8name();
            isFitstPlay = true;
            updateThumbnailBar(mFilterRecordInfoList.get(mLastPos).getStarttime(), false, false);
            // Only this record type fetches an address; for any other type the key and thumbnail
            // bar are updated but nothing is requested.
            if (mRecordType == TYPE_RECORD_CLOUD) {
                getVideoAddr(mLastPos, false);
            }
        }
    }


    /**
     * In landscape or full display, any existing overlay is removed and none is added; otherwise
     * inflation is posted to the main thread.
     */
    private void addLoadingView() {
        if (isLandscapeOrFullDisplay()) {
            if (mLoadingView != null) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mPlayBackFunctionFl.removeView(mLoadingView);
                        mLoadingView = null;
                    }
                });
            }
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Checked inside the posted runnable, so several calls queued before it runs still
                // add only one overlay.
                if (mLoadingView != null) {
                    return;
                }
                mLoadingView = LayoutInflater.from(CommonDisplayActivityV2.this).
                        inflate(R.layout.main_include_display_playback_loading_layout, null);
                ImageView loadingIv = mLoadingView.findViewById(R.id.loading_iv);
                TextView loadingTv = mLoadingView.findViewById(R.id.loading_tv);
                // One full turn about the view centre every 1500 ms, repeated with no end until
                // the view is removed.
                RotateAnimation rotateAnimation = new RotateAnimation(0f, 359 * 1f,
                        Animation.RELATIVE_TO_SELF, 0.5F,
                        Animation.RELATIVE_TO_SELF, 0.5F);
                rotateAnimation.setDuration(1500);
                rotateAnimation.setRepeatMode(Animation.RESTART);
                rotateAnimation.setRepeatCount(Animation.INFINITE);
                loadingIv.setAnimation(rotateAnimation);
                loadingTv.setText(SrcStringManager.SRC_loading);
                mPlayBackFunctionFl.addView(mLoadingView);
                rotateAnimation.start();
            }
        });
    }


    /**
     * Posted, like the add, so it runs after any add already queued and cannot leave a stale
     * overlay behind.
     */
    protected void removeLoadingView() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mLoadingView != null) {
                    mPlayBackFunctionFl.removeView(mLoadingView);
                    mLoadingView = null;
                }
            }
        });
    }

    /*
     * Drives the record playback screen for cloud and memory-card video. A progress callback is posted
     * to a main-thread handler. It clears loading, enables function toggles, scrolls the thumbnail
     * strip and the time bar to the current time, fetches the next segment early and schedules a
     * switch to the next segment. handleTfCardUI puts the fixed panels into the normal, no-video or
     * no-card layout, and setPlayBackTipLlVisiable then decides which tip texts appear. mLastPos,
     * mCurrentDuration, mAutoCacheTs and mCloudProcessRunnable link the progress callback to segment
     * fetching and auto-play. Other helpers handle the channel picker, screen aspect, navigation bar
     * detection, a failure tip and a refresh guide popup.
     */
//验证密码错误状态

    /**
     * 播放进度回调
     * @param time 当前播放位置（秒）
     * @param duration 当前片段总时长（秒）
     */
    @Override
    public void OnProgress(int time, int duration)
    {
        // Posted to the main-thread handler, because every step below touches views or handler
        // state.
        mHandler.post(new Runnable() {
            @Override
            public void run()
            {
                // Stop when the activity is closing or there are no thumbnails, since the code
                // below reads the selected item and the segment positions.
                if(isFinishing()||mThumbnailAdapter==null||mThumbnailAdapter.getItemCount()==0){
                    return;
                }
                // Only the first progress event after a reset gets here. It marks the first frame
                // as received and removes the preview when that feature is on.
                if(!mHasReceiveFirstFrame){
                    mHasReceiveFirstFrame=true;
                    if(isODMShowPreviewEnable()){
                        removePreview();
                    }
                }
                // 返回当前进度
                if (time == 0) {
                    // Position 0 means a segment has just started, so loading is dismissed and the
                    // playback toggles are enabled.
                    mRenderPipe.dismissLoading(0);
                    FunctionViewInfo functionView = mFunctionViewHelper.getFunctionView(75);
                    functionView = mFunctionViewHelper.getFunctionView(78);
                    functionView = mFunctionViewHelper.getFunctionView(81);
                    // Only function 81 is checked here, and it is enabled only when it is
                    // currently disabled.
                    if (!functionView.isEnabled()) {
                        mFunctionViewHelper.setEnableStatus(functionView);
                    }
                    // 设置全景功能使用
                    if (mCurrentCache.isPanorama()) {
                        // Panoramic streams also get functions 42, 39 and 43 enabled.
                        FunctionViewInfo functionViewInfo = mFunctionViewHelper.getFunctionView(42);

                        mFunctionViewHelper.setEnableStatus(functionViewInfo);

                        functionViewInfo = mFunctionViewHelper.getFunctionView(39);
                        mFunctionViewHelper.setEnableStatus(functionViewInfo);

                        functionViewInfo = mFunctionViewHelper.getFunctionView(43);
                        mFunctionViewHelper.setEnableStatus(functionViewInfo);
                    }
                }
                // Both values must be non-negative to count as normal progress; otherwise the else
                // branch ends this segment.
                if (duration >= 0 && time >= 0)
                {
                    // 设置当前时长
                    mCurrentDuration = duration;

                    // 提前请求下一段数据
                    if (mCurrentDuration - time <= 5 && mLastPos + 1 < mFilterRecordInfoList.size()){
                        // Fetch starts when 5 or fewer units remain, e.g. duration 60 and time 55.
                        // The next entry's name is recorded first, so later ticks of the same
                        // segment skip it.
                        String key = mFilterRecordInfoList.get(mLastPos + 1).getM3u8name();
                        if(!mAutoCacheTs.containsKey(key)){
                            mAutoCacheTs.put(key, key);
                            Log.d("CLOUDCACHE","start auto cache:" + key);
                            int pos = mLastPos + 1;
                            // The name is recorded for any record type, but the address is only
                            // requested for TYPE_RECORD_CLOUD.
                            if(mRecordType == TYPE_RECORD_CLOUD) {
                                getVideoAddr(pos,true);
                            }
                        }
                    }

                    // Uses the width when the adapter reports portrait, otherwise the height, as
                    // the strip length for centering.
                    int screenWidth = mThumbnailAdapter.isPortScreen() ? mScreenSize.getWidth() : mScreenSize.getHeight();

                    int centerPosition = screenWidth / 2;

                    int itemWidth = mThumbnailAdapter.getDefaultItemWidth();
                    if (itemWidth > 0 && mThumbnailLayoutManager != null && mThumbnailAdapter.getItemCount() > 0 && mRecordType == TYPE_RECORD_CLOUD)
                    {
                        float widthOfMs;

                        // Pixels per time unit for one item including both margins. Example: width
                        // 100, margin 5, duration 10 gives 110 / 10 = 11.
                        widthOfMs = (itemWidth + mThumbnailAdapter.getItemMargin() * 2) / ((duration) * 1.0F);

                        // Offsets the selected item so the playing point sits at screen center.
                        // Example: center 540, time 4, 11 per unit gives 540 - 44 - 11 = 485.
                        int offset = (int) (centerPosition - ((time) * widthOfMs) - widthOfMs);

                        RecordItemInfo recordItemInfo = mThumbnailAdapter.getCurrentSelectedItem();

                        // The clock shows the item start in milliseconds plus the elapsed seconds
                        // times 1000.
                        updateDatetimeUi(recordItemInfo.getStartTime() + time * 1000L);
                        mThumbnailLayoutManager.scrollToPositionWithOffset(mThumbnailAdapter.getSelectedItemIndex(), offset);
                    }

                    if(mThumbnailAdapter.getCurrentSelectedItem()!=null) {
                        // The time bar is set one second ahead of the reported position.
                        mDisplayFunctionPlaybackTimeBarV.setCurrentTime(mThumbnailAdapter.getCurrentSelectedItem().getStartTime() + (time + 1) * 1000L);
                    }

                    // Within 2 units of the end, the switch to the next segment is scheduled.
                    if (time >= mCurrentDuration - 2) {
                        // Any earlier pending switch is removed first, so at most one switch is
                        // ever queued.
                        if (mCloudProcessRunnable != null) {
                            mHandler.removeCallbacks(mCloudProcessRunnable);
                            mCloudProcessRunnable = null;
                        }

                        mCloudProcessRunnable = new Runnable() {
                            @Override
                            public void run() {
                                // Playback is stopped before autoPlayNext starts the next segment.
                                requestStopPlay();
                                autoPlayNext();
                            }
                        };
                        // 完成后按顺序连播方法
                        mHandler.postDelayed(mCloudProcessRunnable, ((mCurrentDuration - time) * 1000));
                    }
                }
                else
                {//无文件数据时返回位置为负，作为结束处理
                    // Stops playback, shows the corrupt-video toast and moves on, so one bad file
                    // does not stall the sequence.
                    stopPlayVideo();
                    Toast.makeText(getApplicationContext(),getSourceString(SrcStringManager.SRC_cloud_video_corrupt),Toast.LENGTH_SHORT).show();
                    autoPlayNext();
                }
            }
        });
    }


    /**
     * 根据不同类型和状态处理不同的回放异常固定界面
     * @param type 当前可能存在的错误状态
     */
    protected void handleTfCardUI(int type) {
        // The title is hidden first in every state, including unknown types, which change nothing
        // else.
        mPlayBackTitleTv.setVisibility(View.GONE);
        switch(type) {
            // Normal state: shows the time zone and thumbnails, hides the tips and enables
            // function 81. Function 84 is also enabled only when the device has no third-party
            // info.
            case 1:
                setPlayBackTipLlVisiable(false);
                mPlayBackTimeZoneRl.setVisibility(View.VISIBLE);
                mPlayErrorBuyTipsTv.setVisibility(View.GONE);
                mPlayBackVideoThumbnailFl.setVisibility(View.VISIBLE);
                mDisplayFloatPlayTipsLl.setVisibility(View.GONE);
                mPlayBackDescriptionIv.setVisibility(View.GONE);
                mFunctionViewHelper.setEnableStatus(mFunctionViewHelper.getFunctionView(81));
                if(mDeviceInfo.getThirdDeviceInfo()==null) {
                    mFunctionViewHelper.setEnableStatus(mFunctionViewHelper.getFunctionView(84));
                }
                break;
            // No-video state: replaces the play icon with the no-video tip, shows a toast and
            // keeps the thumbnail space invisible.
            case 2:
                mDisplayFloatPlayIv.setVisibility(View.GONE);
                mDisplayFloatPlayTipsLl.setVisibility(View.VISIBLE);
                mDisplayFloatPlayTipsTv.setText(getSourceString(SrcStringManager.SRC_playback_no_video));
                showToast(getSourceString(SrcStringManager.SRC_meDevice_playback_no_video_thisDay));
                noDataTopTv.setVisibility(View.GONE);
                setPlayBackTipLlVisiable(false);
                mPlayBackTimeZoneRl.setVisibility(View.VISIBLE);
                mPlayBackVideoThumbnailFl.setVisibility(View.INVISIBLE);
                if(enableConectPassWordError){
                    mPlayErrorDescriptionTv.setVisibility(View.GONE);
                }else{
                    mPlayErrorDescriptionTv.setVisibility(View.GONE);
                }
                mPlayErrorBuyTipsTv.setText("");
                mPlayErrorBuyTipsTv.setVisibility(View.GONE);
                break;
            // No-card state: forces portrait, hides the play icon and shows the tip layer. The tip
            // texts are chosen by cloud recording, sharing and the channel's cloud id.
            case 3:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                mDisplayFloatPlayIv.setVisibility(View.GONE);
                mDisplayFloatPlayTipsLl.setVisibility(View.VISIBLE);
                if (isEnableCloudRecord()){//开启云录时的处理
                    // Shared devices get the card-not-found text. The cloud purchase or view
                    // prompt is not set here.
                    if (mDeviceInfo != null && mDeviceInfo.getShare_status() > 0) {//如果分享 视频存储无效
                        mPlayBackDescriptionIv.setVisibility(View.VISIBLE);
                        mPlayBackDescriptionTv.setText(SrcStringManager.SRC_playback_tf_card_not_found);
                        mPlayErrorDescriptionTv.setText(SrcStringManager.SRC_playback_tf_card_not_found);
                    } else {
                        // A positive cloud id on the current channel means cloud video exists, so
                        // the prompt offers to view it instead of buying.
                        boolean isTraffic = mBaseDevWrapper.getCameraInfo(mCurrentSelectChannel).getCloud_id() > 0;
                        mPlayBackDescriptionTv.setVisibility(View.VISIBLE);
                        if(isTraffic){
                            mPlayBackDescriptionTv.setText(SrcStringManager.SRC_preview_no_TF_view_cloud_video);
                            mPlayBackBuyTv.setText(SrcStringManager.SRC_preview_go_to_view);

                            mPlayErrorDescriptionTv.setText(SrcStringManager.SRC_preview_no_TF_view_cloud_video);
                            mPlayErrorBuyTipsTv.setText(SrcStringManager.SRC_preview_go_to_view);

                            mPlayErrorBuyTipsTv.setVisibility(View.VISIBLE);
                        }else{
                            mPlayBackDescriptionTv.setText(SrcStringManager.SRC_playback_not_found_TFcard);
                            mPlayBackBuyTv.setText(SrcStringManager.SRC_playback_go_buy_cloud);

                            mPlayErrorDescriptionTv.setText(SrcStringManager.SRC_playback_not_found_TFcard);
                            mPlayErrorBuyTipsTv.setText(SrcStringManager.SRC_playback_go_buy_cloud);

                            mPlayErrorBuyTipsTv.setVisibility(View.VISIBLE);
                        }
                    }
                }else{
                    mPlayBackDescriptionIv.setVisibility(View.VISIBLE);
                    mPlayBackDescriptionTv.setText(SrcStringManager.SRC_playback_tf_card_not_found);
                    mPlayErrorBuyTipsTv.setVisibility(View.GONE);
                }
                // 提示语
                setPlayBackTipLlVisiable(true);
                mPlayBackTimeZoneRl.setVisibility(View.GONE);
                // Calls setEnableStatus(false) with an empty array, then enables only functions 66
                // and 72.
                mFunctionViewHelper.setEnableStatus(false, new int[0]);
                mFunctionViewHelper.setEnableStatus(mFunctionViewHelper.getFunctionView(66));
                mFunctionViewHelper.setEnableStatus(mFunctionViewHelper.getFunctionView(72));
                break;
            default:
                break;
        }
    }


    @Override
    public void OnCaptureImage(int i, int i1)
    {
        // Passes the first value as a flag (true only when it equals 1), the second value
        // unchanged, and 0 as a fixed third argument.
        onCapture(i == 1, i1, 0);
    }


    @Override
    public void OnRecordBack(long totalStamp, int value) {
        // Forwards the recording time and value unchanged to the shared duration handler.
        onRecordVideoDuration(totalStamp, value);
    }


    /**
     * 获得底部软件盒子高度
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static int getBottomSoftKeysHeight(Activity activity) {
        // getRealMetrics needs API 17, which is why the method carries TargetApi.
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getRealMetrics(dm);
        int widthTotal = dm.widthPixels;
        DisplayMetrics visibleDm = new DisplayMetrics();
        display.getMetrics(visibleDm);
        // Returns the full physical width minus the width the app can use. Example: 2340 - 2210 =
        // 130.
        return widthTotal - visibleDm.widthPixels;
    }


    /**
     * 判断底部软键盒子是否存在
     */
    public static boolean isNavigationBarExist(@NonNull Activity activity) {
        // Checks each child of the decor view for the system navigation bar background view.
        ViewGroup vp = (ViewGroup) activity.getWindow().getDecorView();
        if (vp != null) {
            for (int i = 0; i < vp.getChildCount(); i++) {
                vp.getChildAt(i).getContext().getPackageName();
                // Views without an id are skipped, because looking up the resource name of -1
                // would throw.
                if (vp.getChildAt(i).getId() != -1) {
                    String id = activity.getResources().getResourceEntryName(vp.getChildAt(i).getId());

                    if ("navigationBarBackground".equals(id)) {
                        return true;
                    }
                }
            }
        }
        // Returns false when no child matches, including when the decor view is empty.
        return false;
    }


    /**
     * 设置提示语
     */
    private void setPlayBackTipLlVisiable(boolean isShow) {
        // The tip area is shown only in portrait; in landscape it is always hidden.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (isShow) {
                //显示有文本语
                mPlayBackTipLl.setVisibility(View.VISIBLE);
                // Text is trimmed, so an empty or blank purchase text keeps its view hidden.
                if (!TextUtils.isEmpty(mPlayBackBuyTv.getText().toString().trim())) {
                    mPlayBackBuyTv.setVisibility(View.VISIBLE);
                } else {
                    mPlayBackBuyTv.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(mPlayBackDescriptionTv.getText().toString().trim())) {
                    mPlayBackDescriptionTv.setVisibility(View.VISIBLE);
                } else {
                    mPlayBackDescriptionTv.setVisibility(View.GONE);
                }
            } else {
                //隐藏提示语
                mPlayBackTipLl.setVisibility(View.GONE);
            }
        }else{
            //横屏下不能显示
            mPlayBackTipLl.setVisibility(View.GONE);
        }
    }


    protected void showChannelDialog(boolean isPortrait)
    {
        // The channel list is built once, when the dialog is first created.
        if (mChannelDialog == null)
        {
            List<MultiItemData> dataList = new ArrayList<>();

            // One entry per channel: the value is the zero-based index and the title shows index +
            // 1, e.g. "Channel 1".
            for (int i = 0; i < mBaseDevWrapper.getChannelCount(); i++)
            {
                MultiItemData data = new MultiItemData();

                data.setValue(i);
                data.setTitle(getSourceString(SrcStringManager.SRC_channel) + " " + (i + 1));
                dataList.add(data);
            }
            mChannelDialog = new MultiItemDialog(this, 114);
            mChannelDialog.setMultiItemClickListener(this);
            // show() is called before the title and data are set on first creation. The isShowing
            // check below keeps it from being shown again.
            mChannelDialog.show();
            mChannelDialog.mTitleTv.setText(getSourceString(SrcStringManager.SRC_channel_choose));
            mChannelDialog.setData(dataList);
        }
        // Marks the current channel every time, so reopening reflects the latest selection.
        mChannelDialog.setPosition(mCurrentSelectChannel);
        if(!mChannelDialog.isShowing()){
            mChannelDialog.show();
        }
    }

    private void detectionScreenSize() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;

        int realW = screenWidth;
        int realH = screenHeight;
        // Swaps the sides if needed so the ratio is always long side over short side.
        if (realW > realH) {//这里得到的是竖屏的尺寸
            realW = screenHeight;
            realH = screenWidth;
        }
        float screenScale = 1.0f * realH / realW;//屏幕的宽高比 2160/1080 = 2 > 1.77
        // Only screens taller than 16:9 set the scale. Example: 2160 / 1080 = 2.0, and 2.0 /
        // 1.7777778 = 1.125. Otherwise mSpecialScale keeps its previous value.
        if (screenScale > 1.7777778f) {
            mSpecialScale = screenScale / 1.7777778f;
        }
    }


    /**
     * 回放失败时显示无视频提示
     */
    private void NoNetWorkShowTip() {
        // Ends record reception before the panels are switched to the failure state.
        handleEndOfReceiveRecord();
        mDisplayFloatPlayTipsLl.setVisibility(View.GONE);
        mDisplayFloatPlayErrorTv.setText(getResources().getString(SrcStringManager.SRC_preview_no_video_playback_fail));
        // The buffering tips are hidden first, so only the error panel with the failure text is
        // shown.
        mPlayErrorPanel.show();
        mDisplayFloatReplayLl.setVisibility(View.GONE);
    }


    /**
     * 显示引导 说明
     *
     */
    private void showGuide() {

        // Image inside the guide layout whose margins are set below.
        ImageView desView = (ImageView) guidImageView.findViewById(R.id.refresh_guide_iv);

        // 宽高均不限制，按图片大小测量
        desView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        // Needs guidImageView and popupWindow to be already created; the guide is placed at the
        // top of the display area.
        popupWindow.setContentView(guidImageView);
        popupWindow.showAtLocation(mDisplayAreaFl, Gravity.TOP, 0, 0);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) desView.getLayoutParams();
        // The image sits just above the time bar and the bottom function list combined.
        params.bottomMargin = mDisplayFunctionPlaybackTimeBarV.getHeight() + mPlayBackBottomRv.getHeight();

        // Uses the size measured above. Example: width 1080 and image 200 give 540 - 200 = 340.
        params.rightMargin = DisplayUtil.getDisplayMetrics(this).widthPixels/2 - desView.getMeasuredWidth();

        TextView guideClickTv = (TextView) guidImageView.findViewById(R.id.guide_click);
        ConstraintLayout.LayoutParams tempParams = (ConstraintLayout.LayoutParams) guideClickTv.getLayoutParams();
        // The click text sits one extra time-bar height above the image position.
        tempParams.bottomMargin = mDisplayFunctionPlaybackTimeBarV.getHeight() * 2 + mPlayBackBottomRv.getHeight();

        guideClickTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores false under "isguidetorefresh" and in the field, then closes the popup.
                PreferenceUtils.setBoolean(CommonDisplayActivityV2.this, "isguidetorefresh", false);
                isGuidetoRefresh = false;
                popupWindow.dismiss();
            }
        });
    }

    /*
     * Turns the playback base activity into a device display screen that reacts to player, recording,
     * capture and battery callbacks and shows the results in floating overlay views.
     * Recording-duration and low-battery updates post their view changes through the main-looper
     * handler, so those views are changed on the main thread. Per-channel state comes from inherited
     * members looked up by mCurrentSelectChannel, chiefly mCameraHelpers and the camera info of
     * mBaseDevWrapper. Many hooks here have empty or constant bodies and only mark where display
     * behaviour plugs in.
     */

    //endregion

    //region 录制时长
    @Override
    protected void onRecordVideoDuration(final long cost, final int videoBack) {
        // Base bookkeeping runs first, then the overlay text is refreshed.
        super.onRecordVideoDuration(cost, videoBack);
        // With getRecordType() returning 0 in this class, the per-channel branch runs unless an
        // override returns 1.
        if (getRecordType() == 1) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // cost is multiplied by 1000 before formatting, so cost = 75 formats 75000 ms.
                    mDisplayFloatRecordStatusTv.setText(recordTimeFormat.format(cost * 1000));
                }
            });
        }else {
            // Adds cost to the running total stored at index videoBack, so the list must already
            // hold an entry for that index or get/set throws.
            mRecordVideoBackTimes.set(videoBack, mRecordVideoBackTimes.get(videoBack) + cost);
            // The refresh waits one second and then checks the selected channel, so only the
            // channel on screen shows its total.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    //仅当前选中通道刷新录制时长
                    if (mBaseDevWrapper.getCameraInfo(mCurrentSelectChannel).getChannel() == videoBack){
                        // The stored total is formatted as it is, without the scaling used in the
                        // single-record branch.
                        mDisplayFloatRecordStatusTv.setText(recordTimeFormat.format(mRecordVideoBackTimes.get(videoBack)));
                    }
                }
            }, 1000);
        }
    }

    //endregion

    //region 低电量处理
    /**
     * 处理电池低电量UI展示
     */
    protected void handleLowpowerBatteryLayout(int ch, boolean fromDeviceUpdate) {
        try {
            // Options are read for the selected channel even when ch names another channel; the
            // battery values below are then indexed by channel.
            Options options = mMonitorDevice.getOptions(mCurrentSelectChannel);
            // Nothing happens until the options have been fetched.
            if (options.isGot()) {
                int batteryValue = 0, batteryValueAll = 0;
                // A touch NVR reached through a device update checks every channel and may open
                // one dialog per channel; all other cases only update the banner for ch.
                if (mBaseDevWrapper instanceof DeviceWrapper && mBaseDevWrapper.isTouchNVR() && fromDeviceUpdate) {
                    //获取所有通道的设备电量
                    for (int i = 0; i < mBaseDevWrapper.getChannelCount(); i++) {
                        batteryValueAll = options.getChannelBattery(i);
                        // Only channels whose battery status is "ok", ignoring case, are checked;
                        // a null status throws, and the empty catch below ends the method
                        // silently.
                        if ("ok".equals(options.getChannelBatteryStatus(i).toLowerCase())) {
                            // A battery of 1 to 3 gives the run-out message and 4 to 5 the low
                            // message; 0 or anything above 5 shows nothing.
                            if (batteryValueAll > 0 && batteryValueAll <= 3) {
                                // Builds the message from the channel label, the 1-based channel
                                // number (i = 0 gives 1) and the alarm text.
                                String msg = getSourceString(SrcStringManager.SRC_channel) + (i + 1) + getResources().getString(SrcStringManager.SRC_alarm_battery_run_out);
                                showLowPowerBatteryDialog(msg, i);
                            }
                            if (3 < batteryValueAll && batteryValueAll <= 5) {
                                String msg = getSourceString(SrcStringManager.SRC_channel) + (i + 1) + getResources().getString(SrcStringManager.SRC_alarm_battery_low);
                                showLowPowerBatteryDialog(msg, i);
                            }
                        }
                    }
                } else {
                    //获取当前通道的设备电量
                    batteryValue = options.getChannelBattery(ch);
                    if ("ok".equals(options.getChannelBatteryStatus(ch).toLowerCase())) {
                        // For the single-channel banner, battery 2 passes code 3 and battery 4
                        // passes code 35; updateLowPowerBattery maps these codes to its texts.
                        if (batteryValue > 0 && batteryValue <= 3) {
                            updateLowPowerBattery(3);
                        }
                        if (3 < batteryValue && batteryValue <= 5) {
                            updateLowPowerBattery(35);
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }


    private void updateLowPowerBattery(final int lowBatteryValues) {
        // Posted to the main thread because it changes views and function-button state.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Code 3 selects the low-battery text and code 35 the run-out text; any other code
                // leaves the text null.
                String content = (lowBatteryValues == 3) ? getSourceString(SrcStringManager.SRC_alarm_battery_low) : null;
                content = (lowBatteryValues == 35) ? getSourceString(SrcStringManager.SRC_alarm_battery_run_out) : content;
                mDisplayFloatPlayErrorTv.setText(content);
                mPlayErrorPanel.show();
                // Hides the error button and replay row so the panel shows only the battery
                // message.
                mDisplayFloatErrorBtn.setVisibility(View.GONE);
                mDisplayFloatReplayLl.setVisibility(View.GONE);
                // Dismisses the loading indicator for the selected channel so it doesn't sit on
                // top of the battery message.
                mRenderPipe.dismissLoading(mCurrentSelectChannel);
                resetFunctionUI();
                // Function view 63 is passed to setEnableStatus only in live view, not in
                // playback.
                if (!mIsOnPlayback) {
                    mFunctionViewHelper.setEnableStatus(mFunctionViewHelper.getFunctionView(63));
                }

                // Gateway devices also pass function view 72.
                if (mBaseDevWrapper instanceof DeviceWrapper && mBaseDevWrapper.isGateway()) {
                    mFunctionViewHelper.setEnableStatus(mFunctionViewHelper.getFunctionView(72));
                }
            }
        });
    }



    private void showLowPowerBatteryDialog(String content, int channel) {
        AlertDialog alertDialog = new AlertDialog(this);
        // The listener receives the 1-based channel number, so channel index 0 is reported as 1.
        alertDialog.setOnChannelAlertDialogClickListener(this, channel + 1);
        alertDialog.show();
        // The cancel button is hidden, leaving confirm as the only action; its text is set all the
        // same.
        alertDialog.cancelBtn.setVisibility(View.GONE);
        alertDialog.cancelBtn.setText(getResources().getString(SrcStringManager.SRC_forgot_password));
        alertDialog.contentTv.setText(content);
        alertDialog.confirmBtn.setText(getResources().getString(SrcStringManager.SRC_confirm));
        // The confirm text takes the theme colour from the ODM configuration, and parseColor
        // throws if that string is not a valid colour.
        alertDialog.confirmBtn.setTextColor(Color.parseColor(JAODMManager.mJAODMManager.getJaodmConfigInfo().getThemeColor()));
    }

    //endregion

    //region 连接生命周期
    protected int startConnectDevice() {
        // Returns 0 here with no side effects.
        return 0;
    }


    protected void loadPreview() {

    }


    protected final void updatePageUI() {
    }


    @Override
    public void onPageChanged(int left, int top, int right, int bottom) {

    }


    private void removePreview() {

    }


    @Override
    public void onRenderedFirstFrame(MonitorDevice monitorDevice, int channel) {
        mDisplayFloatCruiseIv.setEnabled(true);
        mDisplayFloatCruiseIv.setAlpha(1);

        mDisplayFloatFullScreenIv.setEnabled(true);
        mDisplayFloatFullScreenIv.setAlpha(1);
        mDisplayFloatPlayIv.setVisibility(View.GONE);
        mDisplayFloatPlayTipsLl.setVisibility(View.GONE);
        recordLogFirstFrameEndTime();

        // mHasReceiveFirstFrame makes the preview removal run only once for the activity, even
        // when later first frames arrive.
        if (!mHasReceiveFirstFrame) {
            mHasReceiveFirstFrame = true;
            if (isODMShowPreviewEnable()) {
                removePreview();
            }
        }

        if (!mFunctionViewHelper.isSetEnable()) {
            mFunctionViewHelper.setEnableStatus(true);
        }

        // Assumes mCameraHelpers holds a helper for the selected channel; a null entry would fail
        // at either branch below.
        final CameraHelper cameraHelper = mCameraHelpers.get(mCurrentSelectChannel);

        // A thumbnail is captured only when there are several helpers and the device is not a
        // gateway, or is a gateway with APIDataHelper.isGatewayODM2NVR set; otherwise the
        // thumbnail is just marked as saved.
        if (!(mCameraHelpers.size() == 1 || (mBaseDevWrapper instanceof DeviceWrapper &&
                mBaseDevWrapper.isGateway() && !APIDataHelper.isGatewayODM2NVR))) {
            captureThumb(cameraHelper);
        }else {
            cameraHelper.setThumbSaved(true);
        }

    }

    //endregion

    //region 播放事件
    @Override
    public void onScroll(int speed) {
    }


    @Override
    public void onFrame(long timeStampMs, int frameIndex, int type) {
        // Each frame timestamp goes to both result hooks; the playback hook gets whole seconds, so
        // 12345 ms becomes 12.
        onFrameResult(timeStampMs, type);
        onPlaybackFrameResult((int) (timeStampMs/1000), type);
    }


    @Override
    public void onDoubleClicked(int x, int y, int width, int height) {
    }


    /**
     * 获取全景双击后进入的模式
     *
     * @return
     */
    @Override
    public int getScene4PanoramaDoubleTap() {
        // Returns 0 here as the scene after a panorama double tap.
        return 0;
    }



    @Override
    public void onScaleZoomBack(float scale, float centerX, float centerY) {
    }


    @Override
    public void onFrameSizeChange(int channel) {
    }

    //endregion

    //region 异常事件
    @Override
    public void onPlayError(MonitorDevice monitorDevice, int channel, int error) {
        // Updates the helper of the selected channel, not the channel given in the callback,
        // before passing the error on to the connection-change handler.
        CameraHelper helper = mCameraHelpers.get(mCurrentSelectChannel);
        helper.setConnectState(16);
        helper.setRetryCount(1);
        onConnectDeviceChanged(monitorDevice, channel, error);
    }


    @Override
    public void onPlayCompletion(){
        // Playback is stopped before the playback controls are re-enabled and the end-of-video
        // toast is shown.
        stopPlayback(true);
        enablePlaybackDone(true);
        JAToast.show(this, SrcStringManager.SRC_cloud_video_play_over);
    }


    //endregion

    //region 功能相关

    @Override
    public void onRecordStart() {
    }


    protected int getRecordType() {
        // Returns 0 here, which sends onRecordVideoDuration down its per-channel branch.
        return 0;
    }


    @Override
    public void onRecording(int recordIndex, int channel) {
    }


    @Override
    public void onRecordStop(String filePath, boolean isOver) {
    }

    //endregion

    @Override
    public void onChannelAlertDialogClick(View v, int channel) {
    }


    protected void togglePlayView(int visibility) {
    }


    @Override
    public void onCruiseStop() {
    }


    /**
     * Counts right shifts until the value reaches zero, capped at 32 iterations: 5 (binary 101)
     * gives 3, and 0 gives 1 because the count goes up before the check.
     */
    private int getMaxBitNum(long bit) {
        int ret = 0;
        for (int i = 0; i < 32; i++) {
            // Shifting is arithmetic, so a negative value never reaches zero and the result is
            // always 32.
            bit = bit >> 1;
            ret++;
            if (bit == 0) {
                break;
            }
        }
        return ret;
    }


    /**
     * Repeated multiplication: pow(2, 10) = 1024; a pow of 0 or less returns 1, and large results
     * wrap around int.
     */
    private int pow(int base, int pow) {
        int i = 0, value = 1;
        for (i = 0; i < pow; i++) {
            value *= base;
        }
        return value;
    }


    private void autoBindDevice(String deviceId) {

    }


    protected int getCaptureType(boolean isDeviceAbnormal) {
        // Returns 0 here whatever the flag is.
        return 0;
    }


    protected boolean getDeviceInfoWithPlayback() {
        // Returns false here.
        return false;
    }


    /**
     * Fills nothing here, leaving the given list as it is.
     */
    protected void getTalkFunctionLandList(@NonNull List<FunctionViewInfo> landFunctionViewInfos) {
    }


    protected void getUsualFunctionRealTimeList(@NonNull List<FunctionViewInfo> functionViewInfos) {

    }


    protected void getUsualFunctionPlaybackList(@NonNull List<FunctionViewInfo> functionViewInfos) {

    }


    protected void getMainFunctionRealTimeLandList(@NonNull List<FunctionViewInfo> landFunctionViewInfos) {

    }


    protected void getMinorFunctionRealTimeList(@NonNull List<FunctionViewInfo> landFunctionViewInfos) {

    }


    protected void getMainFunctionPlaybackLandList(@NonNull List<FunctionViewInfo> landFunctionViewInfos) {

    }


    protected void getMainFunctionPlaybackLeftLandList(@NonNull List<FunctionViewInfo> landFunctionViewInfos) {

    }


    protected void onPTZSpeedSet(int speed) {

    }


    @Override
    public void onFunctionViewLayout(View view, FunctionViewInfo info, int position) {

    }


    /**
     * No action here for opening a channel.
     */
    protected void startOpenChannel(int channel) {

    }
}

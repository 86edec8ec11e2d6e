/*
 * Holds the shared state for a device display screen with live view and playback:
 * ButterKnife-bound views for the bottom actions, PTZ, talk, time bar, network-rate and power
 * areas, plus fields for record search, snapshots, thumbnails and per-channel playback. A Handler
 * on the main thread does two jobs. It prints the stream rate that a self-repeating runnable
 * samples every three seconds. On a delayed-connect message it opens the device in a way that
 * depends on the device type. A private receiver reacts to connectivity changes, and to screen-off
 * while a display activity is in front, by leaving the screen through onClickBack.
 */
package com.bravora.modulemain.base;

import android.animation.ValueAnimator;
import android.app.DatePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import com.app.jagles.networkCallback.OnCaptureImageListener;
import com.app.jagles.view.OnGLDisplayCreateListener;
import com.dalvafen.bussiness.device.dispatcher.DeviceEventCallback;
import com.dalvafen.bussiness.device.event.SearchRecordTimeListener;
import com.dalvafen.bussiness.device.option.OptionSessionCallback;
import com.dalvafen.device.pojo.DeviceDetailInfo;
import com.dalvafen.http.pojo.device.ThumbInfo;
import com.bravora.commonutils.dialog.AlertDialog;
import com.bravora.commonutils.dialog.NotificationPopupWindow;
import com.bravora.commonutils.dialog.UpdateLoadingDialog;
import com.bravora.commonutils.helper.ApplicationHelper;
import com.bravora.commonutils.helper.SettingSharePreferencesManager;
import com.bravora.commonutils.pojo.TimeBarInfo;
import com.bravora.commonutils.weight.DateTimeBarView;
import com.bravora.commonutils.weight.JARecyclerView;
import com.bravora.commonutils.weight.JARemoteSensor;
import com.bravora.commonutils.weight.TimeLineSeekBar;
import com.bravora.modulemain.R;
import com.bravora.modulemain.activity.display.ODMDisplayActivity;
import com.bravora.modulemain.adapter.DisplayInfoRecyclerView;
import com.bravora.modulemain.dialog.FactoryMenuPopupWindow;
import com.bravora.modulemain.dialog.SelectChannelDialog;
import com.bravora.modulemain.dialog.TimeLineSeekPopupWindow;
import com.bravora.modulemain.dialog.date.ZDatePickerDialog;
import com.bravora.modulemain.helper.LogThreadPoolExecutor;
import com.bravora.modulemain.pojo.DisplayLogInfo;
import com.bravora.modulemain.widget.LoadingLayout;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.TimeUnit;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.text.TextUtilsCompat;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import butterknife.ButterKnife;
import com.dalvafen.bussiness.device.base.MonitorDevice;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.message.OSSLogInfo;
import com.dalvafen.http.pojo.message.OSSLogListInfo;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.bravora.commonutils.cache.HabitCache;
import com.bravora.commonutils.thread.ThreadManager;
import com.bravora.commonutils.utils.JAGson;
import com.bravora.commonutils.utils.NetworkUtil;
import com.bravora.commonutils.utils.StatusBarCompatUtil;
import com.bravora.modulemain.helper.APIDataHelper;
import java.io.IOException;
import java.io.Serializable;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;
import com.app.jagles.listener.OnVideoTextureComeListener;
import com.bravora.commonutils.pojo.DeviceInfoCacheInfo;
import com.bravora.modulesrc.SrcStringManager;
import java.util.Date;
import android.content.IntentFilter;
import android.support.v7.widget.LinearLayoutManager;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import butterknife.OnClick;
import com.chenenyu.router.Router;
import com.bravora.commonutils.utils.PermissionUtil;
import android.view.Surface;
import com.dalvafen.bussiness.device.base.MonitorCamera;
import com.dalvafen.bussiness.device.talk.TalkSessionCallback;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import com.app.jagles.util.DisplayUtil;
import com.dalvafen.bussiness.device.event.SearchSessionCallback;
import com.dalvafen.http.manager.ThumbManager;
import com.bravora.commonutils.odm.JAODMManager;
import com.bravora.commonutils.utils.BitmapUtil;
import com.bravora.commonutils.utils.FileUtil;
import com.bravora.commonutils.weight.JAToast;
import com.bravora.modulemain.adapter.PopupWindowRecyclerAdapter;
import java.text.ParseException;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import com.dalvafen.http.pojo.device.CameraInfo;
import com.dalvafen.http.pojo.device.FishParam;
import javax.microedition.khronos.opengles.GL10;
import android.media.audiofx.AcousticEchoCanceler;
import android.support.annotation.NonNull;
import android.util.TypedValue;
import com.google.gson.reflect.TypeToken;
import com.dalvafen.bussiness.device.option.Options;
import com.bravora.commonutils.dialog.CommonDialog;
import com.bravora.commonutils.pojo.RemoteInfo;
import java.util.Collections;
import java.util.Comparator;
import android.os.Vibrator;
import com.app.jagles.connect.listener.osd.FrameResultAbs;
/**
 * Declared abstract, so only subclasses are created; one object is the listener for GL display
 * creation, image capture, time-bar moves and seek-bar events.
 */
public abstract class BaseDisplayActivity extends ODMDisplayActivity implements OnGLDisplayCreateListener, OnCaptureImageListener, DateTimeBarView.OnTimeBarMoveListener, TimeLineSeekBar.SeekBarListener {

    @BindView(R.layout.person_item_date_select)
    public TextView mDisplayCurrentTimeTv;
    @BindView(R.layout.person_item_date_picker_day)
    public TextView mDisplayRecordTimeTv;
    @BindView(R.layout.person_item_device_group)
    public DateTimeBarView mDateTimeBarTime;
    @BindView(R.layout.person_dialog_calendar_picker)
    public LinearLayout mDisplayBottomActionLl;
    @BindView(R.layout.person_item_cloud_rebind)
    public FrameLayout mDisplayModeTalkFl;
    @BindView(R.layout.person_item_check_channel_fragmentv2)
    public FrameLayout mModeCloudControFl;
    @BindView(R.layout.person_item_cloud_service)
    public LinearLayout mModeTalkLl;
    @BindView(R.layout.person_fragment_date_picker)
    public LinearLayout mModeThreeLl;
    @BindView(R.layout.person_item_cloud_offline_rebind)
    public LinearLayout mModeCloudControlLl;
    @BindView(R.layout.person_dialog_time_picker)
    public ImageView mRecordingIv;
    @BindView(R.layout.person_dialong_fragment_list_v2)
    public TextView mRecordingTv;
    @BindView(R.layout.person_item_cloud_rebindv2)
    public ImageView mTalkIv;
    @BindView(2131493606)
    public FrameLayout mModeFl;
    @BindView(2131494413)
    public LinearLayout mDisplayBottomBaseLl;
    @BindView(2131493690)
    public JARemoteSensor mDisplayPtzRemoteSensor;
    @BindView(2131493657)
    public LinearLayout mDisplayPtzControlLl;
    @BindView(2131493712)
    public LinearLayout mDisplayTalkLan;
    @BindView(2131493713)
    protected LinearLayout mDisplayTalkLl;
    @BindView(2131493704)
    public FrameLayout mDisplayTalkFl;
    @BindView(2131493711)
    public ImageView mDisplayTalkIv;
    @BindView(2131493577)
    public JARecyclerView mInfoRecyclerView;
    @BindView(2131493681)
    public LinearLayout mDisplayPtzLl;
    @BindView(2131493649)
    public FrameLayout mDisplayPtzBackFl;
    @BindView(2131493677)
    public TextView mDisplayPtzFocusTv;
    @BindView(2131493678)
    public TextView mDisplayPtzIrisTv;
    @BindView(2131493702)
    public TextView mDisplayPtzZoomTv;
    @BindView(2131493590)
    public LinearLayout mDisplayLandPtzControlLl;
    @BindView(2131493589)
    public LinearLayout mDisplayLandFocusActionLl;
    @BindView(2131493588)
    public LinearLayout mDisplayLandApertureActionLl;
    @BindView(2131493592)
    public LinearLayout mDisplayLandZoomActionLl;
    @BindView(2131493585)
    public ImageView mDisplayLandPtzApertureIv;
    @BindView(2131493598)
    public ImageView mDisplayLandPtzZoomIv;
    @BindView(2131493594)
    public ImageView mDisplayLandPtzFocusIv;
    @BindView(2131493587)
    public TextView mDisplayLandPtzIrisTv;
    @BindView(2131493601)
    public TextView mDisplayLandPtzZoomTv;
    @BindView(2131493596)
    public TextView mDisplayLandPtzFocusTv;
    @BindView(2131493722)
    FrameLayout mDisplayViewFl;
    @BindView(R.layout.main_include_base_display_bottom_door_bell_top_layout)
    FrameLayout mTitleBgFl;
    @BindView(R.layout.main_include_display_ptz_adjust_layout)
    TextView mTitleTv;
    @BindView(2131493714)
    ImageView mDisplayTalkTalkIv;
    @BindView(2131493715)
    ImageView mDisplayTalkTalkIv1;
    @BindView(2131493716)
    LinearLayout mDisplayTalkTalkLl;
    @BindView(2131493717)
    LinearLayout mDisplayTalkTalkLl1;
    @BindView(2131493718)
    TextView mDisplayTalkTalkTv;
    @BindView(2131493719)
    TextView mDisplayTalkTalkTv1;
    @BindView(2131493705)
    ImageView mDisplayTalkHangupIv;
    @BindView(2131493706)
    ImageView mDisplayTalkHangupIv1;
    @BindView(2131493707)
    LinearLayout mDisplayTalkHangupLl;
    @BindView(2131493709)
    TextView mDisplayTalkHangupTv;
    @BindView(2131493710)
    TextView mDisplayTalkHangupTv1;

    @BindView(2131493720)
    public LinearLayout mTimeBarLl;
    @BindView(2131493576)
    public FrameLayout mDisplayInfoFl;
    @BindView(2131493612)
    public ImageView mDisplayPlayStateIv;
    @BindView(2131494382)
    public LoadingLayout mLoadingLl;

    @BindView(2131493607)
    ImageView displayNetworkIv;
    @BindView(2131493609)
    TextView displayNetworkTv;
    @BindView(2131493608)
    LinearLayout displayNetworkLl;
    @BindView(2131493613)
    public ImageView displayPowerIv;
    @BindView(2131493615)
    public TextView displayPowerTv;

    @BindView(2131493614)
    public LinearLayout displayPowerLl;

    private static final String DATE_SPIT_SEPARATOR = "-";
    /**
     * Public string constants, so the code that builds and the code that reads intents, bundles
     * and thumbnail-update broadcasts use the same names.
     */
    public static final String INTENT_DEVICE_ID = "intent_device_id";
    public static final String BUNDLE_DEVICE_INFO = "_device_info";
    public static final String THUMB_UPDATE_ACTION = "action_update_thumb";
    public static final String THUMB_UPDATE_DEVICE_KEY = "thumb_update_device_key";
    public static final String THUMB_UPDATE_FILE_NAME = "thumb_update_file_name";
    public static final String THUMB_UPDATE_FILE_NAMES = "thumb_update_file_names";
    public static final String GET_DEVICE_REMOTE_INFO = "get_device_remote_info";

    /**
     * Message codes read by mHandler: 1 shows the stream rate and 2 triggers the delayed device
     * open.
     */
    protected static final int WHAT_UPDATE_FPS = 1;
    protected static final int WHAT_CONNECT_DELAYED = 2;

    /**
     * Milliseconds in a day: 24 × 60 × 60 × 1000 = 86,400,000, which still fits in an int (limit
     * about 2.1 billion).
     */
    protected static final int DAY_TIME = 24 * 60 * 60 * 1000;
    protected static final int DEFAULT_CHANNEL = 4;

    public static final int MAX_DATE_BIT = 32;

    /**
     * Drawable tables for the PTZ minus and plus buttons; each holds four resources, so any index
     * used with them must stay in 0..3, while ICON_RECORD holds only two.
     */
    private static final int ICON_PTZ_LESS[] = new int[]{R.mipmap.icon_preview_less, R.mipmap.icon_preview_less_pre, R.mipmap.icon_video_reduce_no, R.mipmap.icon_video_reduce_pre};
    private static final int ICON_PTZ_ADD[] = new int[]{R.mipmap.icon_preview_add, R.mipmap.icon_preview_add_pre, R.mipmap.icon_video_add_no, R.mipmap.icon_video_add_pre};
    protected static final int ICON_RECORD[] = new int[]{R.mipmap.icon_preview_video, R.mipmap.icon_preview_video_pre};

    /**
     * Landscape PTZ adjust modes; landPtzStatus starts at -1, the same value as DISPLAY_LAND_NONE,
     * so no mode is active at first.
     */
    protected final int DISPLAY_LAND_NONE = -1;
    protected final int DISPLAY_LAND_ZOOMING = 10;
    protected final int DISPLAY_LAND_FOCUS = 11;
    protected final int DISPLAY_LAND_APERTURE = 12;

    public static final int BOTTOM_MENU_UNSELECTED_COLOR = R.color.src_text_c4;

    private View mBaseContentView;
    protected View mContentView;

    private static final int[] SPLIT_MODE = {1, 4, 6, 8, 9, 13, 16};

    private static final String TAG = "BaseDisplayActivity";

    protected SimpleDateFormat mDateFormat;

    // 当前播放流
    protected int currentStream = 1;

    protected SimpleDateFormat mDateFormatOSD;
    protected SimpleDateFormat mDateFormatRecord; // 录像文件格式化

    protected boolean mIsNVR;  // 是否为多通道设备

    protected ValueAnimator mValueAni;

    protected ValueAnimator mValueAniCapture;

    protected boolean isPlayFrameComing = false;

    protected boolean isScreenshot = false;

    private SettingSharePreferencesManager mSharePreferencesManager;

    private SearchRecordTimeListener mSearchRecordTimeListener;
    private OptionSessionCallback mOptionSessionCallback;
    private DeviceEventCallback mDeviceEventCallback;

    protected int mCurrentPlaybackTime;
    protected int mSearchStartTime;
    protected int mSearchEndTime;
    protected int mMinStartTime;
    protected int mRecordTimeByDay = 0;

    private int mLastSearchYear; //最后搜索的年
    private int mLastSearchMonth; //最后搜索的月
    private int mLastSearchDayOfMonth; //最后搜索的日

    private int lastSearchRecordStartTime;
    private int lastSearchRecordEndTime;

    /**
     * 日期选择dialog
     */
    protected DatePickerDialog mDatePickerDialog;

    protected ZDatePickerDialog mZDatePickerDialog;

    /**
     * 判断是否搜索结束
     */
    private boolean mHasEndFlagOfSearchReceived;
    protected NotificationPopupWindow mNotificationWindow;
    /**
     * One list per recording kind (timing, move, alert, manual), each created empty rather than
     * null, so callers can add to it or iterate it without a null check.
     */
    protected List<TimeBarInfo> mTimingRecordList = new ArrayList<>();
    protected List<TimeBarInfo> mMoveRecordList = new ArrayList<>();
    protected List<TimeBarInfo> mAlertRecordList = new ArrayList<>();
    /**手动录像*/
    protected List<TimeBarInfo> mManualRecordList = new ArrayList<>();
    /**
     * A SparseArray maps int keys to segment lists without boxing the keys; get returns null for
     * an absent key, so readers must check for it.
     */
    protected SparseArray<List<TimeBarInfo>> mDateRecordMap = new SparseArray<>();
    protected long currentMoveTime = 0;

    protected boolean isOpenPlayback = false;

    /**
     * 全屏连接提示dialog
     */
    private UpdateLoadingDialog mConnectorFullDialog;

    private final Object mHandleLock = new Object();
    // Requested orientation before a talk call locked it; restored at hang-up.
    protected Integer mOrientationBeforeTalk;

    @BindViews({2131493701, 2131493676, 2131493648})
    public List<ImageView> mPtzLessIvList;
    @BindViews({2131493699, 2131493674, 2131493646})
    public List<ImageView> mPtzAddIvList;
    @BindViews({2131493700, 2131493675, 2131493647, 2131493599, 2131493595, 2131493586})
    public List<View> mPtzLessList;
    @BindViews({2131493698, 2131493673, 2131493645, 2131493597, 2131493593, 2131493584})
    public List<View> mPtzAddList;
    private boolean isInitOne;
    protected String utcTime = "";
    protected int timeZone = 0; //时区
    protected int daylightOfTime = 0; //夏令时

    protected DeviceDetailInfo deviceDetailInfo;

    protected DisplayInfoRecyclerView mInfoRecyclerAdapter;
    protected DisplayInfoRecyclerView.ItemInfo mRecordItemInfo;
    /**
     * Arguments follow ThreadPoolExecutor order: no core threads, no practical thread cap, a
     * 60-second idle timeout and a SynchronousQueue that stores no tasks. With those semantics
     * every submitted task runs at once on an idle or new thread, and idle threads end after a
     * minute.
     */
    private ExecutorService mCachedThreadPool = new LogThreadPoolExecutor(0, Integer.MAX_VALUE,
            60L, TimeUnit.SECONDS,
            new SynchronousQueue<Runnable>());

    public boolean isDemoDevice;

    private DeviceDataReceiver mDeviceDataReceiver;
    private SystemBroadcastReceiver mSystemBroadcastReceiver;

    protected DisplayLogInfo displayLogInfo = new DisplayLogInfo();

    /**
     * These per-channel arrays start as null and must be allocated before any index is read;
     * otherwise indexing them throws NullPointerException.
     */
    protected boolean[] channelPlayState;
    protected String[] saveChannelScreenPath;
    protected boolean[] saveChannelScreenState;
    protected int[] saveChannelStream;
    protected boolean[] saveLastChannelVis;

    protected boolean isInvokeConnect;
    protected boolean isShowBasePopupWindow;

    protected FactoryMenuPopupWindow mMenuWindow;
    private List<Integer> mOpenStreamFail;
    protected SelectChannelDialog mPtzSpeedSelectDialog;
    protected SelectChannelDialog mSelectAspectDialog;
    protected SelectChannelDialog mSelectDialog;
    private AlertDialog mRecordDialog;
    private ThumbInfo mSaveThumb;
    private String[] mSaveThumbFileNames;
    protected boolean[] mSaveThumbs;
    protected AnimationDrawable mTalkAniDra;
    protected TimeLineSeekPopupWindow mTimeLineSeekWindow;

    protected int actRecycleCount = 0;
    private boolean isHasHandleThumb = false;
    protected boolean isEnableHWDecoder = true;
    protected int displayMode = -1;
    protected int mTimeBarScaleProgress = 50;
    protected boolean isStop = false;
    protected boolean isOpenCloud = false;
    protected int landPtzStatus = -1;
    protected int selectAspectMode = -1;
    private boolean mNeedCleanBlock = false;
    protected boolean mTimeBarMove = false;
    private int mRenderLimit = 50;
    private int sendUtcCount = 0;

    /**
     * Bound to the main Looper, so handleMessage runs on the UI thread and may update views even
     * when the message comes from elsewhere.
     */
    protected Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case WHAT_UPDATE_FPS:
                    // arg1 already holds the rate in KB, so it is shown as it is; for example, 200
                    // becomes "200KB/s".
                    displayNetworkTv.setText(msg.arg1 + "KB/s");
                    break;
                // This case has no break at its end. When the outer condition fails (standalone,
                // panorama or gateway device), control drops to openDevice() and then into
                // default.
                case WHAT_CONNECT_DELAYED:
                    // For other device types only an NVR is opened here, followed by a connect tip
                    // on channels 0 to 3. A device of none of these types does nothing and leaves
                    // through the break.
                    if (!mDeviceWrapper.isStandaloneDev() && !mDeviceWrapper.isPanoramaDev() && !mDeviceWrapper.isGateway()) {
                        if (mDeviceWrapper.isNVR()) {
                            Log.i(TAG, "handleMessage: ------>" + mGLVideoDisplay.mRender.mParametricManager);
                            openDevice();
                            // The bound is the literal 4, so exactly four channel tips are shown,
                            // whatever the device's channel count.
                            for (int i = 0; i < 4; i++) {
                                mGLVideoDisplay.mRender.showChannelConnectTip(6, 1, i);
                            }
                        }
                        break;
                    }
                // Reached only for standalone, panorama or gateway devices, because every other
                // path breaks before this line.
                openDevice();

                default:
                    break;
            }
        }
    };

    /**
     * Once posted, it runs every three seconds until it is removed from mHandler with
     * removeCallbacks, because each run schedules the next.
     */
    private final Runnable mFPSRunnable = new Runnable() {
        @Override
        public void run() {
            // Posting again first keeps the three-second cycle going for device types whose
            // message is never sent below, and even if the following lines throw.
            mHandler.postDelayed(mFPSRunnable, 3000);
            Message message = mHandler.obtainMessage();
            message.what = WHAT_UPDATE_FPS;
            // Integer division turns the speed into whole KB: 204,800 gives 200, and 1,500
            // truncates to 1.
            message.arg1 = mDeviceWrapper.getDevice().getAllStreamSpeed() / 1024;
            // Only standalone, panorama and NVR devices get the readout; for other types the
            // message is obtained but never sent.
            if (mDeviceWrapper.isStandaloneDev() || mDeviceWrapper.isPanoramaDev() || mDeviceWrapper.isNVR()) {
                mHandler.sendMessage(message);
            }
        }
    };

    protected boolean enableHWDecoder = false;
    protected boolean quickOpen = true;

    protected PopupWindow mBasePopupWindow = null;
    protected InitBasePopupWindowView mBasePopupWindowView;
    private boolean isGoingToFinish = false;

    /**
     * Acts only on the connectivity-change and screen-off actions and ignores every other
     * broadcast it receives.
     */
    private class SystemBroadcastReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)){
                handleNetworkChange();
            } else if(intent.getAction().equals(Intent.ACTION_SCREEN_OFF)){
                Log.d(TAG, "SystemBroadcastReceiver: ------>" + ApplicationHelper.getInstance().getCurrentActivity().getClass());
                // Screen-off is handled only when ApplicationHelper reports a display activity in
                // front; otherwise it returns without stopping anything.
                if(!(ApplicationHelper.getInstance().getCurrentActivity() instanceof BaseDisplayActivity)){
                    return;
                }
                // The screen-state hook runs before onClickBack(null), so its work is done while
                // the activity is still open; the null argument passes no clicked view.
                handleScreenStateChanged();
                Log.d(TAG, "handle stop record # ACTION_SCREEN_OFF");
                onClickBack(null);
            }
        }
    }

    /*
     * Drives a live-view and playback screen for one device taken from the device list. onCreate reads
     * the device, channel and caller from the intent, allocates per-channel state arrays, applies the
     * cached or configured display aspect and starts a usage log. The lifecycle methods share that
     * state: onStart and onStop schedule and cancel a delayed runnable, onStop closes the device,
     * stops any recording and hangs up talk, and onDestroy persists the aspect, releases receivers and
     * connections and destroys the GL display. Usage counters in displayLogInfo are saved locally on
     * pause and uploaded on destroy, and logs read back from the device controller at start are
     * uploaded too.
     */


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        StatusBarCompatUtil.setStatusBarColor(this, getResources().getColor(R.color.src_c12));
        // The layout is set before ButterKnife.bind so the bound view fields resolve, and binding
        // happens before initBaseData and the later setup steps.
        View layoutView = initLayout();
        setContentView(layoutView);
        ButterKnife.bind(this);
        initBaseData();
        bindView();
        initNecessaryData();
        addListener();
        // In right-to-left locales the back and day arrows are flipped, the left and right PTZ
        // icons swapped, and mDirection set to 1.
        if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == ViewCompat.LAYOUT_DIRECTION_RTL){
            findViewById(R.id.common_title_back_fl).setRotation(180);
            findViewById(R.id.previous_day_iv).setRotation(180);
            findViewById(R.id.next_day_iv).setRotation(180);
            ((ImageView)findViewById(R.id.display_ptz_left_iv)).setImageResource(R.mipmap.icon_preview_right);
            ((ImageView)findViewById(R.id.display_ptz_right_iv)).setImageResource(R.mipmap.icon_preview_left);
            mDirection = 1;
        }
        // First of the two increments that bring actRecycleCount to 2 after the first onResume.
        actRecycleCount++;
        initData();

        // Starting in landscape, for example after a rotation recreates the activity, switches the
        // layout to landscape at once.
        int configuration = getResources().getConfiguration().orientation;
        if (configuration == Configuration.ORIENTATION_LANDSCAPE) {
            changeLand();
        }
    }


    /**
     * Resets the record menu item to the idle icon with no background, refreshing only its row and
     * only if the item is in the adapter data; the text and icon outside the list are reset in
     * every case.
     */
    protected void restoreRecordUIState() {
        if (mInfoRecyclerAdapter != null) {
            List<DisplayInfoRecyclerView.ItemInfo> list = mInfoRecyclerAdapter.getData();
            if (list != null) {
                int index = list.indexOf(mRecordItemInfo);
                if (index != -1) {
                    mRecordItemInfo.setThumbID(ICON_RECORD[0]);
                    mRecordItemInfo.setBackgroundColor(0);
                    mInfoRecyclerAdapter.notifyItemChanged(index);
                }
            }
        }
        mRecordingTv.setTextColor(getResources().getColor(BOTTOM_MENU_UNSELECTED_COLOR));
        mRecordingIv.setImageResource(R.mipmap.icon_preview_video);
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Removing first keeps a repeated onStart from stacking a second pending runnable.
        mHandler.removeCallbacks(mFPSRunnable);
        mHandler.postDelayed(mFPSRunnable, 1000);
    }


    @Override
    protected void onResume() {
        super.onResume();
        isStop = false;
        actRecycleCount++;
        // Example: first launch gives 1 in onCreate and 2 here, so nothing opens; after onStop and
        // a later onResume the count is 3 and the device reopens if quick open is set and playback
        // is closed.
        if (actRecycleCount > 2 && !isOpenPlayback && quickOpen) {
            openDevice();
        }
        Log.i("BaseDisplayActivity", "onResume: ----->" + actRecycleCount);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // The split mode is converted to a pane count before logging, e.g. split mode 1 is logged
        // as 4.
        displayLogInfo.mScreenSplit = getScreenSplitNum(mGLVideoDisplay.GetSplitMode());
        // On pause the log is only stored locally, with no screen check and no upload.
        if (!isGoingToFinish) {
            recordLogAndUpload(true);
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
        mHandler.removeCallbacks(mFPSRunnable);
        isStop = true;
        // Connections close on every stop; onResume reopens them only under the conditions checked
        // there.
        closeDevice();

        //录制停止
        Log.d("BaseDisplayActivity", "handle stop record # onStop");
        handleStopRecord();

        // Any failure along the device, camera or talk-session chain is caught and printed so
        // onStop still completes.
        try {
            if (mDeviceWrapper.getDevice().getCamera(currentChannel).getTalkSession(getApplicationContext()).isCalling()) {
                hangupTalk();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Stops recording once if any channel is recording, then resets the record UI; with no
     * channels or no recording nothing happens.
     */
    private void handleStopRecord() {
        if (saveChannelScreenState != null) {
            // The path array has the same length as the state array, both allocated with the
            // channel count.
            int length = saveChannelScreenPath.length;
            if (length > 0) {
                boolean hasRecord = false;
                for (int i=0; i<length; i++) {
                    if (saveChannelScreenState[i]) {
                        hasRecord = true;
                        break;
                    }
                }
                Log.d("BaseDisplayActivity", "length-->" + length + ", hasRecord-->" + hasRecord);
                if (hasRecord) {
                    stopRecord();
                    restoreRecordUIState();
                }
            }
        }
    }


    @Override
    protected void onDestroy() {
        StatusBarCompatUtil.removeStatusBarView(this);
        // getDisplayAspectMode returns the mode as element 0 and the aspect ratio as element 1,
        // hence the int and float casts.
        if (selectAspectMode >= 0) {
            Object[] result = getDisplayAspectMode(selectAspectMode);
            deviceDisplayCacheBean.setDisplayAspectMode((int) result[0]);
            deviceDisplayCacheBean.setDisplayAspect((float) result[1]);
        } else {
            Object[] result = getDisplayAspectMode();
            deviceDisplayCacheBean.setDisplayAspectMode((int) result[0]);
            deviceDisplayCacheBean.setDisplayAspect((float) result[1]);
        }

        // Gateway devices cache display settings per channel, other devices keep one entry.
        if (mDeviceWrapper.isGateway()) {
            HabitCache.saveDeviceDisplayCache(deviceDisplayCacheBean, currentChannel);
        } else {
            HabitCache.saveDeviceDisplayCache(deviceDisplayCacheBean);
        }
        mHandler.removeMessages(WHAT_CONNECT_DELAYED);

        if (mDeviceDataReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mDeviceDataReceiver);
        }

        if (mSystemBroadcastReceiver != null) {
            unregisterReceiver(mSystemBroadcastReceiver);
        }

        if (mDeviceEventCallback != null) {
            mDeviceWrapper.getDevice().unregisterEventCallback(mDeviceEventCallback);
            mDeviceEventCallback = null;
        }

        mOptionSessionCallback = null;

        mCachedThreadPool.shutdown();

        // Playback and connections are closed and the GL display manager destroyed before the
        // final log upload.
        handleDestroy();

        // Final upload; recordLogAndUpload skips it when the screen is off.
        recordLogAndUpload(false);

        if (isHasHandleThumb) {
            sendThumbBroadcast();
        }

        super.onDestroy();
        System.gc();
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Log.i("BaseDisplayActivity", "onWindowFocusChanged: ----->" + hasFocus + "----actRecycleCount: " + actRecycleCount);
    }


    /**
     * Clamps mode into the table range, then maps it to a pane count: -1 gives 1, 2 gives 6, 10
     * gives 16.
     */
    private int getScreenSplitNum(int mode) {
        mode = (mode <= 0) ? 0 : mode;
        mode = (mode >= SPLIT_MODE.length - 1) ? SPLIT_MODE.length - 1 : mode;
        return SPLIT_MODE[mode];
    }


    /**
     * Truncates originTime to local midnight, then adds the raw zone offset, turning local
     * midnight into 00:00 UTC of the same calendar date.
     */
    protected long getZeroTimeWithOffset(long originTime) {
        //当天零点的时间戳加上本地时区偏移
        Calendar calendar = Calendar.getInstance();
        Log.d("BaseDisplayActivity", "time-->" + originTime);
        calendar.setTimeInMillis(originTime);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // Example: in UTC+8 local midnight is 16:00 UTC of the previous day, and adding 28,800,000
        // ms gives 00:00 UTC of the local date; getRawOffset excludes daylight saving, so it is
        // not added.
        long pbTime = calendar.getTimeInMillis() + TimeZone.getDefault().getRawOffset();
        Log.d("BaseDisplayActivity", "playbackTime-->" + pbTime);
        return pbTime;
    }


    /**
     * Reads the log entries kept by the device controller and uploads each entry's module and
     * content; initLogData starts it and the result arrives through the listener.
     */
    private void syncLogUpload() {
        OpenAPIManager.getInstance().getDeviceController().readLog(OSSLogListInfo.class, new JAResultListener<Integer, OSSLogListInfo>() {
            @Override
            public void onResultBack(Integer startCode, OSSLogListInfo parseInfo, IOException error) {
                // getCount is only read when startCode is 1, so a failed read never touches the
                // entries.
                if (startCode == 1 && parseInfo.getCount() > 0) {
                    List<OSSLogInfo> list = parseInfo.getList();
                    for (OSSLogInfo info : list) {
                        ApplicationHelper.getLogEventListener().uploadData(info.getModule(), info.getContent());
                    }
                }
            }
        });
    }


    /**
     * Same work as the final upload in onDestroy, but run on ThreadManager's pool.
     */
    private void handleUploadLog() {
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                recordLogAndUpload(false);
            }
        });
    }


    /**
     * Builds one LivePlayback event from displayLogInfo; isSave true stores it under this
     * activity's hashCode, false uploads pending data and then removes the stored entry for that
     * hashCode.
     */
    private void recordLogAndUpload(boolean isSave) {
        //上传时屏幕未点亮则不记录
        if (!isSave) {
            // Only uploads are skipped while the screen is off; saves always go through.
            PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
            if (powerManager != null && !powerManager.isScreenOn()) {
                return;
            }
        }

        HashMap<String, Object> tempPropertyMap = new HashMap<>();
        tempPropertyMap.put("DeviceID", displayLogInfo.mDeviceId);

        // Optional fields are added only when set: -1 means unset for install mode, OOB and sound
        // state, and counters are left out at zero.
        if (displayLogInfo.mInstallMode != -1) {
            tempPropertyMap.put("InstallMode", getInstallMode(displayLogInfo.mInstallMode));
        }

        if (displayLogInfo.mOOB != -1) {
            tempPropertyMap.put("OOB", getInstallMode(displayLogInfo.mOOB));
        }

        if (displayLogInfo.mScreenShotNums > 0) {
            tempPropertyMap.put("ScreenShotNum", displayLogInfo.mScreenShotNums);
        }

        if (displayLogInfo.mRecordNums > 0) {
            tempPropertyMap.put("RecordNum", displayLogInfo.mRecordNums);
        }

        tempPropertyMap.put("ScreenSplit", displayLogInfo.mScreenSplit);

        if (displayLogInfo.mLightCtrlNums > 0) {
            tempPropertyMap.put("LightCtrlNum", displayLogInfo.mLightCtrlNums);
        }

        if (displayLogInfo.mPTZCtrlNums > 0) {
            tempPropertyMap.put("PTZCtrlNum", displayLogInfo.mPTZCtrlNums);
        }

        if (displayLogInfo.mTalkNums > 0) {
            tempPropertyMap.put("TalkbackNum", displayLogInfo.mTalkNums);
        }

        // Durations are floored at 0, so a negative or unset time is logged as 0.
        long playbackDur = (displayLogInfo.mTotalPlaybackTime > 0) ? displayLogInfo.mTotalPlaybackTime : 0;
        tempPropertyMap.put("PlaybackDur", playbackDur);

        long firstFramDur = displayLogInfo.getFirstFrameSpendTime();
        firstFramDur = firstFramDur <= 0 ? 0 : firstFramDur;
        tempPropertyMap.put("FirstFrameDur", firstFramDur);

        long connectDur = displayLogInfo.getConnectSpendTime();
        connectDur = connectDur <= 0 ? 0 : connectDur;
        tempPropertyMap.put("ConnectDur", connectDur);

        // Live time is closed at the current moment on each call and folded in through addLiveTime
        // before mTotalLiveTime is read.
        displayLogInfo.mLiveEndTime = System.currentTimeMillis();
        displayLogInfo.addLiveTime();
        tempPropertyMap.put("LiveDur", displayLogInfo.mTotalLiveTime);
        tempPropertyMap.put("NetType", getNetType());
        if (displayLogInfo.mSoundOnState != -1) {
            tempPropertyMap.put("SoundOn", displayLogInfo.mSoundOnState);
        }

        // Traffic is measured from the baseline taken in initLogData; above 1024 it is logged
        // divided by 1024 with integer division, e.g. 5000 gives 4, and 1024 or less is left out.
        long dataTraffic = NetworkUtil.getDataTrafficValue(this) - displayLogInfo.mDataTrafficInit;   //获取本次上传日志需要记录的手机数据流量值
        if (dataTraffic > 1024) {
            tempPropertyMap.put("DataTraffic", dataTraffic / 1024);
        }

        //存入实时预览日志
        ApplicationHelper.getLogEventListener().addData("LivePlayback", tempPropertyMap);

        // In both cases the event has already been added with addData.
        if (!isSave) {
            ApplicationHelper.getLogEventListener().uploadData();
            OpenAPIManager.getInstance().getDeviceController().removeLog(hashCode(), null, null);   //日志上传后移除该条日志信息
        } else {
            ApplicationHelper.getLogEventListener().saveData(hashCode());   //保存日志信息
        }
    }


    /**
     * Maps the stored network type to log codes: 1 becomes 2, 2 to 4 become 1, anything else 0.
     */
    private int getNetType() {
        int result = 0;
        switch (displayLogInfo.mNetType) {
            case 1:
                result = 2;
                break;
            case 2:
            case 3:
            case 4:
                result = 1;
                break;
            default:
                break;
        }
        return result;
    }


    private void handleDestroy() {
        if (isOpenPlayback) {
            stopPlayback(true);
        }
        // A pre-connected device is only disconnected when the screen was opened with type 7 or
        // invoked the connect itself; otherwise it stays connected.
        if (mDeviceWrapper.isPreConnect()) { //预连接的设备关闭音视频连接
            if (mFromType == 7 || isInvokeConnect) {
                disconnectDevice();
            }
        } else if (!mDeviceWrapper.isGateway() && mDeviceWrapper.isNVR()) {//NVR断开前4个通道之外的连接
            // Example: an eight-channel NVR has channels 4 to 7 disconnected while 0 to 3 stay
            // connected.
            for (int i = 4; i<mDeviceWrapper.getChannelCount(); i++) {
                mDeviceWrapper.getDevice().getCamera(i).disconnect();
            }
        }
        // The GL display manager is destroyed only after playback and connections are handled.
        mGLVideoDisplay.DestroyManager();
    }


    private void initBaseData() {
        Bundle bundle = getIntent().getExtras();
        // The device is looked up by "uid_key"; the caller type defaults to 4 and the channel to 0
        // when absent.
        String uid = bundle.getString("uid_key");
        // The manager is created on demand so findDevice works even if nothing initialised it
        // before this screen.
        if(DeviceListManager.getDefault() == null){
            DeviceListManager.initialize(this);
        }
        mDeviceWrapper = DeviceListManager.getDefault().findDevice(uid);
        mFromType = bundle.getInt("from", 4);
        currentChannel = bundle.getInt("channel", 0);
        if (APIDataHelper.isNVRODM2Gateway) {
            mIsNVR = mDeviceWrapper.isTouchNVR();
        }
        connectKey = mDeviceWrapper.getDevice().getConnectKey();
        if (!TextUtils.isEmpty(mDeviceWrapper.getInfo().getDetail())) {
            try {
                deviceDetailInfo = JAGson.getInstance().fromJson(mDeviceWrapper.getInfo().getDetail(), DeviceDetailInfo.class);
                timeZone = deviceDetailInfo.getTimeInfo().getTimeZone();
                //将时区中的分钟部分换算为百分制
                int min = timeZone % 100;
                min = (int) (min * 1.0f / 60 * 100);
                timeZone = timeZone - timeZone % 100 + min;
                if (!mIsNVR) {
                    try {
                        // The timezone goes to the current channel's camera through a one-shot set
                        // session; failures are printed and ignored.
                        mDeviceWrapper.getDevice().getCamera(currentChannel).getOptions().newSetSession().setTimezone(timeZone).closeAfterFinish().commit();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (NullPointerException e) {
                //缺少时间信息时忽略
            }
        }

        // Calls handleRemote whenever an option session reports errorType 0.
        mOptionSessionCallback = new OptionSessionCallback() {
            @Override
            public void onSessionListener(MonitorDevice device, int errorType, int code, int optionType) {
                if (errorType == 0) {
                    handleRemote();
                }
            }
        };

        mSharePreferencesManager = new SettingSharePreferencesManager(this, "setting");
        isEnableHWDecoder = mSharePreferencesManager.isEnableHWDecoder();
        displayMode = mSharePreferencesManager.getDisplayMode();
        // -1 means no stored display mode, so the device keeps its own play mode.
        if (displayMode != -1) {
            mDeviceWrapper.getDevice().setPlayMode(displayMode);
        }
        Log.i("BaseDisplayActivity", "initBaseData: ------>" + isEnableHWDecoder + "\t" + displayMode);

        // All per-channel arrays share this length, which handleStopRecord relies on.
        int channelCount = mDeviceWrapper.getChannelCount();
        channelPlayState = new boolean[channelCount];
        mSaveThumbs = new boolean[channelCount];
        mSaveThumbFileNames = new String[channelCount];
        saveChannelScreenPath = new String[channelCount];
        saveChannelScreenState = new boolean[channelCount];
        saveChannelStream = new int[channelCount];
        saveLastChannelVis = new boolean[channelCount];
        if (saveLastChannelVis.length >= 4) {
            for (int i=0; i<4; i++) {
                saveLastChannelVis[i] = true;
            }
        }
        for (int i=0; i<saveChannelStream.length; i++) {
            saveChannelStream[i] = 1;
        }

        String deviceName = mDeviceWrapper.getInfo().getNickname();
        if (mDeviceWrapper.isStandaloneDev() || mDeviceWrapper.isPanoramaDev()) {
        } else {
            // Gateways title the screen with the current channel's camera name and reset
            // currentIndex; standalone and panorama devices keep the nickname.
            if (mDeviceWrapper.isGateway()) {
                currentIndex = 0;
                deviceName = mDeviceWrapper.getCameraInfo(currentChannel).getName();
            }
        }
        handleDeviceCacheDisplay();

        String data = getDefaultDisplayAspect();

        // A cached mode equal to the configured one is applied; otherwise a supported cached mode
        // wins, mode 3 applying the stored float aspect directly, and an unsupported cached mode
        // is replaced by the configured one in the cache too; with no configured aspect the view
        // uses 1.0.
        if (data != null) {
            int configureAspectMode = convertAspectStringToAspectMode(data);
            int displayAspectMode = deviceDisplayCacheBean.getDisplayAspectMode();
            if (configureAspectMode == displayAspectMode) {
                setDisplayAspectMode(configureAspectMode);
            } else {
                if (isSupportAspectMode(displayAspectMode)) {
                    if (displayAspectMode == 3) {
                        mGLVideoDisplay.setViewAspect(deviceDisplayCacheBean.getDisplayAspect());
                    } else {
                        setDisplayAspectMode(displayAspectMode);
                    }
                } else {
                    deviceDisplayCacheBean.setDisplayAspectMode(configureAspectMode);
                    setDisplayAspectMode(configureAspectMode);
                }
            }

        } else {
            mGLVideoDisplay.setViewAspect(1.0f);
        }

        setBaseTitle(deviceName);

        initLogData();
    }


    /**
     * Resets the shared log data and records the baselines this screen's log is measured against:
     * start time, network type and traffic counter, then uploads logs read back from the
     * controller.
     */
    private void initLogData() {
        ApplicationHelper.getLogEventListener().resetLogData();
        displayLogInfo.mDeviceId = mDeviceWrapper.getInfo().getEseeid();
        displayLogInfo.mLiveStartTime = System.currentTimeMillis();
        displayLogInfo.mNetType = NetworkUtil.getNetWorkType(this);
        displayLogInfo.mDataTrafficInit = NetworkUtil.getDataTrafficValue(this);
        syncLogUpload();
    }

    /*
     * Ties a device's live and playback events to this display screen. A per-device display cache is
     * loaded, or created when none exists. A device event callback marks which channels are playing,
     * turns playback timestamps into local display time on the handler thread, and passes each event
     * on to subclass hooks. A record search listener clips each returned segment to the search window,
     * sums the day's recorded seconds without counting overlap with the previous segment, and draws
     * timing or motion blocks on the time bar in batches. Lists and counters are reset when a result
     * carries the end flag.
     */


    /**
     * 初始化数据
     */
    private void handleDeviceCacheDisplay() {
        // Gateway devices, and launches with mFromType 11, keep one cache entry per channel; all
        // others share one entry per connect key.
        if (mDeviceWrapper.isGateway() || mFromType == 11) {
            this.deviceDisplayCacheBean = HabitCache.getDeviceDisplayCache(connectKey, currentChannel);
        } else {
            this.deviceDisplayCacheBean = HabitCache.getDeviceDisplayCache(connectKey);
        }

        // No cached entry: a new bean is made for this connect key with audio off, and true tells
        // initDeviceCacheDisplay that the bean is new.
        if (deviceDisplayCacheBean == null) {
            Log.d("BaseDisplayActivity", "initBaseData: ----->创建了新的缓存类");
            deviceDisplayCacheBean = new DeviceInfoCacheInfo.DeviceDisplayBean();
            deviceDisplayCacheBean.setDeviceConnectKey(connectKey);
            deviceDisplayCacheBean.setEnableAudio(false);
            initDeviceCacheDisplay(true);
        } else {
            initDeviceCacheDisplay(false);
        }
        Log.d("BaseDisplayActivity", "initBaseData: ----->" + deviceDisplayCacheBean.getDeviceConnectKey() + "\t" + connectKey + "\t" + deviceDisplayCacheBean.getChannel());
    }


    private void addListener() {
        // The render reports GL surface creation back to this activity through the
        // OnGLDisplayCreateListener it implements.
        mGLVideoDisplay.mRender.setGLDisplayCreateListener(this);

        mDeviceEventCallback = new DeviceEventCallback() {
            @Override
            public void onConnectChanged(MonitorDevice device, int connectInfo, int channel) {
                super.onConnectChanged(device, connectInfo, channel);
                handleConnect(device, connectInfo, channel);
                // Only status 15 marks a channel as playing; the bounds check keeps a channel
                // index beyond the array from being written.
                if (connectInfo == 15) {
                    if (channel < channelPlayState.length) {
                        if (mDeviceWrapper.isGateway()) {
                            channelPlayState[currentChannel] = true;
                        } else {
                            channelPlayState[channel] = true;
                        }
                    }
                }
            }

            @Override
            public void onOpenChanged(MonitorDevice device, int openType, int channel) {
                super.onOpenChanged(device, openType, channel);
                handleOpenStream(openType, channel);
            }

            @Override
            public void onOOBParamAvailable(int installMode, int scene) {
                super.onOOBParamAvailable(installMode, scene);
                Log.i("BaseDisplayActivity", "onOOBFrameResultCallBack() called with: installMode = [" + installMode + "], " +
                        "scene = [" + scene + "]");
                // OOB parameters carry no time, so 0 is passed where the G-sensor path passes the
                // current time.
                onOOBFrameResultCall(installMode, scene, 0);
            }

            @Override
            public void onFishParamAvailable(float cx, float cy, float w, float h, float x, float y, byte[] viewMode, int posId, int staticPicId) {
                super.onFishParamAvailable(cx, cy, w, h, x, y, viewMode, posId, staticPicId);
                // The fisheye parameters are stored under the connect key and currentChannel, not
                // under a channel from the callback.
                OpenAPIManager.getInstance()
                        .getDeviceController()
                        .putFishParam(connectKey,
                                currentChannel,
                                cx, cy, w, h, x, y,
                                viewMode,
                                posId,
                                staticPicId,
                                null,
                                null);
            }

            @Override
            public void onGSensorParamAvailable(long timestamp, double ax, double ay, double az) {
                super.onGSensorParamAvailable(timestamp, ax, ay, az);
                // The z reading picks the mode: strictly between -40 and 40 gives mode 0 with 360,
                // otherwise mode 1 with 180; for example az = 9.8 gives 0 and 360.
                if (az < 40 && az > -40) {
                    onOOBFrameResultCall(0, 360, System.currentTimeMillis());
                } else {
                    onOOBFrameResultCall(1, 180, System.currentTimeMillis());
                }
            }

            @Override
            public void onPlaybackOSDAvailable(final int timeSecond, int channel) {
                super.onPlaybackOSDAvailable(timeSecond, channel);
                // Marks the playback time as valid from the first OSD frame onward.
                isPlayFrameComing = true;
                if (channel < channelPlayState.length) {
                    if (mDeviceWrapper.isGateway()) {
                        channelPlayState[currentChannel] = true;
                    } else {
                        channelPlayState[channel] = true;
                    }
                }
                // Widened to long so that multiplying by 1000 cannot overflow int; 1,700,000,000
                // seconds times 1000 is far past the int range.
                final long tmpTime = timeSecond;
                Log.i("BaseDisplayActivity",
                        "FramePlaybackAbsImpl: ----->time: " + timeSecond + " 时间转换为：" + mDateFormat.format(new Date(tmpTime * 1000)));
                // Gateway times get the zone offset (milliseconds divided by 1000) and NVR times
                // are used as-is, both applied on the handler thread; other device types here
                // update nothing. Standalone and panorama devices only store the offset time, on
                // the callback thread. Example: timeSecond 1000 with a 28,800,000 ms offset gives
                // 29,800.
                if (!mDeviceWrapper.isStandaloneDev() && !mDeviceWrapper.isPanoramaDev()) {
                    if (mDeviceWrapper.isGateway()) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mCurrentPlaybackTime = (int) (timeSecond + offsetTimeWithNoDaylightSavingTime() / 1000);

                                long ct = tmpTime + offsetTimeWithNoDaylightSavingTime() / 1000;

                                Log.i("BaseDisplayActivity", "run: --------------->" + ct + "\t" + tmpTime + "\t" + offsetTimeZone());
                                updateDisplayTime(1000 * ct);
                            }
                        });
                    } else if (mDeviceWrapper.isNVR()) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mCurrentPlaybackTime = timeSecond;
                                updateDisplayTime(1000 * tmpTime);
                            }
                        });
                    }
                } else {
                    long localTime = tmpTime + offsetTimeWithNoDaylightSavingTime() / 1000;
                    mCurrentPlaybackTime = (int) localTime;
                }

                // The subclass hook always runs last and gets the raw device seconds, not the
                // offset value.
                onFrameChildPlayback(timeSecond, channel);
            }

            @Override
            public void onCaptureResult(final int ret, int camera, final int cmd_id) {
                super.onCaptureResult(ret, camera, cmd_id);
                OnCaptureImage(ret, camera, cmd_id);
            }

            @Override
            public int onRegisterParamGet() {
                return 3;
            }
        };
        // From here on, device events reach this activity through the callback above.
        mDeviceWrapper.getDevice().registerEventCallback(mDeviceEventCallback);

        mSearchRecordTimeListener = new SearchRecordTimeListener() {
            @Override
            public void onSearchRecordTimeCallBack(final int startTime, final int endTime, final int recType, final int index, final int end) {
                Log.i("BaseDisplayActivity", "v：" + startTime + " endTime：" + endTime + " recType：" + recType + " index：" + index + " end：" + end +
                        "\t searchStartTime:" + mSearchStartTime);
                // Results are dropped outside playback, for a display slot other than
                // currentIndex, or before a search window is set.
                if (!isOpenPlayback || isStop) {
                    return;
                }
                if (index != currentIndex) {
                    return;
                }
                if (mSearchStartTime == 0) {
                    return;
                }
                int tmpStartTime = startTime;
                int tmpEndTime = endTime;
                // end == 1 marks the final result; all UI work for it is posted to the handler so
                // it runs after any block posts still queued.
                if (end == 1) {
                    mHasEndFlagOfSearchReceived = true;
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoadingDialog();
                            // With nothing found in either list, the play icon is shown, loading
                            // is hidden, a toast explains there is no video, and the bar is
                            // cleared.
                            if (mTimingRecordList.size() == 0&&mMoveRecordList.size() == 0) {
                                mDisplayPlayStateIv.setVisibility(View.VISIBLE);
                                mGLVideoDisplay.HideVideoLoading(currentIndex);
                                showToast(getSourceString(SrcStringManager.SRC_meDevice_playback_no_video_thisDay));
                                mDateTimeBarTime.clearBlock();
                            } else {

                                mDisplayPlayStateIv.setVisibility(View.GONE);

                                // Draws the tail that never hit a batch boundary; for example, 23
                                // timing entries with a limit of 10 leave 3.
                                int hasDrawTimingCount = mTimingRecordList.size() % mRenderLimit;
                                if (hasDrawTimingCount != 0) {
                                    List<TimeBarInfo> subList = mTimingRecordList.subList(mTimingRecordList.size() - hasDrawTimingCount, mTimingRecordList.size() - 1);
                                    mDateTimeBarTime.addBlock(mOdmTimingRecordColor, subList);
                                }
                                int hasDrawMoveCount = mMoveRecordList.size() % mRenderLimit;
                                if (hasDrawMoveCount != 0) {
                                    List<TimeBarInfo> subList = mMoveRecordList.subList(mMoveRecordList.size() - hasDrawMoveCount, mMoveRecordList.size() - 1);
                                    mDateTimeBarTime.addBlock(mOdmMoveRecordColor, subList);
                                }
                            }
                            // Reports whole minutes, then zeroes the total and the
                            // previous-segment bounds for the next search.
                            setRecordTimeByDay(mRecordTimeByDay / 60);

                            mRecordTimeByDay = 0;
                            lastSearchRecordStartTime = 0;
                            lastSearchRecordEndTime = 0;
                        }
                    });
                } else {
                    if (mHasEndFlagOfSearchReceived) {
                        clearRecordList();
                        mRecordTimeByDay = 0;
                    }
                    // Each side is clipped. With a window of 1000–2000, a segment of 900–1200
                    // becomes 1000–1200; a segment spanning both ends becomes 1000–2000.
                    if (tmpStartTime < mSearchStartTime && tmpEndTime > mSearchStartTime) {
                        tmpStartTime = mSearchStartTime;
                    }
                    if (tmpStartTime < mSearchEndTime && tmpEndTime > mSearchEndTime) {
                        tmpEndTime = mSearchEndTime;
                    }
                    // Only a segment of positive length lying fully inside the window is counted
                    // and drawn.
                    if (tmpEndTime > tmpStartTime && tmpStartTime >= mSearchStartTime && tmpEndTime <= mSearchEndTime) {
                        if (mMinStartTime == 0) {
                            mMinStartTime = tmpStartTime;
                        }
                        if (mMinStartTime > tmpStartTime) {
                            mMinStartTime = tmpStartTime;
                        }
                        //计算本段录像时长，去掉与上一段重叠的部分
                        int duration;
                        // Overlap with the previous segment is not counted. After 1000–1500, a
                        // segment of 1400–1800 adds 1800−1500 = 300. After 1500–2000, a segment of
                        // 1200–1600 adds 1500−1200 = 300.
                        if (lastSearchRecordStartTime != 0 && lastSearchRecordEndTime != 0) {
                            if (lastSearchRecordStartTime > tmpStartTime) {
                                if (tmpEndTime > lastSearchRecordStartTime) {
                                    duration = lastSearchRecordStartTime - tmpStartTime;
                                    Log.d("BaseDisplayActivity", "duration endTime > lastSearchRecordStartTime#" + " endTime-->" + tmpEndTime + ", lastSearchRecordStartTime-->" + lastSearchRecordStartTime);
                                } else {
                                    duration = tmpEndTime - tmpStartTime;
                                }
                            } else {
                                if (lastSearchRecordEndTime > tmpStartTime) {
                                    duration = Math.max(0, tmpEndTime - lastSearchRecordEndTime);
                                    Log.d("BaseDisplayActivity", "duration lastSearchRecordEndTime > startTime#" + " endTime-->" + tmpEndTime + ", lastSearchRecordStartTime-->" + lastSearchRecordStartTime);
                                } else {
                                    duration = tmpEndTime - tmpStartTime;
                                }
                            }
                        } else {
                            duration = tmpEndTime - tmpStartTime;
                        }
                        // Stored after the duration is worked out, so each segment is compared
                        // only with the one just before it.
                        lastSearchRecordStartTime = tmpStartTime;
                        lastSearchRecordEndTime = tmpEndTime;

                        Log.d("BaseDisplayActivity", "duration-->" + duration + "，endTime-->" + tmpEndTime + "，startTime-->" + tmpStartTime + "，lastSearchRecordStartTime-->" + lastSearchRecordStartTime);

                        mRecordTimeByDay = mRecordTimeByDay + duration;

                        final TimeBarInfo barInfo = new TimeBarInfo();
                        // The long literal makes the seconds-to-milliseconds product long, so it
                        // cannot overflow int.
                        barInfo.setStartTime(tmpStartTime * 1000L);
                        barInfo.setEndTime(tmpEndTime * 1000L);

                        if (mNeedCleanBlock) {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    mDateTimeBarTime.clearBlock();
                                }
                            });
                            mNeedCleanBlock = false;
                        }

                        // Bit 0 is tested first, so recType 3 is drawn as a timing record; recType
                        // 2 is motion, and any other value falls back to timing.
                        if ((recType & 0x01) == 0x01) {
                            mTimingRecordList.add(barInfo);
                            // The bar is redrawn only when the list size reaches a multiple of the
                            // limit, so blocks added in between wait for the next batch or for the
                            // end flag.
                            final boolean invalidate = mTimingRecordList.size() % mRenderLimit == 0;
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    mDateTimeBarTime.addBlock(mOdmTimingRecordColor, barInfo, invalidate);
                                }
                            });
                        } else if (((recType >> 1) & 0x01) == 0x01) {
                            mMoveRecordList.add(barInfo);
                            final boolean invalidate = mMoveRecordList.size() % mRenderLimit == 0;
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    mDateTimeBarTime.addBlock(mOdmMoveRecordColor, barInfo, invalidate);
                                }
                            });
                        } else {
                            mTimingRecordList.add(barInfo);
                            final boolean invalidate = mTimingRecordList.size() % mRenderLimit == 0;
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    mDateTimeBarTime.addBlock(mOdmTimingRecordColor, barInfo, invalidate);
                                }
                            });
                        }
                    }
                }
                // The subclass hook runs for every result that passed the first checks, including
                // end results and rejected segments, with the clipped times.
                onSearchRecordTime(tmpStartTime, tmpEndTime, recType, index, end);
            }
        };
        // Texture arrival is passed through a small adapter to onVideoTextureCome.
        mGLVideoDisplay.mRender.setOnVideoTextureComeListener(new OnVideoTextureComeImpl());
        mValueAniCapture.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Once the animated value reaches 10 and a screenshot is still flagged, the
                // capture is handled as failed: a toast appears if onCaptureImageFail returns
                // true, the path and flag are cleared, loading is dismissed, and the camera's
                // capture is cancelled.
                if ((float) animation.getAnimatedValue() >= 10) {
                    if (isScreenshot) {
                        if (onCaptureImageFail()) {
                            showToast(getSourceString(SrcStringManager.SRC_play_screenshot_fail));
                        }
                        currentScreenshotPath = "";
                        isScreenshot = false;
                        dismissLoadingDialog();
                        mDeviceWrapper.getDevice().getCamera(currentChannel).cancelCaptureImage(0);
                    }
                }
            }
        });
    }


    /**
     * Adapter that passes the render's texture event, with its display index, on to
     * onVideoTextureCome.
     */
    private class OnVideoTextureComeImpl implements OnVideoTextureComeListener {
        @Override
        public void OnVideoTextureCome(int index) {
            onVideoTextureCome(index);
        }
    }

    /*
     * Base screen for showing one or more camera channels of a device, with a timeline bar, two-way
     * talk controls, PTZ controls, and a device-info query. initNecessaryData binds the shared setup:
     * broadcast receivers, animators, date formats, the info strip, the renderer's per-channel
     * connection contexts, and touch handlers. It needs the bound views, mDeviceWrapper and
     * mGLVideoDisplay to exist before it runs. Playback and exit read per-channel flag arrays indexed
     * by channel number. Exit runs in order: check talk and recording state, queue thumbnail saves,
     * destroy the renderer, then finish.
     */



    /**
     * Must run after view binding, because it dereferences bound views such as mTitleBgFl and
     * mDateTimeBarTime right away.
     */
    private void initNecessaryData() {
        // Registered with LocalBroadcastManager, so only broadcasts sent inside this app for these
        // three actions reach it.
        mDeviceDataReceiver = new DeviceDataReceiver();
        IntentFilter tempDynamicIntentFilter = new IntentFilter();
        tempDynamicIntentFilter.addAction("action_update_list");
        tempDynamicIntentFilter.addAction("get_device_remote_info");
        tempDynamicIntentFilter.addAction("ja_key_video_service");
        LocalBroadcastManager.getInstance(this).registerReceiver(mDeviceDataReceiver, tempDynamicIntentFilter);

        // Registered with the context, because connectivity and screen-off events are sent by the
        // system rather than on the local bus.
        mSystemBroadcastReceiver = new SystemBroadcastReceiver();
        IntentFilter tempStaticIntentFilter = new IntentFilter();
        tempStaticIntentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        tempStaticIntentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(mSystemBroadcastReceiver, tempStaticIntentFilter);

        // Built from a single value, 10f, and runs for 4000 ms (1000 * 4).
        mValueAni = ValueAnimator.ofFloat(10f);
        mValueAni.setDuration(1000 * 4);

        mValueAniCapture = ValueAnimator.ofFloat(10f);
        mValueAniCapture.setDuration(1000 * 4);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        mTitleBgFl.setBackgroundColor(getResources().getColor(R.color.src_c12));

        mInfoRecyclerAdapter = new DisplayInfoRecyclerView(this);
        // Horizontal with reverseLayout true, so the first adapter item is placed at the right
        // edge and later items run leftward.
        mInfoRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true));
        mInfoRecyclerView.setAdapter(mInfoRecyclerAdapter);

        mDateTimeBarTime.setOnTimeBarMoveListener(this);
        // The listener removes itself only once the bar reports a nonzero measured width; passes
        // before that still refresh mTimeBarScaleProgress.
        mDateTimeBarTime.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override public void onGlobalLayout() {
                mTimeBarScaleProgress = mDateTimeBarTime.getProgress();
                if (mDateTimeBarTime.getMeasuredWidth() != 0) {
                    mDateTimeBarTime.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });

        // All three formats use GMT so that they print timestamps that were already shifted by the
        // local offset (as in getDeviceInfo) without a second time-zone shift.
        mDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        mDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        mDateFormatRecord = new SimpleDateFormat("yy-MM-dd");
        mDateFormatRecord.setTimeZone(TimeZone.getTimeZone("GMT"));
        mDateFormatOSD = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        mDateFormatOSD.setTimeZone(TimeZone.getTimeZone("GMT"));
        updateDisplayTime(mFromType == 7 ?
                System.currentTimeMillis() : System.currentTimeMillis());

        // Builds one connection context per channel in channel order, so the renderer's list index
        // matches the channel number used elsewhere.
        List<Long> ctxs = new ArrayList<>();
        for (int i = 0; i < mDeviceWrapper.getChannelCount(); i++) {    //添加摄像头连接上下文
            ctxs.add(mDeviceWrapper.getDevice().getCamera(i).getConnectionContext());
        }
        mGLVideoDisplay.mRender.setConnectCtxs(ctxs);

        mDisplayTalkIv.setBackgroundResource(R.drawable.main_ani_list_talk);
        // The cast holds because the background was just set to an animation-list drawable on the
        // line above.
        mTalkAniDra = (AnimationDrawable) mDisplayTalkIv.getBackground();
        mTalkIv.setImageResource(R.mipmap.icon_video_preview_speak_no);

        mDisplayTalkHangupIv.setImageResource(R.mipmap.icon_video_preview_speak_hang_up);
        mDisplayTalkHangupIv1.setImageResource(R.mipmap.icon_video_preview_speak_hang_up);
        mDisplayTalkTalkIv.setImageResource(R.mipmap.icon_preview_voice_2);
        mDisplayTalkTalkIv1.setImageResource(R.mipmap.icon_preview_voice_2);

        mDisplayTalkHangupTv.setText(SrcStringManager.SRC_preview_speak_hang_up);
        mDisplayTalkHangupTv1.setText(SrcStringManager.SRC_preview_speak_hang_up);
        mDisplayTalkTalkTv.setText(SrcStringManager.SRC_preview_hold_intercom);
        mDisplayTalkTalkTv1.setText(SrcStringManager.SRC_preview_hold_intercom);

        // The portrait and landscape talk buttons each get their own listener instance, so touch
        // state is not shared between them.
        mDisplayTalkTalkLl.setOnTouchListener(new TalkTouchListener());
        mDisplayTalkTalkLl1.setOnTouchListener(new TalkTouchListener());

        // The copy into frameLayout is a plain local alias; each PTZ action frame gets a new
        // PtzActionTouch listener.
        for (FrameLayout flPtzView : mPtzActionFlList) {
            FrameLayout frameLayout = flPtzView;
            frameLayout.setOnTouchListener(new BasePreDisplayActivity.PtzActionTouch());
        }

        // Each of the six add/less control pairs gets fresh PtzControlTouchListener instances.
        for (int i = 0; i < mPtzLessList.size(); i++) {
            mPtzLessList.get(i).setOnTouchListener(new PtzControlTouchListener());
            mPtzAddList.get(i).setOnTouchListener(new PtzControlTouchListener());
        }

        mDisplayLandPtzZoomIv.setOnTouchListener(new PtzControlTouchListener());
        mDisplayLandPtzFocusIv.setOnTouchListener(new PtzControlTouchListener());
        mDisplayLandPtzApertureIv.setOnTouchListener(new PtzControlTouchListener());

        mDisplayPtzZoomTv.setText(getSourceString(SrcStringManager.SRC_play_ptz_zoom));
        mDisplayLandPtzZoomTv.setText(getSourceString(SrcStringManager.SRC_play_ptz_zoom));
        mDisplayPtzFocusTv.setText(getSourceString(SrcStringManager.SRC_play_ptz_focus));
        mDisplayLandPtzFocusTv.setText(getSourceString(SrcStringManager.SRC_play_ptz_focus));
        mDisplayPtzIrisTv.setText(getSourceString(SrcStringManager.SRC_play_ptz_scale));
        mDisplayLandPtzIrisTv.setText(getSourceString(SrcStringManager.SRC_play_ptz_scale));

        // Applies the current network state once at startup; later changes arrive through
        // SystemBroadcastReceiver.
        handleNetworkChange();

        // Colours come from the inherited ODM theme values and are applied last, overriding any
        // layout defaults.
        mModeFl.setBackgroundColor(odmColorBackground);
        mDisplayInfoFl.setBackgroundColor(odmColorToolBar);
        mDisplayBottomActionLl.setBackgroundColor(odmColorToolBar);
    }


    @OnClick(2131493612)
    void onClickPlayState(View view) {
        onClickPlay(view);
    }


    /**
     * Hides the play button and stops current playback first, then restarts only if the time bar
     * has a right block; otherwise it shows the button again and a no-video toast.
     */
    protected void onClickPlay(View view) {
        mDisplayPlayStateIv.setVisibility(View.GONE);
        stopPlayback();
        if (mDateTimeBarTime.isHasRightBlock()) {
            // Converts the millisecond timeline position to seconds; the cast to int limits the
            // value to the int range of epoch seconds.
            int searchTime = (int) (currentMoveTime / 1000L);
            // Clamps the start up to mMinStartTime: with mMinStartTime 1000 and currentMoveTime
            // 500000 ms, searchTime is 500 and playback starts at 1000.
            startPlayback(mMinStartTime > searchTime ? mMinStartTime : searchTime);
        } else {
            mDisplayPlayStateIv.setVisibility(View.VISIBLE);
            showToast(getSourceString(SrcStringManager.SRC_preview_playback_no_video));
        }
    }


    @Override
    public void onBackPressed() {
        // Back is ignored while the current channel's talk session is calling, so a call cannot be
        // abandoned by the back key.
        if (mDeviceWrapper.getDevice().getCamera(currentChannel).getTalkSession(getApplicationContext()).isCalling()) {
            return;
        }
        onClickBack(null);
    }


    /**
     * Returns true to block exit when a channel is recording; otherwise it writes connectKey into
     * the result intent and returns false so onClickBack can continue.
     */
    protected boolean exitDisplay() {
        int channelIndex = getChannelRecording();
        if (channelIndex != -1) {
            // The channel is shown 1-based, so index 0 reads as channel 1.
            showToast(getSourceString(SrcStringManager.SRC_channel) + (channelIndex + 1) + getSourceString(SrcStringManager.SRC_preview_video_stop));
            return true;
        }
        Intent intent = getIntent();
        intent.putExtra("intent_device_id", connectKey);
        setResult(RESULT_OK, intent);
        return false;
    }


    /**
     * Linear scan returning the lowest recording channel index, or -1 when none is recording or
     * the array is empty.
     */
    protected int getChannelRecording() {
        for (int i = 0; i < saveChannelScreenState.length; i++) {
            if (saveChannelScreenState[i]) {
                return i;
            }
        }
        return -1;
    }


    /**
     * Queries the current channel's device settings in one session, including recordings from a
     * start date roughly a year back up to now.
     */
    protected void getDeviceInfo() {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        // Adding the raw local offset and reading the fields in GMT makes the calendar fields show
        // local wall-clock time; the daylight-saving offset is not included.
        calendar.setTime(new Date(System.currentTimeMillis() + TimeZone.getDefault().getRawOffset()));
        int month = calendar.get(Calendar.MONTH);
        // Only December (month 11) passes: the range then starts on January 1 of the current year;
        // any other month starts on day 1 of the same month one year earlier, for example March
        // gives March 1 of the previous year.
        if (month - 11 >= 0) {
            calendar.set(Calendar.DAY_OF_YEAR, 1);
        } else {
            calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) - 1);
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.DAY_OF_MONTH, 1);
        }
        Log.d("BaseDisplayActivity", "searchRecordDateDay: ------>" + calendar.getTimeInMillis() + "\t" + calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        // Only the date fields are reset, so the start keeps the current time of day; both bounds
        // are offset-shifted epoch seconds cast to int.
        int startTime = (int) (calendar.getTimeInMillis() / 1000L);
        int endTime = (int) ((System.currentTimeMillis() + TimeZone.getDefault().getRawOffset()) / 1000L);
        // The session is skipped only for an IP/DDNS device on port 80; every other device is
        // queried.
        if (!mDeviceWrapper.isIPDDNSDev() || mDeviceWrapper.getPort() != 80) {
            mDeviceWrapper.getDevice().getOptions(currentChannel).newGetSession()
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
                    .appendRecordInfo(currentChannel, startTime, endTime)
                    .appendCapabilitySet()
                    .usePassword()
                    .closeAfterFinish()
                    .addListener(mOptionSessionCallback)
                    .commit();
        }
    }


    /**
     * Same query as getDeviceInfo(), but the session and the recording range use the given channel
     * instead of currentChannel.
     */
    protected void getDeviceInfo(final int getRecordChannel) {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        calendar.setTime(new Date(System.currentTimeMillis() + TimeZone.getDefault().getRawOffset()));
        int month = calendar.get(Calendar.MONTH);
        if (month - 11 >= 0) {
            calendar.set(Calendar.DAY_OF_YEAR, 1);
        } else {
            calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) - 1);
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.DAY_OF_MONTH, 1);
        }
        Log.d("BaseDisplayActivity", "searchRecordDateDay: ------>" + calendar.getTimeInMillis() + "\t" + calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        int startTime = (int) (calendar.getTimeInMillis() / 1000L);
        int endTime = (int) ((System.currentTimeMillis() + TimeZone.getDefault().getRawOffset()) / 1000L);
        if (!mDeviceWrapper.isIPDDNSDev() || mDeviceWrapper.getPort() != 80) {
            mDeviceWrapper.getDevice().getOptions(getRecordChannel).newGetSession()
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
                    .appendRecordInfo(getRecordChannel, startTime, endTime)
                    .appendCapabilitySet()
                    .usePassword()
                    .closeAfterFinish()
                    .addListener(mOptionSessionCallback)
                    .commit();
        }
    }


    @OnClick(2131493225)
    public void onClickBack(View view) {
        // Exit is refused while talking, matching onBackPressed, which delegates here.
        if (mDeviceWrapper.getDevice().getCamera(currentChannel).getTalkSession(getApplicationContext()).isCalling()) {
            return;
        }
        /* 先保存缩略图并释放渲染器，再延时结束界面 */
        if (!mGLVideoDisplay.mRender.isDestroy() && !exitDisplay()) {
            // Reached only when the renderer is still alive and exitDisplay found no recording
            // channel, so a second tap after the renderer is destroyed does nothing.
            isGoingToFinish = true;
            // Thumbnails are saved only with storage write permission; without it, the screen
            // still closes through the delayed teardown below.
            if (PermissionUtil.isHasSDCardWritePermission(this)) {
                for (int i = 0; i < mDeviceWrapper.getChannelCount(); i++) {
                    if (!mSaveThumbs[i]) {
                        continue;
                    }
                    // For an NVR, hidden channels are skipped and keep their flag, so no thumbnail
                    // is taken from a channel that is not on screen.
                    if (mDeviceWrapper.isNVR() && !mGLVideoDisplay.GetVisibility(i)) {
                        continue;
                    }
                    // Clearing the flag before queueing keeps repeated back taps from queueing the
                    // same channel twice.
                    mSaveThumbs[i] = false;
                    // Tasks go to the pool only while it is open, since execute on a shut-down
                    // executor would be rejected.
                    if (!mCachedThreadPool.isShutdown()) {
                        mCachedThreadPool.execute(new HandleThumbImpl(i));
                    }
                }
            }
            // Teardown is staged: the renderer is destroyed 300 ms after the tap and finish runs
            // 180 ms after that, about 480 ms in all, giving the queued thumbnail tasks time to
            // start.
            mHandler.postDelayed(new Runnable() {
                @Override public void run() {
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
    }


    @OnClick(2131493240)
    void onClickTitleRight2(View view) {
        // Taps are ignored while isLoading() reports true.
        if (isLoading()) {
            return;
        }
        handleTitleRight2(view);
    }


    protected void onClickBackup(View view) {
        // When quickOpen is set and the current channel's thumbnail flag is false, the user is
        // asked to wait instead of opening the backup screen.
        if (!mSaveThumbs[currentChannel] && quickOpen) {
            showToast(getSourceString(SrcStringManager.SRC_preview_wait_tips));
            return;
        }
        // The backup explorer receives the device's eseeid, its cameras and the channel to search, routed by
        // the activity's class name.
        Bundle bundle = new Bundle();
        bundle.putString("uid_key", mDeviceWrapper.getInfo().getEseeid());
        // the backup screens read the cameras in the card model (commonutils), with their device
        com.bravora.commonutils.pojo.DeviceInfo parent = new com.bravora.commonutils.pojo.DeviceInfo();
        parent.setBaseDeviceType(mDeviceWrapper.getInfo().getCameralist().size() > 1
                ? com.bravora.commonutils.pojo.DeviceInfo.BaseDeviceType.NVR : com.bravora.commonutils.pojo.DeviceInfo.BaseDeviceType.Single);
        parent.setDeviceUser(mDeviceWrapper.getInfo().getDevice_user());
        parent.setDevicePwd(mDeviceWrapper.getInfo().getDevice_password());
        java.util.ArrayList<com.bravora.commonutils.pojo.CameraInfo> cameras = new java.util.ArrayList<>();
        for (com.dalvafen.http.pojo.device.CameraInfo c : mDeviceWrapper.getInfo().getCameralist()) {
            com.bravora.commonutils.pojo.CameraInfo camera = new com.bravora.commonutils.pojo.CameraInfo();
            camera.setEseeid(mDeviceWrapper.getInfo().getEseeid());
            camera.setChannel(c.getChannel());
            camera.setCamera_id((int) c.getCamera_id());
            camera.setName(c.getName());
            camera.setVerify(c.getVerify());
            camera.setParent(parent);
            cameras.add(camera);
        }
        bundle.putSerializable("_camera_info_list", cameras);
        bundle.putSerializable("search_channel", currentChannel);
        Router.build("com.bravora.modulemain.activity.VideoBackupExploreActivity").with(bundle).go(this);
    }


    /**
     * Carries one channel index onto a pool thread so that handleThumb runs off the UI thread.
     */
    private class HandleThumbImpl implements Runnable {

        private int mIndex;

        public HandleThumbImpl(int index) {
            mIndex = index;
        }

        @Override
        public void run() {
            handleThumb(mIndex);
        }
    }

    /*
     * Base screen for watching a device's video live or in playback, with two-way talk, a
     * portrait/landscape layout switch, aspect-ratio control and a loading overlay. Subclasses call
     * connectDevice before openDevice, and use closeDevice and disconnectDevice to tear down. Streams
     * are addressed by currentStream and currentChannel for single-camera devices, and by
     * saveChannelStream per channel for NVRs. channelPlayState and saveLastChannelVis hold per-channel
     * flags that the open, close and playback methods clear or set. displayLogInfo timestamps split
     * viewing time into live and playback periods: startPlayback closes the live period and
     * stopPlayback reopens it.
     */


    @OnClick(2131493479)
    void onClickTalk(View v) {
        // Without record permission, the method asks for it and returns, so the user has to tap
        // again once permission is granted.
        if (!PermissionUtil.isHasRecordPermission(this)) {
            PermissionUtil.requestRecordPermission(this);
            return;
        }
        // Locks the orientation to the current rotation; changeLand hangs up the talk session, so
        // a rotation would otherwise end the call just started.
        if (mOrientationBeforeTalk == null) {
            mOrientationBeforeTalk = getRequestedOrientation();
        }
        int rotation = getWindowManager().getDefaultDisplay().getRotation();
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
        // Disabled until the session callback arrives, so repeated taps cannot start a second
        // call.
        mDisplayModeTalkFl.setClickable(false);
        mTalkIv.setImageResource(R.mipmap.icon_video_preview_speak_pre);
        showToast(getSourceString(SrcStringManager.SRC_preview_intercom_initiat));
        // The callback may arrive on a non-UI thread, so every view change it makes is posted with
        // runOnUiThread.
        mDeviceWrapper.getDevice().getCamera(currentChannel).getTalkSession(getApplicationContext()).call(new TalkSessionCallback() {
            @Override
            public void onSessionListener(MonitorCamera camera, int state) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Re-enabled and reset to the idle icon whatever the outcome; only state 0
                        // swaps the bottom controls for the talk panel.
                        mDisplayModeTalkFl.setClickable(true);
                        mTalkIv.setImageResource(R.mipmap.icon_video_preview_speak_no);
                        // state 0: talk session started
                        if (state == 0) {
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


    @OnClick(2131493707)
    void onClickHangup(View view) {
        hangupTalk();
    }


    @OnClick(2131493708)
    void onClickHangup1(View view) {
        hangupTalk1();
    }


    /**
     * Posted to the UI thread so it can be called from session callbacks. The bottom bar and mode
     * views come back only if the PTZ panel is hidden, the screen is portrait and the requested
     * orientation is not landscape. For example, after a call started at ROTATION_90, the
     * requested orientation is LANDSCAPE, so they stay hidden.
     */
    protected final void hangupTalk() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mDisplayTalkLl.setVisibility(View.GONE);
                mDisplayTalkLan.setVisibility(View.GONE);
                mTalkIv.setImageResource(R.mipmap.icon_video_preview_speak_no);
                mDisplayModeTalkFl.setClickable(true);
                if (mDisplayPtzLl.getVisibility() != View.VISIBLE) {
                    int orientation = getResources().getConfiguration().orientation;
                    int requestedOrientation = getRequestedOrientation();
                    if (orientation == Configuration.ORIENTATION_PORTRAIT && requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                        mDisplayBottomActionLl.setVisibility(View.VISIBLE);
                        mModeFl.setVisibility(View.VISIBLE);
                    }
                }
                restoreOrientationAfterTalk();
                mDeviceWrapper.getDevice().getCamera(currentChannel).getTalkSession(getApplicationContext()).hangup();
            }
        });
    }


    private void restoreOrientationAfterTalk() {
        if (mOrientationBeforeTalk != null) {
            setRequestedOrientation(mOrientationBeforeTalk);
            mOrientationBeforeTalk = null;
        }
    }


    /**
     * Lighter hang-up: it hides only mDisplayTalkLan and resets the icon. mDisplayTalkLl and the
     * button's clickable state are left as they are.
     */
    protected final void hangupTalk1() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mDisplayTalkLan.setVisibility(View.GONE);
                mTalkIv.setImageResource(R.mipmap.icon_video_preview_speak_no);
                restoreOrientationAfterTalk();
                mDeviceWrapper.getDevice().getCamera(currentChannel).getTalkSession(getApplicationContext()).hangup();
            }
        });
    }



    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.i("BaseDisplayActivity", "onConfigurationChanged: ----->newConfig: " + newConfig.orientation);
        // Orientations other than portrait and landscape (such as undefined) change no layout, but
        // the time bar and popup steps below still run.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            changePort();
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            changeLand();
        }

        if (mDateTimeBarTime != null) {
            // Posted to the bar's own queue so the saved progress is applied after the current
            // configuration pass, not during it.
            mDateTimeBarTime.post(new Runnable() {
                @Override
                public void run() {
                    mDateTimeBarTime.setProgress(mTimeBarScaleProgress);
                }
            });
        }

        if (mTimeLineSeekWindow != null && mTimeLineSeekWindow.isShowing()) {
            mTimeLineSeekWindow.dismiss();
        }
    }


    /**
     * Full-screen layout for landscape: the title, bottom bar and padding go, and the info overlay
     * is dimmed to half opacity. Any talk session on currentChannel is hung up.
     */
    protected void changeLand() {
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(attrs);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        mTitleBgFl.setVisibility(View.GONE);
        mDisplayBottomActionLl.setVisibility(View.GONE);
        mDisplayInfoFl.setAlpha(0.5f);
        mTalkAniDra.stop();
        if (mDisplayTalkFl.getVisibility() == View.VISIBLE) {
            mDisplayTalkFl.setVisibility(View.GONE);
        }
        mDeviceWrapper.getDevice().getCamera(currentChannel).getTalkSession(getApplicationContext()).hangup();
        mDisplayViewFl.setPadding(0, 0, 0, 0);
        // Hides the navigation bar; the listener below re-applies the immersive flags every time
        // the system UI visibility changes, so bars the user brings up are hidden again.
        final View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        decorView.setSystemUiVisibility(uiOptions);
        decorView.setOnSystemUiVisibilityChangeListener(
                new View.OnSystemUiVisibilityChangeListener() {
                    @Override
                    public void onSystemUiVisibilityChange(int visibility) {
                        Log.i("BaseDisplayActivity", "2");
                        decorView.setSystemUiVisibility(
                                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                                        | View.SYSTEM_UI_FLAG_IMMERSIVE);
                    }
                });
        // The title bar is hidden in landscape, so the loading layout needs no top offset.
        mLoadingLl.setTopOffset(0);
    }


    /**
     * Undoes changeLand: it clears full-screen, restores the title, padding and full opacity, and
     * keeps the system bars visible through the same listener pattern.
     */
    protected void changePort() {
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(attrs);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        int paddingTop = getResources().getDimensionPixelSize(R.dimen.main_display_paddingTop);
        int paddingBottom = getResources().getDimensionPixelSize(com.bravora.modulemain.R.dimen.main_display_paddingBottom);

        mTitleBgFl.setVisibility(View.VISIBLE);
        // The bottom action bar stays hidden while the PTZ panel is open, so the two do not both
        // show.
        if (mDisplayPtzLl.getVisibility() != View.VISIBLE) {
            mDisplayBottomActionLl.setVisibility(View.VISIBLE);
        }
        if (mDisplayInfoFl.getVisibility() != View.VISIBLE) {
            mDisplayInfoFl.setVisibility(View.VISIBLE);
        }
        mDisplayInfoFl.setAlpha(1f);
        mDisplayViewFl.setPadding(0, paddingTop, 0, paddingBottom);
        final View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_VISIBLE;
        decorView.setSystemUiVisibility(uiOptions);
        decorView.setOnSystemUiVisibilityChangeListener(
                new View.OnSystemUiVisibilityChangeListener() {
                    @Override
                    public void onSystemUiVisibilityChange(int visibility) {
                        Log.i("BaseDisplayActivity", "show bar");
                        decorView.setSystemUiVisibility(
                                View.SYSTEM_UI_FLAG_VISIBLE);
                    }
                });
        // The loading layout is pushed below the visible title bar.
        mLoadingLl.setTopOffset(getResources().getDimensionPixelOffset(R.dimen.common_utils_title_bar_height));
    }


    /**
     * 连接设备
     */
    protected void connectDevice() {
        // Single-camera device types connect only currentChannel; NVRs connect every channel.
        // Other types connect nothing, but the connect start time is still recorded.
        if (mDeviceWrapper.isPanoramaDev() || mDeviceWrapper.isStandaloneDev() || mDeviceWrapper.isGateway()) {
            mGLVideoDisplay.ShowVideoLoading(currentChannel);
            mDeviceWrapper.getDevice().getCamera(currentChannel).connect();
        } else if (mDeviceWrapper.isNVR()) {
            for (int i = 0; i < mDeviceWrapper.getChannelCount(); i++) {
                mGLVideoDisplay.ShowVideoLoading(i);
                mDeviceWrapper.getDevice().getCamera(i).connect();
            }
        }
        recordConnectStartTime();
    }


    /**
     * 断开设备
     */
    protected void disconnectDevice() {
        // Same device-type split as connectDevice, so the channels disconnected match those that
        // were connected.
        if (mDeviceWrapper.isPanoramaDev() || mDeviceWrapper.isStandaloneDev() || mDeviceWrapper.isGateway()) {
            mDeviceWrapper.getDevice().getCamera(currentChannel).disconnect();
        } else if (mDeviceWrapper.isNVR()) {
            for (int i = 0; i < mDeviceWrapper.getChannelCount(); i++) {
                mDeviceWrapper.getDevice().getCamera(i).disconnect();
            }
        }
    }


    /**
     * 打开视频流
     */
    protected void openDevice(boolean withLoading) {
        Log.i("BaseDisplayActivity", "openDevice: ------> 当前码流：" + currentStream + " 当前通道：" + currentChannel + " 当前index：" + currentIndex);
        if (mDeviceWrapper.isStandaloneDev() || mDeviceWrapper.isPanoramaDev()) {
            Log.i("BaseDisplayActivity", "openDevice: --------->解码器：" + enableHWDecoder);
            // The decoder choice is applied to currentChannel before openStream, so the new stream
            // is decoded the requested way.
            if (isEnableHWDecoder) {
                enableHWDecoder = true;
                mGLVideoDisplay.mRender.enableHarWareDecoder(true, false, currentChannel);
            } else {
                mGLVideoDisplay.mRender.enableHarWareDecoder(false, false, currentChannel);
            }
            recordFirstFrameStartTime();
            mDeviceWrapper.getDevice().openStream(currentStream, currentChannel);
            if (withLoading) {
                // The loading indicator is shown on currentIndex, the display slot, while the
                // stream is opened on currentChannel.
                mGLVideoDisplay.ShowVideoLoading(currentIndex);
            }
        } else if (mDeviceWrapper.isGateway()) {
            recordFirstFrameStartTime();
            mDeviceWrapper.getDevice().openStream(currentStream, currentChannel);
            if (withLoading) {
                mGLVideoDisplay.ShowVideoLoading(currentIndex);
            }
        } else if (mDeviceWrapper.isNVR()) {
            // Only visible NVR channels are opened; hidden ones are closed and marked not playing.
            // Example with withLoading false: channel 2 was hidden last time
            // (saveLastChannelVis[2] false) and is visible now, so only channel 2 gets a loading
            // indicator.
            for (int i = 0; i < mDeviceWrapper.getChannelCount(); i++) {
                if (mGLVideoDisplay.GetVisibility(i)) {
                    recordFirstFrameStartTime();
                    mDeviceWrapper.getDevice().openStream(saveChannelStream[i], i);
                    if (withLoading) {
                        mGLVideoDisplay.ShowVideoLoading(i);
                    } else {
                        if (!saveLastChannelVis[i]) {
                            mGLVideoDisplay.ShowVideoLoading(i);
                        }
                    }
                    saveLastChannelVis[i] = true;
                } else {
                    mDeviceWrapper.getDevice().closeStream(saveChannelStream[i], i);
                    saveLastChannelVis[i] = false;
                    channelPlayState[i] = false;
                }
            }
        }
    }


    /**
     * Opens with the loading indicator shown.
     */
    protected void openDevice() {
        openDevice(true);
    }


    /**
     * 关闭视频流
     */
    protected void closeDevice() {
        Log.i("BaseDisplayActivity", "closeDevice: ------>当前码流：" + currentStream + " 当前通道：" + currentChannel + " 当前index：" + currentIndex);
        if (mDeviceWrapper.isStandaloneDev() || mDeviceWrapper.isPanoramaDev()) {
            // Standalone and panorama devices clear their play flag at currentIndex, while
            // gateways use currentChannel; both close one stream.
            channelPlayState[currentIndex] = false;
            mDeviceWrapper.getDevice().closeStream(currentStream, currentChannel);
        } else if (mDeviceWrapper.isGateway()) {
            channelPlayState[currentChannel] = false;
            mDeviceWrapper.getDevice().closeStream(currentStream, currentChannel);
        } else if (mDeviceWrapper.isNVR()) {
            Log.i("BaseDisplayActivity", "closeDevice: ------>当前码流：" + currentStream);
            // NVRs close every channel's saved stream, whether it is visible or not.
            for (int i = 0; i < mDeviceWrapper.getChannelCount(); i++) {
                channelPlayState[i] = false;
                mDeviceWrapper.getDevice().closeStream(saveChannelStream[i], i);
            }
        }
    }


    /**
     * time is in seconds. The time-bar update is posted to the UI thread, while the camera call,
     * loading indicator and log timestamps run on the calling thread.
     */
    protected void startPlayback(final int time) {
        Log.i("BaseDisplayActivity", "startPlayback: ----->当前时间: " + time + " 当前通道：" + currentChannel + " 当前分屏：" + currentIndex);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mDateTimeBarTime != null) {
                    // The long literal keeps the multiplication out of int range: 2,000,000
                    // seconds times 1000 is 2,000,000,000 ms, near Integer.MAX_VALUE, and larger
                    // times would overflow in int.
                    long currentSecond = time * 1000l;
                    updateDisplayTime(currentSecond);
                }
            }
        });
        mDeviceWrapper.getDevice().getCamera(currentChannel).startPlayback(time);
        mGLVideoDisplay.ShowVideoLoading(currentIndex);
        recordFirstFrameStartTime();
        recordStartPlaybackTime();

    }


    /**
     * time is in milliseconds. While the user drags the bar, small drifts are ignored. Example:
     * the bar is at 100,000 ms; a time of 105,000 differs by 5,000 and is skipped, while 115,000
     * differs by 15,000 and moves the bar and the label.
     */
    private void updateDisplayTime(long time) {
        if (mTimeBarMove) {
            if (Math.abs(time - mDateTimeBarTime.getCurrentTime()) > 10 * 1000l) {
                mDateTimeBarTime.setCurrentTime(time);
                mDisplayCurrentTimeTv.setText(mDateFormatOSD.format(new Date(time)));
            }
        } else {
            mDateTimeBarTime.setCurrentTime(time);
            mDisplayCurrentTimeTv.setText(mDateFormatOSD.format(new Date(time)));
        }
    }


    /**
     * Closes the current live period, adds it to the live total, then opens a playback period;
     * recordStopPlaybackTime does the reverse, so the periods stay back to back.
     */
    private void recordStartPlaybackTime() {
        displayLogInfo.mLiveEndTime = System.currentTimeMillis();//点播结束时间
        displayLogInfo.addLiveTime();
        displayLogInfo.mPlaybackStartTime = System.currentTimeMillis();//回放开始时间
    }


    /**
     * 停止回放
     */
    protected void stopPlayback() {
        // Gateways index play state by channel and other devices by display slot, matching
        // closeDevice.
        if (mDeviceWrapper.isGateway()) {
            channelPlayState[currentChannel] = false;
        } else {
            channelPlayState[currentIndex] = false;
        }
        mDeviceWrapper.getDevice().getCamera(currentChannel).stopPlayback();
        recordStopPlaybackTime();
    }


    /**
     * With clearAll, every channel's playback is stopped but the period switch is recorded only
     * once.
     */
    protected void stopPlayback(boolean clearAll) {
        Log.i("BaseDisplayActivity", "stopPlayback: ----->当前通道：" + currentChannel + " 当前分屏：" + currentIndex);
        if (clearAll) {
            for (int i = 0; i < mDeviceWrapper.getChannelCount(); i++) {
                channelPlayState[i] = false;
                mDeviceWrapper.getDevice().getCamera(i).stopPlayback();
            }
            recordStopPlaybackTime();
        } else {
            stopPlayback();
        }
    }


    private void recordStopPlaybackTime() {
        displayLogInfo.mPlaybackEndTime = System.currentTimeMillis();
        displayLogInfo.addPlaybackTime();
        displayLogInfo.mLiveStartTime = System.currentTimeMillis();
    }


    /**
     * 设置显示比例
     *
     * @param aspectMode 4种显示比例
     */
    protected final void setDisplayAspectMode(int aspectMode) {
        // Mode 0 is 1:1, 1 is 4:3, 2 is 16:9, and 3 uses the native frame size of the current
        // slot. Any other mode leaves h at 0, and so does a frame height of 0, so nothing is
        // applied.
        int w = 0;
        int h = 0;
        switch (aspectMode) {
            case 3: {
                w = mGLVideoDisplay.mRender.getFrameWidth(currentIndex);
                h = mGLVideoDisplay.mRender.getFrameHeight(currentIndex);
                break;
            }
            case 0: {
                w = 1;
                h = 1;
                break;
            }
            case 1: {
                w = 4;
                h = 3;
                break;
            }
            case 2: {
                w = 16;
                h = 9;
                break;
            }
        }
        // Layout is requested only when setViewAspect returns true and isInitOne is set.
        if (h != 0 && mGLVideoDisplay.setViewAspect(w * 1.0f / h)) {
            if (isInitOne) {
                mGLVideoDisplay.requestLayout();
            }
        }
    }


    /**
     * Works out the same ratio without applying it, and falls back to the view's current aspect
     * when h is 0. Slot 0 holds the mode and slot 1 the ratio as a Float. Example: mode 2 gives
     * [2, 1.7777778].
     */
    protected final Object[] getDisplayAspectMode(int aspectMode) {
        Object[] result = new Object[2];
        float aspectDefault = mGLVideoDisplay.getViewAspect();
        int w = 0;
        int h = 0;
        switch (aspectMode) {
            case 3: {
                w = mGLVideoDisplay.mRender.getFrameWidth(currentIndex);
                h = mGLVideoDisplay.mRender.getFrameHeight(currentIndex);
                break;
            }
            case 0: {
                w = 1;
                h = 1;
                break;
            }
            case 1: {
                w = 4;
                h = 3;
                break;
            }
            case 2: {
                w = 16;
                h = 9;
                break;
            }
        }
        float scale = h != 0 ? w * 1.0f / h : aspectDefault;
        result[0] = aspectMode;
        result[1] = (Float) scale;
        return result;
    }


    /**
     * Returns the cached mode and aspect from deviceDisplayCacheBean in the same order as the
     * other overload.
     */
    protected final Object[] getDisplayAspectMode() {
        return new Object[]{deviceDisplayCacheBean.getDisplayAspectMode(), deviceDisplayCacheBean.getDisplayAspect()};
    }


    /**
     * Passes the index straight to the device's audio playback selection.
     */
    protected void setAudioIndex(int index) {
        Log.i("BaseDisplayActivity", "setAudioIndex: ------>" + index);
        mDeviceWrapper.getDevice().setPlayAudioIndex(index);
    }


    protected final void showLoadingDialog() {
        // Posted through mHandler, so the overlay appears after the current message finishes; it
        // is skipped once the activity is finishing.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                mLoadingLl.setVisibility(View.VISIBLE);
            }
        });
    }


    protected final void dismissLoadingDialog() {
        // Unlike showLoadingDialog, this does not check isFinishing.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mLoadingLl.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Reads the visibility right away, so a show that has been posted but has not run yet still
     * reports false.
     */
    protected final boolean isLoading() {
        return mLoadingLl.getVisibility() == View.VISIBLE;
    }

    /*
     * Base activity for live video and recorded playback. It handles screenshots, thumbnails and local
     * recording, plus a date/time bar that drives searches for recordings by day. Capture requests
     * start in screenChannelCapture or from thumbnail saving, and both come back through
     * OnCaptureImage. There, a non-empty currentScreenshotPath marks a user screenshot, and an empty
     * one marks a thumbnail. Moving the time bar stops live video and playback. When the bar settles
     * outside the searched day, or the user picks a date or offset, searchRecordTimes clears the
     * record lists and starts a new event search session on the selected camera.
     */


    /**
     * The width argument serves as the channel or view index: a negative value ends handling
     * early, and a valid one indexes mSaveThumbFileNames. All handling under the lock is
     * serialized on mHandleLock.
     */
    @Override
    public void OnCaptureImage(int result, int width, int height) {
        Log.i("BaseDisplayActivity", "OnCaptureImage: -----" + Thread.currentThread().getName());
        // Gateways report their own index, so the current channel replaces it.
        if (mDeviceWrapper.isGateway()) {
            width = currentChannel;
        }
        // Any capture result ends the screenshot-in-progress state, including a failed or
        // negative-index one.
        isScreenshot = false;
        if (width < 0) {
            if (result == 1) {
                Log.i("BaseDisplayActivity", "OnCaptureImage: ---->当前截屏的路径：" + currentScreenshotPath);
            }
            return;
        }
        // Both branches read and clear shared capture state, so concurrent callbacks are handled
        // one at a time.
        synchronized (mHandleLock) {
            // A non-empty path means the user started a screenshot; an empty path means the
            // capture was a thumbnail.
            if (!TextUtils.isEmpty(currentScreenshotPath)) {
                Log.i("BaseDisplayActivity", "OnCaptureImage: ---->当前截屏的路径：" + currentScreenshotPath + "\t" + result);
                if (result == 1) {
                    // The subclass hook decides whether the success toast is shown.
                    if (onCaptureImageSuccess(width)) {
                        showToast(getSourceString(SrcStringManager.SRC_play_screenshot_success));
                    }
                    // Without the configured image resizing, the file is only handed to the media
                    // scanner. The path is then cleared and the method returns.
                    if (!JAODMManager.mJAODMManager.getJaodmConfigInfo().getCapture().isSupportImageSolution()) {
                        MediaScannerConnection.scanFile(this, new String[]{currentScreenshotPath}, new String[]{"image/jpeg"}, new MediaScannerConnection.OnScanCompletedListener() {
                            @Override
                            public void onScanCompleted(String path, Uri uri) {
                                Log.i("BaseDisplayActivity", "onScanCompleted: ------->" + path);
                            }
                        });
                        currentScreenshotPath = "";
                        return;
                    }
                    // Resizing runs on the pool with a copy of the path taken under the lock;
                    // currentScreenshotPath is cleared here.
                    final String screenshotPath = currentScreenshotPath;
                    mCachedThreadPool.execute(new Runnable() {
                        @Override
                        public void run() {
                            Bitmap bitmap = BitmapUtil.loadBitmap(screenshotPath);
                            // If the file cannot be decoded, nothing is rewritten.
                            if (bitmap != null && bitmap.getByteCount() > 0) {
                                // Scales to the ODM-configured capture size, overwrites the
                                // original file, then recycles both bitmaps.
                                Bitmap zoomBitmap = BitmapUtil.zoomImg(bitmap, JAODMManager.mJAODMManager.getJaodmConfigInfo().getCapture().getImageWidth(), JAODMManager.mJAODMManager.getJaodmConfigInfo().getCapture().getImageHeight());
                                FileUtil.savePicCache(zoomBitmap, screenshotPath);
                                bitmap.recycle();
                                zoomBitmap.recycle();
                            }
                        }
                    });
                    currentScreenshotPath = "";
                } else {
                    // On failure, the subclass hook decides whether to show the failure toast, and
                    // the path is cleared.
                    if (onCaptureImageFail())
                        showToast(getSourceString(SrcStringManager.SRC_play_screenshot_fail));
                    currentScreenshotPath = "";
                }
                dismissLoadingDialog();
            } else if (result == 1) {
                if (mSaveThumb == null) {
                    // Quality is 80 when currentStream is 0 and 20 otherwise, so a thumbnail from
                    // a stream other than 0 compresses harder.
                    int quality = 20;
                    if (0 == currentStream) {
                        quality = 80;
                    }
                    // Compresses the thumbnail file for this index in place before it is
                    // registered.
                    DisplayUtil.compressImage(mSaveThumbFileNames[width], quality);
                }
                // Standalone and panoramic devices either upload through updateThumb with the
                // renderer's frame size, or fall through to the local thumb cache.
                if (mDeviceWrapper.isStandaloneDev() || mDeviceWrapper.isPanoramaDev()) {
                    if (mSaveThumb != null && (deviceDisplayCacheBean.isPanorama() || mDeviceWrapper.isPanoramaDev())) {
                        OpenAPIManager.getInstance().getDeviceController().updateThumb(connectKey, currentChannel, mSaveThumb.getPath(), mSaveThumb.getTime(), true, mGLVideoDisplay.mRender.getFrameWidth(width), mGLVideoDisplay.mRender.getFrameHeight(width), null, null);
                        mSaveThumb = null;
                    } else {
                        // When mFromType is 11, the thumb is keyed by currentChannel instead of
                        // the reported index.
                        ThumbManager.getInstance().putThumb(connectKey, mFromType == 11 ? currentChannel : width, mSaveThumbFileNames[width]);
                    }
                } else {
                    Log.i("BaseDisplayActivity", "OnCaptureImage: ---------->当前截图的路径：" + mSaveThumbFileNames[width]);
                    ThumbManager.getInstance().putThumb(connectKey, width, mSaveThumbFileNames[width]);
                }
                isHasHandleThumb = true;
            }
        }
    }


    /**
     * Records the bar position in milliseconds and shows it through mDateFormatOSD. The first move
     * while the play icon is hidden closes the device.
     */
    @Override
    public void onTimeBarMove(long moveTime) {
        currentMoveTime = moveTime;
        mDisplayCurrentTimeTv.setText(mDateFormatOSD.format(new Date(moveTime)));
        if (mDisplayPlayStateIv.getVisibility() != View.VISIBLE) {
            mDisplayPlayStateIv.setVisibility(View.VISIBLE);
            closeDevice();
        }
        // Stops playback only once per stream of frames, because the flag is cleared here.
        if (isPlayFrameComing) {
            isPlayFrameComing = false;
            stopPlayback(false);
        }
        mGLVideoDisplay.HideVideoLoading(currentIndex);
    }


    /**
     * Example: with mSearchStartTime 1,000,000 s the window is 1,000,000,000 to 1,086,400,000 ms.
     * A stop at 1,050,000,000 ms triggers no search, while one at 1,090,000,000 ms searches that
     * day.
     */
    @Override
    public void onTimeBarMoveStop() {
        // 当search的时间在move时间的24小时内不处理；
        long lastSearchTime = mSearchStartTime * 1000L;
        Log.d("BaseDisplayActivity", "onTimeBarMoveStop # lastSearchTime-->" + lastSearchTime + ", currentMoveTime-->" + currentMoveTime);
        // A non-positive move time also skips the search.
        if (currentMoveTime <= 0 || (currentMoveTime <= (lastSearchTime + 24 * 60 * 60 * 1000L) && currentMoveTime >= lastSearchTime)) {
            //小于24小时，不需要重新search
        } else {
            Log.d("BaseDisplayActivity", "onTimeBarMoveStop # start search-->");
            showLoadingDialog();
            searchRecordTimes(currentMoveTime);
            mTimeBarMove = true;
        }
    }


    /**
     * The popup's scale runs opposite to the bar: bar progress 30 becomes popup progress 70.
     */
    @Override
    public void onTimeBarScale(int progress, boolean isTouch) {
        if (null != mTimeLineSeekWindow) {
            if (isTouch) {
                mTimeLineSeekWindow.setProgress(100 - progress);
                mTimeBarScaleProgress = mDateTimeBarTime.getProgress();
            }
        }
    }


    /**
     * Inverse mapping of onTimeBarScale: popup progress 70 sets the bar to 30. The stored value is
     * then read back from the bar.
     */
    @Override
    public void onTimeLineSeekProgress(int progress) {
        if (null != mDateTimeBarTime) {
            mDateTimeBarTime.setProgress(100 - progress);
            mTimeBarScaleProgress = mDateTimeBarTime.getProgress();
        }
    }


    /**
     * Also resets the end-of-search flag so that results from the next search start fresh.
     */
    protected void clearRecordList() {
        mTimingRecordList.clear();
        mMoveRecordList.clear();
        mAlertRecordList.clear();
        mManualRecordList.clear();
        mHasEndFlagOfSearchReceived = false;
    }


    /**
     * Posts to mHandler so that callers on any thread can update the count label.
     */
    protected void setRecordTimeByDay(int count) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Log.d("BaseDisplayActivity", "setRecordTimeByDay: ------->" + count);
                mDisplayRecordTimeTv.setText("( " + String.format(getSourceString(SrcStringManager.SRC_device_playback_Total_video), count) + " )");
            }
        });
    }

    /**
     * Each time argument is cut down to the start of its period by formatting and re-parsing it
     * with mDateFormatRecord. A session then runs over that day. With several arguments,
     * mSearchStartTime and mSearchEndTime keep only the last one.
     */
    protected void searchRecordTimes(long... searchTime) {
        mTimeBarMove = false;
        clearRecordList();
        mRecordTimeByDay = 0;
        // Clears the previous search state before any new session starts.
        lastSearchRecordStartTime = lastSearchRecordEndTime = 0;
        for (int index = 0; index < searchTime.length; index++) {
            try {
                SimpleDateFormat dateFormat = new SimpleDateFormat("yy-MM-dd");
                Log.i("BaseDisplayActivity", "searchRecordTimes: ------->" + mDateFormatRecord.format(new Date(searchTime[index])) + "\t" + dateFormat.format(new Date(searchTime[index])));
                // Round-tripping through the format drops every field the pattern does not keep.
                Date date = mDateFormatRecord.parse(mDateFormatRecord.format(new Date(searchTime[index])));
                long st = (date.getTime());
                Log.i("BaseDisplayActivity", "searchRecordTimes: ----->" + st + "\t" + dateFormat.format(date));
                // The window spans one day minus 1 ms. For example, st = 1,700,000,000,000 gives
                // startTime 1,700,000,000 and endTime 1,700,086,399.
                long et = (st + (24 * 3600 * 1000L - 1));
                int startTime = (int) (st / 1000L);
                int endTime = (int) (et / 1000L);
                mSearchStartTime = startTime;
                mSearchEndTime = endTime;

                Log.i("BaseDisplayActivity", "mSearchStartTime: ----->" + mSearchStartTime + "\t mSearchEndTime-->" + mSearchEndTime);

                // Handles only errors: it shows a failure toast and dismisses the loading dialog
                // that callers opened.
                SearchSessionCallback callback = new SearchSessionCallback() {
                    @Override
                    public void onSearchResult(MonitorCamera monitorCamera, int err) {
                        if (err != 0) {
                            // 搜索时间页出错，隐藏loading窗
                            showToast(getSourceString(SrcStringManager.SRC_cloud_fail_to_get));
                            dismissLoadingDialog();
                        }
                    }
                };
                Log.i("BaseDisplayActivity", "searchRecordTimes: ----->开始时间：" + startTime + "  结束时间：" + endTime + " 当前通道：" + currentChannel + " 当前下标：" + currentIndex);
                // Gateways select the camera by currentChannel, and all other devices by
                // currentIndex.
                if (mDeviceWrapper.isGateway()) {
                    mDeviceWrapper.getDevice().getCamera(currentChannel).getEvents().newSession().
                            from(startTime).
                            to(endTime).
                            addListener(mSearchRecordTimeListener).
                            addListener(callback).
                            commit();
                } else {
                    mDeviceWrapper.getDevice().getCamera(currentIndex).getEvents().newSession().
                            from(startTime).
                            to(endTime).
                            addListener(mSearchRecordTimeListener).
                            addListener(callback).
                            commit();
                }
                // If parsing fails, the exception is printed and that time is skipped without a
                // session.
                mNeedCleanBlock = true;
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Example: timeZone 800 with daylightOfTime 60 gives 28,800,000 + 3,600,000 = 32,400,000 ms.
     */
    protected long offsetTimeZone() {
        return timeZone * 60L * 60 * 1000L / 100L + daylightOfTime * 60 * 1000L;
    }


    /**
     * The same zone conversion as offsetTimeZone, without the daylight minutes.
     */
    protected long offsetTimeWithNoDaylightSavingTime() {
        return timeZone * 60L * 60 * 1000L / 100L;
    }


    /**
     * Converts minutes to whole hours, scaled by 100. Integer division drops the remainder, so 90
     * gives 100.
     */
    protected int offsetDSTTime(int daylightSavingTime) {
        int hour = daylightSavingTime / 60;
        Log.i("BaseDisplayActivity", "run: ------->" + timeZone + "\t" + daylightOfTime + "\t" + hour);
        return hour * 100;
    }


    /**
     * Stores the frame result for logging; index and pts are ignored here.
     */
    protected void onOOBFrameResultCall(int result, int index, long pts) {
        displayLogInfo.mOOB = result;
    }


    /**
     * 屏幕截图功能
     */
    protected void screenChannelCapture() {
        updateScreenShotTimes();
        // Requests write permission but returns while it is not held, so the capture must be
        // started again once it is granted.
        PermissionUtil.requestSDCardWrite(this);
        if (!PermissionUtil.isHasSDCardWritePermission(this))
            return;
        showLoadingDialog();
        String picPre = connectKey;
        isScreenshot = true;
        // IP/DDNS devices name the file after the device id instead of connectKey.
        if (mDeviceWrapper.isIPDDNSDev())
            picPre = "" + mDeviceWrapper.getInfo().getDevice_id();
        // Produces a name such as key_1700000000000.jpeg. Setting this path is what makes
        // OnCaptureImage treat the result as a user screenshot.
        currentScreenshotPath = FileUtil.getDownloadImage(picPre + "_" + System.currentTimeMillis() + ".jpeg");
        Log.i("BaseDisplayActivity", "screenChannelCapture: ------>当前路径：" + currentScreenshotPath + "-----" + mGLVideoDisplay.getVideoIndex());
        // Standalone and panoramic devices capture from the camera shown (one channel).
        if (mDeviceWrapper.isStandaloneDev() || mDeviceWrapper.isPanoramaDev()) {
            mDeviceWrapper.getDevice().getCamera(currentChannel).startCaptureImage(currentScreenshotPath, 1, 0);
        } else {
            // Gateway and NVR devices both capture from the camera at the displayed video index.
            if (mDeviceWrapper.isGateway()) {
                mDeviceWrapper.getDevice().getCamera(mGLVideoDisplay.getVideoIndex()).startCaptureImage(currentScreenshotPath, 1, 0);
            } else if (mDeviceWrapper.isNVR()) {
                Log.i("BaseDisplayActivity", "screenChannelCapture: ----->" + mGLVideoDisplay.getVideoIndex());
                mDeviceWrapper.getDevice().getCamera(mGLVideoDisplay.getVideoIndex()).startCaptureImage(currentScreenshotPath, 1, 0);
            }
        }
    }


    /**
     * 视频录制功能
     */
    protected void recordChannelVideo() {
        recordChannelVideo(mGLVideoDisplay.getVideoIndex());
    }


    /**
     * Toggles recording for one index: a set flag stops it, and a clear flag starts a new .mp4
     * file.
     */
    public void recordChannelVideo(int index) {
        PermissionUtil.requestSDCardWrite(this);
        if (!PermissionUtil.isHasSDCardWritePermission(this))
            return;
        // Stops recording and hides the record indicator first.
        if (saveChannelScreenState[index]) {
            Log.d("BaseDisplayActivity", "handle stop record # index-->" + index);
            mGLVideoDisplay.mRender.showRecordState(false, index);
            // Standalone and panoramic devices record through the GL renderer. Gateways and NVRs
            // record through the camera at this index. Other devices only toggle the indicator and
            // flag.
            if (mDeviceWrapper.isStandaloneDev() || mDeviceWrapper.isPanoramaDev()) {
                mGLVideoDisplay.mRender.stopRecord(true);
            } else {
                if (mDeviceWrapper.isGateway())
                    mDeviceWrapper.getDevice().getCamera(index).stopRecord();
                else if (mDeviceWrapper.isNVR()) {
                    mDeviceWrapper.getDevice().getCamera(index).stopRecord();
                }
            }
            saveChannelScreenState[index] = false;
        } else {
            // The file name prefix follows the same rule as screenshots.
            String filePre = connectKey;
            if (mDeviceWrapper.isIPDDNSDev())
                filePre = "" + mDeviceWrapper.getInfo().getDevice_id();
            saveChannelScreenPath[index] = FileUtil.getDownloadVideo(filePre + "_" + System.currentTimeMillis() + ".mp4");
            if (mDeviceWrapper.isStandaloneDev() || mDeviceWrapper.isPanoramaDev()) {
                mGLVideoDisplay.mRender.startRecord(saveChannelScreenPath[index], 0);
            } else {
                if (mDeviceWrapper.isGateway()) {
                    Log.i("BaseDisplayActivity", "recordChannelVideo: ------>" + saveChannelScreenPath[index] + "\t" + index);
                    mDeviceWrapper.getDevice().getCamera(index).startRecord(saveChannelScreenPath[index]);
                } else if (mDeviceWrapper.isNVR()) {
                    Log.i("BaseDisplayActivity", "recordChannelVideo: ------>" + saveChannelScreenPath[index] + "\t" + index);
                    mDeviceWrapper.getDevice().getCamera(index).startRecord(saveChannelScreenPath[index]);
                }
            }
            // The indicator and flag change whether or not a record call was made.
            mGLVideoDisplay.mRender.showRecordState(true, index);
            saveChannelScreenState[index] = true;
        }
    }


    /**
     * Toggles audio. Before starting, the device is told which index to play audio from.
     */
    protected void soundSwitch() {
        if (mGLVideoDisplay.isPlayAudio_)
            mGLVideoDisplay.StopAudio();
        else {
            mDeviceWrapper.getDevice().setPlayAudioIndex(currentIndex);
            mGLVideoDisplay.PlayAudio();
        }
    }


    /**
     * Initializes the remembered search date to today on first use. It then opens the picker at
     * the bar's current time.
     */
    protected void showDateSwitch() {
        if (mLastSearchYear == 0) {
            Calendar calendar = Calendar.getInstance();
            mLastSearchYear = calendar.get(Calendar.YEAR);
            mLastSearchMonth = calendar.get(Calendar.MONTH);
            mLastSearchDayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        }

        long moveTime = mDateTimeBarTime.getCurrentTime();
        mZDatePickerDialog = new ZDatePickerDialog(this);
        // The picker receives the record list for currentChannel, which is null if none is stored.
        mZDatePickerDialog.setDateRecordList(mDateRecordMap.get(currentChannel));
        mZDatePickerDialog.setTime(moveTime);

        mZDatePickerDialog.setOnDialogClickListener(new ZDatePickerDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(View view, long date) {
                // Only the confirm button re-searches. Any click dismisses the dialog.
                if (view.getId() == R.id.dialog_confirm_btn) {
                    // 设置 重搜 时间轴界面
                    Log.d("BaseDisplayActivity", "onDialogClick: ------>" + date + "\t");
                    updateDisplayTime(date);

                    // 重搜记录数据前先置为0
                    setRecordTimeByDay(0);
                    // 重新search record time
                    showLoadingDialog();
                    stopPlayback();
                    searchRecordTimes(date);
                }
                mZDatePickerDialog.dismiss();
            }
        });
        mZDatePickerDialog.show(getSupportFragmentManager(), "ZDatePickerDialog");
    }


    /**
     * Reuses a single popup across calls.
     */
    protected void showTimeLineSeekWindow(View view, int timeSeek) {
        if (null == mTimeLineSeekWindow) {
            mTimeLineSeekWindow = new TimeLineSeekPopupWindow(this);
            mTimeLineSeekWindow.setSeekBarListener(this);
        }
        mTimeLineSeekWindow.show(view, timeSeek);
    }


    /**
     * The offset is added in milliseconds to the bar's current time.
     */
    protected void setSearchOffset(int time) {
        long curTime = mDateTimeBarTime.getCurrentTime() + time;

        // The count label is zeroed before the new search reports a result.
        updateDisplayTime(curTime);
        setRecordTimeByDay(0);
        // 重新搜索
        long currentTime = mDateTimeBarTime.getCurrentTime();
        // 重新search record time
        showLoadingDialog();
        stopPlayback();
        // Searches the time read back from the bar after updateDisplayTime, not curTime directly.
        searchRecordTimes(currentTime);
    }


    protected void showToast(String str) {
        JAToast.show(this, str);
    }


    /**
     * Starts the popup with an empty item list.
     */
    protected void initPopupWindowDialog(Context context) {
        initPopWindow(context, new ArrayList<PopupWindowRecyclerAdapter.ItemInfo>());
    }


    /**
     * Uses animStyle for both animation arguments of the five-argument overload.
     */
    protected void showPopupWindowDialog(Context context, View view, int animStyle, List<PopupWindowRecyclerAdapter.ItemInfo> dataList) {
        showPopupWindowDialog(context, view, animStyle, animStyle, dataList);
    }

    /*
     * Runs the shared logic of a live video screen: an anchored popup menu, one-time renderer and
     * connection setup when the GL surface reports creation, and reactions to connection status that
     * show loading, open streams or capture thumbnails. Device type from mDeviceWrapper (standalone,
     * panorama, gateway, NVR) picks the branch at almost every step. The GL callback and
     * handleNetworkChange both compare actRecycleCount with 2, so subclasses must advance it.
     * isOpenPlayback and quickOpen decide whether a connected channel opens its live stream. Timing
     * and usage counters go into displayLogInfo, and thumbnail captures run on a thread pool guarded
     * by the per-channel mSaveThumbs flags.
     */



    /**
     * Toggles the popup: a second call while it is showing dismisses it. Worked example with an
     * item height of 40px, 3 items and a 60x60 anchor at screen (500,800) with left = top = 0:
     * height = 120 and width = 40, so the popup is placed at x = 500 - 20 + 30 = 510, y = 800 -
     * 120 + 30 = 710.
     */
    protected void showPopupWindowDialog(Context context, View view, int left, int top,List<PopupWindowRecyclerAdapter.ItemInfo> list) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        //y轴偏移值  -横线高度-item高度*list数量
        int height = (getResources().getDimensionPixelSize(R.dimen.main_popup_window_item_height) * list.size());
        //x轴偏移值
        int width = getResources().getDimensionPixelSize(R.dimen.main_popup_window_item_height);
        // The window and its content are created once from the first list; later calls reuse them,
        // and their list only affects the height offset.
        if (mBasePopupWindow == null) {
            initPopWindow(context,  list);
        }
        mBasePopupWindow.update();
        //点击popupwindow以外地方关闭popupwindow
        mBasePopupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    float getX = event.getX();
                    float getY = event.getY();
                    Log.i("BaseDisplayActivity", "onTouch: ---->" + getX + "---" + getY + "----" + view.getMeasuredWidth() + "----" + view.getMeasuredHeight() + "---" + location[0] + "---" + location[1] + "--height:" + height + "--width:" + width);
                    //判断y轴范围在view上方和下方的 1/2 （即小于等于 height+view.getMeasuredHeight()  大于等于 height-view.getMeasuredHeight()/2  ）
                    //判断x轴范围在view左侧和右侧1倍的 view的宽度 （即：getX大于等于view左侧外宽度的1/2  并且 小于等于view右侧外宽度的1/2  ）
                    return (height + view.getMeasuredHeight() >= getY && getY >= height - view.getMeasuredHeight() / 2) && (getX < 0 ? Math.abs(getX) <= (view.getMeasuredWidth() - width) / 2 : getX <= (((view.getMeasuredWidth() - width) / 2) + width));
                }
                //执行onOutside事件
                return false;
            }
        });
        if (mBasePopupWindow.isShowing()) {
            mBasePopupWindow.dismiss();
        } else {
            //对 y轴位置-height+view.getMeasuredWidth()/2  top 值 上下微调
            location[1] = location[1] - height + view.getMeasuredHeight() / 2 + top;
            //对 x轴位置-width/2+view.getMeasuredWidth()/2  left值 左右微调
            location[0] = location[0] - width / 2 + view.getMeasuredWidth() / 2 + left;
            // NO_GRAVITY makes the coordinates absolute screen positions, which is why the offsets
            // above start from getLocationOnScreen.
            mBasePopupWindow.showAtLocation(view, Gravity.NO_GRAVITY, location[0], location[1]);
            isShowBasePopupWindow = true;
            Log.i("BaseDisplayActivity", "showPopupWindowDialog: ---->" + mBasePopupWindow + "location[0]:" + location[0] + "location[1]:" + location[1] + "---height:--"+list.size());
        }
    }


    private void initPopWindow(Context context, List<PopupWindowRecyclerAdapter.ItemInfo> list) {
        // Inflated without a parent so the WRAP_CONTENT size given to the PopupWindow decides the
        // content size.
        mBaseContentView = LayoutInflater.from(context).inflate(R.layout.main_popup_window_recycler_layout,
                null);
        mBaseContentView.setFocusable(true);
        mBasePopupWindowView = new InitBasePopupWindowView(context, mBaseContentView, list);
        mBasePopupWindow = new PopupWindow(mBaseContentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mBasePopupWindow.setTouchable(true);
        mBasePopupWindow.setFocusable(true);
        // Outside touchability is what delivers ACTION_OUTSIDE events to the interceptor set in
        // showPopupWindowDialog.
        mBasePopupWindow.setOutsideTouchable(true);
        mBasePopupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.main_shape_popup_window_bg));
    }


    @Override
    public void onGLDisplayCreateCallBack(GL10 gl10, long l, int w, int h) {
        Log.i("BaseDisplayActivity", "onGLDisplayCreateCallBack: --->"+w+"--"+h);
        //回调次数达到2次后更新宽高比例
        if (actRecycleCount >= 2) {
            // Posting defers the read until the view has been measured, so UpdateAspect receives
            // real sizes rather than zeros.
            mGLVideoDisplay.post(new Runnable() {
                @Override
                public void run() {
                    Log.i("BaseDisplayActivity", "onGLDisplayCreateCallBack: ---->width: "+mGLVideoDisplay.getMeasuredWidth()+"----"+mGLVideoDisplay.getMeasuredHeight());
                    mGLVideoDisplay.UpdateAspect(mGLVideoDisplay.getMeasuredWidth(), mGLVideoDisplay.getMeasuredHeight());
                }
            });
        }
        if (actRecycleCount == 2) {
            if (isInitOne) {
                return;
            }
            // Single-view devices get no border and no scrolling; NVRs get the themed border and a
            // page for every channel.
            if (mDeviceWrapper.isStandaloneDev() || mDeviceWrapper.isPanoramaDev()) {
                mGLVideoDisplay.SetBorderColor(0);
                mGLVideoDisplay.setScrollEnable(false);
            } else if (mDeviceWrapper.isGateway()) {
                mGLVideoDisplay.SetBorderColor(0);
                mGLVideoDisplay.setScrollEnable(false);
                setAudioIndex(currentIndex);
            } else if (mDeviceWrapper.isNVR()) {
                mGLVideoDisplay.SetBorderColor(odmColorVideoBorder);
                mGLVideoDisplay.SetAllPage(mDeviceWrapper.getChannelCount());
            }
            // When the device was not pre-connected, it connects here and then gives the renderer
            // the connection contexts in channel order, so list position i belongs to channel i.
            if (!mDeviceWrapper.isPreConnect()) {
                isInvokeConnect = true;
                connectDevice();
                List<Long> connectCtxList = new ArrayList<>();
                for (int i = 0; i < mDeviceWrapper.getChannelCount(); i++) {
                    connectCtxList.add(mDeviceWrapper.getDevice().getConnectionContext(i));
                }
                mGLVideoDisplay.mRender.setConnectCtxs(connectCtxList);
            } else {
                // Delay in ms before message 2 for NVRs; it is doubled to 600 when Build.BRAND
                // equals HUAWEI.
                int OPEN_CODE_DELAY = 300;
                if (Build.BRAND.equals("HUAWEI")) {
                    OPEN_CODE_DELAY = 600;
                }
                if (mDeviceWrapper.isStandaloneDev() || mDeviceWrapper.isPanoramaDev()) {
                    // Message 2 is skipped when mFromType is 5 or 7. Standalone, panorama and
                    // gateway devices also need quickOpen, while the NVR branch does not.
                    if (mFromType != 5 && mFromType != 7 && quickOpen) {
                        mHandler.sendEmptyMessageDelayed(WHAT_CONNECT_DELAYED, 400);
                    }
                } else if (mDeviceWrapper.isGateway()) {
                    Log.d("BaseDisplayActivity", "deviceDisplayCacheBean    Base: ----->"+quickOpen);
                    if (mFromType != 5 && mFromType != 7 && quickOpen) {
                        mHandler.sendEmptyMessageDelayed(WHAT_CONNECT_DELAYED, 400);
                    }
                } else if (mDeviceWrapper.isNVR()) {
                    Log.i("BaseDisplayActivity", "onGLDisplayCreateCallBack: ---->开始打开码流");
                    if (mFromType != 5 && mFromType != 7) {
                        mHandler.sendEmptyMessageDelayed(WHAT_CONNECT_DELAYED, OPEN_CODE_DELAY);
                    }
                    // Only channels from index 4 upward are connected and given a loading spinner
                    // here; for a 4-channel NVR this loop does not run at all.
                    for (int i = 4; i < mDeviceWrapper.getChannelCount(); i++) {
                        mDeviceWrapper.getDevice().connect(i);
                        mGLVideoDisplay.ShowVideoLoading(i);
                    }
                    List<Long> connectCtxList = new ArrayList<>();
                    for (int i = 0; i < mDeviceWrapper.getChannelCount(); i++) {
                        connectCtxList.add(mDeviceWrapper.getDevice().getConnectionContext(i));
                    }
                    mGLVideoDisplay.mRender.setConnectCtxs(connectCtxList);
                }
            }
            // Set after either branch, so any later callback while the count is still 2 returns
            // early at the isInitOne check.
            isInitOne = true;

        }

    }


    /**
     * Does nothing below API 21. If no network yields a NetworkInfo, icons are left unchanged and
     * the device is not reopened.
     */
    protected void handleNetworkChange() {
        //SDK21
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            Network[] networks = cm.getAllNetworks();
            boolean isConnected = false;
            for (Network network : networks) {
                NetworkInfo netInfo = cm.getNetworkInfo(network);
                if (netInfo != null) {
                    if (netInfo.getExtraInfo() != null) {
                        Log.i("BaseDisplayActivity", "handleNetworkChange: ---->" + netInfo.getExtraInfo() + "\n" + netInfo.getTypeName());
                    }
                    String type = netInfo.getTypeName();
                    // Any device type other than standalone, panorama or NVR always shows the
                    // strong-signal icon and counts as connected for any network. For the three
                    // listed types, only WIFI or MOBILE counts, so another type name leaves
                    // isConnected false.
                    if (!mDeviceWrapper.isStandaloneDev() && !mDeviceWrapper.isPanoramaDev() && !mDeviceWrapper.isNVR()) {
                        //摄像机默认
                        displayNetworkIv.setImageResource(R.mipmap.icon_signal_high);
                        displayNetworkTv.setText(SrcStringManager.SRC_strong);
                        isConnected = true;
                    } else if (type.equals("WIFI")) {
                        displayNetworkIv.setImageResource(R.mipmap.icon_wifi);
                        isConnected = true;
                    } else if (type.equals("MOBILE")) {
                        displayNetworkIv.setImageResource(R.mipmap.icon_network_state);
                        isConnected = true;
                    }
                }
            }
            if (isConnected) {
                // Reopens only after initial setup is past (count above 2) and only for live view,
                // not playback.
                if (actRecycleCount > 2 && !isOpenPlayback) {
                    openDevice();
                }
            }
        }
    }


    /**
     * A null bundle is ignored. For gateways the "update_channel" value, default 0, indexes the
     * camera list, so an out-of-range channel throws from get().
     */
    private void handleUpdateTitle(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        String title = bundle.getString("update_device_name");
        if (mDeviceWrapper.isGateway()) {
            int channel = bundle.getInt("update_channel", 0);
            CameraInfo cameraInfo = mDeviceWrapper.getInfo().getCameralist().get(channel);
            cameraInfo.setName(title);
        } else {
            setBaseTitle(title);
            mDeviceWrapper.getInfo().setNickname(title);
        }
        setBaseTitle(title);
    }


    /**
     * Runs the base reaction for a connection status and then always forwards the status to
     * handleChildConnect. Status 0 shows loading, 6 records the connect end time and may open the
     * stream, 15 builds the thumbnail, and every other value only reaches the child hook.
     */
    protected void handleConnect(MonitorDevice device, int connectStatus, int channel) {
        // The per-channel connect tip is drawn only for multi-channel device types.
        if (!mDeviceWrapper.isPanoramaDev() && !mDeviceWrapper.isStandaloneDev()) {
            mGLVideoDisplay.mRender.showChannelConnectTip(connectStatus, 0, channel);
        }

        Log.i("BaseDisplayActivity", "handleConnect: ------->设备状态回调：" + device.getConnectKey() + "\t" + connectStatus + "\t" + channel + "\t" + "deviceName：" + mDeviceWrapper.getInfo().getNickname());
        switch (connectStatus) {
            case 0:
                mGLVideoDisplay.ShowVideoLoading(channel);
                break;
            case 6:
                recordConnectEndTime();
                // Single-view devices: in playback mode only the spinner is hidden; otherwise the
                // device reopens with true, but only when quickOpen is set and isStop is false.
                if (mDeviceWrapper.isStandaloneDev() || mDeviceWrapper.isPanoramaDev()) {
                    if (isOpenPlayback) {
                        mGLVideoDisplay.HideVideoLoading(channel);
                    } else {
                        if (quickOpen && !isStop) {
                            openDevice(true);
                        }
                    }

                } else if (!isOpenPlayback) {//如果打开的是单独录像，就不去开码流
                    MonitorCamera MonitoringChannel = mDeviceWrapper.getDevice().getCamera(channel);
                    // Non-gateway devices open a stream only for channels visible on screen.
                    // Gateways open regardless of visibility, but only with quickOpen.
                    if (mGLVideoDisplay.GetVisibility(channel)) {
                        if (mDeviceWrapper.isGateway()) {
                            if (quickOpen) {
                                //开启快速取流功能
                                recordFirstFrameStartTime();
                                mGLVideoDisplay.ShowVideoLoading(channel);
                                MonitoringChannel.openStream(currentStream);
                            }
                        } else {
                            recordFirstFrameStartTime();
                            mGLVideoDisplay.ShowVideoLoading(channel);
                            MonitoringChannel.openStream(currentStream);
                        }
                    } else {
                        if (mDeviceWrapper.isGateway() && quickOpen) {
                            recordFirstFrameStartTime();
                            mGLVideoDisplay.ShowVideoLoading(channel);
                            MonitoringChannel.openStream(currentStream);
                        }
                    }
                }
                break;
            case 15:
                createThumb(channel);
                break;
            default:
                break;
        }
        handleChildConnect(connectStatus, channel);
    }


    private void recordConnectStartTime() {
        // Keeps the first value written; later calls leave it untouched.
        if (displayLogInfo.mConnectStartTime == 0) {
            displayLogInfo.mConnectStartTime = System.currentTimeMillis();
        }
    }


    protected void recordConnectEndTime() {
        // Writes only when a start exists and no end has been set yet. With a start of 0 the call
        // is ignored, so every end time is paired with its start.
        if (!(displayLogInfo.mConnectStartTime == 0 || displayLogInfo.mConnectEndTime != 0)) {
            displayLogInfo.mConnectEndTime = System.currentTimeMillis();
        }
    }


    protected void recordFirstFrameStartTime() {
        if (displayLogInfo.mFirstFrameStartTime == 0) {
            displayLogInfo.mFirstFrameStartTime = System.currentTimeMillis();
        }
    }


    protected void recordFirstFrameEndTime() {
        // Same pairing rule as the connect end time: the first-frame end is recorded once, and
        // only after a first-frame start.
        if (!(displayLogInfo.mFirstFrameStartTime == 0 || displayLogInfo.mFirstFrameEndTime != 0)) {
            displayLogInfo.mFirstFrameEndTime = System.currentTimeMillis();
        }
    }


    protected void updateScreenShotTimes() {
        displayLogInfo.mScreenShotNums++;
    }


    protected void updateRecordTimes() {
        displayLogInfo.mRecordNums++;
    }


    protected void updateTalkTimes() {
        displayLogInfo.mTalkNums++;
    }




    protected void recordSoundState() {
        // Stores 1 when the talk session of the camera at currentIndex is talking, otherwise 0.
        boolean isTalking = mDeviceWrapper.getDevice().getCamera(currentIndex).getTalkSession(getApplicationContext()).isTalking();
        displayLogInfo.mSoundOnState = isTalking ? 1 : 0;
    }


    /**
     * Runs on status 15: closes first-frame timing, drops the preview image, hides the spinner,
     * and fetches capabilities only after video is showing and only if they are not yet loaded.
     * Only standalone, panorama and gateway devices fetch them here.
     */
    protected void createThumb(int channel) {
        recordFirstFrameEndTime();
        if (isODMShowPreviewEnable()) {
            removePreview();
        }
        mGLVideoDisplay.HideVideoLoading(channel);

        //显示视频之后，才向IPC获取能力集
        if (!mDeviceWrapper.getDevice().getOptions(currentIndex).isGot()) {
            if (mDeviceWrapper.isStandaloneDev() || mDeviceWrapper.isPanoramaDev()) {
                getDeviceInfo(currentIndex);
            } else if (mDeviceWrapper.isGateway()) {
                getDeviceInfo(currentIndex);
            }
        }

        // Gateways capture using currentChannel, but the flag checked and set below is still the
        // one at the channel passed in.
        int ImageChannel = channel;
        if (mDeviceWrapper.isGateway()) {
            ImageChannel = currentChannel;
        }
        if (!mSaveThumbs[channel] && !mCachedThreadPool.isShutdown()) {
            // Single-channel devices just mark the flag and never submit a capture job from here.
            if (mDeviceWrapper.getChannelCount() == 1) {
                mSaveThumbs[channel] = true;
            } else {
                mCachedThreadPool.execute(new HandleThumbImpl(ImageChannel));
            }
        }
    }


    /**
     * Returns at once when there is no display. With thumbnail data of positive width and height,
     * every fisheye entry is pushed to the renderer with the thumbnail's size.
     */
    protected final void renderPreview(ThumbInfo thumbInfo) {
        if (mGLVideoDisplay == null) {
            return;
        }

        if (mDeviceWrapper.isPanoramaDev() || mDeviceWrapper.isStandaloneDev()) {
            boolean isDualLens = true;
            if (thumbInfo != null) {
                if (thumbInfo.getWidth() > 0 && thumbInfo.getHeight() > 0) {
                    List<FishParam> list = thumbInfo.getFishParams();
                    if (list != null && list.size() > 0) {
                        // The lens count comes from the list size: exactly two entries mean
                        // dual-lens, and any other non-zero count sends false for every entry.
                        if (list.size() != 2) {
                            isDualLens = false;
                        }
                        for (FishParam fp : list) {
                            // A missing angle array is passed with length 0.
                            int angleSize = 0;
                            if (fp.getAngleData() != null) {
                                angleSize = fp.getAngleData().length;
                            }
                            mGLVideoDisplay.mRender.SetFishEyeParameters(thumbInfo.getWidth(), thumbInfo.getHeight(), fp.getCenterX(),
                                    fp.getCenterY(), fp.getRadius(), fp.getAngleX(), fp.getAngleY(), fp.getAngleZ(), fp.getIndex(),
                                    fp.getAngleData(), angleSize, isDualLens);
                        }
                    }
                }
            } else if (ThumbManager.getInstance().getThumb(connectKey, currentChannel) != null) {
                Object[] objects = getDisplayAspectMode(selectAspectMode);
                int renderMode = (int) objects[0];
                float mGlRatio = (float) objects[1];
                if (renderMode != 0 && renderMode == -1 && mGlRatio != 0) {
                    int ratioType = mGlRatio > 1 ? 1 : mGlRatio == 1 ? 0 : -1;
                }
            }
        } else {
            if (mDeviceWrapper.isGateway()) {
                ThumbManager.getInstance().getThumb(connectKey, currentChannel);
            } else {
                for (int i = 0; i < 4; i++) {
                    ThumbManager.getInstance().getThumb(connectKey, i);
                }
            }
        }
    }


    protected void removePreview() {
        if (mGLVideoDisplay == null) {
            return;
        }
        mGLVideoDisplay.mRender.removeImageTexture();
    }


    private void handleOpenStream(int outType, int channel) {
        // Status -40 shows the connection-full dialog first. Every status, -40 included, is then
        // forwarded to onHandleOpenChanged.
        if (outType == -40) {
            showConnectFullDialog(channel);
        }
        onHandleOpenChanged(outType, channel);
    }


    /**
     * Runs on a pool thread. It quits without writing anything when SD-card write permission is
     * missing.
     */
    private void handleThumb(int index) {
        Log.i("BaseDisplayActivity", "handleThumb: ------->" + Thread.currentThread().getName() + "\t" + index);
        if (!PermissionUtil.isHasSDCardWritePermission(this)) {
            return;
        }
        if (!mSaveThumbs[index]) {
            // The flag is set before the memory check, so a capture skipped for low memory (under
            // 52428800 bytes, 50 MiB) is not retried.
            mSaveThumbs[index] = true;
            if (!DisplayUtil.enoughMemory(52428800)) {
                return;
            }

            String deviceKey = connectKey;
            long time = System.currentTimeMillis();
            String newPath;
            String secondPath;
            if (mDeviceWrapper.isStandaloneDev() || mDeviceWrapper.isPanoramaDev()) {
                // Names follow time_channel_key.jpeg with a _1 suffix for the second image. For
                // example, time 1000, channel 0 and key K give 1000_0_K.jpeg and 1000_0_K_1.jpeg
                // in the cache thumb dir.
                newPath = FileUtil.getCacheThumbDir() + time + "_" + currentChannel + "_" + deviceKey + ".jpeg";
                secondPath = FileUtil.getCacheThumbDir() + time + "_" + currentChannel + "_" + deviceKey + "_" + 1 + ".jpeg";
            } else {
                newPath = FileUtil.getCacheThumbDir() + time + "_" + index + "_" + deviceKey + ".jpeg";
                secondPath = null;
            }
            mSaveThumbFileNames[index] = newPath;
            // NVRs capture from the camera at index, gateways from currentIndex, and other devices
            // do not start a capture here. They only record the panorama second path when both the
            // cache bean or device is panoramic and secondPath exists.
            if (mDeviceWrapper.isNVR()) {
                mDeviceWrapper.getDevice().getCamera(index).startCaptureImage(newPath, 0, 0);
            } else if (mDeviceWrapper.isGateway()) {
                mDeviceWrapper.getDevice().getCamera(currentIndex).startCaptureImage(newPath, 0, 0);
            } else {
                Log.i("BaseDisplayActivity", "handleConnect: -------->路径:" + mSaveThumbFileNames[index] + "---index:" + index);
                if ((deviceDisplayCacheBean.isPanorama() || mDeviceWrapper.isPanoramaDev()) && secondPath != null) {
                    mSaveThumb = new ThumbInfo();
                    mSaveThumb.setPanoramaPreload(true);
                    //保存第二个鱼眼图的路径
                    mSaveThumb.setPath(secondPath);
                    mSaveThumb.setTime(time);
                }

            }
        }
    }

    /*
     * Shared base for device live-view screens. It reads settings the device reports (timezone, UTC
     * time, OSD date format, per-channel record days) into fields used by subclasses and the time bar.
     * It also sends PTZ commands through the device camera and manages dialogs for failed channel
     * streams and denied audio permission. handleRemote is the entry point for device parameters: it
     * syncs time once, picks the OSD formatter and, only while mDateRecordMap is empty, decodes hex
     * day bitmasks into whole-day TimeBarInfo ranges keyed by channel. The motion and timing record
     * lists feed getAlertMessageSearchMaxStartTime, which picks a playback start second. Subclasses
     * supply layout, view binding, data setup and the empty hooks.
     */


    /**
     * Empty hook for subclasses to react to a per-channel connect result.
     */
    protected void handleChildConnect(int index, int errorCode) {

    }


    /**
     * Records the failed channel and refreshes one shared dialog listing all failures so far, so
     * repeated failures update the text instead of opening new dialogs.
     */
    private void showConnectFullDialog(int index) {
        if (mOpenStreamFail == null) {
            mOpenStreamFail = new ArrayList<>();
        }
        // Duplicates are skipped so a channel that fails twice appears once.
        if (!mOpenStreamFail.contains(index)) {
            mOpenStreamFail.add(index);
        }
        Collections.sort(mOpenStreamFail, new Comparator<Integer>() {
            @Override
            public int compare(Integer o1, Integer o2) {
                return o1.compareTo(o2);
            }
        });
        // The dialog is created, shown and updated inside a posted Runnable, so its UI work runs
        // on the handler's thread.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mConnectorFullDialog == null) {
                    mConnectorFullDialog = new UpdateLoadingDialog(BaseDisplayActivity.this);
                }
                if (!mConnectorFullDialog.isShowing()) {
                    // Skips showing while the activity is finishing; the text is still set on the
                    // dialog below.
                    if (isFinishing()) {
                        return;
                    }
                    mConnectorFullDialog.show();
                    mConnectorFullDialog.setCanceledOnTouchOutside(true);
                    mConnectorFullDialog.updateIv.setVisibility(View.GONE);
                }
                String pathway = "";
                for (int i = 0; i < mOpenStreamFail.size(); i++) {
                    // Integer plus 1 is evaluated before string concatenation, so indexes are
                    // shown one-based: failures at 2 and 0 read "1,3".
                    pathway += mOpenStreamFail.get(i) + 1 + (i == mOpenStreamFail.size() - 1 ? "" : ",");
                }
                mConnectorFullDialog.contentTv.setText(getSourceString(SrcStringManager.SRC_channel) + pathway + getSourceString(SrcStringManager.SRC_device_view_tip));
            }
        });

    }


    protected void onBasePopupItemClick(View anchor, int anchor_id, PopupWindowRecyclerAdapter.ItemInfo item, int position) {

    }


    /**
     * 处理设备下发的参数
     *
     */
    protected void handleRemote() {
        // Any null along this chain, or inside the try, ends in the NullPointerException handler;
        // onHandleRemote still runs afterwards.
        Options mOptions = mDeviceWrapper.getDevice().getOptions(currentChannel);
        try {
            if (!isStop) {
                if (mOptions.isLiveFeatureEnabled(false) || mOptions.isPlaybackFeatureEnabled(false)) {
                }
            }
            // sendUtcCount limits the timezone and time sync to one attempt per activity, even if
            // utcTime stays empty.
            if (TextUtils.isEmpty(utcTime) && sendUtcCount < 1) {
                sendUtcCount++;
                timeZone = mOptions.getTimezone(false);
                int min_time = timeZone % 100;
                // Converts HHMM to hours times 100: 530 gives min_time 30, then 500 + 30/60*100 =
                // 550; -330 gives -300 + -50 = -350.
                timeZone = (timeZone - min_time) + (int) (((min_time * 1.0f) / 60) * 100);
                mDeviceWrapper.getDevice().getCamera(currentChannel).setTimezone(timeZone);
                Log.i("BaseDisplayActivity", "handleRemote: ----->" + timeZone);
                utcTime = mOptions.getUTCTime(false) + "";
                // Sends the phone's clock, not the utcTime just read.
                sendUTCTime();
            }
            String data = mOptions.getOSDFormat(false);
            if (!TextUtils.isEmpty(data)) {
                setTimeBarFormat(data);
            }

            // Record days are decoded only while the map is empty, so the first non-empty result
            // sticks for the activity's life.
            if (mDateRecordMap.size() <= 0) {
                String dateInfo = mOptions.getRecordDateInfo();
                if (!TextUtils.isEmpty(dateInfo)) {
                    List<RemoteInfo.RecordScheduleDateInfoClass> list = JAGson.getInstance().fromJson(dateInfo, new TypeToken<List<RemoteInfo.RecordScheduleDateInfoClass>>() {
                    }.getType());
                    handleRecordInfo(list);
                }
                Log.d("BaseDisplayActivity", "mDateRecordMap.size()-->" + mDateRecordMap.size());
            }
        } catch (NullPointerException e) {
            Log.i("BaseDisplayActivity", "handleRemote: ------>获取时区失败" + utcTime);

        }
        onHandleRemote();
    }


    /**
     * 处理有录像的日期
     *
     * @param list
     */
    private void handleRecordInfo(List<RemoteInfo.RecordScheduleDateInfoClass> list) {
        // Null or empty lists leave mDateRecordMap untouched.
        if (list == null || list.isEmpty()) {
            return;
        }
        for (RemoteInfo.RecordScheduleDateInfoClass recordInfo : list) {
            handleRecordDays(recordInfo, recordInfo.getRecordDay());
        }
    }


    /**
     * 处理日期
     *
     * @param recordInfo 录像时间串数据
     * @param dateArray  日期
     */
    private void handleRecordDays(RemoteInfo.RecordScheduleDateInfoClass recordInfo, String[] dateArray) {
        // Turns each "yyyy-MM-<hex>" entry into one-day TimeBarInfo ranges; bit i of the hex mask
        // marks day i+1 of that month. All entries for a channel go into one list, stored only if
        // at least one day is set, replacing any earlier list for that key.
        if (dateArray == null || dateArray.length <= 0) {
            return;
        }
        int key = recordInfo.getChnNum(); //通道号
        List<TimeBarInfo> timingList = null;
        for (String recordDate : dateArray) {
            long mAllRecordType = decodeDate(recordDate); //解码日期的数据
            if (mAllRecordType > 0) {
                // Keeps everything before the last hyphen and appends "-01", giving the first day
                // of the month as the base for the day offsets.
                String month = recordDate.substring(0, recordDate.lastIndexOf("-")) + "-01";
                long monthStartTime = getStartTime(month);
                //获取最大位数
                int bitMaxNum = getMaxBitNum(mAllRecordType);
                // With mask 0x5 (binary 101), bits 0 and 2 are set, so days 1 and 3 each become a
                // range from GMT midnight to one millisecond before the next midnight.
                for (int i = 0; i < bitMaxNum; i++) {
                    byte mRecord = (byte) ((mAllRecordType >> i) & 0x1);
                    if (mRecord == 1) {
                        if (timingList == null) {
                            timingList = new ArrayList<>();
                        }
                        long dayStartTime = i * 86400 * 1000L + monthStartTime;
                        TimeBarInfo item = new TimeBarInfo();
                        item.setStartTime(dayStartTime);
                        item.setEndTime(dayStartTime + 86400 * 1000L - 1);
                        timingList.add(item);
                    }
                }
            }
        }
        if (timingList != null && !timingList.isEmpty()) {
            mDateRecordMap.put(key, timingList);
        }
    }


    /**
     * Counts the bits up to and including the highest set bit, capped at 32: 5 (101) shifts to 2,
     * 1, 0 and returns 3. A value of 0 still returns 1.
     */
    private int getMaxBitNum(long l) {
        int i = 0;
        do {
            l = l >> 1;
            i++;
        } while (l != 0 && i < 32);
        return i;
    }


    /**
     * Maps one hex digit to its value; any non-hex character counts as 0.
     */
    private int hexChar2Decimal(char symbol) {
        int formatNum = Character.digit(symbol, 16);
        if (formatNum < 0 || formatNum > 16) {
            formatNum = 0;
        }
        return formatNum;
    }


    /**
     * Reads the text after the last hyphen as hex, with an optional 0x prefix. Only the first 8
     * digits are used, each weighted by its place: "0x1F" gives 1*16 + 15 = 31. Input without a
     * hyphen yields 0, which callers treat as no record days.
     */
    private long decodeDate(String mDate) {
        if (mDate == null || !mDate.contains("-")) {
            return 0;
        }
        mDate = mDate.substring(mDate.lastIndexOf("-") + 1);
        if (mDate.startsWith("0x") || mDate.startsWith("0X")) {
            mDate = mDate.substring(2);
        }

        long decimalDate = 0;
        char[] charArray = mDate.toCharArray();
        int length = charArray.length;
        // Caps the digits at 8; the loop weights them from the last one, so the kept prefix forms
        // the number.
        length = Math.min(length, 8);
        for (int i = length - 1; i >= 0; i--) {
            int j = hexChar2Decimal(charArray[i]);
            if (j > 0) {
                decimalDate += j * pow(16, length - i - 1);
            }
        }
        return decimalDate;
    }


    /**
     * Parses "yyyy-MM-dd" as GMT midnight and returns epoch milliseconds, or 0 if parsing fails.
     */
    private long getStartTime(String startDate) {
        Calendar calendar = null;
        Date startTime = null;
        SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        mFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        try {
            startTime = mFormat.parse(startDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (startTime != null) {
            calendar = Calendar.getInstance();
            calendar.setTime(startTime);
        }
        long time = 0;
        if (calendar != null) {
            time = calendar.getTimeInMillis();
        }
        return time;
    }


    /**
     * Integer power by repeated multiplication; exponent 0 returns 1.
     */
    private int pow(int base, int exponent) {
        int result = 1;
        for (int i = 0; i < exponent; i++) {
            result *= base;
        }
        return result;
    }


    /**
     * 设置时间转换格式
     *
     * @param strTime 时间格式
     */
    protected void setTimeBarFormat(String strTime) {
        // Only the three device codes are mapped; any other code leaves mDateFormatOSD as it was
        // before the timezone is set.
        switch (strTime) {
            case "YYYYMMDD":
                mDateFormatOSD = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                break;
            case "MMDDYYYY":
                mDateFormatOSD = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss");
                break;
            case "DDMMYYYY":
                mDateFormatOSD = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                break;
        }
        mDateFormatOSD.setTimeZone(TimeZone.getTimeZone("GMT"));

    }


    /**
     * Sends the phone's current epoch seconds through a one-off settings session on the options of
     * currentIndex. The session uses the device password and closes when done.
     */
    protected void sendUTCTime() {
        mDeviceWrapper.getDevice().getOptions(currentIndex).newSetSession()
                .synchronisedTime((int) (System.currentTimeMillis() / 1000))
                .usePassword()
                .closeAfterFinish()
                .commit();
    }


    protected void OnTalkTouchListener(View v, MotionEvent event) {

    }


    protected void handleScreenStateChanged() {

    }


    protected void handleTitleRight2(View v) {

    }


    /**
     * Starts PTZ motion for cmd. A device-reported speed of 0 falls back to 6. With no options,
     * only NVRs get a command, and a NullPointerException falls back to speed 6.
     */
    protected void startPtzCtrl(int cmd) {
        try {
            Options mOptions = mDeviceWrapper.getDevice().getOptions(currentChannel);
            if (mOptions != null) {
                if (mOptions.getPTZSpeed() == 0) {
                    mDeviceWrapper.getDevice().getCamera(currentIndex).ptzControl(cmd, 0x01, 6, 0);
                } else {
                    mDeviceWrapper.getDevice().getCamera(currentIndex).ptzControl(cmd, 0x01, mOptions.getPTZSpeed(), 0);
                }

            } else {
                if (mDeviceWrapper.isNVR()) {
                    mDeviceWrapper.getDevice().getCamera(currentIndex).ptzControl(cmd, 0x01, 6, 0);
                }
            }
        } catch (NullPointerException e) {
            mDeviceWrapper.getDevice().getCamera(currentIndex).ptzControl(cmd, 0x01, 6, 0);
        }
    }


    /**
     * Sends command 0x0F, the stop code that handleClickPtr routes for cmd 15, using the same
     * speed rules as startPtzCtrl.
     */
    protected void stopPtzCtrl() {
        try {
            Options mOptions = mDeviceWrapper.getDevice().getOptions(currentChannel);
            if (mOptions != null) {
                if (mOptions.getPTZSpeed() == 0) {
                    mDeviceWrapper.getDevice().getCamera(currentIndex).ptzControl(0x0F, 0x01, 6, 0);
                } else {
                    mDeviceWrapper.getDevice().getCamera(currentIndex).ptzControl(0x0F, 0x01, mOptions.getPTZSpeed(), 0);
                }

            } else {
                if (mDeviceWrapper.isNVR()) {
                    mDeviceWrapper.getDevice().getCamera(currentIndex).ptzControl(0x0F, 0x01, 6, 0);
                }
            }
        } catch (NullPointerException e) {
            mDeviceWrapper.getDevice().getCamera(currentIndex).ptzControl(0x0F, 0x01, 6, 0);
        }
    }


    /**
     * Resets all three landscape PTZ buttons to their idle icons and hides every action row, then
     * highlights at most one. Flags other than 10, 11 or 12 leave all rows hidden.
     */
    protected void switchCtrlAction(int flag) {
        landPtzStatus = flag;
        mDisplayLandPtzZoomIv.setImageResource(R.mipmap.icon_video_zoom_no);
        mDisplayLandPtzFocusIv.setImageResource(R.mipmap.icon_video_focal_no);
        mDisplayLandPtzApertureIv.setImageResource(R.mipmap.icon_scaling_hp);

        mDisplayLandZoomActionLl.setVisibility(View.INVISIBLE);
        mDisplayLandFocusActionLl.setVisibility(View.INVISIBLE);
        mDisplayLandApertureActionLl.setVisibility(View.INVISIBLE);

        switch (flag) {
            case -1:
                break;
            case 10:
                mDisplayLandZoomActionLl.setVisibility(View.VISIBLE);
                mDisplayLandPtzZoomIv.setImageResource(R.mipmap.icon_video_zoom_pre);
                break;
            case 11:
                mDisplayLandFocusActionLl.setVisibility(View.VISIBLE);
                mDisplayLandPtzFocusIv.setImageResource(R.mipmap.icon_video_focal_pre);
                break;
            case 12:
                mDisplayLandApertureActionLl.setVisibility(View.VISIBLE);
                mDisplayLandPtzApertureIv.setImageResource(R.mipmap.icon_scaling_hp_pre);
                break;
        }
    }


    /**
     * The dialog is built and shown once; later calls only re-show it. Its confirm button opens
     * the system permission page.
     */
    private void showRecordDialog() {
        if (mRecordDialog == null) {
            mRecordDialog = new AlertDialog(this);
            mRecordDialog.show();
            mRecordDialog.titleTv.setVisibility(View.VISIBLE);
            mRecordDialog.titleTv.setText(getSourceString(SrcStringManager.SRC_preview_APP_record_permiddion));
            mRecordDialog.contentTv.setText(getSourceString(SrcStringManager.SRC_preview_allow_audio_permission));
            mRecordDialog.contentTv.setTextColor(getResources().getColor(com.dalvafen.device.R.color.common_utils_black_40_transparent));
            mRecordDialog.contentTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.src_font_13));
            mRecordDialog.confirmBtn.setText(getSourceString(SrcStringManager.SRC_confirm));
            mRecordDialog.confirmBtn.setTextColor(getResources().getColor(R.color.src_c1));
            mRecordDialog.cancelBtn.setText(getSourceString(SrcStringManager.SRC_cancel));
            mRecordDialog.cancelBtn.setTextColor(getResources().getColor(com.dalvafen.device.R.color.common_utils_black_20_transparent));
            mRecordDialog.setOnAlertDialogClickListener(new AlertDialog.OnAlertDialogClickListener() {
                @Override
                public void onAlertDialogClick(View view) {
                    if (view.getId() == CommonDialog.POSITIVE_ID) {
                        PermissionUtil.gotoPermissionPage(BaseDisplayActivity.this);
                    }
                }
            });
        }
        if (!mRecordDialog.isShowing()) {
            mRecordDialog.show();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, which can occur when the request is interrupted, is ignored.
        if (grantResults == null || grantResults.length <= 0) {
            return;
        }
        // For request 104, a granted result (0) resumes audio only when echo cancelling is
        // available and the display was already playing audio; a denied result (-1) shows the
        // permission dialog.
        if (requestCode == 104) {
            if (grantResults[0] >= 0) {
                if (AcousticEchoCanceler.isAvailable()) {
                    if (mGLVideoDisplay.isPlayAudio_) {
                        mGLVideoDisplay.PlayAudio();
                    }
                }
            } else {
                showRecordDialog();
            }
        }
    }


    @Override
    protected void handleClickPtr(int cmd, int args) {
        super.handleClickPtr(cmd, args);
        // Commands 0-3 and 8 start motion and 15 stops it; other commands only reach the parent
        // handler.
        switch (cmd) {
            case 0:
                startPtzCtrl(0);
                break;
            case 1:
                startPtzCtrl(1);
                break;
            case 2:
                startPtzCtrl(2);
                break;
            case 3:
                startPtzCtrl(3);
                break;
            case 15:
                //停止
                stopPtzCtrl();
                break;
            case 8:
                startPtzCtrl(8);
                break;
        }
        // Only start commands are counted in the PTZ usage log, never stops; displayLogInfo must
        // be set before a PTZ click.
        if (cmd == 0 || cmd == 2 || cmd == 1 || cmd == 3 || cmd == 8) {
            displayLogInfo.mPTZCtrlNums++;
        }
    }


    /**
     * Subclasses supply data setup, the root layout and view binding.
     */
    protected abstract void initData();


    protected abstract View initLayout();


    protected abstract void bindView();


    private void sendThumbBroadcast() {
    }


    /**
     * Empty hook for subclasses to show cached display content.
     */
    protected void initDeviceCacheDisplay(boolean isSD) {

    }


    /**
     * Checks only the screen orientation, returning true only in landscape.
     */
    public boolean isLandscapeOrFullDisplay() {
        Configuration mConfiguration = getResources().getConfiguration(); //获取设置的配置信息
        int ori = mConfiguration.orientation; //获取屏幕方向
        return ori == Configuration.ORIENTATION_LANDSCAPE;
    }


    /**
     * 当前时间加本地时区偏移
     *
     * @return 毫秒；mFromType 不为 7 时返回 -1
     */
    private long getAlertMessagePlayTime() {
        // Only mFromType 7 yields a time; the raw offset excludes daylight saving, so the result
        // is local standard time as epoch milliseconds.
        if (mFromType == 7) {
            long rawOffset = TimeZone.getDefault().getRawOffset();
            return System.currentTimeMillis() + rawOffset;
        }
        return -1;
    }


    /**
     * Returns the playback start in seconds for the alert time, or -1. Each list is sorted by
     * start and scanned for the first segment starting at or after the alert time. If the segment
     * before it ends after the alert time, the alert time itself is used; otherwise the later
     * segment's start is used. Both lists must be non-null.
     */
    public int getAlertMessageSearchMaxStartTime() {
        long compareTime = getAlertMessagePlayTime();
        if (compareTime == -1) {
            return -1;
        }
        int startTime = -1;
        boolean hasFound = false;

        if (mMoveRecordList.size() > 0) {
            if (mMoveRecordList.size() > 1) {
                Collections.sort(mMoveRecordList, new Comparator<TimeBarInfo>() {
                    @Override
                    public int compare(TimeBarInfo o1, TimeBarInfo o2) {
                        return (int) (o1.getStartTime() - o2.getStartTime());
                    }
                });
            }
            for (int i = 0; i < mMoveRecordList.size(); i++) {
                TimeBarInfo item = mMoveRecordList.get(i);
                // Motion segments at 100-200 s and 300-400 s with alert time 150 s: index 1 starts
                // at 300, the previous ends at 200 > 150, so the result is 150. With alert time
                // 250 s the result is 300.
                if (item.getStartTime() >= compareTime) {
                    if (i > 0) {
                        if (mMoveRecordList.get(i - 1).getEndTime() > compareTime) {
                            startTime = (int) (compareTime / 1000);
                            //只有落在上一段移动录像内才不再查找定时录像
                            hasFound = true;
                        } else {
                            startTime = (int) (item.getStartTime() / 1000);
                        }
                    } else {
                        startTime = (int) (item.getStartTime() / 1000);
                    }
                    break;
                }
            }
            TimeBarInfo lastMove = mMoveRecordList.get(mMoveRecordList.size() - 1);
            if (lastMove.getStartTime() < compareTime && lastMove.getEndTime() > compareTime) {
                startTime = (int) (compareTime / 1000);
                hasFound = true;
            }
        }
        // Unless the alert time fell inside a motion segment, the timing list is searched too, and
        // its match overwrites any motion result.
        if (!hasFound && mTimingRecordList.size() > 0) {
            if (mTimingRecordList.size() > 1) {
                Collections.sort(mTimingRecordList, new Comparator<TimeBarInfo>() {
                    @Override
                    public int compare(TimeBarInfo o1, TimeBarInfo o2) {
                        return (int) (o1.getStartTime() - o2.getStartTime());
                    }
                });
            }
            for (int i = 0; i < mTimingRecordList.size(); i++) {
                TimeBarInfo item = mTimingRecordList.get(i);
                if (item.getStartTime() >= compareTime) {
                    if (i > 0) {
                        if (mTimingRecordList.get(i - 1).getEndTime() > compareTime) {
                            startTime = (int) (compareTime / 1000);
                        } else {
                            startTime = (int) (item.getStartTime() / 1000);
                        }
                    } else {
                        startTime = (int) (item.getStartTime() / 1000);
                    }
                    break;
                }
            }
            TimeBarInfo lastTiming = mTimingRecordList.get(mTimingRecordList.size() - 1);
            if (lastTiming.getStartTime() < compareTime && lastTiming.getEndTime() > compareTime) {
                startTime = (int) (compareTime / 1000);
            }
        }
        return startTime;
    }


    /**
     * Passes modes 0-2 through unchanged; 3 and every other value map to 3.
     */
    private int getInstallMode(int mode) {
        int res;
        switch (mode) {
            case 0:
                res = 0;
                break;
            case 1:
                res = 1;
                break;
            case 2:
                res = 2;
                break;
            case 3:
            default:
                res = 3;
                break;
        }
        return res;
    }

    /*
     * Base screen for live and recorded video, sharing the PTZ, talk, time-bar and popup-menu handling
     * among its subclasses. Player frame callbacks go through FrameResultImpl, which marks channels as
     * playing and posts a zone-adjusted timestamp to the time bar through mHandler. Touch listeners
     * drive PTZ commands, local zoom and two-way talk, and the broadcast receivers pass network,
     * screen-off and device messages to overridable hooks. mHandler, mValueAni, mTalkAniDra,
     * mDateFormatOSD, channelPlayState, displayLogInfo and the bound views are used without null
     * checks, so they must be set up before any listener or receiver can fire.
     */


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

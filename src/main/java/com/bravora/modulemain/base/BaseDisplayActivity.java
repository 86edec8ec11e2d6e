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

}
